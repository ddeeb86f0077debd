package org.cy.kongshoudao;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.norvarix.framework.TouchListener;
import org.norvarix.framework.sprite2.FrameSprite;
import org.norvarix.framework.res.ResourceManager;

/**
 * Fixed 30 by 30 button; frame 0 shows sound on, frame 1 sound off.
 */
public final class SoundToggleButton extends FrameSprite implements TouchListener {

	public SoundToggleButton(Bitmap[] bitmaps) {
		super(bitmaps, 30, 30);
	}

	@Override
	public final boolean onTouchDown(MotionEvent touch) {
		return true;
	}

	@Override
	public final boolean onTouchUp(MotionEvent touch) {

		// Reads the sound player's state on every release, so the icon follows the real state even
		// if it was changed elsewhere.
		if (ResourceManager.getInstance().getSoundPlayer().isEnabled()) {
			ResourceManager.getInstance().getSoundPlayer().pause();
			setFrameOrder(new int[] {
				1
			});

		} else {
			setFrameOrder(new int[] {
				0
			});

			ResourceManager.getInstance().getSoundPlayer().resume();
		}

		return false;
	}
}
