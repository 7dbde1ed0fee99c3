/*
 * One-button confirmation dialog whose yes button has an empty handler. Pressing the button
 * therefore only closes the dialog, and the title and message are left for the caller to set.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tf.thinkdroid.common.R;

public final class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public ConfirmDialog(Context context) {
        super(context);
        
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.yes), this);
    }
    
    public void onClick(DialogInterface dialog, int which) {
    }

}
