/*
 * Moves local sources into destDir one at a time. Each destination path comes from FileUtils the
 * same way as for copying; renameTo is tried first, and if it returns false the source is copied
 * and then removed with IoUtil.rmdirs. Each source gets a moving and a finished event, with its
 * index stored as both currentFileIndex and progress. An IOException deletes that destination,
 * fires a failed event and leaves the remaining sources unmoved.
 */
package com.tf.thinkdroid.manager.action.local;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.action.MoveAction;
import com.tf.thinkdroid.manager.action.event.MoveEvent;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.seltatec.io.IoUtil;

import java.io.File;
import java.io.IOException;

public final class LocalMoveAction extends MoveAction {

   @Override
   public final void doAction() {
      this.collectFiles(srcFiles);

      if (!hasPermission(false)) { //퍼미션 체크
         MoveEvent me = new MoveEvent(srcFiles, destDir);
         this.fireMoveFailed(me, 0);
         return;
      }

      MoveEvent me = new MoveEvent(srcFiles, destDir);
      boolean isSrcRenameFinished = true;

      me.totalFileCount = this.srcFiles.size();
      // srcFiles must hold at least one entry, or get(0) throws.
      me.currentFile = (LocalFile) this.srcFiles.get(0);
      me.currentFileIndex = 0;
      me.progress = 0;
      this.fireMovePrepared(me);
      this.fireMoveStarted(me);

      String sDestName = null;
      LocalFile dest = null;

      for (int i = 0; i < srcFiles.size(); i++) {
      	LocalFile src = (LocalFile) srcFiles.get(i);
      	if (src.isDirectory()) {
            sDestName = FileUtils.getAlternativeDirectoryPath(new File(destDir.getPath(), src.getName()).getPath());
         } else {
            sDestName = FileUtils.changeSpecialChar(src.getName());
            File destFile = FileUtils.getAlternativeFile((File) destDir, sDestName);
            sDestName = destFile.getPath();
         }

         dest = new LocalFile(sDestName);
         // A fresh event per source names that source and the shared destDir, with dest as
         // destFile.
         me = new MoveEvent(srcFiles.get(i), destDir);
         me.currentFileIndex = i;

         me.progress = i;
         me.destFile = dest;

         try {
				this.fireMoving(me);
				// File.renameTo returns false rather than throwing, for example across file
				// systems, so false selects the copy-and-delete route.
				if (!src.renameTo(dest)) {
					FileUtils.copy(src, dest);
					IoUtil.rmdirs( src );
				}
			} catch (IOException e) {
				isSrcRenameFinished = false;
			}

         if (!isSrcRenameFinished) {
         	dest.delete();
            this.fireMoveFailed(me, 0);
            return;
         } else {
            this.fireMoveFinished(me);
         }
         // After a successful rename the source path no longer exists, so this delete just returns
         // false.
         src.delete();
      }
   }

}
