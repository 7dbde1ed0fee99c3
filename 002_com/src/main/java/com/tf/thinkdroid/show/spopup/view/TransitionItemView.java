package com.tf.thinkdroid.show.spopup.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * Transition item view.
 */
final class TransitionItemView extends ImageView {
    
    /** cell data */
    private int transitionId;
    
    /**
     * Transition item view.
     * @param context   context
     */
    TransitionItemView(Context context) {
        super(context);
    }
    
    /**
     * @return the id of transition cell
     */
    public int getTransitionId() {
        // Returns 0 until setTransitionId is called, which is also the id of the first transition
        // type.
        return transitionId;
    }
    
    /**
     * Sets the id of transition cell
     * @param transitionId the id
     */
    public void setTransitionId(int transitionId) {
        // The chooser views match cells by this id, so it has to be set before selection is
        // applied.
        this.transitionId = transitionId;
    }
}
