package unnamed;

/** Sends the first message of a purchase off the key thread. */
public class PurchaseTask extends Thread {
	private PurchaseScreen screen;

	public PurchaseTask(PurchaseScreen screen) {
		this.screen = screen;
	}

	public void run() {
		PurchaseScreen.processPurchase(this.screen);
	}
}
