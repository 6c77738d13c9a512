package com.fc.leilong.core.exSprite.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.fc.leilong.Headless;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

/** Pooled effects from the systems the loading screen builds, created with GScene.addParticle and run by the game's own frames. */
public class GParticleSystemTest {
	@Test
	public void oneShotEffectFreesItselfOnceBackToItsPool() {
		Headless.startToMenu();
		GParticleSystem boom = GScene.getParticleSystem("boom_s");
		// Creating an effect takes it from this pool and lowers the free count.
		int free = boom.getFree();
		Group parent = new Group();
		GStage.getStage().addActor(parent);
		GParticleSprite looping = GScene.addParticle("boom_s", parent, 100, 100, true);
		GParticleSprite shot = GScene.addParticle("boom_s", parent, 200, 200, false);
		assertEquals(free - 2, boom.getFree());

		// 120 frames is two seconds.
		Headless.runUntil("the one-shot effect ends and leaves its parent", () -> shot.getParent() == null, 120);
		// Only the one-shot effect has come back; the looping one is still out.
		assertEquals("the one-shot effect is back in the pool", free - 1, boom.getFree());
		Headless.frames(60);
		assertSame("the looping one keeps playing", parent, looping.getParent());

		shot.free(); // its holder frees it again, as a missile's removeFlyer does after its trail ran out
		// Freeing an effect that is already back leaves the count unchanged.
		assertEquals(free - 1, boom.getFree());
		// Two creates give different objects, so the pool never hands out the same effect twice.
		assertNotSame(boom.create(parent, 0, 0), boom.create(parent, 0, 0));
	}
}
