/*
 * Cancel button of the download progress dialog: it closes the dialog, sets the flag DownloadTask
 * checks after each chunk, and tells the callback the update step is over.
 */
package org.norvarix.util.update;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
    
    final UpdateManager owner;
    
    CancelListener(UpdateManager owner) {
                this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.cancelled = true;
        if(null != owner.callback) {
            owner.callback.onFinished();
        }
    }
    
}
