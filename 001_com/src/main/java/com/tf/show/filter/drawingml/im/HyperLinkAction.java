/*
 * Reads a DrawingML hyperlink element into a DrawingMLCTHyperlink held in the shared context, and
 * registers it when the element ends. start parses the attributes and, for a media action, swaps
 * the current shape for a media shape. end checks the parent tag to decide whether the link
 * belongs to a shape's non-visual properties or to a text run, and stores the resulting hyperlink
 * index there. The context field written in start is read back in end.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientData;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ReferenceId;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.filter.xml.im.HyperlinkElementReader;
import com.tf.show.filter.xml.im.PresentationMLHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class HyperLinkAction extends ShowDrawingMLAction {

    public HyperLinkAction(final NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {
        DrawingMLCTHyperlink hyperLink = new DrawingMLCTHyperlink();

        // Each optional attribute is copied only when present, so absent ones keep the defaults of
        // the new DrawingMLCTHyperlink; the boolean flags go through stringToBoolean.
        if (atts.getValue("r:id") != null) {
            hyperLink.rid = ReferenceId.parseReferenceId(atts.getValue("r:id"));
        }
        if (atts.getValue("invalidUrl") != null) {
            hyperLink.invalidUrl = atts.getValue("invalidUrl");
        }
        if (atts.getValue("action") != null) {
            hyperLink.action = atts.getValue("action");
        }
        if (atts.getValue("tgtFrame") != null) {
            hyperLink.tgtFrame = atts.getValue("tgtFrame");
        }
        if (atts.getValue("tooltip") != null) {
            hyperLink.tooltip = atts.getValue("tooltip");
        }
        if (atts.getValue("history") != null) {
            hyperLink.history = this.stringToBoolean(atts.getValue("history"));
        }
        if (atts.getValue("highlightClick") != null) {
            hyperLink.highlightClick = this.stringToBoolean(atts.getValue("highlightClick"));
        }
        if (atts.getValue("endSnd") != null) {
            hyperLink.endSnd = this.stringToBoolean(atts.getValue("endSnd"));
        }

        this.getDrawingMLContext().hyperLink = hyperLink;

        // A "ppaction://media" action replaces the current shape with a media shape
        // that keeps the same shape id.
        final String action = atts.getValue("action");
        final PresentationMLHandler pHandler = this.dHandler.presentationHandler;
        if ("ppaction://media".equals(action)) {
            final IShape previousShape = pHandler.getCurrentShape();
            // Already replaced
            if (previousShape instanceof ShowMediaShape) {
                return;
            }

            final long id = previousShape.getShapeID();
            // The old shape is taken out of the slide's shape list and, when inside a group, out
            // of that group, and the handler's per-shape data is cleared before createMediaShape
            // gets the saved id.
            pHandler.getCurrentSlide().getShapeList().remove(previousShape);
            final GroupShape container = (GroupShape) pHandler.getCurrentGroupShape();
            if (container != null) {
                container.removeChild(previousShape);
            }
            pHandler.clearCurrentShapeData();

            pHandler.createMediaShape(id);
        }
    }

    @Override
    public final void end(String uri) throws SAXException {
        String parentTag = this.getParentTag();
        DrawingMLCTHyperlink hyperLink = this.getDrawingMLContext().hyperLink;

        if (parentTag.equals("cNvPr")) {
            PresentationMLHandler presentationHandler = this.dHandler.presentationHandler;
            // The element name arrives in the uri argument; anything other than hlinkHover is
            // treated as a click link.
            boolean isHoveer = "hlinkHover".equals(uri);
            // createHyperlinkElement builds the record and readHyperlinkElement registers it,
            // returning the index that the shape or run stores instead of the link itself.
            Integer hid = HyperlinkElementReader.readHyperlinkElement(
                    presentationHandler, HyperlinkElementReader.createHyperlinkElement(
                    presentationHandler, hyperLink, isHoveer ? "hlinkHover" : "hlinkClick"));

            IClientData cData = null;
            IShape currentShape = presentationHandler.getCurrentShape();
            // Only auto shapes take the index, getting a fresh ShowClientData when they have none;
            // for any other shape cData stays null and the method returns without storing it.
            if (currentShape instanceof ShowAutoShape) {
                cData = ((ShowAutoShape) currentShape).getClientData();
                if (cData == null) {
                    cData = new ShowClientData();
                    currentShape.setClientData(cData);
                }
            }
            if (cData == null) {
                return;
            }
            if (isHoveer) {
                ((ShowClientData) cData).setHyperlinkHoverID(hid);
            } else {
                ((ShowClientData) cData).setHyperlinkClickID(hid);
            }
        } else if (parentTag.equals("rPr")) {
            // A link inside run properties is always registered as a click link and stored on the
            // run's attribute set.
            SimpleAttributeSet attrSet = this.getDrawingMLContext().runProperties;
            PresentationMLHandler presentationHandler = this.dHandler.presentationHandler;
            Integer hid = HyperlinkElementReader.readHyperlinkElement(
                    presentationHandler, HyperlinkElementReader.createHyperlinkElement(
                    presentationHandler, hyperLink, "hlinkClick"));
            ShowStyleConstants.setHyperlinkIndex(attrSet, hid);
        }
    }
}
