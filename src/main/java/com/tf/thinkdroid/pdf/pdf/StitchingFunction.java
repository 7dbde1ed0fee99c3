/*
 * Builds a type 3 function that splits its single input among k subfunctions, then evaluates it.
 * parse reads /Functions, /Bounds and /Encode into funcs, bounds and encode. transform clamps the
 * input to the domain, picks the subdomain that holds it, and rescales it onto that subfunction's
 * encode interval. It then calls the subfunction, clamping the output to /Range when one is given.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A type 3 function: one input, split by /Bounds into subdomains, each mapped by /Encode onto the
 * domain of one of the /Functions.
 */
final class StitchingFunction extends Function {

    /**
     * Number of subfunctions; bounds holds k + 1 edges and encode holds 2k values.
     */
    private int k;
    private Function[] funcs;
    private double[] bounds;
    private double[] encode;

    static StitchingFunction parse(PDFDict dict) {
        StitchingFunction func = new StitchingFunction();
        if (!func.init(dict)) {
            return null;
        }
        if (func.m != 1) {
            PDFError.error(-1, "Stitching function with more than one input");
            return null;
        }

        Object obj1 = dict.lookup("/Functions");
        if (!(obj1 instanceof PDFArray)) {
            PDFError.error(-1, "Missing 'Functions' entry in stitching function");
            return null;
        }
        PDFArray functions = (PDFArray) obj1;
        func.k = functions.getLength();
        func.funcs = new Function[func.k];
        func.bounds = new double[func.k + 1];
        func.encode = new double[2 * func.k];
        for (int i = 0; i < func.k; ++i) {
            // If any subfunction fails to parse, the whole function fails. Every later subfunction
            // must take one input and give as many outputs as the first.
            if ((func.funcs[i] = Function.parse(functions.get(i))) == null) {
                return null;
            }
            if (i > 0 && (func.funcs[i].getInputSize() != 1
                    || func.funcs[i].getOutputSize() != func.funcs[0].getOutputSize())) {
                PDFError.error(-1, "Incompatible subfunctions in stitching function");
                return null;
            }
        }

        obj1 = dict.lookup("/Bounds");
        if (!(obj1 instanceof PDFArray) || ((PDFArray) obj1).getLength() != func.k - 1) {
            PDFError.error(-1, "Missing or invalid 'Bounds' entry in stitching function");
            return null;
        }
        PDFArray boundsArray = (PDFArray) obj1;
        // The domain ends become the outer edges: Domain [0,1] with /Bounds [0.3, 0.6] gives
        // bounds [0, 0.3, 0.6, 1].
        func.bounds[0] = func.domain[0][0];
        for (int i = 1; i < func.k; ++i) {
            Object obj2 = boundsArray.get(i - 1);
            if (!(obj2 instanceof Number)) {
                PDFError.error(-1, "Invalid type in 'Bounds' array in stitching function");
                return null;
            }
            func.bounds[i] = ((Number) obj2).doubleValue();
        }
        func.bounds[func.k] = func.domain[0][1];

        obj1 = dict.lookup("/Encode");
        if (!(obj1 instanceof PDFArray) || ((PDFArray) obj1).getLength() != 2 * func.k) {
            PDFError.error(-1, "Missing or invalid 'Encode' entry in stitching function");
            return null;
        }
        PDFArray encodeArray = (PDFArray) obj1;
        for (int i = 0; i < 2 * func.k; ++i) {
            Object obj2 = encodeArray.get(i);
            if (!(obj2 instanceof Number)) {
                PDFError.error(-1, "Invalid type in 'Encode' array in stitching function");
                return null;
            }
            func.encode[i] = ((Number) obj2).doubleValue();
        }

        // Without /Range, the output count is taken from the first subfunction.
        if (!func.hasRange && func.k > 0) {
            func.n = func.funcs[0].getOutputSize();
        }
        return func;
    }

    /**
     * Clones each subfunction as well, so the copy shares no subfunction with this one.
     */
    public final Object clone() {
        StitchingFunction func = new StitchingFunction();
        super.clone(func);
        func.k = k;
        func.funcs = new Function[k];
        for (int i = 0; i < k; ++i) {
            func.funcs[i] = (Function) funcs[i].clone();
        }
        func.bounds = bounds.clone();
        func.encode = encode.clone();
        return func;
    }

    final void transform(double[] in, double[] out) {
        double x;
        if (in[0] < domain[0][0]) {
            x = domain[0][0];
        } else if (in[0] > domain[0][1]) {
            x = domain[0][1];
        } else {
            x = in[0];
        }
        int i;
        // Finds the first subdomain whose upper edge exceeds x, or else takes the last. A value on
        // an interior edge goes to the higher subdomain; with the bounds above, 0.6 selects
        // subfunction 2.
        for (i = 0; i < k - 1; ++i) {
            if (x < bounds[i + 1]) {
                break;
            }
        }
        double[] in2 = new double[1];
        // A zero-width subdomain maps to its encode start, which avoids dividing by zero.
        // Otherwise, x of 0.45 in [0.3, 0.6] with encode [0, 1] gives 0.5.
        if (bounds[i + 1] == bounds[i]) {
            in2[0] = encode[2 * i];
        } else {
            in2[0] = encode[2 * i] + ((x - bounds[i]) / (bounds[i + 1] - bounds[i]))
                    * (encode[2 * i + 1] - encode[2 * i]);
        }
        funcs[i].transform(in2, out);
        // Outputs are clamped only when the dictionary gave /Range.
        if (hasRange) {
            for (int j = 0; j < n; ++j) {
                if (out[j] < range[j][0]) {
                    out[j] = range[j][0];
                } else if (out[j] > range[j][1]) {
                    out[j] = range[j][1];
                }
            }
        }
    }
}
