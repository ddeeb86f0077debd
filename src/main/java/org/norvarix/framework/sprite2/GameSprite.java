/*
 * Base for updatable, touchable sprites that can leave the current stage and test overlaps with a
 * hit box anchored at the sprite's x and y. Hit tests treat an invisible sprite as never
 * overlapping. The default touch handlers return true, which lets BaseScene.dispatchTouch go on to
 * the next sprite.
 */
package org.norvarix.framework.sprite2;

import android.graphics.Rect;
import android.view.MotionEvent;

import org.norvarix.framework.CollisionUtil;
import org.norvarix.framework.Sprite;
import org.norvarix.framework.SpriteLayer;
import org.norvarix.framework.Stage;
import org.norvarix.framework.TouchListener;
import org.norvarix.framework.Updatable;
import org.norvarix.framework.scene.Scene;

/**
 * hitWidth and hitHeight are copied once, after the Sprite constructor runs. intersects and
 * collidesWith use these copies.
 */
public abstract class GameSprite extends Sprite implements
		Updatable, TouchListener {
	private boolean removed;
	// the bounds that hit tests use
	protected int hitWidth = getWidth(), hitHeight = getHeight();

	public GameSprite(int width, int height) {
		super(width, height);
	}

	@Override
	public void update() {
	}

	public final void removeFromStage() {
		SpriteLayer sprites;
		// Removal goes through whatever scene the current stage shows, and the removed flag is set
		// even when no stage or scene exists.
		Stage instance = Stage.getCurrent();
		if (instance != null) {
			Scene scene = instance.getScene();
			if (scene != null) {
				sprites = scene.getSprites();
				sprites.removeSprite(this);
			}
		}
		removed = true;
	}

	public final boolean intersects(Rect region) {
		boolean collides = false;
		if (isVisible()) {
			int left = region.left, top = region.top;
			int right = region.right, bottom = region.bottom;
			int x = getX(), y = getY();
			collides = CollisionUtil.intersects(left, top, right, bottom, x, y,
					x + hitWidth, y + hitHeight);
		}
		return collides;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return true;
	}

	public final boolean collidesWith(final GameSprite other) {
		boolean collides = false;
		// Both sprites must be visible; the other sprite's box also uses its own hitWidth and
		// hitHeight rather than its drawn size.
		if (other.isVisible() && isVisible()) {
			int left = other.getX(), top = other.getY();
			int right = left + other.hitWidth, bottom = top + other.hitHeight;
			int x = getX(), y = getY();
			collides = CollisionUtil.intersects(left, top, right, bottom, x, y,
					x + hitWidth, y + hitHeight);
		}
		return collides;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		return true;
	}
}
