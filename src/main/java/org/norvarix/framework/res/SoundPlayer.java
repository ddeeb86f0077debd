/*
 * Plays sounds by id and can be paused, resumed and queried for its enabled flag.
 */
package org.norvarix.framework.res;

public interface SoundPlayer {
	void play(int sound);
	boolean isEnabled();
	void pause();
	void resume();
}
