/*
 * Checks leaving the game in the order Android uses when it goes to the background: focus loss,
 * pause, stop, then the surface destroyed. The stage and music stop and no frame is posted.
 * Returning in reverse order starts the stage, the music and frame posting again.
 */
package org.cy.kongshoudao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import host.DeviceSurface;

import org.cy.kongshoudao.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.Stage;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LeaveAndReturnTest {

    @Test
    public void leavingStopsStageAndMusicAndReturningStartsThem() throws Exception {
        ActivityController<KarateGameActivity> game = Play.open();
        Stage stage = Stage.getCurrent();
        DeviceSurface.Holder surface = DeviceSurface.of(stage);
        assertNotNull(Play.frame());

        game.windowFocusChanged(false).pause().stop();
        surface.destroy();
        assertFalse(stage.isRunning());
        assertFalse(Play.music().isPlaying());
        // The first wait lets a frame already being drawn finish posting, so the count taken after
        // it must hold still.
        Thread.sleep(200);
        int posted = surface.posted();
        Thread.sleep(300);
        assertEquals("no frame while away", posted, surface.posted());

        game.restart().resume().windowFocusChanged(true);
        // The surface comes back after resume, as it does on a device.
        surface.create();
        assertTrue(stage.isRunning());
        assertTrue(Play.music().isPlaying());
        assertNotNull("new frames", Play.frame());
    }
}
