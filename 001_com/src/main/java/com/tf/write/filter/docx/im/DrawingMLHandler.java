/*
 * Converts DrawingML element events from a Word document import into drawing model shapes, group
 * shapes and text box stories. `start` classifies each element by its `Predefined` code. Group and
 * shape codes create or reuse shapes, push them on working stacks and register them with the
 * `WordprocessingMLHandler`. A small set of root codes opens a tag handler when none is active;
 * otherwise the top handler supplies the child handler. `end` unwinds in mirror order: closing a
 * shape resolves fill, line and shadow from the style map and the property contexts left by
 * earlier elements, and closing a group turns child bounds into ratio bounds. Handler-owned
 * elements copy their parsed result into the current shape, the theme or a new text box story. The
 * style map, property contexts, font color, theme and flags are fields shared across calls and are
 * only replaced, never cleared, between shapes.
 */
package com.tf.write.filter.docx.im;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.openxml.NSHandler;
import com.tf.common.openxml.Predefined;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.util.algo.ArrayStack;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRegularTextRun;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeStyle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextField;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextLineBreak;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextListStyle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextNormalAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextShapeAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTBaseStylesOverrideTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTBlipFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTGradientFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTGroupShapePropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTOfficeStyleSheetTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPatternFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPictureTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTShapePropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTShapeStyleTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTTextBodyPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTTextBodyTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextFontSize;
import com.tf.drawing.util.DrawingUtil;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.docx.DocxConstants;
import com.tf.write.filter.docx.drawingml.im.context.WriteShapeContext;
import com.tf.write.filter.docx.drawingml.im.taghandler.WriteDrawingMLCTSchemeColorTagHandler;
import com.tf.write.filter.docx.drawingml.model.WriteDrawingMLBlipManager;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.TextboxStory;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.util.Converter;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Receives start, end and character events through `NSHandler`. Each instance is bound to one
 * `WordprocessingMLHandler`, whose frame context, story stack, run-property stack,
 * paragraph-element stack and properties pool it reads and changes.
 */
public final class DrawingMLHandler implements NSHandler {
	
	/**
	 * Created only when debug mode is on; otherwise it stays null and `start` skips both timing
	 * calls.
	 */
	static TimeMeasure measureStart;
	
	static {
		if (Debug.isDebug()) {
			measureStart = new TimeMeasure("DrawingMLHandler.start");
		}
	}
	
	/**
	 * Tag handlers for the open elements, innermost on top. A nested element gets its handler from
	 * the top handler's `getHandler`. A root handler is created only while this stack is empty,
	 * and `end` pops one entry for each element whose `start` pushed one.
	 */
	private Stack<DrawingMLTagHandler<?>> workingHandlers = new Stack<DrawingMLTagHandler<?>>();
	/**
	 * Shapes currently open. Shape elements and the picture root push in `start`, and their
	 * matching `end` pops. The shape-properties, shape-style and text-body branches of `end` work
	 * on `peek()` and do not pop.
	 */
	private ArrayStack<AutoShape> mWorkingShapeStack = new ArrayStack<AutoShape>();
	/**
	 * Open group shapes, innermost on top. It is cleared at each top-level group element, and
	 * sub-group elements push on top of the enclosing group.
	 */
	private ArrayStack<GroupShape> mWorkingGShapeStack = new ArrayStack<GroupShape>();
	/**
	 * One rectangle per closed group-properties element: the child coordinate space, or the frame
	 * bounds when no transform was given. `endGroupShape` pops it, so pushes and pops must pair
	 * with nested groups in LIFO order.
	 */
	private ArrayStack<Rectangle2D> groupChildBounds = new ArrayStack<Rectangle2D>();
	private DrawingMLTagHandler<?> parentHandler;
	private WordprocessingMLHandler wordprocessingMLHandler;
	/**
	 * Shared by every import context created in `start`.
	 */
	private WriteDrawingMLBlipManager blipManager;
	/**
	 * Theme core taken from the style-sheet or override handler when the theme element closes. At
	 * shape end it is used to look up effect styles by reference index.
	 */
	private IDrawingMLThemeCore theme = null;
	/**
	 * Style references of the most recently closed shape-style element, keyed by reference kind.
	 * It is read at shape end for fill, line and effect colors, and again when a text body closes.
	 */
	private Map<StyleType, StyleRef> styleMap = null;
	/**
	 * Color taken from the `fontRef` style reference. Every regular text run built from a text
	 * body gets it as its run color.
	 */
	private DrawingMLMSOColor fontColor = null;
	/**
	 * True from the start to the end of element 87. While it is set, the picture root does not
	 * attach the frame's result shape to the open group.
	 */
	boolean onTxbx = false;
	boolean isTxBox = false;
	/**
	 * Set by element 40 and cleared when any group closes. While it is set, closing shape
	 * properties leaves `fillContext` alone, so a group-level fill context is kept.
	 */
	boolean isGroupFill = false;
	/**
	 * Context captured when shape properties close, or from a fill element under the
	 * group-properties handler. It is applied last when a shape ends, after the style-reference
	 * colors.
	 */
	protected FillFormatContext fillContext;
	protected LineFormatContext lineContext;
	protected ShadowFormatContext shadowContext;

	/**
	 * Set once the theme element has closed. Until then, element 69 opens no scheme-color or dummy
	 * handler.
	 */
	boolean readedTheme = false;
	/**
	 * Set when a shape element reuses the frame's result shape under `graphicData`. It stops that
	 * shape from being attached to a group and makes closing shape properties use the frame
	 * bounds. It is reset only at the next top-level group.
	 */
	boolean noGroup = false;
	/**
	 * Relationship id from the `r:dm` attribute of element 67. It is captured at start and
	 * consumed by `endRelationId` at that element's end.
	 */
	private String rId = null;
	
	public DrawingMLHandler(WordprocessingMLHandler wordprocessingMLHandler) {
		this.wordprocessingMLHandler = wordprocessingMLHandler;
		// One blip manager serves every import context this handler creates.
		blipManager = new WriteDrawingMLBlipManager(wordprocessingMLHandler, null);
	}

	// 최상위 그룹 쉐이프 요소인지 확인
	private static boolean isTopGroupType(final int elemType) {
		switch(elemType) {
		case 51:
		case 73:
		case 91:
			return true;
		default:
			return false;
		}
	}
	
	// 하위 그룹 오브젝트 요소인지 확인
	private static boolean isSubGroupType(final int elemType) {
		switch(elemType) {
		case 41:
			return true;
		default:
			return false;
		}
	}
	
	// 쉐이프 요소인지 확인
	private static boolean isShapeType(final int elemType) {
		switch(elemType) {
		case 26:
		case 71:
		case 92:
			return true;
		default:
			return false;
		}
	}
	
	
	/**
	 * Finds the relationship for `rId` in the current stream and derives a sibling target by
	 * replacing "data" with "drawing" in its target, so "data1.xml" becomes "drawing1.xml". It
	 * then scans all relationships for one whose target path equals that string. If one is found,
	 * that part is parsed as a diagram drawing; otherwise the frame's result shape is started and
	 * ended at once as a standalone shape.
	 */
	private void endRelationId() {
		DocxHandler docx = wordprocessingMLHandler.getMainHandler();
		CT_Relationships rels = docx.getCurrentStreamRelationships();
		
		CT_Relationship rel = rels.getByID(rId);
		String drawingRelTarget = rel.target.toString();
		// `String.replace` changes every occurrence of "data" in the whole target string, not only
		// in the file name.
		drawingRelTarget = drawingRelTarget.replace("data", "drawing");
		
		if (drawingRelTarget != null) {
			CT_Relationship[] relList = rels.toArray();
			String diagramDrawingRelId = null;
			// If several relationships point at the derived target, the last one in array order
			// wins.
			for (int i = 0; i < relList.length; i++) { 
				CT_Relationship item = relList[i];
				String target = item.target.getPath();
				if (target != null && target.equals(drawingRelTarget)) {
					diagramDrawingRelId = item.id;
				}
			}
			if (diagramDrawingRelId != null) {
				docx.parsePart(diagramDrawingRelId, DocxConstants.TYPE_DIAGRAM_DRAWING, DocxConstants.CONTENT_DIAGRAM_DRAWING);
			} else { // 만약 다이어그램 drawing이 없으면 쉐이프를 따로 그림
				AutoShape resultShape = wordprocessingMLHandler.getFrameContext().getResultShape();
				int framez = wordprocessingMLHandler.getFramez();
				wordprocessingMLHandler.startShape(resultShape, framez);
				wordprocessingMLHandler.endShape(resultShape);
			}
		}
	}
	
	/**
	 * Shape bookkeeping and handler routing are two independent steps, so one element can do both.
	 * For example, code 65 starts the picture shape and also becomes the root picture handler.
	 * Root codes seen while another handler is active are not matched by the switch; they go to
	 * the top handler's `getHandler`.
	 */
	@Override
	public final void start(String uri, String lName, Attributes attrs)
			throws SAXException {
		
		if (measureStart != null) {
			measureStart.startOrResume();
		}
		
		int elemType = Predefined.findByValue(lName);
		
		if (isTopGroupType(elemType)) { // 그룹 쉐이프 일때
			// Clearing both stacks means a top-level group never inherits groups or child spaces
			// left from an earlier frame.
			mWorkingGShapeStack.clear();
			groupChildBounds.clear(); // child bounds 초기화
			noGroup = false;
			
			GroupShape gShape = new GroupShape();
			WriteShapeContext context = wordprocessingMLHandler.getFrameContext();
			// The cast requires the frame context to be a `ShapeContext`. The group takes that
			// context's extra format, position format and bounds, and its id comes from
			// `getFramez`.
			IClientBounds frameBounds = ((ShapeContext)context).bounds;
			// extraFormat 설정
			gShape.setExtraFormat(context.extraFormat);
			
			// positionFormat 설정
			gShape.setPositionFormat(context.positionFormat);
			
			int shapeID = wordprocessingMLHandler.getFramez();

			gShape.setBounds(frameBounds);
			mWorkingGShapeStack.push(gShape);
			// 그룹 쉐이프를 처리
			wordprocessingMLHandler.startShape(gShape,shapeID);
			
		} else if (isSubGroupType(elemType)) { // 서브 그룹 오브젝트 일때
			// Expects an enclosing group already on the stack. The new group is linked both ways,
			// as the parent's child and with the parent as its container, before it is pushed and
			// started.
			GroupShape newGroupShape = new GroupShape();
			int shapeId = wordprocessingMLHandler.getFramez();
			GroupShape peekGShape = mWorkingGShapeStack.peek();
			
			newGroupShape.setContainer(peekGShape);
			peekGShape.addChild(newGroupShape);

			mWorkingGShapeStack.push(newGroupShape);
			wordprocessingMLHandler.startShape(newGroupShape, shapeId);

		} else if (isShapeType(elemType)) { // 쉐이프 타입 일때
			int shapeId = 0;
			
			// Under `graphicData` the frame's pre-built shape is reused and keeps the frame id.
			// Any other parent gets a fresh `AutoShape` started with id 0.
			if (wordprocessingMLHandler.getMainHandler().getParent().equals("graphicData")) {
				// 새로운 모델을 생성하지 않고 기존에 만들어진 도형을 사용
				AutoShape resultShape = wordprocessingMLHandler.getFrameContext().getResultShape();
				// 쉐입 푸쉬
				mWorkingShapeStack.push(resultShape);
				shapeId = wordprocessingMLHandler.getFramez();
				noGroup = true; // 그룹 쉐입이 아닌 쉐입임을 표시
			} else {
				mWorkingShapeStack.push(new AutoShape());
			}
			
			boolean needExtraFormat = false; // 하위 객체로 받지 않고 위치만 직접 일관되게 지정
			// The parent's code is looked up again. Codes 41, 51, 73 and 91 are the same codes the
			// group checks accept, so only shapes sitting directly in a group get the extra format
			// below.
			switch (Predefined
					.findByValue(wordprocessingMLHandler.getMainHandler().getParent())) {
				case 41: 
				case 51: 
				case 73: 
				case 91: 
					needExtraFormat = true; 
					break;
				default:
					needExtraFormat = false;
			}

			if (needExtraFormat) { // 부모가 그룹일 경우 extraFormat 설정
				ExtraFormat extraFormat = new ExtraFormat();
				extraFormat.setPositionAbsolute(true); // absolute 하게
				extraFormat.setBelowText(false); // 이미지를 위로
				mWorkingShapeStack.peek().setExtraFormat(extraFormat);
			}
			
			// `noGroup` stays true until the next top-level group element resets it, so later
			// shapes in the same frame are not attached to the group either.
			if (!mWorkingGShapeStack.isEmpty() && !noGroup) {
				AutoShape curShape = mWorkingShapeStack.peek();
				// 현재 그룹 쉐이프를 컨테이너로 지정
				GroupShape peekGShape = mWorkingGShapeStack.peek();

				peekGShape.addChild(curShape);
				curShape.setContainer(peekGShape);
			}

			// Started after container linking so that the handler already sees the shape's group
			// membership.
			wordprocessingMLHandler.startShape(mWorkingShapeStack.peek(), shapeId);

		} else if (elemType == 67) {
			rId = attrs.getValue("r:dm");
			
		} else if (elemType == 69) {
			
			// Runs only after the theme has been read. If the top handler offers a child handler
			// for this element, a write-side scheme-color handler bound to the document theme
			// takes its place and reuses that child's parent. Otherwise a `DummyHandler` is
			// pushed, so the matching `end` still has an entry to pop.
			DrawingMLImportContext context = new DrawingMLImportContext(DrawingMLImportContext.Type.PICTURE, blipManager);
			if (readedTheme) {
				DrawingMLTagHandler<?> dhandler = null;
				if (workingHandlers.size() != 0) {
					dhandler = workingHandlers.lastElement().getHandler(lName);
				}
				
				if (dhandler != null) {			
					WriteDrawingMLCTSchemeColorTagHandler handler = new WriteDrawingMLCTSchemeColorTagHandler(context, wordprocessingMLHandler.getTheme());
					handler.setParent(dhandler.getParent()); // Set parent handler to lower handler.
					handler.start(lName, attrs);
					workingHandlers.push(handler);
				} else { // 처리할 핸들러가 없으면 더미 핸들러를 생성
					workingHandlers.push(new DummyHandler(context));
				}
			}
		} else if (elemType == 40) {
			isGroupFill = true;
		}

		DrawingMLTagHandler<?> handler = null;
		// Only these root codes can open a handler from an empty stack. Any other element arriving
		// with no active handler is still tracked for shapes above, but has no handler and its
		// events are not parsed.
		if (workingHandlers.size() == 0) { // handler 루트만 물려받아 자식으로 타고 탐
			switch (elemType) {
				case 80: { // 테마 전용
					DrawingMLImportContext context = new DrawingMLImportContext(DrawingMLImportContext.Type.THEME, blipManager);
					handler = new DrawingMLCTOfficeStyleSheetTagHandler(context);
					break;
				}
				case 65: { // 그림일때의 핸들러 부분
					// The frame's pre-built result shape stands for the picture. It is attached to
					// the open group unless a text box is open, started with the frame id, and
					// pushed so that the picture's `end` can pop it and apply the parsed shape
					// context.
					AutoShape resultShape = wordprocessingMLHandler.getFrameContext().getResultShape();
					// 그룹 쉐이프 인지 체크 하여 자신의 컨테이너에 지정
					if (!mWorkingGShapeStack.isEmpty() && !onTxbx) {
						GroupShape peekGShape = mWorkingGShapeStack.peek();
						peekGShape.addChild(resultShape);
						resultShape.setContainer(peekGShape);
					}
					
					wordprocessingMLHandler.startShape(resultShape, wordprocessingMLHandler.getFramez());					
					DrawingMLImportContext context = new DrawingMLImportContext(DrawingMLImportContext.Type.PICTURE, blipManager);
					handler = new DrawingMLCTPictureTagHandler(context);
					handler.setParent(parentHandler);
					mWorkingShapeStack.push(resultShape);
					break;
				}
				case 72: // 쉐이프 속성
					DrawingMLImportContext context = new DrawingMLImportContext(DrawingMLImportContext.Type.PICTURE, blipManager);
					handler = new DrawingMLCTShapePropertiesTagHandler(context);
					handler.setParent(parentHandler);
					break;
				case 76: { // 쉐이프 스타일
					DrawingMLImportContext ctx = new DrawingMLImportContext(DrawingMLImportContext.Type.PICTURE, blipManager);
					handler = new DrawingMLCTShapeStyleTagHandler(ctx);
					handler.setParent(parentHandler);
					break;
				}
				case 87: { // 텍스트 박스 핸들링
					// No handler is pushed here, so root codes inside this element still open
					// their own root handlers while the stack stays empty.
					onTxbx = true; // 텍스트 박스 시작 표시
					break;
				}
				case 84: { // 텍스트 컨텐츠
					DrawingMLImportContext ctx = new DrawingMLImportContext(DrawingMLImportContext.Type.ELEMENT_HOLDER, blipManager);
					handler = new DrawingMLCTTextBodyTagHandler(ctx);
					handler.setParent(parentHandler);
					break;
				}
				case 18: { // 텍스트 박스 보디 속성
					DrawingMLImportContext ctx = new DrawingMLImportContext(DrawingMLImportContext.Type.ELEMENT_HOLDER, blipManager);
					handler = new DrawingMLCTTextBodyPropertiesTagHandler(ctx);
					handler.setParent(parentHandler);
					break;
				}
				// Code 19 deliberately opens no handler.
				case 19: {
					break;
				}
				case 42: { // 그룹 쉐이프 속성
					DrawingMLImportContext ctx = new DrawingMLImportContext(DrawingMLImportContext.Type.PICTURE, blipManager);
					handler = new DrawingMLCTGroupShapePropertiesTagHandler(ctx);
					handler.setParent(parentHandler);
					break;
				}

				default: {
					break;
				}
			}
		} else {
			if (workingHandlers.lastElement() != null) {
				handler = workingHandlers.lastElement().getHandler(lName);
			}
		}
		

		// Each handler is started before being pushed. Every push must be balanced by exactly one
		// pop in `end`, either in a code-specific branch or in the shared end-and-pop.
		if (handler != null) {
			handler.start(lName, attrs);
			workingHandlers.push(handler);
		}
		
		// The timer is stopped on every path through `start`.
		if (measureStart != null) {
			measureStart.stop();
		}
	}

	/**
	 * Shape and group bookkeeping runs first. When a handler is active, the theme, picture,
	 * shape-properties, shape-style, group-properties and (nested-only) body-properties branches
	 * finish and pop their handler themselves, then return. Every other element falls through to
	 * the shared end-and-pop at the bottom. Any exception is printed and swallowed, so parsing
	 * continues with the next event.
	 */
	@Override
	public final void end(final String namespceURI, final String lName)
			throws SAXException {
		
		int elemType = Predefined.findByValue(lName);

		try {
			if (isShapeType(elemType)) {
				// Pops the shape pushed at this element's start. If the top handler is still a
				// picture handler, its shape context is applied here before the formats are
				// resolved.
				AutoShape curShape = mWorkingShapeStack.pop();

				if (!workingHandlers.empty() && workingHandlers.lastElement().getObject() instanceof DrawingMLCTPicture) {
					// 그림 쉐이프라면 shape context를 끝태그 이후 여기서 처리
					ShapeContext shapeContext = ((DrawingMLCTPictureTagHandler) workingHandlers.lastElement()).getShapeContext();
					shapeContext.applyProperties(curShape);
				}
				
				
				// A missing or constant fill is replaced by a new `FillFormat(false)`, so the
				// steps below always work on a per-shape instance.
				FillFormat fillFormat = curShape.getFillFormat();
				if (fillFormat == null || fillFormat.isConstant()) {
					curShape.setFillFormat(new FillFormat(false));
					fillFormat = curShape.getFillFormat();
				}
				if (!fillFormat.isConstant()) {
					boolean defaultLine = true;
					// With a `fillRef` color, each fill color of type -1 is replaced by a new type
					// 8 color. It carries the reference color's value but keeps the original
					// color's operations, or it becomes a plain `MSOColor` copy when the original
					// is not a DrawingML color.
					if (styleMap != null && styleMap.containsKey(StyleType.fillRef)) {
						DrawingMLMSOColor mc = styleMap.get(StyleType.fillRef).getColor();
						if (mc != null) {
							if (fillFormat.getColor().getType() == -1) {
    							if (fillFormat.getColor() instanceof DrawingMLMSOColor) {
    								DrawingMLMSOColor newMsoColor = new DrawingMLMSOColor();  
    								newMsoColor.setType(8);
    								newMsoColor.setValue(mc.getValue());
    								newMsoColor.setColorOperation(((DrawingMLMSOColor)fillFormat.getColor()).getColorOperation());
    								fillFormat.setColor(newMsoColor);
    							} else {
    								fillFormat.setColor(new MSOColor(mc));
    							}	
    						}
							// The second color gets the same substitution. Its color operations
							// are taken from the primary color.
							if (fillFormat.getSecondColor().getType() == -1) {
								if (fillFormat.getColor() instanceof DrawingMLMSOColor) {
    								DrawingMLMSOColor newMsoColor = new DrawingMLMSOColor();  
    								newMsoColor.setType(8);
    								newMsoColor.setValue(mc.getValue());
    								newMsoColor.setColorOperation(((DrawingMLMSOColor)fillFormat.getColor()).getColorOperation());
    								fillFormat.setSecondColor(newMsoColor);
    							} else {
    								fillFormat.setSecondColor(new MSOColor(mc));
    							}	
							}
							// Gradient stops are rebuilt into a new list that keeps every
							// position. Only stops of type -1 get the reference color; all others
							// are copied with their own color.
							if (fillFormat.getGradientProperty() != null && fillFormat.getGradientProperty().colorList != null) {
								List<GradientColorElement> colorList = fillFormat.getGradientProperty().colorList;
                                List<GradientColorElement> newColorList = new ArrayList<GradientColorElement>();
                                for (int i = 0; i < colorList.size(); i++) {
                                    GradientColorElement ele = colorList.get(i);
                                    if (ele.c.getType() == -1) {
                                        if (ele.c instanceof DrawingMLMSOColor) {
                                            DrawingMLMSOColor newMsoColor = new DrawingMLMSOColor();
                                            newMsoColor.setType(8);
                                            newMsoColor.setValue(mc.getValue());
                                            newMsoColor.setColorOperation(((DrawingMLMSOColor)ele.c).getColorOperation());
                                            newColorList.add(new GradientColorElement(newMsoColor, ele.pos));
                                        } else {
                                            newColorList.add(new GradientColorElement(new MSOColor(mc), ele.pos));
                                        }
                                    } else {
                                        newColorList.add(new GradientColorElement(ele.c, ele.pos));
                                    }
                                }
                                fillFormat.getGradientProperty().setColorList(newColorList);
                            }
    					}
    					curShape.setFillFormat(fillFormat);
    					// Any `fillRef` entry counts as styled, even one whose color is null, so
    					// the fill is not switched off below.
    					defaultLine = false;
					}
					// The context from shape properties is applied after the style colors.
					if (fillContext != null) {
						fillContext.applyProperties(fillFormat);
						defaultLine = false;
					}
					// With neither a `fillRef` nor a fill context, the fill is turned off.
					if(defaultLine){
						fillFormat.setFilled(false);
					}
				}
				
				// Line resolution follows the fill pattern, but only the primary line color is
				// substituted. The stroke is turned off when there is neither an `lnRef` nor a
				// line context.
				LineFormat lineFormat = curShape.getLineFormat();
				if (lineFormat == null || lineFormat.isConstant()) {
					curShape.setLineFormat(new LineFormat(false));
					lineFormat = curShape.getLineFormat();
				}
				if (!lineFormat.isConstant()) {
					boolean defaultLine = true;
					if (styleMap != null && styleMap.containsKey(StyleType.lnRef)) {
						DrawingMLMSOColor mc = styleMap.get(StyleType.lnRef).getColor();
						if (mc != null && lineFormat.getColor().getType() == -1) {
							if (lineFormat.getColor() instanceof DrawingMLMSOColor) {
								DrawingMLMSOColor newMsoColor = new DrawingMLMSOColor();  
								newMsoColor.setType(8);
								newMsoColor.setValue(mc.getValue());
								newMsoColor.setColorOperation(((DrawingMLMSOColor)lineFormat.getColor()).getColorOperation());
								lineFormat.setColor(newMsoColor);
							} else {
								lineFormat.setColor(new MSOColor(mc));
							}
						
						}
						defaultLine = false;
					}
					if (lineContext != null) {
						lineContext.applyProperties(lineFormat);
						defaultLine = false;
					}
					if(defaultLine){
						lineFormat.setStroked(false);
					}
				}
				
				
				// Unlike fill and line, a missing or constant shadow just gets a new
				// `OuterShadowFormat(false)` and no further processing. Otherwise the `effectRef`
				// index selects a theme effect style whose shadow context is applied, then the
				// captured shadow context.
				OuterShadowFormat shadowFormat = curShape.getOuterShadowFormat();
				if (shadowFormat == null || shadowFormat.isConstant()) {
					curShape.setOuterShadowFormat(new OuterShadowFormat(false));
				} else {
					boolean defaultLine = true;
						if (styleMap != null && styleMap.containsKey(StyleType.effectRef)) {
							StyleRef styleRef = styleMap.get(StyleType.effectRef);
							if (theme != null) {
							int idx = styleRef.getRefIdx();
							EffectFormatContext context = theme.getEffectStyle(idx);
							if (context != null) {
								ShadowFormatContext shadowFormatContext = context.getShadowFormatContext();
								if (shadowFormatContext != null) {
									shadowFormatContext.applyProperties(shadowFormat);
									context.setShadowFormatContext(shadowFormatContext);
								}
							}
						}
						defaultLine = false;
					}
					if (shadowContext != null) {
						shadowContext.applyProperties(shadowFormat);
						defaultLine = false;
					}
					if(defaultLine){
						shadowFormat.setShadowed(false);
					}
				}
				
				
				// The shape is ended only after all three formats are resolved.
				wordprocessingMLHandler.endShape(curShape);

			} else if (isTopGroupType(elemType) || isSubGroupType(elemType)) {
				// Child bounds are converted while the group is still on top of the stack, then
				// the group is popped and ended. Clearing `isGroupFill` lets the next shape
				// properties set `fillContext` again.
				endGroupShape();
				wordprocessingMLHandler.endShape(mWorkingGShapeStack.pop());
				isGroupFill = false;
			} else if (elemType == 67) {
				endRelationId();
			}
			
			if (workingHandlers.size() != 0) {
				// Finishes the style-sheet handler and takes its theme core, or the override's
				// theme core, for effect lookups. The parsed style sheet goes to the
				// `WordprocessingMLHandler`, and `readedTheme` then enables scheme-color handling.
				// The early return skips the shared end, because the handler has already been
				// ended and popped here.
				if (elemType == 80) { 
					Object obj = workingHandlers.lastElement().getObject();
					if (obj instanceof DrawingMLCTOfficeStyleSheet) {
						workingHandlers.lastElement().end(lName);
						DrawingMLTagHandler<?> beforeHandler = workingHandlers.lastElement();
						if (beforeHandler instanceof DrawingMLCTOfficeStyleSheetTagHandler) {
							theme = ((DrawingMLCTOfficeStyleSheetTagHandler) workingHandlers.lastElement()).getTheme();
						} else if (beforeHandler instanceof DrawingMLCTBaseStylesOverrideTagHandler) {
							theme = ((DrawingMLCTBaseStylesOverrideTagHandler) workingHandlers.lastElement()).getThemeOverride();
						}

						DrawingMLCTOfficeStyleSheet styleSheet = (DrawingMLCTOfficeStyleSheet) obj;
						wordprocessingMLHandler.setTheme(styleSheet);
						workingHandlers.pop();
						readedTheme = true;
						return;
					}
				} else if (elemType == 65) { // 그림 핸들러에 속한것
					Object obj = workingHandlers.lastElement().getObject();
					if (obj instanceof DrawingMLCTPicture) {
						workingHandlers.lastElement().end(lName);
						
						// 템프쉐입의 데이터를 바꿈
						ShapeContext shapeContext = ((DrawingMLCTPictureTagHandler) workingHandlers.lastElement()).getShapeContext();
						AutoShape curShape = mWorkingShapeStack.pop();
						shapeContext.applyProperties(curShape);
						if(!curShape.isChild()) {
							IClientBounds frameBounds = ((ShapeContext)wordprocessingMLHandler.getFrameContext()).bounds;
							curShape.setBounds(frameBounds);
						}
						wordprocessingMLHandler.endShape(curShape);
						workingHandlers.pop();
						return;
					}
				} else if (elemType == 72) { // 쉐이프 속성 핸들러에 속한것
					Object lastObject = workingHandlers.lastElement().getObject();
					if (lastObject instanceof DrawingMLCTShapeProperties) {
						workingHandlers.lastElement().end(lName);
						DrawingMLCTShapePropertiesTagHandler ssppr = (DrawingMLCTShapePropertiesTagHandler) workingHandlers.lastElement();
						ShapeContext shapeContext = ssppr.shapeContext;
						
						if (!isGroupFill) {
							fillContext = shapeContext.fillFormatContext;
						}
						lineContext = shapeContext.lineFormatContext;
						shadowContext = shapeContext.shadowFormatContext;
						
						AutoShape curShape = mWorkingShapeStack.peek();
						
						Double rotate = shapeContext.drawingMLRotation;
						if (rotate != null) {
							curShape.setRotation(rotate.doubleValue());
						}
						shapeContext.applyProperties(curShape);
    					
						// A reused frame shape always ends up with the frame bounds, which
						// override whatever the properties set.
						if (noGroup) { // 그룹쉐입이 아닌 경우 프레임의 bounds를 사용
							IClientBounds frameBounds = ((ShapeContext)wordprocessingMLHandler.getFrameContext()).bounds;
							curShape.setBounds(frameBounds);
						}
						
						workingHandlers.pop();
						return;
					}
				} else if (elemType == 76) { 
					Object lastObject = workingHandlers.lastElement().getObject();
					if (lastObject instanceof DrawingMLCTShapeStyle) {
						workingHandlers.lastElement().end(lName);
						DrawingMLCTShapeStyleTagHandler handler = (DrawingMLCTShapeStyleTagHandler) workingHandlers.lastElement();
						styleMap = handler.styleMap;
						if (styleMap != null) {
							for (StyleType type : styleMap.keySet()) {
								AutoShape curShape = mWorkingShapeStack.peek();
								StyleRef ref = styleMap.get(type);
								String typeStr = type.name();
								wordprocessingMLHandler.getTheme();
								if (typeStr.equals("fillRef")) {
									FillFormat fillFormat = curShape.getFillFormat();
									if (fillFormat == null || fillFormat.isConstant()) {
										curShape.setFillFormat(new FillFormat(false));
										fillFormat = curShape.getFillFormat();
									}
									if (fillFormat.isConstant()) {
										fillFormat = new FillFormat(false);
									}
									fillFormat.setColor(ref.getColor());
									curShape.setFillFormat(fillFormat);
								} else if (typeStr.equals("lnRef")) {
									LineFormat lineFormat = curShape.getLineFormat();
									if (lineFormat == null || lineFormat.isConstant()) {
										curShape.setLineFormat(new LineFormat(false));
										lineFormat = curShape.getLineFormat();
									}
									lineFormat.setColor(ref.getColor());
									curShape.setLineFormat(lineFormat);
								} else if (typeStr.equals("effectRef")) {
									// 효과는 도형 종료 시 처리
								} else if (typeStr.equals("fontRef")) {
									fontColor = ref.getColor();
								} else if (typeStr.equals("bgRef")) {
									// 백그라운드 생략
								}
							}
						}
						workingHandlers.pop();
						return;
					}
				} else if (elemType == 87) { // 텍스트 박스 핸들링
					onTxbx = false; // 텍스트 박스 종료 표시				
				} else if (elemType == 18) { // 텍스트 박스 보디 속성
					// 핸들러가 하나만 쌓여 있을 때만 처리
					if (workingHandlers.size() == 1) {
						Object lastObject = workingHandlers.lastElement().getObject();
						if (lastObject instanceof DrawingMLCTTextBodyProperties) {
							workingHandlers.lastElement().end(lName);
							DrawingMLCTTextBodyProperties proper = (DrawingMLCTTextBodyProperties)lastObject;
							
							AutoShape curShape = mWorkingShapeStack.peek();
							TextFormat textFormat;
							// An existing text format is extended, so settings not touched below
							// keep their earlier values.
							if (curShape.isDefined(IShape.TEXT_FORMAT)) {
								textFormat = curShape.getTextFormat();
							} else {
								textFormat = new TextFormat();
							}
							
							// Auto Fit
							if (proper._EG_TextAutofit != null) {
								Object autofitObj = proper._EG_TextAutofit.object;
							}

							
							// Vertical Text
							if (proper.vert != null) {
								textFormat.setFlowType(proper.vert.getPPT2003Value());
							}

							// Wrap Mode
							if (proper.wrap != null) {
								// A wrap of "none" maps to 2; "square", any other value and a
								// missing wrap all map to 0.
								int wrapType = 0;
								if (proper.wrap.equals("square")) {
									wrapType = 0;
								} else if (proper.wrap.equals("none")) {
									wrapType = 2;
								}
								textFormat.setWrapMode(wrapType);
							} else {
								textFormat.setWrapMode(0);
							}
							
							// Text Anchor Type
							if (proper.anchor != null) {
								// Anchor "t", "ctr" and "b" map to 0, 1 and 2, or to 3, 4 and 5
								// when `anchorCtr` is true. An unknown anchor maps to 0. With no
								// anchor but an `anchorCtr` present, the anchor type is left as it
								// was.
								int anchorType = 0;
		
								if (proper.anchorCtr != null) {
									if (proper.anchorCtr) {
										// 이경우 centered를 표시함.
										if (proper.anchor.equals("t")) {
											anchorType = 3;
										} else if (proper.anchor.equals("ctr")) {
											anchorType = 4;
										} else if (proper.anchor.equals("b")) {
											anchorType = 5;
										}
									} else {
										if (proper.anchor.equals("t")) {
											anchorType = 0;
										} else if (proper.anchor.equals("ctr")) {
											anchorType = 1;
										} else if (proper.anchor.equals("b")) {
											anchorType = 2;
										}
									}
								} else {
									if (proper.anchor.equals("t")) {
										anchorType = 0;
									} else if (proper.anchor.equals("ctr")) {
										anchorType = 1;
									} else if (proper.anchor.equals("b")) {
										anchorType = 2;
									}
								}
		
								textFormat.setAnchorType(anchorType);
							} else {
								if (proper.anchorCtr != null) {
									
								} else {
									textFormat.setAnchorType(0);
								}
							}
			
							// text margin
							int defaultTopMargin = textFormat.getMarginTop();
							int defaultLeftMargin = textFormat.getMarginLeft();
							int defaultBottomMargin = textFormat.getMarginBottom();
							int defaultRightMargin = textFormat.getMarginRight();
							
							int newTopMargin = defaultTopMargin;
							int newLeftMargin = defaultLeftMargin;
							int newBottomMargin = defaultBottomMargin;
							int newRightMargin = defaultRightMargin;
							
							
							if (proper.tIns != null) {
								newTopMargin = (int) Math.round((double) Converter.convert(9, proper.tIns.value.intValue(), 0));
							}
			
							if (proper.lIns != null) {
								newLeftMargin = (int) Math.round((double) Converter.convert(9, proper.lIns.value.intValue(), 0));
							}
			
							if (proper.bIns != null) {
								newBottomMargin = (int) Math.round((double) Converter.convert(9, proper.bIns.value.intValue(), 0));
							}
			
							if (proper.rIns != null) {
								newRightMargin = (int) Converter.convert(9, proper.rIns.value.intValue(), 0);
							}
							
							
							textFormat.setMarginLeft(newLeftMargin);
							textFormat.setMarginTop(newTopMargin);
							textFormat.setMarginRight(newRightMargin);
							textFormat.setMarginBottom(newBottomMargin);
			
							//회전
							if(proper.rot != null) { // 단위조정
								// Degrees are divided by 90 before being stored, so 45° becomes
								// 0.5 and 180° becomes 2.0.
								double rotate = proper.rot.getValueInDegree();
								rotate = rotate / 90;
								textFormat.setFontRotation(rotate);
							}
							
							// 텍스트 서식 설정
							if (!textFormat.isEmpty()) {
								curShape.setTextFormat(textFormat);
							}
							workingHandlers.pop();
							return;
						}						
					} 
				} else if (elemType == 84) { // text 텍스트 컨텐츠
					Object lastObject = workingHandlers.lastElement().getObject();
					if (lastObject instanceof DrawingMLCTTextBody) {
						workingHandlers.lastElement().end(lName);
						DrawingMLCTTextBodyTagHandler lastHandler = (DrawingMLCTTextBodyTagHandler) workingHandlers.lastElement();
						DrawingMLCTTextBody text = lastHandler.getObject();
						
						Iterator<DrawingMLCTTextParagraph> paraListItera = text.ps.iterator();
						DrawingMLCTTextBodyProperties bodyPr = text.bodyPr;
						DrawingMLCTTextListStyle lstStyle = text.lstStyle;
						StringBuilder sb = new StringBuilder();
						
						// Refreshed from the current style map, so runs use the `fontRef` color of
						// the latest shape style.
						if (styleMap != null && styleMap.get(StyleType.fontRef) != null) {
                            fontColor = styleMap.get(StyleType.fontRef).getColor();
                        }
						AutoShape curShape = mWorkingShapeStack.peek();
						DrawingClientTextBox clientTextBox = (DrawingClientTextBox)curShape.getClientTextbox();
						
						
						// Text Story 생성
						int txbxStoryID = wordprocessingMLHandler.document.newStory(XML.Tag.w_txbxContent);
						TextboxStory txbxStory = (TextboxStory)wordprocessingMLHandler.document.getStory(txbxStoryID);
						// Records the owning shape's id on the story, linking it back to that
						// shape.
						txbxStory.mParentShapeId = curShape.getShapeID();
						if (clientTextBox == null) {
							clientTextBox = new DrawingClientTextBox(curShape);
						}
						clientTextBox.setTextBoxStory(txbxStoryID);
						curShape.setClientTextbox(clientTextBox);
						// Pushed before the paragraph loop so the paragraphs are built in this
						// story. It is popped again after the loop.
						wordprocessingMLHandler.stories.push(txbxStory);
						
						// anchor 값은 반영하지 않음
						String anchorType;
						if (bodyPr != null && (anchorType = bodyPr.anchor) != null) {
							if (anchorType.equals("b")) {
							} else if (anchorType.equals("ctr")) {
							} else if (anchorType.equals("dist")) {
							} else if (anchorType.equals("just")) {
							} else if (anchorType.equals("t")) {
							}
						}
						
						// text format을 불러와서 여기에 설정 반영
						TextFormat newTextFormat;
						if (curShape.getTextFormat() == null || curShape.getTextFormat().isConstant()) {
							newTextFormat = new TextFormat(false);
						} else {
							newTextFormat = curShape.getTextFormat();
						}
						
						// Auto fit type
						if (bodyPr._EG_TextAutofit != null) {
							Object autoFitType = bodyPr._EG_TextAutofit.object;
							if (autoFitType instanceof DrawingMLCTTextNormalAutofit) {
								
							} else if (autoFitType instanceof DrawingMLCTTextShapeAutofit) {
								
							}
						}
						
						// Setting any one inset switches to manual margins. Each present inset is
						// divided by 639 with integer division, so 91440 becomes 143. Missing
						// sides default to 72 for top and bottom and 143 for left and right. With
						// no insets at all, auto margins are used.
						if (bodyPr.bIns != null || bodyPr.tIns != null || bodyPr.lIns != null || bodyPr.rIns != null) {
							newTextFormat.setAutoTextMargin(false);
							
							int bottomMargin;
							int topMargin;
							int rightMargin;
							int leftMargin;
							if (bodyPr.bIns != null) {
								bottomMargin = bodyPr.bIns.value.intValue() / 639;
							} else {
								bottomMargin = 72;
							}
							
							if (bodyPr.tIns != null) {
								topMargin = bodyPr.tIns.value.intValue() / 639;
							} else {
								topMargin = 72;
							}
							
							if (bodyPr.rIns != null) {
								rightMargin = bodyPr.rIns.value.intValue() / 639;
							} else {
								rightMargin = 143;
							}
							
							if (bodyPr.lIns != null) {
								leftMargin = bodyPr.lIns.value.intValue() / 639;
							} else {
								leftMargin = 143;
							}

							newTextFormat.setMarginLeft(leftMargin);
							newTextFormat.setMarginTop(topMargin);
							newTextFormat.setMarginRight(rightMargin);
							newTextFormat.setMarginBottom(bottomMargin);
							
						} else {
							newTextFormat.setAutoTextMargin(true);
						}
						
						curShape.setTextFormat(newTextFormat);
						
						// Each paragraph gets a new paragraph element under the working story's
						// content root, pushed on the paragraph stack so that run creation can
						// `peek()` it. After the runs, it is popped and closed with a
						// paragraph-end run.
						while (paraListItera.hasNext()) {
							DrawingMLCTTextParagraph para = paraListItera.next();
							if(sb.length() > 0) {
								sb.append('\n');
							}
							
							Story txbxStorys = wordprocessingMLHandler.getWorkingStory();
							if (txbxStorys != null) {
								Story.Element storyParent = txbxStorys.getContentRootElement();
								Story.BranchElement txbxStoryPbrach = txbxStorys.createBranchElement(XML.Tag.w_p, storyParent);
								storyParent.add(txbxStoryPbrach);
								wordprocessingMLHandler.paraElementStack.push(txbxStoryPbrach);
							}
							
							// 문단 정렬 값은 반영하지 않음
							if (para.pPr != null) {
								if (para.pPr.algn != null) {
									if (para.pPr.algn.compareTo("ctr") == 0) {
									} else if (para.pPr.algn.compareTo("dist") == 0) {
									} else if (para.pPr.algn.compareTo("just") == 0) {
									} else if (para.pPr.algn.compareTo("justLow") == 0) {
									} else if (para.pPr.algn.compareTo("l") == 0) {
									} else if (para.pPr.algn.compareTo("r") == 0) {
									} else if (para.pPr.algn.compareTo("thaiDist") == 0) {
									}
								}
							}
							
							if (para.endParaRPr != null) {
								DrawingMLEGFillProperties bulletFill = para.endParaRPr._EG_FillProperties;
								if (bulletFill != null) {
									Object bulletFillObj = bulletFill.getObject();
									if (bulletFillObj instanceof DrawingMLCTSolidColorFillProperties) {
										((DrawingMLCTSolidColorFillProperties)bulletFillObj).getEGColorChoice();
									}									
								}		
							}
							

							ArrayList<DrawingMLEGTextRun> paraListItem = (ArrayList<DrawingMLEGTextRun>) (ArrayList) para._EG_TextRuns;
							for (DrawingMLEGTextRun paraInner : paraListItem) {
								Object obj = paraInner.object;
								// The run properties come from the top of the shared run-property
								// stack when it has an entry; otherwise a fresh `RunProperties` is
								// used.
								ArrayStack<RunProperties> runStack = wordprocessingMLHandler.runPrStack;
								RunProperties pRun = null;
								if (!runStack.isEmpty()) {
									pRun = runStack.peek();
								} else {
									pRun = new RunProperties();
								}

								if (obj instanceof DrawingMLCTTextField) {
									sb.append(((DrawingMLCTTextField) obj).t);
								} else if (obj instanceof DrawingMLCTTextLineBreak) {
									sb.append("\n");
								} else if (obj instanceof DrawingMLCTRegularTextRun) {
									String type = null;
									boolean runB = false;
									boolean runI = false;
									DrawingMLCTRegularTextRun runObj = (DrawingMLCTRegularTextRun) obj;
									DrawingMLCTTextCharacterProperties runProp = runObj.rPr;
									if (runProp != null) {
										DrawingMLCTTextFont contFont = runProp.cs;
										DrawingMLCTTextFont eaFont = runProp.ea;
										DrawingMLCTTextFont latinFont = runProp.latin;
										String fontName = null;
										if (contFont != null) {
											fontName = contFont.typeface;
										} else if (eaFont != null) {
											fontName = eaFont.typeface;
										} else if (latinFont != null) {
											fontName = latinFont.typeface;
										}

										String strike = runProp.strike;
										Byte pitchFamily = null;
										if (latinFont != null) {
											pitchFamily = latinFont.pitchFamily;
										}

										if (strike != null && pitchFamily != null) {
											pitchFamily.byteValue();
										}

										DrawingMLEGFillProperties fillProp = runProp._EG_FillProperties;

										if (runProp.b != null) {
											runB = runProp.b;
										}

										if (runProp.i != null) {
											runI = runProp.i;
										}

										// A missing value or "none" gives no underline, "dbl" and
										// "wavyDbl" give double, and any other value gives single.
										String underlineValue = runProp.u;
										if (underlineValue == null || underlineValue.equals("none")) {
											type = "none";
										} else if (underlineValue.equals("dbl") || underlineValue.equals("wavyDbl")) {
											type = "double";
										} else {
											type = "single";
										}

										if (runProp != null){
											if (runProp.sz != null) {
												// Integer arithmetic: 1050 / 100 = 10, then × 2 =
												// 20, so fractional sizes are truncated before
												// doubling.
												pRun.setSize(runProp.sz.value.intValue() / 100 * 2);
											}
										}
									}

									// Bold and italic default to false when absent. Strike is
									// always false and the run type is 0.
									pRun.setBold(runB);
									pRun.setItalic(runI);
									pRun.setStrike(false);
									Underline underLine = new Underline();
									underLine.setType(type);
									pRun.setUnderline(underLine);
									if (fontColor != null) {
										int value = fontColor.getValue();
										AutoableColor autoableColor = new AutoableColor(value);
										pRun.setColor(autoableColor);
									}
									pRun.setRunType(0);
					                        
									
									// Pushed for the run and popped after it. The run's attributes
									// are the pool index returned by `addRunProperties`.
									runStack.push(pRun);
									DrawingMLSTTextFontSize fontSize = runObj.rPr != null ? runObj.rPr.sz : null;
									String runText = runObj.t;
									Story.Element currentParaElement = wordprocessingMLHandler.paraElementStack.peek();
                                    Story.LeafElement newRun = currentParaElement.getStory().createLeafElement(XML.Tag.w_r, currentParaElement);
                                    newRun.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(pRun));
                                    wordprocessingMLHandler.addRun(currentParaElement, newRun, runText);
								}

								// Pops the entry pushed for a regular run; fields and line breaks
								// push nothing.
								if (obj instanceof DrawingMLCTRegularTextRun && !wordprocessingMLHandler.runPrStack.isEmpty()) {
									wordprocessingMLHandler.runPrStack.pop();
								}
							}
                            
                            // The paragraph-end run takes the paragraph's own run properties when
                            // the paragraph has properties. A section-break paragraph uses a clone
                            // with run type 7, or the empty section-break index. Any other
                            // paragraph without run properties uses the empty paragraph-break
                            // index.
                            Story.Element currentParaElement = wordprocessingMLHandler.paraElementStack.pop();
                            PropertiesPool propsPool = wordprocessingMLHandler.propsPool;
                            int currentParaRunProps = -1;
                            int paraProps = currentParaElement.getAttributes();
                            if(paraProps != -1) {
                                currentParaRunProps = propsPool.getParagraphProperties(paraProps).getRunProperties();
                            }
                            
                            if(currentParaElement.equals(wordprocessingMLHandler.sectionBreakParaElement)) {
                                if(currentParaRunProps != -1) {
                                    RunProperties pRunProps = propsPool.getRunProperties(currentParaRunProps).clone();
                                    pRunProps.setRunType(7);
                                    currentParaRunProps = propsPool.addRunProperties(pRunProps);
                                } else {
                                    currentParaRunProps = wordprocessingMLHandler.EMPTY_SECTBREAK_RUNPROPERTIES_INDEX;
                                }
                            }
                            else {
                                if(currentParaRunProps == -1) {
                                    currentParaRunProps = wordprocessingMLHandler.EMPTY_PARABREAK_RUNPROPERTIES_INDEX;
                                }
                            }
                            Story txbx = currentParaElement.getStory();
                            Story.LeafElement newRun = txbx.createLeafElement(XML.Tag.w_r, currentParaElement);
                            newRun.setAttributes(currentParaRunProps);
                            wordprocessingMLHandler.addRun(currentParaElement, newRun, IDelimiterSymbols.NEW_LINE_STRING);
                            // handle Annotations and bullets and lists from here
                            if(paraProps != -1) {
                                WordprocessingMLHandler.processParaLevelListProperties(currentParaElement, wordprocessingMLHandler.document, wordprocessingMLHandler.propsPool);
                                WordprocessingMLHandler.processParaLevelAnnotationProperties(currentParaElement, wordprocessingMLHandler.document, wordprocessingMLHandler.propsPool);
                            }
                            // Loaded-element notification is fired only for paragraphs that belong
                            // to the document's main story.
                            if(wordprocessingMLHandler.document.getMainStory() == txbx.id) {                                
                                wordprocessingMLHandler.mainHandler.fireLoadedElement(currentParaElement);
                            }
                            
                        }
						
						// Pops the text box story pushed above. A story with no content gets the
						// default structure.
						Story currentStory = wordprocessingMLHandler.stories.pop();
						if(currentStory.getLength() == 0) {
							// 내용이 없는 텍스트 박스에는 기본 구조를 생성
							ModelUtils.createDefaultStructForStory(currentStory);						
						}
						
					}
				} else if (elemType == 60) {
					// When the bottom handler is the group-properties handler, the fill parsed by
					// the top handler becomes `fillContext`. This fill element then still falls
					// through to the shared end-and-pop.
					if (workingHandlers.firstElement() instanceof DrawingMLCTGroupShapePropertiesTagHandler) {
						System.err.println("그룹 패턴 필");
						fillContext = ((DrawingMLCTPatternFillPropertiesTagHandler) workingHandlers.lastElement()).fillFormatContext;
					}
				} else if (elemType == 17) {
					if (workingHandlers.firstElement() instanceof DrawingMLCTGroupShapePropertiesTagHandler) {
						fillContext = ((DrawingMLCTBlipFillPropertiesTagHandler) workingHandlers.lastElement()).fillFormatContext;
					}
				} else if (elemType == 37) {
					if (workingHandlers.firstElement() instanceof DrawingMLCTGroupShapePropertiesTagHandler) {
						fillContext = ((DrawingMLCTGradientFillPropertiesTagHandler) workingHandlers.lastElement()).fillFormatContext;
					}
				} else if (elemType == 42) { // 그룹 쉐이프 속성 핸들링
					Object lastObject = workingHandlers.lastElement().getObject();
					if (lastObject instanceof DrawingMLCTGroupShapeProperties) {
						workingHandlers.lastElement().end(lName);
						workingHandlers.lastElement();
						
						DrawingMLCTGroupTransform2D grpTrans2d = ((DrawingMLCTGroupShapeProperties)lastObject).xfrm;
						
						if (grpTrans2d != null) {
							ShapeContext drawingMLShapeContext = new ShapeContext();
							
							if(grpTrans2d.rot != null){
								double rotDouble = (grpTrans2d.rot != null ? grpTrans2d.rot.getValueInDegree() : 0);
								drawingMLShapeContext.setDrawingMLRotation(rotDouble);
							}
							
							if (grpTrans2d.flipH != null) {
								drawingMLShapeContext.flipH = grpTrans2d.flipH;
							}

							if (grpTrans2d.flipV != null) {
								drawingMLShapeContext.flipV = grpTrans2d.flipV;
							}

							FloatRectangularBounds childBounds = null;

							if (grpTrans2d.off != null) {
								childBounds = new FloatRectangularBounds();
								childBounds.setX(grpTrans2d.off.getX().getValueInTwip());
								childBounds.setY(grpTrans2d.off.getY().getValueInTwip());
							}
							if (grpTrans2d.ext != null) {
								if (childBounds == null) {
									childBounds = new FloatRectangularBounds();
								}
								childBounds.setWidth(grpTrans2d.ext.getCx().getValueInTwip());
								childBounds.setHeight(grpTrans2d.ext.getCy().getValueInTwip());
							}
							if (childBounds != null) {
								drawingMLShapeContext.bounds = childBounds;
							}

							CoordinateSpace space = null;

							if(grpTrans2d.chOff != null) {
								space = new CoordinateSpace();
								space.setLocation(grpTrans2d.chOff.getX().getValueInTwip(), grpTrans2d.chOff.getY().getValueInTwip());
							}
							
							if(grpTrans2d.chExt != null) {
								if(space == null) {
									space = new CoordinateSpace();
								}
								space.setWidth(grpTrans2d.chExt.getCx().getValueInTwip());
								space.setHeight(grpTrans2d.chExt.getCy().getValueInTwip());
							}
							if(space != null) {
								drawingMLShapeContext.coordSpace = space;
							}
							
							CoordinateSpace coordSpace = drawingMLShapeContext.coordSpace;
							
							double x = coordSpace.getLeft();
							double y = coordSpace.getTop();
							double cx = coordSpace.getWidth();
							double cy = coordSpace.getHeight();
							
							Rectangle2D.Double childBound = new Rectangle2D.Double(x, y, cx, cy);
							
							groupChildBounds.add(childBound);
							
							// Only nested groups take the transform bounds. The top-level group
							// keeps the frame bounds set when it started.
							if (mWorkingGShapeStack.size() > 1) {
								GroupShape curShape = mWorkingGShapeStack.peek();
								curShape.setBounds(drawingMLShapeContext.bounds);
							}
						
						} else {
							// 트렌스폼 정보가 없을때는 프레임의 bounds를 사용
							ShapeContext frameContext = wordprocessingMLHandler.getFrameContext();
							new DrawingMLCTGroupTransform2D(); 
							IClientBounds bounds = frameContext.bounds;
							
							// Without a transform, the frame's rectangle serves as the child
							// space. Non-rectangular frame bounds push nothing.
							if (bounds instanceof RectangularBounds) {
								Rectangle2D groupBounds2d = ((RectangularBounds) bounds).getBounds(); 
								groupChildBounds.add(groupBounds2d);
							}
						}
						
						workingHandlers.pop(); // 현재 테그 핸들러 제거
						
						return;
						
					}
				}

			
				
				// The top handler is logged when null, but `end` is still called on it; the
				// resulting exception is caught below.
				if (workingHandlers.lastElement() == null) {
					TFLog.info(TFLog.Category.WRITE, "localName is : " + lName + " - workingHandlers.lastElement() is null "); 
				}
				// Shared close for every element not consumed above: end the top handler, then pop
				// it.
				workingHandlers.lastElement().end(lName);
				workingHandlers.pop();
			}
		} catch (Exception e) {
			// The exception is printed and parsing continues; stacks may stay unbalanced for the
			// rest of the part.
			e.printStackTrace();
		}
	}

	@Override
	public final void charactersForNsHandler(char ch[], int start, int length) throws SAXException {
		if (!workingHandlers.empty()) {
			workingHandlers.lastElement().characters(ch, start, length);
		}
	}

	/**
	 * 읽어 들인 테마를 반환한다.
	 */
	public final DrawingMLCTOfficeStyleSheet getResultTheme() {
		return wordprocessingMLHandler.getTheme();
	}

	/**
	 * 그룹 쉐이프를 종료시키는 핸들링
	 */
	private void endGroupShape() {
		GroupShape peekGShape = mWorkingGShapeStack.peek(); 
		Rectangle2D parentBounds = groupChildBounds.pop();
		
		for (int i = 0; i < peekGShape.getChildren().size(); i++) {
			IShape child = peekGShape.getChild(i);
			IClientBounds bounds = child.getBounds();
			if (bounds instanceof FloatRectangularBounds) {
				Rectangle2D childBounds = ((FloatRectangularBounds)bounds).getBounds2D();
				RatioBounds newChildBounds = DrawingUtil.createRatioBounds(parentBounds, childBounds); 
				child.setBounds(new ChildBounds(newChildBounds));
			}
		}
	}

	/**
	 * 아무 처리도 하지 않는 핸들러
	 */
	private final class DummyHandler extends DrawingMLTagHandler{

		public DummyHandler(DrawingMLImportContext ctx) {
			super(ctx);
		}
		
		@Override
		public final void start(String lName, Attributes attrs){
		}

		@Override
		public final void end(String lName) {  
		}

		@Override
		public final void characters(char ch[], int start, int length) throws SAXException {
		}
	}

}
