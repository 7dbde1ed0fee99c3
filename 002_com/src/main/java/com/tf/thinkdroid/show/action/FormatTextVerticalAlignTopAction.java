/*
 * Concrete vertical-alignment action with a fixed action id. Running it ignores the extras and
 * passes the alignment code 0 to the superclass's int-taking doIt.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;

public final class FormatTextVerticalAlignTopAction extends FormatTextVerticalAlignAction {
    
    public FormatTextVerticalAlignTopAction(ShowEditorActivity editorActivity, int actionId) {
        super(editorActivity, R.id.show_action_format_text_vertical_align_top);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        // 0 = top
        super.doIt(0);
    }
}
