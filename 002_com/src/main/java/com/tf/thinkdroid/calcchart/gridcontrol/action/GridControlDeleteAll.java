/*
 * Asks the user to confirm before wiping every value in the grid. Nothing changes until the
 * positive button is pressed, and the negative button only closes the dialog.
 */
package com.tf.thinkdroid.calcchart.gridcontrol.action;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tf.thinkdroid.calcchart.gridcontrol.GridControlActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

/**
 * 그리드콘트롤의 모든 데이터를 삭제한다.
 */
public final class GridControlDeleteAll extends TFAction {
    /**
     * Constructor
     */
    public GridControlDeleteAll(ActionFrameWorkActivity activity, int type) {
        super(activity, R.id.gridcontrol_act_delete_all);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doIt(Extras data) {
        final GridControlActivity activity = (GridControlActivity)getActivity();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.label_confirm_deletion));
        builder.setMessage(activity.getString(R.string.msg_gridcontrol_delete_all));
        builder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The delete-all toolbar icon is disabled before the data goes, since there is
                // nothing left to delete. deleteAllData on the book view then clears the sheet and
                // both headers, resets the selection to row 0, column 0 with a selectionAdjusting
                // event, and scrolls back to the origin.
                activity.setEnableToolbarIcon(R.id.gridcontrol_act_delete_all, false);
                activity.getBookView().deleteAllData();
            }
        });
        builder.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        
        builder.show();        
    }
}
