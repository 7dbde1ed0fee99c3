package com.tf.drawing.openxml.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLBlipManager;

/**
 * State shared by the tag handlers of one DrawingML import: what is being read, which decides
 * whether the handlers build drawing formats or keep the parsed model, and where pictures are
 * resolved.
 */
public class DrawingMLImportContext {

    /**
     * What the handlers read.
     */
    public enum Type {
        /** Shapes and pictures: the handlers build formats for the drawing model. */
        PICTURE,
        /** A theme part: the handlers keep the parsed model. */
        THEME,
        /** Elements read as a model for another holder, such as chart parts. */
        ELEMENT_HOLDER
    }

    public Type type;

    public IDrawingMLBlipManager blipManager;

    /**
     * Both values are stored as given and neither is checked for null. The type decides whether
     * the handlers build formats or keep the parsed model.
     */
    public DrawingMLImportContext(Type type, IDrawingMLBlipManager blipManager) {
        this.type = type;
        this.blipManager = blipManager;
    }
}
