/*
 * Turns a text command into a libGDX scene2d Action. parseAction takes the command name from
 * order[0] and a comma-separated argument string from order[1], splits the arguments into the
 * static curOrder array, and the private getters read and convert fields from it by position.
 * Because curOrder is shared, each parse must finish before the next starts. Engine actions come
 * from Actions or the custom arc and origin actions, while game actions wrap a callback in
 * GSimpleAction that casts the target actor to Flyer or Boss, so they must be attached only to
 * such actors.
 */
package com.fc.leilong.core.action;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fc.leilong.core.action.exAction.GArcMoveByAction;
import com.fc.leilong.core.action.exAction.GArcMoveToAction;
import com.fc.leilong.core.action.exAction.GOriginAction;
import com.fc.leilong.core.action.exAction.GRemoveFlyerAction;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GTools;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.base.Shooter;
import com.fc.leilong.gameLogic.flyer.plane.Boss;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.game.GMath;
import com.fc.leilong.gameLogic.scene.GMenu;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class GActionList {
	/**
	 * Interpolation looked up by the numeric code used in command strings: 1 is linear through 35
	 * bounceOut. Slot 0 is never filled, so code 0 yields null.
	 */
	static public Interpolation[] list = new Interpolation[36];

	static {
		list[1] = Interpolation.linear;
		list[2] = Interpolation.fade;
		list[3] = Interpolation.pow2;
		list[4] = Interpolation.pow2In;
		list[5] = Interpolation.pow2Out;
		list[6] = Interpolation.pow3;
		list[7] = Interpolation.pow3In;
		list[8] = Interpolation.pow3Out;
		list[9] = Interpolation.pow4;
		list[10] = Interpolation.pow4In;
		list[11] = Interpolation.pow4Out;
		list[12] = Interpolation.pow5;
		list[13] = Interpolation.pow5In;
		list[14] = Interpolation.pow5Out;
		list[15] = Interpolation.sine;
		list[16] = Interpolation.sineIn;
		list[17] = Interpolation.sineOut;
		list[18] = Interpolation.exp10;
		list[19] = Interpolation.exp10In;
		list[20] = Interpolation.exp10Out;
		list[21] = Interpolation.exp5;
		list[22] = Interpolation.exp5In;
		list[23] = Interpolation.exp5Out;
		list[24] = Interpolation.circle;
		list[25] = Interpolation.circleIn;
		list[26] = Interpolation.circleOut;
		list[27] = Interpolation.elastic;
		list[28] = Interpolation.elasticIn;
		list[29] = Interpolation.elasticOut;
		list[30] = Interpolation.swing;
		list[31] = Interpolation.swingIn;
		list[32] = Interpolation.swingOut;
		list[33] = Interpolation.bounce;
		list[34] = Interpolation.bounceIn;
		list[35] = Interpolation.bounceOut;

	}

	/**
	 * Argument fields of the command being parsed, replaced on each parseAction call.
	 */
	static private String[] curOrder;

	/**
	 * Reads the field as an int code, e.g. "26" gives circleOut. A negative code or 0 gives null,
	 * and a code above 35 throws ArrayIndexOutOfBoundsException.
	 */
	private static Interpolation getInterpolation(int index) {
		index = Integer.parseInt(curOrder[index]);
		if (index < 0)
			return null;
		return list[index];
	}

	/**
	 * Codes 0, 1 and 2 map to enabled, disabled and childrenOnly; a negative code falls back to
	 * disabled, and a code above 2 throws.
	 */
	private static Touchable getTouchable(int index) {
		Touchable[] touch = { Touchable.enabled, Touchable.disabled,
				Touchable.childrenOnly };
		index = Integer.parseInt(curOrder[index]);
		if (index < 0)
			return Touchable.disabled;
		return touch[index];
	}

	/**
	 * Only the sign of the field matters: a negative value gives white, and zero or above gives
	 * red.
	 */
	private static Color getColor(int index) {
		index = Integer.parseInt(curOrder[index]);
		if (index < 0)
			return Color.WHITE;
		return Color.RED;
	}

	private static int getInt(int index) {
		return Integer.parseInt(curOrder[index]);
	}

	private static String getString(int index) {
		return curOrder[index];
	}

	/**
	 * Accepts 0/1 as well as true/false; Boolean.parseBoolean turns any other text, such as "yes",
	 * into false.
	 */
	private static boolean getBool(int index) {
		if (curOrder[index].equals("0"))
			return false;
		if (curOrder[index].equals("1"))
			return true;
		return Boolean.parseBoolean(curOrder[index]);
	}

	/**
	 * Malformed numbers throw NumberFormatException out of parseAction, as the int getters do.
	 */
	private static float getFloat(int index) {
		return Float.parseFloat(curOrder[index]);
	}

	/**
	 * Returns null for an unknown command name. For example, moveTo with "100,200,0.5,26" gives
	 * Actions.moveTo(100, 200, 0.5f, circleOut). Too few fields throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Action parseAction(String[] order) {
		String type = order[0];
		curOrder = GTools.splitString(order[1], ",");
		Action act = null;
		if (type.equals("sizeTo")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			act = Actions.sizeTo(x, y, duration, interpolation);
		} else if (type.equals("sizeBy")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			act = Actions.sizeBy(x, y, duration, interpolation);

		} else if (type.equals("moveTo")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			act = Actions.moveTo(x, y, duration, interpolation);

		} else if (type.equals("moveBy")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			act = Actions.moveBy(x, y, duration, interpolation);

		} else if (type.equals("arcMoveTo")) {
			// Arc moves take the target, then a point to pass through, then the duration and
			// interpolation code, in fields 0 to 5.
			float x = getFloat(0);
			float y = getFloat(1);
			float passX = getFloat(2);
			float passY = getFloat(3);
			float duration = getFloat(4);
			Interpolation interpolation = getInterpolation(5);
			act = GArcMoveToAction.arcMoveTo(x, y, passX, passY, duration,
					interpolation);
		}

		else if (type.equals("arcMoveBy")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float passX = getFloat(2);
			float passY = getFloat(3);
			float duration = getFloat(4);
			Interpolation interpolation = getInterpolation(5);
			act = GArcMoveByAction.arcMoveBy(x, y, passX, passY, duration,
					interpolation);
		}

		else if (type.equals("scaleTo")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			act = Actions.scaleTo(x, y, duration, interpolation);

		} else if (type.equals("scaleBy")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float duration = getFloat(2);
			Interpolation interpolation = getInterpolation(3);
			act = Actions.scaleBy(x, y, duration, interpolation);

		} else if (type.equals("rotateTo")) {
			float degrees = getFloat(0);
			float duration = getFloat(1);
			Interpolation interpolation = getInterpolation(2);
			act = Actions.rotateTo(degrees, duration, interpolation);

		} else if (type.equals("rotateBy")) {
			float degrees = getFloat(0);
			float duration = getFloat(1);
			Interpolation interpolation = getInterpolation(2);
			act = Actions.rotateBy(degrees, duration, interpolation);

		} else if (type.equals("color")) {
			// The colour field is only a sign flag; see getColor.
			Color color = getColor(0);
			float duration = getFloat(1);
			Interpolation interpolation = getInterpolation(2);
			act = Actions.color(color, duration, interpolation);

		} else if (type.equals("alpha")) {
			float alpha = getFloat(0);
			float duration = getFloat(1);
			Interpolation interpolation = getInterpolation(2);
			act = Actions.alpha(alpha, duration, interpolation);

		} else if (type.equals("delay")) {
			float duration = getFloat(0);
			act = Actions.delay(duration);

		} else if (type.equals("touchable")) {
			Touchable touchable = getTouchable(0);
			act = Actions.touchable(touchable);

		} else if (type.equals("visible")) {
			boolean visible = getBool(0);
			act = Actions.visible(visible);

		} else if (type.equals("originTo")) {
			act = GOriginAction.originAtPoint(getFloat(0), getFloat(1));
		}

		else if (type.equals("originToAnchor")) {

			act = GOriginAction.originAtAnchor(getInt(0));
		}
		else if (type.equals("shoot")) {
			getInt(0); // 无用
			// The first field is still parsed, so it must be an integer; the shooter ids start at
			// field 1.
			int[] param = GMath.toIntArray(curOrder, 1);
			act = shoot(param);
		} else if (type.equals("shootAll")) {
			// The array built here is discarded; shootAll calls startShoot with no arguments.
			GMath.toIntArray(curOrder);
			act = shootAll();
		} else if (type.equals("stop")) {
			getInt(0); // 无用
			int[] param = GMath.toIntArray(curOrder, 1);
			act = stop(param);
		} else if (type.equals("stopAll")) {
			GMath.toIntArray(curOrder);
			act = stopAll();
		} else if (type.equals("checkHp")) {
			int param = getInt(0);
			act = checkHp(param);
		}

		else if (type.equals("changeAnimation")) {
			getInt(0); // 无用
			String animationName = getString(1);
			int playMode = getInt(2);
			// playMode is narrowed to a byte, so only the low eight bits of the field survive.
			act = changeAnimation(animationName, (byte) playMode);
		} else if (type.equals("nextAnimation")) {
			getInt(0); // 无用
			String animationName = getString(1);
			act = nextAnimation(animationName);
		} else if (type.equals("bossAI")) {
			String aiName = getString(0);
			act = bossAI(aiName);
		} else if (type.equals("changeHit")) {
			int index = getInt(0);
			int[] param = GMath.toIntArray(curOrder, 1);
			act = changeHit(index, param);
		} else if (type.equals("addEffect")) {
			String effectName = getString(0);
			int posX = getInt(1);
			int posY = getInt(2);
			boolean mode = getBool(3);
			act = addEffect(effectName, posX, posY, mode);
		} else if (type.equals("addFollowEffect")) {
			String effectName = getString(0);
			int posX = getInt(1);
			int posY = getInt(2);
			act = addFollowEffect(effectName, posX, posY);
		} else if (type.equals("fireEffect")) {
			String effectName = getString(0);
			int partIndex = getInt(1);
			// Field layout is effect name, part index, then ids from field 2 on.
			int[] id = GMath.toIntArray(curOrder, 2);
			act = addFireEffect(effectName, partIndex, id);
		} else if (type.equals("userBullet")) {
			boolean param = getBool(0);
			act = userBullet(param);
		} else if (type.equals("moveShooter")) {
			// Field 0 is parsed and ignored; the shooter id is field 1 and the offsets are fields
			// 2 and 3.
			getInt(0);
			int id = getInt(1);
			int transX = getInt(2);
			int transY = getInt(3);
			act = moveShooter(id, transX, transY);
		} else if (type.equals("finish")) {
			boolean param = getBool(0);
			act = finish(param);
		} else if (type.equals("sound")) {
			String param = getString(0);
			act = soundAction(param);
		} else if (type.equals("music")) {
			String soundName = getString(0);
			boolean isLooping = getBool(1);
			boolean isPause = getBool(2);
			act = musicAction(soundName, isLooping, isPause);
		}
		else if(type.equals("teach")){
			int id=getInt(0);
			act=teach(id);
		}
		return act;
	}

	private static Action soundAction(final String soundName) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				GSound.playSound(soundName);
			}
		});
	}

	private static Action musicAction(final String musicName,
			final boolean isLooping, final boolean isPause) {
		// The Music is looked up when the command is parsed, not when the action runs; a null
		// lookup makes the action do nothing.
		final Music music = GAssetsManager.getMusic(musicName);
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				if (music != null) {
					music.setLooping(isLooping);
					// isPause pauses the track instead of playing it; looping is set either way.
					if (isPause)
						music.pause();
					else
						music.play();
				}
			}
		});
	}

	/**
	 * With isRelease the flyer-removal action runs first and the log line after it, in one
	 * sequence; otherwise only the log line runs.
	 */
	public static Action finish(boolean isRelease) {
		Action doFinish = Actions.run(new Runnable() {

			@Override
			public void run() {
				System.out.println("************action finish*************");

			}
		});

		if (isRelease) {
			Action removeFlyer = GRemoveFlyerAction.removeFlyer();
			doFinish = Actions.sequence(removeFlyer, doFinish);
		}

		return doFinish;
	}

	/**
	 * The callback casts the actor to Flyer when it acts, so attaching this to another actor type
	 * throws ClassCastException; it returns true after starting the given shooters.
	 */
	public static Action shoot(final int... param) {

		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).startShoot(param);
				return true;
			}
		});
	}

	private static Action shootAll() {

		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).startShoot();
				return true;
			}
		});
	}

	private static Action stop(final int... param) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).stopShoot(param);
				return true;
			}
		});
	}

	private static Action stopAll() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).stopShoot();
				return true;
			}
		});
	}

	/**
	 * Acts on the scene's user plane, not on the actor the action is attached to; false only
	 * clears setCanShoot.
	 */
	private static Action userBullet(final boolean isStart) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				UserPlane role = GScene.getUserPlane();
				if (isStart) {
					role.setCanShoot(true);
					role.startShoot();
				} else
					role.setCanShoot(false);
			}
		});
	}

	private static Action moveShooter(final int id, final int transX,
			final int transY) {

		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				// Shifts the shooter with this id by the given offsets each time the callback
				// runs.
				Shooter shooter = ((Flyer) actor).getShooter(id);
				shooter.translate(transX, transY);
				return true;
			}
		});
	}

	/**
	 * Unlike the other wrappers, returns the result of Flyer.checkHp rather than a constant true.
	 */
	private static Action checkHp(final int param) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				return ((Flyer) actor).checkHp(param);
			}
		});
	}

	public static Action changeAnimation(final String animationName,
			final byte playMode) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).changeAnimation(animationName, playMode);
				return true;
			}
		});
	}

	private static Action nextAnimation(final String animationName) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).setNextAnimation(animationName);
				return true;
			}
		});
	}

	/**
	 * Casts to Boss, so this is valid only on boss actors.
	 */
	private static Action bossAI(final String aiName) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Boss boss = (Boss) actor;
				boss.changeAI(aiName);
				return true;
			}
		});
	}

	private static Action changeHit(final int partIndex, final int[] boxes) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				return true;
			}
		});
	}

	/**
	 * Spawns the particle in the scene's foreground effect group at the flyer's current x and y
	 * plus the offsets.
	 */
	private static Action addEffect(final String effectName, final int posX,
			final int posY, final boolean mode) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer flyer = (Flyer) actor;
				Group group = GScene.getPEffectFG();
				GScene.addParticle(effectName, group, flyer.getX() + posX,
						flyer.getY() + posY, mode);
				return true;
			}
		});
	}

	/**
	 * The literal name "Null" removes the flyer's attached particle; any other name creates one
	 * and sets its offset.
	 */
	private static Action addFollowEffect(final String effectName,
			final int posX, final int posY) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer flyer = (Flyer) actor;
				if (effectName.equals("Null"))
					flyer.removePartical();
				else {
					flyer.initPartical(effectName);
					flyer.setParticalPosition(posX, posY);
				}
				return true;
			}
		});
	}

	private static Action addFireEffect(final String effectName,
			final int partIndex, final int... id) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer flyer = (Flyer) actor;
				flyer.setFireEffect(effectName, id);
				return true;
			}
		});
	}
	/**
	 * Draws tutorial step id through GMenu, whatever actor the action is attached to.
	 */
	private static Action teach(final int id) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GMenu.drawTeach(id);
				return true;
			}
		});
	}

}
