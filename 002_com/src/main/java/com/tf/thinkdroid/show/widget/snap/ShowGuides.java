/*
 * Provides two guide lines through the slide centre, one horizontal and one vertical, so that
 * snapTo can snap a dragged point to the middle.
 */
package com.tf.thinkdroid.show.widget.snap;

import com.tf.thinkdroid.show.widget.EditableSlideView;

import java.util.HashSet;

public final class ShowGuides extends AbstractGuides {
    public ShowGuides(EditableSlideView slideView) {
        super(slideView);
        guideLines = new HashSet<GuideLine>(16);
        guideLines.add(new GuideLine(0, 0.5));
        guideLines.add(new GuideLine(1, 0.5));
    }
}
