/*
 * Collects the color stops of a gradient under one format type; add appends them and get reads
 * them by index, and two properties are equal only when their stops match one by one in the same
 * order.
 */
package com.tf.spreadsheet.doc.format;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell format property holding the color stops of a gradient fill.
 */
public class CellFormatGradientStopProperty extends CellFormatProperty {

    private final List<GradientStop> stops = new ArrayList<GradientStop>();

    public CellFormatGradientStopProperty(byte type) {
        super(type);
    }

    public final void add(GradientStop stop) {
        stops.add(stop);
    }

    public final GradientStop get(int index) {
        return stops.get(index);
    }

    public final int size() {
        return stops.size();
    }

    public boolean equals(Object obj) {
        return super.equals(obj) && stops.equals(((CellFormatGradientStopProperty) obj).stops);
    }

    public int hashCode() {
        return type * 31 + stops.hashCode();
    }

    public CellFormatGradientStopProperty clone() {
        CellFormatGradientStopProperty copy = new CellFormatGradientStopProperty(type);
        // Copies the list but not the stops, so both properties hold the same GradientStop objects
        // and a change to a stop's fields shows in both.
        copy.stops.addAll(stops);
        return copy;
    }
}
