/*
 * Gives the dialog's input field focus and asks the input method manager to show the soft keyboard
 * for it.
 */
package com.tf.thinkdroid.common.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class InputDialogShowRunnable implements Runnable {
    private final InputDialog inputDialog;

    /**
     * @param inputDialog an instance of InputDialog.
     */
    InputDialogShowRunnable(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void run() {
        // Focus comes first, because showSoftInput acts on the view that currently has input
        // focus.
        this.inputDialog.inputField.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.inputDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.inputDialog.inputField, 0);
    }
}
