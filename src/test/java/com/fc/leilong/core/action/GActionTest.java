/*
 * Tests pooled and scripted actions: a hit parent bullet removing itself, a pooled speed move that
 * does not keep earlier limits, and digit flags in action scripts.
 */
package com.fc.leilong.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fc.leilong.core.action.exAction.GSpeedMoveAction;
import com.fc.leilong.gameLogic.flyer.bullet.ParentBullet;

public class GActionTest {

	@Test
	public void aParentBulletThatWasHitBurstsAndGoes() {
		Group bullets = new Group();
		ParentBullet bullet = new ParentBullet();
		bullets.addActor(bullet);
		bullet.hitByBullet();
		// Three 0.1 s steps are enough for the hit bullet to burst and leave its parent.
		for (int i = 0; i < 3; i++) {
			bullet.act(0.1f);
		}
		assertNull("removed once it has shot", bullet.getParent());
	}

	@Test
	public void aPlainSpeedMoveKeepsItsSpeedOnAPooledActionLastUsedWithLimits() {
		Actor actor = new Actor();
		actor.addAction(GSpeedMoveAction.deltaSpeedMove(150, 0, 100, 200, false, 0, 0.1f, null));
		actor.act(0.1f); // done: back in the pool
		actor.setX(0);
		// This action is created right after the first one went back to the pool, so it may reuse
		// that object. After the two half-second steps, x must end at 50.
		actor.addAction(GSpeedMoveAction.speedMove(50, 0, 1, null));
		actor.act(0.5f);
		actor.act(0.5f);
		assertEquals(50, actor.getX(), 0.01f);
	}

	@Test
	public void scriptFlagsWrittenAsDigitsMeanWhatTheySay() {
		Actor actor = new Actor();
		// "0" and "1" are read as false and true, and act(0) applies the action at once.
		actor.addAction(GActionList.parseAction(new String[] { "visible", "0" }));
		actor.act(0);
		assertFalse(actor.isVisible());
		actor.addAction(GActionList.parseAction(new String[] { "visible", "1" }));
		actor.act(0);
		assertTrue(actor.isVisible());
	}
}
