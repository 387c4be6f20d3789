/*
 * Drives the shop by key presses and checks, on the shared Game and Player, what each item
 * refuses, grants or resets. JUnit runs Phone.newGame before reset, so reset caches the new game
 * and player that test will change. buyLast leaves only an item's last message to send, so one OK
 * completes the purchase and its effect shows at once.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The refusals, the grants and leaving the shop; every list position here is the item id. */
public class ShopRulesTest extends Phone {
	private Game game;
	private Player player;

	@Before
	public void reset() {
		this.game = GameMain.instance.game;
		this.player = this.game.player;
	}

	/**
	 * A refused item shows the message and never opens the terms, so buyMode stays 0; -7 leaves
	 * the message up, and only -5 closes it.
	 */
	private void assertRefused(int position, int messageId) throws Exception {
		Phone.select(position);
		Phone.press(-5);
		assertTrue(this.game.showingMessage);
		assertEquals(messageId, this.game.messageId);
		assertEquals(0, Phone.shop().buyMode);
		Phone.press(-7);
		assertTrue(this.game.showingMessage);
		Phone.press(-5);
		assertFalse(this.game.showingMessage);
		assertEquals(0, Phone.shop().buyMode);
	}

	@Test
	public void refusalsShowAMessageThatOkCloses() throws Exception {
		// Level 10 with 909 exp is the cap that expLevelsUpAndStopsAtTheCap reaches, so item 4 is
		// refused with message 52.
		this.player.level = 10;
		this.player.exp = 909;
		assertRefused(4, 52);
		// Owning infinite rage refuses item 6 with 53; item 15, the 16-cell bag, is refused with
		// 54 while bagSize is still 8.
		this.game.infiniteRage = true;
		assertRefused(6, 53);
		assertRefused(15, 54);
		// The message box is drawn over the screen while it shows.
		this.game.showingMessage = true;
		// Pixel (15, 160) lies in the box Game.paintMessage fills from x 10 with colour 68, 69,
		// 71, that is 0x444547; the box is centred on y 160, so a short message covers it.
		assertEquals(0x444547, Phone.paint()[160 * 240 + 15] & 0xFFFFFF);
	}

	@Test
	public void eachItemTakesEffectOnItsFullPayment() throws Exception {
		// Each buyLast opens a new shop, so these purchases pile up on the same state: item 0
		// activates, 3 adds 5000 gold, 5 raises maxHp to 600.
		Phone.buyLast(0);
		assertEquals(30, Phone.state());
		assertTrue(this.game.activated);
		Phone.buyLast(3);
		assertEquals(5000, this.player.gold);
		Phone.buyLast(5);
		assertEquals(600, this.player.maxHp);
		Phone.buyLast(6);
		assertTrue(this.game.infiniteRage);
		assertEquals(3, this.player.rage);
		Phone.buyLast(7);
		assertTrue(this.game.bossKill);
		Phone.buyLast(8);
		assertTrue(this.game.durability);
		// Infinite ammo reads column 3 for the slot-2 weapons: weapon 1 of A gives
		// ammoTableA[1][3] = 14 and clipTableA[1][3] = 5, weapon 2 of B gives 70 and 6.
		this.player.weaponIdsA[2] = 1;
		Phone.buyLast(9);
		assertTrue(this.game.infiniteAmmo);
		assertEquals(14, this.player.ammoA);
		assertEquals(5, this.player.clipA);
		assertEquals(70, this.player.ammoB);
		assertEquals(6, this.player.clipB);
	}

	@Test
	public void ammoThatDoesNotFitGrowsStorage() throws Exception {
		// Each row has one empty cell: item 10 adds five units of 7, two fill those cells, the
		// other three go to storage and message 55 reports it.
		this.player.bag = new int[][] {{1, 1, 1, -1}, {1, 1, 1, -1}};
		Phone.buyLast(10);
		assertArrayEquals(new int[] {1, 1, 1, 7}, this.player.bag[0]);
		assertArrayEquals(new int[] {1, 1, 1, 7}, this.player.bag[1]);
		assertArrayEquals(new int[] {7, 7, 7}, this.player.storage);
		assertTrue(this.game.showingMessage);
		assertEquals(55, this.game.messageId);
	}

	@Test
	public void bagUpgradesKeepTheBagAndAddEmptyRows() throws Exception {
		// The marked cell shows the upgrade keeps the old rows and appends rows of four -1 cells:
		// bagSize 8 to 12 gives 3 rows, 12 to 16 gives 4.
		this.player.bag[1][3] = 5;
		Phone.buyLast(14);
		assertEquals(12, this.player.bagSize);
		assertArrayEquals(new int[] {-1, -1, -1, 5}, this.player.bag[1]);
		assertArrayEquals(new int[] {-1, -1, -1, -1}, this.player.bag[2]);
		Phone.buyLast(15);
		assertEquals(16, this.player.bagSize);
		assertEquals(4, this.player.bag.length);
		assertEquals(5, this.player.bag[1][3]);
		assertArrayEquals(new int[] {-1, -1, -1, -1}, this.player.bag[3]);
	}

	@Test
	public void reviveOnTheStageAndOnTheMap() throws Exception {
		// On a stage, the revive sets hp 100, state 5, frame 0 and moves the player to the stage's
		// respawn point; with no stage, it sets the map mode to 0.
		Stage stage = new Stage();
		stage.respawnWorldX = 700;
		stage.respawnWorldY = 150;
		stage.respawnScreenX = 60;
		stage.respawnScreenY = 200;
		GameMain.instance.stage = stage;
		this.player.hp = 0;
		this.player.state = 9;
		this.player.setFrame(4);
		this.player.screenY = 400;
		Phone.buyLast(1);
		assertEquals(100, this.player.hp);
		assertEquals(5, this.player.state);
		assertEquals(0, this.player.frame);
		assertEquals(700, this.player.worldX);
		assertEquals(150, this.player.worldY);
		assertEquals(60, this.player.screenX);
		assertEquals(200, this.player.screenY);

		GameMain.instance.stage = null;
		GameMain.instance.mapScreen = new MapScreen();
		GameMain.instance.mapScreen.mode = 2;
		this.player.hp = 0;
		Phone.buyLast(1);
		assertEquals(100, this.player.hp);
		assertEquals(0, GameMain.instance.mapScreen.mode);
	}

	@Test
	public void puzzleAnswerForStages20And21() throws Exception {
		// Stage 20 marks puzzleA solved; stage 21 marks puzzleB solved and copies answers[current]
		// into cells[current], here row 1, leaving row 0 alone.
		GameMain.instance.stage = new Stage();
		GameMain.instance.stage.id = 20;
		GameMain.instance.puzzleA = new PuzzleState();
		Phone.buyLast(2);
		assertTrue(GameMain.instance.puzzleA.solved);

		GameMain.instance.stage.id = 21;
		PuzzleState puzzle = new PuzzleState();
		puzzle.cells = new int[][] {{0, 0}, {1, 1}};
		puzzle.answers = new int[][] {{2, 3}, {4, 5}};
		PuzzleState.current = 1;
		GameMain.instance.puzzleB = puzzle;
		Phone.buyLast(2);
		assertTrue(puzzle.solved);
		assertArrayEquals(new int[] {0, 0}, puzzle.cells[0]);
		assertArrayEquals(new int[] {4, 5}, puzzle.cells[1]);
	}

	@Test
	public void expLevelsUpAndStopsAtTheCap() throws Exception {
		// From level 1 with 500 exp, item 4 ends at level 3 with 182 left; from level 9 it stops
		// at the cap, level 10 with 909.
		this.player.exp = 500;
		Phone.buyLast(4);
		assertEquals(3, this.player.level);
		assertEquals(182, this.player.exp);
		this.player.level = 9;
		this.player.exp = 500;
		Phone.buyLast(4);
		assertEquals(10, this.player.level);
		assertEquals(909, this.player.exp);
	}

	@Test
	public void backLeavesTheShop() throws Exception {
		// With a stage loaded, back from the list goes to screen 7, and setScreen leaves no
		// current screen; without one it goes to 8.
		GameMain.instance.stage = new Stage();
		Phone.select(5);
		Phone.press(-7);
		assertEquals(7, GameMain.instance.screenId);
		assertNull(GameMain.instance.screen);
		GameMain.instance.stage = null;
		GameMain.instance.setScreen(GameMain.SHOP);
		Phone.press(-7);
		assertEquals(8, GameMain.instance.screenId);

		// On items 0 and 1, back instead goes to screen 3 and clears the gold, here from 100 to 0.
		for (int item = 0; item <= 1; item++) {
			GameMain.instance.setScreen(GameMain.SHOP);
			this.player.gold = 100;
			Phone.select(item);
			Phone.press(-7);
			assertEquals(0, this.player.gold);
			assertEquals(3, GameMain.instance.screenId);
		}

		// Back after the last message of a purchase starts the item over.
		Phone.buyLast(3);
		assertEquals(30, Phone.state());
		Phone.press(-7);
		assertEquals(0, this.game.payments[3]);
		assertEquals(8, GameMain.instance.screenId);
	}

	@Test
	public void theGameOpensTheShopAtItem1() throws Exception {
		// open sets buyMode 1 directly, and paint fills the lines field that Phone.lines reads
		// back by reflection.
		Phone.open(1);
		Phone.paint();
		Vector lines = Phone.lines();
		String text = "";
		for (int i = 0; i < lines.size(); i++) {
			text += lines.elementAt(i);
		}
		assertTrue(text, text.indexOf("h\u1ed3i sinh t\u1ea1i ch\u1ed7") > 0);
		// Unpaid, the send fails; backing out of a revive resets the player.
		this.player.gold = 100;
		Phone.press(-5);
		assertEquals(27, Phone.state());
		Phone.press(-7);
		assertEquals(0, this.player.gold);
		assertEquals(3, GameMain.instance.screenId);
	}
}
