/*
 * Shows a scrolling list of items that can be bought, a cost view for the chosen item and result
 * messages, and turns key presses into SMS payment attempts that grant the item once it is paid.
 * The constructor reads the price and message settings from SmsConfig and builds the static id and
 * title tables from enabledItems. keyPressed moves between the numbered states and buyMode; on
 * confirm it starts a PurchaseTask or a ContinuePurchaseTask with this screen. processPurchase,
 * which takes such a screen, sends one message through SmsSender and adds price to payments at the
 * selected position. When needsPayment turns false it applies the item to the game and writes the
 * record with saveProgress, while paint draws the current state and caches wrapped text in lines
 * until something sets it back to null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import J2ME.Screen;
import javax.microedition.lcdui.Graphics;

/**
 * Implements Screen with paint, keyPressed and tick; tick is empty, so all animation, including
 * text scrolling, advances once per paint call.
 */
public final class PurchaseScreen implements Screen {
	/**
	 * Wrapped lines of the current cost or prompt text; null means the next paint rebuilds them
	 * from the current selection and payment totals.
	 */
	private Vector lines;
	private SmsSender sender = new SmsSender();
	/**
	 * Current view: 1 is the list or cost view, 0 waits for a send, 30 is the prompt after a
	 * successful message, and 2, 27 and 29 are result messages that react only to the back key.
	 */
	private byte state = 1;
	/**
	 * Fixed to 240 by 320 in the constructor; layout, wrapping width and the respawn check in
	 * processPurchase all use these values.
	 */
	private int screenWidth;
	private int screenHeight;
	// 每项道具 1=开启 0=关闭
	private static int[] enabledItems = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	/**
	 * Pieces joined with numbers in the cost text; msgs[3] replaces msgs[2] when the extra first
	 * message is in use.
	 */
	private static final String msgs[] = {
			"b\u1ea1n \u0111\u00e3 g\u1eedi \u0111i",
			"SMS, c\u1ea7n g\u1eedi",
			"SMS.",
			"SMS, \u0111\u1ea7u ti\u00ean mi\u1ec5n \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng \u0111\u1ec3 nh\u1eadn th\u00f4ng tin tr\u00f2 ch\u01a1i ."};
	/**
	 * List titles indexed by item id, the same id that processPurchase switches on.
	 */
	private static final String QUICKBUY_INFOS[] = {
			"K\u00edch ho\u1ea1t tr\u00f2 ch\u01a1i",
			"h\u1ed3i sinh t\u1ea1i ch\u1ed7",
			"T\u00ecm ra l\u1eddi gi\u1ea3i c\u00e2u \u0111\u1ed1",
			"th\u01b0\u1edfng ti\u1ec1n t\u00e0i",
			"bao Kinh nghi\u1ec7m",
			"gia t\u0103ng t\u1ed1i \u0111a sinh m\u1ec7nh tr\u1ecb",
			"V\u00f4 h\u1ea1n n\u1ed9 kh\u00ed tr\u1ecb",
			"gi\u1ebft BOSS ngay l\u1eadp t\u1ee9c",
			"C\u01b0\u1eddng h\u00f3a b\u1ec1n \u0111\u1ed9",
			"Si\u00eau c\u1ea5p b\u0103ng \u0111\u1ea1n \u0111\u1ea1i l\u1ec5 bao",
			"USP s\u00fang ng\u1eafn",
			"Desert Eagle",
			"MP5 s\u00fang t\u1ef1 \u0111\u1ed9ng",
			"M4 s\u00fang t\u1ef1 \u0111\u1ed9ng",
			"ba l\u00f4 l\u1edbn th\u0103ng c\u1ea5p",
			"Si\u00eau c\u1ea5p ba l\u00f4 th\u0103ng c\u1ea5p"
	};
	/**
	 * Detail text per item id, placed inside the cost text of the cost and prompt views.
	 */
	private static final String QUICKBUY_INFOS2[] = {
			"B\u0103ng \u0111\u1ea1n Desert Eagle",
			"sau khi ch\u1ebft c\u00f3 th\u1ec3 h\u1ed3i sinh t\u1ea1i ch\u1ed7",
			"Tr\u1ef1c ti\u1ebfp gi\u1ea3i c\u00e2u \u0111\u1ed1 hi\u1ec7n t\u1ea1i",
			"Mua 5000 v\u00e0ng",
			"l\u1ea7n th\u1ee9 nh\u1ea5t mua 1500 kinh nghi\u1ec7m",
			"L\u1ea7n th\u1ee9 nh\u1ea5t mua gia t\u0103ng 500 \u0111i\u1ec3m sinh m\u1ec7nh",
			"t\u1ea1i checkpoint \u0111i\u1ec3m n\u1ed9 kh\u00ed v\u00f4 h\u1ea1n s\u1eed d\u1ee5ng",
			"sau khi mua c\u00f3 th\u1ec3 tr\u1ef1c ti\u1ebfp gi\u1ebft BOSS, gi\u00eat ch\u1ebft BOSS xong s\u1ebd tr\u1edf l\u1ea1i nh\u01b0 c\u0169",
			"S\u1eed d\u1ee5ng katana, g\u1eady tr\u00f2n, \u1ed1ng tu\u00fdp  gi\u1ea3m hao t\u1ed5n",
			"t\u1ea1i checkpoint \u0111\u1ea1n v\u00f4 h\u1ea1n s\u1eed d\u1ee5ng",
			"Mua USP s\u00fang ng\u1eafn b\u0103ng \u0111\u1ea1n 5 c\u00e1i",
			"Mua Desert Eagle b\u0103ng \u0111\u1ea1n 5 c\u00e1i",
			"Mua MP5 s\u00fang t\u1ef1 \u0111\u1ed9ng b\u0103ng \u0111\u1ea1n 3 c\u00e1i",
			"Mua M4 s\u00fang t\u1ef1 \u0111\u1ed9ng b\u0103ng \u0111\u1ea1n 2 c\u00e1i",
			"ti\u00eau chu\u1ea9n \u00f4 ch\u1ee9a c\u1ee7a ba l\u00f4 l\u00e0 8 th\u0103ng l\u00ean ti\u00eau chu\u1ea9n l\u00e0 12",
			"ti\u00eau chu\u1ea9n \u00f4 ch\u1ee9a c\u1ee7a ba l\u00f4 l\u00e0 12 th\u0103ng l\u00ean ti\u00eau chu\u1ea9n l\u00e0 16",
	};
	/**
	 * Position in the filtered tables, not an item id; iids maps it to the id. The keys here never
	 * move it below 3, so with all items enabled the list covers positions 3 to 15.
	 */
	public int selected = 3;
	/**
	 * 0 while browsing the list, 1 while showing the cost text for the selected entry.
	 */
	public int buyMode;
	/**
	 * iids and the two title arrays are static and rebuilt by every constructor, so all instances
	 * share the latest tables.
	 */
	private static int[] iids;
	private static String[] STR_ITEM_TITLES;
	private static String[] STR_ITEM_TITLES2;
	/**
	 * Row of the highlight inside the visible window, from 0 to num_visIds minus 1; visIndex is
	 * the table position drawn in the top row, and every key move keeps selected equal to visIndex
	 * plus index.
	 */
	public int index;
	public int visIndex = 3;
	/**
	 * Rows shown at once, cut to the number of enabled items when fewer than 10.
	 */
	private int num_visIds = 10;
	/**
	 * Set once the extra first message has been sent; nothing in this class clears it.
	 */
	private boolean firstSent;
	/**
	 * True when sts[2] started with X or x; then the first send uses sts2, and the cost text
	 * counts one more message.
	 */
	private boolean isXDouble;
	private int price = 2;
	/**
	 * Message settings from SmsConfig for this price; processPurchase passes element 2 as the
	 * first argument to SmsSender.send and puts elements 0 and 1 around the gameId in the text.
	 */
	private String[] sts;
	/**
	 * Settings for the extra first message, loaded only when isXDouble is set, otherwise null.
	 */
	private String[] sts2;
	/**
	 * Notice text for this price, placed on its own line in the cost text.
	 */
	private String sms;

	public PurchaseScreen() {
		this.screenWidth = 240;
		this.screenHeight = 320;
		checkEnabledItems();
		// The price of one message overwrites the default of 2. The cost texts divide
		// by it, so it must not be zero.
		this.price = SmsConfig.getPrice();
		this.sts = SmsConfig.getSmsInfo(this.price);
		// The leading letter only marks the mode; it is removed before sts[2] is used as a send
		// argument.
		if ((this.sts[2].indexOf("X") == 0) || (this.sts[2].indexOf("x") == 0)) {
			this.isXDouble = true;
			this.sts[2] = this.sts[2].substring(1);
			this.sts2 = SmsConfig.getFirstSmsInfo();
		}
		this.sms = SmsConfig.getNotice(this.price);
	}

	/**
	 * Builds the filtered tables in two passes: the first counts enabled entries to size the
	 * arrays, the second copies each enabled id and its two texts in order. Example: if only
	 * entries 0, 3 and 5 were 1, iids would be {0, 3, 5} and num_visIds would drop to 3.
	 */
	private void checkEnabledItems() {
		int len = 0;
		for (int i = 0; i < enabledItems.length; i++) {
			if (enabledItems[i] == 1) {
				len++;
			}
		}
		if (this.num_visIds> len) {
			this.num_visIds = len;
		}
		iids = new int[len];
		STR_ITEM_TITLES = new String[len];
		STR_ITEM_TITLES2 = new String[len];
		int arrIndex = 0;
		for (int i = 0; i < enabledItems.length; i++) {
			if (enabledItems[i] == 1) {
				iids[arrIndex] = i;
				STR_ITEM_TITLES[arrIndex] = QUICKBUY_INFOS[i];
				STR_ITEM_TITLES2[arrIndex] = QUICKBUY_INFOS2[i];
				arrIndex++;
			}
		}
	}

	/**
	 * Clears to black, draws the current state, then has game.paintMessage draw any pending
	 * message on top. Every branch with scrolling text advances the scroll counters, so scroll
	 * speed follows the paint rate.
	 */
	public final void paint(Graphics paramGraphics) {
		paramGraphics.setColor(0);
		paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
		paramGraphics.setFont(Fonts.font);
		if (this.state == 1) {
			paramGraphics.setColor(0);
			paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
			paramGraphics.setColor(68, 69, 71);
			paramGraphics.fillRect(0, this.screenHeight - 30,
					this.screenWidth, 15);
			paramGraphics.setColor(24, 25, 27);
			paramGraphics.fillRect(0, this.screenHeight - 15,
					this.screenWidth, 15);
			paramGraphics.setColor(255, 255, 255);
			paramGraphics.drawString("X\u00e1c \u0111\u1ecbnh", 5,
					this.screenHeight - 5, 36);
			paramGraphics.drawString("quay l\u1ea1i", this.screenWidth - 5
					, this.screenHeight - 5, 40);
			if (this.buyMode == 0) {
				// Draws up to num_visIds rows starting at visIndex, from y 30 and fontHeight plus
				// 5 pixels apart; the highlighted row is red (0xFF0000), the rest white (-1).
				// Anchor 17 is TOP with HCENTER.
				for (int i = this.visIndex; i < STR_ITEM_TITLES.length; i++) {
					if (i - this.visIndex < this.num_visIds) {
						if (this.index == i - this.visIndex) {
							paramGraphics.setColor(16711680);
							paramGraphics.drawString(STR_ITEM_TITLES[i],
									this.screenWidth / 2,
									30 + (i - this.visIndex) * (Fonts.fontHeight + 5), 17);
						} else {
							paramGraphics.setColor(-1);
							paramGraphics.drawString(STR_ITEM_TITLES[i],
									this.screenWidth / 2,
									30 + (i - this.visIndex) * (Fonts.fontHeight + 5), 17);
						}
					}
				}
				// Clearing lines here means that switching to buyMode 1 always rebuilds the cost
				// text for the entry picked in the list.
				this.lines = null;
			} else {
				if (this.lines == null) {
					// The first half of payments holds the amount paid for each list position and
					// the second half holds its total price. Both are indexed by selected, not by
					// the item id. For example, with price 2, totalCost 6 and paidCost 2, the text
					// shows 3 messages in all, 1 sent and 2 to go.
					this.totalCost = GameMain.instance.game.payments[GameMain.instance.game.payments.length / 2 + this.selected];
					this.paidCost = GameMain.instance.game.payments[this.selected];
					this.lines = TextUtil.wrapText("SMS theo y\u00eau c\u1ea7u, b\u1ea1n s\u1ebd"
							+ STR_ITEM_TITLES2[this.selected] + ", tin t\u1ee9c ph\u00ed" + this.price + "Nh\u00e2n d\u00e2n t\u1ec7 / t\u1ed5ng c\u1ed9ng" + this.totalCost / this.price + "tin, c\u1ed9ng l\u1ea1i" + this.totalCost + "\u5143\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\u3002\u70b9\u51fb\u201c\u786e\u5b9a\u201d\u5f00\u59cb\u4eab\u53d7\u670d\u52a1\uff0c\u8fd4\u56de\u5219\u4e0d\u6263\u8d39\uff0c\u5ba2\u670d\u7535\u8bdd\uff1a4000000000\u3002\n"
							+ this.sms + "\n"
							+ msgs[0]
							+ (this.paidCost / this.price + (this.firstSent ? 1 : 0)) + msgs[1]
							+ (this.totalCost / this.price + (this.isXDouble ? 1 : 0) - this.paidCost / this.price - (this.isXDouble && this.firstSent ? 1 : 0)) + (this.isXDouble ? msgs[3] : msgs[2]), Fonts.font, this.screenWidth - 10, "\n");
					this.numLines = this.lines.size();
				}
				// The clip keeps the text out of the bottom 40 pixels, where the two bars and the
				// key labels are drawn.
				paramGraphics.setClip(0, 0, this.screenWidth,
						this.screenHeight - 40);
				for (int i = 0; i < this.numLines; i++) {
					paramGraphics.drawString(
							((String) this.lines.elementAt(i)), 5,
							i * (Fonts.fontHeight + 1) + 5 + this.num,
							20);
				}
				// After a pause of 150 frames the text moves up 1 pixel per frame until its
				// bottom, numLines times (fontHeight plus 1) plus 5 plus num, fits above
				// screenHeight minus 40. It then pauses 150 frames and moves back down to num 0.
				// Example: fontHeight 12 with 25 lines gives 330, so it scrolls 50 pixels to reach
				// 280.
				this.numBottom += 1;
				if (this.numBottom > 150) {
					if (this.scrollingBack) {
						if (this.num < 0) {
							this.num += 1;
						} else {
							this.scrollingBack = false;
							this.numBottom = 0;
						}
					} else if ((this.numLines * (Fonts.fontHeight + 1) + 5 + this.num > this.screenHeight - 40)) {
						this.num -= 1;
					} else {
						this.scrollingBack = true;
						this.numBottom = 0;
					}
				}
			}
			// Page counter for the list, shifted by 3 so that the first reachable position reads
			// 1; with 16 items it runs from 1/13 to 13/13. The number is anchored bottom right
			// (40) and the slash bottom left (36) on the centre line.
			if (this.buyMode < 1) {
				paramGraphics.setColor(255, 255, 255);
				paramGraphics.drawString(this.selected + 1 - 3 + "",
						this.screenWidth / 2, this.screenHeight - 5, 40);
				paramGraphics.drawString("/", this.screenWidth / 2,
						this.screenHeight - 5, 36);
				paramGraphics.drawString(STR_ITEM_TITLES.length - 3 + "", this.screenWidth / 2
						+ Fonts.font.stringWidth("/"), this.screenHeight - 5, 36);
			}
		} else if (this.state == 0) {
			paramGraphics.setColor(16777215);
			paramGraphics.drawString("thanh to\u00e1n", this.screenWidth / 2,
					this.screenHeight / 2 - Fonts.fontHeight, 17);
		} else if (this.state == 2) {
			// States 2, 27 and 29 draw a fixed text and a key label at the right; keyPressed
			// accepts only the back key in them.
			paramGraphics.setColor(16777215);
			paramGraphics.drawString("L\u1ed7i truy c\u1eadp th\u00f4ng tin!",
					this.screenWidth / 2, this.screenHeight / 2, 17);
			paramGraphics.drawString("X\u00e1c \u0111\u1ecbnh", this.screenWidth - 5, this.screenHeight - 5, 40);
		} else if (this.state == 27) {
			paramGraphics.setColor(16777215);
			paramGraphics.drawString("thanh to\u00e1n th\u1ea5t b\u1ea1i",
					this.screenWidth / 2, this.screenHeight / 2, 17);
			paramGraphics.drawString("X\u00e1c \u0111\u1ecbnh",
					this.screenWidth - 5, this.screenHeight - 5, 40);
		} else if (this.state == 29) {
			paramGraphics.setColor(16777215);
			paramGraphics.drawString("thanh to\u00e1n h\u1ee7y b\u1ecf", this.screenWidth / 2, this.screenHeight / 2, 17);
			paramGraphics.drawString("X\u00e1c \u0111\u1ecbnh",
					this.screenWidth - 5, this.screenHeight - 5, 40);
		} else if (this.state == 30) {
			paintSmsPrompt(paramGraphics);
		}
		GameMain.instance.game.paintMessage(paramGraphics);
	}

	/**
	 * A pending game message takes every key until a confirm key closes it. Otherwise the state
	 * picks the handler. In states 2, 27 and 29 the back key sends items 0 and 1 to screen 3 with
	 * a player reset, item 2 to screen 7 with a stage or 8 without, and any other item back to the
	 * list with buyMode 0.
	 */
	public final void keyPressed(int paramInt) {
		if (GameMain.instance.game.showingMessage) {
			// Only -5 and 53 close the message; -6 does not.
			if ((paramInt == -5) || (paramInt == 53)) {
				GameMain.instance.game.showingMessage = false;
			}
		} else {
			switch (this.state) {
			case 27:
				if (paramInt == -7) {
					this.state = 1;
					if ((iids[this.selected] == 0)
							|| (iids[this.selected] == 1)) {
						GameMain.instance.game.player.reset();
						GameMain.instance.setScreen(3);
					} else if (iids[this.selected] == 2) {
						if (GameMain.instance.stage != null) {
							GameMain.instance.setScreen(7);
						} else {
							GameMain.instance.setScreen(8);
						}
					}
					this.buyMode = 0;
				}
				break;
			case 30:
				// The soft key continues only while needsPayment still holds for the position;
				// state is set to 0 before ContinuePurchaseTask starts, so the waiting text is
				// drawn meanwhile.
				if ((paramInt == -6)
						&& (GameMain.instance.game.needsPayment(this.selected))) {
					this.state = 0;
					new ContinuePurchaseTask(this).start();
					this.lines = null;
				}
				if (paramInt == -7) {
					this.lines = null;
					if (GameMain.instance.game.needsPayment(this.selected)) {
						this.state = 1;
						if ((iids[this.selected] == 0)
								|| (iids[this.selected] == 1)) {
							GameMain.instance.game.player.reset();
							GameMain.instance.setScreen(3);
						} else if (iids[this.selected] == 2) {
							if (GameMain.instance.stage != null) {
								GameMain.instance.setScreen(7);
							} else {
								GameMain.instance.setScreen(8);
							}
						}
						this.buyMode = 0;
					} else {
						this.state = 1;
						if (GameMain.instance.stage != null) {
							GameMain.instance.setScreen(7);
						} else {
							GameMain.instance.setScreen(8);
						}
						GameMain.instance.game.payments[this.selected] = 0;
						this.buyMode = 0;
					}
				}
				break;
			case 2:
				if (paramInt == -7) {
					this.state = 1;
					if ((iids[this.selected] == 0)
							|| (iids[this.selected] == 1)) {
						GameMain.instance.game.player.reset();
						GameMain.instance.setScreen(3);
					} else if (iids[this.selected] == 2) {
						if (GameMain.instance.stage != null) {
							GameMain.instance.setScreen(7);
						} else {
							GameMain.instance.setScreen(8);
						}
					}
					this.buyMode = 0;
				}
				break;
			case 29:
				if (paramInt == -7) {
					this.state = 1;
					if ((iids[this.selected] == 0)
							|| (iids[this.selected] == 1)) {
						GameMain.instance.game.player.reset();
						GameMain.instance.setScreen(3);
					} else if (iids[this.selected] == 2) {
						if (GameMain.instance.stage != null) {
							GameMain.instance.setScreen(7);
						} else {
							GameMain.instance.setScreen(8);
						}
					}
					this.buyMode = 0;
				}
				break;
			case 1:
				switch (paramInt) {
				// Down moves the highlight inside the window until the last row, then shifts the
				// window, and stops at the last table position.
				case 56:
				case -2:
					if (this.buyMode == 0) {
						if (this.selected < STR_ITEM_TITLES.length - 1) {
							this.selected += 1;
							if (this.index < this.num_visIds - 1) {
								this.index += 1;
							} else {
								this.visIndex += 1;
							}
						}
					}
					break;
				case 50:
				// Up mirrors down and stops at position 3.
				case -1:
					if (this.buyMode == 0) {
						if (this.selected > 3) {
							this.selected -= 1;
							if (this.index > 0) {
								this.index -= 1;
							} else {
								this.visIndex -= 1;
							}
						}
					}
					break;
				// Back: item 0 before activation, and item 1, leave through screen 3 with a player
				// reset; item 2 leaves to 7 or 8. Any other item returns from the cost view to the
				// list, or leaves the list to 7 or 8.
				case -7:
					this.lines = null;
					this.state = 1;
					if (((iids[this.selected] == 0)
							&& (!GameMain.instance.game.activated)) || (iids[this.selected] == 1)) {
						GameMain.instance.game.player.reset();
						GameMain.instance.setScreen(3);
						this.buyMode = 0;
					} else if (iids[this.selected] == 2) {
						if (GameMain.instance.stage != null) {
							GameMain.instance.setScreen(7);
						} else {
							GameMain.instance.setScreen(8);
						}
						this.buyMode = 0;
					} else if (this.buyMode == 1) {
						this.buyMode = 0;
					} else if (GameMain.instance.stage != null) {
						GameMain.instance.setScreen(7);
					} else {
						GameMain.instance.setScreen(8);
					}
					break;
				case -5:
				case -6:
				case 53:
					// In the list, a confirm opens the cost view only after the item's limit
					// check; a refused item shows a game message instead: 52 for exp, 54 when the
					// bag is too small for the second upgrade, and 53 when the flag is already set
					// or the bag is at full size. In the cost view the confirm starts
					// PurchaseTask.
					if (this.buyMode == 0) {
						switch (iids[this.selected]) {
						case 4:
							// level times 909 plus exp measures progress in exp; at level 10 with
							// exp 909 it is exactly 9999, so no more exp can be bought.
							if (GameMain.instance.game.player.level * 909 + GameMain.instance.game.player.exp
									>= 9999) {
								GameMain.instance.game.showingMessage = true;
								GameMain.instance.game.messageId = 52;
							} else {
								this.buyMode = 1;
							}
							break;
						case 6:
							if (!GameMain.instance.game.infiniteRage) {
								this.buyMode = 1;
							} else {
								GameMain.instance.game.showingMessage = true;
								GameMain.instance.game.messageId = 53;
							}
							break;
						case 7:
							if (!GameMain.instance.game.bossKill) {
								this.buyMode = 1;
							} else {
								GameMain.instance.game.showingMessage = true;
								GameMain.instance.game.messageId = 53;
							}
							break;
						case 8:
							if (!GameMain.instance.game.durability) {
								this.buyMode = 1;
							} else {
								GameMain.instance.game.showingMessage = true;
								GameMain.instance.game.messageId = 53;
							}
							break;
						case 9:
							if (!GameMain.instance.game.infiniteAmmo) {
								this.buyMode = 1;
							} else {
								GameMain.instance.game.showingMessage = true;
								GameMain.instance.game.messageId = 53;
							}
							break;
						case 14:
							if (GameMain.instance.game.player.bagSize < 12) {
								this.buyMode = 1;
							} else {
								GameMain.instance.game.showingMessage = true;
								GameMain.instance.game.messageId = 53;
							}
							break;
						case 15:
							// The second bag upgrade needs the first: below 12 slots it is
							// refused, and from 12 up to 15 it is sold.
							if (GameMain.instance.game.player.bagSize < 12) {
								GameMain.instance.game.showingMessage = true;
								GameMain.instance.game.messageId = 54;
							} else if (GameMain.instance.game.player.bagSize < 16) {
								this.buyMode = 1;
							} else {
								GameMain.instance.game.showingMessage = true;
								GameMain.instance.game.messageId = 53;
							}
							break;
						default:
							this.buyMode = 1;
						}
					} else {
						this.state = 0;
						new PurchaseTask(this).start();
					}
					break;
				}
			}
		}
	}
	/**
	 * Frame counter for the pause before and after each scroll.
	 */
	private int numBottom;
	/**
	 * Cached lines.size(), set whenever lines is rebuilt.
	 */
	private int numLines;
	/**
	 * Vertical scroll offset of the text in pixels, 0 or below.
	 */
	private int num = 0;
	/**
	 * True while the text scrolls back down toward offset 0.
	 */
	private boolean scrollingBack;
	/**
	 * Total price and amount paid for the selected position, read from payments when lines is
	 * rebuilt; processPurchase appends totalCost to the first message.
	 */
	private int totalCost;
	private int paidCost;

	/**
	 * Draws state 30. While payment is still needed it shows the same cost text as the cost view
	 * with updated counts, otherwise a completion text wrapped on spaces. A rebuild also resets
	 * num to 0 so the new text starts at the top. The confirm label appears only while payment is
	 * needed, matching keyPressed, which ignores -6 once paid.
	 */
	private void paintSmsPrompt(Graphics paramGraphics) {
		paramGraphics.setColor(0);
		paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
		paramGraphics.setColor(68, 69, 71);
		paramGraphics.fillRect(0, this.screenHeight - 30,
				this.screenWidth, 15);
		paramGraphics.setColor(24, 25, 27);
		paramGraphics.fillRect(0, this.screenHeight - 15, this.screenWidth,
				15);
		paramGraphics.setColor(255, 255, 255);
		if (this.lines == null) {
			if (GameMain.instance.game.needsPayment(this.selected)) {
				this.totalCost = GameMain.instance.game.payments[GameMain.instance.game.payments.length / 2 + this.selected];
				this.paidCost = GameMain.instance.game.payments[this.selected];
				this.lines = TextUtil.wrapText("SMS theo y\u00eau c\u1ea7u, b\u1ea1n s\u1ebd"
						+ STR_ITEM_TITLES2[this.selected] + ", tin t\u1ee9c ph\u00ed" + this.price + "Nh\u00e2n d\u00e2n t\u1ec7 / t\u1ed5ng c\u1ed9ng" + this.totalCost / this.price + "tin, c\u1ed9ng l\u1ea1i" + this.totalCost + "\u5143\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\u3002\u70b9\u51fb\u201c\u786e\u5b9a\u201d\u5f00\u59cb\u4eab\u53d7\u670d\u52a1\uff0c\u8fd4\u56de\u5219\u4e0d\u6263\u8d39\uff0c\u5ba2\u670d\u7535\u8bdd\uff1a4000000000\u3002\n"
						+ this.sms + "\n"
						+ msgs[0]
						+ (this.paidCost / this.price + (this.firstSent ? 1 : 0)) + msgs[1]
						+ (this.totalCost / this.price + (this.isXDouble ? 1 : 0) - this.paidCost / this.price - (this.isXDouble && this.firstSent ? 1 : 0)) + (this.isXDouble ? msgs[3] : msgs[2]), Fonts.font, this.screenWidth - 10, "\n");
			} else {
				this.lines = TextUtil.wrapText(
						"b\u1ea1n \u0111\u00e3 mua th\u00e0nh c\u00f4ng, c\u00f3 th\u1ec3 ti\u1ebfp t\u1ee5c tr\u00f2 ch\u01a1i, ch\u00fac b\u1ea1n ch\u01a1i vui v\u1ebb!",
						Fonts.font, this.screenWidth - 10, " ");
			}
			this.num = 0;
			this.numLines = this.lines.size();
		}
		if (GameMain.instance.game.needsPayment(this.selected)) {
			paramGraphics.drawString("X\u00e1c \u0111\u1ecbnh", 5,
					this.screenHeight - 5, 36);
		}
		paramGraphics.drawString("quay l\u1ea1i", this.screenWidth - 5, this.screenHeight - 5, 40);
		paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight - 40);
		for (int i = 0; i < this.numLines; i++) {
			paramGraphics.drawString(((String) this.lines.elementAt(i)), 5, i
					* (Fonts.fontHeight + 1) + 5 + this.num, 20);
		}
		this.numBottom += 1;
		if (this.numBottom > 150) {
			if (this.scrollingBack) {
				if (this.num < 0) {
					this.num += 1;
				} else {
					this.scrollingBack = false;
					this.numBottom = 0;
				}
			} else if ((this.numLines * (Fonts.fontHeight + 1) + 5 + this.num > this.screenHeight
					- 40)) {
				this.num -= 1;
			} else {
				this.scrollingBack = true;
				this.numBottom = 0;
			}
		}
	}

	public final void tick() {
	}

	/**
	 * Writes each payments entry as an int, then the activated, infiniteRage, bossKill, durability
	 * and infiniteAmmo flags in that order, into record 3. Reading it back needs the same order
	 * and the same payments length. Failures are only printed.
	 */
	private static void saveProgress() {
		try {
			DataOutputStream localDataOutputStream = null;
			ByteArrayOutputStream localByteArrayOutputStream = null;
			localByteArrayOutputStream = new ByteArrayOutputStream();
			localDataOutputStream = new DataOutputStream(
					localByteArrayOutputStream);
			for (int i = 0; i < GameMain.instance.game.payments.length; i++) {
				localDataOutputStream.writeInt(GameMain.instance.game.payments[i]);
			}
			localDataOutputStream.writeBoolean(GameMain.instance.game.activated);
			localDataOutputStream.writeBoolean(GameMain.instance.game.infiniteRage);
			localDataOutputStream.writeBoolean(GameMain.instance.game.bossKill);
			localDataOutputStream.writeBoolean(GameMain.instance.game.durability);
			localDataOutputStream.writeBoolean(GameMain.instance.game.infiniteAmmo);
			byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
			GameMain.instance.recordStore.save(3, arrayOfByte, 0, arrayOfByte.length);
			localDataOutputStream.close();
			localByteArrayOutputStream.close();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Sends one message for ps and sets ps.state from the result of SmsSender.send: 0 counts the
	 * payment, 1 leads to state 29, 2 to state 27, and any other value leaves state 0. ps.lines is
	 * cleared so the next paint rebuilds its text.
	 */
	static void processPurchase(PurchaseScreen ps) {
		ps.lines = null;
		ps.state = 0;
		String str = GameMain.instance.midlet.getAppProperty("gameId");
		byte j;
		// Three send forms: the first message in X mode uses sts2 and appends a dash and
		// totalCost, later X-mode messages send sts[0] alone, and without X mode the gameId
		// property goes between sts[0] and sts[1].
		if (ps.isXDouble && !ps.firstSent) {
			j = SmsSender.send(ps.sts2[2], ps.sts2[0]
					+ str + ps.sts2[1] + "-" + ps.totalCost);
		} else if (ps.isXDouble) {
			j = SmsSender.send(ps.sts[2], ps.sts[0]);
		} else {
			j = SmsSender.send(ps.sts[2], ps.sts[0] + str
					+ ps.sts[1]);
		}
		switch (j) {
		case 0:
			// A successful first step only sets firstSent and returns to the confirm view,
			// without counting anything toward payments. firstSent is never set back to false,
			// so this step runs once per screen instance.
			if ((ps.isXDouble) && (!ps.firstSent)) {
				ps.firstSent = true;
				ps.state = 1;
				return;
			}
			// Each successful message adds one price to the paid amount; the item is applied once
			// needsPayment reports that nothing more is owed for the position.
			ps.state = 30;
			GameMain.instance.game.payments[ps.selected] += ps.price;
			if (!GameMain.instance.game.needsPayment(ps.selected)) {
				// 点击"确定"后购买的道具加到人物身上
				switch (iids[ps.selected]) {
				case 0: // 购买快捷道具1
					GameMain.instance.game.activated = true;
					break;
				case 1: // 购买快捷道具2
					if (GameMain.instance.stage != null) {
						// 复活
						GameMain.instance.game.player.hp = GameMain.instance.game.player.maxHp;
						GameMain.instance.game.player.state = 5;
						GameMain.instance.game.player.setFrame(0);
						// A player below the screen is moved to the stage respawn point.
						if (GameMain.instance.game.player.screenY > ps.screenHeight) {
							GameMain.instance.game.player.worldX = GameMain.instance.stage.respawnWorldX;
							GameMain.instance.game.player.worldY = GameMain.instance.stage.respawnWorldY;
							GameMain.instance.game.player.screenX = GameMain.instance.stage.respawnScreenX;
							GameMain.instance.game.player.screenY = GameMain.instance.stage.respawnScreenY;
						}
					} else if (GameMain.instance.mapScreen != null) {
						// 将生命值上限赋值给当前生命值
						GameMain.instance.game.player.hp = GameMain.instance.game.player.maxHp;
						GameMain.instance.mapScreen.mode = 0;
					}
					break;
				case 2: // 购买快捷道具3
					// Stages 20 and 21 each have a puzzle; for 21 the cells of the current puzzle
					// are also overwritten with its answers.
					if (GameMain.instance.stage.id == 20) {
						GameMain.instance.puzzleA.solved = true;
					}
					if (GameMain.instance.stage.id == 21) {
						GameMain.instance.puzzleB.solved = true;
						for (int n = 0; n < GameMain.instance.puzzleB.cells[PuzzleState.current].length; n++) {
							GameMain.instance.puzzleB.cells[PuzzleState.current][n] = GameMain.instance.puzzleB.answers[PuzzleState.current][n];
						}
					}
					break;
				case 3: // 购买快捷道具4
					GameMain.instance.game.player.gold += 5000;
					break;
				case 4: // 购买快捷道具5
					GameMain.instance.game.player.exp += 1500;
					// While level is below 10, 909 exp turns into one level. At level 10 any exp
					// of 909 or more is clamped to 909, which matches the 9999 ceiling in
					// keyPressed. The number of levels is taken once, before exp shrinks.
					int levels = GameMain.instance.game.player.exp / 909;
					// Example: level 9 with 500 exp gains 1500 for 2000, so levels is 2. The first
					// pass reaches level 10 with 1091, which is clamped to 909, and the second
					// pass keeps 909.
					for (int n = 0; n < levels; n++) {
						if (GameMain.instance.game.player.exp >= 909) {
							if (GameMain.instance.game.player.level < 10) {
								GameMain.instance.game.player.exp -= 909;
								GameMain.instance.game.player.level += 1;
								if ((GameMain.instance.game.player.level != 10) || (GameMain.instance.game.player.exp <= 909)) {
									continue;
								}
							}
							GameMain.instance.game.player.exp = 909;
						}
					}
					break;
				case 5: // 购买快捷道具6
					GameMain.instance.game.player.maxHp += 500;
					break;
				case 6: // 购买快捷道具7
					GameMain.instance.game.infiniteRage = true;
					GameMain.instance.game.player.rage = 3;
					break;
				case 7: // 购买快捷道具8
					GameMain.instance.game.bossKill = true;
					break;
				case 8: // 购买快捷道具9
					GameMain.instance.game.durability = true;
					break;
				case 9: // 购买快捷道具10
					GameMain.instance.game.infiniteAmmo = true;
					// Ammo and clips of both weapon sets are refilled from their tables at column
					// 3, using the weapon id in slot 2 of each set.
					GameMain.instance.game.player.ammoA = GameMain.instance.game.player.ammoTableA[GameMain.instance.game.player.weaponIdsA[2]][3];
					GameMain.instance.game.player.clipA = GameMain.instance.game.player.clipTableA[GameMain.instance.game.player.weaponIdsA[2]][3];
					GameMain.instance.game.player.ammoB = GameMain.instance.game.player.ammoTableB[GameMain.instance.game.player.weaponIdsB[2]][3];
					GameMain.instance.game.player.clipB = GameMain.instance.game.player.clipTableB[GameMain.instance.game.player.weaponIdsB[2]][3];
					break;
				case 10: // 购买快捷道具11
					// Adds five units of item 7. Each unit that canAddItem refuses is appended to
					// storage by copying it into an array one longer, and message 55 is shown.
					for (int n = 0; n < 5; n++) {
						if (!GameMain.instance.game.canAddItem(7, 0, 0)) {
							int[] expanded = new int[GameMain.instance.game.player.storage.length + 1];
							for (int m = 0; m < expanded.length - 1; m++) {
								expanded[m] = GameMain.instance.game.player.storage[m];
							}
							expanded[(expanded.length - 1)] = 7;
							GameMain.instance.game.player.storage = expanded;
							GameMain.instance.game.showingMessage = true;
							GameMain.instance.game.messageId = 55;
						} else {
							GameMain.instance.game.addItem(7);
						}
					}
					break;
				case 11: // 购买快捷道具12
					// Same as above with five units of item 8.
					for (int n = 0; n < 5; n++) {
						if (!GameMain.instance.game.canAddItem(8, 0, 0)) {
							int[] expanded = new int[GameMain.instance.game.player.storage.length + 1];
							for (int m = 0; m < expanded.length - 1; m++) {
								expanded[m] = GameMain.instance.game.player.storage[m];
							}
							expanded[(expanded.length - 1)] = 8;
							GameMain.instance.game.player.storage = expanded;
							GameMain.instance.game.showingMessage = true;
							GameMain.instance.game.messageId = 55;
						} else {
							GameMain.instance.game.addItem(8);
						}
					}
					break;
				case 12: // 购买快捷道具13
					// Same as above with three units of item 9.
					for (int n = 0; n < 3; n++) {
						if (!GameMain.instance.game.canAddItem(9, 0, 0)) {
							int[] expanded = new int[GameMain.instance.game.player.storage.length + 1];
							for (int m = 0; m < expanded.length - 1; m++) {
								expanded[m] = GameMain.instance.game.player.storage[m];
							}
							expanded[(expanded.length - 1)] = 9;
							GameMain.instance.game.player.storage = expanded;
							GameMain.instance.game.showingMessage = true;
							GameMain.instance.game.messageId = 55;
						} else {
							GameMain.instance.game.addItem(9);
						}
					}
					break;
				case 13: // 购买快捷道具14
					// Same as above with two units of item 10.
					for (int n = 0; n < 2; n++) {
						if (!GameMain.instance.game.canAddItem(10, 0, 0)) {
							int[] expanded = new int[GameMain.instance.game.player.storage.length + 1];
							for (int m = 0; m < expanded.length - 1; m++) {
								expanded[m] = GameMain.instance.game.player.storage[m];
							}
							expanded[(expanded.length - 1)] = 10;
							GameMain.instance.game.player.storage = expanded;
							GameMain.instance.game.showingMessage = true;
							GameMain.instance.game.messageId = 55;
						} else {
							GameMain.instance.game.addItem(10);
						}
					}
					break;
				case 14: // 购买快捷道具15
					// Copies the old bag rows into a 3 by 4 grid, fills the new third row with -1,
					// then sets bagSize to 12.
					int[][] bag12 = new int[3][4];
					for (int row = 0; row < GameMain.instance.game.player.bag.length; row++) {
						for (int col = 0; col < GameMain.instance.game.player.bag[row].length; col++) {
							bag12[row][col] = GameMain.instance.game.player.bag[row][col];
							bag12[2][col] = -1;
						}
					}
					GameMain.instance.game.player.bag = bag12;
					GameMain.instance.game.player.bagSize = 12;
					break;
				case 15: // 购买快捷道具16
					// Same as above for a 4 by 4 grid with row 3 filled with -1 and bagSize 16.
					int[][] bag16 = new int[4][4];
					for (int row = 0; row < GameMain.instance.game.player.bag.length; row++) {
						for (int col = 0; col < GameMain.instance.game.player.bag[row].length; col++) {
							bag16[row][col] = GameMain.instance.game.player.bag[row][col];
							bag16[3][col] = -1;
						}
					}
					GameMain.instance.game.player.bag = bag16;
					GameMain.instance.game.player.bagSize = 16;
					break;
				}
			}
			// The record is written after every successful message, not just the last, so partial
			// payment amounts are stored too.
			saveProgress();
			ps.lines = null;
			if (iids[ps.selected] <= 1) {
				break;
			}
			return;
		case 1:
			ps.lines = null;
			ps.state = 29;
			return;
		case 2:
			ps.lines = null;
			ps.state = 27;
			return;
		}
	}
}
