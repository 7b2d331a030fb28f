/*
 * Implements RC4. The constructor runs the key schedule once into a 256-entry permutation. Each
 * encrypt or decrypt call copies that permutation and makes a fresh keystream from it. The two
 * methods XOR the same way, so decrypt(encrypt(x)) returns x.
 */
package unnamed;

public final class Rc4Cipher {
    private byte[] state;

    public Rc4Cipher(String key) {
        // Uses the platform default charset, and an empty key makes bytes[k] throw below.
        byte[] bytes = key.getBytes();
        this.state = new byte[256];
        int i;
        for(i = 0; i < 256; i++) {
            this.state[i] = (byte)i;
        }

        i = 0;
        int j = 0;
        int k = 0;

        for(i = 0; i < 256; ++i) {
            // Precedence makes this (j + state + key) & 255, and the mask hides byte signedness.
            // With j=250, state -3 and key 10, the sum is 257 & 255 = 1, as with unsigned 253.
            j = j + this.state[i] + bytes[k] & 255;
            byte tmp = this.state[i];
            this.state[i] = this.state[j];
            this.state[j] = tmp;
            k = (k + 1) % bytes.length;
        }

    }

    public final byte[] encrypt(byte[] bytes) {
        int i = 0;
        int j = 0;
        int len2 = bytes.length;
        byte[] box = new byte[256];
        byte[] out = new byte[len2];
        // Working on a copy leaves state untouched, so every call restarts the keystream.
        System.arraycopy(this.state, 0, box, 0, box.length);

        for(int k = 0; k < len2; k++) {
            i = i + 1 & 255;
            j = j + box[i] & 255;
            byte tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
            int t = box[i] + box[j] & 255;
            out[k] = (byte)(bytes[k] ^ box[t]);
        }

        return out;
    }

    public final byte[] decrypt(byte[] bytes) {
        int len2 = bytes.length;
        byte[] box = new byte[256];
        byte[] out = new byte[len2];
        System.arraycopy(this.state, 0, box, 0, box.length);

        int i = 0;
        int j = 0;

        for(int k = 0; k < len2; k++) {
            i = i + 1 & 255;
            j = j + box[i] & 255;
            byte tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
            int t = box[i] + box[j] & 255;
            out[k] = (byte)(bytes[k] ^ box[t]);
        }

        return out;
    }
}
