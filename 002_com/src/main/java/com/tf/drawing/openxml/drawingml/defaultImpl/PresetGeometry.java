/*
 * Translates between DrawingML preset geometry names and integer Office shape ids using three
 * static lookup tables that are filled once in the static initializer and only read afterwards.
 * getId turns a preset name into an office id and then, for the shapes listed in
 * officeToTempShapeId, swaps in a second id between 400 and 428; unknown names give 0.
 * getPresetGeomType goes the other way but has keys only for office ids, so an id in that 400 to
 * 428 range must first go through getOriginalId. isCustomTypeId tells whether an id is one of
 * those substituted values.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import java.util.HashMap;
import java.util.Map;

public final class PresetGeometry {
	/**
	 * Forward table from the preset name to its office id. Keys are matched exactly and
	 * case-sensitively by HashMap, so "Star5" or "RECT" finds nothing and getId returns 0 for it.
	 */
	private static HashMap<String, Integer> drawingMLToOfficeShapeId = new HashMap<String, Integer>();
	/**
	 * Reverse table from office id to preset name, read only by getPresetGeomType. Its keys are
	 * office ids only, never the 400 to 428 values from officeToTempShapeId, so
	 * getPresetGeomType(400) returns null.
	 */
	private static HashMap<Integer, String> officeToDrawingMLShapeId = new HashMap<Integer, String>();
	/**
	 * Maps some office ids to substitute ids, which getId returns in place of the office id. The
	 * 27 values run from 400 to 428 with 408 and 426 absent and no value repeated, so
	 * getOriginalId can find at most one key for any value.
	 */
	private static HashMap<Integer, Integer> officeToTempShapeId 	 = new HashMap<Integer, Integer>();
	
	static {
		// line
		drawingMLToOfficeShapeId.put("line", 20);
		
		// triangle
		drawingMLToOfficeShapeId.put("triangle", 5);
		// rtTriangle has no entry in officeToTempShapeId, so getId("rtTriangle") returns 6
		// unchanged, while getId("triangle") goes 5 to 423.
		drawingMLToOfficeShapeId.put("rtTriangle", 6);
		
		// rectangle
		drawingMLToOfficeShapeId.put("rect", 1);
		// Of this group only trapezoid (8) is substituted, so getId("trapezoid") returns 427 while
		// rect, diamond and parallelogram come back as 1, 4 and 7.
		drawingMLToOfficeShapeId.put("diamond", 4);
		drawingMLToOfficeShapeId.put("parallelogram", 7);
		drawingMLToOfficeShapeId.put("trapezoid", 8);
		
		// pentagon
		drawingMLToOfficeShapeId.put("pentagon", 56);
		
		// hexagon
		drawingMLToOfficeShapeId.put("hexagon", 9);
		
		// heptagon
		drawingMLToOfficeShapeId.put("heptagon", 325);
		
		// octagon
		drawingMLToOfficeShapeId.put("octagon", 10);
		
		// decagon
		drawingMLToOfficeShapeId.put("decagon", 326);
		
		// dodecagon
		drawingMLToOfficeShapeId.put("dodecagon", 327);
		
		// star
		drawingMLToOfficeShapeId.put("star4", 187);
		// The star ids are not a contiguous run, so each name carries its own id and nothing here
		// can be computed from the number of points.
		drawingMLToOfficeShapeId.put("star5", 12);
		drawingMLToOfficeShapeId.put("star6", 321);
		drawingMLToOfficeShapeId.put("star7", 322);
		drawingMLToOfficeShapeId.put("star8", 58);
		drawingMLToOfficeShapeId.put("star10", 323);
		drawingMLToOfficeShapeId.put("star12", 324);
		drawingMLToOfficeShapeId.put("star16", 59);
		drawingMLToOfficeShapeId.put("star24", 92);
		drawingMLToOfficeShapeId.put("star32", 60);
		
		// rounded rectangle
		drawingMLToOfficeShapeId.put("roundRect", 2);
		// None of the rounded rectangles has a substitute id, so getId returns 2, 304, 305 or 306
		// directly.
		drawingMLToOfficeShapeId.put("round1Rect", 304);
		drawingMLToOfficeShapeId.put("round2SameRect", 305);
		drawingMLToOfficeShapeId.put("round2DiagRect", 306);
		
		// custom
		drawingMLToOfficeShapeId.put("snipRoundRect", 303);
		// The snip shapes share the custom group with plaque; each keeps its office id through
		// getId because none appears in officeToTempShapeId.
		drawingMLToOfficeShapeId.put("snip1Rect", 300);
		drawingMLToOfficeShapeId.put("snip2SameRect", 301);
		drawingMLToOfficeShapeId.put("snip2DiagRect", 302);
		drawingMLToOfficeShapeId.put("plaque", 21);
		
		// ellipse
		drawingMLToOfficeShapeId.put("ellipse", 3);
		drawingMLToOfficeShapeId.put("teardrop", 310);
		
		// arrow
		drawingMLToOfficeShapeId.put("homePlate", 15);
		// chevron and homePlate both have substitutes: getId("chevron") looks up 55 and returns
		// 428, getId("homePlate") looks up 15 and returns 425.
		drawingMLToOfficeShapeId.put("chevron", 55);
		drawingMLToOfficeShapeId.put("pieWedge", 332);
		drawingMLToOfficeShapeId.put("pie", 308);
		// blockArc is replaced by getId: 95 becomes 421. pie, pieWedge, donut and noSmoking have
		// no substitute and come back as 308, 332, 23 and 57.
		drawingMLToOfficeShapeId.put("blockArc", 95);
		drawingMLToOfficeShapeId.put("donut", 23);
		drawingMLToOfficeShapeId.put("noSmoking", 57);
		
		// From rightArrow down to quadArrowCallout every entry also has a substitute id, so getId
		// returns a value from 400 to 420 for these, for example rightArrow goes 13 to 400 and
		// quadArrowCallout goes 83 to 420.
		drawingMLToOfficeShapeId.put("rightArrow", 13);
		drawingMLToOfficeShapeId.put("leftArrow", 66);
		drawingMLToOfficeShapeId.put("upArrow", 68);
		drawingMLToOfficeShapeId.put("downArrow", 67);
		drawingMLToOfficeShapeId.put("stripedRightArrow", 93);
		drawingMLToOfficeShapeId.put("notchedRightArrow", 94);
		drawingMLToOfficeShapeId.put("bentUpArrow", 90);
		drawingMLToOfficeShapeId.put("leftRightArrow", 69);
		drawingMLToOfficeShapeId.put("upDownArrow", 70);
		drawingMLToOfficeShapeId.put("leftUpArrow", 89);
		drawingMLToOfficeShapeId.put("leftRightUpArrow", 182);
		drawingMLToOfficeShapeId.put("quadArrow", 76);
		drawingMLToOfficeShapeId.put("leftArrowCallout", 77);
		drawingMLToOfficeShapeId.put("rightArrowCallout", 78);
		drawingMLToOfficeShapeId.put("upArrowCallout", 79);
		drawingMLToOfficeShapeId.put("downArrowCallout", 80);
		drawingMLToOfficeShapeId.put("leftRightArrowCallout", 81);
		drawingMLToOfficeShapeId.put("upDownArrowCallout", 82);
		drawingMLToOfficeShapeId.put("quadArrowCallout", 83);
		// bentArrow has no substitute although bentUpArrow does, so getId("bentArrow") returns 91
		// while getId("bentUpArrow") returns 411.
		drawingMLToOfficeShapeId.put("bentArrow", 91);
		// uturnArrow (101 to 409) and circularArrow (99 to 422) are substituted;
		// leftCircularArrow, the curved arrows and swooshArrow keep their office ids.
		drawingMLToOfficeShapeId.put("uturnArrow", 101);
		drawingMLToOfficeShapeId.put("circularArrow", 99);
		drawingMLToOfficeShapeId.put("leftCircularArrow", 335);
		drawingMLToOfficeShapeId.put("curvedRightArrow", 102);
		drawingMLToOfficeShapeId.put("curvedLeftArrow", 103);
		drawingMLToOfficeShapeId.put("curvedUpArrow", 104);
		drawingMLToOfficeShapeId.put("curvedDownArrow", 105);
		drawingMLToOfficeShapeId.put("swooshArrow", 333);
		
		// 3D
		drawingMLToOfficeShapeId.put("cube", 16);
		drawingMLToOfficeShapeId.put("can", 22);
		
		// misc
		drawingMLToOfficeShapeId.put("lightningBolt", 73);
		drawingMLToOfficeShapeId.put("heart", 329);
		drawingMLToOfficeShapeId.put("sun", 183);
		drawingMLToOfficeShapeId.put("moon", 184);
		drawingMLToOfficeShapeId.put("smileyFace", 96);
		drawingMLToOfficeShapeId.put("irregularSeal1", 71);
		drawingMLToOfficeShapeId.put("irregularSeal2", 72);
		drawingMLToOfficeShapeId.put("foldedCorner", 65);
		drawingMLToOfficeShapeId.put("bevel", 84);
		drawingMLToOfficeShapeId.put("frame", 311);
		drawingMLToOfficeShapeId.put("halfFrame", 312);
		drawingMLToOfficeShapeId.put("corner", 313);
		drawingMLToOfficeShapeId.put("diagStripe", 314);
		drawingMLToOfficeShapeId.put("chord", 309);
		// arc is the only entry of this misc group with a substitute: getId("arc") looks up 19 and
		// returns 424.
		drawingMLToOfficeShapeId.put("arc", 19);
		drawingMLToOfficeShapeId.put("leftBracket", 85);
		drawingMLToOfficeShapeId.put("rightBracket", 86);
		drawingMLToOfficeShapeId.put("leftBrace", 87);
		drawingMLToOfficeShapeId.put("rightBrace", 88);
		drawingMLToOfficeShapeId.put("bracketPair", 185);
		drawingMLToOfficeShapeId.put("bracePair", 186);
		
		// connector
		drawingMLToOfficeShapeId.put("straightConnector1", 32);
		// Connector ids run from 32 to 40 without gaps, and none of them is substituted, so getId
		// returns them as listed.
		drawingMLToOfficeShapeId.put("bentConnector2", 33);
		drawingMLToOfficeShapeId.put("bentConnector3", 34);
		drawingMLToOfficeShapeId.put("bentConnector4", 35);
		drawingMLToOfficeShapeId.put("bentConnector5", 36);
		drawingMLToOfficeShapeId.put("curvedConnector2", 37);
		drawingMLToOfficeShapeId.put("curvedConnector3", 38);
		drawingMLToOfficeShapeId.put("curvedConnector4", 39);
		drawingMLToOfficeShapeId.put("curvedConnector5", 40);
		
		
		// callout
		drawingMLToOfficeShapeId.put("callout1", 41);
		drawingMLToOfficeShapeId.put("callout2", 42);
		drawingMLToOfficeShapeId.put("callout3", 43);
		
		drawingMLToOfficeShapeId.put("accentCallout1", 44);
		drawingMLToOfficeShapeId.put("accentCallout2", 45);
		drawingMLToOfficeShapeId.put("accentCallout3", 46);
		
		drawingMLToOfficeShapeId.put("borderCallout1", 47);
		drawingMLToOfficeShapeId.put("borderCallout2", 48);
		drawingMLToOfficeShapeId.put("borderCallout3", 49);
		
		drawingMLToOfficeShapeId.put("accentBorderCallout1", 50);
		drawingMLToOfficeShapeId.put("accentBorderCallout2", 51);
		drawingMLToOfficeShapeId.put("accentBorderCallout3", 52);
		
		// The wedge callouts and cloudCallout keep their office ids through getId, since none of
		// 61, 62, 63 or 106 is a key of officeToTempShapeId.
		drawingMLToOfficeShapeId.put("wedgeRectCallout", 61);
		drawingMLToOfficeShapeId.put("wedgeRoundRectCallout", 62); // +roundRect
		drawingMLToOfficeShapeId.put("wedgeEllipseCallout", 63); // +ellipse
		drawingMLToOfficeShapeId.put("cloudCallout", 106); // background + lot of arc
		
		// banner
		drawingMLToOfficeShapeId.put("cloud", 328);
		// The banner ids are scattered, from 53 up to 334, and each is looked up on its own name.
		drawingMLToOfficeShapeId.put("ribbon", 53);
		drawingMLToOfficeShapeId.put("ribbon2", 54);
		drawingMLToOfficeShapeId.put("ellipseRibbon", 107);
		drawingMLToOfficeShapeId.put("ellipseRibbon2", 108);
		drawingMLToOfficeShapeId.put("leftRightRibbon", 334);
		
		// scroll
		drawingMLToOfficeShapeId.put("verticalScroll", 97);
		drawingMLToOfficeShapeId.put("horizontalScroll", 98);
		drawingMLToOfficeShapeId.put("wave", 64);
		drawingMLToOfficeShapeId.put("doubleWave", 188);
		
		// math
		drawingMLToOfficeShapeId.put("plus", 11);
		
		// flow-chart
		drawingMLToOfficeShapeId.put("flowChartProcess", 109);
		// The flow-chart ids from 109 to 135 follow the order of these lines;
		// flowChartAlternateProcess and flowChartOffpageConnector take 176 and 177 outside that
		// run.
		drawingMLToOfficeShapeId.put("flowChartDecision", 110);
		drawingMLToOfficeShapeId.put("flowChartInputOutput", 111);
		drawingMLToOfficeShapeId.put("flowChartPredefinedProcess", 112);
		drawingMLToOfficeShapeId.put("flowChartInternalStorage", 113);
		drawingMLToOfficeShapeId.put("flowChartDocument", 114);
		drawingMLToOfficeShapeId.put("flowChartMultidocument", 115);
		drawingMLToOfficeShapeId.put("flowChartTerminator", 116);
		drawingMLToOfficeShapeId.put("flowChartPreparation", 117);
		drawingMLToOfficeShapeId.put("flowChartManualInput", 118);
		drawingMLToOfficeShapeId.put("flowChartManualOperation", 119);
		drawingMLToOfficeShapeId.put("flowChartConnector", 120);
		drawingMLToOfficeShapeId.put("flowChartPunchedCard", 121);
		drawingMLToOfficeShapeId.put("flowChartPunchedTape", 122);
		drawingMLToOfficeShapeId.put("flowChartSummingJunction", 123);
		drawingMLToOfficeShapeId.put("flowChartOr", 124);
		drawingMLToOfficeShapeId.put("flowChartCollate", 125);
		drawingMLToOfficeShapeId.put("flowChartSort", 126);
		drawingMLToOfficeShapeId.put("flowChartExtract", 127);
		drawingMLToOfficeShapeId.put("flowChartMerge", 128);
		drawingMLToOfficeShapeId.put("flowChartOfflineStorage", 129);
		drawingMLToOfficeShapeId.put("flowChartOnlineStorage", 130);
		drawingMLToOfficeShapeId.put("flowChartMagneticTape", 131);
		drawingMLToOfficeShapeId.put("flowChartMagneticDisk", 132);
		drawingMLToOfficeShapeId.put("flowChartMagneticDrum", 133);
		drawingMLToOfficeShapeId.put("flowChartDisplay", 134);
		drawingMLToOfficeShapeId.put("flowChartDelay", 135);
		// As with every name, these two are reached only by exact string match, so their place
		// outside the numeric run does not affect lookups.
		drawingMLToOfficeShapeId.put("flowChartAlternateProcess", 176);
		drawingMLToOfficeShapeId.put("flowChartOffpageConnector", 177);
		
		// action button
		drawingMLToOfficeShapeId.put("actionButtonBlank", 189);
		// The action button ids follow one another from 189 to 200 in the order listed, and none
		// is substituted by getId.
		drawingMLToOfficeShapeId.put("actionButtonHome", 190);
		drawingMLToOfficeShapeId.put("actionButtonHelp", 191);
		drawingMLToOfficeShapeId.put("actionButtonInformation", 192);
		drawingMLToOfficeShapeId.put("actionButtonForwardNext", 193);
		drawingMLToOfficeShapeId.put("actionButtonBackPrevious", 194);
		drawingMLToOfficeShapeId.put("actionButtonEnd", 195);
		drawingMLToOfficeShapeId.put("actionButtonBeginning", 196);
		drawingMLToOfficeShapeId.put("actionButtonReturn", 197);
		drawingMLToOfficeShapeId.put("actionButtonDocument", 198);
		drawingMLToOfficeShapeId.put("actionButtonSound", 199);
		drawingMLToOfficeShapeId.put("actionButtonMovie", 200);
		
		// misc
		drawingMLToOfficeShapeId.put("gear6", 330);
		// gear9 (336) and gear6 (330) do not follow the order of these lines; each id is bound to
		// its name only by the put call.
		drawingMLToOfficeShapeId.put("gear9", 336);
		drawingMLToOfficeShapeId.put("funnel", 331);
		drawingMLToOfficeShapeId.put("mathPlus", 315);
		drawingMLToOfficeShapeId.put("mathMinus", 316);
		drawingMLToOfficeShapeId.put("mathMultiply", 317);
		drawingMLToOfficeShapeId.put("mathDivide", 318);
		drawingMLToOfficeShapeId.put("mathEqual", 319);
		drawingMLToOfficeShapeId.put("mathNotEqual", 320);
		
		//-----------------------------------------------------------------------
		//
		// Office Shape Id --> DrawingML preset ID
		// it is the reversed mapping from the above
		//
		//-----------------------------------------------------------------------
		officeToDrawingMLShapeId.put(20, "line");
		
		// triangle
		officeToDrawingMLShapeId.put(5, "triangle");
		// Keys are boxed Integer values, and getPresetGeomType autoboxes its int argument, so the
		// lookup compares ids by value.
		officeToDrawingMLShapeId.put(6, "rtTriangle");
		
		// rectangle
		officeToDrawingMLShapeId.put(1, "rect");
		officeToDrawingMLShapeId.put(4, "diamond");
		officeToDrawingMLShapeId.put(7, "parallelogram");
		officeToDrawingMLShapeId.put(8, "trapezoid");
		
		// pentagon
		officeToDrawingMLShapeId.put(56, "pentagon");
		
		// hexagon
		officeToDrawingMLShapeId.put(9, "hexagon");
		
		// heptagon
		officeToDrawingMLShapeId.put(325, "heptagon");
		
		// octagon
		officeToDrawingMLShapeId.put(10, "octagon");
		
		// decagon
		officeToDrawingMLShapeId.put(326, "decagon");
		
		// dodecagon
		officeToDrawingMLShapeId.put(327, "dodecagon");
		
		// star
		officeToDrawingMLShapeId.put(187, "star4");
		// The star ids repeat the forward table exactly, so getPresetGeomType(12) returns "star5"
		// and getId("star5") returns 12 again.
		officeToDrawingMLShapeId.put(12, "star5");
		officeToDrawingMLShapeId.put(321, "star6");
		officeToDrawingMLShapeId.put(322, "star7");
		officeToDrawingMLShapeId.put(58, "star8");
		officeToDrawingMLShapeId.put(323, "star10");
		officeToDrawingMLShapeId.put(324, "star12");
		officeToDrawingMLShapeId.put(59, "star16");
		officeToDrawingMLShapeId.put(92, "star24");
		officeToDrawingMLShapeId.put(60, "star32");
		
		// rounded rectangle
		officeToDrawingMLShapeId.put(2, "roundRect");
		officeToDrawingMLShapeId.put(304, "round1Rect");
		officeToDrawingMLShapeId.put(305, "round2SameRect");
		officeToDrawingMLShapeId.put(306, "round2DiagRect");
		
		// custom
		officeToDrawingMLShapeId.put(303, "snipRoundRect");
		officeToDrawingMLShapeId.put(300, "snip1Rect");
		officeToDrawingMLShapeId.put(301, "snip2SameRect");
		officeToDrawingMLShapeId.put(302, "snip2DiagRect");
		officeToDrawingMLShapeId.put(21, "plaque");
		
		// ellipse
		officeToDrawingMLShapeId.put(3, "ellipse");
		officeToDrawingMLShapeId.put(310, "teardrop");
		
		// arrow
		officeToDrawingMLShapeId.put(15, "homePlate");
		officeToDrawingMLShapeId.put(55, "chevron");
		officeToDrawingMLShapeId.put(332, "pieWedge");
		officeToDrawingMLShapeId.put(308, "pie");
		officeToDrawingMLShapeId.put(95, "blockArc");
		officeToDrawingMLShapeId.put(23, "donut");
		officeToDrawingMLShapeId.put(57, "noSmoking");
		
		// These ids are keys of officeToTempShapeId as well, so getId never returns them; to name
		// a shape from getId("rightArrow"), pass 400 through getOriginalId to get 13, then
		// getPresetGeomType(13) gives "rightArrow".
		officeToDrawingMLShapeId.put(13, "rightArrow");
		officeToDrawingMLShapeId.put(66, "leftArrow");
		officeToDrawingMLShapeId.put(68, "upArrow");
		officeToDrawingMLShapeId.put(67, "downArrow");
		officeToDrawingMLShapeId.put(93, "stripedRightArrow");
		officeToDrawingMLShapeId.put(94, "notchedRightArrow");
		officeToDrawingMLShapeId.put(90, "bentUpArrow");
		officeToDrawingMLShapeId.put(69, "leftRightArrow");
		officeToDrawingMLShapeId.put(70, "upDownArrow");
		officeToDrawingMLShapeId.put(89, "leftUpArrow");
		officeToDrawingMLShapeId.put(182, "leftRightUpArrow");
		officeToDrawingMLShapeId.put(76, "quadArrow");
		officeToDrawingMLShapeId.put(77, "leftArrowCallout");
		officeToDrawingMLShapeId.put(78, "rightArrowCallout");
		officeToDrawingMLShapeId.put(79, "upArrowCallout");
		officeToDrawingMLShapeId.put(80, "downArrowCallout");
		officeToDrawingMLShapeId.put(81, "leftRightArrowCallout");
		officeToDrawingMLShapeId.put(82, "upDownArrowCallout");
		officeToDrawingMLShapeId.put(83, "quadArrowCallout");
		officeToDrawingMLShapeId.put(91, "bentArrow");
		officeToDrawingMLShapeId.put(101, "uturnArrow");
		officeToDrawingMLShapeId.put(99, "circularArrow");
		officeToDrawingMLShapeId.put(335, "leftCircularArrow");
		officeToDrawingMLShapeId.put(102, "curvedRightArrow");
		officeToDrawingMLShapeId.put(103, "curvedLeftArrow");
		officeToDrawingMLShapeId.put(104, "curvedUpArrow");
		officeToDrawingMLShapeId.put(105, "curvedDownArrow");
		officeToDrawingMLShapeId.put(333, "swooshArrow");
		
		// 3D
		officeToDrawingMLShapeId.put(16, "cube");
		officeToDrawingMLShapeId.put(22, "can");
		
		// misc
		officeToDrawingMLShapeId.put(73, "lightningBolt");
		officeToDrawingMLShapeId.put(329, "heart");
		officeToDrawingMLShapeId.put(183, "sun");
		officeToDrawingMLShapeId.put(184, "moon");
		officeToDrawingMLShapeId.put(96, "smileyFace");
		officeToDrawingMLShapeId.put(71, "irregularSeal1");
		officeToDrawingMLShapeId.put(72, "irregularSeal2");
		officeToDrawingMLShapeId.put(65, "foldedCorner");
		officeToDrawingMLShapeId.put(84, "bevel");
		officeToDrawingMLShapeId.put(311, "frame");
		officeToDrawingMLShapeId.put(312, "halfFrame");
		officeToDrawingMLShapeId.put(313, "corner");
		officeToDrawingMLShapeId.put(314, "diagStripe");
		officeToDrawingMLShapeId.put(309, "chord");
		officeToDrawingMLShapeId.put(19, "arc");
		officeToDrawingMLShapeId.put(85, "leftBracket");
		officeToDrawingMLShapeId.put(86, "rightBracket");
		officeToDrawingMLShapeId.put(87, "leftBrace");
		officeToDrawingMLShapeId.put(88, "rightBrace");
		officeToDrawingMLShapeId.put(185, "bracketPair");
		officeToDrawingMLShapeId.put(186, "bracePair");
		
		// connector
		officeToDrawingMLShapeId.put(32, "straightConnector1");
		officeToDrawingMLShapeId.put(33, "bentConnector2");
		officeToDrawingMLShapeId.put(34, "bentConnector3");
		officeToDrawingMLShapeId.put(35, "bentConnector4");
		officeToDrawingMLShapeId.put(36, "bentConnector5");
		officeToDrawingMLShapeId.put(37, "curvedConnector2");
		officeToDrawingMLShapeId.put(38, "curvedConnector3");
		officeToDrawingMLShapeId.put(39, "curvedConnector4");
		officeToDrawingMLShapeId.put(40, "curvedConnector5");
		
		// callout
		officeToDrawingMLShapeId.put(178, "callout1");
		// Both 178 and 41 give "callout1", but getId("callout1") returns 41, so reading a 178 and
		// writing it back by name yields 41.
		officeToDrawingMLShapeId.put(41, "callout1");
		officeToDrawingMLShapeId.put(42, "callout2");
		officeToDrawingMLShapeId.put(43, "callout3");
		
		officeToDrawingMLShapeId.put(179, "accentCallout1");
		// Same double mapping as callout1: 179 and 44 both name "accentCallout1", and getId of
		// that name returns 44.
		officeToDrawingMLShapeId.put(44, "accentCallout1");
		officeToDrawingMLShapeId.put(45, "accentCallout2");
		officeToDrawingMLShapeId.put(46, "accentCallout3");
		
		officeToDrawingMLShapeId.put(180, "borderCallout1");
		// 180 and 47 both name "borderCallout1"; only 47 comes back from getId.
		officeToDrawingMLShapeId.put(47, "borderCallout1");
		officeToDrawingMLShapeId.put(48, "borderCallout2");
		officeToDrawingMLShapeId.put(49, "borderCallout3");
		
		officeToDrawingMLShapeId.put(181, "accentBorderCallout1");
		// 181 and 50 both name "accentBorderCallout1"; only 50 comes back from getId.
		officeToDrawingMLShapeId.put(50, "accentBorderCallout1");
		officeToDrawingMLShapeId.put(51, "accentBorderCallout2");
		officeToDrawingMLShapeId.put(52, "accentBorderCallout3");
		
		officeToDrawingMLShapeId.put(61, "wedgeRectCallout");
		officeToDrawingMLShapeId.put(62, "wedgeRoundRectCallout"); // +roundRect
		officeToDrawingMLShapeId.put(63, "wedgeEllipseCallout"); // +ellipse
		officeToDrawingMLShapeId.put(106, "cloudCallout"); // background + lot of arc
		
		// banner
		officeToDrawingMLShapeId.put(328, "cloud");
		officeToDrawingMLShapeId.put(53, "ribbon");
		officeToDrawingMLShapeId.put(54, "ribbon2");
		officeToDrawingMLShapeId.put(107, "ellipseRibbon");
		officeToDrawingMLShapeId.put(108, "ellipseRibbon2");
		officeToDrawingMLShapeId.put(334, "leftRightRibbon");
		
		// scroll
		officeToDrawingMLShapeId.put(97, "verticalScroll");
		officeToDrawingMLShapeId.put(98, "horizontalScroll");
		officeToDrawingMLShapeId.put(64, "wave");
		officeToDrawingMLShapeId.put(188, "doubleWave");
		
		// math
		officeToDrawingMLShapeId.put(11, "plus");
		
		// flow-chart
		officeToDrawingMLShapeId.put(109, "flowChartProcess");
		officeToDrawingMLShapeId.put(110, "flowChartDecision");
		officeToDrawingMLShapeId.put(111, "flowChartInputOutput");
		officeToDrawingMLShapeId.put(112, "flowChartPredefinedProcess");
		officeToDrawingMLShapeId.put(113, "flowChartInternalStorage");
		officeToDrawingMLShapeId.put(114, "flowChartDocument");
		officeToDrawingMLShapeId.put(115, "flowChartMultidocument");
		officeToDrawingMLShapeId.put(116, "flowChartTerminator");
		officeToDrawingMLShapeId.put(117, "flowChartPreparation");
		officeToDrawingMLShapeId.put(118, "flowChartManualInput");
		officeToDrawingMLShapeId.put(119, "flowChartManualOperation");
		officeToDrawingMLShapeId.put(120, "flowChartConnector");
		officeToDrawingMLShapeId.put(121, "flowChartPunchedCard");
		officeToDrawingMLShapeId.put(122, "flowChartPunchedTape");
		officeToDrawingMLShapeId.put(123, "flowChartSummingJunction");
		officeToDrawingMLShapeId.put(124, "flowChartOr");
		officeToDrawingMLShapeId.put(125, "flowChartCollate");
		officeToDrawingMLShapeId.put(126, "flowChartSort");
		officeToDrawingMLShapeId.put(127, "flowChartExtract");
		officeToDrawingMLShapeId.put(128, "flowChartMerge");
		officeToDrawingMLShapeId.put(129, "flowChartOfflineStorage");
		officeToDrawingMLShapeId.put(130, "flowChartOnlineStorage");
		officeToDrawingMLShapeId.put(131, "flowChartMagneticTape");
		officeToDrawingMLShapeId.put(132, "flowChartMagneticDisk");
		officeToDrawingMLShapeId.put(133, "flowChartMagneticDrum");
		officeToDrawingMLShapeId.put(134, "flowChartDisplay");
		officeToDrawingMLShapeId.put(135, "flowChartDelay");
		officeToDrawingMLShapeId.put(176, "flowChartAlternateProcess");
		officeToDrawingMLShapeId.put(177, "flowChartOffpageConnector");
		
		// action button
		officeToDrawingMLShapeId.put(189, "actionButtonBlank");
		officeToDrawingMLShapeId.put(190, "actionButtonHome");
		officeToDrawingMLShapeId.put(191, "actionButtonHelp");
		officeToDrawingMLShapeId.put(192, "actionButtonInformation");
		officeToDrawingMLShapeId.put(193, "actionButtonForwardNext");
		officeToDrawingMLShapeId.put(194, "actionButtonBackPrevious");
		officeToDrawingMLShapeId.put(195, "actionButtonEnd");
		officeToDrawingMLShapeId.put(196, "actionButtonBeginning");
		officeToDrawingMLShapeId.put(197, "actionButtonReturn");
		officeToDrawingMLShapeId.put(198, "actionButtonDocument");
		officeToDrawingMLShapeId.put(199, "actionButtonSound");
		officeToDrawingMLShapeId.put(200, "actionButtonMovie");
		
		// misc
		officeToDrawingMLShapeId.put(330, "gear6");
		officeToDrawingMLShapeId.put(336, "gear9");
		officeToDrawingMLShapeId.put(331, "funnel");
		officeToDrawingMLShapeId.put(315, "mathPlus");
		officeToDrawingMLShapeId.put(316, "mathMinus");
		officeToDrawingMLShapeId.put(317, "mathMultiply");
		officeToDrawingMLShapeId.put(318, "mathDivide");
		officeToDrawingMLShapeId.put(319, "mathEqual");
		officeToDrawingMLShapeId.put(320, "mathNotEqual");
		
		// Every key of this table is an office id that the forward table also produces, so getId
		// swaps each of them; the values are never keys in officeToDrawingMLShapeId and so have no
		// name of their own.
		officeToTempShapeId.put(13, 400); // right arrow
		officeToTempShapeId.put(66, 401); // left arrow
		officeToTempShapeId.put(68, 402); // up arrow
		officeToTempShapeId.put(67, 403); // down arrow
		officeToTempShapeId.put(69, 404); // left-right arrow
		officeToTempShapeId.put(70, 405); // up-down arrow
		officeToTempShapeId.put(76, 406); // quad arrow
		officeToTempShapeId.put(182, 407); // left-right-up arrow
		officeToTempShapeId.put(101, 409); // U-turn arrow
		officeToTempShapeId.put(89, 410); // left-up arrow
		officeToTempShapeId.put(90, 411); // bent-up arrow
		officeToTempShapeId.put(93, 412); // striped right arrow
		officeToTempShapeId.put(94, 413); // notched right arrow
		
		// The arrow callout substitutes are not in the order of their office ids: 78 gets 414 and
		// 77 gets 416.
		officeToTempShapeId.put(78, 414); // right arrow callout
		officeToTempShapeId.put(80, 415); // down arrow callout
		officeToTempShapeId.put(77, 416); // left arrow callout
		officeToTempShapeId.put(79, 417); // up arrow callout
		officeToTempShapeId.put(81, 418); // left-right arrow callout
		officeToTempShapeId.put(82, 419); // up-down arrow callout
		officeToTempShapeId.put(83, 420); // quad arrow callout
		
		// blockArc and circularArrow sit between the arrow callouts and the basic shapes in the
		// substitute range, taking 421 and 422.
		officeToTempShapeId.put(95, 421); // block arc
		officeToTempShapeId.put(99, 422); // circular arrow
		
		// These three substitutes fill 423 to 425; 426 is not used by any entry.
		officeToTempShapeId.put(5, 423); // triangle
		officeToTempShapeId.put(19, 424); // arc
		officeToTempShapeId.put(15, 425); // home plate
		
		// The last two entries use 427 and 428, the top of the substitute range.
		officeToTempShapeId.put(8, 427); // trapezoid
		officeToTempShapeId.put(55, 428); // chevron
	}
	
	/**
	 * Returns the id for a preset name: the office id, or its substitute when officeToTempShapeId
	 * has one. Examples: "rect" gives 1, "triangle" gives 5 then 423, and an unknown name gives 0.
	 */
	public static int getId(String drawingMLType) {
		Integer officeId = drawingMLToOfficeShapeId.get(drawingMLType);
		// For an unknown name officeId is null; HashMap.get(null) finds no entry here because no
		// null key was ever put, so the swap is skipped and the null reaches the last line.
		if (null != officeToTempShapeId.get(officeId)) {
			officeId = officeToTempShapeId.get(officeId);
		}
		// Unboxes the found id, or returns 0 when the name was not in the forward table, so
		// callers cannot tell an unknown name from a real id of 0 except that no table entry uses
		// 0.
		return null == officeId? 0 : officeId;
	}
	
	/**
	 * Returns the preset name for an office id, or null for any id that is not a key, including
	 * every substitute id from 400 to 428; map those back with getOriginalId first.
	 */
	public static String getPresetGeomType(int officeId) {
		return officeToDrawingMLShapeId.get(officeId);
	}
	
	/**
	 * True only for the substitute ids that getId can return. The values skip 408 and 426, so
	 * membership is tested against the stored values rather than by range; an office id such as 13
	 * gives false even though it has a substitute.
	 */
	public static boolean isCustomTypeId(int id) {
		// containsValue walks all 27 values on each call, as HashMap indexes only its keys.
		return officeToTempShapeId.containsValue(id);
	}
	
	/**
	 * Reverse lookup of officeToTempShapeId: given a substitute id, returns the office id it
	 * replaced, for example 428 gives 55 and 423 gives 5.
	 */
	public static int getOriginalId(int currId) {
		for (Map.Entry<Integer, Integer> entry : officeToTempShapeId.entrySet()) {
			// getValue() is an Integer compared with an int, so Java unboxes it and the test is
			// numeric, not a reference comparison; since the values are distinct the first match
			// is the only one.
			if (entry.getValue() == currId) return entry.getKey();
		}
		
		// Returns -1 for any id that is not a substitute, including ordinary office ids such as 1
		// or 13, unlike getId, which falls back to 0.
		return -1;
	}
}
