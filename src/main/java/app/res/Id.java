/*
 * Holds integer view identifiers as static final constants so code can refer to them by name; as
 * compile-time constants, their values are copied into each class that reads them, so such classes
 * must be recompiled when a value changes.
 */
package app.res;

public final class Id {
	public final static int bottom = 0x7f0a004b;
	public final static int center = 0x7f0a004f;
	public final static int center_horizontal = 0x7f0a0050;
	public final static int center_vertical = 0x7f0a0051;
	public final static int left = 0x7f0a0084;
	public final static int right = 0x7f0a00aa;
	public final static int text = 0x7f0a00e2;
	public final static int title = 0x7f0a00e7;
	public final static int top = 0x7f0a00ea;
	public final static int all = 0x7f0a003f;
	public final static int message = 0x7f0a008c;
	public final static int dismiss_overlay_explain = 0x7f0a0067;
	public final static int dismiss_overlay_button = 0x7f0a0066;
	public final static int awcp_confirmLayer = 0x7f0a0047;
	public final static int awcp_colorPick = 0x7f0a0046;

}
