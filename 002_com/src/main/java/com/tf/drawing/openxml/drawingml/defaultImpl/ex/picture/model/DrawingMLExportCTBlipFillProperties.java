/*
 * Describes a picture fill for DrawingML export by holding a BlipFormat, a FillFormat and a shape,
 * and handing them to child objects created on demand. getBlip yields a blip that shares these
 * same format instances, and getEGFillModeProperties yields a stretch fill mode bound to the fill
 * format. getSrcRect and getRotWithShape read the crop and rotation settings from the blip format.
 * Each getter builds a fresh child, and every child refers to the same shared formats.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties;

/**
 * DrawingML 프로퍼티를 관리 하는 클래스.
 **/
public final class DrawingMLExportCTBlipFillProperties extends DrawingMLCTBlipFillProperties {

    //////////////////////////////////////////////////////////////////////////////
    // fields
    //////////////////////////////////////////////////////////////////////////////
    BlipFormat blipFormat = new BlipFormat();
    /**
     * Both format fields start as empty instances; the creator may replace them before any getter
     * runs.
     */
    FillFormat fillFormat = new FillFormat();

    /* shape contains color of illustration */
    IShape shape = null;

    protected DrawingMLExportContext context = null;

    //////////////////////////////////////////////////////////////////////////////
    // constructor
    //////////////////////////////////////////////////////////////////////////////

    public DrawingMLExportCTBlipFillProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    //////////////////////////////////////////////////////////////////////////////
    // methods
    //////////////////////////////////////////////////////////////////////////////
    public final DrawingMLCTBlip getBlip() {
        // A new blip is built on every call; it holds references to this object's formats and
        // shape rather than copies.
        DrawingMLExportCTBlip blip = new DrawingMLExportCTBlip(context);
        blip.blipFormat = blipFormat;
        blip.fillFormat = fillFormat;
        blip.shape = shape;
        return blip;
    }

    /**
     * DrawingML.srcRect 에 들어갈 정보 리턴
     * CropBounds 가 정의되어 있고 (0, 0, 1, 1) 과 다를 때만
     * DrawingMLExportCTRelativeRect 를 생성해서 리턴한다.
     */
    public final DrawingMLCTRelativeRect getSrcRect() {
        if ( !blipFormat.isDefined_ObjectProperty(BlipFormat.CROP_BOUNDS) ) {
            return null;
        }

        RatioBounds bound = blipFormat.getCropBounds();
        // For example, crop bounds with a left edge of 0.1 and the other edges unchanged fail this
        // test and produce a rectangle.
        if(bound.getLeft() == 0 && bound.getTop() == 0 && bound.getRight() == 1 && bound.getBottom() == 1 ) {
            return null;
        }

        DrawingMLExportCTRelativeRect rReturn = new DrawingMLExportCTRelativeRect(context);
        rReturn.bound = blipFormat.getCropBounds();
        return rReturn;
    }

    /**
     * stretch
     */
    public final DrawingMLEGFillModeProperties getEGFillModeProperties() {
        // A stretch fill mode is returned on every call, whatever the fill format holds.
        DrawingMLExportEGFillModeProperties stretch = new DrawingMLExportEGFillModeProperties(context);
        stretch.fillFormat = fillFormat;
        return stretch;
    }

    /**
     * 도형 회전할 때, 회전에 대한 이미지 회전 처리 되었는지.
     */
    public final Boolean getRotWithShape() {
        // The result stays null when the property is undefined, so callers can tell an unset value
        // apart from an explicit false.
        Boolean bReturn = null;
        if( blipFormat.isDefined_BooleanProperty(BlipFormat.ROTATION_WITH_SHAPE) ) {
            boolean b = blipFormat.isRotWithShape();
            bReturn = Boolean.valueOf(b);
        }
        return bReturn;
    }
}
