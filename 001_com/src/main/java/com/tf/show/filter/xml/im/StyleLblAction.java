/*
 * Collects the scheme color values listed under each style label's text fill color list. styleLbl
 * sets the current name, txFillClrLst turns collection on, and each schemeClr val is added under
 * that name. Closing styleLbl resets both fields.
 */
package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class StyleLblAction extends PptxTagAction {

    boolean findClr = false;
    String currentStyleName = null;

    StyleLblAction(PresentationMLHandler pHandler) {
        super(pHandler, new String[0]);
    }

    @Override
    public void start(String name, Attributes attributes) throws SAXException {
        // Tag names are matched ignoring case, and a schemeClr counts only once txFillClrLst has
        // started inside the current label.
        if (name.equalsIgnoreCase("styleLbl")) {
            currentStyleName = attributes.getValue("name");
        } else if (name.equalsIgnoreCase("txFillClrLst") && currentStyleName != null) {
            findClr = true;
        } else if (name.equalsIgnoreCase("schemeClr") && findClr && currentStyleName != null) {
            String val = attributes.getValue("val");
            if(val!=null){
                pHandler.addColorList(currentStyleName, val);
            }
        }
    }

    @Override
    public void end(String name) throws SAXException {
        if (name.equalsIgnoreCase("styleLbl")) {
            findClr = false;
            currentStyleName = null;
        }
    }

    
}
