/*
 * Builds the DrawingML spPr model for a shape during export by handing out child exporters only
 * for the properties the shape defines. Each getter checks IShape flags and creates a fresh child,
 * mostly bound to the same context and shape. The transform and geometry come from
 * context.factory, while the other children are instantiated directly. For scene3d and sp3d, a
 * stored DrawingML model object on the shape takes priority over one built from the shape's format
 * object.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry;
import com.tf.drawing.util.ShapeTypeUtils;

/**
 * Export model for DrawingMLCTShapeProperties class.
 */
public class DrawingMLExportCTShapeProperties extends DrawingMLCTShapeProperties {
	protected DrawingMLExportContext context = null;
	
	public DrawingMLExportCTShapeProperties(DrawingMLExportContext context) {
		this.context = context;
	}
	/**
	 * The transform is emitted when either bounds or rotation is defined, because both offset/size
	 * and rotation live in the same xfrm element.
	 */
	@Override
	public final DrawingMLCTTransform2D getXfrm() {
		DrawingMLExportCTTransform2D xfrm = null;
		if (shape.isDefined(IShape.BOUNDS) || shape.isDefined(IShape.ROTATION)) {
			xfrm = context.factory.createCTTransform2D(this.context);
			xfrm.setShape(shape);
		}
		return xfrm;
	}
	
	/**
	 * Geometry is always returned, unlike the other children, so every exported shape gets a
	 * geometry element.
	 */
	@Override
	public final DrawingMLEGGeometry getEGGeometry() {
		DrawingMLExportEGGeometry egGeo = context.factory.createEGGeometry(this.context);
		egGeo.setShape(shape);
		return egGeo;
	}
	
	/**
	 * Fill is exported only when the shape defines a fill format. The child receives the shape's
	 * fill format and the shape itself.
	 */
	@Override
	public DrawingMLEGFillProperties getEGFillProperties() {
		DrawingMLEGFillProperties egFillProp = null;
		if (shape.isDefined(IShape.FILL_FORMAT)) {
			egFillProp = new DrawingMLExportEGFillProperties(context);
			((DrawingMLExportEGFillProperties)egFillProp).fillFormat = shape.getFillFormat();
			((DrawingMLExportEGFillProperties)egFillProp).shape = shape;
		}
		return egFillProp;
	}

	@Override
	public DrawingMLCTLineProperties getLn() {
		DrawingMLCTLineProperties lnProp = null;
		// A non-picture shape always gets line properties, even without a defined line format. A
		// picture gets them only when LINE_FORMAT is defined.
		if (!ShapeTypeUtils.isPictureShape(shape.getShapeType()) || shape.isDefined(IShape.LINE_FORMAT)) {
			lnProp = new DrawingMLExportCTLineProperties(context);
			((DrawingMLExportCTLineProperties)lnProp).lineFormat = shape.getLineFormat();
			((DrawingMLExportCTLineProperties)lnProp).shape = shape;
		}
		return lnProp;
	}

	/**
	 * The local shape from getShape() shadows the inherited field within this method.
	 */
	@Override
	public final DrawingMLEGEffectProperties getEGEffectProperties() {
		DrawingMLEGEffectProperties effectProp = null;
		AutoShape shape = getShape();
		if (shape.isDefined(IShape.EFFECT_LIST) == true) {
			effectProp = new DrawingMLExportEGEffectProperties(context);
			((DrawingMLExportEGEffectProperties)effectProp).shape = shape;
		}
		return effectProp;
	}

	/**
	 * Exports scene3d only if the shape defines it, returning null otherwise.
	 */
	@Override
	public final DrawingMLCTScene3D getScene3d() {
		DrawingMLCTScene3D scene3d = null;
		AutoShape shape = getShape();
		// If scene3d exists
		if (shape.isDefined(IShape.SCENE3D)) {
			// A stored scene3d model is returned as is, and the format branch is skipped even if
			// SCENE3D_FORMAT is also defined.
			scene3d = (DrawingMLCTScene3D) shape.get(IShape.SCENE3D);
		}
		// If Scene3dFormat exists
		else if (shape.isDefined(IShape.SCENE3D_FORMAT)) {
			// The format is assigned immediately after construction, because the scene3d
			// exporter's getters need it.
			scene3d = new DrawingMLExportCTScene3D(context);
			((DrawingMLExportCTScene3D) scene3d).scene3dFormat = shape.getScene3DFormat();
		}
		return scene3d;
	}

	/**
	 * Uses the same precedence as getScene3d: a stored SP3D model wins, otherwise a Shape3D
	 * exporter is built from the shape's Shape3DFormat.
	 */
	@Override
	public final DrawingMLCTShape3D getSp3d() {
		DrawingMLCTShape3D sp3d = null;
		AutoShape shape = getShape();
		// If Shape3d exists
		if (shape.isDefined(IShape.SP3D)) {
			sp3d = (DrawingMLCTShape3D) shape.get(IShape.SP3D);
		}
		// If Shape3dFormat exists
		else if (shape.isDefined(IShape.SHAPE3D_FORMAT)) {
			// Both shape and format are set, since the Shape3D exporter passes the shape on to its
			// color children.
			sp3d = new DrawingMLExportCTShape3D(context);
			((DrawingMLExportCTShape3D) sp3d).shape = shape;
			((DrawingMLExportCTShape3D) sp3d).shape3dFormat = shape.getShape3DFormat();
		}
		return sp3d;
	}
}
