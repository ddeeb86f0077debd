/*
 * Resting buff state with no speed change: entering it clears the host's color mode, and each
 * nextState call starts Drain, Boost or Strong once the host reports color mode -1, 1 or 2.
 */
package org.cy.kongshoudao.buff.state;

import org.cy.kongshoudao.GameBoard;
import org.norvarix.framework.state.AbstractState;
import org.norvarix.framework.state.State;

public final class NeutralBuff extends AbstractState {
    private GameBoard host;
    
    public NeutralBuff(GameBoard host) {
        this.host = host;
    }
    
    @Override
    public final void onEnter() {
        // nextState only leaves neutral for modes -1, 1 and 2, so what clearColorMode leaves
        // behind decides whether a finished buff starts again at once.
        this.host.clearColorMode();
    }

    @Override
    public final State nextState() {
        State ret;
        
        if(this.host.getColorMode() == -1) {
            ret = new DrainBuff(this.host);
        }
        else if(this.host.getColorMode() == 1) {
            ret = new BoostBuff(this.host);
        }
        else if(this.host.getColorMode() == 2) {
            ret = new StrongBuff(this.host);
        }
        else {
            ret = super.nextState();
        }
        
        return ret;
    }
    
    /**
     * Does not extend Buff, and this empty override skips both computeSizes and the framework's
     * own exit.
     */
    @Override
    public final void onExit() {
    }
}
