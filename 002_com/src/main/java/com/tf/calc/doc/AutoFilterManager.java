/*
 * Keeps an auto-filter's per-column filters and its per-data-row boolean state in step with row
 * and column edits on the sheet. insertRow and deleteRow splice the state array and pass the same
 * row index and count to every column filter. rebuild resizes state to the range's data rows, adds
 * or drops column filters for columns inserted into or deleted from the range, and reapplies the
 * filter to the sheet. Column filters are made through createAutoFilter, so each is an AutoFilter,
 * which the row and rebuild methods cast to.
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;

import java.util.Arrays;

public final class AutoFilterManager extends CVAutoFilterManager {

    public AutoFilterManager(CVSheet sheet, int index) {
        super(sheet, index);
    }

    public AutoFilterManager(CVSheet sheet, CVRange range, boolean active) {
        super(sheet, range, active);
    }

    public void moveColumnBy(int offset) {
        CVRange range = getRange();
        // Only the columns shift; the moved range is handed to setRangeToName so the stored name
        // follows it.
        range.moveBy(0, offset);
        setRangeToName(range);
    }

    public void reset() {
        for (int i = 0; i < autoFilters.length; i++) {
            autoFilters[i].clear();
        }
        refresh();
    }

    @Override
    protected CVAutoFilter createAutoFilter(int index, int sheetIndex) {
        // Factory hook for one column filter; the casts to AutoFilter elsewhere in this class rely
        // on it.
        return new AutoFilter(this, index, sheetIndex);
    }

    public void insertRow(CVRange inRange) {
        CVRange range = getRange();
        // The range's first row is the header, so data rows number getRowCount() - 1; 11 range
        // rows against 8 state entries gives lastIndex 10 and count 2.
        int lastIndex = range.getRowCount() - 1;
        int count = Math.abs(state.length - lastIndex);

		if(count > 0) {
			int startDataRow = range.getRow1() + 1;
			// Index is relative to the first data row: a header at row 4 and an insertion at row 7
			// give index 2.
			int index = inRange.getRow1() - startDataRow;

			Arrays.stream(autoFilters).map(AutoFilter.class::cast).forEach(f->f.insertRow(index, count));

			// With 8 entries, index 2 and count 2, the new array has 10 entries: 0-1 are kept, 2-3
			// become true, and old 2-7 move to 4-9.
			boolean[] newState = new boolean[state.length + count];
			System.arraycopy(state, 0, newState, 0, index);
			for (int i = 0; i < count; i++) {
				newState[index + i] = true;
			}
			System.arraycopy(state, index, newState, index + count, newState.length - (count + index));
			state = newState;
        }
        // Runs even when count is 0.
        applyToSheet(range);
    }

	public void deleteRow(CVRange deleteRange) {
		CVRange range = getRange();
		// A deletion wholly above or below the range leaves filters and state untouched.
		if (deleteRange.getRow1() > range.getRow2() || deleteRange.getRow2() < range.getRow1()) {

			return;
		}

		int lastIndex = range.getRowCount() - 1;
		int count = Math.abs(state.length - lastIndex);

		if(count > 0) {
			int startDataRow = range.getRow1() + 1;
			int index = deleteRange.getRow1() - startDataRow;

			Arrays.stream(autoFilters).map(AutoFilter.class::cast).forEach(f->f.deleteRow(index, count));

			boolean[] newState = new boolean[state.length - count];
			System.arraycopy(state, 0, newState, 0, index);
			// Drops entries index to index+count-1 and moves the tail down to close the gap.
			System.arraycopy(state, index + count, newState, index, state.length - index - count);
			state = newState;
        }
    }

    public void rebuild(CVRange inRange) throws Exception {

		boolean applyChanged = false;
		CVRange range = getRange();
		int lastIndex = range.getRowCount() - 1;
		// State should hold one entry per data row; any mismatch is resized here and forces
		// applyToSheet at the end.
		if(lastIndex != state.length) {
            if (lastIndex > state.length) {
                increaseState(range);
            } else {
                // Shrinking trims each column filter through decreaseState, then keeps only the
                // first lastIndex state entries.
                lastIndex = range.getRowCount() - 1;
                for (int i = 0; i < autoFilters.length; i++) {
                    ((AutoFilter) autoFilters[i]).decreaseState(lastIndex);
                }
                boolean[] newState = new boolean[lastIndex];
                System.arraycopy(state, 0, newState, 0, newState.length);
                state = newState;
            }
			applyChanged = true;
		}

        int col = range.getColCount();
        if (autoFilters.length != col) {
            if (autoFilters.length < col) {
                CVAutoFilter[] tmpFilters;
                int inCol = inRange.getCol1();
                int inCol2 = inRange.getCol2();
                tmpFilters = new CVAutoFilter[range.getColCount()];
                // Range columns 2-7 and inserted columns 4-5 give indexes 2 and 3: old filters 0-1
                // stay, 2-3 are new, and old 2-3 move to 4-5.
                int col1Index = inCol - range.getCol1();
                int col2Index = inCol2 - range.getCol1();
                System.arraycopy(autoFilters, 0, tmpFilters, 0, col1Index);
                for (int i = col1Index; i <= col2Index; i++) {
                    tmpFilters[i] = makeAutoFilter(range, i, true);
                }
                System.arraycopy(autoFilters, col1Index, tmpFilters, col2Index + 1, range.getCol2() - inCol2);
                // Renumbering keeps each filter's index equal to its array slot after the shift.
                for (int i = 0; i < tmpFilters.length; i++) {
                    tmpFilters[i].setIndex(i);
                }
				autoFilters = tmpFilters;
            } else {
                int inCol1 = inRange.getCol1();
                int inCol2 = inRange.getCol2();
                boolean isHasDdl = false;
                CVAutoFilter[] tmpFilters = new CVAutoFilter[range.getColCount()];
                // Removed filters get remove(), and if any was active the whole filter is
                // refreshed.
                int startCol = inCol1 - range.getCol1();
                int endCol = inCol2 - range.getCol1();
                System.arraycopy(autoFilters, 0, tmpFilters, 0, startCol);
                for (int i = startCol; i <= endCol; i++) {
                    if (autoFilters[i].isActive()) {
                        isHasDdl = true;
                    }
                    autoFilters[i].remove();
                }
                System.arraycopy(autoFilters, endCol + 1, tmpFilters, startCol, range.getCol2() - inCol1 + 1);
                for (int i = 0; i < tmpFilters.length; i++) {
                    tmpFilters[i].setIndex(i);
                }
                autoFilters = tmpFilters;
                if (isHasDdl) {
                    refresh();
                }
            }
			applyChanged = true;
        }

		if(applyChanged) {
            applyToSheet(range);
        }
    }

    @Override
    protected CVAutoFilterManager createAutoFilterManager(CVSheet sheet) {
        // The copy is active and built on a clone of this range for the given sheet.
        return new AutoFilterManager(sheet, getRange().clone(), true);
    }

}
