/*
 * Resource store that decodes every game bitmap up front and files it under the integer keys
 * declared at the end. BACKGROUND, MENUBUTTON, PAUSEPANEL and FAILEDPANEL are stored as single
 * bitmaps and read back with getBitmap. Every other key holds an array read with getBitmaps, so
 * the scenes and sprites that read them must follow the order of each array.
 */
package org.cy.kongshoudao.res;

import android.content.Context;
import android.graphics.Bitmap;

import org.cy.kongshoudao.R;
import org.norvarix.framework.res.ResourceManager;
import org.norvarix.util.BitmapUtil;

public final class ImageLoader extends ResourceManager {
	@Override
	public final void load() {
		// The background's size is the reference for the whole layout: GameScene divides the stage
		// size by it to get GameState.widthScale and heightScale.
		Bitmap bg = BitmapUtil.loadBitmap(getContext(), R.drawable.background);
		putBitmap(BACKGROUND, bg);
		// GameScene sizes the hero from index 0, so the stand image must stay first. If another
		// image moved there, the hero's on-screen size would follow that image.
		Bitmap[] bitmaps = new Bitmap[] {
				BitmapUtil.loadBitmap(getContext(), R.drawable.stand),
				BitmapUtil.loadBitmap(getContext(), R.drawable.starnd_zhi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.stand_left),
				BitmapUtil.loadBitmap(getContext(), R.drawable.starnd_zhi_left),
				BitmapUtil.loadBitmap(getContext(), R.drawable.run_right_a),
				BitmapUtil.loadBitmap(getContext(), R.drawable.run_right_b),
				BitmapUtil.loadBitmap(getContext(), R.drawable.run_left_a),
				BitmapUtil.loadBitmap(getContext(), R.drawable.run_left_b),
				BitmapUtil.loadBitmap(getContext(), R.drawable.up_left),
				BitmapUtil.loadBitmap(getContext(), R.drawable.up_right),
				BitmapUtil.loadBitmap(getContext(), R.drawable.down_left),
				BitmapUtil.loadBitmap(getContext(), R.drawable.down_right),
				BitmapUtil.loadBitmap(getContext(), R.drawable.kick_left),
				BitmapUtil.loadBitmap(getContext(), R.drawable.kick_right),
				BitmapUtil.loadBitmap(getContext(), R.drawable.kick_vertical_left),
				BitmapUtil.loadBitmap(getContext(), R.drawable.kick_vertical_right),

		};
		putBitmaps(HERO, bitmaps);
		// The same sixteen poses in the same order as the HERO array, so one frame index picks
		// the matching pose in either set.
		Bitmap[] nuqiBitmaps = new Bitmap[] {
				BitmapUtil.loadBitmap(getContext(), R.drawable.stand_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.starnd_zhi_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.stand_left_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.starnd_zhi_left_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.run_right_a_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.run_right_b_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.run_left_a_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.run_left_b_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.up_left_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.up_right_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.down_left_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.down_right_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.kick_left_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.kick_right_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.kick_vertical_left_nuqi),
				BitmapUtil.loadBitmap(getContext(), R.drawable.kick_vertical_right_nuqi),

		};
		// The nuqi set goes under its own key, so a sprite switches sets by key while keeping its
		// frame index.
		putBitmaps(HERO_NUQI, nuqiBitmaps);
		Bitmap noteSoundOn = BitmapUtil.loadBitmap(getContext(), R.drawable.sound);
		Bitmap noteSoundOff = BitmapUtil.loadBitmap(getContext(), R.drawable.sound_close);
		// Index 0 is the sound-on image and index 1 the sound-off image; GameScene passes this
		// array to its SoundToggleButton.
		putBitmaps(SOUNDNOTES, new Bitmap[] { noteSoundOn, noteSoundOff });
		// One bitmap for the start button; GameScene scales it by widthScale and heightScale
		// before placing it.
		Bitmap menuButtonSheet = BitmapUtil.loadBitmap(getContext(), R.drawable.menubtn);
		putBitmap(MENUBUTTON, menuButtonSheet);
		// The pause and failed panels are used unscaled: their scenes take the whole bitmap as one
		// frame and centre it, so the panels' touch bands are in bitmap pixels.
		Bitmap pausePanelSheet = BitmapUtil.loadBitmap(getContext(), R.drawable.pause_menu);
		putBitmap(PAUSEPANEL, pausePanelSheet);
		Bitmap failedPanelSheet = BitmapUtil.loadBitmap(getContext(), R.drawable.failed_panel);
		putBitmap(FAILEDPANEL, failedPanelSheet);
		Bitmap bar1 = BitmapUtil.loadBitmap(getContext(), R.drawable.board_one);
		Bitmap bar2 = BitmapUtil.loadBitmap(getContext(), R.drawable.board_second);
		Bitmap bar3 = BitmapUtil.loadBitmap(getContext(), R.drawable.board_three);
		Bitmap bar_broken = BitmapUtil.loadBitmap(getContext(), R.drawable.board_broken);
		Bitmap bar_splash = BitmapUtil.loadBitmap(getContext(), R.drawable.board_splash);
		// Indices 0 to 2 are the three intact board images, 3 the broken one and 4 the splash;
		// ENEMY below uses the same five-slot order for the stones.
		putBitmaps(BAR, new Bitmap[] { bar1, bar2, bar3, bar_broken, bar_splash });

		Bitmap enemy1 = BitmapUtil.loadBitmap(getContext(), R.drawable.stone_one);
		Bitmap enemy2 = BitmapUtil.loadBitmap(getContext(), R.drawable.stone_two);
		Bitmap enemy3 = BitmapUtil.loadBitmap(getContext(), R.drawable.stone_three);
		Bitmap enemy_broken = BitmapUtil.loadBitmap(getContext(), R.drawable.stone_broken);
		Bitmap enemy_splash = BitmapUtil.loadBitmap(getContext(), R.drawable.stone_splash);
		putBitmaps(ENEMY, new Bitmap[] { enemy1, enemy2, enemy3, enemy_broken, enemy_splash });

		Bitmap hudun = BitmapUtil.loadBitmap(getContext(), R.drawable.hudun);
		// Each prop is a one-element array stored with putBitmaps, so it must be read with
		// getBitmaps at index 0.
		putBitmaps(PROP_ENERGY, new Bitmap[] { hudun });

		Bitmap garbage = BitmapUtil.loadBitmap(getContext(), R.drawable.garbage);
		putBitmaps(PROP_SCALE, new Bitmap[] {garbage});
		
		Bitmap baozu = BitmapUtil.loadBitmap(getContext(), R.drawable.baozu);
		putBitmaps(PROP_BAOZU, new Bitmap[] {baozu});
	}

	public ImageLoader(Context context) {
		super(context);
	}

	public static final int BACKGROUND = 0;
	public static final int HERO = 1;
	public static final int HERO_NUQI = 2;
	public static final int SOUNDNOTES = 3;
	public static final int PAUSEPANEL = 5;
	public static final int FAILEDPANEL = 6;
	public static final int MENUBUTTON = 7;
	public static final int BAR = 8;
	public static final int ENEMY = 9;
	public static final int PROP_ENERGY = 10;
	public static final int PROP_SCALE = 11;
	public static final int PROP_BAOZU =12;

}
