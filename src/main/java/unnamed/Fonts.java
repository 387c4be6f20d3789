package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts {
	/** Small enough that the shop's ten rows fit above the soft-key bars. */
	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final int fontHeight = font.getHeight();
}
