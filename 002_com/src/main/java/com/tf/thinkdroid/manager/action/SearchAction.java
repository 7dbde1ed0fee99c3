package com.tf.thinkdroid.manager.action;

import com.tf.thinkdroid.manager.action.event.SearchEvent;
import com.tf.thinkdroid.manager.file.IFile;

import java.util.Vector;

/**
 *  Base action for searching files.
 * 
 *
 */
public class SearchAction extends FileAction {

	/**
	 * Vector is synchronized so that listeners can be added while events are being fired on
	 * another thread.
	 */
	protected Vector<SearchListener> listeners = new Vector<SearchListener>();
	
    /** The root directory to search. */
	protected IFile searchDirRoot;
	
	/** The keyword to search for. */
    protected String keyword;
    
    /**
     * Initialize.
     * 
     * @param root The root directory to search.
     * @param keyword The keyword to search for.
     */
    public SearchAction(IFile root, String keyword) {
        // Both values are only stored here; a null root or keyword is not rejected at
        // construction.
        searchDirRoot = root;
        
        this.keyword = keyword;
    }
	
	/**
	 * Add a {@code SearchListener} to get search event from the Action.
	 * 
	 * @param listener The listener.
	 */
	public final void addSearchListener(SearchListener listener) {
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
	 * Notifies the listeners that the {@code SearchAction} has failed.
	 * 
	 */
	public final void fireSearchFailed(SearchEvent event, int errorCode) {
		for (SearchListener listener : listeners) {
			// The event argument is not passed on; every listener receives the given error
			// code.
			listener.searchFailed(errorCode);
		}
	}

	/**
	 * Notifies the listeners that the {@code SearchAction} has finished.
	 * 
	 */
	public final void fireSearchFinished(SearchEvent event) {
		for (SearchListener listener : listeners) {
			listener.searchFinished(event);
		}
	}

	/**
	 * Called when the {@code SearchAction} starts; listeners are not notified.
	 * 
	 */
	public final void fireSearchStarted(SearchEvent event) {
		// The loop body is empty, so no listener is called when a search starts.
		for (SearchListener listener : listeners) {
			
		}
	}

	/**
	 * A interface to get related event of {@code SearchAction}.
	 *  
	 *
	 */
	public interface SearchListener {
		/**
		 * If the {@code SearchAction} has failed, this method will be called to notice listener.
		 * 
		 */
		public void searchFailed(int errorCode);
		
		/**
		 * If the {@code SearchAction} has finished, this method will be called to notice listener.
		 * 
		 */
		public void searchFinished(SearchEvent event);
		
	}
}
