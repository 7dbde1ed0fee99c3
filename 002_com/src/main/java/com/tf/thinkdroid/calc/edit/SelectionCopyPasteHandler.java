/*
 * Pastes a snapshot of copied cells, held in a cloned range together with its source sheet and
 * ranges, into a target sheet, applying the paste-special options for content kind, arithmetic
 * operation, skip-blanks and transpose. paste reads the target from a PasteContext, sizes an
 * arranged target range, and for each range runs beforePaste to validate and clear the target. It
 * then calls doPasteSpecial, which tiles the source over the target by setting curTargetRow and
 * curTargetCol before each pasteData call. pasteData routes by selection type to whole-sheet, row,
 * column or range pasting, each of which ends in pasteCell, which routes by paste option.
 * afterPaste then shrinks the sheets, restores the selection, unmerges shifted cross merges,
 * closes the undo edit and fires a change event.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.calc.doc.ArrayFormula;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.MergeHandler;
import com.tf.calc.doc.Row;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.ClonedRange;
import com.tf.calc.doc.edit.IClonedRange;
import com.tf.calc.doc.formula.calculation.FormulaRefHandler;
import com.tf.calc.doc.util.Localizer;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVArrayFormula;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.spreadsheet.doc.CVAbstractCell;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRowInfo;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaGenerator;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.doc.formula.CVFormulaUnparser;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.spreadsheet.doc.util.IndexRange;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteSpecial;
import com.tf.thinkdroid.calc.edit.undo.SelectionPasteUndoEdit;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.calc.edit.view.ShapeMgr;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.R;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CompoundEdit;

public class SelectionCopyPasteHandler {
   /**
    * Auto-filter range of the target sheet, set only for fill pastes whose selection meets its
    * rows; pasteCell skips hidden rows inside it.
    */
   private CVRange afRange;
   /**
    * One-element array holding the target area anchored at the first target range's top-left and
    * sized from the source, or from the selection; it drives tiling, hyperlink placement and the
    * undo edit.
    */
   protected CVRange[] arrangedRanges;
   /**
    * Only read, when handed to the undo edit, so it keeps its default false.
    */
   private boolean clearCopyState;
   /**
    * Target-sheet merges lying wholly inside the overlap of one source range and the arranged
    * range; afterPaste unmerges their shifted copies.
    */
   protected CVRange[] crossContainedMergedRanges;
   /**
    * Target-sheet merges crossing the edge of that same overlap; afterPaste unmerges their shifted
    * copies.
    */
   protected CVRange[] crossIntersectedMergedRanges;
   protected CVRange curSourceRange;
   /**
    * Top-left column of the block now being pasted; pasteCell adds the source offset to it.
    */
   protected int curTargetCol;
   /**
    * Target range for the current arranged range, with row and column extents swapped when
    * transposing.
    */
   protected CVRange curTargetRange;
   protected int curTargetRow;
   /**
    * Target cells excluded from the paste; null means nothing is excluded.
    */
   protected CVRange exceptRange;
   protected boolean exceptShapes;
   /**
    * Unparser of the target book, used to turn formula bytes into text when an arithmetic
    * operation is combined into a formula.
    */
   private CVFormulaUnparser formulaUnparser;
   /**
    * When set, pasteShapes copies no shapes.
    */
   private boolean ignoreObject;
   /**
    * Latches true once a pasted or target column has an outline level, so the column outline
    * manager is reset afterwards.
    */
   private boolean isColOutline;
   private boolean isRowOutline;
   /**
    * When true, hyperlinks are not copied by paste.
    */
   private boolean isUndo;
   /**
    * In pasteData, a merged range whose top-left equals this range's top-left is resized to this
    * range's row and column counts.
    */
   protected CVRange limitRange;
   /**
    * Paste options; paste replaces a null one from the context with a default PasteSpecial.
    */
   protected PasteSpecial pasteSpecial;
   protected int sourceColCount;
   protected int sourceRowCount;
   /**
    * Merged ranges of the source that the cloned range reports as invalid; merged source cells
    * inside them are not pasted.
    */
   protected CVRange[] srcInvalidMergedRanges;
   /**
    * Target merges that only partly overlap the target selection; cells inside them are never
    * written.
    */
   protected CVRange[] targetInvalidMergedRanges;
   /**
    * Merges of the cloned range shifted to the current block; pasteCellFormat keeps a merged flag
    * only for cells inside one of them.
    */
   protected CVRange[] targetMergedRanges;
   protected CVRange[] targetRanges;
   protected CVSelection targetSelection;
   protected Sheet targetSheet;
   /**
    * Created only when the paste context asks for it; its presence also gates comment and shape
    * pasting.
    */
   private SelectionPasteUndoEdit undoEdit;
   /**
    * Result of the last beforePaste check; afterPaste and getUndoEdit act only while it is true.
    */
   protected boolean beforePaste = true;
   /**
    * When true, only the source's top-left cell is pasted, once, at the target range's top-left.
    */
   boolean isMergePaste = false;
   protected CalcEditorActivity activity;
   private CopyContext copyData;
   protected Sheet srcSheet;
   protected CVRange[] srcRanges;
   /**
    * Selects the pasteData path: 1 rebuilds whole-sheet layout, 2 and 3 paste rows, 4 and 5 paste
    * columns, 6 to 8 paste a plain range.
    */
   protected int selectionType;
   /**
    * pasteShapes treats 0 as a copy that leaves source shapes in place; any other value moves
    * them.
    */
   protected int method;
   /**
    * When true, updateClipboard does not write the cloned range back into the copy context.
    */
   protected boolean srcMultiSheet;
   /**
    * Snapshot of the source cells, formats, merges and row and column infos, addressed by offsets
    * from its own top-left.
    */
   protected IClonedRange clonedRange;

   /**
    * Takes the source sheet, ranges, selection type and method from the copy context; when the
    * context marks several sheets the cloned range stays null until prepareSource fills it.
    */
   public SelectionCopyPasteHandler(CalcEditorActivity activity, CopyContext copyData) {
      this.activity = activity;
      this.copyData = copyData;
      this.srcSheet = (Sheet)copyData.getSheet();
      this.srcRanges = copyData.getRanges();
      this.selectionType = copyData.selectionType;
      this.method = copyData.method;
      // a copy from several sheets has no single cloned range
      if(copyData.get(2130706438) != null) {
         this.srcMultiSheet = true;
      } else {
         this.clonedRange = copyData.clonedRange;
      }

   }

   /**
    * These three helpers, ending at checkExceptRow, report false when there is no except range, so
    * with no exclusion every cell, row and column is pasted.
    */
   private boolean checkExceptCol(int col) {
      return this.exceptRange == null?false:this.exceptRange.containsCol(col);
   }

   private boolean checkExceptRange(int row, int col) {
      return this.exceptRange == null?false:this.exceptRange.contains(row, col);
   }

   private boolean checkExceptRow(int row) {
      return this.exceptRange == null?false:this.exceptRange.containsRow(row);
   }

   /**
    * For each source range the hyperlink intersects, places a clone of the link in the matching
    * arranged range; a link touching several source ranges is added once per range.
    */
   private void copyHlinkToTarget(CVHyperlinkMgr hyperlinkMgr, CVHyperlink hyperlink, CVRange range) {
      for(int i = 0; i < this.srcRanges.length; ++i) {
         CVRange srcRange = this.srcRanges[i];
         if(srcRange.intersects(range)) {
            CVRange newRange = range.clone();
            CVHyperlink newHyperlink = hyperlink.clone();
            CVRange arrangedRange = this.arrangedRanges[i];
            // Transposing turns row offsets into column offsets: with the source at (2,3), the
            // link at (4,3)-(4,5) and the arranged range at (10,0), the offsets become rows 10 to
            // 12 and column 2, giving (10,2)-(12,2).
            if(this.pasteSpecial.transpose) {
               int rowOffset1 = newRange.getRow1() - srcRange.getRow1();
               int rowOffset2 = newRange.getRow2() - srcRange.getRow1();
               int colOffset1 = newRange.getCol1() - srcRange.getCol1();
               int colOffset2 = newRange.getCol2() - srcRange.getCol1();
               int row1 = arrangedRange.getRow1() + colOffset1;
               int row2 = arrangedRange.getRow1() + colOffset2;
               int col1 = rowOffset1 + arrangedRange.getCol1();
               int col2 = arrangedRange.getCol1() + rowOffset2;
               newRange = new CVRange(row1, col1, row2, col2);
            } else {
               // Without transpose the link keeps its shape and is shifted by the anchor
               // difference; a link at (4,3) with source (2,3) and arranged range (10,0) lands at
               // (12,0).
               newRange.moveBy(arrangedRange.getRow1() - srcRange.getRow1(), arrangedRange.getCol1() - srcRange.getCol1());
            }

            newHyperlink.setRange(newRange);
            hyperlinkMgr.add(newHyperlink);
         }
      }

   }

   /**
    * Combines a clipboard value with an existing target value; subtraction and division take the
    * target as the left operand, so source 4 on target 10 yields 6 for option 13 and 2.5 for
    * option 15. Any other option returns the source value unchanged, and the result always goes
    * through CVBaseUtility.round.
    */
   private double getCombinedValueWithOperaion(double srcValue, double targetValue) {
      switch(this.pasteSpecial.operateOption) {
      case 12:
         srcValue += targetValue;
         break;
      case 13:
         srcValue = targetValue - srcValue;
         break;
      case 14:
         srcValue *= targetValue;
         break;
      case 15:
         // A zero divisor raises RuntimeException; callers catch it and store an error value in
         // the cell.
         if(srcValue == 0.0D) {
            throw new RuntimeException();
         }

         srcValue = targetValue / srcValue;
      }

      return CVBaseUtility.round(srcValue);
   }

   /**
    * Reads the format index stored for a source offset and converts it from the source book's
    * format table to the target book's.
    */
   private short getSrcCellFormatIndex(int row, int col) {
      short cellFormatIndex = this.clonedRange.getCellFormatIndex(row, col);
      return CVAbstractCell.changeCellFormatIndex(this.srcSheet.getBook(), this.targetSheet.getBook(), cellFormatIndex);
   }

   /**
    * Converts a format index already in hand, such as one from a row or column info, between the
    * two books.
    */
   private short getSrcCellFormatIndex(short cellFormatIndex) {
      return CVAbstractCell.changeCellFormatIndex(this.srcSheet.getBook(), this.targetSheet.getBook(), cellFormatIndex);
   }

   /**
    * Reduces a source cell to the number used in an arithmetic paste. For options 12 and 13
    * anything missing or non-numeric counts as 0. For other options, missing, empty or blank cells
    * count as 0, numbers are used as they are, text is parsed as a double, and logical, error or
    * unparsable text stay at 1.0. For example, text "2.5" with option 14 multiplies by 2.5, while
    * "abc" multiplies by 1 and leaves the target as it was.
    */
   private double getSrcCellValueDealtWithValue(CVBook book, ICell cell) {
      double value = 1.0D;
      if(this.pasteSpecial.operateOption != 12 && this.pasteSpecial.operateOption != 13) {
         if(cell != null && !cell.isEmptyCell() && !cell.isBlankCell()) {
            if(cell.isNumericCell()) {
               value = cell.getCellDoubleData();
            } else if(!cell.isLogicalCell() && !cell.isErrorCell()) {
               try {
                  value = Double.parseDouble(cell.getCellTextData(book));
               } catch (Exception e) {
                  // non-numeric text keeps the neutral value
               }
            }
         } else {
            value = 0.0D;
         }
      } else {
         value = cell != null && cell.isNumericCell()?cell.getCellDoubleData():0.0D;
      }

      return value;
   }

   /**
    * Fetches the cell at a source offset; when the books differ, a clone is re-bound from the
    * source book to the target book and returned, and a null cell is returned as null.
    */
   private ICell getSrcObj(int row, int col) throws CloneNotSupportedException {
      ICell cell = this.clonedRange.get(row, col);
      if(this.srcSheet.getBook() != this.targetSheet.getBook() && cell != null) {
         Object clone = cell.clone();
         ((CVAbstractCell)clone).changeBook(this.srcSheet.getBook(), this.targetSheet.getBook());
         cell = (ICell)clone;
      }

      return cell;
   }

   /**
    * Reports whether any of the ranges holds the cell; a null array reports false.
    */
   private static boolean isInInvalidMergedRanges(CVRange[] ranges, int row, int col) {
      boolean result = false;
      if(ranges != null) {
         for(int i = 0; i < ranges.length; ++i) {
            if(ranges[i].contains(row, col)) {
               return true;
            }
         }
      }

      return result;
   }

   /**
    * Without skip-blanks every cell passes. With it, null and empty cells are refused and blank
    * cells pass only when their source format is merged, so blank merged cells still carry their
    * merge formatting.
    */
   private boolean isPastableWithSkipBlankOption(ICell cell) {
      return !this.pasteSpecial.skipBlanks || cell != null && !cell.isEmptyCell() && (cell == null || !cell.isBlankCell() || this.srcSheet.getCellFormat(cell).isMerged());
   }

   /**
    * Pastes one source cell given by its offset in the cloned range. A merged source cell inside
    * an invalid source merge is dropped, with the offset converted to sheet indices for that
    * check; the target position is then computed and checked against the except range, the invalid
    * target merges and rows hidden by an auto filter.
    */
   private void pasteCell(int row, int col) throws CloneNotSupportedException {
      short srcCellFormatIndex = this.getSrcCellFormatIndex(row, col);
      if(!this.targetSheet.getCellFormat(srcCellFormatIndex).isMerged() || !isInInvalidMergedRanges(this.srcInvalidMergedRanges, this.clonedRange.getRowIndex(row), this.clonedRange.getColIndex(col))) {
         int targetRow;
         int targetCol;
         // Transposing swaps the offsets: offset (1,3) at anchor (10,0) lands at (13,1) instead of
         // (11,3).
         if(this.pasteSpecial.transpose) {
            targetRow = this.curTargetRow + col;
            targetCol = this.curTargetCol + row;
         } else {
            targetRow = this.curTargetRow + row;
            targetCol = this.curTargetCol + col;
         }

         if(!this.checkExceptRange(targetRow, targetCol)) {
            if(!isInInvalidMergedRanges(this.targetInvalidMergedRanges, targetRow, targetCol)) {
               // rows hidden by an auto filter are skipped
               if(this.afRange == null || !this.afRange.containsRow(targetRow) || !this.targetSheet.isHiddenRow(targetRow)) {
                  ICell srcCell = this.getSrcObj(row, col);
                  // Options 0, 1, 5, 6, 8 and unknown values paste everything; 2 pastes formulas,
                  // 3 values, 4 formats, 7 everything but keeps the target's old borders, 9
                  // formulas plus number format, 10 values plus number format.
                  switch(this.pasteSpecial.pasteOption) {
                  case 0:
                     this.pasteCellAll(srcCell, row, col, targetRow, targetCol);
                     break;
                  case 1:
                  case 5:
                  case 6:
                  case 8:
                  default:
                     this.pasteCellAll(srcCell, row, col, targetRow, targetCol);
                     break;
                  case 2:
                     this.pasteCellFormula(srcCell, row, col, targetRow, targetCol);
                     break;
                  case 3:
                     this.pasteCellValue(srcCell, row, col, targetRow, targetCol);
                     break;
                  case 4:
                     this.pasteCellFormat(srcCell, row, col, targetRow, targetCol);
                     break;
                  case 7:
                     // The previous target format is read before pasteCellAll overwrites it, so
                     // its borders can be put back.
                     CellFormat oldFormat = this.targetSheet.getCellFormat(this.curTargetRow + row, this.curTargetCol + col);
                     this.pasteCellAll(srcCell, row, col, targetRow, targetCol);
                     CellFormat format = this.targetSheet.getCellFormat(targetRow, targetCol).copy();
                     format.setBorder(oldFormat.getTopStyle(), oldFormat.getTopColor(), oldFormat.getBottomStyle(), oldFormat.getBottomColor(), oldFormat.getLeftStyle(), oldFormat.getLeftColor(), oldFormat.getRightStyle(), oldFormat.getRightColor(), oldFormat.getDiagStyle(), oldFormat.getDiagColor(), oldFormat.getDiagGrbit());
                     // The border-restored format is stored by its index in the target book's
                     // format manager, and only where a cell object exists.
                     if(this.targetSheet.getCell(targetRow, targetCol) != null) {
                        this.targetSheet.setCellData(targetRow, targetCol, (short)this.targetSheet.getBook().m_CFormatMgr.getIndexOf(format));
                     }
                     break;
                  case 9:
                     this.pasteCellFormula(srcCell, row, col, targetRow, targetCol);
                     this.pasteCellNumberFormat(srcCell, row, col, targetRow, targetCol);
                     break;
                  case 10:
                     this.pasteCellValue(srcCell, row, col, targetRow, targetCol);
                     this.pasteCellNumberFormat(srcCell, row, col, targetRow, targetCol);
                  }

               }
            }
         }
      }
   }

   /**
    * Content goes first because the value and formula paths write the target's existing format
    * index; pasteCellFormat then replaces it with the source format.
    */
   private void pasteCellAll(ICell cell, int row, int col, int targetRow, int targetCol) throws CloneNotSupportedException {
      if(cell != null && cell.isFormulaCell()) {
         this.pasteCellFormula(cell, row, col, targetRow, targetCol);
      } else {
         this.pasteCellValue(cell, row, col, targetRow, targetCol);
      }

      this.pasteCellFormat(cell, row, col, targetRow, targetCol);
   }

   /**
    * Writes the converted source format onto the target cell, subject to skip-blanks, and only
    * when the index differs from the target's current one.
    */
   private void pasteCellFormat(ICell cell, int row, int col, int targetRow, int targetCol) {
      if(this.isPastableWithSkipBlankOption(cell)) {
         short srcCellFormatIndex = this.getSrcCellFormatIndex(row, col);
         CellFormat cellFormat = this.targetSheet.getCellFormat(srcCellFormatIndex);
         short cellFormatIndex = this.targetSheet.getCellFormatIndex(targetRow, targetCol);
         if(cellFormat.isMerged()) {
            boolean inMergedRange = false;
            if(this.targetMergedRanges != null && this.targetMergedRanges.length > 0) {
               for(int i = 0; i < this.targetMergedRanges.length; ++i) {
                  if(this.targetMergedRanges[i].contains(targetRow, targetCol)) {
                     inMergedRange = true;
                     break;
                  }
               }
            }

            // Outside every merge being recreated, a merged flag is cleared on a copy of the
            // format so no stray merged cell appears; the copy's index comes from the target
            // book's format manager.
            if(!inMergedRange) {
               CellFormat format = cellFormat.copy();
               format.setMerged(false);
               srcCellFormatIndex = (short)this.targetSheet.getBook().m_CFormatMgr.getIndexOf(format);
            }
         }

         if(srcCellFormatIndex != cellFormatIndex) {
            this.targetSheet.setCellData(targetRow, targetCol, srcCellFormatIndex);
         }
      }

   }

   /**
    * Pastes a source formula. With an arithmetic operation the formula is combined with the
    * target; without one, an array formula is rebuilt from its top-left cell, and a plain formula
    * has its references shifted. A non-formula source clears the target and goes through
    * pasteCellValue.
    */
   private void pasteCellFormula(ICell cell, int row, int col, int targetRow, int targetCol) throws CloneNotSupportedException {
      ICell targetCell = this.targetSheet.get(targetRow, targetCol);
      short cellFormatIndex = this.targetSheet.getCellFormatIndex(targetRow, targetCol);
      CVArrayFormula arrayFormula = this.clonedRange.getArrayFormula(row, col);
      if(cell != null && cell.isFormulaCell()) {
         if(this.pasteSpecial.operateOption != 11) {
            this.setCombinedCellsWithOperation(row, col, targetRow, targetCol);
         } else {
            FormulaCell formulaCell = (FormulaCell)cell;
            int rowIndex = this.clonedRange.getRowIndex(row);
            int colIndex = this.clonedRange.getColIndex(col);
            boolean transpose = false;
            if(this.pasteSpecial.transpose) {
               transpose = true;
            }

            if(arrayFormula != null) {
               // an array formula is pasted once, from its top-left cell
               if(arrayFormula.getRange().getRow1() == this.clonedRange.getRowIndex(row) && arrayFormula.getRange().getCol1() == this.clonedRange.getColIndex(col)) {
                  // The array's range is moved so its top-left keeps its offset within the block,
                  // then its extents are swapped when transposing; for example a 2x3 array at
                  // offset (1,0) with anchor (10,5) covers rows 11 to 12 and columns 5 to 7, or
                  // rows 11 to 13 and columns 5 to 6 when transposed.
                  byte[] formula = arrayFormula.getFormula();
                  CVRange range = arrayFormula.getRange().clone();
                  range.moveTo(this.curTargetRow + (arrayFormula.getRange().getRow1() - this.clonedRange.getRow1()), this.curTargetCol + (arrayFormula.getRange().getCol1() - this.clonedRange.getCol1()));
                  if(transpose) {
                     int rowCount = range.getRowCount();
                     range.setRow2(range.getColCount() + range.getRow1() - 1);
                     range.setCol2(rowCount + range.getCol1() - 1);
                  }

                  // Any non-blank content in the whole destination area is cleared first, keeping
                  // each cell's format index.
                  for(int r = range.getRow1(); r <= range.getRow2(); ++r) {
                     for(int c = range.getCol1(); c <= range.getCol2(); ++c) {
                        ICell oldCell = this.targetSheet.get(r, c);
                        if(oldCell != null && !oldCell.isEmptyCell() && !oldCell.isBlankCell()) {
                           this.targetSheet.setCellData(r, c, oldCell.clear(this.targetSheet.getBook(), 1, this.targetSheet.getCellFormatIndex(r, c), false));
                        }
                     }
                  }

                  // copyRef works on the array passed in, so it gets a copy and the cloned range's
                  // formula bytes stay as they were.
                  byte[] newFormula = new byte[formula.length];
                  System.arraycopy(formula, 0, newFormula, 0, formula.length);
                  // References move by the distance from the source cell's sheet position to the
                  // target cell, with the transpose flag passed through.
                  CVFormulaModifier.copyRef(this.targetSheet.getBook(), newFormula, rowIndex, colIndex, targetCol - colIndex, targetRow - rowIndex, transpose);
                  boolean textCell = formulaCell.isTextCell();
                  ArrayFormula newArrayFormula = new ArrayFormula(this.targetSheet, range.clone(), newFormula, arrayFormula.getOption());
                  CVFormulaGenerator formulaGenerator = this.targetSheet.getBook().getFormulaManager().getFormulaGenerator();
                  this.targetSheet.getBook();
                  // Every cell of the array stores the same bytes that point at the array's
                  // top-left, while the ArrayFormula entry holds the shifted formula itself.
                  byte[] reference = formulaGenerator.generateReferenceOfArrayFormula(range.getRow1(), range.getCol1());
                  this.targetSheet.getArrayFormulaManager().add(newArrayFormula);
                  // All cells of the pasted array take the format of the source's top-left cell.
                  short srcCellFormatIndex = this.getSrcCellFormatIndex(row, col);
                  // The fill walks the destination from its bottom-right corner, decrementing the
                  // matching source offsets alongside, and stores each source cell's cached result
                  // as text or as a number according to the top-left cell.
                  if(transpose) {
                     int srcCol = arrayFormula.getRange().getCol2() - this.clonedRange.getCol1();

                     for(int r = range.getRow2(); r >= range.getRow1(); --srcCol) {
                        int srcRow = arrayFormula.getRange().getRow2() - this.clonedRange.getRow1();

                        for(int c = range.getCol2(); c >= range.getCol1(); --srcRow) {
                           FormulaCell srcFormulaCell = (FormulaCell)this.clonedRange.get(srcRow, srcCol);
                           if(textCell) {
                              this.targetSheet.setCellData(r, c, reference, srcFormulaCell.getResultString(), (byte)0, srcCellFormatIndex);
                           } else {
                              this.targetSheet.setCellData(r, c, reference, srcFormulaCell.getResult(), (byte)0, srcCellFormatIndex);
                           }

                           --c;
                        }

                        --r;
                     }
                  } else {
                     int srcRow = arrayFormula.getRange().getRow2() - this.clonedRange.getRow1();

                     for(int r = range.getRow2(); r >= range.getRow1(); --srcRow) {
                        int srcCol = arrayFormula.getRange().getCol2() - this.clonedRange.getCol1();

                        for(int c = range.getCol2(); c >= range.getCol1(); --srcCol) {
                           FormulaCell srcFormulaCell = (FormulaCell)this.clonedRange.get(srcRow, srcCol);
                           if(textCell) {
                              this.targetSheet.setCellData(r, c, reference, srcFormulaCell.getResultString(), (byte)0, srcCellFormatIndex);
                           } else {
                              this.targetSheet.setCellData(r, c, reference, srcFormulaCell.getResult(), (byte)0, srcCellFormatIndex);
                           }

                           --c;
                        }

                        --r;
                     }
                  }
               }
            } else {
               // A plain formula first clears any non-blank target content, keeping the target
               // format index.
               if(targetCell != null && !targetCell.isEmptyCell() && !targetCell.isBlankCell()) {
                  this.targetSheet.setCellData(targetRow, targetCol, targetCell.clear(this.targetSheet.getBook(), 1, cellFormatIndex, false));
               }

               // When the current target range equals the cloned source range, the formula cell is
               // cloned unchanged after being bound to the target sheet, so its references are not
               // shifted.
               if(this.curTargetRange.equals(this.clonedRange.getRange())) {
                  formulaCell.setSheet(this.targetSheet);
                  FormulaCell newCell = (FormulaCell)formulaCell.clone();
                  this.targetSheet.setCellData(targetRow, targetCol, newCell);
               } else {
                  // Otherwise a copy of the formula bytes is shifted to the target position and
                  // stored with its cached text or numeric result and the target's existing format
                  // index.
                  byte[] formula = formulaCell.getFormula();
                  byte[] newFormula = new byte[formula.length];
                  System.arraycopy(formula, 0, newFormula, 0, formula.length);
                  CVFormulaModifier.copyRef(this.targetSheet.getBook(), newFormula, rowIndex, colIndex, targetCol - colIndex, targetRow - rowIndex, transpose);
                  if(formulaCell.isTextCell()) {
                     this.targetSheet.setCellData(targetRow, targetCol, newFormula, formulaCell.getResultString(), (byte)0, cellFormatIndex);
                  } else {
                     this.targetSheet.setCellData(targetRow, targetCol, newFormula, formulaCell.getResult(), (byte)0, cellFormatIndex);
                  }
               }
            }
         }
      } else {
         if(targetCell != null && !targetCell.isEmptyCell() && !targetCell.isBlankCell()) {
            this.targetSheet.setCellData(targetRow, targetCol, targetCell.clear(this.targetSheet.getBook(), 1, cellFormatIndex, false));
         }

         this.pasteCellValue(cell, row, col, targetRow, targetCol);
      }

   }

   /**
    * Copies only the number format: the target's format is copied, given the source's number
    * format, and stored by index, and only where a cell object exists, subject to skip-blanks.
    */
   private void pasteCellNumberFormat(ICell cell, int row, int col, int targetRow, int targetCol) {
      if(this.isPastableWithSkipBlankOption(cell)) {
         short srcCellFormatIndex = this.getSrcCellFormatIndex(row, col);
         CellFormat srcFormat = this.srcSheet.getCellFormat(srcCellFormatIndex);
         CellFormat format = this.targetSheet.getCellFormat(targetRow, targetCol).copy();
         format.setFormat(srcFormat.getFormat());
         if(this.targetSheet.getCell(targetRow, targetCol) != null) {
            this.targetSheet.setCellData(targetRow, targetCol, (short)this.targetSheet.getBook().m_CFormatMgr.getIndexOf(format));
         }
      }

   }

   /**
    * Pastes a plain value, subject to skip-blanks. With an arithmetic operation it combines
    * instead. Otherwise the target's content is cleared, its format index is kept, and the source
    * cell is written with that index.
    */
   private void pasteCellValue(ICell cell, int row, int col, int targetRow, int targetCol) throws CloneNotSupportedException {
      if(this.isPastableWithSkipBlankOption(cell)) {
         if(this.pasteSpecial.operateOption != 11) {
            this.setCombinedCellsWithOperation(row, col, targetRow, targetCol);
         } else {
            ICell targetCell = this.targetSheet.get(targetRow, targetCol);
            short cellFormatIndex = this.targetSheet.getCellFormatIndex(targetRow, targetCol);
            if(targetCell != null && !targetCell.isEmptyCell() && !targetCell.isBlankCell()) {
               this.targetSheet.setCellData(targetRow, targetCol, targetCell.clear(this.targetSheet.getBook(), 1, cellFormatIndex, false));
            }

            // targetCell still refers to the cell read before clearing, so an empty source over
            // former content writes null and leaves only the format.
            if(cell != null && !cell.isEmptyCell()) {
               this.setCellData(targetRow, targetCol, cell, cellFormatIndex);
            } else if(targetCell != null && !targetCell.isEmptyCell()) {
               this.setCellData(targetRow, targetCol, (ICell)null, cellFormatIndex);
            }
         }
      }

   }

   /**
    * Pastes cells for a column selection across every target row with data in the target columns,
    * not only the cloned rows, so target cells where the source has nothing are visited and
    * cleared as well.
    */
   private void pasteColData() throws CloneNotSupportedException {
      int firstCol = this.curTargetCol;
      int lastCol = this.curTargetCol + this.sourceColCount - 1;
      int firstRow = this.targetSheet.getFirstRow(firstCol, lastCol);
      int lastRow = this.targetSheet.getLastRow(firstCol, lastCol);
      IndexRange rowRange = this.clonedRange.getRowRange();
      int i;
      int j;
      // With a known cloned row range, the work has three phases: target rows above that range,
      // then the cloned rows from bottom to top, then target rows below it up to the last used
      // row.
      if(rowRange != null && rowRange.lastIndex != -1 && rowRange.getSize() != 0) {
         while(firstRow < rowRange.firstIndex) {
            i = 0;

            for(j = firstCol; j <= lastCol && i < this.sourceColCount; ++i) {
               if(!this.checkExceptCol(j - this.curTargetCol)) {
                  this.pasteCell(firstRow, j - this.curTargetCol);
               }

               ++j;
            }

            ++firstRow;
         }

         for(i = rowRange.lastIndex; i >= rowRange.firstIndex; --i) {
            for(j = 0; j < this.sourceColCount; ++j) {
               if(!this.checkExceptCol(j)) {
                  this.pasteCell(i, j);
               }
            }
         }

         for(i = rowRange.lastIndex + 1; i <= lastRow; ++i) {
            j = 0;

            int col;
            for(col = firstCol; col <= lastCol && j < this.sourceColCount; ++j) {
               if(!this.checkExceptCol(col - this.curTargetCol)) {
                  this.pasteCell(i, col - this.curTargetCol);
               }

               ++col;
            }
         }
      } else {
         // With no cloned rows, every used target row in the column span is visited.
         while(firstRow <= lastRow) {
            i = 0;

            for(j = firstCol; j <= lastCol && i < this.sourceColCount; ++i) {
               if(!this.checkExceptCol(j - this.curTargetCol)) {
                  this.pasteCell(firstRow, j - this.curTargetCol);
               }

               ++j;
            }

            ++firstRow;
         }
      }

   }

   /**
    * Applies the cloned column infos to the target columns according to the paste option, and
    * latches the column outline flag for options 0 and 4.
    */
   private void pasteColFormat() {
      for(int i = 0; i < this.sourceColCount; ++i) {
         CVColInfo colInfo = this.clonedRange.getColInfo(i);
         if(!this.checkExceptCol(this.curTargetCol + i)) {
            CVColInfoMgr colInfoMgr = this.targetSheet.getColInfoMgr();
            CVColInfo targetColInfo = colInfoMgr.getColInfo(this.curTargetCol + i);
            if(this.pasteSpecial.pasteOption == 0 || this.pasteSpecial.pasteOption == 4) {
               if(!this.isColOutline) {
                  this.isColOutline = colInfo != null && colInfo.getOutlineLevel() > 0 || targetColInfo != null && targetColInfo.getOutlineLevel() > 0;
               }
            }

            // A source column with no info resets an existing target info only for options 0 and
            // 4.
            if(colInfo == null) {
               if(targetColInfo != null && (this.pasteSpecial.pasteOption == 0 || this.pasteSpecial.pasteOption == 4)) {
                  colInfoMgr.clear((short)0, new IndexRange(this.curTargetCol + i, this.curTargetCol + i));
               }
            } else if(this.pasteSpecial.pasteOption != 0 && this.pasteSpecial.pasteOption != 4) {
               // Option 7 takes the source column format with the target column's borders, at the
               // source sheet's standard width.
               if(this.pasteSpecial.pasteOption == 7) {
                  CellFormat srcFormat = (CellFormat)this.srcSheet.getBook().m_CFormatMgr.get(colInfo.getCellFormatIndex());
                  CellFormat targetFormat = (CellFormat)this.targetSheet.getBook().m_CFormatMgr.get(targetColInfo.getCellFormatIndex());
                  CellFormat newFormat = srcFormat.copy();
                  newFormat.setBorder(targetFormat.getTopStyle(), targetFormat.getTopColor(), targetFormat.getBottomStyle(), targetFormat.getBottomColor(), targetFormat.getLeftStyle(), targetFormat.getLeftColor(), targetFormat.getRightStyle(), targetFormat.getRightColor(), targetFormat.getDiagStyle(), targetFormat.getDiagColor(), targetFormat.getDiagGrbit());
                  short formatIndex = (short)this.srcSheet.getBook().m_CFormatMgr.getIndexOf(newFormat);
                  colInfoMgr.add(new CVColInfo(this.curTargetCol + i, this.curTargetCol + i + colInfo.size() - 1, this.srcSheet.getColInfoMgr().getStandardColWidth(), colInfo.getOption(), formatIndex));
               } else if(this.pasteSpecial.pasteOption == 8) {
                  if(targetColInfo == null) {
                     int curTargetCol = this.curTargetCol;
                     colInfoMgr.setColInfo(new CVColInfo(this.curTargetCol + i, this.curTargetCol + i + colInfo.size() - 1, colInfo.getSizeIgnoreHidden(), colInfo.getOption(), (short)0));
                  } else {
                     int firstCol = this.curTargetCol + i;
                     int lastCol = colInfo.size() + firstCol - 1;

                     // A target info spanning more columns is split where it starts before
                     // firstCol or ends after lastCol, so only the pasted columns change width;
                     // the loop then jumps past the rest of that info.
                     for(int col = firstCol; col <= lastCol; ++col) {
                        CVColInfo curColInfo = colInfoMgr.getColInfo(col);
                        if(curColInfo != null) {
                           if(curColInfo.size() > 1) {
                              if(curColInfo.getSize() != colInfo.getSize()) {
                                 if(curColInfo.getFirstIndex() < firstCol) {
                                    colInfoMgr.split(firstCol);
                                 }

                                 if(curColInfo.getLastIndex() > lastCol) {
                                    colInfoMgr.split(lastCol + 1);
                                 }

                                 curColInfo.setSize(colInfo.getSizeIgnoreHidden(), this.srcSheet.isShowFormulas());
                              }

                              col += curColInfo.size() - 1;
                           } else if(curColInfo.getSize() != colInfo.getSize()) {
                              curColInfo.setSize(colInfo.getSizeIgnoreHidden(), this.srcSheet.isShowFormulas());
                           }
                        }
                     }
                  }
               } else if(this.pasteSpecial.pasteOption == 9 || this.pasteSpecial.pasteOption == 10) {
                  CellFormat srcFormat = (CellFormat)this.srcSheet.getBook().m_CFormatMgr.get(colInfo.getCellFormatIndex());
                  CellFormat newFormat = srcFormat.copy();
                  newFormat.setFormat(srcFormat.getFormat());
                  short formatIndex = (short)this.srcSheet.getBook().m_CFormatMgr.getIndexOf(newFormat);
                  colInfoMgr.add(new CVColInfo(this.curTargetCol + i, this.curTargetCol + i + colInfo.size() - 1, this.srcSheet.getColInfoMgr().getStandardColWidth(), colInfo.getOption(), formatIndex));
               }
            } else {
               // Options 0 and 4 copy the whole info: span, width, option bits and the format
               // index converted to the target book.
               colInfoMgr.add(new CVColInfo(this.curTargetCol + i, this.curTargetCol + i + colInfo.size() - 1, colInfo.getSizeIgnoreHidden(), colInfo.getOption(), this.getSrcCellFormatIndex(colInfo.getCellFormatIndex())));
            }

            // One info can cover several columns, so the loop skips the columns it already
            // handled.
            if(colInfo != null && colInfo.size() > 1) {
               i += colInfo.size() - 1;
            }
         }
      }

   }

   /**
    * Rebuilds column outlines over the pasted span only when the target shows outline symbols and
    * an outlined column was seen. A reset drops the existing manager first, so a new one is made;
    * otherwise the current manager is reset over the span.
    */
   private void pasteColOuntlineSymbols(boolean reset) {
      if(this.targetSheet.isShowOutlineSymbols() && this.isColOutline) {
         if(reset) {
            this.targetSheet.removeColOutlineManager();
         }

         Sheet.OutlineManager outlineManager = (Sheet.OutlineManager)this.targetSheet.getColOutlineManager();
         if(outlineManager == null) {
            outlineManager = (Sheet.OutlineManager)this.targetSheet.makeColOutlineManager();
            outlineManager.resetCol(this.curTargetCol, this.curTargetCol + this.sourceColCount - 1);
         } else {
            outlineManager.resetCol(this.curTargetCol, this.curTargetCol + this.sourceColCount - 1);
         }
      }

   }

   /**
    * Pastes a plain range block from its bottom-right cell to its top-left, skipping excluded
    * target cells.
    */
   private void pasteRange() throws CloneNotSupportedException {
      if(this.isMergePaste) {
         this.pasteCell(0, 0);
      } else {
         // clip the source to the part that fits into the target range
         int lastRow = this.curTargetRow + this.sourceRowCount - 1 > this.curTargetRange.getRow2()?this.sourceRowCount - (this.curTargetRow + this.sourceRowCount - 1 - this.curTargetRange.getRow2()) - 1:this.sourceRowCount - 1;
         int lastCol = this.curTargetCol + this.sourceColCount - 1 > this.curTargetRange.getCol2()?this.sourceColCount - (this.curTargetCol + this.sourceColCount - 1 - this.curTargetRange.getCol2()) - 1:this.sourceColCount - 1;

         while(lastRow >= 0) {
            for(int col = lastCol; col >= 0; --col) {
               if(!this.checkExceptRange(this.curTargetRow + lastRow, this.curTargetCol + col)) {
                  this.pasteCell(lastRow, col);
               }
            }

            --lastRow;
         }
      }

   }

   /**
    * Pastes cells for a row selection from the last source row to the first, skipping excluded
    * target rows.
    */
   private void pasteRowData() throws CloneNotSupportedException {
      IndexRange indexRange = new IndexRange(0, -1);

      for(int row = this.sourceRowCount - 1; row >= 0; --row) {
         if(!this.checkExceptRow(this.curTargetRow + row)) {
            int col;
            // Transposed rows are pasted at every column offset from the target sheet's maximum
            // column down to 0; otherwise only the used column span that initRowIndexRange writes
            // into the reused indexRange is visited, and rows it reports as unused are skipped.
            if(this.pasteSpecial.transpose) {
               for(col = this.targetSheet.getMaxCol(); col >= 0; --col) {
                  this.pasteCell(row, col);
               }
            } else if(this.clonedRange.initRowIndexRange(row, indexRange)) {
               for(col = indexRange.lastIndex; col >= indexRange.firstIndex; --col) {
                  this.pasteCell(row, col);
               }
            }
         }
      }

   }

   /**
    * Applies cloned row infos to the target rows from bottom to top, creating the target row
    * objects. Transposed pastes skip this step, and so does skip-blanks when the source row has no
    * info, or is clean and not merged.
    */
   private void pasteRowFormat() {
      for(int i = this.sourceRowCount - 1; i >= 0; --i) {
         if(!this.checkExceptRow(this.curTargetRow + i)) {
            CVRowInfo rowInfo = this.clonedRange.getRowInfo(i);
            Row row = (Row)this.targetSheet.newRow(this.curTargetRow + i);
            if((!this.pasteSpecial.skipBlanks || rowInfo != null && (rowInfo == null || !this.clonedRange.isCleanRow(i) || this.srcSheet.getCellFormat(rowInfo.getCellFormatIndex()).isMerged())) && !this.pasteSpecial.transpose) {
               if(this.pasteSpecial.pasteOption == 0 || this.pasteSpecial.pasteOption == 4) {
                  if(!this.isRowOutline) {
                     this.isRowOutline = rowInfo != null && rowInfo.getOutlineLevel() > 0 || row != null && row.getOutlineLevel() > 0;
                  }
               }

               // With no arithmetic operation the target row is cleared before its info is
               // replaced.
               if(this.pasteSpecial.operateOption == 11) {
                  row.clear(this.targetSheet, 3, (short)0);
               }

               // Options 7, 9 and 10 take the source format with target borders or with the number
               // format, and fall back to the sheet default format, default height and zero option
               // bits when the source row has no info; other non-0, non-4 options leave the row
               // info as it was.
               if(this.pasteSpecial.pasteOption != 0 && this.pasteSpecial.pasteOption != 4) {
                  CellFormat srcFormat;
                  if(this.pasteSpecial.pasteOption == 7) {
                     if(rowInfo != null) {
                        srcFormat = (CellFormat)this.srcSheet.getBook().m_CFormatMgr.get(rowInfo.getCellFormatIndex());
                        CellFormat targetFormat = (CellFormat)this.targetSheet.getBook().m_CFormatMgr.get(row.getCellFormatIndex());
                        CellFormat newFormat = srcFormat.copy();
                        newFormat.setBorder(targetFormat.getTopStyle(), targetFormat.getTopColor(), targetFormat.getBottomStyle(), targetFormat.getBottomColor(), targetFormat.getLeftStyle(), targetFormat.getLeftColor(), targetFormat.getRightStyle(), targetFormat.getRightColor(), targetFormat.getDiagStyle(), targetFormat.getDiagColor(), targetFormat.getDiagGrbit());
                        row.setCellFormatIndex(this.getSrcCellFormatIndex((short)this.srcSheet.getBook().m_CFormatMgr.getIndexOf(newFormat)));
                        row.setSize(rowInfo.getSizeIgnoreHidden());
                        row.setOption(rowInfo.getOption());
                     } else {
                        row.setCellFormatIndex(this.targetSheet.getCellFormatIndex());
                        row.setSize(this.targetSheet.getDefaultRowHeight());
                        row.setOption((short)0);
                     }
                  } else if(this.pasteSpecial.pasteOption == 9 || this.pasteSpecial.pasteOption == 10) {
                     if(rowInfo != null) {
                        srcFormat = (CellFormat)this.srcSheet.getBook().m_CFormatMgr.get(rowInfo.getCellFormatIndex());
                        CellFormat newFormat = srcFormat.copy();
                        newFormat.setFormat(srcFormat.getFormat());
                        row.setCellFormatIndex(this.getSrcCellFormatIndex((short)this.srcSheet.getBook().m_CFormatMgr.getIndexOf(newFormat)));
                        row.setSize(rowInfo.getSizeIgnoreHidden());
                        row.setOption(rowInfo.getOption());
                     } else {
                        row.setCellFormatIndex(this.targetSheet.getCellFormatIndex());
                        row.setSize(this.targetSheet.getDefaultRowHeight());
                        row.setOption((short)0);
                     }
                  }
               } else if(rowInfo != null) {
                  row.setCellFormatIndex(this.getSrcCellFormatIndex(rowInfo.getCellFormatIndex()));
                  row.setSize(rowInfo.getSizeIgnoreHidden());
                  row.setOption(rowInfo.getOption());
               } else {
                  row.setCellFormatIndex(this.targetSheet.getCellFormatIndex());
                  row.setSize(this.targetSheet.getDefaultRowHeight());
                  row.setOption((short)0);
               }
            }
         }
      }

   }

   /**
    * Row counterpart of pasteColOuntlineSymbols: it runs only when the target shows outline
    * symbols and an outlined row was seen, and resets the row outline over the pasted span.
    */
   private void pasteRowOuntlineSymbols(boolean reset) {
      if(this.targetSheet.isShowOutlineSymbols() && this.isRowOutline) {
         if(reset) {
            this.targetSheet.removeRowOutlineManager();
         }

         Sheet.OutlineManager outlineManager = (Sheet.OutlineManager)this.targetSheet.getRowOutlineManager();
         if(outlineManager == null) {
            outlineManager = (Sheet.OutlineManager)this.targetSheet.makeRowOutlineManager();
            outlineManager.resetRow(this.curTargetRow, this.curTargetRow + this.sourceRowCount - 1);
         } else {
            outlineManager.resetRow(this.curTargetRow, this.curTargetRow + this.sourceRowCount - 1);
         }
      }

   }

   /**
    * Writes a source cell into the target with the given format index. Null removes the cell but
    * reapplies the format. Ordinary value cells are cloned. Blank, empty or formula cells are
    * stored by type as number, logical (3), text (2) or error (4), so a formula arrives as a plain
    * value. Any other type removes the cell without reapplying the format.
    */
   private void setCellData(int row, int col, ICell cell, short cellFormatIndex) throws CloneNotSupportedException {
      if(cell == null) {
         this.targetSheet.setCellData(row, col, (ICell)null);
         this.targetSheet.setCellData(row, col, cellFormatIndex);
      } else if(!cell.isBlankCell() && !cell.isEmptyCell() && !cell.isFormulaCell()) {
         ICell newCell = (ICell)cell.clone();
         this.targetSheet.setCellData(row, col, newCell);
         this.targetSheet.setCellData(row, col, cellFormatIndex);
      } else if(CVBaseUtility.isNumberCell(cell.getType())) {
         this.targetSheet.setCellData(row, col, cell.getCellDoubleData(), cellFormatIndex);
      } else if(cell.getType() == 3) {
         this.targetSheet.setCellData(row, col, cell.getCellLogicalData(), cellFormatIndex);
      } else if(cell.getType() == 2) {
         CVBook book = this.targetSheet.getBook();
         // Text is stored by its index in the target book's shared string table, so the string
         // belongs to the target book.
         this.targetSheet.setCellData(row, col, book.getSSTIndex(cell.getCellTextData(book)), cellFormatIndex);
      } else if(cell.getType() == 4) {
         this.targetSheet.setCellData(row, col, cell.getCellErrorData(), cellFormatIndex);
      } else {
         this.targetSheet.setCellData(row, col, (ICell)null);
      }

   }

   /**
    * Combines the source cell with the target cell for an arithmetic paste. Value mode works on
    * numbers. Formula mode builds a new formula text from the shifted source formula and the
    * target. Nothing happens when both cells are missing.
    */
   private void setCombinedCellsWithOperation(int row, int col, int targetRow, int targetCol) throws CloneNotSupportedException {
      ICell srcCell = this.getSrcObj(row, col);
      ICell targetCell = this.targetSheet.get(targetRow, targetCol);
      short cellFormatIndex = this.targetSheet.getCellFormatIndex(targetRow, targetCol);
      if(srcCell != null || targetCell != null) {
         // combine plain values unless a formula has to be combined
         boolean combineValues = this.pasteSpecial.pasteOption != 3 && this.pasteSpecial.pasteOption != 10? srcCell == null || !srcCell.isFormulaCell() : true;
         if(combineValues) {
            double srcValue = this.getSrcCellValueDealtWithValue(this.srcSheet.getBook(), srcCell);
            if(targetCell != null && !targetCell.isEmptyCell() && !targetCell.isBlankCell()) {
               if(targetCell instanceof FormulaCell) {
                  // The target formula is unparsed before the cell is cleared and then re-entered
                  // as text: a target formula with text "=A1+1" and source value 3 becomes
                  // "=(A1+1)" followed by the operation symbol and "3", entered without
                  // recalculation and given back its format index.
                  String formula = this.formulaUnparser.unparse((byte)100, ((FormulaCell)targetCell).getFormula(), this.targetSheet.getSheetIndex(), targetRow, targetCol);
                  targetCell.clear(this.targetSheet.getBook(), 1, cellFormatIndex, false);
                  if(formula != null && formula.length() != 0) {
                     String newFormula = "=(" + formula.substring(1) + ")";
                     newFormula = newFormula + this.pasteSpecial.getOperationSymbol();
                     newFormula = newFormula + Format.formatGeneral(srcValue, false);

                     try {
                        this.targetSheet.setCellDataWithoutRecalc(this.targetSelection, targetRow, targetCol, newFormula, false, null);
                        this.targetSheet.setCellData(targetRow, targetCol, cellFormatIndex);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  } else {
                     this.setCellData(targetRow, targetCol, srcCell, cellFormatIndex);
                  }
               } else if(targetCell.isNumericCell()) {
                  try {
                     double combinedValue = this.getCombinedValueWithOperaion(srcValue, targetCell.getCellDoubleData());
                     this.targetSheet.setCellData(targetRow, targetCol, combinedValue, cellFormatIndex);
                  } catch (Exception e) {
                     this.targetSheet.setCellData(targetRow, targetCol, new CVErr((byte)1).getErrorValue(), cellFormatIndex);
                  }
               }
            } else if(srcCell != null && srcCell.isNumericCell()) {
               try {
                  this.targetSheet.setCellData(targetRow, targetCol, this.getCombinedValueWithOperaion(srcValue, 0.0D), cellFormatIndex);
               } catch (Exception e) {
                  this.targetSheet.setCellData(targetRow, targetCol, new CVErr((byte)1).getErrorValue(), cellFormatIndex);
               }
            }
         } else {
            CVArrayFormula arrayFormula = this.clonedRange.getArrayFormula(row, col);
            int srcRow;
            int srcCol;
            int unparseType;
            byte[] formula;
            // An array formula is shifted and unparsed from its own top-left corner with unparse
            // type 102; a plain formula uses the cell's sheet position with type 100.
            if(arrayFormula != null) {
               formula = arrayFormula.getFormula();
               srcRow = arrayFormula.getRange().getRow1();
               srcCol = arrayFormula.getRange().getCol1();
               unparseType = 102;
            } else {
               formula = ((FormulaCell)srcCell).getFormula();
               srcRow = this.clonedRange.getRowIndex(row);
               srcCol = this.clonedRange.getColIndex(col);
               unparseType = 100;
            }

            byte[] newFormula = new byte[formula.length];
            System.arraycopy(formula, 0, newFormula, 0, formula.length);
            boolean transpose = this.pasteSpecial.transpose;
            CVFormulaModifier.copyRef(this.targetSheet.getBook(), newFormula, srcRow, srcCol, targetCol - srcCol, targetRow - srcRow, transpose);
            String srcFormula = this.formulaUnparser.unparse((byte)unparseType, newFormula, this.srcSheet.getSheetIndex(), srcRow, srcCol);
            if(srcFormula != null && srcFormula.length() != 0) {
               String srcExpression = srcFormula.substring(1);
               String combined;
               // The combined text is "=(target formula)", or "=" plus the target number, followed
               // by the operation symbol and the source expression in parentheses; an empty target
               // uses "=0" as the left side.
               if(targetCell != null && !targetCell.isEmptyCell() && !targetCell.isBlankCell()) {
                  if(targetCell instanceof FormulaCell) {
                     combined = "=(" + this.formulaUnparser.unparse((byte)unparseType, ((FormulaCell)targetCell).getFormula(), this.targetSheet.getSheetIndex(), targetRow, targetCol).substring(1) + ")";
                     combined = combined + this.pasteSpecial.getOperationSymbol();
                     combined = combined + "(" + srcExpression + ")";
                  } else if(targetCell.isNumericCell()) {
                     combined = "=" + Format.formatGeneral(targetCell.getCellDoubleData(), false);
                     combined = combined + this.pasteSpecial.getOperationSymbol();
                     combined = combined + "(" + srcExpression + ")";
                  } else {
                     // For text, logical or error targets the combined text stays empty, so after
                     // the clear below nothing new is written.
                     combined = "";
                  }

                  this.targetSheet.setCellData(targetRow, targetCol, targetCell.clear(this.targetSheet.getBook(), 1, cellFormatIndex, false));
               } else {
                  combined = "=0" + this.pasteSpecial.getOperationSymbol();
                  combined = combined + "(" + srcExpression + ")";
               }

               if(!combined.equals("")) {
                  try {
                     this.targetSheet.setCellDataWithoutRecalc(this.targetSelection, targetRow, targetCol, combined, false, null);
                     this.targetSheet.setCellData(targetRow, targetCol, cellFormatIndex);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            } else {
               // When the source formula unparses to nothing, the target is cleared and the source
               // cell is stored as a plain value.
               if(targetCell != null && !targetCell.isEmptyCell() && !targetCell.isBlankCell()) {
                  this.targetSheet.setCellData(targetRow, targetCol, targetCell.clear(this.targetSheet.getBook(), 1, cellFormatIndex, false));
               }

               this.setCellData(targetRow, targetCol, srcCell, cellFormatIndex);
            }
         }

      }
   }

   /**
    * Shrinks the source and target sheets over the row spans their ranges cover, then completes
    * the paste only when beforePaste succeeded.
    */
   protected void afterPaste() {
      CVRange maxRange = CVRangeUtil.getMaxRange(this.srcRanges);
      this.srcSheet.shrink(maxRange.getRow1(), maxRange.getRow2());
      maxRange = CVRangeUtil.getMaxRange(this.targetRanges);
      this.targetSheet.shrink(maxRange.getRow1(), maxRange.getRow2());
      if(this.beforePaste) {
         CVRange curRef = this.targetSelection.getCurRef();
         this.targetSelection.setActiveRC(curRef.getRow1(), curRef.getCol1());
         this.targetSheet.setSelection(this.targetSelection);
         Sheet targetSheet = this.targetSheet;
         // Row heights are updated and an autofit event is fired except for options 4, 5, 6 and 8.
         if(this.pasteSpecial.pasteOption != 8 && this.pasteSpecial.pasteOption != 5 && this.pasteSpecial.pasteOption != 4 && this.pasteSpecial.pasteOption != 6) {
            this.activity.getBookView().updateRowHeight(this.targetSelection);
            this.activity.fireEvent(CVMutableEvent.obtain(this, "autofit", null, null));
         }

         this.updateClipboard();
         MergeHandler mergeHandler = this.targetSheet.getMergeHandler();
         int i;
         CVRange range;
         // Cross merges are unmerged only for a non-whole-sheet, non-merge paste with no except
         // range, which is the same condition under which preparePasteUndoEdit records them. Each
         // range is shifted by its offset from the cloned range's origin to the block anchor, and
         // the contained ones are unmerged with an alignment setter.
         if(!this.curSourceRange.isWholeSheet(this.targetSheet) && !this.isMergePaste && this.exceptRange == null && this.crossContainedMergedRanges != null) {
            for(i = 0; i < this.crossContainedMergedRanges.length; ++i) {
               range = this.crossContainedMergedRanges[i].clone();
               range.moveTo(this.curTargetRow + (this.crossContainedMergedRanges[i].getRow1() - this.clonedRange.getRow1()), this.curTargetCol + (this.crossContainedMergedRanges[i].getCol1() - this.clonedRange.getCol1()));
               CVFormatSetter setter = new CVFormatSetter(this.targetSheet);
               setter.setAlignment(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false, false, (short)0);
               mergeHandler.unMerge(range, setter);
            }
         }

         if(!this.curSourceRange.isWholeSheet(this.targetSheet) && !this.isMergePaste && this.exceptRange == null && this.crossIntersectedMergedRanges != null) {
            for(i = 0; i < this.crossIntersectedMergedRanges.length; ++i) {
               range = this.crossIntersectedMergedRanges[i].clone();
               range.moveTo(this.curTargetRow + (this.crossIntersectedMergedRanges[i].getRow1() - this.clonedRange.getRow1()), this.curTargetCol + (this.crossIntersectedMergedRanges[i].getCol1() - this.clonedRange.getCol1()));
               mergeHandler.unMerge(range);
            }
         }

         CalcEditorUtils.arrangeCommentPosition(this.activity.getBookView(), this.targetSheet, this.targetSelection.getRefs());
         CVMutableEvent event = CVMutableEvent.obtain(this.targetSheet, "cellDataCopyPasted", null, this.targetSelection.getRefs());
         // The undo edit is closed before the change event is delivered, and the event is recycled
         // once listeners have run.
         if(this.undoEdit != null) {
            this.undoEdit.end();
         }

         this.activity.propertyChange(event);
         event.recycle();
      }

   }

   /**
    * Validates the current target and prepares it. The paste is refused with a message when an
    * array formula crosses the target edge (except for options 4, 5 and 6), when
    * checkArrayFormulaWithNotNonOperation reports a conflict, or when a merge crosses the target
    * edge. It is refused silently when a transposed same-sheet paste overlaps its source. On
    * success, contained merges, affected array formulas, comments and formula reference info are
    * removed, and it returns true.
    */
   protected boolean beforePaste() {
      boolean result = false;
      int pasteOption = this.pasteSpecial.pasteOption;
      if(pasteOption != 4 && pasteOption != 5 && pasteOption != 6 && this.checkPartiallyIntersectedArrayFormula()) {
         this.activity.showToastMessage(this.activity.getString(R.string.calc_msg_formula_array_modification));
      } else if(this.checkArrayFormulaWithNotNonOperation()) {
         this.activity.showToastMessage(this.activity.getString(R.string.calc_msg_formula_array_modification));
      } else if(this.targetSheet.getMergedCells().isIntersectedRange(this.curTargetRange) && this.targetSheet.getMergedCells().getRangesIntersectedPartiallyWith(this.curTargetRange) != null) {
         this.activity.showToastMessage(Localizer.getMessage("ID_MSG_CANNOT_PASTE_TO_PARTIALLY_INTERSECTED_MERGE_CELLS_RANGE"));
      } else {
         // a transposed paste onto its own source on the same sheet is refused
         if(this.srcSheet == this.targetSheet && this.pasteSpecial.transpose) {
            for(int i = 0; i < this.srcRanges.length; ++i) {
               for(int j = 0; j < this.arrangedRanges.length; ++j) {
                  if(this.srcRanges[i].intersects(this.arrangedRanges[j])) {
                     return result;
                  }
               }
            }
         }

         CVMergedCells containedMergedCells = this.targetSheet.getMergedCells().getContainedMergedCells(this.curTargetRange);
         MergeHandler mergeHandler = this.targetSheet.getMergeHandler();
         // Merges lying wholly inside the target are unmerged before pasting, except for a merge
         // paste.
         if(containedMergedCells != null && containedMergedCells.getMergeCount() > 0 && !this.isMergePaste) {
            for(int i = 0; i < containedMergedCells.getMergeCount(); ++i) {
               mergeHandler.unMerge(containedMergedCells.getMerge(i));
            }
         }

         if(this.pasteSpecial.pasteOption != 4 && this.pasteSpecial.pasteOption != 5 && this.pasteSpecial.pasteOption != 6) {
            // For content-pasting options, array formulas meeting the target have their contents
            // cleared unless they touch the except range, and all of them are then dropped from
            // the manager.
            AbstractFormulaManager intersectedFormulaManager = this.targetSheet.getArrayFormulaManager().getIntersectedFormulaManager(this.curTargetRange, this.exceptRange);
            if(intersectedFormulaManager.size() > 0) {
               for(int i = intersectedFormulaManager.size() - 1; i >= 0; --i) {
                  CVRange range = ((CVArrayFormula)intersectedFormulaManager.getAbstractFormula(i)).getRange();
                  if(this.exceptRange == null || !range.intersects(this.exceptRange)) {
                     this.targetSheet.clearContents(new CVSelection(CVBaseUtility.getXti(this.targetSheet), range));
                  }
               }

               this.targetSheet.getArrayFormulaManager().remove(intersectedFormulaManager);
            }
         }

         this.clearCommentInfos();
         FormulaRefHandler formulaRefHandler = this.targetSheet.getFormulaRefHandler();
         Sheet targetSheet = this.targetSheet;
         // Formula reference info over the target selection is deleted so that stale dependencies
         // do not survive the overwrite.
         formulaRefHandler.deleteFormulaRefInfo(targetSheet, formulaRefHandler.adjustRange(targetSheet, this.targetSelection.getRefs()));
         result = true;
      }

      return result;
   }

   /**
    * Returns true to refuse the paste in two cases. The first is a copy (method 0) on the same
    * sheet whose cloned cells hold array formulas and whose target overlaps the source without
    * containing it. The second is an arithmetic operation onto a target that meets any array
    * formula on the target sheet.
    */
   protected final boolean checkArrayFormulaWithNotNonOperation() {
      boolean result = true;
      AbstractFormulaManager formulaManager = this.clonedRange.getAbstractFormulaManager();
      if(this.method != 0 || formulaManager == null || formulaManager.size() <= 0 || this.srcSheet != this.targetSheet || this.curTargetRange.contains(this.curSourceRange) || !this.curTargetRange.intersects(this.curSourceRange)) {
         AbstractFormulaManager intersectedFormulaManager = this.targetSheet.getArrayFormulaManager().getIntersectedFormulaManager(this.curTargetRange);
         if(this.pasteSpecial.operateOption == 11 || intersectedFormulaManager.size() <= 0) {
            result = false;
         }
      }

      return result;
   }

   /**
    * Returns true when an array formula meets the target range without lying wholly inside it;
    * with an except range, this holds only when some such formula's overlap with the target is not
    * wholly inside the except range.
    */
   protected final boolean checkPartiallyIntersectedArrayFormula() {
      boolean result = false;
      AbstractFormulaManager intersectedFormulaManager = this.targetSheet.getArrayFormulaManager().getIntersectedFormulaManager(this.curTargetRange);
      if(intersectedFormulaManager.size() != intersectedFormulaManager.getContainedFormulaManager(this.curTargetRange).size()) {
         if(this.exceptRange != null) {
            CVRange intersection = new CVRange();

            for(int i = 0; i < intersectedFormulaManager.size(); ++i) {
               CVRange range = intersectedFormulaManager.getAbstractFormula(i).getRange();
               if(!this.curTargetRange.contains(range)) {
                  intersection.intersect(this.curTargetRange, range);
                  if(!this.exceptRange.contains(intersection)) {
                     return true;
                  }
               }
            }
         } else {
            result = true;
         }
      }

      return result;
   }

   /**
    * For options 0 and 5, passes the current target range and the except range to the target
    * comment manager's removeComments.
    */
   protected void clearCommentInfos() {
      if(this.pasteSpecial.pasteOption == 0 || this.pasteSpecial.pasteOption == 5) {
         CVCommentMgr commentMgr = this.targetSheet.getCommentMgr();
         CVRange curTargetRange = this.curTargetRange;
         CVRange exceptRange = this.exceptRange;
         Sheet targetSheet = this.targetSheet;
         commentMgr.removeComments(curTargetRange, exceptRange);
      }

   }

   /**
    * Fills the current target range with copies of the source block, working backwards from the
    * last block position. The steps swap when transposing, since a transposed block is as tall as
    * the source is wide.
    */
   protected void doPasteSpecial() throws CloneNotSupportedException {
      int rowStep = this.sourceRowCount;
      int colStep = this.sourceColCount;
      if(this.pasteSpecial.transpose) {
         rowStep = this.sourceColCount;
         colStep = this.sourceRowCount;
      }

      if(this.isMergePaste) {
         this.curTargetRow = this.curTargetRange.getRow1();
         this.curTargetCol = this.curTargetRange.getCol1();
         this.pasteData();
      } else {
         // tile the source over the target range, starting from the last block
         int startRow;
         // Worked rows: a target of rows 10 to 16 (7 rows) with a 3-row source has remainder 1, so
         // blocks start at rows 16, 13 and 10, and pasteRange clips the block at 16 to one row.
         // With rows 10 to 15 (remainder 0), blocks start at 13 and 10. A target no taller than
         // the source gets one block at its first row.
         if(this.curTargetRange.getRowCount() <= this.sourceRowCount) {
            startRow = this.curTargetRange.getRow1();
         } else {
            int remainder = this.curTargetRange.getRowCount() % this.sourceRowCount;
            if(remainder > 0) {
               startRow = this.curTargetRange.getRow2() - remainder + 1;
            } else {
               startRow = this.curTargetRange.getRow2() - this.sourceRowCount + 1;
            }
         }

         int startCol;
         if(this.curTargetRange.getColCount() <= this.sourceColCount) {
            startCol = this.curTargetRange.getCol1();
         } else {
            int remainder = this.curTargetRange.getColCount() % this.sourceColCount;
            if(remainder > 0) {
               startCol = this.curTargetRange.getCol2() - remainder + 1;
            } else {
               startCol = this.curTargetRange.getCol2() - this.sourceColCount + 1;
            }
         }

         while(startCol >= this.curTargetRange.getCol1()) {
            this.curTargetCol = startCol;

            for(int row = startRow; row >= this.curTargetRange.getRow1(); row -= rowStep) {
               this.curTargetRow = row;
               this.pasteData();
            }

            startCol -= colStep;
         }
      }

   }

   /**
    * Returns null when the last beforePaste refused the paste, or when no undo edit was prepared.
    */
   public final CompoundEdit getUndoEdit() {
      return this.beforePaste?this.undoEdit:null;
   }

   /**
    * Main entry point. It reads the target and options from the context, builds the arranged range
    * and merge data, prepares the undo edit, and runs beforePaste and the chosen paste for each
    * arranged range. Hyperlinks are copied for option 0, and afterPaste runs at the end. It
    * returns false for an invalid selection or when an exception is caught and printed.
    */
   public final boolean paste(PasteContext context) {
      this.isUndo = context.isUndo();

      try {
         this.prepareSource();
         this.targetSheet = (Sheet)context.get("sheet");
         this.targetRanges = (CVRange[])context.get("ranges");
         this.exceptRange = (CVRange)context.get("exceptRange");
         this.targetSelection = new CVSelection();
         this.targetSelection.setXti(CVBaseUtility.getXti(this.targetSheet));
         this.targetSelection.setRefs(CVRangeUtil.getClonedRanges(this.targetRanges));
         this.formulaUnparser = ((Book)this.targetSheet.getBook()).getFormulaManager().getFormulaUnparser();
         this.limitRange = (CVRange)context.get("limitRanges");
         this.pasteSpecial = (PasteSpecial)context.get("pasteSpecial");
         if(this.pasteSpecial == null) {
            this.pasteSpecial = new PasteSpecial();
         }

         Boolean mergePaste = (Boolean)context.get("mergePaste");
         this.isMergePaste = mergePaste != null?mergePaste.booleanValue():false;
         this.exceptShapes = context.get("exceptShapes") != null;
         this.ignoreObject = context.get("ignoreObject") != null;
         this.afRange = null;
         this.curSourceRange = this.clonedRange.getRange();
         this.sourceRowCount = this.clonedRange.getRowCount();
         this.sourceColCount = this.clonedRange.getColCount();
         CVRange srcRange = this.clonedRange.getRange();
         int row1 = this.targetRanges[0].getRow1();
         int col1 = this.targetRanges[0].getCol1();
         boolean validSelection = true;
         int rowCount;
         int colCount;
         // A target the same size as the source uses the source counts; other sizes depend on what
         // was copied.
         if(this.targetRanges[0].getRowCount() == srcRange.getRowCount() && this.targetRanges[0].getColCount() == srcRange.getColCount()) {
            rowCount = this.sourceRowCount;
            colCount = this.sourceColCount;
         } else {
            boolean invalid = false;
            rowCount = 0;
            colCount = 0;
            // Whole-sheet sources must land at (0,0), whole columns at row 0, and whole rows at
            // column 0; anywhere else is an invalid selection.
            if(srcRange.isWholeSheet(this.targetSheet)) {
               if(this.targetRanges[0].getRow1() == 0 && this.targetRanges[0].getCol1() == 0) {
                  rowCount = this.sourceRowCount;
                  colCount = this.sourceColCount;
               } else {
                  invalid = true;
               }
            } else if(srcRange.isEntireCol(this.targetSheet)) {
               if(this.targetRanges[0].getRow1() == 0) {
                  rowCount = this.sourceRowCount;
                  colCount = this.sourceColCount;
               } else {
                  invalid = true;
               }
            } else if(srcRange.isEntireRow(this.targetSheet)) {
               if(this.targetRanges[0].getCol1() == 0) {
                  rowCount = this.sourceRowCount;
                  colCount = this.sourceColCount;
               } else {
                  invalid = true;
               }
            } else if(this.sourceRowCount == 1 && this.sourceColCount == 1) {
               rowCount = this.targetRanges[0].getRowCount();
               colCount = this.targetRanges[0].getColCount();
            } else {
               // Otherwise each dimension takes the larger of selection and source: a 2x3 source
               // into a 5x2 selection gives a 5x3 arranged range.
               int targetRowCount = this.targetRanges[0].getRowCount();
               int targetColCount = this.targetRanges[0].getColCount();
               rowCount = targetRowCount < this.sourceRowCount?this.sourceRowCount:targetRowCount;
               colCount = targetColCount < this.sourceColCount?this.sourceColCount:targetColCount;
            }

            if(invalid) {
               this.activity.showToastMessage(this.activity.getString(R.string.calc_msg_paste_invalid_selection));
               validSelection = false;
            }
         }

         if(validSelection) {
            // Transposing ignores the selection size and swaps the source extents.
            if(this.pasteSpecial.transpose) {
               rowCount = this.sourceColCount;
               colCount = this.sourceRowCount;
            }

            CVRange arrangedRange = new CVRange(row1, col1, rowCount + row1 - 1, colCount + col1 - 1);
            this.arrangedRanges = new CVRange[]{arrangedRange};
            // The target selection switches to the arranged range only when that range is legal
            // and inside the sheet; otherwise it keeps the raw target ranges.
            if(!arrangedRange.isIllegal(this.targetSheet) && !arrangedRange.isOutOfBound(this.targetSheet)) {
               this.updateSelection(this.arrangedRanges);
            }

            this.srcInvalidMergedRanges = this.clonedRange.getInvalidMergedRanges();
            this.targetInvalidMergedRanges = this.targetSheet.getMergedCells().getRangesIntersectedPartiallyWith(this.targetSelection);
            // Cross merges are collected only when one source range overlaps a different arranged
            // range on the target sheet.
            if(this.srcRanges.length == 1 && this.arrangedRanges.length == 1 && !this.srcRanges[0].equals(this.arrangedRanges[0]) && this.srcRanges[0].intersects(this.arrangedRanges[0])) {
               CVRange intersection = new CVRange();
               intersection.intersect(this.srcRanges[0], this.arrangedRanges[0]);
               this.crossContainedMergedRanges = this.targetSheet.getMergedCells().getContainedRanges(intersection);
               this.crossIntersectedMergedRanges = this.targetSheet.getMergedCells().getRangesIntersectedPartiallyWith(intersection);
            }
         }

         if(context.isFill()) {
            CVAutoFilterManager autoFilterManager = this.targetSheet.getAutoFilterManager();
            if(autoFilterManager != null) {
               this.afRange = autoFilterManager.getRange();
               if(!this.targetSelection.intersectRows(this.afRange.getRow1(), this.afRange.getRow2())) {
                  this.afRange = null;
               }
            }
         }

         if(validSelection) {
            if(context.prepareUndoEdit) {
               this.preparePasteUndoEdit();
            }

            for(int i = 0; i < this.arrangedRanges.length; ++i) {
               this.curTargetRange = this.arrangedRanges[i];
               // Transposing swaps the current target's extents around its top-left, so 2 rows by
               // 5 columns at (3,1) becomes (3,1)-(7,2).
               if(this.pasteSpecial.transpose) {
                  this.curTargetRange = new CVRange(this.curTargetRange.getRow1(), this.curTargetRange.getCol1(), this.curTargetRange.getRow1() + this.curTargetRange.getColCount() - 1, this.curTargetRange.getCol1() + this.curTargetRange.getRowCount() - 1);
               }

               this.curTargetRow = this.curTargetRange.getRow1();
               this.curTargetCol = this.curTargetRange.getCol1();
               // The check result is kept in the field so afterPaste and getUndoEdit can see it,
               // and a refusal stops the remaining ranges.
               this.beforePaste = this.beforePaste();
               if(!this.beforePaste) {
                  break;
               }

               // Option 5 pastes comments only, option 8 copies column widths directly, option 6
               // pastes nothing, and every other option runs doPasteSpecial.
               switch(this.pasteSpecial.pasteOption) {
               case 5:
                  this.pasteComment();
                  break;
               case 8:
                  for(int j = 0; j < this.sourceColCount; ++j) {
                     if(!this.checkExceptCol(this.curTargetCol + j)) {
                        // Only columns whose widths differ are touched: a source column without
                        // info resets the target to the source's standard width, a target without
                        // info gets a new single-column info, and otherwise the target is resized.
                        if(this.srcSheet.getColInfoMgr().getColWidth(this.curSourceRange.getCol1() + j) != this.targetSheet.getColInfoMgr().getColWidth(this.curTargetCol + j)) {
                           CVColInfo srcColInfo = this.srcSheet.getColInfoMgr().getColInfo(this.clonedRange.getCol1() + j);
                           CVColInfo targetColInfo = this.targetSheet.getColInfoMgr().getColInfo(this.curTargetCol + j);
                           if(srcColInfo == null) {
                              if(targetColInfo != null) {
                                 targetColInfo.setSize(this.srcSheet.getColInfoMgr().getStandardColWidth(), this.srcSheet.isShowFormulas());
                              }
                           } else if(targetColInfo == null) {
                              CVColInfoMgr colInfoMgr = this.targetSheet.getColInfoMgr();
                              int curTargetCol = this.curTargetCol;
                              colInfoMgr.setColInfo(new CVColInfo(this.curTargetCol + j, this.curTargetCol + j, srcColInfo.getSizeIgnoreHidden(), srcColInfo.getOption(), this.getSrcCellFormatIndex(srcColInfo.getCellFormatIndex())));
                           } else {
                              targetColInfo.setSize(srcColInfo.getSizeIgnoreHidden(), this.srcSheet.isShowFormulas());
                           }
                        }
                     }
                  }
                  break;
               case 6:
                  break;
               default:
                  this.doPasteSpecial();
               }
            }

            // Every option other than 0 returns here, so hyperlinks are copied only for option 0.
            if(this.pasteSpecial.pasteOption != 0) {
               PasteSpecial pasteSpecial = this.pasteSpecial;
               if(pasteSpecial.pasteOption != 0 || pasteSpecial.operateOption != 11 || pasteSpecial.skipBlanks || pasteSpecial.transpose) {
                  this.afterPaste();
                  return true;
               }
            }

            // Fill pastes and undo replays leave hyperlinks alone. Otherwise target links wholly
            // inside an arranged range are removed, iterating from the end so removals do not
            // shift entries not yet visited, and every source link is then placed into the target.
            if(!context.isFill() && !this.isUndo) {
               CVHyperlinkMgr srcHyperlinkMgr = this.srcSheet.getHyperlinkMgr();
               CVHyperlinkMgr targetHyperlinkMgr = this.targetSheet.getHyperlinkMgr();
               List extracted = new ArrayList();

               int j;
               for(j = 0; j < this.arrangedRanges.length; ++j) {
                  extracted.addAll(targetHyperlinkMgr.extract(this.arrangedRanges[j]));
               }

               for(j = targetHyperlinkMgr.size() - 1; j >= 0; --j) {
                  CVRange range = targetHyperlinkMgr.get(j).getRange();

                  for(int k = 0; k < this.arrangedRanges.length; ++k) {
                     if(this.arrangedRanges[k].contains(range)) {
                        targetHyperlinkMgr.remove(j);
                     }
                  }
               }

               for(j = srcHyperlinkMgr.size() - 1; j >= 0; --j) {
                  CVHyperlink hyperlink = srcHyperlinkMgr.get(j);
                  this.copyHlinkToTarget(targetHyperlinkMgr, hyperlink, hyperlink.getRange());
               }
            }

            this.afterPaste();
            return true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }

   /**
    * Comments are copied only when an undo edit exists, anchored at the current block and
    * honouring transpose and the except range.
    */
   protected void pasteComment() {
      if(this.undoEdit != null) {
         this.clonedRange.putCommentTo(this.srcSheet, this.targetSheet, this.curTargetRow, this.curTargetCol, this.pasteSpecial.transpose, this.exceptRange);
      }

   }

   /**
    * Pastes one block at curTargetRow and curTargetCol: comments for options 0, 7 and 5, then
    * layout and cells by selection type, then shapes.
    */
   protected final void pasteData() throws CloneNotSupportedException {
      if(this.pasteSpecial.pasteOption == 0 || this.pasteSpecial.pasteOption == 7 || this.pasteSpecial.pasteOption == 5) {
         this.pasteComment();
      }

      // Selection type 1 selects the whole sheet and rebuilds its layout: content options clear
      // the arranged range, while format options reset the worksheet format, latch outline flags
      // from either sheet and clear formats. It then applies the cloned worksheet format, row
      // infos and column infos.
      if(this.selectionType == 1) {
         this.targetSheet.setSelection(new CVSelection(CVBaseUtility.getXti(this.targetSheet), new CVRange(0, 0, this.targetSheet.getMaxRow(), this.targetSheet.getMaxCol())));
         if(this.pasteSpecial.pasteOption == 3 || this.pasteSpecial.pasteOption == 10 || this.pasteSpecial.pasteOption == 9) {
            this.targetSheet.clearContents(new CVSelection(CVBaseUtility.getXti(this.targetSheet), this.arrangedRanges[0]));
         }

         if(this.pasteSpecial.pasteOption != 3 && this.pasteSpecial.pasteOption != 5 && this.pasteSpecial.pasteOption != 6) {
            if(this.pasteSpecial.pasteOption == 4 || this.pasteSpecial.pasteOption == 0 || this.pasteSpecial.pasteOption == 7) {
               if(this.pasteSpecial.operateOption == 11) {
                  this.targetSheet.clearContents(new CVSelection(CVBaseUtility.getXti(this.targetSheet), this.arrangedRanges[0]));
               }

               this.targetSheet.setCellFormatIndexOfWorkSheet(this.curTargetRange, (short)0);
               if(!this.isRowOutline) {
                  this.isRowOutline = this.srcSheet.getRowOutlineManager() != null && this.srcSheet.getRowOutlineManager().getOutline().maxLevel > 0 || this.targetSheet.getRowOutlineManager() != null && this.targetSheet.getRowOutlineManager().getOutline().maxLevel > 0;
               }

               if(!this.isColOutline) {
                  this.isColOutline = this.srcSheet.getColOutlineManager() != null && this.srcSheet.getColOutlineManager().getOutline().maxLevel > 0 || this.targetSheet.getColOutlineManager() != null && this.targetSheet.getColOutlineManager().getOutline().maxLevel > 0;
               }

               this.targetSheet.clearFormats(new CVSelection(CVBaseUtility.getXti(this.targetSheet), this.curTargetRange));
            }

            this.targetSheet.setCellFormatIndexOfWorkSheet(this.targetRanges[0], CVAbstractCell.changeCellFormatIndex(this.srcSheet.getBook(), this.targetSheet.getBook(), this.clonedRange.getCellFormatIndex()));
            IndexRange rowInfoRange = this.clonedRange.getRowInfoRange();
            if(rowInfoRange != null && rowInfoRange.lastIndex != -1 && rowInfoRange.getSize() > 0) {
               for(int i = rowInfoRange.lastIndex; i >= rowInfoRange.firstIndex; --i) {
                  CVRowInfo rowInfo = this.clonedRange.getRowInfo(i);
                  // Row infos follow the same skip-blanks and option rules as pasteRowFormat, but
                  // are applied to row i itself and not shifted by the block anchor.
                  if(!this.pasteSpecial.skipBlanks || rowInfo != null && (rowInfo == null || !this.clonedRange.isCleanRow(i) || this.srcSheet.getCellFormat(rowInfo.getCellFormatIndex()).isMerged())) {
                     CVRow row = this.targetSheet.newRow(i);
                     if(this.pasteSpecial.pasteOption != 0 && this.pasteSpecial.pasteOption != 4) {
                        CellFormat srcFormat;
                        if(this.pasteSpecial.pasteOption == 7) {
                           if(rowInfo != null) {
                              srcFormat = (CellFormat)this.srcSheet.getBook().m_CFormatMgr.get(rowInfo.getCellFormatIndex());
                              CellFormat targetFormat = (CellFormat)this.targetSheet.getBook().m_CFormatMgr.get(row.getCellFormatIndex());
                              CellFormat newFormat = srcFormat.copy();
                              newFormat.setBorder(targetFormat.getTopStyle(), targetFormat.getTopColor(), targetFormat.getBottomStyle(), targetFormat.getBottomColor(), targetFormat.getLeftStyle(), targetFormat.getLeftColor(), targetFormat.getRightStyle(), targetFormat.getRightColor(), targetFormat.getDiagStyle(), targetFormat.getDiagColor(), targetFormat.getDiagGrbit());
                              row.setCellFormatIndex(this.getSrcCellFormatIndex((short)this.srcSheet.getBook().m_CFormatMgr.getIndexOf(newFormat)));
                              row.setSize(rowInfo.getSizeIgnoreHidden());
                              row.setOption(rowInfo.getOption());
                           }
                        } else if((this.pasteSpecial.pasteOption == 10 || this.pasteSpecial.pasteOption == 9) && rowInfo != null) {
                           srcFormat = (CellFormat)this.srcSheet.getBook().m_CFormatMgr.get(rowInfo.getCellFormatIndex());
                           CellFormat newFormat = srcFormat.copy();
                           newFormat.setFormat(srcFormat.getFormat());
                           row.setCellFormatIndex(this.getSrcCellFormatIndex((short)this.srcSheet.getBook().m_CFormatMgr.getIndexOf(newFormat)));
                           row.setSize(rowInfo.getSizeIgnoreHidden());
                           row.setOption(rowInfo.getOption());
                        }
                     } else if(rowInfo != null) {
                        row.setCellFormatIndex(this.getSrcCellFormatIndex(rowInfo.getCellFormatIndex()));
                        row.setSize(rowInfo.getSizeIgnoreHidden());
                        row.setOption(rowInfo.getOption());
                     }
                  }
               }
            }

            this.pasteColFormat();
         }

         IndexRange rowRange = this.clonedRange.getRowRange();
         IndexRange indexRange = new IndexRange(0, -1);
         if(rowRange != null && rowRange.lastIndex != -1 && rowRange.getSize() > 0) {
            int srcRow1 = this.curSourceRange.getRow1();
            int srcCol1 = this.curSourceRange.getCol1();

            // Cells are visited from the last used row upward; absolute rows and columns are
            // turned into offsets by subtracting the source origin before pasteCell.
            for(int row = rowRange.lastIndex; row >= rowRange.firstIndex; --row) {
               if(this.clonedRange.initRowIndexRange(row - srcRow1, indexRange)) {
                  for(int col = indexRange.lastIndex; col >= indexRange.firstIndex; --col) {
                     this.pasteCell(row - srcRow1, col - srcCol1);
                  }
               }
            }
         }

         CVMergedCells mergedCells = this.srcSheet.getMergedCells();

         // Every source merge is recreated at its own coordinates on the target; a merge that
         // fails is printed and skipped.
         for(int i = 0; i < mergedCells.getMergeCount(); ++i) {
            try {
               this.targetSheet.getMergeHandler().merge(mergedCells.getMerge(i));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // Outline managers are rebuilt with reset, since the whole sheet was replaced.
         this.pasteRowOuntlineSymbols(true);
         this.pasteColOuntlineSymbols(true);
      } else {
         // For options 0, 7, 5 and 4 merges are recreated. A whole-sheet source replaces all
         // target merges; otherwise the cloned merges shifted to this block are merged, skipping
         // any that touch the except range.
         if(this.pasteSpecial.pasteOption == 0 || this.pasteSpecial.pasteOption == 7 || this.pasteSpecial.pasteOption == 5 || this.pasteSpecial.pasteOption == 4) {
            CVRange range = this.curSourceRange.clone();
            if(range.isWholeSheet(this.targetSheet)) {
               CVMergedCells mergedCells = this.targetSheet.getMergedCells();
               mergedCells.removeAllMergedRanges();
               mergedCells.add(this.srcSheet.getMergedCells());
            } else {
               range.moveTo(this.curTargetRow, this.curTargetCol);
               if(this.pasteSpecial.transpose) {
                  int rowCount = range.getRowCount();
                  range.setRow2(range.getRow1() + range.getColCount() - 1);
                  range.setCol2(rowCount + range.getCol1() - 1);
               }

               CVRange minBounds = this.targetSheet.getMergedCells().getMinBounds(range);
               this.targetMergedRanges = this.clonedRange.getMergedRanges(this.curTargetRow, this.curTargetCol);
               if(this.limitRange != null && this.targetMergedRanges != null) {
                  for(int i = 0; i < this.targetMergedRanges.length; ++i) {
                     if(this.targetMergedRanges[i].getRow1() == this.limitRange.getRow1() && this.targetMergedRanges[i].getCol1() == this.limitRange.getCol1()) {
                        this.targetMergedRanges[i].setRow2(this.targetMergedRanges[i].getRow1() + this.limitRange.getRowCount() - 1);
                        this.targetMergedRanges[i].setCol2(this.targetMergedRanges[i].getCol1() + this.limitRange.getColCount() - 1);
                     }
                  }
               }

               // When the minimal merge bounds differ from the source range, only multi-cell
               // merges inside those bounds are kept.
               if(this.targetMergedRanges != null) {
                  if(!minBounds.equals(this.curSourceRange)) {
                     List mergedList = new ArrayList();

                     for(int i = 0; i < this.targetMergedRanges.length; ++i) {
                        if(minBounds.contains(this.targetMergedRanges[i]) && !this.targetMergedRanges[i].isSingleCell()) {
                           mergedList.add(this.targetMergedRanges[i]);
                        }
                     }

                     if(mergedList.size() > 0) {
                        this.targetMergedRanges = new CVRange[mergedList.size()];

                        for(int i = 0; i < this.targetMergedRanges.length; ++i) {
                           this.targetMergedRanges[i] = (CVRange)mergedList.get(i);
                        }
                     } else {
                        this.targetMergedRanges = new CVRange[0];
                     }
                  }

                  try {
                     for(int i = 0; i < this.targetMergedRanges.length; ++i) {
                        CVRange mergedRange;
                        // Transposed merges are mirrored around the bounds' top-left: with bounds
                        // at (10,2), the merge (11,2)-(11,4) becomes (10,3)-(12,3).
                        if(this.pasteSpecial.transpose) {
                           mergedRange = new CVRange(minBounds.getRow1() + (this.targetMergedRanges[i].getCol1() - minBounds.getCol1()), minBounds.getCol1() + (this.targetMergedRanges[i].getRow1() - minBounds.getRow1()), minBounds.getRow1() + (this.targetMergedRanges[i].getCol2() - minBounds.getCol1()), minBounds.getCol1() + (this.targetMergedRanges[i].getRow2() - minBounds.getRow1()));
                        } else {
                           mergedRange = this.targetMergedRanges[i];
                        }

                        if(this.exceptRange == null || !this.exceptRange.intersects(mergedRange)) {
                           this.targetSheet.getMergeHandler().merge(mergedRange);
                        }
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }
         }

         // Row selections paste row formats before row data, and column selections paste column
         // formats before column data, so cell formats written later win. Selection types outside
         // 2 to 8 paste no cells here.
         switch(this.selectionType) {
         case 2:
         case 3:
            this.pasteRowFormat();
            this.pasteRowData();
            this.pasteRowOuntlineSymbols(false);
            break;
         case 4:
         case 5:
            this.pasteColFormat();
            this.pasteColData();
            this.pasteColOuntlineSymbols(false);
            break;
         case 6:
         case 7:
         case 8:
            this.pasteRange();
         }
      }

      this.pasteShapes();
   }

   /**
    * Pastes shapes lying inside the source ranges, but only for option 0 with an undo edit and
    * ignoreObject unset. A copy adds repositioned shapes to the target. A move also removes them
    * from the source, updates solver references and, across sheets, hands the removed copies to
    * the undo edit.
    */
   protected void pasteShapes() throws CloneNotSupportedException {
      if(this.undoEdit != null && !this.ignoreObject && this.pasteSpecial.pasteOption == 0) {
         boolean copy = this.method == 0;
         ShapeMgr srcShapeMgr = new ShapeMgr(this.activity, this.srcSheet, this.srcSheet.getShapeList());
         ShapeMgr targetShapeMgr = new ShapeMgr(this.activity, this.targetSheet, this.targetSheet.getShapeList());
         List removedShapes = null;

         for(int i = 0; i < this.srcRanges.length; ++i) {
            ShapeMgr containedShapeMgr = srcShapeMgr.getContainedShapeMgr(this.srcRanges[i], true);
            if(!copy) {
               // a cut moves the shapes away from the source sheet
               ShapeMgr movedShapeMgr = containedShapeMgr.copy();
               containedShapeMgr.updatePosition(this.curTargetRow, this.curTargetCol, false);
               targetShapeMgr.add(containedShapeMgr);
               srcShapeMgr.remove(movedShapeMgr.copy());
               this.srcSheet.getSolverContainer().updateIDReference(this.srcSheet);
               if(this.srcSheet != this.targetSheet) {
                  if(removedShapes == null) {
                     removedShapes = new ArrayList();
                  }

                  movedShapeMgr.setCopy(false);
                  removedShapes.add(movedShapeMgr);
               }
            } else {
               containedShapeMgr.updatePosition(this.curTargetRow, this.curTargetCol, false);
               targetShapeMgr.add(containedShapeMgr);
            }
         }

         this.undoEdit.setRemovedShapes(removedShapes);
         this.activity.refreshSheetView();
      }

   }

   /**
    * Builds the undo edit from the arranged ranges and merge data, so paste calls it only after
    * both are computed. Cross merges are recorded only without an except range, matching the
    * condition under which afterPaste unmerges them.
    */
   protected void preparePasteUndoEdit() {
      this.undoEdit = new SelectionPasteUndoEdit(this.activity, this.method, this.srcSheet, this.targetSheet, this.clonedRange, CVRangeUtil.getClonedRanges(this.arrangedRanges), this.pasteSpecial, this.clearCopyState);
      this.undoEdit.setTargetInvalidMergedRanges(this.targetInvalidMergedRanges);
      if(this.isMergePaste) {
         this.undoEdit.setMergePaste(true);
      }

      if(this.exceptRange == null && this.crossContainedMergedRanges != null) {
         this.undoEdit.setCorssContainedMergedRanges(this.crossContainedMergedRanges);
      }

      if(this.exceptRange == null && this.crossIntersectedMergedRanges != null) {
         this.undoEdit.setCorssIntersectedMergedRanges(this.crossIntersectedMergedRanges);
      }

   }

   /**
    * Fills a missing cloned range from the copy context, or failing that by cloning the first
    * source range of the source sheet.
    */
   protected void prepareSource() {
      if(this.clonedRange == null) {
         this.clonedRange = this.copyData.clonedRange;
         if(this.clonedRange == null) {
            this.clonedRange = new ClonedRange(this.srcSheet, this.srcRanges[0]);
         }
      }

   }

   /**
    * Acts only when the paste went to another sheet or another anchor. Single-sheet copies get the
    * cloned range written back into the copy context, and an overlap between the copied bounds and
    * the current target on the same sheet clears the copy data.
    */
   protected void updateClipboard() {
      if(this.srcSheet != this.targetSheet || this.srcRanges[0].getRow1() != this.targetRanges[0].getRow1() || this.srcRanges[0].getCol1() != this.targetRanges[0].getCol1()) {
         Sheet srcSheet = this.srcSheet;
         CVRange bounds = this.clonedRange.getBounds();
         Sheet targetSheet = this.targetSheet;
         CVRange curTargetRange = this.curTargetRange;
         CVRange overlap = null;
         if(srcSheet == targetSheet && bounds.intersects(curTargetRange)) {
            overlap = new CVRange();
            overlap.intersect(bounds, curTargetRange);
         }

         if(!this.srcMultiSheet) {
            this.copyData.clonedRange = this.clonedRange;
         }

         // pasting over the copied area invalidates the clipboard
         if(overlap != null) {
            this.activity.clearCopyData();
         }
      }

   }

   /**
    * Sets the target selection to the ranges with the active cell at the first range's top-left,
    * so ranges must hold at least one element.
    */
   protected void updateSelection(CVRange[] ranges) {
      this.targetSelection.setRefs(ranges);
      this.targetSelection.setActiveRC(ranges[0].getRow1(), ranges[0].getCol1());
   }
}
