/*
 * Holds text as a reusable char array plus a logical length, filled from a String or from Latin-1
 * bytes, compared char by char, and turned into a String on demand. Only the first length chars
 * count, and the array may be longer.
 */
package unnamed;

public final class CharBuffer {
	private char[] chars;
	private int length;

	public CharBuffer() {
		this.length = 0;
	}

	public CharBuffer(String text) {
		this.length = text.length();
		this.ensureCapacity(this.length);
		text.getChars(0, this.length, this.chars, 0);
	}

	public final char[] getChars() {
		return this.chars;
	}

	public final int getLength() {
		return this.length;
	}

	/**
	 * Reallocates at exactly the requested size without copying, so old contents are lost; both
	 * callers then overwrite from index 0.
	 */
	private void ensureCapacity(int minimumCapacity) {
		if (this.chars == null || this.chars.length < minimumCapacity) {
			this.chars = new char[minimumCapacity];
		}
	}

	// Each byte is taken as an unsigned Latin-1 character.
	public final void setBytes(byte[] bytes, int offset, int count) {
		this.ensureCapacity(count);

		for (int index = 0; index < count; ++index) {
			this.chars[index] = (char) (bytes[offset] & 255);
			++offset;
		}

		this.length = count;
	}

	/**
	 * Returns the first differing char difference, else the length difference: "ab" vs "ac" gives
	 * 'b' - 'c' = -1, and "ab" vs "abc" gives 2 - 3 = -1.
	 */
	public final int compareTo(CharBuffer other) {
		char[] ownChars = this.chars;
		char[] otherChars = other.chars;
		int common = Math.min(this.length, other.length);

		for (int index = 0; index < common; ++index) {
			char ownChar = ownChars[index];
			char otherChar = otherChars[index];
			if (ownChar != otherChar) {
				return ownChar - otherChar;
			}
		}

		return this.length - other.length;
	}

	public final String toString() {
		return new String(this.chars, 0, this.length);
	}
}
