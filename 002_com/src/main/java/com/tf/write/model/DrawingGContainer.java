/*
 * Owns the blip store, three drawing containers and the default shape properties shared by every
 * shape created through those containers. The containers start their shape ID counters at 1024,
 * 2048 and 4608. The source of the default properties depends on whether the code is running on
 * Android.
 */
package com.tf.write.model;

import com.tf.common.util.TFSystemInfo;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.SplitMenuColors;
import com.tf.write.drawing.DrawingUtilities;

public final class DrawingGContainer implements IDrawingGroupContainer {

    private IBlipStore blipStore;
    private IDrawingContainer[] drawingContainer;
    private DefaultShape defaultProperties;

    public final IShape getDefaultProperties() {
        return (IShape) this.defaultProperties;
    }

    public DrawingGContainer() {
        this.blipStore = new DrawingBlipStore();
        // Index 0 to 2 are valid for getDrawingContainer; any other index throws
        // ArrayIndexOutOfBoundsException.
        this.drawingContainer = new IDrawingContainer[3];
        this.drawingContainer[0] = new DrawingContainer(this);
        this.drawingContainer[1] = new DrawingContainer(this, 2048);
        this.drawingContainer[2] = new DrawingContainer(this, 4608);
        if (TFSystemInfo.isAndroidSystem()) {
            // On Android the defaults are built by a drawing utility; elsewhere a plain
            // DefaultShape is used.
            this.defaultProperties = DrawingUtilities.createDefaultProperties();
        } else {
            this.defaultProperties = new DefaultShape();
        }
    }

    public final IDrawingContainer getDrawingContainer(int index) {
        return this.drawingContainer[index];
    }

    public final IBlipStore getBlipStore() {
        return this.blipStore;
    }

    public final SplitMenuColors getSplitMenuColors() {
        // A new instance is created on every call.
        return new SplitMenuColors();
    }

    public final DrawingIDMap getDrawingIDMap() {
        return null;
    }
}
