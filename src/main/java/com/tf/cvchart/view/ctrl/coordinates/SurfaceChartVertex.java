package com.tf.cvchart.view.ctrl.coordinates;

/**
 * A vertex of a surface chart cell. Its position tells where on the cell it lies: 2 to 5 the four
 * edges walked around the cell, 0 and 1 the two diagonals. Its z index is the value level it lies
 * on or above.
 * <p>
 * The corners of a cell are stored as 0 (series, category), 1 (series, next category),
 * 2 (next series, next category) and 3 (next series, category); the triangle index arrays name the
 * corners of the two triangles a cell is split into along one diagonal.
 */
public final class SurfaceChartVertex extends Vertex {

    /** Triangles of a cell split along the 0-2 diagonal. */
    public static final int[] TRIANGLE_TOPRIGHT_BOTTOMLEFT_BOTTOM_INDEX = { 0, 1, 2 };
    /**
     * Both triangles share corners 0 and 2.
     */
    public static final int[] TRIANGLE_TOPRIGHT_BOTTOMLEFT_TOP_INDEX = { 0, 2, 3 };

    /** Triangles of a cell split along the 1-3 diagonal. */
    public static final int[] TRIANGLE_BOTTOMRIGHT_TOPLEFT_BOTTOM_INDEX = { 0, 1, 3 };
    /**
     * Both triangles share corners 1 and 3.
     */
    public static final int[] TRIANGLE_BOTTOMRIGHT_TOPLEFT_TOP_INDEX = { 1, 2, 3 };

    /**
     * Stored as a byte; only 0 to 5 have a meaning.
     */
    private final byte position;

    private final int zIndex;

    /**
     * Position and z index are fixed here; only the inherited coordinates can change later.
     */
    public SurfaceChartVertex(double x, double y, double z, byte position, int zIndex) {
        super(x, y, z);
        this.position = position;
        this.zIndex = zIndex;
    }

    public byte getPosition() {
        return position;
    }

    public int getZIndex() {
        return zIndex;
    }
}
