/*
 * Checks the launch flow. The loading activity shows a two-frame running animation, loads every
 * bitmap and the sound player into ResourceManager, finishes and opens the intro. The intro's
 * three-frame start button plays the call and starts the game activity. Each test serves the
 * package through its own update server, which is stopped after the test.
 */
package org.cy.kongshoudao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;

import host.Launcher;
import host.UpdateServer;

import org.cy.kongshoudao.Play;
import org.cy.kongshoudao.R;
import org.cy.kongshoudao.res.ImageLoader;
import org.cy.kongshoudao.res.SoundLoader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.res.ResourceManager;
import org.norvarix.framework.res.ResourceStore;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private UpdateServer server;

    @Before
    public void noUpdate() throws Exception {
        server = new UpdateServer("kongshoudao", 1, Play.APK, 0).route();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void launcherLoadsEveryResourceThenOpensTheIntro() throws Exception {
        Activity loading = Launcher.open(KarateResLoadingActivity.class, null).get();
        AnimationDrawable running = (AnimationDrawable) loading.findViewById(R.id.running).getBackground();
        assertEquals(2, running.getNumberOfFrames());
        assertTrue(running.isRunning());

        // Waits up to 10 s for loading to finish and the intro to start.
        Activity intro = Launcher.next(loading, 10000).get();
        assertTrue(intro instanceof KarateActivity);
        assertTrue(loading.isFinishing());
        ResourceStore store = ResourceManager.getInstance();
        // Single bitmaps, each of which must be present.
        for (int key : new int[] {ImageLoader.BACKGROUND, ImageLoader.PAUSEPANEL, ImageLoader.FAILEDPANEL,
                ImageLoader.MENUBUTTON}) {
            assertNotNull(store.getBitmap(key));
        }
        // Frame arrays paired with their expected frame counts; every frame in them must be
        // loaded.
        int[][] arrays = {{ImageLoader.HERO, 16}, {ImageLoader.HERO_NUQI, 16}, {ImageLoader.SOUNDNOTES, 2},
                {ImageLoader.BAR, 5}, {ImageLoader.ENEMY, 5}, {ImageLoader.PROP_ENERGY, 1},
                {ImageLoader.PROP_SCALE, 1}, {ImageLoader.PROP_BAOZU, 1}};
        for (int[] array : arrays) {
            assertEquals(array[1], store.getBitmaps(array[0]).length);
            for (android.graphics.Bitmap bitmap : store.getBitmaps(array[0])) {
                assertNotNull(bitmap);
            }
        }
        assertTrue(store.getSoundPlayer() instanceof SoundLoader);
    }

    @Test
    public void startButtonPlaysTheCallAndOpensTheGame() throws Exception {
        Activity intro = Launcher.next(Launcher.open(KarateResLoadingActivity.class, null).get(), 10000).get();
        AnimationDrawable going = (AnimationDrawable) intro.findViewById(R.id.start_btn).getBackground();
        assertEquals(3, going.getNumberOfFrames());

        intro.findViewById(R.id.start_btn).performClick();
        // The click plays the call and starts the game activity at once, so no wait is needed.
        assertTrue(Play.sounds().wasResourcePlayed(R.raw.lixiaolong));
        assertEquals(KarateGameActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
