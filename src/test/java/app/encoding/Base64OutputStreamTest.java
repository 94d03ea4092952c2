/*
 * Checks Base64OutputStream against java.util.Base64 as the reference encoder, feeding the stream
 * one byte at a time through the encode helper.
 */
package app.encoding;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class Base64OutputStreamTest {

    private static String encode(String text, int lineLength) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Base64OutputStream stream = new Base64OutputStream(out, lineLength);
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            stream.write(b);
        }
        // The output is read only after close, so any bytes still held for the final group are
        // included.
        stream.close();
        return out.toString("US-ASCII");
    }

    @Test
    public void writesStandardBase64WithPadding() throws Exception {
        // Input lengths 0 to 3 cover every padding case, and the non-ASCII characters of the last
        // string encode to bytes above 127.
        for (String text : new String[] {"", "f", "fo", "foo", "Hello, world!", "ÿþý>?"}) {
            assertEquals(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)),
                    encode(text, 0));
        }
    }

    @Test
    public void breaksLinesWithCrlfAtTheGivenLength() throws Exception {
        String text = "The quick brown fox jumps over the lazy dog";
        // The reference breaks the output every 8 characters with CRLF; a lineLength of 0 in the
        // other test means no breaks at all.
        String expected = Base64.getMimeEncoder(8, new byte[] {'\r', '\n'})
                .encodeToString(text.getBytes(StandardCharsets.UTF_8));
        assertEquals(expected, encode(text, 8));
    }
}
