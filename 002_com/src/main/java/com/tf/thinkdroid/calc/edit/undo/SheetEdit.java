/*
 * Snapshots a whole sheet before and after a change so the change can be undone and redone.
 * saveUndoData clones every stored row, the column info manager, the merged ranges, the array
 * formulas contained in the edit range and the sheet's cell format index; saveRedoData captures
 * the same state after the change, except the array formulas. undo and redo write the matching
 * snapshot back, cloning rows and column infos again so the sheet never holds the snapshot's own
 * objects. undo relies on saveUndoData having run and redo on saveRedoData, and redo also removes
 * the array formulas captured by saveUndoData.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

import javax.swing.undo.AbstractUndoableEdit;

final class SheetEdit extends AbstractUndoableEdit implements SheetCheckable, UndoRedoDataSavable
{
 private Sheet m_sheet;
 private CVRange m_range;
 private RowBlockContainer preRows;
 private RowBlockContainer postRows;
 private int m_undoStartRowIndex = -1;
 private int m_undoEndRowIndex = -1;
 private int m_redoStartRowIndex = -1;
 private int m_redoEndRowIndex = -1;
 private AbstractFormulaManager m_afm = null;
 private CVColInfoMgr m_preColInfos = null;
 
 private CVColInfoMgr m_postColInfos = null;
 private CVRange[] m_preMergedRanges = null;
 private CVRange[] m_postMergedRanges = null;
 
 private short m_preDefaultSheetFormatIndex = -1;
 private short m_postDefaultSheetFormatIndex = -1;
 
 
 /**
  * Keeps a clone of the range, so later changes to the caller's range do not move the area that
  * undo and redo select and clear merges in.
  */
 SheetEdit(Sheet sheet, CVRange range)
 {
     this.m_sheet = sheet;
     this.m_range = range.clone();
 }
 
 /**
  * Compares by identity, not by sheet content.
  */
 public final boolean hasSheet(CVSheet sheet)
 {
     return (m_sheet == sheet) ? true : false;
 }
 
 
 public final void redo()
 {
	 super.redo();
  m_sheet.getSelection().init(m_range);
  
  // Hands the sheet a clone so later edits can't change the snapshot. When saveRedoData stored
  // no column infos, null is handed back as it was saved.
  m_sheet.setColInfos(m_postColInfos != null ? (CVColInfoMgr)m_postColInfos.clone() : null);
  
  // Rows are rewritten from the lower of the snapshot's first row and the sheet's first row
  // clipped to the range, up to the higher of the snapshot's last row and the sheet's last row
  // clipped to the range. For range rows 5-20, sheet rows 0-10 and snapshot rows 3-15: max(5,0)=5,
  // min(5,3)=3 and min(20,10)=10, max(10,15)=15, so rows 3-15; rows there with no snapshot entry
  // are set to null.
  int cntRowFirst = Math.min(Math.max(m_range.getRow1(), m_sheet.getFirstRow()),
                             postRows.getFirstRow());
  int cntRowLast = Math.max(Math.min(m_range.getRow2(), m_sheet.getLastRow()),
                            postRows.getLastRow());
  for(int i = cntRowFirst; i <= cntRowLast; i++)
  {
			m_sheet.set(i, postRows.get(i) != null ? (CVRow) postRows.get(i)
					.clone() : null);
  }


  // Merges intersecting the range are dropped before the saved merges are added back.
  m_sheet.getMergedCells().removeIntersectedMerge(m_range);
  m_sheet.getMergedCells().addMergedRanges(CVRangeUtil.getClonedRanges(m_postMergedRanges));
  
  // Redo removes the array formulas captured by saveUndoData, the state from before the change.
  m_sheet.getArrayFormulaManager().remove(m_afm);
  
  m_sheet.setCellFormatIndex(m_postDefaultSheetFormatIndex);
}

 
 public final void saveRedoData()
 {
     // A sheet with no column info manager stores null here, and redo then restores that null.
     if (m_sheet.getColInfoMgr() != null) {
         m_postColInfos = (CVColInfoMgr) m_sheet.getColInfoMgr().clone();
     } else {
         m_postColInfos = null;
     }
     int minRow = m_sheet.getFirstRow();
     int maxRow = m_sheet.getLastRow();
     
     m_redoStartRowIndex = minRow;
     m_redoEndRowIndex = maxRow;
  
     postRows = new RowBlockContainer();
     
  RowBlockContainer.RowSelector sheetRowSelector = m_sheet
			.getRowSelector();
     
     // Stores a clone of each row under its row index, so later edits to the sheet's rows do not
     // reach the snapshot.
     while (sheetRowSelector.hasNext())
     {
			int vRow = sheetRowSelector.getRow();
			CVRow row = (CVRow) sheetRowSelector.next().clone();
			postRows.set(vRow,
					row);
     }

     m_postMergedRanges = m_sheet.getMergedCells().getMergesEx();
     
     m_postDefaultSheetFormatIndex = m_sheet.getCellFormatIndex();
 }
 
 
 /**
  * Same row walk as saveRedoData, plus the array formulas inside the range; expects the sheet to
  * have a column info manager, since it clones it without a null check.
  */
 public final void saveUndoData()
 {
     m_preColInfos = (CVColInfoMgr) m_sheet.getColInfoMgr().clone();
  
  int minRow = m_sheet.getFirstRow();
  int maxRow = m_sheet.getLastRow();
  m_undoStartRowIndex = minRow;
  m_undoEndRowIndex = maxRow; 
 
  
  
  preRows = new RowBlockContainer();
  
	RowBlockContainer.RowSelector sheetRowSelector = m_sheet
			.getRowSelector();
  
  while(sheetRowSelector.hasNext())
  {
			int vRow = sheetRowSelector.getRow();
			CVRow row = (CVRow) sheetRowSelector.next().clone();
			preRows.set(vRow, row);
   }
  
  m_preMergedRanges = m_sheet.getMergedCells().getMergesEx();

  m_afm = m_sheet.getArrayFormulaManager().getContainedFormulaManager(m_range);
  
  m_preDefaultSheetFormatIndex = m_sheet.getCellFormatIndex();
 }
   
 public final void undo()
 {
	 super.undo();
  m_sheet.getSelection().init(m_range);
  m_sheet.setColInfos((CVColInfoMgr)m_preColInfos.clone());
  
  // Uses the same row span rule as redo, with preRows as the snapshot.
  int cntRowFirst = Math.min(Math.max(m_range.getRow1(), m_sheet.getFirstRow()),
                             preRows.getFirstRow());
  int cntRowLast = Math.max(Math.min(m_range.getRow2(), m_sheet.getLastRow()),
                            preRows.getLastRow());
  for(int i = cntRowFirst; i <= cntRowLast; i++)
  {
			m_sheet.set(i, preRows.get(i) != null ? (CVRow) preRows.get(i)
					.clone() : null);
  }
  m_sheet.getMergedCells().removeIntersectedMerge(m_range);
  m_sheet.getMergedCells().addMergedRanges(CVRangeUtil.getClonedRanges(m_preMergedRanges));

  

  
  // Adds back the array formulas captured before the change, the ones redo removes.
  m_sheet.getArrayFormulaManager().add(m_afm);
  
  m_sheet.setCellFormatIndex(m_preDefaultSheetFormatIndex);
 }
}
