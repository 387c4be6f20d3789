package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/** Sends one text message through the Wireless Messaging API. */
public final class SmsSender {
	/** Returns 0 when sent, 1 when the user refuses, 2 on any other failure. */
	public static byte send(String number, String text) {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open("sms://" + number);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(text);
			connection.send(message);
			return 0;
		} catch (SecurityException e) {
			return 1;
		} catch (Exception e) {
			return 2;
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
