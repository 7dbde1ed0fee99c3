/*
 * Applies a luminance element in one of two ways, chosen by the parent element's tag. Under blip,
 * cont or effectDag, it reads the optional bright and contrast attributes into the shared
 * context's picture format. Under any other parent, it reads val and appends a luminance-set
 * operation to the color currently being built.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLuminanceEffect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.util.PictureUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class LumAction extends ShowDrawingMLAction {

    public LumAction(NewDrawingMLHandler _handler) {
        super(_handler, new String[0]);
    }


    /**
     * {@inheritDoc}
     */
    public final void start(String uri, Attributes atts)
        throws SAXException {
        String parentTag = this.getParentTag();
        // Only these three parents take the picture branch; any other parent tag falls through to
        // the val branch.
        if(parentTag.equals("blip") || parentTag.equals("cont") || parentTag.equals("effectDag")) {
            BlipFormat blipFormat = this.getDrawingMLContext().blipFormat;
            DrawingMLCTLuminanceEffect lumEffect = new DrawingMLCTLuminanceEffect();
            if(atts.getValue("bright") != null) {
                lumEffect.bright = DrawingMLSTFixedPercentage.createObjectFromString(atts.getValue("bright"));
            }
            if(atts.getValue("contrast") != null) {
                lumEffect.contrast = DrawingMLSTFixedPercentage.createObjectFromString(atts.getValue("contrast"));
            }

            if(lumEffect.bright != null) {
                // The parsed value v is mapped through (v+1)/2*100 and truncated to int: a float
                // of 0.2 gives 60, 0 gives 50 and -1 gives 0. PictureUtil then converts that
                // percentage to the model's scale.
                int tempBrightness = (int)(((lumEffect.bright.value.getFloatValue()+1)/2)*100);
                blipFormat.setBrightness(PictureUtil.convertBrightnessPercentageToModel(tempBrightness));
            }
            if(lumEffect.contrast != null) {
                // Contrast uses the same mapping, so a float of -0.5 gives 25.
                int tempContrast = (int)(((lumEffect.contrast.value.getFloatValue()+1)/2)*100);
                blipFormat.setContrast(PictureUtil.convertContrastPercentageToModel(tempContrast));
            }
        } else {
            if (atts.getValue("val") != null) {
                DrawingMLMSOColor lumColor = null;
                // secondeColor, when set, takes priority over color. If neither is set, val is
                // still parsed but its value is dropped.
                if (this.getDrawingMLContext().secondeColor != null) {
                    lumColor = this.getDrawingMLContext().secondeColor;
                } else {
                    lumColor = this.getDrawingMLContext().color;
                }

                DrawingMLSTPercentage lumPercentage = DrawingMLSTPercentage.createObjectFromString(atts.getValue("val"));
                float lum = lumPercentage.getFloatValue();
                if (lumColor != null) {
                    GroupColorOperation groupCollorOperation = lumColor.getColorOperation();
                   // The color's existing group is reused so earlier modifiers are kept and this
                   // operation follows them. A new group is made only when the color has none.
                   if (groupCollorOperation == null) {
                        groupCollorOperation = new GroupColorOperation();
                    }
                    groupCollorOperation.add(ColorOperationGenerator.createLumSet(lum));
                    lumColor.setColorOperation(groupCollorOperation);
                }
            }
        }
    }
}
