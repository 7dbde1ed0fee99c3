package com.tf.thinkdroid.manager.action;

import com.tf.thinkdroid.manager.action.event.RenameEvent;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.Vector;

/**
 *  To rename local or remote files.
 */
public class RenameAction extends FileAction {

	/**
	 * This Vector is synchronized. Listeners are called in the order they were added, and
	 * duplicates are called twice.
	 */
	protected Vector<RenameListener> listeners = new Vector<RenameListener>();

	/** The source file to do action. */
	protected IFile srcFile;

	/** The new name. */
	protected String renameTo;

	public final void addRenameListener(RenameListener listener) {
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
	 * The event is not forwarded; renameFailed takes only the error code.
	 */
	public final void fireRenameFailed(RenameEvent event, int errorCode) {
		for (RenameListener listener : listeners) {
			listener.renameFailed(errorCode);
		}
	}

	/**
	 * This is the only callback that receives the event, and with it destFile.
	 */
	public final void fireRenameFinished(RenameEvent event) {
		for (RenameListener listener : listeners) {
			listener.renameFinished(event);
		}
	}

	/**
	 * The event is not forwarded; renameStarted takes no arguments.
	 */
	public final void fireRenameStarted(RenameEvent event) {
		for (RenameListener listener : listeners) {
			listener.renameStarted();
		}
	}

	/**
	 * The name is stored as given; it is not checked here.
	 */
	public final void setRenameTo(String renameTo) {
		this.renameTo = renameTo;
	}

	public final void setSrcFile(IFile srcFile) {
		this.srcFile = srcFile;
	}

	/**
	 * A interface to get related event of {@code RenameAction}.
	 */
	public interface RenameListener {
		public void renameFailed(int errorCode);

		public void renameFinished(RenameEvent event);

		public void renameStarted();
	}
}
