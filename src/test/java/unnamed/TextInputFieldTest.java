/*
 * Checks multi-tap input on a standalone TextInputField: five presses of '2' over "abc2" cycle a,
 * b, c, 2 and back to a, a different key starts a new letter, and -3 and -4 move the cursor left
 * and right so the next character goes in there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextInputFieldTest {

    @Test
    public void multiTapCyclesStartsNewLettersAndMovesTheCursor() {
        Host.app(); // fonts come from the host's device
        TextInputField field = new TextInputField();
        field.init("", 2, 0, 200, 20);
        field.setCharMap(new String[] {"-_@1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7",
                "tuv8", "wxyz9", " 0"});
        for (int i = 0; i < 5; i++) {
            field.onKey('2');
        }
        assertEquals("a", field.getText());
        field.onKey('3');
        assertEquals("ad", field.getText());
        field.onKey(-3);
        field.onKey('x');
        assertEquals("axd", field.getText());
        field.onKey(-4);
        field.onKey('y');
        assertEquals("axdy", field.getText());
    }
}
