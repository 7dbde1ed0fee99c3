/*
 * Gathers shape properties read from DrawingML into nullable fields and copies them onto an
 * AutoShape. Callers fill the public fields and the format sub-contexts, may combine several
 * contexts with merge, and then call getResultShape or applyProperties. Most properties are
 * written only when their field is non-null, so unset ones leave the shape as it was; the connect
 * type is always written. Several steps in applyProperties read values that earlier steps in the
 * same call put on the shape, so the order of the steps matters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.AdjustHandle;
import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Formula;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapePath;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetGeometry;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.TextBoxRect;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Context for shape.
 *
 */
public class ShapeContext {

    /**
     * shape's type
     */
    public Integer shapeType = null;

    /**
     * shape's rotation
     */
    private Double rotation = null;
    /**
     * Rotation read from DrawingML; adjusted for flipping when applied to the shape.
     */
    public Double drawingMLRotation = null;

    /**
     * shape's flip
     */
    public Boolean flipH = null, flipV = null;
    
    /**
     * shape's bounds
     */
    public IClientBounds bounds = null;

    /**
     * polygon for text wrapping
     */
    public Point[] wrapPolygon = null;

    /**
     * BlipFormat context
     */
    public BlipFormatContext blipFormatContext = null;

    /**
     * LineFormat context
     */
    public LineFormatContext lineFormatContext = null;

    /**
     * FillFormat context
     */
    public FillFormatContext fillFormatContext = null;
    
    /**
     * ShadowFormat context
     */
    public ShadowFormatContext shadowFormatContext = null;
    
    /**
     * InnerShadowFormat context
     */
    public InnerShadowFormatContext innerShadowFormatContext = null;
    
    /**
     * GlowFormat context
     */
    public GlowFormatContext glowFormatContext = null;
    
    /**
     * SoftEdgesFormat context
     */
    public SoftEdgesFormatContext softEdgesFormatContext = null;
    
    /**
     * ReflectionFormat context
     */
    public ReflectionFormatContext reflectionFormatContext = null;
    
    /**
     * Path for freeform
     */
    public ShapePath path = null;

    /**
     * Coordinate space
     */
    public CoordinateSpace coordSpace = null;

    /**
     * Formulae of shape
     */
    public Formula[] formulas = null;

    /**
     * Adjust handles of shape
     */
    private AdjustHandle[] adjustHandles = null;
    
    /**
     * adjust handle values
     */
    public int[] adjustValues = null;

    /**
     * Connect locations of shape
     */
    public ArgumentPoint[] connectLocations = null;

    /**
     * Connect angles of shape
     */
    public int[] connectAngles = null;

    // 3D
    /**
     * scene3d of shape
     */
    public DrawingMLCTScene3D scene3d = null;

    /**
     * sp3d of shape
     */
    public DrawingMLCTShape3D sp3d = null;

    /**
     * textbox rect
     */
    public TextBoxRect textboxRect = null;

    /**
     * Returns result shape.<br>
     *
     * @return the result
     */
    public final AutoShape getResultShape() {
        // The shape starts empty, so the result holds only what this context carries plus the
        // fixed connect type.
        return applyProperties(new AutoShape());
    }

    /**
     * Applies the collected properties to the given shape.<br>
     * 
     */
    public AutoShape applyProperties(AutoShape shape) {

        // Shape type is handled first because the coordinate-space step below reads shapeType,
        // which this block may rewrite to 999.
        if (shapeType != null) {

            // Custom preset types keep their original id and are stored as type 999.
            shape.setShapeType(shapeType);
            if (PresetGeometry.isCustomTypeId(shapeType)) {

                int originalId = PresetGeometry.getOriginalId(shapeType);
                // A result of -1 leaves ORIGINAL_SHAPE_ID unset, but the type is still stored as
                // 999.
                if (originalId != -1) {
                    shape.putAdditionalProperty(IShape.ORIGINAL_SHAPE_ID, originalId);
                }
                shape.put(IShape.SHAPE_TYPE, 999);
                // The field itself is rewritten, so later steps in this call treat a custom preset
                // as type 999.
                shapeType = 999;
            }
        }
        
        // Flips must be on the shape before the drawingMLRotation step, which reads them back
        // through isFlipH and isFlipV.
        if (flipH != null) {
            shape.setOwnBooleanProperty(IShape.FLIP_H, flipH);
        }

        if (flipV != null) {
            shape.setOwnBooleanProperty(IShape.FLIP_V, flipV);
        }

        if (rotation != null) {
            shape.setOwnDoubleProperty(IShape.ROTATION, rotation);
        }

        // When both rotation fields are set, this block writes after the one above and wins.
        if (drawingMLRotation != null) {
            double rotRev = drawingMLRotation;
            // True when exactly one axis is flipped; then the angle's sign is reversed. With both
            // or neither flipped, the angle is kept.
            boolean xfor = shape.isFlipH() ^ shape.isFlipV();
            if (xfor) {
                rotRev = drawingMLRotation * -1d;
            }
            // Adding 3600 keeps the sum positive for angles down to -3600, since Java's % keeps
            // the dividend's sign. For example, 30 degrees with only flipH gives -30, then 3570 %
            // 360 = 330. With no flip, 30 gives 3630 % 360 = 30.
            rotRev = (rotRev + 3600) % 360;
            // The angle is rounded to whole degrees before storing, so 45.6 becomes 46.
            int rotMLRevInt = (int) Math.round(rotRev);
            
            shape.setOwnDoubleProperty(IShape.ROTATION, rotMLRevInt);
        }

        if (bounds != null) {
            shape.setOwnObjectProperty(IShape.BOUNDS, bounds);
        }

        if (wrapPolygon != null) {
            shape.setOwnObjectProperty(IShape.WRAP_POLYGON_VERTICES, wrapPolygon);
        }

        if (blipFormatContext != null) {

            BlipFormat format = blipFormatContext.getResultBlipFormat();
            // An empty blip format is not applied, so any blip format the shape already has stays.
            if (!format.isEmpty()) {
                shape.setObjectProperty(IShape.BLIP_FORMAT, format);
            }
        }

        if (lineFormatContext != null) {

            LineFormat format = lineFormatContext.getResultLineFormat();
            // Unlike the blip format, line and fill formats are applied whenever their context
            // exists, even if the result is empty.
            shape.setObjectProperty(IShape.LINE_FORMAT, format);
        }

        if (fillFormatContext != null) {

            FillFormat format = fillFormatContext.getResultFillFormat();
            shape.setObjectProperty(IShape.FILL_FORMAT, format);
        }
        
        // Effect formats go through their own setters, each built from its sub-context at this
        // point.
        if (shadowFormatContext != null) {
            shape.setOuterShadowFormat(shadowFormatContext.getResultShadowFormat());
        }
        
        if (innerShadowFormatContext != null) {
            shape.setInnerShadowFormat(innerShadowFormatContext.getResultInnerShadowFormat());
        }
        
        if (glowFormatContext != null) {
            shape.setGlowFormat(glowFormatContext.getResultGlowFormat());
        }
        
        if (softEdgesFormatContext != null) {
            shape.setSoftEdgesFormat(softEdgesFormatContext.getResultSoftEdgeFormat());
        }
        
        if (reflectionFormatContext != null) {
            shape.setReflectionFormat(reflectionFormatContext.getResultReflectionFormat());
        }
        
        if (path != null) {
            shape.setOwnObjectProperty(IShape.PATH, path);
        }

        // The coordinate space is applied in two cases: a freeform (path set, and type null or 0),
        // or type 999, 333 or 334. In every other case coordSpace is ignored.
        if (coordSpace != null) {

            if (path != null && (shapeType == null || shapeType == 0)) {
                shape.setOwnObjectProperty(IShape.COORDINATE_SPACE, coordSpace);
            }

            // Type 999 also covers custom presets, which were rewritten to 999 at the top of this
            // method.
            if (shapeType != null && (shapeType == 999 || shapeType == 333 || shapeType == 334)) {
                shape.setOwnObjectProperty(IShape.COORDINATE_SPACE, coordSpace);
            }
        }

        if (formulas != null) {
            shape.setOwnObjectProperty(IShape.FORMULA, formulas);
        }

        if (adjustHandles != null) {
            shape.setOwnObjectProperty(IShape.ADJUST_HANDLES, adjustHandles);
        }

        if (adjustValues != null) {
            // Values map by position: adjustValues[0] fills adjust slot 0, adjustValues[1] fills
            // slot 1, and so on.
            for (int i = 0; i < adjustValues.length; i++) {
                shape.setOwnAdjustValue(i, adjustValues[i]);
            }
        }

        // Set on every shape, whatever the connect fields hold.
        shape.setOwnIntProperty(IShape.CONNECT_TYPE, 1);

        if (connectLocations != null) {
            shape.setOwnObjectProperty(IShape.CONNECT_LOCATION, connectLocations);
        }
        if (connectAngles != null) {
            shape.setOwnObjectProperty(IShape.CONNECT_ANGLES, connectAngles);
        }

        // 3D  
        if (scene3d != null) {
            shape.setOwnObjectProperty(IShape.SCENE3D, scene3d);
        }

        if (sp3d != null) {
            shape.setOwnObjectProperty(IShape.SP3D, sp3d);
        }

        if (textboxRect != null) {
            
            // This local variable hides the bounds field. Only the first TextBoxBounds entry is
            // used, so getBounds must hold at least one entry.
            TextBoxRect.TextBoxBounds bounds = textboxRect.getBounds()[0];
            Argument x1 = bounds.getX1();
            Argument x2 = bounds.getX2();
            Argument y1 = bounds.getY1();
            Argument y2 = bounds.getY2();
            
            // Formula-based values are not scaled to the coordinate space size.
            if (!(x1 instanceof Argument.FormulaIndex && x2 instanceof Argument.FormulaIndex && y1 instanceof Argument.FormulaIndex && y2 instanceof Argument.FormulaIndex)) {
                // When all four edges come from formulas, this block is skipped and textboxRect is
                // stored unchanged.
                Rectangle shapeRect = new Rectangle();
                // If the shape's bounds are not rectangular, shapeRect stays 0 by 0 and the
                // edges along a zero-sized side are left unscaled.
                if (shape.getBounds() instanceof RectangularBounds) {
                    shapeRect = ((RectangularBounds) shape.getBounds()).toRectangle();
    
                    // The shape's width and height are passed to CSS2UnitValue.emu as twip values,
                    // so the scaling below uses the converted size.
                    shapeRect.width = Math.round(CSS2UnitValue.emu(String.valueOf(shapeRect.width), CSS2UnitValue.Unit.twip));
                    shapeRect.height = Math.round(CSS2UnitValue.emu(String.valueOf(shapeRect.height), CSS2UnitValue.Unit.twip));
                }
                
                // This reads the shape's coordinate space, which may have just been set from
                // coordSpace above.
                CoordinateSpace space = shape.getCoordinateSpace();
                
                if (!(x1 instanceof Argument.FormulaIndex) && shapeRect.width != 0) {
                    // Each edge that is a plain number is scaled by coordinate-space size over
                    // converted shape size. For example, x1 = 100 with space width 21600 and
                    // converted width 43200 gives 100 * 21600 / 43200 = 50. The edge values in
                    // textboxRect are overwritten in place, so a second call starts from values
                    // that are already scaled.
                    bounds.getX1().setValue((int) Math.round(x1.getValue() * space.getWidth() / shapeRect.width));
                }
                if (!(x2 instanceof Argument.FormulaIndex) && shapeRect.width != 0) {
                    bounds.getX2().setValue((int) Math.round(x2.getValue() * space.getWidth() / shapeRect.width));
                }
                if (!(y1 instanceof Argument.FormulaIndex) && shapeRect.height != 0) {
                    bounds.getY1().setValue((int) Math.round(y1.getValue() * space.getHeight() / shapeRect.height));
                }            
                if (!(y2 instanceof Argument.FormulaIndex) && shapeRect.height != 0) {
                    bounds.getY2().setValue((int) Math.round(y2.getValue() * space.getHeight() / shapeRect.height));
                }
            }
            
            // Stored after scaling, so the shape holds the scaled edges.
            shape.setOwnObjectProperty(IShape.TEXTBOX_RECT, textboxRect);
        }
        return shape;
    }

    /**
     * A public setter for drawingMLRotation.
     */
    public final void setDrawingMLRotation(double drawingMLRotation) {
        this.drawingMLRotation = drawingMLRotation;
    }

    /**
     * Combines another context into this one. Most fields keep this context's value and take the
     * other's only where this one is null. coordSpace, shapeType, connectLocations and
     * connectAngles instead take the argument's value whenever it is non-null. Objects are shared
     * by reference, so both contexts then point to the same sub-contexts, arrays and paths.
     */
    public final void merge(ShapeContext context) {

        if (rotation == null && context.rotation != null) {
            // Copies the value into a new boxed Double, not the argument's object.
            rotation = context.rotation.doubleValue();
        }
        
        if (drawingMLRotation == null && context.drawingMLRotation != null) {
            setDrawingMLRotation(context.drawingMLRotation);
        }

        if (flipH == null && context.flipH != null) {
            flipH = context.flipH;
        }

        if (flipV == null && context.flipV != null) {
            flipV = context.flipV;
        }

        if (bounds == null && context.bounds != null) {
            bounds = context.bounds;
        }
        
        // The argument's coordinate space overrides this context's own, unlike the
        // fill-only-if-null rule of most fields.
        if (context.coordSpace != null) {
            coordSpace = context.coordSpace;
        }
        
        if (wrapPolygon == null && context.wrapPolygon != null)  {
            wrapPolygon = context.wrapPolygon;
        }
        
        if (blipFormatContext == null && context.blipFormatContext != null) {
            blipFormatContext = context.blipFormatContext;
        }

        if (lineFormatContext == null && context.lineFormatContext != null) {
            lineFormatContext = context.lineFormatContext;
        }

        if (fillFormatContext == null && context.fillFormatContext != null) {
            fillFormatContext = context.fillFormatContext;
        }
        
        if (shadowFormatContext == null && context.shadowFormatContext != null) {
            shadowFormatContext = context.shadowFormatContext;
        }
        
        if (innerShadowFormatContext == null && context.innerShadowFormatContext != null) {
            innerShadowFormatContext = context.innerShadowFormatContext;
        }
        
        if (glowFormatContext == null && context.glowFormatContext != null) {
            glowFormatContext = context.glowFormatContext;
        }
        
        if (softEdgesFormatContext == null && context.softEdgesFormatContext != null) {
            softEdgesFormatContext = context.softEdgesFormatContext;
        }
        
        if (reflectionFormatContext == null && context.reflectionFormatContext != null) {
            reflectionFormatContext = context.reflectionFormatContext;
        }
        
        if (path == null && context.path != null) {
            path = context.path;
        }
        
        if (formulas == null && context.formulas != null) {
            formulas = context.formulas;
        }
        
        if (adjustHandles == null && context.adjustHandles != null) {
            adjustHandles = context.adjustHandles;
        }
        
        if (adjustValues == null && context.adjustValues != null) {
            adjustValues = context.adjustValues;
        }
        
        // The argument's shape type overrides this context's own, so the last merged context that
        // has a type decides it.
        if (context.shapeType != null) {
            shapeType = context.shapeType;
        }
        
        // Connect data is also taken from the argument whenever it has any, replacing this
        // context's arrays.
        if (context.connectLocations != null) {
            connectLocations = context.connectLocations;
        }
        
        if (context.connectAngles != null) {
            connectAngles = context.connectAngles;
        }
    
        if (textboxRect == null && context.textboxRect != null) {
            textboxRect = context.textboxRect;
        }
        
    }
}
