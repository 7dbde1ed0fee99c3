package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

/**
* class DocumentStateListener. Displays the first slide once the document reaches state 2,
* and stops listening after the first final state.
*/
final class DocumentStateListener implements StateChangeListener<Integer> {
    /** Show, which is parent for this object. */
    final Show show;  

    private boolean done;
    
    /**
     * Create an instance of DocumentStateListener.
     * 
     * @param pres
     *            - owner of new object, to which it is listener.
     */
    DocumentStateListener(Show pres) {
        this.show = pres;
        this.done = false;
    }

    /** @inheritDoc */
    public final void stateChanged(StateChangeEvent<Integer> e) {
        // Reacts only to the first final state; later changes are ignored.
        if (!done) {
            switch (e.getNewState()) {
                // Shows the first slide as soon as state 2 is reached, without waiting for the
                // load to finish.
                case 2:
                    done = true;
                    // Set active slide
                    show.gotoSlide(0);
                    break;

                // States -2, -1 and 4 end listening without changing the slide.
                case -2:
                case -1:
                case 4:
                    done = true;
                    break;
            }
        }
    }
}
