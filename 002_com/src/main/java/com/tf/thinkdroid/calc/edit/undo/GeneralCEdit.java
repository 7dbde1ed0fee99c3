package com.tf.thinkdroid.calc.edit.undo;

import com.tf.base.TFLog;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

public class GeneralCEdit extends SheetCompoundUndoEdit implements UndoRedoDataSavable{
	
	/**
	 * merge flag
	 */
	private boolean m_isUsedMergeAction;
	
	/**
	 * selection 복원 필요 여부
	 */
	private boolean restoreSelection;
	
	/**
	 * undo, redo 관련 함수에서 공통적으로 사용할 후처리 함수
	 */
	private void commonPostProcess() {
		// The stored selection is cloned so that setting the sheet index below does not change the
		// selection this edit keeps.
		Sheet sheet = this.sheet;
		CVSelection selection = this.selection.clone();
		
		// select한곳으로 가자.
		if(restoreSelection) {
			sheet.setSelection(selection);
		}
		
		// Rows are shrunk only over the selected row span, from its minimum to its maximum row.
		sheet.shrink(selection.getMinRow(sheet), selection.getMaxRow());
		selection.setXti(CVBaseUtility.getXti(sheet));
		
		//기존에 있던 부분 새로 갱신하러 가기.
		for (int i = 0; i < selection.getRefCount(); i++) {
			// Formula references removed in commonPreProcess are registered again for every range
			// of the selection.
			sheet.getFormulaRefHandler().addFormulaCellMassive(sheet, selection.getRef(i));
		}
	}
	
	/**
	 * undo, redo 관련 함수에서 공통적으로 사용할 전처리 함수
	 */
	private void commonPreProcess() {
		sheet.getFormulaRefHandler().deleteFormulaRefInfo(selection);
	}
	
	private void recalcSelection() {
		try {
			Sheet sheet = this.sheet;
			// Formula handler 에 있는 참조를 가지고 다시 계산을 만져 준다.
			sheet.getFormulaRefHandler().recalc(sheet.getSelection());
		} catch(CircularRefException e) {
			// A circular reference is only logged, so the view below is still invalidated.
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
		activity.getBookView().invalidate();
	}
	
	/**
	 * @param activity
	 * @param text
	 * @param sheet
	 * @param selection
	 */
	public GeneralCEdit(CalcEditorActivity activity, String text, Sheet sheet, CVSelection selection) {
		this(activity, text, sheet, selection, false, true);
	}

	/**
	 * @param activity
	 * @param text
	 * @param sheet
	 * @param selection
	 * @param isUsedMergeAction
	 * @param restoreSelection
	 */
	public GeneralCEdit(CalcEditorActivity activity, String text, Sheet sheet, CVSelection selection, boolean isUsedMergeAction, boolean restoreSelection) {
		super(text, activity, sheet, selection);
		this.m_isUsedMergeAction = isUsedMergeAction;
		this.restoreSelection = restoreSelection;
	}

	/**
	 *	redo를 할 때 선행 작업과 뒤에 작업을 넣는 부분.
	 */
	@Override
	public final void redo() {
		// Formula references are dropped before the child edits change cells and added back
		// afterwards; recalculation comes last, once references are current again.
		commonPreProcess();
		super.redo();
		commonPostProcess();
		recalcSelection();
	}

	@Override
	public final void saveRedoData() {
		// Only child edits that implement UndoRedoDataSavable store redo data; the others are
		// skipped.
		for (int i = 0; i < edits.size(); i++) {
			Object edit = edits.elementAt(i);
			if (edit instanceof UndoRedoDataSavable) {
				((UndoRedoDataSavable) edit).saveRedoData();
			}
		}
		
	}

	public final void saveUndoData() {
		CalcEditorActivity activity = this.activity;
		Sheet sheet = this.sheet;
		CVSelection selection = this.selection;
		// Row height and column width edits are added before the content edits, so they are
		// replayed first.
		RowHeightResizeEdit rowHeightResizeEdit = new RowHeightResizeEdit(activity, sheet, selection, selection.getMinRow(sheet), selection.getMaxRow());
		rowHeightResizeEdit.saveUndoData();
		addEdit(rowHeightResizeEdit);
		ColWidthResizeEdit colWidthResizeEdit = new ColWidthResizeEdit(activity, sheet, selection, selection.getMinRow(sheet), selection.getMaxRow());
		colWidthResizeEdit.saveUndoData();
		addEdit(colWidthResizeEdit);
		for (int i=0; i < selection.getRefCount(); i++) {
			CVRange ref = selection.getRef(i);
			// An illegal range is validated before it is classified, so the checks below see valid
			// bounds.
			if(ref.isIllegal(sheet)) {
				ref.validate(sheet);
			}
			// Each range gets exactly one edit type, checked from widest to narrowest: whole
			// sheet, entire rows, entire columns, then a plain range.
			if (ref.isWholeSheet(sheet)) {
				SheetEdit sEdit = new SheetEdit(sheet, ref);
				sEdit.saveUndoData();
				addEdit(sEdit);
			}
			else if (ref.isEntireRow(sheet)) {
				RowsEdit rowsEdit = new RowsEdit(sheet, ref);
				rowsEdit.saveUndoData();
				addEdit(rowsEdit);
			}
			else if (ref.isEntireCol(sheet)) {
				ColsEdit colsEdit = new ColsEdit(sheet, ref);
				colsEdit.saveUndoData();
				addEdit(colsEdit);
			}
			else {
				RangeEdit rangeEdit = new RangeEdit(sheet, ref);
				rangeEdit.saveUndoData();
				addEdit(rangeEdit);
			}
		}
		if(!selection.isWholeSheet(sheet) && !selection.hasWholeRows(sheet)) {
			selection.hasWholeCols(sheet);
		}
	}
	
	/**
	 *	undo를 할 때 선행 작업과 뒤에 작업을 넣는 부분.
	 */
	@Override
	public final void undo() {
		// Uses the same order as redo: references off, child undo, references back on,
		// recalculate.
		commonPreProcess();
		super.undo();
		commonPostProcess();
		recalcSelection();
	}
}
