/*
 * Builds shared scene2d UI pieces for the game and keeps the reused ones in static fields: timed
 * particle bursts, labels that type out letter by letter, an achievement banner, toasts, an exit
 * dialog and a sliding hint panel. Each helper either returns an Action for the caller to queue,
 * or builds a Group and adds it to a GStage layer itself. The achievement banner only works after
 * initAchGroup has run, and the hint panel only after initpulicImage has run, because both reuse
 * widgets those methods create. toPNG is a separate desktop helper that cuts images out of a sheet
 * using a text file of coordinates.
 */
package com.fc.leilong.gameLogic.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.fc.leilong.GMain.screenHeight;
import static com.fc.leilong.core.action.exAction.GSimpleAction.simpleAction;
import static com.fc.leilong.core.util.GLayer.ui;
import static com.fc.leilong.gameLogic.scene.GMenu.publicAtlas;
import static com.fc.leilong.gameLogic.scene.mainScene.GScene.getParticleSystem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.action.exAction.GSimpleAction.ActInterface;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GMessage;
import com.fc.leilong.core.util.GRecord;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.scene.GLoad;
import com.fc.leilong.gameLogic.scene.GSelectPlane;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GPlayUI;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class GUITools {

	public static int comeInDiff = 0;

	static Label label;
	static Label achLabel;
	static SequenceAction achAction;
	public static BitmapFont bitFont;
	static Image achGou, girlImage, weibaImage, bgKuang;
	static Group achGroup, payGroup, dialogGroup, toastGroup;
	static TextureAtlas payBgAtlas, payAtlas;
	static byte payIndex;
	static int index;

	/**
	 * Same as the full overload with scale 1 on both axes.
	 */
	public static GSimpleAction getAction(final GParticleSystem partSys,
			final float x, final float y, final Group gp, final float time) {
		return getAction(partSys, x, y, 1.0f, 1.0f, gp, time);
	}

	public static GSimpleAction getAction(final GParticleSystem g,
			final float x, final float y, final float sx, final float sy,
			final Group gp, final float time) {
		// The particle is spawned on the first act call, while repeat is still 0. The action then
		// holds its place in a sequence until time seconds of delta have added up.
		return simpleAction(new ActInterface() {
			float repeat;

			@Override
			public boolean act(float delta, Actor actor) {
				if (repeat == 0) {
					GParticleSprite ps;
					// With no group given, the particle goes to the ui layer of the stage.
					if (gp == null) {
						ps = g.create(GStage.getLayer(ui), x, y);
					} else {
						ps = g.create(gp, x, y);
					}
					if (sx == 1.0f && sy == 1.0f) {
						ps.setScale(1.0f, 1.0f);
					} else {
						ps.setScale(sx, sy);
					}
				}
				if (repeat >= time) {
					return true;
				}
				repeat += delta;
				return false;
			}
		});
	}

	/**
	 * Every label shares the static bitFont, so it must be set before any label is made.
	 */
	public static Label getText(String text, final Color color, float scale) {
		Label label = new Label(text, new LabelStyle(bitFont, color));
		label.setFontScale(scale);
		return label;
	}

	public Label getLabel() {
		return label;
	}

	/**
	 * The label shows one more character of texts each time more than eachTimes seconds have added
	 * up, and word.ogg plays for each character. The action ends once the whole string is shown.
	 * An empty string ends on the first call.
	 */
	public static Action getWordAction(final String texts,
			final float eachTimes, final Label label) {

		return simpleAction(new ActInterface() {

			int d;
			float repeat;

			@Override
			public boolean act(float delta, Actor actor) {
				// The loop allows up to texts.length() reveals in one frame, so a long frame
				// catches up. For example, with eachTimes 0.1 and 0.35 s built up, three
				// characters appear, and repeat keeps the remaining 0.05 for the next frame.
				for (int i = 0; i < texts.length(); i++) {
					if (repeat > eachTimes) {
						d++;
						d = Math.min(d, texts.length());
						label.setText(texts.substring(0, d));
						GSound.playSound("word.ogg");
						repeat -= eachTimes;
					}
				}
				repeat += delta;
				if (d >= texts.length()) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Each string gets its own empty label at (x, y + buff*i). The typing actions are chained in
	 * one sequence on gp, so line i+1 starts only after line i is complete.
	 */
	public static void getWordAction(String texts[], Color c, float eachTimes,
			Group gp, int x, int y, int buff, float scale) {

		SequenceAction action = sequence();
		for (int i = 0; i < texts.length; i++) {
			Label text = getText("", c, scale);
			text.setPosition(x, buff * i + y);
			Action ac = getWordAction(texts[i], eachTimes, text);
			action.addAction(ac);
			gp.addActor(text);
		}
		gp.addAction(action);
	}

	/**
	 * Breaks text into pieces of n characters joined by newlines. For example, "abcdefg" with n =
	 * 3 becomes "abc\ndef\ng".
	 */
	Label drawText(String text, int n, Color c, float scale) {
		Label la = new Label("", new LabelStyle(bitFont, c));
		String t[] = new String[text.length() / n + 1];

		for (int i = 0; i < t.length; i++) {
			t[i] = text.substring(n * i, text.length() < ((i + 1) * n) ? text
					.length() : ((i + 1) * n));
			la.setText(i == 0 ? t[i] : la.getText() + "\n" + t[i]);
		}

		return la;
	}

	/**
	 * A looping ui_bigbutton particle is centred on the button and stretched twice as wide. It
	 * stays in gp until something removes it.
	 */
	public static void addBigButtonPaticle(Button button, Group gp) {
		GParticleSystem g = getParticleSystem("ui_bigbutton");
		GParticleSprite ps = g.create(gp, button.getX() + button.getWidth()
				/ 2, button.getY() + button.getHeight() / 2);
		ps.setLoop(true);
		ps.setScaleX(2);
		gp.addActor(ps);
	}

	public static void addButtonPaticle(Actor actor, String particleName, Group gp) {
		addActorPaticle(actor, particleName, gp, 1, 1);
	}

	/**
	 * The looping particle is centred on the actor's bounds in gp's coordinates, so the actor
	 * should be a child of gp or share its frame.
	 */
	public static void addActorPaticle(Actor actor, String particleName, Group gp,
			final float scaleX, final float scaleY) {
		GParticleSystem g = getParticleSystem(particleName);
		GParticleSprite ps = g.create(gp, actor.getX() + actor.getWidth() / 2,
				actor.getY() + actor.getHeight() / 2);
		ps.setLoop(true);
		ps.setScaleX(scaleX);
		ps.setScaleY(scaleY);
		gp.addActor(ps);
	}

	/**
	 * A one-shot action that plays the sound and finishes at once, so a sound can be placed at a
	 * chosen step inside a sequence.
	 */
	public static Action addMusicAction(final String name) {
		return simpleAction(new ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GSound.playSound(name);
				return true;
			}
		});
	}

	/**
	 * Must be called before drawAch. The banner starts at y = -90, below the bottom of the stage,
	 * and x = 90 keeps it near the centre of the 480-wide screen.
	 */
	public static void initAchGroup() {
		achGroup = new Group();
		achGou = new Image(publicAtlas.findRegion("2"));
		achGou.setPosition(260, 24);
		achGroup.addActor(achGou);
		achGroup.setPosition(480 - 390, -90);
		achLabel = getText("", Color.WHITE, 1f);
		achLabel.setPosition(66, 30);
		achGroup.addActor(achLabel);
	}

	public static void addAchtolayer() {
		GStage.addToLayer(GLayer.top, achGroup);
	}

	/** 完成成就时从顶部滑出提示 */
	public static void drawAch(int id) {
		addAchtolayer();
		achGroup.clearActions();
		achGroup.setY(-90);
		achAction = sequence(actionSetLabel(achLabel, id), moveTo(achGroup.getX(), 0, 0.3f), delay(2),
				moveTo(achGroup.getX(), -90, 0.3f), removeActor());
		achGroup.addAction(achAction);
	}

	static Action actionSetLabel(final Label label, final int id) {
		return simpleAction(new ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				label.setText(GAchieveData.getData(id).getName());
				return true;
			}
		});
	}

	/**
	 * Only records the purchase target in GMessage and sets slot 10 of isBuyed; nothing is drawn.
	 */
	public static void drawPayCG(int page, int screenId) {
		GMessage.buyID = screenId;
		GMessage.isBuyed[10] = true;
	}

	// GUI其它
	static void drawBian() {

	}

	/**
	 * Only one toast exists at a time: a new call removes the old one first. The group's x = 240
	 * is the horizontal centre of the screen, and the background and text are offset by half their
	 * width to centre them on it.
	 */
	public static void drawToast(String text) {
		if (toastGroup != null) {
			toastGroup.remove();
		}
		toastGroup = new Group();
		toastGroup.setPosition(240, GMain.screenHeight * 5 / 6);
		Image bImage = new Image(publicAtlas.findRegion("7"));
		float rx = -bImage.getWidth() / 2;
		bImage.setX(rx);

		toastGroup.addActor(bImage);
		// The group starts fully transparent. The sequence then runs 0.2 s fade in, 0.6 s hold and
		// 0.2 s fade out, about 1 s in total, and removes itself at the end.
		toastGroup.setColor(1, 1, 1, 0);
		final Label label = getText(text, Color.WHITE, 1f);

		label.setPosition(-label.getWidth() / 2, 5);
		toastGroup.addActor(label);
		Action action = sequence(fadeIn(0.2f), delay(0.6f), fadeOut(0.2f),
				removeActor());
		toastGroup.addAction(action);

		GStage.addToLayer(ui, toastGroup);
	}

	/**
	 * Builds a modal dialog, replacing any earlier one. The 262×122 group is centred on (240,
	 * screenHeight/2). Its title region is named id+4, so id chooses the wording.
	 */
	public static void exitDialog(final int id) {
		if (dialogGroup != null) {
			dialogGroup.remove();
		}
		dialogGroup = new Group();
		dialogGroup.setWidth(257 + 5);
		dialogGroup.setHeight(117 + 5);
		dialogGroup.setOrigin(dialogGroup.getWidth() / 2,
				dialogGroup.getHeight() / 2);
		dialogGroup.setPosition(240 - dialogGroup.getWidth() / 2, screenHeight
				/ 2 - dialogGroup.getHeight() / 2);

		GShapeSprite maskSprite = new GShapeSprite();
		maskSprite.setColor(0, 0, 0, 0.8f);
		// The mask is shifted back by the group's own position, so it covers a full 480×848 area
		// starting at the stage origin. This darkens the whole screen behind the box.
		maskSprite.createRectangle(true, -dialogGroup.getX(),
				-dialogGroup.getY(), 480, 848);
		dialogGroup.addActor(maskSprite);

		Image bg = new Image(publicAtlas.findRegion("6"));
		dialogGroup.addActor(bg);

		Image exitName = new Image(publicAtlas.findRegion((id + 4) + ""));
		exitName.setPosition(
				(dialogGroup.getWidth() - exitName.getWidth()) / 2, 10);
		dialogGroup.addActor(exitName);
		final Button sureButton = GUI.creatButton(publicAtlas
				.findRegion("007"));
		// The confirm button sits in the top-right corner with a 10 px inset, and cancel mirrors
		// it on the left. Both use the confirm button's height so they line up.
		sureButton.setPosition(dialogGroup.getWidth() - 5 - 5
				- sureButton.getWidth(), dialogGroup.getHeight() - 5 - 5
				- sureButton.getHeight());
		sureButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// With id 1, confirming goes back to the menu screen and reloads record 0. Any
				// other id exits the application.
				if (id == 1) {
					System.err.println("quxiao~~");
					GPlayUI.screen.setScreen(GMain.menuScreen());
					GRecord.readRecord(0, null);
				} else {
					System.err.println("queding~~");
					Gdx.app.exit();
					System.exit(0);
				}

				super.clicked(event, x, y);
			}
		});
		dialogGroup.addActor(sureButton);

		final Button cancelButton = GUI.creatButton(publicAtlas
				.findRegion("006"));
		cancelButton.setPosition(5 + 5, dialogGroup.getHeight() - 5 - 5
				- sureButton.getHeight());
		dialogGroup.addActor(cancelButton);

		cancelButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				cancelButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				cancelButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				dialogGroup.remove();
				super.clicked(event, x, y);
			}
		});

		// The dialog grows from scale 0 to 1 in 0.2 s about its centre, which was set as the
		// origin above.
		dialogGroup.setScale(0);

		dialogGroup.addAction(scaleTo(1, 1, 0.2f, Interpolation.elasticIn));

		GStage.addToLayer(ui, dialogGroup);

	}

	static String bImages[] = { "002", "005", "008" };
	static String nameImages[] = { "001", "006", "007" };
	public static final byte TS_OPENRANK = 0, TS_OPENMAGIC = 1,
			TS_FAILOPENRANK = 2, TS_FAILREBORN = 3, TS_FALIOPENRETURN = 4;

	/**
	 * Must be called before drawTishi, which reuses these three images on every call instead of
	 * creating new ones.
	 */
	public static void initpulicImage() {
		girlImage = new Image(publicAtlas.findRegion("003-2"));
		bgKuang = new Image(publicAtlas.findRegion("014"));
		weibaImage = new Image(publicAtlas.findRegion("001"));
	}

	/**
	 * Shows a hint panel that slides in from the right edge, x = 480, to (15, screenHeight - 600)
	 * in 0.3 s. A null or empty text shows nothing. Tapping the panel closes it and then acts on
	 * id.
	 */
	public static void drawTishi(String text, final byte id) {
		if (text == null || text.equals("")) {
			return;
		}

		final Group tishiGroup = new Group();
		// This invisible actor, screen-sized and shifted down 200, widens the area of the group
		// that receives taps, so the listener catches a tap almost anywhere and not only on the
		// images.
		Actor actor = new Actor();

		actor.setWidth(480);
		actor.setHeight(screenHeight);
		actor.setPosition(0, -200);

		tishiGroup.addActor(actor);
		tishiGroup.setPosition(480, screenHeight - 300);

		// The frame and tail are scaled up from their top-right corner, starting 0.1 s after the
		// slide begins. The text fades in only at 0.3 s, when the frame is fully open.
		bgKuang.setOrigin(bgKuang.getWidth(), bgKuang.getHeight());
		bgKuang.setScale(0);
		bgKuang.addAction(sequence(delay(0.1f), scaleTo(1, 1, 0.2f)));

		weibaImage.setPosition(bgKuang.getWidth() - 2, 135);
		weibaImage.setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
		weibaImage.setScale(0);
		weibaImage.addAction(sequence(delay(0.1f), scaleTo(1, 1, 0.2f)));

		girlImage.setPosition(170, 0);

		// Adding the shared images to this new group takes them away from the panel a previous
		// call built.
		tishiGroup.addActor(girlImage);
		tishiGroup.addActor(bgKuang);

		Label infoLabel = getText(text, Color.WHITE, 1f);
		infoLabel.setPosition(25, 48);
		infoLabel.setColor(1, 1, 1, 0);
		infoLabel.addAction(sequence(delay(0.3f), fadeIn(0.1f)));

		tishiGroup.addActor(infoLabel);

		tishiGroup.addActor(weibaImage);

		tishiGroup.addAction(sequence(moveTo(15, screenHeight - 600, 0.3f)));

		GStage.addToLayer(ui, tishiGroup);

		tishiGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				tishiGroup.remove();
				GSound.playSound("button.ogg");
				switch (id) {
				case TS_OPENRANK:
					// buyID is 0 unless the current screen id is 5, where it is 1. In the failure
					// case below it is 1 in both branches.
					if (GMain.screenId != 5) {
						GMessage.buyID = 0;
					} else {
						GMessage.buyID = 1;
					}
					GMessage.getOpenRankSuccess();
					break;
				case TS_OPENMAGIC:
					if (GMap.getGameMode() == GMap.MODE_BOSS) {
						GLoad.initLoadingGroup(GLoad.MENU2RANK, GSelectPlane.me);
					} else {
						GLoad.initLoadingGroup(GLoad.RANKMODE, GSelectPlane.me);
					}

					break;
				case TS_FAILOPENRANK:
					if (GMain.screenId != 5) {
						GMessage.buyID = 1;
					} else {
						GMessage.buyID = 1;
					}
					GMessage.getOpenRankFailure();
					break;
				case TS_FAILREBORN:
					GPlayUI.screen.setScreen(GMain.menuScreen());
					break;

				case TS_FALIOPENRETURN:

					break;
				}
				super.clicked(event, x, y);
			}

		});
	}

	/*
	 * 讲TXT的坐标信息保存为PNG文件 说明：本方法可以将图文包中的每个图片取出来 方法1路径 ，方法2路径， 方法3路径
	 * 方法1路径是TXT文件路径 ， 方法2路径是PNG文件路径 , 第三个参数是导出图片后存放的地址
	 */
	public static void toPNG(String path, String path2, String OUT) {

		ArrayList<String> name = new ArrayList<String>();
		ArrayList<String> xy = new ArrayList<String>();
		ArrayList<String> size = new ArrayList<String>();
		try {
			// The text file is decoded as GBK.
			String encoding = "GBK";
			File file = new File(path);
			if (file.isFile() && file.exists()) { // 判断文件是否存在

				InputStreamReader read = new InputStreamReader(
						new FileInputStream(file), encoding);// 考虑到编码格式
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				int i = 0;
				int j = 0;
				while ((lineTxt = bufferedReader.readLine()) != null) {
					i++;
					if (j > 0)
						j++;
					if (i == 5)
						j = 1;
					if (i % 7 == 5)
						name.add(lineTxt);// 保存图片名称
					if (j % 7 == 3)
						xy.add(lineTxt);// 保存坐标
					if (j % 7 == 4)
						size.add(lineTxt);// 保存尺寸
				}
				read.close();

			} else {
				System.out.println("找不到指定的文件");
			}

			BufferedImage bi = ImageIO.read(new File(path2));
			// 获取每张图的x,y,w,h 开始进行截取图片
			for (int i = 0; i < name.size(); i++) {
				String imgname = name.get(i);
				String xys = xy.get(i);
				String sizes = size.get(i);
				int x = 0, y = 0, w = 0, h = 0;
				int flag = 0;
				// Digits before the first comma build x, and digits after it build y. All other
				// characters are skipped. For example, "  xy: 12, 34" gives x = 12 and y = 34.
				for (int j = 0; j < xys.length(); j++) {// 分割坐标
					if (xys.charAt(j) <= '9' && xys.charAt(j) >= '0') {
						if (flag == 0) {
							x = x * 10 + xys.charAt(j) - 48;
						} else {
							y = y * 10 + xys.charAt(j) - 48;
						}
					}
					if (xys.charAt(j) == ',') {
						flag = 1;
					}
				}
				flag = 0;
				for (int j = 0; j < sizes.length(); j++) {// 分割图片宽和高
					if (sizes.charAt(j) <= '9' && sizes.charAt(j) >= '0') {
						if (flag == 0) {
							w = w * 10 + sizes.charAt(j) - 48;
						} else {
							h = h * 10 + sizes.charAt(j) - 48;
						}
					}
					if (sizes.charAt(j) == ',') {
						flag = 1;
					}
				}

				// 在指定位置创建文件夹
				File outFile = new File(OUT);
				if (!outFile.exists())
					outFile.mkdirs();

				// Each cut-out is written as OUT/<name>.png. An exception stops the loop, so
				// images after a failing one are not written.
				ImageIO.write(bi.getSubimage(x, y, w, h), "png",
						new File(OUT + "/" + imgname + ".png"));
				System.out.println(imgname + ":" + "finished"); // 完成一个图片的写出
			}
		} catch (java.lang.Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}
	}
}
