/*
 * Downloads online fonts and their thumbnail images into a local directory. doAction first builds
 * a source list. In single mode it holds srcFile plus its thumbnail from collectDownloadFiles; in
 * batch mode it holds entries of srcLists, each followed by its thumbnail. Each entry is then
 * streamed from the URL in its path through getInputStream and the inherited download method. One
 * FontTransferEvent carries per-file progress fields, and it collects the paths of completed font
 * files.
 */
package com.tf.thinkdroid.manager.font;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.action.event.TransferEvent;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public final class FontDownloadAction extends DownloadAction {

	/**
	 * When true, doAction takes its sources from srcLists instead of the single srcFile, and it
	 * gives each font its own subdirectory.
	 */
	private boolean isDownloadAll = false;
	private ArrayList<OnlineFontFile> srcLists = null;

	@Override
	final protected ArrayList<IFile> getListFiles(IFile f) {
		// Returns null, so no child listing is produced for font entries here.
		return null;
	}

	@Override
	final protected InputStream getInputStream(IFile srcFile)
			throws OnlineException, IOException {
		// The entry's path is treated as a URL; a malformed URL or a failed connection surfaces as
		// an IOException to the caller.
		return new URL(srcFile.getPath()).openStream();
	}

	@Override
	final protected ArrayList<IFile> collectDownloadFiles(IFile file,
			ArrayList<IFile> toDownloadNodes) {
		// Appends only the thumbnail, because doAction has already added the font itself; the list
		// becomes [font, thumbnail].
		toDownloadNodes.add(getThumbnail(file));
		return toDownloadNodes;
	}

	/**
	 * Both paths are made canonical, so ".." segments and symlinks are resolved before comparing.
	 * Appending the separator stops a sibling such as /fonts2 from matching the base /fonts. An
	 * IOException counts as outside, so that entry is skipped.
	 */
	private static boolean isInsideDir(File baseDir, File target) {
		try {
			String basePath = baseDir.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Wraps the font's thumbnail URL as an IFile named thumbnail.png with zero size and date.
	 * getParentIFile returns the font entry, so doAction can put the image in that font's
	 * directory. dir must be an OnlineFontFile or getPath throws ClassCastException.
	 */
	private IFile getThumbnail(final IFile dir) {
		return new IFile() {
			
			@Override
			public final long getSize() {
				return 0L;
			}
			
			@Override
			public final String getPath() {
				return ((OnlineFontFile)dir).getThumbnailUrl();
			}
			
			@Override
			public final String getName() {
				return "thumbnail.png";
			}
			
			@Override
			public final long getLastModified() {
				return 0L;
			}
			
			@Override
			public final IFile getParentIFile() {
				return dir;
			}
			
			@Override
			public final String getId() {
				return null;
			}
			
			@Override
			public final boolean isDirectory() {
				return false;
			}
		};
	}

	@Override
	public final void doAction() {
		FontTransferEvent transferEvent = null;
		fireDownloadPrepared(new TransferEvent(srcFile, destDir));
		
		ArrayList<IFile> srcFiles;
		
		if(isDownloadAll) {
			srcFiles = new ArrayList<IFile>();
			// The loop starts at index 1, so the entry at index 0 is not queued. Each queued font
			// is immediately followed by its thumbnail.
			for(int i = 1; i < srcLists.size(); i++) {
					srcFiles.add(srcLists.get(i));
					srcFiles.add(getThumbnail(srcLists.get(i)));
			}
		} else {
			srcFiles = new ArrayList<IFile>();
			srcFiles.add(srcFile);
			srcFiles = collectDownloadFiles(srcFile, srcFiles);	
		}
		
		// Cancellation is checked once here, after the list is built and before any transfer; this
		// report uses a plain TransferEvent because no FontTransferEvent exists yet.
		if (isCancelled()) {
			fireDownloadCancelled(new TransferEvent(srcFile, destDir));
			return;
		} else {
			transferEvent = new FontTransferEvent(srcFiles, destDir);
		}
		
		if (srcFiles != null) {
			transferEvent.totalFileCount = srcFiles.size();
			for (int i = 0; i < srcFiles.size(); i++) {
				IFile file = srcFiles.get(i);
				transferEvent.progress = 0;
				transferEvent.currentFile = file;
				transferEvent.currentFileIndex = i;
				
				// Example: with destDir /fonts and a font named Foo, batch mode writes
				// /fonts/Foo/Foo and /fonts/Foo/thumbnail.png. Single mode writes both files
				// directly into /fonts.
				File baseDir = new File(destDir.getPath());
				File newFileDir = null; 
				if(isDownloadAll) {
					// each font goes into its own directory, together with its thumbnail
					String fontDirPath;
					if(file.getName().equals("thumbnail.png")) {
						fontDirPath = destDir.getPath()+"/"+file.getParentIFile().getName();
					} else {
						fontDirPath = destDir.getPath()+"/"+file.getName();
					}
					newFileDir = new File(fontDirPath, file.getName());
					// A target that resolves outside destDir is skipped before its directory is
					// created, so no folder is made for it.
					if (!isInsideDir(baseDir, newFileDir)) {
						continue;
					}
					FileUtils.ensureDirectory(fontDirPath);
				} else {
					newFileDir = new File(
							(File) destDir, file.getName());
					if (!isInsideDir(baseDir, newFileDir)) {
						continue;
					}
				}
				LocalFile destFile = new LocalFile(newFileDir.getPath());
				transferEvent.currentDestFile = new LocalFile(
						newFileDir.getPath());
				
				// A failed transfer removes any partial file. If the failure came from
				// cancellation, the cancel event fires and the whole action stops; otherwise the
				// loop moves on to the next file.
				if (!download(file, destFile, transferEvent)) {
					if (newFileDir.exists()) {
						newFileDir.delete();
					}
					if (isCancelled()) {
						fireDownloadCancelled(transferEvent);
						return;
					}
					continue;
				}
				
				// Thumbnails are left out, so downloadedFilePaths lists only font files that
				// finished downloading.
				if (!newFileDir.getName().equals("thumbnail.png")) {
					String filePath = newFileDir.getPath();
					transferEvent.downloadedFilePaths.add(filePath);
				}
			}
		}
	}
}
