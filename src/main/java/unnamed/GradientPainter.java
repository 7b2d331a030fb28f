/*
 * Fills a rectangle with a linear blend between two RGB colours, drawing one line of pixels at a
 * time, either top to bottom or left to right.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GradientPainter 
{
   
   public static void fillGradient(Graphics g, int startColor, int endColor,
      int x, int y, int width, int length, int orientation)
   {
    // orientation 0 - colour changes from top to bottom, otherwise from left to right
    int dimension = orientation == 0? length : width;
    
    int sRed = (startColor >> 16) & 0xff, 
         sGreen = (startColor >> 8 ) & 0xff, 
         sBlue = startColor & 0xff;
    int eRed = (endColor >> 16) & 0xff, 
         eGreen = (endColor >> 8 ) & 0xff, 
         eBlue = endColor & 0xff;
    
    int startWeight,
         endWeight;
    
    for (int i = 0; i < dimension; i++)
    {
       // weight of the start colour, falling from dimension to 0
       startWeight = dimension * ( dimension - 1 - i ) / ( dimension - 1 );
       endWeight = dimension - startWeight;
       
       
       // Each channel is a weighted average of two bytes, so it stays within 0 to 255 and needs no
       // clamping.
       int red =   ( ( sRed   * startWeight ) + ( eRed   * endWeight ) ) /
                   ( dimension );
       
       int green = ( ( sGreen * startWeight ) + ( eGreen * endWeight ) ) /
                   ( dimension );
       
       int blue =  ( ( sBlue  * startWeight ) + ( eBlue  * endWeight ) ) /
                   ( dimension );
       
       
       int nextColor = ( red << 16 ) | (green << 8) | ( blue );
       
       g.setColor(nextColor);
       if ( orientation == 0 )
          g.drawLine(x, y + i, x + width - 1, y + i);
       else
          g.drawLine( x + i, y, x + i, y + length - 1 );
       
    }
   }
}
