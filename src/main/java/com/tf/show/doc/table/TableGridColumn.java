/*
 * Column of the grid whose one typed value is its width, kept as an STCoordinate under the "w"
 * attribute; setting null removes it.
 */
package com.tf.show.doc.table;

import com.tf.show.doc.table.type.STCoordinate;

/**
 * One column of the table grid (a:gridCol), with its width.
 */
public class TableGridColumn extends TableElement {

    @ElementInfo("com.tf.show.doc.table.type.STCoordinate")
    private static final String Width = "w";

    public TableGridColumn(String name) {
        super(name);
    }

    public STCoordinate getWidth() {
        return (STCoordinate) getAttribute(Width);
    }

    public void setWidth(STCoordinate width) {
        setAttribute(Width, width);
    }

    @Override
    public TableElement copyElement() {
        // The copy is built directly and gets its own width copy, so changing one column's width
        // leaves the other's unchanged.
        TableGridColumn copy = new TableGridColumn(getName());
        if (getWidth() != null) {
            copy.setWidth(getWidth().copy());
        }
        return copy;
    }
}
