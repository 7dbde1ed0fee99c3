/*
 * Text destination named levelnumbers for a list level. writeName supplies the control word, and
 * writeContent appends a space and then the inherited value as is, writing nothing when the value
 * is null.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.RtfTextDestination;

import java.io.IOException;
import java.io.Writer;

/**
 * RtfLevelNumbers list numbering
 */
public class RtfLevelNumbers extends RtfTextDestination {
    public RtfLevelNumbers(Writer writer) {
        super(null, writer);
    }



    protected void writeName() throws IOException {
        writeControlWord("levelnumbers");
    }

    protected void writeContent() throws IOException {
        if (value != null)
        {
            write(" ");
            write(value);
        }
    }

}
