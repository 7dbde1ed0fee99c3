package com.tf.thinkdroid.pdf.blocker;

import java.util.Vector;

/**
 * A block of the reflowed page: what it holds (reflowed text lines, original text lines, path and
 * image collections), its box in the reflowed layout and the scale and shift that map the
 * original page onto it.
 */
public final class ReflowBlockObj {

    /**
     * Holds mixed kinds: reflowed lines, original lines and path collections. Capacity starts at
     * 15 and grows by 10.
     */
    public Vector<Object> objs = new Vector<Object>(15, 10);

    /** bounding box */
    public int xBegin, yBegin, xEnd, yEnd;

    /** original coordinate * scaleNumerator / scaleDenominator + translate = reflowed coordinate */
    public int scaleNumerator = 1, scaleDenominator = 1;
    /**
     * Example: scale 2/3 and translateX 10 map original x 30 to 30 * 2 / 3 + 10 = 30.
     */
    public int translateX, translateY;

    public int backgroundColor;
    /** block type, as BlockObj.type */
    public int type;

    public ReflowBlockObj(int backgroundColor, int type) {
        this.backgroundColor = backgroundColor;
        this.type = type;
    }

    /**
     * Adds a reflowed line; the first one sets the box, later ones grow it.
     */
    public final void AddReflowTextLine(ReflowTextLineObj line) {
        // This must run before addElement, since grow tests objs.isEmpty() to let the first line
        // set the box.
        grow(line.xBegin, line.yBegin, line.xEnd, line.yEnd);
        objs.addElement(line);
    }

    /**
     * Adds an original text line; the box is set by the caller.
     */
    public final void AddTextLine(TextLineObj line) {
        // The box is left untouched.
        objs.addElement(line);
    }

    public final void AddPathColl(PathColl pathColl) {
        objs.addElement(pathColl);
    }

    private void grow(int x0, int y0, int x1, int y1) {
        // Objects of every kind count here. After AddTextLine or AddPathColl, a reflowed line
        // widens the existing box instead of replacing it.
        if (objs.isEmpty()) {
            xBegin = x0;
            yBegin = y0;
            xEnd = x1;
            yEnd = y1;
        } else {
            xBegin = Math.min(xBegin, x0);
            yBegin = Math.min(yBegin, y0);
            xEnd = Math.max(xEnd, x1);
            yEnd = Math.max(yEnd, y1);
        }
    }
}
