/*
 * Takes sheet protection through its full round trip. The editor starts SheetProtectionActivity
 * for a result, the test builds that activity from the recorded intent, sets options and confirms,
 * and then hands the result back through receiveResult. The first test protects with a password
 * that a dialog asks for again, then tries to clear the locked cell holding 5, and expects the
 * protected-cell toast and an unchanged value. The second test turns the first option off while
 * the cursor sits far from the data; it passes only if the settings screen finishes and the editor
 * comes back, which shows that the search for a cell to stand on ended. shows walks the view tree
 * for visible text.
 */
package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.common.R;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** C5 (sheet protection): the protection set with a password on SheetProtectionActivity's screen comes back to
 * the editor, which then refuses to change a locked cell and says so. */
@RunWith(RobolectricTestRunner.class)
public class CalcSheetProtectionTest {

    /**
     * Gives each test a fresh folder, so both can use the same file name.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void protectedSheetRefusesToChangeALockedCell() throws Exception {
        File xls = tmp.newFile("locked.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            // The workbook holds a single numeric cell, the value 5 at row 0, column 0, which the
            // first test later tries to clear.
            wb.createSheet("Data").createRow(0).createCell(0).setCellValue(5);
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditCellTest.openForEdit(xls, "application/vnd.ms-excel");
        calc.doAction(R.id.calc_act_sheet_protection, null);

        // The activity is only recorded, not run. Its class is checked, and then it is built by
        // hand from the same intent so that the request can be matched when the result comes back.
        ShadowActivity.IntentForResult opened = shadowOf(calc).getNextStartedActivityForResult();
        assertEquals(SheetProtectionActivity.class.getName(), opened.intent.getComponent().getClassName());
        SheetProtectionActivity settings = Robolectric.buildActivity(SheetProtectionActivity.class, opened.intent).setup().get();
        // Fails if any visible TextView on the settings screen shows exactly the text CheckBox01.
        assertFalse(shows(settings.getWindow().getDecorView(), "CheckBox01"));
        ((EditText) settings.findViewById(R.id.password_view)).setText("secret");
        settings.doAction(R.id.calc_act_sheet_protection_done, null); // the action bar's OK
        // The done action opens a dialog that asks for the password again; getLatestDialog returns
        // the most recent one shown.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.calc_sheet_protection_password_check)).setText("secret");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the dialog's button, and that work has to finish the
        // activity before isFinishing is checked.
        CalcEditorScreen.idle();
        assertTrue(settings.isFinishing());

        shadowOf(calc).receiveResult(opened.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        CVSheet sheet = calc.getBook().getSheet(0);
        // Both checks are needed: isEnabled alone would pass even if the password had never
        // reached the sheet.
        assertTrue(sheet.getProtection().isEnabled() && sheet.getProtection().isPassword);

        // The cursor moves back to row 0, column 0, the locked cell with the value, before the
        // clear-content action.
        calc.getBookView().moveToCell(0, 0, true);
        calc.doAction(R.id.calc_act_clear_content, null);
        assertEquals(calc.getString(R.string.calc_msg_protected_alert_toast_message), ShadowToast.getTextOfLatestToast());
        // A delta of 0 demands exactly 5.0, so any change to the cell, including an empty cell
        // read as 0, fails the test.
        assertEquals(5.0, sheet.getCellNumericData(0, 0), 0);
    }

    /** Protecting with "select locked cells" off while the cursor stands past the data, every cell locked: the
     * search for an unlocked cell to move to ends (there is none) instead of starting over for ever. */
    @Test
    public void protectingWithOnlyUnlockedCellsSelectableEnds() throws Exception {
        File xls = tmp.newFile("locked.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            wb.createSheet("Data").createRow(0).createCell(0).setCellValue(5);
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditCellTest.openForEdit(xls, "application/vnd.ms-excel");
        // Row 9, column 4 lies past the only filled cell at (0,0), so the protected sheet has to
        // look for somewhere else to put the cursor.
        calc.getBookView().moveToCell(9, 4, true);
        calc.doAction(R.id.calc_act_sheet_protection, null);

        ShadowActivity.IntentForResult opened = shadowOf(calc).getNextStartedActivityForResult();
        SheetProtectionActivity settings = Robolectric.buildActivity(SheetProtectionActivity.class, opened.intent).setup().get();
        ListView options = (ListView) settings.findViewById(R.id.mainListView);
        options.performItemClick(options.getChildAt(0), 0, 0); // "select locked cells" off
        // No password is typed here, and the test checks right away that the settings screen
        // finishes after done.
        settings.doAction(R.id.calc_act_sheet_protection_done, null);
        CalcEditorScreen.idle();
        assertTrue(settings.isFinishing());

        shadowOf(calc).receiveResult(opened.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(calc.getBook().getSheet(0).getProtection().isEnabled());
    }

    /**
     * Returns true when this view, or any view under it, is visible and is a TextView whose text
     * equals the given string exactly. A view that is not VISIBLE returns false at once, so text
     * inside a GONE layout is never found.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof check sits in the loop condition, so a leaf view skips the loop and falls
        // through to false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
