package unnamed;

import static org.junit.Assert.assertEquals;

import DradeRex.DradeRex;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheSearchScreenListingTheFirstWord() {
        DradeRex app = Host.app();
        Host.waitFor(app, app.SearchCanvas);
        assertEquals("", app.SearchCanvas.editor.getText());
        assertEquals("a", app.SearchCanvas.getInputPanel().getSelectedText());
    }
}
