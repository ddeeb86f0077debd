/*
 * Stand-in for the device's display surface. Robolectric's own SurfaceHolder hands out no canvas
 * and never calls surfaceCreated; this shadow of SurfaceView gives each view a holder whose canvas
 * draws into a Bitmap of the view's size, and whose create() and destroy() call the callbacks as
 * a device does when the view shows and when it goes away. Each posted frame is kept, so what the
 * screen shows can be read back.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

@Implements(SurfaceView.class)
public class DeviceSurface extends ShadowView {
    @RealObject
    private SurfaceView view;

    private Holder holder;

    @Implementation
    protected SurfaceHolder getHolder() {
        if (holder == null) {
            holder = new Holder(view);
        }
        return holder;
    }

    public static Holder of(SurfaceView view) {
        return (Holder) view.getHolder();
    }

    public static final class Holder implements SurfaceHolder {
        private final SurfaceView view;
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        private Bitmap back;
        private Bitmap front;
        private int posted;

        Holder(SurfaceView view) {
            this.view = view;
        }

        /** The surface appears: a buffer of the view's size, then surfaceCreated and surfaceChanged. */
        public void create() {
            back = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            for (Callback callback : callbacks) {
                callback.surfaceCreated(this);
                callback.surfaceChanged(this, PixelFormat.RGBA_8888, back.getWidth(), back.getHeight());
            }
        }

        /** The surface goes away. */
        public void destroy() {
            for (Callback callback : callbacks) {
                callback.surfaceDestroyed(this);
            }
        }

        /** How many frames have been posted so far. */
        public synchronized int posted() {
            return posted;
        }

        /** Waits until more than {@code count} frames have been posted; returns the last one, or null. */
        public synchronized Bitmap frameAfter(int count, long timeoutMillis) throws InterruptedException {
            long end = System.currentTimeMillis() + timeoutMillis;
            while (posted <= count && System.currentTimeMillis() < end) {
                wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return posted > count ? front : null;
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            // This is always false here, even inside the callbacks that create() makes, whereas
            // Android's holder answers true while surfaceCreated and surfaceChanged run.
            return false;
        }

        @Override
        public void setType(int type) {
        }

        /**
         * This is ignored, so the buffer keeps the view's size, where Android would give the
         * surface this fixed size.
         */
        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Canvas lockCanvas() {
            return back == null ? null : new Canvas(back);
        }

        /**
         * The dirty rectangle is ignored and the canvas covers the whole buffer, unlike Android,
         * which limits drawing to it.
         */
        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            Bitmap frame = back.copy(Bitmap.Config.ARGB_8888, false);
            synchronized (this) {
                front = frame;
                posted++;
                notifyAll();
            }
        }

        @Override
        public Rect getSurfaceFrame() {
            return back == null ? new Rect() : new Rect(0, 0, back.getWidth(), back.getHeight());
        }

        /**
         * This returns null, where Android's holder returns the view's Surface.
         */
        @Override
        public Surface getSurface() {
            return null;
        }
    }
}
