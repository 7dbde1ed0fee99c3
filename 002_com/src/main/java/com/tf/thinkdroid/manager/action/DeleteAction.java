package com.tf.thinkdroid.manager.action;

import com.tf.thinkdroid.manager.action.event.DeleteEvent;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.Vector;

/**
 *  To delete local or remote files.
 * 
 *
 */
public class DeleteAction extends FileAction {

	/**
	 * Vector is synchronized, so listeners can be added from one thread while another fires
	 * events; each fire method iterates the listeners in the order they were added.
	 */
	protected Vector<DeleteListener> listeners = new Vector<DeleteListener>();
	
    /** The source file to do action. */
	protected IFile srcFile;
	
	/**
	 * Add a {@code DeleteListener} to get delete event from the Action.
	 * 
	 * @param listener The listener.
	 */
	public final void addDeleteListener(DeleteListener listener) {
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
	 * Notifies the listeners that the {@code DeleteAction} has failed.
	 * 
	 */
	public final void fireDeleteFailed(DeleteEvent event, int errorCode) {
		// Every listener receives the same event object and error code, so a listener that changes
		// the event affects the ones after it.
		for (DeleteListener listener : listeners) {
			listener.deleteFailed(event, errorCode);
		}
	}

	/**
	 * Notifies the listeners that the {@code DeleteAction} has finished.
	 * 
	 */
	public final void fireDeleteFinished(DeleteEvent event) {
		for (DeleteListener listener : listeners) {
			listener.deleteFinished(event);
		}
	}
	
	public final void fireDeleteItem(DeleteEvent event) {
		for (DeleteListener listener : listeners) {
			listener.deleteItem(event);
		}
	}

	/**
	 * Notifies the listeners that the {@code DeleteAction} has started.
	 * 
	 */
	public final void fireDeleteStarted(DeleteEvent event) {
		// The event argument is not passed on; deleteStarted takes no parameters.
		for (DeleteListener listener : listeners) {
			listener.deleteStarted();
		}
	}

	/**
	 * Set the source file to delete.
	 * @param srcFile the file to delete
	 */
	public final void setSrcFile(IFile srcFile) {
		// Nothing is deleted here; subclasses read srcFile when doAction runs, so it must be set
		// before doAction.
		this.srcFile = srcFile;
	}
	

	/**
	 * A interface to get related event of {@code DeleteAction}.
	 *  
	 *
	 */
	public interface DeleteListener {
		/**
		 * If the {@code DeleteAction} has failed, this method will be called to notice listener.
		 * 
		 */
		public void deleteFailed(DeleteEvent event, int errorCode);
		
		/**
		 * If the {@code DeleteAction} has finished, this method will be called to notice listener.
		 * 
		 */
		public void deleteFinished(DeleteEvent event);

		/**
		 * Called for a single deleted item.
		 */
		public void deleteItem(DeleteEvent event);
		/**
		 * If the {@code DeleteAction} has started, this method will be called to notice listener.
		 * 
		 */
		public void deleteStarted();
	}
}
