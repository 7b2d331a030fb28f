package unnamed;

import static org.junit.Assert.fail;

import DradeRex.DradeRex;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts DradeRex once in MicroEmulator's Headless host, on the large screen, and hands it to the
 * tests.
 */
final class Host {
    private static DradeRex app;

    /** The search field's text and the selected word when the search screen first showed. */
    static String startState;

    static synchronized DradeRex app() {
        if (app == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "360", "640", "DradeRex.DradeRex"});
            app = (DradeRex) MIDletBridge.getCurrentMIDlet();
            waitForSearch();
        }
        return app;
    }

    /** The search screen is current and its list has been filled from the word list. */
    private static void waitForSearch() {
        for (int i = 0; i < 400; i++) {
            if (app.SearchCanvas != null && current(app) == app.SearchCanvas
                    && app.SearchCanvas.getInputPanel().getSelectedText().length() > 0) {
                startState = app.SearchCanvas.editor.getText() + "|"
                        + app.SearchCanvas.getInputPanel().getSelectedText();
                return;
            }
            sleep();
        }
        fail("the search screen never showed a list");
    }

    static Displayable current(DradeRex midlet) {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits, bounded, until the screen is current. */
    static void waitFor(DradeRex midlet, Displayable screen) {
        for (int i = 0; i < 200 && current(midlet) != screen; i++) {
            sleep();
        }
        if (current(midlet) != screen) {
            fail("expected " + screen + " to be current, found " + current(midlet));
        }
    }

    static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Opens the menu and runs the item with this label, moving down to it. */
    static void choose(DradeRex midlet, String item) {
        KarzanCanvas search = midlet.SearchCanvas;
        openMenu(search);
        for (int i = 0; i < 6 && !search.menu.getSelectedItem().equals(item); i++) {
            search.keyPressed(-2);
        }
        search.keyPressed(-6);
    }

    /** Opens the menu and lets the host draw it, which builds its items. */
    static void openMenu(KarzanCanvas search) {
        search.keyPressed(-6);
        search.serviceRepaints();
    }

    /** Types each character as a key press on the search screen. */
    static void type(KarzanCanvas search, String keys) {
        for (int i = 0; i < keys.length(); i++) {
            search.keyPressed(keys.charAt(i));
        }
    }

    /** Reads a private field of the project's own objects. */
    static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
