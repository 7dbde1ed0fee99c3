/*
 * Reads a geometry guide's "name" and "fmla" attributes. Picture imports put them into a
 * DrawingMLGuide, with the formula parsed by DrawingMLFormula.fromString. Other imports keep both
 * as raw strings on a DrawingMLCTGeomGuide model object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuide;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLCTGeomGuideTagHandler extends DrawingMLTagHandler<DrawingMLCTGeomGuide> {

    /**
     * Assigned only in picture imports, and package-private so other handlers in this package can
     * read it.
     */
    DrawingMLGuide guide = null;
    
    public DrawingMLCTGeomGuideTagHandler(DrawingMLImportContext context) {
        super(context);
    }
    
    public final void start(String name, Attributes attributes) {
        super.start(name, attributes);

        // Only one target is built per import type. The picture branch leaves object unassigned,
        // and the other branch leaves guide null, so a reader must use the one that matches the
        // import type.
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            guide = new DrawingMLGuide();
            if (attributes.getValue("name") != null){
    			guide.name= attributes.getValue("name");	
            }
            if (attributes.getValue("fmla") != null){
            	guide.formula = DrawingMLFormula.fromString(attributes.getValue("fmla"));
            }
            
        } else {
    		object = new DrawingMLCTGeomGuide();
            
    		if (attributes.getValue("name") != null){
    			object.name = attributes.getValue("name");	
    		}
    		
    		if (attributes.getValue("fmla") != null){
    			object.fmla = attributes.getValue("fmla");
    		}		
        }
    }
}
