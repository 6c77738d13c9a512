/*
 * Enemy aircraft: init pulls stats, shooters and animation for the model from GEnemyData and
 * GPlaneAniData. Planes whose boom effect is "boom_m" also get an HpBar in the scene's hp bar
 * group; run moves the bar with the plane and reduceHp shrinks it. A kill runs through
 * destroyOver, which credits the group, drops crystals and goods, and updates score and kill
 * counts. It then calls removeFlyer, which unlinks the plane from its group, frees its trail
 * particle and removes the bar.
 */
package com.fc.leilong.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.gameLogic.game.GEnemyData;
import com.fc.leilong.gameLogic.game.GPlaneAniData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GShooterData;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class EnemyPlane extends Plane {

	/**
	 * Shared action body that finishes a kill; it casts the actor to EnemyPlane, so it must only
	 * be attached to EnemyPlane actors.
	 */
	protected static GSimpleAction.ActInterface destroyInterface = new GSimpleAction.ActInterface() {

		@Override
		public boolean act( float delta, Actor actor ) {
			((EnemyPlane)actor).destroyOver();
			return true;
		}
	};

	/**
	 * Bar drawn centred on its own position: the back region whole, the front region cut to
	 * percent of its full width.
	 */
	public static class HpBar extends Actor {
		private TextureAtlas.AtlasRegion back, front;
		private int maxW, percent;

		public void init() {
			TextureAtlas atlas = GAssetsManager.getTextureAtlas( "ui/play.pack" );
			back = atlas.findRegion( "15" );
			// The front region is created once and reset from the atlas on later inits, because
			// draw narrows its width every frame.
			if ( front == null ) {
				front = new TextureAtlas.AtlasRegion( atlas.findRegion( "15-2" ) );
			} else {
				front.setRegion( atlas.findRegion( "15-2" ) );
			}
			maxW = front.getRegionWidth();
			front.setRegionWidth( maxW );
			percent = 100;
		}

		public void setPercent( int percent ) { this.percent = percent; }

		@Override
		public void draw( Batch batch, float parentAlpha ) {
			float x = getX();
			float y = getY();
			batch.draw( back, x - back.getRegionWidth() / 2, y - back.getRegionHeight() / 2 );
			// clip the front region to the remaining hp percentage
			int w = percent * maxW / 100;
			front.setRegionWidth( w );
			// The front is aligned to the full bar's left edge, so it shrinks from the right; e.g.
			// maxW 80 and percent 25 give w 20, drawn from x - 40.
			batch.draw( front, x - maxW / 2, y - front.getRegionHeight() / 2 );
		}
	}

	HpBar hpBar;
	byte type;

	public EnemyPlane() {
		hpBar = new HpBar();
		type = 0;
	}

	@Override
	public void init( int model ) {
		super.init( model );

		isFriend = false;
		// type and the bar are reset here because instances are reused; only the boom_m branch
		// below sets type to 1.
		type = 0;

		GScene.getEffectBG().addActor( fireEffect ); // 尾焰加入到地图层

		GEnemyData data = GEnemyData.getData( model );

		GPlaneAniData pData = getAniData();

		String pack = pData.getPack();
		String name = pData.getName();
		if ( name != null ) {
			changeAnimation( pack, name );
		}
		setHitArea( pData.getHitArea() );
		setBoomEffect( pData.getBoomEffect() );
		setDestroyAnimation( pData.getDeathAnimation() );
		String shooterName = data.getShooters();
		if ( shooterName != null ) {
			initShooter( GShooterData.getShooters( shooterName ) );
		}
		setCanHited( true );
		setHp( data.getHp() );
		setDropGoods( data.getDropItem() );
		setDropCrystal( data.getCrystal() );
		setScore( data.getScore() );
		setDefaultCompleteListener();

		initPlaneEffect( data );

		// hpMax is taken after setHp so reduceHp can turn hp into a percent; it must be nonzero
		// for that division.
		hpMax = hp;
		if ( boomEffect.equals( "boom_m" ) ) {
			type = 1;
			hpBar.init();
			GScene.getHpBarGroup().addActor( hpBar );
			hpBar.setPosition( getX(), getY() + 60 );
		}
	}

	@Override
	public void run() {
		super.run();
		// Keeps the bar 50 above the plane each frame, replacing the 60 offset set in init.
		hpBar.setPosition( getX(), getY() + 50 );
	}


	public GPlaneAniData getAniData() {
		GEnemyData data = GEnemyData.getData( model );
		return GPlaneAniData.getEnemy( data.getModel() );
	}


	@Override
	public void dropCrystal() {
		if ( destroyAnimation != null ) {
			// With a death animation the total splits into two kinds: e.g. dropCrystal 20 gives
			// num_m 3 and num_s 14, passed as goods models 6 and 7; without one, all crystals drop
			// as model 6.
			int num_m = dropCrystal / 6;
			int num_s = dropCrystal - num_m * 2;
			dropCrystal( num_s, num_m );
		} else {
			dropCrystal( dropCrystal );
		}
	}

	@Override
	public void reset() {
		super.reset();

		setGroupPlane( null );
		fireEffect.clear();
	}

	@Override
	public void destroy() {
		// Sets destroyIndex to 0, plays the boom effect and sound, then finishes the kill at once
		// instead of through an action.
		destroyIndex = 0;
		addBoomEffect();
		addBoomSound();
		destroyOver();
	}

	@Override
	public void reduceHp( int value ) {
		super.reduceHp( value );
		// Integer percent, e.g. hp 30 of hpMax 120 gives 25.
		hpBar.setPercent( hp * 100 / hpMax );
	}

	public void destroyOver() {
		// The group is credited before removeFlyer takes this plane out of the group's list.
		if ( getGroupPlane() != null ) {
			getGroupPlane().shootDown();
		}
		dropCrystal();
		dropGoods();
		GPlayData.addKillNum();
		GPlayData.addScore( getScore() );
		removeFlyer();

		GMap.addKillNum();
	}

	@Override
	public void addBoomSound() {
		// Any boom effect other than boom_s plays the medium sound.
		if ( boomEffect.equals( "boom_s" ) ) {
			GSound.playSound( "boom_s.ogg" );
		} else {
			GSound.playSound( "boom_m.ogg" );
		}
	}

	@Override
	public boolean removeFlyer() {
		if ( getGroupPlane() != null ) {
			getGroupPlane().remove( this );
		}
		GScene.freePartical( fireEffect );
		hpBar.remove();
		return super.removeFlyer();
	}


	public void initPlaneEffect( GEnemyData data ) {
		int mod = data.getModel();
		// Models 8, 13 and 14 get a shifted trail particle position.
		if ( mod == 8 || mod == 13 || mod == 14 ) {
			setParticalPosition( 2, 4 );
		}
	}

}
