/*
 * Collects drawing shapes into one drawing document with two pages. Page 0 holds the body and page
 * 1 holds headers and footers. Shape ids are handed out from separate numeric ranges, and at the
 * end the shapes are appended to their containers in location order. Callers first register shapes
 * with addShape, addPicture and addObjectElt, then call addShapesToDgContainer once: it numbers
 * inline pictures, copies ids into linked XML objects and fills the shape lists. The static
 * set*Property methods apply one parsed property key and its string value to a shape, a capsule or
 * a format object. Gradient fill settings are gathered in static fields across
 * setFillFormatProperty calls and combined when key 1164 arrives or flushGradient runs.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.filter.MsoBytesArray;
import com.tf.drawing.filter.MsoPointArray;
import com.tf.drawing.gradientmodel.GradientConvertUtil;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.MetricUtil;
import com.tf.drawing.vml.util.BinToVml;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IntegerPool;
import com.tf.write.filter.drawing.DrawingDoc;
import com.tf.write.filter.drawing.Page;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.filter.rtf.drawing.SPArray;
import com.tf.write.filter.rtf.drawing.ShapeProperty;
import com.tf.write.filter.xmlmodel.IObjectElt;
import com.seltatec.io.DocumentSession;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * The value helpers called without qualification here (getIntValue, getBooleanValue,
 * getDivBy65536Value, getMSOColor) are inherited from ShapeValueConverter, and they turn the raw
 * string value of a ShapeProperty into the type each setter needs.
 */
public class ShapeManager extends ShapeValueConverter {
    // 여기서 생성한 드로잉 컨테이너
    private DrawingDoc dggContainer;

    private Hashtable drawingHashtable;

    /**
     * Maps each inline picture shape to its V_shape2 for the body. Ids are not assigned on
     * insertion; addShapesToDgContainer later gives every entry a fresh body-range id and writes
     * it into both objects.
     */
    private Hashtable bodyInlinePictures;
    /**
     * Same mapping as bodyInlinePictures for pictures in headers and footers; these later receive
     * ids from the header range.
     */
    private Hashtable hdrInlinePictures;

    /**
     * Next candidate body id. It runs from 1025 through bodyShapeIdLimit, then jumps to a new
     * 1024-wide block taken from nextShapeIdRangeFirst.
     */
    private long bodyShapeId = 1025;
    private long bodyShapeIdLimit = 2047;

    /**
     * Next candidate header/footer id, running from 2049 through hdrShapeIdLimit before it jumps
     * to a fresh block.
     */
    private long hdrShapeId = 2049;
    private long hdrShapeIdLimit = 3071;

    /**
     * Start of the next unclaimed id block, shared by both counters. When the body counter passes
     * 2047 it moves to 3073 with limit 4096, and this field becomes 4097, so a later header
     * overflow gets 4097 to 5120.
     */
    private long nextShapeIdRangeFirst = 3073;

    /**
     * Remembers, per shape, the XML object whose shapeid text must follow the shape's id. Every
     * place that assigns an id looks the shape up here and rewrites that text, so the two never
     * drift apart.
     */
    private Hashtable shapeId2XmlObject;

    // 위치 순서로 본문에 있는 쉐이프를 담고 있는다
    private Hashtable mainDocShapes;

    // 위치 순서로 머리말, 꼬리말에 있는 쉐이프를 담고 있는다
    private Hashtable headerShapes;

    // 그라디언트 변환 중에 모아두는 상태
    private static int shadeType = -1;
    /**
     * These static fields are shared by every ShapeManager instance. They carry one shape's
     * gradient data from key to key, so flushGradient must reset them before the next shape's fill
     * keys arrive.
     */
    private static List<GradientColorElement> gradientColorList = null;
    private static double angle = 0;
    private static int fillFocus = 0;
    private static RatioBounds focusBounds = new RatioBounds(0, 0, 0, 0);
    /**
     * Set once the closing fill key (1164) has been applied. flushGradient checks it so the
     * finishing step is not run a second time, and any other fill key clears it again.
     */
    private static boolean gradientFlushed = false;
    
            
    /**
     * Creates new ShapeManager
     */
    public ShapeManager(DocumentSession session) {
        // Both pages share this one DrawingDoc. The last-shape-id defaults that
        // addShapesToDgContainer sets (1025 and 2048) line up with the body and header id ranges.
        dggContainer = new DrawingDoc();

        Page shDgContainer = new Page(dggContainer);
        Page hfDgContainer = new Page(dggContainer);

        // Page index 0 receives body shapes and index 1 header/footer shapes; getDgContainer uses
        // the same indices.
        dggContainer.addPage(0, shDgContainer);
        dggContainer.addPage(1, hfDgContainer);

        drawingHashtable = new Hashtable();

        bodyInlinePictures = new Hashtable();
        hdrInlinePictures = new Hashtable();

        shapeId2XmlObject = new Hashtable();

        mainDocShapes = new Hashtable();
        headerShapes = new Hashtable();
    }

    public final IDrawingGroupContainer getDGGContainer() {
        return dggContainer;
    }

    /**
     * docLoc is the page index given to addPage in the constructor: 0 for the body, 1 for headers
     * and footers.
     */
    public final IDrawingContainer getDgContainer(int docLoc) {
        return dggContainer.getDrawingContainer(docLoc);
    }

    /**
     * Only records the pairing here. Id assignment and insertion into the shape list wait for
     * addShapesToDgContainer, and adding the same picture again replaces its V_shape2.
     */
    public final void addPicture(IShape picture, V_shape2 shape, boolean mainDoc) {
        // picture는 V_shape2 와 1:1 매칭이다.
        if (mainDoc) {
            bodyInlinePictures.put(picture, shape);
        } else {
            hdrInlinePictures.put(picture, shape);
        }
    }

    public final void addShape(IShape shape, int loc, boolean mainDoc) {
        // A shape that already carries a non-zero id keeps it. A zero id is replaced by the next
        // free id of the matching range, which skips ids already held by registered shapes or
        // their group children.
        if (shape.getShapeID() == 0) {
            shape.setShapeID(generateShapeId(mainDoc));
        }
        // geo에 들어간 shapeid를 고쳐준다.
        if (shapeId2XmlObject.containsKey(shape)) {
            IObjectElt data = (IObjectElt) shapeId2XmlObject.get(shape);
            data.set_shapeid(Long.toString(shape.getShapeID()));
        }

        if (mainDoc) {
            // Finds a free, non-negative slot. A negative or occupied loc is replaced by
            // size()+counter, with counter growing until a free key turns up. With keys 0, 1 and 2
            // and loc 1, slot 1 is taken, tmpLoc becomes 3+0=3, 3 is free, and the shape lands at
            // 3.
            int counter = 0;
            int tmpLoc = loc;
            while (true) {
                if (tmpLoc < 0 || mainDocShapes.containsKey(IntegerPool.getInteger(tmpLoc))) {
                    tmpLoc = mainDocShapes.size() + counter;
                    counter++;
                } else {
                    break;
                }
            }
            loc = tmpLoc;
            mainDocShapes.put(loc, shape);
        } else {
            // Same slot search as the body branch, run against headerShapes. Every stored key
            // therefore ends up non-negative, which the ordered walk in addShapesToDgContainer
            // relies on.
            int counter = 0;
            int tmpLoc = loc;
            while (true) {
                if (tmpLoc < 0 || headerShapes.containsKey(IntegerPool.getInteger(tmpLoc))) {
                    tmpLoc = headerShapes.size() + counter;
                    counter++;
                } else {
                    break;
                }
            }
            loc = tmpLoc;

            headerShapes.put(new Integer(loc), shape);
        }
    }

    /**
     * Must run after all shapes and pictures are registered. Inline pictures are numbered and
     * appended first. Body and header shapes follow in ascending location order, then empty pages
     * get default last ids and rotated bounds are recomputed.
     */
    public final void addShapesToDgContainer() {
        /*
         * 인라인 도형부터 H/F/B 모두 처리하고
         */
        // InlinePicture Body Part
        Enumeration e = bodyInlinePictures.keys();
        while (e.hasMoreElements()) {
            IShape shape = (IShape) e.nextElement();
            V_shape2 tmpShape = (V_shape2) bodyInlinePictures.get(shape);

            // Unlike addShape, an inline picture always gets a new id here, even if it already had
            // one. The id is then copied to the linked XML object, the shape and its V_shape2 so
            // all three agree.
            long shapeId = generateShapeId(true);
            if (shapeId2XmlObject.containsKey(shape)) {
                IObjectElt data = (IObjectElt) shapeId2XmlObject.get(shape);
                data.set_shapeid(Long.toString(shapeId));
            }
            shape.setShapeID(shapeId);
            tmpShape.setId(Long.toString(shapeId));
            // The target list is the one of the shape's own container, so the page a picture lands
            // on is decided by that container. Hashtable enumeration order is unspecified, so
            // inline pictures are appended in no fixed order among themselves.
            shape.getContainer().getShapeList().add(shape);
        }

        e = hdrInlinePictures.keys();
        while (e.hasMoreElements()) {
            IShape shape = (IShape) e.nextElement();
            V_shape2 tmpShape = (V_shape2) hdrInlinePictures.get(shape);

            long shapeId = generateShapeId(false);
            if (shapeId2XmlObject.containsKey(shape)) {
                IObjectElt data = (IObjectElt) shapeId2XmlObject.get(shape);
                data.set_shapeid(Long.toString(shapeId));
            }
            shape.setShapeID(shapeId);
            tmpShape.setId(Long.toString(shapeId));
            shape.getContainer().getShapeList().add(shape);
        }

        // mainDoc Part
        int inc = 0;
        int count = 0;
        // Walks keys 0, 1, 2, … and stops once as many shapes as the table holds have been found,
        // skipping gaps. With keys 0 and 3 it appends slot 0, passes over 1 and 2, appends slot 3
        // and ends. Because addShape stores only non-negative keys, the walk always finishes.
        while (count < mainDocShapes.size()) {
            IShape child = (IShape) mainDocShapes.get(inc);
            if (child != null) {
                IDrawingContainer dg = child.getContainer();
                IShapeList sl = dg.getShapeList();
                sl.add(child);
                count++;
            }
            inc++;
        }

        // headers/footers Part
        inc = 0;
        count = 0;
        // Same gap-skipping walk over the header/footer shapes, appending each to its own
        // container's list in location order.
        while (count < headerShapes.size()) {
            IShape child = (IShape) headerShapes.get(new Integer(inc));
            if (child != null) {
                IDrawingContainer dg = child.getContainer();
                IShapeList sl = dg.getShapeList();
                sl.add(child);
                count++;
            }
            inc++;
        }

        // 빈 페이지는 마지막 ShapeId를 기본값으로 맞춘다.
        if (dggContainer.getPage(0).getShapeList().size() == 0) {
            // 1025 is the first body id, and 2048 sits one below the first header id.
            dggContainer.getPage(0)._nLastSpid = 1025;
        }
        if (dggContainer.getPage(1).getShapeList().size() == 0) {
            dggContainer.getPage(1)._nLastSpid = 2048;
        }

        // 로테이션 된 상태의 Bound박스를 이에 맞게 바꿔주기 위해 한번 불러준다.
        dggContainer.rotateBoundsOfEachPage();
    }

    public final int addBlip(TFPicture picture) {
        // The document's image manager is used through the IBlipStore interface, and whatever
        // addImage returns for the picture is passed straight back.
        return ((IBlipStore) dggContainer._imageMgr).addImage(picture);
    }

    /**
     * generate the new shape id of DrawingDoc
     * 
     * @param mainDoc mainDoc or Header-Footer
     */
    private long generateShapeId(boolean mainDoc) {
        // Draws candidates from the chosen counter until none of the shapes registered in the same
        // table (body or header) already uses it, groups searched recursively. If the counter is
        // at 1025 and a registered group's child holds 1025, that candidate is dropped and 1026 is
        // tried next. An empty table accepts the first candidate.
        long nShapeId = 0;
        boolean isOkay = true;
        if (mainDoc) { // main page
            // 여기서 중복을 체크해 준다.
            do {
                // The candidate is the current counter value, and the counter then moves on. The
                // range check below therefore only affects the following call.
                nShapeId = bodyShapeId++;

                // With nShapeId 2047 the counter becomes 2048, passes the limit and jumps to 3073.
                // So 2047 is still returned now and the next call starts at 3073.
                if (bodyShapeId > bodyShapeIdLimit) {
                    bodyShapeId = nextShapeIdRangeFirst;
                    nextShapeIdRangeFirst += 1024;
                    bodyShapeIdLimit = nextShapeIdRangeFirst - 1;
                }

                // Group만 체크하면 되고 나머지는 다 Group안에 들어가 있다.
                Enumeration elements = mainDocShapes.elements();

                while (elements.hasMoreElements()) {
                    Object o = elements.nextElement();
                    // A candidate fails as soon as any registered shape, or any shape nested in
                    // it, already carries it.
                    isOkay = !haveSameId((IShape) o, nShapeId);
                    if (!isOkay) {
                        break;
                    }
                }
            } while (!isOkay);
        } else {
            // 중복을 체크하는 Loop
            do {
                nShapeId = hdrShapeId++;

                // Header overflow works like the body case. It takes whatever block
                // nextShapeIdRangeFirst currently points to, so the two areas never receive the
                // same block.
                if (hdrShapeId > hdrShapeIdLimit) {
                    hdrShapeId = nextShapeIdRangeFirst;
                    nextShapeIdRangeFirst += 1024;
                    hdrShapeIdLimit = nextShapeIdRangeFirst - 1;
                }

                // Group만 체크하면 되고 나머지는 다 Group안에 들어가 있다.
                Enumeration elements = headerShapes.elements();

                while (elements.hasMoreElements()) {
                    Object o = elements.nextElement();
                    isOkay = !haveSameId((IShape) o, nShapeId);
                    if (!isOkay) {
                        break;
                    }
                }
            } while (!isOkay);
        }
        return nShapeId;
    }

    /**
     * Returns true when the shape itself or any descendant carries Id, recursing through nested
     * groups. For a group with id 1030 whose child group contains a shape with 1040, asking for
     * 1040 returns true, while asking for 1041 walks every child and returns false.
     */
    private boolean haveSameId(IShape shape, long Id) {
        boolean returnVal = true;
        if (shape.getShapeID() != Id) {
            if (shape instanceof GroupShape) {
                IShapeList shapeList = ((GroupShape) shape).getShapeList();
                int count = shapeList.size();
                for (int i = 0; i < count; i++) {
                    IShape child = shapeList.get(i);
                    if (child.getShapeID() == Id
                            || (child instanceof GroupShape && haveSameId(child, Id))) {
                        return returnVal;
                    }
                }
            }
            returnVal = false;
        }

        return returnVal;
    }

    /**
     * geo정보에 shapeid를 넣어주기 위해 VShape와 V_shape를 저장해 놓는다.
     */
    public final void addObjectElt(IShape shape, IObjectElt xmlObject) {
        // The id written now may still be 0 if no id has been assigned yet. Keeping the mapping
        // lets addShape and addShapesToDgContainer overwrite it with the final id later.
        xmlObject.set_shapeid(Long.toString(shape.getShapeID()));
        shapeId2XmlObject.put(shape, xmlObject);
    }

    /**
     * Applies one shape-level key and returns true only when the key is one of those listed. Other
     * keys leave the shape unchanged and return false, so the caller can try another group. Keys
     * 1010 and 1131 both set horizontal flip, and 1009 and 1132 both set vertical flip.
     */
    public final static boolean setShapeProperty(IShape vShapeImple, ShapeProperty prop, String propValue){
        boolean returnValue = false;
        switch (prop.getKey()) {
        case 0: {
            vShapeImple.setShapeType(getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 1013:{
            // Each element of the parsed array is an int pair read as x and y, so a value with
            // three elements gives a three-vertex wrap polygon.
            SPArray arr = new SPArray(propValue);
            Point[] polygon =  new Point[arr.size];
            for (int i =0; i < arr.size; i++) {
                int[] point = (int[]) arr.get(i);
                polygon[i] = new Point(point[0],point[1]);
            }
            vShapeImple.setWrapPolygonVertices(polygon);
            returnValue = true;
            break;
        }
        case 1014:{
            // Keys 1014 to 1017 each fill one side of the shape's wrap-distance object in place,
            // converted from EMU to twips; the object returned by getWrapDistance is changed
            // directly.
            int i  = MetricUtil.emuToTwip(getIntValue(prop, propValue));
            vShapeImple.getWrapDistance().left = i;
            returnValue = true;
            break;
        }
        case 1015:{
            int i  = MetricUtil.emuToTwip(getIntValue(prop, propValue));
            vShapeImple.getWrapDistance().top = i;
            returnValue = true;
            break;
        }
        case 1016:{
            int i  = MetricUtil.emuToTwip(getIntValue(prop, propValue));
            vShapeImple.getWrapDistance().right = i;
            returnValue = true;
            break;
        }
        case 1017:{
            int i  = MetricUtil.emuToTwip(getIntValue(prop, propValue));
            vShapeImple.getWrapDistance().bottom = i;
            returnValue = true;
            break;
        }
        case 1018:{
            boolean b = getBooleanValue(prop, propValue);
            vShapeImple.setBehindDocument(b);
            returnValue = true;
            break;
        }
        case 1020:{
            boolean b = getBooleanValue(prop, propValue);
            vShapeImple.setHidden(b);
            returnValue = true;
            break;
        }
        case 1008:{
            // The raw value is scaled by 1/65536, so 5898240 gives a rotation of 90.
            double b = getDivBy65536Value(prop, propValue);
            vShapeImple.setRotation(b);
            returnValue = true;
            break;
        }
        case 1049:{
            boolean b = getBooleanValue(prop, propValue);
            vShapeImple.setLockAgainstGrouping(b);
            returnValue = true;
            break;
        }
        case 1043:{
            boolean b = getBooleanValue(prop, propValue);
            vShapeImple.setLockAspectRatio(b);
            returnValue = true;
            break;
        }
        case 1010:{
            boolean b = getBooleanValue(prop, propValue);
            vShapeImple.setFlipH(b);
            returnValue = true;
            break;
        }
        case 1131:{
            boolean b = getBooleanValue(prop, propValue);
            vShapeImple.setFlipH(b);
            returnValue = true;
            break;
        }
        case 1009:{
            boolean b = getBooleanValue(prop, propValue);
            vShapeImple.setFlipV(b);
            returnValue = true;
            break;
        }
        case 1132:{
            boolean b = getBooleanValue(prop, propValue);
            vShapeImple.setFlipV(b);
            returnValue = true;
            break;
        }
        case 1120:{
            // Keys 1120 to 1129 map to adjust slots 0 to 9 in order, so the slot is the key minus
            // 1120; key 1123 writes slot 3.
            vShapeImple.setAdjustValue(0, getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 1121:{
            vShapeImple.setAdjustValue(1, getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 1122:{
            vShapeImple.setAdjustValue(2, getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 1123:{
            vShapeImple.setAdjustValue(3, getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 1124:{
            vShapeImple.setAdjustValue(4, getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 1125:{
            vShapeImple.setAdjustValue(5, getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 1126:{
            vShapeImple.setAdjustValue(6, getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 1127:{
            vShapeImple.setAdjustValue(7, getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 1128:{
            vShapeImple.setAdjustValue(8, getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 1129:{
            vShapeImple.setAdjustValue(9, getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        }
        return returnValue;
    }

    /**
     * Text-box keys: the four margins are converted from EMU to twips and the other values are
     * stored as given. Key 1064 turns the boolean into 2 when true and 0 when false. Unknown keys
     * return false.
     */
    public final static boolean setTextFormatProperty(TextFormat format, ShapeProperty prop, String propValue) {
        boolean returnValue = false;
        switch (prop.getKey()) {
        case 1061:
            format.setID(getIntValue(prop, propValue));
            returnValue = true;
            break;
        case 1051:
            format.setMarginLeft(MetricUtil.emuToTwip(getIntValue(prop, propValue)));
            returnValue = true;
            break;
        case 1052:
            format.setMarginTop(MetricUtil.emuToTwip(getIntValue(prop, propValue)));
            returnValue = true;
            break;
        case 1053:
            format.setMarginRight(MetricUtil.emuToTwip(getIntValue(prop, propValue)));
            returnValue = true;
            break;
        case 1054:
            format.setMarginBottom(MetricUtil.emuToTwip(getIntValue(prop, propValue)));
            returnValue = true;
            break;
        case 1055:
            format.setWrapMode(getIntValue(prop, propValue));
            returnValue = true;
            break;
        case 1056:
            format.setAnchorType(getIntValue(prop, propValue));
            returnValue = true;
            break;
        case 1057:
            format.setFlowType(getIntValue(prop, propValue));
            returnValue = true;
            break;
        case 1064:
            format.setAutoFit(getBooleanValue(prop, propValue) ? 2 : 0);
            returnValue = true;
            break;
        case 1039:
            format.setNextLinkedShapeID(getIntValue(prop, propValue));
            returnValue = true;
            break;
        }
        return returnValue;
    }

    /**
     * If the fill is type 10 and the closing step has not run since the last fill key, it is
     * replayed through setFillFormatProperty with SP_fFilled and a null value. The collected
     * gradient state is then cleared every time, even for a null or non-gradient fill, so nothing
     * carries into the next shape. gradientFlushed itself is left set until the next fill key
     * arrives.
     */
    public static void flushGradient(FillFormat fillFormat) {
        if (fillFormat != null && fillFormat.getType() == 10 && gradientFlushed == false) {
            setFillFormatProperty(fillFormat, ShapeProperty.SP_fFilled, null);
            gradientFlushed = true;
        }
        
        shadeType = -1;
        gradientColorList = null;
        angle = 0;
        fillFocus = 0;
        focusBounds = new RatioBounds(0, 0, 0, 0);
    }
    
    public final static boolean setFillFormatProperty(FillFormat format, ShapeProperty prop, String propValue) {
        // Any fill key other than 1164 marks the gradient as unfinished again, so a later
        // flushGradient will run the closing step for this shape.
        if(gradientFlushed && prop.getKey() != 1164){
            gradientFlushed = false;
        }
        
        boolean returnValue = false;
        // Fill keys fall into two kinds. Most store their value at once, but 1154 (fill focus) and
        // 1155 to 1158 (focus bounds) only fill static fields. Those are read when key 1164
        // combines everything, so they must arrive before it.
        switch (prop.getKey()) {
        case 1143:
            int type = getIntValue(prop, propValue);
            // Incoming types 5 and 6 become type 10 and also record a shade type (2 and 0). Types
            // 4 and 7 become type 10 with no shade type, and any other type is stored unchanged.
            // Type 10 makes sure a gradient property object exists before setType.
            switch (type) {
            case 5:
                shadeType = 2;
                type = 10;
                break;
            case 6:
                shadeType = 0;
                type = 10;
                break;
            case 4:
            case 7:
                type = 10;
                break;
            }
            if (type == 10) {
                ensureGradientProperty(format);
            }
            format.setType(type);
            returnValue = true;
            break;
        case 1145:
            format.setOpacity(getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        case 1144:
            format.setColor(getMSOColor(prop, propValue));
            returnValue = true;
            break;
        case 1147:
            format.setSecondOpacity(getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        case 1146:
            format.setSecondColor(getMSOColor(prop, propValue));
            returnValue = true;
            break;
        case 1153:
            // The angle is kept in the static field for the closing step and also written straight
            // into the gradient property, which is created here if missing but attached only
            // through setGradientProperty.
            angle = getDivBy65536Value(prop, propValue);
            GradientProperty gp = format.getGradientProperty();
            if (gp == null) {
                gp = new GradientProperty();
            }
            gp.angle = angle;
            format.setGradientProperty(gp);
            returnValue = true;
            break;
        case 1154:
            fillFocus = getIntValue(prop, propValue);
            returnValue = true;
            break;
        case 1157:
            focusBounds.setRight(getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        case 1155:
            focusBounds.setLeft(getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        case 1156:
            focusBounds.setTop(getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        case 1158:
            focusBounds.setBottom(getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        case 1159:
            // Each array element is an int pair of colour and position. The position is divided by
            // 65536, so 32768 gives a stop at 0.5. The collected list replaces any earlier one and
            // is attached to the fill's gradient property.
            SPArray spa = new SPArray(propValue);
            gradientColorList = new ArrayList<GradientColorElement>();
            for (int i = 0; i < spa.size; i++) {
                int[] data = (int[]) spa.get(i);
                GradientColorElement elem = new GradientColorElement(new MSOColor(data[0]), data[1] / 65536d);
                gradientColorList.add(elem);
            }
            ensureGradientProperty(format).setColorList(gradientColorList);
            returnValue = true;
            break;
        case 1164:
            // Closing step, run only for type 10. With a shade type, the path is taken from it and
            // the angle and linear rules are skipped. Without one, the gradient is scaled and its
            // angle is derived from angle and fillFocus. Either way, explicit stops win over the
            // two fill colours, and the alpha from both opacities is applied at the end.
            if (format.getType() == 10) {
                GradientProperty gradient = ensureGradientProperty(format);
                if (shadeType != -1) { // if shade type, ignore all others
                    gradient.path = shadeType;

                    if (shadeType == 0) {
                        // Shade type 0 centres the fill at 0.5 on every side. When fillFocus is 0,
                        // the explicit stop list is reversed in place after being set, and the
                        // two-colour list begins with the second colour.
                        gradient.fillToRect = new RatioBounds(.5, .5, .5, .5);
                        if (gradientColorList != null) {
                            // ignore the calculated color list
                            gradient.setColorList(gradientColorList);
                            if (fillFocus == 0) {
                                GradientConvertUtil.reverseColorList(gradientColorList);
                            }
                        } else { // Oval도 그라디언트 시 두개의 색 필드에 의존함.
                            List<GradientColorElement> colorList = new ArrayList<GradientColorElement>();
                            if (fillFocus == 0) {
                                colorList.add(new GradientColorElement(format.getSecondColor(), 0));
                                colorList.add(new GradientColorElement(format.getColor(), 1));
                            } else {
                                colorList.add(new GradientColorElement(format.getColor(), 0));
                                colorList.add(new GradientColorElement(format.getSecondColor(), 1));
                            }
                            gradient.setColorList(colorList);
                        }
                    } else {
                        // Any other shade type places the fill by converting the collected focus
                        // bounds, then takes either the explicit stops or a
                        // first-colour-to-second-colour list.
                        gradient.fillToRect = GradientConvertUtil.convertFocusBoundsToFillToRect(focusBounds);
                        if (gradientColorList != null) {
                            // ignore the calculated color list
                            gradient.setColorList(gradientColorList);
                        } else {
                            List<GradientColorElement> colorList = new ArrayList<GradientColorElement>();
                            colorList.add(new GradientColorElement(format.getColor(), 0));
                            colorList.add(new GradientColorElement(format.getSecondColor(), 1));
                            gradient.setColorList(colorList);
                        }
                    }
                } else {
                    gradient.scaled = true;
                    gradient.angle = GradientConvertUtil.convertAngleFromFillFocus((int) angle, fillFocus);
                    if (gradientColorList != null) {
                        // ignore the calculated color list
                        if (fillFocus == 50) {
                            if (angle != 0) {
                                GradientConvertUtil.reverseColorList(gradientColorList);
                            }
                            List<GradientColorElement> converted = GradientConvertUtil
                                    .convertColorListFromMultiColors(gradientColorList);
                            gradient.setColorList(converted);
                        } else if (fillFocus == -50) {
                            if (angle == 0) {
                                GradientConvertUtil.reverseColorList(gradientColorList);
                            }
                            List<GradientColorElement> converted = GradientConvertUtil
                                    .convertColorListFromMultiColors(gradientColorList);
                            gradient.setColorList(converted);
                        } else {
                            gradient.setColorList(gradientColorList);
                        }
                    } else {
                        // With no explicit stops, a list is built from the fill's two colours, the
                        // focus and the integer part of the angle.
                        List<GradientColorElement> colorList = GradientConvertUtil
                                .convertColorListFromTwoColors(format, fillFocus, (int) angle);
                        gradient.setColorList(colorList);
                    }
                }
                
                // colorList.시작색과 끝색에 aplha 적용...
                List<GradientColorElement> converted = GradientConvertUtil
                .applyAlphaValue(gradient.colorList, format.getOpacity(), format.getSecondOpacity());
                gradient.setColorList(converted);
            }
            
            // Runs for every fill type, not only gradients. A null value, which is what
            // flushGradient passes, always marks the shape as filled; otherwise the value is read
            // as a boolean.
            gradientFlushed = true;
            if (propValue != null) {
                format.setFilled(getBooleanValue(prop, propValue));
            } else {
                format.setFilled(true);
            }

            returnValue = true;
            break;
        default:
            // Unknown fill keys are only traced and return false; the format is left unchanged.
            TFLog.trace(TFLog.Category.WRITE, "오브젝트속성이 누락되고 있습니다 ");
        }
        return returnValue;
    }

    /**
     * Returns the fill's gradient property and creates and attaches an empty one first when none
     * exists, so callers can always write into the result.
     */
    private static GradientProperty ensureGradientProperty(FillFormat format) {
        GradientProperty gp = format.getGradientProperty();
        if (gp == null) {
            gp = new GradientProperty();
            format.setGradientProperty(gp);
        }
        return gp;
    }

    /**
     * Starts from true and only the default branch clears it, so every listed key reports success.
     * Key 1186 divides the raw width by 12700, so 25400 becomes 2.0.
     */
    public final static boolean setLineFormatProperty (LineFormat format, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1181 : {
            format.setType(getIntValue(prop, propValue));
            break;
        }
        case 1203 : {
            format.setJoinStyle(getIntValue(prop, propValue));
            break;
        }
        case 1199 : {
            format.setEndCapStyle(getIntValue(prop, propValue));
            break;
        }
        case 1179 : {
            format.setColor(getMSOColor(prop, propValue));
            break;
        }
        case 1180 : {
            format.setSecondColor(getMSOColor(prop, propValue));
            break;
        }
        case 1187 : {
            format.setCompoundStyle(getIntValue(prop, propValue));
            break;
        }
        case 1188 : {
            format.setDashStyle(getIntValue(prop, propValue));
            break;
        }
        case 1189 : {
            format.setStartArrowHead(getIntValue(prop, propValue));
            break;
        }
        case 1190 : {
            format.setEndArrowHead(getIntValue(prop, propValue));
            break;
        }
        case 1191 : {
            format.setStartArrowWidth(getIntValue(prop, propValue));
            break;
        }
        case 1192 : {
            format.setStartArrowLength(getIntValue(prop, propValue));
            break;
        }
        case 1193 : {
            format.setEndArrowWidth(getIntValue(prop, propValue));
            break;
        }
        case 1194 : {
            format.setEndArrowLength(getIntValue(prop, propValue));
            break;
        }
        case 1186 : {
            format.setWidth(getIntValue(prop, propValue)/12700.);
            break;
        }
        case 1195 : {
            format.setStroked(getBooleanValue(prop, propValue));
            break;
        }
        case 1204:{
            format.setMiterLimit(getDivBy65536Value(prop, propValue));
            break;
        }
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * Outer-shadow keys: colours go through getMSOColor, offsets are stored as integers, and
     * scale, perspective, origin and opacity values are scaled by 1/65536. Unknown keys return
     * false.
     */
    public final static boolean setShadowFormatProperty(OuterShadowFormat format, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1206 : {
            format.setType(getIntValue(prop, propValue));
            break;
        }
        case 1207 : {
            format.setColor(getMSOColor(prop, propValue));
            break;
        }
        case 1208 : {
            format.setSecondColor(getMSOColor(prop, propValue));
            break;
        }
        case 1218: {
            format.setPerspectiveX(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1219: {
            format.setPerspectiveY(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1209: {
            format.setOpacity(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1210: {
            format.setOffsetX(getIntValue(prop, propValue));
            break;
        }
        case 1211: {
            format.setOffsetY(getIntValue(prop, propValue));
            break;
        }
        case 1212: {
            format.setSecondOffsetX(getIntValue(prop, propValue));
            break;
        }
        case 1213: {
            format.setSecondOffsetY(getIntValue(prop, propValue));
            break;
        }
        case 1214: {
            format.setHorizontalScale(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1215: {
            format.setScaleYToX(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1216: {
            format.setScaleXToY(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1217: {
            format.setVerticalScale(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1221: {
            format.setOriginX(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1222: {
            format.setOriginY(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1223:{
            format.setShadowed(getBooleanValue(prop, propValue));
            break;
        }
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * Position keys store the horizontal and vertical position with their relative-to values as
     * integers, and the two overlap/in-cell flags as booleans.
     */
    public final static boolean setPositionFormatProperty(PositionFormat format, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1000: {
            format.setPositionHorizontal(getIntValue(prop, propValue));
            break;
        }
        case 1001: {
            format.setPositionHorizontalRelative(getIntValue(prop, propValue));
            break;
        }
        case 1002: {
            format.setPositionVertical(getIntValue(prop, propValue));
            break;
        }
        case 1003: {
            format.setPositionVerticalRelative(getIntValue(prop, propValue));
            break;
        }
        case 1005: {
            format.setAllowoverlap(getBooleanValue(prop, propValue));
            break;
        }
        case 1004: {
            format.setAllowincell(getBooleanValue(prop, propValue));
            break;
        }
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * Stores the four coordinate-space edges on the capsule as plain integers, with no unit
     * conversion, for later geometry building.
     */
    public final static boolean setCoordinateSpaceProperty(ImportShapeCapsule capsule, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1110 :{
            capsule.geoLeft = getIntValue(prop, propValue);
            break;
        }
        case 1111 :{
            capsule.geoTop =  getIntValue(prop, propValue);
            break;
        }
        case 1112 :{
            capsule.geoRight =  getIntValue(prop, propValue);
            break;
        }
        case 1113 :{
            capsule.geoBottom =  getIntValue(prop, propValue);
            break;
        }
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * Starts from false, so only the listed keys report success. Crop keys first give the format
     * full bounds (0, 0, 1, 1) if none are defined, then change one edge.
     */
    public final static boolean setBlipFormatProperty(BlipFormat format, ShapeProperty prop, String propValue){
        boolean returnValue = false;
        switch (prop.getKey()) {
        case 1096: {
            int n = getIntValue(prop, propValue);
            // The extracted components are read in reverse, with index 2 as red and index 0 as
            // blue, when the AWT colour is built.
            int[] bgr = MSOColor.extractComponents(n);
            Color c = new Color(bgr[2], bgr[1], bgr[0]);
            format.setTransparentColor(c);
            returnValue = true;
            break;
        }
        case 1097: {
            format.setContrast(getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        }
        case 1098: {
            format.setBrightness(getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        }
        case 1089: {
            if(format.isDefined_ObjectProperty(BlipFormat.CROP_BOUNDS) == false)
                format.setCropBounds(new RatioBounds(0d,0d,1d,1d));
            format.getCropBounds().setTop(getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        }
        case 1090: {
            if(format.isDefined_ObjectProperty(BlipFormat.CROP_BOUNDS) == false)
                format.setCropBounds(new RatioBounds(0d,0d,1d,1d));
            // Top and left crops are stored as given, but bottom and right are stored as 1 minus
            // the value. A bottom crop of 6554 (about 0.1 after scaling) leaves the bottom edge at
            // about 0.9.
            format.getCropBounds().setBottom(1-getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        }
        case 1091: {
            if(format.isDefined_ObjectProperty(BlipFormat.CROP_BOUNDS) == false)
                format.setCropBounds(new RatioBounds(0d,0d,1d,1d));
            format.getCropBounds().setLeft(getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        }
        case 1092 : {
            if(format.isDefined_ObjectProperty(BlipFormat.CROP_BOUNDS) == false)
                format.setCropBounds(new RatioBounds(0d,0d,1d,1d));
            format.getCropBounds().setRight(1-getDivBy65536Value(prop, propValue));
            returnValue = true;
            break;
        }
        case 317: {
            format.setGrayscale(getBooleanValue(prop, propValue));
            returnValue = true;
            break;
        }
        case 318: {
            format.setBiLevel(getBooleanValue(prop, propValue));
            returnValue = true;
            break;
        }
        }
        return returnValue;
    }
    
    /**
     * WordArt text keys: the string and font name are stored as the raw value, size and spacing
     * are scaled by 1/65536, and the style flags are booleans.
     */
    public final static boolean setGeoTextFormatProperty(GeoTextFormat format, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1066 :{
            format.setString(propValue);
            break;
        }
        case 1067 :{
            format.setAlign(getIntValue(prop, propValue));
            break;
        }
        case 1068 :{
            format.setSize(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1069 :{
            format.setSpacing(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1070 :{
            format.setFont(propValue);
            break;
        }
        case 1072 :{
            format.setVertical(getBooleanValue(prop, propValue));
            break;
        }
        case 1073 :{
            format.setKern(getBooleanValue(prop, propValue));
            break;
        }
        case 1081 :{
            format.setItalic(getBooleanValue(prop, propValue));
            break;
        }
        case 1080:{
            format.setBold(getBooleanValue(prop, propValue));
            break;
        }
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * Keys 1134 and 1135 give the left and right edges, and 1136 and 1133 the top and bottom;
     * width and height are kept as right minus left. Starting from an x and width of 0, left 100
     * then right 500 sets width to -100 and then 500-100=400. The reverse order also ends at 400.
     */
    public final static boolean setGroupBoundsProperty(RectangularBounds groupBounds, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1134: 
        {
            groupBounds.setX(getIntValue(prop, propValue)); 
            groupBounds.setWidth(groupBounds.getWidth()-groupBounds.getX());// group의 처음위치로 변경해 준다.
            break;
        }
        case 1136: 
        {
            groupBounds.setY(getIntValue(prop, propValue));
            groupBounds.setHeight(groupBounds.getHeight() - groupBounds.getY());
            break;
        }
        case 1135: 
        {
            groupBounds.setWidth(getIntValue(prop, propValue)); 
            groupBounds.setWidth(groupBounds.getWidth()-groupBounds.getX());
            break;
        }
        case 1133: 
        {
            groupBounds.setHeight(getIntValue(prop, propValue));
            groupBounds.setHeight(groupBounds.getHeight() - groupBounds.getY());
            break;
        }
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * Same edge-to-size scheme as setGroupBoundsProperty, using keys 1138 and 1139 for left and
     * right and 1141 and 1137 for top and bottom of the child coordinate space.
     */
    public final static boolean setChildBoundsProperty(RectangularBounds childBounds, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1138: 
        {
            childBounds.setX(getIntValue(prop, propValue));
            childBounds.setWidth(childBounds.getWidth()-childBounds.getX());// group의 처음위치로 변경해 준다.
            break;
        }
        case 1141: 
        {
            childBounds.setY(getIntValue(prop, propValue));
            childBounds.setHeight(childBounds.getHeight() - childBounds.getY());
            break;
        }
        case 1139: 
        {
            childBounds.setWidth(getIntValue(prop, propValue));
            childBounds.setWidth(childBounds.getWidth()-childBounds.getX());
            break;                
        }
        case 1137 : 
        {
            childBounds.setHeight(getIntValue(prop, propValue));
            childBounds.setHeight(childBounds.getHeight() - childBounds.getY());
            break;
        }
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * The effect extent rectangle is created on first use. Keys 1333 to 1336 each fill one of its
     * four fields in place, so they may arrive in any order.
     */
    public final static boolean setExtraFormatProperty(ExtraFormat format, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1304: {
            // 값을 반전해 절대 위치 여부로 저장한다.
        	format.setPositionAbsolute(!getBooleanValue(prop, propValue));
            break;
        }
        case 1333: {
            Rectangle effectExtent = format.getEffectExtent();
            if(effectExtent ==null){
                effectExtent = new Rectangle(); 
                format.setEffectExtent(effectExtent);
            }
            effectExtent.x = getIntValue(prop, propValue);
            break;
        }
        case 1334: {
            Rectangle effectExtent = format.getEffectExtent();
            if(effectExtent ==null){
                effectExtent = new Rectangle(); 
                format.setEffectExtent(effectExtent);
            }
            effectExtent.y = getIntValue(prop, propValue);
            break;
        }
        case 1335: {
            Rectangle effectExtent = format.getEffectExtent();
            if(effectExtent ==null){
                effectExtent = new Rectangle(); 
                format.setEffectExtent(effectExtent);
            }
            effectExtent.width = getIntValue(prop, propValue);
            break;
        }
        case 1336: {
            Rectangle effectExtent = format.getEffectExtent();
            if(effectExtent ==null){
                effectExtent = new Rectangle(); 
                format.setEffectExtent(effectExtent);
            }
            effectExtent.height = getIntValue(prop, propValue);
            break;
        }
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * Starts from false and sets true only after a value parses. A NumberFormatException from the
     * array parsing is swallowed, so bad input leaves the capsule unchanged and returns false.
     */
    public final static boolean setPathProperty(ImportShapeCapsule shapeContainer, ShapeProperty prop, String propValue){
        boolean returnValue = false;
        try{
            switch (prop.getKey()) {
            case 326: 
            {
                // The note is only reported when Debug.DEBUG is on, and the segment info is stored
                // either way.
                if (shapeContainer.shape.getShapeType() == 19 && Debug.DEBUG) {
                    Debug.NOT_YET("Arc도형의 경우 pSegmentInfo정보를 그냥 유지시켜주어야 한다!!!",
                            ShapeManager.class.getName());
                }
                shapeContainer.pSegmentInfo = new SPArray(propValue);
                returnValue = true;
                break;
            }
            case 325: 
            {
                // For shape type 19 the vertices go into preservedProperties under the same key as
                // an MsoPointArray, and pVertices is left untouched. Every other shape type stores
                // them as an SPArray in pVertices.
                if(shapeContainer.shape.getShapeType() == 19){
                    // Arc 도형은 정점을 보존 속성으로 유지한다.
                    SPArray arr = new SPArray(propValue);
                    Point[] points = new Point[arr.size];
                    for (int i = 0; i < arr.size; i++) {
                        int[] p = (int[]) arr.get(i);
                        points[i] = new Point(p[0], p[1]);
                    }
                    shapeContainer.preservedProperties.put(Integer.valueOf(prop.getKey()),
                            new MsoPointArray(prop.getKey(), points));
                } else{
                    shapeContainer.pVertices = new SPArray(propValue);
                }
                returnValue = true;
                break;
            }
            default:
                returnValue = false;
            }
        }catch(NumberFormatException e){}
        return returnValue;
    }
    
    public final static boolean setAdjustHandle(ImportShapeCapsule shapeContainer, ShapeProperty prop, String propValue){
        boolean returnValue = false;
        // Only key 1119 is handled. The value needs at least three parts split on semicolons with
        // numeric first two parts, otherwise an unchecked exception leaves this method. The shape
        // must be an AutoShape for the cast.
        if(prop.getKey() == 1119){
            // "개수;크기;16진 데이터" 형식의 값을 바이트 배열로 바꾼다.
            String[] temp = propValue.split(";");
            int freeCount = Integer.parseInt(temp[0]);
            int count = Integer.parseInt(temp[1]);
            String realData = temp[2];
            int[] data = new int[realData.length()/2];
            // Reads hex pairs until (first × second + 6) bytes or the half-length of the data is
            // reached, whichever comes first. With "2;4;…" it decodes up to 14 bytes, which is 28
            // hex characters.
            for (int i =0 , offset =0; offset < (freeCount * count + 6) * 2 && i < data.length;offset += 2, i++) {
                data[i] = Integer.parseInt(realData.substring(offset,offset+2),16);
            }
            
            ((AutoShape)shapeContainer.shape).setAdjustHandles(BinToVml.createAdjustHandles(new MsoBytesArray(341, data)));
            returnValue = true;
        } else{
            returnValue = false;
        }
        return returnValue;
    }
    
    public final static boolean setFormulas(ImportShapeCapsule shapeContainer, ShapeProperty prop, String propValue){
        boolean returnValue = false;
        // Only key 1117 is handled, and the capsule's shape must be an AutoShape. The packed bytes
        // are turned into formulas by BinToVml.createFormulas.
        if(prop.getKey() == 1117){
            SPArray arr = new SPArray(propValue);
            
            // 6바이트 헤더(개수, 개수, 원소 크기) 뒤에 원소마다 8바이트를 채운다.
            Object[] objects = arr.arrayList.toArray();
            // The header holds the element count twice, then the element size. With three elements
            // and byteLength 8, the array has 6 + 24 = 30 slots, with 3 in slots 0 and 2 and 8 in
            // slot 4.
            int[] array = new int[6 + objects.length * arr.byteLength];
            array[0] = (objects.length & 0xff);
            array[1] = (objects.length & 0xff00);
            array[2] = (objects.length & 0xff);
            array[3] = (objects.length & 0xff00);
            array[4] = (arr.byteLength & 0xff);
            array[5] = (arr.byteLength & 0xff00);
            
            // Each element's two ints are written low byte first, four bytes each, starting at
            // slot 6.
            for (int i = 6, j = 0; j < objects.length; j++) {
                int[] element = (int[]) objects[j];
                array[i++] = (element[0] & 0xff)-1;
                array[i++] = ((element[0] >> 8) & 0xff);
                array[i++] = ((element[0] >> 16) & 0xff);
                array[i++] = ((element[0] >> 24) & 0xff);
                array[i++] = (element[1] & 0xff);
                array[i++] = ((element[1] >> 8) & 0xff);
                array[i++] = ((element[1] >> 16) & 0xff);
                array[i++] = ((element[1] >> 24) & 0xff);
            }
            ((AutoShape)shapeContainer.shape).setFormulas( BinToVml.createFormulas(new MsoBytesArray(342,array)));
            returnValue = true;
        } else {
            returnValue = false;
        }
        return returnValue;
    }    
        
    // 속성 값을 정수로 바꿔 보존 속성에 담는다.
    public final static boolean setPreservedProperties(SparseArray<Object> preserved, ShapeProperty prop, String propValue){
        // Always returns true, so any key routed here is accepted and stored under its own key
        // number.
        preserved.append(prop.getKey() ,getIntValue(prop, propValue));
        return true;
    }
        
    /**
     * Glow keys: colour via getMSOColor, radius as an integer, opacity scaled by 1/65536. Unknown
     * keys return false.
     */
    public final static boolean setGlowFormatProperty(GlowFormat format, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1307 : {
            format.setColor(getMSOColor(prop, propValue));
            break;
        }
        case 1308 : {
            format.setGlowRadius(getIntValue(prop, propValue));
            break;
        }
        case 1309 : {
            format.setOpacity(getDivBy65536Value(prop, propValue));
            break;
        }
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * Inner-shadow keys: colour, radius, distance and direction, with only the opacity scaled by
     * 1/65536. Unknown keys return false.
     */
    public final static boolean setInnerShadowFormatProperty(InnerShadowFormat format, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1314 : {
            format.setColor(getMSOColor(prop, propValue));
            break;
        }
        case 1311 : {
            format.setInnerShadowRadius(getIntValue(prop, propValue));
            break;
        }
        case 1315 : {
            format.setOpacity(getDivBy65536Value(prop, propValue));
            break;
        }
        case 1313 : {
            format.setInnerShadowDistance(getIntValue(prop, propValue));
            break;
        }
        case 1312 : {
            format.setInnerShadowDirection(getIntValue(prop, propValue));
            break;
        }
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * Reflection keys are stored as integers except the alignment, kept as the raw string, and
     * rotate-with-shape, read as a boolean. Unknown keys return false.
     */
    public final static boolean setReflectionFormatProperty(ReflectionFormat format, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1318 : {
            format.setReflectionAlignment(propValue);
            break;
        }
        case 1320 : {
            format.setReflectionDistance(getIntValue(prop, propValue));
            break;
        }      
        case 1319 : {
            format.setReflectionDirection(getIntValue(prop, propValue));
            break;
        }        
        case 1324 : {
            format.setReflectionHorizontalSkew(getIntValue(prop, propValue));
            break;
        }
        case 1325 : {
            format.setReflectionVerticalSkew(getIntValue(prop, propValue));
            break;
        }
        case 1323 : {
            format.setReflectionFadeDirection(getIntValue(prop, propValue));
            break;
        }
        case 1321 : {
            format.setReflectionEndAlpha(getIntValue(prop, propValue));
            break;
        }         
        case 1322 : {
            format.setReflectionEndPosition(getIntValue(prop, propValue));
            break;
        }  
        case 1327 : {
            format.setReflectionStartAlpha(getIntValue(prop, propValue));
            break;
        }  
        case 1328 : {
            format.setReflectionStartPosition(getIntValue(prop, propValue));
            break;
        }  
        case 1326 : {
            format.setReflectionRotateWithShape(getBooleanValue(prop, propValue));
            break;
        }            
        case 1317 : {
            format.setReflectionRadius(getIntValue(prop, propValue));
            break;
        }  
        case 1329 : {
            format.setReflectionHorizontalRatio(getIntValue(prop, propValue));
            break;
        }  
        case 1330 : {
            format.setReflectionVerticalRatio(getIntValue(prop, propValue));
            break;
        }                                    
        default:
            returnValue = false;
        }
        return returnValue;
    }
    
    /**
     * Only the soft-edge radius key is handled; any other key returns false and leaves the format
     * unchanged.
     */
    public final static boolean setSoftEdgesFormatProperty(SoftEdgesFormat format, ShapeProperty prop, String propValue){
        boolean returnValue = true;
        switch (prop.getKey()) {
        case 1332 : {
            format.setSoftEdgesRadius(getIntValue(prop, propValue));
            break;
        }          
        default:
            returnValue = false;
        }
        return returnValue;
    }

}
