/*
 * Counts numeric values among spreadsheet operands. count unwraps DerefArray values, counts Number
 * elements of inline arrays, scans region and range references into one listener, and counts
 * numbers, booleans, strings that parse as numbers, and missing arguments. The listener's count is
 * added at the end, and get wraps the total as a Double, or as an array result in an array
 * context, mapping any Throwable to error 2.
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
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.CellRangeScaner;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * This function can be used to return the count of the number.
 * 
 * <b>syntax</b> COUNT
 */
public class COUNT extends Function {
	
	/**
	 * RangeScanListener for COUNT
	 */
	private static final class CountCellRangeScanListener
			implements CellRangeScaner.RangeScanListener {
		
		/** used to count */
		int count;
		
		/**
		 * constructor and initialized
		 */
		CountCellRangeScanListener() {
			this.count = 0;
		}
		
		/** {@inheritDoc} */
		public final void scaned(boolean direct, ICell cell)
				throws FunctionException {
			// No type test is made here; every cell the scanner delivers counts, and the scanner
			// picks cells using the info value returned below.
			this.count++;
		}
		
		/** {@inheritDoc} */
		public final byte getScanItemInfo() {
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
	public COUNT() {
		super.missArgPolicy = 1;
		super.m_paramDefIndex = 5;
		super.m_paramTypeIndex = 1;
		this.scaner = new CellRangeScaner();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final int[] getParamClasses() {
		return COUNT.paramClasses;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final int getReturnClass() {
		return 1;
	}
	
	/** {@inheritDoc} */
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
    	final Object result;
    	try {
    		Double ret = new Double(this.count(bk, sheetIndex, ovr));
    		if (CVFormulaOperation.isArray(opInfo)) {
    			// The array result space is sized from ret and then its top-left cell is set to
    			// the count.
    			result = CVFormulaOperation.getArrayResultSpace(ret);
    			((Object[][])result)[0][0] = ret;
    		} else {
    			result = ret;
    		}
    	} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
    		// This also catches a FunctionException from scanning, so every failure becomes error
    		// 2.
    		return new CVErr((byte) 2);
    	}
    	return result;
	}
	
	/**
	 * Calculate count
	 *
	 * @param book   {@link ABook}
	 * @param index  sheet index
	 * @param ovr    operand values
	 * @return the resulting value
	 */
    private int count(final ABook book,
    		final int index, final Object[] ovr) throws FunctionException {

    	final boolean is1904Date = book.getOptions().is1904Date();
    	// One listener serves all reference operands, and its count is added only at the return.
    	final CountCellRangeScanListener listener = new CountCellRangeScanListener();
    	int count = 0;
    	for (int i = 0; i < ovr.length; i++) {
    		Object data = ovr[i];
    		if (data instanceof DerefArray) {
    			data = ((DerefArray)data).getSource();
    		}
			// Array
    		if (data instanceof Object[][]) {
    			Object[][] arr = (Object[][])data;
    			
    			int tcnt = 0;
    			// Only Number elements count in an inline array, so text, booleans, errors and
    			// nulls do not, unlike a boolean passed directly. Example: {{1, "2", TRUE}} counts
    			// 1.
    			for (int j = 0; j < arr.length; j++) {
    				for (int k = 0; k < arr[j].length; k++) {
	    				if (arr[j][k] instanceof Number) {
	    					tcnt++;
	    				}
    				}
    			}
    			count += tcnt;
    		} else if (data instanceof CVRegion) {
				final CVRegion ref = (CVRegion)data;          // CVRegion
				
				for (int j = 0; j < ref.getRefCount(); j++) {
					this.scaner.scan(book, index, ref.getRef(j), listener);
				}
    		} else if (data instanceof CVRange && !(data instanceof IErr)) {
    			// CVRange
				final CVRange ref = (CVRange)data;

				this.scaner.scan(book, index, ref, listener); // CVRange
    		} else if (data instanceof Number || data instanceof Boolean) {
    			// A number or boolean given directly counts as one value.
    			count++;
    		} else if (data instanceof String) {
    			try {
    				// The parsed value is discarded; a string counts only when parsing succeeds,
    				// so "5" counts and unparsable text is silently skipped.
    				ParamConverter.stringToDouble(book, is1904Date, (String)data);
    				count++;
    			} catch (Exception e) {
    			}
    		} else if (data instanceof MissArg) {
    			count++; // treat as a number, '0'
    		}
		}
    	// Counts from inline operands and from scanned references are kept apart until here.
    	return count + listener.count;
    }
}
