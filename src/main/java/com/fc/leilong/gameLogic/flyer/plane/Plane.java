/*
 * Shared plane behaviour for drops, hit feedback and the trail particle group. dropCrystal and
 * dropGoods spawn Goods flyers at the plane's position and add them to the scene. hited tints the
 * plane, and clearColor, called from run, restores its colour. removeFlyer frees every trail
 * particle before the base removal.
 */
package com.fc.leilong.gameLogic.flyer.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.util.PEffectGroup;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.goods.Goods;
import com.fc.leilong.gameLogic.flyer.goods.GoodsEnum;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public abstract class Plane extends Flyer {
	protected int dropGoods; // 掉落物品
	protected int dropCrystal; // 掉落晶片
	protected int score; // 积分

	protected GroupPlane groupPlane; // 所属组
	private int colorDelay; // 颜色延迟

	public Plane() {
		fireEffect = new PEffectGroup();
	}

	public GroupPlane getGroupPlane() { return groupPlane; }

	public void setGroupPlane( GroupPlane groupPlane ) { this.groupPlane = groupPlane; }

	public int getDropGoods() { return dropGoods; }

	public void setDropGoods( int dropGoods ) { this.dropGoods = dropGoods; }

	public int getDropCrystal() { return dropCrystal; }

	public void setDropCrystal( int dropCrystal ) { this.dropCrystal = dropCrystal; }

	public int getScore() { return score; }

	public void setScore( int score ) { this.score = score; }

	public void dropCrystal() {
		dropCrystal( dropCrystal );
	}

	/**
	 * Each argument index i is a count of goods model i + 6, scattered within a quarter of the
	 * plane's smaller side.
	 */
	public void dropCrystal( int... num ) {
		float range = Math.min( getWidth(), getHeight() ) / 4f;
		// The absorb delay cap comes from the dropCrystal field, clamped to 10..30 and read in
		// tenths: dropCrystal 50 gives 15, so each crystal waits 1.0 to 1.5; dropCrystal 5 gives
		// 10, so always 1.0.
		int time = Math.min( dropCrystal * 3 / 10, 30 );
		time = Math.max( time, 10 );
		for ( int i = 0; i < num.length; i++ ) {
			int model = i + 6;
			for ( int j = 0; j < num[i]; j++ ) {
				Goods goods = (Goods)Flyer.createFlyer( GoodsEnum.goods );
				goods.init( model );
				goods.addMoveAction( 0, 100 );
				int rnd = MathUtils.random( 10, time );
				goods.addAbsorbAction( rnd / 10f, -1, 1200 );
				goods.setX( getX() + MathUtils.random( -range, range ) );
				goods.setY( getY() + MathUtils.random( -range, range ) );
				GScene.addGoods( goods );
			}
		}
	}

	public void dropGoods() {
		dropGoods( dropGoods );
	}

	public void dropGoods( int id ) {
		// -1 means no drop.
		if ( id == -1 ) return;

		Goods goods = (Goods)Flyer.createFlyer( GoodsEnum.goods );
		goods.init( id );
		goods.addMoveAction( 0, 100 );
		goods.setPosition( getX(), getY() );
		GScene.addGoods( goods );
		switch ( id ) {
			// Goods 1 and 2 pass 150 as the second absorb argument; all others pass -1.
			case 1: case 2:
				goods.addAbsorbAction( 1, 150, 1000 );
				break;
			default:
				goods.addAbsorbAction( 1, -1, 1000 );
				break;
		}
	}

	public void hited() { hited( true ); }

	public void hited( boolean addParticle ) {
		if ( addParticle ) {
			Group group = GScene.getPEffectFG();
			GScene.addParticle( "hited", group, hitedX, hitedY, false, true );
		}
		// colorDelay throttles the tint: a hit sets it to 2, and two run calls must bring it back
		// to 0 before another hit can tint again, while clearColor resets the colour to white on
		// the next run anyway.
		if ( colorDelay == 0 ) {
			setColor( 1.0f, 0.5f, 0.5f, 1.0f );
			colorDelay = 2;
		}
	}

	public void clearColor() {
		// Only while destroyIndex is negative; once it is set, the tint and the counter stay as
		// they are.
		if ( destroyIndex < 0 ) {
			if ( colorDelay > 0 ) {
				colorDelay--;
			}
			setColor( 1.0f, 1, 1, 1 );
		}
	}

	public void removeFireEffect() {
		SnapshotArray<Actor> array = fireEffect.getChildren();
		// Walks backwards so the remaining indices stay valid if freeing a sprite detaches it;
		// every child must be a GParticleSprite.
		for ( int i = array.size - 1; i >= 0; i-- ) {
			GParticleSprite sprite = (GParticleSprite)array.get( i );
			sprite.free();
		}
	}

	@Override
	public boolean removeFlyer() {
		removeFireEffect();
		return super.removeFlyer();
	}

	@Override
	public void run() {
		super.run();
		clearColor();
		fireEffect.setPosition( getX(), getY() );
	}
}
