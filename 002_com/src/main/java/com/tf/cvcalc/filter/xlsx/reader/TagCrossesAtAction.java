/*
 * Reads a crossesAt element's val as an integer and stores it as the crossing point of the parent
 * axis in the current chart group. Category and date axes (axis doc 0) and series axes (doc 2)
 * store it as catCross cast to short, and value axes (doc 1) store it as crossing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagCrossesAtAction
    extends TagAction
{

    public final void start(String s, Attributes attributes)
        throws SAXException
    {
        boolean isDef = false;
        String crosses = attributes.getValue("val");
        int ii = 0;
        try
        {
            // Only whole numbers parse. A value such as 1.5 or an absent val throws, is traced to
            // the log, and leaves isDef false, so nothing is set.
            ii = Integer.parseInt(crosses);
            isDef = true;
        }
        catch(NumberFormatException numberformatexception)
        {
            TFLog.trace(TFLog.Category.CALC, numberformatexception.getMessage(), numberformatexception);
        }
        if(!isDef)
            return;
        if(drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx"))
        {
            // The cast keeps only the low 16 bits, so 70000 becomes 4464.
            drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)0).catSerRange.catCross = (short)ii;
        } else
        {
            if(drawingMLChartImporter.getParent().equals("valAx"))
            {
                drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)1).valueRange.crossing = ii;
                return;
            }
            if(drawingMLChartImporter.getParent().equals("serAx"))
                drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)2).catSerRange.catCross = (short)ii;
        }
    }

    TagCrossesAtAction(DrawingMLChartImporter drawingmlchartimporter)
    {
        drawingMLChartImporter = drawingmlchartimporter;
    }

    private final DrawingMLChartImporter drawingMLChartImporter;
}
