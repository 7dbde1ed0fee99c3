package com.tf.thinkdroid.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tf.thinkdroid.manager.FileListView;

/**
 * Keeps a file list in step with the external storage: when the media is mounted the current
 * directory is listed again; when it is unmounted, ejected or removed the list is cleared.
 * Register it for the media actions with the "file" data scheme.
 */
public class MediaMountReceiver extends BroadcastReceiver {

    private final FileListView listView;

    public MediaMountReceiver(FileListView listView) {
        this.listView = listView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing list or intent is ignored rather than causing a failure.
        if (listView == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            // Falls back to ROOT_DIR when no directory was listed yet.
            listView.changeDirectory(listView.currentDir != null ? listView.currentDir : listView.ROOT_DIR);
        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                || Intent.ACTION_MEDIA_EJECT.equals(action)
                || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
            // After unmount, eject or bad removal the files cannot be reached, so the list is
            // emptied instead of showing stale entries.
            listView.clear();
        }
    }
}
