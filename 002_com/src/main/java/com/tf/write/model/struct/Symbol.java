/*
 * Pairs a font name with one character and defines equality over both.
 */
package com.tf.write.model.struct;

public final class Symbol {
    public String font;
    public char c;

    public Symbol(String f, char c) {
        font = f;
        this.c = c;
    }

    public final boolean equals(Object o) {
        if (o != null) {
            if (o == this) return true;
            if (getClass() == o.getClass()) {
                Symbol sym = (Symbol) o;
                if (c != sym.c) return false;
                // Fonts match only when both fields hold the same String object, or both are null.
                if (font != sym.font) return false;
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
}
