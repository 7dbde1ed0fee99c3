/*
 * Converts a binary number given as text into octal text by first decoding it to a decimal value
 * with RadixConverter.bin2dec and then encoding that value with RadixConverter.dec2oct. The get
 * method reads the first argument as a string; an optional second argument is read as a number and
 * passed on as a whole-number digit count. A FunctionException becomes a CVErr carrying its error
 * type, and any other throwable is logged and becomes CVErr 2.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class BIN2OCT extends Function {                
	private static final int[] paramClasses = { 3, 3 };
	private static final int[] realParamClasses = { 
		1,
		1
	};
	
	public BIN2OCT() {
		this.missArg = MISS_ARG_AS_OMITTED;
		this.m_paramDefIndex = 21;
		this.m_paramTypeIndex = 1;
	}
	
	public final int[] getParamClasses() {
		return BIN2OCT.paramClasses;
	}
	
	public final int[] getRealParamClasses() {
		return BIN2OCT.realParamClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}
	
	protected final Object get(ABook abook,
			Object[] objA,
			int i,
			int j,
			int k,
			int l,
			int i1,
			byte byte0,
			boolean flag)
	{
		Object result;
		
		try {
			StringParamConverter cvt_str = getExtendedStringParamConverter(abook);
			cvt_str.init(i, j, k);
			// The binary argument is read with setRefOnlySingle(true) set, and the later numeric
			// converter has external string errors switched on.
			cvt_str.setRefOnlySingle(true);
			
			String bin = cvt_str.getStringValue( objA[ 0 ] );
			if (objA.length == 2) {
				// A second argument supplied as MissArg gives the same result as calling with one
				// argument, so no digit count is applied.
				if( objA[ 1 ] instanceof MissArg) {
					result = RadixConverter.dec2oct( RadixConverter.bin2dec( bin ) );
				} else {
					DoubleParamConverter cvt = getExtendedDoubleParamConverter(abook);
					cvt.init(i, j, k, 0, 0);
					cvt.setExternalStringError(true);
					
					double place = cvt.getDoubleValue( objA[ 1 ] );
					// The digit count is passed through intValue, so a fractional place value such
					// as 4.7 is not passed to dec2oct as given.
					result = RadixConverter.dec2oct( RadixConverter.bin2dec( bin ), intValue( place ) );
				}
			} else {
				result = RadixConverter.dec2oct( RadixConverter.bin2dec( bin ) );	
			}
		} catch (FunctionException fe) {
			result = new CVErr( fe.getErrorType() );
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr( (byte) 2 );
		}
		return result;
	}
}
