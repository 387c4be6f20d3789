package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.app.Headless;
import org.microemu.cldc.sms.Connection;

/**
 * Starts the game in MicroEmulator, headless, in the test's JVM, and drives it as the phone does.
 * A test class that extends it starts with game.jad, and each test with a new game state.
 */
public abstract class Phone {
	@BeforeClass
	public static void startGame() throws Exception {
		start("game.jad");
	}

	@Before
	public void newGame() {
		fresh();
	}

	static void start(String jad) throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", "--propertiesjad", jad, "unnamed.GameMidlet"});
		for (int i = 0; i < 100 && GameMain.instance == null; i++) {
			Thread.sleep(50);
		}
	}

	/** A new game state and a new shop, with the SMS service unpaid, as after a start. */
	static void fresh() {
		GameMain main = GameMain.instance;
		main.game = new Game();
		main.stage = null;
		main.mapScreen = null;
		main.puzzleA = null;
		main.puzzleB = null;
		main.setScreen(GameMain.SHOP);
		Connection.answer(Connection.UNPAID);
		Connection.sent.removeAllElements();
	}

	static PurchaseScreen shop() {
		return (PurchaseScreen) GameMain.instance.screen;
	}

	/** Shows the screen, as each frame does, then presses the key. */
	static void press(int key) throws Exception {
		paint();
		GameMain.instance.keyPressed(key);
		// A send runs on a task of its own: wait for it to end.
		Thread[] threads = new Thread[Thread.activeCount() + 10];
		for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
			if (threads[i] instanceof PurchaseTask) {
				threads[i].join(5000);
			}
		}
	}

	static int state() throws Exception {
		return ((Byte) get("state")).byteValue();
	}

	/** Puts the red row on a list position, as the game does. */
	static PurchaseScreen select(int position) {
		PurchaseScreen shop = shop();
		shop.selected = position;
		shop.visIndex = position;
		shop.index = 0;
		return shop;
	}

	/** Opens the terms view at a list position, as the game does. */
	static void open(int position) {
		select(position).buyMode = 1;
	}

	/** Opens a new shop's terms view with all but the last message paid, and buys it. */
	static void buyLast(int position) throws Exception {
		int[] payments = GameMain.instance.game.payments;
		payments[position] = payments[16 + position] - 2;
		Connection.answer(Connection.DELIVER);
		GameMain.instance.setScreen(GameMain.SHOP);
		open(position);
		press(-5);
	}

	static int[] paint() {
		Image image = Image.createImage(240, 320);
		GameMain.instance.paint(image.getGraphics());
		int[] pixels = new int[240 * 320];
		image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
		return pixels;
	}

	static Vector lines() throws Exception {
		return (Vector) get("lines");
	}

	static String[] sent(int i) {
		return (String[]) Connection.sent.elementAt(i);
	}

	private static Object get(String name) throws Exception {
		Field field = PurchaseScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(shop());
	}
}
