package com.tf.thinkdroid.common.dialog;

import android.content.DialogInterface;

/**
 * Marks the dialog canceled and then forwards to the caller's cancel listener, if one is set.
 */
final class HyperlinkDialogOnCancelListener implements DialogInterface.OnCancelListener {
    private final HyperlinkDialog hyperlinkDialog;

    /**
     * 
     * @param hyperlinkDialog an instance of HyperlinkDialog.
     */
    HyperlinkDialogOnCancelListener(HyperlinkDialog hyperlinkDialog) {
        this.hyperlinkDialog = hyperlinkDialog;
    }

    /**
     * Called when a dialog is canceled.
     * 
     * @param dialog The dialog that was canceled will be passed into the
     *                 method.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        this.hyperlinkDialog.canceled = true;
        
        if (this.hyperlinkDialog.cancelListener != null) {
            this.hyperlinkDialog.cancelListener.onCancel(dialog);
        }
    }
}
