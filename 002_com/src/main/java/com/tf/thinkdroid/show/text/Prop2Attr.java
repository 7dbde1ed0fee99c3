package com.tf.thinkdroid.show.text;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.HyperlinkUtil;
import com.tf.thinkdroid.common.app.TFConfiguration;

import java.awt.Color;

/**
 * Provide the method which converts an AttributeSet to a Attr.
 */
public final class Prop2Attr {

    /**
     * Factor from points to device pixels at the configured DPI; 72 points per inch.
     */
    private final static float SCALE = TFConfiguration.DPI / 72;
    
    /**
	 * Convert the attributes of an element to a Attr.
	 * @param shape IShape object any Shape.
	 * @param elem element whose attributes are converted.
	 * @param ca Attr which receives the values.
	 */
    public static void convert(IShape shape, Element elem, Attr ca) {

        // Without a shape in a ShowDoc, fc stays null and fonts fall back to serif.
        FontCollection fc = null;
        IDrawingGroupContainer root;
        if (shape != null &&
            shape.getContainer() != null &&
            (root = shape.getContainer().getDrawingGroupContainer()) instanceof ShowDoc) {
            fc = ((ShowDoc) root).getFontList();
        }

        AttributeSet as = elem.getAttributes();

		convertFormattingOnly(as, ca, 1, fc);
		ca.setShadow(ShowStyleConstants.isShadow(as));
		ca.setEmboss(ShowStyleConstants.isEmboss(as));
        
		// strike thru
        switch (ShowStyleConstants.getStrike(as)) {
        
        case 0:
        	ca.setStrikethrough(false);
            break;
        
        case 1:
        	ca.setStrikethrough(true);
			break;
        
		case 2:
			ca.setDStrikethrough(true);
			break;
		}
		boolean isLinkedText = HyperlinkUtil.isHyperlinkText(shape, as);
		Color textColor = TextDocumentUtilities.getTextColor(as, shape);
        FillFormat fillFormat = ShowStyleConstants.getFillFormat(as);
        LineFormat lineFormat = ShowStyleConstants.getLineFormat(as);
        
        // Text with no fill but a stroked outline is drawn in black.
        if(!fillFormat.isFilled() && lineFormat != null && lineFormat.isStroked()) {
            textColor = Color.BLACK;
        }
        
        int color = textColor.getRGB();
        // font color
        if (isLinkedText) {
            color = HyperlinkUtil.getHyperlinkColor(shape, as).getRGB();
        }
        ca.setColor(color);
        // underline
        int underlineKind = ShowStyleConstants.getUnderline(as);
		boolean textUnderlineOn = underlineKind != 0;
		if (textUnderlineOn || isLinkedText) {
			// 29: underline color attribute
			if (as.isDefined(29)) {
				color = ShowStyleConstants.getUnderlineColor(as).toRGBColor(shape).getRGB();
			} else {
				if (isLinkedText) {
					color = HyperlinkUtil.getHyperlinkColor(shape, as).getRGB();
					underlineKind = 2;
				}
			}
			ca.setUnderline(new Underline(underlineKind, color));
		}
		// capitalization: 1 small caps, 2 all caps
        switch (ShowStyleConstants.getCapitalization(as)) {

        case 1:
        	ca.setSmallCaps(true);
            break;

        case 2:
			ca.setAllCaps(true);
            break;
        }
    }

    /**
	 * Convert a AttributeSet to a Attr.
	 * @param srcAs AttributeSet of a element.
	 * @param destAs Attr which receives the values.
	 * @param zoomFactor
	 * @param fontList font list of the document, or null.
	 */
    public static void convertFormattingOnly(AttributeSet srcAs, Attr destAs, float zoomFactor, FontCollection fontList) {
    	
    	// Zoom is always 1 here; zoomFactor is not applied.
    	destAs.setZoom(1);
        // bold, italic
    	destAs.setBold(ShowStyleConstants.isBold(srcAs));
    	destAs.setItalic(ShowStyleConstants.isItalic(srcAs));

        // superscript, subscript
        boolean superscript = ShowStyleConstants.isSuperscript(srcAs);
        boolean subscript = ShowStyleConstants.isSubscript(srcAs);
    	destAs.setSuperscript(superscript);
    	destAs.setSubscript(subscript);
        
        float fontSize = ShowStyleConstants.getFontSize(srcAs);
        // The font size is set as a pixel value.
        float fSz = Math.round(fontSize);
        destAs.setFontSize(fSz * SCALE);

        int fontIndex = ShowStyleConstants.getFontIndex(srcAs);
        String fontFamily = "serif";
        if (fontList != null) {
            fontFamily = fontList.getFont(fontIndex);
        }
        destAs.setFontName(fontFamily);
    }
    
    public static float getBulletSizeInPixel(Element elem, float fontSize) {
        AttributeSet as = elem.getAttributes();
        
        float ret;
        
        if (ShowStyleConstants.isBulletSizeOn(as)) {
            float bulletSize = ShowStyleConstants.getBulletSize(as);
            // Bullet size is a percentage of the font size: 75 with a 20-pixel font gives 15
            // pixels.
            ret = bulletSize * fontSize * 0.01f;
        } else {
            ret = fontSize;
        }

        
        return ret;
    }
    
	public static float getFontSizeInPixel(int fontSize) {
		return fontSize * SCALE;
	}
}
