/*
 * The start. Robolectric is the app's host here, and this does only the host's part, as Android
 * would: it points the app's https at the update server stand-in, builds the launcher
 * activity, builds each activity that the app itself starts from the Intent it records, lets the
 * main looper run, tells Robolectric's MediaPlayer that the raw sounds exist, gives a SurfaceView
 * its surface when one shows, and saves what each screen shows as a PNG under target/screens/.
 * It taps nothing: it ends when the app waits for the user (the intro screen, or the update dialog).
 *
 * Run: mvn test -Dtest=Launcher [-Dkarate.versionCode=N]
 * karate.versionCode is the versionCode the update page advertises; by default the app's own, so
 * no update is offered.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.cy.kongshoudao.activities.KarateResLoadingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final long QUIET_MILLIS = 3000;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        int advertised = Integer.getInteger("karate.versionCode", own);
        UpdateServer server = new UpdateServer("kongshoudao", advertised,
                new File("target/resources.ap_"), 0).route();
        try {
            Activity screen = open(KarateResLoadingActivity.class, null).get();
            int shot = 1;
            save(screen, shot++ + "-" + screen.getClass().getSimpleName());
            while (screen != null) {
                ActivityController<? extends Activity> started = next(screen, QUIET_MILLIS);
                Activity next = started == null ? null : started.get();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    save(dialog.getWindow().getDecorView(), shot++ + "-dialog");
                }
                if (next != null) {
                    save(next, shot++ + "-" + next.getClass().getSimpleName());
                }
                screen = next;
            }
        } finally {
            server.stop();
        }
    }

    /** Builds an activity as Android starts it: created, started, resumed, visible, focused. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        View root = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        if (root instanceof SurfaceView) {
            // Only a SurfaceView that is the content view's first child gets a surface here; on a
            // device, any SurfaceView that is shown gets one.
            DeviceSurface.of((SurfaceView) root).create();
        }
        return controller;
    }

    /**
     * Lets the main looper run until the activity starts another of the app's activities, then
     * builds that one; null if none is started within the time.
     */
    public static ActivityController<? extends Activity> next(Activity from, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An intent with no component, such as an implicit ACTION_VIEW, gives null here, where
        // Android would resolve it to an activity that handles it.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // The starting activity is left resumed, whereas on a device it would be paused and
        // stopped as the new one comes to the front.
        return open(type.asSubclass(Activity.class), intent);
    }

    /** Saves what the activity shows, with the last frame of its surface, as target/screens/NAME.png. */
    public static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = draw(decor);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (root instanceof SurfaceView) {
            DeviceSurface.Holder holder = DeviceSurface.of((SurfaceView) root);
            Bitmap frame = holder.frameAfter(0, 2000);
            if (frame != null) {
                int[] at = new int[2];
                root.getLocationInWindow(at);
                new Canvas(screen).drawBitmap(frame, at[0], at[1], null);
            }
        }
        write(screen, name);
    }

    private static void save(View view, String name) throws Exception {
        write(draw(view), name);
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void write(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
