/*
 * Shows a password-mode input dialog on the handler's thread and blocks the calling thread until
 * the dialog is dismissed, then returns what was typed.
 */
package com.tf.thinkdroid.write.viewer.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.tf.thinkdroid.common.dialog.InputDialog;
import com.tf.write.filter.IDocPassword;

public final class PasswordDialog extends InputDialog implements DialogInterface.OnDismissListener, IDocPassword{
    private Handler handler;
    private Object  lock = new Object();
    
    public PasswordDialog(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        this.setOnDismissListener(this);
        this.setPasswordMode(true);
        this.setCancelable(true);
    }
    


    
    public final String getPassword() {
        // Must be called on a thread other than the handler's; otherwise the wait below blocks the
        // very thread that would show and dismiss the dialog.
        this.handler.post(new Runnable() {
            public final void run() {
                show();
            }
        });
        
        synchronized (this.lock) {
            try {
                this.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        return lastInput;
    }



    /**
     * Any dismissal, including cancel, wakes the waiting getPassword call.
     */
    public final void onDismiss(DialogInterface dialog) {
        synchronized (this.lock) {  
            this.lock.notify();  
        }
    }
}
