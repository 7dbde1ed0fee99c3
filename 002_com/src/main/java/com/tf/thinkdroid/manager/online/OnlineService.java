/*
 * Keeps one shared service object per online storage tag and runs its file transfers on background
 * threads. getService builds a service the first time a tag is asked for and caches it in a static
 * map, so every caller using the same tag shares one login, one set of callbacks and one thread
 * list. Subclasses supply the login, the download and upload actions and the lookup of a remote
 * file from a path. download and upload each wrap an action in a thread, attach the caller's
 * listener, the service-wide callback and an internal listener that drops the thread from
 * actionThreadList when the transfer ends, then start it. finish clears both callbacks and
 * interrupts every tracked thread still running.
 */
package com.tf.thinkdroid.manager.online;

import com.tf.common.net.login.AbstractLogin;
import com.tf.thinkdroid.manager.FileActionAdapter;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.LoginAction;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;
import com.tf.thinkdroid.manager.online.google.GoogleOnlineService;
import com.tf.thinkdroid.manager.online.tf.TFOnlineService;
import com.tf.thinkdroid.manager.online.tfs.TFServerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public abstract class OnlineService {

    /**
     * Filled lazily by getService and never emptied here, so a cached service lives as long as
     * this class is loaded.
     */
    private static HashMap<String, OnlineService> map = new HashMap<String, OnlineService>();

    protected LoginAction loginAction;
    /**
     * Threads of transfers not yet reported as ended; a Vector, so the add from the caller's
     * thread and the removes from listener callbacks go through synchronized methods.
     */
    protected Vector<Thread> actionThreadList = new Vector<Thread>();
    /**
     * Added to every download started after it is set; transfers already running keep whatever was
     * set when they began. finish resets it to null.
     */
    protected DownloadAction.DownloadListener downloadCallBack;
    protected UploadAction.UploadListener uploadCallBack;
    /**
     * Only read in this class, by cancelLogInOut.
     */
    protected Thread loginThread;

    protected LoginAction.LoginListener loginListener;

    protected AbstractLogin login;

    /**
     * Builds the UCloud service by class name through reflection, so no compile-time reference to
     * that class is needed. If the class is missing, not accessible or cannot be instantiated, the
     * stack trace is printed and null is returned.
     */
    private static OnlineService createUCloudService() {
        OnlineService service = null;
        try {
            service = (OnlineService) (Class.forName("com.tf.ucloud.online.UCloudOnlineService")).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return service;
    }

    /**
     * Returns the cached service for the tag or builds one. For example, the first
     * getService("boxnet") creates a BOXOnlineService and later calls return that same object. A
     * null tag throws NullPointerException at the first equals call.
     */
    public static OnlineService getService(String tag) {
        OnlineService service = map.get(tag);
        if (service == null) {
            if (tag.equals("webtop")) {
                service = new TFOnlineService();
            } else if (tag.equals("tfs")) {
                service = new TFServerService();
            } else if (tag.equals("google")) {
                service = new GoogleOnlineService();
            } else if (tag.equals("boxnet")) {
                service = new BOXOnlineService();
            } else if (tag.equals("ucloud")) {
                service = createUCloudService();
            }
            // The result is stored even when it is null (an unknown tag or a failed UCloud load),
            // so for such a tag the lookup misses again and the build is retried on every call.
            map.put(tag, service);
        }
        return service;
    }

    protected abstract AbstractLogin createLogin();

    protected abstract DownloadAction createDownloadAction();

    protected abstract UploadAction createUploadAction();

    protected abstract IFile getIFile(String path);

    public abstract void prepareUpload(String filePath, String contentType, String fileName, String groupID, String md5, boolean b);


    /**
     * Interrupts the login thread only if it is still running, then drops the login so isLoggedIn
     * reports false from now on.
     */
    public final void cancelLogInOut() {
        if (loginThread != null && loginThread.isAlive()) {
            loginThread.interrupt();
        }
        login = null;
    }

    /**
     * Starts an asynchronous download of src into the local directory dest and returns the running
     * action, or null when the subclass provides no download action.
     */
    public final DownloadAction download(IFile src, String dest, DownloadAction.DownloadListener mainDownAction) {
        DownloadAction action = createDownloadAction();
        if (action == null) {
            return null;
        }

        // The thread is created before the listeners are attached so the internal listener below
        // can capture it and remove it when the transfer ends.
        final Thread t = FileActionAdapter.createOnBackgroundThread(action);

        action.addDownloadListener(mainDownAction);
        if (downloadCallBack != null) {
            action.addDownloadListener(downloadCallBack);
        }

        // Untracks the thread on cancel or failure, and on finish only after the last file. For
        // example, with totalFileCount 3, finishes at index 0 and 1 keep the thread, and index 2
        // removes it.
        action.addDownloadListener(new DownloadAction.DownloadListener() {

            @Override
            public final void downloadCancelled(TransferEvent evt) {
                actionThreadList.remove(t);
            }

            @Override
            public final void downloadFailed(TransferEvent evt, int reason) {
                actionThreadList.remove(t);
            }

            @Override
            public final void downloadFinished(TransferEvent evt) {
                if (evt.totalFileCount == (evt.currentFileIndex + 1)) actionThreadList.remove(t);
            }

            @Override
            public final void downloading(TransferEvent evt) {
            }

            @Override
            public final void downloadStarted(TransferEvent evt) {
            }

            @Override
            public final void downloadPrepared() {
            }
        });

        // The destination is wrapped as a local file, while upload resolves its destination
        // through the subclass's getIFile.
        action.setDestDir(new LocalFile(dest));
        action.setSrcFile(src);

        // Adding the thread before starting it means a transfer that ends at once still finds its
        // thread in the list to remove; in the other order the removal could run first and leave a
        // dead thread tracked.
        actionThreadList.add(t);
        t.start();
        return action;
    }

    /**
     * Detaches both service-wide callbacks and interrupts each thread that is alive and not yet
     * interrupted. The list is cleared whether or not the interrupted actions ever fire their end
     * callbacks.
     */
    public final void finish() {
        downloadCallBack = null;
        uploadCallBack = null;
        for (int i = 0; i < actionThreadList.size(); i++) {
            Thread t = actionThreadList.get(i);
            if (t.isAlive() && !t.isInterrupted()) {
                t.interrupt();
            }
        }
        actionThreadList.clear();
    }

    public final AbstractLogin getLogin() {
        return login;
    }

    public final boolean isLoggedIn() {
        // A null login, for example after cancelLogInOut, counts as logged out.
        return (login == null) ? false : login.isLoggedIn();
    }

    public abstract void logout();

    public final void removeLoginListener(LoginAction.LoginListener listener) {
        // Does nothing while no login action exists.
        if (loginAction != null) loginAction.removeLoginListener(listener);
    }

    public final void setDownloadCallBack(DownloadAction.DownloadListener callBack) {
        this.downloadCallBack = callBack;
    }

    public final void setLoginListener(LoginAction.LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public final void setUploadCallBack(UploadAction.UploadListener callBack) {
        this.uploadCallBack = callBack;
    }

    /**
     * Uploads a single file to the remote directory named by dest. The steps and the thread
     * bookkeeping are the same as in download, but dest is resolved by the subclass's getIFile
     * instead of being treated as a local path.
     */
    public final UploadAction upload(IFile src, String dest, UploadAction.UploadListener mainUploadAction) {
        UploadAction action = createUploadAction();
        if (action == null) {
            return null;
        }
        final Thread t = FileActionAdapter.createOnBackgroundThread(action);

        action.addUploadListener(mainUploadAction);
        if (uploadCallBack != null) {
            action.addUploadListener(uploadCallBack);
        }

        action.addUploadListener(new UploadAction.UploadListener() {

            @Override
            public final void uploadCancelled() {
                actionThreadList.remove(t);
            }

            @Override
            public final void uploadFailed(TransferEvent evt, int reason) {
                actionThreadList.remove(t);
            }

            @Override
            public final void uploadFinished(TransferEvent evt) {
                if (evt.totalFileCount == (evt.currentFileIndex + 1)) actionThreadList.remove(t);
            }

            @Override
            public final void uploading(TransferEvent evt) {
            }

            @Override
            public final void uploadStarted(TransferEvent evt) {
            }

            @Override
            public final void uploadPrepared() {
            }
        });

        action.setSrcFile(src);

        action.setDestDir(getIFile(dest));

        actionThreadList.add(t);
        t.start();

        return action;
    }

    /**
     * Multi-file form of upload. Because the finish listener compares against totalFileCount, the
     * one thread stays tracked until the last file of the batch is reported finished.
     */
    public final UploadAction upload(ArrayList<IFile> src, String dest, UploadAction.UploadListener mainUploadAction) {
        UploadAction action = createUploadAction();
        if (action == null) {
            return null;
        }

        final Thread t = FileActionAdapter.createOnBackgroundThread(action);

        action.addUploadListener(mainUploadAction);
        if (uploadCallBack != null) {
            action.addUploadListener(uploadCallBack);
        }

        action.addUploadListener(new UploadAction.UploadListener() {

            @Override
            public final void uploadCancelled() {
                actionThreadList.remove(t);
            }

            @Override
            public final void uploadFailed(TransferEvent evt, int reason) {
                actionThreadList.remove(t);
            }

            @Override
            public final void uploadFinished(TransferEvent evt) {
                if (evt.totalFileCount == (evt.currentFileIndex + 1)) actionThreadList.remove(t);
            }

            @Override
            public final void uploading(TransferEvent evt) {
            }

            @Override
            public final void uploadStarted(TransferEvent evt) {
            }

            @Override
            public final void uploadPrepared() {
            }
        });

        action.setSrcFiles(src);

        action.setDestDir(getIFile(dest));

        actionThreadList.add(t);
        t.start();

        return action;
    }
}
