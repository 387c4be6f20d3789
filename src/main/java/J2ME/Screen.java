package J2ME;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game: GameMain hands its paint and key events to the current screen and
 * calls tick() once a frame.
 */
public interface Screen {
	void paint(Graphics g);

	void keyPressed(int keyCode);

	void tick();
}
