/*
 * Shows a three-column grid of table style previews for the table selected in a ShowActivity, and
 * sends the picked style to a ShowAction. The adapter builds each style lazily from the list it is
 * given, using the document's default master, and pairs it with the selected table in a preview
 * view. Each preview paints a 5 by 5 miniature: background, per-cell fills chosen from the style's
 * element contexts, a short centre stroke coloured like the cell's text, then the grid lines. A
 * static selected style id, shared by all previews, decides which one draws a highlight frame; a
 * click replaces it, refreshes the grid and passes the old and new style ids to the action named
 * by the action id.
 */
package com.tf.thinkdroid.show.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.Master;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.factory.TableStyleCategory;
import com.tf.show.doc.table.style.factory.TableStyleFactory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.common.widget.ISubMenuContainer;
import com.tf.thinkdroid.common.widget.popup.SweepableView;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.graphics.ShowTableRenderer;
import com.tf.thinkdroid.show.table.util.TableStyleUtil;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A sweepable panel holding one GridView whose height is computed once in the constructor from the
 * adapter's item count.
 */
public class TableStyleChooser extends SweepableView {
    private TableStyleGridViewAdapter gridAdapter;
    private GridView styleItems;
    private int actionId;
    /**
     * Static, so every chooser and every preview shares it: the constructor overwrites it with the
     * current style, each click replaces it, and previews compare against it with equals when
     * deciding whether to draw their frame.
     */
    private static TableStyleIDList selectedTableStyleId = null;

    /**
     * Grid padding, converted with Dip.px2dip like every size here; GRIDE_TOP and GRIDE_BOTTOM are
     * also added to the computed grid height.
     */
    private final int GRIDE_LEFT_RIGHT = (int) Dip.px2dip(10);
    private final int GRIDE_TOP = (int) Dip.px2dip(0);
    private final int GRIDE_BOTTOM = (int) Dip.px2dip(7);
    /**
     * Orange for the selection frame; previews apply it at alpha 179 of 255, about 70 percent.
     */
    private final int SELECTED_COLOR = android.graphics.Color.parseColor("#e08227");
    private final int GRIDVIEW_ITEMCOLUMN_COUNT = 3;
    /**
     * Item sizes depend on screen size and are set in the constructor; the preview view size is
     * the item size plus IMAGEVIEW_LEFT_RIGHT and IMAGEVIEW_TOP_BOTTOM on each side.
     */
    private final int ITEM_WIDTH;
    private final int ITEM_HEIGHT;
    private final int IMAGEVIEW_LEFT_RIGHT;
    private final int IMAGEVIEW_TOP_BOTTOM;
    private final int IMAGEVIEW_WIDTH;
    private final int IMAGEVIEW_HEIGHT;

    /***********************************************************************
     * Method Name  : TableStyleChooser
     * Description  : constructor
     * @param actionId
     * @param selectedTableStyleId
     ***********************************************************************/
    public TableStyleChooser(Context context, ArrayList<TableStyleIDList> styleIDLists, int actionId,
            TableStyleIDList selectedTableStyleId) {
        super(context);

        // Large screens get 103 by 77 previews before conversion, others 69 by 51; both keep
        // roughly a 4:3 shape.
        boolean isLarge = AndroidUtils.isLargeScreen(context);
        ITEM_WIDTH = isLarge ? (int) Dip.px2dip(103) : (int) Dip.px2dip(69);
        ITEM_HEIGHT = isLarge ? (int) Dip.px2dip(77) : (int) Dip.px2dip(51);

        IMAGEVIEW_LEFT_RIGHT = (int) Dip.px2dip(7);
        IMAGEVIEW_TOP_BOTTOM = (int) Dip.px2dip(7);

        // The view adds the margin on both sides because onDraw shifts the canvas by that margin
        // before drawing the table.
        IMAGEVIEW_WIDTH = ITEM_WIDTH + IMAGEVIEW_LEFT_RIGHT * 2;
        IMAGEVIEW_HEIGHT = ITEM_HEIGHT + IMAGEVIEW_TOP_BOTTOM * 2;

        this.actionId = actionId;
        // The adapter and the click listener cast this context to ShowActivity, so the chooser
        // must be created with that activity.
        Context newContext = getContext();

        // The adapter reads the active slide and the selected shapes right away, so a table should
        // already be selected when the chooser is built.
        gridAdapter = new TableStyleGridViewAdapter(newContext, styleIDLists);
        styleItems = new GridView(newContext);

        styleItems.setAdapter(gridAdapter);
        styleItems.setOnTouchListener(new SweepableView.FlipperOnTouchListener());
        styleItems.setPadding(GRIDE_LEFT_RIGHT, GRIDE_TOP, GRIDE_LEFT_RIGHT, GRIDE_BOTTOM);
        styleItems.setNumColumns(GRIDVIEW_ITEMCOLUMN_COUNT);

        styleItems.setGravity(Gravity.CENTER);
        styleItems.setOnItemClickListener(new StyleItemClickListener());
        // A transparent selector hides the default press highlight; the selection is shown by the
        // orange frame each preview draws instead.
        styleItems.setSelector(new ColorDrawable(0));     

        // 서브메뉴 크기에 맞춰서 그리드의 크기 지정 
        int rowCount = gridAdapter.getCount() / GRIDVIEW_ITEMCOLUMN_COUNT;
        // Ceiling division: for example, 7 styles in 3 columns give 7 / 3 = 2 full rows plus 1 for
        // the remainder, so 3 rows.
        if (gridAdapter.getCount() % GRIDVIEW_ITEMCOLUMN_COUNT > 0) {
            rowCount++;
        }

        // Full width, and a height of every row at IMAGEVIEW_HEIGHT plus the vertical padding, so
        // the given height holds all rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowCount * IMAGEVIEW_HEIGHT + GRIDE_BOTTOM + GRIDE_TOP);
        addView(styleItems, params);
        // Previews read this only when they draw, so their first draw already sees the current
        // style.
        TableStyleChooser.selectedTableStyleId = selectedTableStyleId;
    }

    /**
     * Preview of one style as a fixed-size 5 by 5 table; it carries its style id and built style
     * so the click listener can read them back from the clicked view.
     */
    private final class TableStyleItem extends ImageView {
        // 테이블 데이터의 행과 열 개수
        private final int ROWCOULMN_COUNT = 5;
        /**
         * Paths built once in createCellBorderPath: six horizontal lines, six vertical lines, and
         * 25 centre strokes in row-major order.
         */
        private ArrayList<Path> bordersRow = new ArrayList<Path>();
        private ArrayList<Path> bordersColumn = new ArrayList<Path>();
        private ArrayList<Path> cellCenters = new ArrayList<Path>();
        private float cellWidth;
        private float cellHeight;
        private int tableWidth;
        private int tableHeight;

        /**
         * Width in pixels of the white margin drawn around the table in onDraw; the selection
         * frame covers exactly this margin.
         */
        private final int ITEM_PADDING = 4;
        /**
         * borderPaint is shared by the background fill in onDraw and by drawRows and drawColumns;
         * onDraw switches it to FILL and back to STROKE, and the later line drawing depends on
         * that reset.
         */
        private final Paint borderPaint = new Paint();
        private final Paint selectedPaint = new Paint();
        private TableStyleIDList styleIDList;
        private DefaultTableStyle tableStyle = null;
        private Paint paint = new Paint();
        /**
         * The selected document table; its properties (first row, banding and so on) and cells
         * drive every preview, and all colours are resolved against it.
         */
        private ShowTableShape table;

        /**
         * Read by the click listener to build the action's new value.
         */
        public final TableStyleIDList getStyleIDList() {
            return this.styleIDList;
        }

        public final DefaultTableStyle getTableStyle() {
            return this.tableStyle;
        }

        public TableStyleItem(Context context, TableStyleIDList styleIDList, DefaultTableStyle tableStyle,
                ShowTableShape table) {
            super(context);

            this.styleIDList = styleIDList;
            this.tableStyle = tableStyle;
            this.table = table;

            // 테이블데이터의 크기를 셀이 위치할 x,y좌표를 지정.
            cellWidth = ITEM_WIDTH / ROWCOULMN_COUNT;
            // Both sizes come from integer division before becoming floats, so remainders are
            // dropped: a 69 by 51 item gives 13 by 10 cells and a 65 by 50 table.
            cellHeight = ITEM_HEIGHT / ROWCOULMN_COUNT;
            tableWidth = Math.round(cellWidth * ROWCOULMN_COUNT);
            tableHeight = Math.round(cellHeight * ROWCOULMN_COUNT);

            // Grey is only a starting value; drawRows and drawColumns set the colour per line.
            borderPaint.setColor(android.graphics.Color.GRAY);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(1);

            selectedPaint.setStyle(Paint.Style.STROKE);
            selectedPaint.setColor(SELECTED_COLOR);
            selectedPaint.setStrokeWidth(4);
            selectedPaint.setAlpha(179);
            selectedPaint.setAntiAlias(true);

            // The paths depend only on the cell sizes, so they are built once here rather than on
            // every draw.
            createCellBorderPath();
        }

        /***********************************************************************
         * Method Name  : createCellBorderPath
         * Description  : border형 들을 생성한다.
         ***********************************************************************/
        private void createCellBorderPath() {
            // Vertical lines at x = cellWidth * i for i from 0 to 5, so index 0 is the left edge
            // and index 5 the right edge; drawColumns relies on those indices.
            for (int i = 0; i <= ROWCOULMN_COUNT; i++) {
                Path path = new Path();
                path.moveTo(cellWidth * i, 0);
                path.lineTo(cellWidth * i, tableHeight);
                bordersColumn.add(path);
            }

            // Horizontal lines the same way: index 0 is the top edge, index 5 the bottom, and
            // index 4 lies above the last preview row.
            for (int i = 0; i <= ROWCOULMN_COUNT; i++) {

                Path path = new Path();
                path.moveTo(0, cellHeight * i);
                path.lineTo(tableWidth, cellHeight * i);
                bordersRow.add(path);
            }

            float y = cellHeight;
            // One 6-pixel horizontal stroke per cell, from 3 left of its centre to 3 right, at
            // half the cell height; added row by row so cell (row, col) sits at row * 5 + col.
            for (int row = 0; row < ROWCOULMN_COUNT; row++) {
                float y1 = cellHeight * row;

                float y2 = cellHeight / 2f + y1;

                for (int col = 0; col < ROWCOULMN_COUNT; col++) {
                    Path path = new Path();
                    float x1 = cellWidth * col + cellWidth / 2f - 3;
                    path.moveTo(x1, y2);
                    path.lineTo(x1 + 6, y2);
                    cellCenters.add(path);
                }
            }
        }

        /***********************************************************************
         * Method Name  : drawColumns
         * Description  : draw each Column
         * @param canvas
         * @param firstColumnLeftColor
         * @param lastColumnRightColor
         * @param insideVerticalColor
         * @param band1VerticalLeftColor
         * @param bandedColumns
         ***********************************************************************/
        private void drawColumns(Canvas canvas, Color firstColumnLeftColor, Color lastColumnRightColor, Color insideVerticalColor,
                Color band1VerticalLeftColor, Boolean bandedColumns) {
            // For each line the first colour present wins: the style's left border for index 0,
            // its right border for index 5, then Band_1_Vertical's left border on any line when
            // columns are banded, else the inside vertical colour.
            Iterator<Path> columns = bordersColumn.iterator();
            int index = 0;

            // Used as the line colour when the style gives no inside vertical colour.
            int color = 3;
            if (insideVerticalColor != null) {
                color = insideVerticalColor.getRGB();
            }

            // Lines are drawn in list order, so index counts them from left to right.
            while (columns.hasNext()) {
                if (index == 0 && firstColumnLeftColor != null) {
                    borderPaint.setColor(firstColumnLeftColor.getRGB());
                } else if (index == ROWCOULMN_COUNT && lastColumnRightColor != null) {
                    borderPaint.setColor(lastColumnRightColor.getRGB());
                } else if (band1VerticalLeftColor != null && bandedColumns) {

                    borderPaint.setColor(band1VerticalLeftColor.getRGB());
                } else {
                    borderPaint.setColor(color);
                }

                canvas.drawPath(columns.next(), borderPaint);
                index++;
            }
        }

        /***********************************************************************
         * Method Name  : drawRows
         * Description  : draw each row
         * @param canvas
         * @param firstRowTopColor
         * @param lastRowBottomColor
         * @param insideHorizontalColor
         * @param band1HorizontalBottomColor
         * @param bandedRows
         * @param lastRow
         ***********************************************************************/
        private void drawRows(Canvas canvas, Color firstRowTopColor, Color lastRowBottomColor, Color insideHorizontalColor,
                Color band1HorizontalBottomColor, Boolean bandedRows, Boolean lastRow) {
            Iterator<Path> rows = bordersRow.iterator();
            int index = 0;

            int color = 3;

            if (insideHorizontalColor != null) {
                color = insideHorizontalColor.getRGB();
            }

            while (rows.hasNext()) {
                if (index == 0 && firstRowTopColor != null) {
                    borderPaint.setColor(firstRowTopColor.getRGB());
                } else if (index == ROWCOULMN_COUNT && lastRowBottomColor != null) {
                    borderPaint.setColor(lastRowBottomColor.getRGB());
                } else if (index == ROWCOULMN_COUNT - 1 && lastRow) {
                    borderPaint.setColor(Color.GRAY.getRGB());
                } else if (band1HorizontalBottomColor != null && bandedRows) {

                    borderPaint.setColor(band1HorizontalBottomColor.getRGB());
                } else {
                    borderPaint.setColor(color);
                }

                canvas.drawPath(rows.next(), borderPaint);

                index++;
            }
        }

        /***********************************************************************
         * Method Name  : getBackgroundColor
         * Description  : 배경색 얻기
         * @param table
         * @param baseStyle
         * @param element
         * @return Color
         ***********************************************************************/
        private static Color getBackgroundColor(ShowTableShape table, DefaultTableStyle baseStyle, TableStyleElement element) {
            // Returns white when no style is given; otherwise the element's background resolved
            // against the table, falling back to the Whole_Table context when the style has no
            // context for that element.
            Color defaultColor = Color.WHITE;

            if (baseStyle != null) {
                TableStyleContext wholeTableContext = baseStyle.getTableStyleContext(element);

                if (wholeTableContext == null) {
                    wholeTableContext = baseStyle.getTableStyleContext(TableStyleElement.Whole_Table);
                }

                defaultColor = wholeTableContext.getBackgroundColor(table);
            }

            return defaultColor;
        }

        private static boolean isFirstRow(int rowIndex) {
            return rowIndex == 0;
        }

        /**
         * Returns null when the context or its line of that type is missing; drawRows and
         * drawColumns treat null as a signal to try the next colour in their order.
         */
        private Color getBoderColor(TableStyleContext ctx, TableStyleContext.TableStyleBorderType type) {
            Color lineColor = null;

            if (ctx != null) {
                TableLineContext lineCtx = ctx.getLineContext(type);
                if (lineCtx != null) {
                    lineColor = lineCtx.getLineColor(table);
                }
            }

            return lineColor;
        }

        /***********************************************************************
         * Method Name  : getTextColor
         * Description  : get Default Text Color
         * @param table
         * @param baseStyle
         * @param element
         * @return
         ***********************************************************************/

        private static Color getTextColor(ShowTableShape table, DefaultTableStyle baseStyle, TableStyleElement element) {
            // Starts at black for a missing style. The element context falls back to Whole_Table,
            // and a missing text style falls back to Whole_Table's text style, returning white if
            // that is missing too; otherwise the colour is the fill colour of the style's
            // ParentTextStyle0 entry, resolved against the table.
            Color defaultColor = Color.BLACK;

            if (baseStyle != null) {
                TableStyleContext ctx = baseStyle.getTableStyleContext(element);
                if (ctx == null) {
                    ctx = baseStyle.getTableStyleContext(TableStyleElement.Whole_Table);
                }

                MasterStyleContext paramStyle = ctx.getTextStyle();

                if (paramStyle == null) {
                    paramStyle = baseStyle.getTableStyleContext(TableStyleElement.Whole_Table).getTextStyle();

                    if (paramStyle == null) {
                        return Color.WHITE;
                    }
                }

                defaultColor = ShowStyleConstants.getFillFormat(paramStyle.getStyle("ParentTextStyle0")).getColor()
                        .toRGBColor(table);
            }

            return defaultColor;
        }

        /* (non-Javadoc)
         * @see android.view.View#onDraw(android.graphics.Canvas)
         */
        @Override
        protected final void onDraw(Canvas canvas) {
            // 목록과 목록 경계와의 공백을 만들기 위해서 좌표를 이동한다.
            canvas.translate(IMAGEVIEW_LEFT_RIGHT, IMAGEVIEW_TOP_BOTTOM);

             // 목록 항목바탕색 (기본값은 백색)
             borderPaint.setColor(android.graphics.Color.WHITE);
             // Layers are drawn in order, each over the one before: white margin, selection frame,
             // table background, cell fills, centre strokes, then grid lines. The canvas is
             // already shifted by the image margin, so 0,0 is the table's top-left corner and this
             // white rectangle reaches ITEM_PADDING beyond it on every side.
             borderPaint.setStyle(Paint.Style.FILL);
             canvas.drawRect(-ITEM_PADDING, -ITEM_PADDING, tableWidth + ITEM_PADDING, tableHeight
             + ITEM_PADDING, borderPaint);
             borderPaint.setStyle(Paint.Style.STROKE);

            // 경계창 그리기 (선택된 항목만)
            if (selectedTableStyleId != null && selectedTableStyleId.equals(styleIDList)) {
                // A 4-pixel stroke on a rectangle 2 pixels outside the table covers from 4 pixels
                // out to the table edge, the same band as the white margin.
                canvas.drawRect(-2, -2, tableWidth + 2, tableHeight + 2, selectedPaint);
            }

            // 표의 바탕색 그리기 
            RectangularBounds bounds = new RectangularBounds(new Rectangle(tableWidth, tableHeight));
            // Bounds are the preview table's size, starting at the shifted origin.
            ShowTableRenderer.drawTableBackground(canvas, table, tableStyle, bounds, null);
            TableProperties tableProperties = table.getTableProperties();

            // These flags choose each cell's text colour below; the fill pass rereads the same
            // flags from the table's properties.
            Boolean isFirstRow = tableProperties.isFirstRow();
            Boolean isFirstColumn = tableProperties.isFirstColumn();
            Boolean isBandedRows = tableProperties.isBandedRows();
            Boolean isBandedColumns = tableProperties.isBandedColumns();
            Boolean isLastRow = tableProperties.isLastRow();
            Boolean isLastColumn = tableProperties.isLastColumn();

            // Light 스타일이면 검정색 텍스트를 사용한다.
            boolean useLightStyle = TableStyleUtil.getTableStyleSet(TableStyleCategory.Light).contains(styleIDList);

            canvas.save();

            // The preview always draws 5 rows and 5 columns whatever the table's size: row and
            // cell keep their last value when an index runs past the table's lists, so a 3-row
            // table repeats its third row for preview rows 3 and 4. The table needs at least one
            // row, and that row at least one cell.
            TableElementList<TableRow> rowList = table.getTableRowList();
            TableCell cell = null;
            TableRow row = null;
            for (int rowIndex = 0; rowIndex < ROWCOULMN_COUNT; rowIndex++) {
                if (rowIndex < rowList.size()) {
                    row = rowList.get(rowIndex);
                }
                TableElementList<TableCell> cellList = row.getTableCellList();
                for (int colIndex = 0; colIndex < ROWCOULMN_COUNT; colIndex++) {
                    // Cell rectangle in preview coordinates; with 13 by 10 cells, cell (2, 3)
                    // spans x 39 to 52 and y 20 to 30.
                    Rectangle2D cellRect = new Rectangle2D.Float(cellWidth * colIndex, cellHeight * rowIndex,
                            cellWidth, cellHeight);

                    if (colIndex < cellList.size()) {
                        cell = cellList.get(colIndex);
                    }

                    ShowTableShape table = this.table;
                    DefaultTableStyle baseStyle = this.tableStyle;

                    Paint cellPaint = null;
                    // Cells without a fill context get no fill paint and show only the table
                    // background.
                    if (cell.getTableCellProperties().getFillContext() != null) {
                        TableStyleContext specificContext = null;

                        TableProperties property = table.getTableProperties();

                        // first column
                        if (property.isFirstColumn() && (colIndex == 0)) {
                            // Column rules run first and row rules second, so at corner cells a
                            // first or last row replaces a first or last column.
                            specificContext = baseStyle.getTableStyleContext(TableStyleElement.First_Colume);
                        }
                        // last column
                        else if (property.isLastColumn() && (ROWCOULMN_COUNT - 1 == colIndex)) {
                            specificContext = baseStyle.getTableStyleContext(TableStyleElement.Last_Colume);
                        }

                        // first row
                        if (property.isFirstRow() && isFirstRow(rowIndex)) {

                            specificContext = baseStyle.getTableStyleContext(TableStyleElement.First_Row);

                        }
                        // last row
                        else if (property.isLastRow() && (ROWCOULMN_COUNT - 1 == rowIndex)) {
                            specificContext = baseStyle.getTableStyleContext(TableStyleElement.Last_Row);
                        }

                        // band 1.2 수평 / 수직
                        if (specificContext == null) {
                            // 수평 band
                            if (property.isBandedRows()) {
                                // Banding applies only when no edge element matched. Parity shifts
                                // with the first-row flag: with a header row, rows 1 and 3 get
                                // Band_1 and rows 2 and 4 Band_2; without one, rows 0, 2 and 4 get
                                // Band_1 and rows 1 and 3 Band_2.
                                specificContext = baseStyle.getTableStyleContext(TableStyleElement.Band_1_Horizontal);

                                int oddEven = property.isFirstRow() ? rowIndex : rowIndex + 1;

                                if (oddEven % 2 == 0) {
                                    specificContext = baseStyle.getTableStyleContext(TableStyleElement.Band_2_Horizontal);
                                }

                            }
                            // 수직 band
                            else if (property.isBandedColumns()) {

                                // Vertical banding is used only when rows are not banded, with the
                                // same parity rule on the column index and the first-column flag.
                                specificContext = baseStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);

                                int oddEven = property.isFirstColumn() ? colIndex : colIndex + 1;

                                if (oddEven % 2 == 0) {
                                    specificContext = baseStyle.getTableStyleContext(TableStyleElement.Band_2_Vertical);
                                }

                            }

                            // isBandedRows, isBandedColumns 둘다 적용될경우 order
                            if (property.isBandedRows() == true && property.isBandedColumns() == true) {
                                // With both bandings on, Band_1_Vertical replaces the row band on
                                // band-1 columns (odd columns with a first column, even ones
                                // without), so those columns show over the horizontal stripes.
                                int oddEven = property.isFirstColumn() ? colIndex : colIndex + 1;

                                if (oddEven % 2 == 1) {
                                    specificContext = baseStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);
                                }
                            }
                        }
                        if (specificContext == null) {
                            // A cell still without an element, or whose element the style lacks,
                            // uses Whole_Table.
                            specificContext = baseStyle.getTableStyleContext(TableStyleElement.Whole_Table);
                        }

                        if (specificContext.isGradientFillStyle()) {
                            FillFormat fillFormat = new FillFormat();
                            // Gradient fills become a Paint that PaintFactory builds for a
                            // cell-sized area; the fill is later drawn from 0,0 after moving to
                            // the cell's corner, which matches that area.
                            fillFormat.setGradientProperty(specificContext.getGradientProperty(table));

                            cellPaint = new Paint();
                            cellPaint = PaintFactory.createFillPaint(canvas, table, fillFormat,
                                    (int) cellRect.getWidth(), (int) cellRect.getHeight(), null);

                            if (cellPaint == null) {
                                cellPaint = null;
                            }
                        } else {
                            specificContext.getBackgroundColor(table);

                            // For solid fills the element is chosen again from banding alone,
                            // replacing the edge choice above. Banded rows use the same row
                            // parity, except that the table's real last row under the last-row
                            // flag falls to Whole_Table; since rowIndex only reaches 4, that
                            // exception applies only to tables of at most 5 rows.
                            if (property.isBandedRows()) {
                                if (rowIndex % 2 == (property.isFirstRow() ? 1 : 0)
                                        && !(property.isLastRow() && rowIndex == table.getRowSize() - 1)) {
                                    specificContext = baseStyle.getTableStyleContext(TableStyleElement.Band_1_Horizontal);
                                } else if (rowIndex % 2 == (property.isFirstRow() ? 0 : 1)
                                        && !(property.isLastRow() && rowIndex == table.getRowSize() - 1)) {
                                    specificContext = baseStyle.getTableStyleContext(TableStyleElement.Band_2_Horizontal);
                                    // Band_2
                                } else {
                                    // Whole
                                    specificContext = baseStyle.getTableStyleContext(TableStyleElement.Whole_Table);
                                }
                            } else if (property.isBandedColumns()) {

                                // With banded columns, preview row 0 under the first-row flag uses
                                // Band_2_Vertical; other cells follow column parity against the
                                // first-column flag, and the table's real last column under the
                                // last-column flag falls to Whole_Table.
                                if (isFirstRow(rowIndex) && property.isFirstRow()) {
                                    specificContext = baseStyle.getTableStyleContext(TableStyleElement.Band_2_Vertical);

                                } else if (colIndex % 2 == (property.isFirstColumn() ? 1 : 0)
                                        && !(property.isLastColumn() && colIndex == table.getColumnSize() - 1)) {
                                    specificContext = baseStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);
                                } else if (colIndex % 2 == (property.isFirstColumn() ? 0 : 1)
                                        && !(property.isLastColumn() && colIndex == table.getColumnSize() - 1)) {
                                    specificContext = baseStyle.getTableStyleContext(TableStyleElement.Band_2_Vertical);

                                } else {
                                    specificContext = baseStyle.getTableStyleContext(TableStyleElement.Whole_Table);
                                }
                            }

                            // A missing element, or one without a background colour, falls back to
                            // Whole_Table; if that has no colour either, the cell gets no paint.
                            if (specificContext == null || specificContext.getBackgroundColor(table) == null) {
                                specificContext = baseStyle.getTableStyleContext(TableStyleElement.Whole_Table);
                            }

                            Color bgProperty = specificContext.getBackgroundColor(table);

                            if (bgProperty != null) {
                                cellPaint = new Paint();
                                // The AWT colour's channels, alpha included, are copied one by one
                                // into the Android paint.
                                cellPaint.setARGB(bgProperty.getAlpha(), bgProperty.getRed(), bgProperty.getGreen(),
                                        bgProperty.getBlue());
                            } else {
                                cellPaint = null;
                            }
                        }
                    }

                    if (cellPaint != null) {
                        // save and restore keep each cell's translation from shifting the next
                        // cell.
                        canvas.save();
                        canvas.translate((float) cellRect.getX(), (float) cellRect.getY());
                        canvas.drawRect(0, 0, (float) cellRect.getWidth(), (float) cellRect.getHeight(), cellPaint);
                        canvas.restore();
                    }

                    // 글자색 설정
                    Color backgroundColor = Color.WHITE;

                    // textRGBColor starts at white and is replaced below by the element's text
                    // colour or by a colour derived from its background.
                    Color textColor = null;
                    int textRGBColor = Color.WHITE.getRGB();

                    // Here the first column is checked before the first row, the reverse of the
                    // fill pass, so the corner cell takes its text colour from First_Colume. The
                    // checks then go through horizontal bands, vertical bands, row 4 as last row,
                    // column 4 as last column, and finally Whole_Table.
                    if (colIndex == 0 && isFirstColumn) {
                        backgroundColor = getBackgroundColor(table, tableStyle, TableStyleElement.First_Colume);
                        textColor = getTextColor(table, tableStyle, TableStyleElement.First_Colume);
                    } else if (rowIndex == 0 && isFirstRow) {
                        backgroundColor = getBackgroundColor(table, tableStyle, TableStyleElement.First_Row);
                        textColor = getTextColor(table, tableStyle, TableStyleElement.First_Row);

                    } else if ((isBandedRows && isFirstRow && rowIndex % 2 == 1) || (isBandedRows && !isFirstRow && rowIndex % 2 == 0)) {
                        // Horizontal parity matches the fill pass: with a header row, odd rows are
                        // band 1; without one, even rows are.
                        backgroundColor = getBackgroundColor(table, tableStyle, TableStyleElement.Band_1_Horizontal);
                        textColor = getTextColor(table, tableStyle, TableStyleElement.Band_1_Horizontal);

                    } else if ((isBandedRows && isFirstRow && rowIndex % 2 == 0) || (isBandedRows && !isFirstRow && rowIndex % 2 == 1)) {
                        backgroundColor = getBackgroundColor(table, tableStyle, TableStyleElement.Band_2_Horizontal);
                        textColor = getTextColor(table, tableStyle, TableStyleElement.Band_2_Horizontal);

                    } else if ((isBandedColumns && isFirstColumn && colIndex % 2 == 1)
                            || (isBandedColumns && !isFirstColumn && colIndex % 2 == 0)) {
                        backgroundColor = getBackgroundColor(table, tableStyle, TableStyleElement.Band_1_Vertical);
                        textColor = getTextColor(table, tableStyle, TableStyleElement.Band_1_Vertical);

                    } else if ((isBandedColumns && isFirstColumn && colIndex % 2 == 0)
                            || (isBandedColumns && !isFirstColumn && colIndex % 2 == 1)) {
                        backgroundColor = getBackgroundColor(table, tableStyle, TableStyleElement.Band_2_Vertical);
                        textColor = getTextColor(table, tableStyle, TableStyleElement.Band_2_Vertical);
                    } else if (rowIndex == 4 && isLastRow) {
                        backgroundColor = getBackgroundColor(table, tableStyle, TableStyleElement.Last_Row);
                        textColor = getTextColor(table, tableStyle, TableStyleElement.Last_Row);
                    } else if (colIndex == 4 && isLastColumn) {
                        backgroundColor = getBackgroundColor(table, tableStyle, TableStyleElement.Last_Colume);
                        textColor = getTextColor(table, tableStyle, TableStyleElement.Last_Colume);
                    } else {
                        backgroundColor = getBackgroundColor(table, tableStyle, TableStyleElement.Whole_Table);
                        textColor = getTextColor(table, tableStyle, TableStyleElement.Whole_Table);
                    }

                    if (textColor == null) {
                        textRGBColor = Color.WHITE.getRGB();
                    }

                    if (textColor != null) {

                        textRGBColor = textColor.getRGB();
                    } else {
                        // Reached only when the element gave no text colour: starts from white on
                        // backgrounds with alpha above 200 and black otherwise, then switches to
                        // black when the background is very light.
                        if (backgroundColor != null) {
                            textRGBColor = backgroundColor.getAlpha() > 200 ? Color.WHITE.getRGB() : Color.BLACK.getRGB();

                            int RGB = backgroundColor.getRGB();

                            int blue = RGB & 0xff;
                            int green = (RGB >> 8) & 0xff;
                            int red = (RGB >> 16) & 0xff;

                            // Weighted grey level from the red, green and blue channels; alpha
                            // plays no part here.
                            double luminance = red * .3 + green * .59 + blue * .11;

                            // Round and clamp the luminance to 0-255
                            luminance += 0.5;
                            // Adding 0.5 before the cast rounds to the nearest integer: 199.6
                            // becomes 200.1 and then 200.
                            int iLuminance = (int) luminance;

                            if (iLuminance < 0)
                                iLuminance = 0;
                            if (iLuminance > 255)
                                iLuminance = 255;

                            // Repack the bits
                            int alpha = RGB & 0xff000000;
                            // The grey level is packed into all three channels, so the sum below
                            // is three times the level and exceeds 700 only from a level of 234
                            // up. Example: pure white gives 255 and black text, while (200, 200,
                            // 200) gives 200, a sum of 600, and keeps the alpha-based choice.
                            int gray = alpha | iLuminance << 16 | iLuminance << 8 | iLuminance << 0;

                            Color grayColor = new Color(gray);

                            int sum = grayColor.getRed() + grayColor.getGreen() + grayColor.getBlue();
                            if (sum > 700) {
                                textRGBColor = Color.BLACK.getRGB();
                            }
                        } else if (backgroundColor == null && useLightStyle) {
                            textRGBColor = Color.BLACK.getRGB();
                        }
                    }

                    paint.setColor(textRGBColor);
                    paint.setStyle(Paint.Style.STROKE);
                    // The stroke is looked up by the row-major index built in
                    // createCellBorderPath; row 2, column 3 uses path 13.
                    canvas.drawPath(cellCenters.get(rowIndex * ROWCOULMN_COUNT + colIndex), paint);
                }
            }
            canvas.restore();

            // 경계선 그리기
            canvas.save();

            // Border colours come from the Whole_Table context's edge and inside lines, plus the
            // bottom line of Band_1_Horizontal and the left line of Band_1_Vertical; a missing one
            // is null, and drawRows or drawColumns then falls through to the next choice.
            TableStyleContext tableContext = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table);

            // 각각 경계선의 색 얻기
            Color firstColumnLeftColor = getBoderColor(tableContext, TableStyleContext.TableStyleBorderType.LeftBorder);
            Color lastColumnRightColor = getBoderColor(tableContext, TableStyleContext.TableStyleBorderType.RightBorder);
            Color firstRowTopColor = getBoderColor(tableContext, TableStyleContext.TableStyleBorderType.TopBorder);
            Color lastRowBottomColor = getBoderColor(tableContext, TableStyleContext.TableStyleBorderType.BottomBorder);
            Color insideHorizontalColor = getBoderColor(tableContext, TableStyleContext.TableStyleBorderType.InsideHorizontalBorder);
            Color insideVerticalColor = getBoderColor(tableContext, TableStyleContext.TableStyleBorderType.InsideVerticalBorder);
            Color band1HorizontalBottomColor = getBoderColor(
                    tableStyle.getTableStyleContext(TableStyleElement.Band_1_Horizontal),
                    TableStyleContext.TableStyleBorderType.BottomBorder);
            Color band1VerticalLeftColor = getBoderColor(tableStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical),
                    TableStyleContext.TableStyleBorderType.LeftBorder);

            TableProperties property = table.getTableProperties();
            Boolean lastRow = property.isLastRow();

            Boolean bandedRows = property.isBandedRows();
            Boolean bandedColumns = property.isBandedColumns();

            // Rows are drawn before columns, so vertical lines cover horizontal ones where they
            // cross.
            drawRows(canvas, firstRowTopColor, lastRowBottomColor, insideHorizontalColor, band1HorizontalBottomColor,
                    bandedRows, lastRow);

            drawColumns(canvas, firstColumnLeftColor, lastColumnRightColor, insideVerticalColor, band1VerticalLeftColor,
                    bandedColumns);

            canvas.restore();
        }

        /* (non-Javadoc)
         * @see android.view.View#onMeasure(int, int)
         */
        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The parent measure runs first, then the size is forced to the fixed preview size
            // whatever the grid offers.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(IMAGEVIEW_WIDTH, IMAGEVIEW_HEIGHT);
        }
    }

    /**
     * Reads the style from the clicked preview view, since the adapter's getItem returns null.
     */
    final class StyleItemClickListener implements AdapterView.OnItemClickListener {
        /* (non-Javadoc)
         * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
         */
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The context must be a ShowActivity; the first active shape is taken as the table
            // whose style changes.
            ShowActivity showActivity = (ShowActivity) TableStyleChooser.this.getContext();

            TableStyleItem tableStyleItem = (TableStyleItem) view;
            TableStyleIDList styleIDList = tableStyleItem.getStyleIDList();
            DefaultTableStyle tableStyle = tableStyleItem.getTableStyle();

            // The new value holds the picked id and then its built style; the old value holds the
            // id the table currently uses, looked up from its stored style index.
            ArrayList<Object> params = new ArrayList<Object>();
            params.add(styleIDList);
            params.add(tableStyle);

            ArrayList<Object> oldParams = new ArrayList<Object>();

            IShapeList selectedShapes = showActivity.getActiveShapes();
            
            ShowTableShape table = (ShowTableShape) (selectedShapes.size() > 0 ? selectedShapes.get(0) : null);
            TableStyleIDList tableStyleIDList = TableStyleIDList.getTableStyleIDList(
                    table.getTableProperties().getTableStyleId().getTableStyleIDIndex());
            oldParams.add(tableStyleIDList);

            // Updating the shared selection before notifyDataSetChanged makes the redrawn previews
            // put the frame on the new item.
            TableStyleChooser.selectedTableStyleId = styleIDList;
            
            gridAdapter.notifyDataSetChanged();

            // The extras carry RESULT_OK together with the old and new value lists for the action
            // to read.
            TFAction.Extras extras = new TFAction.Extras();
            TFAction.setExtraResultCode(extras, Activity.RESULT_OK);
            TFAction.setExtraOldValue(extras, oldParams);
            TFAction.setExtraNewValue(extras, params);
            
            ISubMenuContainer subMenuContainer = showActivity.getActionbarManager().getSubContainer();
            subMenuContainer.initDepth();
            subMenuContainer.setSubmenuClosable(false);
            ((ShowAction) showActivity.getAction(actionId)).action(extras);
        }
    }

    /**
     * The class for a table style grid adapter.
     */
    final class TableStyleGridViewAdapter extends BaseAdapter {
        /**
         * Caches built styles by position in tableStyles, with their ids in styleIDLists, so a
         * preview shown again reuses its style instead of calling the factory; styleList is the
         * source list and target the selected table.
         */
        private Context mContext;
        private ArrayList<DefaultTableStyle> tableStyles = new ArrayList<DefaultTableStyle>();
        private ArrayList<TableStyleIDList> styleIDLists = new ArrayList<TableStyleIDList>();
        private ArrayList<TableStyleIDList> styleList = null;
        private ShowTableShape target = null;
        private Master master = null;

        public TableStyleGridViewAdapter(Context context, ArrayList<TableStyleIDList> styleList) {
            this.mContext = context;
            this.styleList = styleList;
            // Every style is built against the default master of the active slide's document.
            master = ((ShowActivity) mContext).getActiveSlide().getDocument().getDefaultMaster();

            IShapeList shapes = ((ShowActivity) context).getActiveShapes();
            IShape shape = null;
            if (shapes.size() > 0) {
                shape = shapes.get(0);
            }
            // target stays null when the first selected shape is not a table, and getView then
            // returns null for every position.
            if (shape instanceof ShowTableShape) {
                target = (ShowTableShape) shape;
            }
        }
        
        /* (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        public final int getCount() {
            // The count is the source list size, which the constructor also uses to size the grid.
            return styleList.size();
        }
        
        /* (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        public final Object getItem(int position) {
            // No item objects or ids are provided; the click listener reads its data from the
            // view.
            return null;
        }
        
        /* (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        public final long getItemId(int position) {
            return 0;
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A new preview view is made on each call, and convertView is not reused. A style is
            // appended to the cache the first time a position at or past its end is requested, so
            // cache index equals position while new positions arrive in order, as when the grid
            // fills from the top.
            TableStyleItem view = null;
            if (target != null) {
                DefaultTableStyle tableStyle;
                TableStyleIDList yetStyleID;
                if (tableStyles.size() <= position) {
                    yetStyleID = styleList.get(position);
                    styleIDLists.add(yetStyleID);

                    // A null id in the source list is built from a fixed default location, and the
                    // null id itself is what gets cached.
                    tableStyle = TableStyleFactory.createTableStyle(yetStyleID == null
                            ? TableStyleIDList.getLocation(7, false, 2, 0) : yetStyleID.getLocation(), master);

                    tableStyles.add(tableStyle);

                } else {
                    yetStyleID = styleIDLists.get(position);
                    tableStyle = tableStyles.get(position);
                }

                view = new TableStyleItem(mContext, yetStyleID, tableStyle, target);
            }
            return view;
        }
    }
}
