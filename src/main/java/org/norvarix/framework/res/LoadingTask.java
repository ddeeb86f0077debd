/*
 * Runs on a worker thread and checks for an update before loading resources.
 */
package org.norvarix.framework.res;

final class LoadingTask implements Runnable {
	final ResLoadingActivity activity;
	LoadingTask(ResLoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		String url = activity.versionChecker.fetchUpdateUrl();
		// A null or empty URL means there is no update, so the store is loaded at once.
		if(url != null && !url.equals("")) {
			activity.updateManager.setUrl(url);
			// A dialog can only be made on the UI thread.
			activity.runOnUiThread(activity.updateManager::showUpdateDialog);
		} else {
			ResourceStore store = activity.createStore();
			store.init();
			ResourceManager.setInstance(store);
			// Message 1 is the code that ResLoadingHandler turns into onLoadComplete.
			activity.handler.sendEmptyMessage(1);		
		}
	}

}
