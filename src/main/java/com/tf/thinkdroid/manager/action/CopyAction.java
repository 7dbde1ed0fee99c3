package com.tf.thinkdroid.manager.action;

import com.tf.thinkdroid.manager.action.event.CopyEvent;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.ArrayList;
import java.util.Vector;

/**
 *  To copy local or remote files into a directory.
 */
public class CopyAction extends FileAction {

	/**
	 * Vector is synchronized, so listeners can be added from one thread while another fires
	 * events; each fire method iterates the listeners in the order they were added.
	 */
	protected Vector<CopyListener> listeners = new Vector<CopyListener>();

	/** The source file to do action. */
	protected IFile srcFile;

	/** The source files to do action. */
	protected ArrayList<IFile> srcFiles;

	/** The directory to copy to. */
	protected IFile destDir;

	/**
	 * srcFile and srcFiles stay null until setSrcFile or setSrcFiles is called.
	 */
	public CopyAction() {
	}

	/**
	 * Vector keeps duplicates, so a listener added twice is called twice for every event.
	 */
	public final void addCopyListener(CopyListener listener) {
		listeners.add(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doAction() {
		// do nothing.
	}

	/**
	 * The event is not forwarded; copyCanceled takes no arguments.
	 */
	public final void fireCopyCanceled(CopyEvent event) {
		for (CopyListener listener : listeners) {
			listener.copyCanceled();
		}
	}

	/**
	 * errorCode is passed on unchanged. Its values come from the subclass that fires it.
	 */
	public final void fireCopyFailed(CopyEvent event, int errorCode) {
		for (CopyListener listener : listeners) {
			listener.copyFailed(event, errorCode);
		}
	}

	public final void fireCopyFinished(CopyEvent event) {
		for (CopyListener listener : listeners) {
			listener.copyFinished(event);
		}
	}

	public final void fireCopyItem(CopyEvent event) {
		for (CopyListener listener : listeners) {
			listener.copyItem(event);
		}
	}

	/**
	 * The event is not forwarded; copyPrepared takes no arguments.
	 */
	public final void fireCopyPrepared(CopyEvent event) {
		for (CopyListener listener : listeners) {
			listener.copyPrepared();
		}
	}

	public final void fireCopyStarted(CopyEvent event) {
		for (CopyListener listener : listeners) {
			listener.copyStarted(event);
		}
	}

	/**
	 * This fires before each file and fireCopyItem fires after it. TFOnlineCopyAction passes the
	 * same event object to both.
	 */
	public final void fireCopying(CopyEvent event) {
		for (CopyListener listener : listeners) {
			listener.copying(event);
		}
	}

	public final void setDestDir(IFile destDir) {
		this.destDir = destDir;
	}

	/**
	 * Set the source file to copy; it also becomes the only entry of the source files.
	 */
	public final void setSrcFile(IFile srcFile) {
		this.srcFile = srcFile;
		// A new list is made on each call, so a list passed earlier to setSrcFiles is never
		// changed here.
		this.srcFiles = new ArrayList<IFile>(1);
		this.srcFiles.add(srcFile);
	}

	/**
	 * Set the source files to copy; the first one also stands as the source file.
	 */
	public final void setSrcFiles(ArrayList<IFile> srcFiles) {
		// The list is kept, not copied, so later changes by the caller show up in srcFiles. A null
		// list throws NullPointerException at isEmpty, and an empty list leaves srcFile null.
		this.srcFiles = srcFiles;
		this.srcFile = srcFiles.isEmpty() ? null : srcFiles.get(0);
	}

	/**
	 * A interface to get related event of {@code CopyAction}.
	 */
	public interface CopyListener {
		public void copyCanceled();

		public void copyFailed(CopyEvent event, int errorCode);

		public void copyFinished(CopyEvent event);

		/** Called after each single file has been copied. */
		public void copyItem(CopyEvent event);

		public void copyPrepared();

		public void copyStarted(CopyEvent event);

		/** Called before each single file is copied. */
		public void copying(CopyEvent event);
	}
}
