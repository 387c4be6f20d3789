/*
 * Buys item 3 through the SMS prompts under each of the sms Connection's three answers, unpaid,
 * delivered and refused, and checks the state, payments, record and sent messages.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/** Item 3, gold, costs two messages of 2. */
public class SmsPurchaseTest extends Phone {
	@Test
	public void unpaidAsShippedTheSendFails() throws Exception {
		// The first -5 opens the terms, the second sends; an unpaid send ends in state 27 with
		// nothing paid, and -7 goes back to the list, state 1, still in the shop.
		Phone.press(-5);
		Phone.press(-5);
		assertEquals(27, Phone.state());
		assertEquals(0, GameMain.instance.game.payments[3]);
		Phone.press(-7);
		assertEquals(1, Phone.state());
		assertEquals(0, Phone.shop().buyMode);
		assertEquals(GameMain.SHOP, GameMain.instance.screenId);
	}

	@Test
	public void deliveredMessagesArePaidSavedAndGranted() throws Exception {
		// Record 3 begins with the payments as 4-byte big-endian ints, so payments[3] fills bytes
		// 12 to 15 and byte 15 holds its low byte, 2.
		Connection.answer(Connection.DELIVER);
		Phone.press(-5);
		Phone.press(-5);
		assertEquals(30, Phone.state());
		assertEquals(2, GameMain.instance.game.payments[3]);
		assertEquals(0, GameMain.instance.game.player.gold);
		assertArrayEquals(new String[] {"8077", "MUA 1001.VN"}, Phone.sent(0));
		assertEquals(2, GameMain.instance.recordStore.load(3)[15]);
		assertTrue(GameMain.instance.game.needsPayment(3));

		Phone.press(-6);
		assertEquals(30, Phone.state());
		assertEquals(2, Connection.sent.size());
		assertEquals(4, GameMain.instance.game.payments[3]);
		assertEquals(5000, GameMain.instance.game.player.gold);
		assertFalse(GameMain.instance.game.needsPayment(3));
		// Fully paid, the prompt's OK sends nothing more.
		Phone.press(-6);
		assertEquals(2, Connection.sent.size());
	}

	@Test
	public void aSendTheUserRefusesIsCancelled() throws Exception {
		// A refused send ends in state 29 rather than 27, with nothing paid.
		Connection.answer(Connection.REFUSE);
		Phone.press(-5);
		Phone.press(-5);
		assertEquals(29, Phone.state());
		assertEquals(0, GameMain.instance.game.payments[3]);
		Phone.press(-7);
		assertEquals(1, Phone.state());
	}
}
