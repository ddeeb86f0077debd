/*
 * Main play scene. init measures the background against the stage to set the shared GameState
 * scale factors and offsets. It then builds the background, hero board, board spawner, sound
 * toggle, start button and HUD, scaling bitmaps by those factors. getHero and setSpawnDelay give
 * other scenes and sprites access to the hero and the spawner.
 */
package org.cy.kongshoudao.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.cy.kongshoudao.BoardCreator;
import org.cy.kongshoudao.GameState;
import org.cy.kongshoudao.HudLayer;
import org.cy.kongshoudao.StartButton;
import org.cy.kongshoudao.SoundToggleButton;
import org.cy.kongshoudao.GameBoard;
import org.cy.kongshoudao.res.ImageLoader;
import org.norvarix.framework.Sprite;
import org.norvarix.framework.Stage;
import org.norvarix.framework.res.ResourceManager;
import org.norvarix.framework.scene.TimedScene;
import org.norvarix.framework.sprite.BitmapSprite;

public final class GameScene extends TimedScene {


	public GameScene(Stage stage) {
		super(stage);
	}

	public final GameBoard getHero() {
		return this.hero;
	}

	/**
	 * Only valid after init, which creates the spawner; before that, spawner is null.
	 */
	public final void setSpawnDelay(int delayMillis) {
		spawner.setDelay(delayMillis);

	}

	@Override
	protected final void drawSprites(Canvas c, Paint p) {
		getSprites().prepare();
		super.drawSprites(c, p);
	}

	@Override
	public final void init() {
		Bitmap bitmap = ResourceManager.getInstance().getBitmap(
				ImageLoader.BACKGROUND);

		// The two axes scale independently. An 800x480 stage over a 400x240 background gives 2.0
		// on each, while an 854x480 stage gives 2.135 and 2.0, which stretches the art.
		GameState.widthScale = (1.0F * getStage().getWidth() / bitmap
				.getWidth());
		GameState.heightScale = (1.0F * getStage().getHeight() / bitmap
				.getHeight());

		Sprite background = new BitmapSprite(bitmap, getStage().getWidth(),
				getStage().getHeight());
		background.setZ(-1000);

		getSprites().add(background);
		
		Bitmap[] herosheet = ResourceManager.getInstance().getBitmaps(ImageLoader.HERO);
		
		int w = (int) (GameState.widthScale * herosheet[0].getWidth());
		int h = (int) (GameState.heightScale * herosheet[0].getHeight());

		this.hero = new GameBoard(herosheet, w, h);

		// Ground line as a fixed fraction of stage height: a 480-high stage gives (int) 395.07 =
		// 395, and topOffset is that minus the hero's scaled height. Both are set before
		// initLayout and computeSizes run.
		GameState.sideOffset = (int) (0.8230563F * getStage().getHeight());

		GameState.topOffset = (GameState.sideOffset - this.hero.getHeight());

		this.hero.initLayout();
		this.hero.clearColorMode();

		this.hero.computeSizes();

		getSprites().add(this.hero);

		this.spawner = new BoardCreator(this);
		// Spawning runs from here on; setSpawnDelay only changes its delay.
		this.spawner.start();
		Bitmap[] soundBitmaps = ResourceManager.getInstance().getBitmaps(
				ImageLoader.SOUNDNOTES);

		SoundToggleButton soundButton = new SoundToggleButton(soundBitmaps);
		soundButton.setX(10);
		soundButton.setY(10);
		getSprites().add(soundButton);
		
		Bitmap startButtonBitmap = ResourceManager.getInstance().getBitmap(
				ImageLoader.MENUBUTTON);

		int startButtonWidth = (int) (GameState.widthScale * startButtonBitmap.getWidth());
		int startButtonHeight = (int) (GameState.heightScale * startButtonBitmap.getHeight());

		StartButton startButton = new StartButton(startButtonBitmap, startButtonWidth, startButtonHeight);
		// Right-aligned with a 10 pixel margin: an 800-wide stage and a 60-wide button give x =
		// 730.
		startButton.setX(Stage.getCurrent().getWidth() - startButtonWidth - 10);
		startButton.setY(10);
		getSprites().add(startButton);
		
		HudLayer hud = new HudLayer();
		getSprites().add(hud);
	}

	private BoardCreator spawner;

	private GameBoard hero;
}
