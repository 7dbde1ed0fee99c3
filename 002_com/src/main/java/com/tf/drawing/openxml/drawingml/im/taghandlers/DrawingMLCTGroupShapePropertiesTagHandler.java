/*
 * Reads a grpSpPr element into a DrawingMLCTGroupShapeProperties. start creates the object and
 * copies bwMode, getNewHandler picks a child handler for each element name, and notifyElementEnd
 * stores each finished child's object in the matching field. The transform, scene3d and extension
 * list are matched by name. Fill and effect children come from choice groups, each wrapped in a
 * group handler that is started under a pseudo-name. Every child kind is accepted once, and a
 * repeat or unknown name yields null.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * 
 * To fill group shape properties
 * 
 *         <grpSpPr>
 *            <xfrm>
 *                <off x="107950" y="107950"/>
 *                <ext cx="8934450" cy="5629275"/>
 *                <chOff x="107950" y="107950"/>
 *                <chExt cx="8934450" cy="5629275"/>
 *            </xfrm>
 *    </grpSpPr>
 */

public final class DrawingMLCTGroupShapePropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTGroupShapeProperties> {

	/**
	 * Constructor
	 *
	 * @param context the import context.
	 */
	public DrawingMLCTGroupShapePropertiesTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 *
	 * <pre>
	 *      <li>Attribute           : bwMode
	 *      <li>Child elements      : xfrm, fill properties, effect properties, scene3d, extLst
	 * </pre>
	 */
	@Override
	public final void start(String uri, Attributes attributes) {
		super.start(uri, attributes);
		// 1. To create GroupShapeProperties
		this.object = new DrawingMLCTGroupShapeProperties();
		// 2. To parse attributes

		if (null != attributes.getValue("bwMode")) {
			// Kept as the raw attribute string, with no check on its value here.
			object.bwMode = attributes.getValue("bwMode");

		}
	}

	// flag to check element exists or not
	private boolean isReadXfrm = false;
	/**
	 * These two flags cover whole choice groups. Once one fill element has been read, for
	 * instance, a later fill element is no longer offered to the fill group.
	 */
	private boolean isRead_EG_FillProperties = false;
	private boolean isRead_EG_EffectProperties = false;
	private boolean isReadScene3d = false;
	private boolean isReadExtLst = false;

	/** {@inheritDoc} */
	@Override
	public final DrawingMLTagHandler getNewHandler(String name) {
		DrawingMLTagHandler handler = null;

		if (name.compareTo("xfrm") == 0 && !this.isReadXfrm) {
			handler = new DrawingMLCTGroupTransform2DTagHandler(this.context);
			handler.setParent(this);
			this.isReadXfrm = true;
		} else {
			// The name is offered to the fill group before the effect group. A group that returns
			// no handler for it is dropped, and the next check runs.
			if (!this.isRead_EG_FillProperties) {
				DrawingMLEGFillPropertiesTagHandler fillPropertiesTagHandler = new DrawingMLEGFillPropertiesTagHandler(this.context);
				handler = fillPropertiesTagHandler.getHandler(name);

				if (null != handler) {
					fillPropertiesTagHandler.setParent(this);
					// The pseudo-name here must match the one notifyElementEnd tests, or the
					// collected fill would never reach the object.
					fillPropertiesTagHandler.start("_EG_FillProperties", null);
					this.isRead_EG_FillProperties = true;
					// Returning at once keeps the effect check below from overwriting the handler
					// already found with null.
					return handler;
				}

			}
			if (!this.isRead_EG_EffectProperties) {
				DrawingMLEGEffectPropertiesTagHandler effectPropertiesTagHandler = new DrawingMLEGEffectPropertiesTagHandler(this.context);
				handler = effectPropertiesTagHandler.getHandler(name);

				if (null != handler) {
					effectPropertiesTagHandler.setParent(this);
					// Same pairing as for fill: this name is what notifyElementEnd looks for to
					// store the effect group.
					effectPropertiesTagHandler.start("_EG_EffectProperties", null);
					this.isRead_EG_EffectProperties = true;
					return handler;
				}
			}
			if (name.compareTo("scene3d") == 0 && !this.isReadScene3d) {
				handler = new DrawingMLCTScene3DTagHandler(this.context);
				handler.setParent(this);
				this.isReadScene3d = true;
			} else if (name.compareTo("extLst") == 0 && !this.isReadExtLst) {
				handler = new DrawingMLCTOfficeArtExtensionListTagHandler(this.context);
				handler.setParent(this);
				this.isReadExtLst = true;
			} else {
				handler = null;
			}
		}

		return handler;
	}

	/** {@inheritDoc} */
	@Override
	public final void notifyElementEnd(String name, DrawingMLTagHandler handler) {
		// Each check reads the finished child's object and casts it to the type that the matching
		// handler builds. Names not listed are ignored.
		if (name.compareTo("xfrm") == 0) {
			this.object.xfrm = (DrawingMLCTGroupTransform2D) handler.getObject();
		}

		if (name.compareTo("_EG_FillProperties") == 0) {
			this.object._EG_FillProperties = (DrawingMLEGFillProperties) handler.getObject();
		}

		if (name.compareTo("_EG_EffectProperties") == 0) {
			this.object._EG_EffectProperties = (DrawingMLEGEffectProperties) handler.getObject();
		}

		if (name.compareTo("scene3d") == 0) {
			this.object.scene3d = (DrawingMLCTScene3D) handler.getObject();
		}

		if (name.compareTo("extLst") == 0) {
			this.object.extLst = (DrawingMLCTOfficeArtExtensionList) handler.getObject();
		}

	}

}
