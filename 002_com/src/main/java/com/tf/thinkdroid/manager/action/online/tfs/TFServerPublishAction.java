/*
 * Publishes a TFServer file to a list of email recipients with a message, reporting to its own
 * PublishListener set rather than through FileAction events. Callers set srcFile via setSrcFile,
 * fill emailList and message, register listeners, then run doAction. doAction notifies
 * publishStarted, sends the request by file index, and ends with publishFinished or with
 * publishFailed carrying the OnlineException's errorCode.
 */
package com.tf.thinkdroid.manager.action.online.tfs;

import com.tf.thinkdroid.manager.action.FileAction;
import com.tf.thinkdroid.manager.action.event.FileActionEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerFile;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Publish Action for TFServer
 */
public final class TFServerPublishAction extends FileAction {
    private TFServerLogin login;
    /**
     * Listeners are notified in registration order, and the same listener added twice is notified
     * twice.
     */
    protected Vector<PublishListener> listeners = new Vector<PublishListener>();
    public String message;
    public ArrayList<String> emailList;
    private String locale;
    protected IFile srcFile;
    
    public interface PublishListener {
        public abstract void publishStarted();
        public abstract void publishFailed(int errorCode);
        public abstract void publishFinished();
    }
    
    public TFServerPublishAction(TFServerLogin login) {
        super();
        
        this.login = login;
    }
    
    public final void addPublishListener(PublishListener listener) {
        listeners.add(listener);
    }
    
    /**
     * The event argument is not passed on; listeners receive only the error code.
     */
    private void firePublishFailed (FileActionEvent e, int errorCode) {
        for (PublishListener listener : listeners) {
            listener.publishFailed(errorCode);
        }
    }
    
    private void firePublishFinished (FileActionEvent e) {
        for (PublishListener listener : listeners) {
            listener.publishFinished();
        }
    }

    public final void doAction() {
        FileActionEvent publishevent = new FileActionEvent(srcFile);
        
        for (PublishListener listener : listeners) {
            listener.publishStarted();
        }
                
        TFServerFile server_file = (TFServerFile)srcFile;
        
        try
        {
            // A comma follows each address, so ["p", "q"] gives "p,q," and an empty list sends an
            // empty string.
            String mailList = "";
            for(int i = 0; i < emailList.size(); i++) {
                mailList += emailList.get(i) + ",";
            }
            login.requester.publish(server_file.getFileIndex(), mailList, message, locale);
        } catch (OnlineException e1) {
            e1.printStackTrace();
            firePublishFailed(new FileActionEvent(srcFile), e1.errorCode);
            return;
        }
        
        firePublishFinished(new FileActionEvent(srcFile));
    }
    
    /**
     * Sets a source file.
     * 
     * @param newFile : A source file.
     */
    public final void setSrcFile(IFile newFile) {
        srcFile = newFile;
    }
}
