package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.ShapeRange;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.thinkdroid.calc.view.CalcShapeRendererFactory;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.drawing.view.ShapeRenderer;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** C4: a chart inserted from a range of the sheet takes its series from it, takes a wider range as its
 * new data, and paints. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalcChartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void chartFromRangeTakesNewDataAndPaints() throws Exception {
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
        calc.doAction(R.id.act_insert_chart, null);
        assertEquals(1, sheet.getShapeList().size());
        CVHostControlShape shape = (CVHostControlShape) sheet.getShapeList().get(0);
        CVCalcChartDoc chart = (CVCalcChartDoc) shape.getHostObj();
        assertEquals(1, chart.getDataSeriesCount());

        // edit its data: the chart selected, Edit data, the range A1:C4 dragged out and applied
        ShapeRange selected = new ShapeRange();
        selected.add(shape);
        calc.setSelectedShapes(selected);
        calc.doAction(R.id.act_chart_edit_data, null);
        assertTrue(calc.getEditorBookView().isChartDataSelectionMode());
        calc.getContextMenuHandler().createChartDataContextMenu(new CVRange(0, 0, 3, 2));
        calc.doAction(R.id.calc_act_apply_data_to_chart, null);
        assertEquals(2, chart.getDataSeriesCount());

        // it draws
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ShapeRenderer renderer = (ShapeRenderer) new CalcShapeRendererFactory(null).createShapeRenderer(shape);
        renderer.draw(new Canvas(bitmap), new Rect(0, 0, 300, 200), new RectF(0, 0, 300, 200), 1f);
        int painted = 0;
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
        assertEquals(1, chart.getDataSeriesCount());

        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ShapeRenderer renderer = (ShapeRenderer) new CalcShapeRendererFactory(null).createShapeRenderer(shape);
        renderer.draw(new Canvas(bitmap), new Rect(0, 0, 300, 200), new RectF(0, 0, 300, 200), 1f);
        assertEquals("Series1", chart.getSeriesTextAt(calc.getBook(), 0, true));
        assertNotEquals(Color.WHITE, bitmap.getPixel(150, 100));
    }

    @Test
    public void percentStackedAreaWithAllZeroCategoryPaintsItsAreas() throws Exception {
        // Q2 is 0 in both series; the 100% stacked area still fills the plot around it
        assertTrue(colouredPixelsOfChart("area.xls", (byte) 33) > 5000);
    }

    /** A chart of the given type from A1:C4 (series Sales and Costs over Q1..Q3, both 0 in Q2),
     * painted at 300x200; returns how many pixels are neither white nor gray. */
    private int colouredPixelsOfChart(String name, byte chartType) throws Exception {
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
        sheet.getSelection().set(0, 0, 3, 2);
        TFAction.Extras type = new TFAction.Extras();
        type.put("chart_type_chooser", chartType);
        calc.doAction(R.id.act_insert_chart, type);
        CVHostControlShape shape = (CVHostControlShape) sheet.getShapeList().get(0);

        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ShapeRenderer renderer = (ShapeRenderer) new CalcShapeRendererFactory(null).createShapeRenderer(shape);
        renderer.draw(new Canvas(bitmap), new Rect(0, 0, 300, 200), new RectF(0, 0, 300, 200), 1f);
        int coloured = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                int p = bitmap.getPixel(x, y);
                int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
                coloured += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 40 ? 1 : 0;
            }
        }
        return coloured;
    }
}
