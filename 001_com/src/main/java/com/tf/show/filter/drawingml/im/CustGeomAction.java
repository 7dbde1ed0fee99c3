/*
 * Turns the custom geometry collected in the shared DrawingMLContext into settings on the current
 * AutoShape when the custom geometry element ends. Earlier actions fill the context with adjust
 * values, guides, the path list, connection sites and angles and the text rectangle. end passes
 * these to CustomShapeGenerator and sets its results on the shape. The coordinate space comes from
 * the paths' own w and h when both are non-zero; otherwise the pending one in the context is used
 * and then cleared. Literal text box edges are rescaled into that coordinate space before the text
 * box is stored.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.Formula;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapePath;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.CustomShapeGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.TextBoxRect;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.Iterator;

import org.xml.sax.SAXException;

/**
 * 
 * when this <custGeom> tag has been processed, start tag and end tag should
 * be located.
 * contains <adjustValueList> <guideLocationList> <pathList> <ConnectList>
 * <TextRect>
 *
 */
final class CustGeomAction extends ShowDrawingMLAction {
    
    /**
     * constructor
     */
    public CustGeomAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }
    
    /**
     * this method will process end tag of <custGeom>
     * collect <adjustValueList> <guideLocationLst> <pathList> <ConnectList> <TextRect>
     * element, and apply them to the current shape.
     */
    public final void end(String name) throws SAXException {
        
        // pathList must be non-null here, since getPaths is called on it. The other context values
        // are handed to the generator as they are, whether set or not.
        Collection adjustValueCollection = getDrawingMLContext().adjustValues;
        Collection guideValueCollection = getDrawingMLContext().guideValues;
        DrawingMLCTPath2DList path2DList = getDrawingMLContext().pathList;
        Collection connectCollection = getDrawingMLContext().connectionSites;
        Collection angleCollection = getDrawingMLContext().connectionAngles;
        DrawingMLCTGeomRect textRect = getDrawingMLContext().textRect;
        
        // The generator turns the DrawingML guides, paths, connection data and text rectangle into
        // the adjust values, ShapePath, formulas, connection points and text box read below. Any
        // of these results may be null, and each null is skipped when it is applied.
        CustomShapeGenerator generator =
        new CustomShapeGenerator(adjustValueCollection, guideValueCollection, path2DList.getPaths(),
        connectCollection, angleCollection, textRect);
        
        int[] adjustValue = generator.getAdjustValues();
        ShapePath shapePath = generator.shapePath;
        Formula formula[] = generator.getFormulas();
        ArgumentPoint connectArgument[] = generator.connectionSites;
        int connectAngle[] = generator.connectionAngles;
        
        // getPaths() is called again to make a separate pass over the paths. A path's w or h
        // replaces the running value only when present, so the last path that gives each one wins.
        // For example, if the first path has w=21600 and h=21600 and the second has neither, the
        // result stays 21600 by 21600.
        Iterator pathListItr = path2DList.getPaths();
        long coordinateWidth = 0L;
        long coordinateHeight = 0L;
        while (pathListItr.hasNext()) {
            DrawingMLCTPath2D path2D = (DrawingMLCTPath2D) pathListItr.next();
            if (path2D.getW() != null) {
                coordinateWidth = path2D.getW().value;
            }
            if (path2D.getH() != null) {
                coordinateHeight = path2D.getH().value;
            }
        }
        
        CoordinateSpace coordinateSpace = null;
        // A zero from either dimension, including a path list that gives no w or h at all, leaves
        // coordinateSpace null. The shape then takes the context's pending coordinate space
        // instead.
        if (coordinateWidth != 0 && coordinateHeight != 0) {
            coordinateSpace = new CoordinateSpace(new Rectangle(0, 0, (int) coordinateWidth, (int) coordinateHeight));
        }
        TextBoxRect textBoxRect = generator.textboxRect;
        // apply it to AutoShape
        AutoShape customShape = (AutoShape) getCurrentShape();
        customShape.setShapeType(0);
        
        
        // Adjust values are set by position, so the i-th value from the generator becomes adjust
        // value i on the shape.
        if (adjustValue != null) {
            for (int i = 0; i < adjustValue.length; i++) {
                customShape.setAdjustValue(i, adjustValue[i]);
            }
        }
        
        if (shapePath != null) {
            customShape.setPath(shapePath);
        }
        
        if (formula != null) {
            customShape.setFormulas(formula);
        }
        
        if (connectArgument != null) {
            customShape.setConnectLocation(connectArgument);
        }
        
        if (connectAngle != null) {
            customShape.setConnectAngles(connectAngle);
        }
        
        if (coordinateSpace != null) {
            customShape.setCoordinateSpace(coordinateSpace);
        } else {
            customShape.setCoordinateSpace(getDrawingMLContext().coordinateSpace);
        }
        // clear the pending coordinate space
        getDrawingMLContext().coordinateSpace = null;
        
        // Only the first bounds entry of the text box is examined and rescaled.
        if (textBoxRect != null) {
            TextBoxRect.TextBoxBounds tbb = textBoxRect.getBounds()[0];
            Argument a1 = tbb.getX1();
            Argument a2 = tbb.getX2();
            Argument a3 = tbb.getY1();
            Argument a4 = tbb.getY2();
            // The rescale runs when at least one of the four edges is a literal value rather than
            // a formula index. Formula-index edges are left as they are.
            if( !((Object) a1 instanceof Argument.FormulaIndex) || !((Object) a2 instanceof Argument.FormulaIndex) 
                    || !((Object) a3 instanceof Argument.FormulaIndex) || !((Object) a4 instanceof Argument.FormulaIndex) ) {
                // The shape's bounds are turned from twips into EMU with CSS2UnitValue.emu so they
                // match the units of the literal edges. If the bounds are not RectangularBounds,
                // defaultBounds stays an empty Rectangle.
                Rectangle defaultBounds = new Rectangle();
                if (customShape.getBounds() instanceof RectangularBounds) {
                    defaultBounds = ((RectangularBounds) customShape.getBounds()).toRectangle();
                    defaultBounds.width = Math.round(CSS2UnitValue.emu(String.valueOf(defaultBounds.width), CSS2UnitValue.Unit.twip));
                    defaultBounds.height = Math.round(CSS2UnitValue.emu(String.valueOf(defaultBounds.height), CSS2UnitValue.Unit.twip));
                }
                CoordinateSpace cs = customShape.getCoordinateSpace();
                // Each literal edge becomes value * coordinate-space extent / shape extent. For
                // example, x1 = 457200 with a coordinate width of 21600 and a shape width of
                // 914400 gives 10800.
                if( ! ((Object) a1 instanceof Argument.FormulaIndex) ) tbb.getX1().setValue((int)Math.round(a1.getValue() * cs.getWidth() / defaultBounds.width));
                if( ! ((Object) a2 instanceof Argument.FormulaIndex) ) tbb.getX2().setValue((int)Math.round(a2.getValue() * cs.getWidth() / defaultBounds.width));
                if( ! ((Object) a3 instanceof Argument.FormulaIndex) ) tbb.getY1().setValue((int)Math.round(a3.getValue() * cs.getHeight() / defaultBounds.height));
                if( ! ((Object) a4 instanceof Argument.FormulaIndex) ) tbb.getY2().setValue((int)Math.round(a4.getValue() * cs.getHeight() / defaultBounds.height));
            }
            // The text box is stored under IShape.TEXTBOX_RECT whether or not any edge was
            // rescaled.
            customShape.put(IShape.TEXTBOX_RECT, textBoxRect);
        }
        
    }
}
