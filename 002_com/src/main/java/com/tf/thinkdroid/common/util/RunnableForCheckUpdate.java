/*
 * Runs an update check off the UI thread and reports the outcome through the updater's handler.
 * The progress indicator is posted first; then checkForUpdates decides between confirmUpdate and
 * an up-to-date message. Network failures set a connection-refused message and other I/O errors a
 * failure message; finally the message and hideProgress are posted, unless the updater was
 * interrupted.
 */
package com.tf.thinkdroid.common.util;

import com.tf.thinkdroid.common.R;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

final class RunnableForCheckUpdate implements Runnable {

    private final Updater updater;

    RunnableForCheckUpdate(Updater updater) {
        this.updater = updater;
    }

    @Override
    public final void run() {
        updater.handler.post(updater.showProgress);

        try {
            if (updater.checkForUpdates()) {
                // An interrupt noticed here returns at once, so neither the message nor
                // hideProgress is posted.
                if (updater.isInterrupted) {
                    return;
                }
                updater.confirmUpdate();
            } else {
                updater.message = updater.getString(R.string.updater_uptodate);
            }
        } catch (SocketException e) {
            e.printStackTrace();
            updater.message = updater.getString(R.string.msg_connection_refused);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            updater.message = updater.getString(R.string.msg_connection_refused);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            updater.message = updater.getString(R.string.msg_connection_refused);
        } catch (IOException e) {
            e.printStackTrace();
            updater.message = updater.getString(R.string.updater_update_failed);
        }

        // Message and hideProgress are posted in that order, and only if no interrupt has been
        // flagged.
        if (!updater.isInterrupted) {
            if (updater.message != null) {
                updater.handler.post(updater.showMessage);
            }
            updater.handler.post(updater.hideProgress);
        }
    }
}
