/*
 * Reads a shading object into the subclass for its /ShadingType and holds the entries every type
 * has. parse dispatches on the type and requires a stream for mesh types 4 to 7, since their
 * vertex data is in the stream body. Each subclass parser builds its own object and then calls
 * init to read /ColorSpace, /Background and /BBox. Subclass clone methods create an empty instance
 * and call clone(GfxShading) to copy these common fields before their own.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * Base of the shadings: type 1 function-based, 2 axial, 3 radial, 4 and 5 Gouraud triangle meshes,
 * 6 and 7 patch meshes. Holds what all of them share: the color space, the background and the
 * bounding box.
 */
abstract class GfxShading implements Cloneable {

    /**
     * Set by the typed constructor. The no-argument constructor leaves it 0 until
     * clone(GfxShading) copies it.
     */
    private int type;
    private GfxColorSpace colorSpace;
    private GfxColor background = new GfxColor();
    private boolean hasBackground;
    private GfxBBox bbox = new GfxBBox();
    private boolean hasBBox;

    GfxShading() {
    }

    GfxShading(int type) {
        this.type = type;
    }

    /**
     * Parses a shading dictionary (types 1 to 3) or stream (types 4 to 7).
     * @return the shading, or null when it is not valid
     */
    static GfxShading parse(Object obj) {
        PDFDict dict;
        // A stream contributes its own dictionary. Any object that is neither a dictionary nor a
        // stream yields null without an error report.
        if (obj instanceof PDFDict) {
            dict = (PDFDict) obj;
        } else if (obj instanceof PDFStream) {
            dict = ((PDFStream) obj).getDict();
        } else {
            return null;
        }
        Object typeObj = dict.lookup("/ShadingType");
        if (!(typeObj instanceof Integer)) {
            PDFError.error(-1, "Invalid ShadingType in shading dictionary");
            return null;
        }
        int typeA = ((Integer) typeObj).intValue();
        GfxShading shading = null;
        switch (typeA) {
        case 1:
            shading = GfxFunctionShading.parse(dict);
            break;
        case 2:
            shading = GfxAxialShading.parse(dict);
            break;
        case 3:
            shading = GfxRadialShading.parse(dict);
            break;
        case 4:
        case 5:
            // The mesh data lives in the stream body, so a plain dictionary for these types is
            // reported and null is returned.
            if (obj instanceof PDFStream) {
                shading = GfxGouraudTriangleShading.parse(typeA, dict, (PDFStream) obj);
            } else {
                PDFError.error(-1, "Invalid Type " + typeA + " shading object");
            }
            break;
        case 6:
        case 7:
            if (obj instanceof PDFStream) {
                shading = GfxPatchMeshShading.parse(typeA, dict, (PDFStream) obj);
            } else {
                PDFError.error(-1, "Invalid Type " + typeA + " shading object");
            }
            break;
        // Unknown types are reported and return null.
        default:
            PDFError.error(-1, "Unimplemented shading type " + typeA);
            break;
        }
        return shading;
    }

    /**
     * Reads the entries common to all shadings.
     * @return false when the color space is missing or bad
     */
    boolean init(PDFDict dict) {
        Object obj1 = dict.lookup("/ColorSpace");
        // The color space is the only required entry. Background and bounding box problems are
        // reported, but init still returns true.
        colorSpace = GfxColorSpace.parse(obj1);
        if (colorSpace == null) {
            PDFError.error(-1, "Bad color space in shading dictionary");
            return false;
        }

        // The flags are reset first, so an absent or bad entry leaves them false even if init runs
        // again on this object.
        hasBackground = false;
        obj1 = dict.lookup("/Background");
        if (obj1 instanceof PDFArray) {
            PDFArray array = (PDFArray) obj1;
            // A background needs one value per color-space component, such as three for RGB. Only
            // the first 32 are stored, and non-numbers become 0.
            if (array.getLength() == colorSpace.getNComps()) {
                hasBackground = true;
                for (int i = 0; i < array.getLength() && i < 32; ++i) {
                    Object obj2 = array.get(i);
                    background.c[i] = GfxColor.dblToCol(obj2 instanceof Number ? ((Number) obj2).doubleValue() : 0);
                }
            } else {
                PDFError.error(-1, "Bad Background in shading dictionary");
            }
        }

        hasBBox = false;
        obj1 = dict.lookup("/BBox");
        if (obj1 instanceof PDFArray) {
            PDFArray array = (PDFArray) obj1;
            // The box array is read as xMin, yMin, xMax, yMax, with non-numbers giving 0. Any
            // other length leaves hasBBox false.
            if (array.getLength() == 4) {
                hasBBox = true;
                bbox.xMin = number(array.get(0));
                bbox.yMin = number(array.get(1));
                bbox.xMax = number(array.get(2));
                bbox.yMax = number(array.get(3));
            } else {
                PDFError.error(-1, "Bad BBox in shading dictionary");
            }
        }
        return true;
    }

    private static float number(Object obj) {
        return obj instanceof Number ? ((Number) obj).floatValue() : 0;
    }

    /**
     * Copies the common entries into shading (used by the subclasses' clone).
     */
    protected final void clone(GfxShading shading) {
        shading.type = type;
        // The copy gets its own color space, background and box, so changing one shading does not
        // affect its clone.
        shading.colorSpace = colorSpace == null ? null : (GfxColorSpace) colorSpace.clone();
        shading.background = (GfxColor) background.clone();
        shading.hasBackground = hasBackground;
        shading.bbox = new GfxBBox(bbox);
        shading.hasBBox = hasBBox;
    }

    public abstract Object clone();

    final int getType() {
        return type;
    }

    final GfxColorSpace getColorSpace() {
        return colorSpace;
    }

    /**
     * Returns the live object, which exists even when the dictionary had no /Background; check
     * getHasBackground first.
     */
    final GfxColor getBackground() {
        return background;
    }

    final boolean getHasBackground() {
        return hasBackground;
    }

    /**
     * Returns the live box, which exists even without a /BBox entry; check getHasBBox first.
     */
    final GfxBBox getBBox() {
        return bbox;
    }

    final boolean getHasBBox() {
        return hasBBox;
    }
}
