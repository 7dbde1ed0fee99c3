package com.tf.calc.doc;

/**
 * Something the recalculation visits: a formula cell, an array formula or a name. The targets to
 * recalculate are chained through their next cell; the flags mark the state of a traversal.
 */
public interface RecalcTarget extends FormulaEmbedded {

    int getSheetIndex();
    void setAlwaysCalc(boolean alwaysCalc);
    boolean isAlwaysCalc();
    boolean isCircle();
    boolean isLeafCell();
    /**
     * Links the next target to recalculate; the chain is walked through getNextCell.
     */
    void setNextCell(RecalcTarget nextCell);
    RecalcTarget getNextCell();
    boolean hasNextCell();
    /**
     * Marks a target that a traversal is passing through.
     */
    boolean isTraversing();
    void setTraversing(boolean traversing);
    byte getEmbeddedType();
    void setAdd(boolean add);
    void setCircle(boolean circle);
}
