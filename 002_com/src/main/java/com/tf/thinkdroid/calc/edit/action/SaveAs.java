/*
 * Saves the workbook under a user-chosen path through a separate picker activity, in two passes
 * through doIt. The first pass, with no result code, warns that the password will be lost if one
 * is set, and then onRequest works out a starting path and launches the picker. The second pass,
 * with a result code, exports the document when it is new, modified or changing format, and
 * otherwise touches or copies the existing file. onSaveFinished clears the new-file, template and
 * password state after a successful export and deletes the file the document was first saved
 * under.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.tf.common.framework.context.DocumentContext;
import com.tf.io.XFile;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.IImportExportListener;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * This action displays the dialog in order to save an opened file in specific path.<br>
 * User can select a location to save and the file name.<br>
 * If User completes this action, an opened file will be saved in the path which is specified by User. 
 */
public final class SaveAs extends AbstractSave {
	/**
	 * False from the start of a request until its result is handled, so a second Save As cannot
	 * start meanwhile.
	 */
	private boolean enableSave = true;
	/**
	 * Completion callback taken from the first-pass extras and used when the picker's result is
	 * handled.
	 */
	private Runnable callback;
	/**
	 * File path before Save As began; after a new file is saved successfully, that old file is
	 * deleted.
	 */
	private String oldPath;
	/**
	 * Whether the picker reported overwriting an existing file; it is passed on to the export
	 * listener.
	 */
	boolean overwrite;

	public SaveAs(TFActivity activity, int id, int parent,
			CVUIStateManager uiStateManager) {
		super(activity, R.id.calc_menu_save_as, R.string.save_as,
				new CVCheckableState[] {
					uiStateManager.getCheckable(0),
					uiStateManager.getCheckable(1),
					uiStateManager.getCheckable(7)
				});
	}
	

	/**
	 * Picks the path offered to the picker: the path passed in the extras if it is a String,
	 * otherwise the current file path. A document that is new, a template or online, or whose file
	 * is in the cache or private files directories, is offered a name in the external home
	 * directory instead.
	 */
	final void onRequest(TFAction.Extras extras) {
		CalcEditorActivity activity = getActivity();
		DocumentContext context = DocumentContext.getContext(activity.getBook());

		oldPath = context.getFilePath();

		String saveFilePath = null;
		Object objectPath;
		if (extras != null && (objectPath = extras.get("thinkdroid.action.save.filePath")) instanceof String) {
			saveFilePath = (String)objectPath;
		}
		String path = (saveFilePath == null) ? oldPath : saveFilePath;

		boolean isTemplateFile = activity.getIntent().getBooleanExtra("templatefile", false); 
		if (path == null || isTemplateFile 
		        || path.indexOf(FileUtils.getCacheRootDir()) != -1
				|| context.isNewFile()
				|| path.indexOf(activity.getCacheDir().getAbsolutePath()) != -1
				|| path.indexOf(activity.getFilesDir().getAbsolutePath()) != -1
				|| context.isOnlineFile()
			) { // 현재 파일위치가 캐쉬인 경우 새 파일명으로 저장하되, 저장할 위치는 단말에 mount된 external dir에 저장..
			
			// The context path is first reset from the intent's data URI before the
			// external-directory path is built.
			context.setFilePath(new XFile(activity.getIntent().getData().toString()).getAbsolutePath());
			path = FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + context.getDocumentName();
		}
		callback = getExtraCallback(extras);
		callSaveAsActivity(activity, path);
	}

	@Override
	protected final void doIt(final TFAction.Extras extras) {
		// Runs in both passes, so a failed pre-save check also drops the picker's result.
		if(beforeSave(getActivity()) == false){
			return;
		}
		
		Integer resultCode = getExtraResultCode(extras);
		if (resultCode == null) { // at the start of this action
			if (enableSave == false) {
				return;
			}
			// Stays false while the password dialog or the picker is open; the second pass resets
			// it at the end of doIt.
			enableSave = false;
			
			final DocumentContext context = DocumentContext
					.getContext(getActivity().getBook());

			if (context != null){
				String password = context.getPassword();
				if (password != null) {
					// Saving drops the password, so the user must confirm first; Cancel or
					// dismissing the dialog re-enables Save As.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage(R.string.msg_lost_password);
					builder.setCancelable(true);
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									onRequest(extras);
								}
							});
					builder.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									enableSave = true;
								}
							});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							enableSave = true;
						}
					});
					builder.show();
				} else {
					onRequest(extras);
				}
			} else {
				enableSave = true;
			}
			return;
		} else if (resultCode == Activity.RESULT_OK) {
			Intent data = getExtraIntent(extras);
			overwrite = (data != null) ? data.getExtras().getBoolean("overwrited_file", false) : false;
			
			String selectedPath = data.getStringExtra("selected_dir");
			// The filter type is chosen only from whether the chosen path ends in "xls"; any other
			// ending uses the second type.
			int filterType = selectedPath.endsWith("xls") ? 252 : 254;
			
			CalcEditorActivity activity = getActivity();
			DocumentContext context = DocumentContext.getContext(activity.getBook());

			// A full export is needed only when the document is new, unsaved or changing format;
			// otherwise the file on disk already matches the document.
			if (context.isNewFile() || context.isModified() || 
					context.getFilterType() != filterType) {
				// before export
				String documentURI = selectedPath;
				String formatKey = null;
				boolean toInternal = false;
				IImportExportListener importExportListener = activity.getImportExportListener();
				importExportListener.onBeforeExport(documentURI, formatKey, toInternal);
				
				save(filterType, selectedPath, callback, true);
			} else {
				if (selectedPath.equals(context.getFilePath())) {
					// set a last modified date
					new File(context.getFilePath()).setLastModified(System.currentTimeMillis());
					activity.showToastMessage(activity.getString(R.string.msg_saved_to, context.getFilePath()));
				} else {
					String path = FileUtils.getParentPath(selectedPath);
					File file = new File(path);

					if (!file.exists()) {
						// 다른 이름으로 저장하는 중 경로(디렉토리)가 없을 때

						activity.showToastMessage(activity.getString(R.string.calc_msg_invalid_dir, path));
						Log.d("Calcdroid", "invalid directory: " + path);
						enableSave = true;
						return;
					}

					//before export
					String documentURI = selectedPath;
					String formatKey = null;
					boolean toInternal = false;
					IImportExportListener importExportListener = activity.getImportExportListener();
					importExportListener.onBeforeExport(documentURI, formatKey, toInternal);

					if(!FileUtils.getExtension(context.getFilePath()).equals(FileUtils.getExtension(selectedPath))){
						// different extension: save in the selected format
						save(filterType, selectedPath, callback, true);
					} else {
						// The extension is the same and the document is unchanged, so the existing
						// file is copied byte for byte rather than exported again.
						File oldFile = new File(context.getFilePath());
						String name = FileUtils.getFileNameFromPath(selectedPath);
						File destFile = new File(file, name);

						try {
							FileUtils.copy(oldFile, destFile);
							activity.showToastMessage(activity.getString(R.string.msg_saved_to,
									destFile.getAbsolutePath()));
						} catch (IOException e) {
							CdLog.e("error on saving document", e);
							activity.showToastMessage(activity.getString(R.string.msg_failed));
						}
						if (!context.isOnlineFile()) {
							context.setFilePath(selectedPath);
						}
						if (callback != null) {
							activity.runOnUiThread(callback);
						}
					}
					// Posted to the handler so that listeners hear of the export, and of the
					// "saved" event for local files, after this method returns.
					activity.getHandler().post(new Runnable() {
						public void run() {
							CalcEditorActivity activity = getActivity();
							DocumentContext context = DocumentContext.getContext(activity.getBook());
							
							String documentURI = context.getFilePath();
							String fileName = context.getDocumentName();
							
							IImportExportListener importExportListener = activity.getImportExportListener();
							importExportListener.onExported(context, documentURI, fileName, 12, overwrite);
							
							if (!context.isOnlineFile()) {
								fireEvent(activity, "saved", null, context.getFilePath());
							}
						}
					});
				}
			}
		}

		// Also reached for results other than RESULT_OK, such as a cancelled picker, so Save As
		// becomes available again.
		enableSave = true;
	}
	@Override
	protected final void onSaveFinished(boolean succeeded) {
		CalcEditorActivity activity = getActivity();
		activity.requestFileListRefresh();
		
		DocumentContext context = DocumentContext.getContext(getActivity().getBook());
		
		boolean isNewFile = context.isNewFile();
		if (succeeded && isNewFile) {
			context.setNewFile(false);

			activity.getUIStateManager().getCheckable(6)
					.fireNotification();
			activity.getUIStateManager().getCheckable(5)
					.fireNotification();

			// The pre-save file of a new document is no longer needed; if it cannot be deleted
			// now, it is deleted when the VM exits.
			if (oldPath != null) {
				File oldFile = new File(oldPath);
				if (!oldFile.delete()) {
					oldFile.deleteOnExit();
				}
			}
		}
		
		boolean isTemplatedFile = context.isTemplateFile();
		if (succeeded && isTemplatedFile) {
			context.setTemplateFile(false);

			activity.getUIStateManager().getCheckable(6)
					.fireNotification();
			activity.getUIStateManager().getCheckable(5)
					.fireNotification();
		}
		
		if(succeeded){
			Intent i = activity.getIntent();
			// Clearing the intent flag stops a later Save from treating this document as a
			// template and redirecting to Save As again.
			if(i.getBooleanExtra("templatefile", false)){
				i.putExtra("templatefile", false);
			}
		}
		
		if(succeeded){
			String fileName = context.getDocumentName();
			
			// The document is written without its password, so the context drops the password to
			// match.
			context.setPassword(null);
			IImportExportListener importExportListener = activity.getImportExportListener();
			importExportListener.onExported(context, context.getFilePath(), fileName, 12, overwrite);
		}
		
		if(!succeeded){
			IImportExportListener importExportListener = activity.getImportExportListener();
			importExportListener.onExportError();
			// A failed export rolls back the properties backed up for it before
			// cleanBackupProperty discards the backup.
			restoreProperty();
		}
		cleanBackupProperty();
	}
}
