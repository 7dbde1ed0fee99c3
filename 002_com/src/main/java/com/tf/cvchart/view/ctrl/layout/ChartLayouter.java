/*
 * Lays out a chart in a fixed order: the chart title and axis title sizes, the legend area, and
 * the content area. It then adjusts content, titles and legend in turn, and finally the pie data
 * labels. The three helper layouts each receive this layouter, and the zoom ratio comes from the
 * chart's parent. An ArithmeticException at any step is traced and ends the pass, leaving the
 * steps after it undone.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.base.TFLog;
import com.tf.cvchart.view.ctrl.Chart;

public final class ChartLayouter implements ChartLayoutManager {
    
    private DefaultTitlesLayout titlesLayout = new DefaultTitlesLayout(this);
    private DefaultLegendLayout legendLayout = new DefaultLegendLayout(this);
    private DefaultContextLayout contextLayout = new DefaultContextLayout(this);
    
    Chart chartView;
    
    public ChartLayouter(Chart chartView) {
        this.chartView = chartView;
    }
    /**
     * {@inheritDoc}
     */
    public final void doLayout() {

        try{
            titlesLayout.calcChartTitle(chartView);
            titlesLayout.calcSizeAxisTitles(chartView);
            
            // calc the legend area
            legendLayout.doLayout(chartView);
                        
            // Content area
            contextLayout.doLayout(chartView);

            contextLayout.adjustLayout(chartView);
            
            titlesLayout.adjustLayout(chartView);
            legendLayout.adjustLayout(chartView);
            
            
            //adjust the datalabels of pie
            contextLayout.adjustLayoutDataLabelsOfPie(chartView);
            
        }catch (ArithmeticException e)
        {
            /*
             * only catches arithmatic exception
             */
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
    }
    
    /**
     * Delegates to the chart's parent, so chartView and its parent must be set.
     */
    public final float getZoomRatio() {
        return chartView.parent.getZoomRatio();
    }
}
