/*
 * Spawns gems on a background thread for as long as running is true. Each pass, if the scene given
 * to the constructor is running, it rolls a number from 0 to 99 and reads a level from
 * Difficulty.computeDifficulty using GameState's score and gem count. The level and the roll pick
 * the gem type and its points: one gem below level 7, two from level 7 up. The gems are added to
 * the sprites of the stage's current scene, then the thread sleeps for delayMillis.
 */
package org.cy.kongshoudao;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Random;

import org.cy.kongshoudao.res.ImageLoader;
import org.norvarix.framework.Stage;
import org.norvarix.framework.scene.Scene;
import org.norvarix.framework.res.ResourceManager;

public final class BoardCreator implements Runnable {

	private boolean running = false;

	/**
	 * Milliseconds slept after each pass. Each sleep reads the current value, so a call to
	 * setDelay takes effect once the current sleep ends.
	 */
	private int delayMillis = 3000;

	private Scene scene;

	private Bitmap type1Bitmaps[];
	private Bitmap type2Bitmaps[];
	private Bitmap type3Bitmaps[];
	private Bitmap type4Bitmaps[];
	private Bitmap type5Bitmaps[];

	private int type1Width;
	private int type1Height;
	private int type2Width;
	private int type2Height;
	private int type3Width;
	private int type3Height;
	private int type4Width;
	private int type4Height;
	private int type5Width;
	private int type5Height;

	/**
	 * Counts the passes made while the scene was running. It is passed to each gem as its z value,
	 * so later gems get larger z than earlier ones.
	 */
	int spawnCount;

	public BoardCreator(Scene scene) {
		this.scene = scene;

		// The BAR, ENEMY, PROP_ENERGY, PROP_SCALE and PROP_BAOZU sets feed gem types 1 to 5. The
		// first frame of each set fixes that type's size, scaled by GameState, so the scales must
		// be set before this runs or every size is 0.
		type1Bitmaps = ResourceManager.getInstance().getBitmaps(ImageLoader.BAR);
		type1Width = (int)(GameState.widthScale * type1Bitmaps[0].getWidth());
		type1Height = (int)(GameState.heightScale * type1Bitmaps[0].getHeight());

		type2Bitmaps = ResourceManager.getInstance().getBitmaps(ImageLoader.ENEMY);
		type2Width = (int)(GameState.widthScale * type2Bitmaps[0].getWidth());
		type2Height = (int)(GameState.heightScale * type2Bitmaps[0].getHeight());

		type3Bitmaps = ResourceManager.getInstance().getBitmaps(ImageLoader.PROP_ENERGY);
		type3Width = (int)(GameState.widthScale * type3Bitmaps[0].getWidth());
		type3Height = (int)(GameState.heightScale * type3Bitmaps[0].getHeight());

		type4Bitmaps = ResourceManager.getInstance().getBitmaps(ImageLoader.PROP_SCALE);
		type4Width = (int)(GameState.widthScale * type4Bitmaps[0].getWidth());
		type4Height = (int)(GameState.heightScale * type4Bitmaps[0].getHeight());

		type5Bitmaps = ResourceManager.getInstance().getBitmaps(ImageLoader.PROP_BAOZU);
		type5Width = (int)(GameState.widthScale * type5Bitmaps[0].getWidth());
		type5Height = (int)(GameState.heightScale * type5Bitmaps[0].getHeight());
	}

	/**
	 * Sets running before the spawn thread starts, so its loop goes on.
	 */
	public final void start() {
		running = true;
		// Each call starts another thread running this same loop, and those threads share
		// spawnCount and delayMillis.
		new Thread(this).start();
	}

	public final void setDelay(int delayMillis) {
		this.delayMillis = delayMillis;
	}

	@Override
	public final void run() {
		while (running) {
			try {
				if (scene.isRunning()) {
					// The count is raised before any gem is built, so the first gem gets z 1.
					spawnCount++;

					Gem children[] = null;
					int dice = new Random().nextInt(100);
					int difficulty = Difficulty.computeDifficulty(GameState.getScore(), GameState.getGemCount());
					Gem gem = null;

					// At level 1, rolls 0 to 70 give a type 1 gem worth 10 points, and any higher
					// roll gives a type 2 gem worth 20.
					if (difficulty == 1) {
						if (dice <= 70) {
							gem = new Gem(type1Bitmaps, type1Width, type1Height, spawnCount, 1, 10);

						} else if (dice <= 100) {
							gem = new Gem(type2Bitmaps, type2Width, type2Height, spawnCount, 2, 20);
						}

						children = new Gem[] {
							gem
						};

					} else if (difficulty == 2) {
						// At level 2, a roll of 78 passes the 70 test, is caught by the 85 test,
						// and gives a type 3 gem worth 0 points.
						if (dice <= 40) {
							gem = new Gem(type1Bitmaps, type1Width, type1Height, spawnCount, 1, 10);

						} else if (dice <= 70) {
							gem = new Gem(type2Bitmaps, type2Width, type2Height, spawnCount, 2, 20);

						} else if (dice <= 85) {
							gem = new Gem(type3Bitmaps, type3Width, type3Height, spawnCount, 3, 0);

						} else if (dice <= 100) {
							gem = new Gem(type4Bitmaps, type4Width, type4Height, spawnCount, 4, 20);
						}

						children = new Gem[] {
							gem
						};

					} else if ((difficulty >= 3) && (difficulty < 7)) {
						if (dice <= 50) {
							gem = new Gem(type1Bitmaps, type1Width, type1Height, spawnCount, 1, 10);

						} else if (dice <= 65) {
							gem = new Gem(type2Bitmaps, type2Width, type2Height, spawnCount, 2, 20);

						} else if (dice <= 75) {
							gem = new Gem(type3Bitmaps, type3Width, type3Height, spawnCount, 3, 0);

						} else if (dice <= 95) {
							gem = new Gem(type4Bitmaps, type4Width, type4Height, spawnCount, 4, 20);

						} else if (dice <= 100) {
							gem = new Gem(type5Bitmaps, type5Width, type5Height, spawnCount, 5, 20);
						}

						children = new Gem[] {
							gem
						};

					} else if ((difficulty >= 7)) {
						// From level 7 up, the same roll picks both gems. For example, a roll of
						// 60 gives a type 2 first gem and a type 4 second gem.
						Gem gem2 = null;
						if (dice <= 50) {
							gem = new Gem(type1Bitmaps, type1Width, type1Height, spawnCount, 1, 10);

						} else if (dice <= 65) {
							gem = new Gem(type2Bitmaps, type2Width, type2Height, spawnCount, 2, 20);

						} else if (dice <= 75) {
							gem = new Gem(type3Bitmaps, type3Width, type3Height, spawnCount, 3, 0);

						} else if (dice <= 95) {
							gem = new Gem(type4Bitmaps, type4Width, type4Height, spawnCount, 4, 20);

						} else if (dice <= 100) {
							gem = new Gem(type5Bitmaps, type5Width, type5Height, spawnCount, 5, 20);
						}

						if (dice <= 25) {
							gem2 = new Gem(type1Bitmaps, type1Width, type1Height, spawnCount, 1, 10);

						} else if (dice <= 25) {
							gem2 = new Gem(type2Bitmaps, type2Width, type2Height, spawnCount, 2, 20);

						} else if (dice <= 10) {
							gem2 = new Gem(type3Bitmaps, type3Width, type3Height, spawnCount, 3, 0);

						} else if (dice <= 85) {
							gem2 = new Gem(type4Bitmaps, type4Width, type4Height, spawnCount, 4, 20);

						} else if (dice <= 100) {
							gem2 = new Gem(type5Bitmaps, type5Width, type5Height, spawnCount, 5, 20);
						}

						children = new Gem[] {
							gem, gem2
						};

					} else {
						// Only a level below 1 reaches this branch, and then the array holds a
						// single null.
						children = new Gem[] {
							gem
						};

					}

					for (Gem spawn : children) {

						// Skips null entries, such as the one from the fallback branch.
						if (spawn != null) {
							Stage.getCurrent().getScene().getSprites().add(spawn);
						}
					}
				}
				// The sleep also runs while the scene is not running, so a paused scene is checked
				// once every delayMillis.
				Thread.sleep(delayMillis);

			} catch (InterruptedException ex) {
				Log.e("BoardCreator1", ex.getMessage());

			} catch (Exception ex) {
				Log.e("BoardCreator2", ex.getMessage());
			}
		}
	}

}
