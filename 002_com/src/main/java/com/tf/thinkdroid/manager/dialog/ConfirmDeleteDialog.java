/*
 * Yes/no dialog that asks the user to confirm a deletion; after it closes, the caller reads
 * isDeletion. onClick marks a normal exit and records the choice. onStart clears that mark on each
 * showing, and onStop resets the answer to false when no button was pressed, so back or cancel
 * counts as no. The message is kept in a field so it is saved and restored with the instance
 * state.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tf.thinkdroid.common.R;

public final class ConfirmDeleteDialog extends AlertDialog implements DialogInterface.OnClickListener {
    /**
     * Is true only when the positive button was the last press during the latest showing.
     */
    private boolean deletion = false;
    private String message;
    private boolean normalExit = false;
    
    public ConfirmDeleteDialog(Context context) {
        super(context);
        
        setTitle(R.string.confirm_deletion_title);
        setMessage(context.getText(R.string.confirm_deletion_des));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.yes), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.no), this);
    }
    
    public boolean isDeletion() {
        return deletion;
    }
    
    /**
     * Button clicks reach this listener before the dialog dismisses, so normalExit is already true
     * when onStop checks it.
     */
    public void onClick(DialogInterface dialog, int which) {
        normalExit = true;
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            deletion = true;
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            deletion = false;
            break;
        }
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        setMessage(savedInstanceState.getString("message"));
    }
    
    @Override
    public Bundle onSaveInstanceState() {
        final Bundle state = super.onSaveInstanceState();
        state.putString("message", message);
        
        return state;
    };
    
    @Override
    protected void onStart() {
        super.onStart();
        // Resetting on each showing keeps a button press from an earlier showing from counting for
        // this one.
        normalExit = false;
    }
    
    @Override
    protected void onStop() {
        super.onStop();

        if (!normalExit) {
            deletion = false;
        }        
    }
    
    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        // Kept so onSaveInstanceState can store the current text under "message" for restoring
        // later.
        this.message = (String) message;
    }
}
