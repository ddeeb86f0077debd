/*
 * Runs when the update flow finishes and repeats LoadingTask's no-update path: it builds,
 * initialises and publishes the store, then sends message 1.
 */
package org.norvarix.framework.res;

import org.norvarix.util.update.UpdateCallback;

final class ResLoadingCallback implements UpdateCallback {
	final ResLoadingActivity activity;
	
	ResLoadingCallback(ResLoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFinished() {
		ResourceStore store = activity.createStore();
		store.init();
		ResourceManager.setInstance(store);
		activity.handler.sendEmptyMessage(1);
	}

}
