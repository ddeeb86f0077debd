/*
 * Scene that paints its sprites a single time and then turns on touch; calling prepare again
 * clears the flag, so the next draw paints once more.
 */
package org.norvarix.framework.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import org.norvarix.framework.Stage;

public abstract class OnceScene extends BaseScene {
	private boolean drawn = false;

	public OnceScene(Stage stage) {
		super(stage);
	}

	@Override
	public final void prepare(SurfaceHolder holder, Paint paint) {
		drawn = false;
		super.prepare(holder, paint);
	}

	@Override
	protected final void drawFrame(final SurfaceHolder holder, Paint paint) {
		super.drawFrame(holder, paint);
		if (getStage().getScene() == this && !drawn) {
			synchronized (holder) {
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					getSprites().draw(canvas, paint);
					holder.unlockCanvasAndPost(canvas);
				}
				// Touch is enabled and drawn is set even when lockCanvas returns null, so a failed
				// lock is not retried.
				enableTouch();
			}
			drawn = true;
		}
	}
}
