/*
 * Turns the attributes of a bodyPr element into a TextFormat for the current shape. start builds a
 * new TextFormat from rotation, vertical flow, wrap, insets, columns, column spacing, the WordArt
 * flag and the anchor, and stores it in the shared DrawingML context. end, called after child
 * elements have been handled, reads the format back from the context and sets it on the current
 * shape. Placeholder shapes skip some defaults that ordinary shapes receive, so those values stay
 * unset.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextColumnCount;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextVerticalType;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.UnitConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for the following tags in Pptx document :
 * <p>bodyPr</p>
 */
final class BodyPrAction extends ShowDrawingMLAction {
    
    /**
     * Constructor
     * @param handler
     */
    public BodyPrAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    } 
    
    public final void start(String uri, Attributes attributes) throws SAXException {
        
        // Decided once from the current shape and used below to skip defaults for placeholders.
        boolean isPlaceHolder = PlaceholderUtil.isPlaceholder(getCurrentShape());
        
        TextFormat textFormat = new TextFormat();
        
        if(attributes.getValue("rot") != null) {
            DrawingMLSTAngle cRot = DrawingMLSTAngle.createObjectFromString(attributes.getValue("rot"));
            // The angle in degrees is divided by 90, so rot="5400000" (90 degrees) gives a font
            // rotation of 1.0 and 180 degrees gives 2.0.
            textFormat.setFontRotation(cRot.getValueInDegree()/90.0);
        }
        
        if(attributes.getValue("vert") != null) {
            DrawingMLSTTextVerticalType type = DrawingMLSTTextVerticalType.fromString(attributes.getValue("vert"));
            if (type != null ) {
            	// A vert value the parser does not recognise returns null and leaves the flow type
            	// unset.
            	textFormat.setFlowType(type.getPPT2003Value());
			}
        }
        
        if(attributes.getValue("wrap") != null) {
            String wrap = attributes.getValue("wrap");
            if (wrap != null) {
				// "square" gives 0 and "none" gives 2; any other value also falls back to 0.
				textFormat
						.setWrapMode(wrap.equals("square") ? 0
								: wrap.equals("none") ? 2
										: 0);
			} else {
				if (!isPlaceHolder) {
					textFormat.setWrapMode(0);
				}
			}
        }
        
        // insets are converted from EMU to points
        if(attributes.getValue("lIns") != null) {
            DrawingMLSTCoordinate32 lIns = DrawingMLSTCoordinate32.createObjectFromString(attributes.getValue("lIns"));
            textFormat.setMarginLeft(UnitConverter.convert(lIns.value.intValue(), 3, 2));
        }
        
        if(attributes.getValue("tIns") != null) {
            DrawingMLSTCoordinate32 tIns = DrawingMLSTCoordinate32.createObjectFromString(attributes.getValue("tIns"));
            textFormat.setMarginTop(UnitConverter.convert(tIns.value.intValue(), 3, 2));
        }
        
        if(attributes.getValue("rIns") != null) {
            DrawingMLSTCoordinate32 rIns = DrawingMLSTCoordinate32.createObjectFromString(attributes.getValue("rIns"));
            textFormat.setMarginRight(UnitConverter.convert(rIns.value.intValue(), 3, 2));
        }
        
        if(attributes.getValue("bIns") != null) {
            DrawingMLSTCoordinate32 bIns = DrawingMLSTCoordinate32.createObjectFromString(attributes.getValue("bIns"));
            textFormat.setMarginBottom(UnitConverter.convert(bIns.value.intValue(), 3, 2));
        }
        
        if(attributes.getValue("numCol") != null) {
            DrawingMLSTTextColumnCount numCol = DrawingMLSTTextColumnCount.createObjectFromString(attributes.getValue("numCol"));
            // The column count is stored even when it is 1; the unsupported-data check below only
            // reacts to counts above 1.
            textFormat.setTextColumn(numCol.value);
            
            UnSupportedDataSet unsupportedDataSet = super.dHandler.presentationHandler.getShowDocument().getImportInfo();
            // Records multi-column text once in the document's import info; the hasUnSupportedData
            // check keeps later bodyPr elements from adding it again.
            if( numCol.value.intValue() > 1
                    && !unsupportedDataSet.hasUnSupportedData(UnSupportedData.SHOW_TEXT_COLUMN)){
                unsupportedDataSet.addUnsupportedData(UnSupportedData.SHOW_TEXT_COLUMN);
            }
        }
        
        if(attributes.getValue("spcCol") != null) {
            DrawingMLSTPositiveCoordinate32 spcCol = DrawingMLSTPositiveCoordinate32.createObjectFromString(attributes.getValue("spcCol"));
            // spcCol is parsed as a positive coordinate and its raw value is stored without the
            // EMU conversion used for the insets.
            textFormat.setTextSpaceColumn(spcCol.value.value);
        }
        
        if(attributes.getValue("fromWordArt") != null) {
            textFormat.setFromWordArt(stringToBoolean(attributes.getValue("fromWordArt")));
        }        
        
        String anchor  = null;
        Boolean anchorCtr = null;
        if(attributes.getValue("anchor") != null) {
            anchor = attributes.getValue("anchor");
        }
        
        if(attributes.getValue("anchorCtr") != null) {
            anchorCtr = stringToBoolean(attributes.getValue("anchorCtr"));
        }
        
        // The type is chosen only when anchor is present; anchorCtr alone, without anchor, does
        // not set any type.
        if( anchor != null){
            int type = 0;
            // For example anchor="ctr" with anchorCtr="1" gives 4, and anchor="ctr" without
            // anchorCtr gives 1; an anchor value other than t, ctr or b keeps 0.
            if( anchorCtr != null && anchorCtr){
                // anchorCtr selects the centered variants of the anchor types
                if( anchor.equals("t")){
                    type = 3;
                } else if( anchor.equals("ctr")){
                    type = 4;
                } else if( anchor.equals("b")){
                    type = 5;
                }
            } else {
                if( anchor.equals("t")){
                    type = 0;
                } else if( anchor.equals("ctr")){
                    type = 1;
                } else if( anchor.equals("b")){
                    type = 2;
                }
            }
            textFormat.setAnchorType(type);
        } else {
            // A missing anchor gives ordinary shapes type 0, while placeholders and shapes with an
            // anchorCtr attribute keep no anchor type in this format.
            if (!isPlaceHolder && anchorCtr == null) {
            	textFormat.setAnchorType(0);
			}
        }
        
        // Stored so that end can attach it to the shape once the element closes.
        getDrawingMLContext().textFormat = textFormat;
    }
    
    public final void end(String uri) throws SAXException {
        IShape shape = getCurrentShape();
        TextFormat textFormat = getDrawingMLContext().textFormat;
        // Replaces the shape's text format with the one built in start.
        shape.setTextFormat(textFormat);
    }
}
