/*
 * Converts in-memory drawing shapes into a tree of binary drawing records: an MContainer per shape
 * or group, an MsofbtSp, an MsofbtOPT property table, and an optional MsofbtExOPT. createShape and
 * createGroupShape collect their children from createSp, createOPT and createExOPT, and from
 * abstract hooks that subclasses implement for anchors, client data, client text boxes and group
 * bounds. createOPT passes through convertOpt to convertProperties, which copies each property the
 * shape defines itself into numbered OPT attributes. It drops values equal to their defaults and
 * hands paths, text-body 3D settings and adjust values to private helpers. createBlipContainer
 * turns the drawing group's blip store into BSE records, using createBSE and createBlip. Every
 * record made by an instance method uses the shared session field, while the static helpers take
 * the session from the OPT record instead.
 */
package com.tf.drawing.filter.ex;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.AdjustHandle;
import com.tf.drawing.AutoShape;
import com.tf.drawing.AutoShapeObjects;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.EffectList;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Formula;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OptManager;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.Scene3DFormat;
import com.tf.drawing.Shape3DFormat;
import com.tf.drawing.ShapePath;
import com.tf.drawing.TFDrawingConstants;
import com.tf.drawing.TextBodyProperties;
import com.tf.drawing.TextFormat;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.IMsoArray;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.MsoBytesArray;
import com.tf.drawing.filter.MsoIntegerArray;
import com.tf.drawing.filter.MsoPointArray;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.gradientmodel.GradientConvertUtil;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.DrawingMLPathParser;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.MetricUtil;
import com.tf.drawing.util.PathUtils;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.vml.PathParser;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.util.VmlToBin;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base converter for every document type; it implements TFDrawingConstants so subclasses can use
 * those constants unqualified, and it leaves anchors, client data, text boxes, group bounds and
 * shape counting to the subclass.
 */
public abstract class ShapeConverter implements TFDrawingConstants {
	
	/**
	 * Passed to DFUtil.createRecord for every record that an instance method builds; the static
	 * conversion helpers cannot reach it and use opt.getDocumentSession() instead.
	 */
	protected DocumentSession session;
	
	public ShapeConverter(DocumentSession session) {
		// Stored as given, with no check, so a null session reaches every later createRecord call.
		this.session = session;
	}
	
	public final DocumentSession getDocumentSession() {
		return session;
	}

    /**
     * Translates the given shape to document information. (MsofbtSp, MsofbtOPT, MsofbtExOPT,
     * FbtClientAnchor, FbtClientData, ClientTextbox)
     * 
     * @param shape
     *            shape
     */
    public MContainer createShape(IShape shape) {

		// create document
		MContainer shpDoc = (MContainer) DFUtil.createRecord(61444, session);

		// document information
		MsofbtSp shp = createSp(shape);
		// All six parts are built before any is attached, so each subclass hook runs even when its
		// result is discarded later; createClientTextbox, for example, is still called for WordArt
		// shapes.
		MsofbtOPT pt = createOPT(shape);
		MsofbtExOPT exopt = createExOPT(shape);
		MRecord cnc = createBounds(shape);
		MRecord fcd = createClientData(shape);
		MRecord ctb = createClientTextbox(shape);

		// Children are attached in a fixed order: Sp, OPT, optional ExOPT, anchor, optional client
		// data, optional text box. A null ExOPT or client data record is skipped, but the
		// createBounds result is added without a null check.
		shpDoc.addChild(shp);
		shpDoc.addChild(pt);
		if (exopt != null) {
			shpDoc.addChild(exopt);
		}
		shpDoc.addChild(cnc);
		if (fcd != null) {
			shpDoc.addChild(fcd);
		}
		// WordArt text is not written as a client textbox
		if (ctb != null && !shape.getTextFormat().getFromWordArt()) {
			shpDoc.addChild(ctb);
		}
		return shpDoc;
	}

    /**
     * Translates the given GroupShape and its children to document information.
     * 
     * @param shape
     *            group shape to be exported
     * @return Group document information
     */
    public MContainer createGroupShape(GroupShape shape, IDrawingContainer dc, boolean isTopGroup) {

		// Group shape => data structure transform
		MContainer shpDoc = (MContainer) DFUtil.createRecord(61443, session);

		// group header
		MContainer pgp = createGroupHeader(shape, isTopGroup);
		// The header container always comes first, ahead of all child shape containers, so readers
		// see the group bounds and group Sp before any member.
		shpDoc.addChild(pgp);

		// add the child shapes
		IShapeList shList = shape.getShapeList();

		// Children are converted in list order. A non-group child goes through createShape and not
		// createEffecedShape, so an effect override in a subclass does not apply to shapes inside
		// a group.
		int shCnt = shList.size();
		for (int i = 0; i < shCnt; i++) {
			IShape sh = shList.get(i);
			// nested groups are converted recursively
			if (sh instanceof GroupShape) {
				// Recursion goes as deep as the nesting. dc is passed on unchanged and isTopGroup
				// is false, so every nested header gets the child flag 0x2 in createGroupHeader.
				MContainer tr = createGroupShape((GroupShape) sh, dc, false);
				shpDoc.addChild(tr);
			} else {
				MContainer tr;
				tr = createShape(sh);
				shpDoc.addChild(tr);
			}
		}
		return shpDoc;
	}

    /**
     * Translates the given shape with effect to document information.
     * 
     * @param shape
     *            shape to be exported
     * @return shape document information
     */
    public MContainer createEffecedShape(IShape shape, IDrawingContainer dc) {
		// When your subclass must implement effect if it needs, you
		// should overriding this method.
		return createShape(shape);
	}

    /**
     * Creates the header of a group shape: group bounds, shape record and anchor.
     * 
     * @param shape
     *            group shape
     * @param isTopGroup
     *            false for a group nested in another group
     * @return group header
     */
    protected MContainer createGroupHeader(GroupShape shape, boolean isTopGroup) {
		// The header uses the same record type, 61444, as a single shape container. Its children
		// are, in order, the subclass group bounds, the group Sp and the subclass anchor from
		// createBounds.
		MContainer header = (MContainer) DFUtil.createRecord(61444, session);
		header.addChild(createGroupBounds(shape));

		MsofbtSp shp = (MsofbtSp) DFUtil.createRecord(61450, session);
		shp.spid = shape.getShapeID();

		// Base flags are 0x201. Worked example: a nested group flipped horizontally gets 0x201 |
		// 0x40 | 0x2 = 0x243. Unlike createSp, no setRecordVerInstance call is made here.
		shp.grfPersistent = 0x00000201;

		if (shape.isFlipH()) {
			shp.grfPersistent |= 0x00000040;
		}
		if (shape.isFlipV()) {
			shp.grfPersistent |= 0x00000080;
		}
		// nested groups are children of their parent group
		if (!isTopGroup) {
			shp.grfPersistent |= 0x00000002;
		}
		header.addChild(shp);
		header.addChild(createBounds(shape));
		return header;
	}

    /**
     * abstract method for creating client anchors. Anyway, subclass depend to document application
     * type, by it will be implemented
     * 
     * @param shape
     *            shape
     * @return client anchors objects
     */
    protected abstract MRecord createBounds(IShape shape);

    /** Creates client data */
    protected abstract MRecord createClientData(IShape shape);

    /**
     * abstract method for creating client text box. Also if subclass depend document type, you
     * should must override this method.
     * 
     * @param shape
     * @return shape text informations
     */
    protected abstract MRecord createClientTextbox(IShape shape);

    /**
     * getting shape count. Also subclass depend to document type and requires caolculation, it will to be
     * implemented
     * 
     * @param drawingContainer
     *            document DrawingContainer
     * @return shape count
     */
    protected abstract int getShapeCount(IDrawingGroupContainer drawingContainer);

    /**
     * abstract method, group shape's group shape informations. like as client anchors, Anyway it
     * depend to sub-document, so it must implemented by sub class
     * 
     * @param shape
     *            group shape informations
     */
    protected abstract MsofbtSpgr createGroupBounds(GroupShape shape);

    /**
     * getting shape document information (shape type, shape id and persistent flags).
     * Subclasses with a different document type may override this method.
     * 
     * @param shape
     *            shape
     * @return shape document informations
     */
    protected MsofbtSp createSp(IShape shape) {
		// The Sp record type is 61450, the same as the group header's Sp.
		MsofbtSp shp = (MsofbtSp) DFUtil.createRecord(61450, session);

		// The record instance is chosen in two steps. A PPTX shape type first becomes 100, and
		// then a WordArt preset warp name can replace that value.
		int nType = shape.getShapeType();

		// Checked before the WordArt mapping, so a WordArt shape whose preset name is missing
		// keeps 100 rather than its PPTX type.
		if (ShapeTypeUtils.isPPTXShape(nType)) {
			nType = 100;
		}

        // For WordArt
        if (shape.getTextFormat().getFromWordArt()){
            // A null body-properties object or a null preset name leaves nType unchanged. A name
            // that is not listed falls to 136, the same as "textPlain". Worked example:
            // "textArchUp" gives 144 and "textCurveDown" gives 153.
            TextBodyProperties dhs=shape.getTextFormat().getTextBodyProps();
            if (dhs != null) {
            	String name = dhs.getPrstTxWarp();
            	if (name != null) {
					if (name.equals("textPlain")) {
						nType = 136;
					} else if (name.equals("textCascadeUp")) {
						nType = 154;
					} else if (name.equals("textCascadeDown")) {
						nType = 155;
					} else if (name.equals("textDeflateBottom")) {
						nType = 163;
					} else if (name.equals("textSlantUp")) {
						nType = 172;
					} else if (name.equals("textSlantDown")) {
						nType = 173;
					} else if (name.equals("textArchUp")) {
						nType = 144;
					} else if (name.equals("textArchDown")) {
						nType = 145;
					} else if (name.equals("textDeflate")) {
						nType = 161;
					} else if (name.equals("textCanDown")) {
						nType = 175;
					} else if (name.equals("textCanUp")) {
						nType = 174;
					} else if (name.equals("textWave1")) {
						nType = 156;
					} else if (name.equals("textTriangle")) {
						nType = 138;
					} else if (name.equals("textFadeUp")) {
						nType = 170;
					} else if (name.equals("textFadeDown")) {
						nType = 171;
					} else if (name.equals("textDoubleWave1")) {
						nType = 158;
					} else if (name.equals("textCurveUp")) {
						nType = 152;
					} else if (name.equals("textCurveDown")) {
						nType = 153;
					} else {
						nType = 136;
					}
            	}
            }
        }

		// Version 2, with the chosen type stored as the record instance.
		shp.setRecordVerInstance(2, nType);
		shp.spid = shape.getShapeID();

		// Base flags are 0xA00. Worked example: a child shape flipped vertically gets 0xA00 | 0x80
		// | 0x2 = 0xA82, and a connector type adds 0x100.
		shp.grfPersistent = 0x00000A00;

		if (shape.isFlipH()) {
			shp.grfPersistent |= 0x00000040;
		}
		if (shape.isFlipV()) {
			shp.grfPersistent |= 0x00000080;
		}
		if (shape.isChild()) {
			shp.grfPersistent |= 0x00000002;
		}
		// The test uses the final nType, so the PPTX or WordArt remapping above decides whether
		// the connector bit is set.
		if (ShapeTypeUtils.isConnectorShape(nType)) {
			shp.grfPersistent |= 0x0100;
		}

		return shp;
	}

    /**
     * getting shape property information. getting shape property information(shape
     * information). If some shape properties are modified or additional analysis shape information
     * required, it should be extend this method.
     * 
     * @param shape
     *            shape
     * @return shape property information
     */
    protected MsofbtOPT createOPT(IShape shape) {
		// The property table uses record type 61451 and starts with no attributes set.
		MsofbtOPT pt = (MsofbtOPT) DFUtil.createRecord(61451, session);

		// convertOpt fills the attributes in place on the new record; subclasses that override
		// createOPT can add more afterwards.
		convertOpt(shape, pt);

		return pt;
	}
    
    /**
     * create ExOPT holding the rotate-with-shape flag of the fill or picture.
     * 
     * @param shape shape
     * @return ExOPT record, or null if the flag is not set
     */
    protected MsofbtExOPT createExOPT(IShape shape) {
		// Returns null unless a rotate-with-shape value is found; createShape then leaves the
		// ExOPT record out of the container.
		MsofbtExOPT exopt = null;
		GradientProperty gp = shape.getFillFormat().getGradientProperty();
		Boolean rotateWithShape = null;

		// The gradient takes precedence. When a gradient property exists, its rotWithShape is used
		// even if it is null, and the blip setting is then never read.
		if (gp != null) {
			rotateWithShape = gp.rotWithShape;
		} else if (shape.getBlipFormat().isDefined_BooleanProperty(BlipFormat.ROTATION_WITH_SHAPE)) {
			rotateWithShape = shape.getBlipFormat().isRotWithShape();
		}
		if (rotateWithShape != null) {
			exopt = (MsofbtExOPT) DFUtil.createRecord(61730, session);
			// Record type 61730; the Boolean is unboxed into bit 0x5 of property 447 through
			// OptManager.setFlag.
			OptManager.setFlag(exopt, 447, 0x5, rotateWithShape);
		}
		return exopt;
	}

    /**
     * Generic properties are written first. Then attribute 771 is set from the shape type, and for
     * PPTX auto shapes a resolved path is written last, after anything convertProperties put at
     * the path attributes.
     */
    protected static void convertOpt(IShape shape, MsofbtOPT opt) {
		convertProperties(shape, opt);

		int type = shape.getShapeType();
		// Worked mapping: type 32 writes 0; types 33 to 36 write 1; types 37 to 40 write 2. Any
		// other type leaves 771 as convertProperties left it.
		switch (type) {
			case 32:
				opt.setAttrValue(771, 0L);
				break;
			case 33:
			case 34:
			case 35:
			case 36:
				opt.setAttrValue(771, 1L);
				break;
			case 37:
			case 38:
			case 39:
			case 40:
				opt.setAttrValue(771, 2L);
				break;
			default:
				break;
		}

		// A PPTX type whose shape is not an AutoShape gets no path, because the resolved path is
		// built from the AutoShape.
		if (ShapeTypeUtils.isPPTXShape(type) && shape instanceof AutoShape) {
			final ShapePath path = PathUtils.createResolvedPath((AutoShape) shape);
			// set shape property 'path'
			convertPath(path, opt);
		}
	}

    /**
     * Reads only properties defined on the shape itself (isDefined_* and getOwn*), so inherited
     * values are not written. The cast means any IShape that is not a DefaultShape throws
     * ClassCastException. Most sections follow one rule: when the converted value equals its
     * default and OptManager.hasMaster(opt) is false, the attribute is removed; otherwise it is
     * written explicitly.
     */
    public static final void convertProperties(IShape shape, MsofbtOPT opt) {

		DefaultShape sh = (DefaultShape) shape;

		// Rotation is written through OptManager with no default check here.
		if(sh.isDefined_DoubleProperty(IShape.ROTATION)) {
			OptManager.setRotation(opt, sh.getOwnDoubleProperty(IShape.ROTATION));
		}

		// The lock-aspect flag goes into bit 7 of property 127; the grouping lock has its own
		// OptManager setter.
		if(sh.isDefined_BooleanProperty(IShape.LOCK_ASPECT_RATIO)) {
			OptManager.setFlag(opt, 127, 7, sh
					.getOwnBooleanProperty(IShape.LOCK_ASPECT_RATIO));
		}

		if(sh.isDefined_BooleanProperty(IShape.LOCK_AGAINST_GROUPING)) {
			OptManager.setLockAgainstGroupingFlag(opt, sh.getOwnBooleanProperty(IShape.LOCK_AGAINST_GROUPING));			
		}
		
		// Each side is rounded to int before the comparison. Left and top default to 0; right and
		// bottom default to 21600. Worked example: a right edge of 21599.6 rounds to 21600 and is
		// removed when there is no master.
		if(sh.isDefined_ObjectProperty(IShape.COORDINATE_SPACE)) {
			CoordinateSpace cs = (CoordinateSpace) sh.getOwnObjectProperty(IShape.COORDINATE_SPACE);

			int iTemp = (int) Math.round(cs.getLeft());
			if (iTemp == 0 && !OptManager.hasMaster(opt)) {
				opt.removeAttrValue(320);
			} else {
				opt.setAttrValue(320, iTemp);
			}

			iTemp = (int) Math.round(cs.getTop());
			if (iTemp == 0 && !OptManager.hasMaster(opt)) {
				opt.removeAttrValue(321);
			} else {
				opt.setAttrValue(321, iTemp);
			}

			iTemp = (int) Math.round(cs.getRight());
			if (iTemp == 21600 && !OptManager.hasMaster(opt)) {
				opt.removeAttrValue(322);
			} else {
				opt.setAttrValue(322, iTemp);
			}

			iTemp = (int) Math.round(cs.getBottom());
			if (iTemp == 21600 && !OptManager.hasMaster(opt)) {
				opt.removeAttrValue(323);
			} else {
				opt.setAttrValue(323, iTemp);
			}
		}

		// Both flags share property 959, with bit 0x5 for behind-document and bit 0x1 for hidden.
		if(sh.isDefined_BooleanProperty(IShape.BEHINDE_DOCUMENT)) {
			OptManager.setFlag(opt, 959, 0x5, sh.getOwnBooleanProperty(IShape.BEHINDE_DOCUMENT));
		}

		if(sh.isDefined_BooleanProperty(IShape.HIDDEN)) {
			OptManager.setFlag(opt, 959, 0x1, sh.getOwnBooleanProperty(IShape.HIDDEN));
		}

		// Left and right are compared with the OptManager default constants; top and bottom are
		// compared with 0.
		if(sh.isDefined_ObjectProperty(IShape.WRAP_DISTANCE)) {
			Insets insets = (Insets) sh.getOwnObjectProperty(IShape.WRAP_DISTANCE);
			int iTemp = insets.left;
			if (iTemp == OptManager.DEFAULT_WRAP_DISTANCE_LEFT && !OptManager.hasMaster(opt)) {
				opt.removeAttrValue(900);
			} else {
				opt.setAttrValue(900, iTemp);
			}

			iTemp = insets.top;
			if (iTemp == 0 && !OptManager.hasMaster(opt)) {
				opt.removeAttrValue(901);
			} else {
				opt.setAttrValue(901, iTemp);
			}

			iTemp = insets.right;
			if (iTemp == OptManager.DEFAULT_WRAP_DISTANCE_RIGHT && !OptManager.hasMaster(opt)) {
				opt.removeAttrValue(902);
			} else {
				opt.setAttrValue(902, iTemp);
			}

			iTemp = insets.bottom;
			if (iTemp == 0 && !OptManager.hasMaster(opt)) {
				opt.removeAttrValue(903);
			} else {
				opt.setAttrValue(903, iTemp);
			}
		}

		// A polygon is stored as a complex value, and attribute 899 gets its byte length with both
		// flags true; an empty point array removes both.
		if(sh.isDefined_ObjectProperty(IShape.WRAP_POLYGON_VERTICES)) {
			MsoPointArray wrapPolygon = new MsoPointArray(899,
					(Point[]) sh.getOwnObjectProperty(IShape.WRAP_POLYGON_VERTICES));

			if (wrapPolygon == null || wrapPolygon.isEmpty()) {
				opt.removeComplexValue(899);
				opt.removeAttrValue(899);
			} else {
				opt.setComplexValue(899, wrapPolygon);
				opt.setAttrValue(899, wrapPolygon
						.getByteLength(), true, true);
			}
		}

		// Fill section; it runs only when the shape has its own FillFormat.
		if(sh.isDefined_ObjectProperty(IShape.FILL_FORMAT)) {
			final FillFormat ff = (FillFormat) sh.getOwnObjectProperty(IShape.FILL_FORMAT);
			// For WordArt, a defined FILLED property is always written as true, whatever its
			// stored value.
			final boolean wordArt = shape.getTextFormat().getFromWordArt();

			if(ff.isDefined_ObjectProperty(FillFormat.COLOR)) {
				OptManager.setFillColor(opt, ((MSOColor) ff.getOwnObjectProperty(FillFormat.COLOR)).getData());
			}

			if(ff.isDefined_BooleanProperty(FillFormat.FILLED)) {
				OptManager.setFilledFlag(opt, (wordArt) ? true : ff.getOwnBooleanProperty(FillFormat.FILLED));
			}

			if(ff.isDefined_IntProperty(FillFormat.IMAGE_INDEX)) {
				OptManager.setFillBlip(opt, ff.getOwnIntProperty(FillFormat.IMAGE_INDEX));
			}

			// The opacity is converted by makeFixedData. A result of 65536 is dropped without a
			// master; the second opacity at 388 follows the same rule.
			if(ff.isDefined_DoubleProperty(FillFormat.OPACITY)) {
				long iTemp = DrawingUtil.makeFixedData(ff.getOwnDoubleProperty(FillFormat.OPACITY));
				if (iTemp == 65536L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(386);
				} else {
					opt.setAttrValue(386, iTemp);
				}
			}

			if(ff.isDefined_ObjectProperty(FillFormat.SECOND_COLOR)) {
				OptManager.setFillBackColor(opt, ((MSOColor) ff.getOwnObjectProperty(FillFormat.SECOND_COLOR)).getData());
			}

			if(ff.isDefined_DoubleProperty(FillFormat.SECOND_OPACITY)) {
				long iTemp = DrawingUtil.makeFixedData(ff.getOwnDoubleProperty(FillFormat.SECOND_OPACITY));
				if (iTemp == 65536L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(388);
				} else {
					opt.setAttrValue(388, iTemp);
				}
			}

			// Fill type 10 is rebuilt as a gradient fill. Any other defined type is written
			// unchanged.
			if(ff.isDefined_IntProperty(FillFormat.TYPE)) {

				if (ff.getOwnIntProperty(FillFormat.TYPE)==10) {
					GradientProperty res = null;
					res = (GradientProperty) ff.getOwnObjectProperty(FillFormat.GRADIENT_PROPERTY);
					// Worked mapping: path 0 gives type 6, path 1 or 2 gives type 5, and any other
					// path gives 7. With no gradient property the type is -1 and no color map is
					// built.
					final int lFillType = (res != null) ? ((res.path == 0) ? 6 : (res.path == 1 || res.path == 2)? 5 : 7) : -1;
					List<GradientColorElement> colorMap = null;
					// Each stop's color is resolved to RGB against this shape, and its position is
					// kept. The results go into a new list, so res.colorList itself is not
					// modified.
					if(res != null && res.colorList != null) {
						List<GradientColorElement> list = res.colorList;
						colorMap = new ArrayList<GradientColorElement>();
						for(int i=0; i<list.size(); i++) {
							MSOColor color = new MSOColor(list.get(i).c.toRGBColor(shape));
							double pos = list.get(i).pos;
							colorMap.add(new GradientColorElement(color,pos));
						}
					}

					// Types 5 and 6 are handled the same way: fillToRect becomes focus bounds and
					// the focus is 100. res is non-null here because those types are only chosen
					// when it exists.
					if (lFillType==5) {
						RatioBounds ratioBounds = GradientConvertUtil.convertFillToRectToFocusBounds(res.fillToRect);
						OptManager.setFillToLeft(opt, ratioBounds.getLeft());
						OptManager.setFillToTop(opt, ratioBounds.getTop());
						OptManager.setFillToRight(opt, ratioBounds.getRight());
						OptManager.setFillToBottom(opt, ratioBounds.getBottom());
						OptManager.setFillFocus(opt, 100);
					} else if (lFillType==6) {
						RatioBounds ratioBounds = GradientConvertUtil.convertFillToRectToFocusBounds(res.fillToRect);
						OptManager.setFillToLeft(opt, ratioBounds.getLeft());
						OptManager.setFillToTop(opt, ratioBounds.getTop());
						OptManager.setFillToRight(opt, ratioBounds.getRight());
						OptManager.setFillToBottom(opt, ratioBounds.getBottom());
						OptManager.setFillFocus(opt, 100);
					} else if (lFillType==7) {
						// Only type 7 sorts its stops; for types 5 and 6 the stops keep their
						// source order for the first-stop check below.
						if (colorMap != null) {
							Collections.sort(colorMap, new GradientConvertUtil.ColorSortComparator());
						}
						// The angle is truncated to int before GradientConvertUtil splits it into
						// a fill angle and a focus. The angle goes to 395 through makeFixedData,
						// and 0 is removed without a master.
						int[] linear = GradientConvertUtil.convertAngleToFillFocus((int) res.angle);
						int lFillAngle = linear[0];
						int lFillFocus = linear[1];
						long iTemp = DrawingUtil.makeFixedData(lFillAngle);
						if (iTemp == 0L && !OptManager.hasMaster(opt)) {
							opt.removeAttrValue(395);
						} else {
							opt.setAttrValue(395, iTemp);
						}
						OptManager.setFillFocus(opt, lFillFocus);
					}
					if (colorMap != null) {
						// make the gradient start at position 0 with the first color
						if(colorMap.get(0).pos != 0.0) {
							// Worked example: stops at 0.25 and 1.0 become 0.0, 0.25 and 1.0, with
							// the new first stop holding a clone of the first color.
							GradientColorElement ele = colorMap.get(0);
							colorMap.add(0,new GradientColorElement(ele.c.clone(), 0.0));
						}
						// Each stop becomes one Point: x holds the color data and y holds the
						// position converted by makeFixedData.
						Point[] colorMapArr = new Point[colorMap.size()];
						for(int i = 0; i<colorMap.size(); i++) {
							colorMapArr[i] = new Point();
							colorMapArr[i].x = colorMap.get(i).c.getData();
							colorMapArr[i].y = DrawingUtil.makeFixedData(colorMap.get(i).pos);
						}
						final MsoPointArray fillShadeColors = new MsoPointArray(407, colorMapArr);
						if (fillShadeColors == null || fillShadeColors.isEmpty()) {
							opt.removeComplexValue(407);
							opt.removeAttrValue(407);
						} else {
							opt.setComplexValue(407, fillShadeColors);
							opt.setAttrValue(407, fillShadeColors.getByteLength(), true, true);
						}
					}
					// The type is written after the gradient details, and that includes -1 when
					// there is no gradient property.
					OptManager.setFillType(opt, lFillType);
				} else {
					OptManager.setFillType(opt, ff.getOwnIntProperty(FillFormat.TYPE));
				}
			}

			// mark the shape as filled when the fill type needs it
			int iType = (int) opt.getAttrValue(384L);
			// Reads 384 back from opt, so it sees whatever type is stored there even if TYPE was
			// not defined. A stored -1 is treated as 0. Types 1 to 8 set bit 0x2 of property 447;
			// 0 and types above 8 leave it alone.
			int lFillType = (iType == -1) ? 0 : iType;
			switch (lFillType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				OptManager.setFlag(opt, 447, 0x2, true);
				break;
			default:
				break;
			}
		}

		// Line section; it runs only when the shape has its own LineFormat.
		if(sh.isDefined_ObjectProperty(IShape.LINE_FORMAT)) {
			LineFormat lf = (LineFormat) sh.getOwnObjectProperty(IShape.LINE_FORMAT);
			// ext is read from shape.getLineFormat() and not from lf. When it is true and TYPE is
			// defined, the line type becomes 0 and the color becomes black, replacing any color
			// written just above.
			boolean ext = shape.getLineFormat().isDefined_ObjectProperty(LineFormat.GRADIENT_PROPERTY);

			if(lf.isDefined_ObjectProperty(LineFormat.COLOR)) {
				OptManager.setLineColor(opt, ((MSOColor) lf.getOwnObjectProperty(LineFormat.COLOR)).getData());
			}

			// Defaults used below: compound style, dash style and arrow heads are 0; arrow lengths
			// and widths are 1; end cap and join style are 2.
			if(lf.isDefined_IntProperty(LineFormat.COMPOUND_STYLE)) {
				int value = lf.getOwnIntProperty(LineFormat.COMPOUND_STYLE);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(461);
				} else {
					opt.setAttrValue(461, value);
				}
			}

			if(lf.isDefined_IntProperty(LineFormat.DASH_STYLE)) {
				int value = lf.getOwnIntProperty(LineFormat.DASH_STYLE);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(462);
				} else {
					opt.setAttrValue(462, value);
				}
			}

			if(lf.isDefined_IntProperty(LineFormat.END_ARROW_HEAD)) {
				int value = lf.getOwnIntProperty(LineFormat.END_ARROW_HEAD);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(465);
				} else {
					opt.setAttrValue(465, value);
				}
			}

			if(lf.isDefined_IntProperty(LineFormat.END_ARROW_LENGTH)) {
				int value = lf.getOwnIntProperty(LineFormat.END_ARROW_LENGTH);
				if(value == 1 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(469);
				} else {
					opt.setAttrValue(469, value);
				}
			}

			if(lf.isDefined_IntProperty(LineFormat.END_ARROW_WIDTH)) {
				int value = lf.getOwnIntProperty(LineFormat.END_ARROW_WIDTH);
				if(value == 1 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(468);
				} else {
					opt.setAttrValue(468, value);
				}
			}

			if(lf.isDefined_IntProperty(LineFormat.END_CAP_STYLE)) {
				int value = lf.getOwnIntProperty(LineFormat.END_CAP_STYLE);
				if(value == 2 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(471);
				} else {
					opt.setAttrValue(471, value);
				}
			}

			if(lf.isDefined_IntProperty(LineFormat.IMAGE_INDEX)) {
				int iTemp = lf.getOwnIntProperty(LineFormat.IMAGE_INDEX);
				// A negative index is written as 0. There is no default removal, and the flags are
				// false,true, unlike the complex values, which use true,true.
				opt.setAttrValue(453, (iTemp < 0) ? 0 : iTemp, false, true);
			}

			if(lf.isDefined_IntProperty(LineFormat.JOIN_STYLE)) {
				int value = lf.getOwnIntProperty(LineFormat.JOIN_STYLE);
				if(value == 2 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(470);
				} else {
					opt.setAttrValue(470, value);
				}
			}

			// The miter limit is converted by makeFixedData and dropped when the result is 524288
			// and there is no master.
			if(lf.isDefined_DoubleProperty(LineFormat.MITER_LIMIT)) {
				long value = DrawingUtil.makeFixedData(lf.getOwnDoubleProperty(LineFormat.MITER_LIMIT));
				if(value == 524288L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(460);
				} else {
					opt.setAttrValue(460, value);
				}
			}

			if(lf.isDefined_DoubleProperty(LineFormat.OPACITY)) {
				long value = DrawingUtil.makeFixedData(lf.getOwnDoubleProperty(LineFormat.OPACITY));
				if(value == 65536L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(449);
				} else {
					opt.setAttrValue(449, value);
				}
			}

			if(lf.isDefined_ObjectProperty(LineFormat.SECOND_COLOR)) {
				OptManager.setLineBackColor(opt, ((MSOColor) lf.getOwnObjectProperty(LineFormat.SECOND_COLOR)).getData());
			}

			if(lf.isDefined_IntProperty(LineFormat.START_ARROW_HEAD)) {
				int value = lf.getOwnIntProperty(LineFormat.START_ARROW_HEAD);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(464);
				} else {
					opt.setAttrValue(464, value);
				}
			}

			if(lf.isDefined_IntProperty(LineFormat.START_ARROW_LENGTH)){
				int value = lf.getOwnIntProperty(LineFormat.START_ARROW_LENGTH);
				if(value == 1 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(467);
				} else {
					opt.setAttrValue(467, value);
				}
			}

			if(lf.isDefined_IntProperty(LineFormat.START_ARROW_WIDTH)) {
				int value = lf.getOwnIntProperty(LineFormat.START_ARROW_WIDTH);
				if(value == 1 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(466);
				} else {
					opt.setAttrValue(466, value);
				}
			}

			if(lf.isDefined_BooleanProperty(LineFormat.STROKED)) {
				OptManager.setLineFlag(opt, lf.getOwnBooleanProperty(LineFormat.STROKED));
			}

			if(lf.isDefined_IntProperty(LineFormat.TYPE)) {
				if(ext) {
					OptManager.setLineType(opt, 0);
					OptManager.setLineColor(opt, new MSOColor(Color.BLACK).getData());
				} else {
					OptManager.setLineType(opt, lf.getOwnIntProperty(LineFormat.TYPE));
				}
			}

			if(lf.isDefined_DoubleProperty(LineFormat.WIDTH)) {
				// The width is given in points and converted to EMU. 0.75 pt converts to 9525 EMU
				// (12700 EMU per point), so that width is removed without a master.
				long value = MetricUtil.pointToEmu((float) lf.getOwnDoubleProperty(LineFormat.WIDTH));
				if(value == 9525L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(459);
				} else {
					opt.setAttrValue(459, value);
				}
			}
		}

		// Shadow section. A missing outer shadow is replaced by new OuterShadowFormat(true), and
		// whatever that object defines is then written.
		if(sh.isDefined_ObjectProperty(IShape.EFFECT_LIST)) {
			OuterShadowFormat sf = ((EffectList) sh.getOwnObjectProperty(IShape.EFFECT_LIST)).getOuterShadowFormat();
			if (sf == null) {
				sf = new OuterShadowFormat(true);				
			}
			if(sf.isDefined_ObjectProperty(OuterShadowFormat.COLOR)) {
				OptManager.setShadowColor(opt, ((MSOColor) sf.getOwnObjectProperty(OuterShadowFormat.COLOR)).getData());
			}

			// Offsets default to 25400. Origins and perspectives default to 0. Scale x-to-x and
			// y-to-y default to 65536, and the two cross scales default to 0.
			if(sf.isDefined_IntProperty(OuterShadowFormat.OFFSET_X)) {
				int value = sf.getOwnIntProperty(OuterShadowFormat.OFFSET_X);
				if(value == 25400 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(517);
				} else {
					opt.setAttrValue(517, value);
				}
			}

			if(sf.isDefined_IntProperty(OuterShadowFormat.OFFSET_Y)) {
				int value = sf.getOwnIntProperty(OuterShadowFormat.OFFSET_Y);
				if(value == 25400 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(518);
				} else {
					opt.setAttrValue(518, value);
				}
			}

			if(sf.isDefined_DoubleProperty(OuterShadowFormat.OPACITY)) {
				long value = DrawingUtil.makeFixedData(sf.getOwnDoubleProperty(OuterShadowFormat.OPACITY));
				if(value == 65536L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(516);
				} else {
					opt.setAttrValue(516, value);
				}
			}

			if(sf.isDefined_DoubleProperty(OuterShadowFormat.ORIGIN_X)) {
				// The origins are assigned to int, while the other fixed values in this section
				// are kept as long.
				int value = DrawingUtil.makeFixedData(sf.getOwnDoubleProperty(OuterShadowFormat.ORIGIN_X));
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(528);
				} else {
					opt.setAttrValue(528, value);
				}
			}

			if(sf.isDefined_DoubleProperty(OuterShadowFormat.ORIGIN_Y)) {
				int value = DrawingUtil.makeFixedData(sf.getOwnDoubleProperty(OuterShadowFormat.ORIGIN_Y));
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(529);
				} else {
					opt.setAttrValue(529, value);
				}
			}

			if(sf.isDefined_DoubleProperty(OuterShadowFormat.PERSPECTIVE_X)) {
				long value = DrawingUtil.makeFixedData(sf.getOwnDoubleProperty(OuterShadowFormat.PERSPECTIVE_X));
				if(value == 0L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(525);
				} else {
					opt.setAttrValue(525, value);
				}
			}

			if(sf.isDefined_DoubleProperty(OuterShadowFormat.PERSPECTIVE_Y)) {
				long value = DrawingUtil.makeFixedData(sf.getOwnDoubleProperty(OuterShadowFormat.PERSPECTIVE_Y));
				if(value == 0L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(526);
				} else {
					opt.setAttrValue(526, value);
				}
			}

			if(sf.isDefined_DoubleProperty(OuterShadowFormat.SCALE_X_TO_X)) {
				long value = DrawingUtil.makeFixedData(sf.getOwnDoubleProperty(OuterShadowFormat.SCALE_X_TO_X));
				if(value == 65536L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(521);
				} else {
					opt.setAttrValue(521, value);
				}
			}

			if(sf.isDefined_DoubleProperty(OuterShadowFormat.SCALE_X_TO_Y)) {
				long value = DrawingUtil.makeFixedData(sf.getOwnDoubleProperty(OuterShadowFormat.SCALE_X_TO_Y));
				if(value == 0L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(523);
				} else {
					opt.setAttrValue(523, value);
				}
			}

			if(sf.isDefined_DoubleProperty(OuterShadowFormat.SCALE_Y_TO_X)) {
				long value = DrawingUtil.makeFixedData(sf.getOwnDoubleProperty(OuterShadowFormat.SCALE_Y_TO_X));
				if(value == 0L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(522);
				} else {
					opt.setAttrValue(522, value);
				}
			}

			if(sf.isDefined_DoubleProperty(OuterShadowFormat.SCALE_Y_TO_Y)) {
				long value = DrawingUtil.makeFixedData(sf.getOwnDoubleProperty(OuterShadowFormat.SCALE_Y_TO_Y));
				if(value == 65536L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(524);
				} else {
					opt.setAttrValue(524, value);
				}
			}

			if(sf.isDefined_ObjectProperty(OuterShadowFormat.SECOND_COLOR)) {
				OptManager.setShadowHighlight(opt, ((MSOColor) sf.getOwnObjectProperty(OuterShadowFormat.SECOND_COLOR)).getData());
			}

			if(sf.isDefined_IntProperty(OuterShadowFormat.SECOND_OFFSET_X)) {
				int value = sf.getOwnIntProperty(OuterShadowFormat.SECOND_OFFSET_X);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(519);
				} else {
					opt.setAttrValue(519, value);
				}
			}

			if(sf.isDefined_IntProperty(OuterShadowFormat.SECOND_OFFSET_Y)) {
				int value = sf.getOwnIntProperty(OuterShadowFormat.SECOND_OFFSET_Y);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(520);
				} else {
					opt.setAttrValue(520, value);
				}
			}

			// The shadow on/off flag goes into bit 0x1 of property 575.
			if(sf.isDefined_BooleanProperty(OuterShadowFormat.SHADOW)) {
				OptManager.setFlag(opt, 575, 0x1, sf.getOwnBooleanProperty(OuterShadowFormat.SHADOW));
			}

			if(sf.isDefined_BooleanProperty(OuterShadowFormat.OBSCURED)) {
				OptManager.setShadowObscuredFlag(opt, sf.getOwnBooleanProperty(OuterShadowFormat.OBSCURED));
			}

			if(sf.isDefined_IntProperty(OuterShadowFormat.TYPE)) {
				int value = sf.getOwnIntProperty(OuterShadowFormat.TYPE);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(512);
				} else {
					opt.setAttrValue(512, value);
				}
			}
		}

		if(sh.isDefined_ObjectProperty(IShape.BLIP_FORMAT)) {
			BlipFormat bf = (BlipFormat) sh.getOwnObjectProperty(IShape.BLIP_FORMAT);
			
			if(bf.isDefined_ObjectProperty(BlipFormat.CROP_BOUNDS)) {
				// Left and top are written directly. Right and bottom are written as 1 minus the
				// bound. Worked example: a right bound of 0.9 writes makeFixedData(0.1), and a
				// right bound of 1.0 gives 0, which is removed without a master.
				final RatioBounds crop = (RatioBounds) bf.getOwnObjectProperty(BlipFormat.CROP_BOUNDS);
				long value = DrawingUtil.makeFixedData(crop.getLeft());
				if(value == 0L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(258);
				} else {
					opt.setAttrValue(258, value);
				}
				
				value = DrawingUtil.makeFixedData(crop.getTop());
				if(value == 0L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(256);
				} else {
					opt.setAttrValue(256, value);
				}
				
				value = DrawingUtil.makeFixedData(1.0 - crop.getRight());
				if(value == 0L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(259);
				} else {
					opt.setAttrValue(259, value);
				}

				value = DrawingUtil.makeFixedData(1.0 - crop.getBottom());
				if(value == 0L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(257);
				} else {
					opt.setAttrValue(257, value);
				}
			}

			if(bf.isDefined_IntProperty(BlipFormat.IMAGE_INDEX)) {
				OptManager.setPib(opt, bf.getOwnIntProperty(BlipFormat.IMAGE_INDEX));
			}

			if(bf.isDefined_ObjectProperty(BlipFormat.TRANSPARENT_COLOR)) {
				Color color=(Color)bf.getOwnObjectProperty(BlipFormat.TRANSPARENT_COLOR);
				// The red, green and blue components, plus a zero fourth value, are combined by
				// DFUtil.readSInt4, and the result is compared with -1 as the default.
				int index = DFUtil.readSInt4(color.getRed(),
						color.getGreen(),
						color.getBlue(), 0);
				if(index == -1 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(263);
				} else {
					opt.setAttrValue(263, index);
				}
			}

			if(bf.isDefined_DoubleProperty(BlipFormat.CONTRAST)) {
				long value = DrawingUtil.makeFixedData(bf.getOwnDoubleProperty(BlipFormat.CONTRAST));
				if(value == 65536L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(264);
				} else {
					opt.setAttrValue(264, value);
				}
			}

			if(bf.isDefined_DoubleProperty(BlipFormat.BRIGHTNESS)) {
				long value = DrawingUtil.makeFixedData(bf.getOwnDoubleProperty(BlipFormat.BRIGHTNESS));
				if(value == 0L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(265);
				} else {
					opt.setAttrValue(265, value);
				}
			}

			// Gray scale and bilevel share property 319, using bits 0x2 and 0x1.
			if(bf.isDefined_BooleanProperty(BlipFormat.GRAY_SCALE)) {
				OptManager.setFlag(opt, 319, 0x2, bf.getOwnBooleanProperty(BlipFormat.GRAY_SCALE));
			}

			if(bf.isDefined_BooleanProperty(BlipFormat.BILEVEL)) {
				OptManager.setFlag(opt, 319, 0x1, bf.getOwnBooleanProperty(BlipFormat.BILEVEL));
			}
		}

		if(sh.isDefined_ObjectProperty(IShape.TEXT_FORMAT)) {
			TextFormat tf = (TextFormat) sh.getOwnObjectProperty(IShape.TEXT_FORMAT);

			// Text section. Anchor, direction, flow and wrap mode all default to 0.
			if(tf.isDefined_IntProperty(TextFormat.ANCHOR_TYPE)) {
				int value = tf.getOwnIntProperty(TextFormat.ANCHOR_TYPE);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(135);
				} else {
					opt.setAttrValue(135, value);
				}
			}

			if(tf.isDefined_IntProperty(TextFormat.DIRECTION)) {
				int value = tf.getOwnIntProperty(TextFormat.DIRECTION);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(139);
				} else {
					opt.setAttrValue(139, value);
				}
			}

			if(tf.isDefined_IntProperty(TextFormat.AUTOFIT)) {
				// The flag is true only when autofit is exactly 2; any other defined value clears
				// it.
				OptManager.setFlag(opt, 191, 0x1, tf.getOwnIntProperty(TextFormat.AUTOFIT) == 2);
			}

			if(tf.isDefined_IntProperty(TextFormat.FLOW_TYPE)) {
				int value = tf.getOwnIntProperty(TextFormat.FLOW_TYPE);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(136);
				} else {
					opt.setAttrValue(136, value);
				}
			}

			if(tf.isDefined_IntProperty(TextFormat.ID)) {
				opt.setAttrValue(128, tf.getOwnIntProperty(TextFormat.ID));
			}

			if(tf.isDefined_IntProperty(TextFormat.MARGIN_LEFT)) {
                // Margins are stored in twips and converted to EMU before they are compared with
                // the OptManager text defaults.
                int rc = MetricUtil.twipToEmu(tf.getOwnIntProperty(TextFormat.MARGIN_LEFT));
                if( rc == OptManager.DEFAULT_TEXT_LEFT && !OptManager.hasMaster(opt)) {
                    opt.removeAttrValue( 129 );
                } else {
                    opt.setAttrValue(129, rc);
                }
            }

			if(tf.isDefined_IntProperty(TextFormat.MARGIN_TOP)) {
                int rc = MetricUtil.twipToEmu(tf.getOwnIntProperty(TextFormat.MARGIN_TOP));
                if(rc == OptManager.DEFAULT_TEXT_TOP && !OptManager.hasMaster(opt)) {
                    opt.removeAttrValue( 130 );
                } else {
                    opt.setAttrValue(130, rc);
                }
            }

			if(tf.isDefined_IntProperty(TextFormat.MARGIN_RIGHT)) {
                int rc = MetricUtil.twipToEmu(tf.getOwnIntProperty(TextFormat.MARGIN_RIGHT));
                if(rc == OptManager.DEFAULT_TEXT_RIGHT && !OptManager.hasMaster(opt) ) {
                    opt.removeAttrValue( 131 );
                } else {
                    opt.setAttrValue(131, rc);
                }
            }

			if(tf.isDefined_IntProperty(TextFormat.MARGIN_BOTTOM)) {
                int rc = MetricUtil.twipToEmu(tf.getOwnIntProperty(TextFormat.MARGIN_BOTTOM));
                if(rc == OptManager.DEFAULT_TEXT_BOTTOM && !OptManager.hasMaster(opt)) {
                    opt.removeAttrValue( 132 );
                } else {
                    opt.setAttrValue(132, rc);
                }
            }

			if(tf.isDefined_IntProperty(TextFormat.NEXT_LINKED_SHAPE_ID)) {
				opt.setAttrValue(138, tf.getOwnIntProperty(TextFormat.NEXT_LINKED_SHAPE_ID));
			}

			if(tf.isDefined_DoubleProperty(TextFormat.FONT_ROTATION)) {
				// The font rotation is truncated toward zero before it is written, so 90.7 becomes
				// 90.
				opt.setAttrValue(137, (int) tf.getOwnDoubleProperty(TextFormat.FONT_ROTATION));
			}

			if(tf.isDefined_BooleanProperty(TextFormat.AUTO_TEXT_MARGIN)) {
				OptManager.setFlag(opt, 191, 0x3, tf.getOwnBooleanProperty(TextFormat.AUTO_TEXT_MARGIN));
			}

			if(tf.isDefined_IntProperty(TextFormat.WRAP_MODE)) {
				int value = tf.getOwnIntProperty(TextFormat.WRAP_MODE);
				if(value == 0 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(133);
				} else {
					opt.setAttrValue(133, value);
				}
			}
			if(tf.isDefined_ObjectProperty(TextFormat.TEXTBODY_PROPS)){
				TextBodyProperties props = (TextBodyProperties) tf.getOwnObjectProperty(TextFormat.TEXTBODY_PROPS);
				// Runs before the adjust-value loop at the end, and that loop can later set the
				// same adjust indexes for non-PPTX shape types.
				convertTextBodyProps(props,opt,shape);
				
			}
		}
		if(sh.isDefined_ObjectProperty(IShape.GEOTEXT_FORMAT)) {
			GeoTextFormat gtf = (GeoTextFormat) sh.getOwnObjectProperty(IShape.GEOTEXT_FORMAT);

			if(gtf.isDefined_IntProperty(GeoTextFormat.ALIGN)) {
				int value = gtf.getOwnIntProperty(GeoTextFormat.ALIGN);
				// GeoText alignment defaults to 1. Bold, italic, kern, same-height and vertical
				// are separate bits of property 0xFF.
				if(value == 1 && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(194);
				} else {
					opt.setAttrValue(194, value);
				}
			}

			if(gtf.isDefined_BooleanProperty(GeoTextFormat.BOLD)) {
				OptManager.setFlag(opt, 0xFF, 5, gtf.getOwnBooleanProperty(GeoTextFormat.BOLD));
			}
			
			if(gtf.isDefined_ObjectProperty(GeoTextFormat.FONT)) {
				String value = (String) gtf.getOwnObjectProperty(GeoTextFormat.FONT);
				if(value == null || value.length() <= 0) {
					opt.removeComplexValue(197);
					opt.removeAttrValue(197);
				} else {
					opt.setComplexValue(197, value);
					// The byte count is two per character plus two, so a five-character font name
					// gives 12. An empty or null string removes both the complex value and the
					// attribute.
					opt.setAttrValue(197, ((value.length() * 2) + 2), true, true);
				}
			}

			if(gtf.isDefined_BooleanProperty(GeoTextFormat.ITALIC)) {
				OptManager.setFlag(opt, 0xFF, 4, gtf.getOwnBooleanProperty(GeoTextFormat.ITALIC));
			}

			if(gtf.isDefined_BooleanProperty(GeoTextFormat.KERN)) {
				OptManager.setFlag(opt, 0xFF, 12, gtf.getOwnBooleanProperty(GeoTextFormat.KERN));
			}

			if(gtf.isDefined_BooleanProperty(GeoTextFormat.SAME_HEIGHT)) {
				OptManager.setFlag(opt, 0xFF, 7, gtf.getOwnBooleanProperty(GeoTextFormat.SAME_HEIGHT));
			}
			
			if(gtf.isDefined_DoubleProperty(GeoTextFormat.SIZE)) {
				long value = DrawingUtil.makeFixedData(gtf.getOwnDoubleProperty(GeoTextFormat.SIZE));
				if(value == 2359296L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(195);
				} else {
					opt.setAttrValue(195, value);
				}
			}

			if(gtf.isDefined_DoubleProperty(GeoTextFormat.SPACING)) {
				long value = DrawingUtil.makeFixedData(gtf.getOwnDoubleProperty(GeoTextFormat.SPACING));
				if(value == 65536L && !OptManager.hasMaster(opt)) {
					opt.removeAttrValue(196);
				} else {
					opt.setAttrValue(196, value);
				}
			}

			if(gtf.isDefined_ObjectProperty(GeoTextFormat.STRING)) {
				String value = (String) gtf.getOwnObjectProperty(GeoTextFormat.STRING);
				if(value == null || value.length() <= 0) {
					opt.removeComplexValue(192);
					opt.removeAttrValue(192);
				} else {
					opt.setComplexValue(192, value);
					opt.setAttrValue(192, ((value.length() * 2) + 2), true, true);
				}
			}

			if(gtf.isDefined_BooleanProperty(GeoTextFormat.VERTICAL)) {
				OptManager.setFlag(opt, 0xFF, 13, gtf.getOwnBooleanProperty(GeoTextFormat.VERTICAL));
			}

			// Whenever a geotext format is defined, this clears the obscured flag, overriding any
			// OBSCURED value written in the shadow section.
			OptManager.setShadowObscuredFlag(opt, false);
		}

		if(sh.isDefined_ObjectProperty(IShape.PATH)) {
			// Set once a resolved path has been written, so the shape's own path is not written on
			// top of it.
			boolean decomposed = false;
			
			int shapeType=sh.getOwnIntProperty(IShape.SHAPE_TYPE);
			// Paths are written only when the type is undefined, a polyline, a custom shape or a
			// show-custom shape; other types skip the whole section.
			if (!sh.isDefined_IntProperty(IShape.SHAPE_TYPE) ||
				ShapeTypeUtils.isPolylineShape(shapeType) ||
				ShapeTypeUtils.isCustomShape(shapeType) ||
				ShapeTypeUtils.isShowCustomShape(shapeType)) {
				if (shape instanceof AutoShape) {
					ShapePath path = ((AutoShape) shape).getPath();
					if (path != null && path instanceof VmlPath) {
						PathParser parser = ((VmlPath) path).getParser();
						CoordinateSpace cs = shape.getCoordinateSpace();
						// DrawingML paths and non-default coordinate spaces are written resolved
						if ((parser != null && parser instanceof DrawingMLPathParser) ||
							(cs.getWidth() != 21600d || cs.getHeight() != 21600d)) {
							// The resolved path is used when the parser is DrawingML or the
							// coordinate space is not 21600 by 21600; a 1000 by 1000 space, for
							// example, takes this branch.
							final ShapePath path2 = PathUtils.createResolvedPath((AutoShape) shape);
							convertPath(path2, opt);
							decomposed = true;
						}
					}
				}
				if (!decomposed) {
					// Otherwise the shape's own path property is written as stored, through the
					// same convertPath.
					convertPath((ShapePath) sh.getOwnObjectProperty(IShape.PATH), opt);
				}
			}
		}

		// Adjust handles are written only for custom shape types. A null or empty handle array
		// skips the block and leaves any existing 341 value in place.
		if(sh.isDefined_ObjectProperty(IShape.ADJUST_HANDLES)&& ShapeTypeUtils.isCustomShape(Integer.valueOf(sh.getOwnIntProperty(IShape.SHAPE_TYPE)))) {
			AdjustHandle[] aAdjustHandles = (AdjustHandle[]) ((AutoShape) sh)
					.getOwnObjectProperty(IShape.ADJUST_HANDLES);
			if (aAdjustHandles != null && aAdjustHandles.length > 0) {
				MsoBytesArray mba = (MsoBytesArray)VmlToBin.createBinAdjustHandles(aAdjustHandles);
				if (mba == null || mba.isEmpty()) {
					opt.removeComplexValue(341);
					opt.removeAttrValue(341);
				} else {
					opt.setComplexValue(341, mba);
					opt.setAttrValue(341, mba
							.getByteLength(), true, true);
				}
			}
		}

		// Formulas follow the same rule as the handles, but go to 342.
		if(sh.isDefined_ObjectProperty(IShape.FORMULA) && ShapeTypeUtils.isCustomShape(Integer.valueOf(sh.getOwnIntProperty(IShape.SHAPE_TYPE)))) {
			Formula[] formulas = (Formula[]) sh.getOwnObjectProperty(IShape.FORMULA);
			if (formulas != null && formulas.length > 0) {
				MsoBytesArray mba = (MsoBytesArray)VmlToBin.createBinFormulas(formulas);
				if (mba == null || mba.isEmpty()) {
					opt.removeComplexValue(342);
					opt.removeAttrValue(342);
				} else {
					opt.setComplexValue(342, mba);
					opt.setAttrValue(342,
							mba.getByteLength(), true, true);
				}
			}
		}

		// Integer values become simple attributes, and IMsoArray values become complex values with
		// their byte length; any other value type is ignored. These run after the converted
		// properties, so a preserved key is set last.
		if (sh.isDefined_ObjectProperty(IShape.PRESERVED_PROPERTIES)) {
			SparseArray properties = (SparseArray) sh.get(IShape.PRESERVED_PROPERTIES);
			if (properties != null) {
				int count = properties.size();
				for (int i=0; i<count; i++) {
					int key = properties.keyAt(i);
					Object value = properties.valueAt(i);
					
					if (value instanceof Integer) {
						opt.setAttrValue(key, ((Integer)value).intValue());
					} else if (value instanceof IMsoArray) {
						IMsoArray array = (IMsoArray)value;
						opt.setComplexValue(key, array);
						opt.setAttrValue(key, array.getByteLength(), true, true);
					}
				}
			}
		}
		
		// For each defined adjust value, its index in IShape.ADJUST_VALUES becomes the key. An
		// undefined shape type counts as 0, and PPTX types are skipped.
		for (int i=0, size=IShape.ADJUST_VALUES.length; i<size; i++) {
			if (sh.isDefined_AdjustValue(i)) {
				int key = getAdjustValueIndex(IShape.ADJUST_VALUES[i]);
				if (key >= 0) {
					int geoType = 0;
					if (sh.isDefined_IntProperty(IShape.SHAPE_TYPE)) {
						geoType = ((Integer) sh.get(IShape.SHAPE_TYPE)).intValue();
					}

					if (!ShapeTypeUtils.isPPTXShape(geoType)) {
						Integer value = (Integer) sh.get(IShape.ADJUST_VALUES[i]);
						int adjustValue = value;
						// only values differing from the shape type's default are written
						AutoShape defaultShape = AutoShapeObjects.getAutoShape(geoType);
						// Worked example: if the default shape's adjust value is 5400, a stored
						// 5400 is not written but 10800 is. With no default shape for the type,
						// every value is written.
						if (defaultShape == null || defaultShape.getAdjustValue(key) != adjustValue) {
							OptManager.setAdjustValue(opt, key, value);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Compares keys by identity and returns the first matching index, or -1 when the key is not in
	 * the array.
	 */
	private static int getAdjustValueIndex(IShape.Key key) {
		for (int i=0; i<IShape.ADJUST_VALUES.length; i++) {
			if (IShape.ADJUST_VALUES[i] == key) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Handles three independent pictures: the blip, the fill and the line. Each do-while(false) is
	 * a block that break can leave early. A picture is embedded only when its image index is 0 or
	 * less and the additional property is a TFPicture; it goes in as a complex blip value whose
	 * attribute is getRecordLength() + 8.
	 */
	public static final void convertAdditionalProperties(IShape shape, MsofbtOPT opt) {
		BlipFormat bipFmt = shape.getBlipFormat();
		FillFormat fillFmt = shape.getFillFormat();
		LineFormat lineFmt = shape.getLineFormat();
		
		// opidPib
		do {
			if (bipFmt == null || bipFmt.getImageIndex() > 0) {
				break;
			}
			
			Object value = bipFmt.getAdditionalProperty(BlipFormat.IMAGE_INDEX);
			if (value == null || !(value instanceof TFPicture)) {
				break;
			}
			
			TFPicture pic = (TFPicture) value;
			// The session comes from the OPT record because this static method has no converter
			// instance.
			MsofbtBlip blip = createBlipRecord(pic.type, pic.binary, opt.getDocumentSession());
			if (blip == null) {
				opt.removeComplexValue(260);
				opt.removeAttrValue(260);
			} else {
				opt.setComplexValue(260, blip);
				opt.setAttrValue(260, blip.getRecordLength() + 8L,
						true, true);
			}
		} while(false);
		
		// opidFillBlip
		do {
			if (fillFmt == null || fillFmt.getImageIndex() > 0) {
				break;
			}

			Object value = fillFmt.getAdditionalProperty(FillFormat.IMAGE_INDEX);
			if (value == null || !(value instanceof TFPicture)) {
				break;
			}

			TFPicture pic = (TFPicture) value;
			MsofbtBlip blip = createBlipRecord(pic.type, pic.binary, opt.getDocumentSession());
			if (blip == null) {
				opt.removeComplexValue(390);
				opt.removeAttrValue(390);
			} else {
				opt.setComplexValue(390, blip);
				opt.setAttrValue(390, blip.getRecordLength() + 8L,
						true, true);
			}
		} while(false);
		
		// opidLinePictureId
		do {
			if (lineFmt == null || lineFmt.getImageIndex() > 0) {
				break;
			}

			Object value = lineFmt.getAdditionalProperty(LineFormat.IMAGE_INDEX);
			if (value == null || !(value instanceof TFPicture)) {
				break;
			}

			TFPicture pic = (TFPicture) value;
			MsofbtBlip blip = createBlipRecord(pic.type, pic.binary, opt.getDocumentSession());
			if (blip == null) {
				opt.removeComplexValue(453);
				opt.removeAttrValue(453);
			} else {
				opt.setComplexValue(453, blip);
				opt.setAttrValue(453, blip.getRecordLength() + 8L,
						true, true);
			}
		} while(false);
	}

	/**
	 * Goes through the body properties in key order. The adjust list, scene3D and shape3D are
	 * converted; the preset-warp key and any other key produce only console output.
	 */
	private static void convertTextBodyProps(TextBodyProperties props, MsofbtOPT opt, IShape shape) {
		System.out.println("===================================================");
		for(IShape.Key key:props.getKeySet()){
			Object value=props.get(key);
			System.out.println("TextBodyPropertie = "+key);
			if(key.equals(TextBodyProperties.ADJUSTVALUE_LIST)){
				System.out.println(value);
				if(value != null){
					for(int i=0;i<((ArrayList)value).size();i++){
						// Each guide formula is scaled by 10000000000 / 46296200000 and truncated.
						// Worked example: 462962 gives 100000. List position i becomes adjust
						// index i.
						int iTemp = (int) (((TextBodyProperties.TextEffectGeomGuide)((ArrayList)value).get(i)).formula * 10000000000L / 46296200000L);
						OptManager.setAdjustValue(opt, i, iTemp);
					}
				}
			} else if (key.equals(TextBodyProperties.PRESETTEXTWRAP)) {
				System.out.println(value);
			} else if (key.equals(TextBodyProperties.SCENE3D)) {
				convertScene3D((Scene3DFormat) value,opt,shape);
			} else if (key.equals(TextBodyProperties.SHAPE3D)) {
				convertShape3D((Shape3DFormat) value,opt);
			} else if (key.equals(TextBodyProperties.TEXTBODY_EXTLIST)) {
				
			}
		}
		
	}
	/**
	 * Of the keys it recognizes, only the extrusion color and the extrusion height write anything;
	 * the other keys are matched and then left untouched.
	 */
	private static void convertShape3D(Shape3DFormat format, MsofbtOPT opt) {
		for(IShape.Key key:format.getKeySet()){
			Object value = format.get(key);
			System.out.println("Shape3D = " + key);
			if (key.equals(Shape3DFormat.BEVELB_H)) {

			} else if (key.equals(Shape3DFormat.BEVELB_PRST)) {

			} else if (key.equals(Shape3DFormat.BEVELB_W)) {

			} else if (key.equals(Shape3DFormat.BEVELT_H)) {

			} else if (key.equals(Shape3DFormat.BEVELT_PRST)) {

			} else if (key.equals(Shape3DFormat.BEVELT_W)) {

			} else if (key.equals(Shape3DFormat.CONTOUR_COLORCHOICE)) {

			} else if (key.equals(Shape3DFormat.CONTOUR_W)) {

			}
			else if (key.equals(Shape3DFormat.EXTRUSION_COLORCHOICE)) {
				System.out.println(value);
				// The color is split into its components, and each is turned into two hex digits,
				// with a leading 0 added when only one digit comes out.
				int c = ((Integer)value).intValue();
				int[] colors = MSOColor.extractComponents(c);
				int blue = colors[2];
				int green = colors[1];
				int red = colors[0];
				char[] tempColor = Integer.toHexString(blue).toCharArray();
				char[] tempColor2 = Integer.toHexString(green).toCharArray();
				char[] tempColor3 = Integer.toHexString(red).toCharArray();
				char[] hexColor1 = {'\0','\0'};
				char[] hexColor2 = {'\0','\0'};
				char[] hexColor3 = {'\0','\0'};
				if(tempColor.length == 2){
					hexColor1[1]=tempColor[1];
					hexColor1[0]=tempColor[0];
				}
				else{
					hexColor1[1]=tempColor[0];
					hexColor1[0]='0';
				}
				if(tempColor2.length == 2){
					hexColor2[1]=tempColor2[1];
					hexColor2[0]=tempColor2[0];
				}
				else{
					hexColor2[1]=tempColor2[0];
					hexColor2[0]='0';
				}
				if(tempColor3.length == 2){
					hexColor3[1]=tempColor3[1];
					hexColor3[0]=tempColor3[0];
				}
				else{
					hexColor3[1]=tempColor3[0];
					hexColor3[0]='0';
				}
				
				// written as blue, green, red hex digits
				String temp = new String(hexColor1) + new String(hexColor2) +new String(hexColor3);
				// Worked example: red 0x12, green 0x34 and blue 0x5 give "05", "34" and "12",
				// decoded as 0x053412 and written to 647.
				opt.setAttrValue(647, Integer.decode("0x"+temp).intValue());
			}
			else if (key.equals(Shape3DFormat.EXTRUSION_H)) {
				System.out.println(value);
				// Divides by 12700, multiplies by 20, multiplies by 12700 and divides by 20, all
				// in float. The result is the input up to float rounding, truncated to int, so
				// 25400 gives 25400.
				int ms = (int) (((Long)value).longValue() / 12700f * 20f * 12700f / 20f);
				opt.setAttrValue(0x285,ms);
			}else if (key.equals(Shape3DFormat.FLATTEXT_Z)) {
			}else if (key.equals(Shape3DFormat.PRSTMATERIAL)) {
				System.out.println(value);
			}else if (key.equals(Shape3DFormat.SHAPE3D_EXTLIST)) {
			}else if (key.equals(Shape3DFormat.SHAPE3D_Z)) {
			}
		}

	}
	/**
	 * Walks the scene keys in set order. The camera preset writes a block of camera and light
	 * attributes, latitude and longitude write rotations, and the remaining keys print or do
	 * nothing.
	 */
	private static void convertScene3D(Scene3DFormat format, MsofbtOPT opt, IShape shape) {
		for(IShape.Key key:format.getKeySet()){
			Object value=format.get(key);
			System.out.println("Scene3D = " + key);
			if(key.equals(Scene3DFormat.BACKDROP_ANCHOR_X)){
			}
			else if(key.equals(Scene3DFormat.BACKDROP_ANCHOR_Y)){
			}
			else if(key.equals(Scene3DFormat.BACKDROP_ANCHOR_Z)){
			}
			else if(key.equals(Scene3DFormat.BACKDROP_EXTLIST)){
			}
			else if(key.equals(Scene3DFormat.BACKDROP_NORM_DX)){
			}
			else if(key.equals(Scene3DFormat.BACKDROP_NORM_DY)){
			}
			else if(key.equals(Scene3DFormat.BACKDROP_NORM_DZ)){
			}
			else if(key.equals(Scene3DFormat.BACKDROP_UP_DX)){
			}
			else if(key.equals(Scene3DFormat.BACKDROP_UP_DY)){
			}
			else if(key.equals(Scene3DFormat.BACKDROP_UP_DZ)){
			}
			else if(key.equals(Scene3DFormat.CAMERA_FOV)){
			}
			else if(key.equals(Scene3DFormat.CAMERA_PRST)){
				System.out.println(value);
				// Whether the preset name contains "Perspective" chooses between the two values
				// passed to setFillHarsh; 0x2bf then always gets 0xf000b.
				if(((String)value).contains("Perspective"))
					OptManager.setFillHarsh(opt, 1507347L);
				else
					OptManager.setFillHarsh(opt, 458758L);
				
				opt.setAttrValue(0x2bf,0xf000bL);
				String tName = (String)value;
				// Substrings are tested in order: "Top" before "Bottom", and "Left" before
				// "Right". A name with "Top" and "Right" writes no position values, and a name
				// with none of the tested words writes nothing here either.
				if(tName.contains("Top")){
					if(tName.contains("Left")){
						
							opt.setAttrValue(0x2cb, -1250000L);
							opt.setAttrValue(0x2ce, -32768L);
							opt.setAttrValue(0x2d0, -2949120L);
							
					}
					else if(tName.contains("Right")){
						// top right keeps the current values
					}
					else{
						opt.setAttrValue(0x2cb, 0L);
						opt.setAttrValue(0x2ce, 0L);
						opt.setAttrValue(0x2d0, -5898240L);
					}
				}else if(tName.contains("Bottom")){
					if(tName.contains("Left")){
						opt.setAttrValue(0x2cb, -1250000L);
						opt.setAttrValue(0x2cc, 1250000L);
						opt.setAttrValue(0x2ce, -32768L);
						opt.setAttrValue(0x2cf, 32768L);
						opt.setAttrValue(0x2d0, 2949120L);
					}
					else if(tName.contains("Right")){
						opt.setAttrValue(0x2cc, 1250000L);
						opt.setAttrValue(0x2cf, 32768L);
						opt.setAttrValue(0x2d0, 8847360L);
					}
					else{
						opt.setAttrValue(0x2cb, 0L);
						opt.setAttrValue(0x2cc, 1250000L);
						opt.setAttrValue(0x2ce, 0L);
						opt.setAttrValue(0x2cf, 32768L);
						opt.setAttrValue(0x2d0, 5898240L);
					}
				}else{
					
					if(tName.contains("Left")){
						opt.setAttrValue(0x2cb, -1250000L);
						opt.setAttrValue(0x2cc, 0L);
						opt.setAttrValue(0x2ce, -32768L);
						opt.setAttrValue(0x2cf, 0L);
						opt.setAttrValue(0x2d0, -23592960L);
					}
					else if(tName.contains("Right")){
						opt.setAttrValue(0x2cc, 0L);
						opt.setAttrValue(0x2cf, 0L);
						opt.setAttrValue(0x2d0, 11796480L);
					}
					else if(tName.contains("Front")){
						opt.setAttrValue(0x2cb, 0L);
						opt.setAttrValue(0x2cc, 0L);
						opt.setAttrValue(0x2ce, 0L);
						opt.setAttrValue(0x2cf, 0L);
					}
				}
				// The light direction comes from the shape's text body properties and not from
				// this scene key. "b" sets only 0x2d4, and any other or null direction writes
				// nothing.
				TextBodyProperties bodyProp = shape.getTextFormat().getTextBodyProps();
				if(bodyProp != null){
					String dir = bodyProp.getCameraLightRigDir();
					if(dir != null){
						if(dir.equals("r")){
							opt.setAttrValue(0x2d3, 0L);
							opt.setAttrValue(0x2d4, -50000L);
						}else if(dir.equals("t")){
							opt.setAttrValue(0x2d3, -50000L);
							opt.setAttrValue(0x2d4, -50000L);
						}else if(dir.equals("l")){
							opt.setAttrValue(0x2d3, 0L);
							opt.setAttrValue(0x2d4, 50000L);
						}else if(dir.equals("b")){
							opt.setAttrValue(0x2d4, 50000L);
						}
					}
				}
				// These four values are written for every camera preset, whatever its name.
				opt.setAttrValue(0x2d2, 10000L);
				opt.setAttrValue(0x2d6, 44000L);
				opt.setAttrValue(0x2d7, 50000L);
				opt.setAttrValue(0x2da, 24000L);
			}
			else if(key.equals(Scene3DFormat.CAMERA_ROT_LAT)){
				System.out.println(value);
				// Unboxed from Integer; a zero latitude writes nothing.
				int temp = (Integer)value;
				if(temp != 0){
					// Worked example: 1200000 / 60000 = 20, which is below 360, so it becomes 720
					// - 20 = 700 and then 340. That is cast to 340 and shifted to 22282240. A
					// value of 400 stays 400 and then becomes 40. The cast drops the fraction
					// before the shift.
					float val = (float) temp / 60000f;
					
					if(val <360)
						val = 360f -val + 360;
					val -= 360;
					// written as 16.16 fixed point
					long lon = (long)val<<16;
					opt.setAttrValue(0x2c1, lon);
				}
			}
			else if(key.equals(Scene3DFormat.CAMERA_ROT_LON)){
				System.out.println(value);
				int temp = (Integer)value;
				if(temp != 0){
					// Worked example: 20 becomes 700, and then 360 - 700 = -340, shifted to
					// -22282240. A value of 400 gives 360 - 400 = -40.
					float val = (float) temp / 60000f;
					if(val <360)
						val = 360f -val + 360;
					long lon = (long)(360 - val)<<16;
					opt.setAttrValue(0x2c0, lon);
				}
			}
			else if(key.equals(Scene3DFormat.CAMERA_ROT_REV)){
				System.out.println(value);
			}
			else if(key.equals(Scene3DFormat.CAMERA_ZOOMPERCENTAGE)){
			}
			else if(key.equals(Scene3DFormat.LIGHTRIG_DIR)){
				System.out.println(value);
			}
			else if(key.equals(Scene3DFormat.LIGHTRIG_RIG)){
				System.out.println(value);
			}
			else if(key.equals(Scene3DFormat.LIGHTRIG_ROT_LAT)){
			}
			else if(key.equals(Scene3DFormat.LIGHTRIG_ROT_LON)){
			}
			else if(key.equals(Scene3DFormat.LIGHTRIG_ROT_REV)){
			}
			else if(key.equals(Scene3DFormat.SCENE3D_EXTLST)){
			}
		}
	}

	/**
	 * A null path, a path that is not a VmlPath, or a null parser writes nothing and leaves
	 * earlier values. Otherwise VmlToBin turns the segments into points, written to 325, and
	 * segment info, written to 326.
	 */
	private static void convertPath(final ShapePath path, final MsofbtOPT opt) {
		if (path != null && path instanceof VmlPath) {
			final PathParser parser = ((VmlPath) path).getParser();
			if (parser != null) {
				final IMsoArray[] values = VmlToBin.createBinPath(parser.getAllSegment());
				// set shape property 'path'
				final MsoPointArray points = (MsoPointArray) values[0];
				if (points == null || points.isEmpty()) {
					opt.removeComplexValue(325);
					opt.removeAttrValue(325);
				} else {
					opt.setComplexValue(325, points);
					opt.setAttrValue(325, points.getByteLength(), true, true);
				}
				final MsoIntegerArray segmentInfo = (MsoIntegerArray) values[1];
				if (segmentInfo == null || segmentInfo.isEmpty()) {
					opt.removeComplexValue(326);
					opt.removeAttrValue(326);
				} else {
					opt.setComplexValue(326, segmentInfo);
					opt.setAttrValue(326, segmentInfo.getByteLength(), true, true);
				}
			}
		}
	}

	/**
	 * The value is passed to createBlipInfo for every BSE built by createBSE; subclasses can
	 * override it.
	 */
	public int getMode() {
		return 2;
	}

    /**
     * creating BSE Containers from the blip store of the drawing group.
     *
     * @param dc  shape document
     * @return format data
     */
    protected MContainer createBlipContainer(IDrawingGroupContainer dc) {

		// The container is record type 61441; its version and instance are set after all children
		// are added.
		MContainer blp = (MContainer) DFUtil.createRecord(61441, session);

		IBlipStore blipStore = dc.getBlipStore();

		int count = blipStore.size();
		// blip ids start at 1
		for (int i = 1; i < count + 1; i++) {
			MsofbtBSE bse;
			final TFPicture pic = blipStore.getImage(i);
			if (pic != null) {
				// The blip store's reference count is multiplied by 5 before it is passed as nRef,
				// so 3 references give 15.
				bse = createBSE(pic.binary, pic.type, blipStore.getReferenceCount(i) * 5);
			} else {
				// A missing image becomes a BSE with length 36 and no blip. count is incremented,
				// so the loop bound moves on by one: with size 3 and id 2 empty, ids 1 to 4 are
				// visited.
				bse = (MsofbtBSE) DFUtil.createRecord(61447, session);
				bse.setRecordLength(36L);
				count++;
			}
			blp.addChild(bse);
		}

		// Version 15, with the instance set to the number of BSE children actually added.
		blp.setRecordVerInstance(15, blp
				.getChildCount());

		return blp;
	}

    /**
     * creating blip image from given data. Used by createBSE().
     *
     * @param nFormat  format type
     * @param binary  data
     * @return MSOFBT blip
     */
    protected MsofbtBlip createBlip(int nFormat, RoBinary binary) {

		int recordType = 0;

		// Formats 0, 3, 4 and 9 share one record type, as do 8 and 10. Any other format leaves
		// record type 0 for createRecord.
		switch (nFormat) {
		case 0:
		case 3:
		case 4:
		case 9: {
			recordType = 61470;
			break;
		}
		case 1: {
			recordType = 61469;
			break;
		}
		case 2: {
			recordType = 61467;
			break;
		}
		case 6: {
			recordType = 61471;
			break;
		}
		case 7: {
			recordType = 61466;
			break;
		}
		case 8:
		case 10: {
			recordType = 61468;
			break;
		}
		default:{
			break;
		}
		}

		MsofbtBlip blip = (MsofbtBlip) DFUtil.createRecord(recordType, session);
		// The blip record is given the format and the raw image data; the record type only decides
		// which record class is created.
		blip.exportBlipData(nFormat, binary);

		return blip;
	}
	
	/**
	 * Static twin of createBlip with the same format mapping, taking the session as a parameter so
	 * that the static convertAdditionalProperties can use it; a mapping change must be made in
	 * both.
	 */
	private static MsofbtBlip createBlipRecord(int nFormat, RoBinary binary, DocumentSession session) {

		int recordType = 0;

		switch (nFormat) {
		case 0:
		case 3:
		case 4:
		case 9: {
			recordType = 61470;
			break;
		}
		case 1: {
			recordType = 61469;
			break;
		}
		case 2: {
			recordType = 61467;
			break;
		}
		case 6: {
			recordType = 61471;
			break;
		}
		case 7: {
			recordType = 61466;
			break;
		}
		case 8:
		case 10: {
			recordType = 61468;
			break;
		}
		default:{
			break;
		}
		}

		MsofbtBlip blip = (MsofbtBlip) DFUtil.createRecord(recordType, session);
		blip.exportBlipData(nFormat, binary);

		return blip;
	}


    /**
     * creating image placed information record.
     *
     * @param binary  image blip data
     * @param nFormat  format type
     * @param nRef  reference count
     * @return BSE record
     */
    protected MsofbtBSE createBSE(RoBinary binary, int nFormat, int nRef) {

		MsofbtBSE bse = (MsofbtBSE) DFUtil.createRecord(61447, session);
		MsofbtBlip blip = createBlip(nFormat, binary);

		// The BSE gets the format, the new blip, getMode() and the scaled reference count in one
		// call.
		bse.createBlipInfo(nFormat, blip, getMode(), nRef);

		return bse;
	}

	/**
	 * Writes the value low byte first, each byte as one char through Writer.write(int). Worked
	 * example: 0x1234 writes 0x34, then 0x12. Any exception is logged as a warning and swallowed,
	 * so a partial write can remain.
	 */
	public static void writeSInt2(Writer ds, int nData) {
		int temp;
		try {
			temp = nData & 0xFF;
			ds.write(temp);
			ds.write((nData >> 8) & 0xFF);
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
		}
	}

	/**
	 * Same byte order over four bytes: 0x12345678 writes 0x78, 0x56, 0x34, 0x12, and -1 writes
	 * four 0xFF values.
	 */
	public static void writeSInt4(Writer ds, int nData) {
		int n3;
		try {
			n3 = nData & 0xFF;
			ds.write(n3);
			ds.write((nData >> 8) & 0xFF);
			ds.write((nData >> 16) & 0xFF);
			ds.write((nData >> 24) & 0xFF);
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
		}
	}
}
