package com.tf.thinkdroid.manager.action;

import com.tf.thinkdroid.manager.action.event.MoveEvent;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.ArrayList;
import java.util.Vector;

/**
 *  To move local or remote files into a directory.
 */
public class MoveAction extends FileAction {

	/**
	 * This Vector is synchronized. Listeners are called in the order they were added, and
	 * duplicates are called twice.
	 */
	protected Vector<MoveListener> listeners = new Vector<MoveListener>();

	/** The source file to do action. */
	protected IFile srcFile;

	/** The source files to do action. */
	protected ArrayList<IFile> srcFiles;

	/** The directory to move to. */
	protected IFile destDir;

	public final void addMoveListener(MoveListener listener) {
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
	 * The event is not forwarded; moveFailed takes only the error code.
	 */
	public final void fireMoveFailed(MoveEvent event, int errorCode) {
		for (MoveListener listener : listeners) {
			listener.moveFailed(errorCode);
		}
	}

	/**
	 * This is the only callback that receives the event. TFOnlineMoveAction fires it once per
	 * moved file, not once at the end.
	 */
	public final void fireMoveFinished(MoveEvent event) {
		for (MoveListener listener : listeners) {
			listener.moveFinished(event);
		}
	}

	/**
	 * The event is not forwarded; movePrepared takes no arguments.
	 */
	public final void fireMovePrepared(MoveEvent event) {
		for (MoveListener listener : listeners) {
			listener.movePrepared();
		}
	}

	/**
	 * The event is not forwarded; moveStarted takes no arguments.
	 */
	public final void fireMoveStarted(MoveEvent event) {
		for (MoveListener listener : listeners) {
			listener.moveStarted();
		}
	}

	/**
	 * Called before each item is moved; the listener interface has no method for it, so no
	 * listener is called.
	 */
	public final void fireMoving(MoveEvent event) {
	}

	public final void setDestDir(IFile destDir) {
		this.destDir = destDir;
	}

	/**
	 * Set the source file to move; it also becomes the only entry of the source files.
	 */
	public final void setSrcFile(IFile srcFile) {
		this.srcFile = srcFile;
		// A new list is made on each call, so a list passed earlier to setSrcFiles is never
		// changed here.
		this.srcFiles = new ArrayList<IFile>(1);
		this.srcFiles.add(srcFile);
	}

	/**
	 * Set the source files to move; the first one also stands as the source file.
	 */
	public final void setSrcFiles(ArrayList<IFile> srcFiles) {
		// The list is kept, not copied. An empty list leaves srcFile null, and a null list throws
		// NullPointerException.
		this.srcFiles = srcFiles;
		this.srcFile = srcFiles.isEmpty() ? null : srcFiles.get(0);
	}

	/**
	 * A interface to get related event of {@code MoveAction}.
	 */
	public interface MoveListener {
		public void moveFailed(int errorCode);

		public void moveFinished(MoveEvent event);

		public void movePrepared();

		public void moveStarted();
	}
}
