package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GlyphMapperTest {

    private final GlyphMapper mapper = new GlyphMapper();

    @Test
    public void lettersTakeTheFormTheirNeighboursGive() {
        // beh beh beh: initial, medial, final; then beh alone is isolated
        assertArrayEquals(new int[] {42, 43, 41}, mapper.toGlyphCodes("\u0628\u0628\u0628"));
        assertArrayEquals(new int[] {40}, mapper.toGlyphCodes("\u0628"));
        // alef never joins the next letter: the beh after it starts anew
        assertArrayEquals(new int[] {42, 138, 40}, mapper.toGlyphCodes("\u0628\u0627\u0628"));
    }

    @Test
    public void spacePeriodAndUnknownCharacters() {
        // a space breaks the joining, so both behs stand alone
        assertArrayEquals(new int[] {40, 0, 40}, mapper.toGlyphCodes("\u0628 \u0628"));
        assertArrayEquals(new int[] {104, 29, -1, -1}, mapper.toGlyphCodes("\u0627.x\u200c"));
    }
}
