package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGGeometry;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGLineFillProperties;

/**
 * DrawingML Export Object factory 를 제공하기 위한 Factory Class
 * 이 Class를 상속받아서 Specific 한 구조를 Override 받도록 한다.
 *
 * CreateCTXXX 메소드는 매번 새롭게 Object를 생성해줌
 *
 **/
public class DrawingMLExportObjectFactory {

    /**
     * 새로운 DrawingMLExportCTTransform2D 을 생성함.
     */
    public DrawingMLExportCTTransform2D createCTTransform2D(DrawingMLExportContext context){
        // Each create method returns a fresh object bound to the given context; subclasses
        // override a method to swap in their own model type for that element.
        return new DrawingMLExportCTTransform2D(context);
    }

    /**
     * 새로운 DrawingMLExportCTPresetGeometry2D 을 생성함.
     */
    public DrawingMLExportCTPresetGeometry2D createCTPresetGeometry2D(DrawingMLExportContext context){
        return new DrawingMLExportCTPresetGeometry2D(context);
    }

    /**
     * 새로운 DrawingMLExportCTPoint2D 을 생성함.
     */
    public DrawingMLExportCTPoint2D createCTPoint2D(DrawingMLExportContext context){
        return new DrawingMLExportCTPoint2D(context);
    }

    /**
     * 새로운 DrawingMLExportEGColorChoice 을 생성함.
     */
    public DrawingMLExportEGColorChoice createEGColorChoice(DrawingMLExportContext context){
        // Callers such as the glow effect get their color choice through context.factory, so
        // overriding this method changes color output for every effect that uses it.
        return new DrawingMLExportEGColorChoice(context);
    }

    /**
     * 새로운 DrawingMLExportCTSRgbColor 을 생성함.
     */
    public DrawingMLExportCTSRgbColor createCTSRgbColor(DrawingMLExportContext context){
        return new DrawingMLExportCTSRgbColor(context);
    }

    /**
     * 새로운 DrawingMLExportEGLineFillProperties 을 생성함.
     */
    public DrawingMLExportEGLineFillProperties createEGLineFillProperties(DrawingMLExportContext context){
        return new DrawingMLExportEGLineFillProperties(context);
    }

    /**
     * 새로운 DrawingMLExportEGGeometry 을 생성함.
     */
    public DrawingMLExportEGGeometry createEGGeometry(DrawingMLExportContext context){
        // No instance is cached or shared, so callers may mutate the returned object freely.
        return new DrawingMLExportEGGeometry(context);
    }
}
