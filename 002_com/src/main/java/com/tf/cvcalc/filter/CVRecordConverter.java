/*
 * Converts a sheet's drawing records into shapes. It reads anchor bytes as cell-relative or child
 * bounds, and it either reuses host-control shapes or creates new ones. It attaches the object id,
 * object data, macro formula and textbox, all looked up in maps supplied by init. init must run
 * before any conversion because every lookup uses those maps and the object-id queue. Each shape
 * or group shape created takes the next id from the queue, so shapes must be created in the order
 * their ids were queued.
 */
package com.tf.cvcalc.filter;

import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.OptManager;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordConverter;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.spreadsheet.doc.CVChildBounds;
import com.tf.spreadsheet.doc.ObjData;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;
import com.seltatec.io.DocumentSession;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * It creates Viewer's elements and fills the data to that.
 */
public final class CVRecordConverter extends RecordConverter {

    private IDocument book;
    private Map txoMap;//textbox	
    private IDrawingContainer sheet;
    private Map hostCtrlMap;
    private Map objMap;
    private Queue<Integer> objIDQueue;
    private HashMap macroFormulaMap;

    /**
     * constructor
     * @param session 
     */
    public CVRecordConverter(DocumentSession session) {
        super(session);
    }
    
    /**
     * Holds the maps and queue by reference, so entries the caller adds later are still seen here.
     */
    public final void init(IDocument book, IDrawingContainer sheet, HashMap txoMap, HashMap hostCtrlMap,
            HashMap objMap, HashMap macroFormulaMap, Queue<Integer> objIDQueue) {
        this.book = book;
        this.sheet = sheet;
        this.txoMap = txoMap;
        this.hostCtrlMap = hostCtrlMap;
        this.objMap = objMap;
        this.objIDQueue = objIDQueue;
        this.macroFormulaMap = macroFormulaMap;
    }
    
    /**
     * Unsigned little-endian 16-bit read; bytes 0x34, 0x12 give 0x1234 (4660).
     */
    private static int readShort(byte[] buffer, int pos) { 
    	return (buffer[pos] & 0xff) 
    		+ ((buffer[pos + 1] & 0xff) << 8);
    }

    /**
     * Little-endian 32-bit read; the top byte reaches the sign bit, so bytes ff ff ff ff give -1.
     */
    private static int readInt(byte[] buffer, int pos) { 
    	return (buffer[pos] & 0xff) //00 00 00 ff
    		+ ((buffer[pos + 1] & 0xff) << 8) //00 00 ff 00
    		+ ((buffer[pos + 2] & 0xff) << 16) //00 ff 00 00
    		+ ((buffer[pos + 3] & 0xff) << 24);//ff 00 00 00
    }
    
    
    

	public IClientBounds createBounds(MsofbtAnchor anchor, IShape shape) {
		byte[] anchorByte = anchor.m_anchor;
		IClientBounds bounds;
		// Client anchors hold nine 16-bit fields: a placement value, stored on the shape as
		// SHAPE_LOCATION, then the start and end column, offset, row and offset. Any other anchor
		// holds four 32-bit coordinates of a child rectangle.
		if(anchor instanceof MsofbtClientAnchor){
			int bound = readShort(anchorByte, 0*2);
			int startCol =  readShort(anchorByte, 1*2);
			int startX =  readShort(anchorByte, 2*2);
			int startRow =  readShort(anchorByte, 3*2);
			int startY = readShort(anchorByte, 4*2);
			int endCol = readShort(anchorByte, 5*2);
			int endX =  readShort(anchorByte, 6*2);
			int endRow = readShort(anchorByte, 7*2);
			int endY =  readShort(anchorByte, 8*2);
			
			CVRCBounds toBounds = new CVRCBounds(startRow, startY, startCol, startX, 
													endRow, endY, endCol, endX);
			
			CVShapeBounds calcBounds = new CVShapeBounds(toBounds);
			shape.put(IShape.SHAPE_LOCATION, new Integer(bound));			
			bounds = calcBounds;
		}else{	//MsofbtChildAnchor
			int startX = readInt(anchorByte, 0);
			int startY = readInt(anchorByte, 4);
			int endX = readInt(anchorByte, 8);
			int endY = readInt(anchorByte, 12);
			// Only the start coordinates are clamped at zero, so width and height are measured
			// from the clamped start; start -10 with end 90 gives width 90.
			if(startX < 0){
				startX = 0;
			}
			if(startY < 0){
				startY = 0;
			}
			Rectangle cellRect= new Rectangle(startX, startY, endX - startX, endY - startY);
			IClientBounds calcBounds = new CVChildBounds(cellRect);
			bounds = calcBounds;
		}
		
		return bounds;
		
	}
    
    /**
     * Left empty, so record data is ignored here.
     */
    public final void convertData(MRecord record, IShape shape) {}
    
    /**
     * textbox
     * @param record
     * @param shape
     */
    public final void convertTextbox(MRecord record, IShape shape) {
        // The textbox is looked up by the shape's object id; with no map entry, null is set on the
        // shape.
        Integer objID = new Integer(CVBaseFilterUtility.getObjectID(sheet.getDrawingGroupContainer(), shape));        
        IClientTextbox clTxbx = (IClientTextbox)txoMap.get(objID);
        shape.setClientTextbox(clTxbx);
    }
    
    /**
     * Left empty, so extended options are ignored here.
     */
    public final void convertExOpt(MsofbtExOPT opt, IShape shape) {}    
    
    /**
     * Records each kind of unsupported data only once, and does nothing when the book's context
     * has no unsupported-data set.
     */
    private void fillUnSupportMessage(UnSupportedData unsupportedData){
    	UnSupportedDataSet dataSet = DocumentContext.getContext(book).getUnSupportedDataSet();
    	if(dataSet != null && !dataSet.hasUnSupportedData(unsupportedData)){
    		dataSet.addUnsupportedData(unsupportedData);
    	}
    }
    
    /**
     * create shape instance 
	 * if a record isn't shape, return null.
     * @param container
     * @return the created shape, or null
     */
    public final IShape createShapeInstance(MContainer container) {
    	IShape shape;
		MsofbtSp sp = (MsofbtSp)container.searchRecord(61450);
		// Records that are not shapes yield null and take no id from the queue, so only real
		// shapes advance it.
		if(!sp.isShape()){ //don't create
			shape = null;
		}else{	
			// The queue needs one id per shape; poll gives null when it is empty, and intValue
			// then throws.
			int objid = this.objIDQueue.poll().intValue();
			int shapeType = sp.getShapeType();
			Integer objIDInteger = new Integer(objid);
	        ObjData objData = (ObjData)objMap.get(objIDInteger);
	        CVHostControlShape hostShape = (CVHostControlShape) hostCtrlMap.get(objIDInteger);
	        
	        // A host control registered under this id becomes the shape itself; a hosted chart is
	        // given the record's shape id so the chart and shape stay linked.
	        if(hostShape != null){
	        	IHostObj hostObj = hostShape.getHostObj();
	        	if(hostObj instanceof CVCalcChartDoc){
	        		((CVCalcChartDoc) hostObj).setShapeId(sp.getSPID());
	        	}
	        	shape = hostShape;
	        }else{
	        	shape = sheet.create(shapeType, false, false);
	        }

	        
	        // The macro formula is added only when one exists, while OBJ_ID, OBJ_DATA and OLE_BOOL
	        // are always set; OBJ_DATA is null when objMap has no entry.
	        byte[] macroFormula = (byte[])macroFormulaMap.get(objIDInteger);
	        if(macroFormula != null){	        	
	        	shape.put(IShape.OBJ_MACRO_FORMULA, macroFormula);
	        }
	        shape.put(IShape.OBJ_ID, objIDInteger);
	        shape.put(IShape.OBJ_DATA, objData);
	        if (sp.isOleShape()) {
	            shape.put(IShape.OLE_BOOL, new Boolean(true));
	        } else {
	            shape.put(IShape.OLE_BOOL, new Boolean(false));
	        }
	        
	        
	        // WordArt is still created as a shape, but is also noted as unsupported.
	        if (ShapeTypeUtils.isWordArtShape(shape.getShapeType())) {
	        	fillUnSupportMessage(UnSupportedData.COMMON_WORDART);
	        }
		}
        return shape;
    }
    
    /**
     * create GroupShape instance
     * @param container
     * @return the created group shape
     */
    public final GroupShape createGroupShapeInstance(MContainer container) {
        // The group's own shape record is in its first child container, and its SPID becomes the
        // group's shape id.
        MContainer childContainer = ((MContainer)
        		(container.getChildren()[0])); 
        
        MsofbtSp sp = (MsofbtSp) childContainer.searchRecord(61450);
        long spid = sp.getSPID();
        GroupShape shape = new GroupShape();
        shape.setShapeID(spid);
        
        // Groups take an id from the same queue as shapes, so group and member ids must be queued
        // in creation order.
        int objid = objIDQueue.poll().intValue(); 
        Integer objIDInteger = new Integer(objid);
        shape.put(IShape.OBJ_ID, objIDInteger); 		
        shape.put(IShape.OBJ_DATA, objMap.get(objIDInteger));
        if(shape.isDiagram()){
        	fillUnSupportMessage(UnSupportedData.COMMON_DIAGRAM);
        }

        return shape;
    }

    /**
     * For shape type 75, an aspect-ratio flag of -1 locks the aspect ratio before the base
     * conversion handles the remaining options.
     */
    public final void convertOpt(MsofbtOPT opt, IShape shape) {
    	// 75: picture frame
    	if(shape.getShapeType() == 75 
    			&& OptManager.getLockAspectRatioFlag(opt) == -1){
    		shape.setLockAspectRatio(true);
    	}
    	super.convertOpt(opt, shape);
    }
    
    
    public final void convertAnchor(MsofbtAnchor anchor, IShape shape) {
    	// createBounds may also store SHAPE_LOCATION on the shape as a side effect.
    	IClientBounds bounds = createBounds(anchor, shape);
    	shape.setBounds(bounds);
    }
    
    public final void convertChildBounds(IShape shape, IClientBounds b) {
        // Both b and the shape's current bounds must be CVChildBounds or the casts throw; the
        // result is ratio bounds built from the original and current rectangles.
        Rectangle original = ((CVChildBounds)b).toRectangle();
        Rectangle now = ((CVChildBounds)shape.getBounds()).toRectangle();
        ChildBounds bounds = new ChildBounds(DrawingUtil.createRatioBounds(original,now));
        shape.setBounds(bounds);
    }
}
