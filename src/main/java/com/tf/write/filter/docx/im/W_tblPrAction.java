package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Table properties (w:tblPr): a new TableProperties is pushed on tblPrStack for the children to
 * fill. Under a table it stays there for the table's closing to pool; under a table style, a
 * style override or a tracked change it is handed over when it closes.
 */
final class W_tblPrAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblPrAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "tbl", "style", "tblStylePr", "tblPrChange" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Pushed whatever the parent is, so every start has a matching entry for end to handle.
        wordprocessingMLHandler.tblPrStack.push(new TableProperties());
    }

    @Override
    public final void end(String localName) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // The parent decides who owns the properties.
        String parent = getNearestParent(h.tagContext);
        if ("tbl".equals(parent)) {
            // popped by the table's closing
            return;
        }
        // Popped before the style check, so the stack stays balanced up to the point where the
        // exception is thrown.
        TableProperties tblPr = h.tblPrStack.pop();
        if ("style".equals(parent)) {
            // only table styles (type 2) may carry table properties
            if (h.style == null || h.style.getType() != Style.TYPETABLE) {
                throw new SAXException();
            }
            h.style.put(TableStyle.TABLE_PROPERTIES, h.propsPool.addTableProperties(tblPr));
        } else if ("tblStylePr".equals(parent)) {
            h.tblStyleOverride.setTableProperties(h.propsPool.addTableProperties(tblPr));
        } else if ("tblPrChange".equals(parent)) {
            // Unlike the two branches above, the tracked-change original is stored as read and is
            // not passed through propsPool. Under any other parent the popped properties are
            // discarded.
            h.annoPropsStack.peek().setOriginal(tblPr);
        }
    }
}
