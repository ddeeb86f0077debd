/*
 * Scene whose drawFrame blocks in a loop, redrawing sprites at the sprite layer's frame interval
 * until the stage or this scene stops running.
 */
package org.norvarix.framework.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import org.norvarix.framework.Stage;

public abstract class TimedScene extends BaseScene {
	private long now, nextFrameTime;

	public TimedScene(Stage stage) {
		super(stage);
	}

	protected void drawSprites(Canvas canvas, Paint paint) {
		if (getSprites() != null) {
			getSprites().draw(canvas, paint);
		}
	}

	@Override
	protected final void drawFrame(final SurfaceHolder holder, Paint paint) {
		super.drawFrame(holder, paint);
		// nextFrameTime starts at 0, so the first pass draws at once; with a 40 ms interval, a
		// frame drawn at 1000 sets the next one to 1040, and a check at 1010 sleeps 30 ms.
		while (getStage().isRunning() && isRunning()) {
			now = System.currentTimeMillis();
			if (now > nextFrameTime) {
				Canvas canvas = null;
				synchronized (holder) {
					canvas = holder.lockCanvas();
					if (canvas != null) {
						drawSprites(canvas, paint);
					}
				}
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
				enableTouch();
				nextFrameTime = now + getSprites().getFrameInterval();
			} else {
				try {
					Thread.sleep(nextFrameTime - now);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
