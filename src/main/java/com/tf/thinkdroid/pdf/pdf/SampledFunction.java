/*
 * Builds a type 0 function from a stream's dictionary and data, then evaluates it. parse checks
 * /Size, /BitsPerSample, /Encode and /Decode, fills the per-input and per-output tables, and
 * unpacks every sample into a double array scaled to 0..1. transform maps each input through
 * /Domain and /Encode into the sample grid, blends the 2^m surrounding samples, and maps the
 * result through /Decode, clamped to /Range. Both methods use the inherited m, n, domain, range
 * and hasRange, which parse reads after init.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A type 0 function: a table of samples read from the function's stream, looked up with
 * multilinear interpolation.
 */
final class SampledFunction extends Function {

    /** number of samples for each input */
    private int[] sampleSize = new int[32];
    /** for each input: min and max of /Encode */
    private double[][] encode = new double[32][2];
    /** for each output: min and max of /Decode */
    private double[][] decode = new double[32][2];
    /** the samples, scaled to 0..1 */
    private double[] samples;
    /**
     * Total number of values in samples: n times the product of all sizes.
     */
    private int nSamples;

    /**
     * Reports an error and returns null on any malformed entry, so callers get either a complete
     * function or none.
     */
    static SampledFunction parse(Object funcObj, PDFDict dict) {
        if (!(funcObj instanceof PDFStream)) {
            PDFError.error(-1, "Type 0 function isn't a stream");
            return null;
        }
        PDFStream str = (PDFStream) funcObj;
        SampledFunction func = new SampledFunction();
        if (!func.init(dict)) {
            return null;
        }
        // Range is required here because the default /Decode is copied from it and transform
        // clamps every output to it.
        if (!func.hasRange) {
            PDFError.error(-1, "Type 0 function is missing range");
            return null;
        }

        Object obj1 = dict.lookup("/Size");
        if (!(obj1 instanceof PDFArray) || ((PDFArray) obj1).getLength() != func.m) {
            PDFError.error(-1, "Function has missing or invalid size array");
            return null;
        }
        PDFArray sizeArray = (PDFArray) obj1;
        // Each size must be a positive integer; sampleSize[i] is the number of grid points along
        // input i.
        for (int i = 0; i < func.m; ++i) {
            Object obj2 = sizeArray.get(i);
            if (!(obj2 instanceof Integer) || ((Integer) obj2).intValue() < 1) {
                PDFError.error(-1, "Illegal value in function size array");
                return null;
            }
            func.sampleSize[i] = ((Integer) obj2).intValue();
        }

        obj1 = dict.lookup("/BitsPerSample");
        if (!(obj1 instanceof Integer)) {
            PDFError.error(-1, "Function has missing or invalid BitsPerSample");
            return null;
        }
        int sampleBits = ((Integer) obj1).intValue();
        if (sampleBits < 1 || sampleBits > 32) {
            PDFError.error(-1, "Function has invalid BitsPerSample");
            return null;
        }
        // Scales a raw sample to 0..1: with 8 bits it is 1/255, so raw 255 becomes 1.0 and raw 0
        // stays 0.
        double sampleMul = 1.0 / (Math.pow(2.0, sampleBits) - 1);

        obj1 = dict.lookup("/Encode");
        if (obj1 instanceof PDFArray && ((PDFArray) obj1).getLength() == 2 * func.m) {
            PDFArray a = (PDFArray) obj1;
            for (int i = 0; i < func.m; ++i) {
                Object e0 = a.get(2 * i);
                Object e1 = a.get(2 * i + 1);
                if (!(e0 instanceof Number) || !(e1 instanceof Number)) {
                    PDFError.error(-1, "Illegal value in function encode array");
                    return null;
                }
                func.encode[i][0] = ((Number) e0).doubleValue();
                func.encode[i][1] = ((Number) e1).doubleValue();
            }
        } else {
            // Without a valid /Encode, input i spans the whole grid, [0, size-1], for example [0,
            // 4] for a size of 5.
            for (int i = 0; i < func.m; ++i) {
                func.encode[i][0] = 0;
                func.encode[i][1] = func.sampleSize[i] - 1;
            }
        }

        obj1 = dict.lookup("/Decode");
        if (obj1 instanceof PDFArray && ((PDFArray) obj1).getLength() == 2 * func.n) {
            PDFArray a = (PDFArray) obj1;
            for (int i = 0; i < func.n; ++i) {
                Object d0 = a.get(2 * i);
                Object d1 = a.get(2 * i + 1);
                if (!(d0 instanceof Number) || !(d1 instanceof Number)) {
                    PDFError.error(-1, "Illegal value in function decode array");
                    return null;
                }
                func.decode[i][0] = ((Number) d0).doubleValue();
                func.decode[i][1] = ((Number) d1).doubleValue();
            }
        } else {
            // Without a valid /Decode, the 0..1 sample is mapped straight onto the output's range.
            for (int i = 0; i < func.n; ++i) {
                func.decode[i][0] = func.range[i][0];
                func.decode[i][1] = func.range[i][1];
            }
        }

        // read the samples
        long count = func.n;
        // The count is kept in a long and capped at 16,777,216 values, so the sample array is a
        // bounded allocation.
        for (int i = 0; i < func.m; ++i) {
            count *= func.sampleSize[i];
        }
        if (count <= 0 || count > 16 * 1024 * 1024) {
            PDFError.error(-1, "Function has too many samples");
            return null;
        }
        func.nSamples = (int) count;
        func.samples = new double[func.nSamples];
        // Samples are read from the start of the stream data with the outputs interleaved: the
        // value of output i at grid point idx is stored at idx * n + i.
        str.reset();
        long buf = 0;
        int bits = 0;
        // Keeps the low sampleBits bits of the bit buffer.
        long mask = (sampleBits == 32) ? 0xffffffffL : ((1L << sampleBits) - 1);
        for (int i = 0; i < func.nSamples; ++i) {
            long s;
            // Whole bytes need no bit buffer. Past the end of the data getChar gives -1, which is
            // read as 0, so short data yields zero samples.
            if (sampleBits == 8) {
                int c = str.getChar();
                s = c == -1 ? 0 : c;
            } else {
                // Other widths are unpacked most significant bit first. For 4 bits, byte 0xAB
                // fills buf with 8 bits and gives 0xA, leaving 0xB in buf with 4 bits; the next
                // sample takes 0xB without reading. buf never holds more than 39 bits, so a long
                // is enough even for 32-bit samples.
                while (bits < sampleBits) {
                    int c = str.getChar();
                    buf = (buf << 8) | (c == -1 ? 0 : (c & 0xff));
                    bits += 8;
                }
                s = (buf >> (bits - sampleBits)) & mask;
                bits -= sampleBits;
                // Drops the bits just used so that only the remaining low bits stay in buf.
                buf &= (bits == 0) ? 0 : ((1L << bits) - 1);
            }
            func.samples[i] = s * sampleMul;
        }
        str.close();
        return func;
    }

    /**
     * Copies the tables and samples into new arrays so the clone shares none with this function.
     */
    public final Object clone() {
        SampledFunction func = new SampledFunction();
        super.clone(func);
        func.sampleSize = sampleSize.clone();
        func.encode = new double[32][2];
        func.decode = new double[32][2];
        for (int i = 0; i < 32; ++i) {
            func.encode[i][0] = encode[i][0];
            func.encode[i][1] = encode[i][1];
            func.decode[i][0] = decode[i][0];
            func.decode[i][1] = decode[i][1];
        }
        func.samples = samples.clone();
        func.nSamples = nSamples;
        return func;
    }

    /**
     * Evaluates the function at in[0..m-1] into out[0..n-1] by multilinear interpolation.
     */
    final void transform(double[] in, double[] out) {
        int[] e0 = new int[32];
        int[] e1 = new int[32];
        double[] efrac = new double[32];

        // map the input values into the sample array
        for (int i = 0; i < m; ++i) {
            double x = in[i];
            // Inputs outside /Domain are clamped to its ends.
            if (x < domain[i][0]) {
                x = domain[i][0];
            } else if (x > domain[i][1]) {
                x = domain[i][1];
            }
            double d = domain[i][1] - domain[i][0];
            // Maps the domain linearly onto the encode interval. A zero-width domain maps to the
            // encode start, which avoids dividing by zero.
            x = (d == 0) ? encode[i][0]
                    : (x - domain[i][0]) * (encode[i][1] - encode[i][0]) / d + encode[i][0];
            if (x < 0) {
                x = 0;
            } else if (x > sampleSize[i] - 1) {
                x = sampleSize[i] - 1;
            }
            // e0 and e1 are the grid points below and above x, and efrac is x's distance from e0.
            // With size 5, domain [0,1] and encode [0,4], input 0.3 gives x 1.2, e0 1, e1 2 and
            // efrac 0.2; at input 1, x is 4 and e1 is capped at 4.
            e0[i] = (int) Math.floor(x);
            e1[i] = Math.min(e0[i] + 1, sampleSize[i] - 1);
            efrac[i] = x - e0[i];
        }

        // Each of the 2^m corners uses its bit j to pick either e0[j] or e1[j] for input j.
        int corners = 1 << m;
        for (int i = 0; i < n; ++i) {
            // interpolate over the 2^m corners around the point
            double sum = 0;
            for (int corner = 0; corner < corners; ++corner) {
                double weight = 1;
                int idx = 0;
                // Building idx from the last input down makes input 0 the fastest-varying index,
                // which matches the sample order. The weight is the product of efrac or 1 - efrac
                // for each input; for one input with efrac 0.2, e0 gets 0.8 and e1 gets 0.2.
                for (int j = m - 1; j >= 0; --j) {
                    boolean high = ((corner >> j) & 1) != 0;
                    idx = idx * sampleSize[j] + (high ? e1[j] : e0[j]);
                    weight *= high ? efrac[j] : (1 - efrac[j]);
                }
                // Corners with zero weight add nothing and are skipped.
                if (weight != 0) {
                    sum += weight * samples[idx * n + i];
                }
            }
            // The blended value, in 0..1, is mapped onto /Decode and then clamped to /Range.
            double v = sum * (decode[i][1] - decode[i][0]) + decode[i][0];
            if (v < range[i][0]) {
                v = range[i][0];
            } else if (v > range[i][1]) {
                v = range[i][1];
            }
            out[i] = v;
        }
    }
}
