/*
 * Rewrites tokenized formulas held in a byte array so that their cell and sheet references stay
 * correct after sheets are renumbered or moved, cells are cut and pasted, rows or columns are
 * inserted or deleted, or formulas are copied or converted. The first two bytes of the array give
 * the size of the token stream that follows, and each token starts with a one-byte type code. The
 * methods that take an array wrap it in a CVByteReadWriter and walk the tokens up to that size.
 * They edit the operands of reference and area tokens and step over every other token with
 * skipElsePtg or skipPtg. Most methods patch the array in place by stepping back over the operands
 * just read and writing over them, so read and write sizes must match byte for byte.
 * getUpdatedFormulaForCutPaste instead emits a new array through a second writer and returns it.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVXTIMgr;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

/**
 * Has only static methods and no fields, so calls on different arrays do not share state; each
 * call builds its own reader and writer around the array it is given.
 */
public final class CVFormulaModifier {
  /**
   * Walks the formula in place and passes the sheet span of every Ref3d and Area3d token through
   * CVRange3D.updateSheetIndex with startSheetIndex and endSheetIndex. 2D references, names and
   * all other tokens are stepped over unchanged. The rewritten sheet info goes back to the spot it
   * was read from, so the array length is kept.
   */
  public static final void incDecSheetIndexFrom(ABook book, byte[] data, int startSheetIndex, int endSheetIndex) {
    CVByteReadWriter rw = new CVByteReadWriter(book, data);

    // The header value is the size of the token stream; adding 2 turns it into an end position in
    // the array, because tokens start right after the two header bytes. Bytes past that end are
    // never visited.
    int lastpos = rw.readShort();
    
    lastpos += 2;

    try {
      while (rw.getPos() < lastpos) {
        // Each branch below must advance the position by exactly this token's operand size, or
        // every later token would be read from the wrong offset.
        byte ptg = rw.readByte();
        if (PtgManager.isPtgRef(ptg)) {
          // 2D reference and area operands (8 and 16 bytes) carry no sheet, so they are stepped
          // over.
          rw.movePos(8);
        } else if (PtgManager.isPtgArea(ptg)) {
          rw.movePos(16);
        } else if (PtgManager.isPtgRef3d(ptg)) {
          CVRange3D sheetRange = new CVRange3D();
          // readRef3DSheet consumes the two sheet bytes after the type code. The step back by 2
          // lets writeSheetInfo overwrite them, and the step of 8 skips the row and column fields,
          // giving the 10 operand bytes that skipPtg also uses for this kind.
          rw.readRef3DSheet(sheetRange);
          sheetRange.updateSheetIndex(startSheetIndex, endSheetIndex);
          rw.movePos(-2);
          rw.writeSheetInfo(sheetRange);
          rw.movePos(8);
        } else if (PtgManager.isPtgArea3d(ptg)) {
          CVRange3D sheetRange = new CVRange3D();
          // Same in-place sheet rewrite, but the area fields after the two sheet bytes take 16
          // bytes.
          rw.readRef3DSheet(sheetRange);
          sheetRange.updateSheetIndex(startSheetIndex, endSheetIndex);
          rw.movePos(-2);
          rw.writeSheetInfo(sheetRange);
          rw.movePos(16);
        } else if (PtgManager.isPtgName(ptg)) {
          // Name operands are two bytes and are skipped unchanged.
          rw.movePos(2);
        } else {
          // skipElsePtg has no branch for references, areas or names, so those kinds must be
          // handled above before falling through to it.
          skipElsePtg(rw, ptg);
        }
      }
    } catch (Exception ex) {
      // A failure is logged and ends the walk; tokens already rewritten stay rewritten, since the
      // edits go straight into data.
      TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
    }
  }

  /**
   * Same walk as incDecSheetIndexFrom, but each end of a 3D sheet span is remapped on its own
   * through _getIndex. Only an index equal to startSheetIndex becomes endSheetIndex. With start 2
   * and end 5, a span 2..2 becomes 5..5, a span 1..2 becomes 1..5, and 0..1 is unchanged.
   */
  public static final void incDecSheetIndexFromExceptCurrSheet(ABook book, byte[] data, int startSheetIndex, int endSheetIndex) {
    CVByteReadWriter rw = new CVByteReadWriter(book, data);

    int lastpos = rw.readShort();
    
    lastpos += 2;

    try {
      while (rw.getPos() < lastpos) {
        byte ptg = rw.readByte();
        if (PtgManager.isPtgRef(ptg)) {
          rw.movePos(8);
        } else if (PtgManager.isPtgArea(ptg)) {
          rw.movePos(16);
        } else if (PtgManager.isPtgRef3d(ptg)) {
          CVRange3D sheetRange = new CVRange3D();
          rw.readRef3DSheet(sheetRange);
          // First and last sheet are remapped separately, so a span that only ends on
          // startSheetIndex has just that end moved.
          sheetRange.setFirstSheetIndex(_getIndex(sheetRange.getFirstSheetIndex(), startSheetIndex, endSheetIndex));
          sheetRange.setLastSheetIndex(_getIndex(sheetRange.getLastSheetIndex(), startSheetIndex, endSheetIndex));
          rw.movePos(-2);
          rw.writeSheetInfo(sheetRange);
          rw.movePos(8);
        } else if (PtgManager.isPtgArea3d(ptg)) {
          CVRange3D sheetRange = new CVRange3D();
          rw.readRef3DSheet(sheetRange);
          sheetRange.setFirstSheetIndex(_getIndex(sheetRange.getFirstSheetIndex(), startSheetIndex, endSheetIndex));
          sheetRange.setLastSheetIndex(_getIndex(sheetRange.getLastSheetIndex(), startSheetIndex, endSheetIndex));
          rw.movePos(-2);
          rw.writeSheetInfo(sheetRange);
          rw.movePos(16);
        } else if (PtgManager.isPtgName(ptg)) {
          rw.movePos(2);
        } else {
          skipElsePtg(rw, ptg);
        }
      }
    } catch (Exception ex) {
      TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
    }
  }

  /**
   * Returns endIndex only when orgIndex equals startIndex; any other index comes back unchanged.
   */
  private static int _getIndex(int orgIndex, int startIndex, int endIndex) {
    return orgIndex != startIndex ? orgIndex : endIndex;
  }

  /**
   * Rewrites the sheet spans of 3D references in place after the sheet at fromSheetIndex is moved
   * to position toSheetIndex. All other tokens are stepped over with skipPtg, which also knows the
   * sizes of 2D references, areas and names.
   */
  public static final void moveSheetFromTo(ABook book, byte[] data, int fromSheetIndex, int toSheetIndex) {
    int maxpos;
    // 앞으로 이동
    if (fromSheetIndex < toSheetIndex) {
      CVByteReadWriter rw = new CVByteReadWriter(book, data);
      maxpos = rw.readShort();
      
      maxpos += 2;

      try {
        while (rw.getPos() < maxpos) {
          byte ptg = rw.readByte();
          if (PtgManager.isPtgRef3d(ptg)) {
            _moveSheetFromToIncDir(rw, fromSheetIndex, toSheetIndex);
            // The helper has already rewritten the two sheet bytes and left the position just
            // after them, so only the 8-byte reference body remains to skip.
            rw.movePos(8);
          } else if (PtgManager.isPtgArea3d(ptg)) {
            _moveSheetFromToIncDir(rw, fromSheetIndex, toSheetIndex);
            rw.movePos(16);
          } else {
            // skipPtg only logs some kinds it cannot size, leaving the position right after their
            // type code.
            skipPtg(rw, ptg);
          }
        }
      } catch (Exception ex) {
        TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
      }
    } else {
      // 뒤로 이동
      CVByteReadWriter rw = new CVByteReadWriter(book, data);
      maxpos = rw.readShort();
      
      maxpos += 2;

      try {
        while (rw.getPos() < maxpos) {
          byte ptg = rw.readByte();
          if (PtgManager.isPtgRef3d(ptg)) {
            _moveSheetFromToDecDir(rw, fromSheetIndex, toSheetIndex);
            rw.movePos(8);
          } else if (PtgManager.isPtgArea3d(ptg)) {
            _moveSheetFromToDecDir(rw, fromSheetIndex, toSheetIndex);
            rw.movePos(16);
          } else {
            skipPtg(rw, ptg);
          }
        }
      } catch (Exception ex) {
        TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
      }
    }
  }

  /**
   * Reads the two sheet bytes of the current 3D token, steps back over them, and writes back the
   * span with both ends remapped by moveSheetFromToIncDir. The position is left just after those
   * bytes.
   */
  private static void _moveSheetFromToIncDir(CVByteReadWriter rw, int fromSheetIndex, int toSheetIndex) {
    CVRange3D sheetRange = new CVRange3D();
    rw.readRef3DSheet(sheetRange);
    rw.movePos(-2);
    sheetRange.setFirstSheetIndex(moveSheetFromToIncDir(fromSheetIndex, toSheetIndex, sheetRange.getFirstSheetIndex()));
    sheetRange.setLastSheetIndex(moveSheetFromToIncDir(fromSheetIndex, toSheetIndex, sheetRange.getLastSheetIndex()));
    // If remapping puts the first sheet after the last one, the first index is raised by one
    // before writing.
    if (sheetRange.getFirstSheetIndex() > sheetRange.getLastSheetIndex()) {
      sheetRange.setFirstSheetIndex(sheetRange.getFirstSheetIndex() + 1);
    }
    rw.writeSheetInfo(sheetRange);
  }

  /**
   * Mapping for a move to a later position: the moved sheet lands on toSheetIndex - 1 and each
   * sheet strictly between the two indexes slides down by one. With from 1 and to 4, index 1
   * becomes 3, 2 becomes 1 and 3 becomes 2, while 0 and 4 stay.
   */
  private static int moveSheetFromToIncDir(int fromSheetIndex, int toSheetIndex, int sheetIndex) {
    if (sheetIndex == fromSheetIndex) {
      sheetIndex = toSheetIndex - 1;
    } else if (sheetIndex > fromSheetIndex && sheetIndex < toSheetIndex) {
      sheetIndex = sheetIndex - 1;
    }
    return sheetIndex;
  }

  /**
   * Counterpart of _moveSheetFromToIncDir using the DecDir mapping, with the same read, rewind and
   * write sequence and the same adjustment when the ends cross.
   */
  private static void _moveSheetFromToDecDir(CVByteReadWriter rw, int fromSheetIndex, int toSheetIndex) {
    CVRange3D sheetRange = new CVRange3D();
    rw.readRef3DSheet(sheetRange);
    rw.movePos(-2);
    sheetRange.setFirstSheetIndex(moveSheetFromToDecDir(fromSheetIndex, toSheetIndex, sheetRange.getFirstSheetIndex()));
    sheetRange.setLastSheetIndex(moveSheetFromToDecDir(fromSheetIndex, toSheetIndex, sheetRange.getLastSheetIndex()));
    if (sheetRange.getFirstSheetIndex() > sheetRange.getLastSheetIndex()) {
      sheetRange.setFirstSheetIndex(sheetRange.getFirstSheetIndex() + 1);
    }
    rw.writeSheetInfo(sheetRange);
  }

  /**
   * Mapping for a move to an earlier or equal position: the moved sheet takes toSheetIndex and
   * sheets from toSheetIndex up to just before fromSheetIndex shift up by one. With from 3 and to
   * 1, index 3 becomes 1, 1 becomes 2 and 2 becomes 3, while 0 and 4 stay.
   */
  private static int moveSheetFromToDecDir(int fromSheetIndex, int toSheetIndex, int sheetIndex) {
    if (sheetIndex == fromSheetIndex) {
      sheetIndex = toSheetIndex;
    } else if (sheetIndex >= toSheetIndex && sheetIndex < fromSheetIndex) {
      sheetIndex = sheetIndex + 1;
    }
    return sheetIndex;
  }

  /**
   * Same as the full form with isCopyCut false, which affects the sheet the area branch tests
   * against and whether areas are pinned to a sheet with a 3D token.
   */
  public static byte[] getUpdatedFormulaForCutPaste(ABook book, byte[] data, int curSheetIndex, int srcSheetIndex, CVRange srcRange, int destSheetIndex, CVRange destRange) {
    return getUpdatedFormulaForCutPaste(book, data, curSheetIndex, srcSheetIndex, srcRange, destSheetIndex, destRange, false);
  }

  /**
   * Builds a new formula from data for a cut of srcRange on srcSheetIndex pasted to destRange on
   * destSheetIndex, judged against curSheetIndex. Tokens are read through srcRw and re-emitted
   * through destRw, so a token may change kind and size, for example a 2D reference written back
   * as a 3D one. srcRw is only read from. The length header is filled in last, and the result is
   * trimmed to the bytes actually produced.
   */
  public static byte[] getUpdatedFormulaForCutPaste(ABook book, byte[] data, int curSheetIndex, int srcSheetIndex, CVRange srcRange, int destSheetIndex, CVRange destRange, boolean isCopyCut) {
    CVByteReadWriter srcRw = new CVByteReadWriter(book, data);
    // destRw is a separate buffer, so reader and writer positions drift apart as soon as a token
    // changes size; every branch below must both consume its input token and emit exactly one
    // output token.
    CVByteReadWriter destRw = new CVByteReadWriter(book, data.length);

    int lastpos = srcRw.readShort();

    lastpos += 2;
    // Reserve the two header bytes; the real stream length is only known after the last token is
    // written.
    destRw.movePos(2);

    try {
      while (srcRw.getPos() < lastpos) {
        // Only references, areas, their N and 3D forms and code 1 are rebuilt; every other token
        // is copied raw in the final branch.
        byte ptg = srcRw.readByte();

        // adjust rows, cols
        if (PtgManager.isPtgRef(ptg)) {
          // The token's fields are read into a CVRange3D, and its row, column and relative flags
          // are carried into whatever token is written for it.
          CVRange3D destRange3D = new CVRange3D();
          srcRw.readRef(destRange3D);

          int firstRow = destRange3D.getRow1(); // src relative range
          int firstCol = destRange3D.getCol1();
          boolean destFirstRowRel = destRange3D.isRow1Rel();
          boolean destFirstColRel = destRange3D.isCol1Rel();

          int isErrorWrite = 0;
          int is2dRefWrite = 0;
          int is3dRefWrite = 0;
          int writeRefBeginSheet = 0;
          int writeRefEndSheet = 0;

          // The paste offset is the destination's top-left minus the source's top-left. A source
          // starting at row 2, column 1 and a destination at row 7, column 4 give moveInc 5 and
          // moveCol 3.
          int moveInc = destRange.getRow1() - srcRange.getRow1();
          int moveCol = destRange.getCol1() - srcRange.getCol1();
          CVRange intersectRange = null;

          // The overlap of the two blocks only matters when both are on one sheet, where a cell
          // under the paste that was itself part of the cut is handled as moved, not overwritten.
          if ((srcSheetIndex == destSheetIndex) && (srcRange.intersects(destRange))) {
            intersectRange = new CVRange();
            intersectRange.intersect(srcRange, destRange);
          }

          // This test runs first and wins over the source test: a cell under the paste but outside
          // the overlap becomes an error token written by writePtgRefErr.
          if ((srcSheetIndex == destSheetIndex) && destRange.contains(firstRow, firstCol) && !((intersectRange != null) && intersectRange.contains(firstRow, firstCol))) {
            // if so, it is !REF error
            isErrorWrite = 1;
          } else if (srcRange.contains(firstRow, firstCol)) {
            // A cell inside the cut follows it by the paste offset. It is written as a 3D
            // reference to destSheetIndex when curSheetIndex differs from the destination, and
            // otherwise as a plain 2D reference.
            if (curSheetIndex != destSheetIndex) {
              writeRefBeginSheet = destSheetIndex;
              writeRefEndSheet = destSheetIndex;
              is3dRefWrite = 1;
            } else {
              is2dRefWrite = 1;
            }
            firstRow += moveInc;
            firstCol += moveCol;
          } else {
            // A cell outside the cut keeps its coordinates, but when curSheetIndex is not the
            // source sheet it is pinned to srcSheetIndex with a 3D reference.
            if (curSheetIndex != srcSheetIndex) {
              writeRefBeginSheet = srcSheetIndex;
              writeRefEndSheet = srcSheetIndex;
              is3dRefWrite = 1;
            } else {
              is2dRefWrite = 1;
            }
          }

          // Every path above sets exactly one of the three flags, so each input reference yields
          // exactly one output token.
          if (is2dRefWrite == 1) {
            destRw.writePtgRef(ptg, firstRow, firstCol, destFirstRowRel, destFirstColRel);
          } else if (is3dRefWrite == 1) {
            // The 3D type code comes from getPtgBase of the original code plus a fixed offset; the
            // original relative flags are kept and -1 goes in as the last argument.
            destRw.writePtgRef3d((byte) (PtgManager.getPtgBase(ptg) + 58), writeRefBeginSheet, writeRefEndSheet, firstRow, firstCol, destFirstRowRel, destFirstColRel, -1);
          } else if (isErrorWrite == 1) {
            destRw.writePtgRefErr();
          }

        } else if (PtgManager.isPtgRefN(ptg)) {
          // Relative RefN fields hold offsets from the formula's cell, as toNormalFormula shows by
          // adding the cell position to them. They are therefore adjusted the opposite way from
          // absolute fields.
          CVRange range = new CVRange();
          srcRw.readRef(range);

          int firstRow = range.getRow1(); // src relative range
          int firstCol = range.getCol1();
          boolean firstRowRel = range.isRow1Rel();
          boolean firstColRel = range.isCol1Rel();

          int moveInc = destRange.getRow1() - srcRange.getRow1();
          int moveCol = destRange.getCol1() - srcRange.getCol1();

          // Inside the cut, relative offsets stay and absolute positions shift by the paste
          // offset. Outside it, absolute positions stay and relative offsets shrink by the offset
          // so they still reach the same cell. With moveInc 3, an absolute row 4 inside the source
          // becomes 7, and a relative offset of 5 to an outside row becomes 2.
          if (srcRange.contains(firstRow, firstCol)) {
            firstRow = firstRowRel ? firstRow : (firstRow + moveInc);
            firstCol = firstColRel ? firstCol : (firstCol + moveCol);
          } else {
            firstRow = firstRowRel ? (firstRow - moveInc) : firstRow;
            firstCol = firstColRel ? (firstCol - moveCol) : firstCol;
          }

          destRw.writePtgRef(ptg, firstRow, firstCol, firstRowRel, firstColRel);
        } else if (PtgManager.isPtgArea(ptg)) {
          // For 2D areas, iRangeAct records one of seven layouts of the area against the cut and
          // paste blocks, and the switch below turns it into the corners to write. 0 leaves the
          // corners as read.
          CVRange3D destRange3D = new CVRange3D();
          srcRw.readArea(destRange3D);

          int firstRow = destRange3D.getRow1(); // src relative range
          int lastRow = destRange3D.getRow2();
          int firstCol = destRange3D.getCol1();
          int lastCol = destRange3D.getCol2();

          boolean destFirstRowRel = destRange3D.isRow1Rel();
          boolean destLastRowRel = destRange3D.isRow2Rel();

          boolean destFirstColRel = destRange3D.isCol1Rel();
          boolean destLastColRel = destRange3D.isCol2Rel();

          int moveInc = destRange.getRow1() - srcRange.getRow1();
          int moveCol = destRange.getCol1() - srcRange.getCol1();

          // destActRange supplies the written corners for cases 2, 3, 6 and 7; for case 7 the
          // layout tests first set it to the strip of the area that stays put.
          CVRange destActRange = null;

          boolean writeError = false;
          int iRangeAct = 0;

          boolean write2d = false;
          boolean write3d = false;

          int refBeginSheet = 0;
          int refEndSheet = 0;

          // With isCopyCut the source sheet is the one tested; otherwise curSheetIndex is.
          int actSheetIndex = isCopyCut ? srcSheetIndex : curSheetIndex;
          boolean isSameSheet = (srcSheetIndex == destSheetIndex);

          // First situation: the tested sheet is the source sheet and the area touches the cut
          // block.
          if ((srcSheetIndex == actSheetIndex) && (srcRange.intersects(destRange3D))) {
            if (isSameSheet) {
              // An area wholly inside the cut takes case 1 and moves as a whole by the paste
              // offset.
              if (srcRange.contains(destRange3D)) {
                iRangeAct = 1;
              } else if (destRange3D.intersectsForCutPasteCol(srcRange)) {
                if (destRange.containsCol(destRange3D)) {
                  if (destRange3D.intersectsForCutPasteCol(destRange)) {
                    if (srcRange.getCol1() != destRange.getCol1()) {
                      iRangeAct = 2;
                    } else {
                      iRangeAct = 4;
                    }
                  } else if (srcRange.getCol1() == destRange.getCol1()) {
                    // isFirstRow tells whether the area's top row lies in the cut, which decides
                    // which edge row of the area is kept as the fixed strip.
                    boolean isFirstRow = srcRange.containsRow(destRange3D.getRow1());
                    if (destRange.intersects(destRange3D)) {
                      // Case 7 keeps a one-row strip at the edge of the area away from the cut:
                      // the bottom row when the top row is in the cut, and the top row otherwise.
                      destActRange = isFirstRow ? new CVRange(destRange3D.getRow2(), destRange3D.getCol1(), destRange3D.getRow2(), destRange3D.getCol2()) : new CVRange(destRange3D.getRow1(), destRange3D
                          .getCol1(), destRange3D.getRow1(), destRange3D.getCol2());
                      iRangeAct = 7;
                    } else if (isFirstRow && (srcRange.getRow1() > destRange.getRow1()) || (!isFirstRow && srcRange.getRow2() < destRange.getRow2())) {
                      iRangeAct = 4;
                    }
                  }
                }
              } else if (destRange3D.intersectsForCutPasteRow(srcRange) && destRange.containsRow(destRange3D)) {
                if (destRange3D.intersectsForCutPasteRow(destRange)) {
                  if (srcRange.getRow1() != destRange.getRow1()) {
                    iRangeAct = 2;
                  } else {
                    iRangeAct = 4;
                  }
                } else if (srcRange.getRow1() == destRange.getRow1()) {
                  boolean isFirstCol = srcRange.containsCol(destRange3D.getCol1());
                  if (destRange.intersects(destRange3D)) {
                    destActRange = isFirstCol ? new CVRange(destRange3D.getRow1(), destRange3D.getCol2(), destRange3D.getRow2(), destRange3D.getCol2()) : new CVRange(destRange3D.getRow1(), destRange3D
                        .getCol1(), destRange3D.getRow2(), destRange3D.getCol1());
                    iRangeAct = 7;
                  } else if (isFirstCol && (srcRange.getCol1() > destRange.getCol1()) || (!isFirstCol && srcRange.getCol2() < destRange.getCol2())) {
                    iRangeAct = 4;
                  }
                }
              }
            } else {
              // Across sheets, an area wholly inside the cut takes case 1. Without isCopyCut it is
              // also pinned to destSheetIndex with a 3D area.
              if (srcRange.contains(destRange3D)) {
                iRangeAct = 1;
                if (!isCopyCut) {
                  write3d = true;
                  refBeginSheet = destSheetIndex;
                  refEndSheet = destSheetIndex;
                }
              } else if (destRange3D.intersectsForCutPasteCol(srcRange) || destRange3D.intersectsForCutPasteRow(srcRange)) {
                iRangeAct = isCopyCut ? 2 : 3;
              } else if (isCopyCut) {
                iRangeAct = 2;
              }
            }
          } else if ((destSheetIndex == actSheetIndex) && (destRange.intersects(destRange3D))) {
            if (destRange.contains(destRange3D)) {
              iRangeAct = 5;
            } else if (destRange3D.intersectsForCutPasteCol(destRange)) {
              iRangeAct = 6;
            } else if (destRange3D.intersectsForCutPasteRow(destRange)) {
              iRangeAct = 6;
            }
          } else if (isCopyCut && (srcSheetIndex != destSheetIndex)) {
            write3d = true;
            refBeginSheet = srcSheetIndex;
            refEndSheet = srcSheetIndex;
          }

          // The default also serves case 0, writing the corners as they were read.
          switch (iRangeAct) {
            default:
              write2d = true;
              break;

            // The whole area shifts by the paste offset. Rows 3..4 and columns 1..2 with offsets 5
            // and 3 become rows 8..9 and columns 4..5.
            case 1:
              write2d = true;
              lastRow = destRange3D.getRow2();
              lastRow += moveInc;
              firstCol = destRange3D.getCol1();
              firstCol += moveCol;
              lastCol = destRange3D.getCol2();
              lastCol += moveCol;
              firstRow = destRange3D.getRow1();
              firstRow += moveInc;
              break;

            // Only the range capRange returns for the area and the cut block is kept, moved by the
            // paste offset.
            case 2:
              destActRange = CVRangeUtil.capRange(destRange3D, srcRange);

              write2d = true;
              firstRow = destActRange.getRow1();
              firstRow += moveInc;
              lastRow = destActRange.getRow2();
              lastRow += moveInc;
              firstCol = destActRange.getCol1();
              firstCol += moveCol;
              lastCol = destActRange.getCol2();
              lastCol += moveCol;
              break;

            // The range differenceRange returns for the area against the cut stays in place,
            // unshifted.
            case 3:
              destActRange = CVRangeUtil.differenceRange(destRange3D, srcRange);

              write2d = true;
              firstRow = destActRange.getRow1();
              lastRow = destActRange.getRow2();
              firstCol = destActRange.getCol1();
              lastCol = destActRange.getCol2();
              break;

            // The part outside the cut stays and the part inside moves by the paste offset. The
            // corners written are those of unionRange over the two parts.
            case 4:
              CVRange differenceRange = CVRangeUtil.differenceRange(destRange3D, srcRange);
              CVRange intersectRange2 = CVRangeUtil.capRange(destRange3D, srcRange);

              moveInc = destRange.getRow1() - srcRange.getRow1();
              moveCol = destRange.getCol1() - srcRange.getCol1();

              intersectRange2.set(intersectRange2.getRow1() + moveInc, intersectRange2.getCol1() + moveCol, intersectRange2.getRow2() + moveInc, intersectRange2.getCol2() + moveCol);

              differenceRange = CVRangeUtil.unionRange(differenceRange, intersectRange2);
              write2d = true;
              firstRow = differenceRange.getRow1();
              lastRow = differenceRange.getRow2();
              firstCol = differenceRange.getCol1();
              lastCol = differenceRange.getCol2();
              break;

            // An area entirely under the paste block is written as an error token.
            case 5:
              writeError = true;
              break;

            // The area is trimmed by differenceRange against the paste block, with no shift.
            case 6:
              destActRange = CVRangeUtil.differenceRange(destRange3D, destRange);

              write2d = true;
              firstRow = destActRange.getRow1();
              lastRow = destActRange.getRow2();
              firstCol = destActRange.getCol1();
              lastCol = destActRange.getCol2();
              break;

            // The part of the cut inside the area is shifted by the paste offset and united with
            // the strip already stored in destActRange.
            case 7:
              CVRange actSrcRange = CVRangeUtil.capRange(srcRange, destRange3D);
              firstRow = actSrcRange.getRow1() + moveInc;
              lastRow = actSrcRange.getRow2() + moveInc;
              firstCol = actSrcRange.getCol1() + moveCol;
              lastCol = actSrcRange.getCol2() + moveCol;
              actSrcRange.set(firstRow, firstCol, lastRow, lastCol);

              destActRange = CVRangeUtil.unionRange(actSrcRange, destActRange);

              write2d = true;
              firstRow = destActRange.getRow1();
              lastRow = destActRange.getRow2();
              firstCol = destActRange.getCol1();
              lastCol = destActRange.getCol2();

              break;
          }

          // write3d takes precedence over everything else, using getPtgBase plus a fixed offset
          // for the code. Otherwise either an error token or a 2D area with the original relative
          // flags is written.
          if (write3d) {
            destRw.writePtgArea3d((byte) (PtgManager.getPtgBase(ptg) + 59), refBeginSheet, refEndSheet, firstRow, lastRow, firstCol, lastCol, destFirstRowRel,
                destLastRowRel, destFirstColRel, destLastColRel, -1);
          } else if (writeError) {
            destRw.writePtgRefErr();
          } else if (write2d && !writeError) {
            destRw.writePtgArea(ptg, firstRow, lastRow, firstCol, lastCol, destFirstRowRel, destLastRowRel, destFirstColRel, destLastColRel);
          }
        } else if (PtgManager.isPtgAreaN(ptg)) {
          // Each of the four AreaN edges is adjusted on its own with the RefN rule. If the edge's
          // row or column lies in the cut, an absolute value moves and a relative offset stays; if
          // not, a relative offset shrinks by the paste offset and an absolute value stays.
          CVRange range = new CVRange();
          srcRw.readArea(range);

          int firstRow = range.getRow1(); // src relative range
          int lastRow = range.getRow2();
          int firstCol = range.getCol1();
          int lastCol = range.getCol2();

          boolean destFirstRowRel = range.isRow1Rel();
          boolean destLastRowRel = range.isRow2Rel();

          boolean destFirstColRel = range.isCol1Rel();
          boolean destLastColRel = range.isCol2Rel();

          int moveInc = destRange.getRow1() - srcRange.getRow1();
          int moveCol = destRange.getCol1() - srcRange.getCol1();

          if (srcRange.containsRow(firstRow)) {
            firstRow = destFirstRowRel ? firstRow : (firstRow + moveInc);
          } else {
            firstRow = destFirstRowRel ? (firstRow - moveInc) : firstRow;
          }

          if (srcRange.containsRow(lastRow)) {
            lastRow = destLastRowRel ? lastRow : (lastRow + moveInc);
          } else {
            lastRow = destLastRowRel ? (lastRow - moveInc) : lastRow;
          }

          if (srcRange.containsCol(firstCol)) {
            firstCol = destFirstColRel ? firstCol : (firstCol + moveCol);
          } else {
            firstCol = destFirstColRel ? (firstCol - moveCol) : firstCol;
          }

          if (srcRange.containsCol(lastCol)) {
            lastCol = destLastColRel ? lastCol : (lastCol + moveCol);

          } else {
            lastCol = destLastColRel ? (lastCol - moveCol) : lastCol;
          }

          destRw.writePtgArea(ptg, firstRow, lastRow, firstCol, lastCol, destFirstRowRel, destLastRowRel, destFirstColRel, destLastColRel);
        } else if (PtgManager.isPtgRef3d(ptg)) {
          CVRange3D destRange3D = new CVRange3D();
          // The 3D reference is read with its sheet span and xti index; the span is what decides
          // below whether the cell is in the cut or under the paste.
          srcRw.readRef3d(destRange3D);

          int refBeginSheet = destRange3D.getFirstSheetIndex();
          int refEndSheet = destRange3D.getLastSheetIndex();
          int firstRow = destRange3D.getRow1(); // src relative range
          int firstCol = destRange3D.getCol1();
          boolean destFirstRowRel = destRange3D.isRow1Rel();
          boolean destFirstColRel = destRange3D.isCol1Rel();
          int isErrorWrite = 0;

          // Check for referrence in other file
          if (book.m_xtiMgr.isExternalSupbook(destRange3D.getXtiIndex())) {
            // References into an external book are copied unchanged with their own xti index, and
            // the loop goes on to the next token.
            destRw.writePtgRef3d(ptg, refBeginSheet, refEndSheet, firstRow, firstCol, destFirstRowRel, destFirstColRel, destRange3D.getXtiIndex());
            continue;
          }

          boolean isInSrc = false;
          boolean isInDest = false;

          int moveInc = destRange.getRow1() - srcRange.getRow1();
          int moveCol = destRange.getCol1() - srcRange.getCol1();

          // The cell counts as in the cut or under the paste only when the reference names exactly
          // that one sheet; a span over several sheets is neither moved nor turned into an error.
          if (srcSheetIndex == refBeginSheet && srcSheetIndex == refEndSheet && srcRange.contains(firstRow, firstCol)) {
            isInSrc = true;
          }

          if (destSheetIndex == refBeginSheet && destSheetIndex == refEndSheet && destRange.contains(firstRow, firstCol)) {
            isInDest = true;
          }

          CVRange intersectRange = null;

          // The overlap is computed only when the cell is in both blocks on one sheet, so that
          // such a cell moves instead of becoming an error.
          if ((srcSheetIndex == destSheetIndex) && (isInSrc == true) && (isInDest == true) && (srcRange.intersects(destRange))) {
            intersectRange = new CVRange();
            intersectRange.intersect(srcRange, destRange);
          }

          // A cell under the paste and outside the overlap becomes an error token. A cell in the
          // cut moves by the paste offset and is repointed at destSheetIndex.
          if (isInDest && (intersectRange == null || !intersectRange.contains(firstRow, firstCol))) {
            // if so, it is !REF error
            isErrorWrite = 1;
          } else if (isInSrc) {
            firstRow += moveInc;
            firstCol += moveCol;
            refEndSheet = destSheetIndex;
            refBeginSheet = destSheetIndex;
          }

          if (isErrorWrite == 1) {
            destRw.writePtgRefErr3D();
          } else {
            // Written with -1 as the xti argument, unlike the external branch above, which keeps
            // the original index.
            destRw.writePtgRef3d(ptg, refBeginSheet, refEndSheet, firstRow, firstCol, destFirstRowRel, destFirstColRel, -1);
          }
        } else if (PtgManager.isPtgArea3d(ptg)) {
          CVRange3D destRange3D = new CVRange3D();
          // 3D areas use the same layout cases as 2D areas, but sheet membership is a range test
          // against the token's sheet span and the token kind never changes.
          srcRw.readArea3d(destRange3D);

          int refBeginSheet = destRange3D.getFirstSheetIndex();
          int refEndSheet = destRange3D.getLastSheetIndex();

          int firstRow = destRange3D.getRow1(); // src relative range
          int lastRow = destRange3D.getRow2();
          int firstCol = destRange3D.getCol1();
          int lastCol = destRange3D.getCol2();

          boolean destFirstRowRel = destRange3D.isRow1Rel();
          boolean destLastRowRel = destRange3D.isRow2Rel();

          boolean destFirstColRel = destRange3D.isCol1Rel();
          boolean destLastColRel = destRange3D.isCol2Rel();
          
          // Check for referrence in other file
          if (book.m_xtiMgr.isExternalSupbook(destRange3D.getXtiIndex())) {
            // An area in an external book is copied unchanged with its own xti index.
            destRw.writePtgArea3d(ptg, refBeginSheet, refEndSheet, firstRow, lastRow, firstCol, lastCol, destFirstRowRel, destLastRowRel, destFirstColRel, destLastColRel, destRange3D.getXtiIndex());
            continue;
          }

          int moveInc = destRange.getRow1() - srcRange.getRow1();
          int moveCol = destRange.getCol1() - srcRange.getCol1();

          int iRangeAct = 0;
          CVRange destActRange = null;

          boolean isError = false;
          boolean isSameSheet = (srcSheetIndex == destSheetIndex);

          // Here any span that includes srcSheetIndex qualifies, whatever curSheetIndex or
          // isCopyCut is.
          if (refBeginSheet <= srcSheetIndex && srcSheetIndex <= refEndSheet && srcRange.intersects(destRange3D)) {
            if (isSameSheet) {
              if (srcRange.contains(destRange3D)) {
                iRangeAct = 1;
              } else if (destRange3D.intersectsForCutPasteCol(srcRange)) {
                if (destRange.containsCol(destRange3D)) {
                  if (destRange3D.intersectsForCutPasteCol(destRange)) {
                    if (srcRange.getCol1() != destRange.getCol1()) {
                      iRangeAct = 2;
                    } else {
                      iRangeAct = 4;
                    }
                  } else if (srcRange.getCol1() == destRange.getCol1()) {
                    boolean isFirstRow = srcRange.containsRow(destRange3D.getRow1());
                    if (destRange.intersects(destRange3D)) {
                      destActRange = isFirstRow ? new CVRange(destRange3D.getRow2(), destRange3D.getCol1(), destRange3D.getRow2(), destRange3D.getCol2()) : new CVRange(destRange3D.getRow1(), destRange3D.getCol1(), destRange3D.getRow1(), destRange3D.getCol2());
                      iRangeAct = 7;
                    } else if (isFirstRow && (srcRange.getRow1() > destRange.getRow1()) || (!isFirstRow && srcRange.getRow2() < destRange.getRow2())) {
                      iRangeAct = 4;
                    }
                  }
                }
              } else if (destRange3D.intersectsForCutPasteRow(srcRange) && destRange.containsRow(destRange3D)) {
                if (destRange3D.intersectsForCutPasteRow(destRange)) {
                  if (srcRange.getRow1() != destRange.getRow1()) {
                    iRangeAct = 2;
                  } else {
                    iRangeAct = 4;
                  }
                } else if (srcRange.getRow1() == destRange.getRow1()) {
                  boolean isFirstCol = srcRange.containsCol(destRange3D.getCol1());
                  if (destRange.intersects(destRange3D)) {
                    destActRange = isFirstCol ? new CVRange(destRange3D.getRow1(), destRange3D.getCol2(), destRange3D.getRow2(), destRange3D.getCol2()) : new CVRange(destRange3D.getRow1(), destRange3D.getCol1(), destRange3D.getRow2(), destRange3D.getCol1());
                    iRangeAct = 7;
                  } else if (isFirstCol && (srcRange.getCol1() > destRange.getCol1()) || (!isFirstCol && srcRange.getCol2() < destRange.getCol2())) {
                    iRangeAct = 4;
                  }
                }
              }
            } else {
              // On another sheet, a fully contained area moves by the offset. Without isCopyCut it
              // is also repointed at destSheetIndex; with isCopyCut it stays on its own sheets.
              if (srcRange.contains(destRange3D)) {
                iRangeAct = 1;
                if (!isCopyCut) {
                  refEndSheet = destSheetIndex;
                  refBeginSheet = destSheetIndex;
                }
              } else if (destRange3D.intersectsForCutPasteCol(srcRange) || destRange3D.intersectsForCutPasteRow(srcRange)) {
                iRangeAct = isCopyCut ? 2 : 3;
              } else if (isCopyCut) {
                iRangeAct = 2;
              }
            }
          } else if (refBeginSheet <= destSheetIndex && destSheetIndex <= refEndSheet && destRange.intersects(destRange3D)) {
            if (destRange.contains(destRange3D)) {
              iRangeAct = 5;
            } else if (destRange3D.intersectsForCutPasteCol(destRange)) {
              iRangeAct = 6;
            } else if (destRange3D.intersectsForCutPasteRow(destRange)) {
              iRangeAct = 6;
            }
          }

          // The switch has no default, so iRangeAct 0 writes back the corners exactly as read.
          switch (iRangeAct) {
            case 1: // 내부적으로 이동한다.
              lastRow = destRange3D.getRow2();
              lastRow += moveInc;
              firstCol = destRange3D.getCol1();
              firstCol += moveCol;
              lastCol = destRange3D.getCol2();
              lastCol += moveCol;
              firstRow = destRange3D.getRow1();
              firstRow += moveInc;

              break;

            case 2: // src의 영역과 겹칠 때
              destActRange = CVRangeUtil.capRange(destRange3D, srcRange);

              firstRow = destActRange.getRow1();
              firstRow += moveInc;
              lastRow = destActRange.getRow2();
              lastRow += moveInc;
              firstCol = destActRange.getCol1();
              firstCol += moveCol;
              lastCol = destActRange.getCol2();
              lastCol += moveCol;
              break;

            case 3:
              destActRange = CVRangeUtil.differenceRange(destRange3D, srcRange);

              firstRow = destActRange.getRow1();
              lastRow = destActRange.getRow2();
              firstCol = destActRange.getCol1();
              lastCol = destActRange.getCol2();
              break;

            case 4:
              CVRange intersectRange = CVRangeUtil.differenceRange(destRange3D, srcRange);
              CVRange intersectRange2 = CVRangeUtil.capRange(destRange3D, srcRange);

              moveInc = destRange.getRow1() - srcRange.getRow1();
              moveCol = destRange.getCol1() - srcRange.getCol1();

              intersectRange2.set(intersectRange2.getRow1() + moveInc, intersectRange2.getCol1() + moveCol, intersectRange2.getRow2() + moveInc, intersectRange2.getCol2() + moveCol);

              intersectRange = CVRangeUtil.unionRange(intersectRange, intersectRange2);
              firstRow = intersectRange.getRow1();
              lastRow = intersectRange.getRow2();
              firstCol = intersectRange.getCol1();
              lastCol = intersectRange.getCol2();
              break;

            case 5: // 지금 붙이는 셀에 이미 참조를 사용하고 있을 때
              isError = true;
              break;

            case 6: // 참조가 붙이는 셀(src범위도 포함)에 걸린다.
              destActRange = CVRangeUtil.differenceRange(destRange3D, destRange);

              firstRow = destActRange.getRow1();
              lastRow = destActRange.getRow2();
              firstCol = destActRange.getCol1();
              lastCol = destActRange.getCol2();
              break;

            case 7: // 복붙 결과로 참조의 영역이 비연속적이다. 일단은 연속적이다 치고..
              CVRange actSrcRange = CVRangeUtil.capRange(srcRange, destRange3D);
              firstRow = actSrcRange.getRow1() + moveInc;
              lastRow = actSrcRange.getRow2() + moveInc;
              firstCol = actSrcRange.getCol1() + moveCol;
              lastCol = actSrcRange.getCol2() + moveCol;
              actSrcRange.set(firstRow, firstCol, lastRow, lastCol);

              destActRange = CVRangeUtil.unionRange(actSrcRange, destActRange);

              firstRow = destActRange.getRow1();
              lastRow = destActRange.getRow2();
              firstCol = destActRange.getCol1();
              lastCol = destActRange.getCol2();

              break;
          }
          // Errors become the token from writePtgRefErr3D. Otherwise the area is re-emitted with
          // its original code and -1 as its xti argument.
          if (isError) {
            destRw.writePtgRefErr3D();
          } else {
            destRw.writePtgArea3d(ptg, refBeginSheet, refEndSheet, firstRow, lastRow, firstCol, lastCol, destFirstRowRel, destLastRowRel, destFirstColRel, destLastColRel, -1);
          }
        } else if (ptg == 1) {
          // Code 1 carries two 4-byte integers. The first is shifted by the row offset and the
          // second by the column offset.
          int recordOffset = srcRw.readInt();
          int streamOffset = srcRw.readInt();

          int moveInc = destRange.getRow1() - srcRange.getRow1();
          int moveCol = destRange.getCol1() - srcRange.getCol1();

          destRw.write(ptg);
          destRw.write(recordOffset + moveInc);
          destRw.write(streamOffset + moveCol);
        } else {
          // Every other token is copied byte for byte from the source array, starting at its type
          // code. Each copy length is one more than the operand size skipElsePtg uses for the same
          // code, and the two must stay in step.
          byte[] destArray = srcRw.getByteArray();
          int pos = srcRw.getPos() - 1;
          if (PtgManager.isPtgConstant(ptg)) {
            // Code 23 holds a two-byte length and that many bytes after it, so a length of 5
            // copies 8 bytes.
            if (ptg == 23) {
              int strLen = srcRw.readShort();
              srcRw.movePos(strLen);
              destRw.write(destArray, pos, strLen + 3);
            } else if (ptg == 28 || ptg == 29) {
              srcRw.movePos(1);
              destRw.write(destArray, pos, 2);
            } else if (ptg == 30) {
              srcRw.movePos(2);
              destRw.write(destArray, pos, 3);
            } else if (ptg == 31) {
              srcRw.movePos(8);
              destRw.write(destArray, pos, 9);
            } else {
              destRw.write(destArray, pos, 1);
            }
          } else if (ptg == 25) {
            // For code 25, the byte after the type code is a flag that decides how many bytes
            // follow.
            int attr = srcRw.readByte();

            if (attr == 4) {
              // The attribute with flag 4 carries a table of (count + 1) 2-byte entries after its
              // 4 header bytes. Example: count 2 gives 6 table bytes and 10 copied.
              int len = (srcRw.readShort() + 1) * 2;
              srcRw.movePos(len);
              destRw.write(destArray, pos, len + 4);
            } else {
              srcRw.movePos(2);
              destRw.write(destArray, pos, 4);
            }
          } else if (PtgManager.isPtgFunc(ptg)) {
            srcRw.movePos(2);
            destRw.write(destArray, pos, 3);
          } else if (PtgManager.isPtgFuncVar(ptg)) {
            srcRw.movePos(3);
            destRw.write(destArray, pos, 4);
          } else if (PtgManager.isPtgArray(ptg)) {
            srcRw.movePos(7);
            destRw.write(destArray, pos, 8);
          } else if (PtgManager.isPtgExternName(ptg)) {
            srcRw.movePos(4);
            destRw.write(destArray, pos, 5);
          } else if (PtgManager.isPtgMemArea(ptg)) {
            srcRw.movePos(2);
            destRw.write(destArray, pos, 3);
          } else if (PtgManager.isPtgRefErr(ptg)) {
            srcRw.movePos(8); // length(refRefErr) = 9
            destRw.write(destArray, pos, 9);
          } else if (PtgManager.isPtgRefErr3d(ptg)) {
            srcRw.movePos(10); // length(ptgRefErr3d) = 11
            destRw.write(destArray, pos, 11);
          } else if (PtgManager.isPtgName(ptg)) {// ptgName
            srcRw.movePos(2);
            destRw.write(destArray, pos, 3);
          } else {
            // ptgMissArg
            // ptgArg(except ptgMissArg)
            destRw.write(destArray, pos, 1);
          }
        }
      }
    } catch (Exception ex) {
      // On failure the loop stops. The bytes from the reader's current position to the end of data
      // are still appended below, so the rest of the tokens come through unchanged.
      TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
    }
    // maxPos marks the end of the rewritten token stream. step counts every byte after the
    // reader's position, including any data that follows the token stream in the array.
    int maxPos = destRw.getPos();
    int step = srcRw.getByteArray().length - srcRw.getPos();

    // copy last
    destRw.write(srcRw.getByteArray(), srcRw.getPos(), step);

    // set max position
    destRw.setPos(0);

    // The header stores the new token-stream size without its own two bytes: 20 bytes of output
    // tokens give maxPos 22, and 20 is stored.
    destRw.write((short) (maxPos - 2));
    // The result keeps the header, the rewritten tokens and the trailing bytes, and drops any
    // unused space left in the writer's buffer.
    int len = maxPos + step;
    byte[] shortData = new byte[len];
    System.arraycopy(destRw.getByteArray(), 0, shortData, 0, len);

    return shortData;
  }

  /**
   * Shorthand that passes -1 for the full form's two destination sheet arguments.
   */
  public static void insDelRowCol(ABook book, byte[] data, int curSheetIndex, int srcSheetIndex, CVRange srcRange, int mode, boolean isRow) {
    insDelRowCol(book, data, curSheetIndex, -1, -1, srcSheetIndex, srcRange, mode, isRow);
  }

  /**
   * 선택된 범위 안에서 있는 행/열을 삽입/삭제하는 경우에 수행되는 수식의 조정을 수행한다.
   * @param refDestSheetIndex 삽입/삭제의 대상이 되는 시트의 인덱스를 지정한다.
   * @param srcRange 삽입/삭제될 범위를 지정한다.
   * @param mode 양수일 경우엔, 삽입을 음수일 경우엔, 삭제를 나타낸다. 절대값은 삽입/삭제될 개수를 나타낸다.
   * @param isRow true 일 경우엔, 행을, false일 경우엔, 열을 나타낸다.
   */
  public static void insDelRowCol(ABook book, byte[] data, int curSheetIndex, int destSheetIndex, int destSheetSheetIndex, int refDestSheetIndex, CVRange srcRange, int mode, boolean isRow) {
    // Edits data in place. Only references on refDestSheetIndex are changed: for 2D tokens
    // curSheetIndex must equal it, and for 3D tokens the span must be that single sheet.
    CVByteReadWriter rw = new CVByteReadWriter(book, data);

    int dim = rw.readShort();

    // Same end position as elsewhere: the stream size plus the two header bytes.
    int lastpos = 2 + dim;

    try {
      while (rw.getPos() < lastpos) {
        byte ptg = rw.readByte();
        if (PtgManager.isPtgRef(ptg)) {// PtgRef
          updateRef(rw, curSheetIndex, refDestSheetIndex, srcRange, mode, isRow, false);
        } else if (PtgManager.isPtgRefN(ptg)) {
          // RefN is handled inline with the same shifting rules as updateRef, comparing its fields
          // with srcRange exactly as they are stored.
          CVRange refRange = new CVRange();
          rw.readRef(refRange);

          int rowRelInc = 0;
          int colRelInc = 0;
          int destRow = refRange.getRow1();
          int destCol = refRange.getCol1();
          boolean destRowRel = refRange.isRow1Rel();
          boolean destColRel = refRange.isCol1Rel();

          boolean isError = false;

          rowRelInc = Math.abs(mode);
          colRelInc = Math.abs(mode);

          if ((curSheetIndex == refDestSheetIndex)) {
            if (isRow) {
              // Rows at or after the first inserted or deleted row, in a column the block covers,
              // are affected. An insert (mode > 0) adds mode and turns rows past getMaxRow into
              // errors. A delete turns rows start..start+|mode|-1 into errors and moves later rows
              // up: mode -2 at row 5 makes rows 5 and 6 errors and moves row 9 to 7.
              int startIndex = srcRange.getRow1();
              int endIndex = startIndex + rowRelInc - 1;

              if (destRow >= startIndex && srcRange.containsCol(destCol)) { // 지우는 영역에 참조같은 것이 있을 때 #REF 오류처리
                if (mode > 0) {
                  destRow += mode;
                  if (destRow > book.getMaxRow()) {
                    isError = true;
                  }
                } else {
                  if (startIndex <= destRow && endIndex >= destRow) {// 지우는 영역에 있으면
                    isError = true;
                  } else {
                    destRow += mode;
                    if (destRow < 0) {
                      isError = true;
                    }
                  }
                }
              }
            } else {
              // Column counterpart: inserting 3 columns at column 4 moves column 6 to 9, and a
              // column pushed past getMaxCol becomes an error.
              int startIndex = srcRange.getCol1();
              int endIndex = startIndex + colRelInc - 1;

              if (destCol >= startIndex && srcRange.containsRow(destRow)) { // 지우는 영역에 참조같은 것이 있을 때 #REF 오류처리
                if (mode > 0) {
                  destCol += mode;
                  if (destCol > book.getMaxCol()) {
                    isError = true;
                  }
                } else {
                  if (startIndex <= destCol && endIndex >= destCol) { // 지우는 영역에 있으면
                    isError = true;
                  } else {
                    destCol += mode;
                    if (destCol < 0) {
                      isError = true;
                    }
                  }
                }
              }
            }
          }

          // For the error case, step back 9 bytes to the type code, overwrite it with a fixed
          // code, and return to the token's end; the 8 operand bytes stay as they were.
          if (isError) {
            rw.movePos(-9);
            rw.write((byte) 42);
            rw.movePos(8);
          } else {
            // Rewind over the 8 operand bytes so writePtgRef overwrites them in place with the new
            // row and column and the original relative flags.
            rw.movePos(-8);
            
            rw.writePtgRef(destRow, destCol, destRowRel, destColRel);
          }
        } else if (PtgManager.isPtgArea(ptg)) {
          updateArea(rw, curSheetIndex, refDestSheetIndex, srcRange, mode, isRow, false);
        } else if (PtgManager.isPtgRef3d(ptg)) {
          updateRef(rw, curSheetIndex, refDestSheetIndex, srcRange, mode, isRow, true);
        } else if (PtgManager.isPtgArea3d(ptg)) {
          updateArea(rw, curSheetIndex, refDestSheetIndex, srcRange, mode, isRow, true);
        } else if (PtgManager.isPtgName(ptg)) {// ptgName
          // Name operands are skipped unchanged.
          rw.movePos(2);
        } else {
          skipElsePtg(rw, ptg);
        }
      }
    } catch (Exception ex) {
      TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
    }
  }

  /**
   * Shared by insDelRowCol for Ref and Ref3d tokens. The reader sits just after the type code on
   * entry and just after the token on return. A row or column at or past srcRange's first index,
   * inside its cross span, moves by mode. Deleted cells and cells pushed off the sheet become
   * errors.
   */
  private static void updateRef(CVByteReadWriter rw, int curSheetIndex, int refDestSheetIndex, CVRange srcRange, int mode, boolean isRow, boolean is3DRef) {
    CVRange3D destRange3D = new CVRange3D();
    if (is3DRef) {
      rw.readRef3d(destRange3D);
    } else {
      rw.readRef(destRange3D);
    }

    int destRow = destRange3D.getRow1();
    int destCol = destRange3D.getCol1();

    boolean destRowRel = destRange3D.isRow1Rel();
    boolean destColRel = destRange3D.isCol1Rel();

    boolean isError = false;

    int span = Math.abs(mode);

    // A 3D reference counts only when it names exactly refDestSheetIndex, so a span over several
    // sheets is left as is. A 2D reference counts when curSheetIndex is the target.
    if (is3DRef ? ((destRange3D.getFirstSheetIndex() == destRange3D.getLastSheetIndex()) && (destRange3D.getFirstSheetIndex() == refDestSheetIndex)) : (curSheetIndex == refDestSheetIndex)) {
      if (isRow) {
        int startIndex = srcRange.getRow1();
        int endIndex = startIndex + span - 1;

        if (destRow >= startIndex && srcRange.containsCol(destCol)) { // 지우는 영역에 참조같은 것이 있을 때 #REF 오류처리
          if (mode > 0) {
            destRow += mode;
            if (destRow > rw.book.getMaxRow()) {
              isError = true;
            }
          } else {
            if (startIndex <= destRow && endIndex >= destRow) {// 지우는 영역에 있으면
              isError = true;
            } else {
              destRow += mode;
              if (destRow < 0) {
                isError = true;
              }
            }
          }
        }
      } else {
        int startIndex = srcRange.getCol1();
        int endIndex = startIndex + span - 1;

        if (destCol >= startIndex && srcRange.containsRow(destRow)) {
          if (mode > 0) {
            destCol += mode;
            if (destCol > rw.book.getMaxCol()) {
              isError = true;
            }
          } else {
            if (startIndex <= destCol && endIndex >= destCol) {
              isError = true;
            } else {
              destCol += mode;
              if (destCol < 0) {
                isError = true;
              }
            }
          }
        }
      }
    }

    // An error overwrites only the type byte. That byte is 11 bytes back for a 3D token (type, 2
    // sheet bytes, 8 field bytes) and 9 for a 2D one, after which the position returns to the
    // token end.
    if (isError) {
      if (is3DRef) {
        rw.movePos(-11);
        rw.write((byte) 60);
        rw.movePos(10);
      } else {
        rw.movePos(-9);
        rw.write((byte) 42);
        rw.movePos(8);
      }
    } else {
      // Both kinds end in the same 8 field bytes, so stepping back 8 rewrites row and column while
      // a 3D token's sheet bytes stay untouched.
      rw.movePos(-8);
      rw.writePtgRef(destRow, destCol, destRowRel, destColRel);
    }
  }

  /**
   * Area counterpart of updateRef, with the same entry and exit positions and the same sheet rule.
   * It shifts, shrinks or invalidates the area's four edges depending on how the area lies against
   * the inserted or deleted block.
   */
  private static void updateArea(CVByteReadWriter rw, int curSheetIndex, int refDestSheetIndex, CVRange srcRange, int mode, boolean isRow, boolean is3DRef) {
    CVRange3D destRange3D = new CVRange3D();
    if (is3DRef) {
      rw.readArea3d(destRange3D);
    } else {
      rw.readArea(destRange3D);
    }

    int destFirstRow = destRange3D.getRow1();
    int destLastRow = destRange3D.getRow2();
    int destFirstCol = destRange3D.getCol1();
    int destLastCol = destRange3D.getCol2();

    boolean destFirstRowRel = destRange3D.isRow1Rel();
    boolean destLastRowRel = destRange3D.isRow2Rel();
    boolean destFirstColRel = destRange3D.isCol1Rel();
    boolean destLastColRel = destRange3D.isCol2Rel();

    boolean isError = false;

    if (is3DRef ? ((destRange3D.getFirstSheetIndex() == destRange3D.getLastSheetIndex()) && (destRange3D.getFirstSheetIndex() == refDestSheetIndex)) : (curSheetIndex == refDestSheetIndex)) {
      if (isRow) {// 행 삽입/삭제일때
        int startIndex = srcRange.getRow1();
        int endIndex = startIndex + Math.abs(mode) - 1;

        // The block's columns must cover all of the area's columns. Areas running from row 0 to
        // the last sheet row go to the else branch.
        if (srcRange.containsCols(destFirstCol, destLastCol) && ((destFirstRow != 0) || (destLastRow != rw.book.getMaxRow()))) {
          if (mode > 0) {
            // On insert, each edge at or after startIndex moves down by mode; rows 3..10 with 2
            // rows inserted at 5 become 3..12. A first row pushed past getMaxRow is an error,
            // while a last row is clamped to it.
            if (destFirstRow >= startIndex) {
              destFirstRow += mode;
              if (destFirstRow > rw.book.getMaxRow()) {
                isError = true;
              }
            }
            if (destLastRow >= startIndex) {
              destLastRow += mode;

              if (destLastRow > rw.book.getMaxRow()) {
                destLastRow = rw.book.getMaxRow();
              }
            }
          } else {
            // With startIndex 7 and mode -2, tempStartIndex is 9.
            int tempStartIndex = startIndex - mode;// 지운 영역 바로 다음 행 인덱스
            // With that block, area 7..8 lies inside it and becomes an error, area 8..12 starts
            // inside it and becomes 7..10, and area 10..12 lies below it and moves to 8..10.
            if (destFirstRow >= startIndex) {
              if (destLastRow < tempStartIndex) {// Area가 지우는 영역안에 있으면
                isError = true;
              } else if (destFirstRow < tempStartIndex) {// 지운 영역과 Area의 시작이 겹치는 경우
                destLastRow += mode;
                destFirstRow = startIndex;
              } else {
                destFirstRow += mode;
                destLastRow += mode;
              }
            } else if (destLastRow >= startIndex) {
              if (destLastRow >= tempStartIndex) { // 지운 영역의 끝과 Area의 끝이 겹치는 경우, 예를 들어 Area가 D4:D10, 행 8,9를
                                                   // 지우는 경우
                destLastRow += mode; // 예제의 경우 Area가 D4:D8로 되게 된다.
              } else { // Area가 지운 영역 안에서 끝나는 경우
                destLastRow = startIndex - 1;
              }
            }
          }
        } else { // Area의 행범위가 속해있고, mode < 0 ===> Area에 있는 범위까지만 삭제하는 경우
          // The deleted rows span all of the area's rows here, so the block removes part of the
          // area sideways. Columns fully covered make an error. A block covering the area's left
          // edge moves the first column just right of the block: area columns 2..8 with block
          // columns 0..4 start at 5. A block covering the right edge moves the last column just
          // left of it.
          if (startIndex <= destFirstRow && endIndex >= destLastRow && mode <= 0) {
            if (srcRange.getCol1() <= destFirstCol) {
              if (srcRange.getCol2() >= destLastCol) {
                isError = true;
              } else {
                destFirstCol = srcRange.getCol2() + 1;
              }
            } else {
              if (srcRange.getCol2() >= destLastCol) {
                destLastCol = srcRange.getCol1() - 1;
              }
            }
          }
        }
      } else {
        // Column operations mirror the row logic with rows and columns exchanged. The block's rows
        // must cover the area's rows, and areas from column 0 to the last column are left to the
        // else branch.
        int startIndex = srcRange.getCol1();
        int endIndex = startIndex + Math.abs(mode) - 1;

        if (srcRange.containsRows(destFirstRow, destLastRow) && ((destFirstCol != 0) || (destLastCol != rw.book.getMaxCol()))) {
          // On insert, edges at or after startIndex move right. A first column past getMaxCol is
          // an error, and a last column is clamped to it.
          if (mode > 0) {
            if (destFirstCol >= startIndex) {
              destFirstCol += mode;
              if (destFirstCol > rw.book.getMaxCol()) {
                isError = true;
              }
            }

            if (destLastCol >= startIndex) {
              destLastCol += mode;

              if (destLastCol > rw.book.getMaxCol()) {
                destLastCol = rw.book.getMaxCol();
              }
            }
          } else {
            // On delete, the same four cases as for rows apply, with tempStartIndex as the first
            // column after the deleted block.
            int tempStartIndex = startIndex - mode;
            if (destFirstCol >= startIndex) {
              if (destLastCol < tempStartIndex) {
                isError = true;
              } else if (destFirstCol < tempStartIndex) {
                destLastCol += mode;
                destFirstCol = startIndex;

              } else {
                destFirstCol += mode;
                destLastCol += mode;
              }
            } else if (destLastCol >= startIndex) {
              if (destLastCol >= tempStartIndex) {
                destLastCol += mode;
              } else {
                destLastCol = startIndex - 1;
              }
            }
          }
        } else {
          // Same sideways trimming as for rows: deleted columns that span the area's columns cut
          // its rows back at srcRange's row edges.
          if (startIndex <= destFirstCol && endIndex >= destLastCol && mode <= 0) {
            if (srcRange.getRow1() <= destFirstRow) {
              if (srcRange.getRow2() >= destLastRow) {
                isError = true;
              } else {
                destFirstRow = srcRange.getRow2() + 1;
              }
            } else {
              if (srcRange.getRow2() >= destLastRow) {
                destLastRow = srcRange.getRow1() - 1;
              }
            }
          }
        }
      }
    }

    // Errors overwrite only the type byte: 19 bytes back for a 3D area (type, 2 sheet bytes, 16
    // field bytes) or 17 for a 2D one.
    if (isError) {
      if (is3DRef) {
        rw.movePos(-19);
        rw.write((byte) 61);
        rw.movePos(18);
      } else {
        rw.movePos(-17);
        rw.write((byte) 43);
        rw.movePos(16);
      }
    } else {
      // The four 4-byte fields are rewritten in the order first row, last row, first column, last
      // column, each with its original relative flag.
      rw.movePos(-16);
      rw.writePtgRowCol(destFirstRow, destFirstRowRel);
      rw.writePtgRowCol(destLastRow, destLastRowRel);
      rw.writePtgRowCol(destFirstCol, destFirstColRel);
      rw.writePtgRowCol(destLastCol, destLastColRel);
    }
  }

  /**
   * Shifts the relative edges of the area token at the reader's position by rowInc and colInc,
   * while absolute edges keep their values. The reader must sit just after the area's type code
   * and ends just after the token.
   */
  public static final void updateRelativeAreaForSort(CVByteReadWriter rw, int colInc, int rowInc, boolean is3DRef) {
    CVRange3D destRange3D = new CVRange3D();
    if (is3DRef) {
      rw.readArea3d(destRange3D);
    } else {
      rw.readArea(destRange3D);
    }

    int firstRow = destRange3D.getRow1();
    int lastRow = destRange3D.getRow2();
    int firstCol = destRange3D.getCol1();
    int lastCol = destRange3D.getCol2();

    boolean destFirstRowRel = destRange3D.isRow1Rel();
    boolean destLastRowRel = destRange3D.isRow2Rel();
    boolean destFirstColRel = destRange3D.isCol1Rel();
    boolean destLastColRel = destRange3D.isCol2Rel();

    // For example, a relative first row 4 with rowInc -2 becomes 2, while an absolute last row
    // stays where it was.
    if (destFirstRowRel) {
      firstRow += rowInc;
    }
    if (destLastRowRel) {
      lastRow += rowInc;
    }
    if (destFirstColRel) {
      firstCol += colInc;
    }
    if (destLastColRel) {
      lastCol += colInc;
    }

    int isErrorWrite = 0;

    // Edges past the sheet are clamped, and the token becomes an error when the edge that must
    // stay inside falls outside. Which bound is tested depends on the signs of the increments.
    if (colInc > 0) {
      if (firstRow > rw.book.getMaxRow()) {
        isErrorWrite = 1;
      } else if (lastRow > rw.book.getMaxRow()) {
        lastRow = rw.book.getMaxRow();
      }
    } else {
      if (lastRow < 0) {
        isErrorWrite = 1;
      } else if (firstRow < 0) {
        firstRow = 0;
      }
    }

    if (rowInc > 0) {
      if (firstCol > rw.book.getMaxCol()) {
        isErrorWrite = 1;
      } else if (lastCol > rw.book.getMaxCol()) {
        lastCol = rw.book.getMaxCol();
      }
    } else {
      if (lastCol < 0) {
        isErrorWrite = 1;
      } else if (firstCol < 0) {
        firstCol = 0;
      }
    }

    // Errors rewrite only the type byte, with the same offsets as in updateArea.
    if (isErrorWrite != 0) {
      if (is3DRef) {
        rw.movePos(-19);
        rw.write((byte) 61);
        rw.movePos(18);
      } else {
        rw.movePos(-17);
        rw.write((byte) 43);
        rw.movePos(16);
      }
    } else {

      // 상대 참조인 부분만 다시 쓰고, 순서가 뒤집힌 경우엔 양쪽을 바꿔 쓴다.
      boolean writeLastRow = destLastRowRel;
      boolean writeFirstRow = destFirstRowRel;
      boolean writeFirstCol = destFirstColRel;
      boolean writeLastCol = destLastColRel;
      // If shifting makes the ends cross, both fields of that pair are rewritten, even an absolute
      // one, and their relative flags are exchanged.
      if (firstRow > lastRow) {
        writeFirstRow = true;
        writeLastRow = true;
        boolean temp = destFirstRowRel;
        destFirstRowRel = destLastRowRel;
        destLastRowRel = temp;
      }
      if (firstCol > lastCol) {
        writeFirstCol = true;
        writeLastCol = true;
        boolean temp = destFirstColRel;
        destFirstColRel = destLastColRel;
        destLastColRel = temp;
      }

      // Step back to the first of the four fields. Each field is either rewritten or skipped by
      // its 4 bytes, so every write lands on its own field.
      rw.movePos(-16);

      if (writeFirstRow) {
        rw.writePtgRowCol(firstRow, destFirstRowRel);
      } else {
        rw.movePos(4);
      }
      if (writeLastRow) {
        rw.writePtgRowCol(lastRow, destLastRowRel);
      } else {
        rw.movePos(4);
      }
      if (writeFirstCol) {
        rw.writePtgRowCol(firstCol, destFirstColRel);
      } else {
        rw.movePos(4);
      }
      if (writeLastCol) {
        rw.writePtgRowCol(lastCol, destLastColRel);
      } else {
        rw.movePos(4);
      }
    }
  }

  /**
   * Walks the formula in place and moves the relative parts of every 2D and 3D reference and area,
   * adding ToUpCnt to rows and toRightCnt to columns; results off the sheet become errors. With
   * adjustShift each reference is first transposed around curRow, curCol, as traced in the two
   * helpers. Names are skipped, and external 3D references are left alone.
   */
  public static final void copyRef(ABook book, byte[] data, int curRow, int curCol, int toRightCnt, int ToUpCnt, boolean adjustShift) {
    CVByteReadWriter rw = new CVByteReadWriter(book, data);

    int lastpos = rw.readShort();

    lastpos += 2;

    try {
      while (rw.getPos() < lastpos) {
        byte ptg = rw.readByte();
        if (PtgManager.isPtgRef(ptg)) {// PtgRef
          // Ref and Ref3d share updateRelativeRef, and Area and Area3d share updateRelativeArea;
          // the boolean tells the helper which operand layout to read.
          CVFormulaModifier.updateRelativeRef(book.m_xtiMgr, rw, curRow, curCol, toRightCnt, ToUpCnt, false, adjustShift);
        } else if (PtgManager.isPtgArea(ptg)) {
          CVFormulaModifier.updateRelativeArea(book.m_xtiMgr, rw, curRow, curCol, toRightCnt, ToUpCnt, false, adjustShift);
        } else if (PtgManager.isPtgRef3d(ptg)) {
          CVFormulaModifier.updateRelativeRef(book.m_xtiMgr, rw, curRow, curCol, toRightCnt, ToUpCnt, true, adjustShift);
        } else if (PtgManager.isPtgArea3d(ptg)) {
          CVFormulaModifier.updateRelativeArea(book.m_xtiMgr, rw, curRow, curCol, toRightCnt, ToUpCnt, true, adjustShift);
        } else if (PtgManager.isPtgName(ptg)) {// ptgName
          rw.movePos(2);
        } else {
          skipElsePtg(rw, ptg);
        }
      }
    } catch (Exception ex) {
      TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
    }
  }

  /**
   * 수식의 상대 참조 셀들을 이동하고 만일 이동한 셀의 위치가 시트 범위를 벗어나면 #REF 오류로 바꾼다.
   * 
   * @param toRightCnt right shift count of sub reference range
   * @param toUpCnt upper shift count of sub reference range
   * @param toRightColIndex right shift column index for determining adjust shift
   * @param toUpRowIndex upper shift row index for determining adjust shift
   * @param adjustShift using source range and destination range in order to calculate shift operation
   */
  public static void updateRelativeRef(CVXTIMgr mgr, CVByteReadWriter rw, int toRightColIndex, int toUpRowIndex, int toRightCnt, int toUpCnt, boolean is3DRef, boolean adjustShift) {
    // The reader sits after the type code on entry and after the token on return. This includes
    // the early return for references into an external book, which stay unchanged.
    CVRange3D destRange3D = new CVRange3D();
    if (is3DRef) {
      rw.readRef3d(destRange3D);
      // Check for referrence in other file
      if (mgr.isExternalSupbook(destRange3D.getXtiIndex()))
        return;
    } else {
      rw.readRef(destRange3D);
    }

    int destFirstRow = destRange3D.getRow1();
    int destFirstCol = destRange3D.getCol1();

    boolean destFirstRowRel = destRange3D.isRow1Rel();
    boolean destFirstColRel = destRange3D.isCol1Rel();
    
    // adjustShift recomputes the counts so the reference's offset from the anchor (toRightColIndex
    // as row, toUpRowIndex as column) is transposed. Take row 4, column 2, anchor 1, 1 and counts
    // 0: shiftRow is 3, shiftCol 1, toRightCnt 2 and toUpCnt -2, so a fully relative reference
    // lands on row 2, column 4, which is 1+1 and 1+3.
    if (adjustShift) {
      int shiftRow = destFirstRow - toRightColIndex;
      int shiftCol = destFirstCol - toUpRowIndex;
      toRightCnt = toRightCnt - shiftCol + shiftRow; 
      toUpCnt = toUpCnt - shiftRow + shiftCol;
    }

    // Only relative parts move; an absolute row or column keeps its value even with adjustShift.
    destFirstRow = destFirstRowRel ? destFirstRow + toUpCnt : destFirstRow;
    destFirstCol = destFirstColRel ? destFirstCol + toRightCnt : destFirstCol;

    // Any part outside 0..getMaxRow or 0..getMaxCol turns the token into an error, using the same
    // byte offsets as updateRef.
    if (destFirstRow < 0 || destFirstCol < 0 || destFirstRow > rw.book.getMaxRow() || destFirstCol > rw.book.getMaxCol()) {

      if (is3DRef) {
        rw.movePos(-11);
        rw.write((byte) 60);
        rw.movePos(10);
      } else {
        rw.movePos(-9);
        rw.write((byte) 42);
        rw.movePos(8);
      }
    } else {
      // Absolute fields are stepped over by their 4 bytes instead of being rewritten.
      rw.movePos(-8);
      if (destFirstRowRel)
        rw.writePtgRowCol(destFirstRow, destFirstRowRel);
      else
        rw.movePos(4);
      if (destFirstColRel)
        rw.writePtgRowCol(destFirstCol, destFirstColRel);
      else
        rw.movePos(4);
    }
  }

  /**
   * Area version of updateRelativeRef, with the same positions and the same rule for external
   * books. holdUpCnt and holdRightCnt move the first corner, and toUpCnt and toRightCnt move the
   * last; without adjustShift all four equal the counts passed in.
   */
  private static void updateRelativeArea(CVXTIMgr mgr, CVByteReadWriter rw, int toRightColIndex, int toUpRowIndex, int toRightCnt, int toUpCnt, boolean is3DRef, boolean adjustShift) {
    CVRange3D destRange3D = new CVRange3D();
    if (is3DRef) {
      rw.readArea3d(destRange3D);
      // Check for referrence in other file
      if (mgr.isExternalSupbook(destRange3D.getXtiIndex()))
        return;
    } else {
      rw.readArea(destRange3D);
    }

    int destFirstRow = destRange3D.getRow1();
    int destLastRow = destRange3D.getRow2();
    int destFirstCol = destRange3D.getCol1();
    int destLastCol = destRange3D.getCol2();

    boolean destFirstRowRel = destRange3D.isRow1Rel();
    boolean destLastRowRel = destRange3D.isRow2Rel();
    boolean destFirstColRel = destRange3D.isCol1Rel();
    boolean destLastColRel = destRange3D.isCol2Rel();

    int holdRightCnt = toRightCnt;
    int holdUpCnt = toUpCnt;

    // adjustShift transposes the first corner like a single reference and places the last corner
    // offsetCol rows and offsetRow columns beyond it. Area rows 2..3, columns 1..4 with anchor 0,
    // 0 and counts 0 becomes rows 1..4, columns 2..3.
    if (adjustShift) {
      int shiftRow = destFirstRow - toRightColIndex;
      int shiftCol = destFirstCol - toUpRowIndex;
      int offsetRow = destLastRow - destFirstRow; 
      int offsetCol = destLastCol - destFirstCol;
      
      holdUpCnt = toUpCnt + shiftCol - shiftRow;
      holdRightCnt = shiftRow + toRightCnt - shiftCol;
      
      toUpCnt = holdUpCnt - offsetRow + offsetCol;
      toRightCnt = holdRightCnt - offsetCol + offsetRow;
    }

    destFirstRow = destFirstRowRel ? destFirstRow + holdUpCnt : destFirstRow;
    destLastRow = destLastRowRel ? destLastRow + toUpCnt : destLastRow;
    destFirstCol = destFirstColRel ? destFirstCol + holdRightCnt : destFirstCol;
    destLastCol = destLastColRel ? destLastCol + toRightCnt : destLastCol;

    // Only negative results become errors here. Stepping 19 or 17 bytes back reaches the type code
    // of a 3D or 2D area.
    if (destFirstRow < 0 || destFirstCol < 0 || destLastRow < 0 || destLastCol < 0) {

      if (is3DRef) {
        rw.movePos(-19);
        rw.write((byte) 61);
        rw.movePos(18);
      } else {
        rw.movePos(-17);
        rw.write((byte) 43);
        rw.movePos(16);
      }
    } else {
      // 상대 참조인 부분만 다시 쓰고, 순서가 뒤집힌 경우엔 양쪽을 바꿔 쓴다.
      boolean writeLastRow = destLastRowRel;
      boolean writeFirstRow = destFirstRowRel;
      boolean writeFirstCol = destFirstColRel;
      boolean writeLastCol = destLastColRel;
      // If the ends cross, both fields of that pair are written and their relative flags
      // exchanged.
      if (destFirstRow > destLastRow) {
        writeFirstRow = true;
        writeLastRow = true;
        boolean temp = destFirstRowRel;
        destFirstRowRel = destLastRowRel;
        destLastRowRel = temp;
      }
      if (destFirstCol > destLastCol) {
        writeFirstCol = true;
        writeLastCol = true;
        boolean temp = destFirstColRel;
        destFirstColRel = destLastColRel;
        destLastColRel = temp;
      }

      // Back to the first field; each later step either writes 4 bytes or skips 4.
      rw.movePos(-16);

      if (writeFirstRow) {
        rw.writePtgRowCol(destFirstRow, destFirstRowRel);
      } else {
        rw.movePos(4);
      }
      if (writeLastRow) {
        rw.writePtgRowCol(destLastRow, destLastRowRel);
      } else {
        rw.movePos(4);
      }
      if (writeFirstCol) {
        rw.writePtgRowCol(destFirstCol, destFirstColRel);
      } else {
        rw.movePos(4);
      }
      if (writeLastCol) {
        rw.writePtgRowCol(destLastCol, destLastColRel);
      } else {
        rw.movePos(4);
      }
    }
  }

  /**
   * Advances past the operands of a token whose type code has already been read. Ref, Area, their
   * 3D forms and Name have no branch here, and neither does any code not listed, so such tokens do
   * not move the position; callers must handle them first.
   */
  public static void skipElsePtg(CVByteReadWriter rw, byte ptg) {
    if (PtgManager.isPtgConstant(ptg)) {
      // Code 23 holds a two-byte length and then that many bytes. Codes 28 and 29 take one byte,
      // 30 two and 31 eight; other constants have no operand.
      if (ptg == 23) {
        int len = rw.readShort();
        rw.movePos(len);
      } else if (ptg == 28 || ptg == 29) {
        rw.movePos(1);
      } else if (ptg == 30) {
        rw.movePos(2);
      } else if (ptg == 31) {
        rw.movePos(8);
      }
    } else if (ptg == 25) {
      int flag = rw.readByte();
      // Flag 4 is followed by a count and (count + 1) two-byte entries. Other flags are followed
      // by two bytes, three operand bytes in all.
      if (flag == 4) {
        rw.movePos((rw.readShort() + 1) * 2);
      } else {
        rw.movePos(2);
      }
    } else if (PtgManager.isPtgFunc(ptg)) {
      rw.movePos(2);
    } else if (PtgManager.isPtgFuncVar(ptg)) {
      rw.movePos(3);
    } else if (PtgManager.isPtgArray(ptg)) {
      rw.movePos(7);
    } else if (PtgManager.isPtgExternName(ptg)) {
      rw.movePos(4);
    } else if (PtgManager.isPtgMemArea(ptg)) {
      rw.movePos(2);
    } else if (PtgManager.isPtgRefErr(ptg)) {
      rw.movePos(8);
    } else if (PtgManager.isPtgRefErr3d(ptg)) {
      rw.movePos(10);
    }
  }

  /**
   * Full-size skipper for walks where every kind must be passed over, including 2D and 3D
   * references, areas, names and NameX. Kinds it cannot size are only logged, and the position
   * stays right after their type code.
   */
  private static void skipPtg(CVByteReadWriter rw, byte ptg) throws Exception {
    if (PtgManager.isPtgConstant(ptg)) {
      if (ptg == 23) {
        int len = rw.readShort();
        rw.movePos(len);
      } else if (ptg == 28 || ptg == 29) {
        rw.movePos(1);
      } else if (ptg == 30) {
        rw.movePos(2);
      } else if (ptg == 31) {
        rw.movePos(8);
      }
    } else if (ptg == 25) {
      int flag = rw.readByte();
      if (flag == 4) {
        rw.movePos((rw.readShort() + 1) * 2);
      } else {
        rw.movePos(2);
      }
    } else if (PtgManager.isPtgArray(ptg)) {
      rw.movePos(7);
    } else if (PtgManager.isPtgFunc(ptg)) {
      rw.movePos(2);
    } else if (PtgManager.isPtgFuncVar(ptg)) {
      rw.movePos(3);
    } else if (PtgManager.isPtgName(ptg)) {// ptgName
      rw.movePos(2);
    } else if (PtgManager.isPtgRef(ptg)) {
      rw.movePos(8);
    } else if (PtgManager.isPtgArea(ptg)) {
      rw.movePos(16);
    } else if (PtgManager.isPtgMemArea(ptg)) {
      rw.movePos(2);
    } else if (PtgManager.isPtgMemErr(ptg)) { // ptgMemErr
      TFLog.trace(TFLog.Category.CALC, "not implemented => PtgMemErr");
    } else if (PtgManager.isPtgMemNoMem(ptg)) {// TMemNoMem
      TFLog.trace(TFLog.Category.CALC, "not implemented => PtgMemNoMem");
    } else if (PtgManager.isPtgMemFunc(ptg)) {// ptgMemFunc
      TFLog.trace(TFLog.Category.CALC, "not implemented => PtgMemFunc");
    } else if (PtgManager.isPtgRefErr(ptg)) {
      rw.movePos(8);
    } else if (PtgManager.isPtgAreaErr(ptg)) {
      rw.movePos(16);
    } else if (PtgManager.isPtgRefN(ptg)) {
      TFLog.trace(TFLog.Category.CALC, "not implemented => ptgRefN");
    } else if (PtgManager.isPtgAreaN(ptg)) {// ptgAreaN
      TFLog.trace(TFLog.Category.CALC, "not implemented => PtgAreaN");
    } else if (PtgManager.isPtgMemAreaN(ptg)) {// PtgMemAreaN
      TFLog.trace(TFLog.Category.CALC, "not implemented => PtgMemAreaN");
    } else if (PtgManager.isPtgMemNoMemN(ptg)) {// ptgMemNoMemN
      TFLog.trace(TFLog.Category.CALC, "not implemented => PtgMemNoMemN");
    } else if (PtgManager.isPtgNameX(ptg)) {// ptgNameX
      rw.movePos(4);
    } else if (PtgManager.isPtgRef3d(ptg)) {
      // 3D kinds add two sheet bytes to the 2D sizes, giving 10 for references and 18 for areas.
      rw.movePos(10);
    } else if (PtgManager.isPtgArea3d(ptg)) {
      rw.movePos(18);
    } else if (PtgManager.isPtgRefErr3d(ptg)) {
      rw.movePos(10);
    } else if (PtgManager.isPtgAreaErr3d(ptg)) {
      rw.movePos(18);
    } else if (ptg <= 0 || ptg > 27) { // operator tokens without operands need no skipping
      TFLog.trace(TFLog.Category.CALC, "not implemented =>" + Integer.toHexString(ptg));
    }
  }
  
  /**
   * 주어진 수식에서 R1C1 레퍼런스를 A1레퍼런스로 바꾼다.
   * @param data 주어진 수식의 바이트 데이터
   * @param row 수식이 있는 셀의 row 값
   * @param col 수식이 있는 셀의 col 값
   */
  public static final byte[] toNormalFormula(ABook book, byte[] data, int row, int col) {
    // Converts RefN and AreaN tokens in place into the token kinds written below by adding the
    // cell position to each relative field. Other tokens are skipped with skipPtg, and its
    // exceptions are logged without ending the loop.
    CVByteReadWriter rw = new CVByteReadWriter(book, data);
    int lastpos = rw.readShort();
    lastpos += 2;            
    while(rw.getPos() < lastpos) {
      byte ptg = rw.readByte();      
      if (PtgManager.isPtgRefN(ptg)) {  
        // Each field is a value short followed by a flag short whose 0x8000 bit marks it relative.
        // The row is read as a signed short and the column is narrowed to a byte.
        short orgRow = (short) rw.readShort();          
        boolean rowRel = (rw.readShort() & 0x8000) == 0x8000;
        byte orgCol = (byte) rw.readShort();
        boolean colRel = (rw.readShort() & 0x8000) == 0x8000;
        
        // Relative fields become absolute: a row offset of -2 in a formula at row 10 gives row 8.
        if (rowRel) {
          orgRow += row;
        }
        if (colRel) {
          orgCol += col;
        }
                 
        // Back to the type code. Each of the three listed codes is replaced by the code eight
        // lower, and the 8 operand bytes are rewritten with the same flags.
        rw.movePos(-9);
        if (ptg == 44) {           
          rw.write((byte) 36);
        } else if (ptg == 76) {  
          rw.write((byte) 68);
        } else if (ptg == 108) {  
          rw.write((byte) 100);
        } 
        
        rw.write(orgRow);
        rw.write((short)(rowRel?0x8000:0));
        // orgCol is a byte, so a single byte is written here. movePos(1) steps over the other byte
        // of the column field, keeping the operands at 8 bytes.
        rw.write(orgCol);
        rw.movePos(1);
        rw.write((short)(colRel?0x8000:0));  
      } else if (PtgManager.isPtgAreaN(ptg)) {
        // Four fields in the order first row, last row, first column, last column, each a value
        // short and a flag short.
        short orgRow1 = (short) rw.readShort();   
        boolean rowErl1 = (rw.readShort() & 0x8000) == 0x8000; 
        int orgRow2 = (short) rw.readShort();
        boolean rowErl2 = (rw.readShort() & 0x8000) == 0x8000;
        byte orgCol1 = (byte) rw.readShort();
        boolean colErl1 = (rw.readShort() & 0x8000) == 0x8000;
        int orgCol2 = (byte) rw.readShort();
        boolean colErl2 = (rw.readShort() & 0x8000) == 0x8000;
        
        if (rowErl1) {
          orgRow1 = (short) (row + orgRow1);
        }   
        if (rowErl2) {
          orgRow2 = (short) (row + orgRow2);
        }
        if (colErl1) {
          orgCol1 = (byte) (col + orgCol1);
        }
        if (colErl2) {
          orgCol2 = (byte) (col + orgCol2);
        }
        
        // A second corner equal to -1 at this point, such as an absolute field stored as 0xFFFF,
        // is replaced by the sheet's last row or column.
        if (orgRow2 == -1) {
          orgRow2 = book.getMaxRow();
        }
        if (orgCol2 == -1) {
          orgCol2 = book.getMaxCol();
        }
        // Back 17 bytes to the type code, which the three listed codes again lower by eight. Four
        // 4-byte ints then fill the 16 operand bytes.
        rw.movePos(-17);
        if (ptg == 45) {  
          rw.write((byte) 37);
        } else if (ptg == 77) {  
          rw.write((byte) 69);
        } else if (ptg == 109) {  
          rw.write((byte) 101);
        }
        
        // Each field keeps its original relative flag in bit 31.
        rw.write((rowErl1 ? 0x80000000 : 0) | orgRow1);
        rw.write(orgRow2 | (rowErl2 ? 0x80000000 : 0));
        rw.write((colErl1 ? 0x80000000 : 0) | orgCol1);
        rw.write(orgCol2 | (colErl2 ? 0x80000000 : 0));
      } else {
        try {
          skipPtg(rw, ptg);
        } catch (Exception e) {
          TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
      }        
    }
    // Returns the array held by the reader, which carries the in-place changes.
    return rw.getByteArray();
  }
}
