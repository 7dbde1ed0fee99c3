package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.constant.IJc;
import com.tf.write.constant.ITableValue;
import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The alignment (w:jc) of the paragraph, table or row properties being read. Paragraphs take the
 * index of the value in IJc.JC_NAME, tables and rows the index in ITableValue.JC_NAME; the
 * bidirectional names start and end count as left and right.
 */
final class W_jcAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_jcAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "pPr", "tblPr", "tblPrEx", "trPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // Without a value nothing is set in any context.
        String val = CT_String.getVal(attrs);
        if (val == null) {
            return;
        }
        // The same element is read in four contexts. The nearest parent picks both the name list
        // and the stack that receives the alignment.
        String parent = getNearestParent(h.tagContext);
        if ("pPr".equals(parent)) {
            int align = indexOf(IJc.JC_NAME, toWriteName(val));
            // A name missing from IJc.JC_NAME leaves the paragraph alignment unchanged.
            if (align != -1) {
                h.paraPrStack.peek().setAlign(align);
            }
            return;
        }
        // Tables and rows share ITableValue.JC_NAME. A paragraph-only value absent from it is
        // dropped before any stack is touched.
        int align = indexOf(ITableValue.JC_NAME, toWriteName(val));
        if (align == -1) {
            return;
        }
        if ("tblPr".equals(parent)) {
            h.tblPrStack.peek().setAlign(align);
        } else if ("tblPrEx".equals(parent)) {
            h.tblPrExStack.peek().setAlign(align);
        } else if ("trPr".equals(parent)) {
            h.trPrStack.peek().setAlign(align);
        }
    }

    /** The name of a WordprocessingML jc value as the model's name lists spell it. */
    private static String toWriteName(String val) {
        // The model lists spell kashida and thai values with hyphens and have no start or end.
        // Other values pass unchanged and must match exactly, case included.
        if ("start".equals(val)) {
            return "left";
        }
        if ("end".equals(val)) {
            return "right";
        }
        if ("mediumKashida".equals(val)) {
            return "medium-kashida";
        }
        if ("highKashida".equals(val)) {
            return "high-kashida";
        }
        if ("lowKashida".equals(val)) {
            return "low-kashida";
        }
        if ("thaiDistribute".equals(val)) {
            return "thai-distribute";
        }
        return val;
    }

    /**
     * Linear search that returns the first matching index, or -1 when absent. Entries must not be
     * null.
     */
    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
