/*
 * Start-button handler for KarateActivity: plays lixiaolongSoundId through the shared sound
 * player, opens KarateGameActivity and finishes the intro so Back does not return to it.
 */
package org.cy.kongshoudao.activities;

import android.content.Intent;
import android.view.View;

import org.cy.kongshoudao.res.SoundLoader;
import org.norvarix.framework.res.ResourceManager;

final class StartClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		ResourceManager.getInstance().getSoundPlayer()
				.play(SoundLoader.lixiaolongSoundId);
		Intent intent = new Intent();
		intent.setClass(this.activity, KarateGameActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

	StartClickListener(KarateActivity activity) {
		this.activity = activity;
	}
	
	final KarateActivity activity;

}
