/*
 * Holds a table's style identifier, preferring an entry of TableStyleIDList and keeping the raw
 * string otherwise. In XML output the element body is the entry's text, or the raw string, inside
 * square brackets.
 */
package com.tf.show.doc.table;

import com.tf.show.doc.table.style.factory.TableStyleFactory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;

public class TableStyleID extends TableElement{
    
    private TableStyleIDList id;
    
    private String temporaryID;
    
    public TableStyleID(String name) {
        super(name);
    }

    public TableStyleIDList getTableStyleID() {
        return this.id;
    }
    
    public void setTableStyleID(TableStyleIDList id) {
        this.id = id;
    }

    /**
     * The string becomes the enum value only if it maps to an entry and the style factory, asked
     * through this class's loader, has a template for it. Otherwise the string goes to temporaryID
     * and id keeps its earlier value.
     */
    public void setTableStyleID(String id) {
        TableStyleIDList tableStyleIDList = TableStyleIDList.getTableStyleID(id);
        ClassLoader classLoader = this.getClass().getClassLoader();
        if (tableStyleIDList != null && 
          TableStyleFactory.hasTemplate(classLoader, tableStyleIDList)) {
            this.id = tableStyleIDList;
        } else {
            // It is saved to the member variable in order to prevent TableStyle ID from vanishing.
            temporaryID = id;
        }
    }
    
    @Override
    protected void appendXMLString(StringBuilder sb, int depth) {
        sb.append('\n');
        appendXMLStartTag(sb, depth);
        sb.append('>');
        sb.append("[");
        // id wins over temporaryID when both are set.
        if (id != null) {
            sb.append(id.toString());
        } else {
            sb.append(temporaryID);
        }
        sb.append("]");
        sb.append('\n');
        appendXMLEndTag(sb, depth);
    }
    
    /**
     * Requires id to be set; the result is the entry's declaration position in the enum.
     */
    public int getTableStyleIDIndex() {
        return id.ordinal();
    }

    public String getTemporaryTableStyleID() {
        return temporaryID;
    }

    public void setTemporaryTableStyleID(String id) {
        this.temporaryID = id;
    }
}
