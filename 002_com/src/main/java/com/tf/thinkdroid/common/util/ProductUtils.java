/*
 * Groups file extensions by the document module that handles them and answers membership questions
 * with a case-insensitive linear search.
 */
package com.tf.thinkdroid.common.util;

/**
 * File extensions handled by each document module.
 */
public final class ProductUtils {

    public final static String[] writeExtensions = {
        "txt", "xml", "rtf", "doc", "docx", "dot", "dotx"
    };

    public final static String[] calcExtensions = {
        "xls", "xlsx", "csv", "xlt", "xltx", "xlsm"
    };

    public final static String[] showExtensions = {
        "ppt", "pptx", "pps", "ppsx", "pot", "potx"
    };

    public final static String[] additionalExtensions = {
        "pdf", "zip"
    };

    public final static String[] drmExtensions = {
        "dcf", "dm", "odf", "o4a", "o4v", "jad", "jar"
    };

    public final static String[] pdfExtensions = {
        "pdf"
    };
    
    public final static String[] hwpExtensions = {
        "hwp", "hwt"
    };

    /**
     * additionalExtensions and drmExtensions are left out here; pdf counts as supported only
     * through pdfExtensions.
     */
    public static boolean isSupportedExtension(String extension) {
        // Each list is checked and the results are ORed: "DOCX" matches through writeExtensions,
        // while "zip" matches no list and gives false.
        boolean supported = contains(writeExtensions, extension);
        supported |= contains(calcExtensions, extension);
        supported |= contains(showExtensions, extension);
        supported |= contains(pdfExtensions, extension);
        supported |= contains(hwpExtensions, extension);
        return supported;
    }

    public static boolean isWriteExtension(String extension) {
        return contains(writeExtensions, extension);
    }

    public static boolean isCalcExtension(String extension) {
        return contains(calcExtensions, extension);
    }

    public static boolean isShowExtension(String extension) {
        return contains(showExtensions, extension);
    }

    public static boolean isPdfExtension(String extension) {
        return contains(pdfExtensions, extension);
    }

    public static boolean isHwpExtension(String extension) {
        return contains(hwpExtensions, extension);
    }
    
    /**
     * Compares ignoring case; a null str matches no entry, so each caller returns false for null.
     */
    private static boolean contains(String[] array, String str) {
        boolean contains = false;
        for (int i = 0; i < array.length; i++) {
            if (array[i].equalsIgnoreCase(str)) {
                contains = true;
                break;
            }
        }
        return contains;
    }
}
