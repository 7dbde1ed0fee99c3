package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

/**
 * Listens to the state of a newly imported document for its {@link Show}: when the document
 * becomes readable (state 2) and no slide is active yet, the first slide becomes the active one.
 */
final class FirstSlideActivator implements StateChangeListener<Integer> {

    private final Show show;

    FirstSlideActivator(Show show) {
        this.show = show;
    }

    @Override
    public void stateChanged(StateChangeEvent<Integer> e) {
        Integer newState = e.getNewState();
        // The null check guards the unboxing. A show that already has an active slide keeps it
        // when the state returns to 2.
        if (newState != null && newState.intValue() == 2 && show.activeSlideIndex < 0) {
            show.setActiveSlideIndex(0, false, false, true);
        }
    }
}
