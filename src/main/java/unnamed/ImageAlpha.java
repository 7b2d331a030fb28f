/*
 * Returns a copy of an image in which every pixel keeps its RGB and gets alpha 150, so 0xFF123456
 * becomes 0x96123456.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ImageAlpha 
{
   
  public static Image withAlpha(Image img, int alpha) 
   {
      // Reads every pixel into one int array, row after row, with the scan length equal to the
      // width.
      int[] pixels = new int[img.getWidth() * img.getHeight()];
      img.getRGB(pixels, 0, img.getWidth(), 0, 0, img.getWidth(),
            img.getHeight());
      
      int maxAlpha = 150;
      
      int noAlpha = -1;
      int fullyOpaque = -1;
      
      for (int i = 0; i < pixels.length; i++) 
      {
         int rgb = pixels[i] & 0x00FFFFFF;
         int pixelAlpha = 0;
         if (noAlpha == rgb) 
         {
            pixelAlpha = 0;
         }
         else if (fullyOpaque == rgb) 
         {
            pixelAlpha = 255;
         }
         else if (maxAlpha > 0) 
         {
            pixelAlpha = maxAlpha;
         }
         pixels[i] = rgb + (pixelAlpha << 24);
      }
      // Passing true keeps the alpha values that were set above.
      return Image.createRGBImage(pixels, img.getWidth(), img.getHeight(), true);
   }

}
