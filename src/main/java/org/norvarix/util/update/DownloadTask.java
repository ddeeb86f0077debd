/*
 * Streams the update package from the manager's url into apkPath on a worker thread. After every
 * read it stores the percentage in owner.progress and posts message 1 so the UI thread moves the
 * bar; at end of stream it posts message 2 so UpdateHandler starts the installer. The cancelled
 * flag is checked once per chunk, so a cancel stops the copy after the chunk in flight.
 */
package org.norvarix.util.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask implements Runnable {

	final UpdateManager owner;
    DownloadTask(UpdateManager owner){
		this.owner=owner;
	}
    @Override
    public void run() {
       try {
           // owner.url starts null; setUrl must be called before the download button is pressed.
           URL url = new URL(owner.url);
           HttpURLConnection conn = (HttpURLConnection) url.openConnection();
           conn.connect();
           
           int fileLength = conn.getContentLength();
           InputStream is = conn.getInputStream();
           
           File dir = new File(owner.downloadDir);
           // mkdir creates only the last folder, so the parent of downloadDir must already exist.
           if(!dir.exists()) {
        	   dir.mkdir();
           }
           
           File apkFile = new File(owner.apkPath);
           FileOutputStream fos = new FileOutputStream(apkFile);
           // kept in the app's own folder; only the installer needs to read it
           apkFile.setReadable(true, false);

           int len = 0;
           byte[] buf = new byte[1024];
           
           do {
               int numread = is.read(buf);
               if (numread > 0)
                   len += numread;

               // Float division comes before the cast, e.g. 1024 of 4096 bytes gives 25; integer
               // division would stay 0 until the last byte.
               owner.progress = (int) (((float) len / fileLength) * 100);
               owner.handler.sendEmptyMessage(1);
               
               // A read of 0 or -1 ends the copy after the final progress message, and message 2
               // hands over to the installer.
               if (numread <= 0) {
                   owner.handler.sendEmptyMessage(2);
                   break;
               } else {
                   fos.write(buf, 0, numread);
               }
           } while (!owner.cancelled);
           
           fos.close();
           is.close();
       } catch (MalformedURLException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
           // a failed download closes the dialog and loads on, as cancel does, unless cancel did
           if (!owner.cancelled && null != owner.callback) {
               owner.progressDialog.dismiss();
               owner.callback.onFinished();
           }
       }
    }
}
