/*
 * Holds a rectangle and a selected flag, and draws a white box with a black rounded border only
 * while selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SelectionBox 
{
   private int wLeft;  
   private int wTop;
   private int wWidth;
   private int wHeight;
   
   
   private StringBuffer text = new StringBuffer();
   private boolean wSelected;
   
   public SelectionBox() {}
   
   
   /**
    * The left edge is always 2, and verticalSpace becomes the box height.
    */
   public final void setBounds(int left, int top, int width,
                         int verticalSpace, int space)
   {
      wLeft = 2;
      wTop = top;
      wWidth = width;
      wHeight = verticalSpace;
   }
   
   
   public final void draw(Graphics g)
   {
      // Nothing is drawn when not selected, leaving whatever is underneath.
      if (wSelected)
      {
         g.setColor( 0xffffff );
         g.fillRect(wLeft, wTop, wWidth, wHeight);
         g.setColor( 0, 0, 0 );
         g.drawRoundRect(wLeft, wTop, wWidth, wHeight, 3, 3);
      }
   }
   
   public final void setSelected(boolean b)
   {
      wSelected = b;
   }
   
   public final boolean isSelected() { return wSelected; }
   
   public final int getTop() { return wTop; }
   
   public final int getHeight() { return wHeight; }
   
   public final void setText(String t)
   {
      // Replaces the buffer's contents in place instead of creating a new buffer.
      text.delete( 0, text.length() );
      text.append( t );
   }
}
