/*
 * Frame sprite that keeps several states keyed by integers in a StateManager, built lazily from
 * buildMap and getKeys on first use by putAnimation, update or getCurrentAnimation. Each update
 * calls onUpdate on every non-null state in key order and then advances that key;
 * getCurrentAnimation reads key 1.
 */
package org.norvarix.framework.sprite2;

import android.graphics.Bitmap;

import java.util.Map;

import org.norvarix.framework.state.State;
import org.norvarix.framework.state.StateManager;

public abstract class CachedSprite extends FrameSprite {
	private StateManager cache;

	public CachedSprite(final Bitmap[] bitmaps, final int width, final int height) {
		super(bitmaps, width, height);
	}

	protected abstract Map buildMap();

	protected final void putAnimation(final int key, final State animation) {
		if (cache == null) {
			cache = new StateManager(buildMap(), getKeys());
		}
		cache.setState(key, animation);
	}

	protected abstract int[] getKeys();

	@Override
	public final void update() {
		if (cache == null) {
			cache = new StateManager(buildMap(), getKeys());
		}
		State state;
		for (int sid : getKeys()) {
			state = cache.getState(sid);
			if (state != null) {
				state.onUpdate();
				cache.advance(sid);
			}
		}
	}

	public final StateManager getCache() {
		return cache;
	}

	protected final State getCurrentAnimation() {
		if (cache == null) {
			cache = new StateManager(buildMap(), getKeys());
		}
		return cache.getState(1);
	}
}
