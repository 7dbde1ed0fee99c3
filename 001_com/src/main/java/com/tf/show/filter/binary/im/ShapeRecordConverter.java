/*
 * Converts drawing records read from a binary presentation stream into the show model's shapes,
 * bounds and client data by overriding the RecordConverter hooks. createShapeInstance and
 * createGroupShapeInstance choose the shape class from the record tree. createBounds and
 * convertChildBounds turn anchor bytes into logical and then parent-relative bounds, while
 * convertData, convertExOpt and convertTextbox fill in placeholders, hyperlinks, bullets, embedded
 * round-trip XML and text. The PPTParser given at construction is the shared state: it supplies
 * the document whose layouts are searched for placeholder shapes, and the text converter. isTable
 * and parseTableLocation decide whether a group describes a table by comparing its declared row
 * count with its children's distinct vertical edges.
 */
package com.tf.show.filter.binary.im;

import com.tf.base.TFLog;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientData;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OptManager;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.StyleType;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.MsoIntegerArray;
import com.tf.drawing.filter.RecordConverter;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.FlagSet;
import com.tf.io.NonClosableInputStream;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.AnimationInfoAtom;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.ExBulletInfoAtom;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.binaryrecord.ProgBinaryTag;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.filter.RoundTripFactory;
import com.tf.show.filter.binary.record.OEPlaceholderAtom;
import com.tf.show.filter.binary.util.HyperLinkUtil;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowUtil;
import com.tf.show.util.UnitConverter;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Once the records have been read in from the binary stream, convert and set
 * the equivalent values and attributes for our model.
 */
public final class ShapeRecordConverter extends RecordConverter {

    /**
     * Parser that owns this converter; used to reach the document (layouts, hyperlink targets) and
     * the text converter, so it must be set before any conversion call.
     */
    private PPTParser _parser;
    
    /**
     * The superclass receives the parser's document session; the parser itself is kept for the
     * lookups made in convertData and convertTextbox.
     */
    public ShapeRecordConverter(PPTParser parser) {
        super(parser.documentSession);
        this._parser = parser;
    }

    /*
     * @see RecordConverter#convertDgg(MsofbtDgg, IDrawingGroupContainer)
     */
    public final void convertDgg(MsofbtDgg dgg, IDrawingGroupContainer container) {
    }

    /*
     * @see com.tf.drawing.filter.RecordConverter#convertDg(com.tf.drawing.filter.record.MsofbtDg,
     *      com.tf.drawing.IDrawingContainer)
     */
    public final void convertDg(MsofbtDg dg, IDrawingContainer container) {
    }

    /**
     * Reads a PPT Bounds Record and returns a bounds.
     * 
     * @param anchor the PPT bounds record
     * 
     * @return a corresponding bounds record
     */
    private static Rectangle readPPTBounds(MsofbtAnchor anchor) {
        int nLeft, nTop, nRight, nBottom;

        byte[] btAnchor = anchor.m_anchor;

        // Client anchors whose length is not 16 hold four 2-byte signed values ordered top, left,
        // right, bottom; every other anchor holds four 4-byte signed values ordered left, top,
        // right, bottom.
        if (anchor instanceof MsofbtClientAnchor && anchor.getRecordLength() != 16) {
            nTop = DFUtil.readSInt2(btAnchor[0] & 0xFF, btAnchor[1] & 0xFF);
            nLeft = DFUtil.readSInt2(btAnchor[2] & 0xFF, btAnchor[3] & 0xFF);
            nRight = DFUtil.readSInt2(btAnchor[4] & 0xFF, btAnchor[5] & 0xFF);
            nBottom = DFUtil.readSInt2(btAnchor[6] & 0xFF, btAnchor[7] & 0xFF);
        } else {
            // At least 16 bytes of m_anchor are read here, one 4-byte value per edge.
            nLeft = DFUtil.readSInt4(btAnchor[0] & 0xFF, btAnchor[1] & 0xFF, btAnchor[2] & 0xFF,
                    btAnchor[3] & 0xFF);
            nTop = DFUtil.readSInt4(btAnchor[4] & 0xFF, btAnchor[5] & 0xFF, btAnchor[6] & 0xFF,
                    btAnchor[7] & 0xFF);
            nRight = DFUtil.readSInt4(btAnchor[8] & 0xFF, btAnchor[9] & 0xFF, btAnchor[10] & 0xFF,
                    btAnchor[11] & 0xFF);
            nBottom = DFUtil.readSInt4(btAnchor[12] & 0xFF, btAnchor[13] & 0xFF,
                    btAnchor[14] & 0xFF, btAnchor[15] & 0xFF);
        }
        // Width and height are absolute differences, so swapped edges still give a positive size,
        // while x and y stay at the left and top values. Example: left 100, right 40 gives x 100
        // and width 60.
        return new Rectangle(nLeft, nTop, Math.abs(nRight - nLeft), Math.abs(nBottom - nTop));
    }

    /**
     * Create a bounds instance that equivalent to the specified PPT Bounds
     * Record.
     * 
     * @param clientBounds the PPT Bounds record.
     * @param child the shape that receives the original PPT bounds
     */
    public final IClientBounds createBounds(MsofbtAnchor clientBounds, IShape child) {
        // The raw PPT rectangle is stored on the shape before conversion, so later code can still
        // reach the unconverted values under PPT_BOUNDS.
        Rectangle ppt_bounds = readPPTBounds(clientBounds);
        child.putAdditionalProperty(IShape.PPT_BOUNDS, ppt_bounds);

        // Each of the four values is converted to logical units on its own, which makes the
        // returned bounds share units with the parent bounds used in convertChildBounds.
        Rectangle bounds = new Rectangle(UnitConverter.pptToLog(ppt_bounds.x), UnitConverter
                .pptToLog(ppt_bounds.y), UnitConverter.pptToLog(ppt_bounds.width), UnitConverter
                .pptToLog(ppt_bounds.height));
        return new RectangularBounds(bounds);
    }

    /**
     * Read the client data record and set attributes for our client data
     * model.
     * 
     * @param clientData -
     *            ClientData record to read in values from
     */
    public final void convertData(MRecord clientData, IShape child) {
    	
        // A fresh ShowClientData is always attached to the shape, even when clientData is null, so
        // later code can rely on CLIENT_DATA being present.
        ShowClientData data = new ShowClientData();
        MContainer clientDataContainer = (MContainer)clientData;
    
        // Every record lookup below is a search inside this container; the null check only guards
        // that block.
        if (clientDataContainer != null) {
            Slide slide = ShowUtil.getSlide(child);
            
            // The atom of type 4081 inside container 4116 is cast to AnimationInfoAtom and stored
            // on the shape as the animation info.
            MContainer animationInfo = (MContainer)clientDataContainer.searchRecord(4116);
            if(animationInfo != null){
	            child.putAdditionalProperty(IShape.ANIMATION_INFO_ATOM, (AnimationInfoAtom) animationInfo.searchRecord(4081));
            }
            // The value read here serves two purposes: on a master it becomes the shape's own ID,
            // on a layout it is recorded as the referenced master shape ID, and below it is used
            // to look up a layout shape.
            MRecord clientTextBoxId = clientDataContainer.searchRecord(1055);
            int clientTextBoxIDValue = 0;
            if (clientTextBoxId != null) {
                MAtom clientTextBoxId_atom = (MAtom)clientTextBoxId;
                clientTextBoxIDValue = clientTextBoxId_atom.readSInt4();
                // Other slides leave the shape ID unchanged; the value is still used for the
                // placeholder lookup.
                if(slide.isMaster()){
                	child.setShapeID(clientTextBoxIDValue);
                }else if(slide.isLayout()){
                	child.putAdditionalProperty(IShape.MASTER_SHAPE_ID,clientTextBoxIDValue);
                }
            }
            
            // The placeholder atom is ignored for shapes inside a group, so grouped shapes get no
            // placeholder property from this block.
            OEPlaceholderAtom placeholderAtom = (OEPlaceholderAtom)clientDataContainer.searchRecord(3011);
            
            if(placeholderAtom != null && !(child.getContainer() instanceof GroupShape)){
            	// set when the referenced layout shape is missing
            	boolean g2ThemeIndex = false;
            	PlaceholderProperty placeholderProp = null;
            	 
            	 // When the layout of this slide has a shape with the referenced ID, its
            	 // placeholder property is reused as is, and the binary atom is not mapped.
            	 if (clientTextBoxId != null) {
            		 IShape placeHolderShape = _parser.getDocument().getLayout(slide).findShape(clientTextBoxIDValue);
            		 // A missing layout shape sets g2ThemeIndex, which later forces index -3 onto
            		 // the property built from the atom.
            		 if(placeHolderShape != null){
	            		 placeholderProp = PlaceholderUtil.getPlaceholderProperty(placeHolderShape);
            		 } else {
	            		 g2ThemeIndex = true;
            		 }
            	 }
            	 
            	 	// A property is built from the atom when there is no referenced ID, or when
            	 	// the referenced layout shape is missing or has no placeholder property.
            	 	if(placeholderProp == null){
            	 		if(placeholderAtom != null){
	                		int placeholderID = placeholderAtom.placeholderID;
	                		int placeholderSize = placeholderAtom.size;
	            	        int placeholderIndex = (int)(placeholderAtom.placementID);
	            	        
	            	        // Only binary IDs 17 and 18 mark the placeholder as vertical; the flag
	            	        // is passed as 1 or 0 to the constructor.
	            	        boolean vertical = false;
	            	        if ((placeholderID == 17)
	            	                || (placeholderID == 18)) {
	            	            vertical = true;
	            	        }
	            	
	            	        // map the binary placeholder id to the 2007 placeholder type
	            	        switch (placeholderID) {
	            	        // Example: binary ID 17 sets vertical to true and maps to type 1,
	            	        // giving a property with type 1 and orientation 1. Any ID outside 1 to
	            	        // 24 maps to type 0.
	            	        case 1:
	            	        case 13:
	            	        case 17: {
	            	            placeholderID = 1;
	            	            break;
	            	        }
	            	        case 2:
	            	        case 6:
	            	        case 12:
	            	        case 14:
	            	        case 18: {
	            	            placeholderID = 2;
	            	            break;
	            	        }
	            	        case 3:
	            	        case 15: {
	            	            placeholderID = 7;
	            	            break;
	            	        }
	            	        case 4:
	            	        case 16: {
	            	            placeholderID = 8;
	            	            break;
	            	        }
	            	        case 5:
	            	        case 11: {
	            	            placeholderID = 15;
	            	            break;
	            	        }
	            	        case 7: {
	            	            placeholderID = 3;
	            	            break;
	            	        }
	            	        case 8: {
	            	            placeholderID = 4;
	            	            break;
	            	        }
	            	        case 9: {
	            	            placeholderID = 5;
	            	            break;
	            	        }
	            	        case 10: {
	            	            placeholderID = 6;
	            	            break;
	            	        }
	            	        case 19:
	            	        case 20:
	            	        case 23: {
	            	            placeholderID = 9;
	            	            break;
	            	        }
	            	        case 21: {
	            	            placeholderID = 11;
	            	            break;
	            	        }
	            	        case 22: {
	            	            placeholderID = 12;
	            	            break;
	            	        }
	            	        case 24: {
	            	            placeholderID = 14;
	            	            break;
	            	        }
	            	        default:placeholderID = 0;
	            	        break;
	            	        }
	            	
	            	        // date, footer and number placeholders use fixed indices
	            	        switch (placeholderID) {
	            	        // The mapped type drives the index override. Example: binary ID 7 maps
	            	        // to type 3, and the placement ID read from the atom is replaced by
	            	        // 10.
	            	        case 3:
	            	            placeholderIndex = 10;
	            	            break;
	            	        case 4:
	            	            placeholderIndex = 12;
	            	            break;
	            	        case 5:
	            	            placeholderIndex = 11;
	            	            break;
	            	        default:
	            	            break;
	            	        }
	            	        
	            	        // Size comes straight from the atom; the index is the placement ID
	            	        // unless the switch above replaced it.
	            	        placeholderProp = new PlaceholderProperty(placeholderID, placeholderSize, placeholderIndex, vertical ? 1 : 0);
	            	        
	            	      }	
            	 	
            	 		// Index -3 marks a property whose layout shape could not be found; type 0
            	 		// (an unmapped ID) is discarded only when this flag is not set.
            	 		if (g2ThemeIndex) {
            	 			placeholderProp.setIndex(-3);
            	 		} else if (placeholderProp.getType() == 0) {
            	 			placeholderProp = null;
            	 		}
            	 	}
            	 
            	 // May set null, which clears any placeholder on the client data.
            	 data.setPlaceholderProperty(placeholderProp);
	        }
            
            // A record of type 1056 overrides the placeholder property set above with the property
            // of the first matching layout placeholder, so its order after the atom block matters.
            MRecord ph92 = clientDataContainer.searchRecord(1056);
            if(ph92 != null){
	            // Only the first data byte is read. Values 7, 8 and 9 map to 3, 4 and 5 (the types
	            // that get fixed indices above); all others map to 0.
	            int phType = ((MAtom)ph92).data[0];
	            switch(phType) {
	            	case 7: phType = 3;break;
	            	case 8:phType = 4;break;
	            	case 9:phType = 5;break;
	            	default: phType =0;
	            }
	            
	            IShape placeHolderShape = PlaceholderUtil.findFirstPlaceholderShape(_parser.getDocument().getLayout(slide),phType);
	            PlaceholderProperty placeholderProperty = PlaceholderUtil.getPlaceholderProperty(placeHolderShape);
	            data.setPlaceholderProperty(placeholderProperty);
	            
	            // The mapped type is also stored on the shape under PLACEHOLDER_2007.
	            child.putAdditionalProperty(IShape.PLACEHOLDER_2007, phType);
            }else if(slide != null && !slide.isMaster() && !slide.isLayout()){
                // On ordinary slides with no 1056 record, a header or footer placeholder type from
                // the atom is dropped, so only masters and layouts keep one.
                if (PlaceholderUtil.isHeaderFooterPlaceholderType(data.getPlaceholderType())) {
                    data.setPlaceholderProperty(null);
                }
            }
            
            // Stays null unless a matching tag is found; the null is still stored on the shape.
            ExBulletInfoAtom exBulletInfoAtom = null;
            // Container 5000 is scanned for a ProgBinaryTag child (type 5002) with PPT version 9
            // and tag data; the first such tag ends the scan, even when it has no
            // ExBulletInfoAtom.
            MContainer exBullet = (MContainer) clientDataContainer.searchRecord(5000);
            if (exBullet != null) {
                MRecord[] exBulletChildren = exBullet.getChildren();
                for (int i = 0; i < exBullet.getChildCount(); i++) {
                    MRecord record = exBulletChildren[i];
                    if (record.getRecordType() == 5002) {
                        ProgBinaryTag tag = (ProgBinaryTag) record;
                        if (tag.getPPTVersion() == 9) {
                            BinaryTagData binaryTag = tag.getBinaryTagData();
                            if (binaryTag != null) {
                                exBulletInfoAtom = (ExBulletInfoAtom) binaryTag.searchRecord(4012);
                                break;
                            }
                        }
                    }
                }
            }
            
            // Set on every call, so a shape without extended bullet data receives null under
            // EXBULLET_INFO_ATOM.
            child.putAdditionalProperty(IShape.EXBULLET_INFO_ATOM, exBulletInfoAtom);
            
            // The OLE reference is set directly from the search result, including null.
            ExObjRefAtom exObjRefAtom = (ExObjRefAtom) clientDataContainer.searchRecord(3009);
            data.setOleReference(exObjRefAtom);
            
            // The presence of container 4082 alone marks the shape as an action button; its
            // contents are read in the hyperlink loop below.
            MContainer interactive = (MContainer) clientDataContainer.searchRecord(4082);
            if (interactive != null) {
                data.setActionButton(true);
            }
            
            // An ink record marks the shape as ink and turns fill off; the cast assumes the child
            // is an AutoShape.
            MRecord ink = clientDataContainer.searchRecord(3035);
            if (ink != null) {
                child.setInkType(true);
            	((AutoShape)child).setFillOK(false);
            }
        }
        
        ((DefaultShape) child).setOwnObjectProperty(IShape.CLIENT_DATA, data);

        // The children are scanned directly rather than with searchRecord, so each 4082 container
        // is handled, one per hyperlink trigger.
        for (MRecord rec : ((MContainer)clientData).getChildren()) {
            if (rec != null && rec.getRecordType() == 4082) {
                MContainer interactive = (MContainer) rec;
                // The InteractiveInfoAtom (type 4083) is converted to a target slide ID; a
                // URISyntaxException is only logged and leaves slideID null.
                InteractiveInfoAtom ato = (InteractiveInfoAtom) interactive.searchRecord(4083);
                Integer slideID = null;
                try {
                    slideID = HyperLinkUtil.convertInteractiveInfoAtom(_parser.getDocument(), ato);
                } catch (URISyntaxException e) {
                    TFLog.info(TFLog.Category.SHOW, e.getMessage());
                }
                IClientData cdata = child.getClientData();
                
                // Header instance 0 sets the click hyperlink and any other instance sets the hover
                // hyperlink.
                if (slideID != null) {
                    if (interactive.getHeader().getInstance() == 0) {
                        ((ShowClientData)cdata).setHyperlinkClickID(slideID);
                    } else {
                        ((ShowClientData)cdata).setHyperlinkHoverID(slideID);
                    }
                    
                } else if (ato._hyperlinkType != 0xFF) {
                    // Without a target slide, -1 is stored unless the hyperlink type is 0xFF, so
                    // that type leaves the hyperlink ID unset.
                    if (interactive.getHeader().getInstance() == 0) {
                        ((ShowClientData)cdata).setHyperlinkClickID(-1);
                    } else {
                        ((ShowClientData)cdata).setHyperlinkHoverID(-1);
                    }
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.tf.drawing.filter.RecordConverter#convertTextbox(com.tf.drawing.filter.MRecord, com.tf.drawing.IShape)
     */
    public final void convertTextbox(MRecord textbox, IShape child) {
        // Text conversion is delegated to the parser's text converter so that text state stays in
        // one place.
        _parser.getTextConverter().convertTextbox(textbox, child);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.drawing.filter.RecordConverter#convertExOpt(com.tf.drawing.filter.record.MsofbtExOPT,
     *      com.tf.drawing.IShape)
     */
    public final void convertExOpt(MsofbtExOPT record, IShape child) {
        // Generic option conversion runs first, so the round-trip XML read below can override what
        // it set.
        super.convertExOpt(record, child);

        // skip tables, groups and shape type 75
        boolean isTableOrGroup = (child instanceof ShowTableShape) || (child instanceof GroupShape);
		// Tables, groups and shapes of type 75 skip the embedded zip and go straight to the print
		// flag check.
		isTableOrGroup  |= (child.getShapeType() == 75);
		if (!isTableOrGroup) {

            // Complex property 937, when present, is expected to be a byte array holding a zip
            // archive.
            Object obj = record.getComplexValue(937);
            
            if(obj != null){

                // HAS_ZIPFILE is set before the archive is opened, so it stays true even if
                // reading the zip fails.
                child.putAdditionalProperty(IShape.HAS_ZIPFILE,Boolean.TRUE);

            ByteArrayRoBinary binary = null;

            try {
            	
            	// The archive bytes are wrapped in a binary that the finally block closes whether
            	// parsing succeeds or not.
            	binary = RoBinary.createByteArrayBinary((byte[])obj);
            	InputStream in = binary.createInputStream();

				ZipInputStream zipIn = new ZipInputStream(in);
				// The handlers read the current entry through this wrapper of zipIn, so each
				// getNextEntry call moves them on to the next entry's data.
				NonClosableInputStream nonClZipIn = new NonClosableInputStream(zipIn);
                
				ZipEntry entry;
				String entryName;
				
				// the embedded zip carries round-trip shape/connector XML
				while((entry = zipIn.getNextEntry()) != null){
					// Only the shape and connector XML entries are parsed; all other entries are
					// skipped.
					entryName = entry.getName();

					if ("drs/shapexml.xml".equals(entryName)) {
						RoundTripFactory.createRTShapeTagHandler(child, nonClZipIn).parseRoundTripData();
						
						// Non-placeholder shapes that the round-trip XML gave no fill or fill
						// style get an explicit unfilled format; the same rule applies to lines.
						ShowAutoShape autoShape = (ShowAutoShape)child;
						if(!PlaceholderUtil.isPlaceholder(autoShape)){
							// Example: a shape whose XML sets neither a fill nor a fillRef style
							// ends up with setFilled(false), rather than being left with no fill
							// format.
							if(!autoShape.isDefined(IShape.FILL_FORMAT) && autoShape.getStyleRef(StyleType.fillRef) == null){
								FillFormat fillFormat = new FillFormat();
				                fillFormat.setFilled(false);
				                autoShape.setFillFormat(fillFormat);
							}
							if(!autoShape.isDefined(IShape.LINE_FORMAT) && autoShape.getStyleRef(StyleType.lnRef) == null){
								LineFormat lineFormat = new LineFormat();
								lineFormat.setStroked(false);
				                autoShape.setLineFormat(lineFormat);
							}
						}
						
						// Moves on to the next entry; a later entry with the same name would be
						// parsed again.
						continue;
					}
					
					if ("drs/connectorxml.xml".equals(entryName)) {
						RoundTripFactory.createRTShapeTagHandler(child, nonClZipIn).parseRoundTripData();
						
						continue;
					}
				
					
				}
				
	            // Closed after the last entry; on an exception this line is skipped and only the
	            // binary is closed in finally.
	            nonClZipIn.close();
	            
			} catch (Exception e) {
                // Any failure while reading the archive is logged as a warning and does not stop
                // the rest of the conversion.
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }finally{
            	// binary stays null if creating it failed, so it is only closed when it exists.
            	if(binary != null){
					binary.close();
            	}
            }
            
            }
            
        }
        // Bit 10 of the print flags marks the shape as user drawn; when the bit is clear, the
        // false set at creation stays.
        int nFlag = FlagSet.getFlagState(OptManager.getPrint(record), 10);
        if (nFlag == 1) {
            ((DefaultShape)child).setOwnBooleanProperty(IShape.USER_DRAWN, true);
        }
    }

    /**
     * Sets the child bounds relative to the parent bounds.
     * 
     * @param child
     * @param parent_client
     */
    public final void convertChildBounds(IShape child, IClientBounds parent_client) {
        //set child bounds
        Rectangle parent_bounds = ((RectangularBounds) parent_client).toRectangle();
        // The child's bounds must already be RectangularBounds in the same units as the parent, as
        // createBounds produces.
        Rectangle child_ppt_bounds = ((RectangularBounds) child.getBounds()).toRectangle();
        // The child rectangle is expressed as ratios of the parent rectangle, so the child scales
        // with its group.
        RatioBounds child_bounds = DrawingUtil.createRatioBounds(parent_bounds, child_ppt_bounds);
        child.setBounds(new ChildBounds(child_bounds));
    }

    public final IShape createShapeInstance(MContainer container) {
        IShape shape = null;

        // Every shape container is assumed to hold an MsofbtSp record (type 61450); its flags
        // choose the shape class.
        MsofbtSp spRecord = (MsofbtSp) container.searchRecord(61450);
        // Returns null when the record is not flagged as a shape.
        if (spRecord.isShape()) {
            if (spRecord.isGroup()) {
                shape = new GroupShape();
            } else {
            	// A media shape needs both an ExObjRefAtom (3009) and an interactive container
            	// (4082) whose InteractiveInfoAtom has action 6 inside record 61457; anything else
            	// becomes a ShowAutoShape.
            	MRecord mm = container.searchRecord(61457);
            	
            	// a client data record with an OLE reference and a media action is a media shape
            	boolean isMedia = mm != null && ((MContainer)mm).searchRecord(3009) != null
        		&& ((MContainer)mm).searchRecord(4082) != null
        		&& ((InteractiveInfoAtom)((MContainer)((MContainer)mm).searchRecord(4082)).searchRecord(4083)).getAction() == 6; 
            	
            	// The conditions are evaluated left to right, so the casts after a failed check
            	// never run.
            	if(isMedia){
            		shape = new ShowMediaShape();
            	}else{
            		shape = new ShowAutoShape();
            	}
            }
        }

        // Every new shape starts as not user drawn; convertExOpt may later switch it on from the
        // print flags.
        if (shape != null) {
            ((DefaultShape)shape).setOwnBooleanProperty(IShape.USER_DRAWN, false);
        }

        return shape;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.drawing.filter.RecordConverter#createGroupShapeInstance(com.tf.drawing.filter.MContainer)
     */
    public final GroupShape createGroupShapeInstance(MContainer container) {
        GroupShape groupShape;
        // Both branches create a plain GroupShape; the diagram check only decides whether the
        // diagram flag is set.
        if (isDiagram(container)) {
            groupShape = new GroupShape();
            groupShape.setDiagram(true);
        } else {
            groupShape = new GroupShape();
        }

        ((DefaultShape)groupShape).setOwnBooleanProperty(IShape.USER_DRAWN, false);
        return groupShape;
    }

    /**
     * @param container
     * @return
     */
    public final boolean isTable(MContainer container) {
        // The first child is taken as the group header whose sp and opt records describe the whole
        // group.
        MRecord[] group_ch = container.getChildren();
        MContainer group_head = (MContainer) group_ch[0];
        MsofbtSp rec_sp = (MsofbtSp) group_head.searchRecord(61450);
        MsofbtOPT rec_opt = (MsofbtOPT) group_head.searchRecord(61730);

        boolean isTable = true;
        // A table needs a group record, an option record, and both attributes 0x39F and 0x3A0 set
        // to a value other than 0xffffffff; otherwise the result is false.
        if (rec_sp.isGroup() && rec_opt != null && rec_opt.getAttrValue(0x39F) != 0xffffffff
                && rec_opt.getAttrValue(0x3A0) != 0xffffffff) {
            MsoIntegerArray rows = (MsoIntegerArray) rec_opt.getComplexValue(0x3A0);

            HashSet<Integer> ySet = new HashSet<Integer>();
            parseTableLocation(container, ySet, null);

            // The row count must equal the number of distinct y edges minus one. Example: two rows
            // with cell tops and bottoms at 0, 100 and 200 give three edges, and 3 - 1 = 2
            // matches.
            isTable = (rows.size() == (ySet.size() - 1));
        } else {
            isTable = false;
        }

        return isTable;

    }

    /**
     * @param groupContainer
     * @param ySet
     * @param xSet
     */
    public final void parseTableLocation(MContainer groupContainer, HashSet<Integer> ySet, HashSet<Integer> xSet) {
        MRecord[] children = groupContainer.getChildren();
        // Starts at 1 to skip the group header; every other child is cast to MContainer.
        for (int i = 1; i < groupContainer.getChildCount(); i++) {
            MContainer spContainer = (MContainer) children[i];
            MRecord clientAnchorRec = spContainer.searchRecord(61455);
            Rectangle rect = new Rectangle();
            // A child without an anchor keeps the empty rectangle, which adds 0 to the sets.
            if (clientAnchorRec != null) {
                rect = readPPTBounds((MsofbtAnchor) clientAnchorRec);
            }

            // Either set may be null to skip collecting that axis; the sets drop duplicate edges
            // shared by neighbouring cells.
            if (ySet != null) {
                int y = rect.y;
                ySet.add(new Integer(y));

                y += rect.height;
                ySet.add(new Integer(y));
            }
            if (xSet != null) {
                int x = rect.x;
                xSet.add(new Integer(x));

                x += rect.width;
                xSet.add(new Integer(x));
            }
        }
    }
}
