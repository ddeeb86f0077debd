/*
 * Ordered set of sprites for one scene, plus the frame counter and frame interval the rest of the
 * game reads. draw clips to the layer's box and renders visible sprites in list order, so
 * prepare's sort by z decides what lands on top. The list is copy-on-write, so adding or removing
 * sprites while draw or tick iterates is allowed; each loop sees the list as it was when it began.
 */
package org.norvarix.framework;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SpriteLayer {
    private int frame = 0;

    /**
     * Every add or remove copies the backing array, while the per-frame loops read without
     * locking.
     */
    private List sprites = new CopyOnWriteArrayList();

    /**
     * Divisor the buff classes use to turn their spans into frame counts, e.g. 10000 / 30 = 333;
     * no method here changes it.
     */
    private long frameInterval = 30L;

    private int offsetX = 0;

    private int offsetY = 0;

    /**
     * With both offsets at 0 the clip spans 0 to Integer.MAX_VALUE on each axis, so in practice
     * nothing is cut.
     */
    private int width = Integer.MAX_VALUE;

    private int height = Integer.MAX_VALUE;

    public final int getSpriteCount() {
        return this.sprites.size();
    }

    public final Sprite getSprite(int i) {
        return (Sprite) sprites.get(i);
    }

    public final void draw(Canvas canvas, Paint paint) {
        Sprite sprite;
        // A null paint gets a fresh default Paint for this call only.
        if (null == paint) {
            paint = new Paint();
        }

        // save and restore keep the clip from carrying over to whatever draws on the canvas after
        // this layer.
        canvas.save();
        canvas.clipRect(offsetX, offsetY, offsetX + this.width, offsetY + this.height);
        for (Iterator i = sprites.iterator(); i.hasNext();) {
            sprite = (Sprite) i.next();
            if (sprite.isVisible()) {
                sprite.render(canvas, paint);
            }
        }
        canvas.restore();
    }

    public final void addSprite(Sprite sprite) {
        if (sprites.isEmpty()) {
            sprites.add(sprite);
        } else {
            // Puts the new sprite one z above the last one in the list, e.g. last z 4 gives z 5,
            // so sprites added this way stack in order of adding.
            sprite.setZ(((Sprite) sprites.get(sprites.size() - 1)).getZ() + 1);
            sprites.add(sprite);
        }
    }

    /**
     * Adds the sprite with the z it already has; prepare puts the layer in z order.
     */
    public final void add(Sprite sprite) {
        sprites.add(sprite);
    }

    /**
     * Readies the layer for a frame: sprites in z order, then one tick.
     */
    public final void prepare() {
        Collections.sort(sprites);
        tick();
    }

    public final void tick() {
        this.frame++;

        // Wraps to 0 one step before the int limit, so getFrame never goes negative.
        if (this.frame == Integer.MAX_VALUE) {
            this.frame = 0;
        }
        for (Iterator i = sprites.iterator(); i.hasNext();) {
            Object sp = i.next();
            // Only sprites that also implement Updatable get update(), in list order and whether
            // visible or not.
            if (sp instanceof Updatable) {
                ((Updatable) sp).update();
            }
        }
    }

    public final void removeSprite(Sprite sprite) {
        sprites.remove(sprite);
    }

    public final int getFrame() {
        return this.frame;
    }

    public final long getFrameInterval() {
        return this.frameInterval;
    }
}
