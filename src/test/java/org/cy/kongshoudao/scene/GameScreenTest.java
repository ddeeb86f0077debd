/*
 * Opens the game under Robolectric and checks the frames it draws: the background colour in two
 * far corners, the hero's colour inside the hero's box, the sound and menu button colours near the
 * top corners, and white HUD text. Each pixel check is a predicate on a frame handed to shows, and
 * the last check needs the music player to be playing.
 */
package org.cy.kongshoudao.scene;

import static org.cy.kongshoudao.Play.hero;
import static org.cy.kongshoudao.Play.looks;
import static org.cy.kongshoudao.Play.shows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.cy.kongshoudao.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void stageThreadDrawsTheGameScene() throws Exception {
        Play.open();
        assertTrue("background", shows(f -> looks(f.getPixel(5, 200), 0xff1f2f4a)
                && looks(f.getPixel(f.getWidth() - 5, f.getHeight() - 5), 0xff1f2f4a)));
        assertTrue("hero", shows(f -> looks(f.getPixel(hero().getX() + 20, hero().getY() + 30), 0xff3d7bd9)));
        assertTrue("sound button", shows(f -> looks(f.getPixel(13, 13), 0xff2fb344)));
        assertTrue("menu button", shows(f -> looks(f.getPixel(f.getWidth() - 66, 13), 0xfff0a020)));
        assertTrue("HUD numbers", shows(f -> {
            int white = 0;
            // The box runs x 120 to 299 and y 30 to 49, so 180 by 20 = 3600 pixels. Only exact
            // Color.WHITE counts, so blended text edges are ignored, and more than 20 fully white
            // pixels must remain.
            for (int x = 120; x < 300; x++) {
                for (int y = 30; y < 50; y++) {
                    white += f.getPixel(x, y) == Color.WHITE ? 1 : 0;
                }
            }
            return white > 20;
        }));
        assertTrue("music", Play.music().isPlaying());
    }
}
