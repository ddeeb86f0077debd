/*
 * Download button of the update prompt: it replaces the prompt with a horizontal progress dialog
 * whose cancel button goes to CancelListener, then starts DownloadTask on its own thread.
 */
package org.norvarix.util.update;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ConfirmListener implements DialogInterface.OnClickListener {

   final UpdateManager owner;
   
   ConfirmListener(UpdateManager owner) {
              this.owner = owner;
   }
 
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
        // Stored on the manager so UpdateHandler can set its progress and DownloadTask can dismiss
        // it on failure.
        owner.progressDialog = new ProgressDialog(owner.context);
        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        owner.progressDialog.setTitle("游戏正在更新");
        owner.progressDialog.setButton("取消", new CancelListener(owner));
        owner.progressDialog.show();
        
        // A new thread per click keeps the download off the UI thread; it reports back through
        // owner.handler.
        owner.downloadThread = new Thread(owner.downloadTask);
        owner.downloadThread.start();
    }

}
