package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.cvchart.view.ctrl.Legend;

import java.awt.Rectangle;

/**
 * A static utility class that provides the biggest bounds of chart texts.
 */
public final class MaxBounds {

    /** The bounds of a maximized legend */
    private static Rectangle maxLegend = new Rectangle();

    /** The bounds of a maximized chart title */
    private static Rectangle maxChartTitle = new Rectangle();

    /** The bounds of a maximized data table */
    private static Rectangle maxDataTable = new Rectangle();

    /** The bounds of a maximized axis title */
    private static Rectangle maxAxisTitle = new Rectangle();

    /** The bounds of a maximized axis label */
    private static Rectangle maxAxisLabel = new Rectangle();
    
    /**
     * Static utility; not instantiable.
     */
    private MaxBounds () {}

    /**
     * Returns the padding scaled by the zoom ratio of the chart.
     */
    private static int getPadding(Chart chart) {
        // 15 pixels at zoom 1.0; at zoom 2.0 this gives 30.
        return (int)(15 * chart.parent.getZoomRatio());
    }
    
    /**
     * Returns the rectangle maximumly available to a legend
     * 
     * @param chart
     *            the chart control root
     * @param legend
     *            the legend control
     * @return the maximum bounds
     */
    public static synchronized Rectangle getMaxLegendBounds(Chart chart, Legend legend) {
        // Each method fills and returns one shared static rectangle, and synchronized only guards
        // the filling; callers must use or copy the result before the next call of the same kind.
        Rectangle chartRect = chart.getBounds();
        maxLegend.setBounds(chartRect);

        byte pos = legend.getDockedPosition();
        if (DefaultLegendLayout.isLegendHorizontal(legend)) {
            // A horizontal legend may take 90% of the chart width less two paddings, and half the
            // height less one padding.
            maxLegend.width = (int)(chartRect.width * 0.9 - getPadding(chart) * 2);
            maxLegend.height = (int)(chartRect.height * 0.5f - getPadding(chart));
        } else {
            // Docked position 1 limits a vertical legend to half the height; other vertical
            // positions get the full height less two paddings.
            if (pos == 1) {
                maxLegend.width = (int)(chartRect.width * (1.0f / 3.0f));
                maxLegend.height = (int)(chartRect.height * 0.5f - getPadding(chart));
            } else {
                maxLegend.width = (int)(chartRect.width * (1.0f / 3.0f));
                maxLegend.height = chartRect.height - getPadding(chart) * 2;
            }
        }
        return maxLegend;
    }

    /**
     * Returns the rectangle maximumly available to a chart title
     */
    public static synchronized Rectangle getMaxChartTitleBounds(Chart chart) {
        // Only width and height are set; x and y keep whatever value they had before.
        maxChartTitle.width = chart.width - getPadding(chart) * 2;
        maxChartTitle.height = (int)(chart.height * (0.5f) - getPadding(chart));
        return maxChartTitle;
    }

    /**
     * Returns the rectangle maximumly available to an axis title
     */
    public static synchronized Rectangle getMaxAxisTitleBounds(Chart chart, Axis axis) {
        // Direction 1 titles get a quarter of the width and two thirds of the height; other
        // directions get the reverse. Small charts can give negative sizes, e.g. width 100 at zoom
        // 1 gives 25 - 30 = -5.
        if (axis.getAxisDirection() == 1) {
            maxAxisTitle.width = chart.width / 4 - getPadding(chart) * 2;
            maxAxisTitle.height = (int)(chart.height * (2.0f / 3.0f) - getPadding(chart) * 2);
        } else {
            maxAxisTitle.width = (int)(chart.width * (2.0f / 3.0f) - getPadding(chart) * 2);
            maxAxisTitle.height = chart.height / 4 - getPadding(chart) * 2;
        }
        return maxAxisTitle;
    }

    /**
     * Returns the rectangle maximumly available to a data table.
     */
    public static synchronized Rectangle getDataTableBounds(Chart chart) {
        maxDataTable.width = chart.width;
        maxDataTable.height = (int)(chart.height * (1.0f / 2.0f));
        return maxDataTable;
    }
}
