package com.tf.thinkdroid.common.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.tf.thinkdroid.common.R;

/**
 * A spinning progress dialog with a "processing" message, which cannot be cancelled by the user
 * while the work runs.
 */
public class SimpleProgressDialog extends ProgressDialog {

    public SimpleProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
        setMessage(context.getString(R.string.msg_processing));
    }
}
