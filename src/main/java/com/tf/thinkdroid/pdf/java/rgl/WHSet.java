package com.tf.thinkdroid.pdf.java.rgl;

/**
 * The widths and heights of the 256 glyphs of a built-in outline font, in units of which
 * resolution make one em.
 */
public class WHSet {

    /** units per em */
    public int resolution;
    public short[] Ws;
    public short[] Hs;

    public WHSet() {
        // Without an argument, one em is 250 units.
        this.resolution = 250;
    }

    public WHSet(int resolution) {
        this.resolution = resolution;
    }

    /** frees the tables */
    public void init() {
        // After this the tables are null and must be set again before any lookup.
        Ws = null;
        Hs = null;
    }
}
