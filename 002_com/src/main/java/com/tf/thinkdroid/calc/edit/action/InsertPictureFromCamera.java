/*
 * Takes a camera picture for insertion into the sheet. createRequestIntent creates a temp file in
 * the document session, closes any open side popup and builds a camera intent aimed at that file;
 * getImageUri and getImageBinary later read the same file. tempFile is the only shared state, so
 * both getters return null until createRequestIntent has run.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.content.Intent;
import android.net.Uri;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.seltatec.io.RoBinary;

import java.io.File;

public final class InsertPictureFromCamera extends AbstractInsertBitmap {
    private File tempFile;

    public InsertPictureFromCamera(TFActivity activity, int itemId) {
        // The fixed camera item id is used, whatever itemId is passed.
        super(activity, R.id.calc_act_insert_pic_camera);
    }

    @Override
	protected final Intent createRequestIntent() {
        CalcEditorActivity activity = getActivity();
        // createTempFile
        tempFile = DocumentContext.getContext(activity.getBook()).getDocumentSession().createTempFile();

        ISPopupManager spopupManager = activity.getSPopupManager();
        spopupManager.setItemAutoClosable(R.id.calc_act_insert_pic_camera, true);
        if (spopupManager.isShowSPopupContent()) {
            spopupManager.hideSPopupContent();
        }
        return IntentUtils.createForCamera(tempFile);
    }

    @Override
	protected final Uri getImageUri(Intent data) {
        if (tempFile != null) {
            return Uri.fromFile(tempFile);
        }
        return null;
    }

    @Override
	protected final RoBinary getImageBinary(Intent data) {
        if (tempFile != null) {
            return RoBinary.createFileRoBinary(tempFile);
        }
        return null;
    }
}
