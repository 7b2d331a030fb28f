package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import DradeRex.DradeRex;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Runs in a host of its own (see pom.xml): it ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitDialogClosesOrEndsTheMIDlet() {
        DradeRex app = Host.app();
        KarzanCanvas search = app.SearchCanvas;
        search.keyPressed(-7);
        assertEquals(Boolean.TRUE, Host.field(search, "exitDialog"));
        search.keyPressed(-7);
        assertEquals(Boolean.FALSE, Host.field(search, "exitDialog"));
        search.keyPressed(-7);
        search.keyPressed(-6);
        // under Headless the launcher becomes the current MIDlet
        for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == app; i++) {
            Host.sleep();
        }
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());
    }
}
