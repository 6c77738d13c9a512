/*
 * Steers a Bullet toward a target. Each frame the parent moves it along its heading, then track
 * turns the heading toward a target flyer's hit area by at most maxDeltaDegree per second and
 * rotates the bullet to match. Without a target it may ask the scene for one. The last aimed point
 * is kept in targetX and targetY, and Float.MIN_VALUE in both means no point.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.fc.leilong.core.util.GPool;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.bullet.Bullet;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

// 跟踪移动
public class GTrackMoveAction extends GSpeedMoveAction{
	private static GPool<GTrackMoveAction> pool = GPool.get(GTrackMoveAction.class, 100);
	protected float 	maxDeltaDegree;		// 最大角度变化量
	protected Flyer 	target;				// 追踪对象，如果有
	protected boolean findTarget;			// 找目标中
	protected int []hitArea;				// 瞄准的命中区域
	protected float targetX; 				// 目标位置（随时更新）
	protected float targetY;
	
	@Override
	public void begin() {
		super.begin();
		// findTarget is cleared while any target is held, so once that target is lost the bullet
		// stops searching and keeps its last heading.
		findTarget = ( target == null );
		hitArea = null;
	}
	
	public void setMaxDeltaDegree(float maxDeltaDegree) {
		this.maxDeltaDegree = maxDeltaDegree;
	}
	
	public float getMaxDeltaDegree() {
		return maxDeltaDegree;
	}
	
	public void setTarget(Flyer target) {
		this.target = target;
	}
	
	public Flyer getTarget() {
		return target;
	}
	
	public float getTargetX() {
		return targetX;
	}
	
	public float getTargetY() {
		return targetY;
	}
	
	public void track(float percentDelta) {
		Bullet bullet = (Bullet)actor;
		float xt, yt;
		
		if (target == null) {
			// Float.MIN_VALUE 表示没有目标位置
			if ((targetX == Float.MIN_VALUE && targetY == Float.MIN_VALUE) || !findTarget) {
				return;
			}

			// 找性质相同的目标
			target = GScene.getTrackTarget(!bullet.isFriend());
			xt = targetX;
			yt = targetY;
		}
		else {
			boolean canShoot = GScene.getUserPlane().canShoot();
			// A dead target, or a user plane that cannot shoot, drops the target so steering
			// stops.
			if(!target.isAlive() || !canShoot) {
				target = null;
				return;
			}
			findTarget = false;
			if (hitArea == null) {
				int [][]areas = target.getHitArea();
				// A random hit area is chosen once per run and kept, so the aim stays on the same
				// part of the target.
				hitArea = areas[MathUtils.random(areas.length - 1)];
			}
				
			// 找目标点
			float xt0 = hitArea[0] + hitArea[2] / 2;
			float yt0 = hitArea[1] + hitArea[3] / 2;
			float []targetPos = target.getRealPosition(xt0, yt0);
			xt = targetPos[0];
			yt = targetPos[1];
			targetX = xt;
			targetY = yt;
		}

		int []area = bullet.getHitArea()[0];
		float x0 = area[0] + area[2] / 2;
		float y0 = area[1] + area[3] / 2;
	
		float []pos = bullet.getRealPosition(x0, y0);
		float x = pos[0];
		float y = pos[1];
		
		float dist = (float) Math.sqrt((x-xt) * (x-xt) + (y-yt) * (y-yt));
		// 计算角度
		float cos = (xt - x)/dist;
		if (dist == 0) {
			return;
		}
		
		// acos gives 0..180, and flipping when the target has larger y matches the parent's
		// negated sine: a target straight up gives 90, then 270, which moves toward positive y.
		float targetDegree = (float) (Math.acos(cos) * MathUtils.radiansToDegrees);
		if (yt > y) {
			targetDegree = 360 - targetDegree;
		}
		// 修正角度
		 float deltaDegree = targetDegree - degree;
		 // 对立角度 减去360度
		 if(Math.abs(deltaDegree) > 180){
			 if(deltaDegree > 0)
				 deltaDegree -= 360;
			 else
				 deltaDegree += 360;
		 }
		
		// Turn budget for this frame: maxDeltaDegree 180 over 0.02 s allows 3.6 degrees.
		float maxChangeDegree = maxDeltaDegree * getDuration() * percentDelta;
		if (Math.abs(deltaDegree) > maxChangeDegree) {
			if (deltaDegree > 0) {
				deltaDegree = maxChangeDegree;
			}
			else {
				deltaDegree = -maxChangeDegree;
			}
		}
		degree += deltaDegree;
		bullet.setDegree(degree);
		bullet.rotate();
	}
	
	@Override
	protected void updateRelative(float percentDelta) {
		super.updateRelative(percentDelta);
		// Steering runs after the move, so the new heading takes effect on the next frame.
		track(percentDelta);
	}
	
	public static GTrackMoveAction trackMove(Flyer target, float targetX, float targetY, float speed, float degree, float maxDeltaDegree, float duration, Interpolation interpolation) {
		GTrackMoveAction action = pool.obtain();
		return trackMove(action, target, targetX, targetY, speed, degree, maxDeltaDegree, duration, interpolation);
	}
	
	public static GTrackMoveAction trackMove(GTrackMoveAction action, Flyer target, float targetX, float targetY, float speed, float degree, float maxDeltaDegree, float duration, Interpolation interpolation) {
		action.setTarget(target);
		action.setSpeed(speed);
		action.setDegree(degree);
		action.setMaxDeltaDegree(maxDeltaDegree);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		action.targetX = targetX;
		action.targetY = targetY;
		action.setPool(pool);
		
		return action;
	}
	
	public static GTrackMoveAction trackMove(Flyer target, float speed, float degree, float maxDeltaDegree, float duration, Interpolation interpolation) {
		return trackMove(target, Float.MIN_VALUE, Float.MIN_VALUE, speed, degree, maxDeltaDegree, duration, interpolation);
	}
	
	public static GTrackMoveAction trackMove(GTrackMoveAction action, Flyer target, float speed, float degree, float maxDeltaDegree, float duration, Interpolation interpolation) {
		return trackMove(action, target, Float.MIN_VALUE, Float.MIN_VALUE, speed, degree, maxDeltaDegree, duration, interpolation);
	}
}
