/*
 * Checks the shop at start: the canvas is current at 240 by 320, and arrow keys, digit keys and
 * the terms view move the selection, scroll and wrapped text as expected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest extends Phone {
	/** The list rows, counted from y 30, that hold red pixels. */
	private static String redRows() {
		// Row k covers y 30 + k * (fontHeight + 5); endsWith keeps a row from being added again
		// for each red pixel it holds.
		int[] pixels = Phone.paint();
		String rows = "";
		for (int y = 30; y < 320; y++) {
			String row = " " + (y - 30) / (Fonts.fontHeight + 5);
			for (int x = 0; x < 240; x++) {
				if ((pixels[y * 240 + x] & 0xFFFFFF) == 0xFF0000 && !rows.endsWith(row)) {
					rows += row;
				}
			}
		}
		return rows.trim();
	}

	@Test
	public void startShowsTheShopList() {
		GameMain main = GameMain.instance;
		assertSame(main, Display.getDisplay(main.midlet).getCurrent());
		assertEquals(GameMain.SHOP, main.screenId);
		assertEquals(240, main.getWidth());
		assertEquals(320, main.getHeight());
		// The first reachable item is the red row, the first of the list.
		assertEquals("0", redRows());
	}

	@Test
	public void browsingStopsAtBothEndsAndScrolls() throws Exception {
		PurchaseScreen shop = Phone.shop();
		// Up at item 3, the first reachable item, stays there; nine downs reach 12 on the tenth
		// visible row, red row 9.
		Phone.press(-1);
		assertEquals(3, shop.selected);
		for (int i = 0; i < 9; i++) {
			Phone.press(-2);
		}
		assertEquals(12, shop.selected);
		assertEquals(3, shop.visIndex);
		assertEquals("9", redRows());
		// Keys 56 and 50, KEY_NUM8 and KEY_NUM2, move down and up like -2 and -1; at 13 the list
		// scrolls and index becomes 9.
		Phone.press(56);
		assertEquals(13, shop.selected);
		assertEquals(4, shop.visIndex);
		assertEquals(9, shop.index);
		Phone.press(-2);
		Phone.press(-2);
		assertEquals(15, shop.selected);
		assertEquals(6, shop.visIndex);
		// Down stops at 15, the last item; 50 then moves up to 14 and index becomes 8.
		Phone.press(50);
		assertEquals(14, shop.selected);
		assertEquals(8, shop.index);
	}

	@Test
	public void okOpensTheTermsWrappedWithinTheWidth() throws Exception {
		Phone.press(-2);
		// 53, KEY_NUM5, opens the terms like OK; each line must fit in 230 pixels, and no '\n'
		// survives because wrapText ends a line there and skips it.
		Phone.press(53);
		assertEquals(1, Phone.shop().buyMode);
		Phone.paint();
		Vector lines = Phone.lines();
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			assertTrue(line, Fonts.font.stringWidth(line) <= 230);
			text.append(line);
		}
		String notice = GameMain.instance.midlet.getAppProperty("Sms-Notice-2");
		assertTrue(text.toString(), text.indexOf(notice) > 0);
		assertEquals(-1, text.indexOf("\n"));
	}
}
