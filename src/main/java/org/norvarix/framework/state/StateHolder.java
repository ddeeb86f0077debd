/*
 * Holds one current state and replaces it when nextState returns a different one.
 */
package org.norvarix.framework.state;

public final class StateHolder {
	private State state;
	
	public StateHolder(State state) {
		this.state = state;
		// The first state is entered at once, so it must not be null.
		this.state.onEnter();
	}
	
	public final State getState() {
		return this.state;
	}
	
	public final void advance() {
		if(this.state != null) {
			State next = this.state.nextState();
			// A state that returns itself stays in place; a null successor empties the holder, so
			// later advance calls do nothing.
			if(!this.state.equals(next)) {
				this.state.onExit();
				if(next != null) {
					next.onEnter();
				}
				this.state = next;
			}
		}
	}
}
