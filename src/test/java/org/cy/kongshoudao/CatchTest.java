package org.cy.kongshoudao;

import static org.cy.kongshoudao.Play.await;
import static org.cy.kongshoudao.Play.gems;
import static org.cy.kongshoudao.Play.hero;
import static org.cy.kongshoudao.Play.move;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.cy.kongshoudao.state.move.PatrolState;
import org.cy.kongshoudao.state.move.SlideState;
import org.cy.kongshoudao.state.move.StepState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CatchTest {

    /** Puts the hero, whenever it stands, where the gem flies, until the gem is caught. */
    static void reach(Gem gem, BooleanSupplier caught) throws InterruptedException {
        await(() -> {
            if (gem.getX() > 0 && move() instanceof PatrolState) {
                hero().setPosition(gem.getX(), gem.getY());
            }
            return caught.getAsBoolean();
        }, 5000);
    }

    @Test
    public void heroKicksACaughtGemToPieces() throws Exception {
        Play.open();
        await(() -> !gems().isEmpty(), 3000);
        Gem gem = gems().get(0);
        Play.sounds().clearPlayed();
        reach(gem, () -> GameState.getGemCount() > 0);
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
