/*
 * Lists a TFServer folder's children by path and hands them to listeners through ListFilesAction's
 * events. The started event always fires first. A logged-out session or an interrupted thread then
 * ends the call with neither a finished nor a failed event. An OnlineException becomes a failed
 * event with its errorCode.
 */
package com.tf.thinkdroid.manager.action.online.tfs;

import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerFile;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

import java.util.ArrayList;

/**
 * Enumerate Files Action for TFServer
 */
public final class TFServerListFilesAction extends ListFilesAction {
    private TFServerLogin login;
    
    public TFServerListFilesAction(TFServerLogin login) {
        this.login = login;
    }

    public final void doAction() {
        fireListFilesStarted (new ListFilesEvent(parent, filter));
        ArrayList<IFile> files;
        if (!login.loggedIn) {
            return;
        }
        
        TFServerFile server_parent = (TFServerFile)parent;
        
        try {
            files = login.requester.list(server_parent.getPath());
        } catch (OnlineException e) {
            e.printStackTrace();
            fireListFilesFailed (new ListFilesEvent (parent, filter), e.errorCode);
            return;
        }
        
        // Thread.interrupted clears the interrupt flag as it checks it, so a listing that
        // completes after an interruption is dropped silently.
        if (Thread.interrupted()) {
            return;
        }
        
        ListFilesEvent e = new ListFilesEvent (parent, filter);
        e.files = files;
        fireListFilesFinished (e);       
    }
}
