/*
 * Timed slow-down buff, the mirror of BoostBuff: on entry it takes 5 from the host's stride, flat
 * speed and steep speed, and after its frame count returns to NeutralBuff unless a color change
 * ends it first.
 */
package org.cy.kongshoudao.buff.state;

import org.cy.kongshoudao.GameBoard;
import org.norvarix.framework.Stage;
import org.norvarix.framework.state.State;

public final class DrainBuff extends Buff {
    /**
     * Same 10000 / interval frame count as BoostBuff, fixed when this class first loads.
     */
    private static int duration = (int)(10000 / Stage.getLayer().getFrameInterval());
    private int ticks = 0;
    
    public DrainBuff(GameBoard host) {
        super(host);
        this.mode = -1;
    }

    @Override
    public final void onEnter() {
        this.host.setStride(this.host.getStride() - 5);
        this.host.setFlatSpeed(this.host.getFlatSpeed() - 5);
        this.host.setSteepSpeed(this.host.getSteepSpeed() - 5);
    }

    @Override
    public final void onUpdate() {
        ++this.ticks;
    }

    @Override
    public final State nextState() {
        return (this.ticks >= duration) ? new NeutralBuff(this.host) : super.nextState();
    }
}
