/*
 * Parses the name and formula of one geometry guide and appends the guide to either the guide list
 * or the adjust value list in the shared context. Which list it joins depends on whether the
 * parent is gdLst or avLst.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:gd<br>
 * CT_GeomGuide<br>
 * <pre>
 * parents: 
 *     a:avLst
 *     a:gdLst
 * </pre>
 */
final class GdAction extends ShowDrawingMLAction {

    public GdAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        DrawingMLGuide guide = new DrawingMLGuide();
        if (attrs.getValue("name") != null) {
            guide.name = attrs.getValue("name");
        }
        if (attrs.getValue("fmla") != null) {
            guide.formula = DrawingMLFormula.fromString(attrs.getValue("fmla"));
        }
        // Under any other parent the guide is dropped; the target list must already exist, and the
        // gdLst action creates it for guides.
        String parentTag = getParentTag();
        if (parentTag.equals("gdLst")) {
            getDrawingMLContext().guideValues.add(guide);
        } else if (parentTag.equals("avLst")) {
            getDrawingMLContext().adjustValues.add(guide);
        }
    }
}
