package com.tf.show.doc.table;

/**
 * The root element of a table as read from presentation XML (a:tbl). The table reader pushes
 * it first, so the table properties, the grid and the rows that follow find it as their parent;
 * their content is handed to the table shape, not kept here.
 */
public class Table extends TableElement {

    /**
     * The name is the XML element name, as for every table element.
     */
    public Table(String name) {
        super(name);
    }
}
