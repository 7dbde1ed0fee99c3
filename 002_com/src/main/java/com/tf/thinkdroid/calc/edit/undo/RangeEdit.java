/*
 * Records a rectangular range before and after an edit so the change can be flipped either way.
 * saveUndoData snapshots the cells, the formats of the cells bordering each side, the merged
 * ranges intersecting the range and the array formulas it contains; saveRedoData takes the same
 * snapshot into the post fields. undo and redo then write one snapshot back, touching only cells
 * whose two snapshots differ, resetting formats of non-empty neighbours and replacing intersecting
 * merges. Both save methods must have run before undo or redo, since each reads both cell
 * snapshots.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.CellArea;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

import javax.swing.undo.AbstractUndoableEdit;

class RangeEdit extends AbstractUndoableEdit implements SheetCheckable, UndoRedoDataSavable
{
    private Sheet m_sheet = null;
    private CVRange m_range = null;
    /**
     * Cell snapshots taken by saveUndoData and saveRedoData; undo and redo read both, so a null
     * here fails on the first cell.
     */
    private CellArea preCells = null;
	private CellArea postCells = null;
	/**
	 * Formats of the column just left or right of the range, looked up by row; null when the range
	 * starts at column 0 or ends at the sheet's last column.
	 */
	private IndexedCellFormats preLeftFormats = null;
	private IndexedCellFormats postLeftFormats = null;
    private IndexedCellFormats preRightFormats = null;
    private IndexedCellFormats postRightFormats = null;

	/**
	 * Merged ranges reported by getIntersectedRangesEx for the range before and after the change;
	 * undo and redo replace the live intersecting merges with clones of these.
	 */
	private CVRange[] m_preMergedRanges = null;
	private CVRange[] m_postMergedRanges = null;

    /**
     * Array formulas contained in the range; undo and redo remove one set and add the other.
     */
    private AbstractFormulaManager m_preAfm = null;
    private AbstractFormulaManager m_postAfm = null;

    // formats of the rows just above and below the range
    private short[] m_preAdjTopFormats = null;
    /**
     * Each array has one slot per column of the range, at index cl - startCol; top is null when
     * the range starts at row 0 and bottom when it ends at the sheet's last row.
     */
    private short[] m_preAdjBottomFormats = null;
    private short[] m_postAdjTopFormats = null;
    private short[] m_postAdjBottomFormats = null;

    RangeEdit(Sheet sheet, CVRange range) {
        m_sheet = sheet;
        m_range = range.clone();
    }

    /**
     * Identity comparison: true only for the very sheet object this edit was built on.
     */
    public final boolean hasSheet(CVSheet sheet) {
        return m_sheet == sheet;
    }

	public final void redo() {
        try {
            // AbstractUndoableEdit throws CannotRedoException here when redo is not allowed,
            // before any sheet change is made.
            super.redo();

            int startRow, endRow, startCol, endCol;
            startRow = m_range.getRow1();
            endRow = m_range.getRow2();
            startCol = m_range.getCol1();
            endCol = m_range.getCol2();

            // Post-change array formulas replace the pre-change ones before any cell is written.
            m_sheet.getArrayFormulaManager().remove(m_preAfm);
            m_sheet.getArrayFormulaManager().add(m_postAfm);

            for (int rw = startRow; rw <= endRow; rw++) {
                for (int cl = startCol; cl <= endCol; cl++) {
                    ICell aRedoCell = postCells.get(rw, cl);
                    ICell anUndoCell = preCells.get(rw, cl);

                    // A cell is written only when the two snapshots hold different objects at that
                    // position; a clone is written so the snapshot stays usable for the next undo
                    // or redo, and a null post cell clears the position.
                    if (aRedoCell != anUndoCell) {
                        m_sheet.setCellData(rw, cl, ((aRedoCell != null)? (ICell)aRedoCell.clone(): null));
                    }
                }
            }

            // Restore the formats of non-empty cells in the rows above and below; empty neighbours
            // are skipped. For a range at rows 3–5 and columns 2–4, top formats go to row 2 and
            // bottom ones to row 6, from slots 0–2.
            if ((m_postAdjTopFormats != null) ||
                    (m_postAdjBottomFormats != null)) {
                for (int cl = startCol; cl <= endCol; cl++) {
                    if (m_postAdjTopFormats != null) {
                        // set top adjust format
                        short format = m_postAdjTopFormats[cl-startCol];
                        ICell topCell = m_sheet.getCell(startRow-1, cl);

                        if (!topCell.isEmptyCell()) {
                            m_sheet.getBook();
                            topCell.setCellFormatIndex(format);
                        }
                    }

                    if (m_postAdjBottomFormats != null) {
                        // set bottom adjust format
                        short format = m_postAdjBottomFormats[cl-startCol];
                        ICell bottomCell = m_sheet.getCell(endRow+1, cl);

                        if (!bottomCell.isEmptyCell()) {
                            m_sheet.getBook();
                            bottomCell.setCellFormatIndex(format);
                        }
                    }
                }
            }

            // Same for the columns left and right of the range, with the format looked up by row.
            if ((postLeftFormats != null) ||
                    (postRightFormats != null)) {
                for (int rw = startRow; rw <= endRow; rw++) {
                    if (postLeftFormats != null) {
                        // set Left adjust format
                        ICell leftCell = m_sheet.getCell(rw, startCol-1);
                        short format = postLeftFormats.get(rw);

                        if (!leftCell.isEmptyCell()) {
                            m_sheet.getBook();
                            leftCell.setCellFormatIndex(format);
                        }
                    }

                    if (postRightFormats != null) {
                        // set Right adjust format
                        ICell rightCell = m_sheet.getCell(rw, endCol+1);
                        short format = postRightFormats.get(rw);

                        if (!rightCell.isEmptyCell()) {
                            m_sheet.getBook();
                            rightCell.setCellFormatIndex(format);
                        }
                    }
                }
            }

            m_sheet.shrink(startRow, endRow);

            // adjust merge area
            m_sheet.getMergedCells().removeIntersectedMerge(m_range);
            // Merges touching the range are dropped first, then clones of the saved post-change
            // merges are added back.
            m_sheet.getMergedCells().addMergedRanges(CVRangeUtil.getClonedRanges(m_postMergedRanges));
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves the method unwrapped.
            throw sneakyThrow(t);
        }
	}

    /**
     * Mirrors saveUndoData into the post fields; the neighbour arrays are allocated under the same
     * edge tests, so each pre and post pair is normally both present or both null.
     */
    public final void saveRedoData() {
        int startRow, endRow, startCol, endCol;
        startRow = m_range.getRow1();
        endRow = m_range.getRow2();
        startCol = m_range.getCol1();
        endCol = m_range.getCol2();

        // get post cells
        postCells = new CellArea(m_sheet, m_range);

        // get post adjust formats
        if (startRow != 0) {
            m_postAdjTopFormats = new short[m_range.getColCount()];
        }
        if (startCol != 0) {
            postLeftFormats = new IndexedCellFormats(m_sheet, startRow, endRow, startCol-1);
        }

        int maxRow = m_sheet.getMaxRow();
        short maxColumn = m_sheet.getMaxCol();
        // Edge tests: for a range at rows 0–9 on a sheet whose max row is 9, neither top nor
        // bottom formats are kept.
        if (endRow != maxRow) {
            m_postAdjBottomFormats = new short[m_range.getColCount()];
        }
        if (endCol != maxColumn) {
            postRightFormats = new IndexedCellFormats(m_sheet, startRow, endRow, endCol+1);
        }

        // save post-adjust format
        if (m_postAdjTopFormats != null) {
            // An empty neighbour's format comes from the sheet's lookup for that position; a real
            // cell gives its own format index.
            int rw = startRow-1;
            for (int cl = startCol; cl <= endCol; cl++) {
                ICell cell = m_sheet.getCell(rw, cl);
                if (cell.isEmptyCell()) {
                    m_postAdjTopFormats[cl-startCol] = m_sheet.getCellFormatIndex(rw, cl);
                } else {
                    m_postAdjTopFormats[cl-startCol] = cell.getCellFormatIndex();
                }
            }
        }
        if (m_postAdjBottomFormats != null) {
            int rw = endRow+1;
            for (int cl = startCol; cl <= endCol; cl++) {
                ICell cell = m_sheet.getCell(rw, cl);
                if (cell.isEmptyCell()) {
                    m_postAdjBottomFormats[cl-startCol] = m_sheet.getCellFormatIndex(rw, cl);
                } else {
                    m_postAdjBottomFormats[cl-startCol] = cell.getCellFormatIndex();
                }
            }
        }

        // post-merged ranges
        m_postMergedRanges = m_sheet.getMergedCells().getIntersectedRangesEx(m_range);

        // arrayFormulaManager
        m_postAfm = m_sheet.getArrayFormulaManager().getContainedFormulaManager(m_range);
    }

	/**
	 * Captures the same data as saveRedoData, into the pre fields that undo writes back.
	 */
	public final void saveUndoData() {
		int startRow, endRow, startCol, endCol;
		startRow = m_range.getRow1();
		endRow = m_range.getRow2();
		startCol = m_range.getCol1();
		endCol = m_range.getCol2();

		// get pre cells
		preCells = new CellArea(m_sheet, m_range);

		// get pre adjust formats
		if (startRow != 0) {
		    m_preAdjTopFormats = new short[m_range.getColCount()];
		}
		if (startCol != 0) {
		    preLeftFormats = new IndexedCellFormats(m_sheet, startRow, endRow, startCol-1);
		}

		int maxRow = m_sheet.getMaxRow();
		short maxColumn = m_sheet.getMaxCol();
        if (endRow != maxRow) {
            m_preAdjBottomFormats = new short[m_range.getColCount()];
        }
        if (endCol != maxColumn) {
            preRightFormats = new IndexedCellFormats(m_sheet, startRow, endRow, endCol+1);
        }

        // save pre-adjust format
		if (m_preAdjTopFormats != null) {
			int rw = startRow-1;
			for (int cl = startCol; cl <= endCol; cl++) {
				ICell cell = m_sheet.getCell(rw, cl);
				if (cell.isEmptyCell()) {
					m_preAdjTopFormats[cl-startCol] = m_sheet.getCellFormatIndex(rw, cl);
				} else {
					m_preAdjTopFormats[cl-startCol] = cell.getCellFormatIndex();
				}
			}
		}
        if (m_preAdjBottomFormats != null) {
            int rw = endRow+1;
            for (int cl = startCol; cl <= endCol; cl++) {
                ICell cell = m_sheet.getCell(rw, cl);
                if (cell.isEmptyCell()) {
                    m_preAdjBottomFormats[cl-startCol] = m_sheet.getCellFormatIndex(rw, cl);
                } else {
                    m_preAdjBottomFormats[cl-startCol] = cell.getCellFormatIndex();
                }
            }
        }

		// pre-merged ranges
		m_preMergedRanges = m_sheet.getMergedCells().getIntersectedRangesEx(m_range);

        // arrayFormulaManager
        m_preAfm = m_sheet.getArrayFormulaManager().getContainedFormulaManager(m_range);
	}

	/**
	 * Mirror of redo using the pre snapshots: array formulas, differing cells, neighbour formats,
	 * then merges, in that order.
	 */
	public final void undo() {
        try {
            super.undo();

            int startRow, endRow, startCol, endCol;
            startRow = m_range.getRow1();
            endRow = m_range.getRow2();
            startCol = m_range.getCol1();
            endCol = m_range.getCol2();

            m_sheet.getArrayFormulaManager().remove(m_postAfm);
            m_sheet.getArrayFormulaManager().add(m_preAfm);

            for (int rw = startRow; rw <= endRow; rw++) {
                for (int cl = startCol; cl <= endCol; cl++) {
                    ICell anUndoCell = preCells.get(rw, cl);
                    ICell aRedoCell = postCells.get(rw, cl);

                    // Cells identical in both snapshots are left as they are; a null pre cell
                    // clears the position.
                    if (anUndoCell != aRedoCell) {
                        m_sheet.setCellData(rw, cl, ((anUndoCell != null)? (ICell)anUndoCell.clone(): null));
                    }
                }
            }

            if ((m_preAdjTopFormats != null) ||
                    (m_preAdjBottomFormats != null)) {
                for (int cl = startCol; cl <= endCol; cl++) {
                    if (m_preAdjTopFormats != null) {
                        // set top adjust format
                        short format = m_preAdjTopFormats[cl-startCol];
                        ICell topCell = m_sheet.getCell(startRow-1, cl);

                        if (!topCell.isEmptyCell()) {
                            m_sheet.getBook();
                            topCell.setCellFormatIndex(format);
                        }
                    }

                    if (m_preAdjBottomFormats != null) {
                        // set bottom adjust format
                        short format = m_preAdjBottomFormats[cl-startCol];
                        ICell bottomCell = m_sheet.getCell(endRow+1, cl);

                        if (!bottomCell.isEmptyCell()) {
                            m_sheet.getBook();
                            bottomCell.setCellFormatIndex(format);
                        }
                    }
                }
            }

            if ((preLeftFormats != null) ||
                    (preRightFormats != null)) {
                for (int rw = startRow; rw <= endRow; rw++) {
                    if (preLeftFormats != null) {
                        // set Left adjust format
                        ICell leftCell = m_sheet.getCell(rw, startCol-1);
                        short format = preLeftFormats.get(rw);

                        if (!leftCell.isEmptyCell()) {
                            m_sheet.getBook();
                            leftCell.setCellFormatIndex(format);
                        }
                    }

                    if (preRightFormats != null) {
                        // set Right adjust format
                        ICell rightCell = m_sheet.getCell(rw, endCol+1);
                        short format = preRightFormats.get(rw);

                        if (!rightCell.isEmptyCell()) {
                            m_sheet.getBook();
                            rightCell.setCellFormatIndex(format);
                        }
                    }
                }
            }

            m_sheet.shrink(startRow, endRow);

            // adjust merge area
            m_sheet.getMergedCells().removeIntersectedMerge(m_range);
            m_sheet.getMergedCells().addMergedRanges(CVRangeUtil.getClonedRanges(m_preMergedRanges));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
	}

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Unchecked cast; T is inferred as RuntimeException at the call sites, so checked
        // throwables pass without a throws clause.
        throw (T) thrown;
    }
}
