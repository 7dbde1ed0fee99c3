/*
 * Adds a gamma operation to the color being built, preferring the second color in the shared
 * context over the primary one; when neither is set, it does nothing.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:gamma<br>
 * CT_GammaTransform<br>
 */
final class GammaAction extends ShowDrawingMLAction {
    
    public GammaAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        DrawingMLMSOColor colorModel = getDrawingMLContext().secondeColor != null ? 
                getDrawingMLContext().secondeColor : getDrawingMLContext().color;
        if (colorModel != null) {
            GroupColorOperation group = colorModel.getColorOperation();
            // A color with no operations yet gets a new group, which is set back on the color once
            // the gamma is added.
            if (group == null) {
                group = new GroupColorOperation();
            }
            group.add(ColorOperationGenerator.createGamma());
            colorModel.setColorOperation(group);
        }
    }
}
