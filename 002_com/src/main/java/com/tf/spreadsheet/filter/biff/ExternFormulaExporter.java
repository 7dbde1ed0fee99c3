/*
 * Writes 3D references to other workbooks inside formulas. Each method reads an XTI index from the
 * token stream and resolves it through the book's XTI manager to a first and last sheet index. It
 * then writes those indexes with the row and column values and their relative flags. In BIFF7 mode
 * a 0xFFFF marker comes first, and m_nIndex is moved forward 8 without writing those bytes.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVXTI;

public final class ExternFormulaExporter extends FormulaExporter {

    /**
     * Read only by writePtgRef3d, which passes it to m_SupBookMgr.get.
     */
    public short supbookIndex;

    public ExternFormulaExporter(boolean biff7, ABook book) {
        super(biff7, book);
    }

    protected final void writePtgArea3d() throws Exception {
        // The reads come in a fixed order: ixti as a short, then rowFirst, rowLast, colFirst and
        // colLast as ints. Changing the order would take values from the wrong positions.
        int ixti = readShort();        
        CVXTI xti = (CVXTI) getBook().m_xtiMgr.get(ixti);

        int sheetIndexFirst = xti.getIndexTabFirst();
        int sheetIndexLast  = xti.getIndexTabLast();
        
        int rowFirst = readInt();
        int rowLast  = readInt();
        
        int colFirst = readInt();
        int colLast  = readInt();
        
        // The relative flags are computed from the raw values before those values are passed to
        // write.
        boolean isColFirstRel = isRelative(colFirst);
        boolean isColLastRel = isRelative(colLast);
        
        boolean isRowFirstRel = isRelative(rowFirst);
        boolean isRowLastRel = isRelative(rowLast);


        
        if (m_Biff7)
        {
            write((short) 0xFFFF);
            m_nIndex += 8;
        }
        write((short) sheetIndexFirst);
        write((short) sheetIndexLast);
        write(rowFirst, rowLast, isRowFirstRel, isRowLastRel, 
        						colFirst, colLast, isColFirstRel, isColLastRel);
    }

    protected final void writePtgRef3d() throws Exception {
        int ixti = readShort();        
        getBook().m_SupBookMgr.get(supbookIndex);
        // Here the book field is used directly, while writePtgArea3d calls getBook().
        CVXTI xti = (CVXTI) book.m_xtiMgr.get(ixti);

        int sheetIndexFirst = xti.getIndexTabFirst();
        int sheetIndexLast  = xti.getIndexTabLast();

        // Row is read before column, matching the order used by the area form.
        int row = readInt();
        int col = readInt();

        boolean isRowRel = isRelative(row);
        boolean isColRel = isRelative(col);
        
        // BIFF7 needs the same 0xFFFF marker and eight-byte skip as the area form.
        if (m_Biff7)
        {
            write((short) 0xFFFF);
            m_nIndex += 8;
        }
        write((short) sheetIndexFirst);
        write((short) sheetIndexLast);
        write(row, col, isRowRel, isColRel);
    }

}
