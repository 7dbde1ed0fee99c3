/*
 * Copies the opened spreadsheet into a directory the user picks, using two passes through doIt. On
 * the first pass the extras carry no result code, so doIt launches a directory chooser for a
 * result. On the second pass the chooser has returned RESULT_OK, so doIt reads the chosen
 * directory from the returned intent, streams the document's bytes into a file there, and reports
 * the outcome with a toast.
 */
package com.tf.thinkdroid.calc.action;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Save the file to external storage
 */
public final class CopyTo extends CalcViewerAction {

    public CopyTo(TFActivity context, int workEventId) {
        super(context, R.id.calc_menu_save);
    }

    /**
     * Saves the file
     */
    protected final void doIt(TFAction.Extras extras) {
        Integer result = getExtraResultCode(extras);
        
        // A null result code marks the initial menu invocation rather than a returned activity
        // result.
        if (result == null) {
            CalcViewerActivity cva = getActivity();
            String title = cva.getString(R.string.save_to);
            
            Intent intent = new Intent("com.tf.intent.action.LAUNCHER_CHOOSE_DIRECTORY");
            intent.putExtra("title", title);
            
            // scheme is fixed at 0, so the switch always picks "local"; the "webtop" and default
            // branches run only if this constant changes.
            final int scheme = 0;
            String tag;
            switch (scheme) {
            case 0:
                tag = "local";
                break;
            case 1:
                tag = "webtop";
                break;
            default:
                throw new IllegalArgumentException();
            }
            intent.putExtra("dir_tag", tag);
            intent.putExtra("iconid", R.drawable.icon);
            
            // The request code is this action's id; the RESULT_OK branch below handles the
            // chooser's reply.
            cva.startActivityForResult(intent, mActionID);
            
        } else if (result == Activity.RESULT_OK) {
            CalcViewerActivity cva = getActivity();
            ContentResolver cr = cva.getContentResolver();
            Uri src = cva.getIntent().getData();
            Intent llIntent = getExtraIntent(extras);
            // A missing reply intent, a missing "selected_dir" extra, or a path that does not
            // exist on disk all leave pd null, which leads to the invalid-directory branch.
            String path = llIntent == null ? null : llIntent.getStringExtra("selected_dir");
            File pd = null;
            if (path != null) {
                pd = new File(path);
                if (!pd.exists()) pd = null;
            }
            
            if (pd != null) {
                String name = IntentUtils.getFileName(cr, cva.getIntent());
                // The destination is derived from the chosen directory and the document's file
                // name rather than used as-is.
                File dst = FileUtils.getAlternativeFile(pd, name);
    
                DocumentContext dcm = DocumentContext.getContext(cva.getBook());
                DocumentSession ds = dcm.getDocumentSession();
                
                // The source bytes are read through the document's session, and the stream is
                // opened before the try block.
                InputStream is = IntentUtils.getFileRoBinary(cr, src, ds).createInputStream();
                OutputStream os = null;
                try {
                    os = new BufferedOutputStream(new FileOutputStream(dst));
                    IoUtil.copy(is, os);
                    cva.showToastMessage(cva.getString(R.string.msg_saved_to, dst.getAbsolutePath()));
                    
                } catch (IOException e) {
                    CdLog.e("error on saving document", e);
                    cva.showToastMessage(cva.getString(R.string.msg_failed));
                } finally {
                    IoUtil.close(is);
                    IoUtil.close(os);
                }
                
            } else {
                // path can be null here, and in that case the message and the log show "null".
                cva.showToastMessage(cva.getString(R.string.calc_msg_invalid_dir, path));
                Log.d("Calcdroid", "invalid directory: " + path);
            }
        }
    }

}
