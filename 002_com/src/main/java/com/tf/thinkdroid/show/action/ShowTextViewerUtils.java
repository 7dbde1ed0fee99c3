/*
 * Static helpers that read text and hyperlink data from a shape's text box and position text
 * inside a shape. getDocument reaches the styled document through the shape's ShowClientTextbox,
 * and getFirstAttributeSet and getHyperLinkId read element attributes from that document.
 * getTextAnchorPoint combines the insets, a text anchor code and the first paragraph's alignment
 * into the pixel point where text drawing starts.
 */
package com.tf.thinkdroid.show.action;

import com.tf.base.TFLog;
import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;

public final class ShowTextViewerUtils {
    
    /**
     * Returns null for a null shape or for a shape without a text box; a text box of any other
     * class fails the cast.
     */
    public static DefaultStyledDocument getDocument(IShape shape) {
        if (shape != null) {
            ShowClientTextbox textBox = (ShowClientTextbox) shape.getClientTextbox();
            if (textBox != null) {
                return textBox.getDoc();
            }
        }
        return null;
    }
    
    /**
     * key is used as a document offset, and the paragraph or character element containing it
     * supplies the attributes. A missing shape, document or element gives null.
     */
    public static AttributeSet getFirstAttributeSet(IShape shape, int key, boolean isPara) {
        AttributeSet as = null;
        if (shape != null) {
            DefaultStyledDocument doc = getDocument(shape);
            if (doc != null) {
                Element el;
                if (isPara) {
                    el = doc.getParagraphElement(key);
                } else {
                    el = doc.getCharacterElement(key);
                }
               
                if (el != null) {
                    as = el.getAttributes();
                }
            }
        }
        return as;
    }
    
    
    /**
     * Tries the client data's click id first. Only when that is null or -1 does it scan the text
     * for the first character whose attribute 25 holds an id other than -1. If the scan throws,
     * for example when there is no text box, the error is logged and the client-data value is
     * returned, which may be null or -1.
     */
    public static Integer getHyperLinkId(IShape shape) {
        Integer linkId = null;
        
        ShowClientData sp = (ShowClientData) shape.getClientData();
        
        if (sp != null) {
            linkId = sp.getHyperlinkClickID();
        }
        
        if (linkId == null || linkId == -1) {
            try {
                ShowClientTextbox textBox = (ShowClientTextbox)shape.getClientTextbox();
                DefaultStyledDocument doc = textBox.getDoc();
                // Looks up one character element per offset, so the cost grows with text length;
                // the loop stops at the first usable id.
                for (int i = 0; i < doc.getLength(); i++) {
                    Element charElem = doc.getCharacterElement(i);
                    AttributeSet attrSet = charElem.getAttributes();
                    Integer attribute = null;
                    // 25 is the hyperlink id attribute key
                    if (attrSet.isDefined(25)) {
                        attribute = ((Integer)attrSet.getAttribute(25));
                    }
                    if (attribute != null && attribute != -1) {
                        linkId = (attribute);
                        break;
                    }
                }
            } catch(Exception e) {                  
                TFLog.debug(TFLog.Category.SHOW, e.getMessage());
            }
        }
        
        return linkId;
    }
    
    
    
    /**
     * shapeWidth and shapeHeight are added to pixel insets, so they must be in pixels too. The
     * start point is (leftInset, topInset), then moved by the anchor and the alignment. Example:
     * with topInset 10, shapeHeight 200 and view height 80, centred text gives y = 10 + 60 = 70,
     * and bottom-aligned text gives y = 10 + 200 - bottomInset - 80.
     */
    public static float[] getTextAnchorPoint(RootView rootView, Insets insets,
            int textAnchor, float shapeWidth, float shapeHeight) {

        float viewHeight = rootView.getViewHeight2();

        float topInset = ShowUtils.twipToPixel(insets.top);
        float bottomInset = ShowUtils.twipToPixel(insets.bottom);
        float leftInset = ShowUtils.twipToPixel(insets.left);

        float anchorX = 0;
        float anchorY = 0;

        Rectangle2D.Float rect = new Rectangle2D.Float(
                leftInset, topInset, shapeWidth, shapeHeight);

        anchorX = (float) rect.getX();
        anchorY = (float) rect.getY();

        switch (textAnchor) {
            // vertically centered
            case 1:
            case 4:
                anchorY = (float)(anchorY + (rect.getHeight() - viewHeight) / 2.0);
                break;

            // bottom aligned
            case 2:
            case 5:
            case 7:
            case 9:
                anchorY = (float)(anchorY + (rect.getHeight() - bottomInset - viewHeight));
                break;

            default:
                break;
        }

        // Horizontal placement follows only paragraph 0's alignment. realWidth is the root view's
        // width converted from twips, and any other alignment keeps x at leftInset.
        float realWidth = ShowUtils.twipToPixel(rootView.getRealWidth());
        Element paragraph = rootView.getDocument().getParagraphElement(0);
        AttributeSet attrs = paragraph.getAttributes();
        switch (ShowStyleConstants.getAlignment(attrs)) {
            case 2: // right
                anchorX = (shapeWidth - realWidth) + leftInset;
                break;

            case 1: // center
                anchorX = ((shapeWidth - realWidth) * .5f) + leftInset;
                break;

            default:
                break;
        }

        float[] anchorPoint = new float[]{anchorX, anchorY};

        return anchorPoint;
    }
    

}
