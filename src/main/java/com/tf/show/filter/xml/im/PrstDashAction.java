package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.type.STPresetLineDashVal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a prstDash element of a table style border line (ln under top, insideH...): the dash of
 * the line, kept in the line settings that the ln element made for that border.
 */
final class PrstDashAction extends TableStyleTagActions {

    public PrstDashAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    public final void start(Attributes attrs) throws SAXException {
        String value = attrs.getValue("val");
        // Only a dash under a border's ln element is kept; anything else is skipped without
        // display().
        if (value == null || !parent.localName.equals("ln") || parent.parent == null) {
            return;
        }
        TableStyleBorderType type = PrstClrAction.getBorderType(parent.parent.localName);
        TableStyleContext context = reader.getTableStyleContext();
        if (type == null || context == null) {
            // An unknown border name or no current part context is passed to display().
            display();
            return;
        }
        TableLineContext lineContext = context.getLineContext(type);
        if (lineContext == null) {
            // Without line settings made by the ln element the dash has nowhere to go.
            return;
        }
        try {
            // A name outside the STPresetLineDashVal presets, e.g. a misspelled one, ends in the
            // catch below.
            lineContext.setLineDashVal(STPresetLineDashVal.fromValue(value));
        } catch (IllegalArgumentException e) {
            // A dash without a preset of its own keeps the line solid.
            display();
        }
    }
}
