/*
 * Builds a function-based shading from a shading dictionary and answers color queries for points
 * of its domain. parse reads /Domain, /Matrix and /Function, falling back to the unit square and
 * the identity matrix. It then constructs the object and lets the base class read the color space,
 * background and bounding box; a failure there or in any function yields null. getColor feeds (x,
 * y) to the functions: either one function gives every component, or each function gives one. The
 * domain and matrix getters let a caller map points into shading space.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A type 1 shading: the color at each point (x, y) of the domain is given by functions of x and y.
 */
final class GfxFunctionShading extends GfxShading {

    private float x0, y0, x1, y1;
    private float[] matrix = new float[6];
    private Function[] funcs;
    private int nFuncs;

    private GfxFunctionShading() {
    }

    private GfxFunctionShading(float x0, float y0, float x1, float y1, float[] matrix, Function[] funcs, int nFuncs) {
        super(1);
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        System.arraycopy(matrix, 0, this.matrix, 0, 6);
        this.funcs = funcs;
        this.nFuncs = nFuncs;
    }

    static GfxFunctionShading parse(PDFDict dict) {
        float x0A = 0, y0A = 0, x1A = 1, y1A = 1;
        Object obj1 = dict.lookup("/Domain");
        // The domain array is ordered x0 x1 y0 y1, unlike the constructor's x0, y0, x1, y1. Any
        // length other than 4 leaves the unit square.
        if (obj1 instanceof PDFArray && ((PDFArray) obj1).getLength() == 4) {
            PDFArray a = (PDFArray) obj1;
            x0A = number(a.get(0), 0);
            x1A = number(a.get(1), 1);
            y0A = number(a.get(2), 0);
            y1A = number(a.get(3), 1);
        }

        float[] matrixA = {1, 0, 0, 1, 0, 0};
        obj1 = dict.lookup("/Matrix");
        if (obj1 instanceof PDFArray && ((PDFArray) obj1).getLength() == 6) {
            PDFArray a = (PDFArray) obj1;
            for (int i = 0; i < 6; ++i) {
                matrixA[i] = number(a.get(i), matrixA[i]);
            }
        }

        // At most 32 functions fit, matching the 32 output slots getColor converts. A longer array
        // is rejected, not truncated.
        Function[] funcsA = new Function[32];
        int nFuncsA;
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
        } else {
            // Anything other than an array, including a missing entry, is passed to Function.parse
            // as one function, and a null result invalidates the whole shading.
            nFuncsA = 1;
            if ((funcsA[0] = Function.parse(obj1)) == null) {
                return null;
            }
        }

        GfxFunctionShading shading = new GfxFunctionShading(x0A, y0A, x1A, y1A, matrixA, funcsA, nFuncsA);
        // init must run after construction because it fills the base-class fields; a bad color
        // space there discards the shading.
        if (!shading.init(dict)) {
            return null;
        }
        return shading;
    }

    /**
     * Non-numeric entries fall back to the default, so a name in slot 3 of /Matrix keeps the
     * identity value 1 there.
     */
    private static float number(Object obj, float def) {
        return obj instanceof Number ? ((Number) obj).floatValue() : def;
    }

    public final Object clone() {
        GfxFunctionShading shading = new GfxFunctionShading();
        super.clone(shading);
        shading.x0 = x0;
        shading.y0 = y0;
        shading.x1 = x1;
        shading.y1 = y1;
        // Matrix and functions are copied so the clone can change apart from the original; null
        // slots past nFuncs stay null.
        shading.matrix = matrix.clone();
        shading.funcs = new Function[funcs.length];
        for (int i = 0; i < funcs.length; ++i) {
            if (funcs[i] != null) {
                shading.funcs[i] = (Function) funcs[i].clone();
            }
        }
        shading.nFuncs = nFuncs;
        return shading;
    }

    /**
     * @return the color at (x, y) in shading space
     */
    final GfxColor getColor(float x, float y) {
        double[] in = new double[2];
        double[] out = new double[32];
        GfxColor color = new GfxColor();
        in[0] = x;
        in[1] = y;
        // A single function returns the whole color, so all 32 outputs are converted. With several
        // functions each writes only out[0], which is cleared first so a function that writes
        // nothing gives 0 rather than the previous component.
        if (nFuncs == 1) {
            funcs[0].transform(in, out);
            for (int i = 0; i < 32; ++i) {
                color.c[i] = GfxColor.dblToCol(out[i]);
            }
        } else {
            // each function gives one component
            for (int j = 0; j < nFuncs; ++j) {
                out[0] = 0;
                funcs[j].transform(in, out);
                color.c[j] = GfxColor.dblToCol(out[0]);
            }
        }
        return color;
    }

    final float getDomainX0() {
        return x0;
    }

    final float getDomainY0() {
        return y0;
    }

    final float getDomainX1() {
        return x1;
    }

    final float getDomainY1() {
        return y1;
    }

    /**
     * Returns the internal array, so changes made by the caller alter this shading.
     */
    final float[] getMatrix() {
        return matrix;
    }
}
