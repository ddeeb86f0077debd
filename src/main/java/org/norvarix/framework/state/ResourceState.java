package org.norvarix.framework.state;

import org.norvarix.framework.geometry.Direction;

/**
 * State holding a resource.
 */
public abstract class ResourceState extends AbstractState {
	/**
	 * Direction this state works with; subclasses may read or replace it.
	 */
	protected Direction resource;
	
	public ResourceState(Direction resource) {
		super();
		this.resource = resource;
	}
	
	public ResourceState(Direction resource, boolean enabled) {
		super(enabled);
		this.resource = resource;
	}
}
