/*
 * Posted by HyperlinkDialog.show() about 100 ms after showing, it focuses the address field and
 * asks the input method to show the keyboard for it.
 */
package com.tf.thinkdroid.common.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class HyperlinkDialogShowRunnable implements Runnable {
    private final HyperlinkDialog hyperlinkDialog;

    /**
     * 
     * @param hyperlinkDialog an instance of HyperlinkDialog.
     */
    HyperlinkDialogShowRunnable(HyperlinkDialog hyperlinkDialog) {
        this.hyperlinkDialog = hyperlinkDialog;
    }

    /**
     * Show the virtual keyboard when dialog is showing.
     */
    @Override
    public void run() {
        // Focus comes first because the input method shows the keyboard only for the focused view.
        this.hyperlinkDialog.inputField.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.hyperlinkDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.hyperlinkDialog.inputField, 0);
    }
}
