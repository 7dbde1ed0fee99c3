/*
 * Commits the edit box's current text to the selected cell of the sheet view, then calls
 * changeCellRange on the activity so it can react to the new cell content.
 */
package com.tf.thinkdroid.calcchart.gridcontrol.action;

import com.tf.thinkdroid.calcchart.gridcontrol.GridControlActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

/**
 * 에디터박스에서 현재 셀에 대한 데이터입력.
 */
public final class GridControlInputCellData extends TFAction {

    /**
     * Constructor
     */
    public GridControlInputCellData(ActionFrameWorkActivity activity, int type) {
        super(activity, R.id.gridcontrol_act_input_cell_data);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doIt(Extras data) {
        GridControlActivity activity = (GridControlActivity)getActivity();
        
        
        // 입력데이터를 현재 셀에 삽입.
        CharSequence inputText = activity.getEditBox().getText();
        // toString copies the text out of the box's editable buffer, so the cell gets a fixed
        // value that later typing in the box does not change.
        String orignalText = inputText.toString();
        
        
        
        activity.getBookView().getSheetView().changeSelectionCellText(orignalText);
        activity.changeCellRange();
    }
}
