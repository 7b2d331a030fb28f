package unnamed;

import DradeRex.DradeRex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Pop-up options menu drawn above the bottom bar. Items scroll through a window of visibleLines
 * rows.
 */
public final class MenuBar
{
   
   private int wLeft;   // x
   private int wTop;    // y
   
   private int wWidth;  // length of menu bar
   private int wHeight; // height of the item area
   private int lineHeight; // height of one item
   private boolean visible;

   
   // Options menu
   private String[] menu;
   private int visibleLines;
   private int selectedI;
   private int firstVisibleI;
   private int lastVisibleI;
   
   
   private int wScreenHeight;
   // index of the FTra entry in texts
   private int translateIndex;

   
   /**
    * Toggle labels: index 0 or 1 is the FTra item and 2 or 3 is the keyboard item.
    * translateIndex and keyboardIndex each pick one label of a pair.
    */
   private String[] texts = new String[]{"FTra ON", "FTra OFF", "Keyboard ON", "Keyboard OFF"};
   private DradeRex app;
   
   
   public MenuBar(DradeRex app) {
      translateIndex = 0;
      keyboardIndex = 2;
      this.app=app;
   }
   
   
   /**
    * The menu always starts at x 2 whatever left is. visibleLines is height / verticalHeight; for
    * example, 60 / 15 gives 4 rows, indexes 0 to 3.
    */
   public final void setBounds(int left, int top, int width,
                         int height, int verticalHeight)
   {
      wLeft = 2;
      wTop = top;
      wWidth = width;
      wHeight = height;
      lineHeight = verticalHeight;
      visibleLines = height / verticalHeight;
      selectedI = 0;
      firstVisibleI = 0;
      lastVisibleI = visibleLines-1;
   }
   
   
   // index of the keyboard entry in texts
   private int keyboardIndex;
   
   
   public final void draw(Graphics g, GameCanvas cvs)
   {
      
      if (visible)
      {
         // The item list is rebuilt on every visible draw so the toggle labels follow the current
         // indexes. menu stays null until the first visible draw.
         menu = new String[]{"About", "Help", texts[translateIndex], texts[keyboardIndex], "Registry", "Exit"};
   
         wScreenHeight = cvs.getHeight();
         // Leaves two line heights plus 7 pixels below the menu. For example, screen height 320,
         // lineHeight 15 and wHeight 60 give wTop 223.
         wTop = wScreenHeight - (lineHeight << 1) - wHeight - 7;
         
     
            GradientPainter.fillGradient(g, app.Theme.getForegroundColor(1), app.Theme.getForegroundColor(2),
                                         wLeft + 1, wTop + 1,
                                    wWidth - 1, wHeight + lineHeight + 3, 0);
            
         
         
         if (visible)
         {
             g.setFont( Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL) );
            
            GradientPainter.fillGradient( g, app.Theme.getAccentColor(1),
                                app.Theme.getAccentColor(2), wLeft + 1, wTop + 1,
                                    wWidth - 1, lineHeight, 0);
            
            g.setColor( 0xffffff );
            g.drawString( "Menu", wLeft + 4, wTop + 2,
                          Graphics.TOP | Graphics.LEFT );
            
            g.setColor( 0xff0000 );
            g.drawRoundRect(wLeft, wTop, wWidth, wHeight + lineHeight + 4, 3, 3);
         }
         
         if ( menu == null )
               return;
         
         
         // Items start one line below the title row, at top + lineHeight.
         int top = wTop + 1;
         // highlight for the selected item
         for ( int i = firstVisibleI; i <= lastVisibleI; i++ )
         {
            // The window can reach past the end of the list; those rows are skipped.
            if ( i < menu.length )
            {
               if ( i == selectedI )
               {
                  GradientPainter.fillGradient( g, app.Theme.getForegroundColor(2),
                                app.Theme.getForegroundColor(1), wLeft + 1, top + lineHeight + 2,
                                    wWidth - 4, lineHeight + 1, 0);
                  
                  g.setColor( 0xffffff );
                  g.drawString( menu[i], wLeft + 6, top + 3 + lineHeight,
                                Graphics.TOP | Graphics.LEFT );
               }
               
               else
               {
                  g.setColor( 0x646464 );
                  g.setFont(Font.getFont( Font.FACE_PROPORTIONAL,
                         Font.STYLE_PLAIN, Font.SIZE_SMALL) );
                  g.drawString(menu[i], wLeft + 4, top + 3 + lineHeight,
                               Graphics.TOP | Graphics.LEFT);
               }
               top += lineHeight;
            }
         }
      }
      else
      { // hidden menu starts again at the first item, with the window at the top
         selectedI = 0;
         firstVisibleI = 0;
         lastVisibleI = visibleLines-1;
      }
   }
   
   
   /**
    * UP reads menu.length without a null check, so the menu must have been drawn visible first;
    * DOWN checks for null. The window moves just far enough to show the selection, also when it
    * wraps.
    */
   public final void onKey(int keyCode)
   {
      if ( keyCode == Canvas.UP )
      {
         selectedI--;
         if ( selectedI < 0 )
         {
            selectedI = menu.length - 1;
         }
      }
      
      if ( keyCode == Canvas.DOWN )
      {
         selectedI++;
         if ( menu != null && selectedI >= menu.length )
         {
            selectedI = 0;
         }
      }
      
      
      // scroll the visible window to the selection
      if ( selectedI > lastVisibleI )
      {
         firstVisibleI += selectedI - lastVisibleI;
         lastVisibleI = selectedI;
      }
      
      if (selectedI < firstVisibleI)
      {
         lastVisibleI -= firstVisibleI - selectedI;
         firstVisibleI = selectedI;
      }
   }
   
   
   public final void setSelected(int selectedI)
   {
     this.selectedI = selectedI;
   }

   
   public final void setTranslateIndex(int index)
   {
      translateIndex = index;
   }
   
   
   /**
    * True selects "Keyboard OFF" and false selects "Keyboard ON".
    */
   public final void setKeyboardOption(boolean keyboardOn)
   {
      if (keyboardOn)
      {
         keyboardIndex = 3;
      }
      else
      {
         keyboardIndex = 2;
      }
   }
   
   /**
    * Matches by exact text. Unknown text leaves the selection unchanged.
    */
   public final void selectItem(String text)
   {
      if ( menu != null )
      {
         for ( int i = 0; i < menu.length; i++ )
         {
            if ( text.compareTo( menu[i] ) == 0 )
            {
               System.out.println( menu[i] );
               selectedI = i;
               break;
            }
         }
      }
   }
   
   
   /**
    * Returns an empty string until the menu has been drawn once.
    */
   public final String getSelectedItem()
   {
      String text = "";
      
      if ( menu != null )
      {
         text = menu[ selectedI ];
      }
      
      return text;
   }
   
   public final void setVisible(boolean x)
   {
      visible=x;
   }
   
   public final boolean isVisible() { return visible; }
}
