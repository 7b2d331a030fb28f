/*
 * Full-screen view of one dictionary entry: a gradient title bar, a title panel, a scrolling
 * wrapped body drawn by wordList, and a bottom bar with BACK. Up and down keys move the body by
 * changing scrollY and wordList.firstLineY together, while left/right keys and horizontal swipes
 * send -1 or -2 to app.SearchCanvas.forwardKey. FIRE, 5, key -7 or a release on BACK switch the
 * display back to SearchCanvas, first committing its text when searchActive is set. Pointer
 * regions and the swipe threshold come from the size stored by sizeChanged.
 */
package unnamed;

import DradeRex.DradeRex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DictionaryCanvas extends Canvas {
	private DradeRex app;

	/**
	 * Y of the first body line; starts at two font heights plus 11 px, just under the header, and
	 * only changes in scrollStep increments.
	 */
	private int scrollY;

	/**
	 * Never changes: up-scrolling stops at it, and down-scrolling stops once the body's bottom is
	 * no longer below it.
	 */
	private int scrollLimit;

	private int scrollOffset;

	private String headerText;

	private String title;

	private Toast textPanel;

	/**
	 * -1 means no swipe start is recorded yet; a fired swipe and every pointer release reset it.
	 */
	private int leftSwipeStartX = -1;

	private int leftSwipeX;

	private int rightSwipeStartX = -1;

	private int rightSwipeX;

	/**
	 * Cleared when a swipe fires, which freezes both swipe positions so the rest of that drag
	 * triggers nothing more; pointerReleased sets it again.
	 */
	private boolean dragReady = true;

	private int canvasHeight;

	private int canvasWidth;

	private int rowHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight() + 3;

	private int fontHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight();

	/**
	 * Set to the bitmap font's charHeight in the constructor, so one key press scrolls one text
	 * line.
	 */
	private int scrollStep = 0;

	private int dragThreshold;

	private GestureTracker pressPoint;
	
	/**
	 * When true, leaving this screen selects SearchCanvas's translation panel, sets translateOn
	 * and commits its text, then clears itself.
	 */
	public boolean searchActive = false;

	BitmapFontText wordList;

	public DictionaryCanvas(DradeRex rootApp) {
		this.scrollY = (this.fontHeight << 1) + 11;
		this.scrollLimit = (this.fontHeight << 1) + 11;
		this.app = rootApp;
		// app.SearchCanvas must already exist, because the word list is built around it and sized
		// from its canvas fields.
		this.wordList = new BitmapFontText(this.app.SearchCanvas);
		this.wordList.screenWidth = this.app.SearchCanvas.canvasWidth;
		this.wordList.screenHeight = this.app.SearchCanvas.canvasHeight;
		this.wordList.loadFont();
		this.scrollStep = this.wordList.charHeight;
		this.textPanel = new Toast(rootApp);
		this.setFullScreenMode(true);
		this.sizeChanged(this.getWidth(), this.getHeight());
		int available = this.getHeight()
				- Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight() + 2;
		this.scrollOffset = available
				/ Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
	}

	public final void setTitle(String text) {
		// Upper-cases only the first char, so "hello" becomes "Hello"; empty text stays empty, and
		// null throws at length().
		if (text.length() > 0) {
			text = (new StringBuffer()).append(
					text.substring(0, 1).toUpperCase()).append(
					text.substring(1, text.length())).toString();
			this.title = text;
		} else {
			this.title = "";
		}

	}

	public final void setHeaderText(String text) {
		if (text != null) {
			this.headerText = text;
		} else {
			this.headerText = "";
		}

	}

	protected final void paint(Graphics gfxContext) {
		this.textPanel.setBounds(2, this.fontHeight + 6, this.getWidth() - 5,
				this.fontHeight);
		this.textPanel.setVisible(true);
		gfxContext.setColor(255, 255, 255);
		gfxContext.fillRect(0, 0, this.getWidth(), this.getHeight());
		gfxContext.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		int barHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight() + 3;
		// The body is drawn before the header fill below, so lines scrolled above the body end up
		// covered by the header.
		this.wordList.drawWrapped(gfxContext, this.headerText);
		gfxContext.setColor(9671571);
		gfxContext.fillRect(0, 0, this.getWidth(), (this.rowHeight << 1) + 3);
		GradientPainter.fillGradient(gfxContext, app.Theme.getAccentColor(1),
				app.Theme.getAccentColor(2), 0, 0, this.getWidth(), barHeight, 0);
		gfxContext.setColor(0, 0, 0);
		gfxContext.drawLine(0, barHeight, this.getWidth(), barHeight);
		gfxContext.drawLine(0, barHeight + 1, this.getWidth(), barHeight + 1);
		KarzanCanvas.drawShadowText(gfxContext, "Karzan Dict v 1.0", this.getWidth() / 2, 1,
				Graphics.TOP | Graphics.HCENTER, 0, 0, 255, 0);
		gfxContext.setColor(0, 0, 0);
		gfxContext.drawRoundRect(0, 0, this.getWidth() - 1,
				this.getHeight() - 1, 3, 3);
		gfxContext.setColor(128, 0, 0);
		gfxContext.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		// The title is set again with a leading space on every paint, and the panel is painted
		// last, above the bars.
		this.textPanel.setText(" " + this.title);
		gfxContext.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		gfxContext.setColor(128, 128, 128);
		barHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight() + 3;
		GradientPainter.fillGradient(gfxContext, app.Theme.getForegroundColor(
				1), app.Theme.getForegroundColor(2), 0, this.getHeight()
				- barHeight, this.getWidth(), barHeight, 0);
		gfxContext.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		gfxContext.setColor(255, 255, 255);
		gfxContext.drawString("BACK", this.getWidth() - 5, this.getHeight() - 2,
				Graphics.RIGHT | Graphics.BOTTOM);
		this.textPanel.paint(gfxContext);
	}

	protected final void pointerPressed(int x, int y) {
		// Body area: from (1,1) across the width, down to just above the bottom bar of rowHeight +
		// 2 px.
		if (hitTest(x, y, 1, 1, this.canvasWidth, this.canvasHeight
				- this.rowHeight - 2)) {
			this.pressPoint = new GestureTracker(x, y);
		}

	}

	// A horizontal swipe wider than the threshold switches to the next or previous word.
	protected final void pointerDragged(int x, int y) {
		if (hitTest(x, y, 1, 1, this.canvasWidth, this.canvasHeight
				- this.rowHeight - 2) && this.pressPoint != null) {
			this.pressPoint.track(x, y);
		}

		if (hitTest(x, y, 1, 1, this.canvasWidth, this.canvasHeight
				- this.rowHeight - 2)) {
			// A rightward move of at least dragThreshold sends -2, and a leftward one sends -1.
			if (this.dragReady) {
				// rightSwipeX is zeroed on each event, so the first event only records the start,
				// and its difference (0 minus start) stays below the threshold.
				this.rightSwipeX = 0;
				if (this.rightSwipeStartX != -1) {
					this.rightSwipeX = x;
				} else {
					this.rightSwipeStartX = x;
				}
			}

			if (this.rightSwipeX - this.rightSwipeStartX >= this.dragThreshold) {
				this.app.SearchCanvas.forwardKey(-2);
				this.rightSwipeX = 0;
				this.rightSwipeStartX = -1;
				this.dragReady = false;
			}

			if (this.dragReady) {
				this.leftSwipeX = x;
				if (this.leftSwipeStartX != -1) {
					this.leftSwipeX = x;
				} else {
					this.leftSwipeStartX = x;
				}
			}

			// Example on a 240 px screen (threshold 80): a first drag event at x 200 and a later
			// one at 110 give 200 - 110 = 90 >= 80, so -1 is sent once.
			if (this.leftSwipeStartX - this.leftSwipeX >= this.dragThreshold) {
				this.app.SearchCanvas.forwardKey(-1);
				this.leftSwipeX = 0;
				this.leftSwipeStartX = -1;
				this.dragReady = false;
			}
		}

		this.repaint();
	}

	protected final void pointerReleased(int x, int y) {
		// BACK area: the right quarter of the width, rowHeight + 2 px tall at the bottom; a
		// release there acts like key -7.
		if (hitTest(x, y, this.canvasWidth - this.canvasWidth / 4,
				this.canvasHeight - this.rowHeight - 2, this.canvasWidth / 4,
				this.rowHeight + 2)) {
			this.keyPressed(-7);
			this.repaint();
		}

		// Swipe state resets on every release, wherever it lands, so each drag starts fresh.
		this.rightSwipeStartX = -1;
		this.leftSwipeStartX = -1;
		this.dragReady = true;
	}

	protected final void keyPressed(int key) {
		// FIRE or 5, and key -7, run the same steps: mark KarzanCanvas's background and header for
		// redraw, repaint and show SearchCanvas, then put the body back at the top.
		if (this.getGameAction(key) == FIRE || key == KEY_NUM5) {
			KarzanCanvas.backgroundPending = 1;
			KarzanCanvas.headerPending = 1;
			this.app.SearchCanvas.repaint();
			if (searchActive) {
				this.app.SearchCanvas.translationPanel.setSelected(true);
				this.app.SearchCanvas.translateOn = true;
				this.app.SearchCanvas.commitText();
				searchActive = false;
			}
			Display.getDisplay(this.app).setCurrent(this.app.SearchCanvas);
			this.resetScroll();
		}

		if (key == -7) {
			KarzanCanvas.backgroundPending = 1;
			KarzanCanvas.headerPending = 1;
			this.app.SearchCanvas.repaint();
			if (searchActive) {
				this.app.SearchCanvas.translationPanel.setSelected(true);
				this.app.SearchCanvas.translateOn = true;
				this.app.SearchCanvas.commitText();
				searchActive = false;
			}
			Display.getDisplay(this.app).setCurrent(this.app.SearchCanvas);
			this.resetScroll();
		}

		// Scrolling never goes past scrollLimit.
		if (this.getGameAction(key) == UP || key == KEY_NUM2 || key == KEY_NUM0) {
			// scrollY only drops from scrollLimit in whole scrollSteps, so scrolling back up lands
			// exactly on scrollLimit.
			if (this.scrollY < this.scrollLimit) {
				this.scrollY += this.scrollStep;
				this.wordList.firstLineY = this.scrollY;
			}
		}

		// Scrolling stops once the text's bottom reaches scrollLimit.
		if (this.getGameAction(key) == DOWN || key == KEY_NUM8 || key == KEY_POUND) {
			if (this.wordList.getBottomY() > this.scrollLimit) {
				this.scrollY -= this.scrollStep;
				this.wordList.firstLineY = this.scrollY;
			}
		}

		// Keys -3 and -4 send the same codes as leftward and rightward swipes, and also return the
		// body to the top.
		if (key == -3) {
			this.app.SearchCanvas.forwardKey(-1);
			this.resetScroll();
		}

		if (key == -4) {
			this.app.SearchCanvas.forwardKey(-2);
			this.resetScroll();
		}

		this.repaint();
	}

	/**
	 * Right edge inclusive, bottom edge exclusive: with region x 1 and width 240, x 241 still
	 * hits, while y equal to regionY + regionH misses.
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

	/**
	 * The constructor runs this with the full-screen size, so the pointer areas match from the
	 * start. The threshold is 240/2 - 240/6 = 80 px on a 240 px screen.
	 */
	protected final void sizeChanged(int width, int height) {
		this.canvasWidth = width;
		this.canvasHeight = height;
		this.dragThreshold = this.canvasWidth / 2 - this.canvasWidth / 6;
	}

	private void resetScroll() {
		this.scrollY = (this.fontHeight << 1) + 11;
		this.wordList.firstLineY = this.scrollY;
	}
}
