/*
 * Clones the active slide, inserts the clone right after it, and moves to it. The insertion sits
 * inside one beginUpdate/endUpdate pair with an InsertSlideEdit, so it undoes as a unit. A
 * document change event then announces the new slide.
 */
package com.tf.thinkdroid.show.action;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.InsertSlideEdit;

public final class DuplicateSlideAction extends ShowAction {


	/**
	 * ISlide duplication
	 * @param activity - activity
	 * @param actionType - action type
	 */
	public DuplicateSlideAction(ShowEditorActivity activity, int actionType) {
		super(activity, R.id.show_action_duplicate_slide);
	}


	/* perform
	 * Inserts a copy of the active slide after it and moves to the copy.
	 */
	@Override
	protected boolean perform(TFAction.Extras extras) {
		ShowEditorActivity activity = (ShowEditorActivity)getActivity();
		Show core = activity.getCore();
		ShowDoc doc = core.getDocumentController().getAsyncShowDoc().doc;
		Slide aSlide = core.getActiveSlide();
		// The copy goes directly after the active slide; for active index 2 it is inserted at 3.
		int index = core.activeSlideIndex+1;

		// An unloaded slide is loaded first, so the clone carries its content.
		if (aSlide.empty)
		    aSlide.load();
		
		ShowUndoSupport supporter = activity.getUndoSupport();
		supporter.beginUpdate();

		Slide newSlide = aSlide.getClone();
		newSlide.setSlideId(0);
		newSlide.updateIDs();
		// The clone keeps the original's sourceIndex and is flagged modified.
		newSlide.sourceIndex = aSlide.sourceIndex;
		newSlide.modified = true;
		
		// Registered before insertion so text edits on the copy feed the undo support.
		activity.getUndoSupport().addTextUndoableListener(newSlide);
		
		doc.insertSlide(newSlide, index);
		
		supporter.postEdit(new InsertSlideEdit(activity, newSlide, index));
		supporter.endUpdate();
        
		
		if (index >= 0) {
			activity = (ShowEditorActivity) getActivity();
			core = activity.getCore();
			// Reads the slide back from the document at the insert index, after insertSlide has
			// placed it.
			Slide slide = core.getDocumentController().getAsyncShowDoc().getSlide(index);
			activity.getCore().getDocumentController().fireDocumentChangeEvent(this,
					1, index, slide);
			
			if (index != core.activeSlideIndex) {
				core.gotoSlide(index);
			}
		}
		
		// Returns false even though the document changed.
		return false;
	}

}
