/*
 * Wraps a VideoView for the slide show: it sets the layout and an error handler once, and starts
 * playback only when a URI is set. An unknown media error shows an "unsupported video" dialog with
 * an OK button that closes it.
 */
package com.tf.thinkdroid.show.animation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * A video player for the slide show.
 *
 */
public final class VideoPlayer {
    /*package*/ Uri m_Uri;
    /*package*/ VideoView m_Video;
    
    public VideoPlayer(final ShowActivity activity, VideoView videoView, ViewGroup.LayoutParams lp) {
        m_Video = videoView;
        m_Video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only MEDIA_ERROR_UNKNOWN is handled here, and returning true marks it consumed;
                // other errors return false and are left to the VideoView's default handling.
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
                    dlg.setMessage(R.string.show_msg_unsurpported_video);
                    dlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dlg.show();
                    
                    return true;
                }
                return false;
            }
        });
        
        m_Video.setLayoutParams(lp);
    }
     
    public void play(){
        // Nothing in this class sets m_Uri, so play shows and starts the video only after outside
        // code has set it.
        if(m_Uri != null){
            m_Video.setVisibility(View.VISIBLE);
            m_Video.start();
        }
    }
}
