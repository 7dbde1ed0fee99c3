/*
 * Finishes two kinds of text style element when they close. For the default text style, it copies
 * selected character and paragraph attributes from the document's first master text style into the
 * document defaults. For the other style of the current master, it links the date, footer and
 * slide number styles to the matching other style at each of nine levels. Their unset attributes
 * then resolve through that other style.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;

import org.xml.sax.SAXException;

final class TextStyleAction extends ShowDrawingMLAction {

    public TextStyleAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void end(String uri) throws SAXException {
        if (uri.equals("defaultTextStyle")) {
            ShowDoc doc = dHandler.presentationHandler.getShowDocument();
            // This style must be non-null, since isDefined is called on it directly below.
            Style defTxStyle = doc.getMasterTextStyle(0);

            SimpleAttributeSet charAttrs = new SimpleAttributeSet();
            // Bold is always copied, false included, while italic and shadow are set only when
            // true.
            boolean bold = ShowStyleConstants.isBold(defTxStyle);
            ShowStyleConstants.setBold(charAttrs, bold);
            boolean italic = ShowStyleConstants.isItalic(defTxStyle);
            if (italic) {
                ShowStyleConstants.setItalic(charAttrs, italic);
            }
            boolean shadow = ShowStyleConstants.isShadow(defTxStyle);
            if (shadow) {
                ShowStyleConstants.setShadow(charAttrs, shadow);
            }

            // 1: font size
            if (defTxStyle.isDefined(1)) {
                ShowStyleConstants.setFontSize(charAttrs, ShowStyleConstants.getFontSize(defTxStyle));
            }

            // 38: fill format
            if (defTxStyle.isDefined(38)) {
                ShowStyleConstants.setFillFormat(charAttrs, ShowStyleConstants.getFillFormat(defTxStyle));
            }

            SimpleAttributeSet paraAttrs = new SimpleAttributeSet();
            // 70: alignment
            if (defTxStyle.isDefined(70)) {
                ShowStyleConstants.setAlignment(paraAttrs, ShowStyleConstants.getAlignment(defTxStyle));
            }

            doc.setDefaultCharacterStyle(charAttrs);
            // The paragraph default is replaced even when alignment is undefined, which leaves it
            // empty.
            doc.setDefaultParagraphStyle(paraAttrs);

        } else if (uri.equals("otherStyle")) {
            // The current slide must be a Master, or the cast throws.
            Master master = (Master) dHandler.presentationHandler.getCurrentSlide();
            Style dateStyle;
            Style footerStyle;
            Style snumStyle;
            Style otherStyle;

            // Covers levels 0 to 8. A missing level 0 date style is created, so it can be linked
            // even when the file defined none. Higher levels are linked only when both styles
            // already exist.
            for (int i = 0; i < 9; i++) {
                dateStyle = master.getMasterTextStyle(MasterStyleTextType.DATEANDTIME, i);
                if ((i == 0) && (dateStyle == null)) {
                    dateStyle = master.addMasterTextStyle(MasterStyleTextType.DATEANDTIME, 0, null);
                }
                otherStyle = master.getMasterTextStyle(MasterStyleTextType.OTHER, i);
                if ((dateStyle != null) && (otherStyle != null)) {
                    dateStyle.setResolveParent(otherStyle);
                }
            }

            // The same pass, for footer styles.
            for (int i = 0; i < 9; i++) {
                footerStyle = master.getMasterTextStyle(MasterStyleTextType.FOOTER, i);
                if ((i == 0) && (footerStyle == null)) {
                    footerStyle = master.addMasterTextStyle(MasterStyleTextType.FOOTER, 0, null);
                }
                otherStyle = master.getMasterTextStyle(MasterStyleTextType.OTHER, i);
                if ((footerStyle != null) && (otherStyle != null)) {
                    footerStyle.setResolveParent(otherStyle);
                }
            }

            // The same pass, for slide number styles.
            for (int i = 0; i < 9; i++) {
                snumStyle = master.getMasterTextStyle(MasterStyleTextType.SLIDENUMBER, i);
                if ((i == 0) && (snumStyle == null)) {
                    snumStyle = master.addMasterTextStyle(MasterStyleTextType.SLIDENUMBER, 0, null);
                }
                otherStyle = master.getMasterTextStyle(MasterStyleTextType.OTHER, i);
                if ((snumStyle != null) && (otherStyle != null)) {
                    snumStyle.setResolveParent(otherStyle);
                }
            }
        }
    }
}
