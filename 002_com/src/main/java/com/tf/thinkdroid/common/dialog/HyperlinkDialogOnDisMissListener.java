/*
 * Runs when a HyperlinkDialog is dismissed by any route. It hides the soft keyboard and records
 * the address as lastInput unless the dialog was canceled. It then forwards to the dismiss
 * listener that the caller registered through the dialog's overridden setter.
 */
package com.tf.thinkdroid.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class HyperlinkDialogOnDisMissListener implements DialogInterface.OnDismissListener {
    private final HyperlinkDialog hyperlinkDialog;
    
    /**
     *
     * @param hyperlinkDialog an instance of HyperlinkDialog.
     */
    HyperlinkDialogOnDisMissListener(HyperlinkDialog hyperlinkDialog) {
        this.hyperlinkDialog = hyperlinkDialog;
    }

    /**
     * This method will be invoked when the dialog is dismissed.
     * @param dialog The dialog that was dismissed will be passed into the
     *              method.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) this.hyperlinkDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard raised by HyperlinkDialogShowRunnable, using the address field's
        // window token.
        imm.hideSoftInputFromWindow(this.hyperlinkDialog.inputField.getWindowToken(), 0);

        // canceled stays true unless OK was clicked, so Cancel, back and outside taps all leave
        // lastInput null.
        if (this.hyperlinkDialog.isCanceled()) {
            this.hyperlinkDialog.lastInput = null;
        } else {
            this.hyperlinkDialog.lastInput = this.hyperlinkDialog.inputField.getText().toString();

            if(this.hyperlinkDialog.approvalListener != null) {
                HyperlinkDialog.ApprovalListener approvalListener = this.hyperlinkDialog.approvalListener;
                String lastInput = this.hyperlinkDialog.lastInput;
            }
        }

        if (this.hyperlinkDialog.dismissListener != null) {
            this.hyperlinkDialog.dismissListener.onDismiss(dialog);
        }
    }
}
