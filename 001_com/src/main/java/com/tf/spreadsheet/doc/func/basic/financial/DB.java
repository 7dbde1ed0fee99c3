package com.tf.spreadsheet.doc.func.basic.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the depreciation of an asset for a specified period, using the
 * fixed-declining balance method.
 * <p>
 * <em>Syntax: DB( cost, salvage, life, period, month)</em> <br>
 * where,
 * <ul>
 * <li>cost - The initial cost of the asset.</li>
 * <li>salvage - The value at the end of the depreciation(also called the salvage
 * value of the asset).</li>
 * <li>life - The number of periods over which the asset is being depreciated(also
 * called the useful life of the asset).</li>
 * <li>period - The period for which you want to calculate the depreciation.
 * Period must use the same units as life.</li>
 * <li>month - (Optional) The number of months in the first year. If month is
 * omitted, it is assumed to be 12.</li>
 * </ul>
 * <p>
 * Example:
 * <ul>
 * <li>cost = 1000000</li>
 * <li>salvage = 100000</li>
 * <li>life = 6</li>
 * <li>period = 1</li>
 * <li>month = 7<br>
 * &nbsp;&nbsp;&nbsp; ==> 186083.333</li>
 * </ul>
 */
public class DB extends FFunction {

    private static final int[] paramClasses = { 1,
            1, 1, 1,
            1, 1 };

    /**
     * Constructor
     */
    public DB() {
        missArgPolicy = 1;
        // Currency
        char currencySymbolPosition = (new FormulaSymbols())
                .getCurrencyFraction();
        m_paramDefIndex = 27;
        m_paramTypeIndex = 1;
        if (currencySymbolPosition == '2') {
            setFormatIndex((byte) 8);
        } else {
            setFormatIndex((byte) 6);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see Function#getParamClasses()
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /*
     * (non-Javadoc)
     * 
     * @see Function#getReturnClass()
     */
    public final int getReturnClass() {
        return 1;
    }

    protected final Object get(ABook book, Object[] args, int smRow, int smCol,
            int peer, int workMode, int mdx, byte stgy, boolean isArrayCalc) {

        Object ret = null;
        try {
            DoubleParamConverter dpc = getDoubleParamConverter(book);
            dpc.init(smRow, smCol, peer);

        // Arguments are read in the order cost, salvage, life, period, month, and each is
        // converted through the converter set up for this cell.
        double 	cost 	= dpc.getDoubleValue( args[0]);
        double 	salvage = dpc.getDoubleValue( args[1]);
        double 	life 	= dpc.getDoubleValue( args[2]);
        double 	period 	= dpc.getDoubleValue( args[3]);
        double 	month 	= 12;
        		// Month is optional, so it defaults to 12 when only four arguments are given.
        		if ( args.length >= 5)
        			month 	= dpc.getDoubleValue( args[4]);

            ret = new Double(db(cost, salvage, life, period, month));
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());

        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }

        return ret;
    }

    /**
     * Returns the depreciation of an asset for a specified period, using the
     * fixed-declining balance method.
     */
    private static double db(double cost, double salvage, double life,
            double period, double month) throws FunctionException {
        double 	depreciation 	= 0;
        double 	accumulat 		= 0;
        double 	rate;

        // Period may go one past life only when the first year is partial (month < 12), because
        // the remaining months then spill into an extra final period.
        if (cost < 0.0 || salvage < 0.0 || life < 1.0 || period <= 0.0
                || ((period > life) && (month == 12))
                || ((month < 12) && (period > (life + 1.0))) || (month < 1.0)
                || (month > 12)) {
            throw new FunctionException((byte) 5);
        } else if (cost == 0) {
            depreciation = 0;
        } else {
            // With salvage < cost the rate lies in (0, 1). For example, salvage/cost = 0.1 and
            // life = 6 gives 1 - 0.1^(1/6), about 0.319.
            rate = 1 - Math.pow(salvage / cost, 1 / life);

            // The sign is kept aside so that rounding half-up works on the magnitude and a
            // negative rate rounds symmetrically.
            boolean plus = (rate < 0.0);
            rate = Math.abs(rate);

            // round to three decimal places
            rate = Math.floor(rate * 1000.0 + 0.5) / 1000.0;

            if (plus) {
                rate = -rate;
            }

            // db method for first year
            depreciation = cost * rate * month / 12.0;

            accumulat = depreciation;

        // Each later period depreciates the remaining book value, and accumulat carries the
        // running total so only the last period's amount is returned.
        for ( int i = 1; i < period; ++i) {
                // The extra period after a partial first year takes only the months the first year
                // left out, (12 - month) / 12.
                if ((i + 1 == period)	&& (period == (life + 1.0))	&&	(month < 12))
                    depreciation = (cost - accumulat) * rate	*	((12.0 - month) / 12.0);
                else
                    depreciation = (cost - accumulat) * rate;

                accumulat += depreciation;
            }

        }

        return depreciation;
    }
}
