package com.tf.drawing;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the default geometry that getAutoShape0 writes into a shape for each auto shape type
 * number: path, adjust values, formulas, connection sites and angles, text box rectangles and
 * adjust handles. Coordinates throughout use a 0..21600 space, with 10800 as the midpoint.
 */
public final class AutoShapeObjects
{
    /**
     * Default adjust value strings, keyed by shape type number. Only the cases that reference #n
     * read from it. A type with no entry makes get return null, and that null is passed on to the
     * setter as it is.
     */
    private static Map<Integer, String> adjustValueMap = new HashMap<Integer, String>();

    /**
     * Path strings, keyed by shape type number. Every listed case reads it, and a missing key
     * gives null in the same way.
     */
    private static Map<Integer, String> pathValueMap = new HashMap<Integer, String>();

    /**
     * Fills in the default drawing properties of the given auto shape, selected by the shape type number.
     */
    private static AutoShape getAutoShape0( int type, AutoShape shape )
    {
        // Types without a case, for example 14, 17, 18, 20, 24 to 31 and 75, fall through to
        // default, and the shape comes back exactly as passed in. Within a case, "#n" names the
        // n-th adjust value and "@n" the result of the n-th formula, counted from zero in array
        // order. Inserting or removing a formula therefore shifts every later @ reference in that
        // case's formulas, connection locations, text box rects and handles. Handle strings split
        // on ':' into five fields: position, a flag, a third field, an x range and a y range. For
        // example, "#0,topLeft:::0,21600:" lets #0 move horizontally between 0 and 21600.
        switch ( type )
        {
            // A fixed shape with no adjust values. The "rect" connection type sets no connection
            // locations, so none are given.
            case 4 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "5400,5400,16200,16200" );
                break;

            // With #0 = a: @0 = a, @1 = a/2, @2 = a/2 + 10800. For a = 10800, the two connection
            // sites on the middle row fall at x = 5400 and x = 16200.
            case 5 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "prod #0 1 2",
                    "sum @1 10800 0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,0;@1,10800;0,21600;10800,21600;21600,21600;@2,10800" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "0,10800,10800,18000;5400,10800,16200,18000;10800,10800,21600,18000;0,7200,7200,21600;7200,7200,14400,21600;14400,7200,21600,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,21600:" } );
                break;

            // A fixed shape like type 4, but its connection type is "custom", so it lists six
            // explicit sites.
            case 6 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "0,0;0,10800;0,21600;10800,21600;21600,21600;10800,10800" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "1800,12600,12600,19800" );
                break;

            // Worked example at width = height = 21600 and #0 = 5400, where "if v a b" yields a
            // when v is positive and b otherwise. The results are @2 = 2700, @3 = 18900, @4 =
            // 13500, @5 = 8100, @6 = 86400, @7 = 43200, @8 = -21600, @9 = 10800 and @10 = -5400.
            // Because @10 is not positive, @11 = 0 and @12 = height, which places two connection
            // sites at (10800,0) and (10800,21600).
            case 7 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "prod #0 1 2", "sum width 0 @2", "mid #0 width", "mid @1 0", "prod height width #0",
                    "prod @6 1 2", "sum height 0 @7", "prod width 1 2", "sum #0 0 @9", "if @10 @8 0",
                    "if @10 @7 height" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@4,0;10800,@11;@3,10800;@5,21600;10800,@12;@2,10800" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "1800,1800,19800,19800;8100,8100,13500,13500;10800,10800,10800,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,21600:" } );
                break;

            // Uses the same thirteen formulas as type 7, but with only four connection sites and a
            // handle anchored at bottomRight and limited to 0..10800.
            case 8 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "prod #0 1 2", "sum width 0 @2", "mid #0 width", "mid @1 0", "prod height width #0",
                    "prod @6 1 2", "sum height 0 @7", "prod width 1 2", "sum #0 0 @9", "if @10 @8 0",
                    "if @10 @7 height" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@3,10800;10800,21600;@2,10800;10800,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "1800,1800,19800,19800;4500,4500,17100,17100;7200,7200,14400,14400" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,bottomRight:::0,10800:" } );
                break;

            // @3 = #0 * 2929 / 10000. For #0 = 3600 this is about 1054, and @4 and @5 subtract the
            // same amount from width and height.
            case 9 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod @0 2929 10000", "sum width 0 @3", "sum height 0 @3" } );
                // The connection type is "rect", so no locations are set even though formulas
                // exist.
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "1800,1800,19800,19800;3600,3600,18000,18000;6300,6300,15300,15300" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,10800:" } );
                break;

            // Repeats type 9's six formulas and appends four more: @6 = width, @7 = height, @8 =
            // width/2 and @9 = height/2. The four mid-edge connection sites are built from these.
            case 10 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod @0 2929 10000", "sum width 0 @3", "sum height 0 @3", "val width",
                    "val height", "prod width 1 2", "prod height 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@8,0;0,@9;@8,@7;@6,@9" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "0,0,21600,21600;2700,2700,18900,18900;5400,5400,16200,16200" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:t::0,10800:" } );
                break;

            // Identical to type 10 except for the second and third text box rectangles.
            case 11 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod @0 2929 10000", "sum width 0 @3", "sum height 0 @3", "val width",
                    "val height", "prod width 1 2", "prod height 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@8,0;0,@9;@8,@7;@6,@9" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "0,0,21600,21600;5400,5400,16200,16200;10800,10800,10800,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:t::0,10800:" } );
                break;

            // A fixed outline whose sites and text box are hard-coded. The two upper side sites
            // share the y value 8259 with the text box top.
            case 12 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;0,8259;4200,21600;17400,21600;21600,8259" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "6720,8259,14880,15628" );
                break;

            // Worked example with #0 = 16200, #1 = 5400 and width = height = 21600. The results
            // are @2 = 16200, @3 = 5400, @4 = 5400, @5 = 5400 * 5400 / 10800 = 2700 and @6 =
            // 18900, so the text box is 0,5400,18900,16200.
            case 13 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum height 0 #1", "sum 10800 0 #1", "sum width 0 #0", "prod @4 @3 10800", "sum width 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@0,0;0,10800;@0,21600;21600,10800" );
                // The angle list holds one angle per connection location, in the same order. Both
                // lists must stay the same length whenever a site is added or removed.
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@1,@6,@2" );
                // A single handle drives both adjust values: #0 ranges over 0..21600 on x, and #1
                // over 0..10800 on y.
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::0,21600:0,10800" } );
                break;

            // @1 = #0/2 is the x of the top and bottom connection sites. For #0 = 16200 this is
            // 8100.
            case 15 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "prod #0 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@1,0;0,10800;@1,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,0,10800,21600;0,0,16200,21600;0,0,21600,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,21600:" } );
                break;

            // Worked example with #0 = 5400 on a 21600 square: @1 = @2 = 16200, @3 = @6 = 13500
            // and @4 = @5 = 8100. The sites are then (13500,0), (8100,5400), (0,13500),
            // (8100,21600), (16200,13500) and (21600,8100), and the six angles match them in
            // order.
            case 16 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "mid height #0", "prod @1 1 2", "prod @2 1 2", "mid width #0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@6,0;@4,@0;0,@3;@4,21600;@1,@3;21600,@5" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,270,180,90,0,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@0,@1,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "topLeft,#0:t:::0,21600" } );
                break;

            // An unfilled shape that accepts arrows. The formulas copy #2, #3 and #4 into @0..@2.
            // Both handles take x = @2 and carry @0,@1 in their third field.
            case 19 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #2", "val #3", "val #4" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "0,0;21600,21600;0,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "@2,#0::@0,@1::",
                    "@2,#1::@0,@1::" } );
                break;

            // Follows type 10's layout but scales by 7071/10000, and the text box is inset by @3
            // on all sides. For #0 = 5400, @3 is about 3818 and @4 = @5 is about 17782.
            case 21 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod @0 7071 10000", "sum width 0 @3", "sum height 0 @3", "val width",
                    "val height", "prod width 1 2", "prod height 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@8,0;0,@9;@8,@7;@6,@9" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@3,@3,@4,@5" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:t::0,10800:" } );
                break;

            // @1 = #0/2 and @2 = height - @1. The text box spans from @0 to @2; for #0 = 5400 that
            // is 5400 to 18900.
            case 22 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "prod #0 1 2",
                    "sum height 0 @1" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,@0;10800,0;0,10800;10800,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@0,21600,@2" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "center,#0::::0,10800" } );
                break;

            // Uses the same six formulas as type 9, but its eight connection sites and its text
            // box are constants that do not follow #0.
            case 23 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod @0 2929 10000", "sum width 0 @3", "sum height 0 @3" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3163,3163,18437,18437" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,10800:" } );
                break;

            // Types 32 to 40 are unfilled, accept arrows, refuse fill and have connection type
            // "none". None of them sets a text box.
            case 32 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                break;

            case 33 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                break;

            // The only formula copies #0. The handle moves it horizontally at the shape's centre
            // height, with no range given.
            case 34 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center::::" } );
                break;

            // @2 is the midpoint of #0 and width, and @3 is #1/2. The second handle takes its x
            // from @2, so it always sits halfway between the first handle and the right edge.
            case 35 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "mid #0 width", "prod #1 1 2" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,@3::::", "@2,#1::::" } );
                break;

            // @3 = #1/2, @4 is the midpoint of #0 and #2, and @5 is the midpoint of #1 and height.
            // Each handle's free coordinate is one adjust value, and its other coordinate is one
            // of these midpoints.
            case 36 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "prod #1 1 2", "mid #0 #2", "mid #1 height" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,@3::::", "@4,#1::::",
                    "#2,@5::::" } );
                break;

            case 37 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                break;

            // "mid #0 0" halves #0, and "mid #0 21600" gives the midpoint between #0 and 21600.
            // For #0 = 10800 these are 5400 and 16200.
            case 38 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "mid #0 0", "val #0",
                    "mid #0 21600" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center::::" } );
                break;

            // @0..@4 split the span from 0 to 21600 around #0: @2 is the midpoint of #0 and 21600,
            // and @3 and @4 are the midpoints on either side of @2. @5..@9 do the same for #1. The
            // handles sit at (#0, #1/2) and (@2, #1).
            case 39 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "mid #0 0", "val #0",
                    "mid #0 21600", "mid #0 @2", "mid @2 21600", "mid #1 0", "mid @5 0", "mid #1 @5", "val #1",
                    "mid #1 21600" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,@5::::", "@2,#1::::" } );
                break;

            // Fourteen formulas feed three handles: (#0, @7 = #1/2), (@0 = midpoint of #0 and #2,
            // #1) and (#2, @11 = midpoint of #1 and 21600).
            case 40 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "mid #0 #2", "mid #0 0",
                    "val #0", "mid #0 @0", "mid #2 @0", "val #2", "mid #2 21600", "mid #1 0", "mid @7 0",
                    "mid @7 #1", "val #1", "mid #1 21600", "mid @11 #1", "mid @11 21600" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,@7::::", "@0,#1::::",
                    "#2,@11::::" } );
                break;

            // Types 41 to 52 copy each adjust value into the formula of the same index. The first
            // connection site, @0,@1, therefore always equals the first handle. Adjust values pair
            // up as (x,y) per handle: four values give two handles, six give three and eight give
            // four.
            case 41 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::" } );
                break;

            case 42 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::" } );
                break;

            case 43 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5", "val #6", "val #7" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                // Only the first site follows the adjust values; the other four are fixed edge
                // midpoints.
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::", "#6,#7::::" } );
                break;

            case 44 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::" } );
                break;

            case 45 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::" } );
                break;

            case 46 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5", "val #6", "val #7" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::", "#6,#7::::" } );
                break;

            case 47 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::" } );
                break;

            case 48 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::" } );
                break;

            case 49 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5", "val #6", "val #7" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::", "#6,#7::::" } );
                break;

            case 50 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::" } );
                break;

            case 51 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::" } );
                break;

            case 52 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5", "val #6", "val #7" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::", "#6,#7::::" } );
                break;

            // With #0 = a, @1..@4 step up by 675 each, from a + 675 to a + 2700, and @5..@9 mirror
            // @4..@0 from the right edge. With #1 = 7200: @11 = 1800, @12 = 3600, @13 = 5400, and
            // @15 = 10800 - 3600 = 7200 at height 21600. @18 = width/2 and @19 = width - 2700
            // place the connection sites.
            case 53 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum @0 675 0",
                    "sum @1 675 0", "sum @2 675 0", "sum @3 675 0", "sum width 0 @4", "sum width 0 @3",
                    "sum width 0 @2", "sum width 0 @1", "sum width 0 @0", "val #1", "prod @10 1 4", "prod @11 2 1",
                    "prod @11 3 1", "prod height 1 2", "sum @14 0 @12", "sum height 0 @10", "sum height 0 @11",
                    "prod width 1 2", "sum width 0 2700", "sum @18 0 2700", "val width", "val height" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@18,@10;2700,@15;@18,21600;@19,@15" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,@10,@9,21600" );
                // The range 2700..8100 for #0 keeps @4 = #0 + 2700 at or below 10800. @5 therefore
                // never drops below 10800, so the left and right offsets never cross the centre.
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,bottomRight:::2700,8100:",
                    "center,#1::::0,7200" } );
                break;

            // The first eleven formulas are the same as type 53's. With #1 = 14400 on a 21600
            // square: @11 = 3600, @12 = 7200, @13 = 10800, @17 = 32400, @20 = 18000, @22 = 14400,
            // @25 = 10800 and @26 = 18900. The sites are then (10800,0), (2700,14400),
            // (10800,14400) and (18900,14400).
            case 54 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum @0 675 0",
                    "sum @1 675 0", "sum @2 675 0", "sum @3 675 0", "sum width 0 @4", "sum width 0 @3",
                    "sum width 0 @2", "sum width 0 @1", "sum width 0 @0", "val #1", "prod @10 1 4", "prod @10 1 2",
                    "prod @10 3 4", "prod height 3 4", "prod height 1 2", "prod height 1 4", "prod height 3 2",
                    "prod height 2 3", "sum @11 @14 0", "sum @12 @15 0", "sum @13 @16 0", "sum @17 0 @20",
                    "sum height 0 @10", "sum height 0 @19", "prod width 1 2", "sum width 0 2700", "sum @25 0 2700",
                    "val width", "val height" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@25,0;2700,@22;@25,@10;@26,@22" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,0,@9,@10" );
                // Here #1 is limited to 14400..21600, whereas type 53 limits it to 0..7200.
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::2700,8100:",
                    "center,#1::::14400,21600" } );
                break;

            // @1 = 21600 - #0 is the x of the left connection site, and @2 = #0/2 is the x of the
            // top and bottom sites. For #0 = 16200 these are 5400 and 8100.
            case 55 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum 21600 0 @0",
                    "prod #0 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@2,0;@1,10800;@2,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,0,10800,21600;0,0,16200,21600;0,0,21600,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,21600:" } );
                break;

            // A fixed outline with six sites. The three bottom sites all face 90.
            case 56 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;0,8259;4200,21600;10800,21600;17400,21600;21600,8259" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,90,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "4200,5077,17400,21600" );
                break;

            // With #0 = a: @2 = 21600 - 2a and @5 = @2 * @2 - a * a. The handle range 0..7200
            // keeps @2 at least a, so neither @5 nor the value under each sqrt is ever negative;
            // at a = 7200, @5 is exactly 0. Example a = 2700: @5 = 255150000, @7 is about 5647, @9
            // about 954, @12 about 17402 and @13 about 4198. Squares of values up to 21600 reach
            // 466560000, which fits in a 32-bit int.
            case 57 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape,
                                                             new String[] { "val #0", "prod @0 2 1", "sum 21600 0 @1",
                                                                 "prod @2 @2 1", "prod @0 @0 1", "sum @3 0 @4",
                                                                 "prod @5 1 8", "sqrt @6", "prod @4 1 8", "sqrt @8",
                                                                 "sum @7 @9 0", "sum @7 0 @9", "sum @10 10800 0",
                                                                 "sum 10800 0 @10", "sum @11 10800 0",
                                                                 "sum 10800 0 @11", "sum 21600 0 @0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3163,3163,18437,18437" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,7200:" } );
                break;

            // Types 58, 59, 60 and 92 share a pattern. @0 = 10800 - #0, then fixed fractions of @0
            // over 32768 are each added to and subtracted from 10800, giving pairs symmetric about
            // the centre. The last three formulas build the text box. Example #0 = 2700: @0 =
            // 8100, @7 is about 5727, @8 about 16527 and @9 about 5073, so the text box is
            // 5073,5073,16527,16527.
            case 58 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "prod @0 30274 32768", "prod @0 12540 32768", "sum @1 10800 0", "sum @2 10800 0",
                    "sum 10800 0 @1", "sum 10800 0 @2", "prod @0 23170 32768", "sum @7 10800 0",
                    "sum 10800 0 @7" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@9,@9,@8,@8" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,10800:" } );
                break;

            // Follows type 58's pattern with four fractions. The text box uses @15 and @14, the
            // indices of the final pair here.
            case 59 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "prod @0 32138 32768", "prod @0 6393 32768", "prod @0 27246 32768", "prod @0 18205 32768",
                    "sum @1 10800 0", "sum @2 10800 0", "sum @3 10800 0", "sum @4 10800 0", "sum 10800 0 @1",
                    "sum 10800 0 @2", "sum 10800 0 @3", "sum 10800 0 @4", "prod @0 23170 32768", "sum @13 10800 0",
                    "sum 10800 0 @13" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@15,@15,@14,@14" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,10800:" } );
                break;

            // Eight fractions. Sixteen offsets come before the text box pair, which moves it to
            // @27 and @26.
            case 60 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "prod @0 32610 32768", "prod @0 3212 32768", "prod @0 31357 32768", "prod @0 9512 32768",
                    "prod @0 28899 32768", "prod @0 15447 32768", "prod @0 25330 32768", "prod @0 20788 32768",
                    "sum @1 10800 0", "sum @2 10800 0", "sum @3 10800 0", "sum @4 10800 0", "sum @5 10800 0",
                    "sum @6 10800 0", "sum @7 10800 0", "sum @8 10800 0", "sum 10800 0 @1", "sum 10800 0 @2",
                    "sum 10800 0 @3", "sum 10800 0 @4", "sum 10800 0 @5", "sum 10800 0 @6", "sum 10800 0 @7",
                    "sum 10800 0 @8", "prod @0 23170 32768", "sum @25 10800 0", "sum 10800 0 @25" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@27,@27,@26,@26" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,10800:" } );
                break;

            // Types 61 and 62 have identical formulas. Here @0 = 10800 - #0, @1 = 10800 - #1, @2 =
            // #0 - #1 and @3 = 21600 - #0 - #1. The "if" chain uses the signs of these and of @4,
            // @5, #0 and #1 to choose between constants and adjust values. @34 and @35 copy #0 and
            // #1 to form the fifth connection site, so that site follows the handle.
            case 61 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "sum 10800 0 #1", "sum #0 0 #1", "sum @0 @1 0", "sum 21600 0 #0", "sum 21600 0 #1",
                    "if @0 3600 12600", "if @0 9000 18000", "if @1 3600 12600", "if @1 9000 18000", "if @2 0 #0",
                    "if @3 @10 0", "if #0 0 @11", "if @2 @6 #0", "if @3 @6 @13", "if @5 @6 @14",
                    "if @2 #0 21600", "if @3 21600 @16", "if @4 21600 @17", "if @2 #0 @6", "if @3 @19 @6",
                    "if #1 @6 @20", "if @2 @8 #1", "if @3 @22 @8", "if #0 @8 @23", "if @2 21600 #1",
                    "if @3 21600 @25", "if @5 21600 @26", "if @2 #1 @8", "if @3 @8 @28", "if @4 @8 @29",
                    "if @2 #1 0", "if @3 @31 0", "if #1 0 @32", "val #0", "val #1" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;0,10800;10800,21600;21600,10800;@34,@35" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::" } );
                break;

            // Differs from type 61 only by the fixed text box.
            case 62 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "sum 10800 0 #1", "sum #0 0 #1", "sum @0 @1 0", "sum 21600 0 #0", "sum 21600 0 #1",
                    "if @0 3600 12600", "if @0 9000 18000", "if @1 3600 12600", "if @1 9000 18000", "if @2 0 #0",
                    "if @3 @10 0", "if #0 0 @11", "if @2 @6 #0", "if @3 @6 @13", "if @5 @6 @14",
                    "if @2 #0 21600", "if @3 21600 @16", "if @4 21600 @17", "if @2 #0 @6", "if @3 @19 @6",
                    "if #1 @6 @20", "if @2 @8 #1", "if @3 @22 @8", "if #0 @8 @23", "if @2 21600 #1",
                    "if @3 21600 @25", "if @5 21600 @26", "if @2 #1 @8", "if @3 @8 @28", "if @4 @8 @29",
                    "if @2 #1 0", "if @3 @31 0", "if #1 0 @32", "val #0", "val #1" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;0,10800;10800,21600;21600,10800;@34,@35" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "791,791,20809,20809" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::" } );
                break;

            // @2 and @3 are the handle's offsets from 10800, and @4 is their atan2. @5 and @6
            // offset @4 by 11 in each direction. @20 = @19 - 10800: when it is positive, the ninth
            // connection site is the handle itself; otherwise it is @13,@14, derived from @4.
            case 63 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape,
                                                             new String[] { "val #0", "val #1", "sum 10800 0 #0",
                                                                 "sum 10800 0 #1", "atan2 @2 @3", "sumangle @4 11 0",
                                                                 "sumangle @4 0 11", "cos 10800 @4", "sin 10800 @4",
                                                                 "cos 10800 @5", "sin 10800 @5", "cos 10800 @6",
                                                                 "sin 10800 @6", "sum 10800 0 @7", "sum 10800 0 @8",
                                                                 "sum 10800 0 @9", "sum 10800 0 @10", "sum 10800 0 @11",
                                                                 "sum 10800 0 @12", "mod @2 @3 0", "sum @19 0 10800",
                                                                 "if @20 #0 @13", "if @20 #1 @14" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163;@21,@22" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3163,3163,18437,18437" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::" } );
                break;

            // @7 = #1 - 10800, and every "if @7" switches between two sets of values when #1
            // crosses 10800. @33 = 2 * #0 and @34 = 21600 - @33 bound the text box vertically. The
            // handle ranges are 0..4459 for #0 and 8640..12960 for #1.
            case 64 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape,
                                                             new String[] { "val #0", "prod @0 41 9", "prod @0 23 9",
                                                                 "sum 0 0 @2", "sum 21600 0 #0", "sum 21600 0 @1",
                                                                 "sum 21600 0 @3", "sum #1 0 10800", "sum 21600 0 #1",
                                                                 "prod @8 2 3", "prod @8 4 3", "prod @8 2 1",
                                                                 "sum 21600 0 @9", "sum 21600 0 @10", "sum 21600 0 @11",
                                                                 "prod #1 2 3", "prod #1 4 3", "prod #1 2 1",
                                                                 "sum 21600 0 @15", "sum 21600 0 @16",
                                                                 "sum 21600 0 @17", "if @7 @14 0", "if @7 @13 @15",
                                                                 "if @7 @12 @16", "if @7 21600 @17", "if @7 0 @20",
                                                                 "if @7 @9 @19", "if @7 @10 @18", "if @7 @11 21600",
                                                                 "sum @24 0 @21", "sum @4 0 @0", "max @21 @25",
                                                                 "min @24 @28", "prod @0 2 1", "sum 21600 0 @33",
                                                                 "mid @26 @27", "mid @24 @28", "mid @22 @23",
                                                                 "mid @21 @25" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@35,@0;@38,10800;@37,@4;@36,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@31,@33,@32,@34" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "topLeft,#0::::0,4459",
                    "#1,bottomRight:::8640,12960:" } );
                break;

            // @1 = 21600 - #0 is scaled by fixed fractions of 32768, and each result is added back
            // to #0. The text box bottom is @13 = #0 + @1 * 6144 / 32768; for #0 = 16200 that is
            // about 17212.
            case 65 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape,
                                                             new String[] { "val #0", "sum 21600 0 @0",
                                                                 "prod @1 8481 32768", "sum @2 @0 0",
                                                                 "prod @1 1117 32768", "sum @4 @0 0",
                                                                 "prod @1 11764 32768", "sum @6 @0 0",
                                                                 "prod @1 6144 32768", "sum @8 @0 0",
                                                                 "prod @1 20480 32768", "sum @10 @0 0",
                                                                 "prod @1 6144 32768", "sum @12 @0 0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,0,21600,@13" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,bottomRight:::10800,21600:" } );
                break;

            // @3 = #0 * #1 / 10800, and @4 = #0 - @3 is the text box's left edge. For #0 = #1 =
            // 5400, @3 = 2700 and @4 = 2700.
            case 66 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum 21600 0 #1", "prod #0 #1 10800", "sum #0 0 @3" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@0,0;0,10800;@0,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@4,@1,21600,@2" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::0,21600:0,10800" } );
                break;

            // Vertical counterpart of type 13. The formulas are identical, but the connection
            // sites and text box swap axes, and the handle lists #1 first.
            case 67 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum height 0 #1", "sum 10800 0 #1", "sum width 0 #0", "prod @4 @3 10800", "sum width 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,@0;10800,21600;21600,@0" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@1,0,@2,@6" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#1,#0:::0,10800:0,21600" } );
                break;

            // Vertical counterpart of type 66, with the same formulas.
            case 68 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum 21600 0 #1", "prod #0 #1 10800", "sum #0 0 @3" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,@0;10800,21600;21600,@0" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@1,@4,@2,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#1,#0:::0,10800:0,21600" } );
                break;

            // @4 = #0 * #1 / 10800, @5 = #0 - @4, and @6 = 21600 - @5 mirrors @5 about the centre.
            // The eight sites take eight angles in order.
            case 69 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum 21600 0 #0", "sum 21600 0 #1", "prod #0 #1 10800", "sum #0 0 @4", "sum 21600 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@2,0;10800,@1;@0,0;0,10800;@0,21600;10800,@3;@2,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,270,270,180,90,90,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@5,@1,@6,@3" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::0,10800:0,10800" } );
                break;

            // Same formulas as type 69 with #0 and #1 swapped, so here @0 is #1 and @1 is #0. An @
            // index does not refer to the same adjust value in the two cases.
            case 70 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #1", "val #0",
                    "sum 21600 0 #1", "sum 21600 0 #0", "prod #1 #0 10800", "sum #1 0 @4", "sum 21600 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;0,@0;@1,10800;0,@2;10800,21600;21600,@2;@3,10800;21600,@0" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,180,180,90,0,0,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@1,@5,@3,@6" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::0,10800:0,10800" } );
                break;

            // Types 71 to 74 are fixed outlines with constant sites, angles and text box.
            case 71 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "14522,0;0,8615;8485,21600;21600,13290" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "4627,6320,16702,13937" );
                break;

            case 72 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "9722,1887;0,12877;11612,18842;21600,6645" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "5372,6382,14640,15935" );
                break;

            case 73 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "8472,0;0,3890;5022,9705;10012,14915;21600,21600;16577,12007;12860,6080" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,270,180,180,90,0,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "8757,7437,13917,14277" );
                break;

            case 74 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10860,2187;2928,10800;10860,21600;18672,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "5037,2277,16557,13677" );
                break;

            // Two text boxes; the second is the first with x and y swapped. The handle ranges come
            // from other adjust values: #0 moves between #2 and #1, and the second handle's y
            // range is 0..#0.
            case 76 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "sum 21600 0 #0", "sum 21600 0 #1", "sum 21600 0 #2", "sum #0 0 10800", "sum #1 0 10800",
                    "prod @7 #2 @6", "sum 21600 0 @8" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@8,@1,@9,@4;@1,@8,@4,@9" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::@2,@1:",
                                                                      "#1,#2:::@0,10800:0,@0" } );
                break;

            // Types 77 to 83 use four adjust values. @7 = (#0 + 21600) / 2 is the midpoint of #0
            // and the right edge; for #0 = 14400 it is 18000. The handle ranges refer to other
            // adjust values (@0 to @3), so moving one handle narrows the others.
            case 77 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "sum #0 21600 0", "prod @6 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@7,0;0,10800;@7,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,0,21600,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::@2,21600:",
                                                                      "topLeft,#1::::0,@3", "#2,#3:::0,@0:@1,10800" } );
                break;

            // Here @6 = #0/2 is the midpoint between the left edge and #0.
            case 78 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "prod #0 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@6,0;0,10800;@6,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,0,@0,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::0,@2:",
                                                                      "bottomRight,#1::::0,@3", "#2,#3:::@0,21600:@1,10800" } );
                break;

            // Vertical counterpart of type 77 with the same formulas; @7 is used as a y coordinate
            // here.
            case 79 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "sum #0 21600 0", "prod @6 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,@7;10800,21600;21600,@7" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@0,21600,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "topLeft,#0::::@2,21600",
                                                                      "#1,topLeft:::0,@3:", "#3,#2:::@1,10800:0,@0" } );
                break;

            case 80 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "prod #0 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,@6;10800,21600;21600,@6" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,0,21600,@0" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "topLeft,#0::::0,@2",
                                                                      "#1,bottomRight:::0,@3:", "#3,#2:::@1,10800:@0,21600" } );
                break;

            // Adds @8 = 21600 - #0 and @9 = 21600 - #2. The text box right edge is @8, which
            // mirrors #0 about the centre.
            case 81 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "sum #0 21600 0", "prod @6 1 2", "sum 21600 0 #0",
                    "sum 21600 0 #2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,10800;10800,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,0,@8,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::@2,10800:",
                                                                      "topLeft,#1::::0,@3", "#2,#3:::0,@0:@1,10800" } );
                break;

            case 82 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "sum #0 21600 0", "prod @6 1 2", "sum 21600 0 #0",
                    "sum 21600 0 #2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,10800;10800,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@0,21600,@8" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "topLeft,#0::::@2,10800",
                                                                      "#1,topLeft:::0,@3:", "#3,#2:::@1,10800:0,@0" } );
                break;

            // The text box @0,@0,@8,@8 is inset by #0 on every side.
            case 83 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "sum #0 21600 0", "prod @6 1 2", "sum 21600 0 #0",
                    "sum 21600 0 #2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,@0,@8,@8" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "topLeft,#0::::@2,@1",
                                                                      "#1,topLeft:::@0,@3:", "#3,#2:::@1,10800:0,@0" } );
                break;

            // @0, @1 and @2 mark an inset of #0 from each edge, and @3, @4 are the centre. Each
            // edge midpoint site is paired with an inner site at the inset.
            case 84 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod width 1 2", "prod height 1 2", "prod #0 1 2", "prod #0 3 2",
                    "sum @1 @5 0", "sum @2 @5 0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,@0,@1,@2" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:t::0,10800:" } );
                break;

            // @2 = #0 * 9598 / 32768 and @3 = 21600 - @2 give the text box's top and bottom. For
            // #0 = 1800 these are about 527 and 21073.
            case 85 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum 21600 0 #0",
                    "prod #0 9598 32768", "sum 21600 0 @2" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "21600,0;0,10800;21600,21600" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "6326,@2,21600,@3" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "topLeft,#0::::0,10800" } );
                break;

            // Mirror of type 85: same formulas, with the sites on the other side and the handle
            // anchored at bottomRight.
            case 86 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum 21600 0 #0",
                    "prod #0 9598 32768", "sum 21600 0 @2" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "0,0;0,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@2,15274,@3" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "bottomRight,#0::::0,10800" } );
                break;

            // @7 = min(#1, 21600 - #1), and @8 = @7/2 caps #0's handle at half the distance from
            // #1 to the nearer edge. @9 = 2 * #0 and @10 = 21600 - @9 bound #1's handle. Example
            // #0 = 1800, #1 = 10800: @8 = 5400, and #1 may move within 3600..18000.
            case 87 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum 21600 0 #0",
                    "sum #1 0 #0", "sum #1 #0 0", "prod #0 9598 32768", "sum 21600 0 @4", "sum 21600 0 #1",
                    "min #1 @6", "prod @7 1 2", "prod #0 2 1", "sum 21600 0 @9", "val #1" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "21600,0;0,10800;21600,21600" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "13963,@4,21600,@5" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "center,#0::::0,@8",
                    "topLeft,#1::::@9,@10" } );
                break;

            // Mirror of type 87 with the same formulas; @11 = #1 places the right connection site.
            case 88 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum 21600 0 #0",
                    "sum #1 0 #0", "sum #1 #0 0", "prod #0 9598 32768", "sum 21600 0 @4", "sum 21600 0 #1",
                    "min #1 @6", "prod @7 1 2", "prod #0 2 1", "sum 21600 0 @9", "val #1" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "0,0;21600,@11;0,21600" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@4,7637,@5" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "center,#0::::0,@8",
                    "bottomRight,#1::::@9,@10" } );
                break;

            // @4 = #0/2 + 10800, @5 = 21600 + #0 - #1 and @6 = #1 + #2. @12 = #2 * (@5 - @4) / (#0
            // - @4) sets one text box edge. The second text box is the first with x and y swapped.
            case 89 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "prod #0 1 2", "sum @3 10800 0", "sum 21600 #0 #1", "sum #1 #2 0", "prod @6 1 2",
                    "prod #1 2 1", "sum @8 0 21600", "sum @5 0 @4", "sum #0 0 @4", "prod @2 @10 @11" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@4,0;@0,@2;@2,@0;0,@4;@2,21600;@7,@1;@1,@7;21600,@2" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,270,180,90,90,0,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@12,@5,@1,@1;@5,@12,@1,@1" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::@2,@9:",
                                                                      "#1,#2:::@4,21600:0,@0" } );
                break;

            // Follows type 89's first ten formulas. @10..@13 rescale #0, @4, @5 and @7 by 21600 /
            // #1. Both text boxes end at 21600.
            case 90 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "prod #0 1 2", "sum @3 10800 0", "sum 21600 #0 #1", "sum #1 #2 0", "prod @6 1 2",
                    "prod #1 2 1", "sum @8 0 21600", "prod 21600 @0 @1", "prod 21600 @4 @1", "prod 21600 @5 @1",
                    "prod 21600 @7 @1", "prod #1 1 2", "sum @5 0 @4", "sum @0 0 @4", "prod @2 @15 @16" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@4,0;@0,@2;0,@11;@14,21600;@1,@13;21600,@2" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,180,90,0,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@12,@1,21600;@5,@17,@1,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::@2,@9:",
                                                                      "#1,#2:::@4,21600:0,@0" } );
                break;

            // @2 = 12158 - #1 and @3 = 12158 - 2 * #1. @4 scales @3 by 32768/32059, and @5 halves
            // @4. @8 = #0 + (21600 - #0) * #1 / 6079, which reaches 21600 when #1 is at its handle
            // limit of 6079.
            case 91 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum 12158 0 #1", "sum @2 0 #1", "prod @3 32768 32059", "prod @4 1 2", "sum 21600 0 #0",
                    "prod @6 #1 6079", "sum @7 #0 0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@0,0;@0,12158;@5,21600;21600,6079" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,90,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "12427,@1,@8,@2;0,12158,@4,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::12427,21600:0,6079" } );
                break;

            // Seven-pair variant of type 58's pattern; the text box uses @21 and @20.
            case 92 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "prod @0 32488 32768", "prod @0 4277 32768", "prod @0 30274 32768", "prod @0 12540 32768",
                    "prod @0 25997 32768", "prod @0 19948 32768", "sum @1 10800 0", "sum @2 10800 0",
                    "sum @3 10800 0", "sum @4 10800 0", "sum @5 10800 0", "sum @6 10800 0", "sum 10800 0 @1",
                    "sum 10800 0 @2", "sum 10800 0 @3", "sum 10800 0 @4", "sum 10800 0 @5", "sum 10800 0 @6",
                    "prod @0 23170 32768", "sum @19 10800 0", "sum 10800 0 @19" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@21,@21,@20,@20" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,10800:" } );
                break;

            // Same formulas as type 13. Only the text box left edge (3375) and the handle's lower
            // x limit differ.
            case 93 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum height 0 #1", "sum 10800 0 #1", "sum width 0 #0", "prod @4 @3 10800", "sum width 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@0,0;0,10800;@0,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3375,@1,@6,@2" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::3375,21600:0,10800" } );
                break;

            // Same formulas as type 13, but the left connection site and the text box start at @5.
            case 94 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum height 0 #1", "sum 10800 0 #1", "sum width 0 #0", "prod @4 @3 10800", "sum width 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@0,0;@5,10800;@0,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@5,@1,@6,@2" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::0,21600:0,10800" } );
                break;

            // Angle-driven. #0 passes through sumangle, cos and sin as an angle, and #1 is a
            // length. The "if" chains choose the text box edges @36, @40, @37 and @42 by the signs
            // of @4, @6 and #0. The handle's third field holds 10800,10800.
            case 95 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #1", "val #0",
                    "sum 0 0 #0", "sumangle #0 0 180", "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                    "prod @6 2 1", "abs #0", "sumangle @8 0 90", "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                    "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14", "val 10800", "sum 10800 0 #1", "prod #1 1 2",
                    "sum @18 5400 0", "cos @19 #0", "sin @19 #0", "sum @20 10800 0", "sum @21 10800 0",
                    "sum 10800 0 @20", "sum #1 10800 0", "if @9 @17 @25", "if @9 0 21600", "cos 10800 #0",
                    "sin 10800 #0", "sin #1 #0", "sum @28 10800 0", "sum @29 10800 0", "sum @30 10800 0",
                    "if @4 0 @31", "if #0 @34 0", "if @6 @35 @31", "sum 21600 0 @36", "if @4 0 @33", "if #0 @38 @32",
                    "if @6 @39 0", "if @4 @32 21600", "if @6 @41 @33" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,@27;@22,@23;10800,@26;@24,@23" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@36,@40,@37,@42" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#1,#0::10800,10800::" } );
                break;

            // @0 = 33030 - #0. 33030 equals 15510 + 17520, the ends of the handle's range, so @0
            // stays within that range too. @3 = 4 * #0 / 3 - @0 / 3; for #0 = 17520: @0 = 15510,
            // @1 = 23360, @2 = 5170 and @3 = 18190.
            case 96 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 33030 0 #0", "prod #0 4 3",
                    "prod @0 1 3", "sum @1 0 @2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3163,3163,18437,18437" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "center,#0::::15510,17520" } );
                break;

            // Vertical counterpart of type 98: the same formulas with width and height swapped.
            // @2..@6 are #0 times 1/2, 3/4, 5/4, 3/2 and 2; for #0 = 2700 they are 1350, 2025,
            // 3375, 4050 and 5400.
            case 97 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum height 0 #0", "val #0",
                    "prod @1 1 2", "prod @1 3 4", "prod @1 5 4", "prod @1 3 2", "prod @1 2 1", "sum height 0 @2",
                    "sum height 0 @3", "sum width 0 @5", "sum width 0 @1", "sum width 0 @2", "val height",
                    "prod height 1 2", "prod width 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@14,0;@1,@13;@14,@12;@10,@13" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@1,@1,@10,@7" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "topLeft,#0::::0,5400" } );
                break;

            // The handle limits #0 to 0..5400, so @6 = 2 * #0 is at most 10800.
            case 98 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum width 0 #0", "val #0",
                    "prod @1 1 2", "prod @1 3 4", "prod @1 5 4", "prod @1 3 2", "prod @1 2 1", "sum width 0 @2",
                    "sum width 0 @3", "sum height 0 @5", "sum height 0 @1", "sum height 0 @2", "val width",
                    "prod width 1 2", "prod height 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@13,@1;0,@14;@13,@10;@12,@14" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@1,@1,@7,@10" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,5400:" } );
                break;

            // Two angles, #0 and #1, plus #2. @6 is #1 - #0, with 360 added by sumangle when that
            // difference is not positive. Every connection site is derived from these formulas.
            case 99 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #1", "val #0",
                    "sum #1 0 #0", "val 10800", "sum 0 0 #1", "sumangle @2 360 0", "if @2 @2 @5", "sum 0 0 @6",
                    "val #2", "sum 0 0 #0", "sum #2 0 2700", "cos @10 #1", "sin @10 #1", "cos 13500 #1",
                    "sin 13500 #1", "sum @11 10800 0", "sum @12 10800 0", "sum @13 10800 0", "sum @14 10800 0",
                    "prod #2 1 2", "sum @19 5400 0", "cos @20 #1", "sin @20 #1", "sum @21 10800 0", "sum @12 @23 @22",
                    "sum @22 @23 @11", "cos 10800 #1", "sin 10800 #1", "cos #2 #1", "sin #2 #1", "sum @26 10800 0",
                    "sum @27 10800 0", "sum @28 10800 0", "sum @29 10800 0", "sum @19 5400 0", "cos @34 #0",
                    "sin @34 #0", "mid #0 #1", "sumangle @37 180 0", "if @2 @37 @38", "cos 10800 @39", "sin 10800 @39",
                    "cos #2 @39", "sin #2 @39", "sum @40 10800 0", "sum @41 10800 0", "sum @42 10800 0",
                    "sum @43 10800 0", "sum @35 10800 0", "sum @36 10800 0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@44,@45;@48,@49;@46,@47;@17,@18;@24,@25;@15,@16" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3163,3163,18437,18437" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "@3,#0::10800,10800::",
                    "#2,#1::10800,10800::" } );
                break;

            // Nothing is set for unlisted types.
            default :
                break;
        }

        // Returns the same instance that was passed in, filled in place.
        return shape;
    }
}
