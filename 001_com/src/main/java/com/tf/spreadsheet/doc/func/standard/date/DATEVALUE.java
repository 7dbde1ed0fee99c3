/*
 * Turns date text into a whole-day serial number, using the book's date-time parser and the book's
 * 1904 date setting. get first initializes the StringParamConverter with the formula's sheet,
 * column and row, then reads the one argument as a string. It returns the result as a Double, or a
 * CVErr on failure.
 */
package com.tf.spreadsheet.doc.func.standard.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

public class DATEVALUE extends FFunction {
    private static final int[] paramClasses = {
        1
    };
    
    public DATEVALUE() {
        m_paramDefIndex = 11;
        m_paramTypeIndex = 1;
    }
    
    /**
     * The shared static array itself is returned, so a caller that changes it changes it for every
     * instance.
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
            boolean is1904 = book.getOptions().is1904Date();
            StringParamConverter cvt = getStringParamConverter(book);
            cvt.init(sheetIdx, col, row);
            
            String dateText = cvt.getStringValue(args[0]);
            ret = new Double(dateValue(book, is1904, dateText));
        }catch(FunctionException exc){
            ret = new CVErr(exc.getErrorType());
        }catch(Throwable t){
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
    /**
     * The method is static synchronized, so it locks the DATEVALUE class. Parser calls made
     * through here run one at a time for all books, and any parse failure becomes error 2.
     */
    private static synchronized int dateValue(ABook book, boolean is1904, String date) throws FunctionException {
        double serialNum = 0;
        try {
            serialNum = book.m_dateTimeParser.parse(date, is1904);
        } catch (Exception e) {
            throw new FunctionException((byte) 2);
        }
        // The int cast drops the time-of-day part, so a parsed 40000.75 returns 40000. TIMEVALUE
        // keeps only that fraction.
        return (int) serialNum;
    }
}
