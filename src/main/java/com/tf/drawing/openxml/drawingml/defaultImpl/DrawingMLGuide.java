package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * A named guide (gd element) of a DrawingML geometry: the name and its formula.
 */
public class DrawingMLGuide {

    public String name = null;

    public DrawingMLFormula formula = null;

    public DrawingMLGuide() {
    }

    public DrawingMLGuide(String name, DrawingMLFormula formula) {
        this.name = name;
        this.formula = formula;
    }

    public String toString() {
        return name + ": " + formula;
    }
}
