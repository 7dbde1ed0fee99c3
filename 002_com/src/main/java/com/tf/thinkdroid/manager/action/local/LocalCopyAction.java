/*
 * Copies the selected local files and directories into destDir, reporting through the copy events
 * inherited from CopyAction. doAction checks permission and sends prepared and started events. For
 * each top-level source it then picks a destination path through FileUtils and hands it to the
 * recursive copyDir, which creates directories and copies files one at a time, firing copying and
 * copied-item events with a running counter. An IOException or a cancellation ends the whole run
 * with a failed or cancelled event; otherwise a finished event follows.
 */
package com.tf.thinkdroid.manager.action.local;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.action.CopyAction;
import com.tf.thinkdroid.manager.action.FileAction;
import com.tf.thinkdroid.manager.action.event.CopyEvent;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;
import java.io.IOException;

public final class LocalCopyAction extends CopyAction {

   /**
    * Running index of the regular files copied in one run, counted across all sources; doAction
    * resets it to zero and copyDir bumps it once per file.
    */
   private int progressbarCount;

   public LocalCopyAction() {
      super();
   }

   /**
    * A directory is created only if missing, and each listed child is copied under the same name;
    * a regular file is copied between a copying and a copied-item event. Cancellation is checked
    * on entry and after each child, so a deep tree stops promptly.
    */
   private void copyDir(LocalFile sourceDir, LocalFile destDir, CopyEvent ce) throws FileAction.CancelledException, IOException {
      if (isCancelled()) {
         throw new FileAction.CancelledException();
      }
      if (sourceDir.isDirectory()) {
         if (!destDir.exists()) {
            destDir.mkdir();
         }

         String[] fileNames = sourceDir.list();
         // list() gives null for a directory that can't be read; its contents are skipped, leaving
         // the directory just created empty.
         if (fileNames != null) {
            for (int i = 0; i < fileNames.length; i++) {
               LocalFile sourceSB = new LocalFile(sourceDir, fileNames[i]);
               LocalFile destSB = new LocalFile(destDir, fileNames[i]);
               copyDir(sourceSB, destSB, ce);
               if (isCancelled()) {
            	   throw new FileAction.CancelledException();
               }
            }
         }
      } else {
         // Post-increment, so the first file copied gets index 0 and the third gets 2, whichever
         // directory they sit in.
         ce.currentFileIndex = progressbarCount++;
         ce.currentFile = sourceDir;
         ce.destFile = destDir;
         ce.currentDestFile = destDir;
         
         this.fireCopying(ce);
         
         FileUtils.copyFile(sourceDir, destDir);

         this.fireCopyItem(ce);
      }
   }

   /**
    * Walks down through directories deleting regular files only; directories, including file
    * itself when it is one, are left in place.
    */
   private void deleteDest(File file) {
      if(file.isDirectory()){
         String[] filePaths = file.list();
         if(filePaths != null){
	         for(int i=0;i<filePaths.length;i++){
	            File deletefile = new File(file, filePaths[i]);
	            deleteDest(deletefile);
	         }
         }
      }else{
         file.delete();
      }
   }

   @Override
   public final void doAction() {
      progressbarCount = 0;

      // totalFileCount below is read from files after this call, so it must stay ahead of the
      // prepared event.
      this.collectFiles(srcFiles);
      
      if (!hasPermission(true)) { //퍼미션 체크
         // The first source is only the event's subject; srcFiles must not be empty, or get(0)
         // throws.
         CopyEvent ce = new CopyEvent(srcFiles.get(0), destDir);
         this.fireCopyFailed(ce, 0);
         return;
      }
      
      // 선언부
      CopyEvent ce = new CopyEvent(srcFiles.get(0), destDir);
      String sDestName = null;
      LocalFile destFile = null;

      // 카피작업 수행 중 이벤트 시작
      this.fireCopyPrepared(ce);
      ce.totalFileCount = this.files.size();
      ce.progress = 0;
      ce.currentFileIndex = 0;
      
      this.fireCopyStarted(ce);
      
      // 카피작업 수행
      try {
	      // Each top-level source gets its own destination: a directory through
	      // getAlternativeDirectoryPath on destDir/name, a file through changeSpecialChar and then
	      // getAlternativeFile.
	      for (int i = 0; i < srcFiles.size(); i++) {
	         if(srcFiles.get(i).isDirectory()){
	            sDestName = FileUtils.getAlternativeDirectoryPath(new File(destDir.getPath(), srcFiles.get(i).getName()).getPath());
	         } else {
	            sDestName = FileUtils.changeSpecialChar(srcFiles.get(i).getName());
	            sDestName = FileUtils.getAlternativeFile((File) destDir, sDestName).getPath();
	         }
	         destFile = new LocalFile(sDestName);
	         copyDir((LocalFile) srcFiles.get(i), destFile, ce);
	         // Records the index of the last finished top-level source, so after three sources it
	         // is 2.
	         ce.progress = i;
	
	      }
      } catch (IOException ioe) {
      	ioe.printStackTrace();
      	// destFile belongs to the source that failed, so only that partial copy is cleaned up;
      	// sources already finished are kept.
      	deleteDest(destFile);
      	ce = new CopyEvent(srcFiles.get(0), destDir);
      	ce.destFile = destFile;
         this.fireCopyFailed(new CopyEvent(srcFiles.get(0), destDir), 0);
         return;
      } catch (CancelledException ce_) {
      	ce_.printStackTrace();
      	ce = new CopyEvent(srcFiles.get(0), destDir);
      	ce.destFile = destFile;
      	this.fireCopyCanceled(ce);
      	return;
      }

      // 카피작업 수행 완료
      ce = new CopyEvent(srcFile, destDir);
      ce.destFile = destFile;
      this.fireCopyFinished(ce);
   }

}
