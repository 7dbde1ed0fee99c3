package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * The separator between a field's code and its result: writes the field data (when there is
 * any) at the end of the instruction, closes the instruction group and opens
 * "{\fldrslt" with the run properties of the result. The runs that follow form the result;
 * an {@link RtfFieldEnd} closes it.
 */
public class RtfFieldResult extends RtfElement {
    private String fieldId;
    private byte[] fieldData;

    public RtfFieldResult(RtfContainer parent, Writer writer, RtfProperties props) {
        super(parent, writer, props);
        // Uses the run order table, since the words written after "fldrslt" are run properties.
        addPropertiesOrder(PropertiesOrder.getOrderTable(PropertiesOrder.ATTR_KIND_RUN));
    }

    public RtfFieldResult(RtfContainer parent, Writer writer) {
        this(parent, writer, null);
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldData(byte[] fieldData) {
        this.fieldData = fieldData;
    }

    @Override
    protected void writePrefix() throws IOException {
        // The field data must go inside the instruction group, so it is written before that group
        // is closed.
        RtfFieldEnd.writeFieldData(this, fieldData);
        writeGroupMark(false);
    }

    @Override
    protected void writeContent() throws IOException {
        // This result group stays open for the runs that follow; RtfFieldEnd closes it.
        writeGroupMark(true);
        writeControlWord("fldrslt");
        writeProperties();
    }

    @Override
    protected void writeSuffix() throws IOException {
    }
}
