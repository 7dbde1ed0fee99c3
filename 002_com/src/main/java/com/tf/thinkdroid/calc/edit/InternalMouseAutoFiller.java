/*
 * Performs a drag auto fill on one sheet in one of four directions, from a source band at one edge
 * of the fill range into the rest of it. The constructor derives the source band and the
 * destination band. It then snapshots the source cells into m_srcObjs and m_srcTypes: one array
 * row per column for vertical fills, or per sheet row for horizontal fills, ordered along the
 * direction of travel. fillValueObjsTo, called afterwards, repeats hyperlinks into the destination
 * and gets each line's filled values from AutoFill. It hands them to setValueObjsTo, which writes
 * cells through insertValueObjToCell and replays each source position through a copy/paste
 * handler.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.calc.doc.ArrayFormula;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.AutoFill;
import com.tf.calc.doc.edit.BlockType;
import com.tf.calc.doc.edit.MergedBlockType;
import com.tf.calc.doc.edit.MergedCellValue;
import com.tf.calc.doc.edit.Segment;
import com.tf.calc.doc.edit.StringObj;
import com.tf.calc.doc.exception.CellSizesAreNotSameException;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVArrayFormula;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.DateFormatSymbols;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.LocaleTable;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaGenerator;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.IndexRange;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteSpecial;

import java.util.List;
import java.util.Vector;

/**
 * Everything this class writes is derived from the snapshot the constructor takes, so the source
 * cells are read once even though the source band lies inside the range that fillValueObjsTo later
 * walks.
 */
final class InternalMouseAutoFiller
{
    /**
     * Sheet the source cells are read from; fillValueObjsTo also uses it as the destination, so
     * reading and writing happen on the same sheet.
     */
    Sheet m_srcSheet;
    /**
     * Whole drag area, source band included; its length along the fill axis is what
     * fillValueObjsTo passes to AutoFill as the line length.
     */
    CVRange m_fillRange;
    /**
     * Fill direction, 1 up, 2 down, 3 right, 4 left; it picks the edge that holds the source band
     * and the order in which every line is read and written, and any other value makes the
     * constructor throw IllegalArgumentException.
     */
    private int m_direction;
    /**
     * Depth of the source band: rows for directions 1 and 2, columns for 3 and 4.
     */
    private int m_srcCount;
    /**
     * Source snapshot, one inner array per line along the fill axis; entries are null for empty
     * cells, or a Double, Boolean, StringObj, FormulaCell or error object, or a MergedCellValue
     * wrapping one of these for a merged block.
     */
    private Object[][] m_srcObjs;
    /**
     * Block types matching m_srcObjs entry for entry, with a MergedBlockType wherever the value
     * entry is merged; each line is passed to AutoFill together with its values.
     */
    BlockType[][] m_srcTypes;
    /**
     * Produces the filled value arrays in fillValueObjsTo and supplies the block type of
     * non-numeric source values.
     */
    private AutoFill m_autoFill;
    boolean m_isControlDown;
    /**
     * Fill range minus the source band, the cells that only receive values; for direction 2 with
     * fill rows 5 to 12 and three source rows it is rows 8 to 12.
     */
    CVRange m_pureFillRange;
    /**
     * Source band at the fill range's starting edge, m_srcCount deep and as wide as the fill
     * range.
     */
    private CVRange m_srcArea;
    /**
     * Passed unchanged to AutoFill alongside whether the source band is a single cell.
     */
    boolean m_isMultipleSrcArea;
    /**
     * Range used to decide whether an array formula in the source is copied and to clip the copied
     * array's extent.
     */
    private CVRange m_entireFillRange;
    /**
     * Passed unchanged to AutoFill for each line.
     */
    private boolean m_reverse;
    
    /**
     * Handed to every copy/paste handler that setValueObjsTo creates.
     */
    private CalcEditorActivity activity = null;
    
    // direction: 1 = up, 2 = down, 3 = right, 4 = left
    InternalMouseAutoFiller(CalcEditorActivity activity, Sheet srcSheet, CVRange entireFillRange, CVRange fillRange, AutoFill autoFill,
            int direction, boolean reverse, int srcCount, boolean isMultipleSrcArea) throws CellSizesAreNotSameException {
        // Fields are stored first because the switches below compute ranges from m_fillRange,
        // m_srcCount and m_direction.
        this.activity = activity;
        m_autoFill = autoFill;
        m_srcSheet = srcSheet;
        m_entireFillRange = entireFillRange;
        m_fillRange = fillRange;
        m_direction = direction;
        m_reverse = reverse;
        m_srcCount = srcCount;
        m_isControlDown = false;
        
        CVRange srcArea = null;
        
        // The source band sits at the edge the drag starts from: the bottom rows for 1, the top
        // rows for 2, the left columns for 3 and the right columns for 4. Example: direction 1,
        // fill rows 1 to 10 and m_srcCount 2 give source rows 9 to 10.
        switch (m_direction) {
            case 1:
                srcArea = new CVRange(true, m_fillRange.getRow2() - m_srcCount + 1,
                        true, m_fillRange.getCol1(), true, m_fillRange.getRow2(),
                        true, m_fillRange.getCol2());
                break;
            case 2:
                srcArea = new CVRange(true, m_fillRange.getRow1(),
                        true, m_fillRange.getCol1(), true, m_fillRange.getRow1()
                        + m_srcCount - 1, true, m_fillRange.getCol2());
                break;
            case 3:
                srcArea = new CVRange(true, m_fillRange.getRow1(),
                        true, m_fillRange.getCol1(), true, m_fillRange.getRow2(),
                        true, m_fillRange.getCol1() + m_srcCount - 1);
                break;
            case 4:
                srcArea = new CVRange(true, m_fillRange.getRow1(), 
                        true, m_fillRange.getCol2() - m_srcCount + 1, true,
                        m_fillRange.getRow2(), true, m_fillRange.getCol2());
                break;
            // A direction outside 1 to 4 stops construction here, which is why the next switches
            // need no default case.
            default:
                throw new IllegalArgumentException();
        }
        this.m_srcArea = srcArea;
        
        CVRange pureFillRange = null;
        
        // The destination part is the fill range beyond the source band: above m_srcArea for 1,
        // below for 2, to its right for 3, to its left for 4. With the direction 1 example above,
        // that is rows 1 to 8.
        switch (m_direction) {
            case 1:
                pureFillRange = new CVRange(true, m_fillRange.getRow1(), 
                        true, m_fillRange.getCol1(), true,
                        m_srcArea.getRow1() - 1, true, m_fillRange.getCol2());
                break;
            case 2:
                pureFillRange = new CVRange(true, m_srcArea.getRow2() + 1, 
                        true, m_fillRange.getCol1(), true,
                        m_fillRange.getRow2(), true, m_fillRange.getCol2());
                break;
            case 3:
                pureFillRange = new CVRange(true, m_fillRange.getRow1(), 
                        true, m_srcArea.getCol2() + 1, true,
                        m_fillRange.getRow2(), true, m_fillRange.getCol2());
                break;
            case 4:
                pureFillRange = new CVRange(true, m_fillRange.getRow1(), 
                        true, m_fillRange.getCol1(), true, m_fillRange.getRow2(),
                        true, m_srcArea.getCol1() - 1);
                break;
        }
        m_pureFillRange = pureFillRange;
        
        CVRange remainRange = new CVRange();
        switch (m_direction) {
            case 1:
                remainRange.set(m_fillRange.getRow1(), m_fillRange.getCol1(),
                        m_srcArea.getRow1() - 1, m_fillRange.getCol2());
                break;
            case 2:
                remainRange.set(m_srcArea.getRow1() + 1, m_fillRange.getCol1(),
                        m_fillRange.getRow2(), m_fillRange.getCol2());
                break;
            case 3:
                remainRange.set(m_fillRange.getRow1(), m_srcArea.getCol1() + 1,
                        m_fillRange.getRow2(), m_fillRange.getCol2());
                break;
            case 4:
                remainRange.set(m_fillRange.getRow1(), m_fillRange.getCol1(),
                        m_fillRange.getRow2(), m_srcArea.getCol1() - 1);
                break;
        }
        
        CVRange m_srcArea = this.m_srcArea;
        
        // Each reader visits cells in the order setValueObjsTo later walks the fill range: top
        // down for 2, bottom up for 1, left to right for 3, right to left for 4. As a result,
        // entry k of a line lines up with step k of that walk.
        switch (m_direction) {
            case 1:
                initValueObjsUpDirection(m_srcArea);
                break;
            case 2:
                initValueObjsDownDirection(m_srcArea);
                break;
            case 3:
                initValueObjsRightDirection(m_srcArea);
                break;
            case 4:
                initValueObjsLeftDirection(m_srcArea);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }
    
    /**
     * Lays the flat vector out row-major: with 6 entries and numRows 2, entries 0 to 2 form row 0
     * and entries 3 to 5 form row 1. Each line must have contributed the same number of entries,
     * since the column count is size divided by numRows; a numRows of 0 would throw
     * ArithmeticException.
     */
    private static BlockType[][] convertVectorTo2DBlockTypeArray(Vector vector, int numRows) {
        int numCols = vector.size() / numRows;
        BlockType[][] array = new BlockType [numRows][numCols];
        
        int index = 0;
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                array[i][j] = (BlockType)vector.elementAt(index++);
            }
        }
        return array;
    }

    /**
     * Same layout as the BlockType variant, keeping entries untyped; both are called with vectors
     * of equal length and the same row count, so the two arrays stay aligned.
     */
    private static Object[][] convertVectorTo2DObjArray(Vector vector, int numRows) {
        int numCols = vector.size() / numRows;
        Object[][] array = new Object[numRows][numCols];
        
        int index = 0;
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                array[i][j] = vector.elementAt(index++);
            }
        }
        return array;
    }

    /**
     * Classifies a numeric cell by its number format: 7 when the format string is a prefix of one
     * of the locale's date format strings, 8 when it is a prefix of a time format string,
     * otherwise 2.
     */
    private int getNumberType(ICell cell) {
        short index = m_srcSheet.getCellFormat(cell).getFormat();
        
        // Format index 0 skips the format lookup and goes straight to 2.
        if (index != 0) {
            String formatStr = ((Format)m_srcSheet.getBook().m_FormatStrMgr.get(index)).toString();
            DateFormatSymbols symbols = LocaleTable.getDateFormatSymbols();
            String[] formatStrs = symbols.getDateFormatStrings();
            
            // Date strings are checked before time strings, so a format that is a prefix of
            // entries in both lists gets 7.
            for (int i = 0; i < formatStrs.length; i++) {
                if (formatStrs[i].startsWith(formatStr)) {
                    return 7;
                }
            }
            
            formatStrs = symbols.getTimeFormatStrings();
            for (int i = 0; i < formatStrs.length; i++) {
                if (formatStrs[i].startsWith(formatStr)) {
                    return 8;
                }
            }
            
            return 2;
        }
        
        else {
            return 2;
        }
    }
    
    
    /**
     * Builds the paste request for one target range on this sheet; limitRange may be null, and
     * setValueObjsTo uses it to clip a merged block that overruns the line being filled.
     */
    private static PasteContext getPasteContext(CVSheet sheet, CVRange range, CVRange limitRange) {
    	PasteContext data = new PasteContext(false);
    	data.put("sheet", sheet);
    	data.put("ranges", new CVRange[]{ range } );
       	data.put("limitRanges", limitRange);      	
    	PasteSpecial pasteSpecial = new PasteSpecial();
    	pasteSpecial.pasteOption = 4;
    	data.put("pasteSpecial", pasteSpecial);
    	return data;
	}
	
	/**
	 * Builds the copy request for one source range; setValueObjsTo creates one handler from it per
	 * source entry and pastes through that handler repeatedly.
	 */
	private static CopyContext getSelectionCopyData(CVSheet sheet, CVRange range){
		CopyContext data = new CopyContext(2, 8);
		data.put(2130706434, sheet);
		data.put(2130706435, new CVRange[]{ range });
    	return data;
	}
    
    /**
     * Reads a vertical source band for a downward fill: each column becomes one line, read top to
     * bottom.
     */
    private void initValueObjsDownDirection(CVRange range) {
        Vector valueVector = new Vector();
        Vector typeVector = new Vector();
        int rows = 0;
        
        // rows counts columns here, because each column becomes one row of m_srcObjs.
        for (int col = range.getCol1(); col <= range.getCol2(); col++, rows++) {
            for (int row = range.getRow1(); row <= range.getRow2(); row++) {
                // A merged block adds a single entry, flagged first only when this column is the
                // block's left column; with rows 5 and 6 merged, a column over rows 5 to 7 yields
                // two entries.
                if (isMerged(row, col)) {
                    CVRange mergeRange = m_srcSheet.getMergedCells().getMergeRange(row, col);
                    boolean isFirst = isFirstCellInMergedRange(row, col);
                    
                    if (isFirst) {
                        insertCellValueToVectorEx(valueVector, typeVector, row, col, mergeRange, true);
                    }
                    
                    else {
                        insertCellValueToVectorEx(valueVector, typeVector, row, col, mergeRange, false);
                    }
                    // Moving row to the block's last row lets the loop's increment step past the
                    // whole block.
                    row = mergeRange.getRow2();
                }
                
                else {
                    insertCellValueToVectorEx(valueVector, typeVector, row, col, null, false);
                }
            }
        }
        
        m_srcObjs = convertVectorTo2DObjArray(valueVector, rows);
        m_srcTypes = convertVectorTo2DBlockTypeArray(typeVector, rows);
    }

    /**
     * Reads a horizontal source band for a leftward fill: each sheet row becomes one line, read
     * from the right column leftward.
     */
    private void initValueObjsLeftDirection(CVRange range) {
        Vector valueVector = new Vector();
        Vector typeVector = new Vector();
        int rows = 0;
        
        for (int row = range.getRow1(); row <= range.getRow2(); row++, rows++) {
            for (int col = range.getCol2(); col >= range.getCol1(); col--) {
                if (isMerged(row, col)) {
                    CVRange mergeRange = m_srcSheet.getMergedCells().getMergeRange(row, col);
                    // col jumps to the block's left column before the first-cell test, so the
                    // entry is flagged first only on the block's top row, and the loop's decrement
                    // then moves past the block.
                    col = mergeRange.getCol1();
                    boolean isFirst = isFirstCellInMergedRange(row, col);
                    
                    if (isFirst) {
                        insertCellValueToVectorEx(valueVector, typeVector, row, col, mergeRange, true);
                    }
                    
                    else {
                        insertCellValueToVectorEx(valueVector, typeVector, row, col, mergeRange, false);
                    }
                }
                
                else {
                    insertCellValueToVectorEx(valueVector, typeVector, row, col, null, false);
                }
            }
        }
        
        m_srcObjs = convertVectorTo2DObjArray(valueVector, rows);
        m_srcTypes = convertVectorTo2DBlockTypeArray(typeVector, rows);
    }

    /**
     * Reads a horizontal source band for a rightward fill: each sheet row becomes one line, read
     * left to right, with merged blocks handled as in the downward reader but across columns.
     */
    private void initValueObjsRightDirection(CVRange range) {
        Vector valueVector = new Vector();
        Vector typeVector = new Vector();
        int rows = 0;
        
        for (int row = range.getRow1(); row <= range.getRow2(); row++, rows++) {
            for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                if (isMerged(row, col)) {
                    CVRange mergeRange = m_srcSheet.getMergedCells().getMergeRange(row, col);
                    boolean isFirst = isFirstCellInMergedRange(row, col);
                    
                    if (isFirst) {
                        insertCellValueToVectorEx(valueVector, typeVector, row, col, mergeRange, true);
                    }
                    
                    else {
                        insertCellValueToVectorEx(valueVector, typeVector, row, col, mergeRange, false);
                    }
                    
                    // Setting col to the block's right column lets col++ skip the rest of the
                    // block.
                    col = mergeRange.getCol2();
                }
                
                else {
                    insertCellValueToVectorEx(valueVector, typeVector, row, col, null, false);
                }
            }
        }
        
        m_srcObjs = convertVectorTo2DObjArray(valueVector, rows);
        m_srcTypes = convertVectorTo2DBlockTypeArray(typeVector, rows);
    }
    
    /**
     * Reads a vertical source band for an upward fill: each column becomes one line, read from the
     * bottom row upward.
     */
    private void initValueObjsUpDirection(CVRange range) {
        Vector valueVector = new Vector();
        Vector typeVector = new Vector();
        int rows = 0;
        
        for (int col = range.getCol1(); col <= range.getCol2(); col++, rows++) {
            for (int row = range.getRow2(); row >= range.getRow1(); row--) {
                if (isMerged(row, col)) {
                    CVRange mergeRange = m_srcSheet.getMergedCells().getMergeRange(row, col);
                    // row moves to the block's top row so the first-cell test checks the block's
                    // top cell in this column, and row-- then continues above the block.
                    row = mergeRange.getRow1();
                    boolean isFirst = isFirstCellInMergedRange(row, col);

                    if (isFirst) {
                        insertCellValueToVectorEx(valueVector, typeVector, row, col, mergeRange, true);
                    }
                    
                    else {
                        insertCellValueToVectorEx(valueVector, typeVector, row, col, mergeRange, false);
                    }
                }
                
                else {
                    insertCellValueToVectorEx(valueVector, typeVector, row, col, null, false);
                }
            }
        }
        
        m_srcObjs = convertVectorTo2DObjArray(valueVector, rows);
        m_srcTypes = convertVectorTo2DBlockTypeArray(typeVector, rows);
    }

    /**
     * Appends one value and one block type for the cell at row and col, so the two vectors grow
     * together for every merged entry and for every empty, formula, numeric, logical, text or
     * error cell.
     */
    private void insertCellValueToVectorEx(Vector valueVector, Vector typeVector, int row,
            int col, CVRange mergeRange, boolean isFirst) {
        Object cellValue = null;
        
        // Merged entry: the value is wrapped with its merge range and first flag, and an empty or
        // blank cell leaves the wrapped value null.
        if (mergeRange != null) {
            ICell cell = m_srcSheet.getCell(row, col);
            
            if (cell.isEmptyCell() || cell.isBlankCell()) {
                // continue
            }
            
            else if (cell.isFormulaCell()) {
                cellValue = (FormulaCell)m_srcSheet.get(row, col);
            }
            
            else if (cell.isNumericCell()) {
                cellValue = new Double(m_srcSheet.getCellNumericData(row, col));
            }
            
            else if (cell.isLogicalCell()) {
                cellValue = new Boolean(m_srcSheet.getCellLogicalData(row, col));
            }
            
            else if (cell.isTextCell()) {
                String str = m_srcSheet.getCellTextData(row, col);
                Strun[] struns = m_srcSheet.getCellStruns(row, col);
                cellValue = new StringObj(str, struns);
            }
            
            else if (cell.isErrorCell()) {
                cellValue = CVErr.getErr(m_srcSheet.getCellErrorData(row, col));
            }
            
            MergedCellValue mergedCellValue = new MergedCellValue(cellValue, mergeRange, isFirst);
            BlockType blockType;
            // Numeric merged cells take their type from the number format, the others from
            // AutoFill through the unwrapped value.
            ICell c = m_srcSheet.get(row, col);
            if (c.isNumericCell()) {
                int type = getNumberType(c);
                blockType = new BlockType(type, null);
            }
            
            else {
                blockType = Segment.getBlockType(m_autoFill, cellValue);
            }
            
            valueVector.addElement(mergedCellValue);
            // The type entry carries the same merge range as the value entry.
            typeVector.addElement(new MergedBlockType(blockType, mergedCellValue.mergedRange));
        }
        
        else {
            ICell cell = m_srcSheet.getCell(row, col);
            
            // Empty or blank cells still add a null value and its block type, keeping the line's
            // entry count in step with its cells.
            if (cell.isEmptyCell() || cell.isBlankCell()) {
                valueVector.addElement(null);
                typeVector.addElement(Segment.getBlockType(m_autoFill, null));
            }
            
            else if (cell.isFormulaCell()) {
                // The formula cell itself is stored, so insertValueObjToCell can later read its
                // parsed expression and cached result.
                FormulaCell fc = (FormulaCell)m_srcSheet.get(row, col);
                valueVector.addElement(fc);
                typeVector.addElement(Segment.getBlockType(m_autoFill, fc));
            }
            
            else if (cell.isNumericCell()) {
                cellValue = new Double(m_srcSheet.getCellNumericData(row, col));
                valueVector.addElement(cellValue);
                // Numbers take their type from getNumberType, so date- and time-formatted numbers
                // are classed apart from plain numbers.
                int type = getNumberType(cell);
                typeVector.addElement(new BlockType(type, null));
            }
            
            else if (cell.isLogicalCell()) {
                cellValue = new Boolean(m_srcSheet.getCellLogicalData(row, col));
                valueVector.addElement(cellValue);
                typeVector.addElement(Segment.getBlockType(m_autoFill, cellValue));
            }
            
            else if (cell.isTextCell()) {
                // The text and its rich-text runs are kept together in a StringObj, while the
                // block type is derived from the plain string.
                String str = m_srcSheet.getCellTextData(row, col, true);
                Strun[] struns = m_srcSheet.getCellStruns(row, col);
                cellValue = new StringObj(str, struns);
                valueVector.addElement(cellValue);
                typeVector.addElement(Segment.getBlockType(m_autoFill, str));
            }
            
            else if (cell.isErrorCell()) {
                cellValue = CVErr.getErr(m_srcSheet.getCellErrorData(row, col));
                valueVector.addElement(cellValue);
                typeVector.addElement(Segment.getBlockType(m_autoFill, cellValue));
            }
        }
    }

    /**
     * Writes one filled value into the cell at row and col. oValue is the source entry the value
     * came from, possibly a MergedCellValue, and value is AutoFill's result. The formula and
     * string branches also read the source entry, so both must describe the same kind of cell.
     */
    private void insertValueObjToCell(int row, int col, Object oValue, Object value) {
        Object valueObj = null;
        
        // Merged entries are unwrapped so the branches below see the plain source value.
        if (oValue instanceof MergedCellValue) {
            valueObj = ((MergedCellValue)oValue).cellValue; 
        }
        
        else {
            valueObj = oValue;
        }
        
        // A null or empty result leaves the cell as it is.
        if (value == null || (value instanceof ICell
                && ((ICell)value).isEmptyCell())) {
            // continue
        }
        
        else if (value instanceof FormulaCell) {
            AbstractFormulaManager arrayFormulaManager = m_srcSheet.getArrayFormulaManager();
            FormulaCell fc = (FormulaCell)value;
            // The source entry must be a FormulaCell here, since its cached result is what gets
            // written into the new cells.
            FormulaCell tmpFC = (FormulaCell)valueObj;
            
            // Offsets from the formula's own cell to the target cell, used to shift relative
            // references in the non-array case.
            int offsetRow = row - fc.getRowIndex();
            int offsetCol = col - fc.getColIndex();
            CVArrayFormula cvArrayFormula = (CVArrayFormula)arrayFormulaManager
                    .getAbstractFormula(fc.getRowIndex(), fc.getColIndex());
            
            // The source formula belongs to an array formula. A new array is built only when this
            // source cell is the top-left of the part of the array inside the fill area; for the
            // array's other cells this call writes nothing.
            if (cvArrayFormula != null) {
                // paste 되는 array formula의 새로운 target range를
                // 결정한다.
                byte[] originalParsedExpression = cvArrayFormula.getFormula();
                CVRange filledRange = new CVRange();
                CVRange originalFilledRange = cvArrayFormula.getRange();
                
                // Part of the original array that lies inside the whole fill area.
                filledRange.intersect(m_entireFillRange, originalFilledRange);
                
                int srcRow1 = fc.getRowIndex();
                int srcCol1 = fc.getColIndex();
                
                if (filledRange.getRow1() == srcRow1
                        && filledRange.getCol1() == srcCol1) {
                    // Get the new filled range
                    if (m_direction == 2
                            || m_direction == 3) {
                        // Down and right: the copied array starts at the target cell.
                        filledRange.moveTo(row, col);
                    } else {
                        // Up and left: find which repeat of the source band the target falls in,
                        // and place the array at the same offset within that repeat.
                        CVRange srcRange = AutoFiller.getSrcRange(m_fillRange, m_srcCount, m_direction);
                        
                        if (m_direction == 1) {
                            int count = srcRange.getRowCount();
                            IndexRange ir = new IndexRange(srcRange.getRow1(), srcRange.getRow2());
                            
                            // Shifts the source band back by one band length at a time until it
                            // holds the target; the loop runs at least once, so the target must
                            // lie before the band. Example: source rows 9 to 10 and target row 4
                            // step through rows 7 to 8, 5 to 6, then 3 to 4, so an array starting
                            // at row 9 moves to row 3.
                            do {
                                ir.firstIndex -= count;
                                ir.lastIndex -= count;
                            } while (!ir.contains(row, row));
                            
                            filledRange.moveTo(
                            		filledRange.getRow1() - srcRange.getRow1() + ir.firstIndex, 
                            		filledRange.getCol1());
                        }
                        
                        else {
                            int count = srcRange.getColCount();
                            IndexRange ir = new IndexRange(srcRange.getCol1(), srcRange.getCol2());
                            
                            do {
                                ir.firstIndex -= count;
                                ir.lastIndex -= count;
                            } while (!ir.contains(col, col));
                            
                            // Same placement along columns for direction 4.
                            filledRange.moveTo(filledRange.getRow1(), filledRange.getCol1()- srcRange.getCol1() + ir.firstIndex);
                        }
                    }
                    
                    // paste 되는 array formula의 새로운 expression을
                    // 만들어낸다.
                    byte[] newParsedExpression = new byte[originalParsedExpression.length];
                    // References are shifted in a fresh byte array, so the original array's
                    // expression stays unchanged.
                    System.arraycopy(originalParsedExpression, 0, newParsedExpression, 0, originalParsedExpression.length);
                    // Shifts references by the column offset and then the row offset from the
                    // array's top-left source cell to the target cell.
                    CVFormulaModifier.copyRef(m_srcSheet.getBook(), newParsedExpression,
                            srcRow1, srcCol1,
                            col - srcCol1, row - srcRow1,
                            false);
                    
                    // The new array is clipped to the range AutoFiller.getTargetRange returns for
                    // this fill.
                    CVRange targetRange = AutoFiller.getTargetRange(m_entireFillRange, m_srcCount, m_direction);
                    CVRange newFilledRange = new CVRange();
                    newFilledRange.intersect(targetRange, filledRange);
                    
                    // new ArrayFormula를 만들어서 Array Manager에 add한다.
                    int options = cvArrayFormula.getOption();
                    ArrayFormula newArrayFormula = new ArrayFormula(m_srcSheet, newFilledRange, newParsedExpression, (byte) options);
                    // The new array is registered with the array formula manager before its cells
                    // are written.
                    arrayFormulaManager.add(newArrayFormula);
                    
                    // new ArrayFormula의 filled range에 있는 cell에 array reference를 찍는다.
                    CVFormulaGenerator generator = m_srcSheet.getBook().getFormulaManager().getFormulaGenerator();
                    // Each cell of the new array receives a reference to the array's top-left cell
                    // rather than the expression itself.
                    byte[] parsedRefOfArrayFormula = generator.generateReferenceOfArrayFormula(newFilledRange.getRow1(), newFilledRange.getCol1());
                    
                    // Cells are written from bottom-right to top-left. Each gets the source
                    // formula's cached result, as a string when one exists and otherwise as its
                    // numeric result, keeping the cell's format index.
                    for (int i = newFilledRange.getRow2(); i >= newFilledRange.getRow1(); i--) {
                        for (int j = newFilledRange.getCol2(); j >= newFilledRange.getCol1(); j--) {
                            if (tmpFC.getResultString() != null) {
                                m_srcSheet.setCellData(i, j, parsedRefOfArrayFormula,
                                        tmpFC.getResultString(), (byte)0, 
                                        m_srcSheet.getCellFormatIndex(i, j));
                            } else {
                                m_srcSheet.setCellData(i, j, parsedRefOfArrayFormula,
                                        tmpFC.getResult(), (byte)0, 
                                        m_srcSheet.getCellFormatIndex(i, j));
                            }
                        }
                    }
                    
                    // Reference tracking is added, and the array's result computed, only once all
                    // its cells hold the reference.
                    m_srcSheet.getFormulaRefHandler().addFormulaRefInfo(newArrayFormula);
                    newArrayFormula.generateResult(m_srcSheet.getBook());
                }
            }
            
            else {
                // Plain formula: its expression is copied and its references shifted by the offset
                // from the source cell to the target. It is then written with the source's cached
                // result.
                byte[] originalParsedExpression = fc.getFormula();
                byte[] newParsedExpression = new byte[originalParsedExpression.length];
                System.arraycopy(originalParsedExpression, 0,
                        newParsedExpression, 0,
                        originalParsedExpression.length);
                CVFormulaModifier.copyRef(m_srcSheet.getBook(), newParsedExpression,
                		row, col, offsetCol, offsetRow, false);
                if (tmpFC.getResultString() != null) {
                    m_srcSheet.setCellData(row, col, newParsedExpression, 
                            tmpFC.getResultString(),  (byte)0,  m_srcSheet.getCellFormatIndex(row, col));
                } else {
                    m_srcSheet.setCellData(row, col, newParsedExpression, 
                            tmpFC.getResult(),  (byte)0,  m_srcSheet.getCellFormatIndex(row, col));
                }
                // The cell just written is read back so its formula object can be registered for
                // reference tracking.
                FormulaCell formula = (FormulaCell)m_srcSheet.get(row, col);
                m_srcSheet.addFormulaRefInfo(formula);
                
                // The formula is recalculated right away unless the book is in manual
                // recalculation mode, in which case the copied cached result stays.
                if (!m_srcSheet.getBook().getOptions().isManualRecalc()) {
                    formula.generateResult(m_srcSheet.getBook());
                }
            }
        }
        
        else if (value instanceof Number) {
            // Numbers, booleans and errors are written keeping the target cell's existing format
            // index.
            m_srcSheet.setCellData(row, col, ((Number)value).doubleValue(), m_srcSheet.getCellFormatIndex(row, col));
        }
        
        else if (value instanceof String) {
            // Text is stored through the book's shared string index; the source entry must be a
            // StringObj, whose runs are applied when present.
            m_srcSheet.setCellData(row, col, m_srcSheet.getBook().getSSTIndex((String)value),
                    m_srcSheet.getCellFormatIndex(row, col));
            StringObj str = (StringObj)valueObj;
            if (str.struns != null) {
                m_srcSheet.setCellStruns(row, col, str.struns);
            }
        }
        
        else if (value instanceof Boolean) {
            m_srcSheet.setCellData(row, col, ((Boolean)value).booleanValue(), m_srcSheet.getCellFormatIndex(row, col));
        }
        
        else if (value instanceof IErr) {
            m_srcSheet.setCellData(row, col, ((IErr)value).getErrorValue(), m_srcSheet.getCellFormatIndex(row, col));
        }
        
        else {
            // Any other result type is rejected.
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * True only for the top-left cell of the merge range containing row and col; callers only pass
     * cells that isMerged reported as merged.
     */
    private boolean isFirstCellInMergedRange(int row, int col){
        CVRange mergeRange = m_srcSheet.getMergedCells().getMergeRange(row, col);
        return mergeRange.getRow1() == row && mergeRange.getCol1() == col;
    }
    
    /**
     * Merge membership is read from the cell's format flag.
     */
    private boolean isMerged(int row, int col) {
        return m_srcSheet.getCellFormat(row, col).isMerged();
    }

    /**
     * Writes one line of the fill. Only the first column of range is used for directions 1 and 2,
     * and only its first row for 3 and 4. The walk starts at the source end, and a single step
     * counter picks the source entry cyclically and the result entry directly.
     */
    private void setValueObjsTo(CVRange range, Object[] sourceObjs, Object[] objs) {
        int numberOfMergedCells = 0;
        // One copy handler per source entry, created on the entry's first visit and reused for
        // every later repeat.
        SelectionCopyPasteHandler[] selectionHandler = new SelectionCopyPasteHandler[sourceObjs.length];
        CVRange filteredRowRange = null;        // hidden rows
        int rowCount;
        CVAutoFilterManager afManager = m_srcSheet.getAutoFilterManager();
        
        // Filtering only matters when the autofilter range shares rows with this line; otherwise
        // the hidden-row checks are turned off.
        if (afManager != null) {
            filteredRowRange = afManager.getRange();
            if (!filteredRowRange.intersectRows(range.getRow1(), range.getRow2())) {
                // if intersection doesn't exist
                filteredRowRange = null;
            }
        }
        
        // The first visit of each source entry only creates its handler from the cells at that
        // position, which at the start of the walk are the source cells. Later visits write the
        // value and paste through that handler.
        switch (m_direction) {
            case 1:
                rowCount = range.getRow2();
                
                while (rowCount >= range.getRow1()) {
                    // Example: with two source entries, step counters 0, 1, 2, 3 pick entries 0,
                    // 1, 0, 1, while objs is read at 0, 1, 2, 3.
                    int index = numberOfMergedCells % sourceObjs.length;
                    if (sourceObjs[index] instanceof MergedCellValue) {
                        CVRange mergedRange = ((MergedCellValue)sourceObjs[index]).mergedRange.clone();
                        // Going up, a merged block ends at the current row, so its top is that row
                        // minus the block height plus one: row 10 with a 3-row block gives rows 8
                        // to 10.
                        int bottom = rowCount - mergedRange.getRowCount() + 1;
                        /**
                         * pass the filtered row. (rowCount index needs to be decreased.) 
                         */
                        if (filteredRowRange != null && filteredRowRange.containsRow(bottom) && m_srcSheet.isHiddenRow(bottom)) {
                            // A hidden filtered row skips the whole block position but still
                            // advances the step counter, so the source pattern continues past it.
                            rowCount = bottom - 1;
                            numberOfMergedCells++;
                            continue;
                        }
                        
                        // The block is placed at its new top row and the line's column.
                        mergedRange.moveTo(bottom, range.getCol1());
                        
                        if (selectionHandler[index] == null){
							selectionHandler[index] = new GeneralSelectionCopyPasteHandler(activity, getSelectionCopyData(m_srcSheet, mergedRange));

                        }
                        
                        else {
                            CVRange mergedRange2 = null;
                            
                            // When the block would reach above the line's top, a limit range
                            // clipped to that top is passed with the paste.
                            if (mergedRange.getRow1() > range.getRow1()) {
                                mergedRange2 = mergedRange.clone();
                                mergedRange2.setRow1(range.getRow1());
                            }
                            // The value goes into the block's top-left cell, and the block is
                            // pasted only for entries flagged as first.
                            insertValueObjToCell(bottom, range.getCol1(), sourceObjs[index], objs[numberOfMergedCells]);
                            if (((MergedCellValue)sourceObjs[index]).isFirstValue) {
                                selectionHandler[index].paste(getPasteContext(m_srcSheet, mergedRange, mergedRange2));
                            }
                        }
                        // The next step starts just above the block.
                        rowCount = bottom - 1;
                    }
                    
                    else {
                        /**
                         * pass the filtered row. (rowCount index needs to be decreased.) 
                         */
                        if(filteredRowRange != null && filteredRowRange.containsRow(rowCount) && m_srcSheet.isHiddenRow(rowCount)) {
                            // Hidden filtered rows advance both the row and the step counter
                            // without writing.
                            rowCount--;
                            numberOfMergedCells++;
                            continue;
                        }
                        CVRange sr = new CVRange(rowCount, range.getCol1(), rowCount, range.getCol1());
                        
                        if (selectionHandler[index] == null) {
							selectionHandler[index] = new GeneralSelectionCopyPasteHandler(activity, getSelectionCopyData(m_srcSheet, sr));
                        }

                        else {
                            insertValueObjToCell(rowCount, range.getCol1(), sourceObjs[index], objs[numberOfMergedCells]);
                            
							selectionHandler[index].paste(getPasteContext(m_srcSheet, sr, null));
                        }
                        
                        rowCount--;
                    }
                    numberOfMergedCells++;
                }
                
                break;
                
            case 2:
                // The downward walk starts at the line's top row, the source end.
                rowCount = range.getRow1();

                while (rowCount <= range.getRow2()) {
                    int index = numberOfMergedCells % sourceObjs.length;
                    
                    if (sourceObjs[index] instanceof MergedCellValue) {
                        CVRange mergedRange = ((MergedCellValue)sourceObjs[index]).mergedRange.clone();
                        // The block is moved so its top row is the current row.
                        mergedRange.moveTo(rowCount, range.getCol1());
                        /**
                         * pass the filtered row. (rowCount index needs to be increased.) 
                         */
                        if (filteredRowRange != null && filteredRowRange.containsRow(rowCount) && m_srcSheet.isHiddenRow(rowCount)) {
                            // A hidden filtered row skips the block's full height, since rowCount
                            // becomes its top row plus its row count.
                            rowCount = mergedRange.getRow1() + mergedRange.getRowCount();
                            numberOfMergedCells++;
                            continue;
                        }
                        if (selectionHandler[index] == null) {
							selectionHandler[index] = new GeneralSelectionCopyPasteHandler(activity, getSelectionCopyData(m_srcSheet, mergedRange));
                        }
                        
                        else {
                            CVRange mergedRange2 = null;

                            // A block running past the line's bottom gets a limit range clipped to
                            // that bottom.
                            if (mergedRange.getRow2() > range.getRow2()) {
                                mergedRange2 = mergedRange.clone();
                                mergedRange2.setRow2(range.getRow2());
                            }
                            
                            insertValueObjToCell(rowCount, range.getCol1(), sourceObjs[index], objs[numberOfMergedCells]);
                            
                            if (((MergedCellValue)sourceObjs[index]).isFirstValue) {
								selectionHandler[index].paste(getPasteContext(m_srcSheet, mergedRange, mergedRange2));
                            }
                        }
                        
                        // The next step starts just below the block: top row 8 with height 3 gives
                        // 11.
                        rowCount = mergedRange.getRow1() + mergedRange.getRowCount();
                    }
                    
                    else {
                        /**
                         * pass the filtered row. (rowCount index needs to be increased.) 
                         */
                        if (filteredRowRange != null && filteredRowRange.containsRow(rowCount) && m_srcSheet.isHiddenRow(rowCount)) {
                            rowCount++;
                            numberOfMergedCells++;
                            continue;
                        }
                        CVRange sr = new CVRange(rowCount, range.getCol1(), rowCount, range.getCol1());

                        if (selectionHandler[index] == null) {
							selectionHandler[index] = new GeneralSelectionCopyPasteHandler(activity, getSelectionCopyData(m_srcSheet, sr));

						}
                        
                        else {
                            insertValueObjToCell(rowCount, range.getCol1(), sourceObjs[index], objs[numberOfMergedCells]);

                            selectionHandler[index].paste(getPasteContext(m_srcSheet, sr, null));
                        }
                        
                        rowCount++;
                    }
                    
                    numberOfMergedCells++;
                }
                
                break;
            case 3:
                // Horizontal fills run along a single sheet row, so no hidden-row checks are made.
                int columnCount = range.getCol1();
                
                while (columnCount <= range.getCol2()) {
                    int index = numberOfMergedCells % sourceObjs.length;
                    if (sourceObjs[index] instanceof MergedCellValue) {
                        CVRange mergedRange = ((MergedCellValue)sourceObjs[index]).mergedRange.clone();
                        // The block is moved so its left column is the current column; a block
                        // that overruns the line's right edge gets a clipped limit range.
                        mergedRange.moveTo(range.getRow1(), columnCount);
                        if (selectionHandler[index] == null) {
							selectionHandler[index] = new GeneralSelectionCopyPasteHandler(activity, getSelectionCopyData(m_srcSheet, mergedRange));

                        }
                        
                        else {
                            CVRange mergedRange2 = null;
                            if (mergedRange.getCol2() > range.getCol2()) {
                                mergedRange2 = mergedRange.clone();
                                mergedRange2.setCol2(range.getCol2());
                            }
                            insertValueObjToCell(range.getRow1(), columnCount, sourceObjs[index], objs[numberOfMergedCells]);
                            
                            if (((MergedCellValue)sourceObjs[index]).isFirstValue) {
								selectionHandler[index].paste(getPasteContext(m_srcSheet, mergedRange, mergedRange2));
                            }
                        }
                        
                        // The next step starts just right of the block.
                        columnCount = mergedRange.getCol1() + mergedRange.getColCount();
                    }
                    
                    else {
                        CVRange sr = new CVRange(range.getRow1(), columnCount, range.getRow1(), columnCount);
                        
                        if (selectionHandler[index] == null) {
							selectionHandler[index] = new GeneralSelectionCopyPasteHandler(activity, getSelectionCopyData(m_srcSheet, sr));

						}
                        
                        else {
                            insertValueObjToCell(range.getRow1(), columnCount, sourceObjs[index], objs[numberOfMergedCells]);

                            selectionHandler[index].paste(getPasteContext(m_srcSheet, sr, null));
                        }
                        
                        columnCount++;
                    }
                    
                    numberOfMergedCells++;
                }
                
                break;
                
            case 4:
                // The leftward walk starts at the line's right column, the source end.
                columnCount = range.getCol2();
                
                while (columnCount >= range.getCol1()) {
                    int index = numberOfMergedCells % sourceObjs.length;
                    if (sourceObjs[index] instanceof MergedCellValue) {
                        CVRange mergedRange = ((MergedCellValue)sourceObjs[index]).mergedRange.clone();
                        // The block ends at the current column, so its left column is the current
                        // column minus its width plus one.
                        int left = columnCount - mergedRange.getColCount() + 1;
                        mergedRange.moveTo(range.getRow1(), left);
                        
                        if (selectionHandler[index] == null) {
							selectionHandler[index] = new GeneralSelectionCopyPasteHandler(activity, getSelectionCopyData(m_srcSheet, mergedRange));
                        }
                        
                        else {
                            CVRange mergedRange2 = null;
                            if (mergedRange.getCol1() > range.getCol1()) {
                                mergedRange2 = mergedRange.clone();
                                mergedRange2.setCol1(range.getCol1());
                            }
                            
                            insertValueObjToCell(range.getRow1(), left, sourceObjs[index], objs[numberOfMergedCells]);
                            
                            if (((MergedCellValue)sourceObjs[index]).isFirstValue) {
								selectionHandler[index].paste(getPasteContext(m_srcSheet, mergedRange, mergedRange2));
                            }
                        }
                        
                        // The next step starts just left of the block.
                        columnCount = left - 1;
                    }
                    
                    else {
                        CVRange sr = new CVRange(range.getRow1(), columnCount, range.getRow1(), columnCount);
                        
                        if (selectionHandler[index] == null) {
							selectionHandler[index] = new GeneralSelectionCopyPasteHandler(activity, getSelectionCopyData(m_srcSheet, sr));

						}
                        
                        else {
                            insertValueObjToCell(range.getRow1(), columnCount, sourceObjs[index], objs[numberOfMergedCells]);

							selectionHandler[index].paste(getPasteContext(m_srcSheet, sr, null));
                        }
                        
                        columnCount--;
                    }
                    
                    numberOfMergedCells++;
                }                
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * 
     * @param range Range to be injected with values
     */
    void fillValueObjsTo(CVRange range, boolean increasing) {
        // Runs the fill over range, which must be the whole fill area with the source band at the
        // edge set by m_direction; increasing is passed to AutoFill. Hyperlinks are handled first,
        // then each source line is filled and written.
        CVSheet destSheet = m_srcSheet;
        
		CVRange srcRangeForHTML = null;
		CVRange destRangeForHTML = null;

		// Splits range into the source band and the rest for hyperlink copying. Example: direction
		// 2 with rows 5 to 12 and m_srcCount 3 gives source rows 5 to 7 and destination rows 8 to
		// 12.
		switch (m_direction) {
		case 1:
			srcRangeForHTML = new CVRange(range.getRow2() - (m_srcCount - 1), range.getCol1(), range.getRow2(), range.getCol2());
			destRangeForHTML = new CVRange(range.getRow1(), range.getCol1(), range.getRow2() - m_srcCount, range.getCol2());
			break;
		case 2:
			srcRangeForHTML = new CVRange(range.getRow1(), range.getCol1(), range.getRow1() + m_srcCount - 1, range.getCol2());
			destRangeForHTML = new CVRange(range.getRow1() + m_srcCount, range.getCol1(), range.getRow2(), range.getCol2());
			break;
		case 3:
			srcRangeForHTML = new CVRange(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol1() + m_srcCount - 1);
			destRangeForHTML = new CVRange(range.getRow1(), range.getCol1() + m_srcCount, range.getRow2(), range.getCol2());
			break;
		case 4:
			srcRangeForHTML = new CVRange(range.getRow1(), range.getCol2() -  (m_srcCount - 1), range.getRow2(), range.getCol2());
			destRangeForHTML = new CVRange(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2() - m_srcCount);
			break;
		default:
			// Not reached from a constructed instance, since the constructor rejects other
			// directions.
			srcRangeForHTML = range;
			destRangeForHTML = range;
			break;
		}
		
		// old hyperlink가 이동하기 전에 먼저 delete 한다.
        CVHyperlinkMgr hyperlinkMgr = destSheet.getHyperlinkMgr();
        // Hyperlinks already in the destination are removed before any are copied in.
        hyperlinkMgr.remove(new CVSelection(destRangeForHTML));

        // With a source one cell deep, the first hyperlink found in it is copied once to cover the
        // whole destination.
        if (m_srcCount == 1) {
            List<CVHyperlink> selectedHyperlinks = hyperlinkMgr.extract(srcRangeForHTML);
            
            if (selectedHyperlinks.size() != 0) {
                CVHyperlink hl = selectedHyperlinks.get(0).clone();
                hl.setRange(destRangeForHTML);
                hyperlinkMgr.add(hl);
            }
        }
        
        else {
        	// With a deeper source, each destination row or column takes the hyperlink found at
        	// the source's first column or first row, cycling through the source positions.
        	CVHyperlink selectedHyperlink = null;
			CVHyperlink newHyperlink = null;
        	int row = srcRangeForHTML.getRow1();
        	int col = srcRangeForHTML.getCol1();
            
            switch (m_direction){
	            case 2:
	                row = srcRangeForHTML.getRow1();
	                col = srcRangeForHTML.getCol1();
	                
	                // Example: source rows 5 to 7 and destination rows 8 to 12 read source rows 5,
	                // 6, 7, 5, 6, and each copy spans every destination column of its row.
	                for (int i = destRangeForHTML.getRow1(); i <= destRangeForHTML.getRow2(); i++) {
	                	selectedHyperlink = hyperlinkMgr.get(row, col);
	                    if (selectedHyperlink != null) {
	                        newHyperlink = selectedHyperlink.clone();
	                        newHyperlink.setRange(new CVRange(i, destRangeForHTML.getCol1(), i, destRangeForHTML.getCol2()));
	                        hyperlinkMgr.add(newHyperlink);
	                    }
	                    if (row == srcRangeForHTML.getRow2()) {
	                        row = srcRangeForHTML.getRow1();
	                    }
	                    else {
	                        row++;
	                    }
	                }
	                
	                break;
	            case 1:
	                // Going up, both walks run from their bottom rows, cycling the source from its
	                // bottom row upward.
	                row = srcRangeForHTML.getRow2();
	                col = srcRangeForHTML.getCol1();
	                
	                for (int i = destRangeForHTML.getRow2(); i >= destRangeForHTML.getRow1(); i--) {
	                	selectedHyperlink = hyperlinkMgr.get(row, col);
	                    if (selectedHyperlink != null) {
	                        newHyperlink = selectedHyperlink.clone();
	                        newHyperlink.setRange(new CVRange(i, destRangeForHTML.getCol1(), i, destRangeForHTML.getCol2()));
	                        hyperlinkMgr.add(newHyperlink);
	                    }

	                    if (row == srcRangeForHTML.getRow1()) {
	                        row = srcRangeForHTML.getRow2();
	                    }
	                    else {
	                        row--;
	                    }
	                }
	                
	                break;
	            case 3:
	                row = srcRangeForHTML.getRow1();
	                col = srcRangeForHTML.getCol1();
	                
	                // Going right, each destination column takes the hyperlink from the source's
	                // first row, with source columns cycling left to right.
	                for (int i = destRangeForHTML.getCol1(); i <= destRangeForHTML.getCol2(); i++) {
	                	selectedHyperlink = hyperlinkMgr.get(row, col);
	                    if (selectedHyperlink != null) {
	                        newHyperlink = selectedHyperlink.clone();
	                        newHyperlink.setRange(new CVRange(destRangeForHTML.getRow1(), i, destRangeForHTML.getRow2(), i));
	                        hyperlinkMgr.add(newHyperlink);
	                    }
	                    
	                    if (col == srcRangeForHTML.getCol2()) {
	                        col = srcRangeForHTML.getCol1();
	                    }
	                    else {
	                        col++;
	                    }
	                }
	                
	                break;
	            case 4:
	                row = srcRangeForHTML.getRow1();
	                // Going left mirrors the rightward case, with both walks running from their
	                // right columns.
	                col = srcRangeForHTML.getCol2();
	                
	                for (int i = destRangeForHTML.getCol2(); i >= destRangeForHTML.getCol1(); i--) {
	                	selectedHyperlink = hyperlinkMgr.get(row, col);
	                    if (selectedHyperlink != null) {
	                        newHyperlink = selectedHyperlink.clone();
	                        newHyperlink.setRange(new CVRange(destRangeForHTML.getRow1(), i, destRangeForHTML.getRow2(), i));
	                        hyperlinkMgr.add(newHyperlink);
	                    }

	                    if (col == srcRangeForHTML.getCol1()) {
	                        col = srcRangeForHTML.getCol2();
	                    }
	                    else {
	                        col--;
	                    }
	                }
	                
	                break;
            }
        }
        
        // Each line of the snapshot is filled in turn: for vertical fills line i is column col1 +
        // i, and for horizontal fills it is row row1 + i.
        for (int i = 0; i < m_srcObjs.length; i++) {
        	int srcLength;
        	switch (m_direction) {
        		case 1:
        		case 2:
        			// The length passed to AutoFill is the fill range's size along the fill axis,
        			// source band included.
        			srcLength = m_fillRange.getRowCount();
        			break;
        		case 3:
        		case 4:
        			srcLength = m_fillRange.getColCount();
        			break;
        		default:
        			throw new IllegalArgumentException();
        	}
        	
            // AutoFill turns the line's source values and types into the values for the whole
            // line; the single-cell flag, the multiple-area flag and m_reverse are passed through.
            Object[] retObjs = m_autoFill.getMouseAutoFilledObjArray(m_srcObjs[i], m_srcTypes[i], 
                    srcLength, 
                        increasing, m_srcArea.isSingleCell(), m_isMultipleSrcArea, m_reverse);
            // The range is shifted by i, and setValueObjsTo reads only its first column for
            // vertical fills or its first row for horizontal ones.
            if ((m_direction == 2 || m_direction == 1)) {
                setValueObjsTo(new CVRange(
                        range.getRow1(), range.getCol1() + i, 
                        range.getRow2(), range.getCol2() + i), 
                        m_srcObjs[i], retObjs);
            }
            
            else {
                setValueObjsTo(new CVRange(
                        range.getRow1() + i, range.getCol1(), 
                        range.getRow2() + i, range.getCol2()), 
                        m_srcObjs[i], retObjs);
            }
        }        
    }
}
