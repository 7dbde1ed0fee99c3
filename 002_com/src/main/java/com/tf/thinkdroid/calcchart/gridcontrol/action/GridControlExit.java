/*
 * Closes the grid control screen, asking first whether to keep edits when the sheet view reports
 * changed data. Choosing yes puts the sheet data into a result intent under the key "gridControl"
 * and finishes with RESULT_OK. Choosing no finishes without setting a result in this action. When
 * nothing has changed, the activity finishes at once with no dialog.
 */
package com.tf.thinkdroid.calcchart.gridcontrol.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tf.thinkdroid.calcchart.gridcontrol.GridControlActivity;
import com.tf.thinkdroid.calcchart.gridcontrol.view.GridControlSheetView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

/**
 * 그리드를 종료합니다.
 */
public final class GridControlExit extends TFAction {
    /**
     * Constructor
     */
    public GridControlExit(ActionFrameWorkActivity activity, int type) {
        super(activity, R.id.gridcontrol_action_exit);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doIt(Extras data) {
        final GridControlActivity activity = (GridControlActivity)getActivity();
        final GridControlSheetView sheetView = activity.getBookView().getSheetView();
        
        if (sheetView.isChangeData()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.chart_edit_data));
            builder.setMessage(activity.getString(R.string.msg_gridcontrol_exit));
            builder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    
                    Intent intent = new Intent();
                    // setResult has to come before finish(), because Android hands the caller the
                    // result recorded when the activity finishes. A result set afterwards would be
                    // lost.
                    intent.putExtra("gridControl", sheetView.getData());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    
                }
            });
            builder.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    
                    // No result is set on this path, so unless one was set elsewhere the caller
                    // receives RESULT_CANCELED with no data and the edits are dropped.
                    getActivity().finish();
                    
                }
            });
            
            builder.show();
            
        } else {
            getActivity().finish();
        }
    }
}
