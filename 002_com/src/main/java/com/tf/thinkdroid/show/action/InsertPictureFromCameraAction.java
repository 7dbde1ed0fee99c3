/*
 * Captures a photo with the camera into a temporary file of the document session and, once the
 * capture is confirmed, opens the size dialog for it. getInvokingIntent must run first, because it
 * creates the file and the binary that performOnOK reads; without that binary performOnOK does
 * nothing and returns false.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tf.base.TFLog;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.ActionUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.io.File;

public final class InsertPictureFromCameraAction extends InsertShapeAction {
	/** Holds the image data. */
	private FileRoBinary imageBinary;

	public InsertPictureFromCameraAction(ShowEditorActivity owner, int desc_num) {
		super(owner, R.id.show_action_insert_picture_from_camera);
	}
	
	@Override
	protected final Intent getInvokingIntent() {
		final ShowEditorActivity showEditorActivity = (ShowEditorActivity)getActivity();
		final File file = showEditorActivity.getDocumentSession().createTempFile();
		// The binary is kept in a field because performOnOK, called later with only the extras,
		// reads the captured picture from it.
		imageBinary = RoBinary.createFileRoBinary(file);
		return IntentUtils.createForCamera(file);
	}

    @Override
	protected final IShape insertShape(Intent data) {
		return null;
	}
    
    /**
     * Shows the size dialog for the captured picture.
     * @return always false
     */
    @Override
    protected final boolean performOnOK(Extras extras) {
    	if(imageBinary != null){
			ShowEditorActivity activity = (ShowEditorActivity)getActivity();
			Uri uri = Uri.fromFile(imageBinary.getFile());
			
			Log.d("SeltaTec Show", "URI of the picture: "+uri);
			
			if (uri != null) {
				// Oversized pictures get a message instead of the size dialog; anything thrown
				// while showing the dialog is only logged.
				if(ActionUtils.isValidSizeForInsertion(activity, uri))
				{
					try {
						showSizeDialog(imageBinary);
					} catch (Throwable e) {
						TFLog.error(TFLog.Category.SHOW, e.getMessage());
					}
				}
				else
				{
					ActionUtils.showMessageDialog(activity, R.string.msg_cannot_insert_over_size);
				}
			} else {
				Log.d("SeltaTec Show", "Failed to insert picture. Returned URI of the picture is null.");
			}
    	}
    	return false;
    }
}
