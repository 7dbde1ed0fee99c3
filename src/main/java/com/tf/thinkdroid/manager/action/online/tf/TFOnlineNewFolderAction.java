/*
 * Creates a folder named folderName in the parent with one request and builds the new entry from
 * the xml answer. The finished event carries that entry, already linked to its parent.
 */
package com.tf.thinkdroid.manager.action.online.tf;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineRequestUtil;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;
import com.tf.thinkdroid.manager.action.NewFolderAction;
import com.tf.thinkdroid.manager.action.event.NewFolderEvent;
import com.tf.thinkdroid.manager.action.online.tf.util.TFOnlineXmlUtil;

/**
 * New Folder Action for the office's online service; the server answers with the xml of the new
 * folder.
 */
public final class TFOnlineNewFolderAction extends NewFolderAction {
    private SmbLogin login;

    public TFOnlineNewFolderAction(SmbLogin login) {
        this.login = login;
    }

    @Override
    public final void doAction() {
        fireNewFolderStarted(new NewFolderEvent(parent, folderName));
        String xml;
        try {
            xml = TFOnlineRequestUtil.requestCreateFolder(parent.getPath(), folderName, login.loginInfo);
        } catch (OnlineException e) {
            e.printStackTrace();
            fireNewFolderFailed(new NewFolderEvent(parent, folderName), e.errorCode);
            return;
        }
        // A null result, from unreadable xml or an entry with no url, is reported as code 0.
        TFOnlineFile folder = TFOnlineXmlUtil.parseTFOnlineFile(xml);
        if (folder == null) {
            fireNewFolderFailed(new NewFolderEvent(parent, folderName), 0);
            return;
        }
        // Set by hand because the parser marks an entry as a folder only when its element is named
        // "folder", and the answer's root may be another element.
        folder.directory = true;
        folder.parent = (TFOnlineFile) parent;
        NewFolderEvent event = new NewFolderEvent(parent, folderName);
        event.newFolder = folder;
        fireNewFolderFinished(event);
    }
}
