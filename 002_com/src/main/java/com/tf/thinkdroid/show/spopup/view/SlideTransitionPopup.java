/*
 * Applies the transition picked in the popup's tabs to the active slide as an undoable edit, and
 * reads the active slide's current transition properties. The public transitionTab and optionsTab
 * fields are assigned from outside and must be set before the OK listener fires, because the click
 * reads the selected transition id, duration and type flag from them. Both the click handler and
 * getTransitionProperty call activity.createSlideShowController() before asking for the slide-show
 * controller. After the edit is recorded, a document change event is fired and the tab popup is
 * hidden.
 */
package com.tf.thinkdroid.show.spopup.view;

import android.view.View;

import com.tf.show.doc.ITransitionModelController;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTransitionList;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowTransitionEdit;

/**
 * Controls Slide Transition Popup.
 *
 */
public final class SlideTransitionPopup {

	/** TransitionTab */
	public TransitionTab transitionTab;
	
	/** OptionsTab */
	public OptionsTab optionsTab;
	
	/** Activity */
	public ShowEditorActivity activity;
	
	/** OK button listener */
	private View.OnClickListener okButtonClickListener;

	/**
	 * Creates the popup for the given activity.
	 *
	 * @param activity
	 */
	public SlideTransitionPopup(ShowEditorActivity activity) {
		this.activity = activity;
	}

	/**
	 * Gets Ok button listener.
	 *
	 * @return OnClickListener
	 */
	public View.OnClickListener getOKButtonListener() {
		
		// Built on the first call and cached, so every later call returns the same listener
		// instance.
		if (okButtonClickListener == null) {
			okButtonClickListener = new View.OnClickListener() {
				public final void onClick(View v) {
					
					//-------------------------------------------------------------
					// Applies the transition to the current slide.
					// The new transition contains the selected transition (TransitionTab),
					// the selected duration and the type flag (OptionsTab).
					//-------------------------------------------------------------
					activity.createSlideShowController();
					ITransitionModelController transitionChangeController = activity.getSlideShowController().getTransitionChangeController();
					Slide activeSlide = activity.getActiveSlide();
					
					// With no active slide the click does nothing: no edit is recorded, no event
					// is fired and the popup stays open.
					if (activeSlide != null) {
						int slideId = activeSlide.getSlideId();
						ShowUndoSupport undoSupport = activity.getUndoSupport();
						// The steps are nested in order: outer update begins, drawing edit begins,
						// transition is set, drawing edit ends and is posted, the transition edit
						// is posted, then the outer update ends.
						undoSupport.beginUpdate();
						undoSupport.drawingUndoManager.beginEdit();
						// clone() snapshots before and after setTransition give ShowTransitionEdit
						// separate old and new values instead of the controller's live property
						// object.
						SlideTransitionList.TransitionProperty oldProperty = transitionChangeController.getTransitionProperties(slideId).clone();
						// The type flag is asked for with the same selected transition id that is
						// applied, so the flag matches that transition.
						transitionChangeController.setTransition(slideId, transitionTab.getSelectedTransitionId(), 
							optionsTab.getDuration(), optionsTab.getTypeFlag(transitionTab.getSelectedTransitionId()));
						SlideTransitionList.TransitionProperty newProperty = transitionChangeController.getTransitionProperties(slideId).clone();
						undoSupport.drawingUndoManager.endEdit();
						undoSupport.drawingUndoManager.postEdit();
						undoSupport.postEdit(new ShowTransitionEdit(activity, transitionChangeController, oldProperty, newProperty));
						undoSupport.endUpdate();
							
						// fire the document change event for the transition
						int index = activity.getCore().activeSlideIndex;
						try {
						    // Fired only after the undo update has ended; a failure here is
						    // printed and does not stop the popup from being hidden.
						    activity.getCore().getDocumentController().fireDocumentChangeEvent(this, 6, index, activeSlide);
						} catch (Exception e) {
						    e.printStackTrace();
						}
						ISPopupManager sPopupManager = activity.getSPopupManager();
						if (sPopupManager != null)  sPopupManager.hideTabSPopup();
					}
				}
			};
		}
		return okButtonClickListener;
	}

	/**
	 * TransitionProperty of the current slide.
	 *
	 * @return TransitionProperty
	 */
	public SlideTransitionList.TransitionProperty getTransitionProperty() {
		// Stays null if any step throws, for example when there is no active slide and
		// getSlideId() is called on null.
		SlideTransitionList.TransitionProperty property = null;
		
		try {
			activity.createSlideShowController();
			int slideId = activity.getActiveSlide().getSlideId();
			property = activity.getSlideShowController().getTransitionProperties(slideId);
		} catch (Throwable e1) {
            e1.printStackTrace();
		}
		return property;
	}
}
