/*
 * Computes the week of the year for a date serial. Weeks start on Sunday for type 1 or on Monday
 * for type 2, and the week that contains January 1 is week 1. get reads the serial and, in the
 * two-argument form, a truncated return type, which otherwise stays 1. weeknum finds January 1 of
 * the date's year, moves back to the start of that week, and divides the days elapsed by 7. A
 * serial of 0 returns 0, and any other return type gives error 5.
 */
package com.tf.spreadsheet.doc.func.extended.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class WEEKNUM extends FFunction
{
    private static final int[] paramClasses = { 3, 3 };
    private static final int[] realParamClasses = { 1, 1 };

    public WEEKNUM ()
    {
        missArg = MISS_ARG_AS_ONE;
        ((Function) (Object) this).m_paramDefIndex = 6;
        ((Function) (Object) this).m_paramTypeIndex = 1;
    }


    public final int[] getParamClasses()
    {
        return WEEKNUM.paramClasses;
    }

    public final int[] getRealParamClasses()
    {
        return realParamClasses;
    }

    public final int getReturnClass()
    {
        return 1;
    }
        
    protected final Object get(ABook book, Object[] params,
            int sheetIndex, int pos, int rowIndex, int colIndex, int tableIndex,
            byte currentArrayMode, boolean bArrayMember)
    {
        try
        {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            // The first argument is read with flags 0; the converter is re-initialised with a
            // different flag before the optional second argument is read.
            converter.init(sheetIndex, rowIndex, colIndex, 0, 0);
            double serialNumber = converter.getDoubleValue(params[0]);

            int returnType = 1;
            if (params.length == 2)
            {
                converter.init(sheetIndex, rowIndex, colIndex, 536870912,
                               0);
                // Together with missArg set in the constructor, this lets an omitted return type
                // be read as 1.
                converter.setMissArgValueTo1(true);
                returnType = intValue(converter.getDoubleValue(params[1]));
            }
            boolean is1904Date = book.getOptions().is1904Date();

            return new Double(weeknum(is1904Date, serialNumber, returnType));
        }
        catch (FunctionException fx)
        {
            return new CVErr(fx.getErrorType());
        }
        catch (Throwable t)
        {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            return new CVErr((byte) 2);
        }
    }

    private static synchronized double weeknum(boolean is1904Date, double serialNumber, int returnType)
        throws FunctionException
    {
        double result = 0.0D;

        // A serial of exactly 0 skips the calculation and returns 0.
        if (serialNumber != 0.0D)
        {
            try
            {
                // Only record[1] is used, as the year when building that year's January 1.
                int[] record = SerialNumberConverter.decodeDate(is1904Date, serialNumber);

                //	jan 1st
                double base = SerialNumberConverter.encodeDate(is1904Date, record[1], 1, 1);
                int week = SerialNumberConverter.getDayOfWeeks(is1904Date, base);

                if (returnType == 1)
                {
                    // if day of week is sunday  => 일요일 0 ~ 토요일 6
                    if (week != 0)
                    {
                        // Type 1 moves base back to the Sunday on or before January 1. Type 2
                        // moves it back to the Monday on or before January 1.
                        base -= week;
                    }
                }
                else if (returnType == 2)
                {
                    if (week != 1)
                    {
                        // (week + 6) % 7 is the number of days back to the preceding Monday; for
                        // example Sunday (0) gives 6 and Wednesday (3) gives 2.
                        base -= (week + 6) % 7;
                    }
                }
                else
                {
                    // Return types other than 1 and 2 raise error 5, and the catch below reports
                    // it again as error 5.
                    throw new FunctionException((byte) 5);
                }
                // Example: January 1 is a Wednesday (3) and the type is 1, so base moves back 3
                // days. The Saturday of January 4 gives a diff of 6 and week 1, while the Sunday
                // of January 5 gives a diff of 7 and week 2.
                double diff = serialNumber-base;
                // A negative difference is reported as week 1; otherwise the (int) cast truncates
                // the week fraction, including any time of day.
                if (diff<0)
                    result = 1;
                else
                    result = (int)((diff/7)+1);
            }
            catch (Exception e)
            {
                throw new FunctionException((byte) 5);
            }
        }
        return result;
    }
}
