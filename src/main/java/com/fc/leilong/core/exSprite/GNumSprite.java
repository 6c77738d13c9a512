/*
 * Draws a number or short string as an actor from one texture strip cut into equal cells, one for
 * each character of the digits followed by any extra characters. The constructor slices the strip
 * and sizes the actor from the text. setAnchor places the origin. setNum resizes the actor and
 * shifts the origin. draw lays the cells out left to right from the anchored point.
 */
package com.fc.leilong.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 图片数字：图片横向等分成格子，依次是 0123456789 和额外的字符（如 "%"）。
 * spacing 是字间距（负数表示字重叠）。
 * anchor 0..8 决定 (x, y) 是数字的哪个点：anchor/3 横向（0 左 1 中 2 右），anchor%3 纵向（0 上 1 中 2 下）；
 * 原点默认放在这个点上。
 */
public class GNumSprite extends Actor {
	private static final String DIGITS = "0123456789";
	private final TextureRegion[] cells;
	private final String chars;
	private final float cellW, cellH;
	private final int spacing;
	private int anchor;
	private String text;
	private int num;
	private boolean isNum;

	public GNumSprite(TextureRegion region, int num, int spacing) {
		this(region, num, "", spacing, 0);
	}

	public GNumSprite(TextureRegion region, int num, int spacing, byte anchor) {
		this(region, num, "", spacing, anchor);
	}

	public GNumSprite(TextureRegion region, int num, String extraChars, int spacing, int anchor) {
		this(region, String.valueOf(num), extraChars, spacing, anchor);
		this.num = num;
		isNum = true;
	}

	public GNumSprite(TextureRegion region, String text, String extraChars, int spacing, int anchor) {
		chars = DIGITS + extraChars;
		int n = chars.length();
		cells = new TextureRegion[n];
		// Texture coordinates are split evenly. With "%" as the extra character there are 11
		// cells, each spanning one eleventh of the U range and the full V range; a 220-pixel strip
		// then gives cells 20 pixels wide.
		float u = region.getU(), v = region.getV(), du = (region.getU2() - u) / n;
		for (int i = 0; i < n; i++) {
			cells[i] = new TextureRegion(region);
			cells[i].setRegion(u + du * i, v, u + du * (i + 1), region.getV2());
		}
		cellW = region.getRegionWidth() / (float) n;
		cellH = region.getRegionHeight();
		this.spacing = spacing;
		setText(text);
		setAnchor(anchor);
	}

	public void setNum(int num) {
		if (isNum && num == this.num) {
			return;
		}
		this.num = num;
		isNum = true;
		// The old width is kept so the origin can move by half the change for each horizontal
		// anchor step. For example, with anchor 6 (right) and a width going from 40 to 60, originX
		// moves by 2 * 20 / 2 = 20.
		float w = getWidth();
		setText(String.valueOf(num));
		// 宽度变了：原点跟着锚点移动
		setOrigin(getOriginX() + anchor / 3 * (getWidth() - w) / 2, getOriginY());
	}

	private void setText(String text) {
		this.text = text;
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (chars.indexOf(text.charAt(i)) >= 0) {
				count++;
			}
		}
		// The width is the cells plus the gaps between them. "12%" with 20-pixel cells and spacing
		// -2 gives 3*20 + 2*(-2) = 56, and text with no drawable characters gives 0.
		setSize(count == 0 ? 0 : count * cellW + (count - 1) * spacing, cellH);
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
		setOrigin(anchor / 3 * getWidth() / 2, anchor % 3 * getHeight() / 2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		float oldColor = batch.getPackedColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float left = getX() - anchor / 3 * getWidth() / 2;
		float top = getY() - anchor % 3 * getHeight() / 2;
		float offset = 0;
		for (int i = 0; i < text.length(); i++) {
			int index = chars.indexOf(text.charAt(i));
			if (index < 0) {
				continue;
			}
			// Passing the origin minus this cell's offset makes every cell scale and rotate about
			// the one shared origin, so the whole string turns as a single block.
			batch.draw(cells[index], left + offset, top, getOriginX() - offset, getOriginY(), cellW, cellH,
					getScaleX(), getScaleY(), getRotation());
			offset += cellW + spacing;
		}
		batch.setPackedColor(oldColor);
	}
}
