/*
 * initTypeDefault overlays hard-coded properties on a few shape types after the template copy. The
 * rounded rectangle gets a path, a default adjust value, one adjust handle, a textbox rect and
 * four formulas. Lines get a path, fill and arrow flags and two endpoint connect locations, and
 * connector types have rotation turned off. The static arrays are built once when the class loads
 * and are passed to every shape of the matching type.
 */
package com.tf.drawing;

import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.TextBoxRect;

/**
 * Initializes default properties of auto shapes by shape type.
 * 
 */
public final class AutoShapeInitializer implements TFDrawingConstants {

    // static definitions
    private static final AdjustHandle[] ROUND_RECT_ADJ_HANDLE = new AdjustHandle[1];
    private static final TextBoxRect ROUND_RECT_TEXTBOX_RECT = new TextBoxRect("@1,@1,@2,@3");
    private static final Formula[] ROUND_RECT_FORMULAS = new Formula[4];
    static { // initialize
        AdjustHandle adj1 = new AdjustHandle();
        // "#0" yields an AdjustIndex with index 0; "TopLeft" yields TopLeft, since matching
        // ignores case.
        Argument adjX = Argument.create("#0");  //$NON-NLS-1$
        Argument adjY = Argument.create("TopLeft");  //$NON-NLS-1$
        adj1.setX(adjX);
        adj1.setY(adjY);
        adj1.setHandleType(0);
        // The handle moves only along x, with a range from 0 to 10800.
        Range xRange = new Range(new Argument(0), new Argument(10800));
        adj1.setXRange(xRange);
        adj1.setSwitching(true);
        ROUND_RECT_ADJ_HANDLE[0] = adj1;

        // formulas
        ROUND_RECT_FORMULAS[0] = new Formula(Equation.create("val #0"));                                              //$NON-NLS-1$
        ROUND_RECT_FORMULAS[1] = new Formula(Equation.create("prod @0 2929 10000"));                                  //$NON-NLS-1$
        ROUND_RECT_FORMULAS[2] = new Formula(Equation.create("sum width 0 @1"));                                      //$NON-NLS-1$
        ROUND_RECT_FORMULAS[3] = new Formula(Equation.create("sum height 0 @1"));                                     //$NON-NLS-1$
    }

    private static final ArgumentPoint[] LINE_CONNECT_LOCACTION = new ArgumentPoint[2];
    static {
        ArgumentPoint ap0 = new ArgumentPoint(0, 0);
        // Connect points sit at the two opposite corners of the 0 to 21600 coordinate space.
        ArgumentPoint ap1 = new ArgumentPoint(21600, 21600);
        LINE_CONNECT_LOCACTION[0] = ap0;
        LINE_CONNECT_LOCACTION[1] = ap1;
    }

    /**
     * Initializes default property of auto shape.
     * @param shape auto shape
     */
    public static final void initTypeDefault(AutoShape shape) {
        // sets the initialization shapes by shape type
        switch (shape.getShapeType()) {
        case 1: // rectangle
        case 75:
        case 201:
            // Types 1, 75 and 201 all share the rectangle path.
            shape.setOwnObjectProperty(IShape.PATH, ShapePath.RECTANGLE_PATH);
            break;
        case 3: // ellipse
            shape.setOwnObjectProperty(IShape.PATH, ShapePath.ELLIPSE_PATH);
            break;
        case 2: // roundrect
            shape.setOwnObjectProperty(IShape.PATH, ShapePath.ROUND_RECTANGLE_PATH);
            // Default value for adjust slot 0, which feeds formula @0.
            shape.setOwnAdjustValue(0, 3600);
            shape.setOwnObjectProperty(IShape.ADJUST_HANDLES, ROUND_RECT_ADJ_HANDLE);
            shape.setOwnObjectProperty(IShape.TEXTBOX_RECT, ROUND_RECT_TEXTBOX_RECT);
            shape.setOwnObjectProperty(IShape.FORMULA, ROUND_RECT_FORMULAS);
            break;
        case 19: //ARC
            // There is no break here, so arcs fall through to case 0 and also get ARROW_OK set to
            // true.
            shape.setOwnObjectProperty(IShape.PATH, ShapePath.ARC_PATH);
        case 0: //NIL
            shape.setOwnBooleanProperty(IShape.ARROW_OK, true);
            break;
        case 20: //LINE
            shape.setOwnObjectProperty(IShape.PATH, ShapePath.LINE_PATH);
            shape.setOwnBooleanProperty(IShape.FILL_OK, false);
            shape.setOwnBooleanProperty(IShape.ARROW_OK , true);
            shape.setOwnObjectProperty(IShape.CONNECT_LOCATION, LINE_CONNECT_LOCACTION);
            break;
        }
        // Checked for every type after the switch, including types the switch does not handle.
        if (ShapeTypeUtils.isConnectorShape(shape.getShapeType())) { // connectors
            shape.setOwnBooleanProperty(IShape.ROTATE_OK, false);
        }
    }
}
