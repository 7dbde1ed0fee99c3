/*
 * Records one cell-input change on a sheet so it can be undone and redone, in one of three modes:
 * a multi-range selection, an array formula or a single cell. saveUndoData and saveRedoData each
 * snapshot the selected cells, their column widths and the array formulas inside the selection,
 * and undo and redo dereference those snapshots, so both save methods must run first. Undo and
 * redo share one order of steps: unregister the formula references of the outgoing cells, write
 * the other snapshot back with addCell, update row heights, re-register references and array
 * formulas, recalculate and notify the view, then reapply the column widths that changed. The
 * viewport is saved only in saveUndoData, so both directions restore that view.
 */
package com.tf.thinkdroid.calc.edit.undo;

import android.os.Bundle;

import com.tf.base.TFLog;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.CellArea;
import com.tf.calc.doc.edit.CellRange;
import com.tf.calc.doc.edit.CellRef;
import com.tf.calc.doc.edit.CellRegion;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.AbstractFormula;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVEvent;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class CellInputChangeEdit extends UndoEdit {
   /**
    * Fixed by the constructor; every mode switch in undo, redo and the save methods tests this
    * flag before the array flag.
    */
   protected boolean m_bMultiple;

   private boolean m_bArray;

   protected CVSelection m_Sel;

   /**
    * Same object as m_Sel unless the constructor widens it to cover an array formula; drives
    * recalculation, array formula references and the captured formula managers.
    */
   private CVSelection m_aSel;

   /**
    * Book view state saved in saveUndoData and restored at the end of both undo and redo.
    */
   private Bundle viewPortRegion;

   protected CVSelection m_viewportRegion;

   private CellRange preRange;

   private CellRange postRange;
   
   private CellRegion preRegion;
   private CellRegion postRegion;
   
   
   /**
    * Array formulas inside m_aSel's current ref, captured by saveRedoData; a clone is removed from
    * the sheet before undo, and the manager is re-added after redo.
    */
   private AbstractFormulaManager m_preFormulaMgr;

   /**
    * Array formulas inside m_aSel, captured by saveUndoData; a clone is removed before redo, and
    * the manager is re-added after undo.
    */
   private AbstractFormulaManager m_postFormulaMgr;

   /**
    * When set, undo first refreshes the post snapshot with updateToWrap, then clears the flag.
    */
   private boolean updatePostCell = false;
   
   /**
    * Widths before the edit, one array per selection ref with one slot per column of that ref;
    * undo applies them where they differ from the post widths.
    */
   protected short[][] m_nayPreColWidths;

   protected short[][] m_nayPostColWidths;
   

   /**
    * Writes the source snapshot into csheet over the source range, touching only positions whose
    * source and destination cells are different objects, so cells identical in both snapshots are
    * skipped. A null source cell clears the position, otherwise a clone is stored, so the snapshot
    * keeps its own cell for a later undo or redo. The rows of the range are shrunk at the end.
    */
   private void addCell(CVSheet csheet, CellRange sCellRange, CellRange dCellRange){
      ICell scell;
      ICell dcell;
      CVRange dRange = sCellRange.getRange();
      
      for (int i = dRange.getRow1(); i <= dRange.getRow2(); i++) {
          for (int j = dRange.getCol1(); j <= dRange.getCol2(); j++) {
              scell = sCellRange.get(i, j);
              dcell = dCellRange.get(i, j);

              if (scell != dcell) {
                  if (scell != null) {
                      if(scell instanceof FormulaCell) {
                          ((FormulaCell)scell).setSheet(sheet);
                      }
                      ICell tempCell = (ICell)scell.clone();
                      csheet.setCellData(i, j, tempCell);
                  } else{
                      csheet.setCellData(i, j, null);
                  }
              }
          }
      }  
      
      ((Sheet)csheet).shrink(dRange.getRow1(), dRange.getRow2());
   }
   
   /**
    * Registers every formula cell found in refRange with the sheet's formula reference tracking;
    * the counterpart of removeFormulaRefInfo, run after cells are restored.
    */
   private static void addFormulaRefInfo(Sheet sheet, CVRange refRange, boolean needOverWrite) {
      // selects the formula cells of the range
      RowBlockContainer.CellSelector selector =
      sheet.getCellSelector((byte) 64, refRange.getRow1(), refRange.getCol1(),
                           refRange.getRow2(), refRange.getCol2());

      while (selector.hasNext()) {
          sheet.addFormulaRefInfo((FormulaCell)selector.rowCellSelector.next());
      }
   }
   
   /**
    * Re-registers formula references after the cells were restored and restores the selection. It
    * then recalculates the formulas depending on the restored cells, fires a "cellContent" event and
    * restores the saved viewport.
    */
   private void doOperationsAfterUndoRedo(boolean isUndo) {
       Sheet sheet = this.sheet;
       
       // Re-registers formulas ref by ref, from last to first, then installs a clone of the saved
       // selection.
       if (m_bMultiple) {
           for (int i = this.m_Sel.getRefCount() - 1; i >= 0; --i) {
               CVRange ref = this.m_Sel.getRef(i);
               addFormulaRefInfo(sheet, ref, false);
           }
           sheet.setSelection(this.m_Sel.clone());
       } else if (this.m_bArray) {
           AbstractFormulaManager formulaManager = sheet.getArrayFormulaManager();
           // Undo re-adds the formulas saved by saveUndoData, redo those saved by saveRedoData,
           // matching the state being restored.
           if(isUndo){
               if(m_postFormulaMgr != null){
                   formulaManager.add(m_postFormulaMgr);
               }
           }else{
               if(m_preFormulaMgr != null){
                   formulaManager.add(m_preFormulaMgr);
               }
           }
           CVRange range = m_aSel.getActiveRange();
           addFormulaRefInfo(sheet, range, false);
       } else {
           // Single cell: resets the selection to the edited cell and re-registers it if it now
           // holds a formula.
           int nRow = getRowIndex();
           int nCol = getColIndex();
           
           sheet.initSelection(nRow, nCol);
           sheet.shrink(nRow, nRow);
           
           ICell cell = sheet.getCell(nRow, nCol);
           if(cell != null && cell instanceof FormulaCell) {
               sheet.addFormulaRefInfo((FormulaCell)cell);
           }
       }
       
       CVSelection selection = m_aSel;
       // A circular reference is only logged, so the content event and the viewport restore below
       // still run.
       try {
           sheet.getFormulaRefHandler().recalc(selection);
       } catch (CircularRefException e) {
           TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
       }
       activity.propertyChange(new CVEvent(sheet, "cellContent", null,
               selection));
       activity.getBookView().selectSheet(sheet.getSheetIndex());
       activity.getBookView().restoreState(viewPortRegion);
   }
   
   /**
    * Unregisters the formula references of the cells about to be overwritten and removes the
    * outgoing array formulas; it must run before addCell, while those cells are still in the
    * sheet.
    */
   private void doOperationsBeforeUndoRedo(boolean isUndo) {
       Sheet sheet = this.sheet;
       
       if (m_bMultiple) {
           for (int i = this.m_Sel.getRefCount() - 1; i >= 0; --i) {
               CVRange ref = this.m_Sel.getRef(i);
               removeFormulaRefInfo(sheet, ref);
           }
       } else if (m_bArray) {
           removeFormulaRefInfo(sheet, m_aSel.getActiveRange());
           // Undo removes the array formulas saved by saveRedoData, redo those saved by
           // saveUndoData.
           if(isUndo){
               if(m_preFormulaMgr != null){
                   sheet.getArrayFormulaManager().remove((AbstractFormulaManager)m_preFormulaMgr.clone());
               }
           }else{
               if(m_postFormulaMgr != null){
                   sheet.getArrayFormulaManager().remove((AbstractFormulaManager)m_postFormulaMgr.clone());
               }
           }
       } else {
           int nRow = getRowIndex();
           int nCol = getColIndex();
           
           ICell cell = sheet.getCell(nRow, nCol);
           if(cell != null && cell instanceof FormulaCell) {
               sheet.removeFormulaRefInfo((FormulaCell)cell);
           }
       }
   }

   /**
    * Unregisters every formula cell found in refRange; the mirror of addFormulaRefInfo.
    */
   private static void removeFormulaRefInfo(Sheet sheet, CVRange refRange) {
       // selects the formula cells of the range
       RowBlockContainer.CellSelector selector =
       sheet.getCellSelector((byte) 64, refRange.getRow1(), refRange.getCol1(),
                            refRange.getRow2(), refRange.getCol2());

       while (selector.hasNext()) {
           sheet.removeFormulaRefInfo((FormulaCell)selector.rowCellSelector.next());
       }
   }
   
   /**
    * Has the book view recompute the heights of the rows in m_Sel once the restored cells are in
    * place.
    */
   private void updateRowHeightWithCellFormat(){
       this.activity.getBookView().updateRowHeight(m_Sel);
   }
   
   /**
    * Stores a clone of sel and sizes the width buffers by mode: one array per ref in multiple
    * mode, one array the width of the first ref for an array formula, otherwise a single slot.
    * Example: a selection of A1:C2 plus E1 gives arrays of length 3 and 1.
    */
   public CellInputChangeEdit(CalcEditorActivity act, Sheet sheet, int nRow, int nCol, CVSelection sel, boolean bMultiple, boolean bArray) {
      super(act, sheet, nRow, nCol);
      
      m_bMultiple = bMultiple;
      m_bArray = bArray;
      m_Sel = sel.clone();
      
      if (m_bMultiple) {
         m_nayPreColWidths = new short[m_Sel.getRefCount()][];
         m_nayPostColWidths = new short[m_Sel.getRefCount()][];
         
         for (int i = m_Sel.getRefCount() - 1; i >= 0; --i) {
             m_nayPreColWidths[i] = new short[m_Sel.getRef(i).getColCount()]; 
             m_nayPostColWidths[i] = new short[m_Sel.getRef(i).getColCount()]; 
         }
      } else if (m_bArray) {
         m_nayPreColWidths = new short[1][m_Sel.getRef(0).getColCount()];
         m_nayPostColWidths = new short[1][m_Sel.getRef(0).getColCount()];
      } else {
         m_nayPreColWidths = new short[1][1];
         m_nayPostColWidths = new short[1][1];     
      }

      m_aSel = m_Sel;
      
      m_bArray = bArray;
      if (m_bArray) {
         AbstractFormulaManager formulaMgr = sheet.getArrayFormulaManager();
         AbstractFormula arrFormula = formulaMgr.getAbstractFormula(nRow, nCol);
         
         // widen the selection to the whole array formula range
         if(arrFormula != null){
             if(!m_Sel.getCurRef().contains(arrFormula.getRange())){
                 m_aSel = m_Sel.clone();
                 m_aSel.setRef(m_aSel.getRefCount() - 1, arrFormula.getRange());
             }
         }
      }
  }

   /**
    * Reapplies the post-edit snapshot, using the pre-edit one to skip unchanged cells, in the same
    * step order as undo.
    */
   public final void redo() throws CannotRedoException {
      
      super.redo();
      
      Sheet sheet = this.sheet;
      activity.getBookView().selectSheet(sheet.getSheetIndex());
      doOperationsBeforeUndoRedo(false);
      // Region i of the post snapshot is paired with region i of the pre snapshot.
      if (m_bMultiple) {
          for(int i = 0; i < postRegion.size(); i++){
              addCell(sheet, postRegion.get(i), preRegion.get(i));
          }
      } else {
          addCell(sheet, postRange, preRange);
      }
      
      updateRowHeightWithCellFormat();
      
      doOperationsAfterUndoRedo(false);
      
      // Widths are set only where pre and post differ; column = ref's first column + j, so j = 2
      // in a ref starting at C targets E. Outside multiple mode only slot [0][0] is compared and
      // applied, to the edit's own column.
      if (m_bMultiple) {
          for (int i = m_Sel.getRefCount() - 1; i >= 0; --i) {
              for (int j = m_nayPreColWidths[i].length - 1; j >= 0; --j) {
                  if (m_nayPreColWidths[i][j] != m_nayPostColWidths[i][j]) {
                      int col = m_Sel.getRef(i).getCol1() + j;
                      sheet.getColInfoMgr().setColWidth(col, col, m_nayPostColWidths[i][j]);
                  }
              }
          }
      } else {
          if (m_nayPreColWidths[0][0] != m_nayPostColWidths[0][0]) {
              int col = getColIndex();
              sheet.getColInfoMgr().setColWidth(col, col, m_nayPostColWidths[0][0]);
          }
      }
   }
   
   /**
    * Snapshots the state that redo restores: the selected cells (the whole region, the first ref,
    * or the edited cell), their column widths and the array formulas in m_aSel's current ref.
    */
   public final void saveRedoData() {
      Sheet sheet = this.sheet;

      if (m_bMultiple) {
          postRegion = new CellRegion(sheet, m_Sel);
          
          for (int i = m_Sel.getRefCount() - 1; i >= 0; --i) {
              // Slot index is column minus the ref's first column, matching the lengths set in the
              // constructor.
              for (int j = m_Sel.getRef(i).getCol1(); j <= m_Sel.getRef(i).getCol2(); ++j) {
                  m_nayPostColWidths[i][j - m_Sel.getRef(i).getCol1()] = sheet.getColInfoMgr().getColWidth(j);
              }
          }

      } else if (m_bArray) {
          CVRange sel = m_Sel.getRef(0);
          
          // A one-cell ref is stored as a CellRef, anything larger as a CellArea over the first
          // ref only.
          if(sel.isSingleCell()){
              postRange = new CellRef(sheet, sel.getRow1(), sel.getCol1());
          } else {
              postRange = new CellArea(sheet, m_Sel.getRef(0));
          }
          
          for (int i = sel.getCol1(); i <= sel.getCol2(); ++i) {
              m_nayPostColWidths[0][i - sel.getCol1()] = sheet.getColInfoMgr().getColWidth(i);
          }
      } else {
          int nRow = getRowIndex();
          int nCol = getColIndex();
          
          postRange = new CellRef(sheet, nRow, nCol);
          m_nayPostColWidths[0][0] = sheet.getColInfoMgr().getColWidth(nCol);
      }
      
      m_preFormulaMgr = sheet.getArrayFormulaManager().getContainedFormulaManager(m_aSel.getCurRef());
  }
    
    /**
     * Mirror of saveRedoData for the state that undo restores; it also saves the book view state
     * that both undo and redo restore.
     */
    public final void saveUndoData() {
        Sheet sheet = this.sheet;
        
        if (m_bMultiple) {
            preRegion = new CellRegion(sheet, m_Sel);
            
            for (int i = m_Sel.getRefCount() - 1; i >= 0; --i) {
                for (int j = m_Sel.getRef(i).getCol1(); j <= m_Sel.getRef(i).getCol2(); ++j) {
                    m_nayPreColWidths[i][j - m_Sel.getRef(i).getCol1()] = sheet.getColInfoMgr().getColWidth(j);
                }
            }
        } else if (m_bArray) {
            CVRange sel = m_Sel.getRef(0);
            
            if(sel.isSingleCell()){
                preRange = new CellRef(sheet, sel.getRow1(), sel.getCol1());
            } else {
                preRange = new CellArea(sheet, m_Sel.getRef(0));
            }
            
            for (int i = sel.getCol1(); i <= sel.getCol2(); ++i) {
                m_nayPreColWidths[0][i - sel.getCol1()] = sheet.getColInfoMgr().getColWidth(i);
            }
        } else {
            int nRow = getRowIndex();
            int nCol = getColIndex();
            
            preRange = new CellRef(sheet, nRow, nCol);
            m_nayPreColWidths[0][0] = sheet.getColInfoMgr().getColWidth(nCol);
        }
        viewPortRegion = new Bundle();
        activity.getBookView().saveState(viewPortRegion);
        
        m_postFormulaMgr = sheet.getArrayFormulaManager().getContainedFormulaManager(m_aSel);
    }
    
    public final void undo() throws CannotUndoException {
        super.undo();
        
        Sheet sheet = this.sheet;
        activity.getBookView().selectSheet(sheet.getSheetIndex());
        
        doOperationsBeforeUndoRedo(true);
        Sheet csheet = this.sheet;        
        
        if (m_bMultiple) {
            if (updatePostCell) {
                CellRegion postRegion = this.postRegion;
                int size =  postRegion.cellAreas.size(); 
                for(int i = 0; i < size; i++){
                    postRegion.cellAreas.get(i).updateToWrap(csheet);
                }
            }
        } else {
            if (updatePostCell) {
                postRange.updateToWrap(csheet);
            }
        }  
        // Cleared so the refresh runs once per setting of the flag.
        updatePostCell = false;
        
        // Writes the pre snapshot back, comparing against the post snapshot to skip cells the edit
        // left as they were.
        if (m_bMultiple) {
            
            for(int i = 0; i < preRegion.size(); i++){
                addCell(sheet, preRegion.get(i), postRegion.get(i));
            }
        } else {
            addCell(sheet, preRange, postRange);
        }
        
        updateRowHeightWithCellFormat();
        
        doOperationsAfterUndoRedo(true);
        
        // Restores the pre-edit widths only for columns whose width changed.
        if (m_bMultiple) {
            for (int i = m_Sel.getRefCount() - 1; i >= 0; --i) {
                for (int j = m_nayPreColWidths[i].length - 1; j >= 0; --j) {
                    if (m_nayPreColWidths[i][j] != m_nayPostColWidths[i][j]) {
                        int col = m_Sel.getRef(i).getCol1() + j;
                        sheet.getColInfoMgr().setColWidth(col, col, m_nayPreColWidths[i][j]);
                    }
                }
            }
        } else {
            if (m_nayPreColWidths[0][0] != m_nayPostColWidths[0][0]) {
                int col = getColIndex();
                sheet.getColInfoMgr().setColWidth(col, col, m_nayPreColWidths[0][0]);
            }
        }
    }
    
}
