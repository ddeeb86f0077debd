/*
 * Feeds the hero one special gem of each kind in turn through CatchTest.reach and checks the
 * colour mode and stride each one sets. It then checks that the last mode wears off and the plain
 * frames and starting stride come back.
 */
package org.cy.kongshoudao;

import static org.cy.kongshoudao.CatchTest.reach;
import static org.cy.kongshoudao.Play.await;
import static org.cy.kongshoudao.Play.hero;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.cy.kongshoudao.res.ImageLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.res.ResourceManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ModeTest {

    private static Object frames() {
        return ReflectionHelpers.getField(hero(), "frames");
    }

    @Test
    public void specialGemsSwitchTheHerosModeUntilItWearsOff() throws Exception {
        Play.open();
        int stride = hero().getStride();
        // Each row holds a gem type, its bitmaps, the colour mode it sets and the stride change
        // from the starting stride.
        int[][] gems = {{3, ImageLoader.PROP_ENERGY, 1, 5}, {4, ImageLoader.PROP_SCALE, -1, -5},
                {5, ImageLoader.PROP_BAOZU, 2, 8}};
        for (int[] kind : gems) {
            reach(() -> {
                // A new gem is added to the scene each time reach asks for one, so a gem that
                // lands is simply replaced.
                Gem gem = new Gem(ResourceManager.getInstance().getBitmaps(kind[1]), 24, 24, 5000, kind[0], 0);
                Play.scene().getSprites().add(gem);
                return gem;
            }, () -> hero().getColorMode() == kind[2]);
            await(() -> hero().getStride() == stride + kind[3], 1000);
        }
        assertSame(ResourceManager.getInstance().getBitmaps(ImageLoader.HERO_NUQI), frames());
        // Allows up to 15 s for the strong mode to wear off.
        await(() -> hero().getColorMode() == 0, 15000);
        assertEquals(stride, hero().getStride());
        assertSame(ResourceManager.getInstance().getBitmaps(ImageLoader.HERO), frames());
    }
}
