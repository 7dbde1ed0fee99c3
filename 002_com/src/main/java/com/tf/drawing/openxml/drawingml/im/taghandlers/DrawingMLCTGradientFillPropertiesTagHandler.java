/*
 * Parses gradient fill properties. start maps the "flip" and "rotWithShape" attributes.
 * getNewHandler gives out handlers for the stop list, the shade-properties group and tileRect,
 * each at most once, and notifyElementEnd folds their results in. Picture imports build a
 * FillFormatContext that starts with fill type 10, which drops to 0 when the stop list holds a
 * single stop. Other imports store the child model objects on DrawingMLCTGradientFillProperties.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFilterUtil;

import java.util.List;

import org.xml.sax.Attributes;

public final class DrawingMLCTGradientFillPropertiesTagHandler extends
        DrawingMLTagHandler<DrawingMLCTGradientFillProperties> {

    /* For picture */
    public FillFormatContext fillFormatContext = null;
    
    public DrawingMLCTGradientFillPropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attributes) {
        super.start(name, attributes);
        
        object = new DrawingMLCTGradientFillProperties();
        if (attributes.getValue("flip") != null) {
            /*
             * 0: none
             * 1: x
             * 2: y
             * 3: xy
             */
            int flip = -1;
            
            // Flip names map to codes: "none" gives 0, "x" gives 1, "y" gives 2 and "xy" gives 3.
            // Any other value leaves flip at -1, which is still stored.
            if (attributes.getValue("flip").equals("none")){
                flip = 0;
            }else if (attributes.getValue("flip").equals("x")){
                flip = 1;
            }else if (attributes.getValue("flip").equals("y")){
                flip = 2;
            }else if (attributes.getValue("flip").equals("xy")){
                flip = 3;
            }
            
            object.flip = flip;
        }
        
        if (attributes.getValue("rotWithShape") != null) {
            // Applied only when the attribute is present, so the model's own default stays
            // otherwise.
            object.rotWithShape = stringToBoolean(attributes
                    .getValue("rotWithShape"));
        }
        
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            // The fill context starts as fill type 10. A single-stop list later switches it to 0
            // in notifyElementEnd.
            fillFormatContext = new FillFormatContext();
            fillFormatContext.setFillType(10);
            
            // Reads back from the model object, so the flip and rotWithShape parsing above must
            // come first.
            fillFormatContext.setFlipMode(object.getFlip());
            fillFormatContext.setRotWithShape(object.getRotWithShape());
        }
    }

    /**
     * Each of these flags lets its child kind be handed out only once per gradient.
     */
    private boolean isReadGsLst = false;

    private boolean isRead_EG_ShadeProperties = false;

    private boolean isReadTileRect = false;

    /**
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#getNewHandler(java.lang.String)
     */
    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;

        // "gsLst" is checked first. Every other name, including a repeated gsLst, is offered to
        // the shade-properties group and then tested as tileRect.
        if ((name.compareTo("gsLst") == 0) && isReadGsLst == false) {
            handler = new DrawingMLCTGradientStopListTagHandler(context);
            handler.setParent(this);
            isReadGsLst = true;
        } else {
            if ((isRead_EG_ShadeProperties == false)) {
                DrawingMLEGShadePropertiesTagHandler _EG_ShadePropertiesTagHandler = new DrawingMLEGShadePropertiesTagHandler(
                        context);
                handler = _EG_ShadePropertiesTagHandler.getHandler(name);
                if (handler != null) {
                    _EG_ShadePropertiesTagHandler.setParent(this);
                    // Started with the name "_EG_ShadeProperties", which is the name
                    // notifyElementEnd matches for this group.
                    _EG_ShadePropertiesTagHandler.start("_EG_ShadeProperties", null);
                    isRead_EG_ShadeProperties = true;
                    // The early return keeps a name already claimed by the shade group from also
                    // being tested as tileRect.
                    return handler;
                }
            }
            if ((name.compareTo("tileRect") == 0) && isReadTileRect == false) {
                handler = new DrawingMLCTRelativeRectTagHandler(context);
                handler.setParent(this);
                isReadTileRect = true;
            }
        }

        return handler;
    }

    /**
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#notifyElementEnd(java.lang.String, com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler)
     */
    public final void notifyElementEnd(String name, DrawingMLTagHandler childHandler) {

        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            if ((name.compareTo("gsLst") == 0)) {
                DrawingMLCTGradientStopListTagHandler handler = (DrawingMLCTGradientStopListTagHandler) childHandler;
                
                List<GradientColorElement> gradClrLst = handler.gradClrLst;
                // With two or more stops, the full list is kept, the first stop's color becomes
                // the main color and the last stop's the second color. With three stops, for
                // example, indices 0 and 2 are used. The casts require every stop color to be a
                // DrawingMLMSOColor.
                if (gradClrLst.size() > 1) {
                    fillFormatContext.setGradientColorElements(gradClrLst);
                    GradientColorElement stop = gradClrLst.get(0);
                    DrawingMLMSOColor msoColor = (DrawingMLMSOColor) stop.c;
                    fillFormatContext.setDrawingMLMSOColor(msoColor);

                    stop = gradClrLst.get(gradClrLst.size() - 1);
                    msoColor = (DrawingMLMSOColor) stop.c;
                    fillFormatContext.setSecondColor(msoColor);
                } else {
                	// A single stop switches the fill to type 0 and uses that stop's color alone.
                	fillFormatContext.setFillType(0);
                	GradientColorElement stop = gradClrLst.get(0);
                	DrawingMLMSOColor msoColor = (DrawingMLMSOColor) stop.c;
                    fillFormatContext.setDrawingMLMSOColor(msoColor);
                }
            } else if ((name.compareTo("_EG_ShadeProperties") == 0)) {
                DrawingMLEGShadePropertiesTagHandler handler = (DrawingMLEGShadePropertiesTagHandler) childHandler;
                // Shade settings parsed by the group's own fill context are merged into this
                // handler's context.
                fillFormatContext.merge(handler.fillFormatContext);
            } else if ((name.compareTo("tileRect") == 0)) {
                DrawingMLCTRelativeRect relativeRect = (DrawingMLCTRelativeRect) childHandler.getObject();
                // The tile rectangle is turned into ratio bounds by
                // DrawingMLFilterUtil.getRatioBoundsForGradation before it is stored.
                fillFormatContext.setTileRect(DrawingMLFilterUtil.getRatioBoundsForGradation(relativeRect));

            }
        } else {
            // For non-picture imports, each child's model object is stored unchanged in the field
            // matching its element name.
            if ((name.compareTo("gsLst") == 0)) {
                object.gsLst = (DrawingMLCTGradientStopList) childHandler.getObject();
            } else if ((name.compareTo("_EG_ShadeProperties") == 0)) {
                object._EG_ShadeProperties = (DrawingMLEGShadeProperties) childHandler.getObject();
            } else if ((name.compareTo("tileRect") == 0)) {
                object.tileRect = (DrawingMLCTRelativeRect) childHandler.getObject();
            }
        }
    }
}
