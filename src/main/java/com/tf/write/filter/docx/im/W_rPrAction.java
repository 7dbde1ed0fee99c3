package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.CharacterStyle;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Run properties (w:rPr). Under a run the children fill the RunProperties that the run pushed;
 * anywhere else a new RunProperties is pushed on runPrStack, filled by the children and, on close,
 * pooled and handed to its owner: the paragraph mark, a style, the document defaults, a list
 * level, a table style override or the change that records them as its original.
 */
final class W_rPrAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rPrAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "r", "pPr", "style", "rPrDefault", "lvl", "tblStylePr", "rPrChange" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // The nearest listed parent decides whether start pushes, and in end it decides who
        // receives the properties.
        String parent = getNearestParent(h.tagContext);
        // A run has pushed its own properties already; a run without them (a run read by another
        // handler) still gets a fresh entry.
        if (!"r".equals(parent) || h.runPrStack.isEmpty()) {
            h.runPrStack.push(new RunProperties());
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String parent = getNearestParent(h.tagContext);
        if ("r".equals(parent)) {
            // stays on the stack for the content of the run
            return;
        }
        // This pops the entry that start pushed, now filled by the child elements.
        RunProperties rPr = h.runPrStack.pop();
        if ("pPr".equals(parent)) {
            ParagraphProperties pPr = h.paraPrStack.peek();
            // Paragraph mark properties are stored as a pool index on the paragraph properties on
            // top of paraPrStack.
            pPr.setRunProperties(h.propsPool.addRunProperties(rPr));
        } else if ("style".equals(parent)) {
            // An rPr under w:style while no style is being read stops the parse.
            if (h.style == null) {
                throw new SAXException();
            }
            // The properties are pooled before the style type is checked, so a style of another
            // type still adds a pool entry that nothing refers to.
            int index = h.propsPool.addRunProperties(rPr);
            // Only paragraph, character and table styles (types 0, 1, 2) keep run properties.
            switch (h.style.getType()) {
                case Style.TYPEPARAGRAPH:
                    h.style.put(ParagraphStyle.RUN_PROPERTIES, index);
                    break;
                case Style.TYPECHARACTER:
                    h.style.put(CharacterStyle.RUN_PROPERTIES, index);
                    break;
                case Style.TYPETABLE:
                    h.style.put(TableStyle.RUN_PROPERTIES, index);
                    break;
                default:
                    break;
            }
        } else if ("rPrDefault".equals(parent)) {
            // The document default run properties are kept as a pool index on the pool itself.
            h.propsPool.docDefaultRPr = h.propsPool.addRunProperties(rPr);
        } else if ("lvl".equals(parent)) {
            h.lvl.setRunProperties(h.propsPool.addRunProperties(rPr));
        } else if ("tblStylePr".equals(parent)) {
            h.tblStyleOverride.setRunProperties(h.propsPool.addRunProperties(rPr));
        } else if ("rPrChange".equals(parent)) {
            // A change's original properties are kept as the object, not pooled. They go to the
            // annotation on top of annoPropsStack.
            h.annoPropsStack.peek().setOriginal(rPr);
        }
    }
}
