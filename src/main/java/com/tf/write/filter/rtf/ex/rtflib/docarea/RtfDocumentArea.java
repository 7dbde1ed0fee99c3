/*
 * Builds and writes the document-level part of the RTF body in a fixed order: the document
 * formatting properties, then the template if there is one, then up to four note separators, then
 * the sections in the order they were added. The template and separators are made on demand by the
 * make methods and kept in fields rather than as children. Because of that, writeContent always
 * places them before the sections, whenever they were made. Each separator is a note of the
 * matching separator type holding one paragraph, and that paragraph holds one run carrying only
 * the separator character word.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfTemplate;

import java.io.IOException;
import java.io.Writer;

/**
 * The document area of an RTF file: the document formatting properties, the template and the
 * note separators, then the sections.
 */
public class RtfDocumentArea extends RtfContainer {
    private RtfTemplate template;
    private RtfFootnote footnoteSeparator;
    private RtfFootnote footnoteContinuationSeparator;
    private RtfEndnote endnoteSeparator;
    private RtfEndnote endnoteContinuationSeparator;

    public RtfDocumentArea(Writer writer) {
        super(null, writer);
        addPropertiesOrder(PropertiesOrder.getOrderTable(PropertiesOrder.ATTR_KIND_DOCPR));
    }

    /** Adds a section at the end; the first section is marked first. */
    public RtfSection newSection() {
        return newSection(null);
    }

    public RtfSection newSection(RtfProperties props) {
        RtfSection section = new RtfSection(this, writer, props);
        // The count is read after the RtfSection constructor runs, so the first section gets
        // marked only if building it adds it as a child, bringing the count to 1.
        section.setFirst(getChildCount() == 1);
        return section;
    }

    /** The template destination, made on first use. */
    public RtfTemplate makeTemplate() {
        if (template == null) {
            template = new RtfTemplate(writer);
        }
        return template;
    }

    /** The footnote separator (a paragraph with the separator mark), made once. */
    public RtfFootnote makeFootnoteSeparator() {
        if (footnoteSeparator == null) {
            footnoteSeparator = new RtfFootnote(writer);
            fillSeparator(footnoteSeparator, AbstractFtnEdn.TYPE_SEPARATOR, "chftnsep");
        }
        return footnoteSeparator;
    }

    /** The footnote continuation separator, made once. */
    public RtfFootnote makeFootnoteContinuationSeparator() {
        if (footnoteContinuationSeparator == null) {
            footnoteContinuationSeparator = new RtfFootnote(writer);
            fillSeparator(footnoteContinuationSeparator, AbstractFtnEdn.TYPE_CONTINUATION_SEPARATOR, "chftnsepc");
        }
        return footnoteContinuationSeparator;
    }

    /** The endnote separator, made once. */
    public RtfEndnote makeEndnoteSeparator() {
        if (endnoteSeparator == null) {
            endnoteSeparator = new RtfEndnote(writer);
            // Endnote separators use the same chftnsep and chftnsepc character words as footnotes;
            // the endnote-specific aftnsep and aftnsepc words come from RtfEndnote's prefix for
            // the separator type.
            fillSeparator(endnoteSeparator, AbstractFtnEdn.TYPE_SEPARATOR, "chftnsep");
        }
        return endnoteSeparator;
    }

    /** The endnote continuation separator, made once. */
    public RtfEndnote makeEndnoteContinuationSeparator() {
        if (endnoteContinuationSeparator == null) {
            endnoteContinuationSeparator = new RtfEndnote(writer);
            fillSeparator(endnoteContinuationSeparator, AbstractFtnEdn.TYPE_CONTINUATION_SEPARATOR, "chftnsepc");
        }
        return endnoteContinuationSeparator;
    }

    private static void fillSeparator(AbstractFtnEdn separator, int type, String mark) {
        separator.setType(type);
        RtfParagraph para = separator.newParagraph();
        RtfProperties props = new RtfProperties();
        props.set(mark);
        // The run has null text, so the separator mark word in its properties is the paragraph's
        // only content.
        para.newRun(null, props);
    }

    @Override
    protected void writePrefix() throws IOException {
    }

    @Override
    protected void writeContent() throws IOException {
        writeProperties();
        if (template != null) {
            template.writeRtf();
        }
        // Separators are written in fixed order, footnote ones before endnote ones, each after a
        // line separator; any that were never made are skipped.
        writeSeparator(footnoteSeparator);
        writeSeparator(footnoteContinuationSeparator);
        writeSeparator(endnoteSeparator);
        writeSeparator(endnoteContinuationSeparator);
        writeChildren();
    }

    private void writeSeparator(AbstractFtnEdn separator) throws IOException {
        if (separator != null) {
            writeLineSeparator();
            separator.writeRtf();
        }
    }

    @Override
    protected void writeSuffix() throws IOException {
    }
}
