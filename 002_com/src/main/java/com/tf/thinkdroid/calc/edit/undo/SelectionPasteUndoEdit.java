/*
 * Records a paste of a copied selection into one or more target ranges so it can be undone and
 * redone. The constructor keeps clones of the source range bounds and takes a ClonedRange of each
 * target range's contents as it stands at construction. Redo posts a copy event for the source
 * ranges, pastes them through SelectionCopyPasteHandler into the target ranges, reapplies recorded
 * conditional formatting and then shrinks both sheets. Undo pastes each saved target snapshot back
 * over its own range, or for paste option 8 only rewrites the saved column widths. Exceptions
 * inside undo are logged rather than thrown.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.base.TFLog;
import com.tf.calc.doc.MergeHandler;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.ClonedRange;
import com.tf.calc.doc.edit.IClonedMultiRange;
import com.tf.calc.doc.edit.IClonedRange;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.edit.CVCopyConstraints;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVEvent;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.SelectionCopyPasteHandler;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteSpecial;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelectionPasteUndoEdit extends PasteUndoEdit implements SheetCheckable
{
   /**
    * Copy method handed to the CopyContext that copySelection builds from the source ranges.
    */
   protected int method;
 protected CVSheet srcSheet;
 protected CVRange[] srcRanges;
 protected int srcActiveRow;
 protected int srcActiveCol;
 /**
  * One snapshot per target range, in the same order as selection.getRefs() at construction; undo
  * pastes these back.
  */
 protected IClonedRange[] clonedTargetRanges;
 private CFRemoveRulesUndoEdit cfClearUndoEdit;
 private List<ConditionalFormattingRule> addedRules = null;
 private List<ConditionalFormattingRule> removedRules = null;
 private HashMap cutGroups = new HashMap();
 private List<CVHyperlink> hlinkList = null;
 private List removedShapes = null;
 private CVRange[] corssContainedMergedRanges = null;
 private CVRange[] corssIntersectedMergedRanges = null;
 private CVRange[] targetInvalidMergedRanges = null;
 /**
  * When set, redo skips dereferencing the target, and undo skips unmerging and marks its paste
  * contexts as merge pastes.
  */
 private boolean isMergePaste = false;
 /**
  * Null for a plain paste; when present, redo skips dereferencing and passes a copy of its options
  * to the paste, and option 8 switches undo to the column-width branch.
  */
 private PasteSpecial pasteSpecial;
 /**
  * When true, both afterRedo and afterUndo clear the activity's copy data.
  */
 private boolean clearCopyState;


/**
 * The target selection is built from the target ranges with the target sheet's current Xti and
 * handed to the superclass, which is why createClonedTargetRanges can read selection right
 * afterwards; source ranges come from the cloned source range's bounds, not from the live sheet.
 */
public SelectionPasteUndoEdit(CalcEditorActivity act, int method, CVSheet srcSheet, CVSheet target, IClonedRange clonedSrcRange, CVRange[] targetRanges, PasteSpecial pasteSpecial, boolean clearCopyState) {
		super("selection paste undo !", act, target, 
				new CVSelection(target.getSelection().getXti(), targetRanges), clonedSrcRange);
		
	this.method = method;
	this.srcSheet = srcSheet;
	this.clearCopyState = clearCopyState;
	
	this.srcRanges = getRangesFrom(clonedSrcRange);
	createClonedTargetRanges();
	this.pasteSpecial = pasteSpecial;
}

/**
 * Shrinks the rows spanned by the bounding range of all source ranges, then of all target ranges;
 * for source ranges A1:B2 and D5:E6 the rows from A1 through E6 of the source sheet are shrunk.
 */
private void afterRedo() {

	CVRange[] targetRanges = selection.getRefs();
	CVSheet target = getTargetSheet();
	
    CVRange maxSrcRane = CVRangeUtil.getMaxRange(srcRanges);
    //maximum spread if there is shared formula
    ((Sheet)srcSheet).shrink(maxSrcRane.getRow1(), maxSrcRane.getRow2());
    //maximum spread if there is shared formula
    CVRange maxTargetRane = CVRangeUtil.getMaxRange(targetRanges);
    ((Sheet)target).shrink(maxTargetRane.getRow1(), maxTargetRane.getRow2());
	
    //remove copying status
    if (clearCopyState) {
	    activity.clearCopyData();
    }
    	
	moveToSheet();
}
/**
 * Posts a "copy" event to the activity carrying a CopyContext with the source book, sheet, cloned
 * ranges and the area check from CVCopyConstraints; both redo and the main undo branch call this
 * before pasting.
 */
private void copySelection(int method, CVSheet srcSheet, CVRange[] ranges) {
    
    CopyContext ctx = new CopyContext(method, CVCopyConstraints.checkCopySelectionArea(srcSheet, ranges));
    ctx.put(2130706433, srcSheet.getBook());
    ctx.put(2130706434, srcSheet);
    ctx.put(2130706435, CVRangeUtil.getClonedRanges(ranges));
    
    CVEvent evt = new CVEvent(this, "copy", null, ctx);
    activity.propertyChange(evt);
}

/**
 * Yields exactly one ClonedRange on the target sheet per range in the current selection.
 */
private void createClonedTargetRanges() {
	CVRange[] targetRanges = selection.getRefs();
	CVSheet targetSheet = getTargetSheet();
	clonedTargetRanges = new ClonedRange[targetRanges.length];
	for (int i = 0; i < clonedTargetRanges.length; i++) {
        clonedTargetRanges[i] = new ClonedRange(targetSheet, targetRanges[i]);
    }
}

/**
 * Returns the overlap only when source and target are the same sheet object and the ranges
 * intersect, otherwise null; source A1:B3 and target B2:C4 on one sheet give B2:B3, while the same
 * ranges on different sheets give null.
 */
private CVRange getCrossRange(CVRange srcRange, CVRange targetRange) { 
	CVRange insectedRange = null;
	if (srcSheet == getTargetSheet()
	        && srcRange.intersects(targetRange)) {
		insectedRange = new CVRange();
		insectedRange.intersect(srcRange, targetRange);
	}    		
	return insectedRange;
}

/**
 * A multi-range clone yields one cloned bounds per inner range, in order; any other clone yields a
 * one-element array holding its bounds.
 */
private static CVRange[] getRangesFrom(IClonedRange clonedRange){
	CVRange[] cvranges = null;
	if (clonedRange instanceof IClonedMultiRange) {
		IClonedRange[] clonedRanges = ((IClonedMultiRange) clonedRange).getClonedRanges();
		cvranges = new CVRange[clonedRanges.length];
		for (int i = 0; i < cvranges.length; i++) {
	        cvranges[i] = clonedRanges[i].getBounds().clone();
        }
	} else {
		cvranges = new CVRange[] { clonedRange.getBounds().clone() }; 
	}
	return cvranges;
}

/**
 * Redoes the recorded conditional formatting clear first, then adds each recorded added rule back
 * with false as the second argument, and re-sorts the manager's rule list only when added rules
 * were recorded.
 */
private void redoConditionalFormattingInfo() {
	if(cfClearUndoEdit != null) {
		cfClearUndoEdit.redo();
	}
	
	CVSheet targetSheet = getTargetSheet();
	ConditionalFormattingRuleMgr mgr = targetSheet.getConditionalFormattingRuleManager();
	if (addedRules != null) {
		for (int i = 0; i < addedRules.size(); i++) {
			mgr.add(addedRules.get(i), false);
		}
	}
	if (addedRules != null) {
		Collections.sort(mgr.rules);
	}
}

/**
 * Drops every hyperlink whose range intersects any target range, then adds back the saved
 * hyperlinks if any were recorded.
 */
private void restoreHyperlink() {
    CVRange[] targetRanges = selection.getRefs();
    CVHyperlinkMgr hyperMgr = getTargetSheet().getHyperlinkMgr();
    // Walks the list backwards so removing entry i does not shift the entries still to be checked.
    for (int i = hyperMgr.size() - 1; i >= 0; i--) {
    	CVHyperlink hLink = hyperMgr.get(i);
        boolean isPastedHLink = false;
        for (int j = 0; j < targetRanges.length; j++) {
            isPastedHLink |= hLink.getRange().intersects(targetRanges[j]);
        }
        if (isPastedHLink) {
            hyperMgr.remove(i);
        }
    }
    if (hlinkList != null) {
        for (int i = 0, size = hlinkList.size(); i < size; ++i) {
        	CVHyperlink hLink = hlinkList.get(i);
            hyperMgr.add(hLink);
        }
    }
}

/**
 * Mirror of redoConditionalFormattingInfo: undoes the recorded clear, then removes each added rule
 * and re-sorts only when added rules exist.
 */
private void undoConditionalFormattingInfo() {
	if(cfClearUndoEdit != null) {
		cfClearUndoEdit.undo();
	}
	
	CVSheet targetSheet = getTargetSheet();
	ConditionalFormattingRuleMgr mgr = targetSheet.getConditionalFormattingRuleManager();
	if (addedRules != null) {
		for (int i = 0; i < addedRules.size(); i++) {
			ConditionalFormattingRule rule = addedRules.get(i);
			mgr.removeRule(rule);
		}
	}
	if (addedRules != null) {
		Collections.sort(mgr.rules);
	}

}

/**
 * Shrinks the source and target row spans as afterRedo does, resets the target sheet's selection,
 * optionally clears copy data and activates the target sheet by its index; moveToSheet runs both
 * before and after the sheet is made active.
 */
protected final void afterUndo()
{
	// restore selection spreadsheet
    CVRange[] targetRanges = selection.getRefs();
    CVSheet targetSheet= getTargetSheet();
    
    CVRange maxSrcRane = CVRangeUtil.getMaxRange(srcRanges);
    //maximum spread if there is shared formula
    ((Sheet)srcSheet).shrink(maxSrcRane.getRow1(), maxSrcRane.getRow2());
    //maximum spread if there is shared formula
    CVRange maxTargetRane = CVRangeUtil.getMaxRange(targetRanges);
    ((Sheet)targetSheet).shrink(maxTargetRane.getRow1(), maxTargetRane.getRow2());
    
    // The live selection gets clones of the ranges rather than this edit's own range objects.
    targetSheet.getSelection().setRefs(CVRangeUtil.getClonedRanges(targetRanges));
    
    //remove copying status
    moveToSheet();
    if (clearCopyState) {
	    activity.clearCopyData();
	    
    }
    targetSheet.getBook().setActiveSheetIndex(targetSheet.getSheetIndex());
    moveToSheet();
}

/**
 * Returns the stored array itself, so a caller that modifies it changes the ranges redo and undo
 * use.
 */
public final CVRange[] getSrcRanges()
{
    return this.srcRanges;
}


/**
 * Only the first source range and the first target range are used to find the overlap passed to
 * dereference.
 */
public final void redo()
{
	super.redo();

	CVRange[] targetRanges = selection.getRefs();
	CVSheet target = getTargetSheet(); 
	
	CVRange crossRange = getCrossRange(srcRanges[0], targetRanges[0]);

	// Dereferencing is skipped for merge pastes and for paste special.
	if (!isMergePaste && pasteSpecial == null) {
		((Sheet) target).dereference(targetRanges[0], crossRange);
	}
	copySelection(method, srcSheet, srcRanges);
	
	CVSheet targetSheet2 = getTargetSheet();
	CVRange[] targetRanges2 	= selection.getRefs();

   // The source context uses copy method 0, carries this edit's cloned source range, and takes its
   // selection type from the target sheet's book.
   CopyContext srcCtx = new CopyContext(0, getSelectionType(targetSheet2.getBook(), clonedSrcRange.getBounds()));
   srcCtx.put(2130706433, srcSheet.getBook());
   srcCtx.put(2130706434, srcSheet);
   srcCtx.put(2130706435, srcRanges);
   srcCtx.clonedRange = this.clonedSrcRange;

   PasteContext ctx = new PasteContext(false);
   ctx.put("book", targetSheet2.getBook());
   ctx.put("sheet", targetSheet2);
   ctx.put("exceptShapes", new Object());
   ctx.put("ranges", CVRangeUtil.getClonedRanges(targetRanges2));
   if (pasteSpecial != null) {
       // A fresh PasteSpecial with the four options copied is passed, so the paste cannot change
       // the options this edit keeps for later redos.
       PasteSpecial copyPasteSpecial = new PasteSpecial();
       copyPasteSpecial.pasteOption = pasteSpecial.pasteOption;
       copyPasteSpecial.operateOption = pasteSpecial.operateOption;
       copyPasteSpecial.skipBlanks = pasteSpecial.skipBlanks;
       copyPasteSpecial.transpose = pasteSpecial.transpose;
       ctx.put("pasteSpecial", copyPasteSpecial);
   }
    new SelectionCopyPasteHandler(activity, srcCtx).paste(ctx);
    
    // Conditional formatting is reapplied only after the paste, then afterRedo shrinks rows and
    // moves to the sheet.
    redoConditionalFormattingInfo();
    afterRedo();
}
/**
 * @param insectedRanges The insectedRanges to set.
 */
public final void setCorssContainedMergedRanges(CVRange[] insectedRanges) {
	this.corssContainedMergedRanges = insectedRanges;
}

/**
 * @param intersectedMergedRanges The intersectedMergedRanges to set.
 */
public final void setCorssIntersectedMergedRanges(CVRange[] intersectedMergedRanges) {
	this.corssIntersectedMergedRanges = intersectedMergedRanges;
}

public final void setMergePaste(boolean isMergePaste) {
	this.isMergePaste = true;
}


public final void setRemovedShapes(List removedShapes) {
	this.removedShapes = removedShapes;
}

public final void setTargetInvalidMergedRanges(CVRange[] invalidMerges) {
	this.targetInvalidMergedRanges = invalidMerges;
}

public final void undo()
{
  	// The superclass undo runs before anything is restored; any exception from either branch is
  	// caught below and logged, so a failed undo returns normally with whatever was already
  	// restored.
  	super.undo();
  	CVRange[] targetRanges = selection.getRefs();
	CVSheet target = getTargetSheet();
	
	try {
		// paste option 8 only changed column widths
		if (pasteSpecial != null && pasteSpecial.pasteOption == 8) {
		    CVColInfoMgr colInfoMgr = target.getColInfoMgr();
		    // This branch only rewrites widths: it pastes no cells, restores no hyperlinks or
		    // conditional formatting and does not call afterUndo.
		    for (int idx = 0; idx < clonedTargetRanges.length; idx++) {
                CVRange range = clonedTargetRanges[idx].getRange();
                int col1 = range.getCol1();
                int col2 = range.getCol2();
                // Saved column info is indexed from the range's first column, so for columns 2
                // through 4 the entries read are 0, 1 and 2.
                for (int i = col1; i <= col2; i++) {
                    // Width is read from each column's own saved column info, or the standard
                    // width when none was saved.
                    CVColInfo info = clonedTargetRanges[idx].getColInfo(i - col1);
                    if (info != null) {
                        colInfoMgr.setColWidth(i, i, info.getSize());
                    } else {
                        colInfoMgr.setColWidth(i, i, colInfoMgr.getStandardColWidth());
                    }
                }
                // Each iteration resets the selection, so after the loop it holds the last target
                // range's bounds.
                target.getSelection().init(clonedTargetRanges[idx].getBounds().clone());
            }
		} else {
		    CopyContext copyContext;
		    PasteContext ctx;
		    
		    // The source ranges are copied first, as in redo.
		    copySelection(method, srcSheet, srcRanges);
		
		    for (int i = 0; i < clonedTargetRanges.length; i++) {
		        CVSheet temp = getTargetSheet();
		        temp.getSelection().init(clonedTargetRanges[i].getBounds().clone());
		        
		        CVRange targetRange = clonedTargetRanges[i].getRange();
		        // Overlap with the first source range only, null when the sheets differ.
		        CVRange crossRange = getCrossRange(srcRanges[0], targetRange);
		        temp.dereference(targetRange, crossRange);
		        // Unless this is a merge paste, each merged range fully contained in the target is
		        // unmerged before the snapshot is pasted back.
		        if (!isMergePaste) {
		            CVRange[] prevMergedRanges = temp.getMergedCells().getContainedRanges(targetRange);
		            // unmerge the merged ranges inside the target
		            if (prevMergedRanges != null) {
		                MergeHandler mergeHandler = ((Sheet) temp).getMergeHandler();
		                for (int idx = 0; idx < prevMergedRanges.length; ++idx) {
		                    mergeHandler.unMerge(prevMergedRanges[idx]);
		                }
		            }
		        }
		        IClonedRange clonedRange = clonedTargetRanges[i];
		        
		        CVRange bounds = clonedRange.getBounds();
		        // The snapshot itself is the copy source: its context points at the target sheet
		        // and carries the saved clone, and it is pasted into the same bounds with the undo
		        // flag set.
		        copyContext = new CopyContext(0, getSelectionType(temp.getBook(), bounds));
		        copyContext.put(2130706433, temp.getBook());
		        copyContext.put(2130706434, temp);
		        copyContext.put(2130706435, new CVRange[] { bounds.clone() });
		        copyContext.clonedRange = clonedRange;
		        
		        ctx = new PasteContext(false);
		        ctx.put("book", temp.getBook());
		        ctx.put("sheet", temp);
		        ctx.put("exceptShapes", new Object());
		        if (isMergePaste) {
		            ctx.put("mergePaste", new Boolean(true));
		        }
		        ctx.put("ranges", new CVRange[] { clonedRange.getBounds().clone() });
		        ctx.setUndo(true);
		        
		        new SelectionCopyPasteHandler(activity, copyContext).paste(ctx);
		        // Hyperlinks are restored after each range's paste, not once at the end.
		        restoreHyperlink();
		    }
		    // Conditional formatting and afterUndo run once, after all target ranges have been
		    // restored.
		    undoConditionalFormattingInfo();
            afterUndo();
		}
	} catch (Exception e) {
		TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
	}
	
}
 
}
