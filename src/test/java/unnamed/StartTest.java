package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheSearchScreenListingTheFirstWord() {
        Host.app(); // waits, bounded, for the search screen with its list
        assertEquals("|a", Host.startState);
    }
}
