/*
 * Keeps the autofilter state of one sheet. The filtered range is stored as the sheet-scoped
 * "_FilterDatabase" name: a header row followed by data rows. There is one CVAutoFilter per
 * column, each holding its own per-row flags. The manager ANDs the flags of the active filters
 * into a shared state array with one entry per data row. refilter runs each column filter over
 * getRange and then calls refresh, and applyToSheet turns the combined states into hidden or shown
 * rows. A larger range can be staged by checkExtendedRange or getRange and committed later by
 * extendRange, which grows every state array and rewrites the name.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.formula.CVFormulaGenerator;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.IndexRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CVAutoFilterManager implements IAutoFilterManager {
	//==============================================================================================
	// Fields
	//==============================================================================================

	/**
	 * Sheet object.
	 */
	protected CVSheet sheet;

	/**
	 * AutoFilter object associated with columns.
	 */
	protected CVAutoFilter[] autoFilters;

	/**
	 * All states of autofilter state.
	 */
	protected boolean[] state;

	/**
	 * Expanded range of rows
	 */
	private transient CVRange extendedRange;

	public transient List<CVHostControlShape> shapes;

	//===============================================================================================
	// Constructors
	//===============================================================================================

	protected CVAutoFilterManager() {
	}

	/**
	 * Constructor for using the autofilter.
	 * @param sheet
	 * @param size
	 */
	public CVAutoFilterManager(CVSheet sheet, int size) {
		this.sheet = sheet;
		// The row count is read from the existing "_FilterDatabase" name, so this constructor
		// needs that name to be defined already. The header row is subtracted: for example, rows
		// 3..10 give 7 states, all starting as visible.
		state = new boolean[getRangeFromName().getRowCount() - 1];
		Arrays.fill(state, true);
		autoFilters = new CVAutoFilter[size];

		for (int i = 0; i < autoFilters.length; i++) {
			// Every column gets the same row count, and no dropdown shapes are created here,
			// unlike in the range-based constructor.
			autoFilters[i] = createAutoFilter(i, state.length);
		}
	}

	/**
	 *
	 * @param sheet
	 */
	public CVAutoFilterManager(CVSheet sheet, CVRange range, boolean bPutToShapeList) {
		this.sheet = sheet;
		// Rows 3..10 give 8 rows, minus the header row, so 7 states.
		state = new boolean[range.getRowCount() - 1];
		Arrays.fill(state, true);
		autoFilters = new CVAutoFilter[range.getColCount()];

		for (int i = 0; i < autoFilters.length; i++) {
			// Filters are built from left to right, so makeAutoFilter can find the already-built
			// filter of a merged header's first column.
			autoFilters[i] = makeAutoFilter(range, i, bPutToShapeList);
		}
		// The name is written only after every column filter exists.
		setRangeToName(range);
	}

	protected final CVAutoFilter makeAutoFilter(CVRange range, int colIdx, boolean bPutToShapeList) {
		CVRange mergeRange = sheet.getMergedCells().getMergeRange(range.getRow1(), range.getCol1() + colIdx);
		// When this column is the last column of a horizontally merged header cell, the filter
		// takes the merge's first column index. For example, with range col1 = 2, a merge over
		// columns 4..6 and colIdx = 4 (sheet column 6), idx = 4 - 2 = 2. Every other column keeps
		// colIdx.
		int idx = (mergeRange != null && (range.getCol1() + colIdx) == mergeRange.getCol2()) ?
				mergeRange.getCol1() - range.getCol1() : colIdx;
		CVAutoFilter autoFilter = createAutoFilter(idx, range.getRowCount() - 1);

		CVRange tmpRange = sheet.getMergedCells().getMergeRange(range.getRow1(), range.getCol1() + colIdx);
		// A dropdown shape is made only for an unmerged column or for the last column of a merge,
		// so a merged header gets a single button.
		if (tmpRange == null || tmpRange.getCol2() == (range.getCol1() + colIdx)) {
			CVHostControlShape filterShape = (CVHostControlShape) sheet.create(201, true, true);
			filterShape.put(IShape.SHAPE_LOCATION, 1);

			// If the merge's first column already has a filter, the button drives that filter and
			// its bounds stay the whole merge. Otherwise the button hosts the new filter and its
			// bounds are the single header cell.
			if (tmpRange == null || autoFilters[tmpRange.getCol1() - range.getCol1()] == null) {
				filterShape.setHostObj(autoFilter);
				tmpRange = new CVRange(range.getRow1(), range.getCol1() + colIdx, range.getRow1(), range.getCol1() + colIdx);
			} else {
				filterShape.setHostObj(autoFilters[tmpRange.getCol1() - range.getCol1()]);
			}
			autoFilter.setShape(filterShape);
			autoFilter.resetShapeBounds(tmpRange);

			// The flag chooses between adding the shape with a list event and adding it silently.
			if (bPutToShapeList) {
				sheet.getShapeList().add(filterShape);
			} else {
				sheet.getShapeList().addWithoutEvent(filterShape);
			}
		}
		return autoFilter;
	}

	/**
	 * @return range of this autofilter. (including header.)
	 */
	public final CVRange getRange() {
		CVRange range = getRangeFromName();
		// If range's rows are single, should make expand range
		if (range.isSingleRow()) {
			CVContentRangeSelector rangeSelector = new CVContentRangeSelector();
			rangeSelector.setSheet(this.sheet);
			range = rangeSelector.getExpandedAutoFilterRange(range);
			extendedRange = range;
		}
		return range;
	}

	/**
	 * Returns null when the name or its region is missing; only the region's first reference is
	 * used.
	 */
	private CVRange getRangeFromName() {
		CVRange range = null;
		CVName name = getName();
		if (name != null) {
			CVRegion region = name.getRegion();
			if (region != null) {
				range = region.getRef(0);
			}
		}
		return range;
	}

	protected final void setRangeToName(CVRange range) {
		// It is necessary to set xti value as sheet index first.
		if (range instanceof CVRange3D) {
			int xti = sheet.getBook().m_xtiMgr.getIndexOfInternal(sheet.getSheetIndex());
			CVRange3D range3d = (CVRange3D) range;
			range3d.setXtiIndex(xti);// XTI
		}

		// The region is marked absolute before it is turned into a formula and stored as the
		// sheet-scoped name that getName and getRangeFromName read back.
		CVRegion autoFilterRegion = new CVRegion(CVBaseUtility.getXti(sheet), range);
		autoFilterRegion.setAbsoluteReference(true);

		CVFormulaGenerator generator = sheet.getBook().getFormulaManager().getFormulaGenerator();
		byte[] p2rgce = generator.generate(105, autoFilterRegion);
		sheet.getBook().getNameMgr().add("_FilterDatabase", p2rgce, sheet.getSheetIndex(), (short) 0x21, false);
	}

	/**
	 * Create the controling object of AutoFilter.
	 * Override this if developer wants to add more behaviors of class.
	 * @param colIdx
	 * @param size
	 * @return AutoFilter
	 */
	protected CVAutoFilter createAutoFilter(int colIdx, int size) {
		return new CVAutoFilter(this, colIdx, size);
	}

	/**
	 * Get filter range
	 * @return
	 */
	public final CVRange getFilterRange() {
		CVRange range = getRangeFromName();
		CVRange3D filterRange = null;
		// Data rows only: name rows 3..10 give rows 4..10. Returns null when the range holds just
		// the header row.
		if (range.getRowCount() > 1) {
			filterRange = new CVRange3D(sheet.getSheetIndex(), range.getRow1() + 1,
					range.getCol1(), range.getRow2(), range.getCol2());
			filterRange.setXtiIndex(sheet.getBook().m_xtiMgr
					.getIndexOfInternal(sheet.getSheetIndex()));
		}
		return filterRange;
	}

	/**
	 * Get name object
	 * @return CVName
	 */
	public final CVName getName() {
		return sheet.getBook().getNameMgr().get("_FilterDatabase", sheet.getSheetIndex());
	}

	/**
	 * Get AutoFilter object.
	 * @param index
	 * @return autofilter, can be null
	 */
	@Override
	public final CVAutoFilter get(int index) {
		// Returns null for an index at or past the column count, or when there is no filter array.
		return (autoFilters != null && index < autoFilters.length) ? autoFilters[index] : null;
	}

	public final CVSheet getSheet() {
		return sheet;
	}

	/**
	 * refresh the overall autofilter state of rows.
	 */
	protected final void refresh() {
		List<CVAutoFilter> filters = new ArrayList<CVAutoFilter>();
		for (int i = 0; i < autoFilters.length; i++) {
			if (autoFilters[i].isActive()) {
				filters.add(autoFilters[i]);
			}
		}
		// With no active filter every row is visible. Otherwise a row stays visible only if all
		// active filters keep it; one false flag hides it.
		if (filters.size() == 0) {
			Arrays.fill(state, true);
		} else {
			for (int i = 0; i < state.length; i++) {
				boolean tmp = true;
				for (int j = 0; j < filters.size(); j++) {
					if (!filters.get(j).getState()[i]) {
						tmp = false;
						break;
					}
				}
				state[i] = tmp;
			}
		}
	}

	/**
	 * Refilter all autofilters and refresh the row states.
	 */
	public final void refilter() {
		// getRange may stage an expanded range as a side effect, and every column refilters over
		// that same range before refresh combines the results.
		CVRange range = getRange();
		for (int i = 0; i < autoFilters.length; i++) {
			autoFilters[i].refilter(range);
		}
		refresh();
	}

	/**
	 * Row states combined from all active autofilters except the given one.
	 * @param filter
	 */
	final boolean[] getFilteredState(CVAutoFilter filter) {
		// Uses the same AND as refresh but leaves out the given filter, giving row visibility
		// under every other active filter. With no other active filter, all entries are true.
		boolean[] location = new boolean[state.length];
		Arrays.fill(location, true);
		List<CVAutoFilter> filters = new ArrayList<CVAutoFilter>();
		for (int i = 0; i < autoFilters.length; i++) {
			if (autoFilters[i].isActive() && autoFilters[i] != filter) {
				filters.add(autoFilters[i]);
			}
		}
		if (filters.size() != 0) {
			for (int i = 0; i < location.length; i++) {
				boolean tmp = true;
				for (int j = 0; j < filters.size(); j++) {
					if (!filters.get(j).getState()[i]) {
						tmp = false;
						break;
					}
				}
				location[i] = tmp;
			}
		}
		return location;
	}

	/**
	 * commit allstates of autoFilter to sheet.
	 */
	protected final void applyToSheet() {
		applyToSheet(getRange());
	}

	/**
	 * Hides or shows the rows below the header of the given range by the states.
	 */
	protected final void applyToSheet(CVRange range) {
		// State index 0 maps to the row just below the header. The range's data-row count must not
		// exceed state.length, and one event is fired after all rows are set.
		for (int i = range.getRow1() + 1, stateIdx = 0; i <= range.getRow2(); i++, stateIdx++) {
			if (state[stateIdx]) {
				sheet.setRowHidden(i, i, false);
			} else {
				sheet.setRowHidden(i, i, true);
			}
		}
		sheet.fireEvent("autoFilterApplied", null, null);
	}

	/**
	 * Check total active state of this & manager.
	 */
	public final boolean isActive() {
		// True as soon as any single column filter is active.
		boolean b = false;
		for (int i = 0; i < autoFilters.length; i++) {
			if (autoFilters[i].isActive()) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * Get the state of rows.
	 * @param row
	 * @return state
	 */
	final boolean getState(int row) {
		// The argument is a data-row index counted from the first row below the header, not a
		// sheet row number.
		return state[row];
	}

	/**
	 * Get the filter size. (for columns)
	 * @return size
	 */
	@Override
	public final int size() {
		return autoFilters.length;
	}

	/**
	 * Check if there is a additional range which should be applied autoFilter.
	 * @param range
	 * @param columnNameRange
	 * @return
	 */
	public final CVRange checkExtendedRange(CVRange range, CVRange columnNameRange) {
		CVRange ret = range;
		int col1 = range.getCol1(), col2 = range.getCol2();
		// Scans downward from below the range as far as the last used row in these columns. It
		// stops at a missing row or at the first row that is blank in every filtered column. For
		// example, with range rows 0..5, data in rows 6 and 7 and row 8 blank, row2 becomes 7.
		int lastRow = sheet.getLastRow(col1, col2);
		int row2 = range.getRow2();
		if (lastRow > row2) {
			for (int r = range.getRow2() + 1; r <= lastRow; r++) {
				CVRow row = sheet.get(r);
				if (row == null) {
					break;
				}
				// stop at the first row that is empty in all filtered columns
				boolean isClean = true;
				for (int c = col1; c <= col2; c++) {
					if (!row.isClean(c, c)) {
						isClean = false;
						break;
					}
				}
				if (isClean) {
					break;
				}
				row2 = r;
			}
			if (row2 > range.getRow2()) {
				// The staged range spans the columns of columnNameRange, while the returned range
				// keeps the caller's columns. With no extension, extendedRange is left as it was.
				extendedRange = new CVRange(range.getRow1(), columnNameRange.getCol1(),
						row2, columnNameRange.getCol2());
				ret = new CVRange(extendedRange.getRow1(), range.getCol1(),
						extendedRange.getRow2(), range.getCol2());
			}
		}
		return ret;
	}

	final void extendRange() {
		// Column states are grown before the name is rewritten, and the pending range is cleared,
		// so repeated calls do nothing until a new extension is staged.
		if (extendedRange != null) {
			increaseState(extendedRange);
			setRangeToName(extendedRange);
			extendedRange = null;
		}
	}

	protected final void increaseState(CVRange extendedRange) {
		// The new length is the extended row count minus the header row. Existing states are kept
		// and the added rows start visible; the extended range must not be shorter than the
		// current one, or arraycopy throws.
		int rowLength = extendedRange.getRowCount() - 1;
		for (int i = 0; i < this.autoFilters.length; i++) {
			this.autoFilters[i].increaseState(rowLength);
		}

		boolean[] newState = new boolean[rowLength];
		System.arraycopy(this.state, 0, newState, 0, this.state.length);
		for (int i = this.state.length; i < newState.length; i++) {
			newState[i] = true;
		}
		this.state = newState;
	}

	public final void remove() {
		// The range is read before the name is deleted, and every row in it, header included, is
		// unhidden.
		CVRange range = getRangeFromName();
		for (int r = range.getRow1(); r <= range.getRow2(); r++) {
			CVRow row = sheet.get(r);
			if(row != null) {
				row.setHidden(false);
			}
		}
		for (int i = 0; i < autoFilters.length; i++) {
			autoFilters[i].remove();
		}

		CVNameMgr nameMgr = sheet.getBook().getNameMgr();
		int idx = nameMgr.indexOf("_FilterDatabase", sheet.getSheetIndex());
		nameMgr.remove(idx);
	}

	protected CVAutoFilterManager createAutoFilterManager(CVSheet newSheet) {
		// This is an overridable factory; the constructor it uses writes the name on newSheet and
		// adds the dropdown shapes with list events.
		return new CVAutoFilterManager(newSheet, getRange().clone(), true);
	}

	public final CVAutoFilterManager clone(CVSheet newSheet) {
		CVAutoFilterManager that = createAutoFilterManager(newSheet);
		// The new manager is registered on newSheet before its states and conditions are copied.
		newSheet.setAutoFilterManager(that);

		that.extendedRange = (this.extendedRange != null) ? this.extendedRange.clone() : null;

		// Copying uses this manager's array lengths, so the new arrays must be at least as long.
		for (int i = 0; i < this.state.length; i++) {
			that.state[i] = this.state[i];
		}

		for (int i = 0; i < this.autoFilters.length; i++) {
			CVAutoFilter thisAutoFilter = this.autoFilters[i];
			CVAutoFilter thatAutoFilter = that.autoFilters[i];

			thatAutoFilter.isSimpleEqual = thisAutoFilter.isSimpleEqual;

			for (int j = 0; j < this.autoFilters[i].state.length; j++) {
				thatAutoFilter.state[j] = thisAutoFilter.state[j];
			}

			thatAutoFilter.top10Options = (thisAutoFilter.top10Options != null) ?
					(CVTop10Options) thisAutoFilter.top10Options.clone() : null;

			CVFilterCondition firstCondition = thisAutoFilter.getFirstCondition();
			CVFilterCondition secondCondition = thisAutoFilter.getSecondCondition();
			// Conditions are replayed through setCondition: both conditions with their join, or
			// only the first, or none.
			if (firstCondition != null && secondCondition != null) {
				thatAutoFilter.setCondition(firstCondition.getOperand(), firstCondition.getOperator(),
						thisAutoFilter.isAndJoin(), secondCondition.getOperand(), secondCondition.getOperator());
			} else if (firstCondition != null) {
				thatAutoFilter.setCondition(firstCondition.getOperand(), firstCondition.getOperator());
			}

			thatAutoFilter.setListCount(thisAutoFilter.getListCount());
		}

		return that;
	}

	public final void hide(CVSelection selection) {
		CVRange filterRange = getRange();
		// Sheet rows are converted to state indices relative to the first data row. For example,
		// filter rows 2..10 give data rows 3..10; selection rows 5..12 intersect as 5..10, which
		// become states 2..7. Only the state is marked hidden; applyToSheet changes the sheet.
		IndexRange filterRows = new IndexRange(filterRange.getRow1()+1, filterRange.getRow2());
		for (int i = 0; i < selection.getRefCount(); i++) {
			CVRange refRange = selection.getRef(i);
			if (filterRows.intersects(refRange.getRow1(), refRange.getRow2())) {
				IndexRange compRows = IndexRange.intersects(filterRows, refRange.getRowRange());
				for (int r = compRows.firstIndex; r <= compRows.lastIndex; r++) {
					state[r - filterRows.firstIndex] = false;
				}
			}
		}
	}

	public final void unhide(CVSelection selection) {
		CVRange filterRange = getRange();
		// This mirrors hide and marks the intersected data rows visible in the state only.
		IndexRange filterRows = new IndexRange(filterRange.getRow1()+1, filterRange.getRow2());
		for (int i = 0; i < selection.getRefCount(); i++) {
			CVRange refRange = selection.getRef(i);
			if (filterRows.intersects(refRange.getRow1(), refRange.getRow2())) {
				IndexRange compRows = IndexRange.intersects(filterRows, refRange.getRowRange());
				for (int r = compRows.firstIndex; r <= compRows.lastIndex; r++) {
					state[r - filterRows.firstIndex] = true;
				}
			}
		}
	}
}
