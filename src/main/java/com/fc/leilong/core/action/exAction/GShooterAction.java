/*
 * Fires a burst pattern from a Shooter as a scene2d action: one or more groups, each of num shots
 * spaced by waitTime, with degree and speed stepping per shot and the group's start degree
 * stepping per group. A static factory fills a pooled instance. The first act call runs begin to
 * read the base degree and speed from the shooter data. act then fires every shot that is due and
 * calls the shooter's actionComplete once the last group ends.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fc.leilong.core.util.GPool;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.base.Shooter;
import com.fc.leilong.gameLogic.game.GShooterData;

public class GShooterAction extends Action {
	private static GPool<GShooterAction> pool = GPool.get(GShooterAction.class, 200, true);
	private Shooter shooter;

	// 属性
	private int group; // 组数 （可以多个组）
	private float groupWaitTime; // 组间等待时间
	private float groupDegreeDelta; // 组每组间的增量
	private int num; // 组内次数
	private float time; // 已经过的时间
	private float waitTime; // 等待时间
	private float degreeDelta; // 组角度每次改变量
	private float speedDelta; // 组速度每次改变量

	/**
	 * Counts down from num; if num is 0 it stays 0, so the group never ends and the action fires
	 * every waitTime without completing, unless group is also 0.
	 */
	private int curNum; // 组内剩余次数
	/**
	 * Starts as the factory's delay and gains waitTime per shot, so a long frame can leave it
	 * negative and let several shots fire in one act call.
	 */
	private float curTime; // 距下次出手的剩余时间
	private float startDegree; // 起始位置角度
	private float curDegree; // 当前出手角度
	private float startSpeed; // 起始速度
	private float curSpeed; // 当前出手速度
	private boolean complete;
	private boolean updateDegree;

	protected void begin() {
		GShooterData shooterData = shooter.getData();

		startDegree = shooterData.getDegree();
		// Adding 360 before the modulo keeps the result non-negative, since Java's % keeps the
		// dividend's sign: a start of -30 gives 330.
		curDegree = (startDegree + getRoleDegree() + 360) % 360;

		startSpeed = shooterData.getSpeed();
		curSpeed = startSpeed;

		curNum = num;
		updateDegree = false;
	}

	// {{ 角度叠加控制
	protected float getRoleDegree() {
		float roleDegree = 0;
		GShooterData shooterData = shooter.getData();

		if (!((Flyer) actor).isFriend()) {
			if (shooterData.getDegree() > 640) {
				roleDegree = shooter.getRoleDegree() - 640;
			}
		}
		return roleDegree;
	}

	// }}

	protected void end() {
		shooter.actionComplete();
	}

	@Override
	public boolean act(float delta) {

		// 时间控制
		if (time == 0) {
			begin();
		}
		time += delta;
		curTime -= delta;

		boolean addEffect = true;
		// With group and num both 0 the action ends on its first frame without firing.
		complete = group == 0 && curNum == 0;
		// Catches up on every shot due this frame and returns false as soon as the next one is
		// still in the future.
		while (!complete) {
			if (curTime > 0) {
				return complete;
			}

			// 检查角度更新
			if (updateDegree) {
				curDegree = (startDegree + getRoleDegree() + 360) % 360;
				updateDegree = false;
			}

			shooter.shoot(curDegree, curSpeed);
			// Only the first shot of each act call gets a fire effect, so shots caught up within
			// one frame share a single effect.
			if (addEffect) {
				shooter.addFireEffect();
				addEffect = false;
			}

			// 更新当前属性
			curDegree = (curDegree + degreeDelta + 360) % 360;
			curSpeed += speedDelta;
			curTime += waitTime;

			// 只更新组计数
			if (curNum > 0) {
				curNum--;

				// 这组结束
				if (curNum == 0) {
					// Worked: group 2, num 3 fires 3 shots, group drops to 1, waits groupWaitTime,
					// fires 3 more, then group reaches 0 after 6 shots; group 0 or 1 both give one
					// group, and a negative group never reaches 0.
					if (group > 0) {
						group--;
					}
					if (group == 0) {
						complete = true;
						break;
					}

					// 继续下组
					curTime += groupWaitTime;
					startDegree = (startDegree + groupDegreeDelta + 360) % 360;
					curSpeed = startSpeed;

					curNum = num;
					updateDegree = true;
					continue;
				}

			}
		}
		if (complete) {
			end();
		}
		return complete;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int getGroup() {
		return group;
	}

	public void setCurTime(float curTime) {
		this.curTime = curTime;
	}

	public float getCurTime() {
		return curTime;
	}

	public void setWaitTime(float waitTime) {
		this.waitTime = waitTime;
	}

	public float getWaitTime() {
		return waitTime;
	}

	public void setGroupWaitTime(float groupWaitTime) {
		this.groupWaitTime = groupWaitTime;
	}

	public float getgroupWaitTime() {
		return groupWaitTime;
	}

	public void setStartDegree(float startDegree) {
		this.startDegree = startDegree;
	}

	public void setDegreeDelta(float degreeDelta) {
		this.degreeDelta = degreeDelta;
	}

	public float getDegreeDelta() {
		return degreeDelta;
	}

	public void setGroupDegreeDelta(float groupDegreeDelta) {
		this.groupDegreeDelta = groupDegreeDelta;
	}

	public float getGroupDegreeDelta() {
		return groupDegreeDelta;
	}

	public void setSpeedDelta(float speedDelta) {
		this.speedDelta = speedDelta;
	}

	public static GShooterAction shoot(Shooter shooter, int num, float waitTime, float delay) {
		return groupShoot(shooter, 1, 0, 0, num, waitTime, 0, 0, delay);
	}

	public static GShooterAction deltaShoot(Shooter shooter, int num, float waitTime, float deltaDegree, float deltaSpeed, float delay) {
		return groupShoot(shooter, 1, 0, 0, num, waitTime, deltaDegree, deltaSpeed, delay);
	}

	/**
	 * Resets complete and time so begin runs again on a reused instance; delay becomes the initial
	 * curTime.
	 */
	public static GShooterAction groupShoot(GShooterAction action, Shooter shooter, int group, float groupWaitTime, float groupDegreeDelta, int num, float waitTime, float degreeDelta, float speedDelta,
			float delay) {
		action.shooter = shooter;

		action.complete = false;
		action.time = 0;
		action.setGroup(group);
		action.setGroupWaitTime(groupWaitTime);
		action.setGroupDegreeDelta(groupDegreeDelta);
		action.setNum(num);
		action.setWaitTime(waitTime);
		action.setDegreeDelta(degreeDelta);
		action.setSpeedDelta(speedDelta);
		action.setCurTime(delay);
		action.setPool(pool);

		return action;
	}

	public static GShooterAction groupShoot(Shooter shooter, int group, float groupWaitTime, float groupDegreeDelta, int num, float waitTime, float degreeDelta, float speedDelta, float delay) {
		GShooterAction action = pool.obtain();
		return groupShoot(action, shooter, group, groupWaitTime, groupDegreeDelta, num, waitTime, degreeDelta, speedDelta, delay);
	}
}
