/*
 * Base for anything drawn on a SpriteLayer: it holds position, size, z order and visibility, and
 * render runs a fixed sequence of preparePaint, drawContent and afterDraw that subclasses fill in.
 * Comparison uses z, so a sorted layer draws lower z first and higher z on top.
 */
package org.norvarix.framework;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Sprite implements Comparable {
    private int width, height;

    private int x, y;

    private int z;

    private boolean visible;

    /**
     * Throws IllegalArgumentException for a negative width or height; position and z start at 0
     * and the sprite starts visible.
     */
    public Sprite(int width, int height) throws IllegalArgumentException {
        this.x = this.y = this.z = 0;
        this.visible = true;
        this.width = this.height = 0;

        if (width < 0) {
            throw new IllegalArgumentException();
        }
        this.width = width;

        if (height < 0) {
            throw new IllegalArgumentException();
        }
        this.height = height;
    }

    protected void afterDraw(Paint paint) {
    }

    /**
     * Hook to swap or adjust the paint for this draw; the default hands back the shared paint
     * unchanged.
     */
    protected Paint preparePaint(Canvas canvas, Paint paint) {
        return paint;
    }

    protected abstract void drawContent(Canvas canvas, Paint paint);

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void render(Canvas canvas, Paint paint) {
        // drawContent gets whatever preparePaint returns, but afterDraw gets the original paint,
        // so a hook that changes the shared paint in place should undo it in afterDraw.
        this.drawContent(canvas, this.preparePaint(canvas, paint));
        this.afterDraw(paint);
    }

    @Override
    public int compareTo(Object another) {
        Sprite other = (Sprite) another;
        // Sign of the z difference orders sprites, e.g. z 3 against z 5 gives -2, so the z 3
        // sprite sorts first.
        return this.z - other.z;
    }

    public final void moveX(int n) {
        this.x += n;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final void setZ(int z) {
        this.z = z;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getZ() {
        return z;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Hidden sprites stay in the layer and still get ticked; only drawing skips them, and nothing
     * here makes them visible again.
     */
    public final void hide() {
        this.visible = false;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
