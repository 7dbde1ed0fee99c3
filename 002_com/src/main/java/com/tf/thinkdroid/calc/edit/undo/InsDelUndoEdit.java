/*
 * Records one insert or delete of rows, columns or cells on a sheet so it can be undone and
 * redone. The byte type picks the branch in undo, redo and isDel. For delete types, the
 * constructor clones the cells first; undo reopens the space and pastes that clone back. Undo then
 * restores formula embeddings, formula references, the autofilter, shapes, comments, hyperlinks
 * and conditional formatting regions from snapshots handed in through the clone and set methods.
 * On its first run, undo also records the current conditional formatting regions, which redo later
 * writes back along with the other after-edit snapshots.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.base.TFLog;
import com.tf.calc.doc.AutoFilterManager;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaEmbedded;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.ClonedRange;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.formula.calculation.FormulaRefHandler;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVOutline;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.SelectionCopyPasteHandler;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Type codes as the branches treat them: 0 and 1 insert rows or columns, 2 and 3 insert cells
 * shifting down or right, 4 and 5 delete rows or columns, 6 and 7 delete cells shifting up or
 * left.
 */
public class InsDelUndoEdit extends SheetUndoEdit {

   /** selection of the target sheet */
   protected CVSelection sel;
   /** type of the edit */
   protected byte type;
   /** whether is copy paste */
   private boolean isCopy;
   /** outline recovery info */
   private CVOutline[] outlineResult;
   /** formula embedded recovery */
   FormulaEmbeddedRecovery feRecovery;

   /** the paste edit whose source range is shifted along with the insert or delete */
   private AbstractUndoableEdit pasteUndoEdit;

   /** a undo comment shape list*/
   private ShapeRange undoCOmmentShapelist;

   /** a undo shape map before moved */
   private Map undoShapeMap;

   /** a redo shape map after moved */
   private Map redoShapeMap;

   /** a undo hyperlinkMgr when insDel edit*/
   private CVHyperlinkMgr undoHlinkMgr;

   /** a redo hyperlinkMgr when insDel edit*/
   private CVHyperlinkMgr redoHlinkMgr;

   /**
    * Set only for delete types, from the sheet's contents at construction time, so the edit must
    * be built while the doomed cells still hold their data; undo pastes it back.
    */
   protected ClonedRange deletedClonedRange;

   private ClonedRange pastedClonedRange;

   private CVCommentMgr undoCommentMgr;

   /**
    * Each entry holds a group of conditional formatting rules with a fromIndex that undo assigns
    * and a toIndex that redo assigns.
    */
   private ArrayList<CFRuleModifyInfo> deleteRuleModifyInfos;

   /**
    * Stays null until the first undo, which fills it with the regions the rule manager holds at
    * that moment; redo writes these back.
    */
   private List<CFRuleRegionModifyInfo> afterDeleteRuleBoundsModifyInfos;

   /**
    * Rule regions from before the delete, supplied by the caller; undo writes them into the rule
    * manager.
    */
   private List<CFRuleRegionModifyInfo> beforeDeleteRuleBoundsModifyInfos;

   /**
    * Caller-supplied regions from before a non-delete edit; undo restores them, and they serve as
    * the key list for building the after list.
    */
   private List<CFRuleRegionModifyInfo> beforeRuleBoundsModifyInfos = null;

   /**
    * Built lazily on the first undo from the keys of the before list; redo reapplies it.
    */
   private List<CFRuleRegionModifyInfo> afterRuleBoundsModifyInfos = null;

   /**
    * The isCopy argument is not stored; the field is always set to false here.
    */
   public InsDelUndoEdit(CalcEditorActivity editorActivity, Sheet sheet, byte type, CVRange range, boolean isCopy,
                          List<FormulaEmbedded> fmEmbeddeds) {
       // The range is wrapped in a selection, and getRange reads it back as reference 0.
       super("", editorActivity, sheet, new CVSelection(range));
       /** formula relative embedded */
       feRecovery = new FormulaEmbeddedRecovery((Book) sheet.getBook(), fmEmbeddeds);
       this.type = type;
       this.isCopy = false;
       // The deleted content is cloned only for types 4 to 7, matching isDel.
       if(isDel(this.type)) {
           deletedClonedRange = new ClonedRange(this.sheet, getRange());
       }
   }
   /**
    * {@inheritDoc}
    */
   @Override
   public void undo() throws CannotUndoException {
       // The superclass undo runs first, before any sheet changes.
       super.undo();
       Sheet sheet = this.sheet;
       CVRange range = getRange();
       try {
           // Each branch performs the inverse sheet operation; the trailing true argument is
           // passed only on this undo path.
           switch (type) {
           case 0: { // inserted rows
               sheet.deleteRows(range.getRow1(), range.getRow2(), true);
               Sheet.OutlineManager outlineManager = (Sheet.OutlineManager) sheet.getRowOutlineManager();
               if (outlineManager != null) {
                   // Outline positions are passed one greater than the sheet indices, so undoing
                   // an insert of rows 2..4 deletes outline entries 3..5.
                   outlineManager.delete(range.getRow1() + 1, range.getRow2() + 1);
               }
               break;
           }
           case 1: { // inserted columns
               sheet.deleteCols(range.getCol1(), range.getCol2(), true);
               Sheet.OutlineManager outlineManager = (Sheet.OutlineManager) sheet.getColOutlineManager();
               if (outlineManager != null) {
                   outlineManager.delete(range.getCol1() + 1, range.getCol2() + 1);
               }
               break;
           }
           case 7: { // deleted cells shifted left
               sheet.insertCellsWithShiftRight(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2(), false, true);
               break;
           }
           case 6: { // deleted cells shifted up
               sheet.insertCellsWithShiftDown(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2(), false, true);
               break;
           }
           case 4: { // deleted rows
               sheet.insertRows(range.getRow1(), range.getRow2(), false, true);
               if (outlineResult != null) {
                   Sheet.OutlineManager outlineManager = (Sheet.OutlineManager) sheet.getRowOutlineManager();
                   // Index 1 holds the outline state after the delete and index 0 the state before
                   // it: undo removes the after state, reopens the gap and adds a clone of the
                   // before state, leaving the stored array unchanged for redo.
                   outlineManager.remove(outlineResult[1]);
                   outlineManager.insert(range.getRow1() + 1, range.getRow2() + 1);
                   outlineManager.add(outlineResult[0].cloned());
               }
               break;
           }
           case 5: { // deleted columns
               sheet.insertCols((short) range.getCol1(), (short) range.getCol2(), false, true);
               if (outlineResult != null) {
                   Sheet.OutlineManager outlineManager = (Sheet.OutlineManager) sheet.getColOutlineManager();
                   outlineManager.remove(outlineResult[1]);
                   outlineManager.insert(range.getCol1() + 1, range.getCol2() + 1);
                   outlineManager.add(outlineResult[0].cloned());
               }
               break;
           }
           // Type 3 and any unlisted code land here.
           default: { // inserted cells shifted right
               sheet.deleteCellsWithShiftLeft(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2(), true);
               break;
           }
           case 2: { // inserted cells shifted down
               sheet.deleteCellsWithShiftUp(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2(), true);
               break;
           }
           }
           
           
           // The space has just been reinserted, so the cloned content is pasted back into the
           // same range.
           if (isDel(this.type)) {
               // paste the deleted contents back into their original place
               CVRange deletedRange = deletedClonedRange.range.clone();
               // The context kind depends on the range's shape, tested in this order: whole sheet
               // first, then entire column, then entire row, otherwise a plain block.
               CopyContext context = new CopyContext(0, deletedRange.isWholeSheet(sheet) ? 1
                       : deletedRange.isEntireCol(sheet) ? 5 : deletedRange.isEntireRow(sheet) ? 3 : 8);
               context.put(2130706433, sheet.getBook());
               context.put(2130706434, sheet);
               // Copy and paste each get their own clone of the range rather than the
               // ClonedRange's own range object.
               context.put(2130706435, new CVRange[]{ deletedRange });
               context.clonedRange = deletedClonedRange;
               PasteContext pasteContext = new PasteContext(false);
               pasteContext.put("sheet", sheet);
               pasteContext.put("ranges", new CVRange[]{ deletedRange.clone() });
               SelectionCopyPasteHandler copyPasteHandler = new SelectionCopyPasteHandler(activity, context);
               copyPasteHandler.paste(pasteContext);
           }
       } catch (Exception e) {
           TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
       }

       // The linked paste edit's first source range moved when the edit was made, so it is shifted
       // back by the inserted size.
       if (pasteUndoEdit != null) {
           if (!isCopy) {
               CVRange[] srcRanges = null;
               if (pasteUndoEdit instanceof SelectionPasteUndoEdit) {
                   srcRanges = ((SelectionPasteUndoEdit) pasteUndoEdit).getSrcRanges();
               } else {
                   srcRanges = ((SelectionCutPasteUndoEdit) pasteUndoEdit).getSrcRanges();
               }
               CVRange srcRange = srcRanges[0];
               // For types 0 and 2, a source range whose columns lie inside the range and which
               // starts below it moves up: undoing rows 2..4 (3 rows) takes a source at rows
               // 10..12 to 7..9. Every other type, deletes included, runs the column branch.
               if ((type == 0) || (type == 2)) {
               	if (range.containsCol(srcRange)) {
               		if (range.getRow1() < srcRange.getRow1()) {
                           srcRange.setRows(srcRange.getRow1() - range.getRowCount(), srcRange.getRow2()
                               - range.getRowCount());
                       }
                  }
               } else {
               	if (range.containsRow(srcRange)) {
               		if (range.getCol1() < srcRange.getCol1()) {
                           srcRange.setCols(srcRange.getCol1() - range.getColCount(), srcRange.getCol2()
                               - range.getColCount());
                       }
               	}
               }

           }
       }

       // Formula embeddings captured at construction are restored after the cells are back in
       // place.
       feRecovery.recover();

       try {
           FormulaRefHandler formulaRefHandler = sheet.getFormulaRefHandler();
           int shiftType;
           // Maps each edit type to the shift code used to re-adjust formula references; unlisted
           // types fall back to the same code as 0 and 2.
           switch (type) {
           case 1:
           case 3:
               shiftType = 7;
               break;
           case 4:
           case 6:
               shiftType = 4;
               break;
           case 0:
           case 2:
               shiftType = 5;
               break;
           case 5:
           case 7:
               shiftType = 6;
               break;
           default:
               shiftType = 5;
               break;
           }
           // A circular reference raised here is logged and does not stop the rest of the undo.
           formulaRefHandler.shiftAfter(range, sheet, shiftType, true);
       } catch (CircularRefException cre) {
           TFLog.trace(TFLog.Category.CALC, cre.getMessage(), cre);
       }

       AutoFilterManager afManager = (AutoFilterManager) sheet.getAutoFilterManager();
       if (afManager != null) {
           // Undoing an insert of rows removes them from the filter, and undoing a row delete
           // inserts them. Every other type rebuilds the filter over the range and ignores any
           // failure.
           if (type == 0) {
               afManager.deleteRow(range);
           } else if (type == 4) {
               afManager.insertRow(range);
           } else {
               try {
                   afManager.rebuild(range);
               } catch (Exception e) {
                   // ignored
               }
           }

       }

       // Each recorded shape gets back the row and column bounds captured before the edit.
       if (undoShapeMap != null) {
           Set shapes = undoShapeMap.keySet();
           for (Iterator it = shapes.iterator(); it.hasNext();) {
               IShape shape = (IShape) it.next();
               CVRCBounds rcBounds = (CVRCBounds) undoShapeMap.get(shape);
               shape.setBounds(new CVShapeBounds(rcBounds));
               // The shape selection is cleared inside the loop, once per restored shape.
               sheet.getShapeList().rangeSelected().setSelected(false);
           }
       }

       // Before a saved comment is added back, any comment now at the same row and column is
       // removed, so the saved one takes its place.
       if (undoCommentMgr != null) {
           CVCommentMgr commentMgr = sheet.getCommentMgr();
           if ((undoCommentMgr != null) && undoCommentMgr.getCommentCount() > 0) {
               Iterator<CVComment> comments = undoCommentMgr.getAllComments();
               while (comments.hasNext()) {
                   CVComment undoComment = comments.next();
                   CVComment currentComment = commentMgr.getComment(undoComment.row, undoComment.col);
                   if (currentComment != null) {
                       commentMgr.removeComment(currentComment);
                   }
                   commentMgr.addComment(undoComment, true);
               }
           }
       }

       if (undoHlinkMgr != null) {
           // Installs a copy() of the snapshot taken by cloneUndoHyperlinkMgr.
           sheet.setHyperlinkMgr(undoHlinkMgr.copy());
       }

       if (beforeRuleBoundsModifyInfos != null) {
           ConditionalFormattingRuleMgr ruleMgr = sheet.getConditionalFormattingRuleManager();
           // The current regions are captured only on the first undo, which gives redo its after
           // state; later undos reuse that list.
           if (afterRuleBoundsModifyInfos == null) {
               afterRuleBoundsModifyInfos = new ArrayList<CFRuleRegionModifyInfo>(beforeRuleBoundsModifyInfos.size());
               for (int index = 0; index < beforeRuleBoundsModifyInfos.size(); index++) {
                   CFRuleRegionModifyInfo beforeInfo = beforeRuleBoundsModifyInfos.get(index);
                   afterRuleBoundsModifyInfos.add(new CFRuleRegionModifyInfo(beforeInfo.key, ruleMgr.getRegion(beforeInfo.key)));
               }
           }

           // Each rule key gets its pre-edit region back.
           for (int index = 0; index < beforeRuleBoundsModifyInfos.size(); index++) {
               CFRuleRegionModifyInfo beforeInfo = beforeRuleBoundsModifyInfos.get(index);
               ruleMgr.setRegion(beforeInfo.key, beforeInfo.region);
           }
       }

       if (beforeDeleteRuleBoundsModifyInfos != null) {
           ConditionalFormattingRuleMgr ruleMgr = sheet.getConditionalFormattingRuleManager();
           if (afterDeleteRuleBoundsModifyInfos == null) {
               afterDeleteRuleBoundsModifyInfos = new ArrayList<CFRuleRegionModifyInfo>(beforeDeleteRuleBoundsModifyInfos.size());
               for (int index = 0; index < beforeDeleteRuleBoundsModifyInfos.size(); index++) {
                   CFRuleRegionModifyInfo beforeInfo = beforeDeleteRuleBoundsModifyInfos.get(index);
                   afterDeleteRuleBoundsModifyInfos.add(new CFRuleRegionModifyInfo(beforeInfo.key, ruleMgr.getRegion(beforeInfo.key)));
               }
           }

           for (int index = 0; index < beforeDeleteRuleBoundsModifyInfos.size(); index++) {
               CFRuleRegionModifyInfo beforeInfo = beforeDeleteRuleBoundsModifyInfos.get(index);
               ruleMgr.setRegion(beforeInfo.key, beforeInfo.region);
           }
       }

       // Moves each rule group back to the region index it had before the delete.
       if (deleteRuleModifyInfos != null) {
           for (CFRuleModifyInfo modifyInfo : deleteRuleModifyInfos) {
               for (ConditionalFormattingRule rule : modifyInfo.rules) {
                   rule.setRegionIndex(modifyInfo.fromIndex);
               }
           }
       }
   }
   
   /**
    * Only the first call takes effect; later calls keep the original snapshot.
    */
   public void cloneUndoShapeBounds(List list) {
       if (undoShapeMap == null) {
           undoShapeMap = new HashMap();
           mapShapeBounds(undoShapeMap, list);
       }
   }
   
   /**
    * Stores each shape's row and column bounds keyed by the shape; every bounds object must be a
    * CVShapeBounds or the cast fails. A null or empty list leaves the map empty.
    */
   private static void mapShapeBounds(Map map, List list) {
       if (list != null && list.size() > 0) {
           for (int i = 0; i < list.size(); i++) {
               IShape shape = (IShape) list.get(i);
               CVRCBounds rcBounds = ((CVShapeBounds) shape.getBounds()).getRcBounds();
               map.put(shape, rcBounds);
           }
       }
   }
   
   /**
    * The manager must not be null; the snapshot is taken from mgr.copy().
    */
   public void cloneUndoHyperlinkMgr(CVHyperlinkMgr mgr) {
       undoHlinkMgr = mgr.copy();
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void redo() throws CannotRedoException {
       // Replays the edit, with the sheet calls passing false where undo passes true.
       super.redo();
       Sheet sheet = this.sheet;
       CVRange range = getRange();
       try {
           switch (type) {
           case 0: { // insert rows
               sheet.insertRows(range.getRow1(), range.getRow2(), false, false);
               Sheet.OutlineManager outlineManager = (Sheet.OutlineManager) sheet.getRowOutlineManager();
               if (outlineManager != null) {
                   outlineManager.insert(range.getRow1() + 1, range.getRow2() + 1);
               }
               break;
           }
           case 1: { // insert columns
               sheet.insertCols((short) range.getCol1(), (short) range.getCol2(), false, false);
               Sheet.OutlineManager outlineManager = (Sheet.OutlineManager) sheet.getColOutlineManager();
               if (outlineManager != null) {
                   outlineManager.insert(range.getCol1() + 1, range.getCol2() + 1);
               }
               break;
           }
           case 3: { // insert cells, shift right
               sheet.insertCellsWithShiftRight(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2(), false, false);
               break;
           }
           case 2: { // insert cells, shift down
               sheet.insertCellsWithShiftDown(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2(), false, false);
               break;
           }
           case 4: { // delete rows
               // Uses the shorter deleteRows overload, not the flagged one that undo's insert path
               // pairs with.
               sheet.deleteRows(range.getRow1(), range.getRow2());
               if (outlineResult != null) {
                   Sheet.OutlineManager outlineManager = (Sheet.OutlineManager) sheet.getRowOutlineManager();
                   // Mirrors undo: removes the before state, deletes the outline positions (sheet
                   // index plus one), then adds the stored after state itself rather than a clone.
                   outlineManager.remove(outlineResult[0]);
                   outlineManager.delete(range.getRow1() + 1, range.getRow2() + 1);
                   outlineManager.add(outlineResult[1]);
               }
               break;
           }
           case 5: { // delete columns
               sheet.deleteCols(range.getCol1(), range.getCol2());
               if (outlineResult != null) {
                   Sheet.OutlineManager outlineManager = (Sheet.OutlineManager) sheet.getColOutlineManager();
                   outlineManager.remove(outlineResult[0]);
                   outlineManager.delete(range.getCol1() + 1, range.getCol2() + 1);
                   outlineManager.add(outlineResult[1]);
               }
               break;
           }
           // Type 7 and any unlisted code land here.
           default: { // delete cells, shift left
               sheet.deleteCellsWithShiftLeft(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2());
               break;
           }
           case 6: { // delete cells, shift up
               sheet.deleteCellsWithShiftUp(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2());
               break;
           }
           }

       } catch (Exception e) {
           // A failed sheet operation is logged and turned into a CannotUndoException, which stops
           // the redo before any snapshots are applied.
           TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
           throw new CannotUndoException();
       }

       // Shifts the paste source forward again: inserting rows 2..4 (3 rows) takes a source at
       // rows 7..9 back to 10..12, under the same column or row test that undo uses.
       if (pasteUndoEdit != null && !isCopy) {
           CVRange[] srcRanges = null;
           if (pasteUndoEdit instanceof SelectionPasteUndoEdit) {
               srcRanges = ((SelectionPasteUndoEdit) pasteUndoEdit).getSrcRanges();
           } else {
               srcRanges = ((SelectionCutPasteUndoEdit) pasteUndoEdit).getSrcRanges();
           }

           CVRange srcRange = srcRanges[0];
           if ((type == 0) || (type == 2)) {
               if (range.containsCol(srcRange)) {
                   if (range.getRow1() < srcRange.getRow1()) {
                       srcRange.setRows(srcRange.getRow1() + range.getRowCount(), srcRange.getRow2() + range.getRowCount());
                   }
               }
           } else {
               if (range.containsRow(srcRange)) {
                   if (range.getCol1() < srcRange.getCol1()) {
                       srcRange.setCols(srcRange.getCol1() + range.getColCount(), srcRange.getCol2() + range.getColCount());
                   }
               }
           }
       }

       // Unlike undo, shapes are repositioned without clearing the selection.
       if (redoShapeMap != null) {
           Set shapes = redoShapeMap.keySet();

           for (Iterator it = shapes.iterator(); it.hasNext();) {
               IShape shape = (IShape) it.next();
               CVRCBounds rcBounds = (CVRCBounds) redoShapeMap.get(shape);
               shape.setBounds(new CVShapeBounds(rcBounds));
           }
       }

       // Installs a copy() of the snapshot taken by cloneRedoHyperlinkMgr, if one was given.
       if (redoHlinkMgr != null) {
           sheet.setHyperlinkMgr(redoHlinkMgr.copy());
       }
       // Reassigns each rule group its post-delete region index.
       if (deleteRuleModifyInfos != null) {
           for (CFRuleModifyInfo modifyInfo : deleteRuleModifyInfos) {
               for (ConditionalFormattingRule rule : modifyInfo.rules) {
                   rule.setRegionIndex(modifyInfo.toIndex);
               }
           }
       }

       // These after lists exist only once undo has built them, so a redo without an earlier undo
       // leaves the regions untouched.
       if (afterDeleteRuleBoundsModifyInfos != null) {
           ConditionalFormattingRuleMgr ruleMgr = sheet.getConditionalFormattingRuleManager();
           for (int index = 0; index < afterDeleteRuleBoundsModifyInfos.size(); index++) {
               CFRuleRegionModifyInfo afterInfo = afterDeleteRuleBoundsModifyInfos.get(index);
               ruleMgr.setRegion(afterInfo.key, afterInfo.region);
           }
       }

       if (afterRuleBoundsModifyInfos != null) {
           ConditionalFormattingRuleMgr ruleMgr = sheet.getConditionalFormattingRuleManager();
           for (int index = 0; index < afterRuleBoundsModifyInfos.size(); index++) {
               CFRuleRegionModifyInfo afterInfo = afterRuleBoundsModifyInfos.get(index);
               ruleMgr.setRegion(afterInfo.key, afterInfo.region);
           }
       }

   }

   /**
    * Enables region restoration on undo; the after list is derived later from these keys.
    */
   public void setRuleBoundsModifyInfos(List<CFRuleRegionModifyInfo> beforeRuleBoundsModifyInfos) {
       this.beforeRuleBoundsModifyInfos = beforeRuleBoundsModifyInfos;
   }

   /**
    * Region snapshot for delete edits; undo uses it in the same way as the non-delete list.
    */
   public void setDeleteRuleBoundsModifyInfos(List<CFRuleRegionModifyInfo> beforeDeleteRuleBoundsModifyInfos) {
       this.beforeDeleteRuleBoundsModifyInfos = beforeDeleteRuleBoundsModifyInfos;
   }

   /**
    * Region index changes that undo and redo apply in opposite directions.
    */
   public void setDeleteRuleModifyInfos(ArrayList<CFRuleModifyInfo> deleteRuleModifyInfos) {
       this.deleteRuleModifyInfos = deleteRuleModifyInfos;
   }

   /**
    * Snapshot that redo installs; mgr must not be null.
    */
   public void cloneRedoHyperlinkMgr(CVHyperlinkMgr mgr) {
       redoHlinkMgr = mgr.copy();
   }
   
   /**
    * Only the first call takes effect, as with cloneUndoShapeBounds.
    */
   public void cloneRedoShapeBounds(List list) {
       if (redoShapeMap == null) {
           redoShapeMap = new HashMap();
           mapShapeBounds(redoShapeMap, list);
       }
   }
   // delete rows, delete columns, delete cells shifting up or left
   private static boolean isDel(byte type) {
       return type == 4 || type == 5 || type == 7 || type == 6;
   }
   /**
    * Returns the first reference of the superclass selection that the constructor built from the
    * range.
    */
   private CVRange getRange() {
       return selection.getRef(0);
   }
}
