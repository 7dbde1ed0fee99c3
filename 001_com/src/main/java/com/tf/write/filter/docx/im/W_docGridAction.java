/*
 * Copies the grid attributes of a docGrid element onto the section properties being built. The
 * grid type goes through ST_DocGrid, while line pitch and character spacing are converted as
 * decimal numbers. Each attribute is optional, and an absent one leaves the section's current
 * value unchanged.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_DocGrid;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:docGrid&gt;
 * <p>tag's parent tag : &lt;sectPr&gt;
 */
final class W_docGridAction extends SectPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_docGridAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        // The section on top of the stack is the one whose sectPr contains this element; it is
        // only read here, not popped.
        SectionProperties sectionProp = wordprocessingMLHandler.sectPrStack.peek();

        String type = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
        if (type != null) {
            // The value is fetched again for the conversion; the null check keeps missing
            // attributes away from the converters.
            sectionProp.setDocGridType(ST_DocGrid.constant(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type")).toWriteValue());
        }

        String linePitch = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "linePitch");
        if (linePitch != null) {
            // For example, linePitch="360" reaches setDocGridLine as the ST_DecimalNumber
            // conversion of "360".
            sectionProp.setDocGridLine(ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "linePitch")));
        }

        String charSpace = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "charSpace");
        if (charSpace != null) {
            sectionProp.setDocGridChar(ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "charSpace")));
        }
    }
}
