/*
 * Sets up the chart document when a chart element sits directly under chartSpace; under any other
 * parent, start and end both do nothing. start builds the preface with a scaled size and a frame
 * whose line and fill follow the style value and theme. It also sets up the default and plot area
 * texts with default font colors, creates the first chart group and sets the sheet property flags.
 * end runs doPostProcessForChartDoc once the chart element closes, after its children have been
 * handled.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartPrefaceDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FrameRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <ul>
 * <li>DrawingMLê¸°ë°ì ì°¨í¸ ì¤ì íê·¸</li>
 * <li>ê¸°ë³¸ ì°¨í¸ ê´ë ¨ ìì±ì ëí ì¤ì </li>
 * </ul>
 *
 */
final class TagChartAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * @param drawingMLChartImporter
     *            the drawingMLChartImporter to set
     */
    TagChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String localName, Attributes att) throws SAXException {
        if (drawingMLChartImporter.getParent().equals("chartSpace")) {
            ChartPrefaceDoc prefaceDoc = new ChartPrefaceDoc(drawingMLChartImporter.chartDoc);
            // Sizes are scaled by 0.75 and truncated: a chartHeight of 401 gives 300, since 300.75
            // loses its fraction in the int cast.
            prefaceDoc.chartRec.m_nHeight = (int) (drawingMLChartImporter.chartHeight * 0.75);
            prefaceDoc.chartRec.m_nWidth = (int) (drawingMLChartImporter.chartWidth * 0.75);
            
            FrameDoc frame = new FrameDoc(drawingMLChartImporter.chartDoc, new FrameRec(), new LineFormatRec(), new AreaFormatRec());
            frame.frameOption.setOptionFlag((short) 2);

            // When another module is supported and styleValue is 32 or less, the frame gets the
            // default line and, below, a fill with isAuto off and pattern 0; otherwise the line
            // comes from the default style.
            if (drawingMLChartImporter.isAnotherModuleSupported() && drawingMLChartImporter.styleValue <= 32) {
                frame.lineFormat.setDefaultLine();
            } else {
            	drawingMLChartImporter.applyDefaultLineStyleToFloorNChartAreaNDataTable(frame.lineFormat, false);
            }

            if (drawingMLChartImporter.isAnotherModuleSupported() && drawingMLChartImporter.styleValue <= 32) {
                frame.areaFormat.isAuto = false;
                frame.areaFormat.pattern = 0;
            } else if (drawingMLChartImporter.theme != null) {
                FillFormatContext fillStyle = drawingMLChartImporter.theme.getFillStyle(1);

                if (fillStyle != null) {
                    Color refColor = null;
                    // The reference color is lt1 for any styleValue up to 40 and dk1 above that;
                    // style 41, for example, takes dk1.
                    if(drawingMLChartImporter.styleValue <= 32) {
                    	refColor = drawingMLChartImporter.theme.getColorScheme().getRGBColor(ColorSchemeKey.lt1);
                    } else if(drawingMLChartImporter.styleValue <= 40) {
                    	refColor = drawingMLChartImporter.theme.getColorScheme().getRGBColor(ColorSchemeKey.lt1);
                    } else {
                    	refColor = drawingMLChartImporter.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1);
                    }
                    
                    // The helper writes the color into frame.areaFormat and returns the pattern
                    // format that is stored on the frame.
                    frame.patternFormat = drawingMLChartImporter.makeFillEffectFormatNsetAreaFormatColor(fillStyle, refColor, null,
                    		frame.areaFormat);
                }
            }

            prefaceDoc.frameDoc = frame;
            prefaceDoc.plotGrowthRec.m_nHorzGrowth = 1;
            prefaceDoc.plotGrowthRec.m_nVertGrowth = 1;

            drawingMLChartImporter.chartDoc.preface = prefaceDoc;

            drawingMLChartImporter.chartDoc.defaultText.textIdentifier.type = 2;

            drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(drawingMLChartImporter.chartDoc.defaultText.textDoc);

            // Chart type elements such as barDir and bubbleChart append their formats to the group
            // at currentChartGroupIndex, so a group has to exist before they are read.
            drawingMLChartImporter.addNewChartGroup();

            drawingMLChartImporter.chartDoc.plotAreaText = new DefaultTextDoc(drawingMLChartImporter.chartDoc);

            drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(drawingMLChartImporter.chartDoc.plotAreaText.textDoc);
            drawingMLChartImporter.chartDoc.plotAreaText.textIdentifier.type = 3;
            drawingMLChartImporter.chartDoc.shtPropsRec.setAlwaysPlotAreaAuto(false);
            drawingMLChartImporter.chartDoc.shtPropsRec.setChartTypeChangedManually(false);
            drawingMLChartImporter.chartDoc.shtPropsRec.setNotResizable(false);

            drawingMLChartImporter.chartDoc.shtPropsRec.m_grbit = CVDocChartMathUtils.setMaskValue(drawingMLChartImporter.chartDoc.shtPropsRec.m_grbit,
                    (short) 8, false);
            drawingMLChartImporter.chartDoc.shtPropsRec.m_grbit = 6;
            drawingMLChartImporter.chartDoc.shtPropsRec.m_btEmptyCellType = 1;
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
        if (drawingMLChartImporter.getParent().equals("chartSpace")) {
            drawingMLChartImporter.doPostProcessForChartDoc();
        }
    }
}
