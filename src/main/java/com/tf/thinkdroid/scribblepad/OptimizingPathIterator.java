/*
 * Reads the whole source path in the constructor and filters it once into parallel type and
 * coordinate lists. It then replays those lists through index as an ordinary PathIterator. The
 * source is fully consumed by construction, and its winding rule is copied. Callers must check
 * isDone before currentSegment, since reading past the end fails on the list.
 */
package com.tf.thinkdroid.scribblepad;

import java.awt.geom.PathIterator;
import java.util.ArrayList;

/**
 * A path iterator that thins out a hand-drawn path: a line segment whose end lies within the
 * thresholds of the last point kept (in both x and y) is dropped, except the last line segment of
 * a run, so strokes still end where they ended. Other segments pass unchanged.
 */
final class OptimizingPathIterator implements PathIterator {

    private final int windingRule;
    private final ArrayList<Integer> types = new ArrayList<Integer>();
    private final ArrayList<float[]> points = new ArrayList<float[]>();
    private int index = 0;

    OptimizingPathIterator(PathIterator source, float xThreshold, float yThreshold) {
        windingRule = source.getWindingRule();

        // The same coords array is refilled for every segment, so each entry is cloned; without
        // the clone every stored segment would share the last values read.
        ArrayList<Integer> srcTypes = new ArrayList<Integer>();
        ArrayList<float[]> srcPoints = new ArrayList<float[]>();
        float[] coords = new float[6];
        while (!source.isDone()) {
            int type = source.currentSegment(coords);
            srcTypes.add(type);
            srcPoints.add(coords.clone());
            source.next();
        }

        // Starts at the origin, which matters only if a line segment comes before any move.
        float lastX = 0, lastY = 0;
        int count = srcTypes.size();
        for (int i = 0; i < count; i++) {
            int type = srcTypes.get(i);
            float[] c = srcPoints.get(i);
            if (type == SEG_LINETO) {
                boolean lastOfRun = (i == count - 1) || srcTypes.get(i + 1) != SEG_LINETO;
                // With thresholds 2 and 2 and last kept point (10,10), a line to (11,11) followed
                // by another line is dropped, while a line to (13,10) is kept because 3 is not
                // below 2.
                boolean near = Math.abs(c[0] - lastX) < xThreshold && Math.abs(c[1] - lastY) < yThreshold;
                if (near && !lastOfRun) {
                    continue;
                }
            }
            types.add(type);
            points.add(c);
            // The reference point becomes the kept segment's end point; a close segment leaves it
            // unchanged.
            switch (type) {
                case SEG_MOVETO:
                case SEG_LINETO:
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case SEG_QUADTO:
                    lastX = c[2];
                    lastY = c[3];
                    break;
                case SEG_CUBICTO:
                    lastX = c[4];
                    lastY = c[5];
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getWindingRule() {
        return windingRule;
    }

    @Override
    public boolean isDone() {
        return index >= types.size();
    }

    @Override
    public void next() {
        index++;
    }

    @Override
    public int currentSegment(float[] coords) {
        float[] c = points.get(index);
        System.arraycopy(c, 0, coords, 0, Math.min(c.length, coords.length));
        return types.get(index);
    }

    @Override
    public int currentSegment(double[] coords) {
        float[] c = points.get(index);
        for (int i = 0; i < c.length && i < coords.length; i++) {
            coords[i] = c[i];
        }
        return types.get(index);
    }
}
