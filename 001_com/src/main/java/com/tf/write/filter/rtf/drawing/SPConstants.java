/*
 * Declares a fixed catalogue of shape-property descriptors as interface constants, each a
 * ShapeProperty built from a name string, a hex id, one or two small integer codes and a default
 * value. The fields are implicitly public, static and final, so every class that implements or
 * references the interface shares the same instances. They are created once, in declaration order,
 * when the interface is first initialized. Three colour strings are computed first from MSOColor
 * so later entries can name them as defaults. Most defaults are decimal strings or null; a few
 * entries near the end pass an int or boolean literal instead.
 */
package com.tf.write.filter.rtf.drawing;

import com.tf.drawing.MSOColor;

import java.awt.Color;

/**
 * Constants for MSO property
 */
public interface SPConstants {
	/**
	 * Turns the value MSOColor reports for opaque white into decimal text by string concatenation.
	 * The method call means this is not a compile-time constant, so callers read it from the field
	 * and do not get an inlined copy. Reading it, or any other field here, initializes the whole
	 * interface and runs every initializer below. If MSOColor throws during that run, the JVM
	 * reports an ExceptionInInitializerError and later accesses to the interface fail.
	 */
	final static String WHITE_COLOR = "" + new MSOColor(Color.WHITE).getValue();
	/**
	 * The colour constants must stay above any entry that names them. Java rejects a simple-name
	 * forward reference to a field inside an earlier field's initializer.
	 */
	final static String BLACK_COLOR = "" + new MSOColor(Color.BLACK).getValue();
	/**
	 * GRAY_COLOR is the default later given to SP_shadowColor; WHITE_COLOR is reused by
	 * SP_fillBackColor and SP_lineBackColor.
	 */
	final static String GRAY_COLOR = "" + new MSOColor(Color.GRAY).getValue();
	
	/**
	 * Most entries use the five-argument form: name, hex id, two ints, and a default. Here the
	 * default is null rather than text, and how null is treated is decided inside ShapeProperty.
	 */
	final static ShapeProperty SP_posh								= new ShapeProperty("posh",				0x03E8, 2, 8, null);
	/**
	 * The four positioning entries share 8 as their fourth argument. The two "rel" entries default
	 * to "2", while posh and posv pass null.
	 */
	final static ShapeProperty SP_posrelh							= new ShapeProperty("posrelh",			0x03E9, 2, 8, "2");
	final static ShapeProperty SP_posv								= new ShapeProperty("posv",				0x03EA, 2, 8, null);
	final static ShapeProperty SP_posrelv							= new ShapeProperty("posrelv",			0x03EB, 2, 8, "2");
	/**
	 * Third argument 1 with a "0" or "1" default is the pairing used by most of the f-prefixed
	 * names below. fAllowOverlap is one of the few that default to "1".
	 */
	final static ShapeProperty SP_fLayoutInCell						= new ShapeProperty("fLayoutInCell",	0x03EC, 1, 8, "0");
	final static ShapeProperty SP_fAllowOverlap						= new ShapeProperty("fAllowOverlap",	0x03ED, 1, 8, "1");
	
	/**
	 * Only four arguments are passed, with no second integer, so a different ShapeProperty
	 * constructor overload is chosen. SP_dgmt further down uses the same short form.
	 */
	final static ShapeProperty SP_fChangePage						= new ShapeProperty("fChangePage",		0x03EE, 1, "0");
	
	/**
	 * The fourth argument -1 first appears here and recurs across most blocks, next to entries
	 * that carry 0 or a positive value. Its effect is defined by ShapeProperty, not here.
	 */
	final static ShapeProperty SP_fIsBullet							= new ShapeProperty("fIsBullet",		0x03EF, 1, -1, "0");
	final static ShapeProperty SP_rotation							= new ShapeProperty("rotation",			0x03F0, 2, 0, "0");
	final static ShapeProperty SP_fFlipV							= new ShapeProperty("fFlipV",			0x03F1, 1, 0, "0");
	final static ShapeProperty SP_fFlipH							= new ShapeProperty("fFlipH",			0x03F2, 1, 0, "0");

	/**
	 * shapeType uses id 0x0000, well outside the run from 0x03E8 upward around it. Ids in this
	 * file do not strictly follow declaration order, so neighbouring fields cannot be assumed to
	 * have adjacent ids.
	 */
	final static ShapeProperty SP_shapeType							= new ShapeProperty("shapeType",		0x0000, 2, 0, null);
	/**
	 * Third argument 0 with a null default is shared by wzName, pihlShape, hspMaster,
	 * gtextUNICODE, gtextFont, pibName, pibPrintName and lineFillBlipName.
	 */
	final static ShapeProperty SP_wzName							= new ShapeProperty("wzName",			0x03F4, 0, -1, null);
	/**
	 * Third argument 5 appears on this entry, pVerticies, pSegmentInfo, pFragments, pGuides,
	 * pIscribe, pAdjustHandles, fillShadeColors and lineDashStyle. Every one of them has a null
	 * default.
	 */
	final static ShapeProperty SP_pWrapPolygonVertices				= new ShapeProperty("pWrapPolygonVertices",0x03F5, 5, 0, null);
	
	/**
	 * Left and right wrap distances share the default "114305", while top and bottom default to
	 * "0". Defaults are quoted decimals, so changing one means editing the string literal.
	 */
	final static ShapeProperty SP_dxWrapDistLeft					= new ShapeProperty("dxWrapDistLeft",		0x03F6, 2, 0, "114305");
	final static ShapeProperty SP_dyWrapDistTop						= new ShapeProperty("dyWrapDistTop",		0x03F7, 2, 0, "0");
	final static ShapeProperty SP_dxWrapDistRight					= new ShapeProperty("dxWrapDistRight",	0x03F8, 2, 0, "114305");
	final static ShapeProperty SP_dyWrapDistBottom					= new ShapeProperty("dyWrapDistBottom",	0x03F9, 2, 0, "0");
	
	/**
	 * fBehindDocument, fHidden and the flip flags carry fourth argument 0. The neighbouring flags
	 * from flsButton onward mostly carry -1.
	 */
	final static ShapeProperty SP_fBehindDocument					= new ShapeProperty("fBehindDocument",	0x03FA, 1, 0, "0");
	
	final static ShapeProperty SP_flsButton							= new ShapeProperty("flsButton",			0x03FB, 1, -1, "0");
	final static ShapeProperty SP_fHidden							= new ShapeProperty("fHidden",			0x03FC, 1, 0, "0");
	
	final static ShapeProperty SP_pihlShape							= new ShapeProperty("pihlShape",			0x03FD, 0, -1, null);
	final static ShapeProperty SP_fArrowheadsOK						= new ShapeProperty("fArrowheadsOK",		0x03FE, 1, -1, "0");
	final static ShapeProperty SP_fBackground						= new ShapeProperty("fBackground",		0x03FF, 1, -1, "0");
	/**
	 * The id sequence here runs from 0x0400 and continues at 0x0403 with fHitTestFill. Ids are
	 * written as literals, so inserting an entry does not shift the others.
	 */
	final static ShapeProperty SP_fDeleteAttachedObject				= new ShapeProperty("fDeleteAttachedObject",0x0400, 1, -1, "0");
	
	final static ShapeProperty SP_fEditedWrap						= new ShapeProperty("fEditedWrap",		0x0401, 1, -1, "0");
	/**
	 * fHitTestFill and fHitTestLine default to "1", unlike the "0" used by most surrounding flags.
	 */
	final static ShapeProperty SP_fHitTestFill						= new ShapeProperty("fHitTestFill",		0x0403, 1, -1, "1");
	final static ShapeProperty SP_fHitTestLine						= new ShapeProperty("fHitTestLine",		0x0404, 1, -1, "1");
	/**
	 * fInitiator pairs third argument 1 with a null default. fFilled, fLine and fPerspective do
	 * the same, in contrast to the "0"/"1" text most flags receive.
	 */
	final static ShapeProperty SP_fInitiator						= new ShapeProperty("fInitiator",		0x0405, 1, -1, null);
	
	final static ShapeProperty SP_fNoFillHitTest					= new ShapeProperty("fNoFillHitTest",	0x0406, 1, -1, "0");
	final static ShapeProperty SP_fNoHitTestPicture					= new ShapeProperty("fNoHitTestPicture",	0x0407, 1, -1, "0");
	final static ShapeProperty SP_fNoLineDrawDash					= new ShapeProperty("fNoLineDrawDash",	0x0408, 1, -1, "0");
	final static ShapeProperty SP_fOleIcon							= new ShapeProperty("fOleIcon",			0x0409, 1, -1, "0");
	
	final static ShapeProperty SP_OnDblClickNotify					= new ShapeProperty("OnDblClickNotify",	0x040A, 1, -1, "0");
	final static ShapeProperty SP_fOneD								= new ShapeProperty("fOneD",				0x040B, 1, -1, "0");
	final static ShapeProperty SP_fPreferRelativeResize				= new ShapeProperty("fPreferRelativeResize",0x040C, 1, -1, "0");
	/**
	 * fPrint is another flag whose default is "1". fSelectText, fFillOK, fLineOK, fShadowOK and
	 * several 3D flags share that default.
	 */
	final static ShapeProperty SP_fPrint							= new ShapeProperty("fPrint",				0x040D, 1, -1, "1");
	
	final static ShapeProperty SP_hspMaster							= new ShapeProperty("hspMaster",			0x040E, 0, -1, null);
	/**
	 * hspNext takes third argument 2 and fourth argument 1. That same fourth value is used by the
	 * text-box entries from dxTextLeft through lTxid and by the two fit flags.
	 */
	final static ShapeProperty SP_hspNext							= new ShapeProperty("hspNext",			0x040F, 2, 1, null);
	/**
	 * Third argument 3 is used here and by pictureId, the geo bounds, adjust2Value to
	 * adjust10Value, lidRegroup, fillShadePreset, several c3D entries, and the radius and distance
	 * entries of the effect blocks.
	 */
	final static ShapeProperty SP_xLimo								= new ShapeProperty("xLimo",				0x0410, 3, -1, null);
	final static ShapeProperty SP_yLimo								= new ShapeProperty("yLimo",				0x0411, 3, -1, null);
	
	final static ShapeProperty SP_fLockRotation						= new ShapeProperty("fLockRotation",		0x0412, 1, -1, "0");
	/**
	 * Among the lock flags, only fLockAspectRatio and fLockAgainstGrouping carry fourth argument
	 * 0; the others carry -1.
	 */
	final static ShapeProperty SP_fLockAspectRatio					= new ShapeProperty("fLockAspectRatio",	0x0413, 1, 0, "0");
	final static ShapeProperty SP_fLockAgainstSelect				= new ShapeProperty("fLockAgainstSelect",0x0414, 1, -1, "0");
	final static ShapeProperty SP_fLockCropping						= new ShapeProperty("fLockCropping",		0x0415, 1, -1, "0");
	
	final static ShapeProperty SP_fLockVerticies					= new ShapeProperty("fLockVerticies",	0x0416, 1, -1, "0");
	final static ShapeProperty SP_fLockText							= new ShapeProperty("fLockText",			0x0417, 1, -1, "0");
	final static ShapeProperty SP_fLockAdjustHandles				= new ShapeProperty("fLockAdjustHandles",0x0418, 1, -1, "0");
	final static ShapeProperty SP_fLockAgainstGrouping				= new ShapeProperty("fLockAgainstGrouping",0x0419, 1, 0, "0");
	
	final static ShapeProperty SP_fLockShapeType					= new ShapeProperty("fLockShapeType",	0x041A, 1, -1, "0");
	
	/**
	 * Horizontal text margins default to "91440" and vertical ones to "45720", exactly half the
	 * horizontal value.
	 */
	final static ShapeProperty SP_dxTextLeft						= new ShapeProperty("dxTextLeft",			0x041B, 2, 1, "91440");
	final static ShapeProperty SP_dyTextTop							= new ShapeProperty("dyTextTop",	0x041C, 2, 1, "45720");
	final static ShapeProperty SP_dxTextRight						= new ShapeProperty("dxTextRight",		0x041D, 2, 1, "91440");
	final static ShapeProperty SP_dyTextBottom						= new ShapeProperty("dyTextBottom",		0x041E, 2, 1, "45720");
	
	/**
	 * WrapText, anchorText, txflTextFlow and lTxid keep fourth argument 1 with the margins.
	 * cdirFont and scaleText between them use -1.
	 */
	final static ShapeProperty SP_WrapText							= new ShapeProperty("WrapText",			0x041F, 2, 1, "0");
	final static ShapeProperty SP_anchorText						= new ShapeProperty("anchorText",		0x0420, 2, 1, "0");
	final static ShapeProperty SP_txflTextFlow						= new ShapeProperty("txflTextFlow",	0x0421, 2, 1, "0");
	final static ShapeProperty SP_cdirFont							= new ShapeProperty("cdirFont",			0x0422, 2, -1, "0");
	final static ShapeProperty SP_fAutoTextMargin					= new ShapeProperty("fAutoTextMargin",	0x0423, 1, -1, "0");
	
	final static ShapeProperty SP_scaleText							= new ShapeProperty("scaleText",			0x0424, 2, -1, "0");
	final static ShapeProperty SP_lTxid								= new ShapeProperty("lTxid",				0x0425, 2, 1, "0");
	final static ShapeProperty SP_fRotateText						= new ShapeProperty("fRotateText",		0x0426, 1, -1, "0");
	final static ShapeProperty SP_fSelectText						= new ShapeProperty("fSelectText",		0x0427, 1, -1, "1");
	
	/**
	 * The two fit flags are the only f-prefixed entries in this block with fourth argument 1.
	 */
	final static ShapeProperty SP_fFitShapeToText					= new ShapeProperty("fFitShapeToText",	0x0428, 1, 1, "0");
	final static ShapeProperty SP_fFitTextToShape					= new ShapeProperty("fFitTextToShape",	0x0429, 1, 1, "0");
	/**
	 * Within the gtext entries, fourth argument 7 is given to gtextUNICODE, gtextAlign, gtextSize,
	 * gtextSpacing, gtextFont, gtextFVertical, gtextFKern, gtextFBold and gtextItalic. The
	 * remaining gtext flags, fGtext and gtextRTF carry -1.
	 */
	final static ShapeProperty SP_gtextUNICODE						= new ShapeProperty("gtextUNICODE",		0x042A, 0, 7, null);
	final static ShapeProperty SP_gtextAlign						= new ShapeProperty("gtextAlign",		0x042B, 2, 7, "1");
	final static ShapeProperty SP_gtextSize							= new ShapeProperty("gtextSize",			0x042C, 2, 7, "2359296");
	/**
	 * The default "65536" recurs on pictureContrast, fillOpacity, shadowOpacity, c3DDiffuseAmt and
	 * the diagonal scale entries of the shadow and perspective blocks.
	 */
	final static ShapeProperty SP_gtextSpacing						= new ShapeProperty("gtextSpacing",		0x042D, 2, 7, "65536");
	final static ShapeProperty SP_gtextFont							= new ShapeProperty("gtextFont",			0x042E, 0, 7, null);
	final static ShapeProperty SP_fGtext							= new ShapeProperty("fGtext",				0x042F, 1, -1, "0");
	
	final static ShapeProperty SP_gtextFVertical					= new ShapeProperty("gtextFVertical",	0x0430, 1, 7, "0");
	final static ShapeProperty SP_gtextFKern						= new ShapeProperty("gtextFKern",		0x0431, 1, 7, "0");
	final static ShapeProperty SP_gtextFTight						= new ShapeProperty("gtextFTight",		0x0432, 1, -1, "0");
	final static ShapeProperty SP_gtextFStretch						= new ShapeProperty("gtextFStretch",		0x0433, 1, -1, "0");
	
	final static ShapeProperty SP_gtextFShrinkFit					= new ShapeProperty("gtextFShrinkFit",	0x0434, 1, -1, "0");
	final static ShapeProperty SP_gtextFBestFit						= new ShapeProperty("gtextFBestFit",		0x0435, 1, -1, "0");
	final static ShapeProperty SP_gtextFNormalize					= new ShapeProperty("gtextFNormalize",	0x0436, 1, -1, "0");
	final static ShapeProperty SP_gtextFDxMeasure					= new ShapeProperty("gtextFDxMeasure",	0x0437, 1, -1, "0");
	
	final static ShapeProperty SP_gtextFBold						= new ShapeProperty("gtextFBold",		0x0438, 1, 7, "0");
	final static ShapeProperty SP_gtextItalic						= new ShapeProperty("gtextItalic",			0x0439, 1, 7, "0");
	final static ShapeProperty SP_gtextFUnderline					= new ShapeProperty("gtextFUnderline",	0x043A, 1, -1, "0");
	final static ShapeProperty SP_gtextFShadow						= new ShapeProperty("gtextFShadow",		0x043B, 1, -1, "0");
	
	final static ShapeProperty SP_gtextFSmallcaps					= new ShapeProperty("gtextFSmallcaps",	0x043C, 1, -1, "0");
	final static ShapeProperty SP_gtextFStrikethrough				= new ShapeProperty("gtextFStrikethrough",0x043D, 1, -1, "0");
	final static ShapeProperty SP_fGtextOK							= new ShapeProperty("fGtextOK",			0x043E, 1, -1, "0");
	final static ShapeProperty SP_gtextFReverseRows					= new ShapeProperty("gtextFReverseRows",	0x043F, 1, -1, "0");
	/**
	 * gtextRTF has third argument 0 like the name-style entries but a "0" default instead of null.
	 * fillBlipName is the other entry with that combination.
	 */
	final static ShapeProperty SP_gtextRTF							= new ShapeProperty("gtextRTF",			0x0440, 0, -1, "0");
	
	/**
	 * The four crop entries share fourth argument 6 and default "0". pib, pictureTransparent,
	 * pictureContrast, PictureBrightness, pictureGray and pictureBiLevel also carry 6.
	 */
	final static ShapeProperty SP_cropFromTop						= new ShapeProperty("cropFromTop",		0x0441, 2, 6, "0");
	final static ShapeProperty SP_cropFromBottom					= new ShapeProperty("cropFromBottom",	0x0442, 2, 6, "0");
	final static ShapeProperty SP_cropFromLeft						= new ShapeProperty("cropFromLeft",		0x0443, 2, 6, "0");
	final static ShapeProperty SP_cropFromRight						= new ShapeProperty("cropFromRight",		0x0444, 2, 6, "0");
	
	/**
	 * Third argument 4 appears only on pib, pibPrint, fillBlip and lineFillBlip. fillBlip is the
	 * one among them with a "0" default rather than null.
	 */
	final static ShapeProperty SP_pib								= new ShapeProperty("pib",				0x0445, 4, 6, null);
	final static ShapeProperty SP_pibName							= new ShapeProperty("pibName",			0x0446, 0, -1, null);
	final static ShapeProperty SP_pibFlags							= new ShapeProperty("pibFlags",			0x0447, 2, -1, "0");
	final static ShapeProperty SP_pictureTransparent				= new ShapeProperty("pictureTransparent",0x0448, 2, 6, null);
	
	final static ShapeProperty SP_pictureContrast					= new ShapeProperty("pictureContrast",	0x0449, 2, 6, "65536");
	final static ShapeProperty SP_PictureBrightness					= new ShapeProperty("PictureBrightness",	0x044A, 2, 6, "0");
	final static ShapeProperty SP_pictureGamma						= new ShapeProperty("pictureGamma",		0x044B, 2, -1, "0");
	/**
	 * pictureGray uses id 0x013D and pictureBiLevel 0x013E, placed among 0x044x ids. pictureActive
	 * 0x013F and pictureId 0x010B are similarly out of the local sequence.
	 */
	final static ShapeProperty SP_pictureGray						= new ShapeProperty("pictureGray",		0x013D, 1, 6, "0");
	
	final static ShapeProperty SP_pictureBiLevel					= new ShapeProperty("pictureBiLevel",	0x013E, 1, 6, "0");
	final static ShapeProperty SP_pibPrint							= new ShapeProperty("pibPrint",			0x044E, 4, -1, null);
	final static ShapeProperty SP_pibPrintFlags						= new ShapeProperty("pibPrintFlags",		0x044F, 2, -1, "0");
	final static ShapeProperty SP_pibPrintName						= new ShapeProperty("pibPrintName",		0x0450, 0, -1, null);
	
	/**
	 * pictureActive and pictureId take fourth argument 15, the value used across the 3D block,
	 * instead of the 6 carried by other picture entries.
	 */
	final static ShapeProperty SP_pictureActive						= new ShapeProperty("pictureActive",		0x013F, 1, 15, "0");
	final static ShapeProperty SP_pictureDblCrMod					= new ShapeProperty("pictureDblCrMod",	0x0452, 2, -1, null);
	final static ShapeProperty SP_pictureFillCrMod					= new ShapeProperty("pictureFillCrMod",	0x0453, 2, -1, null);
	final static ShapeProperty SP_pictureId							= new ShapeProperty("pictureId",			0x010B, 3, 15, "0");
	
	final static ShapeProperty SP_pictureLineCrMod					= new ShapeProperty("pictureLineCrMod",	0x0455, 2, -1, null);
	/**
	 * The geo bounds carry fourth argument 5. Left and top default to "0", right and bottom to
	 * "21600".
	 */
	final static ShapeProperty SP_geoLeft							= new ShapeProperty("geoLeft",			0x0456, 3, 5, "0");
	final static ShapeProperty SP_geoTop							= new ShapeProperty("geoTop",			0x0457, 3, 5, "0");
	final static ShapeProperty SP_geoRight							= new ShapeProperty("geoRight",			0x0458, 3, 5, "21600");
	final static ShapeProperty SP_geoBottom							= new ShapeProperty("geoBottom",			0x0459, 3, 5, "21600");
	
	/**
	 * pVerticies and pSegmentInfo use ids 0x0145 and 0x0146 and fourth argument 12, while pGuides
	 * has 14 and pAdjustHandles 13.
	 */
	final static ShapeProperty SP_pVerticies						= new ShapeProperty("pVerticies",			0x0145, 5, 12, null);
	
	final static ShapeProperty SP_pSegmentInfo						= new ShapeProperty("pSegmentInfo",		0x0146, 5, 12, null);
	final static ShapeProperty SP_pFragments						= new ShapeProperty("pFragments",			0x045C, 5, -1, null);
	final static ShapeProperty SP_pGuides							= new ShapeProperty("pGuides",			0x045D, 5, 14, null);
	final static ShapeProperty SP_pIscribe							= new ShapeProperty("pIscribe",			0x045E, 5, -1, null);
	final static ShapeProperty SP_pAdjustHandles					= new ShapeProperty("pAdjustHandles",		0x045F, 5, 13, null);
	
	/**
	 * adjustValue takes third argument 2, while adjust2Value to adjust10Value take 3. All ten
	 * share fourth argument 0 and default "0".
	 */
	final static ShapeProperty SP_adjustValue						= new ShapeProperty("adjustValue",		0x0460, 2, 0, "0");
	final static ShapeProperty SP_adjust2Value						= new ShapeProperty("adjust2Value",		0x0461, 3, 0, "0");
	final static ShapeProperty SP_adjust3Value						= new ShapeProperty("adjust3Value",		0x0462, 3, 0, "0");
	final static ShapeProperty SP_adjust4Value						= new ShapeProperty("adjust4Value",		0x0463, 3, 0, "0");
	
	final static ShapeProperty SP_adjust5Value						= new ShapeProperty("adjust5Value",		0x0464, 3, 0, "0");
	final static ShapeProperty SP_adjust6Value						= new ShapeProperty("adjust6Value",		0x0465, 3, 0, "0");
	final static ShapeProperty SP_adjust7Value						= new ShapeProperty("adjust7Value",		0x0466, 3, 0, "0");
	final static ShapeProperty SP_adjust8Value						= new ShapeProperty("adjust8Value",		0x0467, 3, 0, "0");
	
	final static ShapeProperty SP_adjust9Value						= new ShapeProperty("adjust9Value",		0x0468, 3, 0, "0");
	final static ShapeProperty SP_adjust10Value						= new ShapeProperty("adjust10Value",		0x0469, 3, 0, "0");
	
	/**
	 * fRelFlipH and fRelFlipV carry fourth argument 0 like fFlipH and fFlipV, whereas
	 * fRelChangePage carries -1.
	 */
	final static ShapeProperty SP_fRelChangePage					= new ShapeProperty("fRelChangePage",	0x046A, 1, -1, "0");
	final static ShapeProperty SP_fRelFlipH							= new ShapeProperty("fRelFlipH",			0x046B, 1, 0, "0");
	final static ShapeProperty SP_fRelFlipV							= new ShapeProperty("fRelFlipV",			0x046C, 1, 0, "0");
	
	/**
	 * Group bounds carry fourth argument 9. Bottom and right default to "20000", left and top to
	 * "0"; they are declared bottom, left, right, top, following their ids 0x046D to 0x0470.
	 */
	final static ShapeProperty SP_groupBottom						= new ShapeProperty("groupBottom",		0x046D, 2, 9, "20000");
	final static ShapeProperty SP_groupLeft							= new ShapeProperty("groupLeft",			0x046E, 2, 9, "0");
	final static ShapeProperty SP_groupRight						= new ShapeProperty("groupRight",		0x046F, 2, 9, "20000");
	
	final static ShapeProperty SP_groupTop							= new ShapeProperty("groupTop",			0x0470, 2, 9, "0");
	/**
	 * The rel bounds carry fourth argument 10 with "1" for bottom and right and "0" for left and
	 * top. relRotation between them carries -1.
	 */
	final static ShapeProperty SP_relBottom							= new ShapeProperty("relBottom",			0x0471, 2, 10, "1");
	final static ShapeProperty SP_relLeft							= new ShapeProperty("relLeft",			0x0472, 2, 10, "0");
	final static ShapeProperty SP_relRight							= new ShapeProperty("relRight",			0x0473, 2, 10, "1");
	
	final static ShapeProperty SP_relRotation						= new ShapeProperty("relRotation",		0x0474, 2, -1, "0");
	final static ShapeProperty SP_relTop							= new ShapeProperty("relTop",				0x0475, 2, 10, "0");
	final static ShapeProperty SP_lidRegroup						= new ShapeProperty("lidRegroup",		0x0476, 3, -1, "0");
	/**
	 * Fill entries carry fourth argument 2 or -1. fillBlip, fillBlipName, the blip flags, size,
	 * origin, crMod, Dztype, rect entries, fillUseRect and the OK flags are the ones with -1.
	 */
	final static ShapeProperty SP_fillType							= new ShapeProperty("fillType",		0x0477, 2, 2, "0");
	
	/**
	 * fillColor has no default text. fillBackColor reuses WHITE_COLOR, which must already be
	 * initialized above.
	 */
	final static ShapeProperty SP_fillColor							= new ShapeProperty("fillColor",			0x0478, 2, 2, null);
	final static ShapeProperty SP_fillOpacity						= new ShapeProperty("fillOpacity",		0x0479, 2, 2, "65536");
	final static ShapeProperty SP_fillBackColor						= new ShapeProperty("fillBackColor",		0x047A, 2, 2, WHITE_COLOR);
	final static ShapeProperty SP_fillBackOpacity					= new ShapeProperty("fillBackOpacity",	0x047B, 2, 2, null);
	
	final static ShapeProperty SP_fillBlip							= new ShapeProperty("fillBlip",			0x047C, 4, -1, "0");
	final static ShapeProperty SP_fillBlipName						= new ShapeProperty("fillBlipName",		0x047D, 0, -1, "0");
	final static ShapeProperty SP_fillblipflags						= new ShapeProperty("fillblipflags",		0x047E, 2, -1, "0");
	final static ShapeProperty SP_fillWidth							= new ShapeProperty("fillWidth",			0x047F, 2, -1, "0");
	
	final static ShapeProperty SP_fillHeight						= new ShapeProperty("fillHeight",		0x0480, 2, -1, "0");
	final static ShapeProperty SP_fillAngle							= new ShapeProperty("fillAngle",			0x0481, 2, 2, "0");
	final static ShapeProperty SP_fillFocus							= new ShapeProperty("fillFocus",			0x0482, 2, 2, "0");
	/**
	 * The extra tabs before the equals sign only affect layout; the constructor call matches its
	 * neighbours.
	 */
	final static ShapeProperty SP_fillToLeft										= new ShapeProperty("fillToLeft",	0x0483, 2, 2, "0");
	
	final static ShapeProperty SP_fillToTop							= new ShapeProperty("fillToTop",		0x0484, 2, 2, "0");
	final static ShapeProperty SP_fillToRight						= new ShapeProperty("fillToRight",			0x0485, 2, 2, "0");
	final static ShapeProperty SP_fillToBottom						= new ShapeProperty("fillToBottom",		0x0486, 2, 2, "0");
	/**
	 * fillShadeColors is the only fill entry with third argument 5, and its default is null.
	 */
	final static ShapeProperty SP_fillShadeColors					= new ShapeProperty("fillShadeColors",		0x0487, 5, 2, null);
	
	final static ShapeProperty SP_fillOriginX						= new ShapeProperty("fillOriginX",		0x0488, 2, -1, "0");
	final static ShapeProperty SP_fillOriginY						= new ShapeProperty("fillOriginY",		0x0489, 2, -1, "0");
	final static ShapeProperty SP_fillShapeOriginX					= new ShapeProperty("fillShapeOriginX",	0x048A, 2, -1, "0");
	final static ShapeProperty SP_fillShapeOriginY					= new ShapeProperty("fillShapeOriginY",	0x048B, 2, -1, "0");
	
	final static ShapeProperty SP_fFilled							= new ShapeProperty("fFilled",			0x048C, 1, 2, null);
	final static ShapeProperty SP_fillCrMod							= new ShapeProperty("fillCrMod",			0x048D, 2, -1, null);
	final static ShapeProperty SP_fillDztype						= new ShapeProperty("fillDztype",		0x048E, 2, -1, "0");
	final static ShapeProperty SP_fillRectBottom					= new ShapeProperty("fillRectBottom",		0x048F, 2, -1, "0");
	final static ShapeProperty SP_fillRectLeft						= new ShapeProperty("fillRectLeft",		0x0490, 2, -1, "0");
	final static ShapeProperty SP_fillRectRight						= new ShapeProperty("fillRectRight",		0x0491, 2, -1, "0");
	final static ShapeProperty SP_fillRectTop						= new ShapeProperty("fillRectTop",		0x0492, 2, -1, "0");
	
	/**
	 * fillShadePreset uses third argument 3 where the surrounding fill entries use 2.
	 * fillShadeType has a null default.
	 */
	final static ShapeProperty SP_fillShadePreset					= new ShapeProperty("fillShadePreset",	0x0494, 3, 2, "0");
	final static ShapeProperty SP_fillShadeType						= new ShapeProperty("fillShadeType",		0x0495, 2, 2, null);
	final static ShapeProperty SP_fillShape							= new ShapeProperty("fillShape",			0x0496, 1, 2, "1");
	final static ShapeProperty SP_fillUseRect						= new ShapeProperty("fillUseRect",		0x0497, 1, -1, "0");
	
	final static ShapeProperty SP_fFillOK							= new ShapeProperty("fFillOK",			0x0499, 1, -1, "1");
	final static ShapeProperty SP_fFillShadeShapeOK					= new ShapeProperty("fFillShadeShapeOK",	0x049A, 1, -1, "0");
	
	/**
	 * Line entries carry fourth argument 3 or -1. lineColor has a null default, and lineBackColor
	 * reuses WHITE_COLOR.
	 */
	final static ShapeProperty SP_lineColor							= new ShapeProperty("lineColor",			0x049B, 2, 3, null);
	final static ShapeProperty SP_lineBackColor						= new ShapeProperty("lineBackColor",		0x049C, 2, 3, WHITE_COLOR);
	final static ShapeProperty SP_lineType							= new ShapeProperty("lineType",			0x049D, 2, 3, "0");
	final static ShapeProperty SP_lineFillBlip						= new ShapeProperty("lineFillBlip",		0x049E, 4, -1, null);
	
	final static ShapeProperty SP_lineFillBlipFlags					= new ShapeProperty("lineFillBlipFlags",	0x049F, 2, -1, "0");
	final static ShapeProperty SP_lineFillWidth						= new ShapeProperty("lineFillWidth",		0x04A0, 2, -1, "0");
	final static ShapeProperty SP_lineFillHeight					= new ShapeProperty("lineFillHeight",		0x04A1, 2, -1, "0");
	/**
	 * lineWidth defaults to "9525", the only default of that value in this file.
	 */
	final static ShapeProperty SP_lineWidth							= new ShapeProperty("lineWidth",			0x04A2, 2, 3, "9525");
	
	final static ShapeProperty SP_lineStyle							= new ShapeProperty("lineStyle",			0x04A3, 2, 3, "0");
	final static ShapeProperty SP_lineDashing						= new ShapeProperty("lineDashing",		0x04A4, 2, 3, "0");
	final static ShapeProperty SP_lineStartArrowhead				= new ShapeProperty("lineStartArrowhead",	0x04A5, 2, 3, "0");
	final static ShapeProperty SP_lineEndArrowhead					= new ShapeProperty("lineEndArrowhead",	0x04A6, 2, 3, "0");
	
	/**
	 * Arrow width and length entries for both ends default to "1". The arrowhead style entries
	 * default to "0".
	 */
	final static ShapeProperty SP_lineStartArrowWidth				= new ShapeProperty("lineStartArrowWidth",0x04A7, 2, 3, "1");
	final static ShapeProperty SP_lineStartArrowLength				= new ShapeProperty("lineStartArrowLength",0x04A8, 2, 3, "1");
	final static ShapeProperty SP_lineEndArrowWidth					= new ShapeProperty("lineEndArrowWidth",	0x04A9, 2, 3, "1");
	final static ShapeProperty SP_lineEndArrowLength				= new ShapeProperty("lineEndArrowLength",	0x04AA, 2, 3, "1");
	/**
	 * fLine is a flag with a null default rather than "0" or "1".
	 */
	final static ShapeProperty SP_fLine 							= new ShapeProperty("fLine",					0x04AB, 1, 3, null);
	
	final static ShapeProperty SP_lineCrMod							= new ShapeProperty("lineCrMod",			0x04AD, 2, -1, null);
	final static ShapeProperty SP_lineDashStyle						= new ShapeProperty("lineDashStyle",			0x04AE, 5, -1, null);
	/**
	 * lineEndCapStyle and lineJoinStyle both default to "2", and lineMiterLimit to "524288".
	 * lineDashStyle has third argument 5 and a null default.
	 */
	final static ShapeProperty SP_lineEndCapStyle					= new ShapeProperty("lineEndCapStyle",			0x04AF, 2, 3, "2");
	final static ShapeProperty SP_lineFillBlipName					= new ShapeProperty("lineFillBlipName",		0x04B0, 0, -1, null);
	final static ShapeProperty SP_lineFillDztype					= new ShapeProperty("lineFillDztype",		0x04B1, 2, -1, "0");
	final static ShapeProperty SP_lineJoinStyle						= new ShapeProperty("lineJoinStyle",			0x04B3, 2, 3, "2");
	final static ShapeProperty SP_lineMiterLimit					= new ShapeProperty("lineMiterLimit",			0x04B4, 2, 3, "524288");
	final static ShapeProperty SP_fLineOK							= new ShapeProperty("fLineOK",			0x04B5, 1, -1, "1");
	/**
	 * Shadow entries carry fourth argument 4, apart from shadowWeight, shadowCrMod and
	 * fshadowObscured (-1) and fShadowOK (15). shadowColor reuses GRAY_COLOR.
	 */
	final static ShapeProperty SP_shadowType							= new ShapeProperty("shadowType",		0x04B6, 2, 4, "0");
	final static ShapeProperty SP_shadowColor						= new ShapeProperty("shadowColor",		0x04B7, 2, 4, GRAY_COLOR);
	
	/**
	 * Computes its default inline: a java.awt.Color with red, green and blue 203 goes through
	 * MSOColor, and Integer.toString renders the result as decimal text, the same form the
	 * concatenation above produces.
	 */
	final static ShapeProperty SP_shadowHighlight					= new ShapeProperty("shadowHighlight",	0x04B8, 2, 4, Integer.toString(new MSOColor(new Color(203, 203, 203)).getValue()));
	final static ShapeProperty SP_shadowOpacity						= new ShapeProperty("shadowOpacity",		0x04B9, 2, 4, "65536");
	/**
	 * Both shadow offsets and both second offsets have null defaults, unlike the other shadow
	 * numerics.
	 */
	final static ShapeProperty SP_shadowOffsetX						= new ShapeProperty("shadowOffsetX",		0x04BA, 2, 4, null);
	final static ShapeProperty SP_shadowOffsetY						= new ShapeProperty("shadowOffsetY",		0x04BB, 2, 4, null);
	
	final static ShapeProperty SP_shadowSecondOffsetX				= new ShapeProperty("shadowSecondOffsetX",0x04BC, 2, 4, null);
	final static ShapeProperty SP_shadowSecondOffsetY				= new ShapeProperty("shadowSecondOffsetY",0x04BD, 2, 4, null);
	/**
	 * The scale defaults form a diagonal pattern: XToX and YToY are "65536" and the cross terms
	 * are "0". The perspective block repeats it.
	 */
	final static ShapeProperty SP_shadowScaleXToX					= new ShapeProperty("shadowScaleXToX",	0x04BE, 2, 4, "65536");
	final static ShapeProperty SP_shadowScaleYToX					= new ShapeProperty("shadowScaleYToX",	0x04BF, 2, 4, "0");
	
	final static ShapeProperty SP_shadowScaleXToY					= new ShapeProperty("shadowScaleXToY",	0x04C0, 2, 4, "0");
	final static ShapeProperty SP_shadowScaleYToY					= new ShapeProperty("shadowScaleYToY",	0x04C1, 2, 4, "65536");
	final static ShapeProperty SP_shadowPerspectiveX				= new ShapeProperty("shadowPerspectiveX",0x04C2, 2, 4, "0");
	final static ShapeProperty SP_shadowPerspectiveY				= new ShapeProperty("shadowPerspectiveY",0x04C3, 2, 4, "0");
	final static ShapeProperty SP_shadowWeight						= new ShapeProperty("shadowWeight",		0x04C4, 2, -1, "32768");
	
	final static ShapeProperty SP_shadowOriginX						= new ShapeProperty("shadowOriginX",		0x04C5, 2, 4, "0");
	final static ShapeProperty SP_shadowOriginY						= new ShapeProperty("shadowOriginY",		0x04C6, 2, 4, "0");
	final static ShapeProperty SP_fShadow							= new ShapeProperty("fShadow",			0x04C7, 1, 4, "0");
	final static ShapeProperty SP_shadowCrMod						= new ShapeProperty("shadowCrMod",		0x04C8, 2, -1, null);
	
	final static ShapeProperty SP_fshadowObscured					= new ShapeProperty("fshadowObscured",	0x04C9, 1, -1, "0");
	/**
	 * fShadowOK carries fourth argument 15, matching the 3D entries that follow rather than the
	 * shadow block.
	 */
	final static ShapeProperty SP_fShadowOK							= new ShapeProperty("fShadowOK",			0x04CA, 1, 15, "1");
	
	/**
	 * The 3D entries use ids in the 0x0280 to 0x02FF range, apart from f3DOK, and every one from
	 * here through fc3DConstrainRotation carries fourth argument 15.
	 */
	final static ShapeProperty SP_c3DSpecularAmt					= new ShapeProperty("c3DSpecularAmt",	0x0280, 2, 15, "0");
	final static ShapeProperty SP_c3DDiffuseAmt						= new ShapeProperty("c3DDiffuseAmt",		0x0281, 2, 15, "65536");
	final static ShapeProperty SP_c3DShininess						= new ShapeProperty("c3DShininess",		0x0282, 3, 15, "5");
	final static ShapeProperty SP_c3DEdgeThickness					= new ShapeProperty("c3DEdgeThickness",	0x0283, 2, 15, "12700");
	
	final static ShapeProperty SP_c3DExtrudeForward					= new ShapeProperty("c3DExtrudeForward",	0x0284, 2, 15, "0");
	final static ShapeProperty SP_c3DExtrudeBackward				= new ShapeProperty("c3DExtrudeBackward",0x0285, 2, 15, "457200");
	/**
	 * c3DExtrusionColor has a null default, as do c3DRenderMode and c3DCrMod.
	 */
	final static ShapeProperty SP_c3DExtrusionColor					= new ShapeProperty("c3DExtrusionColor",	0x0287, 2, 15, null);
	final static ShapeProperty SP_f3D								= new ShapeProperty("f3D",				0x02BC, 1, 15, "0");
	
	final static ShapeProperty SP_fc3DMetallic						= new ShapeProperty("fc3DMetallic",		0x02BD, 1, 15, "0");
	final static ShapeProperty SP_fc3DUseExtrusionColor				= new ShapeProperty("fc3DUseExtrusionColor",0x02BE, 1, 15, "0");
	final static ShapeProperty SP_fc3DLightFace						= new ShapeProperty("fc3DLightFace",		0x02BF, 1, 15, "1");
	final static ShapeProperty SP_c3DYRotationAngle					= new ShapeProperty("c3DYRotationAngle",	0x02C0, 2, 15, "0");
	
	final static ShapeProperty SP_c3DXRotationAngle					= new ShapeProperty("c3DXRotationAngle",	0x02C1, 2, 15, "0");
	/**
	 * The rotation axis defaults are "100", "0" and "0" for X, Y and Z.
	 */
	final static ShapeProperty SP_c3DRotationAxisX					= new ShapeProperty("c3DRotationAxisX",	0x02C2, 3, 15, "100");
	final static ShapeProperty SP_c3DRotationAxisY					= new ShapeProperty("c3DRotationAxisY",	0x02C3, 3, 15, "0");
	final static ShapeProperty SP_c3DRotationAxisZ					= new ShapeProperty("c3DRotationAxisZ",	0x02C4, 3, 15, "0");
	
	final static ShapeProperty SP_c3DRotationAngle					= new ShapeProperty("c3DRotationAngle",	0x02C5, 2, 15, "0");
	/**
	 * fC3DRotationCenterAuto has id 0x02FC but is declared among the 0x02C5 to 0x02C8 entries, so
	 * declaration order does not track id here.
	 */
	final static ShapeProperty SP_fC3DRotationCenterAuto			= new ShapeProperty("fC3DRotationCenterAuto",0x02FC, 1, 15, "0");
	final static ShapeProperty SP_c3DRotationCenterX				= new ShapeProperty("c3DRotationCenterX",0x02C6, 2, 15, "0");
	final static ShapeProperty SP_c3DRotationCenterY				= new ShapeProperty("c3DRotationCenterY",0x02C7, 2, 15, "0");
	
	final static ShapeProperty SP_c3DRotationCenterZ				= new ShapeProperty("c3DRotationCenterZ",0x02C8, 2, 15, "0");
	final static ShapeProperty SP_c3DRenderMode						= new ShapeProperty("c3DRenderMode",		0x02C9, 3, 15, null);
	final static ShapeProperty SP_c3DXViewpoint						= new ShapeProperty("c3DXViewpoint",		0x02CB, 2, 15, "1250000");
	/**
	 * Negative defaults are signed decimal strings. c3DYViewpoint, c3DOriginY, c3DSkewAngle and
	 * c3DFillX carry a leading minus.
	 */
	final static ShapeProperty SP_c3DYViewpoint						= new ShapeProperty("c3DYViewpoint",		0x02CC, 2, 15, "-1250000");
	
	final static ShapeProperty SP_c3DZViewpoint						= new ShapeProperty("c3DZViewpoint",		0x02CD, 2, 15, "9000000");
	final static ShapeProperty SP_c3DOriginX						= new ShapeProperty("c3DOriginX",			0x02CE, 2, 15, "32768");
	final static ShapeProperty SP_c3DOriginY						= new ShapeProperty("c3DOriginY",			0x02CF, 2, 15, "-32768");
	final static ShapeProperty SP_c3DSkewAngle						= new ShapeProperty("c3DSkewAngle",		0x02D0, 2, 15, "-8847360");
	
	final static ShapeProperty SP_c3DSkewAmount						= new ShapeProperty("c3DSkewAmount",		0x02D1, 3, 15, "50");
	final static ShapeProperty SP_c3DAmbientIntensity				= new ShapeProperty("c3DAmbientIntensity",0x02D2, 2, 15, "20000");
	/**
	 * The key and fill light positions differ only in the sign of X ("50000" vs "-50000"). Both
	 * have Z "10000" and intensity "38000".
	 */
	final static ShapeProperty SP_c3DKeyX							= new ShapeProperty("c3DKeyX",			0x02D3, 3, 15, "50000");
	final static ShapeProperty SP_c3DKeyY											= new ShapeProperty("c3DKeyY",			0x02D4, 3, 15, "0");
	final static ShapeProperty SP_c3DKeyZ							= new ShapeProperty("c3DKeyZ",			0x02D5, 3, 15, "10000");
	final static ShapeProperty SP_c3DKeyIntensity					= new ShapeProperty("c3DKeyIntensity",	0x02D6, 2, 15, "38000");
	final static ShapeProperty SP_c3DFillX							= new ShapeProperty("c3DFillX",			0x02D7, 3, 15, "-50000");
	final static ShapeProperty SP_c3DFillY							= new ShapeProperty("c3DFillY",			0x02D8, 3, 15, "0");
	final static ShapeProperty SP_c3DFillZ							= new ShapeProperty("c3DFillZ",			0x02D9, 3, 15, "10000");
	final static ShapeProperty SP_c3DFillIntensity					= new ShapeProperty("c3DFillIntensity",	0x02DA, 2, 15, "38000");
	final static ShapeProperty SP_fc3DParallel						= new ShapeProperty("fc3DParallel",		0x02FD, 1, 15, "1");
	
	final static ShapeProperty SP_fc3DKeyHarsh						= new ShapeProperty("fc3DKeyHarsh",		0x02FE, 1, 15, "1");
	final static ShapeProperty SP_fc3DFillHarsh						= new ShapeProperty("fc3DFillHarsh",		0x02FF, 1, 15, "0");
	final static ShapeProperty SP_c3DCrMod							= new ShapeProperty("c3DCrMod",			0x0288, 2, 15, null);
	final static ShapeProperty SP_c3DTolerance						= new ShapeProperty("c3DTolerance",		0x02CA, 2, 15, "30000");
	/**
	 * f3DOK uses id 0x017B, far below the 0x02xx ids around it.
	 */
	final static ShapeProperty SP_f3DOK												= new ShapeProperty("f3DOK",				0x017B, 1, 15, "1");
	final static ShapeProperty SP_fc3DConstrainRotation				= new ShapeProperty("fc3DConstrainRotation",0x02FB, 1, 15, "1");
	
	/**
	 * Every perspective entry from here to perspectiveWeight carries fourth argument -1. The
	 * origin entries default to "32768".
	 */
	final static ShapeProperty SP_perspectiveOffsetX				= new ShapeProperty("perspectiveOffsetX",0x04F8, 2, -1, "0");
	final static ShapeProperty SP_perspectiveOffsetY				= new ShapeProperty("perspectiveOffsetY",0x04F9, 2, -1, "0");
	final static ShapeProperty SP_perspectiveOriginX				= new ShapeProperty("perspectiveOriginX",0x04FA, 2, -1, "32768");
	final static ShapeProperty SP_perspectiveOriginY				= new ShapeProperty("perspectiveOriginY",0x04FB, 2, -1, "32768");
	
	final static ShapeProperty SP_perspectivePerspectiveX			= new ShapeProperty("perspectivePerspectiveX",0x04FC, 2, -1, "0");
	final static ShapeProperty SP_perspectivePerspectiveY			= new ShapeProperty("perspectivePerspectiveY",0x04FD, 2, -1, "0");
	final static ShapeProperty SP_perspectiveScaleXToX				= new ShapeProperty("perspectiveScaleXToX",0x04FE, 2, -1, "65536");
	final static ShapeProperty SP_perspectiveScaleXToY				= new ShapeProperty("perspectiveScaleXToY",0x04FF, 2, -1, "0");
	
	final static ShapeProperty SP_perspectiveScaleYToX				= new ShapeProperty("perspectiveScaleYToX",0x0500, 2, -1, "0");
	final static ShapeProperty SP_perspectiveScaleYToY				= new ShapeProperty("perspectiveScaleYToY",0x0501, 2, -1, "65536");
	final static ShapeProperty SP_perspectiveType					= new ShapeProperty("perspectiveType",	0x0502, 2, -1, "1");
	final static ShapeProperty SP_perspectiveWeight					= new ShapeProperty("perspectiveWeight",	0x0503, 2, -1, "256");
	
	/**
	 * fPerspective takes fourth argument 15 and a null default, unlike the -1 entries just above.
	 */
	final static ShapeProperty SP_fPerspective						= new ShapeProperty("fPerspective",		0x027F, 1, 15, null);
	
	/**
	 * Callout entries from spcot through fCalloutMinusY all carry fourth argument -1.
	 */
	final static ShapeProperty SP_spcot								= new ShapeProperty("spcot",				0x0505, 2, -1, "3");
	final static ShapeProperty SP_dxyCalloutGap						= new ShapeProperty("dxyCalloutGap",		0x0506, 2, -1, "76200");
	final static ShapeProperty SP_spcoa								= new ShapeProperty("spcoa",				0x0507, 2, -1, "1");
	final static ShapeProperty SP_spcod								= new ShapeProperty("spcod",				0x0508, 2, -1, "3");
	
	final static ShapeProperty SP_dxyCalloutDropSpecified			= new ShapeProperty("dxyCalloutDropSpecified",0x0509, 2, -1, "114300");
	final static ShapeProperty SP_dxyCalloutLengthSpecified			= new ShapeProperty("dxyCalloutLengthSpecified",0x050A, 2, -1, "0");
	final static ShapeProperty SP_fCallout							= new ShapeProperty("fCallout",			0x050B, 1, -1, "0");
	final static ShapeProperty SP_fCalloutAccentBar					= new ShapeProperty("fCalloutAccentBar",	0x050C, 1, -1, "0");
	
	final static ShapeProperty SP_fCalloutTextBorder				= new ShapeProperty("fCalloutTextBorder",0x050D, 1, -1, "1");
	final static ShapeProperty SP_fCalloutDropAuto					= new ShapeProperty("fCalloutDropAuto",	0x050E, 1, -1, "0");
	final static ShapeProperty SP_fCalloutLengthSpecified			= new ShapeProperty("fCalloutLengthSpecified",0x050F, 1, -1, "0");
	final static ShapeProperty SP_fCalloutMinusX					= new ShapeProperty("fCalloutMinusX",	0x0510, 1, -1, "0");
	
	final static ShapeProperty SP_fCalloutMinusY					= new ShapeProperty("fCalloutMinusY",	0x0511, 1, -1, "0");
	
	final static ShapeProperty SP_cxk								= new ShapeProperty("cxk",				0x0513, 2, -1, "1");
	final static ShapeProperty SP_cxstyle							= new ShapeProperty("cxstyle",			0x0514, 2, -1, "3");
	
	final static ShapeProperty SP_bWMode							= new ShapeProperty("bWMode",			0x0515, 2, -1, "1");
	/**
	 * bWModeBW (0x0306) is declared before bWModePureBW (0x0305), in descending id order. Both
	 * carry fourth argument 15, while bWMode carries -1.
	 */
	final static ShapeProperty SP_bWModeBW							= new ShapeProperty("bWModeBW",			0x0306, 2, 15, "1");
	final static ShapeProperty SP_bWModePureBW						= new ShapeProperty("bWModePureBW",		0x0305, 2, 15, "1");
	/**
	 * fPseudoInline shares fourth argument 11 with the four effectExtent entries at the end.
	 */
	final static ShapeProperty SP_fPseudoInline						= new ShapeProperty("fPseudoInline",		0x0518, 1, 11, "0");
	
	/**
	 * Same four-argument form as SP_fChangePage, here with a null default.
	 */
	final static ShapeProperty SP_dgmt								= new ShapeProperty("dgmt",			0x0519, 1, null);

	/**
	 * new Color(int) reads the literal as packed RGB with opaque alpha, and MSOColor converts it
	 * before Integer.toString renders it. glowOpacity defaults to "1", not the "65536" used by
	 * other opacities. The glow entries carry fourth argument 16.
	 */
	final static ShapeProperty SP_GlowColor							= new ShapeProperty("glowColor",			0x051B, 2, 16, Integer.toString(new MSOColor(new Color(0x7DE63C)).getValue()));
	final static ShapeProperty SP_GlowRadius						= new ShapeProperty("glowRadius",		0x051C, 3, 16, "0");
	final static ShapeProperty SP_GlowOpacity						= new ShapeProperty("glowOpacity",		0x051D, 2, 16, "1");

	/**
	 * Inner shadow entries carry fourth argument 17. Radius and distance take third argument 3,
	 * direction 2.
	 */
	final static ShapeProperty SP_innerShadowBlurRadius				= new ShapeProperty("innerShadowBlurRadius",0x051F, 3, 17, "0");
	final static ShapeProperty SP_innerShadowDirection				= new ShapeProperty("innerShadowDirection",0x0520, 2, 17, "0");
	final static ShapeProperty SP_innerShadowDistance				= new ShapeProperty("innerShadowDistance",0x0521, 3, 17, "0");

	/**
	 * Color(0x808080) has red, green and blue 128, the same components as Color.GRAY. This default
	 * is built with its own MSOColor instance, separately from GRAY_COLOR.
	 */
	final static ShapeProperty SP_innerShadowColor					= new ShapeProperty("innerShadowColor",	0x0522, 2, 17, Integer.toString(new MSOColor(new Color(0x808080)).getValue()));
	final static ShapeProperty SP_innerShadowOpacity				= new ShapeProperty("innerShadowOpacity",0x0523, 2, 17, "1");

	/**
	 * Reflection entries carry fourth argument 18.
	 */
	final static ShapeProperty SP_reflectionRadius					= new ShapeProperty("reflectionRadius",	0x0525, 3, 18, "0");
	/**
	 * reflectionAlignment takes third argument 0 with the text default "b" rather than a number.
	 */
	final static ShapeProperty SP_reflectionAlignment				= new ShapeProperty("reflectionAlignment",0x0526, 0, 18, "b");
	final static ShapeProperty SP_reflectionDirection				= new ShapeProperty("reflectionDirection",0x0527, 2, 18, "0");
	final static ShapeProperty SP_reflectionDistance				= new ShapeProperty("reflectionDistance",0x0528, 3, 18, "0");

	final static ShapeProperty SP_reflectionEndAlpha				= new ShapeProperty("reflectionEndAlpha",0x0529, 2, 18, "0");
	/**
	 * Passes the int literal 100000 instead of a quoted string, so the compiler matches a
	 * constructor that accepts an int in the last position.
	 */
	final static ShapeProperty SP_reflectionEndPosition				= new ShapeProperty("reflectionEndPosition",0x052A, 2, 18, 100000);

	/**
	 * 90*60000 is a constant expression that the compiler evaluates to the int 5400000 before the
	 * call.
	 */
	final static ShapeProperty SP_reflectionFadeDirection			= new ShapeProperty("reflectionFadeDirection",0x052B, 2, 18, 90*60000);

	final static ShapeProperty SP_reflectionHorizontalSkew			= new ShapeProperty("reflectionHorizontalSkew",0x052C, 2, 18, "0");
	final static ShapeProperty SP_reflectionVerticalSkew			= new ShapeProperty("reflectionVerticalSkew",0x052D, 2, 18, "0");

	/**
	 * Passes the boolean true as the default, so yet another constructor parameter type is
	 * required for the last argument.
	 */
	final static ShapeProperty SP_reflectionRotateWithShape			= new ShapeProperty("reflectionRotateWithShape",0x052E, 1, 18, true);

	/**
	 * reflectionStartAlpha defaults to the int 100000 while reflectionEndAlpha defaults to the
	 * string "0". Default types are therefore mixed within this block.
	 */
	final static ShapeProperty SP_reflectionStartAlpha				= new ShapeProperty("reflectionStartAlpha",0x052F, 2, 18, 100000);
	final static ShapeProperty SP_reflectionStartPosition			= new ShapeProperty("reflectionStartPosition",0x0530, 2, 18, "0");

	final static ShapeProperty SP_reflectionHorizontalRatio			= new ShapeProperty("reflectionHorizontalRatio",0x0531, 2, 18, "0");
	final static ShapeProperty SP_reflectionVerticalRatio			= new ShapeProperty("reflectionVerticalRatio",0x0532, 2, 18, "0");

	/**
	 * softEdgesRadius is the only entry with fourth argument 19.
	 */
	final static ShapeProperty SP_softEdgesRadius					= new ShapeProperty("softEdgesRadius",	0x0534, 3, 19, "0");

	/**
	 * The effect-extent entries carry fourth argument 11 and default "0", and close the
	 * declarations.
	 */
	final static ShapeProperty SP_effectExtentX						= new ShapeProperty("effectExtentX",		0x0535, 2, 11, "0");
	final static ShapeProperty SP_effectExtentY						= new ShapeProperty("effectExtentY",		0x0536, 2, 11, "0");
	final static ShapeProperty SP_effectExtentWidth					= new ShapeProperty("effectExtentWidth",	0x0537, 2, 11, "0");
	final static ShapeProperty SP_effectExtentHeight				= new ShapeProperty("effectExtentHeight",0x0538, 2, 11, "0");

}
