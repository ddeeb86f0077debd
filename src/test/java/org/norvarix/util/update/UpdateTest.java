/*
 * Runs the loading activity against a local UpdateServer and checks each path through the update
 * offer. Later closes the offer and the game loads, while Download shows a progress dialog and
 * ends by starting the package installer on the saved file. Cancelling during the download stops
 * it and leaves the file short, and a page with versionCode 0 or another marker brings no offer.
 * launch builds the server and waits for the offer, idle pumps the main looper between waits, and
 * cleanUp stops the server and deletes both files so each test starts fresh.
 */
package org.norvarix.util.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import host.Launcher;
import host.UpdateServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

import org.cy.kongshoudao.activities.KarateActivity;
import org.cy.kongshoudao.activities.KarateResLoadingActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.res.ResourceManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The apk that the server sends, written again by every launch.
     */
    private final File apk = new File("target/update-test.apk");
    private UpdateServer server;
    private Activity loading;

    /** Where the update is to be kept: the app's own files folder. */
    private static File downloaded() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "gongfuhero.apk");
    }

    @After
    public void cleanUp() throws Exception {
        server.stop();
        downloaded().delete();
        apk.delete();
    }

    /** Opens the launcher against a version page with this marker and versionCode; the dialog, if any. */
    private AlertDialog launch(String marker, int versionCode) throws Exception {
        // These are 64 KiB of bytes from a fixed seed, so every run serves the same file. At 4096
        // bytes a chunk with 40 ms after each one, the download takes 16 chunks and at least 640
        // ms, slow enough to watch its progress and to cancel it.
        byte[] bytes = new byte[64 * 1024];
        new Random(7).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
        server = new UpdateServer(marker, versionCode, apk, 40).route();
        // The offer is looked for for up to 3 s, and the loop also stops early once the loading
        // activity is finishing.
        loading = Launcher.open(KarateResLoadingActivity.class, null).get();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && !loading.isFinishing()) {
            idle();
            // The latest dialog is returned as soon as it is an AlertDialog; null comes back after
            // 3 s, or once loading finishes without one.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        // Runs the tasks queued on the main looper, then sleeps 10 ms so the download and server
        // threads can move on between passes.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private void assertIntroOpens() throws Exception {
        // Waits up to 10 s for the loading activity to start KarateActivity, then needs
        // getBitmaps(1) to be non-null.
        assertTrue(Launcher.next(loading, 10000).get() instanceof KarateActivity);
        assertNotNull(ResourceManager.getInstance().getBitmaps(1));
    }

    @Test
    public void laterClosesTheOfferAndLoads() throws Exception {
        AlertDialog offer = launch("kongshoudao", 2);
        assertTrue(offer.isShowing());
        // Later is the offer's negative button.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(offer.isShowing());
        assertIntroOpens();
    }

    @Test
    public void downloadShowsProgressThenOpensTheInstaller() throws Exception {
        // Download is the positive button, and the progress dialog it brings up is then the latest
        // dialog.
        launch("kongshoudao", 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        SortedSet<Integer> seen = new TreeSet<>();
        Intent installer = null;
        // Each pass records the progress shown, until the installer intent appears or 10 s pass;
        // the TreeSet keeps each value once, in order.
        for (long end = System.currentTimeMillis() + 10000; installer == null && System.currentTimeMillis() < end;) {
            idle();
            seen.add(progress.getProgress());
            installer = shadowOf(loading).getNextStartedActivity();
        }
        // At least three different values from 1 to 89 must have been seen, so the progress moved
        // in steps rather than jumping from 0 to 100.
        assertTrue("advanced " + seen, seen.subSet(1, 90).size() > 2);
        assertEquals("last progress shown", 100, progress.getProgress());
        // The installer is an ACTION_VIEW intent with the apk MIME type, and its path is the file
        // in the app's files folder, which must hold all 65536 served bytes.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(downloaded(), new File(installer.getData().getPath()));
        assertEquals(apk.length(), downloaded().length());
    }

    @Test
    public void cancelStopsTheDownloadAndLoads() throws Exception {
        launch("kongshoudao", 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Loops until the progress leaves 0, failing after 5 s, so the cancel comes during the
        // download.
        for (long end = System.currentTimeMillis() + 5000; progress.getProgress() == 0;) {
            assertTrue(System.currentTimeMillis() < end);
            idle();
        }
        // The cancel is the progress dialog's positive button.
        progress.getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(progress.isShowing());
        assertIntroOpens();
        // 500 ms later the saved file must still be shorter than the apk, so writing stopped with
        // the cancel.
        Thread.sleep(500);
        assertTrue(downloaded().length() < apk.length());
    }

    @Test
    public void noOfferForAnOlderOrUnmarkedPage() throws Exception {
        // The first page has versionCode 0 with the expected marker, the second versionCode 2
        // under another marker. Neither may bring an offer, and the game must still load.
        for (String[] page : new String[][] {{"kongshoudao", "0"}, {"gongfuhero", "2"}}) {
            assertNull(launch(page[0], Integer.parseInt(page[1])));
            assertIntroOpens();
            // Each pass makes a new server, so the one before is stopped ahead of the next launch;
            // cleanUp stops the last one.
            server.stop();
        }
    }
}
