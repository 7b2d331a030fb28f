/*
 * Fixed palette of 0xRRGGBB colors: each getter returns one color for index 1 and a second for any
 * other index, which is black for the first two getters.
 */
package unnamed;

public final class ThemeColors {
	private int background = 16777215;

	private int black = 0;

	private int gridColor = 6842730;

	private int highlightColor = 16711680;

	private int dimColor = 9963528;

	public final int getBackgroundColor(int index) {
		if (index == 1) {
			return this.background;
		} else {
			return this.black;
		}
	}

	public final int getForegroundColor(int index) {
		if (index == 1) {
			return this.gridColor;
		} else {
			return this.black;
		}
	}
	
	public final int getAccentColor(int index) {
		return index == 1 ? this.highlightColor : this.dimColor;
	}

}
