/*
 * Writes one list level on a new line as a group opened by the listlevel control word, whose only
 * content is the element's properties.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * RtfListLevel level 정보
 */
public class RtfListLevel extends RtfElement {
    public RtfListLevel(Writer writer) {
        this(writer, null);
    }

    /**
     * Registers the ListLevel, Run and Paragraph order tables in that sequence, so writeProperties
     * orders this level's properties by all three.
     */
    public RtfListLevel(Writer writer, RtfProperties properties) {
        super(null, writer, properties);
        addPropertiesOrder(PropertiesOrder.getOrderTable("ListLevel"));
        addPropertiesOrder(PropertiesOrder.getOrderTable("Run"));
        addPropertiesOrder(PropertiesOrder.getOrderTable("Paragraph"));
    }


    protected void writePrefix() throws IOException {
        writeLineSeparator();
        writeGroupMark(true);
        writeControlWord("listlevel");
    }

    protected void writeSuffix() throws IOException {
        writeGroupMark(false);
    }

    protected void writeContent() throws IOException {
        writeProperties();
    }

}
