package com.tf.show.doc.table;

/**
 * The properties of a table cell (a:tcPr): margins, text anchoring and direction, the cell fill
 * and the six border lines.
 */
public class TableCellProperties extends TableElement {

    public TableCellProperties(String name) {
        super(name);
    }
}
