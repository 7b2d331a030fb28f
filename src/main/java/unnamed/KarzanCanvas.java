/*
 * Builds the dictionary's main input screen: a header, a search field, a suggestion panel, an
 * optional translation strip, a soft-key bar, a pop-up menu and an exit confirmation, all sized
 * from font heights and the first size reported to sizeChanged. Key events go through keyPressed,
 * which either edits the query or, while inputLocked is set, drives the menu and exit dialog.
 * Editing feeds SearchField text into SuggestionPanel and, in translation mode, the transliterated
 * text into the result canvas word list. Pointer taps on the soft-key bar become key codes -6, -5
 * and -7, so touch and keys share one state machine. The static backgroundPending and
 * headerPending flags tell paint when to redraw the background and header, and a background thread
 * blinks the editor caret every 500 ms. initLayout must run after canvasWidth and canvasHeight are
 * set, since every bound derives from them.
 */
package unnamed;

import DradeRex.DradeRex;
import DradeRex.KeyClassifier;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

public final class KarzanCanvas extends GameCanvas implements Runnable
{

    /**
     * Rebuilt by createTextDialog from app.canvasText each time refreshTextInput runs.
     */
    public ConfirmTextBox textDialog;
    private String lastText;
    public SearchField editor;
    /**
     * Cleared by pointerDragged and set again on pointerReleased, so a drag is not taken as a tap
     * on the search field; while it is clear, pressing above the suggestion panel navigates the
     * panel instead.
     */
    private boolean tapAllowed = false;

    private SuggestionPanel inputPanel;
    
    /**
     * False until the first refreshTextInput completes, so that first call skips pushing the query
     * into the suggestion panel.
     */
    private boolean textShown = false;
    public SelectionBox translationPanel;
    public DradeRex app;
    private VirtualKeyboard keyboard;
    /**
     * These three are set while the pointer is down on the matching soft-key area; paint draws
     * that label in red, and pointerReleased clears all three.
     */
    private boolean menuPressed = false;
    private boolean translatePressed = false;
    private boolean exitPressed = false;
    /**
     * When true, paint draws the confirmation box over the screen and keys are routed through the
     * locked branch of keyPressed.
     */
    private boolean exitDialog = false;
    /**
     * Off-screen image sized to the canvas in initLayout and filled black; it is drawn through
     * ImageAlpha only while the exit dialog is open.
     */
    private Image buffer;
    private Graphics bufferGraphics;
    public MenuBar menu;
    /**
     * Redraw flags shared by all instances: paint redraws the full-screen gradient
     * (backgroundPending) or the header and soft-key bar (headerPending) only when the flag is 1,
     * then resets it to 0; state changes that uncover those areas set them back to 1.
     */
    public static int backgroundPending = 1;
    public static int headerPending = 1;
    public boolean translateOn = false;
    private boolean running;
    /**
     * While true, keyPressed ignores editing keys and handles only menu and exit-dialog keys.
     */
    private boolean inputLocked = false;
    public Registration settings;
    private Timer timer;
    /**
     * Task scheduled 500 ms after a tap on the search field; it is exposed with its timer through
     * the static getters at the end.
     */
    private ResultTimerTask longPressTask;
    
    private Image logoImage = null;

    public int canvasWidth;
    public int canvasHeight;

    /**
     * Five medium bold font heights; used to place the translation panel on small screens and to
     * lay out the menu hit rows.
     */
    private int menuHeight;
    int fontHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight();
    /**
     * Small bold font height plus 3 pixels of padding for the header band.
     */
    private int headerHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight()+3;
    private int lineHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight();
    private int menuPanelHeight;


    /**
     * Set by the first sizeChanged call; later calls no longer change canvasWidth and
     * canvasHeight.
     */
    private boolean sizeInitialized = false;

    public KarzanCanvas(DradeRex app)
    {
        // false keeps key events delivered to keyPressed instead of suppressing the game keys.
        super(false);
        this.app = app;
        this.settings = new Registration();
        settings.isRegistered();
        
        inputPanel = new SuggestionPanel(app);
        tapAllowed = true;
        editor = new SearchField(app);
        translationPanel = new SelectionBox();
        menu = new MenuBar(app);
        keyboard = new VirtualKeyboard(app);
        
        running=false;

        // Example: a 16 pixel font gives a menu height of 80.
        menuHeight = (this.fontHeight) * 5;
        try {
            // A failed load leaves logoImage null; paint then throws inside its logo try block and
            // draws no logo.
            this.logoImage = Image.createImage("/KARZAN-LOGO.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        setFullScreenMode(true);

        // Set before the thread starts so run enters its loop; the thread is started last, so
        // every field it touches already exists.
        running = true;
        (new Thread(this)).start();

    }

    /**
     * Lays out every widget from canvasWidth, canvasHeight and the font heights, then creates the
     * off-screen buffer. Example with fontHeight 16 and headerHeight 15: the suggestion panel
     * starts at y 40. On a small screen it is 86 high with 5 rows, and the strip starts at
     * 80+16+18+15 = 129. On a large screen it is 150 high with 9 rows, and the strip starts at
     * 16+18+15+144 = 193.
     */
    public final void initLayout() {

        boolean largeScreen = isLargeScreen();

        if (largeScreen) {
            menuPanelHeight = (fontHeight) * 9;
            inputPanel.init(2, fontHeight+9+headerHeight, canvasWidth-5, menuPanelHeight+6, lineHeight, 9);
            translationPanel.setBounds(2, (fontHeight)+18+headerHeight+menuPanelHeight,canvasWidth-6,fontHeight+fontHeight,lineHeight);
            inputPanel.extended = true;
        } 
        else {
            menuPanelHeight = (fontHeight) * 5;
            inputPanel.init(2, fontHeight+9+headerHeight, canvasWidth-5, menuPanelHeight+6, lineHeight, 5);
            translationPanel.setBounds(2, (menuHeight+fontHeight)+18+headerHeight,canvasWidth-6,fontHeight+fontHeight,lineHeight);
            inputPanel.extended = false;
        }

        inputPanel.show(true);
        
        editor.setBounds(3, headerHeight+4, canvasWidth-7, fontHeight, false, lineHeight);
        
        menu.setBounds(2,canvasHeight,(canvasWidth/2),menuHeight+lineHeight+4,lineHeight);
        menu.setTranslateIndex(0);

        if (largeScreen) {
            // The on-screen keyboard is set up only on large screens; the other keyboard calls
            // check isLargeScreen or keyboard.isVisible first.
            keyboard.setup(this);
        }
        
        // refreshTextInput loads app.canvasText into the editor and the dialog, then the editor is
        // emptied right after, while the dialog keeps app.canvasText as its initial text.
        refreshTextInput();
        
        editor.setText("");
      
        
        buffer = Image.createImage(canvasWidth, canvasHeight);
        bufferGraphics = buffer.getGraphics();
        bufferGraphics.setColor(0x000000);
        bufferGraphics.fillRect(0, 0, canvasWidth, canvasHeight);
    }

    /**
     * Copies app.canvasText in lower case into the editor and, from the second call on, into the
     * suggestion panel. It then updates the translation preview and rebuilds the text dialog with
     * the same text.
     */
    public final void refreshTextInput() {
        editor.setText(app.canvasText.toLowerCase());
        if (textShown) {
            inputPanel.setQuery(editor.getText());
        }
        commitText();
        createTextDialog();
        textShown = true;
    }

    //creating a new text Dialog
    public final void createTextDialog(){
        // Max size is at least 20 characters, or the current text length if that is longer, so the
        // existing text always fits; for example, 35 characters gives 35.
        textDialog = new ConfirmTextBox("Enter text", app.canvasText,Math.max(20, app.canvasText.length()),TextField.ANY,app);
    }
    /**
     * Paints in layers, later ones on top: background, search field, suggestion and translation
     * panels, header and bar, soft-key labels, keyboard, translation glyphs, menu and finally the
     * exit dialog.
     */
    public final void paint(Graphics g)
    {
    	// Draw background
        if (KarzanCanvas.backgroundPending == 1) {

            // Any exception from the gradient call is ignored and painting continues.
            try {
                GradientPainter.fillGradient(g, app.Theme.getBackgroundColor(1), app.Theme.getBackgroundColor(2), 0, 0, canvasWidth, canvasHeight, 0);
            } catch (Exception ex) {
            }

            KarzanCanvas.backgroundPending = 0;
        }

		// Search field background, in two halves
        GradientPainter.fillGradient(g, app.Theme.getBackgroundColor(2), app.Theme.getBackgroundColor(1), 1, headerHeight + 3, canvasWidth - 2, (lineHeight + 4) / 2, 0);
        // Two half-height gradients with swapped colours: the first fades from colour 2 to 1 and
        // the second from 1 to 2, so colour 1 sits at the middle of the field. With lineHeight 16,
        // each half is 10 pixels high.
        GradientPainter.fillGradient(g, app.Theme.getBackgroundColor(1), app.Theme.getBackgroundColor(2), 1, headerHeight + 3 + (lineHeight + 4) / 2, canvasWidth - 2, (lineHeight + 4) / 2, 0);

        // Draw search field
        editor.paint(g);

        // Draw suggestion panel
        inputPanel.paint(g);
        translationPanel.draw(g);
        

        if (KarzanCanvas.headerPending == 1) {
            
            g.setColor(0xFF,0xFF,0xFF);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            GradientPainter.fillGradient(g, app.Theme.getAccentColor(1), app.Theme.getAccentColor(2), 0, 0, canvasWidth, headerHeight, 0);
            g.setColor(0, 0, 0);
            g.drawLine(0, headerHeight, canvasWidth, headerHeight);

            g.setColor(0, 0, 0);  // Draw slightly offset to create a shadow effect
            // The black copy is drawn 2 pixels right and 2 down before the white copy, giving the
            // white title a shadow.
            g.drawString(Base64.base64Decode("S2FyemFuIERpY3QgdiAxLjA="), (canvasWidth/2)+2, 2+1, Graphics.TOP |Graphics.HCENTER);
    
            g.setColor(0xFF, 0xFF, 0xFF); // Draw bright letters on top
            g.drawString(Base64.base64Decode("S2FyemFuIERpY3QgdiAxLjA="), (canvasWidth/2), 1, Graphics.TOP |Graphics.HCENTER);

            // Bar is one line plus 3 pixels; its colour shows whether the menu (accent colours) or
            // the normal soft keys (foreground colours) are active.
            int barHeight = lineHeight+3;

            if (menu.isVisible()) {
			// Select / Cancel
                GradientPainter.fillGradient(g, app.Theme.getAccentColor(1), app.Theme.getAccentColor(2), 0, (canvasHeight - barHeight), canvasWidth, barHeight, 0);
            } else {
			// Menu / Translate / Exit
                GradientPainter.fillGradient(g, app.Theme.getForegroundColor(1), app.Theme.getForegroundColor(2), 0, (canvasHeight - barHeight), canvasWidth, barHeight, 0);
            }

            // Scale the logo down to the bar height and draw it in the top left corner
            try{
                // Nearest-neighbour scale of the logo into a box (barHeight-4) high and
                // (barHeight-6) wide. Example: barHeight 19 gives 13 wide by 15 high, and with a
                // 60 pixel tall source, row y 5 reads source row 5*60/15 = 20.
                Image srcImg = logoImage;
                int dstH = barHeight-4;
                int dstW = barHeight-6;
                int srcW = srcImg.getWidth(), srcH = srcImg.getHeight();
                int[] srcRgb = new int[srcW * srcH];
                srcImg.getRGB(srcRgb, 0, srcW, 0, 0, srcW, srcH);
                int[] rgb = new int[dstW * dstH];
                for (int y = 0; y < dstH; y++) {
                    int row = y * dstW;
                    // Divides before multiplying by srcW, so the result is the start of a whole
                    // source row, not an offset inside one.
                    int srcRow = y * srcH / dstH * srcW;
                    for (int x = 0; x < dstW; x++) {
                        rgb[row + x] = srcRgb[srcRow + x * srcW / dstW];
                    }
                }
                
                // true keeps the alpha channel read by getRGB, so transparent logo pixels stay
                // transparent.
                srcImg = Image.createRGBImage(rgb, dstW, dstH, true);
                g.drawImage(srcImg, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            catch(Exception e) {
            }

            // Header and bar are now current; the next paint skips them unless a flag is set
            // again.
            KarzanCanvas.headerPending = 0;
        }

        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        // Labels match the bar colour chosen above: Select and Cancel over the menu, otherwise
        // Menu, Translate and Exit.
        if (menu.isVisible()) {
		// Select / Cancel
            g.setColor(0xFF, 0xFF, 0xFF);
            g.drawString("Select", 5, canvasHeight-2, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Cancel", canvasWidth-5, canvasHeight-1, Graphics.BOTTOM | Graphics.RIGHT);
        } else {
		// Menu / Translate / Exit
            g.setColor(0xFF, 0xFF, 0xFF);

            // Red marks the soft key currently held by the pointer.
            if (menuPressed == true) {
                g.setColor(0xFF, 0x00, 0x00);
            }

            g.drawString("Menu", 5, canvasHeight-2, Graphics.BOTTOM | Graphics.LEFT);

            g.setColor(0xFF, 0xFF, 0xFF);

            if (translatePressed == true) {
                g.setColor(0xFF, 0x00, 0x00);
            }

            g.drawString("Translate", (canvasWidth/2), canvasHeight-2, Graphics.BOTTOM | Graphics.HCENTER);

            g.setColor(0xFF, 0xFF, 0xFF);

            if (exitPressed == true) {
                g.setColor(0xFF, 0x00, 0x00);
            }

            g.drawString("Exit", canvasWidth-5, canvasHeight-2, Graphics.BOTTOM | Graphics.RIGHT);
        }

        if (isLargeScreen()) {
            keyboard.paint(g);
        }

        // When translation mode has the strip selected, the word list draws the glyphs whose text
        // and y were set in commitText.
        if (translationPanel.isSelected()) {
            app.ResultCanvas.wordList.drawText(g);
        }

		// Draw menu
        menu.draw(g, this);

		// Draw application closing dialog
        if (exitDialog) {
            // While the dialog is open, both flags stay at 1, so every paint redraws the full
            // screen.
            Image i = ImageAlpha.withAlpha(buffer, 150);
            g.drawImage(i, 0, 0, Graphics.TOP | Graphics.LEFT);
            int h = canvasHeight;
            int w = canvasWidth;

            backgroundPending = 1;
            headerPending = 1;

            // This local height shadows the menuHeight field: one medium bold line plus 3, used
            // for the dialog bar and the box bands.
            int menuHeight = (Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight()) + 3;
            GradientPainter.fillGradient(g, app.Theme.getAccentColor(1), app.Theme.getAccentColor(2), 0, (h - menuHeight), w, menuHeight, 0);

            g.setColor(0xFF, 0xFF, 0xFF);
            g.drawString("Yes", 5, h - 2, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("No", w - 5, h - 2, Graphics.BOTTOM | Graphics.RIGHT);

			//create a dialog
            int boxCenter = (h / 2) - ((menuHeight * 3) / 2);
			// Title

            GradientPainter.fillGradient(g, app.Theme.getAccentColor(1), app.Theme.getAccentColor(2), 2, boxCenter, w - 5, menuHeight, 1);

            g.setColor(0xFF, 0xFF, 0xFF);
            g.drawString("Close Karzan-dict", 5, boxCenter + menuHeight, Graphics.BOTTOM | Graphics.LEFT);

			// Content

            GradientPainter.fillGradient(g, app.Theme.getForegroundColor(1), app.Theme.getForegroundColor(2), 2, boxCenter + menuHeight, w - 5, menuHeight << 1, 0);

            g.setColor(0xFF, 0xFF, 0xFF);
            // Text top is 1.5 bands below the box top, half a band into the two-band content area,
            // so one line sits about in its middle.
            g.drawString("Are you sure want to exit?", w / 2, (boxCenter + (menuHeight << 1)) - (menuHeight / 2), Graphics.TOP | Graphics.HCENTER);
            g.setColor(0xFF, 0x00, 0x00);
            // Red rounded outline around the title and content, three bands tall.
            g.drawRoundRect(2, boxCenter, w - 5, menuHeight * 3, 5, 5);
        }


    }

    /**
     * Central state machine for keys and for soft-key taps forwarded from pointerReleased.
     * Unlocked: edits the query, toggles the menu (-6) or the exit dialog (-7), navigates
     * suggestions and opens results on FIRE. Locked: -7 closes the menu or dialog, other keys move
     * the menu, FIRE or -6 runs the menu entry, and -6 with the dialog open exits.
     */
    protected final void keyPressed(int keyCode)
    {
        if (!inputLocked) {
            if (KeyClassifier.isDialKey(keyCode)) {
                // Dial keys go only to the editor; the query is pushed to the suggestion panel
                // further down.
                editor.handleKey(keyCode);
                
            } else {

                // The guard is false only when the menu and the exit dialog both show. LEFT, or
                // raw code -2 with no game action, clears the panel input; RIGHT, or -5 with no
                // game action, deletes one character.
                if (!(menu.isVisible() && exitDialog) && (getGameAction(keyCode) == LEFT || ((keyCode == -2) && (getGameAction(keyCode) == 0)))) {
                    inputPanel.clearInput();
                }

                if (!(menu.isVisible() && exitDialog) && (getGameAction(keyCode) == RIGHT || ((keyCode == -5) && (getGameAction(keyCode) == 0)))) {
                    inputPanel.backspace();
                }

                // update live preview
                commitText();

            }

            // -6 opens the menu and locks input; if the exit dialog is already open, it exits the
            // application instead.
            if (keyCode == -6) {
                if (exitDialog == false) {
                    inputLocked = true;
                    menu.setVisible(true);
                    headerPending = 1;
                } else {
                    app.exitMIDlet();
                }
            } else if (keyCode == -7) {
                // -7 toggles the exit dialog only when the menu is hidden; in either case both
                // flags are set so the next paint redraws the screen.
                if (!menu.isVisible()) {
                    if (exitDialog == false) {
                        exitDialog = true;
                        inputLocked = true;
                    } else {
                        exitDialog = false;
                        inputLocked = false;
                    }
                }

                backgroundPending = 1;
                headerPending = 1;

            }

            // After any key that can change the text, the panel gets the new query and any thread
            // waiting on this canvas's monitor is woken.
            if (((keyCode >= KEY_NUM0) && (keyCode <= KEY_NUM9))
                    || (keyCode == -8)
                    || (keyCode == KEY_STAR)
                    || KeyClassifier.isWordChar(keyCode)) {

                inputPanel.setQuery(editor.getText());
                synchronized (this) {
                    notify();
                }
            }

            // Every key, including those handled above, also passes through pickChar to navigate
            // the suggestion panel.
            inputPanel.navigate(KeyClassifier.pickChar(getGameAction(keyCode), keyCode));

            if ((keyCode == -1) || (keyCode == -2)) {
                commitText();
            }

            // # only empties the editor text; the panel query is refreshed by the next text key.
            if (keyCode == KEY_POUND) {
                editor.setText("");
            }


            // FIRE opens the result screen, except when the key is 5 or a space that the device
            // maps to FIRE; a newline also counts.
            if (!(menu.isVisible() && exitDialog) && ((keyCode != KEY_NUM5 && getGameAction(keyCode) == FIRE && keyCode != ' ') || (keyCode == '\n'))) {
                commitText();
                showResult();
            }

            repaint();
        } else {

            // Locked branch: only keys for the menu or the exit dialog are handled.
            if (menu.isVisible() || exitDialog) {
                if (keyCode == -7) {
                    if (menu.isVisible()) {
                        inputLocked = false;
                        menu.setVisible(false);
                        menu.selectItem("About");

                        // Trigger repaint()
                        backgroundPending = 1;
                        headerPending = 1;
                    } else if (exitDialog) {
                        exitDialog = false;
                    }

                    // Unlocks input after whichever of the menu or dialog was closed.
                    inputLocked = false;
                }

                if (menu.isVisible()) {
                    menu.onKey(KeyClassifier.pickChar(getGameAction(keyCode), keyCode));
                }

                // Same FIRE rule as the unlocked branch, but here it runs the selected menu entry.
                if (!(menu.isVisible() && exitDialog) && ((keyCode != KEY_NUM5 && getGameAction(keyCode) == FIRE && keyCode != ' ') || (keyCode == '\n'))) {
                    this.handleMenuAction();
                }

                if (keyCode == -6) {
                    if (menu.isVisible()) {
                        handleMenuAction();
                    } else if (exitDialog) {
                        app.exitMIDlet();
                    }
                }
            }
        }

        // This repaint also covers the locked branch, which has none of its own.
        repaint();

    }

    /**
     * Active only in translation mode: takes the transliterated text from the suggestion panel,
     * stores it, and hands it with a centred y to the result canvas word list. Any exception is
     * caught and only logged.
     */
    public final void commitText() {
		// Transliterate output
        inputPanel.updateTriggerFlag();
        if ((translateOn)) {

            try {

                
                String inputText = inputPanel.getTransliteratedText().toString();
                this.lastText = inputText;
                
                
                // Centres the glyph row in the panel. Example: top 235, height 40, charHeight 16
                // gives 235 + 20 - 8 = 247.
                app.ResultCanvas.wordList.setTextY(translationPanel.getTop() + (translationPanel.getHeight() / 2) - (app.ResultCanvas.wordList.charHeight / 2));
                app.ResultCanvas.wordList.setText(lastText);

            } catch (Exception e) {
                System.out.println("file not found");
            }
        }
    }
    

    /**
     * Draws the text as a black copy 2 pixels right and 2 down under a white copy, horizontally
     * centred on x; only g, text and x are used, and the y positions are fixed at 3 and 1.
     */
    public static void drawShadowText(Graphics g, String text, int x, int y, int w, int h, int marquee, int flags, int offset) {
        
        g.setColor(0, 0, 0);  // Draw slightly offset to create a shadow effect
        g.drawString(text, x+2, 3, Graphics.TOP |Graphics.HCENTER);

        g.setColor(0xFF, 0xFF, 0xFF); // Draw bright letters on top
        g.drawString(text, x, 1, Graphics.TOP |Graphics.HCENTER);
    }
    
    /**
     * Runs the highlighted menu entry by its label, hides the menu, unlocks input and marks the
     * screen for redraw; Exit instead opens the exit dialog and keeps input locked. Afterwards the
     * highlight returns to About and selectedItem to 0.
     */
    private void handleMenuAction()
    {
        
        String selected = menu.getSelectedItem();

        if (menu.isVisible()) {
        	
    		if(selected.equals("About") == true)
    		{
                inputLocked = false;
                menu.setVisible(false);
                backgroundPending = 1;
                headerPending = 1;
                repaint();

                Display.getDisplay(app).setCurrent(app.AboutCanvas);
    		}
            // The confirmation then either closes the application through -6 or is cancelled with
            // -7.
            if (selected.equals("Exit") == true) {
                exitDialog = true;
                inputLocked = true;
                menu.setVisible(false);
                backgroundPending = 1;
                headerPending = 1;
                repaint();
            }            
            
    		if(selected.equals("Help") == true)
    		{
                inputLocked = false;
                menu.setVisible(false);
                backgroundPending = 1;
                headerPending = 1;
                repaint();

                Display.getDisplay(app).setCurrent(app.Help);
    		}
    		// Turning translation on clears the strip, records index 1 in the menu, selects the
    		// strip and fills it at once through commitText.
    		if(selected == "FTra ON")
            {
                translateOn = true;
                translationPanel.setText("");
                menu.setTranslateIndex(1);

                inputLocked = false;
        		menu.setVisible(false);
                translationPanel.setSelected(true);
                commitText();

                backgroundPending = 1;
                headerPending = 1;
            }
            if(selected == "FTra OFF")
            {
                translateOn = false;
                translationPanel.setText("");
                menu.setTranslateIndex(0);

                inputLocked = false;
                menu.setVisible(false);
                translationPanel.setSelected(false);
                

                backgroundPending = 1;
                headerPending = 1;
            }
            

            // Keyboard entries act only on large screens; elsewhere the menu stays open and input
            // stays locked.
            if (selected == "Keyboard ON") {
                if (isLargeScreen()) {
                    menu.setKeyboardOption(true);

                    inputLocked = false;
                    keyboard.setVisible(true);
                    menu.setVisible(false);

                    backgroundPending = 1;
                    headerPending = 1;
                }

            } else if (selected == "Keyboard OFF") {
                if (isLargeScreen()) {
                    menu.setKeyboardOption(false);
                    keyboard.setVisible(false);

                    inputLocked = false;
                    menu.setVisible(false);

                    backgroundPending = 1;
                    headerPending = 1;
                }
            }

      

    		if (selected == "Registry") {
                    inputLocked = false;
                    menu.setVisible(false);

                    backgroundPending = 1;
                    headerPending = 1;
                    repaint();

                    Display.getDisplay(app).setCurrent(app.RegCanvas);
            }
                // Runs after every entry, so the highlight returns to About and the tap tracker to
                // row 0 after any action.
                menu.selectItem("About");
                selectedItem = 0;
            }
            repaint();
        }

    /**
     * Only the first reported size is stored; later size changes only trigger a repaint.
     */
    protected final void sizeChanged(int w, int h) {
        if (sizeInitialized != true) 
        {
            this.canvasWidth = w;
            this.canvasHeight = h;
        }
        
        sizeInitialized = true;
        repaint();
    }

    /**
     * Repeats are handled exactly like fresh presses, so holding a key repeats edits and
     * navigation.
     */
    protected final void keyRepeated(int keyCode)
    {
        inputPanel.updateTriggerFlag();
        keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode)
    {
        inputPanel.updateTriggerFlag();
    }

    /**
     * Menu row last selected by a pointer tap; a release on the same row again runs its action.
     */
    private int selectedItem;
    
    /**
     * Outside the menu and dialog, taps below or above the suggestion panel scroll it (navigate 6
     * or 1), keyboard taps go to the keyboard, and the panel gets a hover. Inside the menu, the
     * tapped row is highlighted. Any soft-key area pressed is recorded for red highlighting.
     */
    protected final void pointerPressed(int x, int y)
    {
    	inputPanel.updateTriggerFlag();
        
        
        if ((!menu.isVisible() & !exitDialog) && !keyboard.isVisible()) {
            // Below the panel but above the soft-key bar counts as a scroll tap; above the panel
            // counts only while dragging, since pointerDragged clears tapAllowed.
            if ((y > (inputPanel.top + inputPanel.height))&& (y< (canvasHeight - lineHeight-5)))
            {
                inputPanel.navigate(6);
            } else if ((y< inputPanel.top) && (!tapAllowed)) 
            {
                inputPanel.navigate(1);
            }
        }

        if ((!menu.isVisible() & !exitDialog) ) 
        {
            if ((isLargeScreen() && keyboard.isVisible())) 
            {
                keyboard.handlePointer(x, y);
            }

            inputPanel.hover(x, y);

            if (isLargeScreen() && !keyboard.isVisible()) 
            {
                if (editor.contains(x, y) && tapAllowed) 
                {
                    editor.pressed = true;
                    repaint();
                }
            }
        } 
        else {

            // Top of the six menu rows, each lineHeight-1 tall. Example canvasHeight 320,
            // lineHeight 16, menuHeight 80: 320-32-80-7 = 201, so the rows start at 201, 217, 233,
            // 249, 265 and 281.
            int top = canvasHeight - (lineHeight << 1) - menuHeight - 7;

            if (inRect(x, y, 3, top, canvasWidth / 2 - 2, lineHeight - 1)) {
                menu.setSelected(0);
            }
            
            if (inRect(x, y, 3, top + lineHeight, canvasWidth / 2 - 2, lineHeight - 1)) {
                menu.setSelected(1);
            }

            if (inRect(x, y, 3, top + (lineHeight << 1), canvasWidth / 2 - 2, lineHeight - 1)) {
                menu.setSelected(2);
            }

            if (inRect(x, y, 3, top + (lineHeight * 3), canvasWidth / 2 - 2, lineHeight - 1)) {
                menu.setSelected(3);
            }

            if (inRect(x, y, 3, top + (lineHeight << 2), canvasWidth / 2 - 2, lineHeight - 1)) {
                menu.setSelected(4);
            }

            if (inRect(x, y, 3, top + (lineHeight * 5), canvasWidth / 2 - 2, lineHeight - 1)) {
                menu.setSelected(5);
            }

            repaint();
        }

        // Each soft-key area is a quarter of the width and fontHeight+3 tall at the bottom. With
        // width 240, Menu spans x 0..58, Translate 90..148 and Exit 180..238.
        if (inRect(x, y, 0, canvasHeight - fontHeight - 3, canvasWidth / 4 - 2, fontHeight + 3)) {
            menuPressed = true;
            translatePressed = false;
            exitPressed = false;
        }

        if ((!(  menu.isVisible())&(!exitDialog))&& inRect(x, y, canvasWidth / 2 - (canvasWidth / 8), canvasHeight - fontHeight - 3, canvasWidth / 4 - 2, fontHeight + 3)) {
            translatePressed = true;
            menuPressed = false;
            exitPressed = false;
        }

        if (inRect(x, y, canvasWidth - (canvasWidth / 4), canvasHeight - fontHeight - 3, canvasWidth / 4 - 2, fontHeight + 3)) {
            exitPressed = true;
            translatePressed = false;
            menuPressed = false;
        }

        headerPending = 1;

        repaint();
        repaint();
    }

    /**
     * Completes taps: clears press highlights, finishes keyboard clicks, lets the panel handle the
     * click and arms the long-press timer on the search field. It also runs menu rows on a second
     * tap and turns soft-key areas into key codes -6, -5 and -7 for keyPressed.
     */
    protected final void pointerReleased(int x, int y) 
    {
        menuPressed = false;
        translatePressed = false;
        exitPressed = false;

        editor.pressed = false;

        inputPanel.updateTriggerFlag();
        if ((!menu.isVisible() & !exitDialog) && isLargeScreen() && keyboard.isVisible()) 
        {
            // clicked is set before handlePointer, and the three held flags are cleared after it.
            keyboard.clicked = true;
            keyboard.handlePointer(x, y);
            synchronized (this) 
            {
                notify();
            }

            keyboard.letterHeld = false;
            keyboard.spaceHeld = false;
            keyboard.actionHeld = false;
        }

        if ((!menu.isVisible() & !exitDialog)) 
        {
            inputPanel.click(x, y);

            if (!keyboard.isVisible()) 

            {
                if (editor.contains(x, y) && tapAllowed) 
                {
                    // Run the delayed task after a tap on the search field
                    repaint();
                    // A new Timer is created on every such tap; the task fires once, 500 ms later.
                    this.timer = new Timer();
                    this.longPressTask = new ResultTimerTask(this);
                    this.timer.schedule( longPressTask, 500);
                 }
            }
        } else {

            int top = canvasHeight - (lineHeight << 1) - menuHeight - 7;

            // The first release on a row only selects it; a second release on the same row runs
            // handleMenuAction. Row 0 starts selected, so one tap on it runs at once.
            if (inRect(x, y, 3, top, canvasWidth / 2 - 2, lineHeight - 1)) {
                if (selectedItem != 0) {
                    menu.setSelected(0);
                    selectedItem = 0;
                } else {
                    handleMenuAction();
                }
            }

            if (inRect(x, y, 3, top + lineHeight, canvasWidth / 2 - 2, lineHeight - 1)) {
                if (selectedItem != 1) {
                    menu.setSelected(1);
                    selectedItem = 1;
                } else {
                    handleMenuAction();
                }

            }

            if (inRect(x, y, 3, top + (lineHeight << 1), canvasWidth / 2 - 2, lineHeight - 1)) {
                if (selectedItem != 2) {
                    menu.setSelected(2);
                    selectedItem = 2;
                } else {
                    handleMenuAction();
                }
            }

            if (inRect(x, y, 3, top + (lineHeight * 3), canvasWidth / 2 - 2, lineHeight - 1)) {
                if (selectedItem != 3) {
                    menu.setSelected(3);
                    selectedItem = 3;
                } else {
                    handleMenuAction();
                }
            }

            if (inRect(x, y, 3, top + (lineHeight << 2), canvasWidth / 2 - 2, lineHeight - 1)) {
                if (selectedItem != 4) {
                    menu.setSelected(4);
                    selectedItem = 4;
                } else {
                    handleMenuAction();
                }
            }

            if (inRect(x, y, 3, top + (lineHeight * 5), canvasWidth / 2 - 2, lineHeight - 1)) {
                if (selectedItem != 5) {
                    menu.setSelected(5);
                    selectedItem = 5;
                } else {
                    handleMenuAction();
                }
            }

            repaint();
        }

       

        // Menu forwards -6, Translate -5 and Exit -7, so touch shares the key state machine;
        // Translate is ignored while the menu or dialog is open.
        if (inRect(x, y, 0, canvasHeight - fontHeight - 3, canvasWidth / 4 - 2, fontHeight + 3)) {
            keyPressed(-6);
        }

        if ((!(menu.isVisible()) & !exitDialog) && inRect(x, y, canvasWidth / 2 - (canvasWidth / 8), canvasHeight - fontHeight - 3, canvasWidth / 4 - 2, fontHeight + 3)) {
            keyPressed(-5);

        }

        if (inRect(x, y, canvasWidth - (canvasWidth / 4), canvasHeight - fontHeight - 3, canvasWidth / 4 - 2, fontHeight + 3)) {
            keyPressed(-7);
        }

        repaint();
        // Re-enables taps now that the gesture has ended.
        tapAllowed = true;


        repaint();
    }

    /**
     * A drag is handled as a series of presses with taps disabled; resetting pressedSlot
     * afterwards leaves no panel slot marked as pressed.
     */
    protected final void pointerDragged(int x, int y) 
    {
    	tapAllowed = false;
        pointerPressed(x, y);
        inputPanel.pressedSlot = -1;
        inputPanel.updateTriggerFlag();
    }

    /**
     * Sends the transliterated text and the selected suggestion to the result canvas and shows it.
     * If the translation strip was active, the result canvas gets searchActive and translation
     * mode is switched off here.
     */
    public final void showResult() 
    {
    	
	    app.ResultCanvas.setHeaderText(inputPanel.getTransliteratedText().toString());
	    app.ResultCanvas.setTitle(inputPanel.getSelectedText());
	    
        Display.getDisplay(app).setCurrent(app.ResultCanvas);
        
        if(translationPanel.isSelected())
        {
            app.ResultCanvas.searchActive = true;
	        translateOn = false;
	        translationPanel.setSelected(false);
        }
    }

    /**
     * Lets another screen feed keys into this canvas and mirror the resulting header and title on
     * the result canvas.
     */
    public final void forwardKey(int keyCode) 
    {
        keyPressed(keyCode);
        app.ResultCanvas.setHeaderText(inputPanel.getTransliteratedText().toString());
        app.ResultCanvas.setTitle(inputPanel.getSelectedText());
        app.ResultCanvas.repaint();
    }


    public final SuggestionPanel getInputPanel()
    {
    	return inputPanel;
    }
    
    /**
     * Left and right edges are inclusive, the bottom edge exclusive. Example rx 0, rw 58: x 58
     * hits, but y equal to ry+rh does not.
     */
    private static boolean inRect(int x, int y, int rx, int ry, int rw, int rh) {
        if (x >= rx && x <= (rx + rw) && y >= ry && y < (ry + rh)) {
            return true;
        }
        return false;

    }
    /**
     * Large means at least 360 wide and 640 tall. Example: 360x640 is large and 240x320 is not,
     * giving 9 versus 5 panel rows.
     */
    private boolean isLargeScreen() {

        boolean large = false;

        if ((canvasWidth >= 360) && (canvasHeight >= 640)) {
            large = true;
        }

        return large;
    }
    
    /**
     * Caret blink loop: every 500 ms it flips editor.caretVisible and repaints only the editor
     * rectangle set in initLayout, ending once running is false. An interrupt only cuts one sleep
     * short.
     */
    public final void run()
    {
    	while(running)
    	{
    		 try {
                 Thread.sleep(500);
             } catch (InterruptedException e) {
             }
             
    		if (editor.caretVisible) 
    		{
                editor.caretVisible=false;

            } 
    		else 
    		{
                 editor.caretVisible=true;    
            }
    		
            repaint(3, headerHeight+4, canvasWidth-7, fontHeight);
	    }
    }

    /**
     * Package-level access to the timer and task created on the last search-field tap; both are
     * null until the first such tap.
     */
    static Timer getTimer(KarzanCanvas canvas) {
        return canvas.timer;
    }

    static ResultTimerTask getLongPressTask(KarzanCanvas canvas) {
        return canvas.longPressTask;
    }
}
