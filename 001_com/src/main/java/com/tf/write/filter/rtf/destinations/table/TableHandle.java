/*
 * Builds a W_tbl from the collected RowHandle entries, each holding CellHandle entries with cell
 * properties and paragraphs, and copies the cell spacing of the last row to the table.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.W_tbl;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_tc;
import com.tf.write.filter.xmlmodel.w.W_tr;
import com.tf.write.filter.xmlmodel.w.W_trPr;

import java.util.Vector;

/**
 * W_tbl 을 위한 핸들러 클래스 W_tbl 이 필요로 하는 RowHandle의 Vector
 */
public final class TableHandle {
	
	public TableHandle(){}
	W_tblPr tblPr;
	Vector rows = new Vector();

	/**
	 * Returns null after a debug assertion when there are no rows.
	 */
	public final RowHandle getLastRow(){
		RowHandle rh = null;
		if(rows.size() == 0){
			Debug.ASSERT(Debug.DEBUG, "Table에 row가 하나도 없습니다.");
		}else{
			rh = (RowHandle)rows.get(rows.size() - 1);
		}
		return rh;
	}
	
	public final W_tbl makeTable(){
		W_tbl tbl = new W_tbl();
		// Needs at least one row, since it reads the last row's properties directly.
		W_trPr trPr = this.getLastRow().trPr;
		if(trPr != null){
			if(trPr.get_tblCellSpacing() != null){
				if(tblPr == null)
					tblPr = new W_tblPr();
				tblPr.set_tblCellSpacing_type(trPr.get_tblCellSpacingType());
				tblPr.set_tblCellSpacing_w(trPr.get_tblCellSpacing());
			}
		}	
		tbl._tblPr = tblPr;
		W_tr tr;
		W_tc tc;
		for(int ii=0; ii<this.rows.size(); ii++){
			RowHandle rh = (RowHandle)rows.get(ii);
			// A row with no cells produces no W_tr and is skipped.
			if(rh.cells.size() == 0){
				tr = null;
	    	}else{
	    		tr = new W_tr();
	    		for(int jj=0; jj<rh.cells.size(); jj++){
			    	CellHandle ch = (CellHandle)rh.cells.get(jj);
				    tc = new W_tc();
				    tc.set_tcPr(ch.tcPr);
				    for(int kk=0; kk<ch.paras.size(); kk++){
				    	tc.addParaLevelElement((IParaLevelElement)ch.paras.get(kk));
		    		}
				    // The annotation goes onto the cell's properties only when both exist.
				    if (ch.tcPr != null && ch.annotation != null) {
				        ch.tcPr.set_annotation(ch.annotation);
				    }
				    tr.add_cell(tc);
	    		}
	    		tr.set_tblPrEx(rh.tblPrEx);
	    		tr.set_trPr(rh.trPr);
	    		//tabular row에 포함된 셀들의 x위치를 알려준다.
	    		tr.set_gridColPos(rh.gridCols);
	    	}
			if(tr!=null)
				tbl.add_row(tr);
		}
		return tbl;
	}
}
