/*
 * Reads a custom geometry element and, in picture mode, turns it into a ShapeContext.
 * getNewHandler passes each of six child kinds to its own handler, at most once per kind. In
 * picture mode notifyElementEnd keeps the formula pools and connection collections from the child
 * handlers and stores rect and pathLst on the model. Other modes store every child model.
 * getResultShapeContext then feeds the gathered pieces to CustomShapeGenerator and adds a
 * coordinate space taken from the path sizes.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.CustomShapeGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.DrawingMLArgumentPoint;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.Iterator;

import org.xml.sax.Attributes;

/**
 * DrawingMLCTCustomGeometry2DTagHandler
 */
public final class DrawingMLCTCustomGeometry2DTagHandler extends
		DrawingMLTagHandler<DrawingMLCTCustomGeometry2D> {

	/**
	 * Formula pools and connection sites
	 */
	private Collection<DrawingMLGuide> guidePool = null;
	/**
	 * Filled from avLst and gdLst respectively in picture mode, and left null when that child is
	 * absent.
	 */
	private Collection<DrawingMLGuide> adjustValuePool = null;
	/**
	 * Sites and angles come as a pair from the same cxnLst handler, so they are set together or
	 * not at all.
	 */
	private Collection<DrawingMLArgumentPoint> connectionSites = null;
	private Collection<DrawingMLArgument> connectionAngles = null;
	
	/**
	 * Work fields
	 */
	private boolean isReadAvLst = false;
	/**
	 * One flag per child kind means a repeated element of the same kind gets a null handler and is
	 * skipped.
	 */
	private boolean isReadGdLst = false;
	private boolean isReadAhLst = false;
	private boolean isReadCxnLst = false;
	private boolean isReadRect = false;
	private boolean isReadPathLst = false;

	/**
	 * Constructor
	 * 
	 * @param context import context
	 */
	public DrawingMLCTCustomGeometry2DTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void start(String uri, Attributes attrs) {
		super.start(uri, attrs);
		object = new DrawingMLCTCustomGeometry2D();
	}

	/**
	 * {@inheritDoc}
	 */
	public final DrawingMLTagHandler getNewHandler(String localName) {
		DrawingMLTagHandler<?> tagImpl = null;

		// avLst and gdLst share one handler type; only the element name tells notifyElementEnd
		// which pool the result fills.
		if (localName.compareTo("avLst") == 0 && !isReadAvLst) {
			tagImpl = new DrawingMLCTGeomGuideListTagHandler(context);
			((DrawingMLCTGeomGuideListTagHandler) (tagImpl)).setParent(this);
			isReadAvLst = true;
		} else if (localName.compareTo("gdLst") == 0 && !isReadGdLst) {
			tagImpl = new DrawingMLCTGeomGuideListTagHandler(context);
			((DrawingMLCTGeomGuideListTagHandler) (tagImpl)).setParent(this);
			isReadGdLst = true;
		} else if (localName.compareTo("ahLst") == 0 && !isReadAhLst) {
			tagImpl = new DrawingMLCTAdjustHandleListTagHandler(context);
			((DrawingMLCTAdjustHandleListTagHandler) (tagImpl)).setParent(this);
			isReadAhLst = true;
		} else if (localName.compareTo("cxnLst") == 0 && !isReadCxnLst) {
			tagImpl = new DrawingMLCTConnectionSiteListTagHandler(context);
			((DrawingMLCTConnectionSiteListTagHandler) (tagImpl)).setParent(this);
			isReadCxnLst = true;
		} else if (localName.compareTo("rect") == 0 && !isReadRect) {
			tagImpl = new DrawingMLCTGeomRectTagHandler(context);
			((DrawingMLCTGeomRectTagHandler) (tagImpl)).setParent(this);
			isReadRect = true;
		} else if (localName.compareTo("pathLst") == 0 && !isReadPathLst) {
			tagImpl = new DrawingMLCTPath2DListTagHandler(context);
			((DrawingMLCTPath2DListTagHandler) (tagImpl)).setParent(this);
			isReadPathLst = true;
		}

		return tagImpl;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void notifyElementEnd(String localName,
			DrawingMLTagHandler tagHandlerImpl) {
		// The picture branch keeps handler-side collections instead of model objects, since only
		// they feed getResultShapeContext.
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			if (localName.compareTo("avLst") == 0) {
				adjustValuePool = ((DrawingMLCTGeomGuideListTagHandler) tagHandlerImpl).formulaPool;
			} else if (localName.compareTo("gdLst") == 0) {
				guidePool = ((DrawingMLCTGeomGuideListTagHandler) tagHandlerImpl).formulaPool;
			} else if (localName.compareTo("ahLst") != 0) {
				if (localName.compareTo("cxnLst") == 0) {
					connectionSites = ((DrawingMLCTConnectionSiteListTagHandler) tagHandlerImpl).connectionSites;
					connectionAngles = ((DrawingMLCTConnectionSiteListTagHandler) tagHandlerImpl).connectionAngles;
				} else if (localName.compareTo("rect") == 0) {
					object.rect = (DrawingMLCTGeomRect) tagHandlerImpl.getObject();
				} else if (localName.compareTo("pathLst") == 0) {
					object.pathLst = (DrawingMLCTPath2DList) tagHandlerImpl.getObject();
				}
			}
		} else {
			if (localName.compareTo("avLst") == 0) {
				object.avLst = (DrawingMLCTGeomGuideList) tagHandlerImpl.getObject();
			} else if (localName.compareTo("gdLst") == 0) {
				object.gdLst = (DrawingMLCTGeomGuideList) tagHandlerImpl.getObject();
			} else if (localName.compareTo("ahLst") == 0) {
				object.ahLst = (DrawingMLCTAdjustHandleList) tagHandlerImpl.getObject();
			} else if (localName.compareTo("cxnLst") == 0) {
				object.cxnLst = (DrawingMLCTConnectionSiteList) tagHandlerImpl.getObject();
			} else if (localName.compareTo("rect") == 0) {
				object.rect = (DrawingMLCTGeomRect) tagHandlerImpl.getObject();
			} else if (localName.compareTo("pathLst") == 0) {
				object.pathLst = (DrawingMLCTPath2DList) tagHandlerImpl.getObject();
			}
		}
	}

	/**
	 * Returns the result shape context.
	 */
	public final ShapeContext getResultShapeContext() {
		// Requires picture-mode reading with a stored pathLst, because getPathLst() is
		// dereferenced without a check.
		ShapeContext result = new ShapeContext();

		result.shapeType = 0;

		// Pools or connection collections that were never read are passed as null.
		CustomShapeGenerator shapeGen = new CustomShapeGenerator(adjustValuePool, guidePool,
				object.getPathLst().getPaths(), connectionSites, connectionAngles, object.getRect());
		
		result.adjustValues = shapeGen.getAdjustValues();
		result.path = shapeGen.shapePath;
		result.formulas = shapeGen.getFormulas();
		result.connectLocations = shapeGen.connectionSites;
		result.connectAngles = shapeGen.connectionAngles;
		
		// Width and height are taken separately from the last path that sets each one. For
		// example, paths with w=100, then none, then w=200 give a width of 200.
		long width = 0, height = 0;
		Iterator<DrawingMLCTPath2D> pathIter = object.getPathLst().getPaths();
		while (pathIter.hasNext()) {
			DrawingMLCTPath2D path = pathIter.next();
			if (path.getW() != null) {
				width = path.getW().value;
			}
			
			if (path.getH() != null) {
				height = path.getH().value;
			}
		}
		
		// If either size is zero, including when no path sets it, there is no coordinate space;
		// the long values are narrowed to int by the cast.
		result.coordSpace = (width == 0 || height == 0) ? null : new CoordinateSpace(new Rectangle(0, 0, (int) width, (int) height));
		
		// The generator's text box replaces the context's default only when it produced one.
		if (shapeGen.textboxRect != null) {
			result.textboxRect = shapeGen.textboxRect;
		}
		
		return result;
	}
}
