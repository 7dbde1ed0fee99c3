/*
 * Checked exception that records a byte type code fixed at construction and a file name attached
 * afterward through setFileName.
 */
package com.tf.calc.doc.exception;

public class PivotCacheException extends Exception {
    
    /**
     * XlsPivotText.VALID_STRING_ERROR나 VALID_COMMIT_ERROR가 될 수 있다.
     */
    private byte type;
    private String fileName;

    public PivotCacheException(byte type) {
        super();
        this.type = type;
    }

    public final void setFileName(String src) {
        this.fileName = src;
    }
}
