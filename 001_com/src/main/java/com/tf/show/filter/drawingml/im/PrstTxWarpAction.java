/*
 * Records a prstTxWarp element on the context's text format. start remembers the preset name, and
 * end writes it into the text body properties, creating and attaching them if absent. end also
 * turns any adjust-value guides collected in the context into text-effect guides on those
 * properties.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.TextBodyProperties;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * prstTxWarp tag 에 대해 수행하는 action
 */
final class PrstTxWarpAction extends ShowDrawingMLAction {

    /**
     * Preset name from the latest start; reset there so a previous element's name is never reused,
     * and while it is null end does nothing.
     */
    private String prst = null;

    /**
     * 생성자.
     */
    public PrstTxWarpAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    @Override
    public final void start(String rawName, Attributes attributes) throws SAXException {

        prst = null;

        if (attributes.getValue("prst") != null) {
            prst = attributes.getValue("prst");
        }

    }

    @Override
    public final void end(String rawName) throws SAXException {
        if (prst != null) {
            TextFormat textFormat = getDrawingMLContext().textFormat;
            TextBodyProperties textBodyProps = null;
            // Existing body properties are reused so that settings made by other elements are
            // kept.
            if (textFormat.isDefined(TextFormat.TEXTBODY_PROPS)) {
                textBodyProps = textFormat.getTextBodyProps();
            } else {
                textBodyProps = new TextBodyProperties();
                textFormat.setTextBodyProps(textBodyProps);
            }
            textBodyProps.setPrstTxWarp(prst);

            Collection<DrawingMLGuide> adjustValues = getDrawingMLContext().adjustValues;
            if (adjustValues != null) {
                ArrayList<TextBodyProperties.TextEffectGeomGuide> effectList = new ArrayList<TextBodyProperties.TextEffectGeomGuide>();
                for (DrawingMLGuide guide : adjustValues) {
                    String name = guide.name;
                    String formula = guide.formula.toString();

                    // The formula text has "val " removed and the rest is parsed as an int; for
                    // example "val 50000" becomes 50000. Any text that is not a single integer
                    // after this makes parseInt throw NumberFormatException.
                    if(formula.contains("val")) {
                        formula = formula.replace("val ", "");
                    }

                    TextBodyProperties.TextEffectGeomGuide textEffect = textBodyProps.createTextEffectGeomGuide();

                    textEffect.name = name;
                    textEffect.formula = Integer.parseInt(formula);
                    effectList.add(textEffect);
                }
                textBodyProps.setAdjustValueList(effectList);
                // adjustValues is cleared only on this path, when a preset name was present and
                // guides existed.
                getDrawingMLContext().adjustValues = null;
            }
        }
    }
}
