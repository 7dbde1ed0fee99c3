/*
 * Routes SAX events for a DrawingML fragment to a stack of tag handlers. start picks a handler for
 * each element, calls its start and pushes it; end calls end on the top handler and pops it;
 * character data goes to the top handler. At the root, only a fixed set of local names gets a real
 * handler, each parented to a result handler that stores the parsed theme and picture shape
 * context in this object's fields. Nested elements are resolved by the current top handler, and
 * anything unmatched gets a do-nothing placeholder so the stack stays balanced with the document.
 */
package com.tf.drawing.openxml.drawingml.im;

import com.tf.common.openxml.NSHandler;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTGraphicalObjectFrameLockingTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTGraphicalObjectTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTHyperlinkTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTOfficeArtExtensionListTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTOfficeStyleSheetTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPictureTagHandler;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DrawingMLImportHandler implements NSHandler {

    /**
     * Mirrors the open-element path: one entry for each element started and not yet ended.
     */
    protected Stack<DrawingMLTagHandler> workingHandlers = new Stack<DrawingMLTagHandler>();
    DrawingMLCTOfficeStyleSheet theme = null;
    /**
     * Receives end notifications from root-level handlers and stores their results into theme and
     * shapeContext.
     */
    private DrawingMLTagHandler parentHandler = null;
    ShapeContext shapeContext = null;
    /**
     * Passed on only to the graphic root handler.
     */
    private DrawingMLTagHandler anyTagHandler = null;
    private DrawingMLImportContext context;

    public DrawingMLImportHandler(DrawingMLImportContext context, DrawingMLTagHandler anyTagHandler) {

        this.context = context;
        this.anyTagHandler = anyTagHandler;
        parentHandler = new DrawingMLResultHandler(this);
    }

    @Override
    public void start(String nsuri, String lName, Attributes attrs) throws SAXException {

        DrawingMLTagHandler handler = null;

        // An empty stack means a root element. Names are matched exactly and case-sensitively, and
        // hlinkClick and hlinkHover share one handler type.
        if (workingHandlers.size() == 0) {
            if (lName.compareTo("theme") == 0) {
                handler = new DrawingMLCTOfficeStyleSheetTagHandler(context);
                handler.setParent(parentHandler);
            } else if (lName.compareTo("graphic") == 0) {
                handler = new DrawingMLCTGraphicalObjectTagHandler(context, anyTagHandler);
                handler.setParent(parentHandler);
            } else if (lName.compareTo("extLst") == 0) {
                handler = new DrawingMLCTOfficeArtExtensionListTagHandler(context);
                handler.setParent(parentHandler);
            } else if (lName.compareTo("graphicFrameLocks") == 0) {
                handler = new DrawingMLCTGraphicalObjectFrameLockingTagHandler(context);
                handler.setParent(parentHandler);
            } else if (lName.compareTo("hlinkClick") == 0) {
                handler = new DrawingMLCTHyperlinkTagHandler(context);
                handler.setParent(parentHandler);
            } else if (lName.compareTo("hlinkHover") == 0) {
                handler = new DrawingMLCTHyperlinkTagHandler(context);
                handler.setParent(parentHandler);
            }
        } else {
            // Nested elements are resolved by the innermost open handler, which may return null.
            handler = workingHandlers.lastElement().getHandler(lName);
        }

        // Because the placeholder overrides end with an empty body, it never notifies the result
        // handler. Its descendants also get null from getHandler and become placeholders too.
        if (handler == null) {
            // placeholder that ignores unknown elements
            handler = new DrawingMLTagHandler(context) {
                @Override
                public final void start(String nm, Attributes attrs) {
                }

                @Override
                public final void end(String nm) {
                }

                @Override
                public final void characters(char[] ch, int s, int e) throws SAXException {
                }
            };
            handler.setParent(parentHandler);
        }

        // The handler is pushed only after start returns, so an exception from start leaves the
        // stack without it.
        handler.start(lName, attrs);
        workingHandlers.push(handler);
    }

    @Override
    public final void end(String nsuri, String nm) throws SAXException {

        // Requires a matching start; an end on an empty stack throws from lastElement.
        workingHandlers.lastElement().end(nm);
        workingHandlers.pop();
    }

    @Override
    public final void charactersForNsHandler(char[] ch, int s, int e) throws SAXException {
        // Text outside any open element is dropped.
        if (!workingHandlers.empty()) {
            workingHandlers.lastElement().characters(ch, s, e);
        }
    }

    public static class DrawingMLResultHandler extends DrawingMLTagHandler {

        private DrawingMLImportHandler owner = null;

        public DrawingMLResultHandler(DrawingMLImportHandler owner) {
            super(null);
            this.owner = owner;
        }

        /**
         * Root handlers report here when they end, passing the element's local name. For example,
         * a theme root that ends stores its DrawingMLCTOfficeStyleSheet in owner.theme. A child
         * reported as pic must be a DrawingMLCTPictureTagHandler for the cast to succeed.
         */
        @Override
        public void notifyElementEnd(String nm, DrawingMLTagHandler child) {

            if (nm.compareTo("theme") == 0) {
                owner.theme = (DrawingMLCTOfficeStyleSheet) child.getObject();
            }

            if (nm.compareTo("pic") == 0) {
                DrawingMLCTPictureTagHandler picHandler = (DrawingMLCTPictureTagHandler) child;
                owner.shapeContext = picHandler.getShapeContext();
            }
        }
    }
}
