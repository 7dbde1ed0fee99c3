/*
 * Collects the cells of one table row, together with its table exceptions, row properties and grid
 * columns. Cells are appended in order and later receive cell properties and annotations by
 * position.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.w.W_tblPrEx;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_trPr;

import java.util.Vector;

// 한 행의 cell 정보들을 모은다.
public final class RowHandle
{
    // table properties
    W_tblPrEx  tblPrEx;

    // row properties
    W_trPr     trPr = new W_trPr();

    // cell properties
    Vector     cells = new Vector();

    // gridcol
    Vector<Integer>     gridCols;

    // 줄의 모든 셀 정보가 다 추가되면 다른 곳에서 설정해준다.
    boolean    end   = false;

    //-------------------------------------------------------------------------
    //

    public final void addCell(CellHandle cellHandle) {
        cells.add(cellHandle);
    }

    /**
     * Returns the most recently added cell. On an empty row it calls Debug.ASSERT and returns
     * null.
     */
    public final CellHandle getLastCell() {
        CellHandle lastCell = null;
        if (cells.size()==0)
            Debug.ASSERT(Debug.DEBUG, "Row에 cell이 하나도 없습니다.");
        else
            lastCell = (CellHandle) cells.get(cells.size()-1);
        return lastCell;
    }

    //-------------------------------------------------------------------------
    // Cell Properties를 설정하기

    public final void setTcPrs(Vector tcPrs)
    {
        if (Debug.DEBUG) Debug.ASSERT(cells.size()==tcPrs.size(),
                        "cell 갯수와 cellPr 갯수가 맞지 않습니다.");

        // Assigns only the first min(cells, tcPrs) entries, so with 3 cells and 2 tcPrs the third
        // cell keeps its previous tcPr. The mismatch is asserted only when Debug.DEBUG is set.
        int min = cells.size()<tcPrs.size() ? cells.size() : tcPrs.size();
        for (int i=0; i<min; i++)
            ((CellHandle) cells.get(i)).tcPr = (W_tcPr) tcPrs.get(i);
    }

    public final void setCellAnnotations(AML_annotation[] annotations) {
    	 if (Debug.DEBUG) Debug.ASSERT(cells.size()==annotations.length,
                 "cell 갯수와 cell annotation 갯수가 맞지 않습니다.");

    	// Uses the same positional pairing as setTcPrs: cells beyond the array length keep their
    	// current annotation.
    	int min = Math.min(cells.size(), annotations.length);
    	for(int i=0; i<min; i++) {
    		CellHandle cellHandle = (CellHandle)cells.get(i);
    		cellHandle.annotation = annotations[i];
    	}
	}


}
