package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a group element inside a shape tree: the group is created and opened, so the shapes
 * read until its end become its children; at the end their bounds are made relative to the group.
 */
final class GrpSpAction extends PptxTagAction {

    GrpSpAction(PresentationMLHandler handler) {
        super(handler, new String[] {"grpSp", "spTree"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Every shape started before the matching end becomes a child of this group, so start and
        // end must pair with the element nesting.
        pHandler.createGroupShape();
    }

    @Override
    public final void end(String localName) throws SAXException {
        // The group is still on top of the group stack here; its child bounds are set and it is
        // popped.
        pHandler.endGroupShape();
        // The group's data must not be taken for the next shape.
        pHandler.clearCurrentShapeData();
    }
}
