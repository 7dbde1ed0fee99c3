/*
 * Turns a floating drawing element into a DrawingMLImportCTAnchor model and hands its shape
 * context to the WordprocessingMLHandler. start builds the model from the element's attributes,
 * getNewHandler gives out one handler per child element, and notifyElementEnd folds each child's
 * parsed object back into the model's position format, its extra format and the shape context's
 * bounds. The model object is shared by all three calls, so start must run before any child is
 * dispatched. After each child ends, the frame context and the relativeHeight value are pushed to
 * the word handler again, so it holds the state gathered so far.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTNonVisualDrawingPropsTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTNonVisualGraphicFramePropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTNonVisualPicturePropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPoint2DTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPositiveSize2DTagHandler;
import com.tf.write.filter.docx.drawingml.im.context.WriteShapeContext;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTAnchor;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTEffectExtent;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTPosH;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTPosV;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapNone;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapSquare;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapThrough;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapTight;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapTopBottom;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportEGWrapType;
import com.tf.write.filter.docx.im.WordprocessingMLHandler;
import com.tf.write.util.Converter;

import java.awt.Rectangle;

import org.xml.sax.Attributes;

public final class DrawingMLCTAnchorTagHandler extends DrawingMLTagHandler<DrawingMLImportCTAnchor> {

	// tag handler readFlags
	private boolean isReadSimplePos 		= false;
	private boolean isReadPositionH 		= false;
	private boolean isReadPositionV 		= false;
	private boolean isReadExtent 			= false;
	private boolean isReadEffectExtent 		= false;
	private boolean isRead_EG_WrapType 		= false;
	private boolean isReadDocPr 			= false;
	private boolean isReadCNvGraphicFramePr = false;
	private boolean isReadAgraphic 			= false;
	
	/**
	 * Supplied by the constructor's caller; notifyElementEnd calls it unconditionally, so it must
	 * be non-null before any child element ends.
	 */
	private WordprocessingMLHandler wordprocessingMLHandler = null;
	
	public DrawingMLCTAnchorTagHandler(DrawingMLImportContext context,
			WordprocessingMLHandler wordprocessingMLHandler) {
		super(context);
		this.wordprocessingMLHandler = wordprocessingMLHandler;
	}

	@Override
	public void start(String tag, Attributes attrs) {
		// A fresh model is made on each start call, and every later attribute and child result is
		// written into this instance, so calling start again discards what was gathered before.
		object = new DrawingMLImportCTAnchor();
		// distT (parsed but not stored)
		if(attrs.getValue("distT")!=null) {
			DrawingMLSTWrapDistanceTagHandler.createObjectFromString(attrs.getValue("distT"));
		}
		// distB (parsed but not stored)
		if(attrs.getValue("distB")!=null) {
			DrawingMLSTWrapDistanceTagHandler.createObjectFromString(attrs.getValue("distB"));
		}
		// distL (parsed but not stored)
		if(attrs.getValue("distL")!=null) {
			DrawingMLSTWrapDistanceTagHandler.createObjectFromString(attrs.getValue("distL"));
		}
		// distR (parsed but not stored)
		if(attrs.getValue("distR")!=null) {
			DrawingMLSTWrapDistanceTagHandler.createObjectFromString(attrs.getValue("distR"));
		}
		// simplePos (parsed but not stored)
		if(attrs.getValue("simplePos")!=null) {
			String strSimplePos = attrs.getValue("simplePos");
			if(strSimplePos.compareTo("1")==0) {
				strSimplePos = "true";
			}			
			Boolean.valueOf(Boolean.parseBoolean(strSimplePos));
		}
		// relativeHeight
		if(attrs.getValue("relativeHeight")!=null) {
			// Integer.parseInt throws NumberFormatException for a value such as "12.5" or one
			// above Integer.MAX_VALUE, which aborts start; the stored value is later passed to
			// setFramez.
			object.relativeHeight = Integer.parseInt(attrs.getValue("relativeHeight"));
		}
		// behindDoc
		if(attrs.getValue("behindDoc")!=null) {
			String strBehindDoc = attrs.getValue("behindDoc");
			// Boolean.parseBoolean accepts only "true", ignoring case, so the schema's "1" is
			// rewritten first: "1" and "True" give true, while "0", "false" and "on" give false.
			if(strBehindDoc.compareTo("1")==0) {
				strBehindDoc = "true";
			}			
			// behindDoc is set here, before any child ends, because the wrapNone branch of
			// notifyElementEnd reads it to choose the wrap type.
			object.behindDoc = Boolean.parseBoolean(strBehindDoc);
		}
		// locked (parsed but not stored)
		if(attrs.getValue("locked")!=null) {
			String strLocked = attrs.getValue("locked");
			if(strLocked.compareTo("1")==0) {
				strLocked = "true";
			}			
			Boolean.valueOf(Boolean.parseBoolean(strLocked));
		}
		// layoutInCell
		if(attrs.getValue("layoutInCell")!=null) {
			String strLayoutInCell = attrs.getValue("layoutInCell");
			if(strLayoutInCell.compareTo("1")==0) {
				strLayoutInCell = "true";
			}
			// This positionFormat is the same object the positionH branch later links into the
			// shape context, so these flags reach the context through it.
			object.positionFormat.setAllowincell(Boolean.parseBoolean(strLayoutInCell));
		}
		// hidden (parsed but not stored)
		if(attrs.getValue("hidden")!=null) {
			String strHidden = attrs.getValue("hidden");
			if(strHidden.compareTo("1")==0) {
				strHidden = "true";
			}			
			Boolean.valueOf(Boolean.parseBoolean(strHidden));
		}
		// allowOverlap
		if(attrs.getValue("allowOverlap")!=null) {
			String strAllowOverlap = attrs.getValue("allowOverlap");
			if(strAllowOverlap.compareTo("1")==0) {
				strAllowOverlap = "true";
			}			
			object.positionFormat.setAllowoverlap(Boolean.parseBoolean(strAllowOverlap));
		}
	}

	/**
	 * Each single-occurrence child sets its flag when its handler is made. A second simplePos,
	 * positionH, positionV, extent, effectExtent, docPr or cNvGraphicFramePr therefore gets no
	 * handler from its own branch. picLocks has no flag and gets a new handler every time.
	 */
	public DrawingMLTagHandler getNewHandler(String tag) {
		DrawingMLTagHandler handler = null;
		if(tag.equals("simplePos")) {
			if(!this.isReadSimplePos) {
				handler = new DrawingMLCTPoint2DTagHandler(super.context);
				handler.setParent(this);
				this.isReadSimplePos = true;
				return handler;
			}
		}
		else if(tag.equals("positionH")) {
			if(!this.isReadPositionH) {
				handler = new DrawingMLCTPosHTagHandler(super.context);
				handler.setParent(this);
				this.isReadPositionH = true;
				return handler;
			}
		}
		else if(tag.equals("positionV")) {
			if(!this.isReadPositionV) {
				handler = new DrawingMLCTPosVTagHandler(super.context);
				handler.setParent(this);
				this.isReadPositionV = true;
				return handler;
			}
		}
		else if(tag.equals("extent")) {
			if(!this.isReadExtent) {
				handler = new DrawingMLCTPositiveSize2DTagHandler(super.context);
				handler.setParent(this);
				this.isReadExtent = true;
				return handler;
			}
		}
		else if(tag.equals("effectExtent")) {
			if(!this.isReadEffectExtent) {
				handler = new DrawingMLCTEffectExtentTagHandler(super.context);
				handler.setParent(this);
				this.isReadEffectExtent = true;
				return handler;
			}
		}
		else if ("picLocks".equals(tag)) {
			handler = new DrawingMLCTNonVisualPicturePropertiesTagHandler(super.context);
			handler.setParent(this);
			return handler;
		}
		
		// _EG_WrapType: the group handler supplies the handler for the concrete wrap element
		if(!this.isRead_EG_WrapType) {
			// Wrap elements have no branch of their own: any tag not returned above is offered to
			// a new group handler, which gives a handler only for the wrap elements it knows. A
			// null here means the tag is not a wrap element, and the docPr and cNvGraphicFramePr
			// checks below still run.
			DrawingMLEGWrapTypeTagHandler EG_WrapTypeTagHandler = new DrawingMLEGWrapTypeTagHandler(super.context);
			handler = EG_WrapTypeTagHandler.getHandler(tag);
			if(handler != null) {
				EG_WrapTypeTagHandler.setParent(this);
				// The group handler is parented and started under the name "_EG_WrapType" with
				// null attributes, which is the tag notifyElementEnd matches. The flag limits the
				// anchor to the first wrap element, and the caller receives the concrete wrap
				// handler rather than the group.
				EG_WrapTypeTagHandler.start("_EG_WrapType", null);
				this.isRead_EG_WrapType = true;
				return handler;
			}
		}
		
		// This if stands apart from the chain above, so docPr and cNvGraphicFramePr are reached
		// only after the wrap check has returned nothing.
		if(tag.equals("docPr")) {
			if(!this.isReadDocPr) {
				handler = new DrawingMLCTNonVisualDrawingPropsTagHandler(super.context);
				handler.setParent(this);
				this.isReadDocPr = true;
				return handler;
			}
		}
		else if(tag.equals("cNvGraphicFramePr")) {
			if(!this.isReadCNvGraphicFramePr) {
				handler = new DrawingMLCTNonVisualGraphicFramePropertiesTagHandler(super.context);
				handler.setParent(this);
				this.isReadCNvGraphicFramePr = true;
				return handler;
			}
		}
		// Unknown tags, repeats of flagged tags and any wrap element after the first end up here.
		return null;
	}

	@Override
	public void notifyElementEnd(String tag, DrawingMLTagHandler handler) {
		Object parsedObject = handler.getObject();
		RectangularBounds bounds = null;
		if(tag.equals("simplePos")) {
			// simple position is not used
		}
		else if(tag.equals("positionH")) {
			object.positionFormat.setPositionHorizontalRelative(((DrawingMLImportCTPosH)parsedObject).getPositionFormat().getPositionHorizontalRelative());
			object.positionFormat.setPositionHorizontal(((DrawingMLImportCTPosH)parsedObject).getPositionFormat().getPostionHorizontal());
			// Links the anchor's position format into the shape context, making the layoutInCell
			// and allowOverlap flags from start, and the horizontal values just set, visible
			// there.
			object.shapeContext.positionFormat = object.positionFormat;
			// Starts from the context's current word bounds if there are any, otherwise from a new
			// RectangularBounds, and writes only X back. positionV and extent follow the same
			// pattern, each setting only its own fields before storing the bounds on the context.
			bounds = object.shapeContext.getWordBounds();
            if(bounds == null) {
                bounds = new RectangularBounds();
            }
            // The offset is stored as parsed, with no unit conversion, unlike the extent sizes
            // below.
            bounds.setX(((DrawingMLImportCTPosH)parsedObject).offset);
            ((ShapeContext) object.shapeContext).bounds = bounds;
		}
		else if(tag.equals("positionV")) {
			object.positionFormat.setPositionVerticalRelative(((DrawingMLImportCTPosV)parsedObject).getPositionFormat().getPositionVerticalRelative());
			object.positionFormat.setPositionVertical(((DrawingMLImportCTPosV)parsedObject).getPositionFormat().getPositionVertical());
			bounds = object.shapeContext.getWordBounds();
            if(bounds == null) {
                bounds = new RectangularBounds();
            }
            bounds.setY(((DrawingMLImportCTPosV)parsedObject).offset);
            ((ShapeContext) object.shapeContext).bounds = bounds;
		}
		else if(tag.equals("extent")) {
			DrawingMLCTPositiveSize2D parsedSize = (DrawingMLCTPositiveSize2D)parsedObject;
			bounds = object.shapeContext.getWordBounds();
			if(bounds == null) {
				bounds = new RectangularBounds();
			}
			// cx and cy go through Converter.convert(9, ..., 0) and are then narrowed to int; a
			// converted value beyond the int range wraps on the cast.
			bounds.setWidth((int)Converter.convert(9, parsedSize.getCx().value.longValue(), 0));
			bounds.setHeight((int)Converter.convert(9, parsedSize.getCy().value.longValue(), 0));
			((ShapeContext) object.shapeContext).bounds = bounds;
		}
		else if(tag.equals("effectExtent")) {
			DrawingMLImportCTEffectExtent parsedEffectExtent = (DrawingMLImportCTEffectExtent)parsedObject;
			// The four margins are packed into a Rectangle in l, t, r, b order, so its x, y, width
			// and height fields hold left, top, right and bottom, not a position and size.
			Rectangle effectExtent = new Rectangle(parsedEffectExtent.l.value.intValue(), parsedEffectExtent.t.value.intValue(), parsedEffectExtent.r.value.intValue(), parsedEffectExtent.b.value.intValue());
			// Stored on the anchor's extraFormat; the shape context shares that object only once
			// the wrap branch links it.
			object.extraFormat.setEffectExtent(effectExtent);
		}
		else if(tag.equals("_EG_WrapType")) {
			
			DrawingMLImportEGWrapType parsedEG_WrapType = (DrawingMLImportEGWrapType)parsedObject;
			// Wrap classes are compared by exact class, so a subclass of any of them matches no
			// branch and leaves the wrap type unset, though extraFormat is still linked below.
			if(parsedEG_WrapType.object.getClass() == DrawingMLImportCTWrapNone.class) {
				// The none wrap depends on behindDoc from start: in front of text it gives wrap
				// type 4, and behind text it gives 3 plus the below-text flag.
				if(!object.behindDoc){
					object.extraFormat.setWrapType(4);
				}
				else{
					object.extraFormat.setBelowText(true);
					object.extraFormat.setWrapType(3);
				}
			}
			else if(parsedEG_WrapType.object.getClass() == DrawingMLImportCTWrapSquare.class) {
				object.extraFormat.setWrapType(1);
			}
			else if(parsedEG_WrapType.object.getClass() == DrawingMLImportCTWrapTight.class) {
				object.extraFormat.setWrapType(2);
				//wrapping path
				DrawingMLImportCTWrapTight parsedCTWrapTight = (DrawingMLImportCTWrapTight)parsedEG_WrapType.object;
				// Tight and through wraps can also carry a polygon; when present it is handed to
				// SetWrappingPath together with the shape context, otherwise only the wrap type is
				// set.
				if(parsedCTWrapTight.getWrapPolygon() !=null){
					object.SetWrappingPath( object.shapeContext , parsedCTWrapTight.getWrapPolygon());
				}
			}
			else if(parsedEG_WrapType.object.getClass() == DrawingMLImportCTWrapThrough.class) {
				object.extraFormat.setWrapType(5);
				//wrapping path
				DrawingMLImportCTWrapThrough parsedWrapThrough = (DrawingMLImportCTWrapThrough)parsedEG_WrapType.object;
				if(parsedWrapThrough.getWrapPolygon()!=null){
					object.SetWrappingPath(object.shapeContext, parsedWrapThrough.getWrapPolygon());
				}
			}
			else if(parsedEG_WrapType.object.getClass() == DrawingMLImportCTWrapTopBottom.class) {
				object.extraFormat.setWrapType(6);
			}
			// Linked after the wrap type and any effect extent are set, so the context sees them
			// through the shared extraFormat object.
			object.shapeContext.extraFormat = object.extraFormat;
		}
		else if(tag.equals("docPr")) {
			// drawing properties are not used
		}
		else if(tag.equals("cNvGraphicFramePr")) {
			// graphic frame properties are not used
		}
		// This runs after every child, including those whose branches above are empty, so the word
		// handler is updated with the context and relativeHeight each time.
		WriteShapeContext frameContext = this.object.shapeContext;
		wordprocessingMLHandler.setFrameContext(frameContext);
		wordprocessingMLHandler.setFramez(object.relativeHeight);
	}
}
