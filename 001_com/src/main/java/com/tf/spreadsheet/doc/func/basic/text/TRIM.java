/*
 * Normalizes spacing in the text argument. get converts and normalizes the string, and trim copies
 * each word into a new buffer. A single space is kept between words, and leading and trailing
 * spaces are dropped. The two scanners return -1 when they run off the end of the array, and trim
 * uses that as its signal to stop. Only the ASCII space character counts as a space; tabs and
 * other whitespace are kept.
 */
package com.tf.spreadsheet.doc.func.basic.text;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class TRIM extends Function
{
    private static final int[] paramClasses = { 1, };

    public TRIM() {
        m_paramDefIndex = 11;
        m_paramTypeIndex = 12;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isPositionCalculatable() {
        return true;
    }
    
    protected final Object get(ABook book, Object[] params,
            int sheetIndex, int pos, int charIndex, int mode, int tableIndex,
            byte currentArrayMode, boolean bArrayMember) {

        try {
        	String s = ParamConverter.typeToString(params[0]);
            s = CVFuncUtility.confirmNormalText(s);
			
            return trim(s);
            
        } catch (FunctionException fx) {
            return new CVErr(fx.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            return new CVErr((byte) 2);
        }
    }

    /**
     * Removes leading and trailing spaces and collapses runs of inner spaces to one.
     */
    private static synchronized String trim(String s) throws FunctionException
    {
    	String t = null;
        try 
        {
        	// This early return is needed because chars[0] below would throw on empty input, and
        	// the catch would turn that into error 2.
        	if(s.length()==0)
        		return "";
	        char[] chars = s.toCharArray();
	        // The output buffer is sized to the input because the trimmed text is never longer;
	        // written records how much of it is used.
	        char[] trimedChars = new char[chars.length];
	        int end = 0;
	        int begin = 0;
	        // number of chars already written to trimedChars
	        int written = 0;
	        
	        // Leading spaces are skipped first; input made only of spaces returns "".
	        if(chars[0] == ' ')
	        {
	        	begin = findNotSpaceCharIndex(chars,0);
	        	if(begin == -1)
	        		return "";
	        }
	        
	        while(true)
	        {
	        	// Each pass copies one word that starts at begin; the search starts at begin+1
	        	// because chars[begin] is known to be a non-space.
	        	end = findSpaceCharIndex(chars,begin+1);
	        	if(end==-1)
	        	{
	        		// With no later space, the rest of the array is the final word, so it is
	        		// copied whole.
	        		int copyLength = chars.length-begin;
	        		System.arraycopy(chars,begin,trimedChars,written,copyLength);
	        		written += copyLength;
	        		break;
	        	}
	        	int copyLength = (end-begin);
        		int oldEnd = end+1;
        		// This finds the start of the next word after the run of spaces; -1 means the
        		// spaces are trailing, so only the word is copied.
        		end = findNotSpaceCharIndex(chars,oldEnd);
        		if(end==-1)
        		{
        			System.arraycopy(chars,begin,trimedChars,written,copyLength);
	        		written += copyLength;
	        		break;
        		}
        		// Adds exactly one space after the word, which collapses the run. Tracing "  ab
        		// c  ": begin is 2, "ab " is copied, begin moves to 7, "c" is found to have no
        		// word after it, and the result is "ab c".
        		copyLength += 1;
        		System.arraycopy(chars,begin,trimedChars,written,copyLength);
        		written += copyLength;
        		
        		begin = end;
	        }
	        t = new String(trimedChars,0,written);
        } catch (Exception ex) {
            throw new FunctionException((byte) 2);
        }
        return t;
    }

    /**
     * Returns the index of the first non-space at or after begin. Running past the array end
     * throws, and the catch returns -1.
     */
    private static final int findNotSpaceCharIndex(char[] chars,int begin)
    {
    	try
    	{
	    	while(chars[begin] == ' ')
				++begin;
    	}
    	catch(Exception e)
    	{
    		return -1;
    	}
		return begin;
    }
    /**
     * Returns the index of the first space at or after begin, or -1 when the array ends first, in
     * the same way.
     */
    private static final int findSpaceCharIndex(char[] chars,int begin)
    {
    	try
    	{
	    	while(chars[begin] != ' ')
				++begin;
    	}
    	catch(Exception e)
    	{
    		return -1;
    	}
		return begin;
    }
}
