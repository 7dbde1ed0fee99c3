package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.filter.xml.im.PresentationMLHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Resolves a typeface to a font index and sets it on the run properties; one action serves latin,
 * ea, cs and sym.
 */
final class LatinAction extends ShowDrawingMLAction {

    public LatinAction(final NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String localName, Attributes atts) throws SAXException {
        String val = null;
        if ((val = atts.getValue("typeface")) != null) {
            PresentationMLHandler pHandler = this.dHandler.presentationHandler;
            FontCollection fontList = pHandler.getShowDocument().getFontList();

            // Font index for application.
            int fontIndex;
            // Check if typeface is a theme font.
            ThemeFontFace fontFace = ThemeFontFace.getKey(val);
            // A theme font reference uses the theme's own index and is never added to the font
            // list.
            if (fontFace != null) {
                fontIndex = fontFace.getIndex();
            } else {
                // Truncate the font name to the maximum length.
                final int MAX_LENGTH = 34;
                if (val.length() > MAX_LENGTH) {
                    // Names longer than 34 characters are cut before lookup, so two long names
                    // sharing a 34-character prefix map to one font.
                    val = String.valueOf(val.toCharArray(), 0, MAX_LENGTH);
                }
                // Look the font up in the font list, and add it if it is not there yet.
                fontIndex = fontList.getFontIndex(val);
                // -1 means not found; the font is added and its new index used.
                if (fontIndex == -1) {
                    fontIndex = fontList.addFont(val);
                }
            }

            // Set the font to the current run properties.
            SimpleAttributeSet attrSet = this.getDrawingMLContext().runProperties;

            if (localName.equals("latin")) {
                ShowStyleConstants.setFontIndexLatin(attrSet, fontIndex);
            } else if (localName.equals("ea")) {
                ShowStyleConstants.setFontIndexAsia(attrSet, fontIndex);
            } else if (localName.equals("cs")) {
                // A complex-script font also sets the Asian font index when the run has no East
                // Asian font of its own.
                ShowStyleConstants.setFontIndexCs(attrSet, fontIndex);
                if (ShowStyleConstants.getFontIndexAsia(attrSet) == -1) {
                    ShowStyleConstants.setFontIndexAsia(attrSet, fontIndex);
                }
            } else if (localName.equals("sym")) {
                ShowStyleConstants.setFontIndexSymbol(attrSet, fontIndex);
                // A sym font also marks the run as symbol text.
                ShowStyleConstants.setSymbol(attrSet, true);
            }
        }
    }
}
