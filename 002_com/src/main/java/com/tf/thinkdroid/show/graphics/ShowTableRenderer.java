/*
 * Renders a presentation table shape onto an Android Canvas. The constructor measures the table
 * once into a ShowTableBounds, which supplies column widths, row heights and cell rectangles. The
 * four-argument draw moves the canvas to the table origin and paints in a fixed order: table
 * background, cell backgrounds, diagonal borders, top and bottom borders, left and right borders,
 * then cell text. Each border edge takes its line from the cell's own properties, from a merged
 * neighbour, or from the table style, and runs of equal adjacent lines are joined into one stroke.
 * The shared cell paint and the cancel info set through setCancelInfo are reused by every stage.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableLineProperties;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TableUtils;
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
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.util.ShowDocUtil;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.IShapeTextRenderer;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.drawing.view.PathFactory;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.Color;
import java.awt.Insets;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Implements IShapeRenderer for ShowTableShape. The three shorter draw overloads all delegate to
 * the four-argument draw, which holds the whole paint sequence.
 */
public class ShowTableRenderer implements IShapeRenderer<ShowTableShape> {

    /**
     * The table being drawn. tableBounds is computed from it once, in the constructor, and nothing
     * in this class recomputes it, so geometry reflects the model as it was at construction.
     */
    final ShowTableShape model;

    /**
     * Null until setCancelInfo is called. It is forwarded to every PaintFactory line and fill
     * paint that this renderer creates.
     */
    protected IDrawingCancelInfo cancelInfo;

    /*
     * text object info
     */
    private final Insets textMargin;

    /**
     * Geometry source for every stage: colWidth and rowHeight drive the background and text loops,
     * tableViewBounds gives the table size, and getCellBounds gives the rectangles that border
     * runs grow from.
     */
    protected ShowTableBounds tableBounds;

    /**
     * Must be a ShowActivity, because the constructor casts it to one for the bounds computation;
     * it is also passed to every RootView created for cell text.
     */
    protected final Context context;

    /*
     * used in cell background fill
     */
    private Paint cellBackgroundPaint = PaintFactory.createDefaultPaint();

    /**
     * Builds the geometry right away, so a renderer can draw as soon as it is constructed; a
     * context that is not a ShowActivity fails here with a ClassCastException.
     */
    public ShowTableRenderer(Context context, ShowTableShape model) {
        // java.awt.Insets takes top, left, bottom, right, so the left and right defaults are twice
        // the top and bottom ones.
        this.textMargin = new Insets(72, 144, 72, 144);
        this.context = context;
        this.model = model;

        this.tableBounds = new ShowTableBounds();
        tableBounds.updateCellBounds((ShowActivity)context, this.model);
    }

    /**
     * Adjusts a border in the corner.
     * The first row's bounds are extended upward by half of the top line's width and the last row's bounds
     * are extended downward by half of the bottom line's width.
     */
    private void adjustCornerBorder(Rectangle2D cellBounds, int rowIndex, int rowSize, TableCellProperties tableCellProperties) {
        double x = cellBounds.getX();
        double y = cellBounds.getY();
        double width = cellBounds.getWidth();
        double height = cellBounds.getHeight();

        // A border stroke is centred on the cell edge, so half its width lies outside the table.
        // With a top line width of 3, the gap is Math.round(1.5f) = 2; y moves up by 2 and height
        // grows by 2, so the bottom edge stays where it was.
        if (rowIndex == 0) { // for the first row
            TableLineProperties topProperties = tableCellProperties.getTopBorderLineProperties();

            if (topProperties != null && topProperties.getLineContext() != null) {
                int topLineGap = Math.round((float) topProperties.getLineContext().getLineWidth(model) / 2.0F);
                y -= topLineGap;
                height += topLineGap;
            }
        }

        // Only the height grows here, so the rectangle's bottom reaches half the bottom line's
        // width past the last row. With a single row, both branches apply to the same rectangle.
        if (rowIndex == (rowSize - 1)) { // for the last row
            TableLineProperties bottomProperties = tableCellProperties.getBottomBorderLineProperties();

            if (bottomProperties != null && bottomProperties.getLineContext() != null) {
                int bottomLineGap = Math.round((float) bottomProperties.getLineContext().getLineWidth(model) / 2.0F);
                height += bottomLineGap;
            }
        }

        // Changes the caller's rectangle in place. That rectangle is the border run being built
        // up, so the later drawBorderLine call draws the extended length.
        cellBounds.setRect(x, y, width, height);
    }

    /**
     * Lets callers pass optional cell border properties straight through: missing properties draw
     * nothing, and present ones defer to the line-context overload.
     */
    private void drawBorderLine(Canvas canvas, TableLineProperties lineProperties, ShowTableShape parent,
            float lineStartX, float lineStartY, float lineEndX, float lineEndY, float scale) {
        if (lineProperties == null) {
            return;
        }
        drawBorderLine(canvas, lineProperties.getLineContext(), parent, lineStartX, lineStartY, lineEndX, lineEndY, scale);
    }

    /**
     * Draws a border line.
     */
    private void drawBorderLine(Canvas canvas, TableLineContext lineContext, ShowTableShape parent, float lineStartX,
            float lineStartY, float lineEndX, float lineEndY, float scale) {
        // A null context means no border for this edge. This is how border runs that resolved to
        // no line end without drawing anything.
        if (lineContext == null) {
            return;
        }

        // Colors that are not yet MSOColor objects are resolved against the parent shape and
        // written back into the context. The context is changed in place, so later draws using the
        // same context skip this conversion.
        if (!(lineContext.getLineColorObject() instanceof MSOColor)) {
            DrawingMLMSOColor lineColor = new DrawingMLMSOColor(lineContext.getLineColor(parent));
            lineContext.setLineColor(lineColor);
        }
        // Resolves the line width against the parent shape and stores it back as a float before
        // the context is converted to a line format.
        lineContext.setLineWidth((float)lineContext.getLineWidth(parent));

        // The paint's stroke and color come from the line format converted from the context,
        // scaled by scale, so border thickness follows the zoom level given to draw.
        Paint linePaint = PaintFactory.createLinePaint(parent, TableLineContext.lineContextToLineFormat(lineContext),
                scale, cancelInfo);

        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);
    }

    /**
     * Draws the two diagonal lines inside each cell. It visits every grid position in every row,
     * and only anchor cells draw, so a diagonal spans the whole merged rectangle.
     */
    private void drawExtraBorders(Canvas canvas, ShowTableShape parent, Integer gridSize, Integer rowSize,
            TableElementList<TableRow> tableRowList, float scale) {

        /*
         * draw the diagonal border lines of each cell
         */
        for (int row = 0; row < rowSize; row++) {
            TableElementList<TableCell> cellList = tableRowList.get(row).getTableCellList();
            for (int column = 0; column < gridSize; column++) {
                TableCell cell = cellList.get(column);
                // Continuation cells of a horizontal or vertical merge have no diagonals of their
                // own; their area belongs to the anchor cell's rectangle.
                if (cell.isHorizontalMerge() || cell.isVerticalMerge()) {
                    continue;
                }

                TableCellProperties cellProperties = cell.getTableCellProperties();

                // The cell rectangle is fetched lazily and at most once per cell, then shared by
                // both diagonals when a cell has both.
                Rectangle2D cellBounds = null;
                TableLineProperties borderProperties = cellProperties.getTopLefttoBottomRightBorderLineProperties();
                if (borderProperties != null) {
                    /*
                     * draw a top-left to bottom-right border line.
                     */
                    cellBounds = tableBounds.getCellBounds(cellList, row, column, true);
                    // Runs from the rectangle's top-left corner (x, y) to its bottom-right corner
                    // (maxX, maxY).
                    drawBorderLine(canvas, borderProperties, parent, (float)cellBounds.getX(),
                            (float)cellBounds.getY(), (float)cellBounds.getMaxX(), (float)cellBounds.getMaxY(), scale);
                }

                borderProperties = cellProperties.getBottomLefttoTopRightBorderLineProperties();
                if (borderProperties != null) {
                    /*
                     * draw a bottom-left to top-right border line.
                     */
                    if (cellBounds == null) {
                        cellBounds = tableBounds.getCellBounds(cellList, row, column, true);
                    }
                    // Runs from the bottom-left corner (x, maxY) to the top-right corner (maxX,
                    // y), crossing the other diagonal.
                    drawBorderLine(canvas, borderProperties, parent, (float)cellBounds.getX(),
                            (float)cellBounds.getMaxY(), (float)cellBounds.getMaxX(), (float)cellBounds.getY(), scale);
                }
            }
        }
    }

    /**
     * Draws left and right border lines of each cell. Following rules are applied to draw border lines if table style
     * is applied:
     * <ol>
     * <li>First Column or Last Columns
     * <li>Band1Vertical or Band2Vertical
     * <li>Inside Vertical
     * </ol>
     */
    private void drawLeftRightBorders(Canvas canvas, ShowTableShape parent, Integer columnSize, Integer rowSize,
            TableElementList<TableRow> tableRowList, float scale) {
        // Goes column by column. For each column, it walks down the rows drawing that column's
        // left edge; the left edge of column c is also the right edge of column c-1. Only the last
        // column also draws its own right edge, in the second loop below.
        for (int column = 0; column < columnSize; column++) {
            // last left border's info
            TableLineContext lastLeftLineContext = null;

            Rectangle2D lastLeftBounds = null;

            // draw left line of each cell in the left side.
            for (int row = 0; row < rowSize; row++) {

                TableElementList<TableCell> cellList = tableRowList.get(row).getTableCellList();

                TableCell cell = cellList.get(column);

                TableCellProperties tp = cell.getTableCellProperties();
                TableLineProperties lp = tp.getLeftBorderLineProperties();

                // for vertical-merge cell
                if (cell.isVerticalMerge()) {
                    if (TableUtils.hasSameRowSpanValue(parent, row, column)) {
                        lp = getNeighborLeftLineProperties(tableRowList, row, column);
                    }

                    else if ((lp == null) && (column > 0)) {
                        TableCell curCell = tableRowList.get(row).getTableCellList().get(column - 1);
                        lp = curCell.getTableCellProperties().getRightBorderLineProperties();
                    }

                    // case for undeterminated rowSpan value
                    if (lp == null) {
                        lp = getNeighborLeftLineProperties(tableRowList, row, column);
                    }
                }

                TableLineContext leftLineContext = null;

                if (lp != null) {
                    leftLineContext = lp.getLineContext();
                }
                else {
                    boolean isMatched = false;

                    DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(parent);
                    TableProperties tableProperties = parent.getTableProperties();

                    TableStyleContext tableStyleContext = null;

                    // 1. First or Last column
                    if ((column <= 1) && tableProperties.isFirstColumn()) {
                        tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.First_Colume);

                        if ((column == 0)
                                && (tableStyleContext != null)
                                && (tableStyleContext.getLineContext(TableStyleBorderType.LeftBorder) != null)) {
                            isMatched = true;
                        }

                        else if ((tableStyleContext != null)
                                && (tableStyleContext.getLineContext(TableStyleBorderType.RightBorder) != null)) {
                            isMatched = true;
                        }
                    }

                    else if ((column == (columnSize - 1)) && tableProperties.isLastColumn()) {
                        tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Last_Colume);

                        if ((tableStyleContext != null)
                                && (tableStyleContext.getLineContext(TableStyleBorderType.LeftBorder) != null)) {
                            isMatched = true;
                        }
                    }

                    // Theme2 styles skip the first row style in the top row's second and last columns
                    boolean skipFirstRow = false;
                    if (isTheme2Style(tableStyle)) {
                        if (((row == 0) && ((columnSize - 1) == column)) || ((row == 0) && (column == 1))) {
                            skipFirstRow = true;
                        }
                    }

                    // 2. First or Last row
                    if (!skipFirstRow && (row == 0) && tableProperties.isFirstRow()) {
                        tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.First_Row);
                        isMatched = true;
                    } else if ((row == (rowSize - 1)) && tableProperties.isLastRow()) {
                        tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Last_Row);
                        if ((tableStyleContext != null)
                                && (tableStyleContext.getLineContext(TableStyleBorderType.LeftBorder) != null)) {
                            isMatched = true;
                        }
                    }

                    // 3. Band Columns(Vertical Band style)
                    if (!isMatched && (tableProperties.isBandedColumns())) {
                        int checkBand = (tableProperties.isFirstColumn() ? column + 1 : column) % 2;

                        if (checkBand == 0) {
                            tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);
                        }

                        else {
                            tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Band_2_Vertical);
                            if (tableStyleContext == null) {
                                tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);
                            }
                        }
                    }

                    // 4. Band Rows & column
                    if (!isMatched && (tableProperties.isBandedRows() && tableProperties.isBandedColumns())) {
                        int checkBand = (tableProperties.isFirstColumn() ? column : column + 1) % 2;

                        if (checkBand == 1) {
                            tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);
                        }
                    }

                    // extract border line context from the style context
                    if (tableStyleContext != null) {
                        // NOTE : First Column에서 firstColumn이 켜져 있을때 firstColumn의
                        // Right
                        // Vertical 스타일 적용 되어야 함
                        if ((column == 1) && tableProperties.isFirstColumn()) {
                            leftLineContext = tableStyleContext.getLineContext(TableStyleBorderType.RightBorder);
                        }

                        else {
                            leftLineContext = tableStyleContext.getLineContext(TableStyleBorderType.LeftBorder);
                        }
                    }
                    // Column 0's left edge is the table's outer left border, so the Whole_Table
                    // left line is used when nothing more specific was found.
                    if (column == 0) {
                        // 6. Whole Table
                        leftLineContext = (leftLineContext != null) ? leftLineContext : tableStyle
                                .getTableStyleContext(TableStyleElement.Whole_Table).getLineContext(
                                        TableStyleBorderType.LeftBorder);
                    }

                    else {
                        // 5. Inside Vertical

                        if (leftLineContext == null) {
                            TableStyleContext wholeTableTableStyleContext = tableStyle
                                    .getTableStyleContext(TableStyleElement.Whole_Table);
                            if (wholeTableTableStyleContext != null) {
                                if (wholeTableTableStyleContext
                                        .getLineContext(TableStyleBorderType.InsideVerticalBorder) != null) {
                                    leftLineContext = wholeTableTableStyleContext
                                            .getLineContext(TableStyleBorderType.InsideVerticalBorder);
                                }
                            }
                        }
                    }

                    // Set only for the six Theme1 accent style classes when the last row is
                    // styled. It clears the left line of every cell in that row.
                    boolean isThemeStyle = false;

                    /*
                     * Theme1 styles draw no left border in the last row.
                     */
                    if ((row == (parent.getRowSize() - 1)) && tableProperties.isLastRow()) {
                        if (tableStyle instanceof TableStyle_Theme1_Accent1) {
                            isThemeStyle = true;
                        } else if (tableStyle instanceof TableStyle_Theme1_Accent2) {
                            isThemeStyle = true;
                        } else if (tableStyle instanceof TableStyle_Theme1_Accent3) {
                            isThemeStyle = true;
                        } else if (tableStyle instanceof TableStyle_Theme1_Accent4) {
                            isThemeStyle = true;
                        } else if (tableStyle instanceof TableStyle_Theme1_Accent5) {
                            isThemeStyle = true;
                        } else if (tableStyle instanceof TableStyle_Theme1_Accent6) {
                            isThemeStyle = true;
                        }
                    }

                    if (isThemeStyle) {
                        leftLineContext = null;
                    }
                }

                // horizontal merge goes to merged with left table cells
                if (cell.isHorizontalMerge()) {
                    leftLineContext = null;
                }

                // Joins vertically adjacent segments: row 0 starts a run, and an equal non-null
                // context grows the run by the union of the rectangles. Any other value first
                // draws the pending run at its left x, then starts a new run. Rows 0 to 2 sharing
                // one context give one stroke from row 0's top to row 2's bottom. A null run is
                // never extended, and drawing it does nothing.
                if (row == 0) {
                    lastLeftBounds = tableBounds.getCellBounds(cellList, row, column, false);
                    lastLeftLineContext = leftLineContext;
                } else if ((lastLeftLineContext != null) && lastLeftLineContext.equals(leftLineContext)) {
                    lastLeftBounds.add(tableBounds.getCellBounds(cellList, row, column, false));
                } else {

                    // Draws previous left border.
                    drawBorderLine(canvas, lastLeftLineContext, parent, (float)lastLeftBounds.getX(),
                            (float)lastLeftBounds.getY(), (float)lastLeftBounds.getX(),
                            (float)lastLeftBounds.getMaxY(), scale);
                    lastLeftBounds = tableBounds.getCellBounds(cellList, row, column, false);
                    lastLeftLineContext = leftLineContext;
                }

                // In column 0, the first and last rows' runs are stretched by half the horizontal
                // border width, using this cell's own top or bottom line, so the vertical stroke
                // closes the table's outer corners.
                boolean isCornerCell = false;
                if (((row == 0) || (row == (rowSize - 1))) && (column == 0)) {
                    isCornerCell = true;
                }
                if (isCornerCell && (lastLeftLineContext != null)) {
                    adjustCornerBorder(lastLeftBounds, row, rowSize, tp);
                }

                // The loop has no later row to end the run, so the last row draws whatever run is
                // still pending.
                if (row == (rowSize - 1)) {
                    // draw left border of the cell which is in the last row.
                    drawBorderLine(canvas, lastLeftLineContext, parent, (float)lastLeftBounds.getX(),
                            (float)lastLeftBounds.getY(), (float)lastLeftBounds.getX(),
                            (float)lastLeftBounds.getMaxY(), scale);
                }

            }

            // last right border's info
            TableLineContext lastRightLineContext = null;
            Rectangle2D lastRightBounds = null;
            // Right edges of inner columns were already drawn as the next column's left edge, so
            // only the table's outermost right edge is drawn here.
            if (column == (columnSize - 1)) {
                // draw right line of each cell in the right side.
                for (int row = 0; row < rowSize; row++) {

                    TableElementList<TableCell> cellList = tableRowList.get(row).getTableCellList();

                    TableCell cell = cellList.get(column);

                    TableCellProperties tp = cell.getTableCellProperties();
                    TableLineProperties rP = tp.getRightBorderLineProperties();
                    // A horizontal-merge continuation in the last column without its own line
                    // walks left to the anchor with gridSpan above 1. If that anchor is itself a
                    // vertical-merge continuation, it walks up the same column to the cell with
                    // rowSpan above 1, and uses that cell's right line.
                    if ((rP == null) && cell.isHorizontalMerge()) {
                        int cnt = column - 1;
                        TableElementList<TableCell> cl = tableRowList.get(row).getTableCellList();
                        TableCell c = null;
                        for (;;) {
                            c = cl.get(cnt);
                            if (c.getGridSpan() > 1) {
                                break;
                            }
                            cnt--;
                        }
                        if (c.isVerticalMerge()) {
                            int rowCnt = row - 1;
                            for (;;) {
                                c = tableRowList.get(rowCnt).getTableCellList().get(cnt);
                                if (c.getRowSpan() > 1) {
                                    break;
                                }
                                rowCnt--;
                            }
                        }
                        rP = c.getTableCellProperties().getRightBorderLineProperties();
                    }

                    TableLineContext rightLineContext = null;

                    if (rP != null) {
                        rightLineContext = rP.getLineContext();
                    } else {
                        TableStyleContext tableStyleContext = getTableStyleContext(parent, columnSize, row, column);

                        if (tableStyleContext != null) {
                            rightLineContext = tableStyleContext.getLineContext(TableStyleBorderType.RightBorder);
                        }

                        if (rightLineContext == null) {
                            // 6. Whole Table
                            DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(parent);
                            rightLineContext = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table)
                                    .getLineContext(TableStyleBorderType.RightBorder);
                        }

                    }

                    // Same run joining as the left edges, but strokes are drawn at the run's maxX
                    // so they trace the table's right side.
                    if (row == 0) {
                        lastRightBounds = tableBounds.getCellBounds(cellList, row, column, false);
                        lastRightLineContext = rightLineContext;
                    } else if ((lastRightLineContext != null) && lastRightLineContext.equals(rightLineContext)) {
                        lastRightBounds.add(tableBounds.getCellBounds(cellList, row, column, false));
                    } else {

                        // Draws previous right border.
                        drawBorderLine(canvas, lastRightLineContext, parent, (float)lastRightBounds.getMaxX(),
                                (float)lastRightBounds.getY(), (float)lastRightBounds.getMaxX(),
                                (float)lastRightBounds.getMaxY(), scale);
                        lastRightBounds = tableBounds.getCellBounds(cellList, row, column, false);
                        lastRightLineContext = rightLineContext;
                    }

                    // Last-column corner cells in the first and last rows stretch the right run by
                    // half the horizontal border width, matching the left side.
                    boolean isCornerCell = false;
                    if (((row == 0) || (row == (rowSize - 1))) && (column == (columnSize - 1))) {
                        isCornerCell = true;
                    }
                    if (isCornerCell && (lastRightLineContext != null)) {
                        adjustCornerBorder(lastRightBounds, row, rowSize, tp);
                    }

                    // Draws the right-edge run still pending after the last row.
                    if (row == (rowSize - 1)) {
                        // draw right border of the cell which is in the last row.
                        drawBorderLine(canvas, lastRightLineContext, parent, (float)lastRightBounds.getMaxX(),
                                (float)lastRightBounds.getY(), (float)lastRightBounds.getMaxX(),
                                (float)lastRightBounds.getMaxY(), scale);
                    }
                }
            }
        }
    }

    /**
     * Static, so it needs only the shape and style, not renderer state. rect supplies only width
     * and height: the fill covers (0,0) to that size because draw has already translated the
     * canvas. An explicit table fill wins; otherwise the fill comes from the theme fill style that
     * the table style references.
     */
    public static void drawTableBackground(Canvas canvas, ShowTableShape parent, DefaultTableStyle tableStyle,
            RectangularBounds rect, IDrawingCancelInfo cancelInfo) {

        Rectangle2D backBounds = new Rectangle2D.Float();
        backBounds.setRect(0, 0, rect.getWidth(), rect.getHeight());

        TableFillContext tableFillContext = parent.getTableProperties().getFillContext();
        if (tableFillContext == null) {
            // Finding the theme fill needs the slide and its document; the shape's container is
            // cast to Slide and its drawing group container to ShowDoc.
            Slide slide = (Slide) parent.getContainer();
            ShowDoc document = (ShowDoc) slide.getDrawingGroupContainer();

            Integer fillStyle = tableStyle.getBackgroundFillRef();

            if (fillStyle != null) {
                FillFormatContext fillContext = ShowDocUtil.getFillStyleFromTheme(document, slide, fillStyle);

                if (fillContext != null) {
                    // When the style gives a background color, each gradient stop is recolored
                    // with it. A stop keeps its position, and a DrawingMLMSOColor stop also keeps
                    // its color operation, so the theme fill's shading pattern stays while the
                    // base color changes.
                    MSOColor msoColor = tableStyle.getBackgroundFillColor();

                    if (msoColor != null) {
                        List<GradientColorElement> list = fillContext.getGradientColorElements();

                        for (int i = 0; i < list.size(); i++) {
                            MSOColor curColor = list.get(i).c;

                            DrawingMLMSOColor drawingMLMSOColor = null;

                            if (curColor instanceof DrawingMLMSOColor) {
                                drawingMLMSOColor = new DrawingMLMSOColor(msoColor);

                                drawingMLMSOColor.setColorOperation(((DrawingMLMSOColor)curColor).getColorOperation());

                            }

                            else {
                                drawingMLMSOColor = new DrawingMLMSOColor(msoColor);
                            }

                            list.set(i, new GradientColorElement(drawingMLMSOColor, (list.get(i)).pos));
                        }

                        // The list returned by getGradientColorElements was changed in place;
                        // writing it back makes the recolored stops the ones used by
                        // getResultFillFormat.
                        fillContext.setGradientColorElements(list);
                    }

                    // Converts the resolved theme fill into a table fill context, so the switch
                    // below handles explicit and theme-derived fills the same way.
                    FillFormat fillFormat = fillContext.getResultFillFormat();
                    tableFillContext = TableUtils.fillFormatToFillContext(fillFormat);
                }
            }
        }

        // draw background of table
        Paint tableBackgroundPaint = null;

        // NoFill and any fill type not listed give no paint, so nothing is drawn. Solid, gradient,
        // pattern, picture and texture fills all build a paint sized to the whole table.
        if (tableFillContext != null) {
            switch (tableFillContext.getFillType()) {
            case NoFill:
                tableBackgroundPaint = null;
                break;

            case SolidFill:
                tableBackgroundPaint = PaintFactory.createFillPaint(canvas, parent, TableUtils
                        .fillContextToFillFormat(tableFillContext), (int)backBounds.getWidth(), (int)backBounds
                        .getHeight(), cancelInfo);
                break;

            case GradientFill:
            case PatternFill:
            case PictureFill:
            case TextureFill:
                tableBackgroundPaint = PaintFactory.createFillPaint(canvas, parent, TableUtils
                        .fillContextToFillFormat(tableFillContext), (int)backBounds.getWidth(), (int)backBounds
                        .getHeight(), cancelInfo);
                break;

            default:
                tableBackgroundPaint = null;
            }
        }

        // Fills the whole table rectangle in one call; cell fills drawn later cover it where cells
        // have their own backgrounds.
        if (tableBackgroundPaint != null) {
            canvas.drawRect(new RectF((float)backBounds.getX(), (float)backBounds.getY(), (float)backBounds.getMaxX(),
                    (float)backBounds.getMaxY()), tableBackgroundPaint);
        }
    }

    /**
     * Walks every cell entry row by row and gives each anchor cell the full rectangle of its
     * merged span. The x and y tracking matches the cell background loop in draw, so text lines up
     * with the fills.
     */
    private void drawTableCellText(Canvas canvas, TableElementList<TableRow> rowList, float scale) {
        float x = 0;
        float y = 0;

        float width = 0;
        float height = 0;

        float[] colWidth = tableBounds.colWidth;
        float[] rowHeight = tableBounds.rowHeight;

        TableCell cell;

        for (int i = 0; i < rowList.size(); i++) {
            TableElementList<TableCell> cellList = rowList.get(i).getTableCellList();

            for (int j = 0; j < cellList.size(); j++) {
                cell = cellList.get(j);

                // A spanning cell's width is the sum of the columns it covers. For gridSpan 2 at j
                // = 1, that is colWidth[1] + colWidth[2].
                if (cell.getGridSpan() > 1) {
                    width = 0.0f;
                    for (int k = j; k < (j + cell.getGridSpan()); k++) {
                        width += colWidth[k];
                    }
                } else {
                    width = colWidth[j];
                }

                // Likewise, the height sums rowHeight over the rows the cell spans, starting at
                // the current row i.
                if (cell.getRowSpan() > 1) {
                    height = 0.0f;
                    for (int k = i; k < (i + cell.getRowSpan()); k++) {
                        height += rowHeight[k];
                    }
                } else {
                    height = rowHeight[i];
                }

                // Only anchor cells draw text, in the full merged rectangle, so text can flow
                // across every grid cell the merge covers.
                if (!cell.isHorizontalMerge() && !cell.isVerticalMerge()) {
                    Rectangle2D theBound = new Rectangle2D.Float(x, y, width, height);
                    drawNonSelectedCellText(canvas, cell, theBound, scale, i, j);
                }

                // The anchor has already advanced x by the whole span width, so a horizontal-merge
                // continuation adds 0. A vertical-merge continuation adds its own width to keep
                // later cells in this row aligned.
                x += (cell.isHorizontalMerge()) ? 0 : width;
            }

            // Each row starts back at the left edge, and y moves down by this row's own height,
            // not by any span height.
            x = 0;
            y += rowHeight[i];
        }
    }

    /**
     * Draws top and bottom border lines of each cell. Following rules are applied to draw border lines if table style is
     * applied:
     * <ol>
     * <li>First Row or Last Row
     * <li>Band1Horizontal or Band2Horizontal
     * <li>Inside Horizontal
     * </ol>
     */
    private void drawTopBottomBorders(Canvas canvas, ShowTableShape parent, Integer columnSize, Integer rowSize,
            TableElementList<TableRow> tableRowList, float scale) {
        // Goes row by row. For each row, it walks across the columns drawing that row's top edge;
        // the top edge of row r is also the bottom edge of row r-1. Only the last row also draws
        // its own bottom edge.
        for (int row = 0; row < rowSize; row++) {

            TableElementList<TableCell> cellList = tableRowList.get(row).getTableCellList();

            // last top border's info
            TableLineContext lastTopLineContext = null;
            Rectangle2D lastTopBounds = null;

            // draw top line of each cell in the top row.
            for (int column = 0; column < columnSize; column++) {
                TableCell cell = cellList.get(column);

                // top border line properties
                TableLineProperties tlp = cell.getTableCellProperties().getTopBorderLineProperties();

                // Horizontal Merge link
                if (cell.isHorizontalMerge()) {
                    if (TableUtils.hasSameGridSpanValue(parent, row, column)) {
                        tlp = getNeighborTopLineProperties(tableRowList, row, column);
                    }

                    else if ((tlp == null) && (row > 0)) {
                        TableCell curCell = tableRowList.get(row - 1).getTableCellList().get(column);
                        tlp = curCell.getTableCellProperties().getBottomBorderLineProperties();
                    }

                    if (tlp == null) {
                        tlp = getNeighborTopLineProperties(tableRowList, row, column);
                    }
                }

                // top border line context
                TableLineContext topLineContext = null;
                if (tlp != null) {
                    topLineContext = tlp.getLineContext();
                } else {

                    // Later assignments override earlier ones: first column, then last column,
                    // then first row, then last row. For row 0 in column 0 with both first row and
                    // first column styled, First_Row wins. A row element sets isMatched, which
                    // skips banding.
                    boolean isMatched = false;
                    DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(parent);
                    TableProperties tableProperties = parent.getTableProperties();

                    TableStyleContext tableStyleContext = null;

                    if ((column <= 1) && tableProperties.isFirstColumn()) {
                        tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.First_Colume);
                    }

                    if ((column == (columnSize - 1)) && tableProperties.isLastColumn()) {
                        tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Last_Colume);
                    }

                    // Rows 0 and 1 both use First_Row: row 0's top is its outer border, and row
                    // 1's top is the first row's bottom border, which the extraction step below
                    // selects.
                    if ((row <= 1) && tableProperties.isFirstRow()) {
                        tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.First_Row);
                        isMatched = true;
                    }

                    if ((row == (rowSize - 1)) && tableProperties.isLastRow()) {
                        tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Last_Row);
                        isMatched = true;
                    }

                    // Band rows
                    if (!isMatched && (tableProperties.isBandedRows())) {
                        int bandRow = (tableProperties.isFirstRow() ? row + 1 : row);

                        if (bandRow % 2 == 0) {
                            tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Horizontal);
                        }

                        else {
                            tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Band_2_Horizontal);

                            if (tableStyleContext == null) {
                                tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Horizontal);
                            }
                        }
                    }

                    // extract border line context from the style context
                    if (tableStyleContext != null) {
                        // Row 1 under a styled first row takes First_Row's bottom line. If row 1
                        // is also the styled last row, Last_Row has replaced the context, and its
                        // top line is used instead.
                        if ((row == 1) && tableProperties.isFirstRow()) {
                            if (!((row == (rowSize - 1)) && tableProperties.isLastRow())) {
                                topLineContext = tableStyleContext.getLineContext(TableStyleBorderType.BottomBorder);
                            } else {
                                topLineContext = tableStyleContext.getLineContext(TableStyleBorderType.TopBorder);
                            }
                        }

                        else {
                            topLineContext = tableStyleContext.getLineContext(TableStyleBorderType.TopBorder);
                        }
                    }

                    // Row 0's top edge is the table's outer top border, so it falls back to the
                    // Whole_Table top line.
                    if (row == 0) {
                        // 6. Whole Table
                        topLineContext = (topLineContext != null) ? topLineContext : tableStyle
                                .getTableStyleContext(TableStyleElement.Whole_Table).getLineContext(
                                        TableStyleBorderType.TopBorder);
                    } else {
                        // 5. Inside Horizontal
                        if (topLineContext == null) {
                            TableStyleContext tableStyleContext2 = tableStyle
                                    .getTableStyleContext(TableStyleElement.Whole_Table);
                            if ((tableStyleContext2 != null)
                                    && (tableStyleContext2
                                            .getLineContext(TableStyleBorderType.InsideHorizontalBorder) != null)) {
                                topLineContext = tableStyleContext2
                                        .getLineContext(TableStyleBorderType.InsideHorizontalBorder);
                            }
                        }
                    }

                    /*
                     * Theme2 styles draw no top border for some corner cells.
                     */
                    if (isTheme2Style(tableStyle)) {
                        // First Row = true && Last Column = true
                        if (tableProperties.isFirstRow() && tableProperties.isLastColumn() && (row == 1)
                                && (column == (columnSize - 1))) {
                            topLineContext = null;
                        }
                        // Last Row = true
                        else if (tableProperties.isLastRow()) {
                            // First Column = true
                            if (tableProperties.isFirstColumn()
                                    && (row == (parent.getRowSize() - 1) && (column == 0))) {
                                topLineContext = null;
                            }

                            // Last Column = true
                            else if (tableProperties.isLastColumn()) {
                                if (((row == (rowSize - 1)) && (((columnSize - 1) == column)))) {
                                    topLineContext = null;
                                }
                            }
                        }
                    }
                }

                // vertical merge goes to merged with top table cells
                if (cell.isVerticalMerge()) {
                    topLineContext = null;
                }

                // Joins horizontally adjacent segments along the run's top y. Column 0 starts a
                // run, an equal non-null context extends it by rectangle union, and anything else
                // draws the pending run and starts a new one.
                if (column == 0) {
                    lastTopBounds = tableBounds.getCellBounds(cellList, row, column, false);
                    lastTopLineContext = topLineContext;
                } else if ((lastTopLineContext != null) && lastTopLineContext.equals(topLineContext)) {
                    lastTopBounds.add(tableBounds.getCellBounds(cellList, row, column, false));
                } else {

                    // Draws previous top border.
                    drawBorderLine(canvas, lastTopLineContext, parent, (float)lastTopBounds.getX(),
                            (float)lastTopBounds.getY(), (float)lastTopBounds.getMaxX(), (float)lastTopBounds.getY(),
                            scale);

                    lastTopBounds = tableBounds.getCellBounds(cellList, row, column, false);
                    lastTopLineContext = topLineContext;
                }

                // Draws the top-edge run still pending after the last column.
                if (column == (columnSize - 1)) {
                    // draw top border of the cell which is in the last column.
                    drawBorderLine(canvas, lastTopLineContext, parent, (float)lastTopBounds.getX(),
                            (float)lastTopBounds.getY(), (float)lastTopBounds.getMaxX(), (float)lastTopBounds.getY(),
                            scale);
                }
            }

            // last bottom border's info
            TableLineContext lastBottomLineContext = null;
            Rectangle2D lastBottomBounds = null;

            // draw bottom line of each cell in the bottom row.
            if (row == (rowSize - 1)) {
                for (int column = 0; column < columnSize; column++) {
                    TableCell cell = cellList.get(column);

                    TableLineContext bottomLineContext = null;

                    TableCellProperties tcp = cell.getTableCellProperties();
                    TableLineProperties lp = tcp.getBottomBorderLineProperties();

                    // A vertical-merge continuation in the last row without its own line walks up
                    // to the anchor with rowSpan above 1. If that anchor is a horizontal-merge
                    // continuation, it walks left in the anchor's row to the cell with gridSpan
                    // above 1, and uses that cell's bottom line.
                    if ((lp == null) && cell.isVerticalMerge()) {
                        int cnt = row - 1;
                        TableCell c = null;
                        for (;;) {
                            c = tableRowList.get(cnt).getTableCellList().get(column);
                            if (c.getRowSpan() > 1) {
                                break;
                            }
                            cnt--;
                        }
                        if (c.isHorizontalMerge()) {
                            TableElementList<TableCell> cl = tableRowList.get(cnt).getTableCellList();
                            int cnt2 = column - 1;
                            for (;;) {
                                c = cl.get(cnt2);
                                if (c.getGridSpan() > 1) {
                                    break;
                                }
                                cnt2--;
                            }
                        }
                        lp = c.getTableCellProperties().getBottomBorderLineProperties();
                    }

                    if (lp != null) {
                        bottomLineContext = lp.getLineContext();
                    } else {
                        // Style lookup for the outer bottom edge: the element chosen for this cell
                        // by getTableStyleContext, then the Whole_Table bottom line.
                        TableStyleContext tableStyleContext = getTableStyleContext(parent, columnSize, row, column);
                        if (tableStyleContext != null) {
                            bottomLineContext = tableStyleContext.getLineContext(TableStyleBorderType.BottomBorder);
                        }

                        if (bottomLineContext == null) {
                            // 6. Whole Table
                            DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(parent);
                            bottomLineContext = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table)
                                    .getLineContext(TableStyleBorderType.BottomBorder);
                        }
                    }

                    // Same run joining as the top edges, but strokes are drawn at the run's maxY
                    // so they trace the table's bottom side.
                    if (column == 0) {
                        lastBottomBounds = tableBounds.getCellBounds(cellList, row, column, false);
                        lastBottomLineContext = bottomLineContext;
                    } else if ((lastBottomLineContext != null) && lastBottomLineContext.equals(bottomLineContext)) {
                        lastBottomBounds.add(tableBounds.getCellBounds(cellList, row, column, false));
                    } else {

                        // Draws previous bottom border.
                        drawBorderLine(canvas, lastBottomLineContext, parent, (float)lastBottomBounds.getX(),
                                (float)lastBottomBounds.getMaxY(), (float)lastBottomBounds.getMaxX(),
                                (float)lastBottomBounds.getMaxY(), scale);
                        lastBottomBounds = tableBounds.getCellBounds(cellList, row, column, false);
                        lastBottomLineContext = bottomLineContext;
                    }

                    if (column == (columnSize - 1)) {
                        // draw bottom border of the cell which is in the last column.
                        drawBorderLine(canvas, lastBottomLineContext, parent, (float)lastBottomBounds.getX(),
                                (float)lastBottomBounds.getMaxY(), (float)lastBottomBounds.getMaxX(),
                                (float)lastBottomBounds.getMaxY(), scale);
                    }
                }
            }
        }
    }

    /**
     * Walks up the column from the row above and returns the left border properties of the first
     * cell whose rowSpan is above 1, which may be null. The loop leaves only through that break,
     * so an anchor must exist above the row.
     */
    private static TableLineProperties getNeighborLeftLineProperties(TableElementList<TableRow> tableRowList, int row,
            int column) {
        TableLineProperties lp = null;

        int startRow = row - 1;

        for (;;) {
            TableCell cell = tableRowList.get(startRow).getTableCellList().get(column);

            if (cell.getRowSpan() > 1) {
                lp = cell.getTableCellProperties().getLeftBorderLineProperties();
                break;
            }

            else {
                startRow--;
                continue;
            }
        }
        return lp;
    }

    /**
     * The horizontal counterpart: walks left along the same row from the previous column and
     * returns the top border properties of the first cell whose gridSpan is above 1. The loop
     * likewise needs that anchor to exist.
     */
    private static TableLineProperties getNeighborTopLineProperties(TableElementList<TableRow> tableRowList, int row,
            int column) {
        TableLineProperties tlp = null;

        TableElementList<TableCell> tableCellList = tableRowList.get(row).getTableCellList();

        int startIndex = column - 1;
        TableCell cell = null;

        for (;;) {
            cell = tableCellList.get(startIndex);

            if (cell.getGridSpan() > 1) {
                tlp = cell.getTableCellProperties().getTopBorderLineProperties();
                break;
            }

            else {
                startIndex--;
                continue;
            }
        }

        return tlp;
    }

    /**
     * Picks the style element for one cell. It is used for the outer right and bottom edges and
     * for TableStyleFill backgrounds. cellSize is the column count. A column element is chosen
     * first, then any row element replaces it; banding runs only if neither produced a context,
     * and Whole_Table is the final fallback.
     */
    private TableStyleContext getTableStyleContext(ShowTableShape parent, Integer cellSize, final int row,
            final int column) {
        TableStyleContext tableStyleContext = null;
        TableProperties tableProperties = parent.getTableProperties();

        DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(parent);

        {
            Boolean isFirstColumn = tableProperties.isFirstColumn();
            if (isFirstColumn && column == 0) {
                tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.First_Colume);
            } else if (tableProperties.isLastColumn() && (cellSize - 1) == column) {
                tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Last_Colume);
            }

            // A row element found here replaces the column element, so a cell that is both in the
            // first row and in the first column gets First_Row.
            Boolean isFistRow = tableProperties.isFirstRow();
            if (isFistRow && isFirstRow(row)) {
                tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.First_Row);
            } else if (tableProperties.isLastRow() && isLastRow(parent, row)) {
                tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Last_Row);
            }

            if (tableStyleContext == null) {
                // Banded rows are checked before banded columns. With first row on, row 1 gives
                // bandRow 1, which is odd, so Band_1_Horizontal is used, and row 2 gives
                // Band_2_Horizontal. Without it, row 0 gives 1 and Band_1_Horizontal.
                Boolean isBandedRows = tableProperties.isBandedRows();
                if (isBandedRows) {
                    int bandRow = isFistRow ? row : row + 1;
                    TableStyleElement element = (bandRow % 2 == 0) ? TableStyleElement.Band_2_Horizontal
                            : TableStyleElement.Band_1_Horizontal;
                    tableStyleContext = tableStyle.getTableStyleContext(element);

                } else if (tableProperties.isBandedColumns()) {
                    int bandColumn = isFirstColumn ? column : column + 1;
                    TableStyleElement element = ((bandColumn % 2) == 0 ? TableStyleElement.Band_2_Vertical
                            : TableStyleElement.Band_1_Vertical);
                    tableStyleContext = tableStyle.getTableStyleContext(element);
                }

                // With both bands on, an odd bandColumn replaces the row band with
                // Band_1_Vertical. For example, with no first column, column 0 gives 1, so
                // Band_1_Vertical replaces whatever row band was chosen.
                if (isBandedRows && tableProperties.isBandedColumns()) {
                    int bandColumn = isFirstColumn ? column : column + 1;
                    if ((bandColumn % 2) == 1) {
                        tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);
                    }
                }
            }
        }

        // Covers styles without the chosen element, and cells that no rule matched.
        if (tableStyleContext == null) {
            tableStyleContext = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table);
        }

        return tableStyleContext;
    }

    private static boolean isFirstRow(int rowIndex) {
        return rowIndex == 0;
    }

    /**
     * Compares against the shape's own row count rather than a passed-in size.
     */
    private static boolean isLastRow(ShowTableShape parent, int rowIndex) {
        return (parent.getRowSize() - 1) == rowIndex;
    }

    /**
     * Uses instanceof, so subclasses of the six Theme2 accent style classes also match; every
     * other style returns false.
     */
    private static boolean isTheme2Style(DefaultTableStyle tableStyle) {
        boolean isMatched = false;

        if (tableStyle instanceof TableStyle_Theme2_Accent1) {
            isMatched = true;
        } else if (tableStyle instanceof TableStyle_Theme2_Accent2) {
            isMatched = true;
        } else if (tableStyle instanceof TableStyle_Theme2_Accent3) {
            isMatched = true;
        } else if (tableStyle instanceof TableStyle_Theme2_Accent4) {
            isMatched = true;
        } else if (tableStyle instanceof TableStyle_Theme2_Accent5) {
            isMatched = true;
        } else if (tableStyle instanceof TableStyle_Theme2_Accent6) {
            isMatched = true;
        }

        return isMatched;
    }

    @Override
    public void draw(Canvas canvas, Rect bounds) {
        // Untransformed drawing: the table is placed at the bounds' own top-left, and scale is 1.
        draw(canvas, bounds, new RectF(bounds), 1);
    }

    @Override
    public void draw(Canvas canvas, Rect srcBounds, float resolution) {
        // The resolution becomes the scale, which affects only border line paints and text layout;
        // positions still come from srcBounds.
        draw(canvas, srcBounds, new RectF(srcBounds), resolution);
    }

    @Override
    public void draw(Canvas canvas, Rect bounds, RectF transformedBounds) {
        // Same as the main draw, with unit scale for border widths and text.
        draw(canvas, bounds, transformedBounds, 1);
    }

    /**
     * Only transformedBounds' top-left is used to place the table; its size comes from
     * tableBounds. Bracketed by save and restore, so the caller's canvas state is unchanged when
     * this method returns.
     */
    @Override
    public void draw(Canvas canvas, Rect bounds, RectF transformedBounds,
            float scale) {

        final ShowTableShape table = model;

        canvas.save();
        // move canvas to the table's origin
        canvas.translate(transformedBounds.left, transformedBounds.top);

        final Integer columnSize = table.getColumnSize();
        final Integer rowSize = table.getRowSize();

        TableElementList<TableRow> rowList = table.getTableRowList();

        // draw table background
        try {
            DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(table);
            drawTableBackground(canvas, table, tableStyle, tableBounds.tableViewBounds, cancelInfo);
        } catch (Exception e) {
            /*
             * ignore an exception because default style should be drawn.
             */
        }

        // draw cell background
        try {
            float x = 0;
            float y = 0;

            float width = 0;
            float height = 0;

            float[] colWidth = tableBounds.colWidth;
            float[] rowHeight = tableBounds.rowHeight;

            // Uses the same span arithmetic as drawTableCellText: width and height sum colWidth
            // and rowHeight over gridSpan and rowSpan, so each fill covers the anchor's whole
            // merged rectangle.
            for (int i = 0; i < rowList.size(); i++) {
                TableElementList<TableCell> cellList = rowList.get(i).getTableCellList();

                TableCell cell = null;

                for (int j = 0; j < cellList.size(); j++) {
                    cell = cellList.get(j);

                    if (cell.getGridSpan() > 1) {
                        width = 0;
                        for (int k = j; k < (j + cell.getGridSpan()); k++) {
                            width += colWidth[k];
                        }
                    } else {
                        width = colWidth[j];
                    }

                    if (cell.getRowSpan() > 1) {
                        height = 0;
                        for (int k = i; k < (i + cell.getRowSpan()); k++) {
                            height += rowHeight[k];
                        }
                    } else {
                        height = rowHeight[i];
                    }

                    // don't draw horizontal and vertical merged cell
                    if (cell.isHorizontalMerge() || cell.isVerticalMerge()) {
                        x += (cell.isHorizontalMerge()) ? 0 : width;
                        continue;
                    }

                    Rectangle2D cellBounds = new Rectangle2D.Float(x, y, width, height);

                    Paint cellFillPaint = null;

                    // get cell background fill context
                    TableFillContext tableFillContext = cell.getTableCellProperties().getFillContext();

                    if (tableFillContext != null) {
                        switch (tableFillContext.getFillType()) {
                        case NoFill:
                            break;

                        case SolidFill:
                        case GradientFill:
                        case PatternFill:
                        case PictureFill:
                        case TextureFill: {
                            // The alpha mask path is built from the cell's right and bottom
                            // coordinates, and subClip is the cell rectangle. Both are handed,
                            // with the shared paint, to PaintFactory.createFillPaint.
                            final Path alphaMask = PathFactory.createDefaultPath(0, (int)cellBounds
                                    .getX()
                                    + (int)cellBounds.getWidth(),
                                    (int)cellBounds.getY() + (int)cellBounds.getHeight());
                            final GeneralPath subClip = new GeneralPath(cellBounds);
                            cellFillPaint = PaintFactory.createFillPaint(canvas, table, TableUtils
                                    .fillContextToFillFormat(tableFillContext),
                                    (int)cellBounds.getWidth(), (int)cellBounds.getHeight(), cancelInfo,
                                    cellBackgroundPaint, subClip, alphaMask);
                            break;
                        }

                        // The fill comes from the style element that getTableStyleContext picks
                        // for this cell, the same rules used for the outer right and bottom
                        // borders.
                        case TableStyleFill: {
                            TableStyleContext tableStyleContext = getTableStyleContext(table, columnSize, i, j);

                            // Gradient style fills build a FillFormat holding only the gradient
                            // property, resolved against the table. The alpha mask here uses the
                            // cell's width and height, not its right and bottom coordinates.
                            if (tableStyleContext.isGradientFillStyle()) {
                                FillFormat fillFormat = new FillFormat();
                                fillFormat.setGradientProperty(tableStyleContext.getGradientProperty(table));

                                final Path alphaMask = PathFactory.createDefaultPath(0,
                                        (int)cellBounds.getWidth(), (int)cellBounds.getHeight());
                                final GeneralPath subClip = new GeneralPath(cellBounds);

                                cellFillPaint = PaintFactory.createFillPaint(canvas, table, fillFormat, (float)cellBounds
                                        .getWidth(), (float)cellBounds.getHeight(), cancelInfo, cellBackgroundPaint,
                                        subClip, alphaMask);
                            }

                            else {
                                Color color = tableStyleContext.getBackgroundColor(table);

                                // A last-row cell whose element has no background color falls back
                                // to the Whole_Table color, but only when the last row is styled;
                                // otherwise color stays null and the cell is not filled.
                                if ((color == null) && isLastRow(table, i)) {
                                    if (table.getTableProperties().isLastRow()) {
                                        color = TableStyleHandler.getTableStyle(table).getTableStyleContext(
                                                TableStyleElement.Whole_Table).getBackgroundColor(table);
                                    }
                                } else if (color == null) {
                                    DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(table);
                                    TableProperties tableProperties = table.getTableProperties();
                                    TableStyleContext tableStyleContext2 = null;
                                    if (tableProperties.isBandedRows()) {
                                        if ((i % 2 == (tableProperties.isFirstRow() ? 1 : 0))
                                                && !(tableProperties.isLastRow() && (i == rowSize - 1))) {
                                            tableStyleContext2 = tableStyle
                                                    .getTableStyleContext(TableStyleElement.Band_1_Horizontal);
                                        } else if ((i % 2 == (tableProperties.isFirstRow() ? 0 : 1))
                                                && !(tableProperties.isLastRow() && (i == rowSize - 1))) {
                                            tableStyleContext2 = tableStyle
                                                    .getTableStyleContext(TableStyleElement.Band_2_Horizontal);
                                        } else {
                                            tableStyleContext2 = tableStyle
                                                    .getTableStyleContext(TableStyleElement.Whole_Table);
                                        }
                                    } else if (tableProperties.isBandedColumns()) {
                                        if (isFirstRow(i) && tableProperties.isFirstRow()) {
                                            tableStyleContext2 = tableStyle
                                                    .getTableStyleContext(TableStyleElement.Band_2_Vertical);
                                        } else if ((j % 2 == (tableProperties.isFirstColumn() ? 1 : 0))
                                                && !(tableProperties.isLastColumn() && (j == columnSize - 1))) {
                                            tableStyleContext2 = tableStyle
                                                    .getTableStyleContext(TableStyleElement.Band_1_Vertical);
                                        } else if ((j % 2 == (tableProperties.isFirstColumn() ? 0 : 1))
                                                && !(tableProperties.isLastColumn() && (j == columnSize - 1))) {
                                            tableStyleContext2 = tableStyle
                                                    .getTableStyleContext(TableStyleElement.Band_2_Vertical);
                                        } else {
                                            tableStyleContext2 = tableStyle
                                                    .getTableStyleContext(TableStyleElement.Whole_Table);
                                        }
                                    }
                                    if ((tableStyleContext2 != null) && (color != null)) {
                                        tableStyleContext = tableStyleContext2;
                                    } else {
                                        tableStyleContext = tableStyle
                                                .getTableStyleContext(TableStyleElement.Whole_Table);
                                    }
                                    // Takes the color from whichever context is assigned just
                                    // above; it may still be null, and then no paint is set for
                                    // this cell.
                                    color = tableStyleContext.getBackgroundColor(table);
                                }

                                // The java.awt.Color components are copied onto the shared Android
                                // paint, which then becomes this cell's fill paint.
                                if (color != null) {
                                    cellBackgroundPaint.setARGB(color.getAlpha(), color.getRed(), color.getGreen(),
                                            color.getBlue());
                                    cellFillPaint = cellBackgroundPaint;
                                }
                            }
                            break;
                        }

                        default:
                        }
                    }

                    // cellFillPaint is only ever set inside the non-null tableFillContext branch,
                    // so reading the fill type below cannot meet a null context.
                    if (cellFillPaint != null) {
                        canvas.save();
                        // texture fills are clipped to the cell bounds
                        if (tableFillContext.getFillType() == TableFillContext.FillType.TextureFill) {
                            canvas.clipRect(new RectF((float)cellBounds.getX(), (float)cellBounds.getY(), (float)cellBounds
                                    .getMaxX(), (float)cellBounds.getMaxY()));
                            canvas.drawRect(new RectF(0, 0, (float)cellBounds.getMaxX(), (float)cellBounds.getMaxY()),
                                    cellFillPaint);
                        } else {
                            canvas.translate((float)cellBounds.getX(), (float)cellBounds.getY());
                            canvas.drawRect(0, 0, (float)cellBounds.getWidth(), (float)cellBounds.getHeight(),
                                    cellFillPaint);
                        }
                        canvas.restore();
                    }

                    // clear cell background paint
                    cellBackgroundPaint.reset();

                    x += width;
                }

                x = 0;
                y += rowHeight[i];
            }
        } catch (Exception e) {
            /*
             * ignore an exception because default style should be drawn.
             */
        }

        // draw diagonal borders.
        try {
            drawExtraBorders(canvas, table, columnSize, rowSize, rowList, scale);
        } catch (Exception e) {

        }

        // draw top and bottom border lines.
        try {
            drawTopBottomBorders(canvas, table, columnSize, rowSize, rowList, scale);
        } catch (Exception e) {

        }

        try {
            drawLeftRightBorders(canvas, table, columnSize, rowSize, rowList, scale);
        } catch (Exception e) {

        }

        try {
            drawTableCellText(canvas, rowList, scale);
        } catch (Exception e) {

        }

        // Undoes the translation made at the start, returning the canvas to the state it had when
        // draw was called.
        canvas.restore();
    }

    /**
     * Draws the text of a cell.
     */
    protected void drawNonSelectedCellText(Canvas canvas, final TableCell cell, final Rectangle2D cellBounds,
            final float scale, final int row, final int column) {
        // Cells with an empty document skip the save, clip and layout work entirely.
        if (cell.getTextBody().getDefaultStyledDocument().getLength() == 0) {
            return;
        }

        // Bracketed by save and restore, so the cell translation, clip and alignment offset do not
        // reach the next cell.
        canvas.save();

        // Translates the initial location of cells.
        canvas.translate((float)cellBounds.getX(), (float)cellBounds.getY());

        // Clips the region on which text will be drawn
        canvas.clipRect(0, 0, (float)cellBounds.getWidth(), (float)cellBounds.getHeight());

        // Insets for margin.
        Insets margin = (Insets)textMargin.clone();

        STCoordinate leftMar = cell.getTableCellProperties().getLeftMargin();
        STCoordinate rightMar = cell.getTableCellProperties().getRightMargin();
        STCoordinate topMar = cell.getTableCellProperties().getTopMargin();
        STCoordinate bottomMar = cell.getTableCellProperties().getBottomMargin();

        // Each side given by the cell replaces only that side of the default; unset sides keep the
        // cloned default values.
        if (leftMar != null) {
            margin.left = leftMar.getValue().intValue();
        }

        if (rightMar != null) {
            margin.right = rightMar.getValue().intValue();
        }

        if (topMar != null) {
            margin.top = topMar.getValue().intValue();
        }

        if (bottomMar != null) {
            margin.bottom = bottomMar.getValue().intValue();
        }

        // All four sides are converted to pixels and truncated to int, so a side of any size
        // rounds down to a whole pixel before layout.
        margin.left = (int)ShowUtils.twipToPixel(margin.left);
        margin.right = (int)ShowUtils.twipToPixel(margin.right);
        margin.top = (int)ShowUtils.twipToPixel(margin.top);
        margin.bottom = (int)ShowUtils.twipToPixel(margin.bottom);

        // Offset the text by the margin
        canvas.translate(margin.left, margin.top);

        DefaultStyledDocument defaultStyledDocument = cell.getTextBody().getDefaultStyledDocument();

        // Layout space is the cell minus its margins. A 100-pixel-wide cell with 10-pixel left and
        // right margins lays text out in 80 pixels. Margins larger than the cell give a negative
        // size.
        float layoutWidth = (float)(cellBounds.getWidth() - (margin.left + margin.right));
        float layoutHeight = (float)(cellBounds.getHeight() - (margin.top + margin.bottom));
        RootView rootView = new RootView(context, defaultStyledDocument, layoutWidth, layoutHeight, scale);

        // Children must be loaded before getViewHeight is read for vertical alignment below.
        rootView.loadChildren();

        // Translates according to vertical alignment
        int vAlign = cell.getTableCellProperties().getAnchor();
        float textTop = 0;
        float rootHeight;
        // Anchors 0 and 3 keep text at the top, 1 and 4 centre it, and 2 and 5 push it to the
        // bottom. With a layout height of 100 and text height 40, centring gives round(30) = 30
        // and bottom alignment gives 60. Any other anchor value leaves the text at the top.
        switch (vAlign) {
        case 0:
        case 3:
            textTop = 0;
            break;
        case 1:
        case 4:
            rootHeight = rootView.getViewHeight();
            textTop = Math.round((layoutHeight - rootHeight) * 0.5f);
            break;
        case 2:
        case 5:
            rootHeight = rootView.getViewHeight();
            textTop = layoutHeight - rootHeight;
            break;
        }

        // Text taller than the layout space would get a negative offset; clamping keeps its first
        // line at the top, and the clip cuts the overflow at the bottom.
        if (textTop < 0) {
            textTop = 0;
        }

        canvas.translate(0, textTop);

        rootView.draw(canvas);

        canvas.restore();
    }

    /**
     * Ignored; cell text is laid out and drawn by a RootView per cell in drawNonSelectedCellText.
     */
    @Override
    public void setShapeTextRenderer(IShapeTextRenderer shapeTextRenderer) {
    }

    /**
     * Stored for later use; only line and fill paints created after this call receive the new
     * cancel info.
     */
    @Override
    public void setCancelInfo(IDrawingCancelInfo cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

}
