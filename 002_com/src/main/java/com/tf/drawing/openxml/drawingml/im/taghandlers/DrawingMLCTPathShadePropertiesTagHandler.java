/*
 * Parses a path gradient element into a DrawingMLCTPathShadeProperties model and turns its path
 * attribute into an integer code. In PICTURE mode it records that code and the fillToRect child in
 * a FillFormatContext. Only the first fillToRect child gets a handler; later ones get null.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFilterUtil;

import org.xml.sax.Attributes;

public final class DrawingMLCTPathShadePropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTPathShadeProperties> {
	FillFormatContext fillFormatContext = null;
	private boolean isReadFillToRect = false;
	
	public DrawingMLCTPathShadePropertiesTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	public final void start(String name, Attributes attrs) {
		super.start(name, attrs);
		object = new DrawingMLCTPathShadeProperties();
		if(attrs.getValue("path") != null){
			// circle = 1, rect = 2, shape = 0, anything else = -1
			int path = (attrs.getValue("path").equals("circle") ? 1 : 
				attrs.getValue("path").equals("rect") ? 2 : attrs.getValue("path").equals("shape") ? 0 : -1);
			object.path = path;
		}

		if(context.type == Type.PICTURE){
			fillFormatContext = new FillFormatContext();
			// getPath is read even when the path attribute was absent, so the context then
			// receives whatever the model held before start assigned anything.
			int path = object.getPath();
			fillFormatContext.setGradientPath(path);
		}
	}
	
	public final DrawingMLTagHandler getNewHandler(String tag) {
		DrawingMLTagHandler handler = null;
		if (tag.compareTo("fillToRect") == 0 && !isReadFillToRect) {
			handler = new DrawingMLCTRelativeRectTagHandler(context);
			handler.setParent(this);
			isReadFillToRect = true;
		}
		return handler;
	}
	
	public final void notifyElementEnd(String tag, DrawingMLTagHandler handler) {
		if(context.type == Type.PICTURE){
			if (tag.compareTo("fillToRect") == 0) {
				DrawingMLCTRelativeRect fillToRect = (DrawingMLCTRelativeRect) handler.getObject();
				// In PICTURE mode the relative rectangle is converted by
				// DrawingMLFilterUtil.getRatioBoundsForGradation before it is stored, while other
				// modes keep the raw rectangle on the model.
				fillFormatContext.setGradientFillToRect(
						DrawingMLFilterUtil.getRatioBoundsForGradation(
								fillToRect));
			}
		}else{
			if (tag.compareTo("fillToRect") == 0) object.fillToRect = (DrawingMLCTRelativeRect) handler.getObject();
		}
	}
	
}
