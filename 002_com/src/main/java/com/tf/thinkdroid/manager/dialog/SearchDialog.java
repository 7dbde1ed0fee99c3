/*
 * Asks for a search keyword with OK and Cancel buttons. OK is enabled only while the trimmed text
 * is non-empty, and each accepted change stores that trimmed text as the keyword. Pressing OK
 * replaces the keyword with the field's raw text minus newline, carriage-return and tab
 * characters. RESULT is 0 for OK and 1 otherwise, and onStop forces 1 when no button was pressed.
 * A delayed focus request shows the soft keyboard once the window gains focus.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.tf.thinkdroid.common.R;

public final class SearchDialog extends AlertDialog implements DialogInterface.OnClickListener,
        TextWatcher {
    private EditText editText;

    /**
     * Holds the trimmed text from validation until OK, which overwrites it with the field's text
     * stripped of line breaks and tabs.
     */
    private String searchKeyword;

    private Button okButton;

    /**
     * 0 means OK was pressed, 1 means cancelled or closed any other way; it starts at 1.
     */
    private int RESULT = 1;
    private boolean normalExit;

    public SearchDialog(Context context) {
        super(context);

        setTitle(R.string.search_title);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), this);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.enter_text, null);
        editText = (EditText) v.findViewById(R.id.enter_text);
        editText.setPrivateImeOptions("inputType=filename");
        editText.setHint(context.getString(R.string.msg_search_hint));
        setView(v);
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public int getResult() {
        return RESULT;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        normalExit = true;
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            RESULT = 0;

            // This read does not trim, so surrounding spaces survive; for example "\tabc \n" ends
            // up as "abc ".
            searchKeyword = editText.getText().toString();
            searchKeyword = searchKeyword.replace("\n", "");
            searchKeyword = searchKeyword.replace("\r", "");
            searchKeyword = searchKeyword.replace("\t", "");
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            RESULT = 1;
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        okButton = getButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        normalExit = false;

        editText.addTextChangedListener(this);
        // OK is disabled first and then rechecked against whatever text the field already holds.
        okButton.setEnabled(false);
        if (editText != null && editText.getText() != null) {
            isUsableText(editText.getText().toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The watcher is removed before the text is cleared, so the clear does not run validation,
        // and the next showing starts empty.
        editText.removeTextChangedListener(this);
        editText.setText("");
        if (!normalExit) {
            RESULT = 1;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isUsableText(s.toString().trim());
    }

    /**
     * Enables OK and stores the name as the keyword only when the name is non-empty; empty text
     * disables OK and leaves the earlier keyword in place.
     */
    private void isUsableText(String name) {
        boolean valid = false;

        if (!TextUtils.isEmpty(name)) {
            valid = true;
        }
        if (valid)
            searchKeyword = name;

        okButton.setEnabled(valid);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Waits 600 ms before focusing the field and asking the input method to show the
            // keyboard.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }, 600);
        }
    }
}
