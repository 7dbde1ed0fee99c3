/*
 * Empties the grid control's edit box and gives it focus again, first shrinking it to a single
 * line if its text had wrapped onto several.
 */
package com.tf.thinkdroid.calcchart.gridcontrol.action;

import com.tf.thinkdroid.calcchart.gridcontrol.GridControlActivity;
import com.tf.thinkdroid.calcchart.gridcontrol.GridControlEditText;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

/**
 * EditBox초기화
 */
public final class GridControlClearEditBox extends TFAction {

    /**
     * Constructor
     */
    public GridControlClearEditBox(ActionFrameWorkActivity activity, int type) {
        super(activity, R.id.gridcontrol_act_clear_editbox);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doIt(Extras data) {
        GridControlEditText edit = ((GridControlActivity)getActivity()).getEditBox();
        
        // setLines only runs when the text spans two or more lines, so a box already showing one
        // line keeps its current sizing.
        if (edit.getLineCount() > 1) {
            edit.setLines(1);
        }
        edit.setText("");
        edit.requestFocus();
    }
}
