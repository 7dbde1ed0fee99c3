package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;

/**
 * 시트의 selection 과 border 처리에 쓰이는 유틸리티.
 * 
 */
public final class CVDocUtility {

    /**
     * selection 의 각 range 를 hidden row 를 기준으로 나눈다.
     *
     * @param sheet
     *            active sheet
     * @param selection
     *            original selection
     *
     * @return hidden row 에서 나뉜 selection
     */
    public static CVSelection splitRangeAtHiddenRows(CVSheet sheet, CVSelection selection) {
        CVSelection ret = new CVSelection();
        int refCount = selection.getRefCount();
        for (int i = 0; i < refCount; i++) {
            CVRange curRange = selection.getRef(i);
            int col1 = curRange.getCol1();
            int col2 = curRange.getCol2();

            int r1p = curRange.getRow1();
            // Clamps the scan to the rows that hold cells in these columns; hidden rows outside
            // that span do not split the range.
            int firstRow = sheet.getFirstRow(col1, col2, true);
            int start = Math.max(curRange.getRow1(), firstRow);
            firstRow = sheet.getLastRow(start, col1, col2, true);
            int end = Math.min(curRange.getRow2(), firstRow);

            boolean prevHiddenRow = false;
            for (int r = start; r <= end; ++r) {
                if (sheet.isHiddenRow(r)) {
                    if (!prevHiddenRow) {
                        // Closes the visible run before the first row of a hidden run. If the
                        // range starts on a hidden row, no range is added.
                        if (r1p <= r - 1)
                            ret.addRange(r1p, col1, (r - 1), col2);
                        prevHiddenRow = true;
                        r1p = r;
                        continue;
                    }

                    // Later rows of a hidden run move the start forward; a visible row sets it
                    // again.
                    r1p = r;
                    continue;
                }

                if (prevHiddenRow) {
                    prevHiddenRow = false;
                    r1p = r;
                }
            }

            // Skips the last hidden row when the scan ended inside a hidden run. For example, rows
            // 2..5 with 4 and 5 hidden give only 2..3.
            if (prevHiddenRow)
                r1p++;

            if (r1p <= curRange.getRow2())
                ret.addRange(r1p, col1, curRange.getRow2(), col2);
        }

        ret.setXti(selection.getXti());
        return ret;
    }

    /**
     * Border priority order (greater first):
     *
     *  10, 3, 2, 42, 50, 66, 58, 1, 33, 25, 49, 57, 17, 그 외. 0(없음)은 가장 낮다.
     *
     * @param newBoader 새 border style
     * @param oldBorder 기존 border style
     * @return 새 border 가 기존 border 보다 우선하면 true
     */
    public static boolean isBorderPriorityHigh(byte newBoader, byte oldBorder) {
        // Two styles that are both outside the list give true. Against 17, any other style outside
        // the list loses, so 17 ranks above all of them.
        boolean highPriority = true;
        if (newBoader == 0)
            highPriority = false;
        else if (oldBorder == 0 || newBoader == 10)
            highPriority = true;
        else if (oldBorder == 10)
            highPriority = false;
        else if (newBoader == 3)
            highPriority = true;
        else if (oldBorder == 3)
            highPriority = false;
        else if (newBoader == 2)
            highPriority = true;
        else if (oldBorder == 2)
            highPriority = false;
        else if (newBoader == 42)
            highPriority = true;
        else if (oldBorder == 42)
            highPriority = false;
        else if (newBoader == 50)
            highPriority = true;
        else if (oldBorder == 50)
            highPriority = false;
        else if (newBoader == 66)
            highPriority = true;
        else if (oldBorder == 66)
            highPriority = false;
        else if (newBoader == 58)
            highPriority = true;
        else if (oldBorder == 58)
            highPriority = false;
        else if (newBoader == 1)
            highPriority = true;
        else if (oldBorder == 1)
            highPriority = false;
        else if (newBoader == 33)
            highPriority = true;
        else if (oldBorder == 33)
            highPriority = false;
        else if (newBoader == 25)
            highPriority = true;
        else if (oldBorder == 25)
            highPriority = false;
        else if (newBoader == 49)
            highPriority = true;
        else if (oldBorder == 49)
            highPriority = false;
        else if (newBoader == 57)
            highPriority = true;
        else if (oldBorder == 57)
            highPriority = false;
        else if (newBoader != 17 && oldBorder == 17)
            highPriority = false;

        return highPriority;
    }
}
