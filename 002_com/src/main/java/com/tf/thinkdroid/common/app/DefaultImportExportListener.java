/*
 * Reacts to document load and save events for a TFActivity. Before a save it shows an
 * indeterminate progress dialog; when the save fails or succeeds it closes that dialog and shows a
 * toast. After a successful save it updates the media-file record. When the launching intent
 * carries one_cloud_data and the save type is 11, it copies the saved file to the cloud stream and
 * uploads it as a new file or a new version. mProgressDialog is shared between the save-start and
 * save-end callbacks, and all of them post their UI work through the activity's handler.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.box.onecloud.android.OneCloudData;
import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.helper.ALCHelper;
import com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper;
import com.tf.thinkdroid.common.util.MediaFileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Import와 Export가 일어 났을 때에 처리를 담당한다.
 */
public class DefaultImportExportListener implements IImportExportListener {
	/**
	 * Must be a TFActivity, because each callback that acts casts it to one.
	 */
	Context activityContext;
	/**
	 * Set in the Runnable posted by onBeforeExport and cleared by onExportError or onExported. All
	 * three post to the same handler, so the dialog is created before it is closed when the calls
	 * arrive in that order.
	 */
	ProgressDialog mProgressDialog ;
	
	public DefaultImportExportListener(Context activityContext) {
		this.activityContext = activityContext;
	}
	
	@Override
	public final void onBeforeExport(final String dispName, final String path, final boolean online) {
		final TFActivity activity = (TFActivity)activityContext;
        // Whether this extra is present only picks between the general saving message and the one
        // that includes the file name.
        final OneCloudData oneCloudData = (OneCloudData) activity.getIntent().getParcelableExtra("one_cloud_data");
		activity.getHandler().post(new Runnable() {
		    
			@Override
			@SuppressWarnings("deprecation")
            public void run() {
			    String str = null;
			    if (oneCloudData != null) {
			        str = activity.getString(R.string.msg_saving_general);
			    } else {
    				str = String.format(activity.getString(R.string.msg_saving), dispName);
			    }
				// The back key shows a "cannot cancel" toast instead of closing the dialog, and
				// touching outside the dialog is turned off below, so the dialog stays up until
				// the export callbacks close it.
				mProgressDialog = new ProgressDialog(activity) {
				    @Override
				    public void onBackPressed() {
				        activity.showToastMessage(activity.getString(R.string.msg_cannot_cancel_save));
				    }
				} ;
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setCancelable(true);
				mProgressDialog.setMessage(str);
				// Type 2, 1 and 3 each pick an app title; any other type leaves the dialog without
				// a title.
				if(activity.getType() == 2) {
					mProgressDialog.setTitle(R.string.tfwrite);
				}
				else if(activity.getType() == 1) {
					mProgressDialog.setTitle(R.string.tfcalc);	
				}
				else if(activity.getType() == 3) {
					mProgressDialog.setTitle(R.string.tfshow);	
				}
				mProgressDialog.show();				
			}
		});
		
	}	
	
	
	@Override
	public void onEditable(IDocument document) {
	    // default 무처리
	}
	


	/**
	 * onBeforeImport
	 */
	@Override	
	public void onBeforeImport(IDocument document) {
		final TFActivity activity = (TFActivity)activityContext;

	    // The helper lookup runs on the UI thread and the returned provider is not kept.
	    // scheduleIdleTimer runs right away on the calling thread, so it can run before this
	    // Runnable does.
	    activity.runOnUiThread(new Runnable() {
	    	@Override
	    	public void run() {
	    		ALCHelper helper = activity.getALCHelper();
	    		if(helper instanceof AddOnFunctionALCHelper) {
	    			((AddOnFunctionALCHelper) helper).getMotionProvider();
	    		}
	    	}
	    });
	    activity.scheduleIdleTimer();
	    
	}
	
	/**
	 * onFirstShown
	 */
	@Override
	public void onFirstShown(IDocument document) {
	}
	
	@Override
	public void onImportError(IDocument document, String extension, final int importFrom, Throwable e) {

		
	}
	
	
	@Override
	public void onModelLoadCompleted(IDocument document) {
		
	}
	
	@Override
	public final void onExportError() {
		
		final TFActivity activity = (TFActivity)activityContext;
		final Intent intent = activity.getIntent();
        final OneCloudData oneCloudData = (OneCloudData) intent.getParcelableExtra("one_cloud_data");

		activity.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The null and showing checks cover an error that arrives when no dialog was ever
				// created.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
   	   				mProgressDialog.dismiss();
   	   				mProgressDialog = null;
                }
				
				((TFActivity) activityContext).showToastMessage(activityContext.getString(R.string.msg_failed_to_save));
			}
		});
		
	}
	
	@Override
	public final void onExported(final DocumentContext docContext, final String path, final String displayName, final int saveOutputType, boolean isPathChanged) {
		Log.d("DIEListener", "start onExported");
		docContext.getFilePath();
		final boolean isUpdatePathChanged = isPathChanged;
		
		if (isUpdatePathChanged) {
			// A changed path passes the same path as both arguments; otherwise the file is
			// registered as new.
			MediaFileUtils.updateMediaFilePath(activityContext, path, path);
		} else {
			MediaFileUtils.updateNewMediaFile(activityContext, path);
		}
		
		final TFActivity activity = (TFActivity)activityContext;
		final Intent intent = activity.getIntent();
		
		activity.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
   	   				// The dialog is hidden here, not dismissed, and then the reference is dropped.
   	   				mProgressDialog.hide();
   	   				mProgressDialog = null;
                }
				// The saved-to toast is skipped only for an online file saved with output type 11.
				boolean checkIn = docContext.isOnlineFile() && (saveOutputType == 11);
				if(!checkIn) {
					String str = activity.getString(R.string.msg_saved_to);
	           	
					String pathOrName = path;
					// Board files show the display name in the toast instead of the full path.
					if(docContext.isBoardFile()) {
						pathOrName = displayName;
					}
					String statusMsg = String.format(str, pathOrName);
					activity.showToastMessage(statusMsg);	
				}
			}
		});
		final Activity thisActivity = (Activity)activityContext;
		final Intent thisIntent = thisActivity.getIntent();
		final OneCloudData oneCloudData = (OneCloudData) thisIntent.getParcelableExtra("one_cloud_data");
		// This is the same type-11 test as the check-in above, but it is keyed on the cloud extra
		// instead of docContext.
		final boolean uploadingOnline = oneCloudData != null && saveOutputType == 11;
		if (uploadingOnline) {
			Log.d("DIEListener", "onecloud data");
			try {
				Log.d("DIEListener", "onecloud start export to onecloud");
				
				OutputStream os = oneCloudData.getOutputStream();
				BufferedOutputStream bos = new BufferedOutputStream(os);
				File saveFile = new File(path);
			    FileInputStream fis = new FileInputStream(saveFile);
			    BufferedInputStream bis = new BufferedInputStream(fis);
			    // The saved file is streamed in 8 KB chunks into the cloud output stream; closing
			    // bos flushes its buffer before the upload starts.
			    byte[] buffer = new byte[8192];
			    int len;
			    while ((len = bis.read(buffer)) != -1) {
			        bos.write(buffer, 0, len);
			    }
			    bis.close();
			    fis.close();
			    bos.close();
			    Log.d("DIEListener", "onecloud end export to onecloud");
				// upload 
				boolean newFile = intent.getBooleanExtra("one_cloud_data_new_file", false);
				if (newFile) {
					String name = intent.getStringExtra("one_cloud_data_new_file_name");
					Log.d("DIEListener", "onecloud start upload new file " + name);
					oneCloudData.uploadNewFile(name, new OneCloudData.UploadListener() {
						@Override
						public void onProgress(long transferred, long total) {
							Log.d("DIEListener BOX", "total = " + total + ", transferred = " + transferred);
						}

						@Override
						public void onComplete() {
							final String str = oneCloudData.getFileName();
							Log.d("DIEListener BOX", "File Name = " + str);
							// Clearing the flag makes a later save from the same activity upload a
							// new version instead of another new file.
							intent.putExtra("one_cloud_data_new_file", false);
							((TFActivity)activityContext).getHandler().post(new Runnable() {
								@Override
								public void run() {
									((TFActivity)activityContext).getActionbarManager().setActionbarTitle(str);
									((TFActivity)activityContext).getActionbarManager().invalidate();
								}
							});
							Log.d("DIEListener BOX", "onComplete");
						}

						@Override
						public void onError() {
							Log.d("DIEListener BOX", "onError");
						}
					});
				} else {
					Log.d("DIEListener", "onecloud start upload new version");
					oneCloudData.uploadNewVersion(new OneCloudData.UploadListener() {
						@Override
						public void onProgress(long transferred, long total) {
							Log.d("DIEListener BOX", "total = " + total + ", transferred = " + transferred);
						}

						@Override
						public void onComplete() {
							Log.d("DIEListener BOX", "onComplete");
						}

						@Override
						public void onError() {
							Log.d("DIEListener BOX", "onError");
						}
					});
				}
			} catch (FileNotFoundException e) {
				// Errors are only logged; the success toast has already been posted by this point.
				TFLog.debug(TFLog.Category.COMMON, "exception on onExported", e);
			} catch (IOException e) {
				TFLog.debug(TFLog.Category.WRITE, "exception on onExported", e);
			} catch (RemoteException e) {
				TFLog.debug(TFLog.Category.WRITE, "exception on onExported", e);
			}
		}
		Log.d("DIEListener", "end onExported");
	}	
}
