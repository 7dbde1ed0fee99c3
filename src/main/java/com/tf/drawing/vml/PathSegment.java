package com.tf.drawing.vml;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * One command of a shape path with its arguments.
 */
public interface PathSegment {

    /**
     * The VML path commands; a segment's type is an index into this list: moveto, lineto,
     * curveto, close, end, rmoveto, rlineto, rcurveto, nofill, nostroke, angleellipseto,
     * angleellipse, arcto, arc, clockwisearcto, clockwisearc, ellipticalquadrantx,
     * ellipticalquadranty, quadraticbezier.
     */
    public static final String[] TYPE_SEGMENT = { "m", "l", "c", "x", "e", "t", "r", "v", "nf", "ns",
            "ae", "al", "at", "ar", "wa", "wr", "qx", "qy", "qb" };

    /**
     * The vertex behaviors written before a command ("h" and a letter); a segment's vertex
     * behavior is an index into this list.
     */
    public static final String[] TYPE_PREFIX = { "ha", "hb", "hc", "hd", "he", "hf", "hg", "hh", "hi" };

    /**
     * An index into TYPE_SEGMENT: 0 is "m", 3 is "x".
     */
    public int getType();

    public void setType(int type);

    /**
     * The command's arguments, resolved against a shape only in drawOn.
     */
    public Argument[] getParams();

    /**
     * @return the vertex behavior, or -1 for none
     */
    public int getVertexBehavior();

    /**
     * Adds the command to the path, resolving the arguments against the shape in the bounds.
     */
    public void drawOn(GeneralPath path, AutoShape shape, Rectangle bound);
}
