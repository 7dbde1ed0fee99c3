/*
 * Records a slide transition change as an old and a new property snapshot. Redo and undo each
 * unpack slide id, transition id, speed and flag from one snapshot and pass them to the same
 * setTransition call on the model, so the two differ only in which snapshot they read.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.show.doc.ITransitionModelController;
import com.tf.show.doc.SlideTransitionList;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShowTransitionEdit extends SUndoableEdit {
    private SlideTransitionList.TransitionProperty oldProps;
    private SlideTransitionList.TransitionProperty newProps;
    
    private ITransitionModelController transitionModel;
    
    public ShowTransitionEdit(ShowEditorActivity container, ITransitionModelController tmc, SlideTransitionList.TransitionProperty old, SlideTransitionList.TransitionProperty newProp) {
        super(container);
        this.oldProps = old;
        this.newProps = newProp;
        this.transitionModel = tmc;
    }

    /* (non-Javadoc)
     * @see javax.swing.undo.AbstractUndoableEdit#redo()
     */
    public final void redo() throws CannotRedoException {
        super.redo();

        // The slide id comes from the snapshot, so the transition is set on the slide it was
        // recorded for, not on whichever slide is active.
        int slideId = newProps.getSlideId();
        int transId = newProps.getTransitionId();
        float speed = newProps.getSpeed();
        int option = newProps.getFlag();
        transitionModel.setTransition(slideId, transId, speed, option);
    }

    /* (non-Javadoc)
     * @see javax.swing.undo.AbstractUndoableEdit#undo()
     */
    public final void undo() throws CannotUndoException {
        super.undo();

        // Undo repeats the redo steps with the old snapshot.
        int slideId = oldProps.getSlideId();
        int transId = oldProps.getTransitionId();
        float speed = oldProps.getSpeed();
        int option = oldProps.getFlag();
        transitionModel.setTransition(slideId, transId, speed, option);
    }
}
