/*
 * Builds the fallback fill and line records that the chart exporters in this package use when a
 * chart element has no format of its own or its format is marked automatic. Every method starts
 * from one of two private bases and then overrides a few fields. The area base has fore color
 * index 39, a white fore color and pattern 1. The line base is a record made by the
 * LineFormatRec(true) constructor. Almost every result has isAuto set to false, so an exporter
 * writes it out as explicit properties; legend and plot area fills are the base unchanged, still
 * marked automatic.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.util.ChartColorMap;

import java.awt.Color;

public final class CalcDefaultShapePropertiesManager
{

    /**
     * Label and title fills keep the base colors but change the pattern from 1 to 0 and clear the
     * automatic flag.
     */
    protected static AreaFormatRec getDefaultLabelAreaFormat()
    {
        AreaFormatRec areaFormatRec = getDefaultAreaFormat();
        areaFormatRec.isAuto = false;
        areaFormatRec.pattern = 0;
        return areaFormatRec;
    }

    protected static AreaFormatRec getDefaultTitleAreaFormat()
    {
        AreaFormatRec areaFormatRec = getDefaultAreaFormat();
        areaFormatRec.isAuto = false;
        areaFormatRec.pattern = 0;
        return areaFormatRec;
    }

    /**
     * The base pattern 1 is kept here; only the automatic flag changes.
     */
    protected static AreaFormatRec getDefaultUpDwonBarAreaFormat()
    {
        AreaFormatRec areaFormatRec = getDefaultAreaFormat();
        areaFormatRec.isAuto = false;
        return areaFormatRec;
    }
    
    /**
     * The fore color index comes from ChartColorMap, with catIndex passed for both index arguments
     * and bVaryColor deciding how colors vary. The byte result is widened to the short
     * foreColorIndex.
     */
    protected static AreaFormatRec getDefaultSeriesAreaFormat(int seriesIndex, int catIndex, boolean bVaryColor)
    {
        
        byte color = ChartColorMap.getDefaultColor(
                (byte) 0, catIndex, catIndex, bVaryColor);
        
        AreaFormatRec areaFormatRec = getDefaultAreaFormat();
        areaFormatRec.foreColorIndex = (short) color;
        areaFormatRec.isAuto = false;
        areaFormatRec.pattern = 1;
        return areaFormatRec;
    }
    
    /**
     * This is a solid line with color index 0 and weight 1. getDefaultGridLineFormat and
     * getDefaultAxisLineFormat start from this record, so a change here also reaches grid and axis
     * lines.
     */
    protected static LineFormatRec getDefaultSeriesOutLineFormat()
    {
        LineFormatRec lineFormatRec = getDefaultLineFormat();
        lineFormatRec.colorIndex = 0;
        lineFormatRec.setDefaultSolidLine();
        lineFormatRec.weight = 1;
        lineFormatRec.isAuto = false;
        return lineFormatRec;
    }
    
    protected static LineFormatRec getDefaultLineUpDownBarLineFormat()
    {
        LineFormatRec lineFormatRec = getDefaultLineFormat();
        lineFormatRec.colorIndex = 0;
        lineFormatRec.setDefaultSolidLine();
        lineFormatRec.weight = 1;
        lineFormatRec.isAuto = false;
        return lineFormatRec;
    }
    
    /**
     * This matches the series outline except for the color index, which is looked up from catIndex
     * and bVaryColor the same way as in getDefaultSeriesAreaFormat.
     */
    protected static LineFormatRec getDefaultLineChartSeriesLineFormat(int seriesIndex, int catIndex, boolean bVaryColor)
    {
        byte color = ChartColorMap.getDefaultColor(
                (byte) 0, catIndex, catIndex, bVaryColor);
        
        LineFormatRec lineFormatRec = getDefaultLineFormat();
        lineFormatRec.colorIndex = (short) color;
        lineFormatRec.setDefaultSolidLine();
        lineFormatRec.weight = 1;
        lineFormatRec.isAuto = false;
        return lineFormatRec;
    }
    
    /**
     * setDefaultSolidLine runs first, so the pattern 5 assigned afterwards is the value that
     * remains. No color index is set, so it stays as the constructor left it.
     */
    protected static LineFormatRec getDefaultLabelLineFormat()
    {
        LineFormatRec lineFormatRec = getDefaultLineFormat();
        lineFormatRec.setDefaultSolidLine();
        lineFormatRec.weight = 1;
        lineFormatRec.isAuto = false;
        lineFormatRec.pattern = 5;
        return lineFormatRec;
    }
    
    protected static LineFormatRec getDefaultTitleLineFormat()
    {
        LineFormatRec lineFormatRec = getDefaultLineFormat();
        lineFormatRec.setDefaultSolidLine();
        lineFormatRec.weight = 1;
        lineFormatRec.isAuto = false;
        lineFormatRec.pattern = 5;
        return lineFormatRec;
    }
    
    protected static AreaFormatRec getDefaultLegendAreaFormat()
    {
        return getDefaultAreaFormat();
    }

    protected static AreaFormatRec getDefaultPlotAreaAreaFormat()
    {
        return getDefaultAreaFormat();
    }

    /**
     * Fill for 3D chart surfaces: fore color index 31 with pattern 1, not automatic.
     */
    protected static AreaFormatRec get3DAreaAreaFormat()
    {
        AreaFormatRec areaFormatRec = getDefaultAreaFormat();
        areaFormatRec.foreColorIndex = 31;
        areaFormatRec.isAuto = false;
        areaFormatRec.pattern = 1;
        return areaFormatRec;
    }

    /**
     * The legend, 3D area and plot area outlines all share color index 0, a solid line and weight
     * 0.
     */
    protected static LineFormatRec getDefaultLegendOutLineFormat()
    {
        LineFormatRec lineFormatRec = getDefaultLineFormat();
        lineFormatRec.colorIndex = 0;
        lineFormatRec.setDefaultSolidLine();
        lineFormatRec.weight = 0;
        lineFormatRec.isAuto = false;
        return lineFormatRec;
    }

    protected static LineFormatRec ge3DAreaLineFormat()
    {
        LineFormatRec lineFormatRec = getDefaultLineFormat();
        lineFormatRec.colorIndex = 0;
        lineFormatRec.setDefaultSolidLine();
        lineFormatRec.weight = 0;
        lineFormatRec.isAuto = false;
        return lineFormatRec;
    }

    protected static LineFormatRec getDefaultPlotAreaOutLineFormat()
    {
        LineFormatRec lineFormatRec = getDefaultLineFormat();
        lineFormatRec.colorIndex = 0;
        lineFormatRec.setDefaultSolidLine();
        lineFormatRec.weight = 0;
        lineFormatRec.isAuto = false;
        return lineFormatRec;
    }
    
    /**
     * This starts from the series outline, so color index 0 carries over. The pattern is then set
     * to 0 and the weight drops from 1 to 0.
     */
    protected static LineFormatRec getDefaultGridLineFormat()
    {
        LineFormatRec lineFormatRec = getDefaultSeriesOutLineFormat();
        lineFormatRec.pattern = 0;
        lineFormatRec.weight = 0;
        lineFormatRec.isAuto = false;
        return  lineFormatRec;
    }
    
    protected static LineFormatRec getDefaultAxisLineFormat()
    {
        LineFormatRec lineFormatRec = getDefaultSeriesOutLineFormat();
        lineFormatRec.pattern = 0;
        lineFormatRec.weight = 0;
        lineFormatRec.isAuto = false;
        return  lineFormatRec;
    }
    
    /**
     * This is the common base of every area default. The isAuto true set here is overridden by
     * most public builders, so only the legend and plot area fills come back still marked
     * automatic.
     */
    private static AreaFormatRec getDefaultAreaFormat()
    {
        AreaFormatRec areaFormatRec = AreaFormatRec.getDefaultAreaFormat();
        areaFormatRec.isAuto = true;
        areaFormatRec.foreColorIndex = 39;
        areaFormatRec.foreColor = Color.white.getRGB();
        areaFormatRec.pattern = 1;
        return areaFormatRec;
    }

    /**
     * A new record is made on each call, so callers may change its fields without affecting other
     * callers.
     */
    private static LineFormatRec getDefaultLineFormat()
    {
        return new LineFormatRec(true);
    }
}
