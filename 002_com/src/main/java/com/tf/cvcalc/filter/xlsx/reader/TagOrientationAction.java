/*
 * Sets the reverse flag of a chart axis from an orientation val, choosing the axis by the ancestor
 * element name.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagOrientationAction extends TagAction {
	
	private final DrawingMLChartImporter drawingMLChartImporter;
	
	TagOrientationAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

    /** {@inheritDoc} */
    @Override
    public final void start(String aName, Attributes atts) throws SAXException {
    	
        String val = atts.getValue("val");
        
        if (val == null || val.length() == 0) {
        	
            return;
        }

        // Only maxMin reverses. minMax or any other non-empty value sets the flag to false.
        boolean reverse = val.equals("maxMin");

        // catAx, dateAx and serAx all write to axis doc 0's catSerRange. valAx writes to axis doc
        // 1's valueRange. Other ancestors are ignored.
        if (drawingMLChartImporter.getAncestor().equals("catAx") || drawingMLChartImporter.getAncestor().equals("dateAx") || drawingMLChartImporter.getAncestor().equals("serAx")) {
        	
            drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)0).catSerRange.isReverse = reverse;
        } else if (drawingMLChartImporter.getAncestor().equals("valAx")) {
        	
            drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)1).valueRange.isReverse = reverse;
        }
    }
}
