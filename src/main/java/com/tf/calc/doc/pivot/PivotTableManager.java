/*
 * Keeps the pivot table models of one sheet in a list and finds the table covering a cell by
 * asking each model's layout manager in list order. Each table is added only once and is removed
 * by equals.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Sheet;

import java.util.ArrayList;
import java.util.List;

/**
 * The pivot tables of one sheet.
 */
public final class PivotTableManager {

    /** Counts the tables named while loading ("PivotTable1", "PivotTable2"...), book-wide. */
    public static int pivotTableNameCount;

    private final Sheet sheet;
    public final List<PivotTableModel> tableList = new ArrayList<PivotTableModel>();

    public PivotTableManager(Sheet sheet) {
        this.sheet = sheet;
    }

    public Sheet getSheet() {
        return sheet;
    }

    /**
     * Null models and models already in the list (by equals) are ignored, so each table appears
     * once.
     */
    public void add(PivotTableModel model) {
        if (model != null && !tableList.contains(model)) {
            tableList.add(model);
        }
    }

    public boolean remove(PivotTableModel model) {
        return tableList.remove(model);
    }

    public int size() {
        return tableList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0..size()-1.
     */
    public PivotTableModel getTableModel(int index) {
        return tableList.get(index);
    }

    /** The table that covers the cell, or null. */
    public PivotTableModel getTableModel(int row, int col) {
        // Returns the first table in list order whose layout contains the cell. Models that have
        // no layout manager yet are skipped.
        for (int i = 0; i < tableList.size(); i++) {
            PivotTableModel model = tableList.get(i);
            if (model.layoutManager != null && model.layoutManager.contains(row, col)) {
                return model;
            }
        }
        return null;
    }

    public void clear() {
        tableList.clear();
    }
}
