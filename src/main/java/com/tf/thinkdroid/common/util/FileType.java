package com.tf.thinkdroid.common.util;

import android.content.Context;

import com.seltatec.io.RoBinary;

/**
 * Tells the container format of a document from its first bytes.
 */
public final class FileType {

    /** not a known container */
    public static final int UNKNOWN = 0;
    /** an OLE2 compound file (doc, xls, ppt, hwp) */
    public static final int OLE2 = 1;
    /** a zip package (docx, xlsx, pptx) */
    public static final int ZIP = 2;

    private static final byte[] OLE2_SIGNATURE = {
        (byte) 0xD0, (byte) 0xCF, (byte) 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, (byte) 0x1A, (byte) 0xE1
    };
    private static final byte[] ZIP_SIGNATURE = { 'P', 'K', 3, 4 };

    private FileType() {
    }

    /**
     * @param binary the document's bytes
     * @param basePath the session path the document would be read under (not used to tell the type)
     * @param context the context
     * @return {@link #OLE2}, {@link #ZIP} or {@link #UNKNOWN}
     */
    public static int of(RoBinary binary, String basePath, Context context) {
        if (binary == null) {
            return UNKNOWN;
        }
        if (startsWith(binary, OLE2_SIGNATURE)) {
            return OLE2;
        }
        if (startsWith(binary, ZIP_SIGNATURE)) {
            return ZIP;
        }
        return UNKNOWN;
    }

    private static boolean startsWith(RoBinary binary, byte[] signature) {
        if (binary.getSize() < signature.length) {
            return false;
        }
        for (int i = 0; i < signature.length; i++) {
            if (binary.get(i) != signature[i]) {
                return false;
            }
        }
        return true;
    }
}
