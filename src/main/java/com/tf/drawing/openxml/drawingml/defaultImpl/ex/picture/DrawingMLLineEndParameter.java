package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture;

/**
 * The arrow head of one line end as the line format holds it: its type, width and length, each
 * -1 when not defined.
 */
public final class DrawingMLLineEndParameter {

    /** 0 none, 1 triangle, 2 stealth, 3 diamond, 4 oval, 5 open arrow. */
    public int type = -1;

    /** 0 narrow, 1 medium, 2 wide. */
    public int width = -1;

    /** 0 short, 1 medium, 2 long. */
    public int length = -1;

    /**
     * All three start at -1. The export gives null for -1 and for any code outside its name
     * tables.
     */
    public DrawingMLLineEndParameter() {
    }
}
