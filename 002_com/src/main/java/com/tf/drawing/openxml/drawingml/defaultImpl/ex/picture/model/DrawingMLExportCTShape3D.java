/*
 * Adapts a Shape3DFormat, together with the shape it came from, into the DrawingML sp3d model for
 * export. Getters map each optional format value to a model object and return null when the value
 * is absent. Bevel sizes and the z, extrusion-height and contour-width coordinates are wrapped by
 * setting the simple type's value directly. The two colors are delegated to DrawingMLExportCTColor
 * instances that carry the same context and shape. Both fields must be assigned after construction
 * and before any getter is called.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.Shape3DFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

/**
 * Exporting class for Shape3D class.
 */
public final class DrawingMLExportCTShape3D extends DrawingMLCTShape3D {
	/**
	 * The Shape3DFormat object that will be used as the data source for this
	 * class to export.
	 */
	Shape3DFormat shape3dFormat;
	/**
	 * The shape object that is the origin of the Shape3DFormat
	 */
	IShape shape;
	
	protected DrawingMLExportContext context = null;
	
	/**
	 * Constructor
	 * 
	 */
	public DrawingMLExportCTShape3D(DrawingMLExportContext context) {
		// Both fields are filled in by the creator after construction; every getter except
		// getExtLst dereferences shape3dFormat.
		shape3dFormat = null;
		shape = null;
		this.context = context;
	}
	
	/**
	 * Creates the top bevel if its height, width or preset is present, and sets only the parts
	 * that are present. For example, h 12700 with w and prst null yields a bevel with only h set.
	 */
	@Override
	public final DrawingMLCTBevel getBevelT() {
		DrawingMLCTBevel bevelT = null;
		Long h = shape3dFormat.getBevelT_H();
		Long w = shape3dFormat.getBevelT_W();
		String prst = shape3dFormat.getBevelTPrst();
		if (h != null || w != null || prst != null) {
			bevelT = new DrawingMLCTBevel();
			if (h != null) {
				// The Long is unboxed straight into the coordinate value, with no string parsing
				// as in the scene3d exporter.
				DrawingMLSTPositiveCoordinate coord = new DrawingMLSTPositiveCoordinate();
				coord.value = h.longValue();
				bevelT.h = coord;
			}
			if (w != null) {
				DrawingMLSTPositiveCoordinate coord = new DrawingMLSTPositiveCoordinate();
				coord.value = w.longValue();
				bevelT.w = coord;
			}
			if (prst != null) {
				bevelT.prst = prst;
			}
		}
		return bevelT;
	}
	
	/**
	 * Mirrors getBevelT but reads the bottom-bevel values from the format.
	 */
	@Override
	public final DrawingMLCTBevel getBevelB() {
		DrawingMLCTBevel bevelB = null;
		Long h = shape3dFormat.getBevelB_H();
		Long w = shape3dFormat.getBevelB_W();
		String prst = shape3dFormat.getBevelBPrst();
		if (h != null || w != null || prst != null) {
			bevelB = new DrawingMLCTBevel();
			if (h != null) {
				DrawingMLSTPositiveCoordinate coord = new DrawingMLSTPositiveCoordinate();
				coord.value = h.longValue();
				bevelB.h = coord;
			}
			if (w != null) {
				DrawingMLSTPositiveCoordinate coord = new DrawingMLSTPositiveCoordinate();
				coord.value = w.longValue();
				bevelB.w = coord;
			}
			if (prst != null) {
				bevelB.prst = prst;
			}
		}
		return bevelB;
	}
	
	/**
	 * The stored extrusion color is a plain int, so it is wrapped in a new MSOColor before being
	 * handed to the color exporter.
	 */
	@Override
	public final DrawingMLCTColor getExtrusionClr() {
		DrawingMLExportCTColor ctClr = null;
		Integer eclr = shape3dFormat.getExtrusionColor();
		if (eclr != null) {
			ctClr = new DrawingMLExportCTColor(context);
			ctClr.color = new MSOColor(eclr.intValue());
			ctClr.shape = shape;
		}
		return ctClr;
	}
	
	@Override
	public final DrawingMLCTColor getContourClr() {
		DrawingMLExportCTColor ctClr = null;
		// The contour color must be a DrawingMLMSOColor instance; any other non-null subtype makes
		// this cast throw ClassCastException.
		DrawingMLMSOColor cclr = (DrawingMLMSOColor) shape3dFormat.getContourColor();
		if (cclr != null) {
			ctClr = new DrawingMLExportCTColor(context);
			ctClr.color = cclr;
			ctClr.shape = shape;
		}
		return ctClr;
	}
	
	@Override
	public final DrawingMLCTOfficeArtExtensionList getExtLst() {
		// We will not be using this.
		return null;
	}
	
	/**
	 * The Long is auto-unboxed into the coordinate. A null format value means no z attribute is
	 * written.
	 */
	@Override
	public final DrawingMLSTCoordinate getZ() {
		Long shape3d_Z = shape3dFormat.getShape3d_Z();
		if (shape3d_Z != null) {
			DrawingMLSTCoordinate z = new DrawingMLSTCoordinate();
			z.value = shape3d_Z;
			return z;
		}
		return null;
	}
	
	@Override
	public final DrawingMLSTPositiveCoordinate getExtrusionH() {
		Long extrusion_H = shape3dFormat.getExtrusion_H();
		if (extrusion_H != null) {
			DrawingMLSTPositiveCoordinate eh = new DrawingMLSTPositiveCoordinate();
			eh.value = extrusion_H;
			return eh;
		}
		return null;
	}
	
	@Override
	public final DrawingMLSTPositiveCoordinate getContourW() {
		Long contour_W = shape3dFormat.getContour_W();
		if (contour_W != null) {
			DrawingMLSTPositiveCoordinate cw = new DrawingMLSTPositiveCoordinate();
			cw.value = contour_W;
			return cw;
		}
		return null;
	}
	
	/**
	 * The preset material string is passed through unchanged, including null.
	 */
	@Override
	public final String getPrstMaterial() {
		return shape3dFormat.getPrstMaterial();
	}
}
