/*
 * Finds a root of a LinearFunction in two stages. getInitialRange steps outward from the guess
 * until the function values at the two ends of a small interval differ in sign. getSolution then
 * halves that interval until it is narrower than m_MinError. Both stages read m_Trial, min and
 * max, so callers set these fields before calling, and each stage throws NonComputableException
 * when it gives up.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.spreadsheet.doc.func.FunctionException;

public final class Bisect {

	public static class NonComputableException extends Exception {

		public NonComputableException( String message ) {
			super( message );
		}
	}

	/**
	 * Caps the halvings in getSolution and also sets the step in getInitialRange, which is (max -
	 * min) / 2 / m_Trial.
	 */
	public int m_Trial = 100; // 최대 시도회수
	
	public double m_MinError = 0.1;	// 정밀도
	
	double m_Guess = 0.000; // 초기값 

	public double min = -9999999999999999.0;

	public double max = 9999999999999999.0; // 이값은 기본값.

	LinearFunction m_Function; // 함수

	public Bisect( LinearFunction function ) {
		
		m_Function = function;
	}

	/**
	 * Clamps against min and max as they are at call time, so bounds assigned later do not
	 * re-clamp the stored guess.
	 */
	public final void setGuess( double guess ) {

		if ( guess < min )
			m_Guess = min;
		else if ( guess > max )
			m_Guess = max;
		else
			m_Guess = guess;
	}

	private static boolean isSameSign( double currentFx, double previousFx ) {
		
		// Zero counts as non-negative, so 0 and 5 share a sign while 0 and -5 differ.
		boolean isSameSign = (currentFx < 0) ? previousFx < 0 : previousFx >= 0;

		return isSameSign;
	}

	/* 이분법으로 [xMin, xMax] 구간의 근을 구한다. */
	public final double getSolution( double xMin, double xMax ) 
				throws NonComputableException, FunctionException {
		
		double xAvg = (xMin + xMax) / 2d;
		
		for (int i = 0; i < m_Trial; i++) {
			
			// With a starting width of 0.01 and m_MinError 0.00001, this returns after ten
			// halvings.
			if (Math.abs(xMax - xMin) < m_MinError)
				return xAvg;

			double fx_min = m_Function.func(xMin);
			double fx_avg = m_Function.func(xAvg);
			double fx_max = m_Function.func(xMax);

			// Keeps the half whose end values change sign; if neither half does, the bounds never
			// move and the loop runs out into the exception.
			if (!isSameSign(fx_min, fx_avg)) {
				xMax = xAvg;
			} else if (!isSameSign(fx_avg, fx_max)) {
				xMin = xAvg;
			}
			xAvg = (xMin + xMax) / 2d;
		}
		
		throw new NonComputableException( "Can't solve this problem with bisection method");
	}

	/* 초기값에서 양쪽으로 넓혀가며 함수값의 부호가 바뀌는 구간을 찾는다. */
	public final double [] getInitialRange() 
					throws NonComputableException, FunctionException {
		
		double newmax, newmin, factor;
		// With min -1, max 1 and m_Trial 100, the step is 0.01.
		factor = (max - min) / 2d;
		factor /= m_Trial;
		boolean is_max = false, is_min = false;
		double p = 0.0;
		// Each pass tests one interval above and one below the guess, p further out each time; the
		// search fails only once both sides pass their bound.
		while ((is_max == false) || (is_min == false)) {
			newmax = m_Guess + p;
			newmin = newmax + factor;
			if (newmin <= max) {
				if (!isSameSign(m_Function.func(newmax), m_Function.func(newmin)))
					return new double[] { newmax, newmin };
			} else
				is_max = true;

			newmax = m_Guess - p;
			newmin = newmax - factor;
			if (newmin >= min) {
				if (!isSameSign(m_Function.func(newmin), m_Function.func(newmax)))
					return new double[] { newmin, newmax };
			} else
				is_min = true;

			p += factor;
		}
		throw new NonComputableException( "Can't set range");
	}
}
