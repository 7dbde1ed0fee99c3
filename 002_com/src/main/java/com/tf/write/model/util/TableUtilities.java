package com.tf.write.model.util;

import com.tf.base.TFLog;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableCellPropertiesResolver;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TablePropertiesResolver;
import com.tf.write.model.properties.TableRowPropertiesResolver;
import com.tf.write.model.properties.TableStyle;
import com.tf.write.model.struct.TableStyleOverrides;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.TblGrid;

import java.util.ArrayList;

/**
 * Provides utility functions which manipulate table structure.
 */
public final class TableUtilities {

    /**
     * Returns the grid index of the specified cell element.
     * This considers the grid span of the specified cell's previous siblings and specified row's tblGridBefore.
     *
     * @param   cellElement Cell element.
     * @return  The grid index of the specified cell.
     */
    public static int getCellGridIndex(Story.Element cellElement) {
        Story.Element rowElement = cellElement.getParentElement();
        // The cell's sibling index is found from its start offset within the row.
        int cellSiblingIndex = rowElement.getElementIndex(cellElement.getStartOffset());

        // Grid index starts from grid index specified by W:TBL_GRID_BEFORE.
        int index = TableRowPropertiesResolver.getGridBefore(rowElement);
        for (int i=0; i<cellSiblingIndex; i++){
            // The grid spans of all preceding siblings are summed. Example: gridBefore 1 followed
            // by spans 2 and 1 places the third cell at grid index 4.
            index += TableCellPropertiesResolver.getGridSpan(rowElement.getElement(i));
        }

        return index;
    }


    /**
     * Returns the width of the specified cell.
     * This method obtains the width from "w:tblGrid".
     *
     * @param   cellElement Cell element.
     * @return  The cell width.
     */
    public static int getCellWidth(Story.Element cellElement){
        int width = 0;

        Story.Element tableElement = cellElement.getParentElement().getParentElement();
        TblGrid tblGrid = TablePropertiesResolver.getTableProperties(tableElement).getTblGrid();

        int gridIndex = getCellGridIndex(cellElement);
        int gridSpan = TableCellPropertiesResolver.getGridSpan(cellElement);
        // Example: a cell at grid index 2 with span 2 sums grid columns 2 and 3.
        for (int i=gridIndex; i<gridIndex + gridSpan; i++){
            width += tblGrid.getGrid(i);
        }

        return width;
    }


    /**
     * Returns the horizontal coordinate of the specified cell (first grid column of the table: 0).
     *
     * @param   cellElement Cell element.
     * @return  The horizontal coordinate.
     */
    public static int getCellX(Story.Element cellElement){
        int x = 0;

        Story.Element tableElement = cellElement.getParentElement().getParentElement();
        TblGrid tblGrid = TablePropertiesResolver.getTableProperties(tableElement).getTblGrid();

        int gridIndex = getCellGridIndex(cellElement);
        // The grid columns to the left of the cell's first grid index are summed.
        for (int i=0; i<gridIndex; i++){
            x += tblGrid.getGrid(i);
        }

        // Note: This method doesn't consider tblInd, tblCellSpacing and tcMar.

        return x;
    }


    /**
     * Returns vertical span number of the specified cell element.
     *
     * @param   cellElement Cell element.
     * @return  The vertical span number.
     */
    public static int getCellVerticalSpan(Story.Element cellElement){
        int spanNum = 1;

        TableCellProperties.Vmerge vmerge = TableCellPropertiesResolver.getVmerge(cellElement);
        TableCellProperties.Vmerge vmerge_continue = TableCellProperties.Vmerge.Continue;

        // A cell with no vertical merge always spans exactly one row. A cell that is itself a
        // Continue cell is measured downward from its own row.
        if (vmerge == TableCellProperties.Vmerge.None){
            return spanNum;
        }

        int gridIndex = getCellGridIndex(cellElement);
        Story.Element rowElement = cellElement.getParentElement();
        Story.Element tableElement = rowElement.getParentElement();

        // The cell's start offset falls within its own row, so this gives the index of the cell's
        // row in the table.
        int rowIdx = tableElement.getElementIndex(cellElement.getStartOffset());
        while (rowIdx + 1 < tableElement.getElementCount()){
            Story.Element nextRowElement = tableElement.getElement(rowIdx + 1);

            Story.Element nextCellElement = null;
            // The next row's cell is matched by its starting grid index. A next-row cell that
            // starts at a different grid column ends the span.
            for (int i=0; i<nextRowElement.getElementCount(); i++){
                Story.Element cell = nextRowElement.getElement(i);
                int cellStartIdx = getCellGridIndex(cell);
                if (gridIndex == cellStartIdx){
                    nextCellElement = nextRowElement.getElement(i);
                    break;
                }
            }

            // Only consecutive rows whose matching cell continues the vertical merge are counted.
            // The span stops at the first row without such a cell.
            if (nextCellElement != null && TableCellPropertiesResolver.getVmerge(nextCellElement) == vmerge_continue){
                rowIdx++;
                spanNum++;
            } else{
                break;
            }
        }

        return spanNum;
    }


    /**
     * Returns true if the specified cell element is at the north west corner of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is at the north west corner.
     */
    public static boolean isNorthWestCell(Story.Element cellElement){
        Story.Element rowElement = cellElement.getParentElement();
        Story.Element tableElement = rowElement.getParentElement();

        return tableElement.getElement(0) == rowElement && rowElement.getElement(0) == cellElement;
    }


    /**
     * Returns true if the specified cell element is at the north east corner of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is at the north east corner.
     */
    public static boolean isNorthEastCell(Story.Element cellElement){
        Story.Element rowElement = cellElement.getParentElement();
        Story.Element tableElement = rowElement.getParentElement();
        // The last element of a row is the row-break cell, so the last real cell sits at count -
        // 2. The same rule applies in isSouthEastCell and isLastColumn.
        return tableElement.getElement(0) == rowElement && rowElement.getElement(
                rowElement.getElementCount() - 2) == cellElement;
    }


    /**
     * Returns true if the specified cell element is at the south west corner of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is at the south west corner.
     */
    public static boolean isSouthWestCell(Story.Element cellElement){
        Story.Element rowElement = cellElement.getParentElement();
        Story.Element tableElement = rowElement.getParentElement();
        return tableElement.getElement(tableElement.getElementCount() - 1) == rowElement &&
                rowElement.getElement(0) == cellElement;
    }


    /**
     * Returns true if the specified cell element is at the south east corner of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is at the south east corner.
     */
    public static boolean isSouthEastCell(Story.Element cellElement){
        Story.Element rowElement = cellElement.getParentElement();
        Story.Element tableElement = rowElement.getParentElement();
        return tableElement.getElement(tableElement.getElementCount() - 1) == rowElement && rowElement.getElement(
                rowElement.getElementCount() - 2) == cellElement;
    }


    /**
     * Returns true if the specified cell element is in the first row of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is in the first row.
     */
    public static boolean isFirstRow(Story.Element cellElement){
        Story.Element rowElement = cellElement.getParentElement();
        Story.Element tableElement = rowElement.getParentElement();
        return tableElement.getElement(0) == rowElement;
    }


    /**
     * Returns true if the specified cell element is in the last row of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is in the last row.
     */
    public static boolean isLastRow(Story.Element cellElement){
        Story.Element rowElement = cellElement.getParentElement();
        Story.Element tableElement = rowElement.getParentElement();
        return tableElement.getElement(tableElement.getElementCount() - 1) == rowElement;
    }


    /**
     * Returns true if the specified cell element is in the first column of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is in the first column.
     */
    public static boolean isFirstColumn(Story.Element cellElement){
        Story.Element rowElement = cellElement.getParentElement();
        return rowElement.getElement(0) == cellElement;
    }


    /**
     * Returns true if the specified cell element is in the last column of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is in the last column.
     */
    public static boolean isLastColumn(Story.Element cellElement){
        Story.Element rowElement = cellElement.getParentElement();
        return rowElement.getElement(rowElement.getElementCount() - 2) == cellElement;
    }


    /**
     * Returns true if the specified cell element is in the first row band of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is in the first row band.
     */
    public static boolean isOddRowBand(Story.Element cellElement){
        return getRowBand(cellElement) == 1;
    }


    /**
     * Returns true if the specified cell element is in the second row band of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is in the second row band.
     */
    public static boolean isEvenRowBand(Story.Element cellElement){
        return getRowBand(cellElement) == 2;
    }


    /**
     * Returns true if the specified cell element is in the first column band of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is in the first column band.
     */
    public static boolean isOddColumnBand(Story.Element cellElement){
        return getColumnBand(cellElement) == 1;
    }


    /**
     * Returns true if the specified cell element is in the second column band of specified table element.
     *
     * @param   cellElement Cell element.
     * @return  true if the specified cell element is in the second column band.
     */
    public static boolean isEvenColumnBand(Story.Element cellElement){
        return getColumnBand(cellElement) == 2;
    }


    /**
     * Returns the row band of the specified cell element.
     *
     * @param   cellElement Cell element.
     * @return  1 if cell is in the first row band. 2 if cell is in the second row band. 0 if cell is not in row band.
     */
    private static int getRowBand(Story.Element cellElement){
        Story.Element rowElement = cellElement.getParentElement();
        Story.Element tableElement = rowElement.getParentElement();

        TableStyle tblStyle = TablePropertiesResolver.getStyle(tableElement);
        TableStyleOverrides styles =  (tblStyle != null) ? tblStyle.getTableStyleOverrides() : null;

        // Override 1: first row, 2: last row
        if (styles != null && ((isFirstRow(cellElement) && styles.getOverride(1) != null) || (isLastRow(cellElement) && styles.getOverride(2) != null))){
            return 0;
        }

        // The offset lookup on the table returns the index of the row that contains the cell.
        int rowIdx = tableElement.getElementIndex(cellElement.getStartOffset());

        if (styles != null && styles.getOverride(1) != null){
            // When a first-row override is present, the header row is excluded from banding, so
            // the row below it starts band 1.
            rowIdx--;
        }

        int rowBandSize = TablePropertiesResolver.getRowBandSize(tableElement);
        // Example: with a band size of 2, rows 0-1 give 1, rows 2-3 give 2, and rows 4-5 give 1. A
        // band size of 0 would throw ArithmeticException.
        return ((rowIdx / rowBandSize) % 2 == 0) ? 1 : 2;
    }


    /**
     * Returns the column band of the specified cell element.
     *
     * @param   cellElement Cell element.
     * @return  1 if cell is in the first column band. 2 if cell is in the second column band. 0 if cell is not in column band.
     */
    private static int getColumnBand(Story.Element cellElement){
        Story.Element rowElement = cellElement.getParentElement();
        Story.Element tableElement = rowElement.getParentElement();

        TableStyle tblStyle = TablePropertiesResolver.getStyle(tableElement);
        TableStyleOverrides styles =  (tblStyle != null) ? tblStyle.getTableStyleOverrides() : null;

        // Override 3: first column, 4: last column
        if (styles != null && ((isFirstColumn(cellElement) && styles.getOverride(3) != null) || (isLastColumn(cellElement) && styles.getOverride(4) != null))){
            return 0;
        }

        int cellIdx = rowElement.getElementIndex(cellElement.getStartOffset());

        if (styles != null && styles.getOverride(3) != null){
            // When a first-column override is present, that column is excluded, so the next cell
            // starts column band 1.
            cellIdx--;
        }

        int colBandSize = TablePropertiesResolver.getColumnBandSize(tableElement);
        // Banding counts cell siblings, not grid columns, so a cell with a gridSpan greater than 1
        // counts as one column here.
        return ((cellIdx / colBandSize) % 2 == 0) ? 1 : 2;
    }



    /**
     * Creates a new table at the position of offset.
     *
     * @param {Element} originalP Not used.
     * @param {Story} story 	  The document story.
     * @param {int} offset 		  The position in the model.
     * @return The new table element, or null if the insertion failed.
     */
    public static Story.Element createTableElement(Story.Element originalP, Story story, int offset, int rows, int cols) {
        ArrayList<Story.ElementSpec> list = new ArrayList<Story.ElementSpec>();
        addTableElement(null, story, offset, rows, cols, list);
        // An empty range at offset means the specs are inserted without replacing any existing
        // content.
        Range range = new Range(story.id, offset, Position.Bias.Forward, offset, Position.Bias.Forward);
        Story.ElementSpec[] elementSpecs = list.toArray(new Story.ElementSpec[0]);

        try {
            boolean isTrackChange = ModelUtils.isTrackChangeState(story.document);
            story.document.insertElementSpec(range, elementSpecs, isTrackChange);
            // On failure the error is logged and null is returned, so callers must handle null.
            return story.getTableElement(offset);
        } catch (BadLocationException e) {
            TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
        }

        return null;
    }



    /**
     * Appends the element specs of a new table to the list.
     *
     * @param template 	 The template element.
     * @param story  	 The document story.
     * @param pos        The position.
     * @param rowCount   The number of rows.
     * @param colCount   The number of columns.
     * @param elems      The list of element specs.
     */
    private static void addTableElement(Story.Element template, Story story, int pos, int rowCount, int colCount, ArrayList<Story.ElementSpec> elems) {
        // ENDTAG
        elems.add(new Story.ElementSpec(-1, (short) 2));

        //
        // Close or re-open the enclosing structure depending on where the table is inserted.
        //
        if (pos > 0 && story.getTableElement(pos) != null) {
            // Inserting at a table's own start offset happens when the new table goes in front of
            // a table that is nested in, or at the start of, another structure.
            if (pos == story.getTableElement(pos).getStartOffset()) {
                int nestedTableLevel = getNestedTableDepthLevel(story.getLeafElement(pos));

                // appendAfterTable is true when the previous offset is not inside a table. In that
                // case, table, row and cell elements are reopened in join mode for every nesting
                // level.
                boolean appendAfterTable = story.getTableElement(pos - 1) == null;
                if (appendAfterTable == false) {
                    // ENDTAG
                    elems.add(new Story.ElementSpec(-1, (short) 2));
                }

                if (appendAfterTable) {
                    // Re-open TABLE, TABLE_ROW and TABLE_CELL for every nesting level.
                    for (int j = 0; j < nestedTableLevel; j++) {
                        // TABLE
                        Story.ElementSpec tableSpec = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tbl);
                        tableSpec.setDirection((short) 5);
                        elems.add(tableSpec);

                        // TABLE_ROW
                        Story.ElementSpec trowSpec = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tr);
                        trowSpec.setDirection((short) 5);
                        elems.add(trowSpec);

                        // TABLE_CELL
                        Story.ElementSpec tcellSpec = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tc);
                        tcellSpec.setDirection((short) 5);
                        elems.add(tcellSpec);
                    }
                } else {
                    Story.Element row = story.getRowElement(pos, true);
                    if (row != null) {
                        // If pos also starts a row, the row is closed and reopened so that the new
                        // cell attaches inside a joined row.
                        if (row.getStartOffset() == pos) {
                            elems.add(new Story.ElementSpec(-1, (short) 2));
                            Story.ElementSpec trowSpec = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tr);
                            trowSpec.setDirection((short) 5);
                            elems.add(trowSpec);
                        }
                    }

                    // TABLE_CELL
                    Story.ElementSpec tcellSpec = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tc);
                    tcellSpec.setDirection((short) 5);
                    elems.add(tcellSpec);

                    /*
                     * Set Join direction for surrounding tables.
                     */
                    for (int j = 0; j < nestedTableLevel - 1; j++) {
                        // TABLE
                        Story.ElementSpec tableSpec = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tbl);
                        tableSpec.setDirection((short) 5);
                        elems.add(tableSpec);

                        // TABLE_ROW
                        Story.ElementSpec trowSpec = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tr);
                        trowSpec.setDirection((short) 5);
                        elems.add(trowSpec);

                        // TABLE_CELL
                        Story.ElementSpec tcellSpec2 = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tc);
                        tcellSpec2.setDirection((short) 5);
                        elems.add(tcellSpec2);
                    }
                }
            } else if (pos == story.getRowElement(pos).getStartOffset()) {
                // When new row is inserted just before a row.
                elems.add(new Story.ElementSpec(-1, (short) 2));
                elems.add(new Story.ElementSpec(-1, (short) 2));

                // TABLE_ROW
                Story.ElementSpec trowSpec = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tr);
                trowSpec.setDirection((short) 5);
                elems.add(trowSpec);

                // TABLE_CELL
                Story.ElementSpec tcellSpec = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tc);
                tcellSpec.setDirection((short) 5);
                elems.add(tcellSpec);
            } else if (pos == story.getCellElement(pos).getStartOffset()) {
                // ENDTAG
                elems.add(new Story.ElementSpec(-1, (short) 2));

                // TABLE_CELL
                Story.ElementSpec tcellSpec = new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tc);
                tcellSpec.setDirection((short) 5);
                elems.add(tcellSpec);
            }
        } else if (pos > 0 && story.getTableElement(pos - 1, true) != null) {
            // When the table is inserted right after another table.
            // ENDTAG
            int parentsCount = (getNestedTableDepthLevel(story.getTableElement(pos - 1, true)) + 1) * 3; // cell, row and table per level
            for (int j = 0; j < parentsCount - 1; j++) {
                elems.add(new Story.ElementSpec(-1, (short) 2));
            }
        }

        int tableAttr = (template != null) ? template.getAttributes() : -1;
        boolean isPosInsideTable = (pos > 0) && (story.getTableElement(pos) != null);
        boolean isPosBeforeTable = (pos > 0) ? (story.getTableElement(pos - 1, true) != null) : false;

        // w:tbl
        if (isPosInsideTable || !isPosBeforeTable) {
            elems.add(new Story.ElementSpec(tableAttr, (short) 1, XML.Tag.w_tbl));
        }

        for (int i = 0; i < rowCount; i++) {
            // TABLE_ROW
            if (template != null) {
                // Template rows are read by index, so a template must have at least rowCount rows.
                addTableRowElementSpec(template.getElement(i), elems, story, colCount);
            } else {
                addTableRowElementSpec(null, elems, story, colCount);
            }

            // Close the paragraph, the row-break cell and the row.
            elems.add(new Story.ElementSpec(-1, (short) 2));
            elems.add(new Story.ElementSpec(-1, (short) 2));
            elems.add(new Story.ElementSpec(-1, (short) 2));
        }

        // TABLE
        elems.add(new Story.ElementSpec(-1, (short) 2));
    }



    /**
     * Adds the new table row to the story model.
     *
     * @param template 	 The template element.
     * @param story  	 The document story.
     * @param elems      The range of element specs.
     * @param colCount   The number of columns of the new table.
     */
    private static void addTableRowElementSpec(Story.Element template, ArrayList<Story.ElementSpec> elems, Story story, int colCount) {
        int rowAttr = (template != null) ? template.getAttributes() : -1;
        // TABLE_ROW
        elems.add(new Story.ElementSpec(rowAttr, (short) 1, XML.Tag.w_tr));

        for (int i = 0; i < colCount; i++) {
            if (template != null) {
                // Template cells are read by index, so a template row must have at least colCount
                // cells.
                addTableCellElement(template.getElement(i), elems, story, -1);
            } else {
                addTableCellElement(null, elems, story, -1);
            }
        }

        TableCellProperties tablecellProp = new TableCellProperties();
        // Every generated row ends with an extra cell flagged as a row break and holding a single
        // newline run. Other code relies on this to find the last real cell at count - 2.
        tablecellProp.setRowBreak(true);
        int idx = story.document.getPropertiesPool().addTableCellProperties(tablecellProp);
        // TABLE_CELL
        elems.add(new Story.ElementSpec(idx, (short) 1, XML.Tag.w_tc));

        // PARAGRAPH
        elems.add(new Story.ElementSpec(-1, (short) 1));

        RunProperties runProp = new RunProperties();
        // The run type 5 is used for the newline run that ends the row-break paragraph, and the
        // same type is used for the empty-cell paragraph.
        runProp.setRunType(5);
        idx = story.document.getPropertiesPool().addRunProperties(runProp);
        // NEW_LINE
        elems.add(new Story.ElementSpec(idx, (short) 3, IDelimiterSymbols.NEW_LINE_STRING.toCharArray(), 0, 1));
    }



    /**
     * Adds the element specs of a table cell to the list.
     *
     * @param template 	 			The template element.
     * @param elems      			The range of element specs.
     * @param story  	 			The document story.
     * @param position   			The position, or -1.
     * @return {Story.Element} 		Always null.
     */
    private static Story.Element addTableCellElement(Story.Element template, ArrayList<Story.ElementSpec> elems, Story story, int position) {
        RunProperties runProp = new RunProperties();
        runProp.setRunType(5);
        int newlineAttr = story.document.getPropertiesPool().addRunProperties(runProp);

        // Check whether the previous cell is a row-break cell.
        boolean isInsertBefore = false;
        // The check looks at the cell just before position. When that cell is a row break, the new
        // cell would otherwise land after the row end, so a row is closed and reopened first.
        if (position != -1 && story.getCellElement(position - 1) != null && story.getCellElement(position - 1).getPropertiesPool().getTableCellProperties(
                story.getCellElement(position - 1).getAttributes()).isRowBreak()) {
            isInsertBefore = true;
        }

        if (isInsertBefore) {
            elems.add(new Story.ElementSpec(-1, (short) 2));
            Story.ElementSpec tableRowSpec = new Story.ElementSpec(-1, (short) 1);
            tableRowSpec.setDirection((short) 5);
            elems.add(tableRowSpec);
        }

        if (template != null) {
            int tableCellAttr = template.getAttributes();
            elems.add(new Story.ElementSpec(tableCellAttr, (short) 1, XML.Tag.w_tc));

            // Only the first paragraph of a template cell is copied. Its runs are copied as text
            // with their own attributes.
            Story.Element paragraph = template.getElement(0);
            int paragraphAttr = paragraph.getAttributes();
            elems.add(new Story.ElementSpec(paragraphAttr, (short) 1, XML.Tag.w_p));

            for (int i = 0; i < paragraph.getElementCount(); i++) {
                Story.Element run = paragraph.getElement(i);
                // Copy the text element spec.
                try {
                    // A run whose text cannot be read is skipped silently, and the cell is still
                    // closed below.
                    String content = run.getStory().getText(run.getStartOffset(),
                            run.getEndOffset() - run.getStartOffset());
                    if (content != null) {
                        elems.add(new Story.ElementSpec(run.getAttributes(), (short) 3, content.toCharArray(), 0, content.length()));
                    }
                } catch (BadLocationException e) {
                }
            }
        } else {
            elems.add(new Story.ElementSpec(-1, (short) 1, XML.Tag.w_tc));
            elems.add(new Story.ElementSpec(-1, (short) 1, XML.Tag.w_p));

            // NEW_LINE
            elems.add(new Story.ElementSpec(newlineAttr, (short) 3, IDelimiterSymbols.NEW_LINE_STRING.toCharArray(), 0, 1));
        }

        // PARAGRAPH
        elems.add(new Story.ElementSpec(-1, (short) 2));
        // TABLE_CELL
        elems.add(new Story.ElementSpec(-1, (short) 2));

        return null;
    }



    /**
     * If the table is nested, returns the nest level(1, 2, 3, ...). If not, returns zero.
     *
     * @param {Story.Element} le The story element.
     */
    private static int getNestedTableDepthLevel(Story.Element le) {
        Story.Element e;
        int tableNestLevel = 0;
        if (le != null) {
            // The walk goes up from the element's parent and counts w_tbl ancestors until it
            // reaches the content root. A top-level table element gives 0, and a leaf inside a
            // top-level table gives 1.
            for (e = le.getParentElement(); e != null && e != e.getStory().getContentRootElement(); e = e.getParentElement()) {
                if (e.getTag() == XML.Tag.w_tbl) {
                    tableNestLevel++;
                }
            }
        }
        return tableNestLevel;
    }



    /**
     * Inserts a new table row into the specified position.
     *
     * @param rowElement 			The table row element which is the "structural template" for a new table row.
     * @param rowPosition  			The model position to start the row insertion. A new row will be inserted before this position.
     * @param columnCount   		Column number of the new table.
     * @return {Story.Element} 		The 'W:TABLE_ROW' element.
     */
    public static Story.Element createTableRowElement(Story.Element rowElement, int rowPosition, int columnCount) {
        Story story = rowElement.getStory();
        ArrayList<Story.ElementSpec> list = new ArrayList<Story.ElementSpec>();
        // The pop and join specs must come first, so that the row specs attach at the correct
        // level in the tree.
        ElementSpecUtils.popAndJoinToTarget(list, rowElement, rowPosition);
        ElementSpecUtils.addElementSpecsForRow(null, list, story, columnCount);
        Range range = new Range(story.id, rowPosition, Position.Bias.Forward, rowPosition, Position.Bias.Forward);
        Story.ElementSpec[] elementSpecs = new Story.ElementSpec[list.size()];
        list.toArray(elementSpecs);

        try {
            // This insertion does not pass the document's track-change state; it always passes
            // false.
            story.document.insertElementSpec(range, elementSpecs, false);
            return story.getRowElement(rowPosition);
        } catch (BadLocationException e) {
            TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
        }

        return null;
    }



    /**
     * Inserts a new table cell into the specified position.
     *
     * @param cellElement 			The table cell element which is the "structural template" for a new table cell.
     * @param cellPosition  		The model position to start the cell insertion. A new cell will be inserted before this position.
     * @return {Story.Element} 		The 'W:TABLE_CELL' element.
     */
    public static Story.Element createTableCellElement(Story.Element cellElement, int cellPosition) {
        Story story = cellElement.getStory();
        ArrayList<Story.ElementSpec> list = new ArrayList<Story.ElementSpec>();
        // The pop and join specs come first here as well, placing the new cell inside the target
        // row before the cell content is added.
        ElementSpecUtils.popAndJoinToTarget(list, cellElement, cellPosition);
        ElementSpecUtils.addElementSpecsForCell(null, false, list, story);
        Range range = new Range(story.id, cellPosition, Position.Bias.Forward, cellPosition, Position.Bias.Forward);
        Story.ElementSpec[] elementSpecs = new Story.ElementSpec[list.size()];
        list.toArray(elementSpecs);

        try {
            story.document.insertElementSpec(range, elementSpecs, false);
            return story.getCellElement(cellPosition);
        } catch (BadLocationException e) {
            TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
        }

        return null;
    }



    /**
     * Updates the TblPr, TBlGrid, TcW of the table.
     *
     * @param tableElement      	Table element for update.
     * @param cellPropertiesIndex   Property index for the cell properties.
     * @param propPool              The property pool.
     */
    public static void updateInnerTablePr(Story.Element tableElement, int cellPropertiesIndex, PropertiesPool propPool){
        int rowCnt = tableElement.getElementCount();
        // The count of the first row, minus the row-end cell, is taken as the column count for
        // every row. If a row has only the row-end cell, colCnt is 0, and grids[colCnt - 1] would
        // then index -1.
        int colCnt = tableElement.getElement(0).getElementCount() - 1; // Last column is row end mark.

        // The properties are cloned and re-added to the pool, and a new index is assigned. This
        // means the pooled entry that may be shared with other elements is not modified in place.
        TableProperties tblPr = propPool.getTableProperties(tableElement.getAttributes()).clone();
        TableCellProperties tcellPr = propPool.getTableCellProperties(cellPropertiesIndex);

        // The cell width is reduced by 135 on each side before being divided among the columns.
        // Example: a tcW of 5000 leaves 4730 to distribute.
        int totalWidth = tcellPr.getTcW().getValue() - 135 * 2; // 135 on each side
        int[] grids = new int[colCnt];

        for (int i=0; i<colCnt - 1; i++){
            grids[i] = totalWidth / colCnt;
        }
        // The last grid column takes the remainder of the integer division so that the grids sum
        // exactly to totalWidth. Example: 4730 across 3 columns gives 1576, 1576 and 1578.
        grids[colCnt - 1] = totalWidth - totalWidth / colCnt * (colCnt - 1);
        TblGrid tblGrid = new TblGrid(grids);
        tblPr.setTblGrid(tblGrid);

        tableElement.setAttributes(propPool.addTableProperties(tblPr));

        for (int i=0; i<rowCnt; i++){
            Story.Element rowElement = tableElement.getElement(i);
            for(int j=0; j<colCnt; j++){
                Story.Element cellElement = rowElement.getElement(j);
                // Each cell's properties are also cloned before setTcW, so that other cells
                // sharing the same pool index are not changed.
                TableCellProperties prop = (TableCellProperties)propPool.getTableCellProperties(cellElement.getAttributes()).clone();
                // Every cell gets the width of grids[0], so the last column's cells do not carry
                // the remainder that its grid column holds. The original width type is kept and
                // only the value is replaced.
                prop.setTcW(new TableWidth(grids[0], prop.getTcW().get_type()));
                cellElement.setAttributes(propPool.addTableCellProperties(prop));
            }
        }
    }
}
