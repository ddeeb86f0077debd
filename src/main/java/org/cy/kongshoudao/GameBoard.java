/*
 * The player's board sprite. Animation key 0 holds a buff state and key 1 holds a movement state,
 * both built in buildMap and rebuilt by reset. handleGem replaces the movement state with a step
 * toward a gem. A touch release moves the selector and advances the cache. colorMode picks a color
 * filter, which preparePaint sets before drawing and afterDraw removes afterward. computeSizes
 * scales the movement values to the stage size.
 */
package org.cy.kongshoudao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

import org.cy.kongshoudao.buff.state.NeutralBuff;
import org.cy.kongshoudao.state.move.PatrolState;
import org.cy.kongshoudao.state.move.StepState;
import org.norvarix.framework.Stage;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.geometry.Point;
import org.norvarix.framework.sprite2.CachedSprite;
import org.norvarix.framework.state.State;

public final class GameBoard extends CachedSprite {

	/**
	 * Android 4x5 color matrices in row order. normalMatrix is the identity, greenMatrix adds 100
	 * to the green channel's offset, and redMatrix adds 100 to the red channel's offset.
	 */
	public static float normalMatrix[] = {
		1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0
	};

	public static float greenMatrix[] = {
		1, 0, 0, 0, 0, 0, 1, 0, 0, 100, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0
	};

	public static float redMatrix[] = {
		1, 0, 0, 0, 100, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0
	};

	/**
	 * Target point for movement. It starts at the board's own position in initLayout and is moved
	 * by touch releases.
	 */
	private Point selector;
	private int stride = 10;
	private int flatSpeed = 40;
	private int steepSpeed = 35;
	private int slideSpeed = 4;

	/**
	 * 1 applies redMatrix, -1 greenMatrix. Any other value, the 2 from setStrongMode included,
	 * draws unfiltered.
	 */
	public int colorMode = 0;

	public GameBoard(Bitmap[] bitmaps, int width, int height) {
		super(bitmaps, width, height);
	}

	@Override
	protected final Map buildMap() {
		Map map = new HashMap();

		map.put(0, new NeutralBuff(this));
		map.put(1, new PatrolState(this, Direction.RIGHT));

		return map;
	}

	public final void setStride(int stride) {
		this.stride = stride;
	}

	public final void setSelector(int x, int y) {
		selector = new Point(x, y);
	}

	@Override
	protected final void afterDraw(Paint paint) {
		// Removes the filter so it does not stay on the Paint after this sprite has been drawn.
		paint.setColorFilter(null);
	}

	public final void handleGem(Gem gem) {
		if (gem != null) {
			// A gem exactly level with the board, with equal x, steps LEFT.
			if (gem.getX() - this.getX() > 0) {
				putAnimation(1, new StepState(gem, this, Direction.RIGHT));

			} else {
				putAnimation(1, new StepState(gem, this, Direction.LEFT));
			}
		}
	}

	@Override
	public final boolean onTouchDown(MotionEvent touch) {
		// Only a release takes effect, and only while the current animation exists and is enabled.
		// The method returns true in every case.
		if (touch.getAction() == MotionEvent.ACTION_UP) {

			State anim = this.getCurrentAnimation();

			if ((anim != null) && anim.isEnabled()) {
				// Aims above the touch by two thirds of getHeight(); a height of 90 puts it 60 px
				// higher.
				setSelector((int)touch.getX(), (int)touch.getY() - ((getHeight() * 2) / 3));
				this.getCache().advance(1);
			}
		}

		return true;
	}

	@Override
	protected final Paint preparePaint(Canvas canvas, Paint paint) {
		if (colorMode == 1) { // RED highlight
			ColorMatrix colorMatrix = new ColorMatrix(redMatrix);
			ColorMatrixColorFilter ccf = new ColorMatrixColorFilter(colorMatrix);
			paint.setColorFilter(ccf);

		} else if (colorMode == -1) { // GREEN highlight
			ColorMatrix colorMatrix = new ColorMatrix(greenMatrix);
			ColorMatrixColorFilter ccf = new ColorMatrixColorFilter(colorMatrix);
			paint.setColorFilter(ccf);
		}

		return paint;
	}

	public final void setSteepSpeed(int steepSpeed) {
		this.steepSpeed = steepSpeed;
	}

	/**
	 * Must match the keys used in buildMap and reset.
	 */
	@Override
	protected final int[] getKeys() {
		return new int[] {
			0, 1
		};
	}

	public final Point getSelector() {
		return selector;
	}

	public final void setFlatSpeed(int flatSpeed) {
		this.flatSpeed = flatSpeed;
	}

	public final int getStride() {
		return stride;
	}

	public final int getFlatSpeed() {
		return flatSpeed;
	}

	public final int getSteepSpeed() {
		return steepSpeed;
	}

	public final int getSlideSpeed() {
		return slideSpeed;
	}

	public final int getColorMode() {
		return colorMode;
	}

	public final void setDrainMode() {
		colorMode = -1;
	}

	public final void setBoostMode() {
		colorMode = 1;
	}

	public final void setStrongMode() {
		colorMode = 2;
	}

	public final void initLayout() {
		setY(GameState.topOffset);
		// Centers the board horizontally at the top offset. A z of 10000 is larger than the gems'
		// z values until 10000 spawn passes have run.
		setX((Stage.getCurrent().getWidth() - getWidth()) / 2);
		selector = new Point(getX(), getY());
		setZ(10000);
	}

	/**
	 * The steep speed is scaled by stage height, not width: height 960 gives 60. The stride uses
	 * width: 800 gives 10.
	 */
	public final void computeSizes() {
		stride = (int)(0.0125F * Stage.getCurrent().getWidth());
		flatSpeed = (int)(0.072916664F * Stage.getCurrent().getHeight());
		steepSpeed = (int)(0.0625F * Stage.getCurrent().getHeight());
		slideSpeed = (int)(0.052083332F * Stage.getCurrent().getHeight());
	}

	public final void clearColorMode() {
		colorMode = 0;
	}

	/**
	 * Layout comes before the animations are rebuilt, so the new PatrolState is created with the
	 * board already centered.
	 */
	public final void reset() {
		initLayout();
		computeSizes();
		colorMode = 0;
		putAnimation(0, new NeutralBuff(this));
		putAnimation(1, new PatrolState(this, Direction.RIGHT));
	}
}
