/*
 * Tracks the state of tables being built in the model: the constructor creates a w:tbl element
 * under the given root with one w:tr and one w:tc, points row and cell at them and records the
 * table in _tblVector. getCurrentTbl returns the most recently added table, and rowGridColPos
 * holds one Integer array per row, looked up by row index.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.TAP;
import com.tf.write.model.Story;
import com.tf.write.model.Story.BranchElement;
import com.tf.write.model.Story.Element;
import com.tf.write.model.XML;

import java.util.Vector;

public final class TableInfo {
	//	테이블 정보
	
	public Vector<BranchElement> _tblVector = new Vector<BranchElement>();
	public BranchElement row = null;
	public BranchElement cell = null;
	
	public int current_row = 0;
	public Vector<BranchElement> cellArray = new Vector<BranchElement>();
	
	// it containes the TableCell position for gridCol
	public Vector<Integer[]> rowGridColPos = new Vector<Integer[]>();
	
	public TAP _tap = null;
	
	// table property 에서 사용할 tap.
	public TAP _tapOfTblPr = null;
	
	public TableInfo(Element rootElement) {
		Story story = rootElement.getStory();
		BranchElement tblElement = story.createBranchElement(XML.Tag.w_tbl, rootElement);	//. w:tbl
		BranchElement trElement = story.createBranchElement(XML.Tag.w_tr, tblElement);		//.. w:tr	
		this.row = trElement;
		BranchElement cellElement = story.createBranchElement(XML.Tag.w_tc, this.row);		//... w:tc
		this.cell = cellElement;
		
		_tblVector.add(tblElement);
	}
	
	public final BranchElement getCurrentTbl(){
		return _tblVector.lastElement();
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException when no array was added for that row.
	 */
	public final Integer[] getRowGridColProsIndexOf(int row){
		return rowGridColPos.get(row);
	}
}
