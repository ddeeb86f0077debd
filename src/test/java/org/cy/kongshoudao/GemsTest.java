/*
 * Checks spawn pacing and pausing in a live session. The Z 2 gem must come more than 2500 ms after
 * the first gem, start within one unit of the left edge and move right. After the pause button,
 * the gem list and positions must not change for 3.5 s.
 */
package org.cy.kongshoudao;

import static org.cy.kongshoudao.Play.await;
import static org.cy.kongshoudao.Play.gems;
import static org.cy.kongshoudao.Play.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cy.kongshoudao.scene.PauseScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.Stage;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GemsTest {

    @Test
    public void gemsComeEveryDelayAndFlyOnlyWhileTheGameShows() throws Exception {
        Play.open();
        await(() -> !gems().isEmpty(), 1000);
        long first = System.currentTimeMillis();
        await(() -> gems().stream().anyMatch(g -> g.getZ() == 2), 4000);
        long delay = System.currentTimeMillis() - first;
        assertTrue("delay " + delay, delay > 2500);
        Gem gem = gems().stream().filter(g -> g.getZ() == 2).findFirst().get();
        assertTrue(gem.getX() <= Gem.getUnitSize());
        int x = gem.getX();
        await(() -> gem.getX() > x, 1000);

        // The pause button sits 40 px in from the right edge, near the top.
        tap(Stage.getCurrent().getWidth() - 40, 25);
        await(() -> Stage.getCurrent().getScene() == PauseScene.getInstance(), 1000);
        // Gives the stage time to finish a step already under way before the positions are taken.
        Thread.sleep(100);
        List<Gem> held = gems();
        int[] at = held.stream().mapToInt(Gem::getX).toArray();
        // Longer than the spawn delay, so a running game would have added or moved a gem in this
        // time.
        Thread.sleep(3500);
        assertEquals(held, gems());
        assertArrayEquals(at, gems().stream().mapToInt(Gem::getX).toArray());
    }
}
