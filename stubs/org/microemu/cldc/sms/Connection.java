/*
 * Stand-in for the phone's SMS service, and so the carrier's SMS billing, which can't be had:
 * see README.md. MicroEmulator's Connector finds it by the "sms" protocol name. It answers
 * unpaid: every send fails with an IOException, unless a test's own call to answer() has set it
 * to deliver (then it keeps each message's number and text in sent) or to be refused by the user.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
	public static final int UNPAID = 0;
	public static final int DELIVER = 1;
	public static final int REFUSE = 2;
	/** Each delivered message as {number, text}. */
	public static final Vector sent = new Vector();
	private static int answer = UNPAID;
	private String number;

	public static void answer(int answer) {
		Connection.answer = answer;
	}

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.number = name.substring(name.indexOf("://") + 3);
		return connection;
	}

	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message message) throws IOException {
		if (answer == REFUSE) {
			throw new SecurityException("the user refused to send");
		}
		if (answer != DELIVER) {
			throw new IOException("no SMS service");
		}
		sent.addElement(new String[] {this.number, ((Text) message).text});
	}

	public void close() {
	}

	private static final class Text implements TextMessage {
		String text;

		public void setPayloadText(String data) {
			this.text = data;
		}
	}
}
