package com.tf.drawing.openxml.drawingml.defaultImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A DrawingML guide formula (the fmla attribute of a gd element): an operator and its arguments,
 * such as "*&#47; w adj 100000".
 */
public class DrawingMLFormula {

    /**
     * The formula operators, with their markup.
     */
    public enum Type {
        MUL_DIV("*/"), ADD_SUB("+-"), ADD_DIV("+/"), IF_ELSE("?:"), ABS("abs"), ATAN("at2"),
        COS_ATAN("cat2"), COS("cos"), MAX("max"), MIN("min"), MOD("mod"), PIN("pin"),
        SIN_ATAN("sat2"), SIN("sin"), SQRT("sqrt"), TAN("tan"), VAL("val");

        private final String text;

        private Type(String text) {
            this.text = text;
        }

        public final String getText() {
            return text;
        }

        /**
         * @return the operator with the markup, or null
         */
        public static Type fromText(String text) {
            // Exact, case-sensitive match; "ABS" finds nothing.
            for (Type type : values()) {
                if (type.text.equals(text)) {
                    return type;
                }
            }
            return null;
        }
    }

    public Type type = null;

    public List<DrawingMLArgument> arguments = new ArrayList<DrawingMLArgument>();

    public DrawingMLFormula() {
    }

    public final void addArgument(DrawingMLArgument argument) {
        arguments.add(argument);
    }

    /**
     * Parses formula markup. An unknown operator leaves the type null.
     */
    public static DrawingMLFormula fromString(String text) {
        DrawingMLFormula formula = new DrawingMLFormula();
        // Only spaces separate tokens; a tab stays inside a token. Runs of spaces yield no empty
        // tokens, and empty text leaves the type null with no arguments.
        StringTokenizer tokenizer = new StringTokenizer(text, " ");
        if (tokenizer.hasMoreTokens()) {
            formula.type = Type.fromText(tokenizer.nextToken());
        }
        while (tokenizer.hasMoreTokens()) {
            // The number of arguments is not matched against the operator.
            formula.addArgument(DrawingMLArgument.fromString(tokenizer.nextToken()));
        }
        return formula;
    }

    /**
     * @return the formula markup
     */
    public String toString() {
        // A null type makes the text start with a space, so "foo 1 2" is written back as " 1 2".
        StringBuilder builder = new StringBuilder(type == null ? "" : type.getText());
        for (DrawingMLArgument argument : arguments) {
            builder.append(' ').append(argument);
        }
        return builder.toString();
    }
}
