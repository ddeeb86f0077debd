/*
 * Holds the state one update flow shares between its helpers: showUpdateDialog asks the user,
 * ConfirmListener starts DownloadTask, which writes the file at apkPath and reports through
 * UpdateHandler, and the listeners or the task call the callback when the flow ends. Fields are
 * package-private so those helpers read and write them directly; progress and cancelled pass
 * between the download thread and the UI thread.
 */
package org.norvarix.util.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public final class UpdateManager {
    private String message = "更新，更丰富，更好玩的版本等你来！";

    String url = "";

    String downloadDir = "";

    String apkPath = "";

    ProgressDialog progressDialog;

    boolean cancelled = false;

    private Dialog dialog;

    /**
     * Built with the manager, so it posts to the looper of the thread that constructs the manager.
     */
    Handler handler = new UpdateHandler(this);

    Thread downloadThread;

    Context context;

    UpdateCallback callback;

    int progress;
    
    Runnable downloadTask = new DownloadTask(this);

    public UpdateManager(Context context, String downloadDir, String downloadFile) {
        this.context = context;
        this.downloadDir = downloadDir;
        // e.g. dir "/x/dl" and file "game.apk" give "/x/dl/game.apk".
        this.apkPath = downloadDir + "/" + downloadFile;
        this.url = null;
        this.callback = null;
    }

    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("游戏版本更新");
        builder.setMessage(message);
        builder.setPositiveButton("马上下载", new ConfirmListener(this));
        builder.setNegativeButton("以后再说", new DeclineListener(this));
        dialog = builder.create();
        dialog.show();
    }

    public void setUrl(String inUrl) {
        this.url = inUrl;
    }

    public void setCallback(UpdateCallback cb) {
        this.callback = cb;
    }
}
