/*
 * Print action bound to the show_action_print id whose perform does nothing and always returns
 * false.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;

public final class PrintAction
extends ShowAction {

    /**
     * Constructor
     */
    public PrintAction(ShowActivity activity, int i) {

        super(activity, R.id.show_action_print);
    }

    /**
     * Printing is not supported; does nothing.
     */
    @Override
    protected final boolean perform(final TFAction.Extras extras) {
        return false;
    }
}
