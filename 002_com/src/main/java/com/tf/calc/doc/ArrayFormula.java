/*
 * Holds an array formula that spans a rectangular range of formula cells on one sheet and takes
 * part in dependency-driven recalculation. generateResult evaluates the formula once at the
 * top-left (master) cell and spreads the result over every cell in the range, matching the
 * result's shape to the range. The recalculation engine links targets through nextCell and the
 * traversing and circle flags, and reads precedents from a lazily created FormulaEmbeddedProperty.
 * The cut-and-paste update rewrites both the array formula and each member cell's formula, and
 * setArrayFormula fills the range with references back to the master cell.
 */
package com.tf.calc.doc;

import com.tf.base.TFLog;
import com.tf.calc.doc.formula.calculation.MultiSheetRefInfo;
import com.tf.cvcalc.doc.CVArrayFormula;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.IRange;
import com.tf.spreadsheet.doc.IXTIContainer;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.doc.formula.ContentArray;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;

import java.util.List;

public final class ArrayFormula extends CVArrayFormula implements RecalcTarget {

    /**
     * Owning sheet; every cell in the range is fetched from it and cast to FormulaCell, so each
     * must already be a formula cell.
     */
    private Sheet sheet;

    /**
     * Created on the first setAdd or setPrecedents call; until then getPrecedents returns null,
     * while isAdd, containsSheet and isMultiSheetInfo need it to exist.
     */
    private FormulaEmbeddedProperty feProperty;

    private boolean isCircle = false;

    private boolean isValuableReference = false;

    /** for recalculating */
    private RecalcTarget nextCell;

    private boolean onTraversing;

    /**
     * @param range
     * @param isValueFlag
     */
    public ArrayFormula(Sheet sheet, CVRange range, byte[] binary, byte isValueFlag) {
        super(range, binary, isValueFlag);
        this.sheet = sheet;
    }

    /**
     * Writes one value into every cell of the range; used for a 1x1 array result and for any
     * non-array result.
     */
    private void setArrayCellData(CVBook book, Object obj) {
        CVRange range = this.getRange();
        for (int r = range.row1; r <= range.row2; r++) {
            for (int c = range.col1; c <= range.col2; c++)
                ((FormulaCell) sheet.get(r, c)).setFormulaValue(book, obj);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tf.cvcalc.doc.CVArrayFormula#generateResult(com.tf.cvcalc.doc.CVBook)
     */
    @Override
    public final void generateResult(CVBook book) {
        CVRange range = this.getRange();
        if (sheet != null) {
            try {
                // Evaluates at the master cell (row1, col1) while passing the whole range, so the
                // calculator can return an array covering the area.
                Object result = book.getFormulaManager().getFormulaCalculator().calc(102, null, this.getFormula(),
                        sheet.getSheetIndex(), range.row1, range.col1, 0, 0, range);

                // A ContentArray is unwrapped and a bare 2-D array is wrapped, so every array
                // result reaches the shape checks below as a DerefArray.
                if (result instanceof ContentArray) {
                    ContentArray contentArray = ((ContentArray) result);
                    result = contentArray.array;
                }

                if (result instanceof Object[][]) {
                    Object[][] dataAry = (Object[][]) result;
                    result = new DerefArray(dataAry);
                }

                if (result instanceof DerefArray) {
                    DerefArray deref = (DerefArray) result;
                    // The first count is treated as rows and the second as columns; a 1x1 result
                    // is copied into the whole range.
                    if (deref.getFirstCount() == 1 && deref.getSecondCount() == 1) {
                        this.setArrayCellData(book, deref.get(0, 0));
                    } else if (deref.getFirstCount() > 1 && deref.getSecondCount() == 1) {
                        // row > 1, col = 1
                        int row = range.row1;
                        // A single result column is repeated across every column of the range, one
                        // result item per sheet row; rows past the result get the error value.
                        // E.g. a 2x1 result in a 3x2 range fills rows 1 and 2 with items 0 and 1
                        // in both columns and row 3 with the error.
                        int listIndex = 0;
                        while (row <= range.row2) {
                            int col = range.col1;
                            while (col <= range.col2) {
                                FormulaCell cell = (FormulaCell) sheet.get(row, col);
                                if (listIndex >= deref.getFirstCount()) {
                                    cell.setResult(CVErr.indexToPtg(0x0006));
                                } else {
                                    cell.setFormulaValue(book, deref.get(listIndex, 0));
                                }
                                col++;
                            }
                            listIndex++;
                            row++;
                        }

                    } else if (deref.getFirstCount() == 1 && deref.getSecondCount() > 1) {
                        // row = 1, col > 1
                        int row = range.row1;
                        while (row <= range.row2) {
                            int col = range.col1;
                            // listIndex restarts on each row, so a single result row is copied
                            // onto every row of the range, and columns past its length get the
                            // error value.
                            int listIndex = 0;
                            while (col <= range.col2) {
                                FormulaCell cell = (FormulaCell) sheet.get(row, col);
                                if (listIndex >= deref.getSecondCount()) {
                                    cell.setResult(CVErr.indexToPtg(0x0006));
                                } else {
                                    cell.setFormulaValue(book, deref.get(0, listIndex));
                                }
                                col++;
                                listIndex++;
                            }
                            row++;
                        }

                    } else {
                        // row > 1, col > 1
                        int row = range.row1;
                        // Any other shape maps element by element; cells outside the result's rows
                        // or columns get the error value, so a 2x2 result in a 3x3 range leaves
                        // the last row and last column as errors.
                        int rowIndex = 0;
                        while (row <= range.row2) {
                            int col = range.col1;
                            int colIndex = 0;
                            while (col <= range.col2) {
                                FormulaCell cell = (FormulaCell) sheet.get(row, col);
                                if (rowIndex >= deref.getFirstCount() || colIndex >= deref.getSecondCount()) {
                                    cell.setResult(CVErr.indexToPtg(0x0006));

                                } else {
                                    cell.setFormulaValue(book, deref.get(rowIndex, colIndex));
                                }
                                col++;
                                colIndex++;
                            }
                            row++;
                            rowIndex++;
                        }
                    }
                } else {
                    // A non-array result, including null, is written unchanged to every cell.
                    this.setArrayCellData(book, result);
                }
            } catch (LabelFormulaException le) {
                // A label formula failure is only traced under the CALC category, and the cell
                // values stay as they were.
                TFLog.trace(TFLog.Category.CALC, le.getMessage(), le);
            }
        }
    }

    public final IRange[] getPrecedents() {
        return (feProperty != null) ? feProperty.ref : null;
    }

    public final int getSheetIndex() {
        return sheet.getSheetIndex();
    }

    public final boolean isAdd() {
        return feProperty.add;
    }

    public final void setAdd(boolean add) {
        if (this.feProperty == null) {
            this.feProperty = new FormulaEmbeddedProperty();
        }
        this.feProperty.add = add;
    }

    public final void setPrecedents(IRange[] range) {
        if (this.feProperty == null) {
            this.feProperty = new FormulaEmbeddedProperty();
        }
        this.feProperty.ref = range;
    }

    public final void updateFormulaForCutAndPaste(CVBook book, int sheetIdx, CVRange destRng, int cutSheetIdx,
            CVRange cutRng) {
        CVRange range = this.getRange();
        int sheetIndex = sheet.getSheetIndex();

        // True only when the master (top-left) cell lies inside the cut range on the same sheet;
        // the same flag is used for the array formula and for every member cell.
        boolean isContainMasterCell = cutRng.contains(new CVRange(range.row1, range.col1, range.row1, range.col1))
                && (sheetIndex == cutSheetIdx);

        // Array Formula
        byte[] formula = getFormula();
        formula = CVFormulaModifier.getUpdatedFormulaForCutPaste(book, formula, sheetIndex, sheetIdx, destRng,
                cutSheetIdx, cutRng, isContainMasterCell);
        setFormula(formula);

        // Each member cell keeps its own formula bytes, so each is rewritten with the same
        // arguments as the array formula.
        for (int row = range.row1; row <= range.row2; row++) {
            for (int col = range.col1; col <= range.col2; col++) {
                FormulaCell cell = (FormulaCell) sheet.get(row, col);
                formula = cell.getFormula();
                formula = CVFormulaModifier.getUpdatedFormulaForCutPaste(book, formula, sheetIndex, sheetIdx, destRng,
                        cutSheetIdx, cutRng, isContainMasterCell);
                cell.setFormula(formula);
            }
        }
    }

    public final void updateFormulaForInsDelCell(CVBook book, int startRow, CVRange rng, int isInsert,
            boolean shiftVertical) {
        CVRange range = this.getRange();
        int sheetIndex = sheet.getSheetIndex();
        byte[] oldFormula = this.getFormula();

        CVFormulaModifier.insDelRowCol(book, oldFormula, sheetIndex, range.row1, range.col1, sheetIndex, rng,
                isInsert, shiftVertical);
    }

    /**
     * Orders by sheet index, then master row, then master column, ascending; a cell is compared by
     * its own position and an array formula by its master cell, and any other object gives -1.
     * E.g. against a cell on the same sheet at a lower row this returns 1.
     */
    public final int compareTo(Object o) {

        int objSheet;
        int objRow;
        int objCol;

        CVRange range = this.getRange();

        if (o instanceof FormulaCell) {
            FormulaCell cell = (FormulaCell) o;
            objSheet = cell.getSheetIndex();
            objRow = cell.getRowIndex();
            objCol = cell.getColIndex();
        } else if (o instanceof ArrayFormula) {
            ArrayFormula af = (ArrayFormula) o;
            CVRange afRange = af.getRange();
            objSheet = af.sheet.getSheetIndex();
            objRow = afRange.row1;
            objCol = afRange.col1;
        } else {
            return -1;
        }

        return (objSheet > sheet.getSheetIndex()) ? -1
                : (objSheet < sheet.getSheetIndex()) ? 1 : (objRow > range.row1) ? -1
                        : (objRow < range.row1) ? 1 : (objCol > (range.col1)) ? -1
                                : (objCol < (range.col1)) ? 1 : 0;
    }

    public final String toString() {
        CVRange range = this.getRange();
        return "sheet = " + sheet.getSheetIndex() + ", row = " + range.row1 + ", col = " + range.col1;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.RecalcTarget#hasNextCell()
     */
    public final boolean hasNextCell() {
        return this.nextCell != null;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.RecalcTarget#isCircle()
     */
    public final boolean isCircle() {
        return this.isCircle;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.RecalcTarget#setCircle(boolean)
     */
    public final void setCircle(boolean circle) {
        // A circular target is also marked always-calc, and clearing the flag clears that too.
        this.isCircle = circle;
        this.setAlwaysCalc(circle);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.RecalcTarget#isLeafCell()
     */
    public final boolean isLeafCell() {
        // A leaf's next link is the shared virtualLeaf sentinel rather than null, so hasNextCell
        // is also true for a leaf.
        return nextCell == FormulaCell.virtualLeaf;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.spreadsheet.doc.RecalcTarget#setNextCell(RecalcTarget)
     */
    public final void setNextCell(RecalcTarget nc) {
        this.nextCell = nc;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.RecalcTarget#setTraversing(boolean)
     */
    public final void setTraversing(boolean onTraversing) {
        this.onTraversing = onTraversing;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.RecalcTarget#isTraversing()
     */
    public final boolean isTraversing() {
        return this.onTraversing;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.RecalcTarget#getNextCell()
     */
    public final RecalcTarget getNextCell() {
        return this.nextCell;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.RecalcTarget#isRecalcable()
     */
    public final boolean isRecalcable() {
        return true;
    }

    /**
     * Copies the formula bytes and the range but shares the sheet and the nextCell reference;
     * feProperty is not carried over, so the copy has no precedents or add flag until they are
     * set.
     */
    public final Object clone() {
        byte[] cloneBinary = null;
        if (m_btayFormula != null) {
            cloneBinary = new byte[m_btayFormula.length];
            System.arraycopy(m_btayFormula, 0 /*from begin*/, cloneBinary, 0/* to begin */, m_btayFormula.length);
        }
        ArrayFormula af = new ArrayFormula(sheet, m_RefRng.clone(), cloneBinary, m_btOption);
        af.isCircle = this.isCircle;
        af.isValuableReference = this.isValuableReference;
        af.nextCell = this.nextCell;
        af.onTraversing = this.onTraversing;
        return af;
    }

    public final void setArrayFormula(CVBook book, int sheetIndex, short xfIndex) {
        CVRange range = this.getRange();
        // This local CVSheet from the book at sheetIndex shadows the sheet field for the rest of
        // the method.
        CVSheet sheet = book.getSheet(sheetIndex);

        // One reference expression to the master cell is built once and written into every cell of
        // the range.
        byte[] exp = book.getFormulaManager().getFormulaGenerator()
                .generateReferenceOfArrayFormula(range.row1, range.col1);
        int row = range.row2;
        // fill from the bottom-right cell back to the master cell
        while (row >= range.row1) {
            int col = range.col2;
            while (col >= range.col1) {
                // Only the master cell gets the format index recomputed for a formula cell; every
                // other cell keeps its current format index.
                sheet.setCellData(row, col, exp, null, (byte) 0, (row == range.row1 && col == range.col1) ? ((Book) book)
                        .getUpdatedCellFormatIndexOfFormulaCell(sheetIndex, row, col, xfIndex) : sheet.getCellFormatIndex(row, col));
                col--;
            }
            row--;
        }
    }

    public final List<MultiSheetRefInfo> containsSheet(IXTIContainer xtiContainer, int sIdx) {
        // Passes the stored precedent ranges to the shared FormulaCell helper, so setPrecedents or
        // setAdd must have run first.
        return FormulaCell.containsSheet(feProperty.ref, xtiContainer, sIdx);
    }

    public final boolean isMultiSheetInfo(IXTIContainer xtiContainer) {
        return FormulaCell.isMultiSheetInfo(feProperty.ref, xtiContainer);
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.RecalcTarget#getEmbeddedType()
     */
    public final byte getEmbeddedType() {
        return 1;
    }
}
