/*
 * Classifies raw key codes for canvas input. isDialKey accepts the digit keys, star, code -8 and
 * anything isWordChar accepts. pickChar chooses between an already typed character and a key code.
 */
package DradeRex;

import javax.microedition.lcdui.Canvas;

public final class KeyClassifier {

	/**
	 * KEY_POUND is not accepted here, although pickChar treats it like a digit.
	 */
	public static boolean isDialKey(int keyCode) {
		return keyCode == Canvas.KEY_NUM0
				|| keyCode == Canvas.KEY_NUM1
				|| keyCode == Canvas.KEY_NUM2
				|| keyCode == Canvas.KEY_NUM3
				|| keyCode == Canvas.KEY_NUM4
				|| keyCode == Canvas.KEY_NUM5
				|| keyCode == Canvas.KEY_NUM6
				|| keyCode == Canvas.KEY_NUM7
				|| keyCode == Canvas.KEY_NUM8
				|| keyCode == Canvas.KEY_NUM9
				|| keyCode == Canvas.KEY_STAR
				|| keyCode == -8
				|| isWordChar(keyCode);
	}

	/**
	 * Accepts 32 (space), 8 (backspace), ASCII A to Z (65 to 90) and a to z (97 to 122). For
	 * example, 'q' (113) passes but '0' (48) does not.
	 */
	public static boolean isWordChar(int keyCode) {
		return keyCode == 32 || keyCode == 8 || keyCode >= 65 && keyCode <= 90 || keyCode >= 97 && keyCode <= 122;
	}

	/**
	 * Digit, '#' and '*' keys always win. Otherwise a nonzero currentChar is kept, e.g.
	 * pickChar(0, 97) is 97 but pickChar(120, 97) is 120.
	 */
	public static int pickChar(int currentChar, int keyCode) {
		return keyCode == Canvas.KEY_NUM0
				|| keyCode == Canvas.KEY_NUM1
				|| keyCode == Canvas.KEY_NUM2
				|| keyCode == Canvas.KEY_NUM3
				|| keyCode == Canvas.KEY_NUM4
				|| keyCode == Canvas.KEY_NUM5
				|| keyCode == Canvas.KEY_NUM6
				|| keyCode == Canvas.KEY_NUM7
				|| keyCode == Canvas.KEY_NUM8
				|| keyCode == Canvas.KEY_NUM9
				|| keyCode == Canvas.KEY_POUND
				|| keyCode == Canvas.KEY_STAR ? keyCode : currentChar != 0 ? currentChar : keyCode;
	}
}
