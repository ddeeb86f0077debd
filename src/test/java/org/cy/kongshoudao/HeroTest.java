/*
 * Drives the hero with taps in a live session. A low tap makes it run there along the ground and a
 * high tap makes it jump. Taps made during the jump, or the slide after it, are ignored until it
 * patrols again.
 */
package org.cy.kongshoudao;

import static org.cy.kongshoudao.Play.await;
import static org.cy.kongshoudao.Play.hero;
import static org.cy.kongshoudao.Play.move;
import static org.cy.kongshoudao.Play.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.cy.kongshoudao.state.move.ChaseState;
import org.cy.kongshoudao.state.move.PatrolState;
import org.cy.kongshoudao.state.move.RetreatState;
import org.cy.kongshoudao.state.move.SlideState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HeroTest {

    @Test
    public void heroRunsToALowTapAndJumpsToAHighOne() throws Exception {
        Play.open();
        // The selector sits two thirds of the hero's height above the tap. For a 64 px hero that
        // is 42, so a tap at 440 aims at 398.
        int lift = hero().getHeight() * 2 / 3;
        int ground = hero().getY();

        tap(600, 440);
        assertEquals(600, hero().getSelector().getX());
        assertEquals(440 - lift, hero().getSelector().getY());
        await(() -> move() instanceof ChaseState, 1000);
        assertArrayEquals(new int[] {4, 5}, ReflectionHelpers.getField(hero(), "frameOrder"));
        await(() -> move() instanceof PatrolState, 5000);
        assertEquals(600, hero().getX());
        assertEquals(ground, hero().getY());

        tap(720, 150);
        await(() -> move() instanceof RetreatState, 1000);
        tap(20, 440);
        // A tap while jumping leaves the selector where it was; the same holds during the slide
        // below.
        assertNotEquals(20, hero().getSelector().getX());
        await(() -> move() instanceof SlideState, 3000);
        tap(20, 440);
        assertNotEquals(20, hero().getSelector().getX());
        await(() -> move() instanceof PatrolState, 3000);
        assertEquals(ground, hero().getY());
        assertEquals(hero().getX(), hero().getSelector().getX());
    }
}
