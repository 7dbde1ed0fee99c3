package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.GregorianCalendar;

/**
 * This function computes the previous coupon date
 * before the settlement
 * date. Maturity is the security's maturity date. Frequency is the number of coupon payments per
 * year. Supported values are 1, 2, 4. Basis is the type of day count basis to use. If basis is
 * omitted, the US (NASD) 30/360 basis is used.
 */


public class COUPPCD extends Function {
    private static final int[] paramClasses = { 3,
                                               3,
                                               3,
                                               3};

    private static final int[] realParamClasses = { 1,
                                                   1,
                                                   1,
                                                   1};

    public COUPPCD() {
        m_paramDefIndex = 0x003F;
        m_paramTypeIndex = 0x0001;
        formatChangePolicy = 1;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    protected final Object get( ABook book, Object[] params,
                               int bookIndex, int row, int col, int extBookIndex,
                               int extLinkIndex, byte refType, boolean isRpnToken) {
        Object result;

        try {
            DoubleParamConverter converter = getExtendedDoubleParamConverter(book);
            converter.init( bookIndex, row, col, 0, 0);


            double settlement = converter.getDoubleValue( params[0]);
            double maturity = converter.getDoubleValue( params[1]);
            int frequency = intValue(converter.getDoubleValue( params[2]));
            int basis = (params.length == 4 && !(params[3] instanceof MissArg)) ? intValue(Double.valueOf(converter.getDoubleValue( params[3]))) : 0;

            result = new Double(couppcd( book.getOptions().is1904Date(), settlement, maturity, frequency, basis));

        } catch (FunctionException ex) {
            result = new CVErr(ex.getErrorType());

        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);

            result = new CVErr((byte) 2);
        }

        return result;
    }

    /**
     * Throws code 5 for a frequency other than 1, 2 or 4, a basis outside 0 to 4, or a settlement
     * on or after maturity.
     */
    public static double couppcd(boolean is1904, double settlement, double maturity, int frequency, int basis) throws FunctionException {
    	try {
    		if (frequency != 1 && frequency != 2 && frequency != 4) {
    			throw new FunctionException((byte) 5);
    		}

    		if (basis < 0 || basis > 4) {
    			throw new FunctionException((byte) 5);
    		}

    		if (settlement >= maturity) {
    			throw new FunctionException((byte) 5);
    		}

    		settlement = Math.floor(settlement);
    		maturity = Math.floor(maturity);

    		GregorianCalendar rct = new GregorianCalendar();

    		int[] time1 = SerialNumberConverter.decodeDate(is1904, settlement);
    		int[] time2 = SerialNumberConverter.decodeDate(is1904, maturity);

    		// Starts from maturity's month and day placed in the settlement year. If that lands
    		// after settlement, the candidate moves back one year.
    		double pTime = SerialNumberConverter.encodeDate(is1904, time1[1], time2[2], time2[3]);
    		// pTimeArr is decoded before the possible one-year step back, so it still holds the
    		// settlement-year candidate. The search loop below moves it back until it is on or
    		// before settlement.
    		int[] pTimeArr = SerialNumberConverter.decodeDate(is1904, pTime);

    		if (pTime > settlement) {
    			pTime = SerialNumberConverter.encodeDate(is1904, time1[1] - 1, time2[2], time2[3]);
    		}

    		int diffM = time1[2] - pTimeArr[2];

    		// Integer division keeps only whole coupon periods counted forward from the candidate
    		// month.
    		int couppYear = ((diffM + (time1[1] - pTimeArr[1])) * frequency) / 12;

    		int couppMonth = pTimeArr[2];

    		couppMonth = (couppYear * 12 / frequency) + couppMonth;

    		// A single wrap suffices because the month added here stays under 24.
    		if (couppMonth > 12) {
    				pTimeArr[1] = pTimeArr[1] + 1;
    				couppMonth -= 12;
    		}

    		pTimeArr[2] = couppMonth;

    		// Add this routine to consider strange cases which happen when couppMonth is February.
    		// We need to get the last date (maturity) of the month of the original coupon date.
    		int oMaxD2 = getDaysInMonth( rct, time2[1], time2[2]);

    		// The loop steps back one coupon period at a time until the date is on or before
    		// settlement. Each pass restores maturity's day of month, so a day clamped in February
    		// does not carry over into later months.
    		while (true) {
    			// The day of the month of which the date should be based in the pTime.
    			int nMaxD1 = getDaysInMonth( rct, pTimeArr[1], pTimeArr[2]);

    			if (time2[3] == oMaxD2 || // the maturity date is the last day of the month.
    					pTimeArr[3] > nMaxD1) { // the date doesn't exist in the month.
    				// Forces the last day of the month when maturity is a month end, or when
    				// maturity's day does not exist in this month. For example, day 31 becomes 30
    				// in April.
    				pTimeArr[3] = nMaxD1;
    			}

    			// check correct date.
    			double cal = SerialNumberConverter.encodeDate(is1904, pTimeArr[1], pTimeArr[2], pTimeArr[3]);
    			if (settlement < cal) {
    				couppMonth = pTimeArr[2] - (12 / frequency);
    				// The month can drop to zero or below here. Adding 12 moves it into the
    				// previous year.
    				if (couppMonth <= 0) {
    					pTimeArr[1] = pTimeArr[1] - 1;
    					couppMonth += 12;
    				}

    				pTimeArr[2] = couppMonth;
    				pTimeArr[3] = time2[3];

    			} else {
    				break;
    			}
    		}

    		return SerialNumberConverter.encodeDate(is1904, pTimeArr[1], pTimeArr[2], pTimeArr[3]);

    	} catch (SerialNumberConversionException ex) {
    		throw new FunctionException((byte) 5);
    	}
    }

    /**
     * The month must be between 1 and 12, since index 0 of the table is a placeholder. The year
     * matters only for February.
     */
    public static int getDaysInMonth(GregorianCalendar cal, int year, int month) {
		int ret;
		
		if (month == 2) { // February
			if (cal.isLeapYear(year)) {
				ret = DAYS_IN_MONTH[month] + 1;
			} else {
				ret = DAYS_IN_MONTH[month];
			}
		} else {
			ret = DAYS_IN_MONTH[month];
		}
		
		return ret;
	}

	private static final int[] DAYS_IN_MONTH = {
		0,  // unused
		31, // January
		28, // February
		31, // March
		30, // April
		31, // May
		30, // June
		31, // July
		31, // August
		30, // September
		31, // October
		30, // November
		31 // December
	};
}
