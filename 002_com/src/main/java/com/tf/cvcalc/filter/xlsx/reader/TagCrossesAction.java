/*
 * Reads the val attribute of a crosses element and sets where the parent axis crosses on the
 * current chart group. The parent element picks the axis: catAx or dateAx use axis doc 0, valAx
 * uses 1 and serAx uses 2, while any other parent is ignored. Value axes record the choice in
 * valueRange, and other axes record it in catSerRange plus an axis option record.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.rec.AxcExtRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagCrossesAction
    extends TagAction
{

    public final void start(String s, Attributes attributes)
        throws SAXException
    {
        String crosses = attributes.getValue("val");
        // A missing or empty val leaves the axis unchanged.
        if(crosses == null || crosses.length() == 0)
            return;
        AxisDoc axisDoc = null;
        if(drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx"))
        {
            axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)0);
        } else
        if(drawingMLChartImporter.getParent().equals("valAx"))
        {
            axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)1);
        } else
        {
            if(!drawingMLChartImporter.getParent().equals("serAx"))
                return;
            axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)2);
        }
        // Takes the value-range path for valAx, and also for a category or series axis that has a
        // valueRange but no catSerRange.
        if(drawingMLChartImporter.getParent().equals("valAx") || axisDoc.catSerRange == null && axisDoc.valueRange != null)
        {
            // Here min crosses at the minimum with auto-cross off, max sets isAtMax, and autoZero
            // turns auto-cross on. Any other keyword changes nothing.
            if(crosses.equals("min"))
            {
                axisDoc.valueRange.isAtMax = false;
                axisDoc.valueRange.isAutoCross = false;
            } else
            if(crosses.equals("max"))
            {
                axisDoc.valueRange.isAtMax = true;
                axisDoc.valueRange.isAutoCross = false;
            } else
            if(crosses.equals("autoZero"))
            {
                axisDoc.valueRange.isAtMax = false;
                axisDoc.valueRange.isAutoCross = true;
            }
        } else
        {
            // The option record is created on demand so the auto-cross flag has somewhere to go,
            // and an existing record is kept.
            if(axisDoc.axisOption == null)
                axisDoc.axisOption = new AxcExtRec(false);
            if(crosses.equals("min"))
            {
                axisDoc.catSerRange.maxCross = false;
                axisDoc.axisOption.isAutoCross = false;
            } else
            if(crosses.equals("max"))
            {
                axisDoc.catSerRange.maxCross = true;
                axisDoc.axisOption.isAutoCross = false;
            } else
            if(crosses.equals("autoZero"))
            {
                axisDoc.catSerRange.maxCross = false;
                axisDoc.axisOption.isAutoCross = true;
            }
        }
    }

    TagCrossesAction(DrawingMLChartImporter drawingmlchartimporter)
    {
        drawingMLChartImporter = drawingmlchartimporter;
    }

    private final DrawingMLChartImporter drawingMLChartImporter;
}
