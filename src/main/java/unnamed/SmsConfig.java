package unnamed;

/**
 * The SMS settings, read from the app properties. An SMS entry holds three strings separated by
 * '|': the text before the gameId, the text after it, and the destination number.
 */
public final class SmsConfig {
	public static int getPrice() {
		String price = property("Sms-Price");
		int value = (price == null) ? 0 : Integer.parseInt(price.trim());
		return (value > 0) ? value : 2;
	}

	public static String[] getSmsInfo(int price) {
		return parts(property("Sms-Info-" + price));
	}

	public static String[] getFirstSmsInfo() {
		return parts(property("Sms-First-Info"));
	}

	public static String getNotice(int price) {
		return property("Sms-Notice-" + price);
	}

	private static String property(String name) {
		return GameMain.instance.midlet.getAppProperty(name);
	}

	private static String[] parts(String entry) {
		int first = entry.indexOf('|');
		int second = entry.indexOf('|', first + 1);
		return new String[] {entry.substring(0, first), entry.substring(first + 1, second),
				entry.substring(second + 1)};
	}
}
