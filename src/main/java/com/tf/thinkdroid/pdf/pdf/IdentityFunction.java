package com.tf.thinkdroid.pdf.pdf;

/**
 * The /Identity function: each output equals its input (up to 32 of them).
 */
final class IdentityFunction extends Function {

    /**
     * m and n of 32 let any caller with up to 32 inputs or outputs use it. Each domain is 0..1.
     */
    IdentityFunction() {
        // fill in the minimum info that's required by the shading code
        m = 32;
        n = 32;
        domain = new double[32][2];
        for (int i = 0; i < 32; ++i) {
            domain[i][0] = 0;
            domain[i][1] = 1;
        }
        hasRange = false;
    }

    public final Object clone() {
        IdentityFunction func = new IdentityFunction();
        super.clone(func);
        return func;
    }

    final void transform(double[] in, double[] out) {
        // Only the shortest of the two lengths and 32 is copied; further outputs are left
        // untouched.
        int k = Math.min(Math.min(in.length, out.length), 32);
        for (int i = 0; i < k; ++i) {
            out[i] = in[i];
        }
    }
}
