/*
 * Later button of the update prompt: it closes the prompt without downloading and, if a callback
 * is set, lets the caller carry on.
 */
package org.norvarix.util.update;

import android.content.DialogInterface;

final class DeclineListener implements DialogInterface.OnClickListener {

    final UpdateManager owner;
    
    DeclineListener(UpdateManager owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(null != owner.callback) {
            owner.callback.onFinished();
        }
    }
}
