package com.tf.drawing;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the lookup maps for adjust and path values, and applies the stored adjust values,
 * path and formulas to an auto shape for a given shape type number.
 */
public final class AutoShapeObjects {
	
	/**
	 * Keyed by the same shape type numbers as the cases below. A number with no entry makes get
	 * return null, and that null is passed to the setter unchanged.
	 */
	private static Map<Integer, String> adjustValueMap = new HashMap<Integer, String>();
	/**
	 * Same keys as adjustValueMap. A missing key sends null to setPath.
	 */
	private static Map<Integer, String> pathValueMap = new HashMap<Integer, String>();

	// Applies the defaults of the shape types numbered from 301 up; other types are left unchanged.
	private static AutoShape getAutoShape300(int shapeType, AutoShape as) {
		// Numbers without a case, such as 307 or 337 to 399, reach default and receive nothing.
		// Within a case, the adjust values and path are set before the formulas, whose "#n"
		// operands read those adjust values.
		switch (shapeType) {
			case 301:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(301));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(301));
				// The string form is "op a b c". From the entries themselves, "sum a b c" is
				// a+b-c, "prod a b c" is a*b/c, and "if a b c" is b when a > 0, else c. @2 is
				// emuwidth-emuheight, so its sign says whether the shape is wider than tall.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", "prod @0 #0 100000", 
					"prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", 
					"prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8", 
					"prod @0 #1 100000", "prod width @11 @1", 
					"prod width #1 100000", "if @2 @12 @13", 
					"sum width 0 @14", "prod height @11 @1", 
					"prod height #1 100000", "if @2 @17 @16", 
					"sum height 0 @18",
				});
				break;
			}
			case 302:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(302));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(302));
				// Unlike 301, this list keeps "sum height 0 @10" at position 11. Every later index
				// is therefore one higher than in 301 (the second half starts at @12), and the
				// references were written against this numbering.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", "prod @0 #0 100000", 
					"prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", 
					"prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8", "sum height 0 @10", 
					"prod @0 #1 100000", "prod width @12 @1", 
					"prod width #1 100000", "if @2 @13 @14", 
					"sum width 0 @15", "prod height @12 @1", 
					"prod height #1 100000", "if @2 @18 @17", 
					"sum height 0 @19",
				});
				break;
			}
			case 303:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(303));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(303));
				// This list has no "sum width 0 @6" or "sum height 0 @10" entries, so its second
				// half starts at @10. Copying entries between 301, 302 and 303 without renumbering
				// points them at the wrong values.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", "prod @0 #0 100000", 
					"prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "prod height @3 @1", 
					"prod height #0 100000", 
					"if @2 @8 @7", "prod @0 #1 100000", 
					"prod width @10 @1", "prod width #1 100000", 
					"if @2 @11 @12", "sum width 0 @13", 
					"prod height @10 @1", "prod height #1 100000", 
					"if @2 @16 @15",
				});
				break;
			}
			case 304:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(304));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(304));
				// Only the #0 half of the 301 list is kept. The shape uses a single adjust value,
				// so #1 is never read here.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", "prod @0 #0 100000", 
					"prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", 
					"prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8"
				});
				break;
			}
			case 305:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(305));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(305));
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", 
					"prod @0 #0 100000", "prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", "prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8", 
					"prod @0 #1 100000", "prod width @11 @1", "prod width #1 100000", 
					"if @2 @12 @13", "sum width 0 @14", "prod height @11 @1", "prod height #1 100000", 
					"if @2 @17 @16", "sum height 0 @18",
				});
				break;
			}
			case 306:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(306));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(306));
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", 
					"prod @0 #0 100000", "prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", "prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8", "sum height 0 @10", 
					"prod @0 #1 100000", "prod width @12 @1", "prod width #1 100000", 
					"if @2 @13 @14", "sum width 0 @15", "prod height @12 @1", "prod height #1 100000", 
					"if @2 @18 @17", "sum height 0 @19",
				});
				break;
			}
			case 308:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(308));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(308));
				// Entries 0–9 give the ellipse radius along the #0 angle: @7 = w²·sin² + h²·cos²
				// in the half-width/half-height terms, and @9 = w·h/√@7. Entries 11–15 place that
				// point in a 21600 box centred on 10800. For example, a radius equal to emuwidth2
				// along the x axis gives 10800 + 10800 = 21600.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod emuwidth2 emuwidth2 1", "prod emuheight2 emuheight2 1", 
					"sum 0 @1 @0", "prod 65536 #0 60000", 
					"cos 1 @3", "prod @4 @4 1", "prod @2 @5 1", 
					"sum @0 @6 0", "sqrt @7", 
					"prod emuwidth2 emuheight2 @8", 
					"cos @9 @3", "prod 10800 @10 emuwidth2", 
					"sum 10800 @11 0", 
					"sin @9 @3", "prod 10800 @13 emuheight2", 
					"sum 10800 @14 0", 
					"prod 65536 #1 60000", 
					"cos 1 @16", "prod @17 @17 1", "prod @2 @18 1", 
					"sum @0 @19 0", "sqrt @20", 
					"prod emuwidth2 emuheight2 @21", 
					"cos @22 @16", "prod 10800 @23 emuwidth2", 
					"sum 10800 @24 0", 
					"sin @22 @16", "prod 10800 @26 emuheight2", 
					"sum 10800 @27 0",
				});
				break;
			}
			case 309:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(309));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(309));
				// Same computation as 308, point for point. The two cases differ only in the
				// adjust values and path they look up.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod emuwidth2 emuwidth2 1", "prod emuheight2 emuheight2 1", 
					"sum 0 @1 @0", "prod 65536 #0 60000", 
					"cos 1 @3", "prod @4 @4 1", "prod @2 @5 1", "sum @0 @6 0", 
					"sqrt @7", 
					"prod emuwidth2 emuheight2 @8", 
					"cos @9 @3", "prod 10800 @10 emuwidth2", "sum 10800 @11 0", 
					"sin @9 @3", "prod 10800 @13 emuheight2", "sum 10800 @14 0", 
					"prod 65536 #1 60000", 
					"cos 1 @16", "prod @17 @17 1", "prod @2 @18 1", "sum @0 @19 0", 
					"sqrt @20", 
					"prod emuwidth2 emuheight2 @21", 
					"cos @22 @16", "prod 10800 @23 emuwidth2", "sum 10800 @24 0", 
					"sin @22 @16", "prod 10800 @26 emuheight2", "sum 10800 @27 0"
				});
				break;
			}
			case 310:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(310));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(310));
				// The results sit symmetrically around 10800. For example, with #0 = 50000: @0 =
				// 5400, @1 = 16200, @2 = 5400, @3 = 2700, @4 = 13500, @5 = 8100.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 10800 #0 100000", "sum 10800 @0 0", "sum 10800 0 @0", 
					"prod 5400 #0 100000", "sum 10800 @3 0", "sum 10800 0 @3",
				});
				break;
			}
			case 311:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(311));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(311));
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", 
					"prod @0 #0 100000", "prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", "prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8", "sum height 0 @10",
				});
				break;
			}
			case 312:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(312));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(312));
				// @1 is 100000·emuwidth/emuheight, and the "if @0" steps choose it or 100000
				// depending on whether the shape is wider than tall. The later "sum x 0 0" / "if"
				// pairs keep each coordinate at or above 0, and "if @27 @26 width" caps it at
				// width.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 emuwidth emuheight", "prod 100000 emuwidth emuheight", 
					"if @0 @1 100000", 
					"prod 100000 emuheight emuwidth", "if @0 100000 @3", 
					"prod width #1 @2", "prod height #0 @4", "sum @5 @6 21600", "prod @4 #1 @2", 
					"sum 0 @4 @8", "if @7 @9 #0", "prod width #1 100000", 
					"prod @11 emuheight emuwidth", "if @0 @12 @11", 
					"prod height @10 100000", "prod @14 emuwidth emuheight", "if @0 @14 @15", 
					"prod emuheight @10 @4", "prod emuwidth @17 emuheight", "sum 0 emuwidth @18", 
					"prod width @19 emuwidth", "prod emuwidth #1 @2", "prod emuheight @21 emuwidth", 
					"sum 0 emuheight @22", "prod height @23 emuheight", "sum @20 0 0", 
					"if @25 @20 0", "sum 0 width @26", "if @27 @26 width", "sum @24 0 0", 
					"if @29 @24 0", "sum 0 @28 @13", "if @31 @13 @28", "sum 0 @30 @16", 
					"if @33 @16 @30", "sum @34 0 0", "if @35 @34 0",
				});
				break;
			}
			case 313:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(313));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(313));
				// @0 (emuwidth-emuheight) decides whether the #1 offset is scaled by the aspect
				// ratio (@3) or taken straight from width (@1). The same choice is made for height
				// with #0. The final pairs clamp the x offset to width and the y value to at least
				// 0.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 emuwidth emuheight", "prod width #1 100000", 
					"prod #1 emuheight emuwidth", "prod width @2 100000", 
					"if @0 @3 @1", "prod height #0 100000", "prod #0 emuwidth emuheight", 
					"prod height @6 100000", "if @0 @5 @7", "sum 0 height @8", 
					"sum 0 width @4", "if @10 @4 width", "sum @9 0 0", 
					"if @12 @9 0",
				});
				break;
			}
			case 314:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(314));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(314));
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod width #0 100000",
				});
				break;
			}
			case 315:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(315));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(315));
				// The offset @3 is #0/100000 of the half of the shorter side. Entries 4–7 are that
				// offset subtracted from and added to each half size, and entries 12–15 halve the
				// scaled results.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 emuwidth emuheight", 
					"prod emuheight2 #0 100000", "prod emuwidth2 #0 100000", 
					"if @0 @1 @2", 
					"sum emuwidth2 0 @3", "sum emuwidth2 @3 0", "sum emuheight2 0 @3", "sum emuheight2 @3 0", 
					"prod width @4 emuwidth", "prod width @5 emuwidth", 
					"prod height @6 emuheight", "prod height @7 emuheight", 
					"prod 1 @8 2", "prod 1 @9 2", "prod 1 @10 2", "prod 1 @11 2",
				});
				break;
			}
			case 316:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(316));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(316));
				// For example, with height 1000 and #0 25000: @0 = 500, @1 = 125, @2 = 375, @3 =
				// 625.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 1 height 2", "prod @0 #0 100000", "sum @0 0 @1", "sum @0 @1 0",
				});
				break;
			}
			case 317:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(317));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(317));
				// Dividing the adjust offset @3 by √(1 + emuwidth²/emuheight²) gives @9. The
				// remaining entries place the results around 5184 and 16416 in the 21600 box and
				// convert them back to width and height.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 emuwidth emuheight", "prod emuheight #0 200000", 
					"prod emuwidth #0 200000", 
					"if @0 @1 @2", "prod emuwidth emuwidth 1", "prod emuheight emuheight 1", 
					"prod 1 @4 @5", "sum 1 @6 0", 
					"sqrt @7", 
					"prod @3 1 @8", 
					"prod @9 emuwidth emuheight", "prod width @9 emuwidth", 
					"prod height @10 emuheight", "sum 5184 0 @11", "sum 5184 @11 0", 
					"sum 16416 0 @11", "sum 16416 @11 0", "sum 5184 0 @12", 
					"sum 5184 @12 0", "sum 16416 0 @12", "sum 16416 @12 0", "prod emuwidth 5184 width", 
					"prod emuheight 5184 height", "sum @21 @9 0", 
					"prod emuwidth 1 2", "sum @24 0 @23", "prod @25 emuheight emuwidth", 
					"sum @22 @26 @10", "sum emuheight 0 @27", 
					"prod height @27 emuheight", "prod height @28 emuheight", "sum @22 @10 0", 
					"prod emuheight 1 2", "sum @32 0 @31", "prod @33 emuwidth emuheight", 
					"sum @21 @34 @9", "sum emuwidth 0 @35", 
					"prod width @35 emuwidth", "prod width @36 emuwidth", 
				});
				break;
			}
			case 318:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(318));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(318));
				// Entries 0–7 are centred on half the height, like 316, with #1 added as a second
				// offset. @11 keeps the #2-based value at or below 7937 (the "if @10" choice), and
				// the same sign picks the matching height value at @16.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 1 height 2", "prod @0 #0 100000", "sum @0 0 @1", "sum @0 @1 0", 
					"prod emuheight #1 100000", "prod height @4 emuheight", "sum @2 0 @5", "sum @3 @5 0", 
					"prod emuheight #2 100000", "prod width @8 emuwidth", "sum 7937 0 @9", "if @10 @9 7937", 
					"sum 10800 0 @11", "sum 10800 @11 0", "prod 7937 emuwidth emuheight", "prod height #2 100000", 
					"if @10 @15 @14", "sum @16 @16 0", "sum @6 0 @17", "sum @7 @17 0",
				});
				break;
			}
			case 319:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(319));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(319));
				// For example, with height 1000, #0 20000 and #1 50000: @0 = 500, @1 = 200, @2 =
				// 250, @3 = 250, @4 = 750, @5 = 50, @6 = 950.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 1 height 2", "prod height #0 100000", "prod height #1 200000", 
					"sum @0 0 @2", "sum @0 @2 0", 
					"sum @3 0 @1", "sum @4 @1 0",
				});
				break;
			}
			case 320:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(320));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(320));
				// @9 = 5400000-#1, and its sign chooses every mirrored pair in the final "if @9"
				// entries. An angle on either side of 5400000 swaps which computed points are
				// used.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 1 height 2", "prod height #0 100000", "prod height #2 200000", 
					"sum @0 0 @2", "sum @0 @2 0", 
					"sum @3 0 @1", "sum @4 @1 0", 
					"prod 1 emuheight 2", "prod 65536 #1 60000", "sum 0 5400000 #1", 
					"prod 65536 @9 60000", "tan 1 @8", 
					"prod 1 @7 @11", "prod emuheight #0 100000", 
					"prod 1 @13 2", 
					"cos 1 @10", "prod 1 @14 @15", "sum @12 0 @16", "sum @12 @16 0", "if @9 @17 @18", 
					"prod 1 emuwidth 2", "sum @20 0 @19", 
					"cos @13 @10", "sum @21 0 @22", "sum @21 @22 0", "if @9 @23 @24", 
					"sin @13 @10", "abs @26", 
					"prod emuheight #2 200000", "sum @28 @13 0", "tan @29 @10", "sum @20 0 @30", 
					"tan @28 @10", "sum @20 0 @32", 
					"sum @31 0 @16", "sum @31 @16 0", 
					"sum @33 0 @16", "sum @33 @16 0", 
					"sum emuwidth 0 @21", "sum emuwidth 0 @25", "sum emuheight 0 @27", 
					"sum emuwidth 0 @37", "sum emuwidth 0 @36", "sum emuwidth 0 @35", "sum emuwidth 0 @34", 
					"prod width @21 emuwidth", "prod width @25 emuwidth", "prod height @27 emuheight", 
					"prod width @34 emuwidth", "prod width @35 emuwidth", "prod width @36 emuwidth", "prod width @37 emuwidth", "prod width @38 emuwidth", "prod width @39 emuwidth", "prod height @40 emuheight", "prod width @41 emuwidth", "prod width @42 emuwidth", "prod width @43 emuwidth", "prod width @44 emuwidth", 
					"if @9 @46 @45", "if @9 @47 0", 
					"if @9 @45 @46", "if @9 0 @47", 
					"if @9 @52 @53", "if @9 21600 @54", "if @9 @53 @52", "if @9 @54 21600"
				});
				break;
			}
			case 321:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(321));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(321));
				// @0 scales 10800 by #0/50000, so #0 = 50000 gives 10800. Each point is that
				// radius times a fixed ratio, added to or taken from the centre 10800.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 10800 #0 50000", "prod @0 -50000 100000", "prod @1 100000 86603", "sum @2 10800 0", "prod @0 86603 100000", "sum 0 10800 @4", "prod @0 50000 100000", "prod @6 100000 86603", "sum @7 10800 0", "prod @0 100000 86603", "sum @9 10800 0", "prod @0 -86603 100000", "sum 0 10800 @11", "prod @0 -100000 86603", "sum @13 10800 0"
				});
				break;
			}
			case 322:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(322));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(322));
				// Same pattern as 321. The "sum 10800 563 @n" entries shift those points by a
				// further 563 from the centre.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 10800 #0 50000", 
					"prod @0 -1 1", "sum @1 10800 0", "prod @0 22252 100000", "prod @3 100000 95400", "sum 10800 563 @4", "prod @0 -43388 100000", "prod @6 100000 97493", "sum @7 10800 0", 
					"prod @0 90097 100000", "prod @9 100000 95400", "sum 10800 563 @10", "prod @0 43388 100000", "prod @12 100000 97493", "sum @13 10800 0", 
					"sum @0 10800 0", "prod @0 78183 100000", "prod @16 100000 97493", "sum @17 10800 0", "prod @0 -62349 100000", "prod @19 100000 95400", "sum 10800 563 @20", 
					"prod @1 100000 95400", "sum 10800 563 @22", "prod @0 -78183 100000", "prod @24 100000 97493", "sum @25 10800 0"
				});
				break;
			}
			case 323:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(323));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(323));
				// Only 323 and 324 set a join style. Every other case leaves the shape's join
				// style as it was.
				AutoShapeDefaultsPropertyParser.setJoinStyle(as, "miter");
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 10800 #0 50000", 
					"prod @0 -80902 100000", "prod @1 100000 95106", "sum @2 10800 0", "prod @0 58779 100000", "sum 0 10800 @4", "prod @0 -30902 100000", "prod @6 100000 95106", "sum @7 10800 0", 
					"prod @0 95106 100000", "sum 0 10800 @9", "prod @0 30902 100000", "prod @11 100000 95106", "sum @12 10800 0", "prod @0 80902 100000", "prod @14 100000 95106", "sum @15 10800 0", 
					"prod @0 100000 95106", "sum @17 10800 0", "prod @0 -58779 100000", "sum 0 10800 @19", "prod @0 -95106 100000", "sum 0 10800 @21", "prod @0 -30902 100000", "prod @23 100000 95106", "sum @24 10800 0", "prod @0 -1 1", 
					"prod @26 100000 95106", "sum @27 10800 0"
				});
				break;
			}
			case 324:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(324));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(324));
				AutoShapeDefaultsPropertyParser.setJoinStyle(as, "miter");
				// The list closes with mirror entries (10800 + offset and 10800 - offset) of
				// earlier offsets, reusing @1, @3, @5, @7, @9 and @11 rather than computing new
				// ones.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 10800 #0 50000", 
					"prod @0 -96593 100000", "sum @1 10800 0", "prod @0 25882 100000", "sum 0 10800 @3", "prod @0 -70711 100000", "sum @5 10800 0", "prod @0 70711 100000", "sum 0 10800 @7", "prod @0 -25882 100000", "sum @9 10800 0", "prod @0 96593 100000", "sum 0 10800 @11", "sum @3 10800 0", "sum @7 10800 0", "sum @11 10800 0", "sum 0 10800 @9", "sum 0 10800 @5", "sum 0 10800 @1", 
				});
				break;
			}
			case 325:
			{
				// Cases 325–329 only set a path. Adjust values and formulas are not touched, so
				// whatever the shape already held stays in place.
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(325));
				break;
			}
			case 326:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(326));
				break;
			}
			case 327:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(327));
				break;
			}
			case 328:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(328));
				break;
			}
			case 329:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(329));
				break;
			}
			case 330:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(330));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(330));
				// The entries refer to each other by position, so "@n" is the n-th string of this
				// array and "#n" is adjust value n. These entries also refer forward: entry 8
				// already reads @158, and the last group ("min width height", "prod width 1 2",
				// "prod height 1 2") is used from the start. Inserting or removing any string
				// shifts every later index and breaks all of these references, including the text
				// box rectangle below.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 0 #0", "sum #0 0 20000", "if @1 20000 #0", "if @0 0 @2", 
					"sum 0 0 #1", "sum #1 0 5358", "if @5 5358 #1", "if @4 0 @6", 
					"prod @158 @3 100000", "prod @158 @7 100000", 
					"prod @8 1 2", "prod @9 1 2", "sum @10 @11 0", 
					"sum @160 0 @8", "sum @159 0 @8", "sum @14 0 @13", "if @15 @13 @14", "atan2 @16 @12", 
					"prod @17 60000 65536", "sum 19800000 0 @18", "sum 19800000 @18 0", 
					"prod @19 65536 60000", "cos @14 @21", "prod @19 65536 60000", "sin @13 @23", "atan2 @22 @24", 
					"prod @25 60000 65536", "prod @26 65536 60000", 
					"cos @13 @27", "prod @26 65536 60000", "sin @14 @29", "mod @28 @30 0", 
					"prod @14 @13 @31", 
					"prod @26 65536 60000", "cos @32 @33", "prod @26 65536 60000", "sin @32 @35", 
					"sum @159 @34 0", "sum @160 @36 0", 
					"prod @20 65536 60000", "cos @14 @39", "prod @20 65536 60000", "sin @13 @41", "atan2 @40 @42", 
					"prod @43 60000 65536", 
					"prod @44 65536 60000", "cos @13 @45", "prod @44 65536 60000", "sin @14 @47", "mod @46 @48 0", 
					"prod @14 @13 @49", 
					"prod @44 65536 60000", "cos @50 @51", "prod @44 65536 60000", "sin @50 @53", 
					"sum @159 @52 0", "sum @160 @54 0", 
					"sum @37 0 @55", "sum @38 0 @56", "mod @57 @58 0", "atan2 @58 @57", 
					"prod @60 60000 65536", "prod @61 65536 60000", 
					"sin @9 @62", "prod @61 65536 60000", "cos @9 @64", "sum @55 @63 0", "sum @56 @65 0", 
					"sum @37 0 @63", "sum @38 0 @65", "prod @61 65536 60000", 
					"sin @8 @70", "prod @61 65536 60000", "cos @8 @72", 
					"sum @67 @71 0", "sum @66 0 @73", "sum @69 @71 0", "sum @68 0 @73", 
					"sum 16200000 @18 0", "prod @78 65536 60000", "cos @14 @79", "prod @78 65536 60000", "sin @13 @81", "atan2 @80 @82", 
					"prod @83 60000 65536", 
					"prod @84 65536 60000", "cos @13 @85", "prod @84 65536 60000", "sin @14 @87", "mod @86 @88 0", 
					"prod @14 @13 @89", 
					"prod @84 65536 60000", "cos @90 @91", "prod @84 65536 60000", "sin @90 @93", 
					"sum @159 @92 0", "sum @160 @94 0", 
					"sum @159 0 @92", 
					"sum @95 0 @9", "sum @97 @9 0", "sum @96 0 @8", 
					"sum @26 0 @84", 
					"sum 1800000 0 @18", "sum 1800000 @18 0", "prod @102 65536 60000", "cos @14 @104", "prod @102 65536 60000", "sin @13 @106", "atan2 @105 @107", 
					"prod @108 60000 65536", "sum height 0 @56", 
					"prod @103 65536 60000", "cos @14 @111", "prod @103 65536 60000", "sin @13 @113", "atan2 @112 @114", 
					"prod @115 60000 65536", "sum height 0 @38", 
					"sum height 0 @76", "sum height 0 @74", "val @75", "sum @109 0 @44", 
					"sum 5400000 @18 0", "prod @122 65536 60000", "cos @14 @123", "prod @122 65536 60000", "sin @13 @125", "atan2 @124 @126", 
					"prod @127 60000 65536", "sum height 0 @96", "sum height 0 @100", 
					"sum 9000000 @18 0", "prod @131 65536 60000", "cos @14 @132", "prod @131 65536 60000", "sin @13 @134", "atan2 @133 @135", 
					"prod @136 60000 65536",
					"sum width 0 @55", "sum width 0 @75", "sum width 0 @77", 
					"sum 12600000 @18 0", "prod @141 65536 60000", "cos @14 @142", "prod @141 65536 60000", "sin @13 @144", "atan2 @143 @145", 
					"prod @146 60000 65536",
					"sum width 0 @37", "sum width 0 @77", "sum width 0 @75", 
					"sum @77 @75 0", "prod @151 1 2", "sum @76 @74 0", "prod @153 1 2", 
					"sum height 0 @154", "sum width 0 0", "prod @156 1 @152", 
					"min width height", "prod width 1 2", "prod height 1 2", "prod @44 65536 60000", "prod @121 65536 60000", 
					"sum @161 @162 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @161", "prod @166 @166 1", "sum 0 @165 @164", "prod @168 @167 1", "sum @169 @164 0", "sqrt @170", 
					"prod @14 @13 @171", "cos @172 @161", "sin @172 @161", "prod @14 @173 1", "prod @13 @174 -1", "atan2 @175 @176", 
					"cos 1 @163", "prod @178 @178 1", "prod @168 @179 1", "sum @180 @164 0", "sqrt @181", 
					"prod @14 @13 @182", "cos @183 @163", "sin @183 @163", "prod @14 @184 1", "prod @13 @185 -1", "atan2 @186 @187", 
					"sum 0 @188 @177", "sum 0 @189 23592960", "if @189 @190 @189", "sum 23592960 @191 0", "if @121 @191 @192", 
					"sum 0 @55 @173", "sum 0 @56 @174", 
					"prod @116 65536 60000", "prod @101 65536 60000", 
					"sum @196 @197 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @196", "prod @201 @201 1", "sum 0 @200 @199", "prod @203 @202 1", "sum @204 @199 0", "sqrt @205", 
					"prod @14 @13 @206", "cos @207 @196", "sin @207 @196", "prod @14 @208 1", "prod @13 @209 -1", "atan2 @210 @211", 
					"cos 1 @198", "prod @213 @213 1", "prod @203 @214 1", "sum @215 @199 0", "sqrt @216", 
					"prod @14 @13 @217", "cos @218 @198", "sin @218 @198", "prod @14 @219 1", "prod @13 @220 -1", "atan2 @221 @222", 
					"sum 0 @223 @212", "sum 0 @224 23592960", "if @224 @225 @224", "sum 23592960 @226 0", "if @101 @226 @227", 
					"sum 0 @37 @208", "sum 0 @117 @209", 
					"prod @128 65536 60000", "prod @101 65536 60000", 
					"sum @231 @232 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @231", "prod @236 @236 1", "sum 0 @235 @234", "prod @238 @237 1", "sum @239 @234 0", "sqrt @240", 
					"prod @14 @13 @241", "cos @242 @231", "sin @242 @231", "prod @14 @243 1", "prod @13 @244 -1", "atan2 @245 @246", 
					"cos 1 @233", "prod @248 @248 1", "prod @238 @249 1", "sum @250 @234 0", "sqrt @251", 
					"prod @14 @13 @252", "cos @253 @233", "sin @253 @233", "prod @14 @254 1", "prod @13 @255 -1", "atan2 @256 @257", 
					"sum 0 @258 @247", "sum 0 @259 23592960", "if @259 @260 @259", "sum 23592960 @261 0", "if @101 @261 @262", 
					"sum 0 @97 @243", "sum 0 @129 @244", 
					"prod @137 65536 60000", "prod @121 65536 60000", 
					"sum @266 @267 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @266", "prod @271 @271 1", "sum 0 @270 @269", "prod @273 @272 1", "sum @274 @269 0", "sqrt @275", 
					"prod @14 @13 @276", "cos @277 @266", "sin @277 @266", "prod @14 @278 1", "prod @13 @279 -1", "atan2 @280 @281", 
					"cos 1 @268", "prod @283 @283 1", "prod @273 @284 1", "sum @285 @269 0", "sqrt @286", 
					"prod @14 @13 @287", "cos @288 @268", "sin @288 @268", "prod @14 @289 1", "prod @13 @290 -1", "atan2 @291 @292", 
					"sum 0 @293 @282", "sum 0 @294 23592960", "if @294 @295 @294", "sum 23592960 @296 0", "if @121 @296 @297", 
					"sum 0 @138 @278", "sum 0 @110 @279", 
					"prod @147 65536 60000", "prod @101 65536 60000", 
					"sum @301 @302 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @301", "prod @306 @306 1", "sum 0 @305 @304", "prod @308 @307 1", "sum @309 @304 0", "sqrt @310", 
					"prod @14 @13 @311", "cos @312 @301", "sin @312 @301", "prod @14 @313 1", "prod @13 @314 -1", "atan2 @315 @316", 
					"cos 1 @303", "prod @318 @318 1", "prod @308 @319 1", "sum @320 @304 0", "sqrt @321", 
					"prod @14 @13 @322", "cos @323 @303", "sin @323 @303", "prod @14 @324 1", "prod @13 @325 -1", "atan2 @326 @327", 
					"sum 0 @328 @317", "sum 0 @329 23592960", "if @329 @330 @329", "sum 23592960 @331 0", "if @101 @331 @332", 
					"sum 0 @148 @313", "sum 0 @38 @314", 
					"prod @84 65536 60000", "prod @101 65536 60000", 
					"sum @336 @337 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @336", "prod @341 @341 1", "sum 0 @340 @339", "prod @343 @342 1", "sum @344 @339 0", "sqrt @345", 
					"prod @14 @13 @346", "cos @347 @336", "sin @347 @336", "prod @14 @348 1", "prod @13 @349 -1", "atan2 @350 @351", 
					"cos 1 @338", "prod @353 @353 1", "prod @343 @354 1", "sum @355 @339 0", "sqrt @356", 
					"prod @14 @13 @357", "cos @358 @338", "sin @358 @338", "prod @14 @359 1", "prod @13 @360 -1", "atan2 @361 @362", 
					"sum 0 @363 @352", "sum 0 @364 23592960", "if @364 @365 @364", "sum 23592960 @366 0", "if @101 @366 @367", 
					"sum 0 @95 @348", "sum 0 @96 @349",
				});
				// The four references are formula indices of this case's array (left, top, right,
				// bottom). They must be renumbered whenever the formula list above changes length
				// before those positions.
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@148,@38,@37,@117");
				break;
			}
			case 331:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(331));
				// No adjust values are set for 331, so every "#" input is absent and the formulas
				// rely only on width, height and their own entries. @31, @32 and @33 (half width,
				// quarter height, min of width and height) are defined near the end, yet entries
				// 0–2 already use them.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod @33 1 20", "sum @31 0 @0", "sum @32 0 @0", "cos @31 524288", 
					"sin @32 524288", "atan2 @3 @4", "prod @5 2 1", "sum 11796480 0 @5", 
					"sum 11796480 @6 0", "sum 11796480 0 @6", "prod @31 1 4", "prod @32 1 4", 
					"cos @32 @7", "sin @31 @7", "mod @12 @13 0", "prod @31 @32 @14", "cos @15 @7", 
					"sin @15 @7", "sum @31 @16 0", "sum @32 @17 0", "cos @11 @5", "sin @10 @5", 
					"mod @20 @21 0", "prod @10 @11 @22", "cos @23 @5", "sin @23 @5", "sum @31 @24 0", 
					"sum height 0 @11", "sum @27 @25 0", "sum @31 0 @1", 
					"prod 11796480 2 1", "prod width 1 2", "prod height 1 4", "min width height", 
					"prod @7 60000 60000", "prod @8 60000 60000", 
					"sum @34 @35 0", 
					"prod @31 @31 1", "prod @32 @32 1", "cos 1 @34", "prod @39 @39 1", "sum 0 @38 @37", "prod @41 @40 1", "sum @42 @37 0", "sqrt @43", 
					"prod @31 @32 @44", "cos @45 @34", "sin @45 @34", "prod @31 @46 1", "prod @32 @47 -1", "atan2 @48 @49", 
					"cos 1 @36", "prod @51 @51 1", "prod @41 @52 1", "sum @53 @37 0", "sqrt @54", 
					"prod @31 @32 @55", "cos @56 @36", "sin @56 @36", "prod @31 @57 1", "prod @32 @58 -1", "atan2 @59 @60", 
					"sum 0 @61 @50", "sum 0 @62 23592960", "if @62 @63 @62", "sum 23592960 @64 0", "if @8 @64 @65", 
					"sum 0 @18 @46", "sum 0 @19 @47", 
					"prod @5 60000 60000", "prod @9 60000 60000", 
					"sum @69 @70 0", "prod @10 @10 1", "prod @11 @11 1", "cos 1 @69", "prod @74 @74 1", "sum 0 @73 @72", "prod @76 @75 1", "sum @77 @72 0", "sqrt @78", 
					"prod @10 @11 @79", "cos @80 @69", "sin @80 @69", "prod @10 @81 1", "prod @11 @82 -1", "atan2 @83 @84", 
					"cos 1 @71", "prod @86 @86 1", "prod @76 @87 1", "sum @88 @72 0", "sqrt @89", 
					"prod @10 @11 @90", "cos @91 @71", "sin @91 @71", "prod @10 @92 1", "prod @11 @93 -1", "atan2 @94 @95", 
					"sum 0 @96 @85", "sum 0 @97 23592960", "if @97 @98 @97", "sum 23592960 @99 0", "if @9 @99 @100", 
					"sum 0 @26 @81", "sum 0 @28 @82", 
					"prod 11796480 60000 60000", "prod -23592960 60000 60000", 
					"sum @104 @105 0", "prod @1 @1 1", "prod @2 @2 1", "cos 1 @104", "prod @109 @109 1", "sum 0 @108 @107", "prod @111 @110 1", "sum @112 @107 0", "sqrt @113", 
					"prod @1 @2 @114", "cos @115 @104", "sin @115 @104", "prod @1 @116 1", "prod @2 @117 -1", "atan2 @118 @119", 
					"cos 1 @106", "prod @121 @121 1", "prod @111 @122 1", "sum @123 @107 0", "sqrt @124", 
					"prod @1 @2 @125", "cos @126 @106", "sin @126 @106", "prod @1 @127 1", "prod @2 @128 -1", "atan2 @129 @130", 
					"sum 0 @131 @120", "sum 0 @132 23592960", "if @132 @133 @132", "sum 23592960 @134 0", "if -23592960 @134 @135", 
					"sum 0 @29 @116", "sum 0 @32 @117",
				});
				break;
			}
			case 332:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(332));
				// 332 has no adjust values either. "topLeft" and "bottomRight" are used as plain
				// operands. The last five entries (@39–@43) only copy or halve width and height,
				// which is what the connection sites and text box point at.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"cos width 14745600", "sin height 14745600", "sum bottomRight @0 0", "sum bottomRight @1 0", 
					"prod 11796480 60000 60000", "prod 5898240 60000 60000", "sum @4 @5 0", 
					"prod width width 1", "prod height height 1", "cos 1 @4", "prod @9 @9 1", "sum 0 @8 @7", "prod @11 @10 1", "sum @12 @7 0", "sqrt @13", 
					"prod width height @14", "cos @15 @4", "sin @15 @4", "prod width @16 1", "prod height @17 -1", "atan2 @18 @19", 
					"cos 1 @6", "prod @21 @21 1", "prod @11 @22 1", "sum @23 @7 0", "sqrt @24", 
					"prod width height @25", "cos @26 @6", "sin @26 @6", "prod width @27 1", "prod height @28 -1", "atan2 @29 @30", 
					"sum 0 @31 @20", "sum 0 @32 23592960", "if @32 @33 @32", "sum 23592960 @34 0", "if 5898240 @34 @35", 
					"sum 0 topLeft @16", "sum 0 bottomRight @17", 
					"val width", "val height", "val bottomRight", "mid topLeft width", "mid topLeft height"
				});
				// The connect type must be "custom" for the locations and angles below to be the
				// ones stored for this shape.
				AutoShapeDefaultsPropertyParser.setConnectType(as, "custom");
				// Each "x,y" pair is a pair of formula indices, and the pairs are split by ";".
				// The two pairs here line up with the two angles set on the next line, in the same
				// order.
				AutoShapeDefaultsPropertyParser.setConnectLocations(as, "@41,@43;@42,@41");
				// The angles are listed in the same order as the connection locations, so
				// reordering one list without the other swaps the directions.
				AutoShapeDefaultsPropertyParser.setConnectAngles(as, "0,90");
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@2,@3,@41,@41");
				break;
			}
			case 333:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(333));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(333));
				// #0 is clamped to 1..75000 (the lower bound is 1, not 0). #1 is clamped to 0..@4,
				// where @4 = 70000·width/@39 and @39 is min(width, height). For example, width
				// 2000 and height 1000 give @4 = 140000.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 1 0 #0",
					"sum #0 0 75000", "if @1 75000 #0", "if @0 1 @2",
					"prod 70000 width @39", "sum 0 0 #1", "sum #1 0 @4", "if @6 @4 #1", "if @5 0 @7",
					"prod height @3 100000", "prod @39 @8 100000", 
					"sum width 0 @10", "sum topLeft @40 0", "prod 5400000 1 14", 
					"prod @13 65536 60000", "tan @40 @14", "sum @11 0 @15", "prod @13 65536 60000", "tan @9 @17", "sum @12 @9 0",
					"sum @11 @18 0", "sum @20 @15 0", 
					"sum @19 @40 0", "sum @22 0 topLeft", "prod @23 1 2", "prod height 1 20", "sum topLeft @24 @25", "prod @38 1 1", 
					"sum @38 @27 0", "val @37", 
					"prod @38 1 2", "sum @19 @30 0", "val @36", 
					"val topLeft", "val width", "val height", 
					"prod width 1 4", "prod width 1 6", "prod height 1 6", "min width height", "prod @39 1 8",
				});
				break;
			}
			case 334:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(334));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(334));
				// #2 is clamped to 0..33333, @4 = 100000-@3, and #0 is clamped to 0..@4. So the
				// two values can never add up to more than 100000. #1 is clamped to 0..@10, which
				// comes from the difference between @33 and @35.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 0 #2", "sum #2 0 33333", "if @1 33333 #2", "if @0 0 @2", "sum 100000 0 @3",
					"sum 0 0 #0", "sum #0 0 @4", "if @6 @4 #0", "if @5 0 @7",
					"sum @33 0 @35", "prod 100000 @9 @32", 
					"sum 0 0 #1", "sum #1 0 @10", "if @12 @10 #1", "if @11 0 @13", 
					"prod @32 @14 100000", "sum @37 0 @15", 
					"prod height @8 200000", "prod height @3 -200000", 
					"sum @34 @18 @17", "sum @34 @17 @18", "sum @19 @17 0", "sum @38 0 @21", "prod @21 2 1", 
					"sum @38 0 @23", "sum @23 0 @19", "sum @38 0 @25", "prod @3 @32 400000", 
					"sum @33 0 @35", 
					"sum @33 @35 0", "sum @19 @27 0", "sum @21 0 @27", 
					"min width height", "prod width 1 2", "prod height 1 2", "prod width 1 32",
					"val topLeft", "val width", "val height", 
					"prod 16200000 65536 60000", "prod 10800000 65536 60000", 
					"sum @39 @40 0", "prod @35 @35 1", "prod @27 @27 1", "cos 1 @39", "prod @44 @44 1", "sum 0 @43 @42", "prod @46 @45 1", "sum @47 @42 0", "sqrt @48", 
					"prod @35 @27 @49", "cos @50 @39", "sin @50 @39", "prod @35 @51 1", "prod @27 @52 -1", "atan2 @53 @54", 
					"cos 1 @41", "prod @56 @56 1", "prod @46 @57 1", "sum @58 @42 0", "sqrt @59", 
					"prod @35 @27 @60", "cos @61 @41", "sin @61 @41", "prod @35 @62 1", "prod @27 @63 -1", "atan2 @64 @65", 
					"sum 0 @66 @55", "sum 0 @67 23592960", "if @67 @68 @67", "sum 23592960 @69 0", "if 10800000 @69 @70", 
					"sum 0 @33 @51", "sum 0 @19 @52", 
					"prod 16200000 65536 60000", "prod -10800000 65536 60000", 
					"sum @74 @75 0", "prod @35 @35 1", "prod @27 @27 1", "cos 1 @74", "prod @79 @79 1", "sum 0 @78 @77", "prod @81 @80 1", "sum @82 @77 0", "sqrt @83", 
					"prod @35 @27 @84", "cos @85 @74", "sin @85 @74", "prod @35 @86 1", "prod @27 @87 -1", "atan2 @88 @89", 
					"cos 1 @76", "prod @91 @91 1", "prod @81 @92 1", "sum @93 @77 0", "sqrt @94", 
					"prod @35 @27 @95", "cos @96 @76", "sin @96 @76", "prod @35 @97 1", "prod @27 @98 -1", "atan2 @99 @100", 
					"sum 0 @101 @90", "sum 0 @102 23592960", "if @102 @103 @102", "sum 23592960 @104 0", "if -10800000 @104 @105", 
					"sum 0 @33 @86", "sum 0 @111 @87", 
					"sum @26 0 @19", "prod @109 1 2", "sum @19 @110 0", 
					"prod 5400000 65536 60000", "prod 5400000 65536 60000", 
					"sum @112 @113 0", "prod @35 @35 1", "prod @27 @27 1", "cos 1 @112", "prod @117 @117 1", "sum 0 @116 @115", "prod @119 @118 1", "sum @120 @115 0", "sqrt @121", 
					"prod @35 @27 @122", "cos @123 @112", "sin @123 @112", "prod @35 @124 1", "prod @27 @125 -1", "atan2 @126 @127", 
					"cos 1 @114", "prod @129 @129 1", "prod @119 @130 1", "sum @131 @115 0", "sqrt @132", 
					"prod @35 @27 @133", "cos @134 @114", "sin @134 @114", "prod @35 @135 1", "prod @27 @136 -1", "atan2 @137 @138", 
					"sum 0 @139 @128", "sum 0 @140 23592960", "if @140 @141 @140", "sum 23592960 @142 0", "if 5400000 @142 @143", 
					"sum 0 @33 @124", "sum 0 @20 @125", 
					"prod 0 65536 60000", "prod 5400000 65536 60000", 
					"sum @147 @148 0", "prod @35 @35 1", "prod @27 @27 1", "cos 1 @147", "prod @152 @152 1", "sum 0 @151 @150", "prod @154 @153 1", "sum @155 @150 0", "sqrt @156", 
					"prod @35 @27 @157", "cos @158 @147", "sin @158 @147", "prod @35 @159 1", "prod @27 @160 -1", "atan2 @161 @162", 
					"cos 1 @149", "prod @164 @164 1", "prod @154 @165 1", "sum @166 @150 0", "sqrt @167", 
					"prod @35 @27 @168", "cos @169 @149", "sin @169 @149", "prod @35 @170 1", "prod @27 @171 -1", "atan2 @172 @173", 
					"sum 0 @174 @163", "sum 0 @175 23592960", "if @175 @176 @175", "sum 23592960 @177 0", "if 5400000 @177 @178", 
					"sum 0 @29 @159", "sum 0 @30 @160", "sum 0 @29 @159", "sum 0 @30 @160", 
					"prod 16200000 65536 60000", "prod -10800000 65536 60000", 
					"sum @182 @183 0", "prod @35 @35 1", "prod @27 @27 1", "cos 1 @182", "prod @187 @187 1", "sum 0 @186 @185", "prod @189 @188 1", "sum @190 @185 0", "sqrt @191", 
					"prod @35 @27 @192", "cos @193 @182", "sin @193 @182", "prod @35 @194 1", "prod @27 @195 -1", "atan2 @196 @197", 
					"cos 1 @184", "prod @199 @199 1", "prod @189 @200 1", "sum @201 @185 0", "sqrt @202", 
					"prod @35 @27 @203", "cos @204 @184", "sin @204 @184", "prod @35 @205 1", "prod @27 @206 -1", "atan2 @207 @208", 
					"sum 0 @209 @198", "sum 0 @210 23592960", "if @210 @211 @210", "sum 23592960 @212 0", "if -10800000 @212 @213", 
					"sum 0 @29 @194", "sum 0 @33 @195", "sum @30 @27 0"
				});
				// The text box uses entries 15, 19, 16 and 20. The first two depend on the clamped
				// adjust values, so the rectangle moves with them.
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@15,@19,@16,@20");
				break;
			}
			case 335:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(335));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(335));
				// Five adjust values are clamped here. #4 goes to 0..25000, @4 is twice that
				// result, and #0 is clamped to 0..@4. #2 is limited to 1..21599999 and #3 to
				// 0..21599999. For example, #4 = 30000 gives @3 = 25000, so @4 = 50000.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 0 #4", "sum #4 0 25000", "if @1 25000 #4", "if @0 0 @2",
					"prod @3 2 1", "sum 0 0 #0", "sum #0 0 @4", "if @6 @4 #0",
					"if @5 0 @7", 
					"sum 1 0 #2", "sum #2 0 21599999", "if @10 21599999 #2", "if @9 1 @11", 
					"sum 0 0 #3", "sum #3 0 21599999", "if @14 21599999 #3", "if @13 0 @15", 
					"prod @244 @8 100000", "prod @244 @3 100000", 
					"prod @17 1 2", "sum @245 @19 @18", "sum @246 @19 @18", "sum @20 0 @17", "sum @21 0 @17", "sum @22 @19 0", "sum @23 @19 0", 
					"prod @12 65536 60000", "sin @24 @26", "prod @12 65536 60000", "cos @25 @28", "cosatan2 @24 @29 @27", "sinatan2 @25 @29 @27", "sum @245 @30 0", "sum @246 @31 0", "min @22 @23", 
					"prod @30 @30 1", "prod @31 @31 1", 
					"prod @34 @34 1", "sum @35 0 @37", "sum @36 0 @37", 
					"prod @38 @39 @35", "prod @40 1 @36", "sum 1 0 @41", "sqrt @42", 
					"prod @38 1 @30", "prod @44 1 @31", "sum 1 @43 0", 
					"prod @46 1 @45", "atan2 1 @47", "prod @48 60000 65536", "sum @49 21600000 0", 
					"if @49 @49 @50", "sum @51 0 @12", "sum @52 21600000 0", "if @52 @52 @53", "sum @54 0 10800000", "sum @54 0 21600000", "if @55 @56 @54", 
					"abs @57", "prod @58 -1 1", "abs #1", "prod @60 -1 1", "sum @59 0 @61", "sum @61 0 0", "if @63 0 @61", "if @62 @59 @64", 
					"sum @12 @65 0", "prod @66 65536 60000", "sin @24 @67", "prod @66 65536 60000", "cos @25 @69", "cosatan2 @24 @70 @68", "sinatan2 @25 @70 @68", "sum @245 @71 0", "sum @246 @72 0", 
					"prod @16 65536 60000", "sin @20 @75", "prod @16 65536 60000", "cos @21 @77", "cosatan2 @20 @78 @76", "sinatan2 @21 @78 @76", "sum @245 @79 0", "sum @246 @80 0", 
					"prod @16 65536 60000", "sin @22 @83", "prod @16 65536 60000", "cos @23 @85", "cosatan2 @22 @86 @84", "sinatan2 @23 @86 @84", "sum @245 @87 0", "sum @246 @88 0", 
					"prod @66 65536 60000", "cos @18 @91", "prod @66 65536 60000", "sin @18 @93", "sum @32 @92 0", "sum @33 @94 0", 
					"prod @66 65536 60000", "cos @18  @97", "prod @66 65536 60000", "sin @18  @99", "sum @32 0 @98 0", "sum @33 0 @100 0", 
					"sum @101 0 @245", "sum @102 0 @246", "sum @95 0 @245", "sum @96 0 @246", 
					"min @20 @21", 
					"prod @103 @107 @20", "prod @104 @107 @21",  
					"prod @105 @107 @20", "prod @106 @107 @21", 
					"sum @110 0 @108", "sum @111 0 @109", "mod @112 @113 0", "prod @108 @111 1", "prod @110 @109 1", 
					"sum @115 0 @116", "prod @107 @107 1", "prod @114 @114 1", 
					"prod @118 @119 1", "prod @117 @117 1", "sum @120 0 @121", "max @122 0", "sqrt @123", 
					"prod @113 -1 1", "if @125 -1 1", "prod @126 @112 1", "prod @127 @124 1", 
					"prod @117 @113 1", "sum @129 @128 0", "prod @130 1 @119", "sum @129 0 @128", "prod @132 1 @119", 
					"abs @113", "prod @134 @124 1", "prod @117 @112 -1", "sum @136 @135 0", "prod @137 1 @119", "sum @136 0 @135", "prod @139 1 @119", 
					"sum @110 0 @131", "sum @110 0 @133", "sum @111 0 @138", "sum @111 0 @140", 
					"mod @141 @143 0", "mod @142 @144 0", 
					"sum @146 0 @145", 
					"if @147 @131 @133", "if @147 @138 @140", 
					"prod @148 @20 @107", "prod @149 @21 @107", "sum @245 @150 0", "sum @246 @151 0", 
					"prod @103 @34 @22", "prod @104 @34 @23", 
					"prod @105 @34 @22", "prod @106 @34 @23", 
					"sum @156 0 @154", "sum @157 0 @155", 
					"mod @158 @159 0", 
					"prod @154 @157 1", "prod @156 @155 1", 
					"sum @161 0 @162", 
					"prod @34 @34 1", "prod @160 @160 1", 
					"prod @164 @165 1", "prod @163 @163 1", "sum @166 0 @167", "max @168 0", "sqrt @169", 
					"prod @126 @158 1", "prod @171 @170 1", "prod @163 @159 1", "sum @173 @172 0", "prod @174 1 @165", "sum @173 0 @172", "prod @176 1 @165", 
					"abs @159", "prod @178 @170 1", "prod @163 @158 -1", "sum @180 @179 0", "prod @181 1 @165", "sum @180 0 @179", "prod @183 1 @165", 
					"sum @154 0 @175", "sum @154 0 @177", "sum @155 0 @182", "sum @155 0 @184", 
					"mod @185 @187 0",
					"mod @186 @188 0", 
					"sum @190 0 @189", 
					"if @191 @175 @177",
					"if @191 @182 @184", 
					"prod @192 @22 @34", "prod @193 @23 @34", "sum @245 @194 0", "sum @246 @195 0", 
					"atan2 @194 @195", "prod @198 60000 65536", "sum @199 21600000 0", "if @199 @199 @200", "sum @16 0 @201", "sum @202 21600000 0", "if @202 @202 @203", "sum @201 @204 0", "sum 0 0 @204", 
					"sum @152 0 @196", "sum @153 0 @197", "mod @207 @208 0",
					"prod @209 1 2", "sum @210 0 @18",
					"if @211 @152 @95", "if @211 @153 @96", "if @211 @196 @101", "if @211 @197 @102", 
					"atan2 @150 @151", "prod @216 60000 65536", "sum @217 21600000 0", "if @217 @217 @218", "sum @219 0 @16", "sum @220 0 21600000", "if @220 @221 @220", "sum @16 @222 0", "sum 0 0 @222", 
					"prod @16 65536 60000", "sin @24 @225", "prod @16 65536 60000", "cos @25 @227", "cosatan2 @24 @228 @226", "sinatan2 @25 @228 @226", "sum @245 @229 0", "sum @246 @230 0", 
					"sum @16 5400000 0", "sum @66 0 5400000", "sum @66 10800000 0", "prod 2700000 65536 60000", 
					"cos @20 @236", "prod 2700000 65536 60000", "sin @21 @238", "sum @245 0 @237", "sum @245 @237 0", "sum @246 0 @239", "sum @246 @239 0", 
					"min width height", "prod width 1 2", "prod height 1 2", "prod @205 65536 60000", "prod @206 65536 60000", 
					"sum @247 @248 0", "prod @22 @22 1", "prod @23 @23 1", "cos 1 @247", "prod @252 @252 1", "sum 0 @251 @250", "prod @254 @253 1", "sum @255 @250 0", "sqrt @256", 
					"prod @22 @23 @257", "cos @258 @247", "sin @258 @247", "prod @22 @259 1", "prod @23 @260 -1", "atan2 @261 @262", 
					"cos 1 @249", "prod @264 @264 1", "prod @254 @265 1", "sum @266 @250 0", "sqrt @267", 
					"prod @22 @23 @268", "cos @269 @249", "sin @269 @249", "prod @22 @270 1", "prod @23 @271 -1", "atan2 @272 @273", 
					"sum 0 @274 @263", "sum 0 @275 23592960", "if @275 @276 @275", "sum 23592960 @277 0", "if @206 @277 @278", 
					"sum 0 @89 @259", "sum 0 @90 @260", 
					"prod @223 65536 60000", "prod @224 65536 60000", 
					"sum @282 @283 0", "prod @20 @20 1", "prod @21 @21 1", "cos 1 @282", "prod @287 @287 1", "sum 0 @286 @285", "prod @289 @288 1", "sum @290 @285 0", "sqrt @291", 
					"prod @20 @21 @292", "cos @293 @282", "sin @293 @282", "prod @20 @294 1", "prod @21 @295 -1", "atan2 @296 @297", 
					"cos 1 @284", "prod @299 @299 1", "prod @289 @300 1", "sum @301 @285 0", "sqrt @302", 
					"prod @20 @21 @303", "cos @304 @284", "sin @304 @284", "prod @20 @305 1", "prod @21 @306 -1", "atan2 @307 @308", 
					"sum 0 @309 @298", "sum 0 @310 23592960", "if @310 @311 @310", "sum 23592960 @312 0", "if @224 @312 @313", 
					"sum 0 @152 @294", "sum 0 @153 @295",
				});
				// The text box corners come from entries 240–243, which are offsets of ±@237 and
				// ±@239 around the centre terms @245 and @246. Those centre terms are defined near
				// the end of the array, after the entries that use them.
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@240,@242,@241,@243");
				break;
			}
			case 336:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(336));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(336));
				// Same layout as 330, with larger index numbers. #0 is clamped to 0..20000 and #1
				// to 0..2679. "@362", "@363" and "@364" refer to the min/half-width/half-height
				// entries that appear after the first block, so they are forward references.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 0 #0", "sum #0 0 20000", "if @1 20000 #0", "if @0 0 @2", 
					"sum 0 0 #1", "sum #1 0 2679", "if @5 2679 #1", "if @4 0 @6", 
					"prod @362 @3 100000", "prod @362 @7 100000", 
					"prod @8 1 2", "prod @9 1 2", "sum @10 @11 0", 
					"sum @364 0 @8", "sum @363 0 @8", "sum @14 0 @13", "if @15 @13 @14", "atan2 @16 @12", 
					"prod @17 60000 65536", "sum 18600000 0 @18", "sum 18600000 @18 0", 
					"prod @19 65536 60000", "cos @14 @21", "prod @19 65536 60000", "sin @13 @23", "atan2 @22 @24", 
					"prod @25 60000 65536", "prod @26 65536 60000", 
					"cos @13 @27", "prod @26 65536 60000", "sin @14 @29", "mod @28 @30 0", 
					"prod @14 @13 @31", 
					"prod @26 65536 60000", "cos @32 @33", "prod @26 65536 60000", "sin @32 @35", 
					"sum @363 @34 0", "sum @364 @36 0", 
					"prod @20 65536 60000", "cos @14 @39", "prod @20 65536 60000", "sin @13 @41", "atan2 @40 @42", 
					"prod @43 60000 65536", 
					"prod @44 65536 60000", "cos @13 @45", "prod @44 65536 60000", "sin @14 @47", "mod @46 @48 0", 
					"prod @14 @13 @49", 
					"prod @44 65536 60000", "cos @50 @51", "prod @44 65536 60000", "sin @50 @53", 
					"sum @363 @52 0", "sum @364 @54 0", 
					"sum @37 0 @55", "sum @38 0 @56", "mod @57 @58 0", "atan2 @58 @57", 
					"prod @60 60000 65536", "prod @61 65536 60000", 
					"sin @9 @62", "prod @61 65536 60000", "cos @9 @64", "sum @55 @63 0", "sum @56 @65 0", 
					"sum @37 0 @63", "sum @38 0 @65", "prod @61 65536 60000", 
					"sin @8 @70", "prod @61 65536 60000", "cos @8 @72", 
					"sum @67 @71 0", "sum @66 0 @73", "sum @69 @71 0", "sum @68 0 @73", 
					"sum 21000000 0 @18", "sum 21000000 @18 0", "prod @78 65536 60000", "cos @14 @80", "prod @78 65536 60000", "sin @13 @82", "atan2 @81 @83", 
					"prod @84 60000 65536", 
					"prod @85 65536 60000", "cos @13 @86", "prod @85 65536 60000", "sin @14 @88", "mod @87 @89 0", 
					"prod @14 @13 @90", 
					"prod @85 65536 60000", "cos @91 @92", "prod @85 65536 60000", "sin @91 @94", 
					"sum @363 @93 0", "sum @364 @95 0",
					"prod @79 65536 60000", "cos @14 @98", "prod @79 65536 60000", "sin @13 @100", "atan2 @99 @101", 
					"prod @102 60000 65536", 
					"prod @103 65536 60000", "cos @13 @104", "prod @103 65536 60000", "sin @14 @106", "mod @105 @107 0", 
					"prod @14 @13 @108", 
					"prod @103 65536 60000", "cos @109 @110", "prod @103 65536 60000", "sin @109 @112", 
					"sum @363 @111 0", "sum @364 @113 0", 
					"sum @96 0 @114", "sum @97 0 @115", "mod @116 @117 0", "atan2 @117 @116", 
					"prod @119 60000 65536", "prod @120 65536 60000", 
					"sin @9 @121", "prod @120 65536 60000", "cos @9 @123", "sum @114 @122 0", "sum @115 @124 0", 
					"sum @96 0 @122", "sum @97 0 @124", "prod @120 65536 60000", 
					"sin @8 @129", "prod @120 65536 60000", "cos @8 @131", 
					"sum @126 @130 0", "sum @125 0 @132", "sum @128 @130 0", "sum @127 0 @132", 
					"sum @85 0 @44", 
					"sum 1800000 0 @18", "sum 1800000 @18 0", "prod @138 65536 60000", "cos @14 @140", "prod @138 65536 60000", "sin @13 @142", "atan2 @141 @143", 
					"prod @144 60000 65536", 
					"prod @145 65536 60000", "cos @13 @146", "prod @145 65536 60000", "sin @14 @148", "mod @147 @149 0", 
					"prod @14 @13 @150", 
					"prod @145 65536 60000", "cos @151 @152", "prod @145 65536 60000", "sin @151 @154", 
					"sum @363 @153 0", "sum @364 @155 0",
					"prod @139 65536 60000", "cos @14 @158", "prod @139 65536 60000", "sin @13 @160", "atan2 @159 @161", 
					"prod @162 60000 65536", 
					"prod @163 65536 60000", "cos @13 @164", "prod @163 65536 60000", "sin @14 @166", "mod @165 @167 0", 
					"prod @14 @13 @168", 
					"prod @163 65536 60000", "cos @169 @170", "prod @163 65536 60000", "sin @169 @172", 
					"sum @363 @171 0", "sum @364 @173 0",
					"sum @156 0 @174", "sum @157 0 @175", "mod @176 @177 0", "atan2 @177 @176", 
					"prod @179 60000 65536", "prod @180 65536 60000", 
					"sin @9 @181", "prod @180 65536 60000", "cos @9 @183", "sum @174 @182 0", "sum @175 @184 0", 
					"sum @156 0 @182", "sum @157 0 @184", "prod @180 65536 60000", 
					"sin @8 @189", "prod @180 65536 60000", "cos @8 @191", 
					"sum @186 @190 0", "sum @185 0 @192", "sum @188 @190 0", "sum @187 0 @192", 
					"sum @145 0 @103", 
					"sum 4200000 0 @18", "sum 4200000 @18 0", "prod @198 65536 60000", "cos @14 @200", "prod @198 65536 60000", "sin @13 @202", "atan2 @201 @203", 
					"prod @204 60000 65536", 
					"prod @205 65536 60000", "cos @13 @206", "prod @205 65536 60000", "sin @14 @208", "mod @207 @209 0", 
					"prod @14 @13 @210", 
					"prod @205 65536 60000", "cos @211 @212", "prod @205 65536 60000", "sin @211 @214", 
					"sum @363 @213 0", "sum @364 @215 0",
					"prod @199 65536 60000", "cos @14 @218", "prod @199 65536 60000", "sin @13 @220", "atan2 @219 @221", 
					"prod @222 60000 65536", 
					"prod @223 65536 60000", "cos @13 @224", "prod @223 65536 60000", "sin @14 @226", "mod @225 @227 0", 
					"prod @14 @13 @228", 
					"prod @223 65536 60000", "cos @229 @230", "prod @223 65536 60000", "sin @229 @232", 
					"sum @363 @231 0", "sum @364 @233 0",
					"sum @216 0 @234", "sum @217 0 @235", "mod @236 @237 0", "atan2 @237 @236", 
					"prod @239 60000 65536", "prod @240 65536 60000", 
					"sin @9 @241", "prod @240 65536 60000", "cos @9 @243", "sum @234 @242 0", "sum @235 @244 0", 
					"sum @216 0 @242", "sum @217 0 @244", "prod @240 65536 60000", 
					"sin @8 @249", "prod @240 65536 60000", "cos @8 @251", 
					"sum @246 @250 0", "sum @245 0 @252", "sum @248 @250 0", "sum @247 0 @252", 
					"sum @205 0 @163", 
					"sum 6600000 0 @18", "sum 6600000 @18 0", "prod @258 65536 60000", "cos @14 @260", "prod @258 65536 60000", "sin @13 @262", "atan2 @261 @263", 
					"prod @264 60000 65536",
					"prod @259 65536 60000", "cos @14 @266", "prod @259 65536 60000", "sin @13 @268", "atan2 @267 @269", 
					"prod @270 60000 65536",
					"sum width 0 @216", "sum width 0 @256", "sum width 0 @254", 
					"sum @265 0 @223", 
					"sum 9000000 @18 0", 
					"prod @276 65536 60000", "cos @14 @277", "prod @276 65536 60000", "sin @13 @279", "atan2 @278 @280", 
					"prod @281 60000 65536", 
					"sum width 0 @156", "sum width 0 @196", "sum width 0 @194", 
					"sum 11400000 @18 0", 
					"prod @286 65536 60000", "cos @14 @287", "prod @286 65536 60000", "sin @13 @289", "atan2 @288 @290", 
					"prod @291 60000 65536", 
					"sum width 0 @96", "sum width 0 @136", "sum width 0 @134", 
					"sum 13800000 @18 0", 
					"prod @296 65536 60000", "cos @14 @297", "prod @296 65536 60000", "sin @13 @299", "atan2 @298 @300", 
					"prod @301 60000 65536", 
					"sum width 0 @55", "sum width 0 @37", "sum width 0 @77", "sum width 0 @75", 
					"sum 16200000 0 @18", "sum 16200000 @18 0", "prod @308 65536 60000", "cos @14 @309", "prod @308 65536 60000", "sin @13 @311", "atan2 @310 @312", 
					"prod @313 60000 65536", 
					"prod @314 65536 60000", "cos @13 @315", "prod @314 65536 60000", "sin @14 @317", "mod @316 @318 0", 
					"prod @14 @13 @319", 
					"prod @314 65536 60000", "cos @320 @321", "prod @314 65536 60000", "sin @320 @323", 
					"sum @363 @322 0", "sum @364 @324 0", 
					"prod @307 65536 60000", "cos @14 @327", "prod @307 65536 60000", "sin @13 @329", "atan2 @328 @330", 
					"prod @331 60000 65536", 
					"sum @363 0 @322", "sum @325 0 @9", "sum @333 @9 0", 
					"sum @326 0 @8", "sum @332 0 @302", 
					"sum @77 @75 0", "prod @338 1 2", "sum @76 @74 0", "prod @340 1 2", 
					"sum @136 @134 0", "prod @342 1 2", "sum @135 @133 0", "prod @344 1 2", 
					"sum @196 @194 0", "prod @346 1 2", "sum @195 @193 0", "prod @348 1 2", 
					"sum @256 @254 0", "prod @350 1 2", "sum @255 @253 0", "prod @352 1 2", 
					"sum width 0 0",	"prod @354 1 @351",	"sum width 0 0", "prod @356 1 @347", "sum width 0 0", "prod @358 1 @343",	"sum width 0 0", "prod @360 1 @339", 
					"min width height", "prod width 1 2", "prod height 1 2", "prod @44 65536 60000", "prod @137 65536 60000",
					"sum @365 @366 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @365", "prod @370 @370 1", "sum 0 @369 @368", "prod @372 @371 1", "sum @373 @368 0", "sqrt @374", 
					"prod @14 @13 @375", "cos @376 @365", "sin @376 @365", "prod @14 @377 1", "prod @13 @378 -1", "atan2 @379 @380", 
					"cos 1 @367", "prod @382 @382 1", "prod @372 @383 1", "sum @384 @368 0", "sqrt @385", 
					"prod @14 @13 @386", "cos @387 @367", "sin @387 @367", "prod @14 @388 1", "prod @13 @389 -1", "atan2 @390 @391", 
					"sum 0 @392 @381", "sum 0 @393 23592960", "if @393 @394 @393", "sum 23592960 @395 0", "if @137 @395 @396", 
					"sum 0 @55 @377", "sum 0 @56 @378", 
					"prod @103 65536 60000", "prod @197 65536 60000",
					"sum @400 @401 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @400", "prod @405 @405 1", "sum 0 @404 @403", "prod @407 @406 1", "sum @408 @403 0", "sqrt @409", 
					"prod @14 @13 @410", "cos @411 @400", "sin @411 @400", "prod @14 @412 1", "prod @13 @413 -1", "atan2 @414 @415", 
					"cos 1 @402", "prod @417 @417 1", "prod @407 @418 1", "sum @419 @403 0", "sqrt @420", 
					"prod @14 @13 @421", "cos @422 @402", "sin @422 @402", "prod @14 @423 1", "prod @13 @424 -1", "atan2 @425 @426", 
					"sum 0 @427 @416", "sum 0 @428 23592960", "if @428 @429 @428", "sum 23592960 @430 0", "if @197 @430 @431", 
					"sum 0 @114 @412", "sum 0 @115 @413", 
					"prod @163 65536 60000", "prod @257 65536 60000",
					"sum @435 @436 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @435", "prod @440 @440 1", "sum 0 @439 @438", "prod @442 @441 1", "sum @443 @438 0", "sqrt @444", 
					"prod @14 @13 @445", "cos @446 @435", "sin @446 @435", "prod @14 @447 1", "prod @13 @448 -1", "atan2 @449 @450", 
					"cos 1 @437", "prod @452 @452 1", "prod @442 @453 1", "sum @454 @438 0", "sqrt @455", 
					"prod @14 @13 @456", "cos @457 @437", "sin @457 @437", "prod @14 @458 1", "prod @13 @459 -1", "atan2 @460 @461", 
					"sum 0 @462 @451", "sum 0 @463 23592960", "if @463 @464 @463", "sum 23592960 @465 0", "if @257 @465 @466", 
					"sum 0 @174 @447", "sum 0 @175 @448",
					"prod @223 65536 60000", "prod @275 65536 60000",
					"sum @470 @471 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @470", "prod @475 @475 1", "sum 0 @474 @473", "prod @477 @476 1", "sum @478 @473 0", "sqrt @479", 
					"prod @14 @13 @480", "cos @481 @470", "sin @481 @470", "prod @14 @482 1", "prod @13 @483 -1", "atan2 @484 @485", 
					"cos 1 @472", "prod @487 @487 1", "prod @477 @488 1", "sum @489 @473 0", "sqrt @490", 
					"prod @14 @13 @491", "cos @492 @472", "sin @492 @472", "prod @14 @493 1", "prod @13 @494 -1", "atan2 @495 @496", 
					"sum 0 @497 @486", "sum 0 @498 23592960", "if @498 @499 @498", "sum 23592960 @500 0", "if @275 @500 @501", 
					"sum 0 @234 @482", "sum 0 @235 @483",  
					"prod @271 65536 60000", "prod @257 65536 60000",
					"sum @505 @506 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @505", "prod @510 @510 1", "sum 0 @509 @508", "prod @512 @511 1", "sum @513 @508 0", "sqrt @514", 
					"prod @14 @13 @515", "cos @516 @505", "sin @516 @505", "prod @14 @517 1", "prod @13 @518 -1", "atan2 @519 @520", 
					"cos 1 @507", "prod @522 @522 1", "prod @512 @523 1", "sum @524 @508 0", "sqrt @525", 
					"prod @14 @13 @526", "cos @527 @507", "sin @527 @507", "prod @14 @528 1", "prod @13 @529 -1", "atan2 @530 @531", 
					"sum 0 @532 @521", "sum 0 @533 23592960", "if @533 @534 @533", "sum 23592960 @535 0", "if @257 @535 @536", 
					"sum 0 @272 @517", "sum 0 @217 @518", 
					"prod @282 65536 60000", "prod @197 65536 60000",
					"sum @540 @541 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @540", "prod @545 @545 1", "sum 0 @544 @543", "prod @547 @546 1", "sum @548 @543 0", "sqrt @549", 
					"prod @14 @13 @550", "cos @551 @540", "sin @551 @540", "prod @14 @552 1", "prod @13 @553 -1", "atan2 @554 @555", 
					"cos 1 @542", "prod @557 @557 1", "prod @547 @558 1", "sum @559 @543 0", "sqrt @560", 
					"prod @14 @13 @561", "cos @562 @542", "sin @562 @542", "prod @14 @563 1", "prod @13 @564 -1", "atan2 @565 @566", 
					"sum 0 @567 @556", "sum 0 @568 23592960", "if @568 @569 @568", "sum 23592960 @570 0", "if @197 @570 @571", 
					"sum 0 @283 @552", "sum 0 @157 @553", 
					"prod @292 65536 60000", "prod @137 65536 60000",
					"sum @575 @576 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @575", "prod @580 @580 1", "sum 0 @579 @578", "prod @582 @581 1", "sum @583 @578 0", "sqrt @584", 
					"prod @14 @13 @585", "cos @586 @575", "sin @586 @575", "prod @14 @587 1", "prod @13 @588 -1", "atan2 @589 @590", 
					"cos 1 @577", "prod @592 @592 1", "prod @582 @593 1", "sum @594 @578 0", "sqrt @595", 
					"prod @14 @13 @596", "cos @597 @577", "sin @597 @577", "prod @14 @598 1", "prod @13 @599 -1", "atan2 @600 @601", 
					"sum 0 @602 @591", "sum 0 @603 23592960", "if @603 @604 @603", "sum 23592960 @605 0", "if @137 @605 @606", 
					"sum 0 @293 @587", "sum 0 @97 @588", 
					"prod @302 65536 60000", "prod @337 65536 60000",
					"sum @610 @611 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @610", "prod @615 @615 1", "sum 0 @614 @613", "prod @617 @616 1", "sum @618 @613 0", "sqrt @619", 
					"prod @14 @13 @620", "cos @621 @610", "sin @621 @610", "prod @14 @622 1", "prod @13 @623 -1", "atan2 @624 @625", 
					"cos 1 @612", "prod @627 @627 1", "prod @617 @628 1", "sum @629 @613 0", "sqrt @630", 
					"prod @14 @13 @631", "cos @632 @612", "sin @632 @612", "prod @14 @633 1", "prod @13 @634 -1", "atan2 @635 @636", 
					"sum 0 @637 @626", "sum 0 @638 23592960", "if @638 @639 @638", "sum 23592960 @640 0", "if @337 @640 @641", 
					"sum 0 @304 @622", "sum 0 @38 @623", 
					"prod @314 65536 60000", "prod @337 65536 60000",
					"sum @645 @646 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @645", "prod @650 @650 1", "sum 0 @649 @648", "prod @652 @651 1", "sum @653 @648 0", "sqrt @654", 
					"prod @14 @13 @655", "cos @656 @645", "sin @656 @645", "prod @14 @657 1", "prod @13 @658 -1", "atan2 @659 @660", 
					"cos 1 @647", "prod @662 @662 1", "prod @652 @663 1", "sum @664 @648 0", "sqrt @665", 
					"prod @14 @13 @666", "cos @667 @647", "sin @667 @647", "prod @14 @668 1", "prod @13 @669 -1", "atan2 @670 @671", 
					"sum 0 @672 @661", "sum 0 @673 23592960", "if @673 @674 @673", "sum 23592960 @675 0", "if @337 @675 @676", 
					"sum 0 @325 @657", "sum 0 @326 @658"
				});
				// Indices 303, 56, 55 and 175 must keep pointing at the same formula entries. Any
				// edit above them in the array shifts them.
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@303,@56,@55,@175");
				break;
			}
			case 400:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(400));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(400));
				// @0 = 100000·width/@16 with @16 = min(width, height). #0 is clamped to 0..100000
				// and #1 to 0..@0. For example, width 2000 and height 1000 give @0 = 200000, so #1
				// may reach 200000 here.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 100000 width @16", 
					"sum 0 0 #0", "sum #0 0 100000", "if @2 100000 #0", "if @1 0 @3", 
					"sum 0 0 #1", "sum #1 0 @0", "if @6 @0 #1", "if @5 0 @7", 
					"prod @16 @8 100000", 
					"sum width 0 @9", 
					"prod height @4 200000", 
					"sum @17 0 @11", "sum @17 @11 0", 
					"prod @12 @9 @17", 
					"sum @10 @14 0", 
					"min width height", "prod height 1 2", "val topLeft", 
					"val width", "val height",
				});
				// The rectangle reads @18 ("val topLeft") and the computed @12, @15 and @13. These
				// entries sit at the end of the array, so adding formulas before them renumbers
				// them.
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@18,@12,@15,@13");
				break;
			}
			default:
				break;
		}
		// The same instance that was passed in is returned, changed in place or, for unmatched
		// types, left as it was.
		return as;
	}
}
