/*
 * Callbacks for touch down and touch up, each returning whether it took the event.
 */
package org.norvarix.framework;

import android.view.MotionEvent;

public interface TouchListener {
    boolean onTouchDown(MotionEvent e);

    boolean onTouchUp(MotionEvent e);
}
