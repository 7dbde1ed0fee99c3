/*
 * Records one cut-and-paste of a cell selection so it can be undone and redone. Undo pastes the
 * moved cells from the target back to the source, marks the source as the current cut again, then
 * pastes the target's saved content back over the target. It also puts back the hyperlinks and
 * conditional-formatting rules, and finishes in afterUndo with array formulas, merges, comments,
 * row shrinking, embedded-formula recovery and reference fixing. Redo repeats the cut from the
 * source snapshot into the target and applies the after-paste rule sets. The setters store merge,
 * shape and hyperlink data in fields that undo reads later.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.base.TFLog;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaEmbedded;
import com.tf.calc.doc.MergeHandler;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.ClonedRange;
import com.tf.calc.doc.edit.IClonedRange;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.edit.CVCopyConstraints;
import com.tf.spreadsheet.doc.CVEvent;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.SelectionCopyPasteHandler;
import com.tf.thinkdroid.calc.edit.SelectionCutPasteHandler;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * cut&paste undo/redo
 */
public class SelectionCutPasteUndoEdit extends PasteUndoEdit implements SheetCheckable {
	private HashMap cutGroups = new HashMap<>();

	/**
	 * Copy method code handed to the CopyContext that undo uses to move cells back to the source.
	 */
	protected int method;
	protected CVSheet srcSheet;
	protected CVRange srcRange;
	protected int srcActiveRow;
	protected int srcActiveCol;
	/**
	 * Snapshot of the target range taken when the edit is built, so it holds what the target
	 * showed then; restoreTarget pastes it back on undo.
	 */
	protected IClonedRange clonedTargetRange;
	/**
	 * When non-null, afterUndo removes the array formulas inside the target range and adds a copy
	 * of this manager to the source sheet.
	 */
	private AbstractFormulaManager arrayFormulaMgr;
	private List removedShapes;
	/**
	 * Merged ranges that afterUndo merges again on the target sheet, after the
	 * crossContainedMergedRanges.
	 */
	private CVRange[] crashedTargetMergedRanges;
	private CVRange[] crossContainedMergedRanges;
	/**
	 * Built with the source book and the embedded-formula list given to the constructor; recover()
	 * runs in afterUndo once both sheets are shrunk.
	 */
	private FormulaEmbeddedRecovery feRecovery;
	/**
	 * Hyperlinks saved for the source and target areas; restoreTarget clears each area and adds
	 * these back, and a null list restores none.
	 */
	private List<CVHyperlink> srcHlinkList, targetHlinkList;

	private CFRemoveRulesUndoEdit cfClearUndoEdit = null;
	/**
	 * Rule sets before and after the paste for each sheet; undo removes the after rules and adds
	 * the before rules, and redo does the reverse.
	 */
	private ArrayList<ConditionalFormattingRule> srcBeforeRules;
	private ArrayList<ConditionalFormattingRule> targetBeforeRules;
	private ArrayList<ConditionalFormattingRule> srcAfterRules;
	private ArrayList<ConditionalFormattingRule> targetAfterRules;

	public SelectionCutPasteUndoEdit(CalcEditorActivity activity, int method, CVSheet srcSheet,
			CVSheet targetSheet, IClonedRange clonedRange,
			CVRange targetRange, List<FormulaEmbedded> formulaEmbeddedList) {
		super("selection paste undo !", activity, targetSheet, new CVSelection(targetRange),
				clonedRange);
		this.method = method;
		this.srcSheet = srcSheet;
		this.srcRange = clonedRange.getBounds().clone();
		this.clonedTargetRange = new ClonedRange(getTargetSheet(),
				getTargetRange());

		this.feRecovery = new FormulaEmbeddedRecovery(
				(Book) srcSheet.getBook(), formulaEmbeddedList);
	}

	private static PasteContext createPasteContext(boolean undo) {
		return new PasteContext(false);
	}

	/**
	 * Pastes the snapshot back into its own bounds on the given sheet, then rebuilds the
	 * hyperlinks of the source and target areas from the saved lists.
	 */
	private void restoreTarget(CVSheet sheet,
			IClonedRange clonedRange) {
		CVRange sourceRange = this.srcRange;
		CVRange clonedRangeArea = clonedRange.getRange();
		CVRange exceptRange = null;
		// When the source and target share a sheet and overlap, the overlap goes into the paste as
		// exceptRange; for example, source A1:B2 and target B2:C3 give B2.
		if ((this.srcSheet == getTargetSheet())
				&& (sourceRange.intersects(clonedRangeArea))) {
			exceptRange = new CVRange();
			exceptRange.intersect(sourceRange, clonedRangeArea);
		}
		CVRange bounds = clonedRange.getBounds();

		// The numeric keys receive the book, the sheet and a one-element range array, matching the
		// named keys set on the paste context below.
		CopyContext copyContext = new CopyContext(0,
				getSelectionType(sheet.getBook(), bounds));
		copyContext.put(2130706433, sheet.getBook());
		copyContext.put(2130706434, sheet);
		copyContext.put(2130706435,
				new CVRange[] { bounds.clone() });
		copyContext.clonedRange = clonedRange;

		PasteContext pasteContext = createPasteContext(false);
		pasteContext.put("book", sheet.getBook());
		pasteContext.put("sheet", sheet);
		pasteContext.setUndoRedo(true);
		pasteContext.setUndo(true);
		pasteContext.put("ranges", new CVRange[] { bounds.clone() });

		if ((this.srcSheet == sheet)
				&& (this.srcRange.intersects(bounds)))
			pasteContext.put("exceptRange", exceptRange);

		SelectionCopyPasteHandler copyPasteHandler = new SelectionCopyPasteHandler(
				this.activity, copyContext);
		copyPasteHandler.paste(pasteContext);

		CVSheet targetSheet = getTargetSheet();
		CVRange targetRange = getTargetRange();
		CVHyperlinkMgr srcHyperlinkMgr = this.srcSheet.getHyperlinkMgr();
		CVHyperlinkMgr targetHyperlinkMgr = targetSheet.getHyperlinkMgr();

		// Walks backward so that removing index i does not shift the entries still to be checked.
		for (int i = -1 + srcHyperlinkMgr.size(); i >= 0; i--) {
			if (srcHyperlinkMgr.get(i).getRange().intersects(this.srcRange))
				srcHyperlinkMgr.remove(i);
		}

		if (this.srcHlinkList != null) {
			int size = this.srcHlinkList.size();
			for (int i = 0; i < size; i++) {
				CVHyperlink hyperlink = this.srcHlinkList.get(i);
				srcHyperlinkMgr.add(hyperlink);
			}
		}

		// Any target hyperlink touching the target range is dropped before the saved target list
		// is added back, so duplicates do not pile up.
		for (int i = -1 + targetHyperlinkMgr.size(); i >= 0; i--) {
			if (targetHyperlinkMgr.get(i).getRange().intersects(targetRange)) {
				targetHyperlinkMgr.remove(i);
			}
		}
		if (this.targetHlinkList != null) {
			int size = this.targetHlinkList.size();
			for (int i = 0; i < size; i++) {
				CVHyperlink hyperlink = this.targetHlinkList.get(i);
				targetHyperlinkMgr.add(hyperlink);
			}
		}
	}

	/**
	 * Runs the stored rule-clear edit's undo first, then removes every after rule before adding
	 * the before rules, so a rule found in both lists ends up present.
	 */
	private void undoConditionalFormattingInfo2() {
		if (this.cfClearUndoEdit != null) {
			this.cfClearUndoEdit.undo();
		}

		CVSheet targetSheet = getTargetSheet();
		ConditionalFormattingRuleMgr srcRuleMgr = this.srcSheet
				.getConditionalFormattingRuleManager();
		ConditionalFormattingRuleMgr targetRuleMgr = targetSheet
				.getConditionalFormattingRuleManager();

		if (this.srcAfterRules != null) {
			for (int i = 0; i < this.srcAfterRules.size(); i++) {
				srcRuleMgr
						.removeRule(this.srcAfterRules.get(i));
			}
		}

		if (this.targetAfterRules != null) {
			for (int i = 0; i < this.targetAfterRules.size(); i++) {
				targetRuleMgr
						.removeRule(this.targetAfterRules.get(i));
			}
		}

		if (this.srcBeforeRules != null) {
			for (int i = 0; i < this.srcBeforeRules.size(); i++) {
				srcRuleMgr.add(this.srcBeforeRules.get(i), false);
			}
			// The rules are added with the false flag and the manager's rules list is then sorted
			// directly, once for the whole batch.
			Collections.sort(srcRuleMgr.rules);
		}

		if (this.targetBeforeRules != null) {
			for (int j = 0; j < this.targetBeforeRules.size(); j++) {
				targetRuleMgr.add(this.targetBeforeRules.get(j), false);
			}
			Collections.sort(targetRuleMgr.rules);
		}

	}

	/**
	 * Final step of undo, run after the cells and the target snapshot are back in place.
	 */
	@Override
	protected final void afterUndo() {
		CVSheet targetSheet = getTargetSheet();
		CVRange targetRange = getTargetRange();

		targetSheet.getSelection().init(targetRange);
		if (this.arrayFormulaMgr != null) {
			AbstractFormulaManager targetFormulaMgr = ((Sheet) targetSheet)
					.getArrayFormulaManager();
			targetFormulaMgr.remove(targetFormulaMgr
					.getContainedFormulaManager(targetRange));

			((Sheet) this.srcSheet).getArrayFormulaManager()
					.add(this.arrayFormulaMgr.copy());
		}

		MergeHandler mergeHandler = ((Sheet) targetSheet)
				.getMergeHandler();
		// Each merge loop stops at the first exception, leaving the remaining ranges unmerged, and
		// only logs the error.
		if ((this.crossContainedMergedRanges != null)
				&& (this.crossContainedMergedRanges.length > 0)) {
			int i = 0;
			try {
				while (i < this.crossContainedMergedRanges.length) {
					mergeHandler.merge(this.crossContainedMergedRanges[i]);
					i++;
				}
			} catch (Exception e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(),
						e);
			}
		}

		if ((this.crashedTargetMergedRanges != null)
				&& (this.crashedTargetMergedRanges.length > 0)) {
			int i = 0;
			try {
				while (i < this.crashedTargetMergedRanges.length) {
					mergeHandler.merge(this.crashedTargetMergedRanges[i]);
					i++;
				}
			} catch (Exception e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(),
						e);
			}
		}

		// Comments in the source snapshot are added back to the source sheet only when the cut
		// crossed sheets.
		if (this.srcSheet != targetSheet) {
			ClonedRange clonedSrc = (ClonedRange) this.clonedSrcRange;
			int commentCount = clonedSrc.comments == null ? 0
					: clonedSrc.comments.length;
			if (commentCount > 0) {
				CVCommentMgr commentMgr = this.srcSheet.getCommentMgr();
				CVComment[] comments = clonedSrc.comments;
				for (int j = 0; j < comments.length; j++) {
					CVComment comment = comments[j];
					commentMgr.addComment(comment,
							true);
				}
			}
		}

		// Both sheets are shrunk over the affected rows before the embedded formulas are
		// recovered.
		Sheet sheet = (Sheet) this.srcSheet;
		sheet.shrink(this.srcRange.getRow1(), this.srcRange.getRow2());
		sheet = (Sheet) targetSheet;
		sheet.shrink(targetRange.getRow1(), targetRange.getRow2());
		this.feRecovery.recover();

		sheet = (Sheet) this.srcSheet;
		Sheet targetDocSheet = (Sheet) targetSheet;
		try {
			// Fixes formula references for the move between source and target; a
			// CircularRefException is caught and ignored, so moveToSheet still runs.
			sheet.getFormulaRefHandler().cutAndPasteAfter(
					(Sheet) this.srcSheet, this.srcRange, targetDocSheet,
					targetRange, true);
		} catch (CircularRefException e) {
		}
		moveToSheet();
	}

	/**
	 * Returns a new one-element array holding a clone, so callers cannot change srcRange through
	 * it.
	 */
	public final CVRange[] getSrcRanges() {
		return new CVRange[] { this.srcRange.clone() };
	}

	/**
	 * Replays the cut from the source snapshot into the target range, then applies the after-paste
	 * state.
	 */
	@Override
	public final void redo() {
		super.redo();
		CVSheet targetSheet = getTargetSheet();
		CVRange[] targetRanges = { getTargetRange() };
		CopyContext copyContext = new CopyContext(0, getSelectionType(
				targetSheet.getBook(), targetRanges[0]));
		copyContext.put(2130706433, this.srcSheet
				.getBook());
		copyContext.put(2130706434, this.srcSheet);
		copyContext.put(2130706435,
				new CVRange[] { this.srcRange.clone() });
		copyContext.clonedRange = this.clonedSrcRange;
		PasteContext pasteContext = createPasteContext(false);
		pasteContext.put("book", targetSheet
				.getBook());
		pasteContext.put("sheet", targetSheet);
		pasteContext.put("ranges", targetRanges);
		pasteContext.setUndoRedo(true);
		SelectionCutPasteHandler cutPasteHandler = new SelectionCutPasteHandler(
				this.activity, copyContext);
		cutPasteHandler.paste(pasteContext);

		if (this.cfClearUndoEdit != null) {
			this.cfClearUndoEdit.redo();
		}

		ConditionalFormattingRuleMgr srcRuleMgr = this.srcSheet
				.getConditionalFormattingRuleManager();
		ConditionalFormattingRuleMgr targetRuleMgr = getTargetSheet()
				.getConditionalFormattingRuleManager();

		// Mirror of undoConditionalFormattingInfo2: the before rules are removed first, then the
		// after rules are added and each manager is sorted.
		if (this.srcBeforeRules != null) {
			for (int j = 0; j < this.srcBeforeRules.size(); j++) {
				srcRuleMgr
						.removeRule(this.srcBeforeRules.get(j));
			}
		}

		if (this.targetBeforeRules != null) {
			for (int j = 0; j < this.targetBeforeRules.size(); j++) {
				targetRuleMgr
						.removeRule(this.targetBeforeRules.get(j));
			}
		}

		if (this.srcAfterRules != null) {
			for (int j = 0; j < this.srcAfterRules.size(); j++) {
				ConditionalFormattingRule rule = this.srcAfterRules
						.get(j);
				srcRuleMgr.add(
						rule, false);
			}

			Collections.sort(srcRuleMgr.rules);
		}

		if (this.targetAfterRules != null) {
			for (int j = 0; j < this.targetAfterRules.size(); j++) {
				targetRuleMgr
						.add(this.targetAfterRules.get(j), false);
			}

			Collections.sort(targetRuleMgr.rules);
		}

		targetSheet = getTargetSheet();
		CVRange targetRange = getTargetRange();
		Sheet sheet = (Sheet) this.srcSheet;
		sheet.shrink(this.srcRange.getRow1(),
				this.srcRange.getRow2());
		sheet = (Sheet) targetSheet;
		sheet.shrink(targetRange.getRow1(),
				targetRange.getRow2());

		// After the replay the activity's copy data is cleared, then the view moves to the right
		// sheet.
		this.activity.clearCopyData();
		moveToSheet();
	}

	public final void setCrashedTargetMergedRanges(CVRange[] crashedTargetMergedRanges) {
		this.crashedTargetMergedRanges = crashedTargetMergedRanges;
	}

	public final void setCrossContainedMergedRanges(
			CVRange[] crossContainedMergedRanges) {
		this.crossContainedMergedRanges = crossContainedMergedRanges;
	}

	/**
	 * Only stored here.
	 */
	public final void setRemovedShapes(List removedShapes) {
		this.removedShapes = removedShapes;
	}

	public final void setSrcHlinkList(List<CVHyperlink> srcHlinkList) {
		this.srcHlinkList = srcHlinkList;
	}

	public final void setTargetHlinkList(List<CVHyperlink> targetHlinkList) {
		this.targetHlinkList = targetHlinkList;
	}

	/**
	 * The copy reads from the target range on the target sheet, but the snapshot given is the
	 * source clone, which is pasted into srcRange on the source sheet.
	 */
	@Override
	public final void undo() {
		super.undo();
		CVSheet sheet = getTargetSheet();
		CVRange targetRange = getTargetRange();
		CopyContext copyContext = new CopyContext(this.method,
				getSelectionType(sheet.getBook(), targetRange));
		copyContext.put(2130706433, getTargetSheet().getBook());
		copyContext.put(2130706434, sheet);
		copyContext.put(2130706435,
				new CVRange[] { targetRange });
		copyContext.clonedRange = this.clonedSrcRange;

		PasteContext pasteContext = new PasteContext(false);
		pasteContext.put("book", this.srcSheet.getBook());
		pasteContext.put("sheet", this.srcSheet);
		Object exceptShapes = new Object();
		pasteContext.put("exceptShapes", exceptShapes);
		pasteContext.put("ranges",
				new CVRange[] { this.srcRange });
		pasteContext.setUndoRedo(true);
		pasteContext.setUndo(true);
		SelectionCutPasteHandler cutPasteHandler = new SelectionCutPasteHandler(
				this.activity, copyContext);
		cutPasteHandler.paste(pasteContext);

		// Mark the restored source area as the current cut selection again
		sheet = this.srcSheet;
		CVRange[] srcRanges = { this.srcRange.clone() };

		// Method 1 with the copy-area check result describes the source ranges as the selection
		// being cut.
		copyContext = new CopyContext(1, CVCopyConstraints
				.checkCopySelectionArea(sheet, srcRanges));
		copyContext.put(2130706433, sheet.getBook());
		copyContext.put(2130706434, sheet);
		copyContext.put(2130706435, srcRanges);

		// The activity receives this as a "cut" property change, built from the context above.
		CVEvent cutEvent = new CVEvent(this, "cut", null, copyContext);
		this.activity.propertyChange(cutEvent);
		sheet = getTargetSheet();

		// The target selection is set to the snapshot's bounds before restoreTarget pastes into
		// that area.
		sheet.getSelection().init(this.clonedTargetRange.getBounds().clone());

		restoreTarget(sheet, this.clonedTargetRange);

		// Rules are restored before afterUndo, which ends by moving to the sheet.
		undoConditionalFormattingInfo2();
		afterUndo();
	}
}
