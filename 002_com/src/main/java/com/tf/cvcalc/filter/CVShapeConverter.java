/*
 * Serializes spreadsheet drawing shapes into drawing records: anchors, shape option tables, shape
 * headers, group headers and the picture (blip) container. The anchor and group-bounds methods
 * share the inherited byte array an and write cursor m_offset; each allocates a fresh an and
 * resets the cursor, then fills it through the write overloads. createBlipContainer scans every
 * sheet for pictures with reflection or other image effects, renders substitute images and records
 * them per shape. createOPT and createBounds consult that record, so their effect-specific
 * handling only applies once createBlipContainer has run on the same converter.
 */
package com.tf.cvcalc.filter;

import com.tf.common.imageutil.TFImageProperties;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.filter.util.CVCoordinate;
import com.tf.cvcalc.filter.util.CVFilterUtility;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientData;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.OptManager;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.ShapeImageCreator;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.util.FlagSet;
import com.tf.drawing.util.PictureUtil;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.filter.AShapeConverter;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Converter for spreadsheet books; it overrides the record builders of AShapeConverter to add
 * spreadsheet cell anchors and effect-image substitution.
 */
public final class CVShapeConverter extends AShapeConverter {

    /**
     * Set from the container passed to createBlipContainer, which must therefore be a CVBook or
     * the cast throws ClassCastException.
     */
    private CVBook book;

    /**
     * EffectedImage property의 mapping을 갖는다.
     */
    private Map<IShape, EffectedImageProps> shapeID2EffectedImages = new HashMap<IShape, EffectedImageProps>( );

    /**
     * 이펙트와 같은 속성이 적용된 이미지의 속성이 어떤 것이 있는지 저장되어있다.
     */
    private HashSet<EffectedImageProps> effectedImages = new HashSet<EffectedImageProps>( );
    
    
    public CVShapeConverter(DocumentSession session) {
        super(session);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final MsofbtOPT createOPT(IShape shape) {

        // Starts from the base option table and only adds or overrides attributes for type 201
        // host controls, type 202 controls and shapes with a substituted effect image.
        MsofbtOPT opt = super.createOPT(shape);

        if (shape.getShapeType( ) == 201) {
            if (shape instanceof CVHostControlShape) {
                CVHostControlShape hostShape = (CVHostControlShape) shape;
                Object hostObject = hostShape.getHostObj( );

                if (hostObject instanceof CVCalcChartDoc) {
                    // A -1 result is replaced by 0 before flags are set, so the flags start from
                    // an empty set; the same reset is done for 447 and 511.
                    long value = opt.getAttrValue(127L);
                    if ((int) value == -1) {
                        value = 0;
                    }
                    opt.setAttrValue(127, FlagSet.setFlagState((int) value, 2, true));
                    // Re-read after the first set so the second flag is merged into the updated
                    // value rather than overwriting it.
                    value = opt.getAttrValue(127L);
                    opt.setAttrValue(127, FlagSet.setFlagState((int) value, 8, true));

                    value = opt.getAttrValue(447L);
                    if ((int) value == -1) {
                        value = 0;
                    }
                    opt.setAttrValue(447, FlagSet.setFlagState((int) value, 4, true));

                    value = opt.getAttrValue(511L);
                    if ((int) value == -1) {
                        value = 0;
                    }
                    opt.setAttrValue(511, FlagSet.setFlagState((int) value, 3, true));
                }
            }
        } else if (shape.getShapeType( ) == 202) {
            // 폼의 Check Box Control
            opt.setAttrValue(128, 23875272L);
            opt.setAttrValue(139, 2L);
        }

        // Present only for shapes that createBlipContainer registered, so a converter that never
        // built the blip container leaves every option table unchanged here.
        EffectedImageProps eip = shapeID2EffectedImages.get(shape);
        if (eip != null) {
            // A shape whose picture index is zero or negative took its image from the fill (see
            // createBlipContainer), so the new image replaces the fill blip instead of the picture
            // reference.
            if (shape.getBlipFormat( ).getImageIndex( ) <= 0) {
                // blip index가 없으면 채우기 blip으로 설정한다.
                OptManager.setFillBlip(opt, eip.newimageIndex);
            } else {
                OptManager.setPib(opt, eip.newimageIndex);
            }

            // effect가 적용된 이미지를 사용하므로 회전값을 0로 다시 셋팅해준다.
            OptManager.setRotation(opt, 0.0);
            // The rendered image already contains the effect and rotation, so rotation is zeroed
            // and the fill colour reset to avoid applying them twice.
            OptManager.setFillColor(opt, DEFAULT_FILL_COLOR);
        }

        return opt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final MRecord createBounds(IShape shape) {
        MRecord anchor;
        int x1, y1, x2, y2;
        // Resets the shared cursor; each branch then allocates its own an, so arrays already
        // attached to earlier records are not overwritten.
        m_offset = 0; // re-set
        if (shape.isChild( )) {
            // Child shapes get a rectangle anchor in the parent group's coordinate space: the
            // cached rotated rectangle if present, otherwise the child bounds resolved against the
            // parent's bounds.
            anchor = (MsofbtChildAnchor) DFUtil.createRecord(61455, getDocumentSession());

            Rectangle r = (Rectangle) shape.get(IShape.ROTATED_BOUNDS);
            if (r == null) {
                r = ((ChildBounds) shape.getBounds( )).toRectangle(getParentBounds(shape));
            }
            x1 = r.x;
            y1 = r.y;
            x2 = x1 + r.width;
            y2 = y1 + r.height;
            
            // Four ints at four bytes each.
            an = new byte[16];
            write(x1);
            write(y1);
            write(x2);
            write(y2);

        } else {
            // Top-level shapes get a cell-based anchor; a ROTATED_BOUNDS value that is not a
            // CVShapeBounds throws ClassCastException here.
            anchor = (MsofbtClientAnchor) DFUtil.createRecord(61456, getDocumentSession());
            IClientBounds bounds = (CVShapeBounds) shape.get(IShape.ROTATED_BOUNDS);

            if (bounds == null) {
                bounds = shape.getBounds( ); 
            }
            
            Integer shapeLocation = (Integer) shape.get(IShape.SHAPE_LOCATION);
            
            // The location type defaults to 0 when SHAPE_LOCATION is undefined, and is the first
            // short written to the anchor.
            short shapeLocationType = 0;
            if(shape.isDefined(IShape.SHAPE_LOCATION)){
                shapeLocationType = (short) shapeLocation.intValue( );
            }

            short col1 = 0;
            short dx1 = 0;
            short row1 = 0;
            short dy1 = 0;
            short col2 = 0;
            short dx2 = 0;
            short row2 = 0;
            short dy2 = 0;

            // Bounds of any other kind leave all eight cell fields at 0, giving an anchor at cell
            // A1 with zero size.
            if (bounds instanceof CVShapeBounds) {
                CVShapeBounds cvShapeBounds = (CVShapeBounds) bounds;

                // To support reflection effect
                if (shapeID2EffectedImages.containsKey(shape)) {
                    CVSheet sheet = (CVSheet) shape.getContainer( );

                    BlipFormat bf = shape.getBlipFormat( );
                    RectangularBounds bounds1 = null;
                    if (bf != null) {
                        Object obj = bf.getAdditionalProperty(IShape.BOUNDS);
                        if (obj != null) {
                            bounds1 = (RectangularBounds) obj;
                            // Only bounds that differ from the 0,0,21600,21600 values are used;
                            // those exact values keep the shape's stored anchor.
                            if (bounds1.getX( ) != 0 || bounds1.getY( ) != 0 || bounds1.getWidth( ) != 21600
                                            || bounds1.getHeight( ) != 21600) {
                                // Negative origins are clamped to 0, and this writes back into the
                                // blip's stored bounds object, not a copy.
                                if (bounds1.getX( ) < 0)
                                    bounds1.setX(0);
                                if (bounds1.getY( ) < 0)
                                    bounds1.setY(0);

                                int imageOffsetX = CVUnitConverter.twipToPixel(bounds1.getX( ));
                                int imageOffsetY = CVUnitConverter.twipToPixel(bounds1.getY( ));
                                int imageWidth = CVUnitConverter.twipToPixel(bounds1.getWidth( ));
                                int imageHeight = CVUnitConverter.twipToPixel(bounds1.getHeight( ));

                                Rectangle imageBounds = new Rectangle(imageOffsetX, imageOffsetY, imageWidth, imageHeight);

                                // Converts pixel positions into a column or row index plus a pixel
                                // offset inside it.
                                CVCoordinate cc = CVFilterUtility.getCVCoordinateX(sheet, imageBounds.x);
                                CVCoordinate cc1 = CVFilterUtility.getCVCoordinateY(sheet, imageBounds.y);
                                int col = cc.index;
                                int row = cc1.index;
                                int tempWidth = CVFilterUtility.getColWidth(sheet, col, true);
                                int tempHeight = sheet.getRowHeightInPixels(row);

                                int fDx1 = 0;
                                if (tempWidth > 0) {
                                    // The column offset is scaled to 1024ths of the column width:
                                    // an offset of 32 pixels in a 64-pixel column gives (32 << 10)
                                    // / 64 = 512. A zero width leaves the offset at 0 and avoids
                                    // division by zero.
                                    fDx1 = (cc.offset << 10) / tempWidth;
                                }

                                int fDy1 = 0;
                                if (tempHeight > 0) {
                                    // Row offsets use 256ths of the row height: 10 pixels into a
                                    // 20-pixel row gives (10 << 8) / 20 = 128.
                                    fDy1 = (cc1.offset << 8) / tempHeight;
                                }

                                // calculate for lower right position
                                CVCoordinate cc2 = CVFilterUtility.getCVCoordinateX(sheet, imageBounds.x + (int) imageBounds.getWidth( ));
                                // The lower-right corner is found the same way from x + width and
                                // y + height, with the same 1024ths and 256ths scaling below.
                                CVCoordinate cc3 = CVFilterUtility.getCVCoordinateY(sheet, imageBounds.y + (int) imageBounds.getHeight( ));
                                int col2a = cc2.index;
                                int row2a = cc3.index;
                                int tempWidth2 = CVFilterUtility.getColWidth(sheet, col2a, true);
                                int tempHeight2 = sheet.getRowHeightInPixels(row2a);

                                int fDx2 = 0;
                                if (tempWidth2 > 0) {
                                    fDx2 = (cc2.offset << 10) / tempWidth2;
                                }

                                int fDy2 = 0;
                                if (tempHeight2 > 0) {
                                    fDy2 = (cc3.offset << 8) / tempHeight2;
                                }
                                
                                CVRCBounds rcBounds = new CVRCBounds(row,fDy1,col,fDx1,row2a,fDy2,col2a,fDx2);
                                // Replaces only the local copy used for serialization; the shape's
                                // own bounds are left as they were.
                                cvShapeBounds = new CVShapeBounds(rcBounds);
                            }
                        }
                    }
                }

                CVRCBounds rcBounds = cvShapeBounds.getRcBounds( );
                // Cell indexes are narrowed to short, so values above 32767 wrap around in the
                // written anchor.
                col1 = (short) rcBounds.col1;
                dx1 = rcBounds.colOffset1;
                row1 = (short) rcBounds.row1;
                dy1 = rcBounds.rowOffset1;
                col2 = (short) rcBounds.col2;
                dx2 = rcBounds.colOffset2;
                row2 = (short) rcBounds.row2;
                dy2 = rcBounds.rowOffset2;
            }

            // Nine shorts at two bytes each: location type, then column, column offset, row and
            // row offset for each corner.
            an = new byte[18];
            write(shapeLocationType);
            write(col1);
            write(dx1);
            write(row1);
            write(dy1);
            write(col2);
            write(dx2);
            write(row2);
            write(dy2);
        }

        // The record length comes from the buffer size, 16 for child anchors and 18 for client
        // anchors.
        anchor.setRecordLength(an.length);
        ((MsofbtAnchor) anchor).m_anchor = an;
        return anchor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final MsofbtSpgr createGroupBounds(GroupShape groupShape) {
        MsofbtSpgr spgr = null;

        // Group coordinate range written as four little-endian ints, the same layout as a child
        // anchor.
        spgr = (MsofbtSpgr) DFUtil.createRecord(61449, getDocumentSession());
        m_offset = 0; // re-set

        Rectangle r = getBounds(groupShape);
        int x1 = r.x;
        int y1 = r.y;
        int x2 = x1 + r.width;
        int y2 = y1 + r.height;
        
        an = new byte[16];
        write(x1);
        write(y1);
        write(x2);
        write(y2);
        spgr.setRecordLength( an.length);
        ( spgr ).m_anchor = an;
        
        return spgr;
    }

    /** 
     * Writes the short value.
     *
     * @param value
     */
    @Override
    protected final void write(short value) {
        // Writes little-endian, low byte first, and advances m_offset. The caller must reset
        // m_offset and size the anchor bytes (an) beforehand, or this overruns or leaves stale bytes.
        an[m_offset++] = (byte) (value);
        // The high byte of the short; bytes beyond the cursor reached here remain zero in the
        // fresh array.
        an[m_offset++] = (byte) (value >> 8);
    }

    /**
     * Writes the int value.
     *  
     * @param value
     */
    @Override
    protected final void write(int value) {
        // Writes little-endian, lowest byte first, advancing m_offset by four; the buffer must
        // have four free bytes left or this throws ArrayIndexOutOfBoundsException.
        an[m_offset++] = (byte) (value);
        an[m_offset++] = (byte) (value >> 8);
        an[m_offset++] = (byte) (value >> 16);
        an[m_offset++] = (byte) (value >> 24);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final MRecord createClientTextbox(IShape shape) {
        MRecord clientTextbox = null;
        // A shape with a textbox gets an empty, zero-length placeholder record; without one, no
        // record is returned and the caller receives null.
        if (shape.getClientTextbox( ) != null) {
            clientTextbox = DFUtil.createRecord(61453, getDocumentSession());
            clientTextbox.setRecordLength(0);
        } else {
            clientTextbox = null;
        }
        return clientTextbox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final MRecord createClientData(IShape shape) {
        IClientData clientData = shape.getClientData( );
        // A record is returned for every shape; only the case without client data explicitly sets
        // the length to 0.
        MRecord rec = DFUtil.createRecord(61457, getDocumentSession());
        if (clientData == null) {
            rec.setRecordLength(0);
        }
        return rec;
    }

    @Override
    public final int getShapeCount(IDrawingGroupContainer container) {
        // Delegates unchanged to the base count.
        return super.getShapeCount(container);
    }

    @Override
    public final MsofbtSp createSp(IShape shape) {
        MsofbtSp sp = super.createSp(shape);

        // set persistent bit(4) if the shape is included in ole streams
        Object o = shape.get(IShape.OLE_BOOL);
        // Uses equals against Boolean.TRUE, so a missing or non-Boolean value leaves the flags
        // untouched.
        if (o != null && o.equals(Boolean.TRUE)) {
            // Sets bit 0x10 on top of whatever flags the base class produced.
            sp.grfPersistent |= 0x00000010;
        }
        return sp;
    }

    /**
     * 그룹생성.
     */
    @Override
    protected final MContainer createGroupHeader(GroupShape groupShape, boolean isTopLevel) {
        // Builds the group's own header: group bounds, a shape record, an option table, an anchor
        // and an empty client-data atom, in that order.
        MContainer container = (MContainer) DFUtil.createRecord(61444, getDocumentSession());
        container.addChild(createGroupBounds(groupShape));
        MsofbtSp sp = (MsofbtSp) DFUtil.createRecord(61450, getDocumentSession());
        sp.spid = groupShape.getShapeID( );
        sp.grfPersistent = 0x00000201;
        if (!isTopLevel) {
            // Nested groups get an extra 0x2 flag added to the base 0x201 value; top-level groups
            // keep 0x201 alone.
            sp.grfPersistent |= 0x00000002;
        }
        container.addChild(sp);

        MsofbtOPT opt = (MsofbtOPT) DFUtil.createRecord(61451, getDocumentSession());
        opt.getAttrValue(127L);
        // A fixed value is written into attribute 127 of the fresh option table.
        opt.setAttrValue(127, 0x00040004);
        container.addChild(opt);

        // A zero-length atom of the same record type that createClientData creates.
        MAtom atom = new MAtom(new MHeader(0x00, 0x00, 61457, 0));
        // createBounds resets m_offset and allocates a new an, so the array already stored in the
        // group-bounds record is not affected.
        container.addChild(createBounds(groupShape));
        container.addChild(atom);
        return container;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getMode( ) {
        return 1;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected final MContainer createBlipContainer(IDrawingGroupContainer books) {
        // The base container holds the book's ordinary pictures; effect images are appended after
        // them so earlier indexes stay valid.
        MContainer container = super.createBlipContainer(books);

        // - Step 1 : Get reflection effect image properties and keep the inforamtion.
        book = (CVBook) books;
        int sheetCount = book.getSheetCount( );

        for (int sheetIndex = 0; sheetIndex < sheetCount; sheetIndex++) {
            CVSheet sheet = book.getSheet(sheetIndex);
            IShapeList shapeList = sheet.getShapeList( );

            int size = shapeList.size( );
            for (int i = 0; i < size; i++) {
                IShape shape = shapeList.get(i);
                // Shapes without a blip format are skipped, so only pictures and picture-filled
                // shapes can get an effect image.
                if (shape.getBlipFormat( ) == null)
                    continue;

                TFImageProperties reflectionProperties = PictureUtil.getReflectionEffectProperties(shape);

                // If there is reflection effect, keep the effected image properties for each shape
                boolean doApplyEffect = reflectionProperties.getDuotoneEffect()|| (reflectionProperties.softedgeRadius!=0 ||
                		reflectionProperties.glowRadius != 0||
                		reflectionProperties.innerShadowRadius!= 0||
                		(reflectionProperties.glowColor!= null && reflectionProperties.glowColor.getAlpha()!= 255)||
                		(reflectionProperties.innerShadowColor!= null && reflectionProperties.innerShadowColor.getAlpha()!=255));
                boolean doApplyReflect = reflectionProperties.isReflected;
                
                if (doApplyEffect|| doApplyReflect){
                    int blipIndex = shape.getBlipFormat( ).getImageIndex( );
                    if (blipIndex <= 0) {
                        // Falls back to the fill's image index for shapes whose picture index is
                        // zero or negative.
                        blipIndex = shape.getFillFormat( ).getImageIndex( );
                    }

                    TFImageProperties reflectioPro = PictureUtil.getReflectionEffectProperties(shape);
                    EffectedImageProps eip = null;
                    boolean found = false;

                    // check whether the same property is already keep or not. If same one is exist and the blip index is same,
                    // uses the same property and renewl the reference count
                    Iterator<EffectedImageProps> it = effectedImages.iterator( );
                    // Searched by hand because EffectedImageProps does not override equals or
                    // hashCode, so the set itself only rejects the same object, not equal
                    // contents.
                    while (it.hasNext( )) {
                        eip = it.next( );
                        // Two shapes share one entry only when both the source image index and the
                        // effect properties match; the count then tracks how many shapes use it.
                        if (eip.originalImageIndex == blipIndex
                                        && reflectioPro.isSameEffectedProperties(eip.effectedPro)) {
                            eip.referenceCount++;
                            found = true;
                            break;
                        }
                    }
                    // otherwise, allocate new properties and save them at 'effectedImages'
                    if (!found) {
                        eip = new EffectedImageProps( );
                        eip.originalImageIndex = blipIndex;
                        eip.effectedPro = reflectioPro;
                        eip.referenceCount++;
                        effectedImages.add(eip);
                    }
                    // Keyed by the shape object itself, so two distinct shapes never share a key
                    // even with equal content.
                    shapeID2EffectedImages.put(shape, eip);
                }
            }
        }

        // - Step 2 : Create new images for effected images and add them to blip list.
        int imageCount = container.getChildCount( );
        // Iteration follows HashMap order, so the order of the appended images is not tied to
        // sheet or shape order.
        Iterator<IShape> it = shapeID2EffectedImages.keySet( ).iterator( );
        while (it.hasNext( )) {
            IShape shape = it.next( );
            EffectedImageProps eip = shapeID2EffectedImages.get(shape);
            RoBinary bai = ShapeImageCreator.createEffectedShapeImage(shape);
            if (bai != null) {
            	int format = 4;
                // Each shape in the map produces one new BSE, stored with its entry's reference
                // count.
                MRecord rec = createBSE(bai, format, eip.referenceCount);
                container.addChild(rec);
                imageCount++;
                // Set the new image index
                eip.newimageIndex = imageCount;
            }
        }

        return container;
    }

    /**
     * Effect가 적용된 이미지의 속성 객체.
     * 
     */
    private final class EffectedImageProps {
        /**
         * One-based position of the rendered image in the blip container; 0 until
         * createBlipContainer assigns it.
         */
        int newimageIndex;

        /**
         * Source image index, from the picture or, if that is zero or negative, from the fill.
         */
        int originalImageIndex;

        /**
         * Number of shapes sharing this entry; incremented once per matching shape during the
         * sheet scan.
         */
        int referenceCount = 0;

        /**
         * Effect properties compared with isSameEffectedProperties to decide sharing.
         */
        TFImageProperties effectedPro;
    }
}
