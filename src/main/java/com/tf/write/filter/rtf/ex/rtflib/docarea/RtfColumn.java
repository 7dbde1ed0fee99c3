package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;

import java.io.IOException;
import java.io.Writer;

/**
 * One section column: its number ("colno"), width ("colw") and the space to its right ("colsr").
 */
public class RtfColumn extends RtfElement {

    /**
     * No parent is set; the column is placed by RtfColumns.addColumn.
     */
    public RtfColumn(Writer writer) {
        super(null, writer);
        // Uses the same order table as RtfColumns, so a column's words keep the same order.
        addPropertiesOrder(PropertiesOrder.getOrderTable(PropertiesOrder.ATTR_KIND_COLUMN));
    }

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
