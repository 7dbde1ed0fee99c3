/*
 * Walks the VML segments once and turns each into RTF path data: absolute vertices go into one
 * list and packed segment info values into another, then both are copied into arrays for an
 * RtfPathInfo. A running current point (x, y) is shared across segments, so relative commands
 * (types 5, 6 and 7) are made absolute against the point where the previous segment ended. Each
 * info value holds its kind in the top three bits and a count in the low thirteen, the form
 * RtfPathToVmlPath decodes.
 */
package com.tf.write.filter.rtf.drawing;

import com.tf.drawing.Argument;
import com.tf.drawing.vml.PathSegment;

import java.util.ArrayList;

/**
 * Turns the segments of a VML path into the path of a free-form shape as RTF holds it: segment
 * info values and vertices (see {@link RtfPathToVmlPath} for the segment info values). Relative
 * commands are made absolute.
 */
public final class VmlPathToRtfPath {

    /**
     * Kinds of segment info; each is shifted left by 13 before a count is OR-ed into the low bits.
     */
    private static final int LINE_TO = 0;
    private static final int CURVE_TO = 1;
    private static final int MOVE_TO = 2;
    private static final int CLOSE = 3;
    private static final int END = 4;
    private static final int ESCAPE = 5;

    private VmlPathToRtfPath() {
    }

    /**
     * The segments array must not be null, since the loop iterates it directly; an empty array
     * gives empty info and vertex arrays.
     */
    public static RtfPathInfo getRtfPathInfo(PathSegment[] segments) {
        ArrayList<Integer> info = new ArrayList<Integer>();
        ArrayList<int[]> vertices = new ArrayList<int[]>();
        int x = 0;
        int y = 0;

        for (PathSegment segment : segments) {
            int[] values = values(segment.getParams());
            // An odd trailing value has no partner and is ignored.
            int pairs = values.length / 2;

            switch (segment.getType()) {
            case 0: // m: a move, more pairs are lines
            case 5: { // t: relative move
                boolean relative = segment.getType() == 5;
                if (pairs == 0) {
                    break;
                }
                for (int p = 0; p < pairs; p++) {
                    int px = values[p * 2] + (relative ? x : 0);
                    int py = values[p * 2 + 1] + (relative ? y : 0);
                    vertices.add(new int[] { px, py });
                    x = px;
                    y = py;
                }
                // Example: "m 10,20 30,40" adds two vertices and the values 2<<13|1 = 16385 (move)
                // and 0<<13|1 = 1 (one line), because the pairs after the first are lines.
                info.add(Integer.valueOf(MOVE_TO << 13 | 1));
                if (pairs > 1) {
                    info.add(Integer.valueOf(LINE_TO << 13 | (pairs - 1)));
                }
                break;
            }
            case 1: // l
            case 6: { // r: relative line
                boolean relative = segment.getType() == 6;
                if (pairs == 0) {
                    break;
                }
                for (int p = 0; p < pairs; p++) {
                    int px = values[p * 2] + (relative ? x : 0);
                    int py = values[p * 2 + 1] + (relative ? y : 0);
                    vertices.add(new int[] { px, py });
                    x = px;
                    y = py;
                }
                info.add(Integer.valueOf(LINE_TO << 13 | pairs));
                break;
            }
            case 2: // c
            case 7: { // v: relative curve, each curve's points relative to where it starts
                boolean relative = segment.getType() == 7;
                // Pairs left over beyond a multiple of three are dropped; for example, seven pairs
                // make two curves and only six vertices.
                int curves = pairs / 3;
                if (curves == 0) {
                    break;
                }
                for (int c = 0; c < curves; c++) {
                    // The base is taken again for each curve and the current point moves only at
                    // its third point, so every relative curve is measured from where it starts.
                    int baseX = relative ? x : 0;
                    int baseY = relative ? y : 0;
                    for (int p = 0; p < 3; p++) {
                        int index = (c * 3 + p) * 2;
                        int px = values[index] + baseX;
                        int py = values[index + 1] + baseY;
                        vertices.add(new int[] { px, py });
                        if (p == 2) {
                            x = px;
                            y = py;
                        }
                    }
                }
                info.add(Integer.valueOf(CURVE_TO << 13 | curves));
                break;
            }
            case 3: // x
                // Close is written as 3<<13|1 = 24577.
                info.add(Integer.valueOf(CLOSE << 13 | 1));
                break;
            case 4: // e
                info.add(Integer.valueOf(END << 13));
                break;
            case 8: // nf
                // Escape code 10 sits in bits 8 to 12 with no vertices, matching the nf entry of
                // RtfPathToVmlPath's escape table.
                info.add(Integer.valueOf(ESCAPE << 13 | 0xA << 8));
                break;
            case 9: // ns
                info.add(Integer.valueOf(ESCAPE << 13 | 0xB << 8));
                break;
            default: {
                // ae, al, at, ar, wa, wr, qx, qy, qb: escape codes 1 to 9
                int code = segment.getType() - 9;
                // Any type outside 0 to 18 adds nothing.
                if (code < 1 || code > 9) {
                    break;
                }
                for (int p = 0; p < pairs; p++) {
                    vertices.add(new int[] { values[p * 2], values[p * 2 + 1] });
                }
                if (pairs > 0) {
                    x = values[(pairs - 1) * 2];
                    y = values[(pairs - 1) * 2 + 1];
                }
                // Only the low byte of the pair count fits in the escape value.
                info.add(Integer.valueOf(ESCAPE << 13 | code << 8 | (pairs & 0xFF)));
                break;
            }
            }
        }

        int[] pSegmentInfo = new int[info.size()];
        for (int i = 0; i < pSegmentInfo.length; i++) {
            pSegmentInfo[i] = info.get(i).intValue();
        }
        return new RtfPathInfo(pSegmentInfo, vertices.toArray(new int[vertices.size()][]));
    }

    /**
     * Null params give no values, and a null argument reads as 0, so the pair offsets stay
     * aligned.
     */
    private static int[] values(Argument[] params) {
        if (params == null) {
            return new int[0];
        }
        int[] values = new int[params.length];
        for (int i = 0; i < params.length; i++) {
            values[i] = params[i] != null ? params[i].getValue() : 0;
        }
        return values;
    }
}
