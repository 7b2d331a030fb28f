/*
 * Acts as the MIDlet entry point. The constructor builds the display, the splash screen and the
 * theme, and startApp shows the splash. createCanvases later builds the search, result, about,
 * help, registration and info canvases, and each of them gets a reference back to this object.
 * closeTextBox returns from the text dialog to the search canvas, and callNumber passes a tel:
 * request to the platform.
 */
package DradeRex;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AboutCanvas;
import unnamed.DictionaryCanvas;
import unnamed.HelpCanvas;
import unnamed.InfoCanvas;
import unnamed.KarzanCanvas;
import unnamed.RegistrationCanvas;
import unnamed.SearchField;
import unnamed.SplashCanvas;
import unnamed.ThemeColors;

public class DradeRex extends MIDlet {

    public KarzanCanvas SearchCanvas;
    public DictionaryCanvas ResultCanvas;
    public AboutCanvas AboutCanvas;
    public HelpCanvas Help;

    public RegistrationCanvas RegCanvas;
    public SplashCanvas splash;


    public SearchField DTextField = null;

    public InfoCanvas Info;
    public String canvasText = "a";

    private Display display;

    public ThemeColors Theme;




    /**
     * Only the display, splash screen and theme are built here. The other canvases stay null until
     * createCanvases runs.
     */
    public DradeRex() {
	this.display = Display.getDisplay(this);

		this.splash = new SplashCanvas(this);
	
    this.Theme = new ThemeColors();
    }

    /**
     * SearchCanvas must already exist, so createCanvases has to run first. When storetext is true,
     * the dialog text is copied into canvasText and the search input is refreshed. When it is
     * false, a new dialog is created instead. In both cases the dialog reference is cleared and
     * both static pending flags are set to 1 before the search canvas is shown again.
     */
    public void closeTextBox(boolean storetext) {
	if(storetext)
	    this.canvasText = SearchCanvas.textDialog.getString();

	if(SearchCanvas.textDialog != null)
	    SearchCanvas.textDialog = null;

	KarzanCanvas.backgroundPending = 1;
	KarzanCanvas.headerPending = 1;

	if(storetext)
	SearchCanvas.refreshTextInput();
	else
	    SearchCanvas.createTextDialog();

	display.setCurrent(SearchCanvas);
	}

    public void createCanvases() {
	SearchCanvas = new KarzanCanvas(this);	
	ResultCanvas = new DictionaryCanvas(this);
	AboutCanvas = new AboutCanvas(this);
	Help = new HelpCanvas(this);
	RegCanvas = new RegistrationCanvas(this);
	Info = new InfoCanvas(this);
    }



    public void destroyApp(boolean unconditional) {
    }

    public void exitMIDlet() {
	destroyApp(true);
	notifyDestroyed();
    }

    /**
     * Returns what platformRequest reported, or false if any exception is thrown. pauseApp and
     * notifyPaused always run before the request is made.
     */
    public boolean callNumber(String number) {
	boolean requested = false;
	try {
	    pauseApp();
	    notifyPaused();
	    requested = platformRequest("tel:" + number);
	} catch(Exception ex) {
	    ;
	}
	return requested;
    }



    public void startApp() {
	this.display.setCurrent(this.splash);
    }

    public void pauseApp() {
    }

}
