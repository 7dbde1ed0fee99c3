package com.tf.drawing;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the static value maps and a helper that fills in the default
 * settings of an auto shape for a given shape type.
 */
public final class AutoShapeObjects {

    /** Per-shape adjust-value strings. */
    private static Map<Integer, String> adjustValueMap = new HashMap<>();

    /** Per-shape path strings. */
    private static Map<Integer, String> pathValueMap  = new HashMap<>();

    /**
     * Applies the default settings of the shape types 101 to 200 to the given
     * auto shape.
     *
     * @param shapeLabel
     *            the shape type
     * @param autoShape
     *            the shape to fill in
     * @return the given auto shape
     */
    private static AutoShape getAutoShape100(int shapeLabel,
            AutoShape autoShape) {

        // Fills in the given shape and returns the same reference. Each case reads the map entries
        // stored under its own label, so a case label and the keys it reads must stay equal. Only
        // the properties a case lists are set here. Every case whose connect type is "custom" sets
        // connection locations, and no "rect" case does.
        switch (shapeLabel) {
            case 101:
                // This shape uses no adjust values or formulas, so its five points, five angles
                // and text box are all literal coordinates.
                AutoShapeDefaultsPropertyParser.setPath(autoShape,
                        pathValueMap.get(101));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser
                        .setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "9250,0;3055,21600;9725,8310;15662,14285;21600,8310");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,90,90,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,8310,6110,21600");
                break;
            case 102: {
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(102));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(102));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Each formula string is an operation followed by its operands. "sum a b c" gives
                // a + b - c, "prod a b c" gives a * b / c, "mid a b" gives (a + b) / 2 and "val a"
                // gives a. "ellipse v a b" gives b * sqrt(1 - (v / a)^2). An operand #n is the nth
                // adjust value, @n is the result of entry n counting from 0, and width and height
                // stand for the shape's own width and height. With #0 = 15000, #1 = 18000 and
                // width 21600, entry 3 is 15000 + 21600 - 18000 = 18600 and entry 4 halves it to
                // 9300. The points, text box and handles below reach @48, so this list needs at
                // least 49 entries. Inserting or removing an entry shifts every later @ index in
                // all of them.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "sum #0 width #1",
                        "prod @3 1 2", "sum #1 #1 width", "sum @5 #1 #0",
                        "prod @6 1 2", "mid width #0", "sum height 0 #2",
                        "ellipse @9 height @4", "sum @4 @10 0",
                        "sum @11 #1 width", "sum @7 @10 0",
                        "sum @12 width #0", "sum @5 0 #0", "prod @15 1 2",
                        "mid @4 @7", "sum #0 #1 width", "prod @18 1 2",
                        "sum @17 0 @19", "val width", "val height",
                        "prod height 2 1", "sum @17 0 @4",
                        "ellipse @24 @4 height", "sum height 0 @25",
                        "sum @8 128 0", "prod @5 1 2", "sum @5 0 128",
                        "sum #0 @17 @12", "ellipse @20 @4 height",
                        "sum width 0 #0", "prod @32 1 2",
                        "prod height height 1", "prod @9 @9 1", "sum @34 0 @35",
                        "sqrt @36", "sum @37 height 0",
                        "prod width height @38", "sum @39 64 0", "prod #0 1 2",
                        "ellipse @33 @41 height", "sum height 0 @42",
                        "sum @43 64 0", "prod @4 1 2", "sum #1 0 @45",
                        "prod height 4390 32768", "prod height 28378 32768" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                // Each location is an x,y pair, and pairs are separated by semicolons. The angle
                // list set next is matched to these locations by position, one angle in degrees
                // per point. Both lists hold five entries here and must change together.
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@17;@2,@14;@22,@8;@2,@12;@22,@16");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "180,90,0,0,0");
                // @47 and @48 are height * 4390 / 32768 and height * 28378 / 32768. With height
                // 21600 they are about 2894 and 18706, so the box's left and right edges follow
                // the height.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@47,@45,@48,@46");
                // Each handle string is split on colons. The first field is the handle position:
                // #n is the adjust value being dragged, and the other coordinate is a literal, a
                // formula result or a keyword such as bottomRight. Across this method the limits
                // sit in the fourth field when #n is the x coordinate and in the fifth when it is
                // y. Here #0 and #1 move vertically and #2 horizontally. The limits are offset
                // from raw values by 64 or 128, as in @27 = @8 + 128 and @29 = @5 - 128. @40 comes
                // from @37 = sqrt(height^2 - @9^2), @38 = @37 + height and @39 = width * height /
                // @38. With width and height 21600 and #2 = 21600, @9 = 0, @37 = 21600, @39 =
                // 10800 and @40 = 10864.
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape, new String[] {
                                "bottomRight,#0::::@40,@29",
                                "bottomRight,#1::::@27,@21",
                                "#2,bottomRight:::@44,@22:"});
            }
                break;
            case 103: {
                // Same formula list as case 104, entry for entry, so every @ index means the same
                // value in both. This list has 45 entries and the text box reaches @44.
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(103));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(103));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "sum #0 width #1",
                        "prod @3 1 2", "sum #1 #1 width", "sum @5 #1 #0",
                        "prod @6 1 2", "mid width #0", "ellipse #2 height @4",
                        "sum @4 @9 0", "sum @10 #1 width", "sum @7 @9 0",
                        "sum @11 width #0", "sum @5 0 #0", "prod @14 1 2",
                        "mid @4 @7", "sum #0 #1 width", "prod @17 1 2",
                        "sum @16 0 @18", "val width", "val height", "sum 0 0 height",
                        "sum @16 0 @4", "ellipse @23 @4 height", "sum @8 128 0",
                        "prod @5 1 2", "sum @5 0 128", "sum #0 @16 @11",
                        "sum width 0 #0", "prod @29 1 2", "prod height height 1",
                        "prod #2 #2 1", "sum @31 0 @32", "sqrt @33",
                        "sum @34 height 0", "prod width height @35",
                        "sum @36 64 0", "prod #0 1 2", "ellipse @30 @38 height",
                        "sum @39 0 64", "prod @4 1 2", "sum #1 0 @41",
                        "prod height 4390 32768", "prod height 28378 32768" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@15;@2,@11;0,@8;@2,@13;@21,@16");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "180,180,180,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@43,@41,@44,@42");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape,
                        new String[] { "topLeft,#0::::@37,@27",
                                "topLeft,#1::::@25,@20",
                                "#2,bottomRight:::0,@40:" });
            }
                break;
            case 104: {
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(104));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(104));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "sum #0 width #1",
                        "prod @3 1 2", "sum #1 #1 width", "sum @5 #1 #0",
                        "prod @6 1 2", "mid width #0", "ellipse #2 height @4",
                        "sum @4 @9 0", "sum @10 #1 width", "sum @7 @9 0",
                        "sum @11 width #0", "sum @5 0 #0", "prod @14 1 2",
                        "mid @4 @7", "sum #0 #1 width", "prod @17 1 2",
                        "sum @16 0 @18", "val width", "val height",
                        "sum 0 0 height", "sum @16 0 @4",
                        "ellipse @23 @4 height", "sum @8 128 0", "prod @5 1 2",
                        "sum @5 0 128", "sum #0 @16 @11", "sum width 0 #0",
                        "prod @29 1 2", "prod height height 1", "prod #2 #2 1",
                        "sum @31 0 @32", "sqrt @33", "sum @34 height 0",
                        "prod width height @35", "sum @36 64 0", "prod #0 1 2",
                        "ellipse @30 @38 height", "sum @39 0 64", "prod @4 1 2",
                        "sum #1 0 @41", "prod height 4390 32768",
                        "prod height 28378 32768" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@8,0;@11,@2;@15,0;@16,@21;@13,@2");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,270,270,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@41,@43,@42,@44");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape,
                        new String[] { "#0,topLeft:::@37,@27:",
                                "#1,topLeft:::@25,@20:",
                                "bottomRight,#2::::0,@40" });
            }
                break;
            case 105: {
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(105));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(105));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Same 49 formulas as case 102. Only the points, angles, text box and handles
                // differ, so an index change there must be made here too.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "sum #0 width #1",
                        "prod @3 1 2", "sum #1 #1 width", "sum @5 #1 #0",
                        "prod @6 1 2", "mid width #0", "sum height 0 #2",
                        "ellipse @9 height @4", "sum @4 @10 0",
                        "sum @11 #1 width", "sum @7 @10 0",
                        "sum @12 width #0", "sum @5 0 #0", "prod @15 1 2",
                        "mid @4 @7", "sum #0 #1 width", "prod @18 1 2",
                        "sum @17 0 @19", "val width", "val height",
                        "prod height 2 1", "sum @17 0 @4",
                        "ellipse @24 @4 height", "sum height 0 @25",
                        "sum @8 128 0", "prod @5 1 2", "sum @5 0 128",
                        "sum #0 @17 @12", "ellipse @20 @4 height",
                        "sum width 0 #0", "prod @32 1 2",
                        "prod height height 1", "prod @9 @9 1", "sum @34 0 @35",
                        "sqrt @36", "sum @37 height 0",
                        "prod width height @38", "sum @39 64 0", "prod #0 1 2",
                        "ellipse @33 @41 height", "sum height 0 @42",
                        "sum @43 64 0", "prod @4 1 2", "sum #1 0 @45",
                        "prod height 4390 32768", "prod height 28378 32768" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@17,0;@16,@22;@12,@2;@8,@22;@14,@2");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,90,90,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@45,@47,@46,@48");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape,
                        new String[] { "#0,bottomRight:::@40,@29:",
                                "#1,bottomRight:::@27,@21:",
                                "bottomRight,#2::::@44,@22" });
            }
                break;
            case 106:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(106));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(106));
                // Entries 0 and 1 measure the handle #0,#1 from 10800,10800. "cosatan2 v a b" is v
                // * cos(atan2(b, a)) and "sinatan2" is the matching sine, so @4,@5 is the point
                // 10800 from the centre in the handle's direction. "mod a b c" is sqrt(a^2 + b^2 +
                // c^2), which makes @8 the distance from that point to the handle. With the handle
                // at 30000,10800: @0 = 19200, @1 = 0, @4 = 21600, @5 = 10800, @6 = -8400, @7 = 0
                // and @8 = 8400. Entries like "prod 600 11 1" are constants: 6600, 1800, 4800 and
                // 1200. Entries 38 and 39 copy #0 and #1, so the last connection point is the
                // handle itself.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "sum #0 0 10800", "sum #1 0 10800",
                        "cosatan2 10800 @0 @1", "sinatan2 10800 @0 @1",
                        "sum @2 10800 0", "sum @3 10800 0", "sum @4 0 #0",
                        "sum @5 0 #1", "mod @6 @7 0", "prod 600 11 1",
                        "sum @8 0 @9", "prod @10 1 3", "prod 600 3 1",
                        "sum @11 @12 0", "prod @13 @6 @8", "prod @13 @7 @8",
                        "sum @14 #0 0", "sum @15 #1 0", "prod 600 8 1",
                        "prod @11 2 1", "sum @18 @19 0", "prod @20 @6 @8",
                        "prod @20 @7 @8", "sum @21 #0 0", "sum @22 #1 0",
                        "prod 600 2 1", "sum #0 600 0", "sum #0 0 600",
                        "sum #1 600 0", "sum #1 0 600", "sum @16 @25 0",
                        "sum @16 0 @25", "sum @17 @25 0", "sum @17 0 @25",
                        "sum @23 @12 0", "sum @23 0 @12", "sum @24 @12 0",
                        "sum @24 0 @12", "val #0", "val #1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "67,10800;10800,21577;21582,10800;10800,1235;@38,@39");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "2977,3262,17087,17337");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,#1::::" });
                break;
            case 107:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(107));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(107));
                // @5, @6 and @7 are width / 8, width / 2 and 7 * width / 8. @10 = height - #2, and
                // @11 scales it by 30573 / 4096, about 7.46. "min @44 20925" caps entry 45 at
                // 20925, and that entry is the upper limit of handle #2. Entry 47, 3 * width / 8 -
                // 4, is the upper limit of handle #0. The highest index used is @47, so this list
                // needs 48 entries.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "val width",
                        "val height", "prod width 1 8", "prod width 1 2",
                        "prod width 7 8", "prod width 3 2", "sum 0 0 @6",
                        "sum height 0 #2", "prod @10 30573 4096",
                        "prod @11 2 1", "sum height 0 @12", "sum @11 #2 0",
                        "sum @11 height #1", "sum height 0 #1", "prod @16 1 2",
                        "sum @11 @17 0", "sum @14 #1 height", "sum #0 @5 0",
                        "sum width 0 @20", "sum width 0 #0", "sum @6 0 #0",
                        "ellipse @23 width @11", "sum @24 height @11",
                        "sum @25 @11 @19", "sum #2 @11 @19", "prod @11 2391 32768",
                        "sum @6 0 @20", "ellipse @29 width @11",
                        "sum #1 @30 @11", "sum @25 #1 height",
                        "sum height @30 @14", "sum @11 @14 0",
                        "sum height 0 @34", "sum @35 @19 @11",
                        "sum @10 @15 @11", "sum @35 @15 @11",
                        "sum @28 @14 @18", "sum height 0 @39",
                        "sum @19 0 @18", "prod @41 2 3", "sum #1 0 @42",
                        "sum #2 0 @42", "min @44 20925", "prod width 3 8",
                        "sum @46 0 4" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@6,@1;@5,@40;@6,@4;@7,@40");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@1,@22,@25");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape, new String[] { "#0,bottomRight:::@5,@47:",
                                "center,#1::::@10,@43",
                                "topLeft,#2::::@27,@45" });
                break;
            case 108:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(108));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(108));
                // "max @40 675" keeps entry 41 at 675 or more, and that entry is the lower limit
                // of handle #2. Entry 43, 3 * width / 8 - 4, bounds handle #0 as in case 107. The
                // text box reaches @22 and @19, and the list has 44 entries.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "val width",
                        "val height", "prod width 1 8", "prod width 1 2",
                        "prod width 7 8", "prod width 3 2", "sum 0 0 @6",
                        "prod #2 30573 4096", "prod @10 2 1",
                        "sum @10 height #2", "sum @10 #1 0", "prod #1 1 2",
                        "sum @10 @14 0", "sum @12 0 #1", "sum #0 @5 0",
                        "sum width 0 @17", "sum width 0 #0", "sum @6 0 #0",
                        "ellipse @20 width @10", "sum @10 0 @21",
                        "sum @22 @16 @10", "sum #2 @16 @10",
                        "prod @10 2391 32768", "sum @6 0 @17",
                        "ellipse @26 width @10", "sum @10 #1 @27",
                        "sum @22 #1 0", "sum @12 0 @27", "sum height 0 #2",
                        "sum @10 @12 0", "sum @32 @10 @16",
                        "sum @31 @10 @13", "sum @32 @10 @13",
                        "sum @25 @12 @15", "sum @16 0 @15", "prod @37 2 3",
                        "sum @1 @38 0", "sum #2 @38 0", "max @40 675",
                        "prod width 3 8", "sum @42 0 4" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@6,0;@5,@36;@6,@1;@7,@36");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@22,@19,@1");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape, new String[] { "#0,topLeft:::@5,@43:",
                                "center,#1::::@39,@31",
                                "topLeft,#2::::@41,@24" });
                break;
            case 109:
                // Cases 109 to 135 set no adjust values and no formulas, so every coordinate below
                // is a literal between 0 and 21600, with 10800 as the midpoint.
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(109));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                break;
            case 110:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(110));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                // The text box 5400 to 16200 is the middle half of 0 to 21600 on both axes. Cases
                // 125 and 126 use the same box.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "5400,5400,16200,16200");
                break;
            case 111:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(111));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "12961,0;10800,0;2161,10800;8602,21600;10800,21600;19402,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "4321,0,17204,21600");
                break;
            case 112:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(112));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "2610,0,18990,21600");
                break;
            case 113:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(113));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "4236,4236,21600,21600");
                break;
            case 114:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(114));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,10800;10800,20400;21600,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,0,21600,17322");
                break;
            case 115:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(115));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,10800;10800,19890;21600,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,3675,18595,18022");
                break;
            case 116:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(116));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "1018,3163,20582,18437");
                break;
            case 117:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(117));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "4353,0,17214,21600");
                break;
            case 118:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(118));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,2146;0,10800;10800,21600;21600,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,4291,21600,21600");
                break;
            case 119:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(119));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;2180,10800;10800,21600;19420,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "4321,0,17204,21600");
                break;
            case 120:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(120));
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163");
                // Both coordinates of these eight points use 3163 and 18437, which add to 21600,
                // so the points and the text box are symmetric about 10800. Cases 123 and 124 set
                // the same two strings.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3163,3163,18437,18437");
                break;
            case 121:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(121));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,4321,21600,21600");
                break;
            case 122:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(122));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,2147;0,10800;10800,19450;21600,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,4337,21600,17260");
                break;
            case 123:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(123));
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3163,3163,18437,18437");
                break;
            case 124:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(124));
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3163,3163,18437,18437");
                break;
            case 125:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(125));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;10800,10800;10800,21600");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "5400,5400,16200,16200");
                break;
            case 126:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(126));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "5400,5400,16200,16200");
                break;
            case 127:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(127));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;5400,10800;10800,21600;16200,10800");
                // Same connection points as case 128. This text box is the lower half, y 10800 to
                // 21600, while case 128 uses the upper half, 0 to 10800.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "5400,10800,16200,21600");
                break;
            case 128:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(128));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;5400,10800;10800,21600;16200,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "5400,0,16200,10800");
                break;
            case 130:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(130));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,10800;10800,21600;17997,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3600,0,17997,21600");
                break;
            case 131:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(131));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3163,3163,18437,18437");
                break;
            case 132:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(132));
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,6782;10800,0;0,10800;10800,21600;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,270,180,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,6782,21600,18209");
                break;
            case 133:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(133));
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,10800;10800,21600;14438,10800;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3581,0,14438,21600");
                break;
            case 134:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(134));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3567,0,17955,21600");
                break;
            case 135:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(135));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,3163,18437,18437");
                break;
            case 136:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(136));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(136));
                // "if v a b" yields a when v is positive and b otherwise. Every "if" here tests @0
                // = #0 - 10800, and at exactly 10800 the second operand applies. With #0 = 14000:
                // @0 = 3200, @1 = 28000, @2 = -6400, @3 = 6400 and @4 = 15200. That makes @5 to @8
                // equal 6400, 21600, 0 and 15200, and the top point @9 is (6400 + 21600) / 2 =
                // 14000.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "sum #0 0 10800", "prod #0 2 1",
                        "sum 21600 0 @1", "sum 0 0 @2", "sum 21600 0 @3",
                        "if @0 @3 0", "if @0 21600 @1", "if @0 0 @2",
                        "if @0 @4 21600", "mid @5 @6", "mid @8 @5",
                        "mid @7 @8", "mid @6 @7", "sum @6 0 @5" });
                AutoShapeDefaultsPropertyParser
                        .setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@9,0;@10,10800;@11,21600;@12,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,bottomRight:::6629,14971:" });
                break;
            case 137:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(137));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(137));
                // @1 = 21600 - #0, so #0 = 5400 gives 16200. The handle keeps x at the left edge
                // and moves #0 vertically between 3086 and 10800.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::3086,10800" });
                break;
            case 138:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(138));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(138));
                // @1 = #0 / 2, @2 = @1 + 10800 and @3 = 21600 - @1. #0 = 8000 gives 4000, 14800
                // and 17600. Case 139 sets the same list but puts its side points at @2 instead of
                // @1.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 2", "sum @1 10800 0", "sum 21600 0 @1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;5400,@1;10800,21600;16200,@1");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,21600" });
                break;
            case 139:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(139));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(139));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 2", "sum @1 10800 0", "sum 21600 0 @1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;5400,@2;10800,21600;16200,@2");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,21600" });
                break;
            case 140:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(140));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(140));
                // @1 = 21600 - #0, @2 = #0 / 2 and @3 = @2 + 10800. #0 = 5400 gives 16200, 2700
                // and 13500. Case 141 shares this list, with a handle range of 10800 to 21600
                // instead of 0 to 10800.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2", "sum @2 10800 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,@3;10800,@1;21600,@3");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,10800" });
                break;
            case 141:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(141));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(141));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2", "sum @2 10800 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@1;0,@2;10800,21600;21600,@2");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::10800,21600" });
                break;
            case 142:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(142));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(142));
                // @2 and @3 count back from height. With height 21600 and #0 = 2000: @1 = 1000, @2
                // = 20600, @3 = 19600 and @4 = 19600. Case 143 sets the same formulas, points,
                // angles and handle.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 2", "sum height 0 @1", "sum height 0 #0",
                        "sum @2 0 @1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser
                        .setConnectLocations(
                                autoShape,
                                "10800,0;10800,@0;0,10800;10800,21600;10800,@3;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,270,180,90,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::10800,21600" });
                break;
            case 143:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(143));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(143));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 2", "sum height 0 @1", "sum height 0 #0",
                        "sum @2 0 @1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser
                        .setConnectLocations(
                                autoShape,
                                "10800,0;10800,@0;0,10800;10800,21600;10800,@3;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,270,180,90,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::10800,21600" });
                break;
            case 144:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(144));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(144));
                // "sumangle v a b" adds a - b degrees to v, and "cos r a" and "sin r a" give r *
                // cos a and r * sin a. @8 is |#0| and @9 is |#0| - 90 degrees, so @22 is 0 when #0
                // is more than 90 degrees either way and 21600 otherwise. @19,@20 is the point at
                // radius 10800 around 10800,10800 at angle #0, and @21 mirrors its x about 10800.
                // With #0 = 0 these are 21600, 10800 and 0. Cases 145 and 147 use this same list.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "val 10800", "cos 10800 #0", "sin 10800 #0",
                        "sum @17 10800 0", "sum @18 10800 0",
                        "sum 10800 0 @17", "if @9 0 21600", "sum 10800 0 @18" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@22;@19,@20;@21,@20");
                // This handle has no x or y limits and carries 10800,10800 in its third field. Its
                // first field pairs @16, which is 10800, with #0, the angle fed to cos and sin
                // above.
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "@16,#0::10800,10800::" });
                break;
            case 145:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(145));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "val 10800", "cos 10800 #0", "sin 10800 #0",
                        "sum @17 10800 0", "sum @18 10800 0",
                        "sum 10800 0 @17", "if @9 0 21600", "sum 10800 0 @18" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@22;@19,@20;@21,@20");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "@16,#0::10800,10800::" });
                break;
            case 146:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(146));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(146));
                // @12 puts the first connection point at x 0 when #0 is positive and at 21600
                // otherwise. @9 and @10 are 10800 + 10800 * cos #0 and 10800 + 10800 * sin #0, and
                // @11 mirrors @10 about 10800.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "prod #0 2 1",
                        "sumangle @3 0 360", "if @3 @4 @3", "val 10800",
                        "cos 10800 #0", "sin 10800 #0", "sum @7 10800 0",
                        "sum @8 10800 0", "sum 10800 0 @8", "if #0 0 21600" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@12,10800;@9,@10;@9,@11");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "@6,#0::10800,10800::" });
                break;
            case 147:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(147));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(147));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "val 10800", "cos 10800 #0", "sin 10800 #0",
                        "sum @17 10800 0", "sum @18 10800 0",
                        "sum 10800 0 @17", "if @9 0 21600", "sum 10800 0 @18" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;@19,@20;@21,@20;10800,10800;0,10800;21600,10800;10800,21600;@19,@23;@21,@23");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "@16,#0::10800,10800::" });
                break;
            case 148:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(148));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(148));
                // @19 = #1 / 2 + 5400 lies halfway between #1 and 10800 and is the radius passed
                // to cos and sin, so #1 = 5400 gives 8100. @26 chooses 10800 - #1 or #1 + 10800,
                // and @27 chooses 0 or 21600, both on whether |#0| exceeds 90 degrees. Case 149
                // uses the same list.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "val 10800", "sum 10800 0 #1", "prod #1 1 2",
                        "sum @18 5400 0", "cos @19 #0", "sin @19 #0",
                        "sum @20 10800 0", "sum @21 10800 0",
                        "sum 10800 0 @20", "sum #1 10800 0",
                        "if @9 @17 @25", "if @9 0 21600" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@27;@22,@23;10800,@26;@24,@23");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#1,#0::10800,10800::" });
                break;
            case 149:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(149));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(149));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "val 10800", "sum 10800 0 #1", "prod #1 1 2",
                        "sum @18 5400 0", "cos @19 #0", "sin @19 #0",
                        "sum @20 10800 0", "sum @21 10800 0",
                        "sum 10800 0 @20", "sum #1 10800 0",
                        "if @9 @17 @25", "if @9 0 21600" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@27;@22,@23;10800,@26;@24,@23");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#1,#0::10800,10800::" });
                break;
            case 150:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(150));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(150));
                // @16 and @17 branch on the sign of #0 alone. They choose 10800 - #1 or #1 +
                // 10800, and 0 or 21600. @9 = #1 / 2 + 5400 is the radius, as in case 148.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "prod #0 2 1",
                        "sumangle @3 0 360", "if @3 @4 @3", "val 10800",
                        "sum 10800 0 #1", "prod #1 1 2", "sum @8 5400 0",
                        "cos @9 #0", "sin @9 #0", "sum @10 10800 0",
                        "sum @11 10800 0", "sum 10800 0 @11",
                        "sum #1 10800 0", "if #0 @7 @15", "if #0 0 21600" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@17,10800;@12,@13;@16,10800;@12,@14");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#1,#0::10800,10800::" });
                break;
            case 151:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(151));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(151));
                // @20 = (10800 - #1) / 2 and @24 = sqrt(#1^2 - @20^2). With #1 = 5400: @16 =
                // 16200, @17 = 8100, @18 = 13500, @19 = 5400, @20 = 2700 and @24 about 4677. So
                // @25 is about 6123 and @26 about 15477. The points at @30 to @33 lie at radius
                // @17 around 10800,10800 at angle #0.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "sum #1 10800 0", "prod @16 1 2", "sum 21600 0 @17",
                        "sum 10800 0 #1", "prod @19 1 2", "prod @20 @20 1",
                        "prod #1 #1 1", "sum @22 0 @21", "sqrt @23",
                        "sum 10800 0 @24", "sum @24 10800 0", "val 10800",
                        "cos @17 #0", "sin @17 #0", "sum @28 10800 0",
                        "sum @29 10800 0", "sum 10800 0 @28",
                        "sum 10800 0 @29" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser
                        .setConnectLocations(
                                autoShape,
                                "10800,0;@30,@31;10800,@19;@32,@31;10800,@17;@25,10800;10800,@18;@26,10800;10800,@16;@30,@33;10800,21600;@32,@33");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#1,#0::10800,10800::" });
                break;
            case 152:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(152));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(152));
                // With #0 = 9600: @1 = 7200, @2 = 12000, @3 = 3600, @4 = 1200, @5 = 18000, @7 =
                // 4800, @8 = 9000, @9 = 13800, @10 = 8400, @11 = 6000, @12 = 19200, @13 = 28800,
                // @14 = 7200 and @15 = 6000 + 14400 - 7200 = 13200. The top point therefore sits
                // at y 8400, the left at 13800 and the right at 9000. Case 153 shares this list
                // and swaps @8 and @9 between left and right.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 3 4", "prod #0 5 4", "prod #0 3 8",
                        "prod #0 1 8", "sum 21600 0 @3", "sum @4 21600 0",
                        "prod #0 1 2", "prod @5 1 2", "sum @7 @8 0",
                        "prod #0 7 8", "prod @5 1 3", "sum @1 @2 0",
                        "sum @12 @0 0", "prod @13 1 4", "sum @11 14400 @14" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@10;0,@9;10800,21600;21600,@8");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,12169" });
                break;
            case 153:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(153));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(153));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "prod #0 3 4", "prod #0 5 4",
                        "prod #0 3 8", "prod #0 1 8",
                        "sum 21600 0 @3", "sum @4 21600 0",
                        "prod #0 1 2", "prod @5 1 2",
                        "sum @7 @8 0", "prod #0 7 8",
                        "prod @5 1 3", "sum @1 @2 0",
                        "sum @12 @0 0", "prod @13 1 4",
                        "sum @11 14400 @14" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@10;0,@8;10800,21600;21600,@9");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "bottomRight,#0::::0,11368" });
                break;
            case 154:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(154));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(154));
                // With #0 = 8000: @1 = 13600, @2 = 3400, @3 = 4000, @4 = 1700, @5 = 14800, @6 =
                // 12500, @7 = 8000 + 21600 - 3400 = 26200 and @8 = 13100. Case 155 shares the list
                // and swaps @3 and @6 between the left and right points.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "sum 21600 0 #0",
                        "prod @1 1 4", "prod #0 1 2",
                        "prod @2 1 2", "sum @3 10800 0",
                        "sum @4 10800 0", "sum @0 21600 @2",
                        "prod @7 1 2" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@4;0,@6;10800,@5;21600,@3");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "bottomRight,#0::::6171,21600" });
                break;
            case 155:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(155));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(155));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "sum 21600 0 #0",
                        "prod @1 1 4", "prod #0 1 2",
                        "prod @2 1 2", "sum @3 10800 0",
                        "sum @4 10800 0", "sum @0 21600 @2",
                        "prod @7 1 2" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@4;0,@3;10800,@5;21600,@6");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::6171,21600" });
                break;
            case 156:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(156));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(156));
                // @7 = #1 - 10800, and each "if @7 a b" takes a when #1 is above 10800 and b
                // otherwise. @1 and @2 are #0 * 41 / 9 and #0 * 23 / 9. With #1 = 14400: @8 =
                // 7200, @11 = 14400, @14 = 7200, @17 = 28800 and @20 = -7200. That gives @21 =
                // 7200, @24 = 21600, @25 = 0 and @28 = 14400, so the side points @38 and @36 are
                // 3600 and 18000. Case 157 uses the same list.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod @0 41 9", "prod @0 23 9", "sum 0 0 @2",
                        "sum 21600 0 #0", "sum 21600 0 @1", "sum 21600 0 @3",
                        "sum #1 0 10800", "sum 21600 0 #1", "prod @8 2 3",
                        "prod @8 4 3", "prod @8 2 1", "sum 21600 0 @9",
                        "sum 21600 0 @10", "sum 21600 0 @11", "prod #1 2 3",
                        "prod #1 4 3", "prod #1 2 1", "sum 21600 0 @15",
                        "sum 21600 0 @16", "sum 21600 0 @17", "if @7 @14 0",
                        "if @7 @13 @15", "if @7 @12 @16", "if @7 21600 @17",
                        "if @7 0 @20", "if @7 @9 @19", "if @7 @10 @18",
                        "if @7 @11 21600", "sum @24 0 @21", "sum @4 0 @0",
                        "max @21 @25", "min @24 @28", "prod @0 2 1",
                        "sum 21600 0 @33", "mid @26 @27", "mid @24 @28",
                        "mid @22 @23", "mid @21 @25" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@35,@0;@38,10800;@37,@4;@36,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,4459",
                                "#1,bottomRight:::8640,12960:" });
                break;
            case 157:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(157));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(157));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod @0 41 9", "prod @0 23 9", "sum 0 0 @2",
                        "sum 21600 0 #0", "sum 21600 0 @1", "sum 21600 0 @3",
                        "sum #1 0 10800", "sum 21600 0 #1", "prod @8 2 3",
                        "prod @8 4 3", "prod @8 2 1", "sum 21600 0 @9",
                        "sum 21600 0 @10", "sum 21600 0 @11", "prod #1 2 3",
                        "prod #1 4 3", "prod #1 2 1", "sum 21600 0 @15",
                        "sum 21600 0 @16", "sum 21600 0 @17", "if @7 @14 0",
                        "if @7 @13 @15", "if @7 @12 @16", "if @7 21600 @17",
                        "if @7 0 @20", "if @7 @9 @19", "if @7 @10 @18",
                        "if @7 @11 21600", "sum @24 0 @21", "sum @4 0 @0",
                        "max @21 @25", "min @24 @28", "prod @0 2 1",
                        "sum 21600 0 @33", "mid @26 @27", "mid @24 @28",
                        "mid @22 @23", "mid @21 @25" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@35,@0;@38,10800;@37,@4;@36,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,4459",
                                "#1,bottomRight:::8640,12960:" });
                break;
            case 158:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(158));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(158));
                // Branches on @7 = #1 - 10800 as in case 156, using thirds of @8 and of #1. Entry
                // 40, "if @7 @8 @8", equals @8 on either branch. @48 = 2 * #0 and @49 = 21600 -
                // @48. Cases 159 and 188 share all 52 entries, and in each the top point is
                // @40,@0.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod @0 41 9", "prod @0 23 9", "sum 0 0 @2",
                        "sum 21600 0 #0", "sum 21600 0 @1", "sum 21600 0 @3",
                        "sum #1 0 10800", "sum 21600 0 #1", "prod @8 1 3",
                        "prod @8 2 3", "prod @8 4 3", "prod @8 5 3",
                        "prod @8 2 1", "sum 21600 0 @9", "sum 21600 0 @10",
                        "sum 21600 0 @8", "sum 21600 0 @11", "sum 21600 0 @12",
                        "sum 21600 0 @13", "prod #1 1 3", "prod #1 2 3",
                        "prod #1 4 3", "prod #1 5 3", "prod #1 2 1",
                        "sum 21600 0 @20", "sum 21600 0 @21",
                        "sum 21600 0 @22", "sum 21600 0 @23",
                        "sum 21600 0 @24", "if @7 @19 0", "if @7 @18 @20",
                        "if @7 @17 @21", "if @7 @16 #1", "if @7 @15 @22",
                        "if @7 @14 @23", "if @7 21600 @24", "if @7 0 @29",
                        "if @7 @9 @28", "if @7 @10 @27", "if @7 @8 @8",
                        "if @7 @11 @26", "if @7 @12 @25", "if @7 @13 21600",
                        "sum @36 0 @30", "sum @4 0 @0", "max @30 @37",
                        "min @36 @43", "prod @0 2 1", "sum 21600 0 @48",
                        "mid @36 @43", "mid @30 @37" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@40,@0;@51,10800;@33,@4;@50,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,2229",
                                "#1,bottomRight:::8640,12960:" });
                break;
            case 159:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(159));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(159));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod @0 41 9", "prod @0 23 9", "sum 0 0 @2",
                        "sum 21600 0 #0", "sum 21600 0 @1", "sum 21600 0 @3",
                        "sum #1 0 10800", "sum 21600 0 #1", "prod @8 1 3",
                        "prod @8 2 3", "prod @8 4 3", "prod @8 5 3",
                        "prod @8 2 1", "sum 21600 0 @9", "sum 21600 0 @10",
                        "sum 21600 0 @8", "sum 21600 0 @11", "sum 21600 0 @12",
                        "sum 21600 0 @13", "prod #1 1 3", "prod #1 2 3",
                        "prod #1 4 3", "prod #1 5 3", "prod #1 2 1",
                        "sum 21600 0 @20", "sum 21600 0 @21",
                        "sum 21600 0 @22", "sum 21600 0 @23",
                        "sum 21600 0 @24", "if @7 @19 0", "if @7 @18 @20",
                        "if @7 @17 @21", "if @7 @16 #1", "if @7 @15 @22",
                        "if @7 @14 @23", "if @7 21600 @24", "if @7 0 @29",
                        "if @7 @9 @28", "if @7 @10 @27", "if @7 @8 @8",
                        "if @7 @11 @26", "if @7 @12 @25", "if @7 @13 21600",
                        "sum @36 0 @30", "sum @4 0 @0", "max @30 @37",
                        "min @36 @43", "prod @0 2 1", "sum 21600 0 @48",
                        "mid @36 @43", "mid @30 @37" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@40,@0;@51,10800;@33,@4;@50,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,2229",
                                "#1,bottomRight:::8640,12960:" });
                break;
            case 160:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(160));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(160));
                // With #0 = 3600: @1 = 1200, @2 = -1200, @3 = 18000, @4 = 21600 - @2 = 22800, @5 =
                // 2400 and @6 = 19200.
                AutoShapeDefaultsPropertyParser
                        .setFormulas(autoShape, new String[] { "val #0",
                                "prod #0 1 3", "sum 0 0 @1",
                                "sum 21600 0 #0", "sum 21600 0 @2",
                                "prod #0 2 3", "sum 21600 0 @5"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,4629" });
                break;
            case 161:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(161));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(161));
                AutoShapeDefaultsPropertyParser
                        .setFormulas(autoShape, new String[] { "prod #0 4 3",
                                "sum 21600 0 @0", "val #0", "sum 21600 0 #0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@2;0,10800;10800,@3;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::0,8100" });
                break;
            case 162:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(162));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(162));
                // With #0 = 18000: @1 = 6000, @2 = 28800 - 6000 = 22800, @3 = 9000 and @4 = 13200.
                // The side points sit at y @3.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 3", "sum 28800 0 @1", "prod #0 1 2",
                        "sum @1 7200 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,@3;10800,21600;21600,@3");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::11148,21600" });
                break;
            case 163:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(163));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(163));
                // With #0 = 5400: @0 = 7200, @1 = 0, @3 = 3600 and @4 = 10800. The bottom point
                // follows #0 through @2.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape,
                        new String[] { "prod #0 4 3", "sum @0 0 7200",
                                "val #0", "prod #0 2 3", "sum @3 7200 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,10800;10800,@2;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::1350,21600" });
                break;
            case 164:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(164));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(164));
                // With #0 = 6000: @1 = 2000, @2 = -2000, @3 = 3000, @4 = 13800 and @5 = 19600. The
                // side points sit at y @4.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 3", "sum 0 0 @1",
                        "prod #0 1 2", "sum @3 10800 0",
                        "sum 21600 0 @1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,@4;10800,21600;21600,@4");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,10452" });
                break;
            case 165:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(165));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(165));
                // @1 copies #0, so the top connection point follows the handle. @0 is 4 * #0 / 3
                // and @3 is 21600 - 2 * #0 / 3.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape,
                        new String[] { "prod #0 4 3", "val #0",
                                "prod #0 2 3", "sum 21600 0 @2"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@1;0,10800;10800,21600;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::0,20250" });
                break;
            case 166:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(166));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(166));
                // With #0 = 5400: @0 = 7200, @1 = 7200 - 4275 = 2925 and @2 = 7200 - 2925 = 4275.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape,
                        new String[] { "prod #0 4 3", "sum @0 0 4275",
                                "sum @0 0 2925" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::1308,20292" });
                break;
            case 167:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(167));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(167));
                // With #0 = 5400: @0 = 7200, @1 = 4409, @2 = 5291, @3 = 17191 and @4 = 16309.
                AutoShapeDefaultsPropertyParser
                        .setFormulas(autoShape, new String[] {
                                "prod #0 4 3", "sum @0 0 2791","sum @0 0 1909",
                                "sum 21600 0 @1", "sum 21600 0 @2"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::854,9525" });
                break;
            case 168:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(168));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(168));
                // @2 + @3 = 21600, so the top and bottom points mirror each other about 10800.
                // With #0 = 5400: @1 = 16200, @2 = 2700, @3 = 18900 and @4 = 32400. Cases 169 to
                // 171 set the same list, and 170 and 171 use @2 and @3 as x with horizontal
                // handles.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum 21600 0 @2", "sum @1 21600 @0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@2;0,10800;10800,@3;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");

                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "bottomRight,#0::::0,10800" });
                break;
            case 169:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(169));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(169));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum 21600 0 @2", "sum @1 21600 @0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@2;0,10800;10800,@3;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,10800" });
                break;
            case 170:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(170));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(170));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum 21600 0 @2", "sum @1 21600 @0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;@2,10800;10800,21600;@3,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:::0,10792:" });
                break;
            case 171:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(171));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(171));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum 21600 0 @2", "sum @1 21600 @0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;@2,10800;10800,21600;@3,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,bottomRight:::0,10792:" });
                break;
            case 172:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(172));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(172));
                // With #0 = 4000: @1 = 17600, @2 = 2000, @3 = 12800, @4 = 8800 and @5 = 19600.
                // Case 173 sets the same list and assigns these values to different points.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum @2 10800 0", "prod @1 1 2",
                        "sum @4 10800 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@2;0,@3;10800,@5;21600,@4");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,15429" });
                break;
            case 173:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(173));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(173));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum @2 10800 0", "prod @1 1 2",
                        "sum @4 10800 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@4;0,@2;10800,@3;21600,@5");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::6171,21600" });
                break;
            case 174:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(174));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(174));
                // With #0 = 18000: @1 = 3600, @2 = 1800 and @3 = 12600. Case 175 shares this list,
                // with a handle range of 0 to 7200 and side points at @2.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 #0", "prod @1 1 2",
                        "sum @2 10800 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,@3;10800,@0;21600,@3");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::14400,21600" });
                break;
            case 175:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(175));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(175));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 #0", "prod @1 1 2",
                        "sum @2 10800 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@0;0,@2;10800,21600;21600,@2");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::0,7200" });
                break;
            case 176:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(176));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(176));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // These entries scale with width and height rather than a fixed 21600. @3 = #0 *
                // 2929 / 10000, about 0.29 * #0, insets the text box on every side. #0 = 3000
                // gives about 879, so a 21600 square gets a box from about 879 to about 20721.
                // Case 185 sets this same list.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod @0 2929 10000", "sum width 0 @3",
                        "sum height 0 @3", "val width", "val height",
                        "prod width 1 2", "prod height 1 2"});
                AutoShapeDefaultsPropertyParser
                        .setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@8,0;0,@9;@8,@7;@6,@9");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@3,@3,@4,@5");
                break;
            case 177:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(177));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,0,21600,17255");

                break;
            case 178:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(178));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(178));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Each entry copies an adjust value, so @0,@1 is the point #0,#1 and the first
                // connection point follows the first handle. Cases 179 to 181 set exactly the same
                // formulas, points and handles.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val #1", "val #2", "val #3" });
                // The flag is passed as the string "t", not a boolean. In this method only cases
                // 178 to 181 set it.
                AutoShapeDefaultsPropertyParser.setArrowOK(autoShape, "t");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@0,@1;10800,0;10800,21600;0,10800;21600,10800");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,#1::::", "#2,#3::::" });
                break;
            case 179:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(179));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(179));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val #1", "val #2", "val #3" });
                AutoShapeDefaultsPropertyParser.setArrowOK(autoShape, "t");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@0,@1;10800,0;10800,21600;0,10800;21600,10800");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,#1::::", "#2,#3::::" });
                break;
            case 180:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(180));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(180));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val #1", "val #2", "val #3" });
                AutoShapeDefaultsPropertyParser.setArrowOK(autoShape, "t");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@0,@1;10800,0;10800,21600;0,10800;21600,10800");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,#1::::", "#2,#3::::" });
                break;
            case 181:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(181));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(181));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val #1", "val #2", "val #3" });
                AutoShapeDefaultsPropertyParser.setArrowOK(autoShape, "t");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@0,@1;10800,0;10800,21600;0,10800;21600,10800");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,#1::::", "#2,#3::::" });
                break;
            case 182:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(182));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(182));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // @5 = #0 * 21600 / @3 and @8 = 10800 * 21600 / @3 both divide by @3 = 21600 - #0.
                // With #0 = 5400: @3 = 16200, @5 = 7200 and @8 = 14400, so the side points sit at
                // y 14400.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val #1", "val #2", "sum 21600 0 #0",
                        "sum 21600 0 #1", "prod @0 21600 @3",
                        "prod @1 21600 @3", "prod @2 @3 21600",
                        "prod 10800 21600 @3", "prod @4 21600 @3",
                        "sum 21600 0 @7", "sum @5 0 @8", "sum @6 0 @8",
                        "prod @12 @7 @11", "sum 21600 0 @13", "sum @0 0 10800",
                        "sum @1 0 10800", "prod @2 @16 @15"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,@8;10800,@9;21600,@8");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                // This value holds two rectangles separated by a semicolon, each written as
                // left,top,right,bottom.
                AutoShapeDefaultsPropertyParser
                        .setTextBoxRect(autoShape,
                                "@13,@6,@14,@9;@1,@17,@4,@9");
                // The second handle drags two adjust values at once: #1 horizontally between @0
                // and 10800, and #2 vertically between 0 and @5.
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:::@2,@1:",
                                "#1,#2:::@0,10800:0,@5" });
                break;
            case 183:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(183));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(183));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // @0 = 10800 - #0. @1, @2 and @7 scale it by 30274, 12540 and 23170 over 32768,
                // about 0.924, 0.383 and 0.707. The text box spans 10800 minus and plus @7. #0 =
                // 2700 gives @0 = 8100, @7 about 5727 and a box from about 5073 to 16527. @19 and
                // @20 copy #0 and 21600 - #0.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "sum 10800 0 #0",
                        "prod @0 30274 32768", "prod @0 12540 32768",
                        "sum @1 10800 0", "sum @2 10800 0",
                        "sum 10800 0 @1", "sum 10800 0 @2",
                        "prod @0 23170 32768", "sum @7 10800 0",
                        "sum 10800 0 @7", "prod @5 3 4", "prod @6 3 4",
                        "sum @10 791 0", "sum @11 791 0", "sum @11 2700 0",
                        "sum 21600 0 @10", "sum 21600 0 @12", "sum 21600 0 @13",
                        "sum 21600 0 @14", "val #0", "sum 21600 0 #0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@9,@9,@8,@8");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,center:::2700,10125:" });
                break;
            case 184:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(184));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(184));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // @2 and @3 divide by @1 = 21600 - #0. With #0 = 10800: @1 = 10800, @2 = 10800, @3
                // = 43200, @4 = 86400, @5 = 75600, @6 = 64800, @7 = 37800, @8 = 27000, @9 = 13500,
                // @10 = -2700 and @11 = 24300. Then @12 is about 3163, @13 about 18437, and @14 =
                // 10800 * sqrt(1 - (@13 / 21600)^2), about 5627. The text box then runs about
                // 3163,5173 to 10800,16427.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 #0", "prod #0 #0 @1",
                        "prod 21600 21600 @1", "prod @3 2 1", "sum @4 0 @2",
                        "sum @5 0 #0", "prod @5 1 2", "sum @7 0 #0",
                        "prod @8 1 2", "sum 10800 0 @9", "sum @9 10800 0",
                        "prod #0 9598 32768", "sum 21600 0 @12",
                        "ellipse @13 21600 10800", "sum 10800 0 @14",
                        "sum @14 10800 0"});
                AutoShapeDefaultsPropertyParser
                        .setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "21600,0;0,10800;21600,21600;@0,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@12,@15,@0,@16");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,center:::0,18900:" });
                break;
            case 185:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(185));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(185));
                // Fill is turned off with the string "f". Only cases 185 and 186 set it here.
                AutoShapeDefaultsPropertyParser.setFilled(autoShape, "f");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod @0 2929 10000", "sum width 0 @3",
                        "sum height 0 @3", "val width", "val height",
                        "prod width 1 2", "prod height 1 2"});
                AutoShapeDefaultsPropertyParser
                        .setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@8,0;0,@9;@8,@7;@6,@9");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@3,@3,@4,@5");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,10800:" });
                break;
            case 186:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(186));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(186));
                AutoShapeDefaultsPropertyParser.setFilled(autoShape, "f");
                // @11 = #0 * 9598 / 32768, about 0.293 * #0, insets the text box at top and
                // bottom. @13 = @11 + #0 insets it at the sides. #0 = 3000 gives @11 about 879 and
                // @13 about 3879. With a 21600 square, @14 is about 17721 and @12 about 20721.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val width", "val height", "prod width 1 2",
                        "prod height 1 2", "sum width 0 #0",
                        "sum height 0 #0", "sum @4 0 #0", "sum @4 #0 0",
                        "prod #0 2 1", "sum width 0 @9", "prod #0 9598 32768",
                        "sum height 0 @11", "sum @11 #0 0", "sum width 0 @13" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@3,0;0,@4;@3,@2;@1,@4");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@13,@11,@14,@12");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0:t:::0,5400" });
                break;
            case 187:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(187));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(187));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Same 23170 / 32768 scaling as case 183, so #0 = 2700 again gives a text box from
                // about 5073 to 16527.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape,
                        new String[] { "sum 10800 0 #0",
                                "prod @0 23170 32768", "sum @1 10800 0",
                                "sum 10800 0 @1"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@3,@3,@2,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,center:::0,10800:" });
                break;
            case 188:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(188));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(188));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod @0 41 9", "prod @0 23 9", "sum 0 0 @2",
                        "sum 21600 0 #0", "sum 21600 0 @1", "sum 21600 0 @3",
                        "sum #1 0 10800", "sum 21600 0 #1", "prod @8 1 3",
                        "prod @8 2 3", "prod @8 4 3", "prod @8 5 3",
                        "prod @8 2 1", "sum 21600 0 @9", "sum 21600 0 @10",
                        "sum 21600 0 @8", "sum 21600 0 @11", "sum 21600 0 @12",
                        "sum 21600 0 @13", "prod #1 1 3", "prod #1 2 3",
                        "prod #1 4 3", "prod #1 5 3", "prod #1 2 1",
                        "sum 21600 0 @20", "sum 21600 0 @21",
                        "sum 21600 0 @22", "sum 21600 0 @23",
                        "sum 21600 0 @24", "if @7 @19 0", "if @7 @18 @20",
                        "if @7 @17 @21", "if @7 @16 #1", "if @7 @15 @22",
                        "if @7 @14 @23", "if @7 21600 @24", "if @7 0 @29",
                        "if @7 @9 @28", "if @7 @10 @27", "if @7 @8 @8",
                        "if @7 @11 @26", "if @7 @12 @25", "if @7 @13 21600",
                        "sum @36 0 @30", "sum @4 0 @0", "max @30 @37",
                        "min @36 @43", "prod @0 2 1", "sum 21600 0 @48",
                        "mid @36 @43", "mid @30 @37" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@40,@0;@51,10800;@33,@4;@50,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                // Left and right are max(@30, @37) and min(@36, @43). Top and bottom are 2 * #0
                // and 21600 - 2 * #0, so #0 = 1800 gives 3600 and 18000.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@46,@48,@47,@49");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,2229",
                                "#1,bottomRight:::8640,12960:" });
                break;
            case 189:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(189));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(189));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Entries 0 to 8 open the list in every case from 189 to 200. @1 and @2 are width
                // and height less #0, @3 and @4 are half the width and height, @5 = #0 / 2 and @6
                // = 3 * #0 / 2. The text box @0,@0,@1,@2 is inset by #0 on each side. With width
                // and height 21600, the eight connection points are the middles of the outer edges
                // and of the edges inset by #0. With #0 = 1400: @1 = @2 = 20200, @3 = @4 = 10800
                // and @5 = 700.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 190:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(190));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(190));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // @9 = #0 + height / 2 - 8100 and @10 = height / 2 + 8100 - #0, so they are
                // centred on the middle of the height. @11 and @12 do the same across the width.
                // Both spans measure 16200 - 2 * #0, which is @13. The figure is laid out by
                // fractions of @13 placed from @9 or @11, then shifted by @5. With a 21600 square
                // and #0 = 1400: @9 = @11 = 4100, @10 = @12 = 17500, @13 = 13400, @14 = 13400 /
                // 16, about 837, and @24 = @9 + @14, about 4937. Entries 9 to 12 recur in cases
                // 191 to 200 except 198, and @13 takes this form in all of them except 193, 194
                // and 198.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1 16", "prod @13 1 8",
                        "prod @13 3 16", "prod @13 5 16",
                        "prod @13 7 16", "prod @13 9 16",
                        "prod @13 11 16", "prod @13 3 4",
                        "prod @13 13 16", "prod @13 7 8",
                        "sum @9 @14 0", "sum @9 @16 0",
                        "sum @9 @17 0", "sum @9 @21 0", "sum @11 @15 0",
                        "sum @11 @18 0", "sum @11 @19 0", "sum @11 @20 0",
                        "sum @11 @22 0", "sum @11 @23 0", "sum @3 @5 0",
                        "sum @4 @5 0", "sum @9 @5 0", "sum @10 @5 0",
                        "sum @11 @5 0", "sum @12 @5 0", "sum @24 @5 0",
                        "sum @25 @5 0", "sum @26 @5 0", "sum @27 @5 0",
                        "sum @28 @5 0", "sum @29 @5 0", "sum @30 @5 0",
                        "sum @31 @5 0", "sum @32 @5 0", "sum @33 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 191:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(191));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(191));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Same head as case 190, but the fractions of @13 are sevenths, fourteenths and
                // twenty-eighths. With @13 = 13400, @14 = 13400 / 7, about 1914.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1 7", "prod @13 3 14",
                        "prod @13 2 7", "prod @13 5 14",
                        "prod @13 11 28", "prod @13 3 7",
                        "prod @13 4 7", "prod @13 17 28",
                        "prod @13 9 14", "prod @13 21 28",
                        "prod @13 11 14", "prod @13 25 28",
                        "sum @9 @14 0", "sum @9 @16 0",
                        "sum @9 @18 0", "sum @9 @21 0",
                        "sum @9 @23 0", "sum @9 @24 0",
                        "sum @9 @25 0", "sum @11 @15 0",
                        "sum @11 @17 0", "sum @11 @18 0",
                        "sum @11 @19 0", "sum @11 @20 0",
                        "sum @11 @21 0", "sum @11 @22 0",
                        "sum @11 @24 0", "sum @3 @5 0", "sum @4 @5 0",
                        "sum @9 @5 0", "sum @10 @5 0", "sum @11 @5 0",
                        "sum @12 @5 0", "sum @26 @5 0", "sum @27 @5 0",
                        "sum @28 @5 0", "sum @29 @5 0", "sum @30 @5 0",
                        "sum @31 @5 0", "sum @32 @5 0", "sum @33 @5 0",
                        "sum @34 @5 0", "sum @35 @5 0", "sum @36 @5 0",
                        "sum @37 @5 0", "sum @38 @5 0", "sum @39 @5 0",
                        "sum @40 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 192:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(192));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(192));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Same head as case 190, with fractions of @13 in thirty-seconds, sixteenths and
                // eighths. With @13 = 13400, @14 = 13400 / 32, about 419.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1 32", "prod @13 5 32",
                        "prod @13 9 32", "prod @13 5 16",
                        "prod @13 3 8", "prod @13 13 32",
                        "prod @13 19 32", "prod @13 5 8",
                        "prod @13 11 16", "prod @13 13 16",
                        "prod @13 7 8", "sum @9 @14 0", "sum @9 @15 0",
                        "sum @9 @16 0", "sum @9 @17 0", "sum @9 @18 0",
                        "sum @9 @23 0", "sum @9 @24 0", "sum @11 @17 0",
                        "sum @11 @18 0", "sum @11 @19 0", "sum @11 @20 0",
                        "sum @11 @21 0", "sum @11 @22 0", "sum @3 @5 0",
                        "sum @4 @5 0", "sum @9 @5 0", "sum @10 @5 0",
                        "sum @11 @5 0", "sum @12 @5 0", "sum @25 @5 0",
                        "sum @26 @5 0", "sum @27 @5 0", "sum @28 @5 0",
                        "sum @29 @5 0", "sum @30 @5 0", "sum @31 @5 0",
                        "sum @32 @5 0", "sum @33 @5 0", "sum @34 @5 0",
                        "sum @35 @5 0", "sum @36 @5 0", "sum @37 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 193:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(193));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(193));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // After @12 this list takes @13 = @4 + @5 instead of @10 - @9, so a 21600 square
                // with #0 = 1400 gives 11500. Case 194 sets the same formulas, points, text box
                // and handle.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @4 @5 0", "sum @9 @5 0",
                        "sum @10 @5 0", "sum @11 @5 0", "sum @12 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 194:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(194));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(194));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @4 @5 0", "sum @9 @5 0",
                        "sum @10 @5 0", "sum @11 @5 0", "sum @12 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 195:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(195));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(195));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 3 4", "prod @13 7 8",
                        "sum @11 @14 0", "sum @11 @15 0",
                        "sum @4 @5 0", "sum @9 @5 0", "sum @10 @5 0",
                        "sum @11 @5 0", "sum @12 @5 0", "sum @16 @5 0",
                        "sum @17 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 196:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(196));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(196));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // As in case 195, but with 1/8 and 1/4 of @13. With @13 = 13400 these are 1675 and
                // 3350, and @16 and @17 are 5775 and 7450.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1 8", "prod @13 1 4",
                        "sum @11 @14 0", "sum @11 @15 0",
                        "sum @4 @5 0", "sum @9 @5 0", "sum @10 @5 0",
                        "sum @11 @5 0", "sum @12 @5 0", "sum @16 @5 0",
                        "sum @17 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 197:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(197));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(197));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Entries 14 to 18 are 7/8, 3/4, 5/8, 3/8 and 1/4 of @13. Entries 19 to 21 add
                // some of them to @9, and entries 22 to 26 add them to @11.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 7 8", "prod @13 3 4",
                        "prod @13 5 8", "prod @13 3 8",
                        "prod @13 1 4", "sum @9 @15 0",
                        "sum @9 @16 0", "sum @9 @18 0", "sum @11 @14 0",
                        "sum @11 @15 0", "sum @11 @16 0", "sum @11 @17 0",
                        "sum @11 @18 0", "sum @3 @5 0", "sum @9 @5 0",
                        "sum @10 @5 0", "sum @11 @5 0", "sum @12 @5 0",
                        "sum @19 @5 0", "sum @20 @5 0", "sum @21 @5 0",
                        "sum @22 @5 0", "sum @23 @5 0", "sum @24 @5 0",
                        "sum @25 @5 0", "sum @26 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 198:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(198));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(198));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Here @11 is 3 * #0 / 4, not the width-based entry of the neighbouring cases, and
                // @12 and @13 lie 6075 either side of @3 after it. With width 21600 and #0 = 1400:
                // @11 = 1050, @12 = 10800 + 1050 - 6075 = 5775 and @13 = 10800 + 6075 - 1050 =
                // 15825.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "prod #0 3 4", "sum @3 @11 6075",
                        "sum @3 6075 @11", "sum @4 @5 4050",
                        "sum @13 @5 4050", "sum @9 @5 0",
                        "sum @10 @5 0", "sum @12 @5 0", "sum @13 @5 0",
                        "sum @14 @5 0", "sum @15 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 199:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(199));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(199));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Entries 14 to 19 take eighths and sixteenths of @13. Entries 20 to 23 place them
                // from @9, and entries 24 to 26 from @11.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1 8", "prod @13 5 16",
                        "prod @13 5 8", "prod @13 11 16",
                        "prod @13 3 4", "prod @13 7 8", "sum @9 @14 0",
                        "sum @9 @15 0", "sum @9 @17 0", "sum @9 @19 0",
                        "sum @11 @15 0", "sum @11 @16 0", "sum @11 @18 0",
                        "sum @4 @5 0", "sum @9 @5 0", "sum @10 @5 0",
                        "sum @11 @5 0", "sum @12 @5 0", "sum @20 @5 0",
                        "sum @21 @5 0", "sum @22 @5 0", "sum @23 @5 0",
                        "sum @24 @5 0", "sum @25 @5 0", "sum @26 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 200:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(200));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(200));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // The fractions of @13 are taken over 21600, as in @14 = @13 * 1455 / 21600. With
                // @13 = 13400 that is about 903. Entries 31 to 38 add them to @11 and entries 39
                // to 48 add them to @9.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1455 21600", "prod @13 1905 21600",
                        "prod @13 2325 21600", "prod @13 16155 21600",
                        "prod @13 17010 21600", "prod @13 19335 21600",
                        "prod @13 19725 21600", "prod @13 20595 21600",
                        "prod @13 5280 21600", "prod @13 5730 21600",
                        "prod @13 6630 21600", "prod @13 7492 21600",
                        "prod @13 9067 21600", "prod @13 9555 21600",
                        "prod @13 13342 21600", "prod @13 14580 21600",
                        "prod @13 15592 21600", "sum @11 @14 0",
                        "sum @11 @15 0", "sum @11 @16 0", "sum @11 @17 0",
                        "sum @11 @18 0", "sum @11 @19 0", "sum @11 @20 0",
                        "sum @11 @21 0", "sum @9 @22 0", "sum @9 @23 0",
                        "sum @9 @24 0", "sum @9 @25 0", "sum @9 @26 0",
                        "sum @9 @27 0", "sum @9 @28 0", "sum @9 @29 0",
                        "sum @9 @30 0", "sum @9 @31 0", "sum @4 @5 0",
                        "sum @9 @5 0", "sum @10 @5 0", "sum @11 @5 0",
                        "sum @12 @5 0", "sum @31 @5 0", "sum @32 @5 0",
                        "sum @33 @5 0", "sum @34 @5 0", "sum @35 @5 0",
                        "sum @36 @5 0", "sum @37 @5 0", "sum @38 @5 0",
                        "sum @39 @5 0", "sum @40 @5 0", "sum @41 @5 0",
                        "sum @42 @5 0", "sum @43 @5 0", "sum @44 @5 0",
                        "sum @45 @5 0", "sum @46 @5 0", "sum @47 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            // Labels with no case above, including 129, come here, and the shape is returned with
            // nothing set by this method.
            default:
                break;
        }
        return autoShape;
    }

}
