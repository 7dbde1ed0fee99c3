package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.Writer;

/**
 * A container of runs and run-level marks: runs, bookmark and comment marks, and the parts of
 * fields. A field is written as its instruction, the runs of its code, its result (optional),
 * the runs of its result and its end, all as siblings; the parts may lie in different
 * containers.
 */
public abstract class AbstractRunContainer extends RtfContainer {

    public AbstractRunContainer(RtfContainer parent, Writer writer, RtfProperties props) {
        super(parent, writer, props);
    }

    public AbstractRunContainer(RtfContainer parent, Writer writer) {
        this(parent, writer, null);
    }

    public RtfRun newRun(String text) {
        return new RtfRun(this, writer, text);
    }

    public RtfRun newRun(String text, RtfProperties props) {
        return new RtfRun(this, writer, text, props);
    }

    /**
     * Adds a run; a symbol-content run is written without a group of its own.
     */
    public RtfRun newRun(String text, boolean symbolContent) {
        return new RtfRun(this, writer, text, null, symbolContent);
    }

    /** The last child when it is a run, else null. */
    public RtfRun getLastRun() {
        RtfElement last = getLastChild();
        // A container that ends with a mark or a field part gives null, even when runs come before
        // it.
        return last instanceof RtfRun ? (RtfRun) last : null;
    }

    /**
     * Called when the last run is complete: it is closed, so it is not changed any more.
     */
    public void endRun() {
        RtfRun last = getLastRun();
        if (last != null) {
            // Only the last child is closed, and only when it is a run.
            last.close();
        }
    }

    /** Removes and returns the last child when it is a run; else returns null. */
    public RtfRun removeLastRun() {
        RtfRun last = getLastRun();
        if (last != null) {
            // The last child is the run getLastRun just returned.
            children.removeLast();
        }
        return last;
    }

    /** Adds a bookmark mark: type 0 starts the bookmark, 1 ends it. */
    public RtfBookmark newBookmark(int type) {
        return new RtfBookmark(this, writer, type);
    }

    /** Adds a comment mark: {@link RtfMemo#TYPE_START}, {@link RtfMemo#TYPE_END} or the content. */
    public RtfMemo newMemo(int type) {
        return new RtfMemo(this, writer, type);
    }

    public RtfFieldInstruction addFieldInstruction() {
        return addFieldInstruction(null);
    }

    /** Opens a field and its instruction. */
    public RtfFieldInstruction addFieldInstruction(RtfProperties props) {
        // The instruction, result and end are separate siblings and must be added in that order.
        return new RtfFieldInstruction(this, writer, props);
    }

    /** Closes the instruction of the open field and opens its result. */
    public RtfFieldResult addFieldResult(RtfProperties props) {
        // The properties are copied into a new object, so the result's properties can change
        // without touching the caller's. Null gives empty properties.
        RtfProperties copy = new RtfProperties();
        if (props != null) {
            copy.set(props);
        }
        return new RtfFieldResult(this, writer, copy);
    }

    /** Closes the open field. */
    public RtfFieldEnd addFieldEnd() {
        // The end of a field takes no properties.
        return new RtfFieldEnd(this, writer);
    }
}
