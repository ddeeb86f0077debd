/*
 * Loading screen that shows the load layout full screen with a two-frame looping animation. It
 * gives the base loading activity this game's resource store, version checker and update manager.
 * When onLoadComplete is called, it opens KarateActivity.
 */
package org.cy.kongshoudao.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.cy.kongshoudao.R;
import org.cy.kongshoudao.res.ImageLoader;
import org.cy.kongshoudao.res.SoundLoader;
import org.norvarix.util.update.UpdateManager;
import org.norvarix.util.update.VersionChecker;
import org.norvarix.framework.res.ResLoadingActivity;
import org.norvarix.framework.res.ResourceStore;

public class KarateResLoadingActivity extends ResLoadingActivity {

	@Override
	protected final void onLoadComplete() {
		// Finishing after starting the intro takes the loading screen off the back stack, so Back
		// from the intro does not return here.
		Intent intent = new Intent();
		intent.setClass(this, KarateActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected final ResourceStore createStore() {
		// The sound loader is attached as the image store's sound player.
		ImageLoader images = new ImageLoader(this);
		images.setSoundPlayer(new SoundLoader(this));
		return images;
	}

	@Override
	protected final VersionChecker createVersionChecker() {
		return new VersionChecker("org.cy.kongshoudao", "kongshoudao",
				this, "UTF-8");
	}

	@Override
	protected final UpdateManager createUpdateManager() {
		// The update package is written to the app's own files folder as gongfuhero.apk, where
		// no other app can replace it before it is installed.
		return new UpdateManager(this, getFilesDir().getPath(), "gongfuhero.apk");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.load);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// A new two-frame loop of 300 ms per frame, so the stand and starnd_zhi images swap every
		// 300 ms. It is rebuilt on every focus change, gained or lost.
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(getResources().getDrawable(R.drawable.stand), 300);
		anim.addFrame(getResources().getDrawable(R.drawable.starnd_zhi), 300);

		// The running view must exist in the load layout set in onCreate, or imageView is null and
		// setBackgroundDrawable throws.
		ImageView imageView = findViewById(R.id.running);
		anim.setOneShot(false);

		imageView.setBackgroundDrawable(anim);
		anim.start();
		super.onWindowFocusChanged(hasFocus);
	}

}
