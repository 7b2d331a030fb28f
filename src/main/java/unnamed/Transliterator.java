/*
 * Maps each character of a string through a fixed table: most Latin letters and punctuation become
 * Arabic-script letters, while digits, space and a few symbols stay unchanged. Any character not
 * in the table is dropped. The single buffer is reused across calls, so one instance must not be
 * used by two threads at once.
 */
package unnamed;

public final class Transliterator
{
        /**
         * Cleared at the start of each transliterate call, so only the returned String outlives
         * the next call.
         */
        private StringBuffer buffer;
	StringBuffer extraBuffer;
	public Transliterator()
	{
            this.buffer = new StringBuffer();
            this.extraBuffer = new StringBuffer();
            
	}
		
	/**
	 * Walks s once, and each character appends either one mapped character or nothing. Example:
	 * "kd 9" gives U+0646, U+06CC, a space and '9', while '!' would be dropped. A null s throws at
	 * s.length().
	 */
	public final String transliterate(String s)
	{
            this.buffer.setLength(0);
            for(int i = 0;i < s.length();i++)
            {
            switch(s.charAt(i))
            {
            //Arabic Mappings
            case 'd':
            // The table is many-to-one: 'd', '=' and U+061B all give U+06CC; 'b', 'e', 'h', 'q',
            // 'w' and 'x' all give U+0627; 't' and 'z' both give U+0641. The output therefore
            // cannot be mapped back uniquely.
            buffer.append("\u06cc");
            break;
            case '&':
            buffer.append("\u0629");
            break;
            case 'o':
            buffer.append("\u062e");
            break;
            case '=':
            buffer.append("\u06cc");
            break;
            case 'p':
            buffer.append("\u062d");
            break;
            case '?':
            buffer.append("\u0643");
            break;
            case 'y':
            buffer.append("\u063a");
            break;
            case ']':
            buffer.append("\u0686");
            break;
            case 'j':
            buffer.append("\u062a");
            break;
            case '`':
            buffer.append("\u067e");
            break;
            case 'a':
            buffer.append("\u0634");
            break;
            case '}':
            buffer.append("\u06c6");
            break;
            case '~':
            buffer.append("\u0626");
            break;
            case 'n':
            buffer.append("\u062f");
            break;
            case '@':
            buffer.append("\u06af");
            break;
            case '[':
            buffer.append("\u062c");
            break;
            case 's':
            buffer.append("\u0633");
            break;
            // This is the only non-ASCII input the table handles, and it maps to the same letter
            // as 'd'.
            case '\u061b':
            buffer.append("\u06cc");
            break;
            case 'f':
            buffer.append("\u0628");
            break;
            case 'k':
            buffer.append("\u0646");
            break;
            case 'v':
            buffer.append("\u0631");
            break;
            case 'l':
            buffer.append("\u0645");
            break;
            case 'c':
            buffer.append("\u0632");
            break;
            case 'g':
            buffer.append("\u0644");
            break;
            case 'u':
            buffer.append("\u0639");
            break;
            case 'h':
            buffer.append("\u0627");
            break;
            case 't':
            buffer.append("\u0641");
            break;
            case 'b':
            buffer.append("\u0627");
            break;
            case 'r':
            buffer.append("\u0642");
            break;
            case 'e':
            buffer.append("\u0627");
            break;
            case 'i':
            buffer.append("\u0647");
            break;
            case 'x':
            buffer.append("\u0627");
            break;
            case 'q':
            buffer.append("\u0627");
            break;
            case '|':
            buffer.append("\u0698");
            break;
            case 'w':
            buffer.append("\u0627");
            break;
            case '+':
            buffer.append("\u0640");
            break;
            case ',':
            buffer.append("\u0648");
            break;
            case 'z':
            buffer.append("\u0641");
            break;
            case '#':
            // From here on, the listed punctuation, the digits, '-' and space pass through
            // unchanged.
            buffer.append("#");
            break;
            case '.':
            buffer.append(".");
            break;
            case ':':
            buffer.append(":");
            break;
            case '(':
            buffer.append("(");
            break;
            case ')':
            buffer.append(")");
            break;

            // Numbers mapping
            case '0':
            buffer.append("0");
            break;
            case '1':
            buffer.append("1");
            break;
            case '2':
            buffer.append("2");
            break;
            case '3':
            buffer.append("3");
            break;
            case '4':
            buffer.append("4");
            break;
            case '5':
            buffer.append("5");
            break;
            case '6':
            buffer.append("6");
            break;
            case '7':
            buffer.append("7");
            break;
            case '8':
            buffer.append("8");
            break;

            case '9':
            buffer.append("9");
            break;
            case '-':
            buffer.append("-");
            break;
            case ' ':
            buffer.append(" ");
            break;
        // Unlisted characters, including all uppercase letters, are dropped rather than copied, so
        // the output can be shorter than the input.
        default:
            break;
            
            }
            }
            return this.buffer.toString();
	}
}
