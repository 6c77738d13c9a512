/*
 * Fills a GPool with two obtains, the second one made new, and checks that after GPool.freeAll two
 * more obtains return two distinct objects.
 */
package com.fc.leilong.core.util;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;

public class GPoolTest {

	@Test
	public void anObjectMadeOnObtainIsHandedOutOnceAfterFreeAll() {
		GPool<Vector2> pool = GPool.get(Vector2.class, 2, true);
		pool.obtain();
		pool.obtain(); // the pool is empty: a new object
		GPool.freeAll();
		assertNotSame(pool.obtain(), pool.obtain());
	}
}
