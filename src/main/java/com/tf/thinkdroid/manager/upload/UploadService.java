package com.tf.thinkdroid.manager.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.online.OnlineService;

import java.io.File;

/**
 * Handles "com.tf.thinkdroid.manager.ACTION_UPLOAD": uploads a document that was opened from an
 * online storage and saved, back into the directory it came from.
 *
 * <p>The intent carries the extras of the document's own intent: "conditino" (the storage tag),
 * "destPath" (the directory, as the storage names it), "savedFilePath" (the saved local file),
 * and "extra_messenger", to which the progress goes as messages: 1 prepared (data "filename"),
 * 2 started, 3 progress (arg1 percent), 4 failed (arg1 1, arg2 the message resource), 5 finished
 * (arg1 1), 6 cancelled.</p>
 */
public class UploadService extends Service {

    private static final String TAG = "UploadService";

    /**
     * Uploads started and not yet ended; the service stops only when this reaches zero, so one
     * upload ending does not stop the others.
     */
    private int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no upload; the service stops unless an upload is running.
        if (intent == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        Messenger messenger = intent.getParcelableExtra("extra_messenger");
        // The extra keys must match the document intent's extras exactly.
        String tag = intent.getStringExtra("conditino");
        String dest = intent.getStringExtra("destPath");
        String path = intent.getStringExtra("savedFilePath");

        // A missing tag, or a saved file that is missing or not a regular file, fails at once with
        // message 4 before any upload is counted.
        if (path == null || !new File(path).isFile() || tag == null) {
            send(messenger, 4, 1, R.string.msg_uploader_failed, null);
            stopIfIdle();
            return START_NOT_STICKY;
        }

        OnlineService onlineService = OnlineService.getService(tag);
        if (onlineService == null || !onlineService.isLoggedIn()) {
            // The storage has to be logged in for the upload; the document stays saved locally.
            send(messenger, 4, 1, R.string.msg_loggedout_from_server, null);
            stopIfIdle();
            return START_NOT_STICKY;
        }

        // Counted before upload() is called, so each later done() of the listener has a matching
        // increment.
        running++;
        LocalFile file = new LocalFile(path);
        Bundle data = new Bundle();
        data.putString("filename", file.getName());
        send(messenger, 1, 0, 0, data);
        UploadAction action = onlineService.upload(file, dest, new MessengerUploadListener(messenger, file));
        // A null action means no upload started and no listener will call done(), so the count is
        // taken back here.
        if (action == null) {
            running--;
            send(messenger, 4, 1, R.string.msg_uploader_failed, null);
            stopIfIdle();
        }
        // START_NOT_STICKY: if the process is killed, the service is not restarted to resume the
        // upload.
        return START_NOT_STICKY;
    }

    private void stopIfIdle() {
        if (running <= 0) {
            stopSelf();
        }
    }

    private static void send(Messenger messenger, int what, int arg1, int arg2, Bundle data) {
        if (messenger == null) {
            return;
        }
        // The codes are those of the class comment, e.g. failed: what 4, arg1 1, arg2 the message
        // resource.
        Message msg = Message.obtain(null, what, arg1, arg2);
        if (data != null) {
            msg.setData(data);
        }
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            Log.w(TAG, "upload progress not delivered", e);
        }
    }

    /**
     * Forwards the events of one upload to the messenger of the document's screen.
     */
    private final class MessengerUploadListener implements UploadAction.UploadListener {
        private final Messenger messenger;
        private final LocalFile file;

        MessengerUploadListener(Messenger messenger, LocalFile file) {
            this.messenger = messenger;
            this.file = file;
        }

        private void done() {
            running--;
            stopIfIdle();
        }

        public void uploadPrepared() {
        }

        public void uploadStarted(TransferEvent event) {
            send(messenger, 2, 0, 0, null);
        }

        public void uploading(TransferEvent event) {
            long size = file.length();
            // E.g. 512 of 2048 bytes sent gives 25; capped at 100, and 0 for an empty file.
            int percent = size > 0 ? (int) Math.min(100, event.progress * 100 / size) : 0;
            send(messenger, 3, percent, 0, null);
        }

        public void uploadFinished(TransferEvent event) {
            send(messenger, 5, 1, 0, null);
            done();
        }

        public void uploadFailed(TransferEvent event, int reason) {
            int resId = reason == 7 ? R.string.msg_uploader_size_exceeded
                    : (reason == 1 ? R.string.msg_uploader_connection_fail : R.string.msg_uploader_failed);
            send(messenger, 4, 1, resId, null);
            done();
        }

        public void uploadCancelled() {
            send(messenger, 6, 0, 0, null);
            done();
        }
    }
}
