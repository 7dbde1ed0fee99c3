/*
 * Abstract base for actions that share one file with a list of email addresses and a message.
 * Callers fill the source file, recipients and message through the final setters, and subclasses
 * read these protected fields. Subclasses report progress through the fire methods, which call
 * every registered ShareListener in the order it was added.
 */
package com.tf.thinkdroid.manager.action.online;

import com.tf.thinkdroid.manager.action.FileAction;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.ArrayList;
import java.util.Vector;

public abstract class ShareAction extends FileAction
{
	/**
	 * @param srcFile the srcFile to set
	 */
	public final void setSrcFile(IFile srcFile)
	{
		this.srcFile = srcFile;
	}

	/**
	 * @param emailList the emailList to set
	 */
	public final void setEmailList(ArrayList<String> emailList)
	{
		this.emailList = emailList;
	}
	
	/**
	 * @param message the message to set
	 */
	public final void setMessage(String message)
	{
		this.message = message;
	}
	
	protected IFile srcFile;
	protected ArrayList<String> emailList;
    protected String message;
	
	/**
	 * Duplicates are not filtered, so a listener added twice is notified twice by each fire
	 * method.
	 */
	protected Vector<ShareListener> listeners = new Vector<ShareListener>();
	
	public final void addShareListener(ShareListener listener)
	{
		listeners.add(listener);
	}
	
    protected final void fireShareStarted(IFile srcFile)
    {
        for (ShareListener listener : listeners) 
        {
            listener.shareStarted();
        }
    }

    protected final void fireShareFinished(IFile srcFile)
    {
        for (ShareListener listener : listeners) 
        {
            listener.shareFinished();
        }
    }
    
    /**
     * The error code is handed unchanged to each listener's shareFailed.
     */
    protected final void fireShareFailed(IFile srcFile, int errorCode)
    {
        for (ShareListener listener : listeners) 
        {
            listener.shareFailed(errorCode);
        }
    }
    
   
    /**
     * Callbacks receive no file or event, only the error code on failure.
     */
    public interface ShareListener
    {
        void shareStarted();
        
        void shareFinished();
        
        void shareFailed(int errorCode);
    }
    
}
