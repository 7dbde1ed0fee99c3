/*
 * Computes the error-bar endpoints for one chart series and the value range they span, then hands
 * itself to an ErrorBarView painter. The constructor reads the series' x and y values from the
 * RenderData held by the grandparent ChartFormat. It uses the SerAuxErrBarRec type to choose the
 * axis and sign: types 1 and 2 work on x values and types 3 and 4 work on y values, with 2 and 4
 * being the minus side. getErrorValues turns those values into endpoints according to the record's
 * value source. The constructor then pairs the min and max of the result with the chart's own
 * range on the other axis.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDataSheet;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.IndexedTrendErrorDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.SerAuxErrBarRec;
import com.tf.cvchart.view.ErrorBarView;
import com.tf.cvchart.view.ctrl.data.RenderData;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public final class ErrorBar extends AbstractNode {
	
    /**
     * Series x values; when the render data holds none, these are the category indices 0..n-1.
     */
    public double[] m_xData;
    
    /**
     * Series y values taken from render data slot 0; null stops the whole error computation in the
     * constructor.
     */
    public double[] m_yData;
    
    /** 에러데이터 */
    public double[] m_errorData;
    
    
    /** Point array of error data */
    public Point2D.Float[] errorPoints;
    /**
     * Screen-space points, like errorPoints; the constructor does not assign them.
     */
    public Point2D.Float[] sourcePoints;
    
    /** Variable of synchronizing with a chart containing this series. */
    double m_errorMinOfY;
    /**
     * Ranges the error bars need on each axis: the error axis gets the endpoint min/max, the other
     * axis copies the chart's range.
     */
    double m_errorMaxOfY;
    double m_errorMinOfX;
    double m_errorMaxOfX;
    
    
    public ErrorBar(Node model, AbstractNode p){
        super(model, p);
        final int seriesIndex = ((IndexedTrendErrorDoc)this.model).m_seriesIndex;
        
        // Render data lives on the ChartFormat two levels up (parent.parent), shared with the
        // series drawn by that format.
        final RenderData renderData = ((ChartFormat)parent.parent).renderData;
        // 1: x values, 0: y values
        Double[] array = renderData.get((byte) 1, seriesIndex);
        if (array == null) {
            // With no x values, each point's x becomes its category index, e.g. 4 categories give
            // 0,1,2,3.
            this.m_xData = new double[renderData.getCategoryCountAt(seriesIndex)];
            for (int i = 0; i < this.m_xData.length; i++) {
                m_xData[i] = i;
            }
        } else {
        	this.m_xData = CVDocChartMathUtils.convertDoubleObjToDouble(array);
        }
        this.m_yData = CVDocChartMathUtils.convertDoubleObjToDouble(renderData.get((byte) 0, seriesIndex));
        
        if (m_yData != null && m_xData != null) {
            // Types 1 and 3 compute the plus endpoints; types 2 and 4 compute the minus endpoints.
            switch (this.getErrorBarRec().m_btType) {
                case 1:
                    this.m_errorData = this.getErrorValues(this.m_xData, false);
                    break;
                case 2:
                    this.m_errorData = this.getErrorValues(this.m_xData, true);
                    break;
                    
                case 3:
                    this.m_errorData = this.getErrorValues(this.m_yData, false);
                    break;
                case 4:
                    this.m_errorData = this.getErrorValues(this.m_yData, true);
                    break;
                default :
            }
            
            // find min, max  
            double mmin = Double.MAX_VALUE;
            // Starting at ±MAX_VALUE means an empty error array leaves mmin above mmax.
            double mmax = -Double.MAX_VALUE;
            for (int i = 0; i < this.m_errorData.length; i++) {
                if (mmin > this.m_errorData[i]) {
                    mmin = this.m_errorData[i]; 
                }
                if (mmax < this.m_errorData[i]) {
                    mmax = this.m_errorData[i];
                }
            }
            
            // synchronize min, max values with chart view.
            final RenderData seriesRenderData = ((ChartFormat) this.parent.parent).renderData;
            // For x error bars the y range stays the chart's (slot 0) and x takes the endpoint
            // extremes; y error bars do the reverse using slot 1 for x.
            switch (this.getErrorBarRec().m_btType) {
                case 1:
                case 2:
                    this.m_errorMinOfY = seriesRenderData.getMin((byte) 0);
                    this.m_errorMaxOfY = seriesRenderData.getMax((byte) 0);
                    this.m_errorMinOfX = mmin;
                    this.m_errorMaxOfX = mmax;
                    break;
                    
                case 3:
                case 4:
                    this.m_errorMinOfX = seriesRenderData.getMin((byte) 1);
                    this.m_errorMaxOfX = seriesRenderData.getMax((byte) 1);
                    this.m_errorMinOfY = mmin;
                    this.m_errorMaxOfY = mmax;
                    break;
                    
                default :
            }
        }
        
        
        
        // The painter is built last so it sees the finished data and ranges.
        painter = new ErrorBarView(this);
    }
    
    /**
     * 각종 에러 데이터를 구한다.
     * 
     * @param values x축 또는 y축에 해당되는 계열의 데이터.
     * @param isMinus 플러스, 마이너스에 해당되는 에러 데이터인가.
     * @return 에러 데이터.
     */
    private double[] getErrorValues(final double[] values, final boolean isMinus) {
        // Only the fixed-value source below uses the percent-chart flag.
        final boolean isPercentChart = ((ChartFormat)parent.parent).getChartFormatDoc().isPercentChart();
        final SerAuxErrBarRec serAuxErrBarRec = this.getErrorBarRec();
        
        double[] errorValues = null;
        switch (serAuxErrBarRec.m_btValueSource) {
            case 1:                 //백분율
                errorValues = new double[values.length];
                final double percentValue = serAuxErrBarRec.m_dValueNumber;
                for (int k = 0; k < values.length; k++) {
                    if (isMinus) {
                        // Percent source scales each point by itself: value 10 at 5% gives 9.5 on
                        // the minus side and 10.5 on the plus side.
                        errorValues[k] = values[k] - values[k] * (percentValue / 100);
                    } else {
                        errorValues[k] = values[k] + values[k] * (percentValue / 100);
                    }
                }
                break;
            
            case 2:                 //고정값
                errorValues = new double[values.length];
                final double fixedValue = serAuxErrBarRec.m_dValueNumber;
                final RenderData renderData = ((ChartFormat)parent.parent).renderData;
                
                for (int k = 0; k < values.length; k++) {
                    double value = 0;
                    if (isPercentChart) {
                        // On a percent chart the fixed amount is expressed as a share of the
                        // category's absolute total, e.g. fixed 2 with total 40 gives 5 (percent),
                        // so 10 becomes 15 on the plus side.
                        value = (fixedValue / renderData.getAbsSumOfCategoryData(k)) * 100;
                    } else {
                        value = fixedValue;
                    }
                    
                    if (isMinus) {
                        errorValues[k] = values[k] - value;
                    } else {
                        errorValues[k] = value + values[k];
                    }
                }
                break;
                
            case 3:                 //표준 편차
                errorValues = new double[values.length];
                final double standardValue = serAuxErrBarRec.m_dValueNumber;
                
                // The standard-deviation source ignores the individual points: every endpoint is
                // the mean plus or minus the same distance.
                final double avg = ErrorBar.calcAverage(values);
                
                double tempPow = 0;
                for (int k = 0; k < values.length; k++) {
                    tempPow = tempPow + Math.pow(values[k] - avg, 2);
                }
                // Sample deviation (divides by n-1) times the record's multiplier; values 2,4,6
                // give mean 4, squared sum 8, sqrt(8/2)=2, so with multiplier 1 every plus
                // endpoint is 6 and every minus endpoint is 2.
                final double standardDeviation = standardValue * Math.sqrt(tempPow / (values.length - 1));
                for (int k = 0; k < values.length; k++) {
                    if (isMinus) {
                        errorValues[k] = avg - standardDeviation;
                    } else {
                        errorValues[k] = avg + standardDeviation;
                    }
                }
                break;
            
            case 4:                 //사용자 지정
                errorValues = new double[values.length];
                // m_sCustom caps how many points take a custom amount; later points keep their raw
                // value.
                final int cValue = serAuxErrBarRec.m_sCustom;
                Double[] cData = null;
                // The model is read here as an IndexedDataSeriesDoc to reach the owning series,
                // while the constructor reads it as an IndexedTrendErrorDoc for the index.
                final SeriesDoc seriesDoc = ((IndexedDataSeriesDoc)this.model).m_dataSeriesDoc;
                AIRec cSeriesAIRec = null;
                // The reference record is chosen by axis: category reference for x error types,
                // value reference for y error types.
                switch (serAuxErrBarRec.m_btType) {
                    case 1:
                    case 2:
                        cSeriesAIRec = seriesDoc.seriesCategoryAIRec;
                        break;
                        
                    case 3:
                    case 4:
                        cSeriesAIRec = seriesDoc.seriesValueAIRec;
                        break;
                        
                    default :
                        cSeriesAIRec = null;
                }
                if (cSeriesAIRec != null) {
                    final byte refType = cSeriesAIRec.refType;
                    final byte[] formula = cSeriesAIRec.formula;
                    final ChartDoc root = seriesDoc.root;
                    final ChartDataSheet chartDataSheet = root.chartDataSheet;
                    // refType 1 reads custom amounts from the chart data sheet; refType 2
                    // evaluates the stored formula instead.
                    if (refType == 1 && chartDataSheet != null) {
                        short cIndex = -1;
                        final ArrayList errorBarList = root.getErrorBarList();
                        for (int k = 0, size = errorBarList.size(); k < size; k++) {
                            if (seriesDoc.equals(errorBarList.get(k))) {
                                // Custom error rows sit after all data series in the sheet, so
                                // with 3 data series and this series at position 1 in the
                                // error-bar list the row index is 4.
                                cIndex = (short) (root.getDataSeriesCount() + k);
                                break;
                            }
                        }
                        if (cIndex != -1) {
                            switch (serAuxErrBarRec.m_btType) {
                                case 1:
                                case 2:
                                    // Sheet slot 2 holds the x-side custom amounts and slot 1 the
                                    // y-side ones.
                                    cData = chartDataSheet.getDoubleData(2, cIndex);
                                    break;
                                    
                                case 3:
                                case 4:
                                    cData = chartDataSheet.getDoubleData(1, cIndex);
                                    break;
                                    
                                default:
                                    cData = null;
                            } 
                        } else {
                            cData = null;
                        }
                    } else if (refType == 2 && formula != null) {
                        cData = root.parser.parseFormula(formula, false);
                    }
                }
                for (int k = 0; k < values.length; k++) {
                    // A point gets a custom offset only if cData exists, covers index k, and k is
                    // below m_sCustom; otherwise the endpoint equals the value, so no bar shows.
                    if (cData != null && k < cData.length && k < cValue) {
                        if (isMinus) {
                            errorValues[k] = values[k] - cData[k];
                        } else {
                            errorValues[k] = values[k] + cData[k];
                        }
                    } else {
                        errorValues[k] = values[k];
                    }
                }
                break;
                
            case 5:                 //표준 오차 
                errorValues = new double[values.length];
                double tempPowValue = 0.0;
                for (int k = 0; k < values.length; k++) {
                    tempPowValue = tempPowValue + Math.pow(values[k], 2);
                }
                // One offset is shared by all points: square root of the sum of squares over
                // n(n-1), halved; values 1,2,3 give sqrt(14/6)/2 ≈ 0.764.
                final double standardErrorValue = Math.sqrt((tempPowValue / ((values.length - 1) * (values.length)))) / 2;
                for (int k = 0; k < values.length; k++) {
                    if (isMinus) {
                        errorValues[k] = values[k] - standardErrorValue;
                    } else {
                        errorValues[k] = values[k] + standardErrorValue;
                    }
                }
                break;
                
            default :
        }
        // Null when the value source is outside 1..5.
        return errorValues;
    }
    
    /**
     * 데이터 배열의 평균을 구한다.
     */
    public static double calcAverage(double[] data) {
        double result = 0;
        for (int i = 0; i < data.length; i++) {
            result += data[i];
        }
        result = result / data.length;
        return result;
    }
    
    
    public final boolean isHorizontalBar() {
        // The orientation flag comes from the direct parent's model, not from the grandparent used
        // for render data.
        return ((ChartFormatDoc)this.parent.model).isHorizontalBarChart();
    }
    
    /**
     * 에러바의 타입을 반환한다.  
     * 
     * @return 에러바타입.
     */
    public final byte getErrorBarType() {
    	return this.getErrorBarRec().m_btType;
    }
    
    /**
     * The error-bar settings are stored on the owning series document, so each call reads the
     * current record rather than a copy.
     */
    public SerAuxErrBarRec getErrorBarRec() {
        return ((IndexedDataSeriesDoc)this.model).m_dataSeriesDoc.errorBarFormat;
    }
}
