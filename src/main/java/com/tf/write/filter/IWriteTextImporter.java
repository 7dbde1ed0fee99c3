package com.tf.write.filter;

/**
 * An importer of plain text, which needs to be told the encoding of the text.
 */
public interface IWriteTextImporter {

    /** Sets the name of the charset the text is read with. */
    void setTextEncoding(String charsetName);
}
