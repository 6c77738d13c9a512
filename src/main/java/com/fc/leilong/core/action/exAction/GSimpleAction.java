/*
 * Turns a callback into a scene2d action: each act call passes the frame delta and the owning
 * actor to the callback, and a true return ends the action.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GSimpleAction extends Action {
	public interface ActInterface {
		public boolean act(float delta, Actor actor);
	}

	private ActInterface actInterface;
	@Override
	public boolean act(float delta) {
		return actInterface.act(delta, actor);
	}

	public static GSimpleAction simpleAction(ActInterface actInterface) {
		GSimpleAction action = Actions.action(GSimpleAction.class);
		action.actInterface = actInterface;
		return action;
	}
}
