/*
 * A one-line text box drawn on the host's SearchCanvas that accepts both direct characters and
 * multi-tap digit keys. setBounds must run before paint, handleKey or setText, because it creates
 * the text buffer and the font. handleKey edits the buffer at cursorPos and then recomputes
 * cursorX, the pixel offset that paint uses for the two-pixel caret. Repeated presses of the same
 * digit within 900 ms replace the last inserted character with the next one in that key's keyMap
 * entry. setText replaces the whole content and moves the cursor to the end.
 */
package unnamed;

import DradeRex.KeyClassifier;
import DradeRex.DradeRex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SearchField
{
    private int left;
    private int top;
    private int width;
    private int height;
    protected boolean pressed = false;
    private boolean showCursor = true;
    private StringBuffer text;
    private DradeRex host;
    private Font font;
    private int cursorPos;
    private int cursorX;
    /**
     * Characters cycled by each digit key, indexed by the digit, with the digit itself as the last
     * choice. Example: quick presses of 2 give 'a', 'b', 'c', then '2', and a fifth press wraps
     * back to 'a'.
     */
    private String[] keyMap = {" 0","-_@1","abc2","def3","ghi4","jkl5","mno6","pqrs7","tuv8","wxyz9"};
    private int lastKey;
    private int repeatCount;
    private long lastKeyTime;
    /**
     * Set from outside; paint draws the caret only while it is true.
     */
    public boolean caretVisible;

    

    
    public SearchField(DradeRex midlet)
    {
        this.host = midlet;
        this.lastKey = 0;
        this.repeatCount = 0;
    }
	
    /**
     * Only top, w and h are taken from the arguments, and left is fixed at 3. Each call also
     * clears the text and the pressed state.
     */
    public final void setBounds(int left,int top,int w,int h,boolean showcurs,int lineHeight)
    {
        this.left = 3;
        this.top = top;
	this.width = w;
	this.height = h;
	
        this.pressed = false;
        this.text = new StringBuffer();
	this.font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	
    }

    public final void paint(Graphics g)
    {
        // The clip keeps all drawing inside the box; the last line of paint widens it again.
        g.setClip(this.left,this.top,this.width,this.height);
        
        g.setColor(255,255,255);
        if(pressed)
            g.setColor(231,231,231);
        g.fillRect(this.left,this.top,this.width,this.height);

        if(this.showCursor)
        {
            g.setColor(0);
            if(caretVisible)
            {
                g.drawLine(this.left+3+cursorX, this.top + 2, this.left +3+ cursorX, this.top + this.height - 2);
                g.drawLine(this.left+4+cursorX, this.top + 2, this.left +4+ cursorX, this.top + this.height - 2);
            }
        }
        g.drawRoundRect(this.left,this.top,this.width,this.height,3,3);

          
        // An empty buffer shows a grey placeholder in place of text.
        if(text.toString().equals(""))
        {
            g.setColor(128,128,128);
            g.setFont(font);
            g.drawString("Enter word",this.left+3,top+2,Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            g.setColor(0,0,0);
        }
        
        g.setFont(font);
        g.drawString(this.text.toString(),this.left+3,top+2,Graphics.TOP | Graphics.LEFT);
        // Resets the clip to the whole SearchCanvas so that later drawing by the canvas is not
        // confined to this box.
        g.setClip(0,0,host.SearchCanvas.canvasWidth,host.SearchCanvas.canvasHeight);

    }
    public final void handleKey(int kc)
    {
        if(KeyClassifier.isWordChar(kc))
        {
            // Backspace is always accepted; other characters are accepted only while the free
            // width is more than one 'w', so the text cannot overflow the box.
            if((char) kc == '\b' || this.width - this.font.stringWidth(this.text.toString()) > this.font.stringWidth("w"))
            {
                if((char) kc == '\b')
                {
                    if(this.cursorPos != 0)
                    {
                        this.text.delete(cursorPos-1,cursorPos);
                        this.cursorPos--;
                    }
                }
                else
                {
                    this.cursorPos++;
                    // cursorPos is raised first, so the character is inserted at the old cursor
                    // position.
                    this.text.insert(cursorPos-1,(char)kc);
                }
            }
	}
        if(kc >= Canvas.KEY_NUM0 && kc <= Canvas.KEY_NUM9)
	{
            if(this.width - this.font.stringWidth(this.text.toString()) > this.font.stringWidth("w"))
            {
                if(kc == this.lastKey)
                {
                    // A repeat within 900 ms removes the character just inserted and leaves
                    // cursorPos unchanged, so the next character replaces it; a slower repeat
                    // starts a new character.
                    if(System.currentTimeMillis() - this.lastKeyTime < 900L)
                    {
                        this.repeatCount++;
                        this.text.delete(cursorPos-1,cursorPos); // delete the last inserted char 
                    }
                    else
                    {
                        this.repeatCount = 0;
                        this.cursorPos++;
                    }
                }
                else
                {
                    this.repeatCount = 0;
                    this.cursorPos++;
                }
                int index = 0;
                // KEY_NUM0..KEY_NUM9 are the codes 48..57, so index always equals kc - KEY_NUM0.
                switch(kc)
                {
                    case Canvas.KEY_NUM0:
                            index = 0;
                            break;
                    case Canvas.KEY_NUM1:
                            index = 1;
                            break;
                    case Canvas.KEY_NUM2:
                            index = 2;
                            break;
                    case Canvas.KEY_NUM3:
                            index = 3;
                            break;
                    case Canvas.KEY_NUM4:
                            index = 4;
                            break;
                    case Canvas.KEY_NUM5:
                            index = 5;
                            break;
                    case Canvas.KEY_NUM6:
                            index = 6;
                            break;
                    case Canvas.KEY_NUM7:
                            index = 7;
                            break;
                    case Canvas.KEY_NUM8:
                            index = 8;
                            break;
                    case Canvas.KEY_NUM9:
                            index = 9;
                            break;
                    default:
                            break;
                }
                // Wraps the cycle after the key's last character.
                if(keyMap[index].length() == this.repeatCount)
                    this.repeatCount = 0;
                this.text.insert(cursorPos-1,keyMap[index].charAt(repeatCount));
            }
	}
        else if(kc == Canvas.KEY_STAR || kc == -8) // delete
	{
            // The star key or key code -8 deletes the character before the cursor, if there is
            // one.
            if(this.cursorPos != 0)
            {
                    this.text.delete(this.cursorPos - 1,this.cursorPos);
                    this.cursorPos--;
            }
	}
	else 
	{
            switch(kc)
            {
                case -4: // right
                    // The cursor is kept within 0..text length.
                    if(this.cursorPos < this.text.length())
                            this.cursorPos++;
                    break;
                case -3: // left
                    if(this.cursorPos != 0)
                            this.cursorPos--;
                    break;
                default:
                    break;
            }	
	}	
        // cursorX and the repeat state are updated after every key, including keys that changed
        // nothing, so any other key pressed between two presses of the same digit ends the
        // multi-tap sequence.
        this.cursorX = this.font.substringWidth(this.text.toString(),0,cursorPos);
	this.lastKey = kc;
	this.lastKeyTime = System.currentTimeMillis();
    }

    public final boolean contains(int x,int y)
    {
        // All four edges count as inside.
        if((x >= this.left) && (x <= this.width+this.left) && (y>=this.top) && ((y <= this.top+this.height)))
                return true;
        else
                return false;
    }

    public final String getText()
    {
        return this.text.toString();
    }

    public final void setText(String txt)
    {
        // Null clears the box; a string too wide to leave room for one 'w' is ignored, and the
        // current text stays.
        if(txt == null || width - this.font.stringWidth(txt) > this.font.stringWidth("w"))
        {
            this.text.delete(0,this.text.length());
            if(txt != null)
                this.text.append(txt);
            this.cursorPos = this.text.length();
            this.cursorX = this.font.substringWidth(this.text.toString(),0,cursorPos);
        }
    }
}
