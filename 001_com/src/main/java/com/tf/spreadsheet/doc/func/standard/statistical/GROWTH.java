/*
 * Fits an exponential curve and returns its values at new x points as an array. get dereferences
 * the known y values, the optional known x, the new x and the constant flag, attaches one shared
 * NumberConverter to each array, and passes the logarithm of y through TREND.trend. The trend's
 * double matrix is then exponentiated cell by cell into an Object array shaped like the trend
 * output. FunctionException codes become a CVErr; other failures are logged and give error 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.TREND;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.lang.reflect.Array;

/**
 * Returns values along an exponential trend. After fitting an exponential curve to
 * existing x- and y-values, GROWTH returns the y-values for a series of new x-values
 * that you specify. You can also use the GROWTH worksheet function
 * to fit an exponential curve to existing x- and y-values.
 */
public class GROWTH extends Function
{
    
    /**
     * getParamClasses returns paramClasses and getRealParamClasses returns realParamClasses; only
     * the last two entries differ.
     */
    private static final int[] paramClasses = { 3, 
                                                3, 
                                                3, 
                                                3
                                            };
    private static final int[] realParamClasses = {
        3, 3, 1, 1
    };
    
    public GROWTH()
    {
        missArgPolicy = 1;
        m_paramDefIndex = 96;
        m_paramTypeIndex = 32;
    }
    
    public final int[] getParamClasses()
    {
        return paramClasses;
    }
    
    public final int[] getRealParamClasses()
    {
        return realParamClasses;
    }
    
    public final int getReturnClass()
    {
        return 2;
    }
    
    public final boolean isArrayOperator()
    {
        return true;
    }
    
    /*
     * Calculation method
     */
    protected final Object get(final ABook book, Object[] params, int sheetIdx, int row, int col, int colCount, int extraDataIdx, byte parentOpcodeSpaces, boolean refstyle)
    {
        Object result = null;
        
        try 
        {         
            DerefArray y_kArray = Statistics.getDerefArray(book, sheetIdx, params[0]);            
            DerefArray x_kArray = null;            
            DerefArray x_newArray = null;

            boolean B_const = true;
            // Trailing arguments may be absent. Each one is read only when params is long enough,
            // and a null or MissArg entry counts as omitted.
            if (params.length > 1)
            {
                if (params[1] == null || params[1] instanceof MissArg)
                {
                    x_kArray = null;                
                }
                else
                {
                    x_kArray = Statistics.getDerefArray(book, sheetIdx, params[1]);                
                }
                
                if (params.length > 2)
                {
                    if (params[2] == null || params[2] instanceof MissArg)                    
                    {
                        x_newArray = null;                        
                    }
                    else
                    {                    
                        x_newArray = Statistics.getDerefArray(book, sheetIdx, params[2]);
                    }    
                    
                    if (params.length > 3)
                    {
                    	// A MissArg constant flag keeps the default true. Any other value is
                    	// dereferenced and turned into a boolean by typeToBoolean.
                    	if (params[3] instanceof MissArg)
                    	{
                    		B_const = true;
                    	}
                    	else 
                    	{
                    		B_const = ParamConverter.typeToBoolean(false, CVFormulaOperation.dereference(100, book, sheetIdx, (byte) 64, params[3], 0, 0));
                    	}
                    } 
                }
            }
            NumberConverter numberConverter = new NumberConverter()
            {
                public final double convert(Object obj) throws FunctionException
                {
                    // The 1904 date setting is read from the book on each conversion, so every
                    // cell converts under the book's current option.
                    boolean isDate1904 = book.getOptions().is1904Date();
                    // An error value in any array stops the calculation with that error's code
                    // instead of being turned into a number.
                    if (obj instanceof IErr)
                    {
                        throw new FunctionException(((IErr)obj).getValue());
                    }
                    return ParamConverter.typeToDouble(book, isDate1904, false, false, obj);
                }
            };            
            y_kArray.numberConverter = numberConverter;
            if (x_kArray == null)
            {
                // Without known x values, a serial vector sized from y by
                // makeSerialVectorDerefArray is used in their place.
                x_kArray = Statistics.makeSerialVectorDerefArray(Statistics.getSerialVectorSize(y_kArray));
            }
            x_kArray.numberConverter = numberConverter;
            if (x_newArray == null)
            {
                // Without new x values, the known x array is reused, so the curve is evaluated at
                // the known points; it already carries the converter.
                x_newArray = x_kArray;
            }
            else
            {
                x_newArray.numberConverter = numberConverter;
            }
            
            // Linear trend on the logarithm of the y values; exponentiated below
            Object[][] y_newArray = TREND.trend(Statistics.convertExpLog(y_kArray, 0), x_kArray, x_newArray, B_const);
            
            // metrixDataCheck gives the trend output as doubles, or null; the null case leaves
            // resultArray null and ends in error 2.
            double[][] d = Statistics.metrixDataCheck(y_newArray);
            // The result takes its row count from the trend output and its column count from that
            // output's first row, so d is expected to have the same shape.
            Object[][] resultArray =
                    (d == null) ? null
                            : (Object[][]) Array.newInstance(Object.class,
                                    new int[] { y_newArray.length,
                                            y_newArray[0].length });
            // When metrixDataCheck returns null, resultArray stays null, and error 2 is
            // reported below.
            if (d != null)
            {
                for (int i = 0; i < d.length; i++)
                {
                    for (int j = 0; j < d[0].length; j++)
                    {
                        // Each trend value is a logarithm of y, so exp restores the original
                        // scale; a value of 0.6931 becomes about 2 before convertTrivialValue.
                        resultArray[i][j] = new Double(CVBaseUtility.convertTrivialValue(Math.exp(d[i][j])));
                    }
                }
            }
            
            // Without a result array, error 2 is reported.
            if (resultArray == null)
			{
            	throw new FunctionException((byte) 2);
			}
           
            result = resultArray;
        }
        catch (FunctionException fe)
        {
            result = new CVErr(fe.getErrorType());
        }
        catch (Throwable th)
        {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            result = new CVErr((byte) 2);
        }
        
        return result;
    }
    
}
