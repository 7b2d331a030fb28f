/*
 * Reads lines of bytes from a stream, splitting only on byte 10, so a preceding byte 13 stays in
 * the returned text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LineReader {

	LineReader(InputStream inputstream, int i) {
		lineBuffer = new ByteArrayOutputStream(50);
		input = inputstream;
	}

	/**
	 * Returns null only at end of stream when nothing is buffered, and an empty line gives "". The
	 * buffer is reset on each call.
	 */
	public final String readLine() throws IOException {
		lineBuffer.reset();
		while (true) {
			int b;
			switch (b = input.read()) {
			case -1: 
				if (lineBuffer.size() > 0)
					return lineBuffer.toString();
				else
					return null;

			case 10: 
				return lineBuffer.toString();
		   default:
			   lineBuffer.write(b);
				break;
			}
		}
	}

	public final void closeStreams() throws IOException {
		input.close();
		lineBuffer.close();
	}

  private InputStream input;
	private ByteArrayOutputStream lineBuffer;
}
