/*
 * Copies the open document, byte for byte, into a folder the user picked, and acts on the result
 * of a folder picker. doIt checks the DRM flags and the result extras. It then builds the
 * destination name, switching to an alternative name when that file already exists, and passes it
 * to saveTo. saveTo reads the source through the activity's intent data and document session,
 * streams it out in 40960-byte chunks and reports the outcome with a toast.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;

import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SaveTo action of Viewer
 */
public final class SaveTo extends WriteAction {

    public SaveTo(WriteActivity activity, int checkedId) {
        // Registers under the fixed save-to action id.
        super(activity, R.id.write_action_save_to);
    }

    /**
     * A null destination does nothing: no stream is opened and no toast is shown.
     */
    private void saveTo(XFile destFile) {
        // copy the file
        if (null != destFile) {
            WriteActivity activity = getActivity();

            ContentResolver cr = activity.getContentResolver();

            Intent it = activity.getIntent();

            // read input file and write it to the dest file
            InputStream is = IntentUtils.getFileRoBinary(cr, it.getData(), activity.getDocumentContext().getDocumentSession())
                    .createInputStream();
            OutputStream os = null;

            try {

                os = XFUtil.getOutputStream(destFile);

                // 10 * 4 * 1024 = 40960 bytes, the same size as the read chunk below.
                os = new BufferedOutputStream(os, 10 * 4 * 1024);

                byte buff[] = new byte[10 * 4 * 1024];

                int readed = 0;

                // read returns -1 only at end of stream, which ends the loop; a zero-length read
                // writes nothing and loops again.
                while (0 <= (readed = is.read(buff))) {
                    os.write(buff, 0, readed);
                }

                // Flushing before the toast ensures the buffered tail reaches the file before
                // success is reported.
                os.flush();

                // getCanonicalPath can throw IOException, which lands in the catch and shows the
                // failure toast instead.
                getActivity().showToastMessage(String.format(activity.getString(R.string.msg_saved_to), destFile.getCanonicalPath()));

            } catch (IOException e) {
                getActivity().showToastMessage(activity.getString(R.string.msg_failed));
                e.printStackTrace();

            } finally {
                // Both streams are closed here even after a failed copy, and a failure while
                // closing is only logged.
                if (null != os) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        boolean drm = getActivity().getDrmFlag("drm_file", false);
        boolean mDrmWritePermission = getActivity().getDrmFlag("drm_write_permission", false);
        // Proceeds unless the file is DRM protected without write permission; for example, drm
        // true with write permission false skips everything, while drm false always proceeds.
        if (!(drm && !mDrmWritePermission)) {
            Integer resultCode = getExtraResultCode(extras);
            Intent resultData = getExtraIntent(extras);
            // resultCode is compared only after the null checks, so unboxing never sees null.
            if (resultCode != null && resultData != null && resultCode == Activity.RESULT_OK) {
                String path = resultData.getStringExtra("selected_dir");
                if (path != null) {

                    // The destination is the selected folder plus the current file name.
                    XFile xfile = new XFile(path + "/" + getActivity().getFileName());
                    if (xfile.exists()) {
                        // On a name clash, the existing file is left untouched and the alternative
                        // file FileUtils returns for the same folder and name is used instead.
                        xfile = new XFile(FileUtils.getAlternativeFile(new File(path), getActivity().getFileName()).getAbsolutePath());
                    }
                    // save to the selected folder
                    saveTo(xfile);

                }
            }
        }
    }
}
