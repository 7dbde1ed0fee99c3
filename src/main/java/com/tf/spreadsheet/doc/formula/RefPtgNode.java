/*
 * Holds a cell or area reference and writes it as a formula token: the id byte, then the sheet
 * information for the 3D ids, then the row and column fields. The id alone picks the layout, and
 * each row and column passes through the overridable rowValue and colValue before it is written.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;

/**
 * A reference token: a cell (tRef, tRefN, tRef3d) or an area (tArea, tAreaN, tArea3d). The 3D
 * forms write the XTI index first.
 */
public class RefPtgNode extends OperandPtgNode implements Classifiable {

    protected CVRange range;

    public RefPtgNode(byte id, CVRange range) {
        super(id);
        this.range = range;
    }

    public final CVRange getRange() {
        return range;
    }

    private boolean isArea() {
        return PtgManager.isPtgArea(id) || PtgManager.isPtgAreaN(id) || PtgManager.isPtgArea3d(id);
    }

    private boolean is3d() {
        return PtgManager.isPtgRef3d(id) || PtgManager.isPtgArea3d(id);
    }

    public short size() {
        // The token takes one id byte, two more for the 3D ids, then 16 for an area or 8 for a
        // cell; tArea3d gives 1 + 2 + 16 = 19.
        return (short) (1 + (is3d() ? 2 : 0) + (isArea() ? 16 : 8));
    }

    public void export(CVByteReadWriter writer) {
        writer.write(id);
        if (is3d()) {
            // A 3D id needs a CVRange3D range, or this cast fails.
            writer.writeSheetInfo((CVRange3D) range);
        }
        if (isArea()) {
            // An area writes row1, row2, col1 and col2, in that order.
            writer.writePtgRowCol(rowValue(range.getRow1(), range.isRow1Rel()), range.isRow1Rel());
            writer.writePtgRowCol(rowValue(range.getRow2(), range.isRow2Rel()), range.isRow2Rel());
            writer.writePtgRowCol(colValue(range.getCol1(), range.isCol1Rel()), range.isCol1Rel());
            writer.writePtgRowCol(colValue(range.getCol2(), range.isCol2Rel()), range.isCol2Rel());
        } else {
            writer.writePtgRef(rowValue(range.getRow1(), range.isRow1Rel()), colValue(range.getCol1(), range.isCol1Rel()),
                    range.isRow1Rel(), range.isCol1Rel());
        }
    }

    /** @return the row field to write */
    protected int rowValue(int row, boolean relative) {
        return row;
    }

    /** @return the column field to write */
    protected int colValue(int col, boolean relative) {
        return col;
    }
}
