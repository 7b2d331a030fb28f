/*
 * Single-line text field edited key by key. onKey inserts characters directly, builds characters
 * from digit keys by multi-tap through charMap, moves the cursor and deletes before it, then
 * recomputes the cursor's pixel position. init must run before draw, onKey or setText because it
 * creates the buffer and the font. setCharMap must run before any digit key.
 */
package unnamed;

import DradeRex.KeyClassifier;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextInputField 
{
   private int wLeft;   // x
   private int wTop;    // y
   private int wWidth;
   private int wHeight;
   
   private boolean flag = false;
   
   public boolean focused = false;
   
   private boolean showCursor = true;
   
   private StringBuffer text;
   private Font font;
   private int cursorPos;
   /**
    * Width in pixels of the text before the cursor, which is where draw puts the cursor line.
    */
   private int cursorPixelX;
   
   private String[] charMap;
   /**
    * Multi-tap state: the previous key, how many times it has cycled, and when it was pressed.
    */
   private int lastKey = 0;
   private int repeatCounter = 0;
   private long lastKeyTime;

   
   public TextInputField() { }
   
   
   public final void setCharMap(String[] map)
   {
      charMap = map;
   }
   
   
   public final void init(String text, int x, int y, int width,
                           int height)
   {
      // The left edge is always 2, and the cursor starts at the end of the initial text.
      wLeft = 2;
      wTop = y;
      wWidth = width;
      wHeight = height;
      
      this.text = new StringBuffer( text );
      font = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                            Font.SIZE_SMALL );
      
      this.cursorPos = text.length();
      this.cursorPixelX = font.substringWidth( text, 0, cursorPos );
   }
   
   
   public final void draw(Graphics g)
   {
      g.setColor( 0xffffff );
      g.fillRect(wLeft, wTop, wWidth, wHeight);
      
      if ( showCursor )
      {
         g.setColor( 0x00000 );
         g.drawLine( wLeft + 3 + cursorPixelX, wTop + 2, wLeft + 3 + cursorPixelX, wTop + wHeight - 2 );
      }
      
      // A focused field gets a red outline one pixel outside, and its inner border is also red;
      // otherwise the border is black.
      if (focused)
      {
         g.setColor( 0xff0000 );
         g.drawRoundRect( wLeft - 1, wTop - 1, wWidth + 2, wHeight + 2, 3, 3 );
      }
      
      else
      {
         g.setColor( 0, 0, 0 );
      }
      
      g.drawRoundRect(wLeft, wTop, wWidth, wHeight, 3, 3);
      
      g.setColor( 0, 0, 0 );
      g.setFont( font );
      g.drawString(text.toString(), wLeft + 3,
                   wTop + 2, Graphics.TOP | Graphics.LEFT);
   }
   
   
   /**
    * Typing is accepted only while more than 7 pixels remain to the right of the text; backspace
    * always is.
    */
   public final void onKey(int k)
   {
      /*String's characters*/
      if ( KeyClassifier.isWordChar( k ) && ( ((char)8) == ((char)k) ||
            wWidth - font.stringWidth( text.toString() ) > 7 ) )
      {
         // Character 8 deletes the character before the cursor. Any other accepted character is
         // inserted at the cursor, which then moves past it.
         if ( ((char)8) == ((char)k) )
         {// backspace
            if (cursorPos != 0)
            {
               text.delete( cursorPos - 1, cursorPos );
               cursorPos--;
            }
         }
         else
         {
            cursorPos++;
            text.insert( cursorPos - 1, (char)k );
         }
         
      }
      
      
      
      
      
      /*Numbers*/
      if ( k >= 48 && k <= 57 &&
            wWidth - font.stringWidth( text.toString() ) > 7 )
      {
         // The same digit again within 1000 ms replaces the character just typed with the next one
         // in its entry. Otherwise a new character is started after the cursor.
         if ( k == lastKey )
         {
            if ( System.currentTimeMillis() - lastKeyTime < 1000 )
            {
               repeatCounter++;
               text.delete( cursorPos - 1, cursorPos );
            }
            else
            {
               repeatCounter = 0;
               cursorPos++;
            }
         }
         else
         {
            repeatCounter = 0;
            cursorPos++;
         }
         
         
         int index = 0;
         switch ( k )
         {
            case '1': { index = 0; break; }
            case '2': { index = 1; break; }
            case '3': { index = 2; break; }
            case '4': { index = 3; break; }
            case '5': { index = 4; break; }
            case '6': { index = 5; break; }
            case '7': { index = 6; break; }
            case '8': { index = 7; break; }
            case '9': { index = 8; break; }
            case '0': { index = 9; break; }
         }
         
         // Past the last character the cycle wraps. On "abc2" the fifth quick press gives a again,
         // and on the serial entry "2" each press gives 2.
         if ( charMap[ index ].length() == repeatCounter)
               repeatCounter = 0;
         
         
         text.insert( cursorPos - 1, charMap[ index ].charAt(repeatCounter) );
         
      }
      else
      {
         // Key codes -4 and -3 move the cursor right and left, stopping at the ends of the text.
         switch ( k )
         {
            case -4:
            {
               if (cursorPos < text.length())
               {
                  cursorPos++;
               }
               break;
            }
            
            case -3:
            {
               if (cursorPos != 0)
               {
                  cursorPos--;
               }
               break;
            }
         }
            }
         
         
      // Key 42 or -8 deletes the character before the cursor, as backspace does.
      if ( k == 42 || k == -8 )
      {// delete before the cursor
         if (cursorPos != 0)
         {
            text.delete(cursorPos - 1, cursorPos);
            cursorPos--;
         }
      }

      cursorPixelX = font.substringWidth( text.toString(), 0, cursorPos );
      // Every key, including non-text keys, updates lastKey and its time, so any other key breaks
      // a multi-tap sequence.
      lastKey = k;
      lastKeyTime = System.currentTimeMillis();
   }
   
   public final String getText()
   {
      return text.toString();
   }
   
   public final void setText(String x)
   {
      text.delete( 0, text.length() );
      // Null clears the field, and the cursor moves to the end of the new text.
      if ( x != null )
      {
         text.append( x );
      }
      
      this.cursorPos = text.length();
      this.cursorPixelX = font.substringWidth( text.toString(), 0, cursorPos );
   }

}
