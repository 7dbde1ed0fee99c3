/*
 * Parses and evaluates an exponential interpolation function from a PDF function dictionary. One
 * input x, clamped to the domain, yields n outputs c0 + x^N·(c1 − c0), each optionally clamped to
 * the range. parse fills the shared Function fields through init, then reads C0, C1 and N. It
 * reports an error and returns null on any mismatch.
 */
package com.tf.thinkdroid.pdf.pdf;

final class ExponentialFunction extends Function 
{
   private double[] c0;       // output values at x = 0
   private double[] c1;       // output values at x = 1
   private double e;              // exponent
   
   /**
    * n is taken from C0's length, or is 1 when C0 is absent. When a range was given, that count
    * must equal the n already set before this point.
    */
   static ExponentialFunction parse(PDFDict dict) {
      ExponentialFunction func = new ExponentialFunction();
      if (!func.init(dict)) return null;
      
      // only a single input is allowed
      if (func.m != 1) {
         PDFError.error(-1,
                        "Exponential function with more than one input");
         return null;
      }
      
      // get C0 and C1 arrays
      Object obj1 = dict.lookup("/C0");
      if (obj1 instanceof PDFArray) {
         PDFArray array = (PDFArray) obj1;
         if (func.hasRange && array.v.size() != func.n) {
            PDFError.error(-1, "Function's C0 array is wrong length");
            return null;
         }
         func.n = array.v.size();
         func.c0 = new double[func.n];
         for (int i=0 ; i<func.n ; ++i) {
            Object obj2 = array.get(i);
            if (obj2 instanceof Number) {
               func.c0[i] = ((Number) obj2).doubleValue();
            } else {
               PDFError.error(-1, "Illegal value in function C0 array");
               return null;
            }
         }
      } else {
         if (func.hasRange && func.n != 1) {
            PDFError.error(-1, "Function's C0 array is wrong length");
            return null;
         }
         func.n = 1;
         func.c0 = new double[1];
         func.c0[0] = 0;
      }
      
      // C1 must have exactly n entries. When C1 is absent it defaults to 1, which is allowed only
      // for a single output.
      func.c1 = new double[func.n];
      obj1 = dict.lookup("/C1");
      if (obj1 instanceof PDFArray) {
         PDFArray array = (PDFArray) obj1;
         if (array.v.size() != func.n) {
            PDFError.error(-1, "Function's C1 array is wrong length");
            return null;
         }
         for (int i=0 ; i<func.n ; ++i) {
            Object obj2 = array.get(i);
            if (obj2 instanceof Number) {
               func.c1[i] = ((Number) obj2).doubleValue();
            } else {
               PDFError.error(-1, "Illegal value in function C1 array");
               return null;
            }
         }
      } else {
         if (func.n != 1) {
            PDFError.error(-1, "Function's C1 array is wrong length");
            return null;
         }
         func.c1[0] = 1;
      }
      
      // get exponent
      obj1 = dict.lookup("/N");
      if (obj1 instanceof Number) {
         func.e = ((Number) obj1).doubleValue();
      } else {
         PDFError.error(-1, "Function has missing or invalid N");
         return null;
      }
      
      return func;
   }
   
   /**
    * The coefficient arrays are cloned, so the copy does not share them with this function.
    */
   public final Object clone() {
      ExponentialFunction func = new ExponentialFunction();
      super.clone(func);
      func.c0 = c0.clone();
      func.c1 = c1.clone();
      func.e = e;
      return func;
   }
   
   /**
    * Example: C0 [0], C1 [1], N 2 and input 0.5 give 0 + 0.25 × 1 = 0.25. An input above the
    * domain's upper bound is evaluated at that bound instead.
    */
   final void transform(double[] in, double[] out) {
      double x;
      
      if (in[0] < domain[0][0]) {
         x = domain[0][0];
      } else if (in[0] > domain[0][1]) {
         x = domain[0][1];
      } else {
         x = in[0];
      }
      for (int i=0; i<n; ++i) {
         out[i] = c0[i] + Math.pow(x, e) * (c1[i] - c0[i]);
         if (hasRange) {
            if (out[i] < range[i][0]) {
               out[i] = range[i][0];
            } else if (out[i] > range[i][1]) {
               out[i] = range[i][1];
            }
         }
      }
   }

}
