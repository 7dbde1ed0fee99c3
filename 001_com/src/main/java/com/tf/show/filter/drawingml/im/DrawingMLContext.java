/*
 * Holds the parse state that the DrawingML tag actions share while one document is read. Start
 * actions create or reset fields, nested actions fill them, and end actions apply the values to
 * shapes, formats or text properties and usually set the fields back to null. The two methods fold
 * pending alpha operations into a result and clear them. Because of this, the order in which
 * elements start and end decides which shape or format gets each value.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.EffectList;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.Scene3DFormat;
import com.tf.drawing.Shape3DFormat;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.TextFormat;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.color.operations.IColorOperation;
import com.tf.drawing.color.operations.RatioColor;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.DrawingMLArgumentPoint;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGOfficeArtExtensionList;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TabStop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class DrawingMLContext {
    
    FloatRectangularBounds bounds = null;
    /**
     * Pending coordinate space, which ExtAction resizes from xfrm sizes. CustGeomAction uses it
     * when the paths give no size of their own and then sets it to null.
     */
    CoordinateSpace coordinateSpace = null;
    

    /**
     * Adjust values and guide values that CustGeomAction passes to CustomShapeGenerator.
     */
    Collection<DrawingMLGuide> adjustValues = null;
    Collection<DrawingMLGuide> guideValues = null;
    /**
     * CxnLstAction replaces these with new lists, and CxnAction appends angles.
     */
    Collection<DrawingMLArgumentPoint> connectionSites = null;
    Collection<DrawingMLArgument> connectionAngles = null;
    /**
     * DPtAction attaches points to the last command of the last path here, and CustGeomAction
     * reads all the paths.
     */
    DrawingMLCTPath2DList pathList = null;
    private DrawingMLCTPath2D path = null;
    DrawingMLCTGeomRect textRect = null;
    
    BlipFormat blipFormat = null;
    FillFormat fillFormat = null;
    LineFormat lineFormat = null;
    /**
     * Current color, which DuotoneAction and ExtrusionClrAction read and then set to null.
     */
    public DrawingMLMSOColor color = null; 
    /**
     * Second color, which DuotoneAction uses for the second duotone slot.
     */
    DrawingMLMSOColor secondeColor = null;
    GradientProperty gradientProperty = null;
    EffectList effectList = null;
    Scene3DFormat scene3dFormat = null;
    Shape3DFormat shape3dFormat = null;
    
    public boolean needsNewLine = false; 
    
    TextFormat textFormat = null;
    SimpleAttributeSet paragraphProperties = null;
    SimpleAttributeSet runProperties = null;
    DrawingMLCTHyperlink hyperLink = null;
    HashMap<StyleType, StyleRef> styleMap = null;
    ArrayList<TabStop> tabSet = null;
    
    /**
     * Alpha operations waiting to be applied. Both methods below consume them and set the field to
     * null.
     */
    GroupColorOperation alphaOperations = null;
    
    StringBuilder characters = null;
    
    /**
     * Extension list that ExtLstAction creates and ExtAction fills. ExtLstAction clears it only
     * when the parent is sp3d.
     */
    DrawingMLEGOfficeArtExtensionList extLst = null;
    
    /**
     * Applies the pending alphaOperations, clears them and returns the resulting alpha (0-255).
     */
    public final int getResultAlpha() {
        /* alphaOperations set as part of <schemeClr>
         * <schemeClr val="accent2">
         * <shade val="30000"/>
         * <satMod val="115000"/>
         * <alpha val="50000"/>
         * </schemeClr>
         * now alpha should be extracted
         */
        
        RatioColor ratioColor = new RatioColor(0.0f, 0.0f, 0.0f, 1.0f);
        // With no pending operations, alpha stays at 1.0 and the result is 255.
        if(alphaOperations != null) {
            alphaOperations.apply(ratioColor);
        }
        alphaOperations = null;
        // The cast truncates. An alpha of 0.5 gives 127, because 127.5 is cut down.
        return (int)(ratioColor.alpha * 255);
    }
    
    /**
     * DrawingMLMSOColor's IColorOperation has extra alpha operations, it should be merged.
     * @param setColor
     * @return a copy of the color with the pending alpha operations added, or null
     */
    public final DrawingMLMSOColor getAlphaMergedColor(DrawingMLMSOColor setColor) {
        DrawingMLMSOColor result = null;
        
        // A null color returns null and leaves any pending alpha operations in place.
        if(setColor != null) {
            result = new DrawingMLMSOColor(setColor);
            
            // color operation should be alpha operations added
            GroupColorOperation colorOperation = setColor.getColorOperation().clone();
            // Pending operations are cloned and appended after the color's own operations, then
            // cleared so they are not applied to another color. Without pending operations, the
            // color still gets a clone of its own operation group.
            if(alphaOperations != null) {
                for(IColorOperation operation : (List<IColorOperation>) (List) alphaOperations.getOperationList()) {
                    colorOperation.add(operation.clone());
                }
                
                alphaOperations = null;
            }
            result.setColorOperation(colorOperation);
        }
        
        return result;
    }
}
