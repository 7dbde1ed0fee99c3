/*
 * Runs the Save As flow: it shows a file picker or a fallback name dialog, then writes the
 * document. doIt keeps any save callback from a new request. getInvokingIntent builds the picker
 * intent with ppt (301) and pptx (304) choices. invokeIntentAction first warns when the document
 * has a password. If no picker activity exists, performOnActivityNotFound asks for a file name and
 * re-runs the action with a result code. performOnOK resolves the destination and either copies
 * the unchanged source file or starts an asynchronous SaveTask on the loaded document.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.common.framework.context.DocumentContext;
import com.tf.drawing.filter.ex.ImageConverter;
import com.tf.io.XFile;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.ShowFileExtension;
import com.tf.show.filter.ShowFileFormat;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.IImportExportListener;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.SlideSnapshotManager;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.doc.SaveHandler;
import com.tf.thinkdroid.show.doc.SaveTask;
import com.seltatec.io.FileRoBinary;

import java.io.File;

/**
 * "Save As" Action
 */
public class SaveAsAction extends ShowAction {
	
	/** {@link Runnable} to call after done */
	protected Runnable saveCallback;
	
	/**
	 * Creates an ShowAction object
	 * @param act an activity to invoke this action
	 * @param flags the id of this action
	 */
	public SaveAsAction(ShowEditorActivity act, int flags) {
		super(act, flags);
	}
	
	/**
	 * Continues invoking the intent action after the password warning is confirmed.
	 */
	protected final void continueIntentAction(TFAction.Extras extras) {
		// This calls ShowAction's invokeIntentAction directly, so the password warning in this
		// class is not shown again.
		super.invokeIntentAction(extras);
	}
	
	@Override
	protected final void doIt(TFAction.Extras extras) {
        if (extras != null) {
            // Extras carrying a result code are a return from the picker or the name dialog, so
            // the callback stored by the first call is kept.
            if (extras.get("thinkdroid.action.result_code") == null) {
                // A new save keeps the callback supplied with it, or none.
                final Object callback = extras.get("thinkdroid.action.savecallback");
                if (callback != null && callback instanceof Runnable) {
                    saveCallback = (Runnable) callback;
                } else {
                    saveCallback = null;
                }
            }
        }
		super.doIt(extras);
	}
	
    /**
     * Gets an Intent for invoking a shared component.
     */
    @Override
    protected Intent getInvokingIntent() {
        // The two flags are joined with a non-short-circuit or, so both are read. A new or
        // template file is proposed in the home directory under its document name.
        String srcPath = getActivity().getIntent().getBooleanExtra("templatefile", false) 
                | getActivity().getDocumentContext().isNewFile()? // new file || template file
            (FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + getActivity().getDocumentContext().getDocumentName()) :
            getWorkingFilePath();
        final int targetFileType;
        // Filter types 301–303 map to ppt (301) and 304–306 to pptx (304); any other type defaults
        // to 301. The ppt types also create the image helper if no ImageConverter instance exists.
        switch (getActivity().getDocumentContext().getFilterType()) {
            case 301 : case 302 : case 303 :
                if (!ImageConverter.isExistInstance()) getActivity().initImageHelper();
                targetFileType = 301;
                break;
            case 304 : case 305 : case 306 :
                targetFileType = 304;
                break;
            default :
                targetFileType = 301;
                break;
        }
        final SaveAsRadioItem[] RADIO_ITEMS = new SaveAsRadioItem[] {
            new SaveAsRadioItem(301,
                        	getActivity().getString(R.string.show_filetype_ppt), ".ppt"),
        	new SaveAsRadioItem(304, 
                        	getActivity().getString(R.string.show_filetype_pptx), ".pptx")
        };
        Intent i = IntentUtils.createForSaveAs(
                getActivity(), srcPath, targetFileType, RADIO_ITEMS,
                3, null);
        return i;
    }
    
    protected String getWorkingFilePath() {
        String m_filePath = getActivity().getCore().getFilePath();
        if(m_filePath != null) {
        	// XFile turns the core's path into an absolute path before the cache-root check.
        	m_filePath = new XFile(m_filePath).getAbsolutePath();
        }
        // For example, a cached file named a.ppt becomes the external dir plus the home dir plus
        // "/a.ppt".
        if (m_filePath != null && m_filePath.startsWith(FileUtils.getCacheRootDir())) {
            return FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + new File(m_filePath).getName();

        } else

        return m_filePath;
    }

    @Override
    protected void invokeIntentAction(final TFAction.Extras extras) {
    	// When a password is set, the save waits for the user to confirm; cancel does nothing.
    	if (getActivity().getDocumentContext() != null && getActivity().getDocumentContext().getPassword() != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.msg_lost_password);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {
                public final void onClick(DialogInterface dialog, int id) {
                	continueIntentAction(extras);
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
    	} else {
    		super.invokeIntentAction(extras);
    	}
    }

    @Override
    protected final boolean performOnActivityNotFound(final ActivityNotFoundException e) {
		final ShowEditorActivity act = (ShowEditorActivity) getActivity();
		final String m_filePath = getWorkingFilePath();
		File file = new File(m_filePath);
		final File parentDir;
		// An existing file keeps its own folder for the alternative name; otherwise the external
		// storage root is used.
		if (file.exists()) {
			parentDir = file.getParentFile();

		} else {
			parentDir = Environment.getExternalStorageDirectory();
		}

        // If the file is already exists, find other file.
        file = FileUtils.getAlternativeFile(parentDir, file.getName());
        // When no alternative is found, the original path is proposed.
        if (file == null) file = new File(m_filePath);
        
    	final EditText fileNameField = new EditText(act);
    	final ShowFileExtension fileExtension = ShowFileExtension.get(file.getPath());
    	// This strips the extension but keeps the absolute path, so "/sdcard/a.pptx" puts
    	// "/sdcard/a" in the field.
    	String saveAsFileName = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("." + fileExtension.getString()));
    	fileNameField.setText(saveAsFileName);
    	final TextView extensionView = new TextView(act);
		// The label always shows ".ppt", whatever the source format.
		extensionView.setText(".ppt");
		LinearLayout linearLayout = new LinearLayout(act);
		// Dip.px2dip(10.0f) is rounded and used as the left and right padding.
		linearLayout.setPadding(Math.round(Dip.px2dip(10.0f)), 0, Math.round(Dip.px2dip(10.0f)), 0);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// A weight of 1 lets the name field take the width the extension label does not use.
		linearLayout.addView(fileNameField, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		linearLayout.addView(extensionView);
    	AlertDialog.Builder builder = new AlertDialog.Builder(act);
    	builder.setTitle(R.string.save);
    	builder.setView(linearLayout);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				final String fileName = fileNameField.getText().toString();
				TFAction.Extras extras = new TFAction.Extras(2);
		        extras.put("thinkdroid.action.result_code", Activity.RESULT_OK);
		        // The full path is the typed text plus ".ppt". The result code makes doIt keep the
		        // earlier callback when the action runs again.
		        extras.put("selected_dir", fileName + extensionView.getText());
				action(extras);
			}
		});
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.show();
        // false means nothing was saved yet, because the dialog drives the real save.
        return false;
    }

	@Override
	protected final boolean performOnOK(TFAction.Extras extras){
        String dstPath = null;
        Boolean isOverwrite = null;
        // The overwrite flag is cleared on each call, so a value from an earlier picker result is
        // not reused.
        getActivity().getCore().getDocumentController().getAsyncShowDoc().isSavingOverwrite = null;
        dstPath = (String)extras.get("selected_dir");
        // With no direct "selected_dir", the destination and the overwrite flag come from the
        // picker's result intent.
        if (dstPath == null) {
        	Intent i = getExtraIntent(extras);
            if (i != null) {
                dstPath = i.getStringExtra("selected_dir");
                isOverwrite = (Boolean)i.getExtras().get("overwrited_file");
                getActivity().getCore().getDocumentController().getAsyncShowDoc().isSavingOverwrite = isOverwrite;
            }
        }
        final ShowEditorActivity act = (ShowEditorActivity) getActivity();
        try {
            if (dstPath == null) throw new NullPointerException("File path to save is null.");
            // The parent keeps its trailing slash; for example, "/sdcard/docs/a.ppt" gives
            // "/sdcard/docs/".
            String parentPath = dstPath.substring(0, dstPath.lastIndexOf('/') + 1);
            File f = new File(parentPath);
            // The save fails early when the target folder cannot be written.
            if (!f.canWrite()) throw new RuntimeException("cann't write the current file path!!");

            Object finishAfterSave = extras.get("finish_after_save");
            if (finishAfterSave instanceof Boolean) act.setFinishAfterSave((Boolean) finishAfterSave);
            // Exit the edit mode to reflect the changed data.
            ShowModeHandler mh = ((ShowEditorActivity) getActivity()).getModeHandler();
            // Leaving edit mode applies the pending edits to the document before it is written.
            if (mh.isEditMode()) mh.resetEditMode();

            IImportExportListener importExportListener = act.getImportExportListener();
            ShowDoc doc = act.getCore()
                    .getDocumentController().getAsyncShowDoc().doc;

            importExportListener.onBeforeExport(dstPath, null, false);
            String srcPath = getWorkingFilePath();
            // Source and destination formats are compared by their filter types.
            boolean sameFormat = ShowFileFormat.getDocumentFilterType(srcPath)
                    == ShowFileFormat.getDocumentFilterType(dstPath);
            // An unmodified, existing, non-template, local file saved in the same format is copied
            // byte for byte instead of being saved again.
            if (!act.getCore().isDocumentModified() && !getActivity().getDocumentContext().isNewFile()
                    && !getActivity().getIntent().getBooleanExtra("templatefile", false)
                    && sameFormat && !act.getDocumentContext().isOnlineFile()) {
                // It doesn't modify to saving.
                // So it is copied directly from the original content file.
                File dstFile = new File(dstPath);
                File srcFile = new File(srcPath);
                if (!srcFile.exists()) {
                    // When the working path does not exist, the session's read-only binary file is
                    // the source.
                    srcFile = ((FileRoBinary) getActivity().getDocumentContext().getDocumentSession().getBinary()).getFile();
                }
                if (!srcFile.equals(dstFile)) {
                    FileUtils.copyFile(srcFile, dstFile);
                } else {
                    // When the target is the source itself, only its modified time is updated.
                    dstFile.setLastModified(System.currentTimeMillis());
                }
                
                act.getCore()
                        .getDocumentController().getAsyncShowDoc().filePath = dstPath;
                // Updates the document context.
                DocumentContext docContext = act.getDocumentContext();
                docContext.setDocumentName(act.getCore().getFileName());
                docContext.setFilePath(act.getCore().getFilePath());
                docContext.setPassword(null);

                // update intent
                act.updateIntent();

                // do actions after exporting done
                act.setChangedFileName(act.getCore().getFileName());
                act.setFileListChanged(true);
                
                // the save is done
                final int saveType = isOverwrite != null ? 12 : 11;
                final boolean postOverwrite = isOverwrite != null ? isOverwrite.booleanValue() : true;
                final String postFilePath = dstPath;
                // The export listener is posted to the activity's handler, so it runs after this
                // method returns.
                act.getHandler().post(new Runnable() {
                    public final void run() {
                        String documentName = act.getDocumentContext().getDocumentName();
                        act.getImportExportListener().onExported(act.getDocumentContext(), postFilePath, documentName, saveType,
                                postOverwrite);
                    }
                });
                
                // save snapshot
                if (!act.getDocumentContext().isOnlineFile()) {
                    // The slide snapshot is saved on a separate thread.
                    new Thread() {
                        public final void run() {
                            SlideSnapshotManager.getSnapshotManager().saveSnapshot(act);
                        }
                    }.start();
                }
                
            } else {
                // The callback is read into a local so the task keeps the value that was current
                // when the save started.
                Runnable saveCallback = this.saveCallback;
                
                // Saving
                ShowEditorActivity activity = act;
                boolean enableBackup = ShowPreferences.getCreateBackupCopy(activity);
                Show core = activity.getCore();
                if (core.getDocumentController().getAsyncShowDoc() != null) {
                    AsyncShowDoc aapsdoc = core.getDocumentController().getAsyncShowDoc();
                    // state 4: fully loaded, state 5: saving
                    if (aapsdoc.state == 4) {
                        aapsdoc.saveTask = new SaveTask(aapsdoc.session, saveCallback, activity, aapsdoc);
                        aapsdoc.saveTask.addListener(new SaveHandler(aapsdoc, dstPath));
                        aapsdoc.saveTask.execute(aapsdoc.doc, dstPath, Boolean.valueOf(enableBackup));
                        // The document state is set to saving (5) once the task is launched.
                        aapsdoc.setState(5, -1);
                    } else {
                        throw new IllegalStateException("The document should be loaded fully to save.");
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            act.showToastMessage(act.getString(R.string.msg_failed_to_save));
            act.setFinishAfterSave(false);
        }
        // false is returned on every path; the copy branch reports completion through the
        // listener, and the task branch through SaveHandler.
        return false;
    }
}
