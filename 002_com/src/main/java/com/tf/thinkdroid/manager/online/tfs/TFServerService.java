/*
 * Online service for tfs that creates one TFServerLogin from a fixed address and adapter name plus
 * two keystore streams, and reuses it for the download, login and upload actions. Because those
 * actions take the login field as it stands, createLogin must run before any of the create action
 * methods. Uploads also share one Timer owned by this service.
 */
package com.tf.thinkdroid.manager.online.tfs;

import com.tf.common.net.login.AbstractLogin;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.LoginAction;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.action.online.tfs.TFServerDownloadAction;
import com.tf.thinkdroid.manager.action.online.tfs.TFServerLoginAction;
import com.tf.thinkdroid.manager.action.online.tfs.TFServerUploadAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.online.LoginTypeOnlineService;
import com.tf.thinkdroid.manager.online.OnlineFileSystemView;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

import java.io.InputStream;
import java.util.Timer;

/**
 * The online service implementation for the TFS server.
 */
public class TFServerService extends LoginTypeOnlineService {

    /**
     * The login information which holds the user details.
     */
    protected TFServerLogin login;

    /**
     * Defaults are given in the static block below: an empty address and a fixed adapter name.
     */
    static String tfsAddress;
    static String tfsAdapter;

    static {
        tfsAddress = "";
        tfsAdapter = "zimbra";
    }

    /**
     * Returns the file which matches with <code>path</code>.
     *
     * @param path the path of the file.
     * @return the <code>IFile</code> associated with the <code>path</code>.
     */

    @Override
    protected final IFile getIFile(String path) {
        // Looks the path up through the shared OnlineFileSystemView lookup.
        return OnlineFileSystemView.getFile(path);
    }

    @Override
    protected final DownloadAction createDownloadAction() {
        return new TFServerDownloadAction(login);
    }

    @Override
    public final AbstractLogin createLogin() {
        // Both keystores are read as classpath resources; getResourceAsStream gives null when a
        // resource is not found.
        InputStream mClientKeyIn = TFServerService.class.getResourceAsStream("/res/raw/zimbra_client_key.bks");
        InputStream mClientTrustIn = TFServerService.class.getResourceAsStream("/res/raw/zimbra_client_trust.bks");
        login = new TFServerLogin(tfsAddress, tfsAdapter, mClientKeyIn, mClientTrustIn);

        return login;
    }

    @Override
    protected final LoginAction createLoginAction() {
        return new TFServerLoginAction(login);
    }

    @Override
    protected final UploadAction createUploadAction() {
        return new TFServerUploadAction(login, timer, false);
    }

    /**
     * Does nothing for this service.
     */
    @Override
    public final void prepareUpload(final String adapter, final String uploadingFilePath,
            final String uploadingFileName, final String destinationFolder,
            final String tagList, final boolean useMultiPart) {
    }
    /**
     * Created with the service, so it exists before any upload action is made.
     */
    private Timer timer = new Timer();
}
