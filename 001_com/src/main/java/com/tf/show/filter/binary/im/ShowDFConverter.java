/*
 * Converts binary drawing record containers into show document shapes and appends them to a
 * slide's shape list, building tables, groups and the slide background along the way.
 * convertSpgrContainer walks a group container's children: shape containers go through
 * convertSpContainer, group containers become a ShowTableShape when the ShapeRecordConverter's
 * isTable says so, and other group containers go through the recursive convertGroupShape. A table
 * gets its grid from the distinct row and column positions found by parseTableLocation. Its child
 * shapes are then matched to cells by their bounds, so that text boxes fill cells and set spans
 * and lines become borders. Zipped round-trip data, when present, is parsed last for both tables
 * and backgrounds.
 */
package com.tf.show.filter.binary.im;

import com.tf.base.TFLog;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.TextFormat;
import com.tf.drawing.filter.DFConverter;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.MsoIntegerArray;
import com.tf.drawing.filter.RecordConverter;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.util.TransformUtil;
import com.tf.io.CachedZipFile;
import com.tf.io.NonClosableInputStream;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGrid;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableLineProperties;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TextBody;
import com.tf.show.doc.table.context.TableBorder;
import com.tf.show.doc.table.context.TableBorder.TableBorderType;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.RoundTripFactory;
import com.tf.show.util.UnitConverter;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Table detection and location parsing cast the inherited converter field to ShapeRecordConverter,
 * so the converter in use must be of that type.
 */
public final class ShowDFConverter extends DFConverter {

	public ShowDFConverter(RecordConverter rc) {
		super(rc);
	}

	@Override
	public final RecordConverter getConverter() {
		return converter;
	}

	/**
	 * Only a ShapeRecordConverter is accepted, because convertSpgrContainer casts converter to
	 * that type to call isTable and parseTableLocation.
	 */
	public final void setConverter(RecordConverter c) {
		if (!(c instanceof ShapeRecordConverter)) {
			throw new IllegalArgumentException("Cannot use default RecordConverter.");
		}
		converter = c;
	}

	@Override
	protected final void convertSpContainer(MContainer spcontainer, IShape shape) {
		// The base conversion runs first, so the bounds and properties checked below are already
		// filled in from the records.
		super.convertSpContainer(spcontainer, shape);
		// The record is assumed to be present, since sp is dereferenced without a null check.
		MsofbtSp sp = (MsofbtSp) spcontainer.searchRecord(61450);
		
		if (sp.isShape()) {
			if(shape.isAdditionalPropertyDefined(IShape.PPT_BOUNDS)){
				Rectangle rect = ((RectangularBounds) shape.getBounds()).toRectangle();
				// Only bounds marked with PPT_BOUNDS are rotated, and only when TransformUtil says
				// the rotation needs it; the rotated rectangle is stored back through setBounds.
				if(TransformUtil.needBoundsRotation(shape.getRotation())){
					TransformUtil.rotateBounds(rect);
					shape.setBounds(new RectangularBounds(rect));
				}
			}
			
			// The EXBULLET_INFO_ATOM property is dropped from every converted shape for which
			// isShape is true.
			if(shape.isAdditionalPropertyDefined(IShape.EXBULLET_INFO_ATOM))
				shape.removeAdditionalProperty(IShape.EXBULLET_INFO_ATOM);
		}
	}
	
	
	/**
	 * The first child of the group container holds the group's own records, and the remaining
	 * children are shapes or nested groups. The result is either the GroupShape with its children
	 * attached, or a ShowAutoShape built from the extended options record when that record carries
	 * zip round-trip data together with a fill or effect; in the second case the children are not
	 * attached, and only the text of one of them is carried over.
	 */
	private IShape convertGroupShape(MContainer shapes, IDrawingContainer container){
		MRecord[] shapeArray = shapes.getChildren();
	    MContainer common = (MContainer) shapeArray[0];
	    MRecord[] list = common.getChildren();
        GroupShape g = converter.createGroupShapeInstance(shapes);
	    MsofbtExOPT opt = null;
	    IShape res = null;
	    IClientBounds bounds = null;
	    g.setContainer(container);   
	    // Each record of the common container goes to the matching converter call; the type 61730
	    // record is only remembered, and only when it is an MsofbtExOPT, so it can be applied
	    // after g is fully built.
	    for(int a = 0; a < common.getChildCount(); a++) {
	    	switch (list[a].getRecordType()) {
				case 61450:
					converter.convertSp((MsofbtSp)list[a], g);
					break;
				case 61451:
					converter.convertOpt((MsofbtOPT)list[a], g);
					break;
				case 61455:
				case 61456:
					converter.convertAnchor((MsofbtAnchor)list[a], g);
					break;
				case 61457:
					converter.convertData(list[a], g);
					break;
				case 61449:
					// These bounds become the coordinate reference for every child below; if no
					// such record exists they stay null.
					bounds = converter.createBounds((MsofbtSpgr)list[a], g);
					break;
				case 61730:
					if (list[a] instanceof MsofbtExOPT)
						opt = (MsofbtExOPT) list[a];
				break;
			}
	    }
	    
	    if (opt != null) {
	        ShowAutoShape auto = new ShowAutoShape();
	        auto.setContainer(container);
	        converter.convertExOpt(opt, auto);
	
	        // The autoshape replaces the group only when HAS_ZIPFILE was set during convertExOpt
	        // and a fill or effect list was defined; otherwise it is discarded.
	        if (auto.isAdditionalPropertyDefined(IShape.HAS_ZIPFILE) && (auto.isDefined(IShape.FILL_FORMAT) || auto.isDefined(IShape.EFFECT_LIST))) {      
   	        
            // Taking the group's ID lets the autoshape stand in for the group under the same shape
            // ID.
            auto.setShapeID(g.getShapeID());
            // Hyperlink click and hover IDs are copied only when they are non-null and not -1, so
            // unset values in the autoshape's client data never overwrite the group's; the action
            // button flag is always copied. The autoshape then adopts the group's client data
            // object.
            if (g.isDefined(IShape.CLIENT_DATA)) {
            		ShowClientData common_cd = (ShowClientData)g.getClientData();
                ShowClientData hyperlink = (ShowClientData)auto.getClientData();
                if(hyperlink != null){
                	if (hyperlink.getHyperlinkClickID() != null && hyperlink.getHyperlinkClickID() != -1) {
                    common_cd.setHyperlinkClickID(hyperlink.getHyperlinkClickID());
                	}
                	if (hyperlink.getHyperlinkHoverID() != null && hyperlink.getHyperlinkHoverID() != -1) {
                    common_cd.setHyperlinkHoverID(hyperlink.getHyperlinkHoverID());
                	}
                	if(hyperlink.getOleReference() !=null){
                		common_cd.setOleReference(hyperlink.getOleReference());
                	}
                	if(hyperlink.getPlaceholderProperty() != null){
                		common_cd.setPlaceholderProperty(hyperlink.getPlaceholderProperty());
                	}
                	common_cd.setActionButton(hyperlink.isActionButton());
                }
                auto.setClientData(common_cd);
                
                
            }
            // HAS_ZIPFILE only marks that round-trip data was found, so it is removed once the
            // decision is made.
            auto.removeAdditionalProperty(IShape.HAS_ZIPFILE);
	        }	        
	        else {
	        		// without round-trip zip data the autoshape is dropped, but its user-drawn property goes to the group shape
	        		if(auto.isDefined(IShape.USER_DRAWN)){
	        			g.setUserDrawn(auto.isUserDrawn());
	        		}
	        		
	        		auto = null;
	        }
	        res = auto;
	    }
			// When the autoshape was discarded or no extended options record exists, the group
			// itself is the result.
			if (res == null) {
				res = g;
			}
			
			// Same rotation adjustment as in convertSpContainer, applied only when the result is
			// still the group.
			if(res instanceof GroupShape && res.isAdditionalPropertyDefined(IShape.PPT_BOUNDS)){
				Rectangle rect = ((RectangularBounds) res.getBounds()).toRectangle();
				if(TransformUtil.needBoundsRotation(res.getRotation())){
					TransformUtil.rotateBounds(rect);
					res.setBounds(new RectangularBounds(rect));
				}
			}
	    
	    ShapeRange shapelist = new ShapeRange();
	    IShape childShape = null;
	    // Index 0 is the common container handled above, so children start at 1; each child is
	    // attached to g as its container even when res turns out to be the autoshape.
	    for (int a = 1; a < shapes.getChildCount(); a++) {
	    	childShape = null;
	        // Shape containers are converted in place, while nested group containers recurse with
	        // g as their container.
	        if(shapeArray[a].getRecordType() == 61444) {
	        	childShape = converter.createShapeInstance((MContainer) shapeArray[a]);
	        	childShape.setContainer(g);
	        	convertSpContainer((MContainer) shapeArray[a], childShape);
	        	shapelist.add(childShape);
	        }
	        else if(shapeArray[a].getRecordType() == 61443) {
	        	childShape = convertGroupShape((MContainer) shapeArray[a], g);
	        	shapelist.add(childShape);
	        }
	        
	        // Any child record that is neither a shape nor a group leaves childShape null.
	        if (childShape == null) {
	        	continue;
	        }
	        RectangularBounds childBounds;
	        // A child carrying PPT_BOUNDS uses the group bounds unchanged. Otherwise each
	        // component goes through UnitConverter.logToPpt and then through CSS2UnitValue.twip
	        // with the emu unit, passing the value as a decimal string such as "120.0", and is
	        // truncated back to int.
	        if(childShape.isAdditionalPropertyDefined(IShape.PPT_BOUNDS)){
	        	childBounds = (RectangularBounds) bounds;
	        }
	        else{
	        	RectangularBounds rect = (RectangularBounds) bounds;
	        	Rectangle rectangle = new Rectangle();
	        	rectangle.x = UnitConverter.logToPpt(rect.getX());
	        	rectangle.y =UnitConverter.logToPpt(rect.getY());
	        	rectangle.width = UnitConverter.logToPpt(rect.getWidth());
	        	rectangle.height = UnitConverter.logToPpt(rect.getHeight());
	        	
	        	RectangularBounds recBounds = new RectangularBounds();
	        	recBounds.setX((int)CSS2UnitValue.twip(Double.toString(rectangle.getX()), CSS2UnitValue.Unit.emu));
	        	recBounds.setY((int)CSS2UnitValue.twip(Double.toString(rectangle.getY()), CSS2UnitValue.Unit.emu));
	        	recBounds.setWidth((int)CSS2UnitValue.twip(Double.toString(rectangle.getWidth()), CSS2UnitValue.Unit.emu));
	        	recBounds.setHeight((int)CSS2UnitValue.twip(Double.toString(rectangle.getHeight()), CSS2UnitValue.Unit.emu));
	        	childBounds = recBounds;
	        }
	        // The child's own bounds are resolved against this group reference by the record
	        // converter.
	        converter.convertChildBounds(childShape, childBounds);
	    }
	    
	    // For an autoshape result, the first child that has a text document supplies the text: the
	    // document is rebound to res, wrapped in a new client textbox, and the child's text format
	    // is copied. Later children are ignored.
	    if (res instanceof ShowAutoShape) {
	    		for (int a = 0; a < shapelist.size(); a++) {
	    			childShape = shapelist.get(a);
	    			DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(childShape);
		    		if (doc != null) {
		    			doc.setShapeObject((ShowAutoShape)res);
	                ((ShowAutoShape)res).setClientTextbox(new ShowClientTextbox(doc));
	                ((ShowAutoShape)res).setTextFormat(childShape.getTextFormat());
	                break;
	    			}
	    		}
	    }
	    else {
	    		((GroupShape) res).setChildren(shapelist);
	    }
		return res;
	}
	
    /**
     * Each child becomes one shape in the container's shape list; records of other types and shape
     * containers for which createShapeInstance returns null add nothing.
     */
    public final void convertSpgrContainer(MContainer spgrcontainer, IDrawingContainer container, boolean isEmbedded) {
        
        MRecord[] list = spgrcontainer.getChildren();
        int count = spgrcontainer.getChildCount();
        
        for (int a = 0; a < count; a++) {
          
        	IShape shape = null;
            if(list[a].getRecordType() == 61444) {

            	// createShapeInstance may return null; the container is set only when it does not,
            	// while convertSpContainer is still called.
            	shape = converter.createShapeInstance((MContainer) list[a]);
                if (shape != null) {
                	shape.setContainer(container);
                }
                
                convertSpContainer((MContainer) list[a], shape);
            }
            else if(list[a].getRecordType() == 61443) {
            	// A group container that the ShapeRecordConverter recognizes as a table is rebuilt
            	// as a ShowTableShape instead of a group.
            	if(((ShapeRecordConverter)converter).isTable((MContainer) list[a])){
            		// tables are stored as group shapes in PPT
            		MContainer tblcontainer = (MContainer) list[a];
            		ShowTableShape tbshape = new ShowTableShape();
            		shape = tbshape;
            		tbshape.setContainer(container);
 
                    MRecord[] tableList = tblcontainer.getChildren();
                    MContainer common = (MContainer) tableList[0];
                    MRecord[] commonChildren = common.getChildren();
                    int commonChildCount = common.getChildCount();
                    // colList receives the integer array stored under complex key 928, with each
                    // entry passed through UnitConverter.pptToLog; it stays null when the key is
                    // absent.
                    Integer[] colList = null;
                    for(int k = 0; k < commonChildCount; k++) {
                    	switch (commonChildren[k].getRecordType()) {
            				case 61450:
            					// The records of the table's common container are dispatched the
            					// same way as for a group, but straight onto the table shape.
            					converter.convertSp((MsofbtSp)commonChildren[k], shape);
            					break;
            				case 61449:
            					IClientBounds bounds = converter.createBounds((MsofbtSpgr)commonChildren[k], shape);
            					tbshape.setBounds(bounds);
            					break;
            				case 61451:
            					converter.convertOpt((MsofbtOPT)commonChildren[k], shape);
            					break;
            				case 61455:
            				case 61456:
            					converter.convertAnchor((MsofbtAnchor)commonChildren[k], shape);
            					break;
            				case 61457:
            					converter.convertData(commonChildren[k], shape);
            					break;
            				case 61730:
            					if (commonChildren[k] instanceof MsofbtExOPT) {
            						MsofbtExOPT complexValues = (MsofbtExOPT)commonChildren[k];
            						converter.convertExOpt((MsofbtExOPT)commonChildren[k], shape);
            						MsoIntegerArray poValues = (MsoIntegerArray) complexValues.getComplexValue(928);
            						if(poValues !=null){
            							colList = new Integer[poValues.size()];
            							for(int cl=0; cl<poValues.size(); cl++){
            								colList[cl] = UnitConverter.pptToLog(((Integer) poValues.get(cl)).longValue());
            							}
            						}
            					}
            					break;
            				
            				}
                    }
                    
                    // Every table built here starts with the Theme_1 style id.
                    TableProperties tableProp = new TableProperties("tblPr");
                    tableProp.setTableStyleId(TableStyleIDList.Theme_1);
                    tbshape.setTableProperties(tableProp);
 
                    // parseTableLocation fills these sets with the distinct row and column
                    // boundary positions, so a position shared by several cells counts once and n
                    // boundaries give n-1 rows or columns.
                    HashSet<Integer> rowList = new HashSet<Integer>();
                    HashSet<Integer> columnList = new HashSet<Integer>();
                    ((ShapeRecordConverter)converter).parseTableLocation(tblcontainer, rowList, columnList);
                    int rowCount = rowList.size()-1;
                    int columnCount = columnList.size()-1;
                    
                    // Boundaries are sorted before conversion so that consecutive entries bound
                    // one row or column.
                    Integer[] rowArray = new Integer[rowList.size()];
                    rowList.toArray(rowArray);
                    Arrays.sort(rowArray);

                    Integer[] columnArray = new Integer[columnList.size()];
                    columnList.toArray(columnArray);
                    Arrays.sort(columnArray);
                    
                    for(int t=0; t<rowArray.length; t++){
                    	rowArray[t] = UnitConverter.pptToLog(rowArray[t].longValue());
                    }
                    for(int t=0; t<columnArray.length; t++){
                    	columnArray[t] = UnitConverter.pptToLog(columnArray[t].longValue());
                    }
                    
                    TableGrid tblGrid = new TableGrid("tblGrid");
                    // Column widths are differences of neighboring boundaries; for example,
                    // boundaries 0, 500 and 1200 give two columns, 500 and 700 wide.
                    for(int c=0; c<columnCount; c++){
                    	int cellLength = columnArray[c+1] - columnArray[c];
                    	TableGridColumn gridCol = new TableGridColumn("gridCol");
                    	gridCol.setWidth(STCoordinate.valueOf(Integer.valueOf(cellLength)));
                    	tblGrid.addGridColumn(gridCol);
                    
                    }
                    tbshape.setTableGrid(tblGrid);
                    
                    TableElementList tblRowlist = new TableElementList();
                    // Every row gets columnCount empty cells with anchor 0 and a fresh document
                    // bound to the table shape, so each cell exists before any child shape is
                    // placed into it.
                    for(int r=0; r<rowCount; r++){
                    	int rowlength = rowArray[r+1] - rowArray[r];
                    	TableRow tableRow = new TableRow("tr");
                    	tableRow.setRowHeight(STCoordinate.valueOf(Integer.valueOf(rowlength)));
                    	for(int c=0; c<columnCount; c++){
                    		TableCell tblcell = new TableCell("tc");
                    		TableCellProperties tcProp = new TableCellProperties("tcPr");
                        tcProp.setAnchor(0);
                    		tblcell.setTableCellProperties(tcProp);
                    		TextBody textbody = new TextBody("txBody");
                    		DefaultStyledDocument doc = new DefaultStyledDocument();
            					doc.setShapeObject(shape);
                    		textbody.setDefaultStyledDocument(doc);
                    		tblcell.setTextBody(textbody);
                    		tableRow.addTableCell(tblcell);
                    	}
                    	tblRowlist.add(tableRow);
                    }
                    tbshape.setTableRowList(tblRowlist);
 
                    // checkTableBounds adjusts the grid and row sizes, but rowArray and
                    // columnArray keep the unadjusted boundaries, which the cell matching below
                    // relies on.
                    checkTableBounds(tbshape, colList);

                    // Index 0 is the common container, so table children start at 1, and only
                    // shape containers are placed; each one's bounds select its cell and span.
                    for(int w=1; w<tblcontainer.getChildCount(); w++){
                    	IShape shapeInTable = null;
                        if(tableList[w].getRecordType() == 61444) {
                        	shapeInTable = converter.createShapeInstance((MContainer) tableList[w]);
                            convertSpContainer((MContainer) tableList[w], shapeInTable);
                            RectangularBounds bounds = (RectangularBounds) shapeInTable.getBounds();
              
                            Point cellLoc = getCellLocation(bounds, rowArray, columnArray);
                            Dimension spanValues = getCellSpanValue(bounds, rowArray, columnArray);
                            
                            switch (shapeInTable.getShapeType()) {
                            case 1:
                              // text box: becomes the content of its cell
                              TableCell tblcell = tbshape.getTableRowList().get(cellLoc.x).getTableCellList().get(cellLoc.y);
                              
                              TableCellProperties tcp = tblcell.getTableCellProperties();
                              // Spans are written into the grid before the cell content, so merged
                              // neighbors are marked even when the text box has no text.
                              convertTableCellSpanValue(tbshape, cellLoc, spanValues);
                              
                              TextFormat txtf = shapeInTable.getTextFormat();
                              if(txtf !=null){
                            	  // text anchor: top, middle and bottom, each also centered and with baseline variants
                            	  switch (txtf.getAnchorType()) {
 								case 0:
 								case 6:
 									tcp.setAnchor(0);
 									break;
 								case 1:
 									tcp.setAnchor(1);
 									break;
 								case 2:
 								case 7:
 									tcp.setAnchor(2);
 									break;
 								case 3:
 								case 8:
 									tcp.setAnchor(0);
 									tcp.setAnchorCenter(true);
 									break;
 								case 4:
 									tcp.setAnchor(1);
 									tcp.setAnchorCenter(true);
									break;
 								case 5:
 								case 9:
 									tcp.setAnchor(2);
 									tcp.setAnchorCenter(true);
 									break;
 								default:
 									tcp.setAnchor(0);
 									break;
 								}
                            	  // any flow other than horizontal becomes vertical text
                            	  switch (txtf.getFlowType()) {
								case 0:
									break;
								default:
									tcp.setTextDirection(1);
								}
                            	  
                            	// A margin is copied only when the text format defines it, so
                            	// undefined margins keep the cell's default.
                            	if(txtf.isDefined(TextFormat.MARGIN_LEFT)){
                            		tcp.setLeftMargin(STCoordinate.valueOf(Integer.valueOf(txtf.getMarginLeft())));
                            	}
                            	if(txtf.isDefined(TextFormat.MARGIN_RIGHT)){
                            		tcp.setRightMargin(STCoordinate.valueOf(Integer.valueOf(txtf.getMarginRight())));
                            	}
                            	if(txtf.isDefined(TextFormat.MARGIN_TOP)){
                            		tcp.setTopMargin(STCoordinate.valueOf(Integer.valueOf(txtf.getMarginTop())));
                            	}
                            	if(txtf.isDefined(TextFormat.MARGIN_BOTTOM)){
                            		tcp.setBottomMargin(STCoordinate.valueOf(Integer.valueOf(txtf.getMarginBottom())));
                            	}
                              }
                      
                              // The placeholder document created with the cell is detached and
                              // disposed before a clone of the text box document replaces it; the
                              // clone is bound to the table shape rather than to the text box.
                              if(shapeInTable.getClientTextbox() != null){
                            	  DefaultStyledDocument tcDoc = tblcell.getTextBody().getDefaultStyledDocument();
                            	  tcDoc.setShapeObject(null);
                            	  tcDoc.dispose();
	                              DefaultStyledDocument doc = ((ShowClientTextbox)shapeInTable.getClientTextbox()).getDoc();
	                              DefaultStyledDocument newDoc = doc.cloneDocument();
	                              newDoc.setShapeObject(shape);
	                              tblcell.getTextBody().setDefaultStyledDocument(newDoc);
                              }

                              // The text box fill becomes the cell fill through
                              // TableFillContext.fillFormatToFillContext.
                              FillFormat fillFormat = shapeInTable.getFillFormat();
                              if(fillFormat != null){
                            	  tcp.setFillContext(TableFillContext.fillFormatToFillContext(fillFormat));
                              }
                              
                              break;
                            case 20:
                            	// line: becomes a cell border
                            	convertTableLine(tbshape, cellLoc, spanValues, shapeInTable);
                            	break;
                            default:
                            	TFLog.debug(TFLog.Category.SHOW, "Unknown type..");
                            }
                        }
                    }

                    // This runs only after every child is placed, because it copies borders from
                    // the far edges of spanned cells.
                    checkTableElement(tbshape);  
                    
                    // The type 61730 record of the common container is cast to MsofbtOPT; its
                    // complex value 937, when it is a byte array, is parsed as zipped round-trip
                    // data for the table.
                    MsofbtOPT tbopt = (MsofbtOPT)((MContainer)tblcontainer.getChildren()[0]).searchRecord(61730);
    	        Object memberId = tbopt.getComplexValue(937);
    	        boolean isMember = memberId != null && memberId instanceof byte[];
    	        if (isMember) {
    	        	MsofbtOPT opt = (MsofbtOPT)((MContainer)tblcontainer.getChildren()[0]).searchRecord(61730);
    	        	convertTableShapeFor2007Style(tbshape,(byte[]) opt.getComplexValue(937));
    	        }
            	}else{
            		shape = convertGroupShape((MContainer)list[a], container);
            	}
            }
            
            // The container is cast to Slide here, so this path needs a Slide. USER_DRAWN is kept
            // only on master or layout slides, and only when the shape is not user drawn; in every
            // other case it is removed before the shape is added.
            if (shape != null) {
            	//user drawn property setting
        	    Slide slide = (Slide) container;
        	    
        	    if(shape.isUserDrawn() || !(slide.isMaster() || slide.isLayout())){
        	    	shape.remove(IShape.USER_DRAWN);
        	    }
                container.getShapeList().add(shape);
          }
        }
    }
    
	/**
	 * Nothing is set as background unless the drawing container has both an options record and an
	 * MsofbtSp record. Otherwise a ShowAutoShape is filled from them, optionally updated from
	 * round-trip data, and set as the background even when that data fails to parse.
	 */
	protected final void convertBackground(MContainer dgContainer, IDrawingContainer container) {
		MsofbtOPT opt = (MsofbtOPT) dgContainer.searchRecord(61451);
		MsofbtSp sp = (MsofbtSp) dgContainer.searchRecord(61450);

		if (opt == null || sp == null) {
			return;
		}

		IShape s = new ShowAutoShape();
		s.setContainer(container);
		converter.convertSp(sp, s);
		converter.convertOpt(opt, s);

		// a gradient with path type 0 shades to the title
		if (s.getFillFormat().getGradientProperty() != null) {
			if (s.getFillFormat().getGradientProperty().path == 0) {
				((ShowAutoShape) s).setShadeToTitle(true);
			}
		}

		// round-trip data stored as a zip file
		MsofbtExOPT t = (MsofbtExOPT) dgContainer.searchRecord(61730);
		if (t != null) {
			Object rawData = t.getComplexValue(937);
			if (rawData != null) {
				String zipFilePath = null;
				CachedZipFile zip = null;
				RoBinary zipBinary = null;
				InputStream is = null;
				try {
					// The zip is opened over the raw bytes, and its name is used as a file path
					// that is deleted in the finally block.
					zipBinary = RoBinary.createByteArrayBinary((byte[]) rawData);
					zip = CachedZipFile.create(zipBinary, converter.getDocumentSession());
					zipFilePath = zip.getName();
					is = zip.getInputStream("drs/shapexml.xml");

					// Only the drs/shapexml.xml entry is read; when it is absent the shape keeps
					// the properties taken from the records.
					if (is != null) {
						RoundTripFactory.createRTBackgroundTagHandler(s, is).parseRoundTripData();
					}

				} catch (Exception e) {
					// Any failure while reading the round-trip data is logged, and the background
					// is still set with what the records gave.
					TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
				} finally {
					if (is != null)
						IoUtil.close(is);

					if (zip != null)
						zip.closeZipFile();
					if (zipBinary != null)
						zipBinary.close();
					// Deleting the file has its own try, so a failure there is printed and does
					// not escape the finally block.
					try {
						if (zipFilePath != null) {
							File delFile = new File(zipFilePath);
							if (delFile.exists()) {
								delFile.delete();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		container.setBackground(s);
	}
	
	/**
	 * Scans the zipped bytes entry by entry and hands the drs/e2oDoc.xml entry to the round-trip
	 * table handler. The handler reads through the NonClosableInputStream wrapper over the same
	 * ZipInputStream, which positions it on the current entry, and the scan continues afterwards.
	 * Errors are logged, and the byte binary is closed in all cases.
	 */
	private static void convertTableShapeFor2007Style(ShowTableShape tableShape, byte[] t) {
		ByteArrayRoBinary zipBinary = null;
		try {
			zipBinary = RoBinary.createByteArrayBinary(t);
			InputStream inputStream = zipBinary.createInputStream();
			ZipInputStream zipInputStream = new ZipInputStream(inputStream);
			NonClosableInputStream is = new NonClosableInputStream(zipInputStream);
			ZipEntry ze;
			while ((ze = zipInputStream.getNextEntry()) != null) {
				String entryName = ze.getName();
				if ("drs/e2oDoc.xml".equals(entryName)) {
					RoundTripFactory.createRTTableTagHandler(tableShape, is).parseRoundTripData();
				}
			}
			is.close();
			
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		} finally {
			if (zipBinary != null) {
				zipBinary.close();
			}
		}
	}	
	
	/**
	 * The width gap is split evenly over the columns with integer division and added to each
	 * column, negative when the grid is wider. For example, bounds 1000 wide with three 300-wide
	 * columns give a gap of 33, so columns become 333 and the bounds width becomes the new sum,
	 * 999. Rows are handled the same way with heights, and the adjusted bounds are stored as a new
	 * RectangularBounds.
	 */
	private static void checkTableBounds(ShowTableShape tables, Integer[] columnList) {
		
		// work around for small differences between the bounds and the table size
		Rectangle bounds = ((RectangularBounds) tables.getBounds()).getBounds();
		TableGrid grids = tables.getTableGrid();
		TableElementList columnElement = grids.getGridColumnList();
		int columnWidthSum = 0;
		for(Iterator it = columnElement.iterator(); it.hasNext();){
			TableGridColumn column = (TableGridColumn) it.next();
			columnWidthSum += column.getWidth().getValue().intValue();
		}
		
		if(bounds.width > columnWidthSum || bounds.width < columnWidthSum){
			int gap = bounds.width > columnWidthSum ? (bounds.width - columnWidthSum) / tables.getColumnSize().intValue()
			: (columnWidthSum - bounds.width) / tables.getColumnSize().intValue() * -1;
			columnWidthSum = 0;
			for(Iterator it = columnElement.iterator(); it.hasNext();){
				TableGridColumn column = (TableGridColumn) it.next();
				Long value = column.getWidth().getValue() + Integer.valueOf(gap).longValue(); 
				columnWidthSum += value.intValue();
				column.setWidth(STCoordinate.valueOf(value));
			}
			bounds.width = columnWidthSum;
		}
		
		TableElementList rowElement = tables.getTableRowList();
		int rowHeightSum = 0;
		for(Iterator it = rowElement.iterator(); it.hasNext();){
			TableRow row = (TableRow) it.next();
			rowHeightSum += row.getRowHeight().getValue().intValue();
		}
		
		if(bounds.height > rowHeightSum || bounds.height < rowHeightSum){
			int gap = bounds.height > rowHeightSum ? (bounds.height - rowHeightSum) / tables.getRowSize().intValue()
			: (rowHeightSum - bounds.height) / tables.getRowSize().intValue() * -1;
			rowHeightSum = 0;
			for(Iterator it = rowElement.iterator(); it.hasNext();){
				TableRow row = (TableRow) it.next();
				Long value = row.getRowHeight().getValue() + Integer.valueOf(gap).longValue(); 
				rowHeightSum += value.intValue();
				row.setRowHeight(STCoordinate.valueOf(value));
			}
			bounds.height = rowHeightSum;
		}
		
		tables.setBounds(new RectangularBounds(bounds));
	}
	
	/**
	 * For a cell spanning several columns, a copy of the right border of the last spanned cell in
	 * the same row becomes its right border. For a cell spanning several rows, a copy of the
	 * bottom border of the cell in the last spanned row, same column, becomes its bottom border.
	 * For example, gridSpan 3 at column 1 takes the border of column 3.
	 */
	private static void checkTableElement(ShowTableShape tables){
		TableElementList trelement = tables.getTableRowList();
		for(int r=0; r<tables.getRowSize(); r++){
			TableRow tr = (TableRow) trelement.get(r);
			TableElementList tdelement = tr.getTableCellList();
			for(int c=0; c<tables.getColumnSize(); c++){
				TableCell td = (TableCell) tdelement.get(c);

				Integer gridSpan = td.getGridSpan();
				if(gridSpan > 1){
					TableCell border = (TableCell) tdelement.get(gridSpan + c - 1);
					TableLineProperties borderProp = border.getTableCellProperties().getRightBorderLineProperties();
					if(borderProp !=null){
						TableLineProperties lnProp = new TableLineProperties("lnR");
						// The line context is copied, not shared, so later changes to one cell's
						// border do not reach the other.
						if(borderProp.getLineContext()!=null){
							lnProp.setLineContext(borderProp.getLineContext().copy());
						}
						td.getTableCellProperties().setRightBorderLineProperties(lnProp);
					}
				}
				
				Integer rowSpan = td.getRowSpan();
				if(rowSpan > 1){
					TableRow spanRow = (TableRow) trelement.get(rowSpan + r - 1);
					TableCell border = spanRow.getTableCellList().get(c);
					TableLineProperties borderProp = border.getTableCellProperties().getBottomBorderLineProperties();
					if(borderProp !=null){
						TableLineProperties lnProp = new TableLineProperties("lnB");
						if(borderProp.getLineContext()!=null){
							lnProp.setLineContext(borderProp.getLineContext().copy());
						}
						td.getTableCellProperties().setBottomBorderLineProperties(lnProp);
					}
				}
			}
		}
	}
	
	/**
	 * A line is diagonal when both its width and its height are at least 3; otherwise it is
	 * horizontal when its height is at most 3 and vertical when it is not. The border is applied
	 * to as many consecutive cells as the larger span dimension, moving along columns for
	 * horizontal lines and along rows for vertical ones, and it stops at the table edge.
	 */
	private static void convertTableLine(ShowTableShape tables, Point cell, Dimension gridSpan, IShape shape) {
		Rectangle line = ((RectConvertible) shape.getBounds()).toRectangle(shape);
		
		boolean isdiagonal =  line.width < 3 || line.height < 3 ? false : true;
		boolean istop = line.height <= 3 ? true : false;
		
		LineFormat lf = shape.getLineFormat();
		// A line without a line format adds no border.
		if(lf==null)return;
		TableLineContext lineProp = TableLineContext.lineFormatToLineContext(lf);
		
		int row = cell.x;
		int column = cell.y;
		int boundsCount;
		TableBorderType borderType;
		
		if(isdiagonal){
			//diagonal line. check flip.
			if(shape.isFlipH() == shape.isFlipV()){
				borderType = TableBorderType.TopLeftToBottomRight;
			}else{
				borderType = TableBorderType.BottomLeftToTopRight;
			}
		}else{
			if(istop){
				// top or bottom
				if(row < tables.getRowSize()){
					borderType = TableBorderType.Top;
				}else{
					row = tables.getRowSize() - 1;
					borderType = TableBorderType.Bottom;
				}
			}else{
				// left or right
				if(column < tables.getColumnSize()){
					borderType = TableBorderType.Left;
				}else{
					column = tables.getColumnSize() - 1;
					borderType = TableBorderType.Right;
				}
			}
		}
		
		if(borderType == TableBorderType.BottomLeftToTopRight || borderType == TableBorderType.TopLeftToBottomRight){
			// A diagonal belongs to one cell only.
			boundsCount = 1;
		}else{
			// For a horizontal line, getCellSpanValue usually leaves the height span at 1, so the
			// width span sets the count; for a vertical line the reverse holds.
			boundsCount = gridSpan.width > gridSpan.height ? gridSpan.width : gridSpan.height;
		}
		for(int b=0; b<boundsCount; b++){
			if(column == tables.getColumnSize() || row == tables.getRowSize())
				break;
			
			TableBorder.setBorder(tables, row, column, lineProp, new TableBorderType[]{borderType});
			if(istop){
				column++;
			}else{
				row++;
			}
		}
	}
	
	/**
	 * cell.x is the row and cell.y the column. For a 2x2 span at (1,1): gridSpan 2 goes on (1,1)
	 * and (2,1), horizontal merge on (1,2) and (2,2), rowSpan 2 on (1,1) and (1,2), and vertical
	 * merge on (2,1) and (2,2).
	 */
	private static void convertTableCellSpanValue(ShowTableShape tables, Point cell, Dimension gridSpan) {
		if(gridSpan.width > 1 || gridSpan.height > 1){
			if(gridSpan.width > 1){
				for(int r=cell.x; r<cell.x+gridSpan.height; r++){
					tables.getTableRowList().get(r).getTableCellList().get(cell.y).setGridSpan(gridSpan.width);
				}
				for(int r=cell.x; r<cell.x+gridSpan.height; r++){
					for(int c=cell.y+1; c<cell.y + gridSpan.width; c++){
						tables.getTableRowList().get(r).getTableCellList().get(c).setHorizontalMerge(true);
					}
				}
			}
			if(gridSpan.height > 1){
				for(int c=cell.y; c<cell.y+gridSpan.width; c++){
					tables.getTableRowList().get(cell.x).getTableCellList().get(c).setRowSpan(gridSpan.height);
				}
				for(int c=cell.y; c<cell.y + gridSpan.width; c++){
					for(int r=cell.x + 1; r<cell.x + gridSpan.height; r++){
						tables.getTableRowList().get(r).getTableCellList().get(c).setVerticalMerge(true);
					}
				}
			}
		}
	}
	
	/**
	 * Starting at the shape's cell, row heights and column widths are summed until the running
	 * total is within 3 of the shape's height or width; the span is the number of rows or columns
	 * summed. For example, rows 100 and 150 high against a shape 249 high: after the second row
	 * the sum is 250, which is within 3, so the height span is 2. With no match the span stays 1.
	 */
	private Dimension getCellSpanValue(RectangularBounds rect, Integer[] rowList, Integer[] columnList){
		int widthSum = 0;
		
		Dimension gridSpan = new Dimension(1, 1);
		Rectangle shapeRect = rect.getBounds();
		Point cellLoc = getCellLocation(rect, rowList, columnList);
		
		for(int r=cellLoc.x, row=0; r<rowList.length -1; r++){
			row += rowList[r+1] - rowList[r];
			if(Math.abs(shapeRect.height - row) < 3){
				gridSpan.height = r - cellLoc.x + 1;
				break;
			}
		}
		for(int c=cellLoc.y; c<columnList.length -1; c++){
			widthSum += columnList[c+1] - columnList[c];
			if(Math.abs(shapeRect.width - widthSum) < 3){
				gridSpan.width = c - cellLoc.y + 1;
				break;
			}
		}
		return gridSpan;
	}
	
	/**
	 * Matches the shape's top and left edges exactly against the boundary arrays; x holds the row
	 * index and y the column index. An edge that matches no boundary leaves that index at 0. An
	 * edge on the last boundary yields an index equal to the row or column count, which
	 * convertTableLine treats as the bottom or right edge.
	 */
	private static Point getCellLocation(RectangularBounds rect, Integer[] rowList, Integer[] columnList){
		Point location = new Point();
		Rectangle bounds = rect.getBounds();
		for(int r=0; r<rowList.length; r++){
			if(bounds.y == rowList[r]){
				location.x = r;
				break;
			}
		}
		for(int c=0; c<columnList.length; c++){
			if(bounds.x == columnList[c]){
				location.y = c;
				break;
			}
		}
		return location;
	}

	
}
