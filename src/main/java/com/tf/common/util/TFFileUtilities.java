package com.tf.common.util;

import com.tf.common.framework.context.DocumentContext;
import com.tf.io.HttpUtils;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the document frame: local or remote paths, backup and recovery file
 * names, and quick format checks.
 */
public final class TFFileUtilities {

    /** the suffix of the auto-recovery copies, by application type (1 Calc, 2 Write, 3 Show) */
    private static final String[] RECOVERY_EXTENSIONS = { ".tmp", ".xar", ".asd", ".par" };

    /** the extension of the "Backup of" copies, by application type (1 Calc, 2 Write, 3 Show) */
    private static final String[] BACKUP_EXTENSIONS = { ".bak", ".xlk", ".wbk", ".pbk" };

    /**
     * Compared byte by byte with the first eight bytes of a stream.
     */
    private static final byte[] COMPOUND_FILE_SIGNATURE = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0,
            (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1 };

    private TFFileUtilities() {
    }

    /**
     * @return true for a path of the local file system (not a URL of another scheme)
     */
    public static boolean isLocalFile(String path) {
        if (path == null) {
            return false;
        }
        // Checked before HttpUtils.isURL, so a file: URL is local whatever that says of it.
        if (path.startsWith("file:")) {
            return true;
        }
        if (HttpUtils.isURL(path)) {
            return false;
        }
        int scheme = path.indexOf("://");
        return scheme < 0;
    }

    public static boolean isFileExists(String path) {
        if (path == null) {
            return false;
        }
        if (path.startsWith("file:")) {
            try {
                // URI.create rejects spaces, so they are encoded. Other illegal characters throw
                // and give false.
                return new File(java.net.URI.create(path.replace(" ", "%20"))).exists();
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return new File(path).exists();
    }

    /**
     * @return the suffix added to a document's name for its auto-recovery copy
     */
    public static String getBackupExtension(int type) {
        // Types outside 1 to 3, zero and negatives included, get the first entry.
        return (type > 0 && type < RECOVERY_EXTENSIONS.length) ? RECOVERY_EXTENSIONS[type] : RECOVERY_EXTENSIONS[0];
    }

    /**
     * @return the extension of the "Backup of" copy made when a document is saved over
     */
    public static String getBackupFileExtension(int productId) {
        // Ids outside 1 to 3 get the first entry.
        return (productId > 0 && productId < BACKUP_EXTENSIONS.length) ? BACKUP_EXTENSIONS[productId]
                : BACKUP_EXTENSIONS[0];
    }

    /**
     * Deletes the auto-recovery copy the document was opened from.
     */
    public static void removeOpenedRecoverFile(DocumentContext context) {
        String path = context.getFilePath();
        if (path == null || !isLocalFile(path)) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            // A failed delete is not reported.
            file.delete();
        }
    }

    /**
     * Reads the first bytes of the stream.
     *
     * @return true if they are the OLE2 compound file signature
     */
    public static boolean isCompoundFile(InputStream is) throws IOException {
        byte[] head = new byte[COMPOUND_FILE_SIGNATURE.length];
        int n = 0;
        // Reads exactly eight bytes, looping over short reads; a stream ending sooner gives false.
        // The bytes are consumed, not reset.
        while (n < head.length) {
            int r = is.read(head, n, head.length - n);
            if (r < 0) {
                return false;
            }
            n += r;
        }
        for (int i = 0; i < head.length; i++) {
            if (head[i] != COMPOUND_FILE_SIGNATURE[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true if the binary starts (after a byte order mark and white space) like an
     *         HTML page
     */
    public static boolean isHtml(RoBinary binary) {
        // Only the first 512 bytes are inspected; an empty binary gives false.
        int n = Math.min(binary.getSize(), 512);
        byte[] head = binary.copyToBytes(0, n);
        int start = 0;
        if (n >= 3 && (head[0] & 0xFF) == 0xEF && (head[1] & 0xFF) == 0xBB && (head[2] & 0xFF) == 0xBF) {
            start = 3;
        }
        String text;
        try {
            // Lower-cased so tags match in any case; ISO-8859-1 decodes any byte.
            text = new String(head, start, n - start, "ISO-8859-1").trim().toLowerCase();
        } catch (java.io.UnsupportedEncodingException e) {
            return false;
        }
        // The third case accepts a leading tag, such as a comment or an XML declaration, followed
        // anywhere by <html.
        return text.startsWith("<html") || text.startsWith("<!doctype html")
                || (text.startsWith("<") && text.indexOf("<html") >= 0);
    }
}
