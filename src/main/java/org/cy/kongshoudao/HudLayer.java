/*
 * Draws three counters in white bold 14-pixel text on one row: score, misses and gem count. Each x
 * and the shared y are fractions of the stage size, so a width of 480 puts the score at x 78.
 * Ordered by x, the gem count falls between the score and the misses. A fresh Paint is built on
 * each draw, so the Paint passed in is not used.
 */
package org.cy.kongshoudao;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.norvarix.framework.Sprite;
import org.norvarix.framework.Stage;

public final class HudLayer extends Sprite {

	public HudLayer() {
		super(0, 0);
	}

	@Override
	public final void drawContent(Canvas canvas, Paint paint) {

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(14);
		int x = (int)(0.1627907F * Stage.getCurrent().getWidth());
		int y = (int)(0.10053619F * Stage.getCurrent().getHeight());
		canvas.drawText(String.valueOf(GameState.getScore()), x, y, paint);

		x = (int)(0.3488372F * Stage.getCurrent().getWidth());
		y = (int)(0.10053619F * Stage.getCurrent().getHeight());
		canvas.drawText(String.valueOf(GameState.getMisses()), x, y, paint);

		x = (int)(0.2635659F * Stage.getCurrent().getWidth());
		y = (int)(0.10053619F * Stage.getCurrent().getHeight());

		canvas.drawText(String.valueOf(GameState.getGemCount()), x, y, paint);
	}
}
