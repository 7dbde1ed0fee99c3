package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.ActionUtils;
import com.tf.thinkdroid.common.widget.SizeDialogFactory;
import com.seltatec.io.RoBinary;

import java.awt.Point;

/**
 * Abstract class for inserting bitmap action.
 * 
 * 
 */
public abstract class AbstractInsertBitmap extends AbstractInsertShape {
	public AbstractInsertBitmap(TFActivity activity, int actionID) {
		super(activity, actionID);
	}

	/**
	 * Captured when the image result arrives, so the shape goes to the active cell as it was at
	 * that moment.
	 */
	Point insertionLocation = new Point();

	/**
	 * Create the requesting intent for the particular inserting action.
	 * 
	 * @return the created (configured) intent
	 */
	protected abstract Intent createRequestIntent();

	/**
	 * Extract the inserted image's uri from the result.
	 * 
	 * @param result
	 *            the resultant intent of the requested action
	 * 
	 * @return the inserted image's uri
	 */
	protected abstract Uri getImageUri(Intent result);

	/**
	 * Extract the inserted image from the result.
	 * 
	 * @param result
	 *            the resultant intent of the requested action
	 * 
	 * @return the inserted image as a RoBinary
	 */
	protected abstract RoBinary getImageBinary(Intent result);

	/**
	 * {@inheritDoc}
	 */
	@Override
  protected final void doShapeAction(TFAction.Extras params) {
		// With no result code this is the first call and the picker is started; it runs again with
		// the activity result under the same action id.
		Integer result = getExtraResultCode(params);
		if (result == null) {
			CalcEditorActivity activity = getActivity();
			activity.startActivityForResult(createRequestIntent(), mActionID);
		} else {
			if (result.intValue() == Activity.RESULT_OK) {
				processResult(params);
			}
		}
	}

	protected void processResult(TFAction.Extras params) {
		Intent result = getExtraIntent(params);
		CalcEditorActivity activity = getActivity();
		// Over-size images are refused before any binary is read.
		if (!ActionUtils.isValidSizeForInsertion(activity, getImageUri(result))) {
			ActionUtils.showMessageDialog(activity, R.string.msg_cannot_insert_over_size);
		} else {
			RoBinary bin = getImageBinary(result);
			if (bin != null) {
				insertionLocation = getCurrentPosition();
				showSizeDialog(bin);
			}
		}
	}

	/**
	 * Show the picture size dialog.
	 */
	protected final void showSizeDialog(RoBinary bin) {
		// Images larger than this on either side are scaled down to it, keeping their aspect
		// ratio.
		final int limitEditSize = 800;

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Reads only the image dimensions and does not decode the pixels.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bin.createInputStream(), null, opt);

		// shrink too big bitmap
		int width = opt.outWidth;
		int height = opt.outHeight;
		Log.d("Calcdroid", "bitmap size: " + width + "x" + height);
		if (width > limitEditSize || height > limitEditSize) {
			if (width > height) {
				// Scales by the longer side; 1600x1200 becomes 800x600. Integer division rounds
				// down.
				int nh = height * limitEditSize / width;
				width = limitEditSize;
				height = nh;
			} else {
				int nw = width * limitEditSize / height;
				width = nw;
				height = limitEditSize;
			}
		}

		Dialog dialog = SizeDialogFactory.create(getActivity(), width, height, limitEditSize,
				limitEditSize, new ShowSizeDialogOnPositiveListener(this, bin));
		dialog.show();
	}
}
