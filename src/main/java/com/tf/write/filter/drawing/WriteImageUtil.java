package com.tf.write.filter.drawing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Reads the pictures a document links to instead of holding them.
 */
public final class WriteImageUtil {

    private WriteImageUtil() {
    }

    /**
     * The bytes of a linked picture: a file path or a file: URL. Pictures on other hosts are not
     * fetched.
     *
     * @return the bytes, or null when the picture can't be read
     */
    public static byte[] getImageData(String link) {
        if (link == null || link.length() == 0) {
            return null;
        }

        File file;
        // The prefix is matched without regard to case.
        if (link.regionMatches(true, 0, "file:", 0, 5)) {
            try {
                file = new File(URI.create(link.replace('\\', '/').replace(" ", "%20")));
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else if (link.indexOf("://") != -1) {
            return null;
        } else {
            file = new File(link);
        }

        // Missing files and directories give null.
        if (!file.isFile()) {
            return null;
        }

        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file length, but the loop still reads to the end of the
            // stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            // Errors on close are ignored, since the bytes are already in hand.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
