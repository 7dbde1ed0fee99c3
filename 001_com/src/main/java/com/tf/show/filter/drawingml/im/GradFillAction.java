/*
 * Builds a gradient fill. Start creates a gradient property with flip mode and rotate-with-shape
 * settings and places it in the shared context, where child elements add stops, a path and other
 * details. End hands the finished gradient to its owner, chosen by the parent tag: shape, line,
 * slide background, group shape, text run, underline, table cell or table. The context gradient is
 * then cleared.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.LineFormat;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.text.ShowStyleConstants;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:gradFill<br>
 * CT_GradientFillProperties<br>
 * <pre>
 * parents: 
 *     a:defRPr
 *     a:lnB
 *     a:lnBlToTr
 *     a:lnL
 *     a:lnR
 *     a:lnT
 *     a:lnTlToBr
 *     a:ln
 *     a:rPr
 *     a:uFill
 *     p:bgPr
 *     p:grpSpPr
 *     p:spPr
 *     a:tcPr
 *     a:tblPr
 * </pre>
 */
final class GradFillAction extends ShowDrawingMLAction {

    public GradFillAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        // Flip values map as none to 0, x to 1, y to 2 and xy to 3; a missing or unrecognised
        // value leaves -1.
        int flipType = -1;
        if (attrs.getValue("flip") != null) {
            if (attrs.getValue("flip").equals("none")) {
                flipType = 0;
            } else if (attrs.getValue("flip").equals("x")) {
                flipType = 1;
            } else if (attrs.getValue("flip").equals("y")) {
                flipType = 2;
            } else if (attrs.getValue("flip").equals("xy")) {
                flipType = 3;
            }
        }
        // Rotation with the shape defaults to true when the attribute is absent.
        boolean flipRotateWithShape = true;
        if (attrs.getValue("rotWithShape") != null) {
            flipRotateWithShape = stringToBoolean(attrs.getValue("rotWithShape"));
        }
        
        GradientProperty gradientProperty = new GradientProperty();
        gradientProperty.setFlipMode(flipType);
        gradientProperty.setRotWithShape(flipRotateWithShape);
        getDrawingMLContext().gradientProperty = gradientProperty;
    }

    @Override
    public final void end(String name) throws SAXException {
        String parentTag = getParentTag();
        GradientProperty gradientProperty = getDrawingMLContext().gradientProperty;
        // The shape, background, group, run, cell and table branches each wrap the gradient in a
        // new filled fill format of type 10. The line branch instead marks the existing line
        // format as stroked with type 11.
        if (parentTag.equals("spPr")) {
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(true);
            fillFormat.setType(10);
            fillFormat.setGradientProperty(gradientProperty);
            getCurrentShape().setFillFormat(fillFormat);
            
        } else if (parentTag.equals("ln") || parentTag.equals("lnL") || parentTag.equals("lnR") || parentTag.equals("lnT")
                || parentTag.equals("lnB") || parentTag.equals("lnBlToTr") || parentTag.equals("lnTlToBr")) {
            // Line borders take the gradient only if a line format is already in the context; its
            // plain color is set from the first stop, so the gradient needs at least one stop
            // here.
            LineFormat lineFormat = getDrawingMLContext().lineFormat;
            if (lineFormat != null) {
                lineFormat.setStroked(true);
                lineFormat.setType(11);
                lineFormat.setColor(new DrawingMLMSOColor(gradientProperty.colorList.get(0).c));
                lineFormat.setGradientProperty(gradientProperty);
            }
        } else if (parentTag.equals("bgPr")) {
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(true);
            fillFormat.setType(10);
            fillFormat.setGradientProperty(gradientProperty);
            dHandler.presentationHandler.getCurrentSlide().getBackground().setFillFormat(fillFormat);
            
        } else if (parentTag.equals("grpSpPr")) {
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(true);
            fillFormat.setType(10);
            fillFormat.setGradientProperty(gradientProperty);
            // The group fill is stored only when group shape data is present; otherwise the fill
            // is dropped.
            if (dHandler.presentationHandler.getCurrentGroupShapeData() != null) {
                dHandler.presentationHandler.getCurrentGroupShapeData().groupFill = fillFormat;
            }
            
        } else if (parentTag.equals("rPr") || parentTag.equals("defRPr")) {
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(true);
            fillFormat.setType(10);
            fillFormat.setGradientProperty(gradientProperty);
            ShowStyleConstants.setFillFormat(getDrawingMLContext().runProperties, fillFormat);
            
        } else if (parentTag.equals("uFill")) {
            // the underline takes the color of the last gradient stop
            List colorStops = gradientProperty.colorList;
            // size()-1 picks the last stop: with three stops at indexes 0, 1 and 2, the underline
            // gets the color at index 2.
            GradientColorElement middleStop = (GradientColorElement) colorStops.get(colorStops.size()-1);
            ShowStyleConstants.setUnderlineColor(getDrawingMLContext().runProperties, middleStop.c);
            
        } else if (parentTag.equals("tcPr")) {
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(true);
            fillFormat.setType(10);
            fillFormat.setGradientProperty(gradientProperty);
            // Cell and table fills go to the element that peekElement returns from the table
            // reader, after conversion from fill format to a table fill context.
            TableCellProperties cellProperties = dHandler.presentationHandler.getTableElementReader().<TableCellProperties>peekElement();
            TableFillContext fillContext = TableFillContext.fillFormatToFillContext(fillFormat);
            cellProperties.setFillContext(fillContext);
            
        } else if (parentTag.equals("tblPr")) {
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(true);
            fillFormat.setType(10);
            fillFormat.setGradientProperty(gradientProperty);
            TableProperties tableProperties = dHandler.presentationHandler.getTableElementReader().<TableProperties>peekElement();
            TableFillContext fillContext = TableFillContext.fillFormatToFillContext(fillFormat);
            tableProperties.setFillContext(fillContext);
        }
        
        // Once this is cleared, stop-list and path elements outside a gradient fill find no
        // gradient and skip their work.
        getDrawingMLContext().gradientProperty = null;
    }
}
