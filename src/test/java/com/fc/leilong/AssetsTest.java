/*
 * Queues every atlas, sound, font, particle and animation pack the game uses and drives the asset
 * manager until loading finishes. It then checks, in turn, region names, decoration ids, animation
 * actions and frames, one particle effect's lifetime and font glyphs. Each assertion message names
 * the asset that failed.
 */
package com.fc.leilong;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.fc.leilong.core.animation.GAnimationManager;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.gameLogic.game.GData;
import com.fc.leilong.gameLogic.game.GStrRes;
import com.fc.leilong.gameLogic.scene.GLoad;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

/** Loads every asset as the loading screen does and looks up every region name the code asks its atlases for. */
public class AssetsTest {
	/** atlas, region names the code looks up ("004..15" = 004, 005 .. 015) */
	static final String[] REGIONS = { "ui/loading", "zairu01..6 zairu08 zairu09 load 1..17",
			"ui/play", "1 2 2-2 3..5 7 9 11 12 13-2 14 15 15-2 026 zuo1 you1",
			"ui/supply", "001 002 020 031 003..10 012..17 027..30 054 cha fuhuo fuhuobt",
			"ui/pause", "001..5 003-2 003-3 003-4 007",
			"ui/gift", "apply_btn easy_bg left_notenough_bg mall_sale_btn over_bg super_gift_bg super_gift_btn sure_btn",
			"ui/ui_public", "001..3 003-2 006 007 014 028 029 2 5..7 diwen",
			"ui/menu", "007 010..12 014 015 015-2 016 016-2 020 022 023 gonggao kuang1 kuang2 paiming xia achieve bossmode",
			"ui/menu_bg", "beijing menu_bg", "ui/open", "circleSmall logpSmall",
			"ui/daily", "apply_btn jihuo_fire logingiftbg xuandingkuang yilongqu",
			"ui/select_plane", "001..3 003b 004..7 010..13 015..20 14 15 L1..6 dakuang fanhui goumai huawen icon1..6 r1..6"
					+ " shop wenzi xiaokuang zhuzhi zhuzhi2",
			"ui/select_rank", "001 004..16 029..47 043-0 044-0 045-0 dasuo fanhui xiaokai xiaosuo",
			"ui/select_rank_bg", "bg", "ui/select_rank_bg2", "bg",
			"ui/strenthen_plane", "-1 0..41 002 013 035..40 035-2 036-2 037-2 038-2 041 048..50 052 056 058 059 cha jiantou"
					+ " jiantouyou kuang shuzhi xuetiaoneikuang xuetiaowaikuang",
			"ui/strenthen_plane_bg", "024", "ui/evaluation", "002 003 006 guoguanbg", "ui/cg", "0 1", "ui/cgbutton", "skin",
			"scene/bg0", "bg", "scene/dec0", "", "sucai", "laser1..3" };

	@Test
	public void everyAssetLoadsWithEveryRegion() throws Exception {
		Headless.init();
		// loadList reads the private static name arrays from GLoad by reflection, so the test
		// follows the loading screen's own lists.
		String[] sounds = loadList("soundName");
		for (String name : loadList("textureName")) {
			GAssetsManager.loadTextureAtlas(name + ".pack");
		}
		for (int i = 0; i < REGIONS.length; i += 2) {
			GAssetsManager.loadTextureAtlas(REGIONS[i] + ".pack");
		}
		for (String name : sounds) {
			GAssetsManager.loadSound(name);
			// The headless audio is a mock that never opens the file, so the file's presence on
			// disk is checked directly.
			assertTrue(name, Gdx.files.internal("sound/" + name).exists());
		}
		GAssetsManager.loadBitmapFont("zx.fnt");
		GScene.loadParticles();
		GData.loadAnimation(GData.animation);
		GData.loadAnimation(GData.bossAnimation);
		GData.loadBossAnimation2();
		// Busy-waits until the manager reports that every queued asset has loaded.
		while (!GAssetsManager.update()) {
		}
		assertNotNull(GAssetsManager.getMusic("music.ogg"));

		for (int i = 0; i < REGIONS.length; i += 2) {
			TextureAtlas atlas = GAssetsManager.getTextureAtlas(REGIONS[i] + ".pack");
			for (String token : REGIONS[i + 1].split(" ")) {
				Matcher m = Pattern.compile("(\\D*)(\\d+)\\.\\.(\\d+)").matcher(token);
				// A token such as "003..10" expands to the numbers 3 to 10, each padded to the
				// width of the start digits, giving "003" through "010". "zairu01..6" gives
				// "zairu01" to "zairu06". Any other token sets from and to to 0, so the loop runs
				// once with the token itself.
				int from = m.matches() ? Integer.parseInt(m.group(2)) : 0, to = m.matches() ? Integer.parseInt(m.group(3)) : 0;
				for (int n = from; n <= to; n++) {
					String name = m.matches() ? m.group(1) + String.format("%0" + m.group(2).length() + "d", n) : token;
					// An empty name passes. The empty list for "scene/dec0" splits into one empty
					// token, and that atlas's regions are checked from the decoration data below.
					assertTrue(REGIONS[i] + ": " + name, name.isEmpty() || atlas.findRegion(name) != null);
				}
			}
		}
		TextureAtlas dec = GAssetsManager.getTextureAtlas("scene/dec0.pack");
		for (JsonValue d : new JsonReader().parse(Gdx.files.internal("data/dec/0.json")).get("data")) {
			assertNotNull("decoration " + d.getInt("id"), dec.findRegion(d.getInt("id") + ""));
		}

		// Each boss pack is listed twice, once as itself and once with "_2", after the plain
		// animation packs.
		String[] packs = new String[GData.animation.length + 2 * GData.bossAnimation.length];
		System.arraycopy(GData.animation, 0, packs, 0, GData.animation.length);
		for (int i = 0; i < GData.bossAnimation.length; i++) {
			packs[GData.animation.length + 2 * i] = GData.bossAnimation[i];
			packs[GData.animation.length + 2 * i + 1] = GData.bossAnimation[i] + "_2";
		}
		for (String pack : packs) {
			assertTrue(pack, GAnimationManager.isExist(pack));
			JsonValue root = new JsonReader().parse(Gdx.files.internal("animation/" + pack + ".json"));
			TextureAtlas atlas = GAssetsManager.getTextureAtlas(root.getString("atlas"));
			for (JsonValue action : root.get("actions")) {
				// Every action must have more than one frame.
				assertTrue(pack + " " + action.name, action.size > 1);
				for (JsonValue frame : action) {
					assertNotNull(pack + " " + frame.asString(), atlas.findRegion(frame.asString()));
				}
			}
			// These are the actions the game looks up: the airplane packs need g_3 to g_13, the
			// enemy pack needs its enemy types, and every other pack needs g_0.
			String need = pack.startsWith("airplane") ? "g_3 g_4 g_5 g_6 g_7 g_8 g_9 g_10 g_11 g_12 g_13"
					: pack.equals("dijiall") ? "baoxianfeiji diji01 diji02 diji03 diji04 diji05 diji06 diji07 diji08 diji09 diji10"
							+ " diji11 diji12 diji13 diji14 diji15" : "g_0";
			for (String action : need.split(" ")) {
				assertTrue(pack + " " + action, root.get("actions").has(action));
			}
		}

		ParticleEffect effect = new ParticleEffect(GAssetsManager.getParticleEffect("p2/ui_rightarrow.p"));
		effect.start();
		// At most 60 steps of a sixtieth of a second each, which is one second of effect time.
		for (int i = 0; i < 60 && !effect.isComplete(); i++) {
			effect.update(Headless.FRAME);
		}
		assertTrue("particle effects finish within a second", effect.isComplete());

		BitmapFont font = GAssetsManager.getBitmapFont("zx.fnt");
		for (GStrRes text : GStrRes.values()) {
			for (char c : text.get().toCharArray()) {
				// Newlines are layout, not glyphs, so they need no entry in the font.
				assertTrue(text + " '" + c + "' (run tools/make_font.py)", c == '\n' || font.getData().hasGlyph(c));
			}
		}
	}

	private static String[] loadList(String field) throws Exception {
		Field f = GLoad.class.getDeclaredField(field);
		f.setAccessible(true);
		return (String[]) f.get(null);
	}
}
