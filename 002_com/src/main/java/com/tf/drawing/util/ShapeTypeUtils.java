/*
 * Classifies integer shape-type codes into families: lines, connectors, callouts, word art,
 * pictures, custom shapes and codes of 300 and above. It also decides whether a shape may take
 * fill, stroke, text, arrows or a compound stroke, recursing into group children for text and
 * arrows. It maps a type code to a shade category, tests arrowhead flag bits and classifies IShape
 * keys. adjustShapeStyle replaces a shape's line, fill and outer-shadow formats in that order. It
 * builds shadow presets through StyleUIUtil and keeps them in two soft-reference caches shared by
 * every caller; every other method is static and stateless.
 */
package com.tf.drawing.util;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.drawing.AutoShape;
import com.tf.drawing.EffectList;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ShapePath;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.TFDrawingConstants;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.ui.StyleUIUtil;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;
import java.lang.ref.SoftReference;

/**
 * The ShapeType checker.
 */
public final class ShapeTypeUtils implements TFDrawingConstants {

    /**
     * Tests only the highest bit (bit 31), which is the sign bit, so any negative flag word
     * returns true; it is independent of the bit isEndArrowHead reads, so both can be true at
     * once.
     */
    public static final boolean isStartArrowHead(int odra) {
        return (odra & 0x80000000) != 0;
    }

    /**
     * Tests bit 30 alone; for example 0x40000000 gives true while 0x80000000 gives false here.
     */
    public static final boolean isEndArrowHead(int odra) {
        return (odra & 0x40000000) != 0;
    }

    /**
     * Checks whether the given shape type is a line or connector shape.
     */
    public static final boolean isLineShape(int shapeType) {
        // Type 20 counts as a line, and so does every connector code 32 to 40; canHaveText and
        // adjustShapeStyle depend on this grouping.
        return shapeType == 20 || isConnectorShape(shapeType);
    }

    public static final boolean isPolylineShape(int shapeType) {
        // Only code 0 matches; canHaveArrow then inspects the path of such a shape, and
        // canHaveCompoundStroke rejects it.
        return shapeType == 0;
    }

    /**
     * Checks whether the given shape type can show custom shapes.
     */
    public static final boolean isShowCustomShape(int shapeType) {
        return shapeType == 999;
    }

    /**
     * Checks whether the given shape type is a connector shape.
     */
    public static final boolean isConnectorShape(int shapeType) {
        // Contiguous range 32 to 40 inclusive; every other value, including negatives, gives
        // false.
        switch (shapeType) {
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks whether the given shape type is a picture shape.
     */
    public static final boolean isPictureShape(int shapeType) {
        return shapeType == 75;
    }

    public static final boolean isWordArtShape(int shapeType) {
        // Word art is the contiguous range 136 to 175 inclusive; canHaveCompoundStroke uses this
        // to reject these codes.
        switch (shapeType) {
            case 136:
            case 137:
            case 138:
            case 139:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks whether the given shape type is a callout shape.
     */
    public static final boolean isCalloutShape(int shapeType) {
        // Callouts are 41 to 52, 61 to 63, 106 and 178 to 181; canHaveCompoundStroke keeps its own
        // shorter list instead of calling this method.
        switch (shapeType) {
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 61:
            case 62:
            case 63:
            case 106:
            case 178:
            case 179:
            case 180:
            case 181:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks whether or not the record is custom shape.
     * 
     * @param shapeType
     *            A shapeType
     * @return True, if the record is custom shape.
     */
    public static final boolean isCustomShape(int shapeType) {
        return shapeType == 100;
    }

    public static final boolean isPPTXShape(int shapeType) {
        // Open-ended: every code from 300 upward qualifies, with no upper bound.
        return shapeType >= 300;
    }

    /** 
     * Return true if and only if shape can have fill
     */
    public static final boolean canHaveFill(IShape shape) {
        // Pictures (code 75) bypass isFillOK: fill is allowed unless the image is an animated GIF;
        // every other type defers to the shape itself.
        int type = shape.getShapeType();
        if (type == 75) {
            return !isAnimatedGIF(shape);
        }
        return shape.isFillOK();
    }

    /**
     * Return true if and only if shape can have stroke
     */
    public static final boolean canHaveStroke(IShape shape) {

        // Same picture rule as canHaveFill; every other shape, groups included, is answered by
        // isStrokeOK.
        int type = shape.getShapeType();
        if (type == 75) {
            return !isAnimatedGIF(shape);

        } else if (shape instanceof GroupShape) {
            GroupShape.isAlwaysGroupingShape();
        }
        return shape.isStrokeOK();
    }

    /**
     * Checks whether the given ShapeType record can have a TextFrame.
     * 
     * @param shapeType
     *            shapeType
     */
    public static final boolean canHaveText(int shapeType) {
        // Text is refused for lines, connectors and pictures; every other code, including unknown
        // ones, returns true.
        return !isLineShape(shapeType) && shapeType != 75;
    }

    public static final boolean canHaveText(IShape shape) {
        // A null shape yields false rather than an exception.
        if (shape != null) {
            if (shape instanceof GroupShape) {
                ShapeRange range = ((GroupShape) shape).getChildren();
                // A group answers true as soon as one child can hold text, recursing into nested
                // groups; an empty group gives false, and the group's own type code is never
                // consulted.
                for (int i = 0, n = range.size(); i < n; i++) {
                    if (canHaveText(range.get(i))) {
                        return true;
                    }
                }
                return false;

            } else {
                return canHaveText(shape.getShapeType());
            }
        }
        return false;
    }

    /**
     * If shape can have arrow, true.
     */
    public static final boolean canHaveArrow(IShape shape) {
        int type = shape.getShapeType();
        // Children are checked recursively; if none allows an arrow, the group falls through to
        // its own isArrowOK instead of returning false.
        if (shape instanceof GroupShape) {
            ShapeRange range = ((GroupShape) shape).getChildren();
            for (int i = 0, n = range.size(); i < n; i++) {
                if (canHaveArrow(range.get(i))) {
                    return true;
                }
            }

        } else if (isPolylineShape(type) && shape instanceof AutoShape) {
            // For a polyline AutoShape whose path is a VmlPath, an arrow is allowed exactly when
            // the path is open; other path kinds fall through to isArrowOK.
            ShapePath path = ((AutoShape) shape).getPath();
            if (path != null && path instanceof VmlPath) {
                return !PathUtils.isClosed((VmlPath) path);
            }
        }
        return shape.isArrowOK();
    }

    /**
     * Decides by exclusion in three stages: an explicit reject list, then connectors and
     * polylines, then callouts, word art and custom shapes. Anything surviving all three is
     * allowed. For example, 16 stops at the first switch, 41 is rejected as a callout, and 1
     * passes every stage and returns true.
     */
    public static final boolean canHaveCompoundStroke(int shapeType) {
        switch (shapeType) {
            case 16:
            case 22:
            case 23:
            case 53:
            case 54:
            case 57:
            case 65:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 93:
            case 96:
            case 97:
            case 98:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 112:
            case 113:
            case 115:
            case 123:
            case 124:
            case 126:
            case 132:
            case 133:
            case 183:
            case 185:
            case 186:
                return false;
        }

        // Connectors and polylines cannot have a compound stroke
        if (ShapeTypeUtils.isConnectorShape(shapeType) || ShapeTypeUtils.isPolylineShape(shapeType)) {
            return false;
        }

        // This callout list omits 61 to 63 and 106, unlike isCalloutShape; 106 is already rejected
        // above, but 61, 62 and 63 reach the final test as non-callouts.
        boolean isCallout = false;
        switch (shapeType) {
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 178:
            case 179:
            case 180:
            case 181:
                isCallout = true;
        }

        // Besides callouts, word art codes 136 to 175 and custom code 100 are rejected here.
        return !(isCallout || isWordArtShape(shapeType) || isCustomShape(shapeType));
    }

    private static final boolean isAnimatedGIF(IShape shape) {
        // Finds the picture through the container chain to the drawing group's blip store, so the
        // blip format, container and drawing group container must all be present.
        int idx = shape.getBlipFormat().getImageIndex();
        TFPicture store = shape.getContainer().getDrawingGroupContainer().getBlipStore().getImage(idx);
        // When no image exists at that index the result is false, so the picture is treated as
        // fillable and strokable.
        return (store != null) ? TFImageFormatManager.isAnimatedGIF(store) : false;
    }

    /**
     * Soft references let the garbage collector drop a cached preset under memory pressure;
     * adjustShapeStyle checks both the reference and its referent before use and rebuilds the
     * preset otherwise.
     */
    public static SoftReference<OuterShadowFormat> shadowFormatStyle14Cache;
    public static SoftReference<OuterShadowFormat> shadowFormatStyle6Cache;

    /**
     * Replaces the line, fill and outer shadow formats of a shape with the given style.
     * 
     * @param lineColor
     *            the line color, or null for no line.
     * @param gradientFill
     *            whether the fill is a gradient towards gradientColor.
     * @param themeStyle
     *            the shadow style, or -1 to keep no outer shadow.
     */
    public static void adjustShapeStyle(IShape shape, String lineColor, float lineWidth, boolean gradientFill,
            String gradientColor, String fillColor, int themeStyle) {

        if (!isLineShape(shape.getShapeType())) {
            shape.remove(IShape.LINE_FORMAT);
        }
        // A fresh LineFormat is always stored. With a null lineColor it is explicitly unstroked,
        // so the shape ends with no visible line rather than keeping its previous one.
        LineFormat lineFormat = new LineFormat(false);
        if (lineColor != null) {
            // Color.decode accepts decimal, octal or hex strings such as "#FF0000" and throws
            // NumberFormatException on malformed text.
            lineFormat.setColor(new MSOColor(Color.decode(lineColor)));
            lineFormat.setWidth(lineWidth);
            lineFormat.setStroked(true);
            lineFormat.setType(0);
            lineFormat.setDashStyle(0);
            lineFormat.setCompoundStyle(0);
            lineFormat.setOpacity(1.00);
        } else {
            lineFormat.setStroked(false);
        }
        shape.put(IShape.LINE_FORMAT, lineFormat);

        // The fill is always replaced; fillColor is decoded in both branches below, so it must be
        // a valid colour string even when the fill is a gradient.
        shape.remove(IShape.FILL_FORMAT);
        FillFormat fillFormat = new FillFormat(false);
        // The gradient branch sets type 10, gradientColor as the second colour, a fixed angle of
        // 225, a fill-to rectangle of 0.5 on each side and path -1. The solid branch uses type 0
        // and ignores gradientColor.
        if (gradientFill) {
            Integer fillType = new Integer(10);
            MSOColor fillToColor = new MSOColor(Color.decode(gradientColor));
            RatioBounds fillToRect = new RatioBounds(0.50, 0.50, 0.50, 0.50);
            fillFormat.setType(fillType.intValue());
            fillFormat.setSecondColor(fillToColor);
            fillFormat.setSecondOpacity(1.00);
            GradientProperty gradient = new GradientProperty();
            gradient.angle = 225;
            gradient.fillToRect = fillToRect;
            gradient.path = -1;
            fillFormat.setGradientProperty(gradient);

        } else {
            fillFormat.setType(0);
        }
        fillFormat.setColor(new MSOColor(Color.decode(fillColor)));
        fillFormat.setOpacity(1.00);
        fillFormat.setFilled(true);
        shape.put(IShape.FILL_FORMAT, fillFormat);

        // The existing outer shadow is removed first, so a themeStyle of -1 leaves the shape with
        // none.
        shape.getEffectList().remove(EffectList.OUTER_SHADOW_FORMAT);
        if (themeStyle != -1) {
            OuterShadowFormat shadowFormat = null;
            switch (themeStyle) {
                case 6:
                    // On a cache hit a new format receives a copy through copyFormatTo, so the
                    // shape never holds the cached object. On a miss the preset is built, set on
                    // the shape and stored in the cache.
                    if (shadowFormatStyle6Cache != null && shadowFormatStyle6Cache.get() != null) {
                        shadowFormat = new OuterShadowFormat(false);
                        shadowFormatStyle6Cache.get().copyFormatTo(shadowFormat);
                        break;
                    }
                    shadowFormat = getPresetShadowFormat(6);
                    shadowFormatStyle6Cache = new SoftReference<OuterShadowFormat>(shadowFormat);
                    break;
                case 14:
                    if (shadowFormatStyle14Cache != null && shadowFormatStyle14Cache.get() != null) {
                        shadowFormat = new OuterShadowFormat(false);
                        shadowFormatStyle14Cache.get().copyFormatTo(shadowFormat);
                        break;
                    }
                    shadowFormat = getPresetShadowFormat(14);
                    shadowFormatStyle14Cache = new SoftReference<OuterShadowFormat>(shadowFormat);
                    break;

            }
            shape.setOuterShadowFormat(shadowFormat);
        }
    }

    /**
     * Assembles every shadow property from StyleUIUtil lookups keyed by themeStyle. Style 6
     * replaces only the primary offset with the fixed pair 50800, 50800; its secondary offset and
     * origin still come from StyleUIUtil.
     */
    private static OuterShadowFormat getPresetShadowFormat(int themeStyle) {
        int[] offset = null;
        if (6 == themeStyle) {
            offset = new int[] { 50800, 50800 };
        } else {
            offset = StyleUIUtil.getShadowOffsetFromUI(themeStyle);
        }
        int[] secondoffset = StyleUIUtil.getShadowSecondOffsetFromUI(themeStyle);
        double[] origin = StyleUIUtil.getShadowOriginFromUI(themeStyle);
        OuterShadowFormat outerShadow = new OuterShadowFormat(false);

        // Style 0 yields a format marked unshadowed with no other property set. Otherwise the
        // offset and origin arrays must each hold at least two entries.
        boolean isNoShadow = (0 == themeStyle);
        outerShadow.setShadowed(!isNoShadow);
        if (!isNoShadow) {
            outerShadow.setType(StyleUIUtil.getShadowTypeFromUI(themeStyle));
            outerShadow.setColor(StyleUIUtil.getShadowColorFromUI(themeStyle));
            outerShadow.setSecondColor(StyleUIUtil.getShadowHighlightFromUI(themeStyle));
            outerShadow.setOpacity(StyleUIUtil.getShadowOpacityFromUI(themeStyle));
            outerShadow.setOffsetX(offset[0]);
            outerShadow.setOffsetY(offset[1]);
            outerShadow.setSecondOffsetX(secondoffset[0]);
            outerShadow.setSecondOffsetY(secondoffset[1]);
            outerShadow.setHorizontalScale(StyleUIUtil.getShadowScaleXToXFromUI(themeStyle));
            outerShadow.setScaleYToX(StyleUIUtil.getShadowScaleYToXFromUI(themeStyle));
            outerShadow.setVerticalScale(StyleUIUtil.getShadowScaleYToYFromUI(themeStyle));
            outerShadow.setPerspectiveY(StyleUIUtil.getShadowPerspectiveYFromUI(themeStyle));
            outerShadow.setOriginX(origin[0]);
            outerShadow.setOriginY(origin[1]);
        }

        return outerShadow;
    }

    /**
     * Returns the shade shape category of the given shape type, 0 if it has none.
     */
    public static final int getShadeShape(int shapeType) {
        // Returns a category from 1 to 5, or 0 for any unlisted code, which includes most codes of
        // 300 and above. For example, 85 gives 3, 2 gives 5 and 200 gives 0.
        int shadeShape = 0;
        switch (shapeType) {
            case 0:
            case 13:
            case 23:
            case 53:
            case 54:
            case 55:
            case 57:
            case 61:
            case 62:
            case 63:
            case 64:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 73:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 83:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 114:
            case 115:
            case 122:
            case 132:
            case 134:
            case 182:
            case 183:
            case 184:
            case 186:
            case 188:
            case 318:
            case 320:
                shadeShape = 4;
                break;

            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 15:
            case 56:
            case 58:
            case 59:
            case 60:
            case 71:
            case 72:
            case 92:
            case 110:
            case 111:
            case 117:
            case 118:
            case 119:
            case 121:
            case 125:
            case 126:
            case 127:
            case 128:
            case 177:
            case 187:
            case 300:
            case 301:
            case 302:
            case 314:
            case 315:
            case 317:
            case 321:
            case 322:
            case 323:
            case 324:
            case 325:
            case 326:
            case 327:
                shadeShape = 1;
                break;

            case 2:
            case 19:
            case 21:
            case 22:
            case 74:
            case 129:
            case 135:
            case 176:
            case 185:
                shadeShape = 5;
                break;

            case 3:
            case 116:
            case 120:
            case 123:
            case 124:
            case 130:
            case 131:
            case 133:
            case 303:
            case 304:
            case 305:
            case 306:
            case 308:
            case 309:
            case 310:
            case 328:
            case 329:
                shadeShape = 2;
                break;

            case 85:
            case 86:
                shadeShape = 3;
                break;

            default:
                break;
        }

        return shadeShape;
    }

    /**
     * Returns true if key is one of format keys.
     */
    public static boolean isFormat(IShape.Key key) {
        // Keys are compared by reference, so only these eight identical constants count as
        // formats.
        return key == IShape.FILL_FORMAT || //
                key == IShape.LINE_FORMAT || //
                key == IShape.TEXT_FORMAT || //
                key == IShape.GEOTEXT_FORMAT || //
                key == IShape.BLIP_FORMAT || //
                key == IShape.EFFECT_LIST || //
                key == IShape.EXTRA_FORMAT || //
                key == IShape.POSITION_FORMAT;
    }

    /**
     * Checks if key is undoable.
     */
    public static boolean isUndoable(IShape.Key key) {
        // Excludes exactly seven keys: selection, shape id, preserved properties, the three
        // connection keys and ink type. Every other key, including any not named here, counts as
        // undoable.
        return key != IShape.SELECTION && key != IShape.SHAPE_ID && key != IShape.PRESERVED_PROPERTIES && key != IShape.CONNECT_TYPE && key != IShape.CONNECT_ANGLES && key != IShape.CONNECT_LOCATION && key != IShape.INK_TYPE;
    }
}
