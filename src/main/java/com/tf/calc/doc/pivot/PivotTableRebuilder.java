package com.tf.calc.doc.pivot;

import com.tf.calc.doc.exception.PivotException;

/**
 * Rebuilds the lines of a pivot table's row and column axes within an action's context.
 */
public final class PivotTableRebuilder {

    final IPivotTableActionContext context;
    final PivotTableModel table;

    public PivotTableRebuilder(IPivotTableActionContext context, PivotTableModel table) {
        this.context = context;
        this.table = table;
    }

    /** Builds the row lines, then the column lines. */
    public void rebuild() throws PivotException {
        // Rows go first; if the row axis throws, the column axis is not rebuilt.
        table.rowAxis.rebuild(context);
        table.colAxis.rebuild(context);
    }
}
