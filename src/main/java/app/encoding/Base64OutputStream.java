package app.encoding;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Extends the java.io.OutputStream class to provide base64 output encoding. The
 * encoded stream is split into lines of at most the given length (whole
 * 4-character groups, at least one group a line) when that length is positive.
 */
public class Base64OutputStream extends OutputStream {
	/**
	 * Bytes are packed into the low 24 bits of buffer, at most 3 bytes per 4-character group.
	 */
	private OutputStream out = null;
	private int buffer = 0;
	private int bufferCount = 0;
	private int lineCount = 0;
	private int lineLength = 0;

	/**
	 * Creates an encoder attached to the given OutputStream and with the
	 * specified number of characters per line.
	 */
	public Base64OutputStream(OutputStream out, int lineLength) {
		this.out = out;
		this.lineLength = lineLength;
	}

	/**
	 * Encodes the current buffer and writes it to the stream. The buffer can
	 * contain at most 3 bytes, encoded as 4 characters. Any remaining bytes are
	 * pad characters. This should only be called when the internal buffer is
	 * full, or when there are no more non-pad characters. A CRLF is written
	 * before a group that would take the line past lineLength characters.
	 * 
	 * @exception java.io.IOException
	 *                is thrown if the write to the output fails.
	 */

	protected void encodeBuffer() throws IOException {
		if (bufferCount > 0) {
			// 如果要换行
			if (lineLength > 0 && lineCount > 0 && lineCount + 4 > lineLength) {
				out.write("\r\n".getBytes());
				lineCount = 0;
			}

			// Shifting left then unsigned right by 26 isolates one 6-bit group: here bits 23..18,
			// then 17..12, 11..6 and 5..0.
			char c0 = Base64Alphabet.alphabet.charAt((buffer << 8) >>> 26);
			char c1 = Base64Alphabet.alphabet.charAt((buffer << 14) >>> 26);

			// One buffered byte yields two pad characters and two bytes yield one.
			char c2 = (bufferCount < 2) ? Base64Alphabet.padding
					: Base64Alphabet.alphabet.charAt((buffer << 20) >>> 26);

			char c3 = (bufferCount < 3) ? Base64Alphabet.padding
					: Base64Alphabet.alphabet.charAt((buffer << 26) >>> 26);

			out.write(c0);
			out.write(c1);
			out.write(c2);
			out.write(c3);

			lineCount += 4;
			bufferCount = 0;
			buffer = 0;
		}
	}

	/**
	 * @exception java.io.IOException
	 *                is propagated from the close() of the wrapped
	 *                java.io.OutputStream.
	 */
	@Override
	public void close() throws IOException {
		// Write out remaining buffered bytes
		encodeBuffer();
		out.close();
	}

	/**
	 * @param c
	 *            the byte to encode
	 * @exception java.io.IOException
	 *                is propagated from the write() of the wrapped
	 *                java.io.OutputStream.
	 */
	@Override
	public void write(int c) throws IOException {
		// The first byte lands in bits 23..16, the second in 15..8 and the third in 7..0. The mask
		// keeps negative bytes from setting higher bits.
		buffer = buffer | ((c & 0xFF) << (16 - (8 * bufferCount)));
		bufferCount++;

		if (bufferCount == 3) {
			encodeBuffer();
		}
	}
}
