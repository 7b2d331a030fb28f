package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegistrationTest {

    @Test
    public void aFreshStoreHoldsOnlyTheNumberAndIsNotRegistered() throws Exception {
        Registration settings = Host.app().SearchCanvas.settings;
        assertFalse(settings.isRegistered());
        assertEquals(1, settings.store.getNumRecords());
        // the code depends on the user name and ends with the stored number's Base64 character code
        String code = settings.computeCode("ali");
        assertTrue(code, code.endsWith("-" + Base64.base64EncodeChar(settings.readStoredNumber())));
        assertFalse(code.equals(settings.computeCode("sara")));
    }
}
