package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;

import java.io.IOException;
import java.io.Writer;

/**
 * The columns of a section, written as the value of the section's "cols" property: first the
 * column settings of the whole section ("cols", "colsx", "linebetcol"), then each column.
 */
public class RtfColumns extends RtfContainer {

    public RtfColumns(Writer writer) {
        super(null, writer);
        addPropertiesOrder(PropertiesOrder.getOrderTable(PropertiesOrder.ATTR_KIND_COLUMN));
    }

    /**
     * Columns are written in the order they are added.
     */
    public void addColumn(RtfColumn column) {
        addChild(column);
    }

    /**
     * Counts the added columns only, not the section-wide settings.
     */
    public int columnCount() {
        return getChildCount();
    }

    public RtfColumn getColumn(int index) {
        return (RtfColumn) getChild(index);
    }

    @Override
    protected void writePrefix() throws IOException {
    }

    @Override
    protected void writeContent() throws IOException {
        // The section-wide settings must come before the first column's words.
        writeProperties();
        writeChildren();
    }

    @Override
    protected void writeSuffix() throws IOException {
    }
}
