/*
 * Builds a DrawingMLCTLineProperties model from a line-properties element and its children. In
 * PICTURE import mode it also translates the same data into a LineFormatContext. start reads the
 * width, cap, compound and alignment attributes. getNewHandler gives each child tag either to a
 * probed fill, dash or join group handler or to a head-end, tail-end or extension-list handler.
 * notifyElementEnd collects each finished child: in PICTURE mode the children feed
 * lineFormatContext, and otherwise they fill the model's child fields.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth;

import org.xml.sax.Attributes;

public final class DrawingMLCTLinePropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTLineProperties> {
	/**
	 * Created in start only when the import type is PICTURE, and null otherwise; notifyElementEnd
	 * writes into it in that mode, so start must run before any child ends.
	 */
	public LineFormatContext lineFormatContext = null;		// MSO context.
	
	/**
	 * These flags let each element group, and each of headEnd, tailEnd and extLst, be claimed at
	 * most once per line element; a repeat of a claimed tag gets no handler from that branch.
	 */
	private boolean isRead_EG_LineFillProperties = false;
	private boolean isRead_EG_LineDashProperties = false;
	private boolean isRead_EG_LineJoinProperties = false;
	
	private boolean isReadHeadEnd = false;
	private boolean isReadTailEnd = false;
	private boolean isReadExtLst = false;
	
	public DrawingMLCTLinePropertiesTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	public final void start(String name, Attributes attrs) {
		super.start(name, attrs);
		object = new DrawingMLCTLineProperties();
		// Each attribute is optional; an absent one leaves its model field untouched and skips the
		// matching setting below.
		if(attrs.getValue("w") != null) object.w = DrawingMLSTLineWidth.createObjectFromString(attrs.getValue("w"));
		if(attrs.getValue("cap") != null) object.cap = attrs.getValue("cap");
		if(attrs.getValue("cmpd") != null) object.cmpd = attrs.getValue("cmpd");
		if(attrs.getValue("algn") != null) object.algn = attrs.getValue("algn");
		if(context.type == Type.PICTURE){
			lineFormatContext = new LineFormatContext();
			if(object.getW() != null){
				DrawingMLSTLineWidth w = object.getW();
				// Width is in EMUs and is divided by 12700, the number of EMUs per point, giving
				// points: w="25400" becomes 2.0.
				lineFormatContext.setWidth(w.value.value.intValue() / 12700.0);
			}
			String cap = object.getCap();
			if(cap != null){
				// A cap value other than flat, rnd or sq leaves the end cap style unset.
				if("flat".equals(cap)){
					lineFormatContext.setEndCapStyle(2);
				}else if("rnd".equals(cap)){
					lineFormatContext.setEndCapStyle(0);
				}else if("sq".equals(cap)){
					lineFormatContext.setEndCapStyle(1);
				}
			}
			String cmpd = object.getCmpd();
			if(cmpd != null){
				// A compound value outside sng, dbl, thickThin, thinThick and tri leaves the
				// compound style unset.
				if("sng".equals(cmpd)){
					lineFormatContext.setCompoundStyle(0);
				}else if("dbl".equals(cmpd)){
					lineFormatContext.setCompoundStyle(1);
				}else if("thickThin".equals(cmpd)){
					lineFormatContext.setCompoundStyle(2);
				}else if("thinThick".equals(cmpd)){
					lineFormatContext.setCompoundStyle(3);
				}else if("tri".equals(cmpd)){
					lineFormatContext.setCompoundStyle(4);
				}
			}
		}
	}
	
	public final DrawingMLTagHandler getNewHandler(String tag) {
		DrawingMLTagHandler handler = null;
		
		// Each group is probed by building a fresh group handler and asking whether it owns the
		// tag. On a match, the group handler is parented here and started under a synthetic name
		// with null attributes, and the caller gets the child handler that the group returned. The
		// synthetic names match the ones notifyElementEnd tests for.
		if(!isRead_EG_LineFillProperties){
			DrawingMLEGLineFillPropertiesTagHandler h =	new DrawingMLEGLineFillPropertiesTagHandler(context);
			handler = h.getHandler(tag);
			if(handler != null){
				h.setParent(this);
				h.start("_EG_LineFillProperties", null);
				isRead_EG_LineFillProperties = true;
				return handler;
			}
		}
		if(!isRead_EG_LineDashProperties){
			DrawingMLEGLineDashPropertiesTagHandler h =	new DrawingMLEGLineDashPropertiesTagHandler(context);
			handler = h.getHandler(tag);
			if(handler != null){
				h.setParent(this);
				h.start("_EG_LineDashProperties", null);
				isRead_EG_LineDashProperties = true;
				return handler;
			}
		}
		if(!isRead_EG_LineJoinProperties){
			DrawingMLEGLineJoinPropertiesTagHandler h =	new DrawingMLEGLineJoinPropertiesTagHandler(context);
			handler = h.getHandler(tag);
			if(handler != null){
				h.setParent(this);
				h.start("_EG_LineJoinProperties", null);
				isRead_EG_LineJoinProperties = true;
				return handler;
			}
		}
		// Fill, dash and join are tried before these named tags, so a tag claimed by an unread
		// group never reaches this chain.
		if(tag.compareTo("headEnd") == 0 && !isReadHeadEnd){
			handler = new DrawingMLCTLineEndPropertiesTagHandler(context);
			handler.setParent(this);
			isReadHeadEnd = true;
		}else if(tag.compareTo("tailEnd") == 0 && !isReadTailEnd){
			handler = new DrawingMLCTLineEndPropertiesTagHandler(context);
			handler.setParent(this);
			isReadTailEnd = true;
		}else if(tag.compareTo("extLst") == 0 && !isReadExtLst){
			handler = new DrawingMLCTOfficeArtExtensionListTagHandler(context);
			handler.setParent(this);
			isReadExtLst = true;
		}
		
		// Null when no branch takes the tag, including repeats of a group or element already read.
		return handler;
	}

	public final void notifyElementEnd(String tag, DrawingMLTagHandler handler) {
		if(context.type == Type.PICTURE){
			if (tag.compareTo("_EG_LineFillProperties") == 0) {
				DrawingMLEGLineFillPropertiesTagHandler h = (DrawingMLEGLineFillPropertiesTagHandler)handler;
				// Each group handler carries its own LineFormatContext, which is merged into this
				// one as the group ends.
				lineFormatContext.merge(h.lineFormatContext);
			}else if (tag.compareTo("_EG_LineDashProperties") == 0) {
				DrawingMLEGLineDashPropertiesTagHandler h = (DrawingMLEGLineDashPropertiesTagHandler)handler;
				lineFormatContext.merge(h.lineFormatContext);
			}else if (tag.compareTo("_EG_LineJoinProperties") == 0) {
				DrawingMLEGLineJoinPropertiesTagHandler h = (DrawingMLEGLineJoinPropertiesTagHandler)handler;
				lineFormatContext.merge(h.lineFormatContext);
			}else if (tag.compareTo("headEnd") == 0) {
				DrawingMLCTLineEndPropertiesTagHandler h = (DrawingMLCTLineEndPropertiesTagHandler)handler;
				// Head and tail ends copy type, width and length from the end handler; an extLst
				// ending in this mode changes nothing.
				lineFormatContext.setHeadEndType(h.getEndType());
				lineFormatContext.setHeadEndWidth(h.getEndWidth());
				lineFormatContext.setHeadEndLength(h.getEndLength());
			}else if (tag.compareTo("tailEnd") == 0){
				DrawingMLCTLineEndPropertiesTagHandler h = (DrawingMLCTLineEndPropertiesTagHandler)handler;
				lineFormatContext.setTailEndType(h.getEndType());
				lineFormatContext.setTailEndWidth(h.getEndWidth());
				lineFormatContext.setTailEndLength(h.getEndLength());
			}
		}else{
			// Outside PICTURE mode each finished child's model is stored on the matching field;
			// the casts rely on getNewHandler having paired each tag with its handler type.
			if (tag.compareTo("_EG_LineFillProperties") == 0) object._EG_LineFillProperties = (DrawingMLEGLineFillProperties) handler.getObject();
			else if (tag.compareTo("_EG_LineDashProperties") == 0) object._EG_LineDashProperties = (DrawingMLEGLineDashProperties) handler.getObject();
			else if (tag.compareTo("_EG_LineJoinProperties") == 0) object._EG_LineJoinProperties = (DrawingMLEGLineJoinProperties) handler.getObject();
			else if (tag.compareTo("headEnd") == 0) object.headEnd = (DrawingMLCTLineEndProperties) handler.getObject();
			else if (tag.compareTo("tailEnd") == 0) object.tailEnd = (DrawingMLCTLineEndProperties) handler.getObject();
			else if (tag.compareTo("extLst") == 0) object.extLst = (DrawingMLCTOfficeArtExtensionList) handler.getObject();
		}
	}
	
}
