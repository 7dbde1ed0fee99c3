/*
 * Handles a lumMod element. It parses the val attribute as a percentage and appends a
 * luminance-modulate operation to the color being built in the shared context. secondeColor is
 * preferred over color. Without a val attribute, or with neither color set, nothing is changed.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/***
 * {@link LumModAction} processes the lumMod element in drawingml.
 * 
 */
final class LumModAction extends ShowDrawingMLAction {

    public LumModAction(NewDrawingMLHandler _handler) {
        super(_handler, new String[0]);
    }

  
   
    /**
     * {@inheritDoc}
     */
    public final void start(String uri, Attributes atts)
        throws SAXException {
        if (atts.getValue("val") != null) {
            DrawingMLMSOColor lumColor = null;
            if (this.getDrawingMLContext().secondeColor != null) {
                lumColor = this.getDrawingMLContext().secondeColor;
            } else {
                lumColor = this.getDrawingMLContext().color;
            }
            
            DrawingMLSTPercentage lumPercentage = DrawingMLSTPercentage.createObjectFromString(atts.getValue("val"));
            float lum = lumPercentage.getFloatValue();
            if (lumColor != null) {
                // Adding to the color's existing group keeps any earlier operations, such as a
                // preceding lumOff, and places this one after them. A fresh group is created only
                // when the color has none yet.
                GroupColorOperation groupCollorOperation = lumColor.getColorOperation();
                if (groupCollorOperation == null) {
                    groupCollorOperation = new GroupColorOperation();
                }
                groupCollorOperation.add(ColorOperationGenerator.createLumMod(lum));
                lumColor.setColorOperation(groupCollorOperation);
            }
        }
    }
}
