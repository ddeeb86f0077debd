/*
 * Sprite that draws one bitmap out of a frame list, picked through an order array and a current
 * index, stretched into its x, y, width and height box. setFrameOrder chooses which frames play
 * and in what sequence, nextFrame steps through that sequence with wraparound, and setRotation
 * picks a turn or mirror that is applied when drawing.
 */
package org.norvarix.framework.sprite2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class FrameSprite extends GameSprite {
	private Bitmap[] frames;

	protected int frameIndex, frameCount, rotation = 0;
	protected int[] frameOrder;

	protected boolean customOrder;

	public FrameSprite(final Bitmap[] bitmaps, final int width, final int height) {
		super(width, height);
		// At least one bitmap is required, since drawContent indexes the frames with no further
		// checks.
		if (bitmaps == null || bitmaps.length == 0)
			throw new IllegalArgumentException();
		loadFrames(bitmaps);
	}

	private void loadFrames(final Bitmap[] bitmaps) {
		frameCount = bitmaps.length;
		frames = new Bitmap[frameCount];
		frameIndex = 0;
		if (!customOrder)
			frameOrder = new int[frameCount];
		for (int i = 0; i < bitmaps.length; i++) {
			frames[i] = bitmaps[i];
			if (!customOrder)
				frameOrder[i] = i;
		}
	}

	@Override
	protected final void drawContent(final Canvas canvas, final Paint paint) {
		Matrix matrix = new Matrix();
		matrix.reset();
		// Codes 1 to 3 rotate by 90, 180 or 270 degrees; -1 mirrors left to right, and -2 to -4
		// mirror and then rotate by 90, 180 or 270; any other code draws the bitmap unchanged.
		switch (rotation) {
		case 1:
			matrix.setRotate(90);
			break;
		case 2:
			matrix.setRotate(180);
			break;
		case 3:
			matrix.setRotate(270);
			break;
		case -1:
			matrix.setScale(-1, 1);
			break;
		case -2:
			matrix.setScale(-1, 1);
			matrix.postRotate(90);
			break;
		case -3:
			matrix.setScale(-1, 1);
			matrix.postRotate(180);
			break;
		case -4:
			matrix.setScale(-1, 1);
			matrix.postRotate(270);
			break;
		default:
			matrix.reset();
			break;
		}
		Rect rect = new Rect(getX(), getY(), getX() + getWidth(), getY()
				+ getHeight());
		Bitmap bitmap = frames[frameOrder[frameIndex]];
		canvas.drawBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true), null, rect, paint);
	}

	/**
	 * null restores the identity order; otherwise every entry is range-checked before any state
	 * changes, and then copied. With 3 frames, {2, 0} plays frame 2 and then frame 0, repeating.
	 */
	public final void setFrameOrder(final int[] order) {
		if (order == null) {
			frameIndex = 0;
			customOrder = false;
			frameOrder = new int[frameCount];
			for (int i = 0; i < frameCount; i++) {
				frameOrder[i] = i;
			}
		} else if (order.length <= 0)
			throw new IllegalArgumentException();
		else {
			for (int i = 0; i < order.length; i++) {
				if (order[i] < 0 || order[i] >= frameCount)
					throw new ArrayIndexOutOfBoundsException();
			}
			customOrder = true;
			frameOrder = new int[order.length];
			System.arraycopy(order, 0, frameOrder, 0, order.length);
			frameIndex = 0;
		}
	}

	public final void setFrames(final Bitmap[] bs) {
		if (frames.length != bs.length)
			throw new IllegalArgumentException(
					"please retain the bitmaps size equals");
		frames = bs;
	}

	public final void setRotation(final int rotation) {
		this.rotation = rotation;
	}

	public final void nextFrame() {
		frameIndex = (frameIndex + 1) % frameOrder.length;
	}
}
