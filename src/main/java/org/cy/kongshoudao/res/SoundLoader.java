/*
 * Gives the base sound player its background music, a MediaPlayer on R.raw.main, and a SoundPool
 * with four effects. Each effect's load id goes into a static field that callers pass to play.
 */
package org.cy.kongshoudao.res;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import org.cy.kongshoudao.R;
import org.norvarix.framework.res.BaseSoundPlayer;

public final class SoundLoader extends BaseSoundPlayer {
	@Override
	protected final MediaPlayer createMediaPlayer(Context ctx) {
		return MediaPlayer.create(ctx, R.raw.main);
	}

	@Override
	protected final SoundPool createSoundPool(Context ctx) {
		// Up to 10 simultaneous streams on the music stream.
		SoundPool sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		kickSoundId = sp.load(ctx, R.raw.kick, 100);
		lixiaolongSoundId = sp.load(ctx, R.raw.lixiaolong, 50);
		failedSoundId = sp.load(ctx, R.raw.failed, 50);
		gudianSoundId = sp.load(ctx, R.raw.gudian, 50);
		return sp;
	}

	public SoundLoader(Context context) {
		super(context);
	}

	/**
	 * All four ids stay 0 until createSoundPool has run.
	 */
	public static int kickSoundId;
	public static int lixiaolongSoundId;
	public static int failedSoundId;
	public static int gudianSoundId;
}
