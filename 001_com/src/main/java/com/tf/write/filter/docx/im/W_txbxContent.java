/*
 * Gives a drawing shape its own text box story. start takes the shape from the top of pictcontents
 * and creates a new text box story in the document. It links the story and the shape in both
 * directions: the story holds the shape's ID, and the shape holds a DrawingClientTextBox with the
 * story's ID. It then pushes the story onto stories, so the content that follows is written into
 * it. end pops the story and fills an empty one with default structure.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.drawing.IShape;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.Story;
import com.tf.write.model.TextboxStory;
import com.tf.write.model.XML;
import com.tf.write.model.util.ModelUtils;

import org.xml.sax.Attributes;

final class W_txbxContent extends TagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    public W_txbxContent(WordprocessingMLHandler wordprocessingMLHandler)
    {
        super(new String[] { "txbxContent" });

        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }


    @Override
    public final void start(String qName, Attributes atts)
    {
        // The cast requires the shape on top of pictcontents to be a V_shape2.
        IShape shape = ((V_shape2) wordprocessingMLHandler.pictcontents.peek())._shape;
        DrawingClientTextBox tb = new DrawingClientTextBox(shape);

        // newStory returns an ID, and the story object itself is then fetched by that ID.
        int textBoxSectionID = wordprocessingMLHandler.document.newStory(XML.Tag.w_txbxContent);
        TextboxStory editor = (TextboxStory) wordprocessingMLHandler.document.getStory(textBoxSectionID);
        editor.mParentShapeId = shape.getShapeID();
        tb.setTextBoxStory(textBoxSectionID);

        shape.setClientTextbox(tb);

        wordprocessingMLHandler.stories.push(editor);
    }


    @Override
    public final void end(String qName)
    {
    	Story editor = wordprocessingMLHandler.stories.pop();
    	
        // The default structure is created only when no content was written into the text box.
        if (editor.getLength() == 0)
        {
            ModelUtils.createDefaultStructForStory(editor);
        }
    }
}
