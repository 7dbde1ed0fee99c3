package com.tf.show.doc.table;

import com.tf.show.doc.table.context.TableLineContext;

public class TableLineProperties {

    private TableLineContext lineContext;
    private Object name;

    public TableLineProperties(String arg0) {
        throw new UnsupportedOperationException("TableLineProperties");
    }

    public TableLineContext getLineContext() {
        return lineContext;
    }

    public Object getName() {
        return name;
    }

    public void setLineContext(TableLineContext tableLineContext) {
        this.lineContext = tableLineContext;
    }

    public TableLineProperties copyElement() {
        throw new UnsupportedOperationException("copyElement");
    }
}
