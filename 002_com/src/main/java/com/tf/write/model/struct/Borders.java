package com.tf.write.model.struct;

/**
 * A set of borders for text object as like cell, paragraph. Callers can modify the data.
 */
public abstract class Borders {

    /**
     * Runs during Borders construction, before any subclass field initializer or constructor body.
     * So initBorders() must not depend on subclass instance fields.
     */
    public Border[] borders = initBorders();

    /**
     * initialize the border table
     */
    protected abstract Border[] initBorders();

    /**
     * return the border
     */
    public final Border getBorder(int type) {
        return (type >= 0 && type < borders.length) ? borders[type] : null;
    }

    /**
     * add a text border
     */
    public final void addBorder(int type, Border text_border) {
        if (type >= 0 && type < borders.length)
            borders[type] = text_border;
    }

    /**
     * return the number of the borders.
     */
    public final int size() {
        int size = 0;
        if (borders != null) {
            for (int i = 0; i < borders.length; i++)
                if (borders[i] != null)
                    size++;
        }
        return size;
    }
}
