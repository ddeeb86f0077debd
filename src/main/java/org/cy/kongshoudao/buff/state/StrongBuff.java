/*
 * Five-second power buff: on entry it swaps the host's animation frames to the HERO_NUQI bitmaps
 * and adds 8 to stride, flat speed and steep speed. On exit it restores the HERO bitmaps before
 * Buff's exit recomputes sizes. Like the other timed buffs it ends in NeutralBuff when its frames
 * run out, or earlier on a color change.
 */
package org.cy.kongshoudao.buff.state;

import org.cy.kongshoudao.GameBoard;
import org.cy.kongshoudao.res.ImageLoader;
import org.norvarix.framework.Stage;
import org.norvarix.framework.res.ResourceManager;
import org.norvarix.framework.state.State;

public final class StrongBuff extends Buff {
    /**
     * Half the other buffs' span: 5000 / 30 = 166 frames at the layer's default interval, with
     * integer division.
     */
    private static int duration = (int)(5000 / Stage.getLayer().getFrameInterval());
    private int ticks = 0;
    
    public StrongBuff(GameBoard host) {
        super(host);
        this.mode = 2;
    }
    
    @Override
    public final void onEnter() {
        this.host.setFrames(ResourceManager.getInstance().getBitmaps(ImageLoader.HERO_NUQI));
        this.host.setStride(this.host.getStride() + 8);
        this.host.setFlatSpeed(this.host.getFlatSpeed() + 8);
        this.host.setSteepSpeed(this.host.getSteepSpeed() + 8);
    }
    
    @Override
    public final void onUpdate() {
        ++this.ticks;
    }

    @Override
    public final State nextState() {
        return (this.ticks >= duration) ? new NeutralBuff(this.host) : super.nextState();
    }
    
    @Override
    public final void onExit() {
        // Runs on every way out, timer or color change, so the normal frames come back before
        // computeSizes runs.
        this.host.setFrames(ResourceManager.getInstance().getBitmaps(ImageLoader.HERO));
        super.onExit();
    }
}
