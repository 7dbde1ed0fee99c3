/*
 * Compounds a principal through a list of rates, multiplying by 1 + r for each rate in turn. get
 * reads the principal as a single value through a DoubleParamConverter. It then gathers the rate
 * argument into an IDerefVector via CVFuncUtility.getDoubleParamVector with a
 * DoubleArrayParamConverter, and fvschedule walks that vector. A FunctionException becomes a CVErr
 * of its type; other Throwables are logged and give CVErr type 2.
 */
package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Future value of a principal after applying a series of compound interest rates.
 */
public class FVSCHEDULE extends Function{
    
    /** Parameter classes */
    private static final int[] paramClasses = new int[] { 3, 3 };
    /** Real parameter classes */
    private static final int[] realParamClasses = new int[] { 1, 2 };
    
    public FVSCHEDULE(){
        m_paramDefIndex = 0x36;
        m_paramTypeIndex = 3;
        formatChangePolicy = 1;
    }
    
    // @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
    public final int[] getParamClasses(){ return paramClasses; }
    // @see com.tf.spreadsheet.doc.func.Function#getRealParamClasses()
    public final int[] getRealParamClasses(){ return realParamClasses; }
    // @see com.tf.spreadsheet.doc.func.Function#getReturnClass()
    public final int getReturnClass(){ return 1; }
    
    // @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
    protected final Object get(ABook aBook, Object args[], int book_idx, int row, int col, int endRow, int endCol, byte path, boolean array) {
        Object resultObj;
        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(aBook);
            converter.init(book_idx, row, col, 0, 0);
            // The converter is set to refOnlySingle mode before the principal is read, so the
            // setting applies to that read.
            converter.setRefOnlySingle(true);
            double principal = converter.getDoubleValue(args[0]);
            
            DoubleArrayParamConverter arrConverter = getExtendedDoubleArrayParamConverter(aBook);
            arrConverter.init(book_idx, 0, 0);
            
            // The rate argument is wrapped in a one-element array, because getDoubleParamVector
            // takes an argument list.
            IDerefVector rate_table = CVFuncUtility.getDoubleParamVector(aBook, book_idx, new Object[] { args[1] }, arrConverter);
            arrConverter.setMissArgValueTo1(false);
            double result = fvschedule(principal, rate_table);
            resultObj = new Double(result);
        } catch (FunctionException fe) {
            resultObj = new CVErr(fe.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            resultObj = new CVErr((byte) 2);
        }

        return resultObj;
    }

    /**
     * Starts from principal and, for each rate the iterator yields, adds rate times the running
     * result, which equals result * (1 + rate). Example: principal 1 with rates 0.09, 0.11 and 0.1
     * gives 1.09, then 1.2099, then 1.33089. An empty vector returns the principal unchanged.
     */
    private static double fvschedule(double principal, IDerefVector rate_table) throws FunctionException {
        IDerefVector.Iterator it = rate_table.iterator();
        double result = principal;
        while (it.hasNext()) {
            try {                
                // Only a SkipException from getDouble is swallowed; that entry leaves result
                // unchanged, while any other exception propagates to get.
                result += it.getDouble()*result;
            } catch (SkipException e) {
                // entries that cannot be read as numbers are skipped
            }
        }
        return result;
    }
}
