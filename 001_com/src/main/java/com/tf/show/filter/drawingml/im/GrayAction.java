/*
 * Adds a grayscale operation to the color under construction. It takes the context's second color
 * when present and the primary color otherwise; with neither, it does nothing.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:gray<br>
 * CT_GrayscaleTransform<br>
 */
final class GrayAction extends ShowDrawingMLAction {
    
    public GrayAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        DrawingMLMSOColor colorModel = getDrawingMLContext().secondeColor != null ? 
                getDrawingMLContext().secondeColor : getDrawingMLContext().color;
        if (colorModel != null) {
            GroupColorOperation group = colorModel.getColorOperation();
            // A color with no operation group yet gets a new one, and the group is set back on the
            // color after the grayscale is added.
            if (group == null) {
                group = new GroupColorOperation();
            }
            group.add(ColorOperationGenerator.createGrayscale());
            colorModel.setColorOperation(group);
        }
    }
}
