/*
 * Collects a paragraph properties element and routes the finished object by its parent. start
 * pushes an empty ParagraphProperties onto paraPrStack, and child actions such as
 * W_outlineLvlAction and W_pStyleAction fill it through peek. end pops it and adds it to
 * propsPool, then stores the index on the paragraph, style, numbering level, table style override
 * or document default. Under pPrChange it instead hands the object, unpooled, to the open
 * annotation.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.ListStyle;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_pPrAction extends TagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pPrAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[]{"p", "style", "lvl", "pPrChange", "tblStylePr", "pPrDefault"});
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        wordprocessingMLHandler.paraPrStack.push(new ParagraphProperties());
    }

    @Override
    public final void end(String localName) throws SAXException {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        ParagraphProperties paraProperties = wordprocessingMLHandler.paraPrStack.pop();
        if (nearestParent.equals("p")) {
            int paraPropsIndex = wordprocessingMLHandler.propsPool.addParagraphProperties(paraProperties);
            wordprocessingMLHandler.paraElementStack.peek().setAttributes(paraPropsIndex);
            // A clone is pushed back so the paragraph's properties stay on the stack until
            // W_pAction.end pops them. The pooled object and the stacked copy are separate
            // objects.
            wordprocessingMLHandler.paraPrStack.push(paraProperties.clone());
        } else if (nearestParent.equals("style")) {
            // A pPr inside a character style, or with no current style, stops parsing with a
            // SAXException.
            if (wordprocessingMLHandler.style == null || wordprocessingMLHandler.style.getType() == Style.TYPECHARACTER) {
                throw new SAXException();
            }
            int paraPropsIndex = wordprocessingMLHandler.propsPool.addParagraphProperties(paraProperties);
            // Each style type stores the index under its own key. Any other type is pooled but not
            // stored on the style.
            switch (wordprocessingMLHandler.style.getType()) {
                case Style.TYPEPARAGRAPH:
                    wordprocessingMLHandler.style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, paraPropsIndex);
                    return;
                default:
                    return;
                case Style.TYPETABLE:
                    wordprocessingMLHandler.style.put(TableStyle.PARAGRAPH_PROPERTIES, paraPropsIndex);
                    return;
                case Style.TYPELIST:
                    wordprocessingMLHandler.style.put(ListStyle.PARAGRAPH_PROPERTIES, paraPropsIndex);
                    return;
            }
        } else if (nearestParent.equals("lvl")) {
            int paraPropsIndex = wordprocessingMLHandler.propsPool.addParagraphProperties(paraProperties);
            wordprocessingMLHandler.lvl.setParagraphProperties(paraPropsIndex);
        } else if (nearestParent.equals("pPrChange")) {
            // These properties are not pooled. They become the original formatting of the
            // innermost annotation on annoPropsStack.
            wordprocessingMLHandler.annoPropsStack.peek().setOriginal(paraProperties);
        } else if (nearestParent.equals("tblStylePr")) {
            int paraPropsIndex = wordprocessingMLHandler.propsPool.addParagraphProperties(paraProperties);
            wordprocessingMLHandler.tblStyleOverride.setParagraphProperties(paraPropsIndex);
        } else if (nearestParent.equals("pPrDefault")) {
            int paraPropsIndex = wordprocessingMLHandler.propsPool.addParagraphProperties(paraProperties);
            // docDefaultPPr holds the pool index of the document's default paragraph properties.
            wordprocessingMLHandler.propsPool.docDefaultPPr = paraPropsIndex;
        }
    }
}
