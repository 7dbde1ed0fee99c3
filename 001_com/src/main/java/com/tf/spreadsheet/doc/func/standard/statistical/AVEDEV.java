/*
 * Computes the mean absolute deviation of numeric arguments for a spreadsheet formula. get gathers
 * every operand into one IDerefVector through a DoubleArrayParamConverter. avedev then walks that
 * vector twice: once for the mean and once for the summed distances from it. Items whose getDouble
 * throws SkipException are left out of both passes, so they affect neither the count nor either
 * sum. Failures come back as CVErr values rather than as exceptions.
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

public class AVEDEV extends Function {
    private static final int[] paramClasses = new int[] {
        6
    };
    
    public AVEDEV() {
        missArgPolicy = 1;
        super.m_paramDefIndex = 98;
        super.m_paramTypeIndex = 1;
    }
    
    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
     */
    @Override
    public final int[] getParamClasses() {
        return paramClasses;
    }

    @Override
    public final int getReturnClass() {
        return 1;
    }

    @Override
    public final boolean isArrayOperator() {
        return true;
    }
    
    @Override
    public final boolean isArrayOperand() {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
     */
    @Override
    protected final Object get(ABook book, Object[] operands, int operandCount, int thisRow, int thisColumn, int destRow, 
            int destCol, byte calculationMethod, boolean isGetValueFromReferredCells) {
        Object result;
        try {
            DoubleArrayParamConverter paramConvertor = getDoubleArrayParamConverter(book);
            paramConvertor.init(operandCount, 0, 0);
            paramConvertor.setExternalStringError(true);
            // All operands, whatever their number, are flattened into this single vector, so
            // avedev never sees operand boundaries.
            IDerefVector vector = CVFuncUtility.getDoubleParamVector(book, operandCount, operands, paramConvertor);
            
            result = new Double(avedev(vector));
        
        } catch (FunctionException e) {
            // A FunctionException carries its own error code into the CVErr; any other failure is
            // logged and mapped to error code 2.
            result = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }
        
        return result;
    }

    /**
     * Needs two full passes because the mean must be known before any deviation can be summed.
     * Both passes skip the same items, so the count from the first pass is the right divisor for
     * the second. Example: 1, 2 and 6 give mean 3, deviations 2 + 1 + 3 = 6, and a result of 2.
     * Being synchronized static, calls run one at a time on the class lock.
     */
    private synchronized static double avedev(IDerefVector list) throws FunctionException {
        try {
            IDerefVector.Iterator iterator;
            
            // Calculate AVERAGE.
            iterator = list.iterator();
            int count = 0;
            double total = 0;
            while (iterator.hasNext()) {
                try {
                    total += iterator.getDouble();
                    count++;
                } catch (SkipException e) {
                }
            }
            // With no usable items count is 0, so average and the final result are both NaN, and
            // the check below turns that into error 5.
            double average = total / count;

            iterator = list.iterator();
            total = 0;
            while (iterator.hasNext()) {
                try {
                    double value = iterator.getDouble();
                    total += Math.abs(value - average);
                } catch (SkipException e) {
                }
            }
            
            double result = total / count;

            if (Double.isInfinite(result) || Double.isNaN(result)) {
                throw new FunctionException((byte) 5);
            }
            
            return result;
            
        } catch (Exception e) {
            // Any exception raised inside, including the FunctionException thrown above, leaves
            // this method as error 5.
            throw new FunctionException((byte) 5);
        } 
    }
}
