/*
 * Imports a spreadsheet document on a loader thread and reports the outcome as a
 * DocumentImportResult. documentImportImpl first rejects cancelled imports and several import
 * types. It then builds a filter context from the path and any text-import hint, and runs the
 * import filter. A password-check exception posts a message to the activity's handler and blocks
 * in ThreadUtil.waitThread until onTextApproved stores a password, then retries the filter once.
 * Outcomes are stored in the documentImportResult field by loaded, loadFailed or the failure
 * branches and returned at the end; getImportHint likewise blocks on an encoding dialog for text
 * imports.
 */
package com.tf.thinkdroid.calc;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.tf.base.Debug;
import com.tf.common.api.IDocument;
import com.tf.common.drm.DRMException;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.common.framework.documentloader.DocumentImportListener;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.framework.documentloader.DocumentImportUpdateListener;
import com.tf.common.framework.documentloader.IDocumentImporter;
import com.tf.common.framework.documentloader.ImportHint;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVBookInfo;
import com.tf.cvcalc.doc.exception.IllegalPasswordException;
import com.tf.cvcalc.filter.CVPasswordCheckException;
import com.tf.cvcalc.filter.txt.TextFileDataSetter;
import com.tf.cvcalc.filter.txt.TextImportDelimitInfo;
import com.tf.cvcalc.filter.txt.TextImportInfo;
import com.tf.cvcalc.filter.util.CVFilterUtility;
import com.tf.io.XFile;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.filter.AFileFilterContext;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.IFileFilter;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.dialog.InputDialog;
import com.tf.thinkdroid.common.widget.TextEncodingDialog;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

/**
 * 계산 문서를 읽어들이는 importer입니다.
 * 
 */
public class CVCalcAndroidDocumentImporter implements DialogInterface.OnCancelListener,
												IDocumentImporter,
												InputDialog.ApprovalListener {
	
	/* import hint for text */
	public static String TEXT_IMPORT_HINT = "text import hint";
	
	/* views */
	protected CalcViewerActivity activity;
	
	/* status of loading */
	protected boolean success = false;
	
	/**
	 * Set in the finally block of documentImportImpl when an import attempt ends, whether it
	 * succeeded or failed.
	 */
	protected boolean isDone = false;
	
	/**
	 * Holds the loading thread while documentImportImpl runs; loadFailed resets it to null.
	 */
	protected Thread lastThread;
	
	/* models */
	protected CVBook book = null;
	
	/**
	 * Returned as is by createDocumentImportListeners, so the caller's list object is shared, not
	 * copied.
	 */
	private final List<DocumentImportListener> importListener;
	
	private BitmapDrawable dummyBitmap = null; 
	/**
	 * create a <code>CVCalcAndroidDocumentImporter</code> instance.
	 */
	public CVCalcAndroidDocumentImporter(CalcViewerActivity activity, 
			final List<DocumentImportListener> importListener) {
		this.activity = activity;
		this.importListener = importListener;
		// Holds a large array until memoryRecycle drops it; the smaller array is only softly
		// reachable, so the collector may reclaim it under memory pressure.
		dummy = new int[1024000];
		softReference = new SoftReference<int[]>(new int[102400]);

		// The drawable is loaded only on API level 9 and later; below that dummyBitmap stays null,
		// which memoryRecycle checks before recycling.
		if (Build.VERSION.SDK_INT >= 9) {
		int id = com.tf.thinkdroid.common.R.drawable.overscroll_glow;

			dummyBitmap = ((BitmapDrawable) activity.getResources().getDrawable(id));
		}
	}

	/* the password */
    protected String password;
	
	/* the encoding */
    protected String encoding;
    
	private int[] dummy;
	
	private SoftReference<int[]> softReference;

	/**
	 * closes activity.
	 */
	private void cancelActivity() {
		// Loader dialogs are removed before the activity finishes; both steps are skipped when no
		// activity was given.
		if (activity != null) {
			activity.removeLoaderDialogs();
		}

		if (activity != null) {
			activity.finish();
		}
	}

	public static void dispose() {
	}
	
	/**
	 * do filter.
	 * 
	 * @param a_filter
	 *            the filter
	 * @throws Exception
	 *             occurred exception
	 * @return true if load successfully
	 */
	private boolean doFilter(IFileFilter.IImportFilter a_filter, DocumentContext dc)
			throws Exception {

		// The filter's result is kept in the success field as well as returned.
		this.success = a_filter.doFilter();

		if (!success) {
			// On failure the book's document context is discarded, and no filter type or password
			// is recorded.
			DocumentContext.removeContext(book);

		} else {
			dc.setFilterType(a_filter.getPreferredExportFilterID());

			// Items this filter run reports are added first, then any already held in the context,
			// and the merged set replaces the context's set. When the filter reports none, the
			// existing set is left unchanged.
			List unsupportedList = a_filter.getUnSupportedList();
			if (unsupportedList != null && unsupportedList.size() > 0) {
				UnSupportedDataSet set = new UnSupportedDataSet();
				for (int i = 0; i < unsupportedList.size(); i++) {
					set.addUnsupportedData((UnSupportedData)unsupportedList.get(i));
				}					
					
				UnSupportedDataSet preSet = dc.getUnSupportedDataSet();
				if(preSet != null && preSet.hasUnSupportedData()){
					Iterator<UnSupportedData> unSupportedDataIterator = preSet.getUnsupportedDataIterator();
					
					while(unSupportedDataIterator.hasNext()){
						set.addUnsupportedData(unSupportedDataIterator.next());
					}
				}
				
				dc.setUnSupportedDataSet(set);
			}
			// set the password
			dc.setPassword(password);

		}

		return success;
	}

	private void loadFailed(Throwable e)
	{
		Message message = Message.obtain();

		// An OutOfMemoryError still ends in loaded, which records a successful result, after the
		// handler message is sent and the thread waits. Any other error records a failed result
		// built by getDocumentImportResult.
		if(e instanceof OutOfMemoryError)
		{
			message.what = 8;
			activity.getHandler().sendMessage(message);
			ThreadUtil.waitThread(Thread.currentThread());
			loaded(book);
		} else {
			message.what = 512;
			activity.getHandler().sendMessage(message);
			documentImportResult = getDocumentImportResult(e);
		}
		lastThread = null;
	}
	
	protected void afterLoading(CVBook book) throws Throwable
	{
	}
	
	/**
	 * cancel event.
	 * 
	 * @param a_inf
	 *            the popup interface
	 */
	public void onCancel(DialogInterface a_inf) {
		// Setting canceled makes any later onTextApproved finish the activity instead of storing
		// the password.
		canceled = true;
		cancelActivity();
	}

	/**
	 * ApprovalListener 
	 * 
	 */
	public final void onTextApproved(String pass) {
		// Ignored while suspended. Otherwise the password is stored before ThreadUtil.isDone is
		// set, so it is in place when documentImportImpl copies it into context.filePass for the
		// retry.
		if(!suspended) {
			if (canceled) {
				cancelActivity();
			} else {
				this.password = pass;
				ThreadUtil.isDone = true;
			}
		}
	}
	
	public final void memoryRecycle() {
	    // Drops the large array and recycles the bitmap; the null check and reset make repeated
	    // calls do nothing more than request garbage collection.
	    dummy = null;
	    if (dummyBitmap != null) {
	        dummyBitmap.getBitmap().recycle();
	        dummyBitmap = null;
	    }
	    System.gc();
	}
	
	/**
	 * cancel event.
	 */
	private boolean canceled;

	protected DocumentImportResult documentImportResult;

	public final DocumentImportResult getDocumentImportResult(Throwable e){
		CdLog.e("error on reading document", e);
	    // The first matching case wins. DRM errors give 1004, and any stored password gives 1012
	    // whatever the exception. A missing file gives 1007, and a ConversionException gives 1003
	    // when its error code is 6, else 1006. Everything else gives 1006.
	    DocumentContext context = DocumentContext.getContext(book);
	    int filterType = context.getFilterType();
		DocumentImportResult dir;
		
		if(e instanceof DRMException){
			dir = new DocumentImportResult(
					false, 
					book,
					filterType,
					1004, 
					e);
		}else if(password != null){
			dir = new DocumentImportResult(
					false, 
					book,
					filterType,
					1012,
					e);
		}else if(e instanceof FileNotFoundException){
			DocumentContext errorDc = DocumentContext.getContext(book);
			if(errorDc.getDocumentName() == null){
				// fills in the document name
				errorDc.setDocumentName(context.getDocumentName());
			}
			dir = new DocumentImportResult(
					false, 
					book,
					filterType,
					1007,
					e);
		}else if(e instanceof ConversionException){
			ConversionException convEx = (ConversionException)e;
			int resultCode = 1006;
			if(convEx.getErrorCode() == 6){
				resultCode = 1003;
			}
			
			dir = new DocumentImportResult(
					false, 
					book,
					filterType,
					resultCode,
					e);
		}else{
			dir = new DocumentImportResult(
					false, 
					book,
					filterType,
					1006,
					e);
		}

		return dir; 
	}
	
	/**
	 * whether the loader is suspended.
	 */
	private boolean suspended;

	@Override
	public DocumentImportResult newDocumentImportImpl(IDocument document,
			int importType) {
		// New documents always succeed with filter type 201, the same value getDefaultFilterType
		// returns.
		return new DocumentImportResult(
				true,
				document,
				201,
				0,
				null);
	}
	
	public final void suspend() {
		suspended = true;
		if(Debug.isDebug()) {
			Log.d("Calcdroid", "loadHandler suspended");
		}
	}

	public final void revive() {
		suspended = false;
	}
	
	@Override
	public final DocumentImportResult documentImportImpl(
					IDocument doc, 
					String path,
					RoBinary robinary, 
					DocumentSession dsession,
					int importType) {
		CVBook book = (CVBook) doc;
		DocumentImportResult dir;
		DocumentContext dc = DocumentContext.getContext(book);
		
		// A cancel flag stored in the context ends the import with code 1008 before the file is
		// touched.
		if(dc.getBooleanProperty("dialogCancelEvent")){
			dir = new DocumentImportResult(
					false,
					book,
					importType,
					1008,
					null);
			
			return dir;
		}

		// Type 204 is refused with code 1003, and types 214, 213, 205 and 206 with code 1002, all
		// without reading the file.
		if(importType == 204){
			dir = new DocumentImportResult(
					false,
					book,
					importType,
					1003,
					null);
			
			return dir;
		}

		if(importType == 214 || importType == 213
				|| importType == 205 || importType == 206){
			dir = new DocumentImportResult(
					false,
					book,
					importType,
					1002,
					null);
			
			return dir;
		}
				
		//read hint
		ImportHint hint = dc.getImportHint();
					
		XFile xfile = new XFile(path);
		AFileFilterContext context = new AFileFilterContext(xfile);
		
		//init hint
		if(hint != null) {
			// getImportHint stores delimiter settings under this key for text import types; they
			// are wrapped with the file in a TextFileDataSetter that the filter reads from the
			// context.
			TextImportInfo textInfo = (TextImportInfo)hint.getProperty(TEXT_IMPORT_HINT);
			context.put("importControl", new TextFileDataSetter(textInfo, xfile));
		}
		
		activity.addStatus(2);
		
		// The filter is created for the type recorded in the context, with the encoding chosen in
		// the text-encoding dialog, if any.
		int exportType = dc.getFilterType();
		lastThread = Thread.currentThread();
		success = false;

		// The session argument is replaced by the one held in the document context.
		dsession = dc.getDocumentSession();
		
		IFileFilter.IImportFilter filter = activity.createImportFilterFactory()
				.createFilter(book, dsession, exportType, encoding);
		
		// exception handler
		try {
			if (book.getBookInfo() == null) {
				new CVBookInfo(book);

			}					
			filter.setFileFilterContext(context);
			
			// check password
			success = doFilter(filter, dc);
			// On success, loaded records the result and notifies the activity before afterLoading
			// runs. A false return from the filter records failure code 1006.
			if (success) {
				loaded(book);
				afterLoading(book);
			} else {
				documentImportResult = new DocumentImportResult(
						false,
						book,
						exportType,
						1006,
						null);
			}
		} catch (CVPasswordCheckException e) {
			// The first password-check failure prompts for a password and retries the filter once.
			// A wrong password on the retry shows the illegal-password message and leaves
			// documentImportResult unchanged.
			Message message = Message.obtain();
			message.what = 259;
			// runs password popup
			activity.getHandler().sendMessage(message);
			// waits
			ThreadUtil.waitThread(Thread.currentThread());
			try {
				// sets the password
				context.filePass = password;
				// and doFilter again.
				success = doFilter(filter, dc);
				if (success) {
					loaded(book);
					afterLoading(book);
				} else {
					documentImportResult = new DocumentImportResult(
							false,
							book,
							exportType,
							1006,
							null);
				}
			} catch (IllegalPasswordException e1) {
				message = Message.obtain();
				// password exception message
				message.what = 260;
				// runs popup
				activity.getHandler().sendMessage(message);
				// waits
				ThreadUtil.waitThread(Thread.currentThread());
			}  catch (Throwable t) {
				loadFailed(t);
			}
		}catch (IllegalPasswordException e) {
			// An illegal password on the first attempt shows the message without prompting again,
			// and documentImportResult is not set here.
			Message message = Message.obtain();
			message.what = 260;
			// runs popup
			activity.getHandler().sendMessage(message);
			// waits
			ThreadUtil.waitThread(Thread.currentThread());
		}	catch (OutOfMemoryError err) {
			// OutOfMemoryError goes to loadFailed like any other Throwable; loadFailed then treats
			// it separately.
			loadFailed(err);
        } catch (Throwable t) {
			loadFailed(t);
		}
		finally {
			// marks loading as done
			isDone = true;
		}
		
		// Returns whatever loaded, loadFailed or the failure branches above stored in the field.
		dir = documentImportResult;
		return dir;
	}

	/**
	 * called the loading is ended.
	 * 
	 * @param a_book
	 *            the book
	 */
	protected final void loaded(CVBook a_book) {
		DocumentContext dc = DocumentContext.getContext(a_book);
	    int filterType = dc.getFilterType();
		// Result code 0 marks success. The filter type comes from the context, where doFilter
		// stored the filter's preferred export type.
		this.documentImportResult = new DocumentImportResult(
				true,
				a_book,
				filterType,
				0,
				null);

		Message message = Message.obtain();
		// The handler receives the loaded book as the message object.
		message.what = 256;
		message.obj = a_book;
	
		activity.getHandler().sendMessage(message);
	}

	public final void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	@Override
	public String checkValidateFilePathForCreateDocumentSession(String filePath) {
		
		return filePath;
	}

	@Override
	public final List<DocumentImportListener> createDocumentImportListeners() {
		
		return importListener;
	}

	@Override
	public final List<DocumentImportUpdateListener> createDocumentImportUpdateListeners() {
		return null;
	}

	@Override
	public IDocument createEmptyDocument() {
		// The book is also kept in the field read by doFilter, loadFailed and
		// getDocumentImportResult, so those paths depend on this method having created the
		// document being imported.
		book = new CVBook();
		return book;
	}
	


	@Override
	public final int getDefaultFilterType() {
			return 201;
	}

	@Override
	public final int getFilterTypeByRoBinary(String filePath, RoBinary binary, DocumentSession session) {
		int filterType = -1;
		
		try{
			filterType = CVFilterUtility.getFilterID(filePath, binary, session);
		}catch(RuntimeException e){
			if (filePath.startsWith("template://")) {
				filterType = 201;
			}
		}
		return filterType;
	}

	@Override
	public final ImportHint getImportHint(RoBinary robinary, DocumentSession dsession,
			int importType) {
		/* text import */
		ImportHint hint = new ImportHint();
		// Only types 211 and 212 get text settings; every other type receives an empty hint.
		if(importType == 212
				|| importType == 211){
			

			// The dialog is posted to the UI thread because this method runs on the loader thread,
			// which blocks below.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public final void run() {
					TextEncodingDialog.Callback callback = new TextEncodingDialog.Callback() {
						@Override
						public final void open(String encoding) {
							CVCalcAndroidDocumentImporter.this.setEncoding(encoding);
							CVApplication cvApp = CVApplication.getInstance();
							// The encoding is stored both on this importer, where createFilter
							// later reads it, and on the shared CVApplication.
							cvApp.setEncoding(encoding);
							ThreadUtil.isDone = true;
						}
						
						@Override
						public final void cancel() {
							CVCalcAndroidDocumentImporter.this.activity.finish();
							ThreadUtil.isDone = true;
						}
						
					};
					TextEncodingDialog.show(CVCalcAndroidDocumentImporter.this.activity, robinary, callback);
				}
			});
			// The loader thread waits here until the encoding dialog's open or cancel callback
			// sets ThreadUtil.isDone; cancel also finishes the activity.
			ThreadUtil.waitThread(Thread.currentThread());
			
			TextImportDelimitInfo info = new TextImportDelimitInfo();
			// Type 211 selects comma delimiting and 212 selects tab delimiting; exactly one
			// delimiter is checked.
			if(importType == 211){
				info.isCommaChecked = true;
				info.isTabChecked = false;
			}else{
				info.isTabChecked = true;
				info.isCommaChecked = false;
			}
			info.isDelimitDataType = true;
			
			hint.putProperty(TEXT_IMPORT_HINT, info);
		}

		return hint;
	}
}
