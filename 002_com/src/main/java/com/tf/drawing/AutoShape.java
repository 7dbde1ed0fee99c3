/*
 * An AutoShape ties its shape type to a set of derived properties: textbox rect, path, formulas
 * and adjust handles. Changing the type clears these properties, stores the new type, and copies
 * the template for that type from AutoShapeObjects. It then applies two type-specific exceptions,
 * runs AutoShapeInitializer, and fires a model change event that carries the old type.
 */
package com.tf.drawing;

/**
 * An auto shape whose path, formulas, adjust handles and textbox
 * are initialized from its shape type.
 * 
 */
public class AutoShape extends DefaultShape {

    public AutoShape() {
    }

    public AutoShape(int shapeType) {
        setShapeType(shapeType);
    }

    @Override
    public void setShapeType(int type) {
        // sets default pathes and guide values
        if (!isDefined_IntProperty(SHAPE_TYPE) || getShapeType() != type) {
            // Read before the overwrite so the event can report the previous type.
            int oldValue = getShapeType();
            // Clearing first stops properties that the new template lacks from carrying over from
            // the old type.
            removeAutoValues();
            setOwnIntProperty(SHAPE_TYPE, type);
            initAutoValues(type);
            fireModelChange(new DrawingModelEvent(this, IShape.SHAPE_TYPE, oldValue));
        }
    }

    protected void removeAutoValues() {
        remove(TEXTBOX_RECT);
        remove(PATH);
        remove(FORMULA);
        remove(ADJUST_HANDLES);
    }

    protected void initAutoValues(int shapeType) {
        // An unknown type gives no template, so only the initializer defaults apply.
        AutoShape autoShape = AutoShapeObjects.getAutoShape(shapeType);
        if (autoShape != null) {
            this.putAllFrom(autoShape);
        }
        // checks special cases
        if (shapeType == 3) {
            // takes connect locations and textbox rectangle from shape type 96
            autoShape = AutoShapeObjects.getAutoShape(96);
            // Type 3 depends on a template existing for type 96; a null one throws here.
            setConnectLocation(autoShape.getConnectLocation());
            put(TEXTBOX_RECT, autoShape.getTextboxRect());
        }
        if (shapeType == 19) {
            // arcs have no adjust handles
            remove(ADJUST_HANDLES);
        }
        // Runs last so its own values replace those copied from the template.
        AutoShapeInitializer.initTypeDefault(this);
    }

    public String toString() {
        return "<AutoShape id=" + getShapeID() + " type=" + getShapeType() + " container: " + this.getContainer() + ">";
    }

    public boolean isAdjustable() {
        return (getAdjustHandles() != null);
    }

    public ShapePath getPath() {
        return (ShapePath) getObjectProperty(PATH);
    }

    public void setPath(ShapePath path) {
        setObjectProperty(PATH, path);
    }

    public Formula[] getFormulas() {
        return (Formula[]) getObjectProperty(FORMULA);
    }

    public void setFormulas(Formula[] formulas) {
        setObjectProperty(FORMULA, formulas);
    }

    public AdjustHandle[] getAdjustHandles() {
        return (AdjustHandle[]) getObjectProperty(ADJUST_HANDLES);
    }

    public void setAdjustHandles(AdjustHandle[] adjHandles) {
        setObjectProperty(ADJUST_HANDLES, adjHandles);
    }
}
