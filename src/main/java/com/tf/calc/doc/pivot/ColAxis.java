package com.tf.calc.doc.pivot;

/**
 * The column axis of a pivot table; it builds its lines like the row axis does.
 */
public class ColAxis extends RowAxis {

    public ColAxis(PivotTableModel pivotTableModel) {
        super(pivotTableModel);
    }

    public ColAxis clone(PivotTableModel pivotTableModel) {
        ColAxis ret = new ColAxis(pivotTableModel);
        // Both lists are copied, so the clone shares neither of them with this axis.
        ret.fieldIndexList = cloneFieldIndexList();
        ret.m_lineItemList = cloneLineItemList();
        return ret;
    }

    /** @return 2, the column axis */
    public byte getType() {
        // Type 2 tells this axis apart from the row axis, whose lines it builds the same way.
        return 2;
    }
}
