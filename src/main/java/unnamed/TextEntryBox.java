package unnamed;

import DradeRex.DradeRex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class TextEntryBox extends TextBox implements CommandListener{
	private DradeRex owner;
	private Command okCommand,cancelCommand;
	public TextEntryBox (String title, String text, int size, int type, DradeRex midlet){
		// size and type are not used; the box always takes up to 30 characters of any input.
		super(title, text, 30, TextField.ANY);
		owner = midlet;
		//constructor... setting some stuff and adding commands
		okCommand = new Command("Ok", Command.OK, 1);
		cancelCommand = new Command("Cancel",Command.CANCEL,1);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}
	public void commandAction(Command c, Displayable s){
		if (c == okCommand){
			//the following if statements assume that the only canvases being used are registration ones
			if (owner.RegCanvas.editingUserName){//set the appropriate TextField text in Regcanvas...
				// editingUserName picks the target field; user names are stored in lower case.
				owner.RegCanvas.userNameField.setText(owner.RegCanvas.userNameBox.getString().toLowerCase());
			} else {
				owner.RegCanvas.serialField.setText(owner.RegCanvas.serialBox.getString());
			}
			//display registration form again...
			Display.getDisplay(owner).setCurrent(owner.RegCanvas);
		}
		//if cancel, just go back...
		if (c == cancelCommand){
			// Cancel returns to the registration canvas without copying any text.
			Display.getDisplay(owner).setCurrent(owner.RegCanvas);
		}
	}
}
