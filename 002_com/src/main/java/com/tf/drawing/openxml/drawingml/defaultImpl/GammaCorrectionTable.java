/*
 * Maps a float to an integer index by locating it, with a binary search, in a fixed ascending
 * table of 256 boundary values. The public convert passes its argument to the private search and
 * narrows the result to int, so results range from 0 to 256.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

public final class GammaCorrectionTable {
	/**
	 * This is a binary search over the ascending array. An exact hit returns its index; otherwise
	 * the loop ends with min at the first slot whose value exceeds x. For example, x = 0.0003 lies
	 * between 0.00015 and 0.00045, so the result is 1. Any x at or below 0.00015f yields 0, and
	 * any x above 1.0 yields the array length, 256.
	 */
	private static double getGammaTableValue(float gammaValues[], double x){
		
		int min = 0;
		int max = gammaValues.length-1;
		
		while(min <= max){
			// (min + max) / 2 cannot overflow here because max is at most 255.
			int mid = (min +max)/2;
			double value = gammaValues[mid];
			if(value < x){
				min = mid+1;
			}else if(value > x){
				max = mid-1;
			}else{
				return mid;
			}
		}
		
		// With no exact match, min is the insertion point, one past the last entry smaller than x.
		return min;
	}
	
	public static int convert(float x){
		// Both x and the table entries are floats widened to double, so an exact hit happens only
		// when x equals an entry as a float. The int cast loses nothing because the search returns
		// an index.
		return (int)getGammaTableValue(gammaBoundaryTable, x);
	}
	
	/**
	 * The table must stay sorted ascending for the binary search to work, and its length fixes the
	 * largest value convert can return.
	 */
	private static float gammaBoundaryTable[] = new float[]{
		0.00015f, 0.00045f, 0.00075f, 0.00106f, 0.00136f, 0.00166f, 0.00197f, 0.00227f, 
		0.00257f, 0.00288f, 0.00318f, 0.00350f, 0.00384f, 0.00420f, 0.00458f, 0.00497f, 
		0.00539f, 0.00582f, 0.00627f, 0.00675f, 0.00724f, 0.00775f, 0.00829f, 0.00884f,
		0.00942f, 0.01002f, 0.01064f, 0.01128f, 0.01194f, 0.01263f, 0.01333f, 0.01407f, 
		0.01482f, 0.01559f, 0.01639f, 0.01722f, 0.01806f, 0.01893f, 0.01983f, 0.02075f,
		0.02169f, 0.02266f, 0.02365f, 0.02466f, 0.02571f, 0.02677f, 0.02787f, 0.02898f,
		0.03013f, 0.03130f, 0.03249f, 0.03371f, 0.03496f, 0.03624f, 0.03754f, 0.03887f, 
		0.04022f, 0.04160f, 0.04301f, 0.04445f, 0.04592f, 0.04741f, 0.04893f, 0.05048f,
		0.05206f, 0.05366f, 0.05530f, 0.05696f, 0.05865f, 0.06037f, 0.06212f, 0.06390f, 
		0.06571f, 0.06754f, 0.06941f, 0.07131f, 0.07323f, 0.07519f, 0.07718f, 0.07919f, 
		0.08124f, 0.08332f, 0.08543f, 0.08757f, 0.08974f, 0.09194f, 0.09417f, 0.09644f, 
		0.09873f, 0.10106f, 0.10342f, 0.10581f, 0.10823f, 0.11069f, 0.11317f, 0.11569f, 
		0.11825f, 0.12083f, 0.12345f, 0.12610f, 0.12878f, 0.13149f, 0.13424f, 0.13702f, 
		0.13984f, 0.14269f, 0.14557f, 0.14848f, 0.15143f, 0.15442f, 0.15743f, 0.16049f, 
		0.16357f, 0.16669f, 0.16985f, 0.17303f, 0.17626f, 0.17952f, 0.18281f, 0.18614f, 
		0.18950f, 0.19290f, 0.19633f, 0.19980f, 0.20331f, 0.20685f, 0.21042f, 0.21404f, 
		0.21768f, 0.22137f, 0.22509f, 0.22884f, 0.23264f, 0.23646f, 0.24033f, 0.24423f, 
		0.24817f, 0.25215f, 0.25616f, 0.26021f, 0.26429f, 0.26842f, 0.27258f, 0.27678f, 
		0.28101f, 0.28529f, 0.28960f, 0.29394f, 0.29833f, 0.30276f, 0.30722f, 0.31172f, 
		0.31626f, 0.32084f, 0.32545f, 0.33010f, 0.33480f, 0.33953f, 0.34430f, 0.34911f,
		0.35396f, 0.35884f, 0.36377f, 0.36874f, 0.37374f, 0.37878f, 0.38387f, 0.38899f,
		0.39415f, 0.39936f, 0.40460f, 0.40988f, 0.41520f, 0.42057f, 0.42597f, 0.43141f,
		0.43690f, 0.44242f, 0.44798f, 0.45359f, 0.45923f, 0.46492f, 0.47065f, 0.47642f,
		0.48222f, 0.48808f, 0.49397f, 0.49990f, 0.50587f, 0.51189f, 0.51795f, 0.52405f,
		0.53019f, 0.53637f, 0.54259f, 0.54886f, 0.55517f, 0.56152f, 0.56791f, 0.57434f,
		0.58082f, 0.58734f, 0.59390f, 0.60050f, 0.60715f, 0.61384f, 0.62057f, 0.62735f,
		0.63417f, 0.64103f, 0.64793f, 0.65488f, 0.66187f, 0.66890f, 0.67598f, 0.68310f,
		0.69027f, 0.69748f, 0.70473f, 0.71202f, 0.71936f, 0.72675f, 0.73418f, 0.74165f,
		0.74916f, 0.75672f, 0.76433f, 0.77198f, 0.77967f, 0.78741f, 0.79519f, 0.80302f,
		0.81089f, 0.81881f, 0.82677f, 0.83477f, 0.84283f, 0.85092f, 0.85906f, 0.86725f,
		0.87548f, 0.88376f, 0.89209f, 0.90045f, 0.90887f, 0.91733f, 0.92584f, 0.93439f,
		0.94299f, 0.95163f, 0.96032f, 0.96906f, 0.97784f, 0.98667f, 0.99554f, 1.00000f,
	};

}
