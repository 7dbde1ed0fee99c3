package com.tf.thinkdroid.calc.edit;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Asks once more for the soft keyboard of the cell edit box, for when the first request came
 * before the box could take it.
 */
final class ShowSystemKeyboardRunnable implements Runnable {

    private final CalcInputMethodState state;

    ShowSystemKeyboardRunnable(CalcInputMethodState state) {
        this.state = state;
    }

    public void run() {
        CalcEditText editBox = state.editBox;
        // The input method shows the keyboard only for the focused view, so focus is taken before
        // asking.
        if (!editBox.hasFocus()) {
            editBox.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) editBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the input method service nothing is shown and the call just ends.
        if (imm != null) {
            imm.showSoftInput(editBox, 0);
        }
    }
}
