/*
 * Starts the game: the first startApp builds the GameMain canvas, and later calls keep it.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class GameMidlet extends MIDlet {
	private GameMain main;

	protected void startApp() {
		if (this.main == null) {
			this.main = new GameMain(this);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
