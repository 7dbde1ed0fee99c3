/*
 * Returns the probability from a Student's t-test on two samples, for a tail count of 1 or 2 and a
 * test type of 1, 2 or 3. get turns both ranges into IDerefVector values through CVFuncUtility
 * with one shared converter and reads tails and type as integers. ttest takes means and variances
 * from AVERAGE and VARS and builds the t statistic and degrees of freedom for the type. It maps
 * these to a probability with BETADIST.incbeta, halved for one tail, and failures become CVErr
 * values.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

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
import com.tf.spreadsheet.doc.func.basic.statistical.AVERAGE;

/**
 * Returns the probability associated with a Student's 
 * t-test.
 * 
 */
public class TTEST extends Function {

	/* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#getReturnClass()
     */
    public final int getReturnClass() {
        return 1;
    }

    public TTEST() {
    	m_paramDefIndex = 97;
        missArgPolicy = 1;
        m_paramTypeIndex = 18;
    }
    private static final int[] paramClasses = new int[] { 2, 2, 1, 1 };

    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
     */
    protected final Object get(ABook book, Object[] parameters, int r, int c, int si, int se, int slr, byte as, boolean as2) {
        Object result;
    	try {
            DoubleArrayParamConverter converter = getDoubleArrayParamConverter(book);
            
            converter.init(r, 1073742852, 16777473);
            IDerefVector v1 = CVFuncUtility.getDoubleParamVector(book, r, new Object[]{parameters[0]}, converter);
            IDerefVector v2 = CVFuncUtility.getDoubleParamVector(book, r, new Object[]{parameters[1]}, converter);

            DoubleParamConverter converter2 = getDoubleParamConverter(book);
            converter2.init(r, c, si);
            // Both pass through intValue before ttest checks their ranges.
            int tails = intValue(converter2.getDoubleValue(parameters[2]));
            int type = intValue(converter2.getDoubleValue(parameters[3]));

            result = new Double(ttest(v1, v2, tails, type));

    	} catch (FunctionException fe) {
            result = new CVErr(fe.getErrorType());
    	} catch (Throwable ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            result = new CVErr((byte) 2);
    	}
        return result;
    }/* end of get() */
    
    private static double ttest(IDerefVector a, IDerefVector b, int tails, int type) 
      throws FunctionException, SkipException {
        double[] mean = new double[2];
        // mean[0] and mean[1] are filled here. countus is used as the size of a in every formula
        // below. Unpaired samples may differ in size, so each is averaged and counted on its own.
        int countus;
        if (type == 1) {
            countus = AVERAGE.average(a, b, mean);
        } else {
            mean[0] = AVERAGE.average(a);
            mean[1] = AVERAGE.average(b);
            countus = a.getCount();
        }
        
        int sizea = a.getCount();
        int sizeb = b.getCount();
        // These checks run only after the means are taken: unequal sizes for type 1 give code 6,
        // then a type outside 1..3, tails outside 1..2 or an empty first sample give code 5.
        if (sizea != sizeb && type == 1) {
            throw new FunctionException((byte) 6);
        }
        if (type > 3 || type <=0 || tails < 1 || tails > 2 || sizea == 0) {
            throw new FunctionException((byte) 5);
        }

        double[] vars = new double[2];
        // Type 1 gets both variances from one call over the paired vectors; the other types
        // compute each sample's separately.
        if (type == 1) {
            VARS.variance(a, b, vars);
        } else {
            vars[0] = VARS.variance(a);
            vars[1] = VARS.variance(b);
        }
        double sse;
        double df, t;
        if (type == 1) {
            double covariance = CORREL.cov(a, b);
            // Paired: cov is scaled by n/(n-1), e.g. 5/4 for n = 5, and the standard error is
            // sqrt((var a + var b - 2 cov) / n) with n - 1 degrees of freedom; a zero error gives
            // code 1.
            covariance *= (double)countus / ((double)countus-1);
            sse = Math.sqrt((vars[0] + vars[1] - 2*covariance) / countus);
            if (sse == 0) {
                throw new FunctionException((byte) 1);
            }
            t = (mean[0] - mean[1]) / sse;
            df = countus - 1;
        } else if (type == 2) {
            double diffSq = 0;
            // real x = sum( (a[i]-mean[0])*(a[i]-mean[1]) + (b[i]-mean[0])*(b[i]-mean[1]) )
            IDerefVector.Iterator ait = a.iterator();
            IDerefVector.Iterator bit = b.iterator();
            // A SkipException from these reads is not caught in ttest and is turned into code 2 by
            // get's Throwable handler.
            while (ait.hasNext()) {
            	double aval = ait.getDouble();
                diffSq = diffSq + (aval-mean[0])*(aval-mean[1]);
            }
            while (bit.hasNext()) {
            	double bval = bit.getDouble();
                diffSq = diffSq + (bval-mean[0])*(bval-mean[1]);
            }
            // Degrees of freedom are na + nb - 2, e.g. 5 + 7 - 2 = 10.
            df = countus + sizeb - 2;
            sse = Math.sqrt(diffSq*(1.0d/countus + 1.0d/sizeb)/df);
            if (sse == 0) {
                throw new FunctionException((byte) 1);
            }
            t = (mean[0] - mean[1]) / sse; 
        } else {
            sse = Math.sqrt(vars[0]/countus + vars[1]/sizeb);
            t = (mean[0] - mean[1]) / sse;
            // Unequal variances: with va = vb = 1 and five values in each sample, top is 4 and
            // bottom 0.25 + 0.25, so df = 8; df need not be an integer.
            double va = vars[0]/countus;
            double vb = vars[1]/sizeb;
            double top = (va + vb) * (va + vb);
            double bottom = vb*vb/(sizeb-1.0) + va*va/(countus-1.0);
            df = top/bottom;
        }

        // As in TDIST, only t squared enters, so swapping the samples gives the same result.
        double result = BETADIST.incbeta(
                0.5 * df,
                0.5,
                df /(t * t + df)
            );

        if (tails == 1) {
           result *= 0.5;
        }

        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }

        return result;
	}
}
