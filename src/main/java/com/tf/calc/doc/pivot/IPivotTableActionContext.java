package com.tf.calc.doc.pivot;

/**
 * What an action on a pivot table (a rebuild) works with: the records the table shows, the
 * changes made so far (to take back), and whether a table larger than the limit may be built.
 */
public interface IPivotTableActionContext {

    /** Remembers a change so the action can be undone. */
    void addRecoverableUnit(IRecoverable recoverable);

    /** The source records the table shows (after the page and field filters). */
    int[] getDefaultResultSet();

    /** Whether the user has agreed to build a table past the size limit. */
    boolean isIgnoreSizeLimit();

    /**
     * Records the user's answer, which isIgnoreSizeLimit() then returns.
     */
    void setIgnoreSizeLimit(boolean ignoreSizeLimit);

    /** Asks the user about the table's size. */
    PivotTable.PivotGUI getPivotGUI();
}
