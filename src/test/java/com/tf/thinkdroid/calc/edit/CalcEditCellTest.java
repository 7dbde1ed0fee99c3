package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.thinkdroid.calc.CalcViewerActivityTest;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.TimeBombManager;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;

/** C2: a value or a formula typed into a cell of the Calc editor is committed as the formula bar commits it
 * (Done on the keyboard), and the formulas depending on it recalculate; a formula that can't be parsed is
 * refused with the editor's message. */
@RunWith(RobolectricTestRunner.class)
public class CalcEditCellTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void enteredValuesAndFormulasRecalculateTheirDependents() throws Exception {
        File xls = tmp.newFile("loan.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            HSSFRow r0 = sheet.createRow(0);
            r0.createCell(0).setCellValue(2);
            r0.createCell(1).setCellFormula("IF(A3>10,\"big\",\"small\")");
            sheet.createRow(1).createCell(0).setCellValue(3);
            sheet.createRow(2).createCell(0).setCellFormula("SUM(A1:A2)");
            wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        assertEquals("small", sheet.getCellTextData(0, 1));

        enter(calc, 0, 0, "20");
        assertEquals(23.0, sheet.getCellNumericData(2, 0), 0);
        assertEquals("big", sheet.getCellTextData(0, 1));
        // undoing the typed value brings the old total back, redoing it the new one
        calc.doAction(R.id.calc_act_undo, null);
        assertEquals(5.0, sheet.getCellNumericData(2, 0), 0);
        calc.doAction(R.id.calc_act_redo, null);
        assertEquals(23.0, sheet.getCellNumericData(2, 0), 0);

        enter(calc, 3, 0, "=A3*2");
        enter(calc, 1, 0, "10");
        assertEquals(60.0, sheet.getCellNumericData(3, 0), 0);
        enter(calc, 4, 0, "=PMT(0.1,2,100)");
        assertEquals(-57.6190476190476, sheet.getCellNumericData(4, 0), 1e-8);
        // the formula cell gives its formula back as it was typed (the cell editor shows it)
        assertEquals("=PMT(0.1,2,100)", sheet.getCell(4, 0).getCellContent(calc.getBook()));
        // an add-in function (called by name) with a whole number above 32767
        enter(calc, 7, 0, "=EDATE(40000,1)");
        assertEquals(40031.0, sheet.getCellNumericData(7, 0), 1e-6);
        assertEquals("=EDATE(40000,1)", sheet.getCell(7, 0).getCellContent(calc.getBook()));

        enter(calc, 5, 0, "=A1/0");
        assertEquals("#DIV/0!", new String(CVErr.getErrorChars(sheet.getCell(5, 0).getCellErrorData())));

        enter(calc, 6, 0, "=1+");
        assertEquals(calc.getString(R.string.calc_msg_formula_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.getCell(6, 0).isEmptyCell());
    }

    /** Tapping the formula bar on a formula cell shows its formula there, and Done keeps it; a cell of an
     * .xlsx written without a selection takes typed input too. */
    @Test
    public void formulaBarShowsTheCellsFormulaAndDoneKeepsIt() throws Exception {
        File xls = tmp.newFile("sum.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            sheet.createRow(1).createCell(1).setCellValue(2);
            sheet.createRow(2).createCell(1).setCellValue(3);
            sheet.createRow(3).createCell(1).setCellFormula("SUM(B2:B3)");
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        calc.getBookView().moveToCell(3, 1, true);
        tapFormulaBar(calc);
        assertEquals("=SUM(B2:B3)", calc.getEditBox().getText().toString());
        calc.getEditBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
        CVSheet sheet = calc.getBook().getSheet(0);
        assertEquals("=SUM(B2:B3)", sheet.getCell(3, 1).getCellContent(calc.getBook()));
        assertEquals(5.0, sheet.getCellNumericData(3, 1), 0);

        calc = openForEdit(CalcViewerActivityTest.writeTwoSheetXlsx(tmp.newFile("two.xlsx")),
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        enter(calc, 0, 2, "=B1*2");
        assertEquals(5.0, calc.getBook().getSheet(0).getCellNumericData(0, 2), 0);
    }

    /** Copied cells paste with their relative references shifted, undo/redo take the paste back and again, and
     * a number series filled down goes on and a row inserted inside a summed range widens it. */
    @Test
    public void copiedCellsPasteShiftedAndThePasteUndoes() throws Exception {
        File xls = tmp.newFile("copy.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFRow r0 = wb.createSheet("Data").createRow(0);
            r0.createCell(0).setCellValue(3);
            r0.createCell(1).setCellFormula("A1*2");
            r0.createCell(2).setCellFormula("SUM(A1:A2)");
            wb.getSheet("Data").createRow(1).createCell(0).setCellValue(4);
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        calc.getBookView().moveToCell(0, 0, true);
        sheet.setSelection(new com.tf.spreadsheet.doc.CVSelection(0, 0, 0, 1));
        calc.doAction(R.id.calc_act_copy, null);
        calc.getBookView().moveToCell(4, 3, true);
        sheet.setSelection(new com.tf.spreadsheet.doc.CVSelection(4, 3, 4, 3));
        calc.doAction(R.id.calc_act_paste, null);
        assertEquals("=D5*2", sheet.getCell(4, 4).getCellContent(calc.getBook()));

        calc.doAction(R.id.calc_act_undo, null);
        assertEquals("", sheet.getCell(4, 4).getCellContent(calc.getBook()));
        calc.doAction(R.id.calc_act_redo, null);
        assertEquals("=D5*2", sheet.getCell(4, 4).getCellContent(calc.getBook()));

        // the fill handle dragged from A1:A2 (3, 4) down to A4 goes on with the series
        sheet.setSelection(new com.tf.spreadsheet.doc.CVSelection(0, 0, 1, 0));
        com.tf.spreadsheet.doc.CVSelection source = sheet.getSelection().clone();
        sheet.setSelection(new com.tf.spreadsheet.doc.CVSelection(0, 0, 3, 0));
        EditorActionUtils.doAutoFill(2, 3, source, calc);
        assertEquals(6.0, sheet.getCellNumericData(3, 0), 0);

        // a row inserted inside the summed range widens it
        calc.getBookView().moveToCell(1, 0, true);
        sheet.setSelection(new com.tf.spreadsheet.doc.CVSelection(1, 0, 1, 0));
        calc.doAction(R.id.calc_act_insert_row, null);
        assertEquals("=SUM(A1:A3)", sheet.getCell(0, 2).getCellContent(calc.getBook()));
    }

    /** Worksheet functions typed into cells give the spreadsheet's results on plain input. */
    @Test
    public void typedWorksheetFunctionsGiveSpreadsheetResults() throws Exception {
        File xls = tmp.newFile("functions.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            HSSFRow r0 = sheet.createRow(0);
            r0.createCell(0).setCellValue(" a");
            r0.createCell(1).setCellValue("b");
            HSSFRow r1 = sheet.createRow(1);
            r1.createCell(0).setCellValue(1);
            r1.createCell(1).setCellValue(2);
            sheet.createRow(2).createCell(1).setCellValue(5);
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        // a text is looked up as it stands in the table, its leading space included
        enter(calc, 5, 0, "=HLOOKUP(\" a\",A1:B2,2,FALSE)");
        assertEquals(1.0, sheet.getCellNumericData(5, 0), 0);
        enter(calc, 6, 0, "=VLOOKUP(\" a\",A1:B2,2,FALSE)");
        assertEquals("b", sheet.getCellTextData(6, 0));
        // the base-10 logarithm of a power of ten is that power exactly
        enter(calc, 7, 0, "=INT(LOG10(1000))");
        assertEquals(3.0, sheet.getCellNumericData(7, 0), 0);
        // the empty criterion adds the sum cell beside the empty check cell A3
        enter(calc, 8, 0, "=SUMIF(A1:A3,\"\",B1:B3)");
        assertEquals(5.0, sheet.getCellNumericData(8, 0), 0);
        enter(calc, 9, 0, "=TRUNC(-3)");
        assertEquals(-3.0, sheet.getCellNumericData(9, 0), 0);
        // with weeks starting on Monday, 2 January 2012 (a Monday after a Sunday 1 January) is in week 2
        enter(calc, 10, 0, "=WEEKNUM(DATE(2012,1,2),2)");
        assertEquals(2.0, sheet.getCellNumericData(10, 0), 0);
        // 1.5 in tenths is 1.5
        enter(calc, 11, 0, "=DOLLARFR(1.5,10)");
        assertEquals(1.5, sheet.getCellNumericData(11, 0), 1e-12);
    }

    /** Selects the cell, starts editing it as a touch on the formula bar does, types the text and commits it. */
    static void enter(CalcEditorActivity calc, int row, int col, String text) {
        calc.getBookView().moveToCell(row, col, true);
        calc.activateInputMethod(calc.getBook().getActiveSheet().getSelection());
        calc.getEditBox().setText(text);
        calc.getEditBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the formula bar (a short touch), which starts editing the active cell, and waits until the bar
     * shows the cell's contents. */
    static void tapFormulaBar(CalcEditorActivity calc) {
        long now = SystemClock.uptimeMillis();
        calc.getEditBox().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        calc.getEditBox().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the file in the Calc editor as the file manager hands it over for editing (behind the time bomb,
     * renewed as a TF Server login would) and waits for the load. */
    static CalcEditorActivity openForEdit(File file, String mimeType) throws InterruptedException {
        TimeBombManager.init(RuntimeEnvironment.getApplication());
        TimeBombManager.renew(30);

        Intent edit = new Intent(Intent.ACTION_EDIT);
        edit.addCategory("com.tf.intent.category.DEFAULT");
        edit.setDataAndType(Uri.fromFile(file), mimeType);
        CalcEditorActivity calc = Robolectric.buildActivity(CalcEditorActivity.class, edit).setup().get();
        for (int i = 0; i < 500 && !calc.loadComplete; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calc.loadComplete);
        return calc;
    }
}
