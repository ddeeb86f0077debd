package org.norvarix.framework.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.norvarix.framework.Sprite;

/**
 * A sprite that draws a bitmap scaled to its bounds.
 */
public class BitmapSprite extends Sprite {
	private Bitmap bitmap;
	
	public BitmapSprite(Bitmap bitmap, int width, int height) {
		super(width, height);
		this.bitmap = bitmap;
	}

	/* (non-Javadoc)
	 * @see org.norvarix.framework.Sprite#drawContent(android.graphics.Canvas, android.graphics.Paint)
	 */
	@Override
	protected final void drawContent(Canvas c, Paint p) {
		if (c == null) throw new NullPointerException();
		// A new default Paint is made on each call that passes none.
		if (p == null) p = new Paint();
		
		if(this.isVisible() == true){
			// The bitmap is stretched to its width by height. For example, x=10, y=20, 32 by 16
			// gives Rect(10, 20, 42, 36).
			Rect dst = new Rect(this.getX(), this.getY(), this.getX() + this.getWidth(), this.getY() + this.getHeight());
			
			// A null source rect draws the whole bitmap.
			c.drawBitmap(this.bitmap, null, dst, p);
		}
	}
}
