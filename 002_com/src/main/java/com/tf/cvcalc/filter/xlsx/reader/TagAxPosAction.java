/*
 * Records the position given by an axPos element's val, using only its first letter, in the
 * importer's per-group axis state. For catAx and dateAx it sets isAxisAtMaximum[group][1]. For
 * valAx it picks column 0 or 1 from the group's first chart type and the letter. For serAx it sets
 * maxCross on the group's slot-2 axis. After any of these, it stores the letter in axPosition, in
 * a column chosen by whether the slot-0 and slot-1 axes both exist.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.doc.rec.charttype.ChartTypeRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagAxPosAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagAxPosAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    public final void start(String name, Attributes atts) throws SAXException {

        String valueOfPos = atts.getValue("val");
        // A missing or empty val is ignored, which also keeps every charAt(0) below in range.
        if (valueOfPos == null || valueOfPos.length() == 0) {
            return;
        }

        if (this.drawingMLChartImporter.getParent().equals("catAx") || this.drawingMLChartImporter.getParent().equals("dateAx")) {
            // b or l clears the flag, and t or r sets it. Any other first letter leaves the flag
            // untouched.
            if (valueOfPos.charAt(0) == 'b' || valueOfPos.charAt(0) == 'l') {
                this.drawingMLChartImporter.axisInformation.isAxisAtMaximum[this.drawingMLChartImporter.axisInformation.currentChartGroupIndex][1] = false;
            } else if (valueOfPos.charAt(0) == 't' || valueOfPos.charAt(0) == 'r') {
                this.drawingMLChartImporter.axisInformation.isAxisAtMaximum[this.drawingMLChartImporter.axisInformation.currentChartGroupIndex][1] = true;
            }
        } else if (this.drawingMLChartImporter.getParent().equals("valAx")) {
            int pos = 0;
            ChartTypeRec lastChartTypeRec = this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                    this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(0).chartType;
            // A horizontal BarRec always uses column 0. Other charts use column 1 for t or b and
            // column 0 for l or r. For example, a non-horizontal BarRec with val t sets
            // isAxisAtMaximum[group][1] to true.
            if (lastChartTypeRec instanceof BarRec) // Bar쪽은 position반대
            {
                if (((BarRec) lastChartTypeRec).isHorizontalBar()) {
                    pos = 0;
                } else {
                    if (valueOfPos.charAt(0) == 't' || valueOfPos.charAt(0) == 'b') {
                        pos = 1;
                    }
                }
            } else {
                if (valueOfPos.charAt(0) == 't'
                        || valueOfPos.charAt(0) == 'b') {
                    pos = 1;
                }
            }

            if (valueOfPos.charAt(0) == 'b' || valueOfPos.charAt(0) == 'l') {
                this.drawingMLChartImporter.axisInformation.isAxisAtMaximum[this.drawingMLChartImporter.axisInformation.currentChartGroupIndex][pos] = false;
            } else if (valueOfPos.charAt(0) == 't' || valueOfPos.charAt(0) == 'r') {
                this.drawingMLChartImporter.axisInformation.isAxisAtMaximum[this.drawingMLChartImporter.axisInformation.currentChartGroupIndex][pos] = true;
            }
        } else if (this.drawingMLChartImporter.getParent().equals("serAx")) {
            // The slot-2 axis is read without a null check, so it must already be in place in the
            // current group.
            AxisDoc axisDoc = this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                    this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 2);

            if (valueOfPos.charAt(0) == 'b' || valueOfPos.charAt(0) == 'l') {
                axisDoc.catSerRange.maxCross = false;
            } else if (valueOfPos.charAt(0) == 't' || valueOfPos.charAt(0) == 'r') {
                axisDoc.catSerRange.maxCross = true;
            }
        }

        // The column is 1 only when slots 0 and 1 both hold axes, and 0 otherwise. For example,
        // with slot 1 still empty, val l stores 'l' at axPosition[group][0].
        int crossPos = (this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 0) == null
                || this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 1) == null) ? 0 : 1;

        this.drawingMLChartImporter.axisInformation.axPosition[this.drawingMLChartImporter.axisInformation.currentChartGroupIndex][crossPos] = valueOfPos.charAt(0);
    }

}
