package com.tf.show.doc.table;

import com.tf.show.doc.table.context.TableLineContext;

/**
 * One border line of a cell (a:lnL, lnR, lnT, lnB, lnTlToBr, lnBlToTr) with its line settings.
 */
public class TableLineProperties extends TableElement {

    /**
     * Not an attribute, so copyContentTo leaves it out and copyElement copies it by hand.
     */
    private TableLineContext lineContext;

    public TableLineProperties(String name) {
        super(name);
    }

    public TableLineContext getLineContext() {
        return lineContext;
    }

    public void setLineContext(TableLineContext lineContext) {
        this.lineContext = lineContext;
    }

    /** Copies the element and its line settings. */
    @Override
    public TableLineProperties copyElement() {
        TableLineProperties copy = new TableLineProperties(getName());
        copyContentTo(copy);
        copy.lineContext = lineContext != null ? lineContext.copy() : null;
        return copy;
    }
}
