/*
 * Writes one warning line tagged "lifecycle" to the Android log on each onStateChanged call.
 */
package org.norvarix.util;

import android.util.Log;

public final class Lifecycle {

    /**
     * Called by GameActivity after each change of its lifecycle; notes the change in the log.
     */
    public static void onStateChanged() {
        Log.w("lifecycle", "state changed");
    }
}
