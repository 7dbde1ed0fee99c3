/*
 * Exports one chart, taken either from a chart sheet or from a chart shape hosted on a worksheet,
 * and writes its user shapes as a child drawing part when there are any. Image and chart lookups
 * search this exporter's direct children first and then defer to the parent DrawingExporter. Each
 * child is registered through addChild before its doExport runs, and the returned relation id is
 * kept in rid. Pictures are matched by object identity, so one picture shared across charts is
 * stored once in xl/media and only gains another relation where needed.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.spreadsheet.doc.formula.CVFormulaUnparser;

import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public final class CalcDrawingChartExporter extends AbstractChartExporter implements IChartHandler, IFormulaProvider, IImageHandler {
    
	/** The parent exporter*/
	DrawingExporter parent;
	
	/**
	 * The parent is also kept with its concrete type so that the drawing, image and chart counts
	 * can be read from it.
	 */
	public CalcDrawingChartExporter(int chartIndex, String parentPath, IShape chartShape, CVSheet sheet, DrawingExporter parent) {
		super(chartIndex, parentPath, chartShape, sheet, parent);
		this.parent = parent;
	}
	
	protected final void setChartDoc() {
		// Sheet type 2 is a chart sheet whose chart lives on the sheet itself. Any other type
		// expects the shape to be a host control that holds a ChartDoc.
		if (this.sheet.getSheetType() == 2) {
            // Chart sheet
            this.chartDoc = ((CVSheet)sheet).getChartDoc4ChartSheet();
        } else {
            // Document shape
            this.chartDoc = (ChartDoc) ((CVHostControlShape)shape).getHostObj();
        }
    }

    protected final void writeUserShapes(PrintWriter pw) {
    	// The drawing is numbered one past the count reported by the parent's own parent, so it
    	// follows the drawings that have already been counted.
    	if (this.getChartDoc() instanceof CVCalcChartDoc && ((CVCalcChartDoc)this.getChartDoc()).drawingContainer != null) { // include userShapes if the chart includes them.
    		int count = parent.parent.getDrawingCount();
    		ChartDrawingExporter userShapesExporter = new ChartDrawingExporter(
    		        null,
    		        this,
    				(CVSheet) this.sheet,
    				count + 1,
    				"xl/drawings",
    				hostControlShapeBounds);
    		IShapeList shapeList = ((CVCalcChartDoc)this.getChartDoc()).drawingContainer.getShapeList();
    		for (int i = 0; i < shapeList.size(); i++) {
                userShapesExporter.addShape(shapeList.get(i));
            }
    		// The relation is added before the export runs, and its id is written as the
    		// c:userShapes reference.
    		int rid = addChild(userShapesExporter, getPath()+"/");
    		userShapesExporter.doExport();
    		super.rid = rid;
    		pw.print("<c:userShapes r:id=\"rId" + rid  + "\"/>");
    	}
    }

    public final URI getPathForRelsTarget(String basePath) {
		// Both replaceFirst arguments are regular expressions. Once the base is removed, the first
		// xl becomes .., so xl/charts/chart1.xml turns into ../charts/chart1.xml. A malformed
		// result is logged and null is returned.
		String relativePath = getFullName().toString().replaceFirst(basePath, "").replaceFirst("xl", "..");
		URI targetURI = null;
		try {
		    targetURI = new URI(relativePath);
		} catch (URISyntaxException e) {
		    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
		return targetURI;
    }
    
    public final void findImageExporter(List<ImageExporter> exporterList) {
        // Nothing is collected unless the parent handles images. Children that are themselves
        // image handlers are searched recursively, and exporters that are already listed are
        // skipped.
        if (parent instanceof IImageHandler) {
            if (children != null) {
                for (IOPCExportable child : children) {
                    if (child instanceof ImageExporter && !exporterList.contains(child)) {
                        exporterList.add((ImageExporter) child);
                    } else if (child instanceof IImageHandler) {
                        ((IImageHandler)child).findImageExporter(exporterList);
                    }
                }
            }
        }
    }
    
    /**
     * Returns a direct child whose picture is the same object. Otherwise it returns whatever the
     * parent finds, and it returns null when the parent does not handle images.
     */
    public final ImageExporter get(TFPicture pic) {
        ImageExporter exporter = null;
        if (this.parent instanceof IImageHandler) {
            if (children != null) {
                for (IOPCExportable child : children) {
                    if (child instanceof ImageExporter) {
                        exporter = (ImageExporter) child;
                        if (exporter.pic == pic) {
                            return exporter;
                        }
                    }
                }
            }
            exporter = this.parent.get(pic);
        }
        return exporter;
    }
    
    /**
     * Only direct children are added, and nothing is added unless the parent handles charts.
     */
    public final void findChartExporter(List<CalcDrawingChartExporter> chartList){
    	if(parent instanceof IChartHandler){
    		if (children != null) {
    			for (IOPCExportable child : children) {
    				if(child instanceof CalcDrawingChartExporter){
    					chartList.add((CalcDrawingChartExporter) child);
    				}
    			}
    		}
   		}
    }
    
    /**
     * Adds the direct chart children to the parent's running count, and returns 0 when the parent
     * does not handle charts.
     */
    public final int getChartCount() {
        int count = 0;
        if (parent instanceof IChartHandler) {
        	int parentCount = 0;
        	if (children != null) {
        		int i = 0;
        		for (IOPCExportable child : children) {
        
        		    if(child instanceof CalcDrawingChartExporter){
        		    	i++;
        		    }
        		}
        		parentCount = i;
        	}
        	count = parent.getChartCount() + parentCount;
        }
        return count;
    }
    
    /** Returns the formula unparser */
    public final CVFormulaUnparser getFormulaUnparser() {
        return parent.getFormulaUnparser();
    }
    
	public final void writeImageElement(TFPicture pic) {
        ImageExporter imageExporter = this.get(pic);
        if (imageExporter == null) { // first time 
        	// A new image is numbered one past the parent's image count and remembers its relation
        	// id for reuse from the same sheet.
        	int count = parent.getImageCount();
            imageExporter = new ImageExporter("xl/media", sheet.getSheetIndex(), count + 1, pic, false);
            int rid = addChild(imageExporter, getPath()+"/");
            imageExporter.doExport();
            super.rid = rid;
            imageExporter.relationId = rid;
        } else { // reuse a picture 
            // An image owned by a different sheet gets a new relation from this part. One from the
            // same sheet reuses its stored id. In both cases rid holds the id for the caller.
            if (imageExporter.containerId != sheet.getSheetIndex()) {
                // Each picture has their relationship_id by the image exporter's owner 
            	// the owner is a container of a image: like a sheet or slide or master.
            	int rid = addChild(imageExporter, getPath() + "/");
                super.rid = rid;
            } else {
                super.rid = imageExporter.relationId;
            }
        }
    }
    
    /**
     * Collects only direct children that are chart drawings, such as the user-shapes drawing
     * created in writeUserShapes.
     */
    public final void findDrawingExporter(List<IDrawingExporter> drawingList) {
		if(children != null){
			for (IOPCExportable child : children) {
				if(child instanceof ChartDrawingExporter){
					drawingList.add((IDrawingExporter) child);
				}
			}
		}
	}
    
}
