package com.tf.thinkdroid.manager.action;

import com.tf.thinkdroid.manager.action.event.NewFolderEvent;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.Vector;

/**
 *  To make a new folder on a local or remote storage.
 */
public class NewFolderAction extends FileAction {

	/**
	 * This Vector is synchronized. Listeners are called in the order they were added, and
	 * duplicates are called twice.
	 */
	protected Vector<NewFolderListener> listeners = new Vector<NewFolderListener>();

	/** The directory to make the folder in. */
	protected IFile parent;

	/** The name of the new folder. */
	protected String folderName;

	public final void addNewFolderListener(NewFolderListener listener) {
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
	 * The event is not forwarded; newFolderFailed takes only the error code.
	 */
	public final void fireNewFolderFailed(NewFolderEvent event, int errorCode) {
		for (NewFolderListener listener : listeners) {
			listener.newFolderFailed(errorCode);
		}
	}

	/**
	 * This is the only callback of this action that receives the event.
	 */
	public final void fireNewFolderFinished(NewFolderEvent event) {
		for (NewFolderListener listener : listeners) {
			listener.newFolderFinished(event);
		}
	}

	/**
	 * The event is not forwarded; newFolderStarted takes no arguments.
	 */
	public final void fireNewFolderStarted(NewFolderEvent event) {
		for (NewFolderListener listener : listeners) {
			listener.newFolderStarted();
		}
	}

	/**
	 * The name is stored as given; it is not checked here.
	 */
	public final void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public final void setParent(IFile parent) {
		this.parent = parent;
	}

	/**
	 * A interface to get related event of {@code NewFolderAction}.
	 */
	public interface NewFolderListener {
		public void newFolderFailed(int errorCode);

		public void newFolderFinished(NewFolderEvent event);

		public void newFolderStarted();
	}
}
