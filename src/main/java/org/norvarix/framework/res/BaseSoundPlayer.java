/*
 * Plays short effects through a SoundPool and keeps a looping MediaPlayer for background audio,
 * both built by the subclass factory methods that the constructor calls. An enabled flag gates
 * effects: pause clears it and pauses the looping player, and resume sets it and starts the player
 * again if it is stopped.
 */
package org.norvarix.framework.res;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

public abstract class BaseSoundPlayer implements SoundPlayer {
	private Context context;
	private SoundPool pool;
	private MediaPlayer player;
	private boolean enabled = false;
	
	public BaseSoundPlayer(Context context) {
		this.context = context;
		this.pool = this.createSoundPool(this.context);
		// createMediaPlayer must return a non-null player, because setLooping is called on it
		// right away.
		this.player = this.createMediaPlayer(this.context);
		this.player.setLooping(true);
		this.enabled = true;
	}
	
	protected abstract SoundPool createSoundPool(Context context);
	protected abstract MediaPlayer createMediaPlayer(Context context);
	
	
	@Override
	public final void pause() {
		this.enabled = false;
		if(this.player.isPlaying() == true)
			this.player.pause();
	}

	@Override
	public final void resume() {
		this.enabled = true;
		if(this.player.isPlaying() == false && this.enabled == true)
			this.player.start();
	}

	@Override
	public final void play(int soundId) {
		if(this.enabled == true) 
			this.pool.play(soundId, 1, 1, 0, 0, 1);
	}

	@Override
	public final boolean isEnabled() {
		return this.enabled;
	}
}
