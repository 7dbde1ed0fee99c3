package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVXTI;

/**
 * Builds the token tree of a list of ranges (a region), each a 3D reference.
 */
public class RegionPtgTreeBuilder {

    public final ABook book;

    public RegionPtgTreeBuilder(ABook book) {
        this.book = book;
    }

    /**
     * @param xtiIndex the XTI index of the sheets
     * @param xti the XTI entry, for the sheet indexes
     * @return the tRef3d or tArea3d token of the range
     */
    public static PtgNode createRange3DPtgNode(int xtiIndex, CVXTI xti, CVRange range) {
        // The XTI index is narrowed to a short, so it has to fit in 16 bits.
        CVRange3D range3D = new CVRange3D((short) xtiIndex, range);
        range3D.setSheetIndex(xti.getIndexTabFirst(), xti.getIndexTabLast());
        // 0x3A and 0x3B are tRef3d and tArea3d (kinds 0x1A, 0x1B) with the reference class 0x20.
        return range.isSingleCell() ? new Ref3dPtgNode((byte) 0x3A, range3D) : new Area3dPtgNode((byte) 0x3B, range3D);
    }
}
