/*
 * Decodes a triangle mesh shading from its stream into vertex arrays and a list of index triples,
 * then serves per-triangle coordinates and colors. parse checks the bit widths, reads the optional
 * functions and the /Decode ranges, and pulls packed vertices through GfxShadingBitBuf until the
 * data runs out. Type 4 turns each vertex's edge flag into triangles as it reads; type 5 builds
 * two triangles per lattice cell afterwards. Without functions, vertex colors are stored as
 * converted color values. With functions, the raw parameter t is packed into the first color slot,
 * and getTriangleColor unpacks it and runs it through the functions.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * Type 4 (free-form) and type 5 (lattice-form) triangle mesh shadings: each triangle is filled by
 * interpolating its three vertex colors.
 */
final class GfxGouraudTriangleShading extends GfxShading {

    /**
     * Parallel arrays indexed by vertex number; the triples in triangles refer to these indexes.
     */
    private float[] vx, vy;
    private GfxColor[] vcolor;
    private int nVertices;
    /** vertex indexes, three a triangle */
    private int[][] triangles;
    private int nTriangles;
    private Function[] funcs;
    private int nFuncs;

    private GfxGouraudTriangleShading() {
    }

    private GfxGouraudTriangleShading(int type, float[] vx, float[] vy, GfxColor[] vcolor, int nVertices,
            int[][] triangles, int nTriangles, Function[] funcs, int nFuncs) {
        super(type);
        this.vx = vx;
        this.vy = vy;
        this.vcolor = vcolor;
        this.nVertices = nVertices;
        this.triangles = triangles;
        this.nTriangles = nTriangles;
        this.funcs = funcs;
        this.nFuncs = nFuncs;
    }

    static GfxGouraudTriangleShading parse(int type, PDFDict dict, PDFStream str) {
        Object obj1;
        int coordBits, compBits, flagBits = 0, vertsPerRow = 0;

        if (!((obj1 = dict.lookup("/BitsPerCoordinate")) instanceof Integer)) {
            PDFError.error(-1, "Missing or invalid BitsPerCoordinate in shading dictionary");
            return null;
        }
        coordBits = ((Integer) obj1).intValue();
        if (!((obj1 = dict.lookup("/BitsPerComponent")) instanceof Integer)) {
            PDFError.error(-1, "Missing or invalid BitsPerComponent in shading dictionary");
            return null;
        }
        compBits = ((Integer) obj1).intValue();
        if (type == 4) {
            if (!((obj1 = dict.lookup("/BitsPerFlag")) instanceof Integer)) {
                PDFError.error(-1, "Missing or invalid BitsPerFlag in shading dictionary");
                return null;
            }
            flagBits = ((Integer) obj1).intValue();
        } else {
            if (!((obj1 = dict.lookup("/VerticesPerRow")) instanceof Integer)) {
                PDFError.error(-1, "Missing or invalid VerticesPerRow in shading dictionary");
                return null;
            }
            vertsPerRow = ((Integer) obj1).intValue();
            if (vertsPerRow < 2) {
                PDFError.error(-1, "Invalid VerticesPerRow in shading dictionary");
                return null;
            }
        }
        // Coordinates up to 32 bits fit the unsigned long that getBits returns, and the 16-bit cap
        // on components keeps the int shift used for cMul in range. flagBits stays 0 for type 5,
        // so only type 4 can exceed the flag limit.
        if (coordBits < 1 || coordBits > 32 || compBits < 1 || compBits > 16 || flagBits > 8) {
            PDFError.error(-1, "Invalid bit widths in shading dictionary");
            return null;
        }

        Function[] funcsA = new Function[32];
        int nFuncsA = 0;
        obj1 = dict.lookup("/Function");
        if (obj1 instanceof PDFArray) {
            PDFArray a = (PDFArray) obj1;
            nFuncsA = a.getLength();
            if (nFuncsA > 32) {
                PDFError.error(-1, "Invalid Function array in shading dictionary");
                return null;
            }
            for (int i = 0; i < nFuncsA; ++i) {
                if ((funcsA[i] = Function.parse(a.get(i))) == null) {
                    return null;
                }
            }
        } else if (obj1 != null) {
            nFuncsA = 1;
            if ((funcsA[0] = Function.parse(obj1)) == null) {
                return null;
            }
        }

        // the decode array gives the range of the coordinates and of each component
        float xMin, xMax, yMin, yMax;
        float[] cMin = new float[32];
        float[] cMax = new float[32];
        obj1 = dict.lookup("/Decode");
        if (!(obj1 instanceof PDFArray) || ((PDFArray) obj1).getLength() < 6) {
            PDFError.error(-1, "Missing or invalid Decode array in shading dictionary");
            return null;
        }
        PDFArray decode = (PDFArray) obj1;
        xMin = number(decode.get(0));
        xMax = number(decode.get(1));
        yMin = number(decode.get(2));
        yMax = number(decode.get(3));
        // Each component has a min/max pair after the four coordinate bounds: a 10-entry array
        // gives (10 - 4) / 2 = 3 components, and an odd trailing entry is ignored.
        int nComps = (decode.getLength() - 4) / 2;
        if (nComps > 32) {
            nComps = 32;
        }
        for (int i = 0; i < nComps; ++i) {
            cMin[i] = number(decode.get(4 + 2 * i));
            cMax[i] = number(decode.get(5 + 2 * i));
        }
        // Raw values map linearly onto the decode range. With 8-bit coordinates and an x range of
        // 0 to 510, xMul = 510 / 255 = 2, so a raw 100 becomes 200. Math.pow is used because
        // coordBits may be 32, where an int shift would wrap.
        float xMul = (float) ((xMax - xMin) / (Math.pow(2, coordBits) - 1));
        float yMul = (float) ((yMax - yMin) / (Math.pow(2, coordBits) - 1));
        float[] cMul = new float[32];
        for (int i = 0; i < nComps; ++i) {
            cMul[i] = ((cMax[i] - cMin[i]) / ((1 << compBits) - 1));
        }

        Vector<float[]> verts = new Vector<float[]>();
        Vector<int[]> tris = new Vector<int[]>();
        GfxShadingBitBuf bitBuf = new GfxShadingBitBuf(str);
        // state counts how many vertices of the current strip came before this one, stopping at 3.
        int state = 0;
        while (true) {
            int flag = 0;
            if (type == 4) {
                Long f = bitBuf.getBits(flagBits);
                if (f == null) {
                    break;
                }
                flag = (int) f.longValue();
            }
            Long x = bitBuf.getBits(coordBits);
            // y is read only when x was, so a null from either read ends the loop. A vertex cut
            // short by the end of the data is never added.
            Long y = x == null ? null : bitBuf.getBits(coordBits);
            if (y == null) {
                break;
            }
            float[] v = new float[2 + nComps];
            v[0] = xMin + xMul * x.longValue();
            v[1] = yMin + yMul * y.longValue();
            boolean ok = true;
            for (int i = 0; i < nComps; ++i) {
                Long c = bitBuf.getBits(compBits);
                if (c == null) {
                    ok = false;
                    break;
                }
                v[2 + i] = cMin[i] + cMul[i] * c.longValue();
            }
            if (!ok) {
                break;
            }
            // Leftover bits of the last byte are dropped, so the next vertex starts reading on a
            // fresh byte.
            bitBuf.flushBits();
            verts.addElement(v);
            int n = verts.size();
            if (type == 4) {
                // The flags of a strip's first two vertices are ignored, since those vertices only
                // open the strip.
                if (state == 0 || state == 1) {
                    ++state;
                } else if (state == 2 || flag > 0) {
                    int[] t = new int[3];
                    if (state == 2) {
                        t[0] = n - 3;
                        t[1] = n - 2;
                        t[2] = n - 1;
                        ++state;
                    } else if (flag == 1) {
                        int[] prev = tris.lastElement();
                        t[0] = prev[1];
                        t[1] = prev[2];
                        t[2] = n - 1;
                    } else {
                        int[] prev = tris.lastElement();
                        t[0] = prev[0];
                        t[1] = prev[2];
                        t[2] = n - 1;
                    }
                    tris.addElement(t);
                } else {
                    // a new strip starts with this vertex
                    state = 1;
                }
            }
        }
        // The stream is closed once reading stops; the shading keeps only the decoded arrays.
        str.close();

        if (type == 5) {
            // Vertices form rows of vertsPerRow, and the vertices of a trailing partial row belong
            // to no triangle. Each cell becomes two triangles. With 3 vertices per row and 6
            // vertices, k = 0 gives (0,1,3) and (1,3,4), and k = 1 gives (1,2,4) and (2,4,5).
            int nRows = verts.size() / vertsPerRow;
            for (int i = 0; i < nRows - 1; ++i) {
                for (int j = 0; j < vertsPerRow - 1; ++j) {
                    int k = i * vertsPerRow + j;
                    tris.addElement(new int[] {k, k + 1, k + vertsPerRow});
                    tris.addElement(new int[] {k + 1, k + vertsPerRow, k + 1 + vertsPerRow});
                }
            }
        }

        int nVerts = verts.size();
        float[] vxA = new float[nVerts];
        float[] vyA = new float[nVerts];
        GfxColor[] colors = new GfxColor[nVerts];
        for (int i = 0; i < nVerts; ++i) {
            float[] v = verts.elementAt(i);
            vxA[i] = v[0];
            vyA[i] = v[1];
            // Without functions each component goes through dblToCol. With functions the float
            // bits of t are stored unchanged, so getTriangleColor can recover the exact value with
            // intBitsToFloat.
            colors[i] = new GfxColor();
            for (int k = 0; k < nComps; ++k) {
                // with functions the single component is the parameter t, kept unconverted
                colors[i].c[k] = nFuncsA > 0 ? Float.floatToIntBits(v[2 + k]) : GfxColor.dblToCol(v[2 + k]);
            }
        }
        // Triangles move into a fixed array, and nTriangles is its length.
        int[][] trisA = new int[tris.size()][];
        tris.copyInto(trisA);

        GfxGouraudTriangleShading shading = new GfxGouraudTriangleShading(type, vxA, vyA, colors, nVerts, trisA,
                trisA.length, funcsA, nFuncsA);
        // The base-class fields are read last; a bad color space still discards the decoded mesh.
        if (!shading.init(dict)) {
            return null;
        }
        return shading;
    }

    /**
     * Missing or non-numeric decode entries count as 0.
     */
    private static float number(Object obj) {
        return obj instanceof Number ? ((Number) obj).floatValue() : 0;
    }

    /**
     * Deep copy: the coordinates, each vertex color, each index triple and each non-null function
     * are copied.
     */
    public final Object clone() {
        GfxGouraudTriangleShading shading = new GfxGouraudTriangleShading();
        super.clone(shading);
        shading.vx = vx.clone();
        shading.vy = vy.clone();
        shading.vcolor = new GfxColor[vcolor.length];
        for (int i = 0; i < vcolor.length; ++i) {
            shading.vcolor[i] = (GfxColor) vcolor[i].clone();
        }
        shading.nVertices = nVertices;
        shading.triangles = new int[triangles.length][];
        for (int i = 0; i < triangles.length; ++i) {
            shading.triangles[i] = triangles[i].clone();
        }
        shading.nTriangles = nTriangles;
        shading.funcs = new Function[funcs.length];
        for (int i = 0; i < funcs.length; ++i) {
            if (funcs[i] != null) {
                shading.funcs[i] = (Function) funcs[i].clone();
            }
        }
        shading.nFuncs = nFuncs;
        return shading;
    }

    final int getNTriangles() {
        return nTriangles;
    }

    /**
     * v picks one of the three corners (0 to 2) of triangle i through its index triple, so
     * triangles that share a vertex return the same point.
     */
    final float getTriangleX(int i, int v) {
        return vx[triangles[i][v]];
    }

    final float getTriangleY(int i, int v) {
        return vy[triangles[i][v]];
    }

    /**
     * @return the color of vertex v of triangle i; with functions the vertex parameter is run
     *         through them
     */
    final GfxColor getTriangleColor(int i, int v) {
        // Without functions the stored color object itself is returned, not a copy; with functions
        // a fresh color is built on each call.
        GfxColor c = vcolor[triangles[i][v]];
        if (nFuncs == 0) {
            return c;
        }
        // Only the first slot is used here: it holds t as float bits, which are decoded before
        // being passed to the functions.
        double[] in = {Float.intBitsToFloat(c.c[0])};
        double[] out = new double[32];
        GfxColor color = new GfxColor();
        // One function fills the whole color. With several functions, each supplies one component
        // from out[0], which is cleared before each call.
        if (nFuncs == 1) {
            funcs[0].transform(in, out);
            for (int k = 0; k < 32; ++k) {
                color.c[k] = GfxColor.dblToCol(out[k]);
            }
        } else {
            for (int k = 0; k < nFuncs; ++k) {
                out[0] = 0;
                funcs[k].transform(in, out);
                color.c[k] = GfxColor.dblToCol(out[0]);
            }
        }
        return color;
    }
}
