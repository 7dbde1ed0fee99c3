/*
 * Action that hands the hosting activity's own launch intent back to its caller with RESULT_OK and
 * then closes that activity.
 */
package com.tf.thinkdroid.common.action;

import android.app.Activity;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

public class AttachAction extends TFAction {

    /** constructor */
    public AttachAction(ActionFrameWorkActivity abstractactivity, int i) {
        super(abstractactivity, i);
    }
        
    @Override
    public void doIt(Extras extras){
        // Returning the original intent lets the caller read back any extras it sent; finish()
        // delivers the result.
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        getActivity().finish();
    }    
}
