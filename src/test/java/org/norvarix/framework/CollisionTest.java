/*
 * Plain JUnit checks of the framework's collision rules. Boxes that only share an edge do not
 * intersect, and a Rect holds points on its own edges whichever way round its corners are given.
 * GameSprite collisions and Rect intersections count only while the sprite is shown.
 */
package org.norvarix.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.norvarix.framework.sprite2.GameSprite;

public class CollisionTest {

    /**
     * Builds a GameSprite that draws nothing, since these tests need only its position and size.
     */
    private static GameSprite sprite(int x, int y, int width, int height) {
        GameSprite sprite = new GameSprite(width, height) {
            @Override
            protected void drawContent(Canvas canvas, Paint paint) {
            }
        };
        sprite.setPosition(x, y);
        return sprite;
    }

    @Test
    public void boxesOverlapOnlyPastTheirEdges() {
        assertTrue(CollisionUtil.intersects(0, 0, 10, 10, 9, 9, 20, 20));
        // The second box starts at x 10, where the first one ends, so touching edges are not an
        // overlap; the next line checks the same for y.
        assertFalse(CollisionUtil.intersects(0, 0, 10, 10, 10, 0, 20, 10));
        assertFalse(CollisionUtil.intersects(0, 0, 10, 10, 0, 10, 10, 20));
    }

    @Test
    public void areasHoldTheirEdgesEitherWayRound() {
        Rect area = new Rect(50, 200, 190, 225);
        // (50, 225) is a corner of the area itself and counts as inside, while y 226 falls just
        // outside.
        assertTrue(CollisionUtil.contains(area, 50, 225));
        // With the corners given reversed, left 190 and right 50, the point (190, 200) is still
        // held.
        assertTrue(CollisionUtil.contains(new Rect(190, 225, 50, 200), 190, 200));
        assertFalse(CollisionUtil.contains(area, 120, 226));
    }

    @Test
    public void onlyVisibleSpritesCollide() {
        GameSprite hero = sprite(100, 100, 40, 60);
        GameSprite gem = sprite(130, 150, 24, 24);
        assertTrue(hero.collidesWith(gem));
        assertFalse(hero.collidesWith(sprite(140, 100, 24, 24)));
        // The gem at y 150 is 24 high, so it reaches y 174 and enters a box that runs from y 170
        // to Integer.MAX_VALUE.
        assertTrue(gem.intersects(new Rect(0, 170, Integer.MAX_VALUE, Integer.MAX_VALUE)));
        // Once hidden, the same gem neither collides nor intersects, though its position is
        // unchanged.
        gem.hide();
        assertFalse(hero.collidesWith(gem));
        assertFalse(gem.intersects(new Rect(0, 170, Integer.MAX_VALUE, Integer.MAX_VALUE)));
    }
}
