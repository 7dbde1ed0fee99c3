/*
 * Keeps the shapes of one drawing, hands out shape IDs and builds new shapes for it. The owning
 * group container supplies the default formatting that new shapes may copy. Shape IDs come from a
 * running counter. The counter is compared against the IDs already in the shape list, so a new ID
 * is one past the highest ID seen.
 */
package com.tf.write.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.Format;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.util.ColorSchemeUtil;

import java.awt.Color;
import java.awt.Rectangle;

public final class DrawingContainer implements IDrawingContainer {

    private IDrawingGroupContainer parent;
    private ShapeRange shapeRange;
    private SolverContainer solverContainer;
    private int lastShapeId;
    private ColorScheme _colorScheme;

    /**
     * The counter starts at 1024 unless the two-argument constructor overrides it.
     */
    public DrawingContainer(IDrawingGroupContainer parent) {
        this.parent = parent;

        this.shapeRange = new ShapeRange();
        this.solverContainer = new SolverContainer();
        this.lastShapeId = 1024;
    }

    public DrawingContainer(IDrawingGroupContainer parent, int lastShapeId) {
        // Delegates so the shape list and solver container are always created, then replaces the
        // default counter.
        this(parent);
        this.lastShapeId = lastShapeId;
    }

    public final IDrawingGroupContainer getDrawingGroupContainer() {
        return this.parent;
    }

    public final IShapeList getShapeList() {
        return this.shapeRange;
    }

    public final SolverContainer getSolverContainer() {
        return this.solverContainer;
    }

    /**
     * Stores the current maximum back into the counter before pre-incrementing. Example: with the
     * counter at 1024 and shapes with IDs 1027 and 1030, getLastShapeID gives 1030 and this
     * returns 1031.
     */
    public final long increaseLastShapeID() {
        lastShapeId = getLastShapeID();
        return ++lastShapeId;
    }

    /**
     * Returns the larger of the stored counter and every shape ID in the list. Long IDs are
     * narrowed to int when taken.
     */
    public final int getLastShapeID() {
        int val = lastShapeId;
        for (int i = 0, size = this.shapeRange.size(); i < size; i++) {
            IShape shape = this.shapeRange.get(i);
            if (shape.getShapeID() > val) {
                val = (int) shape.getShapeID();
            }
        }
        return val;
    }

    public final Color getSchemeColor(int index) {
        // The default scheme is built on first use and reused afterwards.
        if (_colorScheme == null) {
            _colorScheme = ColorSchemeUtil.makeDefaultColorScheme();
        }
        return _colorScheme.getRGBColor(index);
    }

    /**
     * Linear scan that returns the first shape with a matching ID, or null when none matches.
     */
    public final IShape findShape(long shapeId) {
        IShape shape;
        for (int i = 0, size = this.shapeRange.size(); i < size; i++) {
            shape = this.shapeRange.get(i);
            if (shape.getShapeID() == shapeId) {
                return shape;
            }
        }
        return null;
    }

    public final IShape create(int shapeType, boolean setId, boolean setDefaults) {
        AutoShape result = new AutoShape();

        if (setId) {
            result.setShapeID(this.increaseLastShapeID());
        }

        // Copies the group's default properties rather than sharing them.
        if (setDefaults) {
            result.putAllFrom((Format) this.parent.getDefaultProperties().copy());
        }

        // The type and owning container are set whether or not an ID or defaults were requested.
        result.setShapeType(shapeType);
        result.setContainer(this);

        return result;
    }

    public final IClientBounds createClientBounds(Rectangle bounds) {
        return null;
    }

    public final IClientTextbox createClientTextbox(IShape shape) {
        return new DrawingClientTextBox(shape);
    }

    public final IShape getBackground() {
        return null;
    }

    public final void setBackground(IShape background) {
    }
}
