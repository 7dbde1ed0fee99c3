/*
 * A plain value holder whose five pool ids are set and read independently, with no checks on the
 * values. Instances compare field by field, so two overrides naming the same properties are equal
 * and hash alike.
 */
package com.tf.write.model.properties;

/**
 * The formatting that a table style gives one conditional part of a table (first row, banded
 * columns, a corner cell...): the ids of its paragraph, run, table, row and cell properties in the
 * properties pool, -1 where it gives none.
 */
public final class TableStyleOverride {

    /**
     * Every id starts at -1, so any two fresh instances are equal.
     */
    private int paragraphProperties = -1;
    private int runProperties = -1;
    private int tableProperties = -1;
    private int tableRowProperties = -1;
    private int tableCellProperties = -1;

    public final int getParagraphProperties() {
        return paragraphProperties;
    }

    public final void setParagraphProperties(int paragraphProperties) {
        this.paragraphProperties = paragraphProperties;
    }

    public final int getRunProperties() {
        return runProperties;
    }

    public final void setRunProperties(int runProperties) {
        this.runProperties = runProperties;
    }

    public final int getTableProperties() {
        return tableProperties;
    }

    public final void setTableProperties(int tableProperties) {
        this.tableProperties = tableProperties;
    }

    public final int getTableRowProperties() {
        return tableRowProperties;
    }

    public final void setTableRowProperties(int tableRowProperties) {
        this.tableRowProperties = tableRowProperties;
    }

    public final int getTableCellProperties() {
        return tableCellProperties;
    }

    public final void setTableCellProperties(int tableCellProperties) {
        this.tableCellProperties = tableCellProperties;
    }

    /**
     * Compares all five ids; the class is final, so instanceof admits no subclass with extra
     * state.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TableStyleOverride)) {
            return false;
        }
        TableStyleOverride o = (TableStyleOverride) obj;
        return paragraphProperties == o.paragraphProperties && runProperties == o.runProperties
                && tableProperties == o.tableProperties && tableRowProperties == o.tableRowProperties
                && tableCellProperties == o.tableCellProperties;
    }

    public final int hashCode() {
        // Folds the ids in declaration order with multiplier 31, over the same fields as equals;
        // int overflow simply wraps. For a fresh instance with every id -1, the steps give -1*31-1
        // = -32, then -993, -30784 and -954305.
        return (((paragraphProperties * 31 + runProperties) * 31 + tableProperties) * 31 + tableRowProperties) * 31
                + tableCellProperties;
    }
}
