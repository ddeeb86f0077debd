/*
 * Base state whose enter, update and exit hooks do nothing and whose nextState returns the state
 * itself, so StateHolder and StateManager keep it until a subclass overrides nextState. Enabled is
 * fixed at construction; locked starts false and has no setter here.
 */
package org.norvarix.framework.state;

import org.norvarix.framework.SpriteLayer;
import org.norvarix.framework.Stage;

public abstract class AbstractState implements State {
	private boolean enabled;
	private boolean locked;
	
	public AbstractState() {
		this.enabled = true;
		this.locked = false;
	}
	
	public AbstractState(boolean enabled) {
		this.enabled = enabled;
		this.locked = false;
	}

	@Override
	public void onEnter() { }

	@Override
	public void onUpdate() { }

	@Override
	public State nextState() { return this; }

	@Override
	public void onExit() { }
	
	@Override
	public final boolean isEnabled() { return this.enabled; }
	
	@Override
	public final boolean isLocked() { return this.locked; }
	
	/**
	 * Follows the chain from the current Stage to its scene to that scene's sprite layer.
	 */
	protected static SpriteLayer getLayer() {
		return Stage.getCurrent().getScene().getSprites();
	}
}
