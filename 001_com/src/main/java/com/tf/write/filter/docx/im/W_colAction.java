/*
 * Appends one column definition to the column list of the section on top of the section stack,
 * copying its space and width attributes when the element has them.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>The action for &lt;w:col&gt;
 * <p>tag's parent tag : &lt;cols&gt;
 */
final class W_colAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_colAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "cols" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    public final void start(String qName, Attributes attrs) throws SAXException {
        // The section is only peeked, not popped, so it stays available to the other children of
        // its sectPr.
        SectionProperties sectionProp = wordprocessingMLHandler.sectPrStack.peek();
        Cols cols = sectionProp.getCols();
        Col col = new Col();
        // The Col is added before any attribute is read, so columns keep document order and a col
        // element with no attributes still adds a column with whatever values Col starts with.
        cols.addCol(col);

        String space = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space");
        // A missing attribute leaves the matching setter uncalled; the value is read a second time
        // for the conversion and is the same string.
        if (space != null) {
            col.setSpace(ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space")));
        }

        String w = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
        if (w != null) {
            col.setW(ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w")));
        }
    }
}
