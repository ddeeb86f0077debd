/*
 * A button that, on release, switches the stage to nextScene. Nothing in this class sets
 * nextScene, so the first release sets it to the PauseScene instance, which is then kept. Touch
 * down returns true, and touch up returns false.
 */
package org.cy.kongshoudao;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.cy.kongshoudao.scene.PauseScene;
import org.norvarix.framework.Stage;
import org.norvarix.framework.TouchListener;
import org.norvarix.framework.scene.Scene;
import org.norvarix.framework.sprite.BitmapSprite;

public final class StartButton extends BitmapSprite implements TouchListener {

	private Scene nextScene;

	public StartButton(Bitmap bitmap, int width, int height) {
		super(bitmap, width, height);
	}

	@Override
	public final boolean onTouchDown(MotionEvent touch) {
		return true;
	}

	@Override
	public final boolean onTouchUp(MotionEvent touch) {

		if (nextScene == null) {
			nextScene = PauseScene.getInstance();
		}

		Stage.getCurrent().setScene(nextScene, true);

		return false;
	}
}
