/*
 * Applies the pivot table's visual formatting to its sheet: borders, alignment, pivot-button flags
 * and label merges for the page, row, column, data-title and data areas reported by
 * table.layoutManager. set() is the single entry point. It formats the page fields, then the row
 * and column header blocks, then walks the row axis's line items, and finally calls
 * setFormatByColLineItem for the column axis's line items. Direct cell edits clone a cell's
 * CellFormat, change it, and write back only when the book's format manager returns a different
 * index. The scratch range and the shared formatSetter are reused by every helper, so multi-cell
 * merges receive whatever alignment formatSetter was last given.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.format.CellFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * A default formatter of pivot table.
 * </p>
 */
public final class DefaultPivotFormatSetter implements IPivotSetter
{
    
    /**
     * A format setter.
     */
    private CVFormatSetter formatSetter;

    /**
     * Scratch range reused by set() and its helpers; each use sets it right before passing it on,
     * so nothing carries over between steps. Inside set()'s page loop a local named range shadows
     * it.
     */
    private transient CVRange range = new CVRange();

    /** The model of the pivot table */
    private PivotTableModel table;

    /**
     * Binds the formatter to one pivot table model and builds formatSetter for the model's current
     * sheet; set() rebuilds it if the model later points at another sheet.
     */
    public DefaultPivotFormatSetter(PivotTableModel table)
    {
        this.table = table;
        // Initializes values.
        Sheet sheet = table.sheet;
        initFormatSetter();
    }

    /**
     * Initializes the formatSetter
     */
    private void initFormatSetter()
    {
        formatSetter = new CVFormatSetter(table.sheet);
        // Preset alignment on the shared setter; it stays in effect for multi-cell merges until
        // setFieldNameAlign or a single-cell mergeRange call replaces it.
        formatSetter.setAlignment(true, 16777216, true, (byte) 0, true, 524288, true, true, false, false, false, false, true, (short)0);
    }

    /**
     * Formats the whole table in a fixed order: page fields, row header block, data title and data
     * areas, column header block, row line items, then column line items. Later steps draw over
     * cells that earlier steps touched, so reordering them can change the final borders on those
     * cells.
     */
    @Override
    public final void set()
    {
        // Rebuilds formatSetter when the model's sheet is no longer the one it was built for, so
        // alignments and merges land on the current sheet.
        if (table.sheet != formatSetter.getSheet()) {
            Sheet sheet = table.sheet;
            initFormatSetter();
        }

        RowAxis rowAxis;
        int rowField;
        IField field;
        int fieldCount;
        boolean hasOutline = false;
        int rowItemCount;
        CVRange rowAxisArea;
        boolean hasDataField;
        List<LineItem> lineItemList;
        int startRow;
        CVRange range3;
        CVRange range4;
        CVRange dataArea;
        int height;

        // Each reference in this region is one page field's line, from its name cell to its value
        // cell; a null region skips page formatting.
        CVRegion eachPageAreaRegion = table.layoutManager.getEachPageAreaRegion();
        Sheet sheet = table.sheet;
        if (eachPageAreaRegion != null) {
            PageAxis pageAxis = table.pageAxis;
            fieldCount = pageAxis.getFieldCount();

            // Page formatting runs only when the page axis has at least one field.
            if (fieldCount != 0 && eachPageAreaRegion != null) {
                for (int page = 0; page < eachPageAreaRegion.getRefCount(); page++) {
                    // This local shadows the scratch field, so this.range is not touched by the
                    // page loop.
                    CVRange range = eachPageAreaRegion.getRef(page);
                    CVRange fieldAreaRange = new CVRange();
                    // A new setter per page means an alignment chosen for one page's value cell is
                    // not carried to the next page.
                    CVFormatSetter fs = new CVFormatSetter(sheet);

                    // The left cell (row1, col1) gets the page border and is flagged as a pivot
                    // button.
                    fieldAreaRange.set(range.getRow1(), range.getCol1(), range.getRow1(), range.getCol1());
                    setPageFieldFormat(fs, fieldAreaRange);
                    setPivotTableButtonFormat(fieldAreaRange);

                    // The right cell (row1, col2) is the value cell; only it may get the numeric
                    // alignment below.
                    fieldAreaRange.set(range.getRow1(), range.getCol2(), range.getRow1(), range.getCol2());
                    // The loop counter is a page axis position; getFieldIndex maps it to the table
                    // field index, which getPivotField and getItemIndex are then queried with.
                    rowField = pageAxis.getFieldIndex(page);
                    PivotField pivotField = table.getPivotField(rowField);
                    int fieldItemIndex = pageAxis.getItemIndex(rowField);
                    // Any index other than ALL_ITEMS names a single selected item. That item's
                    // shared cache value decides the alignment. The numeric case uses a second
                    // horizontal alignment constant.
                    if (fieldItemIndex != PageAxis.ALL_ITEMS) {
                        // The item's cache index locates its value in the cache field's
                        // sharedItems list.
                        int index = pivotField.getFieldItem(fieldItemIndex).getCacheIndex();
                        if (((CacheField) pivotField.cacheField).sharedItems.get(index) instanceof NumberValue) {
                            fs.setAlignment(true, 8388608, false, (byte) 0, false, 0, false, false, false, false, false, false, false, (short) 0);
                        }
                    }
                    else {
                        // With ALL_ITEMS, a filtered field is aligned by the item index
                        // PivotUtil.findHidedMainFieldItem returns, but only when filtered page
                        // items are not subtotalled; a negative index leaves the alignment
                        // unchanged.
                        if ((!table.tableOption.isSubtotalFilteredPageItems()) && pivotField.isFiltered) {
                            int mainFieldItemIndex = PivotUtil.findHidedMainFieldItem(pivotField);
                            if (mainFieldItemIndex >= 0) {
                                int index = pivotField.getFieldItem(mainFieldItemIndex).getCacheIndex();
                                if (((CacheField) pivotField.cacheField).sharedItems.get(index) instanceof NumberValue) {
                                    fs.setAlignment(true, 8388608, false, (byte) 0, false, 0, false, false, false, false, false, false, false, (short) 0);
                                }
                            }                            
                        }
                    }
                    // Second border write with the same fs, now possibly also carrying the numeric
                    // alignment, applied to the value cell only.
                    setPageFieldFormat(fs, fieldAreaRange);
                }
            }
        }

        // Looks for any row field that is a PivotField in outline form; entries equal to
        // 0xfffffffe are skipped and never passed to getField, and the first hit ends the scan.
        rowAxis = table.rowAxis;
        for (int r = 0; r < rowAxis.getFieldCount(); r++) {
            rowField = rowAxis.getFieldIndex(r);
            if (rowField != 0xfffffffe) {
                field = table.getField(rowField);
                if ((field instanceof PivotField) && ((PivotField) field).isOutline()) {
                    hasOutline = true;
                    break;
                }
            }
        }

        rowAxisArea = table.layoutManager.getRowAxisArea();
        rowItemCount = table.rowAxis.getFieldCount();
        int startRowAxisIndex;
        
        // With row fields the area's first row is the field-name header, so item rows start one
        // below it. Example: area rows 5..20 gives item rows 6..20; without row fields all of
        // 5..20 are item rows.
        if (rowItemCount > 0) {
            startRowAxisIndex = rowAxisArea.getRow1() + 1;
        } else {
            startRowAxisIndex = rowAxisArea.getRow1();
        }

        // Grid for immediate-item display without outline: with two or more row fields, every
        // column but the last gets inner top and left lines, and the last column gets only a left
        // line per row. With exactly one row field nothing is drawn here.
        if (!hasOutline && rowItemCount != 0 && table.isDisplayImmediateItems()) {
            if (rowItemCount > 1) {
                // Example: area columns 0..2 puts columns 0..1 in this block and column 2 in the
                // per-row loop below.
                this.range.set(startRowAxisIndex, rowAxisArea.getCol1(), rowAxisArea.getRow2(), rowAxisArea.getCol2() - 1);
                updateLeftTopBorderNoFill(table.sheet, this.range);

                // Unqualified range here is the scratch field, since the page-loop local is out of
                // scope; range3 and range4 both alias it.
                range.set(startRowAxisIndex, rowAxisArea.getCol2(), rowAxisArea.getRow2(), rowAxisArea.getCol2());
                range3 = range;
                range4 = range;
                sheet = table.sheet;
                
                // Rows are made to exist before formats are read; the loop then walks bottom to
                // top, giving each row's last-column cell a left line with 1 and 57.
                sheet.ensureCapacity(range3.getRow1(), range3.getRow2());
                for (int row = range4.getRow2(); row >= range4.getRow1(); row--) {
                    short cfIdx = sheet.getCellFormatIndex(row, range4.getCol1());
                    CellFormat fmt = (CellFormat) sheet.getCellFormat(cfIdx).clone();
                    fmt.setLeftStyle((byte) 1);
                    fmt.setLeftColor((byte) 57);
                    // Index of the edited clone in the book's format manager; the cell is
                    // rewritten only when this differs from its current index, so an already
                    // matching cell costs no write.
                    short newIdx = (short) sheet.getBook().m_CFormatMgr.getIndexOf(fmt);
                    if (newIdx != cfIdx) {
                        sheet.setCellData(row, range4.getCol1(), newIdx);
                    }
                }
            }
        } else {
            // Outline layouts, no row fields, or non-immediate display: the whole item block gets
            // inner lines in both directions.
            this.range.set(startRowAxisIndex, rowAxisArea.getCol1(), rowAxisArea.getRow2(), rowAxisArea.getCol2());
            updateLeftTopBorderNoFill(table.sheet, this.range);
        }
        // Type 10 border around the whole row area, drawn after the inner lines.
        setBorder(rowAxisArea, 10);
        // The header row gets the type 9 border, pivot-button flags and field-name alignment; the
        // alignment goes through the shared formatSetter.
        if (rowItemCount > 0) {
            this.range.set(rowAxisArea.getRow1(), rowAxisArea.getCol1(), rowAxisArea.getRow1(), rowAxisArea.getCol2());
            setBorder(this.range, 9);
            setPivotTableButtonFormat(this.range);
            setFieldNameAlign(this.range);
        }

        IPivotLayoutManager manager = table.layoutManager;
        // Number of data fields; the same variable is later reassigned to a column position in the
        // outline and tabular passes.
        int dataItemCount = table.dataFieldContainer.dataFields.size();
        CVRange dataTitleRange = manager.getDataTitleArea();
        // The data title area is optional; when present it gets inner lines and the type 10
        // border.
        if (dataTitleRange != null) {
            updateLeftTopBorderNoFill(table.sheet, dataTitleRange);
            setBorder(dataTitleRange, 10);
        }

        dataArea = manager.getDataArea();
        // The data block gets inner lines only in outline layouts or when there are no data
        // fields; its type 10 border is always applied.
        if (hasOutline || dataItemCount == 0) {
            updateLeftTopBorderNoFill(table.sheet, dataArea);
        }
        setBorder(dataArea, 10);

        CVRange colAxisAreaRange = table.layoutManager.getColAxisArea();
        int colFieldCount = table.colAxis.getFieldCount();

        // Draws col lines.
        if (!hasOutline && colFieldCount != 0 && table.isDisplayImmediateItems()) {

            // Column counterpart of the row grid: all rows but the last get inner lines, and the
            // last row gets only a top line with 1 and 57 in each column, walking right to left.
            if (table.colAxis.getFieldCount() > 0) {
                this.range.set(colAxisAreaRange.getRow1(), colAxisAreaRange.getCol1(), colAxisAreaRange.getRow2() - 1, colAxisAreaRange.getCol2());
                updateLeftTopBorderNoFill(table.sheet, this.range);

                range.set(colAxisAreaRange.getRow2(), colAxisAreaRange.getCol1(), colAxisAreaRange.getRow2(), colAxisAreaRange.getCol2());
                range3 = range;
                range4 = range;
                sheet = table.sheet;

                // Makes the single last row exist before its formats are read.
                sheet.ensureCapacity(range3.getRow1(), range3.getRow2());
                for (int column = range4.getCol2(); column >= range4.getCol1(); column--) {
                    short cfIdx = sheet.getCellFormatIndex(range4.getRow1(), column);
                    CellFormat fmt = (CellFormat) sheet.getCellFormat(cfIdx).clone();
                    fmt.setTopStyle((byte) 1);
                    fmt.setTopColor((byte) 57);
                    short newIdx = (short) sheet.getBook().m_CFormatMgr.getIndexOf(fmt);
                    if (newIdx != cfIdx) {
                        sheet.setCellData(range4.getRow1(), column, newIdx);
                    }
                }
            }

        } else {
            // Otherwise the whole column area gets inner lines in both directions.
            updateLeftTopBorderNoFill(table.sheet, colAxisAreaRange);
        }

        // With column fields the whole area first gets the type 16 border; then only its first row
        // is flagged as buttons and given field-name alignment.
        if (colFieldCount > 0) {
            this.range.set(colAxisAreaRange);
            setBorder(this.range, 16);
            // Shrinks the scratch range to the area's first row before the button flags are set.
            this.range.setRow2(colAxisAreaRange.getRow1());
            setPivotTableButtonFormat(this.range);

            this.range.set(colAxisAreaRange.getRow1(), colAxisAreaRange.getCol1(), colAxisAreaRange.getRow1(),
                    colAxisAreaRange.getCol2());
            setFieldNameAlign(this.range);
        }
        // Type 10 border around the whole column area, applied whether or not column fields exist.
        setBorder(colAxisAreaRange, 10);

        rowAxis = table.rowAxis;
        List<LineItem> rowLineItemList = rowAxis.getLineItemList();

        // Row line items drive per-item borders and label merges; an empty list skips both, but
        // setFormatByColLineItem still runs afterwards.
        if (rowLineItemList.size() != 0) 
        {
            // Type 16 border on the row area's header row, only when row fields exist.
            if (rowAxis.getFieldCount() > 0) {
                rowAxisArea = table.layoutManager.getRowAxisArea();
                this.range.set(rowAxisArea.getRow1(), rowAxisArea.getCol1(), rowAxisArea.getRow1(),
                               rowAxisArea.getCol2());
                setBorder(this.range, 16);
            }

            // Outline layouts draw only horizontal group lines and never merge.
            if (hasOutline) {

                IPivotLayoutManager pivotLayoutManager = table.layoutManager;
                CVRange rowGroupArea = pivotLayoutManager.getRowAxisArea();
                CVRange dataRange = pivotLayoutManager.getDataArea();
                hasDataField = table.dataFieldContainer.dataFields.size() != 0;

                // Set border line.
                lineItemList = rowAxis.getLineItemList();
                // Reused locals: dataItemCount now holds the row area's first column, startRow the
                // rightmost column to border (the data area's last column when data fields exist),
                // and rowItemCount the sheet row of the current line item.
                dataItemCount = rowGroupArea.getCol1();
                startRow = hasDataField ? dataRange.getCol2() : rowGroupArea.getCol2();
                rowItemCount = rowGroupArea.getRow1() + 1;
                boolean itemGroupOpened = false;
                int itemGroupStart = 0;

                // Processing stops at the book's last row, so no border targets a row past it.
                height = table.sheet.getBook().getMaxRow();
                // Each line item is one sheet row. Item types 1 to 12 draw type 11 from the item's
                // repetition column rightwards and open a group; 0 and 14 draw type 11 from the
                // open group's start and close it; 13 draws without opening; other types draw
                // nothing. Example: first column 2 and repetition 1 give groupStart 3, so that row
                // gets type 11 over columns 3..startRow.
                for (LineItem li : lineItemList) {
                    if (rowItemCount <= height) {
                        int lineItemType = li.itemType;
                        int groupStart = li.repetition + dataItemCount;
                        switch (lineItemType) {
                        case 0:
                        case 14:
                            // Closes the currently opened item group.
                            if (itemGroupOpened) {
                                this.range.set(rowItemCount, itemGroupStart, rowItemCount, startRow);
                                setBorder(this.range, 11);
                                itemGroupOpened = false;
                            }
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            this.range.set(rowItemCount, groupStart, rowItemCount, startRow);
                            setBorder(this.range, 11);
                            itemGroupOpened = true;
                            itemGroupStart = groupStart;
                            break;
                        case 13:
                            this.range.set(rowItemCount, groupStart, rowItemCount, startRow);
                            setBorder(this.range, 11);
                            break;
                        default:
                            break;
                        }
                    } else {
                        break;
                    }
                    // The row advances for every item handled, whatever its type.
                    rowItemCount++;
                }

            } else {
                // Tabular layout: draws lines per label cell and merges repeated labels vertically
                // and subtotal labels horizontally.
                hasDataField = (table.dataFieldContainer.dataFields.size()) != 0;
                IPivotLayoutManager pivotLayoutManager = table.layoutManager;
                lineItemList = rowAxis.getLineItemList();
                // colFieldCount now holds the row field count, so repetition colFieldCount - 1 is
                // the deepest row field.
                colFieldCount = rowAxis.getFieldCount();

                rowAxisArea = pivotLayoutManager.getRowAxisArea();           
                // bottomtRow holds a column: the rightmost column horizontal lines reach, which is
                // the data area's last column when data fields exist.
                int bottomtRow = rowAxisArea.getCol2();
                if(hasDataField) {
                    bottomtRow =  pivotLayoutManager.getDataArea().getCol2();
                }            
                
                dataItemCount = rowAxisArea.getCol1();

                // One selection reused for every merge in this pass; mergeRange adds and removes
                // its single range each time. It takes the Xti of the sheet's current selection.
                CVSelection mergeSelection = new CVSelection();
                sheet = table.sheet;
                mergeSelection.setXti(sheet.getSelection().getXti());
                // Item rows start one below the header row.
                int nextItemRow = rowAxisArea.getRow1() + 1;
                // Maps a row-area column to the sheet row where a label opened in it; an entry is
                // closed by drawing a vertical line from that row down to the row above the
                // closing item and merging the span.
                Map<Integer, Integer> openedSubtotalRows = new HashMap<Integer, Integer>();
                // Repetition levels recorded by data items, used to decide whether a data item's
                // cell gets a type 11 line; a subtotal removes its level.
                List<Short> subtotalRepetitionLst = new ArrayList<Short>();
                // Deepest-level subtotals are not merged one by one: lastSubtotalRow keeps the
                // first such row and mergeColCnt counts them, for one merge after the loop.
                int lastSubtotalRow = -1;
                int mergeColCnt = 0;
                // Repetition and data item order of the previous data item, both -1 until one has
                // been processed.
                short prevLineItemRepetition = -1;
                int subtotalRowDataItemOrder = -1;
                int maxRow = sheet.getBook().getMaxRow();

                for (LineItem li : lineItemList) {

                    // Processing stops at the book's last row.
                    if (nextItemRow <= maxRow) {
                        short lineItemRepetition = li.repetition;
                        // The item's first label column is its repetition offset from the area's
                        // first column.
                        int groupStart = lineItemRepetition + dataItemCount;

                        if (li.isSubtotalType()) {
                            // Example: with 3 row fields, level 2 is deepest, so a subtotal at
                            // level 2 is only counted here and merged after the loop.
                            if (lineItemRepetition == colFieldCount - 1) {
                                mergeColCnt++;
                                lastSubtotalRow = (lastSubtotalRow == -1) ? nextItemRow : lastSubtotalRow;
                            } else {
                                // A subtotal above the deepest level merges its label from its
                                // column across to the area's last column.
                                this.range.set(nextItemRow, groupStart, nextItemRow, rowAxisArea.getCol2());
                                mergeRange(mergeSelection, this.range);
                            }

                            // Draws the lines above subtotal line item and under subtotal line item.
                            this.range.set(nextItemRow, groupStart, nextItemRow, bottomtRow);
                            // Type 10 border on the subtotal row from its label column to
                            // bottomtRow.
                            setBorder(this.range, 10);

                            // Draws the right line of the cell that has opened repetitive field item.
                            for (int g = groupStart; g < rowAxisArea.getCol2(); g++) {
                                // Closes every still-open column from the subtotal's column
                                // rightwards: a type 13 line runs from the opening row to the row
                                // above the subtotal, and the span is merged.
                                Integer subtotalLineCount = openedSubtotalRows.get(Integer.valueOf(g));
                                if (subtotalLineCount != null) {
                                    this.range.set(subtotalLineCount.intValue(), g, nextItemRow - 1, g);
                                    setBorder(this.range, 13);
                                    mergeRange(mergeSelection, this.range);
                                    openedSubtotalRows.remove(Integer.valueOf(g));
                                }
                            }

                            // The argument is a Short object, so List.remove(Object) runs and
                            // removes that level value, not an element at an index.
                            subtotalRepetitionLst.remove(new Short(li.repetition));
                        } else if (li.isGrandType()) {
                            // A grand total merges its label across to the area's last column,
                            // gets the type 10 border out to bottomtRow, and closes open columns
                            // like a subtotal.
                            this.range.set(nextItemRow, groupStart, nextItemRow, rowAxisArea.getCol2());
                            mergeRange(mergeSelection, this.range);
                            this.range.set(nextItemRow, groupStart, nextItemRow, bottomtRow);
                            setBorder(this.range, 10);

                            // Draws the right line of the cell that has opened repetitive field item.
                            for (int g = groupStart; g < rowAxisArea.getCol2(); g++) {
                                Integer dataItemRow = openedSubtotalRows.get(Integer.valueOf(g));
                                if (dataItemRow != null) {
                                    this.range.set(dataItemRow.intValue(), g, nextItemRow - 1, g);
                                    setBorder(this.range, 13);
                                    mergeRange(mergeSelection, this.range);
                                    openedSubtotalRows.remove(Integer.valueOf(g));
                                }
                            }

                        } else if (li.isDataType()) {
                            // Data item: each entry of fieldItemIndexes is one label column,
                            // starting at groupStart.
                            int[] fieldItemIndexes = li.fieldItemIndexes;
                            short lineItemRepetitionTemp = lineItemRepetition;
                            int dataItemOrder = li.getDataItemOrder();
                            // After every pass the update clause advances the column and records
                            // this item's repetition and data item order as the previous ones.
                            for (int t = 0; t < fieldItemIndexes.length; t++, groupStart++, prevLineItemRepetition = li.repetition, subtotalRowDataItemOrder = dataItemOrder) {
                                int fieldItemIndex = fieldItemIndexes[t];
                                // Read before this pass changes the map, so it tells whether this
                                // column was already open when the item arrived.
                                Integer subtotalLineCount = openedSubtotalRows.get(Integer.valueOf(groupStart));
                                // The area's last column is never opened or merged here; the
                                // previous-item values are set by hand because break skips the
                                // update clause.
                                if (groupStart == rowAxisArea.getCol2()) {
                                    prevLineItemRepetition = li.repetition;
                                    subtotalRowDataItemOrder = dataItemOrder;
                                    break;
                                }

                                // Sets borders line for ColRepeat item.
                                if (li.repetition == 0) {
                                    // At level 0 every label cell gets a type 11 line across to
                                    // bottomtRow.
                                    this.range.set(nextItemRow, groupStart, nextItemRow, bottomtRow);
                                    setBorder(this.range, 11);
                                }

                                else if (fieldItemIndex != 32767) {
                                    // A level is recorded without a line the first time it
                                    // appears, when the previous item's level was no deeper and
                                    // its data item order matches; in every other case the cell
                                    // gets a type 11 line. Entries equal to 32767 get neither.
                                    if ((subtotalRepetitionLst.contains(Short.valueOf(lineItemRepetitionTemp)) == false)
                                            && prevLineItemRepetition <= lineItemRepetitionTemp
                                            && subtotalRowDataItemOrder == dataItemOrder) {
                                        subtotalRepetitionLst.add(Short.valueOf(lineItemRepetitionTemp));
                                    } else {
                                        this.range.set(nextItemRow, groupStart, nextItemRow, bottomtRow);
                                        setBorder(this.range, 11);
                                    }
                                }
                                // The level advances with the column, so each entry is checked
                                // against its own level.
                                lineItemRepetitionTemp++;

                                // Looks one entry ahead. If the next entry is not 32767, this
                                // column opens at this row, or an open span above it is closed
                                // with a type 12 line, merged and reopened here. If it is 32767,
                                // every open column from here rightwards is closed with a type 13
                                // line.
                                if (fieldItemIndexes[t + 1] != 32767) {
                                    // Draws the right line of the cell that has opened repetitive field item.
                                    if (subtotalLineCount == null) {
                                        openedSubtotalRows.put(groupStart, nextItemRow);
                                    } else {
                                        this.range.set(subtotalLineCount.intValue(), groupStart, nextItemRow - 1, groupStart);
                                        setBorder(this.range, 12);
                                        mergeRange(mergeSelection, this.range);
                                        openedSubtotalRows.remove(Integer.valueOf(groupStart));
                                        openedSubtotalRows.put(groupStart, nextItemRow);
                                    }
                                } else {
                                    // Draws the right line of the cell that has opened repetitive field item.
                                    for (int g = groupStart; g < rowAxisArea.getCol2(); g++) {
                                        Integer dataItemRow = openedSubtotalRows.get(Integer.valueOf(g));
                                        if (dataItemRow != null) {
                                            this.range.set(dataItemRow.intValue(), g, nextItemRow - 1, g);
                                            setBorder(this.range, 13);
                                            mergeRange(mergeSelection, this.range);
                                            openedSubtotalRows.remove(Integer.valueOf(g));
                                        }
                                    }
                                }
                            }

                        } else if (li.isBlankType()) {
                            // Do nothing.
                        }

                        // The row advances for every item handled, blank items included.
                        nextItemRow++;
                    } else {
                        break;
                    }
                }

                // Draws the right line of the cell that has opened repetitive field item.
                if (openedSubtotalRows.size() > 0) {
                    // Columns still open after the last processed item are closed down to the last
                    // row that was written.
                    for (int g = dataItemCount; g < rowAxisArea.getCol2(); g++) {
                        Integer subtotalLineCount = openedSubtotalRows.get(Integer.valueOf(g));
                        if (subtotalLineCount != null) {
                            this.range.set(subtotalLineCount.intValue(), g, nextItemRow - 1, g);
                            setBorder(this.range, 13);
                            mergeRange(mergeSelection, this.range);
                            openedSubtotalRows.remove(Integer.valueOf(g));
                        }
                    }
                }

                if (lastSubtotalRow >= 0) {
                    // One merge covers all counted deepest-level subtotal rows from the first one,
                    // over every row-area column except the last. Example: first at row 12 with a
                    // count of 2 merges rows 12..13.
                    this.range.set(lastSubtotalRow, rowAxisArea.getCol1(), lastSubtotalRow + mergeColCnt - 1, rowAxisArea.getCol2() - 1);
                    setBorder(this.range, 12);
                    mergeRange(mergeSelection, this.range);
                }
            }
        }

        // Column line items are handled last, by the column mirror of the tabular pass above.
        setFormatByColLineItem();

    }// end method set()

    /**
     * Sets a border.
     * 
     * @param range
     * @param type
     */
    private void setBorder(CVRange range, int type) {
        // A new setter per call, so border settings of one type never leak into another; the type
        // picks the settings, which are then applied to the range.
        Sheet sheet = table.sheet;
        CVFormatSetter fs = new CVFormatSetter(sheet);
        // Types 11 to 16 are matched here before the switch is reached. 12 enables six of the
        // boolean-led groups, the last two carrying 57; 14 is the same with the first group's
        // bytes zero; 15, 11, 13 and 16 each enable only the first, second, third or fourth group,
        // with bytes 0 and 1.
        if (type == 12) {
            fs.setBorder(true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1, true,
                    (byte) 56, (byte) 1, true, (byte) 57, (byte) 1, true, (byte) 57, (byte) 1, false, (byte) 0,
                    (byte) 0, false, (byte) 0);
        } else if (type == 14) {
            fs.setBorder(true, (byte) 0, (byte) 0, true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1, true,
                    (byte) 56, (byte) 1, true, (byte) 57, (byte) 1, true, (byte) 57, (byte) 1, false, (byte) 0,
                    (byte) 0, false, (byte) 0);
        } else if (type == 11) {
            fs.setBorder(false, (byte) 0, (byte) 0, true, (byte) 0, (byte) 1, false, (byte) 0, (byte) 0, false,
                    (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0,
                    (byte) 0, false, (byte) 0);
        } else if (type == 16) {
            fs.setBorder(false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, true,
                    (byte) 0, (byte) 1, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0,
                    (byte) 0, false, (byte) 0);
        } else if (type == 15) {
            fs.setBorder(true, (byte) 0, (byte) 1, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                    (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0,
                    (byte) 0, false, (byte) 0);
        } else if (type == 13) {
            fs.setBorder(false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, true, (byte) 0, (byte) 1, false,
                    (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0,
                    (byte) 0, false, (byte) 0);
        } else {
            // Remaining types: 0 sets every flag true with zero bytes; 9 enables six groups with
            // 56 and 1, and 10 the first four; 1, 4 and 5 enable only the fourth group with final
            // byte 1, 10 or 2; 2 and 3 only the first or third group; 6, 7 and 8 the second group
            // plus the fourth with final byte 1, 10 or 2. Any other type reaches updateRange with
            // no border set.
            switch (type) {
            case 0:
                fs.setBorder(true, (byte) 0, (byte) 0, true, (byte) 0, (byte) 0, true, (byte) 0, (byte) 0, true,
                        (byte) 0, (byte) 0, true, (byte) 0, (byte) 0, true, (byte) 0, (byte) 0, true, (byte) 0,
                        (byte) 0, true, (byte) 0);
                break;

            case 1:
                fs.setBorder(false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0,
                        true, (byte) 56, (byte) 1, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;

            case 2:
                fs.setBorder(true, (byte) 56, (byte) 1, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0,
                        false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;

            case 3:
                fs.setBorder(false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, true, (byte) 56, (byte) 1,
                        false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;

            case 4:
                fs.setBorder(false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0,
                        true, (byte) 56, (byte) 10, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;

            case 5:
                fs.setBorder(false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0,
                        true, (byte) 56, (byte) 2, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;

            case 6:
                fs.setBorder(false, (byte) 0, (byte) 0, true, (byte) 56, (byte) 1, false, (byte) 0, (byte) 0,
                        true, (byte) 56, (byte) 1, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;

            case 7:
                fs.setBorder(false, (byte) 0, (byte) 0, true, (byte) 56, (byte) 1, false, (byte) 0, (byte) 0,
                        true, (byte) 56, (byte) 10, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;

            case 8:
                fs.setBorder(false, (byte) 0, (byte) 0, true, (byte) 56, (byte) 1, false, (byte) 0, (byte) 0,
                        true, (byte) 56, (byte) 2, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;

            case 9:
                fs.setBorder(true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1,
                        true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;

            case 10:
                fs.setBorder(true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1,
                        true, (byte) 56, (byte) 1, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;

            case 11:
                fs.setBorder(true, (byte) 56, (byte) 2, true, (byte) 56, (byte) 2, true, (byte) 56, (byte) 2,
                        true, (byte) 56, (byte) 2, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false,
                        (byte) 0, (byte) 0, false, (byte) 0);
                break;
            default:
                break;
            }
        }
        fs.updateRange(range);
    }

    /**
     * Sets a format of to a page field.
     * 
     * @param fs
     * @param range
     */
    private static void setPageFieldFormat(CVFormatSetter fs, CVRange range) {
        // Same groups and bytes as setBorder type 12, but written through the caller's fs rather
        // than a new setter.
        fs.setBorder(true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1, true, (byte) 56, (byte) 1, true,
                (byte) 56, (byte) 1, true, (byte) 57, (byte) 1, true, (byte) 57, (byte) 1, false, (byte) 0, (byte) 0,
                false, (byte) 0);
        fs.updateRange(range);
    }

    /**
     * Sets a format of field names.
     * 
     * @param range
     */
    private void setFieldNameAlign(CVRange range) {
        Sheet sheet = table.sheet;
        // Horizontal alignment is 16777216 when the merge-labels option is on and 0 otherwise.
        // Vertical alignment and rotation are copied from the range's top-left cell, and the
        // result is written to the whole range through the shared formatSetter, leaving it
        // configured this way.
        int hAlign = 0;
        if (table.tableOption.isMergeLabels()) {
            hAlign = 16777216;
        }
        CellFormat cf = sheet.getCellFormat(sheet.get(range.getRow1(), range.getCol1()));
        formatSetter.setAlignment(true, hAlign, false, (byte) 0, false, cf.getVAlign(), false, false, false, false, false, false, false, cf.getRotate());
        formatSetter.updateRange(range);
    }

    /**
     * Merges a range.
     * 
     * @param rs
     * @param range
     */
    private void mergeRange(CVSelection rs, CVRange range) {
        // Does nothing unless the merge-labels option is on.
        if (table.tableOption.isMergeLabels()) {
            Sheet sheet = table.sheet;
            // A single cell is not merged; it only gets an alignment with 16777216 and 524288,
            // keeping its own rotation.
            if (range.isSingleCell()) {
                CellFormat cf = sheet.getCellFormat(sheet.get(range.getRow1(), range.getCol1()));
                formatSetter.setAlignment(true, 16777216, false, (byte) 0, true, 524288, true,
                                          true, false, false, false, false, true, cf.getRotate());
                formatSetter.updateRange(range);
            } else {
                // rs is shared by every merge in a pass and holds only this range while merge
                // runs; the finally block removes index 0 so rs is empty again, even when merge
                // throws.
                try {
                    rs.addRange(range);
                    sheet.getMergeHandler().merge(rs, formatSetter, true);
                } finally {
                    rs.removeRange(0);
                }
            }
        }
    }

    /**
     * Sets a format of cols.
     */
    private void setFormatByColLineItem() {
        // Column mirror of set()'s tabular pass: each line item is one sheet column starting at
        // the area's first column, its repetition picks the row, and open labels are tracked per
        // row.
        IPivotLayoutManager pivotLayoutManager;
        RowAxis colAxis;
        CVSelection mergeSelection;
        int colItemCount;
        short maxcol;

        pivotLayoutManager = table.layoutManager;
        colAxis = table.colAxis;
        List<LineItem> colLineItemList = colAxis.getLineItemList();
        if (colLineItemList.size() != 0) {

            // Number of column fields; repetition colItemCount - 1 is the deepest level.
            colItemCount = colAxis.getFieldCount();
            boolean hasDataField = (table.dataFieldContainer.dataFields.size()) != 0;

            CVRange colAxisAreaRange = pivotLayoutManager.getColAxisArea();
            // Lowest row vertical lines reach; it is the data area's last row when data fields
            // exist.
            int bottom = colAxisAreaRange.getRow2();
            if(hasDataField) {
                bottom =  pivotLayoutManager.getDataArea().getRow2();
            }

            // First item row, one below the area's header row; each item's itemRow adds its
            // repetition to it.
            int nextItemRow = colAxisAreaRange.getRow1() + 1;
            Sheet sheet = table.sheet;
            // Without column fields the whole area gets inner lines. Otherwise rows
            // nextItemRow..row2-1 get them only when that band has at least two rows. Example:
            // header row 3 and row2 6 give rows 4..5; with row2 5 nothing is drawn.
            if (colItemCount == 0) {
                range.set(colAxisAreaRange);
                updateLeftTopBorderNoFill(sheet, this.range);
            } else {
                if (colAxisAreaRange.getRow2() - 1 > nextItemRow) {
                    this.range.set(nextItemRow, colAxisAreaRange.getCol1(), colAxisAreaRange.getRow2() - 1,
                            colAxisAreaRange.getCol2());
                    updateLeftTopBorderNoFill(sheet, this.range);
                }
            }

            // Type 11 along the first item row when there are column fields or data fields.
            if ((colItemCount > 0) || (table.dataFieldContainer.dataFields.size() > 0)) {
                this.range.set(nextItemRow, colAxisAreaRange.getCol1(), nextItemRow, colAxisAreaRange.getCol2());
                setBorder(range, 11);
            }

            mergeSelection = new CVSelection();
            mergeSelection.setXti(sheet.getSelection().getXti());
            // Current sheet column; it advances by one per processed line item.
            int itemGroupStart = colAxisAreaRange.getCol1();
            // Maps a column-area row to the column where a label opened in it.
            Map<Integer, Integer> openedSubtotalCols = new HashMap<Integer, Integer>();
            List<Short> subtotalRepetitionLst = new ArrayList<Short>();
            int lastSubtotalCol = -1;
            int mergeRowCnt = 0;
            // Processing stops at the book's last column.
            maxcol = sheet.getBook().getMaxCol();

            for (LineItem li : colLineItemList) {

                if (itemGroupStart <= maxcol) {

                    short lineItemRepetition = li.repetition;
                    int itemRow = lineItemRepetition + nextItemRow;

                    if (li.isSubtotalType()) {
                        // Example: with 2 column fields, a level-1 subtotal is only counted here
                        // and merged after the loop.
                        if (lineItemRepetition == colItemCount - 1) {
                            mergeRowCnt++;
                            lastSubtotalCol = (lastSubtotalCol == -1) ? itemGroupStart : lastSubtotalCol;
                        } else {

                            // A subtotal above the deepest level merges its label down its column
                            // from itemRow to the area's last row.
                            this.range.set(itemRow, itemGroupStart, colAxisAreaRange.getRow2(), itemGroupStart);
                            mergeRange(mergeSelection, this.range);
                        }

                        // Draws the lines above subtotal line item and under subtotal line item.
                        this.range.set(itemRow, itemGroupStart, bottom, itemGroupStart);
                        // Type 10 border down the subtotal column from itemRow to bottom.
                        setBorder(this.range, 10);

                        // Draws the right line of the cell that has opened repetitive field item.
                        for (int g = itemRow; g < colAxisAreaRange.getRow2(); g++) {
                            // Closes every still-open row from itemRow downwards: a type 16 line
                            // runs from the opening column to the column before this item, and the
                            // span is merged.
                            Integer subtotalLineCount = openedSubtotalCols.get(Integer.valueOf(g));
                            if (subtotalLineCount != null) {
                                this.range.set(g, subtotalLineCount.intValue(), g, itemGroupStart - 1);
                                setBorder(this.range, 16);
                                mergeRange(mergeSelection, this.range);
                                openedSubtotalCols.remove(Integer.valueOf(g));
                            }
                        }

                    } else if (li.isGrandType()) {
                        // A grand total merges its label down to the area's last row, gets the
                        // type 10 border down to bottom, and closes open rows like a subtotal.
                        this.range.set(itemRow, itemGroupStart, colAxisAreaRange.getRow2(), itemGroupStart);
                        mergeRange(mergeSelection, this.range);
                        this.range.set(itemRow, itemGroupStart, bottom, itemGroupStart);

                        setBorder(this.range, 10);

                        // Draws the right line of the cell that has opened repetitive field item.
                        for (int g = itemRow; g < colAxisAreaRange.getRow2(); g++) {
                            Integer subtotalLineCount = openedSubtotalCols.get(Integer.valueOf(g));
                            if (subtotalLineCount != null) {
                                this.range.set(g, subtotalLineCount.intValue(), g, itemGroupStart - 1);
                                setBorder(this.range, 16);
                                mergeRange(mergeSelection, this.range);
                                openedSubtotalCols.remove(Integer.valueOf(g));
                            }
                        }

                    } else if (li.isDataType()) {

                        int[] fieldItemIndexes = li.fieldItemIndexes;
                        short lineItemRepetitionTemp = lineItemRepetition;
                        // Each entry is one label row; the row and level advance together, and the
                        // area's last row is never processed.
                        for (int t = 0; t < fieldItemIndexes.length; t++, itemRow++, lineItemRepetitionTemp++) {
                            int fieldItemIndex = fieldItemIndexes[t];
                            // Read before this pass changes the map, so it tells whether this row
                            // was already open.
                            Integer subtotalLineCount = openedSubtotalCols.get(Integer.valueOf(itemRow));
                            if (itemRow == colAxisAreaRange.getRow2()) {
                                break;
                            }
                            if (fieldItemIndex != 32767) {
                                // A level already recorded gets a type 15 line from this row down
                                // to bottom; a level seen for the first time is only recorded.
                                // Entries equal to 32767 do neither.
                                if (subtotalRepetitionLst.contains(Short.valueOf(lineItemRepetitionTemp))) {

                                    this.range.set(itemRow, itemGroupStart, bottom, itemGroupStart);

                                    setBorder(this.range, 15);
                                } else {
                                    subtotalRepetitionLst.add(Short.valueOf(lineItemRepetitionTemp));
                                }
                            }

                            // Looks one entry ahead: a next entry other than 32767 opens this row
                            // here or closes the open span before reopening it; 32767 closes every
                            // open row from here down with type 16.
                            if (fieldItemIndexes[t + 1] != 32767) {

                                if (subtotalLineCount == null) {

                                    openedSubtotalCols.put(itemRow, itemGroupStart);

                                } else {

                                    this.range.set(itemRow, subtotalLineCount.intValue(), itemRow, itemGroupStart - 1);
                                    // Only spans of two or more columns are merged. Example:
                                    // opened at column 4 and now at column 5 gives span 4..4,
                                    // which is bordered but not merged.
                                    if (subtotalLineCount.intValue() < (itemGroupStart - 1)) {
                                        mergeRange(mergeSelection, this.range);
                                    }

                                    this.range.set(itemRow, subtotalLineCount.intValue(), itemRow, itemGroupStart - 1);
                                    // Every closed span gets a type 10 border, merged or not.
                                    setBorder(this.range, 10);
                                    openedSubtotalCols.remove(Integer.valueOf(itemRow));
                                    openedSubtotalCols.put(itemRow, itemGroupStart);
                                }
                            } else {
                                // Draws the right line of the cell that has opened repetitive field item.
                                for (int g = itemRow; g < colAxisAreaRange.getRow2(); g++) {
                                    Integer dataItemRow = openedSubtotalCols.get(Integer.valueOf(g));
                                    if (dataItemRow != null) {
                                        this.range.set(g, dataItemRow.intValue(), g, itemGroupStart - 1);
                                        setBorder(this.range, 16);
                                        mergeRange(mergeSelection, this.range);
                                        openedSubtotalCols.remove(Integer.valueOf(g));
                                    }
                                }
                            }

                        }

                    } else if (li.isBlankType()) {
                    }

                    // The column advances for every item handled, blank items included.
                    itemGroupStart++;

                } else {
                    break;
                }

            }

            // Draws the right line of the cell that has opened repetitive field item.
            if (openedSubtotalCols.size() > 0) {
                // Rows still open after the last processed item are closed up to the column before
                // itemGroupStart.
                for (int g = nextItemRow; g < colAxisAreaRange.getRow2(); g++) {
                    Integer subtotalLineCount = openedSubtotalCols.get(Integer.valueOf(g));
                    if (subtotalLineCount != null) {
                        this.range.set(g, subtotalLineCount.intValue(), g, itemGroupStart - 1);
                        setBorder(this.range, 16);
                        mergeRange(mergeSelection, this.range);
                        openedSubtotalCols.remove(Integer.valueOf(g));
                    }
                }
            }

            if (lastSubtotalCol >= 0) {
                // One merge covers all counted deepest-level subtotal columns from the first one,
                // from the area's header row down to the row above its last row. Example: first at
                // column 7 with a count of 3 merges columns 7..9.
                this.range.set(colAxisAreaRange.getRow1(), lastSubtotalCol, colAxisAreaRange.getRow2() - 1,
                        lastSubtotalCol + mergeRowCnt - 1);
                setBorder(this.range, 12);
                mergeRange(mergeSelection, this.range);
            }

        }
    }

    /**
     * Marks the cells of a range as pivot table buttons.
     * 
     * @param range
     */
    private void setPivotTableButtonFormat(CVRange range) {
        // Flags every cell of the range as a pivot table button, row by row, rewriting a cell only
        // when its format index changes.
        Sheet sheet = table.sheet;
        for (int row = range.getRow1(); row <= range.getRow2(); row++) {
            for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                short cfIdx = sheet.getCellFormatIndex(row, col);
                CellFormat fmt = (CellFormat) sheet.getCellFormat(cfIdx).clone();
                fmt.setPivotTableButton(true);

                // set to sheet cell
                short newIdx = (short) sheet.getBook().m_CFormatMgr.getIndexOf(fmt);
                if (newIdx != cfIdx) {
                    sheet.setCellData(row, col, newIdx);
                }
            }
        }
    }

    /**
     * Updates top border and left border of a range.
     *
     * @param sheet
     * @param range
     */
    private static void updateLeftTopBorderNoFill(Sheet sheet, CVRange range) {
        // Rows are made to exist before their formats are read.
        sheet.ensureCapacity(range.getRow1(), range.getRow2());
        // Walks from bottom-right to top-left and draws inner lines only: each cell below the
        // first row gets a top line and each cell right of the first column a left line, both with
        // 1 and 57. Example: in a 2x2 range three cells change and the top-left cell is untouched.
        for (int row = range.getRow2(); row >= range.getRow1(); row--) {
            for (int col = range.getCol2(); col >= range.getCol1(); col--) {

                boolean updateTop = false;
                boolean updateLeft = false;

                // updateTop and updateLeft are true on the first row and first column, and those
                // are exactly the edges left unchanged.
                updateTop = (row == range.getRow1());
                updateLeft = (col == range.getCol1());

                short cfIdx = sheet.getCellFormatIndex(row, col);
                CellFormat fmt = (CellFormat) sheet.getCellFormat(cfIdx).clone();

                if (updateTop == false) {
                    fmt.setTopStyle((byte) 1);
                    fmt.setTopColor((byte) 57);
                }

                if (updateLeft == false) {
                    fmt.setLeftStyle((byte) 1);
                    fmt.setLeftColor((byte) 57);
                }

                short newIdx = (short) sheet.getBook().m_CFormatMgr.getIndexOf(fmt);
                if (newIdx != cfIdx) {
                    sheet.setCellData(row, col, newIdx);
                }
            }
        }

    }

}
