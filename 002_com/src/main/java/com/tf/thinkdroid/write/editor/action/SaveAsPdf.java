/*
 * Exports the open Write document to a PDF file chosen by the user. doIt runs twice: first it
 * opens a save-as picker for a .pdf path with startActivityForResult, then, when the result comes
 * back as extras with RESULT_OK, it starts a background thread running SaveWorkerRunnable. The
 * worker shows the shared progress dialog through the activity handler and calls
 * processSaveAltImpl to paint each page view onto PDF canvases. Its final posted step dismisses
 * the dialog, repaints, reports the outcome, runs the stored callback and may finish the activity.
 */
package com.tf.thinkdroid.write.editor.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;

import com.tf.base.TFLog;
import com.tf.common.awt.TFToolkit;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.dex.pdf.IPdfDocument;
import com.tf.thinkdroid.common.dex.pdf.IPdfWriter;
import com.tf.thinkdroid.common.dex.pdf.PdfWrapper;
import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.MediaFileUtils;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.AbstractView;
import com.tf.thinkdroid.write.viewer.CanvasContext;
import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.write.export.WriteExportHint;
import com.tf.write.util.Converter;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * Adobe PDF exportation action.
 */
public final class SaveAsPdf extends WriteEditorAction {
	/**
	 * Exportation worker.
	 */
    private final class SaveWorkerRunnable implements Runnable {
        /**
         * Set only when processSaveAltImpl returns 0; the final UI runnable reads it to choose the
         * success toast and the callback.
         */
        boolean mSuccess;
        boolean mExit;
        String mPath;
        private boolean mSaveAs;
        /** This callback runs in the main thread. */
        Runnable mCallback;
        
        SaveWorkerRunnable(String path, boolean exit, boolean saveAs, Runnable callback) {
            mSuccess = false;
            mExit = false;
            mSaveAs = false;
            mCallback = null;
            mPath = path;
            mExit = exit;
            mSaveAs = saveAs;
            mCallback = callback;
        }

        /**
         * Runs on the thread started by doIt, so dialog and view changes are posted to the
         * activity handler rather than made here.
         */
        public final void run() {
            final WriteEditorActivity activity = getActivity();
            final File file = new File(mPath);
            activity.getHandler().post(new Runnable() {
                public final void run() {
                	String msg = String.format(activity.getString(R.string.msg_saving), file.getName());
                	
                    mProgressDialog.setMessage(msg);
                    mProgressDialog.show();
                }    
            });


            try {
                // The full range is exported, pages 0 to pageCount - 1 at scale 1.0; for example,
                // 5 page views give pages 0 through 4.
                int pageCount = activity.getRootView().getDocumentView().getViewCount();
                // With mExit true every page is still written; the activity is finished after the
                // export ends.
                int ret = processSaveAltImpl(activity, mPath, Float.valueOf(1.0F), Integer.valueOf(0), Integer.valueOf(pageCount - 1), mExit);
                // A result of -1 (no document view or no page) leaves mSuccess false, so no
                // success toast or callback follows.
                if (ret == 0) {
                	mSuccess = true;
                }
            }
            catch (OutOfMemoryError e) {
                // Memory exhaustion during painting goes to the activity instead of the generic
                // failure toast.
                activity.processOutOfMemory();
            } catch (Exception e) {
                e.printStackTrace();
                activity.showToastMessage(activity.getString(R.string.msg_failed_to_save));
            } finally {
                getActivity().runOnUiThread(new Runnable() {
                    public final void run() {
                    }
                });
                // Being in finally, this reset happens after success, failure and out-of-memory
                // alike.
                WriteExportHint.setOnSave(false);

                // Posted after the export, so dismissing the dialog and relayout and repaint
                // happen on the handler's thread once all pages are written.
                activity.getHandler().post(new Runnable() {
                    public final void run() {
                        mProgressDialog.dismiss();
                        activity.getRootView().getDocumentView().invalidate();
                        activity.getRootView().relayout(false);
                        activity.getRootView().repaint();
                        if (mSuccess) {
                        	activity.showToastMessage(String.format(activity.getString(R.string.msg_saved_to), mPath));
                        	
                            // Only a successful export registers the file through MediaFileUtils
                            // and runs the caller's callback.
                            MediaFileUtils.updateNewMediaFile(activity, mPath);
                            if (mCallback != null) {
								activity.runOnUiThread(mCallback);
							}
                        }
                        // Exit is honoured even when the export failed.
                        if (mExit) {
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

    private ProgressDialog mProgressDialog;
    /**
     * Taken from the save-callback extra and kept across calls, so a later call whose extras lack
     * that key still uses the earlier value.
     */
    private Runnable callBack;
    
    public SaveAsPdf(WriteEditorActivity activity, int id) {
        super(activity, R.id.write_action_save_as_pdf);
        
        // Back presses show a cannot-save-cancel toast on the UI thread and re-show the dialog.
        mProgressDialog = new ProgressDialog(activity) {
			@Override
        	public final void onBackPressed() {
				// the running save can't be cancelled by the user.
				final WriteEditorActivity editorActivity = getActivity();
				editorActivity.runOnUiThread(new Runnable() {
					@Override
                    public final void run() {
			            final String msg = editorActivity.getResources().getString(R.string.msg_cannot_cancel_save);
			            editorActivity.showToastMessage(msg);
			            
			            mProgressDialog.show();
					}					
				});
        	}
        };
        
        mProgressDialog.setTitle(R.string.tfwrite);
        // With cancelable false the dialog closes only through the worker's dismiss.
        mProgressDialog.setCancelable(false);
    }
    
	/**
	 * EXTRA_SAVEAS marks the picker intent as a save-as; EXTRA_EXIT carries the exit flag through
	 * the picker round trip.
	 */
	private static String EXTRA_SAVEAS = "write.action.save.saveas";
	private static String EXTRA_EXIT = "action.save.exit";

    @Override
    protected final void doIt(TFAction.Extras extras) {
    	final WriteEditorActivity activity = getActivity();
    	// A non-Runnable value under this key clears the stored callback to null.
    	if (extras != null && extras.containsKey("thinkdroid.action.savecallback")) {
        	Object obj = extras.get("thinkdroid.action.savecallback");
        	callBack = obj != null && obj instanceof Runnable? (Runnable)obj : null;
    	}
    	
    	Intent intent = getExtraIntent(extras);
    	Integer extraResultCode = getExtraResultCode(extras);
    	
    	if (extraResultCode != null && extraResultCode == Activity.RESULT_CANCELED) {
    		return;
    	}
    	
    	DocumentContext documentContext = activity.getDocumentContext();
		boolean passwordSaved = documentContext.getPassword() != null;
		boolean isNew = documentContext.isNewFile();
		boolean isTemplate = documentContext.isTemplateFile();
    	
        if (intent == null && extraResultCode == null) {
        	
        	// dialog for setting the new file path
            String filePath = activity.getFilePath();
            // New or template documents and files under either cache root get the external home
            // directory plus the file name as the suggested path; other documents keep their own
            // path.
            if (isNew || isTemplate) {
                filePath = FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + activity.getFileName();
            } else if (filePath.startsWith(FileUtils.getCacheRootDir()) || filePath.startsWith(activity.getCacheDir().getAbsolutePath())) {
                filePath = FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + activity.getFileName();
            }

            final Intent saveAsIntent = IntentUtils.createForSaveAs(filePath, "pdf", getActivity(), 2);
			saveAsIntent.putExtra(EXTRA_SAVEAS, true);
			
			// Copied onto the picker intent so the flag returns with the result; a missing key
			// means false.
			boolean exit = extras != null && extras.containsKey(EXTRA_EXIT)
					? (Boolean) extras.get(EXTRA_EXIT)
					: false;
			
			saveAsIntent.putExtra(EXTRA_EXIT, exit);

            // For a password-protected document a warning is shown first; only OK opens the
            // picker, and Cancel ends the action.
            if (passwordSaved) {
                String dialogMessage = activity.getString(R.string.msg_lost_password);
				final WriteEditorActivity editorActivity = getActivity();
                AlertDialog alertdialog = new AlertDialog.Builder(editorActivity).create();
                alertdialog.setMessage(dialogMessage);
				// go on to the save-as screen only when ok was clicked.
				DialogInterface.OnClickListener onClickListener = null;
				if (saveAsIntent != null) {
				    onClickListener = new DialogInterface.OnClickListener() {
				        public final void onClick(DialogInterface dialogInterface, int which) {
				            editorActivity.startActivityForResult(saveAsIntent, getActionID());
				        }
				    };
				}
                alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, editorActivity.getString(R.string.ok), onClickListener);
                alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, editorActivity.getString(R.string.cancel), (DialogInterface.OnClickListener)null);
                alertdialog.show();
            } else {
                activity.startActivityForResult(saveAsIntent, mActionID);
            }
        } else if (intent != null && extraResultCode != null && extraResultCode == Activity.RESULT_OK) {
        	// The chosen path comes from the selected_dir extra, and the exit flag from the
        	// round-tripped EXTRA_EXIT.
        	String filePath = intent.getStringExtra("selected_dir");
        	boolean exit = intent.getBooleanExtra(EXTRA_EXIT, false);
        	Runnable callback = callBack;
            Thread saveThread = new Thread(new SaveWorkerRunnable(filePath, exit, true, callback));
            saveThread.start();
        }
    }
    
	@Override
	public final boolean isEnabled() {
		WriteActivity wa = getActivity();
		final boolean loadCompleted = ((wa == null) ? false : wa.isLoadCompleted());
        boolean result = loadCompleted && (wa.getRootView() != null);

        return result;
    }
    
    /**
     * Writes pages pageFrom to pageTo into one PDF at filePath and returns 0, or -1 when there is
     * no document view or no page. Out-of-range arguments are clamped, not rejected. Pages whose
     * view is null or whose painting throws are logged and skipped, and 0 is still returned.
     */
    private int processSaveAltImpl(final WriteActivity activity, String filePath, Float scale, Integer pageFrom, Integer pageTo, boolean isClose) throws IOException {
        final DocumentView documentView = activity.getRootView().getDocumentView();
        if (documentView == null) {
            TFLog.info(TFLog.Category.WRITE, "[SAVE_AS_PDF] Failed: No document.");
            return -1;
        }

        int pageCount = documentView.getViewCount();
        if (pageCount <= 0) {
            TFLog.info(TFLog.Category.WRITE, "[SAVE_AS_PDF] Failed: No page.");
            return -1;
        }

        if (scale == null || scale.floatValue() <= 0.0F) {
            scale = 1.0F;
        }

        // Example with 5 pages: pageFrom 7 becomes 0, and pageTo -1 becomes 4.
        if (pageFrom == null || pageFrom < 0 || pageFrom >= pageCount) {
            pageFrom = 0;
        }

        if (pageTo == null || pageTo < 0 || pageTo >= pageCount) {
            pageTo = pageCount - 1;
        }

        float zoomFactor = activity.getRootView().getZoomFactor();
        // Clip from the origin to Integer.MAX_VALUE on both axes, passed to every page's paint.
        Rectangle rect = new Rectangle(0, 0, 0x7fffffff, 0x7fffffff);
        IPdfDocument document = null;
        IPdfWriter writer = null;
        for (int pageNo = pageFrom; pageNo <= pageTo; pageNo++) {
            // The counter is 1-based over pageTo + 1, so pageNo 2 with pageTo 4 reads (3/5).
            final String msg = String.format(activity.getString(R.string.msg_saving), filePath) + " " + "(" + (pageNo + 1) + "/" + (pageTo + 1) + ")";
            activity.getHandler().post(new Runnable() {
                public final void run() {
                    mProgressDialog.setMessage(msg);
                }
            });
            AbstractView pageView = documentView.getView(pageNo);
            if (pageView == null) {
            	// Once the document exists, a null page still advances to a new PDF page unless it
            	// is the last; before the first painted page nothing is written for it.
            	if (pageNo != pageTo && document != null) {
            		document.newPage();
                	writer.setPageEmpty(false);
                }

                String message = "[SAVE_AS_PDF] Errors on Page : [" + (pageNo + 1) + "]: Null page.";
                TFLog.debug(TFLog.Category.WRITE, message);
            } else {
                int width = (int) Converter.twip2point(pageView.getWidth());
                int height = (int) Converter.twip2point(pageView.getHeight());
                // Converts screen pixels to 72-per-inch points; at 144 dpi, scl is 0.5.
                float scl = 72F / TFToolkit.getScreenResolution();
                int imageWidth = (int) Converter.twip2pixel(pageView.getWidth());
                int imageHeight = (int) Converter.twip2pixel(pageView.getHeight());
                // Document and writer are created lazily from the first page with a view, so that
                // page's size in points sets the document size; image caching and native images
                // are turned off first.
                if (document == null) {
                    ImageManager.setCacheEnabled(false);
                    ImageManager.setNativeEnabled(false);
                    document = PdfWrapper.createDocument(0.0F, 0.0F, width, height);
                    writer = PdfWrapper.createWriter(document, filePath);
                    document.open();
                }
                // Each page gets a fresh canvas built from scl, the negated scl, the page height
                // and the page size in pixels; the export scale is then applied on top.
                Canvas canvas = writer.createCavas(scl, 0.0F, 0.0F, -scl, 0.0F, height, imageWidth, imageHeight, false, false, 0.0F);
                canvas.scale(scale.floatValue(), scale.floatValue());
                try {
                    // Drawing at the view's negative x and y puts the page at the canvas origin.
                    pageView.paint(CanvasContext.create(canvas, 0, 0, 0, 1.0F, false, false, false, false), rect, -pageView.getX(), -pageView.getY());
                } catch (Throwable e) {
                	// A failed page still ends with a page break unless it is the last, so the
                	// pages that follow keep their order.
                	if (pageNo != pageTo) {
                		document.newPage();
                	}

                    TFLog.debug(TFLog.Category.WRITE, "[SAVE_AS_PDF] Errors on Page : [" + (pageNo + 1) + "].");
                    e.printStackTrace();
                    continue;
                }

                // Breaks go only between pages, so no empty page follows the last one.
                if (pageNo != pageTo) {
                    document.newPage();
                }
            }
        }

        // Stays null when no page had a view; nothing is then written at filePath by this method,
        // yet 0 is returned.
        if (document  != null) {
        	document.close();
        }
        
        TFLog.info(TFLog.Category.WRITE, "[SAVE_AS_PDF] Finished successfully.");
        return 0;
    }
}
