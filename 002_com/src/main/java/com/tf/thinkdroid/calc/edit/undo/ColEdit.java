/*
 * Records the state of one column of a sheet, its column info and cells, so a column change can be
 * undone and redone. saveUndoData and saveRedoData each capture the column info, the first and
 * last row indices reported for the column, and a cell area over that span. Undo and redo restore
 * one capture in three steps: the column info, then clearing the cells the other capture holds
 * outside the target span, then rewriting every row of the target span. With nothing captured, the
 * row indices stay at -1, so the range steps do nothing.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Row;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.CellArea;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

class ColEdit extends AbstractUndoableEdit implements UndoRedoDataSavable {
   /**
    * ref to sheet
    */
   private Sheet m_sheet = null;
   
   /**
    * col index
    */
   private int m_colIndex = -1;
   
   /**
    * pre, post col info
    */
   private CVColInfo m_preColInfo = null;
   private CVColInfo m_postColInfo = null;
   
   /**
    * Row spans of the column at each capture; a span whose last row is below its first gets no
    * cell area.
    */
   private int m_preFirstRowIndex = -1;
   private int m_preLastRowIndex = -1;
   private int m_postFirstRowIndex = -1;
   private int m_postLastRowIndex = -1;
   
   /**
    * Null when the captured span was empty.
    */
   private CellArea postColCells;
   private CellArea preColCells;
   
   ColEdit(Sheet sheet, int colIndex) {
      this.m_sheet = sheet;
      this.m_colIndex = colIndex;
   }
   
   /**
    * Clears the cells of this column in the given rows that are present in wrapCellCol.
    */
   private final void removeCells(int startRowInd, int endRowInd, CellArea wrapCellCol) {
      // Returns without change for an empty or out-of-bounds span or a missing snapshot; e.g. a
      // target span starting at row 0 makes the first call removeCells(0, -1, ...), which does
      // nothing.
      if(startRowInd > endRowInd || startRowInd < 0 || endRowInd > m_sheet.getMaxRow() || wrapCellCol == null)
         return;
      
      CVRow row;
      for(int i=startRowInd; i<=endRowInd; i++){
         ICell postCell = wrapCellCol.get(i, m_colIndex);
         
         // Only rows where the snapshot held a cell are cleared, and a row left in its default
         // state is removed from the sheet entirely.
         if(postCell != null){
            row = (Row) m_sheet.get(i);
            if(row != null){
               row.set(m_colIndex, null);
               if (row.isDefault((short)0))
                  m_sheet.set(i, null);
            }
         }
      }
   }
   
   public final void redo() throws CannotRedoException {
      Sheet m_sheet = this.m_sheet;
      CVColInfoMgr infoMgr = m_sheet.getColInfoMgr();
      
      // With no saved info, the current column info is dropped by passing null; otherwise an entry
      // at standard width is created if none exists, then overwritten by a clone of the saved
      // info.
      if (m_postColInfo == null) {
         if (infoMgr.getColInfo(m_colIndex) != null) {
            infoMgr.setColInfo(null);
         }
      } else {
         if (infoMgr.getColInfo(m_colIndex) == null) {
            infoMgr.setColInfo(new CVColInfo(m_colIndex, m_colIndex, m_sheet.getColInfoMgr().getStandardColWidth(), (short) 0));
         }
         infoMgr.setColInfo((CVColInfo)m_postColInfo.clone());
      }
      
      // Clears cells the pre-edit column held above and below the post-edit span.
      removeCells(0, m_postFirstRowIndex-1, preColCells);
      removeCells(m_postLastRowIndex+1, m_sheet.getMaxRow(), preColCells);
      
      // Each row of the span gets a clone of its saved cell through newRow, or has this column
      // cleared when the snapshot has none there.
      if(postColCells != null){
         for(int i=m_postFirstRowIndex; i<=m_postLastRowIndex; i++ ){
            ICell postCell = postColCells.get(i, m_colIndex);
   
            if (postCell != null) {                                     
                   m_sheet.newRow(i).set(m_colIndex, (ICell)postCell.clone());
            } else {                  
                if (m_sheet.get(i) != null) {
                    ((Row)m_sheet.get(i)).set(m_colIndex, null);
                }         
            }
         }
      }
   }
   
   public final void saveRedoData() {
      CVColInfo info = m_sheet.getColInfoMgr().getColInfo(m_colIndex);
      m_postColInfo = info == null ? null : (CVColInfo)info.clone();
      
      m_postFirstRowIndex = m_sheet.getFirstRow(m_colIndex);
      m_postLastRowIndex = m_sheet.getLastRow(m_colIndex);
      
      // A zero or negative length means no area is captured, and postColCells keeps whatever it
      // held before.
      int length = m_postLastRowIndex-m_postFirstRowIndex+1;
      if(length > 0) {
         postColCells = new CellArea(m_sheet, new CVRange(m_postFirstRowIndex,
               m_colIndex, m_postLastRowIndex, m_colIndex));
      }
   }
   
   public final void saveUndoData() {
      CVColInfo info = m_sheet.getColInfoMgr().getColInfo(m_colIndex);
      m_preColInfo = info == null ? null : (CVColInfo)info.clone();
      
      m_preFirstRowIndex = m_sheet.getFirstRow(m_colIndex);
      m_preLastRowIndex = m_sheet.getLastRow(m_colIndex);
      
      int length = m_preLastRowIndex-m_preFirstRowIndex+1;
      if(length > 0) {
         preColCells = new CellArea(m_sheet, new CVRange(m_preFirstRowIndex,
               m_colIndex, m_preLastRowIndex, m_colIndex));
      }
      
   }

   public final void undo() throws CannotUndoException {
      Sheet m_sheet = this.m_sheet;
      CVColInfoMgr infoMgr = m_sheet.getColInfoMgr();
      
      // Same column-info restore as redo, using the pre-edit capture.
      if (m_preColInfo == null) {
         if (infoMgr.getColInfo(m_colIndex) != null) {
            infoMgr.setColInfo(null);
         }
      } else {
         if (infoMgr.getColInfo(m_colIndex) == null) {
            infoMgr.setColInfo(
                  new CVColInfo(m_colIndex, m_colIndex, m_sheet.getColInfoMgr().getStandardColWidth(), (short) 0));
         }
         infoMgr.setColInfo((CVColInfo)m_preColInfo.clone());
      }
      
      // Clears cells present after the edit that fall outside the pre-edit span.
      removeCells(0, m_preFirstRowIndex-1, postColCells);
      removeCells(m_preLastRowIndex+1, m_sheet.getMaxRow(), postColCells);
      
      if(preColCells != null){
         for(int i=m_preFirstRowIndex; i<=m_preLastRowIndex; i++ ){
            ICell preCell = preColCells.get(i, m_colIndex);
   
            if (preCell != null) {                                     
                   m_sheet.newRow(i).set(m_colIndex, (ICell)preCell.clone());
            } else {                  
                if (m_sheet.get(i) != null) {
                    ((Row)m_sheet.get(i)).set(m_colIndex, null);
                }         
            }
         }
      }
   }
   
}
