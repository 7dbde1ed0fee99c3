/*
 * Extracts a substring by 1-based start position and character count. get converts and normalizes
 * the text, then converts start and length with typeToDouble. Either value above Integer.MAX_VALUE
 * is rejected before it is truncated to an int. A MissArg third argument means a length of 0. mid
 * applies the bounds rules, and every failure surfaces as a CVErr.
 */
package com.tf.spreadsheet.doc.func.basic.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class MID extends Function
{
    private static final int[] paramClasses = new int[]{
        1, 1, 1 };
    
    public MID()
    {
        missArgPolicy = 1;
        m_paramDefIndex = 22;
        m_paramTypeIndex = 13;
    }
    
    public final boolean isPositionCalculatable()
    {
        return true;
    }

    public final int[] getParamClasses()
    {
        return paramClasses;
    }

    public final int getReturnClass()
    {
        return 1;
    }

    protected final Object get(ABook book, Object[] params, int sheetIndex, int pos, 
            int rowIndex, int colIndex, int tableIndex,
            byte currentArrayMode, boolean bArrayMember)
    {
        try 
        {
            String text = ParamConverter.typeToString(params[0]);
            text = CVFuncUtility.confirmNormalText(text);
            boolean is1904Date = book.getOptions().is1904Date();
			double _double = ParamConverter.typeToDouble(book, is1904Date, false, params[1]);
            // The check runs before intValue narrows the value to an int, so an oversized start
            // gives error 2 instead of a narrowed value.
            if(_double > Integer.MAX_VALUE)
                throw new FunctionException((byte) 2);
            int start = intValue(_double);
            
            // When the third argument is a MissArg, the length stays 0, which yields "" for any
            // valid start.
            _double = 0.0D;
            if(!(params[2] instanceof MissArg))
			    _double = ParamConverter.typeToDouble(book, is1904Date, false, params[2]);
            if(_double > Integer.MAX_VALUE)
                throw new FunctionException((byte) 2);
            int length = intValue(_double);
            return mid(text, start, length);

        }
        catch (FunctionException fx)
        {
            return new CVErr(fx.getErrorType());
        }
        catch (Throwable t)
        {
            TFLog.trace(TFLog.Category.CALC,t.getMessage(),t);
            return new CVErr((byte) 2);
        }
    }
    
    private static synchronized String mid(String str, int start, int length) throws FunctionException
    {
        // Converts the 1-based start to a 0-based index, so a start of 0 or below becomes negative
        // and raises error 2.
        --start;
        try 
        {
	        if(start < 0 || length < 0)
	            throw new FunctionException((byte) 2);
	        // A start past the end gives "" rather than an error; for example "abc" with start 5
	        // gives index 4, and 4 ≥ 3 returns "".
	        if(start >= str.length())
	            return "";
	        // When the span reaches or passes the end, the whole tail is returned; for example
	        // "abcdef", start 3, length 10 gives index 2, and 12 ≥ 6 returns "cdef".
	        if(start + length >= str.length())
	            return str.substring(start);
	        // For example "abcdef", start 2, length 3 gives substring(1, 4), which is "bcd".
	        return str.substring(start, start + length);
        }
        catch(Exception ex) 
        {
            // Any exception thrown by substring is reported as error 2.
            throw new FunctionException((byte) 2);
        }
    }
}
