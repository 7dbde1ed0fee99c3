/*
 * Collects a document endnote and adds it to the document body when its group closes. Control
 * words go to the inherited paragraph handling first, and only when that declines is the one extra
 * key checked, which marks a new run as an endnote reference.
 */
package com.tf.write.filter.rtf.destinations.ftnedn;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.w.W_endnote;

/**
 * RTF의 \endnote destination.<br>
 */
public final class Dst_ENDNOTE extends AEndnote
{
    public Dst_ENDNOTE(final RTFReader reader) {
		super(reader);
	}

	@Override
    public final boolean handleControlWord(final ControlWord cword) {
		// Inherited handling wins, so the key below is reached only if no inherited handler claims
		// it.
		if(super.handleControlWord(cword)) {
			return true;
		}
		switch(cword.getKey()) {
    		case 0xc8:
				par.makeRUN().set_endnoteRef(true);
    			handleText(null);
    			return true;
    		default:
    			return false;
		}
	}

	@Override
    public final boolean handleControlWord(final ControlWord cword, final int param)
    {
		return super.handleControlWord(cword, param);
	}
	
	@Override
	protected final void create_endnote() {
		endnote = new W_endnote();
	}
	
    @Override
    public final void open() {
    }

    @Override
    public final void close() {
    	super.close();
        // After the base close, the collected endnote is added to the body and the body's
        // footnoteSuppressRef flag is set.
        reader.getDstRTF().doc_body.add_endnote(endnote);
        reader.getDstRTF().doc_body.footnoteSuppressRef = true;
    }
    
    /**
     * Valid from construction on, since the endnote already exists; Dst_FOOTNOTE uses it to carry
     * over its footnote's suppressRef value.
     */
    public final void set_suppressRef(boolean suppressRef) {
    	endnote.set_suppressRef(suppressRef);
    }
}
