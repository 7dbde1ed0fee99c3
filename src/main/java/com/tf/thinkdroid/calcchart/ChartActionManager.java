package com.tf.thinkdroid.calcchart;

import android.app.Activity;
import android.content.Intent;

import com.tf.base.TFLog;
import com.tf.chart.doc.util.CalcChartUtils;
import com.tf.chart.view.ctrl.StandardTypeFormatter;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVContentRangeSelector;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.util.ChartModelUtils;
import com.tf.cvchart.doc.util.ChartTypeParser;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.thinkdroid.calcchart.gridcontrol.GridControlActivity;
import com.tf.thinkdroid.calcchart.gridcontrol.view.data.GridControlSheetInfo;
import com.tf.thinkdroid.calcchart.util.ChartSourceDataUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Chart editing shared by the Calc, Write and Show editors: inserting a chart, changing its type
 * and style, switching its rows and columns and editing its data. Every change of an existing
 * chart runs between {@link UndoableChartAction#beforeChartAction} and
 * {@link UndoableChartAction#afterChartAction}, so the caller can record it as one undoable edit.
 * <p>
 * In Calc the chart's data are the cells of the book; in Write and Show a chart keeps its data in
 * the first sheet of a book of its own (the chart document's sheet).
 */
public class ChartActionManager {

    /** The share of the container's width (or height) a new chart takes at most. */
    private static final double SIZE_RATIO = 0.6;

    /** A new chart's height over its width, as in a default spreadsheet chart (5:3). */
    private static final double ASPECT = 0.6;

    /** Extras key of the chart type code the chart chooser hands back. */
    private static final String KEY_CHART_TYPE = "chart_type_chooser";

    /** Extras key of the chart style number (1 to 12) the chart chooser hands back. */
    private static final String KEY_CHART_STYLE = "chart_style_chooser";

    /** Extra of the grid data passed to and returned by GridControlActivity. */
    private static final String KEY_GRID_CONTROL = "gridControl";

    /** Type of a new chart when no type is given: clustered column. */
    private static final byte DEFAULT_CHART_TYPE = 0;

    /** The values of the data a chart inserted in Write or Show starts with: 4 categories, 3 series. */
    private static final double[][] DEFAULT_VALUES = {
        { 4.3, 2.4, 2 },
        { 2.5, 4.4, 2 },
        { 3.5, 1.8, 3 },
        { 4.5, 2.8, 5 },
    };

    /**
     * The colors (indexes into the chart palette) of the chart styles; style n takes row n - 1.
     * Style 1 is the automatic coloring (null), the others color the series (or, in pies and
     * doughnuts, the points) in turn with the colors of their row.
     */
    private static final short[][] STYLE_COLORS = {
        null,                        // 1 automatic
        { 55, 15, 47, 14 },          // 2 grays
        { 10, 22, 40, 36, 32 },      // 3 blues
        { 8, 52, 45, 44, 39 },       // 4 reds and oranges
        { 50, 9, 49, 42, 34 },       // 5 greens
        { 20, 12, 17, 38, 23 },      // 6 purples
        { 48, 13, 41, 33 },          // 7 teals
        { 51, 11, 43, 35, 18 },      // 8 olives and yellows
        { 2, 4, 3, 5, 6, 7 },        // 9 bright
        { 36, 37, 34, 35, 38, 39 },  // 10 pastel
        { 10, 8, 9, 12, 13, 11 },    // 11 dark
        { 16, 17, 18, 19, 20, 21 },  // 12 classic
    };

    /**
     * The bounds of a new chart in a container of the given size: as large as the ratios allow
     * with the default aspect, centred in the container. The bounds are in the container's units.
     */
    public static Rectangle makeChartViewBounds(int width, int height) {
        double w = width * SIZE_RATIO;
        double h = w * ASPECT;
        if (h > height * SIZE_RATIO) {
            h = height * SIZE_RATIO;
            w = h / ASPECT;
        }
        int chartWidth = Math.max(1, (int) Math.round(w));
        int chartHeight = Math.max(1, (int) Math.round(h));
        int x = (width - chartWidth) / 2;
        int y = (height - chartHeight) / 2;
        return new Rectangle(x, y, chartWidth, chartHeight);
    }

    // ------------------------------------------------------------------------------------------
    // Calc

    /**
     * Inserts a chart of the chosen type made from the selection of the active sheet (a single
     * cell stands for the data block around it) into the container, as one undoable drawing edit.
     * The new chart is selected.
     */
    public static void insertChartForCalc(TFAction.Extras extras, ASheet activeSheet, CVCalcChartDoc chartDoc,
            IDrawingContainer container, DrawingUndoManager undoManager, IClientBounds bounds) {
        byte chartType = getChartType(extras);
        CVRegion region = getSourceRegion(activeSheet);

        if (!buildChart(chartDoc, activeSheet, region, isSeriesInRows(region), chartType)) {
            return;
        }

        if (undoManager != null) {
            undoManager.beginEdit();
        }

        // The shapes selected before give way to the new chart.
        ShapeRange selected = container.getShapeList().rangeSelected();
        for (int i = 0, size = selected.size(); i < size; i++) {
            selected.get(i).setSelected(false);
        }

        IShape shape = addChartShape(container, chartDoc, bounds);
        shape.setSelected(true);

        if (undoManager != null) {
            undoManager.endEdit();
            undoManager.postEdit();
        }
    }

    /**
     * Changes the chart to the type chosen in the chart chooser.
     */
    public static void changeChartTypeForCalc(TFAction.Extras extras, UndoableChartAction action, ChartDoc chartDoc) {
        changeChartType(extras, action, chartDoc, getChartSheet(chartDoc));
    }

    /**
     * Gives the chart the style chosen in the chart chooser.
     */
    public static void changeChartStyleForCalc(TFAction.Extras extras, UndoableChartAction action, ASheet sheet,
            ChartDoc chartDoc) {
        changeChartStyle(extras, action, chartDoc, sheet);
    }

    /**
     * Makes the series of the chart run the other way over its data region: the rows become the
     * series if the columns were, and the reverse.
     */
    public static void switchChartRowColumnForCalc(UndoableChartAction action, ABook book, ASheet sheet,
            CVCalcChartDoc chartDoc, CVRegion region) {
        switchRowColumn(action, book, sheet, chartDoc, region);
    }

    // ------------------------------------------------------------------------------------------
    // Write and Show

    /**
     * Inserts a chart of the chosen type into the container. The chart gets a book of its own
     * whose first sheet holds the default data (three series over four categories). With an undo
     * manager the insertion is one undoable drawing edit; without, the caller records it.
     */
    public static void insertChartForWriteAndShow(Activity activity, TFAction.Extras extras, IDrawingContainer container,
            DrawingUndoManager undoManager, IClientBounds bounds) {
        byte chartType = getChartType(extras);

        ASheet dataSheet = createDataSheet(activity);
        CVCalcChartDoc chartDoc = new CVCalcChartDoc(dataSheet);
        CVRegion region = new CVRegion(CVBaseUtility.getXti(dataSheet), 0, 0,
                DEFAULT_VALUES.length, DEFAULT_VALUES[0].length);

        // The default data have the series in columns.
        if (!buildChart(chartDoc, dataSheet, region, false, chartType)) {
            return;
        }

        if (undoManager != null) {
            undoManager.beginEdit();
        }

        addChartShape(container, chartDoc, bounds);

        if (undoManager != null) {
            undoManager.endEdit();
            undoManager.postEdit();
        }
    }

    /**
     * Changes the selected chart to the type chosen in the chart chooser.
     */
    public static void changeChartTypeForWriteAndShow(Activity activity, TFAction.Extras extras, UndoableChartAction action) {
        ChartDoc chartDoc = getSelectedChartDoc(activity);
        if (chartDoc == null) {
            return;
        }
        changeChartType(extras, action, chartDoc, getChartSheet(chartDoc));
    }

    /**
     * Gives the selected chart the style chosen in the chart chooser.
     */
    public static void changeChartStyleForWriteAndShow(Activity activity, TFAction.Extras extras, UndoableChartAction action) {
        ChartDoc chartDoc = getSelectedChartDoc(activity);
        if (chartDoc == null) {
            return;
        }
        changeChartStyle(extras, action, chartDoc, getChartSheet(chartDoc));
    }

    /**
     * Switches rows and columns of the selected chart, when its data form one region.
     */
    public static void switchChartRowColumnForWriteAndShow(Activity activity, UndoableChartAction action) {
        ChartDoc chartDoc = getSelectedChartDoc(activity);
        if (!(chartDoc instanceof CVCalcChartDoc)) {
            return;
        }
        CVCalcChartDoc calcChartDoc = (CVCalcChartDoc) chartDoc;
        CVRegion region = CalcChartUtils.makeOneRegionHadOneRange(calcChartDoc);
        ASheet sheet = calcChartDoc.getSheet();
        if (region == null || sheet == null) {
            return;
        }
        switchRowColumn(action, sheet.getBook(), sheet, calcChartDoc, region);
    }

    /**
     * Edits the data of the selected chart in two steps. Called without a result, it opens
     * GridControlActivity on the chart's data, with the action id as request code, so the result
     * comes back to the same action. Called with the accepted result, it puts the edited data into
     * the chart's data sheet, in place of the old data, and rebuilds the chart's series from them.
     */
    public static void editChartData(Activity activity, TFAction.Extras extras, int actionId, UndoableChartAction action) {
        ChartDoc selected = getSelectedChartDoc(activity);
        if (!(selected instanceof CVCalcChartDoc)) {
            return;
        }
        CVCalcChartDoc chartDoc = (CVCalcChartDoc) selected;
        ASheet sheet = chartDoc.getSheet();
        if (sheet == null) {
            return;
        }

        // The region the data lie in; a chart without data starts at the first cell.
        CVRegion region = CalcChartUtils.makeOneRegionHadOneRange(chartDoc);
        if (region == null && chartDoc.getDataRange() != null) {
            return;
        }
        CVRange dataRange = region == null ? null : region.getRef(0);

        Intent result = TFAction.getExtraIntent(extras);
        Integer resultCode = TFAction.getExtraResultCode(extras);

        if (result == null && resultCode == null) {
            Intent intent = new Intent(activity, GridControlActivity.class);
            intent.putExtra(KEY_GRID_CONTROL, new GridControlSheetInfo(readGridData(sheet, dataRange)));
            activity.startActivityForResult(intent, actionId);
            return;
        }

        if (result == null || resultCode == null || resultCode.intValue() != Activity.RESULT_OK) {
            return;
        }
        GridControlSheetInfo sheetInfo = (GridControlSheetInfo) result.getParcelableExtra(KEY_GRID_CONTROL);
        if (sheetInfo == null) {
            return;
        }
        String[][] data = sheetInfo.getSheetData();
        int rowCount = sheetInfo.getRowSize();
        int colCount = sheetInfo.getColSize();

        boolean seriesInRows = ChartModelUtils.isChartRowOriented(sheet.getBook(), chartDoc);
        int row1 = dataRange == null ? 0 : dataRange.getRow1();
        int col1 = dataRange == null ? 0 : dataRange.getCol1();

        action.beforeChartAction(chartDoc, sheet);

        if (dataRange != null) {
            clearCells(sheet, dataRange);
        }
        writeGridData(sheet, row1, col1, data, rowCount, colCount);

        if (rowCount > 0 && colCount > 0) {
            CVRegion newRegion = new CVRegion(CVBaseUtility.getXti(sheet), row1, col1,
                    row1 + rowCount - 1, col1 + colCount - 1);
            ChartDoc backup = (ChartDoc) chartDoc.clone();
            try {
                ChartSourceDataUtil.makeChartDoc(chartDoc, sheet, newRegion,
                        seriesInRows, ChartTypeParser.parse(chartDoc));
            } catch (Exception e) {
                // The chart keeps its former series when the new data do not fit its type.
                backup.copy(chartDoc);
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        } else {
            chartDoc.clearDataSeriesList();
        }

        action.afterChartAction(chartDoc);
    }

    // ------------------------------------------------------------------------------------------
    // the changes

    private static void changeChartType(TFAction.Extras extras, UndoableChartAction action, ChartDoc chartDoc,
            ASheet sheet) {
        if (extras == null || !(extras.get(KEY_CHART_TYPE) instanceof Byte)) {
            return;
        }
        byte chartType = ((Byte) extras.get(KEY_CHART_TYPE)).byteValue();

        action.beforeChartAction(chartDoc, sheet);
        ChartDoc backup = (ChartDoc) chartDoc.clone();
        try {
            StandardTypeFormatter.formatChartByStandardType(chartDoc, chartType, -1, false, false, false);
        } catch (Exception e) {
            // A type the data cannot show leaves the chart as it was.
            backup.copy(chartDoc);
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        action.afterChartAction(chartDoc);
    }

    private static void changeChartStyle(TFAction.Extras extras, UndoableChartAction action, ChartDoc chartDoc,
            ASheet sheet) {
        if (extras == null || !(extras.get(KEY_CHART_STYLE) instanceof Byte)) {
            return;
        }
        int style = ((Byte) extras.get(KEY_CHART_STYLE)).byteValue();
        if (style < 1 || style > STYLE_COLORS.length) {
            return;
        }
        byte chartType = extras.get(KEY_CHART_TYPE) instanceof Byte
                ? ((Byte) extras.get(KEY_CHART_TYPE)).byteValue() : ChartTypeParser.parse(chartDoc);

        action.beforeChartAction(chartDoc, sheet);
        applyChartStyle(chartDoc, chartType, STYLE_COLORS[style - 1]);
        action.afterChartAction(chartDoc);
    }

    private static void switchRowColumn(UndoableChartAction action, ABook book, ASheet sheet, CVCalcChartDoc chartDoc,
            CVRegion region) {
        boolean seriesInRows = ChartModelUtils.isChartRowOriented(book, chartDoc);

        action.beforeChartAction(chartDoc, sheet);
        ChartDoc backup = (ChartDoc) chartDoc.clone();
        try {
            ChartSourceDataUtil.makeChartDoc(chartDoc, sheet, region,
                    !seriesInRows, ChartTypeParser.parse(chartDoc));
        } catch (Exception e) {
            backup.copy(chartDoc);
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        action.afterChartAction(chartDoc);
    }

    /**
     * Colors the chart with the given palette colors, or back to the automatic colors when there
     * are none: the points of a pie or doughnut, the lines and markers of a line, scatter or radar
     * chart, the areas of the series of any other chart.
     */
    private static void applyChartStyle(ChartDoc chartDoc, byte chartType, short[] colors) {
        boolean byPoint = chartType == 20 || chartType == 23 || chartType == 37;
        boolean byLine = chartType == 13 || chartType == 26 || chartType == 39;

        // A type drawn without lines (the scatter) keeps them off: only its markers are colored.
        ChartFormatDoc chartFormat = ChartModelUtils.getFirstChartFormatDoc(chartDoc);
        LineFormatRec groupLine = chartFormat == null || chartFormat.chartGroupDataFormat == null
                ? null : chartFormat.chartGroupDataFormat.dataLineFormat;
        boolean noLine = groupLine != null && !groupLine.isAuto && groupLine.pattern == 5;

        int seriesCount = chartDoc.getDataSeriesCount();
        for (int s = 0; s < seriesCount; s++) {
            SeriesDoc series = chartDoc.getDataSeriesAt(s);
            if (series.seriesFormat == null) {
                series.seriesFormat = ChartModelUtils.createDataFormatDoc(chartDoc, (short) s, (short) -1);
            }
            if (byPoint) {
                // Each point has its own color, the series none.
                series.seriesFormat.dataAreaFormat = null;
                int pointCount = series.seriesRec.valueCount;
                for (int p = 0; p < pointCount; p++) {
                    DataFormatDoc pointFormat = series.getElementFormatItemAt(p);
                    if (pointFormat == null) {
                        if (colors == null) {
                            continue;
                        }
                        pointFormat = ChartModelUtils.createDataFormatDoc(chartDoc, (short) s, (short) p);
                        series.addElementFormat(pointFormat);
                    }
                    pointFormat.dataAreaFormat = colors == null ? null : createAreaFormat(colors[p % colors.length]);
                }
            } else if (byLine) {
                short color = colors == null ? 0 : colors[s % colors.length];
                if (!noLine) {
                    series.seriesFormat.dataLineFormat = colors == null ? null : createLineFormat(color);
                }
                MarkerFormatRec marker = series.seriesFormat.dataMarkerFormat;
                if (colors == null) {
                    if (marker != null) {
                        marker.isAuto = true;
                    }
                } else {
                    if (marker == null) {
                        marker = new MarkerFormatRec(getMarkerType(chartDoc, s), false);
                        series.seriesFormat.dataMarkerFormat = marker;
                    }
                    marker.isAuto = false;
                    marker.foreColorIndex = color;
                    marker.backColorIndex = color;
                }
            } else {
                series.seriesFormat.dataAreaFormat = colors == null ? null : createAreaFormat(colors[s % colors.length]);
            }
        }
    }

    /** The marker a series shows with automatic formatting: the kinds in turn, from the square. */
    private static short getMarkerType(ChartDoc chartDoc, int seriesIndex) {
        ChartFormatDoc format = ChartModelUtils.getFirstChartFormatDoc(chartDoc);
        if (format != null && format.chartGroupDataFormat != null
                && format.chartGroupDataFormat.dataMarkerFormat != null
                && !format.chartGroupDataFormat.dataMarkerFormat.isAuto) {
            return format.chartGroupDataFormat.dataMarkerFormat.markerType;
        }
        return (short) (seriesIndex % 9 + 1);
    }

    private static AreaFormatRec createAreaFormat(short colorIndex) {
        AreaFormatRec rec = new AreaFormatRec();
        rec.pattern = 1;
        rec.isAuto = false;
        rec.foreColorIndex = colorIndex;
        return rec;
    }

    private static LineFormatRec createLineFormat(short colorIndex) {
        LineFormatRec rec = new LineFormatRec((short) 0, false, true);
        rec.colorIndex = colorIndex;
        return rec;
    }

    // ------------------------------------------------------------------------------------------
    // building a chart

    /**
     * Makes a new chart of the given type over the region: first the chart group of the type with
     * its axes and legend, then the series from the data, which join that group. False when the
     * data cannot make a chart of that type.
     */
    private static boolean buildChart(CVCalcChartDoc chartDoc, ASheet sheet, CVRegion region, boolean seriesInRows,
            byte chartType) {
        try {
            StandardTypeFormatter.formatChartByStandardType(chartDoc, chartType, -1, true, false, true);
            ChartSourceDataUtil.makeChartDoc(chartDoc, sheet, region, seriesInRows, chartType);
        } catch (Exception e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            return false;
        }
        int fontCount = sheet.getBook().getCellFontMgr().getCount();
        fitFont(chartDoc.defaultText, fontCount);
        fitFont(chartDoc.plotAreaText, fontCount);
        return true;
    }

    /**
     * The default texts of a new chart take the chart font of a spreadsheet (font 5); a book that
     * has not that many fonts (a new one, or the book of a chart's own data) gives them its first
     * font instead.
     */
    private static void fitFont(DefaultTextDoc defaultText, int fontCount) {
        if (defaultText != null && defaultText.textDoc != null && defaultText.textDoc.fontIndex != null
                && defaultText.textDoc.fontIndex.fontIndex >= fontCount) {
            defaultText.textDoc.fontIndex.fontIndex = 0;
        }
    }

    /**
     * Puts a chart shape holding the chart into the container and returns it.
     */
    private static IShape addChartShape(IDrawingContainer container, CVCalcChartDoc chartDoc, IClientBounds bounds) {
        CVHostControlShape shape = new CVHostControlShape();
        shape.setShapeID(container.increaseLastShapeID());
        shape.setHostObj(chartDoc);
        shape.setContainer(container);
        shape.setBounds(bounds);
        chartDoc.setShapeId(shape.getShapeID());

        container.getShapeList().add(shape);
        return shape;
    }

    /**
     * The data of a chart inserted in Calc: the selection of the sheet, where a single cell stands
     * for the block of data around it. Ranges are cut down to the cells in use, so whole rows or
     * columns do not make series of empty cells.
     */
    private static CVRegion getSourceRegion(ASheet sheet) {
        CVRange[] ranges;
        if (sheet.getSelection().isSingleCell() && sheet instanceof CVSheet) {
            CVContentRangeSelector selector = new CVContentRangeSelector();
            selector.setSheet((CVSheet) sheet);
            CVRange range = selector.getSelectedAllRange(sheet.getSelection().getActiveRow(), sheet.getSelection().getActiveCol());
            if (range == null) {
                range = new CVRange(sheet.getSelection().getActiveRow(), sheet.getSelection().getActiveCol(),
                        sheet.getSelection().getActiveRow(), sheet.getSelection().getActiveCol());
            }
            ranges = new CVRange[] { range };
        } else {
            int count = sheet.getSelection().getRefCount();
            ranges = new CVRange[count];
            int lastRow = sheet.getLastRow();
            int lastCol = sheet.getLastCellCol();
            for (int i = 0; i < count; i++) {
                CVRange ref = sheet.getSelection().getRef(i);
                int row2 = Math.max(ref.getRow1(), Math.min(ref.getRow2(), lastRow));
                int col2 = Math.max(ref.getCol1(), Math.min(ref.getCol2(), lastCol));
                ranges[i] = new CVRange(ref.getRow1(), ref.getCol1(), row2, col2);
            }
        }
        return new CVRegion(CVBaseUtility.getXti(sheet), ranges);
    }

    /**
     * The series run along the rows when the data are wider than tall, else along the columns.
     */
    private static boolean isSeriesInRows(CVRegion region) {
        CVRange range = region.getRef(0);
        return range.getColCount() > range.getRowCount();
    }

    /**
     * A book of one sheet holding the default data of a new chart: the series names in the first
     * row, the category names in the first column and the values under and beside them.
     */
    private static ASheet createDataSheet(Activity activity) {
        CVApplication.getStaticApplication();
        ABook book = new ABook();
        book.initFormatStrMgr();
        book.createDefaultSheets(1);
        ASheet sheet = book.getSheet(0);

        String seriesName = activity.getString(R.string.chart_default_series_name);
        String categoryName = activity.getString(R.string.chart_default_category_name);

        for (int c = 0; c < DEFAULT_VALUES[0].length; c++) {
            sheet.setCellData(0, c + 1, book.getSSTIndex(seriesName + " " + (c + 1)), (short) 0);
        }
        for (int r = 0; r < DEFAULT_VALUES.length; r++) {
            sheet.setCellData(r + 1, 0, book.getSSTIndex(categoryName + " " + (r + 1)), (short) 0);
            for (int c = 0; c < DEFAULT_VALUES[r].length; c++) {
                sheet.setCellData(r + 1, c + 1, DEFAULT_VALUES[r][c], (short) 0);
            }
        }
        return sheet;
    }

    // ------------------------------------------------------------------------------------------
    // the data grid

    /**
     * The texts of the cells of the range, [row][col]; an empty grid without a range.
     */
    private static String[][] readGridData(ASheet sheet, CVRange range) {
        if (range == null) {
            return new String[0][0];
        }
        String[][] data = new String[range.getRowCount()][range.getColCount()];
        for (int r = 0; r < data.length; r++) {
            for (int c = 0; c < data[r].length; c++) {
                int row = range.getRow1() + r;
                int col = range.getCol1() + c;
                if (sheet.isEmptyCell(row, col)) {
                    continue;
                }
                if (sheet.isCellNumeric(row, col)) {
                    // Numbers are written plainly, 2 rather than 2.0.
                    data[r][c] = new BigDecimal(sheet.getCellNumericData(row, col)).round(MathContext.DECIMAL64)
                            .stripTrailingZeros().toPlainString();
                } else {
                    data[r][c] = sheet.getCellContent(row, col);
                }
            }
        }
        return data;
    }

    private static void clearCells(ASheet sheet, CVRange range) {
        for (int row = range.getRow1(); row <= range.getRow2(); row++) {
            if (sheet.get(row) == null) {
                continue;
            }
            for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                sheet.setCellData(row, col, (ICell) null);
            }
        }
    }

    /**
     * Puts the grid texts into the sheet from (row1, col1): a text that reads as a number becomes
     * a number, any other a text; empty texts leave the cell empty.
     */
    private static void writeGridData(ASheet sheet, int row1, int col1, String[][] data, int rowCount, int colCount) {
        if (data == null) {
            return;
        }
        for (int r = 0; r < rowCount && r < data.length; r++) {
            if (data[r] == null) {
                continue;
            }
            for (int c = 0; c < colCount && c < data[r].length; c++) {
                String text = data[r][c];
                if (text == null || text.length() == 0) {
                    continue;
                }
                try {
                    sheet.setCellData(row1 + r, col1 + c, Double.parseDouble(text.trim()), (short) 0);
                } catch (NumberFormatException e) {
                    sheet.setCellData(row1 + r, col1 + c, sheet.getBook().getSSTIndex(text), (short) 0);
                }
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // helpers

    private static byte getChartType(TFAction.Extras extras) {
        Object type = extras == null ? null : extras.get(KEY_CHART_TYPE);
        return type instanceof Byte ? ((Byte) type).byteValue() : DEFAULT_CHART_TYPE;
    }

    /** The chart of the selected shape of the screen, or null when no chart is selected. */
    private static ChartDoc getSelectedChartDoc(Activity activity) {
        if (!(activity instanceof ISelectedShapeContainer)) {
            return null;
        }
        IShape shape = ((ISelectedShapeContainer) activity).getSelectedShape();
        if (!(shape instanceof CVHostControlShape)) {
            return null;
        }
        IHostObj hostObj = ((CVHostControlShape) shape).getHostObj();
        return hostObj instanceof ChartDoc ? (ChartDoc) hostObj : null;
    }

    /** The sheet that holds the chart's data, or null. */
    private static ASheet getChartSheet(ChartDoc chartDoc) {
        return chartDoc instanceof CVCalcChartDoc ? ((CVCalcChartDoc) chartDoc).getSheet() : null;
    }
}
