/*
 * Drives a live session until the hero catches a gem, then checks what the catch does. It checks
 * the points by gem type, the hero's step state and frames, the kick sound, the gem breaking up
 * and leaving, and the slide back to patrol. The reach helper, also used by ModeTest, moves the
 * hero onto a flying gem on each poll of Play.await.
 */
package org.cy.kongshoudao;

import static org.cy.kongshoudao.Play.await;
import static org.cy.kongshoudao.Play.gems;
import static org.cy.kongshoudao.Play.hero;
import static org.cy.kongshoudao.Play.move;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.cy.kongshoudao.state.move.PatrolState;
import org.cy.kongshoudao.state.move.SlideState;
import org.cy.kongshoudao.state.move.StepState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CatchTest {

    /**
     * Puts the hero, whenever it stands, where the gem flies, until a gem is caught; a gem that lands
     * first (a steep arc) is replaced by the next one. The gem it went for last.
     */
    static Gem reach(Supplier<Gem> next, BooleanSupplier caught) throws InterruptedException {
        // A one-element array, so the polling lambda can swap in the next gem.
        Gem[] gem = {next.get()};
        await(() -> {
            if (caught.getAsBoolean()) {
                return true;
            }
            // Once the gem is off the layer, the supplier gives the next one. A null from the
            // supplier is replaced the same way on the following poll, because the list never
            // holds null.
            if (!gems().contains(gem[0])) {
                gem[0] = next.get();
            } else if (gem[0].getX() > 0 && move() instanceof PatrolState) {
                hero().setPosition(gem[0].getX(), gem[0].getY());
            }
            return false;
        }, 10000);
        return gem[0];
    }

    @Test
    public void heroKicksACaughtGemToPieces() throws Exception {
        Play.open();
        Play.sounds().clearPlayed();
        Gem gem = reach(() -> gems().isEmpty() ? null : gems().get(0), () -> GameState.getGemCount() > 0);
        assertEquals(gem.getPoints(), GameState.getScore());
        // Type 1 gems give 10 points and others give 20; the score must equal what the single
        // caught gem gave.
        assertEquals(gem.getType() == 1 ? 10 : 20, gem.getPoints());
        assertEquals(1, GameState.getGemCount());
        assertTrue(move() instanceof StepState);
        assertArrayEquals(new int[] {3}, ReflectionHelpers.getField(gem, "frameOrder"));
        await(() -> Play.sounds().wasResourcePlayed(R.raw.kick), 500);
        await(() -> ReflectionHelpers.<int[]>getField(gem, "frameOrder")[0] == 4, 500);
        await(() -> !gems().contains(gem), 1000);
        await(() -> move() instanceof SlideState, 1000);
        await(() -> move() instanceof PatrolState, 3000);
    }
}
