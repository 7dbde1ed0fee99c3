package com.tf.thinkdroid.show.undo.edit;

import com.tf.drawing.IShape;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Change or delete background shape.
 * 
 */
public class BackgroundEdit extends SUndoableEdit {

    /**
     * Index of the slide whose background changes; it is resolved again on each undo and redo.
     */
    private int slideIndex;
    
    /**
     * The master-background flag from before the change; undo restores it.
     */
    private boolean changedUseMasterBackground;
    private IShape oldBackgroundShape;
    private boolean newUseMasterBackground;
    private IShape newBackgroundShape;
    
    
    /**
     * Constructs the edit for change or delete the background of the slide.
     * 
     * @see com.tf.show.doc.Slide#getBackground()
     * @param activity an activity to create edit
     * @param slideIndex the index of the slide
     * @param changedUseMasterBackground is background use master background
     * @param oldBackgroundShape old background ({@link com.tf.show.doc.Slide#getBackground()})
     * @param newUseMasterBackground is background use master background
     * @param newBackgroundShape new background ({@link com.tf.show.doc.Slide#getBackground()})
     */
    public BackgroundEdit(ShowEditorActivity activity, int slideIndex, boolean changedUseMasterBackground, 
            IShape oldBackgroundShape, boolean newUseMasterBackground, IShape newBackgroundShape) {
        super(activity);
        
        this.slideIndex = slideIndex;
        
        this.changedUseMasterBackground = changedUseMasterBackground;
        this.oldBackgroundShape = oldBackgroundShape;
        
        this.newUseMasterBackground = newUseMasterBackground;
        this.newBackgroundShape = newBackgroundShape;
    }
    
    /**
     * Replace old background with new background.
     * 
     * @param useMasterBackground whether the slide uses the master background
     * @param shape background of the slide
     */
    private void changeBackgroundShape(boolean useMasterBackground, IShape shape) {
        Slide slide = getShowDocument().getSlide(slideIndex);

        // The flag is set before the shape because the background shape is applied only when the
        // master background is not used.
        slide.setUseMasterBackground(useMasterBackground);
        if (!slide.useMasterBackground()) {
            slide.setBackground(shape);
        }
        
        // Shows the changed slide; if it is already active, the selection is cleared instead to
        // refresh it.
        if (slideIndex != activity.getCore().activeSlideIndex) {
            activity.getCore().gotoSlide(slideIndex);
        } else {
            activity.getCore().setActiveShapeIds(null, true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void die() {
        super.die();
        
        // References are released once the edit can no longer be undone or redone.
        this.oldBackgroundShape = null;
        this.newBackgroundShape = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void redo() throws CannotRedoException {
        super.redo();
        // super.redo runs first so the base class state check can throw before the document is
        // changed.
        changeBackgroundShape(newUseMasterBackground, newBackgroundShape);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void undo() throws CannotUndoException {
        super.undo();
        // Restores the flag and the shape that were in place before the change.
        changeBackgroundShape(changedUseMasterBackground, oldBackgroundShape);
    }
}
