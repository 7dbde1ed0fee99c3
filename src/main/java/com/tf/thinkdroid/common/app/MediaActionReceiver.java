package com.tf.thinkdroid.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Passes the external storage's media actions (mounted, unmounted, ejected, removed) to a
 * {@link TFActivity}, which closes a document whose storage went away.
 */
final class MediaActionReceiver extends BroadcastReceiver {

    private final TFActivity activity;

    MediaActionReceiver(TFActivity activity) {
        this.activity = activity;
    }

    /**
     * @return the filter of the media actions this receiver handles
     */
    static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media broadcasts carry a file: URI of the mount point, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("file");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Only the action name is passed on; the storage path in the intent's data is not.
            activity.onMediaActionPerformed(intent.getAction());
        }
    }
}
