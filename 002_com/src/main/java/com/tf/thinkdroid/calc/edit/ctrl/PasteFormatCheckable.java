/*
 * Mirrors the enabled state of the paste-format action, which is looked up on the activity by its
 * resource id.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.action.PasteFormat;
import com.tf.thinkdroid.common.R;

/**
 * paste format is available or not.
 */
public final class PasteFormatCheckable extends CVCheckableState {
    
    public PasteFormatCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    public final boolean checkSatisfied() {
        // The action registered under this id is cast to PasteFormat, so the id must map to that
        // type.
        PasteFormat paste = (PasteFormat)calc.getAction(R.id.calc_act_paste_format);
        return paste.isEnabled();
    }
}
