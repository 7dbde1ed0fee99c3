/*
 * Numeric Bessel functions J, I, K and Y used by the engineering spreadsheet functions. besselJ
 * and besselI sum a power series for |x| up to 30 and use an asymptotic formula above it. The
 * order-0 and order-1 K and Y functions use fixed polynomial or rational approximations; K for x
 * up to 2 and Y for x below 8 call back into besselI or besselJ for their logarithmic term.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Bessel function class
 */
final class Bessel {
	/**
	 * The class holds only static helpers, so the constructor is private.
	 */
	private Bessel() { }
	
	/**
	 * Bessel function of the first kind.
	 * 
	 * @param x
	 * @param n order, must not be negative
	 * @return
	 */
	public static double besselJ(double x, int n) throws FunctionException {
		// Both branches start from the series term (x/2)^n / n!; a negative order is rejected with
		// error 5 before any work is done.
		if( n < 0 )
			throw new FunctionException( (byte) 5 );

		double x_abs = Math.abs( x );
		
		if( x_abs <= 30.0 ) {
		    // With n = 0 and x = 2 this first term is 1, and front is -1.
		    double term = Math.pow( x / 2, n ) / factorial(n);
		    double result = term;
			double front = -(x * x) / 4;

		    int i = 1;
		    
		    // series expansion, stopped when the term becomes negligible
		    do {
		    	// Each term is the previous one times front / ((i + n) * i). With n = 0 and x = 2
		    	// the terms are 1, -1 and 0.25, giving partial sums 1, 0 and 0.25 that close in on
		    	// J0(2) of about 0.2239. The loop stops once a term falls to 1e-10 or i reaches
		    	// 1000.
		    	term = term * front / ((i + n) * i);
		    	result += term;
		    } while (Math.abs(term) > 1.e-10 && ++i < 1000);
		    
		    return result;
		}
		else {
			// asymptotic form for large arguments
	        double r = Math.sqrt( 0.6366197723675814 / x_abs );
		    // Uses sqrt(2/(pi*|x|)) * cos(|x| - n*pi/2 - pi/4), which is computed on |x|.
		    double sun = x_abs - n * 1.5707963267948966 - 0.7853981633974483;
	        double result = r * Math.cos( sun );
	        // For odd n, J_n(-x) = -J_n(x), so the sign is flipped for negative x.
	        if( (n & 1) > 0 && x < 0 )
	        	result = -result;
	        
	        return result;
		}
	}
	
	/**
	 * Modified Bessel function of the first kind.
	 */
	public static double besselI(double x, int n) throws FunctionException {
		if( n < 0 )
			throw new FunctionException( (byte) 5 );

		double x_abs = Math.abs( x );
		
		if( x_abs <= 30.0 ) { 

		    double term = Math.pow( x / 2, n ) / factorial(n);
		    double result = term;
			// The series is the same as in besselJ, but front is positive, so for x > 0 every term
			// adds to the sum.
			double front = (x * x) / 4;

		    int i = 1;
		    
		    do {
		    	term = term * front / ((i + n) * i);
		    	result += term;
		    } while (Math.abs(term) > 1.e-10 && ++i < 1000);
		    
		    return result;
		}
		else {
	        // For large |x| this is e^|x| / sqrt(2*pi*|x|) whatever the order n; only the sign
	        // depends on n being odd and x negative.
	        double r = Math.exp( x_abs ) / Math.sqrt( x_abs * 2 * 3.141592653589793 );
	        if( (n & 1) > 0 && x < 0 )
	        	r = -r;
	        
		    return r;
		}
	}
	
	/**
	 * Modified Bessel function of the second kind, order 0 (polynomial approximation).
	 * @return
	 */

    public static double besselk0(double x) throws FunctionException {
        // Up to 2 the result is -ln(x/2)*I0(x) plus a polynomial in (x/2)^2. Above 2 it is a
        // polynomial in t = 2/x scaled by e^-x / sqrt(x).
        if (x <= 2) {
            double h = 0.5 * x;
            double y = h * h;
            return -Math.log(h) * besselI(x, 0)
                    + (y * (0.4227842 + (0.23069756 + (0.0348859
                            + (0.00262698 + (0.0001075 + 7.4e-06 * y) * y) * y) * y) * y)
                            + -0.57721566);
        }

        double t = 2.0 / x;
        return (t * (-0.07832358 + (0.02189568 + (-0.01062446
                + (0.00587872 + (-0.0025154 + 0.00053208 * t) * t) * t) * t) * t)
                + 1.25331414) * (Math.exp(-x) / Math.sqrt(x));
    }

	/**
	 * Modified Bessel function of the second kind, order 1 (polynomial approximation).
	 */
	public static double besselk1(double x) throws FunctionException {
        // Uses the same split at 2 as besselk0: ln(x/2)*I1(x) plus a polynomial over x, or a
        // polynomial in 2/x times e^-x / sqrt(x).
        if (x <= 2) {
            double h = 0.5 * x;
            double y = h * h;
            return Math.log(h) * besselI(x, 1)
                    + (y * (0.15443144 + (-0.67278579 + (-0.18156897
                            + (-0.01919402 + (-0.00110404 + -4.686e-05 * y) * y) * y) * y) * y) + 1.0)
                    / x;
        }

        double t = 2.0 / x;
        return (t * (0.23498619 + (-0.0365562 + (0.01504268
                + (-0.00780353 + (0.00325614 + -0.00068245 * t) * t) * t) * t) * t)
                + 1.25331414) * (Math.exp(-x) / Math.sqrt(x));
	}

	/**
	 * Bessel function of the second kind, order 0 (rational/asymptotic approximation).
	 */
	public static double bessely0(double x) throws FunctionException {
        // Below 8 the result is a ratio of polynomials in x^2 plus (2/pi)*J0(x)*ln(x). From 8
        // upward it is a pair of series in (8/x)^2 combined with the sine and cosine of x - pi/4.
        if (x < 8.0) {
            double y = x * x;
            return (-2.957821389E09 + (7.062834065E09 + (-5.123598036E08
                    + (1.087988129E07 + (-86327.92757 + 228.4622733 * y) * y) * y) * y) * y)
                    / (y * (7.452499648E08 + (7.189466438E06 + (47447.2647 + (226.1030244 + y) * y) * y) * y)
                            + 4.0076544269E10)
                    + 0.636619772 * besselJ( x, 0 ) * Math.log(x);

        } else {
            double w = 8.0 / x;
            double z = w * w;
            double xx = x - 0.785398164;
            double sqrt = Math.sqrt(0.636619772 / x);
            double sinPart = (1.0 + (-0.001098628627 + (2.734510407e-05
                    + (-2.073370639e-06 + 2.093887211e-07 * z) * z) * z) * z)
                    * Math.sin(xx);
            return (w * Math.cos(xx) * (z * (0.0001430488765 + (-6.911147651e-06
                    + (7.621095161e-07 + -9.34945152e-08 * z) * z) * z) + -0.01562499995)
                    + sinPart) * sqrt;
        }
	}
	
	/**
	 * Bessel function of the second kind, order 1.
	 */
	public static double bessely1(double x) throws FunctionException {
        // Below 8 the result is x times a ratio of polynomials in x^2, plus (2/pi)*(J1(x)*ln(x) -
        // 1/x).
        if (x < 8.0) {
            double y = x * x;
            return (-4.900604943E12 + (1.27527439E12 + (-5.153438139E10
                    + (7.349264551E08 + (-4.237922726E06 + 8511.937935 * y) * y) * y) * y) * y)
                    * x / (y * (4.244419664E11 + (3.733650367E09 + (2.245904002E07
                            + (102042.605 + (354.9632885 + y) * y) * y) * y) * y)
                            + 2.49958057E13)
                    + 0.636619772 * (besselJ( x, 1 ) * Math.log(x) - 1.0 / x);
        } else {
            // w is x - 3*pi/4, the phase used in the large-argument branch.
            double w = x - 2.356194491;
            Math.sqrt(0.636619772 / x);
            Math.sin(w);
            Math.cos(w);
            double b = Math.sqrt(0.636619772 / x);
            // The returned value is sqrt(2/(pi*x)) * sin(w).
            return Math.sin(w) * b;
        }
	}
	
	/**
	 * Computes n! as a double by multiplying n, n-1, ... down to 2. For example, n = 4 gives 24,
	 * while n = 0 or 1 skips the loop and returns 1.
	 */
	private static double factorial(int n) {

		double fact = 1;
		for( double i = n; i > 1; i-- ) {
			fact *= i;
		}
		
		return fact;
	}
}
