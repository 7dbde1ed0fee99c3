/*
 * Static setters turn VML default-attribute strings into AutoShape own properties: adjust values,
 * path, fill and join style, formulas, flags, connection data, textbox rect and adjust handles.
 * Each setter parses one string or array and stores the result under one IShape key. The three
 * delimiter constants are regex-quoted so they can be passed to String.split.
 */
package com.tf.drawing;

import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.DrawingVmlStyleUtils;
import com.tf.drawing.vml.TextBoxRect;
import com.tf.drawing.vml.VmlPath;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * VML Defaults Property Parser class
 * 
 */
public final class AutoShapeDefaultsPropertyParser {

    /**
     * Quoted because split takes a regex; a bare "|" would match the empty string at every
     * position.
     */
    public static final String DELIMITER_LEVEL_1 = Pattern.quote("|");
    public static final String DELIMITER_LEVEL_2 = Pattern.quote(";");
    public static final String DELIMITER_LEVEL_3 = Pattern.quote(":");

    /**
     * Sets adjust values from a comma-delimited int array.
     */
    static void setAdjustValues(AutoShape autoShape, String commaDelimitedValues) {

        // Value i goes to adjust slot i; for example, "5400,10800" sets slot 0 to 5400 and slot 1
        // to 10800.
        int[] intArray = DrawingVmlStyleUtils.convertIntArray(commaDelimitedValues);

        for (int i = 0; i < intArray.length; i++) {
            autoShape.setOwnAdjustValue(i, intArray[i]);
        }
    }

    /**
     * sets path
     */
    static void setPath(AutoShape as, String pathStr) {
        VmlPath path = new VmlPath(pathStr);
        as.setOwnObjectProperty(IShape.PATH, path);
    }

    static void setFilled(AutoShape as, String isFilledStr) {
        // A new FillFormat holding only the filled flag is stored.
        FillFormat format = new FillFormat();
        Boolean isFilled = Boolean.valueOf(DrawingVmlStyleUtils.convertBoolean(isFilledStr));
        format.setFilled(isFilled.booleanValue());
        as.putOwnValue(IShape.FILL_FORMAT, format);
    }

    static void setJoinStyle(AutoShape as, String joinTypeStr) {
        LineFormat format = new LineFormat();
        // The match is case-sensitive: round maps to 2, bevel to 0 and miter to 1. Any other
        // string, or null, leaves -1, and nothing is stored.
        int joinType = -1;
        if ("round".equals(joinTypeStr)) {
            joinType = 2;
        } else if ("bevel".equals(joinTypeStr)) {
            joinType = 0;
        } else if ("miter".equals(joinTypeStr)) {
            joinType = 1;
        }
        if (joinType >= 0) {
            format.setJoinStyle(joinType);
            as.putOwnValue(IShape.LINE_FORMAT, format);
        }
    }

    static void setFormulas(AutoShape as, String[] formulaArray) {
        int formulaSize = formulaArray.length;
        Formula[] formulas = new Formula[formulaSize];
        // Formulas keep their array order, so entry i is the one that an "@i" argument reads
        // through formulas[value].
        for (int i = 0; i < formulaSize; i++) {
            formulas[i] = new Formula();
            formulas[i].setEquation(formulaArray[i]);
        }
        as.setOwnObjectProperty(IShape.FORMULA, formulas);
    }

    /**
     * Sets boolean property.
     */
    static void setArrowOK(AutoShape as, String value) {
        boolean flag = DrawingVmlStyleUtils.convertBoolean(value);
        as.setOwnBooleanProperty(IShape.ARROW_OK, flag);
    }

    /**
     * Sets boolean property.
     */
    static void setFillOK(AutoShape as, String value) {
        boolean flag = DrawingVmlStyleUtils.convertBoolean(value);
        as.setOwnBooleanProperty(IShape.FILL_OK, flag);
    }

    /**
     * Sets connect type.
     */
    static void setConnectType(AutoShape as, String value) {
        // Values other than "none" and "rect" leave the connect type unset.
        if ("none".equals(value)) {
            as.putOwnValue(IShape.CONNECT_TYPE, -1);
        } else if ("rect".equals(value)) {
            as.putOwnValue(IShape.CONNECT_TYPE, 0);
        }
    }

    /**
     * Sets connect locations.
     */
    static void setConnectLocations(AutoShape as, String value) {
        // Each ';' token is an "x,y" pair, so "0,0;21600,21600" gives two points. StringTokenizer
        // skips empty tokens, so the array size matches the loop. A token without a comma makes
        // substring throw.
        StringTokenizer tokenizer = new StringTokenizer(value, ";");
        ArgumentPoint[] argPoints = new ArgumentPoint[tokenizer.countTokens()];
        for (int i = 0; tokenizer.hasMoreTokens(); i++) {
            String nextToken = tokenizer.nextToken();
            int commaIndex = nextToken.indexOf(",");
            argPoints[i] = new ArgumentPoint(nextToken.substring(0, commaIndex), nextToken.substring(commaIndex + 1));
        }
        as.putOwnValue(IShape.CONNECT_LOCATION, argPoints);
    }

    /**
     * Sets connect angles.
     */
    static void setConnectAngles(AutoShape as, String value) {
        int[] angles = DrawingVmlStyleUtils.convertIntArray(value);
        as.putOwnValue(IShape.CONNECT_ANGLES, angles);
    }

    /**
     * Sets text box rect. "@1,@1,@2,@3"
     */
    static void setTextBoxRect(AutoShape as, String value) {
        TextBoxRect textBoxRect = new TextBoxRect(value);
        as.putOwnValue(IShape.TEXTBOX_RECT, textBoxRect);
    }

    /**
     * Each value holds position, switching, polar, x range and y range,
     * separated by colons.
     */
    static void setAdjustHandles(AutoShape as, String[] values) {
        int size = values.length;
        AdjustHandle[] adjs = new AdjustHandle[size];
        for (int i = 0; i < size; i++) {
            AdjustHandle adj = new AdjustHandle();
            // split drops trailing empty strings, so missing trailing fields keep their ""
            // defaults below.
            String[] constValues = values[i].split(DELIMITER_LEVEL_3);
            int attrCount = constValues.length;
            // argument strings
            String position = "", switching = "", xRange = "", yRange = "", polarRange = "";
            position = (attrCount > 0) ? constValues[0] : position;
            switching = (attrCount > 1) ? constValues[1] : switching;
            polarRange = (attrCount > 2) ? constValues[2] : polarRange;
            xRange = (attrCount > 3) ? constValues[3] : xRange;
            yRange = (attrCount > 4) ? constValues[4] : yRange;
            // One argument sets only X; a position with more than two arguments is ignored.
            if (position.length() > 0) {
                Argument[] positionArg = DrawingVmlStyleUtils.convertParams(position, ",");
                if (positionArg.length == 1) {
                    adj.setX(positionArg[0]);
                } else if (positionArg.length == 2) {
                    adj.setX(positionArg[0]);
                    adj.setY(positionArg[1]);
                }
            }
            // Any non-empty text turns switching on, whatever it says.
            if (switching.length() > 0) {
                adj.setSwitching(true);
            }

            // Polar takes precedence, and any x or y range is then ignored. With fewer than two
            // entries the message is printed and reading arys[1] throws.
            if (polarRange.length() > 0) {
                // polar - format : pio2,r2pc
                Argument[] arys = DrawingVmlStyleUtils.convertParams(polarRange, ",");
                if (arys.length < 2) {
                    System.err.println("polar: " + polarRange);
                }
                adj.setHandleType(3);
                adj.setCenterX(arys[0]);
                adj.setCenterY(arys[1]);
            } else if (xRange.length() > 0) {
                if (yRange.length() > 0) {
                    adj.setHandleType(2);
                    adj.setXRange(DrawingVmlStyleUtils.convertRange(xRange));
                    adj.setYRange(DrawingVmlStyleUtils.convertRange(yRange));
                } else {
                    adj.setHandleType(0);
                    adj.setXRange(DrawingVmlStyleUtils.convertRange(xRange));
                }
            } else {
                if (yRange.length() > 0) {
                    adj.setHandleType(1);
                    adj.setYRange(DrawingVmlStyleUtils.convertRange(yRange));
                } else {
                    adj.setHandleType(2);
                }
            }
            adjs[i] = adj;
        }
        as.setOwnObjectProperty(IShape.ADJUST_HANDLES, adjs);
    }
}
