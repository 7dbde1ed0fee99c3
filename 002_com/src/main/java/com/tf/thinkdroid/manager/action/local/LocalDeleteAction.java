/*
 * Deletes one local file or directory tree, firing a started event, an item event for each removed
 * regular file, and then finished or failed events. A cancellation maps to error code 6; any other
 * exception, including a delete that returns false, leaves code 0.
 */
package com.tf.thinkdroid.manager.action.local;

import com.tf.thinkdroid.manager.action.DeleteAction;
import com.tf.thinkdroid.manager.action.FileAction;
import com.tf.thinkdroid.manager.action.event.DeleteEvent;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;

public final class LocalDeleteAction extends DeleteAction {

   @Override
   public final void doAction() {
	   // Set to true only after rmdirs returns normally.
	   boolean isDeleteFinished = false;
	   int errorCode = 0;
	   
      DeleteEvent de = new DeleteEvent(srcFile);
      this.fireDeleteStarted(de);
      
      LocalFile localFile = (LocalFile) srcFile;
      try {
			rmdirs(localFile);
			isDeleteFinished = true;
      } catch (CancelledException e) {
      	e.printStackTrace();
         errorCode = 6;
      } catch (Exception e1) {
      	e1.printStackTrace();
      }      

      if (isDeleteFinished) {
         de = new DeleteEvent(srcFile);
         this.fireDeleteFinished(de);
      } else {
         de = new DeleteEvent(srcFile);
         this.fireDeleteFailed(de, errorCode);
      }

      if (isDeleteFinished) {
         de = new DeleteEvent(srcFile);
         this.fireDeleteFinished(de);
      } else {
         de = new DeleteEvent(srcFile);
         this.fireDeleteFailed(de, errorCode);
      }
   }
   
   /**
    * Removes children before their parent, since File.delete fails on a non-empty directory; the
    * first delete that returns false aborts the walk by throwing.
    */
   private void rmdirs(File file ) throws Exception {
   	if (isCancelled()) {
   		throw new FileAction.CancelledException();
   	}
   	
   	if (file.isDirectory()) {
   		// listFiles returns null for an unreadable directory; the resulting exception reaches
   		// doAction's catch-all and is reported with code 0.
   		File childs[] = file.listFiles();
   		for (int i = 0; i < childs.length; i++) {
            rmdirs(childs[i]);
         }
      	if (!file.delete()) {
      		throw new Exception("delete failed");
      	}
   	} else {
   		if (!file.delete()) {
      		throw new Exception("delete failed");
      	}
   		// Each item event keeps the action's srcFile as its subject and names the removed file in
   		// currentFile.
   		DeleteEvent de = new DeleteEvent(srcFile);
    	de.currentFile = new LocalFile(file.getPath());
         this.fireDeleteItem(de);
   	}
   }

}
