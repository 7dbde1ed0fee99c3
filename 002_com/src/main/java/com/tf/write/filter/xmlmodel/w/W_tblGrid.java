/*
 * Holds table grid column widths and writes them as w:tblGrid, with one w:gridCol per width.
 * Widths either come from setTableGrid and are written by exportXML, or are computed by
 * write_tblGrid or write_tblGrid_old from a sorted list of column positions, which also write the
 * element immediately. A Hashtable keyed by PropertyKey stores an optional annotation.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.PropertyKey;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * w:tblGrid 요소. 각 grid column의 폭을 w:gridCol로 export한다.
 */
public final class W_tblGrid {
    private static final PropertyKey PROP_KEY_annotation = new PropertyKey("annotation", null);

    private Hashtable __properties = new Hashtable();

    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer out) throws IOException, InvalidFormatException {
        writeProperties(out);
    }

    /**
     * Expects tableGrid to be set; W_tbl calls exportXML only after getTableGrid() has returned
     * non-null.
     */
    public final void writeProperties(SimpleXmlSerializer out) throws IOException, InvalidFormatException {

        out.writeStartElement("w:tblGrid");

        for (int i = 0; i < tableGrid.length; i++) {
            out.writeStartElement("w:gridCol");
            out.writeAttribute("w:w", Integer.toString(tableGrid[i]));
            out.writeEndElement();
        }

        out.writeEndElement();
    }

    /**
     * column 끝 위치 목록에서 0부터 시작하는 이웃 위치 간의 차이를 grid 폭으로 계산해 출력한다.
     * @param out
     * @param tempColPositionElts
     * @throws IOException
     */
    public final void write_tblGrid_old(SimpleXmlSerializer out, Vector<Integer> tempColPositionElts) throws IOException {
        // An empty list writes no w:tblGrid element at all and leaves tableGrid unchanged.
        if (tempColPositionElts.size() == 0) {
            return;
        }

        // Widths are measured from 0, one per position; for example, positions [100,300] give
        // widths [100,200].
        tableGrid = new int[tempColPositionElts.size()];
        Integer colPos;
        int idx = 0, prevPos = 0;
        for (; idx < tempColPositionElts.size(); idx++) {
            colPos = tempColPositionElts.elementAt(idx);
            tableGrid[idx] = colPos.intValue() - prevPos;
            prevPos = colPos.intValue();
        }
        writeTableGrid(out, tableGrid);
    }

    /**
     * column 위치 목록의 첫 위치를 기준으로, 이웃 위치 간의 차이를 grid 폭으로 계산해 출력한다.
     */
    public final void write_tblGrid(SimpleXmlSerializer out, Vector<Integer> tempColPositionElts) throws IOException {

        if (tempColPositionElts.size() == 0) {
            return;
        }

        // The first position serves as the base and yields no width, so [0,100,200,300] gives
        // [100,100,100]. A single position gives an empty w:tblGrid.
        Integer colPos = tempColPositionElts.elementAt(0);
        int prevPos = colPos.intValue();
        tableGrid = new int[tempColPositionElts.size() - 1];
        int idx = 1, tableGridEltIdx = 0;
        for (; idx < tempColPositionElts.size(); idx++, tableGridEltIdx++) {
            colPos = tempColPositionElts.elementAt(idx);
            tableGrid[tableGridEltIdx] = colPos.intValue() - prevPos;
            prevPos = colPos.intValue();
        }

        writeTableGrid(out, tableGrid);
    }

    /**
     * Shared writer that emits one w:gridCol per array entry, in array order.
     */
    private void writeTableGrid(SimpleXmlSerializer out, int[] tempTblGrid) throws IOException {
        out.writeStartElement("w:tblGrid");
        for (int idx = 0; idx < tempTblGrid.length; idx++) {
            out.writeStartElement("w:gridCol");
            out.writeAttribute("w:w", Integer.toString(tempTblGrid[idx]));
            out.writeEndElement();
        }
        out.writeEndElement();

        if (this.tableGrid != null) { // 설정되어 있는 테이블 그리드가 있었다면 새 값으로 바꾼다.
            this.tableGrid = tempTblGrid;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // property methods ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    int[] tableGrid = null;

    public final int[] getTableGrid() {
        return tableGrid;
    }

    /**
     * Stores the array itself, so later changes the caller makes to it appear in what exportXML
     * writes.
     */
    public final void setTableGrid(int[] tmpTblGrid) {
        this.tableGrid = tmpTblGrid;
    }

    /**
     * @return __properties에서 PROP_KEY_annotation의 값을 반환한다.
     */
    public final AML_annotation get_annotation() {
        return (AML_annotation) __properties.get(PROP_KEY_annotation);
    }

    /**
     * __properties에서 PROP_KEY_annotation의 값을 설정한다.
     */
    public final void set_annotation(AML_annotation tblGrid_annotation) {
        // Hashtable rejects null values, so passing null here throws NullPointerException.
        __properties.put(PROP_KEY_annotation, tblGrid_annotation);
    }

}
