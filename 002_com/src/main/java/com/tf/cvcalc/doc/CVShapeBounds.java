package com.tf.cvcalc.doc;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RectConvertible;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.util.CVUnitConverter;

import java.awt.Rectangle;

/**
 * Holds row/col bounds for shapes.
 */
public final class CVShapeBounds implements IClientBounds, RectConvertible {

    private boolean isValid = false;
    private CVRCBounds rcBounds;
    

    public CVShapeBounds(CVRCBounds bounds) {
        this.rcBounds = bounds;
    }

    /**
     * Shares the given CVRCBounds object rather than copying it, and marks the cached state
     * invalid.
     */
    public final void setBounds(IClientBounds aBounds) {
        CVRCBounds bounds = ((CVShapeBounds)aBounds).rcBounds;
        this.rcBounds = bounds;
        isValid = false;
    }

    /**
     * Returns true if the given IClientBounds fits inside this one.
     */
    public final boolean contains(IClientBounds aBounds) {
        // The casts throw ClassCastException for any other IClientBounds. The variable names are
        // swapped: rcBounds is the container and the argument is the one being tested.
        CVRCBounds thisBounds = ((CVShapeBounds)aBounds).rcBounds;
        CVRCBounds bounds = rcBounds;

        // Check containment in x-axis.
        int newRowStart = CVRCBounds.toCanonical(bounds.col1, bounds.colOffset1,
                false);
        int newRowEnd = CVRCBounds.toCanonical(bounds.col2, bounds.colOffset2,
                false);
        int oldRowStart = CVRCBounds.toCanonical(thisBounds.col1,
                thisBounds.colOffset1, false);
        int oldRowEnd = CVRCBounds.toCanonical(thisBounds.col2,
                thisBounds.colOffset2, false);
        boolean inXAxis = (newRowStart <= oldRowStart && newRowEnd >= oldRowEnd);
        if (!inXAxis) {
            return false;
        }

        // Check containment in y-axis.
        int newColStart = CVRCBounds.toCanonical(bounds.row1,
                bounds.rowOffset1, true);
        int newColEnd = CVRCBounds.toCanonical(bounds.row2,
                bounds.rowOffset2, true);
        int oldColStart = CVRCBounds.toCanonical(thisBounds.row1,
                thisBounds.rowOffset1, true);
        int oldColEnd = CVRCBounds.toCanonical(thisBounds.row2,
                thisBounds.rowOffset2, true);
        boolean inYAxis = (newColStart <= oldColStart && newColEnd >= oldColEnd);
        return inYAxis;
    }

    @Override
    public final Object clone() {
        // The clone shares the same CVRCBounds, so changing fields through one is seen by the
        // other.
        return new CVShapeBounds(rcBounds);
    }

    /**
     * Calculate x-axis pixel position of an object given a start column, an end column
     * and the offset (in 1/1024 of the column width) into the end column.
     */
    public static int calcX(int rowStart, int rowEnd, int offend,
            ASheet sheet, float displayScale) {
        // Get the distance covered by the start and ending columns.
        int minRow = Math.min(rowStart, rowEnd);
        int maxRow = Math.max(rowStart, rowEnd);
        // Negative when the end column lies before the start column. The end offset is then added
        // in 1/1024 of the end column's width, so offend 512 on a 64 px column adds 32 px.
        int deltaX = sheet.getPixelsBetweenCols(minRow, maxRow, displayScale);
        if (rowStart > rowEnd) {
            deltaX *= -1;
        }
        // Calculate the distance covered by the offset into the end column.
        double offsetSpanX = offend;
        offsetSpanX *= sheet.getColInfoMgr().getViewColWidth(rowEnd, displayScale);
        int enddeltax = (int)(Math.round(offsetSpanX / 1024.0));

        return deltaX + enddeltax;
    }

    /**
     * Calculate y-axis pixel position of an object given a start row, an end row
     * and the offset (in 1/256 of the row height) into the end row.
     */
    public static int calcY(int colStart, int colEnd, int offend,
            ASheet sheet, float displayScale) {
        return (int)Math.round(calcYDouble(colStart, colEnd, offend, sheet, displayScale));
    }

    public static double calcYDouble(int colStart, int colEnd, int offend,
            ASheet sheet, float displayScale) {
        int minCol = Math.min(colStart, colEnd);
        int maxCol = Math.max(colStart, colEnd);

        // Get the distance covered by the start and ending rows.
        int deltaY = sheet.getPixelsBetweenRows(minCol, maxCol, displayScale, true);
        if (colStart > colEnd) {
            deltaY *= -1;
        }

        // Calculate the distance covered by the offset into the end row.
        double offsetSpanY = offend;
        offsetSpanY *= sheet.getViewRowHeight(colEnd, displayScale, true);
        // Kept as a double so calcY can round only once.
        double enddeltay = (offsetSpanY / 256.0);

        return deltaY + enddeltay;
    }

    /**
     * Converts a row and a pixel offset from it into the resulting row (result[0])
     * and the offset within that row in 1/256 of its height (result[1]).
     */
    public static void calcRowNOffset(ASheet sheet, float displayScale,
            int row, int rowOffset, int[] result) {

        int index = 0;
        // A negative offset starts from the row above, so the search runs upward through the
        // sheet.
        if (rowOffset < 0) {
            index = 1;
        }
        int rowSearchIndex = row - index;

        // Row 0 with a negative offset cannot move up, so the result is the row itself with offset
        // 0.
        if (rowSearchIndex < 0) {
            result[0] = row;
            result[1] = (short)0;
            return;
        }

        int yPos = sheet.getViewRowHeight(rowSearchIndex, 1F, true);

        int look = Math.abs(rowOffset);
        int preyPos = 0;
        // Adds up row heights until they pass the offset. The search stops at the sheet's edges,
        // and stops early on a hidden row reached exactly at the offset.
        while (yPos <= look) {
            if (rowOffset >= 0) {
                rowSearchIndex++;
            } else {
                rowSearchIndex--;
            }

            if (rowSearchIndex < 0) {
                rowSearchIndex = 0;
                break;
            }

            if (rowSearchIndex > sheet.getMaxRow()) {
                rowSearchIndex = sheet.getMaxRow();
                break;
            }

            ARow ro = sheet.get(rowSearchIndex);
            if (yPos == look) {
                if (ro != null && ro.isHidden()) {
                    preyPos = yPos;
                    break;
                }
            }
            preyPos = yPos;
            yPos += sheet.getViewRowHeight(rowSearchIndex, 1F, true);
        }

        result[0] = rowSearchIndex;
        if (rowOffset >= 0) {
            yPos = rowOffset - preyPos;
        } else {
            yPos += rowOffset;
        }

        double height = sheet.getViewRowHeight(rowSearchIndex, 1F, true);

        if (yPos < 0) {
            yPos = 0;
        }
        if (yPos <= height) {
            yPos = (int)yPos;
        } else {
            yPos = (int)height;
        }
        // Scales the remainder to 1/256 of the row height and rounds; a 20 px row with 10 px left
        // gives 128. A zero-height row divides by zero here.
        result[1] = (short)((double)(yPos * 256) / height + 0.5D);
    }

    /**
     * Converts a column and a pixel offset from it into the resulting column (result[0])
     * and the offset within that column in 1/1024 of its width (result[1]).
     */
    public static void calcColNOffset(ASheet sheet, float displayScale,
            int col, int colOffset, int[] result) {

        int index = 0;

        if (colOffset < 0) {
            index = 1;
        }
        int colSearchIndex = col - index;

        if (colSearchIndex < 0) {
            result[0] = col;
            result[1] = (short)0;
            return;
        }

        int xPos = sheet.getColInfoMgr().getViewColWidth(colSearchIndex, 1F);
        int look = Math.abs(colOffset);
        int preXPos = 0;
        while (xPos <= look) {
            if (colOffset >= 0) {
                colSearchIndex++;
            } else {
                colSearchIndex--;
            }

            if (colSearchIndex < 0) {
                colSearchIndex = 0;
                break;
            }

            if (colSearchIndex > sheet.getMaxCol()) {
                colSearchIndex = sheet.getMaxCol();
                break;
            }

            CVColInfo co = sheet.getColInfoMgr().getColInfo(colSearchIndex);
            if (xPos == look) {
                if (co != null && co.isHidden()) {
                    preXPos = xPos;
                    break;
                }
            }
            preXPos = xPos;
            xPos += sheet.getColInfoMgr().getViewColWidth(colSearchIndex, 1F);
        }
        result[0] = colSearchIndex;
        if (colOffset >= 0) {
            xPos = colOffset - preXPos;
        } else {
            xPos += colOffset;
        }

        double width = sheet.getColInfoMgr().getViewColWidth(colSearchIndex, 1F);

        if (xPos < 0) {
            xPos = 0;
        }
        if (xPos <= width) {
            xPos = (int)xPos;
        } else {
            xPos = (int)width;
        }
        // Same scaling as rows, but in 1/1024: 32 px into a 64 px column gives 512.
        result[1] = (short)((double)(xPos * 1024) / width + 0.5D);
    }

    @Override
    public final String toString() {
        return rcBounds.toString();
    }

    public final CVRCBounds getRcBounds() {
        return rcBounds;
    }
    

    /* (non-Javadoc)
     * @see com.tf.drawing.RectConvertible#toRectangle(com.tf.drawing.IShape)
     */
    @Override
    public final Rectangle toRectangle(IShape shape) {
        Rectangle clientAnchor = null;
    	if (shape.getContainer() instanceof ASheet) {
    		ASheet sheet = (ASheet)shape.getContainer();
    		CVRCBounds bounds = rcBounds;
    		// Positions are measured from cell (0, 0) at scale 1 and converted to twips; shapes
    		// outside a sheet use their own coordinate rectangle.
    		int x1 = CVUnitConverter.pixelToTwip(calcX(0, bounds.col1, bounds.colOffset1, sheet, 1));
    		int y1 = (int)CVUnitConverter.pixelToTwip((double)calcY(0, bounds.row1, bounds.rowOffset1, sheet, 1));
    		int x2 = CVUnitConverter.pixelToTwip(calcX(0, bounds.col2, bounds.colOffset2, sheet, 1));
    		int y2 = (int)CVUnitConverter.pixelToTwip((double)calcY(0, bounds.row2, bounds.rowOffset2, sheet, 1));
    		clientAnchor = new Rectangle(x1, y1, x2 - x1, y2 - y1);
    	} else {
    		clientAnchor = shape.getCoordinateSpace().getCooridnateRectangle().getBounds();
    	}
        return clientAnchor;
    }
}
