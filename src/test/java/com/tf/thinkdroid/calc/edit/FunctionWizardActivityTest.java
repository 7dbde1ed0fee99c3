/*
 * Exercises two editor actions and the function wizard screen. The first test adds a comment to A2
 * and checks its author. It then types "=" in the formula bar of B1, opens the wizard for a
 * result, searches for "su", clicks SUM, and feeds the wizard's result back. After the looper has
 * advanced, the bar must read =SUM(), and typing the range A1:A2 at the cursor must give B1 the
 * sum of A1 and A2. The second test reads the argument descriptions of two functions from the
 * common functions group. Views are found by child index, so these tests depend on the wizard's
 * layout order.
 */
package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.thinkdroid.common.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** C5 (comments, function wizard): the editor's comment action puts a comment on the active cell; while a
 * formula is typed in the formula bar, the function wizard action opens the wizard, and the function found by its
 * name search shows in the bar, where its arguments are typed; the formula then computes. */
@RunWith(RobolectricTestRunner.class)
public class FunctionWizardActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickedFunctionIsInsertedIntoTheFormula() throws Exception {
        File xls = tmp.newFile("two.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            // A1 holds 2 and A2 holds 3; SUM over both later gives 5.
            sheet.createRow(0).createCell(0).setCellValue(2);
            sheet.createRow(1).createCell(0).setCellValue(3);
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditCellTest.openForEdit(xls, "application/vnd.ms-excel");
        // Row 1, column 0 is A2, which is where the comment is checked below.
        calc.getBookView().moveToCell(1, 0, true);
        calc.doAction(R.id.calc_act_comment, null);
        // The cast to CVCommentMgr gives access to getComment(row, column), the lookup for the
        // comment on A2.
        CVComment comment = ((CVCommentMgr) calc.getBook().getSheet(0).getCommentMgr()).getComment(1, 0);
        assertEquals("User", comment.author);

        // Row 0, column 1 is the empty cell B1, which receives the formula.
        calc.getBookView().moveToCell(0, 1, true);
        CalcEditCellTest.tapFormulaBar(calc);
        calc.getEditBox().setText("=");
        // The cursor goes after the "=" at index 1, where the chosen function is later inserted.
        calc.getEditBox().setSelection(1);
        calc.doAction(R.id.calc_act_func_wizard, null);

        ShadowActivity.IntentForResult opened = shadowOf(calc).getNextStartedActivityForResult();
        assertEquals(FunctionWizardActivity.class.getName(), opened.intent.getComponent().getClassName());
        FunctionWizardActivity wizard = Robolectric.buildActivity(FunctionWizardActivity.class, opened.intent).setup().get();
        // The wizard's root view holds the search field at index 0, the grouped list at index 1
        // and the list of matches at index 2.
        ViewGroup content = (ViewGroup) ((ViewGroup) wizard.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText("su");
        ListView matched = (ListView) content.getChildAt(2);
        int sum = 0;
        // The test scans the matches for "su" until an entry's FUNCTION_NAME is SUM, so it relies
        // on SUM being among them.
        while (!"SUM".equals(((Map<?, ?>) matched.getItemAtPosition(sum)).get("FUNCTION_NAME"))) {
            sum++;
        }
        // The click passes a null view. The wizard's handler returns RESULT_OK with the chosen
        // name in the "name" extra.
        matched.performItemClick(null, sum, sum);
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        Intent picked = shadowOf(wizard).getResultIntent();
        assertEquals("SUM", picked.getStringExtra("name"));

        shadowOf(calc).receiveResult(opened.intent, Activity.RESULT_OK, picked);
        // the formula bar shows the function a moment later; its arguments are typed at the cursor
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText bar = calc.getEditBox();
        assertEquals("=SUM()", bar.getText().toString());
        // The selection start lies between the parentheses of =SUM(), so inserting there gives
        // =SUM(A1:A2). IME_ACTION_DONE then commits the formula.
        bar.getText().insert(bar.getSelectionStart(), "A1:A2");
        bar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // B1 is row 0, column 1, and 2 + 3 gives the expected 5.0.
        assertEquals(5.0, calc.getBook().getSheet(0).getCellNumericData(0, 1), 0);
    }

    @Test
    public void commonFunctionsShowTheirArguments() {
        // The wizard is built with no intent, since only its lists are read.
        FunctionWizardActivity wizard = Robolectric.buildActivity(FunctionWizardActivity.class).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) wizard.findViewById(android.R.id.content)).getChildAt(0);
        ExpandableListAdapter groups = ((ExpandableListView) content.getChildAt(1)).getExpandableListAdapter();
        // group 1 is the common functions; a variable list repeats its last name, a fixed one shows all names
        assertEquals("SUM(number1,number2,...)", description(groups, 1, "SUM"));
        assertEquals("IF(logical_test,value_if_true,value_if_false)", description(groups, 1, "IF"));
    }

    /**
     * Returns FUNCTION_DESCRIPTION from the first child in the group whose FUNCTION_NAME equals
     * name. If no child matches it returns null, and the assertEquals that uses it then fails.
     */
    private static String description(ExpandableListAdapter groups, int group, String name) {
        for (int i = 0; i < groups.getChildrenCount(group); i++) {
            Map<?, ?> child = (Map<?, ?>) groups.getChild(group, i);
            if (name.equals(child.get("FUNCTION_NAME"))) {
                return (String) child.get("FUNCTION_DESCRIPTION");
            }
        }
        return null;
    }
}
