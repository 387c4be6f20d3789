package unnamed;

/** Sends the next message of a purchase that still needs payment. */
public final class ContinuePurchaseTask extends PurchaseTask {
	public ContinuePurchaseTask(PurchaseScreen screen) {
		super(screen);
	}
}
