/*
 * Turns a chart series' reference formula into the contents of the cells it points at: Double
 * values for numeric series, or display strings for labels. Both public methods go through
 * getObjectList, which has the book's formula calculator evaluate the formula bytes into a
 * CVRegion and then walks each reference in it, error references included. A single-cell reference
 * is read by getContentsWhenPtgRef3d and an area by getContentsWhenPtgArea3d, while error
 * references get placeholder arrays ("#REF!", or 1.0 followed by 0.0 entries). getObjectArray then
 * joins the per-reference arrays, in order, into one result. The only state is the book, and it
 * must be set for any non-null result.
 */
package com.tf.cvchart.doc;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * a class that parses the reference formula of a series into cell contents
 * 
 */
public final class CVChartFormulaHandler {

    /**
     * Book whose formula manager evaluates the formula and whose sheets are read; while it is null
     * both public methods return null.
     */
    public ABook book;

    public CVChartFormulaHandler(ABook book) {
        this.book = book;
    }

    /**
     * Gives one Double per referenced cell, with null entries for empty cells. Returns null when
     * the formula does not evaluate to a non-empty CVRegion, or when checkNullList is true and
     * isNullList rejects the region. The cast below holds because getObjectList is asked to build
     * Double arrays.
     */
    public final Double[] parseFormula(byte[] formulaData, boolean checkNullList) {
        Object[] arrData = getObjectList(formulaData, false, checkNullList, true);
        Double[] arrDoubleData = null;

        if (arrData == null) {
            arrDoubleData = null;
        } else {
            arrDoubleData = new Double[arrData.length];
            for (int i = 0; i < arrData.length; i++) {
                arrDoubleData[i] = (Double) arrData[i];
            }
        }
        return arrDoubleData;
    }

    /**
     * Gives display strings. rowData only matters for an area with several rows and several
     * columns: true yields one string per column, false one string per row, each joining its cells
     * with single spaces.
     */
    public final String[] parseFormulaToStr(byte[] formulaData, boolean rowData) {
        Object[] arrData = getObjectList(formulaData, rowData, false, false);
        String[] arrStrData = null;

        if (arrData == null) {
            arrStrData = null;
        } else {
            arrStrData = new String[arrData.length];
            for (int i = 0; i < arrData.length; i++) {
                arrStrData[i] = (String) arrData[i];
            }
        }
        return arrStrData;
    }

    /**
     * Shared engine of both public methods. It returns null early for a missing book or formula, a
     * result that is not a CVRegion, or a region with no references even counting errors. Each
     * CVRange3D reference then adds one array (or null) to resultList, and covertToDouble chooses
     * Double or String arrays throughout. References of any other type add nothing.
     */
    private final Object[] getObjectList(byte[] formulaData, boolean rowData,
            boolean checkNullList, boolean covertToDouble) {
        if (book == null || formulaData == null) {
            return null;
        }

        Object retValue = null;
        retValue = book.getFormulaManager().getFormulaCalculator().calcReferenceLists(formulaData);

        if (retValue == null) {
            return null;
        }

        if (!(retValue instanceof CVRegion)) {
            return null;
        }

        if (((CVRegion) retValue).getRefCountWithError() <= 0) {
            return null;
        }

        List resultList = new LinkedList();
        CVRegion formulaRegion = (CVRegion) retValue;
        // retValue is reused below to hold the array built for an error area.
        retValue = null;

        // Runs before any cell is read, so a rejected region gives null rather than placeholders.
        if (isNullList(formulaRegion, checkNullList)) {
            return null;
        }

        // getRefWithError also yields references that became errors, so those still add
        // placeholders and the series keeps its length.
        for (int i = 0; i < formulaRegion.getRefCountWithError(); i++) {
            CVRange ref = formulaRegion.getRefWithError(i);

            if (ref instanceof CVRange3D) {
                CVRange3D range3d = (CVRange3D) ref;

                if (ref.isSingleCell()) { // PtgRef3d
                    if (ref instanceof IErr) { // Ref Error
                        resultList.add(!covertToDouble ? (Object) new String[] { "#REF!" }
                                : new Double[] { new Double(1.0D) });

                    } else { // Valid Ref
                        resultList.add(getContentsWhenPtgRef3d(range3d, covertToDouble));
                    }
                } else { // PtgArea3d

                    if (ref instanceof IErr) { // Ref Error
                        CVRange3D range = (CVRange3D) ref;
                        // An error area spanning several sheets adds a null entry, which
                        // getObjectArray skips when joining.
                        boolean diffSheets = isDifferentSheet(range);

                        if (diffSheets) {
                            retValue = null;
                        } else {
                            // Masking with 0x7FFFFFFF clears the sign bit, so the indices used
                            // below are never negative.
                            int startRow = range.getRow1() & 0x7FFFFFFF;
                            int endRow = range.getRow2() & 0x7FFFFFFF;
                            int startCol = range.getCol1() & 0x7FFFFFFF;
                            int endCol = range.getCol2() & 0x7FFFFFFF;

                            // A one-column area gives one placeholder per row and a one-row area
                            // one per column. For example, rows 4..6 of one column give {"1"," ","
                            // "} or {1.0,0.0,0.0}. Any other shape collapses to a single
                            // placeholder.
                            if (startCol == endCol) {
                                retValue = !covertToDouble ? getInvalidString(startRow, endRow, true)
                                        : getInvalidDoubleArr(startRow, endRow);
                            } else if (startRow == endRow) {
                                retValue = !covertToDouble ? getInvalidString(startCol, endCol, true)
                                        : getInvalidDoubleArr(startCol, endCol);
                            } else {
                                retValue = !covertToDouble ? (Object) new String[] { "1" }
                                        : new Double[] { new Double(1.0D) };
                            }
                        }

                        resultList.add(retValue);

                    } else { // Valid Ref
                        if (covertToDouble) {
                            resultList.add(getContentsWhenPtgArea3d(false, range3d, covertToDouble));
                        } else {
                            resultList.add(getContentsWhenPtgArea3d(rowData, range3d, covertToDouble));
                        }
                    }
                }
            }
        }
        return getObjectArray(resultList);
    }

    /**
     * An empty list gives null, and a single entry is returned as it is, even when it is null.
     * Otherwise the lengths of the non-null entries are summed and they are copied in order. For
     * example {a,b}, null, {c} becomes {a,b,c}.
     */
    private static Object[] getObjectArray(List resultList) {
        Object[] arrData = null;

        int cnt = resultList.size();

        if (cnt == 0) {
            arrData = null;
        } else if (cnt == 1) {
            arrData = (Object[]) resultList.get(0);
        } else {
            int len = 0;

            for (int i = 0; i < cnt; i++) {
                Object[] inner = ((Object[]) resultList.get(i));
                if (inner != null) {
                    len += inner.length;
                }
            }
            arrData = new Object[len];

            // arrayCopy
            int pos = 0;
            for (int i = 0; i < cnt; i++) {
                Object[] inner = ((Object[]) resultList.get(i));
                if (inner == null) {
                    continue;
                }
                System.arraycopy(inner, 0, arrData, pos, inner.length);
                pos += inner.length;
            }
        }
        return arrData;
    }

    /**
     * Returns null for a reference spanning several sheets, or when its sheet cannot be resolved
     * through the xti index. A reference with a -1 sheet index gets the error placeholder.
     * Otherwise it returns a one-element array: the cell's display string, or its value from
     * getCellValue.
     */
    private Object[] getContentsWhenPtgRef3d(CVRange3D ref, boolean covertToDouble) {
        Object[] resultData;

        if (isDifferentSheet(ref)) {
            return null;
        } else if (!isValidSheet(ref)) {
            return getInvalidContentsWhenPtgRef3d(covertToDouble);
        } else {
            ASheet sheet;

            try {
                sheet = CVFormulaOperation.getSheet(book, ref.getXtiIndex(), ref);
            } catch (FunctionException e) {
                return null;
            }
            if (sheet == null) {
                return null;
            }

            int row = ref.getRow1() & 0x7FFFFFFF;
            int column = ref.getCol1() & 0x7FFFFFFF;
            if (!covertToDouble) {
                // string
                resultData = new String[1];
                if (sheet == null) {
                    resultData[0] = ""; //NOI18N
                } else {
                    resultData[0] = sheet.getDisplayString(row, column);
                }
            } else {
                // number
                resultData = new Double[] { getCellValue(sheet, row, column) };
            }
        }
        return resultData;
    }

    /**
     * Same placeholders as a single-cell error reference: "#REF!" as text, 1.0 as a number.
     */
    private static Object[] getInvalidContentsWhenPtgRef3d(boolean covertToDouble) {
        return !covertToDouble ? new String[] { "#REF!" }
                : new Double[] { new Double(1.0D) };
    }

    /**
     * Area counterpart of getContentsWhenPtgRef3d, with the same null and placeholder rules for
     * multi-sheet areas, unresolved sheets and missing sheet indices. After the sheet is resolved,
     * the shape of the area and the requested type decide how the cells are walked.
     */
    private Object[] getContentsWhenPtgArea3d(boolean rowData, CVRange3D ref,
                                              boolean covertToDouble) {

        Object[] resultData = null;
        if (isDifferentSheet(ref)) {
            // reference extended across multiple sheets
            resultData = null;

        } else if (!isValidSheet(ref)) {
            // "#REF!" or 1.0, depending on the data type
            resultData = getInvalidContentsWhenPtgRef3d(covertToDouble);

        } else {
            ASheet sheet;
            try {
                sheet = CVFormulaOperation.getSheet(book, ref.getXtiIndex(), ref);
            } catch (FunctionException e) {
                return resultData;
            }
            if (sheet == null) {
                return null;
            }

            int startRow = ref.getRow1() & 0x7FFFFFFF;
            int endRow = ref.getRow2() & 0x7FFFFFFF;
            int startCol = ref.getCol1() & 0x7FFFFFFF;
            int endCol = ref.getCol2() & 0x7FFFFFFF;

            // A single-column area is read down the column with one entry per visible row. For
            // numbers, any other area is read only across its first row. For strings, a one-row
            // area is read across its columns, and a two-dimensional area is joined per column or
            // per row by getValidString.
            if (startCol == endCol) {
                // main point is row
                resultData = getRowOrColumnContents(startRow, endRow, startCol, ref, sheet, false,
                        true, covertToDouble);
            } else if (!covertToDouble) {
                // string data
                if (startRow == endRow) {
                    // main point is column because data in row
                    resultData = getRowOrColumnContents(startCol, endCol, startRow, ref, sheet,
                            true, true, covertToDouble);
                } else {
                    if (rowData) {
                        // row
                        String[] resultArrString = null;

                        if (isValidSheet(ref)) {
                            ASheet startSheet = book.getSheet(ref.getFirstSheetIndex());
                            int pos = 0;
                            // first row that is not clean within the column range
                            for (pos = startRow; startSheet != null && pos <= endRow; pos++) {
                                if (startSheet.get(pos) == null
                                        || startSheet.get(pos).isClean(startCol, endCol)) {
                                    continue;
                                }
                                break;
                            }
                            // When every row is clean or the sheet is missing, pos falls back to
                            // startRow. For example, in rows 2..5 with rows 2 and 3 clean, pos is
                            // 4, so each column's string joins rows 4 and 5.
                            if (startSheet == null || pos > endRow) {
                                pos = startRow;
                            }
                            resultArrString = getValidString(startCol, endCol, pos, endRow,
                                    startSheet, rowData);
                        } else {
                            resultArrString = getInvalidString(startCol, endCol, true);
                        }

                        resultData = resultArrString;
                    } else {
                        // column
                        String[] resultArrString = null;

                        if (isValidSheet(ref)) {
                            ASheet startSheet = book.getSheet(ref.getFirstSheetIndex());

                            int pos = 0;
                            int col = startCol;
                            // first column holding a non-blank cell within the row range
                            for (col = startCol; startSheet != null && col <= endCol; col++) {
                                int row = startRow;
                                for (row = startRow; row <= endRow; row++) {
                                    if (!startSheet.isCellBlank(row, col)
                                            && !startSheet.isCellEmpty(row, col)) {
                                        break;
                                    }
                                }
                                // row <= endRow means the inner loop stopped on a cell that is
                                // neither blank nor empty, so this column is the first with
                                // content. Columns before it are then left out of each row's
                                // string.
                                if (row <= endRow) {
                                    pos = col;
                                    break;
                                }
                            }
                            // Falls back to startCol when no column holds content, so every column
                            // is still included.
                            if (startSheet == null || col > endCol) {
                                pos = startCol;
                            }

                            resultArrString = getValidString(startRow, endRow, pos, endCol,
                                    startSheet, rowData);
                        } else {
                            resultArrString = getInvalidString(startRow, endRow, true);
                        }

                        resultData = resultArrString;
                    }
                }
            } else { // number data
                // main point is column because data in row
                resultData = getRowOrColumnContents(startCol, endCol, startRow, ref, sheet, true,
                        true, covertToDouble);
            }
        }
        return resultData;
    }

    /**
     * Builds one string for each index from..to, joining cells column..column2 with single spaces.
     * With rowData true, i is used as the cell's column (cell j,i); otherwise i is the row (cell
     * i,j). When index i is reported hidden, nothing is appended, but an empty string is still
     * added, so the result always has to - from + 1 entries.
     */
    private static String[] getValidString(int from, int to, int column, int column2,
                                           ASheet startSheet, boolean rowData) {
        String[] resultArrString;
        List resultList = new ArrayList(to - from + 1);

        if (startSheet != null) {
            StringBuilder sb = new StringBuilder();

            for (int i = from; i <= to; i++) {
                // One builder is reused for each output string, so it must be emptied first.
                sb.delete(0, sb.length());

                for (int j = column; j <= column2; j++) {
                    if (rowData) {
                        if (startSheet.isHiddenCol(i)) {
                            continue; // hidden column
                        }

                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        sb.append(startSheet.getDisplayString(j, i));

                    } else if (!rowData) {
                        if (startSheet.isHiddenRow(i)) {
                            continue;
                        }

                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        sb.append(startSheet.getDisplayString(i, j));
                    }
                }
                resultList.add(sb.toString());
            }
        }
        resultArrString = new String[resultList.size()];
        resultList.toArray(resultArrString);
        return resultArrString;
    }

    /**
     * Unlike getValidString, hidden indices are dropped here, so the array can be shorter than to
     * - from + 1. With rowData true it reads (column, i) along a row; otherwise it reads (i,
     * column) down a column. Entries are null for empty cells.
     */
    private Double[] getValidDoubleArr(int from, int to, int column, ASheet startSheet,
                                       boolean rowData) {
        List resultList = new ArrayList(to - from + 1);

        for (int i = from; i <= to; i++) {
            if (rowData) {
                if (startSheet.isHiddenCol(i)) {
                    continue;
                }

                // column
                Double d = getCellValue(startSheet, column, i);
                resultList.add(d);
            } else if (!rowData) {
                if (startSheet.isHiddenRow(i)) {
                    continue;
                }

                // row
                Double d = getCellValue(startSheet, i, column);
                resultList.add(d);
            }
        }
        Double[] resultArrDouble = new Double[resultList.size()];
        resultList.toArray(resultArrDouble);
        return resultArrDouble;
    }

    /**
     * Builds the placeholder contents of an invalid reference: "1" followed by blanks,
     * or "1.0" followed by "0.0" when not a string.
     * 
     * @param from first index of the range
     * @param to last index of the range
     * @param isString whether blank strings are produced
     * @return the placeholder contents
     */
    private static String[] getInvalidString(int from, int to, boolean isString) {
        // The array length is |to - from| + 1. For example, from 3 and to 5 give three entries,
        // {"1"," "," "}.
        String[] resultArr = new String[Math.abs((to - from)) + 1];
        int count = 0;

        for (int i = from; i <= to; i++) {
            if (isString) {
                resultArr[count] = " ";
            } else if (!isString) {
                resultArr[count] = String.valueOf(0.0D);
            }
            count++;
        }

        // Index 0 is written after the fill, so the first entry always carries the 1 that marks
        // the reference.
        if (isString) {
            resultArr[0] = "1"; //NOI18N
        } else if (!isString) {
            resultArr[0] = String.valueOf(1.0D);
        }
        return resultArr;
    }

    /**
     * Numeric placeholder: for example, from 3 and to 5 give {1.0,0.0,0.0}.
     */
    private static Double[] getInvalidDoubleArr(int from, int to) {
        Double[] resultArr = new Double[Math.abs((to - from)) + 1];
        int count = 0;
        for (int i = from; i <= to; i++) {

            resultArr[count] = new Double(0.0D);
            count++;
        }
        resultArr[0] = new Double(1.0D); // if invalid, there is 0 in whole array except 0th
        // element

        return resultArr;
    }

    /**
     * Walks the indices from..to on one axis while column fixes the other. rowData true walks
     * columns along row column, and false walks rows down column column. For a valid sheet index,
     * hidden indices are skipped for both strings and numbers. For an invalid one, placeholders of
     * the full length are returned.
     */
    private Object[] getRowOrColumnContents(int from, int to, int column, CVRange3D xssfPtgRef,
                                            ASheet startSheet, boolean rowData, boolean sameSheet,
                                            boolean covertToDouble) {
        Object[] resultData;

        if (isValidSheet(xssfPtgRef)) {
            if (!covertToDouble) {
                List resultList = new ArrayList(to - from + 1);
                if (startSheet != null) {
                    for (int i = from; i <= to; i++) {
                        if (rowData) {
                            if (startSheet.isHiddenCol(i)) {
                                continue; // hidden column
                            }

                            // column
                            String s = startSheet.getDisplayString(column, i);
                            resultList.add(s);
                        } else if (!rowData) {
                            if (startSheet.isHiddenRow(i)) {
                                continue;
                            }

                            // row
                            String s = startSheet.getDisplayString(i, column);
                            resultList.add(s);
                        }
                    }
                }
                String[] resultArrString = new String[resultList.size()];
                resultList.toArray(resultArrString);
                resultData = resultArrString;

            } else { // double

                Double[] arrDouble = getValidDoubleArr(from, to, column, startSheet, rowData);
                resultData = arrDouble;
            }
        } else { // invalid ref
            if (!covertToDouble) {
                // string
                String[] resultArrString = getInvalidString(from, to, true);
                resultData = resultArrString;
            } else {
                // number
                Double[] resultArrDouble = getInvalidDoubleArr(from, to);
                resultData = resultArrDouble;
            }
        }
        return resultData;
    }

    /**
     * Empty cells give null, numbers their value, logical cells 1.0 or 0.0, and any other content
     * 0.0.
     */
    private static Double getCellValue(ASheet sheet, int row, int col) {
        if (sheet.isEmptyCell(row, col)) {
            return null;
        }
        if (sheet.isCellNumeric(row, col)) {
            return new Double(sheet.getCellNumericData(row, col));
        }
        if (sheet.isCellLogical(row, col)) {
            return new Double(sheet.getCellLogicalData(row, col) ? 1D : 0D);
        }
        // any other content
        return new Double(0D);
    }

    /**
     * A sheet index of -1 at either end makes the reference invalid, and callers then emit
     * placeholders instead of reading cells.
     */
    private static boolean isValidSheet(CVRange3D ref) {
        return ref.getFirstSheetIndex() != -1 && ref.getLastSheetIndex() != -1;
    }

    /**
     * True when the reference spans more than one sheet, and such references add null instead of
     * contents.
     */
    private static boolean isDifferentSheet(CVRange3D ref) {
        return ref.getFirstSheetIndex() != ref.getLastSheetIndex();
    }

    /**
     * Always false when checking is off. Otherwise the region's sheet is found by index, with a
     * fallback lookup through its xti; a lookup failure is logged and treated as no sheet. With a
     * sheet, it returns true as soon as any reference's cell selector has a next cell and false if
     * none does. With no sheet it returns true.
     */
    private boolean isNullList(CVRegion formulaRegion, boolean checkNullList) {
        if (checkNullList == false) {
            return false;
        }

        if (formulaRegion == null) {
            return true;
        }

        ASheet sheet = book.getSheet(formulaRegion.getSheetIndex(book));
        int xti = formulaRegion.getXti();

        // The xti lookup is tried only when the direct index found no sheet and xti is not
        // negative.
        if (sheet == null && xti >= 0) //Ptgref3d
        {
            try {
                sheet = CVFormulaOperation.getSheet(book, xti, formulaRegion.getUnifiedRange());
            } catch (FunctionException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        if (sheet != null) {
            RowBlockContainer.CellSelector sel = null;
            int refCount = formulaRegion.getRefCount();

            for (int i = 0; i < refCount; i++) {
                CVRange ref = formulaRegion.getRef(i);
                // The first reference creates the selector, and later ones re-initialise the same
                // selector for their own rectangle.
                if (sel == null) {
                    sel =
                            sheet.getCellSelector((byte) 8, ref.getRow1(), ref
                                    .getCol1(), ref.getRow2(), ref.getCol2());
                } else {
                    ASheet.initCellSelector(sel, (byte) 8, ref.getRow1(), ref
                            .getCol1(), ref.getRow2(), ref.getCol2());
                }

                if (sel.hasNext()) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }
}
