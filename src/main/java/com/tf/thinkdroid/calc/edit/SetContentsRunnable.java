package com.tf.thinkdroid.calc.edit;

/**
 * Puts contents into the cell edit box a moment after they were chosen, with the cursor at the
 * given place, and lets the input method state go on.
 */
final class SetContentsRunnable implements Runnable {

    private final CalcInputMethodState state;

    private final CharSequence contents;

    private final int cursorPos;

    SetContentsRunnable(CalcInputMethodState state, CharSequence contents, int cursorPos) {
        this.state = state;
        this.contents = contents;
        this.cursorPos = cursorPos;
    }

    public void run() {
        CalcEditText editBox = state.editBox;
        editBox.setText(contents);
        int length = editBox.length();
        // The cursor is clamped to the text so setSelection never gets an out-of-range index. With
        // cursorPos 10 and length 4 it lands at 4, and -1 becomes 0.
        editBox.setSelection(Math.max(0, Math.min(cursorPos, length)));
        // Input resumes only after the new contents are in place.
        state.isEnable = true;
    }
}
