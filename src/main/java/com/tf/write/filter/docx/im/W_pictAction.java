package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.drawing.IShape;
import com.tf.drawing.IClientTextbox;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A VML picture (w:pict). While it is open its shapes are registered through startShape; on close
 * the top-level shape becomes a shape run of the paragraph, or, inside a numPicBullet, the picture
 * of that bullet.
 */
final class W_pictAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pictAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "r", "numPicBullet" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Each open w:pict gets its own W_pict. The stack keeps nested pictures apart, and end
        // takes back the one this element pushed.
        wordprocessingMLHandler.picts.push(new W_pict());
    }

    @Override
    public final void end(String localName) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        IPictContent content = h.picts.pop().__content;
        // A picture with no content, or with non-VML content, adds nothing.
        if (content == null || !(content instanceof IVmlModel)) {
            return;
        }
        IShape shape = ((IVmlModel) content).getShape();
        // Inside a numPicBullet the shape id is only mapped to the bullet being read, and no run
        // is made.
        if ("numPicBullet".equals(getNearestParent(h.tagContext))) {
            h.picBulletMapper.put(h.numPicBulletId, shape.getShapeID());
            return;
        }
        // Outside a paragraph there is nowhere to put the shape run, so the shape is dropped.
        if (h.paraElementStack.isEmpty()) {
            return;
        }
        RunProperties runProps = new RunProperties();
        if (!h.runPrStack.isEmpty()) {
            // Cloned so the shape settings stay off the run properties on the stack.
            runProps = h.runPrStack.peek().clone();
        }
        runProps.setShape(shape.getShapeID());
        // Run type 2 marks a shape run. The shape is found through the id set above.
        runProps.setRunType(2);
        IClientTextbox clientTextbox = shape.getClientTextbox();
        // A shape with a text box also links its story. Any client text box here must be a
        // DrawingClientTextBox, or the cast fails.
        if (clientTextbox != null) {
            runProps.setStoryID(((DrawingClientTextBox) clientTextbox).getTextBoxStory());
        }
        if (!h.annoPropsStack.isEmpty()) {
            // Inside a tracked change, the shape run carries that change's annotation.
            runProps.setAnnotationProperties(h.annoPropsStack.peek());
        }
        Story.Element para = h.paraElementStack.peek();
        Story.LeafElement leaf = para.getStory().createLeafElement(XML.Tag.w_r, para);
        leaf.setAttributes(h.propsPool.addRunProperties(runProps));
        // The shape stands as one special symbol in the story text.
        h.addRun(para, leaf, IDelimiterSymbols.SPECIAL_STRING);
    }
}
