/*
 * Base activity for a game screen: it goes full screen without a title bar and forwards each
 * lifecycle event to the Stage a subclass assigns, then reports the change to Lifecycle. Window
 * focus acts like pause and resume, so the stage's loop stops whenever another window takes focus.
 */
package org.norvarix.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.norvarix.util.Lifecycle;

public abstract class GameActivity extends Activity {
    /**
     * Assigned by the subclass; every callback checks for null, so events before assignment only
     * reach Lifecycle.
     */
    protected Stage stage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, so subclasses call
        // super.onCreate before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Stage.terminate kills the app's own process, not just the render loop.
        if(null != this.stage)
            this.stage.terminate();
        Lifecycle.onStateChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(null != this.stage)
            this.stage.pause();
        Lifecycle.onStateChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Stage.restart is an empty static method; onResume, which follows onRestart, is what
        // restarts the loop.
        if(null != this.stage)
            this.stage.restart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != this.stage)
            this.stage.resume();
        Lifecycle.onStateChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle ss) {
        super.onSaveInstanceState(ss);
        if(null != this.stage)
            this.stage.saveState();
        Lifecycle.onStateChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, as to a dialog, pauses the loop; regaining it resumes and starts the
        // thread again if the surface exists.
        if(this.hasWindowFocus()) {
            if(null != this.stage) {
                this.stage.resume();
            }
        }
        else {
            if(null != this.stage) {
                this.stage.pause();
            }
        }
        Lifecycle.onStateChanged();
    }
}
