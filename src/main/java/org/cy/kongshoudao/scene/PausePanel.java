/*
 * Pause overlay sprite. Before drawing, it tints the stage translucent grey and reads the best
 * score stored under mostScores in the Karate preferences, or 0 when none is saved; it then writes
 * that score on the panel. A tap release in the continue band pops back to the previous scene. A
 * release in the exit band finishes the stage.
 */
package org.cy.kongshoudao.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.norvarix.framework.CollisionUtil;
import org.norvarix.framework.Stage;
import org.norvarix.framework.TouchListener;
import org.norvarix.framework.sprite.BitmapSprite;

public final class PausePanel extends BitmapSprite implements TouchListener {

	private int score = 0;
	public PausePanel(Bitmap sheet, int frameWidth, int frameHeight) {
		super(sheet, frameWidth, frameHeight);
	}
	@Override
	public final boolean onTouchDown(MotionEvent event) {
		// Every press is accepted; only the release chooses an action.
		return true;
	}

	@Override
	public final boolean onTouchUp(MotionEvent event) {
		// Bands are in panel pixels. With the panel at y -30, continue covers y 100 to 155 and
		// exit covers y 170 to 230, so they do not overlap.
		final int continueStartX = getX() + 50;
		int continueEndX = getX() + 185;
		final int continueStartY = getY() + 130;
		int continueEndY = getY() + 185;

		Rect area = new Rect();
		
		area.set(continueStartX, continueStartY, continueEndX, continueEndY);
		if (CollisionUtil.contains(area, (int) event.getX(), (int) event.getY())) {
			Stage.getCurrent().popScene();

		}

		final int exitStartX = getX() + 51;
		int exitEndX = getX() + 185;
		final int exitStartY = getY() + 200;
		int exitEndY = getY() + 260;

		area = new Rect();
		area.set(exitStartX, exitStartY, exitEndX, exitEndY);
		if (CollisionUtil.contains(area, (int) event.getX(), (int) event.getY())) {
			Stage.getCurrent().finish();

		}

		return false;
	}


	@Override
	public final void render(Canvas c, Paint p) {
		super.render(c, p);

		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(18);

		c.save();
		c.translate(getX(), getY());
		c.drawText( String.valueOf(score)+"分", 105, 100, paint);
		c.restore();
	}
	@Override
	protected final Paint preparePaint(Canvas c,
			Paint p) {
		// 得到SharedPreferences
		SharedPreferences settings = Stage.getCurrent().getContext().getSharedPreferences("Karate", Context.MODE_PRIVATE);
		
		
		score = settings.getInt("mostScores",0);
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setAlpha(125);
		c.drawRect(0, 0, Stage.getCurrent().getWidth(), Stage.getCurrent().getHeight(), paint);
		return super.preparePaint(c, p);
	}
}
