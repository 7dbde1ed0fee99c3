/*
 * Shared driver for spreadsheet insert and delete actions: subclasses supply the direction tests,
 * bounds checks and the per-range doAction(CVRange), while this class prepares the selection and
 * runs the checks around it. setSheet and setEditState must be called first, because every step
 * reads sheet, book and the numeric editState. doAction() splits the selection at hidden
 * auto-filter rows, asks confirmAutoFilter about each ref and, when merged cells would be partly
 * broken, waits on a dialog. continueCheckRangeAndInsert() then rejects partial array-formula
 * overlaps, opens an InsDelUndoEdits and applies each range inside a beginUpdate/endUpdate pair.
 * moveCFBounds and createInsDelUndoEdit are helpers that let subclasses move
 * conditional-formatting regions and snapshot dependent formulas.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.util.Log;

import com.tf.calc.doc.AutoFilterManager;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaEmbedded;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.formula.calculation.FormulaRefHandler;
import com.tf.calc.doc.util.Localizer;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVDocUtility;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.IRange;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.CFRuleRegionModifyInfo;
import com.tf.thinkdroid.calc.edit.undo.InsDelUndoEdit;
import com.tf.thinkdroid.calc.edit.undo.InsDelUndoEdits;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class InsertOrDelete extends CalcEditorAction {

    /**
     * Sheet being edited; it is set only through setSheet, which also derives book from it, so the
     * two fields stay consistent.
     */
    protected Sheet sheet;
    protected Book book;
    /**
     * Numeric mode read by every switch in this class; states 0, 2, 4 and 6 are handled as
     * row-oriented and the others as column-oriented.
     */
    protected byte editState;
    /**
     * Undo record for the current run; it is created in continueCheckRangeAndInsert before any
     * range is applied, so subclass doAction(CVRange) calls can add to it, and end() is called on
     * it on both the normal and the CircularRefException path.
     */
    protected InsDelUndoEdits undoEdits;

    public InsertOrDelete(TFActivity activity, int itemId) {
        super(activity, itemId);
    }

    protected final void setEditState(byte editState) {
        this.editState = editState;
    }

    protected final void setSheet(Sheet sheet) {
        this.sheet = sheet;
        this.book = (Book)sheet.getBook();
    }

    protected abstract boolean isInsert();
    protected abstract boolean isDelete();
    protected abstract boolean isUpOrDown();
    protected abstract boolean isForWholeRowCol();
    protected abstract boolean isOutOfBoundsAfterAction(CVSelection arranged);
    protected abstract void arrangeFreezeInfo(CVSelection arranged);
    protected abstract CVRange getExtendedRange(CVRange ref);
    protected abstract boolean confirmAutoFilter(AutoFilterManager afm, CVRange afRange, CVRange ref);

    /**
     * True for the four row-oriented states; moveCFBounds uses it to decide whether a ref wholly
     * inside the insert/delete range moves along rows or along columns.
     */
    protected static boolean isInsDelUpDown(byte editState) {
        return editState == 0 ||
               editState == 2 ||
               editState == 4 ||
               editState == 6;
    }

    /**
     * 선택 영역을 ins/del 기능이 수행될 수 있는 형태로 정리한다.
     *   - single selection 일 경우, 전체행/전체열에 대해서만 ins/del이 일어난다.
     *   - multi selection 일 경우, 선택영역들의 행/열 또는 전체행/전체열에 대해
     * ins/del이 수행된다.
     * @param sel - 선택영역
     * @return
     */
    private CVSelection getArrangedSelection(CVSelection sel) {
        Sheet sheet = this.sheet;
        byte editState = this.editState;
        // Works on a clone so the sheet's live selection is left untouched; for example, in state
        // 0 a ref over columns C to E becomes columns 0 to lastCol, which is whole rows, and in
        // state 1 a ref becomes whole columns.
        CVSelection arranged = sel.clone();

        int lastRow = sheet.getMaxRow();
        short lastCol = sheet.getMaxCol();

        for (int i = 0, ii = sel.getRefCount(); i < ii; i++) {
            CVRange ref = arranged.getRef(i);

            switch (editState) {
            case 0:
            case 4:
                // On widening, ref i is widened in place in arranged, so refs that were widened
                // earlier keep their widened bounds.
                if (ref.getCol1() != 0 || ref.getCol2() != lastCol) {
                    // widen this ref in place
                    arranged.getRef(i).setCols(0, lastCol);
                }
                break;
            case 1:
            case 5:
                if (ref.getRow1() != 0 || ref.getRow2() != lastRow) {
                    // widen this ref in place
                    arranged.getRef(i).setRows(0, lastRow);
                }
                break;
            default:
                // don't care disjointed selections
                break;
            }
        }

        return arranged;
    }

    /**
     * Ins/Del 연산 후, 깨지는(part of) 머지셀 범위를 리턴
     * 
     * @param arranged - 정렬된 선택영역
     * @return
     */
    private CVRange[] getBrokenMergedRangesAfterInsDel(CVSelection arranged) {
        byte brokenState = editState;
        Sheet sheet = this.sheet;
        CVSelection conv = arranged.clone();

        // States 2/6 stretch each ref down to the last row and states 3/7 stretch it right to the
        // last column, so merges anywhere in the strip below or to the right are also tested;
        // other states use the arranged refs as they are.
        switch (brokenState) {
        case 2:
        case 6:
            for (int i = 0, ii = conv.getRefCount(); i < ii; i++) {
                conv.getRef(i).setRow2(sheet.getMaxRow()); // row2를 전체행으로 설정
            }
            break;
        case 3:
        case 7:
            for (int i = 0, ii = conv.getRefCount(); i < ii; i++) {
                conv.getRef(i).setCol2(sheet.getMaxCol()); // col2를 전체열로 설정
            }
            break;
        }

        // Only merges that the converted selection intersects partially are returned; merges lying
        // wholly inside or wholly outside are not reported.
        return CVRangeUtil.getClonedRanges(sheet.getMergedCells().getRangesIntersectedPartiallyWith(conv));
    }

    /**
     * 선택된 영역에서 숨겨진 행이나 열을 때어낸다.
     *
     * @return
     */
    private CVSelection getSelectionWithoutHidden() {
        Sheet sheet = this.sheet;
        CVSelection sel = sheet.getSelection();

        CVAutoFilterManager afMgr = sheet.getAutoFilterManager();
        if (afMgr != null && afMgr.isActive()) { // 자동 필터 적용 중일 경우
            CVRange afr = afMgr.getRange();

            // ins/del 연산을 수행할 선택 영역이 자동 필터 영역의 어떤 행, 열 이라도 포함하고 있다면
            // split 연산을 수행한다.
            if (sel.containsCols(afr.getCol1(), afr.getCol2()) && sel.intersectRows(afr.getRow1(), afr.getRow2())) {
                // Splitting happens only when the selection covers the filter's columns and
                // touches at least one filter row; otherwise the live selection is returned
                // unchanged.
                sel = CVDocUtility.splitRangeAtHiddenRows(sheet, sel);
            }
        }

        return sel;
    }

    /**
     * 필터 조작, mergedcells 존재 여부등의 예외처리를 수행하고,
     * 정해진 액션을 수행한다.
     * @throws CircularRefException
     */
    protected final void doAction() throws CircularRefException {
        // Hidden filtered rows are split off first, so the auto-filter and merge checks below see
        // the same refs that continueCheckRangeAndInsert later rebuilds.
        CVSelection sel = getSelectionWithoutHidden();

        /* If inserted cells are over the auto filter range, confirm all auto filter range and continue or cancel the action. */
        boolean isValidAutoFilterRange = true;
        AutoFilterManager afMgr = (AutoFilterManager) sheet.getAutoFilterManager();
        if (afMgr != null) {
            CVRange afr = afMgr.getRange();
            // The first ref that confirmAutoFilter rejects stops the loop and cancels the whole
            // action; without a filter manager, every ref passes.
            for (int i = 0, ii = sel.getRefCount(); i < ii; ++i) {
                if (!confirmAutoFilter(afMgr, afr, sel.getRef(i))) {
                    isValidAutoFilterRange = false;
                    break;
                }
            }
        }

        if (isValidAutoFilterRange) {
            // The merge check runs on the arranged selection, which is widened the same way
            // continueCheckRangeAndInsert widens it.
            final CVRange[] arrayRanges = getBrokenMergedRangesAfterInsDel(getArrangedSelection(sel));

            // 부분적으로 머지셀이 깨지는 경우 사용자에게 진행여부를 물어야한다.
            if (isForWholeRowCol() || arrayRanges == null) {
                // Whole-row or whole-column actions and a null broken-merge result go straight on;
                // otherwise nothing changes here, and the action goes on only through the
                // listeners that the dialog buttons hold.
                continueCheckRangeAndInsert();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(R.string.tfcalc);
                alert.setMessage(Localizer.getMessage("ID_MSG_SOME_MERGED_CELLS_WOULD_BE_UNMERGED"));
                alert.setPositiveButton(R.string.yes, 
                        new BrokenMergeDialogListener(this));
                alert.setNeutralButton(R.string.no,
                        new BrokenMergeDialogListener(this));
                alert.create();
                alert.show();
            }
        }
    }
    
    /**
     * A null formula slot is skipped; the current sheet's index is passed as both sheet arguments,
     * with len and rowOriented passed through unchanged.
     */
    private void modifyCFRuleFormulaForInsDel(byte[] formula, CVRange insDelRanage, int len, boolean rowOriented) {
        if(formula != null) {
            int sheetIdx = sheet.getSheetIndex();
            CVFormulaModifier.insDelRowCol(book, formula, sheetIdx, sheetIdx, insDelRanage, len, rowOriented);
        }
    }
    
    /**
     * Rebuilds every conditional-formatting region that intersects insDelRanage, records the
     * replaced region in insDelUndoEdit and rewrites that region's rule formulas. Refs wholly
     * inside the range move by len, refs outside it are copied over, and partly overlapping refs
     * are either stretched by len at row2 or col2 or split so that only the overlap moves. Regions
     * that do not touch the range keep their original objects.
     */
    protected final void moveCFBounds(byte editState, int len, CVRange insDelRanage, ConditionalFormattingRuleMgr cfMgr, InsDelUndoEdit insDelUndoEdit) {
        int sheetIndex = sheet.getSheetIndex();
        int internalSheetIndex = book.m_xtiMgr.getIndexOfInternal(sheetIndex);
        CVRegion splittedSrcRegion = new CVRegion(internalSheetIndex); // 영역분할작업시 원본 영역이 필요할때 받는 변수
        CVRegion dstRegion; // 결과 영역
        CVRange dstRango;
        ArrayList<CFRuleRegionModifyInfo> oldRegionList = new ArrayList<CFRuleRegionModifyInfo>();
        
        for(int i=0; i<cfMgr.regionSize(); i++) {
            CVRegion eachRegion = cfMgr.getRegion(i);
            if(eachRegion.intersects(insDelRanage)) {
                dstRegion = new CVRegion(internalSheetIndex);
                for(int j=0; j<eachRegion.getRefCount(); j++) {
                    CVRange curRngo = eachRegion.getRef(j);
                    if(insDelRanage.contains(curRngo)) {
                        // insdel 선택 영역이 curRngo의 모든 영역 포함하고 잇는 경우!
                        dstRango = curRngo.clone();
                        if(isInsDelUpDown(editState)) { // 행 변경
                            // Example: in a row-oriented state, a ref on rows 5 to 9 that lies
                            // wholly inside the range becomes rows 8 to 12 when len is 3.
                            dstRango.moveBy(len, 0);
                        } else {
                            dstRango.moveBy(0, len);
                        }
                        dstRegion.addRange(dstRango);
                    } else if(insDelRanage.intersects(curRngo)) {
                        // insdel 선택 영역이 curRngo의 모든 영역을 포함하는 것은 아니지만 일부 겹치는 경우
                        dstRango = curRngo.clone();
                        switch(editState) {
                        case 0:
                        case 4:
                            // Only the far edge moves, so the ref changes size by len but keeps
                            // its start; for example, rows 2 to 6 with len 4 become rows 2 to 10.
                            dstRango.setRow2(dstRango.getRow2() + len);
                            dstRegion.addRange(dstRango);
                            break;
                        case 1:
                        case 5:
                            dstRango.setCol2(dstRango.getCol2() + len);
                            dstRegion.addRange(dstRango);
                            break;
                        case 2:
                        case 6:
                            // If the range spans all of the ref's columns, the whole ref is
                            // stretched; otherwise the overlap is cut out, CVRangeUtil.split adds
                            // the remaining pieces to dstRegion unchanged, and only the overlap is
                            // shifted by len.
                            if(insDelRanage.containsCol(dstRango)) {
                                dstRango.setRow2(dstRango.getRow2() + len);
                                dstRegion.addRange(dstRango);
                            } else {
                                CVRange iantRango = new CVRange();
                                iantRango.intersect(insDelRanage, dstRango);
                                splittedSrcRegion.addRange(iantRango);
                                CVRangeUtil.split(dstRango, splittedSrcRegion, dstRegion);
                                iantRango.moveBy(len, 0);                                
                                // splittedSrcRegion is scratch space shared across the whole
                                // method, so its single entry is removed right after the split,
                                // leaving it empty for the next partial ref.
                                splittedSrcRegion.removeRange(0);
                                dstRegion.addRange(iantRango);
                            }
                            break;
                        default:
                            if(insDelRanage.containsRow(dstRango)) {
                                dstRango.setCol2(dstRango.getCol2() + len);
                                dstRegion.addRange(dstRango);
                            } else {
                                CVRange iantRango = new CVRange();
                                iantRango.intersect(insDelRanage, dstRango);
                                splittedSrcRegion.addRange(iantRango);
                                CVRangeUtil.split(dstRango, splittedSrcRegion, dstRegion);
                                iantRango.moveBy(0, len);                                
                                splittedSrcRegion.removeRange(0);
                                dstRegion.addRange(iantRango);
                            }
                            break;
                        }
                    } else {
                        // insdel 선택 영역이 curRngo와 완전히 떨어져 있는 경우
                        dstRegion.addRange(curRngo);
                    }
                }
                // 새 영역 set
                cfMgr.setRegion(i, dstRegion);
                // Undo, Redo를 위한 old Region 기록
                oldRegionList.add(new CFRuleRegionModifyInfo(i, eachRegion));
                
                // formula RefModify!
                for (ConditionalFormattingRule eachRule : cfMgr.getRules(i)) {
                    // Row orientation follows the same 0/2/4/6 split as isInsDelUpDown, and all
                    // three formula slots of each rule are passed on; null slots are skipped
                    // inside modifyCFRuleFormulaForInsDel.
                    boolean rowOriented;
                    switch(editState) {
                    case 0:
                    case 2:
                    case 4:
                    case 6:
                        rowOriented = true;
                        break;
                    default:
                        rowOriented = false;
                    }
                    modifyCFRuleFormulaForInsDel(eachRule.getFirstFormula(), insDelRanage, len, rowOriented);
                    modifyCFRuleFormulaForInsDel(eachRule.getSecondFormula(), insDelRanage, len, rowOriented);
                    modifyCFRuleFormulaForInsDel(eachRule.getThirdFormula(), insDelRanage, len, rowOriented);
                }
            }            
        }
        
        // An empty list is stored as null, so the undo edit carries no bounds info when no region
        // changed.
        oldRegionList.trimToSize();
        insDelUndoEdit.setRuleBoundsModifyInfos(oldRegionList.size()>0?oldRegionList:null);
    }

    /**
     * Orders ranges by descending row2 when horizontal, or else by descending col2, so a
     * multi-range action starts with the lowest or rightmost range; for example, ranges ending at
     * rows 3 and 10 come out as 10, then 3. Working from the end keeps each operation from
     * shifting the coordinates of ranges still waiting, and ties compare as 0.
     */
    final class InsDelRangeComparator implements Comparator {

        private boolean isHorizontal;

        InsDelRangeComparator(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            CVRange left = (CVRange) o1;
            CVRange right = (CVRange) o2;
            if (isHorizontal) {
                if (left.getRow2() > right.getRow2()) {
                    return -1;
                } else if(left.getRow2() < right.getRow2()) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                if (left.getCol2() > right.getCol2()) {
                    return -1;
                } else if(left.getCol2() < right.getCol2()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }

    }

    /**
     * (ko) 현재 선택 영역에 중복된 참조영역이 있는 수식, 배열수식이 존재하는지를 판단하고, 존재하면 에러 메시지를 보여줌.
     */
    final void continueCheckRangeAndInsert() {
        // The selection is recomputed here, with hidden rows split off and refs widened, the same
        // way doAction() builds it.
        final CVSelection arrangedSelection = getArrangedSelection(getSelectionWithoutHidden());
        final AbstractFormulaManager afm = sheet.getArrayFormulaManager();
        final boolean isDelete = isDelete();

        /* Check all selected ranges whether part of array formula is selected or not.
         * If part of array formula is selected, do not insert and delete cells and show message. */
        for (int i = 0, ii = arrangedSelection.getRefCount(); i < ii; i++) {
            if (isDelete) { // 삭제의 경우 선택영역은 배열수식좌표까지 확장되야한다. 
                AbstractFormulaManager iafm = afm.getIntersectedFormulaManager(arrangedSelection.getRef(i));
                int ss = iafm.size();
                if (ss > 0) {
                    // A count mismatch means some array formula lies only partly inside the ref;
                    // for example, 2 intersecting but only 1 contained aborts the whole action
                    // with a toast before anything changes.
                    if (ss != afm.getContainedFormulaManager(arrangedSelection.getRef(i)).size()) {
                        CalcEditorActivity activity = getActivity();
                        activity.showToastMessage(activity.getString(R.string.calc_msg_formula_array_modification));
                        return;
                    }
                }
            }

            // The subclass's extended range for the ref gets the same partial-overlap test, and
            // for inserts it is the only array-formula test.
            final CVRange extendedRange = getExtendedRange(arrangedSelection.getRef(i));

            AbstractFormulaManager iafm = afm.getIntersectedFormulaManager(extendedRange);
            int ss = iafm.size();
            if (ss > 0) { // 배열 수식에 중복된 범위가 있는지 체크
                // 확장된 범위에 배열 수식이 존재함으로 배열 수식에 할당된 범위와 일치하는지 체크
                if (ss != afm.getContainedFormulaManager(extendedRange).size()) {
                    CalcEditorActivity activity = getActivity();
                    activity.showToastMessage(activity.getString(R.string.calc_msg_formula_array_modification));
                    return;
                }
            }
        }

        // Proceeds only when arrangedSelection.intersects() is false and, for inserts, the
        // subclass reports that the arranged refs stay in bounds; otherwise the method returns
        // without a message.
        if (!arrangedSelection.intersects() && !(isInsert() && isOutOfBoundsAfterAction(arrangedSelection))) {
            CalcEditorActivity activity = getActivity();
            EditorBookView bookView = activity.getEditorBookView();
            try {

                // 선택 영역에서 숨겨진 행이나 열을 때어낸다.
                CVSelection selectionWithoutHidden = getSelectionWithoutHidden();
                // beginUpdate is paired with endUpdate on both the normal path and the
                // CircularRefException path.
                bookView.beginUpdate();

                // Broken merges are computed again from the arranged selection and handed to the
                // undo record before any range is changed.
                undoEdits = new InsDelUndoEdits(activity, sheet, editState, selectionWithoutHidden, arrangedSelection,
                        getBrokenMergedRangesAfterInsDel(arrangedSelection), false);

                if (arrangedSelection.getRefCount() > 1) { // 영역이 여러개 블록일 경우
                    CVRange refs[] = arrangedSelection.getRefs();
                    ArrayList<CVRange> rgoList = new ArrayList<CVRange>();
                    for (int i = 0; i < refs.length; ++i) {
                        rgoList.add(refs[i]);
                    }

                    byte state = editState;
                    // Of states 0 to 7, only 0 and 4 sort by row2; the rest sort by col2.
                    boolean isHorizontal = !(state == 1 || state == 2
                            || state == 3 || state == 5
                            || state == 6 || state == 7);

                    Collections.sort(rgoList, new InsDelRangeComparator(isHorizontal));
                    CVRange sortedRefs[] = new CVRange[refs.length];

                    for (int i = 0; i < sortedRefs.length; ++i) {
                        sortedRefs[i] = rgoList.get(i);
                    }

                    for (int i = 0; i < sortedRefs.length; ++i) {
                        doAction(sortedRefs[i]);
                    }
                } else {
                    // A single block is applied through getCurRef().
                    doAction(arrangedSelection.getCurRef());
                }

                isUpOrDown();

                if (sheet.isFrozen()) {
                    arrangeFreezeInfo(arrangedSelection);
                }

                undoEdits.end();
                bookView.postEdit(undoEdits);
                bookView.endUpdate();

                checkUndoRedoUIState();
            } catch (CircularRefException e) {
                Log.w("Calcdroid", "insert exception"); //$NON-NLS-1$
                undoEdits.end();
                bookView.postEdit(undoEdits);
                bookView.endUpdate();
                checkUndoRedoUIState();
            }
        }
    }
    
    /**
     * For create InsDelUndoEdit
     * @param range
     * @return{@link InsDelUndoEdit}
     */    
    protected final InsDelUndoEdit createInsDelUndoEdit(CVRange range) {
    	List<FormulaEmbedded> oldFormulas = new ArrayList<FormulaEmbedded>();
    	Book book = (Book)(sheet.getBook());
        FormulaRefHandler formulaRefHandler = book.getFormulaRefHandler();
        // The range is resolved against this book to look up formulas that depend on it.
        IRange deleteRange = range.getRange(book);
        
        int shiftType;
        // Maps pairs of edit states to the shift type passed to getDependentFEForShift: 0/2 to 5,
        // 1/3 to 7, 4/6 to 4, 5/7 to 6, and anything else to 5.
        switch (editState) {
        case 0:
        case 2:
            shiftType = 5;
            break;
        case 1:
        case 3:
            shiftType = 7;
            break;
        case 4:
        case 6:
            shiftType = 4;
            break;
        case 5:
        case 7:
            shiftType = 6;
            break;
        default:
            shiftType = 5;
            break;
        }

        List<FormulaEmbedded> list = formulaRefHandler.getDependentFEForShift(deleteRange, sheet, shiftType);

        // Each dependent formula is replaced in the list by its clone, so the undo edit keeps
        // these copies rather than the objects the book holds.
        for (int i = 0; i < list.size(); i++) {
            list.set(i, (FormulaEmbedded)list.get(i).clone());
        }
        
        // The range is cloned as well, so later changes to the caller's range object do not reach
        // the undo edit.
        InsDelUndoEdit insDel = new InsDelUndoEdit(getActivity(), sheet, editState, range.clone(), false, list); 
        
        return insDel;     
    }

    /**
     * Insert/Delete 액션을 실행하는 추상 메소드
     * 각 하부 Insert/Delete 액션은 이를 구현하여 실제 행동을 진행한다.
     * @param range - Insert/Delete 작업을 실행할 영역
     * @throws CircularRefException
     */
    protected abstract void doAction(CVRange range) throws CircularRefException;
}
