/*
 * Turns touches on the spreadsheet editor's row header into row selection, drag-resizing of row
 * heights, double-tap autofit on a row boundary, and a row/column context menu. Sheet protection
 * decides which of these are allowed. onTouchDown records the press point, the row being resized
 * and the guideline position, and later move and up events read them through onTouchMoved0 and
 * onTouchUp0. Height changes and autofits are each wrapped in a RowHeightResizeEdit that saves
 * undo data before the change and redo data after it. Results are broadcast with fireEvent under
 * named properties.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tf.base.Debug;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.RowHeightResizeEdit;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.calc.view.RowHeaderView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

import java.beans.PropertyChangeEvent;

public class EditorRowHeaderView extends RowHeaderView {
	/**
	 * Changed only by the "viewerMode" property; when true, presses go to the base header and only
	 * the resize path in onTouchMoved0/onTouchUp0 runs.
	 */
	private boolean viewerMode;

	/**
	 * Set on press only when protection allows header selection and the press hits the active row
	 * of an entire-row selection; while true, drags extend adjustingRange.
	 */
	protected boolean selectionMode;
	/**
	 * Spans every column; row1 is the pressed row and row2 follows the finger during a drag.
	 */
	protected CVRange adjustingRange;
	protected CVRange autofitRange;
	/**
	 * Down time of the previous gesture, stored on touch-up. With a 300 ms timeout, a previous
	 * down at 1000 and a new boundary press at 1250 give 250 ≤ 300, so autofit runs.
	 */
	private long lastDownTime;

	private int doubleTapTimeout;
	private boolean longClicked;
	protected Context context;
	private EditorBookView bookView;
	/**
	 * True when the last press opened the context menu, so the matching touch-up is ignored.
	 */
	private boolean isShowContextMenu;

	public EditorRowHeaderView(EditorBookView bookView, Context context, int isTopHeader) {
		super(context, isTopHeader);
		this.context = context;
		this.bookView = bookView;
		doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
		adjustingRange = new CVRange();
		autofitRange = new CVRange();
	}

	/**
	 * Stops at the first ref that contains any comment; a selection with no refs yields false.
	 */
	private static boolean hasComment(CVSelection selection, CVCommentMgr commentMgr) {
		boolean hasComment = false;
		for (int i = 0; i < selection.getRefCount(); i++) {
			if (commentMgr.getCommentsIn(selection.getRef(i)).hasNext()) {
				hasComment = true;
				break;
			}
		}
		return hasComment;
	}

	/**
	 * In resize mode, moves the guideline by the vertical drag, never above guidelineMinY, and
	 * shows the prospective height in points. Otherwise it only marks the gesture as moved once it
	 * passes touchSlop. Always returns true.
	 */
	private boolean onTouchMoved0(MotionEvent event) {
		boolean ret = true;

		if (resizeMode) {
			int dh = (int) (event.getY() - pressedY);

			int lineY = guidelineY + dh;
			if (lineY <= guidelineMinY) {
				lineY = guidelineMinY;
			}

			fireEvent(this, "rowHeightAdjusting", null, lineY + getTop());

			int row = resizingRow;
			// The sum is treated as on-screen pixels: it is divided by the zoom factor, then
			// converted to twips and then to points for the toast.
			int inputInTwips = viewGuide.getRowHeight(row, false) + dh;
			double inputInPoint = CVUnitConverter.twipToPoint((short) (int) CVUnitConverter
					.pixelToTwip((double) inputInTwips / viewGuide.zoomFactor));
			Context context = getContext();

			String str = context.getString(R.string.calc_msg_row_resize);
			str = str + " : " + CalcUtils.getRowColResizeStr(inputInPoint, 2);
			((TFActivity) context).showToastMessage(str, 0, 0,
					(int) event.getX() + viewGuide.bookView.getLeft() - viewGuide.bookView.getWidth() / 2, (int) event
							.getY() + viewGuide.bookView.getTop() - viewGuide.bookView.getHeight() / 2);
		} else {
			if (!moved) {
				// A press at (10,10) that reaches (13,14) travels 5 pixels, which counts as moved
				// if touchSlop ≤ 5.
				int dist = (int) Math.hypot(event.getX() - pressedX, event.getY() - pressedY);

				if (dist >= touchSlop) {
					moved = true;
				}
			}
		}

		return ret;
	}

	/**
	 * Commits a drag resize. A zero vertical offset changes nothing and returns false.
	 */
	private boolean onTouchUp0(MotionEvent event) {
		boolean ret = false;

		if (resizeMode) {
			fireEvent(this, "rowHeightAdjusted", null, null);

			int dh = (int) (event.getY() - pressedY);

			if (dh != 0) {
				int row = resizingRow;
				int newHeight = viewGuide.getRowHeight(row, false) + dh;
				CVSheet sheet = viewGuide.sheet;
				CVRange range = sheet.getSelection().getCurRef();
				int row1 = range.getRow1();
				int row2 = range.getRow2();

				// Dragging a boundary inside an entire-row selection resizes every selected row.
				// With rows 3–6 selected and row 4 dragged, rows 3, 4, 5 and 6 all get the new
				// height.
				if ((row >= row1) && (row <= row2) && range.isEntireRow(sheet)) {
					for (int i = row1; i <= row2; i++) {
						resizeRow(i, newHeight);
					}

					// Relayout is requested only when the first affected row lies before the
					// sheet's Y position.
					if (row1 < sheet.getY()) {
						requestLayout();
					}
				} else {
					resizeRow(row, newHeight);

					if (row < viewGuide.sheet.getY()) {
						requestLayout();
					}
				}

				ret = true;
			}
		}

		return ret;
	}

	/**
	 * Each call posts its own single-row edit inside beginUpdate/endUpdate. Undo data is captured
	 * before the row changes and redo data after.
	 */
	private void resizeRow(int row, int newHeight) {
		SheetViewGuide viewGuide = this.viewGuide;
		Sheet sheet = (Sheet) viewGuide.sheet;
		EditorBookView bookView = (EditorBookView) viewGuide.bookView;
		RowHeightResizeEdit edit = new RowHeightResizeEdit((CalcEditorActivity) getContext(), sheet,
				sheet.getSelection(), row, row);

		bookView.beginUpdate();
		bookView.postEdit(edit);

		edit.saveUndoData();

		CVRow sp = sheet.get(row);

		// A row record is created if absent so its hidden flag and size can be set.
		if (sp == null) {
			sp = sheet.newRow(row);
		}

		CVSelection s;

		// A non-positive height hides the row rather than storing a size, and the whole row across
		// every column is reported as changed.
		if (newHeight <= 0) {
			sp.setHidden(true);
			s = new CVSelection(row, 0, row, sheet.getMaxCol());

			edit.saveRedoData();
			bookView.endUpdate();

			fireEvent(sheet, "hiddenAttributeChanged", null, s);
		} else {
			if (sp.isHidden()) {
				sp.setHidden(false);
			}

			sp.setUnSync(true);

			s = sheet.getSelection();

			boolean isWholeSelection = false;

			// Each iteration overwrites the flag, so only the last ref's result survives; a
			// selection with no refs leaves it false.
			for (int i = 0, len = s.getRefCount(); i < len; i++) {
				isWholeSelection = s.getRef(i).isEntireRow(sheet);
			}

			// A 40-pixel height at zoom 2 becomes 20 unzoomed pixels before conversion to twips.
			int twips = (int) CVUnitConverter.pixelToTwip((double) newHeight / viewGuide.zoomFactor);

			// The height is applied to the whole sheet selection only when it is entire-row and
			// getColSelection's row2 equals the row being resized; otherwise only this row
			// changes.
			if (isWholeSelection && getColSelection().getRow2() == resizingRow) {
				sheet.setRowHeight(sheet.getSelection(), (short) twips);
			} else {
				sp.setSize((short) twips);
			}

			edit.saveRedoData();
			bookView.endUpdate();

			fireEvent(sheet, "sizeChanged", null, null);
		}
	}

	/**
	 * Draws no highlight on a protected sheet when permission flag 16384 is missing, or when flag
	 * 1024 is missing and the active cell is locked. It also draws none in chart data selection
	 * mode.
	 */
	public final void drawSelection(Canvas canvas, int left, int top, int right, Paint paint) {
		CalcEditorActivity act = (CalcEditorActivity) context;
		CVSheet sheet = act.getBook().getActiveSheet();
		CVSheetProtection protection = sheet.getProtection();

		if ((protection != null) && protection.isEnabled()) {
			if (!protection.isPermission(16384)) {
				return;
			}

			if (!protection.isPermission(1024)) {
				CVSelection selection = sheet.getSelection();
				if (sheet.getCellFormat(selection.getActiveRow(), selection.getActiveCol()).isLocked()) {
					return;
				}
			}
		}
		if (!bookView.isChartDataSelectionMode()) {
			super.drawSelection(canvas, left, top, right, paint);
		}
	}

	/**
	 * The base view gets the first chance at the event. Property names are compared with ==, so a
	 * match needs the same interned string constant.
	 */
	public final boolean handlePropertyChange(String property, PropertyChangeEvent event) {
		if (super.handlePropertyChange(property, event)) {
			// handled by the base header view
		} else if (property == "selectionAdjusting") {
			// The value is the two-element array built in onTouchMoved: index 0 is the touched
			// cell range and index 1 is the new CVSelection.
			Object[] o = (Object[]) event.getNewValue();
			CVRange newSelection = ((CVSelection) o[1]).getCurRef();

			setSelection(newSelection);
			refreshView(getHeight());
		} else if (property == "viewerMode") {
			boolean newViewerMode = ((Boolean) event.getNewValue()).booleanValue();

			if (viewerMode != newViewerMode) {
				viewerMode = newViewerMode;
			}
		} else if ((property == "autofit") || (property == "paste")) {
			refreshView(getHeight());
			invalidate();
		} else {
			// Returning false leaves unknown properties to other handlers.
			return false;
		}

		return true;
	}

	public final boolean isViewerMode() {
		return viewerMode;
	}

	/**
	 * Whether the header may select rows under protection; it is reset to true on every press and
	 * stays true on unprotected sheets.
	 */
	private boolean isProtectSelection = false;

	protected final boolean onTouchDown(MotionEvent event) {
		if (Debug.isDebug()) {
			Log.i("Calcdroid",
					"Show Context Menu Location RawX : " + (int) event.getRawX() + " RawY : " + (int) event.getRawY());
		}
		boolean ret = false;
		int row = viewGuide.getRowOnView(position, (int) event.getY());
		EditorBookView bookView = (EditorBookView) viewGuide.bookView;
		CVSheet sheet = viewGuide.sheet;
		CVSelection selection = sheet.getSelection();
		CVRange range = selection.getCurRef();
		isProtectSelection = true;
		boolean allowFormating = true;
		ProtectManager protectManager = ((CalcEditorActivity) context).getProtectManager();
		// On a protected sheet, resizing follows the column-format permission. Row selection
		// requires unlocked cells to be permitted, and then either locked cells permitted too or a
		// sheet that allows selection and is not unlocked-only with a locked cell in this row.
		if (protectManager.isProtected()) {
			allowFormating = protectManager.isColumnFormatPermitted();
			boolean lockedRow = false;
			boolean isUnlockedCellPermitted = protectManager.isUnlockedCellPermitted();
			if (isUnlockedCellPermitted) {
				if (protectManager.isLockedCellPermitted()) {
					lockedRow = true;
				} else {
					ProtectManager protectManagerTemp = ((CalcEditorActivity) context).getProtectManager();
					boolean isSelection = true;
					if (protectManagerTemp.isSheetNoSelection()) {
						isSelection = false;
					} else if ((protectManagerTemp.isSheetUnlockedCells() && viewGuide.sheet.getProtection().protectionBounds
							.isLockedCellInRow(row))) {
						isSelection = false;
					}
					if (isSelection) {
						lockedRow = true;
					} else {
						lockedRow = false;
					}
				}
			} else {
				lockedRow = false;
			}
			isProtectSelection = lockedRow;
		}
		// A press inside an existing selection made only of entire rows opens the context menu
		// instead of starting a selection or resize.
		if ((range.isEntireRow(sheet)) && (selection.contains(row, 0))) {
			resizeMode = false;
			SheetViewGuide viewGuide = this.viewGuide;
			int rows = viewGuide.getRowOnView(position, (int) event.getY());
			boolean isWholeSelection = true;
			CVRange[] selections = selection.getRefs();
			for (CVRange ran : selections) {
				if (!ran.isEntireRow(sheet)) {
					isWholeSelection = false;
					break;
				}
			}
			if (isWholeSelection && (selection != null && selection.contains(rows, 0))) {
				boolean isHided = false;
				// Scans from selectedRow1 up to but not including selectedRow2 for a hidden row;
				// the result becomes the first flag of the menu.
				for (int i = selectedRow1; i < selectedRow2; i++) {
					CVRow sp = sheet.get(i);
					if (sp != null && sp.isHidden()) {
						isHided = sp.isHidden();
						break;
					}
				}
				selectionMode = false;
				EditorBookView editorBookView = (EditorBookView) viewGuide.bookView;
				CalcEditorActivity activity = (CalcEditorActivity) getContext();

				boolean hasComment = sheet.getCommentMgr().getComment(selection.getActiveRow(),
						selection.getActiveCol()) != null;
				boolean hasCommentInSelectedArea = hasComment(selection, sheet.getCommentMgr());

				CalcContextMenuHandler menuHandler = activity.getContextMenuHandler();
				menuHandler.createRowColumnContextMenu(isHided, true, hasComment, hasCommentInSelectedArea);
				menuHandler.showContextMenu(editorBookView.getActiveCVSheetView(), 3,
						(int) event.getRawX(), (int) event.getRawY());
				isShowContextMenu = true;
				// isShowContextMenu stays true, so onTouchUp returns early for this gesture.
				return true;
			}
		}
		isShowContextMenu = false;

		if (viewerMode) {
			ret = super.onTouchDown(event);
		} else {
			resizeMode = false;
			isAutoFitMode = false;

			SheetViewGuide viewGuide = this.viewGuide;
			int row0 = viewGuide.getRowOnView(position, (int) event.getY());

			// getRowLine gives -1 when the press is not on a row boundary.
			int line0 = viewGuide.getRowLine(position, (int) event.getY());

			if (line0 != -1) {
				resizeMode = true;
			}

			if (!resizeMode) {
				adjustingRange.setCols(0, viewGuide.sheet.getMaxCol());
				adjustingRange.setRows(row0);
			} else {
				autofitRange.setCols(0, viewGuide.sheet.getMaxCol());
				autofitRange.setRows(line0);
			}

			longClicked = false;
			selectionMode = false;
			if (allowFormating) {
				long downTime = event.getDownTime();
				// A second boundary press within the double-tap timeout autofits the row at that
				// boundary as one undoable edit, then refreshes undo/redo state and fires
				// "autofit".
				if (resizeMode && (downTime - lastDownTime) <= doubleTapTimeout) {
					isAutoFitMode = true;
					final CalcEditorActivity editorActivity = (CalcEditorActivity) context;
					final EditorBookView editorBookView = editorActivity.getBookView();
					Book editorBook = editorBookView.getBook();
					Sheet editorSheet = editorBookView.getCurrentSheet();
					CVSelection selection2 = new CVSelection(autofitRange);
					selection2.setXti(CalcUtils.getXti(editorSheet));
					RowHeightResizeEdit edit = new RowHeightResizeEdit(editorActivity, editorSheet,
							editorSheet.getSelection(), selection2.getMinRow(editorSheet),
							selection2.getMaxRow());
					edit.saveUndoData();
					RowHeightAutoFitMgr mgr = new RowHeightAutoFitMgr(editorBook);
					mgr.update(selection2);
					edit.saveRedoData();
					editorBookView.postEdit(edit);
					CalcEditorUtils.checkUnDoReDoUIState(editorActivity);
					fireEvent(editorSheet, "autofit", null, null);
				}
				pressedX = event.getX();
				pressedY = event.getY();
				moved = false;
				// Computes resizingRow, the guideline's lowest allowed Y and its starting Y;
				// leaving the block skips all of this when the press is off a boundary.
				guideline: {
					int y = (int) pressedY;
					int row1 = viewGuide.getRowOnView(position, y);

					int line = viewGuide.getRowLine(position, (int) event.getY());
					if (row1 > viewGuide.maxRow) {
						row1 = viewGuide.maxRow;
					} else if (line >= 0) {
						resizeMode = true;
					} else if (line < 0) {
						// not on a row boundary: no resize guideline
						break guideline;
					}
					resizingRow = line;
					guidelineMinY = viewGuide.getYOnView(line);
					int temp = line + 1;
					int cell = 0;

					if (viewGuide.rowFrozen) {
						cell = temp - 1 < viewGuide.frozenRow ? 0 : 1;
					} else {
						cell = 1;
					}

					guidelineY = viewGuide.getYOnView(temp, viewGuide.rowOffsets[cell].index,
							viewGuide.rowOffsets[cell].offsetY);
					// No guideline is shown for a double tap that triggered autofit.
					if (!isAutoFitMode)
						fireEvent(this, "rowHeightAdjusting", null, guidelineY + getTop());
				}

			} else {
				// Without format permission the press can neither resize nor count as a drag.
				resizeMode = false;
				moved = false;
			}
			// Enables drag selection only if the book view reports an entire top or bottom row and
			// the current entire-row selection has its active row at the pressed row.
			if (isProtectSelection) {
				boolean protectUnlockedCells = false;
				protectUnlockedCells = protectUnlockedCells || ((EditorBookView) viewGuide.bookView)
						.isEntireTopRow();
				protectUnlockedCells = protectUnlockedCells || ((EditorBookView) viewGuide.bookView)
						.isEntireBottomRow();
				if (protectUnlockedCells) {
					CVSelection sel = sheet.getSelection();
					if (sel.getCurRef().isEntireRow(sheet) && sel.getActiveRow() == row0) {
						selectionMode = true;
					}
				}
			}
			// In formula selection mode, the pressed row's first visible cell and a 3D copy of
			// adjustingRange tagged with this sheet's xti are sent to the formula editor.
			if (bookView.isFormulaSelectionMode() && !bookView.isChartDataSelectionMode()) {
				CVRange3D range2 = new CVRange3D();
				range2.setXtiIndex(CalcUtils.getXti(sheet));
				range2.set(adjustingRange);
				int col = viewGuide.getFirstVisibleCol();
				range = new CVRange(row0, col, row0, col);

				fireEvent(this, "formulaSelectionAdjusting", null, new Object[] { range, range2 });
			}
			ret = true;
		}

		return ret;
	}

	/**
	 * Does nothing until loading completes, and nothing in out-of-memory view mode. Moves are
	 * always handled here, and touch-ups only in formula selection mode, where onTouchUp returns
	 * false at once. Other actions go to the base view.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		CalcViewerActivity activity = (CalcViewerActivity) getContext();
		boolean bRet = false;
		if (!activity.isLoadComplete() || activity.isOutOfMemoryViewMode())
			return bRet;

		switch (event.getAction()) {

			case MotionEvent.ACTION_MOVE:
				return onTouchMoved(event);

			case MotionEvent.ACTION_UP:
				if (bookView.isFormulaSelectionMode())
					return onTouchUp(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Extends the drag without normalizing, so dragging upward leaves row2 below row1.
	 * "selectionAdjusting" fires only when the row under the finger changes.
	 */
	protected final boolean onTouchMoved(MotionEvent event) {
		boolean ret = true;

		if (viewerMode) {
			ret = onTouchMoved0(event);
		} else {
			if (selectionMode) {
				SheetViewGuide viewGuide = this.viewGuide;
				int row = viewGuide.getRowOnView(position, (int) event.getY());
				CVRange range = adjustingRange;

				if (range.getRow2() != row) {
					range.setRow2WithoutNormalize(row);

					CVSelection newSelecion = new CVSelection(range);
					Object[] v = new Object[2];
					int col = viewGuide.getFirstVisibleCol();

					v[0] = new CVRange(row, col, row, col);
					v[1] = newSelecion;

					fireEvent(this, "selectionAdjusting", null, v);
				}
			}

			if (Debug.isDebug()) {
				Log.i("Calcdroid", "moved x " + (int) event.getX() + " y " + (int) event.getY());
			}

			onTouchMoved0(event);
		}

		return ret;
	}

	/**
	 * Ignored in formula selection mode or after the context menu opened. Any exception is caught
	 * and discarded, and the method still returns true.
	 */
	protected final boolean onTouchUp(MotionEvent event) {
		boolean ret = true;
		try {
			if (((EditorBookView) viewGuide.bookView).isFormulaSelectionMode() || isShowContextMenu) {
				return false;
			}

			if (viewerMode) {
				ret = onTouchUp0(event);
			} else {
				// Read by the next press to detect a double tap on a boundary.
				lastDownTime = event.getDownTime();
				// A drag selection, or a tap that neither moved nor long-clicked, commits the row
				// selection, unless the press was a resize or protection forbids selection.
				if (selectionMode || (!moved && !longClicked)) {
					if (!resizeMode && isProtectSelection) {
						SheetViewGuide viewGuide = this.viewGuide;
						CVSheet sheet = viewGuide.sheet;
						CVSelection selection = sheet.getSelection();
						CVRange range = adjustingRange;
						int row = range.getRow1();

						range.setRow1(row);
						// The committed selection spans every column of the rows, with the active
						// cell in the first visible column, and is fired under the name
						// "selction".
						selection.set(range.getRow1(), 0, range.getRow2(), sheet.getMaxCol());
						selection.setActiveRC(row, viewGuide.getFirstVisibleCol());

						fireEvent(sheet, "selction", null, selection);
					}
				}
				// Runs in editor mode too, so a boundary drag is committed here as well.
				onTouchUp0(event);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Dismisses whichever context menu the activity's handler is showing.
	 */
	protected final void refreshContextMenu() {
		((CalcEditorActivity) getContext()).getContextMenuHandler().dismissCurrentContextMenu();
	}
}
