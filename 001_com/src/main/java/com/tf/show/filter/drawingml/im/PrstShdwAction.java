/*
 * Builds an outer shadow from a prstShdw element. start fills an OuterShadowFormat with the class
 * defaults and derives the x and y offset from dist and dir. When a preset name is present, start
 * then overwrites type, scales, perspective and origin with StyleUIUtil lookups keyed by the
 * preset id. It installs the format in the context's effect list only when the parent is
 * effectLst. end reads that installed format back, copies the context colour and alpha onto it,
 * and clears context.color.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.EffectList;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetShadowType;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.ui.StyleUIUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * prstShdw tag 에 대해 수행하는 action
 */
final class PrstShdwAction extends ShowDrawingMLAction {

    /**
     * 생성자.
     */
    public PrstShdwAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    @Override
    public final void start(String rawName, Attributes attributes) throws SAXException {
        String prst = null;
        Long dist = null;
        Double dir = null;

        if (attributes.getValue("prst") != null) {
            prst = attributes.getValue("prst");
        }
        if (attributes.getValue("dist") != null) {
            dist = Long.parseLong(attributes.getValue("dist"));
        }
        if (attributes.getValue("dir") != null) {
            dir = DrawingMLSTPositiveFixedAngle.createObjectFromString(
                    attributes.getValue("dir")).value.getValueInDegree();
        }

        // Defaults are applied first so that the preset lookups further down can override them.
        OuterShadowFormat osf = new OuterShadowFormat();
        osf.setShadowed(true);
        osf.setHorizontalScale(DEFAULT_SHADOW_SCALE.floatValue());
        osf.setVerticalScale(DEFAULT_SHADOW_SCALE.floatValue());
        osf.setHorizontalSkew(DEFAULT_SHADOW_SKEW);
        osf.setVerticalSkew(DEFAULT_SHADOW_SKEW);
        osf.setDistance(DEFAULT_SHADOW_DISTANCE.longValue());
        osf.setDirection(DEFAULT_SHADOW_DIRECTION);

        double x = 0.0;
        double y = 0.0;

        // The offset converts dist along dir (in degrees) from polar to x and y, truncated to int;
        // for example dist 100 with dir 90 gives x 0 and y 100. If either attribute is missing, x
        // and y stay 0 and no offset is set.
        if (dist != null && dir != null) {
            x = dist * Math.cos(dir * Math.PI / 180);
            y = dist * Math.sin(dir * Math.PI / 180);
            osf.setOffsetX((int) x);
            osf.setOffsetY((int) y);
        }

        if (prst != null) {
            int id = PresetShadowType.getShadowIdFromType(prst);
            double[] origin = StyleUIUtil.getShadowOriginFromUI(id);

            osf.setType(StyleUIUtil.getShadowTypeFromUI(id));
            // For preset id 13 a second offset of twice the first is set, and the direction and
            // distance entries are removed from the format.
            if (id == 13) {
                osf.setSecondOffsetX((int) (x * 2));
                osf.setSecondOffsetY((int) (y * 2));
                osf.remove(OuterShadowFormat.SHADOW_DIRECTION);
                osf.remove(OuterShadowFormat.SHADOW_DISTANCE);
            }
            osf.setHorizontalScale(StyleUIUtil.getShadowScaleXToXFromUI(id));
            osf.setScaleYToX(StyleUIUtil.getShadowScaleYToXFromUI(id));
            osf.setVerticalScale(StyleUIUtil.getShadowScaleYToYFromUI(id));
            osf.setPerspectiveY(StyleUIUtil.getShadowPerspectiveYFromUI(id));
            osf.setOriginX(origin[0]);
            osf.setOriginY(origin[1]);
            // Only under effectLst is the shadow stored; elsewhere the format built above is
            // discarded.
            if (getParentTag().equals("effectLst")) {
                getDrawingMLContext().effectList.setOuterShadowFormat(osf);
            }
        }
    }

    @Override
    public final void end(String rawName) throws SAXException {
        if (getParentTag().equals("effectLst")) {
            // The colour and alpha are whatever the context holds when the element closes. The 0
            // to 255 alpha becomes a 0 to 1 opacity, so 128 gives about 0.502.
            DrawingMLMSOColor color = getDrawingMLContext().color;
            OuterShadowFormat osf = (OuterShadowFormat)getDrawingMLContext().effectList.
                    getOwnValue(EffectList.OUTER_SHADOW_FORMAT);
            osf.setColor(color);
            osf.setOpacity(getDrawingMLContext().getResultAlpha() / 255.0);
        }
        // Cleared whatever the parent, so this colour does not leak into later colour consumers.
        getDrawingMLContext().color = null;
    }
}
