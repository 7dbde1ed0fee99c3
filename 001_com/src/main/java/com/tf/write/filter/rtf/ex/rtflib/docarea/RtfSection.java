/*
 * Represents one document section. When written, it emits sect (for any section but the first) and
 * sectd, then its properties, its headers and footers, and then its paragraphs and tables. Header
 * and footer output for a later section depends on earlier sibling sections of the same parent,
 * found by position through the index field. writeProgressively is a separate path: it writes the
 * prefix and properties once, then flushes the current paragraph or table and drops the already
 * written children.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

public class RtfSection extends AbstractParagraphContainer {

    /**
     * Holds one header or footer per type; adding another of the same type replaces the earlier
     * one.
     */
    private Hashtable<Integer, RtfHeaderFooter> headers = new Hashtable<Integer, RtfHeaderFooter>();
    /**
     * The first section omits the sect word and writes only its non-empty headers and footers.
     */
    private boolean first = false;
    private int index;

    private boolean writeProperties = false;

    public RtfSection(RtfContainer p_parent, Writer p_writer, RtfProperties p_props) {
        super(p_parent, p_writer, p_props);
        addPropertiesOrder(PropertiesOrder.getOrderTable("Section"));
        // The section's own position among the parent's children. This relies on the superclass
        // constructor having already appended the section to the parent, so childCount - 1 points
        // at it.
        index = p_parent.getChildCount() - 1;
    }
    
    public RtfSection(RtfContainer p_parent, Writer p_writer) {
        this(p_parent, p_writer, null);
    }

    protected void writePrefix() throws IOException {
    	// sect closes the previous section, so it is needed only when one came before.
    	if (!first) {
    		writeControlWord("sect");
    	}
    	writeControlWord("sectd");
    }

    protected void writeSuffix() throws IOException {
    	
    }

    protected void writeContent() throws IOException {
    	writeSectionProperties();
		writeChildren();
    }

    private void writeSectionProperties() throws IOException {
    	writeProperties();
    	writeHeaderFooters();
    }

    /**
     * Writes the headers/footers of this section. For a later section, a header
     * is also written when it is empty if the nearest previous section having a
     * header of the same type has a non-empty one.
     */
    private void writeHeaderFooters() throws IOException {

        if (first) {
            Enumeration<Integer> types = headers.keys();
            while (types.hasMoreElements()) {
                Object type = types.nextElement();
                RtfHeaderFooter header = headers.get(type);
                if (header.isEmpty()) {
                	continue;
                } 
                header.writeRtf(); 
            }

        } else {
            Enumeration<Integer> types = headers.keys();
            while (types.hasMoreElements()) {
                Object type = types.nextElement();
                RtfHeaderFooter header = headers.get(type);
                RtfHeaderFooter prev   = null;
                // Searches backwards through earlier siblings, each cast to RtfSection, and stops
                // at the nearest one that has a header or footer of the same type.
                for (int i = index - 1; i >= 0; i--) {
                    prev = ((RtfSection) parent.getChild(i)).getHdrFtr(((Integer) type).intValue());
                    if (prev != null) {
                        break;
                    }
                }

                // Example: section 0 has a non-empty type-T header, section 1 has none, and
                // section 2 has an empty type-T header. The search finds section 0's header, which
                // is non-empty, so section 2's empty header is still written. If no earlier one
                // exists or it is empty, only non-empty headers are written.
                if (prev != null) {
                	if (prev.isEmpty()) {
                		if (!header.isEmpty()) {
                			header.writeRtf();
                		}
                	} else {
            			header.writeRtf();
                	}
                } else {
                	if (!header.isEmpty()) {
            			header.writeRtf();
                	}
                }
            }
        }
    }

    public void setFirst(boolean p_first) {
        this.first = p_first;
    }

    public boolean isFirst() {
        return first;
    }

    public void addHeaderOrFooter(RtfHeaderFooter p_hdrFtr) {
        headers.put(new Integer(p_hdrFtr.getType()), p_hdrFtr);
    }

    public RtfHeaderFooter getHdrFtr(int p_type) {
        return headers.get(new Integer(p_type));
    }
    
    public RtfParagraph newParagraph(RtfProperties p_props) {
        return super.newParagraph(p_props);
    }
    
    public RtfTable newTable(RtfProperties p_props) {
    	return super.newTable(p_props);
    }
    
    public void writeProgressively() throws IOException {
    	// The flag keeps the prefix and properties from being written more than once across
    	// repeated calls.
    	if (!writeProperties) {
        	writePrefix();
        	writeProperties();
        	writeProperties = true;
        }

    	// An open paragraph is written right away, while a table is written only once it is
    	// closed. After each write, the children list is replaced with a new empty one, so a later
    	// full write does not repeat elements already output.
    	if (paragraph != null && !paragraph.isClosed()) {
    		paragraph.writeRtf();
            this.children = new LinkedList<>();
            this.paragraph = null;
    	}
    	
    	if (table != null && table.isClosed()) {
    		table.writeRtf();
            this.children = new LinkedList<>();
            this.table = null;
    	}
    }
}
