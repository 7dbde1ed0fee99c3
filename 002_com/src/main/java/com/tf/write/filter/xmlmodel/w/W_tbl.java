/*
 * Writes a w:tbl element in order: an optional StartFragment instruction, the table properties, a
 * grid, each row, and an optional EndFragment. If a grid with widths is already set, it is written
 * as is and the rows export normally. Otherwise exportXML builds a sorted list of column positions
 * from the rows, writes grid widths derived from it through a temporary W_tblGrid, and passes the
 * same list to every row's exportXML. makeSpanInfo merges each row's explicit grid positions.
 * makeSpanInfo_old instead sums cell gridCol widths and merges column ends that fall within a
 * tolerance.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IEndFragmentElt;
import com.tf.write.util.Converter;

import java.io.IOException;
import java.util.Vector;

/**
 * w:tbl 요소. table 속성, table grid, 그리고 각 row를 export한다.
 * table grid가 설정되어 있지 않으면 row들의 column 위치로부터 grid를 계산한다.
 */
public final class W_tbl implements IEndFragmentElt, IParaLevelElement {

    /**
     * May be null, in which case exportXML skips the properties and asserts in debug builds.
     */
    public W_tblPr _tblPr = null;

    /**
     * Rows in output order. Every row whose is_aml_annotation returns false must be a W_tr,
     * because both grid builders cast such rows to W_tr.
     */
    public Vector<ITblRow> _rows = new Vector<ITblRow>();

    public W_tblGrid _tblGrid = null;

    /**
     * When set, exportXML writes a StartFragment processing instruction before w:tbl; endFragment
     * does the same with EndFragment after it.
     */
    public boolean startFragment = false;

    public boolean endFragment = false;

    public final void add_row(ITblRow aRow) {
        _rows.addElement(aRow);
    }

    /**
     * Returns null for an index past the last row.
     */
    public final ITblRow get_row(int idx) {
        if (idx > _rows.size() - 1) {
            return null;
        }

        return _rows.elementAt(idx);
    }

    @Override
    public final void exportXML(W_wordDocument part, SimpleXmlSerializer seri) throws InvalidFormatException,
            IOException {

        if (startFragment) {
            seri.writeProcessingInstruction("StartFragment");
        }

        seri.writeStartElement("w:tbl");

        if (Debug.DEBUG) {
            Debug.ASSERT(_tblPr != null, "The table property isn't initialized.(null)", true);
        }

        if (_tblPr != null) {
            _tblPr.exportXML(part, seri);
        }

        // A grid object that has no widths counts as unset, so the widths are recomputed from the
        // rows.
        if ((_tblGrid == null) || (_tblGrid.getTableGrid() == null)) {
            Vector<Integer> tempColPositionElts = new Vector<Integer>();

            _tblGrid = new W_tblGrid();

            // The first row decides the strategy, so this branch needs at least one row; on an
            // empty Vector, elementAt(0) throws ArrayIndexOutOfBoundsException.
            ITblRow tmpRow = _rows.elementAt(0);

            // 첫 row가 annotation이면 grid를 쓰지 않고 row들만 export한다.
            if (!tmpRow.is_aml_annotation()) {
                // If the first row carries explicit grid positions, the rows' positions are
                // merged; otherwise positions are accumulated from cell widths.
                if (((W_tr) tmpRow).get_gridColPos() != null) {
                    makeSpanInfo(tempColPositionElts);
                    _tblGrid.write_tblGrid(seri, tempColPositionElts);
                } else {
                    makeSpanInfo_old(tempColPositionElts);
                    _tblGrid.write_tblGrid_old(seri, tempColPositionElts);
                }
            }

            // Each row gets the computed positions; the list stays empty when the first row is an
            // annotation.
            for (int i = 0; i < _rows.size(); i++) {
                _rows.elementAt(i).exportXML(part, seri, tempColPositionElts);
            }

            // 이 export 동안만 쓰인 임시 grid이므로 다시 해제한다.
            _tblGrid = null;
        } else {
            // A preset grid is written once, and the rows export without position information.
            _tblGrid.exportXML(part, seri);
            for (int i = 0; i < _rows.size(); i++) {
                _rows.elementAt(i).exportXML(part, seri);
            }
        }

        seri.writeEndElement();

        if (endFragment)
            seri.writeProcessingInstruction("EndFragment");

    }

    /**
     * 각 row의 grid column 위치를 모아 중복 없이 오름차순으로 tempColElts에 넣는다.
     */
    public final void makeSpanInfo(Vector<Integer> tempColElts) {

        // Worked example: rows with positions [0,100,300] and [0,200,300] produce [0,100,200,300].
        // Annotation rows are skipped. A non-annotation row without positions stops the merge and
        // keeps whatever was gathered so far.
        for (int i = 0; i < _rows.size(); i++) {

            if (_rows.elementAt(i).is_aml_annotation())
                continue;

            W_tr row_i = (W_tr) _rows.elementAt(i);

            if (row_i.get_gridColPos() == null) {
                return;
            }

            Integer colPos = null;

            // k is not reset between the positions of one row, so the forward scan relies on each
            // row listing its positions in ascending order.
            int k = 0;

            for (int w = 0; w < row_i.get_gridColPos().size(); w++) {
                colPos = row_i.get_gridColPos().elementAt(w);

                for (; k < tempColElts.size(); k++) {

                    Integer tempColPos = tempColElts.elementAt(k);

                    if (colPos.intValue() < tempColPos.intValue()) {
                        tempColElts.insertElementAt(colPos, k);
                        break;
                    } else if (colPos.intValue() == tempColPos.intValue()) {
                        break;
                    }
                }

                // No entry that is larger or equal was found, so the position goes at the end.
                if (k == tempColElts.size()) {
                    tempColElts.addElement(new Integer(colPos.intValue()));
                }
            }
        }

    }

    /**
     * 각 cell의 gridCol 값을 누적해 column 끝 위치를 구하고, 오차 한계 안에서 같은 위치는 하나로 모아
     * 오름차순으로 tempJColElts에 넣는다.
     */
    public final void makeSpanInfo_old(Vector<Integer> tempJColElts) {
        W_tr row_i;
        W_tc cell_j;

        // 같은 column 위치로 볼 오차 한계
        int deltaOfCellUnit = (int) (Converter.convert(5, 1.0f, 0) / 2.0f);

        int rowCnt = _rows.size();
        int k = 0;
        int colPos = 0;
        Integer tempJColElt;

        // Worked example: a row whose cells have gridCol 100 and 200 yields ends 100 and 300. A
        // second row with 150 and 150 yields 150 and 300; if 300 lies within the tolerance of the
        // existing 300, the list becomes [100,150,300].
        for (int i = 0; i < rowCnt; i++) {

            if (_rows.elementAt(i).is_aml_annotation())
                continue;

            row_i = (W_tr) _rows.elementAt(i);
            // Each row restarts at the left edge, and k restarts with it. Within a row, cumulative
            // ends only grow while widths are non-negative, so scanning forward from k is enough.
            colPos = 0;
            k = 0;

            for (int j = 0; j < row_i.getCellSize(); j++) {
                cell_j = (W_tc) row_i.getCell(j);

                //_tcPr이 없을 가능성도 있다.
                if (cell_j.get_tcPr() != null && cell_j.get_tcPr().get_gridCol() != null) {
                    // A cell without tcPr or gridCol adds no width, so its end repeats the
                    // previous end and merges with it. If the first cell of a row is such a cell,
                    // it yields position 0.
                    colPos += cell_j.get_tcPr().get_gridCol().intValue();
                }

                for (; k < tempJColElts.size(); k++) {
                    tempJColElt = tempJColElts.elementAt(k);

                    // The end lies within the tolerance of an existing end, so it counts as the
                    // same column and nothing is inserted.
                    if ((colPos >= tempJColElt.intValue() - deltaOfCellUnit)
                            && (colPos <= tempJColElt.intValue() + deltaOfCellUnit)) {
                        //delta내에 진입한 column위치가 있었다.
                        break;
                    } else if (colPos < tempJColElt.intValue()) {
                        tempJColElts.insertElementAt(new Integer(colPos), k);
                        break;
                    }
                }

                if (k == tempJColElts.size()) {
                    tempJColElts.addElement(new Integer(colPos));
                }
            }
        }
    }

    @Override
    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer out, W_sectPr sectionProperty) throws IOException,
            InvalidFormatException {

        // The section properties are ignored.
        this.exportXML(doc, out);
    }

    @Override
    public final void setStartFragment(boolean f) {
        this.startFragment = true;
    }

    @Override
    public final void setEndFragment(boolean f) {
        this.endFragment = true;
    }

}//end of class
