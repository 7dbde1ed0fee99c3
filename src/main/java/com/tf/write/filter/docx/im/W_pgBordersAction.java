package com.tf.write.filter.docx.im;

import com.tf.write.model.struct.PageBorder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The page borders of the section being read (w:pgBorders): a new PageBorder with its z-order
 * (front, back), the pages it shows on (allPages, firstPage, notFirstPage) and what its distance
 * is measured from (text, page); the side children (DirectionAction) fill the borders.
 */
final class W_pgBordersAction extends SectPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pgBordersAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // A new PageBorder is made when the element opens, so the side children that follow have a
        // border to fill.
        PageBorder border = new PageBorder();
        // Only "back" sets z-order 1; "front" or no attribute keeps the PageBorder default.
        if ("back".equals(attrs.getValue(W, "zOrder"))) {
            border._zorder = 1;
        }
        String display = attrs.getValue(W, "display");
        // firstPage maps to 1 and notFirstPage to 2; allPages or no attribute keeps the default.
        if ("firstPage".equals(display)) {
            border._display = 1;
        } else if ("notFirstPage".equals(display)) {
            border._display = 2;
        }
        if ("page".equals(attrs.getValue(W, "offsetFrom"))) {
            border._offsetFrom = 1;
        }
        // The border is attached to the section properties on top of sectPrStack.
        wordprocessingMLHandler.sectPrStack.peek().setBorder(border);
    }
}
