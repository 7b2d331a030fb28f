/*
 * Converts between Base64 text and characters. base64Decode turns an encoded string into one char
 * per decoded byte, decoding each symbol through base64DecodeChar. base64EncodeChar maps a 6-bit
 * value to its symbol for callers that build the encoding themselves.
 */
package unnamed;

public final class Base64 {
            
    /**
     * Decodes Base64-encoded string
     * @param s Encoded string
     * @return Decoded string, one char per decoded byte
     */
    public static String base64Decode(String s) {
        if ((s == null) || (s.length() == 0)) {
            return "";
        } else {
            int len = s.length();
            int k = 0, i = len - 1;
            while (s.charAt(i) == '=') {
                k++;
                i--;
            }
            // The capacity is the exact decoded byte count: 4 symbols give 3 bytes, minus one byte
            // per trailing '='. Example: 8 symbols with one '=' give 6 - 1 = 5. The input length
            // must be a multiple of 4, or charAt throws.
            StringBuffer buff = new StringBuffer(((len * 6) >> 3) - k);
            int ch;
            for (i = 0, k = 0; i < len; i += 4, k += 3) {
                ch = (base64DecodeChar(s.charAt(i)) << 18)
                             + (base64DecodeChar(s.charAt(i+1)) << 12)
                             + (base64DecodeChar(s.charAt(i+2)) << 6)
                             + (base64DecodeChar(s.charAt(i+3)));
                for (int j = 0; j < 3; j++) {
                    // Bytes beyond the capacity come only from padding and are dropped.
                    if (k + j < buff.capacity()) buff.append((char) ((ch >> (8 * (2 - j))) & 0xff));
                }
            }
            return buff.toString();
        }
    }
        
    private static int base64DecodeChar(int s) {
        if ((s >= 0x41) && (s <= 0x5A)) return s - 0x41;
        if ((s >= 0x61) && (s <= 0x7A)) return s + 26 - 0x61;
        if ((s >= 0x30) && (s <= 0x39)) return s + 52 - 0x30;
        if (s == 0x2B) return 62;
        // '/' and every other symbol, including '=', decode to 63; the capacity check discards the
        // bytes that padding produces.
        return 63;
    }
        
    public static int base64EncodeChar(int bits) {
        bits &= 0x3F;
        if (bits < 26) return bits + 0x41;
        if (bits < 52) return bits + 0x61 - 26;
        if (bits < 62) return bits + 0x30 - 52;
        return (bits == 62) ? 0x2B : 0x2F;
    } 

	private Base64(){}
}
