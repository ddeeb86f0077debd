/*
 * Told once the update step is over, whether declined, cancelled or failed, so the game can go on
 * loading.
 */
package org.norvarix.util.update;

public interface UpdateCallback {
    
    void onFinished();
}
