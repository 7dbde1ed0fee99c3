package com.tf.spreadsheet.doc.func.basic.statistical;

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
import com.tf.spreadsheet.doc.func.standard.statistical.LINEST;
import com.tf.spreadsheet.doc.func.standard.statistical.Statistics;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

/**
 * <pre>
 * [EXCEL]
 * <b>Syntax</b> {=TREND(known_y's,known_x's,new_x's,const)}
 * The TREND function syntax has the following arguments:
 * Known_y's Required. The set of y values you already know in the relationship y = mx + b.
 * . If the known_y's array is in a single column, each column of known_x's is 
 * interpreted as a separate variable.
 * . If the known_y's array is in a single row, each row of known_x's is interpreted
 * as a separate variable. - 
 * Known_x's Optional. The set of x values you may already know in the relationship
 * y = mx + b. The array known_x's can include one or more sets of variables. If only
 * one variable is used, known_y's and known_x's can be ranges of any shape, as long
 * as they have equal dimensions. If more than one variable is used, known_y's must
 * be a vector (that is, a range with a height of one row or a width of one column). - 
 * If known_x's is omitted, it is assumed to be the array {1,2,3,...} that is the same
 * size as known_y's. - 
 * New_x's Optional. New x values for which you want TREND to return corresponding y-values.
 * New_x's must include a column (or row) for each independent variable, just as known_x's
 * does. So, if known_y's is in a single column, known_x's and new_x's should have the
 * same number of columns. If known_y's is in a single row, known_x's and new_x's
 * should have the same number of rows. 
 * . If you omit new_x's, it is assumed to be the same as known_x's. - 
 * If you omit both known_x's and new_x's, they are assumed to be the array {1,2,3,
 * ...} that is the same size as known_y's. 
 * Const Optional. A logical value specifying whether to force the constant b to equal
 * 0. 
 * . If const is TRUE or omitted, b is calculated normally.
 * . If const is FALSE, b is set equal to 0 and the m-values are adjusted to fit y = mx. 
 * </pre>
 */
public class TREND extends Function {
    // LINEST과 TREND는 연관이 있으므로, LINEST에서 확인한다.
    public TREND() {
        this.missArgPolicy = 1;
        m_paramDefIndex = 68;
        m_paramTypeIndex = 32;
    }

    private static final int[] paramClasses = new int[] {
            3,
            3,
            3,
            3
        };    
    
    private static final int[] realParamClasses = new int[] {
            2,
            2,
            1,
            1
        };
    
    public final int[] getParamClasses() {
        return paramClasses;
    }
    
    public final int[] getRealParamClasses() {
        return realParamClasses;
    }
    
    public final int getReturnClass() {
        return 2;
    }
    
    protected final Object get(final ABook book, Object[] params, int sheetIndex,
            int row, int col, int argCount, int totalMissCount, byte dtype, boolean isArgTypeDup) {
        
        Object result;
        
        try {
            DerefArray knownYs = Statistics.getDerefArray(book, sheetIndex, params[0]);
            DerefArray knownXs = null;
            DerefArray newXs = null;
            
            boolean b = true;
            // Handle params
            if(params.length > 1) {
                if(params[1] != null && !(params[1] instanceof MissArg)) {
                    knownXs = Statistics.getDerefArray(book, sheetIndex, params[1]);
                }
                if(params.length > 2) {
                    if(params[2] != null && !(params[2] instanceof MissArg)) {
                        newXs = Statistics.getDerefArray(book, sheetIndex, params[2]);
                    }
                    if(params.length > 3) {
                        // An omitted const keeps b true, so the intercept is fitted.
                        if(params[3] instanceof MissArg) { // b is missing
                            b = true;
                        } else {
                            // The fourth argument is dereferenced to a single value before it is
                            // converted to a boolean.
                            b = ParamConverter.typeToBoolean(false, CVFormulaOperation.dereference(100, book, sheetIndex, (byte) 64, params[3], 0, 0));
                        }
                    }
                }
            }
            
            // All three arrays share this converter, so an error item in any of them aborts with
            // that error instead of being skipped.
            NumberConverter converter = new NumberConverter () {
                public final double convert(Object o) throws FunctionException {
                    boolean is1904Date = book.getOptions().is1904Date();
                    if(o instanceof IErr) {
                        throw new FunctionException(((IErr) o).getValue());
                    }
                    return ParamConverter.typeToDouble(book, is1904Date, false, false, o);
                }
            };
            knownYs.numberConverter = converter;
            // Handle knownXs
            if(knownXs == null) {
                // Without known_x's a 1,2,3,... series the length of known_y's is used, e.g. 4 y
                // values give x = 1..4.
                int rowCount = Statistics.getSerialVectorSize(knownYs);
                knownXs = Statistics.makeSerialVectorDerefArray(rowCount);
            }
            knownXs.numberConverter = converter;
            
            // Handle newXs
            if(newXs == null) {
                // new_x's falls back to known_x's, which may be the generated series, so TREND
                // then returns fitted values for the known points.
                newXs = knownXs;
            } else {
                newXs.numberConverter = converter;
            }
            
            // final calculation
            result = trend(knownYs, knownXs, newXs, b);
        } catch (FunctionException fn) {
            result = new CVErr(fn.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }
        return result;
    }
    
    public static Object[][] trend(DerefArray knownYs, DerefArray knownXs, DerefArray newXs, boolean b) throws FunctionException {
        Object[][] result = null;
        // Coefficients from formula22 end with the intercept; compute() reads it from the last
        // slot.
        double[] tv = Statistics.formula22(LINEST.prepareXys(knownYs, knownXs), b);
        
        // The shape of known_y's decides whether each new_x's row or each column is one
        // observation.
        int orientation = Statistics.isKindOfMetrix(knownYs);
        
        // The result keeps the shape of new_x's: a column, a row, or a block.
        switch(Statistics.isKindOfMetrix(newXs)) {
            case 0:
            { // single column matrix
                result = Statistics.arrayToColumnMetrix(compute(newXs.getFirstCount(), tv, newXs, b, orientation));
            }
            break;
            case 1:
            { // single row vector
                Object[] row = compute(newXs.getSecondCount(), tv, newXs, b, orientation);
                result = new Object[1][row.length];
                result[0] = row;
            }
            break;
            case 2:
            case 3:
            { // KXK or KXM matrix
                int rc = newXs.getFirstCount();
                int cc = newXs.getSecondCount();
                if(orientation == 0) {
                    // known_y's in a column: each row of new_x's is one observation.
                    result = Statistics.arrayToColumnMetrix(compute(rc, tv, newXs, b, orientation));
                } else if(orientation == 1) {
                    // known_y's in a row: each column of new_x's is one observation.
                    result = new Object[][] { compute(cc, tv, newXs, b, orientation) };
                } else {
                    // Single variable: every cell of new_x's is one observation.
                    result = new Object[rc][cc];
                    for(int i=0; i<rc; i++) {
                        for(int j=0; j<cc; j++) {
                            double r = b ? tv[tv.length-1] : 0;
                            result[i][j] = new Double(CVBaseUtility.convertTrivialValue(r + CVBaseUtility.convertTrivialValue(tv[0] * newXs.getDouble(i, j))));
                        }
                    }
                }
            }
            break;
            default:
                // This should never occur !
                throw new FunctionException((byte) 6);
        }
        
        return result;
    }
    
    private static Object[] compute(int size, double[] tv, DerefArray deref, boolean isValid, int orientation) throws FunctionException {
        Double[] result = new Double[size];
        for(int i=0; i< size; i++) {
            // With const FALSE the intercept is taken as 0 instead of the fitted value.
            double r = isValid?tv[tv.length-1]:0;
            // orientation 0: known y's form a single column
            if(orientation  == 0) {
                for(int j=0; j<deref.getSecondCount(); j++) {
                    // Each product and each partial sum pass through convertTrivialValue in this
                    // branch, while the row branch below converts only the products.
                    r = CVBaseUtility.convertTrivialValue(r + CVBaseUtility.convertTrivialValue(tv[j] * deref.getDouble(i, j)));
                }
            } else {
                for(int j=0; j<deref.getFirstCount(); j++) {
                    r += CVBaseUtility.convertTrivialValue(tv[j] * deref.getDouble(j, i));
                }
            }
            result[i] = new Double(r);
        }
        return result;
    }
}
