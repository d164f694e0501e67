/*
 * A three-method contract for starting, pausing and resuming playback.
 */
package nc.renaelcrepus.app.util;

public interface Playable {

	void play();

	void pause();

	void resume();
}
