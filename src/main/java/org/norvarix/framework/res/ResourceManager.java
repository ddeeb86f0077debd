/*
 * Base resource store. In load, a subclass fills two maps, one of bitmaps and one of bitmap
 * arrays, keyed by integer id; init calls load and then sets the loaded flag. A static field holds
 * the published store that getInstance returns.
 */
package org.norvarix.framework.res;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public abstract class ResourceManager implements ResourceStore {
	/**
	 * Stays null until setInstance is called.
	 */
	private static ResourceStore instance;
	private Context context;
	private Map bitmaps;
	private Map bitmapArrays;
	private SoundPlayer soundPlayer;
	private boolean loaded;
	
	public ResourceManager(Context context){
		this.context = context;
		this.loaded = false;
		this.bitmaps = new HashMap();
		this.bitmapArrays = new HashMap();
	}
	
	public static void setInstance(ResourceStore instance) {
		ResourceManager.instance = instance;
	}
	
	public static ResourceStore getInstance() {
		return ResourceManager.instance;
	}
	
	@Override
	public final Bitmap getBitmap(Integer id) {
		// Returns null for an id that was never put; bitmaps and arrays are kept in separate maps,
		// so one id can name one of each.
		return (Bitmap)this.bitmaps.get(id);
	}

	public abstract void load();
	
	/**
	 * A repeated key replaces the earlier bitmap, as HashMap.put does.
	 */
	protected final void putBitmap(Integer key, Bitmap bitmap) {
		this.bitmaps.put(key, bitmap);
	}
	
	protected final void putBitmaps(Integer key, Bitmap[] array) {
		this.bitmapArrays.put(key, array);
	}
	
	@Override
	public final void setSoundPlayer(SoundPlayer soundPlayer) {
		this.soundPlayer = soundPlayer;
	}

	@Override
	public final void init() {
		this.load();
		this.loaded = true;
	}

	@Override
	public final Bitmap[] getBitmaps(Integer id) {
		// Returns null for an id that was never put with putBitmaps.
		return (Bitmap[])this.bitmapArrays.get(id);
	}
	
	@Override
	public final SoundPlayer getSoundPlayer() {
		return this.soundPlayer;
	}
	
	public final Context getContext(){
		return this.context;
	}
}
