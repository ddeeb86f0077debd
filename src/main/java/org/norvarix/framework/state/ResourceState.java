/*
 * Abstract state that carries a Direction for subclasses in a protected field; if no enabled value
 * is passed, it defaults to true.
 */
package org.norvarix.framework.state;

import org.norvarix.framework.geometry.Direction;

/**
 * State holding a resource.
 */
public abstract class ResourceState extends AbstractState {
	protected Direction direction;
	
	public ResourceState(Direction direction) {
		super();
		this.direction = direction;
	}
	
	public ResourceState(Direction direction, boolean enabled) {
		super(enabled);
		this.direction = direction;
	}
}
