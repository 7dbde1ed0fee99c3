package com.tf.thinkdroid.calc.edit;

import com.tf.base.Debug;
import com.tf.calc.doc.ArrayFormula;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.FormulaEmbedded;
import com.tf.calc.doc.MergeHandler;
import com.tf.calc.doc.Row;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.ClonedRange;
import com.tf.calc.doc.edit.IClonedRange;
import com.tf.calc.doc.formula.calculation.DataCutAndPasteInfo;
import com.tf.calc.doc.formula.calculation.FormulaRefHandler;
import com.tf.calc.doc.util.Localizer;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVArrayFormula;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRowInfo;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.IndexRange;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteContext;
import com.tf.thinkdroid.calc.edit.undo.SelectionCutPasteUndoEdit;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.calc.edit.view.ShapeMgr;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.R;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CompoundEdit;

/**
 * moves a cut selection to the paste target
 */
public final class SelectionCutPasteHandler {
	
	protected boolean beforePaste = true;
	/** the source sheet */
	protected Sheet srcSheet;
	/** the range to be copied */
	protected CVRange srcRange;
	/** column count of the source range */
	protected int sourceColCount;
	/** row count of the source range */
	protected int sourceRowCount;
	/** the selection type */
	protected int selectionType;
	/** the paste method */
	protected int method;
	/** the destination sheet */
	protected Sheet targetSheet;
	/** target range is arranged to the exact size as the source range after paste */
	protected CVRange arrangedRange;
	/** the except range */
	protected CVRange exceptRange;
	/** the target range as given by the paste context */
	protected CVRange targetRange;
	/** the target row where the first row is being pasted into */
	protected int curTargetRow;
	/** the target column where the first column is being pasted into */
	protected int curTargetCol;
	protected CVSelection targetSelection;
	protected boolean srcMultiSheet;
	/** the cloned range */
	protected IClonedRange clonedRange;
	/**
	 * if the paste operation is a process for undo/redo,
	 * comment will not be copied when pasting
	 */
	protected boolean isUndoRedo;
	/** <code>UndoableEdit</code> for this operation */
	private SelectionCutPasteUndoEdit undoEdit;
	private boolean isUndo;
	/** the parent activity */
	private CalcEditorActivity activity;
	/** a merge coincides partially with the target range */
	protected CVRange[] crashedTargetMergedRanges;
	/** merges those have intersection with the target range but entrirely contained by the source range */
	private CVRange[] crossContainedMergedRanges;
	private boolean isColOutline;
	private boolean isRowOutline;

	
	/**
	 * @param activity the parent activity
	 * @param context the copy context holding the cut source
	 */
	public SelectionCutPasteHandler(CalcEditorActivity activity, CopyContext context) {
		this.activity = activity;
		CVSheet sourceSheet = context.getSheet();
		srcSheet = (Sheet) sourceSheet;
		CVRange sourceRange = context.getRanges()[0];
		this.srcRange = sourceRange;
		selectionType = context.selectionType;
		method = context.method;
		// A non-null entry under this key marks the copy as spanning several sheets. The cloned
		// range is then not taken from the context, and the source sheet is replaced from the
		// paste context later.
		if (context.get(2130706438) != null) {
			srcMultiSheet = true;
		} else {
			clonedRange = context.clonedRange;
		}
	}

	/**
	 * returns the <code>CompoundEdit</code> for this operation
	 * @return CompoundEdit
	 */
	public final CompoundEdit getUndoEdit() {
		
		// Null when the checks blocked the move.
		return beforePaste ? undoEdit : null;
	}
	
	/** 
	 * Paste
	 */
	public final boolean paste(PasteContext pc) {
		
		boolean success = true;

		try {
			targetSheet = (Sheet) pc.get("sheet");
			targetRange = ((CVRange[]) pc.get("ranges"))[0];
			Boolean undoRedo = (Boolean) pc.map.get("undoRedo");
			this.isUndoRedo = undoRedo != null ? undoRedo.booleanValue() : false;
			
			isUndo = pc.isUndo();

			// When the selection is valid, these always equal the arranged range's top-left. The
			// entire-row, entire-column and whole-sheet cases only pass when the target starts at
			// row 0 or column 0, which is where the arranged range starts too.
			curTargetRow = targetRange.getRow1();
			curTargetCol = targetRange.getCol1();
			targetSelection = new CVSelection();
			targetSelection.setXti(CVBaseUtility.getXti(targetSheet));
			targetSelection.init(targetRange);

			int code = 0;
			boolean validSelection;
			find_range : {
				//check if the target range has the same size as the source range
				if (targetRange.getRowCount() == srcRange.getRowCount()
						&& targetRange.getColCount() == srcRange.getColCount()) {
					arrangedRange = targetRange;

				} else {
					arrangedRange = targetRange.clone();
					// A whole-sheet source fits only when the target starts at the sheet's first
					// cell. An entire-column source needs row 0 and an entire-row source needs
					// column 0. Any other target sets code 1 and rejects the paste.
					if (srcRange.isWholeSheet(targetSheet)) {
						if (targetRange.getRow1() == 0 && targetRange.getCol1() == 0) {
							arrangedRange.setRows(0, targetSheet.getMaxRow());
							arrangedRange.setCols(0, targetSheet.getMaxCol());
						} else {
							// cannot paste to this selection
							code = 1;
						}
					} else if (srcRange.isEntireCol(targetSheet)) {
						if (targetRange.getRow1() == 0) {
							arrangedRange.setRows(0, targetSheet.getMaxRow());
							// For example, three whole source columns pasted at column 7 give an
							// arranged range covering columns 7 to 9 over all rows.
							arrangedRange.setCols(targetRange.getCol1(), targetRange.getCol1() + srcRange.getColCount() - 1);
						} else {
							code = 1;
						}
					} else if (srcRange.isEntireRow(targetSheet)) {
						if (targetRange.getCol1() == 0) {
							arrangedRange.setRows(targetRange.getRow1(), targetRange.getRow1()
									+ srcRange.getRowCount() - 1);
							arrangedRange.setCols(0, targetSheet.getMaxCol());
						} else {
							code = 1;
						}
					} else if (srcRange.getRowCount() == 1 && srcRange.getColCount() == 1) {
						// A single source cell fills the whole selected target. The default case
						// then calls pasteCell for every cell of the arranged range, and each call
						// writes that one cell.
						arrangedRange.setRows(targetRange.getRow1(), targetRange.getRow2());
						arrangedRange.setCols(targetRange.getCol1(), targetRange.getCol2());
					} else {
						// Otherwise the target's top-left cell is kept and the source's size is
						// used. For example, source rows 5 to 7 pasted at row 10 give rows 10 to
						// 12.
						arrangedRange.setRows(targetRange.getRow1(), targetRange.getRow1()
								+ srcRange.getRowCount() - 1);
						arrangedRange.setCols(targetRange.getCol1(), targetRange.getCol1()
								+ srcRange.getColCount() - 1);
					}
					if (code == 1) {						
						activity.showToastMessage(activity.getString(R.string.calc_msg_paste_invalid_selection));
						validSelection = false;
						break find_range;
					}
					
					// 조정된 타겟 범위가 paste 가 가능한지 본다.
					if (!targetRange.isSingleCell() && !targetSheet.isRangeEmpty(arrangedRange, targetRange)) {
						activity.showToastMessage(activity.getString(R.string.calc_msg_paste_invalid_selection));
						validSelection = false;
						break find_range;
					}
				}
	
				//check if range is illegal or out of bound
				if (!arrangedRange.isIllegal(targetSheet) && !arrangedRange.isOutOfBound(targetSheet)) {
					CVRange executedRange = arrangedRange;
					targetSelection.init(executedRange);
					targetSelection.setActiveRC(executedRange.getRow1(), executedRange.getCol1());
				}
				validSelection = code == 0;
			}

			if (validSelection) {
				//ok to continue pasting
				if (srcMultiSheet) {
					srcSheet = (Sheet) (CVSheet) pc.map.get("sheet");
				}
				// The clone must exist before step 7 clears the source cells, because every
				// pasteCell call reads from the clone and not from the source sheet.
				if (clonedRange == null) {
					clonedRange = new ClonedRange(srcSheet, srcRange, false);
				}
				sourceRowCount = clonedRange.getRowCount();
				sourceColCount = clonedRange.getColCount();
				
				if (pc.prepareUndoEdit) {
					
					// The dependent FormulaEmbedded objects are replaced by clones before anything
					// changes. The move rewrites the live objects, and the undo edit needs their
					// state from before the paste.
					List<FormulaEmbedded> refFormulaEmbeddedList = ((Book) targetSheet.getBook())
							.getFormulaRefHandler().getDependentFEForCutAndPaste(srcSheet, srcRange,
							targetSheet, arrangedRange, false);
					
					// 만일 FormulaEmbedded 객체가 변경될 것 같다면 copy 해서 저장해야 한다.
					for (int i = 0; i < refFormulaEmbeddedList.size(); i++) {
						refFormulaEmbeddedList.set(i, (FormulaEmbedded) refFormulaEmbeddedList.get(i)
								.clone());
					}
					
					undoEdit = new SelectionCutPasteUndoEdit(activity, method, srcSheet,
							targetSheet, clonedRange, arrangedRange.clone(),
							refFormulaEmbeddedList);
					undoEdit.setCrashedTargetMergedRanges(crashedTargetMergedRanges);
					undoEdit.setCrossContainedMergedRanges(crossContainedMergedRanges);
				}

				boolean okToGo = false;
				check_valid_cut_n_paste: {
					// cutting and pasting onto the same range of the same sheet does nothing
					if (srcSheet != targetSheet || !srcRange.equals(arrangedRange)) {
						
						// 1. 만일 Cut, Paste 할 범위 안에 Array Fomula 가 있다면,
						// 1.1. 그리고, 그 Array Fomula 를 포함하는 Range 가 Cut, Paste 할 범위의 부분집합이 아니라면
						// Array 를 더이상 유지할 수 없다.
						// 수정 불가 메시지를 보여주고, 실행을 중단한다.
						AbstractFormulaManager intersectedFormulaManager = srcSheet.getArrayFormulaManager().
								getIntersectedFormulaManager(srcRange);
						
						AbstractFormulaManager containedFormulaManager = intersectedFormulaManager.
								getContainedFormulaManager(srcRange);
						
						// If fewer array formulas lie wholly inside the source than touch it, some
						// array would be split by the cut, so the move stops.
						if (containedFormulaManager.size() != intersectedFormulaManager.size()) {
							String errMsg = activity.getString(R.string.calc_msg_formula_array_modification);		
							
							activity.showToastMessage(errMsg);
							okToGo = false;
							break check_valid_cut_n_paste;
						}
						
						// 2. 만일, Cut, Paste 할 범위에 Array Formula 가 있다면
						// 같은 Sheet 사이에서 Cut, Paste 하는 것이 아닐 경우 같은 문제가 발생한다. 
						AbstractFormulaManager af = targetSheet.getArrayFormulaManager().getIntersectedFormulaManager(arrangedRange);
						int size = af.getContainedFormulaManager(arrangedRange).size();
						if (size != af.size()) {
							// On the same sheet, arrays that only partly overlap the target are
							// tolerated when each one lies wholly inside the source, since those
							// arrays move away with the cut. Across sheets, any partial overlap
							// stops the move.
							if (targetSheet == srcSheet) {
								boolean allContained = true;
								for (int i = 0; i < af.size(); i++) {
									if (!containedFormulaManager.contains(af.getAbstractFormula(i))) {
										allContained = false;
										break;
									}
								}
								if (!allContained) {
									String errMsg = activity.getString(R.string.calc_msg_formula_array_modification);	
									activity.showToastMessage(errMsg);
									okToGo = false;
									break check_valid_cut_n_paste;
								}
							} else {
								String errMsg = activity.getString(R.string.calc_msg_formula_array_modification);	
								activity.showToastMessage(errMsg);
								okToGo = false;
								break check_valid_cut_n_paste;
							}
						}

						// 3. Target Sheet 에 Cut, Paste 하게 될 부분이 파손된 Merged Cells
						// 를 포함하는지 검사한다.
						if (targetSheet.getMergedCells().isIntersectedRange(arrangedRange)
								&& targetSheet.getMergedCells().getRangesIntersectedPartiallyWith(arrangedRange) != null) {
							activity.showToastMessage(Localizer
									.getMessage("ID_MSG_CANNOT_PASTE_TO_PARTIALLY_INTERSECTED_MERGE_CELLS_RANGE"));
							okToGo = false;
							break check_valid_cut_n_paste;
						}

						// 4. Target Sheet 의 Target Range 에 포함되는 Merge 를 해제
						// 한다
						CVMergedCells cont_merge = targetSheet.getMergedCells().getContainedMergedCells(arrangedRange);
						MergeHandler mHandler = targetSheet.getMergeHandler();
						if (cont_merge != null && cont_merge.getMergeCount() > 0) {
							// 붙어있는걸 뜯어낸다. 이때 기존 cell 의 format 은 손대지 않는다.
							CVFormatSetter formatSetter = new CVFormatSetter(targetSheet);
							formatSetter.setAlignment(false, 0, false, (byte) 0, false, 0, true, false,
									false, false, false, false, false, (short) 0);
							for (int i = 0; i < cont_merge.getMergeCount(); i++) {
								mHandler.unMerge(cont_merge.getMerge(i), formatSetter);
							}
						}

						FormulaRefHandler formulahandler = targetSheet.getFormulaRefHandler();
						Sheet sourceSheet = srcSheet;
						CVRange sourceRange = srcRange;
						Sheet theTargetSheet = targetSheet;
						CVRange dTargetRange = arrangedRange;
						// Reference info is dropped for both ranges before any cell changes.
						// adjustRange first clips each range to its sheet's last used row and
						// column.
						final CVRange adjSourceRange = FormulaRefHandler.adjustRange(sourceRange, sourceSheet.getLastRow(),
								sourceSheet.getLastCol());
						final CVRange adjTargetRange = FormulaRefHandler.adjustRange(dTargetRange,
								theTargetSheet.getLastRow(), theTargetSheet.getLastCol());
						formulahandler.deleteFormulaRefInfo(sourceSheet, adjSourceRange);
						formulahandler.deleteFormulaRefInfo(theTargetSheet, adjTargetRange);

						
						// 5. Target Sheet 의 Target Range 에 포함되는 Array Formula 를 삭제
						// 한다. 
						AbstractFormulaManager formulaManager = targetSheet.getArrayFormulaManager();
						AbstractFormulaManager targetFormulaManager = formulaManager.getContainedFormulaManager(arrangedRange);
						for (int i = 0; i < targetFormulaManager.size(); i++) {
							formulaManager.remove(targetFormulaManager);
						}

						// 6. Source Sheet 의 Source Range 의 영역을 셀 포맷, 행 포맷 까지
						// 포함해서 지운다
						int srcRow1 = srcRange.getRow1();
						int srcRow2 = srcRange.getRow2();
						int srcCol1 = srcRange.getCol1();
						int srcCol2 = srcRange.getCol2();

						// The row loop is limited to rows that exist. For example, a whole-column
						// source over a sheet with data in rows 3 to 40 only visits rows 3 to 40.
						srcRow1 = Math.max(srcRow1, srcSheet.getFirstRow());
						srcRow2 = Math.min(srcRow2, srcSheet.getLastRow());

						if (srcRange.isWholeSheet(srcSheet)) {
							// 시트 전체를 선택했다
							clearSourceRows(srcRow1, srcRow2);
							clearSourceCols(new IndexRange(srcCol1, srcCol2));
						} else if (srcRange.isEntireRow(srcSheet) && !srcRange.isEntireCol(srcSheet)) {
							// 현재 행 여러개 선택했다.
							clearSourceRows(srcRow1, srcRow2);
						} else if (!srcRange.isEntireRow(srcSheet) && srcRange.isEntireCol(srcSheet)) {
							// 현재 열 여러개 선택했다.
							clearSourceCols(new IndexRange(srcCol1, srcCol2));
						}

						// 7. 서식을 제외하고 Source Sheet 의 Cut 되는 영역을 해제한다
						short[] outAttr = null;
						// The column loop below writes one entry per column of srcRange, from
						// srcCol1 to srcCol2.
						if (isUndo) {
							outAttr = new short[srcRange.getColCount()];
						} else {
							outAttr = new short[sourceColCount];
						}
						
						for (int i = 0, x = srcCol1; x <= srcCol2; i++, x++) {
							// store absolute column info
							outAttr[i] = srcSheet.getColFormatIndex(x);
						}
						//
						for (int r = srcRow1; r <= srcRow2; r++) {
							short rfIndex = srcSheet.getRowFormatIndex(r);
							for (int c = srcCol1, p = 0; c <= srcCol2; c++, p++) {
								if (checkExceptRange(r, c))
									continue;
								//
								ICell cell = srcSheet.get(r, c);
								if (cell == null || cell.isEmptyCell()) {
									continue;
								}
								// A cleared source cell keeps the row format if its row has one,
								// and the column format otherwise. Setting null first empties the
								// cell, and the second call puts back only the format.
								if (rfIndex != 0) {
									// 행 서식이 있으면 그 것으로
									cell.clear(this.srcSheet.getBook(), 3, rfIndex, false);
									srcSheet.setCellData(r, c, (ICell) null);
									srcSheet.setCellData(r, c, rfIndex);
								} else {
									// otherwise column format
									cell.clear(this.srcSheet.getBook(), 3, outAttr[p], false);
									srcSheet.setCellData(r, c, (ICell) null);
									srcSheet.setCellData(r, c, outAttr[p]);
								}
							}
						}

						// 8. 내가 가진 CVComment 를 제거한다
						if (!isUndoRedo) {
							// 셀에 붙어있느 Comment 들도 제거한다
							CVCommentMgr commentMgr = srcSheet.getCommentMgr();
							commentMgr.removeComments(srcRange, exceptRange);						
						}

						//여기까지 왔다. 이젠 paste 가 가능하다.
						okToGo = true;
					}
				}
				
				// From here on, beforePaste decides whether data is written, whether afterPaste
				// runs its post-paste jobs and whether getUndoEdit returns the edit.
				beforePaste = okToGo;

				// paste 가 가능 하면 셀데이터 복사를 시작한다
				if (beforePaste) {
					switch (selectionType) {
					case 1: {
						CVSelection theImage = srcSheet.getSelection().clone();
						theImage.init(new CVRange(0, 0, targetSheet.getMaxRow(), targetSheet.getMaxCol()));
						// 전체 정보를 일단 지워 버린다.
						targetSheet.clearAll(theImage);
						// 전체 행 포맷을 원본으로 셋팅한다. 시트를 새로 잡는거나 다름없다.
						targetSheet.setCellFormatIndex(clonedRange.getCellFormatIndex());
						CVSelection choosen = new CVSelection(CVBaseUtility.getXti(targetSheet), arrangedRange);
						// 선택 영역의 셀 정보를 지우는 것이다
						targetSheet.clearContents(choosen);
						// 서식을 전부 지워 버린다.
						targetSheet.clearFormats();

						// 이제, 전체 row 포맷을 세팅하고
						targetSheet.setCellFormatIndex(clonedRange.getCellFormatIndex());
						// 선택 영역의 Row Info 를 복사한다.
						IndexRange rowInfoRange = clonedRange.getRowInfoRange();
						if (rowInfoRange != null && rowInfoRange.lastIndex != -1 && rowInfoRange.getSize() > 0) {
							for (int y = rowInfoRange.firstIndex; y <= rowInfoRange.lastIndex; y++) {
								CVRowInfo info = clonedRange.getRowInfo(y);

								CVRow row = targetSheet.newRow(y);
								if (info != null) {
									row.setCellFormatIndex(info.getCellFormatIndex());
									row.setSize(info.getSizeIgnoreHidden());
									row.setOption(info.getOption());
								}
							}
						}
						// 선택 영역의 콜럼 정보를 먼저 타겟 시트에 붙이고, 각각의 행별로 복사를 시작한다.
						CVColInfoMgr colInfoMgr = targetSheet.getColInfoMgr();
						for (int c = 0; c < sourceColCount; c++) {
							CVColInfo info = clonedRange.getColInfo(c);
							if (info != null) {
								CVColInfo newInfo = new CVColInfo(curTargetCol + c, curTargetCol + c,
										info.getSizeIgnoreHidden(), info.getOption(), info
												.getCellFormatIndex());
								colInfoMgr.setColInfo(newInfo);
							}
						}

						IndexRange rowRange = clonedRange.getRowRange();
						IndexRange interRange = new IndexRange(0, -1);
						if (rowRange != null && rowRange.lastIndex != -1 && rowRange.getSize() > 0) {
							int clonedRow = clonedRange.getRow1();
							for (int y = rowRange.lastIndex; y >= rowRange.firstIndex; y--) {
								// initRowIndexRange takes a row relative to the clone's first row.
								// The loop variable y is an absolute row index.
								if (clonedRange.initRowIndexRange(y - clonedRow, interRange)) {
									for (int x = interRange.lastIndex; x >= interRange.firstIndex; x--) {
										pasteCell(y, x);
									}
								}
							}
						}
						//
						doPasteRowOutlineSymbols(true);
						doPasteColOutlineSymbols(true);
						break;
					}
					case 2:
					case 3: {
						for (int i = 0; i < sourceRowCount; i++) {
							if (checkExceptRow(curTargetRow + i))
								continue;
							CVRowInfo ri = clonedRange.getRowInfo(i);
							// Every target row is reset first. It then takes the source row info,
							// or the sheet defaults when the source row has none.
							Row row = (Row) this.targetSheet.newRow(curTargetRow + i);

							row.clear(this.targetSheet, 3, (short) 0);

							if (ri != null) { // from rowInfo
								row.setCellFormatIndex(ri.getCellFormatIndex());
								row.setSize(ri.getSizeIgnoreHidden());
								row.setOption(ri.getOption());

							} else { // from Target Sheet
								row.setCellFormatIndex(targetSheet.getCellFormatIndex());
								row.setSize(targetSheet.getDefaultRowHeight());
								row.setOption((short) 0);
							}

							// An outline level on either the source or the target row triggers the
							// outline rebuild after the paste.
							if (!isRowOutline) {
								isRowOutline = (ri != null && ri.getOutlineLevel() > 0)
										|| (row != null && row.getOutlineLevel() > 0);
							}
						}

						IndexRange interRange = new IndexRange(0, -1);
						for (int i = 0; i < sourceRowCount; i++) {
							if (checkExceptRow(curTargetRow + i))
								continue;
							if (clonedRange.initRowIndexRange(i, interRange) && interRange.getSize() > 0) {
								for (int x = interRange.lastIndex; x >= interRange.firstIndex; x--) {
									pasteCell(i, x);
								}
							}
						}
						//
						doPasteRowOutlineSymbols(false);
						break;
					}
					case 4:
					case 5: {
						for (int i = 0; i < sourceColCount; i++) {
							CVColInfo ci = clonedRange.getColInfo(i);

							if (checkExceptCol(curTargetCol + i))
								continue;

							CVColInfoMgr colInfoMgr = targetSheet.getColInfoMgr();
							CVColInfo ti = colInfoMgr.getColInfo(curTargetCol + i);
							if (ci == null) {
								// no column info at the source.
								if (ti != null) {
									// if there was a column info at the
									// target, clear the info
									colInfoMgr.clear((short) 0, new IndexRange(curTargetCol + i,
											curTargetCol + i));
								}
							} else {
								// column info is at the source
								colInfoMgr
										.add(new CVColInfo(curTargetCol + i, curTargetCol + i
												+ ci.size() - 1, ci.getSizeIgnoreHidden(), ci
												.getOption(), ci.getCellFormatIndex()));
							}
							if (!isColOutline) {
								isColOutline = (ci != null && ci.getOutlineLevel() > 0)
										|| (ti != null && ti.getOutlineLevel() > 0);
							}
							// One column info can span several columns, so the rest of its span is
							// skipped. For example, an info of size 3 met at i = 2 continues at i
							// = 5.
							if (ci != null && ci.size() > 1) {
								i += ci.size() - 1;
							}
						}

						int targetCol1 = curTargetCol;
						int targetCol2 = curTargetCol + clonedRange.getColCount() - 1;
						// Target rows inside these columns but outside the clone's row range are
						// emptied down to the column format. Only the rows the clone covers get
						// pasted cells.
						int targetRow = targetSheet.getFirstRow(targetCol1, targetCol2);
						int toRow = targetSheet.getLastRow(targetCol1, targetCol2);
						IndexRange rowRange = clonedRange.getRowRange();
						if (rowRange == null || rowRange.lastIndex == -1 || rowRange.getSize() == 0) {
							// 더 이상 copy 할 열 정보가 없다면, 타겟 열을 지운다.
							for (int row = toRow; row >= targetRow; row--) {
								for (int col = targetCol1; col <= targetCol2; col++) {
									targetSheet.setCellData(row, col, (ICell) null);
									targetSheet.setCellData(row, col, targetSheet.getColFormatIndex(col));
								}
							}
						} else {
							// clear first part and the tail part...
							while (targetRow < rowRange.firstIndex) {
								for (int col = targetCol1; col <= targetCol2; col++) {
									targetSheet.setCellData(targetRow, col, (ICell) null); // delete
									targetSheet.setCellData(targetRow, col, targetSheet.getColFormatIndex(col));
								}
								targetRow++;
							}
							for (int y = rowRange.lastIndex; y >= rowRange.firstIndex; y--) {
								for (int x = sourceColCount - 1; x >= 0; x--) {
									if (checkExceptCol(curTargetCol + x))
										continue;
									pasteCell(y, x);
								}
							}

							for (int row = rowRange.lastIndex + 1; row <= toRow; row++) {
								for (int col = targetCol1; col <= targetCol2; col++) {
									targetSheet.setCellData(row, col, (ICell) null);
									targetSheet.setCellData(row, col, targetSheet.getColFormatIndex(col));
								}
							}
						}
						//
						doPasteColOutlineSymbols(false);
						break;
					}
					default: {
						// 여기서, Cell 정보만 붙여 넣는다.
						
						for (int y = arrangedRange.getRowCount() - 1; y >= 0; y--) {
							for (int x = arrangedRange.getColCount() - 1; x >= 0; x--) {
								if (checkExceptRange(curTargetRow + y, curTargetCol + x))
									continue;
								pasteCell(y, x);
							}
						}
						break;
					}
					}

					// 9. 클리핑 보드를 위해 가지고 있던 머지 클래스를 서로 다른 시트 사이라면
					// 서로 수정한다.
					if (clonedRange.getMergedCount() > 0) {
						// Across sheets, source merges inside the cut range are removed and the
						// clone's merges are added at the arranged offset. On one sheet the
						// existing merges are just moved.
						if (srcSheet != targetSheet) {
							// 9.1. 원래 시트의 Cut 되어 지워진 영역에 포함되는 Merge 를 삭제한다
							srcSheet.getMergedCells().removeContainedMerge(srcRange);
							// 9.2. Target 시트에 Merge 객체를 추가한다. 
							targetSheet.getMergedCells().addMergedRanges(
									clonedRange.getMergedRanges(arrangedRange.getRow1(),
											arrangedRange.getCol1()));
						} else {
							// 9.3. 소스 시트와 타겟 시트가 같다면 Range 만 옮기면 된다.
							targetSheet.getMergedCells().updateRangeForCutAndPaste(srcRange,
									arrangedRange.getRow1(), arrangedRange.getCol1());
						}
					}

					// 10. 메모를 복사한다.
					if (!isUndoRedo) {
						clonedRange.putCommentTo(srcSheet, targetSheet, curTargetRow, curTargetCol,
								false, exceptRange);
					}

					// 11. 섀이프 복사
					if (!isUndoRedo) {
						
						ShapeMgr srcShapeMgr = new ShapeMgr(activity, srcSheet, srcSheet.getShapeList());
						ShapeMgr targetShapeMgr = new ShapeMgr(activity, targetSheet, targetSheet.getShapeList());
						
						List removedShapeMgrList = null;
						ShapeMgr containedShapeMgr = srcShapeMgr.getContainedShapeMgr(srcRange, true);
						// The moved shapes go to the target, and a copy of them is removed from
						// the source. The removed list is kept for undo only when the sheets
						// differ.
						ShapeMgr copiedMgr = containedShapeMgr.copy();
						
						containedShapeMgr.updatePosition(curTargetRow, curTargetCol, false);
						targetShapeMgr.add(containedShapeMgr);
						srcShapeMgr.remove(copiedMgr.copy());
						
						srcSheet.getSolverContainer().updateIDReference(srcSheet);
						
						if (srcSheet != targetSheet) {
							removedShapeMgrList = new ArrayList();
							copiedMgr.setCopy(false);
							removedShapeMgrList.add(copiedMgr);
						}
						
						undoEdit.setRemovedShapes(removedShapeMgrList);
					}

					// 12. 하이퍼링크를 복사한다.
					pasteHyperlink();
				}

				// During undo, skipRefProc is true. The selection is not changed and no
				// cellDataCutPasted event is fired.
				afterPaste(pc.isUndo());	
			}
			
		} catch (Exception e) {
			// Any exception ends the paste with false. Steps already applied are not rolled back
			// here.
			if (Debug.isDebug()) {
				e.printStackTrace();
			}
			success = false;
		} 
		
		return success;
	}

	
	/**
	 * does the after-paste jobs
	 * @param skipRefProc a flag that determines wheter formula reference resolving procedure runs
	 */
	private void afterPaste(boolean skipRefProc) {
		
		// shrink data
		srcSheet.shrink(srcRange.getRow1(), srcRange.getRow2());
		targetSheet.shrink(targetRange.getRow1(), targetRange.getRow2());

		if (beforePaste) {
			if (!skipRefProc) {
				targetSheet.setSelection(targetSelection);

				// 이벤트를 발생한다
				CVMutableEvent evt = CVMutableEvent.obtain(targetSheet,
						"cellDataCutPasted", null, new DataCutAndPasteInfo(srcSheet,
								srcRange, targetSheet, arrangedRange, skipRefProc));
						
						activity.propertyChange(evt);
						evt.recycle();					
			}
			// 해당 영역의 높이를 각각 조정한다.
			activity.getBookView().updateRowHeight(targetSelection);
			
			activity.fireEvent(CVMutableEvent.obtain(this, "autofit", null, null));

			CalcEditorUtils.arrangeCommentPosition(activity.getBookView(), targetSheet, targetSelection.getRefs());
			
			activity.clearCopyData();
			
		}
		
		// The compound edit is closed whether or not the move went ahead.
		if (undoEdit != null) {
			undoEdit.end();
		}
	}

	/**
	 * 실제 해당 셀에 데이터를 지정한다.
	 */
	private void setCellData(int row, int col, ICell srcCell, short selectedFormat) {
		
		if (srcCell != null) {
			// Formula cells are checked first. Blank and empty cells are emptied and then given
			// only the format. Text is written by its shared string table index.
			if (srcCell.isFormulaCell()) { // FormulaCell
				targetSheet.setCellData(row, col, srcCell.getCellFormulaData(),
						((FormulaCell) srcCell).getResult(), (byte) 0, selectedFormat);
			} else if (srcCell.isBlankCell() || srcCell.isEmptyCell()) { 	// Empty Cell
				// 셀을 먼저 비운 후 서식을 지정한다.
				targetSheet.setCellData(row, col, (ICell) null);
				targetSheet.setCellData(row, col, selectedFormat);
			} else if (srcCell.isErrorCell()) {								// Error Cell
				targetSheet.setCellData(row, col, srcCell.getCellErrorData(), selectedFormat);
			} else if (srcCell.isLogicalCell()) {							// Logical Cell
				targetSheet.setCellData(row, col, srcCell.getCellLogicalData(), selectedFormat);
			} else if (srcCell.isNumericCell()) { 							// Numeric Cell
				targetSheet.setCellData(row, col, srcCell.getCellDoubleData(), selectedFormat);
			} else if (srcCell.isTextCell()) {								// Text cell
				targetSheet.setCellData(row, col, srcCell.getSharedStringTableIndexData(), selectedFormat);
			}
		} else { // blank
			targetSheet.setCellData(row, col, (ICell) null);
			targetSheet.setCellData(row, col, selectedFormat);
		}
	}

	/**
	 * checks the column to be processed is the exceptional column, which is not 
	 * affected by the paste operation
	 */
	private boolean checkExceptCol(int col) {
		return exceptRange == null ? false : exceptRange.containsCol(col);
	}

	
	/**
	 * checks the row to be processed is the exceptional row, which is not 
	 * affected by the paste operation
	 */
	private boolean checkExceptRow(int row) {
		return exceptRange == null ? false : exceptRange.containsRow(row);
	}
	
	/**
	 * checks the cell to be processed is the exceptional cell, which is not 
	 * affected by the paste operation
	 */
	private boolean checkExceptRange(int row, int col) {
		return exceptRange == null ? false : exceptRange.contains(row, col);
	}
	
	/**
	 * 열 전체를 선택 후 잘라내기를 하는 경우에 수행한다.
	 */
	private void clearSourceCols(IndexRange range) {
		// 해당 열에 포함된 정보를 지운다. 
		this.srcSheet.getColInfoMgr().clear(this.srcSheet.getCellFormatIndex(), range);
	}

	/**
	 * 행 전체를 선택 후 잘라내기를 하는 경우에 수행한다.
	 * @param r1 첫번째 row index
	 * @param r2 두번째 row index
	 */
	private void clearSourceRows(int r1, int r2) {
		// 해당 행에 포함된 정보를 지운다. 
		for (; r1 <= r2; r1++) {
			// 현재 이 영역이 예외 영역인가?
			if (checkExceptRow(r1)) {
				continue;
			}
			//
			CVRow row = this.srcSheet.get(r1);
			if (row == null) {
				continue;
			}
			// Rows are reset to the sheet defaults. Missing rows and excepted rows are skipped.
			row.setCellFormatIndex(this.srcSheet.getCellFormatIndex());
			row.setSize(this.srcSheet.getDefaultRowHeight());
			row.setOption((short) 0);
			row.setUnSync(this.srcSheet.isDefaultUnSynced());
		}
	}
	
	/**
	 * 하이퍼링크를 붙인다.
	 */
	private void pasteHyperlink() {
		// 12. Sheet 의 하이퍼링크를 조정한다.
		// 12.1. Target Sheet 에서 Target Range 에 포함되는 하이퍼링크를 추출한다.
		// 12.2. 해당 하이퍼링크를 삭제한다.
		// 12.3. 새로운 하이퍼링크를 붙여넣을 영역에 대해 추가한다.
		
		if (!isUndo) {
			CVHyperlinkMgr sourceHypMgr = srcSheet.getHyperlinkMgr();
			CVHyperlinkMgr targetHypMgr = targetSheet.getHyperlinkMgr();

			if (undoEdit != null) {
				// Both lists are taken before any hyperlink is removed or moved, so undo can
				// restore them.
				undoEdit.setSrcHlinkList(sourceHypMgr.extract(srcRange));
				undoEdit.setTargetHlinkList(targetHypMgr.extract(arrangedRange));
			}
			// 11.3. 타겟 범위에 포함되는 하이퍼링크를 조회한다
			for (int i = targetHypMgr.size() - 1; i >= 0; i--) {
				CVRange cvR = (targetHypMgr.get(i)).getRange();
				//하위에 하나라도 포함되는 애가 있으면 삭제하도록 한다.
				if (arrangedRange.contains(cvR)) {
					targetHypMgr.remove(i);
				}
			}

			//11.4. 새로 붙일 하이퍼링크를 추가한다.
			for (int i = sourceHypMgr.size() - 1; i >= 0; i--) {
				CVHyperlink cvHl = sourceHypMgr.get(i);
				CVRange cvHr = cvHl.getRange().clone();
				// Only links lying wholly inside the source move. For example, a source at row 2,
				// column 1 pasted at row 10, column 4 moves each link by 8 rows and 3 columns.
				if (srcRange.contains(cvHr)) {
					CVHyperlink cvHlClone = cvHl.clone();
					sourceHypMgr.remove(i);
					//11.3.1 붙이는 범위에 대해 하이퍼링크 이동하기
					int deltaR = arrangedRange.getRow1() - srcRange.getRow1();
					int deltaC = arrangedRange.getCol1() - srcRange.getCol1();
					//11.3.2 하이퍼링크의 범위를 붙일 위치로 옮긴다.
					cvHr.moveBy(deltaR, deltaC);
					//11.3.3 붙일 영역의 정보로 하이퍼링크 객체 보정
					cvHlClone.setRange(cvHr);
					//11.3.4 타겟 시트에 Hyperlink 객체 붙이기
					targetHypMgr.add(cvHlClone);
				}
			}

		}
	}
	
	/**
	 * 하나씩 셀 정보를 붙임
	 * @param r
	 * @param c
	 * @throws CloneNotSupportedException 
	 */
	private void pasteCell(int r, int c) throws CloneNotSupportedException {
		int targetRow = curTargetRow + r;
		int targetCol = curTargetCol + c;
		// 현재 이 영역이 예외 영역인가?
		if (checkExceptRange(targetRow, targetCol))
			return;
		
		// A single-cell source writes clone cell (0, 0) with its own format into every target
		// cell. A null clone cell gives format 0.
		if (srcRange.isSingleCell()) {					// 1. 선택 영역이 단일 셀일 경우
			
			ICell srcCell = clonedRange.get(0, 0);
			short cellFormatIndex = srcCell != null ? srcCell.getCellFormatIndex() : 0;
			setCellData(targetRow, targetCol, srcCell, cellFormatIndex);
			
		} else {										// 2. 선택 영역이 단일 셀이 아닌 경우
			
			ICell srcCell = clonedRange.get(r, c);
			if (srcCell != null && srcCell.isFormulaCell()) {	// 2.1 현재 셀이 수식 셀인 경우
				
				FormulaCell formulaCell = (FormulaCell) srcCell;
				CVArrayFormula arrayFormula = clonedRange.getArrayFormula(r, c); // 2.1.1 현재 셀이 Array Formula 범위 셀인가?
				// Cut 의 경우는 이미 위의 로직에서 겹치는 부분이건 아니건
				// Cut 되어 지웠으므로 새로 존재하는 Array Fomula 는 없다.
				if (arrayFormula != null) {
					// Only the top-left cell of an array formula writes anything. The other cells
					// of the same array return here because the anchor call writes the whole
					// block. The loops run backwards, so the anchor is reached after the other
					// cells and its block overwrites whatever was skipped.
					int startRow = clonedRange.getRowIndex(r);
					int stardCol = clonedRange.getColIndex(c);
					CVRange arrayFormulaRange = arrayFormula.getRange();
					// Array Fomula 의 Range 와 현재 셀이 같은 좌표인가?
					if (arrayFormulaRange.getRow1() != startRow || arrayFormulaRange.getCol1() != stardCol) {
						return;
					}
					// Array Formula 의 Range 를 위치에 맞게 설정한다.
					CVRange arrayRange = arrayFormulaRange.clone();
					
					
					// The array keeps its offset inside the clone. For example, an array whose
					// top-left is two rows below the clone's first row lands two rows below
					// curTargetRow.
					arrayRange.moveTo(curTargetRow + (arrayFormulaRange.getRow1() - clonedRange.getRow1()), 
							curTargetCol + (arrayFormulaRange.getCol1() - clonedRange.getCol1()) );

					// Array Formula 를 추가한다.
					targetSheet.getArrayFormulaManager().add(new ArrayFormula(
							targetSheet, arrayRange, arrayFormula.getFormula(), arrayFormula.getOption()));
					
					// ClonedRange 로부터 Source Sheet 에서 지웠으므로
					// Source Sheet 에 있는 Array Fomula 도 삭제한다.
					AbstractFormulaManager formulaManager = srcSheet.getArrayFormulaManager();
					formulaManager.remove(formulaCell.getRowIndex(), formulaCell.getColIndex());
					
					// Array Formula 가 있다면, 거기서 paste 할 셀의 개수만큼 
					// Array 범위 셀에 해당 Formula 를 복사해 붙인다.
					int startPasteRow = curTargetRow + (arrayFormulaRange.getRow1() - clonedRange.getRow1());					
					int culStartPasteRow = r;
					
					// Each member cell of the array is cloned from the cloned range, re-pointed at
					// the target sheet and given its new row and column, so the target never
					// shares a cell object with the clone.
					for (int y = startPasteRow; y <= arrayRange.getRow2(); y++) {
						int startPasteCol = curTargetCol + (arrayFormulaRange.getCol1() - clonedRange.getCol1());
						int culStartPasteCol = c;
						
						for (int x = startPasteCol; x <= arrayRange.getCol2(); x++) {
							ICell theCell = clonedRange.get(culStartPasteRow, culStartPasteCol);
							FormulaCell targetCell = (FormulaCell) ((FormulaCell) theCell).clone();
							targetCell.setSheet(targetSheet);
							targetCell.setRowIndex(y);
							targetCell.setColIndex(x);
							targetSheet.setCellData(y, x, (ICell) targetCell);
							culStartPasteCol++;
						}
						culStartPasteRow++;
					}
				} else { // 2.1.2 일반 수식 셀이다.
					// Plain formula cells are cloned so the target gets its own object, carrying
					// its new sheet and position.
					formulaCell = (FormulaCell)formulaCell.clone();
					formulaCell.setSheet(targetSheet);
					formulaCell.setRowIndex(targetRow);
					formulaCell.setColIndex(targetCol);
					targetSheet.setCellData(targetRow, targetCol, (ICell) formulaCell);
				}
			} else if (srcCell != null && !srcCell.isEmptyCell()) { // 2.2 비어 있지 않은 일반 셀이다.
				setCellData(targetRow, targetCol, srcCell, srcCell.getCellFormatIndex());
			} else {
				// An empty or missing source cell still carries the format stored in the clone at
				// that position.
				setCellData(targetRow, targetCol, null, clonedRange.getCellFormatIndex(r, c));
			}
		}
	}

	/**
	 * Rebuilds the row outline over the pasted rows when outline symbols are shown and an outlined
	 * row was involved. With reset, the existing manager is dropped first.
	 */
	private void doPasteRowOutlineSymbols(boolean reset) {
		if (targetSheet.isShowOutlineSymbols() && isRowOutline) {
			if (reset) {
				targetSheet.removeRowOutlineManager();
			}
			Sheet.OutlineManager outlineManager = (Sheet.OutlineManager) targetSheet.getRowOutlineManager();
			if (outlineManager == null) {
				outlineManager = (Sheet.OutlineManager) targetSheet.makeRowOutlineManager();
			}
			// For example, target row 4 with three source rows resets rows 4 to 6.
			outlineManager.resetRow(curTargetRow, curTargetRow + sourceRowCount - 1);
		}
	}

	/**
	 * Column counterpart of doPasteRowOutlineSymbols.
	 */
	private void doPasteColOutlineSymbols(boolean reset) {
		if (targetSheet.isShowOutlineSymbols() && isColOutline) {
			if (reset) {
				targetSheet.removeColOutlineManager();
			}
			Sheet.OutlineManager outlineManager = (Sheet.OutlineManager) targetSheet.getColOutlineManager();
			if (outlineManager == null) {
				outlineManager = (Sheet.OutlineManager) targetSheet.makeColOutlineManager();
			}
			outlineManager.resetCol(curTargetCol, curTargetCol + sourceColCount - 1);
		}
	}
}
