/*
 * Checks how difficulty rises. Catches are fed to GameState.collectGem by hand, and after each one
 * the spawner's delay and the gem unit size are read through reflection. The live scene must then
 * show gems stepping by the grown unit, paired spawns and special gems. A second test maps score
 * and gem-count pairs to levels.
 */
package org.cy.kongshoudao;

import static org.cy.kongshoudao.Play.await;
import static org.cy.kongshoudao.Play.gems;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cy.kongshoudao.res.ImageLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvarix.framework.res.ResourceManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DifficultyTest {

    @Test
    public void catchesShortenTheSpawnDelayGrowTheStepAndMixInSpecialGems() throws Exception {
        Play.open();
        Object spawner = ReflectionHelpers.getField(Play.scene(), "spawner");
        int unit = Gem.getUnitSize();
        Gem board = new Gem(ResourceManager.getInstance().getBitmaps(ImageLoader.BAR), 24, 24, 0, 1, 10);
        List<Integer> changes = new ArrayList<>();
        int delay = ReflectionHelpers.getField(spawner, "delayMillis");
        // One catch past 100 reaches the last step of the ramp.
        for (int catches = 1; catches <= 101; catches++) {
            GameState.collectGem(board);
            int now = ReflectionHelpers.getField(spawner, "delayMillis");
            if (now != delay) {
                // Each change is recorded as the catch number, the new delay and the unit growth
                // over the starting size.
                changes.addAll(List.of(catches, now, Gem.getUnitSize() - unit));
                delay = now;
            }
        }
        // Read in triples: at the 11th catch the delay drops to 2500 ms with no growth, and at the
        // 21st to 2000 ms with the unit 8 larger. The pattern continues to 800 ms and 29 at the
        // 91st catch.
        assertEquals(List.of(11, 2500, 0, 21, 2000, 8, 41, 1500, 16, 61, 1000, 24, 91, 800, 29), changes);

        Gem gem = gems().get(gems().size() - 1);
        int x = gem.getX();
        await(() -> gem.getX() != x, 1000);
        // A gem moves one whole unit per step.
        assertEquals(Gem.getUnitSize(), gem.getX() - x);
        // past 100 gems each spawn brings two
        await(() -> gems().stream().collect(Collectors.groupingBy(Gem::getZ, Collectors.counting())).containsValue(2L), 5000);
        await(() -> gems().stream().anyMatch(g -> g.getType() > 2), 20000);
    }

    @Test
    public void computedLevelFollowsScoreOrGemCount() {
        // Each pair is a score, then a gem count. Either value passing its threshold lifts the
        // level, so 150 and 10 stay at 1 while 151 or 11 alone give 2.
        int[][] cases = {{150, 10}, {151, 0}, {0, 11}, {301, 0}, {0, 21}, {601, 0}, {0, 41}, {1001, 0}, {0, 61},
                {2001, 0}, {0, 81}, {3001, 0}, {0, 101}};
        int[] levels = new int[cases.length];
        for (int i = 0; i < cases.length; i++) {
            levels[i] = Difficulty.computeDifficulty(cases[i][0], cases[i][1]);
        }
        assertArrayEquals(new int[] {1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7}, levels);
    }
}
