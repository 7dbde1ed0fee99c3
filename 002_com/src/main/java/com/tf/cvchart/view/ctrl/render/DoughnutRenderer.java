/*
 * Lays out one ring of slices per series with PieShapeMaker and adds one pie-shape element per
 * category point to the element group. Slices sweep angles in proportion to the absolute values,
 * so every non-zero series fills 360 degrees. The running angle carries from one slice to the next
 * within a series.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.ElementPieShape;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.data.RenderData;
import com.tf.cvchart.view.ctrl.util.PieShape;
import com.tf.cvchart.view.ctrl.util.PieShapeMaker;

import java.awt.Rectangle;

/**
 * Renderer for doughnut chart
 * 
 */
public final class DoughnutRenderer extends Renderer{

    public DoughnutRenderer(GroupOfElements ele)
    {
        super(ele);
    }

    public final void makeElements()
    {
        RenderData chartView = getRenderView().renderData;
        if (!chartView.isNullData()) {

            PieRec pieRec = null;
            if (getChartFormatDoc().isPieChart()) {
                // Hole size and start angle come from the chart type for pie charts; other chart
                // kinds fall back to a default PieRec.
                pieRec = (PieRec)getChartFormatDoc().chartType;
            } else {
                pieRec = new PieRec();
            }

            chartView.getAbsSumOfSeriesData(0);

            short groupDistance = getGroupDistance();
            int seriesCount = chartView.getSeriesCount();
            AbstractNode pGOE = ((AxisGroup) (getRenderView().parent).parent).getPlotArea();
            // Shapes are laid out in the plot area's own coordinates, with the origin at 0,0 and
            // the plot area node's width and height.
            Rectangle plotArea = new Rectangle(0, 0, pGOE.width, pGOE.height);

            PieShapeMaker shapeMaker = new PieShapeMaker(plotArea, getGroupDistance(), pieRec.holeSize, seriesCount);
            shapeMaker.m_startAngle = pieRec.startAngle;
            shapeMaker.setup(getRenderView().is3DChart());


            for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
                // Skipping all-zero series also keeps the ratio below from dividing by a zero sum.
                if (chartView.isZeroSeriesData(seriesIndex)) continue;
                
                // Example: values 10, -30 and 20 give an absolute sum of 60 and a ratio of 6, so
                // the slices sweep 60, 180 and 120 degrees.
                double pieValueRatio = 360.0d / chartView.getAbsSumOfSeriesData(seriesIndex);
                double angle = 0;
                int categoryCount = chartView.getCategoryCountAt(seriesIndex);
                
                short explosion = 0;
                for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                    
                    DataFormatDoc dataFormat = getRenderView().getElementStyle(seriesIndex, categoryIndex);
                    PieFormatRec pieFormat = dataFormat!=null? dataFormat.dataPieFormat : null;
                    
                    explosion = pieFormat!=null?pieFormat.m_sDistance:groupDistance;
    
                    // With several series only the last series index keeps its explosion distance;
                    // slices of the others are drawn with none.
                    if( seriesIndex < seriesCount - 1 && seriesCount > 1 )
                        explosion = 0;

                    // A missing value still yields an element, with a zero sweep; negative values
                    // count by their magnitude.
                    double value = chartView.get((byte) 0, seriesIndex, categoryIndex) != null ? Math.abs(chartView.get(
                            (byte) 0, seriesIndex, categoryIndex).doubleValue())
                            : 0;
                    value *= pieValueRatio;
                    PieShape pieShape = shapeMaker.createShape(angle, value, explosion, seriesIndex, false);
                    ElementPieShape item = new ElementPieShape(dataFormat, getElements()); 
                    item.shapeType = 5;
                    item.trackerPoints = pieShape.trackerPoints;
                    item.startAngle = pieShape.mainArc.getAngleStart();
                    item.extAngle = pieShape.mainArc.getAngleExtent();
                    item.setAll(seriesIndex, categoryIndex, pieShape.m_mainShape);
                    getElements().add(item);
                    
                    // The next slice starts where this one ends.
                    angle += value;
                }
            }
        }
    }
}
