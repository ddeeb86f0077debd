/*
 * Follows a game to failure and back. Catches grow the gem unit and misses recorded by hand bring
 * the count to nine; the tenth comes from a gem in play. The fail panel then shows the score,
 * saves it as the best and plays the fail sound. Its retry button resets score, misses, gem count,
 * unit and hero. After ten more misses, its exit button finishes the activity, and the higher best
 * is kept.
 */
package org.cy.kongshoudao.scene;

import static org.cy.kongshoudao.Play.await;
import static org.cy.kongshoudao.Play.gems;
import static org.cy.kongshoudao.Play.hero;
import static org.cy.kongshoudao.Play.looks;
import static org.cy.kongshoudao.Play.shows;
import static org.cy.kongshoudao.Play.tap;
import static org.cy.kongshoudao.scene.PauseTest.redText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.cy.kongshoudao.GameState;
import org.cy.kongshoudao.Gem;
import org.cy.kongshoudao.Play;
import org.cy.kongshoudao.R;
import org.cy.kongshoudao.res.ImageLoader;
import org.cy.kongshoudao.state.move.PatrolState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.Stage;
import org.norvarix.framework.res.ResourceManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FailTest {

    @Test
    public void tenthMissFailsKeepsTheBestScoreAndRetryStartsOver() throws Exception {
        SharedPreferences best = RuntimeEnvironment.getApplication().getSharedPreferences("Karate", 0);
        // A low best of 5, so this run's score replaces it.
        best.edit().putInt("mostScores", 5).commit();
        Activity game = Play.open().get();
        int width = Stage.getCurrent().getWidth();
        // The panel is 240 px wide and centred, so a width of 800 puts its left edge at 280.
        int panelX = width / 2 - 120;
        Gem board = new Gem(ResourceManager.getInstance().getBitmaps(ImageLoader.BAR), 24, 24, 0, 1, 10);
        Gem garbage = new Gem(ResourceManager.getInstance().getBitmaps(ImageLoader.PROP_SCALE), 24, 24, 0, 4, 20);
        for (int catches = 0; catches < 31; catches++) {
            GameState.collectGem(board);
        }
        // 31 catches fall in the band from the 21st catch on, where the unit has grown by 8.
        assertEquals(width / 48 + 8, Gem.getUnitSize());
        tap(200, 440);
        for (int misses = 0; misses < 9; misses++) {
            GameState.recordMiss(board);
        }
        // This gem's miss is not counted, so misses stay at 9.
        GameState.recordMiss(garbage);
        assertEquals(9, GameState.getMisses());

        Set<Gem> seen = new HashSet<>();
        // Collects every gem seen along the way, to find the one whose miss ended the game.
        await(() -> {
            seen.addAll(gems());
            return Stage.getCurrent().getScene() == FailedScene.getInstance();
        }, 15000);
        assertEquals(10, GameState.getMisses());
        assertTrue("a missed gem left", seen.stream().anyMatch(g -> !g.isVisible() && !gems().contains(g)));
        await(() -> Play.sounds().wasResourcePlayed(R.raw.failed), 1000);
        int score = GameState.getScore();
        assertTrue("panel with the score", shows(f -> looks(f.getPixel(panelX + 20, 20), 0xfff5e6c8)
                && redText(f, panelX + 90, 135, panelX + 150, 155)));
        assertEquals(score, best.getInt("mostScores", 0));

        // The retry button; the exit button used at the end lies 33 px below it.
        tap(panelX + 120, -30 + 212);
        assertTrue(Stage.getCurrent().getScene() == Play.scene());
        assertEquals(0, GameState.getScore() + GameState.getMisses() + GameState.getGemCount());
        // Back to the starting size, with no catches since the retry.
        assertEquals(width / 48, Gem.getUnitSize());
        assertEquals((width - hero().getWidth()) / 2, hero().getX());
        assertTrue(Play.move() instanceof PatrolState);
        assertTrue("plays on", Play.frame() != null);

        // These misses are recorded from the test thread, and the failure is checked right after
        // them without waiting.
        for (int misses = 0; misses < 10; misses++) {
            GameState.recordMiss(board);
        }
        assertTrue(Stage.getCurrent().getScene() == FailedScene.getInstance());
        assertTrue(shows(f -> looks(f.getPixel(panelX + 20, 20), 0xfff5e6c8)));
        // The new score is 0 plus nothing caught, which is lower than the best, so the best is
        // kept.
        assertEquals(score, best.getInt("mostScores", 0));
        tap(panelX + 120, -30 + 245);
        assertTrue(game.isFinishing());
    }
}
