/*
 * Base class for handlers of elements that hold only text. Start clears the object. End turns the
 * buffered character text into an object through the subclass's stringToObject, then runs the base
 * end.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

public abstract class DrawingMLSimpleTypeTagHandler<ObjectType> extends DrawingMLTagHandler<ObjectType> {
    /**
     * Constructor.
     */
    public DrawingMLSimpleTypeTagHandler() {
        
    	super(null);
    }

    public final void start(String uri, Attributes atts) {
    	
        object = null;
    }

    public final void end(String uri) {
        object = stringToObject(bufferedCharacters.toString());
        
        super.end(uri);        
    }
    
    protected abstract ObjectType stringToObject(String string);
}
