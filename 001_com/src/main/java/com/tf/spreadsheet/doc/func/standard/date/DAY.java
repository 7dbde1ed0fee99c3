/*
 * Gives the day of the month for a date serial number. get reads the argument as a double through
 * the DoubleParamConverter. SerialNumberConverter.getDay then decodes it under the book's 1904
 * date setting. Converter errors keep their own type, and other unexpected failures are logged and
 * become error 2.
 */
package com.tf.spreadsheet.doc.func.standard.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

public class DAY extends FFunction {
    private static final int[] paramClasses = {
        1
    };
    
    public DAY() {
        m_paramDefIndex = 0;
        m_paramTypeIndex = 1;
    }
    
    /**
     * The shared static array is returned directly, so changing it affects every DAY instance.
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    protected final Object get(ABook book, Object[] args, int sheetIdx, int col, int row,
                               int arrayGroupCol, int arrayGroupRow, byte returnType, boolean arg) {
        Object ret;
        try{
            DoubleParamConverter cvt = getDoubleParamConverter(book);
            cvt.init(sheetIdx, col, row);
            
            // The converter must be initialized with the formula's position first, as on the line
            // above.
            double dateTime = cvt.getDoubleValue(args[0]);
            boolean is1904 = book.getOptions().is1904Date();
            ret = new Double(day(is1904, dateTime));
        }catch(FunctionException exc){
            ret = new CVErr(exc.getErrorType());
        }catch(Throwable t){
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
    /**
     * Any exception from getDay, whatever its cause, is mapped to error 5. The int day is wrapped
     * in a Double by get.
     */
    private static int day(boolean is1904, double dateTime) throws FunctionException {
        int day = 0;
        try {
            day = SerialNumberConverter.getDay(is1904, dateTime);
        } catch (Exception e) {
            throw new FunctionException((byte) 5);
        }
        return day;
    }
}
