/*
 * Converts parsed OfficeArt binary records into drawing-model objects: shape instances, drawing
 * and cluster ID registration, shape type and flips, the property table, anchors and extended
 * properties. convertDgg fills the shared clusterIDMap from the drawing-group record, and
 * convertDg later reads it to register a drawing container under its clusters, so convertDgg must
 * run first on the same converter. The static convertOpt walks every property entry of an OPT
 * record, collecting values into local format objects and per-PID state. It then derives WordArt
 * text-body and gradient settings and stores each non-empty format on the shape. Subclasses supply
 * the client data, textbox, anchor-bounds and child-bounds conversions for their own document
 * format.
 */
package com.tf.drawing.filter;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.TFCommonUtil;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.AutoShapeObjects;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.EffectList;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Format;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OptManager;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.TFDrawingConstants;
import com.tf.drawing.TextBodyProperties;
import com.tf.drawing.TextFormat;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.gradientmodel.GradientConvertUtil;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.FlagSet;
import com.tf.drawing.util.MetricUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.util.UnitConverter;
import com.tf.drawing.vml.DrawingVmlStyleUtils;
import com.tf.drawing.vml.TextBoxRect;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlPathParser;
import com.tf.drawing.vml.util.BinToVml;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 도형 레코드를 Drawing 객체로 변환하기 위한 추상 클래스입니다.
 * 이 추상 클래스를 확장하여 각 도형 포멧에 맞는 변환 객체를 구현합니다.
 */
public abstract class RecordConverter implements TFDrawingConstants {
	
	//======================================================================
	// MEMBER
	//======================================================================
	
	/**
	 * The session.
	 */
	private DocumentSession session;

	//======================================================================
	// CONSTRUCTOR
	//======================================================================
	
	/**
	 * 생성자 입니다.
	 * 
	 * @param session The session.
	 */
	public RecordConverter(DocumentSession session) {
		// The session is kept for the instance convertOpt, which passes it down so that embedded
		// compressed pictures can be inflated.
		this.session = session;
	}
	
	//======================================================================
	// ACCESSOR
	//======================================================================
	
	/**
	 * 현재 Converting 이 일어나는 Document 의 DocumentSession 을 반환합니다. 
	 * @return DocumentSession 객체
	 */
	public final DocumentSession getDocumentSession() {
		return session;
	}
	
	//======================================================================
	// PUBLIC
	//======================================================================
	
	/**
	 * 컨테이너를 파라미터로 받아서 새로운 도형 객체를 만들고 반환합니다.
	 * 도형 컨테이너를 파라미터로 받아 새로운 도형객체를 생성하여 Binary->Drawing 변환을 하게 됩니다.
	 * 만일 cont가 그룹이라면 null이 반환되며, 이때는 createGroupShapeInstance() 메소드를 사용해야 합니다.
	 * 
	 * @param cont 변환대상 도형 레코드 컨테이너입니다.
	 * @return 새로운 도형 객체
	 */
	public IShape createShapeInstance(MContainer cont) {
		// Requires cont to hold a record of type 61450, because the result of searchRecord is cast
		// and used without a null check. Only when that record reports isShape is an AutoShape
		// returned; any other container, a group included, yields null.
		IShape shape = null;
		// 61450 : MsofbtSp record type
		if (((MsofbtSp) cont.searchRecord(61450)).isShape()) {
			shape = new AutoShape();
		}
		return shape;
	}

	/**
	 * 도형 레코드 컨테이너를 파라미터로 받아서 그룹 도형 객체를 생성하여 반환합니다.
	 * 도형 컨테이너를 파라미터로 받아 새로운 그룹도형객체를 생성하여 Binary->Drawing 변환을 하게 됩니다.
	 * 
	 * @param cont 변환대상 도형 레코드 컨테이너
	 * @return 새로운 그룹도형 객체
	 */
	public GroupShape createGroupShapeInstance(MContainer cont) {
		GroupShape groupshape = new GroupShape();
		// A group is flagged as a diagram only when isDiagram finds the group flag and property
		// 1280 on its first child container; otherwise the diagram flag is left unset.
		if (isDiagram(cont)) {
			groupshape.setDiagram(Boolean.TRUE);
		}
		return groupshape;
	}

	/**
	 * 컨테이너로 부터 받은 도형에 Dgg 레코드를 convert합니다.
	 * 
	 * @param dgg 레코드
	 * @param gcont 도형을 포함하는 그룹 도형 컨테이너
	 */
	public void convertDgg(MsofbtDgg dgg, IDrawingGroupContainer gcont) {
		// clusterIDMap is filled here and read back by convertDg, so this must run before
		// convertDg for the drawings of the same group.
		DrawingIDMap drawingIDMap = gcont.getDrawingIDMap();
		
		int lastClusterID = drawingIDMap.getLastClusterNumber();
		
		// Cluster ids continue after the last number already in drawingIDMap, and fidcl entry id-1
		// describes cluster id. The loop also stops when id-1 runs past fidcl. Example:
		// lastClusterID 0 and cidcl 3 visit ids 1 and 2, reading fidcl[0] and fidcl[1]; a cidcl of
		// 1 or less visits none.
		for (int id = lastClusterID + 1; id < lastClusterID + dgg.cidcl
				&& id - 1 >= 0 && id - 1 < dgg.fidcl.length; id++) {
			clusterIDMap.put(id, dgg.fidcl[id - 1].dgid); // clusterID : groupID
			drawingIDMap.setShapeIDCount(id, dgg.fidcl[id - 1].cspidCur); // clusterID : num in
																			// a cluster
		}
		
	}

	/**
	 * 컨테이너로 부터 받은 도형에 Dg 레코드 element 를 convert합니다.
	 * 
	 * @param dg 레코드
	 * @param cont 도형 컨테이너
	 */
	public void convertDg(MsofbtDg dg, IDrawingContainer cont) {
		DrawingIDMap idMap =
			cont.getDrawingGroupContainer().getDrawingIDMap();
		// The record instance of the Dg record is the group id that is matched against the values
		// stored by convertDgg.
		int groupID = dg.getRecordInstance();
		Set<Integer> keys = clusterIDMap.keySet();
		
		boolean registered = false;
		// Integer division by 1024 gives the cluster that holds spidCur; for example, spidCur 2050
		// lies in cluster 2.
		int clusterID = (int) dg.spidCur / 1024;
		
		for (Integer key : keys) {
			
			// Each cluster that convertDgg mapped to this group id and that has no container yet
			// is given this container. registered records whether the cluster of spidCur was among
			// them.
			if (groupID == clusterIDMap.get(key) && idMap.get(key) == null) {
				if(clusterID == key) {
					registered = true;
				}
				idMap.put(key, cont);
			}
		}
		
		// When the cluster of spidCur was not claimed above, any registrations of this container
		// are dropped. Instead, a run of clusters ending at clusterID is assigned, one cluster per
		// 1024 shapes.
		if(!registered) {
			idMap.remove(cont);
			
			int shapeCount = (int)dg.csp;
			// Ceiling division of the shape count by 1024. Example: csp 2500 gives (2499 / 1024) +
			// 1 = 3 clusters; csp 0 gives (-1 / 1024) + 1 = 1, because Java division truncates
			// toward zero.
			int clusterCount = (shapeCount-1) / 1024 + 1;
			
			// j starts clusterCount - 1 below clusterID, so the last cluster assigned is clusterID
			// itself. Trace for csp 2500 and clusterID 5: clusters 3, 4 and 5 get counts 1024,
			// 1024 and 452. After each step shapeCount is reset to csp minus 1024 times the
			// clusters done, and it is capped at 1024 at the top of the next step.
			for(int j=clusterID - clusterCount + 1,i=0;i<clusterCount;i++){
				if(shapeCount > 1024) 
					shapeCount = 1024;
				
				// The value returned by idMap.put is used as the key under which the shape count
				// is recorded.
				idMap.setShapeIDCount(idMap.put(j++, cont), shapeCount);
				shapeCount = (int)dg.csp - 1024 * (i+1);
			}
		}
		
	} // convertDg

	/**
	 * 컨테이너의 Sp 레코드 element를 convert합니다.
	 * 
	 * @param sp
	 * @param shape
	 */
	public static void convertSp(MsofbtSp sp, IShape shape) {
		// The cast means shape must be a DefaultShape or a subclass of it; other IShape
		// implementations throw ClassCastException.
		DefaultShape dsp = (DefaultShape) shape;
		
		// Shape ID
		dsp.setOwnLongProperty(IShape.SHAPE_ID, sp.getSPID());
		
		int spType = sp.getShapeType();
		
		// When the Sp record says it carries a shape type, that type is applied as is. Otherwise
		// only types 75 and 20 are carried over, and any other type leaves the shape's type
		// unchanged.
		if (sp.isHaveSpt()) {
			shape.setShapeType(spType);
		} else {
			if (spType == 75) {
				shape.setShapeType(75);	
			} else if (spType == 20) {
				shape.setShapeType(20);	
			} // if else
		} // if else
		// flip properties
		if (sp.isFlipH())
			dsp.setOwnBooleanProperty(IShape.FLIP_H, true);
		// Flip flags are only ever set to true here; a record without a flip leaves whatever value
		// the shape already had.
		if (sp.isFlipV())
			dsp.setOwnBooleanProperty(IShape.FLIP_V, true);
	}
	
	
	/**
	 * Converts an MsofbtOPT record object to a Format object
	 * that belongs to the specified shape object.
	 * 
	 * @param opt An MsofbtOPT (Property Table) record object.
	 * @param shape The destination IShape object.
	 */
	public void convertOpt(MsofbtOPT opt, IShape shape) {
		// The properties are converted into a fresh instance of the shape's own class and then
		// copied onto shape with putAllFrom. The static conversion tests isDefined on its target
		// before writing coordinate space, path and wrap distance, so an empty target keeps values
		// already on shape from blocking those properties. A reflection failure is only logged.
		IShape temp = null;
		try {
			temp = shape.getClass().newInstance();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.DRAWING,e.getMessage(),e);
		}
		// The shape's current type is passed so that the WordArt handling and the type-19 path
		// case can apply; the public static overload passes -1 instead.
		convertOpt(opt, temp, shape.getShapeType(), session);
		shape.putAllFrom((Format) temp);
	}

	public static final boolean convertOpt(MsofbtOPT opt, IShape shape, DocumentSession aSession) {
		// With shapeType -1 the WordArt text-body step is skipped, and PIDs 325 and 326 always try
		// to build a path.
		return convertOpt(opt, shape, -1, aSession);
	}
	
	/**
	 * @param opt the property table record
	 * @param shape the destination shape
	 * @param shapeType shape type of the destination, or -1 if unknown
	 * @param aSession the document session
	 * @return true if property 769 is present
	 */
	private static boolean convertOpt(MsofbtOPT opt, IShape shape, int shapeType, DocumentSession aSession) {
		
		// Set when any entry carries PID 769; it becomes the method's return value.
		boolean isBehindDoc = false;
		DefaultShape dsp = (DefaultShape) shape;
		Fopte attributes[] = opt.getAttrArray();
		// Remains -1 unless fill type 5 or 6 appears, which sets it to 2 or 0; it then becomes the
		// gradient path.
		int gradientType = -1;
		List<GradientColorElement> gradientColorList = null;
		int fillFocus = 0;
		int fillFocusAngle = 0;
		// Stays all zero unless PIDs 397 to 400 appear; it feeds the fill-to-rect of path
		// gradients.
		RatioBounds fillRectOfOPT = new RatioBounds(0, 0, 0, 0);
		
		// Each format is filled from the matching PIDs during the loop and is stored on the shape
		// only if it ends up non-empty.
		FillFormat fillFormat = new FillFormat();
		LineFormat lineFormat = new LineFormat();
		OuterShadowFormat shadow = new OuterShadowFormat();
		BlipFormat blipFormat = new BlipFormat();
		TextFormat textFormat = new TextFormat();
		GeoTextFormat geoTextFormat = new GeoTextFormat();
		
		// Ten slots for PIDs 327 to 336, each -1 until the record supplies it, so that
		// convertAdjustValues can tell an absent value from a real one.
		int[] adjustValues = new int[]{-1, -1, -1, -1,-1,-1,-1,-1,-1,-1};
		// Seeded with default values for the 3D PIDs that the WordArt step reads, so each lookup
		// there finds an Integer to unbox even when the record lacks that PID. Record values
		// overwrite these defaults in the loop.
		HashMap<Integer, Integer> effect3DValues = new HashMap<Integer, Integer>(); 
		
		// default values of the 3D properties
		effect3DValues.put(640 ,0);
		effect3DValues.put(641 ,65536);
		effect3DValues.put(645 ,457200);
		effect3DValues.put(647 ,268435703);
		effect3DValues.put(703 ,1);
		effect3DValues.put(704 ,0);
		effect3DValues.put(705 ,0);
		effect3DValues.put(715 ,1250000);
		effect3DValues.put(716 ,-1250000);
		effect3DValues.put(718 ,32768);
		effect3DValues.put(719 ,-32768);
		effect3DValues.put(720 ,-8847360);
		effect3DValues.put(722 ,20000);
		effect3DValues.put(723 ,50000);
		effect3DValues.put(724 ,0);
		effect3DValues.put(726 ,38000);
		effect3DValues.put(727 ,-50000);
		effect3DValues.put(728 ,0);
		effect3DValues.put(730 ,38000);
		effect3DValues.put(767 ,22);
		
		// Collects raw values, keyed by PID, that are kept only to be written out again. They are
		// stored as PRESERVED_PROPERTIES when at least one was added.
		SparseArray<Object> vmlAdditionalProps = new SparseArray<Object>();

		// Entries are handled in record order. Several groups of related PIDs read their siblings
		// straight from opt, so each group is built complete whichever member comes first.
		for (int i = 0; i < attributes.length; i++) {
			// op is the entry's 32-bit value; for complex entries the data itself is fetched
			// separately with getComplexValue(PID).
			int op = (int) attributes[i].op;
			int PID = attributes[i].PID;

			switch (PID) {
				/** Transform **/
				case 4:
					dsp.setOwnDoubleProperty(IShape.ROTATION, DrawingUtil.makeFloatData(op));
					break;
				
				/** Protection **/
				case 127: {
					// The lock flags are read through OptManager helpers on the whole record, not
					// from op. A state of -1 means the flag is not present, and the property is
					// then left unset.
					int lockAspectRatio = OptManager.getLockAspectRatioFlag(opt);
					if (lockAspectRatio != -1) {
						dsp.setOwnBooleanProperty(IShape.LOCK_ASPECT_RATIO, lockAspectRatio != 0);
					}
					int lockAgainstGrouping = FlagSet.getFlagState(OptManager.getLockAgainstGrouping(opt), 0);
					if (lockAgainstGrouping != -1) {
						dsp.setOwnBooleanProperty(IShape.LOCK_AGAINST_GROUPING, lockAgainstGrouping != 0);
					}
					break;
				}
					
				/** TextFormat properties**/
				case 128:
					textFormat.setID(op);
					break;
				case 129:
					textFormat.setMarginLeft(MetricUtil.emuToTwip(op));
					break;
				case 130:
					textFormat.setMarginTop(MetricUtil.emuToTwip(op));
					break;
				case 131:
					textFormat.setMarginRight(MetricUtil.emuToTwip(op));
					break;
				case 132:
					textFormat.setMarginBottom(MetricUtil.emuToTwip(op));
					break;
				case 133:
					textFormat.setWrapMode(op);
					break;
				case 135:
					textFormat.setAnchorType(op);
					break;
				case 136:
					textFormat.setFlowType(op);
					break;
				case 137:
					textFormat.setFontRotation(op);
					break;
				case 138:
					textFormat.setNextLinkedShapeID(op);
					break;
				case 139:
					textFormat.setDirection(op);
					break;
				case 191: {
					int autofit = 0;
					
					// Bit 1 of the fit-text flag word selects autofit mode 2; when the bit is
					// clear, mode 0 is set, so any PID 191 entry defines autofit.
					if (FlagSet.getFlagState(OptManager.getFitTextToShape(opt), 1) == 1) {
						autofit = 2;
					}
					
					textFormat.setAutoFit(autofit);
					
					// Bit 3 of the same word drives the automatic text margin, which is set only
					// when the bit state is known (not -1).
					int autoMargin = FlagSet.getFlagState(OptManager.getFitTextToShape(opt), 3);
					
					if (autoMargin != -1) {
						textFormat.setAutoTextMargin(autoMargin != 0);
					}
					break;
				}

				/** GeoTextFormat properties **/
				case 192: {
					geoTextFormat.setString((String) opt.getComplexValue(PID));
					break;
				}
				case 193:
					break;
				case 194: {
					geoTextFormat.setAlign(op);
					break;
				}
				case 195: {
					geoTextFormat.setSize(DrawingUtil.makeFloatData(op));
					break;
				}
				case 196: {
					geoTextFormat.setSpacing(DrawingUtil.makeFloatData(op));
					break;
				}
				case 197: {
					geoTextFormat.setFont((String) opt.getComplexValue(PID));
					break;
				}
				case 255: {
					// Bits 5, 4, 13, 7 and 12 of the word returned by getGTextFStrikethrough set
					// bold, italic, vertical, same-height and kerning, each only when its state is
					// not -1.
					int gtextBold = FlagSet.getFlagState(OptManager.getGTextFStrikethrough(opt), 5);
					if (gtextBold != -1) {
						geoTextFormat.setBold(gtextBold != 0);
					}
					int gtextItalic = FlagSet.getFlagState(OptManager.getGTextFStrikethrough(opt), 4);
					if (gtextItalic != -1) {
						geoTextFormat.setItalic(gtextItalic != 0);
					}
					int gtextVertical = FlagSet.getFlagState(OptManager.getGTextFStrikethrough(opt), 13);
					if (gtextVertical != -1) {
						geoTextFormat.setVertical(gtextVertical != 0);
					}
					int gtextSameHeight = FlagSet.getFlagState(OptManager.getGTextFStrikethrough(opt), 7);
					if (gtextSameHeight != -1) {
						geoTextFormat.setSameHeight(gtextSameHeight != 0);
					}
					int gtextKern = FlagSet.getFlagState(OptManager.getGTextFStrikethrough(opt), 12);
					if (gtextKern != -1) {
						geoTextFormat.setKern(gtextKern != 0);
					}
					break;
				}

				/** Blip properties **/
				case 256:
				case 257:
				case 258:
				case 259:
					// Any of PIDs 256 to 259 reads all four crop values from opt, counts each
					// missing one (-1) as 0, and converts them with makeFloatData.
					if (!textFormat.isDefined(BlipFormat.CROP_BOUNDS)) {
						int left = (int) opt.getAttrValue(258L);
						if (left == -1) {
							left = 0;
						}
						
						double l = DrawingUtil.makeFloatData(left);
						
						int top = (int) opt.getAttrValue(256L);
						if (top == -1) {
							top = 0;
						}
						
						double t = DrawingUtil.makeFloatData(top);
						
						int right = (int) opt.getAttrValue(259L);
						if (right == -1) {
							right = 0;
						}
						
						double r = DrawingUtil.makeFloatData(right);
						
						int bottom = (int) opt.getAttrValue(257L);
						if (bottom == -1) {
							bottom = 0;
						}
						
						double b = DrawingUtil.makeFloatData(bottom);
						
						// Right and bottom are insets, so they are turned into far-edge positions;
						// for example, a right crop that converts to 0.25 gives a right bound of
						// 0.75.
						blipFormat.setCropBounds(new RatioBounds(l, t, 1 - r, 1 - b));
					}
					break;
					
				case 260: {
					// image data 변환 처리
					if (attributes[i].fComplex) {
						MsofbtBlip blipBoard = (MsofbtBlip) opt.getComplexValue(PID);
						// image number
						blipFormat.putAdditionalProperty(BlipFormat.IMAGE_INDEX, createPictureBoard(blipBoard, aSession));
					} else {
						// refers to the index of one of the BLIP records
						// in the Drawing Record of the shape.
						blipFormat.setImageIndex((op & 0xFFFF));
					}
					break;
				}
				case 261:
					break;
				case 262:
					// preserve blip property
					vmlAdditionalProps.put(new Integer(PID), new Integer(op));
					break;
				case 263: {
					int[] rgbColor = MSOColor.extractComponents(op);
					// The color is rebuilt with component index 2 as red, index 1 as green and
					// index 0 as blue.
					blipFormat.setTransparentColor(new Color(rgbColor[2], rgbColor[1], rgbColor[0]));
					break;
				}
				case 264:
					blipFormat.setContrast(DrawingUtil.makeFloatData(op));
					break;
				case 265:
					blipFormat.setBrightness(DrawingUtil.makeFloatData(op));
					break;
				case 266:
					break;
				case 267:
					// preserve blip property
					vmlAdditionalProps.put(new Integer(PID), new Integer(op));
					break;
				case 271:
				case 273:
					break;
				case 319: {
					// preserve blip property
					vmlAdditionalProps.put(new Integer(PID), new Integer(op));
					
					// Grayscale, BiLevel Properties
					int grayScale = FlagSet.getFlagState(OptManager.getPictureActive(opt), 2);
					// Bits 2 and 1 of the picture flag word set grayscale and bi-level, each only
					// when known; the raw value is also preserved above.
					if(grayScale != -1) blipFormat.setGrayscale(grayScale != 0);
					
					int biLevel   = FlagSet.getFlagState(OptManager.getPictureActive(opt), 1);
					if(biLevel != -1) blipFormat.setBiLevel(biLevel   != 0);
					
					break;
				}
					
				/** Coordinate Space **/
				case 320:
				case 321:
				case 322:
				case 323:
					// Any of PIDs 320 to 323 builds the whole coordinate space once, and later
					// members of the group are skipped because the property is then defined. A
					// missing left or top becomes 0, and a missing right or bottom becomes 21600.
					if (!dsp.isDefined_ObjectProperty(IShape.COORDINATE_SPACE)) {
						IShape.Key key = IShape.COORDINATE_SPACE;
						int l = (int) opt.getAttrValue(320L);
						if (l == -1) l = 0;
						int t = (int) opt.getAttrValue(321L);
						if (t == -1) t = 0;
						int r = (int) opt.getAttrValue(322L);
						if (r == -1) r = 21600;
						int b = (int) opt.getAttrValue(323L);
						if (b == -1) b = 21600;
						Object val = new CoordinateSpace(l, t, r, b);
						
						dsp.setOwnObjectProperty(key, val);
					}
					break;
				case 324:
					break;
					
				/** Shape Geometry **/
				case 325:
				case 326:
				{
					// For shape type 19 the raw vertex and segment arrays are preserved instead of
					// being turned into a path.
					if (shapeType == 19) {
						vmlAdditionalProps.put(new Integer(PID), opt.getComplexValue(PID));
						break;
					}
					// The first of PIDs 325 and 326 builds the path from both arrays. Without
					// vertices no path is stored; segments is passed on as read.
					if (!dsp.isDefined_ObjectProperty(IShape.PATH)) {
						IMsoArray vertices = (IMsoArray)opt.getComplexValue(325);
						IMsoArray segments = (IMsoArray)opt.getComplexValue(326);
						VmlPath vmlPath = null;
						if(vertices == null){
							vmlPath = null;
						}else{
							String vmlPathStr = BinToVml.createPathString(vertices, segments);
							vmlPath = new VmlPath(new VmlPathParser(vmlPathStr));
						}
						
						if(vmlPath != null) {
							dsp.setOwnObjectProperty(IShape.PATH, vmlPath);
						}
					}
					break;
				}
					
				/** adj array **/
				case 327:
				case 328:
				case 329:
				case 330:
				case 331:
				case 332:
				case 333:
				case 334:
				case 335:
				case 336:
					// PIDs 327 to 336 map to adjust slots 0 to 9. adjustValues has 10 slots,
					// one for each of these PIDs; the shape itself holds only the first 8.
					adjustValues[PID - 327] = op;
					if (PID - 327 < IShape.ADJUST_VALUES.length) {
						dsp.setOwnAdjustValue(PID - 327, op);
					}
					break;
				case 337:{
					Object			val = opt.getComplexValue(PID);
					vmlAdditionalProps.put(new Integer(PID), val);
					break;
				}
				case 338:{
					Object			val = opt.getComplexValue(PID);
					vmlAdditionalProps.put(new Integer(PID), val);
					break;
				}
				case 341:{
					Object adjH = opt.getComplexValue(341);
					// The adjust-handle and formula arrays are converted to VML forms by BinToVml
					// and stored directly on the shape.
					dsp.setOwnObjectProperty(IShape.ADJUST_HANDLES, BinToVml.createAdjustHandles((MsoBytesArray)adjH));
					break;
				}
				case 342:{
					Object formula = opt.getComplexValue(342);
					dsp.setOwnObjectProperty(IShape.FORMULA, BinToVml.createFormulas((MsoBytesArray)formula));
					break;
				}
				case 343: {
					MsoIntegerArray cxnSegment = (MsoIntegerArray)opt.getComplexValue(PID);
					// The array must hold at least 22 items, because items 6 to 21 are read.
					if(cxnSegment != null && cxnSegment.getData() != null && cxnSegment.getData().length >= 22){
						final int[] data = cxnSegment.getData();
						
						// Four 32-bit values are assembled little-endian from items 6-9, 10-13,
						// 14-17 and 18-21, masking each item to one byte. Example: items 6 to 9 of
						// 0x10, 0x00, 0x00, 0x00 give a left of 16.
						int textRectLeft	 = data[6] & 0xff | (data[7]  << 8) & 0xff00 | (data[8]  << 16) & 0xff0000 | (data[9]  << 24) & 0xff000000;
						int textRectTop		 = data[10] & 0xff | (data[11] << 8) & 0xff00 | (data[12] << 16) & 0xff0000 | (data[13] << 24) & 0xff000000;
						int textRectRight	 = data[14] & 0xff | (data[15] << 8) & 0xff00 | (data[16] << 16) & 0xff0000 | (data[17] << 24) & 0xff000000;
						int textRectBottom	 = data[18] & 0xff | (data[19] << 8) & 0xff00 | (data[20] << 16) & 0xff0000 | (data[21] << 24) & 0xff000000;
						
						// The four values become a single textbox bounds entry wrapped in a new
						// TextBoxRect.
						TextBoxRect.TextBoxBounds bounds = new TextBoxRect.TextBoxBounds(
								new Argument(textRectLeft), 
								new Argument(textRectTop), 
								new Argument(textRectRight), 
								new Argument(textRectBottom));
						TextBoxRect textBoxRect = new TextBoxRect();
						textBoxRect.setBounds(new TextBoxRect.TextBoxBounds[] {bounds});
						dsp.setOwnObjectProperty(IShape.TEXTBOX_RECT, textBoxRect);
					}
					break;
				}
				case 383:
					break;
	
				// Fill Style Properties
				case 384:
					// shade fill types are converted to the gradient fill type (10)
					switch (op) {
						// Fill types 4 to 7 are all stored as 10, which the gradient step after
						// the loop recognises. Types 5 and 6 also pick path 2 and path 0, while 4
						// and 7 keep gradientType -1 and so become angle-based gradients.
						case 4:
						case 7:
							op = 10;
							break;
						case 5:
							gradientType = 2;
							op = 10;
							break;
						case 6:
							gradientType = 0;
							op = 10;
							break;
					}
					fillFormat.setType(op);
					break;
				case 385:
					fillFormat.setColor(new MSOColor(op));
					break;
				case 386:
					fillFormat.setOpacity(DrawingUtil.makeFloatData(op));
					break;
				case 387:
					fillFormat.setSecondColor(new MSOColor(op));
					break;
				case 388:
					fillFormat.setSecondOpacity(DrawingUtil.makeFloatData(op));
					break;
				case 390:{
					// Same scheme as PID 260: an embedded blip sets the image index to -1 and
					// keeps the picture as an additional property; otherwise the low 16 bits of op
					// are the index.
					if (attributes[i].fComplex) {
						fillFormat.setImageIndex(-1);
						MsofbtBlip blipBoard = (MsofbtBlip) opt.getComplexValue(PID);
						// image number
						fillFormat.putAdditionalProperty(FillFormat.IMAGE_INDEX, createPictureBoard(blipBoard, aSession));
					} else {
						fillFormat.setImageIndex(op & 0xFFFF);
					}
					break;
				}
				case 391:
				case 392:
				case 393:
				case 394:
					break;
				case 395:
					// The converted focus is truncated to an int before the gradient step uses it.
					fillFocus = (int) DrawingUtil.makeFloatData(op);
					break;
				case 396:
					fillFocusAngle = op;
					break;
				case 397:
				case 398:
				case 399:
				case 400: {
					// All four focus-rectangle values are read together from opt, with missing
					// ones counting as 0; unlike the crop bounds, right and bottom are stored as
					// read.
					int left = (int) opt.getAttrValue(397L);
					if (left == -1) {
						left = 0;
					}
					double l = DrawingUtil.makeFloatData(left);
					int top = (int) opt.getAttrValue(398L);
					if (top == -1) {
						top = 0;
					}
					double t = DrawingUtil.makeFloatData(top);
					
					int right = (int) opt.getAttrValue(399L);
					if (right == -1) {
						right = 0;
					}
					double r = DrawingUtil.makeFloatData(right);
					
					int bottom = (int) opt.getAttrValue(400L);
					if (bottom == -1) {
						bottom = 0;
					}
					double b = DrawingUtil.makeFloatData(bottom);
					fillRectOfOPT = new RatioBounds(l, t, r, b);
					
					break;
				}
				case 407:
					// Null when the multi-color array is absent or empty, in which case gradients
					// fall back to the two fill colors.
					gradientColorList = createGradientColors(opt);
					break;
				case 412:
					break;
					
				case 447:
				{
					// Bit 4 of the fill flag word sets filled, only when its state is known.
					int fillShape = FlagSet.getFlagState(OptManager.getNoFillHitTest(opt), 4);
					if(fillShape != -1)fillFormat.setFilled(fillShape != 0);
					break;
				}
				
				// Line Style Properties
				case 448:
					lineFormat.setColor(new MSOColor(op));
					break;
				case 449:
					lineFormat.setOpacity(DrawingUtil.makeFloatData(op));
					break;
				case 450:
					lineFormat.setSecondColor(new MSOColor(op));
					break;
				case 452:
					lineFormat.setType(op);
					break;
				case 453:
				{
					if (attributes[i].fComplex) {
						lineFormat.setImageIndex(-1);
						MsofbtBlip blipBoard = (MsofbtBlip) opt.getComplexValue(PID);
						// image number
						lineFormat.putAdditionalProperty(LineFormat.IMAGE_INDEX ,createPictureBoard(blipBoard, aSession));
					} else {

						// refers to the index of one of the BLIP records in the Drawing Record of the shape
						lineFormat.setImageIndex(op & 0xFFFF);
					}
					break;
				}
				case 454:
				case 455:
				case 456:
				case 457:
					break;
				case 459:
					// Line width is converted from EMU to points, whereas the text margins above
					// are converted to twips.
					lineFormat.setWidth(MetricUtil.emuToPoint(op));
					break;
				case 460:
					lineFormat.setMiterLimit(DrawingUtil.makeFloatData(op));
					break;
				case 461:
					lineFormat.setCompoundStyle(op);
					break;
				case 462:
					lineFormat.setDashStyle(op);
					break;
				case 464:
					lineFormat.setStartArrowHead(op);
					break;
				case 465:
					lineFormat.setEndArrowHead(op);
					break;
				case 466:
					lineFormat.setStartArrowWidth(op);
					break;
				case 467:
					lineFormat.setStartArrowLength(op);
					break;
				case 468:
					lineFormat.setEndArrowWidth(op);
					break;
				case 469:
					lineFormat.setEndArrowLength(op);
					break;
				case 470:
					lineFormat.setJoinStyle(op);
					break;
				case 471:
					lineFormat.setEndCapStyle(op);
					break;
				case 511: {
					// Bit 3 of the line flag word sets stroked, only when its state is known.
					int lineDragged = FlagSet.getFlagState((int)opt.getAttrValue(511L), 3);
					if(lineDragged != -1) lineFormat.setStroked(lineDragged != 0);
					break;
				}
	
				// Shadow Properties
				case 512:
					shadow.setType(op);
					break;
				case 513:
					shadow.setColor(new MSOColor(op));
					break;
				case 514:
					shadow.setSecondColor(new MSOColor(op));
					break;
				case 516:
					shadow.setOpacity(new Double(DrawingUtil.makeFloatData(op))); 
					break;
				case 517:
					shadow.setOffsetX(op);
					break;
				case 518:
					shadow.setOffsetY(op);
					break;
				case 519:
					shadow.setSecondOffsetX(op);
					break;
				case 520:
					shadow.setSecondOffsetY(op);
					break;
				case 521:
					shadow.setHorizontalScale(new Double(DrawingUtil.makeFloatData(op))); 
					break;
				case 522:
					shadow.setScaleYToX(new Double(DrawingUtil.makeFloatData(op))); 
					break;
				case 523:
					shadow.setScaleXToY(new Double(DrawingUtil.makeFloatData(op))); 
					break;
				case 524:
					shadow.setVerticalScale(new Double(DrawingUtil.makeFloatData(op))); 
					break;
				case 525:
					shadow.setPerspectiveX(new Double(DrawingUtil.makeFloatData(op))); 
					break;
				case 526:
					shadow.setPerspectiveY(new Double(DrawingUtil.makeFloatData(op))); 
					break;
				case 527:
					break;
				case 528:
					shadow.setOriginX(new Double(DrawingUtil.makeFloatData(op))); 
					break;
				case 529:
					shadow.setOriginY(new Double(DrawingUtil.makeFloatData(op))); 
					break;
				case 575:{
					// Bit 1 of the shadow flag word sets shadowed and bit 0 sets obscured.
					int shadowed = FlagSet.getFlagState((int)opt.getAttrValue(575L), 1);
					if(shadowed != -1) shadow.setShadowed(shadowed != 0);
					
					int bshadowObscured = FlagSet.getFlagState((int)opt.getAttrValue(575L), 0);
					if(bshadowObscured != -1) shadow.setObscured(bshadowObscured != 0);
		
					break;
				}
					
				/** 3D **/
				case 639:
				case 640:
				case 641:
				case 645:
				case 647:
				case 700:
				case 701:
				case 702:
				case 703:
				case 704:
				case 705:
				case 715:
				case 716:
				case 718:
				case 719:
				case 720:
				case 722:
				case 723:
				case 724:
				case 725:
				case 726:
				case 727:
				case 728:
				case 729:
				case 730:
				case 763:
				case 764:
				case 765:
				case 766:
				case 767: {
					// Only these PIDs are recorded, each overwriting its seeded default; the
					// WordArt step reads a subset of them.
					effect3DValues.put(PID, op);
					break;
				}
				case 642:
				case 643:
				case 644:
				case 646:
				case 648:
				case 706:
				case 707:
				case 708:
				case 709:
				case 710:
				case 711:
				case 712:
				case 713:
				case 714:
				case 717:
				case 721:
					break;
				
				case 769:
					isBehindDoc = true;
					break;
				
				case 773: 
				case 774: {
					vmlAdditionalProps.put(new Integer(PID), new Integer(op));
					break;
				}
					
				/** shape wrapping options **/
				case 899: {
					// createWrapVertices returns null when the vertex array is absent, and that
					// null is stored as well.
					dsp.setOwnObjectProperty(IShape.WRAP_POLYGON_VERTICES, 
							createWrapVertices(opt));
					break;
				}
				case 900:
				case 901:
				case 902:
				case 903: {
					// Any of PIDs 900 to 903 builds all four distances once. A missing left or
					// right takes OptManager's defaults, a missing top or bottom becomes 0, and
					// each value is then converted from EMU to twips.
					if (!dsp.isDefined_ObjectProperty(IShape.WRAP_DISTANCE)) {
						IShape.Key key       = IShape.WRAP_DISTANCE;
						int wrapDistance_left = (int) opt.getAttrValue(900L);
						if (wrapDistance_left == -1) wrapDistance_left = OptManager.DEFAULT_WRAP_DISTANCE_LEFT;
						int wrapDistance_top = (int) opt.getAttrValue(901L);
						if (wrapDistance_top == -1) wrapDistance_top = 0;
						int wrapDistance_right = (int) opt.getAttrValue(902L);
						if (wrapDistance_right == -1) wrapDistance_right = OptManager.DEFAULT_WRAP_DISTANCE_RIGHT;
						int wrapDistance_bottom = (int) opt.getAttrValue(903L);
						if (wrapDistance_bottom == -1) wrapDistance_bottom = 0;
						
						// convert EMU to TWIP
						wrapDistance_left = MetricUtil.emuToTwip(wrapDistance_left);
						wrapDistance_top = MetricUtil.emuToTwip(wrapDistance_top);
						wrapDistance_right = MetricUtil.emuToTwip(wrapDistance_right);
						wrapDistance_bottom = MetricUtil.emuToTwip(wrapDistance_bottom);
						
						// store value as an inset structure
						Object val = new Insets(wrapDistance_top, wrapDistance_left, wrapDistance_bottom, wrapDistance_right);
						
						dsp.setOwnObjectProperty(key, val);
					}
					
					break;
				}
				
				case 959: {
					// Bit 1 of the print flag word sets HIDDEN and bit 5 sets BEHINDE_DOCUMENT,
					// each only when known.
					int visible = FlagSet.getFlagState(OptManager.getPrint(opt), 1);
					if (visible != -1) dsp.setOwnBooleanProperty(IShape.HIDDEN, visible != 0);
					int isBehindDocument = FlagSet.getFlagState(OptManager.getPrint(opt), 5);
					if (isBehindDocument != -1) dsp.setOwnBooleanProperty(IShape.BEHINDE_DOCUMENT, isBehindDocument != 0);
					
					break;
				}
				default:
					break;
			}
		}
		
		/**
		 * 워드아트 text body properties 컨버팅
		 */
		try {
			// The WordArt step runs only when the caller supplied a shape type that ShapeTypeUtils
			// reports as WordArt. Any exception inside it is printed, and the gradient and storing
			// steps still run.
			if (shapeType != -1 && ShapeTypeUtils.isWordArtShape(shapeType)) {
				TextBodyProperties textBodyProps = new TextBodyProperties();
				convertAdjustValues(shapeType, textBodyProps, adjustValues);

				// has3DEffects is true only while PIDs 718 and 719 both hold their seeded values,
				// so the settings below are converted only when at least one of them was changed.
				boolean has3DEffects = has3DEffects(effect3DValues); 

				if(!has3DEffects){
					
					// The extrusion depth from PID 645 goes through UnitConverter, is rounded, and
					// is then multiplied by 12700 as a long.
					textBodyProps.setExtrusion_H((int)Math.round(UnitConverter.convert(effect3DValues.get(645), 3, 4) ) * 12700L);

					// PID 647's color is repacked by covertColor4BinaryFormat before MSOColor
					// wraps it.
					textBodyProps.setExtrusionColor((new MSOColor(covertColor4BinaryFormat(effect3DValues.get(647)))).getData());
					
					int rotation_Angle_Y = effect3DValues.get(704);
					int rotation_Angle_X = effect3DValues.get(705);
					// Camera rotation is set only when either angle is non-zero. Each angle is the
					// signed low byte of its upper 16 bits plus the signed low byte divided by
					// 65536.
					if (rotation_Angle_Y != 0 || rotation_Angle_X != 0 ) {
						float LongitudeOfCameraPositionInBinary = (byte) (rotation_Angle_Y >> 16) + (byte) rotation_Angle_Y / 65536f;
						// Longitude is 360 plus the angle, brought below 360, then multiplied by
						// 60000. Example: a value of 20 << 16 gives 20, then 380, then 20, then
						// 1200000. Latitude uses 360 minus the angle instead, so the same 20 gives
						// 340 and then 20400000.
						float LongitudeOfCameraPositionInOOXML = 360f + LongitudeOfCameraPositionInBinary;
						if (LongitudeOfCameraPositionInOOXML >= 360f) LongitudeOfCameraPositionInOOXML  -= 360f;
						LongitudeOfCameraPositionInOOXML = LongitudeOfCameraPositionInOOXML * 60000;
						textBodyProps.setCameraRotLon(Math.round(LongitudeOfCameraPositionInOOXML));
						
						float LatitudeOfCameraPositionInBinary = (byte) (rotation_Angle_X >> 16) + (byte) rotation_Angle_X / 65536f;
						float LatitudeOfCameraPositionInOOXML = 360f - LatitudeOfCameraPositionInBinary;
						if (LatitudeOfCameraPositionInOOXML >= 360f) LatitudeOfCameraPositionInOOXML  -= 360f;
						LatitudeOfCameraPositionInOOXML = LatitudeOfCameraPositionInOOXML * 60000;
						textBodyProps.setCameraRotLat(Math.round(LatitudeOfCameraPositionInOOXML));
					}

					float SpecularPercentageLevel = convertFixedPoint(effect3DValues.get(719));
					
					String lightRigRig = null;
					// Light levels 20000, 10000 and 4000 map to the three rig names, and any other
					// value leaves the rig null; the seeded default 20000 gives legacyFlat2.
					int light = effect3DValues.get(722);
					if (light ==  20000) {
						lightRigRig = "legacyFlat2";
					} else if (light ==  10000) {
						lightRigRig = "legacyNormal2";
					} else if (light ==  4000) {
						lightRigRig = "legacyHarsh2";
					}
					textBodyProps.setLightRigRig(lightRigRig);
					
					// Both arguments come from PID 723, so with the seeded default 50000 neither
					// value is zero and the final else returns "t".
					String lightRigDir = getLightDirection(effect3DValues.get(723), effect3DValues.get(723)); 
					textBodyProps.setLightRigDir(lightRigDir);
					
					String prst = null; 
					// The seeded value 22 means no camera preset is set. Otherwise, bit 18 set
					// picks legacyOblique when bit 2 is also set and legacyPerspective when it is
					// not; bit 18 clear always picks legacyOblique. The direction suffix comes
					// from PIDs 718 and 719, giving names such as legacyPerspectiveTop.
					int prstValue = effect3DValues.get(767);
					if (prstValue != 22){
					
						// is Perspective?
						if( (prstValue >> 18 & 1) == 1){
							
							if( (prstValue >> 2 & 1) == 1) {
								prst = "legacyOblique";
							}else{
								prst = "legacyPerspective";
							}
							
							prst += getCameraPrstDirection(
									effect3DValues.get(718), 
									effect3DValues.get(719) );
							
						}else{
							prst = "legacyOblique" + getCameraPrstDirection(
									effect3DValues.get(718), 
									effect3DValues.get(719) );
						}
						
						textBodyProps.setCameraPrst(prst);
					}
					
				}
				// The text-body properties are attached only if the adjust values or the 3D
				// conversion added something.
				if (!textBodyProps.isEmpty()) {
					textFormat.setTextBodyProps(textBodyProps);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/**
		 * 그라데이션 컨버팅
		 */
		if (!fillFormat.isEmpty()) {
			// Type 10 includes the shade fill types that were remapped in the loop.
			if (fillFormat.getType() == 10) {
				
				GradientProperty gradientProperty = new GradientProperty();

				/**
				 * path 설정
				 */
				if (gradientType != -1) {
					// Path gradients (gradientType 0 or 2) use the focus rectangle as
					// fill-to-rect; angle gradients (-1) use the focus and focus angle instead.
					gradientProperty.setPath(gradientType);
					
					if (gradientType == 0) {
						
						/**
						 * 모든 값이 0.5 일 경우 fillToRect 를 (0.5, 0.5, 0.5, 0.5) 로 지정한다.
						 */
						if (fillRectOfOPT.getBottom() == 0.5
								&& fillRectOfOPT.getLeft() == 0.5
								&& fillRectOfOPT.getRight() == 0.5
								&& fillRectOfOPT.getTop() == 0.5) {
							
							gradientProperty.setFillToRect(new RatioBounds(0.5,0.5,0.5,0.5));
							
						} else {
							// Any rectangle other than the all-0.5 case is converted by
							// GradientConvertUtil.
							gradientProperty.setFillToRect(GradientConvertUtil.convertFocusBoundsToFillToRect(fillRectOfOPT));
						}
						
						// For path 0 the color order depends on the focus angle. An angle of 0
						// reverses a multi-color list in place; in the two-color fallback it puts
						// the second color at position 0 and the first at 1.
						if (gradientColorList != null) {
							gradientProperty.setColorList(gradientColorList);
							if (fillFocusAngle == 0) {
								GradientConvertUtil.reverseColorList(gradientColorList);
							}
						} else {
							List<GradientColorElement> colorList = new ArrayList<GradientColorElement>();
							
							if (fillFocusAngle == 0) {
								colorList.add(new GradientColorElement(fillFormat.getSecondColor(), 0d));
								colorList.add(new GradientColorElement(fillFormat.getColor(), 1d));
							} else {
								colorList.add(new GradientColorElement(fillFormat.getColor(), 0d));
								colorList.add(new GradientColorElement(fillFormat.getSecondColor(), 1d));
							}
							
							gradientProperty.setColorList(colorList);
						}
						
					} else {
						// Path 2 keeps the colors in stored order, and the two-color fallback runs
						// from the first color at 0 to the second at 1.
						gradientProperty.setFillToRect(GradientConvertUtil.convertFocusBoundsToFillToRect(fillRectOfOPT));
						if (gradientColorList != null) {
							gradientProperty.setColorList(gradientColorList);
						} else {
							List<GradientColorElement> colorList = new ArrayList<GradientColorElement>();
							
							colorList.add(new GradientColorElement(fillFormat.getColor(), 0d));
							colorList.add(new GradientColorElement(fillFormat.getSecondColor(), 1d));
							
							gradientProperty.setColorList(colorList);
						}
					}
				} else {
					// Angle gradients are scaled and take their angle from the truncated focus and
					// the focus angle.
					gradientProperty.setScaled(true);
					/** angle */
					gradientProperty.setAngle(GradientConvertUtil.convertAngleFromFillFocus(fillFocus, fillFocusAngle));
					
					if (gradientColorList != null) {
						
						// With a multi-color list, focus angle 50 reverses the list when focus is
						// non-zero, and -50 reverses it when focus is zero, before
						// convertColorListFromMultiColors rebuilds it; other angles keep the list
						// as is.
						if (fillFocusAngle == 50) {
							if (fillFocus != 0) {
								GradientConvertUtil.reverseColorList(gradientColorList);
							}
							gradientProperty.setColorList(GradientConvertUtil.convertColorListFromMultiColors(gradientColorList));
						} else if (fillFocusAngle == -50) {
							if (fillFocus == 0) {
								GradientConvertUtil.reverseColorList(gradientColorList);
							}
							gradientProperty.setColorList(GradientConvertUtil.convertColorListFromMultiColors(gradientColorList));
							
						} else {
							gradientProperty.setColorList(gradientColorList);
						}
					} else {
						gradientProperty.setColorList(GradientConvertUtil.convertColorListFromTwoColors(fillFormat, fillFocusAngle, fillFocus));
					}
				}
				
				/** apply alpha value */
				if (dsp != null) {
					List<GradientColorElement> colorList = gradientProperty.getColorList();
					
					// Both fill opacities are applied to whichever color list was chosen above,
					// and the result replaces it.
					colorList = GradientConvertUtil.applyAlphaValue(colorList, fillFormat.getOpacity(), fillFormat.getSecondOpacity());
					
					gradientProperty.setColorList(colorList);
				}
				fillFormat.setGradientProperty(gradientProperty);
			}
			// stores the format properties
			dsp.setOwnObjectProperty(IShape.FILL_FORMAT, fillFormat);
		}
		
		// Line, blip, text and GeoText formats are stored only when non-empty, so a record without
		// those PIDs sets nothing for them on the shape.
		if (!lineFormat.isEmpty()) {
			dsp.setOwnObjectProperty(IShape.LINE_FORMAT, lineFormat);
		}
			
		// The shadow is not stored directly but as the outer shadow of a new EffectList.
		if (!shadow.isEmpty()){
			/** EffectList */
			EffectList effectList = new EffectList();
			effectList.setOuterShadowFormat(shadow);
			dsp.setOwnObjectProperty(IShape.EFFECT_LIST, effectList);
		}
		
		if (!blipFormat.isEmpty()) {
			dsp.setOwnObjectProperty(IShape.BLIP_FORMAT, blipFormat);
		}
			
		if (!textFormat.isEmpty()) {
			dsp.setOwnObjectProperty(IShape.TEXT_FORMAT, textFormat);
		}
		
		if (!geoTextFormat.isEmpty()) {
			dsp.setOwnObjectProperty(IShape.GEOTEXT_FORMAT, geoTextFormat);
		}
		
		// additional properties
		if (vmlAdditionalProps.size() > 0) {
			dsp.setOwnObjectProperty(IShape.PRESERVED_PROPERTIES, vmlAdditionalProps);
		}

		return isBehindDoc;
	}
	
	/**
	 * Rebuilds a 24-bit value from the three components returned by MSOColor.extractComponents,
	 * with index 2 as the high byte, index 1 as the middle byte and index 0 as the low byte. Each
	 * component is written as two hex digits, one-digit values padded with a leading zero, and the
	 * six digits are decoded. Example: components 0x0A, 0xFF, 0x10 at indices 2, 1, 0 give
	 * "0aff10", which decodes to 0x0AFF10.
	 */
	private static int covertColor4BinaryFormat(Integer integer) {
		int[] rgbColor = MSOColor.extractComponents(integer);
		int r = rgbColor[2];
		int g = rgbColor[1];
		int b = rgbColor[0];
		
		char[] hexR = (Integer.toHexString(r)).toCharArray();
		char[] hexG = (Integer.toHexString(g)).toCharArray();
		char[] hexB = (Integer.toHexString(b)).toCharArray();
		
		char[] charR = new char[]{0x0000,0x0000};
		char[] charG = new char[]{0x0000,0x0000};
		char[] charB = new char[]{0x0000,0x0000};
		

		if (hexR.length == 2 ) {
			charR[1] = hexR[1];
			charR[0] = hexR[0];
			
		}else{
			charR[1] = hexR[0];
			charR[0] = '0';
		}
			
		if (hexG.length == 2 ) {
			charG[1] = hexG[1];
			charG[0] = hexG[0];
			
		}else{
			charG[1] = hexG[0];
			charG[0] = '0';
		}
	
		if (hexB.length == 2) {
			charB[1] = hexB[1];
			charB[0] = hexB[0];
		}else{
			charB[1] = hexB[0];
			charB[0] = '0';
		}
		
		String hexString = new String(charR) + new String(charG) + new String(charB);
		return Integer.decode("0x"+hexString);
		
	}

	/**
	 * True only when PID 718 equals 0x8000 and PID 719 equals 0xFFFF8000, the values seeded as
	 * 32768 and -32768. The unboxed comparison relies on both keys being seeded.
	 */
	private static boolean has3DEffects(HashMap<Integer, Integer> effect3DValues) {
		return 
		effect3DValues.get(718) == 0x00008000 && 
		effect3DValues.get(719) == 0xFFFF8000;
		
	}

	/**
	 * Two exact pairs have fixed names: 0x8000 with 0xFFFF8000 gives TopRight, and both zero gives
	 * Front. Otherwise the sign of y adds Bottom or Top, then the sign of x adds Right or Left. So
	 * x = 0 with y = -5 gives Top, and x = 3 with y = 4 gives BottomRight.
	 */
	private static String getCameraPrstDirection(int x_value, int y_value) {
		
		StringBuilder perspectiveDir = new StringBuilder();
		String cameraPrst = null;
		
		if ( x_value == 0x00008000 && y_value == 0xFFFF8000 ) {
			cameraPrst = "TopRight";
		} else if (x_value == 0x00000000 && y_value == 0x00000000)  {
			cameraPrst = "Front";
		} else {
			
			if (y_value > 0) perspectiveDir.append("Bottom");
			else if (y_value < 0) perspectiveDir.append("Top");
			
			if (x_value > 0) perspectiveDir.append("Right");
			else if (x_value < 0) perspectiveDir.append("Left");
			
			cameraPrst = perspectiveDir.toString();
		}
		
		return cameraPrst;
	}

	private static String getLightDirection(int XRotationAngle, int YRotationAngle) {
		
		String dir = null;
		
		// When exactly one argument is zero, the sign of the other picks the direction: X negative
		// gives t, Y negative gives r, X positive gives b and Y positive gives l. Both zero or
		// both non-zero falls through to t.
		if (XRotationAngle < 0 && YRotationAngle == 0x00000000 ) {

			dir = "t";
		} else if (XRotationAngle == 0x00000000 && YRotationAngle < 0) {
			
			dir = "r";
			
		} else if (XRotationAngle > 0 && YRotationAngle == 0x00000000) {
			
			dir = "b";
			
		} else if (XRotationAngle == 0x00000000 && YRotationAngle > 0) {
			
			dir = "l";
			
		} else {
			dir = "t";
		}
		
		return dir;
	}

	/**
	 * Reads param as 16.16 fixed point: the upper 16 bits as an unsigned whole part and the lower
	 * 16 bits over 65536 as the fraction. Example: 0x00018000 gives 1 + 32768/65536 = 1.5. Because
	 * the whole part is unsigned, 0xFFFF8000 gives 65535.5 rather than a negative number.
	 */
	private static float convertFixedPoint(int param) {
		
		byte [] dotArr = new byte[]{
				(byte)(param >> 8 * 3),
				(byte)(param >> 8 * 2)
		};
		
		byte [] bitArr = new byte[]{
				(byte)(param >> 8 * 1),
				(byte)(param)
		};		
		
		float dotArrConvertedByFloat =(dotArr[0] & 0xFF) << 8 * 1 | (dotArr[1] & 0xFF);
		float bitArrConvertedByFloat = ((bitArr[0] & 0xFF) << 8 * 1 | 
				(bitArr[1] & 0xFF) ) / (65536f); //1 shift 16

		
		return dotArrConvertedByFloat + bitArrConvertedByFloat;
	}

	/**
	 * textBodyProperties를 만들고, adjustValues를 convert합니다.
	 * @param shapeType 워드아트 shape type
	 * @param textBodyProps textBodyProperties
	 * @param adjustValues OPT 레코드의 adjust 값 (-1 이면 기본값 사용)
	 */
	private static void convertAdjustValues(int shapeType, TextBodyProperties textBodyProps, int[] adjustValues) {
		
		// The shape type's default adjust formulas come as a string from AutoShapeObjects and are
		// parsed to ints; with no defaults, no adjust guides and no warp preset are added.
		String adjsts = AutoShapeObjects.getAdjustValue(shapeType);
		
		int[] formulas  = null;		
		
		if(adjsts != null){
			formulas = DrawingVmlStyleUtils.convertIntArray(adjsts);	
		}
		
		if(formulas != null){
			
			String suffix				= "";
			TextBodyProperties.TextEffectGeomGuide adjust	= null;
			
			for(int i = 0 ; i < formulas.length ; i++){
				
				// A single guide is named adj; with several guides, they are named adj1, adj2 and
				// so on.
				if(formulas.length > 1){ 
					suffix = String.valueOf(i+1);
				}
				
				// adjustValues has 10 slots, so this assumes the shape type's default formula list
				// has at most 10 entries. A longer list throws ArrayIndexOutOfBoundsException,
				// which the caller's try/catch swallows. A slot of -1 means the OPT record gave no
				// value, so the default is used.
				long rawVal = (long)adjustValues[i]; 
				long orgFmlVal = rawVal == -1 ? (long)formulas[i] : rawVal;		
				
				// Only the first pass sets the text warp preset, and types not listed keep
				// textPlain.
				if(i==0){

					String warpType="textPlain";
					
					switch(shapeType) {
						case 136: warpType="textPlain";break;
						case 138: warpType="textTriangle";break;
						case 144: warpType="textArchUp";break;
						case 145: warpType="textArchDown";break;
						case 152: warpType="textCurveUp";break;
						case 153: warpType="textCurveDown";break;
						case 154: warpType="textCascadeUp";break;
						case 155: warpType="textCascadeDown";break;
						case 156: warpType="textDoubleWave1";break;
						case 157: warpType="textDoubleWave1";break;
						case 158: warpType="textDoubleWave1";break;
						case 159: warpType="textDoubleWave1";break;
						case 161: warpType="textDeflate";break;
						case 163: warpType="textDeflateBottom";break;
						case 170: warpType="textFadeUp";break;
						case 171: warpType="textFadeDown";break;
						case 172: warpType="textSlantUp";break;
						case 173: warpType="textSlantDown";break;
						case 174: warpType="textCanUp";break;
						case 175: warpType="textCanDown";break;
						case 188: warpType="textDoubleWave1";break;
					}
					
					textBodyProps.setPrstTxWarp(warpType);
				
				}
				
				// The scaling runs in long arithmetic, so the division truncates before
				// Math.round, and the result is then capped at 10800000. Example: 10800 gives
				// 100000 × 10800 × 462962 / 10000000000 = 49999.896, which truncates to 49999.
				long adjVal = Math.round(100000 *  orgFmlVal * 462962L / 10000000000l);
				//Convert formulas into PowerPoint format
				adjVal = adjVal > 10800000 ? 10800000 : adjVal;
				
				// Each guide is created as an inner instance of textBodyProps and appended to its
				// adjust list, so the list follows the formula order.
				adjust = textBodyProps.new TextEffectGeomGuide();
				adjust.name		= "adj" + suffix;
				adjust.formula	= Math.round(adjVal);
				textBodyProps.getAdjustValueList().add(adjust);
				
			}
		}
	}

	/**
	 * Converts an MSOFBTAnchor record object to a
	 * Bounds object that belongs to the specified shape.
	 * 
	 * @param anc An MSOFBTAnchor record object.
	 * @param shape An IShape object that the anc will be belongs.
	 */
	public void convertAnchor(MsofbtAnchor anc, IShape shape) {
		// converts.
		IClientBounds bounds = createBounds(anc, shape);
		// stores the data
		((DefaultShape) shape).setOwnObjectProperty(IShape.BOUNDS, bounds);
	}

	/**
	 * Converts an MsofbtExOPT record object to a Format object
	 * that belongs to the specified shape object.
	 * 
	 * @param exOPT An MsofbtExOPT (Property Table) record object.
	 * @param shape A destination IShape object 
	 */
	public void convertExOpt(MsofbtExOPT exOPT, IShape shape) {
		// A null exOPT changes nothing.
		if (exOPT != null) {
			// Bit 5 of the extended record's fill flag word sets rotate-with-shape; a state of -1
			// means the flag is absent and nothing changes.
			int pictureUsesShapeFill = FlagSet.getFlagState(OptManager.getNoFillHitTest(exOPT), 5);
			if (pictureUsesShapeFill != -1) {
				// A fill picture (index above 0) gets a fresh BlipFormat that carries only the
				// rotate flag. Otherwise, if a fill format is defined, its gradient property, or a
				// new one, gets the flag and is put into a new FillFormat that holds only that
				// gradient.
				if (shape.getFillFormat().getImageIndex() > 0) {
					BlipFormat blipFormat = new BlipFormat();
					blipFormat.setRotWithShape(pictureUsesShapeFill == 1);
					shape.setBlipFormat(blipFormat);
				} else if(shape.isDefined(IShape.FILL_FORMAT)){
					FillFormat fillFormat = new FillFormat();
					GradientProperty gradientProperty = null;
					if (shape.isDefined(IShape.FILL_FORMAT)) {
						gradientProperty = shape.getFillFormat().getGradientProperty();
					}
					if (gradientProperty == null) {
						gradientProperty = new GradientProperty();
					}
					gradientProperty.setRotWithShape(pictureUsesShapeFill == 1);
					fillFormat.setGradientProperty(gradientProperty);
					shape.setFillFormat(fillFormat);
				}
			}
		}
	}
	
	/**
	 * MsofbtSplitMenuColors record conversion; currently does nothing.
	 */
	public static void convertSplitMenuColors() {
	}

	/**
	 * Converts the <code>MsofbtOPT</code> record object to the 
	 * Array of Point object.
	 * 
	 * @param opt The <code>MsofbtOPT</code> record object.
	 * @return Array of an Point object.
	 */
	private static Point[] createWrapVertices(MsofbtOPT opt) {
		// Returns null when PID 899 has no array; otherwise returns an array sized to the array's
		// size, filled in iteration order, with each element cast to Point.
		IMsoArray webWrapPolygonVertices = (IMsoArray)opt.getComplexValue(899);
		Point[] wrapVertices = (webWrapPolygonVertices == null) ? 
				null : new Point[webWrapPolygonVertices.size()];
		if (webWrapPolygonVertices != null) {
			Iterator itr = webWrapPolygonVertices.iterator();
			int i = 0;
			while (itr.hasNext()) {
				wrapVertices[i] = (Point) itr.next();
				i++;
			}
		}
		return wrapVertices;
	}

	/**
	 * Convert multi gradient colors of OPT to a <code>List</code> of GradientColorElement
	 * @param opt the parsed MsofbtOPT record
	 * @return gradient colors
	 */
	private static List<GradientColorElement> createGradientColors(MsofbtOPT opt) {
		// Each Point holds a color in x and a position in y, which is converted with
		// makeFloatData; the returned list keeps the array's order, and null is returned for a
		// missing or empty array.
		MsoPointArray gradientColorList = (MsoPointArray) opt.getComplexValue(407);
		
		if (gradientColorList != null && !gradientColorList.isEmpty()) {
			List<GradientColorElement> colors = new ArrayList<GradientColorElement>(gradientColorList.size());
			Point point;
			
			for (int i = 0; i < gradientColorList.size(); i++) {
				point = (Point) gradientColorList.get(i);
				
				MSOColor color = new MSOColor(point.x);
				double position = DrawingUtil.makeFloatData(point.y);
				GradientColorElement gradient = new GradientColorElement(color, position);
				colors.add(i, gradient);
			}
			return colors;
		} else {
			return null;
		}
	}

	private static TFPicture createPictureBoard(MsofbtBlip blipBoard, DocumentSession aSession) {
		TFPicture board = null;
		// Null is returned for a missing or zero-length blip, or when reading or decoding throws,
		// in which case the error is printed.
		if (blipBoard != null && blipBoard.getRecordLength() > 0) {
			try {
				RoBinary data = blipBoard.getMsImageData();
				int type = blipBoard.getTFImageType();
				// Only image types 10, 2 and 7 whose first data byte is 120 are inflated through
				// TFCommonUtil before the picture is built; all other data is passed on as read.
				if((type == 10 || type == 2 || type == 7) 
						&& ((data.get(0) & 0x0ff)  == 120)) {
					// is zliped
					data = TFCommonUtil.getInflatedBinary(data, aSession);
				}
				board = new TFPicture(data, type);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return board;
	}

	/**
	 * container diagram id parcing
	 * @param aContainer container which contain diagram object
	 * @return if diagram object return true 
	 */
	public static boolean isDiagram(MContainer aContainer) {
		// Requires at least one child, and the first child must be an MContainer that holds a
		// record of type 61450, because both are used without checks.
		MContainer mcontainer = (MContainer) aContainer.getChildren()[0];
		MsofbtSp msofbtsp = (MsofbtSp) mcontainer.searchRecord(61450);
		MsofbtOPT msofbtopt = (MsofbtOPT) mcontainer.searchRecord(61730);
		// A diagram needs the Sp group flag, a record under type 61730, and property 1280 present
		// in it (not -1).
		if (msofbtsp.isGroup() && (msofbtopt != null) && (msofbtopt.getAttrValue(1280L) != -1)) {
			return true;
		}
		return false;
	}
	
	//======================================================================
	// ABSTRACT
	//======================================================================
	
	/**
	 * OfficeArt Client Data 레코드에 포함되어 있는 실제 데이터들에 대하 
	 * 변환작업과 해당하는 도형객체를 생성하기 위해서 각 데이터 타입에 맞는 
	 * structure 변환작업을 하게 됩니다.
	 * MContainer 로 부터 변환과 생성 작업을 위해서 해당 OfficeArt Record Data 들이 가져오는 방법을 재정의 합니다.
	 * 
	 * @param data
	 * @param target
	 */
	public abstract void convertData(MRecord data, IShape target);

	/**
	 * 도형별 textbox 의 변환작업을 위해서 호출되는 추상 메서드 입니다.
	 * 
	 * @param data MRecord 객체 입니다.
	 * @param target 현재 변환작업이 진행하고 있는 target 이 되는 IShape 객체.
	 */
	public abstract void convertTextbox(MRecord data, IShape target);
	
	/**
	 * 도형 변환 시 MsRecord 들 중 MsofbtAnchor 레코드의 bounds를 컨버팅하기 위해  
	 * 반드시 MsofbtAnchor 로 부터 얻어진 bounds 데이터들에 대한 처리를 하여   
	 * 이에 해당하는 IClientBounds 객체를 생성해야 합니다.
	 *
	 * @param anchor
	 * @param target
	 */
	public abstract IClientBounds createBounds(MsofbtAnchor anchor, IShape target);
	
	
	/**
	 * 자식들 도형들에 대한 컨버팅
	 *
	 * @param child 변환되어야 하는 도형
	 * @param parent child 의 부모 도형
	 */
	public abstract void convertChildBounds(IShape child, IClientBounds parent);

	
	/**
	 * Maps cluster id to group id. It is written only by convertDgg, read by convertDg, and kept
	 * for the life of this converter.
	 */
	protected Map<Integer, Integer> clusterIDMap = new HashMap<Integer, Integer>(); // clusterID : groupID
	
}
