/*
 * Copies a stream into a file and pulls one named zip entry into memory, both by way of the same 8
 * KB buffer loop in transfer. copy closes both of its streams, while readEntry turns any read
 * failure into the same null that a missing entry gives.
 */
package app.loader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stream helpers of the framework loader.
 */
public class StreamUtils {

    /**
     * Writes every byte of in to dest, replacing it, and closes both streams.
     */
    public static void copy(InputStream in, File dest) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            transfer(in, out);
        } finally {
            // The input is closed first and on every path, even when opening dest throws before
            // any byte is copied.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Reads jar as a zip stream and returns the bytes of the named entry, or null when the entry
     * is absent or the stream cannot be read.
     */
    public static byte[] readEntry(InputStream jar, String entryName) {
        try {
            ZipInputStream zip = new ZipInputStream(jar);
            // Entries are scanned in stream order and the first exact name match wins; reading the
            // zip stream then yields only that entry's bytes.
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entryName.equals(entry.getName())) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    transfer(zip, out);
                    return out.toByteArray();
                }
            }
        } catch (IOException e) {
            // A read error ends the scan and falls through to null, so callers cannot tell it from
            // an absent entry.
            e.printStackTrace();
        }
        return null;
    }

    private static void transfer(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // read gives -1 only at end of stream, and a short read writes just the n bytes it filled.
        for (int n = in.read(buf); n != -1; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
    }
}
