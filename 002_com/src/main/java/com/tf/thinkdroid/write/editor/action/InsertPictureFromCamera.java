/*
 * Inserts a camera photo in two passes of doIt that share currentImageFile. The first pass creates
 * a temp file in the document session and starts the camera activity with the action id as its
 * request code. The returning pass, with RESULT_OK, checks the file size, decodes the image and
 * shrinks it if either side exceeds 800 pixels. It then wraps the file as a FileRoBinary for
 * showSizeDialog. The popup is closed at the end of both passes.
 */
package com.tf.thinkdroid.write.editor.action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.ActionUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.write.editor.EditorContainer;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * insert a image using camera-taken file.
 */
public final class InsertPictureFromCamera extends AbstractInsertShape {

	/** the current image file for inserting */
	private File currentImageFile = null;
	
	/**
	 * Constructor
	 */
	public InsertPictureFromCamera(WriteEditorActivity activity, int iconResourceId) {
		super(activity, R.id.write_action_insert_picture_from_camera);
	} // end ctor(WriteEditorActivity, int)

	@Override
	protected void doIt(Extras extra) {

		WriteEditorActivity activity = getActivity();
		if( !activity.isEditMode() ) {
			return;
		}
		
		Intent data = getExtraIntent(extra);
		Integer result = getExtraResultCode(extra);
		
		// reset the size-changed working flag of EditorContainer
		EditorContainer.setOnSizeChangedFlag(0);
		
		if (data == null && result == null) {
			
			final DocumentSession session = DocumentContext.getContext(activity.getDocument()).getDocumentSession(); 
			try {
				// Kept in the field because the returning pass reads the same file after the
				// camera writes to it.
				currentImageFile = session.createTempFile();
				Intent takePictureIntent = IntentUtils.createForCamera(currentImageFile);
				activity.startActivityForResult(takePictureIntent, R.id.write_action_insert_picture_from_camera);
			} catch( Exception e ) {
				// If the temp file or intent cannot be made, the camera is not started.
				Log.e("InsertPictureFromCamera", "could not create a temp file.", e );
			}
		} else if (result != null && result == Activity.RESULT_OK) {
			// Relies on the first pass having set currentImageFile on this same instance.
			Uri image = Uri.fromFile(currentImageFile);
			if( !ActionUtils.isValidSizeForInsertion(activity, image) ) {
				ActionUtils.showMessageDialog(activity, R.string.msg_cannot_insert_over_size );
			} else {
			    String str = currentImageFile.getAbsolutePath();
			    // A null bitmap means the file could not be decoded. The popup is closed and
			    // nothing is inserted.
			    Bitmap b = BitmapFactory.decodeFile(str);
			    if (b == null) {
			        Log.e("InsertPictureFromCamera", "could not decode the captured image.");
			        handleSPopupClose();
			        return;
			    }
			    FileRoBinary fileRoBinary = null;
			    // shrink images larger than 800 pixels before inserting
                if (b.getHeight() > 800 || b.getWidth() > 800) {
	                // The reduced bitmap replaces the original file as a JPEG at quality 100, so
	                // the binary is built from the smaller image.
	                Bitmap resize = resizeBitmapImage(b, 800);
	                try {
	                    FileOutputStream fout = new FileOutputStream(str);
	                    BufferedOutputStream bos = new BufferedOutputStream(fout);
	                    resize.compress(Bitmap.CompressFormat.JPEG, 100, bos);
	                    bos.flush();
	                    bos.close();
	                    
	                    fileRoBinary = RoBinary.createFileRoBinary(str);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Images within 800 pixels on both sides are used from the file as the camera
                    // wrote it.
                    fileRoBinary = RoBinary.createFileRoBinary(currentImageFile);
                }
                showSizeDialog(fileRoBinary);
			}
		}
		// Also runs after starting the camera and after a failed or cancelled result, so the popup
		// closes on every path except the early edit-mode and decode exits.
		handleSPopupClose();
	} // end doIt(Extras)

} // end class InsertPictureFromCamera
