package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * A border, written as the value of a border property such as "clbrdrt" or "brdrb": the property's
 * control word comes first, then the border's own words (style, width, color, spacing).
 */
public class RtfBorder extends RtfElement {

    public RtfBorder(Writer writer) {
        this(writer, null);
    }

    /**
     * The properties are written in the border order table, so the border's words keep a fixed
     * order.
     */
    public RtfBorder(Writer writer, RtfProperties props) {
        super(null, writer, props);
        // Not a destination: the key of the property holding it is written before it.
        setDestination(false);
        addPropertiesOrder(PropertiesOrder.getOrderTable(PropertiesOrder.ATTR_KIND_BORDER));
    }

    /**
     * No group marks: the border is part of the group of the property holding it.
     */
    @Override
    protected void writePrefix() throws IOException {
    }

    @Override
    protected void writeContent() throws IOException {
        writeProperties();
    }

    @Override
    protected void writeSuffix() throws IOException {
    }
}
