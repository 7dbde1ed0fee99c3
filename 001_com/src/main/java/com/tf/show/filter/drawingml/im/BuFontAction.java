/*
 * Handles the buFont element. It resolves the typeface attribute to a font index and marks the
 * paragraph's bullet as using that font. Theme font keywords map to fixed indexes, and other names
 * go through the document's font list.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * buFont tag
 */
final class BuFontAction extends ShowDrawingMLAction {

	/**
	 * The Constructor.
	 * 
	 * @param dHandler .
	 */
	public BuFontAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

	/**
     * 
     * {@inheritDoc}
     */
    @Override
	public final void start(final String uri, final Attributes atts) throws SAXException {

		final String txFontStr = atts.getValue("typeface");

		if (atts.getValue("typeface") != null) {
            SimpleAttributeSet paraProps = getDrawingMLContext().paragraphProperties;
			
			FontCollection fontList = dHandler.presentationHandler.getShowDocument().getFontList();
			int fontIndex;
			
			// If ThemeFontFace recognizes the typeface, the index comes from the key and the font
			// list is neither searched nor grown.
			ThemeFontFace key = ThemeFontFace.getKey(txFontStr);	
			
			if (key != null) {
				fontIndex = key.getIndex();

			} else {
				String textFont = txFontStr;
				
				// font names are cut to 34 characters
				if (textFont.length() > 34) {
                    // Only the first 34 characters are kept, so a 40-character name is both looked
                    // up and stored as its first 34 characters.
                    textFont = String.valueOf(textFont.toCharArray(), 0, 34);
				}
				
				fontIndex = fontList.getFontIndex(textFont);

				// getFontIndex returns -1 when the name is absent; addFont then appends the name,
				// and its return value becomes the index.
				if (fontIndex == -1) {
					fontIndex = fontList.addFont(textFont);
				}
			}
			ShowStyleConstants.setBulletFontOn(paraProps, true);
			ShowStyleConstants.setBulletFontIndex(paraProps, fontIndex);
		}
	}
}
