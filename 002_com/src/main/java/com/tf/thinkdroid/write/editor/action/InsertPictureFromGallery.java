/*
 * Inserts a picture chosen from the device gallery into the document over two calls of doIt. A
 * call with no result extras starts the image picker. A call with an OK result checks the image
 * size and hands the extras to DownloadAsyncTask. The task copies the picked content into a
 * document binary in the background. On the UI thread it then decodes the binary, shrinks images
 * larger than 800 pixels on a side by overwriting the temp file, and passes the binary to
 * showSizeDialog. Outside edit mode nothing happens.
 */
package com.tf.thinkdroid.write.editor.action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.ActionUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.widget.SimpleProgressDialog;
import com.tf.thinkdroid.write.editor.EditorContainer;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Inserts the image from the gallery applications.
 * if no result is given, activity for result of gallery application is executed.
 * otherwise, the image of the given uri is inserted into the document.
 */
public final class InsertPictureFromGallery extends AbstractInsertShape {

    
    public InsertPictureFromGallery(WriteEditorActivity activity, int a_what) {
		super(activity, R.id.write_action_insert_picture_from_gallery);		
	}

	@Override
	protected final void doIt(Extras data) {
	    WriteEditorActivity activity = getActivity();
	    if(!activity.isEditMode()) {
	        return;
	    }
	    
        Intent resultIntent = getExtraIntent(data);
        Integer resultCode = getExtraResultCode(data);
        // The editor's size-changed flag is reset to 0 on every edit-mode call, before either
        // branch runs, including calls that end with no insertion.
        EditorContainer.setOnSizeChangedFlag(0);
        
		// Both extras absent means no pick has been made yet, so the picker is started with this
		// action's id as the request code. A mix of one present and one absent, or a result other
		// than RESULT_OK, inserts nothing.
		if(resultIntent == null && resultCode == null) {
		    // activity for result
		    Intent i = IntentUtils.createForPickImage();
		    activity.startActivityForResult(i, R.id.write_action_insert_picture_from_gallery);
		    
		} else if(resultIntent != null && resultCode != null &&
		          resultCode == Activity.RESULT_OK) {
		    
        	Uri imageUri = resultIntent.getData();
        	// Images that ActionUtils judges too large get a message dialog instead of being
        	// copied.
        	if(!ActionUtils.isValidSizeForInsertion(activity, imageUri)) {
        	    ActionUtils.showMessageDialog(activity, R.string.msg_cannot_insert_over_size);
        	} else {
        	    DownloadAsyncTask task = new DownloadAsyncTask();
        	    // The array passed is a real Extras[], which is what lets the bridging
        	    // doInBackground override cast it back.
        	    task.execute(new Extras[]{data});
        	}
		}
		// Runs after both branches, and also after a cancelled or mismatched result.
		handleSPopupClose();
	}
	
	final class DownloadAsyncTask extends AsyncTask {
	    /**
	     * Created with the task, shown in onPreExecute and cancelled first thing in onPostExecute,
	     * so it covers the whole background copy.
	     */
	    SimpleProgressDialog dlg;
	    
	    public DownloadAsyncTask(){
	        dlg = new SimpleProgressDialog(getActivity());
	    }
	    
        /**
         * Runs on the background thread: it opens the picked URI through the content resolver and
         * copies its bytes into a binary tied to the document's session. A FileNotFoundException
         * leaves the result null, and the finally block closes the stream whether or not the copy
         * worked.
         */
        private RoBinary doInBackground(Extras... params) {
            RoBinary result = null;
            final WriteEditorActivity activity = getActivity();
            final Intent resultIntent = TFAction.getExtraIntent(params[0]);
            
            InputStream is = null;
            try {
                Uri imageUri = resultIntent.getData();
                is = activity.getContentResolver().openInputStream(imageUri);
                result = RoBinary.copyFrom(is, 
                        DocumentContext.getContext(activity.getDocument()).getDocumentSession(),
                        null);
            
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            return result;
        }
        
        @Override
        protected final Object doInBackground(Object[] params) {
            // AsyncTask is used raw, so this override receives Object[]; the cast holds only
            // because execute was given an Extras[] array.
            return doInBackground((Extras[]) params);
        }
        
        @Override
        protected final void onPostExecute(Object result) {
            RoBinary binary = (RoBinary)result;
            
            dlg.cancel();
            
            // This cast assumes copyFrom produced a file-backed binary; a null result from a
            // failed copy ends the insertion here.
            if(binary == null) {
                return;
            }
            FileRoBinary fb = (FileRoBinary)binary;
            
            String tempPath =fb.getFilePath();
            
            // A file that BitmapFactory cannot decode ends the insertion with no dialog.
            Bitmap bitmap = BitmapFactory.decodeFile(tempPath);
            if(bitmap == null) {
                return;
            }
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            
            // Shrink large pictures and write them back to the same file.
            if(bitmapHeight > 800 || bitmapWidth > 800) {
                Bitmap destBitmap = resizeBitmapImage(bitmap, 800);
                
                FileOutputStream out;
                
                try {
                    out = new FileOutputStream(tempPath);
                    BufferedOutputStream bos = new BufferedOutputStream(out);
                    
                    destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    
                    binary = RoBinary.createFileRoBinary(tempPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            // Resized and unchanged binaries both reach the same size dialog.
            showSizeDialog(binary);
            
        }
        
        @Override
        protected final void onPreExecute() {
            dlg.show();
        }
    }	
	
}
