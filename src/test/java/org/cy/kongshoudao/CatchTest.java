package org.cy.kongshoudao;

import static org.cy.kongshoudao.Play.await;
import static org.cy.kongshoudao.Play.gems;
import static org.cy.kongshoudao.Play.hero;
import static org.cy.kongshoudao.Play.move;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cy.kongshoudao.state.move.PatrolState;
import org.cy.kongshoudao.state.move.SlideState;
import org.cy.kongshoudao.state.move.StepState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CatchTest {

    /** Puts the standing hero where the gem flies, once the gem is on its way, and waits for the catch. */
    static void reach(Gem gem) throws InterruptedException {
        await(() -> gem.getX() > 0 && move() instanceof PatrolState, 3000);
        int caught = GameState.getGemCount();
        hero().setPosition(gem.getX(), gem.getY());
        await(() -> GameState.getGemCount() > caught, 1000);
    }

    @Test
    public void heroKicksACaughtGemToPieces() throws Exception {
        Play.open();
        await(() -> !gems().isEmpty(), 3000);
        Gem gem = gems().get(0);
        Play.sounds().clearPlayed();
        reach(gem);
        assertEquals(gem.getPoints(), GameState.getScore());
        assertEquals(gem.getType() == 1 ? 10 : 20, gem.getPoints());
        assertEquals(1, GameState.getGemCount());
        assertTrue(Play.sounds().wasResourcePlayed(R.raw.kick));
        assertTrue(move() instanceof StepState);
        assertArrayEquals(new int[] {3}, ReflectionHelpers.getField(gem, "frameOrder"));
        await(() -> ReflectionHelpers.<int[]>getField(gem, "frameOrder")[0] == 4, 500);
        await(() -> !gems().contains(gem), 1000);
        await(() -> move() instanceof SlideState, 1000);
        await(() -> move() instanceof PatrolState, 3000);
    }
}
