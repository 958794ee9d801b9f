/*
 * Holds integer drawable resource identifiers; ColorPickView decodes awcp_confirm and awcp_cancel
 * into the bitmaps it tints and draws on its inner disc.
 */
package app.res;

public final class Drawable {
	public final static int card_background = 0x7f080065;
	public final static int card_frame = 0x7f080066;
	public final static int card_frame_pressed = 0x7f080067;
	public final static int ic_full_cancel = 0x7f08008b;
	public final static int ic_full_sad = 0x7f08008c;
	public final static int close_button = 0x7f080068;

	public final static int awcp_cancel = 0x7f08005a;
	public final static int awcp_confirm = 0x7f08005b;
}
