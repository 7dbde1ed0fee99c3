/*
 * Sets the top bevel of the context's 3D shape format from a bevel element, starting from default
 * values.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Shape3DFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class BevelTAction extends ShowDrawingMLAction {

    public BevelTAction(NewDrawingMLHandler _drawInfo) {
        super(_drawInfo);

    }

    @Override
    public final void start(String uri, Attributes attr) throws SAXException {

        final Shape3DFormat shape3d = getDrawingMLContext().shape3dFormat;

        // Defaults are written first, so omitted attributes end as the inherited default width and
        // height and the circle preset, replacing earlier values. Present attributes then override
        // them.
        shape3d.setBevelT_W(DEFAULT_SHAPE3D_BEVEL_T_W_H);
        shape3d.setBevelT_H(DEFAULT_SHAPE3D_BEVEL_T_W_H);
        shape3d.setBevelTPrst("circle");

        if (attr.getValue("w") != null) {
            shape3d.setBevelT_W(Long.parseLong(attr.getValue("w")));
        }
        if (attr.getValue("h") != null) {
            shape3d.setBevelT_H(Long.parseLong(attr.getValue("h")));
        }
        if (attr.getValue("prst") != null) {
            shape3d.setBevelTPrst(attr.getValue("prst"));
        }
    }
}
