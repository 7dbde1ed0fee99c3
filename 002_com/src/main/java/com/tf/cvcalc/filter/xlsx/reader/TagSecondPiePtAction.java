/*
 * Sets the bit for one slice, numbered by the val attribute, in the pieSlices array of the current
 * chart format's bopPopCustom record. A missing or non-numeric value, or an index outside the
 * array, is only logged.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.rec.BopPopCustomRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagSecondPiePtAction extends TagAction {
    
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSecondPiePtAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public final void start( String name, Attributes atts ) throws SAXException {			
		try {
			short shVal = Short.parseShort(atts.getValue("val"));
			BopPopCustomRec bopPopRec = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).bopPopCustom;
			short sliceCount = bopPopRec.sliceCount;
			// Bits count from the last slice. With sliceCount 10 and val 2, reversed is 7, bit is
			// 7 and the byte is 10/8-7/8 = 1, so pieSlices[1] gets 0x80. With val 0, reversed is
			// 9, bit is 1 and the byte is 0.
			short reversed = (short) (sliceCount-1-shVal);
			short bit = (short) (reversed % 8);
			short secByte = (short) (sliceCount / 8 - reversed / 8);
			bopPopRec.pieSlices[secByte] |= 1<<bit;
		} catch (NumberFormatException ex) {
		    TFLog.trace(TFLog.Category.CALC, ex.getMessage(),ex);
		} catch(ArrayIndexOutOfBoundsException ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(),ex);
        }
	}
}
