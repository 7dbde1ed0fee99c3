/*
 * File-action event that adds transfer fields, filled in by the code that fires it: the current
 * file's index, the total file count, the file being handled and its destination, a progress
 * number, and a continue flag.
 */
package com.tf.thinkdroid.manager.action.event;

import com.tf.thinkdroid.manager.file.IFile;

import java.util.ArrayList;

public class TransferEvent extends FileActionEvent {

   public int    currentFileIndex;

   public int    totalFileCount;

   public IFile  currentFile;

   private IFile destDir;

   public IFile  currentDestFile;

   /**
    * Holds bytes read so far during a download, but a copy or move stores a source index here.
    */
   public long   progress;

   public boolean			continueTransfer;

   public TransferEvent(IFile srcFile, IFile destDir) {
      super(srcFile);
      this.destDir = destDir;
   }

   public TransferEvent(ArrayList<IFile> srcFiles, IFile destDir) {
      super(srcFiles);
      this.destDir = destDir;
   }
}
