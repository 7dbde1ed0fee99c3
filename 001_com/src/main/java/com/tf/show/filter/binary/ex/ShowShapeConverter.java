/*
 * Turns the shapes of a presentation document into binary drawing records (containers and atoms
 * built through FilterUtilities and DFUtil), building on ShapeConverter with the anchor, client
 * text, client data, shape flag and property-table rules of the show format. createBlipContainer
 * runs first in an export: it gathers duotone variants, renders charts, effect shapes and some
 * groups to pictures, and gives each new picture the next image index after the imported ones.
 * createOPT, createEffecedShape, createGroupShape and createChartImage later read those indices
 * back from the shapes' blip formats. Each blip body is appended to a session temp file rather
 * than kept in memory, and the matching BSE records hold the byte offset of that body in the file.
 * Tables become a group of one text shape per unmerged cell plus border shapes drawn by
 * TableRecordWriter.
 */
package com.tf.show.filter.binary.ex;

import com.tf.common.imageutil.TFImageProperties;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xls.chart.ChartImageMaker;
import com.tf.drawing.AdjustHandle;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.EffectList;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Format;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientData;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OptManager;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.TextFormat;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.IMsoArray;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.MsoArray;
import com.tf.drawing.filter.MsoIntegerArray;
import com.tf.drawing.filter.ex.ImageConverter;
import com.tf.drawing.filter.ex.RecordWriter;
import com.tf.drawing.filter.ex.ShapeConverter;
import com.tf.drawing.filter.ex.ShapeImageCreator;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.CString;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.binary.record.BaseTextPropAtom;
import com.tf.show.filter.binary.record.OEPlaceholderAtom;
import com.tf.show.filter.binary.record.TextCharsAtom;
import com.tf.show.filter.binary.record.TextHeaderAtom;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.ShowUtil;
import com.tf.show.util.UnitConverter;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The fields below hold state for one export run: the duotone table and the temp file grow with
 * each call, and only the output stream is ever reset, in getPictureStream.
 */
public class ShowShapeConverter extends ShapeConverter
{
    /**
     * Supplied by the constructor and used only by createClientTextbox to build the text records
     * of a shape.
     */
    private ShowTextConverter textConverter;

	/**
	 * One entry per distinct original image index plus duotone colour pair. createDuotoneProps
	 * fills it, createBlipContainer assigns each entry its new image index, and createOPT reads it
	 * to point shapes at the recoloured copy. DuotoneImageProps keeps Object's equals and
	 * hashCode, so the set compares by identity; duplicates are kept out by the scan in
	 * createDuotoneProps, and the iteration order is not the insertion order.
	 */
	private HashSet<DuotoneImageProps> duotoneImages = new HashSet<DuotoneImageProps>();
	
	/**
	 * Created once from the session in the constructor; createBlip appends every blip record to it
	 * and getPictureStream hands it out.
	 */
	private File tempFile;
	
	/**
     * Creates a ShapeConverter
     * 
     * @param textConverter
     */
    public ShowShapeConverter(ShowTextConverter textConverter, DocumentSession sess)
    {
    	super(sess);
    	
        this.textConverter = textConverter;
        
        this.tempFile = sess.createTempFile();
    }

    /**
     * Opened lazily in append mode by createBlip and closed and cleared by getPictureStream;
     * because it appends, reopening after a close keeps the blips written before.
     */
    private OutputStream _pictureStream;

    /**
     * Byte offset in tempFile at which the most recently written blip record starts; createBSE
     * copies it, so a BSE gets the right offset only when its own blip was the last one written.
     */
    private long _nPointer;
    
    {
    	_pictureStream = null;
        _nPointer = 0;
    }
    
	/**
	 * @return the temporary file holding the written blips
	 */
    public final RoBinary getPictureStream() {
    	// Closing releases the file handle before the file is read back; an IOException on close
    	// is ignored and the file is returned anyway. A later createBlip opens a new appending
    	// stream, so calling this before the last blip is written still leaves the file growing.
    	if (_pictureStream != null) {
    		try {
    			_pictureStream.close();
    		} catch (IOException e) {
    		}
    		_pictureStream = null;
    	}
    	return RoBinary.createFileRoBinary(tempFile);
    }

    /**
     * {@inheritDoc}
     */
    public final MContainer createShape(IShape shape)
    {
    	// Adjust handle positions are rewritten in ppt units on the shape itself (and on every
    	// child of a group) before the base class writes them, so the shape object is changed by
    	// this call.
    	checkAdjust(shape);
    	return super.createShape(shape);
    }

    /**
     * Writes a shape whose effects were rendered to a picture by createExportShapeImage; the
     * shape's blip format must carry IShape.BOUNDS and BlipFormat.IMAGE_INDEX as additional
     * properties. Both are removed as they are read, so each render can be written once. Unless
     * the shape has a reflection or is already shape type 75, a group holds the picture and an
     * invisible text frame; otherwise only the picture is written.
     */
    public final MContainer createEffecedShape(IShape shape, IDrawingContainer container)
    {
        MContainer spcontainer = null;
        
        if (shape.getReflectionFormat() == null && shape.getShapeType() != 75) {
        
            GroupShape group = new GroupShape();
            BlipFormat imgFormat = shape.getBlipFormat();
            // The bounds stored with the rendered picture become the group's outer bounds; the
            // original shape bounds are then expressed inside them.
            RectangularBounds grpBounds = (RectangularBounds) imgFormat.getAdditionalProperty(IShape.BOUNDS);
            Rectangle groupBounds = grpBounds.toRectangle();
            
            // The frame gets a fresh ID from the container and shape type 202, takes over the text
            // box and text format, and has fill and line switched off so only its text shows over
            // the picture.
            IShape pictureFrame = new ShowAutoShape();
            pictureFrame.setShapeID(container.increaseLastShapeID());
            pictureFrame.setShapeType(202);
            pictureFrame.setContainer(group);
            pictureFrame.setClientTextbox(shape.getClientTextbox());
            RectangularBounds effectBounds = (RectangularBounds) shape.getBounds();
            // The frame's position is the shape's own rectangle made relative to groupBounds by
            // DrawingUtil.createRatioBounds, so the text sits where the shape was even when the
            // rendered picture is larger.
            ChildBounds shapeBounds = new ChildBounds(DrawingUtil.createRatioBounds(groupBounds, effectBounds.toRectangle()));
            pictureFrame.setBounds(shapeBounds);
            pictureFrame.setTextFormat(shape.getTextFormat());
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(false);
            pictureFrame.setFillFormat(fillFormat);
            LineFormat lineFormat = new LineFormat();
            lineFormat.setStroked(false);
            pictureFrame.setLineFormat(lineFormat);

            
            
            // The picture keeps the original shape ID, so anything that refers to that ID now
            // finds the picture; its ratio bounds are groupBounds against itself, so it fills the
            // whole group.
            IShape picture = new ShowAutoShape();
            picture.setShapeID(shape.getShapeID());
            picture.setShapeType(75);
            picture.setContainer(group);
            shapeBounds = new ChildBounds(DrawingUtil.createRatioBounds(groupBounds, groupBounds));
            picture.setBounds(shapeBounds);
            imgFormat.removeAdditionalProperty(IShape.BOUNDS);
            // The rendered picture's index moves from the additional property into the real image
            // index; the Integer cast unboxes, so a missing IMAGE_INDEX throws
            // NullPointerException here.
            imgFormat.setImageIndex((Integer) imgFormat.getAdditionalProperty(BlipFormat.IMAGE_INDEX));
            imgFormat.removeAdditionalProperty(BlipFormat.IMAGE_INDEX);
            picture.setBlipFormat(imgFormat);
            
            
            
            // The group itself also takes a new ID and is placed in the original shape's container
            // with the stored picture bounds as its anchor.
            group.setShapeID(container.increaseLastShapeID());
            group.setShapeType(0);
            group.setContainer(shape.getContainer());
            group.setBounds(grpBounds);
            
            // Children are written in the order added, so the picture comes before the text frame.
            group.addChild(picture);
            group.addChild(pictureFrame);
           
       
            // The group is written as a top-level group through createGroupShape, which also
            // appends a rotation table when the group has ROTATION defined.
            spcontainer = createGroupShape(group, container, true);
            return spcontainer;
        }
        
        
        // Reflection or type-75 case: a single picture shape in the original container, anchored
        // at the stored bounds, replaces the shape.
        IShape picture = new ShowAutoShape();
        picture.setShapeID(shape.getShapeID());
        picture.setShapeType(75);
        picture.setContainer(shape.getContainer());
        
        BlipFormat imgFormat = shape.getBlipFormat();
        IClientBounds shapeBounds = (IClientBounds) imgFormat.getAdditionalProperty(IShape.BOUNDS);
        imgFormat.removeAdditionalProperty(IShape.BOUNDS);
        picture.setBounds(shapeBounds);
        imgFormat.setImageIndex((Integer) imgFormat.getAdditionalProperty(BlipFormat.IMAGE_INDEX));
        imgFormat.removeAdditionalProperty(BlipFormat.IMAGE_INDEX);
        picture.setBlipFormat(imgFormat);

        // Goes through createShape, so checkAdjust also runs on the new picture.
        spcontainer = createShape(picture);
        
        return spcontainer;
        
    }

    /**
     * {@inheritDoc}
     */
    public final MRecord createBounds(IShape sh)
    {
        MRecord bounds = null;
        
        // Child shapes get a child anchor in their group's space; top-level shapes get a client
        // anchor in slide space.
        if (sh.isChild()){
            MsofbtChildAnchor cbounds = (MsofbtChildAnchor) FilterUtilities.createRecord(61455);
            bounds = cbounds;
            
            // Getting the bounds and converting them to ppt units
            Rectangle rect = ShowUtil.getBounds(sh);
            // When TransformUtil reports that the rotation needs a turned anchor, the rectangle is
            // rotated; the copy keeps that change away from the Rectangle returned by
            // ShowUtil.getBounds.
            if (TransformUtil.needBoundsRotation(sh.getRotation())) {
                rect = new Rectangle(rect);
                TransformUtil.rotateBounds(rect);
            }
            cbounds.x1 = UnitConverter.logToPpt(rect.x);
            cbounds.y1 = UnitConverter.logToPpt(rect.y);
            // The right and bottom edges are the converted origin plus the converted size, unlike
            // createGroupBounds, which converts the whole edge coordinate.
            cbounds.x2 = cbounds.x1 + UnitConverter.logToPpt(rect.width);
            cbounds.y2 = cbounds.y1 + UnitConverter.logToPpt(rect.height);
        } else {
            MsofbtClientAnchor abounds = (MsofbtClientAnchor) FilterUtilities.createRecord(61456);
            bounds = abounds;
            
            RectangularBounds rbounds = (RectangularBounds) sh.getBounds();
            Rectangle shapebounds = rbounds.toRectangle();
            
            // In this branch each value is converted to ppt units first and the rotation is
            // applied to the converted rectangle.
            int x = UnitConverter.logToPpt(shapebounds.x);
            int y = UnitConverter.logToPpt(shapebounds.y);
            int width = UnitConverter.logToPpt(shapebounds.width);
            int height = UnitConverter.logToPpt(shapebounds.height);
            Rectangle tmprect = new Rectangle(x, y ,width, height );
            if (TransformUtil.needBoundsRotation(sh.getRotation())) {
                TransformUtil.rotateBounds(tmprect);
            }
            
            abounds.x1 = tmprect.x;
            abounds.y1 = tmprect.y;
            abounds.x2 = tmprect.x + tmprect.width;
            abounds.y2 = tmprect.y + tmprect.height;
            
            // coordinates beyond 16 bits need the long anchor form
            if (abounds.x1 > Short.MAX_VALUE * 2 + 1 || abounds.x2 > Short.MAX_VALUE * 2 + 1
                    || abounds.y1 > Short.MAX_VALUE * 2 + 1 || abounds.y2 > Short.MAX_VALUE * 2 + 1) {
                // Sixteen bytes holds the four coordinates as full ints. Short.MAX_VALUE * 2 + 1
                // is 65535, so a right edge of 65536 switches to this length while 65535 keeps the
                // default one from FilterUtilities; negative values never trigger it.
                abounds.setRecordLength(16);
            }
            
            
        }

        return bounds;
    } 

    /**
     * Rewrites every adjust handle of an AutoShape so its stored value is relative to the ppt-unit
     * rectangle, then recurses into group children. Each handle location is read against the
     * logical bounds, its point is converted to ppt units with the coordinates cut to int, and the
     * handle is set again against the converted rectangle, so the handle stays at the same
     * relative place on the shape.
     */
    private void checkAdjust(IShape sh) {
    	if ((sh instanceof AutoShape) && sh.isDefined(IShape.ADJUST_HANDLES)) {
    		Rectangle bounds = ShowUtil.getBounds(sh);
    		int x = UnitConverter.logToPpt(bounds.x);
    		int y = UnitConverter.logToPpt(bounds.y);
    		int width = UnitConverter.logToPpt(bounds.width);
    		int height = UnitConverter.logToPpt(bounds.height);
    		Rectangle tmprect = new Rectangle(x, y, width, height);
    		AutoShape shape = (AutoShape) sh;
    		AdjustHandle[] adjustHandles = shape.getAdjustHandles();
    		for (int i = 0; i < adjustHandles.length; i++) {
    			Point2D p = adjustHandles[i].getHandleLocation(shape, bounds);
    			p.setLocation(UnitConverter.logToPpt((int) p.getX()), UnitConverter.logToPpt((int) p.getY()));
    			adjustHandles[i].setHandleLocation(shape, p, tmprect);
    		}
    	}
    	if (sh instanceof GroupShape) {
    		// The size is read once before the loop; checkAdjust does not add or remove children.
    		for (int i = 0, size = ((GroupShape) sh).countChildren(); i < size; i++) {
    			IShape child = ((GroupShape) sh).getChild(i);
    			checkAdjust(child);
    		}
    	}
    }

    /**
     * {@inheritDoc}
     */
    protected final MsofbtSpgr createGroupBounds(GroupShape group)
    {
        MsofbtSpgr bounds = (MsofbtSpgr) FilterUtilities.createRecord(61449);

        Rectangle rect = ShowUtil.getBounds(group);

        bounds.x1 = UnitConverter.logToPpt(rect.x);
        bounds.y1 = UnitConverter.logToPpt(rect.y);

        bounds.x2 = UnitConverter.logToPpt(rect.x + rect.width);
        bounds.y2 = UnitConverter.logToPpt(rect.y + rect.height);

        return bounds;
    }

    /**
     * {@inheritDoc}
     */
    public final MRecord createClientTextbox(IShape sh)
    {
        // Returns null when the shape has no client text box. Top-level placeholders on masters
        // and layouts write their own text records, except header and footer types, which use the
        // default text box. Slide placeholders of a text type, or that are not empty, use the
        // default text box; empty ones write only a header. Every other shape, including any child
        // shape, uses the default text box.
        ShowTextConverter textConverter = this.textConverter;
        
        MContainer clientText = null;
        
        if (PlaceholderUtil.getClientTextbox(sh) == null) {
            return clientText;
        }
        
        if (PlaceholderUtil.isPlaceholderByType(sh) && !sh.isChild()) {
            int phType = PlaceholderUtil.getPlaceholderType(sh);
            if (PlaceholderUtil.isMasterPlaceholder(sh) || PlaceholderUtil.isLayoutPlaceholder(sh)) {
                if (PlaceholderUtil.isHeaderFooterPlaceholderType(phType)) {
                    clientText = textConverter.createDefaultTextbox(sh);
                } else {
                    ShowClientTextbox ctext = (ShowClientTextbox) sh.getClientTextbox();
                    DefaultStyledDocument doc = ctext.getDoc();
                    
                    clientText = (MContainer) FilterUtilities.createRecord(61453);
                    
                    // The text header carries the text type of the box and the chars atom its
                    // characters; the chars atom is left out when createTextCharsAtom returns
                    // null.
                    TextHeaderAtom texthaderatm = ShowTextConverter.createTextHeaderAtom(ctext.getTextType());
                    clientText.addChild(texthaderatm);
                    
                    
                    TextCharsAtom textAtm = textConverter.createTextCharsAtom(doc);
                    if (textAtm != null) {
                        clientText.addChild(textAtm);
                    }
                    
                    // Placeholder types 3 to 6 get no paragraph property atom; every other type
                    // gets one entry per paragraph.
                    switch (PlaceholderUtil.getPlaceholderType(sh)) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        break;
                    default:
                        BaseTextPropAtom textProp = (BaseTextPropAtom) FilterUtilities.createRecord(4002);
                        
                        // Each paragraph adds a 4-byte length and a 2-byte indent level to the
                        // writer. The loop uses end as its cursor: it finds the paragraph
                        // containing end, writes its span, and leaves end at that paragraph's end
                        // offset, which is where the next paragraph starts.
                        CharArrayWriter writer = new CharArrayWriter();
                        
                        int start = 0, end = 0;
                        
                        int count = doc.getDefaultRootElement().getElementCount();
                        int pLevel =0;
                        for (int i = 0; i < count; i++) {
                            start = doc.getParagraphElement(end).getStartOffset();
                            end = doc.getParagraphElement(end).getEndOffset();
                            AttributeSet att = doc.getParagraphElement(start).getAttributes();
                            pLevel = ShowStyleConstants.getLevel(att);
                            // Levels above 4 are written as 4; a paragraph at level 6 is stored as
                            // level 4, while levels 0 to 4 are kept.
                            if (pLevel > 4) {
                                pLevel = 4;
                            }
                            DFUtil.writeSInt4(writer, end - start);
                            DFUtil.writeSInt2(writer, pLevel);
                            
                            end = doc.getParagraphElement(start).getEndOffset();
                        }
                        
                        // Each char of the writer becomes one int of the record data, and the
                        // record length is the number of chars written.
                        int data[] = new int[writer.size()];
                        char[] chars = writer.toCharArray();
                        for (int i = 0; i < writer.size(); i++) {
                            data[i] = chars[i];
                        }
                        textProp.data = data;
                        textProp.setRecordLength(writer.size());
                        
                        if (textProp != null) {
                            clientText.addChild(textProp);
                        }
                    }
                }
            } else if (PlaceholderUtil.isTextPlaceholderType(phType) || !PlaceholderUtil.isEmptyPlaceholder(sh)) {
                clientText = textConverter.createDefaultTextbox(sh);
            } else {
                // 슬라이드에서 Placeholder 가 비어있는 경우,
                // 텍스트 타입만 기록한다.
                int textType = PlaceholderUtil.getMatchedTextType(PlaceholderUtil.getPlaceholderProperty(sh));
                TextHeaderAtom atom = ShowTextConverter.createTextHeaderAtom(textType);
                clientText = (MContainer) FilterUtilities.createRecord(61453);
                clientText.addChild(atom);
            }
        } else {
            // Non-placeholders, and placeholders inside groups, always take the default text box
            // path.
            clientText = textConverter.createDefaultTextbox(sh);
        }

        return clientText;
    }

    /**
     * {@inheritDoc}
     */
    public final MRecord createClientData(IShape sh)
    {
        // Builds the client data container and returns null when nothing was added to it. The
        // placeholder property comes from the shape's own client data or, for a non-placeholder
        // with a resolve parent, from that parent; either way a clone is edited, so the index
        // changes below stay out of the document model.
        MAtom placeholder = null;
        MAtom placeholderSlideID = null;
        MAtom placeholderRefID = null;
        MAtom clientDataTag = null;
        MContainer clientData = null;
        ShowAutoShape shape = (ShowAutoShape) sh;
        MContainer clientAtoms = (MContainer) FilterUtilities.createRecord(61457);
        PlaceholderProperty property = null;
        if (shape.isDefined(IShape.CLIENT_DATA)) {
            ShowClientData mClientData = ((ShowClientData) shape.getClientData());
            property = mClientData.getPlaceholderProperty() != null
                    ? (PlaceholderProperty) mClientData.getPlaceholderProperty().clone()
                    : null;
        } else if (!PlaceholderUtil.isPlaceholder(shape) && shape.isDefined_ObjectProperty(Format.RESOLVE_PARENT)) {
            property = (PlaceholderProperty) ((ShowClientData) ((IShape) shape.getResolveParent()).getClientData()).getPlaceholderProperty().clone();
        }

        if (property != null) {
            Slide slide = ShowUtil.getSlide(shape);
            boolean bMasterOrLayout = slide.isMaster() || slide.isLayout();
            int phType = property.getType();
            boolean bDatetimeFooterHeader = PlaceholderUtil.isHeaderFooterPlaceholderType(phType);
            
            // On masters and layouts, header and footer placeholders get fixed indexes: type 3
            // gets 2, type 4 gets 4 and type 5 gets 3, whatever index they had.
            if (bMasterOrLayout && bDatetimeFooterHeader) {
                switch(phType) {
                case 3:
                    property.setIndex(2);
                    break;
                case 4:
                    property.setIndex(4);
                    break;
                case 5:
                    property.setIndex(3);
                    break;
                default:
                    break;
                }
            }
            // Slide header and footer placeholders write no placeholder atom; they are described
            // by the reference atom built further down.
            if (!bMasterOrLayout && bDatetimeFooterHeader) {
                placeholder = null;
            } else {
                placeholder = (MAtom) FilterUtilities.createRecord(3011);
                OEPlaceholderAtom epa = (OEPlaceholderAtom) placeholder;
                if (property != null) {
                    int propType = property.getType();
                    property.getOrient();
                    // Types 1, 2, 7 and 8 map to different IDs on masters and layouts than on
                    // slides (type 2 becomes 2 on a master but 14 on a slide). Types 9 and 16
                    // share 19, and any type not listed becomes 0.
                    switch (propType) {
                    case 1:
                        epa.placeholderID = bMasterOrLayout ? 1 : 13;
                        break;
                    case 2:
                        epa.placeholderID = bMasterOrLayout ? 2 : 14;
                        break;
                    case 3:
                        epa.placeholderID = 7;
                        break;
                    case 4:
                        epa.placeholderID = 8;
                        break;
                    case 5:
                        epa.placeholderID = 9;
                        break;
                    case 6:
                        epa.placeholderID = 10;
                        break;
                    case 7:
                        epa.placeholderID = bMasterOrLayout ? 3 : 15;
                        break;
                    case 8:
                        epa.placeholderID = bMasterOrLayout ? 4 : 16;
                        break;
                    case 9:
                    case 16:
                        epa.placeholderID = 19;
                        break;
                    case 10:
                        epa.placeholderID = 20;
                        break;
                    case 11:
                        epa.placeholderID = 21;
                        break;
                    case 12:
                        epa.placeholderID = 22;
                        break;
                    case 13:
                        epa.placeholderID = 23;
                        break;
                    case 14:
                        epa.placeholderID = 24;
                        break;
                    case 15:
                        epa.placeholderID = 11;
                        break;
                    default:
                        epa.placeholderID = 0;
                        break;
                    }
                    // Masters and layouts store the (possibly remapped) placeholder index; slides
                    // always store -1.
                    epa.placementID = bMasterOrLayout ? property.getIndex() : -1;
                    epa.size = property.getSize();
                }
            }

            // Only one of placeholderSlideID and placeholderRefID can be created, because they are
            // built in opposite branches, so the single shared writer holds data for just one of
            // them.
            if (!bMasterOrLayout) {
                // On slides, record what the placeholder refers to
                CharArrayWriter writer = new CharArrayWriter();
                if (!bDatetimeFooterHeader) {

                    // get return the reference shape id.
                    IShape refShape = (IShape) shape.getResolveParent();
                    // The slide atom holds the 4-byte shape ID of the placeholder this shape
                    // resolves to; it is skipped when there is no resolve parent or when that
                    // parent's placeholder index is -3.
                    if (refShape != null && PlaceholderUtil.getPlaceholderIndex(refShape) != -3) {
                        placeholderSlideID = (MAtom) FilterUtilities.createRecord(1055);

                        DFUtil.writeSInt4(writer, (int) refShape.getShapeID());
                    }

                    if (PlaceholderUtil.getPlaceholderType(refShape) == 16) {
                        clientDataTag = (MAtom) FilterUtilities.createRecord(3037);
                        // When the resolve parent is a type-16 placeholder, an extra one-value
                        // atom holding 26 is added.
                        int content[] = { 26 };
                        clientDataTag.data = content;
                        clientDataTag.setRecordLength(1);
                    }

                } else {
                    placeholderRefID = (MAtom) FilterUtilities.createRecord(1056);

                    // The reference ID follows the header and footer type: 3 gives 7, 4 gives 8, 5
                    // gives 9, and any other such type leaves 0. It is written as a single char.
                    int refid = 0;
                    switch (phType) {
                    case 3:
                        refid = 7;
                        break;
                    case 4:
                        refid = 8;
                        break;
                    case 5:
                        refid = 9;
                        break;
                    }

                    writer.write(refid);

                }

                // Both copies turn the writer's chars into record data one int per char, with the
                // record length set to the char count.
                if (placeholderSlideID != null) {
                    int content[] = new int[writer.size()];
                    char[] chars = writer.toCharArray();
                    for (int i = 0; i < writer.size(); i++) {
                        content[i] = chars[i];
                    }
                    placeholderSlideID.data = content;
                    placeholderSlideID.setRecordLength(writer.size());
                }
                if (placeholderRefID != null) {
                    int content[] = new int[writer.size()];
                    char[] chars = writer.toCharArray();
                    for (int i = 0; i < writer.size(); i++) {
                        content[i] = chars[i];
                    }
                    placeholderRefID.data = content;
                    placeholderRefID.setRecordLength(writer.size());
                }
            }
        }
        
        // Ink shapes get a one-value tag atom holding 1, written before every other client atom.
        if (shape.isInkType()) {
            MAtom inkTag = (MAtom) FilterUtilities.createRecord(3035);
            inkTag.data = new int[1];
            inkTag.data[0] = 0x01;
            clientAtoms.addChild(inkTag);
        }
        
        // Atoms are written in the order added: ink tag, placeholder, slide reference,
        // header/footer reference, type-16 tag, OLE reference, hyperlinks, then the bullet
        // extension.
        if (placeholder != null) {
            clientAtoms.addChild(placeholder);
        }
        if (placeholderSlideID != null) {
            clientAtoms.addChild(placeholderSlideID);
        }
        if (placeholderRefID != null) {
            clientAtoms.addChild(placeholderRefID);
        }
        if (clientDataTag != null) {
            clientAtoms.addChild(clientDataTag);
        }
      
        if (shape.hasOleReference()) {
            // The OLE reference atom is cloned so the record tree does not share it with the
            // document model.
            clientAtoms.addChild((ExObjRefAtom) ((ShowClientData) shape.getClientData()).getOleReference().clone());
        }
        
        if (shape.isDefined(IShape.CLIENT_DATA)) {
            ShowDoc doc = (ShowDoc) shape.getContainer().getDrawingGroupContainer();
            IClientData mClientData = ((IShape) shape).getClientData();

            if (mClientData != null && mClientData instanceof ShowClientData) {

                ShowClientData sClientData = (ShowClientData) mClientData;

                // Action buttons get one hyperlink container for the click action and one for the
                // hover action. A hyperlink ID of -2 asks for the default interactive info of the
                // shape; any other ID is looked up in the document. The hover container is told
                // apart by its header instance value 0x1F.
                if (sClientData.isActionButton()) {

                    Integer clickShapeType = sClientData.getHyperlinkClickID();
                    InteractiveInfoAtom interactiveInfoMouseClick = clickShapeType != null && clickShapeType.intValue() == -2
                            ? HyperlinkFilterUtil.createDefaultInteractiveInfoAtom(shape)
                            : HyperlinkFilterUtil.createInteractiveAtom(doc,
                                    ((ShowClientData) mClientData).getHyperlinkClickID());

                    if (interactiveInfoMouseClick != null) {
                        MContainer hyperlinkAtom = (MContainer) FilterUtilities.createRecord(4082);
                        hyperlinkAtom.addChild(interactiveInfoMouseClick);
                        clientAtoms.addChild(hyperlinkAtom);
                    }

                    Integer hyperlinkMouseOver = sClientData.getHyperlinkHoverID();
                    InteractiveInfoAtom interactiveInfoMouseOver = hyperlinkMouseOver != null && hyperlinkMouseOver.intValue() == -2
                            ? HyperlinkFilterUtil.createDefaultInteractiveInfoAtom(shape)
                            : HyperlinkFilterUtil.createInteractiveAtom(doc,
                                    ((ShowClientData) mClientData).getHyperlinkHoverID());

                    if (interactiveInfoMouseOver != null) {
                        MContainer hyperlinkAtom = (MContainer) FilterUtilities.createRecord(4082);
                        hyperlinkAtom.getHeader().setVerInstance(0x1F);
                        hyperlinkAtom.addChild(interactiveInfoMouseOver);
                        clientAtoms.addChild(hyperlinkAtom);
                    }
                }
            }
        }
        
        // Bullet extension info is stored under a "___PPT9" tag

        if (shape.isDefined(IShape.CLIENT_TEXTBOX) && !PlaceholderUtil.isMasterTitleBodyPlaceholder(shape)) {
            MAtom bulletInfoAtom = createExBulletInfoAtom(((ShowClientTextbox) shape.getClientTextbox()).getDoc());
            
            if (bulletInfoAtom != null) {
                
                MContainer extContainer = (MContainer) FilterUtilities.createRecord(5000);
                
                MContainer tagContainer = (MContainer) FilterUtilities.createRecord(5002);
                
                CString cstring = (CString) FilterUtilities.createRecord(4026);
                cstring.text = "___PPT9";
                cstring.setRecordLength(cstring.text.length() * 2);
                
                BinaryTagData tagdata = (BinaryTagData) FilterUtilities.createRecord(5003);
                tagdata.addChild(bulletInfoAtom);
                
                tagContainer.addChild(cstring);
                tagContainer.addChild(tagdata);
                
                extContainer.addChild(tagContainer);
                
                clientAtoms.addChild(extContainer);
            }
        }

        // An empty container is dropped so no empty client data record is written.
        if (clientAtoms.getChildCount() != 0) {
            clientData = clientAtoms;
        }
        
        return clientData;
    }

    /**
     * {@inheritDoc}
     */
    protected final MsofbtSp createSp(IShape shape)
    {
        // Adds persistent flags to the base record. Every shape passed must be a ShowAutoShape and
        // a DefaultShape, as the casts below require. 0x20 marks shapes with a resolve parent
        // other than header and footer placeholders, and 0x10 marks shapes with an OLE reference.
        MsofbtSp sp = super.createSp(shape);
                
        if ((shape.getResolveParent() != null) && !PlaceholderUtil.isHeaderFooterPlaceholder(shape)) {
            sp.grfPersistent |= 0x20;
        }
        if (((ShowAutoShape)shape).hasOleReference()) {
            sp.grfPersistent |= 0x10;  
            
        }
        sp.grfPersistent |= 0x800; // has a shape type
        
        // if the shape doesn't have shapetype, not an autoshape
        if(!((DefaultShape)shape).isDefined_IntProperty(IShape.SHAPE_TYPE)){
            // The 0x800 bit was set just above, so subtracting it clears it; shapes whose
            // SHAPE_TYPE is not set on the shape itself end up without it.
            sp.grfPersistent -= 0x800;
        }
        if(shape instanceof ShowMediaShape){
            sp.grfPersistent -= 0x10;
        }
        return sp;
    }

    public final MsofbtOPT createOPT(IShape shape)
    {
        // Builds the property table in stages: base values by kind of shape, a merged copy that
        // pulls in inherited and style formats, duotone and WordArt adjustments, the generic
        // conversion, then direct RGB colours and last fixes. The merging is done on a copy so the
        // document shapes keep their own values; only the WordArt step also writes to the original
        // shape.
        MsofbtOPT opt = (MsofbtOPT)DFUtil.createRecord(61451, getDocumentSession());
       
        if(shape instanceof ShowMediaShape){        
            // pib-Blip ID
            OptManager.setPib(opt, 1);        
            // Media shapes get a blip ID of 1 and two fixed attribute values.
            opt.setAttrValue(127, 0x01000100);
            opt.setAttrValue(447, 0x10001);        
        } else if (shape instanceof ShowAutoShape) {
            ShowAutoShape showshape = (ShowAutoShape)shape;
            if (PlaceholderUtil.isPlaceholder(showshape)) {
                // Master placeholders that hold text get a different value of attribute 127 from
                // every other placeholder.
                if (PlaceholderUtil.isMasterPlaceholder(showshape) && PlaceholderUtil.isTextPlaceholder(showshape)) {
                    opt.setAttrValue(127, 0x00050001);
                } else {
                    opt.setAttrValue(127, 0x00040000);
                }
                
                // refer to the master shape, or to the layout shape when there is none
                if (PlaceholderUtil.isSlidePlaceholder(showshape)
                        && !PlaceholderUtil.isHeaderFooterPlaceholder(showshape)) {
                    // Slide placeholders refer to the shape two steps up their resolve chain when
                    // it exists, otherwise to the first step: a slide placeholder whose layout
                    // shape has ID 5 and whose master shape has ID 2 writes 2; with no master
                    // shape it writes 5.
                    IShape layoutShape = (IShape) showshape.getResolveParent();
                    if (layoutShape != null) {
                        IShape masterShape = (IShape) layoutShape.getResolveParent();
                        opt.setAttrValue(769,
                                masterShape != null ? masterShape.getShapeID() : layoutShape.getShapeID());
                    }
                }
                // This holds for every placeholder except a header or footer placeholder on a
                // slide; those keep the text flags they already have.
                if (!PlaceholderUtil.isSlidePlaceholder(showshape) || !PlaceholderUtil.isHeaderFooterPlaceholder(showshape)) {
                    boolean noLine = showshape.isNoLineDrawDash();
                    OptManager.setNoFillTextFlag(opt, noLine);
                    OptManager.setNoLineTextFlag(opt, noLine);
                }
                if (!showshape.getFillFormat().isFilled()) {
                    OptManager.setFilledFlag(opt, false);
                }
                if (!showshape.getLineFormat().isStroked()) {
                    OptManager.setLineFlag(opt, false);
                }
                // The end of isPlaceholder()
            } else {

                if (shape.isDefined(IShape.COORDINATE_SPACE)) {

                    if (ShapeTypeUtils.isCustomShape(shape.getShapeType()) 
                            || ShapeTypeUtils.isShowCustomShape(shape.getShapeType()) 
                            || ShapeTypeUtils.isPolylineShape(shape.getShapeType())) {

                        // Custom and polyline shapes with a coordinate space get a 22-value array:
                        // six fixed values, then the text box rectangle as four little-endian
                        // 4-byte ints (left, top, right, bottom) measured in the coordinate space.
                        // A left of 300 (0x12C) is stored as 0x2C, 0x01, 0x00, 0x00.
                        int segmentinfo[] = new int[22];
                        segmentinfo[0] = 0x01;
                        segmentinfo[1] = 0x00;
                        segmentinfo[2] = 0x04;
                        segmentinfo[3] = 0x00;
                        segmentinfo[4] = 0x10;
                        segmentinfo[5] = 0x00;
                        Rectangle textRect = shape.getTextboxRect().getTextBoxBounds(shape,
                                shape.getCoordinateSpace().getCooridnateRectangle().getBounds());

                        int rec[] = new int[4];
                        rec[0] = textRect.x;
                        rec[1] = textRect.y;
                        rec[2] = rec[0] + textRect.width;
                        rec[3] = rec[1] + textRect.height;

                        int index = 6;
                        for (int ii = 0; ii < rec.length; ii++) {
                            segmentinfo[index++] = rec[ii] & 0xFF;
                            segmentinfo[index++] = (rec[ii] >> 8) & 0xFF;
                            segmentinfo[index++] = (rec[ii] >> 16) & 0xFF;
                            segmentinfo[index++] = (rec[ii] >> 24) & 0xFF;
                        }

                        // The array is stored as the complex part of attribute 343, and the simple
                        // entry records its byte length.
                        IMsoArray adjust2Value = MsoArray.createMsoArray(343, segmentinfo);
                        opt.setComplexValue(343, adjust2Value);

                        opt.setAttrValue(343, adjust2Value.getByteLength(), true, true);

                    }
                }

                // Non-picture shapes without their own fill or line format have the no-fill and
                // no-line text flags cleared.
                if (!ShapeTypeUtils.isPictureShape(shape.getShapeType())) {
                    if (!shape.isDefined(IShape.FILL_FORMAT))
                        OptManager.setNoFillTextFlag(opt, false);
                    if (!shape.isDefined(IShape.LINE_FORMAT))
                        OptManager.setNoLineTextFlag(opt, false);
                }
            }

            // Shapes with an OLE reference get fixed values for attributes 267, 773 and 774 and
            // have flag 0 of attribute 319 cleared.
            if (showshape.hasOleReference()) {
                opt.setAttrValue(267, 0x01);
                OptManager.setFlag(opt, 319, 0, false);
                opt.setAttrValue(773, 0x06);
                opt.setAttrValue(774, 0x06);
            }
        }
        IShape shapeCopy = shape.copy();
        if (shape.getResolveParent() != null) {

            IShape refShape = (IShape) shape.getResolveParent();

            // combineShape only fills gaps, so values already on the copy win; for slide header
            // and footer placeholders the master is merged after the layout, so the layout's
            // values come before the master's.
            combineShape(shapeCopy, refShape);

            if (PlaceholderUtil.isSlidePlaceholder(shape) && PlaceholderUtil.isHeaderFooterPlaceholder(shape)) {
                IShape mShape = (IShape) refShape.getResolveParent();
                if (mShape != null) {
                    combineShape(shapeCopy, mShape);
                }
            }

            if (refShape instanceof ShowAutoShape) {
                // Every style reference found on the resolve parent, for each StyleType, is added
                // to the copy.
                StyleType[] styles = StyleType.values();
                for (StyleType type : styles) {
                    StyleRef styleRef = ((ShowAutoShape) refShape).getStyleRef(type);
                    if (styleRef != null) {
                        ((ShowAutoShape) shapeCopy).addStyleRef(type, styleRef);
                    }
                }
            }
        }

        if (shapeCopy instanceof ShowAutoShape) {
            ShowAutoShape newAuto = (ShowAutoShape) shapeCopy;
            // Style references supply formats only where the copy has none. fillRef is tried
            // before bgRef, so bgRef's fill is used only when FILL_FORMAT is still undefined after
            // fillRef; bgRef can also supply a blip format.
            if (newAuto.getStyleRef(StyleType.fillRef) != null) {
                if (!newAuto.isDefined(IShape.FILL_FORMAT)) {
                    Format styleformat = ShowDocUtil.getStyleFormat(newAuto, StyleType.fillRef, false);
                    newAuto.put(IShape.FILL_FORMAT, styleformat);
                }
            }

            if (newAuto.getStyleRef(StyleType.bgRef) != null) {
                if (!newAuto.isDefined(IShape.FILL_FORMAT)) {
                    Format styleformat = ShowDocUtil.getStyleFormat(newAuto, StyleType.bgRef, false);
                    newAuto.put(IShape.FILL_FORMAT, styleformat);
                }
                if (!newAuto.isDefined(IShape.BLIP_FORMAT)) {
                    Format styleformat = ShowDocUtil.getStyleFormat(newAuto, StyleType.bgRef, true);
                    newAuto.put(IShape.BLIP_FORMAT, styleformat);
                }
            }

            if (newAuto.getStyleRef(StyleType.lnRef) != null) {
                // A line style is used whole when no line format exists; otherwise it is merged
                // key by key and keys already set on the shape's line format stay as they are.
                // This branch expects getStyleFormat to return a format here.
                Format styleformat = ShowDocUtil.getStyleFormat(newAuto, StyleType.lnRef, false);
                if (!newAuto.isDefined(IShape.LINE_FORMAT)) {
                    newAuto.put(IShape.LINE_FORMAT, styleformat);
                } else {
                    LineFormat lineFormat = newAuto.getLineFormat();
                    for (IShape.Key key : (Set<IShape.Key>) (Set) styleformat.getKeySet()) {
                        if (!lineFormat.isDefined(key)) {
                            lineFormat.put(key, styleformat.get(key));
                        }
                    }
                    newAuto.setLineFormat(lineFormat);
                }
            }

            if (newAuto.getStyleRef(StyleType.effectRef) != null) {
                // Only an effect list owned by the shape itself is completed with the style's
                // outer shadow; an inherited or absent list is left as it is.
                EffectList eList = (EffectList) newAuto.getOwnValue(IShape.EFFECT_LIST);
                if (eList != null && !eList.isDefined(EffectList.OUTER_SHADOW_FORMAT)) {
                    Format styleformat = ShowDocUtil.getStyleFormat(newAuto, StyleType.effectRef, false);
                    if (styleformat != null) {
                        eList.put(EffectList.OUTER_SHADOW_FORMAT, styleformat.get(EffectList.OUTER_SHADOW_FORMAT));
                    }
                }
            }
        }

        // Duotone pictures are pointed at the recoloured copy made in createBlipContainer, matched
        // on original index and both RGB colours. An image index of 0 or less means the picture
        // sits in the fill format, so the fill index is replaced instead. Example: blip index 3
        // with a given colour pair, whose entry got new index 12, is written with index 12.
        BlipFormat bf = shapeCopy.getBlipFormat();
        if (bf.isDefined(BlipFormat.DUOTONE_COLORS)) {
            MSOColor[] colors = bf.getDuotoneColors();
            int originalImageIndex = bf.getImageIndex();
            if (originalImageIndex <= 0) {
                FillFormat ff = shapeCopy.getFillFormat();
                for (DuotoneImageProps props : duotoneImages) {
                    if (props.originalImageIndex == ff.getImageIndex()) {
                        if (props.foreColor.equals(colors[0].toRGBColor(shapeCopy))
                                && props.secondColor.equals(colors[1].toRGBColor(shapeCopy))) {
                            ff.setImageIndex(props.newImageIndex);
                            shapeCopy.setFillFormat(ff);
                        }
                    }
                }
            } else {
                for (DuotoneImageProps props : duotoneImages) {
                    if (props.originalImageIndex == originalImageIndex) {
                        if (props.foreColor.equals(colors[0].toRGBColor(shapeCopy))
                                && props.secondColor.equals(colors[1].toRGBColor(shapeCopy))) {
                            bf.setImageIndex(props.newImageIndex);
                            shapeCopy.setBlipFormat(bf);
                        }
                    }
                }
            }
        }

        // wordart
        if (ShapeTypeUtils.isWordArtShape(shape.getShapeType()) || shape.getTextFormat().getFromWordArt()) {
            ShowClientTextbox mClientTbx = (ShowClientTextbox) shape.getClientTextbox();
            if (mClientTbx != null) {
                DefaultStyledDocument showWordartDoc = mClientTbx.getDoc();
                // WordArt whose geometry text format exists but is empty gets one built from its
                // text box. The new format is set on the original shape as well as on the copy,
                // and the copy's text box is cleared so the text is not also written as client
                // text in this table.
                if (showWordartDoc != null && shape.getGeoTextFormat() != null && shape.getGeoTextFormat().isEmpty()) {
                    GeoTextFormat geoTF = createGeoTextFormat4WordArt(showWordartDoc);
                    shape.setGeoTextFormat(geoTF);
                    shapeCopy.setGeoTextFormat(geoTF);
                    shapeCopy.setClientTextbox(null);
                }
            }
        }

        // After the generic conversion, colours that TextDocumentUtilities allows as direct RGB
        // are written again from the resolved colour of the merged copy. The second-colour steps
        // are guarded by the primary colour's export check.
        convertOpt(shapeCopy, opt);
        if (shapeCopy.isDefined(IShape.LINE_FORMAT)) {
            LineFormat lineFormat = shapeCopy.getLineFormat();
            if (lineFormat.isDefined(LineFormat.COLOR) && TextDocumentUtilities.isExportRGBColor(lineFormat.getColor())) {
                int rgbColor = FilterUtilities.getRGBColor(lineFormat.getColor(), shapeCopy);
                OptManager.setLineColor(opt, rgbColor);
            }
            if (lineFormat.isDefined(LineFormat.SECOND_COLOR)
                    && TextDocumentUtilities.isExportRGBColor(lineFormat.getColor())) {
                int rgbColor = FilterUtilities.getRGBColor(lineFormat.getSecondColor(), shapeCopy);
                OptManager.setLineBackColor(opt, rgbColor);
            }
        }
        if (shapeCopy.isDefined(IShape.FILL_FORMAT)) {
            FillFormat fillFormat = shapeCopy.getFillFormat();
            if (fillFormat.isDefined(FillFormat.COLOR) && TextDocumentUtilities.isExportRGBColor(fillFormat.getColor())) {
                int rgbColor = FilterUtilities.getRGBColor(fillFormat.getColor(), shapeCopy);
                OptManager.setFillColor(opt, rgbColor);
            }
            if (fillFormat.isDefined(FillFormat.SECOND_COLOR)
                    && TextDocumentUtilities.isExportRGBColor(fillFormat.getColor())) {
                int rgbColor = FilterUtilities.getRGBColor(fillFormat.getSecondColor(), shapeCopy);
                OptManager.setFillBackColor(opt, rgbColor);
            }
        }
        if (shapeCopy.getOuterShadowFormat() != null) {
            OuterShadowFormat shadowFormat = shapeCopy.getOuterShadowFormat();
            if (shadowFormat.isDefined(OuterShadowFormat.COLOR)
                    && TextDocumentUtilities.isExportRGBColor(shadowFormat.getColor())) {
                int rgbColor = FilterUtilities.getRGBColor(shadowFormat.getColor(), shapeCopy);
                OptManager.setShadowColor(opt, rgbColor);
            }
            if (shadowFormat.isDefined(OuterShadowFormat.SECOND_COLOR)
                    && TextDocumentUtilities.isExportRGBColor(shadowFormat.getColor())) {
                int rgbColor = FilterUtilities.getRGBColor(shadowFormat.getSecondColor(), shapeCopy);
                OptManager.setShadowHighlight(opt, rgbColor);
            }
        }


        // Picture shapes have attribute 128 removed, and a stroked line of the shape's own sets
        // attribute 511 to 0x00080008.
        if (ShapeTypeUtils.isPictureShape(shape.getShapeType())) {
            opt.removeAttrValue(128);

            if (shape.isDefined(IShape.LINE_FORMAT)) {
                LineFormat lineFormat = shape.getLineFormat();
                if (lineFormat != null && lineFormat.isStroked()) {
                    opt.setAttrValue(511, 0x00080008);
                }
            }
        }

        // A shape with its own fill format but no resolve parent and no explicit FILLED value gets
        // the format's default filled value written, when that default is a Boolean.
        if (shape.isDefined(IShape.FILL_FORMAT) && shape.getResolveParent() == null) {
            FillFormat fillFormat = shape.getFillFormat();
            if (!fillFormat.isDefined(FillFormat.FILLED)) {
                Object value = fillFormat.getBooleanDefaultValue(FillFormat.FILLED);
                if (value != null && value instanceof Boolean) {
                    OptManager.setFilledFlag(opt, (Boolean) value);
                }
            }
        }

        // An empty table gets at least the filled flag written as false, so it is never left
        // without entries.
        if(opt.getRecordLength() == 0) {
            OptManager.setFilledFlag(opt, false);
        }
        
        return opt;
    }

    /**
     * create geo text format for a word art shape.
     * @param showDoc - doc
     * @return - geotext format
     */
    private static GeoTextFormat createGeoTextFormat4WordArt(DefaultStyledDocument showDoc) {

        // Takes font, italic, bold and size from the attributes of the first character, so mixed
        // formatting is reduced to that of the first run; the string is the whole document text.
        // On any exception the trace is printed and the format is returned with whatever fields
        // were set before it.
        GeoTextFormat gtextformat = new GeoTextFormat();

        try {
            AttributeSet attribute = showDoc.getCharacterElement(0).getAttributes();
            gtextformat.setFont(showDoc.getShowFontList().getFont(ShowStyleConstants.getFontIndex(attribute)));
            gtextformat.setItalic(ShowStyleConstants.isItalic(attribute));
            gtextformat.setBold(ShowStyleConstants.isBold(attribute));
            gtextformat.setSize(ShowStyleConstants.getFontSize(attribute));
            gtextformat.setString(showDoc.getText(0, showDoc.getLength()));
            gtextformat.setKern(true);
            gtextformat.setSameHeight(false);
        } catch (BadLocationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gtextformat;
    }

    /**
     * Completes shape from refShape: keys the shape lacks are copied as they are, and for Format
     * keys present on both, a copy of the shape's format is filled key by key and put back. Values
     * the shape already has always win. Each Format key in refShape must map to a Format on both
     * shapes, as the casts require.
     */
    private static void combineShape(IShape shape, IShape refShape) {
        // 한쪽에만 정의되어 있는 속성은 마저 정의해준다.
        for (IShape.Key key : (Set<IShape.Key>) (Set) refShape.getKeySet()) {
            if (!shape.isDefined(key)) {
                shape.put(key, refShape.get(key));
            } else {
                // 이미 정의된 속성 가운데, Format 객체일 경우 속성 단위로 combine.
                if (ShapeTypeUtils.isFormat(key)) {
                    Format f = (Format) shape.get(key);
                    f = f.copyFormat();
                    Format refFormat = (Format) refShape.get(key);
                    for (IShape.Key format_key : (Set<IShape.Key>) (Set) refFormat.getKeySet()) {
                        if (!f.isDefined(format_key)) {
                            f.put(format_key, refFormat.get(format_key));
                        }
                    }
                    shape.put(key, f);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    protected final MsofbtExOPT createExOPT(IShape shape)
    {
        // The base record is used when there is one, or a new empty one otherwise. User-drawn
        // shapes on masters and layouts set bit 10 of attribute 959. null is returned when no
        // attribute was set, so an empty record is not written.
        MsofbtExOPT exOpt = super.createExOPT(shape);
        if (exOpt == null) {
            exOpt = (MsofbtExOPT) DFUtil.createRecord(61730, getDocumentSession());
        }
        Slide slide = ShowUtil.getSlide(shape);
        // UserDrawn의 BackgroundShape일 경우
        if ((slide.isMaster() || slide.isLayout()) && shape.getBooleanProperty(IShape.USER_DRAWN)) {
            OptManager.setFlag(exOpt, 959, 10, true);
        }
        return exOpt.getAttrArray() == null ? null : exOpt;
    }

    /**
     * Writes each blip into the session temp file instead of keeping its bytes in the blip store,
     * so a large picture does not stay in memory. The stream is opened lazily on the first blip
     * and then reused for every later one until the file is handed out.
     */
    protected final MsofbtBlip createBlip(int blipType, RoBinary binary)
    {
    	// a. 블립사이즈를 계산한다
    	MsofbtBlip blip = super.createBlip(blipType, binary);
        // The record length set from getBlipDataSize is replaced below by the actual data length
        // before the header is written.
        blip.setRecordLength(blip.getBlipDataSize());
    		// a. 포인터 설정
    		if (_pictureStream == null) {
				try {
					_pictureStream = new FileOutputStream(tempFile, true);
				} catch (FileNotFoundException e) {
				}
			}
    		// FileOutputStream writes straight to the file without buffering, so the file length
    		// is the offset where this blip's header will start. The first blip of 1000 data bytes
    		// starts at 0 and grows the file to 1008 (8 header bytes plus data); the next one
    		// starts at 1008.
    		_nPointer = tempFile.length();
    		
    		// b. blip 기록
    		byte[] sampledata = blip.getBlipData();
    		blip.setRecordLength(sampledata.length);
            // The header is written by hand: 2-byte version and instance, 2-byte record type,
            // 4-byte length, then the data bytes.
            RecordWriter.writeSInt2(_pictureStream, blip.getHeader().getVerInstance());
            RecordWriter.writeSInt2(_pictureStream, blip.getRecordType());
	        RecordWriter.writeUInt4(_pictureStream, blip.getRecordLength()); 
	        RecordWriter.writeByteArray(_pictureStream, sampledata);
        return blip;
       
    }
    
    protected final MsofbtBSE createBSE(RoBinary binary, int nBlipType, int refCount)
    {
        MsofbtBSE bse = super.createBSE(binary, nBlipType, refCount);
        // foDelay takes the offset left by the last createBlip, so it points at the right body
        // only when this image's blip was written just before.
        bse.foDelay = _nPointer;
        return bse;
    }
    
    public final MsofbtBlip createImageBulletBlip(int blipType, RoBinary binary)
    {
    	// Bullet image blips skip the temp-file write and leave _nPointer as it is; their data
    	// stays in the returned record.
    	return super.createBlip(blipType, binary);
    }
    
    /**
     * {@inheritDoc}
     */
    protected MContainer createBlipContainer(IDrawingGroupContainer docContainer) {
        // Builds the blip store from the imported images and then appends new ones. Duotone colour
        // pairs are collected from masters, layouts and slides, shapes needing rendering get
        // indices after the imported count, and one recoloured copy is added per duotone entry.
        // Indices are handed out in the same order BSEs are appended, which is what keeps them in
        // step with the store positions.
        MContainer blipStore = super.createBlipContainer(docContainer);
        
        final ShowDoc doc = (ShowDoc) docContainer;
        
        checkDuotoneImages(doc.getMasterList());
        checkDuotoneImages(doc.getLayoutList());
        checkDuotoneImages(doc.getSlideList());
        
        
        // New image indices start right after the imported images: with 5 imported images the
        // first rendered shape gets index 6.
        int importImageCount = blipStore.getChildCount();
 
        // 3. doc 에 있는 child 를 searching 하면서 그려쥬야 하는 것을 이미지로 그려주고 blipframe 에 추가
        
        int newImageIndex = createExportShapeImage(blipStore, doc.getMasterList(), importImageCount);
        newImageIndex  = createExportShapeImage(blipStore, doc.getLayoutList(), newImageIndex);
        newImageIndex  = createExportShapeImage(blipStore, doc.getSlideList(), newImageIndex);

        
        // Each duotone entry renders a recoloured copy of its original picture, written with the
        // reference count of shapes that share it, and records its new index for createOPT.
        for (DuotoneImageProps props : duotoneImages) {
            TFPicture tfpic = doc.getBlipStore().getImage(props.originalImageIndex);
            TFImageProperties imageProps = new TFImageProperties();
            imageProps.setDuotoneEffect(props.foreColor, props.secondColor);
            RoBinary binary = ImageConverter.createDuotoneImage(tfpic, imageProps, null);
            if (binary != null) {
                MsofbtBSE bse = createBSE(binary, tfpic.type, props.referenceCount);
                blipStore.addChild(bse);
            }
            newImageIndex++;
            props.newImageIndex = newImageIndex;
        }      
        
        int newRecordVersion = blipStore.getChildCount();
        // The header instance holds the final child count, with 15 in the low four bits: 5
        // children give (5 << 4) | 15 = 0x5F.
        blipStore.getHeader().setVerInstance((newRecordVersion << 4) | 15 );
        
        return blipStore;
    }
    
    protected final MContainer createBlipContainerFrom(IDrawingGroupContainer docContainer) {
        // Returns the base store only, without rendered shapes, charts or duotone copies, and
        // without touching duotoneImages.
        return super.createBlipContainer(docContainer);
    }
    
    /**
     * Walks every shape of every slide in the list, nested shapes included, and renders a picture
     * for those the binary format cannot draw, storing the new index on the shape. Charts get a
     * new blip format with the index set directly; effect shapes, groups and backgrounds get it as
     * the IMAGE_INDEX additional property, read later by createEffecedShape and createGroupShape.
     * Returns the last index used, which the next call continues from.
     */
    private int createExportShapeImage(MContainer blip, ArrayList<? extends Slide> slideList, int importImageCount) {
        for (Slide slide : slideList) {
            // The flattened list contains groups and their children, so a child that qualifies is
            // rendered even when its group is rendered too.
            IShapeList shapeList = DrawingUtil.treeToLinearList(slide.getShapeList());
            for (int i = 0; i < shapeList.size(); i++) {

                IShape shape = shapeList.get(i);
                // chart shapes are exported as images
                if (shape instanceof CVHostControlShape) {
                    // The chart and effect checks are separate, so a chart shape may also match
                    // the effect test below and take a second index.
                    if (((CVHostControlShape) shape).isChartShape()){
                        TFPicture image = ChartImageMaker.makeChartImage((CVHostControlShape) shape, shape.getBounds());
                        RoBinary binary = image.binary;
                        BlipFormat newBlipFormat = new BlipFormat();
                        importImageCount++;
                        newBlipFormat.setImageIndex(importImageCount);
                        shape.setBlipFormat(newBlipFormat);
                        if (binary != null) {
                            MsofbtBSE bse = createBSE(binary, image.type, 1);
                            blip.addChild(bse);
                        }                        
                    }


                }
                // Shapes are rendered when they have effects needing 2003 export, a gradient line,
                // alpha in a fill colour list, or a circle fill; each render takes the next index.
                if (shape.getEffectList().hasEffectsFor2003Export()
                        || shape.getLineFormat().isDefined_ObjectProperty(LineFormat.GRADIENT_PROPERTY)
                        || shape.getFillFormat().hasAlphaInColorList() || shape.getFillFormat().isCircleType()) {

                    RoBinary binary = ShapeImageCreator.createEffectedShapeImage(shape);

                    TFPicture image = new TFPicture(binary);
                    // The index goes onto the shape's own blip format, which this path expects to
                    // exist.
                    BlipFormat bf = (BlipFormat) shape.getOwnObjectProperty(IShape.BLIP_FORMAT);
                    importImageCount++;
                    bf.putAdditionalProperty(BlipFormat.IMAGE_INDEX, importImageCount);
                    if (binary != null) {
                        MsofbtBSE bse = createBSE(binary, image.type, 1);
                        blip.addChild(bse);
                    }
                } else if (shape instanceof GroupShape) {
                    // A group not itself of fill type 12 but with a direct child of fill type 12
                    // is rendered as one picture. Example: a group with fill type 5 holding one
                    // child of fill type 12 becomes one image; only direct children are checked.
                    if (shape.getFillFormat().getType() != 12) {
                        IShapeList list = ((GroupShape) shape).getShapeList();
                        boolean bHasGifImage = false;
                        for (int l = 0; l < list.size(); l++) {
                            IShape child = list.get(l);
                            if (child.getFillFormat().getType() == 12) {
                                bHasGifImage = true;
                                break;
                            }
                        }
                        if (bHasGifImage) {

                            RoBinary binary = ShapeImageCreator.createEffectedShapeImage(shape);

                            TFPicture image = new TFPicture(binary);
                            BlipFormat bf = (BlipFormat) ((DefaultShape) shape).getOwnValue(IShape.BLIP_FORMAT);
                            importImageCount++;
                            bf.putAdditionalProperty(BlipFormat.IMAGE_INDEX, importImageCount);

                            if (binary != null) {
                                MsofbtBSE bse = createBSE(binary, image.type, 1);
                                blip.addChild(bse);
                            }
                        }
                    }
                }
            }
            // background
            IShape background = slide.getOwnBackground();
            // Backgrounds set on the slide itself use the same render test and index numbering as
            // shapes, after all shapes of that slide.
            if (background != null) {
                if (background.getEffectList().hasEffectsFor2003Export()
                        || background.getLineFormat().isDefined_ObjectProperty(LineFormat.GRADIENT_PROPERTY)
                        || background.getFillFormat().hasAlphaInColorList() || background.getFillFormat().isCircleType()) {
                    RoBinary binary = ShapeImageCreator.createEffectedShapeImage(background);

                    TFPicture image = new TFPicture(binary);
                    BlipFormat bf = (BlipFormat) background.getOwnObjectProperty(IShape.BLIP_FORMAT);
                    importImageCount++;
                    bf.putAdditionalProperty(BlipFormat.IMAGE_INDEX, importImageCount);

                    if (binary != null) {
                        MsofbtBSE bse = createBSE(binary, image.type, 1);
                        blip.addChild(bse);
                    }
                }
            }
        }
        return importImageCount;
    }

    /**
     * Registers a duotone entry for each own background and each top-level shape with duotone
     * colours; unlike createExportShapeImage it does not look inside groups. Shapes must have
     * BLIP_FORMAT defined on them, while backgrounds only need the duotone property.
     */
    private void checkDuotoneImages(ArrayList<? extends Slide> slideList) {

        for (Slide slide : slideList) {
            IShape background = slide.getOwnBackground();
            if (background != null) {
                if (background.getBlipFormat().isDefined_ObjectProperty(BlipFormat.DUOTONE_COLORS)) {
                    createDuotoneProps(background);
                }
            }
            IShapeList shapeList = slide.getShapeList();
            for (int i = 0; i < shapeList.size(); i++) {
                IShape shape = shapeList.get(i);
                if (shape.isDefined(IShape.BLIP_FORMAT)) {
                    if (shape.getBlipFormat().isDefined(BlipFormat.DUOTONE_COLORS)) {
                        createDuotoneProps(shape);
                    }
                }
            }
        }
    }
    
    /**
     * One recoloured picture to add to the blip store: the original index and colour pair it is
     * made from, the index it gets, and how many shapes use it.
     */
    public static final class DuotoneImageProps {
        public Color foreColor;
        public Color secondColor;
        public int originalImageIndex;
        public int newImageIndex;
        public int referenceCount = 0;
    }
    
    protected final DuotoneImageProps createDuotoneProps(IShape shape) {
        // An index of 0 or less on the blip format means the picture comes from the fill format,
        // so that index is used.
        int imageIndex = shape.getBlipFormat().getImageIndex();
        if (imageIndex <= 0) {
            FillFormat ff = shape.getFillFormat();
            imageIndex = ff.getImageIndex();
        }
        
        MSOColor colors[] = shape.getBlipFormat().getDuotoneColors();
        Color foreColor = colors[0].toRGBColor(shape);
        Color secondColor = colors[1].toRGBColor(shape);
        DuotoneImageProps props = null;

        // An existing entry with the same index and both colours only has its reference count
        // raised: two slides using picture 4 with the same colours share one entry whose count
        // ends at 2, and one BSE is written for them.
        for (DuotoneImageProps p : duotoneImages) {
            if (p.originalImageIndex == imageIndex) {
                if (p.foreColor.equals(foreColor) && p.secondColor.equals(secondColor)) {
                    p.referenceCount++;
                    return props;
                }
            }
        }
        props = new DuotoneImageProps();
        props.originalImageIndex = imageIndex;
        props.foreColor = foreColor;
        props.secondColor = secondColor;
        props.referenceCount++;
        duotoneImages.add(props);
        
        return props;
    }

    public int getShapeCount(IDrawingGroupContainer docContainer) {
        // Adds up the shapes in all masters and slides, one extra per master and per slide, and
        // three more per slide with notes text for export. A slide with 10 shapes and notes counts
        // 10 + 1 + 3 = 14. The notes master and the handout add the shape count stored in their
        // existing drawing records.
        ShowDoc doc = (ShowDoc) docContainer;
        int count = 0;
        for (int i = 0; i < doc.getMasterCount(); i++) {
            count += doc.getMasterList().get(i).getCountOfAll();
            count++;
        }

        for (int i = 0; i < doc.getSlideCount(); i++) {
            Slide slide = doc.getSlide(i);
            count += slide.getCountOfAll();
            count++;

            if (slide.getNotesTextForExport() != null) {
                count += 4 - 1;
            }
        }

        if (doc.getNoteMaster() != null) {
            // The notes master record must contain a 1036 record holding a 61442 container with a
            // 61448 drawing record, as this chain of searches expects; the handout is read the
            // same way.
            MContainer note = (MContainer) doc.getNoteMaster().searchRecord(1036);
            MContainer dg = (MContainer) note.searchRecord(61442);
            MsofbtDg drawing = (MsofbtDg) dg.searchRecord(61448);
            count += drawing.csp;
        }

        if (doc.getHandout() != null) {
            MContainer handout = (MContainer) doc.getHandout().searchRecord(1036);
            MContainer dg = (MContainer) handout.searchRecord(61442);
            MsofbtDg drawing = (MsofbtDg) dg.searchRecord(61448);
            count += drawing.csp;
        }
        return count;
    }
    private static MAtom createExBulletInfoAtom(DefaultStyledDocument doc) {
        // makeExStyleListForExport must run before getExStyleForExport, which reads the list it
        // prepares; its return value is the entry count.
        int count = doc.makeExStyleListForExport();

        CharArrayWriter writer = new CharArrayWriter();
        int tempVer = 0;
        for (int i = 0; i < count; i++) {
            
            AttributeSet style = doc.getExStyleForExport(i);
            
            if (style != null) {
                
                int bulletFlags = 0;
                
                // Image bullets set 0x800000 and numbered bullets set 0x1000000 and 0x2000000; a
                // style with both sets all three bits.
                if (style.isDefined(88) && ShowStyleConstants.isBulletImageOn(style)) {
                    bulletFlags = bulletFlags | 0x800000;
                }

                if (style.isDefined(87) && ShowStyleConstants.isBulletNumberOn(style)) {
                    bulletFlags = bulletFlags | 0x1000000;
                    bulletFlags = bulletFlags | 0x2000000;
                }
                
                // tempVer collects every flag written, so the atom is created only if at least one
                // style had a bullet flag.
                tempVer = tempVer | bulletFlags; 
                
                DFUtil.writeSInt4(writer, bulletFlags);
                
                // An image bullet writes its index minus one as 2 bytes, so bullet image 1 is
                // stored as 0. A numbered bullet writes its kind as 4 bytes and its start as 2;
                // kind 3 starting at 1 gives flags 0x3000000, then 3, then 1, then two zero ints.
                // With both on, only the image index is written.
                if (style.isDefined(88) && ShowStyleConstants.isBulletImageOn(style)) {
                    int bulletImageIndex = ShowStyleConstants.getBulletImageIndex(style) - 1;
                    DFUtil.writeSInt2(writer, bulletImageIndex);
                } else if (style.isDefined(87) && ShowStyleConstants.isBulletNumberOn(style)) {
                    int nNumberKind = ShowStyleConstants.getBulletNumberKind(style);
                    DFUtil.writeSInt4(writer, nNumberKind);

                    int nStart = ShowStyleConstants.getBulletNumberStart(style);
                    DFUtil.writeSInt2(writer, nStart);
                }
                
                DFUtil.writeSInt4(writer, 0);
                DFUtil.writeSInt4(writer, 0);

            }else{
                // A missing style writes three zero ints in place of the flags and the two
                // trailing zeros.
                DFUtil.writeSInt4(writer, 0);
                DFUtil.writeSInt4(writer, 0);
                DFUtil.writeSInt4(writer, 0);
            }        
            
        }
        
        MAtom bulletInfo = null;

        if (writer.size() != 0 && tempVer != 0) {
            
            // The record length is the number of chars written and the data holds one int per
            // char.
            bulletInfo = (MAtom) FilterUtilities.createRecord(4012);
            bulletInfo.setRecordLength(writer.size());

            bulletInfo.data = new int[writer.size()];
            
            char[] chars = writer.toCharArray();
            for (int i = 0; i < writer.size(); i++) {
                bulletInfo.data[i] = chars[i];
            }
        }
        return bulletInfo;
    }
    
    /**
     * A group not itself of fill type 12 with a direct child of fill type 12 is written as the
     * single picture rendered for it in createExportShapeImage. This relies on that method having
     * stored bounds and index on the
     * group's blip format.
     */
    public final MContainer createGroupShape(GroupShape group, IDrawingContainer context, boolean isTopLevel)
    {
        // Only direct children are checked, matching the test createExportShapeImage used when it
        // rendered the group.
        boolean hasGifImage = false;
        IShapeList list = group.getShapeList();
        for (int l = 0; l < list.size(); l++) {
            IShape child = list.get(l);
            if (child.getFillFormat().getType() == 12) {
                hasGifImage = true;
                break;
            }
        }
        MContainer spcontainer = null;
        if (hasGifImage && group.getFillFormat().getType() != 12) {
            IShape picture = new ShowAutoShape();
            picture.setShapeID(group.getShapeID());
            picture.setShapeType(75);
            picture.setContainer(context);
            // BlipFormat
            BlipFormat bf = (BlipFormat) group.getOwnValue(IShape.BLIP_FORMAT);
            // The stored bounds and index are removed after use, so the group's blip format no
            // longer carries them once the picture is written.
            picture.setBounds((RectangularBounds) bf.getAdditionalProperty(IShape.BOUNDS));
            bf.removeAdditionalProperty(IShape.BOUNDS);
            bf.setImageIndex((Integer) bf.getAdditionalProperty(BlipFormat.IMAGE_INDEX));            
            bf.removeAdditionalProperty(BlipFormat.IMAGE_INDEX);
            picture.setBlipFormat(bf);

            spcontainer = createShape(picture);
        } else {
            // Only a top-level group is moved into the given context; a child group keeps its own
            // container.
            if (!group.isChild()) {
                group.setContainer(context);
            }

            spcontainer = createShowGroupShape(group, context, isTopLevel);
            

            if(group.isDefined(IShape.ROTATION)) {
                // The first child of the group container is the header that createShowGroupShape
                // adds first, and the rotation table is appended to it. The rotation is stored as
                // fixed data in attribute 4 with header instance value 0x13 and length 6.
                MContainer drawingContainer = (MContainer) spcontainer.getChildren()[0];
                
                MsofbtOPT opt = (MsofbtOPT) DFUtil.createRecord(61451, getDocumentSession());
                opt.setAttrValue(4, DrawingUtil.makeFixedData(group.getRotation()));
                opt.getHeader().setVerInstance(0x13);
        
                opt.setRecordLength(6);
                drawingContainer.addChild(opt);
            }
        }
        return spcontainer;
    }
    
    private MContainer createShowGroupShape(GroupShape group, IDrawingContainer context, boolean topLevel) {
        // Nested groups recurse here directly with topLevel false, so they skip the picture path
        // and the rotation table of createGroupShape. Chart children become pictures through
        // createChartImage, and every other child goes through createShape.
        MContainer container = (MContainer) DFUtil.createRecord(61443, session);
        // Write group shape  record
        container.addChild(createGroupHeader(group, topLevel));

        // Write records for children
        IShapeList list = group.getShapeList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            IShape child = list.get(i);
            if (child instanceof GroupShape) {
                MContainer grpcontainer = createShowGroupShape((GroupShape) child, context, false);
                container.addChild(grpcontainer);
            } else if (child instanceof CVHostControlShape && ((CVHostControlShape) child).isChartShape()) {
                container.addChild(createChartImage(child));
            } else {
                container.addChild(createShape(child));
            }
        }

        return container;
    }
    
    /**
     * @param table the table shape
     * @return group container holding the table, its cells and borders
     */
    public final MContainer createTableRecord(ShowTableShape table)
    {
        // Writes the table as a group: a header shape with the table bounds, flags 0x201, a
        // property table, row heights and an anchor, then one text shape per unmerged cell, then
        // the border shapes. TableRecordWriter holds the group container, the bounds and the
        // helpers for cell bounds, styles and borders.
        TableRecordWriter tableRecordWriter = new TableRecordWriter(this, table, getDocumentSession());
        tableRecordWriter.spgrContainer =
                            (MContainer) DFUtil.createRecord(61443, tableRecordWriter.documentSession);
        
        MContainer spContainer =
                            (MContainer) DFUtil.createRecord(61444, tableRecordWriter.documentSession);
        
        MsofbtSpgr spgr = (MsofbtSpgr)FilterUtilities.createRecord(61449);
        spgr.getHeader().setVerInstance(1);
        
        spgr.x1 = UnitConverter.logToPpt(tableRecordWriter.tableBounds.x);
        spgr.y1 = UnitConverter.logToPpt(tableRecordWriter.tableBounds.y);
        spgr.x2 = UnitConverter.logToPpt(tableRecordWriter.tableBounds.x + tableRecordWriter.tableBounds.width);
        spgr.y2 = UnitConverter.logToPpt(tableRecordWriter.tableBounds.y + tableRecordWriter.tableBounds.height);
        spContainer.addChild(spgr);
        
        MsofbtSp sp = (MsofbtSp) DFUtil.createRecord(61450, tableRecordWriter.documentSession);
        sp.spid = tableRecordWriter.table.getShapeID();
        sp.grfPersistent = 0x201;
        spContainer.addChild(sp);
        
        MsofbtOPT opt = (MsofbtOPT) DFUtil.createRecord(61451,  tableRecordWriter.documentSession);
        OptManager.setLockAgainstGroupingFlag(opt, false);
        opt.setRecordLength(6);
        spContainer.addChild(opt);
        
        MsofbtExOPT exopt = (MsofbtExOPT) DFUtil.createRecord(61730,  tableRecordWriter.documentSession);
        // Attribute 927 is set to 1 and attribute 928 holds every row height in ppt units as an
        // integer array, with its byte length in the simple entry.
        exopt.setAttrValue(927, 1);
        
        TableElementList tableRowList = tableRecordWriter.table.getTableRowList();
        
        Integer tableHeights[] = new Integer[tableRowList.size()];
        for (int i = 0; i < tableHeights.length; i++) {
            TableRow row = (TableRow) tableRowList.get(i);
            int rowHeight = row.getRowHeight().getValue().intValue();
            tableHeights[i] = new Integer(UnitConverter.logToPpt(rowHeight));
        }
        
        MsoIntegerArray array = new MsoIntegerArray(928, tableHeights);
        
        exopt.setComplexValue(928, array);
        exopt.setAttrValue(928,  array.getByteLength(), true, true);
        spContainer.addChild(exopt);
        
        spContainer.addChild(tableRecordWriter.shapeConverter.createBounds(tableRecordWriter.table));
        
        // A table with a resolve parent becomes a placeholder: ID 21 when the parent is type 11
        // and 19 otherwise, with a 4-byte reference to the parent's shape ID unless its
        // placeholder index is -3.
        if (tableRecordWriter.table.isDefined_ObjectProperty(Format.RESOLVE_PARENT)) {
            MContainer clientAtoms = (MContainer) FilterUtilities.createRecord(61457);
            
            IShape parent = (IShape) tableRecordWriter.table.getResolveParent();
            int phType = PlaceholderUtil.getPlaceholderType(parent);
            
            OEPlaceholderAtom placeOrderAtom = (OEPlaceholderAtom) FilterUtilities.createRecord(3011);
            placeOrderAtom.placeholderID = phType == 11 ? 21 : 19;
            placeOrderAtom.placementID = -1;
            placeOrderAtom.placementID = 0;
            clientAtoms.addChild(placeOrderAtom);
            
            if (PlaceholderUtil.getPlaceholderIndex(parent) != -3) {
                MAtom placeholderRef = (MAtom) FilterUtilities.createRecord(1055);

                CharArrayWriter tempWriter = new CharArrayWriter();
                DFUtil.writeSInt4(tempWriter, (int) parent.getShapeID());

                int content[] = new int[tempWriter.size()];
                char[] chars = tempWriter.toCharArray();
                for (int i = 0; i < tempWriter.size(); i++) {
                    content[i] = chars[i];
                }
                placeholderRef.data = content;
                placeholderRef.setRecordLength(tempWriter.size());

                clientAtoms.addChild(placeholderRef);
            }
            
            spContainer.addChild(clientAtoms);
            
        }
        
        
        tableRecordWriter.spgrContainer.addChild(spContainer);
        
        TableElementList rows = tableRecordWriter.table.getTableRowList();
        
            // The loops are bounded by the table's row and column sizes; cells covered by a
            // horizontal or vertical merge are skipped, so only the origin cell of a merge writes
            // a shape, at the bounds createCellBounds gives it.
            for (int i = 0; i < tableRecordWriter.table.getRowSize().intValue(); i++) {
                TableRow row = (TableRow) rows.get(i);
                TableElementList columns = row.getTableCellList();
                cells:
                    for (int j = 0; j < tableRecordWriter.table.getColumnSize().intValue(); j++) {
                        
                        TableCell cell = (TableCell) columns.get(j);
                        if (cell.isHorizontalMerge() || cell.isVerticalMerge()) {
                            continue cells;
                        }
                        
                        ShowAutoShape shape = new ShowAutoShape(1);
                        // Each cell shape takes a new ID from the same counter as the table's
                        // container, so cell IDs follow the IDs already handed out.
                        shape.setShapeID(tableRecordWriter.table.getContainer().increaseLastShapeID());
                        shape.setContainer(tableRecordWriter.table.getContainer());
                        
                        TableCellProperties cellProps = cell.getTableCellProperties();
                        TextFormat textFormat = new TextFormat();
                        
                        int anchorType = cellProps.getAnchor();
                        Boolean isAnchorCtr = cellProps.getAnchorCenter();
                        
                        // Anchor 1 maps to 1, or 4 when centred; anchor 2 to 2, or 5; any other
                        // anchor to 0, or 3. Anchor 2 with centring on gives 5. The anchor-centre
                        // value must be non-null.
                        switch (anchorType) {
                            case 1:
                                textFormat.setAnchorType(isAnchorCtr.booleanValue() ? 4 : 1);
                                break;
                            case 2:
                                textFormat.setAnchorType(isAnchorCtr.booleanValue() ? 5 : 2);
                                break;
                            default:
                                textFormat.setAnchorType(isAnchorCtr.booleanValue() ? 3 : 0);
                                break;
                        }
                        
                        textFormat.setFlowType(cellProps.getTextDirection());
                        
                        STCoordinate left = cellProps.getLeftMargin();
                        if (left != null) {
                            textFormat.setMarginLeft(left.getValue().intValue());
                        }
                        
                        STCoordinate right = cellProps.getRightMargin();
                        if (right != null) {
                            textFormat.setMarginRight(right.getValue().intValue());
                        }
                        
                        STCoordinate top = cellProps.getTopMargin();
                        if (top != null) {
                            textFormat.setMarginTop(top.getValue().intValue());
                        }
                        
                        STCoordinate bottom = cellProps.getBottomMargin();
                        if (bottom != null) {
                            textFormat.setMarginBottom(bottom.getValue().intValue());
                        }
                        
                        shape.setTextFormat(textFormat);
                        
                        // The cell text is cloned, so tying it to the new shape, setting text type
                        // 4 and filling undefined attributes from the resolver leave the table's
                        // own document untouched.
                        DefaultStyledDocument showDoc = cell.getTextBody().getDefaultStyledDocument();
                        DefaultStyledDocument mDoc = showDoc.cloneDocument();
                        mDoc.setShapeObject(shape);
                        mDoc.setTextType(4);
                        
                        TextDocumentUtilities.setUndefinedAttributeFromResolver(mDoc);
                        
                        shape.setClientTextbox(new ShowClientTextbox(mDoc));
                        
                        FillFormat fillFormat = null;
                        TableFillContext fillCtx = cellProps.getFillContext();
                        if (fillCtx != null) {
                            
                            if (fillCtx.getFillType() == TableFillContext.FillType.TableStyleFill) {
                                TableStyleContext styleCtx = tableRecordWriter.getTableStyleContext(tableRecordWriter.table, i, j);
                                TableProperties tableProp = tableRecordWriter.table.getTableProperties();
                                
                                Color bgColor = null;
                                // With && binding tighter than ||, this reads as (theme 1 style
                                // and a row other than the first while the first-row option is on)
                                // or any theme 2 style. Those cells take the table background: the
                                // second stop of a gradient, or the first colour of any other
                                // fill.
                                if (tableRecordWriter.isTheme1Style() && 
                                        !TableRecordWriter.isFirstRow(i) && 
                                        tableRecordWriter.table.getTableProperties().isFirstRow() || 
                                        tableRecordWriter.isTheme2Style()) {
                                    TableFillContext tableCtx = tableRecordWriter.getTableBackgroundEffect(TableStyleHandler.getTableStyle(tableRecordWriter.table));
                                    switch (tableCtx.getFillType()) {
                                        case GradientFill:
                                            MSOColor color = tableCtx.getTableGradientProperty().colorList.get(1).c;
                                            bgColor = color.toRGBColor(tableRecordWriter.table);
                                            break;
                                        default:
                                            bgColor = tableCtx.getFirstColor().toRGBColor(tableRecordWriter.table);
                                            break;
                                    }
                                } else {
                                    bgColor = styleCtx.getBackgroundColor(tableRecordWriter.table);
                                }
                                
                                // Without a colour, banding decides the style part. With banded
                                // rows and the first row on, row 3 gives Band_1_Horizontal and row
                                // 2 Band_2_Horizontal; with the first row off, row 0 gives Band_1.
                                // The last row with the last-row option on falls to Whole_Table;
                                // banded columns follow the same rule.
                                if (bgColor == null) {
                                    DefaultTableStyle tableStyle = TableStyleHandler.getTableStyle(tableRecordWriter.table);
                                    if (tableProp.isBandedRows()) {
                                        if (((i % 2 == (tableProp.isFirstRow().booleanValue() ? 1 : 0)) && (
                                                    !tableProp.isLastRow() || i != tableRecordWriter.table.getRowSize().intValue() - 1))) {
                                            
                                            styleCtx = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Horizontal);
                                            
                                        } else if (i % 2 == (tableProp.isFirstRow().booleanValue() ? 0 : 1) && 
                                                (!tableProp.isLastRow() || i != tableRecordWriter.table.getRowSize().intValue() - 1)) {
                                            
                                            styleCtx = tableStyle.getTableStyleContext(TableStyleElement.Band_2_Horizontal);
                                            
                                        } else {
                                            styleCtx = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table);
                                        }
                                    } else if (tableProp.isBandedColumns()) {
                                        if ((j % 2 == (tableProp.isFirstColumn().booleanValue() ? 1 : 0)) &&
                                                (!tableProp.isLastColumn() || j != tableRecordWriter.table.getColumnSize().intValue() - 1)) {
                                            
                                            styleCtx = tableStyle.getTableStyleContext(TableStyleElement.Band_1_Vertical);
                                            
                                        } else if ((j % 2 == (tableProp.isFirstColumn().booleanValue() ? 0 : 1)) && (
                                                    !tableProp.isLastColumn() || j != tableRecordWriter.table.getColumnSize().intValue() - 1)) {
                                            
                                            styleCtx = tableStyle.getTableStyleContext(TableStyleElement.Band_2_Vertical);
                                        } else {
                                            styleCtx = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table);
                                        }
                                    }
                                    
                                    if (styleCtx == null) {
                                        styleCtx = tableStyle.getTableStyleContext(TableStyleElement.Whole_Table);
                                    }
                                    
                                    bgColor = styleCtx.getBackgroundColor(tableRecordWriter.table);
                                }
                                
                                fillCtx = new TableFillContext();
                                fillCtx.setFillType(TableFillContext.FillType.SolidFill);
                                // A style alpha changes the colour by theme: theme 1 darkens each
                                // channel by 20, never below 0, so (230, 10, 255) becomes (210, 0,
                                // 235); theme 2 uses alpha 200; other styles use the style's
                                // alpha. No colour at all gives white.
                                if (bgColor != null) {
                                    fillCtx.setFirstColor(new MSOColor(bgColor));
                                    Integer alpha = styleCtx.getAlpha();
                                    if (alpha != null) {
                                        if (tableRecordWriter.isTheme1Style()) {
                                            Color firstColor = fillCtx.getFirstColor().toRGBColor(tableRecordWriter.table);
                                            int r = firstColor.getRed();
                                            int g = firstColor.getGreen();
                                            int b = firstColor.getBlue();
                                            r = Math.max(0, r - 20);
                                            g = Math.max(0, g - 20);
                                            b = Math.max(0, b - 20);
                                            fillCtx.setFirstColor(new MSOColor(new Color(r, g, b)));
                                        } else if (tableRecordWriter.isTheme2Style()) {
                                            fillCtx.setAlpha(200);
                                        } else {
                                            fillCtx.setAlpha(alpha);
                                        }
                                    }
                                } else {
                                    fillCtx.setFirstColor(MSOColor.WHITE);
                                }
                                fillFormat = TableFillContext.fillContextToFillFormat(fillCtx);
                            } else {
                                fillFormat = TableFillContext.fillContextToFillFormat(fillCtx);
                            }
                        }
                        
                        if (fillFormat != null) {
                            shape.setFillFormat(fillFormat);
                        }
                        
                        // The container set here, the writer's parent, is the one in place when
                        // the bounds are set and the shape is converted.
                        shape.setContainer(tableRecordWriter.parent);
                        shape.setBounds(tableRecordWriter.createCellBounds(i, j));
                        
                        MContainer shapeContainer = tableRecordWriter.shapeConverter.createShape(shape);
                        MsofbtSp cellSp = (MsofbtSp) shapeContainer.searchRecord(61450);
                        // After conversion the cell's shape flags are replaced with 0xa02 and
                        // attribute 511 is replaced with 0x80000, whatever the converter wrote.
                        cellSp.grfPersistent = 0xa02;
                        
                        MsofbtOPT cellOPT = (MsofbtOPT) shapeContainer.searchRecord(61451);
                        cellOPT.removeAttrValue(511);
                        cellOPT.setAttrValue(511, 0x80000);
                        
                        tableRecordWriter.spgrContainer.addChild(shapeContainer);
                    }
                }
        
        // Borders are added after every cell, so they follow the cells in the group's child order.
        tableRecordWriter.createTopBottomBorders();
        tableRecordWriter.createLeftRightBorders();
        tableRecordWriter.createExtraBorders();
        
        return tableRecordWriter.spgrContainer;
    }
    
    /**
     * Creates a picture shape record that shows the chart image.
     * 
     * @param shape the chart shape
     * @return the picture shape container
     */
    public final MContainer createChartImage(IShape shape) {

        // Writes the chart as a type-75 picture with the chart's ID, container and bounds, using
        // the blip format that createExportShapeImage gave it; createBlipContainer must have run
        // first for that index to exist.
        IShape picture = new ShowAutoShape();
        picture.setShapeID(shape.getShapeID());
        picture.setShapeType(75);
        picture.setContainer(shape.getContainer());
        picture.setBounds(shape.getBounds());
        picture.setBlipFormat(shape.getBlipFormat());
        MContainer spcontainer = createShape(picture);

        return spcontainer;
    }    
    
}
