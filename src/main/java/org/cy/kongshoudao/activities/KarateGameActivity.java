package org.cy.kongshoudao.activities;

import android.os.Bundle;
import android.util.Log;

import com.baidu.mobstat.StatService;

import org.cy.kongshoudao.R;
import org.cy.kongshoudao.scene.GameScene;
import org.norvarix.framework.GameActivity;
import org.norvarix.framework.Stage;
import org.norvarix.framework.res.ResourceManager;

public class KarateGameActivity extends GameActivity {

	private boolean soundOn = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game);

		// The stage comes from the layout, so setContentView must run first. It is activated
		// before its first scene is set.
		stage = findViewById(R.id.stage);
		stage.activate();
		stage.setScene(new GameScene(stage));
	}

	@Override
	protected void onDestroy() {
		Log.e("KarateGameActivity onDestroy", "");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.e("KarateGameActivity onPause", "   ");
		// Pauses the resource manager's sound player along with the activity. onResume resumes it
		// only if it was on, so sound muted with the sound button stays muted.
		soundOn = ResourceManager.getInstance().getSoundPlayer().isEnabled();
		ResourceManager.getInstance().getSoundPlayer().pause();
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.e("KarateGameActivity onResume", "   ");
		if (soundOn)
			ResourceManager.getInstance().getSoundPlayer().resume();
		StatService.onResume(this);
		super.onResume();
	}

}
