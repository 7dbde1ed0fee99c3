/*
 * Undoable edit for a row resize. saveUndoData must run before the resize and saveRedoData after
 * it, because undo and redo read both snapshots. Each snapshot holds the sheet's default row
 * height and unsynced flag, the size and option of every row in an inclusive span, and the
 * collapse flag of the outline row next to each selected range. Undo and redo write one snapshot
 * back row by row, then shrink the span and send a "sizeChanged" event through the activity.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVRow;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRowInfo;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.util.ArrayList;

public class RowHeightResizeEdit extends SheetUndoEdit implements
		UndoRedoDataSavable {

	/* pre edit record */
	private short m_preDefaultRowHeight;
	/**
	 * Row info for m_startRowIndex..m_endRowIndex, taken by saveUndoData and read by both undo and
	 * redo.
	 */
	private IndexedHeightRowInfos preRowInfos;
	private boolean m_undoDefaultUnsynced;

	/* post edit record */
	private short m_postDefaultRowHeight;
	private IndexedHeightRowInfos postRowInfos;
	private boolean m_redoDefaultUnsynced;

	/* range information */
	private int m_startRowIndex;
	/**
	 * Inclusive end of the row span, so the undo and redo loops use <=.
	 */
	private int m_endRowIndex;
	/**
	 * Flat list of pairs, an Integer row index followed by its Boolean collapsed flag, so the
	 * readers step two entries at a time.
	 */
	private ArrayList m_preCollapsedIdx;
	private ArrayList m_postCollapsedIdx;
	protected CVSelection m_viewportRegion;

	/* UndoRedo information */
	private boolean isUndoRedoOperation;

	/**
	 * Constructor
	 * 
	 * @param activityModel
	 * @param sheet
	 * @param sel
	 *            the selection
	 * @param activeRowX
	 *            the row index of active row
	 * @param rowNumClicked
	 *            the number of row in target
	 */
	public RowHeightResizeEdit(CalcEditorActivity activityModel, Sheet sheet,
			CVSelection sel, int activeRowX, int rowNumClicked) {
		super("", activityModel, sheet, sel);
		// initialize range information
		boolean isWholeSheet = sel.isWholeSheet(sheet);
		// A whole-sheet selection covers rows 0 through getMaxRow, whatever rows were clicked.
		if (isWholeSheet) {
			m_startRowIndex = 0;
			m_endRowIndex = sheet.getMaxRow();
		} else {
			// The two indices may come in either order. For example, activeRowX 7 and
			// rowNumClicked 3 give rows 3..7.
			m_startRowIndex = Math.min(activeRowX, rowNumClicked);
			m_endRowIndex = Math.max(activeRowX, rowNumClicked);
		}
		// A negative start is clamped. For example, -1 and 5 give 0..5.
		if (m_startRowIndex < 0) {
			m_startRowIndex = 0;
		}

		m_preCollapsedIdx = new ArrayList(3);
		m_postCollapsedIdx = new ArrayList(3);

		// Rejects a span that is still empty after clamping. For example, -3 and -1 clamp to start
		// 0 with end -1, which throws.
		if ((0 > m_endRowIndex) || (m_startRowIndex > m_endRowIndex)) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Process the post edit operation.
	 */
	private void doPostUndoRedoOperation() {
		Sheet sheet = this.sheet;
		// Shrinks the span before the size event is sent, so listeners see the final rows.
		sheet.shrink(m_startRowIndex, m_endRowIndex);

		CVMutableEvent event = CVMutableEvent.obtain(sheet,
				"sizeChanged", null, null);
		activity.propertyChange(event);// send the event

		// if it is undo/redo operation,
		if (isUndoRedoOperation) {
			// Runs only when isUndoRedoOperation is set. The sheet gets a clone of the stored
			// selection rather than the stored object.
			sheet.setSelection(selection.clone());
			activity.getBookView().invalidate();// update the page
		}
	}

	/**
	 * Compares the hidden state of a row with the saved row info:
	 * 1 if only the row is hidden, 2 if only the info is hidden, otherwise 0.
	 */
	private static int getDiffHiddenState(CVRow rowInfo1, CVRowInfo rowInfo2) {
		if (rowInfo1 == null) {
			rowInfo1 = null;
		}
		int hiddenState = 0;
		if (rowInfo1 == null) {
			if (rowInfo2 != null) {
				if (rowInfo2.isHidden()) {
					hiddenState = 2;
				}
			}

		} else {
			if (rowInfo2 == null) {
				if (rowInfo1.isHidden()) {
					hiddenState = 1;
				}
			} else {
				if (rowInfo1.isHidden() && !rowInfo2.isHidden()) {// hidden
																	// row
					hiddenState = 1;
				} else {
					if (!rowInfo1.isHidden() && rowInfo2.isHidden()) {// show
																		// row
						hiddenState = 2;
					}
				}
			}
		}
		return hiddenState;
	}

	/**
	 * @see com.tf.thinkdroid.calc.edit.undo.SheetUndoEdit#redo()
	 */
	public final void redo() {
		super.redo();
		Sheet sheet = this.sheet;
		// The default height is restored before the loop, because rows with no saved info are
		// reset to getDefaultRowHeight, which must already be the post-edit value.
		sheet.setDefaultRowHeightInTwips(m_postDefaultRowHeight);
		sheet.setDefaultUnSynced(m_redoDefaultUnsynced);

		for (int rowIdx = this.m_startRowIndex; rowIdx <= this.m_endRowIndex; rowIdx++) {
			CVRowInfo info = postRowInfos.get(rowIdx);

			getDiffHiddenState(sheet.get(rowIdx), info);

			CVRowInfo undoRowInfo = preRowInfos.get(rowIdx);
			// Rows with no info in either snapshot, or the same info object in both, are left
			// untouched.
			if ((info != null) || (undoRowInfo != null)) {
				if (info != undoRowInfo) {
					// When the target snapshot has no info for the row, an existing row is reset
					// to the default height with option 0.
					if (info == null) {
						if (sheet.get(rowIdx) != null) {
							CVRow row = sheet.get(rowIdx);
							row.setSize(sheet.getDefaultRowHeight());
							row.setOption((short) 0);
						}
					} else { // RowInfo != null)

						// Creates a missing row so the saved size and option have somewhere to go.
						if (sheet.get(rowIdx) == null) {
							sheet.newRow(rowIdx);
						}
						CVRow row = sheet.get(rowIdx);
						row.setSize(info.getSize());
						row.setOption(info.getOption());
					}
				}
			}
		}// for

		for (int ii = 0; ii < m_postCollapsedIdx.size(); ii++) {
			int idx = ((Integer) m_postCollapsedIdx.get(ii)).intValue();
			// ++ii moves to the Boolean of the pair. For example, [12, TRUE, 40, FALSE] collapses
			// row 12 and expands row 40.
			boolean isCollapsed = ((Boolean) m_postCollapsedIdx.get(++ii))
					.booleanValue();
			CVRow row = sheet.get(idx);
			// Rows that no longer exist are skipped.
			if (row != null) {
				row.setCollapsed(isCollapsed);
			}
		}

		doPostUndoRedoOperation();
	}

	/**
	 * save the data that will be used when redoing
	 */
	public final void saveRedoData() {
		// the post data of row height
		Sheet sheet = this.sheet;
		m_postDefaultRowHeight = sheet.getDefaultRowHeight();
		m_redoDefaultUnsynced = sheet.isDefaultUnSynced();
		postRowInfos = new IndexedHeightRowInfos(sheet, m_startRowIndex,
				m_endRowIndex);

		CVRange range = null;
		CVSelection sel = selection;
		for (int jj = 0; jj < sel.getRefCount(); jj++) {
			range = sel.getRef(jj);
			// With summary rows below, the outline row sits after the range, otherwise before it.
			// For range rows 5..9 that is row 10 or row 4.
			if (sheet.getWsBool().rowSumsBelow) {
				CVRow row = sheet.get(range.getRow2() + 1);
				// Only rows that exist get a pair, so the list may hold fewer pairs than the
				// selection has ranges.
				if (row != null) {
					m_postCollapsedIdx.add(new Integer(range.getRow2() + 1));
					if (row.isCollapsed()) {
						m_postCollapsedIdx.add(Boolean.TRUE);
					} else {
						m_postCollapsedIdx.add(Boolean.FALSE);
					}
				}
			} else {
				CVRow row = sheet.get(range.getRow1() - 1);
				if (row != null) {
					m_postCollapsedIdx.add(new Integer(range.getRow1() - 1));
					if (row.isCollapsed()) {
						m_postCollapsedIdx.add(Boolean.TRUE);
					} else {
						m_postCollapsedIdx.add(Boolean.FALSE);
					}
				}
			}
		}
	}// SaveRedoData()

	/**
	 * Mirrors saveRedoData but fills the pre-edit fields that undo restores.
	 */
	public final void saveUndoData() {
		Sheet sheet = this.sheet;
		m_preDefaultRowHeight = sheet.getDefaultRowHeight();
		m_undoDefaultUnsynced = sheet.isDefaultUnSynced();
		preRowInfos = new IndexedHeightRowInfos(sheet, m_startRowIndex,
				m_endRowIndex);

		CVRange range = null;
		CVSelection sel = selection;
		for (int jj = 0; jj < sel.getRefCount(); jj++) {
			range = sel.getRef(jj);
			if (sheet.getWsBool().rowSumsBelow) {
				CVRow row = sheet.get(range.getRow2() + 1);
				if (row != null) {
					m_preCollapsedIdx.add(new Integer(range.getRow2() + 1));
					if (row.isCollapsed()) {
						m_preCollapsedIdx.add(Boolean.TRUE);
					} else {
						m_preCollapsedIdx.add(Boolean.FALSE);
					}
				}
			} else {
				CVRow row = sheet.get(range.getRow1() - 1);
				if (row != null) {
					m_preCollapsedIdx.add(new Integer(range.getRow1() - 1));
					if (row.isCollapsed()) {
						m_preCollapsedIdx.add(Boolean.TRUE);
					} else {
						m_preCollapsedIdx.add(Boolean.FALSE);
					}
				}
			}
		}
	}

	/**
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	public final void undo() {
		super.undo();
		Sheet sheet = this.sheet;
		// Set before the row loop for the same reason as in redo: rows without info take the
		// restored default height.
		sheet.setDefaultRowHeightInTwips(m_preDefaultRowHeight);
		sheet.setDefaultUnSynced(m_undoDefaultUnsynced);
		int hiddenState;
		int startIndex = -1;
		int featDelta = 0;

		for (int rowIdx = this.m_startRowIndex; rowIdx <= this.m_endRowIndex; rowIdx++) {
			CVRowInfo info = preRowInfos.get(rowIdx);

			// Tracks a run of consecutive rows whose hidden state differs from the snapshot. If
			// rows 4, 5 and 6 differ, startIndex becomes 4 and featDelta 3.
			hiddenState = getDiffHiddenState(sheet.get(rowIdx), info);
			if (hiddenState > 0) {
				if (startIndex == -1) {
					startIndex = rowIdx;
					featDelta = 1;
				} else {
					featDelta++;
				}
			} else {
				if (startIndex >= 0) {
					CVRange range = new CVRange(startIndex, (short) 0,
							startIndex + featDelta - 1, sheet.getMaxCol());
				}
			}

			// The post snapshot decides whether the row needs writing. Rows without info in either
			// snapshot, or with the same object in both, are skipped.
			CVRowInfo undoRowInfo = postRowInfos.get(rowIdx);
			if ((info != null) || (undoRowInfo != null)) {
				if (info != undoRowInfo) {
					if (info == null) {
						if (sheet.get(rowIdx) != null) {
							CVRow row = sheet.get(rowIdx);
							row.setSize(sheet.getDefaultRowHeight());
							row.setOption((short) 0);
						}
					} else { // RowInfo != null)
						if (sheet.get(rowIdx) == null) {
							sheet.newRow(rowIdx);
						}
						CVRow row = sheet.get(rowIdx);
						row.setSize(info.getSize());
						row.setOption(info.getOption());

					}
				}
			}
		}// for
		// Restores the collapse flags recorded before the edit, read as index and Boolean pairs.
		for (int ii = 0; ii < m_preCollapsedIdx.size(); ii++) {
			int idx = ((Integer) m_preCollapsedIdx.get(ii)).intValue();
			boolean isCollapsed = ((Boolean) m_preCollapsedIdx.get(++ii))
					.booleanValue();
			CVRow row = sheet.get(idx);
			if (row != null) {
				row.setCollapsed(isCollapsed);
			}
		}

		if (startIndex >= 0) {
			CVRange range = new CVRange(startIndex, (short) 0,
					featDelta + startIndex - 1, sheet.getMaxCol());
		}

		doPostUndoRedoOperation();
		// A frozen sheet gets an extra repaint after the post operation.
		if (sheet.isFrozen()) {
			activity.getBookView().invalidate();
		}
	}
}
