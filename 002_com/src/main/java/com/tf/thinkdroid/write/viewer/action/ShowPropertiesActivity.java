/*
 * Opens a properties viewer for the open document. A click or menu item packs the intent data and
 * file name into extras and calls action. doIt works from the document context's file path,
 * falling back to the intent data, and passes a file URI and the file name to the viewer intent.
 * The action is disabled for documents the context marks as new.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import com.tf.common.framework.context.DocumentContext;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

import java.io.File;

/**
 * <code>ShowPropertiesActivity</code> opens the properties viewer of the document.
 */
public final class ShowPropertiesActivity extends WriteAction {

    public ShowPropertiesActivity(WriteActivity activity, int checkedId) {
        super(activity, R.id.write_action_show_properties_activity);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        WriteActivity a = getActivity();
        String filePath = DocumentContext.getContext(a.getDocument()).getFilePath();

        // When there is no stored path, the intent data URI string is used as the file path
        // instead, so the activity must have been opened with data.
        if (filePath == null) {
            XFile file = new XFile(a.getIntent().getData().toString());
            filePath = file.getAbsolutePath();
        }
        // The URI is rebuilt from the path, so the viewer always receives a file-scheme URI.
        Uri data = Uri.fromFile(new File(filePath));
        String fileName = a.getFileName();
        if (data != null && fileName != null) {
            Intent intent = IntentUtils.createForPropertiesViewer(data, fileName, getActivity());
            a.startActivity(intent);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#isEnabled()
     */
    @Override
    public final boolean isEnabled() {
        // Off while the document context marks the document as new.
        return super.isEnabled() && !DocumentContext.getContext(getActivity().getDocument()).isNewFile();
    }

    @Override
    public final void onClick(View v) {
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
