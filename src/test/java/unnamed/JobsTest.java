/*
 * End-to-end tests that drive the one DradeRex instance Host starts, calling the screens' key and
 * pointer handlers directly and reading results from public fields, the list selection and private
 * fields through Host.field. Every test shares that instance, so the search text, menu labels and
 * toggles one test leaves are what the next one finds. When typing begins with '#', the editor
 * then holds only the characters after it, as "#ca" giving "ca" shows. Screen changes pass through
 * the Display, so each switch is awaited with Host.waitFor, which gives up after 200 sleeps of 25
 * ms, about 5 seconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import DradeRex.DradeRex;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** One test a job, driving the MIDlet that the host started through its screens' handlers. */
public class JobsTest {

    /**
     * Host.app starts the MIDlet only on its first call and waits for the search screen, so
     * SearchCanvas is already built when these fields are read.
     */
    private final DradeRex app = Host.app();
    private final KarzanCanvas search = app.SearchCanvas;
    private final SuggestionPanel list = search.getInputPanel();
    private final Transliterator transliterator = new Transliterator();

    @Test
    public void typingSeeksTheNearestWord() {
        Host.type(search, "#ca");
        assertEquals("ca", search.editor.getText());
        assertEquals("cat", list.getSelectedText());
        // '*' removes the last character, "ca" becoming "c".
        Host.type(search, "*");
        assertEquals("c", search.editor.getText());
        Host.type(search, "#\b");
        assertEquals("", search.editor.getText());
        search.keyPressed(Canvas.KEY_NUM2);
        // A second press of key 2 cycles its letter from 'a' to 'b', and the list seeks the
        // nearest word, "bad".
        search.keyPressed(Canvas.KEY_NUM2);
        assertEquals("b", search.editor.getText());
        assertEquals("bad", list.getSelectedText());
    }

    @Test
    public void browsingMovesWrapsAndPages() {
        Host.type(search, "#a");
        search.keyPressed(-2);
        assertEquals("about", list.getSelectedText());
        // From "about", two moves up pass "a" and wrap to the last word; one move down from there
        // wraps back to "a".
        search.keyPressed(-1);
        search.keyPressed(-1);
        assertEquals("zyomatic process", list.getSelectedText());
        search.keyPressed(-2);
        assertEquals("a", list.getSelectedText());
        // -4 pages forward, taking the selection from "a" to "boy".
        search.keyPressed(-4);
        assertEquals("boy", list.getSelectedText());
    }

    @Test
    public void fireOpensTheWordAndSideKeysShowTheNext() {
        Host.type(search, "#bad");
        search.keyPressed(-5);
        DictionaryCanvas result = app.ResultCanvas;
        Host.waitFor(app, result);
        assertEquals("Bad", Host.field(result, "title"));
        // The expected header goes through the same Transliterator, so both sides use one mapping.
        assertEquals(transliterator.transliterate("ovh`"), Host.field(result, "headerText"));
        // On the result screen -4 steps to the next word and retitles it, "Bad" to "Bag"; fire
        // then returns to search.
        result.keyPressed(-4);
        assertEquals("Bag", Host.field(result, "title"));
        result.keyPressed(-5);
        Host.waitFor(app, search);
    }

    @Test
    public void fastTranslationFollowsTheSelection() {
        Host.type(search, "#cat");
        // The label to pick names the change: "FTra ON" here, "FTra OFF" at the end.
        Host.choose(app, "FTra ON");
        assertTrue(search.translationPanel.isSelected());
        assertEquals(transliterator.transliterate("`adg&"), Host.field(app.ResultCanvas.wordList, "text"));
        // Moving down refills the result canvas's word list with the next word's translation.
        search.keyPressed(-2);
        assertEquals(transliterator.transliterate("lknhg"), Host.field(app.ResultCanvas.wordList, "text"));
        // opening a word from the translation line and coming back switches it on again
        search.keyPressed(-5);
        Host.waitFor(app, app.ResultCanvas);
        app.ResultCanvas.keyPressed(-5);
        Host.waitFor(app, search);
        assertTrue(search.translationPanel.isSelected());
        Host.choose(app, "FTra OFF");
        assertFalse(search.translationPanel.isSelected());
    }

    @Test
    public void tapOnTheFieldOpensTheTextBox() {
        int y = 0;
        // Scans down from the top at x 10 for the first row inside the editor, so the tap lands on
        // the field whatever the layout.
        while (!search.editor.contains(10, y)) {
            y++;
        }
        Host.type(search, "#x");
        search.pointerReleased(10, y);
        ConfirmTextBox box = search.textDialog;
        Host.waitFor(app, box);
        assertEquals("x", box.getString());
        box.setString("Head");
        // The box's own private command is passed in as the host would on a soft key; OK brings
        // "Head" back lowercased as "head", and the list seeks it.
        box.commandAction((Command) Host.field(box, "okCommand"), box);
        Host.waitFor(app, search);
        assertEquals("head", search.editor.getText());
        assertEquals("head", list.getSelectedText());

        search.pointerReleased(10, y);
        box = search.textDialog;
        Host.waitFor(app, box);
        box.commandAction((Command) Host.field(box, "cancelCommand"), box);
        Host.waitFor(app, search);
        // After cancel, textDialog must hold a different box from the one just dismissed.
        assertNotSame(box, search.textDialog);

        // a text longer than the box's first size still opens in it and comes back whole
        Host.type(search, "#abcdefghijklmnopqrstuvwxy");
        search.pointerReleased(10, y);
        box = search.textDialog;
        Host.waitFor(app, box);
        box.commandAction((Command) Host.field(box, "okCommand"), box);
        Host.waitFor(app, search);
        assertEquals("abcdefghijklmnopqrstuvwxy", search.editor.getText());
    }

    @Test
    public void menuOpensHelpAndAbout() {
        Host.openMenu(search);
        // One move down from the menu's opening item reaches Help.
        search.keyPressed(-2);
        assertEquals("Help", search.menu.getSelectedItem());
        search.keyPressed(-6);
        Host.waitFor(app, app.Help);
        app.Help.keyPressed(-7);
        Host.waitFor(app, search);
        Host.openMenu(search);
        // The reopened menu opens About with no move, so it does not stay on Help.
        search.keyPressed(-6);
        Host.waitFor(app, app.AboutCanvas);
        app.AboutCanvas.keyPressed(-7);
        Host.waitFor(app, search);
    }

    @Test
    public void onScreenKeyboardTypesAndHides() {
        Host.type(search, "#");
        Host.choose(app, "Keyboard ON");
        VirtualKeyboard keyboard = (VirtualKeyboard) Host.field(search, "keyboard");
        assertTrue(keyboard.isVisible());
        // the panel's bottom edge is fontHeight + 3 above the screen's; 'c' and the left action key
        // stand on the row 114 px above it
        int row = search.getHeight() - search.fontHeight - 3 - 114 + 24;
        // With a 16 px font on the 640 px screen the row would be 640 - 16 - 3 - 114 + 24 = 531; x
        // 144 on it types 'c' and the list follows to "cat".
        search.pointerReleased(128 + 16, row);
        assertEquals("c", search.editor.getText());
        assertEquals("cat", list.getSelectedText());
        search.pointerReleased(5 + 20, row);
        assertFalse(keyboard.isVisible());
    }

    @Test
    public void registryRefusesAWrongSerial() throws Exception {
        Host.choose(app, "Registry");
        RegistrationCanvas registry = app.RegCanvas;
        Host.waitFor(app, registry);
        // -1 moves input to the user name field, where a backspace while it is empty must change
        // nothing.
        registry.keyPressed(-1);
        registry.keyPressed(8); // backspace in the empty field
        registry.keyPressed(Canvas.KEY_NUM2);
        registry.keyPressed(Canvas.KEY_NUM2);
        assertEquals("b", registry.userNameField.getText());
        registry.keyPressed(-5);
        // A wrong serial leaves registrationOk false and writes nothing, so the store keeps the
        // single record RegistrationTest expects of a fresh store.
        assertEquals(Boolean.FALSE, Host.field(registry, "registrationOk"));
        assertEquals(1, search.settings.store.getNumRecords());
        registry.keyPressed(-6);
        Host.waitFor(app, app.Info);
        app.Info.keyPressed(-7);
        // -7 on Info returns to the registration screen, not to search.
        Host.waitFor(app, registry);
        registry.keyPressed(-7);
        Host.waitFor(app, search);
    }

    @Test
    public void infoCallAsksTheHostToDial() {
        final Vector messages = new Vector();
        // The host reports the dial request as a message whose text holds the tel: URI; the
        // listener collects the texts and the loop waits up to 200 sleeps for the first.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.addElement(text);
            }
        });
        Host.choose(app, "Registry");
        Host.waitFor(app, app.RegCanvas);
        app.RegCanvas.keyPressed(-6);
        Host.waitFor(app, app.Info);
        app.Info.keyPressed(-5);
        for (int i = 0; i < 200 && messages.isEmpty(); i++) {
            Host.sleep();
        }
        assertTrue(messages.toString(), messages.toString().indexOf("tel:+9647000000000") >= 0);
        app.Info.keyPressed(-7);
        Host.waitFor(app, app.RegCanvas);
        app.RegCanvas.keyPressed(-7);
        Host.waitFor(app, search);
    }

    @Test
    public void trialShowsTheNoticeForTriggerWords() {
        Host.type(search, "#boy");
        assertEquals("boy", list.getSelectedText());
        // For "boy" the panel holds the notice text rather than a translation, while "cat" still
        // gets the translation the fast-translation test expects.
        assertEquals(transliterator.transliterate("\u200ckhj,hkd lhkhd ~&l ,a&\u200cd&\u200c ffdkdj j?hd&\u200c o}j j}lhvf?&\u200c"),
                list.getTransliteratedText().toString());
        Host.type(search, "#cat");
        assertEquals(transliterator.transliterate("`adg&"), list.getTransliteratedText().toString());
    }
}
