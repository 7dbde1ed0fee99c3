package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.type.STOnOffStyleType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the tcTxStyle element of a table style part: the text style of the part's cells. Bold
 * (b) and italic (i) are put into the part's font style when they are on or off ("def" leaves
 * them to the text); the text color is put there by the color element inside.
 */
final class TcTxStyleAction extends TableStyleTagActions {

    public TcTxStyleAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    public final void start(Attributes attrs) throws SAXException {
        SimpleAttributeSet set = reader.getFontStyleContext();

        // Only On and Off change the set; def, a missing attribute or any other value leaves bold
        // to the text.
        STOnOffStyleType bold = STOnOffStyleType.getValue(attrs.getValue("b"));
        if (bold == STOnOffStyleType.On) {
            ShowStyleConstants.setBold(set, true);
        } else if (bold == STOnOffStyleType.Off) {
            ShowStyleConstants.setBold(set, false);
        }

        // Italic follows the same rule, independently of bold.
        STOnOffStyleType italic = STOnOffStyleType.getValue(attrs.getValue("i"));
        if (italic == STOnOffStyleType.On) {
            ShowStyleConstants.setItalic(set, true);
        } else if (italic == STOnOffStyleType.Off) {
            ShowStyleConstants.setItalic(set, false);
        }
    }
}
