/*
 * Builds the RTF shape-property table for one drawing shape by reading its format objects and
 * writing each value into spTable under an SP_ key, as a string, number, picture or array.
 * Subclasses implement convert() and must assign spTable before calling any of the protected set
 * methods, because the field starts null and every setter writes into it without checking. The
 * writer supplies the picture store used for image fills and strokes, and the OLE object registry
 * read by setOleObject. It also supplies the partial-export flag, which decides whether rotation
 * and effect extents are emitted. Numeric values go through shared helpers that truncate doubles
 * to integer strings, scale fractions by 65536, and map booleans to "1" or "0".
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.filter.MsoPointArray;
import com.tf.drawing.gradientmodel.GradientConvertUtil;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.MetricUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.write.filter.rtf.drawing.SPArray;
import com.tf.write.filter.rtf.drawing.SPConstants;
import com.tf.write.filter.rtf.drawing.ShapeProperty;
import com.tf.write.filter.rtf.drawing.ShapePropertyTable;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.ole.ObjectInfo;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfObject;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfPicture;
import com.tf.write.filter.rtf.ex.rtflib.drawing.SPTable;
import com.tf.write.filter.rtf.ex.rtflib.drawing.ShapeElement;
import com.tf.write.util.ColorUtils;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Drawing의 Shape을 RTF로 변환한다.
 */
public abstract class RtfShapeConverter implements SPConstants {
    /**
     * Target table for every property written here; it is null until a subclass creates it, so a
     * setter called earlier fails on its first addProperty.
     */
    protected SPTable spTable = null;
    protected IShape mShape = null;
    /**
     * Supplies the output writer for pictures and objects, the blip store, OLE object info and the
     * partial-export flag.
     */
    protected RtfWriter mRtfWriter = null;
    /**
     * Stays null unless setOleObject finds both object info and a reserved object for the shape;
     * subclasses read it after that call.
     */
    protected RtfObject rtfObj = null;
    /**
     * Sentinel compared against the next linked text box ID; a zero ID means no link.
     */
    protected static final int NOT_ASSIGNED_VALUE = 0;
    /**
     * Count of leading bytes dropped from type 2 image data whose first four bytes match the
     * marker checked in the picture code, so a 1000-byte blob becomes 978 bytes.
     */
    protected static final int WMF_TWO_FORMAT_DIFFERENCE = 22;

    /**
     * Only stores the writer and the shape; spTable is left for subclasses to create and rtfObj
     * for setOleObject to fill.
     */
    RtfShapeConverter(RtfWriter aRtfWriter, IShape shape) {
        mRtfWriter = aRtfWriter;
        mShape = shape;
    }

    /**
     * RtfTypeConverter에서 공통적으로 사용하는 변환 코드 
     */
    protected void setBasicProperty(){
        // Shapes that ShapeTypeUtils reports as custom are written with type 0 instead of their
        // own type number.
        int shapeType = mShape.getShapeType();
        
        if(ShapeTypeUtils.isShowCustomShape(shapeType)){
          shapeType = 0;
        }
        
        spTable.addProperty(SP_shapeType, getStringValue(shapeType));
        
        // Effect가 적용된 shape에는 회전값을 적용하지 않는다.
        if (!isEffectsAppliedShape(mShape)) {
            // Rotation is scaled by 65536 and truncated, so 30 becomes 1966080. In partial export
            // isEffectsAppliedShape returns false, so rotation is then always written.
            spTable.addProperty(SP_rotation, multiply65536(mShape.getRotation()));
        }

        spTable.addProperty(SP_fFlipH, booleanToString(mShape.isFlipH()));
        spTable.addProperty(SP_fFlipV, booleanToString(mShape.isFlipV()));

        spTable.addProperty(SP_fHidden, booleanToString(mShape.isHidden()));
        spTable.addProperty(SP_fLockAspectRatio, booleanToString(mShape.isLockAspectRatio()));
        spTable.addProperty(SP_fLockAgainstGrouping, booleanToString(mShape.isLockAgainstGrouping()));

        // All eight adjust values, indexes 0 through 7, are written whether or not the shape uses
        // them, each as an integer string.
        spTable.addProperty(SP_adjustValue, getStringValue(mShape.getAdjustValue(0)));
        spTable.addProperty(SP_adjust2Value, getStringValue(mShape.getAdjustValue(1)));
        spTable.addProperty(SP_adjust3Value, getStringValue(mShape.getAdjustValue(2)));
        spTable.addProperty(SP_adjust4Value, getStringValue(mShape.getAdjustValue(3)));
        spTable.addProperty(SP_adjust5Value, getStringValue(mShape.getAdjustValue(4)));
        spTable.addProperty(SP_adjust6Value, getStringValue(mShape.getAdjustValue(5)));
        spTable.addProperty(SP_adjust7Value, getStringValue(mShape.getAdjustValue(6)));
        spTable.addProperty(SP_adjust8Value, getStringValue(mShape.getAdjustValue(7)));

        // wrap폴리곤 정보 설정
        if(mShape.getWrapPolygonVertices() != null){
            // Each vertex is copied into a row of x and y so the list can be stored as an SPArray;
            // an empty vertex array still adds the property, with no rows.
            int[][] polygonInts = new int[mShape.getWrapPolygonVertices().length][2];
            
            Point[] polygonVertices = mShape.getWrapPolygonVertices();
            
            for(int i=0 ; i<polygonVertices.length; i++){
                polygonInts[i][0] = polygonVertices[i].x;
                polygonInts[i][1] = polygonVertices[i].y;
            }
            
            spTable.addProperty(SP_pWrapPolygonVertices, new SPArray(8, polygonInts));
        }
        
        // 주변 여백 정보
        spTable.addProperty(SP_dxWrapDistLeft, getStringValue(MetricUtil.twipToEmu(mShape.getWrapDistance().left)));
        // All four sides go through MetricUtil.twipToEmu. getWrapDistance is read once per side
        // with no null check, so it is expected to return a rectangle.
        spTable.addProperty(SP_dyWrapDistTop, getStringValue(MetricUtil.twipToEmu(mShape.getWrapDistance().top)));
        spTable.addProperty(SP_dxWrapDistRight, getStringValue(MetricUtil.twipToEmu(mShape.getWrapDistance().right)));
        spTable.addProperty(SP_dyWrapDistBottom, getStringValue(MetricUtil.twipToEmu(mShape.getWrapDistance().bottom)));
    }

    /**
     * location값을 설정한다.
     */
    protected void setPositionFormat() {
        // Without a position format, layout-in-cell and allow-overlap are both written as "1" and
        // no position or relative-position values are emitted.
        if(!mShape.isDefined(IShape.POSITION_FORMAT)){
            spTable.addProperty(SP_fLayoutInCell, booleanToString(true));
            spTable.addProperty(SP_fAllowOverlap, booleanToString(true));
        }else{
            PositionFormat positionFormat = (PositionFormat) mShape.get(IShape.POSITION_FORMAT);
            
            // Position codes and their relative frames are copied unchanged as integers.
            spTable.addProperty(SP_posh, getStringValue(positionFormat.getPostionHorizontal()));
            spTable.addProperty(SP_posv, getStringValue(positionFormat.getPositionVertical()));
            spTable.addProperty(SP_posrelh, getStringValue(positionFormat.getPositionHorizontalRelative()));
            spTable.addProperty(SP_posrelv, getStringValue(positionFormat.getPositionVerticalRelative()));

            spTable.addProperty(SP_fLayoutInCell, booleanToString(positionFormat.isAllowincell()));
            spTable.addProperty(SP_fAllowOverlap, booleanToString(positionFormat.isAllowoverlap()));
        }
    }

    /**
     * TextFrame setting value
     */
    protected void setTextFormat() {
        if (mShape.isDefined(IShape.TEXT_FORMAT)) {
            // The next-link ID is written only when positive; zero (the NOT_ASSIGNED_VALUE
            // sentinel) and negative IDs leave hspNext out.
            TextFormat textFrame = mShape.getTextFormat();

            // 링크되어 있는 다음 TextBox(SP_hspNext특성) 설정
            if (textFrame.getNextLinkedShapeID() != NOT_ASSIGNED_VALUE && textFrame.getNextLinkedShapeID() > 0) {
                spTable.addProperty(SP_hspNext, getStringValue(textFrame.getNextLinkedShapeID()));
            }

            // Margins get the same twip-to-EMU conversion as the wrap distances before being
            // written.
            spTable.addProperty(SP_dxTextLeft, getStringValue(MetricUtil.twipToEmu(textFrame.getMarginLeft())));
            spTable.addProperty(SP_dyTextTop, getStringValue(MetricUtil.twipToEmu(textFrame.getMarginTop())));
            spTable.addProperty(SP_dxTextRight, getStringValue(MetricUtil.twipToEmu(textFrame.getMarginRight())));
            spTable.addProperty(SP_dyTextBottom, getStringValue(MetricUtil.twipToEmu(textFrame.getMarginBottom())));

            spTable.addProperty(SP_WrapText, getStringValue(textFrame.getWrapMode()));
            spTable.addProperty(SP_anchorText, getStringValue(textFrame.getAnchorType()));

            spTable.addProperty(SP_txflTextFlow, getStringValue(textFrame.getFlowType()));
            spTable.addProperty(SP_lTxid, getStringValue(textFrame.getID()));
            spTable.addProperty(SP_fFitShapeToText, booleanToString(textFrame.isFitTextToShape()));
        }
    }

    /**
     * Fill Property
     */
    protected void setFillFormat() {
        if (mShape.isDefined(IShape.FILL_FORMAT)) {
            FillFormat fillFormat = mShape.getFillFormat();

            // Colors are resolved through ColorUtils.getData with the shape as context and written
            // as integer text. Opacity is scaled by 65536, so 0.5 becomes 32768.
            spTable.addProperty(SP_fillColor, getStringValue(ColorUtils.getData(fillFormat.getColor(), mShape)));
            spTable.addProperty(SP_fillOpacity, multiply65536(fillFormat.getOpacity()));

            spTable.addProperty(SP_fillBackColor, getStringValue(ColorUtils.getData(fillFormat.getSecondColor(), mShape)));
            spTable.addProperty(SP_fillBackOpacity, multiply65536(fillFormat.getSecondOpacity()));

            spTable.addProperty(SP_fFilled, booleanToString(fillFormat.isFilled()));

            // gradient color(fillType)설정
            if (fillFormat.getType() == 10) {
                // Fill type 10 is handed to setFillGradient, which writes its own SP_fillType
                // chosen from the gradient path. If the gradient property is null, no fill type is
                // written at all.
                setFillGradient(fillFormat.getGradientProperty(), mShape);
            } else {
                // Every other fill type is copied unchanged.
                spTable.addProperty(SP_fillType, getStringValue(fillFormat.getType()));
            }
            
            // image fill
            if (fillFormat.getImageIndex() != 0) {
                // An image index of 0 means no image. The picture object is built before the
                // lookup and is left unused when the store returns null.
                RtfPicture pict = new RtfPicture(mRtfWriter.getWriter());
                TFPicture image = getBlip(fillFormat.getImageIndex());

                if (image != null) {
                    RoBinary img = image.binary;
                    
                    // Type 2 data whose first four bytes match the marker loses its first
                    // WMF_TWO_FORMAT_DIFFERENCE bytes; any other image is passed whole. The test
                    // reads four bytes, so the blob is expected to hold at least that many.
                    if (image.type == 2 && (img.get(0) & 0xFF) == 0xD7 && 
                            (img.get(1) & 0xFF) == 0xCD && (img.get(2) & 0xFF) == 0xC6 && (img.get(3) & 0xFF) == 0x9A) {
                        // placeable wmf인경우. placeable header를 지운다.
                        byte[] temp = img.copyToBytes(WMF_TWO_FORMAT_DIFFERENCE, img.getSize() - WMF_TWO_FORMAT_DIFFERENCE);
                        pict.setPictData(temp);
                    } else {
                        byte[] temp = img.getBytes();
                        pict.setPictData(temp);
                    }

                    // Sets the RTF picture keyword from the image type before the picture is
                    // stored as the fill blip.
                    setBlipType(pict.getProperties(), image);

                    // fillBlip 설정
                    spTable.addProperty(SP_fillBlip, pict);
                }
            }
        }
    }

    /**
     * 그라디언트 셋팅
     */
    private void setFillGradient(GradientProperty property, IShape shape) {
        // A null gradient property writes nothing, not even SP_fillType.
        if (property != null) {
            int fillType = -1;

            // Path 0 maps to fill type 6, paths 1 and 2 to type 5, and any other path to type 7.
            // The chosen type decides which focus properties follow and is itself written last.
            switch (property.path) {
            case 0:
                fillType = 6;
                break;
            case 1:
            case 2:
                fillType = 5;
                break;
            default:
                fillType = 7;
                break;
            }

            // 색상을 변환한다.
            List<GradientColorElement> colorList = null;

            // Each stop's color is converted to RGB against the shape and rebuilt with the same
            // position in a new list. The sorting and insertion below work on that list, so the
            // gradient property's own list is left as it was.
            if (property.colorList != null) {
                List<GradientColorElement> elements = property.colorList;
                colorList = new ArrayList<GradientColorElement>();

                for (int i = 0; i < elements.size(); i++) {
                    // csPrstClr와 csHslClr등은 RGB로 변환한다.
                    MSOColor convertedColor = new MSOColor(elements.get(i).c
                            .toRGBColor(shape));
                    double pos = elements.get(i).pos;
                    colorList.add(new GradientColorElement(convertedColor, pos));
                }
            }
            // rfct정보를 설정한다.
            if (fillType == 5) {
                // ooxml gradient를 center형식에 맞게 변환한다.
                RatioBounds focusRatio = GradientConvertUtil.convertFillToRectToFocusBounds(property.fillToRect);

                // Type 5 takes its focus rectangle from fillToRect via GradientConvertUtil. Each
                // side is a ratio scaled by 65536, so 0.25 becomes 16384, and the focus is fixed
                // at "100".
                spTable.addProperty(SP_fillToLeft, multiply65536(focusRatio.getLeft()));
                spTable.addProperty(SP_fillToTop, multiply65536(focusRatio.getTop()));
                spTable.addProperty(SP_fillToRight, multiply65536(focusRatio.getRight()));
                spTable.addProperty(SP_fillToBottom, multiply65536(focusRatio.getBottom()));
                spTable.addProperty(SP_fillFocus, "100");
            } else if (fillType == 6) {
                // 중앙을 기준으로 설정한다.
                spTable.addProperty(SP_fillToLeft, multiply65536(0.5));
                // Type 6 sets all four sides to 0.5, written as 32768, which centers the focus;
                // the focus itself is also fixed at "100".
                spTable.addProperty(SP_fillToTop, multiply65536(0.5));
                spTable.addProperty(SP_fillToRight, multiply65536(0.5));
                spTable.addProperty(SP_fillToBottom, multiply65536(0.5));
                spTable.addProperty(SP_fillFocus, "100");
            } else if (fillType == 7) {
                // sp형식에 맞게 변환한다.
                if (colorList != null) {
                    // For type 7 the stops are reordered with ColorSortComparator before any
                    // positions are written, so the first-stop check below looks at the first
                    // element after this sort.
                    Collections.sort(colorList, new GradientConvertUtil.ColorSortComparator());
                }

                // The angle is cast to int, dropping any fraction, then converted into an array
                // whose element 0 is the fill angle and element 1 the focus. The angle is scaled
                // by 65536, so 45 becomes 2949120.
                int[] ang_focus = GradientConvertUtil.convertAngleToFillFocus((int) property.angle);
                
                spTable.addProperty(SP_fillAngle, multiply65536(ang_focus[0]));
                // The focus is passed as an int here, unlike the string "100" used for types 5 and
                // 6.
                spTable.addProperty(SP_fillFocus, ang_focus[1]);
            }

            if (colorList != null) {
                // Relies on colorList holding at least one stop. When the first stop does not
                // start at 0, a copy of its color is inserted at position 0, so stops at 0.3 and
                // 1.0 become 0, 0.3 and 1.0, with the first two sharing a color.
                double pos = colorList.get(0).pos;
                
                if (pos != 0) {
                    GradientColorElement firstColor = colorList.get(0);
                    
                    colorList.add(0, 
                                      new GradientColorElement(
                                              firstColor.c.clone(), 0));
                }
                
                // Each row holds the color value and the position scaled by 65536 and truncated,
                // so 0.3 becomes 19660 and 1.0 becomes 65536.
                int[][] colors = new int[colorList.size()][2];
                
                GradientColorElement[] colorArr = colorList.toArray(new GradientColorElement[colorList.size()]);

                for (int j = 0; j < colorArr.length; j++) {
                    colors[j][0] = ColorUtils.getData(colorArr[j].c, mShape);
                    colors[j][1] = (int) (colorArr[j].pos * 65536.0d);
                }

                // The color and position rows are stored together as one SPArray under
                // fillShadeColors.
                spTable.addProperty(SP_fillShadeColors,  
                        new SPArray(8, colors));
            }

            // sp형식
            spTable.addProperty(SP_fillType, getStringValue(fillType));
        }
    }

    /**
     * Line format
     */
    protected void setLineFormat() {
        if (mShape.isDefined(IShape.LINE_FORMAT)) {
            LineFormat lineFormat = mShape.getLineFormat();
            
            // Gradient lines are not converted; type 0 and a black color are written instead. The
            // remaining line properties below still come from the line format.
            if (lineFormat.isDefined_ObjectProperty(LineFormat.GRADIENT_PROPERTY)) {
                // TODO fillFormat의 gradient를 연결해야함
                spTable.addProperty(SP_lineType, getStringValue(0));
                spTable.addProperty(SP_lineColor, getStringValue(ColorUtils.getData(new MSOColor(Color.black), mShape)));
            } else {
                // Otherwise the line type is copied and the color is resolved through ColorUtils
                // against the shape.
                spTable.addProperty(SP_lineType, getStringValue(lineFormat.getType()));
                spTable.addProperty(SP_lineColor, getStringValue(ColorUtils.getData(lineFormat.getColor(), mShape)));
            }
            
            spTable.addProperty(SP_lineBackColor, getStringValue(ColorUtils.getData(lineFormat.getSecondColor(), mShape)));
            // Width is multiplied by 12700 and truncated to an integer string, so 0.75 becomes
            // 9525 and 1.5 becomes 19050.
            spTable.addProperty(SP_lineWidth, getStringValue(lineFormat.getWidth() * 12700.0));

            spTable.addProperty(SP_lineStyle, getStringValue(lineFormat.getCompoundStyle()));
            spTable.addProperty(SP_lineDashing, getStringValue(lineFormat.getDashStyle()));
            spTable.addProperty(SP_lineStartArrowhead, getStringValue(lineFormat.getStartArrowHead()));
            spTable.addProperty(SP_lineEndArrowhead, getStringValue(lineFormat.getEndArrowHead()));

            spTable.addProperty(SP_lineStartArrowWidth, getStringValue(lineFormat.getStartArrowWidth()));
            spTable.addProperty(SP_lineStartArrowLength, getStringValue(lineFormat.getStartArrowLength()));
            spTable.addProperty(SP_lineEndArrowWidth, getStringValue(lineFormat.getEndArrowWidth()));
            spTable.addProperty(SP_lineEndArrowLength, getStringValue(lineFormat.getEndArrowLength()));

            spTable.addProperty(SP_lineEndCapStyle, getStringValue(lineFormat.getEndCapStyle()));
            spTable.addProperty(SP_lineJoinStyle, getStringValue(lineFormat.getJoinStyle()));
            // The miter limit is scaled by 65536, so 8 becomes 524288.
            spTable.addProperty(SP_lineMiterLimit, multiply65536(lineFormat.getMiterLimit()));

            // fLine comes from isStroked alone, so an unstroked line still has all its other line
            // properties written.
            spTable.addProperty(SP_fLine, booleanToString(lineFormat.isStroked()));
            
            // image stroke
            if (lineFormat.getImageIndex() != 0) {
                // Same picture handling as the image fill, except the result goes to lineFillBlip.
                // Index 0 skips it and a null image leaves no property.
                RtfPicture pict = new RtfPicture(mRtfWriter.getWriter());
                
                TFPicture image = getBlip(lineFormat.getImageIndex());

                if (image != null) {
                    RoBinary img = image.binary;
                    
                    // Same test as setPicData: type 2 data with the four-byte marker drops its
                    // first WMF_TWO_FORMAT_DIFFERENCE bytes.
                    if (image.type == 2 && (img.get(0) & 0xFF) == 0xD7
                            && (img.get(1) & 0xFF) == 0xCD && (img.get(2) & 0xFF) == 0xC6
                            && (img.get(3) & 0xFF) == 0x9A) {
                        // placeable wmf인경우. placeable header를 지운다.
                        byte[] temp = img.copyToBytes(WMF_TWO_FORMAT_DIFFERENCE, img.getSize() - WMF_TWO_FORMAT_DIFFERENCE);
                        pict.setPictData(temp);
                    } else {
                        byte[] temp = img.getBytes();
                        pict.setPictData(temp);
                    }

                    setBlipType(pict.getProperties(), image);

                    // lineFillBlip 설정
                    spTable.addProperty(SP_lineFillBlip, pict);
                }
            }
            
        }
    }

    
    /** 
     * Shadow
     */
    protected void setShadowFormat() {
        // A null outer shadow writes nothing. A present one always writes fShadow, and the
        // remaining shadow values only when isShadowed is true.
        OuterShadowFormat outerShadow = mShape.getOuterShadowFormat();
        
        if (outerShadow != null) {
            spTable.addProperty(SP_fShadow, booleanToString(outerShadow.isShadowed()));

            if (outerShadow.isShadowed()) {
                spTable.addProperty(SP_shadowType, getStringValue(outerShadow.getType()));
                spTable.addProperty(SP_shadowColor, getStringValue(ColorUtils.getData(outerShadow.getColor(), mShape)));
                spTable.addProperty(SP_shadowHighlight,
                        getStringValue(ColorUtils.getData(outerShadow.getSecondColor(), mShape)));

                spTable.addProperty(SP_shadowOpacity, multiply65536(outerShadow.getOpacity()));

                // Offsets and second offsets are written without the 65536 scaling. The scale,
                // perspective and origin values below are multiplied by it, so a horizontal scale
                // of 1.0 becomes 65536.
                spTable.addProperty(SP_shadowOffsetX, getStringValue(outerShadow.getOffsetX()));
                spTable.addProperty(SP_shadowOffsetY, getStringValue(outerShadow.getOffsetY()));

                spTable.addProperty(SP_shadowSecondOffsetX, getStringValue(outerShadow.getSecondOffsetX()));
                spTable.addProperty(SP_shadowSecondOffsetY, getStringValue(outerShadow.getSecondOffsetY()));

                spTable.addProperty(SP_shadowScaleXToX, multiply65536(outerShadow.getHorizontalScale()));
                spTable.addProperty(SP_shadowScaleXToY, multiply65536(outerShadow.getScaleXToY()));
                spTable.addProperty(SP_shadowScaleYToX, multiply65536(outerShadow.getScaleYToX()));
                spTable.addProperty(SP_shadowScaleYToY, multiply65536(outerShadow.getVerticalScale()));

                spTable.addProperty(SP_shadowPerspectiveX, multiply65536(outerShadow.getPerspectiveX()));
                spTable.addProperty(SP_shadowPerspectiveY, multiply65536(outerShadow.getPerspectiveY()));

                spTable.addProperty(SP_shadowOriginX, multiply65536(outerShadow.getOriginX()));
                spTable.addProperty(SP_shadowOriginY, multiply65536(outerShadow.getOriginY()));

            }
        }
    }

    /**
     * coordinate info
     */
    protected void setCoordinateSpace() {
        // The coordinate-space bounds are written only when that format is defined, each through
        // getStringValue.
        if(mShape.isDefined(IShape.COORDINATE_SPACE)){
            CoordinateSpace coordinateSpace = mShape.getCoordinateSpace();
            
            spTable.addProperty(SP_geoLeft, getStringValue(coordinateSpace.getLeft()));
            spTable.addProperty(SP_geoTop, getStringValue(coordinateSpace.getTop()));
            spTable.addProperty(SP_geoRight, getStringValue(coordinateSpace.getRight()));
            spTable.addProperty(SP_geoBottom, getStringValue(coordinateSpace.getBottom()));
        }
    }


    /**
     * Word Art
     */
    protected void setGeoTextFormat() {
        // Expects getGeoTextFormat to return a format, since the calls below use it directly.
        GeoTextFormat prop = mShape.getGeoTextFormat();
        
        String string = prop.getString();

        // A null string writes neither the text nor the fLine value of "0".
        if( string != null) {
            spTable.addProperty(SP_gtextUNICODE, string);
            spTable.addProperty(SP_fLine, "0");
        }

        spTable.addProperty(SP_gtextAlign, getStringValue(prop.getAlign()));
        // Size and spacing are scaled by 65536, so a size of 36 becomes 2359296; the flags that
        // follow become "1" or "0".
        spTable.addProperty(SP_gtextSize, multiply65536(prop.getSize()));
        spTable.addProperty(SP_gtextSpacing, multiply65536(prop.getSpacing()));

        spTable.addProperty(SP_gtextFVertical, booleanToString(prop.isVertical()));
        spTable.addProperty(SP_gtextFKern, booleanToString(prop.isKern()));
        
        spTable.addProperty(SP_gtextFBold, booleanToString(prop.isBold()));
        spTable.addProperty(SP_gtextItalic, booleanToString(prop.isItalic()));

        // The font name is written only when it is non-null.
        String font = prop.getFont();
        if( font != null)
            spTable.addProperty(SP_gtextFont, font);
    }


    /**
     * shape에 보존되어 있던 Property들을 설정한다.
     */
    protected void setPreservedProperties() {
        // Properties kept from the source are replayed by index, so each key is visited once, in
        // the SparseArray's own order.
        SparseArray preservedSp = mShape.getPreservedProperties();
        
        if(preservedSp != null) {
            for(int i = 0, size = preservedSp.size(); i < size; i++) {
                int key = preservedSp.keyAt(i);
                // Keys with no ShapeProperty entry are skipped without a message.
                ShapeProperty prop = ShapePropertyTable.getShapeProperty(key);
                Object value = preservedSp.get(key);

                if(prop != null) {
                    // 일부 Property는 RTF 형식에 맞게 별도로 변환한다.
                    switch(key){
                        
                        // Six keys get their own branch. Five of them, 325, 319, 703, 767 and 639,
                        // go to PreservedSPConverter, which writes into spTable itself. The casts
                        // expect an MsoPointArray for 325 and an Integer for the other four, and
                        // any other type throws ClassCastException.
                        case 325: 
                            PreservedSPConverter.convertVerticies(spTable, (MsoPointArray)value);
                            break;
        
                        case 326:
                            // Key 326 only logs a debug line and is then stored unchanged, the
                            // same as the default branch.
                            TFLog.debug(TFLog.Category.WRITE, "Arc의 경우 pSegmentInfo 정보 유지하기!!" 
                                                                           +  this.getClass().getName());
                            spTable.addProperty(prop, value);
                            break;
        
                        case 319:
                            PreservedSPConverter.convertPictureActive(spTable, (Integer)value);
                            break;
                            
                        case 703:
                            PreservedSPConverter.convertC3DLightFace(spTable, (Integer)value);
                            break;    

                        case 767:
                            PreservedSPConverter.convertC3DFillHarsh(spTable, (Integer)value);
                            break;    
                            
                        case 639:
                            PreservedSPConverter.convertPerspective(spTable, (Integer)value);
                            break;
        
                        default:
                            // Every other known key is stored as-is, value object included.
                            spTable.addProperty(prop, value);
                    }
                }
            }
        }
    }

    /**
     * OLEObject와 관련된 처리를 담당한다.
     */
    protected void setOleObject() {
        // An RtfObject is created only when the writer has object info for the shape ID and a
        // reserved object for that info's ID. Otherwise rtfObj keeps its prior value.
        ObjectInfo objectInfo = mRtfWriter.getObjectInfo(mShape.getShapeID());
        
        if(objectInfo != null) {
            if(mRtfWriter.getReservedObject(objectInfo.getId()) != null) {
                rtfObj = new RtfObject(mRtfWriter.getWriter());
    
                // Type 0 marks the object as embedded and type 7 sets objocx. Types 1 to 6 log
                // their name from TYPE_Strings and leave the new object without a type keyword,
                // and any other type only logs.
                switch(objectInfo.getType()) {
                    case 0:
                        rtfObj.getProperties().set("objemb");
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        TFLog.debug(TFLog.Category.WRITE, "OLE Object의 다른 타입들 export 할것!! (" + 
                                ObjectInfo.TYPE_Strings[objectInfo.getType()] + ")" + 
                                this.getClass().getName());
                        break;
                    case 7:
                        rtfObj.getProperties().set("objocx");
                        break;
                    default:
                        TFLog.debug(TFLog.Category.WRITE, "OLE Object의 타입 확인할 것!!!" + 
                                this.getClass().getName());
                }
            }
        }
    }
    
    /*
     * 각 타입별 값을 String으로 변환해준다.
     */
    protected String getStringValue(int value) {
        // Plain decimal form, so -5 gives "-5".
        return new Integer(value).toString();
    }

    /**
     * Cuts Double.toString at the decimal point, truncating toward zero, so 9525.75 gives "9525"
     * and -2.7 gives "-2".
     */
    protected String getStringValue(double value) {
        String tempString = new Double(value).toString();

        return tempString.substring(0, tempString.indexOf("."));
    }

    /**
     * Scales by 65536 and drops the fraction. When Double.toString gives plain form, the text
     * before the point is kept, so 0.5 gives "32768". When it gives E notation, the mantissa is
     * multiplied by 10 once per positive exponent and cast to int, so 200 gives 1.31072E7, which
     * becomes 13107200.
     */
    protected String multiply65536(double value) {
        String tempString = Double.toString(value * 65536.0d);
        String returnString;

        if (tempString.indexOf("E") == -1 && tempString.indexOf("e") == -1) {
            returnString = tempString.substring(0, tempString.indexOf("."));
        } else {
            String mantissa = tempString.substring(0, tempString.indexOf("E"));
            String power = tempString.substring(tempString.indexOf("E") + 1);
            int powerNumber = Integer.valueOf(power).intValue();
            double mantissaNumber = Double.valueOf(mantissa).doubleValue();

            while (powerNumber > 0) {
                mantissaNumber *= 10;
                powerNumber--;
            }

            returnString = Integer.toString((int) mantissaNumber);
        }

        return returnString;
    }

    /**
     * Writes true as "1" and false as "0", the form used for every flag property.
     */
    protected String booleanToString(boolean aBoolean) {
        return aBoolean ? Integer.toString(1) : Integer.toString(0);
    }
    
    /**
     * Looks up the image by index in the writer's blip store; callers treat a null result as no
     * image.
     */
    protected TFPicture getBlip(int index) {
        return mRtfWriter.getDggContainer().getBlipStore().getImage(index);
    }

    /**
     * Maps the stored image type to RTF picture keywords: 1 to jpegblip, 2 to wmetafile with 8, 3
     * and 6 to dibitmap with 0, 4 to pngblip, 7 to emfblip, and 8 to macpict.
     */
    protected void setBlipType(RtfProperties properties, TFPicture image) {
        int type = image.type;

        switch (type) {
        case 1:
            properties.set("jpegblip");
            break;
        case 2:
            properties.set("wmetafile", 8);
            break;
        case 3:
        case 6:
            properties.set("dibitmap", 0);
            break;
        case 4:
            properties.set("pngblip");
            break;
        case 7:
            properties.set("emfblip");
            break;
        case 8:
            properties.set("macpict");
            break;
        default:
            // For unlisted types, a last byte of 0xFF marks the data as macpict with picscaled,
            // and anything else is labeled pngblip. The type number is logged in both cases.
            if (isMacPict(image.binary)) {
                properties.set("macpict");
                properties.set("picscaled");
            } else {
                properties.set("pngblip");
            }
                
            TFLog.debug(TFLog.Category.WRITE, "not yet handled (image type : " + type + ")");
            break;
        }
    }

    /**
     * Glow, inner shadow and reflection colors are read with getData directly rather than through
     * ColorUtils with the shape. Here opacity is scaled by 65536 and the radius is truncated.
     */
    protected void setGlowFormat() {
        GlowFormat glow = mShape.getGlowFormat();
        
        if (glow != null) {
            spTable.addProperty(SP_GlowColor, getStringValue(glow.getColor().getData()));
            spTable.addProperty(SP_GlowOpacity, multiply65536(glow.getOpacity()));
            spTable.addProperty(SP_GlowRadius, getStringValue(glow.getGlowRadius()));
        }
    }

    /**
     * Writes nothing when the shape has no inner shadow. Otherwise it writes the color, the
     * 65536-scaled opacity, and the distance, blur radius and direction as integer strings.
     */
    protected void setInnerShwdowFormat() {
        InnerShadowFormat innerShadow = mShape.getInnerShadowFormat();
        
        if (innerShadow != null) {
            spTable.addProperty(SP_innerShadowColor, getStringValue(innerShadow.getColor().getData()));
            spTable.addProperty(SP_innerShadowOpacity, multiply65536(innerShadow.getOpacity()));
            spTable.addProperty(SP_innerShadowDistance, getStringValue(innerShadow.getInnerShadowDistance()));
            spTable.addProperty(SP_innerShadowBlurRadius, getStringValue(innerShadow.getInnerShadowRadius()));
            spTable.addProperty(SP_innerShadowDirection, getStringValue(innerShadow.getInnerShadowDirection()));
        }
    }

    /**
     * Every reflection value except the alignment passes through getStringValue or
     * booleanToString; the alignment goes to addProperty exactly as returned.
     */
    protected void setReflectionFormat() {
        ReflectionFormat reflection = mShape.getReflectionFormat();
        
        if (reflection != null) {
            spTable.addProperty(SP_reflectionRadius, getStringValue(reflection.getReflectionRadius()));
            spTable.addProperty(SP_reflectionAlignment, reflection.getReflectionAlignment());
            spTable.addProperty(SP_reflectionDirection, getStringValue(reflection.getReflectionDirection()));
            spTable.addProperty(SP_reflectionDistance, getStringValue(reflection.getReflectionDistance()));
            spTable.addProperty(SP_reflectionEndAlpha, getStringValue(reflection.getReflectionEndAlpha()));
            spTable.addProperty(SP_reflectionEndPosition, getStringValue(reflection.getReflectionEndPosition()));
            spTable.addProperty(SP_reflectionFadeDirection, getStringValue(reflection.getReflectionFadeDirection()));
            spTable.addProperty(SP_reflectionHorizontalSkew, getStringValue(reflection.getReflectionHorizontalSkew()));
            spTable.addProperty(SP_reflectionVerticalSkew, getStringValue(reflection.getReflectionVerticalSkew()));
            spTable.addProperty(SP_reflectionRotateWithShape,
                    booleanToString(reflection.getReflectionRotateWithShape()));
            spTable.addProperty(SP_reflectionStartAlpha, getStringValue(reflection.getReflectionStartAlpha()));
            spTable.addProperty(SP_reflectionStartPosition, getStringValue(reflection.getReflectionStartPosition()));
            spTable.addProperty(SP_reflectionHorizontalRatio, getStringValue(reflection.getReflectionHorizontalRatio()));
            spTable.addProperty(SP_reflectionVerticalRatio, getStringValue(reflection.getReflectionVerticalRatio()));
        }
    }

    /**
     * Only the radius is written, and only when soft edges exist.
     */
    protected void setSoftEdgesFormat() {
        SoftEdgesFormat softEdges = mShape.getSoftEdgesFormat();
        
        if (softEdges != null) {
            spTable.addProperty(SP_softEdgesRadius, getStringValue(softEdges.getSoftEdgesRadius()));
        }
    }

    /**
     * Effect extents are written only during partial export, the same case in which
     * isEffectsAppliedShape returns false. Each rectangle field is cast to int before conversion.
     */
    protected void setExtraFormat() {
        if (getWriter().isPartialExport()) {
            if(mShape.isDefined(IShape.EXTRA_FORMAT)){
                ExtraFormat extraFormat = (ExtraFormat)mShape.get(IShape.EXTRA_FORMAT);
                Rectangle effectExtent = (Rectangle)extraFormat.get(ExtraFormat.EFFECT_EXTENT);
                if(effectExtent != null){
                    spTable.addProperty(SP_effectExtentX, getStringValue((int)effectExtent.getX()));
                    spTable.addProperty(SP_effectExtentY, getStringValue((int)effectExtent.getY()));
                    spTable.addProperty(SP_effectExtentWidth, getStringValue((int)effectExtent.getWidth()));
                    spTable.addProperty(SP_effectExtentHeight, getStringValue((int)effectExtent.getHeight()));
                }
            }
        }
    }
    
    /**
     * Partial Export가 아닐 때 해당 shape에 Effects(InnerShadow, SoftEdges, Reflection, Glow, Duotone)가 적용되었는지를 나타낸다.
     */
    protected final boolean isEffectsAppliedShape(IShape shape) {
        // Partial export always reports no effects, so setBasicProperty then keeps the rotation.
        if (getWriter().isPartialExport()) {
            return false;
        }

        // Any one of the four effect formats being non-null is enough. Failing that, a blip format
        // with duotone colors defined also counts.
        if ((shape.getInnerShadowFormat() != null) || (shape.getSoftEdgesFormat() != null)
                || (shape.getReflectionFormat() != null) || (shape.getGlowFormat() != null)) {
            return true;
        }

        BlipFormat blipFormat = shape.getBlipFormat();
        if (blipFormat != null) {
            if (blipFormat.isDefined_ObjectProperty(BlipFormat.DUOTONE_COLORS)) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Treats data as Mac PICT only when it is non-empty and its last byte is 0xFF; null or empty
     * data gives false.
     */
    protected boolean isMacPict(byte[] data) {
        return data != null && data.length != 0 && data[data.length - 1] == (byte) 0xFF;
    }

    /**
     * Same test on a RoBinary, reading its last byte by index.
     */
    protected boolean isMacPict(RoBinary binary) {
        return binary != null && binary.getSize() != 0 && binary.get(binary.getSize() - 1) == (byte) 0xFF;
    }
    
    /**
     * 실제 저장 중인 RTF Writer를 반환한다.
     */
    protected RtfWriter getWriter() {
        return mRtfWriter;
    }
    
    /**
     * image의 picData를 pict에 세팅한다. placeable wmf인 경우 header를 제외한다.
     */
    protected void setPicData(TFPicture image, RtfPicture pict) {
        // Shared form of the picture copy that setFillFormat and setLineFormat perform inline.
        // Type 2 data whose first four bytes match the marker is copied without its first
        // WMF_TWO_FORMAT_DIFFERENCE bytes, and anything else is copied whole.
        RoBinary img = image.binary;
        
        if (image.type == 2 && (img.get(0) & 0xFF) == 0xD7
                && (img.get(1) & 0xFF) == 0xCD && (img.get(2) & 0xFF) == 0xC6
                && (img.get(3) & 0xFF) == 0x9A) {
            // placeable wmf인경우. placeable header를 지운다.
            byte[] temp = img.copyToBytes(WMF_TWO_FORMAT_DIFFERENCE, img.getSize() - WMF_TWO_FORMAT_DIFFERENCE);
            pict.setPictData(temp);
        } else {
            byte[] temp = img.getBytes();
            pict.setPictData(temp);
        }
    }
    
    /**
     * Implemented for each shape kind to fill spTable using the setters above and return the
     * finished element.
     */
    protected abstract ShapeElement convert();
}
