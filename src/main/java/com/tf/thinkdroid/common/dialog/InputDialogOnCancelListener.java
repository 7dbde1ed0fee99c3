/*
 * Marks the owning InputDialog as canceled, then passes the cancel on to the caller's listener if
 * one is set.
 */
package com.tf.thinkdroid.common.dialog;

import android.content.DialogInterface;

final class InputDialogOnCancelListener implements DialogInterface.OnCancelListener {
    private final InputDialog inputDialog;

    /**
     * @param inputDialog an instance of InputDialog.
     */
    InputDialogOnCancelListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Set before the caller's listener runs, so that listener already sees the dialog as
        // canceled.
        this.inputDialog.canceled = true;

        if (this.inputDialog.cancelListener != null) {
            this.inputDialog.cancelListener.onCancel(dialog);
        }
    }
}
