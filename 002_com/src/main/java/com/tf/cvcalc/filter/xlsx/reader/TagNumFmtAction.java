/*
 * Applies a numFmt formatCode either to a chart axis or to the data labels of the newest series.
 * The code string is parsed into a Format and looked up in the book's format string manager to get
 * a short index. That index is written to the axis IFMTRec or to the label text formula. The
 * target depends on the importer's parent and ancestor element names and on the current chart
 * group and chart format indices in axisInformation. Pivot charts are skipped entirely.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.IFMTRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.rec.charttype.AreaRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.doc.rec.charttype.ChartTypeRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.FormatException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagNumFmtAction extends TagAction {
	
	private final DrawingMLChartImporter drawingMLChartImporter;

	TagNumFmtAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

    /** {@inheritDoc} */
    @Override
    public final void start(String aName, Attributes atts) throws SAXException {

    	// For pivot charts the whole element is ignored, even when a formatCode is present.
    	if (!drawingMLChartImporter.axisInformation.isPivot) {
            
        	String format = atts.getValue("formatCode");
        
        	if (format != null) {
                
        		Format parsedFormat = new Format();
                
        		try {	
                    
        			// A FormatException is only traced, so execution continues and findIndex still
        			// runs with the same Format object.
        			parsedFormat.setFormat(format, drawingMLChartImporter.sheet.getBook().m_FormatHandler.parseRawFormatHandleException(format));
                } catch (FormatException e) {

                	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
                
        		// The index is computed before the parent is checked, so it is produced even when
        		// the parent matches neither branch below.
        		short sFormatIndex = drawingMLChartImporter.sheet.getBook().m_FormatStrMgr.findIndex(parsedFormat);

        		if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx") || drawingMLChartImporter.getParent().equals("valAx") || drawingMLChartImporter.getParent().equals("serAx")) {
        			
                    // The 100% check inspects the chart format at currentChartFormatIndex in the
                    // current chart group, not the last format added.
                    ChartTypeRec chartTypeRec = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(drawingMLChartImporter.axisInformation.currentChartFormatIndex).chartType;
                    // 100% stacking 일때는 축 서식을 설정하지 않는다.
                    if ((chartTypeRec instanceof BarRec && ((BarRec)chartTypeRec).is100Percent()) ||
                            (chartTypeRec instanceof AreaRec && ((AreaRec)chartTypeRec).is100Percent()) ||
                            (chartTypeRec instanceof LineRec && ((LineRec)chartTypeRec).isLine100Percent())){

                        return;
                    }
        			
        			AxisDoc axisDoc;
        			
        			// valAx maps to axis doc 1, serAx maps to 2, and catAx and dateAx map to 0.
        			if (drawingMLChartImporter.getParent().equals("valAx")) {
        				
        				axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)1);
        			} else if (drawingMLChartImporter.getParent().equals("serAx")) {
        				
        				axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)2);
        			} else if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx")) {
        				
        				axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte)0);
        			} else {
        				
        				return;
        			}
        			
                    // An existing IFMTRec is reused with only its index replaced. Otherwise a new
                    // one is created from the index.
                    if (axisDoc.numFormat == null) {
                    	
                        axisDoc.numFormat = new IFMTRec(sFormatIndex);
                    } else {
                    	
                        axisDoc.numFormat.m_sNumberFormatIndex = sFormatIndex;
                    }
        		} else if (drawingMLChartImporter.getParent().equals("dLbls") && drawingMLChartImporter.getAncestor().equals("ser")) {
        			
        			// Both lookups use the last data series, so the label settings go to the
        			// series currently being read.
        			TextDoc textDoc = drawingMLChartImporter.chartDoc.getDataLabelTextAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
        			SeriesDoc seriesDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
                    
        			if (textDoc == null) {
                    	
                        // When the series has no label text yet, one is created with 4, the series
                        // number and -1. These are the same values written into the link record
                        // below.
                        textDoc = drawingMLChartImporter.makeDataLabelTextDoc((short)4, seriesDoc.getSeriesNumber(), (short)-1);
                    }

                    // A created or existing text doc may still lack a link record, so one is
                    // filled with the matching link values.
                    if (textDoc.attachedInfo == null) {
                    	
                        textDoc.attachedInfo = new ObjectLinkRec();
                        textDoc.attachedInfo.linkObject = 4;
                        textDoc.attachedInfo.linkVariable1 = seriesDoc.getSeriesNumber();
                        textDoc.attachedInfo.linkVariable2 = -1;
                    }

                    // These fields mark the label text formula as a custom formula whose
                    // formatIndex points at the index found above.
                    textDoc.textFormula.linkID = 0;
                    textDoc.textFormula.refType = 0x01;
                    textDoc.textFormula.isCustomFormula = true;
                    textDoc.textFormula.formatIndex = sFormatIndex;
        		}
        	}
        }
    }
}
