/*
 * Reads the grouping val and sets stacking flags on the chart type record of the current chart
 * group's last chart format. The record class is chosen from the parent element: area, line, bar
 * or 3D bar. stacked and percentStacked both turn stacking on and differ only in the 100 percent
 * flag; both also set chartFormat.type to the stacked variant for that family. Any other value,
 * including a missing one, clears both flags and leaves type unchanged. Other parents change
 * nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.AreaRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagGroupingAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagGroupingAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public void start(String tagName, Attributes attrs) throws SAXException {

	    String val = attrs.getValue("val");
	    
	    if (val == null) {
	        // Mapping null to "" lets the equals tests run and sends a missing val to each default
	        // branch.
	        val = "";
	    }

		ChartGroupDoc chartGroup = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex);
		// The casts below assume the last format's chartType matches the parent element's family.
		ChartFormatDoc chartFormat = chartGroup.getChartFormatItemAt(chartGroup.chartFormatList.size() - 1);
		
		// area3DChart and areaChart share one branch, and line3DChart and lineChart share the
		// next.
		if(drawingMLChartImporter.getParent().equals("area3DChart") || drawingMLChartImporter.getParent().equals("areaChart")){ //area chart
			
			if(val.equals("stacked")){
				((AreaRec)chartFormat.chartType).setStacked(true);
				((AreaRec)chartFormat.chartType).set100Percent(false);
				chartFormat.type = 7; //stack area
			}else if (val.equals("percentStacked")){
				((AreaRec)chartFormat.chartType).setStacked(true);
				((AreaRec)chartFormat.chartType).set100Percent(true);
				chartFormat.type = 7; //stack area
			}else{ //standard default clustered
				((AreaRec)chartFormat.chartType).setStacked(false);
				((AreaRec)chartFormat.chartType).set100Percent(false);
			}
			
		}else if(drawingMLChartImporter.getParent().equals("line3DChart") || drawingMLChartImporter.getParent().equals("lineChart")){ //line
			
			if(val.equals("stacked")){
				((LineRec)chartFormat.chartType).setLineStacked(true);
				((LineRec)chartFormat.chartType).setLine100Percent(false);
				chartFormat.type = 3; //stack line
			}else if (val.equals("percentStacked")){
				((LineRec)chartFormat.chartType).setLineStacked(true);
				((LineRec)chartFormat.chartType).setLine100Percent(true);
				chartFormat.type = 3; //stack line
			}else{ //standard default 
				((LineRec)chartFormat.chartType).setLineStacked(false);
				((LineRec)chartFormat.chartType).setLine100Percent(false);

			}						
			
		}else if(drawingMLChartImporter.getParent().equals("barChart")){ //bar(column) chart
			
			if(val.equals("stacked")){
				((BarRec)chartFormat.chartType).setStacked(true);
				((BarRec)chartFormat.chartType).set100Percent(false);				
				chartFormat.type = 1; //stack bar
			}else if (val.equals("percentStacked")){
				((BarRec)chartFormat.chartType).setStacked(true);
				((BarRec)chartFormat.chartType).set100Percent(true);
				chartFormat.type = 1; //stack bar
			}else{ //standard default clustered
				((BarRec)chartFormat.chartType).setStacked(false);
				((BarRec)chartFormat.chartType).set100Percent(false);
			}		
			
		}else if(drawingMLChartImporter.getParent().equals("bar3DChart")){
			
			if(val.equals("stacked")){
				
				// In 3D, stacked groups turn clustering off in the group's 3D option.
				chartGroup.get3DOption().setCluster(false);

				((BarRec)chartFormat.chartType).setStacked(true);
				((BarRec)chartFormat.chartType).set100Percent(false);				
				chartFormat.type = 1; //stack bar
			}else if (val.equals("percentStacked")){
				
				chartGroup.get3DOption().setCluster(false);

				((BarRec)chartFormat.chartType).setStacked(true);
				((BarRec)chartFormat.chartType).set100Percent(true);
				chartFormat.type = 1; //stack bar
			}else if (val.equals("clustered")) {

                chartGroup.get3DOption().setCluster(true);

                ((BarRec)chartFormat.chartType).setStacked(false);
                ((BarRec)chartFormat.chartType).set100Percent(false);                
            }else{ //standard default clustered
				
				chartGroup.get3DOption().setCluster(false);

				((BarRec)chartFormat.chartType).setStacked(false);
				((BarRec)chartFormat.chartType).set100Percent(false);
			}
		}
	}
	
}
