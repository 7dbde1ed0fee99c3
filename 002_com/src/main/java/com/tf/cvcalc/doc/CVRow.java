package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.IRowColInfo;

/**
 * 엑셀의 row에 대한 정보를 가지고 있는 클래스. <br>
 * row format, 높이, 숨김여부, hidden 여부 등을 포함하고 있다.
 */
public class CVRow extends ARow implements IRowColInfo {

    /**
     * 해당 라인의 index를 지정하면서 생성한다.
     *
     * @param index 해당 라인의 index. 0부터 시작.
     * @param maxEl 몇개의 컬럼으로 이루어져 있는지.
     */
    public CVRow(short index, short maxEl, boolean isRow) {
        super(index, maxEl, isRow);
    }

    public CVRow(short index, short maxEl, boolean isRow,
            int firstCol, int lastCol) {
        super(index, maxEl, isRow, firstCol, lastCol);
    }

    protected void removeCellsInRange(CVRange lockRange) {
    }

    protected void removeCellsInRange(CVRange lockRange, CVRange mergeRange) {
    }

    /**
     * Creates an empty row for clone(); its state is filled in by copy(...).
     */
    public CVRow(CVRow row) {
    }

    @Override
    public Object clone() {
        CVRow row = new CVRow(this);
        copy(row);

        return row;
    }


    @Override
    public final void setOutlineLevel(byte level) {
        // The low four bits hold the outline level and are replaced; any level above 15 spills
        // into the collapsed flag and higher flags.
        option = (short)((option & 0xfff0)|level);
    }

    @Override
    public final void setCollapsed(boolean collapsed) {
        if (collapsed) {
            option |= 0x10;
        } else {
            option &= ~0x10;
        }
    }

    @Override
    public final short getSize() {
        // Option bit 0x20 makes the size report 0, for example for a hidden row, while
        // getSizeIgnoreHidden still gives the stored size.
        return (option & 0x20) == 0x20
            ? 0 : getSizeIgnoreHidden();
    }
}
