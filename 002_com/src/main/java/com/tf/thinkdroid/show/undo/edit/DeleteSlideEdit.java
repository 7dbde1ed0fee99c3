/*
 * Undoable removal of a slide. The constructor records the slide's index and its drawing-ID
 * cluster numbers. redo removes the slide and its map entries, and undo reinserts the slide at the
 * recorded index and re-registers each cluster number. Both directions fire a document change
 * event, then move the view.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Delete the slide.
 * 
 */
public class DeleteSlideEdit extends SUndoableEdit {
    
    private Slide slide;
    private int index;
    /**
     * Captured at construction because redo removes these entries from the map, and undo needs
     * them to rebuild it.
     */
    private int[] clusterNumbers;
    
    /**
     * Constructs the edit for delete the slide.
     * 
     * @see com.tf.show.doc.ShowDocument#removeSlide(Slide)
     * @param context an activity to create edit
     * @param slide slide
     */
    public DeleteSlideEdit(ShowEditorActivity context, Slide slide) {
        super(context);
        
        this.slide = slide;
        // The index is read here, so the edit must be built while the slide is still in the
        // document.
        this.index = getShowDocument().getSlide(slide);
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
        // Counted before removal, so the last-slide test below sees the original size.
        int existSlidCount = getShowDocument().getSlideCount();
        getShowDocument().removeSlide(slide);
        getShowDocument().getDrawingIDMap().remove(slide);
        // 2: slide removed
        activity.getCore().getDocumentController().fireDocumentChangeEvent
        (this, 2, index, slide);
        
        // With 5 slides, deleting index 4 gives 4 >= 4, so slide 3 becomes active. Deleting index
        // 2 keeps index 2, which now holds the former slide 3.
        int preActiveSlideIndex = index >= existSlidCount - 1 ? index - 1 : index;
        
        // When the target index is already active, no navigation happens and only the shape
        // selection is cleared.
        if (preActiveSlideIndex != activity.getCore().activeSlideIndex) {
            activity.getCore().gotoSlide(preActiveSlideIndex);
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
        
        // Reinserting at the recorded index puts the slide back at its original position in the
        // order.
        getShowDocument().insertSlide(slide, index);
        for (int i = 0; i < clusterNumbers.length; i++) {
            getShowDocument().getDrawingIDMap().put(clusterNumbers[i], slide);
        }
        
        // 1: slide added
        activity.getCore().getDocumentController().fireDocumentChangeEvent
        (this, 1, index, slide);
        if (index != activity.getCore().activeSlideIndex) {
            activity.getCore().gotoSlide(index);
        } else {
            activity.getCore().setActiveShapeIds(null, true);
        }
    }
}
