/*
 * Switches the current paragraph's bullet to automatic numbering. The type attribute is mapped to
 * a number-kind code, startAt gives the first number with a default of 1, and number bullets are
 * switched on while image bullets are switched off. All settings are written into the paragraph
 * properties held in the shared DrawingML context.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextBulletStartAtNum;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class BuAutoNumAction extends ShowDrawingMLAction {
    
    /**
     * Constructor
     * @param handler
     */
    public BuAutoNumAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    } 
    
    public final void start(String uri, Attributes attributes) throws SAXException {

        SimpleAttributeSet attr = getDrawingMLContext().paragraphProperties;
        // Numbering always turns the bullet on, whatever the attributes.
        ShowStyleConstants.setBulletOn(attr, true);
        
        // Stays 0 when type is missing or is not one of the nine names listed below.
        int numKind = 0;
        if(attributes.getValue("type") != null) {
            String type = attributes.getValue("type");
            if (type != null) {
				if (type.equals("arabicPeriod"))
					numKind = 196609;
				else if (type.equals("circleNumDbPlain"))
					numKind = 1179649;
				else if (type.equals("romanUcPeriod"))
					numKind = 458753;
				else if (type.equals("alphaUcPeriod"))
					numKind = 65537;
				else if (type.equals("arabicParenR"))
					numKind = 131073;
				else if (type.equals("alphaLcPeriod"))
					numKind = 1;
				else if (type.equals("ea1JpnKorPeriod"))
					numKind = 1769473;
				else if (type.equals("romanLcPeriod"))
					numKind = 393217;
				else if (type.equals("alphaLcParenR"))
					numKind = 589825;
			}
        }
        
        // Used when startAt is absent; for example type="romanLcPeriod" with startAt="3" stores
        // kind 393217 and start 3.
        int startAt = 1;
        if(attributes.getValue("startAt") != null) {
            startAt = DrawingMLSTTextBulletStartAtNum.createObjectFromString(attributes.getValue("startAt")).value.intValue();
        }
        
        ShowStyleConstants.setBulletNumberKind(attr, numKind);
        ShowStyleConstants.setBulletNumberStart(attr, startAt);
        ShowStyleConstants.setBulletNumberOn(attr, true);
        // Turning image bullets off means that, of several bullet tags in one paragraph, the last
        // one read decides the bullet kind.
        ShowStyleConstants.setBulletImageOn(attr, false);
    }
}
