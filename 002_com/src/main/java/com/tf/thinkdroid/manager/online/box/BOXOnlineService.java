/*
 * Connects the generic key-based online service to the Box client. It creates one BOXLogin lazily,
 * builds download and upload actions from that login's auth token, and runs the ticket-then-token
 * exchange. getTicket asks Box for a ticket, stores it on the login and notifies the ticket
 * listeners. The listener-taking getAuthToken overload then swaps in a single auth listener and
 * starts the retry chain at zero. Because the actions read `((BOXLogin)login).auth_token` when
 * created, the login must exist and hold a token before createDownloadAction or createUploadAction
 * runs.
 */
package com.tf.thinkdroid.manager.online.box;

import android.os.Handler;

import com.tf.common.net.login.AbstractLogin;
import com.tf.thinkdroid.manager.action.box.BOXOnlineDownloadAction;
import com.tf.thinkdroid.manager.action.box.BOXOnlineUploadAction;
import com.tf.thinkdroid.manager.action.box.util.BOXLogin;
import com.tf.thinkdroid.manager.action.event.AuthEvent;
import com.tf.thinkdroid.manager.action.event.TicketEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.box.BOXOnlineFile;
import com.tf.thinkdroid.manager.file.box.util.Box;
import com.tf.thinkdroid.manager.file.box.util.GetAuthTokenListener;
import com.tf.thinkdroid.manager.file.box.util.GetTicketListener;
import com.tf.thinkdroid.manager.file.box.util.User;
import com.tf.thinkdroid.manager.online.KeyTypeOnlineService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public final class BOXOnlineService extends KeyTypeOnlineService {
    /**
     * One Timer per service instance, handed to every upload action created here, so all uploads
     * from this service share it.
     */
    private Timer timer = new Timer();

    private boolean isOnlineFile;
    private long destination_id;

    @Override
    protected DownloadAction createDownloadAction() {
        // Reads the token from the login at call time; login must already have been set by
        // createLogin, or the cast dereferences null.
        DownloadAction action = new BOXOnlineDownloadAction(((BOXLogin)login).auth_token);
        return action;
    }

    @Override
    protected final AbstractLogin createLogin() {
        // Reuses an existing login so the ticket and token already stored on it are not lost on
        // repeated calls.
        if(login == null) {
            login = new BOXLogin();
        }
        return login;
    }

    @Override
    protected UploadAction createUploadAction() {
        BOXOnlineUploadAction action = new BOXOnlineUploadAction(((BOXLogin)login).auth_token);
        action.timer = timer;
        return action;
    }

    public void getAuthToken(final String ticket, final int trycount) {
        // Attempts run with trycount 0 through 4, five in all; a call with trycount 5 or more goes
        // straight to failure code 2.
        if (trycount < 5) {
            // The no-argument Handler binds to the calling thread's Looper, so the delayed retry
            // below runs back on the thread that started this attempt.
            final Handler handler = new Handler();
            Box.getInstance("YOUR_BOX_API_KEY").getAuthToken(ticket, new GetAuthTokenListener() {

                @Override
                public void onComplete(final User user, final String status) {
                    // Only a non-null user with the "get_auth_token_ok" status counts as success;
                    // any other status except the retry one is reported to the auth listeners as a failure.
                    if(status.equals("get_auth_token_ok") && user != null) {
                        // The token and email are stored on the login before the listeners are
                        // told, so a listener that reads the login sees the new values.
                        setAuthToken(user.getAuthToken(), user.getEmail());
                        for(Iterator iterator = authListeners.iterator(); iterator.hasNext();) {
                            AuthListener listener = (AuthListener)iterator.next();
                            listener.getAuthSuccess(new AuthEvent(user.getAuthToken(), user.getEmail()));
                        }
                    }else if(status.equals("error_unknown_http_response_code")) {
                        // retry after a short delay
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getAuthToken(ticket, trycount + 1);
                            }
                        }, 500);
                    } else {
                        for(Iterator iterator = authListeners.iterator(); iterator.hasNext();) {
                            AuthListener listener = (AuthListener)iterator.next();
                            listener.getAuthFailed(new AuthEvent(), 2);
                        }
                    }
                    // Runs after every completed response, including one that schedules a retry,
                    // so a retried exchange calls finishConnection once per attempt; the
                    // IOException path never calls it.
                    cListener.finishConnection();
                }

                @Override
                public void onIOException(final IOException ex) {
                    // A transport failure is reported at once with code 2 and is not retried.
                    for(Iterator iterator = authListeners.iterator(); iterator.hasNext();) {
                        AuthListener listener = (AuthListener)iterator.next();
                        listener.getAuthFailed(new AuthEvent(), 2);
                    }
                }

            });
        } else {
            // Reached when the five attempts are used up after repeated unknown-response retries.
            for(Iterator iterator = authListeners.iterator(); iterator.hasNext();) {
                AuthListener listener = (AuthListener)iterator.next();
                listener.getAuthFailed(new AuthEvent(), 2);
            }
        }
    }

    @Override
    public void getAuthToken(String ticket, int trycount,
            com.tf.thinkdroid.manager.online.KeyTypeOnlineService.AuthListener listener) {
        // Only the given listener hears the outcome; the caller's trycount is ignored and the
        // chain always starts at 0.
        this.authListeners.clear();
        this.authListeners.add(listener);
        getAuthToken(ticket, 0);
    }

    @Override
    protected IFile getIFile(String filePath) {
        // filePath must be a numeric Box id, since Long.parseLong throws NumberFormatException
        // otherwise.
        IFile file = new BOXOnlineFile();
        ((BOXOnlineFile)file).id = Long.parseLong(filePath);
        return file;
    }

    public void getTicket(TicketListener listener) {
        this.ticketListeners.add(listener);
        Box.getInstance("YOUR_BOX_API_KEY").getTicket(new GetTicketListener() {
            @Override
            public void onIOException(IOException ex) {
                getTicketFailed();
            }

            @Override
            public void onComplete(String ticket, String status) {
                if(status.equals("get_ticket_ok")) {
                    for(TicketListener listener : ticketListeners) {
                        // setTicket runs once per listener with the same ticket, so with no
                        // registered listeners the ticket is never stored on the login.
                        setTicket(ticket);
                        listener.getTicketSuccess(new TicketEvent(ticket));
                    }
                } else {
                    getTicketFailed();
                }
            }
        });
    }

    /**
     * Every ticket listener gets a null event with code 2, the same code the auth failures use.
     */
    public void getTicketFailed() {
        for(TicketListener listener : ticketListeners) {
            listener.getTicketFailed(null, 2);
        }
    }

    @Override
    public void prepareUpload(String path, String uploadName, String destinationDirectory,
            String destinationDirectoryName, String documentDirectoryName, boolean isOnlineFile) {
        // destinationDirectory must parse as a numeric folder id; path and the other names are not
        // used here.
        this.destination_id = Long.parseLong(destinationDirectory);
        this.isOnlineFile = isOnlineFile;
    }

    @Override
    public void setAuthToken(String authToken, String username) {
        ((BOXLogin)login).auth_token = authToken;
        ((BOXLogin)login).userID = username;
    }

    /**
     * Unlike setAuthToken, this guards against a login that has not been created yet.
     */
    protected void setTicket(String ticket) {
        if(login != null) {
            ((BOXLogin)login).ticket = ticket;
        }
    }

    /**
     * Callback contract for a listing request, delivering either the file list or an
     * OnlineException.
     */
    public interface AccountTreeListener
    {
        public void onComplete(ArrayList<IFile> fileList);

        public void onFailed(OnlineException e);
    }

    /**
     * Callback contract for a long-running file operation, with byte or step progress reported
     * through onProgress before completion or failure.
     */
    public interface OnlineFileActionListener
    {
        public void onComplete();

        public void onFailed(OnlineException e);

        public void onProgress(long value);
    }

    /**
     * Callback contract for a single file action whose result is passed back as an untyped Object.
     */
    public interface FileActionListener
    {
        public void onComplete(Object object);

        public void onFailed(OnlineException e);
    }
}
