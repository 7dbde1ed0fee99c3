/*
 * Subclass of the shared AttachAction, bound to the common preview-attach id.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.action.AttachAction;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

public final class WriteAttach extends AttachAction {
    public WriteAttach(final ActionFrameWorkActivity activity, final int id) {
        // Registers under the common preview-attach id.
        super(activity, R.id.common_action_preview_attach);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.common.action.AttachAction#doIt(com.tf.thinkdroid
     * .common.app.TFAction.Extras)
     */
    @Override
    public final void doIt(TFAction.Extras extras) {
        // Adds no behaviour to the parent; declared public, it can be called directly by
        // WriteActionWrapper.
        super.doIt(extras);
    }
}
