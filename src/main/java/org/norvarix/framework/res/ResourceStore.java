/*
 * Store contract: init loads resources, and then bitmaps and bitmap arrays are looked up by
 * integer id, next to an attached sound player.
 */
package org.norvarix.framework.res;

import android.graphics.Bitmap;

public interface ResourceStore {
	void init();
	void setSoundPlayer(SoundPlayer soundPlayer);
	SoundPlayer getSoundPlayer();
	Bitmap getBitmap(Integer id);
	Bitmap[] getBitmaps(Integer id);
}
