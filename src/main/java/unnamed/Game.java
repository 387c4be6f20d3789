package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The game state that the shop reads and changes. */
public final class Game {
	/**
	 * Entry i (0..15) is the amount paid so far for list position i, entry 16 + i its total price.
	 */
	public int[] payments = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			8, 4, 4, 4, 6, 6, 6, 8, 6, 8, 4, 4, 6, 6, 6, 8};
	/** The game's purchase check: only a paid purchase, or the record that saved it, sets it. */
	public boolean activated;
	public boolean infiniteRage;
	public boolean bossKill;
	public boolean durability;
	public boolean infiniteAmmo;
	public boolean showingMessage;
	public int messageId;
	public Player player = new Player();
	/** The texts of messages 52 to 55. */
	private static final String[] MESSAGES = {
			"C\u1ea5p \u0111\u1ed9 v\u00e0 kinh nghi\u1ec7m \u0111\u00e3 \u0111\u1ea1t t\u1ed1i \u0111a!",
			"B\u1ea1n \u0111\u00e3 s\u1edf h\u1eefu v\u1eadt ph\u1ea9m n\u00e0y!",
			"C\u1ea7n n\u00e2ng c\u1ea5p ba l\u00f4 12 \u00f4 tr\u01b0\u1edbc!",
			"Ba l\u00f4 \u0111\u00e3 \u0111\u1ea7y, v\u1eadt ph\u1ea9m \u0111\u01b0\u1ee3c chuy\u1ec3n v\u00e0o kho!"};

	public boolean needsPayment(int position) {
		return this.payments[position] < this.payments[this.payments.length / 2 + position];
	}

	/** Draws the shown message in a box over the screen. */
	public void paintMessage(Graphics g) {
		if (!this.showingMessage) {
			return;
		}
		Vector lines = TextUtil.wrapText(MESSAGES[this.messageId - 52], Fonts.font, 200, " ");
		int height = lines.size() * (Fonts.fontHeight + 1) + 10;
		int top = (320 - height) / 2;
		g.setClip(0, 0, 240, 320);
		g.setColor(68, 69, 71);
		g.fillRect(10, top, 220, height);
		g.setColor(255, 255, 255);
		g.drawRect(10, top, 220, height);
		for (int i = 0; i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(i), 120, top + 5 + i * (Fonts.fontHeight + 1), 17);
		}
	}

	/** Whether the bag has an empty cell at or after row, col. */
	public boolean canAddItem(int item, int row, int col) {
		for (int r = row; r < this.player.bag.length; r++) {
			for (int c = (r == row) ? col : 0; c < this.player.bag[r].length; c++) {
				if (this.player.bag[r][c] == -1) {
					return true;
				}
			}
		}
		return false;
	}

	/** Puts the item into the first empty cell of the bag. */
	public void addItem(int item) {
		for (int r = 0; r < this.player.bag.length; r++) {
			for (int c = 0; c < this.player.bag[r].length; c++) {
				if (this.player.bag[r][c] == -1) {
					this.player.bag[r][c] = item;
					return;
				}
			}
		}
	}
}
