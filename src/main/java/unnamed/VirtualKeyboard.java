/*
 * On-screen QWERTY keyboard drawn over SearchCanvas from four images that setup loads, so setup
 * must run before paint or handlePointer. handlePointer maps a tap to a fixed key box measured
 * from the panel's bottom-left corner and picks which highlight to show: a letter sprite frame,
 * the space image or an action sprite. Only when clicked was set beforehand does it also edit the
 * search text through SearchCanvas's editor and input panel. paint draws the panel and the chosen
 * highlight while visible.
 */
package unnamed;

import DradeRex.DradeRex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class VirtualKeyboard {
	private DradeRex app;

	private Image keyImage;

	private Image panelImage;

	private Image spaceImage;

	private Sprite letterSprite;

	private Sprite actionSprite;

	/**
	 * Gap between the panel's bottom and the screen's bottom; every key row is measured upward
	 * from screenHeight - bottomMargin.
	 */
	private int bottomMargin;

	private int screenHeight;

	private int screenWidth;

	/**
	 * Left edge of the centered panel, added to every key x.
	 */
	private int offsetX;

	private boolean visible;

	/**
	 * Picks the highlight paint draws; paint checks letter, then space, then action, and clears
	 * the other two flags of whichever it draws.
	 */
	public boolean letterHeld = false;

	public boolean spaceHeld = false;

	public boolean actionHeld = false;

	/**
	 * Set by the caller before handlePointer so the tap acts; handlePointer clears it at the end,
	 * so each click acts once and a tap without it only highlights.
	 */
	public boolean clicked = false;

	public VirtualKeyboard(DradeRex rootApp) {
		this.app = rootApp;
	}

	public final void setup(KarzanCanvas canvas) {
		// Canvas font height and size are read only here, so later size changes do not move the
		// keys.
		this.bottomMargin = canvas.fontHeight + 3;
		this.screenHeight = canvas.getHeight();
		this.screenWidth = canvas.getWidth();
		// The keyboard images are stored encrypted; the key is kept Base64-encoded.
		String key = Base64.base64Decode("a2FyemFuLWRpY3QuaWx1");
		byte[] data = this.readResource("/b", key);
		this.keyImage = Image.createImage(data, 0, data.length);
		// Letter sprite frames are 31x46; handlePointer picks frames 0 to 29, one per key in the
		// four rows.
		this.letterSprite = new Sprite(this.keyImage, 31, 46);
		data = this.readResource("/S", key);
		this.spaceImage = Image.createImage(data, 0, data.length);
		byte[] actionData = this.readResource("/Ba", key);
		// Action sprite frames are 44x47; frame 0 is the left action key and frame 1 the right
		// one.
		this.actionSprite = new Sprite(Image.createImage(actionData, 0, actionData.length), 44, 47);
		byte[] panelData = this.readResource("/k", key);
		this.panelImage = Image.createImage(panelData, 0, panelData.length);
		// Center the keyboard panel horizontally
		this.offsetX = this.screenWidth - this.panelImage.getWidth();
		// Example: a 480 px screen and a 360 px panel give (480 - 360) / 2 = 60; a panel wider
		// than the screen gives a negative offset.
		this.offsetX /= 2;
	}

	/**
	 * Reads the whole resource through ResourceLoader, which runs it through the cipher. If the
	 * resource is missing, the stream is null and available() throws.
	 */
	private byte[] readResource(String resourcePath, String key) {
		return new ResourceLoader().loadEncrypted(resourcePath, key);
	}

	/**
	 * The panel's bottom-left corner lands at (offsetX, screenHeight - bottomMargin). Nothing is
	 * drawn while hidden.
	 */
	public final void paint(Graphics graphics) {
		if (visible) {
			graphics.drawImage(this.panelImage, this.offsetX, this.screenHeight - this.bottomMargin, Graphics.BOTTOM | Graphics.LEFT);
			if (letterHeld) {
				this.letterSprite.paint(graphics);
				this.actionHeld = false;
				this.spaceHeld = false;
			}

			if (spaceHeld) {
				// The space highlight is drawn 1 px right of the space box and 16 px above the
				// panel bottom.
				graphics.drawImage(this.spaceImage, 94 + this.offsetX, this.screenHeight - this.bottomMargin - 16, Graphics.BOTTOM | Graphics.LEFT);
				this.letterHeld = false;
				this.actionHeld = false;
			}

			if (actionHeld) {
				this.spaceHeld = false;
				this.letterHeld = false;
				this.actionSprite.paint(graphics);
			}

			this.app.SearchCanvas.repaint();
		}
	}

	/**
	 * Appends to the editor's text, then copies the whole editor text into the input panel as its
	 * query, keeping the two in step.
	 */
	private void typeText(String string) {
		String current = this.app.SearchCanvas.editor.getText();
		this.app.SearchCanvas.editor.setText((new StringBuffer()).append(current).append(string).toString());
		this.app.SearchCanvas.getInputPanel().setQuery(this.app.SearchCanvas.editor.getText());
	}

	// Each key highlights its sprite frame; the key's action only runs when clicked is set.
	public final void handlePointer(int x, int y) {
		// Rows start 216, 165, 114 and 62 px above the panel bottom; keys are 33x48, and the
		// sprite is drawn 1 px right and down of its hit box. Every test runs; the boxes do not
		// overlap, so one tap types one key.
		if (hitTest(x, y, 5 + this.offsetX, this.screenHeight - this.bottomMargin - 216, 33, 48)) {
			this.letterSprite.setPosition(6 + this.offsetX, this.screenHeight - this.bottomMargin - 215);
			this.letterSprite.setFrame(0);
			// Setting letterHeld is enough for paint; the frame and position chosen here decide
			// which key glyph shows as highlighted.
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("q");
			}
		}

		if (hitTest(x, y, 40 + this.offsetX, this.screenHeight - this.bottomMargin - 216, 33, 48)) {
			this.letterSprite.setPosition(41 + this.offsetX, this.screenHeight - this.bottomMargin - 215);
			this.letterSprite.setFrame(1);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("w");
			}
		}

		if (hitTest(x, y, 75 + this.offsetX, this.screenHeight - this.bottomMargin - 216, 33, 48)) {
			this.letterSprite.setPosition(76 + this.offsetX, this.screenHeight - this.bottomMargin - 215);
			this.letterSprite.setFrame(2);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("e");
			}
		}

		if (hitTest(x, y, 110 + this.offsetX, this.screenHeight - this.bottomMargin - 216, 33, 48)) {
			this.letterSprite.setPosition(111 + this.offsetX, this.screenHeight - this.bottomMargin - 215);
			this.letterSprite.setFrame(3);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("r");
			}
		}

		if (hitTest(x, y, 145 + this.offsetX, this.screenHeight - this.bottomMargin - 216, 33, 48)) {
			this.letterSprite.setPosition(146 + this.offsetX, this.screenHeight - this.bottomMargin - 215);
			this.letterSprite.setFrame(4);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("t");
			}
		}

		if (hitTest(x, y, 181 + this.offsetX, this.screenHeight - this.bottomMargin - 216, 33, 48)) {
			this.letterSprite.setPosition(182 + this.offsetX, this.screenHeight - this.bottomMargin - 215);
			this.letterSprite.setFrame(5);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("y");
			}
		}

		if (hitTest(x, y, 216 + this.offsetX, this.screenHeight - this.bottomMargin - 216, 33, 48)) {
			this.letterSprite.setPosition(217 + this.offsetX, this.screenHeight - this.bottomMargin - 215);
			this.letterSprite.setFrame(6);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("u");
			}
		}

		if (hitTest(x, y, 251 + this.offsetX, this.screenHeight - this.bottomMargin - 216, 33, 48)) {
			this.letterSprite.setPosition(252 + this.offsetX, this.screenHeight - this.bottomMargin - 215);
			this.letterSprite.setFrame(7);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("i");
			}
		}

		if (hitTest(x, y, 286 + this.offsetX, this.screenHeight - this.bottomMargin - 216, 33, 48)) {
			this.letterSprite.setPosition(287 + this.offsetX, this.screenHeight - this.bottomMargin - 215);
			this.letterSprite.setFrame(8);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("o");
			}
		}

		if (hitTest(x, y, 321 + this.offsetX, this.screenHeight - this.bottomMargin - 216, 33, 48)) {
			this.letterSprite.setPosition(322 + this.offsetX, this.screenHeight - this.bottomMargin - 215);
			this.letterSprite.setFrame(9);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("p");
			}
		}

		// Second row, a to l: frames 10 to 18, boxes from x 22 to 303, 51 px below the first row.
		if (hitTest(x, y, 22 + this.offsetX, this.screenHeight - this.bottomMargin - 165, 33, 48)) {
			this.letterSprite.setPosition(23 + this.offsetX, this.screenHeight - this.bottomMargin - 164);
			this.letterSprite.setFrame(10);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("a");
			}
		}

		if (hitTest(x, y, 58 + this.offsetX, this.screenHeight - this.bottomMargin - 165, 33, 48)) {
			this.letterSprite.setPosition(59 + this.offsetX, this.screenHeight - this.bottomMargin - 164);
			this.letterSprite.setFrame(11);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("s");
			}
		}

		if (hitTest(x, y, 93 + this.offsetX, this.screenHeight - this.bottomMargin - 165, 33, 48)) {
			this.letterSprite.setPosition(94 + this.offsetX, this.screenHeight - this.bottomMargin - 164);
			this.letterSprite.setFrame(12);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("d");
			}
		}

		if (hitTest(x, y, 128 + this.offsetX, this.screenHeight - this.bottomMargin - 165, 33, 48)) {
			this.letterSprite.setPosition(129 + this.offsetX, this.screenHeight - this.bottomMargin - 164);
			this.letterSprite.setFrame(13);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("f");
			}
		}

		if (hitTest(x, y, 163 + this.offsetX, this.screenHeight - this.bottomMargin - 165, 33, 48)) {
			this.letterSprite.setPosition(164 + this.offsetX, this.screenHeight - this.bottomMargin - 164);
			this.letterSprite.setFrame(14);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("g");
			}
		}

		if (hitTest(x, y, 198 + this.offsetX, this.screenHeight - this.bottomMargin - 165, 33, 48)) {
			this.letterSprite.setPosition(199 + this.offsetX, this.screenHeight - this.bottomMargin - 164);
			this.letterSprite.setFrame(15);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("h");
			}
		}

		if (hitTest(x, y, 233 + this.offsetX, this.screenHeight - this.bottomMargin - 165, 33, 48)) {
			this.letterSprite.setPosition(234 + this.offsetX, this.screenHeight - this.bottomMargin - 164);
			this.letterSprite.setFrame(16);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("j");
			}
		}

		if (hitTest(x, y, 268 + this.offsetX, this.screenHeight - this.bottomMargin - 165, 33, 48)) {
			this.letterSprite.setPosition(269 + this.offsetX, this.screenHeight - this.bottomMargin - 164);
			this.letterSprite.setFrame(17);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("k");
			}
		}

		if (hitTest(x, y, 303 + this.offsetX, this.screenHeight - this.bottomMargin - 165, 33, 48)) {
			this.letterSprite.setPosition(304 + this.offsetX, this.screenHeight - this.bottomMargin - 164);
			this.letterSprite.setFrame(18);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("l");
			}
		}

		// Third row, z to m: frames 19 to 25 from x 58; the two action keys sit at either end of
		// this row.
		if (hitTest(x, y, 58 + this.offsetX, this.screenHeight - this.bottomMargin - 114, 33, 48)) {
			this.letterSprite.setPosition(59 + this.offsetX, this.screenHeight - this.bottomMargin - 113);
			this.letterSprite.setFrame(19);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("z");
			}
		}

		if (hitTest(x, y, 93 + this.offsetX, this.screenHeight - this.bottomMargin - 114, 33, 48)) {
			this.letterSprite.setPosition(94 + this.offsetX, this.screenHeight - this.bottomMargin - 113);
			this.letterSprite.setFrame(20);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("x");
			}
		}

		if (hitTest(x, y, 128 + this.offsetX, this.screenHeight - this.bottomMargin - 114, 33, 48)) {
			this.letterSprite.setPosition(129 + this.offsetX, this.screenHeight - this.bottomMargin - 113);
			this.letterSprite.setFrame(21);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("c");
			}
		}

		if (hitTest(x, y, 163 + this.offsetX, this.screenHeight - this.bottomMargin - 114, 33, 48)) {
			this.letterSprite.setPosition(164 + this.offsetX, this.screenHeight - this.bottomMargin - 113);
			this.letterSprite.setFrame(22);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("v");
			}
		}

		if (hitTest(x, y, 198 + this.offsetX, this.screenHeight - this.bottomMargin - 114, 33, 48)) {
			this.letterSprite.setPosition(199 + this.offsetX, this.screenHeight - this.bottomMargin - 113);
			this.letterSprite.setFrame(23);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("b");
			}
		}

		if (hitTest(x, y, 233 + this.offsetX, this.screenHeight - this.bottomMargin - 114, 33, 48)) {
			this.letterSprite.setPosition(234 + this.offsetX, this.screenHeight - this.bottomMargin - 113);
			this.letterSprite.setFrame(24);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("n");
			}
		}

		if (hitTest(x, y, 268 + this.offsetX, this.screenHeight - this.bottomMargin - 114, 33, 48)) {
			this.letterSprite.setPosition(269 + this.offsetX, this.screenHeight - this.bottomMargin - 113);
			this.letterSprite.setFrame(25);
			this.letterHeld = true;
			if (this.clicked) {
				this.typeText("m");
			}
		}

		// Fourth row: frames 26 and 27 on the left act on the input panel directly, and frames 28
		// and 29 on the right pass 1 and 6 to its navigate; none of them goes through typeText.
		if (hitTest(x, y, 5 + this.offsetX, this.screenHeight - this.bottomMargin - 62, 33, 48)) {
			this.letterSprite.setPosition(6 + this.offsetX, this.screenHeight - this.bottomMargin - 61);
			this.letterSprite.setFrame(26);
			this.letterHeld = true;
			if (this.clicked) {
				this.app.SearchCanvas.getInputPanel().backspace();
			}
		}

		if (hitTest(x, y, 40 + this.offsetX, this.screenHeight - this.bottomMargin - 62, 33, 48)) {
			this.letterSprite.setPosition(41 + this.offsetX, this.screenHeight - this.bottomMargin - 61);
			this.letterSprite.setFrame(27);
			this.letterHeld = true;
			if (this.clicked) {
				this.app.SearchCanvas.getInputPanel().clearInput();
			}
		}

		if (hitTest(x, y, 286 + this.offsetX, this.screenHeight - this.bottomMargin - 62, 33, 48)) {
			this.letterSprite.setPosition(287 + this.offsetX, this.screenHeight - this.bottomMargin - 61);
			this.letterSprite.setFrame(28);
			this.letterHeld = true;
			if (this.clicked) {
				this.app.SearchCanvas.getInputPanel().navigate(1);
			}
		}

		if (hitTest(x, y, 321 + this.offsetX, this.screenHeight - this.bottomMargin - 62, 33, 48)) {
			this.letterSprite.setPosition(322 + this.offsetX, this.screenHeight - this.bottomMargin - 61);
			this.letterSprite.setFrame(29);
			this.letterHeld = true;
			if (this.clicked) {
				this.app.SearchCanvas.getInputPanel().navigate(6);
			}
		}

		// The space box spans 171 px, from x 93 to 264, between the frame-27 key and the frame-28
		// key; it clears letterHeld so paint shows the space image.
		if (hitTest(x, y, 93 + this.offsetX, this.screenHeight - this.bottomMargin - 62, 171, 48)) {
			this.letterHeld = false;
			this.spaceHeld = true;
			if (this.clicked) {
				this.typeText(" ");
			}
		}

		// The left action box is 46x51, larger than the letter boxes. A click hides the keyboard
		// and SearchCanvas's menu and flags KarzanCanvas's background and header for redraw.
		if (hitTest(x, y, 5 + this.offsetX, this.screenHeight - this.bottomMargin - 114, 46, 51)) {
			this.actionSprite.setPosition(6 + this.offsetX, this.screenHeight - this.bottomMargin - 113);
			this.actionSprite.setFrame(0);
			this.letterHeld = false;
			this.spaceHeld = false;
			this.actionHeld = true;
			if (this.clicked) {
				this.visible = false;
				this.app.SearchCanvas.menu.setVisible(false);
				KarzanCanvas.backgroundPending = 1;
				KarzanCanvas.headerPending = 1;
			}
		}

		if (hitTest(x, y, 308 + this.offsetX,
				this.screenHeight - this.bottomMargin - 114, 46, 51)) {
			this.actionSprite.setPosition(309 + this.offsetX,
					this.screenHeight - this.bottomMargin - 113);
			this.actionSprite.setFrame(1);
			this.letterHeld = false;
			this.spaceHeld = false;
			this.actionHeld = true;
			if (this.clicked) {
				// Passes '*', char value 42, as the key code to SearchCanvas's own key handler.
				this.app.SearchCanvas.keyPressed('*');
			}
		}

		// Reset after all tests, so a tap that lands on no key also uses up the click.
		this.clicked = false;
		this.app.SearchCanvas.repaint();
	}

	/**
	 * Same test as in DictionaryCanvas: right edge inclusive, bottom edge exclusive, so a 33 px
	 * wide box answers to 34 x values and 48 y values.
	 */
	private static boolean hitTest(int pointerX, int pointerY,
			int regionX, int regionY,
			int regionW, int regionH) {
		boolean result = false;
		if (pointerX >= regionX && pointerX <= regionX + regionW) {
			if (pointerY >= regionY && pointerY < regionY + regionH) {
				result = true;
			}
		}
		return result;
	}

	public final boolean isVisible() {
		return this.visible;
	}

	/**
	 * Only controls drawing; handlePointer does not check it, so taps still hit keys while the
	 * keyboard is hidden.
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
}
