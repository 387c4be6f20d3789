/*
 * Checks that payments and flags saved during purchases come back when a new GameMain reads the
 * same record store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class SaveRestoreTest extends Phone {
	@Test
	public void aNewStartFindsTheSavedPaymentsAndFlags() throws Exception {
		// Item 6 is paid in full, setting infiniteRage; the next two OK presses pay one message of
		// item 3.
		Phone.buyLast(6);
		Connection.answer(Connection.DELIVER);
		GameMain.instance.setScreen(GameMain.SHOP);
		Phone.press(-5);
		Phone.press(-5);
		assertEquals(30, Phone.state());

		// The game starts again on the same record store.
		new GameMain(GameMain.instance.midlet);
		Game game = GameMain.instance.game;
		assertEquals(2, game.payments[3]);
		assertEquals(4, game.payments[16 + 3]);
		assertTrue(game.infiniteRage);
	}
}
