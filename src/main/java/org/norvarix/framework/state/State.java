/*
 * Hooks that a state machine drives: enter, update, choose a successor and exit.
 */
package org.norvarix.framework.state;

public interface State {
	void onEnter();
	void onUpdate();
	State nextState();
	void onExit();
	boolean isEnabled();
	boolean isLocked();
}
