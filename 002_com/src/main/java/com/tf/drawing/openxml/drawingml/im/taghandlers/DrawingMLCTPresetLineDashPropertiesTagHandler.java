/*
 * Reads the preset line dash element's val attribute into a DrawingMLCTPresetLineDashProperties
 * model. When the import context is in picture mode, it also translates that name into a numeric
 * dash style on a LineFormatContext.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLCTPresetLineDashPropertiesTagHandler extends
		DrawingMLTagHandler<DrawingMLCTPresetLineDashProperties> {
	
	/**
	 * Package-visible, and left null unless start ran in picture mode.
	 */
	LineFormatContext lineFormatContext = null;
	

	public DrawingMLCTPresetLineDashPropertiesTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	public final void start(String namespaceURI, Attributes attrs) {
		super.start(namespaceURI, attrs);

		object = new DrawingMLCTPresetLineDashProperties();

		if (attrs.getValue("val") != null) {
			object.val = attrs.getValue("val");
		}
		
		// Picture
		if(context.type == Type.PICTURE){
			lineFormatContext = new LineFormatContext();
			
			if(object.getVal() != null){
				String prst = object.getVal();
				// Each preset name maps to a fixed code, from 0 for solid through 10 for
				// lgDashDotDot; for example, sysDot gives 2. An unrecognized or absent name never
				// calls setDashStyle, so the context keeps whatever dash style LineFormatContext
				// starts with.
				if("solid".equals(prst)) {
					lineFormatContext.setDashStyle(0);					
				} else if("sysDash".equals(prst)) {
					lineFormatContext.setDashStyle(1);					
				} else if("sysDot".equals(prst)) {
					lineFormatContext.setDashStyle(2);					
				} else if("sysDashDot".equals(prst)) {
					lineFormatContext.setDashStyle(3);					
				} else if("sysDashDotDot".equals(prst)) {
					lineFormatContext.setDashStyle(4);					
				} else if("dot".equals(prst)) {
					lineFormatContext.setDashStyle(5);					
				} else if("dash".equals(prst)) {
					lineFormatContext.setDashStyle(6);					
				} else if("lgDash".equals(prst)) {
					lineFormatContext.setDashStyle(7);					
				} else if("dashDot".equals(prst)) {
					lineFormatContext.setDashStyle(8);					
				} else if("lgDashDot".equals(prst)) {
					lineFormatContext.setDashStyle(9);					
				} else if("lgDashDotDot".equals(prst)) {
					lineFormatContext.setDashStyle(10);					
				} 
			}		
		}
	}
}
