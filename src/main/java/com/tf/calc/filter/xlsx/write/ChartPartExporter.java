package com.tf.calc.filter.xlsx.write;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartGroupDoc;

import java.io.PrintWriter;

/**
 * Writes one part of a chart (plot area, axis, legend, series...) as DrawingML chart markup. The
 * element is named by {@link #name} in the c: namespace; a part writes its content in
 * {@link #writePartElement()}.
 */
public abstract class ChartPartExporter {

    protected ChartDoc chartDoc;
    protected ChartGroupDoc groupDoc;
    protected PrintWriter pw;
    /** The local name of the element, without the c: prefix. */
    protected String name;
    /** The index of the chart group the part belongs to. */
    public int chartGroupIndex;

    protected ChartPartExporter(ChartDoc chartDoc, ChartGroupDoc groupDoc, PrintWriter pw) {
        this.chartDoc = chartDoc;
        this.groupDoc = groupDoc;
        this.pw = pw;
    }

    /**
     * Writes the element with its content.
     *
     * @return whether anything was written
     */
    protected boolean writeElement() {
        // With no name there is no wrapper: the part writes its own element or bare content.
        if (name == null) {
            writePartElement();
            return true;
        }
        // For example, name "legend" gives <c:legend>...</c:legend>.
        pw.print("<c:" + name + ">");
        writePartElement();
        pw.print("</c:" + name + ">");
        // Here always true; a part that overrides this can report false when it wrote nothing.
        return true;
    }

    /** Writes the content of the element. */
    protected abstract void writePartElement();
}
