/*
 * Full-screen registration screen with a user name field and a serial number field, driven by
 * keypad or touch. Keypad digits go to the field chosen by editingUserName, each with its own
 * multi-tap key map. Key -5, fire or game action 35 compares the serial with settings.computeCode
 * of the user name. On a match it writes records to the settings store and sets registrationOk,
 * which paint shows as the status line. Touch presses move focus; releases open a TextEntryBox for
 * a field or turn bottom-bar taps into key codes that keyPressed handles.
 */
package unnamed;

import DradeRex.DradeRex;
import DradeRex.KeyClassifier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStoreException;

public final class RegistrationCanvas
    extends Canvas implements Runnable
{
    private DradeRex app;
    TextInputField userNameField;
    TextInputField serialField;
    
    TextEntryBox userNameBox;
    TextEntryBox serialBox;
    
    /**
     * Entry i serves digit key i+1 and the last entry serves key 0. Repeated presses cycle through
     * an entry, so pressing 2 three times in the name field gives c.
     */
    private String[] userNameKeys = null, 
                     serialKeys = null;
    
    boolean editingUserName = true;
    
    
    private boolean registrationOk;
    
    /**
     * Row unit for the layout. The name field sits at LH*2+2 and the serial field at LH*4+2, and
     * the hit tests use the same values.
     */
    private int W, H,
                LH = (Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                                   Font.SIZE_MEDIUM).getHeight() + 3);
    
    
    public RegistrationCanvas(DradeRex mida)
    {
        app = mida;
        userNameKeys = new String[] {"-_@1", "abc2", "def3", "ghi4",
                "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9", " 0"};
        serialKeys = new String[] {"-1", "2", "3", "4", "5", "6", "7", "8", "9", "0 "};
        userNameField = new TextInputField();
        serialField = new TextInputField();
        
        userNameField.init("", 2, LH * 2 + 2, getWidth() - 5, LH);
        serialField.init("", 2, LH * 4 + 2, getWidth() - 5, LH);
        userNameField.focused = true;
        
        
        
        userNameBox = new TextEntryBox("UserName:", "", 30, 0, app);
        serialBox = new TextEntryBox("Serial Number:", "", 30, 0, app);
        
        
        // When already registered, the saved user name is shown and the serial is recomputed from
        // it, so the status line reads success.
        if (app.SearchCanvas.settings.isRegistered())
        {
            userNameField.setText(app.SearchCanvas.settings.readActivationCode());
            serialField.setText(app.SearchCanvas.settings.computeCode(
                                     userNameField.getText()));
            registrationOk = true;
        }
        setFullScreenMode(true);
        // Called here so that W and H hold the full-screen size before any pointer event.
        sizeChanged(getWidth(), getHeight());
    }
    
    /**
     * The hit tests use these values; the constructor sets them from the full-screen size.
     */
    protected final void sizeChanged(int w, int h) {
        W = w;
        H = h;
    }
    
    /**
     * Pressing on a field focuses it and selects it for keypad input. pointerDragged repeats this,
     * so focus follows the pointer.
     */
    protected final void pointerPressed(int x, int y) {
        if (hitTest(x, y, 2, LH * 2 + 2, W - 5, LH))
        {
            userNameField.focused = true;
            serialField.focused = false;
            editingUserName = true;
        }
        if (hitTest(x, y, 2, LH * 4 + 2, W - 5, LH))
        {
            serialField.focused = true;
            userNameField.focused = false;
            editingUserName = false;
        }
        repaint();
    }
    
    protected final void pointerReleased(int x, int y) {
        if (hitTest(x, y, 2, LH * 2 + 2, W - 5, LH))
        {
            userNameBox.setString(userNameField.getText());
            Display.getDisplay(app).setCurrent(userNameBox);
        }
        if (hitTest(x, y, 2, LH * 4 + 2, W - 5, LH))
        {
            serialBox.setString(serialField.getText());
            Display.getDisplay(app).setCurrent(serialBox);
        }
        // The bottom bar splits into Info at the left, Ok in the middle and Back at the right.
        // With W 240, Ok covers x 90 to 148 and Back covers x 180 to 238.
        if (hitTest(x, y, W / 2 - W / 8, H - LH - 3, W / 4 - 2, LH + 3)) //Ok
            keyPressed( -5 );
        if (hitTest(x, y, W - W / 4, H - LH - 2, W / 4 - 2, LH)) //Back
            keyPressed( -7 );
        if (hitTest(x, y, 0, H - LH - 3, W / 4 - 2, LH)) //Info
            keyPressed( -6 );
        repaint();
    }
    
    protected final void pointerDragged(int x, int y) {
        pointerPressed(x, y);
    }
    
    /**
     * The right edge counts as inside; the bottom edge does not.
     */
    private static boolean hitTest(int px, int py, int x, int y, int w, int h) {
        if (px >= x && px <= x + w && py >= y && py < y + h)
            return true;
        return false;
    }
    
    
    protected final void keyPressed(int k)
    {
        if ( KeyClassifier.isDialKey( k ) )
        {
            
            if (editingUserName)
            {
                // Both fields take keys through the same path, so the matching key map is set
                // before every key.
                userNameField.setCharMap(userNameKeys);
                userNameField.onKey(k);
            }
            else
            {
                serialField.setCharMap(serialKeys);
                serialField.onKey(k);
            }
        }
        
        if (k == -5 ||
            getGameAction( k ) == Canvas.FIRE || getGameAction( k ) == 35)
        {
            
            
            // The serial must equal the computed code as an exact string.
            if (serialField.getText().equals(app.SearchCanvas.settings.computeCode( userNameField.getText())))
            {
                Registration s = app.SearchCanvas.settings;
                String userName = userNameField.getText();
                byte[] nameBytes = userName.getBytes();
                try
                {
                    try {
                        
                        // records are written only while the next record id is 2
                        if ( s.store.getNextRecordID() == 2 )
                        {
                            if ( s.store.getNumRecords() > 2 )
                            {
                                s.store.deleteRecord( 2 );
                                s.store.deleteRecord( 3 );
                            }
                            
                            // The stored number is mapped to its Base64 character code, written
                            // as decimal text, encrypted and added before the encrypted user name.
                            // The number record therefore comes first.
                            int trialCodeNumber = Base64.base64EncodeChar(s.
                                                  readStoredNumber() );
                            String trialCodeNumberString = trialCodeNumber + "";
                            byte[] trialCodeNumberBytes = trialCodeNumberString
                                                          .getBytes();
                            byte[] trialCodeNumberEncoded = s.cipher.encrypt(
                                                                     trialCodeNumberBytes);
                            
                            s.store.addRecord(trialCodeNumberEncoded, 0,
                                              trialCodeNumberEncoded.length);
                            
                            // getBytes encodes the user name with the platform default encoding.
                            byte[] userNameCodeEncoded = s.cipher.encrypt(nameBytes);
                            s.store.addRecord(userNameCodeEncoded, 0,
                                              userNameCodeEncoded.length);
                            
                        }
                        
                    }
                    catch (RecordStoreException e) {e.printStackTrace();}
                }
                catch (Exception e) {}
                app.SearchCanvas.settings.isRegistered();
                // registrationOk follows only the code match, so a failed store write still leaves
                // it true.
                registrationOk = true;
            }
            else
            {
                registrationOk = false;
            }
        }
        
        // Info
        if (k == -6)
        {
            Display.getDisplay(app).setCurrent( app.Info );
        }
        
        // Back to the search screen
        if (k == -7)
        {
            // Both pending flags on KarzanCanvas are set to 1 before the search canvas is shown
            // again.
            KarzanCanvas.backgroundPending = 1;
            KarzanCanvas.headerPending = 1;
            Display.getDisplay(app).setCurrent( app.SearchCanvas );
        }
        
        
        // Key code -1 returns keypad input and focus to the name field; -2 moves them to the
        // serial field.
        if ( k == -1 )
        {
            userNameField.focused = true;
            serialField.focused = false;
            editingUserName = true;
        }
        
        if ( k == -2 )
        {
            serialField.focused = true;
            userNameField.focused = false;
            editingUserName = false;
        }
        
        
        // Wakes any thread waiting on this canvas's monitor after each key.
        synchronized(this)
        {
            notify();
        }
        
        repaint();
        
    }
    
    protected final void keyRepeated(int keyCode)
    {
    }
    
    protected final void paint(Graphics g)
    {
        
        
        
        g.setFont( Font.getFont(Font.FACE_PROPORTIONAL,
                                Font.STYLE_PLAIN, Font.SIZE_SMALL) );
        
        

        // Layout in LH rows: a title bar, field labels at LH+6 and LH*3+6, the stored number at
        // LH*5+10 and the status at LH*8+7. With LH 20, the status line starts at y 167.
        GradientPainter.fillGradient(g, app.Theme.getBackgroundColor(1), app.Theme.getBackgroundColor(2), 0, 0, getWidth(), getHeight(), 0);
        
        
        GradientPainter.fillGradient(g, app.Theme.getAccentColor(1), app.Theme.getAccentColor(2), 0, 0, getWidth(),
                                    LH,0);
        
        KarzanCanvas.drawShadowText(g, "Registry", getWidth() /2, 1, Graphics.TOP | Graphics.HCENTER, 0, 0, 255, 0);
        
        g.setColor(0, 0, 0);
        
        g.drawString("UserName:", 2, LH + 6, Graphics.TOP | Graphics.LEFT);
        g.drawString("Serial Number:", 2, LH * 3 + 6, Graphics.TOP | Graphics.LEFT);
        g.drawString("KL-Code:" + app.SearchCanvas.settings.readStoredNumber(), 2, LH * 5 + 10, Graphics.TOP | Graphics.LEFT);
        
        
        // Shows the error text until a successful check, including when the screen opens
        // unregistered.
        if (registrationOk)
        {
            g.setColor(0, 100, 0);
            g.drawString("Successful Registration", getWidth() / 2, (LH << 3) + 7, Graphics.TOP | Graphics.HCENTER);
        }
        else
        {
            g.setColor(100, 0, 50);
            g.drawString("Error Registration", getWidth() / 2, (LH << 3) + 7, Graphics.TOP | Graphics.HCENTER);
        }
        
        userNameField.draw(g);
        serialField.draw(g);
        
        
        // Softkey bar in the last LH pixels; its three labels line up with the tap areas in
        // pointerReleased.
        GradientPainter.fillGradient(g, app.Theme.getForegroundColor(1), app.Theme.getForegroundColor(2),
                                    0, getHeight() - LH, getWidth(), LH, 0);
        
        
        g.setColor(0xFFFFFF);
        
        
        // softkey labels
        g.drawString("Back", getWidth() - 5, getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM);
        g.drawString("Ok", getWidth() / 2, getHeight() - 2, Graphics.BOTTOM | Graphics.HCENTER);
        g.drawString("Info", 5, getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM);
        
        
    }
    
    public final void run()
    {
    }
}
