package com.tf.thinkdroid.manager.action;

import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;

import java.util.Vector;

/**
 * Base action for listing the files of a directory. Subclasses list {@code parent} through
 * {@code filter} in doAction and report through the fire methods.
 */
public class ListFilesAction extends FileAction {

	/**
	 * Vector is synchronized, so listeners can be added from one thread while another fires
	 * events.
	 */
	protected Vector<ListFilesListener> listeners = new Vector<ListFilesListener>();

	/** The directory to list. */
	protected IFile parent;

	/** The filter of the listing; null lists every file. */
	protected IFileFilter filter;

	/**
	 * Vector keeps duplicates, so a listener added twice is called twice per event.
	 */
	public final void addListFilesListener(ListFilesListener listener) {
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
	 * LocalListFilesAction passes 0 when the directory cannot be listed and 6 when cancelled.
	 * TFOnlineListFilesAction passes the OnlineException's code.
	 */
	public final void fireListFilesFailed(ListFilesEvent event, int errorCode) {
		for (ListFilesListener listener : listeners) {
			listener.listFilesFailed(event, errorCode);
		}
	}

	public final void fireListFilesFinished(ListFilesEvent event) {
		for (ListFilesListener listener : listeners) {
			listener.listFilesFinished(event);
		}
	}

	public final void fireListFilesStarted(ListFilesEvent event) {
		for (ListFilesListener listener : listeners) {
			listener.listFilesStarted(event);
		}
	}

	public final void fireListFilesUpdated(ListFilesEvent event) {
		for (ListFilesListener listener : listeners) {
			listener.listFilesUpdated(event);
		}
	}

	/**
	 * This is null until setParent is called.
	 */
	public final IFile getParent() {
		return parent;
	}

	/**
	 * Set the filter of the listing.
	 * @param filter the filter, or null for every file.
	 */
	public final void setFileFilter(IFileFilter filter) {
		this.filter = filter;
	}

	/**
	 * Set the directory to list; it must be set before doAction.
	 * @param parent the directory.
	 */
	public final void setParent(IFile parent) {
		// LocalListFilesAction reports a null parent as a failure with errorCode 0, after the
		// started event.
		this.parent = parent;
	}

	/**
	 * A interface to get related event of {@code ListFilesAction}.
	 */
	public interface ListFilesListener {
		public void listFilesFailed(ListFilesEvent event, int errorCode);

		public void listFilesFinished(ListFilesEvent event);

		public void listFilesStarted(ListFilesEvent event);

		/**
		 * Called while a listing comes in piece by piece; {@code event.lastUpdatedFile} is the
		 * file added last.
		 */
		public void listFilesUpdated(ListFilesEvent event);
	}
}
