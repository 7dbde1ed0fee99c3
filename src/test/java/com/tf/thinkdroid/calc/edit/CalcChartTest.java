/*
 * Tests that build small .xls workbooks with Apache POI, open them in the Calc editor, insert
 * charts from cell selections and paint each chart into a 300x200 bitmap, checking the pixels that
 * are not white. Each chart test writes the workbook, opens it, sets the sheet selection and runs
 * the insert-chart action, then reads the resulting shape's chart document. A separate test drives
 * the chart data grid activity with synthetic drags and the Delete all dialog, using settle to
 * step the paused main looper. Native graphics mode is what makes the Canvas calls put real pixels
 * in the bitmaps that are read back.
 */
package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.ShapeRange;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.thinkdroid.calc.view.CalcShapeRendererFactory;
import com.tf.thinkdroid.calcchart.gridcontrol.GridControlActivity;
import com.tf.thinkdroid.calcchart.gridcontrol.view.GridControlColHeaderView;
import com.tf.thinkdroid.calcchart.gridcontrol.view.data.GridControlSheetInfo;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.drawing.view.ShapeRenderer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** C4: a chart inserted from a range of the sheet takes its series from it, takes a wider range as its
 * new data, and paints. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalcChartTest {

    /**
     * Each test gets its own temporary directory for its workbook files, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void chartFromRangeTakesNewDataAndPaints() throws Exception {
        // Row 0 holds the headers Sales and Costs in B and C; rows 1 to 3 hold Q1..Q3 in A, Sales
        // i*10 (10, 20, 30) and Costs i*4 (4, 8, 12).
        File xls = tmp.newFile("sales.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            HSSFRow head = sheet.createRow(0);
            head.createCell(1).setCellValue("Sales");
            head.createCell(2).setCellValue("Costs");
            for (int i = 1; i <= 3; i++) {
                HSSFRow row = sheet.createRow(i);
                row.createCell(0).setCellValue("Q" + i);
                row.createCell(1).setCellValue(i * 10);
                row.createCell(2).setCellValue(i * 4);
            }
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditorScreen.open(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getActiveSheet();

        // insert a chart from A1:B4 (one series, Sales)
        sheet.getSelection().set(0, 0, 3, 1);
        // The insert action reads the sheet selection set just above (rows 0..3, columns 0..1, so
        // A1:B4), which holds one numeric column.
        calc.doAction(R.id.act_insert_chart, null);
        // The inserted chart is the only shape on the sheet, so it sits at index 0.
        assertEquals(1, sheet.getShapeList().size());
        CVHostControlShape shape = (CVHostControlShape) sheet.getShapeList().get(0);
        CVCalcChartDoc chart = (CVCalcChartDoc) shape.getHostObj();
        assertEquals(1, chart.getDataSeriesCount());

        // edit its data: the chart selected, Edit data, the range A1:C4 dragged out and applied
        ShapeRange selected = new ShapeRange();
        selected.add(shape);
        calc.setSelectedShapes(selected);
        // Edit data works on the selected shapes, so the ShapeRange must be set first; it puts the
        // book view into chart data selection mode.
        calc.doAction(R.id.act_chart_edit_data, null);
        assertTrue(calc.getEditorBookView().isChartDataSelectionMode());
        // Stands in for the drag: the range rows 0..3, columns 0..2 (A1:C4) reaches the context
        // menu handler, and the apply action then adds Costs as a second series.
        calc.getContextMenuHandler().createChartDataContextMenu(new CVRange(0, 0, 3, 2));
        calc.doAction(R.id.calc_act_apply_data_to_chart, null);
        assertEquals(2, chart.getDataSeriesCount());

        // it draws
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // The renderer comes from the shape itself; the draw call maps the chart onto the whole
        // 300x200 bitmap at scale 1.
        ShapeRenderer renderer = (ShapeRenderer) new CalcShapeRendererFactory(null).createShapeRenderer(shape);
        renderer.draw(new Canvas(bitmap), new Rect(0, 0, 300, 200), new RectF(0, 0, 300, 200), 1f);
        int painted = 0;
        // Samples every third pixel in each direction, 100 x 67 = 6700 points; one non-white
        // sample is enough to pass.
        for (int x = 0; x < 300; x += 3) {
            for (int y = 0; y < 200; y += 3) {
                painted += bitmap.getPixel(x, y) != Color.WHITE ? 1 : 0;
            }
        }
        assertNotEquals(0, painted);
    }

    @Test
    public void chartFromNumbersOnlyNamesItsSeriesAndPaints() throws Exception {
        File xls = tmp.newFile("numbers.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            for (int i = 0; i < 3; i++) {
                sheet.createRow(i).createCell(0).setCellValue(i + 5);
            }
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditorScreen.open(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getActiveSheet();

        // a chart from A1:A3, numbers only: its one series has no title and takes the default name
        sheet.getSelection().set(0, 0, 2, 0);
        calc.doAction(R.id.act_insert_chart, null);
        CVHostControlShape shape = (CVHostControlShape) sheet.getShapeList().get(0);
        CVCalcChartDoc chart = (CVCalcChartDoc) shape.getHostObj();
        // A1:A3 holds 5, 6 and 7 with no header cell, which still gives one series.
        assertEquals(1, chart.getDataSeriesCount());

        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ShapeRenderer renderer = (ShapeRenderer) new CalcShapeRendererFactory(null).createShapeRenderer(shape);
        renderer.draw(new Canvas(bitmap), new Rect(0, 0, 300, 200), new RectF(0, 0, 300, 200), 1f);
        // With no title cell, the series text at index 0 is the default name.
        assertEquals("Series1", chart.getSeriesTextAt(calc.getBook(), 0, true));
        // The centre pixel (150, 100) must be painted, not left white.
        assertNotEquals(Color.WHITE, bitmap.getPixel(150, 100));
    }

    /**
     * The byte goes to the insert action as the chart type; the coloured-pixel threshold of 5000
     * is out of 60000 pixels.
     */
    @Test
    public void percentStackedAreaWithAllZeroCategoryPaintsItsAreas() throws Exception {
        // Q2 is 0 in both series; the 100% stacked area still fills the plot around it
        assertTrue(colouredPixelsOfChart("area.xls", (byte) 33) > 5000);
    }

    /** The chart data grid of 30 columns, dragged to its last columns and emptied with Delete all, shows
     * its 20 empty columns' header again (on a tablet: the phone layout has no grid tool bar). */
    @Test
    @Config(qualifiers = "large")
    public void chartDataGridDraggedToItsEndIsEmptiedByDeleteAll() throws Exception {
        // The grid is 3 rows by 30 columns, every cell holding "1".
        String[][] data = new String[3][30];
        for (String[] row : data) {
            Arrays.fill(row, "1");
        }
        // The grid data reaches the activity as the "gridControl" extra of its starting intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridControlActivity.class)
                .putExtra("gridControl", new GridControlSheetInfo(data));
        // The activity is made visible and the looper idled so that the views are laid out before
        // touches arrive.
        GridControlActivity grid = Robolectric.buildActivity(GridControlActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = grid.getBookView().getSheetView();
        GridControlColHeaderView header = grid.getBookView().getColHeader();
        // Twenty leftward drags, each starting at x=260 and y=60, scroll the grid towards its last
        // columns.
        for (int i = 0; i < 20; i++) {
            long t = SystemClock.uptimeMillis();
            sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 260, 60, 0));
            // Twelve moves from x=240 down to x=20, 20 px and 10 ms apart; the up comes 1000 ms
            // after the last move.
            for (int x = 240; x >= 20; x -= 20) {
                t += 10;
                sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 60, 0));
            }
            t += 1000;
            sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 60, 0));
        }
        // The scrolling is still running after the drags, so its frames must be played out before
        // the header index is read.
        settle();
        // The drags must have carried the header past column 20 for the check after the deletion
        // to mean anything.
        assertTrue(header.getStartIndex() > 20);

        // Delete all asks for confirmation first; the positive button of the latest dialog
        // confirms it.
        grid.getAction(R.id.gridcontrol_act_delete_all).action(new TFAction.Extras());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // After the deletion the header still lays out cells, and its visible window ends at or
        // before column 20.
        assertTrue(header.getCellInfoSize() > 0);
        assertTrue(header.getStartIndex() + header.getCellInfoSize() <= 20);
        // Drawing the header must complete; there is no assertion on the pixels.
        Bitmap shot = Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888);
        header.draw(new Canvas(shot));
    }

    /** Lets frames pass until the grid's scrolling has run out. */
    private static void settle() {
        // Runs at most 2000 frames (32 s of clock) and stops once the main looper has nothing
        // scheduled, which getNextScheduledTaskTime reports as zero.
        for (int i = 0; i < 2000 && !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(); i++) {
            // The clock moves one 16 ms frame before each task, so that delayed scroll tasks
            // become due and runOneTask can run them.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** A chart of the given type from A1:C4 (series Sales and Costs over Q1..Q3, both 0 in Q2),
     * painted at 300x200; returns how many pixels are neither white nor gray. */
    private int colouredPixelsOfChart(String name, byte chartType) throws Exception {
        // Same layout as the first test, except that row 2 (Q2) is 0 in both series: Sales 10, 0,
        // 30 and Costs 4, 0, 12.
        File xls = tmp.newFile(name);
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            HSSFRow head = sheet.createRow(0);
            head.createCell(1).setCellValue("Sales");
            head.createCell(2).setCellValue("Costs");
            for (int i = 1; i <= 3; i++) {
                HSSFRow row = sheet.createRow(i);
                row.createCell(0).setCellValue("Q" + i);
                row.createCell(1).setCellValue(i == 2 ? 0 : i * 10);
                row.createCell(2).setCellValue(i == 2 ? 0 : i * 4);
            }
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditorScreen.open(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getActiveSheet();
        // The selection covers A1:C4, that is both series with their headers and the category
        // labels.
        sheet.getSelection().set(0, 0, 3, 2);
        TFAction.Extras type = new TFAction.Extras();
        // The chart type travels in the action extras under "chart_type_chooser" rather than
        // through the chooser dialog.
        type.put("chart_type_chooser", chartType);
        calc.doAction(R.id.act_insert_chart, type);
        CVHostControlShape shape = (CVHostControlShape) sheet.getShapeList().get(0);

        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ShapeRenderer renderer = (ShapeRenderer) new CalcShapeRendererFactory(null).createShapeRenderer(shape);
        renderer.draw(new Canvas(bitmap), new Rect(0, 0, 300, 200), new RectF(0, 0, 300, 200), 1f);
        int coloured = 0;
        // Unlike the first test, every one of the 60000 pixels is checked.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                int p = bitmap.getPixel(x, y);
                int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
                // A pixel counts only when its highest and lowest channels differ by more than 40:
                // white and grays differ by 0, (200, 180, 170) by 30 and is skipped, while pure
                // red (255, 0, 0) by 255 and counts.
                coloured += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 40 ? 1 : 0;
            }
        }
        return coloured;
    }
}
