/*
 * Walks the pause flow from start to end. A best score is stored first, and a tap on the menu
 * corner must make the PauseScene singleton the current scene and draw its panel with red score
 * text. A tap on the upper panel button returns to the game scene, where gems must move again. A
 * second pause, followed by a tap on the lower button, must leave the activity finishing.
 */
package org.cy.kongshoudao.scene;

import static org.cy.kongshoudao.Play.await;
import static org.cy.kongshoudao.Play.gems;
import static org.cy.kongshoudao.Play.looks;
import static org.cy.kongshoudao.Play.shows;
import static org.cy.kongshoudao.Play.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.cy.kongshoudao.Gem;
import org.cy.kongshoudao.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.Stage;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    /** Red score text in the box from (left, top) to (right, bottom). */
    static boolean redText(Bitmap frame, int left, int top, int right, int bottom) {
        int red = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                int pixel = frame.getPixel(x, y);
                // A pixel counts as red when its red channel is above 200 and its green channel is
                // below 90; blue is not checked.
                red += Color.red(pixel) > 200 && Color.green(pixel) < 90 ? 1 : 0;
            }
        }
        // More than 10 such pixels are needed, so a few stray red pixels are not taken for text.
        return red > 10;
    }

    @Test
    public void menuButtonPausesUntilContinueAndExitCloses() throws Exception {
        // The best score is stored before the activity is built, so it is already in place when
        // the game starts. commit() writes it synchronously, so the panel can show 345.
        RuntimeEnvironment.getApplication().getSharedPreferences("Karate", 0).edit().putInt("mostScores", 345).commit();
        Activity game = Play.open().get();
        // The menu button is tapped 40 pixels in from the right edge and 25 down. The panel's left
        // edge is taken as 120 left of centre, and every later tap is placed from it.
        int menuX = Stage.getCurrent().getWidth() - 40;
        int panelX = Stage.getCurrent().getWidth() / 2 - 120;

        tap(menuX, 25);
        await(() -> Stage.getCurrent().getScene() == PauseScene.getInstance(), 1000);
        assertTrue("panel with the best score", shows(f -> looks(f.getPixel(panelX + 20, 20), 0xfff5e6c8)
                && redText(f, panelX + 100, 50, panelX + 160, 75)));
        Thread.sleep(3000);

        // -30 + 150 puts the tap at y 120 for continue; the exit tap below lands at -30 + 230 =
        // 200.
        tap(panelX + 100, -30 + 150);
        await(() -> Stage.getCurrent().getScene() == Play.scene(), 1000);
        // Resuming is shown by motion: a gem must appear within 4 s, and its x must change within
        // 1 s after that.
        await(() -> !gems().isEmpty(), 4000);
        Gem gem = gems().get(0);
        int x = gem.getX();
        await(() -> gem.getX() != x, 1000);
        assertTrue("draws again", Play.frame() != null);

        tap(menuX, 25);
        await(() -> Stage.getCurrent().getScene() == PauseScene.getInstance(), 1000);
        tap(panelX + 100, -30 + 230);
        // Exit must finish the activity straight away, with no await before the check.
        assertTrue(game.isFinishing());
    }
}
