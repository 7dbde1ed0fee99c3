package com.lordedor.pansy3d.engine.smooth;

public final class Gaussian {
	
	static final float SIGMA = 0.8f;
	static final float bottom = (float) Math.sqrt(2 * Math.PI) * SIGMA;//sqrt(PI * 2) * SIGMA
	
	/** 가우시안 값 계산
	 * @param {float} x range : 0~1 
	 * @return {float} return value of Gaussian function f(x) : mean=0, sigma=SIGMA
	 */
	public static float getRatio(float x){
		if(1.0f <= x)	return 1.0f;
		else if(0.0f >= x)	return 0.0f;
		else{
			// Maps x in 0..1 onto -2.7..0, so x = 1 sits at the curve peak and x near 0 lies far
			// in the tail.
			float xx = -(1.f - x)*2.7f;
			
			double a = (-xx*xx) / (2.f * SIGMA * SIGMA);
			float top = (float) Math.pow(Math.E, a);
			float s = top/bottom;
			
			// Dividing by 0.5 doubles the density so the curve reaches about 1 near the peak; the
			// clamp then keeps it within 0..1.
			s /= 0.5f;
			if( s > 1.0f)	s = 1.0f;
			if( s < 0.0f ) s = 0.0f; 
			
			return s;
		}
	}
}
