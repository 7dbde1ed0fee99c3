package com.tf.drawing;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds per-type default geometry that AutoShapeDefaultsPropertyParser writes into an AutoShape,
 * which is changed in place.
 */
public final class AutoShapeObjects {
    /**
     * Keyed by the same number as the case labels. get returns null for a number never put in, and
     * that null is passed to the parser as it is. Both maps are static, so every shape reads the
     * same entries.
     */
    private static Map<Integer, String> adjustValueMap = new HashMap<Integer, String>();
    /**
     * Looked up with the same key as the adjust values, so a new type needs an entry in both maps.
     */
    private static Map<Integer, String> pathValueMap = new HashMap<Integer, String>();

    // Applies the default adjust values, path, formulas and text box of shape types 401 to 428.
    private static AutoShape getAutoShape400(int shapeTypeOOXML, AutoShape shape) {
        // Types outside 401 to 428 match no case and reach the return untouched. The strings use
        // the VML formula form: "sum a b c" is a + b − c, "prod a b c" is a × b ÷ c, and "if a b
        // c" is b when a > 0, else c. #n is adjust value n and @n is the result of entry n.
        // Because @n is an array index, inserting or removing an entry shifts every later
        // reference, including those in the text box rect and any in the path.
        switch (shapeTypeOOXML) {
            // The first four formulas of each chain pin #0 to 0..100000. @1 = −#0, @2 = #0 −
            // 100000, @3 = min(#0, 100000), and @4 is 0 when #0 < 0, else @3. #0 = 120000 gives @4
            // = 100000, and #0 = −5 gives @4 = 0.
            case 401 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(401));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(401));
                // @0 refers forward to @16 (min of width and height), so list position, not
                // reading order, fixes what each @n means. @0 = 100000·width/@16 bounds #1. Width
                // 200 and height 100 give @0 = 200000, and #1 = 150000 then becomes @9 =
                // 100·150000/100000 = 150.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @16","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @16 @8 100000","sum @18 @9 0","prod height @4 200000","sum @17 0 @11","sum @17 @11 0","prod @12 @9 @17","sum @10 0 @14","min width height","prod height 1 2","val topLeft","val width","val height"});
                // The four entries are left, top, right, bottom. @19 is "val width", so the text
                // box reaches the right edge.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@15,@12,@19,@13");
                break;

            case 402 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(402));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(402));
                // This is the same chain as 401 with width and height swapped in the later terms.
                // @20 is "val height", so the box reaches the bottom.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @16","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @16 @8 100000","sum topLeft @9 0","prod width @4 200000","sum @17 0 @11","sum @17 @11 0","prod @12 @9 @17","sum @10 @14 0","min width height","prod width 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@12,@10,@13,@20");
                break;

            case 403 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(403));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(403));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @16","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @16 @8 100000","sum height 0 @9","prod width @4 200000","sum @17 0 @11","sum @17 @11 0","prod @12 @9 @17","sum @10 @14 0","min width height","prod width 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@12,@18,@13,@15");
                break;

            case 404 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(404));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(404));
                // The ratio here is 50000, and the shortest side moves to @17 because "sum @9 0
                // @14" sits one place earlier than in 401.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 width @17","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @17 @8 100000","sum width 0 @9","prod height @4 200000","sum @18 0 @11","sum @18 @11 0","prod @12 @9 @18","sum @9 0 @14","sum @10 @14 0","min width height","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@15,@12,@16,@13");
                break;

            case 405 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(405));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(405));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 height @17","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @17 @8 100000","sum height 0 @9","prod width @4 200000","sum @18 0 @11","sum @18 @11 0","prod @12 @9 @18","sum @9 0 @14","sum @10 @14 0","min width height","prod width 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@12,@15,@13,@16");
                break;

            case 406 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(406));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(406));
                // #1 is pinned to 0..50000 and then doubled in @4 to become the upper bound for
                // #0. @9 = 100000 − @4, halved in @10, bounds #2. These chains must stay in this
                // order because each bound is read from an earlier clamp. #1 = 30000 gives #0 ≤
                // 60000 and #2 ≤ 20000.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 50000","if @1 50000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 100000 0 @4","prod @9 1 2","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @30 @14 100000","prod @30 @3 100000","sum @31 0 @16","sum @31 @16 0","prod @30 @8 200000","sum @31 0 @19","sum @31 @19 0","sum width 0 @15","sum @32 0 @16","sum @32 @16 0","sum @32 0 @19","sum @32 @19 0","sum height 0 @15","prod @19 @15 @16","sum width 0 @28","min width height","prod width 1 2","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@28,@25,@29,@26");
                break;

            case 407 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(407));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(407));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 50000","if @1 50000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 100000 0 @4","prod @9 1 2","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @30 @14 100000","prod @30 @3 100000","sum @31 0 @16","sum @31 @16 0","prod @30 @8 200000","sum @31 0 @19","sum @31 @19 0","sum width 0 @15","prod @30 @3 50000","sum height 0 @23","sum height 0 @16","sum @25 0 @19","sum @25 @19 0","prod @19 @15 @16","sum width 0 @28","min width height","prod width 1 2","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@28,@26,@29,@27");
                break;

            case 408 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(408));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(408));
                // This case sets no text box rect, so this method leaves the shape's one as it
                // was. Angles are given in 60000ths of a degree and scaled to 65536ths: 10800000
                // (180°) becomes 11796480, 5400000 (90°) becomes 5898240, and their sum 17694720
                // is 270°. The ellipse blocks use r = a·b/√(b²cos²θ + a²sin²θ). Both radii are @26
                // here, so r equals @26 at every angle. 23592960 is 360·65536: a positive angle
                // difference has one turn taken off, and the next entry adds it back. The closing
                // "if 5400000 …" tests a positive constant, so it always takes its first branch.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 50000","if @1 50000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 0 0 #2","sum #2 0 50000","if @10 50000 #2","if @9 0 @11","prod @35 @8 100000","prod @35 @3 100000","prod @13 1 2","sum @14 0 @15","prod @35 @12 100000","sum width 0 @17","sum height 0 @16","min @18 @19","prod 100000 @20 @35","sum 0 0 #3","sum #3 0 @21","if @23 @21 #3","if @22 0 @24","prod @35 @25 100000","sum @26 0 @13","max @27 0","sum @13 @28 0","sum width 0 @17","sum @16 @13 0","sum @31 @16 0","sum @16 @26 0","sum @31 @28 0","min width height","val topLeft","val width","val height","prod 10800000 65536 60000","prod 5400000 65536 60000","sum @39 @40 0","prod @26 @26 1","prod @26 @26 1","cos 1 @39","prod @44 @44 1","sum 0 @43 @42","prod @46 @45 1","sum @47 @42 0","sqrt @48","prod @26 @26 @49","cos @50 @39","sin @50 @39","prod @26 @51 1","prod @26 @52 -1","atan2 @53 @54","cos 1 @41","prod @56 @56 1","prod @46 @57 1","sum @58 @42 0","sqrt @59","prod @26 @26 @60","cos @61 @41","sin @61 @41","prod @26 @62 1","prod @26 @63 -1","atan2 @64 @65","sum 0 @66 @55","sum 0 @67 23592960","if @67 @68 @67","sum 23592960 @69 0","if 5400000 @69 @70","sum 0 @36 @51","sum 0 @33 @52","prod 10800000 65536 60000","prod 5400000 65536 60000","sum @39 @40 0","prod @26 @26 1","prod @26 @26 1","cos 1 @39","prod @44 @44 1","sum 0 @43 @42","prod @46 @45 1","sum @47 @42 0","sqrt @48","prod @26 @26 @49","cos @50 @39","sin @50 @39","prod @26 @51 1","prod @26 @52 -1","atan2 @53 @54","cos 1 @41","prod @56 @56 1","prod @46 @57 1","sum @58 @42 0","sqrt @59","prod @26 @26 @60","cos @61 @41","sin @61 @41","prod @26 @62 1","prod @26 @63 -1","atan2 @64 @65","sum 0 @66 @55","sum 0 @67 23592960","if @67 @68 @67","sum 23592960 @69 0","if 5400000 @69 @70","sum 0 @36 @51","sum 0 @33 @52","prod 16200000 65536 60000","prod -5400000 65536 60000","sum @74 @75 0","prod @28 @28 1","prod @28 @28 1","cos 1 @74","prod @79 @79 1","sum 0 @78 @77","prod @81 @80 1","sum @82 @77 0","sqrt @83","prod @28 @28 @84","cos @85 @74","sin @85 @74","prod @28 @86 1","prod @28 @87 -1","atan2 @88 @89","cos 1 @76","prod @91 @91 1","prod @81 @92 1","sum @93 @77 0","sqrt @94","prod @28 @28 @95","cos @96 @76","sin @96 @76","prod @28 @97 1","prod @28 @98 -1","atan2 @99 @100","sum 0 @101 @90","sum 0 @102 23592960","if @102 @103 @102","sum 23592960 @104 0","if -5400000 @104 @105","sum 0 @29 @86","sum 0 @31 @87"});
                break;

            case 409 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(409));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(409));
                // This case sets no text box rect either. #4 is held between @17, which is derived
                // from the clamped #2 and #0, and 100000, so its lower bound is not zero.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 25000","if @1 25000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","prod @8 @48 height","sum 100000 0 @9","prod @10 height @48","sum 0 0 #2","sum #2 0 @11","if @13 @11 #2","if @12 0 @14","sum @15 @8 0","prod @16 @48 height","sum @17 0 #4","sum #4 0 100000","if @19 100000 #4","if @18 @17 @20","prod @48 @8 100000","prod @48 @3 100000","prod @22 1 2","sum @23 0 @24","prod height @21 100000","prod @48 @15 100000","sum @26 0 @27","sum width 0 @25","prod @29 1 2","min @30 @28","prod @31 100000 @48","sum 0 0 #3","sum #3 0 @32","if @34 @32 #3","if @33 0 @35","prod @48 @36 100000","sum @37 0 @22","max @38 0","sum @22 @39 0","sum width 0 @23","sum @41 0 @23","sum @42 @25 0","sum @29 0 @37","sum @43 0 @39","sum @22 @43 0","prod @46 1 2","min width height","val topLeft","val width","val height","prod 10800000 65536 60000","prod 5400000 65536 60000","sum @52 @53 0","prod @37 @37 1","prod @37 @37 1","cos 1 @52","prod @57 @57 1","sum 0 @56 @55","prod @59 @58 1","sum @60 @55 0","sqrt @61","prod @37 @37 @62","cos @63 @52","sin @63 @52","prod @37 @64 1","prod @37 @65 -1","atan2 @66 @67","cos 1 @54","prod @69 @69 1","prod @59 @70 1","sum @71 @55 0","sqrt @72","prod @37 @37 @73","cos @74 @54","sin @74 @54","prod @37 @75 1","prod @37 @76 -1","atan2 @77 @78","sum 0 @79 @68","sum 0 @80 23592960","if @80 @81 @80","sum 23592960 @82 0","if 5400000 @82 @83","sum 0 @49 @64","sum 0 @37 @65","prod 16200000 65536 60000","prod 5400000 65536 60000","sum @87 @88 0","prod @37 @37 1","prod @37 @37 1","cos 1 @87","prod @92 @92 1","sum 0 @91 @90","prod @94 @93 1","sum @95 @90 0","sqrt @96","prod @37 @37 @97","cos @98 @87","sin @98 @87","prod @37 @99 1","prod @37 @100 -1","atan2 @101 @102","cos 1 @89","prod @104 @104 1","prod @94 @105 1","sum @106 @90 0","sqrt @107","prod @37 @37 @108","cos @109 @89","sin @109 @89","prod @37 @110 1","prod @37 @111 -1","atan2 @112 @113","sum 0 @114 @103","sum 0 @115 23592960","if @115 @116 @115","sum 23592960 @117 0","if 5400000 @117 @118","sum 0 @44 @99","sum 0 @49 @100","prod 0 65536 60000","prod -5400000 65536 60000","sum @122 @123 0","prod @39 @39 1","prod @39 @39 1","cos 1 @122","prod @127 @127 1","sum 0 @126 @125","prod @129 @128 1","sum @130 @125 0","sqrt @131","prod @39 @39 @132","cos @133 @122","sin @133 @122","prod @39 @134 1","prod @39 @135 -1","atan2 @136 @137","cos 1 @124","prod @139 @139 1","prod @129 @140 1","sum @141 @125 0","sqrt @142","prod @39 @39 @143","cos @144 @124","sin @144 @124","prod @39 @145 1","prod @39 @146 -1","atan2 @147 @148","sum 0 @149 @138","sum 0 @150 23592960","if @150 @151 @150","sum 23592960 @152 0","if -5400000 @152 @153","sum 0 @43 @134","sum 0 @40 @135","prod 16200000 65536 60000","prod -5400000 65536 60000","sum @157 @158 0","prod @39 @39 1","prod @39 @39 1","cos 1 @157","prod @162 @162 1","sum 0 @161 @160","prod @164 @163 1","sum @165 @160 0","sqrt @166","prod @39 @39 @167","cos @168 @157","sin @168 @157","prod @39 @169 1","prod @39 @170 -1","atan2 @171 @172","cos 1 @159","prod @174 @174 1","prod @164 @175 1","sum @176 @160 0","sqrt @177","prod @39 @39 @178","cos @179 @159","sin @179 @159","prod @39 @180 1","prod @39 @181 -1","atan2 @182 @183","sum 0 @184 @173","sum 0 @185 23592960","if @185 @186 @185","sum 23592960 @187 0","if -5400000 @187 @188","sum 0 @40 @169","sum 0 @22 @170"});
                break;

            case 410 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(410));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(410));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 50000","if @1 50000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 100000 0 @4","sum 0 0 #2","sum #2 0 @9","if @11 @9 #2","if @10 0 @12","prod @31 @13 100000","prod @31 @3 50000","sum @33 0 @15","sum @34 0 @15","prod @31 @3 100000","sum @33 0 @18","sum @34 0 @18","prod @31 @8 200000","sum @19 0 @21","sum @19 @21 0","sum @20 0 @21","sum @20 @21 0","prod @21 @14 @18","sum @14 @23 0","prod @27 1 2","sum @14 @25 0","prod @29 1 2","min width height","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@26,@24,@19,@25");
                break;

            case 411 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(411));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(411));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #0","sum #0 0 50000","if @1 50000 #0","if @0 0 @2","sum 0 0 #1","sum #1 0 50000","if @5 50000 #1","if @4 0 @6","sum 0 0 #2","sum #2 0 50000","if @9 50000 #2","if @8 0 @10","prod @27 @11 100000","prod @27 @7 50000","sum @29 0 @13","prod @27 @7 100000","sum @29 0 @15","prod @27 @3 200000","sum @16 0 @17","sum @16 @17 0","prod @27 @3 100000","sum @30 0 @20","prod @19 1 2","sum @21 @30 0","prod @23 1 2","sum @12 @30 0","prod @25 1 2","min width height","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@28,@21,@19,@30");
                break;

            case 412 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(412));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(412));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 84375 width @17","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @17 5 32","prod @17 @8 100000","sum width 0 @10","prod height @4 200000","sum @18 0 @12","sum @18 @12 0","prod @12 @10 @18","sum width 0 @15","min width height","prod height 1 2","val topLeft","val width","val height","prod @17 1 8","prod @17 1 16","prod @17 1 32"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@9,@13,@16,@14");
                break;

            case 413 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(413));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(413));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @16","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @16 @8 100000","sum width 0 @9","prod height @4 200000","sum @17 0 @11","sum @17 @11 0","prod @11 @9 @17","sum width 0 @14","min width height","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@14,@12,@15,@13");
                break;

            case 414 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(414));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(414));
                // @10 = 100000·width/@31 caps #2. @16, which is 100000 minus #2 taken as a share
                // of width, bounds #3. For width 400 and height 200, #2 ≤ 200000, and #2 = 100000
                // gives @15 = 50000, so #3 ≤ 50000. The text box uses @33 (topLeft) for both left
                // and top.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 height @31","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 100000 width @31","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @31 width","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @31 @4 100000","prod @31 @9 200000","sum @32 0 @21","sum @32 0 @22","sum @32 @22 0","sum @32 @21 0","prod @31 @14 100000","sum width 0 @27","prod width @20 100000","prod @29 1 2","min width height","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@33,@33,@29,@35");
                break;

            case 415 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(415));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(415));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 width @31","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 100000 height @31","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @31 height","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @31 @4 100000","prod @31 @9 200000","sum @32 0 @21","sum @32 0 @22","sum @32 @22 0","sum @32 @21 0","prod @31 @14 100000","sum height 0 @27","prod height @20 100000","prod @29 1 2","min width height","prod width 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@33,@33,@34,@29");
                break;

            case 416 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(416));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(416));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 height @32","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 100000 width @32","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @32 width","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @32 @4 100000","prod @32 @9 200000","sum @33 0 @21","sum @33 0 @22","sum @33 @22 0","sum @33 @21 0","prod @32 @14 100000","prod width @20 100000","sum width 0 @28","sum @29 width 0","prod @30 1 2","min width height","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@29,@34,@35,@36");
                break;

            case 417 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(417));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(417));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 width @32","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 100000 height @32","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @32 height","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @32 @4 100000","prod @32 @9 200000","sum @33 0 @21","sum @33 0 @22","sum @33 @22 0","sum @33 @21 0","prod @32 @14 100000","prod height @20 100000","sum height 0 @28","sum @29 height 0","prod @30 1 2","min width height","prod width 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@34,@29,@35,@36");
                break;

            case 418 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(418));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(418));
                // @15 divides by @37, half the width, which sits after the val entries.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 height @32","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 50000 width @32","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @32 @37","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @32 @4 100000","prod @32 @9 200000","sum @33 0 @21","sum @33 0 @22","sum @33 @22 0","sum @33 @21 0","prod @32 @14 100000","sum width 0 @27","prod width @20 200000","sum @37 0 @29","sum @37 @29 0","min width height","prod height 1 2","val topLeft","val width","val height","prod width 1 2"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@30,@34,@31,@36");
                break;

            case 419 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(419));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(419));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 width @32","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 50000 height @32","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @32 @33","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @32 @4 100000","prod @32 @9 200000","sum @37 0 @21","sum @37 0 @22","sum @37 @22 0","sum @37 @21 0","prod @32 @14 100000","sum height 0 @27","prod height @20 200000","sum @33 0 @29","sum @33 @29 0","min width height","prod height 1 2","val topLeft","val width","val height","prod width 1 2"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@34,@30,@35,@31");
                break;

            case 420 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(420));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(420));
                // #2 is bounded by 50000 − @3 and then doubled. #3 is held between @8 (the clamped
                // #0) and @15, so its lower bound is not zero.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 50000","if @1 50000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 50000 0 @3","sum 0 0 #2","sum #2 0 @9","if @11 @9 #2","if @10 0 @12","prod @13 2 1","sum 100000 0 @14","sum @8 0 #3","sum #3 0 @15","if @17 @15 #3","if @16 @8 @18","prod @39 @3 100000","prod @39 @8 200000","prod @39 @13 100000","prod width @19 200000","prod height @19 200000","sum width 0 @22","sum @40 0 @23","sum @40 @23 0","sum @40 0 @20","sum @40 @20 0","sum @40 0 @21","sum @40 @21 0","sum height 0 @22","sum @41 0 @24","sum @41 @24 0","sum @41 0 @20","sum @41 @20 0","sum @41 0 @21","sum @41 @21 0","min width height","prod width 1 2","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@26,@33,@27,@34");
                break;

            case 421 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(421));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(421));
                // #0 and #1 are the start and end angles in 60000ths of a degree, pinned to
                // 0..21599999 so neither reaches a full turn. The swing @14 is end − start, plus
                // 21600000 when that is not positive. Start 20000000 and end 1000000 give 2600000,
                // and equal angles give a full 21600000. @15 is its negation. The text box edges
                // test whether the arc passes 0°, 90°, 180° or 270°. @51 is the distance from
                // start to 0°, and when the swing exceeds it the right edge becomes width;
                // otherwise the edge is the larger x of the arc end points. 90° sets the bottom to
                // height, while 180° and 270° set the left and top to topLeft.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #0","sum #0 0 21599999","if @1 21599999 #0","if @0 0 @2","sum 0 0 #1","sum #1 0 21599999","if @5 21599999 #1","if @4 0 @6","sum 0 0 #2","sum #2 0 50000","if @9 50000 #2","if @8 0 @10","sum @7 0 @3","sum @12 21600000 0","if @12 @12 @13","sum 0 0 @14","prod @3 65536 60000","sin @94 @16","prod @3 65536 60000","cos @95 @18","prod @7 65536 60000","sin @94 @20","prod @7 65536 60000","cos @95 @22","cosatan2 @94 @19 @17","sinatan2 @95 @19 @17","cosatan2 @94 @23 @21","sinatan2 @95 @23 @21","sum @94 @24 0","sum @95 @25 0","sum @94 @26 0","sum @95 @27 0","prod @93 @11 100000","sum @94 0 @32","sum @95 0 @32","prod @7 65536 60000","sin @33 @35","prod @7 65536 60000","cos @34 @37","prod @3 65536 60000","sin @33 @39","prod @3 65536 60000","cos @34 @41","cosatan2 @33 @38 @36","sinatan2 @34 @38 @36","cosatan2 @33 @42 @40","sinatan2 @34 @42 @40","sum @94 @43 0","sum @95 @44 0","sum @94 @45 0","sum @95 @46 0","sum 21600000 0 @3","sum @14 0 @51","max @28 @47","max @30 @49","max @53 @54","if @52 width @55","sum 5400000 0 @3","sum 27000000 0 @3","if @57 @57 @58","sum @14 0 @59","max @29 @48","max @31 @50","max @61 @62","if @60 height @63","sum 10800000 0 @3","sum 32400000 0 @3","if @65 @65 @66","sum @14 0 @67","min @28 @47","min @30 @49","min @69 @70","if @68 topLeft @71","sum 16200000 0 @3","sum 37800000 0 @3","if @73 @73 @74","sum @14 0 @75","min @29 @48","min @31 @50","min @77 @78","if @76 topLeft @79","sum @28 @49 0","prod @81 1 2","sum @29 @50 0","prod @83 1 2","sum @30 @47 0","prod @85 1 2","sum @31 @48 0","prod @87 1 2","sum @3 0 5400000","sum @7 5400000 0","sum @89 90 0","prod @91 1 2","min width height","prod width 1 2","prod height 1 2","prod @3 65536 60000","prod @14 65536 60000","sum @96 @97 0","prod @94 @94 1","prod @95 @95 1","cos 1 @96","prod @101 @101 1","sum 0 @100 @99","prod @103 @102 1","sum @104 @99 0","sqrt @105","prod @94 @95 @106","cos @107 @96","sin @107 @96","prod @94 @108 1","prod @95 @109 -1","atan2 @110 @111","cos 1 @98","prod @113 @113 1","prod @103 @114 1","sum @115 @99 0","sqrt @116","prod @94 @95 @117","cos @118 @98","sin @118 @98","prod @94 @119 1","prod @95 @120 -1","atan2 @121 @122","sum 0 @123 @112","sum 0 @124 23592960","if @124 @125 @124","sum 23592960 @126 0","if @14 @126 @127","sum 0 @28 @108","sum 0 @29 @109","prod @7 65536 60000","prod @15 65536 60000","sum @131 @132 0","prod @33 @33 1","prod @34 @34 1","cos 1 @131","prod @136 @136 1","sum 0 @135 @134","prod @138 @137 1","sum @139 @134 0","sqrt @140","prod @33 @34 @141","cos @142 @131","sin @142 @131","prod @33 @143 1","prod @34 @144 -1","atan2 @145 @146","cos 1 @133","prod @148 @148 1","prod @138 @149 1","sum @150 @134 0","sqrt @151","prod @33 @34 @152","cos @153 @133","sin @153 @133","prod @33 @154 1","prod @34 @155 -1","atan2 @156 @157","sum 0 @158 @147","sum 0 @159 23592960","if @159 @160 @159","sum 23592960 @161 0","if @15 @161 @162","sum 0 @47 @143","sum 0 @48 @144"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@72,@80,@56,@64");
                break;

            case 422 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(422));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(422));
                // #2 is pinned to 1..21599999, so its lower bound is 1, not 0. atan2 results come
                // back in 65536ths and are scaled by 60000/65536. A result that is not positive
                // gets 21600000 added, so 0 becomes a full turn. "max @111 0" keeps the
                // square-root argument from dropping below zero. "if @114 -1 1" yields −1 when
                // @102 is negative and 1 otherwise. "mod a b 0" is √(a² + b²).
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #4","sum #4 0 25000","if @1 25000 #4","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 1 0 #2","sum #2 0 21599999","if @10 21599999 #2","if @9 1 @11","sum 0 0 #3","sum #3 0 21599999","if @14 21599999 #3","if @13 0 @15","prod @229 @8 100000","prod @229 @3 100000","prod @17 1 2","sum @230 @19 @18","sum @231 @19 @18","sum @20 0 @17","sum @21 0 @17","sum @22 @19 0","sum @23 @19 0","prod @12 65536 60000","sin @24 @26","prod @12 65536 60000","cos @25 @28","cosatan2 @24 @29 @27","sinatan2 @25 @29 @27","sum @230 @30 0","sum @231 @31 0","min @22 @23","prod @30 @30 1","prod @31 @31 1","prod @34 @34 1","sum @35 0 @37","sum @36 0 @37","prod @38 @39 @35","prod @40 1 @36","sum 1 0 @41","sqrt @42","prod @38 1 @30","prod @44 1 @31","sum 1 @43 0","prod @46 1 @45","atan2 1 @47","prod @48 60000 65536","sum @49 21600000 0","if @49 @49 @50","sum @51 0 @12","sum @52 21600000 0","if @52 @52 @53","sum @54 0 10800000","sum @54 0 21600000","if @55 @56 @54","abs @57","sum 0 0 #1","sum #1 0 @58","if @60 @58 #1","if @59 0 @61","sum @12 @62 0","prod @63 65536 60000","sin @24 @64","prod @63 65536 60000","cos @25 @66","cosatan2 @24 @67 @65","sinatan2 @25 @67 @65","sum @230 @68 0","sum @231 @69 0","prod @16 65536 60000","sin @20 @72","prod @16 65536 60000","cos @21 @74","cosatan2 @20 @75 @73","sinatan2 @21 @75 @73","sum @230 @76 0","sum @231 @77 0","prod @63 65536 60000","cos @18 @80","prod @63 65536 60000","sin @18 @82","sum @32 @81 0","sum @33 @83 0","prod @63 65536 60000","cos @18 @86","prod @63 65536 60000","sin @18 @88","sum @32 0 @87 0","sum @33 0 @89 0","sum @90 0 @230","sum @91 0 @231","sum @84 0 @230","sum @85 0 @231","min @20 @21","prod @92 @96 @20","prod @93 @96 @21","prod @94 @96 @20","prod @95 @96 @21","sum @99 0 @97","sum @100 0 @98","mod @101 @102 0","prod @97 @100 1","prod @99 @98 1","sum @104 0 @105","prod @96 @96 1","prod @103 @103 1","prod @107 @108 1","prod @106 @106 1","sum @109 0 @110","max @111 0","sqrt @112","prod @102 -1 1","if @114 -1 1","prod @115 @101 1","prod @116 @113 1","prod @106 @102 1","sum @118 @117 0","prod @119 1 @108","sum @118 0 @117","prod @121 1 @108","abs @102","prod @123 @113 1","prod @106 @101 -1","sum @125 @124 0","prod @126 1 @108","sum @125 0 @124","prod @128 1 @108","sum @99 0 @120","sum @99 0 @122","sum @100 0 @127","sum @100 0 @129","mod @130 @132 0","mod @131 @133 0","sum @135 0 @134","if @136 @120 @122","if @136 @127 @129","prod @137 @20 @96","prod @138 @21 @96","sum @230 @139 0","sum @231 @140 0","prod @92 @34 @22","prod @93 @34 @23","prod @94 @34 @22","prod @95 @34 @23","sum @145 0 @143","sum @146 0 @144","mod @147 @148 0","prod @143 @146 1","prod @145 @144 1","sum @150 0 @151","prod @34 @34 1","prod @149 @149 1","prod @153 @154 1","prod @152 @152 1","sum @155 0 @156","max @157 0","sqrt @158","prod @115 @147 1","prod @160 @159 1","prod @152 @148 1","sum @162 @161 0","prod @163 1 @154","sum @162 0 @161","prod @165 1 @154","abs @148","prod @167 @159 1","prod @152 @147 -1","sum @169 @168 0","prod @170 1 @154","sum @169 0 @168","prod @172 1 @154","sum @143 0 @164","sum @143 0 @166","sum @144 0 @171","sum @144 0 @173","mod @174 @176 0","mod @175 @177 0","sum @179 0 @178","if @180 @164 @166","if @180 @171 @173","prod @181 @22 @34","prod @182 @23 @34","sum @230 @183 0","sum @231 @184 0","atan2 @183 @184","prod @187 60000 65536","sum @188 21600000 0","if @188 @188 @189","sum @16 0 @190","sum @191 0 21600000","if @191 @192 @191","sum @141 0 @185","sum @142 0 @186","mod @194 @195 0","prod @196 1 2","sum @197 0 @18","if @198 @141 @84","if @198 @142 @85","if @198 @185 @90","if @198 @186 @91","atan2 @139 @140","prod @203 60000 65536","sum @204 21600000 0","if @204 @204 @205","sum @206 0 @16","sum @207 21600000 0","if @207 @207 @208","prod @16 65536 60000","sin @24 @210","prod @16 65536 60000","cos @25 @212","cosatan2 @24 @213 @211","sinatan2 @25 @213 @211","sum @230 @214 0","sum @231 @215 0","sum @16 0 5400000","sum @63 5400000 0","sum @63 10800000 0","prod 2700000 65536 60000","cos @20 @221","prod 2700000 65536 60000","sin @21 @223","sum @230 0 @222","sum @230 @222 0","sum @231 0 @224","sum @231 @224 0","min width height","prod width 1 2","prod height 1 2","prod @16 65536 60000","prod @209 65536 60000","sum @232 @233 0","prod @20 @20 1","prod @21 @21 1","cos 1 @232","prod @237 @237 1","sum 0 @236 @235","prod @239 @238 1","sum @240 @235 0","sqrt @241","prod @20 @21 @242","cos @243 @232","sin @243 @232","prod @20 @244 1","prod @21 @245 -1","atan2 @246 @247","cos 1 @234","prod @249 @249 1","prod @239 @250 1","sum @251 @235 0","sqrt @252","prod @20 @21 @253","cos @254 @234","sin @254 @234","prod @20 @255 1","prod @21 @256 -1","atan2 @257 @258","sum 0 @259 @248","sum 0 @260 23592960","if @260 @261 @260","sum 23592960 @262 0","if @209 @262 @263","sum 0 @78 @244","sum 0 @79 @245","prod @190 65536 60000","prod @193 65536 60000","sum @267 @268 0","prod @22 @22 1","prod @23 @23 1","cos 1 @267","prod @272 @272 1","sum 0 @271 @270","prod @274 @273 1","sum @275 @270 0","sqrt @276","prod @22 @23 @277","cos @278 @267","sin @278 @267","prod @22 @279 1","prod @23 @280 -1","atan2 @281 @282","cos 1 @269","prod @284 @284 1","prod @274 @285 1","sum @286 @270 0","sqrt @287","prod @22 @23 @288","cos @289 @269","sin @289 @269","prod @22 @290 1","prod @23 @291 -1","atan2 @292 @293","sum 0 @294 @283","sum 0 @295 23592960","if @295 @296 @295","sum 23592960 @297 0","if @193 @297 @298","sum 0 @185 @279","sum 0 @186 @280"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@225,@227,@226,@228");
                break;

            case 423 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(423));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(423));
                // Only #0 is used, pinned to 0..100000. For width 400 and #0 = 50000, @4 = 100 and
                // @6 = @4 + width/2 = 300, so the text box spans 100..300.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #0","sum #0 0 100000","if @1 100000 #0","if @0 0 @2","prod width @3 200000","prod width @3 100000","sum @4 @7 0","prod width 1 2","val topLeft","val width","val height","prod height 1 2"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@4,@11,@6,@10");
                break;

            case 424 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(424));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(424));
                // Unlike 421, these angles are already in 65536ths. The clamps stop at 23592959,
                // one below 360·65536, and "prod @3 60000 60000" leaves the value unchanged. The
                // quadrant constants are 5898240 (90°), 11796480 (180°) and 17694720 (270°); the
                // same values plus 23592960 cover the wrapped case. Right and bottom fall back to
                // bottomRight rather than width and height.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #0","sum #0 0 23592959","if @1 23592959 #0","if @0 0 @2","sum 0 0 #1","sum #1 0 23592959","if @5 23592959 #1","if @4 0 @6","sum @7 0 @3","sum @8 23592960 0","if @8 @8 @9","sin @49 @3","cos @50 @3","cosatan2 @49 @12 @11","sinatan2 @50 @12 @11","sin @49 @7","cos @50 @7","cosatan2 @49 @16 @15","sinatan2 @50 @16 @15","sum @49 @13 0","sum @50 @14 0","sum @49 @17 0","sum @50 @18 0","sum 23592960 0 @3","sum @10 0 @23","max @19 @21","if @24 bottomRight @25","sum 5898240 0 @3","sum 29491200 0 @3","if @27 @27 @28","sum @10 0 @29","max @20 @22","if @30 bottomRight @31","sum 11796480 0 @3","sum 35389440 0 @3","if @33 @33 @34","sum @10 0 @35","min @19 @21","if @36 topLeft @37","sum 17694720 0 @3","sum 41287680 0 @3","if @39 @39 @40","sum @10 0 @41","min @20 @22","if @42 topLeft @43","sum @3 0 5898240","sum @7 5898240 0","sum @45 @46 0","prod @47 1 2","mid topLeft width","mid topLeft height","prod @3 60000 60000","prod @10 60000 60000","sum @51 @52 0","prod @49 @49 1","prod @50 @50 1","cos 1 @51","prod @56 @56 1","sum 0 @55 @54","prod @58 @57 1","sum @59 @54 0","sqrt @60","prod @49 @50 @61","cos @62 @51","sin @62 @51","prod @49 @63 1","prod @50 @64 -1","atan2 @65 @66","cos 1 @53","prod @68 @68 1","prod @58 @69 1","sum @70 @54 0","sqrt @71","prod @49 @50 @72","cos @73 @53","sin @73 @53","prod @49 @74 1","prod @50 @75 -1","atan2 @76 @77","sum 0 @78 @67","sum 0 @79 23592960","if @79 @80 @79","sum 23592960 @81 0","if @10 @81 @82","sum 0 @19 @63","sum 0 @20 @64"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@38,@44,@26,@32");
                break;

            case 425 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(425));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(425));
                // @0 = 100000·width/@10 caps #0, so @5 = @10·#0/100000 never exceeds width. For
                // width 300 and height 100, #0 ≤ 300000, and #0 = 150000 gives @5 = 150.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @10","sum 0 0 #0","sum #0 0 @0","if @2 @0 #0","if @1 0 @3","prod @10 @4 100000","sum @12 0 @5","sum @6 @12 0","prod @7 1 2","prod @6 1 2","min width height","val topLeft","val width","val height","prod height 1 2"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@11,@11,@8,@13");
                break;

            case 426 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(426));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(426));
                // The val entries at the tail run width, height, topLeft, which differs from the
                // other cases, so @27 is width and @28 is height. Each text box side is inset by
                // (1 + 5·#0/@0)/12 of the width or height. #0 = 0 gives 1/12, and #0 at its cap @0
                // gives 6/12, which closes the box to nothing. @19 is pinned to 0..height before
                // @24 subtracts it from height.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @25","sum 0 0 #0","sum #0 0 @0","if @2 @0 #0","if @1 0 @3","prod @25 @4 200000","prod @25 @4 100000","sum @27 0 @5","sum @27 0 @6","prod @8 1 2","sum @27 0 @9","prod @26 @4 @0","prod 5 @4 @0","sum 1 @12 0","prod @13 1 12","prod @14 width 1","prod @14 height 1","sum @27 0 @15","sum @28 0 @16","prod height @26 @6","sum 0 0 @19","sum @19 0 height","if @21 height @19","if @20 0 @22","sum @28 0 @23","min width height","prod width 1 2","val width","val height","val topLeft"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@15,@16,@17,@18");
                break;

            case 427 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(427));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(427));
                // At the cap #0 = @0, the text box inset reaches one third of width (@13) and
                // height (@14). The right edge is width − @9, and the bottom is @17, val height.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 width @12","sum 0 0 #0","sum #0 0 @0","if @2 @0 #0","if @1 0 @3","prod @12 @4 200000","prod @12 @4 100000","sum width 0 @6","sum width 0 @5","prod @13 @4 @0","prod @14 @4 @0","sum width 0 @9","min width height","prod width 1 3","prod height 1 3","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@9,@10,@11,@17");
                break;

            case 428 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(428));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(428));
                // @8 = @6 − @5 with @6 = width − @5. When @6 is larger, the text box runs from @5
                // to @6; otherwise it falls back to topLeft and width. For width 400, @5 = 100
                // gives 100..300, while @5 = 250 gives the full width.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @14","sum 0 0 #0","sum #0 0 @0","if @2 @0 #0","if @1 0 @3","prod @14 @4 100000","sum @12 0 @5","prod @6 1 2","sum @6 0 @5","if @8 @5 @11","if @8 @6 @12","val topLeft","val width","val height","min width height","prod height 1 2"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@9,@11,@10,@13");
                break;

        }

        // This is the same object that was passed in, now carrying the values set above.
        return shape;
    }

}
