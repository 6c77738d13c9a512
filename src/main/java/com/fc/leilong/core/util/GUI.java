/*
 * Creates scene2d buttons from texture regions, and labels that use one shared font created on
 * first use.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 按钮和文字标签。
 */
public class GUI {
	private static BitmapFont font;

	public static Button creatButton(TextureRegion up) {
		return creatButton(up, null, null, null);
	}

	/** 带选中状态的按钮，点击时切换选中 */
	public static Button creatButton(TextureRegion up, TextureRegion down, TextureRegion checked,
			TextureRegion checkedDown) {
		ButtonStyle style = new ButtonStyle();
		style.up = drawable(up);
		style.down = drawable(down);
		style.checked = drawable(checked);
		style.checkedDown = drawable(checkedDown);
		Button button = new Button(style);
		// Preferred size comes from the style drawables, so the button takes the size of its
		// regions. A null region leaves that state without a drawable.
		button.setSize(button.getPrefWidth(), button.getPrefHeight());
		return button;
	}

	private static TextureRegionDrawable drawable(TextureRegion region) {
		return region == null ? null : new TextureRegionDrawable(region);
	}

	public static Label creatLabel(String text, Color color) {
		if (font == null) {
			// The built-in font is created flipped to match the y-down stage camera, and every
			// label shares it.
			font = new BitmapFont(true);
		}
		return new Label(text, new LabelStyle(font, color));
	}
}
