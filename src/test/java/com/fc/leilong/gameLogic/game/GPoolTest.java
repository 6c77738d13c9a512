/*
 * Obtains two Items from a GPool, the second made new. It frees that one, calls GPool.freeAll, and
 * checks that the next two obtains return distinct objects.
 */
package com.fc.leilong.gameLogic.game;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class GPoolTest {
	public static class Item {
	}

	@Test
	public void aNewObjectFreedOnceIsNotHandedOutTwiceAfterFreeAll() {
		GPool<Item> pool = GPool.get(Item.class, 2, true);
		pool.obtain();
		Item made = pool.obtain();
		pool.free(made);
		GPool.freeAll();
		assertNotSame(pool.obtain(), pool.obtain());
	}
}
