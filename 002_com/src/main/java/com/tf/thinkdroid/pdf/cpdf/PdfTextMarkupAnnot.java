package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.Vector;

/**
 * This class is responsible for the following annotation types:
 * <UL>
 * <LI>Underline</LI>
 * <LI>Squiggly</LI>
 * <LI>StrikeOut</LI>
 * </UL>
 */
public class PdfTextMarkupAnnot extends PdfMarkupAnnot {

    /**
     * The collection of rectangle (device coordinates) specifying the coordinates of each quad.
     */
    public Vector<XYRect> devRects;

    /**
     * The collection of writing modes that map 1 to 1 for the QuadPoints
     */
    public Vector<Integer> wModes;

    /**
     * The quad rectangles in user coordinates, without magnification.
     */
    public Vector<XYRect> quadPoints;

    /**
     * Creates a new text markup annotation object
     * @param page The page that the annotation belongs to.
     * @param annotDict the dictionary for the annotation
     * @param ref the reference of the annotation
     * @param lastObjNum the last object with the PDF that can be updated
     * @param updateRev the revision of the annotation being updated.
     * @param list the list to which the annotation belongs.
     */
    protected PdfTextMarkupAnnot(int page, PDFDict annotDict, PDFRef ref, int lastObjNum, int updateRev,
                                    PdfAnnotList list)
            throws Exception {
        super(page, annotDict, ref, lastObjNum, updateRev, list);

        quadPoints = new Vector<XYRect>();

        // quad points (empty array is allowed - which means nothing should be marked)
        Object tmp = annotDict.lookup("/QuadPoints");
        if (tmp instanceof PDFArray) {
            PDFArray a = (PDFArray)tmp;
            int n = a.v.size();
            // The /QuadPoints array must hold whole quads of 8 numbers (four x,y pairs); any other
            // length makes the constructor fail.
            if (n % 8 != 0) {
                throw new Exception("Bad quadpoints for annotation");
            }
            int idx = 0;
            // idx is reset to the start of each quad. The inner loop also advances idx, and it is
            // overwritten here.
            for (int i = 0; i < n; i += 8, idx = i) {

                int minx = Integer.MAX_VALUE;
                int maxx = Integer.MIN_VALUE;
                int miny = Integer.MAX_VALUE;
                int maxy = Integer.MIN_VALUE;

                int x = 0;
                int y = 0;

                for (int m = 0; m < 4; m++, idx += 2) {
                    tmp = a.get(idx);
                    if (tmp instanceof Number) {
                        // Coordinates are kept as ints in hundredths of a unit: 72.555 becomes
                        // 7255, with the fraction dropped. A value that is not a number reuses the
                        // previous x or y.
                        x = (int)(((Number)tmp).doubleValue() * 100.0);
                    }
                    tmp = a.get(idx + 1);
                    if (tmp instanceof Number) {
                        y = (int)(((Number)tmp).doubleValue() * 100.0);
                    }
                    if (x < minx) minx = x;
                    if (x > maxx) maxx = x;
                    if (y < miny) miny = y;
                    if (y > maxy) maxy = y;
                }
                // Each quad is stored as its axis-aligned bounding box, so rotation or skew is
                // lost.
                XYRect q = new XYRect(minx, miny, maxx - minx, maxy - miny);
                quadPoints.addElement(q);
            }
        }
    }

    /**
     * Constructor
     * @param pageNum The page to which the annotation belongs to.
     * @param contents A long string that gives the contents of the annotation.
     * @param quadPoints The device rectangles of the marked text.
     * @param wModes The writing modes for each rectangle.
     * @param flags The flags for the annotation
     * @param lastObjNum The last object number.
     * @param title The title of the annotation (human readable)
     * @param colorVal The color of the annotation in ARGB format
     * @param borderWidth The border width of the annotation
     * @param list The list to which the annotation belongs.
     */
    protected PdfTextMarkupAnnot(int pageNum, String contents, Vector quadPoints, Vector<Integer> wModes, int flags,
                                    int lastObjNum, String title, int colorVal, float borderWidth, PdfAnnotList list) {
        super(pageNum, contents, quadPoints, flags, lastObjNum, title, colorVal, borderWidth, list);

        // Here the quads are device rects. They are only scaled, and this.quadPoints stays null
        // until getQuadPoints derives it from devRects.
        int n = quadPoints.size();

        // device rect and user rect need to be smart enough to handle vert and horiz.
        Vector<XYRect> v = new Vector<XYRect>(n);

        for (int i = 0; i < n; i++) {
            v.addElement(makeScalarRect((XYRect)quadPoints.elementAt(i)));
        }
        this.devRects = v;
        this.wModes = wModes;
    }

    /**
     * Calculates the furthest (integer) points of all of the quads in the bounding rectangle.
     * @param lstRects a list of rectangles to calculate the boundary for.
     * @param scale scale to apply to the rectangles in lstRects.
     */
    @Override
    protected final XYRect calcBoundingRect(Vector<XYRect> lstRects, float scale) {

        int i;
        int sz = lstRects.size();

        // If lstRects is empty, the extremes are never replaced and the width and height are
        // computed from MIN/MAX sentinels.
        int right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE;
        int left = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;

        for (i = 0; i < sz; i++) {
            XYRect rect = lstRects.elementAt(i);
            rect = makeScalarRect(rect);

            left = Math.min(left, rect.x);
            top = Math.min(top, rect.y);

            right = Math.max(right, rect.x + rect.width);
            bottom = Math.max(bottom, rect.y + rect.height);
        }//end for

        return new XYRect(left, top, right - left, bottom - top);
    }

    /**
     * Checks if the specified (x, y) coordinate falls into any of the highlight rectangles for the position.
     *
     * @param x The x co-ordinate of the point to check
     * @param y The y co-ordinate of the point to check
     * @param useReflowRect a value that indicates which type of rect to use, if <code>true</code> it will use the
     *        reflow rect; otherwise it will use the device rect.
     */
    @Override
    public final boolean contains(int x, int y, boolean useReflowRect) {
        Vector<XYRect> vRect = (useReflowRect) ? super.getReflowRects() : getDevRects();
        int          sz    = vRect.size();
        for (int i = 0; i < sz; i++) {
            XYRect r = vRect.elementAt(i);
            if (r.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates an appearance stream for the annotation based on the annotation's type and quad points.
     *
     * @return String that represents the appearance stream for use in writing the annotation properly.
     */
    @Override
    protected String createAppearanceStream() {
        StringBuffer sb = new StringBuffer();

        XYRect rect;
        Vector<XYRect> lstRects = getQuadPoints();
        int nRects = lstRects.size();

        // Set the color for the lines.
        if (color.isValid()) {
            sb.append(color.toString());
            sb.append(" RG\n");
        }
        // Set the width for the lines.
        sb.append(borderWidth);
        sb.append(" w\n");

        // Set opacity and blend mode
        if (opacity != 100) {
            // /R0 must be an ExtGState entry in the appearance resources that carries the opacity.
            sb.append("/R0 gs\n");
        }

        for (int i = 0; i < nRects; i++) {
            rect = lstRects.elementAt(i);

            int beginX = 0;
            int beginY = 0;
            int endX = 0;
            int endY = 0;
            // extent across the line, used to compute the line offset
            int extent = 0;

            // wModes, when present, must have one entry per quad with the same index.
            int posn = (wModes == null) ? 0 : wModes.elementAt(i).intValue();
            int beginning = getTextBaseline(posn);

            if (beginning == 0) {
                beginX = rect.x;
                endX = rect.x + rect.width;
                beginY = rect.y;
                endY = rect.y;
                // extent is signed so the line offset moves inward from whichever edge is the
                // baseline. For example, beginning 1 starts at the top edge and offsets by
                // -height.
                extent = rect.height;
            }
            else if (beginning == 1) {
                beginX = rect.x;
                endX = rect.x + rect.width;
                beginY = rect.y + rect.height;
                endY = beginY;
                extent = -rect.height;
            }
            else if (beginning == 2) {
                beginX = rect.x + rect.width;
                endX = beginX;
                beginY = rect.y;
                endY = rect.y + rect.height;
                extent = -rect.width;
            }
            else if (beginning == 3) {
                beginX = rect.x;
                endX = rect.x;
                beginY = rect.y;
                endY = rect.y + rect.height;
                extent = rect.width;
            }

            int lineHeight = 0;

            // StrikeOut line runs through the middle.
            if (subtype == 12) {
                // StrikeOut sits 43% of the way across the line; underline-style marks sit at 13%.
                // For a 1000-unit high quad that is 430 or 130.
                lineHeight = extent * 43 / 100;
            }
            else {
                lineHeight = extent * 13 / 100;
            }

            int ofsX = 0;
            int ofsY = 0;

            // Vertical writing mode, account for rotation.
            if (beginning == 2 || beginning == 3) {
                ofsX = lineHeight;
            }
            else {
                ofsY = lineHeight;
            }

            // Add offsets and endpoints.
            XYRect newRect = new XYRect(beginX + ofsX, beginY + ofsY, endX - beginX, endY - beginY);
            // Write the strokes.
            sb.append(intToFloatString(newRect.x, 4, 100));
            sb.append(' ');
            sb.append(intToFloatString(newRect.y, 4, 100));
            sb.append(" m\n");
            sb.append(intToFloatString(newRect.x + newRect.width, 4, 100));
            sb.append(' ');
            sb.append(intToFloatString(newRect.y + newRect.height, 4, 100));
            sb.append(" l\n");
            sb.append("S\n");
        }
        return sb.toString();
    }

    /**
     * Generates the render objects for this annotation
     */
    @Override
    public Vector<RenderObj> createRenderObjs(XYRect area, int ctm, boolean isReflow) {
        float ltx = area.x;
        float lty = area.y;
        float rbx = area.x + area.width - 1;
        float rby = area.y + area.height - 1;

        PathObj lineObj = null;
        Path path = new Path();

        // writing mode of the text
        int posn = !isReflow && wModes != null ? wModes.elementAt(ctm).intValue() : 0;

        // First, we apply clip.
        XYRect clipRect = createClipBox(area.x, area.y, area.x + area.width, area.y + area.height, 2.0833333f);

        int lineHeight = 0;

        // StrikeOut line runs through the middle.
        if (subtype == 12) {
            lineHeight = 43;
        }
        else {
            lineHeight = 13;
        }

        // Horizontal writing mode.
        if (posn == 0 || isReflow) {
            // The stroke is placed at 13% or 43% of the height above the bottom edge (rby), so a
            // 20-pixel area gives a 2- or 8-pixel offset.
            lineHeight = area.height * lineHeight / 100;
            path.moveTo(ltx, rby - lineHeight + 0);
            // Subtract from y to change origin of stroke.
            path.lineTo(rbx, rby - lineHeight + 0);
        }
        // Vertical writing mode.
        else {
            lineHeight = area.width * lineHeight / 100;
            path.moveTo(rbx - lineHeight + 0, lty);
            // Subtract from x to change origin of stroke.
            path.lineTo(rbx - lineHeight + 0, rby);
        }

        path.close();
        lineObj = new PathObj(clipRect, color.intValue(), 4.1666665f, path, 2, 1, null, null,
                              null);

        // Set opacity and blend mode.
        if (opacity != 100) {
            lineObj.setFillOpacity(opacity / 100.0);
            lineObj.setBlendMode(0);
        }

        Vector<RenderObj> lstRenderers = new Vector<RenderObj>();
        lstRenderers.addElement(lineObj);

        // Add debug render objects
        PdfAnnot.DebugPathObj.addClipBox(lstRenderers, clipRect);

        return lstRenderers;
    }

    /**
     * Access to the device rect (which have magnification applied) for highlights.
     *
     * @return a Vector containing the device rectangles - for UI querying
     */
    @Override
    public final Vector<XYRect> getDevRects() {
        // devRects is built lazily and cached. Until the page has a CTM, an empty uncached vector
        // is returned so the build can be retried later.
        if (devRects == null) {
            // Build this on the fly.
            if (!annotList.getPdfRender().hasCTM(pageNum)) {
                return new Vector<XYRect>();
            }

            // now, each quad point needs to be run through the device transform.
            Vector<XYRect> lstQuads = getQuadPoints();
            int sz = lstQuads.size();
            devRects = new Vector<XYRect>(sz);

            for (int i = 0; i < sz; i++) {
                XYRect rectIn = lstQuads.elementAt(i);
                XYRect rectOut = userToDevRect(rectIn);
                devRects.addElement(rectOut);
            }
        }
        return devRects;
    }

    /**
     * Returns the PDF spec-strict rectangle (which does not have magnification applied).
     *
     * @return the getQuadPoints Vector which is the Pdf strict rectangle without page magnification.
     */
    public final Vector<XYRect> getQuadPoints() {
        if (this.quadPoints == null) {
            // Without devRects or a page CTM, an empty uncached vector is returned so the
            // conversion can be retried later.
            if (devRects != null && annotList.getPdfRender().hasCTM(pageNum)) {
                this.quadPoints = new Vector<XYRect>();
                // now, each device rect needs to be run through the inverse device transform.
                int sz = devRects.size();

                for (int i = 0; i < sz; i++) {
                    XYRect rectIn = devRects.elementAt(i);
                    XYRect rectOut = super.devToUserRect(rectIn);
                    quadPoints.addElement(rectOut);
                }
            }
            else {
                return new Vector<XYRect>();
            }
        }
        return this.quadPoints;
    }

    /**
     * Translate the Acrobat value into an internal value.
     *
     * @param a the integer type value that describes the text markup annotation uniquely.
     * @return the value that uniquely describes the goal annotation
     */
    @Override
    protected int getSubtype(int a) {
        switch (a) {
            // Acrobat type 3 maps to Underline (10) and type 4 to StrikeOut (12); anything else
            // maps to 0. Squiggly (11) is never produced here.
            case 3:
                return 10;
            case 4:
                return 12;
            default:
                return 0;
        }
    }

    /**
     * Translate the internal value into the PDF subtype name.
     * @return the string representation for the annotation type
     */
    @Override
    protected String getSubtypeName() {
        String typeName;

        if (subtype == 10) {
            typeName =  "Underline";
        }
        else if (subtype == 11) {
            typeName = "Squiggly";
        }
        else if (subtype == 12) {
            typeName = "StrikeOut";
        }
        else {
            typeName = super.getSubtypeName();
        }

        return typeName;
    }

    /**
     * Maps the writing mode and the page rotation to one of four baseline orientations.
     *
     * @param wMode the value of the wMode
     * @return the baseline orientation of the text (0 to 3).
     */
    protected final int getTextBaseline(int wMode) {
        int posn = 0;
        // Horizontal text on an unrotated page and vertical text on a page rotated 270 share the
        // same baseline; each pair in this chain is equivalent in the same way. Other rotations
        // give 0.
        if ((wMode == 0 && rotate == 0) || (wMode == 1 && rotate == 270)) {
            posn = 0;
        }
        else if ((wMode == 0 && rotate == 180) || (wMode == 1 && rotate == 90)) {
            posn = 1;
        }
        else if ((wMode == 0 && rotate == 90) || (wMode == 1 && rotate == 0)) {
            posn = 2;
        }
        else if ((wMode == 0 && rotate == 270) || (wMode == 1 && rotate == 180)) {
            posn = 3;
        }
        return posn;
    }

    /**
     * Return the Acrobat enum value for the annotation's type.
     */
    @Override
    protected int getType(int attr) {
        int type = 0;

        if (subtype == 10 || subtype == 11) {
            type = 3;
        }
        else if (subtype == 12) {
            type = 4;
        }
        return type;
    }

    /**
     * Returns the user rectangle for this Annotation.
     *
     * @return the user rectangle for this annotation.
     */
    @Override
    public final XYRect getUserRect() {
        // Should be able to just use the normal calculation.
        if (userRect != null) {
            return userRect;
        }
        else {
            XYRect devRect = getDevRect();
            return devToUserRect(devRect);
        }
    }

    /**
     * Text markup annotation is always supported.
     * @return always <code>true</code>
     */
    @Override
    public final boolean isSupported() {
        return true;
    }

    /**
     * Determines if this is a text markup annotation.
     *
     * @return always <code>true</code>.
     */
    @Override
    public final boolean isTextMarkup() {
        return true;
    }

    /**
     * Writes the dictionary entries specific to text markup annotations.
     *
     * @param out the OutputStream to write the entries to
     */
    @Override
    protected final void writeDictEntries(DataOutputStream out) throws Exception {
        super.writeDictEntries(out);

        Vector<XYRect>   vQuads = getQuadPoints();
        if (vQuads != null) {
            out.writeBytes("/QuadPoints");
            out.write('[');

            for (int i = 0, sz = vQuads.size(); i < sz; i++) {
                XYRect r = vQuads.elementAt(i);
                int lx = r.x;
                // The quad is written with the top-left corner first, using y+height as the top.
                // The two middle corners swap for vertical baselines so the order follows the text
                // direction.
                int ly = r.y + r.height;

                int rx = r.x + r.width;
                int ry = r.y;

                int posn = (wModes == null ? 0 : wModes.elementAt(i).intValue());
                int beginning = getTextBaseline(posn);

                if (i > 0) {
                    out.write('\u0020');
                }
                out.writeBytes(intToFloatString(lx, 4, 100));
                out.write('\u0020');
                out.writeBytes(intToFloatString(ly, 4, 100));
                out.write('\u0020');
                if (beginning == 2 || beginning == 3) {
                    out.writeBytes(intToFloatString(lx, 4, 100));
                    out.write('\u0020');
                    out.writeBytes(intToFloatString(ry, 4, 100));
                    out.write('\u0020');
                    out.writeBytes(intToFloatString(rx, 4, 100));
                    out.write('\u0020');
                    out.writeBytes(intToFloatString(ly, 4, 100));
                }
                else {
                    out.writeBytes(intToFloatString(rx, 4, 100));
                    out.write('\u0020');
                    out.writeBytes(intToFloatString(ly, 4, 100));
                    out.write('\u0020');
                    out.writeBytes(intToFloatString(lx, 4, 100));
                    out.write('\u0020');
                    out.writeBytes(intToFloatString(ry, 4, 100));
                }

                out.write('\u0020');
                out.writeBytes(intToFloatString(rx, 4, 100));
                out.write('\u0020');
                out.writeBytes(intToFloatString(ry, 4, 100));
            }
            out.write(']');
        }
    }

    /**
     * Writes the sub object specified by attr.
     *
     * @param attr the part of the object that is attempting to be written
     * @throws Exception if the annotation could not be written.
     */
    @Override
    public byte [] writeSubObject(int attr) throws Exception {
        byte[] byArr;

        // Only stream attributes produce bytes; the others give an empty array.
        if (!appearanceRefs.isStreamRef(attr)) {
            byArr = new byte[0];
        }
        else {
            byArr = writeAppearanceStream(getUserRect());
        }

        return byArr;
    }
}
