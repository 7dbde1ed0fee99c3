/*
 * Imports one drawing part of a spreadsheet sheet into shape objects and builds child importers
 * for related parts (charts, embedded drawings, SmartArt data) that it runs after its own parse.
 * Parsing fills in the shape, the format contexts and the style map through the setters. Then
 * applyContextsToShape and applyGroupContextsToShape merge theme styles, explicit contexts and
 * group fills into the shape. Nested groups and coordinate transforms are tracked on two stacks
 * whose tops describe the innermost group and the current shape. doImport runs this importer first
 * and then each child in registration order.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.Rule;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.format.CellFont;
import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

public abstract class DrawingMLGeneralDrawingImporter extends XMLPartImporter {
	protected IShape shape;
	protected ASheet sheet;
	protected DrawingProperty property;
	protected ArrayList<XMLPartImporter> childImporters;
	/**
	 * Stack of open group contexts; the top is the innermost group, and group setters and
	 * applyGroupContextsToShape read only that top entry.
	 */
	protected Stack<GroupShapeContext> groupShape;
	protected Hashtable<Integer, Long> idMap;
	protected Hashtable<Integer, Rule.ConnectorRule> ruleXmlIdMap;
	/**
	 * Coordinate stack whose top is the current shape and whose next entry down is its parent, as
	 * getParentCoordinate relies on.
	 */
	protected Stack<TransformCoordinate> shapeCoordinate;
	protected IDrawingMLThemeCore theme;
	/**
	 * When true, applyContextsToShape skips its whole fill step, leaving the fill to the group
	 * logic.
	 */
	protected boolean isGroupFill;
	protected HashMap<StyleType, StyleRef> styleMap;
	protected CellFont defaultFont;
	
	/**
	 * Explicit contexts from the shape's own XML; each is applied after the matching theme style
	 * so its values override the style.
	 */
	protected LineFormatContext lineContext;
	protected FillFormatContext fillContext;
	protected ShadowFormatContext shadowContext;
	protected  ChartDoc lastChartDoc;

	public DrawingMLGeneralDrawingImporter(XMLPartImporter parent, CachedZipFile zip, String path, ASheet sheet, DocumentSession session) 
			throws PartNotFoundException {
		super(parent, zip, path, session);
		
		this.sheet = sheet;
		childImporters = new ArrayList<XMLPartImporter>();
		property = new DrawingProperty();
		groupShape = new Stack<GroupShapeContext>();
		shapeCoordinate = new Stack<TransformCoordinate>();
		idMap = new Hashtable<Integer, Long>();
		ruleXmlIdMap = new Hashtable<Integer, Rule.ConnectorRule>();
	}

	/**
	 * Uses non-short-circuit &= so every child importer still runs after an earlier failure; the
	 * result is true only if this importer and all children succeeded.
	 */
	public final boolean doImport() {
		boolean isSucceed = super.doImport();
		for (int i = 0; i < childImporters.size(); i++) {
			isSucceed &= childImporters.get(i).doImport();
		}

		return isSucceed;
	}
	
	final ChartDoc getChartDoc() {
		return this.lastChartDoc;
	}

	/**
	 * Registers the image to the current related Book and sets the ImageIndex.<br>
	 * The ImageIndex is used to draw the image by Book globally.
	 * @param relId
	 */
	@SuppressWarnings("deprecation")
	public final void registerImage(String relId) {
		// A null picture leaves the blip format untouched; otherwise the book-wide image index is
		// stored on the current shape, which must already be set.
		TFPicture picture = getPictureBoard(relId);
		if (picture != null) {
			int imageIndex = sheet.getBook().m_ImageDataMgr.addImage(picture);
		    shape.getBlipFormat().setImageIndex(imageIndex);
		}
	}
	
	/**
	 * Creates the importer of the related part and registers it as a child importer.
	 * @param relId
	 */
	public final void registerImporter(String relId) {
 		try {
			// Importers created here are only queued in childImporters; they run later in
			// doImport, after this part's parse finishes.
			XMLPartImporter importer = (XMLPartImporter) getPartImporter(null, relId, sheet);
			if (importer != null) {
				if (importer instanceof DrawingMLChartImporter) {
			    	DrawingMLChartImporter chart = (DrawingMLChartImporter) importer; 
			    	CVCalcChartDoc chartDoc = null;
			    	// A chart doc is created only when the parent is a CVSheetImporter, and it is
			    	// kept in lastChartDoc for getChartDoc.
			    	if(this.parent instanceof CVSheetImporter) {
			    		chartDoc= ((CVSheetImporter)this.parent).createChartDoc(sheet);
			    	}
			    	
			    	lastChartDoc = chartDoc;
		        	chart.setChartDoc(chartDoc);
		        	// The current shape must be a CVHostControlShape here; it becomes the host of
		        	// the new chart doc and shares its shape id.
		        	chart.setHostControlShape((CVHostControlShape)shape);
		        	chart.setTheme(theme);
		        	
		        	// set defaultText.textDoc.fontIndex 
		        	CellFont defaultFont = sheet.getCellFont(sheet.getCellFormat(this.property.fromRow, this.property.fromCol));
		        	// The default chart text font copies the name and family of the font at the
		        	// anchor's from cell, at size 10 with the other attributes cleared, and its
		        	// index in the book's font manager goes into the chart's default text.
		        	CellFont cloneFont = new CellFont(defaultFont.getName(), 10.F, (byte) 0, false, false, (byte) 0, false, (byte) 0, defaultFont.getFamily());
		    	    short nIndex = (short) sheet.getBook().getCellFontMgr().getIndexOf(cloneFont);
		    	    chartDoc.defaultText.textDoc.fontIndex.fontIndex = nIndex;	        	

		        	((CVHostControlShape)shape).setHostObj(chartDoc);
		        	chartDoc.setShapeId(shape.getShapeID());
				} else if (importer instanceof DrawingMLSpreadsheetImporter) {
					((DrawingMLSpreadsheetImporter)importer).shape = shape;
					((DrawingMLSpreadsheetImporter)importer).theme = theme;
					// Extents are scaled from the current shape's transform, for example cx 1000
					// and cy 1000 give extX 782 and extY 836; with an empty stack the child keeps
					// its own values.
					if (!shapeCoordinate.isEmpty()) {
						((DrawingMLSpreadsheetImporter)importer).property.extX = (int)(shapeCoordinate.peek().cx * 0.782);
						((DrawingMLSpreadsheetImporter)importer).property.extY = (int)(shapeCoordinate.peek().cy * 0.836);
					}
				
				} else if (importer instanceof SmartArtDataImporter) {
					// For SmartArt data, the placeholder shape is taken off the sheet's shape list
					// without firing events.
					if (shape != null) {
						sheet.getShapeList().removeWithoutEvent(shape);
					}
				}
				childImporters.add(importer);
			}
		} catch (PartNotFoundException e) {
			// A missing part is only logged; no child importer is added and parsing goes on.
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
	}
	
	/**
	 * Applies context to shape. 
	 * <br>
	 * The contexts such like lineContext, fillContext, shadowContext should be applied to shape after parsing whole subnodes of a shape  
	 */
	protected final void applyContextsToShape() {
		// WordArt is reported to the parent as unsupported and keeps its formats as parsed: fill,
		// line and shadow are all skipped.
		if (ShapeTypeUtils.isWordArtShape(shape.getShapeType())) {
			fillUnsupportedList(UnSupportedData.COMMON_WORDART);
			return;
		}
		
		// fill
		if (!isGroupFill) { //  if not group fill
			FillFormat fill = shape.getFillFormat();
			// A missing or constant fill is swapped for a new non-constant FillFormat. It is read
			// back from the shape so later edits target the instance the shape stores.
			if (fill == null || fill.isConstant()) {
				fill = new FillFormat(false);
				shape.setFillFormat(fill);
				fill = shape.getFillFormat();
			}
			
			if (!fill.isConstant()) {
				boolean unRefSet = true;
				// Order matters: the theme fill style at the reference index goes first, then
				// colors of type -1 take the reference color, and the explicit fillContext goes
				// last, so explicit values win.
				if (styleMap != null && styleMap.containsKey(StyleType.fillRef)) {
					StyleRef styleRef = styleMap.get(StyleType.fillRef);
					DrawingMLMSOColor color = styleRef.getColor();
					if (theme != null) {
						int refIdx = styleRef.getRefIdx();
						// This local shadows the fillContext field; the check below uses the
						// field.
						FillFormatContext fillContext = theme.getFillStyle(refIdx);
						fillContext.applyProperties(fill);
					}
					if (color != null) {
				
						// Only colors of type -1 are replaced. A DrawingML color is rebuilt with
						// type 8 and the reference value but keeps its own color operations; any
						// other color becomes a plain MSOColor copy of the reference color.
						if (fill.getColor().getType() == -1) {
							if (fill.getColor() instanceof DrawingMLMSOColor) {
								DrawingMLMSOColor clone = new DrawingMLMSOColor();
								clone.setType(8);
								clone.setValue(color.getValue());
								clone.setColorOperation(((DrawingMLMSOColor)(fill.getColor())).getColorOperation());
								fill.setColor(clone);
							} else {
								fill.setColor(new MSOColor(color));
							}
						}
						
						// Needs to set secondColor of Fill of shape.
						if (fill.getSecondColor().getType() == -1) {
 							if (fill.getColor() instanceof DrawingMLMSOColor) {
								DrawingMLMSOColor clone = new DrawingMLMSOColor();
								clone.setType(8);
								clone.setValue(color.getValue());
								clone.setColorOperation(((DrawingMLMSOColor)(fill.getColor())).getColorOperation());
								fill.setSecondColor(clone);
							} else {
								fill.setSecondColor(new MSOColor(color));
							}
						}
 						
 						// set the style reference color on gradient stops whose color is absent.
 						if (fill.getGradientProperty() != null && fill.getGradientProperty().colorList != null) {
 							List<GradientColorElement> list = fill.getGradientProperty().colorList;
 							// The stop list is rebuilt rather than edited in place. Stops with a
 							// color keep it, stops of type -1 get the reference color, and each
 							// stop keeps its position.
 							List<GradientColorElement> newList = new ArrayList<GradientColorElement>(list.size());
 							for (int i = 0; i < list.size(); i++) {
 								GradientColorElement ele = list.get(i);
 								if (ele.c.getType() == -1) {
 									if (ele.c instanceof DrawingMLMSOColor) {
 	 									DrawingMLMSOColor clone = new DrawingMLMSOColor();
										clone.setType(8);
										clone.setValue(color.getValue());
										clone.setColorOperation(((DrawingMLMSOColor)(ele.c)).getColorOperation());
										newList.add(new GradientColorElement(clone, ele.pos));
 									} else {
 										newList.add(new GradientColorElement(new MSOColor(color), ele.pos));
 									}
 								} else {
 									newList.add(new GradientColorElement(ele.c, ele.pos));
 								}
 							}
 							fill.getGradientProperty().setColorList(newList);
 						}
	
					}
					// Having a fillRef counts as set even with no theme and no color, so the fill
					// stays enabled.
					shape.setFillFormat(fill);
					unRefSet = false;
				}
				if (fillContext != null) {
					fillContext.applyProperties(fill);
					unRefSet = false;				
				}
			
				// With neither a fillRef nor an explicit context the shape gets no fill.
				if (unRefSet) {
					fill.setFilled(false);
				}
			}
		}

		// line
		LineFormat line = shape.getLineFormat();
		
		// Same replacement as for fill: a missing or constant line becomes a new non-constant
		// LineFormat.
		if (line == null || line.isConstant()) {
			line = new LineFormat(false);
			shape.setLineFormat(line);
			line = shape.getLineFormat();
		} 
		if (!line.isConstant()) {
			boolean unRefSet  = true;
			// The theme line style goes first. The reference color is converted once through the
			// sheet and fills only the first and second line colors of type -1. Then the explicit
			// lineContext overrides.
			if (styleMap != null && styleMap.containsKey(StyleType.lnRef)) {
				StyleRef styleRef = styleMap.get(StyleType.lnRef);
				DrawingMLMSOColor color = styleRef.getColor();
				if (theme != null) {
					int refIdx = styleRef.getRefIdx();
					LineFormatContext lineContext = theme.getLineStyle(refIdx);
					lineContext.applyProperties(line);
				}
				if (color != null) {
					MSOColor c = XlsxReadUtil.getMSORGBColor(color, sheet);
					if(line.getColor().getType()==-1)
						line.setColor(c);
					if(line.getSecondColor().getType()==-1)
						line.setSecondColor(c);			
				}
				unRefSet = false;
			}

			if (lineContext != null) {
				lineContext.applyProperties(line);
				unRefSet = false;				
			}
			// No lnRef and no explicit line context means the outline is turned off.
			if(unRefSet){
				line.setStroked(false);
			}
		}
		
		// shadow		
		OuterShadowFormat outerShadow = shape.getOuterShadowFormat();

		if (outerShadow == null || outerShadow.isConstant()) {
		    outerShadow = new OuterShadowFormat(false);
		    shape.setOuterShadowFormat(outerShadow);
		} 
		if (!outerShadow.isConstant()) {
			boolean unRefSet = true;
			// Only an effect style with a shadow context touches the shadow. Any effectRef still
			// counts as set, so the shadow is not disabled.
			if (styleMap != null && styleMap.containsKey(StyleType.effectRef)) {
				StyleRef styleRef = styleMap.get(StyleType.effectRef);
				if (theme != null) {
					int refIdx = styleRef.getRefIdx();
					EffectFormatContext effectContext = theme.getEffectStyle(refIdx);
					if (effectContext != null) {
						ShadowFormatContext styleShdwContext = effectContext.getShadowFormatContext();
						if (styleShdwContext != null) {
							styleShdwContext.applyProperties(outerShadow);
						}
					}
				}
				unRefSet = false;
			}
			
			if (shadowContext != null) {
				shadowContext.applyProperties(outerShadow);
				unRefSet = false;				
			}
			// Without an effectRef or an explicit shadow context, shadowing is turned off.
			if (unRefSet) {
				outerShadow.setShadowed(false);
			}			
			
		}
	}
	
	/**
	 * Applies group contexts to shape. 
	 * <br>
	 * The group contexts such like grpFillContext, grpBlipContext should be applied to shape after parsing whole subnodes of a shape  
	 */
	protected final void applyGroupContextsToShape() {
		// Only the innermost group counts, and a group blip takes precedence over a group fill.
		if (!groupShape.empty()) {
			GroupShapeContext group = groupShape.peek();
			if (group.grpBlipContext != null) {
				BlipFormat blipFormat = group.grpBlipContext.getResultBlipFormat();
				// The existing non-constant fill is reused so its other properties survive;
				// otherwise a fresh fill carries the group image. Both paths set type 3 and the
				// blip's image index.
				if (shape.getFillFormat() != null && !shape.getFillFormat().isConstant()) {
					FillFormat fill = shape.getFillFormat();
					fill.setImageIndex(blipFormat.getImageIndex());
					fill.setType(3);
				} else {	
					FillFormat fill = new FillFormat(false);
					fill.setImageIndex(blipFormat.getImageIndex());
					fill.setType(3);
					shape.setFillFormat(fill);
				}
			} else if (group.grpFillContext != null) {
				// A group fill replaces the shape's fill as a whole.
				shape.setFillFormat(group.grpFillContext.getResultFillFormat());
			} 
		}
	}

	@Override
	public String getURI() {
		return null;
	}

	/**
     * @return  the related XShape.  
     */
	final IShape getShape() {
        return shape;
    }
    
    final GroupShape getGroupShape() {
    	// Returns null when no group is open.
    	return groupShape.isEmpty() ? null : groupShape.peek().gs;
    }
    
    /**
     * @return  An object is contained DrawingProerty information. (e.g., result of drawing position, width, height etc.)
     */
    public final DrawingProperty getDrawingProperty() {
        return property;
    }
    
    public final ASheet getSheet() {
    	return sheet;
    }
    
    protected static boolean convertXMLSchemaBooleanToBoolean(String value) {
   		// Case-sensitive: "true", "on" and "1" give true, while "TRUE", "0", "false" and null give
   		// false.
   		return value != null && (value.equals("true") || value.equals("on") || value.equals("1"));
    }
    
    final public TransformCoordinate getParentCoordinate() {
    	// Returns the entry below the top, the parent of the current shape; for example, with
    	// three entries it returns index 1, and with fewer than two it returns null.
    	return shapeCoordinate.size() < 2 ? null : shapeCoordinate.get(shapeCoordinate.size() - 2);
    }
    
    /**
     * Override to propagate upward to sheet importer. 
     */
    @Override
    final public void fillUnsupportedList(UnSupportedData item) {
    	// Unsupported items go up to the parent importer, so a parent must be present.
    	parent.fillUnsupportedList(item);
    }

    public final void setTheme(IDrawingMLThemeCore theme){
    	this.theme = theme;
    }
    
    public final IDrawingMLThemeCore getTheme() {
    	return theme;
    }
    
    public final void setStyleMap(HashMap<StyleType, StyleRef> styleMap) {
    	this.styleMap = styleMap;
    }
    
    public final CellFont getDefaultFont() {
    	return defaultFont;
    }
    
    public final void setLineContext(LineFormatContext lineContext) {
    	this.lineContext = lineContext;
    }
    
    public final void setFillContext(FillFormatContext fillContext) {
    	this.fillContext = fillContext;
    }
    
    public final void setShadowContext(ShadowFormatContext shadowContext) {
    	this.shadowContext = shadowContext;
    }
    
    public final void setGroupFillContext(FillFormatContext grpFillContext) {
    	// With no open group the context is dropped without notice.
    	if (!groupShape.isEmpty()) {
    		groupShape.peek().grpFillContext = grpFillContext;
    	}
    }
    
    public final void setGroupBlipContext(BlipFormatContext grpBlipContext) {
    	// Like the fill setter, this is ignored when no group is open; when both are set, the blip
    	// context wins in applyGroupContextsToShape.
    	if (!groupShape.isEmpty()) {
    		groupShape.peek().grpBlipContext = grpBlipContext;
    	}
    }
}
