package com.tf.thinkdroid.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import android.webkit.MimeTypeMap;

/**
 * Maps file extensions to MIME types and back. The office, PDF, text and image types the program
 * handles are known here; other extensions are asked of the platform's {@link MimeTypeMap}.
 */
public final class MimeTypeMapper {

    private static final String[][] TABLE = {
        { "doc", "application/msword" },
        { "dot", "application/msword" },
        { "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
        { "dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template" },
        { "rtf", "application/rtf" },
        { "txt", "text/plain" },
        { "xls", "application/vnd.ms-excel" },
        { "xlt", "application/vnd.ms-excel" },
        { "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },
        { "xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template" },
        { "csv", "text/comma-separated-values" },
        { "ppt", "application/vnd.ms-powerpoint" },
        { "pps", "application/vnd.ms-powerpoint" },
        { "pot", "application/vnd.ms-powerpoint" },
        { "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" },
        { "ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow" },
        { "potx", "application/vnd.openxmlformats-officedocument.presentationml.template" },
        { "pdf", "application/pdf" },
        { "hwp", "application/x-hwp" },
        { "html", "text/html" },
        { "htm", "text/html" },
        { "xml", "text/xml" },
        { "png", "image/png" },
        { "jpg", "image/jpeg" },
        { "jpeg", "image/jpeg" },
        { "gif", "image/gif" },
        { "bmp", "image/bmp" },
        { "wmf", "image/wmf" },
        { "emf", "image/x-emf" },
        { "tif", "image/tiff" },
        { "tiff", "image/tiff" },
        { "zip", "application/zip" },
        { "apk", "application/vnd.android.package-archive" },
    };

    private static final HashMap<String, String> EXT_TO_MIME = new HashMap<String, String>();

    static {
        for (String[] entry : TABLE) {
            EXT_TO_MIME.put(entry[0], entry[1]);
        }
    }

    private MimeTypeMapper() {
    }

    /**
     * @param extension the extension without the dot, in any case
     * @return the MIME type, or null when the extension is unknown
     */
    public static String getMimeTypeFromExtension(String extension) {
        if (extension == null) {
            return null;
        }
        String ext = extension.toLowerCase(Locale.US);
        String mime = EXT_TO_MIME.get(ext);
        if (mime == null) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return mime;
    }

    /**
     * @param mimeType a MIME type
     * @return the extensions (without dot) known for the type, in table order; null when none
     */
    public static String[] findExtensionsFromMimeType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (String[] entry : TABLE) {
            if (entry[1].equalsIgnoreCase(mimeType)) {
                list.add(entry[0]);
            }
        }
        if (list.isEmpty()) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (ext != null) {
                list.add(ext);
            }
        }
        return list.isEmpty() ? null : list.toArray(new String[list.size()]);
    }
}
