package com.tf.thinkdroid.show.spopup.view;

/**
 * TransitionChooser listener.
 *
 */
public final class SlideTransitionPopupListener implements TransitionChooser.OnTransitionSelectedListener {
	
	/** SlideTransitionPopup */
	final SlideTransitionPopup popup;

	/**
	 * Creates the listener for the given popup.
	 *
	 * @param popup
	 */
	public SlideTransitionPopupListener(SlideTransitionPopup popup) {
		this.popup = popup;
	}

	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.show.spopup.view.TransitionChooser.OnTransitionSelectedListener#onTransitionSelected(int)
	 */
	public final void onTransitionSelected(int transitionId) {
		// The options tab may not exist yet; selections made before it is set are not passed on to
		// it.
		if (popup.optionsTab != null) {
			popup.optionsTab.refreshOptionsTab(transitionId);
		}
	}
}
