/*
 * Builds a chooser intent that sends the current presentation as a mail attachment. When the
 * document's own path does not exist on disk, the file behind the document session's binary is
 * copied into that binary's directory under that path, so a real file can be attached.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.net.Uri;

import com.tf.base.Debug;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.seltatec.io.FileRoBinary;

import java.io.File;
import java.io.IOException;

public final class SendAction extends ShowAction {
    
    public SendAction(ShowActivity activity, int actionID) {
        super(activity, R.id.show_action_send);
    }

    @Override
    protected final Intent getInvokingIntent() {
        ShowActivity activity = getActivity();
        DocumentContext ctx = DocumentContext.getContext(activity.getDocument());
        String path = ctx.getFilePath();
        File file = new File(path);
        if (!file.exists()) {
            // if the document is imported from another document, its file
            // path does not exist.
            File binaryFile = ((FileRoBinary) getActivity()
                    .getDocumentContext().getDocumentSession()
                    .getBinary()).getFile();
            
            // The document path is resolved against the binary file's directory. The copy runs
            // only when that target is still missing, and an IOException is swallowed and printed
            // only in debug builds.
            file = new File(binaryFile.getParentFile(), path);
            if (!file.exists()) {
                try {
                    FileUtils.copy(binaryFile, file);
                } catch (IOException e) {
                    if (Debug.isDebug()) e.printStackTrace();
                }
            }
        }
        
        Uri uri = Uri.fromFile(file);
        String attachmentName = file.getName();
        // The second argument joins the attachment name with the app's tfshow string; the chooser
        // is created with no title.
        Intent intent = IntentUtils.createForMailSender(uri, attachmentName + " - "
                + activity.getString(R.string.tfshow));
        return Intent.createChooser(intent, null);
    }
}
