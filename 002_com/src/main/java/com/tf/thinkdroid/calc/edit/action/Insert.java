/*
 * Inserts rows, columns or cell blocks into the active sheet as the insert half of InsertOrDelete,
 * which supplies sheet, editState and undoEdits. The overrides answer questions for the shared
 * insert/delete flow: whether an auto-filter vetoes the insert, how far the affected area reaches,
 * whether content would be pushed past the sheet limits, and which direction and scope apply.
 * doAction makes the change and builds an InsDelUndoEdit from shape, hyperlink and
 * conditional-format state taken before and after. Comment add and remove events are collected by
 * a listener that is attached only while the sheet is being changed.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.AutoFilterManager;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.undo.CommentAddRemoveListener;
import com.tf.thinkdroid.calc.edit.undo.InsDelUndoEdit;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.List;

/**
 * 셀등을 삽입한다. 
 * editState: 0 = 행 삽입, 1 = 열 삽입, 2 = 셀 삽입 후 아래로 이동, 3 = 셀 삽입 후 오른쪽으로 이동
 */
public 
abstract class Insert extends InsertOrDelete {
    public Insert(TFActivity activity, int id) {
        super(activity, id);
    }

    /** {@inheritDoc} */
    @Override
    protected final boolean confirmAutoFilter(AutoFilterManager filterMgr, CVRange row0, CVRange row2) {
        // Returns false to veto the insert when the filter range row2 would be split by the target
        // row0; states 0 and 1 are never vetoed here. For shift down, the veto applies when the
        // column spans overlap but row2 does not cover all of row0's columns, e.g. row0 on columns
        // 2-5 against row2 on columns 3-8.
        boolean doAction = true;

        switch (editState) {
            case 2: // shift cells down
                if (row0.intersectCols(row2.getCol1(), row2.getCol2())
                    && !row2.containsCols(row0.getCol1(), row0.getCol2())) {
                    doAction = false;
                }
                break;
            // For shift right, the veto applies when the columns overlap, row2 contains row0's
            // first row and row2 starts right of row0's first column, e.g. row0 from column 2 and
            // row2 from column 3.
            case 3: // shift cells right
                if (row0.intersectCols(row2.getCol1(), row2.getCol2()) &&
                    row2.containsRow(row0.getRow1()) && row2.getCol1() > row0.getCol1()) {
                    doAction = false;
                }
                break;
        }


        return doAction;
    }
    
    /** {@inheritDoc} */
    @Override
    protected final void doAction(CVRange actionRange) throws CircularRefException {

        // The undo edit is built from the range before anything changes, so it holds the
        // pre-insert state.
        InsDelUndoEdit undoEdit = createInsDelUndoEdit(actionRange);

        // Insert Action 동작 중에 생기는 댓글의 CommentAdded(Removed) Event를 감지하여 undo edit에
        // 저장한다.
        CVCommentMgr commentMgr = this.sheet.getCommentMgr();
        CommentAddRemoveListener commentListener = new CommentAddRemoveListener(commentMgr, this.undoEdits);

        // The listener is attached before the sheet is modified and detached only after the undo
        // edit is queued, so comments moved or dropped by the insert end up in undoEdits.
        commentMgr.addListener(commentListener);

        // Insert Action을 동작하기 전에 영향을 받는 Shape들의 Bounds 정보를 저장
        List shapes = sheet.getInsDelShapes(actionRange, editState);

        // Shape bounds and the hyperlink manager are cloned here as the undo state; the same
        // shapes list is cloned again after the insert as the redo state, so both snapshots cover
        // the same shapes.
        undoEdit.cloneUndoShapeBounds(shapes);
        undoEdit.cloneUndoHyperlinkMgr(sheet.getHyperlinkMgr());

        // 조건부서식 rule을 수정하기위한 Collection.
        ConditionalFormattingRuleMgr ruleManager = sheet.getConditionalFormattingRuleManager();

        Sheet coreSheet = sheet;

        switch (editState) {
            case 2: // shift cells down
                coreSheet.insertCellsWithShiftDown(
                    actionRange.getRow1(), actionRange.getCol1(),
                    actionRange.getRow2(), actionRange.getCol2());
                
                // Insert/Delete에 의해 이동이 일어난 셀 영역에 조건부서식 객체를 이동시킨다.
                int delta = actionRange.getRowCount();
                // Cells from the inserted block down to the last sheet row, within the block's
                // columns, move down by the block's row count; e.g. inserting at rows 5-7 over
                // columns 2-3 gives delta 3 and a move range of rows 5..maxRow, columns 2-3.
                CVRange moveRange = new CVRange(actionRange.getRow1(), actionRange.getCol1(), coreSheet.getMaxRow(), actionRange.getCol2());
                moveCFBounds(editState, delta, moveRange, ruleManager, undoEdit);
                
                // Only the shift-down case asks the sheet view to rerun its scroller after the
                // insert.
                getActivity().getBookView().getSheetViewGuide().runScroller();
                break;
                
            case 3: // shift cells right
            // Any editState other than 0, 1 or 2 is handled as shift right; cells from the block
            // to the last column, within the block's rows, move right by its column count.
            default:
                coreSheet.insertCellsWithShiftRight(actionRange.getRow1(),
                    actionRange.getCol1(), actionRange.getRow2(), actionRange
                        .getCol2());
            
                // Insert/Delete에 의해 이동이 일어난 셀 영역에 조건부서식 객체를 이동시킨다.
                delta = actionRange.getColCount();
                moveRange = new CVRange( actionRange.getRow1(), actionRange.getCol1(),
                        actionRange.getRow2(), coreSheet.getMaxCol());
                moveCFBounds(editState, delta, moveRange, ruleManager, undoEdit);
                break;
                
            case 0: // whole rows
                coreSheet.insertRows(actionRange.getRow1(), actionRange.getRow2());
                // After the rows are inserted, the row outline manager, when present, gets the
                // same span with both indices raised by one.
                Sheet.OutlineManager or =(Sheet.OutlineManager)coreSheet.getRowOutlineManager();
                if( or != null ){
                    or.insert(actionRange.getRow1()+1, actionRange.getRow2()+1);
                }
                // Insert/Delete에 의해 이동이 일어난 셀 영역에 조건부서식 객체를 이동시킨다.
                delta = actionRange.getRowCount();
                // For whole rows the move range spans every column from the first inserted row to
                // the last sheet row.
                moveRange = new CVRange( actionRange.getRow1(), 0, coreSheet.getMaxRow(), coreSheet.getMaxCol());
                moveCFBounds(editState, delta, moveRange, ruleManager, undoEdit);
                
                break;
                
            case 1: // whole columns
                coreSheet.insertCols(
                    (short) actionRange.getCol1(), (short) actionRange.getCol2());
                // The column outline manager, when present, gets the inserted column span with
                // both indices raised by one.
                or = (Sheet.OutlineManager)coreSheet.getColOutlineManager();
                if( or != null ){
                    or.insert(actionRange.getCol1()+1, actionRange.getCol2()+1);
                }
                
                // Insert/Delete에 의해 이동이 일어난 셀 영역에 조건부서식 객체를 이동시킨다.
                delta = actionRange.getColCount();
                // For whole columns the move range spans every row from the first inserted column
                // to the last sheet column.
                moveRange = new CVRange( 0, actionRange.getCol1(), coreSheet.getMaxRow(), coreSheet.getMaxCol());
                moveCFBounds(editState, delta, moveRange, ruleManager, undoEdit);
                
                break;
        }
        // The redo snapshots are taken on the same edit object after it is queued, capturing the
        // post-insert shape bounds and hyperlinks.
        undoEdits.addEdit(undoEdit);
        commentMgr.removeListener(commentListener);

        undoEdit.cloneRedoShapeBounds(shapes);
        undoEdit.cloneRedoHyperlinkMgr(coreSheet.getHyperlinkMgr());
    }

    /** {@inheritDoc} */
    @Override
    protected final CVRange getExtendedRange(CVRange ref) {

        // Extends ref in the direction the content moves: to the last row for shift down, to the
        // last column for shift right or any unknown state, and to the full sheet width or height
        // for whole rows or columns; e.g. whole rows 5-7 give rows 5..maxRow over columns
        // 0..maxCol.
        CVRange extendedRef;

        switch (editState) {
            case 2: // shift cells down
                extendedRef = new CVRange(ref.getRow1(), ref.getCol1(),
                    sheet.getMaxRow(), ref.getCol2());
                break;
            case 3: // shift cells right
            default:
                extendedRef = new CVRange(ref.getRow1(), ref.getCol1(),
                    ref.getRow2(), sheet.getMaxCol());
                break;
            case 0: // whole rows
                extendedRef = new CVRange(ref.getRow1(), 0, sheet.getMaxRow(),
                    sheet.getMaxCol());
                break;
            case 1: // whole columns
                extendedRef = new CVRange(0, ref.getCol1(), sheet.getMaxRow(),
                    sheet.getMaxCol());
                break;
        }
        return extendedRef;
    }

    /** {@inheritDoc} */
    @Override
    protected final boolean isInsert() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected final boolean isDelete() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected final boolean isUpOrDown() {
        // States 0 and 2 move content vertically, while 1 and 3 move it horizontally.
        return (editState == 0 || editState == 2);
    }

    /** {@inheritDoc} */
    @Override
    protected final boolean isForWholeRowCol() {
        // Only states 0 and 1 act on entire rows or columns.
        return (editState == 0 || editState == 1);
    }

    /** {@inheritDoc} */
    @Override
    protected final boolean isOutOfBoundsAfterAction(CVSelection selection) {

        // Checks each selected range from last to first and returns true as soon as one would push
        // content past the sheet's maximum row or column; states outside 0-3 return false.
        boolean isOutOfBounds = false;

        switch (editState) {
            case 2:
            case 0:

                for (int i = selection.getRefCount() - 1; i >= 0; i--) {
                    
                    CVRange ref = selection.getRef(i);
                    boolean isRows = (editState == 0);
                    int usedMaxRowIdx = sheet.getMaxRow();

                    boolean isOutOfBoundsByRows = false;

                    // Whole-row merges are tested when whole rows are inserted or ref is itself an
                    // entire row: a merge whose end row plus the inserted row count exceeds the
                    // maximum row index would be pushed off the sheet.
                    if (isRows || ref.isEntireRow(sheet)) {
                        CVRange[] wholeRowRanges = sheet.getMergedCells().getWholeRowMergeds(sheet);

                        for (int mi = wholeRowRanges.length - 1; mi >= 0; mi--) {

                            if ((wholeRowRanges[mi].getRow2() + ref.getRowCount()) > usedMaxRowIdx) {
                                isOutOfBoundsByRows = true;
                                break;
                            }
                        }
                    }

                    // Otherwise the last used row decides: the sheet's overall last row for row
                    // inserts, or the last row reported for ref's first row and column span for
                    // cell shifts; e.g. a last row of 95 plus 10 inserted rows against a maximum
                    // index of 99 is out of bounds.
                    isOutOfBoundsByRows = isOutOfBoundsByRows
                        || (isRows ? (sheet.getLastRow()
                            + ref.getRowCount()) > usedMaxRowIdx
                            : (sheet.getLastRow(ref.getRow1(), ref.getCol1(),
                                ref.getCol2()) + ref.getRowCount()) > usedMaxRowIdx);

                    if (isOutOfBoundsByRows) {
                        isOutOfBounds = true;
                        break;
                    }
                }
                break;
            case 3:
            case 1:
                for (int i = selection.getRefCount() - 1; i >= 0; i--) {

                    CVRange ref = selection.getRef(i);
                    boolean isCols = (editState == 1);
                    int usedMaxColIdx = sheet.getMaxCol();

                    boolean isOutOfBoundsByCols = false;

                    if (isCols || ref.isEntireCol(sheet)) {
                        // Whole-column merges are pushed right, so their end column is tested
                        // against the column limit.
                        CVRange[] mergedRanges = sheet.getMergedCells().getMerges();

                        // getMerges may return null, in which case the start index -1 skips the
                        // scan; only merges that are entire columns are tested.
                        for (int mi = mergedRanges == null ? -1 : mergedRanges.length - 1; mi >= 0; mi--) {

                            if (mergedRanges[mi].isEntireCol(sheet)
                                    && (mergedRanges[mi].getCol2() + ref.getColCount()) > usedMaxColIdx) {
                                isOutOfBoundsByCols = true;
                                break;
                            }
                        }
                    }

                    // The column test mirrors the row test: the sheet's last cell column for
                    // column inserts, or the last cell column within ref's rows for shift right,
                    // plus the inserted column count, compared with the maximum column index.
                    isOutOfBoundsByCols = isOutOfBoundsByCols
                        || (isCols ? (sheet.getLastCellCol()
                            + ref.getColCount()) > usedMaxColIdx
                            : (sheet
                                .getLastCellCol(ref.getRow1(), ref.getRow2())
                                + ref.getColCount()) > usedMaxColIdx);

                    if (isOutOfBoundsByCols) {
                        isOutOfBounds = true;
                        break;
                    }
                }
                break;
        }

        return isOutOfBounds;
    }
}
