/*
 * Lets the user jump to a cell by typing a reference. doIt builds and shows an input dialog and
 * registers this object as its OK listener. onClick then parses the typed text with the book's
 * formula manager relative to the active sheet. When the text resolves to a region, onClick moves
 * the book view to the first range and fires a selection event. Text that does not resolve, or
 * that throws while being parsed, ends with an invalid-reference toast.
 */
package com.tf.thinkdroid.calc.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVFormulaManager;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.ViewUtils;

/**
 * TFAction class for goto
 */
public class Goto extends CalcViewerAction implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Unlike the other actions here, this constructor passes the given work event id through as
     * the action's id.
     */
    public Goto(TFActivity context, int workEventId) {
        super(context, workEventId);
    }

    /**
     * Shows the dialog asking for a reference
     */
    protected final void doIt(TFAction.Extras extras) {
        final CalcViewerActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.dlg_input, null);
        final EditText gotoEditText = (EditText) layout.findViewById(R.id.field_input);
        // Input is capped at 256 characters.
        ViewUtils.setMaxLength(gotoEditText, 256);
        final TextView msg = (TextView) layout.findViewById(R.id.label_input_msg);
        msg.setText(R.string.calc_msg_enter_ref);
        builder.setTitle(R.string.calc_goto);
        builder.setView(layout);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, this);
        // dialog is final so that the focus listener below can reach its window.
        final Dialog dialog = builder.create();
        gotoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean focused) {
                if (focused) {
                    // Shows the keyboard while the input field has focus.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        dialog.show();
    }

    /**
     * Moves a specified Range position.
     */
    public void gotoCell(CVRange ref) {
        // Only the range's first row and column are used, so a multi-cell range moves the view to
        // a single cell.
        int row = ref.getRow1();
        int col = ref.getCol1();
        CalcViewerActivity cva = getActivity();
        BookView bookView = cva.getBookView();
        bookView.moveToCell(row, col, true);
    }

    /**
     * This runs only for the OK button, because the negative button has no listener; the input
     * field is looked up by id on the dialog built in doIt.
     */
    public void onClick(DialogInterface dialog, int which) {
        CalcViewerActivity cva = getActivity();
        Dialog d = (Dialog) dialog;
        EditText gotoEditText = (EditText) d.findViewById(R.id.field_input);
        gotoEditText.selectAll();
        String refStr = gotoEditText.getText().toString();
        try {
            // A sheet name that needs quoting is wrapped before parsing; for example, if
            // shouldBeBraced is true for "My Sheet", then "My Sheet!A1" becomes "'My Sheet'!A1".
            int bang = refStr.indexOf('!');
            if (bang >= 0) {
                String sheetName = refStr.substring(0, bang);
                if (CVBaseUtility.shouldBeBraced(sheetName)) {
                    refStr = "'" + sheetName + "'" + refStr.substring(bang);
                }
            }
            CVBook book = cva.getBookView().getBook();
            CVFormulaManager fm = book.getFormulaManager();
            // The reference is prefixed with "=" so it parses as a formula, and both generation
            // and evaluation resolve unqualified references against the active sheet.
            byte[] tokens = fm.getFormulaGenerator().generateReferenceLists(
                    "=" + refStr, book.getActiveSheetIndex(), true);
            Object result = fm.getFormulaCalculator().calcReferenceLists(
                    tokens, book.getActiveSheetIndex());
            // Any other result type, or any exception from parsing or evaluation, falls through to
            // the invalid-reference toast.
            if (result instanceof CVRegion) {
                // passes first ref
                gotoCell(((CVRegion) result).getRef(0));

                CVMutableEvent event = CVMutableEvent.obtain(cva, "selction", null, null);
                cva.propertyChange(event);
                // Returning here skips the error toast after a successful jump.
                return;
            }
        } catch (Exception e) {
            // do nothing
        }

        cva.showToastMessage(cva.getResources().getString(R.string.calc_msg_invalid_ref));
    }

}
