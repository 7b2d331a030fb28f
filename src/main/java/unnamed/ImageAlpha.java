package unnamed;

import javax.microedition.lcdui.Image;

final class ImageAlpha 
{
   
  /**
   * Returns a copy that keeps each pixel's RGB and sets its alpha to 150. For example, 0xFF336699
   * becomes 0x96336699.
   */
  public static Image withAlpha(Image img, int alpha) 
   {
      int[] tmp1 = new int[img.getWidth() * img.getHeight()];
      img.getRGB(tmp1, 0, img.getWidth(), 0, 0, img.getWidth(),
            img.getHeight());
      
      int maxAlpha = 150;
      
      int[] tmp2 = tmp1;
      int noAlpha = -1;
      int fullyOpaque = -1;
      int alpha2 = maxAlpha;
      int l = tmp2.length;
      
      for (int i = 0; i < l; i++) 
      {
         int rgb = tmp2[i] & 0x00FFFFFF;
         int alpha3 = 0;
         if (noAlpha == rgb) 
         {
            alpha3 = 0;
         }
         else if (fullyOpaque == rgb) 
         {
            alpha3 = 255;
         }
         else if (alpha2 > 0) 
         {
            alpha3 = alpha2;
         }
         tmp2[i] = rgb + (alpha3 << 24);
      }
      return Image.createRGBImage(tmp1, img.getWidth(), img.getHeight(), true);
   }

}
