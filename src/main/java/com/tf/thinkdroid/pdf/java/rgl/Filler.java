package com.tf.thinkdroid.pdf.java.rgl;

import java.util.Arrays;

/**
 * The coverage buffer a glyph is rasterized into: either a dense grid of cell counters
 * (renderedToArray), or, for large glyphs, one linked list of cells per row: links[row] is the
 * row's first node, links[node] the next node, xLocs[node] its column and counters[node] its
 * coverage. Node numbers start after the row heads.
 */
public final class Filler {

    public boolean renderedToArray;
    public int renderHeight;
    public int[] counters;
    public int[] links;
    public short[] xLocs;

    /**
     * @param size the number of cells (dense) or nodes (lists) to start with
     * @param renderedToArray dense grid or row lists
     */
    public Filler(int size, boolean renderedToArray) {
        this.renderedToArray = renderedToArray;
        // Arrays hold at least 16 entries, so a zero or negative size still gives usable arrays.
        counters = new int[Math.max(size, 16)];
        links = new int[Math.max(size, 16)];
        xLocs = new short[Math.max(size, 16)];
    }

    /** makes room for more list nodes, keeping the ones made */
    public final void growArrays() {
        // Doubling keeps node numbers valid, because copyOf keeps every earlier entry at its
        // index.
        int n = links.length * 2;
        links = Arrays.copyOf(links, n);
        counters = Arrays.copyOf(counters, n);
        xLocs = Arrays.copyOf(xLocs, n);
    }

    /** sets a[from..to) to v, growing the counters when the grid needs more cells */
    public final void fill(int[] a, int v, int from, int to) {
        // Only counters is replaced when too short. The replacement starts at zero, so counts
        // outside from..to are not kept. Other arrays are filled only up to their length.
        if (a == counters && to > counters.length) {
            counters = new int[to];
            a = counters;
        }
        Arrays.fill(a, from, Math.min(to, a.length), v);
    }

    public final void fill(int[] a, int v) {
        Arrays.fill(a, v);
    }

    public final void fill(short[] a, short v) {
        Arrays.fill(a, v);
    }
}
