/*
 * Reads a spreadsheet drawing part and turns its anchor and shape tags into shapes placed on the
 * sheet. The constructor registers custom handlers for the DrawingML main, chart and diagram
 * namespaces, and the chart and diagram ones are given this importer as their preceding importer.
 * createTagAction builds per-tag actions on request, while initTagActions preloads the actions for
 * anchor and cell-position tags. initShape reads the anchor values already gathered in property,
 * so those tags must be handled before the shape tag that calls it. It then attaches the new shape
 * either to the enclosing group or to the sheet's shape list.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.filter.xlsx.CVDrawingMLBlipStore;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLSchemeColorGetter;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStyles;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.seltatec.io.DocumentSession;

import java.awt.Rectangle;

/**
 * It reads the drawing(spreadsheet) part and creates CVShape based on it.
 */
public final class DrawingMLSpreadsheetImporter extends DrawingMLGeneralDrawingImporter {
	
	/** no real action. */
	private TagAction dummyAction = new TagAction();

	public DrawingMLSpreadsheetImporter(
			XMLPartImporter parent, CachedZipFile archive, String path, ASheet sheet, DocumentSession session)
			throws PartNotFoundException {
		super(parent, archive, path, sheet, session);
		new DrawingMLCTOfficeStyleSheet().themeElements = new DrawingMLCTBaseStyles();
		DrawingMLSchemeColorGetter colorGetter = new DrawingMLSchemeColorGetter();
		
		DrawingMLImportContext.Type elementHolderType = DrawingMLImportContext.Type.ELEMENT_HOLDER;
		DrawingMLImportContext.Type pictureType = DrawingMLImportContext.Type.PICTURE;
		
		ABook book = this.sheet.getBook();
		DrawingMLImportContext context = new DrawingMLImportContext
    		(pictureType, new CVDrawingMLBlipStore(this, book));
		
    	// The generic tag handler is linked back to this importer and wrapped, together with the
    	// shared picture context and the scheme color getter, in the handler for the main
    	// DrawingML namespace.
    	DrawingMLAnyTagHandler handler = new DrawingMLAnyTagHandler(context);
    	handler.parentImporter = this;
    	addCustomHandler("http://schemas.openxmlformats.org/drawingml/2006/main", 
    			new CalcDrawingMLImportHandler(context, handler, colorGetter, this));
		// Both the chart and diagram importers sit in one try, so if the chart importer throws,
		// the diagram importer is never registered and the failure is only traced.
		try {
		DrawingMLChartElementImporter chartProcessor = new DrawingMLChartElementImporter
			(this.parent, this.archive, this.path, this.session);
		addCustomHandler("http://schemas.openxmlformats.org/drawingml/2006/chart", chartProcessor);
		chartProcessor.precedingImporter = this;
		DrawingMLDiagramElementImporter diagramProcessor = new DrawingMLDiagramElementImporter
		(this.parent, this.archive, this.path, this.session);
		addCustomHandler("http://schemas.openxmlformats.org/drawingml/2006/diagram", diagramProcessor);
		diagramProcessor.precedingImporter = this;
		} catch (PartNotFoundException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
	}
	
	@Override
    protected final void init(String path) throws PartNotFoundException {
        // Keeps the folder part of the path and the file name separately before the relationships
        // are read.
        this.path = CVBaseUtility.getParentFromPath(path);
        this.name = CVBaseUtility.extractNameFromPath(path);
        this.initRelationships();
    }
	
	final void initShape(int shapeType) {
	    // Per-shape style, fill and line state is cleared so values from the previously read shape
	    // are not carried over.
	    this.styleMap = null;
	    this.fillContext = null;
	    this.lineContext = null;
		// The default font comes from the format of the anchor's from cell, so fromRow and fromCol
		// must already be filled in.
		this.defaultFont = this.sheet.getCellFont(
		        this.sheet.getCellFormat(this.property.fromRow, this.property.fromCol));
		this.shape = this.sheet.create(shapeType, false, true);
		
		// Each shape takes the next ID from the sheet's counter, which is advanced on every call.
		long shapeID = this.sheet.increaseLastShapeID();
		this.shape.setShapeID(shapeID);
		
		// Shapes inside a group or the shape tree are attached to their group shape and get no
		// anchor bounds here.
		if (this.getParent().equals("grpSp") || this.getParent().equals("spTree")) {
	        GroupShape parent = this.getGroupShape();
	        this.shape.setContainer(parent);
            parent.addChild(this.shape);
        } else {
            String parentTagName = this.getParent();
            if ((parentTagName.equals("Choice") || parentTagName.equals("Fallback"))
            		&& this.getAncestor().equals("AlternateContent")) {
        		parentTagName = this.trace.get(this.trace.size() - 4);
            }

            if (parentTagName.equals("twoCellAnchor")) {
				// A two-cell anchor keeps both cell positions with their offsets, so the shape's
				// bounds are tied to the from and to cells.
				CVRCBounds rcBounds = new CVRCBounds(this.property.fromRow, this.property.fromRowOff, this.property.fromCol, this.property.fromColOff,
						this.property.toRow, this.property.toRowOff, this.property.toCol, this.property.toColOff); 
                CVShapeBounds shapeBounds = new CVShapeBounds(rcBounds);
                this.shape.setBounds(shapeBounds);
            } else if (parentTagName.equals("oneCellAnchor")) {
                // A one-cell anchor fixes only the start cell and offsets, and the size comes from
                // the extent extX by extY.
                this.shape.setBounds(this.sheet.createClientBounds(
                		this.property.fromRow, this.property.fromRowOff, this.property.fromCol, this.property.fromColOff,
                		this.property.extX, this.property.extY));
            } else if (parentTagName.equals("absoluteAnchor")) {
                // An absolute anchor ignores cells and uses the offX, offY, extX, extY rectangle.
                // For any other parent no bounds are set, but the shape is still added to the
                // sheet.
                this.shape.setBounds(this.sheet.createClientBounds(
                		new Rectangle(this.property.offX, this.property.offY, this.property.extX, this.property.extY)));
            }
            this.shape.setContainer(this.sheet);
            this.sheet.getShapeList().addWithoutEvent(this.shape);
        }
		
		// make diff between move&size and don't move&size, by using objectPos(define in each oneCellAnchor and twoCellAnchor,
		// they have same level of the tag)
        if (this.shape instanceof CVAutoShape) {
            ((CVAutoShape) this.shape).setObjectPos(this.property.objectPos);
        }
    }

    protected final TagAction createTagAction(String tagName) {
    		// Tag names are split on their first letter to shorten the equals chain. For example
    		// "ext" ('e') is checked in the first branch and "grpSp" ('g') in the second. An empty
    		// name would make charAt throw, and an unknown name returns null.
    		if (tagName.charAt(0) <= 'f') {
    			if (tagName.equals("absoluteAnchor")) {
    				return new TagAbsoluteAnchorAction(this);
    			} else if (tagName.equals("blipFill")) {
    				return new TagBlipFillAction(this);
    			} else if (tagName.equals("brightnessContrast")) {
    				// The unsupported feature is recorded each time the tag is met, and the tag
    				// itself is then ignored.
    				this.fillUnsupportedList(UnSupportedData.COMMON_BRIGHTNESS_CONTRAST);
    				return this.dummyAction;
    			} else if (tagName.equals("cNvCxnSpPr")) {
    				return new TagCNvCxnSpPrAction(this);
    			} else if (tagName.equals("cNvGrpSpPr")) {
    				// The single shared dummy action is returned for every tag that needs no
    				// processing.
    				return this.dummyAction;
    			} else if (tagName.equals("cNvPicPr")) {
    				return this.dummyAction;
    			} else if (tagName.equals("cNvSpPr")) {
    				return this.dummyAction;
    			} else if (tagName.equals("cxnSp")) {
    				return new TagCxnSpAction(this);
    			} else if (tagName.equals("ext")) {
    				return new TagExtAction(this);
    			}
    		} else {
    			if (tagName.equals("grpSp")) {
    				return new TagGrpSpAction(this);
    			} else if (tagName.equals("grpSpPr")) {
    				return this.dummyAction;
    			} else if (tagName.equals("nvCxnSpPr")) {
    				return this.dummyAction;
    			} else if (tagName.equals("nvGrpSpPr")) {
    				return this.dummyAction;
    			} else if (tagName.equals("nvPicPr")) {
    				return this.dummyAction;
    			} else if (tagName.equals("nvSpPr")) {
    				return this.dummyAction;
    			} else if (tagName.equals("oneCellAnchor")) {
    				return new TagOneCellAnchorAction(this);
    			} else if (tagName.equals("pic")) {
    				return new TagPicAction(this);
    			} else if (tagName.equals("pos")) {
    				return new TagPosAction(this);
    			} else if (tagName.equals("sp")) {
    				return new TagSpAction(this);
    			} else if (tagName.equals("spPr")) {
    				return new TagSpPrAction(this);
    			} else if (tagName.equals("spTree")) {
    				// The shape tree is handled exactly like a group shape, which matches the
    				// grpSp and spTree test in initShape.
    				return new TagGrpSpAction(this);
    			} else if (tagName.equals("style")) {
    				return new TagStyleAction(this);
    			} else if (tagName.equals("txBody")) {
    				return new TagTxBodyAction(this);
    			} else if (tagName.equals("xfrm")) {
    				return new TagXfrmAction(this);
    			} else if (tagName.equals("txXfrm")) {
    				return new TagTxXfrmAction(this);
    			}
    		}
    	return null;
    }

    /**
     * These tags are stored once in the actions map instead of being created through
     * createTagAction. "wsDr" and "drawing" each get their own TagWsDrAction instance.
     */
    protected final void initTagActions() {
		/*-------------------------------------------/
		 * Worksheet Drawing Part Schema
		/-------------------------------------------*/
		this.actions.put("clientData", new TagClientDataAction(this));
		this.actions.put("cNvGraphicFramePr", this.dummyAction);
		this.actions.put("cNvPr", new TagCNvPrAction(this));
		this.actions.put("col", new TagColAction(this));
		this.actions.put("colOff", new TagColOffAction(this));
		this.actions.put("from", this.dummyAction);
		this.actions.put("graphicFrame", new TagGraphicFrameAction(this));
		this.actions.put("nvGraphicFramePr", this.dummyAction);
		this.actions.put("row", new TagRowAction(this));
		this.actions.put("rowOff", new TagRowOffAction(this));
		this.actions.put("to", this.dummyAction);
		this.actions.put("twoCellAnchor", new TagTwoCellAnchorAction(this));
		this.actions.put("wsDr", new TagWsDrAction(this));
		this.actions.put("drawing", new TagWsDrAction(this));
    }

	/**
	 * Namespace of the worksheet drawing schema that this importer handles.
	 */
	public final String getURI() {
		return "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";
	}
	
	/**
	 * Passes the size of the current chart host shape to the most recently
	 * added child importer when that importer is a chart importer.
	 */
    final void setShapeDimensionToChartImporter() {
        // Only chart host shapes are handled, and the last entry in childImporters is taken as the
        // importer for this shape.
        if (shape instanceof CVHostControlShape) {
            try {
                XMLPartImporter importer = this.childImporters.get(this.childImporters.size() - 1);
                if (importer instanceof DrawingMLChartImporter) {
                    // The shape's child bounds are turned into a sheet rectangle, and its height
                    // and width become the chart size.
                    Rectangle bounds = XlsxReadUtil.convertChildBoundsToRect(shape, sheet);
                    ((DrawingMLChartImporter)importer).setChartHeight( bounds.height);
                    ((DrawingMLChartImporter)importer).setChartWidth(bounds.width);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                TFLog.trace(TFLog.Category.CALC, "\n");
            }
        }
    }

	/**
	 * Replaces oldParent with newParent inside the group, searching nested
	 * groups as well. Returns whether a replacement was made.
	 */
    final boolean replaceShapeInGroup(GroupShape group, IShape oldParent, IShape newParent) {
        // Depth first: each nested group is searched before the child itself is compared, and the
        // search stops at the first match. For children [A, G1 holding X, B], replacing X recurses
        // into G1, swaps X there and returns true without looking at B.
        for (int i = 0; i < group.countChildren(); i++) {
            boolean isGrp = group.getChild(i) instanceof GroupShape;
            if (isGrp && this.replaceShapeInGroup((GroupShape)group.getChild(i), oldParent, newParent)) {
                return true;
            }
            // The replacement is added at the end of the child list, so the swapped shape does not
            // keep its old position.
            if (group.getChild(i).equals(oldParent)) {
                group.removeChild(i);
                group.addChild(newParent);                        
                return true;
            }
        }
        return false;
    }
	
}
