/*
 * When an autoTitleDeleted element's val is true and the chart already has a title, this replaces
 * the title's frame, position and link records with new ones and marks its text record as
 * auto-text-deleted. A false value or a missing title leaves the document unchanged.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.rec.PosRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagAutoTitleDeletedAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagAutoTitleDeletedAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    public final void start(String name, Attributes atts) throws SAXException {
        boolean b_isAutoTextDeleted = XlsxReadUtil.isTrue(atts.getValue("val"));

        if (b_isAutoTextDeleted)
        {
            TextDoc chartTitle = this.drawingMLChartImporter.chartDoc.chartTitle;

            // With no title object there is nothing to mark, so the flag is dropped.
            if(chartTitle != null)
            {
                chartTitle.textFrameDoc = new FrameDoc(this.drawingMLChartImporter.chartDoc);
                chartTitle.posRec = new PosRec((short) 2, (short) 2);
                chartTitle.attachedInfo = new ObjectLinkRec((short) 1, (short)0, (short)0);
                chartTitle.textRec.isAutoTextDeleted = true;
            }
        }
    }
}
