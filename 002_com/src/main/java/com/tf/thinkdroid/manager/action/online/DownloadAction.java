/*
 * Downloads a remote file or directory tree into a local directory, with subclasses supplying the
 * remote listing and the byte stream. setSrcFile and setDestDir must both be called before
 * doAction. For a directory, doAction gathers the tree depth first and rebuilds each entry's path,
 * relative to the source's parent, under destDir; it creates directories and copies files through
 * download. A single file goes straight to download. Every destination is checked to stay inside
 * destDir, and progress, failure and cancellation are reported to each DownloadListener in
 * registration order.
 */
package com.tf.thinkdroid.manager.action.online;

import android.util.Log;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.action.FileAction;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Vector;

public abstract class DownloadAction extends FileAction {
   protected IFile srcFile;
   protected IFile destDir;

   protected Vector<DownloadListener> listeners = new Vector<DownloadListener>();;

   /**
    * Opens the remote bytes of one file; an OnlineException's errorCode is passed on to listeners
    * as the failure code.
    */
   protected abstract InputStream getInputStream(IFile file) throws OnlineException, IOException;
   /**
    * Lists the direct children of one remote directory; a null result is treated as empty.
    */
   protected abstract ArrayList<IFile> getListFiles(IFile onlineFile);

   /**
    * Builds a slash path from the top ancestor down, leaving out the top's own name. For the chain
    * root, a, b with f = b, paths is [b, a, root], and name grows to "b/" and then "a/b/", giving
    * "/a/b". A file with no parent returns just its own name.
    */
   private static String getDirectoryPathOnOnline(IFile f) {
      String path = null;

      if (f.getParentIFile() == null) {
         path = f.getName();
      } else {
         ArrayList<String> paths = new ArrayList<String>();

         IFile fo = f;
         String name = "";

         while (fo != null) {
            paths.add(fo.getName());
            fo = fo.getParentIFile();
         }

         for (int i = 0; i < paths.size() - 1; ++i) {
            name = paths.get(i) + "/" + name;
         }

         path = "/" + name;

         if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
         }
      }

      return path;
   }

   /**
    * Compares canonical paths, so ".." segments and symbolic links are resolved before checking.
    * The trailing separator keeps "/data/dl2" from counting as inside "/data/dl"; a path that
    * can't be resolved counts as outside.
    */
   private static boolean isWithinDirectory(IFile baseDir, File target) {
      try {
         String base = new File(baseDir.getPath()).getCanonicalPath();
         String path = target.getCanonicalPath();
         String prefix = base.endsWith(File.separator) ? base : base + File.separator;
         return path.equals(base) || path.startsWith(prefix);
      } catch (IOException e) {
         return false;
      }
   }

   public final void addDownloadListener(DownloadListener l) {
      listeners.add(l);
   }

   @Override
   public void doAction() {
      if (srcFile.isDirectory()) {
         TransferEvent de = new TransferEvent(srcFile, destDir);
         this.fireDownloadPrepared(de);

         ArrayList<IFile> collection = new ArrayList<IFile>();
         collection.add(srcFile);

         // The source directory itself is first in the list, and each directory comes before its
         // contents, so its local directory exists before any file inside it is written.
         collection = collectDownloadFiles(srcFile, collection);

         if (isCancelled()) {
            this.fireDownloadCancelled(de);
            return;
         }

         // The number of leading characters to strip from each remote path so that it becomes
         // relative to the source's parent. For a parent path "/a" it is 3, so "/a/src/sub"
         // becomes "src/sub". A one-character parent path such as "/" strips only the leading
         // slash.
         String rootDirPathOnOnline = getDirectoryPathOnOnline(srcFile.getParentIFile());
         int rootDirPathLength = 1;
         if (rootDirPathOnOnline.length() != 1) {
            rootDirPathLength = rootDirPathOnOnline.length() + 1;
         }

         for (int i = 0; i < collection.size(); i++) {
            IFile currentFile = collection.get(i);
            de = new TransferEvent(srcFile, destDir);
            de.totalFileCount = collection.size();
            de.progress = 0;
            de.currentFile = currentFile;
            de.currentFileIndex = i;

            if (currentFile.isDirectory()) {
               this.fireDownloadStarted(de);

               String pathOnOnline = getDirectoryPathOnOnline(currentFile);
               // With destDir "/sdcard/dl" and relative path "src/sub", this gives
               // "/sdcard/dl/src/sub".
               String destPath = destDir.getPath() + "/" + pathOnOnline.substring(rootDirPathLength);
               de.currentDestFile = new LocalFile(destPath);
               // A directory that falls outside destDir or can't be created ends the whole
               // download.
               if (!isWithinDirectory(destDir, new File(destPath)) || !FileUtils.ensureDirectory(destPath)) {
                  this.fireDownloadFailed(de, 0);
                  return;
               }

               this.fireDownloading(de);
               this.fireDownloadFinished(de);

            } else {
               String pathOnOnline = getDirectoryPathOnOnline(currentFile.getParentIFile());
               File destFileDir = new File(destDir.getPath() + "/" + pathOnOnline.substring(rootDirPathLength));

               File destFile = FileUtils.getAlternativeFile(destFileDir, currentFile.getName());
               IFile destIFile = new LocalFile(destFile.getPath());
               de.currentDestFile = new LocalFile(destFile.getPath());

               // A file that would land outside destDir gets a failed event and is skipped, while
               // the remaining entries go on.
               if (!isWithinDirectory(destDir, destFile)) {
                  this.fireDownloadFailed(de, 0);
                  continue;
               }

               // The partial file is removed. A cancelled run stops here; other failures have
               // already been reported by download, so the loop moves on to the next entry.
               if(!download(currentFile, destIFile, de)) {
            	   if(destFile.exists()) {
            		   destFile.delete();
            	   }
            	   if(this.isCancelled()) {
            		   this.fireDownloadCancelled(de);
            		   return;
            	   }
               }
            }
         }

      } else {

         // A single file is written straight into destDir under the name that getAlternativeFile
         // returns.
         File destFile = FileUtils.getAlternativeFile((File) destDir, srcFile.getName());
         IFile destIFile = new LocalFile(destFile.getPath());

         TransferEvent de = new TransferEvent(srcFile, destDir);

         de.progress = 0;
         de.currentFile = srcFile;
         de.currentDestFile = new LocalFile(destFile.getPath());
         de.currentFileIndex = 0;
         de.totalFileCount = 1;

         this.fireDownloadPrepared(de);
         if (!isWithinDirectory(destDir, destFile)) {
            this.fireDownloadFailed(de, 0);
            return;
         }
         if(!download(srcFile, destIFile, de) ) {
        	   if(destFile.exists()) {
      		   destFile.delete();
          	}
         	if(this.isCancelled()) {
         		this.fireDownloadCancelled(de);
         	}
         }
      }
   }

   /**
    * Streams src into dest, firing started, throttled downloading and finished events, and returns
    * true only on full success. Failures fire an event in here: code 1 for ConnectException, the
    * OnlineException's own code, or 0 otherwise. A cancellation returns false with no event,
    * leaving the caller to report it.
    */
   protected final boolean download(IFile src, IFile dest, TransferEvent de) {
      this.fireDownloadStarted(de);

      InputStream in = null;
      OutputStream out = null;

      try {
         in = this.getInputStream(src);
      } catch (OnlineException e) {
         Log.e("DOWNLOAD_FAIL", "", e);
         this.fireDownloadFailed(de, e.errorCode);
         return false;
      } catch (MalformedURLException e) {
         Log.e("DOWNLOAD_FAIL", "", e);
         this.fireDownloadFailed(de, 0);
         return false;
      } catch (IOException e) {
         Log.e("DOWNLOAD_FAIL", "", e);
         this.fireDownloadFailed(de, 0);
         return false;
      }

      if (this.isCancelled()) {
         return false;
      }

      File destFile = (File) dest;

      try {
         out = new FileOutputStream(destFile);

         byte[] buffer = new byte[4096];

         long readSize = 0;
         int p = 0;
         long startTime = 0;

         while (!this.isCancelled()) {
            int fillSize = in.read(buffer);

            if (fillSize <= 0) {
               break;
            }
            out.write(buffer, 0, fillSize);
            readSize += fillSize;

            long tick = System.currentTimeMillis();

            // Reports at most once per 1.5 s and only after more than 4096 new bytes. With full
            // 4096-byte reads, the first report comes after the second read at 8192 bytes, because
            // startTime starts at 0.
            if (readSize - p > 4096 && tick - startTime > 1500) {
               de.progress = readSize;
               this.fireDownloading(de);
               startTime = tick;
               p = (int) readSize;
            }
         }
         // The final report uses the remote file's size rather than the bytes counted.
         de.progress = src.getSize();
         this.fireDownloading(de);

      } catch (ConnectException e) {
         Log.e("DOWNLOAD_FAIL", "", e);
         this.fireDownloadFailed(de, 1);
         return false;
      } catch (IOException e) {
         Log.e("DOWNLOAD_FAIL", "", e);
         this.fireDownloadFailed(de, 0);
         return false;
      } finally {
         // A close failure is reported as a download failure even after a complete copy; because
         // it returns from finally, it replaces any return value already chosen in the try.
         try {
            if (out != null) {
               out.flush();
               out.close();
            }
            if (in != null) {
               in.close();
            }
         } catch (ConnectException e) {
            Log.e("DOWNLOAD_FAIL", "", e);
            this.fireDownloadFailed(de, 1);
            return false;
         } catch (IOException e) {
            Log.e("DOWNLOAD_FAIL", "", e);
            this.fireDownloadFailed(de, 0);
            return false;
         }
      }

      if (this.isCancelled()) {
         return false;
      }

      this.fireDownloadFinished(de);
      return true;
   }

   public final void fireDownloadCancelled(TransferEvent e) {
      for (DownloadListener listener : listeners) {
         listener.downloadCancelled(e);
      }
   }

   public final void fireDownloadFailed(TransferEvent e, int code) {
      for (DownloadListener listener : listeners) {
         listener.downloadFailed(e, code);
      }
   }

   public final void fireDownloadFinished(TransferEvent e) {
      for (DownloadListener listener : listeners) {
         listener.downloadFinished(e);
      }
   }

   /**
    * Listeners get no event object for this stage; e is not passed on.
    */
   public final void fireDownloadPrepared(TransferEvent e) {
      for (DownloadListener listener : listeners) {
         listener.downloadPrepared();
      }
   }

   public final void fireDownloadStarted(TransferEvent e) {
      for (DownloadListener listener : listeners) {
         listener.downloadStarted(e);
      }
   }

   public final void fireDownloading(TransferEvent e) {
      for (DownloadListener listener : listeners) {
         listener.downloading(e);
      }
   }

   public final void setDestDir(IFile destDir) {
      this.destDir = destDir;
   }

   public final void setSrcFile(IFile srcFile) {
      this.srcFile = srcFile;
   }

   /**
    * Appends every non-null entry below dir to keeper in depth-first pre-order and returns the
    * same list. A null listing at any level adds nothing there.
    */
   protected ArrayList<IFile> collectDownloadFiles(IFile dir, ArrayList<IFile> keeper) {
      ArrayList<IFile> files = getListFiles(dir);

      if (files != null) {
         for (int i = 0; i < files.size(); i++) {
            IFile file = files.get(i);
            if (file != null) {
               keeper.add(file);
               if (file.isDirectory()) {
                  collectDownloadFiles(file, keeper);
               }
            }
         }
      }

      return keeper;
   }

   /**
    * Callbacks fire on the thread running doAction, one listener at a time in the order they were
    * added.
    */
   public interface DownloadListener {

      public void downloadCancelled(TransferEvent de);

      public void downloadFailed(TransferEvent de, int errorCode);

      public void downloadFinished(TransferEvent de);

      public void downloadPrepared();

      public void downloadStarted(TransferEvent de);

      public void downloading(TransferEvent de);

   }

}
