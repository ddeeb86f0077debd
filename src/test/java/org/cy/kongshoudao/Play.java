/*
 * Starts a real game session and gives the tests access to it. open must be called first. It
 * serves the package through a local update server, walks through the launcher, intro and start
 * button, and stores the game scene that scene, hero, move and gems read. The other helpers poll
 * the live stage from the test thread, send taps, wait on frames posted to the device surface, and
 * reach the sound player's pool and music player by reflection.
 */
package org.cy.kongshoudao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import host.DeviceSurface;
import host.Launcher;
import host.UpdateServer;

import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.cy.kongshoudao.activities.KarateGameActivity;
import org.cy.kongshoudao.activities.KarateResLoadingActivity;
import org.cy.kongshoudao.scene.GameScene;
import org.norvarix.framework.SpriteLayer;
import org.norvarix.framework.Stage;
import org.norvarix.framework.res.ResourceManager;
import org.norvarix.framework.state.State;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** A game session as a player starts it: launcher, intro, its start button, then the game screen. */
public final class Play {
    public static final File APK = new File("target/resources.ap_");
    /**
     * Set by open and kept while another scene shows, so the pause and fail tests can still reach
     * the game.
     */
    private static GameScene game;

    @SuppressWarnings("unchecked")
    public static ActivityController<KarateGameActivity> open() throws Exception {
        // Serves the package file to the launcher's update check. It is stopped in the finally
        // block whether or not the launch succeeds.
        UpdateServer server = new UpdateServer("kongshoudao", 1, APK, 0).route();
        try {
            // Each Launcher.next call waits up to 10 s for the following activity.
            Activity intro = Launcher.next(Launcher.open(KarateResLoadingActivity.class, null).get(), 10000).get();
            intro.findViewById(R.id.start_btn).performClick();
            ActivityController<KarateGameActivity> activity =
                    (ActivityController<KarateGameActivity>) Launcher.next(intro, 10000);
            // The scene can show before its hero exists, so the wait is on both.
            await(() -> Stage.getCurrent().getScene() instanceof GameScene
                    && ((GameScene) Stage.getCurrent().getScene()).getHero() != null, 5000);
            game = (GameScene) Stage.getCurrent().getScene();
            // the scene takes touches once its first frame is up
            frame();
            frame();
            return activity;
        } finally {
            server.stop();
        }
    }

    /** The game's scene, whichever scene shows. */
    public static GameScene scene() {
        return game;
    }

    public static GameBoard hero() {
        return scene().getHero();
    }

    /** The hero's move state. */
    public static State move() {
        return hero().getCache().getState(1);
    }

    public static List<Gem> gems() {
        // A new list on each call, so a caller holding it sees the gems as they were then, without
        // later spawns or removals.
        List<Gem> gems = new ArrayList<>();
        SpriteLayer layer = scene().getSprites();
        for (int i = 0; i < layer.getSpriteCount(); i++) {
            if (layer.getSprite(i) instanceof Gem) {
                gems.add((Gem) layer.getSprite(i));
            }
        }
        return gems;
    }

    /** A finger down and up at the point, as the screen sends them. */
    public static void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        Stage.getCurrent().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same point, with the up event 50 ms after the down.
        Stage.getCurrent().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Polls every 2 ms until the condition holds, and fails through an assertion once the timeout
     * passes. The condition is always tried at least once, even with a zero timeout.
     */
    public static void await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        for (;;) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (ConcurrentModificationException e) {
                // the stage's thread changed a host list (the sounds played) while it was read
            }
            // Checked after the condition, so a condition that turns true on the last poll still
            // passes.
            assertTrue("waited " + timeoutMillis + " ms in vain", System.currentTimeMillis() < end);
            Thread.sleep(2);
        }
    }

    /** The next frame the stage posts to its surface. */
    public static Bitmap frame() throws InterruptedException {
        DeviceSurface.Holder holder = DeviceSurface.of(Stage.getCurrent());
        return holder.frameAfter(holder.posted(), 3000);
    }

    /** Whether the frame on screen, or one posted within five seconds, fits; a gem may pass over any spot. */
    public static boolean shows(Predicate<Bitmap> fits) throws InterruptedException {
        DeviceSurface.Holder holder = DeviceSurface.of(Stage.getCurrent());
        long end = System.currentTimeMillis() + 5000;
        // Starting one below the posted count lets the frame already on screen be tested.
        for (int seen = holder.posted() - 1; System.currentTimeMillis() < end;) {
            Bitmap frame;
            // Taking the frame and the count together under the holder's lock makes the next pass
            // wait for a newer frame.
            synchronized (holder) {
                frame = holder.frameAfter(seen, 1000);
                seen = holder.posted();
            }
            if (frame != null && fits.test(frame)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the pixel has the colour, within what RGB 565 keeps of it. */
    public static boolean looks(int pixel, int color) {
        // RGB 565 keeps 5 bits of red and blue and 6 of green, so a stored channel can be off by
        // up to about 8 of 255. A margin of 12 covers that.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 12
                && Math.abs(Color.green(pixel) - Color.green(color)) < 12
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 12;
    }

    public static ShadowSoundPool sounds() {
        // The sound player's private pool, wrapped in its Robolectric shadow, which records what
        // was played.
        return shadowOf((SoundPool) ReflectionHelpers.getField(ResourceManager.getInstance().getSoundPlayer(), "pool"));
    }

    public static MediaPlayer music() {
        return ReflectionHelpers.getField(ResourceManager.getInstance().getSoundPlayer(), "player");
    }
}
