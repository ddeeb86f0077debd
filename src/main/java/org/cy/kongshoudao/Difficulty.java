/*
 * Maps score and gem count to a difficulty level, where passing either threshold is enough.
 * computeDifficulty has no side effects and returns levels 1 to 7; BoardCreator uses it to choose
 * the gem mix. updateDifficulty keeps the highest level reached in maxDifficulty. Each time that
 * level rises, it adjusts the current GameScene's spawn delay and the shared Gem unit size.
 */
package org.cy.kongshoudao;

import org.cy.kongshoudao.scene.GameScene;
import org.norvarix.framework.Stage;
import org.norvarix.framework.scene.Scene;

public final class Difficulty {

	/**
	 * Highest level seen by updateDifficulty. This class only ever raises it.
	 */
	private static int maxDifficulty = 1;

	public static boolean updateDifficulty(int currScore, int currGemCount) {
		boolean increased = false;
		// Uses its own thresholds, which top out at level 6
		int diff = 1;

		if ((currScore > 3000) || (currGemCount > 90)) {
			diff = 6;

		} else if ((currScore > 1000) || (currGemCount > 60)) {
			diff = 5;

		} else if ((currScore > 600) || (currGemCount > 40)) {
			diff = 4;

		} else if ((currScore > 300) || (currGemCount > 20)) {
			diff = 3;

		} else if ((currScore > 150) || (currGemCount > 10)) {
			diff = 2;
		}

		// Only the level reached is applied. A jump from 2 straight to 4 runs case 4 alone, so the
		// unit-size increase from case 3 is skipped.
		if (diff > maxDifficulty) {
			maxDifficulty = diff;
			increased = true;

			Scene scene = Stage.getCurrent().getScene();

			// If the current scene is not a GameScene, the level is still recorded and true is
			// returned, but nothing is changed.
			if (scene instanceof GameScene) {
				GameScene gameScene = (GameScene)scene;

				switch (maxDifficulty) {
					case 2:
						gameScene.setSpawnDelay(2500);
						break;

					case 3:
						Gem.setUnitSize(Gem.getUnitSize() + 8);
						gameScene.setSpawnDelay(2000);
						break;

					case 4:
						gameScene.setSpawnDelay(1500);
						Gem.setUnitSize(Gem.getUnitSize() + 8);
						break;

					case 5:
						gameScene.setSpawnDelay(1000);
						Gem.setUnitSize(Gem.getUnitSize() + 8);
						break;

					case 6:
						gameScene.setSpawnDelay(800);
						Gem.setUnitSize(Gem.getUnitSize() + 5);
						break;

					case 7:
						gameScene.setSpawnDelay(800);
						Gem.setUnitSize(Gem.getUnitSize() + 5);
						break;

					default:
						break;
				}

			}

		}

		return increased;
	}

	public static int computeDifficulty(int currScore, int currGemCount) {
		int diff = 1;

		// A score of 700 with 15 gems fails the 3000, 2000 and 1000 tests, passes the 600 test,
		// and gives level 4.
		if (((currScore > 3000) || (currGemCount > 100))) {
			diff = 7;

		} else if ((currScore > 2000) || (currGemCount > 80)) {
			diff = 6;

		} else if ((currScore > 1000) || (currGemCount > 60)) {
			diff = 5;

		} else if ((currScore > 600) || (currGemCount > 40)) {
			diff = 4;

		} else if ((currScore > 300) || (currGemCount > 20)) {
			diff = 3;

		} else if ((currScore > 150) || (currGemCount > 10)) {
			diff = 2;
		}

		return diff;
	}
}
