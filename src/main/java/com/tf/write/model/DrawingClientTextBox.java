package com.tf.write.model;

import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;

/**
 * The text of a shape of a write document: the id of the text box story that holds it.
 */
public final class DrawingClientTextBox implements IClientTextbox, Cloneable {

    private final IShape shape;

    /**
     * -1 stands for no story.
     */
    private int textBoxStory = -1;

    public DrawingClientTextBox(IShape shape) {
        this.shape = shape;
    }

    public final IShape getShape() {
        return shape;
    }

    /** The id of the text box story, -1 while there is none. */
    public final int getTextBoxStory() {
        return textBoxStory;
    }

    public final void setTextBoxStory(int textBoxStory) {
        this.textBoxStory = textBoxStory;
    }

    public final Object clone() {
        try {
            // A shallow copy: it shares the shape and takes the same story id. The class is
            // Cloneable, so the catch is not reached.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
