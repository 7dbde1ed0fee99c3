/*
 * Lets the user pick one of four ways to insert cells from a list dialog, then runs that insertion
 * on the current sheet. doIt only shows the dialog. onClick maps the picked item to an edit state
 * code, stores the sheet and that code, and calls the inherited doAction. arrangeFreezeInfo reads
 * those same fields to widen a row or column freeze.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.tf.calc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class InsertCells extends Insert implements DialogInterface.OnClickListener {
    
    private static final int IDX_SHIFT_RIGHT = 0;
    private static final int IDX_SHIFT_DOWN  = 1;
    private static final int IDX_ENTIRE_ROW  = 2;
    
    public InsertCells(TFActivity activity, int actionID) {
        super(activity, R.id.calc_act_insert_cells);
    }
    
    @Override
    protected final void doIt(TFAction.Extras extras) {
        Activity activity = getActivity();
        Resources resources = activity.getResources();
        // This order must match the IDX_ constants, because onClick receives the tapped item's
        // position rather than its text; the fourth item has no constant and falls to the default
        // branch.
        String[] items = new String[] {   resources.getString(R.string.calc_shift_cells_right),
                                        resources.getString(R.string.calc_shift_cells_down),
                                        resources.getString(R.string.calc_entire_row),
                                        resources.getString(R.string.calc_entire_column)
                                        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.calc_insert);
        builder.setItems(items, this);
        builder.create().show();
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int selectedEditState = 0;
        
        // Item positions differ from the edit state codes: item 0 (shift right) gives 3, item 1
        // gives 2, item 2 gives 0 and item 3 gives 1.
        switch (which) {
        case IDX_SHIFT_RIGHT:
            selectedEditState = 3; // shift cells right
            break;
        case IDX_SHIFT_DOWN:
            selectedEditState = 2; // shift cells down
            break;
        case IDX_ENTIRE_ROW:
            selectedEditState = 0; // entire rows
            break;
        default:
            selectedEditState = 1; // entire columns
        }
        
        // Both are set before doAction because arrangeFreezeInfo switches on editState and changes
        // sheet.
        setSheet(getActivity().getEditorBookView().getCurrentSheet());
        setEditState((byte) selectedEditState);
        try {
            doAction();
        } catch (RuntimeException e) {
            CdLog.e("unexpected exception", e);
        } catch (CircularRefException e) {
            CdLog.e("circular exception", e);
        } finally {
            // Closes the dialog whether the insertion succeeds or throws.
            dialog.dismiss();
        }
    }
    
    @Override
    protected final void arrangeFreezeInfo(CVSelection selection) {
        int x, y;
        
        switch (editState) {
        
        case 0: // entire rows
            // insertion causes views to move to bottom
            // so if there are frozen rows, check and expand
            if (sheet.getY() > 0) {
                // Counts the rows of each selected range that starts above the freeze row y, then
                // moves the freeze down by that many. For example, y = 3 with ranges starting at
                // row 1 (2 rows) and row 10 (4 rows) gives rows = 2 and a new y of 5.
                int rows = 0;
                y = sheet.getY();
                for (int i = 0; i < selection.getRefCount(); i++) {
                    CVRange range = selection.getRef(i);
                    if (range.getRow1() < y) 
                        rows += range.getRowCount();
                }
                if (rows > 0) {
                    sheet.setY(y + rows);
                    sheet.setRowTop(y + rows);
                }
            }
            break;
            
        case 1: // entire columns
            if (sheet.getX() > 0) {
                int cols = 0;
                x = sheet.getX();
                for (int i = 0; i < selection.getRefCount(); i++) {
                    CVRange range = selection.getRef(i);
                    if (range.getCol1() < x) 
                        cols += range.getColCount();
                }
                if (cols > 0) {
                    sheet.setX(x + cols);
                    sheet.setColLeft(x + cols);
                }
            }
            break;
            
        // Shift right and shift down (codes 3 and 2) leave the freeze as it is.
        default:
            break;
        }
                
    }

}
