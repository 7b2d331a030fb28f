/*
 * Draws strings in a bitmap font held as 256 side-by-side glyph cells in one image, placing glyphs
 * from the right edge toward the left. loadFont must run first, after screenWidth and screenHeight
 * are set, because it fills fontBitmap, charWidth and charHeight. drawWrapped splits a word into
 * lines from firstLineY downward and stores the bottom for getBottomY. drawText draws the setText
 * string on the row set by setTextY. Both place each glyph through drawGlyph and share lastX and
 * the shift state with it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFontText
{
   private GlyphMapper glyphMapper;
   private ResourceLoader resourceLoader;
   private Image fontBitmap;
   private int charWidth;
   public int charHeight;
   
   /**
    * Twice the height of the bold medium proportional font plus 8, so a font 16 pixels high gives
    * 40.
    */
   int firstLineY = ( Font.getFont( Font.FACE_PROPORTIONAL,
      Font.STYLE_BOLD, Font.SIZE_MEDIUM ).getHeight() << 1 ) + 8;
   
   private int wBottomY;
   private Canvas canvas;
   
   private boolean wordStarted = false;
   private boolean glyphDrawn = false;
   
   private String text;
   
   private int textY = 0;
   
   public BitmapFontText(Canvas c)
   {
      canvas = c;
      glyphMapper = new GlyphMapper();
      resourceLoader = new ResourceLoader();
   }
   
   
   private int lastCode = 0;
   private boolean roomleft = false;
   private int lastX = 0;
   
   int screenWidth;
   int screenHeight;
   
   private void drawGlyph(int code, Graphics g, int x, int y)
   {
      // Source x of the glyph cell in the strip: with charWidth 10, code 29 starts at 290.
      int offset = code * charWidth;
      int thirdCharWidth = charWidth / 3;
      
       // Within a run, after any glyph but code 12, the listed codes move right by a third of a
       // cell and set roomleft. The next unlisted glyph after one of them moves right by one pixel
       // less than a third. Because lastX keeps the shifted x, the shift carries into every later
       // glyph on the line.
       if (lastCode != 12 && glyphDrawn)
      {
         if (code == 142 || code == 144 || code == 104 ||
            code == 192 || code == 146 || code == 140 ||
            code == 184 || code == 212 || code == 138 ||
            code == 194)
         {
            x += thirdCharWidth;
            roomleft = true;
         }
         else
         {
            if ( roomleft )
               x += thirdCharWidth - 1;
            roomleft = false;
         }
      }
       
      if ( code != -1 )
         g.drawRegion(fontBitmap, offset, 0, charWidth, charHeight, 0, x, y, 0);
      
      lastX = x;
      lastCode = code;
   }
   
   /**
    * Draws a word over several lines, right to left, starting at y firstLineY. Each pass takes up
    * to maxInALine + 1 glyphs.
    */
   public final void drawWrapped(Graphics g, String word)
   {
      int[] glyphs = glyphMapper.toGlyphCodes(word);
      int wordLength = glyphs.length;
      int wWidth = canvas.getWidth() - 3;
      
      // Glyphs are stepped one pixel closer than the cell width. With a canvas 240 wide and
      // charWidth 11, wWidth is 237, the step is 10 and maxInALine is 23.
      int avgCharWidth = charWidth - 1;
      int maxInALine = wWidth / avgCharWidth;
      
      int lineY = firstLineY;
      
      
      int wordNLen;
      
      int s = 0;
      while (( wordNLen = Math.min( wordLength - s, maxInALine + 1 ) ) != 0)
      {
         int e = s + wordNLen - 1;
         
         // line too long: find where to break it
         if ( wordNLen > maxInALine )
         {
            // Scans back from the line end past codes above 35. The line ends at the first code of
            // 35 or less if it lies before the end or is code 1. Otherwise, including when no such
            // code is found, the line is shortened by one glyph.
            int keepSpace = e;
            while (true)
            {
               if ( keepSpace >= s )
               {
                  int code2 = glyphs[ keepSpace ];
                  if ( code2 > 35 )
                  {
                     keepSpace--;
                     continue;
                  }
                  
                  if ( keepSpace != e || code2 == 1 )
                  {
                     e = keepSpace;
                     break;
                  }
               }
               e--;
               break;
            }
         }
         
         
         
         lastX = wWidth - 3;
         wordStarted = false;
         
         glyphDrawn = false;
         
         for ( ; s <= e; s++ )
         {
            if ( !wordStarted )
            {
                if ( glyphs[s] == 0 ) // skip a leading glyph 0
                   s++;
                
               wordStarted = true;
            }
            
            lastX -= avgCharWidth;
            drawGlyph(glyphs[s], g, lastX, lineY);
            glyphDrawn = true;
         }
         lineY += charHeight;
         
      }
      wBottomY = lineY;
   }
   
   
   public final void drawText(Graphics g)
   {
      wordStarted = false;
      
      if ( text == null )
         text = " ";
      
      int[] glyphs = glyphMapper.toGlyphCodes(text);
      int wordLength = glyphs.length;
      // Here glyphs step by the full charWidth. With 240 pixels and charWidth 10, maxInALine is
      // 23; a longer text cuts it to 19, and the loop draws glyphs 0 to 19 before the three dots.
      int maxInALine = ( canvas.getWidth() - 3 ) / charWidth;
      
 try
      {
         lastX = canvas.getWidth() - 5;
         
         if (wordLength > maxInALine)
         {// leave room for three dots
            maxInALine -= 4;
         }
      
         glyphDrawn = false;
         
       for ( int i = 0; i <= maxInALine; i++ )
         {
            lastX -= charWidth;
            drawGlyph(glyphs[i], g, lastX, textY);
            glyphDrawn = true;
         }
         
         if (wordLength > maxInALine)
         {
            lastX -= charWidth;
            int dotCode = 29;
            drawGlyph(dotCode, g, lastX, textY);
            lastX -= charWidth;
            drawGlyph(dotCode, g, lastX, textY);
            lastX -= charWidth;
            drawGlyph(dotCode, g, lastX, textY);
         }
      }
      catch (Exception e)
      {
         // running past the glyph array ends the drawing
      }
   }
   
   public final void setTextY(int y)
   {
      textY = y;
   }
   
   public final int getBottomY() { return wBottomY; }
   
   
   public final void setText(String x) { text = x; }
   
   public final void loadFont()
   {
      String encodedKey = "a2FyemFuLWRpY3QuaWx1";
      
      boolean loadBigger = ( screenWidth >= 300 && screenHeight >= 500 );
      
      byte[] fontBytes;
      if (loadBigger)
      {
         fontBytes = resourceLoader.loadEncrypted("/kdff",
                         Base64.base64Decode(encodedKey));
         fontBitmap = Image.createImage(fontBytes, 0, fontBytes.length);
      }
      else
      {
         fontBytes = resourceLoader.loadEncrypted("/kdf",
                         Base64.base64Decode(encodedKey));
         fontBitmap = Image.createImage(fontBytes, 0, fontBytes.length);
      }
      // The strip holds 256 cells in one row, so an image 2816 pixels wide gives cells 11 pixels
      // wide.
      charWidth = fontBitmap.getWidth() / 256;
      charHeight = fontBitmap.getHeight();
   }
}
