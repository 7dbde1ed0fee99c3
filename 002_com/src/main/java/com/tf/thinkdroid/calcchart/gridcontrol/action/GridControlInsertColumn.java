/*
 * Inserts a column into the sheet view, then refreshes the insert-column toolbar icon, which stays
 * enabled only while the sheet's active column range is not yet full.
 */
package com.tf.thinkdroid.calcchart.gridcontrol.action;

import com.tf.thinkdroid.calcchart.gridcontrol.GridControlActivity;
import com.tf.thinkdroid.calcchart.gridcontrol.view.GridControlSheetView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

public final class GridControlInsertColumn extends TFAction {

    /**
     * Constructor
     */
    public GridControlInsertColumn(ActionFrameWorkActivity activity, int type) {
        super(activity, R.id.gridcontrol_act_insert_column);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doIt(Extras data) {
        final GridControlActivity activity = (GridControlActivity)getActivity();
        GridControlSheetView sheet = activity.getBookView().getSheetView();
        sheet.insertCol();
        
        // The check runs after insertCol, so the insertion that fills the column range also
        // disables the icon and blocks further column inserts from the toolbar.
        activity.setEnableToolbarIcon(R.id.gridcontrol_act_insert_column, !sheet.isFullActiveRangeCol());        
    }
}
