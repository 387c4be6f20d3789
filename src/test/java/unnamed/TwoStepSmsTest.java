/*
 * Runs the shop under a JAD with a first-message entry: the first send goes once to its own number
 * and pays nothing, and each later send pays 2.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class TwoStepSmsTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start("src/test/resources/two-step.jad");
		Phone.fresh();
	}

	@Test
	public void theFirstSendGoesToTheFirstMessageNumberOnce() throws Exception {
		Connection.answer(Connection.DELIVER);
		// The first send returns the shop to state 1 with payments unchanged; the next -5 sends a
		// paying message and reaches state 30, and -6 pays the rest.
		Phone.press(-5);
		Phone.press(-5);
		assertEquals(1, Phone.state());
		assertArrayEquals(new String[] {"8066", "DK 1001.VN-4"}, Phone.sent(0));
		assertEquals(0, GameMain.instance.game.payments[3]);

		Phone.press(-5);
		assertEquals(30, Phone.state());
		assertArrayEquals(new String[] {"8077", "MUA "}, Phone.sent(1));
		assertEquals(2, GameMain.instance.game.payments[3]);
		Phone.press(-6);
		assertArrayEquals(new String[] {"8077", "MUA "}, Phone.sent(2));
		assertEquals(4, GameMain.instance.game.payments[3]);
		assertEquals(3, Connection.sent.size());
	}
}
