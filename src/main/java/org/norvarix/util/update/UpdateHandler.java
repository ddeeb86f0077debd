/*
 * Runs on the thread that built the manager and turns DownloadTask's messages into UI work:
 * message 1 copies owner.progress into the progress dialog, message 2 opens the downloaded package
 * with the system installer.
 */
package org.norvarix.util.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UpdateHandler extends Handler {

    final UpdateManager owner;

    UpdateHandler(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.progressDialog.setProgress(owner.progress);
            break;
        case 2:
            {
                File apkfile = new File(owner.apkPath);
                // With no file at apkPath the installer is not opened and nothing else happens.
                if (!apkfile.exists()) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A file uri with the package-archive MIME type is what the system installer
                // answers to.
                intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                        "application/vnd.android.package-archive");
                
                owner.context.startActivity(intent);
            }
        // Case 2 falls through to here, which only breaks.
        default:
            break;
        }
    }
}
