package com.tf.thinkdroid.pdf.java.rgl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The built-in outlines of Times-Roman: the compressed font data (three tables of 256 shorts and the
 * edge data, deflated, with a 4-byte length in front), read from the resource T1.dat next to
 * this class.
 */
public final class T1 {

    /**
     * Returns the packed outline bytes exactly as stored. Each call reads the resource again,
     * because nothing is kept between calls.
     */
    public final byte[] getFont() throws IOException {
        InputStream in = T1.class.getResourceAsStream("T1.dat");
        // getResourceAsStream gives null for a missing resource, and that becomes an IOException.
        if (in == null) {
            throw new IOException("No outline data for Times-Roman");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(32768);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
