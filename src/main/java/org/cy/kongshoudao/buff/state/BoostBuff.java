package org.cy.kongshoudao.buff.state;

import org.cy.kongshoudao.GameBoard;
import org.norvarix.framework.Stage;
import org.norvarix.framework.state.State;

public final class BoostBuff extends Buff {
    private static int duration = (int)(10000 / Stage.getLayer().getFrameInterval());
    private int ticks = 0;
    
    public BoostBuff(GameBoard host) {
        super(host);
        this.mode = 1;
    }

    @Override
    public final void onEnter() {
        this.host.setPadding(this.host.getPadding() + 5);
        this.host.setItemHeight(this.host.getItemHeight() + 5);
        this.host.setItemWidth(this.host.getItemWidth() + 5);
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
