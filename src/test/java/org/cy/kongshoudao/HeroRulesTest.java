/*
 * Unit checks of the hero's mode buffs and move states, without the game loop. Each test builds a
 * stage and scene directly, puts a 40 by 64 hero on ground 331 and calls state methods by hand.
 * The run helper stands in for the stage's handover from one state to the next, calling exit and
 * then enter. Modes change the stride from a base of 10 and restore it on exit. Move states pick a
 * run or a jump by target height and side, stop exactly on reachable targets and hand over to
 * slide and then patrol.
 */
package org.cy.kongshoudao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.cy.kongshoudao.buff.state.BoostBuff;
import org.cy.kongshoudao.buff.state.DrainBuff;
import org.cy.kongshoudao.buff.state.NeutralBuff;
import org.cy.kongshoudao.buff.state.StrongBuff;
import org.cy.kongshoudao.res.ImageLoader;
import org.cy.kongshoudao.scene.GameScene;
import org.cy.kongshoudao.state.move.ChaseState;
import org.cy.kongshoudao.state.move.PatrolState;
import org.cy.kongshoudao.state.move.RetreatState;
import org.cy.kongshoudao.state.move.SlideState;
import org.cy.kongshoudao.state.move.StepState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.Stage;
import org.norvarix.framework.geometry.Direction;
import org.norvarix.framework.res.ResourceManager;
import org.norvarix.framework.state.State;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The hero's mode and move states, stepped by hand on an 800 by 480 stage with the ground at 331. */
@RunWith(RobolectricTestRunner.class)
public class HeroRulesTest {
    /**
     * Static so the bitmaps load once, in the first test, and are reused by later ones.
     */
    private static ImageLoader images;
    private GameBoard hero;

    @Before
    public void heroOnAStage() {
        Context app = RuntimeEnvironment.getApplication();
        if (images == null) {
            images = new ImageLoader(app);
            images.init();
        }
        // Set again for every test, because each test builds its hero and gems from this store.
        ResourceManager.setInstance(images);
        Stage stage = new Stage(app, null);
        stage.layout(0, 0, 800, 480);
        stage.activate();
        stage.setScene(new GameScene(stage));
        hero = new GameBoard(images.getBitmaps(ImageLoader.HERO), 40, 64);
        // The ground line the hero stands on and slides back to.
        GameState.topOffset = 331;
        hero.initLayout();
        hero.computeSizes();
    }

    /** Steps the state until it hands over, at most 100 times; the state it hands over to. */
    private static State run(State state) {
        // nextState is checked before each update, so a state that hands over at once gets no
        // update. A state that never hands over is exited and entered again as itself after 100
        // updates.
        for (int i = 0; i < 100 && state.nextState() == state; i++) {
            state.onUpdate();
        }
        State next = state.nextState();
        state.onExit();
        next.onEnter();
        return next;
    }

    @Test
    public void modesStartFromNeutralAndWearOffAfterTheirTime() {
        // Each row holds the colour mode, the buff it leads to, the stride change and the update
        // that ends it. Boost gives a stride of 10 + 5 = 15 and hands back on its 333rd update;
        // strong gives 18 and ends on its 166th.
        Object[][] modes = {{1, BoostBuff.class, 5, 333}, {-1, DrainBuff.class, -5, 333}, {2, StrongBuff.class, 8, 166}};
        for (Object[] mode : modes) {
            State neutral = new NeutralBuff(hero);
            assertSame(neutral, neutral.nextState());
            hero.colorMode = (Integer) mode[0];
            State buff = neutral.nextState();
            assertSame(mode[1], buff.getClass());
            buff.onEnter();
            assertEquals(10 + (Integer) mode[2], hero.getStride());
            for (int tick = 1; tick < (Integer) mode[3]; tick++) {
                buff.onUpdate();
            }
            // Still running after one update short of its time.
            assertSame(buff, buff.nextState());
            buff.onUpdate();
            State back = buff.nextState();
            assertTrue(back instanceof NeutralBuff);
            buff.onExit();
            back.onEnter();
            assertEquals(0, hero.getColorMode());
            assertEquals(10, hero.getStride());
        }
    }

    @Test
    public void aNewModeTakesOverTheRunningOne() {
        hero.setBoostMode();
        State boost = new NeutralBuff(hero).nextState();
        boost.onEnter();
        hero.setStrongMode();
        State strong = boost.nextState();
        assertTrue(strong instanceof StrongBuff);
        boost.onExit();
        strong.onEnter();
        // 18 is the base 10 plus strong's 8 alone, so the boost's 5 is dropped, not added.
        assertEquals(18, hero.getStride());
        assertSame(images.getBitmaps(ImageLoader.HERO_NUQI), ReflectionHelpers.getField(hero, "frames"));
        hero.clearColorMode();
        State neutral = strong.nextState();
        assertTrue(neutral instanceof NeutralBuff);
        strong.onExit();
        // Leaving strong restores the plain hero frames and the base stride, with no neutral
        // onEnter needed.
        assertSame(images.getBitmaps(ImageLoader.HERO), ReflectionHelpers.getField(hero, "frames"));
        assertEquals(10, hero.getStride());
    }

    @Test
    public void patrolRunsToLowTargetsAndJumpsToHighOnes() {
        PatrolState patrol = new PatrolState(hero, Direction.RIGHT);
        assertSame(patrol, patrol.nextState());
        // Each row holds a target point, the expected state and the direction. A y of 315 or lower
        // on screen makes a run, 314 or higher makes a jump, and the target's x picks the side.
        Object[][] targets = {{500, 315, ChaseState.class, Direction.RIGHT}, {200, 400, ChaseState.class, Direction.LEFT},
                {500, 314, RetreatState.class, Direction.RIGHT}, {200, 100, RetreatState.class, Direction.LEFT}};
        for (Object[] target : targets) {
            hero.setSelector((Integer) target[0], (Integer) target[1]);
            State next = patrol.nextState();
            assertSame(target[2], next.getClass());
            assertSame(target[3], ReflectionHelpers.getField(next, "direction"));
        }
    }

    @Test
    public void runStopsOnTheTargetOrWhenItRises() {
        hero.setSelector(415, 400);
        ChaseState chase = new ChaseState(hero, Direction.RIGHT);
        chase.onEnter();
        assertArrayEquals(new int[] {4, 5}, ReflectionHelpers.getField(hero, "frameOrder"));
        assertTrue(run(chase) instanceof PatrolState);
        // The run stops exactly on the target x and does not pass it.
        assertEquals(415, hero.getX());

        hero.setSelector(600, 100);
        // A chase whose target is high hands over to patrol before any update.
        assertTrue(new ChaseState(hero, Direction.RIGHT).nextState() instanceof PatrolState);
    }

    @Test
    public void jumpEndsOnItsTargetOrWhereItsSpeedRunsOut() {
        hero.setSelector(420, 200);
        assertTrue(run(new RetreatState(hero, Direction.RIGHT)) instanceof SlideState);
        assertEquals(420, hero.getX());
        assertEquals(200, hero.getY());

        // Puts the hero back at its start position, away from the first jump's landing point.
        hero.initLayout();
        hero.setSelector(2000, 300);
        assertTrue(run(new RetreatState(hero, Direction.RIGHT)) instanceof SlideState);
        // The jump gives out short of 2000, and the selector is moved to where the hero stopped.
        assertTrue(hero.getX() < 2000);
        assertEquals(hero.getX(), hero.getSelector().getX());
        assertEquals(hero.getY(), hero.getSelector().getY());
    }

    @Test
    public void kickThenSlideEndsStandingOnTheGround() {
        hero.setPosition(400, 200);
        Gem gem = new Gem(images.getBitmaps(ImageLoader.BAR), 24, 24, 1, 1, 10);
        gem.setPosition(420, 190);
        StepState kick = new StepState(gem, hero, Direction.RIGHT);
        kick.onEnter();
        assertArrayEquals(new int[] {13}, ReflectionHelpers.getField(hero, "frameOrder"));
        kick.onUpdate();
        assertSame(kick, kick.nextState());
        State slide = run(kick);
        assertTrue(slide instanceof SlideState);
        // After the kick, the selector keeps the kick height rather than the ground height.
        assertEquals(200, hero.getSelector().getY());
        assertTrue(run(slide) instanceof PatrolState);
        // The slide ends on the ground line, with the selector following the hero's x.
        assertEquals(331, hero.getY());
        assertEquals(hero.getX(), hero.getSelector().getX());
    }
}
