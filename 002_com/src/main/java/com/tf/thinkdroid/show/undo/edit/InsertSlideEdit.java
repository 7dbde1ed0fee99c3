/*
 * Undoable insertion of a slide at a fixed index. The constructor captures the slide's drawing-ID
 * cluster numbers. redo inserts the slide and re-registers those numbers, and undo removes both
 * the slide and its map entries. Each direction fires a document change event, then shows the
 * affected position, or only clears the shape selection when that index is already active.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Inserting a slide.
 * 
 */
public class InsertSlideEdit extends SUndoableEdit {

    /**
     * Held until die clears it, because both redo and undo act on this same instance.
     */
    private Slide slide;
    private int insertIndex;
    private int[] clusterNumbers;
    
    /**
     * Constructs the edit for inserting a slide.
     * 
     * @see com.tf.show.doc.ShowDocument#insertSlide(Slide, int)
     * @param activity an activity to create edit
     * @param slide the slide that will be inserted
     * @param insertIndex the index that will be inserted
     */
    public InsertSlideEdit(ShowEditorActivity activity, Slide slide, int insertIndex) {
        super(activity);
        
        this.slide = slide;
        this.insertIndex = insertIndex;
        // Read at construction, while the map still holds the slide's entries. Undo removes them,
        // and redo restores each one from this array.
        this.clusterNumbers = getShowDocument().getDrawingIDMap().getClusterNumbers(slide);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void die() {
        super.die();
        
        this.slide = null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void redo() throws CannotRedoException {
        super.redo();
        // The slide returns at exactly the recorded index, so the index stays valid for the event
        // and navigation that follow.
        getShowDocument().insertSlide(slide, insertIndex);
        
        for (int i = 0; i < clusterNumbers.length; i++) {
            getShowDocument().getDrawingIDMap().put(clusterNumbers[i], slide);
        }
        
        // 1: slide added
        activity.getCore().getDocumentController().fireDocumentChangeEvent
            (this, 1, insertIndex, slide);
        
        // The inserted slide becomes the active one. If its index is already active, only the
        // selection is cleared.
        if (insertIndex != activity.getCore().activeSlideIndex) {
            activity.getCore().gotoSlide(insertIndex);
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
        // Counted before removal, so sourceSize still includes the inserted slide.
        int sourceSize = getShowDocument().getSlideCount();
        
        getShowDocument().removeSlide(slide);
        getShowDocument().getDrawingIDMap().remove(slide);
        
        // 2: slide removed
        activity.getCore().getDocumentController().fireDocumentChangeEvent
            (this, 2, insertIndex, slide);
        
        // With 6 slides, undoing an insert at index 5 gives 5 >= 5, so index 4 becomes active.
        // Undoing an insert at index 0 keeps index 0, which now holds the slide that followed it.
        int preActiveSlideIndex = insertIndex >= sourceSize - 1 ? insertIndex - 1 : insertIndex;
        if (preActiveSlideIndex != activity.getCore().activeSlideIndex) {
            activity.getCore().gotoSlide(preActiveSlideIndex);
        } else {
            activity.getCore().setActiveShapeIds(null, true);
        }
    }
}
