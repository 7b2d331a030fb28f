/*
 * Text box with Ok and Cancel commands that handles its own commands and reports the choice to the
 * app through closeTextBox: true for Ok, false for Cancel.
 */
package unnamed;

import DradeRex.DradeRex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class ConfirmTextBox 
   extends TextBox implements CommandListener
{
   private Command okCommand = null,
                   cancelCommand = null;
   
   private DradeRex app;
   
   {
      okCommand = new Command("Ok", Command.OK, 1);
      cancelCommand = new Command("Cancel", Command.CANCEL, 1);
   }
   
   public ConfirmTextBox(String title,String text, int maxSize,
                          int format, DradeRex kd)
   {
      super(title,text,maxSize,format);
      app = kd;
      addCommand( okCommand );
      addCommand( cancelCommand );
      setCommandListener( this );
   }
   
   
   public final void commandAction(Command c, Displayable d)
   {
      if ( c == okCommand )
      {
         app.closeTextBox( true );
      }
      
      if ( c == cancelCommand )
      {
         app.closeTextBox( false );
      }
   }
}
