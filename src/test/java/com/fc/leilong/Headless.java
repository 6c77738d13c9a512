package com.fc.leilong;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.desktop.DesktopLauncher;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

/**
 * Runs the game without a display: libGDX's headless backend with a GL that answers like a working driver,
 * a 480x848 screen, 60 frames a second, and an input that keeps the game's input processor.
 */
public class Headless {
	/**
	 * Every frame advances the game by exactly this much time.
	 */
	public static final float FRAME = 1 / 60f;
	private static boolean started;
	private static final Map<String, Sound> sounds = new HashMap<String, Sound>();

	/** The sound the game loaded from sound/name (a mock that records what is played). */
	public static Sound sound(String name) {
		return sounds.get(name);
	}

	public static void init() {
		if (started) {
			return;
		}
		started = true;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the backend from rendering on its own; frames run only when a test
		// calls render.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		// An unstubbed mock answers 0, so shaders and programs need nonzero handles and success
		// statuses stubbed in.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
		// Every shader query, the compile status among them, reads 1.
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		// Only the link status reads 1; other program queries, such as attribute and uniform
		// counts, read 0.
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		// Set after the application is created, replacing the GL the backend installed.
		Gdx.gl = Gdx.gl20 = gl;
		Audio audio = mock(Audio.class, withSettings().stubOnly());
		// Sounds are keyed by file name and the same mock is returned each time, so a test can
		// fetch it with sound(name) and check what was played.
		when(audio.newSound(any())).thenAnswer(i -> sounds.computeIfAbsent(((FileHandle) i.getArgument(0)).name(), n -> mock(Sound.class)));
		when(audio.newMusic(any())).thenAnswer(i -> mock(Music.class, withSettings().stubOnly()));
		Gdx.audio = audio;
		// A fixed screen of GAME_WIDTH x GAME_HEIGHT and a fixed delta, so runs repeat exactly
		// frame for frame.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() {
				return GMain.GAME_WIDTH;
			}

			public int getHeight() {
				return GMain.GAME_HEIGHT;
			}

			public int getBackBufferWidth() {
				return getWidth();
			}

			public int getBackBufferHeight() {
				return getHeight();
			}

			public float getDeltaTime() {
				return FRAME;
			}

			public GL20 getGL20() {
				return Gdx.gl20;
			}
		};
		// Keeps the processor the game sets, so taps, drags and keys can be sent straight to it.
		Gdx.input = new MockInput() {
			InputProcessor processor;

			public void setInputProcessor(InputProcessor p) {
				processor = p;
			}

			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
	}

	/** Starts the game as the desktop launcher does, with a fresh save. */
	public static GMain start() {
		return start(DesktopLauncher.createGame());
	}

	/** Starts this game (the desktop's or a host's), with a fresh save. */
	public static GMain start(GMain game) {
		init();
		// Deleting the local save makes every start a new game.
		Gdx.files.local("fc_game_leilong2122_0").delete();
		// frames and runUntil render through GMain.me, so it is set before create.
		GMain.me = game;
		game.create();
		return game;
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			GMain.me.render();
		}
	}

	/** Renders frames until the condition holds; fails after maxFrames. */
	public static void runUntil(String what, BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			GMain.me.render();
		}
		// Checked again after the last frame, so a condition first met by the final render still
		// passes.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("not reached in " + maxFrames + " frames: " + what);
		}
	}

	/** Starts the game and runs it to the main menu. */
	public static GMain startToMenu() {
		start();
		// 2000 frames is about 33 seconds of game time.
		runUntil("menu", () -> GMain.screenId == GMain.MENU_ID, 2000);
		frames(2);
		return GMain.me;
	}

	/** From the menu of a new game: claim the daily gift, Start, read both story pages, watch the reveal, OK. */
	public static void menuToPlaneSelect() {
		frames(60);
		// The daily gift is shown only on some starts. When it is there, it is claimed and
		// dismissed before Start.
		if (find("apply_btn") != null) {
			tap("apply_btn");
			frames(60);
			tapStage(240, 760);
			frames(60);
		}
		tap("007");
		frames(60);
		tap("skin");
		frames(60);
		tap("skin");
		frames(180);
		tapStage(240, 800);
		frames(200);
		tap("028");
		runUntil("plane select", () -> GMain.screenId == GMain.SELECT_PLANE_ID, 300);
		frames(90);
	}

	/** From plane select: Start, then Start on the campaign map (gift offers closed), until the rank is played. */
	public static void planeSelectToPlay() {
		closeGift();
		tap("005");
		runUntil("rank select", () -> GMain.screenId == GMain.SELECT_RANK_ID, 600);
		frames(90);
		closeGift();
		tap("005");
		runUntil("play", () -> GMain.screenId == GMain.PLAYUI_ID, 600);
	}

	/** Closes the gift offer shown from rank 4 on, if there is one. */
	public static void closeGift() {
		if (find("cha") != null) {
			tap("cha");
			frames(30);
		}
	}

	/** Plays on with a plane no bullet can hurt (and, if strong, whose every shot kills) until the screen changes. */
	public static void playToEnd(boolean strong) {
		runUntil("end of the rank", () -> {
			GScene.getUserPlane().setUnbeatbleTime(1);
			if (strong) {
				GScene.getUserPlane().setAttack(1000000);
			}
			return GMain.screenId != GMain.PLAYUI_ID;
		}, 20000);
		frames(90);
	}

	/** A tap on the actor's centre, through the game's input processor as a player's finger would. */
	public static void tap(Actor actor) {
		// The actor's centre in stage coordinates, through all its parents.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tapStage(p.x, p.y);
	}

	public static void tapStage(float x, float y) {
		// The processor expects screen pixels with y pointing down, so stage points are converted
		// first.
		Vector2 s = GStage.getStage().stageToScreenCoordinates(new Vector2(x, y));
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) s.x, (int) s.y, 0, 0);
		input.touchUp((int) s.x, (int) s.y, 0, 0);
		frames(1);
	}

	/** A finger drawn across the stage from one point to another, a little each frame. */
	public static void drag(float x0, float y0, float x1, float y1) {
		InputProcessor input = Gdx.input.getInputProcessor();
		Vector2 s = GStage.getStage().stageToScreenCoordinates(new Vector2(x0, y0));
		input.touchDown((int) s.x, (int) s.y, 0, 0);
		// Ten steps, one frame each, so the game sees the finger move over time.
		for (int i = 1; i <= 10; i++) {
			frames(1);
			s = GStage.getStage().stageToScreenCoordinates(new Vector2(x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10));
			input.touchDragged((int) s.x, (int) s.y, 0);
		}
		input.touchUp((int) s.x, (int) s.y, 0, 0);
		frames(1);
	}

	/** The first visible button on the stage drawn with the atlas region of this name, or null. */
	public static Actor find(String region) {
		return find(GStage.getStage().getRoot(), region);
	}

	private static Actor find(Group group, String region) {
		for (Actor a : group.getChildren()) {
			// Hidden actors and everything inside them are skipped.
			if (!a.isVisible()) {
				continue;
			}
			// Only a Button whose up drawable is a named atlas region can match. The search is
			// depth first, in child order.
			Drawable d = a instanceof Button ? ((Button) a).getStyle().up : null;
			if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() instanceof AtlasRegion
					&& ((AtlasRegion) ((TextureRegionDrawable) d).getRegion()).name.equals(region)) {
				return a;
			}
			Actor found = a instanceof Group ? find((Group) a, region) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static void tap(String region) {
		Actor a = find(region);
		if (a == null) {
			throw new AssertionError("no visible " + region);
		}
		tap(a);
	}

	public static void key(int keycode) {
		Gdx.input.getInputProcessor().keyDown(keycode);
		Gdx.input.getInputProcessor().keyUp(keycode);
		frames(1);
	}
}
