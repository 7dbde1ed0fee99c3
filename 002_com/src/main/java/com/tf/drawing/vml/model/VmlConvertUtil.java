package com.tf.drawing.vml.model;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.util.PathUtils;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.vml.PathSegment;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlPathParser;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public final class VmlConvertUtil {

    /**
     * This is the fallback path, a rectangle across the full 21600 coordinate space, used whenever
     * no path can be built.
     */
    static String       rectPath          = "m,l,21600r21600,l21600,xe";

    /** Shape types whose path is rebuilt from the merged fill path */
    static List<Integer> brokenVmlShapes = null;
    
    static {
        brokenVmlShapes = new ArrayList<Integer>();
        brokenVmlShapes.add(317);
        brokenVmlShapes.add(319);
        brokenVmlShapes.add(320);
        brokenVmlShapes.add(321);
        brokenVmlShapes.add(323);
        brokenVmlShapes.add(324);
    }
    /**
     * Converts a color to a "#rrggbb" string
     * 
     * @param color
     *            Color to converts
     * @return String value
     */
    public static String convertColor(Color color) {
        StringBuffer colorString = new StringBuffer();

        colorString.append("#");

        int redColor = color.getRed();
        // A zero is padded for values under 16, so each channel is exactly two hex digits; e.g.
        // (10,200,255) becomes "#0ac8ff". Alpha is dropped.
        if (redColor < 16) {
            colorString.append("0");
        }
        colorString.append(Integer.toHexString(redColor));

        int greenColor = color.getGreen();
        if (greenColor < 16) {
            colorString.append("0");
        }
        colorString.append(Integer.toHexString(greenColor));

        int blueColor = color.getBlue();
        if (blueColor < 16) {
            colorString.append("0");
        }
        colorString.append(Integer.toHexString(blueColor));

        return colorString.toString();
    }

    /**
     * Converts AutoShape object to path string which can be used in VML shapetype.
     * 
     * @param ashp
     *            AutoShape.
     * @return String path string.
     */

    public static String convertPathString(AutoShape ashp) {
        String pathStr = rectPath;

        if (ashp.getPath() instanceof VmlPath) {
            VmlPath vmlPath = (VmlPath) ashp.getPath();

            // For these shape types the path is rebuilt from the merged fill path at the shape's
            // bounds. When the bounds are not RectConvertible, an empty Rectangle is used.
            if (brokenVmlShapes.contains(ashp.getShapeType())) {
                Rectangle bounds = new Rectangle();
                IClientBounds cbnd = ashp.getBounds();
                if (cbnd instanceof RectConvertible) {
                    bounds = ((RectConvertible)cbnd).toRectangle(ashp).getBounds();
                }

                pathStr = PathUtils.createPathString(vmlPath.getMergedFillPath(ashp, bounds));
            } else if (vmlPath.getParser() instanceof VmlPathParser) {
                VmlPathParser parser = (VmlPathParser) vmlPath.getParser();
                pathStr = parser.getPathString();
            } else {
                PathSegment[] segments = vmlPath.getParser().getAllSegment();
                StringBuffer pathBuffer = new StringBuffer();

                for (int j = 0; j < segments.length; j++) {
                    Argument[] args = segments[j].getParams();

                    // Segments with null params are treated as having no arguments, so their
                    // command letter is still written.
                    if (args == null) {
                        args = new Argument[0];
                    }
                    if (args != null) {
                        int type = segments[j].getType();
                        String segmentType = PathSegment.TYPE_SEGMENT[type];

                        boolean addedSegType = false;
                        // The segment command is written once, before its first argument,
                        // replacing the trailing comma of the previous segment
                        for (int i = 0; i < args.length; i++) {

                            if (addedSegType == false) {
                                addedSegType = true;
                                if (pathBuffer.toString().endsWith(",")) {
                                    pathBuffer.deleteCharAt(pathBuffer.toString().length() - 1);
                                }
                                pathBuffer.append(segmentType);
                            }

                            pathBuffer.append(args[i]);
                            pathBuffer.append(",");
                        }

                        // Argument-free commands such as close or end still write their letter
                        if (addedSegType == false) {
                            if (pathBuffer.toString().endsWith(",")) {
                                pathBuffer.deleteCharAt(pathBuffer.toString().length() - 1);
                            }
                            pathBuffer.append(segmentType);
                        }
                    }
                }
                // The last comma is removed; if nothing was appended, the rectangle fallback is
                // kept.
                if (pathBuffer.toString().endsWith(",")) {
                    pathBuffer.deleteCharAt(pathBuffer.toString().length() - 1);
                }

                String resultStr = pathBuffer.toString();
                if (resultStr.length() != 0) {
                    pathStr = resultStr;
                }
            }
        }

        return pathStr;
    }

    /**
     * Returns index into the specified array of Strings where the value of specified key is found.
     * 
     * @param array
     *            String array to search.
     * @param key
     *            Search key.
     * @return index int.
     */

    public static int getIndexFromArray(String[] array, String key) {
        int idx = -1;

        if (key != null) {
            for (int i = 0; i < array.length; i++) {
                // There is no break, so with duplicate entries the last match wins; -1 is returned
                // for a null or absent key.
                if (key.equals(array[i]))
                    idx = i;
            }

        }

        return idx;
    }

    /**
     * Returns the image index of a picture shape, or -1 for other shapes.
     */
    public static int getShapeImageIdx(IShape shape) {
        // For picture shapes the blip image index is returned; every other shape returns -1.
        return ShapeTypeUtils.isPictureShape(shape.getShapeType()) ? shape
            .getBlipFormat().getImageIndex() : -1;
    }

    /**
     * Returns the fill image index, or -1 if none is defined.
     */
    public static int getFillImageIdx(IShape shape) {
        return shape.getFillFormat().isDefined_IntProperty(
            FillFormat.IMAGE_INDEX) ? shape.getFillFormat().getImageIndex()
            : -1;
    }

    /**
     * Returns the line image index, or -1 if none is defined.
     */
    public static int getLineImageIdx(IShape shape) {
        return shape.getLineFormat().isDefined_IntProperty(
            LineFormat.IMAGE_INDEX) ? shape.getLineFormat().getImageIndex()
            : -1;
    }
}
