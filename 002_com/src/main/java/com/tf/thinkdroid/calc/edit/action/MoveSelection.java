package com.tf.thinkdroid.calc.edit.action;

import android.view.KeyEvent;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * 키보드에서 방향 화살표가 입력될때 실행될 Action
 * 
 * 
 */
public final class MoveSelection extends CalcEditorAction {

	/**
	 * Scratch range reused by the up and left moves for merge lookups; it is overwritten before
	 * each use.
	 */
	private CVRange tmpRange = new CVRange();

	/**
	 * 생성자
	 * 
	 * @param activity
	 *            TFActivity
	 * @param choice
	 *            int
	 */
	public MoveSelection(TFActivity activity, int choice) {
		super(activity, R.id.calc_act_move_selection);
	}

	///////////////////
	// public, protected, private 메소드
	// /////////////////

	@Override
	protected final void doIt(final TFAction.Extras extras) {
		// The do/while(false) lets each check break out, so the "selction" event fires only when a
		// move was actually applied.
		do {
			if (extras == null) {
				break;
			}

			// The value is unboxed from an Integer, so a missing "moveKeyCode" entry throws
			// NullPointerException.
			final int moveKeyCode = (Integer) extras.get("moveKeyCode");

			if (!moveTo(moveKeyCode)) {
				break;
			}

			fireEvent(getActivity(), "selction", null, null);
		} while (false);
	}

	/**
	 * Returns true only when the selection was reset; key codes other than the four DPAD arrows
	 * leave it unchanged and return false.
	 */
	public final boolean moveTo(int moveKeyCode) {
		boolean const_ret = false;

		do {
			final EditorBookView editorBookView = getActivity().getEditorBookView();
			switch (moveKeyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: {
				// 이전 행으로 이동
				CVSheet sheet = editorBookView.getCurrentSheet();
				CVSelection sel = sheet.getSelection();

				int activeRow = sel.getActiveRow();
				int activeCol = sel.getActiveCol();

				// 병합된 셀이면 가장 윗부분으로 이동한다.
				activeRow = getActualIndex4Merge(sheet, activeRow, activeCol, true, false);
				final int startRow = activeRow;

				// 현재 선택된 영역의 왼쪽열
				int c1 = sel.getCurRef().getCol1();
				// 현재 선택된 영역의 오른쪽 열
				int c2 = sel.getCurRef().getCol2();

				// Checks the target row across the selection's full column span. If a merged block
				// crosses it, moving starts from that block's first row.
				tmpRange.set(activeRow, c1, activeRow, c2);
				CVRange mergedRange = sheet.getMergedCells().getIntersectsRange(tmpRange);
				if ((mergedRange != null) && (mergedRange.getRow1() >= 0)) {
					activeRow = mergedRange.getRow1(); // 해당 복수셀에서 기준이 된 셀 위치로 이동
				}

				// 첫 행까지 위로 이동하되 첫 행이 숨김이면 그 다음으로 위로 올라간 행을 지정해준다.
				do {
					activeRow--;
					if (activeRow <= 0) {
						activeRow = 0;
						break; // 더 올라갈 수 없을 경우 break된다.
					}
				} while (sheet.isHiddenRow(activeRow));

				// 복수셀 안에서의 이동은 허용하지 않는다.
				if (movedInMergedRange(sheet, startRow, activeCol, activeRow, activeCol)) {
					break;
				}

				// 선택범위 변경
				CVRange newRange = new CVRange(activeRow, activeCol, activeRow, activeCol);
				setActiveRange(sheet, sel, newRange);
				const_ret = true;
			}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT: {
				// 이전 열로 이동

				CVSheet sheet = editorBookView.getCurrentSheet();
				CVSelection sel = sheet.getSelection();

				int activeRow = sel.getActiveRow();
				int activeCol = sel.getActiveCol();

				// 병합된 셀이면 가장 왼쪽부분으로 이동한다.
				activeCol = getActualIndex4Merge(sheet, activeRow, activeCol, false, false);
				final int startCol = activeCol;

				tmpRange.set(activeRow, activeCol, activeRow, activeCol);
				CVRange mergedRange = sheet.getMergedCells().getIntersectsRange(tmpRange);
				if ((mergedRange != null) && (mergedRange.getCol1() >= 0)) {
					activeCol = mergedRange.getCol1(); // 해당 복수셀에서 기준이 된 셀 위치로 이동
				}

				// 첫 열까지 왼쪽으로 이동하되 첫 열이 숨김이면 그 다음으로 왼쪽의 열을 지정해준다.
				do {
					activeCol--;
					if (activeCol <= 0) {
						activeCol = 0;
						break; // 더 왼쪽으로 갈 수 없을 경우 break된다.
					}
				} while (sheet.isHiddenCol(activeCol));

				// 복수셀 안에서의 이동은 허용하지 않는다.
				if (movedInMergedRange(sheet, activeRow, startCol, activeRow, activeCol)) {
					break;
				}

				// 선택범위 변경
				CVRange newRange = new CVRange(activeRow, activeCol, activeRow, activeCol);
				setActiveRange(sheet, sel, newRange);
				const_ret = true;
			}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				// 다음 열로 이동

				CVSheet sheet = editorBookView.getCurrentSheet();
				CVSelection sel = sheet.getSelection();

				int activeRow = sel.getActiveRow();
				int activeCol = sel.getActiveCol();

				// 병합된 셀이면 가장 오른쪽부분으로 이동한다.
				activeCol = getActualIndex4Merge(sheet, activeRow, activeCol, false, true);
				final int startCol = activeCol;

				// Stops at maxCol even if that column is hidden. From maxCol itself the loop never
				// runs and the target stays put.
				int maxCol = sheet.getMaxCol();
				boolean visibleRange = false;
				while (!visibleRange && activeCol < maxCol) {
					activeCol++;
					if (!sheet.isHiddenCol(activeCol)) {
						visibleRange = true;
					}
				}

				// 복수셀 안에서의 이동은 허용하지 않는다.
				if (movedInMergedRange(sheet, activeRow, startCol, activeRow, activeCol)) {
					break;
				}

				// 선택범위 변경
				CVRange newRange = new CVRange(activeRow, activeCol, activeRow, activeCol);
				setActiveRange(sheet, sel, newRange);
				const_ret = true;
			}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				// 다음 행으로 이동
				CVSheet sheet = editorBookView.getCurrentSheet();
				CVSelection sel = sheet.getSelection();

				int activeRow = sel.getActiveRow();
				int activeCol = sel.getActiveCol();

				// 병합된 셀이면 가장 아랫쪽부분으로 이동한다.
				activeRow = getActualIndex4Merge(sheet, activeRow, activeCol, true, true);
				final int startRow = activeRow;

				// 현재 선택된 영역의 왼쪽열
				int c1 = sel.getCurRef().getCol1();
				// 현재 선택된 영역의 오른쪽 열
				int c2 = sel.getCurRef().getCol2();

				tmpRange.set(activeRow, c1, activeRow, c2);
				CVRange mergedRange = sheet.getMergedCells().getIntersectsRange(tmpRange);
				if ((mergedRange != null) && (mergedRange.getRow1() >= 0)) {
					// Starts from the bottom row of an intersecting merged block, so a move down
					// leaves the block.
					activeRow = mergedRange.getRow2(); // 해당 복수셀에서 기준이 된 셀 위치로 이동
				}

				// 마지막 행까지 아래로 이동하되 해당 행이 숨김이면 그 다음으로 아래로 내려간 행을 지정해준다.
				int maxR = sheet.getMaxRow();
				do {
					activeRow++;
					// maxR is accepted even when hidden.
					if (activeRow >= maxR) {
						activeRow = maxR;
						break; // 더 내려갈 수 없을 경우 break된다.
					}
				} while (sheet.isHiddenRow(activeRow));

				// 이동하지 않았으면 선택범위를 바꾸지 않는다.
				if (activeRow == startRow) {
					break;
				}

				// 선택범위 변경
				CVRange newRange = new CVRange(activeRow, activeCol, activeRow, activeCol);
				setActiveRange(sheet, sel, newRange);
				const_ret = true;
			}
				break;
			default:
				break;
			}
		} while (false);

		return const_ret;
	}

	///////////////////
	// static 메소드
	// /////////////////

	// Merge셀 때문에 실제 이동해야할 인덱스를 따로 셋팅해준다.
	private static int getActualIndex4Merge(CVSheet sheet, int row, int col, boolean isRowIndex, boolean getLast) {
		int actualIndex;
		if (sheet.getCellFormat(row, col).isMerged()) {
			CVRange range = sheet.getActiveRange(row, col);
			if (isRowIndex) {
				actualIndex = getLast ? range.getRow2() : range.getRow1();
			} else {
				actualIndex = getLast ? range.getCol2() : range.getCol1();
			}
		} else {
			actualIndex = isRowIndex ? row : col;
		}
		return actualIndex;
	}

	/**
	 * If the target's top-left cell is merged, the whole merged block becomes the selection.
	 */
	public static void modifyActiveRange(CVSheet sheet, CVSelection sel, CVRange newRange) {
		// "newRange"에 대응되는 병합된 셀을 찾아서 새로운 선택영역을 만든다.
		if (sheet.getCellFormat(newRange.getRow1(), newRange.getCol1()).isMerged()) {
			sel.init(sheet.getActiveRange(newRange.getRow1(), newRange.getCol1()));
		} else {
			sel.init(newRange);
		}
	}

	/**
	 * True means the move would land in the start cell's merged block. Staying put at row 0,
	 * maxRow, column 0 or maxCol counts as false, so the selection is still reset there.
	 */
	private static boolean movedInMergedRange(CVSheet sheet, int oldRow, int oldCol, int newRow, int newCol) {
		CVRange curRange = sheet.getMergedCells().getMergeRange(oldRow, oldCol);
		if ((curRange == null) || (curRange.contains(newRow, newCol) == false)) {
			return false;
		}
		// 시트 경계에서 제자리에 머문 경우는 제외한다.
		int maxRow = sheet.getMaxRow();
		if ((oldCol == newCol) && (((oldRow == maxRow) && (newRow == maxRow)) || ((oldRow == 0) && (newRow == 0)))) {
			return false;
		}
		int maxCol = sheet.getMaxCol();
		if ((oldRow == newRow) && (((oldCol == maxCol) && (newCol == maxCol)) || ((oldCol == 0) && (newCol == 0)))) {
			return false;
		}
		return true;
	}

	/**
	 * The selection is set first. The viewport then scrolls to the requested top-left cell, not to
	 * the expanded merged block.
	 */
	private void setActiveRange(CVSheet sheet, CVSelection sel, CVRange newActiveRange) {
		modifyActiveRange(sheet, sel, newActiveRange);
		EditorBookView editorBookView = getActivity().getEditorBookView();
		// 화면에 이동한 셀이 보이도록 viewport를 설정한다.
		editorBookView.dragCellOntoViewport(newActiveRange.getRow1(), newActiveRange.getCol1());
	}
}
