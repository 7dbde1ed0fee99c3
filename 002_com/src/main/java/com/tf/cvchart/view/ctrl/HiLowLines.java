/*
 * Builds the high-low lines of a chart format, one vertical segment per category running from that
 * category's maximum value down to its minimum value. calcPositions takes category data from the
 * parent ChartFormat's render data. It maps logical points to physical ones through the owning
 * AxisGroup's coordinate system. getLineFormat supplies the line style from the chart format
 * document's high-low line record.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.data.RenderData;

import java.awt.geom.Point2D;

/**
 * 각 category 의 최고값과 최저값을 연결한 line.
 */
public final class HiLowLines extends Lines
{    
    public HiLowLines(Node doc, AbstractNode parent)
    {
        super(doc, parent);
    }

    /**
     */
    public final void calcPositions()
    {
        // Cleared first so that repeated layout passes do not pile up segments from earlier calls.
        lineList.clear();
        RenderData renderData = ((ChartFormat)parent).renderData;
        // The AxisGroup sits three levels above this node, with ChartFormat as the direct parent.
        AxisGroup axisGroup = (AxisGroup)parent.parent.parent;
        CoordinatesSystem coord = axisGroup.coordinatesSystem;
        
        Point2D physicalPoint1, physicalPoint2, physicalPoint3;
        int numCategory = renderData.getCategoryCount();
        PlotPoint plotPoint1, plotPoint2, plotPoint3;
        GroupOfElements groupOfElement = ((ChartFormat)parent).getElements();
        Double value;
        for(int i = 0; i < numCategory; i++)
        {
            plotPoint1 = groupOfElement.getElementLogicalPoint(0, i);

            // A missing value for series 0 at this category is treated as 0 in both position calls
            // below.
            value = renderData.get((byte) 1, 0, i);
            // The two logical points use the category's maximum and minimum as the segment ends.
            plotPoint2 = coord.getLogicalPosition(value != null ? value.doubleValue() : 0, 0, renderData.getCategoryMaxAt(i), true, false);
            plotPoint3 = coord.getLogicalPosition(value != null ? value.doubleValue() : 0, 0, renderData.getCategoryMinAt(i), true, false);

            physicalPoint1 = coord.convertPhysicalPoint(plotPoint2);
            physicalPoint2 = coord.convertPhysicalPoint(plotPoint3);
            physicalPoint3 = coord.convertPhysicalPoint(plotPoint1);
            
            // The x position comes from the first element's point in this category, so the segment
            // lines up with that element.
            addLine(-1, physicalPoint3.getX(), Math.min(physicalPoint1.getY(), physicalPoint1.getY()),
    				    physicalPoint3.getX(), physicalPoint2.getY());
        }
    }
    
    @Override
    public final LineFormatRec getLineFormat()
    {
        return ((ChartFormatDoc)model).hiloLine.lineFormat;
    }
}
