package com.tf.write.filter.docx.im;

import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.RTab;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An absolute position tab (w:ptab): a tab run (run type 3) whose RTab carries the leader
 * characters of the element ("none" when it names none).
 */
final class W_ptabAction extends RTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_ptabAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        RunProperties rPr;
        // The tab starts from the enclosing run's properties, so it keeps that run's formatting.
        if (!h.runPrStack.isEmpty()) {
            // Cloned so the run type and tab stay on this run only.
            rPr = h.runPrStack.peek().clone();
        } else {
            rPr = new RunProperties();
        }
        String leader = attrs.getValue(W, "leader");
        // A missing leader is stored as "none"; any other value is kept as written.
        rPr.setRTab(new RTab(180, leader == null ? "none" : leader, 2));
        rPr.setRunType(3);
        if (!h.annoPropsStack.isEmpty()) {
            // Inside a tracked change, the tab run carries that change's annotation.
            rPr.setAnnotationProperties(h.annoPropsStack.peek());
        }
        // This expects an open paragraph on paraElementStack. The tab stands as one tab character
        // in the story text.
        Story.Element para = h.paraElementStack.peek();
        Story.LeafElement run = para.getStory().createLeafElement(XML.Tag.w_r, para);
        run.setAttributes(h.propsPool.addRunProperties(rPr));
        h.addRun(para, run, IDelimiterSymbols.TAB_STRING);
    }
}
