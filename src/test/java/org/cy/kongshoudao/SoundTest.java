/*
 * Checks the sound button at the top left. One tap mutes music and effects and greys its icon, and
 * the muted state survives a pause and resume. A second tap brings back the music, the effects and
 * the green icon.
 */
package org.cy.kongshoudao;

import static org.cy.kongshoudao.Play.looks;
import static org.cy.kongshoudao.Play.music;
import static org.cy.kongshoudao.Play.shows;
import static org.cy.kongshoudao.Play.sounds;
import static org.cy.kongshoudao.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cy.kongshoudao.activities.KarateGameActivity;
import org.cy.kongshoudao.res.SoundLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.res.ResourceManager;
import org.norvarix.framework.res.SoundPlayer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    @Test
    public void soundButtonTurnsMusicAndEffectsOffAndOn() throws Exception {
        ActivityController<KarateGameActivity> game = Play.open();
        SoundPlayer player = ResourceManager.getInstance().getSoundPlayer();
        assertTrue(music().isPlaying());

        tap(25, 25);
        assertFalse(player.isEnabled());
        assertFalse(music().isPlaying());
        sounds().clearPlayed();
        player.play(SoundLoader.kickSoundId);
        // While sound is off, play never reaches the pool.
        assertFalse(sounds().wasResourcePlayed(R.raw.kick));
        // The pixel at (13, 13) lies on the button's icon; it is grey when off and green when on.
        assertTrue("off frame", shows(f -> looks(f.getPixel(13, 13), 0xff7a7a7a)));
        game.pause().resume();
        assertFalse("still off after leaving and returning", player.isEnabled() || music().isPlaying());

        tap(25, 25);
        assertTrue(music().isPlaying());
        player.play(SoundLoader.kickSoundId);
        // Exactly one playback: the record was cleared while muted, and the muted play left no
        // entry.
        assertEquals(1, sounds().getResourcePlaybacks(R.raw.kick).size());
        assertTrue("on frame", shows(f -> looks(f.getPixel(13, 13), 0xff2fb344)));
    }
}
