package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The reader on the shipped word list: 49 lines in three files starting at lines 1, 17 and 34. */
public class WordIndexReaderTest {

    private final WordIndexReader reader = new WordIndexReader();
    private final CharBuffer[] window = new CharBuffer[5];

    public WordIndexReaderTest() {
        reader.init(5);
    }

    /** The window's first word, then the word at the cursor. */
    private String window() {
        reader.fillKeys(window);
        return window[0] + "|" + reader.currentKey();
    }

    private String seek(String word) {
        reader.seek(new CharBuffer(word));
        return window();
    }

    @Test
    public void seekFindsWordsInEveryFile() {
        assertEquals("apple|apple", seek("apple"));
        // eight lines into the middle file: too few buffered, the window is reloaded around it
        assertEquals("hand|hand", seek("hand"));
        // fourteen lines in: the buffers already hold it
        assertEquals("moon|moon", seek("moon"));
        assertEquals("zymurgy|zymurgy", seek("zymurgy"));
    }

    @Test
    public void seekPastTheLastKeyLeavesTheWindowAndAPrefixLandsOnTheNextWord() {
        assertEquals("cat|cat", seek("ca"));
        assertEquals("cat|cat", seek("zz"));
    }

    @Test
    public void pagingWrapsAroundBothEnds() {
        assertEquals("a|a", window());
        // the history before line 1 is the end of the list
        reader.retreatWindow();
        assertEquals("zymurgy|zymurgy", window());
        // past the buffered history the buffers are reloaded
        reader.retreatWindow();
        assertEquals("yes|yes", window());
        seek("zymurgy");
        reader.advanceWindow();
        assertEquals("a|a", window());
    }
}
