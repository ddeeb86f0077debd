/*
 * Hit tests: one checks whether two boxes given by their edges overlap, the other whether a point
 * lies in a Rect whatever the order of its corners.
 */
package org.norvarix.framework;

import android.graphics.Rect;

public final class CollisionUtil {
    
    public static boolean intersects(int x1, int y1, int x1w, int y1h, int x2, int y2, int x2w, int y2h) {
        // Edges are exclusive: boxes that only touch, as x2 == x1w, do not count as overlapping.
        return x2 < x1w && y2 < y1h && x2w > x1 && y2h > y1;
    }
    
    public static boolean contains(Rect rect, int x, int y) {
        return (x >= Math.min(rect.left, rect.right) && x <= Math.max(rect.left, rect.right) &&
                y >= Math.min(rect.top, rect.bottom) && y <= Math.max(rect.top, rect.bottom));
    }
}
