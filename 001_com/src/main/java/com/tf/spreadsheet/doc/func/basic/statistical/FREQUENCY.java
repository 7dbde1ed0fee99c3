/*
 * Counts how many data values fall into each bin and returns the counts as a one-column array. get
 * converts both arguments to double arrays with the same converter and removes duplicate bins. It
 * keeps the bins both in first-seen order and as a sorted copy. Each value goes to the first
 * sorted bin at least as large as itself, or to an extra last slot when it exceeds the largest
 * bin. The counts are then moved back into first-seen bin order. A FunctionException becomes an
 * error value of its own type, and any other failure becomes error 2.
 */
package com.tf.spreadsheet.doc.func.basic.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.statistical.QSORT;

import java.lang.reflect.Array;
import java.util.Vector;

public final class FREQUENCY extends Function 
{
    private static final int[] paramClasses = new int[] 
    {
    	3,
    	3
	};
    
    private static final int[] realParamClasses = new int[] 
    {
    	2,
    	2
	};


    public FREQUENCY()
    {
    	super.missArgPolicy  = 1;
    	super.missArg = Function.MISS_ARG_AS_VALUE_ERR;
        super.m_paramDefIndex  = 90;
        super.m_paramTypeIndex = 26;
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

    public final boolean isArrayOperand()
    {
        return false;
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
            // first array
            dapc.init(cellWidth, params[0], 
                     1073742852, 
                     0);
            // The converter is re-initialised for the bins next, so the data values are taken out
            // first.
            double[] dsData = dapc.getDoubleValues();
            
            // second array
            dapc.init(cellWidth, params[1], 
                     1073742852, 
                     0);
            double[] dsInd = dapc.getDoubleValues();
            // Empty bins fall back to a single 0 so the indexing below always has at least one
            // element; empty data counts nothing.
            if(dsInd.length == 0) dsInd = new double[]{0};
            
            // regenerate second array
            double[] dsInd2 = new double[dsInd.length];
            for(int i=0; i<dsInd.length; i++) 
            {
                dsInd2[i] = dsInd[i];
            }
            
            // Duplicates are dropped before counting, so the result has one row per distinct bin
            // plus one; bins {3,1,3} give three rows.
            dsInd = removeDuplicate(dsInd);
            dsInd2 = removeDuplicate(dsInd2);
            
            QSORT.sort(dsInd2);
            
            // With sorted bins {1,3} and data {0,2,5}: 0 goes to slot 0, 2 goes to slot 1, and 5
            // exceeds 3, so it goes to the overflow slot 2.
            double[] result = new double[dsInd2.length + 1];
            for (int i = 0; i < dsData.length; i++)
            {
                if (dsInd2[dsInd2.length - 1] < dsData[i])
                {
                    result[dsInd2.length]++;
                }
                else
                {
                    for (int j = 0; j < dsInd2.length; j++)
                    {
                        // Bin bounds are inclusive, so a value equal to a bin is counted in that
                        // bin.
                        if (dsData[i] <= dsInd2[j])
                        {
                            result[j]++;
                            break;
                        }
                    }
                }
            }
            
            for(int i=0; i<result.length; i++) 
            {
                if(Double.isInfinite(result[i])|| Double.isNaN(result[i])) 
                 throw new FunctionException((byte) 5);
            }
            
            final int[] resultSize = new int[] { result.length, 1 };
            // The array is result.length rows by 1 column, so the counts come out as a single
            // column.
            double[][] resultR = (double[][])Array.newInstance(double.class, resultSize);
            Object arrResult = resultR;
            int idx;
            int dSind2Length = dsInd2.length;
            double[][] resultArray = (double[][])arrResult;
            double[] resultArray2 = result;
            
            // place each sorted bin count at the position of its bin in the original order
            for(int k = 0; k < dSind2Length; k++)
            {
            	double ft_qsort = dsInd2[k];
            	idx=-1;
            	// For bins {3,1}, sorted bin 1 is found at original position 1 and bin 3 at
            	// position 0, so the counts come out in the order the bins were given.
            	for(int i=0; i<dsInd.length; i++) 
            	{
            		if(dsInd[i] == ft_qsort) 
            		{
            			idx = i;
            			break;
            		}
            	}
                resultArray[idx][0] = resultArray2[k];
            }
            // The overflow count needs no lookup because it always goes in the last row.
            resultArray[resultArray.length-1][0] = resultArray2[resultArray2.length-1];
            ret = arrResult;
        }
        catch(FunctionException e)
        {
            ret = new CVErr(e.getErrorType());
        }
        catch(Throwable t)
        {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }

        return ret;
    }

    /**
     * Keeps the first occurrence of each value in input order, testing each value against the kept
     * ones with isContained, so the work grows with the square of the length.
     */
    private double[] removeDuplicate(double[] ds)
    {
        Vector vt = new Vector();
        for (int i = 0; i < ds.length; i++)
        {
            if (! isContained(vt, ds[i]))
            {
                Double dtemp = new Double(ds[i]);
                vt.addElement(dtemp);
            }
        }
        double[] dsr = new double[vt.size()] ;
        for (int i = 0; i < vt.size(); i++)
        {
           dsr[i] = ((Double)vt.elementAt(i)).doubleValue();
        }

        return dsr;
    }


    /**
     * Linear search for an exact double match using ==.
     */
    private static boolean isContained(Vector vt, double v)
    {
        boolean flag = false;

        for(int i=0; i<vt.size(); i++) 
        {
            Double dt = (Double)vt.elementAt(i);
            if(dt.doubleValue() == v) 
            {
               flag = true;
               break;
            }
        }
        return flag;
    }

}
