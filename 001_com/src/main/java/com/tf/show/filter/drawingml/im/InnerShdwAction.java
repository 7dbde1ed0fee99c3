/*
 * Builds an inner shadow effect from a DrawingML innerShdw element and finishes it with the color
 * read in between. start parses blur radius, distance and direction, then copies the values that
 * are present into an InnerShadowFormat. Under an effect list, it stores that format in the
 * context's effectList. Child color elements then fill context.color, and end attaches that color
 * and its alpha to the stored format.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.EffectList;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class InnerShdwAction extends ShowDrawingMLAction {

    public InnerShdwAction(final NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {
        DrawingMLCTInnerShadowEffect effect = new DrawingMLCTInnerShadowEffect();

        String val = null;
        if ((val = atts.getValue("blurRad")) != null) {
            effect.blurRad = DrawingMLSTPositiveCoordinate.createObjectFromString(val);
        }
        if ((val = atts.getValue("dist")) != null) {
            effect.dist = DrawingMLSTPositiveCoordinate.createObjectFromString(val);
        }
        if ((val = atts.getValue("dir")) != null) {
            effect.dir = DrawingMLSTPositiveFixedAngle.createObjectFromString(val);
        }

        // set values into inner shadow format type to pass to the model layer.
        InnerShadowFormat innerShadowFormat = new InnerShadowFormat();
        // A missing blurRad, dir or dist leaves that value of the InnerShadowFormat as the new
        // object has it.
        if (effect.getBlurRad() != null) {
            innerShadowFormat.setInnerShadowRadius(effect.getBlurRad().value);
        }
        if (effect.getDir() != null) {
            innerShadowFormat.setInnerShadowDirection(effect.getDir().value.getValue());
        }
        if (effect.getDist() != null) {
            innerShadowFormat.setInnerShadowDistance(effect.getDist().value);
        }

        // apply the effect list context.
        String parentTag = this.getParentTag();
        // Under any other parent the parsed format is discarded.
        if (parentTag.equals("effectLst")) {
            this.getDrawingMLContext().effectList.setInnerShadowFormat(innerShadowFormat);
        }
    }

    @Override
    public final void end(String uri) throws SAXException {
        // The context color is cleared whatever the parent, so this shadow's color is not read
        // again by the next element.
        String parentTag = this.getParentTag();

        if (parentTag.equals("effectLst")) {
            // Get current color for applying color to the inner shadow.
            DrawingMLMSOColor currentColor = this.getDrawingMLContext().color;
            // Apply color.
            InnerShadowFormat innerShadowFormat = (InnerShadowFormat) this.getDrawingMLContext().effectList
                    .getOwnValue(EffectList.INNER_SHADOW_FORMAT);
            // The format is fetched back from the effect list, not kept in a field. Its opacity
            // comes from getResultAlpha on a 0–255 scale, so 191 gives 191 / 255 ≈ 0.75.
            innerShadowFormat.setColor(currentColor);
            // Apply alpha of the color.
            innerShadowFormat.setOpacity(this.getDrawingMLContext().getResultAlpha() / 255d);
        }

        // Clear the current color so as not to be applied anymore.
        this.getDrawingMLContext().color = null;
    }
}
