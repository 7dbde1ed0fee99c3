package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;

import java.io.IOException;
import java.io.Writer;

/**
 * The end of a field: writes the field data (only given when the field has no result, so the
 * instruction is still open), then closes the open instruction or result group and the field
 * group. A note reference taken over from the run the field replaced is written after it.
 */
public class RtfFieldEnd extends RtfElement {
    private byte[] fieldData;
    private AbstractFtnEdn ftnEdn;

    public RtfFieldEnd(RtfContainer parent, Writer writer) {
        super(parent, writer);
    }

    public void setFieldData(byte[] fieldData) {
        this.fieldData = fieldData;
    }

    public void setFtnEdn(AbstractFtnEdn ftnEdn) {
        this.ftnEdn = ftnEdn;
    }

    public AbstractFtnEdn getFtnEdn() {
        return ftnEdn;
    }

    @Override
    protected void writePrefix() throws IOException {
    }

    @Override
    protected void writeContent() throws IOException {
        // The data is written while the instruction is still open, before any group is closed.
        writeFieldData(this, fieldData);
        // Closes the open instruction or result group.
        writeGroupMark(false);
        // Closes the field group opened by RtfFieldInstruction.
        writeGroupMark(false);
        // The note reference comes after the field, outside its groups.
        if (ftnEdn != null) {
            ftnEdn.writeRtf();
        }
    }

    @Override
    protected void writeSuffix() throws IOException {
    }

    /** Writes {\*\datafield hex} when there is data. */
    static void writeFieldData(RtfElement e, byte[] data) throws IOException {
        // Null or empty data writes nothing.
        if (data == null || data.length == 0) {
            return;
        }
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Two lowercase digits per byte; the mask drops sign extension, so the byte -1 gives
            // "ff" and 0x3A gives "3a".
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        e.writeGroupMark(true);
        e.writeStarControlWord("datafield");
        // The space separates the control word from the hex data.
        e.write(" " + hex);
        e.writeGroupMark(false);
    }
}
