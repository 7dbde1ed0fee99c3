/*
 * Maps shape property names and numeric keys to the shared ShapeProperty constants reachable
 * through SPConstants. Each of the two static tables is created and filled the first time its own
 * lookup method runs, and every later call reads from that same map. The two tables are
 * independent: a name lookup never builds the numeric table, and a numeric lookup never builds the
 * name table. Both lookups hand back the very same constant objects, and both return null for
 * anything they do not hold. Some properties are held only in the name table.
 */
package com.tf.write.filter.rtf.drawing;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds no instance state; every member is static and the class is final. Implementing SPConstants
 * lets the SP_ constants be named without qualification. Because both tables store those same
 * constant references, looking up "posh" by name and 1000 by number yields one identical
 * ShapeProperty instance, so callers may compare results with ==.
 */
public final class ShapePropertyTable implements SPConstants{    
    
    
    /** HashMap for Shape Property from String */
    private static HashMap<String, ShapeProperty> nameToSP;
    
    
    /** HashMap for Shape Property from Integer key */
    private static HashMap<Integer, ShapeProperty> keyToSP;
    
    
    /**
     * Get Global ShapeProperty of request
     * 
     * @param name name of ShapeProperty
     * @return ShapeProperty of request
     */
    public static ShapeProperty getShapeProperty(String name) {

        // The table is built only while the field is still null, so the first name lookup pays for
        // filling every entry and later calls skip straight to the lookup below. Only nameToSP is
        // touched here; keyToSP stays null until getShapeProperty(int) is called.
        if (nameToSP == null) {
            // HashMap rounds the requested capacity of 420 up to 512 buckets, which at the default
            // 0.75 load factor holds 384 entries before it must grow. The distinct names added
            // below stay under that limit, so filling the table does not trigger a resize.
            nameToSP = new HashMap<String, ShapeProperty>(420);

            // fill the lookup table on first use
            synchronized (nameToSP) {
                // Every key in this table is written in lower case because the lookup lowercases
                // its input before calling get. A key stored with capitals, such as
                // "fLayoutInCell", could never be matched, since the input "fLayoutInCell" becomes
                // "flayoutincell" first.
                nameToSP.put("posh", SP_posh);
                nameToSP.put("posrelh", SP_posrelh);
                nameToSP.put("posv", SP_posv);
                nameToSP.put("posrelv", SP_posrelv);
                // The constants keep their mixed-case names, such as SP_fLayoutInCell, while the
                // key beside each one is the same name fully lowercased.
                nameToSP.put("flayoutincell", SP_fLayoutInCell);
                nameToSP.put("fallowoverlap", SP_fAllowOverlap);
                nameToSP.put("fchangepage", SP_fChangePage);
                nameToSP.put("fisbullet", SP_fIsBullet);
                nameToSP.put("rotation", SP_rotation);
                nameToSP.put("fflipv", SP_fFlipV);
                nameToSP.put("ffliph", SP_fFlipH);
                // The name "shapetype" maps to the same SP_shapeType constant that the numeric
                // table files under key 0, not under a value in the 1000 series.
                nameToSP.put("shapetype", SP_shapeType);
                nameToSP.put("wzname", SP_wzName);
                nameToSP.put("pwrappolygonvertices", SP_pWrapPolygonVertices);
                nameToSP.put("dxwrapdistleft", SP_dxWrapDistLeft);
                nameToSP.put("dywrapdisttop", SP_dyWrapDistTop);
                nameToSP.put("dxwrapdistright", SP_dxWrapDistRight);
                nameToSP.put("dywrapdistbottom", SP_dyWrapDistBottom);
                nameToSP.put("fbehinddocument", SP_fBehindDocument);
                nameToSP.put("flsbutton", SP_flsButton);
                nameToSP.put("fhidden", SP_fHidden);
                nameToSP.put("pihlshape", SP_pihlShape);
                nameToSP.put("farrowheadsok", SP_fArrowheadsOK);
                nameToSP.put("fbackground", SP_fBackground);
                nameToSP.put("fdeleteattachedobject", SP_fDeleteAttachedObject);
                nameToSP.put("feditedwrap", SP_fEditedWrap);
                nameToSP.put("fhittestfill", SP_fHitTestFill);
                nameToSP.put("fhittestline", SP_fHitTestLine);
                nameToSP.put("finitiator", SP_fInitiator);
                nameToSP.put("fnofillhittest", SP_fNoFillHitTest);
                nameToSP.put("fnohittestpicture", SP_fNoHitTestPicture);
                nameToSP.put("fnolinedrawdash", SP_fNoLineDrawDash);
                nameToSP.put("foleicon", SP_fOleIcon);
                nameToSP.put("ondblclicknotify", SP_OnDblClickNotify);
                nameToSP.put("foned", SP_fOneD);
                nameToSP.put("fpreferrelativeresize", SP_fPreferRelativeResize);
                nameToSP.put("fprint", SP_fPrint);

                // Each group of puts below is separated only for reading. HashMap keeps no
                // insertion order, so the grouping and order of these calls have no effect on
                // lookups.
                nameToSP.put("hspmaster", SP_hspMaster);
                nameToSP.put("hspnext", SP_hspNext);
                nameToSP.put("xlimo", SP_xLimo);
                nameToSP.put("ylimo", SP_yLimo);

                // These lock flags share the "flock" prefix. Each entry is a separate key, and a
                // prefix of one, such as "flock", has no entry and returns null.
                nameToSP.put("flockrotation", SP_fLockRotation);
                nameToSP.put("flockaspectratio", SP_fLockAspectRatio);
                nameToSP.put("flockagainstselect", SP_fLockAgainstSelect);
                nameToSP.put("flockcropping", SP_fLockCropping);
                nameToSP.put("flockverticies", SP_fLockVerticies);
                nameToSP.put("flocktext", SP_fLockText);
                nameToSP.put("flockadjusthandles", SP_fLockAdjustHandles);
                nameToSP.put("flockagainstgrouping", SP_fLockAgainstGrouping);
                nameToSP.put("flockshapetype", SP_fLockShapeType);

                // Text layout names follow. The lookup accepts any casing, so input such as
                // "dxTextLeft" or "DXTEXTLEFT" resolves to SP_dxTextLeft.
                nameToSP.put("dxtextleft", SP_dxTextLeft);
                nameToSP.put("dytexttop", SP_dyTextTop);
                nameToSP.put("dxtextright", SP_dxTextRight);
                nameToSP.put("dytextbottom", SP_dyTextBottom);
                nameToSP.put("wraptext", SP_WrapText);
                nameToSP.put("anchortext", SP_anchorText);
                nameToSP.put("txfltextflow", SP_txflTextFlow);
                nameToSP.put("cdirfont", SP_cdirFont);
                nameToSP.put("fautotextmargin", SP_fAutoTextMargin);
                nameToSP.put("scaletext", SP_scaleText);
                nameToSP.put("ltxid", SP_lTxid);
                nameToSP.put("frotatetext", SP_fRotateText);
                nameToSP.put("fselecttext", SP_fSelectText);
                nameToSP.put("ffitshapetotext", SP_fFitShapeToText);
                nameToSP.put("ffittexttoshape", SP_fFitTextToShape);

                // The gtext group is the largest run of related names. Most keys carry an "f"
                // after "gtext", but "gtextitalic" does not, so input must match the stored
                // spelling exactly after lowercasing, and "gtextfitalic" returns null.
                nameToSP.put("gtextunicode", SP_gtextUNICODE);
                nameToSP.put("gtextalign", SP_gtextAlign);
                nameToSP.put("gtextsize", SP_gtextSize);
                nameToSP.put("gtextspacing", SP_gtextSpacing);
                nameToSP.put("gtextfont", SP_gtextFont);
                nameToSP.put("fgtext", SP_fGtext);
                nameToSP.put("gtextfvertical", SP_gtextFVertical);
                nameToSP.put("gtextfkern", SP_gtextFKern);
                nameToSP.put("gtextftight", SP_gtextFTight);
                nameToSP.put("gtextfstretch", SP_gtextFStretch);
                nameToSP.put("gtextfshrinkfit", SP_gtextFShrinkFit);
                nameToSP.put("gtextfbestfit", SP_gtextFBestFit);
                nameToSP.put("gtextfnormalize", SP_gtextFNormalize);
                nameToSP.put("gtextfdxmeasure", SP_gtextFDxMeasure);
                nameToSP.put("gtextfbold", SP_gtextFBold);
                nameToSP.put("gtextitalic", SP_gtextItalic);
                nameToSP.put("gtextfunderline", SP_gtextFUnderline);
                nameToSP.put("gtextfshadow", SP_gtextFShadow);
                nameToSP.put("gtextfsmallcaps", SP_gtextFSmallcaps);
                nameToSP.put("gtextfstrikethrough", SP_gtextFStrikethrough);
                nameToSP.put("fgtextok", SP_fGtextOK);
                nameToSP.put("gtextfreverserows", SP_gtextFReverseRows);
                nameToSP.put("gtextrtf", SP_gtextRTF);
                // Crop and picture names follow. They are keyed by name only here; their numeric
                // keys, some of which lie outside the 1000 series, are assigned in the other
                // method.
                nameToSP.put("cropfromtop", SP_cropFromTop);
                nameToSP.put("cropfrombottom", SP_cropFromBottom);
                nameToSP.put("cropfromleft", SP_cropFromLeft);
                nameToSP.put("cropfromright", SP_cropFromRight);
                nameToSP.put("pib", SP_pib);
                nameToSP.put("pibname", SP_pibName);
                nameToSP.put("pibflags", SP_pibFlags);
                nameToSP.put("picturetransparent", SP_pictureTransparent);
                nameToSP.put("picturecontrast", SP_pictureContrast);
                nameToSP.put("picturebrightness", SP_PictureBrightness);
                nameToSP.put("picturegamma", SP_pictureGamma);
                nameToSP.put("picturegray", SP_pictureGray);
                nameToSP.put("picturebilevel", SP_pictureBiLevel);
                nameToSP.put("pibprint", SP_pibPrint);
                nameToSP.put("pibprintflags", SP_pibPrintFlags);
                nameToSP.put("pibprintname", SP_pibPrintName);
                nameToSP.put("pictureactive", SP_pictureActive);
                nameToSP.put("picturedblcrmod", SP_pictureDblCrMod);
                nameToSP.put("picturefillcrmod", SP_pictureFillCrMod);
                nameToSP.put("pictureid", SP_pictureId);
                nameToSP.put("picturelinecrmod", SP_pictureLineCrMod);
                // Geometry names such as "geoleft" and the path data names such as "pverticies"
                // follow. Keys must keep the spelling shown, so "pvertices" would not match
                // "pverticies".
                nameToSP.put("geoleft", SP_geoLeft);
                nameToSP.put("geotop", SP_geoTop);
                nameToSP.put("georight", SP_geoRight);
                nameToSP.put("geobottom", SP_geoBottom);
                nameToSP.put("pverticies", SP_pVerticies);
                nameToSP.put("psegmentinfo", SP_pSegmentInfo);
                nameToSP.put("pfragments", SP_pFragments);
                nameToSP.put("pguides", SP_pGuides);
                nameToSP.put("piscribe", SP_pIscribe);
                nameToSP.put("padjusthandles", SP_pAdjustHandles);

                // The ten adjust values are keyed "adjustvalue" and then "adjust2value" through
                // "adjust10value"; there is no "adjust1value" key, so that input returns null.
                nameToSP.put("adjustvalue", SP_adjustValue);
                nameToSP.put("adjust2value", SP_adjust2Value);
                nameToSP.put("adjust3value", SP_adjust3Value);
                nameToSP.put("adjust4value", SP_adjust4Value);
                nameToSP.put("adjust5value", SP_adjust5Value);
                nameToSP.put("adjust6value", SP_adjust6Value);
                nameToSP.put("adjust7value", SP_adjust7Value);
                nameToSP.put("adjust8value", SP_adjust8Value);
                nameToSP.put("adjust9value", SP_adjust9Value);
                nameToSP.put("adjust10value", SP_adjust10Value);

                // Group and relative position names follow, ending with "lidregroup".
                nameToSP.put("frelchangepage", SP_fRelChangePage);
                nameToSP.put("frelfliph", SP_fRelFlipH);
                nameToSP.put("frelflipv", SP_fRelFlipV);
                nameToSP.put("groupbottom", SP_groupBottom);
                nameToSP.put("groupleft", SP_groupLeft);
                nameToSP.put("groupright", SP_groupRight);
                nameToSP.put("grouptop", SP_groupTop);
                nameToSP.put("relbottom", SP_relBottom);
                nameToSP.put("relleft", SP_relLeft);
                nameToSP.put("relright", SP_relRight);
                nameToSP.put("relrotation", SP_relRotation);
                nameToSP.put("reltop", SP_relTop);
                nameToSP.put("lidregroup", SP_lidRegroup);

                // The fill group is matched here by name; the numeric table places the same
                // constants in a run starting at 1143.
                nameToSP.put("filltype", SP_fillType);
                nameToSP.put("fillcolor", SP_fillColor);
                nameToSP.put("fillopacity", SP_fillOpacity);
                nameToSP.put("fillbackcolor", SP_fillBackColor);
                nameToSP.put("fillbackopacity", SP_fillBackOpacity);
                nameToSP.put("fillblip", SP_fillBlip);
                nameToSP.put("fillblipname", SP_fillBlipName);
                nameToSP.put("fillblipflags", SP_fillblipflags);
                nameToSP.put("fillwidth", SP_fillWidth);
                nameToSP.put("fillheight", SP_fillHeight);
                nameToSP.put("fillangle", SP_fillAngle);
                nameToSP.put("fillfocus", SP_fillFocus);
                nameToSP.put("filltoleft", SP_fillToLeft);
                nameToSP.put("filltotop", SP_fillToTop);
                nameToSP.put("filltoright", SP_fillToRight);
                nameToSP.put("filltobottom", SP_fillToBottom);
                nameToSP.put("fillshadecolors", SP_fillShadeColors);
                nameToSP.put("filloriginx", SP_fillOriginX);
                nameToSP.put("filloriginy", SP_fillOriginY);
                nameToSP.put("fillshapeoriginx", SP_fillShapeOriginX);
                nameToSP.put("fillshapeoriginy", SP_fillShapeOriginY);
                nameToSP.put("ffilled", SP_fFilled);
                nameToSP.put("fillcrmod", SP_fillCrMod);
                nameToSP.put("filldztype", SP_fillDztype);
                nameToSP.put("fillrectbottom", SP_fillRectBottom);
                nameToSP.put("fillrectleft", SP_fillRectLeft);
                nameToSP.put("fillrectright", SP_fillRectRight);
                nameToSP.put("fillrecttop", SP_fillRectTop);
                nameToSP.put("fillshadepreset", SP_fillShadePreset);
                nameToSP.put("fillshadetype", SP_fillShadeType);
                nameToSP.put("fillshape", SP_fillShape);
                nameToSP.put("filluserect", SP_fillUseRect);
                // "fillwidth" was already put earlier in this group. HashMap.put replaces the
                // value for an existing key, and since the same constant is stored again, the
                // table is left unchanged and still holds one entry for that name.
                nameToSP.put("fillwidth", SP_fillWidth);
                nameToSP.put("ffillok", SP_fFillOK);
                nameToSP.put("ffillshadeshapeok", SP_fFillShadeShapeOK);

                // Line properties follow. As with the fill group, repeated puts below leave a
                // single entry per name.
                nameToSP.put("linecolor", SP_lineColor);
                nameToSP.put("linebackcolor", SP_lineBackColor);
                nameToSP.put("linetype", SP_lineType);
                nameToSP.put("linefillblip", SP_lineFillBlip);
                nameToSP.put("linefillblipflags", SP_lineFillBlipFlags);
                nameToSP.put("linefillwidth", SP_lineFillWidth);
                nameToSP.put("linefillheight", SP_lineFillHeight);
                nameToSP.put("linewidth", SP_lineWidth);
                nameToSP.put("linestyle", SP_lineStyle);
                nameToSP.put("linedashing", SP_lineDashing);
                nameToSP.put("linestartarrowhead", SP_lineStartArrowhead);
                nameToSP.put("lineendarrowhead", SP_lineEndArrowhead);
                nameToSP.put("linestartarrowwidth", SP_lineStartArrowWidth);
                nameToSP.put("linestartarrowlength", SP_lineStartArrowLength);
                nameToSP.put("lineendarrowwidth", SP_lineEndArrowWidth);
                nameToSP.put("lineendarrowlength", SP_lineEndArrowLength);
                nameToSP.put("fline", SP_fLine);
                // "linebackcolor" is put a second time with the same constant; the map keeps one
                // entry and its value is unchanged.
                nameToSP.put("linebackcolor", SP_lineBackColor);
                nameToSP.put("linecrmod", SP_lineCrMod);
                nameToSP.put("linedashstyle", SP_lineDashStyle);
                nameToSP.put("lineendcapstyle", SP_lineEndCapStyle);
                nameToSP.put("linefillblipname", SP_lineFillBlipName);
                nameToSP.put("linefilldztype", SP_lineFillDztype);
                // "linefillheight" likewise repeats an earlier put with the same constant, so it
                // does not add an entry.
                nameToSP.put("linefillheight", SP_lineFillHeight);
                nameToSP.put("linejoinstyle", SP_lineJoinStyle);
                nameToSP.put("linemiterlimit", SP_lineMiterLimit);
                nameToSP.put("flineok", SP_fLineOK);

                // Shadow names follow, ending with the "fshadowok" flag. Note that the constant
                // for the obscured flag is spelled SP_fshadowObscured with a lower-case s.
                nameToSP.put("shadowtype", SP_shadowType);
                nameToSP.put("shadowcolor", SP_shadowColor);
                nameToSP.put("shadowhighlight", SP_shadowHighlight);
                nameToSP.put("shadowopacity", SP_shadowOpacity);
                nameToSP.put("shadowoffsetx", SP_shadowOffsetX);
                nameToSP.put("shadowoffsety", SP_shadowOffsetY);
                nameToSP.put("shadowsecondoffsetx", SP_shadowSecondOffsetX);
                nameToSP.put("shadowsecondoffsety", SP_shadowSecondOffsetY);
                nameToSP.put("shadowscalextox", SP_shadowScaleXToX);
                nameToSP.put("shadowscaleytox", SP_shadowScaleYToX);
                nameToSP.put("shadowscalextoy", SP_shadowScaleXToY);
                nameToSP.put("shadowscaleytoy", SP_shadowScaleYToY);
                nameToSP.put("shadowperspectivex", SP_shadowPerspectiveX);
                nameToSP.put("shadowperspectivey", SP_shadowPerspectiveY);
                nameToSP.put("shadowweight", SP_shadowWeight);
                nameToSP.put("shadoworiginx", SP_shadowOriginX);
                nameToSP.put("shadoworiginy", SP_shadowOriginY);
                nameToSP.put("fshadow", SP_fShadow);
                nameToSP.put("shadowcrmod", SP_shadowCrMod);
                nameToSP.put("fshadowobscured", SP_fshadowObscured);
                nameToSP.put("fshadowok", SP_fShadowOK);

                // The glow, inner shadow, reflection and soft edges names below are held only in
                // this name table. The numeric table has no entry for these constants, so they can
                // be reached by name but not by number.
                nameToSP.put("glowcolor", SP_GlowColor);
                nameToSP.put("glowopacity", SP_GlowOpacity);
                nameToSP.put("glowradius", SP_GlowRadius);

                nameToSP.put("innershadowblurradius", SP_innerShadowBlurRadius);
                nameToSP.put("innershadowdirection", SP_innerShadowDirection);
                nameToSP.put("innershadowdistance", SP_innerShadowDistance);
                nameToSP.put("innershadowcolor", SP_innerShadowColor);
                nameToSP.put("innershadowopacity", SP_innerShadowOpacity);

                // Fourteen reflection names follow, each a separate key; all of them are absent
                // from the numeric table.
                nameToSP.put("reflectionradius", SP_reflectionRadius);
                nameToSP.put("reflectionalignment", SP_reflectionAlignment);
                nameToSP.put("reflectiondirection", SP_reflectionDirection);
                nameToSP.put("reflectiondistance", SP_reflectionDistance);
                nameToSP.put("reflectionendalpha", SP_reflectionEndAlpha);
                nameToSP.put("reflectionendposition", SP_reflectionEndPosition);
                nameToSP.put("reflectionfadedirection", SP_reflectionFadeDirection);
                nameToSP.put("reflectionhorizontalskew", SP_reflectionHorizontalSkew);
                nameToSP.put("reflectionverticalskew", SP_reflectionVerticalSkew);
                nameToSP.put("reflectionrotatewithshape", SP_reflectionRotateWithShape);
                nameToSP.put("reflectionstartalpha", SP_reflectionStartAlpha);
                nameToSP.put("reflectionstartposition", SP_reflectionStartPosition);
                nameToSP.put("reflectionhorizontalratio", SP_reflectionHorizontalRatio);
                nameToSP.put("reflectionverticalratio", SP_reflectionVerticalRatio);

                // A single soft edges name, held only in this table.
                nameToSP.put("softedgesradius", SP_softEdgesRadius);

                // The 3D group is keyed by names starting with "c3d", "fc3d" or "f3d"; in the
                // numeric table these constants sit mostly in the 640 and 700 ranges rather than
                // the 1000 series.
                nameToSP.put("c3dspecularamt", SP_c3DSpecularAmt);
                nameToSP.put("c3ddiffuseamt", SP_c3DDiffuseAmt);
                nameToSP.put("c3dshininess", SP_c3DShininess);
                nameToSP.put("c3dedgethickness", SP_c3DEdgeThickness);
                nameToSP.put("c3dextrudeforward", SP_c3DExtrudeForward);
                nameToSP.put("c3dextrudebackward", SP_c3DExtrudeBackward);
                nameToSP.put("c3dextrusioncolor", SP_c3DExtrusionColor);
                nameToSP.put("f3d", SP_f3D);
                nameToSP.put("fc3dmetallic", SP_fc3DMetallic);
                nameToSP.put("fc3duseextrusioncolor", SP_fc3DUseExtrusionColor);
                nameToSP.put("fc3dlightface", SP_fc3DLightFace);
                nameToSP.put("c3dyrotationangle", SP_c3DYRotationAngle);
                nameToSP.put("c3dxrotationangle", SP_c3DXRotationAngle);
                nameToSP.put("c3drotationaxisx", SP_c3DRotationAxisX);
                nameToSP.put("c3drotationaxisy", SP_c3DRotationAxisY);
                nameToSP.put("c3drotationaxisz", SP_c3DRotationAxisZ);
                nameToSP.put("c3drotationangle", SP_c3DRotationAngle);
                nameToSP.put("fc3drotationcenterauto", SP_fC3DRotationCenterAuto);
                nameToSP.put("c3drotationcenterx", SP_c3DRotationCenterX);
                nameToSP.put("c3drotationcentery", SP_c3DRotationCenterY);
                nameToSP.put("c3drotationcenterz", SP_c3DRotationCenterZ);
                nameToSP.put("c3drendermode", SP_c3DRenderMode);
                nameToSP.put("c3dxviewpoint", SP_c3DXViewpoint);
                nameToSP.put("c3dyviewpoint", SP_c3DYViewpoint);
                nameToSP.put("c3dzviewpoint", SP_c3DZViewpoint);
                nameToSP.put("c3doriginx", SP_c3DOriginX);
                nameToSP.put("c3doriginy", SP_c3DOriginY);
                nameToSP.put("c3dskewangle", SP_c3DSkewAngle);
                nameToSP.put("c3dskewamount", SP_c3DSkewAmount);
                nameToSP.put("c3dambientintensity", SP_c3DAmbientIntensity);
                nameToSP.put("c3dkeyx", SP_c3DKeyX);
                nameToSP.put("c3dkeyy", SP_c3DKeyY);
                nameToSP.put("c3dkeyz", SP_c3DKeyZ);
                nameToSP.put("c3dkeyintensity", SP_c3DKeyIntensity);
                nameToSP.put("c3dfillx", SP_c3DFillX);
                nameToSP.put("c3dfilly", SP_c3DFillY);
                nameToSP.put("c3dfillz", SP_c3DFillZ);
                nameToSP.put("c3dfillintensity", SP_c3DFillIntensity);
                nameToSP.put("fc3dparallel", SP_fc3DParallel);
                nameToSP.put("fc3dkeyharsh", SP_fc3DKeyHarsh);
                nameToSP.put("fc3dfillharsh", SP_fc3DFillHarsh);
                nameToSP.put("c3dcrmod", SP_c3DCrMod);
                nameToSP.put("c3dtolerance", SP_c3DTolerance);
                nameToSP.put("f3dok", SP_f3DOK);
                nameToSP.put("fc3dconstrainrotation", SP_fc3DConstrainRotation);

                // Perspective names follow; several, such as "perspectivescalextox", differ only
                // in the order of x and y near the end, so input must keep that order.
                nameToSP.put("perspectiveoffsetx", SP_perspectiveOffsetX);
                nameToSP.put("perspectiveoffsety", SP_perspectiveOffsetY);
                nameToSP.put("perspectiveoriginx", SP_perspectiveOriginX);
                nameToSP.put("perspectiveoriginy", SP_perspectiveOriginY);
                nameToSP.put("perspectiveperspectivex", SP_perspectivePerspectiveX);
                nameToSP.put("perspectiveperspectivey", SP_perspectivePerspectiveY);
                nameToSP.put("perspectivescalextox", SP_perspectiveScaleXToX);
                nameToSP.put("perspectivescalextoy", SP_perspectiveScaleXToY);
                nameToSP.put("perspectivescaleytox", SP_perspectiveScaleYToX);
                nameToSP.put("perspectivescaleytoy", SP_perspectiveScaleYToY);
                nameToSP.put("perspectivetype", SP_perspectiveType);
                nameToSP.put("perspectiveweight", SP_perspectiveWeight);
                nameToSP.put("fperspective", SP_fPerspective);

                // Callout names follow, mixing short keys such as "spcot", "spcoa" and "spcod"
                // with longer "dxycallout" and "fcallout" keys.
                nameToSP.put("spcot", SP_spcot);
                nameToSP.put("dxycalloutgap", SP_dxyCalloutGap);
                nameToSP.put("spcoa", SP_spcoa);
                nameToSP.put("spcod", SP_spcod);
                nameToSP.put("dxycalloutdropspecified", SP_dxyCalloutDropSpecified);
                nameToSP.put("dxycalloutlengthspecified", SP_dxyCalloutLengthSpecified);
                nameToSP.put("fcallout", SP_fCallout);
                nameToSP.put("fcalloutaccentbar", SP_fCalloutAccentBar);
                nameToSP.put("fcallouttextborder", SP_fCalloutTextBorder);
                nameToSP.put("fcalloutdropauto", SP_fCalloutDropAuto);
                nameToSP.put("fcalloutlengthspecified", SP_fCalloutLengthSpecified);

                nameToSP.put("fcalloutminusx", SP_fCalloutMinusX);
                nameToSP.put("fcalloutminusy", SP_fCalloutMinusY);
                // "fcallouttextborder" was already added above with the same constant, so this put
                // leaves the table as it was.
                nameToSP.put("fcallouttextborder", SP_fCalloutTextBorder);
                nameToSP.put("cxk", SP_cxk);

                // The black and white mode names follow. In the numeric table the last two of
                // these are filed under 774 and 773 rather than in the 1300 range.
                nameToSP.put("cxstyle", SP_cxstyle);
                nameToSP.put("bwmode", SP_bWMode);
                nameToSP.put("bwmodebw", SP_bWModeBW);
                nameToSP.put("bwmodepurebw", SP_bWModePureBW);

                // The four effect extent names are held only in this name table and have no
                // numeric key.
                nameToSP.put("effectextentx", SP_effectExtentX);
                nameToSP.put("effectextenty", SP_effectExtentY);
                nameToSP.put("effectextentwidth", SP_effectExtentWidth);
                nameToSP.put("effectextentheight", SP_effectExtentHeight);

                // The last two names in the table; each has a numeric key in the other method.
                nameToSP.put("fpseudoinline", SP_fPseudoInline);
                nameToSP.put("dgmt", SP_dgmt);
            }
        }

        String lowerName = name.toLowerCase(Locale.ENGLISH);
        // HashMap.get returns null when the lowercased name has no entry, for example
        // "nosuchname"; callers must be ready for a null result.
        return nameToSP.get(lowerName);
    }

    /**
     * Returns the constant filed under a numeric key, or null if none is. The table is filled on
     * the first call in the same lazy way as the name table. Most keys follow a 1000 series, but
     * some constants are filed under lower numbers, and the series value that would otherwise
     * belong to them has no entry.
     */
    public static ShapeProperty getShapeProperty(int key) {

        // As in the name lookup, the table is created and filled only when this field is still
        // null; later calls go straight to the get below.
        if (keyToSP == null) {
            // The capacity of 420 rounds up to 512 buckets with a resize threshold of 384. This
            // table holds fewer entries than the name table, so it also fills without growing.
            keyToSP = new HashMap<Integer, ShapeProperty>(420);

            // fill the lookup table on first use
            synchronized (keyToSP) {
                // Keys run consecutively from 1000 here. new Integer creates a separate object for
                // each key, but lookups still match because HashMap compares keys with
                // Integer.equals, which compares the numeric value.
                keyToSP.put(new Integer(1000), SP_posh);
                keyToSP.put(new Integer(1001), SP_posrelh);
                keyToSP.put(new Integer(1002), SP_posv);
                keyToSP.put(new Integer(1003), SP_posrelv);
                keyToSP.put(new Integer(1004), SP_fLayoutInCell);
                keyToSP.put(new Integer(1005), SP_fAllowOverlap);
                keyToSP.put(new Integer(1006), SP_fChangePage);
                keyToSP.put(new Integer(1007), SP_fIsBullet);
                keyToSP.put(new Integer(1008), SP_rotation);
                keyToSP.put(new Integer(1009), SP_fFlipV);
                keyToSP.put(new Integer(1010), SP_fFlipH);
                // SP_shapeType is filed under 0 rather than 1011, so getShapeProperty(0) returns
                // it while getShapeProperty(1011) returns null. This is the only key in the table
                // below 267.
                keyToSP.put(new Integer(0), SP_shapeType);
                keyToSP.put(new Integer(1012), SP_wzName);
                keyToSP.put(new Integer(1013), SP_pWrapPolygonVertices);
                keyToSP.put(new Integer(1014), SP_dxWrapDistLeft);
                keyToSP.put(new Integer(1015), SP_dyWrapDistTop);
                keyToSP.put(new Integer(1016), SP_dxWrapDistRight);
                keyToSP.put(new Integer(1017), SP_dyWrapDistBottom);
                keyToSP.put(new Integer(1018), SP_fBehindDocument);
                keyToSP.put(new Integer(1019), SP_flsButton);
                keyToSP.put(new Integer(1020), SP_fHidden);
                keyToSP.put(new Integer(1021), SP_pihlShape);
                keyToSP.put(new Integer(1022), SP_fArrowheadsOK);
                keyToSP.put(new Integer(1023), SP_fBackground);
                keyToSP.put(new Integer(1024), SP_fDeleteAttachedObject);
                keyToSP.put(new Integer(1025), SP_fEditedWrap);
                // 1026 is skipped: 1025 maps to SP_fEditedWrap and 1027 to SP_fHitTestFill, so
                // getShapeProperty(1026) returns null.
                keyToSP.put(new Integer(1027), SP_fHitTestFill);
                keyToSP.put(new Integer(1028), SP_fHitTestLine);
                keyToSP.put(new Integer(1029), SP_fInitiator);
                keyToSP.put(new Integer(1030), SP_fNoFillHitTest);
                keyToSP.put(new Integer(1031), SP_fNoHitTestPicture);
                keyToSP.put(new Integer(1032), SP_fNoLineDrawDash);
                keyToSP.put(new Integer(1033), SP_fOleIcon);
                keyToSP.put(new Integer(1034), SP_OnDblClickNotify);
                keyToSP.put(new Integer(1035), SP_fOneD);
                keyToSP.put(new Integer(1036), SP_fPreferRelativeResize);
                keyToSP.put(new Integer(1037), SP_fPrint);

                keyToSP.put(new Integer(1038), SP_hspMaster);
                keyToSP.put(new Integer(1039), SP_hspNext);
                keyToSP.put(new Integer(1040), SP_xLimo);
                keyToSP.put(new Integer(1041), SP_yLimo);

                keyToSP.put(new Integer(1042), SP_fLockRotation);
                keyToSP.put(new Integer(1043), SP_fLockAspectRatio);
                keyToSP.put(new Integer(1044), SP_fLockAgainstSelect);
                keyToSP.put(new Integer(1045), SP_fLockCropping);
                keyToSP.put(new Integer(1046), SP_fLockVerticies);
                keyToSP.put(new Integer(1047), SP_fLockText);
                keyToSP.put(new Integer(1048), SP_fLockAdjustHandles);
                keyToSP.put(new Integer(1049), SP_fLockAgainstGrouping);
                keyToSP.put(new Integer(1050), SP_fLockShapeType);

                keyToSP.put(new Integer(1051), SP_dxTextLeft);
                keyToSP.put(new Integer(1052), SP_dyTextTop);
                keyToSP.put(new Integer(1053), SP_dxTextRight);
                keyToSP.put(new Integer(1054), SP_dyTextBottom);
                keyToSP.put(new Integer(1055), SP_WrapText);
                keyToSP.put(new Integer(1056), SP_anchorText);
                keyToSP.put(new Integer(1057), SP_txflTextFlow);
                keyToSP.put(new Integer(1058), SP_cdirFont);
                keyToSP.put(new Integer(1059), SP_fAutoTextMargin);
                keyToSP.put(new Integer(1060), SP_scaleText);
                keyToSP.put(new Integer(1061), SP_lTxid);
                keyToSP.put(new Integer(1062), SP_fRotateText);
                keyToSP.put(new Integer(1063), SP_fSelectText);
                keyToSP.put(new Integer(1064), SP_fFitShapeToText);
                keyToSP.put(new Integer(1065), SP_fFitTextToShape);

                // The gtext constants take 1066 through 1088 with no gaps, in the same order as in
                // the name table.
                keyToSP.put(new Integer(1066), SP_gtextUNICODE);
                keyToSP.put(new Integer(1067), SP_gtextAlign);
                keyToSP.put(new Integer(1068), SP_gtextSize);
                keyToSP.put(new Integer(1069), SP_gtextSpacing);
                keyToSP.put(new Integer(1070), SP_gtextFont);
                keyToSP.put(new Integer(1071), SP_fGtext);
                keyToSP.put(new Integer(1072), SP_gtextFVertical);
                keyToSP.put(new Integer(1073), SP_gtextFKern);
                keyToSP.put(new Integer(1074), SP_gtextFTight);
                keyToSP.put(new Integer(1075), SP_gtextFStretch);
                keyToSP.put(new Integer(1076), SP_gtextFShrinkFit);
                keyToSP.put(new Integer(1077), SP_gtextFBestFit);
                keyToSP.put(new Integer(1078), SP_gtextFNormalize);
                keyToSP.put(new Integer(1079), SP_gtextFDxMeasure);
                keyToSP.put(new Integer(1080), SP_gtextFBold);
                keyToSP.put(new Integer(1081), SP_gtextItalic);
                keyToSP.put(new Integer(1082), SP_gtextFUnderline);
                keyToSP.put(new Integer(1083), SP_gtextFShadow);
                keyToSP.put(new Integer(1084), SP_gtextFSmallcaps);
                keyToSP.put(new Integer(1085), SP_gtextFStrikethrough);
                keyToSP.put(new Integer(1086), SP_fGtextOK);
                keyToSP.put(new Integer(1087), SP_gtextFReverseRows);
                keyToSP.put(new Integer(1088), SP_gtextRTF);

                // The crop and picture run starts at 1089, but several constants in it are filed
                // under lower numbers, as noted below.
                keyToSP.put(new Integer(1089), SP_cropFromTop);
                keyToSP.put(new Integer(1090), SP_cropFromBottom);
                keyToSP.put(new Integer(1091), SP_cropFromLeft);
                keyToSP.put(new Integer(1092), SP_cropFromRight);
                keyToSP.put(new Integer(1093), SP_pib);
                keyToSP.put(new Integer(1094), SP_pibName);
                keyToSP.put(new Integer(1095), SP_pibFlags);
                keyToSP.put(new Integer(1096), SP_pictureTransparent);
                keyToSP.put(new Integer(1097), SP_pictureContrast);
                keyToSP.put(new Integer(1098), SP_PictureBrightness);
                keyToSP.put(new Integer(1099), SP_pictureGamma);
                // SP_pictureGray and SP_pictureBiLevel take 317 and 318 rather than 1100 and 1101,
                // so those two series values have no entry and return null.
                keyToSP.put(new Integer(317), SP_pictureGray);
                keyToSP.put(new Integer(318), SP_pictureBiLevel);
                keyToSP.put(new Integer(1102), SP_pibPrint);
                keyToSP.put(new Integer(1103), SP_pibPrintFlags);
                keyToSP.put(new Integer(1104), SP_pibPrintName);
                // SP_pictureActive takes 319, leaving 1105 without an entry.
                keyToSP.put(new Integer(319), SP_pictureActive);
                keyToSP.put(new Integer(1106), SP_pictureDblCrMod);
                keyToSP.put(new Integer(1107), SP_pictureFillCrMod);
                // SP_pictureId takes 267, the lowest non-zero key in the table, so 1108 returns
                // null.
                keyToSP.put(new Integer(267), SP_pictureId);
                keyToSP.put(new Integer(1109), SP_pictureLineCrMod);
                keyToSP.put(new Integer(1110), SP_geoLeft);
                keyToSP.put(new Integer(1111), SP_geoTop);
                keyToSP.put(new Integer(1112), SP_geoRight);
                keyToSP.put(new Integer(1113), SP_geoBottom);
                // SP_pVerticies and SP_pSegmentInfo take 325 and 326, leaving 1114 and 1115
                // without entries; the series resumes at 1116.
                keyToSP.put(new Integer(325), SP_pVerticies);
                keyToSP.put(new Integer(326), SP_pSegmentInfo);
                keyToSP.put(new Integer(1116), SP_pFragments);
                keyToSP.put(new Integer(1117), SP_pGuides);
                keyToSP.put(new Integer(1118), SP_pIscribe);
                keyToSP.put(new Integer(1119), SP_pAdjustHandles);

                // The adjust values fill 1120 through 1129 in order, so getShapeProperty(1120 + n
                // - 1) returns the nth adjust value for n from 1 to 10.
                keyToSP.put(new Integer(1120), SP_adjustValue);
                keyToSP.put(new Integer(1121), SP_adjust2Value);
                keyToSP.put(new Integer(1122), SP_adjust3Value);
                keyToSP.put(new Integer(1123), SP_adjust4Value);
                keyToSP.put(new Integer(1124), SP_adjust5Value);
                keyToSP.put(new Integer(1125), SP_adjust6Value);
                keyToSP.put(new Integer(1126), SP_adjust7Value);
                keyToSP.put(new Integer(1127), SP_adjust8Value);
                keyToSP.put(new Integer(1128), SP_adjust9Value);
                keyToSP.put(new Integer(1129), SP_adjust10Value);

                // Group and relative entries run from 1130 to 1142 without gaps.
                keyToSP.put(new Integer(1130), SP_fRelChangePage);
                keyToSP.put(new Integer(1131), SP_fRelFlipH);
                keyToSP.put(new Integer(1132), SP_fRelFlipV);
                keyToSP.put(new Integer(1133), SP_groupBottom);
                keyToSP.put(new Integer(1134), SP_groupLeft);
                keyToSP.put(new Integer(1135), SP_groupRight);
                keyToSP.put(new Integer(1136), SP_groupTop);
                keyToSP.put(new Integer(1137), SP_relBottom);
                keyToSP.put(new Integer(1138), SP_relLeft);
                keyToSP.put(new Integer(1139), SP_relRight);
                keyToSP.put(new Integer(1140), SP_relRotation);
                keyToSP.put(new Integer(1141), SP_relTop);
                keyToSP.put(new Integer(1142), SP_lidRegroup);

                // The fill run covers 1143 to 1178 with two gaps: 1171 has no entry between
                // SP_fillRectTop at 1170 and SP_fillShadePreset at 1172, and 1176 has none between
                // SP_fillUseRect at 1175 and SP_fFillOK at 1177. SP_fillWidth is put once here, at
                // 1151.
                keyToSP.put(new Integer(1143), SP_fillType);
                keyToSP.put(new Integer(1144), SP_fillColor);
                keyToSP.put(new Integer(1145), SP_fillOpacity);
                keyToSP.put(new Integer(1146), SP_fillBackColor);
                keyToSP.put(new Integer(1147), SP_fillBackOpacity);
                keyToSP.put(new Integer(1148), SP_fillBlip);
                keyToSP.put(new Integer(1149), SP_fillBlipName);
                keyToSP.put(new Integer(1150), SP_fillblipflags);
                keyToSP.put(new Integer(1151), SP_fillWidth);
                keyToSP.put(new Integer(1152), SP_fillHeight);
                keyToSP.put(new Integer(1153), SP_fillAngle);
                keyToSP.put(new Integer(1154), SP_fillFocus);
                keyToSP.put(new Integer(1155), SP_fillToLeft);
                keyToSP.put(new Integer(1156), SP_fillToTop);
                keyToSP.put(new Integer(1157), SP_fillToRight);
                keyToSP.put(new Integer(1158), SP_fillToBottom);
                keyToSP.put(new Integer(1159), SP_fillShadeColors);
                keyToSP.put(new Integer(1160), SP_fillOriginX);
                keyToSP.put(new Integer(1161), SP_fillOriginY);
                keyToSP.put(new Integer(1162), SP_fillShapeOriginX);
                keyToSP.put(new Integer(1163), SP_fillShapeOriginY);
                keyToSP.put(new Integer(1164), SP_fFilled);
                keyToSP.put(new Integer(1165), SP_fillCrMod);
                keyToSP.put(new Integer(1166), SP_fillDztype);
                keyToSP.put(new Integer(1167), SP_fillRectBottom);
                keyToSP.put(new Integer(1168), SP_fillRectLeft);
                keyToSP.put(new Integer(1169), SP_fillRectRight);
                keyToSP.put(new Integer(1170), SP_fillRectTop);
                keyToSP.put(new Integer(1172), SP_fillShadePreset);
                keyToSP.put(new Integer(1173), SP_fillShadeType);
                keyToSP.put(new Integer(1174), SP_fillShape);
                keyToSP.put(new Integer(1175), SP_fillUseRect);
                keyToSP.put(new Integer(1177), SP_fFillOK);
                keyToSP.put(new Integer(1178), SP_fFillShadeShapeOK);

                // The line run covers 1179 to 1205. 1196 has no entry between SP_fLine at 1195 and
                // SP_lineCrMod at 1197, and 1202 has none between SP_lineFillDztype at 1201 and
                // SP_lineJoinStyle at 1203.
                keyToSP.put(new Integer(1179), SP_lineColor);
                keyToSP.put(new Integer(1180), SP_lineBackColor);
                keyToSP.put(new Integer(1181), SP_lineType);
                keyToSP.put(new Integer(1182), SP_lineFillBlip);
                keyToSP.put(new Integer(1183), SP_lineFillBlipFlags);
                keyToSP.put(new Integer(1184), SP_lineFillWidth);
                keyToSP.put(new Integer(1185), SP_lineFillHeight);
                keyToSP.put(new Integer(1186), SP_lineWidth);
                keyToSP.put(new Integer(1187), SP_lineStyle);
                keyToSP.put(new Integer(1188), SP_lineDashing);
                keyToSP.put(new Integer(1189), SP_lineStartArrowhead);
                keyToSP.put(new Integer(1190), SP_lineEndArrowhead);
                keyToSP.put(new Integer(1191), SP_lineStartArrowWidth);
                keyToSP.put(new Integer(1192), SP_lineStartArrowLength);
                keyToSP.put(new Integer(1193), SP_lineEndArrowWidth);
                keyToSP.put(new Integer(1194), SP_lineEndArrowLength);
                keyToSP.put(new Integer(1195), SP_fLine);
                keyToSP.put(new Integer(1197), SP_lineCrMod);
                keyToSP.put(new Integer(1198), SP_lineDashStyle);
                keyToSP.put(new Integer(1199), SP_lineEndCapStyle);
                keyToSP.put(new Integer(1200), SP_lineFillBlipName);
                keyToSP.put(new Integer(1201), SP_lineFillDztype);
                keyToSP.put(new Integer(1203), SP_lineJoinStyle);
                keyToSP.put(new Integer(1204), SP_lineMiterLimit);
                keyToSP.put(new Integer(1205), SP_fLineOK);

                // The shadow run fills 1206 to 1226 without gaps. No numeric keys follow for the
                // glow, inner shadow, reflection or soft edges constants, so the next numbers used
                // jump into the 640 range.
                keyToSP.put(new Integer(1206), SP_shadowType);
                keyToSP.put(new Integer(1207), SP_shadowColor);
                keyToSP.put(new Integer(1208), SP_shadowHighlight);
                keyToSP.put(new Integer(1209), SP_shadowOpacity);
                keyToSP.put(new Integer(1210), SP_shadowOffsetX);
                keyToSP.put(new Integer(1211), SP_shadowOffsetY);
                keyToSP.put(new Integer(1212), SP_shadowSecondOffsetX);
                keyToSP.put(new Integer(1213), SP_shadowSecondOffsetY);
                keyToSP.put(new Integer(1214), SP_shadowScaleXToX);
                keyToSP.put(new Integer(1215), SP_shadowScaleYToX);
                keyToSP.put(new Integer(1216), SP_shadowScaleXToY);
                keyToSP.put(new Integer(1217), SP_shadowScaleYToY);
                keyToSP.put(new Integer(1218), SP_shadowPerspectiveX);
                keyToSP.put(new Integer(1219), SP_shadowPerspectiveY);
                keyToSP.put(new Integer(1220), SP_shadowWeight);
                keyToSP.put(new Integer(1221), SP_shadowOriginX);
                keyToSP.put(new Integer(1222), SP_shadowOriginY);
                keyToSP.put(new Integer(1223), SP_fShadow);
                keyToSP.put(new Integer(1224), SP_shadowCrMod);
                keyToSP.put(new Integer(1225), SP_fshadowObscured);
                keyToSP.put(new Integer(1226), SP_fShadowOK);

                // The 3D constants use 640 to 648 and 700 to 767 instead of the 1000 series. 646
                // has no entry here: 645 maps to SP_c3DExtrudeBackward and 647 to
                // SP_c3DExtrusionColor.
                keyToSP.put(new Integer(640), SP_c3DSpecularAmt);
                keyToSP.put(new Integer(641), SP_c3DDiffuseAmt);
                keyToSP.put(new Integer(642), SP_c3DShininess);
                keyToSP.put(new Integer(643), SP_c3DEdgeThickness);
                keyToSP.put(new Integer(644), SP_c3DExtrudeForward);
                keyToSP.put(new Integer(645), SP_c3DExtrudeBackward);
                keyToSP.put(new Integer(647), SP_c3DExtrusionColor);
                keyToSP.put(new Integer(700), SP_f3D);
                keyToSP.put(new Integer(701), SP_fc3DMetallic);
                keyToSP.put(new Integer(702), SP_fc3DUseExtrusionColor);
                keyToSP.put(new Integer(703), SP_fc3DLightFace);
                keyToSP.put(new Integer(704), SP_c3DYRotationAngle);
                keyToSP.put(new Integer(705), SP_c3DXRotationAngle);
                keyToSP.put(new Integer(706), SP_c3DRotationAxisX);
                keyToSP.put(new Integer(707), SP_c3DRotationAxisY);
                keyToSP.put(new Integer(708), SP_c3DRotationAxisZ);
                keyToSP.put(new Integer(709), SP_c3DRotationAngle);
                // 764 is put between 709 and 710; since HashMap ignores insertion order, placement
                // here only affects reading, and getShapeProperty(764) still returns
                // SP_fC3DRotationCenterAuto.
                keyToSP.put(new Integer(764), SP_fC3DRotationCenterAuto);
                keyToSP.put(new Integer(710), SP_c3DRotationCenterX);
                keyToSP.put(new Integer(711), SP_c3DRotationCenterY);
                keyToSP.put(new Integer(712), SP_c3DRotationCenterZ);
                keyToSP.put(new Integer(713), SP_c3DRenderMode);
                keyToSP.put(new Integer(715), SP_c3DXViewpoint);
                keyToSP.put(new Integer(716), SP_c3DYViewpoint);
                keyToSP.put(new Integer(717), SP_c3DZViewpoint);
                keyToSP.put(new Integer(718), SP_c3DOriginX);
                keyToSP.put(new Integer(719), SP_c3DOriginY);
                keyToSP.put(new Integer(720), SP_c3DSkewAngle);
                keyToSP.put(new Integer(721), SP_c3DSkewAmount);
                keyToSP.put(new Integer(722), SP_c3DAmbientIntensity);
                keyToSP.put(new Integer(723), SP_c3DKeyX);
                keyToSP.put(new Integer(724), SP_c3DKeyY);
                keyToSP.put(new Integer(725), SP_c3DKeyZ);
                keyToSP.put(new Integer(726), SP_c3DKeyIntensity);
                keyToSP.put(new Integer(727), SP_c3DFillX);
                keyToSP.put(new Integer(728), SP_c3DFillY);
                keyToSP.put(new Integer(729), SP_c3DFillZ);
                keyToSP.put(new Integer(730), SP_c3DFillIntensity);
                // 765 to 767 hold three flags, and together with 763 and 764 they form a second
                // run of 3D keys above the 700 to 730 block.
                keyToSP.put(new Integer(765), SP_fc3DParallel);
                keyToSP.put(new Integer(766), SP_fc3DKeyHarsh);
                keyToSP.put(new Integer(767), SP_fc3DFillHarsh);
                keyToSP.put(new Integer(648), SP_c3DCrMod);
                // 714 is put out of order after 715 to 717 were added; the lookup result for each
                // key is the same either way.
                keyToSP.put(new Integer(714), SP_c3DTolerance);
                // SP_f3DOK takes 379, the only 3D key outside the 640 and 700 ranges.
                keyToSP.put(new Integer(379), SP_f3DOK);
                keyToSP.put(new Integer(763), SP_fc3DConstrainRotation);

                // Perspective entries run from 1272 to 1283; SP_fPerspective then takes 639, so
                // 1284 has no entry and returns null.
                keyToSP.put(new Integer(1272), SP_perspectiveOffsetX);
                keyToSP.put(new Integer(1273), SP_perspectiveOffsetY);
                keyToSP.put(new Integer(1274), SP_perspectiveOriginX);
                keyToSP.put(new Integer(1275), SP_perspectiveOriginY);
                keyToSP.put(new Integer(1276), SP_perspectivePerspectiveX);
                keyToSP.put(new Integer(1277), SP_perspectivePerspectiveY);
                keyToSP.put(new Integer(1278), SP_perspectiveScaleXToX);
                keyToSP.put(new Integer(1279), SP_perspectiveScaleXToY);
                keyToSP.put(new Integer(1280), SP_perspectiveScaleYToX);
                keyToSP.put(new Integer(1281), SP_perspectiveScaleYToY);
                keyToSP.put(new Integer(1282), SP_perspectiveType);
                keyToSP.put(new Integer(1283), SP_perspectiveWeight);
                keyToSP.put(new Integer(639), SP_fPerspective);

                // Callout entries start at 1285 and run without gaps to 1297.
                keyToSP.put(new Integer(1285), SP_spcot);
                keyToSP.put(new Integer(1286), SP_dxyCalloutGap);

                keyToSP.put(new Integer(1287), SP_spcoa);
                keyToSP.put(new Integer(1288), SP_spcod);
                keyToSP.put(new Integer(1289), SP_dxyCalloutDropSpecified);
                keyToSP.put(new Integer(1290), SP_dxyCalloutLengthSpecified);
                keyToSP.put(new Integer(1291), SP_fCallout);
                keyToSP.put(new Integer(1292), SP_fCalloutAccentBar);
                keyToSP.put(new Integer(1293), SP_fCalloutTextBorder);
                keyToSP.put(new Integer(1294), SP_fCalloutDropAuto);
                keyToSP.put(new Integer(1295), SP_fCalloutLengthSpecified);

                keyToSP.put(new Integer(1296), SP_fCalloutMinusX);
                keyToSP.put(new Integer(1297), SP_fCalloutMinusY);
                // 1298 has no entry; SP_cxk takes 1299. SP_fCalloutTextBorder appears only once in
                // this table, at 1293.
                keyToSP.put(new Integer(1299), SP_cxk);

                keyToSP.put(new Integer(1300), SP_cxstyle);

                // SP_bWMode takes 1301; the two related modes below take 774 and 773, so 1302 and
                // 1303 return null.
                keyToSP.put(new Integer(1301), SP_bWMode);
                
				// 774 is put before 773; the reversed order has no effect on lookups.
				keyToSP.put(new Integer(774), SP_bWModeBW);
                keyToSP.put(new Integer(773), SP_bWModePureBW);
                
                // The effect extent constants have no numeric keys, and the table ends with 1304
                // and 1305.
                keyToSP.put(new Integer(1304), SP_fPseudoInline);
                keyToSP.put(new Integer(1305), SP_dgmt);
            }
        }

        // The int argument is autoboxed to an Integer and matched by value. Any number without an
        // entry, such as a negative value, 1011, or anything above 1305, gives null, so callers
        // must check the result before use.
        return keyToSP.get(key);
    }
}
