/*
 * Frame sprite driven by one state: the first update wraps the result of buildAnimation in a
 * StateHolder, and each update calls onUpdate and then advances the holder, skipping both while
 * the state is null.
 */
package org.norvarix.framework.sprite2;

import android.graphics.Bitmap;

import org.norvarix.framework.state.State;
import org.norvarix.framework.state.StateHolder;

public abstract class ElementSprite extends FrameSprite {
	private StateHolder cache;

	public ElementSprite(final Bitmap[] bitmaps, final int width, final int height) {
		super(bitmaps, width, height);
	}

	protected abstract State buildAnimation();

	@Override
	public final void update() {
		if (cache == null) {
			cache = new StateHolder(buildAnimation());
		}
		if (cache.getState() != null) {
			cache.getState().onUpdate();
			cache.advance();
		}
	}
}
