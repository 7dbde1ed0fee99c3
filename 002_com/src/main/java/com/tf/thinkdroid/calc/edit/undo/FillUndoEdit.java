/*
 * Undoes and redoes an auto fill on one sheet by pasting cloned cell areas back. For each target
 * range, the constructor works out the area the fill covers beyond the source and clones that
 * area's current content. The first undo clones the same areas again, with their content at that
 * moment, and then pastes the constructor's clones. Redo pastes the clones taken at the first
 * undo. Each paste goes through SelectionCopyPasteHandler in fill mode. Afterwards the selection
 * is reset, the auto fill selection is refreshed when in auto fill mode, and any saved hyperlink
 * manager is copied back.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.ClonedRange;
import com.tf.calc.doc.edit.IClonedRange;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.edit.CVCopyConstraints;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.SelectionCopyPasteHandler;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteContext;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;

import javax.swing.undo.AbstractUndoableEdit;

public class FillUndoEdit extends AbstractUndoableEdit
    implements SheetCheckable{

  /**
   * Snapshots given through cloneUndoHyperlinkMgr and cloneRedoHyperlinkMgr. undo and redo install
   * a further copy, so the snapshot can be reused on every cycle.
   */
  private CVHyperlinkMgr undoHlinkMgr, redoHlinkMgr;

  //redo
  private CalcEditorActivity activity;
  private String title;
  private Sheet sheet;
  private CVSelection srcSelection, targetSelection;

  /**
   * One clone per target range, indexed like targetSelection's refs.
   */
  protected IClonedRange[] clonedSrcRange;
  /**
   * Built on the first undo. super.redo() refuses a redo until an undo has run, so redo always
   * finds it set.
   */
  private IClonedRange[] clonedTargetRange;

  private boolean isTargetSelect;


  public FillUndoEdit(CalcEditorActivity a, String title, Sheet sheet,
          CVSelection srcSel, CVSelection targetSel, boolean notI) {

    this.activity = a;
    this.title = title;
    this.sheet = sheet;
    this.srcSelection = srcSel;
    this.targetSelection = targetSel;

    isTargetSelect = true;

    // Each pass intersects the source's current ref with target ref i and clones whatever lies
    // outside that intersection.
    clonedSrcRange = new ClonedRange[targetSelection.getRefCount()];//src is calculated by srcSel & targetSel

    for(int i=0;i<srcSelection.getRefCount();i++){
      CVRange curFillSrc = srcSelection.getCurRef();

      IClonedRange[] cloned =
        clonedSrcRange;
      CVRange ref = targetSelection.getRef(i);

      //source
      CVRange src = new CVRange();
      src.intersect(curFillSrc, ref);

      //extra range
      if (src.getRow1() == ref.getRow1() && src.getRow2() == ref.getRow2()) {
        //horizontal situation.
        if (src.getCol1() == ref.getCol1()) {
          src.setCols(src.getCol2() + 1, ref.getCol2());
        } else {
          src.setCols(ref.getCol1(), src.getCol1() - 1);
        }
      } else {
        //vertical situation.
        if (src.getRow1() == ref.getRow1()) {
          // Vertical fill. For example, source A1:C1 in target A1:C4 gives A2:C4, and source A4:C4
          // gives A1:C3.
          src.setRows(src.getRow2() + 1, ref.getRow2());
        } else {
          src.setRows(ref.getRow1(), src.getRow1() - 1);
        }
      }

      //calculate extra range and cloning.
      cloned[i] = new ClonedRange(sheet, src);
    }
  }


  /**
   * paste the cloned range into the target sheet.
   * @param trgtSheet
   * @param cloned
   */
  private void pasteSelsection(CVSheet trgtSheet, IClonedRange cloned) {
    // A copy of the clone's bounds is the only range used in both the copy context and the paste
    // context.
    CVRange[] ranges = new CVRange[] { cloned.getBounds().clone() };

    // The cell policy found for the target area is passed into the CopyContext.
    int xlCellPolicy = CVCopyConstraints.checkCopySelectionArea(trgtSheet, ranges);

    CopyContext ctx = new CopyContext(0, xlCellPolicy);
    ctx.put(2130706435, CVRangeUtil.getClonedRanges(ranges));
    ctx.put(2130706433, trgtSheet.getBook());
    ctx.put(2130706434, trgtSheet);
    // The cloned content is attached to the context that the handler pastes from.
    ctx.clonedRange = cloned;

    PasteContext pc = new PasteContext();
    pc.put("sheet", trgtSheet);
    pc.put("ranges", CVRangeUtil.getClonedRanges(ranges));
    pc.put("fill", Boolean.TRUE);

    SelectionCopyPasteHandler scp = new SelectionCopyPasteHandler(activity, ctx);
    scp.paste(pc);
  }


  public final void cloneRedoHyperlinkMgr(CVHyperlinkMgr mgr) {
      redoHlinkMgr = mgr.copy();
  }

  public final void cloneUndoHyperlinkMgr(CVHyperlinkMgr mgr) {
      undoHlinkMgr = mgr.copy();
  }

  /**
   * Returns whether this edit belongs to the given sheet.
   */
  public final boolean hasSheet(CVSheet sheet) {
    return (sheet == this.sheet);
  }

  public final void redo(){
    super.redo();

    for(int i=0;i<clonedTargetRange.length;i++){
      // Writes back the filled content that was captured at the first undo.
      pasteSelsection(sheet,clonedTargetRange[i]);
    }

    EditorBookView editorBookView = activity.getBookView();
    // The target area is selected after a redo.
    if (isTargetSelect) {
      //select auto fill area.
      sheet.setSelection(targetSelection.clone());
      if(editorBookView.isAutoFillMode()) {
        activity.setAutoFillSelection();
      }
    } else {
      //select src area.
      sheet.setSelection(srcSelection.clone());
      if(editorBookView.isAutoFillMode()) {
        activity.setAutoFillSelection();
      }
    }
    if (redoHlinkMgr != null) {
      CVHyperlinkMgr rHlinkMgr = redoHlinkMgr.copy();
      sheet.setHyperlinkMgr(rHlinkMgr);
    }
  }

  public final void undo(){
    super.undo();

    //calculate target range.
    if(clonedTargetRange == null){
      // Created only once. Later undos reuse these clones and paste just clonedSrcRange.
      clonedTargetRange = new ClonedRange[clonedSrcRange.length];

      for(int i=0;i<clonedTargetRange.length;i++){
        clonedTargetRange[i] = new ClonedRange(sheet, clonedSrcRange[i].getBounds());
      }
    }


    // Restores the content captured when the edit was built.
    for(int i=0;i<clonedSrcRange.length;i++){
      pasteSelsection(sheet, clonedSrcRange[i]);
      }

    //selection.
    sheet.setSelection(srcSelection.clone());
    if(activity.getBookView().isAutoFillMode()) {
      activity.setAutoFillSelection();
    }
    if (undoHlinkMgr != null) {
      CVHyperlinkMgr uHlinkMgr = undoHlinkMgr.copy();
      sheet.setHyperlinkMgr(uHlinkMgr);
    }
  }
}
