/*
 * Lets the common attach action run as a WriteAction registered under the attach id, by forwarding
 * doIt to a WriteAttach instance.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

public final class WriteActionWrapper extends WriteAction {
    private WriteAttach attachAction;

    public WriteActionWrapper(WriteActivity activity, int checkedId, WriteAttach attachAction) {
        super(activity, R.id.write_attach);
        // Must be non-null, since doIt calls it without a check.
        this.attachAction = attachAction;
    }

    @Override
    public final void doIt(TFAction.Extras extras) {
        this.attachAction.doIt(extras);
    }
}
