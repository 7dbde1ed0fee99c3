/*
 * Reads an ext element in one of three ways, chosen by its parent tag. Under an extension list it
 * records the uri in a new extension added to the context's extLst. Under xfrm it sizes the
 * pending coordinate space to cx by cy in raw units and sets the pending bounds to the same size
 * in twips. Under txXfrm it sets only the bounds. The cx and cy values are EMU, as DrawingML uses,
 * and are converted with CSS2UnitValue.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtension;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;

import java.awt.Rectangle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <ext>
 */
final class ExtAction extends ShowDrawingMLAction {
    
    /**
     * constructor
     */
    public ExtAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }
    
    public final void start(String name, Attributes attr) throws SAXException {
        String lastTagName = getParentTag();
        
        // The context's extLst must already exist, as ExtLstAction creates when the extension list
        // starts.
        if (lastTagName.equals("extLst")) {
            DrawingMLCTOfficeArtExtension officeArtExtension = new DrawingMLCTOfficeArtExtension();
            
            if (attr.getValue("uri") != null) {
                officeArtExtension.uri = attr.getValue("uri");
            }
            
            getDrawingMLContext().extLst.addExt(officeArtExtension);
        } else if (lastTagName.equals("xfrm")) {
            long coordinateWidth = 0L;
            long coordinateheight = 0L;
            float twipWidth = 0.0f;
            float twipHeight = 0.0f;
            // A missing cx or cy leaves both the raw and twip size at zero. For example, cx =
            // 914400, which is one inch, corresponds to 1440 twips.
            if (attr.getValue("cx") != null) {
                coordinateWidth = Long.parseLong(attr.getValue("cx"));
                String width = Double.toString(coordinateWidth);
                twipWidth = CSS2UnitValue.twip(width, CSS2UnitValue.Unit.emu);
            }
            if (attr.getValue("cy") != null) {
                coordinateheight = Long.parseLong(attr.getValue("cy"));
                String height = Double.toString(coordinateheight);
                twipHeight = CSS2UnitValue.twip(height, CSS2UnitValue.Unit.emu);
            }
            
            CoordinateSpace coordinateSpace = getDrawingMLContext().coordinateSpace;
            // The coordinate space is resized only if one is pending. The bounds below are
            // likewise changed only if set.
            if (coordinateSpace != null) {
                coordinateSpace.setCoordinateRectangle(new Rectangle(0, 0, (int)coordinateWidth, (int)coordinateheight));
            }
            
            FloatRectangularBounds bounds = getDrawingMLContext().bounds;
            if (bounds != null) {
                bounds.setWidth(twipWidth);
                bounds.setHeight(twipHeight);
            }
            
        } else if (lastTagName.equals("txXfrm")) {
            // Unlike the xfrm branch, a text transform changes only the bounds and leaves the
            // coordinate space as it is.
            FloatRectangularBounds bounds = getDrawingMLContext().bounds;
            
            float twipWidth = 0.0f;
            float twipHeight = 0.0f;
            String width;
            String height;
            
            // Long.parseLong throws NumberFormatException for text that is not an integer, and it
            // is not caught here.
            if (attr.getValue("cx") != null) {
                long coordinateWidth = 0L;
                coordinateWidth = Long.parseLong(attr.getValue("cx"));
                width = Double.toString(coordinateWidth);
                twipWidth = CSS2UnitValue.twip(width, CSS2UnitValue.Unit.emu);
            }
            
            if (attr.getValue("cy") != null) {
                long coordinateheight = 0L;
                coordinateheight = Long.parseLong(attr.getValue("cy"));
                height = Double.toString(coordinateheight);
                twipHeight = CSS2UnitValue.twip(height, CSS2UnitValue.Unit.emu);
            }
            
            if (bounds != null) {
                bounds.setWidth(twipWidth);
                bounds.setHeight(twipHeight);
            }
        }
    }
}
