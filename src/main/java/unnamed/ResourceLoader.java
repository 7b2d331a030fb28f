package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoader 
{
   
   /**
    * Reads the whole resource, sized by available(), and returns it run through a cipher keyed with
    * secretKey.
    */
   public final byte[] loadEncrypted(String filename, String secretKey)
      {
         byte[] readData = null;
         InputStream data = this.getClass().getResourceAsStream( filename );
         try
         {
            readData = new byte[ data.available() ];
            new DataInputStream( data ).readFully( readData );
            data.close();
         }
         catch (IOException e) { e.printStackTrace(); }

         return new Rc4Cipher( secretKey ).encrypt( readData );
      }
   
}
