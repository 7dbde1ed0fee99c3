/*
 * Paints a legend entry's text in the content step; CompositeView then paints the entry's key, a
 * child, after it.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.LegendEntry;

/**
 * Draws a legend entry: its key (a child) and its text.
 */
public final class LegendEntryView extends CompositeView {

    public LegendEntryView(AbstractNode controller) {
        super(controller);
    }

    @Override
    public void paintContent(ChartGraphics<?> g) {
        LegendEntry entry = (LegendEntry) controller;
        // If the text, its paint info or its bounds is missing, the entry gets no text.
        if (entry.atText == null || entry.textPaintInfo == null || entry.entryTextBounds == null) {
            return;
        }
        // drawText reads the paint info's state, so it is refilled with this entry's text before
        // each draw.
        entry.textPaintInfo.generateTextPaintInfo(entry.atText, entry.entryTextBounds, entry.autoColor);
        g.drawText(entry.textPaintInfo, entry.entryTextBounds);
    }
}
