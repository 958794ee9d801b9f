/*
 * Holds integer dimension resource identifiers; ColorPickView reads the awcp ones as pixel sizes
 * through getDimensionPixelSize.
 */
package app.res;

public final class Dimen {
	public final static int card_content_padding_rect_top = 0x7f070062;
	public final static int awcp_indicator_stroke_width = 0x7f07005d;
	public final static int awcp_spacer = 0x7f07005e;
	public final static int awcp_stroke_width = 0x7f07005f;
	public final static int dismiss_padding = 0x7f07008a;
	public final static int close_button_diameter = 0x7f070066;
}
