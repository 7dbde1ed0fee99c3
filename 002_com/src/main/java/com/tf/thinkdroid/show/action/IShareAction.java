/*
 * Shares an image of the slide as a PNG file. Subclasses supply the bitmap through getBitmap, and
 * getInvokingIntent writes it to a new file in the cache directory for the opened document, then
 * returns a send intent pointing at that file. The bitmap is recycled once written, so getBitmap
 * must return a bitmap that no other code keeps using.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Action that shares an image of the slide as a PNG file.
 */
public abstract class IShareAction extends ShowAction {

    /**
     * Creates an Action.
     * @param activity 
     *
     */
    public IShareAction(ShowEditorActivity activity, int actionId) {
        super(activity, actionId);
    }
    
    /**
     * Returns a send Intent for the image written to the cache directory.
     */
    @Override
    protected final Intent getInvokingIntent() {
        Intent intent = null;
        ShowEditorActivity context = (ShowEditorActivity) getActivity();
        Intent org = context.getIntent();
        Bitmap bitmap = getBitmap(context);
        File file = null;
        OutputStream out = null;
        try {
            // The cache directory comes from the data Uri of the activity's launching intent, and
            // the name is appended directly to it, e.g. a time of 12345 gives the directory string
            // followed by image_12345.png.
            String cacheDirStr = FileUtils.getCacheBaseDirFor(context.getContentResolver(), org.getData());
            long currentTime = System.currentTimeMillis();
            file = new File(cacheDirStr + "image_" + currentTime + ".png");
            if (!file.exists()) {
                FileUtils.ensureDirectory(cacheDirStr);
                file.createNewFile();
            }
            
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage());
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage());
        } catch(NullPointerException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    TFLog.warn(TFLog.Category.SHOW, e.getMessage());
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // The intent is built whatever the outcome of the write, typed image/png and with no
        // subject.
        String subject = null;
        String type = "image/png";
        intent = IntentUtils.createForSend(context, type, subject, Uri.fromFile(file));
        return intent;
    }

    /** Must be overridden to return Bitmap image in subclasses. */
    protected abstract Bitmap getBitmap(ShowEditorActivity context);
}
