/*
 * Starts one conditional-formatting override inside a table style definition. It makes sure the
 * open table style has an overrides container, creates an override, and registers it under the
 * override type from the type attribute. The override is left in the handler's tblStyleOverride
 * field for the following child tags to fill.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_TblStyleOverrideType;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableStyle;
import com.tf.write.model.properties.TableStyleOverride;
import com.tf.write.model.struct.TableStyleOverrides;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_tblStylePrAction extends StyleTagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblStylePrAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    //*******************************************************************************
    //start
    //*******************************************************************************
    public final void start(String nameSpace, Attributes atts) throws SAXException
    {
        // Valid only while W_styleAction has a style open whose type is TYPETABLE; anywhere else,
        // including after W_styleAction.end has cleared the style, the parse stops with a
        // SAXException that carries no message.
        if((wordprocessingMLHandler.style != null) && (wordprocessingMLHandler.style.getType() == Style.TYPETABLE)){
            TableStyle tblStyle = (TableStyle)wordprocessingMLHandler.style;
            TableStyleOverrides tblOverrides = tblStyle.getTableStyleOverrides();
            
            // The container is created once per style, on its first override.
            if (tblOverrides == null)
            {
                tblOverrides = new TableStyleOverrides();
                tblStyle.setTableStyleOverrides(tblOverrides);
            }

            wordprocessingMLHandler.tblStyleOverride = new TableStyleOverride(); //set to current style-override so that elements follow can be handled.          
            //Type
            ST_TblStyleOverrideType type = ST_TblStyleOverrideType.constant(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type"));
            // Registered before any child tag fills it, so later changes through the shared field
            // land in the stored override.
            tblOverrides.setOverride(type.toWriteValue(), wordprocessingMLHandler.tblStyleOverride);            
            }
        else{
            throw new SAXException();
        }
    }
}
