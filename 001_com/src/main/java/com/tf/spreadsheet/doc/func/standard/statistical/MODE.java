/*
 * Returns the most frequent number among its arguments. get gathers the arguments into one
 * IDerefVector through a DoubleArrayParamConverter, and mode counts, for each position, how many
 * entries equal its value. The first position with the highest count wins. Error code 6 is raised
 * for an empty vector or when no value repeats. FunctionExceptions become CVErr values, and any
 * other Throwable is logged and returned as error code 2.
 */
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

/**
 * MODE 함수
 *
 */
public class MODE extends Function {
    /** parameter class array */
    private static final int[] paramClasses = new int[]{ 5 };

    /**
     * constructor
     */
    public MODE() {
        this.missArgPolicy = 1;
        this.missArg = Function.MISS_ARG_AS_VALUE_ERR;
        this.m_paramDefIndex = 5;
        this.m_paramTypeIndex = 17;
    }

    /**
     * {@inheritDoc}
     */
    public final int[] getParamClasses() {
        return paramClasses;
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
    public final boolean isArrayOperator(){
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean isArrayOperand(){
        return false;
    }

    /**
     * {@inheritDoc}
     */
    protected final Object get(ABook book,
                         Object[] params, int srcAreaIdx, int row, int col, int volatileType, int evalFlags, byte explicit, boolean virtual){
        try {
            DoubleArrayParamConverter doubleArrayParamConverter = getDoubleArrayParamConverter(book);
            doubleArrayParamConverter.init(srcAreaIdx, 0x40000404, 0x40000404);
            
            IDerefVector values = CVFuncUtility.getDoubleParamVector(book, srcAreaIdx, params,
                    doubleArrayParamConverter);
            return new Double(mode(values));
        }
        catch (FunctionException e) {
            return new CVErr(e.getErrorType());
        }
        catch(Throwable e){
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            return new CVErr((byte) 2);
        }
    }
    
    /**
     * This function is for calculate the mode functions.
     * 
     * @exception FunctionException
     */
    private final double mode(IDerefVector values) throws FunctionException, SkipException{
    	if(values.getCount() == 0) throw new FunctionException((byte) 6);
        int[] arr = new int[values.getCount()];
        IDerefVector.Iterator iter = values.iterator();
        // Pairwise count in quadratic time: arr[i] is the number of entries equal to entry i,
        // including itself. An entry that throws SkipException contributes nothing, on either side
        // of the comparison.
        for(int i=0; iter.hasNext(); i++){
        	try{
        		double sourceValue = iter.getDouble();
        		IDerefVector.Iterator inner = values.iterator();
        		for( ; inner.hasNext(); ){
        			try{
        				double currentValue = inner.getDouble();
        				if(sourceValue == currentValue)
        					arr[i] += 1;
        			} catch (SkipException e){
        			}
        		}
        	} catch (SkipException e){
        	}
        }
        
        int maxCount = Integer.MIN_VALUE;
		int maxSeq = 0;
		
		try{
			// Strict greater-than keeps the earliest position among ties. For 2, 3, 3, 5 the
			// counts are 1, 2, 2, 1, so index 1 is chosen and 3 is returned.
			for (int i = 0; i < arr.length; i++) {
				if (arr[i] > maxCount) {
					maxCount = arr[i];
					maxSeq = i;
				}
			}

			// A top count of 1 means every value is distinct, which is reported as error code 6.
			if (maxCount == 1) {
				throw new FunctionException((byte) 6);
			}
		} catch(FunctionException e){
			throw e;
		}
		
		// The winning value is read again from the vector by its position rather than from an
		// iterator.
		return values.getDouble(maxSeq);
    }
}
