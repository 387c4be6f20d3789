package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import J2ME.Screen;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The game's Canvas. It holds the game state and hands paint and keys to the current screen.
 * Screens 3 (the menu), 7 (the stage) and 8 (the map) belong to parts of the game that are not
 * in this project: for them no screen is current.
 */
public final class GameMain extends Canvas implements Runnable {
	public static final int SHOP = 9;
	public static GameMain instance;
	public MIDlet midlet;
	public Game game;
	public GameRecordStore recordStore;
	public Stage stage;
	public MapScreen mapScreen;
	public PuzzleState puzzleA;
	public PuzzleState puzzleB;
	public int screenId;
	public Screen screen;

	public GameMain(MIDlet midlet) {
		instance = this;
		this.midlet = midlet;
		this.game = new Game();
		this.recordStore = new GameRecordStore("save");
		restoreProgress();
		setScreen(SHOP);
		setFullScreenMode(true);
		Display.getDisplay(midlet).setCurrent(this);
		new Thread(this).start();
	}

	/** Reads record 3 back in the order PurchaseScreen.saveProgress writes it. */
	private void restoreProgress() {
		byte[] data = this.recordStore.load(3);
		if (data == null) {
			return;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			for (int i = 0; i < this.game.payments.length; i++) {
				this.game.payments[i] = in.readInt();
			}
			this.game.activated = in.readBoolean();
			this.game.infiniteRage = in.readBoolean();
			this.game.bossKill = in.readBoolean();
			this.game.durability = in.readBoolean();
			this.game.infiniteAmmo = in.readBoolean();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setScreen(int id) {
		this.screenId = id;
		this.screen = (id == SHOP) ? new PurchaseScreen() : null;
	}

	public void run() {
		while (instance == this) {
			Screen current = this.screen;
			if (current != null) {
				current.tick();
			}
			repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected void paint(Graphics g) {
		Screen current = this.screen;
		if (current != null) {
			current.paint(g);
		} else {
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	protected void keyPressed(int keyCode) {
		Screen current = this.screen;
		if (current != null) {
			current.keyPressed(keyCode);
		}
	}
}
