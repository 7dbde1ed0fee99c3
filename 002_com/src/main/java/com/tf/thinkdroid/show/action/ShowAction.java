/*
 * Base for editor actions that either run directly or launch another activity and handle its
 * result. doIt chooses a branch from the result code in the extras. With no code,
 * invokeIntentAction starts the activity from getInvokingIntent, or calls perform when that intent
 * is null. With a code, doIt calls performOnOK or performOnCanceled. Every branch sets the shared
 * modified flag, and a true value makes markModified fire a document change event for the active
 * slide. Subclasses override the perform hooks and getInvokingIntent, which default to false and
 * null.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.CompoundButton;

import com.tf.drawing.IShapeList;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;

import java.util.ArrayList;

/**
 * ShowAction
 */
public abstract class ShowAction extends TFAction implements CompoundButton.OnCheckedChangeListener {

	public enum ShowActionType {
		NOTHING,
		SLIDE_SHOW_NAVIGATION,
		FONT_SIZE,
		SHAPE_STYLE,
		FONT_STYLE,
		EDIT_TEXT_DIALOG,
		EDIT_TEXT_DIALOG_FONT_SIZE;
		
		/**
		 * A static lookup by constant name, despite its name. It does not override Enum.toString,
		 * and like valueOf it throws IllegalArgumentException for an unknown name.
		 */
		public static ShowActionType toString(String name) {
			return valueOf(name);
		}
		
	}
	
	/**
	 * A flag of modification.
	 */
	protected boolean modified;
	
    /**
     * Constructor.
     * 
     * @param activity
     *        The show activity.
     * @param actionID
     *        The action id.
     */
    public ShowAction(ShowActivity activity, int actionID) {
        super(activity, actionID);
    }
    
    protected static void startActivity(ShowActivity a, Intent intent, int actionID) throws ActivityNotFoundException {
		// A negative actionID starts the activity without expecting a result; any other value
		// becomes the request code for startActivityForResult.
		if(actionID < 0) {
	    	// fire-and-forget
	    	a.startActivity(intent);
	    } else {
	    	// we are expecting some result
	    	a.startActivityForResult(intent, actionID);
	    }
	}
    
    @Override
    protected void doIt(Extras extras) {
    	Integer resultCode = getExtraResultCode(extras);
    	if(resultCode == null) {
    		// no result code: run the action itself.
    		invokeIntentAction(extras);
    	} else {
    		// result of an invoked activity.
        	switch(resultCode.intValue()) {
        	case Activity.RESULT_OK:
        		modified = performOnOK(extras);
        		break;
        	case Activity.RESULT_FIRST_USER:
            	// no operation.
        		modified = false;
        		break;
        	case Activity.RESULT_CANCELED:
        		modified = performOnCanceled();
        		break;
        		
        	// Any other result code counts as no change.
        	default:
        		modified = false;
        		break;
        	}
    	}
    	// Runs after both branches, so markModified fires only when the chosen path reported a
    	// change.
    	if (modified) {
    		markModified();
    	}
    }
    
    @Override
    public ShowActivity getActivity() {
    	return (ShowActivity) super.getActivity();
    }
    
    protected Intent getInvokingIntent() {
    	return null;
    }

    protected void invokeIntentAction(Extras extras) {

    	// NOTHING.toString() yields the enum's name, not the static toString(String) above. The
    	// action type is reset before the intent or perform runs.
    	Intent intent = getInvokingIntent();

    	// Reset the action type.
    	setExtraActionType(extras, ShowActionType.NOTHING.toString());

    	if (intent != null) {
        	try {
        		startActivity(getActivity(), intent, mActionID);
        		// Starting the activity counts as no change here.
        		modified = false;
        	} catch (ActivityNotFoundException e) {
        		modified = performOnActivityNotFound(e);
        	}
    	} else {
    		modified = perform(extras);
    	}
    }
    
    /**
     * Makes the range-selected shapes of the active slide the active shapes.
     */
    protected final void lazySelectShapes() {
    	Slide slide = getActivity().getActiveSlide();
    	ArrayList<Long> sids = new ArrayList<Long>();
    	if(slide != null) {
			// IDs are collected in the shape list's order. With no active slide, an empty list is
			// still passed to setActiveShapeIds.
			IShapeList selectedList = slide.getShapeList().rangeSelected();
			for (int i = 0; i < selectedList.size(); ++i) {
				sids.add(selectedList.get(i).getShapeID());
			}
    	}
		getActivity().getCore().setActiveShapeIds(sids);
    }
    
    protected void markModified() {
    	ShowActivity activity = getActivity();
    	Slide activeSlide = activity.getActiveSlide();
    	if(activeSlide != null) {
    		// Passes event code 6 together with the slide's index in its document. Nothing fires
    		// when there is no active slide.
    		int index = activeSlide.getDocument().getSlide(activeSlide);
    		activity.getCore().getDocumentController().fireDocumentChangeEvent(this, 6, index, activeSlide);
    	}
    }

    // ----------------------------------------------------
    // event handlers
    // ----------------------------------------------------

    
    /**
     * While not having a special intent, the action is invoked immediately.
     */
    protected boolean perform(Extras extras) {
    	return false;
    }
    
    protected boolean performOnOK(Extras extras) {
    	return false;
    }
    
    protected boolean performOnCanceled() {
    	return false;
    }
    
	protected boolean performOnActivityNotFound(ActivityNotFoundException e) {
    	// The default handling prints the stack trace, shows the exception's localized message as
    	// a toast and reports no change.
    	e.printStackTrace();
    	String msg = e.getLocalizedMessage();
    	getActivity().showToastMessage(msg);
    	
    	return false;
	}
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Extras extras = new Extras();
        // The check state goes into the extras under thinkdroid.action.checked before the action
        // runs.
        extras.put("thinkdroid.action.checked", isChecked);
        action(extras);
    }
    
}
