/*
 * Keeps one current state per integer type in the map the caller supplies, and enters the states
 * for the listed types at construction. The map is kept rather than copied, so every setState and
 * advance changes the caller's map.
 */
package org.norvarix.framework.state;

import java.util.Map;

public final class StateManager {
	private Map states;
	private int[] types;
	
	public StateManager(Map states, int[] types){
		this.states = states;
		this.types = types;
		
		if(this.states == null)
			throw new RuntimeException("please init the state for every type");
		
		if(this.types == null || this.types.length == 0)
			throw new RuntimeException("please init the state for every type");
		
		// Types missing from the map are skipped; int keys are boxed to Integer, so the map must
		// be keyed by Integer.
		for(int type : this.types){
			State state = (State)this.states.get(type);
			if(state != null)
				state.onEnter();
		}
	}
	
	public final State getState(int type){
		return (State)this.states.get(type);
	}
	
	public final void setState(int type, State state){
		State cur = (State)this.states.get(type);
		// Does nothing unless the type already has a state; a locked current state is exited and
		// entered again even when the same state is passed.
		if(cur != null && (!cur.equals(state) || cur.isLocked())){
			cur.onExit();
			if(state != null)
				state.onEnter();
			this.states.put(type, state);
		}
	}
	
	public final void advance(int type){
		State cur = (State)this.states.get(type);
		if(cur != null){
			State next = cur.nextState();
			if(!cur.equals(next)){
				cur.onExit();
				if(next != null)	
					next.onEnter();
				// Storing a null successor makes later advance and setState calls ignore this
				// type.
				this.states.put(type, next);
			}
		}
	}
}
