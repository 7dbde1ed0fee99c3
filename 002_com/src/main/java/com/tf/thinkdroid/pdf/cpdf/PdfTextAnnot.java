/*
 * Models a PDF Text (sticky note) annotation as a fixed-size note icon drawn from hard-coded path
 * data. The point arrays live in a 20 by 18 unit icon space. convertToPointFs, userToDevPoints and
 * createPath turn them into Android Paths placed at the note's device corner, both for the render
 * objects and for the outline path. A static table keyed by the color int lets notes of the same
 * color share one appearance reference: notes read from a document register theirs, writeSubObject
 * registers newly written ones, and resetStickyNoteAppearances drops only the new ones.
 * getAppearanceRefs, getNumAppearanceRefs, writeDictEntries and setForeColor all consult that
 * table, so whether a note writes its own appearance depends on what was registered before.
 */
package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.PDFString;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public final class PdfTextAnnot extends PdfMarkupAnnot {
    protected String iconName;
    
    protected boolean open;

    /**
     * Static, so it is shared by every instance. Entries stay until resetStickyNoteAppearances
     * removes the SOURCE_NEW ones.
     */
    protected static Hashtable<Integer, RefInfo> stickyAppearances;
    
    /**
     * Records where a shared reference came from, so a reset can keep the references that were
     * read from the document.
     */
    private final class RefInfo {
        // appearance reference read from the document
        static final int SOURCE_EXISTING = 1;
        // appearance reference created when writing
        static final int SOURCE_NEW = 2;

        PDFRef ref;
        
        int source;
        
        RefInfo(PDFRef ref, int source) {
            this.ref = ref;
            this.source = source;
        }
    }
    // ------------------------------------------------------------------
    
    //
    // Default sticky note appearance, in PDF user space.
    // "%1" is replaced by the fill color.
    //
    protected static String STICKY_NOTE_APPEARANCE_STREAM = "0 G\n%1 rg\n0 i\n0.60 w\n4 M\n1 j\n0 J\n[] 0 d\n19.62 7.52 m\n19.62 5.72 18.12 4.26 16.28 4.26 c\n9.07 4.25 l\n4.93 0.32 l\n6.03 4.26 l\n3.70 4.26 l\n1.86 4.26 0.36 5.72 0.36 7.52 c\n0.36 14.37 l\n0.36 16.17 1.86 17.63 3.70 17.63 c\n16.28 17.63 l\n18.12 17.63 19.62 16.17 19.62 14.37 c\n19.62 7.52 l\nh\nB\n0 g\n3.87 14.41 m\n3.70 14.41 3.57 14.28 3.57 14.11 c\n3.57 13.95 3.70 13.81 3.87 13.81 c\n16.10 13.81 l\n16.27 13.81 16.41 13.95 16.41 14.11 c\n16.41 14.28 16.27 14.41 16.10 14.41 c\n3.87 14.41 l\nh\nf\n3.87 11.23 m\n3.70 11.23 3.57 11.10 3.57 10.93 c\n3.57 10.76 3.70 10.63 3.87 10.63 c\n16.10 10.63 l\n16.27 10.63 16.41 10.76 16.41 10.93 c\n16.41 11.10 16.27 11.23 16.10 11.23 c\n3.87 11.23 l\nh\nf\n3.87 8.05 m\n3.70 8.05 3.57 7.91 3.57 7.75 c\n3.57 7.58 3.70 7.45 3.87 7.45 c\n12.84 7.45 l\n13.01 7.45 13.15 7.58 13.15 7.75 c\n13.15 7.91 13.01 8.05 12.84 8.05 c\n3.87 8.05 l\nh\nf";

    //
    // Path operations for the same appearance, in PDF user space:
    //  1 - move, 2 - line, 3 - curve
    //
    protected static final int[] opsBackground = {1, 3, 2, 2, 2, 2, 3, 2, 3, 2, 3, 2};
    
    /**
     * Shared by all three stripe arrays. Each stripe uses 1+3+3+1+3+3+1 = 15 points, which is the
     * 30 floats in each pointsLine array.
     */
    protected static final int[] opsLines = {1, 3, 3, 2, 3, 3, 2};
    
    /**
     * Holds 20 x,y pairs, exactly what opsBackground uses (1+3+1+1+1+1+3+1+3+1+3+1 = 20). Values
     * stay within about 0.36..19.62 by 0.32..17.63, inside the 20 by 18 icon box.
     */
    protected static final float[] pointsBackground = {
        19.62f, 7.52f, 19.62f, 5.72f, 18.12f, 4.26f, 16.28f,
        4.26f, 9.07f, 4.25f, 4.93f, 0.32f, 6.03f, 4.26f, 3.7f,
        4.26f, 1.86f, 4.26f, 0.36f, 5.72f, 0.36f, 7.52f, 0.36f,
        14.37f, 0.36f, 16.17f, 1.86f, 17.63f, 3.7f, 17.63f,
        16.28f, 17.63f, 18.12f, 17.63f, 19.62f, 16.17f, 19.62f,
        14.37f, 19.62f, 7.52f };

    /**
     * The three stripes span x 3.57..16.41 and y 7.45..14.41, so they lie wholly inside the
     * background shape.
     */
    protected static final float[] pointsLine1 = {
        3.87f, 14.41f, 3.7f, 14.41f, 3.57f, 14.28f, 3.57f,
        14.11f, 3.57f, 13.95f, 3.7f, 13.81f, 3.87f, 13.81f, 16.1f, 13.81f,
        16.27f, 13.81f, 16.41f, 13.95f, 16.41f, 14.11f, 16.41f,
        14.28f, 16.27f, 14.41f, 16.1f, 14.41f, 3.87f, 14.41f };

    protected static final float[] pointsLine2 = {
        3.87f, 11.23f, 3.7f, 11.23f, 3.57f, 11.1f, 3.57f, 10.93f, 3.57f,
        10.76f, 3.7f, 10.63f, 3.87f, 10.63f, 16.1f, 10.63f, 16.27f,
        10.63f, 16.41f, 10.76f, 16.41f, 10.93f, 16.41f, 11.1f, 16.27f,
        11.23f, 16.1f, 11.23f, 3.87f, 11.23f };

    protected static final float[] pointsLine3 = {
        3.87f, 8.05f, 3.7f, 8.05f, 3.57f, 7.91f, 3.57f, 7.75f, 3.57f,
        7.58f, 3.7f, 7.45f, 3.87f, 7.45f, 12.84f, 7.45f, 13.01f, 7.45f,
        13.15f, 7.58f, 13.15f, 7.75f, 13.15f, 7.91f, 13.01f, 8.05f,
        12.84f, 8.05f, 3.87f, 8.05f };

    // ------------------------------------------------------------------

    static {
        stickyAppearances = new Hashtable<Integer, RefInfo>();
    }
    
    protected PdfTextAnnot(int pageIndex, String authorData, Vector rects, int fontSize, int fontCharset, String fontFace, int color, float opacity, PdfAnnotList parent) {
        super(pageIndex, authorData, rects, fontSize, fontCharset, fontFace, color, 0, parent);
        subtype = 1;
        // print, no zoom, no rotate
        flags = 28;
        // A non-empty iconName is written back as /Name by writeDictEntries.
        iconName = "Comment";
    }

////////////////////////////////////////////////////////////////////////////////
    
    protected PdfTextAnnot(int pageIndex, PDFDict dict, PDFRef ref, int fontCharset, int defaultSubtype, PdfAnnotList parent) throws Exception {
        super(pageIndex, dict, ref, fontCharset, defaultSubtype, parent);
        // Matches the constant returned by getType.
        type = 1;

        Object obj = dict.lookup("/Name");
        // Only a PDFString is kept. Any other /Name value leaves iconName null, so
        // writeDictEntries writes no /Name.
        if (obj instanceof PDFString)
            iconName = ((PDFString)obj).str;

        obj = dict.lookup("/Open");
        // open becomes true only when the lookup yields the String "true". Any other value or type
        // leaves it false.
        if (obj instanceof String)
            open = ((String)obj).equals("true");
        
        // multiple sticky notes may use the same color, can and should share the same appearance reference
        Integer key = new Integer(color.intValue());
        // Only the first note read with a given color registers its root reference. Later notes of
        // that color keep their own reference but do not replace the entry.
        if (!stickyAppearances.containsKey(key)) {
            stickyAppearances.put(key, new RefInfo(appearanceRefs.rootRef, RefInfo.SOURCE_EXISTING));
        }
    }

////////////////////////////////////////////////////////////////////////////////
    
    private static PointF[] convertToPointFs(float[] points) {
        // Integer division pairs the floats. A trailing odd value would be ignored.
        PointF[] result = new PointF[points.length/2];
        
        int j = 0;
        for (int i = 0; i < result.length; i++) {
            // Java evaluates arguments left to right, so x gets points[j] and y gets points[j+1].
            // For example, with j = 0 this yields (19.62, 7.52) from pointsBackground.
            result[i] = new PointF(points[j++], points[j++]);
        }
        
        return result;
    }

////////////////////////////////////////////////////////////////////////////////
    
    private static Path createPath(int[] ops, PointF[] points) {
        Path result = new Path();
        
        int pointIndex = 0;
        for (int i = 0; i < ops.length; i++) {
            if (ops[i] == 1) {
                // The x read comes before the increment inside the y read, so both coordinates
                // come from the same point and the index then advances by one.
                result.moveTo(points[pointIndex].x, points[pointIndex++].y);
            } else if (ops[i] == 2) {
                result.lineTo(points[pointIndex].x, points[pointIndex++].y);
            } else if (ops[i] == 3) {
                // A cubic uses two control points and an end point, so it consumes three points.
                result.cubicTo(points[pointIndex].x, points[pointIndex++].y,
                        points[pointIndex].x, points[pointIndex++].y,
                        points[pointIndex].x, points[pointIndex++].y);
            }
        }
        // Closes only the current contour. Each ops array starts with a single move, so each path
        // is one closed shape.
        result.close();
        
        return result;
    }

////////////////////////////////////////////////////////////////////////////////
    
    public static void resetStickyNoteAppearances() {
        // Removal goes through the iterator so the table can be changed during the walk. Colors
        // registered as SOURCE_EXISTING keep sharing the document's reference.
        Iterator it = stickyAppearances.values().iterator();
        while(it.hasNext()) {
            RefInfo ri = (RefInfo)it.next();
            if (ri.source == RefInfo.SOURCE_NEW)
                it.remove();
        }
    }

////////////////////////////////////////////////////////////////////////////////
    
    private static void userToDevPoints(PointF[] userPoints, PointF ascLines) {
        // Scales the 20 by 18 icon to the 83 by 75 device box used elsewhere: 20 * 4.1666665 ≈
        // 83.3 and 18 * 4.1666665 = 75.
        final float userToDevF = 4.1666665f;

        for (int i = 0; i < userPoints.length; i++) {
            // for a sticky note, user y points go from bottom to top,
            // while dev y points go from top to bottom
            float x = userPoints[i].x;
            // Flips y against the 18-unit icon height. For example, (19.62, 7.52) with corner (0,
            // 0) maps to about (81.75, 43.67).
            float y = 18 - userPoints[i].y;
            userPoints[i].x = userToDevF * x + ascLines.x;
            userPoints[i].y = y * userToDevF + ascLines.y;
        }
    }

////////////////////////////////////////////////////////////////////////////////
    
    protected final int getType(int subtype) {
        // Returns 1 whatever subtype is passed.
        return 1;
    }
    
////////////////////////////////////////////////////////////////////////////////
    
    protected final int getSubtype(int type) {
        // Returns 1 whatever type is passed.
        return 1;
    }

////////////////////////////////////////////////////////////////////////////////
    
    protected final String getSubtypeName() {
        return "Text";
    }
    
////////////////////////////////////////////////////////////////////////////////
    
    protected final XYRect devToUserRect(XYRect devRect) {
        // Keeps the 20:18 icon ratio and matches the 2000 by 1800 bbox written by writeSubObject.
        final int USER_WIDTH = 2000;
        final int USER_HEIGHT = 1800;

        // doesn't take into account rotation, but neither does userToDevRect
        int x = devRect.x;
        int y = devRect.y;
        
        // The device top-left corner becomes the user-space top-left corner.
        XYPoint userPoint = annotList.getPdfRender().cvtDevToScaledUser(x, y, pageNum);

        XYRect userRect = new XYRect();

        userRect.x = userPoint.x;
        userRect.width = USER_WIDTH;

        // User y grows upward, so subtracting the height moves from the top edge to the bottom
        // edge.
        userRect.y = userPoint.y - USER_HEIGHT;
        userRect.height = USER_HEIGHT;
        
        return userRect;
    }

////////////////////////////////////////////////////////////////////////////////
    
    protected final XYRect userToDevRect(XYRect userRect) {
        // doesn't take into account rotation
        int x = userRect.x;
        // The user top edge (y + height) maps back to the device top-left corner, making this the
        // inverse of devToUserRect.
        int y = userRect.y + userRect.height;

        XYPoint devPoint = annotList.getPdfRender().cvtScaledUserToDev(x, y, pageNum);

        XYRect devRect = new XYRect();

        devRect.x = devPoint.x;
        // The size is a fixed 83 by 75 whatever the zoom, the same box that calcBoundingRect
        // produces.
        devRect.width = 83;

        devRect.y = devPoint.y;
        devRect.height = 75;

        return devRect;
    }

////////////////////////////////////////////////////////////////////////////////
    
    protected final XYRect calcBoundingRect(Vector devRects, float scale) {
        // Only the first rect is used, so devRects must not be empty.
        XYRect devRect = makeScalarRect((XYRect)devRects.elementAt(0));

        XYRect result;
        
        // When the rect has area, the icon goes just to its right. For example, (100, 200, 50, 40)
        // gives x = 150 and y = 200 + 10 - 75 = 135.
        if (devRect.width > 1 && devRect.height > 1) {
            int x = devRect.x + devRect.width;
            int y = devRect.y + devRect.height / 4 - 75;
            result = new XYRect(x, y, 83, 75);
        } else {
            // When the rect is a point or a line, the icon is centred on it, using half of 83 and
            // 75. For example, (100, 200, 0, 0) gives (59, 163).
            int x = devRect.x + devRect.width / 2 - 41;
            int y = devRect.y + devRect.height / 2 - 37;
            result = new XYRect(x, y, 83, 75);
        }
        
        return result;
    }
    
////////////////////////////////////////////////////////////////////////////////
    
    // a sticky note should always have a hotspot location for the purpose of 
    // the callout image's postion
    public final XYPoint getUserPoint() {
        XYRect userRect = getUserRect();

        // y + height is the top edge in user space, so the result is the icon's top-left corner.
        return new XYPoint(userRect.x, userRect.y + userRect.height);
    }
    
////////////////////////////////////////////////////////////////////////////////
        
    // a sticky note always has a rect to plant its callout image in
    public final boolean contains(int devX, int devY, boolean bReflow) {
        boolean bInBoundingRect;
        
        if (bReflow) {
            Vector reflowRects = getReflowRects();
            // Only the first reflow rect is tested, so getReflowRects must return at least one.
            bInBoundingRect = ((XYRect)reflowRects.elementAt(0)).contains(devX, devY);
        } else {
            bInBoundingRect = getDevRect(). contains(devX, devY);
        }
        
        return bInBoundingRect;
    }
    
////////////////////////////////////////////////////////////////////////////////
    
    protected final boolean doAppearanceStreamParse() {
        return false;
    }

////////////////////////////////////////////////////////////////////////////////
    
    public final Vector<RenderObj> createRenderObjs(XYRect devRect, int devFontSize, boolean bReflow) {
        Vector<RenderObj> result = new Vector<RenderObj>();
        
        // Each path converts a fresh PointF array, because userToDevPoints changes the points in
        // place.
        PointF[] points = convertToPointFs(pointsBackground);
        PointF imageCorner = new PointF(devRect.x, devRect.y);
        userToDevPoints(points, imageCorner);
        
        Path pathBackground = createPath(opsBackground, points);
        RectF bounds = new RectF();
        pathBackground.computeBounds(bounds, true);
        // One clip box, taken from the background bounds, serves every object, since the stripes
        // lie inside the background.
        XYRect clipBox = createClipBox(bounds.left, bounds.top, bounds.right, bounds.bottom, 1.25f);

        // The background path is added twice: first with the note color and mode 1, then dark gray
        // with mode 2. updateRenderObjsColor depends on the colored one being at index 0.
        result.addElement(new PathObj(clipBox, color.intValue(), 2.5f, pathBackground, 1, points.length, null, null, null));
        result.addElement(new PathObj(clipBox, Color.DKGRAY, 2.5f, pathBackground, 2, points.length, null, null, null));
        
        points = convertToPointFs(pointsLine1);
        userToDevPoints(points, imageCorner);
        Path pathLine1 = createPath(opsLines, points);
        result.addElement(new PathObj(clipBox, Color.DKGRAY, 2.5f, pathLine1, 1, points.length, null, null, null));

        points = convertToPointFs(pointsLine2);
        userToDevPoints(points, imageCorner);
        Path pathLine2 = createPath(opsLines, points);
        result.addElement(new PathObj(clipBox, Color.DKGRAY, 2.5f, pathLine2, 1, points.length, null, null, null));

        points = convertToPointFs(pointsLine3);
        userToDevPoints(points, imageCorner);
        Path pathLine3 = createPath(opsLines, points);
        result.addElement(new PathObj(clipBox, Color.DKGRAY, 2.5f, pathLine3, 1, points.length, null, null, null));

        // Opacity is a percentage, so 100 skips the loop. A value of 50 sets 0.5 on every object.
        if (opacity != 100) {
            int renderObjCnt = result.size();
            for (int i = 0; i < renderObjCnt; i++) {
                PathObj renderObj = (PathObj)result.elementAt(i);
                renderObj.setFillOpacity(opacity/100.0);
            }
        }
        
        DebugPathObj.addClipBox(result, clipBox);
        
        return result;
    }

////////////////////////////////////////////////////////////////////////////////
    
    protected final String createAppearanceStream() {
        // The text of color.toString() replaces %1, which gives the operands of the rg fill-color
        // operator.
        return PdfUtils.replace(STICKY_NOTE_APPEARANCE_STREAM, "%1", color.toString());
    }

////////////////////////////////////////////////////////////////////////////////
    
    public final PDFRef[] getAppearanceRefs() {
        Integer key = new Integer(color.intValue());
        // Shared colors return null, so callers must handle a null array.
        boolean bShared = stickyAppearances.containsKey(key);
        
        // a color with a shared appearance reference needs no own appearance refs
        return bShared ? null : super.getAppearanceRefs();
    }
    
    public final int getNumAppearanceRefs() {
        int result;
        
        Integer key = new Integer(color.intValue());
        boolean bShared = stickyAppearances.containsKey(key);

        // Zero here matches the null that getAppearanceRefs returns for a shared color.
        if (bShared) {
            result = 0;
        } else {
            result = appearanceRefs.getNumRequired();
        }
        
        return result;
    }
    
////////////////////////////////////////////////////////////////////////////////
    
    public final Path getOutlinePath() {
        // only the background of the sticky note image
        PointF[] devPoints = convertToPointFs(pointsBackground);
        // The corner is (0, 0), so the outline is relative to the note's own origin rather than
        // the page.
        PointF imageCorner = new PointF(0, 0);
        userToDevPoints(devPoints, imageCorner);
        
        return createPath(opsBackground, devPoints);
    }
    
////////////////////////////////////////////////////////////////////////////////
    
    public final XYRect getDevRect() {
        if (!hasDevRect()) {
            // Without a CTM, an empty rect is returned and nothing is cached, so a later call
            // computes the rect once the CTM exists.
            if (!annotList.getPdfRender().hasCTM(pageNum)) {
                return new XYRect();
            }
    
            XYRect devRect = userToDevRect(userRect);
            // Once cached, later calls skip the conversion and use the stored rect.
            assignDevRect(devRect);
        }

        return super.getDevRect();
    }
    
////////////////////////////////////////////////////////////////////////////////
    
    protected final void updateRenderObjsColor() { // override to avoid recreating renderObjs
        int nObjs = renderObjs.size();
        if (nObjs > 0) {
            // Only the first object carries the note color, as built in createRenderObjs. The gray
            // outline and stripes keep their color.
            RenderObj firstObj = renderObjs.elementAt(0);
            firstObj.color = color.intValue();
            
            // For example, an opacity of 40 gives 0.4, applied to every object.
            double fOpacity = opacity / 100.;
            for (int i = 0; i < nObjs; i++) {
                RenderObj renderObj = renderObjs.elementAt(i);
                renderObj.setFillOpacity(fOpacity);
            }
        }
    }
    
////////////////////////////////////////////////////////////////////////////////
    
    protected final void writeDictEntries(DataOutputStream dStream) throws Exception {
        // sticky notes of the same color share one appearance reference
        if (appearanceRefs.rootRef == null) {
            // The shared reference is looked up only when this note has no root reference of its
            // own.
            Integer key = new Integer(color.intValue());
            if (stickyAppearances.containsKey(key)) {
                appearanceRefs.rootRef = stickyAppearances.get(key).ref;
            }
        }

        super.writeDictEntries(dStream);
        
        // A null or empty icon name writes no /Name entry.
        if (iconName != null && iconName.length() > 0) {
            dStream.writeBytes("/Name");
            ectx.writePdfString(iconName, dStream);
        }
        if (open) {
            dStream.writeBytes("/Open true");
        }
    }

////////////////////////////////////////////////////////////////////////////////
    
    public final void setForeColor(int color) {
        super.setForeColor(color);
        
        // this.color already holds the new color set by super, so the lookup uses the new key.
        Integer key = new Integer(this.color.intValue());
        
        // A color that is already registered reuses its shared reference. Otherwise null is passed
        // to setRefs.
        if (stickyAppearances.containsKey(key)) {
            PDFRef[] ref = {stickyAppearances.get(key).ref};
            appearanceRefs.setRefs(ref);
        } else {
            appearanceRefs.setRefs(null);
        }
    }
    
////////////////////////////////////////////////////////////////////////////////
    
    public final boolean isSupported() {
        return true;
    }
    
////////////////////////////////////////////////////////////////////////////////
    
    public final byte[] writeSubObject(int index) throws Exception {
        byte[] result;
        
        if (index == 0) {
            // The bbox matches the 2000 by 1800 user size used in devToUserRect.
            XYRect bbox = new XYRect(0, 0, 2000, 1800);
            result = writeAppearanceStream(bbox);
            // The entry is registered after writing, so later notes of this color see it as shared
            // and report zero references. put replaces any entry already held for the color.
            stickyAppearances.put(new Integer(color.intValue()), new RefInfo(appearanceRefs.rootRef, RefInfo.SOURCE_NEW));
        } else {
            // Any index other than 0 yields an empty array.
            result = new byte[0];
        }
        
        return result;
    }
}
