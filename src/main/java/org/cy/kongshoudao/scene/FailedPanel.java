/*
 * Game-over panel sprite. Before drawing, it tints the whole stage translucent red and saves the
 * current score under mostScores in the Karate preferences when that score beats the stored one;
 * it then writes the current score on the panel. A tap release in the retry band resets the hero,
 * GameState and Gem sizes and pops back to the game. A release in the exit band finishes the
 * stage.
 */
package org.cy.kongshoudao.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import org.cy.kongshoudao.GameState;
import org.cy.kongshoudao.Gem;
import org.norvarix.framework.CollisionUtil;
import org.norvarix.framework.Stage;
import org.norvarix.framework.TouchListener;
import org.norvarix.framework.sprite.BitmapSprite;

public final class FailedPanel  extends BitmapSprite implements TouchListener {
	private int score = 0;
	@Override
	public final boolean onTouchDown(MotionEvent event) {
		// Every press is accepted; only the release chooses an action.
		return true;
	}

	@Override
	public final boolean onTouchUp(MotionEvent event) {
		// Bands are in panel pixels from the panel's corner. With the panel at x 100 and y -30,
		// retry covers x 150 to 240 and y 170 to 195, and exit covers y 200 to 230, so one release
		// triggers at most one action.
		final int tryStartX = getX() + 50;
		int tryEndX = getX() + 190;
		final int tryStartY = getY() + 200;
		int tryEndY = getY() + 225;

		Rect area = new Rect();
		
		area.set(tryStartX, tryStartY, tryEndX, tryEndY);
		if (CollisionUtil.contains(area, (int) event.getX(), (int) event.getY())) {
			// The cast throws ClassCastException unless the scene from getNextScene is a
			// GameScene, so this panel must sit on top of the game scene.
			GameScene mainScene = (GameScene) (Stage.getCurrent().getScene()
					.getNextScene());
			mainScene.getHero().reset();
			GameState.resetState();
			Gem.resetUnitSize();
			Stage.getCurrent().popScene();

		}

		final int exitStartX = getX() + 50;
		int exitEndX = getX() + 190;
		final int exitStartY = getY() + 230;
		int exitEndY = getY() + 260;

		area = new Rect();
		area.set(exitStartX, exitStartY, exitEndX, exitEndY);
		if (CollisionUtil.contains(area, (int) event.getX(), (int) event.getY())) {
			Log.e("FailedPanel", "exitGame");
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
		c.drawText( String.valueOf(score)+"分", 95, 180, paint);
		c.restore();
	}

	@Override
	protected final Paint preparePaint(Canvas c,
			Paint p) {
		score = GameState.getScore();
	// 得到SharedPreferences
		SharedPreferences settings = Stage.getCurrent().getContext().getSharedPreferences("Karate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		int mostScores = settings.getInt("mostScores",0);
		Log.e("saveScoreInNecessary", "currentScores:" + GameState.getScore()
				+ "--mostScores:" + mostScores);
		if (GameState.getScore() > mostScores) {
			editor.putInt("mostScores", GameState.getScore());
			editor.commit();
		}
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setAlpha(125);
		c.drawRect(0, 0, Stage.getCurrent().getWidth(), Stage.getCurrent().getHeight(), paint);
		return super.preparePaint(c, p);
	}

	public FailedPanel(Bitmap sheet, int frameWidth, int frameHeight) {
		super(sheet, frameWidth, frameHeight);
	}
}
