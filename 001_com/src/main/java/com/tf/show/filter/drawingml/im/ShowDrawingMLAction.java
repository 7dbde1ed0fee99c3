/*
 * Base class for the DrawingML import tag actions. It keeps the NewDrawingMLHandler and, through
 * it, gives subclasses the presentation handler's current shape, current group shape and parent
 * tag. It also exposes the DrawingMLContext that the actions share while parsing, and two string
 * tests used on attribute values.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.common.openxml.TagAction;
import com.tf.drawing.IShape;

public class ShowDrawingMLAction extends TagAction implements DrawingMLTagActionConstant {

    NewDrawingMLHandler dHandler;

    /** An action that takes part in every parse state. */
    public ShowDrawingMLAction(NewDrawingMLHandler dHandler) {
        this(dHandler, null);
    }

    /**
     * The status array goes to TagAction unchanged; subclasses in this package pass an empty
     * array.
     */
    public ShowDrawingMLAction(NewDrawingMLHandler dHandler, String[] status) {
        super(status);
        this.dHandler = dHandler;
    }

    protected final IShape getCurrentShape() {
        return dHandler.presentationHandler.getCurrentShape();
    }

    protected final IShape getCurrentGroupShape() {
        return dHandler.presentationHandler.getCurrentGroupShape();
    }

    protected final String getParentTag() {
        return dHandler.presentationHandler.getPptxHandler().getParentTag();
    }

    protected final DrawingMLContext getDrawingMLContext() {
        return dHandler.drawingMLContext;
    }

    /**
     * Only "1" and "true" give true; "TRUE", "0" or any other string give false, and value must
     * not be null.
     */
    protected static boolean stringToBoolean(final String value) {
        return (value.equals("1") || value.equals("true"));
    }

    /**
     * True only for the four style names listed; type must not be null.
     */
    protected static boolean needDefaltValue(final String type) {
        return (type.equals("defaultTextStyle") || type.equals("bodyStyle") || type.equals("otherStyle") || type.equals("titleStyle"));
    }
}
