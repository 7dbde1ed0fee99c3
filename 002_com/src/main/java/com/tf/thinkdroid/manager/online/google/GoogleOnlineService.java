/*
 * Google online service. Creating the login also creates the docs and spreadsheet service clients
 * that the download action and the file listing share. createLogin must therefore run before
 * createLoginAction, createDownloadAction or getDocsService; otherwise those see null fields.
 */
package com.tf.thinkdroid.manager.online.google;

import com.tf.common.net.login.AbstractLogin;
import com.tf.gdata.client.docs.DocsService;
import com.tf.gdata.client.spreadsheet.SpreadsheetService;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.LoginAction;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.action.online.google.GoogleDownloadAction;
import com.tf.thinkdroid.manager.action.online.google.GoogleLogin;
import com.tf.thinkdroid.manager.action.online.google.GoogleLoginAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.online.LoginTypeOnlineService;

public final class GoogleOnlineService extends LoginTypeOnlineService {
    
    private DocsService docsService;
    private SpreadsheetService spreadsheetService;

    @Override
    protected final AbstractLogin createLogin() {
        // Both clients are built with the same application name. The login receives both
        // instances, and the download action receives the same two, so all of them work on the
        // same client objects.
        docsService = new DocsService("GDocsDownloader");
        spreadsheetService = new SpreadsheetService("GDocsDownloader");
        // The login is also stored in the inherited login field, which createLoginAction reads
        // when it builds the login action.
        login = new GoogleLogin(docsService, spreadsheetService);
        return login;
    }

    @Override
    protected final LoginAction createLoginAction() {
        return new GoogleLoginAction(login);
    }

    @Override
    protected final IFile getIFile(String path) {
        return null;
    }

    @Override
    protected final UploadAction createUploadAction() {
        return null;
    }
    
    @Override
    protected final DownloadAction createDownloadAction() {
        return new GoogleDownloadAction(docsService, spreadsheetService);
    }

    @Override
    public final void prepareUpload(String fileName, String gsi, String ifn, String scw, String dt, boolean ta) {
    }

    /**
     * Read by GoogleOnlineFileSystemView to build its listing action; it is null until createLogin
     * has run.
     */
    public final DocsService getDocsService() {
        return docsService;
    }
}
