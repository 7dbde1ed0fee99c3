package com.tf.thinkdroid.show.undo.edit;

import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;
import com.tf.thinkdroid.show.widget.SlideView;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Inserting an ink shape in a slide.
 */
public class InsertInkShapeEdit extends SUndoableEdit {

    /**
     * Only the view of this slide is refreshed; the shape data itself is not touched here.
     */
    private int slideIndex;
    
    /**
     * Constructs the edit for inserting a ink shape.
     * 
     * @param context an activity to create edit
     * @param slideIndex slide index
     */
    public InsertInkShapeEdit(ShowEditorActivity context, int slideIndex) {
        super(context);
        this.slideIndex = slideIndex;
    }
    
    /**
     * Updates slide views for inserting ink shape.
     */
    private void updateSlidesViewForInkShape() {
        SlideView slideView = activity.getSlideView(slideIndex, false);
        if (slideView != null) {
            // The cached rendering is dropped first so the refresh redraws the ink change instead
            // of a stale image.
            slideView.invalidateCache();
        }
        // Refreshes the range from slideIndex to slideIndex, which is just the one slide.
        activity.updateSlidesView(slideIndex, slideIndex);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void redo() throws CannotRedoException {
        super.redo();
        updateSlidesViewForInkShape();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void undo() throws CannotUndoException {
        super.undo();
        updateSlidesViewForInkShape();
    }
}
