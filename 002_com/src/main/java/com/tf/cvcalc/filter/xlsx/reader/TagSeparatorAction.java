/*
 * Collects the text of a separator element and, when the element ends, applies it as a data-label
 * separator. The element's position decides the target: one label, one series or a whole chart
 * group. Text is gathered across characters calls because a SAX parser may split it. start empties
 * the buffer so each element begins fresh. The level is chosen from the importer's parent and
 * ancestor names, and pivot charts are skipped.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.util.ChartModelUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagSeparatorAction extends TagAction {
    
    /**
     * Reused buffer, emptied in start instead of being reallocated.
     */
    private StringBuilder separator = new StringBuilder();

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSeparatorAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public final void start (String name, Attributes atts) throws SAXException {
		if (separator == null) {
		    separator = new StringBuilder();
		} else {
		    separator.delete(0, separator.length());
		}
	}

	@Override
	public final void characters (char ch[], int start, int length) throws SAXException {
		separator.append(ch, start, length);		
	}

	@Override
	public final void end(String name) throws SAXException {
	    // Under dLbl the separator goes to the last added series at the importer's current data
	    // index. Under dLbls inside ser it goes to that whole series, passed as index -1.
	    if (drawingMLChartImporter.axisInformation.isPivot) {
			// 피벗 차트에는 구분자를 설정하지 않는다.
		} else if (drawingMLChartImporter.getParent().equals("dLbl")) {
			// 1.DL data
			ChartModelUtils.setSeriesDataLabelSeparator(
			        drawingMLChartImporter.chartDoc, drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, drawingMLChartImporter.axisInformation.currentDataIdx, 
					separator.toString());
		} else if (drawingMLChartImporter.getParent().equals("dLbls")) {
			// The ancestor must be longer than five characters and end in Chart, so a name such as
			// barChart matches and a bare Chart does not.
			if (drawingMLChartImporter.getAncestor().equals("ser")) {
				// 2.Series DL
				ChartModelUtils.setSeriesDataLabelSeparator(
				        drawingMLChartImporter.chartDoc, drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, -1, separator.toString());
			} else if (drawingMLChartImporter.getAncestor().length() > 5 && drawingMLChartImporter.getAncestor().substring(drawingMLChartImporter.getAncestor().length() - 5).equals("Chart")) {
				// 3. Chart Group DL
				ChartDoc chart = drawingMLChartImporter.chartDoc;
			    String sep = separator.toString();
				
				// At group level the separator first goes to the label and value default texts of
				// the first chart format, each only when its option record exists. It is then
				// copied to every data label already read.
				ChartFormatDoc chartFormatDoc = ChartModelUtils.getFirstChartFormatDoc(chart);
			    DefaultTextDoc labelDefText = chartFormatDoc.labelDefText;
			    DefaultTextDoc valueDefText = chartFormatDoc.valueDefText;
			    
			    if (labelDefText != null && labelDefText.textDoc.dataLabelDoc != null && 
			            labelDefText.textDoc.dataLabelDoc.dataLabelOptionRec != null) {
			        labelDefText.textDoc.dataLabelDoc.dataLabelOptionRec.setSeparator(sep);
			    }
			    
			    if (valueDefText != null && valueDefText.textDoc.dataLabelDoc != null && 
			            valueDefText.textDoc.dataLabelDoc.dataLabelOptionRec != null) {
			        valueDefText.textDoc.dataLabelDoc.dataLabelOptionRec.setSeparator(sep);
			    }
			    
			    int textSize = chart.getDataLabelTextList().size();
			    ObjectLinkRec lnkRec = null;
			    // Each data-label text with link info gets the separator at the series and point
			    // given by its two link variables.
			    for (int i = 0; i < textSize; ++i) {
			        lnkRec = chart.getDataLabelTextByOrder(i).attachedInfo;
			        if (lnkRec != null) {
			            ChartModelUtils.setSeriesDataLabelSeparator(chart, lnkRec.linkVariable1, lnkRec.linkVariable2, sep);
			        }
			    }
			    
			    // Data labels are reached through their wrapped text. Labels without text or
			    // without link info are skipped.
			    int datTxtSize = chart.getDataLabelList().size();
			    for (int i = 0; i < datTxtSize; ++i) {
			        TextDoc txtDoc = chart.getDataLabelAt(i).wrapTextDoc;
			        if (txtDoc != null && txtDoc.attachedInfo != null) {
			            ObjectLinkRec lnk = txtDoc.attachedInfo;
			            ChartModelUtils.setSeriesDataLabelSeparator( chart, lnk.linkVariable1, lnk.linkVariable2, sep );
			        }
			    }

			}
		}
	}
}
