/*
 * Spreadsheet WORKDAY function: returns the serial date that lies a given number of working days
 * after or before a start date, passing over weekend days and an optional set of holiday dates.
 * get reads the start date, the day count and, when a third argument is present, the holiday
 * values, then passes them with the book's 1904-date flag to workday. workday first jumps whole
 * five-day weeks using four lookup tables indexed by the value of
 * SerialNumberConverter.getDayOfWeeks, then pushes the end date further out once for each distinct
 * holiday that falls between the start and the current end. Errors from either step are returned
 * as a CVErr rather than thrown.
 */
package com.tf.spreadsheet.doc.func.extended.date;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.statistical.QSORT;

/**
 * The WORKDAY function<br>
 */
public class WORKDAY extends FFunction
{
    /**
     * Per-argument class codes reported by getParamClasses; the third argument, the holidays, is
     * optional because get only reads it when three parameters arrive.
     */
    private static final int []paramClasses = {3, 3, 3};
    private static final int []realParamClasses = {1, 1, 3};

    /**
     * Calendar days to add from each weekday index to reach the Monday at index 1, whose entry is
     * 0, so a Monday start stays where it is.
     */
    private static final int[] DAYS_TO_MONDAY = new int[] {1, 0, 6, 5, 4, 3, 2};

    /**
     * Working days used up while moving to that Monday, the Monday itself included unless the
     * start is already Monday; from index 3 it is 3, two days left in that week plus the Monday.
     */
    private static final int[] NETDAYS_TO_MONDAY = new int[] {1, 0, 4, 3, 2, 1, 1};

    /**
     * Signed calendar days back to the Friday at index 5, whose entry is 0; from index 1 it is -3.
     */
    private static final int[] DAYS_TO_FRIDAY = new int[] {-2, -3, -4, -5,-6, 0, -1};

    /**
     * Negative working-day counts used up while reaching that Friday, the Friday itself included
     * unless the start is already Friday; from index 3 it is -3, two earlier weekdays plus the
     * Friday.
     */
    private static final int[] NETDAYS_TO_FRIDAY = new int[] {-1, -1, -2, -3, -4, 0, -1};

    public WORKDAY()
    {
        super();
        this.m_paramDefIndex = 13;
        this.m_paramTypeIndex = 1;
    }

    public final int[] getParamClasses()
    {
        return paramClasses;
    }

    public final int[] getRealParamClasses()
    {
        return realParamClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    protected final Object get(ABook book, Object[] params, int curCol, int curRow,
        int sheetIndex, int funcRangeCount, int paramIndex, byte referenceType,
            boolean arrayType)
    {
        Object result;

        try {
            DoubleParamConverter paramGetter = getExtendedDoubleParamConverter(book);
            paramGetter.init(curCol, curRow, sheetIndex);
            // The start date may carry a fractional part; it survives the week arithmetic and is
            // dropped only by the final cast in workday.
            double serialDate1 = paramGetter.getDoubleValue(params[0]);
            long noOfDays = longValue(paramGetter.getDoubleValue(params[1]));

            double[] holidays = null;
            // With only two parameters, holidays stays null and workday skips its holiday pass
            // entirely.
            if(params.length == 3) {
                DoubleArrayParamConverter paramConverter = getExtendedDoubleArrayParamConverter(book);
                paramConverter.init(curCol, params[2]);
                holidays = paramConverter.getDoubleValues();
            }

            final boolean is1904 = book.getOptions().is1904Date();
            result = new Double(workday(is1904, serialDate1, noOfDays, holidays));

        } catch (FunctionException e) {
            result = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            // Any failure other than FunctionException is logged under the CALC category and
            // reported as error code 2.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            result = new CVErr((byte) 2);
        }

        return result;
    }

   private static double workday(boolean is1904, double serialDate1, long noOfDays, double[] holidays) throws FunctionException
   {
       // Both the start date and the plain calendar date start + noOfDays must be valid serial
       // numbers for the book's date system, or the result is error code 5.
       if(!SerialNumberConverter.isValidNumber(is1904, serialDate1) || !SerialNumberConverter.isValidNumber(is1904, serialDate1 + noOfDays)) {
           throw new FunctionException((byte) 5);
       }

       // A zero count takes the backward branch, and there it yields the start date itself: index
       // 5 computes start + 0, and every other index falls through to start + 0.
       boolean forward = noOfDays > 0;
       double serialDate2;
       int weekDay1 = SerialNumberConverter.getDayOfWeeks(is1904, serialDate1);

       if(forward) {
           // Forward example: a start at index 3 with noOfDays 7 has NETDAYS 3, so the Monday is
           // start + 5, 4 days remain, and the end is start + 5 + 0*7 + 4 = start + 9. A count too
           // small to reach Monday stays inside the current week and is added directly.
           if (noOfDays >= NETDAYS_TO_MONDAY[weekDay1]) {
               double monday = serialDate1 + DAYS_TO_MONDAY[weekDay1];
               long days = noOfDays - NETDAYS_TO_MONDAY[weekDay1];
               // Every full 5 working days is one 7-day week; the remainder, 0 to 4, is added from
               // Monday and so never crosses the next weekend.
               serialDate2 = monday + ((days / 5) * 7) + (days % 5);
           } else {
               serialDate2 = serialDate1 + noOfDays;
           }
       } else {
           // Backward example: a start at index 3 with noOfDays -7 has NETDAYS_TO_FRIDAY -3, so
           // the Friday is start - 5 and days is -4. Java's truncating division gives -4/5 = 0 and
           // -4%5 = -4, so the end is start - 9.
           if (noOfDays <= NETDAYS_TO_FRIDAY[weekDay1]) {
               double friday = serialDate1 + DAYS_TO_FRIDAY[weekDay1];
               long days = noOfDays - NETDAYS_TO_FRIDAY[weekDay1];
               // Division and remainder truncate toward zero, so for negative days the remainder
               // runs from 0 down to -4, mirroring the forward formula.
               serialDate2 = friday + ((days / 5) * 7) + (days % 5);
           } else {
               serialDate2 = serialDate1 + noOfDays;
           }
       }

       if(holidays != null) {
           // sort array
           holidays = QSORT.sort(holidays);

           // NaN equals nothing, so the first holiday always passes the duplicate check; after
           // that, equal neighbours in the sorted array are counted once.
           double prevHoliday = Double.NaN;
           if(forward) {
               // Ascending order matters: each match moves serialDate2 later, which can pull later
               // holidays into the widening range.
               for(int i = 0; i < holidays.length; i++) {
                   // duplicates may occur
                   if(prevHoliday != holidays[i]) {
                       // Values for which isHoliday returns true are not counted; any other
                       // holiday from the start to the current end, both ends included, extends
                       // the end by one working day.
                       if(!SerialNumberConverter.isHoliday(is1904, holidays[i]) && holidays[i] >= serialDate1 && holidays[i] <= serialDate2) {
                           int day = SerialNumberConverter.getDayOfWeeks(is1904, serialDate2);
                           // An end at index 5 (Friday) steps 3 days to the following Monday; any
                           // other end steps a single day.
                           if(day == 5) {
                               serialDate2 += 3;
                           } else {
                               serialDate2 += 1;
                           }
                       }
                       prevHoliday = holidays[i];
                   }
               }
           } else {
               // Descending order mirrors the forward pass, so each backward shift can bring
               // earlier holidays into range.
               for(int i = holidays.length - 1; i >= 0; i--) {
                   // duplicates may occur
                   if(prevHoliday != holidays[i]) {
                       if(!SerialNumberConverter.isHoliday(is1904, holidays[i]) && holidays[i] <= serialDate1 && holidays[i] >= serialDate2) {
                           int day = SerialNumberConverter.getDayOfWeeks(is1904, serialDate2);
                           // An end at index 1 (Monday) steps back 3 days to the previous Friday;
                           // any other end steps back one day.
                           if(day == 1) {
                               serialDate2 -= 3;
                           } else {
                               serialDate2 -= 1;
                           }
                       }
                       prevHoliday = holidays[i];
                   }
               }
           }
       }
       // The cast to long truncates any fractional part, so the function always returns a
       // whole-day serial number, carried as a double.
       return (long)serialDate2;
   }
}
