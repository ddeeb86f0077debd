package org.norvarix.framework.res;

import android.graphics.Bitmap;

public interface ResourceStore {
	/**
	 * Called before the store is published through ResourceManager.setInstance.
	 */
	void init();
	void setListener(SoundPlayer instance);
	SoundPlayer getListener();
	Bitmap getBitmap(Integer id);
	Bitmap[] getBitmaps(Integer id);
}
