/*
 * Holds a table's style options as Boolean attributes, its style id as a child element and its
 * fill as a plain field. Each option setter stores a Boolean under its attribute name and each
 * is-getter reads it back through getFlag, so an option that was never set reads as off. The style
 * id setters create the child on first use and then pass the id to it.
 */
package com.tf.show.doc.table;

import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.style.factory.TableStyleIDList;

/**
 * The table properties (a:tblPr): which parts get their special style (first and last row and
 * column, banded rows and columns), the table fill and the table style id.
 */
public class TableProperties extends TableElement {

    @ElementInfo("java.lang.Boolean")
    private static final String FirstRow = "firstRow";

    @ElementInfo("java.lang.Boolean")
    private static final String FirstColumn = "firstCol";

    @ElementInfo("java.lang.Boolean")
    private static final String LastRow = "lastRow";

    @ElementInfo("java.lang.Boolean")
    private static final String LastColumn = "lastCol";

    @ElementInfo("java.lang.Boolean")
    private static final String BandedRows = "bandRow";

    @ElementInfo("java.lang.Boolean")
    private static final String BandedColumns = "bandCol";

    /**
     * Unlike the flags, this key is the name of a child element found by getChild, not an
     * attribute key.
     */
    @ElementInfo("com.tf.show.doc.table.TableStyleID")
    private static final String TableStyleId = "tableStyleId";

    /**
     * Kept outside the attribute map, so copyContentTo does not carry it over.
     */
    private TableFillContext fillContext;

    public TableProperties(String name) {
        super(name);
    }

    /**
     * An option counts as on only when its attribute holds Boolean.TRUE; a missing attribute or a
     * value of another type reads as false.
     */
    private boolean getFlag(String key) {
        Object value = getAttribute(key);
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }

    public void setFirstRow(boolean value) {
        setAttribute(FirstRow, Boolean.valueOf(value));
    }

    /**
     * Never returns null: an unset option gives Boolean.FALSE, so toggling an unset option turns
     * it on.
     */
    public Boolean isFirstRow() {
        return Boolean.valueOf(getFlag(FirstRow));
    }

    public void setFirstColumn(boolean value) {
        setAttribute(FirstColumn, Boolean.valueOf(value));
    }

    public Boolean isFirstColumn() {
        return Boolean.valueOf(getFlag(FirstColumn));
    }

    public void setLastRow(boolean value) {
        setAttribute(LastRow, Boolean.valueOf(value));
    }

    public Boolean isLastRow() {
        return Boolean.valueOf(getFlag(LastRow));
    }

    public void setLastColumn(boolean value) {
        setAttribute(LastColumn, Boolean.valueOf(value));
    }

    public Boolean isLastColumn() {
        return Boolean.valueOf(getFlag(LastColumn));
    }

    public void setBandedRows(boolean value) {
        setAttribute(BandedRows, Boolean.valueOf(value));
    }

    public Boolean isBandedRows() {
        return Boolean.valueOf(getFlag(BandedRows));
    }

    public void setBandedColumns(boolean value) {
        setAttribute(BandedColumns, Boolean.valueOf(value));
    }

    public Boolean isBandedColumns() {
        return Boolean.valueOf(getFlag(BandedColumns));
    }

    public TableFillContext getFillContext() {
        return fillContext;
    }

    public void setFillContext(TableFillContext fillContext) {
        this.fillContext = fillContext;
    }

    /** Returns the table style id element, or null. */
    public TableStyleID getTableStyleId() {
        // Also returns null when the first child with this name is not a TableStyleID.
        TableElement e = getChild(TableStyleId);
        return e instanceof TableStyleID ? (TableStyleID) e : null;
    }

    /** Sets the table style, creating the style id element when there is none. */
    public void setTableStyleId(TableStyleIDList id) {
        // The element is appended only on the first call; later calls reuse it and just change its
        // id.
        TableStyleID e = getTableStyleId();
        if (e == null) {
            e = new TableStyleID(TableStyleId);
            appendChild(e);
        }
        e.setTableStyleID(id);
    }

    /** Sets the table style by its id text. */
    public void setTableStyleId(String id) {
        TableStyleID e = getTableStyleId();
        if (e == null) {
            e = new TableStyleID(TableStyleId);
            appendChild(e);
        }
        e.setTableStyleID(id);
    }

    @Override
    public TableElement copyElement() {
        // Attributes and children, the style id element included, are copied; the copy shares the
        // same fill context object.
        TableProperties copy = new TableProperties(getName());
        copyContentTo(copy);
        copy.fillContext = fillContext;
        return copy;
    }
}
