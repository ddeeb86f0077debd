/*
 * Shows the full-screen introduction layout, hands the start button to a StartClickListener that
 * leaves for the game, and gives that button a looping three-image background animation.
 */
package org.cy.kongshoudao.activities;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.cy.kongshoudao.R;

public class KarateActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No title bar and fullscreen. Both must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.introduction);
		findViewById(R.id.start_btn).setOnClickListener(new StartClickListener(this));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, whether focus is gained or lost, and each time builds a
		// fresh animation that replaces the button's background. Three 300 ms frames give a 900 ms
		// loop.
		AnimationDrawable anim = new AnimationDrawable();

		anim.addFrame(getResources().getDrawable(R.drawable.go_ahead_1), 300);
		anim.addFrame(getResources().getDrawable(R.drawable.go_ahead_2), 300);
		anim.addFrame(getResources().getDrawable(R.drawable.go_ahead_3), 300);
		ImageView imageView = findViewById(R.id.start_btn);
		anim.setOneShot(false);

		imageView.setBackgroundDrawable(anim);
		anim.start();
		super.onWindowFocusChanged(hasFocus);
	}

}
