/*
 * Exports the open spreadsheet to PDF in two passes through doIt. The first pass has neither a
 * result intent nor a result code: it builds a save-as picker intent for a "pdf" target and starts
 * it for a result, first showing a warning if the document has a password. The second pass
 * receives the picker's RESULT_OK result and runs a SheetWritingTask in the background to the
 * chosen path. The inner Handler listens to that task: it shows the progress dialog before the
 * write, dismisses it afterwards with a toast, and finishes the activity when the exit flag set in
 * the first pass comes back in the result.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tf.common.framework.context.DocumentContext;
import com.tf.io.XFile;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.action.SheetWritingTask;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorLabeledAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.concurrent.TaskListener;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.MediaFileUtils;

import java.io.File;

/**
 * PDF로 내보내기.
 */
public final class SaveAsPdf extends CalcEditorLabeledAction {
  /**
   * Key of a boolean that travels from the incoming extras onto the picker intent and back in its
   * result; when true, the activity is finished after the write succeeds, fails or is cancelled.
   */
  private static String EXTRA_EXIT = "calc.action.save.exit";
  /**
   * Set to true on every picker intent this action starts; nothing in this class reads it back.
   */
  private static String EXTRA_SAVEAS = "calc.action.save.saveas";

  /**
   * One dialog is created per action instance and reused by every export started from it; the
   * Handler callbacks show and dismiss it.
   */
  private ProgressDialog mProgressDialog;

  public SaveAsPdf(TFActivity activity, int index, int style, CVUIStateManager proc) {
    super(activity, R.id.calc_menu_save_as_pdf, R.string.save_as_pdf, new CVCheckableState[] {
        proc.getCheckable(0), //
        proc.getCheckable(1), //
        proc.getCheckable(7), //
    });

    // Back is overridden so it never ends the dialog during a write: on the UI thread it shows a
    // "cannot cancel" toast and calls show() again.
    mProgressDialog = new ProgressDialog(activity) {
      @Override
      public final void onBackPressed() {
          final CalcViewerActivity act = getActivity();
          act.runOnUiThread(new Runnable() {
              public final void run() {
                  act.showToastMessage(act.getResources().getString(R.string.msg_cannot_cancel_save));
                  mProgressDialog.show();
              }
          });
      };
    };
    mProgressDialog.setTitle(R.string.tfcalc);
    // Together with the onBackPressed override, this keeps the user from closing the dialog while
    // the file is being written.
    mProgressDialog.setCancelable(false);
  }

  @Override
  protected final void doIt(TFAction.Extras extras) {
    CalcViewerActivity act = getActivity();
    Intent result = getExtraIntent(extras);
    Integer resultCode = getExtraResultCode(extras);

    // The user backed out of the picker, so nothing is written.
    if (resultCode != null && resultCode.intValue() == Activity.RESULT_CANCELED) {
      return;
    }

    //비밀번호 설정이 되었는지를 알아온다.
    DocumentContext documentContext = DocumentContext.getContext(act.getBook());
    // A document with a password makes isLost true; the export then warns that the password will
    // be lost before the picker opens.
    boolean isLost = documentContext.getPassword() != null;
    boolean isNewFile = documentContext.isNewFile();
    boolean isTemplateFile = documentContext.isTemplateFile();

    // New and template documents take their file path from the launching intent's data URI, so the
    // name lookup below has a path.
    if (isNewFile || isTemplateFile) {
        documentContext.setFilePath(new XFile(act.getIntent().getData().toString()).getAbsolutePath());
    }

    // First pass: work out the suggested name and open the picker.
    if(result == null && resultCode == null) {
      String path = DocumentContext.getContext(getActivity().getBook()).getFilePath();
      if( !(isNewFile || isTemplateFile)) {
        // A document opened from a cache directory would suggest a temporary location, so the
        // suggestion becomes the external home directory plus "/" plus the document name.
        if( path.startsWith(FileUtils.getCacheRootDir()) || path.startsWith(act.getCacheDir().getAbsolutePath())) {
          // if path is in temporary directory, name shall automatically set to opened file name
          path = FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" +
                  DocumentContext.getContext(getActivity().getBook()).getDocumentName();
        }
      } else {
        path = FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" +
                documentContext.getDocumentName();
      }
      Intent intent = IntentUtils.createForSaveAs(path, "pdf", getActivity(), 1);
      intent.putExtra(EXTRA_SAVEAS, true);
      // A missing EXTRA_EXIT key, or null extras, means false; a present key is cast to Boolean.
      boolean exit = extras != null && extras.containsKey(EXTRA_EXIT) ?
              ((Boolean)extras.get(EXTRA_EXIT)).booleanValue() : false;
      intent.putExtra(EXTRA_EXIT, exit);

      DialogInterface.OnClickListener listener;
      // With a password, OK in the alert starts the picker with getActionID() and Cancel does
      // nothing; without one, the picker starts at once with mActionID.
      if(isLost) {
        AlertDialog dialog = null;

        final String message = act.getString(R.string.msg_lost_password);
        final CalcViewerActivity actCallBack = getActivity();
        dialog = new AlertDialog.Builder(actCallBack).create();
        dialog.setMessage(message);
        listener = intent != null ? new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
              actCallBack.startActivityForResult(intent, getActionID());
          }
        } : null;
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, actCallBack.getString(R.string.ok), listener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, actCallBack.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        dialog.show();
      } else {
        act.startActivityForResult(intent, mActionID);
      }
    } else if(result != null && resultCode != null) {
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns the target file path under "selected_dir"; the same path is shown
            // in the success toast and registered as a new media file.
            String filePath = result.getStringExtra("selected_dir");
            boolean exit = result.getBooleanExtra(EXTRA_EXIT, false);
            SheetWritingTask task = new SheetWritingTask();
            task.addListener(new Handler(filePath, exit)); // 백그라운드로 저장한다.
            task.setType(32);
            CalcEditorActivity cea = getActivity();
            task.execute(cea, filePath, Boolean.valueOf(true), 0, 0);
        }
    }
  }

  /**
   * Gets the path and exit flag from doIt. Each callback posts its UI work to the activity's
   * handler and does not touch the dialog directly.
   */
  final class Handler extends TaskListener.Adapter<Integer, Object> {
    String path;
    boolean exit;

    Handler(String path, boolean exit) {
      this.path = path;
      this.exit = exit;
    }

    /**
     * A cancelled write dismisses the progress dialog, shows a failure toast and honours exit.
     */
    @Override
    public final void onCancelled() {
      final CalcViewerActivity act = getActivity();
      act.getHandler().post(new Runnable() {
        public void run() {
          mProgressDialog.dismiss();
          act.showToastMessage(act.getString(R.string.msg_failed_to_save));
          // The exit request is honoured even though the write was cancelled.
          if (exit == true) {
            act.finish();
          }
        }
      });
    }

    @Override
    public final void onPostExecute(final Object result) {
      final CalcViewerActivity act = getActivity();
      act.getHandler().post(new Runnable() {
        public void run() {
          mProgressDialog.dismiss();
          // A Throwable as the task result means failure; any other value, null included, counts
          // as success.
          if (result instanceof Throwable) {
              // 저장 실패.
              act.showToastMessage(act.getString(R.string.msg_failed_to_save));
          } else {
              // 저장 성공.
              act.showToastMessage(String.format(act.getString(R.string.msg_saved_to),path));
              // 현재 open된 문서의 경로가 바뀐 것은 아니므로 새 미디어 파일로 업데이트 한다.
              MediaFileUtils.updateNewMediaFile(act, path);
          }

          // The finish runs after the toast, in the same posted runnable.
          if (exit == true) {
            act.finish();
          }
        }
      });
    }

    @Override
    public final void onPreExecute() {
        final CalcViewerActivity act = getActivity();
        // The File is only used to take the bare file name for the "saving" message.
        final File f = new File(path);
        act.getHandler().post(new Runnable() {
            @Override
            public void run() {
                String message = String.format(act.getString(R.string.msg_saving), f.getName());
                mProgressDialog.setMessage(message);
                mProgressDialog.show();
            }
        });
    }

    @Override
    public final void onProgressUpdate(Integer... progresses) {}
  }
}
