/*
 * Lets the user choose between activating now and activating later. "Activate now" starts an
 * Activater thread, which calls startActivation and finishActivation. Both post to the UI thread
 * through handler, first to show the progress dialog, then to dismiss it and show a result dialog
 * whose id is the status code. "Later" and the Back key return RESULT_OK with an activate_later
 * extra, while a successful activation returns RESULT_OK without it once its dialog is closed.
 * Error dialogs only close themselves and leave this screen up, so the user can try again.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.TFProgressDialog;

/**
 * The activity which enables to fetch/get the license file of each product.
 */
public class ActivationActivity extends Activity implements View.OnClickListener {
    /**
     * Checks whether the license file is exist or not.
     * 
     * @param context
     *            the context
     * @return true if the file is exist; false otherwise
     */
    public static boolean isLicenseFileExist(Context context) {
        // Looks for "license" in the app's private files directory, the file Activater writes on
        // success.
        return context.getFileStreamPath("license").exists();
    }
    
    /**
     *  progress dialog shown while the activation is running
     */
    final static int DLG_PROGRESS = 4;
    
    /** activator for registering hardware data */
    private Activater activater;
    
    /** handler to post dialog changes to the UI thread */
    private Handler handler = new Handler();

    /**
     * Status codes double as dialog ids for showDialog and onCreateDialog, so each must differ
     * from DLG_PROGRESS (4) and from each other.
     */
    final static int STATUS_OK = 0;
    final static int STATUS_NETWORK_ERROR = 1;
    final static int STATUS_INVALID_HARDWARE = 2;
    final static int STATUS_SERVER_ERROR = 3;
    final static int STATUS_UNKNOWN_ERROR = 11;
    
    /**
     * Called from the worker thread. The dismiss runs first; dismissDialog throws
     * IllegalArgumentException when the dialog was never shown, and that is caught. The result
     * dialog follows 500 ms later and is skipped if the activity has begun finishing by then.
     */
    final void finishActivation(final int result) {
        if (!isFinishing()) {
            handler.post(new Runnable() {
                public final void run() {
                    try {
                        dismissDialog(DLG_PROGRESS);
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }});

            handler.postDelayed(new Runnable() {
                public final void run() {
                    if (!isFinishing()) {
                        showDialog(result);
                    }
                }
            }, 500);
        }
    }
    
    @Override
    public void onClick(View v){
        int id = v.getId();
        if (id == R.id.activate_now) {
            // Each tap starts a new thread and overwrites activater, so the progress cancel
            // listener can reach only the latest one.
            activater = new Activater(this);
            activater.start();
        } else if (id == R.id.activate_later) {
            // The extra is added to the original launch intent so the caller can tell this choice
            // apart from a completed activation.
            setResult(Activity.RESULT_OK, getIntent().putExtra("activate_later", true));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activation_main);
        
        TextView desc = (TextView)findViewById(R.id.activate_desc);
        // activate_desc is formatted with the Activate now button label and the window title, in
        // that order.
        desc.setText(String.format(getString(R.string.activate_desc),
                                   getString(R.string.activate_now),
                                   getTitle()));
        
        Button nowButton = (Button)findViewById(R.id.activate_now);
        nowButton.setOnClickListener(this);
        
        Button laterButton = (Button)findViewById(R.id.activate_later);
        laterButton.setOnClickListener(this);        
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case STATUS_OK:                         // successful
            return new AlertDialog.Builder(this)
                .setIcon( android.R.drawable.ic_dialog_alert)
                .setTitle(getTitle())
                .setMessage(R.string.activate_result_ok)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this dialog finishes the activity, returning RESULT_OK with no
                        // data.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }})
                .create();
            
        // A null button listener just dismisses the dialog and leaves the activity open.
        case STATUS_NETWORK_ERROR:              // failed(no internet connection)
            return new AlertDialog.Builder(this)
                .setIcon( android.R.drawable.ic_dialog_alert)
                .setTitle(getTitle())
                .setMessage(R.string.activate_result_failed_network_error)
                .setPositiveButton(R.string.close, null)
                .create();
            
        case STATUS_SERVER_ERROR:               // failed(server error)
            return new AlertDialog.Builder(this)
                .setIcon( android.R.drawable.ic_dialog_alert)
                .setTitle(getTitle())
                .setMessage(R.string.activate_result_failed_server_error)
                .setPositiveButton(R.string.close,  null)
                .create();
            
        // The invalid-hardware message is formatted with the app_name string.
        case STATUS_INVALID_HARDWARE:
            return new AlertDialog.Builder(this)
            .setIcon( android.R.drawable.ic_dialog_alert)
            .setTitle(getTitle())
            .setMessage(String.format(getString(R.string.activate_result_failed_invalid_hardware),
                                      getString(R.string.app_name)))
            .setPositiveButton(R.string.close,  null)
            .create();
            
        case STATUS_UNKNOWN_ERROR:
            return new AlertDialog.Builder(this)
                .setIcon( android.R.drawable.ic_dialog_alert)
                .setTitle(getTitle())
                .setMessage(R.string.msg_failed)
                .setPositiveButton(R.string.close,  null)
                .create();            
            
        case DLG_PROGRESS:
            TFProgressDialog dialog = new TFProgressDialog(this);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public final void onCancel(DialogInterface dialog) {
                    // Cancelling interrupts a running Activater; the thread then stops before
                    // reporting success.
                    if (activater != null && activater.isAlive()) {
                        activater.interrupt();
                    }
                }
            });
            dialog.setMessage(getText(R.string.msg_processing));
            return dialog;

            default:
                break;
        }

        // Any other id yields no dialog.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back sets the same result as Later, then super.onKeyDown does the default Back handling.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            setResult(Activity.RESULT_OK, getIntent().putExtra("activate_later", true));
        }
        return super.onKeyDown( keyCode, event );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Called from the worker thread at the start of run. The post moves showDialog onto the UI
     * thread, and the second isFinishing check covers the activity closing before the post runs.
     */
    final void startActivation() {
        if (!isFinishing()) {
            handler.post(new Runnable() {
                public final void run() {
                    if (!isFinishing()) {
                        showDialog(DLG_PROGRESS);
                    }
                }});
        }
    }
}
