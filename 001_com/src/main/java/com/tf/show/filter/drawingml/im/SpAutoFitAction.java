/*
 * On a spAutoFit element, sets the context TextFormat's auto-fit mode to 2, then resets it to 0
 * unless PlaceholderUtil reports the current shape as a placeholder.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.TextFormat;
import com.tf.show.util.PlaceholderUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SpAutoFitAction extends ShowDrawingMLAction {

    public SpAutoFitAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});

    }

    public final void start(String name, Attributes attrs) throws SAXException {
    	TextFormat textFormat = getDrawingMLContext().textFormat;
    	textFormat.setAutoFit(2);
        //Only placeholder can apply TF auto size
        if(!PlaceholderUtil.isPlaceholder(getCurrentShape())){
        	textFormat.setAutoFit(0);
        }
    }

}
