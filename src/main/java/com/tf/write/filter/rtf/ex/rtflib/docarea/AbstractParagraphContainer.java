package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * A container of paragraphs and tables: a section, a header or footer, a table cell, a comment
 * or a note. By default its content is its children in order.
 */
public abstract class AbstractParagraphContainer extends RtfContainer implements IParagraphContainer, ITableContainer {
    /** The paragraph added last, or null. */
    protected RtfParagraph paragraph;
    /** The table added last, or null. */
    protected RtfTable table;
    /** The properties of the paragraph before the current one, or null. */
    protected RtfProperties prevParaAttrs;
    /** The paragraph before the current one, until it is closed. */
    private RtfParagraph prevParagraph;

    public AbstractParagraphContainer(RtfContainer parent, Writer writer, RtfProperties props) {
        super(parent, writer, props);
    }

    public AbstractParagraphContainer(RtfContainer parent, Writer writer) {
        this(parent, writer, null);
    }

    public RtfParagraph newParagraph() {
        return newParagraph(null);
    }

    /**
     * Adds a paragraph at the end; the given properties are copied into it.
     */
    public RtfParagraph newParagraph(RtfProperties props) {
        // The current paragraph and its properties are remembered before it is replaced, so
        // closeParagraph can close it later.
        if (paragraph != null) {
            prevParaAttrs = paragraph.getProperties();
            prevParagraph = paragraph;
        }
        RtfParagraph para = new RtfParagraph(this, writer);
        if (props != null) {
            para.getProperties().set(props);
        }
        paragraph = para;
        return para;
    }

    /**
     * Called when the properties of the current paragraph are set: the paragraph before it is
     * finished and is closed, so nothing more is added to it.
     */
    public void closeParagraph() {
        // A second call does nothing, since prevParagraph is cleared. The current paragraph stays
        // open.
        if (prevParagraph != null) {
            prevParagraph.close();
            prevParagraph = null;
        }
    }

    public RtfTable newTable() {
        return newTable(null);
    }

    /** Adds a table at the end. */
    public RtfTable newTable(RtfProperties props) {
        // Only the last table is remembered; an earlier one is not closed here.
        table = new RtfTable(this, writer, props);
        return table;
    }

    /** Whether nothing has been added. */
    public boolean isEmpty() {
        return getChildCount() == 0;
    }

    /**
     * The last run of the last paragraph, or null when the content does not end with a paragraph
     * that has a run.
     */
    public RtfRun getLastRun() {
        RtfElement last = getLastChild();
        // A container that ends with a table gives null, even when the table holds runs.
        return last instanceof RtfParagraph ? ((RtfParagraph) last).getLastRun() : null;
    }

    /**
     * Drops the paragraph break of the last paragraph, so the content does not end with an
     * empty line. Text in that run is kept.
     */
    public void deleteLastParagraphBreakRun() {
        RtfElement last = getLastChild();
        if (last instanceof RtfParagraph) {
            RtfRun run = getLastRun();
            // A run that is not a break is left as it is, so calling this again changes nothing.
            if (run != null && run.isParagraphBreakRun()) {
                run.setParagraphBreakRun(false);
            }
        }
    }

    @Override
    protected void writeContent() throws IOException {
        writeChildren();
    }
}
