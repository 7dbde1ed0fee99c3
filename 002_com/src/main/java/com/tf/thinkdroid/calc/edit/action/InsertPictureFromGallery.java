/*
 * Inserts a picture chosen from the device gallery. createRequestIntent closes the side popup and
 * returns a pick intent, and the content Uri in the result drives everything after it.
 * processResult rejects images over the size limit; otherwise it copies the content into the
 * document session on a background task, then shows the size dialog at the current cell position.
 * getImageBinary performs the same copy synchronously.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.ActionUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.widget.SimpleProgressDialog;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class InsertPictureFromGallery extends AbstractInsertBitmap {

    public InsertPictureFromGallery(TFActivity activity, int itemId) {
        super(activity, R.id.calc_act_insert_pic_gallery);
    }

    @Override
    protected final Intent createRequestIntent() {
        ISPopupManager spm = getActivity().getSPopupManager();
        spm.setItemAutoClosable(R.id.calc_act_insert_pic_gallery, true);
        if (spm.isShowSPopupContent()) {
            spm.hideSPopupContent();
        }
        
        return IntentUtils.createForPickImage();
    }

    @Override
    protected final Uri getImageUri(Intent data) {
        return data.getData();
    }

    @Override
    protected final RoBinary getImageBinary(Intent data) {
        // Returns null when the intent carries no data Uri or the content cannot be opened; the
        // stream is closed in every case.
        RoBinary ins = null;
        
        Uri dataUri = data.getData();
        if (dataUri != null) {
            CalcEditorActivity activity = getActivity();
            InputStream is = null;
            try {
                is = activity.getContentResolver().openInputStream(dataUri);
                
                ins = RoBinary.copyFrom(is, DocumentContext.getContext(getActivity().getBook()).getDocumentSession(),null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                IoUtil.close(is);
            }            
        }
        
        return ins;
    }
    
    @Override
    protected final void processResult(TFAction.Extras extras) {
        final CalcEditorActivity activity = getActivity();
        Uri uri = getExtraIntent(extras).getData();

        // The size check runs on the UI thread before any copying, so an oversized image never
        // reaches the background task.
        if (!ActionUtils.isValidSizeForInsertion(activity, uri)) {
            ActionUtils.showMessageDialog(activity, R.string.msg_cannot_insert_over_size);
        } else {
            (new DownloadAsyncTask()).execute(extras);
        }
    }

    /**
     * The progress dialog is shown in onPreExecute and cancelled in onPostExecute; both run on the
     * UI thread around the background copy.
     */
    final class DownloadAsyncTask extends AsyncTask<TFAction.Extras, Void, RoBinary> {
        SimpleProgressDialog dlg = new SimpleProgressDialog(getActivity());

        @Override
        protected RoBinary doInBackground(TFAction.Extras... params) {
            RoBinary ins = null;
            
            CalcEditorActivity actvity = getActivity();
            Intent extra = TFAction.getExtraIntent(params[0]);
            InputStream is = null;
            try {
                Uri  dataUri = extra.getData();
                is = actvity.getContentResolver().openInputStream(dataUri);
                
                // A FileNotFoundException is only printed, so the task then returns null.
                ins = RoBinary.copyFrom(is, DocumentContext.getContext(actvity.getDocument()).getDocumentSession(),null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if(is != null){
                    try {
                        is.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        
            return ins;
        }
        
        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(RoBinary result) {
            dlg.cancel();
            
            // insertionLocation is read when the copy finishes, not when the picture was picked,
            // and showSizeDialog receives the result even when it is null.
            insertionLocation = getCurrentPosition();
            showSizeDialog(result);
        }
        
        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            dlg.show();
        }
    }
}
