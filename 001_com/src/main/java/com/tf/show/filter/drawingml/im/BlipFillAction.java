/*
 * Builds the blip and fill formats for a blipFill element and hands them to whatever owns the
 * fill. start puts a fresh BlipFormat and a filled FillFormat of type 3 into the shared DrawingML
 * context, where child actions such as BlipAction and BiLevelAction fill them in. end reads the
 * parent tag to choose the target: a shape, a picture, a slide background, a group shape, run
 * properties or a table cell or table. Both context fields are reset afterwards, so each blipFill
 * starts from empty formats.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElement;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.text.ShowStyleConstants;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for the following tags in Pptx document :
 * <p>blipFill</p>
 */
final class BlipFillAction extends ShowDrawingMLAction {
    
    /**
     * Constructor
     * @param handler
     */
    public BlipFillAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    } 
    
    public final void start(String uri, Attributes attributes) throws SAXException {        
        // rotWithShape is copied only when present, so an absent attribute leaves the format
        // without that entry rather than setting false.
        BlipFormat blipFormat = new BlipFormat();
        
        if(attributes.getValue("rotWithShape") != null) {
            blipFormat.setRotWithShape((stringToBoolean(attributes.getValue("rotWithShape"))));
        }
        
        // Type 3 is set here before any child is read, so every target that keeps the fill format
        // sees it as filled with this type.
        FillFormat fillFormat = new FillFormat();
          fillFormat.setFilled(true);
          fillFormat.setType(3);
          
        getDrawingMLContext().blipFormat = blipFormat;
        getDrawingMLContext().fillFormat = fillFormat;
          
    }
    
    public final void end(String uri) throws SAXException {
        String parentTag = getParentTag();
        BlipFormat blipFormat = getDrawingMLContext().blipFormat;
        FillFormat fillFormat = getDrawingMLContext().fillFormat;
        // In a shape's spPr the image index is dropped from the blip format and kept only in the
        // fill format, so the shape draws the picture as its fill.
        if(parentTag.equals("spPr")) {    // in the slide
            blipFormat.remove(BlipFormat.IMAGE_INDEX);
            IShape shape = getCurrentShape();
            shape.setFillFormat(fillFormat);
            shape.setBlipFormat(blipFormat);
        } else if(parentTag.equals("pic")) {    // in the slide
            // For a pic the picture itself is the content, so the fill is turned off and its type
            // and image index removed, leaving the image index only in the blip format.
            fillFormat.setFilled(false);
            fillFormat.remove(FillFormat.TYPE);
            fillFormat.remove(FillFormat.IMAGE_INDEX);
            IShape shape = getCurrentShape();
            shape.setFillFormat(fillFormat);
            shape.setBlipFormat(blipFormat);
        }else if(parentTag.equals("bgPr")){
            // Only the fill format reaches the background; the blip format, including any bi-level
            // flag, is discarded.
            super.dHandler.presentationHandler.getCurrentSlide().getBackground().setFillFormat(fillFormat);
        } else if(parentTag.equals("grpSpPr")) { // in the group shape
            // Without current group shape data the formats are dropped.
            if(super.dHandler.presentationHandler.getCurrentGroupShapeData() != null) {
                super.dHandler.presentationHandler.getCurrentGroupShapeData().groupFill = fillFormat;
                // With the image index gone, a blip format that held nothing else is empty and is
                // not stored as the group's blip.
                blipFormat.remove(BlipFormat.IMAGE_INDEX);
                if(!blipFormat.isEmpty()) {
                    super.dHandler.presentationHandler.getCurrentGroupShapeData().groupBlip = blipFormat;
                }
            }
        } else if(parentTag.equals("rPr") || parentTag.equals("defRPr")) {
            // Text runs get only the fill format, which already carries the image index set by
            // BlipAction.
            ShowStyleConstants.setFillFormat(getDrawingMLContext().runProperties, fillFormat);
        } else if(parentTag.equals("tcPr")){
        	// peekElement returns the element on top of the table reader; under tcPr it is cast to
        	// cell properties and under tblPr to table properties, so the reader must have pushed
        	// the matching element.
        	TableElement tableElement = super.dHandler.presentationHandler.getTableElementReader().peekElement();
        	TableFillContext fillContext = TableFillContext.blipFormatToFillContext(blipFormat);
        	((TableCellProperties)tableElement).setFillContext(fillContext);
        }else if(parentTag.equals("tblPr")){
        	TableElement tableElement = super.dHandler.presentationHandler.getTableElementReader().peekElement();
        	TableFillContext fillContext = TableFillContext.blipFormatToFillContext(blipFormat);
        	((TableProperties)tableElement).setFillContext(fillContext);
        }
        // initialization
        getDrawingMLContext().fillFormat = null;
        // Clearing both fields makes later blip or biLevel tags outside a blipFill see null
        // instead of writing into a format that was already handed to a shape.
        getDrawingMLContext().blipFormat = null;

    }
}
