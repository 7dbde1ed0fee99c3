/*
 * Turns the result of a folder listing into entries for the file manager. On success, onComplete
 * converts each subfolder and each file of the listed BoxFolder into a BOXOnlineFile whose parent
 * is curDir. It appends them to the caller-supplied list and hands that same list to the service
 * listener. The other recognised statuses, and any IOException, go to the listener's onFailed as
 * an OnlineException with a fixed code. Each callback therefore ends in at most one listener call.
 */
package com.tf.thinkdroid.manager.action.box.util;

import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.box.BOXOnlineFile;
import com.tf.thinkdroid.manager.file.box.util.BoxFile;
import com.tf.thinkdroid.manager.file.box.util.BoxFolder;
import com.tf.thinkdroid.manager.file.box.util.GetAccountTreeListener;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BOXAccountTreeListener implements GetAccountTreeListener{

    /**
     * Directory being listed; it becomes the parent of every entry built here.
     */
    final IFile curDir;
    /**
     * Caller-owned list that entries are appended to; it is never cleared here, so items already
     * in it stay ahead of the new ones, and this same instance is what listener.onComplete
     * receives.
     */
    final ArrayList files;
    final BOXOnlineService.AccountTreeListener listener;

    public BOXAccountTreeListener(IFile curDir, ArrayList files, BOXOnlineService.AccountTreeListener listener) {
        this.curDir=curDir;
        this.files=files;
        this.listener=listener;
    }

    @Override
    public void onComplete(BoxFolder bf, String status) {

        /** 
         * If file listing operation is successfully done, the file or directory item will be placed in a list draw. 
         **/
        if(status.equals("listing_ok")) {

        	// Folders are added before files, so in the delivered list every subfolder of this
        	// listing precedes every file.
        	List<BoxFolder> bfl=bf.getFoldersInFolder();
        	for(Iterator<BoxFolder> i= bfl.iterator(); i.hasNext();){
        		BoxFolder temp = i.next();
        		BOXOnlineFile file = new BOXOnlineFile();
                file.id = temp.getId();
                // Only folder entries get a path; file entries below are built without one.
                file.path = temp.getPath();
                file.name = temp.getFolderName();
                file.isDirectory = true;
                file.parent = curDir;
                // getTimeInfo appends three zeros to values of at most 10 digits, e.g. 1300000000
                // becomes 1300000000000; longer values are returned unchanged.
                file.lastModified = BOXOnlineRequestUtil.getTimeInfo(temp.getUpdated());
                files.add(file);
        	}

        	List<BoxFile> blf=bf.getFilesInFolder();
        	for(Iterator<BoxFile> i= blf.iterator(); i.hasNext();){
        		BoxFile temp1 = i.next();
                BOXOnlineFile file = new BOXOnlineFile();
                file.id = temp1.getId();
                file.name = temp1.getFileName();
                file.isDirectory = false;
                file.parent = curDir;
                file.size = temp1.getSize();
                file.lastModified = BOXOnlineRequestUtil.getTimeInfo(temp1.getUpdated());
                // The creation time is stored as returned, without the getTimeInfo conversion
                // applied to lastModified.
                file.createdTime = temp1.getCreated();
                files.add(file);
        	}
            listener.onComplete(files);
        }

        /* The folder ID you specified was not a valid folder ID. */
        else if(status.equals("e_folder_id")){
            // A status matching none of these branches produces no callback at all, and a null
            // status throws NullPointerException at the first equals.
            listener.onFailed(new OnlineException(18));
        }
        
        else if(status.equals("application_restricted")){
            listener.onFailed(new OnlineException(11));
        }
        else if(status.equals("not_logged_in")){
            listener.onFailed(new OnlineException(9));
        }        
        else if(status.equals("unknown_http_response_code")){
            listener.onFailed(new OnlineException(10));
        }
    }


    @Override
    public void onIOException(IOException e) {
        // Every listener in this package reports an IOException as code 8 after printing its stack
        // trace.
        e.printStackTrace();
        listener.onFailed(new OnlineException(8));
    }

}
