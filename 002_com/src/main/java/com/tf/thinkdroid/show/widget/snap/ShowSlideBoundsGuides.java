/*
 * Provides guides on the four slide edges, at normalized positions 0 and 1 on each axis, so that
 * snapTo can snap a dragged point to the slide border.
 */
package com.tf.thinkdroid.show.widget.snap;

import com.tf.thinkdroid.show.widget.EditableSlideView;

import java.util.HashSet;

public final class ShowSlideBoundsGuides extends AbstractGuides {
    public ShowSlideBoundsGuides(EditableSlideView slideView) {
        super(slideView);
        
        guideLines = new HashSet<GuideLine>(4);
        guideLines.add(new GuideLine(0, 0));
        guideLines.add(new GuideLine(0, 1));
        guideLines.add(new GuideLine(1, 0));
        guideLines.add(new GuideLine(1, 1));
        
        snapToGuides = true;
    }
}
