/*
 * Base loading-screen activity that sets up a handler, a version checker and an update manager on
 * each start, then runs LoadingTask on a new thread. Loading ends in LoadingTask or, after an
 * update, in ResLoadingCallback.
 */
package org.norvarix.framework.res;

import android.app.Activity;
import android.os.Handler;

import org.norvarix.util.update.UpdateManager;
import org.norvarix.util.update.VersionChecker;

public abstract class ResLoadingActivity extends Activity {
	VersionChecker versionChecker;
	UpdateManager updateManager;
	Handler handler;
	
	protected abstract VersionChecker createVersionChecker();
	protected abstract UpdateManager createUpdateManager();
	protected abstract ResourceStore createStore();
	protected abstract void onLoadComplete();
	
	@Override
	protected void onStart() {
		// The handler is created on the UI thread, so onLoadComplete runs on that thread.
		handler = new Handler(new ResLoadingHandler(this));
		versionChecker = this.createVersionChecker();
		updateManager = this.createUpdateManager();
		updateManager.setCallback(new ResLoadingCallback(this));
		// The fields are set before the thread starts because LoadingTask reads them.
		new Thread(new LoadingTask(this)).start();
		
		super.onStart();
	}
	
}
