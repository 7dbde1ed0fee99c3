package com.tf.thinkdroid.pdf.java.rgl;

/**
 * Outlines of 256 char codes, stored as delta-encoded edges in one byte array. Code j's bytes run
 * from deltaXYs[indexes[j]] up to indexes[j + 1].
 */
public final class EdgeSet extends WHSet {

    /** Encoded edge data */
    public byte[] deltaXYs;

	/** Start offset of each char code's edge data */
    public int[] indexes;

    /** Line starting X value, stored as a negative */
    public short xStarts[] = null;

    /** Edge byte index */
    public int curEdgeByteOffset;

    /** Intermediate variable to remember the edge index */
    public int curEdgeIndex;

    /** Default constructor */
    public EdgeSet() {
        super();
        construct();
    }

    /** Construction with a fixed initial capacity */
    public EdgeSet(int size) {
        super(250);
        construct();
    }

    /** deferred construction */
    private void construct() {
        curEdgeIndex = 0;
        curEdgeByteOffset = 0;
    }

    /**
     * Denominator of the scale applied to a character of width W and height H.
     */
    public static final int getScaleDenom(int W, int H) {
        // Paired with getScaleNum, the ratio approximates H/W. W 300, H 200 gives 120/180; W 200,
        // H 100 gives 1/2; equal sides give 2/2. An H of 0 throws ArithmeticException.
        int a;
        return (W % H == 0)? ((H == W)? 2:W / H) :
            ((a = 180 * H / W) * W + H - 1) / H;
    }

    public static final int getScaleNum(int W, int H) {
        return (W % H == 0)? ((H == W)? 2:1) : H * 180 / W;
    }


    /** To free data */
    @Override
    public final void init() {
        this.xStarts = null;
        this.indexes = null;
        this.deltaXYs = null;
        this.curEdgeByteOffset = 0;
    }

    public final void setInfo(byte[] input, short[] lens, int i) throws OutOfMemoryError {

        int curX, curY;
        int startX, startY;
        int dx, dy;
        int nCodes = 256;
        int nLeftX, nRightX, nTopY;
        int j, k, k1, n;

        // The array is kept, not copied. lens[j] must equal code j's encoded length exactly, or
        // every later offset shifts.
        this.deltaXYs = input;
        this.indexes = new int[nCodes + 1];
        this.xStarts = new short[nCodes];
        this.Ws = new short[nCodes];
        this.Hs = new short[nCodes];

        for (k = 0, j = 0; j < nCodes; j++) {
            this.indexes[j] = k;

            curX = curY = 0;
            nLeftX = Integer.MAX_VALUE;
            // nRightX and nTopY start at 0, so the origin always lies inside the box.
            nRightX = nTopY = 0;

            // every contour but the first starts with a relative move;
            // -128 escapes a 16-bit delta
            for (n = 0, k1 = k + lens[j]; k < k1; n++) {

                if (n > 0) {
                    dx = this.deltaXYs[k++];
                    if (dx == -128) {
                        // Escaped delta: signed high byte, then unsigned low byte, e.g. 0x01 0x2C
                        // gives 300.
                        dx = this.deltaXYs[k] << 8 | this.deltaXYs[k + 1] & 0xff;
                        k += 2;
                    }

                    dy = this.deltaXYs[k++];
                    if (dy == -128) {
                        dy = this.deltaXYs[k] << 8 | this.deltaXYs[k + 1] & 0xff;
                        k += 2;
                    }

                    startX = curX + dx;
                    startY = curY + dy;
                } else {
                    startX = curX;
                    startY = curY;
                }
                curX = startX;
                curY = startY;

                // contour edges; a zero byte escapes a 16-bit delta, and the
                // contour ends when it returns to its start point
                do {
                    dx = this.deltaXYs[k++];
                    if (dx == 0) {
                        dx = this.deltaXYs[k] << 8 | this.deltaXYs[k + 1] & 0xff;
                        k += 2;
                    }
                    dy = this.deltaXYs[k++];
                    if (dy == 0) {
                        dy = this.deltaXYs[k] << 8 | this.deltaXYs[k + 1] & 0xff;
                        k += 2;
                    }
                    curX += dx;
                    curY += dy;

                    if (curX < nLeftX) {
                        nLeftX = curX;
                    }
                    if (curX > nRightX) {
                        nRightX = curX;
                    }
                    if (curY > nTopY) {
                        nTopY = curY;
                    }

                } while (curX != startX || curY != startY);
            }

            // Stores the negated minimum X, so a left overhang gives a positive value.
            this.xStarts[j] = (short) -nLeftX;
            this.Ws[j] = (short) (nRightX - nLeftX); // size of char w
            this.Hs[j] = (short) nTopY; // size of char h
        }

        // End sentinel, so code 255's length is indexes[256] - indexes[255].
        this.indexes[256] = k;

    }

}
