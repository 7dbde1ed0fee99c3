/*
 * Saves the workbook. save stamps the document properties (modified date, last-modified user,
 * revision, and creator for new files) and keeps the old values so restoreProperty can put them
 * back. It then starts a SaveTask, which is created once and reused. The format id selects the
 * writer in saveBook: 252 uses the xls writer and 254 the xlsx writer, and the same ids label the
 * save-as choices. forceRename moves a written file onto its target and falls back to copy and
 * delete.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.tf.calc.doc.Book;
import com.tf.calc.filter.xls.XlsWriter;
import com.tf.calc.filter.xlsx.CalcXlsxWriter;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.manager.UserInformationProfileManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.io.XFile;
import com.tf.io.custom.provider.local.LocalFileObject;
import com.tf.spreadsheet.doc.CalcDocumentProperties;
import com.tf.spreadsheet.filter.AFileFilterContext;
import com.tf.spreadsheet.filter.IFileFilter;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorLabeledAction;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Abstract save action.
 * 
 * 
 */
public abstract class AbstractSave extends CalcEditorLabeledAction {
	public AbstractSave(TFActivity activity, int actionID, int labelResID,
			CVCheckableState[] checkables) {
		super(activity, actionID, labelResID, checkables);
	}

	/**
	 * Offers xls and xlsx, preselecting the document's current format or else xlsx. The chosen
	 * result comes back to the activity under this action's id.
	 */
	protected final void callSaveAsActivity(CalcEditorActivity activity, String fileName) {
		Resources res = activity.getResources();
		SaveAsRadioItem[] items = new SaveAsRadioItem[] {
				new SaveAsRadioItem(252,
						res.getString(R.string.calc_filter_export_xls), ".xls"),
				new SaveAsRadioItem(254,
						res.getString(R.string.calc_filter_export_xlsx), ".xlsx") };

		Intent intent = IntentUtils.createForSaveAs(activity, fileName,
				getPrefferedFilterType(DocumentContext.getContext(getActivity()
						.getBook())), items, 1, null);

		activity.startActivityForResult(intent, mActionID);
	}

	/**
	 * These backups are filled in save, written back by restoreProperty and cleared by
	 * cleanBackupProperty.
	 */
	private Date backupPropertyDate;

	private String backupPropertyLastModifiedBy;

	private int backupPropertyRevision;

	/**
	 * Save task.
	 */
	private SaveTask saveTask;

	protected final void cleanBackupProperty() {
		backupPropertyDate = null;
		backupPropertyLastModifiedBy = null;
		backupPropertyRevision = 0;
	}

	/**
	 * Returns false when the view, book or document context is missing. Otherwise it returns the
	 * "drm_write_permission" property, which counts as true when unset.
	 */
	protected static boolean beforeSave(CalcEditorActivity activity) {
		boolean res = false;
		EditorBookView bookView = activity.getEditorBookView();
		if (bookView != null) {
			Book book = bookView.getBook();
			if (book != null) {
				DocumentContext context = DocumentContext.getContext(book);
				if (context != null) {
					res = context.getBooleanProperty("drm_write_permission", true);
					Log.d("Thinkdroid", "AbstractSave.beforeSave() : " + res);
				}
			}
		}

		return res;
	}

	protected boolean isPrintable() {
		return false;
	}

	/**
	 * The book reaches the writer through the filter context under the key "book". Any id other
	 * than 252 or 254 throws IllegalArgumentException before a writer is built. The return value
	 * is the writer's own doFilter result.
	 */
	protected static boolean saveBook(CVBook dwaBook, int fileType, File saveFile,
			DocumentSession session) throws IOException {
		AFileFilterContext ctx = new AFileFilterContext(new XFile(new LocalFileObject(saveFile)));
		ctx.put("book", dwaBook);

		IFileFilter.IExportFilter exportFilter;
		switch (fileType) {
		case 252:
			exportFilter = new XlsWriter(false, session);
			break;
		case 254:
			exportFilter = new CalcXlsxWriter(session);
			break;
		default:
			throw new IllegalArgumentException("unsupported filter id: " + fileType);
		}
		exportFilter.setFileFilterContext(ctx);

		return exportFilter.doFilter();
	}

	/**
	 * Keeps 252 or 254 unchanged and maps every other filter type to 254.
	 */
	protected static int getPrefferedFilterType(DocumentContext context) {
		int fileType = context.getFilterType();
		if (fileType == 252
				|| fileType == 254) {
			return fileType;
		}

		return 254;
	}

	protected final void restoreProperty() {
		CalcEditorActivity activity = getActivity();
		CVBook calcbook = activity.getBook();
		CalcDocumentProperties cdp = calcbook.getDocumentProperties();

		cdp.setModified(backupPropertyDate);
		cdp.setLastModifiedBy(backupPropertyLastModifiedBy);
		cdp.setRevision(backupPropertyRevision);

		// save sets the creator only for new files, so only those have it cleared here.
		if (DocumentContext.getContext(getActivity().getBook()).isNewFile()) {
			cdp.setCreator("");
		}
	}

	/**
	 * Execute a save task.
	 * 
	 * @param formatType
	 *            export format (id) in tf-filter
	 * @param fileName
	 *            output file name without extension
	 * @param afterSave
	 *            task to be executed after saving
	 * @param isForceLocal
	 *            save locally even if the document is an online file
	 */
	protected final void save(int formatType, String fileName, Runnable afterSave,
			boolean isForceLocal) {
		CalcEditorActivity activity = getActivity();
		// Listeners hear "beforeSave" before any document property is changed.
		fireEvent(activity, "beforeSave", null, null);

		CVBook calcbook = activity.getBook();
		CalcDocumentProperties cdp = calcbook.getDocumentProperties();

		// Set modified date.
		long currentTime = System.currentTimeMillis();
		backupPropertyDate = cdp.getModified();
		cdp.setModified(new Date(currentTime));

		// Set last modified user.
		UserInformationProfileManager userMgr = UserInformationProfileManager.getManager();
		backupPropertyLastModifiedBy = cdp.getLastModifiedBy();
		cdp.setLastModifiedBy(userMgr.getUsername());

		// Set revision number.
		Integer revision = cdp.getRevision();
		// A missing revision counts as 0, so the first save writes 1. A revision of 4 is backed up
		// as 4 and written as 5.
		if (revision == null) {
			revision = Integer.valueOf(0);
			backupPropertyRevision = 0;
		}
		backupPropertyRevision = revision.intValue();
		cdp.setRevision(revision.intValue() + 1);

		// Set creator.
		CalcEditorActivity calcEditor = getActivity();
		DocumentContext context = DocumentContext.getContext(calcEditor.getBook());
		if (context.isNewFile()) {
			cdp.setCreator(userMgr.getUsername());
		}

		// The task is built on the first save and reused afterwards, so isPrintable is consulted
		// only at that point.
		if (saveTask == null) {
			saveTask = new SaveTask(this);
			if (isPrintable()) {
				saveTask.setPrintable(true);
			}
		}
		// The last argument is true only for an online document when a local save was not forced.
		saveTask.start(formatType, fileName, afterSave, (context.isOnlineFile() && !isForceLocal));
	}

	/**
	 * Hook with an empty default; this class never calls it.
	 */
	protected void onSaveFinished(boolean success) {
	}

	/**
	 * Replaces dest with src. If the rename fails, or the timestamp update fails while src still
	 * exists, it copies the content and deletes src. Returns false only when the copy fails.
	 */
	static boolean forceRename(File src, File dest) {
		// An existing target is removed first because File.renameTo may fail when the destination
		// exists.
		if (dest.exists()) {
			dest.delete();
		}
		boolean result = true;

		// fall back to copying when renaming fails, or touching fails while the source remains
		if (!src.renameTo(dest) || (!dest.setLastModified(System.currentTimeMillis()) && src.exists())) {

			InputStream is = null;
			OutputStream os = null;
			// The copy path streams src into dest and deletes src only after the copy completes.
			// An IOException sets result to false, and both streams are closed either way.
			try {
				is = new BufferedInputStream(new FileInputStream(src));
				os = new BufferedOutputStream(new FileOutputStream(dest));
				IoUtil.copy(is, os);
				src.delete();
			} catch (IOException e) {
				result = false;
				e.printStackTrace();
			} finally {
				IoUtil.close(is);
				IoUtil.close(os);
			}
		}

		return result;
	}
}
