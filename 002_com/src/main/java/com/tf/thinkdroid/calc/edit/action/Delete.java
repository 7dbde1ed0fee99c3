/*
 * Shared delete step for the sheet-editing actions: a subclass sets an edit state, and doAction
 * removes the cells, rows or columns in that mode while filling one InsDelUndoEdit. Comment
 * changes made during the delete are caught by a listener and grouped onto the same undo stack.
 * Shape bounds and the hyperlink manager are cloned before the change for undo and after it for
 * redo. handleCFBoundsWhenDeleted trims or drops the conditional-formatting regions the deleted
 * area cuts through, then shifts the ones beyond it. getExtendedRange and confirmAutoFilter tell
 * the base class how far the delete reaches and whether an auto filter blocks it.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.AutoFilterManager;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.thinkdroid.calc.edit.undo.CFRemoveRulesUndoEdit;
import com.tf.thinkdroid.calc.edit.undo.CFRuleModifyInfo;
import com.tf.thinkdroid.calc.edit.undo.CFRuleRegionModifyInfo;
import com.tf.thinkdroid.calc.edit.undo.CommentAddRemoveListener;
import com.tf.thinkdroid.calc.edit.undo.InsDelUndoEdit;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.UndoableEditSupport;

public abstract class Delete extends InsertOrDelete {
    
    public Delete(TFActivity activity, int id){
        super(activity, id);
    }
    
    /**
     * Rebuilds each formatting region that touches the deleted range, then shifts the rest. ofs is
     * negative, minus the count of removed rows or columns, and ofsRange is the block that slides
     * into the gap; doAction supplies both.
     */
    private void handleCFBoundsWhenDeleted( byte editState,// state
            int ofs, CVRange deletedCVRange, CVRange ofsRange,
            ConditionalFormattingRuleMgr cfm, InsDelUndoEdit undoEdit ){
        int curSheetIdx = book.m_xtiMgr.getIndexOfInternal(sheet.getSheetIndex());
        // The deleted area is wrapped in a one-range region because CVRangeUtil.split takes a
        // region to subtract.
        CVRegion deletedRegion = new CVRegion(curSheetIdx);
        deletedRegion.addRange(deletedCVRange);
        List<ConditionalFormattingRule> deleteRuleList = new ArrayList<ConditionalFormattingRule>();
		ArrayList<CFRuleRegionModifyInfo> deleteRuleBoundsModifyInfos = new ArrayList<CFRuleRegionModifyInfo>();
        ArrayList<CFRuleModifyInfo> deleteRuleModifyInfos = new ArrayList<CFRuleModifyInfo>();
        for( int i = 0; i < cfm.regionSize(); ++i ){
            CVRegion region = cfm.getRegion(i);
            if( region.intersects(deletedCVRange) ){ // refresh remaining cf range
                CVRegion remainedRegion = new CVRegion(curSheetIdx);
                for( int j = 0; j < region.getRefCount(); ++j ){
                    CVRange range = region.getRef(j);
                    // A ref wholly inside the deleted area disappears, so it is left out of
                    // remainedRegion.
                    if( deletedCVRange.contains(range) ){
                        // ignore
                    }else if( deletedCVRange.intersects(range) ){
                        // On a partial overlap, a ref that does not span the deleted rows (up/down
                        // delete) or columns (left/right delete) has the deleted part carved out
                        // by split. A ref that spans them is kept whole.
                        if(isInsDelUpDown(editState)){
                            if( !range.containsRow(deletedCVRange) ){
                                CVRangeUtil.split(range, deletedRegion, remainedRegion);
                            }else {
                                remainedRegion.addRange(range);
                            }
                        }else{
                            if( !range.containsCol(deletedCVRange) ){
                                CVRangeUtil.split(range, deletedRegion, remainedRegion);
                            }else {
                                remainedRegion.addRange(range);
                            }
                        }
                    } else {
                        remainedRegion.addRange(range);
                    }
                }
                int findIdx = -1;
                // When nothing of the region is left, its rules are removed from cfm and collected
                // for a single CFRemoveRulesUndoEdit.
                if( remainedRegion.getRefCount() == 0 ){ // all ranges are removed
                    deleteRuleList.addAll(cfm.removeRules(i));
                } else {
                	// If an existing region already equals what remains, the rules are pointed at
                	// it rather than keeping a duplicate region. Otherwise region i is replaced,
                	// and its old value is saved for undo.
                	if(cfm.ruleRegionList != null)
                		findIdx = cfm.ruleRegionList.indexOf(remainedRegion);
                	
                    if(findIdx == -1){
                    	CFRuleRegionModifyInfo ruleRegionModifyInfo = new CFRuleRegionModifyInfo(i, region);
                    	deleteRuleBoundsModifyInfos.add(ruleRegionModifyInfo);
                    	cfm.setRegion(i, remainedRegion);
                    }else{
                        List<ConditionalFormattingRule> targetRuleList = cfm.getRules(i);
                        for(ConditionalFormattingRule rule : targetRuleList)
                        	rule.setRegionIndex(findIdx);
                        
                        // Records the old index i and the new index findIdx together with the
                        // rules, so undo can point them back.
                        CFRuleModifyInfo ruleModifyInfo = new CFRuleModifyInfo(i, findIdx, targetRuleList);
                        deleteRuleModifyInfos.add(ruleModifyInfo);
                    }
                }
            }
        }

        // Empty lists become null, so the undo edit receives null when no rule or region changed.
        if(deleteRuleModifyInfos.size() > 0)
        	deleteRuleModifyInfos.trimToSize();
		else
			deleteRuleModifyInfos = null;
		
        if(deleteRuleBoundsModifyInfos.size() > 0)
        	deleteRuleBoundsModifyInfos.trimToSize();
    	else
    		deleteRuleBoundsModifyInfos = null;
        
        
        undoEdit.setDeleteRuleModifyInfos(deleteRuleModifyInfos);
        undoEdit.setDeleteRuleBoundsModifyInfos(deleteRuleBoundsModifyInfos);
        // The removed rules go in ahead of undoEdit, so undo adds them back after their regions.
        if(deleteRuleList.size() > 0)
        	undoEdits.addEdit(new CFRemoveRulesUndoEdit(sheet, deleteRuleList, null));
        // move remained cf bounds
        moveCFBounds( editState,// state
                ofs, ofsRange, cfm, undoEdit );
    }
    
    @Override
    protected final boolean confirmAutoFilter(AutoFilterManager afm, CVRange deletedRange, CVRange afRange){
        boolean isEditable = true;
        if(afRange.containsCols(deletedRange.getCol1(), deletedRange.getCol2()) && afRange.containsRow(deletedRange.getRow1())){
            afm.remove();
            sheet.setAutoFilterManager(null);
        }else{
            switch(editState){
            case InsertOrDelete.STATE_SHIFT_CELLS_LEFT:
                if(deletedRange.intersectCols(afRange.getCol1(), afRange.getCol2()) && afRange.containsRow(deletedRange.getRow1()))
                    isEditable = false;
                break;
            }
        }
        return isEditable;
    }
    
    @Override
    protected final void doAction(CVRange deletedCVRange) throws CircularRefException{
        // Shapes, hyperlinks and the comment listener are captured before the sheet changes, and
        // the redo copies are taken at the end, so undoEdit holds both states.
        InsDelUndoEdit undoEdit = createInsDelUndoEdit(deletedCVRange);
        List interObjects = sheet.getInsDelShapes(deletedCVRange, editState);
        CVCommentMgr cmm = sheet.getCommentMgr();
        // Comment additions and removals fired during the delete pass through this support into
        // undoEdits. beginUpdate and endUpdate group them into one compound edit.
        UndoableEditSupport undoEditSupport = new UndoableEditSupport();
        undoEditSupport.addUndoableEditListener(undoEdits);
        CommentAddRemoveListener listener = new CommentAddRemoveListener(cmm, undoEditSupport);
        cmm.addListener(listener);
        undoEditSupport.beginUpdate();
        undoEdit.cloneUndoShapeBounds(interObjects);
        undoEdit.cloneUndoHyperlinkMgr(sheet.getHyperlinkMgr());
        ConditionalFormattingRuleMgr cfm = sheet.getConditionalFormattingRuleManager();
        
        CVRange ofsRange = null;
        int ofs = 0;
        // Each case deletes in its mode and sets ofs to the number of removed rows or columns.
        // Example: a shift-up of rows 3..5 gives ofs 3 and ofsRange of rows 6..maxRow in the same
        // columns, which are moved by -3.
        switch(editState){
        case InsertOrDelete.STATE_SHIFT_CELLS_UP:
            sheet.deleteCellsWithShiftUp(  
                deletedCVRange.getRow1(), 
                deletedCVRange.getCol1(), 
                deletedCVRange.getRow2(), 
                deletedCVRange.getCol2()                
                );
            ofs = deletedCVRange.getRowCount();
            // If the deleted rows reach the book's last row, nothing sits below them and
            // handleCFBoundsWhenDeleted is not called at all.
            if( deletedCVRange.getRow2() < book.getMaxRow() ){
                ofsRange = new CVRange(deletedCVRange.getRow2() + 1, deletedCVRange.getCol1(), 
                        book.getMaxRow(), deletedCVRange.getCol2());
                handleCFBoundsWhenDeleted(editState, 
                        -ofs, deletedCVRange, ofsRange, cfm, undoEdit);
            }
            break;
        case InsertOrDelete.STATE_SHIFT_CELLS_LEFT:
        // Any state other than the three named ones falls through to shift-left.
        default:
            sheet.deleteCellsWithShiftLeft(
                deletedCVRange.getRow1(), 
                deletedCVRange.getCol1(), 
                deletedCVRange.getRow2(), 
                deletedCVRange.getCol2()                
                );
            ofs = deletedCVRange.getColCount();
            if( deletedCVRange.getCol2() < book.getMaxCol() ){
                ofsRange = new CVRange(deletedCVRange.getRow1(), deletedCVRange.getCol2() + 1, 
                            deletedCVRange.getRow2(), book.getMaxCol());
                handleCFBoundsWhenDeleted(editState,// state
                    -ofs, deletedCVRange, ofsRange, cfm, undoEdit );
            }
            break;
        case InsertOrDelete.STATE_ENTIRE_ROW:
            sheet.deleteRows(deletedCVRange.getRow1(), deletedCVRange.getRow2());
            {
                // The outline grouping is updated with row indexes one higher than those passed to
                // deleteRows.
                Sheet.OutlineManager outlineMgr = (Sheet.OutlineManager) sheet.getRowOutlineManager();
                if(outlineMgr != null)
                    outlineMgr.delete(deletedCVRange.getRow1() + 1, deletedCVRange.getRow2() + 1);
            }
    
            ofs = deletedCVRange.getRowCount();
            if( deletedCVRange.getRow2() < book.getMaxRow() ){
                ofsRange = new CVRange(deletedCVRange.getRow2() + 1, 0, 
                        book.getMaxRow(), book.getMaxCol());
                handleCFBoundsWhenDeleted(editState, // delete state,
                        -ofs, deletedCVRange, ofsRange, cfm, undoEdit);
            }
            break;
        case InsertOrDelete.STATE_ENTIRE_COLUMN:
            sheet.deleteCols(deletedCVRange.getCol1(), deletedCVRange.getCol2());
            {
                Sheet.OutlineManager outlineMgr = (Sheet.OutlineManager) sheet.getColOutlineManager();
                if(outlineMgr != null)
                    outlineMgr.delete(deletedCVRange.getCol1() + 1, deletedCVRange.getCol2() + 1);
            }

            ofs = deletedCVRange.getColCount();
            if( deletedCVRange.getCol2() < book.getMaxCol() ){
                ofsRange = new CVRange(0, deletedCVRange.getCol2() + 1, 
                        book.getMaxRow(), book.getMaxCol());
                handleCFBoundsWhenDeleted(editState,// delete state,
                    -ofs, deletedCVRange, ofsRange, cfm, undoEdit);
            }
            break;            
        }
        // endUpdate runs before undoEdit is added, so the grouped comment edit lands ahead of it
        // on the stack. The listener is then dropped so that later comment changes are not
        // recorded here.
        undoEditSupport.endUpdate();
        undoEdits.addEdit(undoEdit);
        cmm.removeListener(listener);
        undoEdit.cloneRedoShapeBounds(interObjects);
        undoEdit.cloneRedoHyperlinkMgr(sheet.getHyperlinkMgr());
    }
    
    @Override
	protected final CVRange getExtendedRange(CVRange deletedCVRange) {
		CVRange range;
		switch(editState){
		case InsertOrDelete.STATE_SHIFT_CELLS_UP:
			range = new CVRange(deletedCVRange.getRow1(), deletedCVRange.getCol1(), 
				sheet.getMaxRow(), deletedCVRange.getCol2());
			break;
		case InsertOrDelete.STATE_SHIFT_CELLS_LEFT:
		default:
			range = new CVRange(deletedCVRange.getRow1(), deletedCVRange.getCol1(), 
				deletedCVRange.getRow2(), sheet.getMaxCol());
			break;
		case InsertOrDelete.STATE_ENTIRE_ROW:
			range = new CVRange(deletedCVRange.getRow1(), 0, 
				sheet.getMaxRow(), sheet.getMaxCol());
			break;
		case InsertOrDelete.STATE_ENTIRE_COLUMN:
			range = new CVRange(0, deletedCVRange.getCol2(),
				sheet.getMaxRow(), sheet.getMaxCol());
			break;
		}
		
		return range;
	}

	@Override
    protected final boolean isDelete(){
        return true;
    }
    
    @Override
    protected final boolean isForWholeRowCol(){
        return (
                editState == InsertOrDelete.STATE_ENTIRE_ROW ||
                editState == InsertOrDelete.STATE_ENTIRE_COLUMN);
    }
    
    @Override
    protected final boolean isInsert(){
        return false;
    }
    
    @Override
    protected final boolean isOutOfBoundsAfterAction(CVSelection selection){
        return false;
    }
    
    @Override
    protected final boolean isUpOrDown(){
        return (
                editState == InsertOrDelete.STATE_ENTIRE_ROW ||
                editState == InsertOrDelete.STATE_SHIFT_CELLS_UP);
    }
}
