/*
 * Spawns a formation of planes from GMapPlaneData and tracks them. Each plane is created, added to
 * the scene, linked back to this group, placed at a stepped offset and given the map action after
 * a staggered delay. Planes leave the list through remove when they are taken off the map, and
 * shootDown counts kills.
 */
package com.fc.leilong.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.game.GData;
import com.fc.leilong.gameLogic.game.GMapPlaneData;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class GroupPlane {
	/**
	 * Ordered array, so indices used by get follow spawn order until removals shift them.
	 */
	private final Array<Plane> planes = new Array<>( true, 4 );
	private int num;
	private int shootDownNum; // 被击落数量

	public Plane get( int i ) {
		return planes.get( i );
	}

	public int getNum() { return num; }

	public void reset() {
		planes.clear();
	}

	public void init( PlaneEnum planeEnum, GMapPlaneData planeData ) {
		num = planeData.getNum();
		for ( int i = 0; i < num; i++ ) {
			Plane p = (Plane)Flyer.createFlyer( planeEnum );
			GScene.addPlane( p );
			p.setGroupPlane( this );
			p.init( planeData.getModel() );
			planes.add( p );
			// Plane i is offset by i steps, and only x is scaled by GMap.RATE; e.g. x 100 and offX
			// 40 give plane 2 an x of 180 * RATE.
			float x = (planeData.getX() + planeData.getOffX() * i) * GMap.RATE;
			float y = planeData.getY() + planeData.getOffY() * i;
			p.setPosition( x, y );

			Action action = GData.getAction( planeData.getAction() );

			// Staggered start: plane i waits waitTime * i before its action, so plane 0 acts at
			// once.
			Action delay = Actions.delay( planeData.getWaitTime() * i );
			Action sequence = Actions.sequence( delay, action );
			p.addAction( sequence );
		}
	}

	public void remove( Plane plane ) {
		// Matched by identity; num is not changed, so it keeps the spawn count.
		planes.removeValue( plane, true );
	}

	public void shootDown() {
		shootDownNum++;
	}
}
