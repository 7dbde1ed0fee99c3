/*
 * Prepares a camera request that records video into a newly registered MediaStore entry, then
 * turns the URI that comes back into a video shape. getInvokingIntent builds the request and
 * insertShape consumes the returned intent, with VideoAction creating the shape.
 */
package com.tf.thinkdroid.show.action;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.seltatec.io.DocumentSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final public class InsertVideoFromCameraAction extends InsertShapeAction {
    public InsertVideoFromCameraAction(final ShowEditorActivity activity, final int index) {
        super(activity, R.id.show_action_insert_video_from_camera);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Intent getInvokingIntent() {
        DocumentSession session = ((ShowEditorActivity) getActivity()).getDocumentSession();
        String imagePath = session.createTempFilePath("mp4");

        File tempFile = new File(imagePath);
        
        Intent intent = IntentUtils.createForCameraVideo();

        
        // The target is a timestamped VID_ file under the public DCIM/Camera folder, and the
        // seconds-resolution timestamp keeps successive recordings apart.
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        
        File storageDir = new File(mediaStorageDir, "Camera");
        
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String videoPath = storageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4";
 
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, "VideoTitle");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put( MediaStore.Video.Media.DATA, videoPath);
        // Registering the row first yields a content URI, and passing it as EXTRA_OUTPUT makes the
        // camera write into that entry rather than choose its own location.
        Uri uri = getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // A quality value of 1 asks the camera to record in high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        
        return intent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final IShape insertShape(final Intent returenedIntent) {
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();

        IShape insertedVideoShape = null;

        Uri uri = returenedIntent.getData();

        Log.d("SeltaTec Show", "URI of the video: " + uri);

        // If the returned intent carries no data URI, no shape is created and null is returned.
        if (uri != null) {
            insertedVideoShape = new VideoAction(activity, uri, R.id.show_action_video).createdVideoShape();
        }

        return insertedVideoShape;
    }
}
