/*
 * Two returns with the surface kept. A pause alone stops frame posting and resume restarts it;
 * then a focus loss is followed by a regain. After each return, frames must post and a gem must
 * keep flying.
 */
package org.cy.kongshoudao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import host.DeviceSurface;

import java.util.IdentityHashMap;
import java.util.Map;

import org.cy.kongshoudao.Gem;
import org.cy.kongshoudao.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.Stage;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Leave and return while the surface stays: a dialog or a call screen over the game, the notification shade. */
@RunWith(RobolectricTestRunner.class)
public class ReturnWithSurfaceKeptTest {

    @Test
    public void pauseAndFocusLossWithTheSurfaceKeptGoOnAfterReturn() throws Exception {
        ActivityController<KarateGameActivity> game = Play.open();
        DeviceSurface.Holder surface = DeviceSurface.of(Stage.getCurrent());

        game.pause();
        Thread.sleep(200);
        int posted = surface.posted();
        Thread.sleep(300);
        assertEquals("no frame while paused", posted, surface.posted());
        game.resume();
        assertNotNull("new frames after resume", Play.frame());
        aGemFliesOn();

        game.windowFocusChanged(false);
        Thread.sleep(300);
        game.windowFocusChanged(true);
        assertNotNull("new frames after focus regained", Play.frame());
        aGemFliesOn();
    }

    /**
     * Records each gem's x the first time it is seen and returns once any gem is found away from
     * its recorded x. The map is keyed by identity, so gems that compare equal stay apart. Gems
     * spawned later are recorded on first sight.
     */
    private static void aGemFliesOn() throws InterruptedException {
        Map<Gem, Integer> at = new IdentityHashMap<>();
        Play.await(() -> Play.gems().stream().anyMatch(g -> at.computeIfAbsent(g, Gem::getX) != g.getX()), 4000);
    }
}
