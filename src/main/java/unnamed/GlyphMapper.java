package unnamed;

/**
 * Turns text into glyph codes, one per character in reading order: each code is the column of the
 * character's glyph in the 256-glyph strip that BitmapFontText loads. A character with no glyph
 * gives -1.
 */
public final class GlyphMapper
{
   // Space, digits and the punctuation that Transliterator keeps. Codes of 35 or less are where
   // drawWrapped may break a line; 29 is the period that drawText also uses for its three dots.
   private static final String SIGNS = " 0123456789#:-.()";
   private static final int[] SIGN_CODES = { 0, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
                                             26, 27, 28, 29, 30, 31 };

   /**
    * The Arabic-script letters that Transliterator produces, with their forms: isolated, final,
    * initial, medial. A row of two forms is a letter that never joins the next one. The isolated
    * and final forms of alef, dal, reh, zain and waw are the wide glyphs that drawGlyph shifts.
    */
   private static final String LETTERS =
         "\u0626\u0627\u0628\u067e\u062a\u062c\u0686\u062d\u062e\u062f\u0631\u0632\u0698\u0633\u0634"
       + "\u0639\u063a\u0641\u0642\u0643\u06af\u0644\u0645\u0646\u0647\u0648\u06c6\u06cc\u0629\u0640";
   private static final int[][] FORMS = {
      { 36, 37, 38, 39 },     // hamza on yeh
      { 104, 138 },           // alef
      { 40, 41, 42, 43 },     // beh
      { 44, 45, 46, 47 },     // peh
      { 48, 49, 50, 51 },     // teh
      { 52, 53, 54, 55 },     // jeem
      { 56, 57, 58, 59 },     // tcheh
      { 60, 61, 62, 63 },     // hah
      { 64, 65, 66, 67 },     // khah
      { 140, 142 },           // dal
      { 144, 146 },           // reh
      { 184, 192 },           // zain
      { 68, 69 },             // jeh
      { 70, 71, 72, 73 },     // seen
      { 74, 75, 76, 77 },     // sheen
      { 78, 79, 80, 81 },     // ain
      { 82, 83, 84, 85 },     // ghain
      { 86, 87, 88, 89 },     // feh
      { 90, 91, 92, 93 },     // qaf
      { 94, 95, 96, 97 },     // kaf
      { 98, 99, 100, 101 },   // gaf
      { 102, 103, 105, 106 }, // lam
      { 107, 108, 109, 110 }, // meem
      { 111, 112, 113, 114 }, // noon
      { 115, 116, 117, 118 }, // heh
      { 194, 212 },           // waw
      { 119, 120 },           // oe
      { 121, 122, 123, 124 }, // farsi yeh
      { 125, 126 },           // teh marbuta
      { 127, 128, 129, 130 }  // tatweel
   };

   /**
    * A letter takes the form given by its neighbours: it joins the letter before when that one
    * has four forms, and the letter after when it has four forms itself.
    */
   public final int[] toGlyphCodes(String text)
   {
      int length = text.length();
      int[] codes = new int[length];
      boolean joinsPrevious = false;
      for (int i = 0; i < length; i++)
      {
         int letter = LETTERS.indexOf(text.charAt(i));
         if (letter < 0)
         {
            int sign = SIGNS.indexOf(text.charAt(i));
            codes[i] = sign < 0 ? -1 : SIGN_CODES[sign];
            joinsPrevious = false;
            continue;
         }
         int[] forms = FORMS[letter];
         boolean joinsNext = forms.length == 4 && i + 1 < length
               && LETTERS.indexOf(text.charAt(i + 1)) >= 0;
         codes[i] = forms[(joinsNext ? 2 : 0) + (joinsPrevious ? 1 : 0)];
         joinsPrevious = forms.length == 4;
      }
      return codes;
   }
}
