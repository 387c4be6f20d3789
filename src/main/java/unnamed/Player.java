/*
 * Holds the player's stats, ammo and clip tables, equipped weapons, storage and bag, which shop
 * purchases read and change; the constructor and reset give every field its starting value.
 */
package unnamed;

public final class Player {
	public int hp;
	public int maxHp;
	public int state;
	public int frame;
	public int screenX;
	public int screenY;
	public int worldX;
	public int worldY;
	public int gold;
	public int exp;
	public int level;
	public int rage;
	public int ammoA;
	public int clipA;
	public int ammoB;
	public int clipB;
	/** A row for each weapon id; column 3 is its full amount. */
	public int[][] ammoTableA = {{12, 15, 18, 24}, {7, 9, 11, 14}, {30, 36, 42, 50}};
	public int[][] clipTableA = {{2, 3, 4, 5}, {2, 3, 4, 5}, {3, 4, 5, 6}};
	/**
	 * Same layout as ammoTableA; with weaponIdsB[2] at 2, infinite ammo takes ammoTableB[2][3] =
	 * 70 and clipTableB[2][3] = 6.
	 */
	public int[][] ammoTableB = {{6, 8, 10, 12}, {20, 25, 30, 35}, {40, 50, 60, 70}};
	public int[][] clipTableB = {{1, 2, 3, 4}, {2, 3, 4, 5}, {3, 4, 5, 6}};
	/** The equipped weapon ids; entry 2 is the one infinite ammo fills. */
	public int[] weaponIdsA;
	public int[] weaponIdsB;
	public int[] storage;
	public int[][] bag;
	public int bagSize;

	public Player() {
		reset();
	}

	public void reset() {
		this.hp = 100;
		this.maxHp = 100;
		this.state = 0;
		this.frame = 0;
		this.screenX = 0;
		this.screenY = 0;
		this.worldX = 0;
		this.worldY = 0;
		this.gold = 0;
		this.exp = 0;
		this.level = 1;
		this.rage = 0;
		this.ammoA = 0;
		this.clipA = 0;
		this.ammoB = 0;
		this.clipB = 0;
		this.weaponIdsA = new int[] {0, 1, 2};
		this.weaponIdsB = new int[] {0, 1, 2};
		this.storage = new int[0];
		// -1 marks an empty cell for Game.canAddItem and addItem; two rows of four cells match
		// bagSize 8.
		this.bag = new int[][] {{-1, -1, -1, -1}, {-1, -1, -1, -1}};
		this.bagSize = 8;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}
}
