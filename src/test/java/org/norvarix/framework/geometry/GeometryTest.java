/*
 * Checks the framework's linear and quadratic mappers against worked values. It also samples many
 * random gem arcs to check where they start and that they are still above the screen's bottom
 * early on.
 */
package org.norvarix.framework.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest {

    @Test
    public void lineMapsBothWaysAndTruncates() {
        LinearMapper line = new LinearMapper(new Point(100, 100), new Point(300, 200));
        assertEquals(200, line.map(300));
        assertEquals(300, line.inverse(200));
        // Through (100, 100) and (300, 200) the slope is 0.5, so map(1) = 100 + (1 - 100) * 0.5 =
        // 50.5, which comes back as 50.
        assertEquals(50, line.map(1));
        // A slope of -2/3 gives -8/3 ≈ -2.67 at x 4. The expected -2 means the result is cut
        // toward zero, not floored to -3.
        assertEquals(-2, new LinearMapper(0, 0, 3, -2).map(4));
        assertFalse(line.isSteep());
        assertTrue(new LinearMapper(0, 0, 10, -10).isSteep());

        // a, b and c are set in an instance initializer, giving y = 0.5x² - 2x + 10, so map(10) =
        // 50 - 20 + 10 = 40.
        QuadraticMapper curve = new QuadraticMapper() {{ a = 0.5f; b = -2f; c = 10; }};
        assertEquals(40, curve.map(10));
        // 0.5x² - 2x + 10 = 40 has the roots 10 and -6, and inverse must pick 10.
        assertEquals(10, curve.inverse(40));
    }

    @Test
    public void gemArcsStartInTheUpperThirdAndDoNotDropAtOnce() {
        for (int i = 0; i < 2000; i++) {
            PositionCalculator arc = new PositionCalculator(800, 480);
            // Each of 2000 fresh arcs on an 800 by 480 screen must start between 0 and 160, the
            // top third of 480, and still be below 480 at step 10. toString labels a failing arc.
            assertTrue(arc.toString(), arc.map(0) >= 0 && arc.map(0) <= 160);
            assertTrue(arc.toString(), arc.map(10) < 480);
        }
    }
}
