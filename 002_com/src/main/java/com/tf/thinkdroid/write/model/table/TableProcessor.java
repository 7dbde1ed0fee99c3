package com.tf.thinkdroid.write.model.table;

import com.tf.base.TFLog;
import com.tf.thinkdroid.write.editor.action.InsertTableRowAction;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableCellPropertiesResolver;
import com.tf.write.model.properties.TablePositioningProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.TblGrid;
import com.tf.write.model.util.TableUtilities;

import java.util.Vector;

/**
 * The manager class of tables for the operations on tables and their components
 * including rows, columns and cells. 
 */
public final class TableProcessor {

    /**
     * Shared by all instances and not final, so a change is seen by every table processor.
     */
    public static int GAP = 6;

    /** A document which the table belongs to. */
    AndroidDocument doc;

    /** An element which represents a whole table including rows and columns. */
    Story.Element tblElm;

    /** The x positions of the column lines. */
    int[] columnLines;

    /** An array with all the information of the grids. */
    int[] tblGrid;

    /** The width of the table. The type would be AUTO, FIXED, or PERCENTAGE */
    TableWidth tblW;

    /** The current location. */
    Position curPos;

    /** The current row index. */
    int curRowIndex;

    /** The current column index. */
    int curColIndex;

    /** Arrays of selections to edit. */
    Range[] ranges;

    /** A page width from the properties of section */
    int paperWidth;

    /** The preferred table width; -1 until it has been computed. */
    int preferredTableWidth = -1;

    /** An array with table margin information. */
    TableWidth[] tableCellMargins;

    /** An array of the TblRows. */
    TblRow[] rows;

    /** Current table indentation. */
    TableWidth tblIndent;

    int curCellWidthType;

    /** Table positioning properties. */
    TablePositioningProperties tblPos;

    /** Constructs a table processor. */
    private TableProcessor(AndroidDocument document, int offset,
            boolean bCanAdjustSelection) {

        initTableProcessor(document, offset, bCanAdjustSelection);
    }

    /**
     * Adjust the table grid. The column widths are recomputed from the cell
     * widths of all the rows.
     * <p>
     * For Example:<br>
     * <table>
     * <tr>
     * <td colspan=2>a</td>
     * <td>b</td>
     * </tr>
     * <tr>
     * <td>c</td>
     * <td colspan=2>d</td>
     * </tr>
     * <tr>
     * <td colspan=2>e</td>
     * <td>f</td>
     * </tr>
     * </table>
     * <p>
     * Column lines of different rows which lie within a small tolerance of each
     * other are treated as the same line, and the distances between the
     * resulting lines become the new grid.
     */
    private void adjustTblGrid() {
        // Collects the gap between each pair of merged column lines, left to right; these gaps
        // become the new grid.
        Vector vec = new Vector();
        int nMinX;
        GridCol myGridCol[];

        myGridCol = new GridCol[rows.length];

        /**
         * the table grid positions should start from sum of first gridcol
         */
        for (int i = 0; i < rows.length; i++) {
            // Each row gets its own cursor over its cell widths; sum is that row's current column
            // line.
            myGridCol[i] = new GridCol(rows[i].getWidths());
            myGridCol[i].index = 0;
            // The first line of each row sits after its first cell, not at 0. Widths [1000, 2000]
            // start with sum 1000.
            myGridCol[i].sum = myGridCol[i].gridCol[myGridCol[i].index];
            myGridCol[i].ended = false;
            int nFirst = myGridCol[i].gridCol[myGridCol[i].index];
        }

        boolean bDone = false;
        int nCurIndex = 0;
        int nNextPos, nRefPos;
        nNextPos = nRefPos = 0;
        int nDiff = 0;
        // Set again for each row inside the loop. The alignment pass below uses the value from the
        // last row only.
        int nTolerance = 0;

        /**
         * find the min table grid, advancing until each table grid is larger
         * than Min and compare the position with the advanced column widths in
         * another column. if and only if all the sumX of the one side are
         * advanced, it will choose next smallest sum of gridCol and compare it.
         */
        for (;;) {
            /** initializes minimum value in each loops */
            nMinX = Integer.MAX_VALUE;
            /**
             * in each loop, min values of current x positions are updated.
             */

            /** stays true only if all gridcols have ended */
            bDone = true;

            for (int i = 0; i < myGridCol.length; i++) {
                // Lines closer than the tolerance count as one line. The tolerance is half the
                // row's width count, at least 2: 6 widths give 3, and 3 widths give 2.
                nTolerance = myGridCol[i].gridCol == null ? 0
                        : (myGridCol[i].gridCol.length / 2);

                if (nTolerance < 2) {
                    nTolerance = 2;
                }

                // Rows that are past their last width take no part in the search.
                if (myGridCol[i].ended) {
                    continue;
                }

                /** comparing with the current minimum */
                if (myGridCol[i].currentSum() <= (nMinX + nTolerance)
                        && myGridCol[i].currentSum() >= (nMinX - nTolerance)) {
                    // A row whose line equals the current minimum, within tolerance, is moved on
                    // so one shared line is counted once.
                    myGridCol[i].nextSum();
                } else if (myGridCol[i].currentSum() < (nMinX - nTolerance)) {
                    // A clearly smaller line becomes the new minimum, and its row is the one
                    // advanced after the pass.
                    nMinX = myGridCol[i].currentSum();
                    nCurIndex = i;
                }

            }

            // Only the row holding the smallest line is advanced here; the others move when their
            // line is chosen or matched.
            myGridCol[nCurIndex].nextSum();
            nNextPos = myGridCol[nCurIndex].currentSum();

            /**
             * aligns the other current X positions to the new position, using
             * the tolerance left from the loop above
             */
            for (int i = 0; i < myGridCol.length; i++) {
                if (i != nCurIndex) {
                    int nTmpSum = myGridCol[i].currentSum();
                    if (nTmpSum <= (nNextPos + nTolerance)
                            && nTmpSum >= (nNextPos - nTolerance)) {
                        // Nearby lines of other rows snap to the new position exactly, so small
                        // drifts between rows do not add up over later columns.
                        myGridCol[i].sum = nNextPos;
                    }
                }
            }

            // Checked after advancing, so the last gap is still recorded below before the loop
            // ends.
            for (int i = 0; i < myGridCol.length; i++) {
                if (!myGridCol[i].ended) {
                    bDone = false;
                    break;
                }
            }

            // The first gap is measured from 0. Minimum lines 1000, 2500 and 4000 give gaps 1000,
            // 1500 and 1500.
            nDiff = nMinX - nRefPos;
            vec.add(new Integer(nDiff));
            nRefPos = nMinX;

            if (bDone) {
                break;
            }

        }

        /**
         * if the width of the column is smaller than 10, it won't be listed
         * because it is unusual.
         */
        for (int i = 0; i < vec.size(); i++) {
            // A gap under 10 is removed and its width goes to a neighbour, so the total width does
            // not change.
            int nVal = ((Integer) vec.get(i)).intValue();

            if (nVal < 10) {
                vec.remove(i);
                if (i > 0) {
                    int nPre = ((Integer) vec.get(i - 1)).intValue();
                    // Goes to the previous gap when there is one. [500, 4, 700] becomes [504,
                    // 700].
                    vec.set(i - 1, new Integer(nVal + nPre));
                } else {
                    if (i < vec.size() - 1) {
                        int nPost = ((Integer) vec.get(i + 1)).intValue();
                        // For a tiny first gap, the width goes to the next one instead. [4, 700]
                        // becomes [704].
                        vec.set(i + 1, new Integer(nVal + nPost));
                    }
                }
            }
        }

        int[] nVals = new int[vec.size()];
        for (int i = 0; i < nVals.length; i++) {
            nVals[i] = ((Integer) vec.get(i)).intValue();
        }

        if (tblW.get_type() == 1) {
            for (int i = 0; i < nVals.length; i++) {
                // For width type 1 each gap is rescaled by 11204 / paperWidth. With paperWidth
                // 5602, a gap of 1000 becomes 2000.
                nVals[i] = (int) (((double) nVals[i]) * 1 / paperWidth * 11204);
            }
        }

        /** sets table grid to table. */
        tblGrid = nVals;

        TableProperties tblProp = new TableProperties();
        tblProp.setTblGrid(new TblGrid(tblGrid));
        // A zero-length range at the current position, so the grid is stored on the table that
        // holds the cursor.
        doc.setTableAttributes(new Range(doc.getSelection().current().getStory(),
                curPos.getOffset(), Position.Bias.Forward, curPos.getOffset(),
                Position.Bias.Forward), tblProp, false);

    }

    /**
     * Returns preferred table width.
     * @return the preferred table width.
     */
    private int getPreferredTableWidth() {
        // Computed once and cached; -1 marks "not yet computed".
        if (preferredTableWidth == -1) {
            // A table nested in a cell is limited by that cell; a top-level table by the paper.
            if (tblElm.getParentElement().getTag() == XML.Tag.w_tc) {
                Story.Element tc;
                tc = tblElm.getParentElement();

                TableWidth tblCellWidth = TableCellPropertiesResolver.getTcW(tc);

                Margins tblCellMargins = TableCellPropertiesResolver.getMargins(tc);

                int prefW = tblCellMargins.getRight();
                int startX = tblCellMargins.getLeft();

                if (tblCellWidth.getType() == 2) {
                    // For cell width type 2, the width is the cell width minus both cell margins.
                    // Width 3000 with margins 100 and 100 gives 2800.
                    prefW = tblCellWidth.getValue() - prefW;
                } else {

                    if (tblIndent != null) {
                        startX = tblIndent.getValue();
                    } else {
                        startX = 0;
                    }

                    // Other cell width types fall back to paper width minus the table indent, as
                    // for a top-level table.
                    prefW = paperWidth;
                }
                // Kept at least 1, even when the indent or margins exceed the available width.
                preferredTableWidth = Math.max(1, prefW - startX);
            } else {
                int prefW = paperWidth;
                int startX;

                if (tblIndent != null) {
                    startX = tblIndent.getValue();
                } else {
                    startX = 0;
                }

                // Paper 12000 with indent 500 gives 11500; no indent counts as 0.
                preferredTableWidth = Math.max(1, prefW - startX);
            }
        }

        return preferredTableWidth;
    }

    /**
     * Returns a table processor for the table which contains the current
     * selection, or null if the selection is not in a table.
     * 
     * @param doc
     *            a document
     * @param fld
     *            not used
     */
    public static TableProcessor getTable(AndroidDocument doc, boolean fld) {
        // Only the start of the current selection decides whether a table is present.
        int absPos = doc.getSelection().current().getStartOffset();

        if (doc.getCurrentStory().getTableElement(absPos) == null) {
            return null;
        }

        // Built without selection adjustment.
        TableProcessor table = new TableProcessor(doc, absPos, false);

        return table;
    }

    /**
     * Returns the table element to work on, considering all the ranges of the
     * selection.
     * 
     * @param doc
     *            a document
     * @param ranges
     *            selection Ranges defined
     */
    private Story.Element getWorkingTable(AndroidDocument doc, Range[] ranges) {

        Story currentStory = doc.getStory(doc.getSelection().current().getStory());

        Story.Element tblElm = null;

        for (int i = 0; i < ranges.length; i++) {
            if (i == 0) {
                // The first range is looked up at its last character, so a range ending on a cell
                // boundary still belongs to the table it covers.
                tblElm = currentStory.getTableElement(ranges[i].getEndOffset() - 1);
                continue;
            }

            // Ranges that start in a continued vertical merge cell are ignored when picking the
            // table.
            if (TableCellPropertiesResolver.getVmerge(currentStory.getCellElement(ranges[i].getStartOffset()))
                    == TableCellProperties.Vmerge.Continue) {
                continue;
            }

            if (tblElm != null
                    && tblElm.equals(currentStory.getTableElement(ranges[i].getStartOffset()))) {
                continue;
            }

            Story.Element tbl = currentStory.getTableElement(ranges[i].getStartOffset());

            if (tblElm == null || tblElm.equals(tbl)) {
                continue;
            }

            // the table which is nested less deeply wins; equal depth gives none
            Story.Element iter = tblElm.getParentElement();
            // Both parents are climbed in step. The one that runs out first is nested less deeply.
            Story.Element iterB = tbl.getParentElement();
            while (true) {
                if (iter == null && iterB == null) {
                    // Same depth in different tables: no single working table, so the caller falls
                    // back to the cursor position.
                    tblElm = null;
                    break;
                }
                if (iter == null) {
                    break;
                }
                if (iterB == null) {
                    tblElm = tbl;
                    break;
                }
                iter = iter.getParentElement();
                iterB = iterB.getParentElement();
            }
        }

        return tblElm;
    }

    /**
     * Computes the x positions of the column lines into {@code columnLines}.
     */
    private void initColumnLines() {

        // One more line than grid columns: the left edge at 0, then the right edge of each column.
        columnLines = new int[tblGrid.length + 1];
        columnLines[0] = 0;

        int pos = columnLines[0];
        for (int i = 1; i < tblGrid.length + 1; i++) {

            if (tblW.getType() == 1) {

                // grid values are scaled against the resolved table width
                int wid = tblGrid[i - 1];

                int width = 0;

                if (tblW.getType() == 3) {
                    int gridWid = 0;

                    for (int k = 0; k < tblGrid.length; k++) {
                        gridWid += tblGrid[k];
                    }

                    TableWidth tw = new TableWidth(gridWid, tblW.getType());

                    width = tw.getValue();

                } else if (tblW.getType() == 2) {
                    width = tblW.getValue();
                } else if (tblW.getType() == 1) {
                    width = tblW.getValue();

                } else {
                    width = paperWidth;
                }

                // Grid values are treated as parts of 5000 of the width. 2500 of a width of 8000
                // gives 4000, rounded to the nearest unit.
                pos += (int) Math.round((double) wid * 1 / 5000 * width);

            } else {
                // Plain running sum: grid [2000, 3000] gives lines 0, 2000 and 5000.
                pos += tblGrid[i - 1];
            }

            columnLines[i] = pos;
        }

    }

    private void initTableProcessor(AndroidDocument doc, int absPos,
            boolean bCanAdjustSelection) {
        this.doc = doc;

        try {
            // On a bad offset the method returns with every table field left unset.
            curPos = doc.getCurrentStory().createPosition(absPos);
        } catch (BadLocationException e) {
            TFLog.error(TFLog.Category.WRITE, "bad location : " + absPos, e);
            return;
        }

        Selection selection = this.doc.getSelection();

        Range[] ranges = selection.getRanges();

        if (selection.hasSelection()) {
            tblElm = getWorkingTable(doc, ranges);
            // When the ranges span tables with no clear winner, the table at the cursor is used.
            if (tblElm == null)
                tblElm = this.doc.getCurrentStory().getTableElement(curPos.getOffset(),
                        bCanAdjustSelection);
        } else {
            this.tblElm = this.doc.getCurrentStory().getTableElement(curPos.getOffset(),
                    bCanAdjustSelection);
        }

        // Nothing else is set up here, so rows, grid and width stay null.
        if (this.tblElm == null) {
            // Table has not created yet.
            return;
        }

        TableProperties attr = null;

        if (tblElm.getPropertiesPool().getTableProperties(tblElm.getAttributes()) != null) {
            attr = tblElm.getPropertiesPool().getTableProperties(tblElm.getAttributes());
        }

        if (attr != null) {
            // Grid, width and margins stay null when the table has no such properties; later grid
            // and line code reads tblGrid and tblW directly.
            tblGrid = attr.getTblGrid() != null ? attr.getTblGrid().getGrids() : null;
            tblW = attr.getTblW();
            int tblStart = curPos.getOffset();
            paperWidth = TableManager.getPaperWidth(doc, bCanAdjustSelection);

            tableCellMargins = attr.getMargins() != null ? attr.getMargins()
                    .convertTableWidths() : null;

            // Stored only when the table has properties.
            this.ranges = ranges;

            // set table indent
            tblIndent = attr.getIndent();

            tblPos = tblElm.getPropertiesPool().getTablePositioningProperties(
                    attr.getTablePositioningProperties());

        }

        curRowIndex = TableManager.getRowIndexOfOffset(doc, curPos.getOffset(),
                bCanAdjustSelection);
        // The column comes from the last character of the first range, or of the current selection
        // when the cursor is before its end, otherwise from the cursor itself.
        curColIndex = TableManager.getCellIndexOfOffset(doc, selection.hasSelection() ? ranges[0]
                .getEndOffset() - 1 : curPos.getOffset() < selection.current().getEndOffset() ? selection.current().getEndOffset() - 1
                : curPos.getOffset(), bCanAdjustSelection);

        // One TblRow for each child of the table element, in the same order, so row indexes match
        // element indexes.
        rows = new TblRow[this.tblElm.getElementCount()];

        for (int i = 0; i < this.tblElm.getElementCount(); i++) {
            rows[i] = new TblRow(this.tblElm.getElement(i), tblGrid, tblW, paperWidth);
        }

        // Reads the first cell of the first row, so the table must have at least one row with a
        // cell.
        curCellWidthType = rows[0].getCellOfAbsIndex(0).getType();

        // Must come after tblGrid, tblW and paperWidth are set, since the column lines are derived
        // from them.
        initColumnLines();

    }

    /**
     * Inserts rows in the table. According to the information included in each
     * TblRow, cells will be created.
     * 
     * @param doc
     *            a document
     * @param pos
     *            an index where rows will be inserted
     * @param insrtRows
     *            the rows to insert
     */
    private void insertRow(AndroidDocument doc, int pos, TblRow[] insrtRows) {

        int storyId = doc.getSelection().current().getStory();
        Story story = doc.getStory(storyId);

        /** Creates new TblRow array and sets the list including insrtRows. */
        TblRow[] newRows = new TblRow[this.rows.length + insrtRows.length];
        // Inserted rows take the indexes pos to pos2 - 1. Later rows shift by the number inserted.
        // With 3 rows, pos 1 and one new row: old 0, new, old 1, old 2.
        int pos2 = pos + insrtRows.length;

        for (int i = 0; i < newRows.length; i++) {
            if (i < pos) {
                newRows[i] = this.rows[i].copy();
            } else if (i >= pos && i < pos2) {
                newRows[i] = insrtRows[i - pos];

                int insertOffset = -1;
                if (i == 0) {
                    insertOffset = tblElm.getStartOffset();
                } else {
                    // Inserted after the element now at i - 1, which already includes rows added
                    // earlier in this loop, so several new rows keep their order.
                    insertOffset = tblElm.getElement(i - 1).getEndOffset();
                }

                InsertTableRowAction action = new InsertTableRowAction(insertOffset, tblElm,
                        newRows[i]);

                /** creating row elements concerning TblRow object. */

                Story targetStory = action.targetTable.getStory();

                // The row creation and its property changes form one group event.
                doc.startGroupEvent(new Range(targetStory.id, action.insertOffset,
                        Position.Bias.Forward, action.insertOffset, Position.Bias.Forward));

                /** inserts text into all cells of new row. */

                Story.Element row = TableUtilities.createTableRowElement(action.targetTable,
                        action.insertOffset, action.row.getCellCount());

                PropertiesPool myReg = targetStory.document.getPropertiesPool();

                // Row properties are only made and stored when at least one value is set, so no
                // empty entry goes into the pool.
                TableRowProperties newTrPr = null;

                if (action.row.getGridBefore() > 0) {
                    newTrPr = new TableRowProperties();
                    newTrPr.setGridBefore(action.row.getGridBefore());

                }

                if ((action.row.getWBefore() != null) && (action.row.getWBefore()._value > 0)) {
                    if (newTrPr == null) {
                        newTrPr = new TableRowProperties();
                    }

                    newTrPr.setWBefore(action.row.getWBefore());
                }

                if (action.row.getGridAfter() > 0) {
                    if (newTrPr == null) {
                        newTrPr = new TableRowProperties();
                    }

                    newTrPr.setGridAfter(action.row.getGridAfter());
                }

                if ((action.row.getWAfter() != null) && (action.row.getWAfter()._value > 0)) {
                    if (newTrPr == null) {
                        newTrPr = new TableRowProperties();
                    }

                    newTrPr.setWAfter(action.row.getWAfter());
                }

                if (action.row.getRowHeight() > 0) {
                    if (newTrPr == null) {
                        newTrPr = new TableRowProperties();
                    }

                    // A row height of 0 or less means no explicit height is written.
                    newTrPr.setHeight(new RowHeight(action.row.getRowHeight(), 0));
                }

                if (newTrPr != null) {
                    row.setAttributes(myReg.addTableRowProperties(newTrPr));
                }

                /** Creates RunProperties for paragraph mark */
                RunProperties rp = new RunProperties();
                // One paragraph mark run property is shared by every cell of the new row.
                rp.setRunType(5);

                for (int j = 0; j < action.row.getCellCount(); j++) {

                    TblCell tblCell = action.row.getCellOfIndex(j);
                    TableCellProperties tcPr = new TableCellProperties();

                    tcPr.setTcW(new TableWidth(tblCell.getWidth(), tblCell.getType()));
                    tcPr.setGridSpan(tblCell.getSpan());

                    /** Sets Vmerge */
                    if (tblCell.getVMerge() == TableCellProperties.Vmerge.Restart) {
                        tcPr.setVmerge(TableCellProperties.Vmerge.Restart);
                    } else if (tblCell.getVMerge() == TableCellProperties.Vmerge.Continue) {
                        tcPr.setVmerge(TableCellProperties.Vmerge.Continue);
                    }

                    /** Sets the color shade. */
                    if (tblCell.getShade() != null) {
                        tcPr.setShade(tblCell.getShade());
                    }

                    /** Sets a list of border. */
                    if (tblCell.getBorders() != null) {
                        TableCellBorder border = new TableCellBorder();

                        // The cell's border array must hold at least six entries; indexes 0 to 5
                        // are copied by position.
                        border.addBorder(0, tblCell.getBorders()[0]);

                        border.addBorder(1, tblCell.getBorders()[1]);

                        border.addBorder(2, tblCell.getBorders()[2]);

                        border.addBorder(3, tblCell.getBorders()[3]);

                        border.addBorder(4, tblCell.getBorders()[4]);

                        border.addBorder(5, tblCell.getBorders()[5]);

                        tcPr.setBorder(border);
                    }

                    int tcPrsAttr = myReg.addTableCellProperties(tcPr);

                    row.getElement(j).setAttributes(tcPrsAttr);

                    /** Inserts paragraph mark to all of the cells. */
                    row.getElement(j).getElement(0).getElement(0).setAttributes(
                            myReg.addRunProperties(rp));

                }

                // The element after the last cell is the row end mark. It gets row-break cell
                // properties instead of a width.
                TableCellProperties tcPr = new TableCellProperties();
                tcPr.setRowBreak(true);

                int tcPrsAttr2 = myReg.addTableCellProperties(tcPr);
                row.getElement(action.row.getCellCount()).setAttributes(tcPrsAttr2);

                RunProperties rp2 = new RunProperties();
                rp2.setRunType(5);

                int rPrsAttr2 = targetStory.document.getPropertiesPool().addRunProperties(rp2);
                row.getElement(action.row.getCellCount()).getElement(0).getElement(0).setAttributes(
                        rPrsAttr2);

                doc.endGroupEvent();

                doc.getSelection().addRange(
                        new Range(storyId, insertOffset, Position.Bias.Forward, insertOffset,
                                Position.Bias.Forward), true);

                // Climbs to the direct child of this table, so rowElt is the table row even when
                // the offset lies in a nested table.
                Story.Element iter = story.getRowElement(insertOffset);
                while (iter.getParentElement() != tblElm) {
                    iter = iter.getParentElement();
                }

                insrtRows[i - pos].rowElt = iter;

            } else if (i >= pos2) {
                newRows[i] = this.rows[i - pos2 + pos].copy();
            }

        }

        // The row list now matches the element tree again, including the inserted rows.
        this.rows = newRows;

    }

    /**
     * Sets a array of the table column attributes including width, width type,
     * span, merge, vertical alignment.
     */
    private void tcAttrToModel() {

        int story = doc.getSelection().current().getStory();
        // One property object is reused for every cell. Each call overwrites width, span, merge
        // and alignment, so no values carry over from one cell to the next.
        TableCellProperties tcPr = new TableCellProperties();

        for (int i = 0; i < this.rows.length; i++) {
            for (int j = 0; j < this.rows[i].getCellCount(); j++) {

                TableWidth tcW = new TableWidth(this.rows[i].getCellOfIndex(j).getWidth(),
                        this.rows[i].getCellOfIndex(j).getType());
                int span = this.rows[i].getCellOfIndex(j).getSpan();

                tcPr.setTcW(tcW);
                tcPr.setGridSpan(span);

                /** sets Vmerge */
                tcPr.setVmerge(this.rows[i].getCellOfIndex(j).getVMerge());

                /** sets Valign */
                tcPr.setValign(this.rows[i].getCellOfIndex(j).getVAlign());

                // Cell j of row i in the model must match element j of row element i;
                // tcAttrToModel relies on rows and elements being in step.
                int offset = tblElm.getElement(i).getElement(j).getStartOffset();

                this.doc.setTableCellAttributes(new Range(story, offset, Position.Bias.Forward,
                        offset, Position.Bias.Forward), tcPr, false);
            }
        }

    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    // METHODS FOR OPERATIONS ON THE TABLE
    // ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * Copies the attributes of Column.
     * 
     * @param story
     *            a story
     * @param columnElm
     *            an array including column elements
     * @param paraPropsArr
     *            ParagraphProperties array
     * @param runSetArr
     *            RunProperties array
     * @param colIndex
     *            a column index
     */
    public final void copyColumnAttribute(Story story, Story.Element columnElm,
            ParagraphProperties[] paraPropsArr, RunProperties[] runSetArr, int colIndex) {

        // One entry per child of columnElm. The arrays and this.rows must be at least that long.
        for (int i = 0; i < columnElm.getElementCount(); i++) {

            // Column indexes are grid positions; they are turned into the row's own cell index
            // because spans differ between rows.
            int relColIndex = this.rows[i].getRltvPos(colIndex);
            Story.Element cellElm = columnElm.getElement(i).getElement(relColIndex);

            Story.Element para = story.getParagraphElement(cellElm.getStartOffset());
            Story.LeafElement leaf = story.getLeafElement(cellElm.getStartOffset());

            // Cloned so that later edits to the copies do not change the source cell's properties.
            paraPropsArr[i] = ParagraphPropertiesResolver.getParagraphProperties(para).clone();
            runSetArr[i] = RunPropertiesResolver.getRunProperties(leaf).clone();
        }

    }

    /**
     * Calculates the current column number of table.
     * 
     * @return the numbers of the column
     */
    public final int getColumnSize() {
        int size = 0;

        if (this.rows.length > 0) {
            // Taken from the first row only; 0 for a table without rows.
            size = this.rows[0].getCount();
        }

        return size;
    }

    /**
     * Returns the number of rows.
     * 
     * @return the number of rows.
     */
    public final int getRowSize() {
        return this.rows.length;
    }

    /**
     * Inserts a table row on top of a current row.
     * 
     * @param doc
     *            a document
     */
    public final void insertRowAbove(AndroidDocument doc) {

        int relRowIndex = curRowIndex;

        TblRow[] insrtRows = new TblRow[1];
        TblRow currentRow = this.rows[curRowIndex].copy();

        for (int i = 0; i < currentRow.getCellCount(); i++) {
            TblCell tCell = currentRow.getCellOfIndex(i);

            // The copy sits above the row that starts the merge, so it must not start a merge of
            // its own.
            if (tCell.getVMerge() == TableCellProperties.Vmerge.Restart) {
                tCell.setVMerge(TableCellProperties.Vmerge.None);

            } else if (tCell.getVMerge() == TableCellProperties.Vmerge.Continue) {
                // A row inserted inside a vertical merge stays part of it.
                tCell.setVMerge(TableCellProperties.Vmerge.Continue);
            }
        }

        insrtRows[0] = currentRow;

        this.insertRow(doc, relRowIndex, insrtRows);

    }

    /**
     * Inserts a table row below a current row.
     * 
     * @param doc
     *            a document
     */
    public final void insertRowBelow(AndroidDocument doc) {

        int relRowIndex = curRowIndex + 1;

        TblRow[] insrtRows = new TblRow[1];
        TblRow currentRow = this.rows[curRowIndex].copy();

        for (int i = 0; i < currentRow.getCellCount(); i++) {
            TblCell tCell = currentRow.getCellOfIndex(i);

            if (tCell.getVMerge() == TableCellProperties.Vmerge.Restart) {
                // The new row below a merge start continues that merge.
                tCell.setVMerge(TableCellProperties.Vmerge.Continue);

            } else if (tCell.getVMerge() == TableCellProperties.Vmerge.Continue) {

                // finds if corresponding cell to this cell
                // in the next row is vertically merged
                // if not, sets this cell's merging
                // property to 'none'. if yes sets it to continue

                int cellPos = this.rows[curRowIndex].getAbsPos(i);
                TblCell tCellAfterThis;
                boolean noCorrespondingCell = false;

                if (curRowIndex < (this.rows.length - 1)) {
                    tCellAfterThis = this.rows[curRowIndex + 1].getCellOfAbsIndex(cellPos);

                    if (tCellAfterThis.getVMerge() != TableCellProperties.Vmerge.Continue) {
                        noCorrespondingCell = true;
                    }

                } else {
                    // Below the last row, a continued merge cannot extend, so the copy ends it.
                    noCorrespondingCell = true;
                }

                if (noCorrespondingCell) {
                    tCell.setVMerge(TableCellProperties.Vmerge.None);
                } else {
                    tCell.setVMerge(TableCellProperties.Vmerge.Continue);
                }

            }
        }

        insrtRows[0] = currentRow;

        this.insertRow(doc, relRowIndex, insrtRows);
    }

    /**
     * Inserts a column on the left side of a current column. Tables without
     * data are allowed as well as cursors.
     * 
     * @param doc
     *            a document
     */
    public final void insertLeftColumn(AndroidDocument doc, boolean adjustSelection) {
        try {
            // Inserts a column left side of current column
            TblCell orgCell = this.rows[curRowIndex].getCellOfIndex(curColIndex).copy();

            // Uses the grid position so the column is inserted at the same place in rows with
            // different spans.
            int absIndex = this.rows[curRowIndex].getAbsPos(curColIndex);

            for (int i = 0; i < this.rows.length; i++) {
                this.rows[i].insertLeftColumn(absIndex, getPreferredTableWidth(), tblElm, i, doc,
                        orgCell, tblW, tblGrid);
            }

            // The grid is rebuilt from the new cell widths before the widths are written back to
            // the cells.
            adjustTblGrid();
            tcAttrToModel();
        } finally {
        }

    }

    /**
     * Inserts a column on the right side of a current column.
     * 
     * @param doc
     *            a document
     */
    public final void insertRightColumn(AndroidDocument doc, boolean adjustSelection) {

        TableCellProperties tcPr = tblElm.getElement(curRowIndex).getElement(curColIndex).getPropertiesPool().getTableCellProperties(
                tblElm.getElement(curRowIndex).getElement(curColIndex).getAttributes());

        int absIndex;
        TblCell orgCell;
        boolean isLastCol = true;
        // on the row break mark the column before it is used
        if (tcPr != null && tcPr.isRowBreak()) {
            absIndex = this.rows[curRowIndex].getAbsPos(Math.max(curColIndex - 1, 0));
            orgCell = this.rows[curRowIndex].getCellOfIndex(Math.max(curColIndex - 1, 0)).copy();
        } else {
            absIndex = this.rows[curRowIndex].getAbsPos(curColIndex);
            orgCell = this.rows[curRowIndex].getCellOfIndex(curColIndex).copy();
            // isLastCol stays true when the cursor is on the row end mark.
            if (curColIndex != this.rows[curRowIndex].getCellCount() - 1) isLastCol = false;
        }

        for (int i = 0; i < this.rows.length; i++) {
            this.rows[i].insertRightColumn(absIndex, getPreferredTableWidth(), tblElm, i, doc,
                    orgCell, tblW, tblGrid, isLastCol);
        }

        adjustTblGrid();
        tcAttrToModel();
    }

    /**
     * Inserts a column attribute.
     * 
     * @param story
     *            a story
     * @param columnElm
     *            an array storing column element
     * @param paraPropsArr
     *            the paragraph properties of whole columns
     * @param runSetArr
     *            the run properties of whole columns
     * @param startCol
     *            a start column index
     * @param endCol
     *            an end column index
     */
    public final void pasteColumnAttribute(Story story, Story.Element columnElm,
            ParagraphProperties[] paraPropsArr, RunProperties[] runSetArr, int startCol, int endCol) {

        for (int i = 0; i < columnElm.getElementCount(); i++) {

            Story.Element cellElm = columnElm.getElement(i);
            // Only startCol is handled; each row resolves it to its own cell index.
            for (int j = startCol; j < startCol + 1; j++) {
                int relColIndex = this.rows[i].getRltvPos(j);

                Story.Element cell = cellElm.getElement(relColIndex);

                RunProperties runProps = runSetArr[i].clone();

                // strips some run attributes and resets attribute 15 before applying
                runProps.remove(1073741837);
                runProps.remove(Integer.MIN_VALUE);
                runProps.remove(1073741835);
                runProps.remove(15);
                runProps.put(15, 0);

                cell.getDocument()
                        .setCharacterAttributes(new Range(cell.getStory().id,
                                cell.getStartOffset(), Position.Bias.Forward, cell.getEndOffset(),
                                Position.Bias.Backward), runProps, true);
                // The paragraph properties and then the full stored run properties are merged on
                // top without replacing.
                story.document.setParagraphAttributes(new Range(story.id, cell.getStartOffset(),
                        Position.Bias.Forward, cell.getEndOffset(), Position.Bias.Backward),
                        paraPropsArr[i], false);
                story.document.setCharacterAttributes(new Range(story.id, cell.getStartOffset(),
                        Position.Bias.Forward, cell.getEndOffset(), Position.Bias.Backward),
                        runSetArr[i], false);
            }
        }
    }
}
