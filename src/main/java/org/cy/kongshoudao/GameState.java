/*
 * Static game session state, shared by every class. collectGem adds a gem's points and counts,
 * then lets Difficulty react. recordMiss counts misses and opens FailedScene once misses reach
 * maxMisses. resetState zeroes the counters but leaves the scales and offsets as they are.
 */
package org.cy.kongshoudao;

import org.cy.kongshoudao.scene.FailedScene;
import org.norvarix.framework.Stage;

public final class GameState {

	public static float heightScale = 0.0F;
	public static float widthScale = 0.0F;
	public static int topOffset;
	public static int sideOffset;

	private static int maxMisses = 10;
	private static int misses = 0;
	private static int streak = 0;
	private static int score = 0;
	private static int gemCount = 0;

	private static boolean gameOver = false;

	public static int getMisses() {
		return misses;
	}

	public static void collectGem(Gem gem) {
		score += gem.getPoints();
		streak++;
		gemCount++;

		Difficulty.updateDifficulty(score, gemCount);
	}

	public static int getGemCount() {
		return gemCount;
	}

	public static void recordMiss(Gem gem) {
		// Missing a type 4 gem changes neither misses nor the streak, but the limit is still
		// checked. The 10th counted miss ends the game.
		if (gem.getType() != 4) {
			misses++;
			streak = 0;
		}

		if (misses >= maxMisses) {
			gameOver = true;
			Stage.getCurrent().setScene(FailedScene.getInstance(), true);
		}
	}

	public static int getScore() {
		return score;
	}

	public static void resetState() {
		score = 0;
		misses = 0;
		streak = 0;
		gemCount = 0;

		gameOver = false;
	}
}
