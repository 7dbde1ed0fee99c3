/*
 * Checked exception declared by FileLoader.getImporter and IWriteImporter.getXmlSource, with an
 * optional message.
 */
package com.tf.write.filter;

public class InvalidFormatException extends Exception {
    public InvalidFormatException() {
    }

    public InvalidFormatException(String message) {
        super(message);
    }
}
