/*
 * Starts a new, empty guide list in the shared context when a guide list opens, so the guide
 * elements that follow append to it rather than to an earlier list.
 */
package com.tf.show.filter.drawingml.im;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:gdLst<br>
 * CT_GeomGuideList<br>
 * <pre>
 * parents: 
 *     a:custGeom
 * </pre>
 */
final class GdLstAction extends ShowDrawingMLAction {

    public GdLstAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        getDrawingMLContext().guideValues = new ArrayList<>();
    }
}
