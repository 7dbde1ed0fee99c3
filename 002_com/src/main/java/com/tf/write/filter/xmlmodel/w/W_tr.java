/*
 * Models a table row as an ordered list of cells, row properties (W_trPr) and optional table
 * exceptions (W_tblPrEx), and writes it as a w:tr element. The one-argument exportXML writes the
 * row as stored. The overload taking outputGridColPos first refits the row to a shared set of
 * column boundaries. With _gridColPos set, adjustGrid rewrites gridBefore/wBefore, each cell's
 * gridSpan and gridAfter/wAfter before trPr is written; without it, each cell's gridCol and
 * gridSpan are recomputed from the running sum of cell widths. Annotation cells stay in _cells but
 * are left out of the cell counts and of adjustGrid's boundary indexing.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.xmlmodel.aml.HCellPropContent;
import com.tf.write.util.Converter;

import java.io.IOException;
import java.util.Vector;

public final class W_tr implements ITblRow {
	/**
	 * Holds real and annotation cells in document order; getCells returns this same Vector, so
	 * changes made through it change the row.
	 */
	protected Vector<ITblCell> _cells  = new Vector<ITblCell>();
	/**
	 * Only non-annotation cells raise _totalCell, which is the count set_gridColPos checks its
	 * boundary list against.
	 */
	public final void add_cell(ITblCell cell) {
		_cells.addElement(cell);
		if (!cell.is_aml_annotation()) {
			_totalCell++;
		}
	}
	public final ITblCell getCell(int index) {
		return _cells.elementAt(index);
	}
	public final int getCellSize() {
		return _cells.size();
	}
	/**
	 * A fresh W_trPr holds no properties, and W_trPr.exportXML writes nothing while it is empty,
	 * so a new row exports w:tr without w:trPr.
	 */
	protected W_trPr _trPr 	  = new W_trPr();
	protected W_tblPrEx _tblPrEx = null;
	protected Vector<Integer> _gridColPos = null;		// 컬럼 위치 값의 list
	/**
	 * Cells removed by adjustGrid are not subtracted from this count, so afterwards it can exceed
	 * countCells().
	 */
	protected int _totalCell=0;	// 전체 cell 개수.

	public final void exportXML(W_wordDocument doc, SimpleXmlSerializer xmlStream) throws InvalidFormatException, java.io.IOException {
		xmlStream.writeStartElement("w:tr");
		if(_tblPrEx != null) {
			_tblPrEx.exportXML(doc, xmlStream);
		}
		if (_trPr != null) {
			_trPr.exportXML(doc, xmlStream);
		}
		for(int i = 0 ; i < _cells.size() ; ++i) {
			_cells.elementAt(i).exportXML(doc, xmlStream);
		}
		xmlStream.writeEndElement();
	}
	
	/*
     * W_tr의 export 시 gridColPos에 따라 각 cell을 export한다.
     * gridColPos가 없으면 각 셀의 gridCol 값을 outputGridColPos에 맞추어 gridCol/gridSpan을 조정한다.
     */
    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer xmlStream, Vector<Integer> outputGridColPos) throws java.io.IOException, InvalidFormatException{
	    xmlStream.writeStartElement("w:tr");
	    if(_tblPrEx != null) {
	        _tblPrEx.exportXML(doc, xmlStream);
	    }
        // trPr is written only after adjustGrid, so the gridBefore, gridAfter, wBefore and wAfter
        // values it sets reach the output.
        if (_gridColPos != null) {
            adjustGrid(outputGridColPos);
            if (_trPr != null) {
                _trPr.exportXML(doc, xmlStream);
            }

            for (int i = 0; i < _cells.size(); ++i) {
                _cells.elementAt(i).exportXML(doc, xmlStream);
            }
        } else {
            if (_trPr != null) {
                _trPr.exportXML(doc, xmlStream);
            }
                        
            // outputGridCol가 주어졌을 경우 각 row 에서 gridCol 값을 조정한다.
            int prevIdx = 1;
            // Each cell searches outputGridColPos starting at prevIdx, and currentIdx ends one
            // past the matched position; because prevIdx starts at 1, position 0 is never a match
            // target.
            int currentIdx = 0;
            int prevGridCol = 0;
            int lastGridCol = 0;
            int currGridCol = 0;
            
            int FUZZ = (int) (Converter.convert(5, 1.0F, 0) / 2.0F);   // 어느정도의 오차를 허용할 것인지            
            
            for (int i = 0; i < _cells.size(); ++i) {
                W_tc cell = (W_tc) _cells.elementAt(i);
                if (cell == null) continue;
                
                // Running right edge of the row: the sum of the original gridCol values of this
                // cell and all earlier cells; a cell without tcPr or gridCol adds 0.
                currGridCol += (cell.get_tcPr() == null || cell.get_tcPr().get_gridCol() == null) ? 0 : cell.get_tcPr().get_gridCol().intValue();
        
                // 현재 gridCol과 매치되는 애를 찾는다. 찾지 못하면 마지막으로 검사한 값을 쓴다.
                int matchedGridCol;
                currentIdx = prevIdx;
                while (true) {
                    // Past the end, the last value examined is used: the final position if any
                    // mismatch was read, or the previous cell's match when nothing was left to
                    // read.
                    if (currentIdx >= outputGridColPos.size()) {
                        matchedGridCol = lastGridCol;
                        break;
                    }
                    int outputValue = outputGridColPos.elementAt(currentIdx).intValue();
                    ++currentIdx;
                    // Example with FUZZ 0: positions [0, 100, 250, 400] and widths 250 then 150;
                    // cell one skips 100 and matches 250 at index 2, giving gridCol 250 and
                    // gridSpan 3 - 1 = 2; cell two matches 400 at index 3, giving gridCol 150 and
                    // gridSpan 1.
                    if (outputValue - FUZZ <= currGridCol && currGridCol <= outputValue + FUZZ) {
                        matchedGridCol = outputValue;
                        break;
                    }
                    lastGridCol = outputValue;
                }
        
                W_tcPr tcPr = cell.get_tcPr();
                if (tcPr != null) {
                    // 각 gridCol 속성을 조정한다.
                    tcPr.set_gridCol(matchedGridCol - prevGridCol);
                }
                
                // gridSpan 설정
                int newGridSpan = currentIdx - prevIdx;
                // The span is the number of positions this cell's search consumed; it is 0 only
                // when the search began already past the end, which the debug assertion reports.
                if (Debug.DEBUG) {
                    Debug.ASSERT(newGridSpan > 0, "gridSpan: " + newGridSpan, true);
                }
                if (tcPr != null) tcPr.set_gridSpan(newGridSpan);
                
                // annotation 안의 tcPr에도 gridSpan을 설정한다.
                if (tcPr != null && tcPr.get_annotation() != null 
                        && tcPr.get_annotation().content instanceof HCellPropContent
                        && ((HCellPropContent)tcPr.get_annotation().content).tcPr != null) {
                    ((HCellPropContent)tcPr.get_annotation().content).tcPr.set_gridSpan(newGridSpan);
                }
                
                cell.exportXML( doc, xmlStream );
                
                // The next cell's gridCol is measured from this matched position rather than from
                // the unrounded sum, so each width absorbs its own rounding instead of carrying it
                // forward.
                lastGridCol = matchedGridCol;
                prevGridCol = matchedGridCol;
                prevIdx = currentIdx;
            }
        }
	    
        xmlStream.writeEndElement();
    }

	/*
     * gridColPos값을 outputGridColPos값에 맞추기 위한 조정을 수행한다.
     */
    public final void adjustGrid( Vector<Integer> outputGridColPos ){
        
        // Three phases share firstGridColIdx and prevIdx: place the left edge (gridBefore), give
        // each real cell a gridSpan from exact boundary matches, then derive gridAfter. Every path
        // reads _gridColPos, so it must be set before this is called.
        int firstColPos = 0;
        int firstGridColIdx = 0;
         
        // A non-zero wBefore fixes the left edge; for cell spacing type 2, three times the stored
        // spacing is added first.
        if (_trPr != null && _trPr.get_wBefore() != null && _trPr.get_wBefore().get_w().intValue() != 0) {
            int wBefore = _trPr.get_wBefore().get_w().intValue();
            if (_trPr.get_tblCellSpacingType() != null && _trPr.get_tblCellSpacing() != null) {
                int space = 0;
                int type = _trPr.get_tblCellSpacingType().intValue();
                if (type == 2) {
                    space = _trPr.get_tblCellSpacing().intValue();
                }
                wBefore += 3 * space;
            }
            
            boolean findSpot = false;
            // Offsets are measured from position 0; the first offset at or above wBefore is taken,
            // or its predecessor if strictly nearer. Example: positions [100, 200, 350] and
            // wBefore 160 stop at offset 250, and 60 < 90, so gridBefore becomes 1.
            for (int i = 0; i < outputGridColPos.size(); i++) {
                int value = outputGridColPos.elementAt(i).intValue() - outputGridColPos.elementAt(0).intValue(); // 첫col 보다 몇씩 큰가?
                if (wBefore == value) {
                    firstGridColIdx = i;
                    findSpot = true;
                    break;
                } else if (wBefore < value) {
                    firstGridColIdx = i;
                    
                    // 더 가까운거로 잡아준다.
                    if (firstGridColIdx - 1 < 0) {
                        value = outputGridColPos.elementAt(0).intValue();
                    } else {
                        int prevGridColValue = outputGridColPos.elementAt(firstGridColIdx - 1).intValue() - outputGridColPos.elementAt(0).intValue();
                        
                        if ((wBefore - prevGridColValue) < (value - wBefore)) {
                            --firstGridColIdx;
                        }
                    }
                    
                    findSpot = true;
                    break;
                }
            }
                        
            // If wBefore lies beyond every offset, nothing is set and firstGridColIdx stays 0.
            if (findSpot) {
                _trPr.set_gridBefore(firstGridColIdx);
            }

        // wBefore 값이 정의되어 있지 않을 경우 _gridColPos의 첫 위치로 gridBefore/wBefore를 계산한다.
        } else {
            // This branch reads _gridColPos.elementAt(0), so it needs _gridColPos to be set and
            // non-empty.
            firstColPos = _gridColPos.elementAt( 0 ).intValue(); // table에서 선언되었던 첫 gridCol 위치를 기억한다.
            int before = 0;
            // before counts the positions left of _gridColPos[0] and equals i when the loop
            // breaks. Example: positions [0, 100, 200] and first boundary 100 give gridBefore 1
            // and a type-2 wBefore of 100.
            for( int i = 0 ; i < outputGridColPos.size(); ++i ) {
                int val = outputGridColPos.elementAt( i ).intValue();
                if( firstColPos <= val ) {
                    firstGridColIdx = i;
                    if (before != 0 && _trPr != null) {
                        _trPr.set_gridBefore( before);
                        
                        int tmpBefore = outputGridColPos.elementAt( before ).intValue() - outputGridColPos.elementAt( 0 ).intValue();
                        W_wBefore wBefore = new W_wBefore(2, tmpBefore);
                        _trPr.set_wBefore( wBefore);
                    }
                    break;
                } else if( firstColPos > val){
                    ++before;
                }
            }
        }        
               
        // _gridColPos의 개수가 셀 개수보다 적을 경우 앞쪽 셀을 삭제한다.
        if (_gridColPos.size() < this.countCells() + 1) {
            int cntRemove = countCells() + 1 - _gridColPos.size();
            int removeIdx = 0;
            while (cntRemove > 0) {
                if (!_cells.elementAt(removeIdx).is_aml_annotation()) {
                    _cells.removeElementAt(removeIdx);
                    --cntRemove;
                } else {
                    ++removeIdx;
                }
            }
        }
        
        int prevIdx = firstGridColIdx;
        int annotationGridSpan = 0;
        // 각 셀마다 gridSpan을 변경해준다.
        for (int i = 0; i < _cells.size(); ++i) {
           if (_cells.elementAt(i).is_aml_annotation() ) {
               ++annotationGridSpan;
               continue;
           }
            W_tc cell = (W_tc) _cells.elementAt(i);
            
            int val = _gridColPos.elementAt(i+1-annotationGridSpan).intValue();
            
            // Only exact matches count, and the span is the distance from the previous match.
            // Example: positions [0, 100, 200, 300] from index 0 with boundaries [0, 200, 300]
            // give spans 2 and 1. An unmatched cell keeps its old gridSpan and leaves prevIdx
            // unchanged.
            for (int j = prevIdx; j < outputGridColPos.size(); ++j) {
                int outputValue = outputGridColPos.elementAt(j).intValue();
                if (cell.get_tcPr() != null && val == outputValue) {
                    // gridSpan 설정
                    cell.get_tcPr().set_gridSpan(j - prevIdx);
                    if(cell.get_tcPr().get_annotation()!=null && cell.get_tcPr().get_annotation().content instanceof HCellPropContent && 
                            ((HCellPropContent)cell.get_tcPr().get_annotation().content).tcPr != null) {
                        ((HCellPropContent)cell.get_tcPr().get_annotation().content).tcPr.set_gridSpan(j - prevIdx);
                    }
                    prevIdx = j;
                    break;
                }
            }
        }
    
        
        // 이제, 마지막 grid 위치부터 돌면서 gridAfter/wAfter를 계산한다.
        if (_trPr == null || _trPr.get_wAfter() == null) {
            // Counts positions to the right of the row's last boundary, scanning from the end.
            // Example: positions [0, 100, 200, 300] with last boundary 200 give gridAfter 1 and a
            // type-2 wAfter of 300 - 200 = 100.
            int lastGridColValue = _gridColPos.elementAt(_gridColPos.size() - 1).intValue();
            int after = 0;
            for (int i = (outputGridColPos.size() - 1); i >= 0; --i) {
                int val = outputGridColPos.elementAt(i).intValue();
                if (lastGridColValue >= val) {
                    if (after != 0 && _trPr != null) {
                        _trPr.set_gridAfter(after);
                        
                        int wAfterValue = outputGridColPos.elementAt(outputGridColPos.size() - 1).intValue();
                        wAfterValue -= outputGridColPos.elementAt(i).intValue();
                        
                        W_wAfter wAfter = new W_wAfter(2, wAfterValue);
                        _trPr.set_wAfter(wAfter);
                    }
                    break;
                } else if (lastGridColValue < val) {
                    ++after;
                }
            }
        } else {
            // 이미 wAfter가 설정되어 있을 경우 gridAfter만 계산한다.
            int currGridAfter = outputGridColPos.size() - 1 - (prevIdx);
            _trPr.set_gridAfter(currGridAfter);
        }
    }

	public final W_trPr get_trPr() {
		return _trPr;
	}
	public final void set_trPr(W_trPr prop) {
	    _trPr = prop;
	}
	public final W_tblPrEx get_tblPrEx() {
	    return _tblPrEx;
	}
	public final void set_tblPrEx(W_tblPrEx prop) {
	    _tblPrEx = prop;
	}
	
    public final Vector<Integer> get_gridColPos() {
        return _gridColPos;
    }
    /**
     * Debug builds require _totalCell + 1 entries. The Vector itself is kept, and adjustGrid reads
     * element 0 as the left edge and element i + 1 as cell i's right edge.
     */
    public final void set_gridColPos(Vector<Integer> colPos) {
        
        if (JDebug.DEBUG){
            JDebug.ASSERT(colPos.size() == this._totalCell + 1, "gridColPos 값이 적절하지 않습니다.", true);
        }
        
        this._gridColPos = colPos;
    }
    
    /**
     * annotation 셀인지 알려준다.
     */
    public final boolean is_aml_annotation() {
        return false;
    }
    
    /**
     * Unlike _totalCell, this count reflects the cells that adjustGrid has removed.
     */
    private int countCells(){
        int cnt = 0;
        for(int i = 0; i  < _cells.size(); i++){
            if(!_cells.elementAt(i).is_aml_annotation()){
                cnt++;
            }
        }
        return cnt;
    }
    public final Vector<ITblCell> getCells() {
        return _cells;
    }

}
