/*
 * Implements the spreadsheet SMALL function. get converts the first argument into a double array
 * and the second into an integer rank k. small then sorts the whole array ascending with an
 * in-place quicksort and returns the element at position k-1. ascendSort recursively splits ranges
 * around the index that patition returns. A FunctionException becomes a CVErr carrying its error
 * type, and any other failure is logged and becomes CVErr 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * SMALL function.
 * 
 * Returns the k-th smallest value of a data set.
 */
public class SMALL extends Function {
	private final static int[] paramClasses = new int[]{3, 1};

	public SMALL() {
		this.missArgPolicy = 1;

		// set param definition index
		this.m_paramDefIndex = 42;
		this.m_paramTypeIndex = 1;
	}
	
	public final int[] getParamClasses() {
		return paramClasses;
	}

	
	public final int getReturnClass(){
        return 1;
	}
	
	public final Object[][] getResultArraySpace(Object[] args) {
		return CVFormulaOperation.getResultArraySpaceOfValue(this, args);
	}
	
	protected final Object get(ABook bk, Object[] args, int useKind, int r, int co, int vsr, int vsc, byte refStyle, boolean normColumn) {
		Object ret;

		try{
			DoubleArrayParamConverter paramc = getDoubleArrayParamConverter(bk);
			paramc.init(useKind, args[0]);
			double[] array = paramc.getDoubleValues();			

			DoubleParamConverter idxParamc = getDoubleParamConverter(bk);
			idxParamc.init(useKind, r, co);
			idxParamc.setExternalStringError(true);
			int idx = intValue(idxParamc.getDoubleValue(args[1]));
			
			Double d = new Double(small(array, idx));

			ret = d;
		}
		catch(FunctionException e){
			ret = new CVErr(e.getErrorType());
		}
		catch(Throwable e){
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			ret = new CVErr((byte) 2);
		}
		
		return ret;
	}
	
	/** algorithm **/
	synchronized private static double small(
		final double[] array, final int k) 
		throws FunctionException 
	{
		// Error 5 when k is not positive, the data is empty, or k exceeds the count; for example,
		// three values with k=4 fail here.
		if(!(k > 0 && array.length != 0 && array.length >= k)) {
			throw new FunctionException((byte) 5);
		}
		
		// Sorts the converter's array in place; with {5,1,3} and k=2 the sorted array is {1,3,5},
		// and index 1 gives 3.
		return ascendSort(array, 0, array.length-1)[k-1];

	}
	
	/** Quick Sort Ascending **/
	synchronized public static double[] ascendSort(final double[] pNos, final int pStart, final int pEnd){
		// A range of zero or one element is already sorted, which ends the recursion.
		if (pStart < pEnd) {
			int q = patition(pNos, pStart, pEnd);
			ascendSort(pNos, pStart, q - 1);
			ascendSort(pNos, q + 1, pEnd);
		}
		return pNos;
	}
	
	/** patition of Quick Sort **/
	synchronized private static int patition(final double[] pNos, final int pStart, final int pEnd){
		
		// Get a middle pivot.
		int mid = (pStart + pEnd) >>> 1;
		double p = pNos[mid];
		pNos[mid] = pNos[pStart];
		pNos[pStart] = p;

		int i = pStart;
		// Elements below the pivot, and those equal to it at even positions, are moved into
		// pStart+1..i; the rest stay on the right.
		for (int j = pStart + 1; j <= pEnd; j++){
			// When all values are equal, even positions go left and odd ones stay right, so the
			// pivot lands near the middle instead of at an end.
			if (pNos[j] < p || (pNos[j] == p && (j & 1) == 0)) {
				i = i + 1;
				double temp = pNos[i];
				pNos[i] = pNos[j];
				pNos[j] = temp;
			}
		}
		// Moves the pivot between the two groups, so index i is its sorted place; for {5,1,3} the
		// first pass leaves 1 at index 0 and returns 0.
		double temp = pNos[pStart];
		pNos[pStart] = pNos[i];
		pNos[i] = temp;
		return i;
	}
}
