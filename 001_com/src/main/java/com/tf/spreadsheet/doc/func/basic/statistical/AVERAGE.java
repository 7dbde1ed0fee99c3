/*
 * Computes the arithmetic mean of spreadsheet operands. averageFunc walks the operands in order:
 * it unwraps DerefArray values to their source, scans region and range references into one shared
 * listener, sums inline arrays locally, skips missing arguments and converts every other operand
 * with ParamConverter. After the loop it merges the listener's total and count, divides, and turns
 * any failure into a CVErr. The static average helpers apply the same rules to double arrays, a
 * single vector or a pair of vectors: a zero count gives error 1 and a non-finite mean gives error
 * 5.
 */
package com.tf.spreadsheet.doc.func.basic.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CellRangeScaner;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.math.SUM;

/**
 * This function returns the arithmetic mean of the numbers specify.
 *  
 *  <b>syntax</b>
 *  AVERAGE
 *  
 *  <b>use</b>
 *  - An error condition will be returned, if there aren't any number arguments.
 */
public class AVERAGE extends Function {
	
	/** RangeScanListener for AVERAGE */
	public static class AverageCellRangeScanListener
			implements CellRangeScaner.RangeScanListener {
		
		protected double total;
		protected int count;
		
		/** {@inheritDoc} */
		public void scaned(boolean direct, ICell cell) throws FunctionException {
			// An error cell inside a referenced range aborts the whole average with that cell's
			// error index, which averageFunc turns into a CVErr.
			if (cell.isErrorCell()) {
				throw new FunctionException(CVErr.getErrorIndex(cell.getCellErrorData()));
			}
			// Every cell the scanner passes adds its value to the total and one to the count;
			// which cells are passed is decided by the scanner from getScanItemInfo.
			total += cell.getCellDoubleData();
			count++;
		}
		
		/**
		 * @return the total
		 */
		public final double getTotal() {
			return total;
		}
		
		/**
		 * @return the count
		 */
		public final double getCount() {
			// The int count is returned as a double, so averageFunc's compound += on its int count
			// narrows it back implicitly.
			return count;
		}
		
		/** {@inheritDoc} */
		public byte getScanItemInfo() {
			return 4;
		}
	}
	
	/** 1. Parameter definition Index */
	private static final int[] paramClasses = { 6 };
	
	/** CellRangeScaner */
	private CellRangeScaner scaner;
	
	/**
	 * Constructor and initialize
	 */
	public AVERAGE() {
		super.missArgPolicy = 1;
		super.m_paramDefIndex = 102;
		super.m_paramTypeIndex = 1;
		this.scaner = new CellRangeScaner();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final int[] getParamClasses() {
		return AVERAGE.paramClasses;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final int getReturnClass() {
		return 1;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final boolean isArrayOperator() {
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final boolean isArrayOperand() {
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected final Object get(final ABook bk, final Object[] ovr, final int sheetIndex,
			final int r, final int c, final int nr, final int rc, final byte opInfo,
			final boolean abs) {
		// A new listener is made on each call so that totals from an earlier evaluation never leak
		// in, while the scaner field is reused across calls.
		final AverageCellRangeScanListener listener = new AverageCellRangeScanListener(); // for
		// CVRange
		return AVERAGE.averageFunc(scaner, listener, bk, ovr, sheetIndex, opInfo);
	}

	/**
	 * Calculate average
	 * @param scaner         {@link CellRangeScaner}
	 * @param listener       {@link AverageCellRangeScanListener}
	 * @param book           A <code>Book</code> instance
	 * @param ovr            operand values
	 * @param sheetIndex     sheet index
	 * @param opInfo         operator information
	 * @return the resulting value or Error
	 */
	public static Object averageFunc(CellRangeScaner scaner,
			AverageCellRangeScanListener listener, ABook book, Object[] ovr,  int sheetIndex, byte opInfo) {
    	try {
    		double value = 0.0;
    		int count = 0;

    		// Slot 0 holds the sum and slot 1 the count for one inline array operand; both are
    		// reset before each array.
    		double[] cellCollector = new double[2];

    		double t;
    		final boolean is1904Date = book.getOptions().is1904Date();
    		for (int i = 0; i < ovr.length; i++) {
    			Object data = ovr[i];
    			
    			// DerefArray
    			if (data instanceof DerefArray) {
    				// Unwrapping lets the source of a DerefArray go through the same region, range
    				// or array branches below.
    				data = ((DerefArray)data).getSource();
    			}

    			// CVRegion
    			if (data instanceof CVRegion) {

    				final CVRegion ref = (CVRegion)data;
    				
    				// Every sub-reference of a region feeds the same listener, so its cells merge
    				// with those of all other range operands.
    				for (int j = 0; j < ref.getRefCount(); j++) {
    					CellRangeScaner.scan(book, sheetIndex, ref.getRef(j), listener);
    				}
    				continue;
    			}

    			// CVRange
    			if (data instanceof CVRange && !(data instanceof IErr)) {
    				final CVRange ref = (CVRange)data;
    				CellRangeScaner.scan(book, sheetIndex, ref, listener);
    				continue;
    			}
    			
    			// Array
    			if (data instanceof Object[][]) {
    				final Object[][] arr = (Object[][])data;
    				cellCollector[0] = 0.0;
    				cellCollector[1] = 0.0;
    				
    				// Only Number elements count, and an IErr element aborts; a nested Object[] is
    				// scanned one level deeper by the same rules, and text, booleans and nulls are
    				// ignored. Example: {{1, "a"}, {3, TRUE}} adds 4 to the sum and 2 to the
    				// count.
    				for (int j = 0; j < arr.length; j++) {
    					for (int k = 0; k < arr[j].length; k++) {
    						
    						final Object cellData = arr[j][k];
    						if (cellData instanceof Number) {
    							cellCollector[0] += ((Number)cellData).doubleValue();
    							cellCollector[1]++;
    						} else if (cellData instanceof IErr) {
    							throw new FunctionException(((IErr)cellData).getValue());
    						} else if (cellData instanceof Object[]) {
    							final Object[] k_arr = (Object[])cellData;
    							for (int l = 0; l < k_arr.length; l++) {
    								if (k_arr[l] instanceof Number) {
    									cellCollector[0] += ((Number)k_arr[l]).doubleValue();
    									cellCollector[1]++;
    								} else if (k_arr[l] instanceof IErr) {
    	    							throw new FunctionException(((IErr)k_arr[l]).getValue());
    								}
    							}
    						}
    					}
    				}
    				
    				value += cellCollector[0];
    				// The compound assignment narrows the double count in slot 1 back to int.
    				count += cellCollector[1];
    				
    				continue;
    			}
    			
    			// A missing argument adds neither value nor count here, whereas COUNT counts it.
    			if (data instanceof MissArg) {
    				continue;
    			}
    			
    			// A conversion failure thrown as FunctionException becomes that error value; any
    			// other exception ends in the catch-all error 2.
    			t = ParamConverter.typeToDouble(book, is1904Date, false, data);

    			value += t;
    			count++;
    		}
    		// Range totals are merged only after the loop because all reference operands share one
    		// listener.
    		value += listener.getTotal();
    		count += listener.getCount();
    		
    		// With no numbers at all, for example only empty references or missing arguments, the
    		// result is error 1.
    		if (count == 0) {
    			throw new FunctionException((byte) 1);
    		}
    		
    		value /= (double)count;
    		
    		// A sum that overflows, such as two values near Double.MAX_VALUE, gives an infinite
    		// mean and so error 5.
    		if (Double.isInfinite(value) || Double.isNaN(value)) {
    			throw new FunctionException((byte) 5);
    		}
    		
    		Double ret = new Double(value);
    		
    		// In an array context the single mean is wrapped as a 1x1 array.
    		if (CVFormulaOperation.isArray(opInfo)) {
    			return new Object[][] { { ret } };
    		} else {
    			return ret;
    		}
    	} catch (FunctionException fe) {
    		// Error types raised anywhere above come back as CVErr values rather than exceptions;
    		// any other Throwable is logged and mapped to error 2.
    		return new CVErr(fe.getErrorType());
    	} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
    		return new CVErr((byte) 2);
    	}
    }
	
	/**
	 * Calculate the average of array
	 * @param array  double array
	 * @return the resulting average
	 */
	public static double average(double[] array) throws FunctionException {
		// The values are summed first and the empty check follows; for {2, 4, 9} the sum 15
		// divided by 3 gives 5.
		double sum = 0.0;
		for (int i = 0; i < array.length; i++) {
			sum += array[i];
		}
		
		if (array.length == 0) {
			throw new FunctionException((byte) 1);
		}
		
		sum /= array.length;
		
		if (Double.isInfinite(sum) || Double.isNaN(sum)) {
			throw new FunctionException((byte) 5);
		}
		
		return sum;
	}
	
	/**
	 * Calculate the average of vector
	 * @param vector  {@link IDerefVector}
	 * @return the resulting average
	 */
	public static double average(IDerefVector vector) throws FunctionException {
		double sum = 0.0;
		int count = 0;
    	// A value whose getDouble throws SkipException is left out of both the sum and the count.
    	for (IDerefVector.Iterator iter = vector.iterator(); iter.hasNext();) {
    		try {
	    		double value = iter.getDouble();
	    		
	    		sum += value;
	    		count++;
    		} catch (SkipException e) {
    			continue;
    		}
    	}
    	
    	// The real count is stored on the vector before the zero check, so it is set even when
    	// error 1 follows.
    	vector.setRealCount(count);
    	
		if (count == 0) {
			throw new FunctionException((byte) 1);
		}
		
		sum /= count;
		
		if (Double.isInfinite(sum) || Double.isNaN(sum)) {
			throw new FunctionException((byte) 5);
		}
		
		return sum;
	}
	
	/**
	 * Calculate the average of two vectors
	 * @param vec1      {@link IDerefVector}
	 * @param vec2      {@link IDerefVector}
	 * @param result    the sums from {@link SUM}, divided by the count on return
	 * @return the number of values counted
	 */
	public static int average(IDerefVector vec1, IDerefVector vec2, double[] result) throws FunctionException {
    	// SUM.sum fills result[0] and result[1] with the two vectors' sums and returns one shared
    	// count; for sums 10 and 20 over a count of 4, the results become 2.5 and 5.
    	int count = SUM.sum(vec1, vec2, result);
		
		if (count == 0) {
			throw new FunctionException((byte) 1);
		}
		
    	result[0]		 /= (double)count;
    	result[1]		 /= (double)count;
		
		if (Double.isInfinite(result[0]) || Double.isNaN(result[0]) ||
				Double.isInfinite(result[1]) || Double.isNaN(result[1]) ) {
			throw new FunctionException((byte) 5);
		}
		
		return count;
	}
}
