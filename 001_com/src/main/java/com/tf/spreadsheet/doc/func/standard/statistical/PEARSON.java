package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class PEARSON extends Function {
    
    private static final int[] paramClasses = new int[]{2, 2};
    
    public final int[] getParamClasses() {
        return paramClasses;
    }
    
    public final int getReturnClass() {
        return 1;
    }
    
    public final boolean isArrayOperator() {
        return true;
    }
    
    public final boolean isArrayOperand() {
        return false;
    }
    
    public PEARSON() {
        missArgPolicy = 1;
        missArg = MISS_ARG_AS_VALUE_ERR;
        
        super.m_paramDefIndex = 9;
        super.m_paramTypeIndex = 17;
    }

	protected final Object get(ABook book, Object[] vals, int sheetIndex, int col, int row, int fIndex, int paramCount, byte calcRecalcMode, boolean isArrayOperator) {
        Object ret;
        try {
			/*
			 * Initiates the converter
			 */
			DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
			// The two numbers look like packed flag words. They are passed as the column and row
			// arguments of init.
			converter.init(sheetIndex, 1073742852, 16777473);
			// Strings met inside the arrays are reported as errors instead of being skipped.
			converter.setExternalStringError(true);
			
			IDerefVector xVector = 
				CVFuncUtility.getDoubleParamVector(book, sheetIndex, new Object[]{vals[0]}, converter, null);
			IDerefVector yVector = 
				CVFuncUtility.getDoubleParamVector(book, sheetIndex, new Object[]{vals[1]}, converter, null);
				
			ret = new Double(pearson(xVector, yVector));
        }
		catch (FunctionException e) {
			ret = new CVErr(e.getErrorType());
        }
        catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
	/**
	 * Calculates the Pearson product-moment correlation coefficient.
	 */
    private static synchronized double pearson(IDerefVector xVector, IDerefVector yVector) throws FunctionException, SkipException {
        
        double ret; 
        double sumxy=0.0, sumxx=0.0, sumyy=0.0, sumx= 0.0, sumy=0.0, sqr;
        int count = 0;
        
        // Vectors of different lengths give error type 6, even if skipping would leave equal pair
        // counts.
        if(xVector.getCount() != yVector.getCount()) {
            throw new FunctionException((byte) 6);
        }
        
        /*
         * pearson = COV(X,Y) / SQRT(VAR(X) * VAR(Y)) 
         * <code>
         * count = N(X)
         * 
         * sumx  = SUM(X)          sumy  = SUM(Y)
         * sumxy = SUM(X(i) * Y(i))
         * sumxx = SUM(X(i) * X(i))
         * sumyy = SUM(Y(i) * Y(i))
         * 
         * pearson = (count * sumxy - sumx * sumy)
         *           ------------------------------------------------------------------
         *           SQRT((count * sumxx - sumx * sumx) * (count * sumyy - sumy * sumy))
         *           </code>
         * 
         * Note :
         * If either value of a pair is skipped, the pair is not included 
         * in any of the calculations above. 
         * 
         * For example, if the first element in the cell vectors are 9 and 2,
         * the second element is 10 and (blank), and the third is 11 and 4, 
         * then 9 and 11 are selected for the calculation. 
         */
        IDerefVector.Iterator xIter = xVector.iterator();
        IDerefVector.Iterator yIter = yVector.iterator();
        // Both iterators must move in step. A skipped x still consumes the matching y so later
        // pairs stay aligned. The result of yIter.hasNext() is ignored and the call only advances
        // y.
        while(xIter.hasNext()) {
            yIter.hasNext();
            double x, y;
            
            try {
                x = xIter.getDouble();
            } catch(SkipException se) {
                try {
                    y = yIter.getDouble();
                } catch(SkipException se2) {
                    // ignore
                }
                continue;
            }
            // If y is skipped after x was read, the whole pair is dropped. No sum or count is
            // updated before y is known.
            try {
                y = yIter.getDouble();
                sumxy+= x*y;
                sumxx+= x*x;
                sumyy+= y*y;
                sumx+= x;
                sumy+= y;
                ++count;
            } catch(SkipException se) {
                // ignore
            }
        }
        
        // #DIV/0! if stdevs are 0.
        sqr = (sumxx * count - sumx * sumx) * (sumyy * count - sumy * sumy);
        // A zero product means one series is constant or no pairs remain, for example with count
        // 0. Both give error type 1 instead of dividing by zero.
        if( sqr == 0 )
            throw new FunctionException((byte) 1);
        
        sqr = Math.sqrt(sqr);
        ret = (sumxy * count - sumx * sumy)/sqr;
        
        return ret;
    }
}
