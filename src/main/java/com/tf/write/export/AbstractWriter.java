package com.tf.write.export;

import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.util.ElementIterator;

import java.io.IOException;
import java.io.Writer;

/**
 * Base of the writers that export a write document (or a part of it) to a character stream:
 * it holds the document, the stream and the exported offset range, and offers plain text
 * output with a line separator.
 */
public abstract class AbstractWriter {
    /** The default line separator: carriage return and line feed. */
    public static final String DEFAULT_LINE_SEPARATOR = "\r\n";

    private final Writer out;
    private final Document doc;
    /** The element whose content is written. */
    private final Story.Element root;
    private final int startOffset;
    private final int endOffset;
    private String lineSeparator = DEFAULT_LINE_SEPARATOR;

    /** Writes the whole document (its main story). */
    protected AbstractWriter(Writer writer, Document doc) {
        // Integer.MAX_VALUE as the end leaves the range open above, so the whole main story falls
        // within it.
        this(writer, doc, 0, Integer.MAX_VALUE);
    }

    /** Writes the part of the main story from startOffset to endOffset. */
    protected AbstractWriter(Writer writer, Document doc, int startOffset, int endOffset) {
        // The root is always that of the main story, never of any other story.
        this(writer, doc, doc.getStory(doc.getMainStory()).rootElement, startOffset, endOffset);
    }

    /** Writes the content of an element. */
    protected AbstractWriter(Writer writer, Story.Element root) {
        // The range is the element's own offsets, so all of it is written.
        this(writer, root, root.getStartOffset(), root.getEndOffset());
    }

    /** Writes the part of an element from startOffset to endOffset. */
    protected AbstractWriter(Writer writer, Story.Element root, int startOffset, int endOffset) {
        this(writer, root.getDocument(), root, startOffset, endOffset);
    }

    private AbstractWriter(Writer writer, Document doc, Story.Element root, int startOffset, int endOffset) {
        this.out = writer;
        this.doc = doc;
        this.root = root;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /** An iterator over the element written and its descendants, starting at that element. */
    protected ElementIterator getElementIterator() {
        return new ElementIterator(root);
    }

    /** Writes the document. */
    public abstract void write() throws IOException;

    public Document getDocument() {
        return doc;
    }

    public Writer getWriter() {
        return out;
    }

    /** The first offset to export. */
    public int getStartOffset() {
        return startOffset;
    }

    /** The offset after the last one to export. */
    public int getEndOffset() {
        return endOffset;
    }

    /** Whether any part of the element lies in the exported offset range. */
    protected boolean inRange(Story.Element element) {
        int s = element.getStartOffset();
        int e = element.getEndOffset();
        // Either the element starts inside the range, or the range starts inside the element. For
        // the range 10 to 20, an element from 5 to 12 and one from 15 to 30 are both in, but one
        // from 20 to 25 is not.
        return (s >= startOffset && s < endOffset) || (startOffset >= s && startOffset < e);
    }

    public String getLineSeparator() {
        return lineSeparator;
    }

    /**
     * The separator is not checked; a null one writes nothing, because write(String) skips null.
     */
    public void setLineSeparator(String separator) {
        lineSeparator = separator;
    }

    /** Writes the line separator. */
    protected void writeLineSeparator() throws IOException {
        write(lineSeparator);
    }

    protected void write(char ch) throws IOException {
        out.write(ch);
    }

    protected void write(String text) throws IOException {
        // Null text writes nothing rather than failing.
        if (text != null) {
            out.write(text);
        }
    }

    protected void write(char[] chars, int start, int length) throws IOException {
        out.write(chars, start, length);
    }

    /** Flushes the stream. */
    protected void flush() throws IOException {
        // The stream is only flushed here, never closed; closing it stays with the caller.
        out.flush();
    }
}
