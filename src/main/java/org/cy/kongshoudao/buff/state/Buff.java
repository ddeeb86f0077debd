/*
 * Base for the colored buffs. Each subclass sets mode to the color mode it stands for, and
 * nextState compares that with the host's current color mode. When they match, the framework's
 * default next state is kept; when they differ, a fresh buff for the host's mode is built, so a
 * color change cuts any running buff short.
 */
package org.cy.kongshoudao.buff.state;

import org.cy.kongshoudao.GameBoard;
import org.norvarix.framework.state.AbstractState;
import org.norvarix.framework.state.State;

public abstract class Buff extends AbstractState {
    protected GameBoard host;
    /**
     * Set by each subclass constructor to -1, 1 or 2 and compared against host.getColorMode() on
     * every nextState call.
     */
    protected int mode;

    public Buff(GameBoard host) {
        this.host = host;
    }
    
    @Override
    public State nextState() {
        State ret;
        if(this.mode == this.host.getColorMode()) {
            ret = super.nextState();
        }
        else if(this.host.getColorMode() == -1) {
            ret = new DrainBuff(this.host);
        }
        else if(this.host.getColorMode() == 1) {
            ret = new BoostBuff(this.host);
        }
        else if(this.host.getColorMode() == 2) {
            ret = new StrongBuff(this.host);
        }
        else if(this.host.getColorMode() == 0) {
            ret = new NeutralBuff(this.host);
        }
        else {
            ret = super.nextState();
        }
        
        return ret;
    }
    
    @Override
    public void onExit() {
        // Runs before the framework's exit on every change away from a buff, whether the timer ran
        // out or the color changed.
        this.host.computeSizes();
        super.onExit();
    }
}
