/*
 * Holds integer layout resource identifiers as compile-time constants.
 */
package app.res;

public final class Layout {
	public final static int watch_card_content = 0x7f0d005d;
	public final static int dismiss_overlay = 0x7f0d0026;
	public final static int awcp_color_pick = 0x7f0d0022;
}
