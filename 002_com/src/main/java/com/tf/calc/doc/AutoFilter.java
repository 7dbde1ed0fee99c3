/*
 * Extends the base auto-filter with binary object data, top-N filtering and upkeep of the per-row
 * state array. getAutoFilterObjData writes the current list size, first filtered row and two flags
 * into a static byte template and wraps it in an ObjData. refilter either delegates to the base
 * class or, when top-10 options are set, marks the rows whose numeric value ranks among the top or
 * bottom items. insertRow, deleteRow and decreaseState resize the state array, which refilter
 * indexes by offset from the row after the header row.
 */
package com.tf.calc.doc;

import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.exception.NonSortableException;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ObjData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public final class AutoFilter extends CVAutoFilter {
    private static short autoFilterType = 0x14;

    private static short autoFilterGrbit = 0x2101;

    /**
     * Shared template; the fields below are written into this same array on every call, and the
     * array itself is handed to ObjData.
     */
    private static byte[] defaultAutoFilterSubRecord = { 12, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 0, 1, 0, 10, 0, 0, 0, 16, 0, 1, 0, 19, 0, -18, 31, 0, 0, 0, 0, 4, 0, 1, 3, 0, 0, 2, 0, 14, 0, 106, 0, 0, 0, 0, 0 };

    /**
     * Byte offsets in the template where getAutoFilterObjData stores 16-bit values, low byte
     * first.
     */
    private static int listSizeIndex = 30;

    private static int FilteredDataRowIndex = 32;

    private static int activeIndex = 38;

    private static int isButtonPressedIndex = 40;

    private static byte ACTIVE = 10;

    private static byte INACTIVE = 2;

    private static byte BUTTON_PRESSED = 20;

    private static byte BUTTON_NON_PRESSED = 8;

    /**
     * 현재 상태를 기본 서브 레코드에 기록하여 ObjData를 만든다.
     */
    public final ObjData getAutoFilterObjData() {
        int filteredListSize = listCount;
        short listSize = (short) filteredListSize;
        short listRowResult = (short) getFilteredFirstRow();

        short activeResult;
        if (isActive()) {
            activeResult = (short) ACTIVE;
        } else {
            activeResult = (short) INACTIVE;
        }

        short isButtonPressedResult;
        // The button flag depends only on whether listCount is non-zero, not on the active state.
        if (listSize == 0) {
            isButtonPressedResult = (short) BUTTON_NON_PRESSED;
        } else {
            isButtonPressedResult = (short) BUTTON_PRESSED;
        }

        // E.g. a list size of 300 is stored as 44 at offset 30 and 1 at offset 31.
        defaultAutoFilterSubRecord[listSizeIndex] = (byte) listSize;
        defaultAutoFilterSubRecord[listSizeIndex + 1] = (byte) (listSize >> 8);
        defaultAutoFilterSubRecord[FilteredDataRowIndex] = (byte) listRowResult;
        defaultAutoFilterSubRecord[FilteredDataRowIndex + 1] = (byte) (listRowResult >> 8);
        defaultAutoFilterSubRecord[activeIndex] = (byte) activeResult;
        defaultAutoFilterSubRecord[activeIndex + 1] = (byte) (activeResult >> 8);
        defaultAutoFilterSubRecord[isButtonPressedIndex] = (byte) isButtonPressedResult;
        defaultAutoFilterSubRecord[isButtonPressedIndex + 1] = (byte) (isButtonPressedResult >> 8);

        return new ObjData(autoFilterType, autoFilterGrbit, defaultAutoFilterSubRecord);
    }

    /**
     * @param manager
     * @param startRow
     * @param endRow
     */
    public AutoFilter(CVAutoFilterManager manager, int startRow, int endRow) {
        super(manager, startRow, endRow);
    }

    /**
     * @param fUp
     */
    public final void sort(boolean fUp) throws NonSortableException, CircularRefException {
        Sheet sheet = (Sheet) filterManager.getSheet();
        CVRange CVRange = filterManager.getFilterRange();
        if (CVRange == null)
            return;
        // Sorts on the first column of the filter's range within the filter range; with no filter
        // range nothing is sorted.
        CVRange rr = getRange(CVRange);
        sheet.sort(rr.col1, fUp, -1, true, -1, true, true, false, null, CVRange);
    }

    /**
     * 활성화된 경우에만 다시 필터링한다. Top10 옵션이 있으면 숫자 값을 기준으로 상태를 계산한다.
     */
    @Override
    public final void refilter(CVRange repageRange) {
        if (isActive()) {
            if (top10Options != null) {
                CVRange v = getRange(repageRange);
                CVSheet xlsheet = filterManager.getSheet();
                short j = v.col1;
                List<Double> sortedKeys = new ArrayList();
                Map<Double, Object> matchList = new HashMap();
                int nActualTop;
                int nItemCount;
                Object badd;
                int i;
                // Scans the filter column from the row after the header row; nActualTop counts
                // numeric cells and sortedKeys collects each distinct value once.
                for (i = v.row1 + 1, nActualTop = 0; i <= v.row2; ++i) {
                    if (xlsheet.isCellNumeric(i, j)) {
                        ++nActualTop;
                        Double key = new Double(xlsheet.getCellNumericData(i, j));
                        if (!matchList.containsKey(key)) {
                            matchList.put(key, new ArrayList());
                            sortedKeys.add(key);
                        }
                    }
                }

                Collections.sort(sortedKeys);

                // A second pass groups row indices by value, so rows with equal values share one
                // list.
                for (i = v.row1 + 1; i <= v.row2; ++i) {
                    if (xlsheet.isCellNumeric(i, j)) {
                        badd = matchList.get(new Double(xlsheet.getCellNumericData(i, j)));
                        ((List) badd).add(new Integer(i));
                    }
                }

                // E.g. 10 numeric cells and 25 percent give round(2.5) = 3 items; a plain count
                // larger than the number of numeric cells is capped at that number.
                if (this.top10Options.isPercentage) {
                    if (this.top10Options.itemCount >= 100) {
                        nItemCount = nActualTop;
                    } else {
                        nItemCount = (int) Math.round((double) this.top10Options.itemCount / 100.0D * (double) nActualTop);
                    }
                } else if (this.top10Options.itemCount >= (double) nActualTop) {
                    nItemCount = nActualTop;
                } else {
                    nItemCount = this.top10Options.itemCount;
                }

                // Every row starts false; only rows holding chosen values are set true, at index
                // row minus (row1 + 1).
                Arrays.fill(this.state, false);

                if (this.top10Options.isTopOrder) {
                    nActualTop = 0;

                    // Walks from the largest value down, marking whole groups, so ties can push
                    // the marked rows past nItemCount: values 5, 5, 3 with a count of 1 mark both
                    // 5s. The check follows the marking, so one group is marked even when
                    // nItemCount is 0.
                    for (int keyIndex = sortedKeys.size() - 1; keyIndex >= 0; --keyIndex) {
                        badd = matchList.get(sortedKeys.get(keyIndex));
                        nActualTop += ((List) badd).size();

                        for (i = 0; i < ((List) badd).size(); ++i) {
                            Integer rowIndex = (Integer) ((List) badd).get(i);
                            this.state[rowIndex.intValue() - (v.row1 + 1)] = true;
                        }

                        if (nActualTop >= nItemCount) {
                            return;
                        }
                    }

                } else {
                    nActualTop = 0;

                    // The same walk from the smallest value up, for bottom-N filtering.
                    for (int keyIndex = 0; keyIndex < sortedKeys.size(); ++keyIndex) {
                        badd = matchList.get(sortedKeys.get(keyIndex));
                        nActualTop += ((List) badd).size();

                        for (i = 0; i < ((List) badd).size(); ++i) {
                            Integer rowIndex = (Integer) ((List) badd).get(i);
                            this.state[rowIndex.intValue() - (v.row1 + 1)] = true;
                        }

                        if (nActualTop >= nItemCount) {
                            break;
                        }
                    }
                }
            } else {
                super.refilter(repageRange);
            }

        }
    }

    /* ****************************************************************
     *                     Methods
     * ****************************************************************/

    /**
     * state 배열을 지정한 길이로 줄인다.
     * @param newShrinkedLength
     */
    /* package */final void decreaseState(int newShrinkedLength) {
        // Keeps the first newShrinkedLength entries; the new length must not exceed the current
        // state length.
        boolean[] newState = new boolean[newShrinkedLength];
        System.arraycopy(this.state, 0, newState, 0, newState.length);
        this.state = newState;
    }

    /**
     * E.g. a state of length 5 with two rows inserted at 2 grows to 7: entries 0 and 1 stay, 2 and
     * 3 become true, and old entries 2 to 4 move to 4 to 6.
     */
    final void insertRow(int rowIndex, int heightOfRows) {
        boolean[] newState = new boolean[state.length + heightOfRows];
        System.arraycopy(state, 0, newState, 0, rowIndex);
        for (int i = 0; i < heightOfRows; i++) {
            newState[rowIndex + i] = true;
        }
        System.arraycopy(state, rowIndex, newState, rowIndex + heightOfRows, newState.length - (rowIndex + heightOfRows));
        state = newState;
    }

    /**
     * Removes heightOfRows entries starting at rowIndex, an offset into state; the removed span
     * must lie inside the array.
     */
    final void deleteRow(int rowIndex, int heightOfRows) {
        boolean[] newState = new boolean[state.length - heightOfRows];
        System.arraycopy(state, 0, newState, 0, rowIndex);
        System.arraycopy(state, rowIndex + heightOfRows, newState, rowIndex, (state.length - rowIndex - heightOfRows));
        state = newState;
    }
}
