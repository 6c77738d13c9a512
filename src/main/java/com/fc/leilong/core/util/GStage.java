/*
 * Holds one global scene2d stage with a y-down orthographic camera, a stretch viewport and one
 * group per GLayer. The groups are added in enum order, so later layers draw on top. init must run
 * before any other call, since every accessor uses the stage, batch and layers it creates. init
 * also installs the input chain: GDevice.input, then the stage, then GScreen.input. At frame
 * start, update stores the delta and runs the named services. act and draw are the other
 * package-level frame steps, advancing actors and rendering the stage plus optional borders.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * 唯一的舞台：y 轴向下，宽 480，分层绘制，并执行注册的更新服务。
 */
public class GStage {

	public interface GUpdateService {
		/** @return true 表示完成，移除该服务 */
		boolean update(float delta);
	}

	public interface StageBorder {
		void drawVerticalBorder(SpriteBatch spriteBatch, float viewportHeight, float offsetX);

		void drawHorizontalBorder(SpriteBatch spriteBatch, float viewportWidth, float offsetY);
	}

	private static Stage stage;
	private static SpriteBatch batch;
	private static StageBorder border;
	private static float offsetX, offsetY;
	private static float delta;
	private static final GLayerGroup[] layers = new GLayerGroup[GLayer.values().length];
	private static final OrderedMap<String, GUpdateService> services = new OrderedMap<String, GUpdateService>();

	public static void init(float viewportWidth, float viewportHeight, float offsetX, float offsetY,
			StageBorder border) {
		GStage.offsetX = offsetX;
		GStage.offsetY = offsetY;
		GStage.border = border;
		batch = new SpriteBatch();
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, viewportWidth, viewportHeight);
		stage = new Stage(new StretchViewport(viewportWidth, viewportHeight, camera), batch);
		// Centring the camera at the offset plus half the viewport makes the visible area start at
		// (offsetX, offsetY). With offsetX 20 and width 480 the view spans x 20 to 500.
		camera.position.set(offsetX + viewportWidth / 2, offsetY + viewportHeight / 2, 0);
		camera.update();
		for (GLayer layer : GLayer.values()) {
			layers[layer.ordinal()] = new GLayerGroup();
			stage.addActor(layers[layer.ordinal()]);
		}
		stage.getRoot().addListener(GScreen.listener);
		Gdx.input.setInputProcessor(new InputMultiplexer(GDevice.input, stage, GScreen.input));
	}

	public static Stage getStage() {
		return stage;
	}

	public static SpriteBatch getBatch() {
		return batch;
	}

	public static GLayerGroup getLayer(GLayer layer) {
		return layers[layer.ordinal()];
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		getLayer(layer).addActor(actor);
	}

	public static void removeActor(GLayer layer, Actor actor) {
		getLayer(layer).removeActor(actor);
	}

	public static void clearLayer(GLayer layer) {
		getLayer(layer).clearChildren();
	}

	public static void clearAllLayers() {
		for (GLayer layer : GLayer.values()) {
			clearLayer(layer);
		}
	}

	public static void registerUpdateService(String name, GUpdateService service) {
		// Registering under an existing name replaces the previous service.
		services.put(name, service);
	}

	public static float getDelta() {
		return delta;
	}

	public static float getStageHeight() {
		return stage.getHeight();
	}

	/** 每帧开始：记下本帧时间，执行更新服务 */
	static void update(float delta) {
		GStage.delta = delta;
		// Iterating a copy lets a service register or replace services while updates run. The
		// identity check keeps a replacement registered under the same name from being removed
		// when the old service finishes.
		for (ObjectMap.Entry<String, GUpdateService> e : new OrderedMap<String, GUpdateService>(services)) {
			if (e.value.update(delta) && services.get(e.key) == e.value) {
				services.remove(e.key);
			}
		}
	}

	static void act(float delta) {
		stage.act(delta);
	}

	static void draw() {
		stage.getViewport().apply();
		stage.draw();
		// Borders are drawn after the stage, on top of it, and only for non-zero offsets. border
		// must be set whenever an offset is non-zero.
		if (offsetX != 0 || offsetY != 0) {
			batch.setProjectionMatrix(stage.getCamera().combined);
			batch.begin();
			if (offsetX != 0) {
				border.drawVerticalBorder(batch, stage.getHeight(), offsetX);
			}
			if (offsetY != 0) {
				border.drawHorizontalBorder(batch, stage.getWidth(), offsetY);
			}
			batch.end();
		}
	}

	static void dispose() {
		stage.dispose();
		batch.dispose();
	}
}
