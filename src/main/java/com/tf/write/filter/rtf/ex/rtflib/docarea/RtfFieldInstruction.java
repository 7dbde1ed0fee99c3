package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * The start of a field: writes "{\field{\*\fldinst" and its children (a form field, when the
 * field is one), leaving both groups open. The runs that follow form the field code; an
 * {@link RtfFieldResult} or {@link RtfFieldEnd} closes the groups.
 */
public class RtfFieldInstruction extends RtfContainer {
    private String fieldId;
    /**
     * Tells whether a result follows, so the field data goes with the result instead of the end.
     */
    private boolean hasResult = false;

    public RtfFieldInstruction(RtfContainer parent, Writer writer, RtfProperties props) {
        super(parent, writer, props);
    }

    public RtfFieldInstruction(RtfContainer parent, Writer writer) {
        this(parent, writer, null);
    }

    /** The writer this field writes to, for the elements added to it. */
    public Writer getWriter() {
        return writer;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    /** Whether a result was added to this field. */
    public boolean hasResult() {
        return hasResult;
    }

    public void setHasResult(boolean hasResult) {
        this.hasResult = hasResult;
    }

    /**
     * Opens the field group; RtfFieldResult or RtfFieldEnd closes it.
     */
    @Override
    protected void writePrefix() throws IOException {
        writeGroupMark(true);
        writeControlWord("field");
    }

    @Override
    protected void writeContent() throws IOException {
        // The instruction group is left open so the runs that follow become the field code.
        writeGroupMark(true);
        writeStarControlWord("fldinst");
        writeChildren();
    }

    /**
     * Nothing is closed here; the groups stay open until a result or field end.
     */
    @Override
    protected void writeSuffix() throws IOException {
    }
}
