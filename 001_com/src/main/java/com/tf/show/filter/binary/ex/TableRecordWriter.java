/*
 * Turns a table shape into separate straight line shapes for its cell borders and diagonals,
 * written as drawing records into spgrContainer. The constructor fixes the grid first: column
 * widths and row heights are rounded down to multiples of 10, rows are kept at least 150 tall, and
 * tableBounds is resized to their sums. createCellBounds then places any cell, spans included,
 * from these lists. createTopBottomBorders, createLeftRightBorders and createExtraBorders each
 * walk the cells, resolve a line context from the cell's own properties, a neighbour's properties
 * or the table style, join neighbouring segments that share a context, and pass each segment to
 * createLineShape. spgrContainer is not assigned by the constructor, so it must hold a container
 * before any pass emits a line.
 */
package com.tf.show.filter.binary.ex;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.show.ShowSystemProperties;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableUtils;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableLineProperties;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent1;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent2;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent3;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent4;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent5;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme1_Accent6;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent1;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent2;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent3;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent4;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent5;
import com.tf.show.doc.table.style.template.theme.TableStyle_Theme2_Accent6;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.ShowUtil;
import com.seltatec.io.DocumentSession;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Holds the per-table state shared by all border passes; the grid lists and bounds are computed
 * once in the constructor and reused by every pass.
 */
public final class TableRecordWriter {
    /**
     * Receives every line container built by createLineShape, one child per emitted segment.
     */
    MContainer spgrContainer;
    /**
     * Its x and y come from ShowUtil.getBounds, while width and height are replaced by the rounded
     * column and row sums.
     */
    Rectangle tableBounds;
    /**
     * Rounded height of each row, indexed like the table's row list; createCellBounds sums it to
     * get y positions and spanned heights.
     */
    private Long[] heightList;
    /**
     * Converts each temporary auto shape into its record container.
     */
    ShowShapeConverter shapeConverter;
    ShowTableShape table;
    DocumentSession documentSession;
    /**
     * Group shape set as the container of every line shape; it shares the table's own container.
     */
    GroupShape parent;
    /**
     * Rounded width of each grid column, indexed by column; summed for x positions and spanned
     * widths.
     */
    private Long[] widthList;
    
    public TableRecordWriter(ShowShapeConverter showshapeconverter, ShowTableShape showtableshape, DocumentSession documentsession) {
        shapeConverter = showshapeconverter;
        table = showtableshape;
        documentSession = documentsession;
        // Must run before any createCellBounds call, since that method reads widthList and
        // heightList directly.
        generateTableBounds();
        parent = new GroupShape();
        parent.setContainer(table.getContainer());
    }

    /**
     * Each column width is truncated to a multiple of 10 by long division, so 1237 becomes 1230.
     * Row heights come either from the view list or from each row's own height, are truncated the
     * same way and then raised to at least 150, so 143 becomes 140 and then 150.
     */
    private void generateTableBounds() {
        tableBounds = ShowUtil.getBounds(table);
        TableElementList gridColumnList = table.getTableGrid().getGridColumnList();
        widthList = new Long[gridColumnList.size()];
        Long totalWidth = 0L;
        for (int i = 0; i < gridColumnList.size(); i++) {
            Long columnWidth = ((TableGridColumn) gridColumnList.get(i)).getWidth().getValue() / 10L * 10L;
            widthList[i] = columnWidth;
            totalWidth = Long.valueOf(totalWidth.longValue() + columnWidth.longValue());
        }

        TableElementList rowList = table.getTableRowList();
        heightList = new Long[rowList.size()];
        boolean hasViewValue = table.hasViewValue();
        // When the table has view values this list holds cumulative row edges, so it needs one
        // more entry than there are rows.
        Integer rowHeightList[] = table.getRowHeightList();
        Long totalHeight = 0L;
        for (int j = 0; j < rowList.size(); j++) {
            // With view values the height is the gap between two neighbouring edges; for edges 0,
            // 400 and 1055, row 1 gets 655, which the next step cuts to 650.
            Long rowHeight = hasViewValue ? Integer.valueOf(rowHeightList[j + 1].intValue() - rowHeightList[j].intValue()).longValue() : ((TableRow) rowList.get(j)).getRowHeight().getValue();
            rowHeight = rowHeight / 10L * 10L;
            // Any row below 150 after rounding is stored as 150, so the sum written to tableBounds
            // can exceed the table's original height.
            rowHeight = rowHeight < 150L ? 150L : rowHeight;
            heightList[j] = rowHeight;
            totalHeight = totalHeight + rowHeight;
        }

        // Only the size is overwritten; the origin from ShowUtil.getBounds stays, so every cell
        // position is an offset from it.
        tableBounds.width = totalWidth.intValue();
        tableBounds.height = totalHeight.intValue();
    }

    /**
     * Builds a cell's rectangle from the rounded grid: y is the table's y plus the heights of all
     * rows above, x is the table's x plus the widths of all columns to the left. For a span origin
     * the height or width grows over the following merged rows or columns. Example: heights 200,
     * 300 and 400 and a cell at row 0 with rowSpan 2, whose cell in row 2 is not merged, gets y
     * equal to tableBounds.y and height 500.
     */
    RectangularBounds createCellBounds(int rowIndex, int colIndex) {

        // gets the y location of the current row
        int currentRowBY = tableBounds.y;
        for (int i = 0; i < rowIndex; i++) {
            // The Long entries are unboxed and narrowed to int by the compound assignment.
            currentRowBY += heightList[i];
        }

        int currentCellBX = 0;
        int currentCellBY = currentRowBY;

        // gets the current row size and the current cell size
        int currentRowSize = heightList[rowIndex].intValue();
        int currentCellWidth = 0;
        int currentCellHeight = currentRowSize;

        // move to current cell location
        for (int i = 0; i < colIndex; i++) {
            currentCellBX += widthList[i];
        }
        currentCellBX += tableBounds.x;

        // find the current cell width
        currentCellWidth = widthList[colIndex].intValue();

        // if current cell has row span, find the current cell height
        TableElementList rowList = table.getTableRowList();
        TableRow row = (TableRow) rowList.get(rowIndex);
        // The cell is read by grid position, so each row's cell list is expected to hold one entry
        // per grid column, merged ones included.
        TableCell cell = row.getTableCellList().get(colIndex);
        // The next row's height is added before any test, so a rowSpan above 1 expects at least
        // one row below; later rows are added only while the table has rows left and the cell in
        // this column is marked as vertically merged.
        if (cell.getRowSpan().intValue() > 1) {
            int i = rowIndex + 1;
            do {
                currentCellHeight += heightList[i];
                i++;
            } while (i < table.getRowSize().intValue()
                    && ((TableRow) rowList.get(i)).getTableCellList().get(colIndex).isVerticalMerge());
        }

        // if current cell has grid span, find the current cell width
        int columnSize = table.getColumnSize().intValue();
        // Same pattern across columns: the next column is always added, and further ones while
        // they are horizontally merged in this row.
        if (cell.getGridSpan().intValue() > 1) {
            int i = colIndex + 1;
            do {
                currentCellWidth += widthList[i];
                i++;
            } while (i < columnSize && row.getTableCellList().get(i).isHorizontalMerge());
        }
        // A cell whose spans are both 1 gets just its own row height and column width.
        return new RectangularBounds(new Rectangle(currentCellBX, currentCellBY, currentCellWidth, currentCellHeight));
    }

    /**
     * Picks the style part that decides a cell's look. Row parts override column parts because
     * they are checked later and overwrite the result; banding is consulted only when neither
     * gives a context, and Whole_Table is the final fallback. Row and column counts come from the
     * table field rather than tableShape, so both are expected to be the same table.
     */
    TableStyleContext getTableStyleContext(ShowTableShape tableShape, int row, int col) {
        TableStyleElement tablestyleelement = null;
        TableStyleContext tablestylecontext = null;
        TableProperties tableproperties = tableShape.getTableProperties();
        DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(tableShape);
        // If the first column applies, the last column is not checked, so in a one-column table
        // column 0 takes the first-column part.
        if (tableproperties.isFirstColumn() && col == 0) {
            tablestyleelement = TableStyleElement.First_Colume;
            tablestylecontext = tableStyle.getTableStyleContext(tablestyleelement);
        } else if (tableproperties.isLastColumn() && table.getColumnSize().intValue() - 1 == col) {
            tablestyleelement = TableStyleElement.Last_Colume;
            tablestylecontext = tableStyle.getTableStyleContext(tablestyleelement);
        }

        // With the header row on, row 0 takes First_Row and never Last_Row, even in a one-row
        // table.
        if (tableproperties.isFirstRow() && TableRecordWriter.isFirstRow(row)) {
            tablestyleelement = TableStyleElement.First_Row;
            tablestylecontext = tableStyle.getTableStyleContext(tablestyleelement);
        } else if (tableproperties.isLastRow() && table.getRowSize().intValue() - 1 == row) {
            tablestyleelement = TableStyleElement.Last_Row;
            tablestylecontext = tableStyle.getTableStyleContext(tablestyleelement);
        }

        // Banding runs only when the edge parts gave nothing, which includes a flag that is set
        // while the style defines no context for that part.
        if (tablestylecontext == null) {
            if (tableproperties.isBandedRows()) {
                TableStyleElement evenRowBand = TableStyleElement.Band_2_Horizontal;
                TableStyleElement oddRowBand = TableStyleElement.Band_1_Horizontal;
                // Without a header row, the row index is shifted by one so that the first body row
                // still takes Band_1_Horizontal. Example: row 0 with no first row gives rowBandIndex = 1,
                // which selects Band_1.
                int rowBandIndex = !tableproperties.isFirstRow().booleanValue() ? row + 1 : row;
                tablestyleelement = rowBandIndex % 2 == 0 ? evenRowBand : oddRowBand;
                tablestylecontext = tableStyle.getTableStyleContext(tablestyleelement);
            } else if (tableproperties.isBandedColumns()) {
                TableStyleElement evenColumnBand = TableStyleElement.Band_2_Vertical;
                TableStyleElement oddColumnBand = TableStyleElement.Band_1_Vertical;
                // The first column outside the first-column part always maps to Band_1_Vertical:
                // with a first column, column 1 gives index 1; without one, column 0 gives index
                // 1.
                int columnBandIndex = tableproperties.isFirstColumn().booleanValue() ? col : col + 1;
                tablestyleelement = columnBandIndex % 2 == 0 ? evenColumnBand : oddColumnBand;
                tablestylecontext = tableStyle.getTableStyleContext(tablestyleelement);
            }
            // With both bandings on, odd band columns replace the row band with Band_1_Vertical,
            // while even ones keep the row band chosen above; without a first column, column 2
            // gives index 3 and takes Band_1_Vertical.
            if (tableproperties.isBandedRows() && tableproperties.isBandedColumns()) {
                int columnBandIndex = !tableproperties.isFirstColumn().booleanValue() ? col + 1 : col;
                if (columnBandIndex % 2 == 1) {
                    tablestyleelement = TableStyleElement.Band_1_Vertical;
                    tablestylecontext = tableStyle.getTableStyleContext(tablestyleelement);
                }
            }
        }

        // Also covers a style that has no context for the chosen band.
        if (tablestylecontext == null) {
            tablestyleelement = TableStyleElement.Whole_Table;
            tablestylecontext = tableStyle.getTableStyleContext(tablestyleelement);
        }
        return tablestylecontext;
    }

    static boolean isFirstRow(int i) {
        return i == 0;
    }

    /**
     * Resolves the table's background fill from the slide theme. A fill reference of -1 means none
     * and gives null, as does a missing theme fill style. When the style also has a background
     * color, every gradient stop takes that color while keeping its position and, for DrawingML
     * colors, its color operation. The result fill format is then converted to a table fill
     * context.
     */
    TableFillContext getTableBackgroundEffect(DefaultTableStyle tableStyle) {
        // The container is cast to Slide and its drawing group container to ShowDoc, so any other
        // container types raise a ClassCastException.
        Slide slide = (Slide) table.getContainer();
        ShowDoc showdoc = (ShowDoc) slide.getDrawingGroupContainer();
        int fillRef = tableStyle.getBackgroundFillRef();
        if (fillRef != -1) {
            FillFormatContext fillformatcontext = ShowDocUtil.getFillStyleFromTheme(showdoc, slide, fillRef);
            if (fillformatcontext != null) {
                MSOColor backgroundColor = tableStyle.getBackgroundFillColor();
                if (backgroundColor != null) {
                    List gradientColors = fillformatcontext.getGradientColorElements();
                    for (int j = 0; j < gradientColors.size(); j++) {
                        MSOColor stopColor = ((GradientColorElement) gradientColors.get(j)).c;
                        DrawingMLMSOColor recolored = null;
                        if (stopColor instanceof DrawingMLMSOColor) {
                            recolored = new DrawingMLMSOColor(backgroundColor);
                            recolored.setColorOperation(((DrawingMLMSOColor) stopColor).getColorOperation());
                        } else {
                            recolored = new DrawingMLMSOColor(backgroundColor);
                        }

                        // The new stop is written back with set on the list returned by
                        // getGradientColorElements before the result fill format is read.
                        gradientColors.set(j, new GradientColorElement(recolored, ((GradientColorElement) gradientColors.get(j)).pos));
                    }

                }
                return TableFillContext.fillFormatToFillContext(fillformatcontext.getResultFillFormat());
            }
        }
        return null;
    }

    /**
     * True when the table's style is one of the six Theme2 accent templates; getTopLineContext and
     * getLeftLineContext use it to drop or redirect certain border segments.
     */
    boolean isTheme2Style() {
        DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(table);
        return tableStyle instanceof TableStyle_Theme2_Accent1 || tableStyle instanceof TableStyle_Theme2_Accent2 || tableStyle instanceof TableStyle_Theme2_Accent3 || tableStyle instanceof TableStyle_Theme2_Accent4 || tableStyle instanceof TableStyle_Theme2_Accent5 || tableStyle instanceof TableStyle_Theme2_Accent6;
    }

    /**
     * True when the table's style is one of the six Theme1 accent templates.
     */
    boolean isTheme1Style() {
        DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(table);
        return tableStyle instanceof TableStyle_Theme1_Accent1 || tableStyle instanceof TableStyle_Theme1_Accent2 || tableStyle instanceof TableStyle_Theme1_Accent3 || tableStyle instanceof TableStyle_Theme1_Accent4 || tableStyle instanceof TableStyle_Theme1_Accent5 || tableStyle instanceof TableStyle_Theme1_Accent6;
    }

    /**
     * Emits horizontal borders row by row: each row's top edge, then for the last row also the
     * table's bottom edge. Cells are scanned left to right and neighbours with equal line contexts
     * are joined into one rectangle, so one line shape spans them. Example with three columns
     * whose contexts are A, A and B: column 1 widens the first rectangle, column 2 flushes an A
     * line over columns 0 and 1, and the last column flushes a B line over column 2.
     */
    void createTopBottomBorders() {
        TableElementList tablerowlist = table.getTableRowList();
        Integer columnSize = table.getColumnSize();
        for (int row = 0; row < table.getRowSize().intValue(); row++) {
            TableRow tablerow = (TableRow) tablerowlist.get(row);
            Rectangle rectangle = null;
            TableLineContext previousLineContext = null;
            TableLineContext lineContext = null;
            for (int col = 0; col < columnSize.intValue(); col++) {
                TableCell tablecell = tablerow.getTableCellList().get(col);
                lineContext = getTopLineContext(row, col, tablecell);
                // A cell continued from the row above has no top edge of its own, so no line is
                // drawn inside a vertical merge.
                if (tablecell.isVerticalMerge()) {
                    lineContext = null;
                }
                // Inside a horizontal span the context is taken from the span's origin, the
                // nearest cell to the left with gridSpan above 1, so the whole span shares one top
                // line and joins into one segment.
                if (tablecell.isHorizontalMerge() && (row == 0 || TableUtils.hasSameGridSpanValue(table, row, col))) {
                    for (int originCol = col - 1; ; originCol--) {
                        TableCell spanOrigin = tablerow.getTableCellList().get(originCol);
                        if (spanOrigin.getGridSpan().intValue() > 1) {
                            lineContext = getTopLineContext(row, originCol, spanOrigin);
                            break;
                        }
                    }

                }
                // Column 0 always starts a new rectangle; the context left over from the previous
                // row is not compared.
                if (col == 0) {
                    rectangle = createCellBounds(row, col).getBounds();
                } else if (previousLineContext != null && previousLineContext.equals(lineContext)) {
                    // Equal contexts widen the rectangle by union; keeping the earlier object
                    // means the next comparison tests against the same context.
                    rectangle.add(createCellBounds(row, col).getBounds());
                    lineContext = previousLineContext;
                } else {
                    // On a change the finished segment is flushed; a null context makes
                    // createLineShape emit nothing, so gaps in the border produce no shape.
                    createTopBorder(previousLineContext, rectangle);
                    rectangle = createCellBounds(row, col).getBounds();
                }
                // The last column flushes whatever segment is still open.
                if (col == columnSize.intValue() - 1) {
                    createTopBorder(lineContext, rectangle);
                }
                previousLineContext = lineContext;
            }

            // Only the last row draws bottom edges; inner bottom edges are drawn as the top edges
            // of the row below.
            if (row == table.getRowSize().intValue() - 1) {
                rectangle = null;
                for (int col = 0; col < columnSize.intValue(); col++) {
                    // i starts at this row and moves up for vertically merged cells.
                    int i = row;
                    TableCell tablecell = tablerow.getTableCellList().get(col);
                    TableLineProperties tablelineproperties = tablecell.getTableCellProperties().getBottomBorderLineProperties();
                    // The bottom context comes from the cell's own bottom border, else from the
                    // style part getTableStyleContext picks for it, else from Whole_Table's bottom
                    // border.
                    if (tablelineproperties != null) {
                        lineContext = tablelineproperties.getLineContext();
                    } else {
                        TableStyleContext tablestylecontext = getTableStyleContext(table, i, col);
                        lineContext = tablestylecontext != null ? tablestylecontext.getLineContext(TableStyleBorderType.BottomBorder) : null;
                        if (lineContext == null) {
                            DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(table);
                            lineContext = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table).getLineContext(TableStyleBorderType.BottomBorder);
                        }
                    }
                    // For a vertically merged cell the scan climbs to the row whose cell has
                    // rowSpan above 1; its bounds cover the whole span, so the bottom line still
                    // lands on the table's lower edge. The context itself stays the one read from
                    // the last row.
                    if (tablecell.isVerticalMerge()) {
                        TableCell spanOrigin;
                        do {
                            spanOrigin = ((TableRow) tablerowlist.get(--i)).getTableCellList().get(col);
                        } while (spanOrigin.getRowSpan().intValue() <= 1);
                    }
                    // Same joining of equal neighbours as the top pass, but using the bounds of
                    // the origin row.
                    if (col == 0) {
                        rectangle = createCellBounds(i, col).getBounds();
                    } else if (previousLineContext != null && previousLineContext.equals(lineContext)) {
                        rectangle.add(createCellBounds(i, col).getBounds());
                        lineContext = previousLineContext;
                    } else {
                        createBottomBorder(previousLineContext, rectangle);
                        rectangle = createCellBounds(i, col).getBounds();
                    }
                    if (col == columnSize.intValue() - 1) {
                        createBottomBorder(lineContext, rectangle);
                    }
                    previousLineContext = lineContext;
                }

            }
        }

    }

    /**
     * Emits vertical borders column by column: each column's left edge, then for the last column
     * also the table's right edge. Rows are scanned top to bottom and equal neighbouring contexts
     * are joined into one tall rectangle, mirroring createTopBottomBorders.
     */
    void createLeftRightBorders() {
        TableElementList tablerowlist = table.getTableRowList();
        Integer columnSize = table.getColumnSize();
        for (int col = 0; col < columnSize.intValue(); col++) {
            Rectangle2D rectangle2d = null;
            TableLineContext previousLineContext = null;
            TableLineContext lineContext = null;
            for (int row = 0; row < table.getRowSize().intValue(); row++) {
                TableRow tablerow = (TableRow) tablerowlist.get(row);
                TableCell tablecell = tablerow.getTableCellList().get(col);
                lineContext = getLeftLineContext(row, col, tablecell);
                // A horizontally merged cell has no left edge of its own inside the span.
                if (tablecell.isHorizontalMerge()) {
                    lineContext = null;
                }
                // Within a vertical merge the context comes from the origin row, the nearest row
                // above whose cell has rowSpan above 1, so the merged block gets one left line.
                if (tablecell.isVerticalMerge() && (col == 0 || TableUtils.hasSameRowSpanValue(table, row, col))) {
                    for (int j = row - 1; ; j--) {
                        TableCell spanOrigin = table.getTableRowList().get(j).getTableCellList().get(col);
                        if (spanOrigin.getRowSpan().intValue() > 1) {
                            lineContext = getLeftLineContext(j, col, spanOrigin);
                            break;
                        }
                    }

                }
                // Row 0 always starts a rectangle; a change flushes the previous segment and the
                // last row flushes the open one.
                if (row == 0) {
                    rectangle2d = createCellBounds(row, col).getBounds();
                } else if (previousLineContext != null && previousLineContext.equals(lineContext)) {
                    rectangle2d.add(createCellBounds(row, col).getBounds());
                    lineContext = previousLineContext;
                } else {
                    createLeftBorder(previousLineContext, rectangle2d);
                    rectangle2d = createCellBounds(row, col).getBounds();
                }
                if (row == table.getRowSize().intValue() - 1) {
                    createLeftBorder(lineContext, rectangle2d);
                }
                previousLineContext = lineContext;
            }

            // Only the last column draws right edges; inner right edges are drawn as the left
            // edges of the next column.
            if (col == columnSize.intValue() - 1) {
                rectangle2d = null;
                for (int row = 0; row < table.getRowSize().intValue(); row++) {
                    int i = col;
                    TableRow tablerow = (TableRow) tablerowlist.get(row);
                    TableElementList tablecell_elementlist = tablerow.getTableCellList();
                    TableCell tablecell = (TableCell) tablecell_elementlist.get(i);
                    // A horizontally merged cell is replaced by its span's origin, the nearest
                    // cell to the left with gridSpan above 1; the context and the bounds then both
                    // come from that origin, whose width reaches the table's right edge.
                    if (tablecell.isHorizontalMerge()) {
                        do {
                            tablecell = (TableCell) tablecell_elementlist.get(--i);
                        } while (tablecell.getGridSpan().intValue() <= 1);
                    }
                    // Right context: the cell's own right border, else its style part's right
                    // border, else Whole_Table's right border.
                    TableLineProperties tablelineproperties = tablecell.getTableCellProperties().getRightBorderLineProperties();
                    if (tablelineproperties != null) {
                        lineContext = tablelineproperties.getLineContext();
                    } else {
                        TableStyleContext tablestylecontext = getTableStyleContext(table, row, i);
                        lineContext = tablestylecontext != null ? tablestylecontext.getLineContext(TableStyleBorderType.RightBorder) : null;
                        if (lineContext == null) {
                            DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(table);
                            lineContext = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table).getLineContext(TableStyleBorderType.RightBorder);
                        }
                    }
                    if (row == 0) {
                        rectangle2d = createCellBounds(row, i).getBounds();
                    } else if (previousLineContext != null && previousLineContext.equals(lineContext)) {
                        rectangle2d.add(createCellBounds(row, i).getBounds());
                        lineContext = previousLineContext;
                    } else {
                        createRightBorder(previousLineContext, rectangle2d);
                        rectangle2d = createCellBounds(row, i).getBounds();
                    }
                    if (row == table.getRowSize().intValue() - 1) {
                        createRightBorder(lineContext, rectangle2d);
                    }
                    previousLineContext = lineContext;
                }

            }
        }

    }

    /**
     * Draws diagonal borders for each cell not covered by a merge, using the cell's full spanned
     * bounds. createLineShape keeps only the bounding box of the line, so both diagonals share the
     * same box and flipV alone sets the direction: false for top-left to bottom-right, true for
     * bottom-left to top-right.
     */
    void createExtraBorders() {
        TableElementList tablerowlist = table.getTableRowList();
        for (int row = 0; row < table.getRowSize().intValue(); row++) {
            TableRow tablerow = (TableRow) tablerowlist.get(row);
            TableElementList tablecelllist = tablerow.getTableCellList();
            for (int col = 0; col < table.getColumnSize().intValue(); col++) {
                TableCell tablecell = (TableCell) tablecelllist.get(col);
                // Continuation cells in either direction get no diagonals; only the span origin
                // draws them across its full bounds.
                boolean covered = tablecell.isHorizontalMerge();
                covered |= tablecell.isVerticalMerge();
                if (!covered) {
                    TableCellProperties tablecellproperties = tablecell.getTableCellProperties();
                    TableLineProperties tablelineproperties = tablecellproperties.getTopLefttoBottomRightBorderLineProperties();
                    // Properties present but holding a null line context are skipped just like
                    // missing ones.
                    if (tablelineproperties != null && tablelineproperties.getLineContext() != null) {
                        RectangularBounds cellBounds = createCellBounds(row, col);
                        double left = cellBounds.getX();
                        double top = cellBounds.getY();
                        double right = cellBounds.getX() + cellBounds.getWidth();
                        double bottom = cellBounds.getY() + cellBounds.getHeight();
                        java.awt.geom.Line2D line2d = new java.awt.geom.Line2D.Double(left, top, right, bottom);
                        createLineShape(tablelineproperties.getLineContext(), line2d, false);
                    }
                    tablelineproperties = tablecellproperties.getBottomLefttoTopRightBorderLineProperties();
                    if (tablelineproperties != null && tablelineproperties.getLineContext() != null) {
                        RectangularBounds cellBounds = createCellBounds(row, col);
                        double left = cellBounds.getX();
                        double bottom = cellBounds.getY() + cellBounds.getHeight();
                        double right = cellBounds.getX() + cellBounds.getWidth();
                        double top = cellBounds.getY();
                        java.awt.geom.Line2D line2d = new java.awt.geom.Line2D.Double(left, bottom, right, top);
                        createLineShape(tablelineproperties.getLineContext(), line2d, true);
                    }
                }
            }

        }

    }

    /**
     * Draws along the top edge of a joined rectangle, from its left to its right x.
     */
    private void createTopBorder(TableLineContext tablelinecontext, Rectangle rectangle) {
        java.awt.geom.Line2D line2d = new java.awt.geom.Line2D.Double(rectangle.getX(), rectangle.getY(), rectangle.getX() + rectangle.getWidth(), rectangle.getY());
        createLineShape(tablelinecontext, line2d, false);
    }

    /**
     * Resolves the line over a cell's top edge. Explicit properties win: the cell's own top border
     * or, for rows below the first, the bottom border of the cell above in the same column.
     * Otherwise the table style decides, and the result is dropped for vertically merged cells
     * unless DEBUG_Table is on.
     */
    private TableLineContext getTopLineContext(int row, int col, TableCell tablecell) {
        TableLineContext tablelinecontext = null;
        TableLineProperties tablelineproperties = tablecell.getTableCellProperties().getTopBorderLineProperties();
        // Only the neighbour in the same column is read, even if that cell belongs to a span.
        if (tablelineproperties == null && row > 0) {
            TableRow tablerow = table.getTableRowList().get(row - 1);
            TableCell neighbourCell = tablerow.getTableCellList().get(col);
            TableCellProperties neighbourProperties = neighbourCell.getTableCellProperties();
            tablelineproperties = neighbourProperties.getBottomBorderLineProperties();
        }
        if (tablelineproperties != null) {
            tablelinecontext = tablelineproperties.getLineContext();
        } else {
            DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(table);
            TableProperties tableproperties = table.getTableProperties();
            // Records whether a first-row or last-row part was chosen, so row banding does not
            // replace it.
            boolean rowPartChosen = false;
            TableStyleContext tablestylecontext = null;
            // Columns 0 and 1 both take the first-column part here; any row part or row band
            // chosen below overwrites it.
            if (col <= 1 && tableproperties.isFirstColumn()) {
                tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.First_Colume);
            } else if (col == table.getColumnSize().intValue() - 1 && tableproperties.isLastColumn()) {
                tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Last_Colume);
            }
            // Rows 0 and 1 both take the first-row part because row 1's top edge is the first
            // row's bottom edge.
            if (row <= 1 && tableproperties.isFirstRow()) {
                rowPartChosen = true;
                tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.First_Row);
            } else if (row == table.getRowSize().intValue() - 1 && tableproperties.isLastRow()) {
                rowPartChosen = true;
                tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Last_Row);
            }
            if (!rowPartChosen && tableproperties.isBandedRows()) {
                // Band parity is shifted when the header row is on: row 3 gives 4, even, and takes
                // Band_1_Horizontal; an odd value takes Band_2_Horizontal, falling back to
                // Band_1_Horizontal when the style has no second band.
                int i = tableproperties.isFirstRow().booleanValue() ? row + 1 : row;
                if (i % 2 == 0) {
                    tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Horizontal);
                } else {
                    tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Band_2_Horizontal);
                    if (tablestylecontext == null) {
                        tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Horizontal);
                    }
                }
            }
            // Row 1 under a header reads the first-row part's bottom border, since that edge
            // separates the header from the body; other rows read the chosen part's top border.
            if (tablestylecontext == null) {
                tablelinecontext = null;
            } else if (row == 1 && tableproperties.isFirstRow()) {
                tablelinecontext = tablestylecontext.getLineContext(TableStyleBorderType.BottomBorder);
            } else {
                tablelinecontext = tablestylecontext.getLineContext(TableStyleBorderType.TopBorder);
            }
            // Only when the chosen part gave no line, row 0 falls back to Whole_Table's outer top
            // border and other rows to its inside horizontal border.
            if (row == 0) {
                if (tablelinecontext == null) {
                    TableStyleElement wholeTablePart = TableStyleElement.Whole_Table;
                    tablestylecontext = tableStyle.getTableStyleContext(wholeTablePart);
                    tablelinecontext = tablestylecontext.getLineContext(TableStyleBorderType.TopBorder);
                }
            } else if (tablelinecontext == null) {
                TableStyleElement wholeTablePart = TableStyleElement.Whole_Table;
                tablestylecontext = tableStyle.getTableStyleContext(wholeTablePart);
                if (tablestylecontext != null && tablestylecontext.getLineContext(TableStyleBorderType.InsideHorizontalBorder) != null) {
                    tablelinecontext = tablestylecontext.getLineContext(TableStyleBorderType.InsideHorizontalBorder);
                }
            }
            // For Theme2 styles three positions get no line at all: row 1 in the last column under
            // a header with a last column, and the last row's first and last columns when the
            // matching column part is on. These early returns skip the vertical-merge check below.
            if (isTheme2Style()) {
                if (tableproperties.isFirstRow() && tableproperties.isLastColumn() && row == 1 && col == table.getColumnSize().intValue() - 1) {
                    return null;
                }
                if (tableproperties.isLastRow()) {
                    if (tableproperties.isFirstColumn() && row == table.getRowSize().intValue() - 1 && col == 0) {
                        return null;
                    }
                    if (tableproperties.isLastColumn() && row == table.getRowSize().intValue() - 1 && table.getColumnSize().intValue() - 1 == col) {
                        return null;
                    }
                }
            }
        }
        // Runs for explicit properties as well, so a continuation cell draws no top line even when
        // one is set, unless DEBUG_Table is on.
        if (!ShowSystemProperties.DEBUG_Table && tablecell.isVerticalMerge()) {
            tablelinecontext = null;
        }
        return tablelinecontext;
    }

    /**
     * Draws along the bottom edge of a joined rectangle, at y plus height.
     */
    private void createBottomBorder(TableLineContext tablelinecontext, Rectangle rectangle) {
        java.awt.geom.Line2D line2d = new java.awt.geom.Line2D.Double(rectangle.getX(), rectangle.getY() + rectangle.getHeight(), rectangle.getX() + rectangle.getWidth(), rectangle.getY() + rectangle.getHeight());
        createLineShape(tablelinecontext, line2d, false);
    }

    /**
     * Draws a vertical line down the left edge of a joined rectangle.
     */
    private void createLeftBorder(TableLineContext tablelinecontext, Rectangle2D rectangle2d) {
        java.awt.geom.Line2D line2d = new java.awt.geom.Line2D.Double(rectangle2d.getX(), rectangle2d.getY(), rectangle2d.getX(), rectangle2d.getY() + rectangle2d.getHeight());
        createLineShape(tablelinecontext, line2d, false);
    }

    /**
     * Resolves the line over a cell's left edge, mirroring getTopLineContext by columns: the
     * cell's own left border, else for later columns the right border of the cell to its left,
     * else a part of the table style with Whole_Table as fallback. Unlike the top lookup it does
     * not clear the result for merged cells; createLeftRightBorders does that for horizontal
     * merges.
     */
    private TableLineContext getLeftLineContext(int row, int col, TableCell tablecell) {
        TableLineContext tablelinecontext = null;
        TableCellProperties tablecellproperties = tablecell.getTableCellProperties();
        TableLineProperties tablelineproperties = tablecellproperties.getLeftBorderLineProperties();
        if (tablelineproperties == null && col > 0) {
            TableRow tablerow = table.getTableRowList().get(row);
            TableCell neighbourCell = tablerow.getTableCellList().get(col - 1);
            TableCellProperties neighbourProperties = neighbourCell.getTableCellProperties();
            tablelineproperties = neighbourProperties.getRightBorderLineProperties();
        }
        if (tablelineproperties != null) {
            tablelinecontext = tablelineproperties.getLineContext();
        } else {
            DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(table);
            TableProperties tableproperties = table.getTableProperties();
            TableStyleContext tablestylecontext = null;
            // Set when a column or row part defines a usable line, so banding below leaves it
            // alone.
            boolean partChosen = false;
            // For columns 0 and 1 the first-column part counts as chosen when column 0 finds its
            // left border or, failing that, the part has a right border, which column 1 uses as
            // its left edge.
            if (col <= 1 && tableproperties.isFirstColumn()) {
                tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.First_Colume);
                if (col == 0 && tablestylecontext != null && tablestylecontext.getLineContext(TableStyleBorderType.LeftBorder) != null) {
                    partChosen = true;
                } else if (tablestylecontext != null && tablestylecontext.getLineContext(TableStyleBorderType.RightBorder) != null) {
                    partChosen = true;
                }
            } else if (col == table.getColumnSize().intValue() - 1 && tableproperties.isLastColumn()) {
                // The last-column part counts only if it defines a left border.
                tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Last_Colume);
                if (tablestylecontext != null && tablestylecontext.getLineContext(TableStyleBorderType.LeftBorder) != null) {
                    partChosen = true;
                }
            }
            boolean skipFirstRow = false;
            // With a Theme2 style the first-row part is skipped on row 0 for column 1 and for the
            // last column; for every other cell skipFirstRow goes back to false.
            if (isTheme2Style()) {
                skipFirstRow = true;
                boolean firstRowLastColumn = row == 0 && table.getColumnSize().intValue() - 1 == col;
                boolean firstRowSecondColumn = row == 0 && col == 1;
                if (!firstRowLastColumn && !firstRowSecondColumn) {
                    skipFirstRow = false;
                }
            }
            // On row 0 with a header the first-row part is taken as chosen even without a left
            // border, in which case the Whole_Table fallback below supplies the line.
            if (!skipFirstRow && row == 0 && tableproperties.isFirstRow()) {
                partChosen = true;
                tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.First_Row);
            } else if (row == table.getRowSize().intValue() - 1 && tableproperties.isLastRow()) {
                // The last-row part counts only when it defines a left border; otherwise banding
                // may still replace it.
                tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Last_Row);
                if (tablestylecontext != null && tablestylecontext.getLineContext(TableStyleBorderType.LeftBorder) != null) {
                    partChosen = true;
                }
            }
            if (!partChosen && tableproperties.isBandedColumns()) {
                // Column band parity is shifted when the first column is on: column 2 gives 3,
                // odd, and takes Band_2_Vertical, falling back to Band_1_Vertical when the style
                // lacks it.
                int i = tableproperties.isFirstColumn().booleanValue() ? col + 1 : col;
                if (i % 2 == 0) {
                    tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);
                } else {
                    tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Band_2_Vertical);
                    if (tablestylecontext == null) {
                        tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);
                    }
                }
            }
            // With both bandings on, columns whose index is odd are forced to Band_1_Vertical;
            // without a first column, column 0 gives 1 and takes it.
            if (!partChosen && tableproperties.isBandedRows() && tableproperties.isBandedColumns()) {
                int j = tableproperties.isFirstColumn().booleanValue() ? col : col + 1;
                if (j % 2 == 1) {
                    tablestylecontext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);
                }
            }
            // Column 1 beside a first column reads the chosen part's right border, since its left
            // edge is the first column's right edge; other columns read the left border.
            if (tablestylecontext == null) {
                tablelinecontext = null;
            } else if (col == 1 && tableproperties.isFirstColumn()) {
                tablelinecontext = tablestylecontext.getLineContext(TableStyleBorderType.RightBorder);
            } else {
                tablelinecontext = tablestylecontext.getLineContext(TableStyleBorderType.LeftBorder);
            }
            // Column 0 falls back to Whole_Table's outer left border, other columns to its inside
            // vertical border, in both cases only when no line was found.
            if (col == 0) {
                if (tablelinecontext == null) {
                    TableStyleElement wholeTablePart = TableStyleElement.Whole_Table;
                    tablestylecontext = tableStyle.getTableStyleContext(wholeTablePart);
                    tablelinecontext = tablestylecontext.getLineContext(TableStyleBorderType.LeftBorder);
                }
            } else if (tablelinecontext == null) {
                TableStyleElement wholeTablePart = TableStyleElement.Whole_Table;
                tablestylecontext = tableStyle.getTableStyleContext(wholeTablePart);
                if (tablestylecontext != null && tablestylecontext.getLineContext(TableStyleBorderType.InsideVerticalBorder) != null) {
                    tablelinecontext = tablestylecontext.getLineContext(TableStyleBorderType.InsideVerticalBorder);
                }
            }
        }
        return tablelinecontext;
    }

    /**
     * Draws a vertical line down the right edge of a joined rectangle, at x plus width.
     */
    private void createRightBorder(TableLineContext tablelinecontext, Rectangle2D rectangle2d) {
        java.awt.geom.Line2D line2d = new java.awt.geom.Line2D.Double(rectangle2d.getX() + rectangle2d.getWidth(), rectangle2d.getY(), rectangle2d.getX() + rectangle2d.getWidth(), rectangle2d.getY() + rectangle2d.getHeight());
        createLineShape(tablelinecontext, line2d, false);
    }

    /**
     * Emits one straight line shape for the given context and adds it to spgrContainer. Nothing is
     * emitted for a null context. flipV sets a vertical flip on the shape record so the line runs
     * from bottom-left to top-right.
     */
    private void createLineShape(TableLineContext tablelinecontext, Shape shape, boolean flipV) {
        // A fresh auto shape and line format are built for each segment; the shape is attached to
        // parent so it sits under the table's container.
        ShowAutoShape showautoshape = new ShowAutoShape(20);
        showautoshape.setContainer(parent);
        LineFormat lineformat = new LineFormat();
        if (tablelinecontext != null) {
            // Compound styles are numbered 0 to 4 in the order single, double, thick-thin,
            // thin-thick and thin-thick-thin; a value not listed keeps the line format's default.
            switch (tablelinecontext.getCompoundLine()) {
                case SingleLine:
                    lineformat.setCompoundStyle(0);
                    break;

                case DoubleLines:
                    lineformat.setCompoundStyle(1);
                    break;

                case ThickThinDoubleLines:
                    lineformat.setCompoundStyle(2);
                    break;

                case ThinThickDoubleLines:
                    lineformat.setCompoundStyle(3);
                    break;

                case ThinThickThinTripleLines:
                    lineformat.setCompoundStyle(4);
                    break;
            }
            lineformat.setDashStyle(tablelinecontext.getLineDashVal().toDrawingConstantValue());
            // Width and color are asked of the context with the table passed in, and the color is
            // wrapped as an MSOColor.
            lineformat.setWidth(tablelinecontext.getLineWidth(table));
            Color color = tablelinecontext.getLineColor(table);
            lineformat.setColor(new MSOColor(color));
            showautoshape.setLineFormat(lineformat);
            // The record bounds are the integer bounding box of the shape, so a horizontal or
            // vertical border gets a box with zero height or width.
            showautoshape.setBounds(new RectangularBounds(shape.getBounds()));
            // createShape turns the auto shape into its own record container, which is then
            // adjusted before being added.
            MContainer mcontainer = shapeConverter.createShape(showautoshape);
            if (flipV) {
                // The flip is set on the shape record found in the new container by its record
                // type.
                MsofbtSp msofbtsp = (MsofbtSp) mcontainer.searchRecord(61450);
                msofbtsp.setFlipV(true);
            }
            // When the line format reports it is not stroked, attribute 511 of the option record
            // is removed and set again to a fixed value.
            if (!lineformat.isStroked()) {
                MsofbtOPT msofbtopt = (MsofbtOPT) mcontainer.searchRecord(61451);
                msofbtopt.removeAttrValue(511);
                msofbtopt.setAttrValue(511, 655360L);
            }
            spgrContainer.addChild(mcontainer);
        } else {
            lineformat.setStroked(false);
        }
    }
}
