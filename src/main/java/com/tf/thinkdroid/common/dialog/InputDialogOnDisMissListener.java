package com.tf.thinkdroid.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard, then records lastInput, tells the approval listener of an approved
 * text and forwards to the caller's dismiss listener. lastInput is null when the dialog was
 * canceled, and otherwise holds the entered text.
 */
final class InputDialogOnDisMissListener implements DialogInterface.OnDismissListener {
    private final InputDialog inputDialog;

    /**
     * @param inputDialog an instance of InputDialog.
     */
    InputDialogOnDisMissListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden on every dismissal, canceled or not, because it was raised for
        // the input field.
        InputMethodManager imm = (InputMethodManager) this.inputDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.inputDialog.inputField.getWindowToken(), 0);

        if (this.inputDialog.isCanceled()) {
            this.inputDialog.lastInput = null;
        } else {
            // lastInput is set before the caller's dismiss listener runs, so that listener can
            // already read the result.
            this.inputDialog.lastInput = this.inputDialog.inputField.getText().toString();

            if (this.inputDialog.approvalListener != null) {
                this.inputDialog.approvalListener.onTextApproved(this.inputDialog.lastInput);
            }
        }

        // The caller's listener runs last, once lastInput and the approval are settled.
        if (this.inputDialog.dismissListener != null) {
            this.inputDialog.dismissListener.onDismiss(dialog);
        }
    }
}
