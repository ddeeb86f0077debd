/*
 * Common scene behaviour: owns a sprite layer, runs the subclass init once on the first prepare,
 * and routes draw calls to an overridable drawFrame. Sprites receive touches only after a subclass
 * calls enableTouch. The scene counts as running only while it is visible, is its stage's current
 * scene and the current stage runs. The next scene is only stored, for the caller to read.
 */
package org.norvarix.framework.scene;

import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.norvarix.framework.Sprite;
import org.norvarix.framework.SpriteLayer;
import org.norvarix.framework.Stage;
import org.norvarix.framework.TouchListener;

public abstract class BaseScene implements Scene {
	private Stage stage;
	private SpriteLayer sprites;
	private boolean touchEnabled, visible, started;

	private Scene nextScene;

	public BaseScene(Stage stage) {
		this(stage, new SpriteLayer());
	}

	private BaseScene(Stage stage, SpriteLayer sprites) {
		this.started = false;
		this.stage = stage;
		this.nextScene = null;
		this.sprites = sprites;
		this.visible = true;
		this.touchEnabled = false;
	}

	@Override
	public final void draw(final SurfaceHolder holder, Paint paint) {
		// A null paint is replaced with a fresh default Paint, so drawFrame never receives null.
		drawFrame(holder, paint == null ? new Paint() : paint);
	}

	protected void drawFrame(final SurfaceHolder holder, Paint paint) {
	}

	@Override
	public final SpriteLayer getSprites() {
		return sprites;
	}

	@Override
	public final void end() {
		Log.w(getClass().getSimpleName(), "ending");
	}

	@Override
	public final Scene getNextScene() {
		return nextScene;
	}

	@Override
	public final void setNextScene(Scene scene) {
		nextScene = scene;
	}

	@Override
	public final boolean isRunning() {
		// 自己实际上就是Stage的场景并且Stage是运行的
		return visible && stage.getScene() == this && Stage.getCurrent().isRunning();
	}

	@SuppressWarnings("null")
	@Override
	public final boolean dispatchTouch(MotionEvent event) {
		boolean continueHandling = true;
		Sprite sprite = null;
		if (sprites != null && touchEnabled) {
			boolean touched = false;
			int i;
			int touchX = (int) event.getX(), touchY = (int) event.getY();
			for (i = sprites.getSpriteCount() - 1; i >= 0; i--) {
				touched = false;
				sprite = sprites.getSprite(i);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int left = sprite.getX();
					int top = sprite.getY();
					int right = sprite.getX() + sprite.getWidth();
					int bottom = sprite.getY() + sprite.getHeight();
					if (touchX >= Math.min(left, right)
							&& touchX <= Math.max(left, right)
							&& touchY >= Math.min(top, bottom)
							&& touchY <= Math.max(top, bottom)) {
						touched = true;
					}
				}
				if (sprite instanceof TouchListener) {
					TouchListener listener = (TouchListener) sprite;
					listener.onTouchDown(event);
					if (touched)
						continueHandling = listener.onTouchUp(event);
				}
				if (!continueHandling)
					return true;
			}
		}
		return true;
	}

	protected abstract void init();

	@Override
	public void prepare(SurfaceHolder holder, Paint paint) {
		// The started flag makes init run only on the first prepare, even when prepare is called
		// again.
		if (!started) {
			Log.e(getClass().getSimpleName(), "ready");
			init();
			started = true;
		}
	}

	public final Stage getStage() {
		return stage;
	}

	protected final void enableTouch() {
		touchEnabled = true;
	}
}
