package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextUtil {
	/**
	 * Splits text into lines at most width wide in font. A '\n' always ends a line; a line too
	 * long breaks after the last breakAt that fits, or after the last character that fits.
	 */
	public static Vector wrapText(String text, Font font, int width, String breakAt) {
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			int fit = start;
			while (fit < end && (fit == start || font.substringWidth(text, start, fit + 1 - start) <= width)) {
				fit++;
			}
			if (fit == end) {
				lines.addElement(text.substring(start, end));
				start = end + 1;
			} else {
				int at = text.lastIndexOf(breakAt, fit - breakAt.length());
				if (at >= start) {
					fit = at + breakAt.length();
				}
				lines.addElement(text.substring(start, fit));
				start = fit;
			}
		}
		return lines;
	}
}
