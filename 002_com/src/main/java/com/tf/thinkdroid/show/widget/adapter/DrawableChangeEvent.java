package com.tf.thinkdroid.show.widget.adapter;

import java.util.EventObject;

/**
 * This class represents the event object passed to {@link DrawableChangeEventListener}.
 */
public class DrawableChangeEvent extends EventObject {

    /**
     * The adapters here fire type 1 with a slide index for one slide, and type 2 with -1 for a
     * whole refresh.
     */
    protected int           mEventType;
    protected int           mSlideIndex;

    /**
     * Creates the drawable change event with the specified arguments.
     * 
     * @param source
     * @param eventType the kind of the change
     * @param slideIndex index of the changed slide, -1 for the whole range
     */
    public DrawableChangeEvent(Object source, int eventType, int slideIndex) {
        super(source);
        mEventType = eventType;
        mSlideIndex = slideIndex;
    }

    public final int getEventType() {
        return mEventType;
    }

    public final int getSlideIndex() {
        return mSlideIndex;
    }
}
