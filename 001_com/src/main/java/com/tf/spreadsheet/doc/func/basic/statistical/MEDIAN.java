/*
 * Returns the median of the numeric values gathered from all arguments. get converts the arguments
 * into one double array with DoubleArrayParamConverter after calling setExternalStringError(true)
 * on it. It answers error 5 when no values remain, then sorts them and picks the middle. The
 * result is wrapped in a 1-by-1 array when prowflag marks an array context.
 */
package com.tf.spreadsheet.doc.func.basic.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.statistical.QSORT;

public class MEDIAN extends Function
{

    
    private static final int[] paramClasses = new int[] 
    {
    	6,
	};

    public MEDIAN()
    {
    	super.missArgPolicy  = 1;
        super.m_paramDefIndex  = 5;
        super.m_paramTypeIndex = 1;
    }

    public final int[] getParamClasses()
    {
        return paramClasses;
    }

    public final int getReturnClass()
    {
        return 1;
    }

    public final boolean isArrayOperand()
    {
        return false;
    }

    public final boolean isArrayOperator()
    {
        return true;
    }

    protected final Object get(ABook    book, 
                                Object[] params, 
                                int      cellWidth, 
                                int      cellHeight, 
                                int      colIndex, 
                                int      rowIndex, 
                                int      prow, 
                                byte     prowflag, 
                                boolean  pcolflag)
    {
        Object ret; 
        try
        {
        	DoubleArrayParamConverter dapc = getDoubleArrayParamConverter(book);
            // The whole params array is handed to init, so every argument feeds the same list of
            // values.
            dapc.init(cellWidth, params, 0, 0);
            dapc.setExternalStringError(true);
            double[] dbl = dapc.getDoubleValues();
            
            // An empty list has no middle, so error 5 is raised and returned as an error value by
            // the catch below.
            if(dbl.length == 0) 
            {
                throw new FunctionException((byte) 5);
            }
            
            dbl = QSORT.sort(dbl);

            double value;
            // Five values give index 2.5, so dbl[2] is taken; four values give index 2.0, so
            // dbl[1] and dbl[2] are averaged.
            double index = dbl.length / 2d;
            int idx = (int) index;
            // even count: average of the two middle values
            if (Math.abs(index - idx) < 0.0000001)
            {
                value = (dbl[idx-1] + dbl[idx]) / 2d;
            }
            else
            {
                value = dbl[idx];
            }

            Double result = new Double(value);
            
            if (!CVFormulaOperation.isArray(prowflag))
            {
                ret = result;
            }
            else
            {
                ret = new Object[][] {new Object[] { result }};
            }
        }
        catch(FunctionException e)
        {
            // A failure that raises FunctionException keeps its error type; any other failure
            // becomes error 2.
            ret = new CVErr(e.getErrorType());
        }
        catch(Throwable t)
        {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }

}
