/*
 * Gives the gradient being built a fresh, empty stop list when a stop list opens, so the gradient
 * stop elements inside it have a list to append to; without a gradient in the context, nothing
 * happens.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.gradientmodel.GradientProperty;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:gsLst<br>
 * CT_GradientStopList<br>
 * <pre>
 * parents: 
 *     a:gradFill
 * </pre>
 */
final class GsLstAction extends ShowDrawingMLAction {

    public GsLstAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        GradientProperty gradientProperty = getDrawingMLContext().gradientProperty;
        if (gradientProperty != null) {
            gradientProperty.setColorList(new ArrayList());
        }
    }
}
