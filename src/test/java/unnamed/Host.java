package unnamed;

import static org.junit.Assert.fail;

import DradeRex.DradeRex;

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
        for (int i = 0; i < 200; i++) {
            if (app.SearchCanvas != null && current(app) == app.SearchCanvas
                    && app.SearchCanvas.getInputPanel().getSelectedText().length() > 0) {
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
}
