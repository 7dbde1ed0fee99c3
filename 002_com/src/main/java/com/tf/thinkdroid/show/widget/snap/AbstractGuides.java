/*
 * Snaps a dragged point to guide lines within a distance threshold and records which lines it
 * snapped to. Subclasses fill guideLines. snapTo converts each normalized position into slide
 * units using the document's paper size, then picks the closest horizontal and the closest
 * vertical line independently. The chosen lines stay in matchedGuideLines until the next snapTo
 * call.
 */
package com.tf.thinkdroid.show.widget.snap;

import com.tf.show.doc.ShowDoc;
import com.tf.thinkdroid.show.widget.EditableSlideView;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class AbstractGuides {
    protected EditableSlideView slideView;
    protected HashSet<GuideLine> guideLines;
    /**
     * Filled by snapTo with each winning line and its distance. Callers read it through
     * getMatchedGuideLines after a snap.
     */
    protected HashMap<GuideLine, Integer> matchedGuideLines = new HashMap<GuideLine, Integer>();
    protected boolean snapToGuides = true;
    
    public AbstractGuides(EditableSlideView slideView) {
        this.slideView = slideView;
    }
    
    public final HashMap<GuideLine, Integer> getMatchedGuideLines() {
        return matchedGuideLines;
    }
    
    protected final Dimension getSlideSize() {
        ShowDoc doc = slideView.getShowDoc();
        return (doc != null) ? doc.getPageSet().getPaperSize() : null;
    }
    
    public final Point snapTo(Point dragPoint) {
        // Cleared first so that a null result never leaves matches from an earlier call.
        matchedGuideLines.clear();
        
        if (!snapToGuides) {
            return null;
        }
        
        Point snappedPosition = new Point(dragPoint);

        Dimension slideSize = getSlideSize();
        if (slideSize == null) {
            return null;
        }
        
        // The threshold in slide units shrinks as the view zooms in. At scale 2 it is round(30.0)
        // = 30, and at scale 0.5 it is 120.
        int snapGuideDistanceThreshold = Math.round(60.0F / slideView.getScale());
        int deltaHorizontal = snapGuideDistanceThreshold;
        int deltaVertical = snapGuideDistanceThreshold;
        
        HashMap<GuideLine, Integer> distances = new HashMap<GuideLine, Integer>();

        for (GuideLine guideLine : guideLines) {
            if (guideLine.type == 0) { // horizontal
                int guideY = (int) Math.round(guideLine.position * slideSize.height);
                int d = Math.abs(dragPoint.y - guideY);
                // Because the test is <=, a tie replaces the earlier line. Each line that was best
                // when seen goes into distances, even if a later line beats it.
                if (d <= deltaVertical) {
                    snappedPosition.y = guideY;
                    distances.put(guideLine, d);
                    deltaVertical = d;
                }
            } else { // vertical
                int guideX = (int) Math.round(guideLine.position * slideSize.width);
                int d = Math.abs(dragPoint.x - guideX);
                if (d <= deltaHorizontal) {
                    snappedPosition.x = guideX;
                    distances.put(guideLine, d);
                    deltaHorizontal = d;
                }
            }
        }
        
        // A line exactly at the threshold leaves the delta unchanged, so it counts as no snap
        // here.
        if (deltaHorizontal == snapGuideDistanceThreshold && deltaVertical == snapGuideDistanceThreshold) {
            return null;
        }
        
        // Keeps only the lines whose distance equals the final minimum for their axis.
        Iterator<GuideLine> matchingLinesIterator = distances.keySet().iterator();
        while (matchingLinesIterator.hasNext()) {
            GuideLine guideLine = matchingLinesIterator.next();
            Integer d = distances.get(guideLine);
            if (guideLine.type == 0) {
                if (d.intValue() == deltaVertical) {
                    matchedGuideLines.put(guideLine, d);
                }
            } else {
                if (d.intValue() == deltaHorizontal) {
                    matchedGuideLines.put(guideLine, d);
                }
            }
        }
        
        return snappedPosition;
    }
}
