/*
 * Handles the buSzPct element by turning the bullet-size flag on and storing the bullet size as a
 * whole percentage in the shared paragraph properties. Without a val attribute nothing changes.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextBulletSizePercent;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * buSzPct tag
 */
final class BuSzPctAction extends ShowDrawingMLAction {

    public BuSzPctAction(NewDrawingMLHandler dHandler) {

        super(dHandler, new String[] {});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        if (atts.getValue("val") != null) {
            SimpleAttributeSet paraProps = getDrawingMLContext().paragraphProperties;
            ShowStyleConstants.setBulletSizeOn(paraProps, true);
            // The parsed value is divided by 1000 with integer division, so val 100000 becomes 100
            // and 62500 becomes 62.
            ShowStyleConstants.setBulletSize(paraProps, DrawingMLSTTextBulletSizePercent.createObjectFromString(atts.getValue("val"))
                    .value.getValue().intValue() / 1000);
        }
    }
}
