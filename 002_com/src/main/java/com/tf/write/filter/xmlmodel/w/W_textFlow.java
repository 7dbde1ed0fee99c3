/*
 * Holds a cell's text direction as an optional integer from TextDirectionProperty and writes it as
 * a w:textFlow element whose value name comes from TEXT_DIRECTION_NAME.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.ITextDirectionValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

public final class W_textFlow extends TextDirectionProperty implements ITextDirectionValue, Cloneable {
    public W_textFlow() { super(); }
    public W_textFlow(int _val) {
        super(_val);
    }
    /**
     * Nothing is written when the value is unset. Values 0 to 4 index TEXT_DIRECTION_NAME, and any
     * other value writes nothing, asserting only in debug builds.
     */
    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer out) throws InvalidFormatException, IOException {
        if (this._val!=null) {
            switch(this._val.intValue()) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
                	out.writeStartElement("w:textFlow");
                    out.writeAttribute("w:val", ITextDirectionValue.TEXT_DIRECTION_NAME[this._val.intValue()]);
                    out.writeEndElement();
                    break;
                default:
                	if (Debug.DEBUG)
                        Debug.ASSERT(false , "invalid", true);
                    break;
            }
        }
    }

    /**
     * An unset value stays unset in the copy instead of being replaced by a default.
     */
    public final Object clone() {
        W_textFlow textFlowP = new W_textFlow();
        if(this._val != null)
            textFlowP.set_val(this._val);
        return textFlowP;
    }
    public final boolean equals(final Object obj) {
        if(obj instanceof W_textFlow){
            final W_textFlow txFlowP = (W_textFlow)obj;
            if( (txFlowP._val== null && this._val == null)
                    || (txFlowP._val != null && this._val != null && txFlowP._val == this._val))
                return true;
        }
        return false;
    }
}
