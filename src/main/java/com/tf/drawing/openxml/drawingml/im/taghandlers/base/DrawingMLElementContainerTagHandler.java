package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * Handler of an element group (such as EG_ColorChoice): it has no element in the markup, hands
 * the elements of the group to their handlers, and ends under the group name it was started with,
 * so its parent is told which group ended.
 */
public abstract class DrawingMLElementContainerTagHandler<ObjectType> extends DrawingMLTagHandler<ObjectType> {

    /** The group name given to start, such as "_EG_ColorChoice". */
    private String elementName = null;

    public DrawingMLElementContainerTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * The name is stored after super.start, so end reports the same group name that start was
     * given.
     */
    public void start(String name, Attributes attrs) {
        super.start(name, attrs);
        elementName = name;
    }

    /**
     * Ends under the group name, whatever name the caller passes.
     */
    public void end(String name) {
        // The argument is ignored; if end comes before any start, null is passed on.
        super.end(elementName);
    }

    public final String getElementName() {
        return elementName;
    }
}
