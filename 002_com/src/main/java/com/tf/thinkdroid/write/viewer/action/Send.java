/*
 * Shares the open document through a chooser of mail-style senders. A click or menu item packs the
 * intent's data URI and the file name into extras and calls action. doIt reads them back, builds a
 * subject of the form "name - app title" and launches the chooser. The action is enabled only for
 * documents the context does not mark as new, and only when the DRM send flag allows it.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

/**
 * Send action of Viewer.
 */
public final class Send extends WriteAction {

    public Send(WriteActivity activity, int checkedId) {
        super(activity, R.id.write_action_send);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {

        Uri data = getExtraData(extras);
        String title = getExtraFileName(extras) + " - " + getActivity().getString(R.string.tfwrite);
        // Nothing is sent without a data URI, as when the activity was started without one.
        if (data != null && title != null) {
            Intent intent = IntentUtils.createForMailSender(data, title);
            getActivity().startActivity(Intent.createChooser(intent, null));
        }
    }

    @Override
    public final boolean isEnabled() {
        // A missing drm_send_permission flag defaults to true, so only an explicit false blocks
        // sending.
        return super.isEnabled() && !DocumentContext.getContext(getActivity().getDocument()).isNewFile()
                && getActivity().getDrmFlag("drm_send_permission", true);
    }

    @Override
    public final void onClick(View v) {
        // Holds the two entries doIt reads back: the data URI and the file name.
        TFAction.Extras extras = new TFAction.Extras(2);
        setExtraData(extras, getActivity().getIntent().getData());
        setExtraFileName(extras, getActivity().getFileName());
        action(extras);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        TFAction.Extras extras = new TFAction.Extras(2);
        setExtraData(extras, getActivity().getIntent().getData());
        setExtraFileName(extras, getActivity().getFileName());
        action(extras);
        return true;
    }
}
