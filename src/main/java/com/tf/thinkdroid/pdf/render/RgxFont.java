package com.tf.thinkdroid.pdf.render;

import com.tf.thinkdroid.pdf.java.rgl.EdgeSet;

/**
 * A built-in outline font: the glyph outlines of its base font, each glyph's horizontal offset
 * and baseline, and the slant (in hundredths) that makes the oblique and italic styles.
 */
public final class RgxFont {

    public final short[] xOffsets;
    public final short[] baselines;
    public final EdgeSet edgeSet;
    public final int italicSlant;

    /**
     * The arrays and the edge set are stored as given, so later changes by the caller show
     * through.
     */
    public RgxFont(short[] xOffsets, short[] baselines, EdgeSet edgeSet, int italicSlant) {
        this.xOffsets = xOffsets;
        this.baselines = baselines;
        this.edgeSet = edgeSet;
        this.italicSlant = italicSlant;
    }
}
