/*
 * Fits a trend line to one series' x and y values when the node is built, and stores sampled
 * regression points, their x and y extents and an equation string. The constructor reads the
 * series values from the chart format's render data and picks a fit by the trend record's type. It
 * then samples the fitted curve at evenly spaced x-values, widened by the backcast and forecast
 * amounts. loadChildren adds an equation text child only when the series asks for one and a linked
 * text exists. calcTrendLinePositoin relies on the constructor's results to build the screen path,
 * the hit-test band and the equation's position.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.IndexedTrendErrorDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.SeriesDocList;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.SerAuxTrendRec;
import com.tf.cvchart.view.TrendLineView;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.data.RenderData;
import com.tf.cvchart.view.ctrl.text.AttributedChartText;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.text.Strun;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A class for calculating TrendLine and  TrendLine's equation.
 */
public final class TrendLine extends CompositeNode {
    
    // the default number of regression points.
    private static int DEFAULT_COUNT_OF_X = 20;    
    /**
     * A stroke of width 4 whose outline around the trend path gives mouse hit tests a wider band
     * than the drawn line.
     */
    private static BasicStroke TRACKER_SHAPE = new BasicStroke(4.0f);

    // the x-values used for regression.
    private double[] regressXData;
    // the y-values used for regression.
    private double[] regressYData;
    // the x-values of data.
    private double[] xData;
    // the y-values of data.
    private double[] yData;
    // the max-value of x-axis.
    private double xMax;
    // the max-value of y-axis.
    private double yMax;
    // the min-value of y-axis.
    private double yMin;
    // the min-value of x-axis.
    private double xMin;
    // the equation coefficients.
    //  invariable[0] : a , invariable[1] : b   
    private double[] invariable;
    // the interception of y-value.  
    private double intercept;
    // this points represent the TrendLine.
    private GeneralPath generalPath;
    // this shape is used to mouse hit test.
    private Shape trackShape;
    // the string representing the trend line equation.
    private String equation;

    /**
     * Constructor
     * @param parent : parent node
     */
    public TrendLine(Node doc, AbstractNode parent) {
        super(doc, parent);

        // The model is cast to IndexedTrendErrorDoc here, but getTrendLineRec and loadChildren
        // cast it to IndexedDataSeriesDoc, so it must satisfy both casts.
        int serIndex = ((IndexedTrendErrorDoc) model).m_seriesIndex;
        // The render data comes from the grandparent, which must be a ChartFormat.
        RenderData rDataNode = ((ChartFormat) this.parent.parent).renderData;        
        // 1: category (x) values, 0: value (y) values
        xData = getDoublePriType((byte) 1, serIndex, rDataNode);
        yData = getDoublePriType((byte) 0, serIndex, rDataNode);
        // The equation starts empty, so the getter and loadChildren see an empty string whenever
        // no equation is built.
        equation = "";

        SerAuxTrendRec serAuxTrendRec = getTrendLineRec();
        byte type = serAuxTrendRec.type;

        // This is cleared when an exponential or power fit would take the logarithm of a y-value
        // at or below zero. Then no regression points are made, and the min and max fields keep
        // their default of zero.
        boolean isAvailable = true;
        
        // exponential and power trend lines take the logarithm of the y-values.
        if (type == 1 || type == 3) {
            // A null yData counts as zero length and passes the check.
            int length = yData == null ? 0 : yData.length;
            for (int i = 0; i < length; i++) {
                if (yData[i] <= 0) {
                    isAvailable = false;
                    break;
                }
            }
        }

        if (isAvailable) {
            switch(type) {
                // linear (order 1) or polynomial
                case 0:
                    byte order = serAuxTrendRec.order;
                    intercept = serAuxTrendRec.intercept;
                    // A first-order fit is a straight line, so two samples at the ends of the
                    // widened range draw it. Any other order is sampled at DEFAULT_COUNT_OF_X
                    // points.
                    if (order == 1) {
                        // A NaN intercept in the record lets calcLinear fit both coefficients. Any
                        // other value pins a to it.
                        invariable = calcLinear(xData, yData, intercept);
                        regressXData = getXvars(xData, 2);
                        if (regressXData != null) {
                            regressYData = new double[regressXData.length];
                            for (int i = 0; i < regressXData.length; i++) {
                                // The line is y = a + b x, with invariable[0] as a and
                                // invariable[1] as b.
                                regressYData[i] = invariable[0] + invariable[1] * regressXData[i];
                            }
                        }
                    } else {
                        // calcPolynomial returns order + 1 coefficients, lowest power first.
                        invariable = calcPolynomial(xData, yData, order);
                        regressXData = getXvars(xData, DEFAULT_COUNT_OF_X);
                        if (regressXData != null && invariable != null) {
                            regressYData = new double[regressXData.length];
                            for (int i = 0; i < regressXData.length; i++) {
                                regressYData[i] = 0;
                                for (int j = 0; j < invariable.length; j++) {
                                    // Adds coefficient j times x to the power j; for example,
                                    // coefficients {1, 2, 3} at x = 2 give 1 + 4 + 12 = 17.
                                    regressYData[i] += invariable[j] * Math.pow(regressXData[i], j);
                                }
                            }
                        }
                    }
                    equation = getEquation((byte) 0);
                    break;
                // exponential: y = a * e ^ (b * x)
                case 1:
                    intercept = serAuxTrendRec.intercept;
                    // Fits ln(y) = ln(a) + b x, so a fixed intercept is pinned in log space.
                    // Raising e to the fitted intercept on the next line gives back a; for
                    // example, a log intercept of 0 yields a = 1.
                    invariable = calcLinear(xData, convertLog(yData), Math.log(intercept));
                    invariable[0] = Math.pow(Math.E, invariable[0]);
                    regressXData = getXvars(xData, DEFAULT_COUNT_OF_X);
                    if (regressXData != null) {
                        regressYData = new double[regressXData.length];
                        for (int i = 0; i < regressXData.length; i++) {
                            regressYData[i] = invariable[0] * Math.pow(Math.E, invariable[1] * regressXData[i]);
                        }
                    }
                    equation = getEquation((byte) 1);
                    break;
                // logarithmic: y = b * ln(x) + a
                case 2:
                    // Fits y against ln(x) with a free intercept, giving y = a + b ln(x).
                    invariable = calcLinear(convertLog(xData), yData, Double.NaN);
                    regressXData = getXvars(xData, DEFAULT_COUNT_OF_X);
                    if (regressXData != null) {
                        regressYData = new double[regressXData.length];
                        for (int i = 0; i < regressXData.length; i++) {
                            regressYData[i] = invariable[0] + invariable[1] * Math.log(regressXData[i]);
                        }
                    }
                    equation = getEquation((byte) 2);
                    break;
                // power:
                // Y = a * x ^ b
                // LOG(Y) = LOG(a) + b * LOG(x)
                // Y' = A + BX'
                case 3:
                    // Both axes are logged and the intercept is always free. The next line raises
                    // e to the fitted intercept to get a in y = a * x^b.
                    invariable = calcLinear(convertLog(xData), convertLog(yData), Double.NaN);
                    invariable[0] = Math.pow(Math.E, invariable[0]);
                    regressXData = getXvars(xData, DEFAULT_COUNT_OF_X);
                    if (regressXData != null) {
                        regressYData = new double[regressXData.length];
                        for (int i = 0; i < regressXData.length; i++) {
                            // A zero coefficient gives zero directly without the power call.
                            if (invariable[0] == 0) {
                                regressYData[i] = 0;
                            } else {
                                regressYData[i] = invariable[0] * Math.pow(regressXData[i], invariable[1]);
                            }
                        }
                    }
                    equation = getEquation((byte) 3);
                    break;
                // moving average
                case 4:
                    // For a moving average, the record's order field holds the period.
                    byte n = serAuxTrendRec.order;
                    // A period above the point count minus one falls back to 2; for example, 5
                    // points with period 6 use period 2 and give 5 - 2 + 1 = 4 averages.
                    if (n > xData.length - 1) {
                        n = 2;
                    }
                    int length = xData.length - n + 1;
                    regressXData = new double[length];
                    regressYData = new double[length];
                    double sum = 0.0;
                    for (int i = 0; i < length; i++) {
                        // indx is the last point of the window, and the inner loop walks back n
                        // points to preIndx, exclusive. For n = 3 and i = 0 it sums y[2], y[1] and
                        // y[0].
                        int indx = n + i - 1;
                        int preIndx = indx - n;
                        for (int j = indx; j > preIndx; j--) {
                            sum = sum + yData[j];
                        }

                        // Each average is placed at the x-value of its window's last point.
                        regressXData[i] = xData[indx];
                        regressYData[i] = sum / (double)n;
                        sum = 0.0;
                    }
                    // A moving average has no coefficients, so the equation stays empty.
                    invariable = null;
                    break;
                default:
                    break;
            }
        }

        // xMin and xMax are the first and last sampled x-values. These are ascending for getXvars
        // samples, and for a moving average only when xData is ascending. The y extents come from
        // the ends of the sorted y-values.
        if (regressXData != null && regressXData.length > 0) {
            xMin = regressXData[0];
            xMax = regressXData[regressXData.length - 1];

            double[] newNums = CVDocChartMathUtils.sort(regressYData);
            yMin = newNums[0];
            yMax = newNums[newNums.length - 1];
        }
        
        painter = new TrendLineView(this);
    }

    @Override
    public final void loadChildren() {
        SeriesDoc serDoc = ((IndexedDataSeriesDoc) model).m_dataSeriesDoc;

        // No child is built unless the trend format asks for an equation.
        boolean isTrendlineEquation = serDoc.trendlineFormat != null ? serDoc.trendlineFormat.hasEquation : false;
        if (!isTrendlineEquation) {
            return;
        }
        ChartDoc chartDoc = serDoc.root;
        // The linked text is the first trend-line addition whose first link variable equals this
        // series' trend-line index.
        int indxTrend = chartDoc.getIndexOfTrendLine(serDoc);
        SeriesDocList listOfSeries = chartDoc.listOfSeries;
        TextDoc textDoc = null;
        for (int i = 0; i < listOfSeries.trendLineAddition.size(); i++) {
            TextDoc doc = (TextDoc) listOfSeries.trendLineAddition.get(i);
            if (doc.attachedInfo.linkVariable1 == indxTrend) {
                textDoc = doc;
                break;
            }
        }

        if (textDoc != null) {
            // An empty equation adds no child; this covers polynomial, moving average and a
            // skipped fit.
            if (!equation.equals("")) {

                // For exponential and power equations, the text after "e" or "x" gets its own font run.
                if (getTrendLineRec().type == 1 || getTrendLineRec().type == 3) {
                    Strun[] textRuns = textDoc.textRuns;
                    if (textRuns == null) {
                        CellFontMgr fontMgr = getRootView().getCellFontMgr();
                        CellFont oFont = (CellFont) fontMgr.get(TextDoc.getFontIndex(textDoc));
                        int nIndex = fontMgr.add(new CellFont(oFont.getName(), oFont.getSize(), oFont
                                .getFontColor(), false, false, oFont.getUnderline(), false, true, false));
                        // For example, in "y = 2.5e 0.3x" indexOf("e") is 7, so the second run
                        // starts at 8.
                        int sIndex = getTrendLineRec().type == 1 ? equation.indexOf("e") : equation.indexOf("x");
                        textDoc.textRuns = new Strun[] { new Strun((short) 0, TextDoc.getFontIndex(textDoc)), new Strun((short) (sIndex + 1), (short) nIndex) };
                    } else {
                        // Existing runs are kept, but a list of more than two is cut to the first
                        // two.
                        if (textRuns.length > 2) {
                            textDoc.textRuns = new Strun[] { new Strun(textRuns[0].m_sRunStart, textRuns[0].m_sFontIndex),
                                    new Strun(textRuns[1].m_sRunStart, textRuns[1].m_sFontIndex) };
                        }
                    }
                }
             
                TrendLineEquation trendChildNode = new TrendLineEquation(textDoc, TrendLine.this);               
                // The text layout is computed before the child is added, and calcTrendLinePositoin
                // sets its position later.
                trendChildNode.calcTextInfo();
                add(trendChildNode);                
            }
        }
    }
    
    /**
     * get double[] from data
     * @return the values of the given axis and series
     */
    private static double[] getDoublePriType(byte nAxistID, int seriesIndex, RenderData rDataNode) {
        // Axis id 1 reads the category values and 0 reads the value values, as the constructor
        // uses them.
        return CVDocChartMathUtils.convertDoubleObjToDouble(rDataNode.get(nAxistID, seriesIndex));
    }

    
    /**
     * Least squares fit of y = bx + a.
     * If nonIntercept is not NaN, a is fixed to it.
     * @param x : xData
     * @param y : yData
     * @return double[] 0:a, 1:b
     */
    private static double[] calcLinear(double[] x, double[] y, double nonIntercept) {
        // With either array null there is no fit, and the result is null.
        if (x == null || y == null) {
            return null;
        }

        // y = bx+a 
        double[] re = new double[2];
        double a;
        double b;
        double sumX  = 0.0;
        double sumY  = 0.0;
        double sumXY = 0.0;
        double sumX2 = 0.0;        
        
        for (int i = 0; i < x.length; i++) {           
            sumX  += x[i];
            sumY  += y[i];
            sumXY += (x[i]) * (y[i]);
            sumX2 += Math.pow(x[i], 2.0);
        }
        
        // For a free fit, b = (n Sxy - Sx Sy) / (n Sxx - Sx^2) and a = mean y - b mean x. For
        // example, (1,2), (2,4), (3,6) give b = (84 - 72) / (42 - 36) = 2 and a = 4 - 2*2 = 0.
        // When all x are equal the denominator is zero, and the division yields an infinite or NaN
        // slope.
        if (Double.isNaN(nonIntercept)) {
            double xBar = sumX / (double) x.length;
            double yBar = sumY / (double) y.length;
            b = (x.length * sumXY - sumX * sumY) / (x.length * sumX2 - Math.pow(sumX, 2));
            a = yBar - b * xBar;
        } else {
            // With a fixed, minimising the squared error over b alone gives b = (Sxy - a Sx) /
            // Sxx. For the points above with a = 1, b = (28 - 6) / 14 ≈ 1.571.
            b = (sumXY - (nonIntercept * sumX)) / sumX2;    
            a = nonIntercept; 
        }
                
        re[0] = a;
        re[1] = b;

        return re;
    }

    /**
     * @param xVals : xData
     * @param count
     *      1. for LINEAR trendLine
     *          count = 2
     *      2. for others
     *          count = DEFAULT_COUNT_OF_X 
     * @return : the xValues that used for regression line.
     */
    private double[] getXvars(double[] xVals, int count) {

        // Spreads count points evenly from the smallest x minus numBackcast to the largest x plus
        // numForecast. For example, x = {1, 5} with backcast 0, forecast 2 and count 2 gives {1,
        // 7}; with count 20 the step is 6/19.
        double[] re = new double[count];
        double[] xArray = CVDocChartMathUtils.sort(xVals);

        double min = (xArray[0]      - getTrendLineRec().numBackcast);
        double max = (xArray[xArray.length - 1] + getTrendLineRec().numForecast);
        double step = (max - min) / (re.length - 1);
        
        for (int i = 0; i < re.length; i++) {
            re[i] = min + step * (double)i;
        }

        return re;
    }

    /**
     * Returns the natural logarithm of each value.
     * @param data
     * @return the logarithms, or null if data is null
     */
    private static double[] convertLog(double[] data) {
        // Math.log gives negative infinity for zero and NaN for negative inputs, which is why the
        // constructor screens y-values for exponential and power fits.
        double[] dataLog;
        if (data == null) {
            dataLog = null;
        } else {
            dataLog = new double[data.length];
            for (int i = 0; i < data.length; i++) {
                dataLog[i] = Math.log(data[i]);
            }
        }

        return dataLog;
    }

    /**
     * Least squares fit of Y = sum of B[i] * X ^ i [i=0 to n]
     * @param xData
     * @param yData
     * @param n : the order of the polynomial
     * @return the coefficients B
     */
    private static double[] calcPolynomial(double[] xData, double[] yData, int n) {
        // Builds the least-squares normal equations as an augmented matrix of n + 1 rows and n + 2
        // columns, with the right-hand side in the last column.
        int matrixRowSize = n + 1;
        int matrixColumnSize = n + 2;
        double[][] A = new double[matrixRowSize][matrixColumnSize];
        double[] B = new double[matrixRowSize];
        // Row i of matrixP is 1, x_i, x_i^2 and so on up to x_i^n.
        double[][] matrixP = new double[xData.length][(n + 1)];
        
        for (int i = 0; i < xData.length; i++) {
            for (int j = 0; j < n + 1; j++) {
                if (j == 0) {
                    matrixP[i][j] = 1.0;
                } else {
                    matrixP[i][j] = Math.pow(xData[i], j);
                }
            }
        }
      
        // A[i][j] becomes the sum over all points of x^(i+j).
        for (int i = 0; i < n + 1; i++) {
            for (int j = 0; j < n + 1; j++) {
                double sum = 0.0;
                for (int k = 0; k < xData.length; k++) {
                    sum += matrixP[k][i] * matrixP[k][j];
                }
                A[i][j] = sum;
            }
        }
        
        // The last column holds the sum over all points of x^i * y.
        for (int i = 0; i < n + 1; i++) {
            double sum = 0.0;
            for (int j = 0; j < xData.length; j++) {
                sum += matrixP[j][i] * yData[j];
            }
            A[i][n + 1] = sum;
        }
        
        // Gaussian forward elimination without pivoting. Because k starts at i + 1, A[j][i] is not
        // changed while row j is updated, so it stays a fixed multiplier. Back substitution reads
        // only the upper triangle, so the entries left below the diagonal do no harm.
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n + 1; j++) {
                for (int k = i + 1; k < n + 2; k++) {
                    A[j][k] = A[j][k] - ((A[i][k] / A[i][i]) * A[j][i]);
                }
            }
        }
        
        // An infinite top coefficient, as from a zero pivot, is set to zero before back
        // substitution uses it.
        B[n] = A[n][n + 1] / A[n][n];
        if (B[n] == Double.POSITIVE_INFINITY || B[n] == Double.NEGATIVE_INFINITY) {
            B[n] = 0;
        }
        for (int i = n - 1; i >= 0; i--) {
            double sum = 0.0;
            for (int j = i + 1; j < n + 1; j++) {
                sum += A[i][j] * B[j];
            }
            B[i] = (A[i][n + 1] - sum) / A[i][i];
        }

        return B;
    }

    public final void calcTrendLinePositoin() {
        // The coordinate system comes from the fourth ancestor, which must be an AxisGroup.
        CoordinatesSystem coordinatesSystem = ((AxisGroup) parent.parent.parent.parent).coordinatesSystem;

        // With no regression y-values, the path and track shape keep whatever they held before,
        // which is null if they were never built.
        if (regressYData != null) {
         // make GeneralPath(trendLine) that is Tracker of TrendLine.
            generalPath = new GeneralPath();
            for (int i = 0; i < regressXData.length; i++) {
                // Each regression point goes through a logical and then a physical conversion,
                // with 0 as the middle coordinate.
                Point2D p2D = coordinatesSystem.convertPhysicalPoint(coordinatesSystem.getLogicalPosition(regressXData[i], 0.0,
                        regressYData[i], true, false));
                double x = p2D.getX();
                double y = p2D.getY();
                if (i == 0) {
                    generalPath.moveTo((float) x, (float) y);
                } else {
                    generalPath.lineTo((float) x, (float) y);
                }           
            }
            trackShape = TRACKER_SHAPE.createStrokedShape(generalPath);
        }

        ArrayList<AbstractNode> children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            // Every equation child is placed at the midpoint of the regression x and y ranges,
            // with zero width and height. For example, x in [1, 7] and y in [2, 14] give the
            // logical point (4, 8).
            double x = xMin + Math.abs((xMax - xMin)) / 2.0;
            double y = yMin + Math.abs((yMax - yMin)) / 2.0;
            Point2D p2D = coordinatesSystem.convertPhysicalPoint(coordinatesSystem.getLogicalPosition(x, 0.0, y, true, false));

            TrendLineEquation child = (TrendLineEquation)children.get(i);
            AttributedChartText attrChartText = child.attrChartText;
            ChartTextPaintInfo chartTextPaintInfo = child.chartTextPaintInfo;
            child.setBounds(p2D.getX(), p2D.getY(), 0.0, 0.0);                       
        }    
    }    
    
    /**
     * Returns the trendLine Rec..
     */
    private SerAuxTrendRec getTrendLineRec() {
        // The record is read through the series document on each call, so it always reflects the
        // series' current trend format.
        return  ((IndexedDataSeriesDoc) model).m_dataSeriesDoc.trendlineFormat;
    }

    private byte getEquationOrder() {
        return getTrendLineRec().order;
    }

    /**
     * Returns the maximum value of the regression data.
     * @param type 0 for the y-values, 1 for the x-values
     * @return the maximum value of this axis
     */
    public final double getMax(byte type) {

        // Any type other than 0 or 1 falls back to the y maximum.
        switch (type) {
            case 0:
                return yMax;                
            case 1:
                return xMax;
            default:
                return yMax;
        }
    }

    /**
     * Returns the minimum value of the regression data.
     * @param type 0 for the y-values, 1 for the x-values
     * @return the minimum value of this axis
     */
    public final double getMin(byte type) {

        // Any type other than 0 or 1 falls back to the y minimum.
        switch (type) {
            case 0:
                return yMin;
            case 1:
                return xMin;
            default:
                return yMin;
        }
    }

    public final GeneralPath getGeneralPath() {
        return generalPath;
    }

    public final LineFormatRec getLineFormat() {
        SeriesDoc seriesDoc = ((IndexedDataSeriesDoc)model).m_dataSeriesDoc;
        
        // The line format comes from the series' own data line format, not from the trend record.
        return seriesDoc.seriesFormat.dataLineFormat;
    }
    
    // adjust number.
    private String adjustNum(double num) {

        // variables about represent info..
        String resultStr;
        double value = 0.0;
        
        // Formats the magnitude and puts the minus sign back at the end, so rounding works the
        // same for both signs.
        if (num < 0) {
            value = -1 * num;
        } else {
            value = num;
        }

        // an object that is used to format numbers from double type.
        NumberFormat numFormat = NumberFormat.getInstance(Locale.US);
        resultStr = removeComma(numFormat.format(value));

        // The point's position equals the count of integer digits and decides how many fraction
        // digits to keep. A result with no point is used as it is.
        int pointPosition = resultStr.indexOf(".");

        if (pointPosition != -1) {
            // One or two integer digits keep 5 minus that many fraction digits; for example,
            // 3.14159265 becomes 3.1416.
            if (pointPosition < 3) {
                numFormat.setMaximumFractionDigits(5 - pointPosition);
                resultStr = numFormat.format(value);
            } else if (pointPosition < 5) {
                numFormat.setMaximumFractionDigits(5 - pointPosition);
                resultStr = removeComma(numFormat.format(value));
            } else if (pointPosition > 7) {
                double scaleNum = value / Math.pow(10, pointPosition);
                numFormat.setMaximumFractionDigits(1);
                String numArrays = numFormat.format(scaleNum);
                resultStr = numArrays.length() > 2 ? "" + numArrays.charAt(2) + "E + " + (pointPosition - 1) : numArrays + "E + " + pointPosition;
            } else {
                resultStr = resultStr.substring(0, resultStr.indexOf("."));
            }
        }

        if (num < 0) {
            resultStr = "-" + resultStr;
        }

        return resultStr;
    }

    // remove thousand(ex. 1,000) comma.
    private static String removeComma(String str) {
        if (str.indexOf(",") != -1) {
            return str.replaceAll(",", "");
        } else {
            return str;
        }
    }
        
    /**
     * Formats a coefficient with its sign; no "+" for exponential and power equations.
     * @param num
     * @return the formatted coefficient
     */
    private String adjustSymbol(double num, byte type) {
        // A negative value gets a space after its minus, so -0.5 becomes "- 0.5". A positive value
        // gets "+ " in front, except in exponential and power equations, where it follows "e" or
        // "x".
        String result = adjustNum(num);
        if (result.indexOf("-") != -1) {
            result = result.replaceFirst("-", "- ");
        } else if (type != 3 && type != 1) {
            result = "+ " + result;
        }

        return result;
    }

    // get trend equation string.
    private String getEquation(byte type) {   
        // Without coefficients there is no equation text.
        if (invariable != null) {
            switch(type) {
                // moving average
                case 4:
                    return "";
                // exponential
                case 1:
                    // For example, a = 2.5 and b = 0.3 give "y = 2.5e 0.3x".
                    return "y = " + adjustNum(invariable[0]) + "e " + adjustSymbol(invariable[1], type) + "x";
                // power
                case 3:
                    return "y = " + adjustNum(invariable[0]) + "x" + adjustSymbol(invariable[1], type);
                // logarithmic
                case 2:
                    // The slope comes before Ln(x) and the intercept after it; for example, a = -1
                    // and b = 2 give "y = 2Ln(x) - 1".
                    return "y = " + adjustNum(invariable[1]) + "Ln(x) " + adjustSymbol(invariable[0], type);
                // linear; polynomial has no equation
                case 0:    
                    // Only order 1 gets text; for example, a = 0 and b = 2 give "y = 2x + 0".
                    return getEquationOrder() == 1 ? "y = " + adjustNum(invariable[1]) + "x " + adjustSymbol(invariable[0], type) : "";
                default:
                    return "";
            }
        }

        return "";
    }

    public final String getEquation() {
        return equation;
    }

    @Override
    public final void paint(ChartGraphics<?> g2d) {
        super.paint(g2d);
    }   
}
