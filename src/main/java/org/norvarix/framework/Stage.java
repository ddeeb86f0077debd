/*
 * A SurfaceView that owns the game's render thread and its current scene. The surface callbacks
 * and the activity's pause and resume decide whether the loop runs: the thread starts once the
 * surface exists, and keeps calling scene.draw until running goes false or the scene is null.
 * setScene marks the stage dirty so the loop prepares the new scene before its next draw, and a
 * one-time scene keeps the old one so popScene can return to it. The last activated stage sits in
 * the static current, through which getLayer reaches the scene's sprites from anywhere.
 */
package org.norvarix.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Process;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.norvarix.framework.scene.Scene;

public class Stage extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Set by activate; getCurrent throws until then.
     */
    public static Stage current;
    private SurfaceHolder holder;
    // running, dirty and scene are set by the UI thread and read by the stage's own loop
    private volatile boolean running;

    private boolean destroyed;
    /**
     * True between surfaceCreated and surfaceDestroyed; resume only starts the thread while it
     * holds.
     */
    private boolean created;
    /**
     * The render thread, or null when none runs; only go and ended change it, both under the
     * stage's lock.
     */
    private Thread loop;

    private volatile boolean dirty = false;
    private Paint paint = new Paint();
    private volatile Scene scene;
    private int saveCount;

    public Stage(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
    }
    
    public static void restart() {

    }

    public static void saveState() {

    }

    public final void activate() {
        destroyed = false;
        Stage.current = this;
    }

    public final void setScene(Scene next) {
        setScene(next, false);
    }
    
    public final void setScene(Scene next, boolean oneTime) {
        // Setting the scene already in place does nothing, so it is not ended and prepared again.
        if (next != scene) {
            if (scene != null) {
                scene.end();
            }

            if (oneTime) {
                // A one-time scene links back to the scene it replaces, which popScene later
                // restores.
                next.setNextScene(scene);
            }
            scene = next;
            // Tells the loop to prepare the new scene before drawing it.
            dirty = true;
        }
    }

    public final Scene getScene() {
        return scene;
    }

    /**
     * Steps back to the current scene's next scene and returns it; with no scene or no next scene
     * it returns null and keeps the current one. dirty is not set, so the restored scene is drawn
     * without a new prepare.
     */
    public final Scene popScene() {
        Scene next = null;
        if (scene != null && (next = scene.getNextScene()) != null) {
            scene = scene.getNextScene();
        }
        return next;
    }
    public final void resume() {
        // Without a surface only the flag is set; surfaceCreated starts the thread later.
        running = true;
        if (created)
            go();
    }
    
    public final void pause() {
        // The loop sees this after the draw in progress, then the thread ends through ended().
        running = false;
    }
    
    public final void terminate() {
        destroyed = true;
        running = false;
        // Kills the app's own process, so in practice this call does not return.
        Process.killProcess(Process.myPid());
    }

    public final void finish() {
        ((Activity)this.getContext()).finish();
    }
    
    public final boolean isRunning() {
        return running;
    }

    public static Stage getCurrent() {
        if(null == Stage.current) {
            throw new RuntimeException("please init the stage firstly");
        }
        return Stage.current;
    }

    /**
     * Lets code with no scene reference reach the sprites, such as the buff classes' static
     * durations. It returns null when the stage has no scene and throws through getCurrent when no
     * stage was activated.
     */
    public static SpriteLayer getLayer() {
        Scene scene;
        Stage stage = getCurrent();
        if(null != stage && null != (scene = stage.scene))
            return scene.getSprites();
        else
            return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches go to whatever scene is current; with none the event is not consumed.
        if (null != scene)
            return scene.dispatchTouch(e);
        else
            return false;
    }

    // one loop at a time: a loop that is ending lets go of it only while running is false
    private synchronized void go() {
        running = true;
        // If a pause and resume happen before the old loop reaches ended(), loop is still set, so
        // no second thread starts and the old one carries on because running is true again.
        if (null == loop) {
            loop = new Thread(this);
            loop.start();
        }
    }

    private synchronized boolean ended() {
        // Checked under the same lock as go, so a resume racing with the end either keeps this
        // thread alive or finds loop null and starts a new one, never both.
        if (running && null != scene)
            return false;
        loop = null;
        return true;
    }

    @Override
    public void run() {
        do {
        // Frames run back to back with no sleep here; any pacing is left to scene.draw.
        for (; (running && null != scene);) {
            if (dirty) {
                // A one-time scene's stored predecessor gets end() here as well, on the loop
                // thread, before the new scene is prepared.
                if (null != scene && null != scene.getNextScene()) {
                    scene.getNextScene().end();
                }

                if (null != scene)
                    scene.prepare(holder, paint);
                dirty = false;
            }
            scene.draw(holder, paint);
        }
        } while (!ended());
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        Log.w("stage", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        Log.w("stage", "surfaceCreated");
        Canvas canvas = holder.lockCanvas();
        saveCount = canvas.save(Canvas.ALL_SAVE_FLAG);
        holder.unlockCanvasAndPost(canvas);
        // created is set before go so a resume arriving later can also start the loop.
        created = true;
        go();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Clearing running stops the loop from drawing to a surface that is gone; created false
        // keeps resume from restarting it until a new surface appears.
        created = false;
        running = false;
        Log.w("stage", "surfaceDestroyed");
    }

}
