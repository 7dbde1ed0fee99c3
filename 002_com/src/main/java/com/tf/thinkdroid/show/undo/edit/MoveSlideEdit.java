package com.tf.thinkdroid.show.undo.edit;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Move the slide on the list of slides.
 */
public class MoveSlideEdit extends SUndoableEdit {
    private Slide srcSlide;
    private int fromIndex;
    private int toIndex;
    
    /**
     * Constructs the edit for move the slide on the list of slides.
     * 
     * @param activity an activity to create edit
     * @param srcSlide slide to move
     * @param fromIndex from index
     * @param toIndex to index
     */
    public MoveSlideEdit(ShowEditorActivity activity, Slide srcSlide, int fromIndex, int toIndex) {
        super(activity);
        this.srcSlide = srcSlide;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void die() {
        super.die();
        this.srcSlide = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void redo() throws CannotRedoException {
        super.redo();
        
        int toIdx = toIndex;
        // Moving forward targets toIndex + 1, presumably because moveSlide counts the position
        // before the slide is taken out. Example: from 1 to 3 calls moveSlide with 4.
        if (toIndex > fromIndex) {
            toIdx = toIndex + 1;
        }
        activity.getCore().getDocumentController().moveSlide(srcSlide, toIdx);

        // After the move the slide is at toIndex, so that index is the one activated.
        if (toIndex != activity.getCore().activeSlideIndex) {
            activity.getCore().gotoSlide(toIndex);
        } else {
            activity.getCore().setActiveShapeIds(null, true);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void undo() throws CannotUndoException {
        super.undo();
        
        int toIdx = fromIndex;
        // Mirrors redo: when moving back toward a larger index, one is added. Example: from 3, to
        // 1, undo calls moveSlide with 4.
        if (fromIndex > toIndex) {
            toIdx = fromIndex + 1;
        }
        activity.getCore().getDocumentController().moveSlide(srcSlide, toIdx);

        if (fromIndex != activity.getCore().activeSlideIndex) {
            activity.getCore().gotoSlide(fromIndex);
        } else {
            activity.getCore().setActiveShapeIds(null, true);
        }
    }
}
