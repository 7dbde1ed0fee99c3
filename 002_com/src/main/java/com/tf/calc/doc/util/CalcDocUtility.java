package com.tf.calc.doc.util;

import com.tf.cvcalc.doc.CVBook;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatMgr;

/**
 * This is the utility class which provided the method used commonly, in the Calc document model.
 */
public final class CalcDocUtility {
    /**
     * The method returns fist border checked format index.
     * If either format index is 0, the borders of format A are cleared.
     * 
     * @param book the instance of CVBook
     * @param formatXfIdxA the border format of cell A
     * @param formatXfIdxB the border format of cell B
     * @param selectedRangeFirstCell whether the result is based on format B instead of format A
     * @return the format index
     */
    public static short getFirstBorderCheckedFormatIndex(CVBook book, short formatXfIdxA, short formatXfIdxB, boolean selectedRangeFirstCell) {
        // Formats are looked up by index; format B is read only when neither index is 0.
        CellFormatMgr manager = book.m_CFormatMgr;
        
        short retIdx;

        CellFormat cellFormatA = (CellFormat)manager.get(formatXfIdxA);
        CellFormat cellFormatB;
        
        // If either index is 0, the result is format A with every border, including the diagonal,
        // cleared. In that case selectedRangeFirstCell is ignored.
        if(formatXfIdxA == 0 || formatXfIdxB == 0) {
            CellFormat newCellFormat = (CellFormat)cellFormatA.clone();
            newCellFormat.setBorder(
            (byte) 0x00, 
            (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00);
    
            retIdx = (short) manager.getIndexOf(newCellFormat);
        } else {
            cellFormatB = (CellFormat) manager.get(formatXfIdxB);
    
            // Only non-border attributes come from the base clone. Each border side is kept only
            // when its style and color match in both cells; otherwise it is set to 0. The diagonal
            // also requires matching grbit.
            CellFormat newCellFormat;
            if (selectedRangeFirstCell) {
                newCellFormat = (CellFormat) cellFormatB.clone();
            } else {
                newCellFormat = (CellFormat) cellFormatA.clone();
            }

            // left & top
            if (cellFormatA.getLeftStyle() == cellFormatB.getLeftStyle() && cellFormatA.getLeftColor() == cellFormatB.getLeftColor()) {
                newCellFormat.setLeftStyle(cellFormatA.getLeftStyle());
                newCellFormat.setLeftColor(cellFormatA.getLeftColor());    
            } else {
                newCellFormat.setLeftStyle((byte) 0x00);
                newCellFormat.setLeftColor((byte) 0x00);
            }
    
            if (cellFormatA.getTopStyle() == cellFormatB.getTopStyle() && cellFormatA.getTopColor() == cellFormatB.getTopColor()) {
                newCellFormat.setTopStyle(cellFormatA.getTopStyle());
                newCellFormat.setTopColor(cellFormatA.getTopColor());
            } else {
                newCellFormat.setTopStyle((byte) 0x00);
                newCellFormat.setTopColor((byte) 0x00);
            }
            
            // right & bottom
            if (cellFormatA.getRightStyle() == cellFormatB.getRightStyle() && cellFormatA.getRightColor() == cellFormatB.getRightColor()) {
                newCellFormat.setRightStyle(cellFormatA.getRightStyle());
                newCellFormat.setRightColor(cellFormatA.getRightColor());
            } else {
                newCellFormat.setRightStyle((byte) 0x00);
                newCellFormat.setRightColor((byte) 0x00);
            }
            if (cellFormatA.getBottomStyle() == cellFormatB.getBottomStyle() && cellFormatA.getBottomColor() == cellFormatB.getBottomColor()) {
                newCellFormat.setBottomStyle(cellFormatA.getBottomStyle());
                newCellFormat.setBottomColor(cellFormatA.getBottomColor());
            } else {
                newCellFormat.setBottomStyle((byte) 0x00);
                newCellFormat.setBottomColor((byte) 0x00);
            }
            
            // diagonal
            if (cellFormatA.getDiagGrbit() == cellFormatB.getDiagGrbit() 
                && cellFormatA.getDiagStyle() == cellFormatB.getDiagStyle() 
                && cellFormatA.getDiagColor() == cellFormatB.getDiagColor()) {
                
                newCellFormat.setDiagGrbit(cellFormatA.getDiagGrbit());
                newCellFormat.setDiagStyle(cellFormatA.getDiagStyle());
                newCellFormat.setDiagColor(cellFormatA.getDiagColor());
            } else {
                newCellFormat.setDiagGrbit((byte) 0x00);
                newCellFormat.setDiagStyle((byte) 0x00);
                newCellFormat.setDiagColor((byte) 0x00);
            }
            // The narrowing cast keeps only the low 16 bits of the returned index.
            retIdx = (short) manager.getIndexOf(newCellFormat);
        }
        return retIdx;
    }
    
    /**
     * Assign new shape id to shapes in the group shape.
     * 
     * @param container the drawing container.
     * @param shape the group shape.
     */
    public static void assignNewIDToGroupShape(IDrawingContainer container, IShape shape) {
        // Renumbers the descendants depth-first: each child takes the next ID before its own
        // children do. The group's own ID is unchanged, and a non-group shape does nothing. For
        // example, if the last ID is 10 and the children are X (a group holding Y) and Z, they
        // become X=11, Y=12, Z=13.
        if (shape instanceof GroupShape) {
            GroupShape group = (GroupShape)shape;
            int count = group.countChildren();
            for (int i=0; i<count; i++) {
                IShape shapes = group.getChild(i);
                container.increaseLastShapeID();
                shapes.setShapeID(container.getLastShapeID());
                assignNewIDToGroupShape(container, shapes);
            }
        }
    }
}
