/*
 * Checked import failure that carries an integer type code, read back through getType, and
 * optionally an XFile. FileLoader throws it with code 6 for format 108.
 */
package com.tf.write.filter;

import com.tf.io.XFile;

public class ImportException extends Exception {

    private int type;

    private XFile file;

    private String addedMessage = null;

    private ImportException(int type, XFile f, String addedMessage) {
        this.type = type;
        this.file = f;
        this.addedMessage = null;
    }

    public ImportException(int type) {
        this(type, null, null);
    }

    public ImportException(int type, XFile f) {
        this(type, f, null);
    }

    public final int getType() {
        return type;
    }
}
