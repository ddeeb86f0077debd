/*
 * Contract a stage uses to drive a screen: prepare it before drawing, draw frames, forward
 * touches, end it, and chain to a following scene.
 */
package org.norvarix.framework.scene;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.norvarix.framework.SpriteLayer;

public interface Scene {
	boolean isRunning();

	void prepare(SurfaceHolder holder, Paint paint);
	void draw(SurfaceHolder holder, Paint paint);
	boolean dispatchTouch(MotionEvent event);

	void end();

	Scene getNextScene();
	void setNextScene(Scene scene);

	SpriteLayer getSprites();
}
