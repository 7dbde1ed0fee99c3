/*
 * Asks for one line of text in an AlertDialog with a message label above the field, or for a
 * password after setPasswordMode. The overridden listener setters only store the caller's
 * listeners, while the wrappers installed in init receive the dialog's own cancel and dismiss
 * events. onStart clears canceled and selects the field's text. show() schedules
 * InputDialogShowRunnable after 100 ms to raise the keyboard.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;

public class InputDialog extends AlertDialog {
    public interface ApprovalListener {
        public void onTextApproved(String result);
    }

    OnCancelListener cancelListener;
    
    OnDismissListener dismissListener;
    
    private TextView messageLabel;
    
    EditText inputField;
    
    boolean canceled;
    
    private boolean passwordMode;
    
    public String lastInput;

    private String initialText;
    
    ApprovalListener approvalListener;
    
    public InputDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        Context context = getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.dlg_input, null);
        setView(view);

        this.messageLabel = ((TextView)view.findViewById(R.id.label_input_msg));
        this.inputField = ((EditText)view.findViewById(R.id.field_input));

        super.setOnCancelListener(new InputDialogOnCancelListener(this));
        super.setOnDismissListener(new InputDialogOnDisMissListener(this));

        // OK has no click handler, but AlertDialog still dismisses on the click, leaving canceled
        // as onStart set it.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), (OnClickListener)null);

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel calls cancel() rather than only dismissing, so the event passes through
                // the cancel wrapper installed above.
                dialog.cancel();
            }
        });
    }
    
    public final String getLastInput() {
        return this.lastInput;
    }

    public final boolean isCanceled() {
        return this.canceled;
    }

    protected void onStart() {
        super.onStart();
        this.canceled = false;

        if (this.initialText != null) {
            this.inputField.setText(this.initialText);
        }

        // Selecting everything lets typing replace initialText or the previous entry in one step.
        this.inputField.selectAll();
    }
    
    public final void setApprovalListener(ApprovalListener approvalListener) {
        this.approvalListener = approvalListener;
    }

    public void setMessage(CharSequence message) {
        this.messageLabel.setText(message);
    }

    /**
     * Overrides without calling super, so the wrapper from init stays registered and holds the
     * caller's listener.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void setPasswordMode(boolean enabled) {
        // Once password mode is on, later calls return at once, so the title, message, input type
        // and hint are applied once per dialog.
        if (this.passwordMode) {
            return;
        }

        this.passwordMode = true;
        setTitle(R.string.encrypted_document);

        setMessage(getContext().getString(R.string.msg_enter_password));

        this.inputField.setInputType(129);

        this.inputField.setHint(R.string.password);
    }

    public void show() {
        super.show();
        this.inputField.postDelayed(new InputDialogShowRunnable(this), 100L);
    }
}
