/*
 * Upload action that holds a single source file, a list of source files and a destination
 * directory, each filled by a final setter. Its public fire methods forward transfer progress to
 * every registered UploadListener in the order it was added. The prepared and cancelled callbacks
 * receive no event, although their fire methods take one. The started, uploading, finished and
 * failed callbacks get the TransferEvent passed in.
 */
package com.tf.thinkdroid.manager.action.online;

import com.tf.thinkdroid.manager.action.FileAction;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.ArrayList;
import java.util.Vector;

public class UploadAction extends FileAction
{

	public final void setDestDir(IFile destDir)
	{
		this.destDir = destDir;
	}
	
	public final void setSrcFile(IFile srcFile)
	{
		this.srcFile = srcFile;
	}
	
	public final void setSrcFiles(ArrayList<IFile> srcFiles)
	{
		this.srcFiles = srcFiles;
	}
	

	@Override
	public void doAction()
	{
	}
	
	protected IFile srcFile;
	protected ArrayList<IFile> srcFiles;
	protected IFile destDir;

	/**
	 * Listeners added twice are notified twice; no removal method is declared here.
	 */
	protected Vector<UploadListener> listeners = new Vector<UploadListener>();
	
	public final void addUploadListener(UploadListener listener)
	{
		listeners.add(listener);
	}
	
    /**
     * The event argument is not forwarded; listeners only learn that preparation happened.
     */
    public final void fireUploadPrepared(TransferEvent event)
    {
        for (UploadListener listener : listeners) 
        {
            listener.uploadPrepared();
        }
    }
	
	public final void fireUploadStarted(TransferEvent event)
	{
		for (UploadListener listener : listeners) 
		{
            listener.uploadStarted(event);
        }
	}
	
    public final void fireUploading(TransferEvent event)
    {
        for (UploadListener listener : listeners) 
        {
            listener.uploading(event);
        }
    }

    public final void fireUploadFinished(TransferEvent event)
    {
        for (UploadListener listener : listeners) 
        {
            listener.uploadFinished(event);
        }
    }
    
    /**
     * The event argument is not forwarded; uploadCancelled takes no parameters.
     */
    public final void fireUploadCanceled(TransferEvent event)
    {
        for (UploadListener listener : listeners) 
        {
            listener.uploadCancelled();
        }
    }
    
   
    /**
     * Both the event and the numeric error code are passed through unchanged to each listener.
     */
    public final void fireUploadFailed(TransferEvent event, int errorCode)
    {
        for (UploadListener listener : listeners) 
        {
            listener.uploadFailed(event, errorCode);
        }
    }
    
   
    public interface UploadListener
    {
        void uploadPrepared();
        
        void uploadStarted(TransferEvent event);
        
        void uploading(TransferEvent event);
        
        void uploadFinished(TransferEvent event);
        
        void uploadCancelled();
        
        void uploadFailed(TransferEvent event, int errorCode);
    }
    
}
