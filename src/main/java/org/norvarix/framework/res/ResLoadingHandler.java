/*
 * Turns message 1, the code that both loaders send, into onLoadComplete on the activity.
 */
package org.norvarix.framework.res;

import android.os.Handler;
import android.os.Message;

final class ResLoadingHandler implements Handler.Callback {
	final ResLoadingActivity activity;
	
	ResLoadingHandler(ResLoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		if(msg.what == 1) {
			activity.onLoadComplete();
		}
		// Returning true marks every message as handled, so Handler's own handleMessage is
		// skipped.
		return true;
	}
	
}
