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

    /** Formulas of an .xlsx keep the operators' precedence: a power after a product binds to the last factor,
     * and a subtraction after a product applies to the whole sum. */
    @Test
    public void xlsxFormulasKeepOperatorPrecedence() throws Exception {
        File xlsx = CalcViewerActivityTest.replacePart(CalcViewerActivityTest.writeTwoSheetXlsx(tmp.newFile("precedence.xlsx")),
                "xl/worksheets/sheet1.xml", "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">"
                        + "<sheetData><row r=\"1\"><c r=\"A1\"><v>1</v></c></row>"
                        + "<row r=\"2\"><c r=\"A2\"><f>A1+2*3^2</f><v>19</v></c></row>"
                        + "<row r=\"3\"><c r=\"A3\"><f>A1+2*3-4</f><v>3</v></c></row></sheetData></worksheet>");
        CalcEditorActivity calc = openForEdit(xlsx, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        CVSheet sheet = calc.getBook().getSheet(0);
        assertEquals("=A1+2*3-4", sheet.getCell(2, 0).getCellContent(calc.getBook()));
        enter(calc, 0, 0, "2");
        assertEquals(20.0, sheet.getCellNumericData(1, 0), 0);
        assertEquals(4.0, sheet.getCellNumericData(2, 0), 0);
    }

    /** A typed number of 16 digits after a sign or a currency sign keeps its magnitude; only digits past the 15th
     * become 0. */
    @Test
    public void typedLongNumberKeepsItsMagnitude() throws Exception {
        File xls = tmp.newFile("long.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            wb.createSheet("Data").createRow(0).createCell(0).setCellValue(1);
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        enter(calc, 1, 0, "-1234567890123456");
        assertEquals(-1234567890123450.0, sheet.getCellNumericData(1, 0), 0);
        enter(calc, 2, 0, "$1234567890123456.5");
        assertEquals(1234567890123450.0, sheet.getCellNumericData(2, 0), 0);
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

    /** A column inserted on a sheet whose first row is merged across all its columns moves the cells right. */
    @Test
    public void columnInsertedBesideAWholeRowMergeMovesTheCells() throws Exception {
        File xls = tmp.newFile("title.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            sheet.createRow(0).createCell(0).setCellValue("Title");
            sheet.addMergedRegion(new org.apache.poi.ss.util.CellRangeAddress(0, 0, 0, 255));
            sheet.createRow(1).createCell(1).setCellValue(5);
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        calc.getBookView().moveToCell(1, 1, true);
        sheet.setSelection(new com.tf.spreadsheet.doc.CVSelection(1, 1, 1, 1));
        calc.doAction(R.id.calc_act_insert_column, null);
        assertEquals(5.0, sheet.getCellNumericData(1, 2), 0);
    }

    /** Worksheet functions typed into cells give the values Excel defines for plain input: a text cell in
     * NPV's range is skipped, MIRR keeps each flow's period, TTEST type 2 takes samples of different sizes,
     * equal non-integers have deviation 0, a database wider than tall finds its last header, a looked-up text
     * keeps its leading space, the empty criterion adds the sum cell beside an empty check cell, and the rest. */
    @Test
    public void typedWorksheetFunctionsGiveTheirDefinedResults() throws Exception {
        File xls = tmp.newFile("functions.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            Object[][] columns = {
                {100, "n/a", 200, 300}, {-100, 50, -30, 80, 60}, {3, 4, 5, 8, 9}, {1, 2, 4, 5, 6, 7, 2},
                {0.7, 0.7, 0.7, 0.7, 0.7}, {"Tree", "Apple"}, {"Height", 5}, {"Age", 6}, {"Yield", 7}, {"Tree", "Apple"},
                {}, {}, {" a", 1}, {"b", 2, 5}};
            for (int c = 0; c < columns.length; c++) {
                for (int r = 0; r < columns[c].length; r++) {
                    HSSFRow row = sheet.getRow(r) != null ? sheet.getRow(r) : sheet.createRow(r);
                    if (columns[c][r] instanceof String) {
                        row.createCell(c).setCellValue((String) columns[c][r]);
                    } else {
                        row.createCell(c).setCellValue(((Number) columns[c][r]).doubleValue());
                    }
                }
            }
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        String[] formulas = {"=NPV(0.1,A1:A4)", "=MIRR(B1:B5,0.1,0.12)", "=TTEST(C1:C5,D1:D7,2,2)", "=STDEVP(E1:E5)",
            "=SUMPRODUCT(2,3)", "=DSUM(F1:I2,\"Yield\",J1:J2)", "=SEARCH(\"a*bc\",\"axbxbc\")",
            "=HLOOKUP(\" a\",M1:N2,2,FALSE)", "=INT(LOG10(1000))", "=SUMIF(M1:M3,\"\",N1:N3)", "=TRUNC(-3)",
            "=WEEKNUM(DATE(2012,1,2),2)", "=DOLLARFR(1.5,10)"};
        double[] expected = {481.592787377911, 0.152078164236152, 0.197108183922199, 0, 6, 7, 1, 1, 3, 5, -3, 2, 1.5};
        for (int i = 0; i < formulas.length; i++) {
            enter(calc, i, 11, formulas[i]);
            assertEquals(formulas[i], expected[i], sheet.getCellNumericData(i, 11), 1e-12);
        }
        enter(calc, 13, 11, "=FIXED(1234,-2)");
        assertEquals("1,200", sheet.getCellTextData(13, 11));
        enter(calc, 14, 11, "=VLOOKUP(\" a\",M1:N2,2,FALSE)");
        assertEquals("b", sheet.getCellTextData(14, 11));
    }

    /** A whole column copied whose first 128 rows hold nothing (the sheet has cells elsewhere there) pastes
     * its lower cells. */
    @Test
    public void columnEmptyAtItsTopPastesItsLowerCells() throws Exception {
        File xls = tmp.newFile("tall.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            sheet.createRow(0).createCell(0).setCellValue("title");
            sheet.createRow(149).createCell(1).setCellValue(7);
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        calc.getBookView().moveToCell(0, 1, true);
        sheet.setSelection(new com.tf.spreadsheet.doc.CVSelection(0, 1, sheet.getMaxRow(), 1));
        calc.doAction(R.id.calc_act_copy, null);
        calc.getBookView().moveToCell(0, 3, true);
        sheet.setSelection(new com.tf.spreadsheet.doc.CVSelection(0, 3, 0, 3));
        calc.doAction(R.id.calc_act_paste, null);
        assertEquals(7.0, sheet.getCellNumericData(149, 3), 0);
    }

    /** A book whose two defined names refer to each other (one of them used in a cell) opens and recalculates. */
    @Test
    public void namesReferringToEachOtherOpen() throws Exception {
        File xls = tmp.newFile("names.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            HSSFRow r0 = sheet.createRow(0);
            r0.createCell(0).setCellValue(2);
            r0.createCell(1).setCellFormula("A1*2");
            org.apache.poi.ss.usermodel.Name beta = wb.createName();
            beta.setNameName("Beta");
            beta.setRefersToFormula("Data!$A$1");
            org.apache.poi.ss.usermodel.Name alpha = wb.createName();
            alpha.setNameName("Alpha");
            alpha.setRefersToFormula("Beta+1");
            beta.setRefersToFormula("Alpha+1");
            r0.createCell(2).setCellFormula("Alpha");
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        enter(calc, 0, 0, "5");
        assertEquals(10.0, calc.getBook().getSheet(0).getCellNumericData(0, 1), 0);
    }

    /** After a formula closes a circular reference (and is replaced by a value again), a formula beside the
     * circle that depends on the same cell still recalculates. */
    @Test
    public void formulaBesideABrokenCircleRecalculates() throws Exception {
        File xls = tmp.newFile("circle.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFRow r0 = wb.createSheet("Data").createRow(0);
            r0.createCell(0).setCellValue(1);
            r0.createCell(2).setCellFormula("A1+D1");
            r0.createCell(4).setCellFormula("C1*2");
            r0.createCell(5).setCellFormula("A1*3");
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        enter(calc, 0, 3, "=C1");
        enter(calc, 0, 3, "5");
        enter(calc, 0, 0, "10");
        assertEquals(30.0, calc.getBook().getSheet(0).getCellNumericData(0, 5), 0);
    }

    /** A SUM whose range runs past the last stored row, or starts above the first one (in a block of 128 rows
     * holding none), still adds the stored cells it covers. */
    @Test
    public void sumReachingPastTheStoredRowsAddsThem() throws Exception {
        File xls = tmp.newFile("low.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            for (int r = 100; r < 110; r++) {
                sheet.createRow(r).createCell(0).setCellValue(r - 99);
            }
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        enter(calc, 110, 1, "=SUM(A101:A300)");
        assertEquals(55.0, calc.getBook().getSheet(0).getCellNumericData(110, 1), 0);

        xls = tmp.newFile("deep.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Deep");
            for (int r = 130; r < 134; r++) {
                sheet.createRow(r).createCell(0).setCellValue(r - 129);
            }
            wb.write(out);
        }
        calc = openForEdit(xls, "application/vnd.ms-excel");
        enter(calc, 134, 1, "=SUM(A50:A134)");
        assertEquals(10.0, calc.getBook().getSheet(0).getCellNumericData(134, 1), 0);
    }

    /** YEAR, MONTH and DAY of a serial with a time part take its whole day, as the date the cell shows:
     * 0.5 is 1900-01-00 and 60.5 the 1900-02-29 that the 1900 date system keeps. */
    @Test
    public void dateFunctionsOfASerialWithATimeTakeItsDay() throws Exception {
        File xls = tmp.newFile("dates.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            wb.createSheet("Data").createRow(0).createCell(0).setCellValue(1);
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        String[] formulas = {"=YEAR(0.5)", "=MONTH(0.5)", "=DAY(0.5)", "=MONTH(60.5)", "=DAY(60.5)"};
        double[] expected = {1900, 1, 0, 2, 29};
        for (int i = 0; i < formulas.length; i++) {
            enter(calc, i, 1, formulas[i]);
            assertEquals(formulas[i], expected[i], sheet.getCellNumericData(i, 1), 0);
        }
    }

    /** A lookup whose looked-up value is a SUM of one range finds it in the table after it: the SUM counts as the
     * first argument, so the table keeps its class as a reference. */
    @Test
    public void lookupOfASumFindsItInTheTable() throws Exception {
        File xls = tmp.newFile("lookup.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            double[][] rows = {{1, 1, 3}, {1, 2, 30}, {0, 3, 300}};
            for (int r = 0; r < rows.length; r++) {
                HSSFRow row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        enter(calc, 5, 4, "=VLOOKUP(SUM(A1:A2),B1:C3,2,FALSE)");
        assertEquals("30", sheet.getDisplayString(5, 4));
        enter(calc, 6, 4, "=MATCH(SUM(A1:A2),B1:B3,0)");
        assertEquals("2", sheet.getDisplayString(6, 4));
    }

    /** COUNTIF orders logical criteria as FALSE < TRUE and counts the other logical value for "<>", FREQUENCY of
     * an empty range counts nothing, and DOLLARDE leaves a value over the denominator 1 as it is and converts one
     * over 20. */
    @Test
    public void logicalCriteriaEmptyFrequencyAndDollarDeGiveTheirDefinedResults() throws Exception {
        File xls = tmp.newFile("logical.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            boolean[] values = {true, false, true};
            for (int r = 0; r < values.length; r++) {
                sheet.createRow(r).createCell(0).setCellValue(values[r]);
            }
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        String[] formulas = {"=COUNTIF(A1:A3,\">FALSE\")", "=COUNTIF(A1:A3,\">=TRUE\")", "=COUNTIF(A1:A3,\"<=FALSE\")",
            "=COUNTIF(A1:A3,\"<>TRUE\")", "=FREQUENCY(B1:B3,5)", "=DOLLARDE(1.5,1)", "=DOLLARDE(1.1,20)"};
        double[] expected = {2, 2, 1, 1, 0, 1.5, 1.5};
        for (int i = 0; i < formulas.length; i++) {
            enter(calc, i, 3, formulas[i]);
            assertEquals(formulas[i], expected[i], sheet.getCellNumericData(i, 3), 1e-12);
        }
    }

    /** MDETERM of a matrix whose first pivot is 0, with opposite values below it in that column, gives its
     * determinant. */
    @Test
    public void determinantOfAMatrixWithAZeroPivot() throws Exception {
        File xls = tmp.newFile("matrix.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            double[][] rows = {{0, 1, 0}, {1, 0, 0}, {-1, 0, 1}};
            for (int r = 0; r < rows.length; r++) {
                for (int c = 0; c < rows[r].length; c++) {
                    (sheet.getRow(r) != null ? sheet.getRow(r) : sheet.createRow(r)).createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        enter(calc, 4, 0, "=MDETERM(A1:C3)");
        assertEquals(-1.0, calc.getBook().getSheet(0).getCellNumericData(4, 0), 1e-12);
    }

    /** The engineering functions read a cell holding TRUE as #VALUE! (not as the text "TRUE") and an omitted
     * number as #N/A, and still read a text cell. */
    @Test
    public void engineeringFunctionsRefuseLogicalAndOmittedNumbers() throws Exception {
        File xls = tmp.newFile("complex.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFRow r0 = wb.createSheet("Data").createRow(0);
            r0.createCell(0).setCellValue("3+4i");
            r0.createCell(1).setCellValue(true);
            wb.write(out);
        }
        CalcEditorActivity calc = openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        enter(calc, 2, 0, "=IMREAL(A1)");
        assertEquals(3.0, sheet.getCellNumericData(2, 0), 0);
        enter(calc, 3, 0, "=IMREAL(B1)");
        assertEquals("#VALUE!", sheet.getDisplayString(3, 0));
        enter(calc, 4, 0, "=IMSUB(,\"1\")");
        assertEquals("#N/A", sheet.getDisplayString(4, 0));
    }

    /** CELL("filename") gives empty text in a book made from a template and not saved yet, and the path, the
     * file in brackets and the sheet in a book opened from its file. */
    @Test
    public void filenameIsEmptyUntilTheBookIsSaved() throws Exception {
        File xls = tmp.newFile("named.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            wb.createSheet("Data").createRow(0).createCell(1).setCellValue(1);
            wb.write(out);
        }
        TimeBombManager.init(RuntimeEnvironment.getApplication());
        TimeBombManager.renew(30);
        Intent fromTemplate = new Intent(Intent.ACTION_EDIT);
        fromTemplate.addCategory("com.tf.intent.category.DEFAULT");
        fromTemplate.putExtra("templatefile", true);
        fromTemplate.setDataAndType(Uri.fromFile(xls), "application/vnd.ms-excel");
        CalcEditorActivity calc = Robolectric.buildActivity(CalcEditorActivity.class, fromTemplate).setup().get();
        for (int i = 0; i < 500 && !calc.loadComplete; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        enter(calc, 0, 0, "=CELL(\"filename\",B1)");
        assertEquals("", calc.getBook().getSheet(0).getDisplayString(0, 0));

        calc = openForEdit(xls, "application/vnd.ms-excel");
        enter(calc, 0, 0, "=CELL(\"filename\",B1)");
        assertEquals(tmp.getRoot().getPath() + "/[named.xls]Data", calc.getBook().getSheet(0).getDisplayString(0, 0));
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
