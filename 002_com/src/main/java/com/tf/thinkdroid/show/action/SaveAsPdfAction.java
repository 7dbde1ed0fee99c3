/*
 * Exports the open presentation to PDF in two passes through doIt. The first pass, with no result
 * intent or code, suggests a target path and starts a save-as picker for a result. If the document
 * has a password, a warning dialog comes first. The second pass, with the picker's RESULT_OK
 * intent, runs a SlideImageWritingTask on the chosen path. The inner Handler then uses the shared
 * progress dialog, reports success or failure, notifies the import/export listener and may finish
 * the activity. The overwriteFile field carries the picker's overwrite flag from doIt into the
 * Handler.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.concurrent.TaskListener;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.doc.SlideImageWritingTask;

public final class SaveAsPdfAction extends ShowAction {

    // External parameters
    private static String EXTRA_SAVEAS = "show.action.save.saveas";
    /**
     * Put on the picker intent and read back from the returned intent; when true, the activity is
     * finished after the export ends, whether or not it succeeded.
     */
    private static String EXTRA_EXIT = "show.action.save.exit";

    // Member variables
    private ProgressDialog mProgressDialog;
    /**
     * Written in the second pass of doIt before the task starts, then passed to onExported by the
     * Handler once the export succeeds.
     */
    private boolean overwriteFile = false;

    public SaveAsPdfAction(ShowActivity activity, int actionId) {
        super(activity, R.id.show_action_save_as_pdf);

        // Back cannot dismiss this dialog: setCancelable(false) below and this override keep it on
        // screen, and a toast on the UI thread explains why instead.
        mProgressDialog = new ProgressDialog(activity) {
            
            @Override
            public final void onBackPressed() {
                final ShowActivity activity = getActivity();
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        String msg = activity.getResources().getString(R.string.msg_cannot_cancel_save);
                        activity.showToastMessage(msg);
                        
                        // saving cannot be cancelled, so keep the dialog up
                        mProgressDialog.show();
                    }
                });
            }
        };
        
        mProgressDialog.setTitle(R.string.tfshow);
        mProgressDialog.setCancelable(false);
    }

    /**
     * Returns file name.
     */
    private String getFileName() {
        return getActivity().getDocumentContext().getDocumentName();
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        ShowActivity activity = getActivity();
        Intent intent = getExtraIntent(extras);
        Integer resultCode = getExtraResultCode(extras);

        // A null result code means a direct invocation. Only an explicit RESULT_CANCELED from the
        // picker stops here, silently and with no message.
        if (resultCode == null || resultCode != Activity.RESULT_CANCELED) {
            DocumentContext ctx = activity.getDocumentContext();
            boolean hasPassword = (ctx.getPassword() != null);
            boolean isNewFile = ctx.isNewFile();

            // First pass: there is no picker result yet, so a target path is suggested and the
            // picker is launched with this action's ID as request code.
            if (intent == null && resultCode == null) {
                String fileName;
                fileName = getActivity().getDocumentContext().getFilePath();
                
                // New files, and files whose path lies under either cache root, get ext dir + home
                // dir + "/" + document name. Any other file keeps its current path as the
                // suggestion.
                if (isNewFile) {
                    fileName = FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + getFileName();
                } else if (fileName.startsWith(FileUtils.getCacheRootDir()) ||
                        fileName.startsWith(activity.getCacheDir().getAbsolutePath())) {
                    fileName = FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + getFileName();
                } 
                
                Intent intent4sa = IntentUtils.createForSaveAs(fileName, "pdf", getActivity(), 3);

                intent4sa.putExtra(EXTRA_SAVEAS, true);
                // Carries the exit request into the picker so it can come back with the result;
                // missing extras or a missing key give false.
                intent4sa.putExtra(EXTRA_EXIT, (extras != null && extras.containsKey(EXTRA_EXIT)) ? (Boolean)extras.get(EXTRA_EXIT) : false);

                // With a password, a dialog warns first. Only its OK button starts the picker, and
                // Cancel closes the dialog without exporting anything.
                if (hasPassword) {
                    String msg = activity.getString(R.string.msg_lost_password);

                    ShowActivity context = getActivity();
                    AlertDialog dlg = new AlertDialog.Builder(context).create();
                    dlg.setMessage(msg);
                    DialogInterface.OnClickListener listener;
                    if (intent4sa != null) {
                        final ShowActivity _context = context;
                        final Intent _intent4sa = intent4sa;
                        final int requestCode = getActionID();
                        listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                _context.startActivityForResult(_intent4sa, requestCode);
                            };
                        };
                    } else {
                        listener = null;
                    }
                    dlg.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), listener);
                    dlg.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel),
                            (DialogInterface.OnClickListener)null);
                    dlg.show();
                } else {
                    activity.startActivityForResult(intent4sa, mActionID);
                }
            } else if (intent != null && resultCode != null && resultCode == Activity.RESULT_OK) {
                overwriteFile = intent.getBooleanExtra("overwrited_file", false);
                
                String fileName = intent.getStringExtra("selected_dir");
                boolean exit = intent.getBooleanExtra(EXTRA_EXIT, false);
                
                ShowActivity _activity = getActivity();
                SlideImageWritingTask task = new SlideImageWritingTask();
                // The listener is attached before execute so it receives onPreExecute and
                // onPostExecute for this run.
                task.addListener(new Handler(fileName, exit));
                task.setType(32);
                task.execute(_activity, fileName, null, null, null);
            }
        }
    }
    
    /**
     * Reacts to the writing task by showing progress before it runs and reporting the outcome
     * afterwards. Both UI callbacks post to the activity's handler because they touch the dialog
     * and toasts.
     */
    final class Handler extends TaskListener.Adapter<Integer, Object> {
        
        String path;
        boolean exit;
        
        Handler(String p, boolean exit) {
            path = p;
            this.exit = exit;
        }

        @Override
        public void onCancelled() {
            // Only a toast is shown here; the progress dialog is not dismissed and the exit flag
            // is not applied.
            ShowActivity activity = getActivity();
            activity.showToastMessage(activity.getString(R.string.msg_failed_to_save));
        }

        @Override
        public void onPostExecute(final Object result) {
            final ShowActivity activity = getActivity();
            activity.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    mProgressDialog.dismiss();
                    // A Throwable result counts as failure; any other result, including null, is
                    // treated as a successful export.
                    if (result instanceof Throwable) {
                        activity.showToastMessage(activity.getString(R.string.msg_failed_to_save));
                    } else {
                        String documentName = activity.getDocumentContext().getDocumentName();

                        activity.showToastMessage(String.format(activity.getString(R.string.msg_saved_to), path));
                        activity.getImportExportListener().onExported(activity.getDocumentContext(),
                                path, documentName, 12, overwriteFile);
                    }
                    // Runs after either outcome, so an exit request ends the activity even when
                    // the save failed.
                    if (exit)
                        activity.finish();
                }
            });
        }

        @Override
        public void onPreExecute() {
            final ShowActivity activity = getActivity();
            activity.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    // The message is formatted with the chosen path, so the user sees where the
                    // PDF is being written.
                    String msg = String.format(activity.getString(R.string.msg_saving), path);
                    mProgressDialog.setMessage(msg);
                    mProgressDialog.show();
                }
            });
        }

        @Override
        public void onProgressUpdate(Integer[] values) {
        }
    }

}
