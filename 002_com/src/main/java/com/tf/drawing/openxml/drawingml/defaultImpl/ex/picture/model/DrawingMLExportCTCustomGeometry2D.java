/*
 * Exports a custom geometry for an AutoShape by delegating to a DrawingMLCustomGeomGenerator built
 * from that shape. setShape must run first, because it is the only place that creates the
 * generator every getter reads. Each list getter wraps one of the generator's pools or lists in a
 * new export list object. getRect returns the generator's rectangle directly.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.DrawingMLCustomGeomGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;

/**
 * 이 class는 OpenXML Drawing ML 의 CT_ 구현부분을 담당 함.
 *
 **/
public class DrawingMLExportCTCustomGeometry2D extends DrawingMLCTCustomGeometry2D {

    protected AutoShape shape = null;
    protected DrawingMLCustomGeomGenerator customGeomGen = null;
    
    protected DrawingMLExportContext context = null;

    //////////////////////////////////////////////////////////////////////////////
    // constructor
    //////////////////////////////////////////////////////////////////////////////

    public DrawingMLExportCTCustomGeometry2D(DrawingMLExportContext context) {
        this.context = context;
    }

    //////////////////////////////////////////////////////////////////////////////
    // methods
    //////////////////////////////////////////////////////////////////////////////

    public void setShape(AutoShape shape) {
        this.shape = shape;
        // Calling setShape again replaces the generator, so later getter results reflect the new
        // shape.
        customGeomGen = new DrawingMLCustomGeomGenerator(shape);
    }

    @Override
    public final DrawingMLCTGeomGuideList getAvLst() {
        DrawingMLExportCTGeomGuideList gl = new DrawingMLExportCTGeomGuideList(context);
        // The adjust value list draws on the generator's adjust value pool, while getGdLst below
        // uses its separate guide pool; both are wrapped in the same list type.
        gl.guidePool = this.customGeomGen.adjustValuePool;
        return gl;
    }

    @Override
    public final DrawingMLCTGeomGuideList getGdLst() {        
        DrawingMLExportCTGeomGuideList gl = new DrawingMLExportCTGeomGuideList(context);
        gl.guidePool = this.customGeomGen.guidePool;
        return gl;
    }

    @Override
    public final DrawingMLCTConnectionSiteList getCxnLst() {
        DrawingMLExportCTConnectionSiteList cl = new DrawingMLExportCTConnectionSiteList(context);
        // Connection sites and paths are passed through by reference from the generator, just like
        // the guide pools.
        cl.connectionSiteList = this.customGeomGen.connectionSiteList;
        return cl;
    }

    @Override
    public final DrawingMLCTPath2DList getPathLst() {
        DrawingMLExportCTPath2DList pl = new DrawingMLExportCTPath2DList(context);
        pl.path2DList = this.customGeomGen.pathList;
        return pl;
    }

    @Override
    public final DrawingMLCTGeomRect getRect() {
        return this.customGeomGen.getRect();
    }
}
