/*
 * Marshals toast and progress-dialog work onto the thread whose Looper the handler was built on,
 * so callers on any thread can drive the UI. Public helper methods wrap arguments into a Message
 * with a what code and send it; handleMessage creates dialogs lazily, keeps one instance of each
 * kind, and reuses it on later messages. Progress flows follow an init, update, end order, and
 * update messages use dialogs that only an init message creates. Show and init cases are skipped
 * while the activity is finishing, but hide and end cases still dismiss.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.tf.thinkdroid.common.dialog.OneLineProgressDialog;
import com.tf.thinkdroid.common.dialog.TwoLineProgressDialog;
import com.tf.thinkdroid.common.widget.TFProgressDialog;

/**
 * Fields are protected but the class is final, so they are reached only from this class.
 */
public final class MessageHandler extends Handler {
    // Default Message
    public static final int MSG_SHOW_TOAST = 1;
    public static final int MSG_HIDE_TOAST = 2;
    public static final int MSG_SHOW_PROGRESS = 3;
    public static final int MSG_HIDE_PROGRESS = 4;
    /**
     * Codes 5 to 7 drive either dialog style, chosen by msg.arg1; codes 8 to 10 drive only the
     * one-line dialog.
     */
    public static final int MSG_INIT_FILE_PROGRESS = 5;
    public static final int MSG_UPDATE_FILE_PROGRESS = 6;
    public static final int MSG_END_FILE_PROGRESS = 7;
    public static final int MSG_INIT_ONELINE_PROGRESS = 8;
    public static final int MSG_UPDATE_ONELINE_PROGRESS = 9;
    public static final int MSG_END_ONELINE_PROGRESS = 10;

    // Handler Member
    protected Activity activity;
    /**
     * A single toast is reused, so a new toast message replaces the text of the one still showing.
     */
    protected Toast toast;
    protected ProgressDialog progressDlg;
    protected OneLineProgressDialog oneLineProgressDlg;
    protected TwoLineProgressDialog twoLineProgressDlg;

    /**
     * Creates a handler bound to the given activity.
     */
    public MessageHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gates only the cases that create or show UI, so nothing is shown for an activity that is
     * finishing.
     */
    private boolean checkActivity() {
        // if Activity is finishing, return false;
        if (activity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    // Call At First Initialize
    public static class FileProgressInitMsg {
        /**
         * Carried in msg.obj; the init cases copy these fields into the dialog.
         */
        public String title;
        public Drawable icon;
        public String fileName;
        public String initMsg;
        public OnCancelListener onCancelListener;
        /**
         * Passed to setCancelButton on the dialog being initialised.
         */
        public boolean isCancelAble;

        public FileProgressInitMsg() {
        }
    }

    // Call Every Update Progress
    public static final class FileProgressMsg extends FileProgressInitMsg {
        /**
         * Read only when useProgress1 is true; progress2 and progressMax2 likewise depend on
         * useProgress2.
         */
        public int progress1;
        public int progress2;
        public int progressMax1;
        public int progressMax2;
        public String progressText1;
        public String progressText2;
        public boolean useProgress1;
        public boolean useProgress2;

        public FileProgressMsg() {

        }
    }

    /**
     * Read by the update cases for the one-line dialog; msg.obj is cast to this type there.
     */
    public static final class OneLineProgressMsg extends FileProgressInitMsg {
        public int progress;
        public int progressMax;
        /**
         * Hides the inherited fileName; code that holds a OneLineProgressMsg reads this field, not
         * the parent's.
         */
        public String fileName;
        public String progressText;

        public OneLineProgressMsg() {

        }
    }

    /**
     * Handler's Message. For Use Toast, Progress Dialog
     */
    @Override
    public final void handleMessage(Message msg) {
        // Runs on the handler's Looper thread, which is why dialog fields are touched without
        // locking.
        switch (msg.what) {
        // For Toast
        case MSG_SHOW_TOAST: {
            Log.i(activity.getPackageName(), "MessageHandler.handleMessage : " + msg.what + " (" + activity.getLocalClassName() + ")");
            if (checkActivity()) {
                // Toast only while the window is active
                Window window = activity.getWindow();
                boolean ableToast = false;
                if (window != null) {
                    if (window.isActive()) {
                        ableToast = true;
                    }
                }
                if (ableToast) {
                    String message = "";
                    // obj wins over arg1: with a resource id in arg1 and "Saved" in obj the toast
                    // says "Saved"; with arg1 0 and no obj it shows an empty string.
                    if (msg.arg1 > 0) {
                        message = activity.getString(msg.arg1);
                    }
                    if (msg.obj != null) {
                        message = (String)msg.obj;
                    }
                    // TODO Multi Toast 처리 필요.
                    if (toast == null) {
                        // Built on the application context so the toast does not depend on this
                        // activity's window.
                        toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(message);
                    }
                    toast.show();
                }
            }
            break;
        }
        case MSG_HIDE_TOAST: {
            if (toast != null) {
                toast.cancel();
            }
            break;
        }
        case MSG_SHOW_PROGRESS: {
            Log.i(activity.getPackageName(), "MessageHandler.handleMessage : " + msg.what + " (" + activity.getLocalClassName() + ")");
            if (checkActivity()) {
                String message = "";
                if (msg.arg1 > 0) {
                    message = activity.getString(msg.arg1);
                }
                // Created once and reused; each show message replaces its message and cancel
                // listener.
                if (progressDlg == null) {
                    progressDlg = new TFProgressDialog(activity);
                }
                // Whatever msg.obj holds, including none, becomes the cancel listener and replaces
                // the earlier one.
                OnCancelListener onCancelListener = (OnCancelListener)msg.obj;
                progressDlg.setOnCancelListener(onCancelListener);
                progressDlg.setMessage(message);
                progressDlg.show();
            }
            break;
        }
        case MSG_HIDE_PROGRESS: {
            Log.i(activity.getPackageName(), "MessageHandler.handleMessage : " + msg.what + " (" + activity.getLocalClassName() + ")");
            if (progressDlg != null) {
                if (progressDlg.isShowing()) {
                    progressDlg.dismiss();
                }
            }
            break;
        }
        // For Show TwoLineProgressDialog or OneLineProgressDialog
        case MSG_INIT_FILE_PROGRESS: {
            if (checkActivity()) {
                FileProgressInitMsg init = (FileProgressInitMsg)msg.obj;
                // arg1 == 11 selects the one-line dialog style
                if (msg.arg1 == 11) {
                    if (oneLineProgressDlg == null) {
                        oneLineProgressDlg = new OneLineProgressDialog(activity);
                    }
                    oneLineProgressDlg.setTitle(init.title);
                    oneLineProgressDlg.setIcon(init.icon);
                    oneLineProgressDlg.setName(init.fileName);
                    oneLineProgressDlg.setOnCancelListener(init.onCancelListener);
                    oneLineProgressDlg.setVisibleProgress(true);
                    oneLineProgressDlg.setIndeterminate(true);
                    oneLineProgressDlg.setProgressText(init.initMsg);
                    oneLineProgressDlg.setCancelButton(init.isCancelAble);
                    oneLineProgressDlg.show();
                } else {
                    // The two-line dialog opens with bar 1 hidden and bar 2 indeterminate, showing
                    // initMsg as its text.
                    if (twoLineProgressDlg == null) {
                        twoLineProgressDlg = new TwoLineProgressDialog(activity);
                    }
                    twoLineProgressDlg.setName(init.fileName);
                    twoLineProgressDlg.setOnCancelListener(init.onCancelListener);
                    twoLineProgressDlg.setVisibleProgress1(false);
                    twoLineProgressDlg.setVisibleProgress2(true);
                    twoLineProgressDlg.setIndeterminate2(true);
                    twoLineProgressDlg.setProgressText2(init.initMsg);
                    twoLineProgressDlg.setCancelButton(init.isCancelAble);
                    twoLineProgressDlg.show();
                }
            }
            break;
        }
        // For Update TwoLineProgressDialog or OneLineProgressDialog
        case MSG_UPDATE_FILE_PROGRESS: {
            if (checkActivity()) {
                // The dialog for the chosen style must already exist from an init message sent
                // with the same arg1.
                if (msg.obj != null) {
                    if (msg.arg1 == 11) {
                        OneLineProgressMsg progressMsg = (OneLineProgressMsg)msg.obj;
                        oneLineProgressDlg.setVisibleProgress(true);
                        oneLineProgressDlg.setName(progressMsg.fileName);
                        oneLineProgressDlg.setProgress(progressMsg.progress, progressMsg.progressMax);
                        oneLineProgressDlg.setProgressText(progressMsg.progressText);
                    } else {
                        FileProgressMsg progressMsg = (FileProgressMsg)msg.obj;
                        // Each bar is shown and filled only when its use flag is set and hidden
                        // otherwise, so one update can switch a bar off.
                        if (progressMsg.useProgress1) {
                            twoLineProgressDlg.setVisibleProgress1(true);
                            twoLineProgressDlg.setProgress1(progressMsg.progress1, progressMsg.progressMax1);
                            twoLineProgressDlg.setProgressText1(progressMsg.progressText1);
                        } else {
                            twoLineProgressDlg.setVisibleProgress1(false);
                        }
                        if (progressMsg.useProgress2) {
                            twoLineProgressDlg.setVisibleProgress2(true);
                            twoLineProgressDlg.setProgress2(progressMsg.progress2, progressMsg.progressMax2);
                            twoLineProgressDlg.setProgressText2(progressMsg.progressText2);
                        } else {
                            twoLineProgressDlg.setVisibleProgress2(false);
                        }
                    }
                }
            }
            break;
        }
        // For Dismiss TwoLineProgressDialog or OneLineProgressDialog
        case MSG_END_FILE_PROGRESS: {
            // The caller must pass the same arg1 as at init, or the other style's dialog is
            // dismissed.
            if (msg.arg1 == 11) {
                if (oneLineProgressDlg != null) {
                    if (oneLineProgressDlg.isShowing()) {
                        oneLineProgressDlg.dismiss();
                    }
                }
            } else {
                if (twoLineProgressDlg != null) {
                    if (twoLineProgressDlg.isShowing()) {
                        twoLineProgressDlg.dismiss();
                    }
                }
            }
            break;
        }
        case MSG_INIT_ONELINE_PROGRESS: {
            if (checkActivity()) {
                // This path always uses the one-line dialog, whatever arg1 holds.
                if (oneLineProgressDlg == null) {
                    oneLineProgressDlg = new OneLineProgressDialog(activity);
                }

                FileProgressInitMsg init = (FileProgressInitMsg)msg.obj;
                oneLineProgressDlg.setTitle(init.title);
                oneLineProgressDlg.setIcon(init.icon);
                oneLineProgressDlg.setName(init.fileName);
                oneLineProgressDlg.setOnCancelListener(init.onCancelListener);
                oneLineProgressDlg.setVisibleProgress(false);
                oneLineProgressDlg.setVisibleProgress(true);
                oneLineProgressDlg.setCancelButton(init.isCancelAble);
                oneLineProgressDlg.show();
            }
            break;
        }
        case MSG_UPDATE_ONELINE_PROGRESS: {
            if (checkActivity()) {
                // Needs oneLineProgressDlg to exist already, which an init message guarantees.
                if (msg.obj != null) {
                    OneLineProgressMsg progressMsg = (OneLineProgressMsg)msg.obj;
                    oneLineProgressDlg.setVisibleProgress(true);
                    oneLineProgressDlg.setName(progressMsg.fileName);
                    oneLineProgressDlg.setProgress(progressMsg.progress, progressMsg.progressMax);
                    oneLineProgressDlg.setProgressText(progressMsg.progressText);
                }
            }
            break;
        }
        case MSG_END_ONELINE_PROGRESS: {
            if (oneLineProgressDlg != null) {
                if (oneLineProgressDlg.isShowing()) {
                    oneLineProgressDlg.dismiss();
                }
            }
            break;
        }
        default: {
            // nothing
            break;
        }

        }
    }

    // Set Rule about Using Toast
    public final void showToast(int resID) {
        // Sends a resource id in arg1 with no obj; an id of 0 yields an empty toast.
        Message msg = new Message();
        msg.what = MSG_SHOW_TOAST;
        msg.arg1 = resID;
        sendMessage(msg);
    }

    public final void showToast(String message) {
        Message msg = new Message();
        msg.what = MSG_SHOW_TOAST;
        msg.obj = message;
        sendMessage(msg);
    }

    /**
     * The toast is delayed by wait milliseconds through sendMessageDelayed.
     */
    public final void showToast(int resID, long wait) {
        Message msg = new Message();
        msg.what = MSG_SHOW_TOAST;
        msg.arg1 = resID;
        sendMessageDelayed(msg, wait);
    }

    public final void hideToast() {
        sendEmptyMessage(MSG_HIDE_TOAST);
    }

    /**
     * Text comes from the resource id and the listener travels in msg.obj.
     */
    public final void showProgressDialog(int resID, OnCancelListener onCancelListener) {
        Message msg = new Message();
        msg.what = MSG_SHOW_PROGRESS;
        msg.obj = onCancelListener;
        msg.arg1 = resID;
        sendMessage(msg);
    }

    public final void hideProgressDialog() {
        sendEmptyMessage(MSG_HIDE_PROGRESS);
    }

    /**
     * Packs the values into a FileProgressInitMsg and queues MSG_INIT_ONELINE_PROGRESS.
     */
    public final void showOneLineProgressDialog(String title, Drawable icon, String fileName, String initMsg, OnCancelListener cancelListener, boolean isCancelAble) {
        Message msg = new Message();
        msg.what = MessageHandler.MSG_INIT_ONELINE_PROGRESS;
        MessageHandler.FileProgressInitMsg initObj = new MessageHandler.FileProgressInitMsg();
        initObj.title = title;
        initObj.icon = icon;
        initObj.fileName = fileName;
        initObj.onCancelListener = cancelListener;
        initObj.initMsg = initMsg;
        initObj.isCancelAble = true;
        msg.obj = initObj;
        sendMessage(msg);
    }

    /**
     * arg1 stays 0, so the handler takes the two-line branch and casts obj to FileProgressMsg.
     */
    public final void updateFileUpDownProgressDialog(MessageHandler.FileProgressMsg obj) {
        Message msg = new Message();
        msg.what = MessageHandler.MSG_UPDATE_FILE_PROGRESS;
        msg.obj = obj;
        sendMessage(msg);
    }

    /**
     * The handler casts obj to OneLineProgressMsg, so that is the type callers must pass in.
     */
    public final void updateOneLineProgressDialog(MessageHandler.FileProgressInitMsg obj) {
        Message msg = new Message();
        msg.what = MessageHandler.MSG_UPDATE_ONELINE_PROGRESS;
        msg.obj = obj;
        sendMessage(msg);
    }

    /**
     * Pairs with showOneLineProgressDialog; it dismisses only when the dialog exists and is
     * showing.
     */
    public final void hideOneLineProgressDialog() {
        sendEmptyMessage(MessageHandler.MSG_END_ONELINE_PROGRESS);
    }
}
