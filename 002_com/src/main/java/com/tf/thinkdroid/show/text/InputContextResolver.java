package com.tf.thinkdroid.show.text;

import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.ShowTextUtils;

/**
 * The utility to resolve the current style.
 */
public final class InputContextResolver {
    private InputContextResolver() {
    }    
    
    /**
     * Get the text color as an RGB value.
     * @param rootView root view
     * @return rgb value
     */
    public static int getFontColorIndex(RootView rootView, IShape shape) {
        final AttributeSet iatt = rootView.getInputAttributes();
        int rgb = -1;
        
        // Attribute key 38 holds an explicitly set fill format. Without it, the color comes from
        // the character element at the input position.
        if (iatt.isDefined(Integer.valueOf(38))) {
            rgb = ShowStyleConstants.getFillFormat(iatt).getColor().toRGBColor(shape).getRGB();
        } else {
            final Element content = getInputContextContent(rootView);
            rgb = TextDocumentUtilities.getTextColor(content.getAttributes(), shape).getRGB();
        }
        
        return rgb;        
    }
    
    /**
     * Get the font index.
     * @param rootView root view
     * @return index value
     */
    public static int getFontIndex(RootView rootView) {
        final Element content = getInputContextContent(rootView);
        return ShowStyleConstants.getFontIndex(content.getAttributes());
    }
    
    /**
     * Get the font name.
     * @param rootView root view
     * @return the string of font name
     */
    public static String getFontName(RootView rootView) {
        final Element content = getInputContextContent(rootView);
        final DefaultStyledDocument doc = rootView.getDocument();
        return ShowTextUtils.getFontName(content.getAttributes(), doc.getShowFontList(), (ShowAutoShape)doc.getShapeObject());
    }
    
    /**
     * Get the font size.
     * @return the font size
     */
    public static int getFontSize(RootView rootView) {
        final AttributeSet iatt = rootView.getInputAttributes();
        int size = 0;
        // Attribute key 1 holds the font size as a Float, rounded to the nearest int, so 11.5
        // becomes 12.
        if (iatt.isDefined(Integer.valueOf(1))) {
            size = Math.round(((Float) iatt.getAttribute(Integer.valueOf(1))).floatValue());
        } else {
            final Element content = getInputContextContent(rootView);
            size = Math.round(ShowStyleConstants.getFontSize(content.getAttributes()));
        }
        
        return size;        
    }
    
    /**
     * @return Element the target element by input context.
     */
    public static Element getInputContextContent(RootView rootView) {
        final Selection selection = rootView.getSelection();
        Range range = selection.current();
        int startOffset = range.getStartOffset();
        
        if (!rootView.getDocument().isTitleText()) {
            Element para = rootView.getDocument().getParagraphElement(startOffset);
            
            // For a caret that is not at a paragraph start, the character before it is used, so
            // typed text takes the style of the text it continues. Title text and selections use
            // the start offset as it is.
            if (!range.isSelection()) {
                if (para.getStartOffset() != startOffset) {
                    startOffset--;
                }
            }
        }
        
        return rootView.getDocument().getCharacterElement(startOffset);
    }
    
    /**
     * The current style is bold or not.
     * @return whether the bold style or not
     */
    public static boolean isBold(RootView rootView) {
        final AttributeSet iatt = rootView.getInputAttributes();
        boolean isBold = false;
        
        // Input attributes set since the last caret move take priority over the document's
        // character attributes. The same holds for keys 4, 8 and 7 below.
        if (iatt.isDefined(Integer.valueOf(3))) {
            isBold = ((Boolean) iatt.getAttribute(Integer.valueOf(3))).booleanValue();
        } else {
            final Element content = getInputContextContent(rootView);
            isBold = ShowStyleConstants.isBold(content.getAttributes());
        }
        
        return isBold;
    }
    
    /**
     * The current style is italic or not.
     * @return whether the italic style or not
     */
    public static boolean isItalic(RootView rootView) {
        final AttributeSet iatt = rootView.getInputAttributes();
        boolean isItalic = false;
        
        if (iatt.isDefined(Integer.valueOf(4))) {
            isItalic = ((Boolean) iatt.getAttribute(Integer.valueOf(4))).booleanValue();
        } else {
            final Element content = getInputContextContent(rootView);
            isItalic = ShowStyleConstants.isItalic(content.getAttributes());
        }
        
        return isItalic;
    }
    
    /**
     * The current style is subscript or not.
     * @return whether the subscript style or not
     */
    public static boolean isSubscript(RootView rootView) {
        final AttributeSet iatt = rootView.getInputAttributes();
        boolean isSubscript = false;
        
        if (iatt.isDefined(Integer.valueOf(8))) {
            isSubscript = ((Boolean) iatt.getAttribute(Integer.valueOf(8))).booleanValue();
        } else {
            final Element content = getInputContextContent(rootView);
            isSubscript = ShowStyleConstants.isSubscript(content.getAttributes());
        }
        
        return isSubscript;
    }
    
    /**
     * The current style is superscript or not.
     * @return whether the superscript style or not
     */
    public static boolean isSuperscript(RootView rootView) {
        final AttributeSet iatt = rootView.getInputAttributes();
        boolean isSuperscript = false;
        
        if (iatt.isDefined(Integer.valueOf(7))) {
            isSuperscript = ((Boolean) iatt.getAttribute(Integer.valueOf(7))).booleanValue();
        } else {
            final Element content = getInputContextContent(rootView);
            isSuperscript = ShowStyleConstants.isSuperscript(content.getAttributes());
        }
        
        return isSuperscript;
    }
}
