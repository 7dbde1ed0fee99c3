/*
 * Bundles the per-column edits for a column range with the range's merged cells and array
 * formulas. saveUndoData builds and saves one ColEdit for each column, ends the compound edit,
 * then records the merged ranges that intersect the range and the array formulas it contains.
 * saveRedoData records each ColEdit's redo state and the merged ranges afterwards. undo and redo
 * replay the child edits, swap the intersecting merges for the saved set, and add or remove the
 * array formulas.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ColsEdit extends CalcCompoundEdit
    implements UndoRedoDataSavable{

  private Sheet m_sheet;
  private CVRange m_range;

  private AbstractFormulaManager m_afm = null;

  private CVRange[] m_preMergedRanges = null, m_postMergedRanges = null;

  /**
   * The span is col1..col2, inclusive. For example, 2..4 yields three ColEdits.
   */
  ColsEdit(Sheet sheet, CVRange cols) {

    m_sheet = sheet;
    m_range = cols;
  }

  public final boolean hasSheet(CVSheet sheet) {
    return (sheet == m_sheet);
  }

  public final void redo() throws CannotRedoException {
    super.redo();
    // Intersecting merges are cleared before the saved ranges go in, so the two sets never
    // overlap. The sheet receives clones, and the stored arrays stay as they are.
    m_sheet.getMergedCells().removeIntersectedMerge(m_range);
    m_sheet.getMergedCells().addMergedRanges(CVRangeUtil.getClonedRanges(m_postMergedRanges));
    m_sheet.getArrayFormulaManager().remove(m_afm);
  }


  public final void saveRedoData() {
    for(int i = 0 ; i < edits.size() ; i++) {
      ((ColEdit)edits.elementAt(i)).saveRedoData();
    }
    m_postMergedRanges = m_sheet.getMergedCells().getIntersectedRangesEx(m_range);
  }


  public final void saveUndoData() {

    for(int i = m_range.getCol1() ; i <= m_range.getCol2() ; i++) {
      ColEdit edit = new ColEdit(m_sheet, i);
      edit.saveUndoData();
      addEdit(edit);
    }
    // end() closes the compound edit, so the ColEdits added above are the only children.
    end();
    m_preMergedRanges = m_sheet.getMergedCells().getIntersectedRangesEx(m_range);
    m_afm = m_sheet.getArrayFormulaManager().getContainedFormulaManager(m_range);
  }

  public final void undo() throws CannotUndoException {
    super.undo();
    m_sheet.getMergedCells().removeIntersectedMerge(m_range);
    m_sheet.getMergedCells().addMergedRanges(CVRangeUtil.getClonedRanges(m_preMergedRanges));
    m_sheet.getArrayFormulaManager().add(m_afm);
  }
}
