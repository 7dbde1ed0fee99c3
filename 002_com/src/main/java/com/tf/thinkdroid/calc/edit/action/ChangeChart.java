/*
 * Base for chart actions fired from a view click that must keep their popup open; the undo
 * behaviour and doIt come from subclasses.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.view.View;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public abstract class ChangeChart extends UndoableChart {

    public ChangeChart(TFActivity activity, final int id) {
        super(activity, id);
    }

    @Override
    public void onClick(View v) {
        TFAction.Extras extras = new TFAction.Extras();
        // Setting closepopup to false keeps the popup open after the click, so the user can keep
        // choosing options.
        extras.put("thinkdroid.action.closepopup", false);

        action(extras);
    }
}
