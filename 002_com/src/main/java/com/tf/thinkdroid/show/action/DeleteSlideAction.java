/*
 * Deletes one slide, chosen by an optional index in the extras or else the active slide, inside
 * one undo update in the editor. It leaves edit mode first, posts a DeleteSlideEdit, removes the
 * slide and its drawing ID map entry, and announces the change to the document controller. It then
 * moves to a valid neighbouring slide.
 */
package com.tf.thinkdroid.show.action;

import android.util.Log;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.DeleteSlideEdit;

public final class DeleteSlideAction extends ShowAction {
    public DeleteSlideAction(ShowActivity act, int actionID) {
        super(act, R.id.show_action_delete_slide);
    }

    @Override
    protected final boolean perform(TFAction.Extras extras) {
        // An index that is missing, not an Integer, or outside 0 to count minus 1 falls back to
        // core.activeSlideIndex.
        int slideIndex = -1;
        if (extras != null) {
            final Object target = extras.get("index");
            if (target instanceof Integer)
                slideIndex = ((Integer) target).intValue();

        }

        /** exit edit mode */
        final ShowModeHandler modehandle = ((ShowEditorActivity) getActivity()).getModeHandler();
        
        if (modehandle.isEditMode()) {
            modehandle.resetEditMode();
        }

        ShowActivity activity = getActivity();
        Show core = activity.getCore();
        AsyncShowDoc asyncDoc = core.getDocumentController().getAsyncShowDoc();
        ShowDoc doc = asyncDoc.doc;
        int slideCount = asyncDoc.getTotalSlideCount();
        if( slideIndex < 0 || slideIndex > slideCount-1 ) {
        	slideIndex = core.activeSlideIndex;
        }
        
        if (slideIndex >= 0 && slideIndex < slideCount) {
            Slide slide = doc.getSlide(slideIndex);
            ShowUndoSupport undoManager = null;
            if (activity instanceof ShowEditorActivity) {
                undoManager = ((ShowEditorActivity)activity).getUndoSupport();
                // The edit is posted before the slide is removed, so it is built while the slide
                // is still part of the document.
                undoManager.beginUpdate();
                
                undoManager.postEdit(new DeleteSlideEdit((ShowEditorActivity)activity, slide));
            }
            
            doc.removeSlide(slide);
            doc.getDrawingIDMap().remove(slide);

            activity.getCore().getDocumentController().fireDocumentChangeEvent(this
                    , 2, slideIndex, slide);
            // Example: with 5 slides, deleting index 4 moves to index 3, while deleting index 2
            // keeps index 2, now the next slide; when the index equals the active one, the view is
            // refreshed in place instead of calling gotoSlide.
            if (slideIndex >= (slideCount - 1)) { // index 정정 
            	slideIndex--;
            }
            if (slideIndex != core.activeSlideIndex)
            	core.gotoSlide(slideIndex);
            else {
	            activity.invalidateActiveSlide();
	            activity.showSlideCount(slideIndex);
            }

            if (undoManager != null) {
	            undoManager.endUpdate();                
            }
        } else {
            Log.d("SeltaTec Show", "Failed to delete slide: Invalid index: " + slideIndex);
        }
        // Always returns false, after either the deletion or the log of an invalid index.
        return false;
    }
}
