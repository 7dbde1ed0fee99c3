package com.tf.thinkdroid.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tf.thinkdroid.common.provider.RecentFilesProvider;

/**
 * Hears "com.tf.intent.action.SAVE_THUMBNAIL", which a document screen sends when it saves the
 * preview of a local document (ThumbnailUtils, SlideSnapshotManager). The preview lies in the
 * document's cache directory; the lists of recent files that watch the recent files provider are
 * told to show it. Only file: documents have a preview; any other broadcast is ignored.
 */
public class SaveThumbnailReceiver extends BroadcastReceiver {

	public static final String ACTION_SAVE_THUMBNAIL = "com.tf.intent.action.SAVE_THUMBNAIL";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is checked here too, so registering this receiver for other actions does no
		// harm.
		if (intent == null || !ACTION_SAVE_THUMBNAIL.equals(intent.getAction())) {
			return;
		}
		Uri data = intent.getData();
		if (data == null || !"file".equals(data.getScheme())) {
			return;
		}
		// Only the provider's URI is notified, and a null observer means every registered observer
		// is told. The lists then reload and pick up the new preview.
		context.getContentResolver().notifyChange(RecentFilesProvider.getContentUri(context), null);
	}
}
