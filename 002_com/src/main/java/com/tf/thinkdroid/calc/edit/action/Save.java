/*
 * Saves the open workbook back to its current file when that file can be overwritten in place, and
 * otherwise hands the request to the Save As action. The enableSave flag blocks overlapping saves:
 * doIt clears it, and it is set back on each early return, after delegating, or in onSaveFinished
 * once an in-place save completes. The import/export listener is told before the export and again
 * after it succeeds or fails.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.IImportExportListener;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.io.File;

/**
 * An action class which takes a role for saving a file to a physical storage.<br>
 * This action saves a file to the same location with a file from which a file
 * is loaded at first.<br>
 * If an opened file is a new file, the Save As action is performed instead.
 */
public final class Save extends AbstractSave {

	/**
	 * False while a save started here is in progress, so repeated requests are ignored until
	 * onSaveFinished runs.
	 */
	private boolean enableSave = true;

	public Save(TFActivity activity, int id, int parent,
			CVUIStateManager uiStateManager) {
		super(activity, id, R.string.save,
				new CVCheckableState[] {
					uiStateManager.getCheckable(13),
					uiStateManager.getCheckable(0),
					uiStateManager.getCheckable(1),
					uiStateManager.getCheckable(7)
				});
	}

	
	@Override
	protected final void doIt(TFAction.Extras extras) {
		if (enableSave == false) {
			return;
		}
		// On these early returns the flag is reset before returning.
		enableSave = false;
		
		CalcEditorActivity activity = getActivity();
		if (activity.isEditable() == false) {
			enableSave = true;
			return;
		}
		if(beforeSave(activity) == false){
			enableSave = true;
			return;
		}
		boolean isTemplateFile = activity.getIntent().getBooleanExtra("templatefile", false);
		DocumentContext context = DocumentContext.getContext(getActivity().getBook());
		String filePath = context.getFilePath();
		// Extension taken after the last dot, for example "xlsx" from "/sdcard/a.xlsx"; a path
		// with no dot gives the whole path, which then fails the xls/xlsx check and goes to Save
		// As.
		String ext = (filePath == null) ? "" : filePath.substring(filePath.lastIndexOf(".") + 1);
		if (filePath == null) { // new file
			activity.doAction(R.id.calc_menu_save_as, extras);
			enableSave = true;
		} else {
			File file = new File(filePath);
			// Any missing or unwritable file, new, template, read-only or password-protected
			// document, or a format other than xls/xlsx is saved through Save As instead.
			if (!file.exists() || file.canWrite() == false ||
					context.isNewFile() ||
					isTemplateFile ||
					context.isReadOnly() ||
					context.getPassword() != null ||
					("xls".equals(ext) == false && "xlsx".equals(ext) == false)
					) {
				activity.doAction(R.id.calc_menu_save_as, extras);
				enableSave = true;
			} else
			{
				int filterType = getPrefferedFilterType(context);
				if(extras == null) {
					// A fresh Extras is used when none were passed, so getExtraCallback always
					// gets an object.
					extras= new TFAction.Extras();
				}
				
				//before export
				String documentURI = filePath;
				String formatKey = null;
				boolean toInternal = false;
				IImportExportListener importExportListener = activity.getImportExportListener();
				importExportListener.onBeforeExport(documentURI, formatKey, toInternal);
				
				save(filterType, filePath, getExtraCallback(extras), false);
			}
		}
	}

	@Override
	protected final void onSaveFinished(boolean succeeded) {
		CalcEditorActivity activity = getActivity();
		// When backups are enabled, the file list is refreshed so the backup copy appears.
		if(CalcPreferences.makesBackup(activity)){
			activity.requestFileListRefresh();
		}
		
		if (succeeded == true) {
			DocumentContext context = DocumentContext.getContext(getActivity().getBook());
			String documentURI = context.getFilePath();
			
			IImportExportListener importExportListener = activity.getImportExportListener();
			importExportListener.onExported(context, documentURI, null, 11, false);
		}
		else {
			IImportExportListener importExportListener = activity.getImportExportListener();
			importExportListener.onExportError();
			
			// A failed save rolls back the properties backed up for it before the backup is
			// discarded below.
			restoreProperty();
		}
		cleanBackupProperty();
		enableSave = true;
	}
}
