package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis of a pivot table (rows, columns or pages): the indexes of the pivot fields placed on
 * it, in order. The data field container, when it sits on the axis, is the index -2.
 */
public abstract class AbstractAxis {

    /** The index that stands for the data fields (the "Values" field) on an axis. */
    public static final int DATA_FIELD_CONTAINER = -2;

    protected PivotTableModel table;
    /**
     * The order of the list is the order of the fields on the axis. It may hold
     * DATA_FIELD_CONTAINER (-2) as well as pivot field indexes.
     */
    protected List<Integer> fieldIndexList = new ArrayList<Integer>();

    protected AbstractAxis(PivotTableModel table) {
        this.table = table;
    }

    /** The kind of axis: 1 rows, 2 columns, 4 pages. */
    public abstract byte getType();

    public final int getFieldCount() {
        return fieldIndexList.size();
    }

    public final List<Integer> getFieldIndexList() {
        // This is the live list, not a copy, so changes made through it change the axis.
        return fieldIndexList;
    }

    /** The pivot field index at the position on the axis. */
    public final Integer getFieldIndex(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getFieldCount()-1.
        return fieldIndexList.get(position);
    }

    /** Puts the pivot field at the end of the axis. */
    public final void addField(int fieldIndex) {
        fieldIndexList.add(Integer.valueOf(fieldIndex));
    }

    public final void addField(short fieldIndex) {
        addField((int) fieldIndex);
    }

    /** Puts the pivot field at the position on the axis. */
    public final void insertField(int position, int fieldIndex) {
        fieldIndexList.add(position, Integer.valueOf(fieldIndex));
    }

    /** Takes the pivot field off the axis; whether it was there. */
    public final boolean removeField(int fieldIndex) {
        // The boxing makes this call remove(Object) and not remove(int index). Only the first
        // occurrence is taken off.
        return fieldIndexList.remove(Integer.valueOf(fieldIndex));
    }

    /** The position of the pivot field on the axis, or -1. */
    public final int indexOfField(int fieldIndex) {
        return fieldIndexList.indexOf(Integer.valueOf(fieldIndex));
    }

    /** The position of the pivot field (or -2 for the data fields) on the axis, or -1. */
    public final int getOrder(int fieldIndex) {
        // Passing DATA_FIELD_CONTAINER finds where the data fields sit on the axis.
        return indexOfField(fieldIndex);
    }

    public final boolean containsField(int fieldIndex) {
        return indexOfField(fieldIndex) >= 0;
    }

    /** The lines of the axis; an axis that has no lines (the page axis) has none. */
    public List<LineItem> getLineItemList() {
        return new ArrayList<LineItem>();
    }

    protected final List<Integer> cloneFieldIndexList() {
        // A separate copy, so a cloned axis can add or remove fields without changing this one.
        return new ArrayList<Integer>(fieldIndexList);
    }

    public String toString() {
        return getClass().getSimpleName() + fieldIndexList;
    }
}
