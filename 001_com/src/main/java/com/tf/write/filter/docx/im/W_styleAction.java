/*
 * Builds one document Style from a w:style element. Start creates the style on the handler's
 * shared style field and copies its type, default flag and id, and child tags fill it while it is
 * open. End registers it in the properties pool under a document style id. Start must set the
 * shared field before any child tag runs, and end clears it, so it is non-null only between the
 * two calls.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_StyleType;
import com.tf.write.model.properties.Style;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_styleAction extends TagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_styleAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        super(new String[]{"styles"});
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    //*******************************************************************************
    //start
    //*******************************************************************************
    public final void start(String nameSpace, Attributes atts) throws SAXException
    {
        //********************************************************************
        //		STYLETYPE   [styles.styletype]  
        //*******************************************************************
        ST_StyleType type = ST_StyleType.constant(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type"));
        // Stays -1 when the type matches none of the four cases below, and -1 is then passed to
        // Style.newStyle.
        int styleType = -1;

        // map the docx style type to the document style type
        switch (type.toWriteValue())
        {
            // Swaps write values 0 and 1 and keeps 2 and 3 as they are; for example, a write value
            // of 0 gives style type 1, and 1 gives 0.
            case 0:
                styleType = 1;
                break;
            case 1:
                styleType = 0;
                break;
            case 2:
                styleType = 2;
                break;
            case 3:
                styleType = 3;
                break;
        }

        wordprocessingMLHandler.style = Style.newStyle(styleType);

        //********************************************************************
        //		[styles.default] :: False  
        //********************************************************************
        boolean hasDefault = (atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "default") != null);

        // The flag is set only when the attribute is present, so an absent attribute leaves
        // whatever Style.newStyle gave.
        if (hasDefault)
        {
            wordprocessingMLHandler.style.setDefault(ST_OnOff.constant(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "default")).toWriteValue());
        }

        //********************************************************************
        //		[styles.styleid] :: styleId  
        //********************************************************************
        boolean hasStyleID = (atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "styleId") != null);

        if (hasStyleID)
        {
            String styleId = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "styleId");
            wordprocessingMLHandler.style.setStyleID(styleId);
        }
    }


    //*******************************************************************************
    //end
    //*******************************************************************************
    public final void end(String name) throws SAXException
    {
        // Name and id are read before the id lookup, because the id on the style can be replaced
        // from changedStyleIdStack right after it.
        String styleName = wordprocessingMLHandler.style.getName();
        String styleId = wordprocessingMLHandler.style.getStyleID();

        int id = wordprocessingMLHandler.changeW_styleIdToDocumentStyleId(styleName, styleId, wordprocessingMLHandler.style.getType(),
            wordprocessingMLHandler.document, wordprocessingMLHandler.propsPool);

        // When the stack holds an entry, its top is popped and set back as the style's id before
        // the style is pooled.
        if (!wordprocessingMLHandler.changedStyleIdStack.isEmpty())
        {
            String origId = wordprocessingMLHandler.changedStyleIdStack.pop();
            wordprocessingMLHandler.style.setStyleID(origId);
        }

        // A style already pooled under the same id passes its UI name to the new style before
        // addStyle stores the new one under that id.
        Style dst = wordprocessingMLHandler.propsPool.getStyle(id);
        if (dst != null)
        {
            wordprocessingMLHandler.style.setUIName(dst.getUIName());
        }
        wordprocessingMLHandler.propsPool.addStyle(id, wordprocessingMLHandler.style);
        if (wordprocessingMLHandler.avStyle != null)
        {
            // A style without a name never reaches avStyle, and a name already listed is written
            // back at its own index, so it is not appended a second time.
            if (styleName != null)
            {
                int index = wordprocessingMLHandler.avStyle.indexOf(styleName);
                if (index != -1)
                {
                    wordprocessingMLHandler.avStyle.set(index, styleName);
                }
                else
                {
                    wordprocessingMLHandler.avStyle.add(styleName);
                }

            }

        }
        // Cleared so that later tags see no open style; W_tblStylePrAction throws when it finds
        // none.
        wordprocessingMLHandler.style = null;
    }
}
