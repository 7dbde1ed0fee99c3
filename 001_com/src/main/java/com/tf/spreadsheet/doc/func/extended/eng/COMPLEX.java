/*
 * Builds the text of a complex number from a real part, an imaginary part and an optional suffix.
 * The get method reads both parts as numbers, reads the suffix as text only when a non-missing
 * third argument is given, and passes all three to complex. complex checks the suffix and formats
 * the result with Comp.toText. A FunctionException becomes a CVErr of its error type, and other
 * throwables are logged and become CVErr 2.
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

public class COMPLEX extends Function {
	private static final int[] paramClasses = { 3, 3, 3 };
	private static final int[] realParamClasses = { 
		1,
		1,
		1,
	};
	
	public COMPLEX() {
		this.missArg = MISS_ARG_AS_OMITTED;
		this.m_paramDefIndex = 52;
		this.m_paramTypeIndex = 1;
	}
	
	public final int[] getParamClasses() {
		return COMPLEX.paramClasses;
	}
	
	public final int[] getRealParamClasses() {
		return COMPLEX.realParamClasses;
	}
	
	public final int getReturnClass() {
		return 1;
	}
	
	protected final Object get(ABook abook, Object[] inputs,
			int sheetIndex, int row, int col, int arg5, int arg6,
			byte arg7, boolean arg8)
	{
		Object result;
		
		try {
			DoubleParamConverter cvt = getExtendedDoubleParamConverter(abook);
			cvt.init(sheetIndex, row, col, 0, 0);
			double rn = cvt.getDoubleValue( inputs[ 0 ]);
			double in = cvt.getDoubleValue( inputs[ 1 ]);
			String in_suffix = "i";
			// When the third argument is absent or MissArg, the suffix stays "i".
			if(inputs.length == 3 && !(inputs[2] instanceof MissArg)) {
				StringParamConverter cvt_sr = getExtendedStringParamConverter(abook);
				cvt_sr.init(sheetIndex, row, col, 0, 0);
				in_suffix = cvt_sr.getStringValue(inputs[2]);
			}
			result = complex(rn, in, in_suffix);
		} catch (FunctionException fe) {
			result = new CVErr( fe.getErrorType() );
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr( (byte) 2 );
		}
		return result;
	}
	
	private static String complex(double inReal, double inImaginary, String inSuffix)
		throws FunctionException
	{
		try {
			boolean flag = true;
			
			// An empty suffix or "i" keeps the flag true, "j" sets it false, and any other text,
			// including "I" or "J" in upper case, raises error 2.
			if(!inSuffix.equals("") && !inSuffix.equals("i")) {
				if(inSuffix.equals("j"))
					flag = false;
				else
					throw new FunctionException((byte) 2);
			}
			// The flag is true for "" or "i" and false for "j"; Comp.toText turns the two parts
			// and the flag into the returned text.
			return Comp.toText(inReal, inImaginary, flag);
		} catch (FunctionException fe) {
			throw fe;
		}
	}
}
