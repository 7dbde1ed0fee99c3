package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;

import java.io.IOException;
import java.io.Writer;

/**
 * Run-level content written inside a run in place of its text, such as the SYMBOL field of a
 * note reference mark. It has no group of its own.
 */
public class RtfCustomMark extends AbstractRunContainer {

    public RtfCustomMark(RtfContainer parent, Writer writer) {
        super(parent, writer);
    }

    /**
     * No group marks, so the mark's content joins the run it replaces.
     */
    @Override
    protected void writePrefix() throws IOException {
    }

    /** Writes the children; public so the run holding the mark can write it. */
    @Override
    public void writeContent() throws IOException {
        writeChildren();
    }

    @Override
    protected void writeSuffix() throws IOException {
    }
}
