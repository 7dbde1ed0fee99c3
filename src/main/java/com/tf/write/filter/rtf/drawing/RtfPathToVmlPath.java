package com.tf.write.filter.rtf.drawing;

/**
 * Turns the path of a free-form shape as RTF holds it (pVerticies and pSegmentInfo) into a VML
 * path string. Each segment info value holds the kind of segment in its top three bits (0 line,
 * 1 curve, 2 move, 3 close, 4 end, 5 escape) and the number of segments in the rest; an escape
 * holds its code in bits 8 to 12 and the number of vertices it takes in the low byte.
 */
public final class RtfPathToVmlPath {

    /** VML commands of the escape codes 0 to 11; null where VML has none. */
    private static final String[] ESCAPE_COMMAND = { null, "ae", "al", "at", "ar", "wa", "wr",
            "qx", "qy", "qb", "nf", "ns" };

    private RtfPathToVmlPath() {
    }

    /**
     * Vertices are used in order across all segments. For example, segments 0x4001 (move), 0x0001
     * (line) and 0x8000 (end) over vertices (0,0) and (10,20) give "m0,0l10,20e".
     */
    public static String getVmlPathString(SPArray vertices, SPArray segmentInfo) {
        StringBuilder path = new StringBuilder();
        int vertex = 0;
        int vertexCount = vertices.arrayList.size();

        // With no segment info the loop below would write nothing, so the vertices are drawn as a
        // move to the first and lines through the rest.
        if (segmentInfo.arrayList.isEmpty()) {
            // without segments the vertices make one open line
            if (vertexCount > 0) {
                path.append('m');
                vertex = appendPoints(path, vertices, vertex, 1);
                if (vertex < vertexCount) {
                    path.append('l');
                    appendPoints(path, vertices, vertex, vertexCount - vertex);
                }
            }
            path.append('e');
            return path.toString();
        }

        for (int i = 0; i < segmentInfo.arrayList.size(); i++) {
            // Only the low 16 bits count. For example, 0x2001 is type 1 with count 1, a curve over
            // three vertices.
            int value = segmentInfo.arrayList.get(i)[0] & 0xFFFF;
            int type = value >> 13;
            int count = value & 0x1FFF;

            switch (type) {
            case 0: // line to
                path.append('l');
                // A count of 0 is still taken as one segment, so the vertex index always moves
                // forward.
                vertex = appendPoints(path, vertices, vertex, Math.max(count, 1));
                break;
            case 1: // curve to: three vertices a curve
                path.append('c');
                vertex = appendPoints(path, vertices, vertex, Math.max(count, 1) * 3);
                break;
            case 2: // move to
                path.append('m');
                vertex = appendPoints(path, vertices, vertex, 1);
                break;
            case 3: // close
                path.append('x');
                break;
            case 4: // end
                path.append('e');
                break;
            case 5: { // escape
                int code = (value >> 8) & 0x1F;
                // For example, 0xAA00 is escape code 10 (nf) and takes no vertices.
                int points = value & 0xFF;
                // Codes 12 to 31 have no entry and are treated as commands VML can't show.
                String command = code < ESCAPE_COMMAND.length ? ESCAPE_COMMAND[code] : null;
                if (command != null) {
                    path.append(command);
                    vertex = appendPoints(path, vertices, vertex, points);
                } else {
                    // an escape VML can't show still takes its vertices
                    vertex += points;
                }
                break;
            }
            default:
                break;
            }
        }
        return path.toString();
    }

    /**
     * Appends the given number of vertices, as comma-separated x,y pairs, from the given index.
     *
     * @return the index of the next vertex
     */
    private static int appendPoints(StringBuilder path, SPArray vertices, int from, int count) {
        int end = Math.min(from + count, vertices.arrayList.size());
        for (int v = from; v < end; v++) {
            int[] point = vertices.arrayList.get(v);
            if (v > from) {
                path.append(',');
            }
            // A vertex of one value is written with y 0.
            path.append(point[0]).append(',').append(point.length > 1 ? point[1] : 0);
        }
        // The returned index is not clipped, so once it is past the last vertex every later
        // segment writes its command with no points.
        return from + count;
    }
}
