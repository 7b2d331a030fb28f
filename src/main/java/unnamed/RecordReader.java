package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class RecordReader {
	 private byte[] buffer;
	    private CharBuffer fields =new CharBuffer();
	    private int tabIndex = -1;
	    private int escapeIndex = -1;
	    private int lineEnd;
	    private boolean parsed;

	    /**
	     * Creates a new RecordReader instance with the specified buffer
	     * initial size.
	     *
	     * @param initialBufferSize the initial buffer size
	     */
	    public RecordReader(int initialBufferSize) {
	        buffer = new byte[initialBufferSize];
	    }

	    /**
	     * Compares the content of this line reader's buffer with the
	     * specified string.
	     *
	     * @param chars  the chars to compare against
	     * @param length the length of the chars to compare
	     * @return less than zero, zero or greater than zero if this line
	     *         reader's buffer content is less than, equal to or greater
	     *         than the specified char array.
	     */
	    public final int compare(char[] chars, int length) {
	        // The key is the bytes before the first tab, so its length is tabIndex. Bytes compare
	        // as unsigned 0 to 255 values against the chars.
	        int limit = Math.min(tabIndex, length);
	        byte[] buf = this.buffer;
	        for(int i=0;i<limit;i++){
	        	int x=buf[i]&0xff;
                char y=chars[i];
	        	if(x!=y){
	        		// First mismatch decides, e.g. key "cat" against "cab" gives 't' - 'b' = 18.
	        		return x - y;
	        	}
	        }
	        // Equal prefix falls back to length, e.g. key "ca" against "cat" gives 2 - 3 = -1.
	        return tabIndex - length;
	      
	    }
	    int  lineNumber;
	    /**
	     * Reads a line of data from the supplied input stream, recording
	     * the positions of the first tab and the first backslash.
	     *
	     * @param in the InputStream to read the line from.
	     * @return true if a line was read else false if end of file
	     *         occurred.
	     * @throws IOException if an IO error occurred whilst reading the
	     *                     input stream.
	     */
	    public final synchronized boolean readLine(InputStream in)
	            throws IOException {
	        
	        int ofs = 0;
	        byte[] buf = buffer;

	        // reset state
	        tabIndex = -1;
	        // Only the first tab and backslash of each line are recorded.
	        escapeIndex = -1;
	        parsed = false;

	        while (true) {
	            int ln = in.read();
	            switch (ln) {
	                case -1:
	                    lineEnd = ofs;
	                    // A last line with no newline still counts; end of stream with nothing
	                    // read returns false.
	                    return ofs > 0;

	                case '\n':
	                    lineEnd = ofs;
	                    // The newline is not stored, so an empty line returns true with lineEnd 0.
	                    return true;

	                case '\t':
	                    if (tabIndex == -1) {
	                        tabIndex = ofs;
	                    }
	                    break;
	                case '\\':
	                    if (escapeIndex == -1) {
	                        escapeIndex = ofs;
	                    }
	                    break;
	            }
	            // expand the buffer
	            if (ofs == buf.length) {
	                // Doubles when full, e.g. 16 bytes grow to 32.
	                byte[] newBuf = new byte[ofs<<1];
	                System.arraycopy(buf, 0, newBuf, 0, ofs);
	                buf = newBuf;
	                buffer = buf;
	            }
	            buf[ofs++] = (byte) ln;
	        }
	    }

	    /**
	     * Returns the key, the part of the line before the first tab.
	     * It is filled once per line read.
	     *
	     * @return the CharBuffer object containing the key
	     */
	    public final synchronized CharBuffer getKey(){
	        // Cached until the next readLine clears parsed; every call returns the same
	        // CharBuffer.
	        if (!parsed) {
	        	fields.setBytes(buffer, 0, tabIndex);
	        	
	            parsed = true;
	        }
	        return fields;
	    }
	    public final synchronized void copyValue(CharBuffer value) {
	    	// The value runs from just after the first tab to lineEnd, e.g. "ab\tcd" gives offset
	    	// 3, length 2.
	    	value.setBytes(buffer, tabIndex+1, lineEnd-tabIndex-1);
	    	 

	}
}
