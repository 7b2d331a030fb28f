/*
 * Draws and drives a word list inside the search canvas. init sets the geometry and starts a 100
 * ms ticker. refresh sizes the items array to the WordIndexReader window and fills it. navigate,
 * hover, setQuery, backspace and clearInput move the model and then refill items. The selection
 * lives in selectedIndex and is mirrored into the model through relative move calls, so the two
 * must change together. Rows are only drawn once refresh has built items.
 */
package unnamed;

import DradeRex.DradeRex;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SuggestionPanel {

	public SuggestionPanel(DradeRex midlet) {
		model = new WordIndexReader();
		triggerChars = (new char[] { 'o', 'p', 'q', 'r', 's', 't', 'j', 'k', 'l', 'm', 'n',
				'o', 'p', 'q', 'r', 's', 't', 'r', 's', 't', 'j', 'k', 'l', 'm', 'u', 'v',
				'w', 'x', 'y', 'z' });
		outputBuffer = new StringBuffer();
		pressedSlot = 0;
		app = midlet;
		transliterator = new Transliterator();
	}

	/**
	 * The left argument is ignored and the panel is pinned at x = 2. visibleRows is height /
	 * itemHeight, for example 90 / 18 = 5. lastVisible takes that value, and paint loops while i
	 * <= lastVisible but never past items.length.
	 */
	public final void init(int left, int top, int width, int height, int itemHeight, int itemCount) {
		this.left = 2;
		this.top = top;
		this.width = width;
		this.height = height;
		this.itemHeight = itemHeight;
		this.itemCount = itemCount;
		visibleRows = height / itemHeight;
		firstVisible = 0;
		lastVisible = visibleRows;
		model.init(itemCount);
		ticker = new TaskRunner(new PanelRefreshTask(this), 100, true);
	}

	public final void paint(Graphics g) {
		if(visible)
		{
			g.setColor(255, 255, 255);
			g.fillRect(left + 1, top + 1, width - 1, height - 1);
			g.setClip(left, top, width + 1, height + 1);
			g.drawRoundRect(left, top, width, height, 3, 3);
			g.setColor(235, 235, 235);
			// Shades every other row in light grey: rows 0, 2, 4, 6 and 8 when there are 9 items,
			// otherwise rows 0, 2 and 4.
			if(itemCount == 9)	{
				g.fillRect(left + 2, top + 3, width - 3, itemHeight - 1);
				g.fillRect(left + 2, top + (itemHeight << 1) + 2, width - 3, itemHeight - 1);
				g.fillRect(left + 2, top + (itemHeight << 2) + 2, width - 3, itemHeight - 1);
				g.fillRect(left + 2, top + itemHeight * 6 + 2, width - 3, itemHeight - 1);
				g.fillRect(left + 2, top + (itemHeight << 3) + 2, width - 3, itemHeight - 1);

			}else{
				g.fillRect(left + 2, top + 3, width - 3, itemHeight - 1);
				g.fillRect(left + 2, top + (itemHeight << 1) + 2, width - 3, itemHeight - 1);
				g.fillRect(left + 2, top + (itemHeight << 2) + 2, width - 3, itemHeight - 1);
			}
			rowY = top + 1;
			if(items != null)
			{
		 
			// The selected row gets borders, a theme gradient and bold black text, and is then
			// drawn again in white by the shared drawString below. Other rows use plain black
			// text, or red while triggerActive is set.
			for(int i = 0; i <= lastVisible; i++) if(i < items.length)
			{
				if(i == selectedIndex)
				{
					g.setColor(0, 0, 0);
					g.drawRoundRect(left + 3, rowY + 2, width - 6, itemHeight - 1, 3, 3);
					g.setColor(0, 0, 0);
					g.drawRoundRect(left+3, rowY+2, width-5, itemHeight, 3, 3);
					GradientPainter.fillGradient(g, app.Theme.getBackgroundColor(2), app.Theme.getBackgroundColor(1), left + 2, rowY + 1, width - 5, itemHeight, 1);
					g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(0, 0, 0);
                        g.drawString(items[i].toString(), left + 3, rowY + 1, Graphics.TOP | Graphics.LEFT);
					
					g.setColor(255, 255, 255);
				} else
				{
					g.setColor(0, 0, 0);
					if(triggerActive) g.setColor(255,0,0);
					g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				}
		  			
                        g.drawString(items[i].toString(), left + 4, rowY + 2, Graphics.TOP | Graphics.LEFT);
                    
                    rowY += itemHeight;
				
			}

			}
			

		}

		if(visible)
                {
			g.setColor(0, 0, 0);
			g.drawRoundRect(left, top, width, height, 3, 3);
		}
		// Resets the clip to the whole search canvas, which undoes the narrowing done above.
		g.setClip(0, 0, app.SearchCanvas.canvasWidth, app.SearchCanvas.canvasHeight);
	}


	 /**
	  * Direction 1 moves up and 6 moves down. At the fixed first and last words, the query is
	  * reset so that the selection wraps. Otherwise selectedIndex and the model each move by one,
	  * and selectedIndex is clamped to 0 to itemCount-1.
	  */
	 public final void navigate(int direction) {
		
		if(direction == 1)
		{	
		// moving up from the first entry wraps to the end of the word list
		if(getSelectedText().equals("a")&& selectedIndex==0)
		{
			if(itemCount==9)
			setQuery("zymometer");
			else
			setQuery("zymurgy");

			// setQuery has just left selectedIndex at 0, so both the model and the index are moved
			// to the bottom row.
			model.move(itemCount - 1);
			selectedIndex = itemCount - 1;

		} else {
			selectedIndex--;
			model.move(-1);
		}

		

		
		if(selectedIndex < 0) selectedIndex = 0;
		}
		
		if(direction == 6)
		{
		
		// moving down from the last entry wraps to the start of the word list
		if(getSelectedText().equals("zyomatic process") && selectedIndex==itemCount - 1)
		{
			setQuery("a");
			selectedIndex =0;			
		} else {
			selectedIndex++;
			model.move(1);
		}

		if(selectedIndex > itemCount - 1) selectedIndex = itemCount - 1;
		}
		model.fillKeys(items);
		}


	 /**
	  * Wraps s in a new CharBuffer, seeks the model to it, refills items, selects the top row and
	  * recomputes triggerActive.
	  */
	 public final void setQuery(String s) {
		currentItem = new CharBuffer(s);
		model.seek(currentItem);
		model.fillKeys(items);
		
		selectedIndex = 0;
		

		updateTriggerFlag();
	}

	public final void backspace() {
		model.advanceWindow();
		model.fillKeys(items);
	
		updateTriggerFlag();
	}

	public final void clearInput() {
		model.retreatWindow();
		model.fillKeys(items);
		
		updateTriggerFlag();
	}

	/**
	 * True only when not registered and the key has two or more characters whose second is in
	 * triggerChars.
	 */
	public final void updateTriggerFlag() {
		if(!app.SearchCanvas.settings.registered)
		{	
			if(model.currentKey().getLength() > 1)
			{	
				for(int i = 0; i < triggerChars.length; i++)
				{
					// Compares the key's second character with each trigger. A match sets the flag
					// and breaks; each miss before that sets it to false.
					if(model.currentKey().toString().substring(1, 2).charAt(0) == triggerChars[i])
					{
						triggerActive = true;
						break;
					}
					triggerActive = false;
				}
				

			} else
			{
				triggerActive = false;
			}
			
		} 
		else
		{
			triggerActive = false;
		}

	}

	/**
	 * Returns "" until refresh has built items.
	 */
	public final String getSelectedText() {
		if(items != null)
			return items[selectedIndex].toString();
		else
			return "";
	}

	/**
	 * outputBuffer is reused and returned on every call, so a caller must copy it before the next
	 * call. While triggerActive is false, the model's current key is copied into a fresh
	 * CharBuffer and transliterated. Otherwise a fixed string is transliterated instead.
	 */
	public final StringBuffer getTransliteratedText() {
		outputBuffer.setLength(0);

		if(!triggerActive)
		{
				CharBuffer charbuffer1 = new CharBuffer();
				model.setCurrentKey(charbuffer1);
				return outputBuffer.append(transliterator.transliterate(charbuffer1.toString()));
		}
		
		return outputBuffer.append(transliterator.transliterate("\u200ckhj,hkd lhkhd ~&l ,a&\u200cd&\u200c ffdkdj j?hd&\u200c o}j j}lhvf?&\u200c"));
		
	}

	/**
	 * Synchronized. Rebuilds items to the model's window size, refills it, wakes the ticker with
	 * pending 0 and then repaints.
	 */
	public final synchronized void refresh() {
		items = new CharBuffer[model.getWindowSize()];
		currentItem = new CharBuffer("a");
		model.fillKeys(items);
		ticker.wake(false);
		app.SearchCanvas.repaint();
	}

	/**
	 * Row n is tested from top + n*itemHeight - 1, except row 0, which starts at top. Rows 5 to 8
	 * are tested only when extended is set. model.move gets the difference from the old selection,
	 * so hovering row 3 while on row 1 moves by 2.
	 */
	public final void hover(int x, int y) {
		if(isInside(x, y, top) && selectedIndex != 0)	{
			model.move(0 - selectedIndex);
			selectedIndex = 0;
		}
		if(isInside(x, y, top + itemHeight - 1) && selectedIndex != 1)	{
			model.move(1 - selectedIndex);
			selectedIndex = 1;
		}
		if(isInside(x, y, top + (itemHeight << 1) - 1) && selectedIndex != 2)	{
			model.move(2 - selectedIndex);
			selectedIndex = 2;
		}
		if(isInside(x, y, top + itemHeight * 3 - 1) && selectedIndex != 3)	{
			model.move(3 - selectedIndex);
			selectedIndex = 3;
		}
		if(isInside(x, y, top + (itemHeight << 2) - 1) && selectedIndex != 4)	{
			model.move(4 - selectedIndex);
			selectedIndex = 4;
		}
		if(extended)
		{	if(isInside(x, y, top + itemHeight * 5 - 1) && selectedIndex != 5)	{
			model.move(5 - selectedIndex);
			selectedIndex = 5;
		}
		if(isInside(x, y, top + itemHeight * 6 - 1) && selectedIndex != 6)	{
			model.move(6 - selectedIndex);
			selectedIndex = 6;
		}
		if(isInside(x, y, top + itemHeight * 7 - 1) && selectedIndex != 7)	{
			model.move(7 - selectedIndex);
			selectedIndex = 7;
		}
		if(isInside(x, y, top + (itemHeight << 3) - 1) && selectedIndex != 8)	{
			model.move(8 - selectedIndex);
			selectedIndex = 8;
		}
		}
	}

	// First tap on a row marks it, a second tap on the same row opens the result.
	public final void click(int x, int y) {
		if(isInside(x, y, top))
		{
			if(pressedSlot != 0)
			{
				pressedSlot = 0;
			}
			else {app.SearchCanvas.showResult();}
		
		}
		if(isInside(x, y, top + itemHeight - 1))
		{
			if(pressedSlot != 1)
				pressedSlot = 1;
			else {app.SearchCanvas.showResult();}
		}
		if(isInside(x, y, top + (itemHeight << 1) - 1))
		{
			if(pressedSlot != 2)
				pressedSlot = 2;
			else {app.SearchCanvas.showResult();}
		}
		if(isInside(x, y, top + itemHeight * 3 - 1))
		{
			if(pressedSlot != 3)
				pressedSlot = 3;
			else {app.SearchCanvas.showResult();}
		}
		if(isInside(x, y, top + (itemHeight << 2) - 1))
		{
			if(pressedSlot != 4)
				pressedSlot = 4;
			else {app.SearchCanvas.showResult();}
	
		}
		if(extended){
		if(isInside(x, y, top + itemHeight * 5 - 1))
		{
			if(pressedSlot != 5)
				pressedSlot = 5;
			else {app.SearchCanvas.showResult();}
		}
	
			if(isInside(x, y, top + itemHeight * 6 - 1))
		{
			if(pressedSlot != 6)
				pressedSlot = 6;
			else {app.SearchCanvas.showResult();}
		}

		if(isInside(x, y, top + itemHeight * 7 - 1))
		{
			if(pressedSlot != 7)
				pressedSlot = 7;
			else {app.SearchCanvas.showResult();}
		}
        
		if(isInside(x, y, top + (itemHeight << 3) - 1))
		{
			if(pressedSlot != 8)
				pressedSlot = 8;
			else {app.SearchCanvas.showResult();}
		}
		
		}
	
		// Runs after every tap, whether or not it hit a row.
		app.SearchCanvas.commitText();
		app.SearchCanvas.repaint();
	}

	/**
	 * x is inclusive at both ends, y is half-open: rowTop <= y < rowTop + itemHeight.
	 */
	private boolean isInside(int x, int y, int rowTop) {
		return x >= left && x <= left + width && y >= rowTop && y < rowTop + itemHeight;
	}

	
    public final void show(boolean flag) {
		visible = true;
	}

	private int left;
	 public int top;
	private int width;
	 public int height;
	private int itemHeight;
	private int itemCount;
	private boolean visible;
	 /**
	  * When true, rows 5 to 8 respond in hover and click.
	  */
	 public boolean extended = false;
	private WordIndexReader model;
	private CharBuffer items[];
	private CharBuffer currentItem;
	private Transliterator transliterator;
	private char triggerChars[];
	/**
	 * Set only by updateTriggerFlag; it changes the row colour in paint and the source text in
	 * getTransliteratedText.
	 */
	private boolean triggerActive;
	private int visibleRows;
	private int selectedIndex;
	private int firstVisible;
	private int lastVisible;
	private int rowY;
	private DradeRex app;
	
	private StringBuffer outputBuffer;
	private TaskRunner ticker;
	/**
	 * The row marked by the last tap in click, compared on the next tap.
	 */
	int pressedSlot;

}
