package com.tf.thinkdroid.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.tf.thinkdroid.common.R;

/**
 * It is a dialog class that asks you if you want to download fonts.
 */
public final class IntroduceFontDownloadDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Kept so that onSaveInstanceState can save the current message; setMessage casts its argument
     * to String to fill it.
     */
    private String message;
    private boolean result = false;/**< this is TRUE when {@link AlertDialog#BUTTON_POSITIVE} is clicked*/
    private boolean checkBox = false;/**<this is TRUE when the checkbox is check*/
    /**
     * True only after an OK or Cancel click. onStop uses it to tell a click apart from any other
     * way of closing.
     */
    private boolean normalExit = false;

    /**
     * Constructor
     */
    public IntroduceFontDownloadDialog(final Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View checkboxView = inflater.inflate(R.layout.checkbox, null);
        setView(checkboxView);
        setMessage( context.getText(R.string.font_introduce_dialog_message) );

        setButton(Dialog.BUTTON_POSITIVE, context.getText(R.string.ok), this);
        setButton(Dialog.BUTTON_NEGATIVE, context.getText(R.string.cancel), this);
    }
    
    /**
     * "Don't show again" return (TRUE / FALSE).
     */
    public boolean getCheckboxValue() {
        return checkBox;
    }
    
    /**
     * Returns the result.
     * @return true if the download font button was clicked.
     */
    public boolean getResult() {
        return result;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        normalExit = true;
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            result = true;
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            result = false;
            break;
        default:
            break;
        }
        final CheckBox checkbox = (CheckBox)(this.findViewById(R.id.checkbox));
        // This only ever sets the flag to true. Unchecking the box on a later showing does not
        // clear it.
        if(checkbox.isChecked()) checkBox = true;
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The message is restored explicitly because it is stored in a field that the base class
        // state does not include.
        setMessage(savedInstanceState.getString("message"));
    }
    
    @Override
    public Bundle onSaveInstanceState() {
        final Bundle state = super.onSaveInstanceState();
        state.putString("message", message);
        return state;
    }

    @Override
    protected void onStart() {
        super.onStart();
        normalExit = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // not press ok or cancel.
        if(!normalExit) {
            // Closing without a button, for example with back, counts as declining the download.
            result = false;
        }
    }
    
    @Override
    public void setMessage(final CharSequence message) {
        super.setMessage(message);
        // The cast fails for a CharSequence that is not a String, such as styled text.
        this.message = (String) message;
    }
    
}
