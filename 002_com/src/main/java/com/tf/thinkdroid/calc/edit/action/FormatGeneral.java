/*
 * Applies style id 0 as soon as the action runs, with no dialog (createDialog returns null), and
 * records category 0, the General entry of FormatMenu, as the last one used.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Dialog;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class FormatGeneral extends FormatAction {

    public FormatGeneral(TFActivity activity, int minSdkVersion) {
        super(activity, R.id.calc_act_num_general);
    }

    protected final Dialog createDialog() {
        return null;
    }

    protected final void doIt(TFAction.Extras ex) {
        short styleid = 0;
        applyFormat(styleid);
        nLastCategoryId = categoryIndexToId(0);
    }

    protected final void initPatterns() {
    }
}
